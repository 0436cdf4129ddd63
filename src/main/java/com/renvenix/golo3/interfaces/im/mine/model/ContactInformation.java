package com.renvenix.golo3.interfaces.im.mine.model;

/**
 * 用户联系方式 (USER_GET_CONTACT reply): is_bind_mobile "1" when a phone number is bound.
 */
public class ContactInformation {

    public String is_bind_mobile;

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }
}
