/*
 * Base for SIM traffic results that turns remaining-data figures into display text. Subclasses
 * override getProvinceOver, getFlowOver and getFlowEndDate, which here return -1, 0 and null.
 * getAllRemainingFlow adds the province figure only when it is not negative, and each getShow
 * method appends "M" and styles that unit through SpannableText.
 */
package com.renvenix.golo3.six.logic.traffic.entity;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.StringUtils;

/**
 * 描述：流量
 */
public class TrafficEntity {

    /**Integer,1,有限卡；2，无限卡（5M）；3，无限卡（N）；31，车智卡；33，修车卡；34，AT&T卡*/
    public int chanel;
    /**是否无限流量，1无限量，0有限量*/
    public int is_unlimited_flow;

    public void setChanel(int chanel) {
        this.chanel = chanel;
    }

    public void setIs_unlimited_flow(int is_unlimited_flow) {
        this.is_unlimited_flow = is_unlimited_flow;
    }

    public float getAllRemainingFlow(){
        float province = getProvinceOver();
        // For example, province 2.0 and flow 5.5 give 7.5, while province -1 gives just the flow
        // figure.
        return province >= 0 ? province + getFlowOver() : getFlowOver();
    }

    public float getProvinceOver(){
        // -1 marks that there is no province figure, and the callers test only whether the value
        // is negative.
        return -1;
    }

    public float getFlowOver(){
        return 0f;
    }

    public SpannableStringBuilder getShowAllRemainingFlow(){
        return getSpannable(getAllRemainingFlow() + "");
    }

    public SpannableStringBuilder getShowProvinceOver(){
        // Returns null when there is no province figure, so callers must handle null.
        return getProvinceOver() >= 0 ? getSpannable(getProvinceOver() + "") : null;
    }

    public SpannableStringBuilder getShowFlowOver(){
        return getSpannable(getFlowOver() + "");
    }

    SpannableStringBuilder getSpannable(String changeText){
        // For example, 2.0 becomes "2.0M", and the size and color spans target the "M" text. This
        // reads ApplicationConfig.resouce and ApplicationConfig.context.
        changeText = changeText + "M";
        SpannableText spannableText = new SpannableText(changeText);
        spannableText.getSizeSpannable((int)ApplicationConfig.resouce.getDimension(R.dimen.dp_14) , "M")
                .getColorSpannable(ContextCompat.getColor(ApplicationConfig.context , R.color.six_content) , "M");
        return spannableText.builder();
    }

    /**
     * 日期有值时返回"0"，否则返回空串
     */
    public String checkEndData(String endDate){
        // An empty value and the string "0" both count as no date. The "0" result is a flag that
        // subclasses test before they format the date.
        if(!StringUtils.isEmpty(endDate) && !endDate.equals("0")){
            return "0";
        }
        return "";
    }

    public String getFlowEndDate(){
        return null;
    }

    public enum SIM_TYPE{
        TYPE1(1), TYPE2(2), TYPE3(3), TYPE31(31), TYPE33(33), TYPE34(34);

        public final int type;

        SIM_TYPE(int type){
            this.type = type;
        }

        public int getType(){
            return type;
        }
    }
}
