/*
 * Drives the shop-information screen. It asks BusinessLogic for a shop's details or to unbind the
 * current vehicle, asks TrackClient for the device position before navigating, and turns the
 * events both send back into view updates. The constructor registers this object as a listener on
 * both helpers, and onMessageReceive routes each event by sender type and event number.
 * businessInfo is set only by a successful details result and is shared state: navto refuses to
 * start without it, and the navigation step reads its coordinates. onDestory cancels pending work
 * and unregisters both listeners.
 */
package com.velneria.presenter.shop;

import com.android.bht.R;
import com.baidu.location.BDLocation;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.logic.business.BusinessLogic;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.mine.ShopInformationActivity;

/**
 * 门店Presenter
 */
public class ShopPresenter implements ShopContract.Presenter, PropertyListener {

    ShopContract.View view;
    BusinessLogic businessLogic;
    /**
     * Filled only by a successful details event; stays null until then.
     */
    BusinessInfo businessInfo;
    TrackClient client;
    ShopInformationActivity activity;

    public ShopPresenter(ShopContract.View shopView) {
        this.view = shopView;
        // The view must be a ShopInformationActivity, or this cast throws ClassCastException; the
        // activity also serves as context for both helpers.
        activity = (ShopInformationActivity) shopView;
        businessLogic = new BusinessLogic(activity);
        // 2: 商家信息结果, 4: 解绑结果
        businessLogic.addListener1(this, 2, 4);
        client = new TrackClient(activity);
        // 1: 定位成功, 2: 定位失败
        client.addListener1(this, 1, 2);
    }

    @Override
    public void getShopInformation(String shopId) {
        // An empty id reports failure at once, so no request is sent and no loading view appears.
        if (StringUtils.isEmpty(shopId)) {
            view.loadFail("商家ID不能为空", null);
        } else {
            businessLogic.getShopInformation(shopId);
            // A successful details event dismisses this loading view; a failed one calls loadFail
            // instead.
            view.showLoadView(R.string.loading);
        }
    }

    @Override
    public void unBindShop() {
        VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // The binding to drop is identified by the serial number of the vehicle currently selected
        // in the VehicleLogic singleton.
        businessLogic.unBindShop(vehicleLogic.getCurrentCarCord().getSerial_no());
        // The Runnable handed over with the dialog cancels the outstanding unbind request when the
        // view runs it.
        view.showProgressDialog(R.string.loading, new Runnable() {
            @Override
            public void run() {
                businessLogic.cannelRequest();
            }
        });
    }

    @Override
    public void navto() {
        if (businessInfo == null) {
            view.showToast(R.string.shop_info_is_null);
            return;
        }
        // Requests a position; the answer comes back as TrackClient event 1 or 2 in
        // onMessageReceive.
        client.StartTrack(true);
        view.showProgressDialog(R.string.loading, new Runnable() {
            @Override
            public void run() {
                client.stopTrack();
            }
        });
    }

    @Override
    public void onMessageReceive(Object who, int what, Object... arg2) {
        if (who instanceof BusinessLogic) {
            if (what == 2) {
                // The first argument carries the status as text, and 0 means success.
                int request_code = Integer.parseInt(arg2[0].toString());
                switch (request_code) {
                    case 0:
                        // Storing the details here is what lets navto proceed later.
                        businessInfo = (BusinessInfo) arg2[1];
                        view.refreshShopInfo(businessInfo);
                        view.dismissLoadView();
                        break;
                    default:
                        view.loadFail("加载失败", null);
                        break;
                }
            } else if (what == 4) {
                view.dismissProgressDialog();
                int request_code = Integer.parseInt(arg2[0].toString());
                if (request_code == 0) {
                    view.showToast(R.string.car_unbind_bus_suc);
                } else {
                    // On a failed unbind, the second argument may carry a server message; a blank
                    // one falls back to the generic failure string.
                    String msg = String.valueOf(arg2[1].toString());
                    if (!StringUtils.isEmpty(msg)) {
                        view.showToast(msg);
                    } else {
                        view.showToast(R.string.car_unbind_bus_fail);
                    }
                }
            }
        } else if (who instanceof TrackClient) {
            // Every TrackClient event closes the dialog and stops tracking, so each navto call
            // uses at most one position fix.
            view.dismissProgressDialog();
            client.stopTrack();
            if (what == 1) {
                BDLocation location = (BDLocation) arg2[0];
                // The route runs from the current fix to the stored shop coordinates; a false
                // result means navigation could not be started.
                boolean result = GoloIntentManager.navi(activity, location.getLatitude(), location.getLongitude(), businessInfo.getLatitude(), businessInfo.getLongitude());
                if (!result) {
                    view.showToast(R.string.navi_fail);
                }
            } else if (what == 2) {
                view.showToast(R.string.location_fail);
            }
        }
    }

    @Override
    public void onDestory() {
        // The null checks let teardown run even if construction did not finish.
        if (businessLogic != null) {
            businessLogic.cannelRequest();
            businessLogic.removeListener(this);
        }
        if (client != null) {
            client.removeListener(this);
            client.stopTrack();
        }
    }
}
