/*
 * NetWorkApi.initInner registers one that reads INetWorkConfig.getESCSignKey.
 */
package com.normedex.network.base;

/**
 * 提供请求签名用的密钥，见 SignUtils
 */
public interface SignKeyProvider {
    String getSignKey();
}
