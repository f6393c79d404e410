/*
 * Declares a single yes-or-no test that decides whether a value is picked.
 */
package com.zw.album.common.lang;

public interface Filter<T> {
    boolean pick(T t);
}
