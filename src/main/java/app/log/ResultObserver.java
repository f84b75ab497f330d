/*
 * Base observer that keeps its Disposable and disposes it on completion; subclasses supply only
 * onNext, and errors are ignored.
 */
package app.log;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public abstract class ResultObserver<T> implements Observer<T> {
    public Disposable subscription;

    @Override
    public void onComplete() {
        if (!this.subscription.isDisposed()) {
            this.subscription.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable subscription) {
        this.subscription = subscription;
    }

    @Override
    public void onError(Throwable th) {
    }
}
