/*
 * Base for providers that keep a String-keyed ConcurrentHashMap in memory and mirror it to MMKV as
 * JSON under a key chosen by the subclass. The constructor loads the stored map once. put and
 * remove write the whole map back after each change, while clear only edits memory and needs a
 * later save(). The subclass hooks getCacheKey and getMapType are called from this constructor,
 * before the subclass's own fields are set.
 */
package com.zw.album.base;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.zw.album.common.lang.Filter;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseMapProvider<T> {
    private ConcurrentHashMap<String, T> map;

    public BaseMapProvider() {
        // 是否为空
        boolean empty = CollectionUtils.isEmpty(map = new ConcurrentHashMap<>());
        if (empty) {
            // 去缓存中取
            map = GsonUtils.fromJsonStr(MMKV.defaultMMKV().getString(getCacheKey(), null),
                    getMapType());
            // A null parse result, for instance when nothing is stored under the key, falls back
            // to an empty map so later calls never see a null map.
            if (map == null) {
                map = new ConcurrentHashMap<>();
            }
        }
    }

    protected abstract Type getMapType();

    protected abstract String getCacheKey();

    public ConcurrentHashMap<String, T> getAll() {
        return map;
    }

    public T get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return map.get(key);
    }

    public T find(Filter<T> filter) {
        Collection<T> values = map.values();
        if (values == null) return null;
        for (T value : values) {
            if (filter.pick(value)) {
                return value;
            }
        }
        return null;
    }

    public void put(String key, T t) {
        // ConcurrentHashMap throws on null values, so null values are dropped silently here, as
        // are empty keys; neither case triggers a save.
        if (TextUtils.isEmpty(key)) return;
        if (t == null) return;
        map.put(key, t);
        save();
    }

    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        map.remove(key);
        save();
    }

    public void clear() {
        map.clear();
    }

    public void save() {
        // Serialises the whole map on every call and reads getCacheKey() at save time, so a key
        // that depends on the current user writes to that user's entry.
        MMKV.defaultMMKV().putString(getCacheKey(), GsonUtils.toJsonString(map));
    }
}
