/*
 * Lists the user's trading records in a RecyclerViewActivity. refreshData posts
 * ORDER_TRADE_RECORD_LIST through a BaseLogic and turns the JSON array reply into a list of
 * objects. It then fires GET_RECORDS with the code as text, and onMessageReceive shows an error,
 * an empty notice or the rows. The first successful load creates the adapter and later ones
 * replace its data. Pull-down and both retry buttons call refreshData again.
 */
package com.velneria.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.bht.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.view.SwipeRefreshLayoutDirection;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 交易记录: the user's orders from the server (ORDER_TRADE_RECORD_LIST, reply an array of
 * {order_id, title, amount, pay_time (seconds)}), pull down to reload.
 */
public class TradingRecordActivity extends RecyclerViewActivity {
    /**
     * Event id shared by the fireEvent call in refreshData and the check in onMessageReceive.
     */
    private static final int GET_RECORDS = 1;
    private BaseLogic logic;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logic = new BaseLogic(this);
        // Registered before the first request, so the first reply's event is not missed.
        logic.addListener(this, GET_RECORDS);
        initRecyclerView(R.drawable.six_back, R.string.trading_record, 0);
        // Only pull-down is enabled; the whole list comes in one request, so there is no
        // load-more.
        setDirection(SwipeRefreshLayoutDirection.TOP);
        showLoadView(R.string.loading);
        refreshData();
    }

    void refreshData() {
        // The request carries no parameters, so every load asks for the same full list.
        Map<String, String> params = new ArrayMap<>();
        logic.getServer(InterfaceConfig.ORDER_TRADE_RECORD_LIST, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int code, String msg, JSONArray data) {
                List<JSONObject> records = new ArrayList<>();
                // A null array yields an empty list, so a failed reply still fires the event and
                // ends the spinner.
                for (int i = 0; data != null && i < data.length(); i++) {
                    records.add(data.optJSONObject(i));
                }
                // The code travels as a String in args[0] and the list in args[1];
                // onMessageReceive parses the code back to an int.
                logic.fireEvent(GET_RECORDS, String.valueOf(code), records);
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshData();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        // Events from other senders or with other ids are passed to super only.
        if (sender == logic && eventID == GET_RECORDS) {
            // Ends the refresh spinner in every branch below.
            loadFinish();
            List<JSONObject> records = (List<JSONObject>) args[1];
            int code = Integer.parseInt(args[0].toString());
            View.OnClickListener retry = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadView(R.string.loading);
                    refreshData();
                }
            };
            // A non-zero code goes to loadFail4ErrorCode. Code 0 with no rows shows the empty
            // text. Both get a retry that shows the loading view and reloads.
            if (code != 0) {
                loadFail4ErrorCode(code, retry);
            } else if (records.isEmpty()) {
                loadFail(getString(R.string.trading_record_empty), retry);
            } else {
                dismissLoadView();
                if (adapter == null) {
                    // Each row uses simple_list_item_2. For example, title "Top-up" and amount
                    // "50" show "Top-up  ¥50" on the first line, and pay_time is formatted as
                    // yyyy-MM-dd HH:mm on the second.
                    adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(android.R.layout.simple_list_item_2, records) {
                        @Override
                        protected void convert(BaseViewHolder helper, JSONObject item) {
                            helper.setText(android.R.id.text1, item.optString("title") + "  ¥" + item.optString("amount"))
                                    .setText(android.R.id.text2, DateUtil.TimeStamp2Date(item.optString("pay_time"), "yyyy-MM-dd HH:mm"));
                        }
                    };
                    myRecyclerView.setAdapter(adapter);
                } else {
                    // Replaces the rows instead of appending, matching the full-list reply.
                    adapter.setNewData(records);
                }
            }
        }
    }
}
