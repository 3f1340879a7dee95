/*
 * Carries one discard line of a production report and hands each field out as display text through
 * the ProductionReportVO helpers. A null field comes out as an empty string rather than "null",
 * and the two numeric fields are rounded half up to the caller's number of decimals.
 */
package org.evsatix.er.business.helper;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * One discard line of a production report.
 */
public class PrDiscardItemVO {

    BigInteger speciesCode;
    String speciesName;
    BigInteger dispositionCode;
    String dispositionCodeName;
    BigDecimal weight;
    BigDecimal count;

    public PrDiscardItemVO( BigInteger speciesCode, String speciesName,
                            BigInteger dispositionCode, String dispositionCodeName,
                            BigDecimal weight, BigDecimal count ) {
        this.speciesCode = speciesCode;
        this.speciesName = speciesName;
        this.dispositionCode = dispositionCode;
        this.dispositionCodeName = dispositionCodeName;
        this.weight = weight;
        this.count = count;
    }

    public String getSpeciesCodeAsString() {
        return ProductionReportVO.asString(speciesCode);
    }

    public String getSpeciesNameAsString() {
        return ProductionReportVO.asString(speciesName);
    }

    public String getDispositionCodeAsString() {
        return ProductionReportVO.asString(dispositionCode);
    }

    public String getDispositionCodeNameAsString() {
        return ProductionReportVO.asString(dispositionCodeName);
    }

    /**
     * A weight of 0.0125 reads "0.01" at two decimals and "0.013" at three, because the digit
     * after the cut decides the rounding.
     */
    public String getWeightAsString( int decimals ) {
        return ProductionReportVO.asString(weight, decimals);
    }

    /**
     * The count is rounded the same way, so a count of 3 at two decimals reads "3.00".
     */
    public String getCountAsString( int decimals ) {
        return ProductionReportVO.asString(count, decimals);
    }
}
