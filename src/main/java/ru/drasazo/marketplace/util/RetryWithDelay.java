package ru.drasazo.marketplace.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For retryWhen: resubscribes after the delay, up to maxRetries times (no limit when not given),
 * then passes the error on.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int mMaxRetries;
    private final int mDelayMillis;
    private int mRetryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        mMaxRetries = maxRetries;
        mDelayMillis = delayMillis;
    }

    public RetryWithDelay(int delayMillis) {
        this(-1, delayMillis);
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(error -> mMaxRetries < 0 || ++mRetryCount <= mMaxRetries
                ? Observable.timer(mDelayMillis, TimeUnit.MILLISECONDS)
                : Observable.error(error));
    }
}
