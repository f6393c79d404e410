/*
 * Builds the sign query value for requests. The URL's query parameters plus a fresh millisecond
 * timestamp go into a sorted map, are serialized to JSON with fastjson, and are hashed with MD5
 * after the signing key and the URL without its query. The key comes lazily from a SignKeyProvider
 * that register must install before the first signature. getBodyParams separately parses a JSON
 * request body into a map.
 */
package com.normedex.network.utils;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.normedex.network.base.SignKeyProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

public class SignUtils {

    private static final String KEY_TIME_STAMP = "timeStamp";
    private static String signKey;

    private static SignKeyProvider signKeyProvider;
    public static void register (SignKeyProvider provider) {
        signKeyProvider = provider;
    }

    private static String getSignKey() {
        // Only a non-empty key is cached; if the provider returns null or empty, it is asked again
        // on each call.
        if (signKey != null && signKey.length() > 0) {
            return signKey;
        }

        if (signKeyProvider == null) {
            throw new RuntimeException("No Valid SignKeyProvider");
        }

        signKey = signKeyProvider.getSignKey();

        return signKey;
    }

    public static String getSign (Request request, Uri.Builder builder) {

        SortedMap<String, String> allParams = new TreeMap<>();
        for (Map.Entry<String, String> entry : getUrlParams(request).entrySet()) {
            allParams.put(entry.getKey(), entry.getValue());
        }

        String timeStamp = System.currentTimeMillis() + "";
        allParams.put(KEY_TIME_STAMP, timeStamp);
        // The same timestamp is both hashed and added to the caller's builder, so the receiver
        // sees exactly the value that was signed.
        builder.appendQueryParameter(KEY_TIME_STAMP, timeStamp);

        String url = request.url().toString();
        int postionOfQuestionMark = url.indexOf("?");
        String targetUrl = url;
        // E.g. a URL ending in /p?b=2&a=1 yields a targetUrl ending in /p and the JSON
        // {"a":"1","b":"2","timeStamp":...}, with keys in the map's sorted order.
        if (postionOfQuestionMark > 0) {
            targetUrl=  url.substring(0, postionOfQuestionMark);
        }

        String paramString = JSONObject.toJSONString(allParams);

        return DigestUtils.md5(getSignKey() + targetUrl + paramString).toLowerCase();
    }
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static Map<String, String> getBodyParams(Request request) throws IOException {
        Map<String, String> params = new HashMap<>();
        RequestBody body = request.body();
        if (body == null) {
            return params;
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String requestBodryString = buffer.readUtf8();

        Class<HashMap> classType = (Class<HashMap>)params.getClass();
        return JSON.parseObject(requestBodryString, classType);
    }

    public static Map<String, String> getUrlParams(Request request) {
        Map<String, String> params = new HashMap();
        Uri uri = Uri.parse(request.url().toString());
        for (String key : uri.getQueryParameterNames()) {
            params.put(key, uri.getQueryParameter(key));
        }

        return params;
    }

}
