/*
 * Exposes a Notifier and accepts delivered and dismissed Messages; NotifyFacade routes both kinds
 * here.
 */
package notify.component;

import android.os.Message;

import ru.pelraro.notify.core.utils.components.Notifier;

public interface MessageReceiver {
    Notifier getNotifier();

    void onMessage(Message message);

    void onMessageDismissed(Message message);
}
