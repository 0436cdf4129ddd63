package com.renvenix.golo3.six.logic.order;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.Map;

import org.json.JSONObject;

/** Payment of an order created by ORDER_CREATE. */
public class OrderLogic extends BaseLogic {
    /** Reply of doPreparePay: (code, the prepay data whose "pay_param" goes to the payment SDK). */
    public static final int PREPARE_PAY = 1;

    public OrderLogic(Context context) {
        super(context);
    }

    /**
     * Asks the server to prepare the payment of orderId.
     *
     * @param payType the payment channel, 7 for WeChat
     */
    public void doPreparePay(String orderId, int payType) {
        Map<String, String> params = new ArrayMap<>();
        params.put("order_id", orderId);
        params.put("pay_type", String.valueOf(payType));
        postServer(InterfaceConfig.ORDER_PREPARE_PAY, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                fireEvent(PREPARE_PAY, String.valueOf(code), data);
            }
        });
    }
}
