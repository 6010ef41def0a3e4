package ru.drasazo.marketplace.model;

import io.realm.RealmObject;

/**
 * The price of a dish in one restaurant.
 */
public class Price extends RealmObject {

    private long idx;
    private Long restaurantId;
    private String price;

    public void setIdx(long idx) {
        this.idx = idx;
    }

    public Long getRestaurantId() {
        return restaurantId;
    }

    public String getPrice() {
        return price;
    }
}
