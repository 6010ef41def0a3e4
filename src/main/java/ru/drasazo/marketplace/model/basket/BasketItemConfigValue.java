package ru.drasazo.marketplace.model.basket;

/**
 * One chosen value of an option and the price it adds.
 */
public class BasketItemConfigValue {

    private String price;

    public String getPrice() {
        return price;
    }
}
