/*
 * Wraps two server queries, one by VIN and one for maintenance items, and turns the JSON array
 * each returns into a list of model objects for the caller. Each method passes the caller's map to
 * getServer with an endpoint constant and an inner callback that receives the raw JSONArray. When
 * the code is 0, the inner callback builds one model per array element, copying only the keys that
 * are present, and hands the list on with the same code and message. On any other code the caller
 * gets null data, and results reach the caller only through these callbacks.
 */
package com.renvenix.golo3.interfaces.vin;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.vin.model.VINInfo;
import com.renvenix.golo3.interfaces.vin.model.VINPTInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state of its own; both queries rely on getServer from GoloInterface to send the request
 * and report code, msg and data.
 */
public class VINInterface extends GoloInterface {
    /**
     * The context is passed unchanged to GoloInterface.
     */
    public VINInterface(Context context){
        super(context);
    }

    /**
     * VIN查询
     * @param map
     * @param entityCallBack
     */
    public void queryVIN(Map<String, String> map, final BaseInterface.HttpResponseEntityCallBack<List<VINInfo>> entityCallBack) {
        // The caller's map goes to getServer unchanged, and this method neither checks nor adds
        // any entries.
        getServer(InterfaceConfig.REPAIR_CASE_GET_INFO_BY_VIN,map,new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int code, String msg, JSONArray data) {
                // Only code 0 counts as success, and code and msg are forwarded in both branches.
                // An empty array gives an empty list, while a non-zero code gives null, so callers
                // can tell "no matches" from a failed call.
                if (code == 0) {
                    List<VINInfo> list = new ArrayList<>();
                    // One VINInfo is built per element, in array order, so list position i always
                    // matches element i of the response.
                    for(int i=0;i<data.length();i++){
                        JSONObject item = data.optJSONObject(i);
                        VINInfo vininfo = new VINInfo();
                        // Each key is copied only when present, so a missing key leaves that field
                        // as the VINInfo constructor set it. optString turns non-string values
                        // into text; for example, a numeric NK of 2015 is stored as "2015".
                        if (item.has("CJ")) {
                            vininfo.setCJ(item.optString("CJ"));
                        }
                        if (item.has("CX")) {
                            vininfo.setCX(item.optString("CX"));
                        }
                        if (item.has("XSMC")) {
                            vininfo.setXSMC(item.optString("XSMC"));
                        }
                        if (item.has("NK")) {
                            vininfo.setNK(item.optString("NK"));
                        }
                        if (item.has("PFBZ")) {
                            vininfo.setPFBZ(item.optString("PFBZ"));
                        }
                        if (item.has("JB")) {
                            vininfo.setJB(item.optString("JB"));
                        }
                        if (item.has("ZDJG")) {
                            vininfo.setZDJG(item.optString("ZDJG"));
                        }
                        if (item.has("SSNF")) {
                            vininfo.setSSNF(item.optString("SSNF"));
                        }
                        if (item.has("SSYF")) {
                            vininfo.setSSYF(item.optString("SSYF"));
                        }
                        if (item.has("SCNF")) {
                            vininfo.setSCNF(item.optString("SCNF"));
                        }
                        if (item.has("TCNF")) {
                            vininfo.setTCNF(item.optString("TCNF"));
                        }
                        if (item.has("GB")) {
                            vininfo.setGB(item.optString("GB"));
                        }
                        if (item.has("QGRJ")) {
                            vininfo.setQGRJ(item.optString("QGRJ"));
                        }
                        if (item.has("PL")) {
                            vininfo.setPL(item.optString("PL"));
                        }
                        if (item.has("JQXS")) {
                            vininfo.setJQXS(item.optString("JQXS"));
                        }
                        if (item.has("RYLX")) {
                            vininfo.setRYLX(item.optString("RYLX"));
                        }
                        if (item.has("RYBH")) {
                            vininfo.setRYBH(item.optString("RYBH"));
                        }
                        if (item.has("GL")) {
                            vininfo.setGL(item.optString("GL"));
                        }
                        if (item.has("NJ")) {
                            vininfo.setNJ(item.optString("NJ"));
                        }
                        if (item.has("NJZS")) {
                            vininfo.setNJZS(item.optString("NJZS"));
                        }
                        if (item.has("YSB")) {
                            vininfo.setYSB(item.optString("YSB"));
                        }
                        if (item.has("GYFS")) {
                            vininfo.setGYFS(item.optString("GYFS"));
                        }
                        if (item.has("ZHGKYH")) {
                            vininfo.setZHGKYH(item.optString("ZHGKYH"));
                        }
                        if (item.has("ZGSS")) {
                            vininfo.setZGSS(item.optString("ZGSS"));
                        }
                        if (item.has("BSQLX")) {
                            vininfo.setBSQLX(item.optString("BSQLX"));
                        }
                        if (item.has("DWS")) {
                            vininfo.setDWS(item.optString("DWS"));
                        }
                        if (item.has("ZJ")) {
                            vininfo.setZJ(item.optString("ZJ"));
                        }
                        if (item.has("ZBZL")) {
                            vininfo.setZBZL(item.optString("ZBZL"));
                        }
                        if (item.has("QYXRJ")) {
                            vininfo.setQYXRJ(item.optString("QYXRJ"));
                        }
                        if (item.has("QLTGG")) {
                            vininfo.setQLTGG(item.optString("QLTGG"));
                        }
                        if (item.has("HLTGG")) {
                            vininfo.setHLTGG(item.optString("HLTGG"));
                        }
                        if (item.has("QLGGG")) {
                            vininfo.setQLGGG(item.optString("QLGGG"));
                        }
                        if (item.has("HLGGG")) {
                            vininfo.setHLGGG(item.optString("HLGGG"));
                        }
                        if (item.has("BTGG")) {
                            vininfo.setBTGG(item.optString("BTGG"));
                        }
                        // Every element adds an entry, even one with none of the keys, and such an
                        // entry holds only its default values.
                        list.add(vininfo);
                    }
                    // The whole list is delivered in one callback, after all elements have been
                    // read.
                    entityCallBack.onResponse(code, msg, list);
                } else {
                    entityCallBack.onResponse(code, msg, null);
                }
            }
        });
    }

    /**
     * 维修案例 保养信息查询
     * @param map
     * @param entityCallBack
     */
    public void queryMaintenance(Map<String, String> map, final BaseInterface.HttpResponseEntityCallBack<List<VINPTInfo>> entityCallBack) {
        // This follows the same pattern as queryVIN, but uses the maintenance endpoint and the
        // VINPTInfo model.
        getServer(InterfaceConfig.REPAIR_CASE_GET_INFO_PTINFO,map,new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int code, String msg, JSONArray data) {
                if (code == 0) {
                    List<VINPTInfo> list = new ArrayList<>();
                    // List order follows the array order of the response, one VINPTInfo per
                    // element.
                    for(int i=0;i<data.length();i++){
                        JSONObject item = data.optJSONObject(i);
                        VINPTInfo vininfo = new VINPTInfo();
                        // These keys are lowercase and are matched exactly, so a response that
                        // uses other casing leaves the fields unset.
                        if (item.has("byxmdm")) {
                            vininfo.setByxmdm(item.optString("byxmdm"));
                        }
                        if (item.has("bydz")) {
                            vininfo.setBydz(item.optString("bydz"));
                        }
                        if (item.has("remake")) {
                            vininfo.setRemake(item.optString("remake"));
                        }
                        list.add(vininfo);
                    }
                    // Code 0 with an empty array reaches the caller as an empty list, not null.
                    entityCallBack.onResponse(code, msg, list);
                } else {
                    // On failure only code and msg carry information, and the data argument is
                    // null.
                    entityCallBack.onResponse(code, msg, null);
                }
            }

        });
    }

}
