/*
 * Public URL fields with setters that only assign; nothing checks the URLs, and unset ones stay
 * null.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

/**
 * 相册中的一张照片: thumbnail and full-size URL.
 */
public class UserFace {

    public String thumb_url;
    public String face_url;

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }
}
