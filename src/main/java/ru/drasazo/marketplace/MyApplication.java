package ru.drasazo.marketplace;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no context of its own, such as view models.
 */
public class MyApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }
}
