package ru.pelraro.libnotify.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.pelraro.libnotify.gcm.NotifyGcmMessage;
import ru.pelraro.notify.core.utils.GsonParser;
import ru.pelraro.notify.core.utils.Logger;

/**
 * The notify messages still in play, each with where it stands (LogicState), by notification id. Kept across
 * restarts; a message leaves once it is completed or has expired.
 */
public final class NotifyLogicStorage {

    private static final String PREFS = "libnotify_logic";

    private final SharedPreferences prefs;

    public NotifyLogicStorage(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void put(String notificationId, NotifyGcmMessage message) {
        save(notificationId, new NotifyLogicData(message));
    }

    /**
     * COMPLETED removes the message. Unknown ids are ignored.
     */
    public void setState(String notificationId, LogicState state) {
        NotifyLogicData data = load(notificationId);
        if (data == null) {
            return;
        }
        if (state == LogicState.COMPLETED) {
            prefs.edit().remove(notificationId).apply();
            return;
        }
        data.state = state;
        save(notificationId, data);
    }

    /**
     * Removes the messages whose time to live has run out by now (counted from when each was received) and
     * returns their ids.
     */
    public List<String> removeExpired(long now) {
        List<String> expired = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            NotifyLogicData data = load(entry.getKey());
            NotifyGcmMessage message = data == null ? null : data.message;
            if (message == null || (message.ttl != null && message.timestamp + message.ttl < now)) {
                expired.add(entry.getKey());
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String id : expired) {
            editor.remove(id);
        }
        editor.apply();
        return expired;
    }

    private NotifyLogicData load(String notificationId) {
        String json = prefs.getString(notificationId, null);
        if (json == null) {
            return null;
        }
        try {
            return GsonParser.fromJson(json, NotifyLogicData.class);
        } catch (JsonParseException e) {
            Logger.error("NotifyLogicStorage", "unreadable state of " + notificationId, e);
            return null;
        }
    }

    private void save(String notificationId, NotifyLogicData data) {
        prefs.edit().putString(notificationId, GsonParser.toJson(data)).apply();
    }
}
