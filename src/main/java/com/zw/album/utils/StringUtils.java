package com.zw.album.utils;

import android.text.TextUtils;

/**
 * Null-safe string checks on any CharSequence, so an EditText's Editable can be passed as is.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence cs) {
        // Whitespace counts as content: " " is not empty.
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * Compares the characters; two nulls are equal, a null and a non-null are not.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /**
     * A null counts as length 0.
     */
    public static int length(CharSequence cs) {
        // Counts UTF-16 chars, so one emoji may count as 2.
        return cs == null ? 0 : cs.length();
    }
}
