package org.evsatix.er.business;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.evsatix.er.business.helper.LrIfqReportVO;
import org.evsatix.er.business.helper.LrLineItemVO;
import org.evsatix.er.business.helper.SpeciesCodeVO;

/**
 * Base class for the rule managers, holding shared constants and helper
 * routines.
 */
public class BaseRuleManager {

    boolean debug;
    boolean trace;
    HashMap ebcdicValues;
    CodeManager codeMgr;
    LookupService reportMgr;

    /**
     * Resets all fields to their default values.
     */
    private void initFields() {
        this.debug = false;
        this.trace = false;
        this.ebcdicValues = null;
        this.codeMgr = null;
        this.reportMgr = null;
    }

    /**
     * Handy constant used for calculating net pounded product head and gutted
     * weights.
     */
    public static final BigDecimal ICE_AND_SLIME_FACTOR =
        new BigDecimal(0.98).setScale(4, BigDecimal.ROUND_HALF_UP);
    
    /**
     * How many places of precision after the decimal point we can have for
     * dealing with weights.
     */
    public static final int DECIMALS_IN_WEIGHT = 4;
    
    /**
     * Constant that stores the java date format for a date that appears like
     * 01/01/2003 as 01/01/2003.
     */
    public static final String SLASH_DATE_STRING_FORMAT = "MM/dd/yyyy";
    
    /**
     * Constant that stores the java date format for a date that appears like
     * 01/01/2003 as 01-01-2003.
     */
    public static final String DASH_DATE_STRING_FORMAT = "MM-dd-yyyy";
    
    /**
     * Constant that stores the java date format for a date that appears like
     * 01/01/2003 as 01012003.
     */
    public static final String NO_DELIM_DATE_STRING_FORMAT = "MMddyyyy";
    
    /**
     * Object for parsing and formatting the slash delimited date string.
     */
    static SimpleDateFormat slashFmt = new SimpleDateFormat( SLASH_DATE_STRING_FORMAT );
    
    /**
     * Object for parsing and formatting the dash delimited date string.
     */
    static SimpleDateFormat dashFmt = new SimpleDateFormat( DASH_DATE_STRING_FORMAT );
    
    /**
     * Object for parsing and formatting the no delimiter date string.
     */
    static SimpleDateFormat noDelimFmt =new SimpleDateFormat( NO_DELIM_DATE_STRING_FORMAT );
    
    /**
     * Constant describing the units used to express the number which appears on
     * line items. Normally this is set to 'animals' since that is the number
     * field's normal usage.
     */
    public static final String DEFAULT_NUMBER_UNITS = "animals";
    
    /**
     * Constant describing the units used to express the effort which appears on
     * line items. Normally this is set to 'effort'.
     */
    public static final String DEFAULT_EFFORT_UNITS = "effort";    

    /** Zero integer constant */
    public static final BigInteger INTEGER_ZERO = BigInteger.valueOf(0);    
    /** Zero big decimal constant with precision.*/
    public static final BigDecimal BIGDECIMAL_ZERO =
        new BigDecimal(0).setScale(DECIMALS_IN_WEIGHT, BigDecimal.ROUND_HALF_UP);    
    /** One integer constant */
    public static final BigInteger INTEGER_ONE = BigInteger.valueOf(1);    
    /** One big decimal constant with precision.*/
    public static final BigDecimal BIGDECIMAL_ONE =
        new BigDecimal(1).setScale(DECIMALS_IN_WEIGHT, BigDecimal.ROUND_HALF_UP);

    /** String describing the product type of a back-end/ancillary product */
    public static final String ANCILLARY_PRODUCT_TYPE = "A";
    /** String describing the product type of a primary product */
    public static final String PRIMARY_PRODUCT_TYPE = "P";
    /** String describing the product type of a reprocessed product */
    public static final String REPROCESSED_PRODUCT_TYPE = "R";

    /** Constant holding the BigInteger gear code for the crab trap gear. */
    public static final BigInteger CRAB_GEAR_CODE = BigInteger.valueOf(91);

    /**
     * The maximum number of decimals valid in any field on the form.
     */
    public static final BigInteger MAX_NUMBER_OF_DECIMALS = BigInteger.valueOf(4);

    /** The maximum number of line items that a landing report can have. */
    public static final BigInteger MAX_NUMBER_OF_LINES = BigInteger.valueOf(100);

    /**
     * This condition code is considered to be a missing data code.
     */
    public static final BigInteger MISSING_VALUE_CONDITION_CODE =
        BigInteger.valueOf(90);

    /**
     * This condition code is considered to be an interim condition code.
     */
    public static final BigInteger INTERIM_CONDITION_CODE =
        BigInteger.valueOf(91);

    /** This condition code is considered to be an 'other' data code. */
    public static final BigInteger OTHER_CONDITION_CODE =
        BigInteger.valueOf(97);

    /**
     * Species code value considered to be an interim value used when the actual
     * species code isn't available yet.
     */
    public static final BigInteger INTERIM_SPECIES_CODE = BigInteger.valueOf(998);

    /** This is the value used when there is no species code yet apparently */
    public static final BigInteger MISSING_SPECIES_CODE =
        BigInteger.valueOf(999);

    /** This is the value used on interim ADFG numbers to indicate that the
     * real ADFG number has not been determined yet.
     */
    public static final BigInteger INTERIM_VESSEL_NUMBER =
        BigInteger.valueOf(99998);

    /** This is the value used on non-final ADFG numbers to indicate that the
     * real ADFG number has not been determined yet.
     */
    public static final String MISSING_VESSEL_NUMBER = "99999";

    /**
     * Cfec permit number value considered to be an interim value used when the
     * actual permit number isn't available yet.
     */
    public static final String INTERIM_CFEC_PERMIT_NUMBER = "00098";

    /** What CFEC Fishery value is used on interim permits */
    public static final String INTERIM_CFEC_FISHERY = "9998";

    /** A constant string representing the character zero */
    public static final String STRING_ZERO = "0";
    /** A constant string representing the character one */
    public static final String STRING_ONE = "1";
    /** A constant string representing the character oh */
    public static final String STRING_OH = "O";
    /** A constant string representing the character I */
    public static final String STRING_EYE = "I";

    /**
     * Oldest year that fishing could have begun.
     */
    public static final int EARLIEST_DATE_FISHING_BEGAN_YEAR = 2000;

    /**
     * Maximum value possible for in the ADFG number field.
     */
    public static final BigInteger MAX_ADFG_NUMBER = BigInteger.valueOf(99999);

    /**
     * This is the maximum number of characters we persist for a vessel name.
     */
    public static final int MAX_VESSEL_NAME =  50;

    /**
     * The maximum length of an agency code.
     */
    public static final int MAX_AGENCY_LENGTH = 4;
    /**
     * The maximum batch number value we accept for production reports
     */
    public static final BigInteger MAX_BATCH_NUM = BigInteger.valueOf(99999);
    /** The maximum length of a city name we persist */
    public static final int MAX_CITY_LENGTH = 50;
    /** The maximum length of a security question */
    public static final int MAX_SEC_QUESTION_LENGTH = 500;
    /** The maximum length of a security answer */
    public static final int MAX_SEC_ANSWER_LENGTH = 500;
    /** The maximum length of an email address */
    public static final int MAX_EMAIL_LENGTH = 120;
    /** The maximum length of a processor code */
    public static final int MAX_PROC_CODE = 5;
    /** The maximum length of an owner processor code */
    public static final int MAX_OWNER_PROC_CODE = 5;
    /** The maximum length of a custom processor processor code */
    public static final int MAX_CUSTOM_PROCESSOR_PROC_CODE = 5;
    /** The maximum length of a cfec fishery name */
    public static final int MAX_CFEC_FISHERY = 6;
    /** Maximum number of permit digits in a ADFG permit */
    public static final int MAX_CFEC_FISHERY_PERMIT = 6;
    /** Maximum number of digits in a CFEC permits year and sequence */
    public static final int MAX_PERMIT_YEAR_SEQ = 5;
    /**
     * Maximum length of a CFEC permit holder name.
     */
    public static final int MAX_CFEC_PERMIT_HOLDER_NAME = 60;
    /** Largest valid cfec permit serial number */
    public static final BigInteger MAX_CFEC_SERIAL_NUMBER =
        BigInteger.valueOf(999999);
    /**
     * The longest valid management program abbreviation is 5 letters.
     */
    public static final int MAX_MANAGEMENT_PROGRAM = 5;
    /**
     * The largest report ID accepted.
     */
    public static final BigInteger MAX_REPORT_ID =
        BigInteger.valueOf(9999999999L);
    /** What is the largest valid status code on a final report.*/
    public static final BigInteger MAX_STATUS_CODE=
        BigInteger.valueOf(99);
    /** What is the largest valid comment code number value */
    public static final BigInteger MAX_COMMENT_CODE=
            BigInteger.valueOf(99);
    /** Maximum amount of text that fits into a comment */
    public static final int MAX_COMMENT_TEXT = 500;
    /** How big can the condition code get. */
    public static final BigInteger MAX_CONDITION=
        BigInteger.valueOf(999);
    /** What is the largest crew size we allow to be entered. */
    public static final BigInteger MAX_CREWSIZE = BigInteger.valueOf(500);
    /** Maximum number of dispositions */
    public static final BigInteger MAX_DISPOSITION = BigInteger.valueOf(999);
    /**
     * The maximum amount of fishing effort that anyone can compress into a
     * single reporting period.
     */
    public static final BigDecimal MAX_EFFORT =
        new BigDecimal(10000).setScale(DECIMALS_IN_WEIGHT, BigDecimal.ROUND_HALF_UP);

