/*
 * Plain Serializable bean for one cart line, with a getter and setter per value and no logic or
 * checks; setters store arguments as given, null included.
 */
package com.renvenix.golo3.interfaces.diagnose;

import java.io.Serializable;

/** A diagnostic software package in the shopping cart (one row of ShoppingCarDao). */
public class ShoppingCarDTO implements Serializable {
    /**
     * Pinned to 1L, so serialized cart entries are matched by this value rather than by a computed
     * class hash; changing it breaks reading entries saved earlier.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed, so null until set, while the numeric fields start at 0.
     */
    private Long id;
    private String softId;
    private String softName;
    private String softPackageId;
    private String version;
    /**
     * price and totalPrice are separate doubles: setting one never updates the other, and as
     * doubles both carry binary rounding.
     */
    private double price;
    private int currencyId;
    private String serialNo;
    /**
     * buyType is an int code with no range check; it reads 0 until set.
     */
    private int buyType;
    private double totalPrice;
    /**
     * date is plain text and is not parsed here.
     */
    private String date;
    private String icon;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
