/*
 * Retrofit endpoints for album records. The three paged reads take a page size in limit and a day
 * or cursor as text. They, and deleteAlbum, return RxJava Observables meant for ApiHelper.request
 * with a BaseObserver, as in ZWGlobal. createAlbumRecordCall instead returns a plain Retrofit Call
 * that posts the whole AlbumRecordBean as the body. Its caller reads the BaseResponse itself, and
 * its failures don't pass through BaseObserver's ResponseThrowable wrapping.
 */
package com.zw.album.api.service;

import com.normedex.network.beans.BaseResponse;
import com.zw.album.bean.AlbumRecordBean;
import com.zw.album.bean.vm.CommentVM;
import com.zw.album.bean.vm.DaySimpleVM;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 影集记录：按天分页的照片视频、当天评论、上传后建记录、删除
 */
public interface AlbumRecordService {

    //首页按天分组，ascBefore 为空取最新一页，否则取这一天之前的
    @GET("album/getAlbumPageList")
    Observable<BaseResponse<List<DaySimpleVM>>> getAlbumPageList(@Query("userId") String userId,
                                                                 @Query("babyId") String babyId,
                                                                 @Query("ascBefore") String ascBefore,
                                                                 @Query("limit") int limit);

    //某天的记录，cursor 为空取第一页，否则取这条记录之后的
    @GET("album/getDayAlbumPageList")
    Observable<BaseResponse<List<AlbumRecordBean>>> getDayAlbumPageList(@Query("babyId") String babyId,
                                                                        @Query("day") String day,
                                                                        @Query("cursor") String cursor,
                                                                        @Query("limit") int limit);

    //某天的评论，cursor 同上
    @GET("album/getDayCommentPageList")
    Observable<BaseResponse<List<CommentVM>>> getDayCommentPageList(@Query("babyId") String babyId,
                                                                    @Query("day") String day,
                                                                    @Query("cursor") String cursor,
                                                                    @Query("limit") int limit);

    /**
     * The response type is Void, so data is always null, and only the BaseResponse status tells
     * whether the record was deleted.
     */
    @POST("album/deleteAlbum")
    Observable<BaseResponse<Void>> deleteAlbum(@Query("id") String id);

    //上传到OSS后建记录，在上传线程里同步执行
    @POST("album/createAlbumRecord")
    Call<BaseResponse<AlbumRecordBean>> createAlbumRecordCall(@Body AlbumRecordBean bean);
}