	/**
	 * The expected crew size; larger values than this are unusual, while the
	 * actual limit is MAX_CREWSIZE.
	 */
    public static final BigInteger MAX_EXPECTED_CREWSIZE = BigInteger.valueOf(250);

    /** Most the number of observers that we would expect on a vessel*/
    public static final BigInteger MAX_EXPECTED_OBSERVERS_ONBOARD = BigInteger.valueOf(3);

    /**
     * The maximum number of pounds that we expect anyone to submit.
     */
    public static final BigInteger MAX_EXPECTED_POUNDS = BigInteger.valueOf(100000);
    /**
     * The maximum price per pound that we expect on a line item.
     */
    public static final BigDecimal MAX_EXPECTED_PRICE =
        new BigDecimal(10).setScale(DECIMALS_IN_WEIGHT, BigDecimal.ROUND_HALF_UP);

    /**
     * The maximum amount of weight that we expect anyone to submit for the
     * landing line item weight is 1 million pounds (500 tons).
     *
     * Please note: this constant differs in its usage from
     * MAX_EXPECTED_POUNDS. Neither of these constant should be considered as
     * hard limits on the data.
     */
    public static final BigDecimal MAX_EXPECTED_WEIGHT =
        new BigDecimal(1000000).setScale(DECIMALS_IN_WEIGHT, BigDecimal.ROUND_HALF_UP);

    /**
     * The maximum expected line item weight for walleye pollock.
     */
    public static final BigDecimal MAX_EXPECTED_WEIGHT_POLLOCK =
        new BigDecimal(2000000).setScale(DECIMALS_IN_WEIGHT, BigDecimal.ROUND_HALF_UP);

    /**
     * The maximum number of animals that we expect anyone to submit for a
     * single line item landing report
     */
    public static final BigDecimal MAX_EXPECTED_COUNT =
        new BigDecimal(10000).setScale(DECIMALS_IN_WEIGHT, BigDecimal.ROUND_HALF_UP);

    /**
     * The most animals that we will allow in any field including the number.
     */
    public static final BigDecimal MAX_COUNT =
        new BigDecimal(1000000000).setScale(DECIMALS_IN_WEIGHT, BigDecimal.ROUND_HALF_UP);
    /** The maximum length of a fax number we persist */
    public static final int MAX_FAX_LENGTH = 32;
    /**  The largest federal processor number that we handle.
     */
    public static final BigInteger MAX_FEDERAL_PROC_NUMBER =
        BigInteger.valueOf(99999);
    /** The upper bound for federal reporting areas.
     */
    public static final BigInteger MAX_FED_REPORTING_AREA =
        BigInteger.valueOf(999);

    /** The lower bound for federal reporting areas.
     */
    public static final BigInteger MIN_FED_REPORTING_AREA =
        BigInteger.valueOf(100);

    /** How many fish ticket numbers can there be? */
    public static final BigInteger MAX_FISH_TICKET_SEQUENCE =
        BigInteger.valueOf(999999);

    /**
     * Each fish ticket must be 10 characters exactly. Fish ticket numbers that
     * start with an 'I' are importable fish tickets.
     */
    public static final int FISH_TICKET_LENGTH = 10;

    /** Constant integer value for the highest value of any valid gear code*/
    public static final BigInteger MAX_GEAR_CODE = BigInteger.valueOf(99);

    /** The highest number for a harvest code */
    public static final BigInteger MAX_HARVEST_CODE = BigInteger.valueOf(999);

    /**
     * What is the highest IFQ permit number we accept.
     */
    public static final BigInteger MAX_IFQ_NUM = BigInteger.valueOf(999999);
    /** Maximum length of a Inmarsat text field */
    public static final int MAX_INMARSAT_LENGTH = 32;
    /**
     * What is the highest IPQ permit number we accept.
     */
    public static final BigInteger MAX_IPQ_NUM = BigInteger.valueOf(999999);
    /** How big can a line item number get*/
    public static final BigInteger MAX_ITEM_NUMBER = BigInteger.valueOf(100000000);

    /**
     * This is the maximum amount of fishing effort that anyone can compress
     * into the line item effort field.
     */
    public static final BigDecimal MAX_LINE_EFFORT =
        new BigDecimal(10000).setScale(DECIMALS_IN_WEIGHT, BigDecimal.ROUND_HALF_UP);

    /** How big can a management program get.*/
    public static final BigInteger MAX_MANAGEMENT_PROGRAM_ID =
        BigInteger.valueOf(999);

    /** Maximum length of a nearest headland field */
    public static final int MAX_NEAREST_HEADLAND_LEN = 32;
    /** Maximum digits on a national marine fisheries system id number */
    public static final BigInteger MAX_NMFSID = BigInteger.valueOf(999999);
    /**
     * The largest number of animals for a single entry in the 'number' field.
     */
    public static final BigDecimal MAX_NUMBER_OF =
        new BigDecimal(1000000000).setScale(
         DECIMALS_IN_WEIGHT, BigDecimal.ROUND_HALF_UP);
    /** How big can the number of observers get.*/
    public static final BigInteger MAX_OBSERVERS_ONBOARD = BigInteger.valueOf(20);
    
    /** The maximum size of any parent company name */
    public static final int MAX_PARENT_COMPANY_LENGTH = 32;
    /**
     * The maximum number of characters in a password is 16 and the minimum must
     * be at least 6 characters
     */
    public static final int MAX_PASSWORD_LENGTH = 16;
    /**
     * The maximum number of characters in a password is 16 and the minimum must
     * be at least 6 characters
     */
    public static final int MIN_PASSWORD_LENGTH = 6;

    /** How big can percentages get.*/
    public static final BigInteger MAX_PERCENT =
        BigInteger.valueOf(100);
    /** Longest allowed phone length */
    public static final int MAX_PHONE_LENGTH = 32;
    /** The most pounds of anything you can have on a line item is 1 million
     *  pounds or 500 tons.
     */
    public static final BigInteger MAX_POUNDS = BigInteger.valueOf(1000000);
    /** The biggest price for 1 pound of anything is less than or equal to $100*/
    public static final BigDecimal MAX_PRICE =
        new BigDecimal(100).setScale(DECIMALS_IN_WEIGHT, BigDecimal.ROUND_HALF_UP);
    /** Maximum character length of a processor field */
    public static final int MAX_PROCESSOR_LENGTH = 32;
    /** The most digits that we expect is 6 */
    public static final BigInteger MAX_REGISTERED_BUYER_NUMBER =
        BigInteger.valueOf(999999);
    /** Maximum number of digits in a registered crab receiver number is 6 */
    public static final BigInteger MAX_REGISTERED_CRAB_RECEIVER_NUMBER =
        BigInteger.valueOf(999999);
    /** Most characters allowed in a sizegrade field */
    public static final int MAX_SIZEGRADE = 16;
    /** Constant integer value for the highest sold disposition code used  */
    public static final BigInteger MAX_SOLD_DISPOSITION = BigInteger.valueOf(999);
    /** The largest number for a valid species code.
     */
    public static final BigInteger MAX_SPECIES_CODE = BigInteger.valueOf(999);

