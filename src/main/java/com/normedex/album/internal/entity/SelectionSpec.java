package com.normedex.album.internal.entity;

/**
 * Picker options shared by its screens; one instance for the process.
 */
public final class SelectionSpec {

    /**
     * Created with the class. Every caller shares this instance and can change its fields.
     */
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    // 是否在全部相册的开头提供拍照入口，默认不提供
    public boolean capture;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }
}
