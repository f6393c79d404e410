/*
 * Gson fills these public fields from the reply. ApiHelper turns any response whose isSuccessful
 * is false into a ServerException carrying its code and message.
 */
package com.normedex.network.beans;

/**
 * 服务器应答的统一格式：code 为0表示成功，data 为业务数据
 */
public class BaseResponse<T> {
    public static final int CODE_SUCCESS = 0;

    public int code;
    public String message;
    public T data;

    public boolean isSuccessful() {
        return code == CODE_SUCCESS;
    }

    /**
     * 失败时给用户看的文字
     */
    public String toErrorString() {
        if (message == null || message.length() == 0) {
            return "请求失败(" + code + ")";
        }
        return message + "(" + code + ")";
    }
}
