package com.renvenix.golo3.interfaces.car.config.model;

/**
 * One step of the dynamic configuration. endFlag 0: finished; 1: the user must pick one of the
 * comma-separated choices in value for conditionId; anything else: the configuration failed.
 */
public class OneKeyDiag {
    private int endFlag;
    private String conditionId;
    private String value;

    public int getEndFlag() {
        return endFlag;
    }

    public void setEndFlag(int endFlag) {
        this.endFlag = endFlag;
    }

    public String getConditionId() {
        return conditionId;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
