/*
 * Extends BaseResult with one OneKeyDiagData payload, held in data and read and written through
 * plain accessors.
 */
package com.renvenix.golo3.interfaces.car.config.model;

import com.renvenix.golo3.message.BaseResult;

/**
 * 一键诊断结果对象
 */
public class OneKeyDiagResult extends BaseResult {

    private OneKeyDiagData data;

    public OneKeyDiagData getData() {
        return data;
    }

    public void setData(OneKeyDiagData data) {
        this.data = data;
    }
}
