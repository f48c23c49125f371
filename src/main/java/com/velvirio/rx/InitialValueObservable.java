package com.velvirio.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Observable that emits {@link #initialValue} to every subscriber right after
 * the listener is registered. {@link #skipInitialValue()} returns a variant
 * that only registers the listener.
 */

public abstract class InitialValueObservable<T> extends Observable<T> {
    protected T initialValue;

    protected abstract void subscribeListener(Observer<? super T> observer);

    @Override protected void subscribeActual(Observer<? super T> observer) {
        // The listener is registered before initialValue is emitted, so a change arriving in
        // between is not missed, though it may reach the observer first.
        subscribeListener(observer);
        observer.onNext(initialValue);
    }


    public Observable<T> skipInitialValue() {
        return new Skipped();
    }

    private class Skipped extends Observable<T> {
        @Override protected void subscribeActual(Observer<? super T> observer) {
            subscribeListener(observer);
        }
    }

}
