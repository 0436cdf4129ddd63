/*
 * Variant of TrafficEntity3 that reads flowOver as a decimal number rounded to one place instead
 * of converting bytes. Its end date is cut from simCardEndDate whenever usedEndDate holds a date.
 */
package com.renvenix.golo3.six.logic.traffic.entity;

import java.text.DecimalFormat;

public class TrafficEntity31 extends TrafficEntity3 {

    /**车智卡用户激活状态暂停/等待激活*/
    private String internetSimCarSate;
    /**页数*/
    private String pages;
    /**计费属性：包月（monthly）、按量（byflow）*/
    private String tag;

    public void setInternetSimCarSate(String internetSimCarSate) {
        this.internetSimCarSate = internetSimCarSate;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public float getFlowOver() {
        DecimalFormat df = new DecimalFormat("0.0");
        // For example, "3.46" gives 3.5. A null or non-numeric flowOver throws.
        return Float.parseFloat(df.format(Double.parseDouble(flowOver)));
    }

    @Override
    public String getFlowEndDate() {
        String endDate = checkEndData(usedEndDate);
        if(endDate.equals("0")){
            // Only the first 10 characters are kept; a simCardEndDate that is null or shorter than
            // 10 characters throws.
            endDate = simCardEndDate.substring(0 , 10);
        }
        return endDate;
    }
}
