/*
 * Requests merchant data from the server and hands each reply to listeners through fireEvent, with
 * an event code and an Object array whose first item is the response code as text. It also keeps a
 * static cache from vehicle serial number to bound merchant. getCarArchiveBindShop fills the cache
 * on success, unBindShop removes the entry on success, and getBusinessInfo reads it without
 * sending a request. getBusinessInfo therefore returns null for a serial until a bind lookup for
 * it has succeeded.
 */
package com.renvenix.golo3.six.logic.business;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *@Description: 商户business
 */
public class BusinessLogic extends BaseLogic {

    /**
     * Event codes passed to fireEvent; each request method below fires exactly one of them per
     * response.
     */
    public final static int GET_BIND_SHOP=1;//根据车辆sn号获取已绑定的商户
    public final static int GET_SHOPINFO_BYID=2;//获取商户信息
    public final static int GET_NEAR_SHOPLIST=3;//获取附近商户信息
    public final static int UNBIND_NEAR_SHOPLIST=4;//解绑商户


    public BusinessLogic(Context activity) {
        super(activity);

    }

    /**
     * 获取商户信息
     */
    public void getShopInformation(String pub_id) {

        Map<String, String> params = new ArrayMap<>();
        params.put("pub_id", pub_id); //商户id

        goloInterface.postServer(InterfaceConfig.SHOP_INFO, params, new BaseInterface.HttpResponseEntityCallBack<BusinessInfo>() {
            @Override
            public void onResponse(int rspCode, String message, BusinessInfo business) {

                // The event fires for every response code, so the business object is passed as
                // given even when rspCode is not 0.
                fireEvent(GET_SHOPINFO_BYID, new Object[]{String.valueOf(rspCode), business});
            }
        });
    }

    /**
     * 附近商户堆点接口
     * @param params
     */
    public void getNearbyShopList(Map<String,String> params) {
        goloInterface.postServer(InterfaceConfig.LBS_GET_NEARBY_PUBLIC, params, new BaseInterface.HttpResponseEntityCallBack<ArrayList<BusinessInfo>>() {
            @Override
            public void onResponse(int rspCode, String msg, ArrayList<BusinessInfo> arrayList) {
                // There are three payload shapes: code 0 with a non-empty list gives {"0", list};
                // code 0 with a null or empty list gives only {NO_DATA}; any other code gives
                // {code, msg}.
                if(rspCode==0){
                    if(null!=arrayList&&!arrayList.isEmpty())
                    fireEvent(GET_NEAR_SHOPLIST,new Object[]{String.valueOf(rspCode),arrayList});
                    else
                        fireEvent(GET_NEAR_SHOPLIST, new Object[]{String.valueOf(ServerReturnCode.NO_DATA)});
                }else{
                    fireEvent(GET_NEAR_SHOPLIST, new Object[]{String.valueOf(rspCode), msg});
                }
            }
        });
    }


    /**
     * 车辆解绑商户
     */
    public void unBindShop(final String sn) {

        HashMap<String,String> params = new HashMap<String,String>();

        // The serial_no key matches the one getCarArchiveBindShop uses as its cache key, so the
        // removal below targets the same entry.
        params.put("serial_no", sn);
        goloInterface.postServer(InterfaceConfig.PRODUCT_PUB_UNBIND_PUB, params, new BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int rspCode, String msg, String response) {
                if(0==rspCode){
                    // The map is null when no bind lookup has succeeded yet, and then there is
                    // nothing to remove.
                    if(businessInfoMap!=null)
                    businessInfoMap.remove(sn);
                }
                fireEvent(UNBIND_NEAR_SHOPLIST,new Object[]{String.valueOf(rspCode),msg});
            }
        });
    }

    /**
     * 获取车辆已经绑定的商户
     */
    public void getCarArchiveBindShop(final Map<String,String> params) {
        goloInterface.getServer(InterfaceConfig.MINE_CAR_GET_BIND_SHOP, params, new BaseInterface.HttpResponseEntityCallBack<BusinessInfo>() {
            @Override
            public void onResponse(int rspCode, String msg, BusinessInfo businessInfo) {
                if(rspCode==0){
                    if(businessInfoMap==null){
                        businessInfoMap=new HashMap<>();
                    }
                    // The cache key comes from the caller's params, not from the response.
                    String serial_no=params.get("serial_no");
                    // An existing entry is kept, so the first successful result for a serial stays
                    // until unBindShop removes it.
                    if(!businessInfoMap.containsKey(serial_no))
                        businessInfoMap.put(serial_no,businessInfo);
                }
                fireEvent(GET_BIND_SHOP, new Object[]{String.valueOf(rspCode), msg, businessInfo});
            }
        });
    }

    /**
     * 获取商户信息
     * @param serial_no
     * @return
     */
    public BusinessInfo getBusinessInfo(String serial_no){
        BusinessInfo businessInfo =null;
        // Returns null for an empty serial or before the cache exists.
        if(!StringUtils.isEmpty(serial_no)&&businessInfoMap!=null){
            businessInfo=businessInfoMap.get(serial_no);
        }
        return businessInfo;
    }

    /**
     * Static, so every BusinessLogic instance shares it; getCarArchiveBindShop creates it lazily.
     */
    static Map<String,BusinessInfo> businessInfoMap=null;
}
