/*
 * Queries SIM card traffic and turns the raw JSON reply into a typed entity chosen by its chanel
 * field. On success FastJsonTools converts the reply to TrafficEntity3 for chanel 1, 2, 3 and 33,
 * to TrafficEntity31 for 31 and to TrafficEntity34 for 34. Any other chanel passes the JSONObject
 * on unchanged. Every path fires GET_DATA with the code as a string, the message and the payload,
 * so listeners must check the third element's type.
 */
package com.renvenix.golo3.six.logic.traffic;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity3;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity31;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity34;
import com.renvenix.golo3.six.utils.FastJsonTools;

import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：sim卡流量查询
 */
public class SimCarTrafficLogic extends BaseLogic {

    public static final int GET_DATA = 1;

    public SimCarTrafficLogic(Context context) {
        super(context);
    }

    public void queryTraffic(Map<String , String> params){
        goloInterface.getServer(InterfaceConfig.SIM_CARD_GET_FLOW_BY_SERIAL, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject entity) {
                if (code == 0 && entity != null) {
                    // optInt gives 0 when chanel is missing or not a number, which matches no
                    // SIM_TYPE and so falls through to the raw-JSON branch.
                    int chanel = entity.optInt("chanel");
                    if (chanel == TrafficEntity.SIM_TYPE.TYPE3.getType()
                            || chanel == TrafficEntity.SIM_TYPE.TYPE1.getType()
                            || chanel == TrafficEntity.SIM_TYPE.TYPE2.getType()
                            || chanel == TrafficEntity.SIM_TYPE.TYPE33.getType()) {
                        // The whole JSON is re-serialized with toString so FastJsonTools can map
                        // every field onto the chosen subclass.
                        fireEvent(SimCarTrafficLogic.GET_DATA, new Object[]{String.valueOf(code), msg, FastJsonTools.parseObject(entity.toString(), TrafficEntity3.class)});
                    } else if (chanel == TrafficEntity.SIM_TYPE.TYPE31.getType()) {
                        fireEvent(SimCarTrafficLogic.GET_DATA, new Object[]{String.valueOf(code), msg, FastJsonTools.parseObject(entity.toString(), TrafficEntity31.class)});
                    } else if (chanel == TrafficEntity.SIM_TYPE.TYPE34.getType()) {
                        fireEvent(SimCarTrafficLogic.GET_DATA, new Object[]{String.valueOf(code), msg, FastJsonTools.parseObject(entity.toString(), TrafficEntity34.class)});
                    } else {
                        fireEvent(SimCarTrafficLogic.GET_DATA, new Object[]{String.valueOf(code), msg, entity});
                    }
                }else {
                    // On an error code or a null entity, the third element is the entity as
                    // received and may be null.
                    fireEvent(SimCarTrafficLogic.GET_DATA, new Object[]{String.valueOf(code), msg, entity});
                }
            }
        });
    }
}
