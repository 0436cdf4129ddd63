/*
 * Plain holder for the configured-INI reply with getters and setters only. Nothing here parses the
 * lines, so whoever reads the reply fills each field. Until they are set, the three strings are
 * null and code is 0.
 */
package com.renvenix.golo3.diag;

/** The configured-INI reply read as VERSION=, CAR_NAME=, SEARCH_ID= lines, and the reply's code. */
public class ConfigINIBean {
    private String version;
    private String car_name;
    private String search_id;
    private int code;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getSearch_id() {
        return search_id;
    }

    public void setSearch_id(String search_id) {
        this.search_id = search_id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
