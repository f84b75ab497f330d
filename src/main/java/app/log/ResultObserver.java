package app.log;

import reactive.Observer;

import disposable.Subscription;

/**
 * Disposes its subscription on completion and ignores errors.
 */
public abstract class ResultObserver<T> implements Observer<T> {
    public Subscription subscription;

    @Override
    public void onComplete() {
        // This assumes onSubscribe ran before completion; otherwise the subscription is still null
        // here.
        if (!this.subscription.isDisposed()) {
            this.subscription.dispose();
        }
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public void onError(Throwable th) {
    }
}
