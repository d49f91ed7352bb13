/*
 * Client error raised when an events request has no data, carrying the default error code.
 */
package ru.pelraro.libnotify.requests;

import ru.pelraro.notify.core.utils.ClientException;

class EventsApiRequest$EmptyEventsException extends ClientException {
    EventsApiRequest$EmptyEventsException() {
        super("No data for events request provided", ClientException.ErrorCode.DEFAULT);
    }
}
