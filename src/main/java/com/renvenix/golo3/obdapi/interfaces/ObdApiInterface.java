package com.renvenix.golo3.obdapi.interfaces;

/** Result of a 4G connector call: 0 on success, otherwise the error code. */
public interface ObdApiInterface {
    void OnResult(int result);
}
