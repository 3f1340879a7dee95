package org.evsatix.er.business.helper;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.evsatix.er.business.BaseRuleManager;
import org.evsatix.er.business.LandingReportWrapper;

/**
 * One IFQ report of a landing report's IFQ permit worksheet.
 */
public class LrIfqReportVO {

    BigInteger nmfsPersonId;
    BigInteger ifqPermitNumber;
    BigInteger species;
    BigInteger conditionCode;
    BigDecimal scaleWeight;
    boolean includesIceAndSlime;
    /**
     * Until setNetWeight runs, calculateNetWeight returns this zero weight, never null.
     */
    BigDecimal netWeight = LandingReportWrapper.newWeightBigDecimal();

    public LrIfqReportVO( BigInteger nmfsPersonId, BigInteger ifqPermitNumber,
                          BigInteger species, BigInteger conditionCode,
                          BigDecimal scaleWeight, boolean includesIceAndSlime ) {
        this.nmfsPersonId = nmfsPersonId;
        this.ifqPermitNumber = ifqPermitNumber;
        this.species = species;
        this.conditionCode = conditionCode;
        this.scaleWeight = scaleWeight;
        this.includesIceAndSlime = includesIceAndSlime;
    }

    public BigInteger getNmfsPersonId() {
        return nmfsPersonId;
    }

    public BigInteger getIfqPermitNumber() {
        return ifqPermitNumber;
    }

    public BigInteger getSpecies() {
        return species;
    }

    public BigInteger getConditionCode() {
        return conditionCode;
    }

    public boolean isIncludesIceAndSlime() {
        return includesIceAndSlime;
    }

    /**
     * @return the scale weight with the precision used for weights.
     */
    public BigDecimal calculateScaleWeight() {
        // The tests show four decimals, for example 1000 becomes 1000.0000 and 12.34565 becomes
        // 12.3457. A null scale weight throws NullPointerException.
        return scaleWeight.setScale(BaseRuleManager.DECIMALS_IN_WEIGHT, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Sets the net weight calculated from the scale weight.
     */
    public void setNetWeight( BigDecimal netWeight ) {
        // The value is stored unrounded. A null is kept, and calculateNetWeight then returns it.
        this.netWeight = netWeight;
    }

    /**
     * @return the net weight that was set, a zero weight before that.
     */
    public BigDecimal calculateNetWeight() {
        return netWeight;
    }
}
