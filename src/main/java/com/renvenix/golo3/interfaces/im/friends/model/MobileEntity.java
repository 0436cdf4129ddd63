/*
 * Immutable holder of one phone number, set once by the constructor with no format check.
 */
package com.renvenix.golo3.interfaces.im.friends.model;

import java.io.Serializable;

/** A phone contact to text. */
public class MobileEntity implements Serializable {
    private final String mobile;

    public MobileEntity(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
