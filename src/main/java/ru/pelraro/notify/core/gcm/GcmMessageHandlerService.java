/*
 * Receives each incoming push message, logs its sender and data map, and passes both unchanged to
 * NotifyFacade.dispatchGcmMessage with this service as the context.
 */
package ru.pelraro.notify.core.gcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import notify.component.NotifyFacade;

import java.util.Map;

import ru.pelraro.notify.core.utils.Logger;

public class GcmMessageHandlerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        final String from = message.getFrom();
        final Map<String, String> data = message.getData();
        // The data map is rendered with its own toString, and no text is formatted at all while
        // Logger has no sink.
        Logger.infoFormatted("GcmMessageHandlerService", "message received from %s with data %s", from, data);

        NotifyFacade.dispatchGcmMessage(this, from, data);
    }
}
