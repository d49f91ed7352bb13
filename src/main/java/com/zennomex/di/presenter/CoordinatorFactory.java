/*
 * Provides AuthDataHolder objects through one shared, stateless factory instance; each get()
 * builds a new holder that takes no dependencies.
 */
package com.zennomex.di.presenter;

import dagger.internal.Factory;

public final class CoordinatorFactory implements Factory<AuthDataHolder> {
    private static final CoordinatorFactory instance = new CoordinatorFactory();

    public static CoordinatorFactory getInstance() {
        return instance;
    }

    @Override
    public AuthDataHolder get() {
        return new AuthDataHolder();
    }
}
