/*
 * Contract for the main screen: the presenter requests adverts and detaches its listeners on
 * destroy, while the view refreshes its list and shows a banner or full-screen advert.
 */
package com.velneria.presenter.main;

import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

public interface MainContract {
    interface Presenter extends BasePresenter {
        void onDestory();

        void getLocalAdvert();
    }

    interface View extends BasePresenterView<Presenter> {
        void refreshAdapter(boolean isInit);

        void refreshAdvert(AdvertEntity advertEntity);

        void refreshAllScreenAdvert(AdvertEntity advertEntity);

    }
}
