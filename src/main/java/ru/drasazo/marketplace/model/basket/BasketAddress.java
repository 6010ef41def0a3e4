/*
 * Delivery address posted to the basket endpoint. Coordinates, address text and city come through
 * the constructor and any of them may be null. Apartment, floor, staircase and comment are
 * optional setters. Gson writes the field names in snake_case, as configured in Api.
 */
package ru.drasazo.marketplace.model.basket;

/**
 * The basket's delivery address; flat, floor, staircase and comment are filled in on the form.
 */
public class BasketAddress {

    private Double lat;
    private Double lon;
    private String address;
    private String city;
    private String apartment;
    private String floor;
    private String staircase;
    private String comment;

    public BasketAddress(Double lat, Double lon, String address, String city) {
        this.lat = lat;
        this.lon = lon;
        this.address = address;
        this.city = city;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public String getAddress() {
        return address;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setStaircase(String staircase) {
        this.staircase = staircase;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
