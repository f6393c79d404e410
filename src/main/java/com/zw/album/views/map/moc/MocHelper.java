/*
 * Drives the mock-location controls on the map page: the switch only mirrors MocConst.MOC_FLAG,
 * while search, my-collects and collect act on the fragment's AMap. Search and collect-list
 * activities are started from a headless child ResultFragment kept under RESULT_FRAGMENT_TAG. Its
 * onActivityResult is routed to this helper's onActivityResult, which parses the returned
 * coordinates and animates the camera. Collecting reads the camera target at the tap, asks for a
 * name in a QMUI dialog and posts it to the mock service, keeping each request's Disposable. The
 * constructor registers with EventBus and re-binds an existing ResultFragment, so onDestroy must
 * be called to unregister, detach that fragment's listener and dispose pending requests.
 */
package com.zw.album.views.map.moc;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.baidu.mobstat.StatService;
import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.ZWApplication;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.CollectBean;
import com.zw.album.databinding.MapFragmentBinding;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.TipUtils;
import com.zw.album.utils.ToastUtils;
import com.zw.album.views.map.MapFragment;
import com.zw.album.views.map.moc.collect.CollectListActivity;
import com.zw.album.views.map.moc.search.MapSearchActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地图页的模拟定位开关（底部菜单，MocConst.MOC_FLAG 为 false，开关保持关闭）、地名搜索、
 * 收藏当前地图中心、我的收藏。搜索和收藏列表的结果通过一个无界面的子 Fragment 接收，
 * 收到后把地图移动到返回的位置。
 */
public class MocHelper {

    /**
     * 微信分享的 transaction，WXEntryActivity 收到该分享的成功回执后发出 MocShareWXSucEvent
     */
    public static final String MOC_SHARE_AWARD_TRANSACTION = "moc_share_award";

    /**
     * The tag is the only handle to the result fragment: the constructor, startForResult and
     * onDestroy all look it up by this string, so all three must use the same value.
     */
    private static final String RESULT_FRAGMENT_TAG = "moc_result_fragment";
    /**
     * Request codes tell the two result shapes apart in onActivityResult: search returns double
     * extras, the collect list returns string extras.
     */
    private static final int REQUEST_SEARCH = 1001;
    private static final int REQUEST_COLLECT_LIST = 1002;

    private MapFragment mapFragment;
    private MapFragmentBinding viewBinding;
    /**
     * Disposables of add-collect requests; onDestroy disposes any still live and clears the list.
     */
    private List<Disposable> disposableList = new ArrayList<>();

