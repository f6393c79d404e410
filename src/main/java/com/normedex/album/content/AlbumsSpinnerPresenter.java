/*
 * Drives the album picker: a ListPopupWindow backed by AlbumsListCursorAdapter that opens when the
 * album-name area is tapped. setSelectedTextView has to run before the popup is opened or a row is
 * selected, since it stores the name view and arrow and installs the open and dismiss listeners.
 * setPopupAnchorView places the popup. Picking a row dismisses the popup, writes the album name
 * into the view and passes the Album to OnAlbumSelectListener. The arrow turns half a circle on
 * open and again on dismiss.
 */
package com.normedex.album.content;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normedex.album.internal.entity.Album;
import com.normedex.album.utils.AlbumUtils;

public class AlbumsSpinnerPresenter
{

    /**
     * The list grows to at most this many rows; longer album lists scroll inside that height.
     */
    private static final int MAX_SHOWN_COUNT = 5;
    private AlbumsListCursorAdapter adapter;
    private ListPopupWindow listPopupWindow;
    private TextView tvAlbumName;
    private ViewGroup layoutAlbumName;
    private ImageView imgAlbumArrow;

    /**
     * Row height used only for the list height calculation, converted to pixels on each open.
     */
    private static final int ITEM_HEIGHT_DP = 80;

    public void setOnAlbumSelectListener(OnAlbumSelectListener onAlbumSelectListener) {
        this.onAlbumSelectListener = onAlbumSelectListener;
    }

    private OnAlbumSelectListener onAlbumSelectListener;

    public AlbumsListCursorAdapter getAdapter() {
        return adapter;
    }

    public void setSelectedAlbum(Album album) {
        adapter.setSelectedAlbum(album);
    }

    public AlbumsSpinnerPresenter(Context context) {
        adapter = new AlbumsListCursorAdapter(context, null, false);
        listPopupWindow = new ListPopupWindow(context);
        // Translucent black backdrop; together with the full-screen height set on open, it dims
        // the screen behind the list.
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(0xB3000000));
        listPopupWindow.setModal(true);
        listPopupWindow.setContentWidth(Resources.getSystem().getDisplayMetrics().widthPixels);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onItemSelected also moves the cursor; it is moved again here before the Album is
                // read for the listener.
                onItemSelected(parent.getContext(), position);
                adapter.getCursor().moveToPosition(position);
                Album album = Album.valueOf(adapter.getCursor());
                if (onAlbumSelectListener != null) {
                    onAlbumSelectListener.onAlbumSelect(album);
                }
            }
        });
    }

    /**
     * Dismissing fires the dismiss listener and its arrow animation. The count check keeps a
     * position past the end from being read as an album.
     */
    private void onItemSelected(Context context, int position) {
        listPopupWindow.dismiss();
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
        if (cursor.getCount() > position) {
            Album album = Album.valueOf(cursor);
            String displayName = album.getDisplayName();
            tvAlbumName.setText(displayName);
        }
    }

    /**
     * Selects a row from code: updates the popup's selection and the name view, but does not call
     * OnAlbumSelectListener.
     */
    public void setSelection(Context context, int position) {
        listPopupWindow.setSelection(position);
        onItemSelected(context, position);
    }

    /**
     * The constructor's click listener reads the adapter field, so it picks up the replacement.
     */
    public void setAdapter(AlbumsListCursorAdapter adapter) {
        listPopupWindow.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setSelectedTextView(ViewGroup layoutAlbumName, TextView tvAlbumName, ImageView imgAlbumArrow) {
        this.tvAlbumName = tvAlbumName;
        this.layoutAlbumName = layoutAlbumName;
        this.imgAlbumArrow = imgAlbumArrow;
        this.layoutAlbumName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // List height is rows × 80dp plus 8dp padding at top and bottom. Example: with 8
                // albums the cap of 5 gives 400dp + 16dp = 416dp; with 2 albums it is 160dp + 16dp
                // = 176dp.
                int itemHeightPx = AlbumUtils.dp2px(ITEM_HEIGHT_DP);
                int overallHeight = 0;
                if (adapter.getCount() > MAX_SHOWN_COUNT) {
                    overallHeight = itemHeightPx * MAX_SHOWN_COUNT;
                } else {
                    overallHeight = itemHeightPx * adapter.getCount();
                }

                int paddingTopAndBottom = AlbumUtils.dp2px(8f);

                // The popup window takes the whole screen height, and the list inside is then
                // shrunk. The list view is resized only after show(), because ListPopupWindow has
                // no list view until it is shown.
                listPopupWindow.setHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
                listPopupWindow.show();
                showAnimator();
                listPopupWindow.getListView().getLayoutParams().height = overallHeight + paddingTopAndBottom * 2;
                listPopupWindow.getListView().setLayoutParams(listPopupWindow.getListView().getLayoutParams());
                listPopupWindow.getListView().setBackgroundColor(0xFFFFFFFF);
                listPopupWindow.getListView().setPadding(0, paddingTopAndBottom, 0, paddingTopAndBottom);
                listPopupWindow.getListView().setClipToPadding(false);
                // A tap in the area around the list, which belongs to the list's parent, dismisses
                // the popup; any exception while setting this up is ignored.
                try {
                    ((ViewGroup) listPopupWindow.getListView().getParent()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listPopupWindow.dismiss();
                        }
                    });
                } catch (Exception e) {
                }
            }
        });

        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissAnimator();
            }
        });
    }

    public void setPopupAnchorView(View anchorView) {
        listPopupWindow.setAnchorView(anchorView);
    }

    private void showAnimator() {
        // The arrow turns 0 to 180 degrees on open and 180 to 360 on dismiss, so each open and
        // close cycle ends where it started.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgAlbumArrow, "rotation", 0f, 180f);
        objectAnimator.start();
    }

    private void dismissAnimator() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgAlbumArrow, "rotation", 180f, 360f);
        objectAnimator.start();
    }

    public interface OnAlbumSelectListener {
        void onAlbumSelect(Album album);
    }
}
