package com.velneria.presenter.vehicle;

import com.velneria.activity.car.SmsNotifyEntitiy;
import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

import java.util.List;

public interface SmsNotifyContract {

    interface View extends BasePresenterView<Presenter> {
        /** Shows the loaded SMS alert items (also after a toggle, saved or not). */
        void refreshAdvert(List<SmsNotifyEntitiy> datas);
    }

    interface Presenter extends BasePresenter {
        /** Loads the current car's SMS alert items. */
        void getSmsData();

        /** Switches this item's SMS alert on or off. */
        void setSmsData(SmsNotifyEntitiy smsNotifyEntitiy);
    }
}
