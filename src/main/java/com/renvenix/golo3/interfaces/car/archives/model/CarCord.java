/*
 * Holds one saved vehicle record: identity, specs, plate, linked shop, purchase, insurance,
 * reminder dates and mileage, nearly all kept as raw strings behind plain getters and setters. A
 * few helpers turn those strings into display values: a brand label, a gearbox label, displacement
 * split into number and unit, and a plate split into region prefix and remainder. Identity rests
 * only on mine_car_id through equals and hashCode, and isLodingData adds a serial-number
 * comparison to decide whether an incoming record differs. Plate splitting reads the shared plate
 * list from the VehicleLogic singleton on every call.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import com.renvenix.golo3.six.logic.vehicle.CarPlate;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 我的爱车数据表
 */
public class CarCord implements Serializable {

    /**
     * Fixed stream identifier for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize.
     */
    private static final long serialVersionUID = 270846487821498554L;
    /**
     * Boxed Long, so it can be null when no id has been assigned; it plays no part in equals,
     * which looks only at mine_car_id.
     */
    private Long id;
    private String date;
    private String act;
    private String fen;
    private String money;
    private String user_id;
    private String car_engine_num;
    /**
     * The value "1" is shown as automatic by showGearBoxType, and any other non-empty value is
     * shown as manual.
     */
    private String car_gearbox_type;
    /**
     * Raw displacement text, possibly carrying an L or T suffix, which getDisplance and
     * getDisplanceUnit take apart.
     */
    private String car_displacement;
    private String car_producing_year;
    private String car_oil_tank_volume;
    private String car_brand_vin;
    private String car_type_id;
    private String car_code;
    /**
     * Full plate text that getPlateDetail splits into a region prefix and the rest.
     */
    private String mine_car_plate_num;
    private String mine_car_name;
    /**
     * Sole key for equals and hashCode: two records with the same value, or both null, count as
     * the same car whatever their other fields hold.
     */
    private String mine_car_id;
    private boolean showButton;
    /**
     * A non-empty value is what makes clearShopInfo wipe the shop fields; when it is null or
     * empty, clearShopInfo does nothing.
     */
    private String pub_id;
    private String pub_name;
    private String pub_contact_phone;
    private String full_image_url;
    /**
     * Capitalised unlike the other fields, so its setter can assign it without this, since the
     * parameter name differs in case.
     */
    private String Company_name;
    private String mine_car_image_url;
    private String car_series_id;
    private String car_sub_type_id;
    private String car_series_name;
    private String car_sub_type_name;
    private String logo_url;
    private String car_brand_id;
    private String pub_url;
    private String pub_signature;
    private String pub_address;
    private String pub_lat;
    private String pub_lon;
    private int pub_is_close;
    private String buy_time;
    private String buy_amount;
    private String belong;
    private String sharer_id;
    private String insurance_id;
    private String insurance_name;
    private String insurance_phone;
    private String buy_unit;
    private String buy_unit_phone;
    private String year_examinate_date;
    private String insurance_date;
    private String maintain_date;
    private String last_mileage;
    private String current_mileage;
    private String mileage_interval;
    private String is_default;
    private String golo_eye;
    /**
     * Read by isEdit4Serial and isLodingData, and both treat null and empty alike.
     */
    private String serial_no;
    private String year_end_time;
    private String belong_company;
    private String old_serial_no;
    private int is_change;
    private String auto_code;
    private String code;
    private String area;
    private String version_no;

    public String getBaoxianExpire() {
        return baoxianExpire;
    }

    public void setBaoxianExpire(String baoxianExpire) {
        this.baoxianExpire = baoxianExpire;
    }

    public String getDriveLicenceExpire() {
        return driveLicenceExpire;
    }

    public void setDriveLicenceExpire(String driveLicenceExpire) {
        this.driveLicenceExpire = driveLicenceExpire;
    }

    public String getClientBirthday() {
        return clientBirthday;
    }

    public void setClientBirthday(String clientBirthday) {
        this.clientBirthday = clientBirthday;
    }

    private String baoxianExpire;
    private String driveLicenceExpire;
    private String clientBirthday;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getYear_end_time() {
        return year_end_time;
    }

    public void setYear_end_time(String year_end_time) {
        this.year_end_time = year_end_time;
    }

    public String getBelong_company() {
        return belong_company;
    }

    public void setBelong_company(String belong_company) {
        this.belong_company = belong_company;
    }

    public String getOld_serial_no() {
        return old_serial_no;
    }

