package ru.pelraro.notify.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The one Gson the SDK reads and writes its {@link Gsonable} types with. JSONObject fields (free-form parts
 * such as a push message's metadata) are written as the JSON object they hold.
 */
public final class GsonParser {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(JSONObject.class, new JsonObjectAdapter().nullSafe())
            .create();

    private GsonParser() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /**
     * @throws JsonParseException when the text is no JSON of that type
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    private static final class JsonObjectAdapter extends TypeAdapter<JSONObject> {

        @Override
        public void write(JsonWriter out, JSONObject value) throws IOException {
            out.jsonValue(value.toString());
        }

        @Override
        public JSONObject read(JsonReader in) throws IOException {
            if (in.peek() != JsonToken.BEGIN_OBJECT) {
                throw new JsonParseException("JSON object expected at " + in.getPath());
            }
            JsonElement element = Streams.parse(in);
            try {
                return new JSONObject(element.toString());
            } catch (JSONException e) {
                throw new JsonParseException(e);
            }
        }
    }
}
