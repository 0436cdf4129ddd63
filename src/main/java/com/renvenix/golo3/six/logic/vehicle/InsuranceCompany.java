/*
 * Holds one insurer as an id and a name, both text, each with a getter and setter.
 */
package com.renvenix.golo3.six.logic.vehicle;

/**
 * 保险公司: an insurer of the company list.
 */
public class InsuranceCompany {
    private String company_id, company_name;

    public String getCompany_id() { return company_id; }
    public void setCompany_id(String company_id) { this.company_id = company_id; }
    public String getCompany_name() { return company_name; }
    public void setCompany_name(String company_name) { this.company_name = company_name; }
}
