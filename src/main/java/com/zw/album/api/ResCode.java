/*
 * Collects the integer result codes that a server response can carry in BaseResponse.code, grouped
 * by the ranges named in the comments. Basic codes run 1000 ~ 9999 and system codes 10000 ~ 19999;
 * account, baby relation, face scan, album, payment and order follow in steps of 10000, then
 * social and further codes. AlbumResponseHandler compares a response code against ER_1002 to send
 * the user to login.
 */
package com.zw.album.api;

/**
 * Holds only static final int fields, so each value is a compile-time constant that Java copies
 * into every class that reads it. Changing a number therefore needs those callers recompiled, and
 * the numbers must stay equal to what the server sends. Each ER_ name spells out its own value, so
 * ER_30020 is 30020, and a new code should follow that pattern and fall inside its group's range.
 */
public class ResCode {
    /**
     * 0 lies below every listed error range, so success cannot collide with an error code;
     * CODE_ERR_UNKNOWN, 9999, sits at the top of the basic range rather than in the system range
     * that holds ER_10000.
     */
    public static final int CODE_OK = 0;

    /**
     * 未知错误
     */
    public static final int CODE_ERR_UNKNOWN = 9999;

    // 基础信息错误码    1000 ~ 9999

    /**
     * 缺少请求参数
     */
    public static final int ER_1000 = 1000;
    /**
     * 缺少Header
     */
    public static final int ER_1001 = 1001;
    /**
     * 当前用户未登录
     */
    public static final int ER_1002 = 1002;
    /**
     * 当前用户暂未开通该模块功能, 开通方式为: 1.注册登录成功, 2.关注公众号, 3.通过微信登录 4.通过手机号登录
     */
    public static final int ER_1003 = 1003;


    // 系统级错误码    10000 ~ 19999

    /**
     * 系统级错误, 未知错误
     */
    public static final int ER_10000 = 10000;
    //事务异常
    public static final int ER_10001 = 10001;
    //Http 方法错误
    public static final int ER_10002 = 10002;
    //服务器内部错误
    public static final int ER_10003 = 10003;
    //签名错误
    public static final int ER_10004 = 10004;
    //第三方接口错误
    public static final int ER_10005 = 10005;

    /**
     * 设备不正确
     */
    public static final int ER_10010 = 10010;
    /**
     * OSS签名错误
     */
    public static final int ER_10011 = 10011;
    /**
     * 配置参数缺失
     */
    public static final int ER_10012 = 10012;
    /**
     * 应用版本号过低, 不支持平台方服务
     */
    public static final int ER_10013 = 10013;
    /**
     * 非法访问
     */
    public static final int ER_10014 = 10014;
    /**
     * .上传文件失败
     */
    public static final int ER_10015 = 10015;
    /**
     * .请求限流
     */
    public static final int ER_10016 = 10016;
    /**
     * .数据源为空
     */
    public static final int ER_10017 = 10017;

    /**
     * Redis 锁获取锁冲突
     */
    public static final int ER_10020 = 10020;

    /**
     * gateway验签失败
     */
    public static final int ER_10021 = 10021;


    /**
     * 网关失效
     */
    public static final int ER_10022 = 10022;

    /**
     * 动态秘钥失效
     */
    public static final int ER_10023 = 10023;
    /**
     * 服务器时间异常
     */
    public static final int ER_10024 = 10024;

    /**
     * 客户端加密错误（加解密错误）
     */
    public static final int ER_10025 = 10025;


    /**
     * 请求参数数据为空
     */
    public static final int ER_10026 = 10026;



    /**
     * Gateway的Http error， 接口不存在
     */
    public static final int ER_10030 = 10030;

    // 账户级错误码   20000 ~ 29999
    /**
     * 数据不存在
     */
    public static final int ER_20000 = 20000;
    /**
     * 当前账户名已存在
     */
    public static final int ER_20010 = 20010;


    // 宝宝关系级错误码   30000 ~ 39999

