/*
 * Base for providers that keep one value in memory and mirror it to MMKV as JSON under a subclass
 * key, loading it once in the constructor. put and delete update memory and then save; after
 * delete, what is saved is Gson's JSON for null.
 */
package com.zw.album.base;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.zw.album.utils.GsonUtils;

import java.lang.reflect.Type;

public abstract class BaseProvider<T> {

    protected T t;

    public BaseProvider() {
        if (t == null) {
            t = GsonUtils.fromJsonStr(MMKV.defaultMMKV().getString(getCacheKey(), null),
                    getType());
        }
    }

    protected abstract Type getType();

    protected abstract String getCacheKey();

    public T get() {
        return t;
    }

    public void put(T t) {
        this.t = t;
        save();
    }

    public void delete() {
        this.t = null;
        save();
    }

    public void save() {
        MMKV.defaultMMKV().putString(getCacheKey(), new Gson().toJson(t));
    }
}
