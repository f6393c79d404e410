/*
 * Pages through the models in BigPicDataHolder.instance with a ViewPager2 and lets the user flip
 * each model's isBigSelected flag. onCreateView binds the views to one shared click listener.
 * onViewCreated then builds the adapter over the holder's list, jumps to the starting index and
 * refreshes the counter, the done button and the selector icon. The counter and selector are
 * refreshed again on every page change. Back finishes with RESULT_OK plus KEY_OUT_REFRESH set to
 * true, while done finishes with RESULT_OK and no data.
 */
package com.normedex.album.bigpic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.normedex.album.R;
import com.normedex.album.viewmodel.AbsAlbumViewModel;

public class AlbumBigPicFragment extends Fragment {

    public static final String KEY_OUT_REFRESH = "KEY_OUT_REFRESH";

    private ImageView imgBack;
    private TextView tvIndex;
    private TextView tvDone;
    private ImageView imgSelector;
    private ViewPager2 viewPager;

    public static final String KEY_OUT_RICH_PHOTO_LIST_CHANGED_FLAG = "KEY_OUT_RICH_PHOTO_LIST_CHANGED_FLAG";
    private BigPicAdapter adapter;

    public AlbumBigPicFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_bigpic, container, false);

        imgBack = view.findViewById(R.id.img_back);
        tvIndex = view.findViewById(R.id.tv_index);
        tvDone = view.findViewById(R.id.tv_done);
        imgSelector = view.findViewById(R.id.img_selector);
        viewPager = view.findViewById(R.id.big_view_pager);

        imgBack.setOnClickListener(onClickListener);
        tvDone.setOnClickListener(onClickListener);
        imgSelector.setOnClickListener(onClickListener);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new BigPicAdapter();
        adapter.setActivity(getActivity());
        // The adapter uses the holder's list object itself, so selection flags toggled here are
        // written into the same models the caller put in the holder.
        adapter.viewModelList = BigPicDataHolder.instance.viewModelList;
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                refreshIndex();
                refreshSelector();
            }
        });
        // 刷新界面
        if (BigPicDataHolder.instance.index > 0) {
            // Page 0 is already the pager's default, so only a positive index needs the jump;
            // false moves there without a scroll animation.
            viewPager.setCurrentItem(BigPicDataHolder.instance.index, false);
        }
        refreshIndex();
        refreshDone();
        refreshSelector();
    }

    /**
     * Shows a 1-based position over the total, for example current item 2 in a list of 5 gives
     * "3/5".
     */
    private void refreshIndex() {
        int currentItem = viewPager.getCurrentItem();
        int index = currentItem + 1;
        tvIndex.setText(index + "/" + adapter.viewModelList.size());
    }

    /**
     * Counts selected models across the whole list, not just the visible page, and formats the
     * count into album_done_count. With 0 of 4 selected the button is disabled; one selection
     * enables it.
     */
    private void refreshDone() {
        int count = 0;
        for (int i = 0; i < adapter.viewModelList.size(); i++) {
            if (adapter.viewModelList.get(i).isBigSelected) {
                count++;
            }
        }
        String doneStr = getResources().getString(R.string.album_done_count, count);
        tvDone.setText(doneStr);
        if (count > 0) {
            tvDone.setEnabled(true);
        } else {
            tvDone.setEnabled(false);
        }
    }

    /**
     * Requires a non-empty list, because get(currentItem) is called even when there are no pages.
     */
    private void refreshSelector() {
        int currentItem = viewPager.getCurrentItem();
        imgSelector.setSelected(adapter.viewModelList.get(currentItem).isBigSelected);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == imgBack) {
                Intent intent = new Intent();
                // Back reports KEY_OUT_REFRESH as true so the caller knows to refresh its view of
                // the shared models.
                intent.putExtra(KEY_OUT_REFRESH, true);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else if (v == tvDone) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else if (v == imgSelector) {
                int currentItem = viewPager.getCurrentItem();
                AbsAlbumViewModel model = adapter.viewModelList.get(currentItem);
                // The flag lives on the shared model, so only the selector icon and the done count
                // are redrawn here; the pages themselves do not show selection and need no adapter
                // notification.
                model.isBigSelected = !model.isBigSelected;
                imgSelector.setSelected(model.isBigSelected);
                refreshDone();
            }
        }
    };
}
