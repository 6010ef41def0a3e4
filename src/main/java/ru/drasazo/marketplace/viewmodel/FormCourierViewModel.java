/*
 * Drives a courier delivery address form. An address can come from the user's saved addresses, a
 * place picker result, geocoded text or coordinates already held by the basket's delivery
 * constructor; each is posted through BasketStore with retries. A successful post pushes the
 * returned basket address to basketAddressObservable and writes it back into the delivery
 * constructor. Validation messages on baskets decide the server error text and error visibility,
 * and addressLoading is set true before a post and false when it succeeds or finally fails. Public
 * getters deliver values on the Android main thread.
 */
package ru.drasazo.marketplace.viewmodel;

import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.annimon.stream.Stream;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.List;

import ru.semkin.yandexplacepicker.PlaceParcelable;
import ru.drasazo.marketplace.MyApplication;
import ru.drasazo.marketplace.R;
import ru.drasazo.marketplace.data.BasketStore;
import ru.drasazo.marketplace.data.UserStore;
import ru.drasazo.marketplace.model.DeliveryAddress;
import ru.drasazo.marketplace.model.User;
import ru.drasazo.marketplace.model.basket.Basket;
import ru.drasazo.marketplace.model.basket.BasketAddress;
import ru.drasazo.marketplace.model.basket.BasketValidationMessage;
import ru.drasazo.marketplace.util.RetryWithDelay;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class FormCourierViewModel extends AbstractViewModel {

    /**
     * All state is held in behavior subjects with no initial value, so a subscriber attached later
     * gets only the most recent emission.
     */
    private BehaviorSubject<List<DeliveryAddress>> placesObservable;
    private BehaviorSubject<LatLngBounds> boundsObservable;
    private BehaviorSubject<Boolean> addressLoadingObservable;
    private BehaviorSubject<BasketAddress> basketAddressObservable;
    private BehaviorSubject<Boolean> errorVisibleObservable;
    private BehaviorSubject<String> serverErrorObservable;

    public FormCourierViewModel() {
        placesObservable = BehaviorSubject.create();
        boundsObservable = BehaviorSubject.create();
        addressLoadingObservable = BehaviorSubject.create();
        basketAddressObservable = BehaviorSubject.create();
        errorVisibleObservable = BehaviorSubject.create();
        serverErrorObservable = BehaviorSubject.create();

        // Runs before any subscription. Any address with coordinates already in the delivery
        // constructor is re-posted immediately, and its results land in behavior subjects that
        // replay them to later subscribers.
        update();
    }

    @Override
    void subscribeToDataStoreInternal(CompositeSubscription compositeSubscription) {
        // Error visibility follows whether a basket address exists: a null address shows the
        // error, any address hides it.
        compositeSubscription.add(
                basketAddressObservable.doOnError(t -> {
                    Log.d("basketAddressObservable", t.getMessage());
                }).subscribe(basketAddress -> {
                    if (basketAddress != null) {
                        errorVisibleObservable.onNext(false);
                    } else {
                        errorVisibleObservable.onNext(true);
                    }
                })
        );

        // Every basket emission is revalidated, so zone or empty-address messages from the server
        // update the form.
        compositeSubscription.add(
                BasketStore.get().getBasketStream()
                        .doOnError(t -> {
                            Log.d("validateAddress error: ", t.getMessage());
                        })
                        .subscribe(basket -> {
                            validateAddress(basket);
                        })
        );
        // Each user emission may auto-select the first saved address, depending on a resource
        // flag.
        compositeSubscription.add(
                UserStore.get().getUserObservable()
                        .subscribe(this::selectAddress)
        );
    }

    public void selectAddress(final User user) {
        if (user != null) {
            // Keeps only saved addresses that convert to a non-null plain object with address text
            // and coordinates.
            List<DeliveryAddress> addresses = Stream.of(user.getDeliveryAddresses())
                    .map(DeliveryAddress::toPlainObject)
                    .withoutNulls()
                    .filter(a -> a.getAddress() != null && a.hasCoordinates())
                    .toList();

            boolean selectFirst = MyApplication.getContext().getResources().getBoolean(R.bool.select_first_saved_address);

            if (addresses.size() > 0 && selectFirst) {
                selectPlace(addresses.get(0));
            }
        }
    }

    /**
     * These setters change the constructor's address object in place without posting it; they do
     * nothing until an address exists.
     */
    public void setDeliveryFlat(String flat) {
        BasketAddress basketAddress = BasketStore.get().getDeliveryConstructor().getBasketAddress();
        if (basketAddress != null) {
            basketAddress.setApartment(flat);
        }
    }

    public void setDeliveryFloor(String floor) {
        BasketAddress basketAddress = BasketStore.get().getDeliveryConstructor().getBasketAddress();
        if (basketAddress != null) {
            basketAddress.setFloor(floor);
        }
    }

    public void setDeliveryPorch(String porch) {
        BasketAddress basketAddress = BasketStore.get().getDeliveryConstructor().getBasketAddress();
        if (basketAddress != null) {
            basketAddress.setStaircase(porch);
        }
    }

    public void setDeliveryComment(String comment) {
        BasketAddress basketAddress = BasketStore.get().getDeliveryConstructor().getBasketAddress();
        if (basketAddress != null) {
            basketAddress.setComment(comment);
        }
    }

    public Observable<List<DeliveryAddress>> getPlaces() {
        return placesObservable
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LatLngBounds> getBounds() {
        return boundsObservable
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> isAddressLoading() {
        return addressLoadingObservable
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BasketAddress> getBasketAddress() {
        return basketAddressObservable
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Buffers emissions so that none are dropped while they wait for the main thread.
     */
    public Observable<Boolean> isErrorVisible() {
        return errorVisibleObservable
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> getServerError() {
        return serverErrorObservable
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * With usable saved addresses the list is offered for choice; otherwise the form falls back to
     * emitting map bounds instead.
     */
    public void pickOrSelectPlace() {
        User user = UserStore.get().getUser();

        if (user != null) {
            List<DeliveryAddress> addresses = Stream.of(user.getDeliveryAddresses())
                    .map(DeliveryAddress::toPlainObject)
                    .withoutNulls()
                    .filter(a -> a.getAddress() != null && a.hasCoordinates())
                    .toList();
            if (addresses.size() > 0) {
                placesObservable.onNext(addresses);
                return;
            }
        }
        initBounds();
    }

    public void initBounds() {
        BasketAddress basketAddress = BasketStore.get().getDeliveryConstructor().getBasketAddress();

        LatLngBounds bounds = null;
        if (basketAddress != null && basketAddress.getLat() != null && basketAddress.getLon() != null) {
            // A box of 0.001 degrees on each side of the stored point. Example: lat 55.75, lon
            // 37.62 gives sw (55.749, 37.619) and ne (55.751, 37.621).
            LatLng sw = new LatLng(basketAddress.getLat() - 0.001, basketAddress.getLon() - 0.001);
            LatLng ne = new LatLng(basketAddress.getLat() + 0.001, basketAddress.getLon() + 0.001);

            bounds = new LatLngBounds(sw, ne);
        }
        // Null bounds are emitted when no coordinates are stored.
        boundsObservable.onNext(bounds);
    }

    public void selectPlace(DeliveryAddress address) {
        if(address != null) {
            addressLoadingObservable.onNext(true);
            putAddressToBasket(address);
        }
    }

    public void selectPlace(Geocoder geocoder, String address) {
        try {
            // Geocoder.getFromLocationName blocks the calling thread and asks for at most one
            // match; with no match nothing is posted and loading is left as it was.
            List<Address> addressList = geocoder.getFromLocationName(address, 1);
            if (addressList != null && addressList.size() > 0) {
                Address addr = addressList.get(0);
                double lat = addr.getLatitude();
                double lng = addr.getLongitude();
                addressLoadingObservable.onNext(true);
                putCoordinatesToBasket(lat, lng);
            }
        } catch (IOException e) {
            // A geocoding IOException is only logged; the form state does not change.
            e.printStackTrace();
        }
    }

    public void setPlace(PlaceParcelable place) {

        if(place == null){
            return;
        }

        addressLoadingObservable.onNext(true);
        putAddressToBasket(place);
    }

    /**
     * Re-posts stored coordinates, which refreshes the address and runs validateAddress on the
     * returned basket.
     */
    public void update() {
        BasketAddress basketAddress = BasketStore.get().getDeliveryConstructor().getBasketAddress();
        if (basketAddress != null && basketAddress.getLat() != null && basketAddress.getLon() != null) {
            putCoordinatesToBasket(basketAddress.getLat(), basketAddress.getLon());
        }
    }

    private void putCoordinatesToBasket (double lat, double lng) {
        // Errors are logged and retried through RetryWithDelay; once retries give up, only the
        // loading flag is reset.
        RetryWithDelay retryWithDelay = new RetryWithDelay(3, 2000);
        BasketStore.get()
                .postAddressLatLng(lat, lng)
                .onBackpressureBuffer(10000)
                .doOnError(Throwable::printStackTrace)
                .retryWhen(retryWithDelay)
                .subscribe(basket -> {
                    addressLoadingObservable.onNext(false);
                    basketAddressObservable.onNext(basket.getBasketAddress());
                    BasketStore.get().getDeliveryConstructor().setBasketAddress(basket.getBasketAddress());
                    // Only this coordinate path validates the returned basket directly; the
                    // address-post paths depend on the basket stream subscription.
                    validateAddress(basket);
                }, t -> addressLoadingObservable.onNext(false));
    }

    private void putAddressToBasket (PlaceParcelable place) {
        RetryWithDelay retryWithDelay = new RetryWithDelay(3, 2000);
        BasketStore.get()
                .postAddress(place)
                .doOnError(Throwable::printStackTrace)
                .retryWhen(retryWithDelay)
                .subscribe(basket -> {
                    addressLoadingObservable.onNext(false);
                    basketAddressObservable.onNext(basket.getBasketAddress());
                    // The server-returned address replaces the constructor's address, so later
                    // flat, floor, porch and comment edits apply to it.
                    BasketStore.get().getDeliveryConstructor().setBasketAddress(basket.getBasketAddress());
                }, t -> addressLoadingObservable.onNext(false));
    }

    private void putAddressToBasket (DeliveryAddress address) {
        RetryWithDelay retryWithDelay = new RetryWithDelay(3, 2000);
        BasketStore.get()
                .postAddress(address)
                .doOnError(Throwable::printStackTrace)
                .retryWhen(retryWithDelay)
                .subscribe(basket -> {
                    addressLoadingObservable.onNext(false);
                    basketAddressObservable.onNext(basket.getBasketAddress());
                    BasketStore.get().getDeliveryConstructor().setBasketAddress(basket.getBasketAddress());
                }, t -> addressLoadingObservable.onNext(false));
    }

    /**
     * The first message with one of the four zone or empty-address codes publishes its text and
     * shows the error; other codes are ignored. When none match, the server error is cleared to
     * null and the error hidden.
     */
    private void validateAddress(Basket basket) {
        boolean hasErrorMessage = false;
        for(BasketValidationMessage msg : basket.getValidationMessages()) {
            switch (msg.getCode()) {
                case "no_delivery_zone":
                case "delivery_at_no_delivery_zone":
                case "no_delivery_zone_auto":
                case "address_empty":
                    serverErrorObservable.onNext(msg.getText());
                    errorVisibleObservable.onNext(true);
                    hasErrorMessage = true;
                    break;
            }
            // The switch's break leaves only the switch, so this check is what stops the loop at
            // the first match.
            if (hasErrorMessage) {
                break;
            }
        }
        if (!hasErrorMessage) {
            serverErrorObservable.onNext(null);
            errorVisibleObservable.onNext(false);
        }
    }
}
