/*
 * Uploads one cropped avatar image to object storage, apart from the album queue. execute() stores
 * the listener and starts a new thread. On that thread run() builds this instance's own client on
 * first use, uploads the file under a random UUID key, and builds the object's public URL from
 * that key. Both the URL result and the failure notice are posted to the UI thread before the
 * listener is called.
 */
package com.zw.album.common.uploader.avatar;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.zw.album.app.ZWApplication;
import com.zw.album.utils.LogUtils;
import com.zw.album.utils.ThreadUtils;

import java.io.File;
import java.util.UUID;

public class OssAvatarUploadTask implements Runnable {
    /**
     * The bucket and property-based settings are the same as in OssUploader, so avatars land in
     * the album bucket.
     */
    private static String bucketName = "album-bucket";
    private static String endpoint = System.getProperty("oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com");
    private static String stsServer = System.getProperty("oss.sts.url", "http://sts.example:7080");
    private File cropFile;
    /**
     * Belongs to this task instance, so each new upload task builds its own client.
     */
    private OSS oss;
    private OssAvatarTaskListener listener;


    public OssAvatarUploadTask(File cropFile) {
        this.cropFile = cropFile;
    }

    /**
     * Uses the same client settings as the album uploader: 15 s timeouts, 5 concurrent requests, 2
     * retries.
     */
    private void init() {
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(stsServer);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();

        // 初始化OSSClient
        oss = new OSSClient(ZWApplication.getInstance(), endpoint, credentialProvider, conf);
    }

    /**
     * The listener is set before the thread starts, so run() sees it. Each call starts a new
     * thread.
     */
    public void execute(OssAvatarTaskListener listener) {
        this.listener = listener;
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            if (oss == null) {
                init();
            }
            String objectKey = UUID.randomUUID().toString();
            PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, cropFile.getPath());
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                    LogUtils.e("oss_progress", currentSize + ", " + totalSize);
                }
            });
            oss.putObject(put);
            // The URL is built locally from the key, not read from the upload result.
            String ossUrl = getOSSUrl(objectKey);
            // With no listener, the outcome is simply not reported.
            if (listener != null) {
                // The listener is called on the UI thread, so it may touch views directly.
                ThreadUtils.postUI(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(ossUrl);
                    }
                });
            }
        } catch (ClientException | ServiceException e) {
            e.printStackTrace();
            if (listener != null) {
                ThreadUtils.postUI(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure();
                    }
                });
            }
        }
    }

    /**
     * The property is read at call time. For example, with it set to a local base and key k, the
     * result is base/album-bucket/k. Unset, the bucket becomes a subdomain of the fixed Hangzhou
     * host, followed by /k.
     */
    public String getOSSUrl(String objectKey) {
        // 设置了 oss.endpoint（如本机地址）时按路径拼接，与OSS SDK对IP地址的做法一致
        String ossEndpoint = System.getProperty("oss.endpoint");
        if (ossEndpoint != null) {
            return String.format("%s/%s/%s", ossEndpoint, bucketName, objectKey);
        }
        return String.format("" + "https://%s.oss-cn-hangzhou.aliyuncs.com/%s", bucketName, objectKey);
    }
}
