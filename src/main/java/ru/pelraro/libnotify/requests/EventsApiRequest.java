/*
 * Sends a list of user events on landings to the server's "events" method. Each event carries what
 * happened, its notification and activity ids, and a millisecond timestamp. The body is built only
 * when requested, and a null or empty list fails at that point.
 */
package ru.pelraro.libnotify.requests;

import java.util.List;

import ru.pelraro.libnotify.requests.response.EventsApiResponse;
import ru.pelraro.notify.core.utils.ClientException;
import ru.pelraro.notify.core.utils.Gsonable;
import ru.pelraro.notify.core.utils.GsonParser;

/**
 * Reports what the user did with notify landings (opened, dismissed, closed).
 */
public final class EventsApiRequest extends NotifyRequest<EventsApiResponse> {

    private final Data data;

    public EventsApiRequest(String apiUrl, List<Event> events) {
        super(apiUrl);
        this.data = new Data(events);
    }

    @Override
    protected String getMethodName() {
        return "events";
    }

    @Override
    protected Gsonable getRequestData() throws ClientException {
        // The check runs when the body is requested, not in the constructor, so an empty request
        // can be built but fails on sending with EventsApiRequest$EmptyEventsException.
        if (data.events == null || data.events.isEmpty()) {
            throw new EventsApiRequest$EmptyEventsException();
        }
        return data;
    }

    @Override
    protected EventsApiResponse parseResponse(String body) {
        return GsonParser.fromJson(body, EventsApiResponse.class);
    }

    public static final class Event implements Gsonable {
        /**
         * Gson writes the field names as JSON keys, so renaming them changes what the server
         * receives.
         */
        final String name;
        final String notification_id;
        final String activity_id;
        final long timestamp;

        public Event(String name, String notificationId, String activityId, long timestamp) {
            this.name = name;
            this.notification_id = notificationId;
            this.activity_id = activityId;
            this.timestamp = timestamp;
        }
    }

    private static final class Data implements Gsonable {
        final List<Event> events;

        Data(List<Event> events) {
            this.events = events;
        }
    }
}
