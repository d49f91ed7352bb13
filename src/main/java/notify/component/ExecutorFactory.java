/*
 * Builds NotifyTaskQueue instances from six providers held as fields. get forwards them to
 * newInstance, which calls get on the first five right away and wraps the sixth in a Lazy, so that
 * dependency is created only when the queue first asks for it. Each get constructs a new queue;
 * sharing one instance is left to whoever wraps this factory.
 */
package notify.component;

import java.util.concurrent.RejectedExecutionHandler;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.pelraro.notify.core.utils.components.Executor;

public final class ExecutorFactory implements Factory<NotifyTaskQueue> {
    private final Provider<Executor> executorProvider;
    private final Provider<Thread.UncaughtExceptionHandler> uncaughtHandlerProvider;
    private final Provider<NotifyModule.ThreadConfig> threadConfigProvider;
    private final Provider<NotifyModule.ServiceConfig> serviceConfigProvider;
    private final Provider<RejectedExecutionHandler> rejectedHandlerProvider;
    /**
     * Typed as Object; the component passes its TokenStore provider here, and the value reaches
     * the queue only through DoubleCheck.lazy.
     */
    private final Provider<Object> keyProvider;

    public ExecutorFactory(Provider<Executor> provider, Provider<Thread.UncaughtExceptionHandler> provider2, Provider<NotifyModule.ThreadConfig> provider3, Provider<NotifyModule.ServiceConfig> provider4, Provider<RejectedExecutionHandler> provider5, Provider<Object> provider6) {
        this.executorProvider = provider;
        this.uncaughtHandlerProvider = provider2;
        this.threadConfigProvider = provider3;
        this.serviceConfigProvider = provider4;
        this.rejectedHandlerProvider = provider5;
        this.keyProvider = provider6;
    }

    public static ExecutorFactory create(Provider<Executor> provider, Provider<Thread.UncaughtExceptionHandler> provider2, Provider<NotifyModule.ThreadConfig> provider3, Provider<NotifyModule.ServiceConfig> provider4, Provider<RejectedExecutionHandler> provider5, Provider<Object> provider6) {
        return new ExecutorFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static NotifyTaskQueue newInstance(Provider<Executor> provider, Provider<Thread.UncaughtExceptionHandler> provider2, Provider<NotifyModule.ThreadConfig> provider3, Provider<NotifyModule.ServiceConfig> provider4, Provider<RejectedExecutionHandler> provider5, Provider<Object> provider6) {
        // DoubleCheck.lazy memoizes: the first Lazy.get calls provider6 once, and later calls
        // return that same object.
        NotifyTaskQueue notifyTaskQueue = new NotifyTaskQueue(provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), DoubleCheck.lazy(provider6));
        return notifyTaskQueue;
    }

    @Override
    public final NotifyTaskQueue get() {
        return newInstance(this.executorProvider, this.uncaughtHandlerProvider, this.threadConfigProvider, this.serviceConfigProvider, this.rejectedHandlerProvider, this.keyProvider);
    }
}
