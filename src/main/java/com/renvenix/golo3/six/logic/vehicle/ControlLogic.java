/*
 * Sends vehicle remote-control, order, mobile-binding and payment-password requests and reports
 * each outcome as an event. Every public method builds a parameter map and hands it to the
 * inherited goloInterface as a GET or POST to an InterfaceConfig address. In the response callback
 * it calls fireEvent with one of the int constants, the error code as a string, and a payload. The
 * class declares no fields of its own; the only values read from outside the arguments are the
 * user ID in carControlChangeBindMobile and the device identifiers in checkMobile. The payload
 * varies by method: some fire the parsed body, others only the server message.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlInfo;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInformation;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 车辆远程控制
 */
public class ControlLogic extends BaseLogic {

    /** 获取车辆远程控制信息 */
    public static final int VEHICLE_CONTROL_INFO = 1;

    /** 车辆远程控制信息获取验证码 */
    public static final int VEHICLE_CONTROL_VERIFICATIONCODE = 2;

    /** 车辆远程控制执行命令 */
    public static final int VEHICLE_CONTROL_EXECUTE = 3;

    /** 车辆远程控制超级试用 */
    public static final int VEHICLE_CONTROL_STARTTRIAL = 4;

    /** 创建远程控制服务订单 */
    public static final int VEHICLE_CONTROL_CREATE_ORDER = 5;

    /** 显示远程控制服务订单用户信息确认 */
    public static final int VEHICLE_CONTROL_COFIRM_MOBILE = 6;

    /** 绑定手机验证码校验 */
    public static final int VEHICLE_CONTROL_CHANGE_BIND_MOBILE = 7;

    /**
     * 校验手机绑定
     */
    public static final int VEHICLE_CONTROL_CHECK_MOBILE = 8;

    /**
     * 车控支付，校验是否绑定了支付密码
     */
    public static final int VEHICLE_CONTROL_BIND_PSW = 10;
    /**
     * 车控校验密码
     */
    public static final int VEHICLE_CONTROL_PAY_CHECK = 11;
    /**
     * 车控设置新密码
     */
    public static final int VEHICLE_CONTROL_SET_PSW = 12;

    /**
     * Event code for getVerifyRequest, whose payload is the server message.
     */
    public static final int VEHICLE_CONTROL_VERIFYREQUEST = 16;

    public ControlLogic(Context context) {
        super(context);
    }

    /**
     * Description:获取车辆远程控制信息 <br>
     * @param serial_no 设备号
     * @param mine_car_id 车辆ID
     */
    public void getVehicleControlInfo(String serial_no, String mine_car_id) {
        // The car ID goes out under the key minecar_id here and in vehicleControlStartTrial, but
        // as mine_car_id in vehicleControlExecute.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serial_no", serial_no);
        params.put("minecar_id", mine_car_id);
        goloInterface.getServer(InterfaceConfig.CAR_CONTROL_GET_CAR_CONTROL_SUPPORT_ITEMS, params, new BaseInterface.HttpResponseEntityCallBack<VehicleControlInfo>() {

            @Override
            public void onResponse(int errorCode, String message, VehicleControlInfo datas) {
                // Fires for every response, success or not, so listeners must check the code
                // string before using the VehicleControlInfo payload.
                fireEvent(VEHICLE_CONTROL_INFO, String.valueOf(errorCode), datas);
            }
        });
    }

    /**
     * Description: 重新获取验证码<br>
     * @param serial_no 设备号
     */
    public void vehicleControlGetVerificationCode(String serial_no) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serial_no", serial_no);
        goloInterface.getServer(InterfaceConfig.CAR_CONTROL_GET_VALIDATE_CODE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorCode, String message, JSONObject datas) {
                // The payload becomes "code&timestamp". For example, validate_code "8812" and
                // timestamp "99" give "8812&99". With no body, or with neither field present,
                // listeners get null.
                String temp = null;
                // String.valueOf turns a null body into the text null instead of throwing, so
                // logging is done before the null check.
                ErrorLogUtils.log("远程控制", "vehicleControlGetVerificationCode" + String.valueOf(datas), "end");
                if (datas != null) {
                    try {

                        if (datas.has("validate_code") && !StringUtils.isEmpty(datas.optString("validate_code"))) {
                            temp = datas.optString("validate_code");
                        }
                        // The timestamp is appended only after a code was found, so a body with a
                        // timestamp but no validate_code still yields null.
                        if (temp != null && datas.has("timestamp") && !StringUtils.isEmpty(datas.optString("timestamp"))) {
                            temp = temp + "&" + datas.optString("timestamp");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                fireEvent(VEHICLE_CONTROL_VERIFICATIONCODE, String.valueOf(errorCode), temp);

            }
        });
    }

