/*
 * Feeds the profile screen from shared instances: user info from UserInfoManager, cars from
 * VehicleLogic and update info from AppUpdate. It listens to AppUpdate for message 1 and pushes
 * the update info to the view each time that message arrives; onDestory removes that listener.
 */
package com.velneria.presenter.mine;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.utils.AppUpdate;

import java.util.List;

public class MinePresenter implements MineContract.Presenter, PropertyListener {
    private UserInfoManager userInfoManager;
    private MineContract.View mineView;
    private VehicleLogic vehicleLogic;
    private AppUpdate appUpdate;

    public MinePresenter(MineContract.View mineView) {
        this.mineView = mineView;
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        appUpdate = AppUpdate.getInstance();
        appUpdate.addListener(this, 1);
        userInfoManager = UserInfoManager.getInstance();
    }

    @Override
    public void loadUserInfo() {
        UserInfo userInfo = userInfoManager.getUserInfo();
        mineView.refreshUserInfo(userInfo);
    }

    @Override
    public void loadCarCords(int flag) {
        List<CarCord> carCords = vehicleLogic.getCarCords();
        if (flag < 0) {
            mineView.refreshCarList(carCords);
        } else {
            if (carCords != null) {
                int size = carCords.size();
                if (size > 0) {
                    if (flag > size) {
                        mineView.refreshCarList(carCords);
                    } else {
                        mineView.refreshCarList(carCords.subList(0, flag));
                    }
                    return;
                }
            }
            mineView.refreshCarList(carCords);
        }
    }

    @Override
    public void loadSoftNewVersion() {
        // Reads AppUpdate's current updateInfo field at call time; no request is made here.
        mineView.refreshSoftNewVersion(appUpdate.updateInfo);
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... arg2) {
        if (sender instanceof AppUpdate) {
            switch (what) {
                case 1:
                    loadSoftNewVersion();
                    break;
            }
        }
    }

    @Override
    public void onDestory() {
        if (appUpdate != null) {
            appUpdate.removeListener(this);
        }
    }
}
