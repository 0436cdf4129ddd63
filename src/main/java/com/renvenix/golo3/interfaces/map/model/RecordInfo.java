/*
 * Plain bean for trip figures, filled and read through setters and getters that only assign and
 * return; it computes nothing. Values arrive already calculated, so avgFuel and avgSpeed are not
 * derived here from mileResult, oilResult and drivetime, and they need not agree with them.
 * Primitive fields read 0 until set, so a zero cannot be told apart from a missing value.
 */
package com.renvenix.golo3.interfaces.map.model;

/**
 * Figures of one trip (MILEAGE_DATA) or of one day or month of trips (the statistics charts).
 * mileResult is in km, oilResult in L, drivetime in minutes, avgFuel in L/100km, avgSpeed in km/h.
 */
public class RecordInfo {
    /**
     * Identifiers, place names and several averages are held as text, so any arithmetic on amount,
     * co2, avgVoltage, avgRotateSpeed or avgWaterTemp needs parsing first, and a null here means
     * the value was never set.
     */
    private String tripId, tripCount, date, departure, destination, carNum, disPlayUrl, shareUrl, amount,
            amountId, isHide, co2, avgVoltage, avgRotateSpeed, avgWaterTemp;
    /**
     * Numeric figures as doubles. drivetime, being in minutes, must be divided by 60 before it is
     * combined with km values: 45 minutes is 0.75 h, so 30 km over it is 40 km/h.
     */
    private double mileResult, oilResult, drivetime, fuelPrice, idleTime, avgFuel, avgSpeed, cityNum;
    /**
     * Start and end coordinates default to 0.0 when never set, which is itself a valid latitude
     * and longitude, so a zero pair cannot mark a missing point.
     */
    private double startPoint_Lat, startPoint_Long, endPoint_Lat, endPoint_Long;
    /**
     * fuelRank, overSpeed and varySpeed are ints with no range check.
     */
    private int fuelRank, overSpeed, varySpeed;
    /**
     * startTime and endTime are longs with no unit or order enforced; nothing checks that endTime
     * is not before startTime.
     */
    private long startTime, endTime;

    public String getTripId() { return tripId; }
    public void setTripId(String tripId) { this.tripId = tripId; }
    public String getTripCount() { return tripCount; }
    public void setTripCount(String tripCount) { this.tripCount = tripCount; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getDeparture() { return departure; }
    public void setDeparture(String departure) { this.departure = departure; }
    public String getDestination() { return destination; }
    public void setDestination(String destination) { this.destination = destination; }
    public String getCarNum() { return carNum; }
    public void setCarNum(String carNum) { this.carNum = carNum; }
    public void setDisPlayUrl(String disPlayUrl) { this.disPlayUrl = disPlayUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setAmountId(String amountId) { this.amountId = amountId; }
    public void setIsHide(String isHide) { this.isHide = isHide; }
    public void setCo2(String co2) { this.co2 = co2; }
    public void setAvgVoltage(String avgVoltage) { this.avgVoltage = avgVoltage; }
    public void setAvgRotateSpeed(String avgRotateSpeed) { this.avgRotateSpeed = avgRotateSpeed; }
    public String getAvgWaterTemp() { return avgWaterTemp; }
    public void setAvgWaterTemp(String avgWaterTemp) { this.avgWaterTemp = avgWaterTemp; }
    public double getMileResult() { return mileResult; }
    public void setMileResult(double mileResult) { this.mileResult = mileResult; }
    public double getOilResult() { return oilResult; }
    public void setOilResult(double oilResult) { this.oilResult = oilResult; }
    public double getDrivetime() { return drivetime; }
    public void setDrivetime(double drivetime) { this.drivetime = drivetime; }
    public void setFuelPrice(double fuelPrice) { this.fuelPrice = fuelPrice; }
    public void setIdleTime(double idleTime) { this.idleTime = idleTime; }
    public double getAvgFuel() { return avgFuel; }
    public void setAvgFuel(double avgFuel) { this.avgFuel = avgFuel; }
    public double getAvgSpeed() { return avgSpeed; }
    public void setAvgSpeed(double avgSpeed) { this.avgSpeed = avgSpeed; }
    public double getCityNum() { return cityNum; }
    public void setCityNum(double cityNum) { this.cityNum = cityNum; }
    public void setFuelRank(int fuelRank) { this.fuelRank = fuelRank; }
    public int getOverSpeed() { return overSpeed; }
    public void setOverSpeed(int overSpeed) { this.overSpeed = overSpeed; }
    public int getVarySpeed() { return varySpeed; }
    public void setVarySpeed(int varySpeed) { this.varySpeed = varySpeed; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public void setStartPoint_Lat(double v) { startPoint_Lat = v; }
    public void setStartPoint_Long(double v) { startPoint_Long = v; }
    public void setEndPoint_Lat(double v) { endPoint_Lat = v; }
    public void setEndPoint_Long(double v) { endPoint_Long = v; }
}
