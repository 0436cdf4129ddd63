/*
 * Loads SIM traffic usage for the vehicle currently selected in VehicleLogic and picks which of
 * the view's four layouts shows it. getTrafficData sends the user token and the vehicle serial
 * number through SimCarTrafficLogic, and the reply comes back to onMessageReceive as event 1.
 * There, a success status with a TrafficEntity payload is routed by its channel and fields. Every
 * other outcome inflates the shared no-traffic layout and passes it to loadFail. onDestory
 * unregisters and cancels the request.
 */
package com.velneria.presenter.traffic;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixNoTrafficLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.traffic.SimCarTrafficLogic;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity34;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;

import java.util.HashMap;
import java.util.Map;

public class TrafficPresenter implements TrafficContract.Presenter, PropertyListener {

    public static final String TRAFFIC_USAGE_URL = "http://h5.traffic.example/?action=pure.flow_explain";
    private TrafficContract.View iTrafficView;
    private SimCarTrafficLogic simCarTrafficLogic;
    /**
     * Read once at construction, so a vehicle selected later is not seen until a new presenter is
     * created.
     */
    private CarCord carCord;

    public TrafficPresenter(TrafficContract.View iTrafficView) {
        this.iTrafficView = iTrafficView;
        // The view must be a Context here, and at the inflate calls below it must also be a
        // BaseActivity.
        simCarTrafficLogic = new SimCarTrafficLogic((Context) iTrafficView);
        simCarTrafficLogic.addListener(this, 1);
        //查询流量时需要当前车辆的序列号
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
    }

    @Override
    public void getTrafficData() {
        // Only the status-0 branch dismisses this explicitly; the other outcomes hand a failure
        // layout to loadFail.
        iTrafficView.showLoadView(R.string.loading);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserInfoManager.getInstance().getToken());
        params.put("serial_no", carCord.getSerial_no());
        simCarTrafficLogic.queryTraffic(params);
    }

    @Override
    public void onMessageReceive(Object o, int eventID, Object... objArgs) {
        if (o instanceof SimCarTrafficLogic) {
            switch (eventID) {
                case 1:
                    // Index 0 holds the status and index 2 the payload; index 1 is not read here.
                    int successStatus = Integer.parseInt(objArgs[0].toString());
                    if (successStatus == 0) {
                        iTrafficView.dismissLoadView();
                        Object object = objArgs[2];
                        //没有流量信息
                        if (object == null) {
                            SixNoTrafficLayoutBinding binding = DataBindingUtil.inflate(((BaseActivity) iTrafficView).inflater, R.layout.six_no_traffic_layout, null, false);
                            iTrafficView.loadFail(binding.getRoot());
                        } else if (object instanceof TrafficEntity) {
                            TrafficEntity trafficEntity = (TrafficEntity) object;
                            //通道34
                            if (trafficEntity.chanel == TrafficEntity.SIM_TYPE.TYPE34.getType()) {
                                TrafficEntity34 trafficEntity34 = (TrafficEntity34) trafficEntity;
                                //无限流量
                                if (trafficEntity34.is_unlimited_flow == 1) {
                                    iTrafficView.loadInfiniteFlowView(trafficEntity34);
                                }
                                //定向流量
                                else {
                                    iTrafficView.loadDirectionalFlowView(trafficEntity34);
                                }
                            } else {
                                //其他通道数据
                                if (trafficEntity.getShowProvinceOver() == null) {
                                    //显示全国数据
                                    iTrafficView.loadCountryFlowView(trafficEntity);
                                } else {
                                    //比较地方和全国数据
                                    iTrafficView.loadProvinceAndCountryFlowView(trafficEntity);
                                }
                            }
                        } else {
                            // A payload that is not a TrafficEntity is treated the same as no
                            // data.
                            SixNoTrafficLayoutBinding binding = DataBindingUtil.inflate(((BaseActivity) iTrafficView).inflater, R.layout.six_no_traffic_layout, null, false);
                            iTrafficView.loadFail(binding.getRoot());
                        }
                    } else {
                        // A nonzero status gets the same no-traffic layout as an empty result.
                        SixNoTrafficLayoutBinding binding = DataBindingUtil.inflate(((BaseActivity) iTrafficView).inflater, R.layout.six_no_traffic_layout, null, false);
                        iTrafficView.loadFail(binding.getRoot());
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestory() {
        if (simCarTrafficLogic != null) {
            simCarTrafficLogic.removeListener(this);
            // Cancels any query still in flight.
            simCarTrafficLogic.cannelRequest();
        }
    }
}
