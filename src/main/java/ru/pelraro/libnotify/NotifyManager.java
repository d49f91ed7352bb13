/*
 * Routes message-bus events to push handling, token and referrer registration, landing-event
 * reports and state changes in NotifyLogicStorage. A push is parsed and checked, then handled by
 * its type. PING gets a callback, FETCH_CONTENT is stored and shown once its content is fetched,
 * NOTIFICATION is stored and shown at once, and DIRECT is only acknowledged. Every type but PING
 * then reports its status. Showing moves a stored message to READY and then NOTIFIED, and landing
 * events later move it to LANDED or remove it. Network calls go through execute, which turns
 * failures into null so each step can carry on.
 */
package ru.pelraro.libnotify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;

import dagger.Lazy;
import notify.component.NotifyModule;
import notify.lib.core.internal.gcm.PreferenceStore;
import notify.lib.core.internal.gcm.RegistrationModule;
import notify.lib.core.internal.gcm.TokenStore;
import ru.pelraro.libnotify.gcm.NotifyGcmMessage;
import ru.pelraro.libnotify.gcm.NotifyGcmMessage.Notification.Landing.LandingType;
import ru.pelraro.libnotify.requests.CallbackRequest;
import ru.pelraro.libnotify.requests.ContentApiRequest;
import ru.pelraro.libnotify.requests.EventsApiRequest;
import ru.pelraro.libnotify.requests.InstanceApiRequest;
import ru.pelraro.libnotify.requests.NotifyPushStatusApiRequest;
import ru.pelraro.libnotify.requests.response.ContentApiResponse;
import ru.pelraro.libnotify.requests.response.InstanceApiResponse;
import ru.pelraro.libnotify.requests.response.NotifyApiResponseBase;
import ru.pelraro.libnotify.storage.LogicState;
import ru.pelraro.libnotify.storage.NotifyLogicStorage;
import ru.pelraro.libnotify.ui.activities.ImageAndTextActivity;
import ru.pelraro.notify.core.requests.ApiRequest;
import ru.pelraro.notify.core.requests.response.ResponseBase;
import ru.pelraro.notify.core.utils.ApiEvents.ApiEvent;
import ru.pelraro.notify.core.utils.ClientException;
import ru.pelraro.notify.core.utils.GsonParser;
import ru.pelraro.notify.core.utils.Logger;
import ru.pelraro.notify.core.utils.ServerException;
import ru.pelraro.notify.core.utils.components.Notifier;

/**
 * What the SDK does with each event of its message bus; runs on the SDK's worker thread only.
 *
 * <p>A notify push carries a NotifyGcmMessage as JSON under "data". Its metadata holds the notification id
 * ("id"), the push's "callback_token" and the content: "title", "text", "landing" (a LandingType name;
 * OPEN_MAIN when missing) with "activity_id" for ACTIVITY and "url" for the link and share landings.
 */
public final class NotifyManager {

    private static final String TAG = "NotifyManager";

    private final Context context;
    private final String apiUrl;
    private final Lazy<TokenStore> tokens;
    private final Notifier notifier;
    private final NotifyLogicStorage storage;

    /**
     * TokenStore comes as a Lazy, so it is created only when a token or referrer is first needed.
     */
    public NotifyManager(NotifyModule.ServiceConfig config, Lazy<TokenStore> tokens, Notifier notifier) {
        this.context = config.getContext();
        this.apiUrl = config.getApiUrl();
        this.tokens = tokens;
        this.notifier = notifier;
        this.storage = new NotifyLogicStorage(context);
    }

