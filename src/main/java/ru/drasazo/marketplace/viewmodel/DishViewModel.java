/*
 * Holds the state of one dish screen as Rx subjects: the dish read from DishStore, the BasketItem
 * being configured, a loading flag and one-shot events for a successful add or a connection error.
 * Once subscribeToDataStoreInternal runs, each dish emission rebuilds the basket item, using the
 * price for the first restaurant in the basket's availability list when the dish lists one.
 * setBasketItemConfig replaces or appends an option config, attaches a validation message and
 * recomputes the item price. addBasketItem pushes a trigger that gets or creates a basket, posts
 * the current item and then reports either the item or an error code.
 */
package ru.drasazo.marketplace.viewmodel;

import android.content.Context;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import ru.drasazo.marketplace.R;
import ru.drasazo.marketplace.data.BasketStore;
import ru.drasazo.marketplace.data.DishStore;
import ru.drasazo.marketplace.model.Dish;
import ru.drasazo.marketplace.model.Price;
import ru.drasazo.marketplace.model.basket.Basket;
import ru.drasazo.marketplace.model.basket.BasketItem;
import ru.drasazo.marketplace.model.basket.BasketItemConfig;
import ru.drasazo.marketplace.model.basket.BasketItemConfigValue;
import ru.drasazo.marketplace.util.RetryWithDelay;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class DishViewModel extends AbstractViewModel {

    public static final String TAG = "DishViewModel";

    /**
     * Codes sent through connectionError: NETWORK_ERROR for an IOException, SERVER_ERROR for a
     * retrofit HttpException and UNKNOWN_ERROR for anything else.
     */
    public static final String NETWORK_ERROR = "network_error";
    public static final String SERVER_ERROR = "server_error";
    public static final String UNKNOWN_ERROR = "unknown_error";

    private Context mContext;
    /**
     * Behavior subjects (dish, basketItem, isLoading) replay their latest value to new
     * subscribers; the publish subjects below reach only those already subscribed when they emit.
     */
    private BehaviorSubject<Dish> dish;
    private BehaviorSubject<BasketItem> basketItem;
    private BehaviorSubject<Boolean> isLoading;
    private PublishSubject<BasketItem> onItemAdded;
    private PublishSubject<String> connectionError;
    private PublishSubject<Void> addBasketItem;
    private long dishId;

    public DishViewModel(Context context, long dishId) {
        dish = BehaviorSubject.create();
        basketItem = BehaviorSubject.create();
        isLoading = BehaviorSubject.create(false);
        addBasketItem = PublishSubject.create();
        onItemAdded = PublishSubject.create();
        connectionError = PublishSubject.create();
        this.dishId = dishId;
        this.mContext = context;
    }

    @Override
    void subscribeToDataStoreInternal(CompositeSubscription compositeSubscription) {
        // Emitted before the subscription below is added; because dish is a BehaviorSubject, that
        // subscriber still receives this dish as soon as it subscribes.
        dish.onNext(DishStore.getById(dishId));

        compositeSubscription.add(
                dish.subscribe(currentDish -> {
                    int dishPrice = 0;
                    try {
                        // Casting to int truncates, as for the restaurant price below: "199.5"
                        // gives 199. An unparsable or missing price leaves 0.
                        dishPrice = (int) Float.parseFloat(currentDish.getPrice());
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    BasketItem basketItem = new BasketItem();
                    basketItem.setDishId(currentDish.getId());
                    RealmList<Price> prices = getDish().getValue().getPrices();
                    if (prices != null && prices.size() > 0) {
                        Basket basket = BasketStore.get().getBasket();
                        // Only the first availability entry's restaurant is matched; with no
                        // availability, or no price for that restaurant, the dish-level price
                        // stays.
                        if (basket.getAvailability().size() > 0) {
                            Long restaurantId = basket.getAvailability().get(0).getRestaurantId();
                            Optional<Price> restaurantPrice = Stream.of(prices)
                                    .filter(price -> price.getRestaurantId().equals(restaurantId))
                                    .findFirst();
                            if (restaurantPrice.isPresent()) {
                                // Example: dish price "250" and a restaurant price "230.9" give
                                // dishPrice 230.
                                dishPrice = (int) Float.parseFloat(restaurantPrice.get().getPrice());
                            }
                        }
                    }
                    basketItem.setDishPrice(dishPrice);
                    basketItem.setName(currentDish.getName());
                    // If an item was built before, its amount and chosen options carry over;
                    // calcBasketItemPrice still reads that previous item, so the price is rebuilt
                    // from its dish price or the restaurant price plus option deltas.
                    if (DishViewModel.this.basketItem.hasValue()) {
                        basketItem.setAmount(DishViewModel.this.basketItem.getValue().getAmount());
                        basketItem.setConfig(DishViewModel.this.basketItem.getValue().getConfig());
                        basketItem.setItemPrice( calcBasketItemPrice() );
                    } else {
                        // A first build starts at one unit with no options, so the item price
                        // equals dishPrice.
                        basketItem.setAmount(1L);
                        basketItem.setItemPrice(dishPrice);
                        basketItem.setConfig(new ArrayList<>());
                    }
                    DishViewModel.this.basketItem.onNext(basketItem);
                })
        );

        compositeSubscription.add(
                addBasketItem.subscribe(v -> {
                    isLoading.onNext(true);
                    // createOrGetBasket is retried after errors via RetryWithDelay. Each basket is
                    // paired with the latest basketItem to build a postBasketItem call, which
                    // flatMap then subscribes to. The second withLatestFrom discards the post
                    // result and forwards the current item to onItemAdded.
                    BasketStore.get()
                            .createOrGetBasket()
                            .doOnError(Throwable::printStackTrace)
                            .retryWhen(new RetryWithDelay(500))
                            .withLatestFrom(basketItem, (basket, item) ->
                                    BasketStore.get()
                                            .postBasketItem(item)
                                            .doOnError(t -> {
                                                // A failed post resets loading, maps the throwable
                                                // to a code and is then swallowed by
                                                // onErrorResumeNext(empty), so this chain ends
                                                // without an item and onItemAdded does not fire.
                                                isLoading.onNext(false);
                                                String error = UNKNOWN_ERROR;
                                                if (t instanceof IOException) {
                                                    error = NETWORK_ERROR;
                                                } else if (t instanceof HttpException) {
                                                    error = SERVER_ERROR;
                                                }
                                                connectionError.onNext(error);
                                            })
                                            .onErrorResumeNext(Observable.empty()))
                            .flatMap(basketObservable -> basketObservable)
                            .withLatestFrom(basketItem, (basket, item) -> item)
                            .subscribe(item -> {
                                // Reached only after a successful post; the emitted item is the
                                // latest basketItem value at that moment.
                                isLoading.onNext(false);
                                onItemAdded.onNext(item);
                            });
                })
        );

    }

    public BehaviorSubject<Dish> getDish() {
        return this.dish;
    }

    public BehaviorSubject<BasketItem> getBasketItem() {
        return this.basketItem;
    }

    public void setBasketItemConfig(BasketItemConfig config) {

        // Stored on the config itself; null means the selection passes every limit.
        config.setErrorMessage(getValidationMessage(config));

        // Expects an item already built by the dish subscription; its config list is changed in
        // place and the same object is emitted again.
        BasketItem basketItem = this.basketItem.getValue();
        List<BasketItemConfig> basketItemConfigs = basketItem.getConfig();
        int configPos = -1;
        // Configs are keyed by name: the first one with an equal name is replaced, otherwise the
        // new config is appended.
        for (int i = 0; i < basketItemConfigs.size(); i++) {
            BasketItemConfig existingConfig = basketItemConfigs.get(i);
            if (existingConfig.getName().equals(config.getName())) {
                configPos = i;
                break;
            }
        }

        if (configPos == -1) {
            basketItemConfigs.add(config);
        } else {
            basketItemConfigs.set(configPos, config);
        }

        basketItem.setItemPrice(calcBasketItemPrice());
        this.basketItem.onNext(basketItem);
    }

    /**
     * Result is the base price plus every selected option value's price. Example: base 200 with
     * option values priced "30" and "abc" gives 230, because an unparsable delta counts as 0.
     */
    private float calcBasketItemPrice() {
        // Starts from the current item's dish price, then prefers the first availability
        // restaurant's price when the dish has one.
        float result = this.basketItem.getValue().getDishPrice();

        RealmList<Price> prices = getDish().getValue().getPrices();
        if (prices != null && prices.size() > 0) {
            Basket basket = BasketStore.get().getBasket();
            if (basket.getAvailability().size() > 0) {
                Long restaurantId = basket.getAvailability().get(0).getRestaurantId();
                Optional<Price> restaurantPrice = Stream.of(prices)
                        .filter(price -> price.getRestaurantId().equals(restaurantId))
                        .findFirst();
                if (restaurantPrice.isPresent()) {
                    result = Float.parseFloat(restaurantPrice.get().getPrice());
                }
            }
        }

        for (BasketItemConfig config: this.basketItem.getValue().getConfig()) {
            for(BasketItemConfigValue configValue: config.getValue()) {
                float priceDelta = 0f;
                try {
                    priceDelta = Float.parseFloat(configValue.getPrice());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                result += priceDelta;
            }
        }

        return result;
    }

    /**
     * Checks run in order and the first match wins. Example: min 2, multiple, one value selected
     * gives the "min" message with 2; none selected with min 1 and not multiple gives the
     * single-select message.
     */
    private String getValidationMessage(BasketItemConfig config) {
        String result = null;

        int configValuesSelected = config.getValue().size();

        if (configValuesSelected == 0 && config.getMin() > 0 && !config.isMultiple()) {
            result = mContext.getResources()
                    .getString(R.string.dish_option_warning_single_select, config.getName());
        } else if (configValuesSelected == 0 && config.getMin() > 0) {
            result = mContext.getResources()
                    .getString(R.string.dish_option_warning_min_fall_above_one, config.getName());
        } else if (configValuesSelected < config.getMin()) {
            result = mContext.getResources()
                    .getString(R.string.dish_option_warning_min_fall_above, config.getMin(), config.getName());
        } else if (configValuesSelected > config.getMax()) {
            result = mContext.getResources()
                    .getString(R.string.dish_option_warning_max_exceeded, config.getMax(), config.getName());
        }

        return result;
    }

    public void addBasketItem() {
        addBasketItem.onNext(null);
    }

    public Observable<BasketItem> getOnItemAdded() {
        return onItemAdded;
    }

    /**
     * Emits a null item to onItemAdded subscribers without posting anything.
     */
    public void onItemAdded() {
        onItemAdded.onNext(null);
    }

    public Observable<Boolean> getIsLoading() {
        return isLoading;
    }

    public Observable<String> getConncetionError() {
        return connectionError;
    }
}
