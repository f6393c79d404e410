/*
 * Overlays a content area with status panels (no data, network error, loading) inflated from one
 * binding, sized to match whatever it is added to. It can be placed over a whole activity window
 * or inside a given parent. Each show method first calls hideAll and then reveals and fills in one
 * panel. hideAll does nothing once an activity given to attach has been destroyed.
 */
package com.zw.album.widgets.statusview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zw.album.databinding.StatusViewBinding;
import com.zw.album.utils.ViewUtils;

public class StatusView extends FrameLayout {
    private StatusViewBinding viewBinding;
    /**
     * Set only by attach(Activity); when it is non-null, hideAll checks whether this activity has
     * been destroyed before touching the panels.
     */
    private Activity activity;

    public StatusView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context mContext, AttributeSet attrs, int defStyle) {
        // Inflates the status layout with this view as parent and attaches it at once, so the
        // panels become children of this FrameLayout.
        viewBinding = StatusViewBinding.inflate(LayoutInflater.from(mContext), this, true);
    }

    public void attach(Activity activity) {
        this.activity = activity;
        // The decor view holds the whole window, and this view is added as its last child with
        // MATCH_PARENT on both sides.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        rootView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void attach(ViewGroup parentView) {
        // Unlike attach(Activity), this leaves the activity field as it was, so a view attached
        // only this way never has hideAll skip its work.
        parentView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showNoData() {
        hideAll();
        viewBinding.layoutNoData.setVisibility(VISIBLE);
    }

    public void showNetError() {
        hideAll();
        viewBinding.layoutNetError.setVisibility(VISIBLE);
    }

    public void showNoData(int text) {
        hideAll();
        viewBinding.layoutNoData.setVisibility(VISIBLE);
        viewBinding.tvNoData.setText(text);
        // The assist line is overwritten so text from an earlier showNoData(img, text, textAssist)
        // call does not stay on screen.
        viewBinding.tvNoDataAssist.setText("");
    }

    public void showNoData(int img, int text) {
        hideAll();
        viewBinding.layoutNoData.setVisibility(VISIBLE);
        viewBinding.imgNoData.setImageResource(img);
        viewBinding.tvNoData.setText(text);
        viewBinding.tvNoDataAssist.setText("");
    }

    public void showNoDataWidthColor(int img, int text, int textColor) {
        hideAll();
        viewBinding.layoutNoData.setVisibility(VISIBLE);
        viewBinding.imgNoData.setImageResource(img);
        viewBinding.tvNoData.setText(text);
        viewBinding.tvNoData.setTextColor(textColor);
        viewBinding.tvNoDataAssist.setText("");
    }

    public void showNoDataWidthColor(int img, int width, int height, int text, int textColor) {
        hideAll();
        viewBinding.layoutNoData.setVisibility(VISIBLE);
        viewBinding.imgNoData.setImageResource(img);
        // Resizes the image through ViewUtils; the other overloads do not touch its size, so the
        // last size set here stays.
        ViewUtils.setViewWH(viewBinding.imgNoData, width, height);
        viewBinding.tvNoData.setText(text);
        viewBinding.tvNoData.setTextColor(textColor);
        viewBinding.tvNoDataAssist.setText("");
    }

    public void showNoData(int img, int text, int textAssist) {
        hideAll();
        viewBinding.layoutNoData.setVisibility(VISIBLE);
        viewBinding.imgNoData.setImageResource(img);
        viewBinding.tvNoData.setText(text);
        viewBinding.tvNoDataAssist.setText(textAssist);
    }

    public void showLoading() {
        // The no-argument form passes a fixed default tip to showLoading(String).
        showLoading("加载中...");
    }

    public void showLoading(String tip) {
        hideAll();
        viewBinding.tvLoadingMsg.setText(tip);
        viewBinding.layoutLoading.setVisibility(VISIBLE);
    }

    public void hideAll() {
        // Returns without hiding anything when the attached activity is already destroyed; the
        // show methods still set their own panel visible afterwards.
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        viewBinding.layoutNoData.setVisibility(GONE);
        viewBinding.layoutNetError.setVisibility(GONE);
        viewBinding.layoutNetClose.setVisibility(GONE);
        viewBinding.layoutLoading.setVisibility(GONE);
    }
}
