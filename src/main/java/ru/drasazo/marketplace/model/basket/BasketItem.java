/*
 * One basket line posted to basket/items. It holds the dish id and name, the base price as a whole
 * number, the amount, the chosen option configs and the item price as a float. amount is a boxed
 * Long, so it and the config list stay null until set.
 */
package ru.drasazo.marketplace.model.basket;

import java.util.List;

/**
 * A dish in the basket with its amount, the chosen option values and the resulting price.
 */
public class BasketItem {

    private long dishId;
    private int dishPrice;
    private String name;
    private Long amount;
    private List<BasketItemConfig> config;
    private float itemPrice;

    public void setDishId(long dishId) {
        this.dishId = dishId;
    }

    public int getDishPrice() {
        return dishPrice;
    }

    public void setDishPrice(int dishPrice) {
        this.dishPrice = dishPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public List<BasketItemConfig> getConfig() {
        return config;
    }

    public void setConfig(List<BasketItemConfig> config) {
        this.config = config;
    }

    public float getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
    }
}
