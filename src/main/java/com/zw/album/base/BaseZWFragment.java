/*
 * Base fragment that builds its view from a subclass ViewBinding, then runs initView and loadData
 * once the view exists. It joins EventBus after that setup and leaves in onDestroy, which also
 * disposes the collected Rx subscriptions. Page start and end are reported to the Baidu statistics
 * SDK under getPageName, and one tracked loading dialog is offered.
 */
package com.zw.album.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.baidu.mobstat.StatService;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zw.album.utils.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseZWFragment<T extends ViewBinding> extends Fragment {
    protected LayoutInflater inflater;
    public T viewBinding;
    private QMUITipDialog loadingTipDialog;
    public List<Disposable> disposableList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        viewBinding = getViewBinding(container);
        if (viewBinding != null) {
            return viewBinding.getRoot();
        }
        // A null binding falls back to Fragment's default view creation, and onViewCreated then
        // runs only if that produces a view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public abstract T getViewBinding(ViewGroup container);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        loadData();
        // Registered after initView and loadData, so events arriving during setup are not
        // delivered. A view rebuilt before onDestroy finds the fragment still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoneEvent(Object event) {

    }

    protected abstract void loadData();

    protected abstract void initView();

    @Override
    public void onResume() {
        super.onResume();
        //获取统计页面名
        String pageName = getPageName();
        // onPageStart and onPageEnd pair up by name, so getPageName must return the same value in
        // onResume and onPause; the default is the concrete class's simple name.
        StatService.onPageStart(getContext(), pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        String pageName = getPageName();
        StatService.onPageEnd(getContext(), pageName);
    }

    protected String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, not onDestroyView, so the fragment stays registered while its
        // view is rebuilt.
        EventBus.getDefault().unregister(this);
        // Disposes every non-null, not-yet-disposed subscription that a subclass added to the
        // list.
        for (int i = 0; i < CollectionUtils.size(disposableList); i++) {
            Disposable disposable = CollectionUtils.get(disposableList, i);
            if (disposable != null) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }


    /**
     * getContext() returns null when the fragment is not attached, so call this only while the
     * fragment is attached.
     */
    public void showLoading(String msg) {
        hideLoading();
        // 加载对话框
        loadingTipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)//加载样式
                .setTipWord(msg)//对话框文本内容
                .create();
        loadingTipDialog.show();
    }

    public void hideLoading() {
        // Dismisses only while the host activity exists and is not destroyed; otherwise the dialog
        // reference is left as it is.
        if (loadingTipDialog != null && getActivity() != null && !getActivity().isDestroyed()) {
            loadingTipDialog.dismiss();
        }
    }
}