    /** Constant integer value for the lowest value of any valid species code*/
    public static final BigInteger MIN_SPECIES_CODE = BigInteger.valueOf(100);

    /**
     * What is the highest value allowed for a stat area.
     */
    public static final BigInteger MAX_STAT_AREA =
        BigInteger.valueOf(999999);

    /** What is the range of salmon stat areas? */
    public static final BigInteger MAX_SALMON_STAT_AREA = BigInteger.valueOf(99999);
    public static final BigInteger MIN_SALMON_STAT_AREA = BigInteger.valueOf(10000);
    
    /**
     * Groundfish stat areas above this value are western areas.
     */
    public static final BigInteger MIN_WESTERN_GROUNDFISH_STAT_AREA =
        BigInteger.valueOf(435000);

    /**
     * What is the highest value for a groundfish stat area allowed, the maximum
     * for eastern areas only.
     */
    public static final BigInteger MAX_EASTERN_GROUNDFISH_STAT_AREA =
        BigInteger.valueOf(435999);
    /** Salmon stat areas below this value are eastern areas.*/
    public static final BigInteger MAX_EASTERN_SALMON_STAT_AREA = BigInteger.valueOf(19299);
    /** The highest trip number we issue */
    public static final BigInteger MAX_TRIP_NUMBER =
        BigInteger.valueOf(9999999999L);
    /** Maximum length of a userid.*/
    public static final int MAX_USERID_LENGTH = 32;
    /** Maximum length of a user name.*/
    public static final int MAX_USER_NAME_LENGTH = 32;
    /** Maximum length of a registered buyer name we save to the database.*/
    public static final int MAX_REG_BUYER_NAME_LENGTH = 50;
    /** Maximum length of a registered crab receiver name we save to the
     * database.
     */
    public static final int MAX_RCR_NAME_LENGTH = 50;
    /** Maximum length of an rcr owner or permit holder name we save to the
     * database.
     */
    public static final int MAX_PERSON_NAME_LENGTH = 60;
    /** Maximum name length for an IFQ permit holder name */
    public static final int MAX_IFQ_PERMIT_HOLDER_NAME_LENGTH= 60;
    /** Maximum length of an IFQ Permit Class */
    public static final int MAX_IFQ_PERMIT_CLASS_LENGTH = 1;
    /** Maximum weight value that can appear on a line item.
     */
    public static final BigDecimal MAX_WEIGHT =
        new BigDecimal(9.999999999999E08).setScale( DECIMALS_IN_WEIGHT,
                                                        BigDecimal.ROUND_HALF_UP);
    /** Maximum length of a weight modifier field */
    public static final int MAX_WEIGHT_MODIFIER_LENGTH = 10;
    /** Big zero with price scale */
    public static final BigDecimal ZERO_PRICE =
        BigDecimal.valueOf(0L).setScale(DECIMALS_IN_WEIGHT, BigDecimal.ROUND_HALF_UP);
    /** Maximum length of an operation type field */
    public static final int MAX_OPERATION_TYPE_LENGTH = 2;
    /** Maximum length of an operation name field */
    public static final int MAX_OPERATION_NAME_LENGTH = 32;
    /** Maximum length of a point of contact license_number field */
    public static final int MAX_LICENSE_NUMBER_LENGTH = 7;
    /** Minimum number of report IDs that we accept on the report status
     * check web service.
     */
     public static final int MIN_REPORT_IDS_PER_REQUEST = 1;
     /** Maximum number of report IDs that we accept on the report status
      * check web service.
      */
     public static final int MAX_REPORT_IDS_PER_REQUEST = 20;
     /** Minimum number of fish tickets that we accept on the report status
      * check web service.
      */
     public static final int MIN_FISH_TICKETS_PER_REQUEST = 1;
     /** Maximum number of fish tickets we accept on the report status
      * check web service.
      */
      public static final int MAX_FISH_TICKETS_PER_REQUEST = 20;
      /** Maximum length of a tag string.
       */
      public static final int MAX_TAG_LENGTH = 32;
      /** What is the shortest valid tag length */
      public static final int MIN_TAG_LENGTH = 3;
      /** Maximum length of a tag description.
       */
      public static final int MAX_TAG_DESC_LENGTH = 500;
      /** Maximum length of a message text field */
      public static final int MAX_MESSAGE_TEXT_LENGTH = 256;
      /** Maximum length of a MessageCauses field */
      public static final int MAX_MESSAGE_CAUSES_TEXT_LENGTH = 2000;
      /** Maximum length of a MessageAction field */
      public static final int MAX_MESSAGE_ACTION_TEXT_LENGTH = 2000;
      /** Maximum length of a MessageDescription field */
      public static final int MAX_MESSAGE_DESCRIPTION_TEXT_LENGTH = 2000;
      /** Maximum length of a MessageConstant field */
      public static final int MAX_MESSAGE_CONSTANT_LENGTH = 128;
      /** Maximum length of the announcement text field */
      public static final int MAX_ANNOUNCEMENT_TEXT_LENGTH = 2000;
      /**
       * Maximum length of the announcement title field
       */
      public static final int MAX_ANNOUNCEMENT_TITLE_LENGTH = 128;
      /** Maximum length of a QueryName field */
      public static final int MAX_QUERY_NAME_LENGTH = 256;
      /** Minimum length of a QueryName field */
      public static final int MIN_QUERY_NAME_LENGTH = 4;
      /** Maximum length of a QueryXmlTemplate field */
      public static final int MAX_QUERY_XML_TEMPLATE_LENGTH = 256000;
      /** Maximum numeric id number of a lookup */
      public static final BigInteger MAX_LOOKUP_ID = BigInteger.valueOf(9999);
      /** Minimum numeric id number of a lookup */
      public static final BigInteger MIN_LOOKUP_ID = BigInteger.valueOf(1000);
      /** Maximum number of fish tickets permitted to be outstanding on the pending fish ticket report */
      public static final BigInteger MAX_IMPORTABLE_FISH_TICKETS_OUTSTANDING = BigInteger.valueOf(25);
    /**
     * Constructor requiring and providing essential object references.
     *
     * @param codeMgr the CodeManager for obtaining codes and their values.
     * @param reportMgr a LookupService for obtaining report (submission) lookup
     *          data.
     */
    public BaseRuleManager( CodeManager codeMgr, LookupService reportMgr ) {
        // The fields are reset before the arguments are assigned, so the managers passed in are
        // the values kept.
        initFields();
        this.codeMgr = codeMgr;
        this.reportMgr = reportMgr;

        // The ebcdicValues table is filled here on every construction, so each manager owns its
        // own map. It covers only the space, the capital letters A to Z and the digits 0 to 9. A
        // lookup for any other character, including a lowercase letter, returns null, so callers
        // must handle a missing key.
        ebcdicValues = new HashMap();
        ebcdicValues.put(" ", new Integer(0x40));
        ebcdicValues.put("A", new Integer(0xc1));
        ebcdicValues.put("B", new Integer(0xc2));
        ebcdicValues.put("C", new Integer(0xc3));
        ebcdicValues.put("D", new Integer(0xc4));
        ebcdicValues.put("E", new Integer(0xc5));
        ebcdicValues.put("F", new Integer(0xc6));
        ebcdicValues.put("G", new Integer(0xc7));
        ebcdicValues.put("H", new Integer(0xc8));
        ebcdicValues.put("I", new Integer(0xc9));
        ebcdicValues.put("J", new Integer(0xd1));
        ebcdicValues.put("K", new Integer(0xd2));
        ebcdicValues.put("L", new Integer(0xd3));
        ebcdicValues.put("M", new Integer(0xd4));
        ebcdicValues.put("N", new Integer(0xd5));
        ebcdicValues.put("O", new Integer(0xd6));
        ebcdicValues.put("P", new Integer(0xd7));
        ebcdicValues.put("Q", new Integer(0xd8));
        ebcdicValues.put("R", new Integer(0xd9));
        ebcdicValues.put("S", new Integer(0xe2));
        ebcdicValues.put("T", new Integer(0xe3));
        ebcdicValues.put("U", new Integer(0xe4));
        ebcdicValues.put("V", new Integer(0xe5));
        ebcdicValues.put("W", new Integer(0xe6));
        ebcdicValues.put("X", new Integer(0xe7));
        ebcdicValues.put("Y", new Integer(0xe8));
        ebcdicValues.put("Z", new Integer(0xe9));

        ebcdicValues.put("0", new Integer(0xf0));
        ebcdicValues.put("1", new Integer(0xf1));
        ebcdicValues.put("2", new Integer(0xf2));
        ebcdicValues.put("3", new Integer(0xf3));
        ebcdicValues.put("4", new Integer(0xf4));
        ebcdicValues.put("5", new Integer(0xf5));
        ebcdicValues.put("6", new Integer(0xf6));
        ebcdicValues.put("7", new Integer(0xf7));
        ebcdicValues.put("8", new Integer(0xf8));
        ebcdicValues.put("9", new Integer(0xf9));
       
        // The three formatters are static and shared by every manager instance. Each constructor
        // sets the same zone on the same objects again, so the last construction has no effect
        // beyond the first. Any code that changes a formatter's zone elsewhere changes it for
        // every instance.
        slashFmt.setTimeZone( TimeZone.getTimeZone( "America/Anchorage" ));
        dashFmt.setTimeZone( TimeZone.getTimeZone( "America/Anchorage" ));
        noDelimFmt.setTimeZone( TimeZone.getTimeZone( "America/Anchorage" ));
    }

