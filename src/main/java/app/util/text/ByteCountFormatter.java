/*
 * Formats a byte count as short readable text, either in powers of 1000 or in powers of 1024 with
 * binary prefixes.
 */
package app.util.text;

import java.util.Locale;

public class ByteCountFormatter {

    public static String formatBytes(Long size) {
        return formatBytesWithUnit(size, true);
    }

    public static String formatBytesWithUnit(Long size, boolean si) {
        if (size == null || size < 0) {
            return "";
        }
        final int unit = si ? 1000: 1024;
        if (size < unit) {
            return size + " B";
        }
        // Example: 1500 with si gives exp 1, prefix k and "1.5 kB"; 2048 without si gives exp 1,
        // prefix Ki and "2.0 KiB".
        final int exp = (int) (Math.log(size) / Math.log(unit));
        final String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "":"i");
        return String.format(Locale.US, "%.1f %sB", size / Math.pow(unit, exp), pre);
    }
}
