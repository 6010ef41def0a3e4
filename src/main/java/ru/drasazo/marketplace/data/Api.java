/*
 * Declares the backend's REST calls as a Retrofit interface with one shared INSTANCE, built when
 * the interface is first used. Gson parses the replies, mapping snake_case JSON names to camelCase
 * fields, and dishes go through DishDeserializer. Each call returns a cold Observable that sends
 * its request on the io scheduler only when subscribed.
 */
package ru.drasazo.marketplace.data;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import ru.drasazo.marketplace.MyApplication;
import ru.drasazo.marketplace.R;
import ru.drasazo.marketplace.json.DishDeserializer;
import ru.drasazo.marketplace.model.Dish;
import ru.drasazo.marketplace.model.User;
import ru.drasazo.marketplace.model.basket.Basket;
import ru.drasazo.marketplace.model.basket.BasketAddress;
import ru.drasazo.marketplace.model.basket.BasketItem;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The backend's calls; the base URL is the api_url setting. Calls run on the io scheduler.
 */
public interface Api {

    /**
     * Built during interface initialization, so MyApplication.onCreate must already have stored
     * the context. Before that, getContext() is still null.
     */
    Api INSTANCE = new Retrofit.Builder()
            .baseUrl(MyApplication.getContext().getString(R.string.api_url))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(Dish.class, new DishDeserializer())
                    .create()))
            .build()
            .create(Api.class);

    @GET("dishes")
    Observable<List<Dish>> getDishes();

    @GET("user")
    Observable<User> getUser();

    @POST("basket")
    Observable<Basket> createOrGetBasket();

    @POST("basket/items")
    Observable<Basket> postBasketItem(@Body BasketItem item);

    @POST("basket/address")
    Observable<Basket> postAddress(@Body BasketAddress address);
}
