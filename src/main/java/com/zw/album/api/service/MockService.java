package com.zw.album.api.service;

import com.normedex.network.beans.BaseResponse;
import com.zw.album.bean.CollectBean;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Saved map places (收藏地点) of the map tab.
 */
public interface MockService {

    /**
     * 收藏列表
     *
     * @param deviceId 统计SDK的设备ID
     * @param userId   登录用户ID，未登录传 ""
     */
    @GET("mock/collect/list")
    Observable<BaseResponse<List<CollectBean>>> getCollectList(@Query("deviceId") String deviceId,
                                                               @Query("userId") String userId);

    /**
     * 添加收藏地点，lat/lng/zoom 与 CollectBean 一样用字符串
     */
    @POST("mock/collect/add")
    Observable<BaseResponse<CollectBean>> addCollect(@Query("deviceId") String deviceId,
                                                     @Query("userId") String userId,
                                                     @Query("collectName") String collectName,
                                                     @Query("lat") String lat,
                                                     @Query("lng") String lng,
                                                     @Query("zoom") String zoom);

    /**
     * 删除收藏地点
     */
    @POST("mock/collect/delete")
    Observable<BaseResponse<Boolean>> deleteCollect(@Query("id") String id);
}
