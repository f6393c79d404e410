package com.zw.album.api.service;

import com.normedex.network.beans.BaseResponse;
import com.zw.album.bean.vm.VipInfoVM;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * VIP plans, WeChat orders and VIP exchange.
 */
public interface OrderService {

    /**
     * 会员类型列表和会员说明
     */
    @GET("order/vipInfo")
    Observable<BaseResponse<VipInfoVM>> getVipInfo();

    /**
     * 创建微信支付订单
     *
     * @param productCode 所选会员的 VipEnumBean.productCode
     * @param unbindPhone 解绑模式下要解绑的手机号（登录失败 10015 时），普通购买传 ""
     * @return 调起微信支付所需的参数：appid, partnerid, prepayid, package, noncestr, timestamp, sign
     */
    @POST("order/createWxOrder")
    Observable<BaseResponse<Map<String, String>>> createWxOrder(@Query("productCode") String productCode,
                                                                @Query("unbindPhone") String unbindPhone);

    /**
     * 微信支付成功后通知服务器，params 为 {"prepareId": prepayId}
     */
    @POST("order/wxpayComplete")
    Observable<BaseResponse<String>> wxpayComplete(@Body Map<String, String> params);

    /**
     * 把旧账号的会员兑换到当前账号
     *
     * @param oldUserId 旧账号的用户ID
     */
    @POST("order/exchangeVip")
    Observable<BaseResponse<String>> exchangeVip(@Query("oldUserId") String oldUserId);
}
