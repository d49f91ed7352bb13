package ru.pelraro.notify.core.utils.components;

import dagger.internal.Factory;
import javax.inject.Provider;

import notify.component.NotifyTaskQueue;

/**
 * Builds the SDK's worker executor. It gets the task queue as a provider only, because the queue is built
 * from the executor in turn.
 */
public final class ThreadFactoryHolder implements Factory<Executor> {

    private final Provider<NotifyTaskQueue> queueProvider;

    private ThreadFactoryHolder(Provider<NotifyTaskQueue> queueProvider) {
        this.queueProvider = queueProvider;
    }

    public static ThreadFactoryHolder create(Provider<NotifyTaskQueue> queueProvider) {
        return new ThreadFactoryHolder(queueProvider);
    }

    @Override
    public Executor get() {
        return new Executor(queueProvider);
    }
}
