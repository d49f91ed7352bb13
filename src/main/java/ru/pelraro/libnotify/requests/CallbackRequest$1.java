/*
 * Response object for CallbackRequest; it holds no fields and reads no body.
 */
package ru.pelraro.libnotify.requests;

import ru.pelraro.notify.core.requests.response.ResponseBase;

class CallbackRequest$1 extends ResponseBase<CallbackRequest> {
    CallbackRequest$1(final CallbackRequest request) {
    }
}
