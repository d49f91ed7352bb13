/*
 * Static entry points that lazily create, cache and share the notification machinery for the whole
 * process. The module, the component built from it and the two server ids are each created once,
 * by double-checked locking on volatile fields under the NotifyFacade class lock; getComponent
 * calls getModule, and the server-id getters read the module's thread config to choose a log
 * level. Incoming messages pass through ensureInitialized, which drains queued initializers once
 * before handing the message to the component's receiver. GCM messages are forwarded only when the
 * sender matches a known server id and GCM is usable.
 */
package notify.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import notify.lib.core.internal.gcm.GcmAvailability;
import notify.lib.core.internal.gcm.PreferenceStore;
import pro.taxi777.Taxi777.R;
import ru.pelraro.notify.core.gcm.GcmProcessService;
import ru.pelraro.notify.core.utils.Logger;
import ru.pelraro.notify.core.utils.MetaDataReader;

public final class NotifyFacade {
    /**
     * Created by the first getModule call and kept for the life of the process; getComponent
     * initializes it with the first Context it is given.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile NotifyModule module;
    private static volatile NotifyComponent component;
    private static volatile boolean initialized;
    private static volatile String libnotifyServerId;
    private static volatile String libverifyServerId;
    /**
     * The first ensureInitialized call runs these in list order; once the flag is set, that path
     * never runs entries added later.
     */
    private static final LinkedList<Runnable> pendingInitializers = new LinkedList<>();

    /**
     * Double-checked: only the first caller to find initialized false runs the list, under the
     * lock. The flag is set only after every runnable returns, so if one throws, the next call
     * runs the whole list again from the start.
     */
    private static MessageReceiver ensureInitialized(Context context){
        if (!initialized) {
            synchronized (NotifyFacade.class) {
                if (!initialized) {
                    Iterator it = pendingInitializers.iterator();
                    while (it.hasNext()) {
                        ((Runnable) it.next()).run();
                    }
                    initialized = true;
                }
            }
        }
        return getComponent(context).get();
    }

    public static boolean isLocalServerId(Context context, String str) {
        // Either id is resolved and cached on first use, so later checks are plain string
        // comparisons.
        return TextUtils.equals(str, getLibnotifyServerId(context)) || TextUtils.equals(str, getLibverifyServerId(context));
    }

    public static void dispatchGcmMessage(Context context, String str, Map<String, String> map) {
        // The sender check runs first and short-circuits, so the GCM check is skipped for unknown
        // senders.
        if (isLocalServerId(context, str) && isGcmAvailable(context)) {
            GcmProcessService.processMessage(context, str, map);
        }
    }

    public static NotifyModule getModule() {
        if (module == null) {
            synchronized (NotifyFacade.class) {
                if (module == null) {
                    module = new NotifyModule();
                }
            }
        }
        return module;
    }

    public static NotifyComponent getComponent(Context context) {
        if (component == null) {
            synchronized (NotifyFacade.class) {
                if (component == null) {
                    NotifyModule module = getModule();
                    // initialize runs only on the first getComponent call; Contexts passed to
                    // later calls are ignored because the built component is returned as it is.
                    module.initialize(context);
                    NotifyComponentImpl.Builder builder = NotifyComponentImpl.builder();
                    builder.setModule(module);
                    component = builder.build();
                }
            }
        }
        return component;
    }

