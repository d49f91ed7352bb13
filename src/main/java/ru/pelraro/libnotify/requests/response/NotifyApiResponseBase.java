/*
 * Common fields for notify API responses: a coarse status, a detail status, a text description and
 * the server time; toString prints all four for logs.
 */
package ru.pelraro.libnotify.requests.response;

import ru.pelraro.notify.core.requests.ApiRequest;
import ru.pelraro.notify.core.requests.response.ResponseBase;

public abstract class NotifyApiResponseBase<T extends ApiRequest> extends ResponseBase<T> {
    public enum ResponseStatus {
        OK,
        ERROR,
        RATELIMIT,
        NOT_ENOUGH_DATA,
        UNKNOWN
    }

    public enum DetailStatus {
        INCORRECT_SIGNATURE,
        UNDEFINED_PLATFORM,
        UNDEFINED_APPLICATION,
        REQUEST_ERROR,
        UNKNOWN
    }

    public ResponseStatus status;
    /**
     * Private with no accessor here, so outside code sees it only through toString.
     */
    private String description;
    public DetailStatus detail_status;
    /**
     * Boxed, so a missing server time stays null and prints as null.
     */
    public Long server_time;

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("NotifyApiResponseBase{");
        builder.append("status=").append(status).append(", ");
        builder.append("description='").append(description).append("', ");
        builder.append("detail_status='").append(detail_status).append("', ");
        builder.append("server_time='").append(server_time).append("'");
        builder.append("}");
        return builder.toString();
    }
}
