package ru.pelraro.notify.core.requests;

import ru.pelraro.notify.core.requests.response.ResponseBase;

/**
 * Type parameter T ties each request to its response type.
 */
public abstract class ApiRequest<T extends ResponseBase> {}
