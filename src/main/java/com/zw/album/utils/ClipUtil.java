/*
 * Copies plain text to, and reads text from, the system clipboard through the application-wide
 * context from ZWApplication.getInstance(). Writes are best-effort and swallow any error, while
 * reads return null when there is no clip.
 */
package com.zw.album.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.zw.album.app.ZWApplication;

public class ClipUtil {
    public static void clip(String text) {
        // Any failure, such as a missing clipboard service, is silently dropped, so the caller
        // gets no signal that the copy failed.
        try {
            ClipboardManager cmb = (ClipboardManager) ZWApplication.getInstance()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("data", text));
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike clip, this method catches nothing, so an exception from the clipboard service reaches
     * the caller.
     */
    public static CharSequence getClip() {
        ClipboardManager clipboard = (ClipboardManager)
                ZWApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = clipboard.getPrimaryClip();
        if (data == null) return null;
        // Only the first item is read; getText can itself be null when that item holds a URI or
        // intent instead of text.
        ClipData.Item item = data.getItemAt(0);
        if (item == null) return null;
        return item.getText();

    }
}
