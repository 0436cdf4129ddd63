/*
 * Traffic result that stores server values as strings and longs in bytes and converts them to
 * megabytes for display. getData turns a byte count into MB, getFlowOver parses flowOver before
 * converting it, and getFlowEndDate adds dashes to a compact digit date. provinceOver defaults to
 * -1 so the base class treats an unset value as no province figure.
 */
package com.renvenix.golo3.six.logic.traffic.entity;

import java.text.DecimalFormat;

public class TrafficEntity3 extends TrafficEntity {
    protected String flowOver;
    private String usedFlow;
    private String flowEndDate;
    private String flowStartDate;
    protected String simCardEndDate;
    private String simCardMoney;
    private String simCardStartDate;
    private String usedStartDate;
    protected String usedEndDate;
    private int countryOver;
    private long provinceOver = -1;
    /**
     * Bytes in one megabyte, used as the divisor in getData.
     */
    static final int M = 1024 * 1024;

    public void setFlowOver(String flowOver) {
        this.flowOver = flowOver;
    }

    public void setUsedFlow(String usedFlow) {
        this.usedFlow = usedFlow;
    }

    public void setFlowEndDate(String flowEndDate) {
        this.flowEndDate = flowEndDate;
    }

    public void setFlowStartDate(String flowStartDate) {
        this.flowStartDate = flowStartDate;
    }

    public void setSimCardEndDate(String simCardEndDate) {
        this.simCardEndDate = simCardEndDate;
    }

    public void setSimCardMoney(String simCardMoney) {
        this.simCardMoney = simCardMoney;
    }

    public void setSimCardStartDate(String simCardStartDate) {
        this.simCardStartDate = simCardStartDate;
    }

    public void setUsedStartDate(String usedStartDate) {
        this.usedStartDate = usedStartDate;
    }

    public void setUsedEndDate(String usedEndDate) {
        this.usedEndDate = usedEndDate;
    }

    public void setCountryOver(int countryOver) {
        this.countryOver = countryOver;
    }

    public void setProvinceOver(long provinceOver) {
        this.provinceOver = provinceOver;
    }

    @Override
    public float getProvinceOver(){
        return getData(provinceOver);
    }

    @Override
    public float getFlowOver() {
        // flowOver must hold a whole number; a null or decimal string makes Long.parseLong throw.
        return getData(Long.parseLong(flowOver));
    }

    private float getData(long data){
        float remain = 0.0f;
        if(data > -1){
            if(data >= M){
                // Long division drops the fraction: 2621440 bytes (2.5 MB) gives 2.0.
                remain = data / M;
            }else if(data < M && data > (M / 10f)){
                DecimalFormat df = new DecimalFormat("0.0");
                remain = Float.parseFloat(df.format(Double.parseDouble(String.valueOf(data)) / M));
            }
        }else{
            // Negative input, such as the -1 default, is returned unchanged, which keeps the base
            // class's no-province check working.
            remain = data;
        }
        return remain;
    }

    @Override
    public String getFlowEndDate() {
        // Joins chars 0-4, 4-6 and 6-8 with "-". Each part is added only when the string is
        // at least as long as that part's end index.
        String endDate = checkEndData(flowEndDate);
        if(endDate.equals("0")){
            int length = flowEndDate.length();
            StringBuffer buffer = new StringBuffer();
            // For example, "12345678" becomes "1234-56-78" and "123456" becomes "1234-56".
            if(length >= 4){
                buffer.append(flowEndDate.substring(0 , 4));
            }

            if(length >= 6){
                buffer.append("-").append(flowEndDate.substring(4 , 6));
            }

            if(length >= 8){
                buffer.append("-").append(flowEndDate.substring(6 , 8));
            }
            // A string shorter than 4 characters yields an empty result.
            endDate = buffer.toString();
        }
        return endDate;
    }
}
