/*
 * Title bar with a back icon, a title and an optional bottom divider, driven by setter calls from
 * its host. Clicks on the back icon go to whichever listener was set last; with none set, a tap
 * does nothing.
 */
package com.zw.album.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zw.album.databinding.CustomTitleBarBinding;

public class CustomTitleBarView extends FrameLayout {

    private CustomTitleBarBinding binding;

    /**
     * Every constructor chains to the three-argument one, so init runs on each construction.
     */
    public CustomTitleBarView(@NonNull Context context) {
        this(context, null);
    }

    public CustomTitleBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        // Inflated with attachToRoot true, so the layout's views become children of this bar
        // directly.
        binding = CustomTitleBarBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.imgBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onBackClickListener != null) {
                    onBackClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnBackClickListener(OnClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    private OnClickListener onBackClickListener;

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    /**
     * INVISIBLE rather than GONE, so the icon still takes up its space in the layout.
     */
    public void hideBackIcon() {
        binding.imgBack.setVisibility(INVISIBLE);
    }

    public void showDividerLine() {
        binding.viewBottom.setVisibility(VISIBLE);
    }
}
