package ru.pelraro.libnotify.requests;

import ru.pelraro.notify.core.requests.ApiRequest;
import ru.pelraro.notify.core.requests.response.ResponseBase;

/**
 * Package-private base for notify requests; T is bounded to ResponseBase subtypes.
 */
abstract class NotifyRequest<T extends ResponseBase> extends ApiRequest<T> {
}
