package com.zennomex.mvp;

import android.os.Bundle;

/**
 * attach binds a view with any saved state; detach unbinds that view.
 */
public interface PresenterContract<V extends BaseView> {

    void attach(V view, Bundle savedInstanceState);

    void detach(V view);

    /**
     * Save presenter state
     *
     * @param outState save state
     */
    void saveState(Bundle outState);

}
