/*
 * Realm model for one dish as parsed from the server: a display price and photo, per-restaurant
 * prices and option groups. price and photoUrl have setters, so they can change after parsing. id,
 * name and the lists have only getters.
 */
package ru.drasazo.marketplace.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A dish as the server sends it, with its price in each restaurant and its options.
 */
public class Dish extends RealmObject {

    private long id;
    private String name;
    private String price;
    private String photoUrl;
    private RealmList<Price> prices;
    private RealmList<Option> options;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public RealmList<Price> getPrices() {
        return prices;
    }

    public RealmList<Option> getOptions() {
        return options;
    }
}
