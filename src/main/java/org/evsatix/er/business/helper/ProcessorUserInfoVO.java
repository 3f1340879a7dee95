/*
 * Holds the submitting user's name, phone, fax and email and returns each as display text, with
 * null read as an empty string.
 */
package org.evsatix.er.business.helper;

/**
 * The processor's representative who submits the report.
 */
public class ProcessorUserInfoVO {

    String name;
    String phone;
    String fax;
    String email;

    /**
     * All four parameters are strings, so a swapped pair still compiles.
     */
    public ProcessorUserInfoVO( String name, String phone, String fax, String email ) {
        this.name = name;
        this.phone = phone;
        this.fax = fax;
        this.email = email;
    }

    public String getNameAsString() {
        return ProductionReportVO.asString(name);
    }

    public String getPhoneAsString() {
        return ProductionReportVO.asString(phone);
    }

    public String getFaxAsString() {
        return ProductionReportVO.asString(fax);
    }

    public String getEmailAsString() {
        return ProductionReportVO.asString(email);
    }
}
