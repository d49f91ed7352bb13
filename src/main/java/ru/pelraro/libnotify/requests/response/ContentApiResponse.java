package ru.pelraro.libnotify.requests.response;

import ru.pelraro.notify.core.requests.response.ResponseBase;

/**
 * Extends ResponseBase directly, so it has none of the NotifyApiResponseBase status fields.
 */
public class ContentApiResponse extends ResponseBase<Object> {
}
