/*
 * Home tab fragment whose status-bar text is black; it inflates its binding without attaching it
 * to the container, and its initView and loadData do nothing.
 */
package com.zw.album.views.community;

import android.view.ViewGroup;

import com.zw.album.databinding.CommunityFragmentBinding;
import com.zw.album.views.home.HomeTabFragment;
import com.zw.album.views.home.StatusBarTextMode;

public class CommunityFragment extends HomeTabFragment<CommunityFragmentBinding> {

    @Override
    public StatusBarTextMode getDefaultBarMode() {
         return StatusBarTextMode.BLACK;
    }

    @Override
    public CommunityFragmentBinding getViewBinding(ViewGroup container) {
        return CommunityFragmentBinding.inflate(inflater,container,false);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }
}