    /**
     * Description: 执行远控命令<br>
     * @param serial_no 设备号
     * @param mine_car_id 车辆ID
     * @param id 指令类型代码（请求中固定发送 "32"）
     * @param content 发送内容,对应车辆控制命令
     * @param validate_code 远程控制密码
     */
    public void vehicleControlExecute(String serial_no, String mine_car_id, String id, String content, String validate_code) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serial_no", serial_no);
        params.put("mine_car_id", mine_car_id);
        params.put("id", "32");
        params.put("content", content);
        params.put("validate_code", validate_code);
        goloInterface.getServer(InterfaceConfig.CAR_CONTROL_SEND_CAR_CONTROL_COMMAND, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorCode, String message, JSONObject datas) {
                // Only the server message is forwarded and the JSON body is dropped, so a
                // VEHICLE_CONTROL_EXECUTE listener receives a String.
                fireEvent(VEHICLE_CONTROL_EXECUTE, String.valueOf(errorCode), message);
            }
        });
    }

    /**
     * Description: 开始超级试用<br>
     * @param serial_no 设备号
     * @param mine_car_id 车辆ID
     */
    public void vehicleControlStartTrial(String serial_no, String mine_car_id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serial_no", serial_no);
        params.put("minecar_id", mine_car_id);
        goloInterface.getServer(InterfaceConfig.CAR_CONTROL_PROBATION_CAR_CONTROL, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorCode, String message, JSONObject datas) {
                // As with execution, the payload is the message text, not the body.
                fireEvent(VEHICLE_CONTROL_STARTTRIAL, String.valueOf(errorCode), message);
            }
        });
    }

    /**
     * Description: 提交订单获取订单ID <br>
     * @param params 订单参数
     */
    public void submitOrder(HashMap<String, String> params) {
        goloInterface.postServer(InterfaceConfig.ORDER_CREATE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorCode, String message, JSONObject data) {
                try {
                    // optString yields an empty string when order_id is absent, so a missing ID
                    // still fires here with "". A null body throws NullPointerException, and the
                    // catch then fires the message under the same event code, so the payload may
                    // be either an order ID or a message.
                    String orderid = data.optString("order_id");
                    fireEvent(VEHICLE_CONTROL_CREATE_ORDER, String.valueOf(errorCode), orderid);
                } catch (Exception e) {
                    e.printStackTrace();
                    fireEvent(VEHICLE_CONTROL_CREATE_ORDER, String.valueOf(errorCode), message);
                }
            }
        });

    }

    /**
     * Description:获取用户信息，进行用户确认操作<br>
     */
    public void verify(boolean iseused, boolean isvalidate,boolean iseused_pay) {
        HashMap<String, String> params = new HashMap<String, String>();
        goloInterface.getServer(InterfaceConfig.USER_GET_CONTACT, params, new BaseInterface.HttpResponseEntityCallBack<ContactInformation>() {

            @Override
            public void onResponse(int errorCode, String message, ContactInformation datas) {
                // The contact details are fired under VEHICLE_CONTROL_COFIRM_MOBILE for every
                // response, so listeners check the code before reading them.
                fireEvent(VEHICLE_CONTROL_COFIRM_MOBILE, String.valueOf(errorCode), datas);
            }
        });
    }

    /**
     * Description:校验更换绑定手机的验证码<br>
     */
    public void carControlChangeBindMobile(String serial_no, String mobile_code, String code) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The user ID is read from the UserInfoManager singleton when the request is built, not
        // when the response arrives.
        String user_id = UserInfoManager.getInstance().getUserId();

        params.put("user_id", user_id);
        params.put("serial_no", serial_no);
        params.put("mobile_code", mobile_code);
        params.put("code", code);
        goloInterface.getServer(InterfaceConfig.CAR_CONTROL_VALIDATE_CHANGE_MOBILE_CODE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorCode, String message, JSONObject datas) {
                fireEvent(VEHICLE_CONTROL_CHANGE_BIND_MOBILE, String.valueOf(errorCode), message);
            }
        });

    }

    /**
     * Description:校验手机绑定<br>
     * @param serial_no 设备号
     */
    public void checkMobile(String serial_no, Context context) {
        // The Context argument, not the constructor's, supplies the telephony service and content
        // resolver. Callers must hold READ_PHONE_STATE, since getDeviceId throws SecurityException
        // without it and nothing here catches that.
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = phone.getDeviceId();
        // When no device ID comes back, the Android ID is sent as the mobile code instead.
        if (StringUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // A 14-character ID is padded to 15 by appending "0". Any other length, and an empty
        // value, is sent unchanged.
        if (!StringUtils.isEmpty(imei) && imei.length() == 14) {
            imei += "0";
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serial_no", serial_no);
        params.put("mobile_code", imei);
        goloInterface.getServer(InterfaceConfig.CAR_CONTROL_VALIDATE_MOBILE_BINDING, params, new BaseInterface.HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int errorCode, String message, String data) {
                // Any non-zero error code replaces the server data with "1", so on failure
                // listeners get "1" rather than null or the server's value.
                if (errorCode != 0)
                    data = "1";
                fireEvent(VEHICLE_CONTROL_CHECK_MOBILE, String.valueOf(errorCode), data);
            }
        });
    }

    /**
     * Description: 注册发验证码<br>
     * @param mobile 手机号
     */
    public void getVerifyRequest(String mobile) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The language is fixed to zh and the phone number travels under the key keyword.
        params.put("lang", "zh");
        params.put("keyword", mobile);
        goloInterface.postServer(InterfaceConfig.VERIFY_REQUEST_SEND_CODE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorCode, String message, JSONObject data) {
                fireEvent(VEHICLE_CONTROL_VERIFYREQUEST, String.valueOf(errorCode), message);
            }
        });
    }

    /**
     * Sends the caller's map unchanged by GET and fires the String data as is under
     * VEHICLE_CONTROL_BIND_PSW.
     */
    public void isBindPsw(Map<String, String> params) {
        goloInterface.getServer(InterfaceConfig.UBIND_IS_PAYWORD, params, new BaseInterface.HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int errorCode, String message, String data) {
                fireEvent(VEHICLE_CONTROL_BIND_PSW, String.valueOf(errorCode), data);
            }
        });
    }

    /**
     * Posts the caller's parameters and fires two payload values in order: the message, then the
     * JSON body.
     */
    public void payCheck(Map<String, String> params) {
        goloInterface.postServer(InterfaceConfig.PAY_CHECK, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorCode, String message, JSONObject data) {
                fireEvent(VEHICLE_CONTROL_PAY_CHECK, String.valueOf(errorCode), message, data);
            }
        });
    }

    /**
     * Shares VEHICLE_CONTROL_SET_PSW with setControlNewPswOld, so listeners cannot tell the two
     * apart by event code. Here the second payload value is a String; there it is a JSONObject.
     */
    public void setControlNewPsw(Map<String, String> params) {
        goloInterface.postServer(InterfaceConfig.UBIND_FIND_PAYWORD, params, new BaseInterface.HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int errorCode, String message, String data) {
                fireEvent(VEHICLE_CONTROL_SET_PSW, String.valueOf(errorCode), message, data);
            }
        });
    }

    /**
     * Posts to UBIND_SET_PAYWORD rather than UBIND_FIND_PAYWORD, then fires the message and the
     * JSON body under the shared VEHICLE_CONTROL_SET_PSW code.
     */
    public void setControlNewPswOld(Map<String, String> params) {
        goloInterface.postServer(InterfaceConfig.UBIND_SET_PAYWORD, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorCode, String message, JSONObject data) {
                fireEvent(VEHICLE_CONTROL_SET_PSW, String.valueOf(errorCode), message, data);
            }
        });
    }

}
