// Stand-in for the taxi dispatch backend the app talks to, which can't be had here (README: Backend stand-in).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the taxi dispatch backend: one HTTP call as the app sends it (JSON body or query),
 * the client it belongs to, and the helpers that build the JSON answers.
 */
final class Call {

    /** One route of one of the three REST bases. */
    interface Handler {
        /** A JsonElement is answered with HTTP 200; a Reply carries its own status. */
        Object answer(Call call);
    }

    /** An answer with a status other than 200, or with a body that is not JSON. */
    static final class Reply {
        final int status;
        final String body;
        final String contentType;

        Reply(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        MockResponse toResponse() {
            return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", contentType)
                .setBody(body);
        }
    }

    private static final Gson GSON = new Gson();

    final String route;
    final RecordedRequest request;
    final HttpUrl url;
    final JsonObject body;
    /** The client the call was made for, or null for a public route or an unknown token. */
    Accounts.Client client;

    Call(String route, RecordedRequest request, HttpUrl url, String text) {
        this.route = route;
        this.request = request;
        this.url = url;
        JsonObject parsed = new JsonObject();
        if (!text.trim().isEmpty()) {
            try {
                JsonElement element = JsonParser.parseString(text);
                if (element.isJsonObject()) parsed = element.getAsJsonObject();
            } catch (RuntimeException notJson) {
                // not a JSON body: the fields stay empty
            }
        }
        this.body = parsed;
    }

    String header(String name) {
        return request.getHeader(name);
    }

    String query(String name) {
        return url.queryParameter(name);
    }

    List<String> queries(String name) {
        return url.queryParameterValues(name);
    }

    /** A body field as text (numbers and booleans as written), or null when absent. */
    String str(String name) {
        return text(body.get(name));
    }

    Integer integer(String name) {
        String value = str(name);
        if (value == null || value.isEmpty()) return null;
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Double dbl(String name) {
        return number(body.get(name));
    }

    Boolean bool(String name) {
        String value = str(name);
        if (value == null) return null;
        return value.equals("true") || value.equals("1");
    }

    JsonObject object(String name) {
        JsonElement element = body.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    JsonArray array(String name) {
        JsonElement element = body.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    static Double number(JsonElement element) {
        String value = text(element);
        if (value == null || value.isEmpty()) return null;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JsonObject parseObject(String json) {
        if (json == null) return null;
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- answers ----

    /** {k1: v1, k2: v2, ...}; null values are left out. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            JsonElement value = json(keysAndValues[i + 1]);
            if (!value.isJsonNull()) object.add((String) keysAndValues[i], value);
        }
        return object;
    }

    static JsonArray arr(Collection<?> values) {
        JsonArray array = new JsonArray();
        for (Object value : values) array.add(json(value));
        return array;
    }

    static JsonElement json(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof String) return new JsonPrimitive((String) value);
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof Collection) return arr((Collection<?>) value);
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(entry.getKey()), json(entry.getValue()));
            }
            return object;
        }
        return GSON.toJsonTree(value);
    }

    /** ResultIntData: result 1 is success. */
    static JsonObject result(boolean success) {
        return obj("result", success ? 1 : 0);
    }

    /**
     * A refusal of a signed call, in the BaseApiResponse fields the app reads: code, message,
     * errors (any entry makes hasErrors() true) and add_info (title and text of the dialog).
     */
    static JsonObject refused(String code, String title, String message) {
        return obj("result", 0, "code", code, "message", message,
            "errors", List.of(message), "add_info", obj("title", title, "msg", message));
    }

    /** An HTTP error with the ApiErrorResponse body that NetworkResponseMapper parses. */
    static Reply error(int status, String message, JsonObject... fieldErrors) {
        JsonArray errors = new JsonArray();
        for (JsonObject fieldError : fieldErrors) errors.add(fieldError);
        JsonObject body = obj("code", status, "message", message, "errors", errors);
        return new Reply(status, body.toString(), "application/json; charset=utf-8");
    }

    static Reply html(String page) {
        return new Reply(200, page, "text/html; charset=utf-8");
    }
}
