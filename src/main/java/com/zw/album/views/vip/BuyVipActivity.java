/*
 * Lets the user pick a membership and pay for it through WeChat. initView reads the optional
 * unbind phone, sets up the horizontal membership list, selects WeChat payment and registers the
 * WeChat API. loadData then fetches the membership info, which showVipInfo spreads over the list
 * and two description columns. A tap on pay runs clickPay's checks; requestWxOrder asks the server
 * for a WeChat order, and sendPayReq turns the returned map into a PayReq handed to the WeChat
 * client. Request disposables go into the inherited disposableList.
 */
package com.zw.album.views.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.bean.VipEnumBean;
import com.zw.album.bean.vm.VipInfoVM;
import com.zw.album.databinding.BuyVipActivityBinding;
import com.zw.album.databinding.VipDescItemBinding;
import com.zw.album.event.VipBuySuccessEvent;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.TipUtils;
import com.zw.album.utils.ToastUtils;
import com.zw.album.views.account.LoginActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买会员：会员类型列表 + 会员说明，选择支付方式后下单并调起微信支付。
 * 支付结果由 WXPayEntryActivity 处理，成功后发出 VipBuySuccessEvent，本页随之关闭。
 * 解绑模式（登录失败 10015 时从登录页进入）会把要解绑的手机号带给下单接口。
 */
public class BuyVipActivity extends BaseZWActivity<BuyVipActivityBinding> {

    // 与 wxapi 下的 WXPayEntryActivity 使用同一个 AppID
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Extra set only by launchForUnbind; an ordinary launch leaves it absent, so unbindPhone stays
     * null.
     */
    private static final String EXTRA_UNBIND_PHONE = "unbind_phone";

    /**
     * Only the WeChat value can reach an order; any other type stops in clickPay.
     */
    private static final int PAY_TYPE_WECHAT = 1;
    private static final int PAY_TYPE_ALIPAY = 2;

    private VipAdapter vipAdapter;
    private IWXAPI api;
    /**
     * Starts as WeChat and is changed only through setPayType, which also updates the two icons.
     */
    private int payType = PAY_TYPE_WECHAT;
    // 解绑模式下要解绑的手机号，普通购买为 null
    private String unbindPhone;

    /**
     * 登录失败（手机号已绑定）时，购买会员以解绑该手机号
     */
    public static void launchForUnbind(Activity activity, String phone) {
        // The phone goes in as an extra and switches the page into unbind mode: login is not
        // required, and the phone is sent with the order.
        Intent intent = new Intent(activity, BuyVipActivity.class);
        intent.putExtra(EXTRA_UNBIND_PHONE, phone);
        activity.startActivity(intent);
    }

    @Override
    public BuyVipActivityBinding getViewBinding() {
        return BuyVipActivityBinding.inflate(inflater);
    }

