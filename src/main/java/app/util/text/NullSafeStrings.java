/*
 * Converts an object to text through toString, or to a given default when it is null;
 * toStringOrNull uses the text "null" as that default.
 */
package app.util.text;

public final class NullSafeStrings {

    public static String toStringOrNull(Object obj) {
        return toStringOrDefault(obj, "null");
    }

    public static String toStringOrDefault(Object obj, String defaultValue) {
        if (obj != null) {
            return obj.toString();
        } else {
            return defaultValue;
        }
    }

}
