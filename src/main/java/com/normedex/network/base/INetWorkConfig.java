/*
 * The application implements this and passes it to NetWorkApi.initInner, which reads escapeSign
 * and getESCSignKey at that point and isDebug when it builds the HTTP client.
 */
package com.normedex.network.base;

/**
 * 网络层需要由应用提供的信息：请求头内容、签名密钥、服务器环境与调试开关
 */
public interface INetWorkConfig {

    /**
     * 服务器环境
     */
    enum Host {
        //测试服
        Test,
        //正式服
        ZeroWidth
    }

    //登录令牌，未登录时为空
    String getAuthToken();

    String getAppVersionName();

    //统计SDK的设备id
    String getStatId();

    String getAppVersionCode();

    //请求签名的密钥
    String getESCSignKey();

    String getChannel();

    Host host();

    //为true时不注册签名密钥
    boolean escapeSign();

    //为true时打印请求日志
    boolean isDebug();
}
