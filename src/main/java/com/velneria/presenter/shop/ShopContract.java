package com.velneria.presenter.shop;

import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

/** Contract between the shop detail screen and its presenter. */
public interface ShopContract {

    interface Presenter extends BasePresenter {
        /** Loads the shop; the view gets refreshShopInfo. */
        void getShopInformation(String shopId);

        /** Unbinds the current car from its shop. */
        void unBindShop();

        /** Navigates from the phone's position to the loaded shop. */
        void navto();
    }

    interface View extends BasePresenterView<Presenter> {
        void refreshShopInfo(BusinessInfo businessInfo);
    }
}
