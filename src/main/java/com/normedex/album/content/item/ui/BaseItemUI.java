/*
 * Contract for anything that supplies one root View for display.
 */
package com.normedex.album.content.item.ui;

import android.view.View;

public interface BaseItemUI {
    View getView();
}
