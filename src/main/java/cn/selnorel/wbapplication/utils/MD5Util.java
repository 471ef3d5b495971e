/*
 * Hashes a string with MD5 and returns the 16-byte digest as lowercase hex text, or null if the
 * MD5 algorithm is unavailable.
 */
package cn.selnorel.wbapplication.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String getMD5(String source) {
        MessageDigest messageDigest = null;
        StringBuilder encodeStr = new StringBuilder();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that charset; a null source throws here.
            messageDigest.update(source.getBytes());
            byte[] arr = messageDigest.digest();
            for (byte b : arr) {
                // Masking with 0xff turns a negative byte such as -1 into 255, giving "ff" rather
                // than "ffffffff".
                String tmp = Integer.toHexString(b & 0xff);
                // Pads single-digit values, e.g. 0x0a gives "a" and becomes "0a", so the result is
                // always 32 characters.
                if (tmp.length() == 1) {
                    encodeStr.append(0);
                }
                encodeStr.append(tmp);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        return encodeStr.toString();
    }
}
