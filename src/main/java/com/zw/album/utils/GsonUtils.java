/*
 * Wraps one shared Gson instance for object-to-JSON conversion in both directions, turning every
 * failure into a default return instead of an exception. A separate helper reads one int field
 * with org.json.
 */
package com.zw.album.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class GsonUtils {
    /**
     * A single Gson instance is shared by all methods; it is public and mutable, so replacing it
     * changes every later conversion.
     */
    public static Gson gson = new Gson();

    /**
     * Returns null when serialization throws, so null does not always mean the input was null.
     */
    public static <T> String toJsonString(T t) {
        String result = null;
        try {
            result = gson.toJson(t);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns null on malformed JSON or a type mismatch, which looks the same as JSON holding a
     * literal null.
     */
    public static <T> T fromJsonStr(String json, Class<T> clazz) {
        T t = null;
        try {
            t = gson.fromJson(json, clazz);
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * Use this overload for generic targets, such as a TypeToken type for List of T, which a Class
     * cannot express.
     */
    public static <T> T fromJsonStr(String json, Type type) {
        T t = null;
        try {
            t = gson.fromJson(json, type);
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * Returns the int under name, or 0 if the JSON is invalid, the key is missing or the value
     * cannot be read as an int. A stored 0 therefore looks the same as a failure; a string value
     * such as "7" is still converted to 7.
     */
    public static int fromJsonStr(final String json,final String name) {
        try {
            final JSONObject jo = new JSONObject(json);
            return jo.getInt(name);
        } catch (final Exception e) {
            return 0;
        }
    }
}
