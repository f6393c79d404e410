/*
 * Receives the outcome of one avatar upload: the object URL on success, or a failure notice.
 */
package com.zw.album.common.uploader.avatar;

public interface OssAvatarTaskListener {
    String onSuccess(String ossUrl);

    void onFailure();
}
