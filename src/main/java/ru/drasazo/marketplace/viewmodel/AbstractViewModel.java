/*
 * Base for view models that keep their data-store subscriptions in one CompositeSubscription.
 * subscribeToDataStore first drops any earlier set, and unsubscribing twice does nothing.
 * Subclasses must be in this package, since the abstract hook is package-private.
 */
package ru.drasazo.marketplace.viewmodel;

import rx.subscriptions.CompositeSubscription;

/**
 * A view model subscribes to the data stores while its view is shown.
 */
public abstract class AbstractViewModel {

    private CompositeSubscription mSubscriptions;

    public void subscribeToDataStore() {
        unsubscribeFromDataStore();
        mSubscriptions = new CompositeSubscription();
        subscribeToDataStoreInternal(mSubscriptions);
    }

    public void unsubscribeFromDataStore() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

    abstract void subscribeToDataStoreInternal(CompositeSubscription compositeSubscription);
}
