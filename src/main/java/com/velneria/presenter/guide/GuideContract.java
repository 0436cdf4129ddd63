package com.velneria.presenter.guide;

import com.velneria.presenter.BasePresenter;

public interface GuideContract {
    interface Presenter extends BasePresenter {
        /** First run shows the guide pages, later runs go straight to the main screen. */
        void initGuideState();

        void saveGuideState();
    }

    interface View {
        void showView();

        void skipMain();
    }
}
