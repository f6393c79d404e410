package com.zw.album.utils;

import android.util.Base64;

/**
 * Base64 in the shape of java.util.Base64, which needs API 26, on top of android.util.Base64.
 */
public class Base64Utils {

    private static final Encoder ENCODER = new Encoder();

    public static Encoder getEncoder() {
        return ENCODER;
    }

    /**
     * The standard alphabet with padding and no line breaks.
     */
    public static class Encoder {

        private Encoder() {
        }

        public String encodeToString(byte[] src) {
            // NO_WRAP drops the line breaks android.util.Base64 adds by default, including the
            // trailing one.
            return Base64.encodeToString(src, Base64.NO_WRAP);
        }
    }
}
