package com.zw.album.wxapi;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Paths are relative to the base URL given to Retrofit.
 */
public interface WXService {

    /**
     * 获取access_token
     *
     * @param appId     应用ID
     * @param appSecret 应用密钥AppSecret
     * @param code      填写第一步获取的code参数
     * @param grantType 填authorization_code
     */
    @GET("sns/oauth2/access_token")
    Observable<JSONObject> getAccessToken(@Query("appid") String appId,
                                          @Query("secret") String appSecret,
                                          @Query("code") String code,
                                          @Query("grant_type") String grantType);

    /**
     * 获取用户个人信息
     *
     * @param accessToken 获取到的调用凭证
     * @param openId      普通用户的标识，对当前开发者帐号唯一
     * @param lang        返回国家地区语言版本，zh_CN 简体，zh_TW 繁体，en 英语
     */
    @GET("sns/userinfo")
    Observable<WXUserInfo> getWXUserInfo(@Query("access_token") String accessToken,
                                         @Query("openid") String openId,
                                         @Query("lang") String lang);
}
