/*
 * Lists the electronic fences of the car whose serial comes in extra "sn", and controls their
 * alarm. load fetches the fences from the server and, back on the UI thread, fills the list and
 * reads the alarm state from the first fence. That state, kept in alarmOn, sets the title's right
 * button text to the action a click would take. A click asks the server to flip the state, and
 * alarmOn is updated only on success. Tapping a fence opens its centre on the map when it has
 * coordinates.
 */
package com.velneria.activity.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.bht.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.interfaces.map.interfaces.EfenceInterface;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.velneria.RecyclerViewNoRefreshActivity;
import com.velneria.view.MyRecyclerViewAdapter;

import org.json.JSONObject;

import java.util.List;

/**
 * 电子围栏: the fences of the car (extra "sn"): name, radius and place; a row shows the fence's
 * centre on the map. The title's right button turns the fence alarm on or off for all cars.
 */
public class EfenceListActivity extends RecyclerViewNoRefreshActivity {
    private EfenceInterface efenceInterface;
    private FenceAdapter adapter;
    private String sn;
    /**
     * True when the alarm is on. It decides both the button label and what the next click asks
     * for.
     */
    private boolean alarmOn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView(R.drawable.six_back, R.string.electronic_fence, 0);
        sn = getIntent().getStringExtra("sn");
        efenceInterface = new EfenceInterface(this);
        adapter = new FenceAdapter();
        setAdapter(adapter);
        adapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {
            @Override
            public void itemClick(View view, int pos) {
                EFence fence = adapter.getItem(pos);
                // Rows without latitude or longitude do nothing. When present, both strings must
                // parse as doubles.
                if (fence != null && !StringUtils.isEmpty(fence.getLat()) && !StringUtils.isEmpty(fence.getLon())) {
                    LocationMapActivity.skipByLocation(EfenceListActivity.this,
                            Double.parseDouble(fence.getLat()), Double.parseDouble(fence.getLon()));
                }
            }
        });
        load();
    }

    private void load() {
        showLoadView(R.string.loading);
        // The second argument is passed as null. The callback is posted to the UI thread before
        // any view is touched.
        efenceInterface.geEFenceListFromServer(sn, null, new BaseInterface.HttpResponseEntityCallBack<List<EFence>>() {
            @Override
            public void onResponse(final int code, String msg, final List<EFence> fences) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            dismissLoadView();
                            adapter.setNewData(fences);
                            // On code 0 the alarm state comes from the first fence only, so the
                            // list must not be empty. The button names the opposite action: with
                            // the alarm on it shows the "off" label.
                            alarmOn = "1".equals(fences.get(0).getIs_open());
                            resetTitleRightMenu(alarmOn ? R.string.wd_fence_alarm_off : R.string.wd_fence_alarm_on);
                        } else if (code == ServerReturnCode.NO_DATA) {
                            loadFail(getString(R.string.wd_fence_none), null);
                        } else {
                            loadFail(Utils.getMsg(code), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    load();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        // The request string joins "0:" with 1 to turn the alarm on or 0 to turn it off. For
        // example, it is "0:1" when alarmOn is false.
        final boolean open = !alarmOn;
        showProgressDialog(R.string.loading, null);
        efenceInterface.setMutiEfenceAlarm("0:" + (open ? 1 : 0), new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(final int code, String msg, JSONObject o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // alarmOn and the label change only when the server accepts. On failure
                        // the toast shows the message for the code and the state stays as it was.
                        if (code == 0) {
                            alarmOn = open;
                            resetTitleRightMenu(alarmOn ? R.string.wd_fence_alarm_off : R.string.wd_fence_alarm_on);
                        }
                        showToast(code == 0 ? getString(open ? R.string.wd_fence_alarm_opened : R.string.wd_fence_alarm_closed)
                                : Utils.getMsg(code));
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the interface's pending fence requests when the screen closes.
        efenceInterface.cancelRequest();
    }

    class FenceAdapter extends MyRecyclerViewAdapter<EFence, BaseViewHolder> {
        FenceAdapter() {
            // The adapter starts with no data; setNewData fills it after load.
            super(R.layout.wd_item_efence, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, EFence item) {
            helper.setText(R.id.fence_name, item.getName());
            // The radius is put into a format string, and the unit shown comes from that resource.
            helper.setText(R.id.fence_radius, getString(R.string.wd_fence_radius, item.getRadius()));
            helper.setText(R.id.fence_address, item.getAddress());
        }
    }
}
