package ru.drasazo.marketplace.model;

import io.realm.RealmObject;

/**
 * One value of a dish option; newId is the server's id, id and idx are built from the option's.
 */
public class OptionItem extends RealmObject {

    private String id;
    private String newId;
    private String idx;

    public void setId(String id) {
        this.id = id;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }
}
