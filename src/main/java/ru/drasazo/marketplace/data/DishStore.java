/*
 * Caches dishes by id in a concurrent static map, filled as a side effect of load's reply. getById
 * returns null until a load has delivered that id. Later loads overwrite entries with the same id
 * and never remove others.
 */
package ru.drasazo.marketplace.data;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.drasazo.marketplace.model.Dish;

import rx.Observable;

/**
 * The dishes loaded from the backend, kept in memory by id.
 */
public class DishStore {

    private static final Map<Long, Dish> sDishes = new ConcurrentHashMap<>();

    public static Observable<List<Dish>> load() {
        return Api.INSTANCE.getDishes().doOnNext(dishes -> {
            for (Dish dish : dishes) {
                sDishes.put(dish.getId(), dish);
            }
        });
    }

    public static Dish getById(long id) {
        return sDishes.get(id);
    }
}
