/*
 * Queues album uploads and runs them one at a time. enqueue wraps each file in an OssTask, pushes
 * it onto the front of taskList, and starts it at once if the status is IDLE. A started task runs
 * on a single-thread executor, reports progress through progress(), and calls complete() when it
 * finishes. complete() sets the status back to IDLE and starts the next task, or posts
 * UploadCompleteEvent once the list is empty. The storage client is built lazily on first use,
 * with STS-based credentials and fixed timeouts.
 */
package com.zw.album.common.uploader.album;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.zw.album.app.ZWApplication;
import com.zw.album.event.UploadCompleteEvent;
import com.zw.album.event.UploadProgressEvent;
import com.zw.album.utils.CollectionUtils;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class OssUploader {
    private static String bucketName = "album-bucket";
    /**
     * The endpoint and the credential server come from system properties when set, and fall back
     * to the defaults otherwise.
     */
    private static String endpoint = System.getProperty("oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com");
    private static String stsServer = System.getProperty("oss.sts.url", "http://sts.example:7080");
    /**
     * Set to UPLOADING when a task is handed to the executor, and back to IDLE in complete(). Both
     * changes happen inside synchronized methods.
     */
    private OssStatus status = OssStatus.IDLE;
    private static OssUploader instance = new OssUploader();
    /**
     * Holds only the tasks still waiting. The running task has already been popped off.
     */
    private LinkedList<OssTask> taskList = new LinkedList<>();
    /**
     * A single worker thread, so at most one upload runs at a time.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private OSS oss;
    /**
     * The progress event carries no data, so subscribers read the latest path, byte counts and
     * waiting-task count from these fields.
     */
    public String path;
    public long currentSize;
    public long totalSize;
    public int remainTaskCount;

    public static OssUploader getInst() {
        return instance;
    }

    private OssUploader() {
    }

    public OSS getOSS() {
        checkOss();
        return oss;
    }

    /**
     * Runs the first time a task asks for the client. Timeouts are 15 s, with up to 2 retries
     * after a failure.
     */
    public void checkOss() {
        if (oss == null) {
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
    }

    public OssStatus getStatus() {
        return status;
    }

    public void enqueue(String filePath, String fileType) {
        enqueue(filePath, fileType, 0);
    }

    /**
     * synchronized together with complete(), so a push here cannot interleave with a pop and
     * status change there.
     */
    public synchronized void enqueue(String filePath, String fileType, long videoDuration) {
        OssTask task = new OssTask(bucketName, filePath, fileType, videoDuration);
        // push adds at the head and pop takes from the head. While A uploads, enqueueing B and
        // then C leaves the list as [C, B], so C runs before B.
        taskList.push(task);  // LIFO
        triggerUpload();
    }

    private void triggerUpload() {
        if (status == OssStatus.IDLE) { // idle -> uploading
            // This branch is reached only from complete() after the last task. enqueue has always
            // just added a task, so the list is never empty there.
            if (CollectionUtils.isEmpty(taskList)) {
                status = OssStatus.IDLE;
                EventBus.getDefault().post(new UploadCompleteEvent()); //upload complete
            } else {
                try {
                    OssTask task = taskList.pop();
                    status = OssStatus.UPLOADING; //uploading
                    executorService.execute(task);
                } catch (Exception e) {
                    status = OssStatus.IDLE;
                }
            }
        }
    }

    public void progress(String path, long currentSize, long totalSize) {
        // Counts only the tasks still waiting, not the one sending these bytes.
        remainTaskCount = CollectionUtils.size(taskList);
        this.path = path;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        UploadProgressEvent event = new UploadProgressEvent();
        EventBus.getDefault().post(event);
    }

    // this task completed,upload next task
    public synchronized void complete() {
        // Must come before triggerUpload, which starts a task only when the status is IDLE.
        status = OssStatus.IDLE;
        triggerUpload();
    }
}
