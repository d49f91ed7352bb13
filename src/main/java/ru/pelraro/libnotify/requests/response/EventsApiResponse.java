package ru.pelraro.libnotify.requests.response;

/**
 * Events response; status, detail status and server time come from NotifyApiResponseBase.
 */
public class EventsApiResponse extends NotifyApiResponseBase<Object> {
}
