/*
 * Constant Midas parameters: the default offer ids for service type 1001, the market service
 * codes, the service names, and the monthly codes and offer ids for type 1000. MidasPayCenter
 * reads the package-private ones by login channel.
 */
package com.tencent.portfolio.hkpay;

/**
 * PayNewConstants
 * 米大师支付SDK内的相关参数
 */
public class PayNewConstants {
    public static String defaultOfferIdQq = "1450012839";
    public static String defaultOfferIdHy = "1450012946";
    public static String hsServiceCode = "HSLV2"; // 沪深
    public static String hkServiceCode = "HKLV2"; // 港股

    static String shenzhenMonthlyName = "沪深level2包月";
    static String hkPersonalName = "港股level2个人服务版";
    static String monthlyCodeQq = "MON1071"; // qq透传登录的包月业务代码
    static String monthlyCodeHy = "MON1072"; // 微信透传登录的包月业务代码
    static String testServiceCode = "TEST"; // 公用的测试ServiceCode

    static String offerIdQq = "1450017323"; // qq透传登录的offerid
    static String offerIdHy = "1450017324"; // 微信透传登录的offerid

}
