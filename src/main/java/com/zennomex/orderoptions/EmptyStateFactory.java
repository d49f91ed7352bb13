package com.zennomex.orderoptions;

import d.b.c_2;

/**
 * One shared factory instance, yet get() still creates a separate OrderOptionsStoreImpl on each
 * call.
 */
public final class EmptyStateFactory implements c_2<OrderOptionsStoreImpl> {
    private static final EmptyStateFactory instance = new EmptyStateFactory();

    @Override
    public OrderOptionsStoreImpl get() {
        return new OrderOptionsStoreImpl();
    }

    public static EmptyStateFactory getInstance() {
        return instance;
    }
}
