/*
 * Plain holder of three strings with getters and setters, each null until set; the remark lives in
 * the field spelled remake and is read through getRemake.
 */
package com.renvenix.golo3.interfaces.vin.model;

/** One maintenance item for a VIN: item code, action and remark. */
public class VINPTInfo {
    private String byxmdm;
    private String bydz;
    private String remake;

    public String getByxmdm() {
        return byxmdm;
    }

    public void setByxmdm(String byxmdm) {
        this.byxmdm = byxmdm;
    }

    public String getBydz() {
        return bydz;
    }

    public void setBydz(String bydz) {
        this.bydz = bydz;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }
}
