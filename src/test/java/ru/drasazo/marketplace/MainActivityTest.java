/*
 * Robolectric tests of the launch flow, run against a backend the rule starts for each test. They
 * check that the first screen appears and that both stores fill. They also check that the consent,
 * Enter and open-restaurant taps give the expected intents, one back stack entry and the web view
 * URL.
 */
package ru.drasazo.marketplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.drasazo.marketplace.BackendRule.await;
import static ru.drasazo.marketplace.BackendRule.click;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.drasazo.marketplace.data.DishStore;
import ru.drasazo.marketplace.data.UserStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The field initializer runs before the rule's before(), so the activity's loads can start
     * before the backend listens. MainActivity's retries, two seconds apart, let a later attempt
     * succeed within await's five seconds.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void startShowsRegistrationPreviewAndLoadsData() throws Exception {
        assertTrue(activity.findViewById(R.id.tv_user_data_processing).isShown());
        assertTrue(activity.findViewById(R.id.button_enter).isShown());
        // Expects the backend to serve a dish with id 12. Polling is needed because the loads
        // complete on the io thread.
        await(() -> DishStore.getById(12) != null && UserStore.get().getUser() != null);
    }

    @Test
    public void consentOpensTermsAndEnterShowsRestaurant() {
        click(activity.findViewById(R.id.tv_user_data_processing));
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(activity.getString(R.string.data_processing_url), terms.getDataString());

        click(activity.findViewById(R.id.button_enter));
        // Exactly one entry, the one added by the Enter click; the initial fragment is not on the
        // back stack.
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        String restaurantUrl = activity.getString(R.string.restaurant_url);
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(restaurantUrl, shadowOf(webView).getLastLoadedUrl());

        click(activity.findViewById(R.id.layout_open_restaurant));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(restaurantUrl, browser.getDataString());
    }
}
