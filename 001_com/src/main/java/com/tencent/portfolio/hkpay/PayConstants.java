package com.tencent.portfolio.hkpay;

/**
 * 类名:PayConstants
 * 功能：存放网络请求需要的path
 */
public class PayConstants {

    /**
     * 获取验证码
     * /cgi/cgi-bin/level2/vip/code?phone=XXXXXXXXXXX
     */
    public static String codePathFormat = "/cgi/cgi-bin/level2/vip/code?phone=%s";

    /**
     * 绑定手机号
     * /cgi/cgi-bin/level2/vip/bind?phone=XXXXXXXXXXX&code=XXXXXX
     */
    public static String bindPathFormat = "/cgi/cgi-bin/level2/vip/bind?phone=%s&code=%s";

    /**
     * 设备状态
     * /cgi/cgi-bin/level2/vip/device?device=1|0&market=hs&timestamp=XXXXXXXXXXXX
     */
    public static String deviceOnPathFormat = "/cgi/cgi-bin/level2/vip/device?device=1&market=hs&timestamp=%s";
    /**
     * The timestamp is filled in by String.format; only the device flag differs from
     * deviceOnPathFormat.
     */
    public static String deviceOffPathFormat = "/cgi/cgi-bin/level2/vip/device?device=0&market=hs&timestamp=%s";

    /***
     * 获取权益信息
     * /cgi/cgi-bin/level2/vip/right
     */
    public static String rightPath = "/cgi/cgi-bin/level2/vip/right";
}
