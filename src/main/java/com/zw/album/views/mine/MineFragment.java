/*
 * Builds the profile tab of the home screen. It fills the header from the stored login state,
 * routes taps on each menu row to other screens, shares a web link through QQ or WeChat, checks
 * the server for a newer app version and confirms logout. initView sets up the WeChat and QQ
 * clients, picks the logged-in or logged-out header, and attaches one shared click listener to
 * every row. Login, logout and user-info events re-render the header, so it follows state changes
 * made elsewhere. The WeChat api object is created in initView and is later used by the broadcast
 * receiver and the share path, so both rely on initView having run first.
 */
package com.zw.album.views.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.freak.appupdateutils.appupdateutils.AppUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.zw.album.R;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.ZWApplication;
import com.zw.album.app.ZWGlobal;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.LoginUserBean;
import com.zw.album.bean.UserBean;
import com.zw.album.bean.VersionBean;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.common.videoplayer.VideoPlayerActivity;
import com.zw.album.databinding.MineFragmentBinding;
import com.zw.album.event.LoginEvent;
import com.zw.album.event.LogoutEvent;
import com.zw.album.event.UserInfoChangeEvent;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.utils.BitmapUtils;
import com.zw.album.utils.ResourceUtils;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.TipUtils;
import com.zw.album.utils.ToastUtils;
import com.zw.album.utils.ViewUtils;
import com.zw.album.views.account.AccountSecurityActivity;
import com.zw.album.views.account.LoginActivity;
import com.zw.album.views.baby.add.AddBabyActivity;
import com.zw.album.views.home.HomeTabFragment;
import com.zw.album.views.home.StatusBarTextMode;
import com.zw.album.views.invite.InputInviteCodeActivity;
import com.zw.album.views.userinfo.MyDataActivity;
import com.zw.album.views.vip.BuyVipActivity;
import com.zw.album.views.vip.ExchangeVipActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends HomeTabFragment<MineFragmentBinding> {
    /**
     * WX_APP_ID is passed to createWXAPI and to every registerApp call, including the one the
     * receiver makes, so the same id is used throughout.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private IWXAPI api;// 微信的API
    /**
     * Re-registers the app id whenever WeChat's refresh broadcast arrives (the filter is set in
     * initWXSNS). It dereferences api, so it must only be registered after api exists, which is
     * the order initWXSNS uses.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 注册AppId
            api.registerApp(WX_APP_ID);
        }
    };
    // QQ
    private Tencent tencent;

    @Override
    public StatusBarTextMode getDefaultBarMode() {
        return StatusBarTextMode.BLACK;
    }

    @Override
    public MineFragmentBinding getViewBinding(ViewGroup container) {
        // attachToRoot is false because a fragment's view is added to the container by the
        // fragment manager, and attaching it here would add it twice.
        return MineFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView() {
        // The social clients are set up before anything else because the receiver and the share
        // handlers use api and tencent.
        initWXSNS();
        initQQSNS();
        // Sizes the spacer view to the device's status bar height at full width, which pushes the
        // title bar below the status bar area.
        ViewUtils.setViewWH(viewBinding.spaceStatusBar, ViewGroup.LayoutParams.MATCH_PARENT, QMUIStatusBarHelper.getStatusbarHeight(getContext()));
        viewBinding.titleBar.setTitle("我的");
        viewBinding.titleBar.hideBackIcon();
        viewBinding.tvVersion.setText(QMUIPackageHelper.getAppVersion(getContext()));
        // The header reflects the login state only at creation time. Later changes arrive through
        // the onEvent handlers.
        if (UserProvider.getInst().isLogin()) {
            showLoginUI();
        } else {
            showLogoutUI();
        }
        // Every row shares one listener, which tells the rows apart by view identity.
        viewBinding.layoutLoginUserInfo.setOnClickListener(onClickListener);
        viewBinding.layoutAddBaby.setOnClickListener(onClickListener);
        viewBinding.layoutInputInvite.setOnClickListener(onClickListener);
        viewBinding.layoutLearn.setOnClickListener(onClickListener);
        viewBinding.layoutBuyVip.setOnClickListener(onClickListener);
        viewBinding.layoutExchange.setOnClickListener(onClickListener);
        viewBinding.layoutAccountSecurity.setOnClickListener(onClickListener);
        viewBinding.layoutShare.setOnClickListener(onClickListener);
        viewBinding.layoutCheckUpdate.setOnClickListener(onClickListener);
        viewBinding.layoutReport.setOnClickListener(onClickListener);
        viewBinding.layoutPrivacy.setOnClickListener(onClickListener);
        viewBinding.layoutAbout.setOnClickListener(onClickListener);
        viewBinding.btnLogout.setOnClickListener(onClickListener);

        // The buy-VIP row is hidden after its listener is attached, so BuyVipActivity cannot be
        // reached from this screen while the row stays GONE.
        viewBinding.layoutBuyVip.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView registers the receiver again with each new view.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Creates the WeChat client and registers the app id at once, then listens for WeChat's
     * refresh broadcast to register again. The receiver is registered on the host activity and
     * removed in onDestroyView, so each view creation pairs one register with one unregister.
     */
    private void initWXSNS() {
        api = WXAPIFactory.createWXAPI(getContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void initQQSNS() {
        // Creates the QQ share client from the app id and this fragment's context. doShareQQ uses
        // this client.
        tencent = Tencent.createInstance(QQ_APP_ID, getContext());
    }

    /**
     * Dispatches by comparing v against each bound view. The first three rows send a logged-out
     * user to LoginActivity instead of the target screen. Buy VIP, exchange, account security,
     * report, privacy and about launch without a login check. Logout shows a failure tip and stops
     * when nobody is logged in.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == viewBinding.layoutLoginUserInfo) {
                if (UserProvider.getInst().isLogin()) {
                    ActivityLaunchUtils.launch(getContext(), MyDataActivity.class);
                } else {
                    ActivityLaunchUtils.launch(getContext(), LoginActivity.class);
                }
            } else if (v == viewBinding.layoutAddBaby) {
                if (UserProvider.getInst().isLogin()) {
                    ActivityLaunchUtils.launch(getContext(), AddBabyActivity.class);
                } else {
                    ActivityLaunchUtils.launch(getContext(), LoginActivity.class);
                }
            } else if (v == viewBinding.layoutInputInvite) {
                if (UserProvider.getInst().isLogin()) {
                    ActivityLaunchUtils.launch(getContext(), InputInviteCodeActivity.class);
                } else {
                    ActivityLaunchUtils.launch(getContext(), LoginActivity.class);
                }
            } else if (v == viewBinding.layoutLearn) {
                // Builds the tutorial video descriptor with a title, a stream address and a cover
                // address, then hands it to VideoPlayerActivity.
                VideoPlayerActivity.VideoInfo videoInfo = new VideoPlayerActivity.VideoInfo();
                videoInfo.title = "视频教程";
                videoInfo.url = "https://www.album-share.example/learn/video/20200706_230359.mp4";
                videoInfo.thumbUrl = "https://www.album-share.example/zwimage/video_cover.jpg";
                VideoPlayerActivity.launch(v.getContext(), videoInfo);
            } else if (v == viewBinding.layoutBuyVip) {
                ActivityLaunchUtils.launch(getContext(), BuyVipActivity.class);
            } else if (v == viewBinding.layoutExchange) {
                ActivityLaunchUtils.launch(getContext(), ExchangeVipActivity.class);
            } else if (v == viewBinding.layoutAccountSecurity) {
                ActivityLaunchUtils.launch(getContext(), AccountSecurityActivity.class);
            } else if (v == viewBinding.layoutShare) {
                clickShare();
            } else if (v == viewBinding.layoutCheckUpdate) {
                clickCheckUpdate();
            } else if (v == viewBinding.layoutReport) {
                ActivityLaunchUtils.launch(getContext(), ReportActivity.class);
            } else if (v == viewBinding.layoutPrivacy) {
                ActivityLaunchUtils.launch(getContext(), PrivacyActivity.class);
            } else if (v == viewBinding.layoutAbout) {
                ActivityLaunchUtils.launch(getContext(), AboutActivity.class);
            } else if (v == viewBinding.btnLogout) {
                if (!UserProvider.getInst().isLogin()) {
                    TipUtils.showFail(getActivity(), "请先登录");
                    return;
                }
                clickLogOut();
            }
        }
    };

    // 分享
    private void clickShare() {
        QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(getActivity());
        builder.setTitle("选择分享方式");
        builder.addItem(R.mipmap.share_icon_qq, "QQ", 0);
        // The handler dispatches on the clicked item's tag, comparing it with "微信" and "QQ". Any
        // other tag starts no share.
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView) {
                // 点击分享
                if (StringUtils.equals(itemView.getTag().toString(), "微信")) {
                    doShareWX();
                } else if (StringUtils.equals(itemView.getTag().toString(), "QQ")) {
                    doShareQQ();
                }

                // The sheet closes after any item click, whether or not a share was started.
                dialog.dismiss();
            }
        });
        QMUIBottomSheet bottomSheet = builder.build();
        bottomSheet.show();
    }

    /**
     * Shares the home page as a WeChat web link into a chat session. When WeChat is not installed,
     * it only shows a toast.
     */
    private void doShareWX() {
        boolean installWX = api.isWXAppInstalled();
        if (installWX) {
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = "https://www.album-share.example/";
            WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
            wxMediaMessage.title = ResourceUtils.getString(R.string.album_app_name);
            wxMediaMessage.description = "分享宝宝成长的每一个瞬间";
            // The thumbnail is the baby icon, decoded and turned into bytes by BitmapUtils. WeChat
            // rejects oversized thumbData, so this icon must stay small.
            Bitmap thumb = BitmapFactory.decodeResource(ZWApplication.getInstance().getResources(), R.mipmap.icon_baby);
            byte[] thumbBytes = BitmapUtils.Bitmap2Bytes(thumb);
            wxMediaMessage.thumbData = thumbBytes;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // transaction is a label WeChat returns with its response, letting the reply be
            // matched to this request.
            req.transaction = "share_2_group_normal";
            req.message = wxMediaMessage;
            // 第一个会话，第二个朋友圈，第三个收藏
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.userOpenId = "";
            api.sendReq(req);
        } else {
            ToastUtils.show("您还未安装微信客户端");
        }
    }

    /**
     * Sends the same link, title and summary to QQ through a Bundle whose keys are the QQ SDK's
     * share parameters. Only onComplete gives the user feedback; cancel and error are silent.
     */
    private void doShareQQ() {
        Bundle params = new Bundle();
        params.putString("targetUrl", "https://www.album-share.example/");
        params.putString("title", ResourceUtils.getString(R.string.album_app_name));
        params.putString("summary", "分享宝宝成长的每一个瞬间");
        params.putString("appName", ResourceUtils.getString(R.string.album_app_name));
        tencent.shareToQQ(getActivity(), params, new IUiListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object o) {
                ToastUtils.show("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
            }

        });
    }

    // 退出登录
    private void clickLogOut() {
        // Asks for confirmation before logging out. Only the negative-styled 退出 action calls
        // ZWGlobal.logout. This method does not redraw the header; showLogoutUI runs only when a
        // LogoutEvent is delivered.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("提示")
                .setMessage("确定要退出登录吗？")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "退出", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        ZWGlobal.logout();
                        Toast.makeText(getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    // 登录用户
    private void showLoginUI() {
        // Fills the header from the stored current user. It reads getCurrentUser().user and its
        // fields with no null checks, so it requires a logged-in user.
        LoginUserBean loginUserBean = UserProvider.getInst().getCurrentUser();
        UserBean userBean = UserProvider.getInst().getCurrentUser().user;
        ImageLoadUtils.showCircle(userBean.avatar, viewBinding.imgAvatar, R.mipmap.user_default_avatar);
        viewBinding.tvNickName.setText(userBean.getNickName());

        // The phone row is hidden, rather than shown empty, when no number is stored.
        if (StringUtils.isEmpty(userBean.phoneNumber)) {
            // 没有手机号码
            viewBinding.tvPhone.setVisibility(View.GONE);
        } else {
            viewBinding.tvPhone.setText(userBean.phoneNumber);
            viewBinding.tvPhone.setVisibility(View.VISIBLE);
        }

        // The VIP badge needs both a vipType on the user and a vipBean on the login record. Its
        // text is the bean's vipName.
        if (StringUtils.isNotEmpty(userBean.vipType) && loginUserBean.vipBean != null) {
            viewBinding.tvVipFlag.setVisibility(View.VISIBLE);
            viewBinding.tvVipFlag.setText(loginUserBean.vipBean.vipName);
        } else {
            viewBinding.tvVipFlag.setVisibility(View.GONE);
        }

        viewBinding.tvArea.setText(userBean.area);
        viewBinding.tvArea.setVisibility(View.VISIBLE);
        viewBinding.btnLogout.setVisibility(View.VISIBLE);

    }

    // 未登录
    private void showLogoutUI() {
        // Resets every field that showLoginUI may have set. tvArea becomes INVISIBLE rather than
        // GONE, so it keeps its space in the layout.
        viewBinding.imgAvatar.setImageResource(R.mipmap.user_default_avatar);
        viewBinding.tvNickName.setText("点击登录");
        viewBinding.tvPhone.setVisibility(View.GONE);
        viewBinding.tvArea.setVisibility(View.INVISIBLE);
        viewBinding.tvVipFlag.setVisibility(View.GONE);
        viewBinding.btnLogout.setVisibility(View.GONE);
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, so the handlers may touch views
     * directly even when the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoChangeEvent event) {
        showLoginUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        showLoginUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        showLogoutUI();
    }

    /**
     * Sends the installed version name to the version service. A response with data opens the
     * update dialog, a response without data toasts the server message, and a failure only hides
     * the loading tip.
     */
    private void clickCheckUpdate() {
        String currentVersion = QMUIPackageHelper.getAppVersion(getContext());
        Observable<BaseResponse<VersionBean>> ob = AlbumNetWorkApi.getVersionService().checkNewVersion(currentVersion);
        ApiHelper.request(ob, new BaseObserver<BaseResponse<VersionBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

            }

            @Override
            public void onSuccess(BaseResponse<VersionBean> response) {
                hideLoading();
                if (response.data != null) {
                    showUpdate(response.data);
                } else {
                    ToastUtils.show(response.message);
                }
            }

            @Override
            public void onFailure(ResponseThrowable e) {
                hideLoading();
            }
        });

        // The loading tip is shown after the request is handed to ApiHelper. Both onSuccess and
        // onFailure hide it.
        showLoading("正在检查新版本");

    }

    private void showUpdate(VersionBean versionBean) {
        // Configures the update library with the host activity, cast to AppCompatActivity so the
        // host must be one. It also passes the FileProvider authority used to expose the
        // downloaded APK; every other setting below comes from the server's VersionBean.
        AppUtils appUtils = new AppUtils((AppCompatActivity) getActivity(), null, "com.zw.album.real.fileProvider");
        appUtils.setApkURL(versionBean.downloadUrl)
                .setAppName(ResourceUtils.getString(R.string.album_app_name))
                .setVersionCode(versionBean.latestVersionCode)
                .setVersionName(versionBean.latestVersionName)
                .setForce(versionBean.forceUpdate)
                .setVersionInfo(versionBean.versionTitle)
                .setApkSize(versionBean.apkSize)
                .setAddContent(versionBean.addContent)
                .setFixContent(versionBean.fixContent)
                .setCancelContent(versionBean.delContent)
                .setCreateDate(versionBean.publishTime)
                .setFileName(ResourceUtils.getString(R.string.album_app_name))
                .setNotificationTitle("版本更新")
                .setDialogStyle("UPDATE_DIALOG_PARTICULAR");

        // build() applies all the settings chained above.
        appUtils.build();
    }

    /**
     * Nothing to load here, because the header comes from local user state.
     */
    @Override
    protected void loadData() {

    }


}
