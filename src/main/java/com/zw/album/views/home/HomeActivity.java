/*
 * Hosts the home screen's bottom tabs, switching tab fragments inside one container and keeping
 * the status bar in step with the visible tab. initView connects the three tab views to clickTab
 * and shows the default tab. It then uses HomeActivityHelper to fetch remote config and check for
 * an update. Each fragment is created the first time its tab is chosen and is afterwards hidden or
 * shown, never replaced. Leaving by back needs a second press within two seconds, and activity
 * results are passed on to the Tencent SDK.
 */
package com.zw.album.views.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zw.album.app.ZWGlobal;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.databinding.MainActivityBinding;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.ToastUtils;
import com.zw.album.views.baby.home.BabyFragment;
import com.zw.album.views.community.CommunityFragment;
import com.zw.album.views.map.MapFragment;
import com.zw.album.views.mine.MineFragment;

public class HomeActivity extends BaseZWActivity<MainActivityBinding> {

    /**
     * Must stay between 0 and 2, because tabFragmentArr and tabViewGroup have three slots each.
     */
    public static int DEFAULT_TAB_INDEX = 0;

    /**
     * Slots are filled lazily by clickTab, and each instance is reused for every later visit to
     * its tab.
     */
    private Fragment[] tabFragmentArr = new Fragment[3];

    private Fragment currentFragment;

    /**
     * Zero means no back press has been recorded yet, so the first press can never exit.
     */
    private long lastClickTimeStamp = 0;

    private ViewGroup[] tabViewGroup = null;

    private View[] tabViews = null;

    private HomeActivityHelper homeActivityHelper;

    @Override
    public MainActivityBinding getViewBinding() {
        return MainActivityBinding.inflate(inflater);
    }

    @Override
    protected boolean translucentFull() {
        return true;
    }

    @Override
    protected void initView() {

        // Order matters: position i here is the index passed to clickTab, so tab1, tab2 and tab4
        // open the baby, map and mine fragments.
        tabViewGroup = new ViewGroup[]{viewBinding.tab1, viewBinding.tab2, viewBinding.tab4};

        // Holds the same views as tabViewGroup; the click listener finds a clicked view's index by
        // reference comparison against this array.
        tabViews = new View[]{viewBinding.tab1, viewBinding.tab2, viewBinding.tab4};

        for (int i = 0; i < CollectionUtils.size(tabViewGroup); i++) {
            tabViewGroup[i].setOnClickListener(tabClickListener);
        }

        // Runs before the listeners can fire, so the default tab's fragment is added and its
        // selection state is set when the screen opens.
        clickTab(DEFAULT_TAB_INDEX);

        // Runs after clickTab has applied the first tab's bar mode, so this light-mode call is the
        // last status-bar setting made during startup.
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        homeActivityHelper = new HomeActivityHelper(this);

        homeActivityHelper.getConfig();

        homeActivityHelper.checkUpdate();

        initXiaoMiMarket();
    }

    private void initXiaoMiMarket() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The package name comes back from the package manager, so the same code can behave
        // differently depending on the package it is installed as.
        String packageName = packageInfo.packageName;
        // For that package, the second tab and the spacer next to the first tab are hidden, and
        // the map tab cannot be reached by tapping.
        if ("com.zw.album.real".equals(packageName)) {
            viewBinding.tab2.setVisibility(View.GONE);
            viewBinding.tab1Space.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        ZWGlobal.AppStartUp();
    }

    private void clickTab(int index) {
        // Each index creates its tab's fragment once: 0 baby, 1 map, 2 mine.
        if (null == tabFragmentArr[index]) {
            switch (index) {
                case 0:
                    tabFragmentArr[index] = new BabyFragment();
                    break;
                case 1:
                    tabFragmentArr[index] = new MapFragment();
                    break;
                case 2:
                    tabFragmentArr[index] = new MineFragment();
                    break;
                case 3:
                    tabFragmentArr[index] = new CommunityFragment();
                    break;
            }
        }
        // Choosing the tab that is already shown skips the transaction, but the selection and
        // status-bar steps below still run.
        if (null != tabFragmentArr[index] && tabFragmentArr[index] != currentFragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            // The class simple name serves as the tag, so the fragment is added only when no
            // fragment with that tag exists; after that it is only shown again.
            String tag = tabFragmentArr[index].getClass().getSimpleName();
            if (fm.findFragmentByTag(tag) == null) {
                ft.add(viewBinding.homeContainer.getId(), tabFragmentArr[index], tag);
            } else {
                ft.show(tabFragmentArr[index]);
            }
            currentFragment = tabFragmentArr[index];
            ft.commit();
        }
        // Clears the selected state on every tab container and its direct children, so exactly one
        // tab looks selected afterwards; nested grandchildren are not touched.
        for (int i = 0; i < CollectionUtils.size(tabViewGroup); i++) {
            tabViewGroup[i].setSelected(false);
            int childCount = tabViewGroup[i].getChildCount();
            for (int j = 0; j < childCount; j++) {
                tabViewGroup[i].getChildAt(j).setSelected(false);
            }
        }
        tabViewGroup[index].setSelected(true);
        int childCount = tabViewGroup[index].getChildCount();
        for (int j = 0; j < childCount; j++) {
            tabViewGroup[index].getChildAt(j).setSelected(true);
        }

        // Marks every tab fragment hidden first, then marks only the current one shown, so only
        // that fragment's setBarDark or setBarLight calls change the status bar.
        for (int i = 0; i < CollectionUtils.size(tabFragmentArr); i++) {
            if (tabFragmentArr[i] instanceof HomeTabFragment) {
                ((HomeTabFragment) tabFragmentArr[i]).setInShow(false);
            }
        }
        if (currentFragment instanceof HomeTabFragment) {
            ((HomeTabFragment) currentFragment).setInShow(true);
            ((HomeTabFragment) currentFragment).applyBarModel();
        }
    }

    /**
     * Clicks on views that are not in tabViews fall through the loop and are ignored.
     */
    private View.OnClickListener tabClickListener = v -> {
        for (int i = 0; i < tabViews.length; i++) {
            if (v == tabViews[i]) {
                clickTab(i);
                break;
            }
        }
    };

    @Override
    public void doOnBackPressed() {
        long clickTimeStamp = System.currentTimeMillis();
        // Example: a press at 1000 ms records the time and shows the toast; a second press at 2500
        // ms is 1500 ms later, which is at most 2000, so the app goes to the home screen. A press
        // at 3500 ms would instead record a new time.
        if (lastClickTimeStamp > 0 && clickTimeStamp - lastClickTimeStamp <= 2000) {
            ActivityLaunchUtils.launchHome(this);
        } else {
            lastClickTimeStamp = clickTimeStamp;
            ToastUtils.show("再按一次退出");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 根据返回码执行对应的操作
        Tencent.onActivityResultData(requestCode, resultCode, intent, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                //success

            }

            @Override
            public void onError(UiError uiError) {
                //error
            }

            @Override
            public void onCancel() {
                //cancel
            }
        });
        // Only this request code combined with one of the listed result codes is also handed to
        // handleResultData, again with callbacks that do nothing.
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(intent, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        //success
                    }

                    @Override
                    public void onError(UiError uiError) {
                        //error

                    }

                    @Override
                    public void onCancel() {
                        //cancel
                    }
                });
            }
        }
    }
}