    public void handle(ApiEvent event, Bundle data) {
        // Read up front for the landing events; setState ignores ids that have no stored message.
        String notificationId = data.getString("notification_id");
        switch (event) {
            case GCM_MESSAGE_RECEIVED:
                onPush(data.getBundle("data"));
                break;
            case GCM_REFRESH_TOKEN:
                // The token is fetched synchronously on this worker thread; a null result leaves
                // the stored token and the registration as they were.
                String token = RegistrationModule.create(() -> context).get();
                if (token != null) {
                    tokens.get().setToken(token);
                    registerInstance();
                }
                break;
            case INSTALL_REFERRER_RECEIVED:
                // Unlike the token, the referrer is stored and registered whatever its value, and
                // registerInstance sends the stored token along with it.
                tokens.get().setReferrer(data.getString("install_referrer"));
                registerInstance();
                break;
            case NOTIFY_MANAGER_REQUEST_DATA:
                storage.setState(notificationId, LogicState.LANDED);
                break;
            case NOTIFY_MANAGER_OPEN_ACTION:
                sendEvent("open", data);
                break;
            case NOTIFY_MANAGER_DISMISS_ACTION:
                sendEvent("dismiss", data);
                // COMPLETED deletes the stored message, so later events for this id change nothing
                // in storage.
                storage.setState(notificationId, LogicState.COMPLETED);
                break;
            case NOTIFY_MANAGER_LANDING_CLOSED:
                sendEvent("close", data);
                storage.setState(notificationId, LogicState.COMPLETED);
                break;
            case API_DATE_TIME_CHANGED:
            case API_TIME_ZONE_CHANGED:
                // Expiry is re-run because each message's time to live is counted from its stored
                // wall-clock receive time.
                syncMessages();
                break;
        }
    }

    /**
     * Drops the messages whose time to live has run out, with their notifications.
     */
    public void syncMessages() {
        // removeExpired has already deleted these ids, so only their notifications are left to
        // cancel. Unreadable entries count as expired too. For example, a message received at
        // 1,000 with a ttl of 500 goes once now exceeds 1,500.
        for (String notificationId : storage.removeExpired(System.currentTimeMillis())) {
            notifier.cancel(notificationId);
        }
    }

    private void onPush(Bundle push) {
        NotifyGcmMessage message;
        try {
            // A missing "data" bundle or string is passed on as null, so parse rejects it through
            // the same IllegalContentException path.
            message = parse(push == null ? null : push.getString("data"));
        } catch (NotifyGcmMessage.IllegalContentException e) {
            Logger.error(TAG, "illegal push content", e);
            return;
        }
        // The receive time overwrites any value from the JSON; storage expiry and the callback and
        // status requests all use it.
        message.timestamp = System.currentTimeMillis();
        Logger.infoFormatted(TAG, "push %s", message);
        String notificationId = message.metadata.optString("id");
        // With a null fallback, a missing callback token gives null; "id" gives "" when missing,
        // but parse has already rejected an empty id.
        String callbackToken = message.metadata.optString("callback_token", null);
        String pushToken = tokens.get().getToken();
        switch (message.type) {
            case PING:
                execute(new CallbackRequest(apiUrl, pushToken, callbackToken, message.timestamp));
                return;
            case FETCH_CONTENT:
                // The message is stored and marked WAITING_FOR_CONTENT before the request, so a
                // failed fetch leaves it stored in that state.
                storage.put(notificationId, message);
                storage.setState(notificationId, LogicState.WAITING_FOR_CONTENT);
                ContentApiResponse content = execute(new ContentApiRequest(apiUrl, notificationId));
                // The message is shown only when content arrives. Content keys overwrite the
                // push's keys: a push with id and landing, plus content with title and text,
                // yields all four.
                if (content != null && content.metadata != null) {
                    merge(content.metadata, message.metadata);
                    notify(notificationId, message);
                }
                break;
            case NOTIFICATION:
                storage.put(notificationId, message);
                notify(notificationId, message);
                break;
            case DIRECT:
                break;
        }
        // Sent for stored, shown and DIRECT pushes, and also after a failed content fetch.
        execute(new NotifyPushStatusApiRequest(apiUrl, pushToken, callbackToken, message.timestamp));
    }

    /**
     * Gson failures are logged and become null. Every unusable input (null text, bad JSON, no
     * type, no metadata, empty id) therefore ends in one IllegalContentException.
     */
    private static NotifyGcmMessage parse(String json) throws NotifyGcmMessage.IllegalContentException {
        NotifyGcmMessage message = null;
        try {
            message = json == null ? null : GsonParser.fromJson(json, NotifyGcmMessage.class);
        } catch (JsonParseException e) {
            Logger.error(TAG, "push data is no message: " + json, e);
        }
        if (message == null || message.type == null || message.metadata == null
                || TextUtils.isEmpty(message.metadata.optString("id"))) {
            throw new NotifyGcmMessage.IllegalContentException();
        }
        return message;
    }

