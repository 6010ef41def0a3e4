package ru.drasazo.marketplace.model.basket;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's basket: the delivery address, the restaurants that deliver there (nearest first)
 * and the server's validation messages.
 */
public class Basket {

    private BasketAddress basketAddress;
    private List<Availability> availability = new ArrayList<>();
    private List<BasketValidationMessage> validationMessages = new ArrayList<>();

    public BasketAddress getBasketAddress() {
        return basketAddress;
    }

    public List<Availability> getAvailability() {
        return availability;
    }

    public List<BasketValidationMessage> getValidationMessages() {
        return validationMessages;
    }

    /**
     * A restaurant that delivers to the basket's address.
     */
    public static class Availability {

        private Long restaurantId;

        public Long getRestaurantId() {
            return restaurantId;
        }
    }
}
