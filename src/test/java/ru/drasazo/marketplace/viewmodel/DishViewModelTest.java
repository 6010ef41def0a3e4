/*
 * Exercises DishViewModel and the dish data it reads from the backend that BackendRule serves. It
 * covers how DishStore's deserializer shapes dishes and how a basket item's price depends on the
 * restaurant delivering to the basket address plus the chosen option values. It also checks which
 * message a BasketItemConfig gets for its limits, and whether adding an item reaches the server
 * basket or yields SERVER_ERROR. setUp loads the dishes and posts a point outside every zone, so
 * each test starts from dish prices without a restaurant.
 */
package ru.drasazo.marketplace.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static ru.drasazo.marketplace.BackendRule.await;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.drasazo.marketplace.BackendRule;
import ru.drasazo.marketplace.R;
import ru.drasazo.marketplace.data.BasketStore;
import ru.drasazo.marketplace.data.DishStore;
import ru.drasazo.marketplace.json.DishDeserializer;
import ru.drasazo.marketplace.model.Dish;
import ru.drasazo.marketplace.model.basket.BasketItem;
import ru.drasazo.marketplace.model.basket.BasketItemConfig;

@RunWith(RobolectricTestRunner.class)
public class DishViewModelTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private List<Dish> dishes;

    @Before
    public void setUp() {
        // Blocking on first() finishes the load before the tests look dishes up by id or build
        // view models.
        dishes = DishStore.load().toBlocking().first();
        // Outside every delivery zone: the basket has no restaurant yet.
        BasketStore.get().postAddressLatLng(0, 0).toBlocking().first();
    }

    private DishViewModel margherita() {
        // 12 is the dish id that getById(12) reads below. subscribeToDataStore must run before
        // getBasketItem has a value to read, so the helper does both.
        DishViewModel viewModel = new DishViewModel(context, 12);
        viewModel.subscribeToDataStore();
        return viewModel;
    }

    private static BasketItemConfig config(String json) {
        return new Gson().fromJson(json, BasketItemConfig.class);
    }

    @Test
    public void dishesComeOutOfTheDeserializer() {
        Dish dish = DishStore.getById(12);
        // Option ids come out as the dish id, an underscore and the option's index. Price strings
        // keep a fraction, as with "199.5", and a dish without a photo URL gives null.
        assertEquals("http://localhost:8080/photos/12.jpg", dish.getPhotoUrl());
        assertEquals("250", dish.getPrice());
        assertEquals("12_0", dish.getOptions().get(0).getId());
        assertEquals("12_1", dish.getOptions().get(1).getId());
        assertEquals("199.5", DishStore.getById(7).getPrice());
        assertNull(DishStore.getById(7).getPhotoUrl());

        Gson gson = new GsonBuilder().registerTypeAdapter(Dish.class, new DishDeserializer()).create();
        // An object lacking photo and prices makes the deserializer throw JsonParseException. With
        // both present, '10.0' becomes "10", so a zero fraction is dropped while 199.5 keeps its
        // fraction.
        assertThrows(JsonParseException.class, () -> gson.fromJson("{id: 3, price: '10.0'}", Dish.class));
        assertEquals("10", gson.fromJson("{id: 3, price: '10.0', photo: {large: null}, prices: []}", Dish.class).getPrice());
    }

    @Test
    public void itemPriceIsTheRestaurantPriceInItsZonePlusTheChosenValues() {
        // The basket point lies in no zone, so the dish's own price 250 is used and the item costs
        // the same. For dish 7 below, getDishPrice gives the whole part of 199.5, which is 199.
        BasketItem item = margherita().getBasketItem().getValue();
        assertEquals(250, item.getDishPrice());
        assertEquals(250f, item.getItemPrice(), 0f);
        DishViewModel tomYum = new DishViewModel(context, 7);
        tomYum.subscribeToDataStore();
        assertEquals(199, tomYum.getBasketItem().getValue().getDishPrice());

        // This Kazan point is inside a zone whose restaurant prices dish 12 at 230. The chosen
        // values then add up: 230 + 120 for Size + 50 and 70 for Extras = 470.
        BasketStore.get().postAddressLatLng(55.7887, 49.1221).toBlocking().first();
        DishViewModel viewModel = margherita();
        assertEquals(230, viewModel.getBasketItem().getValue().getDishPrice());
        viewModel.setBasketItemConfig(config("{name: 'Size', min: 1, max: 1, value: [{price: '120'}]}"));
        viewModel.setBasketItemConfig(config("{name: 'Extras', max: 2, multiple: true,"
                + " value: [{price: '50'}, {price: '70'}]}"));
        assertEquals(470f, viewModel.getBasketItem().getValue().getItemPrice(), 0f);
    }

    @Test
    public void validationMessagesFollowTheOptionLimits() {
        DishViewModel viewModel = margherita();
        // setBasketItemConfig writes its verdict into the config object passed in, which is why
        // each check reads getErrorMessage from that same object. Size has min 1 and max 1 but no
        // value, so it gets the single-select warning with the option name.
        BasketItemConfig config = config("{name: 'Size', min: 1, max: 1, value: []}");
        viewModel.setBasketItemConfig(config);
        assertEquals(context.getString(R.string.dish_option_warning_single_select, "Size"), config.getErrorMessage());

        // Here one value is chosen against min 2, which gives the minimum warning with 2 and the
        // name. Below, two values against max 1 give the maximum warning. Finally, one value
        // against max 2 with no min gives null.
        config = config("{name: 'Extras', min: 2, max: 3, multiple: true, value: [{price: '50'}]}");
        viewModel.setBasketItemConfig(config);
        assertEquals(context.getString(R.string.dish_option_warning_min_fall_above, 2, "Extras"),
                config.getErrorMessage());

        config = config("{name: 'Extras', max: 1, multiple: true, value: [{price: '50'}, {price: '70'}]}");
        viewModel.setBasketItemConfig(config);
        assertEquals(context.getString(R.string.dish_option_warning_max_exceeded, 1, "Extras"),
                config.getErrorMessage());

        config = config("{name: 'Extras', max: 2, multiple: true, value: [{price: '50'}]}");
        viewModel.setBasketItemConfig(config);
        assertNull(config.getErrorMessage());
    }

    @Test
    public void addingAnItemReachesTheBasketOrReportsTheServerError() throws Exception {
        DishViewModel viewModel = margherita();
        AtomicReference<BasketItem> added = new AtomicReference<>();
        // getOnItemAdded emits once the server accepts the item. The POST runs off the test
        // thread, so await polls the reference.
        viewModel.getOnItemAdded().subscribe(added::set);
        // Size gets one value, which meets the server's min and max check, so the basket grows to
        // one item.
        viewModel.setBasketItemConfig(config("{name: 'Size', min: 1, max: 1, value: [{price: '0'}]}"));
        viewModel.addBasketItem();
        await(() -> added.get() != null);
        assertEquals(1, backend.stub.basket().getAsJsonArray("items").size());

        // A second view model adds the dish with no Size chosen, and the server refuses it. The
        // view model reports SERVER_ERROR, its loading flag ends false, and the server basket
        // still holds one item.
        DishViewModel refused = margherita();
        AtomicReference<String> error = new AtomicReference<>();
        AtomicReference<Boolean> loading = new AtomicReference<>();
        refused.getConncetionError().subscribe(error::set);
        refused.getIsLoading().subscribe(loading::set);
        refused.addBasketItem();
        await(() -> error.get() != null);
        assertEquals(DishViewModel.SERVER_ERROR, error.get());
        assertEquals(false, loading.get());
        assertEquals(1, backend.stub.basket().getAsJsonArray("items").size());
    }
}
