/*
 * Base of the day list items; each subclass constructor sets viewModelType to one of these four
 * tags.
 */
package com.zw.album.views.album.model;

public abstract class DayAlbumVM {

    public static final int VM_RECORD = 1;
    public static final int VM_LIKE = 2;
    public static final int VM_COMMENT_TITLE = 3;
    public static final int VM_COMMENT = 4;

    public int viewModelType;
}
