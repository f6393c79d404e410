/*
 * Binds a photo list item's views and switches its caption area between a text-and-voice row and a
 * voice-only layout. The constructor looks up every child once, right after the base class
 * inflates the layout. reset hides both areas, and each show method makes one of them visible and
 * hides the other.
 */
package com.normedex.album.content.item.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normedex.album.R;
import com.normedex.album.utils.AlbumUtils;
import com.normedex.album.viewmodel.RichPhotoViewModel;

public class RichPhotoUI extends AbsAlbumBaseUI {

    public ImageView imgPhoto;

    public ImageView imgSelector;
    public ImageView imgPrivateFlag;

    public LinearLayout layoutExtraTextAndVoice; // 有文字有语音
    public TextView tvExtraText;
    public ImageView imgAudio;
    public RelativeLayout layoutOnlyVoice; // 只有语音

    public RichPhotoUI(ViewGroup parent) {
        super(parent);

        // Each id must exist in the inflated layout, or its field is null and the show methods
        // throw NullPointerException.
        imgPhoto = findView(R.id.album_img);
        imgSelector = findView(R.id.img_selector);
        imgPrivateFlag = findView(R.id.img_private_flag);

        layoutExtraTextAndVoice = findView(R.id.layout_extra_text_and_voice);
        tvExtraText = findView(R.id.tv_extra_text);
        imgAudio = findView(R.id.img_audio);

        layoutOnlyVoice = findView(R.id.layout_extra_only_voice);
    }

    @Override
    public int getLayoutId() {
        return R.layout.time_album_list_item_rich_photo;
    }

    /**
     * Leaves neither caption area visible until a show method is called.
     */
    public void reset() {
        layoutExtraTextAndVoice.setVisibility(View.GONE);
        layoutOnlyVoice.setVisibility(View.GONE);
    }

    public void showTextAndVoice(RichPhotoViewModel photoViewModel) {
        layoutExtraTextAndVoice.setVisibility(View.VISIBLE);
        layoutOnlyVoice.setVisibility(View.GONE);

        tvExtraText.setText(photoViewModel.richPhoto.description);
        // The audio icon shows only when an audio object exists and its url is non-empty; a null
        // audio or an empty url hides it.
        if ((photoViewModel.richPhoto.audio != null) && !AlbumUtils.isEmpty(photoViewModel.richPhoto.audio.url)) {
            imgAudio.setVisibility(View.VISIBLE);
        } else {
            imgAudio.setVisibility(View.GONE);
        }
    }

    public void showOnlyVoice(RichPhotoViewModel photoViewModel) {
        layoutExtraTextAndVoice.setVisibility(View.GONE);
        layoutOnlyVoice.setVisibility(View.VISIBLE);
    }
}
