package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;

/** The warning items of a car and the ids of those switched on. */
public class AlarmResult {
    private List<Integer> set_item_ids;
    private List<CarNoticEntity> types;

    public void setSet_item_ids(List<Integer> set_item_ids) {
        this.set_item_ids = set_item_ids;
    }

    public void setTypes(List<CarNoticEntity> types) {
        this.types = types;
    }
}
