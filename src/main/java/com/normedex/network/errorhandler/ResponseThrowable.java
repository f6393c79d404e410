/*
 * ApiHelper passes every failed request through of, which tests the exception types in order and
 * returns the first match. Server errors keep their own code, while other failures get a negative
 * local code and a message for the user.
 */
package com.normedex.network.errorhandler;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * 请求失败交给调用方的异常：服务器错误保留服务器的 code 和 message，
 * 其他失败给本地错误码（负数，不与服务器错误码重复）和可读的提示
 */
public class ResponseThrowable extends Exception {

    //未知错误
    public static final int ERROR_UNKNOWN = -1;
    //数据解析错误
    public static final int ERROR_PARSE = -2;
    //网络连接失败
    public static final int ERROR_NETWORK = -3;
    //HTTP 状态码错误
    public static final int ERROR_HTTP = -4;
    //证书错误
    public static final int ERROR_SSL = -5;
    //连接超时
    public static final int ERROR_TIMEOUT = -6;

    public int errorCode;
    /**
     * This shadows Throwable's message, and getMessage and toString read this field.
     */
    public String message;

    public ResponseThrowable(Throwable cause, int errorCode, String message) {
        super(message, cause);
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * 把任意异常转成 ResponseThrowable
     */
    public static ResponseThrowable of(Throwable e) {
        // Returned as is, so a handler that throws one keeps its code and message.
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            return new ResponseThrowable(e, serverException.code, serverException.message);
        }
        // For example, status 404 gives ERROR_HTTP with 404 in the message.
        if (e instanceof HttpException) {
            return new ResponseThrowable(e, ERROR_HTTP, "服务器错误(HTTP " + ((HttpException) e).code() + ")");
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return new ResponseThrowable(e, ERROR_PARSE, "数据解析错误");
        }
        // SocketTimeoutException, ConnectException, UnknownHostException, SSLException and
        // MalformedJsonException are all IOExceptions, so each must be tested before the
        // IOException branch.
        if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, ERROR_TIMEOUT, "网络连接超时，请稍后重试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseThrowable(e, ERROR_NETWORK, "网络连接失败，请检查网络");
        }
        if (e instanceof SSLException) {
            return new ResponseThrowable(e, ERROR_SSL, "证书验证失败");
        }
        if (e instanceof IOException) {
            return new ResponseThrowable(e, ERROR_NETWORK, "网络错误，请稍后重试");
        }
        // Anything else ends up here, including a non-IO RuntimeException thrown by a handler.
        return new ResponseThrowable(e, ERROR_UNKNOWN, "未知错误");
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * 直接给用户看的文字
     */
    @Override
    public String toString() {
        // A null or empty message falls back to a text with the code in parentheses, for example
        // -1 for ERROR_UNKNOWN.
        if (message == null || message.length() == 0) {
            return "请求失败(" + errorCode + ")";
        }
        return message;
    }
}
