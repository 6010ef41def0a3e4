/*
 * Entry activity that, on every create including recreation, starts loading the dishes and the
 * user into their stores and then shows one fragment. Each load is retried up to three times, two
 * seconds apart, and its results are ignored here. Errors are only printed once the retries run
 * out.
 */
package ru.drasazo.marketplace;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import ru.drasazo.marketplace.data.DishStore;
import ru.drasazo.marketplace.data.UserStore;
import ru.drasazo.marketplace.fragment.RegistrationPreviewFragment;
import ru.drasazo.marketplace.util.RetryWithDelay;

/**
 * Hosts one screen at a time: the fragment named in the intent, else the registration preview.
 * Starts loading the dishes and the user.
 */
public class MainActivity extends Activity {

    /**
     * Must hold a fully qualified Fragment class name, since Fragment.instantiate creates the
     * fragment from it.
     */
    public static final String EXTRA_FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DishStore.load()
                .retryWhen(new RetryWithDelay(3, 2000))
                .subscribe(dishes -> { }, Throwable::printStackTrace);
        UserStore.get().load()
                .retryWhen(new RetryWithDelay(3, 2000))
                .subscribe(user -> { }, Throwable::printStackTrace);

        // After recreation the fragment manager restores its own fragment, so replacing it again
        // would throw away that state.
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
            Fragment fragment = name == null
                    ? new RegistrationPreviewFragment() : Fragment.instantiate(this, name);
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
