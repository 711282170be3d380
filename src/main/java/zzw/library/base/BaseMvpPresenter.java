/*
 * Keeps the attached view and one CompositeDisposable. Once unSubscription disposes it, any
 * disposable added later is disposed at once.
 */
package zzw.library.base;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseMvpPresenter<V> {
    public V mView;
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void setView(V view) {
        mView = view;
    }

    public void unSubscription() {
        mCompositeDisposable.dispose();
    }
}
