/*
 * Computes an MD5 hex digest of a string, returning an empty string for null or empty input and
 * when MD5 is unavailable.
 */
package com.normedex.network.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    public static String md5(String string) {
        if (null == string || string.length() == 0) {
            return "";
        }

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] infoBytes = digest.digest(string.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (byte infoByte : infoBytes) {
                // Masking with 0xFF turns the signed byte into 0..255, and single digits get a
                // leading zero, e.g. byte 0x0A gives "a" then "0a", so a hashed result is 32
                // lowercase hex characters.
                String result = Integer.toHexString(0xFF & infoByte);
                stringBuilder.append(result.length() == 1 ? "0" + result : result);
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
