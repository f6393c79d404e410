/*
 * Exposes the app's API service interfaces through static getters backed by one eagerly created
 * instance of this NetWorkApi subclass. The constructor hands an AlbumNetWorkConfig to initInner
 * and registers AlbumResponseHandler. The overridden getBaseUrl and getInterceptor read the
 * inherited iNetWorkRequiredInfo to pick the server root and to build the signing
 * HttpRequestInterceptor.
 */
package com.zw.album.api;

import com.normedex.network.base.INetWorkConfig;
import com.normedex.network.base.NetWorkApi;
import com.normedex.network.interceptor.HttpRequestInterceptor;
import com.zw.album.api.service.AccountService;
import com.zw.album.api.service.AlbumRecordService;
import com.zw.album.api.service.BabyRelationService;
import com.zw.album.api.service.MockService;
import com.zw.album.api.service.OrderService;
import com.zw.album.api.service.SocialService;
import com.zw.album.api.service.VersionService;

import okhttp3.Interceptor;

public class AlbumNetWorkApi extends NetWorkApi {

    private static AlbumNetWorkApi instance = new AlbumNetWorkApi();
    private static AlbumNetWorkApi getInstance() {
        return instance;
    }

    private AlbumNetWorkApi() {
        initInner(new AlbumNetWorkConfig());
        registerErrorHandler(new AlbumResponseHandler());
    }
    @Override
    protected String getBaseUrl() {
        if(iNetWorkRequiredInfo.host() == INetWorkConfig.Host.Test) {
            // A system property named album.api.base overrides either default;
            // AlbumNetWorkConfig's host() returns ZeroWidth, so the non-Test branch is the one
            // taken.
            return System.getProperty("album.api.base", "http://192.168.0.105:8080/api/v1/");
        }else {
            return System.getProperty("album.api.base", "https://api.album-server.example/server/api/v1/");
        }
    }

    @Override
    protected Interceptor getInterceptor() {
        return new HttpRequestInterceptor(iNetWorkRequiredInfo);
    }

    public static AccountService getAccountService() {
        // Each static getter asks the singleton's getService for the given interface class;
        // getInstance is private, so these getters are the only way in from outside.
        return getInstance().getService(AccountService.class);
    }

    public static BabyRelationService getBabyRelationService() {
        return getInstance().getService(BabyRelationService.class);
    }

    public static AlbumRecordService getRecordService() {
        return getInstance().getService(AlbumRecordService.class);
    }

    public static OrderService getOrderService() {
        return getInstance().getService(OrderService.class);
    }

    public static SocialService getSocialService() {
        return getInstance().getService(SocialService.class);
    }

    public static VersionService getVersionService() {
        return getInstance().getService(VersionService.class);
    }

    public static MockService getMockService() {
        return getInstance().getService(MockService.class);
    }
}
