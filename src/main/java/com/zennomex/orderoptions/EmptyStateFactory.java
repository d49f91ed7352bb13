/*
 * Dagger factory for OrderOptionsStoreImpl, which takes no dependencies.
 */
package com.zennomex.orderoptions;

import dagger.internal.Factory;

public final class EmptyStateFactory implements Factory<OrderOptionsStoreImpl> {
    private static final EmptyStateFactory instance = new EmptyStateFactory();

    @Override
    public OrderOptionsStoreImpl get() {
        // The factory itself is one shared instance, but every get call still builds a new store.
        return new OrderOptionsStoreImpl();
    }

    public static EmptyStateFactory getInstance() {
        return instance;
    }
}
