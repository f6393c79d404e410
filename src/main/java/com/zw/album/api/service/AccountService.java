/*
 * Retrofit endpoints for sign-in and the account. Each call returns an RxJava Observable of
 * BaseResponse, and every argument, even on POST, travels as a query parameter. Retrofit leaves a
 * null argument out of the query but sends an empty string as an empty value. ZWGlobal.AppStartUp
 * calls refresh with the statistics SDK's test device id, then hands the returned LoginUserBean to
 * ZWGlobal.login. If the server sends no token, the current token is kept. Every login and create
 * endpoint answers with the same LoginUserBean.
 */
package com.zw.album.api.service;

import com.normedex.network.beans.BaseResponse;
import com.zw.album.bean.LoginUserBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 账号：登录注册、用户资料、密码、反馈
 */
public interface AccountService {

    //刷新当前登录用户的信息
    @GET("account/refresh")
    Observable<BaseResponse<LoginUserBean>> refresh(@Query("statDeviceId") String statDeviceId);

    //验证码登录时 pwd 为空，密码登录时 authCode 为空
    @POST("account/loginByPhone")
    Observable<BaseResponse<LoginUserBean>> loginByPhone(@Query("phone") String phone,
                                                         @Query("authCode") String authCode,
                                                         @Query("pwd") String pwdMd5,
                                                         @Query("brand") String brand,
                                                         @Query("model") String model);

    /**
     * Sends only the phone and the SMS code, without the brand and model that loginByPhone adds.
     */
    @POST("account/createUserByPhone")
    Observable<BaseResponse<LoginUserBean>> createUserByPhone(@Query("phone") String phone,
                                                              @Query("authCode") String authCode);

    /**
     * WeChat identifies the user by unionid. The nickname and headimgurl are sent along as plain
     * query values.
     */
    @POST("account/loginByWX")
    Observable<BaseResponse<LoginUserBean>> loginByWX(@Query("unionid") String unionid,
                                                      @Query("nickname") String nickname,
                                                      @Query("headimgurl") String headimgurl);

    /**
     * Takes the same three query names as loginByWX and returns the same LoginUserBean.
     */
    @POST("account/createUserByWX")
    Observable<BaseResponse<LoginUserBean>> createUserByWX(@Query("unionid") String unionid,
                                                           @Query("nickname") String nickname,
                                                           @Query("headimgurl") String headimgurl);

    //avatar 为QQ头像地址的 Base64
    @POST("account/loginByQQ")
    Observable<BaseResponse<LoginUserBean>> loginByQQ(@Query("openid") String openid,
                                                      @Query("nickname") String nickname,
                                                      @Query("avatar") String avatar);

    /**
     * Takes the same openid, nickname and avatar query names as loginByQQ.
     */
    @POST("account/createUserByQQ")
    Observable<BaseResponse<LoginUserBean>> createUserByQQ(@Query("openid") String openid,
                                                           @Query("nickname") String nickname,
                                                           @Query("avatar") String avatar);

    //发送短信验证码
    @POST("account/sendAuthCodeSMS")
    Observable<BaseResponse<String>> sendAuthCodeSMS(@Query("phone") String phone,
                                                     @Query("send") boolean send);

    //pwd 为 md5 后的密码
    @POST("account/modifyPwd")
    Observable<BaseResponse<Void>> modifyPwd(@Query("pwd") String pwdMd5);

    //意见反馈
    @POST("account/report")
    Observable<BaseResponse<Void>> report(@Query("contact") String contact,
                                          @Query("deviceId") String deviceId,
                                          @Query("content") String content);

    //gender: 1男 2女
    @POST("account/modifyUserData")
    Observable<BaseResponse<Void>> modifyUserData(@Query("avatar") String avatar,
                                                  @Query("nickName") String nickName,
                                                  @Query("birthday") String birthday,
                                                  @Query("gender") int gender);
}
