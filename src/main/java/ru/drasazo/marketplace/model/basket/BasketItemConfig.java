/*
 * One option's chosen values for a basket item, with min and max bounds and whether several values
 * are allowed. errorMessage is the only field with a setter; the others have only getters.
 */
package ru.drasazo.marketplace.model.basket;

import java.util.List;

/**
 * The values chosen for one dish option, named as the option, with its limits.
 */
public class BasketItemConfig {

    private String name;
    private List<BasketItemConfigValue> value;
    private int min;
    private int max;
    private boolean multiple;
    private String errorMessage;

    public String getName() {
        return name;
    }

    public List<BasketItemConfigValue> getValue() {
        return value;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
