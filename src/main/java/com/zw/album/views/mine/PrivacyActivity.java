/*
 * Shows a privacy-policy screen: the title bar gets a title, a divider and the base class's back
 * listener, and no data is loaded.
 */
package com.zw.album.views.mine;

import android.view.LayoutInflater;

import com.normedex.inject.InjectUtils;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.databinding.PrivacyActivityBinding;

public class PrivacyActivity extends BaseZWActivity<PrivacyActivityBinding> {
    @Override
    public PrivacyActivityBinding getViewBinding() {
        return PrivacyActivityBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void initView() {
        // Runs InjectUtils injection on the activity before the title bar is set up.
        InjectUtils.inject(activity);
        viewBinding.titleBar.setOnBackClickListener(onBackClickListener);
        viewBinding.titleBar.setTitle("隐私政策");
        viewBinding.titleBar.showDividerLine();
    }

    @Override
    protected void loadData() {

    }
}
