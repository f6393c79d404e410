/*
 * Null-tolerant helpers for arrays, Lists and Maps. A null collection is handled like an empty
 * one, and lookups return null, false, 0 or -1 instead of throwing. Matching is done in one of
 * three ways: reference identity, a Comparator or Comparator2 returning 0, or a Filter whose pick
 * returns true. Scans go in index order and stop at the first hit, so when items repeat, the
 * lowest index wins.
 */
package com.zw.album.utils;

import androidx.annotation.Nullable;

import com.zw.album.common.lang.Comparator2;
import com.zw.album.common.lang.Filter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    public CollectionUtils() {
    }

    public static boolean isEmpty(@Nullable final int[] data) {
        return data == null || data.length == 0;
    }

    public static <T> boolean isEmpty(@Nullable final T[] data) {
        return data == null || data.length == 0;
    }

    public static <T> boolean isNotEmpty(@Nullable final T[] data) {
        return !isEmpty(data);
    }

    @Nullable
    public static <T> T first(@Nullable final T[] data) {
        if (isEmpty(data)) return null;
        return data[0];
    }

    /**
     * Returns the first element for which filter.pick is true; a null or empty array, or a null
     * filter, yields null.
     */
    public static <T> T first(@Nullable final T[] data, Filter<T> filter) {
        if (isEmpty(data) || filter == null) return null;
        for (int i = 0; i < data.length; i++) {
            if (filter.pick(data[i])) return data[i];
        }
        return null;
    }

    public static <T> T first(@Nullable final List<T> data, Filter<T> filter) {
        if (isEmpty(data) || filter == null) return null;
        for (int i = 0; i < data.size(); i++) {
            final T t = data.get(i);
            if (filter.pick(t)) return t;
        }
        return null;
    }

    @Nullable
    public static <T> T last(@Nullable final T[] data) {
        if (isEmpty(data)) return null;
        return data[data.length - 1];
    }

    public static <T> int size(@Nullable final T[] data) {
        return data == null ? 0 : data.length;

    }

    /**
     * True only for 0 <= pos < length, so get(arr, -1) or get(arr, length) return null instead of
     * throwing.
     */
    public static <T> boolean isValidPos(@Nullable final T[] data, int pos) {
        return isNotEmpty(data) && pos >= 0 && pos < data.length;
    }

    public static <T> T get(@Nullable final T[] data, int pos) {
        if (!isValidPos(data, pos)) return null;
        return data[pos];
    }

    /**
     * Compares with ==, so two distinct but equal objects do not match; use the comparator
     * overload for value matching.
     */
    public static <T> boolean contains(@Nullable final T[] data, T target) {
        if (data == null || data.length == 0) return false;
        for (int i = 0; i < data.length; i++) {
            if (data[i] == target) return true;
        }
        return false;
    }

    /**
     * Unlike the List overloads, a null target is passed straight to the comparator instead of
     * returning false.
     */
    public static <T> boolean contains(@Nullable final T[] data, T target, Comparator<T> comparator) {
        if (data == null || data.length == 0) return false;
        for (int i = 0; i < data.length; i++) {
            if (comparator.compare(data[i], target) == 0) return true;
        }
        return false;
    }

    public static boolean contains(@Nullable final int[] data, int target) {
        if (data == null || data.length == 0) return false;
        for (int i = 0; i < data.length; i++) {
            if (data[i] == target) return true;
        }
        return false;
    }

    @Nullable
    public static <T> List<T> toArrayList(@Nullable final T[] data) {
        if (data == null) return null;
        ArrayList<T> results = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            results.add(data[i]);
        }
        return results;
    }

    public static <T> boolean isEmpty(@Nullable final List<T> data) {
        return data == null || data.isEmpty();
    }

    public static <T> boolean isNotEmpty(@Nullable final List<T> data) {
        return !isEmpty(data);
    }

    public static <T> boolean isValidPos(@Nullable final List<T> data, int pos) {
        return isNotEmpty(data) && pos >= 0 && pos < data.size();
    }

    /**
     * An empty or null list returns false for every pos; for example, with size 3 only pos 2
     * returns true.
     */
    public static <T> boolean isLast(@Nullable final List<T> data, int pos) {
        if (isEmpty(data)) return false;
        return data.size() - 1 == pos;
    }

    @Nullable
    public static <T> T get(@Nullable final List<T> data, int pos) {
        if (!isValidPos(data, pos)) return null;
        return data.get(pos);
    }


    /**
     * The comparator is only called from the second element on, so a one-element list returns that
     * element without using it. A strict > keeps the earliest of equal minimums: for [3, 1, 1] the
     * element at index 1 is returned.
     */
    public static <T> T getMin(@Nullable List<T> data, @Nullable Comparator<T> comparator) {
        if (isEmpty(data)) return null;

        T min = null;
        for (int i = 0; i < size(data); i++) {
            final T curr = data.get(i);
            if (min == null || comparator.compare(min, curr) > 0) {
                min = curr;
            }
        }
        return min;
    }

    /**
     * A strict < keeps the earliest of equal maximums: for [2, 5, 5] the element at index 1 is
     * returned.
     */
    public static <T> T getMax(@Nullable List<T> data, @Nullable Comparator<T> comparator) {
        if (isEmpty(data)) return null;

        T max = null;
        for (int i = 0; i < size(data); i++) {
            final T curr = data.get(i);
            if (max == null || comparator.compare(max, curr) < 0) {
                max = curr;
            }
        }
        return max;
    }

    @Nullable
    public static <T> T first(@Nullable final List<T> data) {
        if (isEmpty(data)) return null;
        return data.get(0);
    }

    @Nullable
    public static <T> T last(@Nullable final List<T> data) {
        if (isEmpty(data)) return null;
        return data.get(data.size() - 1);
    }

    /**
     * Removes by index, not by value; the list must allow removal or remove throws.
     */
    public static <T> void removeLast(final List<T> data) {
        if (isEmpty(data)) return;
        data.remove(data.size() - 1);
    }

    public static <T> int size(@Nullable final List<T> data) {
        return data == null ? 0 : data.size();
    }

    public static <T> boolean contains(@Nullable final List<T> data, T target, Comparator<T> comparator) {
        // A null target always gives false, whatever the comparator would say.
        if (isEmpty(data) || target == null) return false;
        for (int i = 0; i < data.size(); i++) {
            final T t = data.get(i);
            if (comparator.compare(t, target) == 0) return true;
        }
        return false;
    }

    /**
     * Removes only the first element the comparator matches, through the iterator so the scan
     * stays valid; any later duplicates stay in the list.
     */
    public static <T> boolean remove(@Nullable final List<T> data, T target, Comparator<T> comparator) {
        if (isEmpty(data) || target == null) return false;

        final Iterator<T> iterator = data.iterator();
        while (iterator.hasNext()) {
            final T t = iterator.next();
            if (comparator.compare(t, target) == 0) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Comparator2 compares a list element with a target of another type M, for example an item
     * against an id; 0 means a match.
     */
    public static <T, M> boolean contains(@Nullable final List<T> data, M target, Comparator2<T, M> comparator) {
        if (isEmpty(data) || target == null) return false;
        for (int i = 0; i < data.size(); i++) {
            final T t = data.get(i);
            if (comparator.compare(t, target) == 0) return true;
        }
        return false;
    }

    public static <T, M> boolean remove(@Nullable final List<T> data, M target, Comparator2<T, M> comparator) {
        if (isEmpty(data) || target == null) return false;

        final Iterator<T> iterator = data.iterator();
        while (iterator.hasNext()) {
            final T t = iterator.next();
            if (comparator.compare(t, target) == 0) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    @Nullable
    public static <T> List<T> find(@Nullable final List<T> data, Filter<T> filter) {
        if (isEmpty(data) || filter == null) return null;

        List<T> result = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            final T t = data.get(i);
            if (filter.pick(t)) {
                result.add(t);
            }
        }
        return result;
    }

    /**
     * Returns the index of the first match, or -1 for a null or empty list, a null target or no
     * match.
     */
    public static <T, M> int findIndexByTarget(@Nullable final List<T> data, M target, Comparator2<T, M> comparator) {
        if (isEmpty(data) || target == null) return -1;
        for (int i = 0; i < data.size(); i++) {
            final T t = data.get(i);
            if (comparator.compare(t, target) == 0) return i;
        }
        return -1;
    }


    @Nullable
    public static <T, M> T findFirstByTarget(@Nullable final List<T> data, M target
            , Comparator2<T, M> comparator) {
        if (isEmpty(data) || target == null) return null;
        for (int i = 0; i < data.size(); i++) {
            if (comparator.compare(data.get(i), target) == 0) return data.get(i);
        }
        return null;
    }

    public static boolean isEmpty(@Nullable Map data) {
        return data == null || data.isEmpty();
    }

    public static boolean isNotEmpty(@Nullable Map data) {
        return !isEmpty(data);
    }

    public static <T, M> M get(@Nullable Map<T, M> data, T key) {
        if (data == null) return null;
        return data.get(key);
    }

    /**
     * dValue is used only when the map itself is null; a missing key in a non-null map still gives
     * the map's own result, usually null.
     */
    public static <T, M> M get(@Nullable Map<T, M> data, T key, M dValue) {
        if (data == null) return dValue;
        return data.get(key);
    }
}
