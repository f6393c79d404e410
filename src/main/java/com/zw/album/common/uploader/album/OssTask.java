/*
 * Uploads one album file to object storage and then registers it with the album server as a
 * record. The file goes up under a fresh random key through the shared client from OssUploader,
 * and each progress report is passed back to OssUploader.progress. Once the upload succeeds, a
 * blocking network call creates the record, filling in the current user, the top baby, today's
 * date, the bucket, the key, the ETag, the file type and the video length. On success the task
 * posts UploadItemSuccessEvent, and on any handled failure it shows a toast. The success path and
 * each handled failure end by calling OssUploader.complete(), which starts the next queued task.
 */
package com.zw.album.common.uploader.album;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.normedex.network.beans.BaseResponse;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.provider.BabyProvider;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.bean.AlbumRecordBean;
import com.zw.album.event.UploadItemSuccessEvent;
import com.zw.album.utils.LogUtils;
import com.zw.album.utils.TimeUtils;
import com.zw.album.utils.ToastUtils;

import java.io.IOException;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class OssTask implements Runnable {
    private static final String TAG = "OssTask";
    /**
     * The short enqueue overload passes 0 here, so non-video files are recorded with a duration of
     * 0.
     */
    private long videoDuration;
    private String bucketName;
    private String filePath;
    private String fileType;

    public OssTask(String bucketName, String filePath, String fileType, long videoDuration) {
        this.bucketName = bucketName;
        this.filePath = filePath;
        this.fileType = fileType;
        this.videoDuration = videoDuration;
    }

    @Override
    public void run() {
        try {
            // Each run gets its own UUID key, so two uploads of the same path never share an
            // object. The same key is later stored in the record, which is how the server links
            // the record to the object.
            String objectKey = UUID.randomUUID().toString();
            PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
            // The SDK calls this during putObject on the uploading thread. OssUploader stores the
            // numbers in its public fields and posts a progress event.
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                    LogUtils.e("oss_progress", currentSize + ", " + totalSize);
                    OssUploader.getInst().progress(filePath, currentSize, totalSize);
                }
            });
            // putObject blocks. The task runs on OssUploader's single executor thread, so no other
            // queued task starts until this one calls complete().
            PutObjectResult putResult = OssUploader.getInst().getOSS().putObject(put);
            syncCreateRecord(bucketName, objectKey, putResult.getETag(), fileType);
        } catch (ClientException | ServiceException e) {
            LogUtils.e(TAG, e.getMessage());
            ToastUtils.show("上传失败");
            // let the queue move on to the next task
            OssUploader.getInst().complete();
        }
    }

    /**
     * Runs on the same executor thread right after the upload, so the record call below may block.
     */
    private void syncCreateRecord(String bucket, String object_key, String etag, String file_type) {
        // Logged out, or with no baby left, while the file uploaded: no record can be made.
        if (!UserProvider.getInst().isLogin() || BabyProvider.getInst().findTop() == null) {
            ToastUtils.show("上传失败");
            OssUploader.getInst().complete();
            return;
        }
        AlbumRecordBean bean = new AlbumRecordBean();
        bean.user_id = UserProvider.getInst().getCurrentUser().user.userId;
        bean.baby_id = BabyProvider.getInst().findTop().babyBean.babyId;
        // The day comes from the clock when the record is created, not from the file's own date.
        bean.day = TimeUtils.convertYYYYMMDD2(System.currentTimeMillis());
        bean.bucket = bucket;
        bean.object_key = object_key;
        bean.etag = etag;
        bean.file_type = file_type;
        bean.video_duration = videoDuration;
        // execute() is synchronous, and the queue stays in UPLOADING until the finally block runs.
        Call<BaseResponse<AlbumRecordBean>> call = AlbumNetWorkApi.getRecordService().createAlbumRecordCall(bean);
        try {
            Response<BaseResponse<AlbumRecordBean>> response = call.execute();
            // Success is checked at two levels. A good HTTP status alone is not enough: the body's
            // own flag must also be true, and when it is not, the body's error text is shown.
            if (response.isSuccessful()) {
                if (response.body().isSuccessful()) {
                    UploadItemSuccessEvent event = new UploadItemSuccessEvent(response.body().data);
                    EventBus.getDefault().post(event);
                } else {
                    ToastUtils.show(response.body().toErrorString());
                }
            } else {
                ToastUtils.show("上传失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("上传失败");
        } finally {
            OssUploader.getInst().complete();
        }
    }
}
