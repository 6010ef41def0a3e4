/*
 * Holds one process-wide basket fed by the backend. Each basket call is wrapped so that every
 * reply replaces the cached basket and is pushed to stream subscribers before the caller receives
 * it. The address overloads differ only in how much of a BasketAddress they fill.
 * DeliveryConstructor carries the address being edited between forms, apart from the server
 * basket.
 */
package ru.drasazo.marketplace.data;

import ru.drasazo.marketplace.model.DeliveryAddress;
import ru.drasazo.marketplace.model.basket.Basket;
import ru.drasazo.marketplace.model.basket.BasketAddress;
import ru.drasazo.marketplace.model.basket.BasketItem;
import ru.semkin.yandexplacepicker.PlaceParcelable;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The current basket. Every server answer becomes the current basket and is emitted on the stream.
 */
public class BasketStore {

    private static final BasketStore sInstance = new BasketStore();

    /**
     * A PublishSubject replays nothing, so subscribers see only baskets that arrive after they
     * subscribe; getBasket() gives the current one.
     */
    private final PublishSubject<Basket> mBasketStream = PublishSubject.create();
    private final DeliveryConstructor mDeliveryConstructor = new DeliveryConstructor();
    /**
     * Starts as an empty Basket, so readers before the first reply see empty lists and a null
     * address. It is volatile so that a reply stored on the io thread is visible on the main
     * thread.
     */
    private volatile Basket mBasket = new Basket();

    public static BasketStore get() {
        return sInstance;
    }

    public Basket getBasket() {
        return mBasket;
    }

    public Observable<Basket> getBasketStream() {
        return mBasketStream;
    }

    public DeliveryConstructor getDeliveryConstructor() {
        return mDeliveryConstructor;
    }

    public Observable<Basket> createOrGetBasket() {
        return keep(Api.INSTANCE.createOrGetBasket());
    }

    public Observable<Basket> postBasketItem(BasketItem item) {
        return keep(Api.INSTANCE.postBasketItem(item));
    }

    public Observable<Basket> postAddressLatLng(double lat, double lon) {
        return keep(Api.INSTANCE.postAddress(new BasketAddress(lat, lon, null, null)));
    }

    public Observable<Basket> postAddress(PlaceParcelable place) {
        return keep(Api.INSTANCE.postAddress(new BasketAddress(place.getPoint().getLatitude(),
                place.getPoint().getLongitude(), place.getAddress(), null)));
    }

    public Observable<Basket> postAddress(DeliveryAddress address) {
        BasketAddress basketAddress = new BasketAddress(address.getLat(), address.getLon(),
                address.getAddress(), address.getCity());
        basketAddress.setApartment(address.getApartment());
        basketAddress.setFloor(address.getFloor());
        basketAddress.setStaircase(address.getStaircase());
        basketAddress.setComment(address.getAddressComment());
        return keep(Api.INSTANCE.postAddress(basketAddress));
    }

    /**
     * Nothing is stored until the returned Observable is subscribed. doOnNext runs on the thread
     * where the reply arrives, so stream subscribers are called there too.
     */
    private Observable<Basket> keep(Observable<Basket> answer) {
        return answer.doOnNext(basket -> {
            mBasket = basket;
            mBasketStream.onNext(basket);
        });
    }

    /**
     * The delivery details being put together on the order forms.
     */
    public static class DeliveryConstructor {

        private volatile BasketAddress mBasketAddress;

        public BasketAddress getBasketAddress() {
            return mBasketAddress;
        }

        public void setBasketAddress(BasketAddress basketAddress) {
            mBasketAddress = basketAddress;
        }
    }
}
