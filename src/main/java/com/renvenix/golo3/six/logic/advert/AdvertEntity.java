package com.renvenix.golo3.six.logic.advert;

import java.io.Serializable;

/**
 * 广告: one entry of the PUBLIC_ADVERT_LIST reply; handed to AdvertScreenActivity as an extra.
 */
public class AdvertEntity implements Serializable {

    public String image_url;// 图片地址
    public String title;// 标题
    public String adv_url;// 点击跳转地址

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdv_url() {
        return adv_url;
    }

    public void setAdv_url(String adv_url) {
        this.adv_url = adv_url;
    }
}
