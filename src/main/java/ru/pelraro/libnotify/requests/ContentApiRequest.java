/*
 * Calls the server's "content" method with only a notification id. NotifyManager merges the
 * answer's metadata into the stored push and then shows it.
 */
package ru.pelraro.libnotify.requests;

import ru.pelraro.libnotify.requests.response.ContentApiResponse;
import ru.pelraro.notify.core.utils.Gsonable;
import ru.pelraro.notify.core.utils.GsonParser;

/**
 * Fetches the content of a notification that a push announced without it.
 */
public final class ContentApiRequest extends NotifyRequest<ContentApiResponse> {

    private final Data data;

    public ContentApiRequest(String apiUrl, String notificationId) {
        super(apiUrl);
        this.data = new Data(notificationId);
    }

    @Override
    protected String getMethodName() {
        return "content";
    }

    @Override
    protected Gsonable getRequestData() {
        return data;
    }

    @Override
    protected ContentApiResponse parseResponse(String body) {
        return GsonParser.fromJson(body, ContentApiResponse.class);
    }

    private static final class Data implements Gsonable {
        /**
         * Gson writes the field name as the JSON key, so renaming it changes the request body.
         */
        final String notification_id;

        Data(String notificationId) {
            this.notification_id = notificationId;
        }
    }
}
