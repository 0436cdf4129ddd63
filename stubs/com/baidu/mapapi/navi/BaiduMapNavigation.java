// Stand-in for the Baidu map SDK's BaiduMapNavigation (not served): opens the vendor's public web
// route page for the option's start and end in a browser (ACTION_VIEW).
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        String url = "http://api.map.baidu.com/direction?origin=latlng:" + option.start.latitude + ","
                + option.start.longitude + "|name:start&destination=latlng:" + option.end.latitude + ","
                + option.end.longitude + "|name:end&mode=driving&region=&output=html&src="
                + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
