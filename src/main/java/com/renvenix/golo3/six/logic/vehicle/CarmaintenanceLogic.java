/*
 * Builds request parameters for a car's maintenance records, maintenance cycles, mileage,
 * insurance, annual inspection, and fee and fuel records. It sends them through goloInterface as
 * GET or POST calls and turns each reply into a fireEvent call. Every public method is
 * asynchronous: it returns at once, and the result arrives later in a callback. Each event carries
 * one of the class's integer codes and an Object array whose first element is the reply flag as a
 * string, or ServerReturnCode.NO_DATA for four list queries that succeed with no rows. Later
 * elements hold parsed data or a value echoed from the request. Several requests share event
 * codes, so a listener must know which call it made.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class keeps no instance state of its own. The integer constants 1 to 13 below are the event
 * codes handed to fireEvent, telling a listener which kind of reply arrived.
 */
public class CarmaintenanceLogic extends BaseLogic {

    /**获取保养记录列表*/
    public static final int GET_MAINTEN_RECORD_LIST = 1;
    /**获取保养项目*/
    public static final int GET_MAINTEN_RECORD_ITEM = 2;
    /**获取总里程*/
    public static final int GET_TOTAL_MILEAGE = 3;
    /**获取保养周期*/
    public static final int GET_MAINTEN_CYLE = 4;

    /**添加保养周期*/
    public static final int SET_MAINTEN_CYLE = 5;

    /**添加保养记录*/
    public static final int SET_MAINTEN_ADD = 6;

    /**删除保养记录*/
    public static final int SET_MAINTEN_DELETE = 7;

    /**获取保险列表*/
    public static final int GET_INSURANCE_LIST = 8;
    /**添加保险*/
    public static final int ADD_INSURANCE = 9;
    /**删除保险*/
    public static final int DELETE_INSURANCE_RECOED = 10;
    /**获取保险公司列表*/
    public static final int GET_INSURANCE_COMPANY = 11;
    /**年检列表*/
    public static final int GET_INSPECTION_LIST =12;
    /**车辆费用列表*/
    public static final int GET_COST_LIST =13;

    public CarmaintenanceLogic(Context context) {
        // goloInterface and fireEvent, used throughout, are not declared here and are inherited
        // from BaseLogic.
        super(context);
    }

