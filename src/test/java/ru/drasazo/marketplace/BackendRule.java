package ru.drasazo.marketplace;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import backend.BackendStub;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Runs the backend stand-in on the api_url port for each test, with a new basket every time.
 */
public class BackendRule extends ExternalResource {

    public BackendStub stub;

    @Override
    protected void before() throws Throwable {
        stub = BackendStub.start(8080);
    }

    @Override
    protected void after() {
        stub.stop();
    }

    /** Clicks and runs what the click posted to the main thread. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, for at most five seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
