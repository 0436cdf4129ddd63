/*
 * Wraps the car-sharing server endpoints: each public method posts its parameters to one query
 * string through BasePHPLogic's post helpers and returns at once. From the asynchronous callback
 * it logs the raw reply and passes a result to fireEvent under one of the event-id constants
 * below. List calls turn a JSON array into RentCarInfo or RentDetailInfo objects, and single-car
 * calls parse one JSONObject. File calls read a ServerBean body, and the rest forward only the
 * reply code and message. The payload's type depends on the branch taken, so a listener must check
 * the code string before casting it.
 */
package com.renvenix.golo3.six.logic.rent;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.ServerBean;
import com.renvenix.golo3.six.logic.BasePHPLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.six.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class keeps no fields besides the constant event ids, so one instance can issue several
 * requests, and each result is told apart only by its event id.
 */
public class CarShareLogic extends BasePHPLogic {
    /**
     * share_mine_car :{code:"msg"}
     */
    public static final int SHARE_MINE_CAR = 1;
    /**
     * get_mine_rent_carlist: data RentCarInfo.class
     */
    public static final int GET_MINE_RENT_CARLIST = 2;
    /**
     * get_mine_borrow_carlist: data RentCarInfo.class
     */
    public static final int GET_MINE_BORROW_CARLIST = 3;
    /**
     * upload_car_picture: code and msg from the server response
     */
    public static final int UPLOAD_CAR_PICTURE = 4;
    /**
     * Event id used by getNearByShareCarlist; like the ids above, it is the first argument to
     * fireEvent and names the request a result belongs to.
     */
    public static final int GET_NEARBY_SHARE_CARLIST = 5;
    /**
     * Event id fired by getCarInfoByCarOldID, with a RentCarInfo on success or a String message
     * otherwise.
     */
    public static final int GET_CARINFO_BY_OLDID = 6;

    /**
     * Event id fired by releaseShareCar, always with the reply message as payload.
     */
    public static final int RELEASE_CAR = 7;

    /**
     * Event id fired by upDateCarInfo after its multipart post.
     */
    public static final int UPDATE_CARINFO = 8;

    /**
     * Event id fired by getDetailRentCarlist, whose success payload is a MultiItemEntity list
     * rather than RentCarInfo.
     */
    public static final int GET_DETAIL_RENTLIST = 9;
    /**
     * The ids jump from 9 to 16 here; any new id must differ from every other id in this class,
     * since fireEvent sees nothing else to tell results apart.
     */
    public static final int GET_CARINFO_BY_CARID = 16;
    public static final int USER_RESERVED_CAR = 17;
    public static final int OWNER_UPDATE_CARSTATUS = 18;
    public static final int USER_UPDATE_CARSTATUS = 19;

    /**
     * The context goes to BasePHPLogic; the callbacks below read their error text from
     * ApplicationConfig.context instead.
     */
    public CarShareLogic(Context context) {
        super(context);
    }

