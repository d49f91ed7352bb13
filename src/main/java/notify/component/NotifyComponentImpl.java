/*
 * Wires the notification objects from one NotifyModule into a graph of providers and exposes the
 * shared task queue as the MessageReceiver. Field initializers run before the constructor, so the
 * executor is built around a placeholder DelegateFactory for the queue. The constructor then
 * builds the queue from that executor and points the placeholder at it, closing the cycle between
 * the two. The executor, token store and task queue providers are wrapped in DoubleCheck, so each
 * hands out one instance per component.
 */
package notify.component;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import notify.lib.core.internal.gcm.ClientFactory;
import notify.lib.core.internal.gcm.RegistrationModule;
import notify.lib.core.internal.gcm.TokenStore;
import notify.provider.ModuleContextFactory;
import notify.lib.core.internal.sync.controller.MessageSyncer;
import ru.pelraro.notify.core.utils.EmptyResultProvider;
import ru.pelraro.notify.core.utils.components.Executor;
import ru.pelraro.notify.core.utils.components.ThreadFactoryHolder;

public final class NotifyComponentImpl implements NotifyComponent {
    private Provider<TokenStore> clientProvider;
    private ContextFactory contextFactory;
    private UncaughtHandlerFactory uncaughtHandlerFactory;
    private Provider<NotifyTaskQueue> taskQueueProvider;
    private ThreadConfigFactory threadConfigFactory;
    private ServiceConfigFactory serviceConfigFactory;
    private RejectedHandlerFactory rejectedHandlerFactory;
    private ModuleContextFactory moduleContextFactory;
    private PushSessionFactory pushSessionFactory;
    // The task queue provider starts as a delegate so the executor can be wired before the queue exists.
    private ThreadFactoryHolder threadFactoryHolder = ThreadFactoryHolder.create(this.taskQueueProvider = new DelegateFactory<>());
    /**
     * Memoized: the first get builds the executor through ThreadFactoryHolder, and every later get
     * returns that same executor.
     */
    private Provider<Executor> executorProvider = DoubleCheck.provider(this.threadFactoryHolder);
    private MessageSyncer syncController;

    /**
     * The module is optional; build falls back to a fresh NotifyModule when setModule was never
     * called.
     */
    public static final class Builder {
        private NotifyModule module;

        private Builder() {
        }

        public final Builder setModule(NotifyModule notifyModule) {
            // A null argument fails here with a NullPointerException instead of being replaced by
            // the default in build.
            this.module = Preconditions.checkNotNull(notifyModule);
            return this;
        }

        public final NotifyComponent build() {
            if (this.module == null) {
                this.module = new NotifyModule();
            }
            return new NotifyComponentImpl(this);
        }
    }

    private NotifyComponentImpl(Builder builder) {
        this.uncaughtHandlerFactory = UncaughtHandlerFactory.create(builder.module);
        this.threadConfigFactory = ThreadConfigFactory.create(builder.module);
        this.serviceConfigFactory = ServiceConfigFactory.create(builder.module);
        this.rejectedHandlerFactory = RejectedHandlerFactory.create(builder.module);
        this.contextFactory = ContextFactory.create(builder.module);
        // Memoized, so every consumer of the token store shares one instance, created on first
        // use.
        this.clientProvider = DoubleCheck.provider(ClientFactory.create(this.contextFactory));
        ((DelegateFactory) this.taskQueueProvider).setDelegatedProvider(this.taskQueueProvider = DoubleCheck.provider(ExecutorFactory.create(this.executorProvider, this.uncaughtHandlerFactory, this.threadConfigFactory, this.serviceConfigFactory, this.rejectedHandlerFactory, (Provider) this.clientProvider)));
        this.pushSessionFactory = PushSessionFactory.create(this.contextFactory, this.serviceConfigFactory);
        DoubleCheck.provider(this.pushSessionFactory);
        DoubleCheck.provider(RegistrationModule.create(this.contextFactory));
        // Gets the memoized executor and queue providers, so the syncer sees the same instances as
        // the rest of the component.
        this.syncController = MessageSyncer.create(this.contextFactory, this.executorProvider, (Provider) this.taskQueueProvider);
        DoubleCheck.provider(this.syncController);
        DoubleCheck.provider(EmptyResultProvider.getInstance());
        this.moduleContextFactory = ModuleContextFactory.create(this.contextFactory);
        DoubleCheck.provider(this.moduleContextFactory);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final MessageReceiver get() {
        // Every call returns the same NotifyTaskQueue; the first call builds it, fetching the
        // executor and the module's handlers and configs.
        return this.taskQueueProvider.get();
    }
}
