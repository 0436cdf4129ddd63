package com.renvenix.golo3.interfaces.car.archives.model;

/** One warning item: its name, id and, when set, its threshold value. */
public class CarNoticEntity {
    private String itemName;
    private String itemId;
    private String fvalue;

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setFvalue(String fvalue) {
        this.fvalue = fvalue;
    }
}
