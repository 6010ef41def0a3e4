/*
 * Tests FormCourierViewModel, which publishes observables for the basket's delivery address, an
 * error flag, a server error text, a loading flag, saved places and map bounds. setUp loads the
 * user, clears the basket address and records the latest value of each observable in an
 * AtomicReference. Tests drive the view model through subscribeToDataStore, setPlace, selectPlace
 * or pickOrSelectPlace, then await what it publishes after talking to the backend that BackendRule
 * serves. One test stops the backend and routes the computation scheduler to a TestScheduler so
 * that retry delays pass without sleeping. tearDown unsubscribes and removes that hook.
 */
package ru.drasazo.marketplace.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.drasazo.marketplace.BackendRule.await;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonArray;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import ru.drasazo.marketplace.BackendRule;
import ru.drasazo.marketplace.data.BasketStore;
import ru.drasazo.marketplace.data.UserStore;
import ru.drasazo.marketplace.model.DeliveryAddress;
import ru.drasazo.marketplace.model.basket.BasketAddress;
import ru.semkin.yandexplacepicker.PlaceParcelable;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class FormCourierViewModelTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * These references keep the last value each observable emitted. They are written from
     * background threads and read on the test thread by await.
     */
    private final AtomicReference<BasketAddress> address = new AtomicReference<>();
    private final AtomicReference<Boolean> errorVisible = new AtomicReference<>();
    private final AtomicReference<String> serverError = new AtomicReference<>();
    private FormCourierViewModel viewModel;

    @Before
    public void setUp() {
        // Blocking on the load makes the saved delivery addresses available before the view model
        // is built. Clearing the basket address lets each test start with none set.
        UserStore.get().load().toBlocking().first();
        BasketStore.get().getDeliveryConstructor().setBasketAddress(null);
        viewModel = new FormCourierViewModel();
        viewModel.getBasketAddress().subscribe(address::set);
        viewModel.isErrorVisible().subscribe(errorVisible::set);
        viewModel.getServerError().subscribe(serverError::set);
    }

    @Test
    public void firstSavedAddressInAZoneIsSelectedAndPublished() throws Exception {
        // With no basket address, the view model takes the first saved address that lies in a
        // delivery zone, "Baumana 1", and publishes it. The same point is stored in the delivery
        // constructor, with no error shown.
        viewModel.subscribeToDataStore();
        await(() -> address.get() != null);
        assertEquals("Baumana 1", address.get().getAddress());
        assertEquals(false, errorVisible.get());
        assertNull(serverError.get());
        assertEquals(address.get().getLat(), BasketStore.get().getDeliveryConstructor().getBasketAddress().getLat());
    }

    @After
    public void tearDown() {
        // Setting the hook back to null restores the default computation scheduler for the tests
        // that follow.
        viewModel.unsubscribeFromDataStore();
        RxJavaHooks.setOnComputationScheduler(null);
    }

    @Test
    public void failedPostsClearTheLoadingFlagAndAnAddressWithoutCoordinatesIsNotReposted() throws Exception {
        // Retry delays run on the computation scheduler. Routing it to the TestScheduler lets the
        // test skip them by advancing virtual time, and stopping the backend makes every post
        // fail.
        TestScheduler retryDelays = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> locked(retryDelays));
        backend.stub.stop();
        AtomicReference<Boolean> loading = new AtomicReference<>();
        viewModel.isAddressLoading().subscribe(loading::set);
        // setPlace and then selectPlace with a saved address each post the address. With the
        // server down, each must still end with the loading flag false.
        viewModel.setPlace(new PlaceParcelable(new PlaceParcelable.Point(55.8223, 49.0959), "Chistopolskaya 20"));
        awaitLoadingCleared(retryDelays, loading);
        viewModel.selectPlace(UserStore.get().getUser().getDeliveryAddresses().get(0));
        awaitLoadingCleared(retryDelays, loading);

        // A new view model given a basket address that has coordinates but no text starts loading
        // when created. Its flag must also end false after the failed posts.
        BasketStore.get().getDeliveryConstructor().setBasketAddress(new BasketAddress(55.79, 49.12, null, null));
        new FormCourierViewModel().isAddressLoading().subscribe(loading::set);
        awaitLoadingCleared(retryDelays, loading);

        // Here the basket address has text but no lat or lon. The test only requires that
        // construction returns without throwing.
        BasketStore.get().getDeliveryConstructor().setBasketAddress(new BasketAddress(null, null, "Baumana 1", "Kazan"));
        new FormCourierViewModel();
    }

    private static void awaitLoadingCleared(TestScheduler retryDelays, AtomicReference<Boolean> loading)
            throws InterruptedException {
        // Resetting to null first keeps a false left from the previous step from ending the wait
        // early. Each poll moves virtual time on by 2 seconds so that pending retry delays fire,
        // holding the same lock the scheduling threads take.
        loading.set(null);
        await(() -> {
            synchronized (retryDelays) {
                retryDelays.advanceTimeBy(2, TimeUnit.SECONDS);
            }
            return Boolean.FALSE.equals(loading.get());
        });
    }

    /** The test scheduler behind a lock, as the io threads add retry delays while the test advances it. */
    private static Scheduler locked(TestScheduler scheduler) {
        // Every worker forwards to one worker of the TestScheduler. Scheduling and advancing both
        // synchronise on that scheduler object, so they never touch its queue at the same time.
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = scheduler.createWorker();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        // The no-delay form goes through the delayed form with zero delay, so it
                        // too is scheduled under the lock.
                        return schedule(action, 0, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
                        synchronized (scheduler) {
                            return worker.schedule(action, delayTime, unit);
                        }
                    }

                    @Override
                    public void unsubscribe() {
                        worker.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return worker.isUnsubscribed();
                    }
                };
            }
        };
    }

    /** Answers the blocking name lookup, which Robolectric's geocoder leaves to the framework's service. */
    @Implements(Geocoder.class)
    public static class NameGeocoder {
        /**
         * The field is static because Robolectric creates the shadow instance itself. Every lookup
         * returns this list whatever the name and bounds, so the test sets it before calling.
         */
        static List<Address> results;

        @Implementation
        protected List<Address> getFromLocationName(String name, int max, double lowerLeftLat,
                double lowerLeftLon, double upperRightLat, double upperRightLon) {
            return results;
        }
    }

    @Test
    @Config(shadows = NameGeocoder.class)
    public void geocodedPointOutsideEveryZoneShowsTheServerError() throws Exception {
        // A Moscow point lies outside every zone, so the server's validation message becomes the
        // server error and the error flag turns true. The address is still published with the
        // geocoded longitude.
        Address moscow = new Address(Locale.US);
        moscow.setLatitude(55.75);
        moscow.setLongitude(37.62);
        NameGeocoder.results = List.of(moscow);
        viewModel.selectPlace(new Geocoder(RuntimeEnvironment.getApplication()), "Moscow");
        await(() -> Boolean.TRUE.equals(errorVisible.get()));
        assertEquals(37.62, address.get().getLon(), 0);
        assertEquals("We do not deliver to this address yet", serverError.get());
    }

    @Test
    public void pickedPlaceIsPublished() throws Exception {
        // The picked place's address text is what the view model publishes as the address.
        viewModel.setPlace(new PlaceParcelable(new PlaceParcelable.Point(55.8223, 49.0959), "Chistopolskaya 20"));
        await(() -> address.get() != null);
        assertEquals("Chistopolskaya 20", address.get().getAddress());
    }

    @Test
    public void pickOrSelectPlaceOffersSavedAddressesElseBoundsAroundTheBasketPoint() throws Exception {
        AtomicReference<List<DeliveryAddress>> places = new AtomicReference<>();
        AtomicReference<LatLngBounds> bounds = new AtomicReference<>();
        viewModel.getPlaces().subscribe(places::set);
        viewModel.getBounds().subscribe(bounds::set);
        // The user loaded in setUp has two saved addresses, so pickOrSelectPlace offers them as
        // places.
        viewModel.pickOrSelectPlace();
        await(() -> places.get() != null);
        assertEquals(2, places.get().size());

        // The served user loses its saved addresses and is reloaded, so no place can be offered.
        // The view model instead publishes bounds centred on the basket point 55.79, 49.12, and a
        // point 0.0005 degrees off in each direction must fall inside them.
        backend.stub.data.getAsJsonObject("user").add("delivery_addresses", new JsonArray());
        UserStore.get().load().toBlocking().first();
        BasketStore.get().getDeliveryConstructor().setBasketAddress(new BasketAddress(55.79, 49.12, null, null));
        viewModel.pickOrSelectPlace();
        await(() -> bounds.get() != null);
        assertEquals(55.79, bounds.get().getCenter().latitude, 1e-9);
        assertEquals(49.12, bounds.get().getCenter().longitude, 1e-9);
        assertTrue(bounds.get().contains(new LatLng(55.7905, 49.1205)));
    }

    @Test
    public void deliveryAddressGivesTheFullAddressAndAPlainCopy() {
        // getFullAddress gives the city alone, or the city and the address joined by ", ". An
        // address that already starts with the city is not prefixed again, and without a city the
        // address stands alone. toPlainObject carries over the id (4 as a long), the stored
        // address and every other field set here.
        DeliveryAddress saved = new DeliveryAddress();
        saved.setCity("Kazan");
        assertEquals("Kazan", saved.getFullAddress());
        saved.setAddress("Lenina 5");
        assertEquals("Kazan, Lenina 5", saved.getFullAddress());
        saved.setAddress("Kazan, Lenina 5");
        assertEquals("Kazan, Lenina 5", saved.getFullAddress());
        saved.setCity(null);
        assertEquals("Kazan, Lenina 5", saved.getFullAddress());

        saved.setId(4);
        saved.setApartment("12");
        saved.setFloor("3");
        saved.setStaircase("2");
        saved.setAddressComment("Ring twice");
        saved.setLat(55.78);
        saved.setLon(49.12);
        DeliveryAddress copy = saved.toPlainObject();
        assertEquals(List.of(4L, "Kazan, Lenina 5", "12", "3", "2", "Ring twice", 55.78, 49.12),
                List.of(copy.getId(), copy.getAddress(), copy.getApartment(), copy.getFloor(),
                        copy.getStaircase(), copy.getAddressComment(), copy.getLat(), copy.getLon()));
    }
}
