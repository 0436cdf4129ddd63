/*
 * Plain bean holding one report's fields as text: every field is a String with a getter and
 * setter, and there are no checks or defaults, so any field never set reads null. Unlike the DTOs
 * beside it, it does not implement Serializable, so it cannot go through Java object serialization
 * as it stands.
 */
package com.renvenix.golo3.interfaces.favorite.model.report;

/** A stored diagnosis report waiting for upload (see DiagReportUtils). */
public class CarReport {
    /**
     * user_id, car_id and serial_no are held as text; nothing here checks that they match or are
     * present.
     */
    private String user_id;
    private String car_id;
    private String theme;
    private String cars;
    private String models;
    /**
     * model_year, transmission and displacement are text as well, so any numeric or unit handling
     * is left to callers.
     */
    private String model_year;
    private String vin;
    private String transmission;
    private String displacement;
    /**
     * fault_codes and data_flow each hold their whole content in one String; this class imposes no
     * format, so writer and reader must agree on one.
     */
    private String fault_codes;
    private String data_flow;
    /**
     * examination_time is never parsed here; its format is whatever the setter received.
     */
    private String examination_time;
    private String serial_no;
    private String type;
    /**
     * versionCode, language and checkId are stored as given, with no check for empty or null
     * values.
     */
    private String versionCode;
    private String language;
    private String checkId;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getCars() {
        return cars;
    }

    public void setCars(String cars) {
        this.cars = cars;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getModel_year() {
        return model_year;
    }

    public void setModel_year(String model_year) {
        this.model_year = model_year;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getFault_codes() {
        return fault_codes;
    }

    public void setFault_codes(String fault_codes) {
        this.fault_codes = fault_codes;
    }

    public String getData_flow() {
        return data_flow;
    }

    public void setData_flow(String data_flow) {
        this.data_flow = data_flow;
    }

    public String getExamination_time() {
        return examination_time;
    }

    public void setExamination_time(String examination_time) {
        this.examination_time = examination_time;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }
}
