/*
 * Resolves the logo URL for a report type from the icon URL configuration and loads it into an
 * ImageView. setReportLogo passes the type to getShareReportLogoUrl. That method builds a fresh
 * IconUrlsConfigLogic on ApplicationConfig.context for each call and maps the type to one config
 * key.
 */
package com.velneria.utils;

import android.content.Context;
import android.widget.ImageView;

import com.android.bht.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.icons.IconUrlsConfigLogic;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;

public class ReportUtils {

    /**
     * 按报告类型加载logo
     */
    public static void setReportLogo(ImageView iv,String type, Context context){
        // A null view skips both the URL lookup and the image load. The same default drawable is
        // passed for both drawable arguments of loadImg.
        if(iv!=null){
            String url = getShareReportLogoUrl(type);
            ImageLoader.getInstance().loadImg(url, iv, R.drawable.default_show_img,R.drawable.default_show_img, context);
        }
    }

    public static String getShareReportLogoUrl(String type) {
        // An empty type and any type that matches none of the four ReportItem.Type values fall
        // back to the same key as the final else.
        if (StringUtils.isEmpty(type)){
            return new IconUrlsConfigLogic(ApplicationConfig.context).getUrl4Key("bht1");
        }else{
            if(ReportItem.Type.R.getType().equals(type)){
                return new IconUrlsConfigLogic(ApplicationConfig.context).getUrl4Key("bht4");
            }else if(ReportItem.Type.A.getType().equals(type)){
                return new IconUrlsConfigLogic(ApplicationConfig.context).getUrl4Key("bht3");
            }else if(ReportItem.Type.X.getType().equals(type)){
                return new IconUrlsConfigLogic(ApplicationConfig.context).getUrl4Key("bht6");
            }else if(ReportItem.Type.T.getType().equals(type)){
                return new IconUrlsConfigLogic(ApplicationConfig.context).getUrl4Key("bht5");
            }else{
                return new IconUrlsConfigLogic(ApplicationConfig.context).getUrl4Key("bht1");
            }
        }
    }
}
