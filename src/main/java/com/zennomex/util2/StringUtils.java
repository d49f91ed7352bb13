/*
 * Static text helpers: hex and gzip encoding, hex decoding, blank checks, Java-style unescaping,
 * and display formatting for prices, capped counts and card numbers. compressToString chains gzip
 * into encodeToString, and formatRublePrice passes formatPrice output into a string resource. No
 * state is shared; each method works only on its arguments.
 */
package com.zennomex.util2;

import android.text.TextUtils;

import com.zennomex.util.ResourceProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import pro.taxi777.Taxi777.R;

public final class StringUtils {

    public static String encodeToString(byte[] bArr) {
        // Each byte becomes two lowercase hex digits, so the bytes 0x1f, 0xa0 give "1fa0";
        // hexToBytes reverses this.
        return okio.ByteString.of(bArr).hex();
    }

    public static String capitalize(String str) {
        // An empty string comes back unchanged and a null one throws from length(); "moscow"
        // becomes "Moscow".
        if (str.length() == 0) {
            return str;
        }
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    public static String join(String str, String... strArr) {
        StringBuilder sb = new StringBuilder();
        if (strArr != null && strArr.length > 0) {
            boolean z = !TextUtils.isEmpty(str);
            for (String str2 : strArr) {
                // The separator is added only once something has been written, so leading empty
                // parts get none: join(",", "", "a", "", "b") gives "a,,b".
                if (sb.length() > 0 && z) {
                    sb.append(str);
                }
                sb.append(str2);
            }
        }
        return sb.toString();
    }

    public static String formatRublePrice(ResourceProvider resourceProvider, double d) {
        return resourceProvider.getStringFormatted(R.string.price_rubles, formatPrice(d));
    }

    public static String compressToString(String str) throws IOException {
        return encodeToString(gzip(str));
    }

    public static byte[] gzip(String str) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length());
        GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        gZIPOutputStream.write(str.getBytes());
        // Closing the gzip stream finishes the compressed data and writes its trailer, so the
        // buffer is read only after this; getBytes() above uses the platform default charset.
        gZIPOutputStream.close();
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return byteArray;
    }

    public static byte[] hexToBytes(String str) {
        int length = str.length();
        // Expects an even-length string of hex digits, because an odd length makes charAt(i + 1)
        // throw on the last pair; "1f" gives (1 << 4) + 15 = 31.
        byte[] bArr = new byte[(length / 2)];
        int i = 0;
        while (i < length) {
            bArr[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
            i += 2;
        }
        return bArr;
    }

    public static boolean isBlank(CharSequence charSequence) {
        // Null, empty and all-whitespace input all count as blank; the first non-whitespace
        // character returns false.
        if (charSequence != null) {
            int length = charSequence.length();
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    if (!Character.isWhitespace(charSequence.charAt(i))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // Splits digits into groups of three and separates digit and non-digit runs with spaces; letters are upper-cased.
    public static String formatCardNumber(String str) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        boolean z = false;
        int i2 = 0;
        while (true) {
            if (i < str.length()) {
                char charAt = str.charAt(i);
                boolean isDigit = Character.isDigit(charAt);
                // "1234567812345678" becomes "123 456 781 234 567 8", and "ab12" becomes "AB 12",
                // because letters start no groups of their own.
                if (isDigit != z || i2 == 3) {
                    if (sb.length() > 0) {
                        sb.append(" ");
                    }
                    i2 = 0;
                }
                if (isDigit) {
                    i2++;
                } else {
                    charAt = Character.toUpperCase(charAt);
                    i2 = 0;
                }
                sb.append(charAt);
                i++;
                z = isDigit;
            } else {
                return sb.toString();
            }
        }
    }

    public static String formatPrice(double d) {
        // A fractional value prints as Double text, so 150.5 gives "150.5"; a whole value prints
        // with no decimals, so 150.0 gives "150".
        return (d % 1.0d) != 0.0d ? String.format("%s", new Object[]{Double.valueOf(d)}) : String.format("%.0f", new Object[]{Double.valueOf(d)});
    }

    public static String replaceNonPrintable(String str, String str2) {
        // Replaces every char outside 0x20 to 0x7E, including tabs, newlines and non-Latin
        // letters; str2 is a regex replacement, so $ and backslash in it are special.
        return str.replaceAll("[^\\x20-\\x7E]", str2);
    }

    public static String formatWithPlus(int i, int i2) {
        // A count above the cap shows as the cap plus a plus sign, so formatWithPlus(120, 99)
        // gives "99+"; 99 or less prints as it is.
        if (i > i2) {
            return String.format("%d%s", new Object[]{Integer.valueOf(i2), "+"});
        }
        return Integer.toString(i);
    }

    public static String unescapeJava(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (charAt == '\\') {
                // A backslash at the very end is treated as an escaped backslash, so one backslash
                // is kept.
                char escaped = i == str.length() - 1 ? '\\' : str.charAt(i + 1);
                // Octal escape of up to three digits
                if (escaped >= '0' && escaped <= '7') {
                    String octal = "" + escaped;
                    // Moves onto the first octal digit and takes at most two more: "\101" gives
                    // 'A' (65), and "\18" gives char 1 followed by '8'.
                    i++;
                    if (i < str.length() - 1 && str.charAt(i + 1) >= '0' && str.charAt(i + 1) <= '7') {
                        octal = octal + str.charAt(i + 1);
                        i++;
                        if (i < str.length() - 1 && str.charAt(i + 1) >= '0' && str.charAt(i + 1) <= '7') {
                            octal = octal + str.charAt(i + 1);
                            i++;
                        }
                    }
                    sb.append((char) Integer.parseInt(octal, 8));
                    continue;
                }
                // Unknown escapes keep the backslash and skip the following character
                switch (escaped) {
                    case '"':
                        charAt = '"';
                        break;
                    case '\'':
                        charAt = '\'';
                        break;
                    case '\\':
                        charAt = '\\';
                        break;
                    case 'b':
                        charAt = '\b';
                        break;
                    case 'f':
                        charAt = '\f';
                        break;
                    case 'n':
                        charAt = '\n';
                        break;
                    case 'r':
                        charAt = '\r';
                        break;
                    case 't':
                        charAt = '\t';
                        break;
                    case 'u':
                        if (i < str.length() - 5) {
                            String hex = "" + str.charAt(i + 2) + str.charAt(i + 3) + str.charAt(i + 4) + str.charAt(i + 5);
                            i += 5;
                            sb.append(Character.toChars(Integer.parseInt(hex, 16)));
                            continue;
                        }
                        charAt = 'u';
                        break;
                }
                i++;
            }
            sb.append(charAt);
        }
        return sb.toString();
    }

    public static int next(int i) {
        // Plain int addition, so Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        return i + 1;
    }
}
