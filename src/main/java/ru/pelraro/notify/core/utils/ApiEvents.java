package ru.pelraro.notify.core.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

/**
 * The events the SDK's message bus carries, and how they travel: as a {@link Message} whose what is the
 * event's ordinal and whose data bundle holds the event's values, or as an Intent whose action is the event's
 * name (IntentDispatcher).
 */
public final class ApiEvents {

    private ApiEvents() {
    }

    public enum ApiEvent {
        /** A push from a notify server: "from" and the push's "data" bundle. */
        GCM_MESSAGE_RECEIVED,
        /** The push token has changed and is to be fetched and registered again. */
        GCM_REFRESH_TOKEN,
        /** The landing screen asks for its notification's content ("notification_id"). */
        NOTIFY_MANAGER_REQUEST_DATA,
        /** The landing screen was shown ("notification_id", "activity_id"). */
        NOTIFY_MANAGER_OPEN_ACTION,
        /** The user dismissed the landing screen. */
        NOTIFY_MANAGER_DISMISS_ACTION,
        /** The landing screen went away without the user dismissing it. */
        NOTIFY_MANAGER_LANDING_CLOSED,
        /** The device's date or time was set. */
        API_DATE_TIME_CHANGED,
        /** The device's time zone changed ("time-zone"). */
        API_TIME_ZONE_CHANGED,
        /** The store handed over the install referrer ("install_referrer"). */
        INSTALL_REFERRER_RECEIVED
    }

    public static final class MessageBusUtils {

        private static final ApiEvent[] EVENTS = ApiEvent.values();

        private MessageBusUtils() {
        }

        public static Message createMessage(ApiEvent event, Bundle data) {
            Message message = Message.obtain();
            message.what = event.ordinal();
            message.setData(data == null ? new Bundle() : data);
            return message;
        }

        /**
         * A request for the data of one notification; the callback travels as the message's obj.
         */
        public static Message createRequestMessage(ApiEvent event, String notificationId, Object callback) {
            Bundle data = new Bundle();
            data.putString("notification_id", notificationId);
            Message message = createMessage(event, data);
            message.obj = callback;
            return message;
        }

        /**
         * The message for an intent that IntentDispatcher sent (action = event name, extras = data), or null
         * when the action names no event.
         */
        public static Message createMessage(Intent intent) {
            ApiEvent event = getEvent(intent.getAction());
            return event == null ? null : createMessage(event, intent.getExtras());
        }

        public static ApiEvent getEvent(Message message) {
            return message.what >= 0 && message.what < EVENTS.length ? EVENTS[message.what] : null;
        }

        private static ApiEvent getEvent(String action) {
            if (action == null) {
                return null;
            }
            try {
                return ApiEvent.valueOf(action);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }
}
