package com.tencent.portfolio.hkpay;

import com.tencent.domain.DomainManager;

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

    // The HK level-2 purchase requests below. Their paths follow the vip paths above and are
    // guesses (the server's own are not in the tree); the host is the level-2 data domain, whose
    // table already picks the release or test host, so both forms of each URL are the same.
    /** 商品列表，%s 为渠道码 */
    public static final String PRODUCT_RELEASE_URL = DomainManager.INSTANCE.getLevel2DataServer() + "/cgi/cgi-bin/level2/vip/product?pf=%s";
    public static final String PRODUCT_TEST_URL = PRODUCT_RELEASE_URL;
    /** 购买资格校验，%s 为商品id */
    public static final String PRODUCT_PROMISSION_RELEASE_URL = DomainManager.INSTANCE.getLevel2DataServer() + "/cgi/cgi-bin/level2/vip/permission?product_id=%s";
    public static final String PRODUCT_PROMISSION_TEST_URL = PRODUCT_PROMISSION_RELEASE_URL;
    /** 支付渠道码，%s 为商品id */
    public static final String PF_CODE_RELEASE_URL = DomainManager.INSTANCE.getLevel2DataServer() + "/cgi/cgi-bin/level2/vip/pf?product_id=%s";
    public static final String PF_CODE_TEST_URL = PF_CODE_RELEASE_URL;
    /** 用户有效期，%s 为 1 或 0 */
    public static final String USER_VALIDITY_RELEASE_URL = DomainManager.INSTANCE.getLevel2DataServer() + "/cgi/cgi-bin/level2/vip/validity?product=%s";
    public static final String USER_VALIDITY_TEST_URL = USER_VALIDITY_RELEASE_URL;
    /** 支付后的商品校验（post product_id） */
    public static String checkProductPath = "/cgi/cgi-bin/level2/vip/check";
    /** 领取免费体验 */
    public static String receiveGiftPath = "/cgi/cgi-bin/level2/vip/gift";

    /** The server's code for a user who may not buy the product; its message is shown as is (guessed value). */
    public static final int KEY_PROMISSSION_FAILED_CODE = -2;
    /** The order result of a purchase that did not go through (the order page takes 0 as success). */
    public static final int PAY_RESULT_VAL = 1;
    /** The server's code for a gift request from a user with no bound phone (guessed value). */
    public static final int ERROR_CODE_NEED_BIND_PHONE = -3;
}