    /**
     * All four values are sent as given strings; length and page are passed straight through, so
     * paging of the record list is left to the server.
     */
    public void getCarMaintenRecordList(String mine_car_id,String lan_id_or_name,String length,String page){
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id",mine_car_id);
        params.put("lan_id_or_name",lan_id_or_name);
        params.put("length", length);
        params.put("page", page);

        // The reply is an array of year groups; each holds a "sublist" of groups, and each of
        // those holds a "sublist" of records. The loops flatten all three levels into one list, so
        // two years with three records each give a single list of six entries.
        goloInterface.getServer(InterfaceConfig.GOLO_CAR_GET_MAINTAIN_RECORD_BY_TIME, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int flag, String info, JSONArray jarray) {
                // Stays null unless the flag is 0 and rows exist, so a failed call fires the flag
                // together with a null list.
                List<CarMaintenance> carRecordList = null;
                if(flag == 0){
                    // A success with a missing array is reported as a one-element payload carrying
                    // NO_DATA instead of the flag, with no list element.
                    if(jarray == null){
                        fireEvent(GET_MAINTEN_RECORD_LIST,new Object[]{String.valueOf(ServerReturnCode.NO_DATA)});
                        return;
                    }

                    int length = jarray.length();
                    // An empty array is treated the same as a missing one and also ends with
                    // NO_DATA.
                    if(length <= 0){
                        //空列表
                        fireEvent(GET_MAINTEN_RECORD_LIST,new Object[]{String.valueOf(ServerReturnCode.NO_DATA)});
                        return;
                    }
                    carRecordList = new ArrayList<CarMaintenance>();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = jarray.optJSONObject(i);
                        String year = item.optString("year");
                        JSONArray sublistOut = item.optJSONArray("sublist");
                        for (int j = 0; j < sublistOut.length(); j++) {
                            JSONArray sublistIn = sublistOut.optJSONObject(j).optJSONArray("sublist");

                            for (int k = 0; k < sublistIn.length(); k++) {
                                CarMaintenance carMaintenance  =  new CarMaintenance();
                                JSONObject itemChild = sublistIn.optJSONObject(k);
                                // Each record keeps only id, mileage, items, itemids and price;
                                // optString gives an empty string for any absent key.
                                carMaintenance.setId(itemChild.optString("id"));
                                carMaintenance.setMileage(itemChild.optString("mileage"));
                                carMaintenance.setItems(itemChild.optString("items"));
                                carMaintenance.setItemids(itemChild.optString("itemids"));
                                carMaintenance.setPrice(itemChild.optString("price"));
                                carRecordList.add(carMaintenance);
                            }
                        }
                    }
                }
                // Also reached for non-zero flags, which send the flag and a null list.
                fireEvent(GET_MAINTEN_RECORD_LIST,new Object[]{"" + flag, carRecordList});
            }
        });
    }

    public void getMaintenRecordListItem(String serial_no){
        Map<String, String> params = new ArrayMap<>();
        params.put("serial_no",serial_no);

        goloInterface.getServer(InterfaceConfig.SELLER_SHOP_MIANTIAN_LIST, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int flag, String info, JSONArray jarry) {
                // Unlike the record list, this always fires the flag with a list, empty when the
                // array is null or empty, whatever the flag.
                List<CarMaintenanceItem> itemList = new ArrayList<>();
                if(jarry != null && jarry.length() > 0){
                    for (int i = 0; i < jarry.length(); i++) {
                        JSONObject item = jarry.optJSONObject(i);
                        CarMaintenanceItem carMaintenanceItem = new CarMaintenanceItem();
                        // Each row carries the item name, the mileage at the last service, the
                        // interval, and the mileage of the next service, all as strings.
                        carMaintenanceItem.setMaintenanName(item.optString("maintenan_name"));
                        carMaintenanceItem.setLastMaintenanMileage(item.optString("last_maintenan_mileage"));
                        carMaintenanceItem.setMaintenanIntval(item.optString("maintenan_intval"));
                        carMaintenanceItem.setNextMaintenanMileage(item.optString("next_maintenan_mileage"));

                        itemList.add(carMaintenanceItem);
                    }
                }
                fireEvent(GET_MAINTEN_RECORD_ITEM,new Object[]{flag+"",itemList});
            }
        });

    }

    public void getTotalMileage(String serial_no,final String mileage){

        Map<String, String> params = new ArrayMap<>();
        params.put("serial_no",serial_no);
        // mileage is optional: when it is null the key is left out, and only serial_no is sent.
        if(mileage != null){
            params.put("mileage",mileage);
        }
        goloInterface.getServer(InterfaceConfig.SELLER_SHOP_GET_MILEAGE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int flag, String info, JSONObject jsonObject) {
                // Stays null when the reply is null or lacks total_mileage; the event carries the
                // flag, the server's info text and this value, in that order.
                String mileage_total = null;
                if(jsonObject != null && jsonObject.has("total_mileage")){
                    mileage_total = jsonObject.optString("total_mileage");
                }
                fireEvent(GET_TOTAL_MILEAGE,new Object[]{flag+"",info,mileage_total});
            }
        });
    }

    public void getMaintenCycle(String mine_car_id,String lan_id_or_name){
        Map<String, String> params = new ArrayMap<>();
        params.put("lan_id_or_name",lan_id_or_name);
        params.put("mine_car_id",mine_car_id);

        goloInterface.getServer(InterfaceConfig.GOLO_CAR_GET_MAINTAIN_LIST, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int flag, String info, JSONArray jsonArray) {
                List<MaintenanceCyle> cyleList = new ArrayList<>();
                // Parsing is skipped for a null or empty array, so listeners get an empty list,
                // not null; FastJsonTools maps each element onto MaintenanceCyle.
                if(jsonArray != null && jsonArray.length() > 0){
                    cyleList = FastJsonTools.parseArray(jsonArray.toString(),MaintenanceCyle.class);
                }
                fireEvent(GET_MAINTEN_CYLE,new Object[]{flag+"",cyleList});
            }
        });
    }

    public void setMaintenCycle(String mine_car_id,final String mileage,final String item_id){
        Map<String, String> params = new ArrayMap<>();
        params.put("mileage",mileage);
        params.put("mine_car_id",mine_car_id);
        params.put("item_id",item_id);

        goloInterface.postServer(InterfaceConfig.GOLO_CAR_SAVE_MAINTAIN_SETTING, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int flag, String info, JSONObject jsonObject) {
                // The reply body is ignored; the event echoes the mileage that was sent, so the
                // caller can show it without another query.
                fireEvent(SET_MAINTEN_CYLE,new Object[]{flag+"",mileage});
            }
        });
    }

    public void addAndSetMainen(String itemids,String mine_car_id,final String record_id,String date,final String mileage,String price){
        Map<String, String> params = new ArrayMap<>();
        // record_id is put only when non-null, and the same value is echoed in the event, so a
        // listener sees null for a request made without one.
        if(record_id != null){
            params.put("record_id",record_id);
        }
        params.put("mine_car_id",mine_car_id);
        // The one mileage value goes out under both current_mileage and mileage.
        params.put("current_mileage",mileage);
        params.put("mileage",mileage);
        params.put("date",date);
        params.put("price",price);
        params.put("item_ids",itemids);

        goloInterface.postServer(InterfaceConfig.GOLO_CAR_SAVE_MAINTAIN_RECORD, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int flag, String info, JSONObject jsonObject) {
                fireEvent(SET_MAINTEN_ADD,new Object[]{flag+"",record_id});
            }
        });
    }

    public void deleteMainen(String mine_car_id,String record_id,final int postion){
        Map<String, String> params = new ArrayMap<>();
        params.put("record_id",record_id);
        params.put("mine_car_id",mine_car_id);

        goloInterface.postServer(InterfaceConfig.GOLO_CAR_REMOVE_MAINTAIN_RECOED, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int flag, String info, JSONObject jsonObject) {
                // postion is never sent to the server; it is only echoed back so the listener can
                // remove the matching row from its own list.
                fireEvent(SET_MAINTEN_DELETE,new Object[]{flag+"",postion});
            }
        });
    }


    /*******************************************************************
     *保险相关
     *******************************************************************/
    /**
     * 获取车辆保险列表
     * */
    public void getInsuranceList(String car_id){
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id",car_id);
        // Uses a literal service name instead of an InterfaceConfig constant; the callback
        // receives an already typed List<InsuranceRecord>.
        goloInterface.getServer("mine_car.query_mine_car_insurance", params, new BaseInterface.HttpResponseEntityCallBack<List<InsuranceRecord>>() {
            @Override
            public void onResponse(int flag, String info, List<InsuranceRecord> item) {
                // A success with a null or empty list becomes NO_DATA with no data element; every
                // other case, failures included, sends the flag and the list as received.
                if(flag == 0 && (item == null || item.isEmpty())){
                    fireEvent(GET_INSURANCE_LIST, new Object[]{String.valueOf(ServerReturnCode.NO_DATA)});
                }else{
                    fireEvent(GET_INSURANCE_LIST, new Object[]{flag+"",item});
                }
            }
        });
    }

    /**
     * 添加保险
     * */
    public void addInsuranceList(final InsuranceRecord item){
        Map<String, String> params = new ArrayMap<>();
        // id is put only when CommonUtils.isEmpty rejects it as empty, so a record without one
        // goes out without the key.
        if (!CommonUtils.isEmpty(item.getId())){
            params.put("id",item.getId());
        }
        params.put("mine_car_id",item.getMine_car_id());
        params.put("insurance_company_id",item.getInsurance_company_id());
        params.put("insurance_company",item.getInsurance_company());
        params.put("insurance_date",item.getInsurance_date());
        params.put("insurance_money",item.getInsurance_money());
        // insurance_no is always sent empty and insurance_type is fixed to "2"; the user id comes
        // from ApplicationConfig, not from the record.
        params.put("insurance_no","");
        params.put("insurance_type","2");
        params.put("user_id", ApplicationConfig.getUserId());
        goloInterface.postServer("mine_car.save_mine_car_insurance", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int flag, String info, JSONObject o) {
                // Echoes the record's own id, not anything from the reply body.
                fireEvent(ADD_INSURANCE, new Object[]{flag+"",item.getId()});
            }
        });
    }

    /**
     * 删除保险记录
     * */
    public void deleteInsurance(String mine_car_id,String insurance_id,final int position){
        Map<String, String> params = new ArrayMap<>();
        params.put("id", insurance_id);
        params.put("mine_car_id", mine_car_id);
        params.put("user_id", ApplicationConfig.getUserId());
        // This delete goes out with getServer, not postServer; the user id is added from
        // ApplicationConfig, and position is only echoed for the listener.
        goloInterface.getServer(InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_INSURANCE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int flag, String info, JSONObject stringStringMap) {
                fireEvent(DELETE_INSURANCE_RECOED, new Object[]{flag+"",position});
            }
        });
    }


    /**
     * 获取保险公司
     * */
    public void getInsuranceCompanyInfo(){
        // The company list takes no parameters, so an empty map is passed.
        Map<String, String> params = new HashMap<>();
        goloInterface.getServer(InterfaceConfig.MINE_CAR_QUERY_INSURANCE_COMPANY_LIST, params, new BaseInterface.HttpResponseEntityCallBack<List<InsuranceCompany>>() {

            @Override
            public void onResponse(int flag, String info, List<InsuranceCompany> item) {
                // The flag and the typed list pass through unchanged, with no NO_DATA substitution
                // for an empty result.
                fireEvent(GET_INSURANCE_COMPANY, new Object[]{flag+"",item});
            }
        });
    }


    /*******************************************************************
     *年检相关
     *******************************************************************/

    /*获取年检列表*/
    public void getInspectionList(String car_id){
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id", car_id);
        // Same pattern as the insurance list: a literal service name and an already typed
        // List<InspectionEnty> in the callback.
        goloInterface.getServer("mine_car.query_mine_car_year_check_record", params, new BaseInterface.HttpResponseEntityCallBack<List<InspectionEnty>>() {
            @Override
            public void onResponse(int flag, String info, List<InspectionEnty> o) {
                // A success with a null or empty list becomes NO_DATA; otherwise the flag and the
                // list go out as received.
                if(flag == 0 && (o == null || o.isEmpty())){
                    fireEvent(GET_INSPECTION_LIST, new Object[]{String.valueOf(ServerReturnCode.NO_DATA)});
                }else{
                    fireEvent(GET_INSPECTION_LIST, new Object[]{flag+"",o});
                }
            }
        });
    }

    /*添加年检记录*/
    public void addInspection(final InspectionEnty item){
        Map<String, String> params = new ArrayMap<>();
        // id is put only when it is non-null and not equal to the empty string.
        if (item.getId() != null && !item.getId().equals("")){
            params.put("id",item.getId());
        }
        params.put("mine_car_id",item.getMine_car_id());
        params.put("current_check_date",item.getCurrent_check_date());
        params.put("next_check_date",item.getNext_check_date());
		params.put("check_unit",item.getCheck_unit());
        params.put("check_money",item.getCheck_money());
        // user_id is taken from the record here, whereas the insurance and fee saves read it from
        // ApplicationConfig.
        params.put("user_id",item.getUser_id());
        params.put("remark","");
        goloInterface.postServer("mine_car.save_mine_car_year_check", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int flag, String info, JSONObject o) {
                // Reported under ADD_INSURANCE, the same code the insurance and fee saves use,
                // with the record's id echoed.
                fireEvent(ADD_INSURANCE, new Object[]{flag+"",item.getId()});
            }
        });
    }


    /*删除年检记录*/
    public void deleteInspection(String mine_car_id,String check_record_id,final int position){
        Map<String, String> params = new ArrayMap<>();
        params.put("id", check_record_id);
        params.put("mine_car_id", mine_car_id);
        goloInterface.getServer(InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_YEAR_CHECK_RECORD, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int flag, String info, JSONObject stringStringMap) {
                // Reported under DELETE_INSURANCE_RECOED with the echoed position, like the
                // insurance, fee and fuel deletes.
                fireEvent(DELETE_INSURANCE_RECOED, new Object[]{flag+"",position});
            }
        });
    }
    /*******************************************************************
     *费用相关
     *******************************************************************/

    /*获取车辆费用服务器记录*/
    public void getCostList(String car_id){
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id", car_id);
        goloInterface.getServer(InterfaceConfig.MINE_CAR_QUERY_MINE_CAR_FEE_OIL, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(final int flag, final String info, final JSONArray o) {
                ArrayList<CostRecordEntity> res=null;
                // Only a successful reply is parsed: a success with no rows gives NO_DATA, and a
                // failure sends the flag with a null list.
                if(flag == 0 ){
                    if(o == null || o.length() == 0){
                        fireEvent(GET_COST_LIST, new Object[]{String.valueOf(ServerReturnCode.NO_DATA)});
                        return;
                    }
                    res=getCostAndOilRecordList(o);
                }
                fireEvent(GET_COST_LIST, new Object[]{flag+"",res});
            }
        });
    }

    /**
     * Turns each array element into zero, one or two CostRecordEntity objects: a fee entry first
     * when the element has a non-null "fee" object, then a fuel entry when it has a non-null "oil"
     * object. Three elements, one with both parts and two with only fee, give four entries. It
     * never returns null.
     */
    private ArrayList<CostRecordEntity> getCostAndOilRecordList(JSONArray o){
        ArrayList<CostRecordEntity> res = new ArrayList<>();
        if(o==null || o.length()==0){
            return res;
        }
        // The try wraps the whole loop, so a JSONException on any element, such as an element that
        // is not an object, stops parsing, and the entries built so far are returned.
        try{
        for(int i=0;i<o.length();i++){
            JSONObject j = o.getJSONObject(i);
            if (j.has("fee") && j.optJSONObject("fee") != null) {
                CostRecordEntity entity = new CostRecordEntity();
                JSONObject object = j.getJSONObject("fee");
                // Each field is copied only when the key exists and CommonUtils.isEmpty rejects
                // the value; otherwise the entity keeps its default for that field.
                if (object.has("id") && !CommonUtils.isEmpty(object.getString("id"))) {
                    entity.setId(object.getString("id"));
                }
                if (object.has("car_stop_fee") && !CommonUtils.isEmpty(object.getString("car_stop_fee"))) {
                    entity.setCar_stop_fee(object.getString("car_stop_fee"));
                }
                if (object.has("user_id") && !CommonUtils.isEmpty(object.getString("user_id"))){
                    entity.setUser_id(object.getString("user_id"));
                }
                if (object.has("mine_car_id") && !CommonUtils.isEmpty(object.getString("mine_car_id"))){
                    entity.setMine_car_id(object.getString("mine_car_id"));
                }
                if (object.has("car_cross_fee") && !CommonUtils.isEmpty(object.getString("car_cross_fee"))){
                    entity.setCar_cross_fee(object.getString("car_cross_fee"));
                }
                if (object.has("date_time") && !CommonUtils.isEmpty(object.getString("date_time"))){
                    // date_time is cut at the first space: a value of the form "A B" keeps only
                    // "A", while a value with no space is kept whole.
                    String[] split = object.getString("date_time").split(" ");
                    if(split.length>1){
                        entity.setDate_time(split[0]);
                    }else{
                        entity.setDate_time(object.getString("date_time"));
                    }
                }
                if (object.has("car_bridge_fee") && !CommonUtils.isEmpty(object.getString("car_bridge_fee"))){
                    entity.setCar_bridge_fee(object.getString("car_bridge_fee"));
                }
                if (object.has("car_repare_fee") && !CommonUtils.isEmpty(object.getString("car_repare_fee"))){
                    entity.setCar_repare_fee(object.getString("car_repare_fee"));
                }
                res.add(entity);
            }
            // Checked separately from "fee", so one element can add both a fee entry and a fuel
            // entry.
            if (j.has("oil") && j.optJSONObject("oil") != null) {
                CostRecordEntity entity = new CostRecordEntity();
                JSONObject object = j.getJSONObject("oil");
                if (object.has("oil_price") && !CommonUtils.isEmpty(object.getString("oil_price"))){
                    entity.setOil_price(object.getString("oil_price"));
                }
                if (object.has("oil_number") && !CommonUtils.isEmpty(object.getString("oil_number"))){
                    entity.setOil_number(object.getString("oil_number"));
                }
                if (object.has("total_price") && !CommonUtils.isEmpty(object.getString("total_price"))){
                    entity.setTotal_price(object.getString("total_price"));
                }
                if (object.has("add_date") && !CommonUtils.isEmpty(object.getString("add_date"))){
                    // A fuel entry stores add_date in date_time without the space split used for
                    // fee entries.
                    entity.setDate_time(object.getString("add_date"));
                }
                if (object.has("id") && !CommonUtils.isEmpty(object.getString("id"))){
                    // The fuel record's id is stored as oil_id, the field addCostOil reads back;
                    // setId is not called on fuel entries.
                    entity.setOil_id(object.getString("id"));
                }
                if (object.has("mine_car_id") && !CommonUtils.isEmpty(object.getString("mine_car_id"))){
                    entity.setMine_car_id(object.getString("mine_car_id"));
                }
                res.add(entity);
            }

        }
        } catch (JSONException e){
                e.printStackTrace();
        }
        return res;
    }


    /*添加费用记录*/
    public void addCost(final CostRecordEntity item){
        Map<String, String> params = new ArrayMap<>();
        // id is put only when it is non-null and not equal to the empty string, the same rule
        // addInspection uses.
        if (item.getId() != null && !item.getId().equals("")){
            params.put("id",item.getId());
        }
        params.put("mine_car_id",item.getMine_car_id());
        params.put("date_time",item.getDate_time());//时间
        params.put("user_id", ApplicationConfig.getUserId());

        // Each fee amount is put only when CommonUtils.isEmpty rejects it, so blank amounts are
        // left out rather than sent empty.
        if (!CommonUtils.isEmpty(item.getCar_stop_fee())) {
            params.put("car_stop_fee", item.getCar_stop_fee());//停车费
        }
        if (!CommonUtils.isEmpty(item.getCar_cross_fee())) {
            params.put("car_cross_fee", item.getCar_cross_fee());//路桥过路费
        }
        if (!CommonUtils.isEmpty(item.getCar_bridge_fee())) {
            params.put("car_bridge_fee", item.getCar_bridge_fee());//罚款费
        }
        if (!CommonUtils.isEmpty(item.getCar_repare_fee())) {
            params.put("car_repare_fee", item.getCar_repare_fee());//维修费
        }
        params.put("remark","");


        goloInterface.postServer(InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_FEE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int flag, String info, JSONObject o) {
                // Reported under ADD_INSURANCE with the entity's id echoed, as the insurance and
                // inspection saves do.
                fireEvent(ADD_INSURANCE, new Object[]{flag+"",item.getId()});
            }
        });
    }

    /**
     * 添加加油记录
     */
    public void addCostOil(final CostRecordEntity item) {
        Map<String, String> params = new ArrayMap<>();
        // The fuel save keys on oil_id, which the parser fills for oil entries, instead of id.
        if (item.getOil_id() != null && !item.getOil_id().equals("")) {
            params.put("id", item.getOil_id());
        }
        params.put("mine_car_id", item.getMine_car_id());
        // oil_price, date_time, oil_number and total_price are put unconditionally, under the keys
        // price, date, oil_number and total_price.
        params.put("price", item.getOil_price());//单价
        params.put("date", item.getDate_time());//时间
        params.put("oil_number", item.getOil_number());//升数
        params.put("total_price", item.getTotal_price());//总价
        params.put("remark", "");

        goloInterface.postServer(InterfaceConfig.GOLO_CAR_NEW_ADD_OLI_LIST, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int flag, String info, JSONObject o) {
                // Reported under SET_MAINTEN_ADD, the same code addAndSetMainen uses, with oil_id
                // echoed.
                fireEvent(SET_MAINTEN_ADD, new Object[]{flag + "", item.getOil_id()});
            }
        });
    }


    /*删除费用记录*/
    public void deleteCost(String mine_car_id,String check_record_id,final int position){
        Map<String, String> params = new ArrayMap<>();
        params.put("id", check_record_id);
        params.put("mine_car_id", mine_car_id);
        // The fee delete uses getServer with the key id, while the fuel delete below posts with
        // the key oil_id; both echo position under DELETE_INSURANCE_RECOED.
        goloInterface.getServer(InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_FEE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int flag, String info, JSONObject stringStringMap) {
                fireEvent(DELETE_INSURANCE_RECOED, new Object[]{flag+"",position});
            }
        });
    }


    /**
     * 删除加油记录
     * */
    public void deleteCostOil(String mine_car_id,String check_record_id,final int position){
        Map<String, String> params = new ArrayMap<>();
        // The record id goes out under oil_id, matching the oil_id the parser stores for fuel
        // entries.
        params.put("oil_id",check_record_id);
        params.put("mine_car_id", mine_car_id);
        goloInterface.postServer(InterfaceConfig.GOLO_CAR_NEW_REMOVE_OIL_RECORD, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int flag, String info, JSONObject o ) {
                fireEvent(DELETE_INSURANCE_RECOED, new Object[]{flag+"",position});
            }
        });
    }
}
