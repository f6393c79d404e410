/*
 * Colors the status bar spacer and the title bar by how far the list has scrolled. The bars fade
 * from transparent to solid blue over a fixed distance, and the bar text switches between dark and
 * light. The constructor stores its arguments and registers the scroll listener that does all the
 * work.
 */
package com.zw.album.views.baby.home;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zw.album.databinding.BabyFragmentBinding;
import com.zw.album.utils.ColorUtils;
import com.zw.album.views.home.HomeTabFragment;

public class BabyRecyclerHelper {

    /**
     * These fields are only set here. The listener uses the constructor's parameters, which are
     * the same objects.
     */
    public Activity activity;
    public HomeTabFragment<?> homeTabFragment;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public BabyRecyclerHelper(Activity activity, HomeTabFragment<?> homeTabFragment, final BabyFragmentBinding viewBinding, RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.homeTabFragment = homeTabFragment;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once the first row is off screen, even after one fast fling, the bars are fully
                // colored with light text, as past the fade length.
                if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                    viewBinding.viewStatusBar.setBackgroundColor(0xFF139EFF);
                    viewBinding.babyTitleBar.setBackgroundColor(0xFF139EFF);
                    homeTabFragment.setBarLight();
                } else {
                    // When position 0 is not laid out, there is nothing to measure, so the colors
                    // stay as they were.
                    View view = layoutManager.findViewByPosition(0);
                    if (view == null) {
                        return;
                    }
                    int distance = Math.abs(view.getTop());
                    // The fade length is six sixteenths of the screen width. For example, a 1080
                    // px wide screen gives 405. A first row 162 px above the top gives per 0.4
                    // with dark text, and from 243 px, per 0.6, the text turns light.
                    int height = (int) (QMUIDisplayHelper.getScreenWidth(activity) / 16f * 6f);
                    if (distance <= height) {
                        float per = (float) distance / (float) height;
                        // Color 0 is fully transparent, so at per 0 the bars show whatever lies
                        // behind them.
                        int color = ColorUtils.blendColors(0, 0xFF139EFF, per);
                        viewBinding.viewStatusBar.setBackgroundColor(color);
                        viewBinding.babyTitleBar.setBackgroundColor(color);
                        if (per < 0.6f) {
                            homeTabFragment.setBarDark();
                        } else {
                            homeTabFragment.setBarLight();
                        }
                    } else {
                        viewBinding.viewStatusBar.setBackgroundColor(0xFF139EFF);
                        viewBinding.babyTitleBar.setBackgroundColor(0xFF139EFF);
                        homeTabFragment.setBarLight();
                    }
                }
            }
        });
    }

}
