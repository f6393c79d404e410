/*
 * Thrown by ApiHelper.checkResponse for an unsuccessful BaseResponse; ResponseThrowable.of copies
 * its code and message.
 */
package com.normedex.network.errorhandler;

/**
 * 服务器返回的业务错误（code 不为0）
 */
public class ServerException extends RuntimeException {
    public int code;
    public String message;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
