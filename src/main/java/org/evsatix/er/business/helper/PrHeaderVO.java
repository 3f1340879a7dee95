/*
 * Holds the header fields of a production report and returns each as display text for the form.
 * Numbers and strings go through ProductionReportVO.asString, so a null field reads as an empty
 * string. The report date goes through dateAsString, which formats it in the slash date format. No
 * field is checked or converted when the header is built; all formatting happens when a getter is
 * called, so the same header can be rendered again after its values are read.
 */
package org.evsatix.er.business.helper;

import java.math.BigInteger;
import java.util.Calendar;

/**
 * The header of a production report.
 */
public class PrHeaderVO {

    BigInteger reportId;
    String vesselName;
    Calendar reportDate;
    BigInteger crewSize;
    BigInteger fedProcNum;
    String portCode;
    BigInteger vesselAdfgNumber;
    BigInteger fedReportingArea;
    String managementProgramAbbr;
    /**
     * May be null, as in the example program; the getter then returns an empty string.
     */
    String specialArea;
    BigInteger managementProgramParticipantId;

    /**
     * Eleven positional parameters, several of them BigInteger in a row, so arguments passed in
     * the wrong order still compile and only show up as wrong values on the form.
     */
    public PrHeaderVO( BigInteger reportId, String vesselName, Calendar reportDate,
                       BigInteger crewSize, BigInteger fedProcNum, String portCode,
                       BigInteger vesselAdfgNumber, BigInteger fedReportingArea,
                       String managementProgramAbbr, String specialArea,
                       BigInteger managementProgramParticipantId ) {
        this.reportId = reportId;
        this.vesselName = vesselName;
        this.reportDate = reportDate;
        this.crewSize = crewSize;
        this.fedProcNum = fedProcNum;
        this.portCode = portCode;
        this.vesselAdfgNumber = vesselAdfgNumber;
        this.fedReportingArea = fedReportingArea;
        this.managementProgramAbbr = managementProgramAbbr;
        this.specialArea = specialArea;
        this.managementProgramParticipantId = managementProgramParticipantId;
    }

    public String getReportIdAsString() {
        return ProductionReportVO.asString(reportId);
    }

    public String getVesselNameAsString() {
        return ProductionReportVO.asString(vesselName);
    }

    /**
     * Formats in the calendar's own time zone, so the printed day matches the day the calendar
     * holds; a null date gives an empty string.
     */
    public String getReportDateAsString() {
        return ProductionReportVO.dateAsString(reportDate);
    }

    public String getCrewSizeAsString() {
        return ProductionReportVO.asString(crewSize);
    }

    public String getFedProcNumAsString() {
        return ProductionReportVO.asString(fedProcNum);
    }

    public String getPortCodeAsString() {
        return ProductionReportVO.asString(portCode);
    }

    public String getVesselAdfgNumberAsString() {
        return ProductionReportVO.asString(vesselAdfgNumber);
    }

    public String getFedReportingAreaAsString() {
        return ProductionReportVO.asString(fedReportingArea);
    }

    public String getManagementProgramAbbrAsString() {
        return ProductionReportVO.asString(managementProgramAbbr);
    }

    public String getSpecialAreaAsString() {
        return ProductionReportVO.asString(specialArea);
    }

    public String getManagementProgramParticipantIdAsString() {
        return ProductionReportVO.asString(managementProgramParticipantId);
    }
}
