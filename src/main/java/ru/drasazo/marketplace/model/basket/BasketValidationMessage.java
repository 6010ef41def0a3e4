package ru.drasazo.marketplace.model.basket;

/**
 * A server remark on the basket: a code such as "no_delivery_zone" and the text to show.
 */
public class BasketValidationMessage {

    private String code;
    private String text;

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
