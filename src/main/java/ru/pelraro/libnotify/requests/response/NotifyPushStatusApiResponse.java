/*
 * Push status call response; it adds nothing to the shared status fields.
 */
package ru.pelraro.libnotify.requests.response;

import ru.pelraro.libnotify.requests.NotifyPushStatusApiRequest;

public class NotifyPushStatusApiResponse extends NotifyApiResponseBase<NotifyPushStatusApiRequest> {
}
