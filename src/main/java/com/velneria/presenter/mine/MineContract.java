/*
 * Contract for the profile screen: the presenter loads user info, a possibly truncated car list
 * and update information, and the view receives each through its own refresh method. Unlike the
 * other contracts, its View does not extend BasePresenterView.
 */
package com.velneria.presenter.mine;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.velneria.presenter.BasePresenter;

import java.util.List;

public interface MineContract {
    interface Presenter extends BasePresenter {
        void loadUserInfo();

        void loadCarCords(int flag);

        void loadSoftNewVersion();

        void onDestory();
    }

    interface View {
        void refreshUserInfo(UserInfo userInfo);

        void refreshCarList(List<CarCord> carCords);

        void refreshSoftNewVersion(UpdateInfo updateInfo);
    }
}
