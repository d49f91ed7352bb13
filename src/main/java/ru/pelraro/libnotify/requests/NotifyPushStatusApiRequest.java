/*
 * Posts the push token, the push's callback token and its receive time to the server's
 * "push_status" method. NotifyManager sends it after handling every push except PING.
 */
package ru.pelraro.libnotify.requests;

import ru.pelraro.libnotify.requests.response.NotifyPushStatusApiResponse;
import ru.pelraro.notify.core.utils.Gsonable;
import ru.pelraro.notify.core.utils.GsonParser;

/**
 * Tells the notify server that a push (named by its callback token) has been received and handled.
 */
public final class NotifyPushStatusApiRequest extends NotifyRequest<NotifyPushStatusApiResponse> {

    private final NotifyPushStatusData data;

    public NotifyPushStatusApiRequest(String apiUrl, String pushToken, String callbackToken, long timestamp) {
        super(apiUrl);
        // The callback token is null when the push carried none.
        this.data = new NotifyPushStatusData(pushToken, callbackToken, timestamp);
    }

    @Override
    protected String getMethodName() {
        return "push_status";
    }

    @Override
    protected Gsonable getRequestData() {
        return data;
    }

    @Override
    protected NotifyPushStatusApiResponse parseResponse(String body) {
        return GsonParser.fromJson(body, NotifyPushStatusApiResponse.class);
    }
}
