/*
 * Retrofit endpoints for babies and the relatives who follow them, each returning an RxJava
 * Observable of BaseResponse. Only createBaby and createRelation name the user through userId, and
 * both answer with the resulting BabyRelationVM. createBaby posts the BabyBean as the body. The
 * remaining calls identify the baby by babyId alone and return no data.
 */
package com.zw.album.api.service;

import com.normedex.network.beans.BaseResponse;
import com.zw.album.bean.BabyBean;
import com.zw.album.bean.vm.BabyRelationVM;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 宝宝与亲友关系：建宝宝、邀请码加入、置顶、修改、删除与取消关注
 */
public interface BabyRelationService {

    //relation: 爸爸 / 妈妈
    @POST("relation/createBaby")
    Observable<BaseResponse<BabyRelationVM>> createBaby(@Query("userId") String userId,
                                                        @Query("relation") String relation,
                                                        @Body BabyBean babyBean);

    //用邀请码加入宝宝的亲友
    @POST("relation/createRelation")
    Observable<BaseResponse<BabyRelationVM>> createRelation(@Query("userId") String userId,
                                                            @Query("inviteCode") String inviteCode);

    /**
     * Sends no userId, unlike the two create calls, so the server decides from the request itself
     * whose list the baby is pinned in.
     */
    @POST("relation/setBabyTop")
    Observable<BaseResponse<Void>> setBabyTop(@Query("babyId") String babyId);

    //gender: 1男 2女
    @POST("relation/modifyBabyInfo")
    Observable<BaseResponse<Void>> modifyBabyInfo(@Query("babyId") String babyId,
                                                  @Query("avatar") String avatar,
                                                  @Query("nickName") String nickName,
                                                  @Query("birthday") String birthday,
                                                  @Query("gender") int gender);

    //创建者删除宝宝
    @POST("relation/deleteBaby")
    Observable<BaseResponse<Void>> deleteBaby(@Query("babyId") String babyId);

    //亲友取消关注
    @POST("relation/unFollowBaby")
    Observable<BaseResponse<Void>> unFollowBaby(@Query("babyId") String babyId);
}
