/*
 * Converts between byte arrays and lowercase hex strings, returning null for null input, an empty
 * hex string, or a failure.
 */
package com.u17173.android.overseas.did.util;

import androidx.annotation.Nullable;

public class HexUtil {

    public static String byteToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps each byte to two digits, so (byte) -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static byte[] stringToByteArray(String hex) {
        if (hex == null || hex.length() == 0) {
            return null;
        }

        try {
            int len = hex.length();
            byte[] data = new byte[len / 2 + len % 2];
            int i = 0;
            // An odd-length string gets its first character as a lone byte. For example, "abc" has
            // length 3 and yields 2 bytes: 0x0a at index 0, then 0xbc at index 1 through the len %
            // 2 offset.
            if (len % 2 > 0) {
                data[0] = (byte) Character.digit(hex.charAt(0), 16);
                ++i;
            }

            for (; i < len; i += 2) {
                data[i / 2 + len % 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                        + Character.digit(hex.charAt(i + 1), 16));
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
