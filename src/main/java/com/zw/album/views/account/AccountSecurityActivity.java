/*
 * Shows the account security screen: initView sets the title bar and points three rows at one
 * shared click listener, which picks an action by comparing the clicked view with the binding's
 * rows. Only the password row leads anywhere: it opens the password change screen when a user is
 * logged in, and otherwise shows a failure tip.
 */
package com.zw.album.views.account;

import android.view.View;

import com.zw.album.app.provider.UserProvider;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.databinding.AccountSecurityActivityBinding;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.utils.TipUtils;
import com.zw.album.views.mine.ModifyPwdActivity;

public class AccountSecurityActivity extends BaseZWActivity<AccountSecurityActivityBinding> {

    @Override
    public AccountSecurityActivityBinding getViewBinding() {
        return AccountSecurityActivityBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        viewBinding.titleBar.setTitle("账号安全");
        viewBinding.titleBar.showDividerLine();
        viewBinding.titleBar.setOnBackClickListener(onBackClickListener);
        viewBinding.layoutModifyPwd.setOnClickListener(onClickListener);
        viewBinding.layoutExchangePhone.setOnClickListener(onClickListener);
        viewBinding.layoutDataSecurity.setOnClickListener(onClickListener);

    }

    /**
     * One listener serves all three rows. It dispatches on view identity against the binding's
     * fields, so it only works once viewBinding holds the inflated layout.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == viewBinding.layoutModifyPwd) {
                clickModifyPwd();
            } else if (view == viewBinding.layoutExchangePhone) {
                clickExchangePhone();
            } else if (view == viewBinding.layoutDataSecurity) {
                clickExchangePhone();
            }
        }
    };

    private void clickModifyPwd() {
        // Login is checked on every click rather than once in initView, so a login state change
        // while this screen is open is picked up.
        if (UserProvider.getInst().isLogin()) {
            ActivityLaunchUtils.launch(activity,  ModifyPwdActivity.class);
        } else {
            TipUtils.showFail(activity,"请先登录");
        }
    }

    private void clickExchangePhone() {

    }

    @Override
    protected void loadData() {

    }

}
