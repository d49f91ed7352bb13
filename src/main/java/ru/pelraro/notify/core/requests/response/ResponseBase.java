/*
 * Empty Gsonable base for responses, parameterized by an ApiRequest subtype.
 */
package ru.pelraro.notify.core.requests.response;

import ru.pelraro.notify.core.requests.ApiRequest;
import ru.pelraro.notify.core.utils.Gsonable;

public abstract class ResponseBase<T extends ApiRequest> implements Gsonable {}
