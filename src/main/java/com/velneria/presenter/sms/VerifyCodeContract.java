/*
 * Pairs the verification-code view with its presenter: the presenter requests or cancels an SMS
 * code, and the view shows success, each countdown tick and the stop.
 */
package com.velneria.presenter.sms;

import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

public interface VerifyCodeContract {

    interface View extends BasePresenterView<Presenter> {
        public void refreshGetVerifyCodeSuccesful();

        public void refreshSmsTimeOnUiThread(int i);

        public void refreshSmsTimeStop();
    }

    interface Presenter extends BasePresenter {

        public void getVerifyCode(String mobile, int type, int check_type);

        public void cannelGetVerifyCode();

    }
}
