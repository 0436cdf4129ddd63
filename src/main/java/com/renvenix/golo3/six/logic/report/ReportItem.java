/*
 * Holds one report entry and turns its raw fields into display values. getShowTime scales the
 * stored seconds to milliseconds for DateUtil, and getReportUrl adds a query parameter chosen by a
 * marker inside the stored URL. compareTo orders items newest first, and the report list sort
 * depends on that order.
 */
package com.renvenix.golo3.six.logic.report;

import com.renvenix.golo3.tools.DateUtil;

import java.io.Serializable;

public class ReportItem implements Comparable<ReportItem> , Serializable {
    public String type;//"report type X:限云诊断"

    public String title;//报告标题

    public long time;//汽车报告日期，单位秒

    public String report_url;//地址

    public String logo_url;

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getShowTime(){
        return DateUtil.getYmdhm(time * 1000);
    }

    public String getReportUrl(){
        // report_url must be non-null here. The base_report check runs first, so a URL holding
        // both markers gets only the appType parameter.
        if(report_url.contains("report_site.base_report")){
            return report_url + "&appType=baohuitong";
        }else if(report_url.contains("report_site.query_new")){
            return report_url + "&source=1";
        }
        return report_url;
    }

    @Override
    public int compareTo(ReportItem o) {
        // The arguments are swapped so larger times sort first: times 100 and 200 are ordered 200,
        // then 100.
        return Long.compare(o.time, this.time);
    }

    public enum Type{
        /**
         * 应用类报告：G : 故障分析报告 R : 诊断报告 A : A3 报告 X : 限云诊断 T : 移网报告 C : 传统诊断
         */
        G("G") , R("R") , A("A") , X("X") , T("T") , C("C"), ALL("0");

        String type;

        Type(String type){
            this.type = type;
        }

        public String getType(){
            return type;
        }
    }
}