    /**
     * Resolution order: the resource string if it is non-empty, else the manifest metadata with an
     * optional "server_id:" prefix stripped, else the fallback "empty". Whatever is chosen, the
     * fallback included, is cached for the process. Examples: metadata "server_id:123" gives
     * "123", plain "abc" gives "abc", and "server_id:" alone gives "empty" and a log line.
     */
    public static String getLibnotifyServerId(Context context) {
        if (libnotifyServerId == null) {
            synchronized (NotifyFacade.class) {
                if (libnotifyServerId == null) {
                    String string = context.getResources().getString(R.string.libnotify_server_id);
                    if (!TextUtils.isEmpty(string)) {
                        libnotifyServerId = string;
                    } else {
                        String read = MetaDataReader.read(context, "ru.pelraro.libnotify.server_id");
                        // Chooses only the log level: debug when the thread config enables
                        // debugging, verbose otherwise. Reading it also creates the module if none
                        // exists yet.
                        boolean isDebugEnabled = getModule().threadConfig().isDebugEnabled();
                        if (!TextUtils.isEmpty(read)) {
                            if (read.startsWith("server_id:")) {
                                read = read.substring("server_id:".length());
                                if (TextUtils.isEmpty(read)) {
                                    libnotifyServerId = "empty";
                                    if (isDebugEnabled) {
                                        Logger.debugFormatted("InternalFactory", "%s server id provided in Manifest is illegal", new Object[]{"Libnotify"});
                                    } else {
                                        Logger.verboseFormatted("InternalFactory", "%s server id provided in Manifest is illegal", new Object[]{"Libnotify"});
                                    }
                                    // The early return skips the assignment below, which would
                                    // otherwise overwrite the fallback with the empty remainder.
                                    return libnotifyServerId;
                                }
                            }
                            libnotifyServerId = read;
                        } else {
                            libnotifyServerId = "empty";
                            if (isDebugEnabled) {
                                Logger.debugFormatted("InternalFactory", "%s server id must be provided ether in an application Manifest or in %s.xml (see %sFactory class javadoc)", new Object[]{"Libnotify", "libnotify", "Notification"});
                            } else {
                                Logger.verboseFormatted("InternalFactory", "%s server id must be provided ether in an application Manifest or in %s.xml (see %sFactory class javadoc)", new Object[]{"Libnotify", "libnotify", "Notification"});
                            }
                        }
                    }
                }
            }
        }
        return libnotifyServerId;
    }

    /**
     * Same resolution and caching as getLibnotifyServerId, but it reads the libverify resource
     * string and metadata key and logs under that name.
     */
    public static String getLibverifyServerId(Context context) {
        if (libverifyServerId == null) {
            synchronized (NotifyFacade.class) {
                if (libverifyServerId == null) {
                    String string = context.getResources().getString(R.string.libverify_server_id);
                    if (!TextUtils.isEmpty(string)) {
                        libverifyServerId = string;
                    } else {
                        String read = MetaDataReader.read(context, "ru.pelraro.libverify.server_id");
                        boolean isDebugEnabled = getModule().threadConfig().isDebugEnabled();
                        if (!TextUtils.isEmpty(read)) {
                            if (read.startsWith("server_id:")) {
                                read = read.substring("server_id:".length());
                                if (TextUtils.isEmpty(read)) {
                                    libverifyServerId = "empty";
                                    if (isDebugEnabled) {
                                        Logger.debugFormatted("InternalFactory", "%s server id provided in Manifest is illegal", new Object[]{"Libverify"});
                                    } else {
                                        Logger.verboseFormatted("InternalFactory", "%s server id provided in Manifest is illegal", new Object[]{"Libverify"});
                                    }
                                    return libverifyServerId;
                                }
                            }
                            libverifyServerId = read;
                        } else {
                            libverifyServerId = "empty";
                            if (isDebugEnabled) {
                                Logger.debugFormatted("InternalFactory", "%s server id must be provided ether in an application Manifest or in %s.xml (see %sFactory class javadoc)", new Object[]{"Libverify", "libverify", "Verification"});
                            } else {
                                Logger.verboseFormatted("InternalFactory", "%s server id must be provided ether in an application Manifest or in %s.xml (see %sFactory class javadoc)", new Object[]{"Libverify", "libverify", "Verification"});
                            }
                        }
                    }
                }
            }
        }
        return libverifyServerId;
    }

    /**
     * True when PreferenceStore.isEnabled returns true or the availability check passes; the
     * availability check is skipped when the preference already returns true.
     */
    public static boolean isGcmAvailable(Context context) {
        if (PreferenceStore.isEnabled(context) || GcmAvailability.isAvailable(context)) {
            return true;
        }
        return false;
    }

    public static void receiveMessage(Context context, Message message) {
        // Builds the component and runs pending initializers on first use, then hands the message
        // to the receiver.
        ensureInitialized(context).onMessage(message);
    }

    public static void dismissMessage(Context context, Message message) {
        ensureInitialized(context).onMessageDismissed(message);
    }

    public static void startGcm(Context context) {
        // Returns without effect when GCM is unusable, so the processing service is not started in
        // that case.
        if (!isGcmAvailable(context)) {
            return;
        }
        GcmProcessService.start(context);
    }
}
