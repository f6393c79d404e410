/*
 * Contract for the album's selection popup: show it, hide it and refresh its displayed state.
 */
package com.normedex.album.popup;

public interface IAlbumPopupWindow {

    /**
     * 显示popup
     */
    void showPopWindow();

    /**
     * 隐藏popup
     */
    void hidePopWindow();

    /**
     * 刷新
     */
    void refresh();

}
