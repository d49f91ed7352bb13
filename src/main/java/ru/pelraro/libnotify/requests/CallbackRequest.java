package ru.pelraro.libnotify.requests;

import ru.pelraro.notify.core.requests.response.ResponseBase;

/**
 * Notify request whose response is a plain ResponseBase typed to this request.
 */
public final class CallbackRequest extends NotifyRequest<ResponseBase<CallbackRequest>> {
}
