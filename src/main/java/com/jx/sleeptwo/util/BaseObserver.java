/*
 * An RxJava observer base that can register itself for bulk disposal and hands response checks to
 * NetUtil.
 */
package com.jx.sleeptwo.util;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public abstract class BaseObserver<T> extends DisposableObserver<T> {


    /**
     * Adding itself lets disposing the composite cancel this observer; the no-arg form leaves
     * disposal to the caller.
     */
    public BaseObserver(CompositeDisposable compositeDisposable) {
        compositeDisposable.add(this);
    }

    public BaseObserver() {
    }

    public boolean check(T data) {
        return NetUtil.check(data);
    }

    public boolean checkListnull(T data) {
        return NetUtil.checkListnull(data);
    }

}
