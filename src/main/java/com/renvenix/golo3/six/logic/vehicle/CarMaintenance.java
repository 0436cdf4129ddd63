package com.renvenix.golo3.six.logic.vehicle;

/**
 * 保养记录: a maintenance of a car: its items (names and ids joined by ","), mileage (km), cost and date.
 */
public class CarMaintenance {
    private String id, mileage, items, itemids, price, date;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMileage() { return mileage; }
    public void setMileage(String mileage) { this.mileage = mileage; }
    public String getItems() { return items; }
    public void setItems(String items) { this.items = items; }
    public void setItemids(String itemids) { this.itemids = itemids; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
}
