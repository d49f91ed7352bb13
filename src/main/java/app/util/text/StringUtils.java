package app.util.text;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for a string with at least one character; false for null or "".
     */
    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
