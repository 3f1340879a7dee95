/*
 * Holds one product line of a production report and returns its fields as display text, with null
 * shown as an empty string. The FMP area is the one field returned raw, because ProductionReportVO
 * uses it as the key when grouping lines by area. A static helper adds up the weights of a set of
 * lines and formats the total with the same half-up rounding as a single line.
 */
package org.evsatix.er.business.helper;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * One product line of a production report.
 */
public class PrProductionItemVO {

    String fmpArea;
    BigInteger speciesCode;
    String speciesName;
    BigInteger productCode;
    String productCodeName;
    String productType;
    BigDecimal weight;

    /**
     * @param productType P (primary), A (ancillary) or R (reprocessed).
     */
    public PrProductionItemVO( String fmpArea, BigInteger speciesCode, String speciesName,
                               BigInteger productCode, String productCodeName,
                               String productType, BigDecimal weight ) {
        this.fmpArea = fmpArea;
        this.speciesCode = speciesCode;
        this.speciesName = speciesName;
        this.productCode = productCode;
        this.productCodeName = productCodeName;
        this.productType = productType;
        this.weight = weight;
    }

    /**
     * Used as a TreeMap key in getProductionItemsByFmpArea, so a null area makes that map's put
     * throw NullPointerException.
     */
    public String getFmpArea() {
        return fmpArea;
    }

    public String getSpeciesCodeAsString() {
        return ProductionReportVO.asString(speciesCode);
    }

    public String getSpeciesNameAsString() {
        return ProductionReportVO.asString(speciesName);
    }

    public String getProductCodeAsString() {
        return ProductionReportVO.asString(productCode);
    }

    public String getProductCodeNameAsString() {
        return ProductionReportVO.asString(productCodeName);
    }

    public String getProductTypeAsString() {
        return ProductionReportVO.asString(productType);
    }

    /**
     * @return the weight rounded half up to the given decimals.
     */
    public String getWeightAsString( int decimals ) {
        return ProductionReportVO.asString(weight, decimals);
    }

    /**
     * @return the sum of the items' weights rounded half up to the given
     *          decimals.
     */
    public static String getWeightTotalAsString( PrProductionItemVO[] items, int decimals ) {
        // Lines with a null weight are skipped, and an empty array gives zero; at two decimals
        // that reads "0.00".
        BigDecimal total = new BigDecimal(0);
        for (int i = 0; i < items.length; i++) {
            if (items[i].weight != null) {
                total = total.add(items[i].weight);
            }
        }
        // Rounding comes after summing: 12.3456 + 1.25 + 5.5 = 19.0956, which reads "19.10" at two
        // decimals.
        return ProductionReportVO.asString(total, decimals);
    }
}
