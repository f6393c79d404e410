/*
 * Base activity that inflates a ViewBinding, sets it as content, and runs the subclass's initView
 * then loadData from setContentView, so both see a ready binding. It registers with EventBus in
 * onCreate and unregisters in onDestroy, where it also disposes every Rx subscription collected in
 * disposableList. It reports resume and pause to the Baidu statistics SDK and offers a single
 * loading dialog that can be requested from any thread.
 */
package com.zw.album.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.baidu.mobstat.StatService;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.ThreadUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 基类Activity封装
public abstract class BaseZWActivity<T extends ViewBinding> extends QMUIActivity {
    public LayoutInflater inflater;
    public T viewBinding;
    private QMUITipDialog loadingTipDialog;
    public List<Disposable> disposableList = new ArrayList<>();
    public AppCompatActivity activity;

    protected View.OnClickListener onBackClickListener = v -> finish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned first because the setContentView override uses it for the status bar call and
        // showLoading builds its dialog with it.
        activity = this;
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        viewBinding = getViewBinding();
        if (viewBinding != null) {
            // Goes through the override below, which is what triggers initView and loadData; a
            // null binding skips both.
            setContentView(viewBinding.getRoot());
        }
        EventBus.getDefault().register(this);
    }

    protected abstract void initView();

    public abstract T getViewBinding();

    protected abstract void loadData();

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // 设置状态栏黑色字体
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers only the entries that subclasses added to the list; null and already-disposed
        // entries are skipped.
        for (int i = 0; i < CollectionUtils.size(disposableList); i++) {
            Disposable disposable = CollectionUtils.get(disposableList, i);
            if (disposable != null) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
        EventBus.getDefault().unregister(this);
    }

    public void showLoading(String msg) {
        // Dismisses any previous dialog first, so only one loading dialog is tracked in
        // loadingTipDialog at a time.
        hideLoading();
        // 加载对话框
        loadingTipDialog = new QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)//加载样式
                .setTipWord(msg)//对话框文本内容
                .create();
        loadingTipDialog.show();
    }

    public void hideLoading() {
        // Dismissing is skipped once the activity is destroyed; the reference is kept either way.
        if (loadingTipDialog != null && isNotDestroyed()) {
            loadingTipDialog.dismiss();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoneEvent(Object event) {

    }


    // 在任意线程显示loading，非主线程时切到主线程
    public void showLoadingAnyThread(String msg) {
        if (ThreadUtils.isMainThread()) {
            if (isDestroyed()) return;
            showLoading(msg);
        } else {
            ThreadUtils.postUI(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the posted task because the activity may be destroyed
                    // before the task runs.
                    if (isDestroyed()) return;
                    showLoading(msg);
                }
            });
        }
    }


    public boolean isNotDestroyed() {
        return !isDestroyed();
    }
}
