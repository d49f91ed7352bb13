/*
 * Base presenter that tracks one attached view and restores and saves its state fields through the
 * Android-State StateSaver library. It also collects Rx subscriptions so they are disposed when
 * that view detaches.
 */
package com.zennomex.mvp;

import android.os.Bundle;

import com.evernote.android.state.StateSaver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<T extends BaseView> implements PresenterContract<T> {

    protected T view;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attach(T view, Bundle savedInstanceState) {
        this.view = view;
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }


    @Override
    public void detach(T view) {
        // A detach call from a view other than the current one is ignored. That way a late call
        // from a replaced view cannot clear the new view's subscriptions or null out the new view.
        if (this.view == view) {
            // Release the subscriptions made while this view was attached
            disposables.clear();
            this.view = null;
        }
    }

    @Override
    public void saveState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
    }

    protected void addDisposable(Disposable disposable) {
        // detach uses clear() rather than dispose(), so the container stays usable and
        // subscriptions added after a later attach are kept.
        disposables.add(disposable);
    }

}
