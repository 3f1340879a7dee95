package org.evsatix.er.business;

import java.math.BigInteger;

/**
 * Base class of the report wrappers, holding the report status and the code
 * constants that the report rules compare against.
 */
public class BaseXmlWrapper {

    /** The report status value of a final report. */
    public static final String FINAL_STATUS = "Final";

    /** Halibut species code. */
    public static final BigInteger HALIBUT_SPECIES_CODE = BigInteger.valueOf(200);
    /** Sablefish species code. */
    public static final BigInteger SABLEFISH_SPECIES_CODE = BigInteger.valueOf(710);
    /** Chinook salmon species code. */
    public static final BigInteger CHINOOK_SALMON_SPECIES_CODE = BigInteger.valueOf(410);
    /** Sockeye salmon species code. */
    public static final BigInteger SOCKEYE_SALMON_SPECIES_CODE = BigInteger.valueOf(420);
    /** Coho salmon species code. */
    public static final BigInteger COHO_SALMON_SPECIES_CODE = BigInteger.valueOf(430);
    /** Pink salmon species code. */
    public static final BigInteger PINK_SALMON_SPECIES_CODE = BigInteger.valueOf(440);
    /** Chum salmon species code. */
    public static final BigInteger CHUM_SALMON_SPECIES_CODE = BigInteger.valueOf(450);
    /** Steelhead trout species code. */
    public static final BigInteger STEELHEAD_TROUT_SPECIES_CODE = BigInteger.valueOf(540);
    /** Herring bycatch species code. */
    public static final BigInteger HERRING_BYCATCH_SPECIES_CODE = BigInteger.valueOf(230);
    /** Red king crab species code. */
    public static final BigInteger RED_KING_CRAB_SPECIES_CODE = BigInteger.valueOf(921);
    /** Blue king crab species code. */
    public static final BigInteger BLUE_KING_CRAB_SPECIES_CODE = BigInteger.valueOf(922);
    /** Brown king crab species code. */
    public static final BigInteger BROWN_KING_CRAB_SPECIES_CODE = BigInteger.valueOf(923);
    /** Scarlet king crab species code. */
    public static final BigInteger SCARLET_KING_CRAB_SPECIES_CODE = BigInteger.valueOf(924);
    /** Tanner crab species code. */
    public static final BigInteger TANNER_CRAB_SPECIES_CODE = BigInteger.valueOf(931);
    /** Opilio crab species code. */
    public static final BigInteger OPILIO_CRAB_SPECIES_CODE = BigInteger.valueOf(932);
    /** Grooved tanner crab species code. */
    public static final BigInteger GROOVED_TANNER_CRAB_SPECIES_CODE = BigInteger.valueOf(933);
    /** Triangle tanner crab species code. */
    public static final BigInteger TRIANGLE_TANNER_CRAB_SPECIES_CODE = BigInteger.valueOf(934);

    /** Whole fish condition code; its value also serves as a rate of one. */
    public static final BigInteger WHOLE_CONDITION_CODE = BigInteger.valueOf(1);
    /** Headed and gutted condition code. */
    public static final BigInteger HEADED_AND_GUTTED_CONDITION_CODE = BigInteger.valueOf(5);
    /** The 'other' condition code, which takes a comment code. */
    public static final BigInteger OTHER_CONDITION = BigInteger.valueOf(97);

    /** Sold disposition. */
    public static final BigInteger SOLD_DISP = BigInteger.valueOf(60);
    /** Sold for bait disposition. */
    public static final BigInteger SOLD_FOR_BAIT_DISP = BigInteger.valueOf(61);
    /** Sold for fishmeal disposition. */
    public static final BigInteger SOLD_FOR_FISHMEAL = BigInteger.valueOf(62);
    /** Confiscation disposition. */
    public static final BigInteger CONFISCATION_DISP = BigInteger.valueOf(63);
    /** Tagged fish disposition. */
    public static final BigInteger TAGGED_FISH_DISP = BigInteger.valueOf(64);
    /** Overage disposition. */
    public static final BigInteger OVERAGE_DISP = BigInteger.valueOf(65);
    /** Deadloss disposition. */
    public static final BigInteger DEADLOSS_DISP = BigInteger.valueOf(79);
    /** Retained for future sale disposition. */
    public static final BigInteger RETAINED_DISP = BigInteger.valueOf(87);

    /** The only comment code allowed with the 'other' condition. */
    public static final BigInteger OTHER_CONDITION_COMMENT = BigInteger.valueOf(97);
    /** Tagged fish kept for personal use. */
    public static final BigInteger COMMENT_TAGGED_PERSONAL_USE = BigInteger.valueOf(30);
    /** Overage kept for personal use under federal rules. */
    public static final BigInteger OVERAGE_FED_PERSONAL_USE = BigInteger.valueOf(41);
    /** Overage kept for personal use under state rules. */
    public static final BigInteger OVERAGE_STATE_PERSONAL_USE = BigInteger.valueOf(42);

    /** Comment codes allowed on tagged fish lines. */
    public static final BigInteger[] TAGGED_FISH_COMMENTS = {COMMENT_TAGGED_PERSONAL_USE};
    /** Comment codes allowed on any overage line. */
    public static final BigInteger[] OVERAGE_COMMENTS =
        {OVERAGE_FED_PERSONAL_USE, OVERAGE_STATE_PERSONAL_USE};
    /** Comment codes allowed only on sablefish overage lines. */
    public static final BigInteger[] SABLEFISH_OVERAGE_COMMENTS = {BigInteger.valueOf(43)};

    /**
     * The rule tests show that unpublished codes pass on a report only while this equals
     * FINAL_STATUS. Any other text, such as "Initial", counts as not final.
     */
    String reportStatus;

    /**
     * @param reportStatus the report's status, FINAL_STATUS for a final report.
     */
    public BaseXmlWrapper( String reportStatus ) {
        // The status is stored as given with no check, so null is kept and is not FINAL_STATUS.
        this.reportStatus = reportStatus;
    }

    /**
     * @return the report's status.
     */
    public String getReportStatus() {
        // Package members read the field directly as well, so both paths must keep the same value.
        return reportStatus;
    }
}
