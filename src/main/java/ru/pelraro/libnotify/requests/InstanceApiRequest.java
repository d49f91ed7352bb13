package ru.pelraro.libnotify.requests;

import androidx.core.util.Pair;

import ru.pelraro.libnotify.requests.response.InstanceApiResponse;
import ru.pelraro.notify.core.utils.Gsonable;
import ru.pelraro.notify.core.utils.GsonParser;

/**
 * Registers this app instance with the notify server: its push token and install referrer, each with the time
 * it was received (either may be null), and the application id.
 */
public final class InstanceApiRequest extends NotifyRequest<InstanceApiResponse> {

    private final InstanceRequestData data;

    public InstanceApiRequest(String apiUrl, Pair<String, Long> pushToken, Pair<String, Long> installReferrer,
                              String applicationId) {
        super(apiUrl);
        this.data = new InstanceRequestData(pushToken, installReferrer, applicationId);
    }

    @Override
    protected String getMethodName() {
        return "instance";
    }

    @Override
    protected Gsonable getRequestData() {
        return data;
    }

    @Override
    protected InstanceApiResponse parseResponse(String body) {
        return GsonParser.fromJson(body, InstanceApiResponse.class);
    }
}
