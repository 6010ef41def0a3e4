package ru.drasazo.marketplace.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A dish option; newId is the server's id, id and idx are built from the dish id and position.
 */
public class Option extends RealmObject {

    private String id;
    private String newId;
    private String idx;
    private RealmList<OptionItem> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public RealmList<OptionItem> getItems() {
        return items;
    }
}