    /**
     * This can be called anytime to turn on debugging messages printed to
     * standard output.
     */
    public void enableDebug() {
        debug = true;
    }

    /**
     * This can be called anytime to disable the debugging print statements.
     */
    public void disableDebug() {
        debug = false;
    }

    /**
     * This can be called anytime to enable tracing messages printed to
     * standard output.
     */
    public void enableTrace() {
        trace = true;
    }

    /**
     * This can be called anytime to disable the tracing messages.
     */
    public void disableTrace() {
        trace = false;
    }

    /**
     * Prints a tracing message when tracing is enabled.
     *
     * @param method a String object containing the name of the method which is
     *          being invoked.
     */
    public void trace( String method) {
        // Output is written to standard output only while tracing is on. The class name comes from
        // the runtime subclass.
        if( trace == true) {
            System.out.println( "Entering " + this.getClass().getName() + "->" + method);
        }
    }

    /**
     * For getting detailed debug information regarding the validation rule
     * failure reason, call this every place where a rule fails.
     *
     * @param method a String object containing the name of the method which is
     *          being invoked.
     * @param msg message describing the method's failure.
     */
    public void debugMsg(String method, String msg) {
        // The message is printed only when debug is on, prefixed by the runtime class name and the
        // method.
        if( debug == true ) {
            System.out.println(this.getClass().getName() + "->" + method
                            + " " + msg );
        }
    }

    /**
     * This method is used to create a unique text prefix for each coded comment
     * code line.
     *
     * @param codeLineIndex an integer index, zero based intended for use in
     *          making each error message unique.
     *
     * @return a string used to construct the first part of an error which
     *          is unique to a coded comment line, or an empty string for a
     *          negative index.
     */
    public String commentCodeMsgPrefix( int codeLineIndex ) {
        // A negative index yields an empty prefix, so a message built from it starts with its own
        // text.
        if (codeLineIndex < 0 ) {
            return "";
        }
        // The index is zero based, so index 0 produces "Coded Comment 1 ".
        return "Coded Comment " + (codeLineIndex + 1) + " ";
    }

    /**
     * This method is used to create a unique text prefix for each Cfec permit
     * line in the document. Using an integer index as part of any message
     * created makes that message unique and identifies the form and line that
     * failed the test for the validation user.
     *
     * @param lineIndex an integer index, zero based intended for use in making
     *          each error message unique.
     *
     * @return a string used to construct the first part of an error which
     *          is unique to the Cfec permit worksheet.
     */
    public String cfecPermitMsgPrefix( int lineIndex ) {
        // The index is zero based, so index 0 produces "Cfec Permit Worksheet line 1 ". There is
        // no negative guard here.
        return "Cfec Permit Worksheet line " + (lineIndex + 1) + " ";
    }

    /**
     * This method is used to create a unique text prefix for each IFQ permit
     * line in the document. Using an integer index as part of any message
     * created makes that message unique and identifies the form and line that
     * failed the test for the validation user.
     *
     * @param lineIndex an integer index, zero based intended for use in making
     *          each error message unique.
     * @param ifqIndex an integer index, zero based intended for use in making
     *          each  error message unique.
     *
     * @return a string used to construct the first part of an error which
     *          is unique to the IFQ permit worksheet.
     */
    public String ifqPermitMsgPrefix( int lineIndex, int ifqIndex ) {
        // Both indexes are shifted by one, so (0, 2) produces "Cfec Permit Worksheet line 1 IFQ
        // line 3 ".
        return "Cfec Permit Worksheet line " + (lineIndex + 1) + " IFQ line " +
                        (ifqIndex + 1 ) + " ";
    }

    /**
     * This method is used to create a unique text prefix for each Stat area
     * line in the document. Using an integer index as part of any message
     * created makes that message unique and identifies the form and line that
     * failed the test for the validation user.
     *
     * @param lineIndex an integer index, zero based intended for use in making
     *          each error message unique.
     *
     * @return a string used to construct the first part of an error which
     *          is unique to the stat area worksheet.
     */
    public String statAreaMsgPrefix( int lineIndex ) {
        return "Stat Area Worksheet line " + (lineIndex + 1) + " ";
    }

    /**
     * Creates a unique text prefix for each agency stat area line.
     */
    public String agencyStatAreaMsgPrefix( int lineIndex ) {
        return "Agency Stat Area Worksheet line " + (lineIndex + 1) + " ";
    }

    /**
     * This method is used to create a unique text prefix for each line
     * in the document. Using this integer index as part of any message created
     * makes that message unique and identifies the line that failed the test
     * for the validation user.
     *
     * @param lineIndex an integer index, zero based intended for use in making
     *          each error message unique.
     *
     * @return a string used to construct the first part of an error which
     *          is unique to the corressponding line item.
     */
    public String lineItemMsgPrefix( int lineIndex ) {
        // The index is zero based, so index 4 produces "Line 5 ".
        return "Line " + (lineIndex + 1) + " ";
    }

    /**
     * This method is used to create a unique text prefix for each disposition
     * line in the document. Using an integer index as part of any message
     * created makes that message unique and identifies the form and line that
     * failed the test for the validation user.
     *
     * @param lineIndex an integer index, zero based intended for use in making
     *          each error message unique.
     * @param dispIndex an integer index, zero based intended for use in making
     *          each error message unique.
     *
     * @return a string used to construct the first part of an error which
     *          is unique to a disposition line.
     */
    public String lineItemDispositionMsgPrefix( int lineIndex, int dispIndex ) {
        // Both indexes are shifted by one, so (1, 0) produces "Line 2 Product 1 ".
        return "Line " + (lineIndex + 1) + " Product " + (dispIndex + 1) + " ";
    }