    /**
     * 关系数据不存在
     */
    public static final int ER_30000 = 30000;

    /**
     * 别名不可以为空
     */
    public static final int ER_30010 = 30010;
    /**
     * 重复的别名称呼，请输入新的别名称呼
     */
    public static final int ER_30020 = 30020;
    /**
     * 产品交付中， 请在产品交付后再添加
     */
    public static final int ER_30021 = 30021;
    /**
     * 关系数已达到上限
     */
    public static final int ER_30022 = 30022;
    /**
     * 家人申请数已太多
     */
    public static final int ER_30023 = 30023;
    /**
     * 抱歉，当前管理员未为你添加宝宝
     */
    public static final int ER_30024 = 30024;
    /**
     * 该宝宝与其他家庭成员已有关系，无法关联
     */
    public static final int ER_30030 = 30030;
    /**
     * 该宝宝不是支付人的关系，无法关联
     */
    public static final int ER_30031 = 30031;
    /**
     * 该宝宝与自己已有关系，无法关联
     */
    public static final int ER_30032 = 30032;
    /**
     * 您已存在该关系的申请，请耐心等待管理员同意
     */
    public static final int ER_30033 = 30033;


    // 刷脸级错误码   40000 ~ 49999

    /**
     * .业务排重执行后置方法异常
     */
    public static final int ER_40000 = 40000;
    /**
     * 此关系宝宝无效
     */
    public static final int ER_40001 = 40001;
    /**
     * 此刷脸宝宝您无权刷脸
     */
    public static final int ER_40002 = 40002;
    /**
     * 此试卷无权刷脸
     */
    public static final int ER_40003 = 40003;
    /**
     * 当前记录没有人脸
     */
    public static final int ER_40004 = 40004;
    /**
     * 体模宝宝，不允许刷脸
     */
    public static final int ER_40010 = 40010;
    /**
     * 未获取到刷脸宝宝，请点击左上角更换宝宝重试
     */
    public static final int ER_40030 = 40030;
    /**
     * 刷脸宝宝不存在，请点击左上角更换宝宝重试
     */
    public static final int ER_40031 = 40031;


    // 影集级错误码 50000 ~ 59999
    /**
     * .没有影集记录
     */
    public static final int ER_50000 = 50000;


    // 支付级错误码 60000 ~ 69999
    /**
     * .支付类错误请求   通知
     */
    public static final int ER_60000 = 60000;


    // 订单级错误码  70000 ~ 79999
    /**
     * .用户不满足购买条件
     */
    public static final int ER_70000 = 70000;
    /**
     * 订单支付类型错误
     */
    public static final int ER_70001 = 70001;
    /**
     * 禁止添加订单宝宝
     */
    public static final int ER_70002 = 70002;
    /**
     * 您名下微信昵称为
     */
    public static final int ER_70010 = 70010;
    /**
     * 您名下没有能交付影集的关系宝宝
     */
    public static final int ER_70011 = 70011;
    /**
     * 订单关系解析后数量异常
     */
    public static final int ER_70012 = 70012;
    /**
     * 当前电话只能支付自己名下微信昵称为
     */
    public static final int ER_70013 = 70013;
    /**
     * 当前电话只能支付自己名下的宝宝
     */
    public static final int ER_70014 = 70014;
    /**
     * 当前电话代支付异常，请联系管理员处理
     */
    public static final int ER_70015 = 70015;


    /**
     * 社交
     */
    //发起人不存在
    public static final int ER_80000 = 80000;
    /**
     * ER_80000 and ER_80001 form the social group starting at 80000; ER_90000 and ER_90010 after
     * them start another group whose range the comments leave open, so a new code there should
     * stay above 90000 and clear of every earlier range.
     */
    public static final int ER_80001 = 80001;

    /**
     * 没有订单信息
     */
    public static final int ER_90000 = 90000;
    /**
     * 币的明细错误
     */
    public static final int ER_90010 = 90010;
}
