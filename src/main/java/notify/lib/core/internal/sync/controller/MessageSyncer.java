package notify.lib.core.internal.sync.controller;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import notify.component.NotifyTaskQueue;
import ru.pelraro.notify.core.utils.components.Executor;

/**
 * Builds the sync task: run, it has the task queue re-check its stored messages on the worker thread (those
 * whose time to live ran out are dropped, with their notifications), as a clock change does.
 */
public final class MessageSyncer implements Factory<Runnable> {

    private final Provider<Executor> executorProvider;
    private final Provider<NotifyTaskQueue> queueProvider;

    private MessageSyncer(Provider<Executor> executorProvider, Provider<NotifyTaskQueue> queueProvider) {
        this.executorProvider = executorProvider;
        this.queueProvider = queueProvider;
    }

    /**
     * The context is not needed: the queue's manager holds it.
     */
    public static MessageSyncer create(Provider<Context> contextProvider, Provider<Executor> executorProvider,
                                       Provider<NotifyTaskQueue> queueProvider) {
        return new MessageSyncer(executorProvider, queueProvider);
    }

    @Override
    public Runnable get() {
        return () -> executorProvider.get().execute(() -> queueProvider.get().syncMessages());
    }
}