    /**
     * Generic method to check whether a code which may be unpublished is ok
     * to use based on the document status. A code is ok to use when the check
     * is not requested, when the report has final status, or when the code is
     * published.
     *
     * @param codeUnpublished a boolean indicating whether or not the code is
     *          unpublished at the time that this method is called.
     * @param checkUnpublished a boolean indicating whether or not the code is
     *          even to be validated by this method or not.
     * @param rpt the wrapper for the LandingReport document.
     *
     * @return a boolean indicating whether or not to permit the use of the
     *          code.
     */
    public boolean isCodeOkToUse(boolean codeUnpublished, boolean checkUnpublished,
                                                    LandingReportWrapper rpt) {
        // The checks run in order. Skipping the check wins first, final status wins second, and
        // only then does the code's own publication state decide.
        if (! checkUnpublished) {
            /** If we are not checking unpublished it must be okay to use. */
            return true;
        }

        // The report status is read only when the check is requested, so rpt is dereferenced only
        // in that case.
        if (LandingReportWrapper.FINAL_STATUS.equals(rpt.getReportStatus())) {
            /** Codes are always accepted on final reports. */
            return true;
        }

        if (!codeUnpublished) {
            /** If the code is valid to use then return ok right away */
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * This is the ProductionReport version of the method.
     *
     * @param rpt the wrapper for the ProductionReport document with
     *          helper methods which simplify access to the data in the document.
     *
     * @return a boolean indicating whether or not to permit the use of the
     *          code.
     */
    public boolean isCodeOkToUse(boolean codeUnpublished, boolean checkUnpublished,
                                                    ProductionReportWrapper rpt ) {
        if (! checkUnpublished) {
            /** If we are not checking unpublished it must be okay to use. */
            return true;
        }

        // This follows the same order as the landing report version, using the production report's
        // final status.
        if (ProductionReportWrapper.FINAL_STATUS.equals(rpt.getReportStatus())) {
            /** Codes are always accepted on final reports. */
            return true;
        }

        if (!codeUnpublished) {
            /** If the code is valid to use then return ok right away */
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * This is the lowest level version of the method, just a true false test.
     *
     * @return a boolean indicating whether or not to permit the use of the
     *          code.
     */
    public boolean isCodeOkToUse( boolean codeUnpublished, boolean checkUnpublished ) {
        // With no report to consult, the final-status exemption does not apply at this level.
        if (! checkUnpublished) {
            /** If we are not checking unpublished it must be okay to use. */
            return true;
        }

        if (!codeUnpublished) {
            /** If the code is valid to use then return ok right away */
            return true;
        }
        else {
            return false;
        }
    }

    /** This routine checks to make sure that the species code is one which is
    *  used for salmon.
    */
   public boolean isSalmonSpecies(BigInteger species) {
       // The bounds are exclusive, so species codes 400 to 450 inclusive count as salmon. A null
       // code counts as not salmon.
       if( ( species != null )  &&
           ( species.compareTo(BigInteger.valueOf(399)) > 0 ) &&
           ( species.compareTo(BigInteger.valueOf(451)) < 0 )) {
           return true;
       }
       else {
           return false;
       }
   }

   /**
    * Decides if the report has IFQ permit worksheet lines and a sold,
    * retained or deadloss crab line.
    */
   public boolean isCrabIfq(LandingReportWrapper rpt) {
       // A report with no IFQ permit worksheet lines is rejected before any line is read.
       if( rpt.highestNumberOfIfqPermitWorksheetLines() < 1) {
           return false;
       }
       for ( int i = 0; i< rpt.numberOfLineItems(); i++) {
           // Only species codes of 921 and above count here, and only on sold, retained or
           // deadloss lines. A line whose species is null throws a NullPointerException instead of
           // being skipped.
           if ( rpt.getLineItemSpecies(i).compareTo(BigInteger.valueOf(920)) > 0 &&
                   ( rpt.isSoldLine(i) || rpt.isRetainedLine(i) || rpt.isDeadlossLine(i) ) ) {
               return true;
           }
       }
       return false;
   }

   /**
    * This routine checks whether a species code is considered to be a
    * prohibited species, or "a species which cannot be legally retained".
    * 
    * @param species the BigInteger representing the species code to check.
    * 
    * @return True or false according to whether or not it is illegal to retain
    *          this type of species.
    */
   public boolean isProhibitedSpecies( BigInteger species ) {
        // Each constant is compared with equals, so a null species is not prohibited.
        if( BaseXmlWrapper.RED_KING_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.BLUE_KING_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.BROWN_KING_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.SCARLET_KING_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.OPILIO_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.TANNER_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.GROOVED_TANNER_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.TRIANGLE_TANNER_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.HALIBUT_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.HERRING_BYCATCH_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.CHINOOK_SALMON_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.CHUM_SALMON_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.COHO_SALMON_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.PINK_SALMON_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.SOCKEYE_SALMON_SPECIES_CODE.equals(species) ||                       
            BaseXmlWrapper.STEELHEAD_TROUT_SPECIES_CODE.equals(species)) {
            return true;
       }
       else {
           return false;
       }
   }


    /**
     * Is this a crab species?
     */
    public boolean isCrabSpecies(BigInteger species) {
        // The bounds are exclusive, so species codes 900 to 953 inclusive count as crab. A null
        // code counts as not crab.
        if( ( species != null )  &&
            ( species.compareTo(BigInteger.valueOf(899)) > 0 ) &&
            ( species.compareTo(BigInteger.valueOf(954)) < 0 )) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Is this a species that gets counted under the IFQ crab permit
     * worksheets?
     */
    public boolean isCrabIfqSpecies(BigInteger species) {
        // The constants are the receivers of equals, so a null species simply returns false.
        if( BaseXmlWrapper.RED_KING_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.BLUE_KING_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.BROWN_KING_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.OPILIO_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.TANNER_CRAB_SPECIES_CODE.equals(species)) {
            return true;
       }
       else {
           return false;
       }
    }

    /**
     * Tells whether the line item's species is an IFQ crab species.
     */
    public boolean isIfqCrabLine(LrLineItemVO item) {
        // This accepts the same five crab species as isCrabIfqSpecies. Unlike that method, it
        // calls getSpecies().equals directly, so a null species throws a NullPointerException
        // rather than returning false.
        if (item.getSpecies().equals(BaseXmlWrapper.RED_KING_CRAB_SPECIES_CODE)) {
            return true;
        }
        else if (item.getSpecies().equals(BaseXmlWrapper.BLUE_KING_CRAB_SPECIES_CODE)) {
            return true;
        }
        else if (item.getSpecies().equals(BaseXmlWrapper.BROWN_KING_CRAB_SPECIES_CODE)) {
            return true;
        }
        else if (item.getSpecies().equals(BaseXmlWrapper.OPILIO_CRAB_SPECIES_CODE)) {
            return true;
        }
        else if (item.getSpecies().equals(BaseXmlWrapper.TANNER_CRAB_SPECIES_CODE)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns true if this disposition is considered to be a sold landing line.
     *
     * @param disp a BigInteger object representing a fish ticket disposition.
     *
     * @return a boolean value repressenting whether the disposition is one
     *          of the disposition codes for a sold landing line.
     */
    public static boolean isSoldDisposition( BigInteger disp ) {
        // A null disposition is never sold. The constants are compared with equals after this
        // check.
        if(disp == null ){
            /** Handle a null disposition. */
            return false;
        }

        if( BaseXmlWrapper.SOLD_DISP.equals( disp ) ||
            BaseXmlWrapper.SOLD_FOR_BAIT_DISP.equals( disp ) ||
            BaseXmlWrapper.SOLD_FOR_FISHMEAL.equals( disp ) ) {
            return true;
        }
        return false;
    }
        
    /**
     * True if the disposition is overage.
     * @param disp a BigInteger object representing a fish ticket disposition.
     * 
     * @return a boolean value represnting whether the disposition is the
     *          overage disposition code.
     */
    public static boolean isOverageDisposition( BigInteger disp ) {
        if(disp == null) {
            /** Handle a null disposition. */
            return false;
        }
        
        if( BaseXmlWrapper.OVERAGE_DISP.equals(disp) ) {
            return true;
        }
        return false;
    }
        

    /**
     * Returns true if this disposition is one of the disposition codes which
     * are always sold, or confiscation, tagged fish or overage, which are
     * sometimes sold.
     *
     * @param disp a BigInteger object representing a fish ticket disposition.
     *
     * @return a boolean value represnting whether the disposition is one
     *          of the disposition codes for a sometimes sold landing line.
     */
    public static boolean isSometimesSoldDisposition( BigInteger disp ) {
        if(disp == null ) {
            /** Handle a null disposition. */
            return false;
        }

        // The sold dispositions are a subset of this set, so anything isSoldDisposition accepts is
        // accepted here too.
        if( isSoldDisposition(disp) )
            return true;

        if(BaseXmlWrapper.CONFISCATION_DISP.equals(disp)){
            return true;
        }
        if(BaseXmlWrapper.TAGGED_FISH_DISP.equals(disp)){
            return true;
        }
        if( BaseXmlWrapper.OVERAGE_DISP.equals(disp) ) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if this line has a sold disposition.
     *
     * @param item the LrLineItemVO that this test is being performed for.
     *
     * @return a boolean value repressenting whether the disposition is one
     *          of the sold disposition codes.
     */
    public static boolean isSoldLine( LrLineItemVO item ) {

        // A null line item throws a NullPointerException here, but a null disposition on the item
        // returns false.
        if( BaseRuleManager.isSoldDisposition( item.getDispositionCode())) {
            return true;
        }
        else {
            return false;
        }

    }

    /**
     * True only if grading and pricing information is allowed, the line
     * is sometimes sold, or if it is a primary or ancillary condition.
     *
     * @param item the line being edited.
     *
     * @return true if isSometimesSold is true or condition is ancillary
     *          or primary.
     */
    public static boolean isGradingPricingAllowed( LrLineItemVO item ) {
        
        // Grading and pricing are allowed either by the disposition rules or by a condition valid
        // on both primary and ancillary products. The condition test is reached only when the
        // disposition test fails.
        if( BaseRuleManager.isSometimesSoldLine(item) ) {
            return true;
        }
        
        return isPrimaryOrAncillaryCondition(item.getConditionCode());    
    }    
    
    /**
     * True for sold lines and for lines with a sometimes sold disposition,
     * except tagged fish lines with the personal use comment and overage lines
     * with a federal or state personal use comment.
     *
     * @param item the LrLineItemVO that this test is being performed for.
     *
     * @return a boolean true if a sold (or sometimes sold) line, false otherwise
     */
    public static boolean isSometimesSoldLine( LrLineItemVO item ) {

        // A line with a sold disposition is always treated as sold, before any comment is looked
        // at.
        if( BaseRuleManager.isSoldLine(item)) {
            return true;
        }
        else if( BaseRuleManager.isSometimesSoldDisposition(
                item.getDispositionCode())) {

           // A tagged fish line with the personal use comment is excluded. A tagged fish line with
           // any other comment, or with none, counts as sometimes sold.
           if( BaseXmlWrapper.TAGGED_FISH_DISP.equals(item.getDispositionCode()) &&
                    BaseXmlWrapper.COMMENT_TAGGED_PERSONAL_USE.equals(item.getCommentCode())) {
               return false;
           }
           else if( BaseXmlWrapper.OVERAGE_DISP.equals(item.getDispositionCode())) {
               /**
                * Personal use overages are not treated as sold.
                */
               if( BaseXmlWrapper.OVERAGE_FED_PERSONAL_USE.equals(item.getCommentCode())) {
                   return false;
               }
               else if( BaseXmlWrapper.OVERAGE_STATE_PERSONAL_USE.equals(item.getCommentCode())) {
                   return false;
               }
           }
           // This line is reached by confiscation lines and by the remaining tagged fish and
           // overage lines, which all count as sometimes sold.
           return true;
        }
        return false;
    }

    /**
     * This returns true if this disposition is tagged fish or overage, the
     * dispositions which take a comment code.
     */
    public static boolean isCommentDisposition( BigInteger disp ) {
        // Only tagged fish and overage dispositions take a comment. A null disposition takes none.
        if( disp == null ) {
            /** Handle a null disposition. */
            return false;
        }

        if( BaseXmlWrapper.TAGGED_FISH_DISP.equals(disp) ||
            BaseXmlWrapper.OVERAGE_DISP.equals(disp) ) {
            return true;
        }
        return false;
    }

    /**
     * True if the condition is the 'other' condition, which takes a comment
     * code.
     *
     * @param cond the BigInteger describing the fish condition.
     *
     * @return a boolean indicating whether or not the condition takes a
     *          comment code.
     */
    public static boolean isCommentCondition( BigInteger cond ) {
        if( cond == null ) {
            /** Handle a null condition. */
            return false;
        }

        if( BaseXmlWrapper.OTHER_CONDITION.equals(cond)){
            return true;
        }
        return false;
    }

    /**
     * True if it is a tagged fish or overage line, or a line with the 'other'
     * condition.
     *
     * @param item the item to test the comment code from the disposition, and
     *             from the condition.
     *
     * @return a boolean indicating whether or not the line takes a comment
     *          code.
     */
    public static boolean isCommentLine( LrLineItemVO item ) {
        // A line needs a comment when either its disposition or its condition calls for one. Both
        // helpers return false for null codes.
        return ( BaseRuleManager.isCommentDisposition(item.getDispositionCode()) ||
                        BaseRuleManager.isCommentCondition(item.getConditionCode()));
    }

    /**
     * Only a select few comment codes are allowed on TF lines.
     *
     * @param commentCode the BigInteger describing the comment code.
     *
     * @return a boolean indicating whether or not the comment is
     *          one of the TF comments.
     */
    public static boolean isTaggedFishComment( BigInteger commentCode ) {
        if( commentCode == null ) {
            /** Handle a null comment code. */
            return false;
        }

        /**
         * This set of comments is good to go.
         */
        BigInteger[] taggedFishCodes = BaseXmlWrapper.TAGGED_FISH_COMMENTS;
        // Membership uses equals on BigInteger, so a code matches only by numeric value with no
        // scale involved. An empty set accepts nothing.
        for( int i=0; i< taggedFishCodes.length; i++ ) {
            if( commentCode.equals(taggedFishCodes[i])){
                return true;
            }
        }
        return false;
    }

    /**
     * Only a select few comment codes are allowed on overage lines
     *
     * @param commentCode the BigInteger describing the comment code.
     *
     * @return a boolean indicating whether or not the comment is
     *          one of the overage comments.
     */
    public static boolean isOverageComment( BigInteger commentCode ) {
        if( commentCode == null ) {
            /** Handle a null comment code. */
            return false;
        }

        /**
         * This set of comments is good to go.
         */
        BigInteger[] ovCodes = BaseXmlWrapper.OVERAGE_COMMENTS;
        // This uses the same linear membership test as the tagged fish comments, against the
        // overage comment set.
        for( int i=0; i< ovCodes.length; i++ ) {
            if( commentCode.equals(ovCodes[i])){
                return true;
            }
        }
        return false;
    }

    /**
     * Checks for the comment codes allowed on sablefish overage lines.
     *
     * @param commentCode the BigInteger describing the comment code.
     *
     * @return a boolean indicating whether or not the comment is
     *          one of the sablefish overage comments.
     */
    public static boolean isSablefishOverageComment( BigInteger commentCode ) {
        if( commentCode == null ) {
            /** Handle a null comment code. */
            return false;
        }

        /**
         * This set of comments is good to go.
         */
        BigInteger[] saCodes = BaseXmlWrapper.SABLEFISH_OVERAGE_COMMENTS;
        // This uses the same linear membership test, against the sablefish overage comment set.
        for( int i=0; i< saCodes.length; i++ ) {
            if( commentCode.equals(saCodes[i])){
                return true;
            }
        }
        return false;
    }

    /**
     * If the line condition is Other then the comment must be the other
     * condition comment; overage and tagged fish lines take their own sets of
     * comments; any other line takes no comment.
     *
     * @param commentCode is the suspect value.
     * @param item the line being edited.
     *
     * @return true if the commentCode is valid for the item.
     */
    public static boolean isCommentCodeValidForLineItem(
            BigInteger commentCode,
            LrLineItemVO item) {

        BigInteger dispositionCode = item.getDispositionCode();
        BigInteger conditionCode = item.getConditionCode();
        BigInteger speciesCode = item.getSpecies();

        // A missing comment is always acceptable here. Whether a comment is required is decided
        // elsewhere, for example by isCommentLine.
        if( commentCode == null ) {
            return true;
        }
        // The order of these tests matters. An 'other' condition is checked before the
        // disposition, so a line with the 'other' condition accepts only the 'other' condition
        // comment, even when it is an overage or tagged fish line.
        if( BaseXmlWrapper.OTHER_CONDITION.equals( conditionCode )) {
            if( BaseXmlWrapper.OTHER_CONDITION_COMMENT.equals( commentCode )) {
                return true;
            }
            return false;
        }
        if( BaseXmlWrapper.OVERAGE_DISP.equals( dispositionCode )){
            // The general overage comments are tried first. The sablefish set is accepted only
            // when the line's species is sablefish, so another species with a sablefish-only
            // comment is rejected.
            if( isOverageComment(commentCode)) {
                return true;
            }
            else if( BaseXmlWrapper.SABLEFISH_SPECIES_CODE.equals( speciesCode ) &&
                isSablefishOverageComment ( commentCode ) ) {
                return true;
            }
            return false;
        }
        else if( BaseXmlWrapper.TAGGED_FISH_DISP.equals( dispositionCode )){
            if( isTaggedFishComment (commentCode ) ) {
                return true;
            }
            return false;
        }
        // Lines that are neither 'other' condition, overage nor tagged fish accept no comment at
        // all.
        return false;
    }

    /**
     * Returns true for ifq species, groundfish and crab.
     */
    public boolean isIfqSpecies(BigInteger species) {
        // Halibut and sablefish plus the five IFQ crab species are accepted here. A null species
        // returns false.
        if( BaseXmlWrapper.HALIBUT_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.SABLEFISH_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.RED_KING_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.BLUE_KING_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.BROWN_KING_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.OPILIO_CRAB_SPECIES_CODE.equals(species) ||
            BaseXmlWrapper.TANNER_CRAB_SPECIES_CODE.equals(species)) {

            return true;
        }
        return false;
    }

  /**
   * This is used to do the PRR calculations. Only halibut gets the headed and
   * gutted product recovery rate applied; other species keep the round
   * weight.
   *
   * @param roundWeight a BigDecimal describing the weight of the fish whole.
   * @param species the BigInteger describing the species of the fish.
   *
   * @return a BigDecimal describing the net weight of the fish.
   */
   public BigDecimal calculateNetWeight( BigDecimal roundWeight,
                                         BigInteger species ) {

        BigDecimal netWeight = null;
        // The recovery rate is applied only when a round weight is present and the species is
        // halibut; every other species keeps its round weight. The null check on roundWeight comes
        // first, so species is dereferenced only when a weight exists. A null species with a
        // non-null weight throws a NullPointerException.
        if( ( roundWeight != null ) &&
            (species.equals(BaseXmlWrapper.HALIBUT_SPECIES_CODE)) ) {
            BigDecimal prr = null;
            SpeciesCodeVO speciesVO = codeMgr.getSpeciesCode(species);
            if( speciesVO != null ) {
                // Only the headed and gutted rate is used here, whatever the line's own condition
                // is.
                prr = speciesVO.getProductRecoveryRate(
                                    BaseXmlWrapper.HEADED_AND_GUTTED_CONDITION_CODE);
            }
            // When no headed and gutted rate is known, the factor is built from the whole
            // condition code constant instead.
            if( prr == null ) {
                prr = new BigDecimal(BaseXmlWrapper.WHOLE_CONDITION_CODE );
            }
            // For example, a round weight of 100 times a rate of 0.75 gives a net weight of
            // 75.0000 after the scale is set below.
            netWeight = roundWeight.multiply(prr);
        }
        else {
            netWeight = roundWeight;
        }

        // Every result, multiplied or not, is forced to four decimals rounded half up, so callers
        // get a consistent scale; a missing round weight gives a missing net weight.
        return (netWeight == null) ? null : netWeight.setScale(DECIMALS_IN_WEIGHT,
                                                               BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Calculates the total scale weight for a member, species, and permit
     * number.
     *
     * @param rpt the landing report object wrapper.
     * @param nmfsPersonId the member to look for linked reports from.
     * @param permitNumber the permit number.
     * @param species the species to total for.
     *
     * @return a BigDecimal describing the total weight.
     */
    public BigDecimal calculateIfqReportsScaleWeightTotal(
                                        LandingReportWrapper rpt,
                                        BigInteger nmfsPersonId,
                                        BigInteger permitNumber,
                                        BigInteger species ) {

        // The report list is built with this manager passed in, so net weights come from this
        // manager's code lookups. The total starts from the report's zero weight.
        LrIfqReportVO[] ifqReports = rpt.getIfqReportsWithNetWeight(this);
        BigDecimal total = LandingReportWrapper.newWeightBigDecimal();

        for (int i = 0; i < ifqReports.length; i++) {
            // A report is counted only when member, permit and species all match. The arguments
            // are the receivers of equals, so a null argument throws a NullPointerException, while
            // null fields on a report simply do not match.
            if( nmfsPersonId.equals(ifqReports[i].getNmfsPersonId()) &&
                permitNumber.equals(ifqReports[i].getIfqPermitNumber()) &&
                species.equals(ifqReports[i].getSpecies()) ) {
                // The scale weights of matching reports are summed; no match leaves the zero from
                // newWeightBigDecimal.
                total = total.add(ifqReports[i].calculateScaleWeight());
            }
        }
        return total;
    }

   /**
    * Calculates the total net weight for a member, species, and permit number.
    *
    * @param rpt the landing report object wrapper.
    * @param nmfsPersonId the member to look for linked reports from.
    * @param permitNumber the permit number.
    * @param species the species to total for.
    *
    * @return a BigDecimal describing the total weight.
    */
   public BigDecimal calculateIfqReportsNetWeightTotal( LandingReportWrapper rpt,
                                       BigInteger nmfsPersonId,
                                       BigInteger permitNumber,
                                       BigInteger species ) {

       LrIfqReportVO[] ifqReports = rpt.getIfqReportsWithNetWeight(this);
       BigDecimal total = LandingReportWrapper.newWeightBigDecimal();

       for (int i = 0; i < ifqReports.length; i++) {
           // This uses the same three-way filter as the scale weight total, but sums net weights
           // instead.
           if( nmfsPersonId.equals(ifqReports[i].getNmfsPersonId()) &&
               permitNumber.equals(ifqReports[i].getIfqPermitNumber()) &&
               species.equals(ifqReports[i].getSpecies()) ) {
               total = total.add(ifqReports[i].calculateNetWeight());
           }
       }
       return total;
   }

    /**
     * Calculates the round weight using the parameters as well as ice and slime.
     *
     * @param scaleWeight the total weight reported for the line.
     * @param includesIceAndSlime true if ice and slime were accounted for.
     * @param conditionCode the BigInteger describing the condition code.
     * @param species the species code.
     *
     * @return the round weight, or zero if no product recovery rate is known.
     */
    public BigDecimal calculateRoundWeight( BigDecimal scaleWeight,
                                            boolean includesIceAndSlime,
                                            BigInteger conditionCode,
                                            BigInteger species ) {

        BigDecimal roundWeight = null;
        BigDecimal deductedWeight = null;
        if( includesIceAndSlime ) {
            // When ice and slime are included, two percent is taken off the scale weight before
            // the recovery rate is applied. For example, a scale weight of 1000 becomes 980 here.
            deductedWeight = scaleWeight.multiply(new BigDecimal(0.98));
        }
        else {
            deductedWeight = scaleWeight;
        }

        BigDecimal prr = null;
        // The rate is looked up for the condition passed in, so the same scale weight gives
        // different round weights for different conditions.
        SpeciesCodeVO speciesVO = codeMgr.getSpeciesCode(species);
        if( speciesVO != null ) {
            prr = speciesVO.getProductRecoveryRate( conditionCode);
        }
        // Dividing by the product recovery rate turns a processed weight back into a whole weight.
        // For example, 980 divided by a rate of 0.75 gives 1306.6667, rounded half up to four
        // decimals.
        if( prr != null ) {
            roundWeight = deductedWeight.divide( prr, DECIMALS_IN_WEIGHT,
                                        BigDecimal.ROUND_HALF_UP);
        }
        else {
            // With no species record, or no rate for this condition, the result is a zero weight
            // rather than null. Callers cannot tell that case apart from a real zero from this
            // value alone.
            roundWeight = LandingReportWrapper.newWeightBigDecimal();
        }
        return roundWeight;
    }

    /**
     * This routine checks the condition code to decide if it is only used for
     * product whose product type is ancillary.
     *
     * @param conditionCode the value to check.
     *
     * @return true if the condition is allowed only on ancillary products.
     */
    public static boolean isAncillaryOnlyCondition( BigInteger conditionCode ) {
        if( conditionCode == null ) {
            /**
             * we consider conditions which are null to not really be ancillary.
             */
            return false;
        }
        // The ancillary-only conditions are 15 to 19, 34 and 35, and 39, since the bounds are
        // exclusive. A change here should be matched by the primary-only and both-type ranges, so
        // that no code is claimed by two of the three methods.
        if( ( conditionCode.compareTo(BigInteger.valueOf(14)) > 0) &&
            ( conditionCode.compareTo(BigInteger.valueOf(20)) < 0)) {
            return true;
        }
        else if( ( conditionCode.compareTo(BigInteger.valueOf(33)) > 0) &&
                 ( conditionCode.compareTo(BigInteger.valueOf(36)) < 0)) {
            return true;
        }
        else if( conditionCode.equals(BigInteger.valueOf(39)) ) {
            return true;
        }
        return false;
    }
    
    /**
     * This routine checks the condition code to decide if it is a condition
     * which is only allowed on primary product lines, not ancillary.
     * The condition codes allowed only on primary lines are: greater than 0 and less than 14,
     * greater than 19 and less than 25, greater than 35 and less than 39,
     * greater than 39 and less than 59.
     * 
     * @param conditionCode the value to check.
     *
     * @return true if the line is allowed a primary product condition and not an 
     * ancillary one.
     */
    public static boolean isPrimaryOnlyCondition( BigInteger conditionCode ) {
        if( conditionCode == null ) {
            /**
             * we consider conditions which are null to not really be primary.
             */
            return false;
        }
        // The bounds are exclusive, so the primary-only conditions are 1 to 13, 20 to 24, 36 to
        // 38, and 40 to 58. Zero, 14, 25 to 35, 39, and 59 and above are not primary-only.
        if( ( conditionCode.compareTo(INTEGER_ZERO) > 0) &&
        ( conditionCode.compareTo(BigInteger.valueOf(14)) < 0)) {
            return true;
        }
        else if( ( conditionCode.compareTo(BigInteger.valueOf(19)) > 0) &&
             ( conditionCode.compareTo(BigInteger.valueOf(25)) < 0)) {
            return true;
        }
        else if( ( conditionCode.compareTo(BigInteger.valueOf(35)) > 0) &&
                 ( conditionCode.compareTo(BigInteger.valueOf(39)) < 0)) {
            return true;
        }
        else if( ( conditionCode.compareTo(BigInteger.valueOf(39)) > 0) &&
                ( conditionCode.compareTo(BigInteger.valueOf(59)) < 0)) {
           return true;
        }
        return false;
    }

    /**
     * This routine checks the condition code to decide if it is allowed on
     * both primary and ancillary products.
     *
     * @param conditionCode the value to check.
     *
     * @return true if the condition is allowed on both primary and ancillary
     *      products.
     */
    public static boolean isPrimaryOrAncillaryCondition( BigInteger conditionCode ) {
        if( conditionCode == null ) {
            /**
             * we consider conditions which are null to not really be primary
             * or ancillary.
             */
            return false;
        }
        // The conditions valid on both product types are 14, 30 to 33, and 97. Conditions 25 to 29
        // appear in none of the three condition sets.
        if( conditionCode.equals(BigInteger.valueOf(14))) {
            return true;
        }
        else if( ( conditionCode.compareTo(BigInteger.valueOf(29)) > 0) &&
                 ( conditionCode.compareTo(BigInteger.valueOf(34)) < 0)) {
            return true;
        }
        else if( conditionCode.equals(OTHER_CONDITION_CODE) ) {
            /** 97 - other. */
            return true;
        }
        return false;
    }

    /**
     * Returns true if the fish ticket number starts with an I indicating
     * that it is an importable fish ticket.
     *
     * @param ftNumber the fish ticket number to check.
     *
     * @return true if it starts with an I.
     */
    public static boolean isImportableFishTicketNumber( String ftNumber ) {
        // Null and empty numbers are rejected before startsWith is called. The test is case
        // sensitive, so a lowercase i does not count.
        if ( (ftNumber == null) || "".equals(ftNumber) ) {
            return false;
        }
        return ftNumber.startsWith("I");
    }

    /**
     * Tests whether an operation's processor codes match the report owner and
     * custom processor processor codes.
     */
    public static boolean matchesOpProcCodes( String opProcCode,
                                             String opParentProcCode,
                                             String rptOwnerProcCode,
                                             String rptCustomProcessorProcCode) {
        // A report without an owner processor code never matches, whatever the operation holds.
        if( rptOwnerProcCode == null ) {
            /**
             * No op could match if the report has no owner proc code.
             */
            return false;
        }
        // The owner code comparison ignores case, and so does the custom processor comparison
        // below.
        if( rptOwnerProcCode.equalsIgnoreCase(opProcCode)) {
            /**
             * Do the parent procs match together.
             */
            if( opParentProcCode == null ) {
                // With no parent code on the operation, a match needs the report to have no custom
                // processor either.
                if( rptCustomProcessorProcCode == null ) {
                    return true;
                }
                else {
                    /**
                     *  The Operation wasn't created for the custom processor,
                     *  the Reports is though.
                     */
                    return false;
                }
            }
            else if( rptCustomProcessorProcCode == null ) {
                /** The operation was created for just a parent */
                return false;
            }
            else {
                /** Both have a custom processor, use the code match as the
                 *  returned value.
                 */
                return opParentProcCode.equalsIgnoreCase(rptCustomProcessorProcCode);
            }
        }
        else {
            return false;
        }
    }

    /**
     * This tests whether the op and report federal permits match.
     */
    public static boolean matchesOpFedPermit( BigInteger opFedPermit,
                                              BigInteger rptFedPermit ) {
        // The match is not symmetric. An operation without a value matches only a report without
        // one, while a report without a value matches any operation value.
        if( opFedPermit == null ) {
            /** If the operation doesn't have a value for the field then the
             *  report field must be null too.
             */
            return ( rptFedPermit == null );
        }
        if( rptFedPermit == null ) {
            /** A report without a value for this field matches any op value. */
            return true;
        }
        /**
         * The real test. When both are non-null, they must match!
         */
        return opFedPermit.equals( rptFedPermit );
    }

    /**
     * This the same thing except for validating the registered buyer.
     */
    public static boolean matchesOpRegBuyer( BigInteger opRegBuyer,
                                              BigInteger rptRegBuyer ) {
        // This uses the same one-sided rule as matchesOpFedPermit. A null on the operation side
        // requires a null on the report side, and a null on the report side matches anything.
        if( opRegBuyer == null ) {
            /** If the operation doesn't have a value for the field then the
             *  report field must be null too.
             */
            return ( rptRegBuyer == null );
        }
        if( rptRegBuyer == null ) {
            /** A report without a value for this field matches any op value. */
            return true;
        }
        /**
         * The real test. When both are non-null, they must match!
         */
        return opRegBuyer.equals( rptRegBuyer );
    }

    /**
     * This the same thing except for validating the registered crab receiver.
     */
    public static boolean matchesOpRcr( BigInteger opRcr,
                                              BigInteger rptRcr ) {
        // This uses the same one-sided rule as the federal permit and registered buyer matches.
        if( opRcr == null ) {
            /** If the operation doesn't have a value for the field then the
             *  report field must be null too.
             */
            return ( rptRcr == null );
        }
        if( rptRcr == null ) {
            /** A report without a value for this field matches any op value. */
            return true;
        }
        /**
         * The real test. When both are non-null, they must match!
         */
        return opRcr.equals( rptRcr );
    }

    /**
     * Access method which is used by the code validation methods to do their
     * work.
     */
     public CodeManager getCodeMgr( ) {
         return codeMgr;
     }

     /**
      * Returns the current date and time moved back by one day.
     */
     public Calendar getPreviousSaturday(   ) {
        // The result is the current local date and time moved back exactly one day, with the time
        // of day kept.
        GregorianCalendar suggestDate = new GregorianCalendar();
        suggestDate.add(GregorianCalendar.DAY_OF_YEAR, -1);
        return suggestDate;
    }

    public boolean isSalmonStatArea(BigInteger statArea) {
        // Both bounds are inclusive, so stat areas 10000 to 99999 are salmon areas. A null stat
        // area throws a NullPointerException.
        if (statArea.compareTo(MAX_SALMON_STAT_AREA) <=0 && statArea.compareTo(MIN_SALMON_STAT_AREA) >=0) {
            return true; 
        }
        else {
            return false; 
        }
    }
    
    public boolean isGroundfishStatArea(BigInteger statArea) {
        // Any stat area outside the salmon range is treated as groundfish, including values below
        // 10000 and above the groundfish maximum. A null stat area throws a NullPointerException.
        if (statArea.compareTo(MAX_SALMON_STAT_AREA) <=0 && statArea.compareTo(MIN_SALMON_STAT_AREA) >=0) {
            return false; 
        }
        else {
            return true; 
        }
    }    
       
    public boolean isWesternGroundfishStatArea(BigInteger statArea) {
        // The comparison is strict, so 435000 itself is not western and 435001 and above are.
        // Salmon-range areas are excluded first by isGroundfishStatArea.
        if (isGroundfishStatArea(statArea) && statArea.compareTo(MIN_WESTERN_GROUNDFISH_STAT_AREA) >0) {            
            return true; 
        }
        else {
            return false; 
        }
    }
        
    public boolean isEasternSalmonStatArea(BigInteger statArea) {
        // Salmon areas from 10000 up to 19298 are eastern. 19299 itself is not eastern because the
        // comparison is strict.
        if (isSalmonStatArea(statArea) && statArea.compareTo(MAX_EASTERN_SALMON_STAT_AREA) <0) {
            return true;             
        }
        else {
            return false; 
        }
    }        
        
}