    /**
     * One listener serves the two payment rows and the pay button, telling them apart by view
     * identity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == viewBinding.layoutWechat) {
                setPayType(PAY_TYPE_WECHAT);
            } else if (v == viewBinding.layoutAlipay) {
                setPayType(PAY_TYPE_ALIPAY);
            } else if (v == viewBinding.btnPay) {
                clickPay();
            }
        }
    };

    @Override
    protected void initView() {
        // Read first so clickPay and requestWxOrder see the mode; a missing extra gives null.
        unbindPhone = getIntent().getStringExtra(EXTRA_UNBIND_PHONE);

        viewBinding.titleBar.setOnBackClickListener(onBackClickListener);
        viewBinding.titleBar.setTitle("购买会员");
        viewBinding.titleBar.showDividerLine();

        vipAdapter = new VipAdapter();
        viewBinding.vipRecyclerView.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        viewBinding.vipRecyclerView.setAdapter(vipAdapter);

        viewBinding.layoutWechat.setOnClickListener(onClickListener);
        viewBinding.layoutAlipay.setOnClickListener(onClickListener);
        viewBinding.btnPay.setOnClickListener(onClickListener);
        // Applies the default once so the icons show WeChat selected before any tap.
        setPayType(PAY_TYPE_WECHAT);

        // The third argument asks the SDK to check the app signature; registerApp must run before
        // sendReq so the WeChat client accepts requests from this app id.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    @Override
    protected void loadData() {
        ApiHelper.request(AlbumNetWorkApi.getOrderService().getVipInfo(),
                new BaseObserver<BaseResponse<VipInfoVM>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposableList.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<VipInfoVM> response) {
                        // The loading dialog is closed on both outcomes; on failure the list stays
                        // empty.
                        hideLoading();
                        showVipInfo(response.data);
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        hideLoading();
                        disposableList.add(TipUtils.showFail(activity, e.toString()));
                    }
                });
        showLoading("正在加载");
    }

    private void showVipInfo(VipInfoVM vipInfoVM) {
        // A null body leaves both the list and the description columns as they were.
        if (vipInfoVM == null) return;

        List<VipEnumBeanVM> vmList = new ArrayList<>();
        // Null entries are skipped, so the adapter's list may be shorter than vipList.
        for (int i = 0; i < CollectionUtils.size(vipInfoVM.vipList); i++) {
            VipEnumBean bean = CollectionUtils.get(vipInfoVM.vipList, i);
            if (bean != null) vmList.add(new VipEnumBeanVM(bean));
        }
        // setDataList 会选中第0项，空列表时不调用
        if (CollectionUtils.isNotEmpty(vmList)) {
            vipAdapter.setDataList(vmList);
        }

        // 说明分两栏：前一半放 layoutVipDesc1，其余放 layoutVipDesc2，序号连续
        viewBinding.layoutVipDesc1.removeAllViews();
        viewBinding.layoutVipDesc2.removeAllViews();
        int size = CollectionUtils.size(vipInfoVM.mocDescList);
        // Rounds the first column up: 5 items give firstHalf 3, so items 1–3 go left and 4–5
        // right; 4 items split 2 and 2; 0 leaves both columns empty.
        int firstHalf = (size + 1) / 2;
        for (int i = 0; i < size; i++) {
            LinearLayout parent = i < firstHalf ? viewBinding.layoutVipDesc1 : viewBinding.layoutVipDesc2;
            // Passing true attaches the inflated row to the chosen column.
            VipDescItemBinding itemBinding = VipDescItemBinding.inflate(inflater, parent, true);
            itemBinding.tvIndex.setText(String.valueOf(i + 1));
            itemBinding.tvDesc.setText(CollectionUtils.get(vipInfoVM.mocDescList, i));
        }
    }

    /**
     * 选中的支付方式通过 View.setSelected 标记（图标用 selector 显示选中态）
     */
    private void setPayType(int type) {
        payType = type;
        viewBinding.imgWxPay.setSelected(type == PAY_TYPE_WECHAT);
        viewBinding.imgAliPay.setSelected(type == PAY_TYPE_ALIPAY);
    }

    private void clickPay() {
        // The checks run in a fixed order: membership chosen, then login (skipped in unbind mode),
        // then payment type, then WeChat installed. The first check that fails shows its message
        // and stops the payment.
        VipEnumBean vipEnumBean = vipAdapter.getSelectedVip();
        if (vipEnumBean == null) {
            TipUtils.showFail(activity, "请选择会员类型");
            return;
        }
        // 普通购买需要登录；解绑模式下用户尚未登录，由手机号确定账号
        if (StringUtils.isEmpty(unbindPhone) && !UserProvider.getInst().isLogin()) {
            ActivityLaunchUtils.launch(activity, LoginActivity.class);
            return;
        }
        // 项目中没有支付宝SDK，只能用微信支付
        if (payType != PAY_TYPE_WECHAT) {
            TipUtils.showFail(activity, "暂不支持支付宝支付，请选择微信支付");
            return;
        }
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return;
        }
        requestWxOrder(vipEnumBean);
    }

    private void requestWxOrder(VipEnumBean vipEnumBean) {
        // Ordinary purchases send an empty phone string, not null.
        String phone = StringUtils.isEmpty(unbindPhone) ? "" : unbindPhone;
        ApiHelper.request(AlbumNetWorkApi.getOrderService().createWxOrder(vipEnumBean.productCode, phone),
                new BaseObserver<BaseResponse<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposableList.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>> response) {
                        hideLoading();
                        // A null data map is caught in sendPayReq and reported as a failed
                        // payment.
                        sendPayReq(response.data);
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        hideLoading();
                        disposableList.add(TipUtils.showFail(activity, e.toString()));
                    }
                });
        showLoading("正在创建订单");
    }

    /**
     * Copies the server's lowercase keys (partnerid, prepayid, package, noncestr, timestamp, sign)
     * into the matching PayReq fields, and a missing key leaves its field null. The appId comes
     * from the constant registered in initView.
     */
    private void sendPayReq(Map<String, String> payInfo) {
        if (payInfo == null) {
            TipUtils.showFail(activity, "支付失败");
            return;
        }
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.partnerId = payInfo.get("partnerid");
        req.prepayId = payInfo.get("prepayid");
        req.packageValue = payInfo.get("package");
        req.nonceStr = payInfo.get("noncestr");
        req.timeStamp = payInfo.get("timestamp");
        req.sign = payInfo.get("sign");
        api.sendReq(req);
    }

    /**
     * WXPayEntryActivity 处理完订单后发出，购买完成，关闭本页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VipBuySuccessEvent event) {
        if (isNotDestroyed()) finish();
    }
}
