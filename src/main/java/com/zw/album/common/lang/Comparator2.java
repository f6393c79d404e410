/*
 * Declares a comparison between a value of one type and a value of another, returning an int.
 */
package com.zw.album.common.lang;

public interface Comparator2<T, M> {
    int compare(T t, M m);
}
