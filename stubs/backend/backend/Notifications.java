// Stand-in for the notify push server the app's notify SDK reports to, which can't be had here (README: Backend stand-in).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the notify push server (under /notify/, the SDK's libnotify_api_url): it writes the pushes it
 * sends (there is no FCM here: a test or the start command hands them to the app), keeps their content for
 * content requests, and records per notification what the SDK reports back: its push status, the answer to a
 * ping (callback) and the user's events (open, dismiss, close). Instances are kept per application id.
 */
final class Notifications {

    private static final long TTL = 3_600_000;
    private static final Set<String> EVENTS = Set.of("open", "dismiss", "close");

    /** The content of each notification sent, by its id (the push's metadata). */
    private final Map<String, JsonObject> content = new HashMap<>();
    private final Map<String, String> idByCallbackToken = new HashMap<>();
    /** What the SDK reported for each notification, in order: push_status, callback, open, dismiss, close. */
    private final Map<String, List<String>> reports = new HashMap<>();
    /** The last instance registration of each application id. */
    private final Map<String, JsonObject> instances = new HashMap<>();
    private int next = 1;

    void register(Map<String, Call.Handler> routes) {
        routes.put("notify/push_status", call -> status(call, "push_status"));
        routes.put("notify/callback", call -> status(call, "callback"));
        routes.put("notify/instance", this::instance);
        routes.put("notify/events", this::events);
        routes.put("notify/content", this::content);
    }

    /**
     * The FCM data ("data" key) of a new push of the type (PING, NOTIFICATION, FETCH_CONTENT); landing
     * ACTIVITY opens the target as activity id, the link and share landings open it as URL. A
     * FETCH_CONTENT push leaves its content out: the SDK asks for it.
     */
    String push(String type, String title, String text, String landing, String target) {
        String id = "n" + next++;
        String callbackToken = UUID.randomUUID().toString();
        JsonObject metadata = Call.obj("id", id, "title", title, "text", text, "landing", landing,
            "ACTIVITY".equals(landing) ? "activity_id" : "url", target);
        content.put(id, metadata);
        idByCallbackToken.put(callbackToken, id);
        reports.put(id, new ArrayList<>());
        JsonObject sent = type.equals("NOTIFICATION") ? metadata.deepCopy() : Call.obj("id", id);
        sent.addProperty("callback_token", callbackToken);
        return Call.obj("type", type, "ttl", TTL, "issue_time", System.currentTimeMillis(), "metadata", sent).toString();
    }

    List<String> reports(String notificationId) {
        return List.copyOf(reports.getOrDefault(notificationId, List.of()));
    }

    private static JsonObject answer(String status, String detail) {
        return Call.obj("status", status, "detail_status", detail, "server_time", System.currentTimeMillis());
    }

    /** A push status or ping callback names a push by the callback token it was sent with. */
    private Object status(Call call, String report) {
        String id = idByCallbackToken.get(String.valueOf(call.str("callback_token")));
        if (id == null) return answer("ERROR", "REQUEST_ERROR");
        reports.get(id).add(report);
        return answer("OK", null);
    }

    /** An instance needs its application id and a push token or install referrer. */
    private Object instance(Call call) {
        String application = call.str("application_id");
        if (application == null || call.str("push_token") == null && call.str("install_referrer") == null) {
            return answer("NOT_ENOUGH_DATA", null);
        }
        JsonObject known = instances.computeIfAbsent(application, k -> new JsonObject());
        for (Map.Entry<String, JsonElement> field : call.body.entrySet()) known.add(field.getKey(), field.getValue());
        return answer("OK", null);
    }

    /** Every event must name a known kind and a notification sent; then all are recorded. */
    private Object events(Call call) {
        if (call.array("events").isEmpty()) return answer("NOT_ENOUGH_DATA", null);
        for (JsonElement event : call.array("events")) {
            JsonObject fields = event.isJsonObject() ? event.getAsJsonObject() : new JsonObject();
            if (!EVENTS.contains(Call.text(fields.get("name"))) || !reports.containsKey(Call.text(fields.get("notification_id")))) {
                return answer("ERROR", "REQUEST_ERROR");
            }
        }
        for (JsonElement event : call.array("events")) {
            JsonObject fields = event.getAsJsonObject();
            reports.get(Call.text(fields.get("notification_id"))).add(Call.text(fields.get("name")));
        }
        return answer("OK", null);
    }

    private Object content(Call call) {
        JsonObject metadata = content.get(String.valueOf(call.str("notification_id")));
        if (metadata == null) return Call.error(404, "No notification " + call.str("notification_id"));
        return Call.obj("metadata", metadata);
    }
}
