/*
 * Rewrites every outgoing OkHttp request before it proceeds down the chain. SignUtils.getSign adds
 * a timeStamp query parameter and returns a digest, which is appended as the sign parameter. A
 * copy of the request then gets the signed URL plus headers for auth token, device, app version,
 * channel and date. Every per-request value comes from the INetWorkConfig passed to the
 * constructor.
 */
package com.normedex.network.interceptor;

import android.net.Uri;
import android.os.Build;

import com.normedex.network.base.INetWorkConfig;
import com.normedex.network.utils.SignUtils;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestInterceptor implements Interceptor {
    private INetWorkConfig iNetWorkRequiredInfo;

    public HttpRequestInterceptor(INetWorkConfig iNetWorkRequiredInfo) {
        this.iNetWorkRequiredInfo = iNetWorkRequiredInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Uri.Builder builder = Uri.parse(chain.request().url().toString()).buildUpon();
        // Java evaluates getSign before appendQueryParameter runs, so timeStamp is appended first
        // and sign last; the digest covers the original URL's parameters plus timeStamp, never
        // sign itself.
        builder.appendQueryParameter("sign", SignUtils.getSign(chain.request(), builder));

        final Uri uri = builder.build();

        final Request.Builder requestBuilder  = chain.request().newBuilder();
        requestBuilder.url(uri.toString());

        //auth_token
        String authToken = iNetWorkRequiredInfo.getAuthToken();
        // A null or empty token adds no header, so requests made with no logged-in user carry no
        // authToken.
        if (authToken != null && authToken.length() > 0) {
            requestBuilder.header("authToken",authToken);
        }


        //stat_id
        requestBuilder.header("stat_id", iNetWorkRequiredInfo.getStatId());

        //原厂商
        requestBuilder.header("brand", Build.BRAND);
        //手机型号
        requestBuilder.header("model", Build.MODEL);
        //制造商
        requestBuilder.header("manufacturer", Build.MANUFACTURER);
        //操作系统
        requestBuilder.header("os", "android");

        //本地版本号
        requestBuilder.header("appVersionName", iNetWorkRequiredInfo.getAppVersionName());
        //当前版本号
        requestBuilder.header("appVersionCode", iNetWorkRequiredInfo.getAppVersionCode());
        //数据的原始来源
        requestBuilder.header("source", "source");
        requestBuilder.header("channel",iNetWorkRequiredInfo.getChannel());

        String dateStr = Calendar.getInstance().getTime().toString();
        requestBuilder.header("Date",dateStr);

        Request request = requestBuilder.build();

        return chain.proceed(request);
    }

}
