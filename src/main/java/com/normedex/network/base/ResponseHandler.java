package com.normedex.network.base;

/**
 * 统一处理服务器的每个应答，在交给调用方之前执行；
 * 抛出的异常会作为请求失败交给调用方
 */
public interface ResponseHandler {
    /**
     * @return true 表示应答已处理完，不再交给后面注册的处理器
     */
    boolean handler(Object response) throws Exception;
}
