/*
 * Static helpers that build Intents and open app or system screens: web pages, the image viewer
 * and picker, SMS and the dialer, login, chat, report pages, map navigation, APK install, and the
 * main screen on a chosen tab. Many entry points funnel into shared helpers. Both startWebView
 * forms end in the entity-based one. The consultation helpers turn raw string lists into calls to
 * startImageView and startLocation. startChat and startUserInfo4Consultation first call
 * startLoginActivity and go on only when it returns false, meaning the user is already logged in.
 * Nothing is kept between calls; login state comes from UserInfoManager.
 */
package com.renvenix.golo3.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.control.SuperActivity;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.velneria.activity.SelectPicActivity;
import com.velneria.activity.UrlWebViewActivity;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.login.LoginRegisterActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.map.LocationMapActivity;
import com.velneria.activity.message.FriendDetailActivity;
import com.velneria.activity.mine.PersonalInfoActivity;
import com.velneria.activity.report.ReportWebViewActivity;
import com.velneria.activity.trip.activity.AITWebViewActivity;
import com.velneria.utils.MapUri;
import com.velneria.utils.MapUriDescriptionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;
import message.model.MessageObj;

/**
 * Golo3 跳转管理类
 */
public class GoloIntentManager {

    /**
     * 跳转定位界面，显示一个地址
     */
    public static void startLocation(Context context, LcLatlng latlng){
        LocationMapActivity.skipByLocation(context, latlng.getLatitude(), latlng.getLongitude());
    }

    /**
     * 跳转到网页界面
     */
    public static void startWebView(Context context, WebViewEntity model) {
        // The whole WebViewEntity travels under the "entity" extra; the title/URL overload below
        // just packs its two strings into a new entity and delegates here.
        Intent intent = new Intent(context, UrlWebViewActivity.class);
        intent.putExtra("entity", model);
        context.startActivity(intent);
    }
    /**
     * 跳转到网页界面
     * @param context
     * @param title 标题
     * @param url 链接
     */
    public static void startWebView(Context context, String title, String url){
        WebViewEntity entity = new WebViewEntity();
        entity.setTitle(title);
        entity.setUrl(url);
        startWebView(context, entity);
    }

    public static void startImageView(Context context, ArrayList<MessageObj> mesList,int position) {
        // Although the action is VIEW, setClass makes the intent explicit, so
        // ShowImageDetailActivity always handles it. The list goes under "BUNDLE" and the starting
        // index under "IMAGEPOSITION".
        Intent tmpIntent = new Intent(Intent.ACTION_VIEW);
        tmpIntent.putExtra("BUNDLE", mesList);
        tmpIntent.putExtra("IMAGEPOSITION", position);
        tmpIntent.setClass(context, ShowImageDetailActivity.class);
        context.startActivity(tmpIntent);
    }

