/*
 * Dialog with two buttons: one copies the proxy WeChat id to the clipboard, the other closes. Call
 * setProxy_wx before the dialog is first shown, because onCreate writes the id into the copy
 * button's label only once.
 */
package com.zw.album.views.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zw.album.base.BaseDialog;
import com.zw.album.databinding.ProxyInfoDialogBinding;
import com.zw.album.utils.ClipUtil;
import com.zw.album.utils.ToastUtils;

/**
 * 代理微信号弹窗：复制服务器配置的代理微信号（proxy_wx），或取消。
 */
public class ProxyInfoDialog extends BaseDialog {

    private ProxyInfoDialogBinding viewBinding;
    private String proxy_wx;

    public ProxyInfoDialog(Context context) {
        super(context);
    }

    public ProxyInfoDialog setProxy_wx(String proxy_wx) {
        this.proxy_wx = proxy_wx;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ProxyInfoDialogBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(viewBinding.getRoot());
        viewBinding.btnCopy.setText(String.format("复制微信号：%s", proxy_wx));

        viewBinding.btnCancel.setOnClickListener(onClickListener);
        viewBinding.btnCopy.setOnClickListener(onClickListener);
    }

    /**
     * A single listener serves both buttons and tells them apart by comparing against the bound
     * views.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == viewBinding.btnCancel) {
                dismiss();
            } else if (v == viewBinding.btnCopy) {
                // If the check fails, nothing is copied and no toast appears, but the dialog still
                // closes.
                if (isNotEmpty(proxy_wx)) {
                    ClipUtil.clip(proxy_wx);
                    ToastUtils.show(String.format("已复制微信号：%s", proxy_wx));
                }
                dismiss();
            }
        }
    };
}
