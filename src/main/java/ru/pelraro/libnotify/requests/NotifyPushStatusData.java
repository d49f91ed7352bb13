/*
 * Body of a push status call: a push token, a callback token and a timestamp, stored exactly as
 * given.
 */
package ru.pelraro.libnotify.requests;

import ru.pelraro.notify.core.utils.Gsonable;

class NotifyPushStatusData implements Gsonable {
    private String push_token;
    private String callback_token;
    /**
     * Primitive, so it is never null.
     */
    private long timestamp;

    private NotifyPushStatusData() {
    }

    NotifyPushStatusData(String pushToken, String callbackToken, long timestamp) {
        this.push_token = pushToken;
        this.callback_token = callbackToken;
        this.timestamp = timestamp;
    }
}
