package com.renvenix.golo3.interfaces.car.config.model;

/** Reply of the one-key dynamic configuration calls: the current step in oneKeyDiag. */
public class OneKeyDiagData {
    private OneKeyDiag oneKeyDiag;

    public OneKeyDiag getOneKeyDiag() {
        return oneKeyDiag;
    }

    public void setOneKeyDiag(OneKeyDiag oneKeyDiag) {
        this.oneKeyDiag = oneKeyDiag;
    }
}
