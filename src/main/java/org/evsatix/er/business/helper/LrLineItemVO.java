/*
 * Holds one landing line's species, disposition, condition and comment codes for the rule checks
 * to read through its getters. Any of the four may be null; the tests build lines with only the
 * codes a rule needs.
 */
package org.evsatix.er.business.helper;

import java.math.BigInteger;

/**
 * One line item of a landing report.
 */
public class LrLineItemVO {

    BigInteger species;
    BigInteger dispositionCode;
    BigInteger conditionCode;
    BigInteger commentCode;

    /**
     * Stores the given references as they are, without checks.
     */
    public LrLineItemVO( BigInteger species, BigInteger dispositionCode,
                         BigInteger conditionCode, BigInteger commentCode ) {
        this.species = species;
        this.dispositionCode = dispositionCode;
        this.conditionCode = conditionCode;
        this.commentCode = commentCode;
    }

    public BigInteger getSpecies() {
        return species;
    }

    public BigInteger getDispositionCode() {
        return dispositionCode;
    }

    public BigInteger getConditionCode() {
        return conditionCode;
    }

    public BigInteger getCommentCode() {
        return commentCode;
    }
}
