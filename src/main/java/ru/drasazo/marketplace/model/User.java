package ru.drasazo.marketplace.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The signed-in user with the saved delivery addresses.
 */
public class User extends RealmObject {

    private RealmList<DeliveryAddress> deliveryAddresses;

    public RealmList<DeliveryAddress> getDeliveryAddresses() {
        return deliveryAddresses;
    }
}
