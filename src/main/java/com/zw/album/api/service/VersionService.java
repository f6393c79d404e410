package com.zw.album.api.service;

import com.normedex.network.beans.BaseResponse;
import com.zw.album.bean.AppConfigBean;
import com.zw.album.bean.VersionBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 版本与远程配置
 */
public interface VersionService {

    //应用配置（如 show_proxy_dialog、proxy_wx）
    @GET("version/getConfig")
    Observable<BaseResponse<List<AppConfigBean>>> getConfig();

    //有新版本时 data 为新版本信息，否则为空
    @GET("version/checkNewVersion")
    Observable<BaseResponse<VersionBean>> checkNewVersion(@Query("versionName") String versionName);
}
