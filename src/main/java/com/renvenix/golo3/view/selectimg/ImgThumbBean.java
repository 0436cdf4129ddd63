package com.renvenix.golo3.view.selectimg;

import java.io.Serializable;

/**
 * A picked picture: the full image file and its smaller copy for upload.
 */
public class ImgThumbBean implements Serializable {

    private String img;
    private String imgthumb;

    public ImgThumbBean(String img, String imgthumb) {
        this.img = img;
        this.imgthumb = imgthumb;
    }

    public String getImg() {
        return img;
    }

    public String getImgthumb() {
        return imgthumb;
    }
}
