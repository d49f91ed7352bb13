package ru.pelraro.libnotify.requests;

import ru.pelraro.notify.core.requests.ApiRequest;
import ru.pelraro.notify.core.requests.response.ResponseBase;

/**
 * Package-private base for notify requests; T is bounded to ResponseBase subtypes. Each one is posted to the
 * notify API's base URL plus its method name.
 */
abstract class NotifyRequest<T extends ResponseBase> extends ApiRequest<T> {

    private final String apiUrl;

    NotifyRequest(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    protected abstract String getMethodName();

    @Override
    protected String getUrl() {
        return apiUrl + getMethodName();
    }
}
