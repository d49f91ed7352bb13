package ru.pelraro.libnotify.requests;

import ru.pelraro.notify.core.utils.Gsonable;

class NotifyPushStatusData implements Gsonable {
    private NotifyPushStatusData() {
    }

    /**
     * Payload for a push-status request: push token, callback token and timestamp.
     */
    NotifyPushStatusData(String pushToken, String callbackToken, long timestamp) {
    }
}
