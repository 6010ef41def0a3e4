package ru.drasazo.marketplace.data;

import ru.drasazo.marketplace.model.User;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The user loaded from the backend; subscribers get the latest one and each new load.
 */
public class UserStore {

    private static final UserStore sInstance = new UserStore();

    private final BehaviorSubject<User> mUser = BehaviorSubject.create();

    public static UserStore get() {
        return sInstance;
    }

    public Observable<User> load() {
        return Api.INSTANCE.getUser().doOnNext(mUser::onNext);
    }

    public User getUser() {
        return mUser.getValue();
    }

    public Observable<User> getUserObservable() {
        return mUser;
    }
}
