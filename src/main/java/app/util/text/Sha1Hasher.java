/*
 * Computes a SHA-1 digest of a string and renders it as lowercase hexadecimal: sha1Hex checks the
 * input, digest hashes it, and toHex encodes the bytes.
 */
package app.util.text;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Sha1Hasher {

    private static byte[] digest(String algorithm, String data) {
        // An input or algorithm name that fails isNotEmpty yields an empty array instead of a
        // digest.
        if (StringUtils.isNotEmpty(algorithm) && StringUtils.isNotEmpty(data)) {
            try {
                MessageDigest md = MessageDigest.getInstance(algorithm);
                // getBytes with no charset uses the platform default encoding, so for non-ASCII
                // text the hash depends on that encoding.
                md.update(data.getBytes());
                return md.digest();
            } catch (NoSuchAlgorithmException e) {
                // An unavailable algorithm also yields an empty array, which toHex turns into an
                // empty string.
                return new byte[0];
            }
        } else {
            return new byte[0];
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder formatter = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x formats the byte as a 2 digit hex
            formatter.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return formatter.toString();
    }

    public static String sha1Hex(String data) {
          if (StringUtils.isNotEmpty(data)) {
              byte[] digest = digest("SHA-1", data);
              return toHex(digest);
          } else {
              return "";
          }
    }
}
