package notify.component;

import android.os.Message;

import java.util.concurrent.RejectedExecutionHandler;

import dagger.Lazy;
import notify.lib.core.internal.gcm.TokenStore;
import ru.pelraro.libnotify.NotifyManager;
import ru.pelraro.notify.core.utils.ApiEvents.ApiEvent;
import ru.pelraro.notify.core.utils.ApiEvents.MessageBusUtils;
import ru.pelraro.notify.core.utils.BundleUtils;
import ru.pelraro.notify.core.utils.Logger;
import ru.pelraro.notify.core.utils.components.Executor;
import ru.pelraro.notify.core.utils.components.Notifier;

/**
 * The component's message receiver: each message goes to the worker executor and is handled there, one at a
 * time, by the notify manager.
 */
public final class NotifyTaskQueue implements MessageReceiver {

    private final Executor executor;
    private final Notifier notifier;
    private final NotifyManager manager;

    /**
     * @param key the component's TokenStore, read on first use
     */
    @SuppressWarnings("unchecked")
    NotifyTaskQueue(Executor executor, Thread.UncaughtExceptionHandler uncaughtHandler, NotifyModule.ThreadConfig threadConfig,
                    NotifyModule.ServiceConfig serviceConfig, RejectedExecutionHandler rejectedHandler, Lazy<Object> key) {
        this.executor = executor;
        this.notifier = new Notifier(serviceConfig.getContext());
        this.manager = new NotifyManager(serviceConfig, (Lazy<TokenStore>) (Lazy<?>) key, notifier);
        executor.start(threadConfig.getThreadName(), uncaughtHandler, rejectedHandler);
    }

    @Override
    public Notifier getNotifier() {
        return notifier;
    }

    @Override
    public void onMessage(Message message) {
        executor.post(message);
    }

    /**
     * Messages of the same event that have not been handled yet are dropped.
     */
    @Override
    public void onMessageDismissed(Message message) {
        executor.remove(message.what);
    }

    /**
     * Called on the worker thread.
     */
    public void handleMessage(Message message) {
        ApiEvent event = MessageBusUtils.getEvent(message);
        if (event == null) {
            Logger.debug("NotifyTaskQueue", "unknown message " + message.what);
            return;
        }
        Logger.debugFormatted("NotifyTaskQueue", "%s %s", event, BundleUtils.toDebugString(message.getData()));
        manager.handle(event, message.getData());
    }

    /**
     * Called on the worker thread.
     */
    public void syncMessages() {
        manager.syncMessages();
    }
}
