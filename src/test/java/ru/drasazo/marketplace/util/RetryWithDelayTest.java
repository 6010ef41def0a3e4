/*
 * Checks RetryWithDelay as a retryWhen handler by counting subscriptions to a source that fails a
 * set number of times before emitting 42. toBlocking waits through the delayed resubscriptions, so
 * the counter shows how many attempts were made.
 */
package ru.drasazo.marketplace.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

// Under Robolectric: RxJava finds Android's classes on the class path and asks them about the platform.
@RunWith(RobolectricTestRunner.class)
public class RetryWithDelayTest {

    private final AtomicInteger subscriptions = new AtomicInteger();

    /** Fails the first {@code failures} subscriptions, then gives 42. */
    private Observable<Integer> failing(int failures, RuntimeException error) {
        // defer runs the counter on every subscription, so each resubscription made by retryWhen
        // counts as one more attempt, with the first attempt counted as 1.
        return Observable.defer(() -> subscriptions.incrementAndGet() <= failures
                ? Observable.error(error) : Observable.just(42));
    }

    @Test
    public void resubscribesTheGivenTimesThenPassesTheErrorOn() {
        IllegalStateException error = new IllegalStateException("down");
        // The source would fail ten times, but RetryWithDelay(2, 1) allows only two
        // resubscriptions. One attempt plus two retries gives 3 subscriptions, and then the very
        // same error instance is passed on.
        Observable<Integer> retried = failing(10, error).retryWhen(new RetryWithDelay(2, 1));
        assertSame(error, assertThrows(IllegalStateException.class, () -> retried.toBlocking().first()));
        assertEquals(3, subscriptions.get());
    }

    @Test
    public void withoutLimitRetriesUntilSuccess() {
        // With one argument there is no limit: five failures are followed by a sixth subscription
        // that emits 42.
        Observable<Integer> retried = failing(5, new IllegalStateException()).retryWhen(new RetryWithDelay(1));
        assertEquals(42, (int) retried.toBlocking().first());
        assertEquals(6, subscriptions.get());
    }
}