    public static void startSelectImageView(Activity activity, int requestCode, int type, int maxNum){
        // The picked images come back through the activity's onActivityResult with requestCode.
        // Every picker overload sends "getPicType" and "maxNum", and the others add only sizing
        // extras.
        Intent intent = new Intent(activity, SelectPicActivity.class);
        intent.putExtra("getPicType", type);
        intent.putExtra("maxNum", maxNum);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSelectImageView(Activity activity, int requestCode, int type, int maxNum, int scale_size, int sample_size){
        Intent intent = new Intent(activity, SelectPicActivity.class);
        intent.putExtra("getPicType", type);
        intent.putExtra("maxNum", maxNum);
        intent.putExtra("scale_size", scale_size);
        intent.putExtra("sample_size", sample_size);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSelectImageView(Activity activity, int requestCode, int type, int maxNum, double scaleRate){
        Intent intent = new Intent(activity, SelectPicActivity.class);
        intent.putExtra("getPicType", type);
        intent.putExtra("maxNum", maxNum);
        // The double is narrowed to float before going under "flag", so this extra has the same
        // type as in the Fragment overload that takes a float.
        intent.putExtra("flag", (float)scaleRate);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSelectImageView(Fragment fragment, int requestCode, int type, int maxNum){
        // getActivity() is null while the fragment is not attached. The result is delivered to the
        // fragment's own onActivityResult, not to its activity.
        Intent intent = new Intent(fragment.getActivity(), SelectPicActivity.class);
        intent.putExtra("getPicType", type);
        intent.putExtra("maxNum", maxNum);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startSelectImageView(Fragment fragment, int requestCode, int type, int maxNum, float scaleRate){
        Intent intent = new Intent(fragment.getActivity(), SelectPicActivity.class);
        intent.putExtra("getPicType", type);
        intent.putExtra("maxNum", maxNum);
        intent.putExtra("flag", scaleRate);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转默认短信收件箱，携带内容
     */
    public static void startPhoneMessege(Context context, List<MobileEntity> datas, String message){
        // Builds a semicolon-separated recipient string. For example, mobiles "123" and "456" give
        // "123;456;" with a trailing separator, and an empty list gives "smsto:" with no
        // recipient.
        String numbers = "";
        for (int i = 0; i < datas.size(); i++) {
            MobileEntity entity = datas.get(i);
            numbers += entity.getMobile() + ";";
        }

        //调短信
        Uri smsToUri = Uri.parse("smsto:" + numbers);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);

        // The message goes under "sms_body" so the messaging app opens with the text filled in.
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
    }

    public static void startPhone(Context context, String phone){
        // ACTION_DIAL only opens the dialer with the number entered; unlike actionCall, it does
        // not place the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone));
        context.startActivity(callIntent);
    }

    /**
     * 跳转登录界面
     * @param superActivity
     * @return true 已跳转到登录界面 || false 当前已登录
     */
    public static boolean startLoginActivity(SuperActivity superActivity){
        // Returns true when a login screen was opened, false when the user is already logged in.
        // Callers treat false as permission to continue.
        boolean isOpen = false;
        UserInfoManager manager = UserInfoManager.getInstance();
        if(!manager.checkIsLogin()) {
            isOpen = true;
            // If a saved account name exists, the plain login screen is shown; otherwise the
            // login/register screen is shown.
            if (!StringUtils.isEmpty(manager.getShowAcount())) {
                superActivity.showActivity(LoginActivity.class);
            }else{
                superActivity.showActivity(LoginRegisterActivity.class);
            }
        }
        return isOpen;
    }

    /**
     * 资讯页面跳转用户信息， userId = 当前登录userId 跳转自己的信息
     */
    public static void startUserInfo4Consultation(String userId, String userName, String headUrl, BaseActivity superActivity){
        // An empty id shows a failure toast and stops before any login check is made.
        if(StringUtils.isEmpty(userId)){
            superActivity.showToast("查看用户信息失败");
        }else if(!startLoginActivity(superActivity)){
            // Compares against the logged-in user id to choose between the user's own profile and
            // a stranger's detail page.
            if(userId.equals(UserInfoManager.getInstance().getUserId())){
                superActivity.showActivity(PersonalInfoActivity.class);
            }else{
                // Any open FriendDetailActivity is finished first, so the new detail page replaces
                // it instead of stacking on top.
                superActivity.finishActivity(FriendDetailActivity.class);
                MessageTool.StartStrangerFriendDetail(superActivity, userId, userName, headUrl);
            }
        }
    }

    /**
     * 资讯页面点击图片查看
     */
    public static void showImage4Consultation(Context context, List<List<String>> info, int position){
        //每项中第一个为缩略图，第二个为原图
        ArrayList<MessageObj> mesList = new ArrayList<MessageObj>(info.size());
        // Each inner list must hold at least two items, the thumbnail at index 0 and the original
        // at index 1; a shorter list throws IndexOutOfBoundsException.
        for (List<String> mess : info) {
            MessageObj obj = new MessageObj();
            obj.setUri(mess.get(1));
            obj.setThumb(mess.get(0));
            mesList.add(obj);
        }
        startImageView(context, mesList, position);
    }

    /**
     * 跳转定位界面，显示一个地址
     */
    public static void startLocation4Consultation(Context context, List<String> location){
        LcLatlng latlng = new LcLatlng();
        // Index 0 is read as latitude and index 1 as longitude. Text that is not a number throws
        // NumberFormatException, which is not caught here.
        latlng.setLatitude(Double.parseDouble(location.get(0)));
        latlng.setLongitude(Double.parseDouble(location.get(1)));
        startLocation(context, latlng);
    }

    public static void startReportWebView(Context mContext, ReportItem item, boolean isCheckPay){
        Intent intent = new Intent();
        intent.putExtra("entity", item);

        // When isCheckPay is true the report opens in AITWebViewActivity, otherwise in
        // ReportWebViewActivity. Both receive the item under "entity".
        if(isCheckPay){
            intent.setClass(mContext, AITWebViewActivity.class);
        }else{
            intent.setClass(mContext, ReportWebViewActivity.class);
        }

        mContext.startActivity(intent);
    }
    /**
     * Same choice as the overload above, with the car brand added under "car_brand".
     */
    public static void startReportWebView(Context mContext, ReportItem item, String car_brand, boolean isCheckPay){
        Intent intent = new Intent();
        intent.putExtra("entity", item);
        intent.putExtra("car_brand", car_brand);
        if(isCheckPay){
            intent.setClass(mContext, AITWebViewActivity.class);
        }else{
            intent.setClass(mContext, ReportWebViewActivity.class);
        }

        mContext.startActivity(intent);
    }

    public static void startChat(SuperActivity superActivity, String userId, String userName){
        // Wraps one user as a single-type chat room and hands it to the ChatRoom overload, which
        // does the login check.
        ChatRoom chatRoom = new ChatRoom(userId, userName, MessageParameters.Type.single);
        startChat(superActivity, chatRoom);
    }

    public static void startChat(SuperActivity superActivity, ChatRoom chatRoom){
        if(!startLoginActivity(superActivity)){
            // Finishes any existing MessageActivity first, so only one chat screen is open at a
            // time.
            superActivity.finishActivity(MessageActivity.class);
            Intent intent = new Intent(superActivity, MessageActivity.class);
            intent.putExtra("ChatRoom", chatRoom);
		    intent.putExtra("Conversation", "Conversation");
		    intent.putExtra("Roles", MessageContent.ROSTER_STRANGER);//ROSTER_STRANGER在资讯页面，默认都为非好友

            superActivity.showActivity(intent);
        }
    }

    public static void startUri(Context aty, String uri) {
        startUri(aty, Uri.parse(uri));
    }

    public static void startUri(Context aty, Uri uri) {
        // Any failure to start the activity, such as no app handling the URI, is caught and its
        // message shown as a toast instead of crashing.
        try {
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            aty.startActivity(it);
        } catch (Exception e) {
            Utils.showToast(aty, e.getMessage());
        }
    }

    /**
     * <p>
     * 功能描述：判断手机GPS是否开启
     * </p>
     *
     * @param context
     * @return true表示开启
     */
    public static boolean isOpenGps(Context context) {
        // 获取位置管理服务
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Returns true when either the GPS or the network provider is enabled, so network-only
        // location counts as on.
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * <p>
     * 功能描述：开启手机GPS
     * </p>
     *
     * @param context
     */
    public static void openGPS(Context context) {
        // Sends a broadcast through a PendingIntent to the system settings widget provider, using
        // the fixed category and data set below. A CanceledException is only printed.
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 功能描述：导航
     * </p>
     *
     * @param context
     * @param sLat
     * @param sLon
     * @param eLat
     * @param eLon
     *            终点经纬度
     * @return
     */

    public static boolean navi(Context context, double sLat, double sLon,
                               String eLat, String eLon) {
        LcLatlng startPoint = new LcLatlng(sLat, sLon);
        // The end point comes in as strings and uses LcLatlng's string constructor; both points
        // then go to the overload below.
        LcLatlng endPoint = new LcLatlng(eLat, eLon);
        return navi(context, startPoint, endPoint);
    }

    /**
     * 第三方导航
     *
     * @param context
     * @param sPoint
     *            起点
     * @param ePoint
     *            终点
     */
    public static boolean navi(Context context, LcLatlng sPoint,
                               LcLatlng ePoint) {
        // result stays false if anything in the block throws, because the catch is empty. True
        // only means startMapUri returned without an exception.
        boolean result = false;
        try {
            MapUri mapUri = new MapUri(context, 0);// 启动地图（第三方APP）
            MapUriDescriptionInfo mapDesInfo = new MapUriDescriptionInfo();// 创建地图描述信息
            // Both points are marked as BD09 coordinates and labelled; the caller's LcLatlng
            // objects are changed in place.
            sPoint.setType(LcLatlng.MAP_POINT_BD09);
            ePoint.setType(LcLatlng.MAP_POINT_BD09);
            sPoint.setDescription("起点");
            ePoint.setDescription("终点");
            mapDesInfo.setsPoint(sPoint);
            mapDesInfo.setePoint(ePoint);

            mapDesInfo.setCityName("");
            mapDesInfo.setsAddress("起点");
            mapDesInfo.seteAddress("终点");
            mapDesInfo.setLineType("0");
            mapDesInfo.setMode(MapUri.MODE_DRIVING);
            // The app name resource is passed as the source of the navigation request.
            mapDesInfo.setSrc(context.getString(R.string.app_name));

            mapUri.startMapUri(mapDesInfo);// 启动地图
            result = true;
        } catch (Exception e) {

        }

        return result;
    }

	/*
     * 直接拨打电话
	 */

    public static void actionCall(Context aty, String number) {
        // ACTION_CALL places the call at once, which on Android needs the CALL_PHONE permission.
        // NEW_TASK lets it start from a non-activity context.
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aty.startActivity(call);
    }

    /**
     * <p>
     * 功能描述：打开邮件发送界面
     * </p>
     *
     * @param uri
     */
    public static void startEmail(Activity aty, Uri uri) {
        // If no app handles the SENDTO URI, the exception is caught and a not-found toast is
        // shown.
        try {
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            aty.startActivity(it);
        } catch (Exception e) {
            Utils.showToast(aty, R.string.pre_not_found_app);
        }
    }

    /***
     * 安装APK
     */
    public static void installApk(Context context,
                                  File apkFile, final BaseInterface.HttpResponseEntityCallBack<String> callBack) {
        // Each of the three checks reports its own ServerReturnCode through callBack and returns
        // before any intent is built. callBack itself is not null-checked.
        if (null == apkFile) {
            callBack.onResponse(ServerReturnCode.OBJECT_IS_NULL, "apkFile is null", "");
            return;
        }
        if (!apkFile.exists()) {
            callBack.onResponse(ServerReturnCode.FILE_NOT_EXISTS,"[" + apkFile.getPath() + "] not exists" ,"");

            return;
        }

        if(!apkFile.isFile()){
            callBack.onResponse(ServerReturnCode.IS_NOT_FILE_TYPE,"[" + apkFile.getPath() + "] is not file type" ,"");
            return ;
        }

        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the installer open the FileProvider content URI, and NEW_TASK
            // allows starting from any context.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加临时权限
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                Uri contentUri = FileProvider.getUriForFile(context, ApplicationConfig.packageName + ".fileprovider", apkFile);
                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                if (Build.VERSION.SDK_INT >= 26) {
                    // On API 26 and above, if this app may not install packages, a toast names the
                    // app's label and the unknown-sources settings screen opens. The method then
                    // returns without installing and without calling callBack, so the caller must
                    // invoke it again after the user allows it.
                    boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                    if (!hasInstallPermission) {
                        PackageManager pm = context.getPackageManager();
                        PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                        int lableRes = info.applicationInfo.labelRes;
                        Utils.showToast(context, "请先设置["+ context.getString(lableRes) + "]允许安装未知来源");
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    }
                }
            } else {
                installIntent.setDataAndType(Uri.parse("file://" + apkFile.getAbsolutePath()), "application/vnd.android.package-archive");
            }

            // The installer is started only if some activity resolves the intent; otherwise
            // nothing happens and callBack is not called.
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(installIntent, 0);
            if(list.size() > 0) {
                context.startActivity(installIntent);
            }

        } catch (Exception e) {
            // Any exception in the block, for example from FileProvider or getPackageInfo, is
            // reported with code -9991 and the exception message.
            callBack.onResponse(-9991,"apkFile install exception:" + e.getMessage(),"");
        }
    }

    /**
     * 跳转主页面，车辆 tag
     * @param superActivity
     * @param bundle
     */
    public static void startMain4Car(BaseActivity superActivity, Bundle bundle){
        // Each startMain4 method passes a fixed tag string spelled exactly as shown, here
        // "CarHanlder".
        startMain(superActivity, "CarHanlder", bundle);
    }

    /**
     * 跳转主页面，行程 tag
     * @param superActivity
     * @param bundle
     */
    public static void startMain4Trip(BaseActivity superActivity, Bundle bundle){
        startMain(superActivity, "TripHanlder", bundle);
    }

    /**
     * 跳转主页面，消息 tag
     * @param superActivity
     * @param bundle
     */
    public static void startMain4Msg(BaseActivity superActivity, Bundle bundle){
        startMain(superActivity, "MsgHanlder", bundle);
    }

    /**
     * 跳转主页面，我的 tag
     * @param superActivity
     * @param bundle
     */
    public static void startMain4Mine(BaseActivity superActivity, Bundle bundle){
        startMain(superActivity, "MineHanlder", bundle);
    }

    private static void startMain(BaseActivity superActivity, String tag, Bundle bundle){
        // NEW_TASK is set on the intent, and the chosen tab name travels under the "tag" extra.
        Intent intent = new Intent(superActivity, GoloMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tag", tag);
        // Because putExtras runs after putExtra, a "tag" entry inside the bundle would overwrite
        // the tab tag; a null bundle sends only "tag".
        if(bundle != null){
            intent.putExtras(bundle);
        }
        superActivity.showActivity(intent);
        // Runs after the main screen has been shown, passing GoloMainActivity to
        // finishOtherActivity.
        superActivity.finishOtherActivity(GoloMainActivity.class);
    }
}
