/*
 * Defines the traffic-data screen: the presenter fetches the data, and the view receives it
 * through one of four loaders, chosen by channel and data shape, or through loadFail.
 */
package com.velneria.presenter.traffic;

import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity34;
import com.velneria.presenter.BasePresenter;
import com.velneria.presenter.BasePresenterView;

public interface TrafficContract {
    /**
     * The first two loaders take channel-34 data; the last two take data from other channels.
     */
    interface View extends BasePresenterView<Presenter> {

        /**
         * 无限流量
         *
         * @param trafficData 通道34流量数据
         */
        void loadInfiniteFlowView(TrafficEntity34 trafficData);

        /**
         * 有定向流量
         *
         * @param trafficData 通道34流量数据
         */
        void loadDirectionalFlowView(TrafficEntity34 trafficData);

        /**
         * 显示全国流量数据
         *
         * @param trafficData 流量数据
         */
        void loadCountryFlowView(TrafficEntity trafficData);

        /**
         * 地方和全国流量比较
         *
         * @param trafficData 流量数据
         */
        void loadProvinceAndCountryFlowView(TrafficEntity trafficData);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取流量数据
         */
        void getTrafficData();

        /**
         * Redeclared so implementations release their request and listener here.
         */
        @Override
        void onDestory();
    }
}
