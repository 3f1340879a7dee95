package org.evsatix.er.business.helper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;

/**
 * A species code, its name and its product recovery rates by condition code.
 */
public class SpeciesCodeVO {

    BigInteger code;
    String name;
    /**
     * This maps condition code to rate. BigInteger keys compare by value.
     */
    HashMap productRecoveryRates = new HashMap();

    public SpeciesCodeVO( BigInteger code, String name ) {
        this.code = code;
        this.name = name;
    }

    /**
     * Sets the product recovery rate of one condition.
     */
    public void setProductRecoveryRate( BigInteger condition, BigDecimal rate ) {
        // A second rate for the same condition replaces the first.
        productRecoveryRates.put(condition, rate);
    }

    /**
     * @param condition the condition code.
     *
     * @return the product recovery rate, or null where the species has none
     *          for that condition.
     */
    public BigDecimal getProductRecoveryRate( BigInteger condition ) {
        // A missing rate makes the rule manager's round weight zero, as the rule tests show.
        return (BigDecimal) productRecoveryRates.get(condition);
    }
}
