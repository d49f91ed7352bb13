package ru.pelraro.libnotify.requests.response;

import org.json.JSONObject;

import ru.pelraro.libnotify.requests.ContentApiRequest;
import ru.pelraro.notify.core.requests.response.ResponseBase;

/**
 * Extends ResponseBase directly, so it has none of the NotifyApiResponseBase status fields.
 */
public class ContentApiResponse extends ResponseBase<ContentApiRequest> {
    /**
     * The notification's content, in the form of a push's metadata (title, text, landing...).
     */
    public JSONObject metadata;
}
