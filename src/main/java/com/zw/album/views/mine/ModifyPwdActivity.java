/*
 * Lets the logged-in user set a new password. The confirm button runs a chain of local checks,
 * each of which shows a failure tip and stops at the first rule broken, then sends a salted MD5
 * hash of the password to the account service. On success the screen shows the server's message
 * and closes itself after 1.5 seconds; on failure it shows the error text. The request
 * subscription, the tip handles and the close timer are all added to disposableList.
 */
package com.zw.album.views.mine;

import android.view.View;

import com.normedex.abcd.NativeBridge;
import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.normedex.network.utils.DigestUtils;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.databinding.ModifyPwdActivityBinding;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.TipUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseZWActivity<ModifyPwdActivityBinding> {
    @Override
    public ModifyPwdActivityBinding getViewBinding() {
        return ModifyPwdActivityBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        viewBinding.titleBar.setOnBackClickListener(onBackClickListener);
        viewBinding.titleBar.setTitle("修改密码");
        viewBinding.titleBar.showDividerLine();

        viewBinding.btnConfirm.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == viewBinding.btnConfirm) {
                clickModify();
            }
        }
    };

    // 修改
    private void clickModify() {
        // The checks run in this order, so an empty confirm field is reported before a mismatch.
        if (StringUtils.isEmpty(viewBinding.edtNewPwd.getText())) {
            TipUtils.showFail(activity, "请输入新密码");
            return;
        }
        if (StringUtils.isEmpty(viewBinding.edtNewPwdConfirm.getText())) {
            TipUtils.showFail(activity, "请再次输入新密码");
            return;
        }
        if (!StringUtils.equals(viewBinding.edtNewPwd.getText().toString(), viewBinding.edtNewPwdConfirm.getText().toString())) {
            TipUtils.showFail(activity, "两次输入的密码不一致");
            return;
        }
        // Length is checked after equality, so both fields hold the same string by this point.
        if (StringUtils.length(viewBinding.edtNewPwd.getText()) < 6) {
            TipUtils.showFail(activity, "密码至少需要6位");
            return;
        }

        // Rejects three common all-digit passwords by exact match. The regex below would also
        // reject them for lacking a letter, but this check gives a more specific message.
        if (StringUtils.equals(viewBinding.edtNewPwdConfirm.getText().toString(), "123456")
                || StringUtils.equals(viewBinding.edtNewPwdConfirm.getText().toString(), "000000")
                || StringUtils.equals(viewBinding.edtNewPwdConfirm.getText().toString(), "111111")) {
            TipUtils.showFail(activity, "密码过于简单，请加入字母");
            return;
        }

        String pwd = viewBinding.edtNewPwd.getText().toString();
        // 必须同时包含字母和数字，长度 6 到 20 位
        if (!pwd.matches("(?=.*([a-zA-Z].*))(?=.*[0-9].*)[a-zA-Z0-9-*/+.~!@#$%^&*()]{6,20}$")) {
            TipUtils.showFail(activity, "密码必须包含数字和字母");
            return;
        }

        // The password plus PWD_KEY is MD5-hashed on the device, so only the hex digest is sent in
        // the request.
        String pwdNew = DigestUtils.md5(pwd + PWD_KEY);
        Observable<BaseResponse<Void>> ob = AlbumNetWorkApi.getAccountService().modifyPwd(pwdNew);
        ApiHelper.request(ob, new BaseObserver<BaseResponse<Void>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding d to disposableList puts the request among the activity's tracked
                // subscriptions.
                disposableList.add(d);
            }

            @Override
            public void onSuccess(BaseResponse<Void> response) {
                hideLoading();
                disposableList.add(TipUtils.showSuccess(activity, response.message));
                // The 1.5 s timer leaves time to read the success tip before the screen finishes.
                // The isDestroyed check skips finish when the activity is already gone.
                Disposable disposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (!isDestroyed()) {
                                    finish();
                                }
                            }
                        });
                disposableList.add(disposable);
            }

            @Override
            public void onFailure(ResponseThrowable e) {
                hideLoading();
                disposableList.add(TipUtils.showFail(activity, e.toString()));
            }
        });
        showLoading("正在修改");
    }

    /**
     * Salt returned by NativeBridge.g(). It is computed once when the class is loaded and appended
     * to the password before hashing.
     */
    public static final String PWD_KEY = NativeBridge.g();

    @Override
    protected void loadData() {
    }
}
