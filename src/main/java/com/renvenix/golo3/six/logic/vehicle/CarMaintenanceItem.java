package com.renvenix.golo3.six.logic.vehicle;

/**
 * 保养项目: a maintenance item with its mileage at the last service, its interval and the mileage it is next due at.
 */
public class CarMaintenanceItem {
    private String maintenanName, lastMaintenanMileage, maintenanIntval, nextMaintenanMileage;

    public void setMaintenanName(String maintenanName) { this.maintenanName = maintenanName; }
    public void setLastMaintenanMileage(String lastMaintenanMileage) { this.lastMaintenanMileage = lastMaintenanMileage; }
    public void setMaintenanIntval(String maintenanIntval) { this.maintenanIntval = maintenanIntval; }
    public void setNextMaintenanMileage(String nextMaintenanMileage) { this.nextMaintenanMileage = nextMaintenanMileage; }
}
