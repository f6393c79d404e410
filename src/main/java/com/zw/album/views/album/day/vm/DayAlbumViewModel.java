/*
 * Loads a day's album for a given babyId and day from the network and exposes the results through
 * three public LiveData fields. loadInitPageData runs a record request and a comment request,
 * joins their responses into one DayInitPageVM and sets it on initPageVMLiveData. loadMoreRecord
 * fetches one further record page by cursor and sets only that page on loadMoreRecordData. Both
 * methods report failures on initPageErrorLiveData. Each record bean is wrapped in a new
 * DayAlbumRecordVM so the record view holders can bind it.
 */
package com.zw.album.views.album.day.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.bean.AlbumRecordBean;
import com.zw.album.bean.vm.CommentVM;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.views.album.model.DayAlbumRecordVM;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class DayAlbumViewModel extends AndroidViewModel {
    public DayAlbumViewModel(Application application) {
        super(application);
    }

    /**
     * Passed as the last argument of getDayAlbumPageList: 12 on the first-page call and 24 on each
     * load-more call.
     */
    private static final int DAY_FIRST_PAGE_COUNT_RECORD = 12;
    private static final int DAY_PAGE_COUNT_RECORD = 24;

    /**
     * Last argument of the first-page getDayCommentPageList call.
     */
    private static final int DAY_FIRST_PAGE_COUNT_COMMENT = 12;
    private static final int DAY_PAGE_COUNT_COMMENT = 24;

    public MutableLiveData<DayInitPageVM> initPageVMLiveData = new MutableLiveData<>();
    /**
     * Shared by both load paths, so an observer cannot tell a first-page failure from a load-more
     * failure.
     */
    public MutableLiveData<ResponseThrowable> initPageErrorLiveData = new MutableLiveData<>();

    /**
     * Holds only the records of the latest page, not the accumulated list, so observers must
     * append each value themselves.
     */
    public MutableLiveData<List<DayAlbumRecordVM>> loadMoreRecordData = new MutableLiveData<>();

    public void loadInitPageData(String babyId, String day) {
        Observable<BaseResponse<List<AlbumRecordBean>>> recordObservable =
                AlbumNetWorkApi.getRecordService().getDayAlbumPageList(
                        babyId, day, "", DAY_FIRST_PAGE_COUNT_RECORD);
        // A failed comment request becomes a default BaseResponse, so the zip below still emits
        // and the records still show. A failed record request is not caught and fails the whole
        // zip.
        Observable<BaseResponse<List<CommentVM>>> commentObservable =
                AlbumNetWorkApi.getRecordService().getDayCommentPageList(
                        babyId, day, "", DAY_FIRST_PAGE_COUNT_COMMENT)
                        .onErrorReturn(new Function<Throwable, BaseResponse<List<CommentVM>>>() {
                            @Override
                            public BaseResponse<List<CommentVM>> apply(Throwable e) throws Exception {
                                return new BaseResponse<>();
                            }
                        });

        // zip pairs the record response with the comment response, so the page object is built
        // only after both have arrived.
        Observable<DayInitPageVM> observable = Observable.zip(recordObservable, commentObservable, new BiFunction<BaseResponse<List<AlbumRecordBean>>, BaseResponse<List<CommentVM>>, DayInitPageVM>() {
            @Override
            public DayInitPageVM apply(BaseResponse<List<AlbumRecordBean>> recordResponse, BaseResponse<List<CommentVM>> commentResponse) throws Exception {
                DayInitPageVM vm = new DayInitPageVM();
                // Starts as an empty list, so a missing response or null data gives an empty
                // record list rather than null.
                vm.initPageRecordList = new ArrayList<>();
                if (recordResponse != null && recordResponse.data != null) {
                    for (int i = 0; i < CollectionUtils.size(recordResponse.data); i++) {
                        DayAlbumRecordVM itemVM = new DayAlbumRecordVM();
                        itemVM.recordBean = recordResponse.data.get(i);
                        vm.initPageRecordList.add(itemVM);
                    }
                }
                if (commentResponse != null) {
                    // Comment data is passed through unwrapped and unchecked, so
                    // initPageCommentList can be null.
                    vm.initPageCommentList = commentResponse.data;
                }
                return vm;
            }
        });

        ApiHelper.request(observable, new BaseObserver<DayInitPageVM>() {
            @Override
            public void onSuccess(DayInitPageVM initPageVM) {
                initPageVMLiveData.setValue(initPageVM);
            }

            @Override
            public void onFailure(ResponseThrowable e) {
                initPageErrorLiveData.setValue(e);
            }
        });
    }

    public void loadMoreRecord(String babyId, String day, String cursor) {
        // Same record endpoint as the first page, but with the caller's cursor and the larger page
        // size.
        Observable<BaseResponse<List<AlbumRecordBean>>> recordObservable =
                AlbumNetWorkApi.getRecordService().getDayAlbumPageList(
                        babyId, day, cursor, DAY_PAGE_COUNT_RECORD);

        ApiHelper.request(recordObservable, new BaseObserver<BaseResponse<List<AlbumRecordBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AlbumRecordBean>> result) {
                // Null data still sets an empty list, so observers are notified on every
                // successful response.
                List<DayAlbumRecordVM> dataList = new ArrayList<>();
                if (result != null && result.data != null) {
                    for (int i = 0; i < CollectionUtils.size(result.data); i++) {
                        DayAlbumRecordVM itemVM = new DayAlbumRecordVM();
                        itemVM.recordBean = result.data.get(i);
                        dataList.add(itemVM);
                    }
                }
                loadMoreRecordData.setValue(dataList);
            }

            // A failed load-more is reported like a failed first page, which closes the loading
            // dialog; the "+N" tile stays.
            @Override
            public void onFailure(ResponseThrowable e) {
                initPageErrorLiveData.setValue(e);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
