package com.zw.album.api.service;

import com.normedex.network.beans.BaseResponse;
import com.zw.album.bean.CommentBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 社交：评论
 */
public interface SocialService {

    //发表评论，返回保存后的评论
    @POST("social/createSocial")
    Observable<BaseResponse<CommentBean>> createSocial(@Body CommentBean commentBean);
}
