package com.velneria.presenter.wifi;

import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

public interface WifiSettingContract {

    interface View extends BasePresenterView<Presenter> {
        /**
         * true: the device lacks the new mode (no hotspot switch, only name/password settings);
         * false: the hotspot switch is shown too.
         */
        void loadOldModeView(boolean isOld);

        /** Shows the hotspot switch on or off. */
        void setCheck(boolean check);
    }

    interface Presenter extends BasePresenter {
        /** Asks what the device supports, then (new mode) its hotspot state. */
        void loadData();

        void setWIfiHot(boolean isOpen);

        void getWifiState();

        void resetWifi();

        boolean getIsSupportNewMode();
    }
}