    public void setOld_serial_no(String old_serial_no) {
        this.old_serial_no = old_serial_no;
    }

    public int getIs_change() {
        return is_change;
    }

    public void setIs_change(int is_change) {
        this.is_change = is_change;
    }

    public String getVersion_no() {
        return version_no;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    public String getCar_sub_type_name() {
        return car_sub_type_name;
    }

    public void setCar_sub_type_name(String car_sub_type_name) {
        this.car_sub_type_name = car_sub_type_name;
    }

    public String getCar_series_id() {
        return car_series_id;
    }

    public void setCar_series_id(String car_series_id) {
        this.car_series_id = car_series_id;
    }

    public String getCar_series_name() {
        return car_series_name;
    }

    public void setCar_series_name(String car_series_name) {
        this.car_series_name = car_series_name;
    }

    public String getCar_sub_type_id() {
        return car_sub_type_id;
    }

    public void setCar_sub_type_id(String car_sub_type_id) {
        this.car_sub_type_id = car_sub_type_id;
    }

    public String getAuto_code() {
        return auto_code;
    }

    public void setAuto_code(String auto_code) {
        this.auto_code = auto_code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDrive_license_date() {
        return drive_license_date;
    }

    public void setDrive_license_date(String drive_license_date) {
        this.drive_license_date = drive_license_date;
    }

    private String drive_license_date;

    public String getYear_examinate_date() {
        return year_examinate_date;
    }

    public void setYear_examinate_date(String year_examinate_date) {
        this.year_examinate_date = year_examinate_date;
    }

    public String getInsurance_date() {
        return insurance_date;
    }

    public void setInsurance_date(String insurance_date) {
        this.insurance_date = insurance_date;
    }

    public String getMaintain_date() {
        return maintain_date;
    }

    public void setMaintain_date(String maintain_date) {
        this.maintain_date = maintain_date;
    }

    public String getMine_car_image_url() {
        return mine_car_image_url;
    }

    public void setMine_car_image_url(String mine_car_image_url) {
        this.mine_car_image_url = mine_car_image_url;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getCar_engine_num() {
        return car_engine_num;
    }

    public void setCar_engine_num(String car_engine_num) {
        this.car_engine_num = car_engine_num;
    }

    public String getCar_gearbox_type() {
        return car_gearbox_type;
    }

    public void setCar_gearbox_type(String car_gearbox_type) {
        this.car_gearbox_type = car_gearbox_type;
    }

    public String getCar_displacement() {
        return car_displacement;
    }

    public void setCar_displacement(String car_displacement) {
        this.car_displacement = car_displacement;
    }

    public String getCar_producing_year() {
        return car_producing_year;
    }

    public void setCar_producing_year(String car_producing_year) {
        this.car_producing_year = car_producing_year;
    }

    public String getCar_oil_tank_volume() {
        return car_oil_tank_volume;
    }

    public void setCar_oil_tank_volume(String car_oil_tank_volume) {
        this.car_oil_tank_volume = car_oil_tank_volume;
    }

    public String getCar_brand_vin() {
        return car_brand_vin;
    }

    public void setCar_brand_vin(String car_brand_vin) {
        this.car_brand_vin = car_brand_vin;
    }

    public String getCar_type_id() {
        return car_type_id;
    }

    public void setCar_type_id(String car_type_id) {
        this.car_type_id = car_type_id;
    }

    public String getCar_code() {
        return car_code;
    }

    public void setCar_code(String car_code) {
        this.car_code = car_code;
    }

    public String getMine_car_plate_num() {
        return mine_car_plate_num;
    }

    public void setMine_car_plate_num(String mine_car_plate_num) {
        this.mine_car_plate_num = mine_car_plate_num;
    }

    public String getMine_car_name() {
        return mine_car_name;
    }

    public void setMine_car_name(String mine_car_name) {
        this.mine_car_name = mine_car_name;
    }

    public String getMine_car_id() {
        return mine_car_id;
    }

    public void setMine_car_id(String mine_car_id) {
        this.mine_car_id = mine_car_id;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public String getPub_id() {
        return pub_id;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public String getPub_name() {
        return pub_name;
    }

    public void setPub_name(String pub_name) {
        this.pub_name = pub_name;
    }

    public String getFull_image_url() {
        return full_image_url;
    }

    public void setFull_image_url(String full_image_url) {
        this.full_image_url = full_image_url;
    }

    public String getCompany_name() {
        return Company_name;
    }

    public void setCompany_name(String company_name) {
        Company_name = company_name;
    }

    public String getLast_mileage() {
        return last_mileage;
    }

    public void setLast_mileage(String last_mileage) {
        this.last_mileage = last_mileage;
    }

    public String getCurrent_mileage() {
        return current_mileage;
    }

    public void setCurrent_mileage(String current_mileage) {
        this.current_mileage = current_mileage;
    }

    public String getMileage_interval() {
        return mileage_interval;
    }

    public void setMileage_interval(String mileage_interval) {
        this.mileage_interval = mileage_interval;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getCar_brand_id() {
        return car_brand_id;
    }

    public void setCar_brand_id(String car_brand_id) {
        this.car_brand_id = car_brand_id;
    }

    public String getPub_url() {
        return pub_url;
    }

    public void setPub_url(String pub_url) {
        this.pub_url = pub_url;
    }

    public String getPub_signature() {
        return pub_signature;
    }

    public void setPub_signature(String pub_signature) {
        this.pub_signature = pub_signature;
    }

    public String getPub_address() {
        return pub_address;
    }

    public void setPub_address(String pub_address) {
        this.pub_address = pub_address;
    }

    public String getPub_lat() {
        return pub_lat;
    }

    public void setPub_lat(String pub_lat) {
        this.pub_lat = pub_lat;
    }

    public String getPub_lon() {
        return pub_lon;
    }

    public void setPub_lon(String pub_lon) {
        this.pub_lon = pub_lon;
    }

    public int getPub_is_close() {
        return pub_is_close;
    }

    public void setPub_is_close(int pub_is_close) {
        this.pub_is_close = pub_is_close;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getBuy_amount() {
        return buy_amount;
    }

    public void setBuy_amount(String buy_amount) {
        this.buy_amount = buy_amount;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getSharer_id() {
        return sharer_id;
    }

    public void setSharer_id(String sharer_id) {
        this.sharer_id = sharer_id;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public String getInsurance_name() {
        return insurance_name;
    }

    public void setInsurance_name(String insurance_name) {
        this.insurance_name = insurance_name;
    }

    public String getInsurance_phone() {
        return insurance_phone;
    }

    public void setInsurance_phone(String insurance_phone) {
        this.insurance_phone = insurance_phone;
    }

    public String getBuy_unit() {
        return buy_unit;
    }

    public void setBuy_unit(String buy_unit) {
        this.buy_unit = buy_unit;
    }

    public String getBuy_unit_phone() {
        return buy_unit_phone;
    }

    public void setBuy_unit_phone(String buy_unit_phone) {
        this.buy_unit_phone = buy_unit_phone;
    }

    public String getPub_contact_phone() {
        return pub_contact_phone;
    }

    public void setPub_contact_phone(String pub_contact_phone) {
        this.pub_contact_phone = pub_contact_phone;
    }

    public String getSharer_data() {
        return sharer_data;
    }

    public void setSharer_data(String sharer_data) {
        this.sharer_data = sharer_data;
    }

    public List<ShareData> getShareDataList() {
        return shareDataList;
    }

    public void setShareDataList(List<ShareData> shareDataList) {
        this.shareDataList = shareDataList;
    }

    /**
     * Kept apart from shareDataList; nothing in this class converts one into the other.
     */
    private String sharer_data;
    private List<ShareData> shareDataList;

    public String getGolo_eye() {
        return golo_eye;
    }

    public void setGolo_eye(String golo_eye) {
        this.golo_eye = golo_eye;
    }

    /**
     * Detaches the linked shop. When pub_id is non-empty, it sets the id, name, contact phone,
     * signature, url and company name to null. Address, coordinates, the closed flag and
     * full_image_url are left as they are.
     */
    public void clearShopInfo() {
        if (!StringUtils.isEmpty(pub_id)) {
            setPub_id(null);
            setPub_name(null);
            setPub_contact_phone(null);
            setPub_signature(null);
            setPub_url(null);
            setCompany_name(null);
        }
    }

    /**
     * Returns false only when serial_no is non-empty and begins with 97629; a null, empty or
     * differently prefixed serial gives true. For example, "976290001" gives false and "123" gives
     * true.
     */
    public boolean isEdit4Serial() {
        boolean result = false;
        if (!StringUtils.isEmpty(serial_no) && serial_no.startsWith("97629")) {
            result = true;
        }
        return !result;
    }

    /**
     * Prefers the sub-type name and falls back to the series name when the sub-type name is null
     * or empty; the fallback itself may be null.
     */
    public String showBrand() {
        return StringUtils.isEmpty(car_sub_type_name) ? car_series_name : car_sub_type_name;
    }

    /**
     * Maps an empty gearbox value to an empty string, "1" to the automatic label and anything else
     * to the manual label, so an unknown code still shows as manual.
     */
    public String showGearBoxType() {
        return StringUtils.isEmpty(car_gearbox_type) ? "" : car_gearbox_type.equals("1") ? "自动档" : "手动档";
    }

    /**
     * Strips the unit found by getDisplanceUnit: for "1.6L" the unit L sits at index 3, so "1.6"
     * is returned. With no unit, or with the unit as the first character, the text comes back
     * unchanged, and only the first occurrence of the unit is cut at.
     */
    public String getDisplance() {
        if (StringUtils.isEmpty(car_displacement))
            return "";
        String unit = getDisplanceUnit();
        if (StringUtils.isEmpty(unit))
            return car_displacement;
        int index = car_displacement.indexOf(unit);
        return index > 0 ? car_displacement.substring(0, index) : car_displacement;
    }

    /**
     * Checks L before T, so text containing both reports L; empty text, or text with neither
     * letter, gives an empty string.
     */
    public String getDisplanceUnit() {
        return StringUtils.isEmpty(car_displacement) ? "" : car_displacement.contains("L") ? "L" : car_displacement.contains("T") ? "T" : "";
    }


    /**
     * Scans the synced plate groups for the first group whose first entry starts with the plate's
     * first character. If that group lists the plate's two-character prefix, that prefix is
     * returned with the rest of the plate; otherwise the group's first entry is returned with the
     * plate minus one character. For "京B12345" with "京B" listed, the result is {"京B", "12345"}. An
     * empty plate gives the default {"京A", ""}, and no matching group gives null.
     */
    public String[] getPlateDetail() {
        if (!StringUtils.isEmpty(mine_car_plate_num)) {
            // Compared as it stands, while the two-character prefix below is uppercased, so a
            // lowercase second letter can still match a listed prefix.
            String first = mine_car_plate_num.substring(0, 1);
            String twoFirst = mine_car_plate_num.substring(0, Math.min(2, mine_car_plate_num.length())).toUpperCase();
            // Fetched on each call; the loop returns at the first group whose leading character
            // matches, so later groups with the same character are never checked.
            List<CarPlate> list = Singlton.getInstance(VehicleLogic.class).getSyncCarPlate();
            Iterator<CarPlate> iterator = list.iterator();
            while (iterator.hasNext()) {
                CarPlate carPlate = iterator.next();
                List<String> plates = carPlate.plates;
                String realFirst = plates.get(0).substring(0, 1);
                if (realFirst.equals(first)) {
                    if (plates.contains(twoFirst)) {
                        return new String[]{twoFirst, mine_car_plate_num.substring(2)};
                    }
                    return new String[]{plates.get(0), mine_car_plate_num.substring(1)};
                }
            }
        } else {
            return new String[]{"京A", ""};
        }
        return null;
    }


    /**
     * Returns true when the new record is a different car (a different mine_car_id, or a null
     * argument, since equals then fails), or the same car with a different serial number. It
     * returns false only when both the ids and the serials match.
     */
    public boolean isLodingData(CarCord newCarCord) {
        boolean isEquals = !equals(newCarCord);
        if (!isEquals) {
            String newSerial = newCarCord.getSerial_no();
            if (StringUtils.isEmpty(newSerial))
                newSerial = "";
            String oldSerial = serial_no;
            if (StringUtils.isEmpty(oldSerial))
                oldSerial = "";
            // Reached only for the same mine_car_id. Because both sides are normalised to "", a
            // null serial and an empty one compare equal.
            isEquals = !newSerial.equals(oldSerial);
        }
        return isEquals;
    }

    /**
     * Two CarCord objects are equal when their mine_car_id values are equal or both null; any
     * other object falls back to identity comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CarCord) {
            CarCord carCord = (CarCord) obj;
            return mine_car_id == null ? carCord.mine_car_id == null : mine_car_id.equals(carCord.mine_car_id);
        }
        return super.equals(obj);
    }

    /**
     * Consistent with equals: it hashes only mine_car_id, with 0 for null, so records of the same
     * car give the same hash.
     */
    @Override
    public int hashCode() {
        return mine_car_id == null ? 0 : mine_car_id.hashCode();
    }

}
