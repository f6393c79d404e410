/*
 * Persists a plain string-to-string map under one fixed key that does not include a user id, so
 * values such as the entry named by LAST_LOGIN_PHONE are shared across accounts and survive a
 * change of user.
 */
package com.zw.album.app.provider;

import com.google.gson.reflect.TypeToken;
import com.zw.album.base.BaseMapProvider;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalCacheProvider extends BaseMapProvider<String> {

    public static final String LAST_LOGIN_PHONE = "LAST_LOGIN_PHONE";

    private static GlobalCacheProvider instance = new GlobalCacheProvider();

    public static GlobalCacheProvider getInst() {
        return instance;
    }

    @Override
    protected Type getMapType() {
        return new TypeToken<ConcurrentHashMap<String, String>>() {
        }.getType();
    }

    @Override
    protected String getCacheKey() {
        return "_GLOBAL_CACHE_";
    }
}
