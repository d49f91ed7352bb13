package ru.pelraro.libnotify.requests;

import ru.pelraro.notify.core.requests.response.ResponseBase;
import ru.pelraro.notify.core.utils.Gsonable;

/**
 * Notify request whose response is a plain ResponseBase typed to this request. Answers a ping push: the
 * server learns that the push reached this instance; the answer's body carries nothing.
 */
public final class CallbackRequest extends NotifyRequest<ResponseBase<CallbackRequest>> {

    private final NotifyPushStatusData data;

    public CallbackRequest(String apiUrl, String pushToken, String callbackToken, long timestamp) {
        super(apiUrl);
        this.data = new NotifyPushStatusData(pushToken, callbackToken, timestamp);
    }

    @Override
    protected String getMethodName() {
        return "callback";
    }

    @Override
    protected Gsonable getRequestData() {
        return data;
    }

    @Override
    protected ResponseBase<CallbackRequest> parseResponse(String body) {
        return new CallbackRequest$1(this);
    }
}
