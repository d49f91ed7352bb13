package com.zennomex.mvp;

import android.os.Bundle;

import com.evernote.android.state.StateSaver;

import e.a.j0.b_2;
import e.a.j0.c_2;

/**
 * view is null until attach and again after a matching detach.
 */
public abstract class BasePresenter<T extends BaseView> implements PresenterContract<T> {

    protected T view;

    private final b_2 disposables = new b_2();

    @Override
    public void attach(T view, Bundle savedInstanceState) {
        this.view = view;
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }


    @Override
    public void detach(T view) {
        // A detach from any view other than the attached one is ignored, so a stale view cannot
        // clear a newer attachment.
        if (this.view == view) {
            // Release the subscriptions made while this view was attached
            disposables.d();
            this.view = null;
        }
    }

    @Override
    public void saveState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
    }

    protected void addDisposable(c_2 disposable) {
        disposables.b(disposable);
    }

}
