package org.evsatix.er.business;

/**
 * Wrapper for a production report.
 */
public class ProductionReportWrapper extends BaseXmlWrapper {

    /**
     * @param reportStatus the report's status, FINAL_STATUS for a final report.
     */
    public ProductionReportWrapper( String reportStatus ) {
        super(reportStatus);
    }
}