    /**
     * Copies each top-level key of from into to, replacing values of the same name; on a
     * JSONException the keys copied so far stay.
     */
    private static void merge(JSONObject from, JSONObject to) {
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                to.put(key, from.get(key));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "content not merged", e);
        }
    }

    private void notify(String notificationId, NotifyGcmMessage message) {
        // READY is set before showing and NOTIFIED after, so if show throws, the message stays
        // READY.
        storage.setState(notificationId, LogicState.READY);
        JSONObject metadata = message.metadata;
        notifier.show(notificationId, metadata.optString("title"), metadata.optString("text"),
                landingIntent(notificationId, metadata));
        storage.setState(notificationId, LogicState.NOTIFIED);
    }

    private PendingIntent landingIntent(String notificationId, JSONObject metadata) {
        LandingType type;
        try {
            // A missing "landing" defaults to OPEN_MAIN, and an unknown name falls back to it
            // through the catch.
            type = LandingType.valueOf(metadata.optString("landing", LandingType.OPEN_MAIN.name()));
        } catch (IllegalArgumentException e) {
            type = LandingType.OPEN_MAIN;
        }
        Intent intent;
        switch (type) {
            case ACTIVITY:
                intent = new Intent(context, ImageAndTextActivity.class)
                        .putExtra("notification_id", notificationId)
                        .putExtra("activity_id", metadata.optString("activity_id"));
                break;
            case WEB_VIEW:
            case WEB_LINK:
            case DEEP_LINK:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(metadata.optString("url")));
                break;
            case SHARE:
                intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, metadata.optString("url")), null);
                break;
            case DISMISS:
                return null;
            default:
                // OPEN_MAIN, and any type not listed, opens the app's launcher activity; a package
                // without one gives null, and so no PendingIntent.
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                break;
        }
        if (intent == null) {
            return null;
        }
        // NEW_TASK is needed because the activity is started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists only from API 23, so it is added only there.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The id's hash as request code gives each notification its own PendingIntent, and
        // UPDATE_CURRENT refreshes the extras when the same id is shown again.
        return PendingIntent.getActivity(context, notificationId.hashCode(), intent, flags);
    }

    private void registerInstance() {
        TokenStore store = tokens.get();
        String token = store.getToken();
        String referrer = store.getReferrer();
        // Each value goes as a pair with its receive time, or as null when not stored.
        InstanceApiResponse response = execute(new InstanceApiRequest(apiUrl,
                token == null ? null : Pair.create(token, store.getTokenTime()),
                referrer == null ? null : Pair.create(referrer, store.getReferrerTime()),
                context.getPackageName()));
        // Push is enabled only after an OK answer to a registration that carried a token; a failed
        // or non-OK answer leaves the setting as it was.
        if (token != null && response != null && response.status == NotifyApiResponseBase.ResponseStatus.OK) {
            PreferenceStore.setEnabled(context, true);
        }
    }

    private void sendEvent(String name, Bundle data) {
        // One event per call, timestamped now; activity_id is null when the bundle lacks it.
        execute(new EventsApiRequest(apiUrl, Collections.singletonList(new EventsApiRequest.Event(name,
                data.getString("notification_id"), data.getString("activity_id"), System.currentTimeMillis()))));
    }

    /**
     * The answer, or null when the request failed (logged).
     */
    private static <T extends ResponseBase> T execute(ApiRequest<T> request) {
        // Only IOException, ClientException and ServerException are caught; any other exception
        // reaches the caller.
        try {
            T response = request.execute();
            Logger.infoFormatted(TAG, "%s answered %s", request.getClass().getSimpleName(), response);
            return response;
        } catch (IOException | ClientException | ServerException e) {
            Logger.error(TAG, request.getClass().getSimpleName() + " failed", e);
            return null;
        }
    }
}
