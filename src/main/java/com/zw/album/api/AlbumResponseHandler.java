/*
 * When a decoded BaseResponse carries ER_1002, opens LoginActivity and throws a ServerException
 * with that code and the server message; every other response returns false.
 */
package com.zw.album.api;

import com.normedex.network.base.ResponseHandler;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ServerException;
import com.zw.album.app.ZWApplication;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.views.account.LoginActivity;

public class AlbumResponseHandler implements ResponseHandler {
    @Override
    public boolean handler(Object response) throws Exception {
        if (response instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) response;
            if (baseResponse.code == ResCode.ER_1002) {

                // The launch must come before the throw, since the exception ends the method.
                ActivityLaunchUtils.launch(ZWApplication.getInstance(), LoginActivity.class);

                throw new ServerException(ResCode.ER_1002, baseResponse.message);
            }
        }


        return false;
    }
}
