/*
 * Holds one shared car and, once it is rented, the details of that rental. Each field has a plain
 * getter and setter. The car_* fields describe the car and where it is picked up and returned. The
 * rent_* fields describe the rental and the people on both sides of it. The class implements
 * Serializable, so the whole object can go through Java serialization.
 */
package com.renvenix.golo3.six.logic.rent;

import java.io.Serializable;

/**
 * A shared car (car-rental API, parsed by field name). car_status: 0 unpublished, 1 published,
 * 2 rented, 3 booked, 4 awaiting acceptance, 5 return to confirm. rent_status: 0 returned, 2 in
 * use, 3 accepted, 4 pending, 5 returned, 6 cancelled. car_rental is the price per day, distance
 * in km, rent_*_time2 display text.
 */
public class RentCarInfo implements Serializable {
    /**
     * Every value here is text, numbers included: car_rental might be "200" per day, and distance
     * is kept the same way. A caller that computes with them must parse the text first and handle
     * null or non-numeric values.
     */
    private String car_id, rent_car_id, car_surface, car_brand, car_type, car_gear_box, car_seat,
            car_emission, car_rental, rent_rental, distance, car_pickup_address, car_return_address,
            car_rent_phone, rent_user_name, rent_user_phone, rent_car_owner_name, rent_car_owner_phone,
            rent_start_time2, rent_end_time2;
    /**
     * Plain ints start at 0. So a car whose reply leaves out car_status reads as unpublished, and
     * one that leaves out rent_status reads as returned.
     */
    private int car_status, rent_status;

    /**
     * car_id identifies the car and rent_car_id identifies a rental of it. They are separate
     * fields, and neither is set from the other.
     */
    public String getCar_id() { return car_id; }
    public void setCar_id(String car_id) { this.car_id = car_id; }
    public String getRent_car_id() { return rent_car_id; }
    public void setRent_car_id(String rent_car_id) { this.rent_car_id = rent_car_id; }
    public int getCar_status() { return car_status; }
    public void setCar_status(int car_status) { this.car_status = car_status; }
    /**
     * rent_status has two codes for returned, 0 and 5, so a test for a returned rental has to
     * accept both.
     */
    public int getRent_status() { return rent_status; }
    public void setRent_status(int rent_status) { this.rent_status = rent_status; }
    public String getCar_surface() { return car_surface; }
    public void setCar_surface(String car_surface) { this.car_surface = car_surface; }
    public String getCar_brand() { return car_brand; }
    public void setCar_brand(String car_brand) { this.car_brand = car_brand; }
    public String getCar_type() { return car_type; }
    public void setCar_type(String car_type) { this.car_type = car_type; }
    public String getCar_gear_box() { return car_gear_box; }
    public void setCar_gear_box(String car_gear_box) { this.car_gear_box = car_gear_box; }
    public String getCar_seat() { return car_seat; }
    public void setCar_seat(String car_seat) { this.car_seat = car_seat; }
    public String getCar_emission() { return car_emission; }
    public void setCar_emission(String car_emission) { this.car_emission = car_emission; }
    public String getCar_rental() { return car_rental; }
    public void setCar_rental(String car_rental) { this.car_rental = car_rental; }
    /**
     * This is a separate field from car_rental. The car's listed price and the rental's price are
     * stored apart and can hold different text.
     */
    public String getRent_rental() { return rent_rental; }
    public void setRent_rental(String rent_rental) { this.rent_rental = rent_rental; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getCar_pickup_address() { return car_pickup_address; }
    public void setCar_pickup_address(String car_pickup_address) { this.car_pickup_address = car_pickup_address; }
    public String getCar_return_address() { return car_return_address; }
    public void setCar_return_address(String car_return_address) { this.car_return_address = car_return_address; }
    /**
     * There are three phone fields. car_rent_phone belongs to the car, while rent_user_phone and
     * rent_car_owner_phone belong to the renter and the owner of a rental.
     */
    public String getCar_rent_phone() { return car_rent_phone; }
    public void setCar_rent_phone(String car_rent_phone) { this.car_rent_phone = car_rent_phone; }
    public String getRent_user_name() { return rent_user_name; }
    public void setRent_user_name(String rent_user_name) { this.rent_user_name = rent_user_name; }
    public String getRent_user_phone() { return rent_user_phone; }
    public void setRent_user_phone(String rent_user_phone) { this.rent_user_phone = rent_user_phone; }
    public String getRent_car_owner_name() { return rent_car_owner_name; }
    public void setRent_car_owner_name(String rent_car_owner_name) { this.rent_car_owner_name = rent_car_owner_name; }
    public String getRent_car_owner_phone() { return rent_car_owner_phone; }
    public void setRent_car_owner_phone(String rent_car_owner_phone) { this.rent_car_owner_phone = rent_car_owner_phone; }
    /**
     * These are display strings only, so nothing here parses a date. Sorting by them compares
     * text, not time.
     */
    public String getRent_start_time2() { return rent_start_time2; }
    public void setRent_start_time2(String rent_start_time2) { this.rent_start_time2 = rent_start_time2; }
    public String getRent_end_time2() { return rent_end_time2; }
    public void setRent_end_time2(String rent_end_time2) { this.rent_end_time2 = rent_end_time2; }
}
