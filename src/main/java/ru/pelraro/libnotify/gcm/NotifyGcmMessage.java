/*
 * Data model for a push message: a type, a JSON metadata object, an optional ttl, an issue time
 * and a timestamp. Nested enums and Gsonable holder classes describe notification content,
 * landings and landing kinds. The message fields are public and are read and written directly, and
 * toString renders them for logs. Two private static landings, typed DISMISS and OPEN_MAIN, are
 * built once when the class loads.
 */
package ru.pelraro.libnotify.gcm;

import org.json.JSONObject;

import ru.pelraro.notify.core.utils.Gsonable;

public final class NotifyGcmMessage implements Gsonable {

    public MessageType type;
    public JSONObject metadata;
    /**
     * Boxed, so a message without a ttl keeps it null, and toString prints null.
     */
    public Long ttl;
    public long issue_time;
    /**
     * Starts at 0 until a value is assigned.
     */
    public long timestamp = 0;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NotifyGcmMessage{");
        builder.append("id='").append(metadata).append(", ");
        builder.append("ttl=").append(ttl).append(", ");
        builder.append("issue_time=").append(issue_time).append(", ");
        builder.append("timestamp=").append(timestamp).append(", ");
        builder.append("type=").append(type);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Kind of push; toString prints the constant name.
     */
    public enum MessageType {
        PING, NOTIFICATION, DIRECT, FETCH_CONTENT
    }

    public enum Scope {
        ANY, BACKGROUND, FOREGROUND
    }

    public enum Priority {
        DEFAULT, HIGH, LOW
    }

    public static final class Direct implements Gsonable {
        // no fields
    }

    public static final class Notification implements Gsonable {

        public Notification() {
            Priority priority = Priority.HIGH;
            Scope scope = Scope.ANY;
        }

        public static final class Button implements Gsonable {
            // no fields
        }

        public static final class Action implements Gsonable {
            // no fields
        }

        public static final class Toast implements Gsonable {
            // no fields
        }

        public static final class Landing implements Gsonable {
            public enum LandingType {ACTIVITY, WEB_VIEW, DEEP_LINK, WEB_LINK, SHARE, DISMISS, OPEN_MAIN}

            public static final class Template implements Gsonable {
                // no fields
            }

            public static final class Activity implements Gsonable {
                public Activity() {
                    LandingType.DISMISS.name();
                }
            }

            public static final class WebView implements Gsonable {
            }

            public static final class Share implements Gsonable {
            }

            public static final class Link implements Gsonable {
            }

            /**
             * The landing kind to run; it stays null until assigned, as the static blocks below
             * do.
             */
            public LandingType type;
        }
    }

    private static final Notification.Landing DISMISS = new Notification.Landing();

    static {
        // Static initializers run in textual order, so this runs after the DISMISS initializer
        // above and the shared landing has its type before any other code can reach it.
        DISMISS.type = Notification.Landing.LandingType.DISMISS;
    }

    private static final Notification.Landing OPEN_MAIN = new Notification.Landing();

    static {
        OPEN_MAIN.type = Notification.Landing.LandingType.OPEN_MAIN;
    }

    public static final class IllegalContentException extends Exception {
    }
}
