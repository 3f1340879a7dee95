package org.evsatix.er.business;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

import org.evsatix.er.business.helper.LrIfqReportVO;
import org.evsatix.er.business.helper.LrLineItemVO;

/**
 * Wrapper for a landing report: its status, its line items and its IFQ
 * permit worksheet.
 */
public class LandingReportWrapper extends BaseXmlWrapper {

    /**
     * Both arrays are kept as passed and are not copied. They may be null where only the status is
     * read, but the length-based methods then throw NullPointerException.
     */
    LrLineItemVO[] lineItems;
    LrIfqReportVO[][] ifqPermitWorksheet;

    /**
     * @param reportStatus the report's status, FINAL_STATUS for a final report.
     * @param lineItems the landing lines.
     * @param ifqPermitWorksheet for each CFEC permit worksheet line, its IFQ
     *          lines.
     */
    public LandingReportWrapper( String reportStatus, LrLineItemVO[] lineItems,
                                 LrIfqReportVO[][] ifqPermitWorksheet ) {
        super(reportStatus);
        this.lineItems = lineItems;
        this.ifqPermitWorksheet = ifqPermitWorksheet;
    }

    /**
     * @return a zero weight with the precision used for weights.
     */
    public static BigDecimal newWeightBigDecimal() {
        // Every caller shares this one instance, which works because BigDecimal is immutable.
        return BaseRuleManager.BIGDECIMAL_ZERO;
    }

    /**
     * @return how many landing lines the report has.
     */
    public int numberOfLineItems() {
        return lineItems.length;
    }

    /**
     * @return the species of the landing line at index i.
     */
    public BigInteger getLineItemSpecies( int i ) {
        return lineItems[i].getSpecies();
    }

    /**
     * @return true if the landing line at index i has a sold disposition.
     */
    public boolean isSoldLine( int i ) {
        return BaseRuleManager.isSoldLine(lineItems[i]);
    }

    /**
     * @return true if the landing line at index i is retained for future sale.
     */
    public boolean isRetainedLine( int i ) {
        return RETAINED_DISP.equals(lineItems[i].getDispositionCode());
    }

    /**
     * @return true if the landing line at index i is deadloss.
     */
    public boolean isDeadlossLine( int i ) {
        return DEADLOSS_DISP.equals(lineItems[i].getDispositionCode());
    }

    /**
     * @return the most IFQ lines on any one CFEC permit worksheet line, 0 when
     *          there are none.
     */
    public int highestNumberOfIfqPermitWorksheetLines() {
        // Rows may have different lengths, and empty rows count as 0. An empty worksheet returns
        // 0.
        int highest = 0;
        for (int i = 0; i < ifqPermitWorksheet.length; i++) {
            highest = Math.max(highest, ifqPermitWorksheet[i].length);
        }
        return highest;
    }

    /**
     * Collects every IFQ report of the worksheet, each with its net weight
     * calculated by the rule manager from its scale weight.
     *
     * @param mgr the rule manager whose weight calculations are used.
     *
     * @return the IFQ reports in worksheet order.
     */
    public LrIfqReportVO[] getIfqReportsWithNetWeight( BaseRuleManager mgr ) {
        ArrayList reports = new ArrayList();
        for (int i = 0; i < ifqPermitWorksheet.length; i++) {
            for (int j = 0; j < ifqPermitWorksheet[i].length; j++) {
                LrIfqReportVO ifq = ifqPermitWorksheet[i][j];
                // The order is fixed: scale weight rounded to weight precision, then round weight
                // by condition rate, then net weight by species.
                BigDecimal roundWeight = mgr.calculateRoundWeight(ifq.calculateScaleWeight(),
                        ifq.isIncludesIceAndSlime(), ifq.getConditionCode(), ifq.getSpecies());
                // This writes into the worksheet's own objects, so a second call overwrites the
                // earlier net weights.
                ifq.setNetWeight(mgr.calculateNetWeight(roundWeight, ifq.getSpecies()));
                reports.add(ifq);
            }
        }
        return (LrIfqReportVO[]) reports.toArray(new LrIfqReportVO[reports.size()]);
    }
}
