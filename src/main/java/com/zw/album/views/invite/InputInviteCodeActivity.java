/*
 * Screen where the user types an invite code to link their account to a baby; only a code exactly
 * six characters long is sent to the server. On success the returned relation is stored in
 * BabyProvider, a BabyListChangeEvent is posted, and the screen closes 1.5 seconds later. On
 * failure the server's message is shown and the user can edit the code and submit again.
 */
package com.zw.album.views.invite;

import android.view.View;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.provider.BabyProvider;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.bean.vm.BabyRelationVM;
import com.zw.album.databinding.InputInviteCodeActivityBinding;
import com.zw.album.event.BabyListChangeEvent;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.ThreadUtils;
import com.zw.album.utils.TipUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class InputInviteCodeActivity extends BaseZWActivity<InputInviteCodeActivityBinding> {


    @Override
    public InputInviteCodeActivityBinding getViewBinding() {
        return InputInviteCodeActivityBinding.inflate(inflater);
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        viewBinding.titleBar.setOnBackClickListener(onBackClickListener);
        viewBinding.titleBar.setTitle("输入邀请码");
        viewBinding.titleBar.showDividerLine();

        // Focus starts in the input so the user can type straight away.
        viewBinding.edtInput.requestFocus();

        viewBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden through the input it was opened for, so it does not stay on
        // screen after the activity is gone.
        QMUIKeyboardHelper.hideKeyboard(viewBinding.edtInput);
    }

    private void submit(){

        String code = viewBinding.edtInput.getText().toString();
        // Only the length is checked here, for example "12345" is rejected locally with no
        // request, while any six characters go to the server, which decides whether the code is
        // valid.
        if (StringUtils.length(code) != 6){
            TipUtils.showFail(this,"邀请码不正确");
            return;
        }
        String userId = UserProvider.getInst().getCurrentUser().user.userId;
        ApiHelper.request(
                AlbumNetWorkApi.getBabyRelationService().createRelation(userId,code),
                new BaseObserver<BaseResponse<BabyRelationVM>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                        // The subscription is added to the base activity's disposableList
                        // alongside its other requests.
                        disposableList.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<BabyRelationVM> response) {
                        BabyRelationVM vm = response.data;
                        // The new relation is stored before the event is posted, so listeners that
                        // reload the baby list already see it.
                        BabyProvider.getInst().put(vm);

                        hideLoading();
                        TipUtils.showSuccess(activity, response.message);
                        EventBus.getDefault().post(new BabyListChangeEvent());

                        // The delay leaves the success tip visible before closing, and the
                        // isDestroyed check skips finish if the user already left the screen.
                        ThreadUtils.postUIDelay(1500, new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed()) finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {

                        hideLoading();
                        TipUtils.showFail(activity, e.message);
                    }
                }
        );

        // The loading dialog is shown after the request is issued, and both callbacks hide it.
        showLoading("正在验证中");
    }
}
