package ru.pelraro.libnotify.requests.response;

/**
 * Push-status response; every field comes from NotifyApiResponseBase.
 */
public class NotifyPushStatusApiResponse extends NotifyApiResponseBase<Object> {
}