    public MocHelper(MapFragment mapFragment, MapFragmentBinding viewBinding) {
        this.mapFragment = mapFragment;
        this.viewBinding = viewBinding;

        // 页面重建后，已存在的结果 Fragment 重新交给当前的 helper
        Fragment fragment = mapFragment.getChildFragmentManager().findFragmentByTag(RESULT_FRAGMENT_TAG);
        // The listener field is not saved with the fragment, so a ResultFragment restored after
        // recreation has a null listener until it is set here; without this, a result arriving for
        // the new page would be dropped.
        if (fragment instanceof ResultFragment) {
            ((ResultFragment) fragment).listener = this::onActivityResult;
        }

        refreshSwitchUI();

        // Paired with unregister in onDestroy; until then this helper receives MocShareWXSucEvent
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    private void refreshSwitchUI() {
        viewBinding.tvSwitch.setSelected(MocConst.MOC_FLAG);
    }

    /**
     * 模拟定位开关：MOC_FLAG 为 false 时不开放，开关保持关闭
     */
    public void clickSwitch() {
        // Re-applies the flag instead of toggling, so a tap never changes the switch by itself;
        // with the flag false the view stays deselected and a toast follows.
        refreshSwitchUI();
        if (!MocConst.MOC_FLAG) {
            ToastUtils.show("暂未开放");
        }
    }

    /**
     * 地名搜索，返回 lat(Double) lng(Double) zoom(Int)
     */
    public void clickSearch() {
        // getChildFragmentManager and getActivity need an attached fragment, so taps arriving
        // after detachment are ignored.
        if (!mapFragment.isAdded()) return;
        startForResult(new Intent(mapFragment.getActivity(), MapSearchActivity.class), REQUEST_SEARCH);
    }

    /**
     * 我的收藏，返回 lat lng zoom（均为 String）
     */
    public void clickMyCollects() {
        if (!mapFragment.isAdded()) return;
        startForResult(new Intent(mapFragment.getActivity(), CollectListActivity.class), REQUEST_COLLECT_LIST);
    }

    /**
     * 收藏当前地图中心点，名称由用户填写
     */
    public void clickCollect() {
        if (!mapFragment.isAdded()) return;
        AMap aMap = viewBinding.mapView.getMap();
        if (aMap == null) return;
        // The camera target is read once here and captured by the confirm action, so the saved
        // point is the map center at the moment of the tap.
        final CameraPosition cameraPosition = aMap.getCameraPosition();
        if (cameraPosition == null || cameraPosition.target == null) return;

        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mapFragment.getActivity());
        builder.setTitle("收藏当前位置")
                .setPlaceholder("输入收藏名称")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // An empty name keeps the dialog open and shows a toast; only a non-empty
                        // name dismisses it and sends the request.
                        CharSequence text = builder.getEditText().getText();
                        if (StringUtils.isNotEmpty(text)) {
                            dialog.dismiss();
                            requestAddCollect(text.toString(), cameraPosition);
                        } else {
                            ToastUtils.show("请填写收藏名称");
                        }
                    }
                })
                .show();
    }

    private void requestAddCollect(String collectName, CameraPosition cameraPosition) {
        String deviceId = StatService.getTestDeviceId(ZWApplication.getInstance());
        // A logged-out user sends an empty userId, so the request then carries only the device id
        // from StatService.
        String userId = UserProvider.getInst().isLogin() ? UserProvider.getInst().getUserId() : "";
        // Coordinates and zoom travel as their String.valueOf text, e.g. a zoom of 15.0f is sent
        // as "15.0".
        String lat = String.valueOf(cameraPosition.target.latitude);
        String lng = String.valueOf(cameraPosition.target.longitude);
        String zoom = String.valueOf(cameraPosition.zoom);

        ApiHelper.request(AlbumNetWorkApi.getMockService().addCollect(deviceId, userId, collectName, lat, lng, zoom),
                new BaseObserver<BaseResponse<CollectBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription is kept so onDestroy can cancel a request still in
                        // flight when the page goes away.
                        disposableList.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<CollectBean> response) {
                        // Both outcomes close the loading dialog; the tip is skipped when the
                        // fragment no longer has an activity.
                        mapFragment.hideLoading();
                        Activity activity = mapFragment.getActivity();
                        if (activity != null) TipUtils.showSuccess(activity, response.message);
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        mapFragment.hideLoading();
                        Activity activity = mapFragment.getActivity();
                        if (activity != null) TipUtils.showFail(activity, e.toString());
                    }
                });
        mapFragment.showLoading("正在收藏");
    }

    /**
     * Reuses the tagged ResultFragment or adds a new one, then starts the activity from it so the
     * result comes back to that fragment's onActivityResult.
     */
    private void startForResult(Intent intent, int requestCode) {
        FragmentManager fragmentManager = mapFragment.getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(RESULT_FRAGMENT_TAG);
        ResultFragment resultFragment;
        if (fragment instanceof ResultFragment) {
            resultFragment = (ResultFragment) fragment;
        } else {
            resultFragment = new ResultFragment();
            // commitNow attaches the fragment at once; Fragment.startActivityForResult throws
            // IllegalStateException on an unattached fragment, so an ordinary commit would fail on
            // the call below.
            fragmentManager.beginTransaction().add(resultFragment, RESULT_FRAGMENT_TAG).commitNow();
        }
        // Set on every call so the listener points at this helper even if an earlier helper
        // created the fragment.
        resultFragment.listener = this::onActivityResult;
        resultFragment.startActivityForResult(intent, requestCode);
    }

    private void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or data-less results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == REQUEST_SEARCH) {
            // Without both extras the defaults of 0 would move the map to 0,0, so the result is
            // dropped instead; zoom alone may be missing and falls back to 15.
            if (!data.hasExtra("lat") || !data.hasExtra("lng")) return;
            double lat = data.getDoubleExtra("lat", 0);
            double lng = data.getDoubleExtra("lng", 0);
            int zoom = data.getIntExtra("zoom", 15);
            moveCamera(lat, lng, zoom);
        } else if (requestCode == REQUEST_COLLECT_LIST) {
            // A missing lat or lng makes Double.parseDouble throw, and bad text throws
            // NumberFormatException; both are caught below. An empty zoom uses 14, e.g. lat
            // "31.2", lng "121.5", zoom "" animates to 31.2, 121.5 at zoom 14.
            try {
                double lat = Double.parseDouble(data.getStringExtra("lat"));
                double lng = Double.parseDouble(data.getStringExtra("lng"));
                String zoomStr = data.getStringExtra("zoom");
                float zoom = StringUtils.isEmpty(zoomStr) ? 14 : Float.parseFloat(zoomStr);
                moveCamera(lat, lng, zoom);
            } catch (Exception e) {
                // 坐标不完整或格式不对，不移动地图
            }
        }
    }

    /**
     * Tilt and bearing are reset to 0, so the map turns flat and north-up at the new point; the
     * int zoom from search widens to float.
     */
    private void moveCamera(double lat, double lng, float zoom) {
        if (viewBinding == null) return;
        AMap aMap = viewBinding.mapView.getMap();
        if (aMap == null) return;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(lat, lng), zoom, 0, 0));
        aMap.animateCamera(cameraUpdate);
    }

    /**
     * 模拟定位失败：开关回到关闭状态
     */
    public void onEvent(MocFailEvent event) {
        refreshSwitchUI();
    }

    /**
     * 分享到微信成功，奖励由服务器记录，刷新用户信息（试用期等）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MocShareWXSucEvent event) {
        ToastUtils.show("分享成功");
        UserProvider.getInst().refresh();
    }

    public void onDestroy() {
        // Unregistering first stops events from reaching a helper whose fragment is going away.
        EventBus.getDefault().unregister(this);

        // The fragment lives on in the child FragmentManager, so its listener is cleared to keep a
        // late result from reaching this instance.
        Fragment fragment = mapFragment.getChildFragmentManager().findFragmentByTag(RESULT_FRAGMENT_TAG);
        if (fragment instanceof ResultFragment) {
            ((ResultFragment) fragment).listener = null;
        }

        // Only disposables not yet disposed are cancelled; the list is cleared afterwards, so a
        // second call finds nothing.
        for (int i = 0; i < CollectionUtils.size(disposableList); i++) {
            Disposable disposable = CollectionUtils.get(disposableList, i);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposableList.clear();
    }

    /**
     * Callback shape shared by ResultFragment and the helper's onActivityResult method reference.
     */
    interface OnResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * 无界面的子 Fragment，只用来 startActivityForResult 并接收结果
     * （fragment 1.2.5 没有 registerForActivityResult，MapFragment 也没有 onActivityResult）。
     */
    public static class ResultFragment extends Fragment {

        /**
         * Package-private and not saved in instance state; null after onDestroy or a recreation
         * until a helper sets it again.
         */
        OnResultListener listener;

        /**
         * The public no-arg constructor lets the FragmentManager recreate this fragment after a
         * configuration change or a process restore.
         */
        public ResultFragment() {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results reaching a fragment with no listener are dropped.
            if (listener != null) {
                listener.onResult(requestCode, resultCode, data);
            }
        }
    }
}