    /**
     * The reply body is only logged; the event carries the reply code as a string and the message
     * whatever the code is.
     */
    public void shareMineCar(Map<String, String> params) {
        postServerJson("mod=index&code=ShareCar", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int i, String s, JSONObject serverBean) {
                L.e("dev_user", "共享我的车辆接口 code =" + i + " msg=" + s + " jsonObject=" + (null == serverBean ? "null" : serverBean.toString()));
                fireEvent(SHARE_MINE_CAR, String.valueOf(i), s);
            }
        });
    }

    /**
     * Posts to MyCarList and reports one of three outcomes: code 0 with a RentCarInfo list,
     * NO_DATA with the message, or the failure code with a null payload.
     */
    public void getMineRentCarlist(Map<String, String> params) {
        posServerJsonArray("mod=index&code=MyCarList",
                params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
                    @Override
                    public void onResponse(int code, String msg, JSONArray jsonObject) {
                        L.e("dev_user", "获取我出租的车辆接口 code =" + code + " msg=" + msg + " jsonObject=" + (null == jsonObject ? "null" : jsonObject.toString()));
                        // Stays null when code is non-zero, so a failed call fires the server code
                        // with a null list and the message is not passed on.
                        List<RentCarInfo> mRentCarList = null;
                        // A code of 0 with a null or empty array is reported as NO_DATA with the
                        // message as payload, not as an empty list.
                        if (0 == code) {
                            if (null != jsonObject && jsonObject.length() > 0) {
                                mRentCarList = new ArrayList<>();
                                for (int i = 0; i < jsonObject.length(); i++) {
                                    JSONObject mJsonObject = null;
                                    try {
                                        mJsonObject = (JSONObject) jsonObject.get(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Each entry is turned back into JSON text and parsed again;
                                    // entries that parse to null are skipped, so an array of three
                                    // with one unparsable entry yields a two-item list, and
                                    // all-unparsable entries yield an empty list with code 0.
                                    RentCarInfo mRentCarInfo = FastJsonTools.parseObject(mJsonObject.toString(), RentCarInfo.class);
                                    if (null != mRentCarInfo) {
                                        mRentCarList.add(mRentCarInfo);
                                    }
                                }
                            } else {
                                fireEvent(GET_MINE_RENT_CARLIST, String.valueOf(ServerReturnCode.NO_DATA), msg);
                                // Returning here keeps the final fireEvent from sending a second
                                // event for the same reply.
                                return;
                            }
                        }
                        fireEvent(GET_MINE_RENT_CARLIST, String.valueOf(code), mRentCarList);
                    }
                });
    }

    /**
     * Same flow as getMineRentCarlist against MyRentCarList, differing only in the endpoint and
     * event id; keep the array-parsing loops of the list methods in step when changing one.
     */
    public void getMineBorrowCarlist(Map<String, String> params) {
        posServerJsonArray("mod=index&code=MyRentCarList",
                params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
                    @Override
                    public void onResponse(int code, String msg, JSONArray jsonObject) {
                        L.e("dev_user", "获取我借的车辆列表接口 code =" + code + " msg=" + msg + " jsonObject=" + (null == jsonObject ? "null" : jsonObject.toString()));
                        List<RentCarInfo> mRentCarList = null;
                        if (0 == code) {
                            if (null != jsonObject && jsonObject.length() > 0) {
                                mRentCarList = new ArrayList<>();
                                for (int i = 0; i < jsonObject.length(); i++) {
                                    JSONObject mJsonObject = null;
                                    try {
                                        mJsonObject = (JSONObject) jsonObject.get(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    RentCarInfo mRentCarInfo = FastJsonTools.parseObject(mJsonObject.toString(), RentCarInfo.class);
                                    if (null != mRentCarInfo) {
                                        mRentCarList.add(mRentCarInfo);
                                    }
                                }
                            } else {
                                fireEvent(GET_MINE_BORROW_CARLIST, String.valueOf(ServerReturnCode.NO_DATA), msg);
                                return;
                            }
                        }
                        fireEvent(GET_MINE_BORROW_CARLIST, String.valueOf(code), mRentCarList);
                    }
                });
    }

    /**
     * Multipart post of the fields and files; here code 0 only means the request went through, and
     * the server's own verdict is inside the body.
     */
    public void uploadCarPicture(Map<String, String> params, final Map<String, File> fileParams) {
        // Unlike the JSON posts, the file uploads pass a full address: the base from
        // lease_path followed by the query.
        postServerWithFile(ApplicationConfig.appInfo.lease_path + "mod=index&code=IdentifyUser", params, fileParams, new BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String jsonObject) {
                L.e("dev_user", "身份认证 + 图片上传接口 " + " jsonObject=" + (null == jsonObject ? "null" : jsonObject));
                if (0 == code) {
                    try {
                        // The body is read as a ServerBean, and its code, not the transport code,
                        // becomes the event code, so a rejected upload reaches listeners with the
                        // server's code and message.
                        ServerBean bean = FastJsonTools.parseObject(jsonObject, ServerBean.class);
                        if (bean == null) {
                            // A body that parses to null is reported as REQUEST_EXCEPTION with the
                            // localized request_exception text.
                            fireEvent(UPLOAD_CAR_PICTURE, String.valueOf(ServerReturnCode.REQUEST_EXCEPTION), ApplicationConfig.context.getString(R.string.request_exception));
                        } else {
                            fireEvent(UPLOAD_CAR_PICTURE, String.valueOf(bean.code), bean.getMsg());
                        }
                    } catch (Exception e) {
                        // A parse that throws gets the same code and text as a null bean, so
                        // listeners cannot tell the two apart.
                        fireEvent(UPLOAD_CAR_PICTURE, String.valueOf(ServerReturnCode.REQUEST_EXCEPTION), ApplicationConfig.context.getString(R.string.request_exception));
                    }
                } else {
                    // A failed request forwards the helper's code and message unchanged.
                    fireEvent(UPLOAD_CAR_PICTURE, String.valueOf(code), msg);
                }
            }
        });
    }

    /**
     * Posts to ShareCarList with caller-supplied parameters and reports results exactly as the
     * other array methods do, under GET_NEARBY_SHARE_CARLIST.
     */
    public void getNearByShareCarlist(Map<String, String> params) {
        posServerJsonArray("mod=index&code=ShareCarList",
                params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
                    @Override
                    public void onResponse(int code, String msg, JSONArray jsonObject) {
                        L.e("dev_user", "根据当前定位获取周围50公里内共享车辆接口 code =" + code + " msg=" + msg + " jsonObject=" + (null == jsonObject ? "null" : jsonObject.toString()));
                        List<RentCarInfo> mRentCarList = null;
                        if (0 == code) {
                            if (null != jsonObject && jsonObject.length() > 0) {
                                mRentCarList = new ArrayList<>();
                                for (int i = 0; i < jsonObject.length(); i++) {
                                    JSONObject mJsonObject = null;
                                    try {
                                        mJsonObject = (JSONObject) jsonObject.get(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    RentCarInfo mRentCarInfo = FastJsonTools.parseObject(mJsonObject.toString(), RentCarInfo.class);
                                    if (null != mRentCarInfo) {
                                        mRentCarList.add(mRentCarInfo);
                                    }
                                }
                            } else {
                                fireEvent(GET_NEARBY_SHARE_CARLIST, String.valueOf(ServerReturnCode.NO_DATA), msg);
                                return;
                            }
                        }
                        fireEvent(GET_NEARBY_SHARE_CARLIST, String.valueOf(code), mRentCarList);
                    }
                });
    }

    /**
     * Posts to CarInfoByOldId and expects a single JSON object rather than an array.
     */
    public void getCarInfoByCarOldID(Map<String, String> params) {
        postServerJson("mod=index&code=CarInfoByOldId", params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject jsonObject) {
                        L.e("dev_user", "根据车辆old ID获取车辆信息 code =" + code + " msg=" + msg + " jsonObject=" + (null == jsonObject ? "null" : jsonObject.toString()));
                        if (0 == code) {
                            if (null != jsonObject) {
                                // Unlike the list methods, the parsed object is sent as is, so a
                                // listener seeing code 0 should still check the payload for null.
                                RentCarInfo mRentCarInfo = FastJsonTools.parseObject(jsonObject.toString(), RentCarInfo.class);
                                fireEvent(GET_CARINFO_BY_OLDID, String.valueOf(code), mRentCarInfo);
                            } else {
                                // A success code with no body becomes NO_DATA with the message, so
                                // the payload is a String on every branch but this success one.
                                fireEvent(GET_CARINFO_BY_OLDID, String.valueOf(ServerReturnCode.NO_DATA), msg);
                            }
                        } else {
                            fireEvent(GET_CARINFO_BY_OLDID, String.valueOf(code), msg);
                        }
                    }
                });
    }

    /**
     * Same shape as getCarInfoByCarOldID against the CarInfo endpoint, firing
     * GET_CARINFO_BY_CARID.
     */
    public void getCarInfoByCarID(Map<String, String> params) {
        postServerJson("mod=index&code=CarInfo", params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject jsonObject) {
                        L.e("dev_user", "根据车辆car ID获取车辆信息 code =" + code + " msg=" + msg + " jsonObject=" + (null == jsonObject ? "null" : jsonObject.toString()));
                        if (0 == code) {
                            if (null != jsonObject) {
                                RentCarInfo mRentCarInfo = FastJsonTools.parseObject(jsonObject.toString(), RentCarInfo.class);
                                fireEvent(GET_CARINFO_BY_CARID, String.valueOf(code), mRentCarInfo);
                            } else {
                                fireEvent(GET_CARINFO_BY_CARID, String.valueOf(ServerReturnCode.NO_DATA), msg);
                            }
                        } else {
                            fireEvent(GET_CARINFO_BY_CARID, String.valueOf(code), msg);
                        }
                    }
                });
    }

    /**
     * releaseShareCar 开始租出
     *
     * @param carId 车id
     */
    public void releaseShareCar(String carId) {
        // Builds its own one-entry parameter map, so callers pass only the car id and the request
        // carries nothing else.
        Map<String, String> mMap = new ArrayMap<>();
        mMap.put("carId", carId);
        postServerJson("mod=index&code=ReleaseCar", mMap, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int i, String s, JSONObject jsonObject) {
                L.e("dev_user", "开始租出接口 code =" + i + " msg=" + s + " jsonObject=" + (null == jsonObject ? "null" : jsonObject.toString()));
                // Code and message are forwarded whatever the code is; the reply object is only
                // logged.
                fireEvent(RELEASE_CAR, String.valueOf(i), s);
            }
        });
    }

    /**
     * Mirror of uploadCarPicture against EditCar: the transport code 0 leads to ServerBean
     * parsing, and the bean's code and message become the UPDATE_CARINFO event.
     */
    public void upDateCarInfo(Map<String, String> params, final Map<String, File> fileParams) {
        postServerWithFile(ApplicationConfig.appInfo.lease_path + "mod=index&code=EditCar", params, fileParams, new BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String jsonObject) {
                L.e("dev_user", "更新车辆信息接口 " + " jsonObject=" + (null == jsonObject ? "null" : jsonObject));
                if (0 == code) {
                    try {
                        // A null bean and a thrown parse both end as REQUEST_EXCEPTION below,
                        // exactly as in uploadCarPicture.
                        ServerBean bean = FastJsonTools.parseObject(jsonObject, ServerBean.class);
                        if (bean == null) {
                            fireEvent(UPDATE_CARINFO, String.valueOf(ServerReturnCode.REQUEST_EXCEPTION), ApplicationConfig.context.getString(R.string.request_exception));
                        } else {
                            fireEvent(UPDATE_CARINFO, String.valueOf(bean.code), bean.getMsg());
                        }
                    } catch (Exception e) {
                        fireEvent(UPDATE_CARINFO, String.valueOf(ServerReturnCode.REQUEST_EXCEPTION), ApplicationConfig.context.getString(R.string.request_exception));
                    }
                } else {
                    fireEvent(UPDATE_CARINFO, String.valueOf(code), msg);
                }
            }
        });
    }

    /**
     * Each rent detail gets its list entries as expandable sub items.
     */
    public void getDetailRentCarlist(Map<String, String> params) {
        // Posts to Rentlist; the list is typed MultiItemEntity so each RentDetailInfo can carry
        // its own entries as sub items.
        posServerJsonArray("mod=index&code=Rentlist",
                params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
                    @Override
                    public void onResponse(int code, String msg, JSONArray jsonObject) {
                        L.e("dev_user", "获取租车明细列表信息 code =" + code + " msg=" + msg + " jsonObject=" + (null == jsonObject ? "null" : jsonObject.toString()));
                        // As in the other array methods, this stays null on a non-zero code, and
                        // an empty or null array becomes NO_DATA with the message.
                        List<MultiItemEntity> mRentCarList = null;
                        if (0 == code) {
                            if (null != jsonObject && jsonObject.length() > 0) {
                                mRentCarList = new ArrayList<>();
                                for (int i = 0; i < jsonObject.length(); i++) {
                                    JSONObject mJsonObject = null;
                                    try {
                                        mJsonObject = (JSONObject) jsonObject.get(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    RentDetailInfo mRentDetailInfo = FastJsonTools.parseObject(mJsonObject.toString(), RentDetailInfo.class);
                                    if (null != mRentDetailInfo) {
                                        // Each RentDetailInfo here is a fresh object from parsing,
                                        // so its entries are added as sub items once; a null or
                                        // empty entry list still keeps the detail, with no sub
                                        // items.
                                        List<RentDetailInfo.ListBean> mBeans = mRentDetailInfo.getList();
                                        if (null != mBeans && !mBeans.isEmpty()) {
                                            for (RentDetailInfo.ListBean mBean : mBeans) {
                                                mRentDetailInfo.addSubItem(mBean);
                                            }
                                        }
                                        // Only the top-level details go into the list; their
                                        // entries travel inside them as sub items, so two details
                                        // with three entries each give a list of size two.
                                        mRentCarList.add(mRentDetailInfo);
                                    }
                                }
                            } else {
                                // The return keeps the final fireEvent from reporting the same
                                // reply a second time.
                                fireEvent(GET_DETAIL_RENTLIST, String.valueOf(ServerReturnCode.NO_DATA), msg);
                                return;
                            }
                        }
                        fireEvent(GET_DETAIL_RENTLIST, String.valueOf(code), mRentCarList);
                    }
                });
    }

    /**
     * Sends the booking request and forwards only the code and message; any object in the reply is
     * logged and then dropped.
     */
    public void userReservedCar(Map<String, String> params) {
        postServerJson("mod=index&code=UserReservedCar", params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject jsonObject) {
                        L.e("dev_user", "预定车（租车人->立即预订）接口 code =" + code + " msg=" + msg + " jsonObject=" + (null == jsonObject ? "null" : jsonObject.toString()));

                        fireEvent(USER_RESERVED_CAR, String.valueOf(code), msg);
                    }
                });
    }

    /**
     * Owner-side status change against OwnerUpdateCarStatus; as with userReservedCar, only the
     * code and message reach the event.
     */
    public void ownerUpdateCarStatus(Map<String, String> params) {
        postServerJson("mod=index&code=OwnerUpdateCarStatus", params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject jsonObject) {
                        L.e("dev_user", "车主更新车状态接口 code =" + code + " msg=" + msg + " jsonObject=" + (null == jsonObject ? "null" : jsonObject.toString()));

                        fireEvent(OWNER_UPDATE_CARSTATUS, String.valueOf(code), msg);
                    }
                });
    }

    /**
     * Renter-side counterpart of ownerUpdateCarStatus, posting to UserUpdateCarStatus and firing
     * USER_UPDATE_CARSTATUS with the code and message.
     */
    public void userUpdateCarStatus(Map<String, String> params) {
        postServerJson("mod=index&code=UserUpdateCarStatus", params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject jsonObject) {
                        L.e("dev_user", "租车人更新车状态接口 code =" + code + " msg=" + msg + " jsonObject=" + (null == jsonObject ? "null" : jsonObject.toString()));

                        fireEvent(USER_UPDATE_CARSTATUS, String.valueOf(code), msg);
                    }
                });
    }
}
