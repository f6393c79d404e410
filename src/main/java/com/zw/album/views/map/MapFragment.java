/*
 * Map tab of the home screen. It hosts the MapView through FamilyOverlay, shows a tip banner when
 * location permission is missing or location services are off, and routes taps to permission
 * requests, system settings, recentring or MocHelper. onViewCreated creates the MapView and
 * overlay, the other lifecycle callbacks forward to them, and loadData starts the shared
 * LocationHelper. The banner is rechecked on resume, whenever the tab is shown, and after
 * permission is granted from the banner.
 */
package com.zw.album.views.map;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zw.album.databinding.MapFragmentBinding;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.utils.DeviceUtils;
import com.zw.album.utils.ToastUtils;
import com.zw.album.views.home.HomeTabFragment;
import com.zw.album.views.home.StatusBarTextMode;
import com.zw.album.views.map.moc.MocConst;
import com.zw.album.views.map.moc.MocFailEvent;
import com.zw.album.views.map.moc.MocHelper;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapFragment extends HomeTabFragment<MapFragmentBinding> {

    /**
     * Created in onViewCreated and used by onResume, onPause, onSaveInstanceState and
     * onDestroyView.
     */
    private FamilyOverlay familyOverlay;
    private MocHelper mocHelper;

    @Override
    public StatusBarTextMode getDefaultBarMode() {
        return StatusBarTextMode.BLACK;
    }

    @Override
    public MapFragmentBinding getViewBinding(ViewGroup container) {
        return MapFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView() {


        viewBinding.imgMyLocation.setOnClickListener(onClickListener);
        viewBinding.btnLocPermission.setOnClickListener(onClickListener);
        viewBinding.btnLocSwitch.setOnClickListener(onClickListener);
        viewBinding.btnLocPermissionHide.setOnClickListener(onClickListener);
        viewBinding.layoutSearch.setOnClickListener(onClickListener);
        viewBinding.imgCollectAction.setOnClickListener(onClickListener);
        viewBinding.layoutCollectList.setOnClickListener(onClickListener);

        refreshLocUI();

        // The bottom menu is hidden and tvSwitch has its listener cleared, so the tvSwitch branch
        // (MocHelper.clickSwitch) in onClickListener is not reached from the views set up here.
        viewBinding.layoutBottomMenu.setVisibility(View.GONE);
        viewBinding.tvSwitch.setOnClickListener(null);
        // MocHelper receives the fragment and the binding and handles the search and collect taps.
        mocHelper = new MocHelper(this, viewBinding);
    }

    private void refreshLocUI() {
        // This runs from setInShow and permission callbacks as well as from initView, so it stops
        // when the fragment is not attached, since RxPermissions needs an attached fragment.
        if (!isAdded()) return;
        RxPermissions rxPermissions = new RxPermissions(this);
        // Three states: no permission shows the permission row, permission with services off shows
        // the switch row, and both present hides the banner.
        boolean isGranted = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!isGranted) {
            viewBinding.layoutLocationTip.setVisibility(View.VISIBLE);

            viewBinding.tvLocPermission.setVisibility(View.VISIBLE);
            viewBinding.btnLocPermission.setVisibility(View.VISIBLE);

            viewBinding.tvLocSwitch.setVisibility(View.GONE);
            viewBinding.btnLocSwitch.setVisibility(View.GONE);
        } else {
            // 已经有权限了。判断是否开启定位了~
            boolean isOpen = DeviceUtils.isLocationEnabled();
            if (!isOpen) {
                viewBinding.layoutLocationTip.setVisibility(View.VISIBLE);

                viewBinding.tvLocPermission.setVisibility(View.GONE);
                viewBinding.btnLocPermission.setVisibility(View.GONE);

                viewBinding.tvLocSwitch.setVisibility(View.VISIBLE);
                viewBinding.btnLocSwitch.setVisibility(View.VISIBLE);
            } else {
                viewBinding.layoutLocationTip.setVisibility(View.GONE);
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == viewBinding.btnLocPermissionHide) {
                // 如果不想提醒,调用这个，保持一次即可~
                MocConst.MOC_FLAG_HIDE_LOC_PERMISSION_TIP = true;
                viewBinding.layoutLocationTip.setVisibility(View.GONE);
            } else if (v == viewBinding.imgMyLocation) {

                RxPermissions rxPermissions = new RxPermissions(getActivity());
                boolean isPermissionGrant = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
                // Without permission a tap only asks for it and returns, so a tap that gets
                // permission does not recentre; the user taps again.
                if (!isPermissionGrant) {
                    rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (!granted) ToastUtils.show("未授予定位权限");
                                }
                            });
                    return;
                }

                // 是否开启定位服务
                boolean isLocationEnabled = DeviceUtils.isLocationEnabled();

                // With services off the tap opens system location settings instead of moving the
                // camera.
                if (!isLocationEnabled) {
                    ActivityLaunchUtils.openLocSetting();
                    return;
                }

                // Permission and services are both confirmed here, so the overlay recentres on the
                // stored location.
                familyOverlay.moveToMyLocation();
            } else if (v == viewBinding.btnLocPermission) {
                RxPermissions rxPermissions = new RxPermissions(MapFragment.this);

                rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // After a grant the banner is recomputed and may switch to the
                            // services row if location is still off.
                            refreshLocUI();
                        } else {
                            ToastUtils.show("未授予定位存储权限");
                        }
                    }
                });
            } else if (v == viewBinding.btnLocSwitch) {
                ActivityLaunchUtils.openLocSetting();
            } else if (v == viewBinding.tvSwitch) {
                mocHelper.clickSwitch();
            } else if (v == viewBinding.layoutSearch) {
                /**
                 * 点击搜索地址
                 * */
                mocHelper.clickSearch();
            } else if (v == viewBinding.imgCollectAction) {
                /**
                 * 点击收藏图标
                 * */
                mocHelper.clickCollect();
            } else if (v == viewBinding.layoutCollectList) {
                mocHelper.clickMyCollects();
            }
        }
    };

    @Override
    protected void loadData() {
        // Starting the shared helper feeds fixes into the providers that FamilyOverlay reads.
        LocationHelper.getInstance().start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mapView.onCreate must run before FamilyOverlay.init, which calls getMap.
        viewBinding.mapView.onCreate(savedInstanceState);
        familyOverlay = new FamilyOverlay(viewBinding.mapView);
        familyOverlay.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        familyOverlay.onResume();
        // Rechecking on resume updates the banner after the user returns from the permission
        // dialog or system settings.
        refreshLocUI();
    }

    @Override
    public void setInShow(boolean inShow) {
        super.setInShow(inShow);

        // The banner is also rechecked each time the tab is shown, since permission or services
        // may change while another tab is open.
        refreshLocUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        familyOverlay.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the overlay's avatar load, destroys the map and unregisters the overlay from
        // EventBus.
        familyOverlay.onDestroyView();

        mocHelper.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MocFailEvent event) {
        // MocFailEvent is handled by MocHelper; this method only forwards it on the main thread.
        mocHelper.onEvent(event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        familyOverlay.onSaveInstanceState(outState);
    }
}
