/*
 * Pairs the login presenter, which validates input and runs or cancels the login, with the view
 * that handles permissions and a successful login.
 */
package com.velneria.presenter.login;

import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

public interface LoginContract {
    interface Presenter extends BasePresenter {

        void loginPreHanlder(String name, String psw);

        void login(String name, String psw);

        void cannelLogin();
    }

    interface View extends BasePresenterView<Presenter> {
        void permissionHanlder();

        void loginSuccesful();
    }
}
