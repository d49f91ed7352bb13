/*
 * Supplies a PriceDropPresenter from MainPresenterModule.createDrawerPresenter, which takes no
 * arguments. The factory therefore has no state, and one shared instance serves every create()
 * call.
 */
package com.zennomex.di2;

import com.zennomex.presentation.main.mainfragment.presenter.appnotification.PriceDropPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainFragmentStateFactory implements Factory<PriceDropPresenter> {
    private static final MainFragmentStateFactory INSTANCE = new MainFragmentStateFactory();

    /**
     * Throws NullPointerException with the given message when the module returns null.
     */
    public static PriceDropPresenter provideMainFragmentState() {
        return (PriceDropPresenter) Preconditions.checkNotNull(MainPresenterModule.createDrawerPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PriceDropPresenter get() {
        return provideMainFragmentState();
    }

    public static MainFragmentStateFactory create() {
        return INSTANCE;
    }
}
