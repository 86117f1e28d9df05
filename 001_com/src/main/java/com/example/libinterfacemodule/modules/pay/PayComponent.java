package com.example.libinterfacemodule.modules.pay;

import com.example.libinterfacemodule.IComponent;
import com.tencent.portfolio.hkpay.requestcallback.GetUserValidPeriodReqCallback;

/**
 * Pay component contract. It redeclares init from IComponent and adds checks for paid-user status
 * and validity period.
 */
public interface PayComponent extends IComponent {
    boolean isHkPayEnabled();

    @Override
    void init();

    /**
     * 是否有付费用户权限
     */
    boolean isUserValid();

    /**
     * 是否满足付费功能使用
     */
    boolean isPaySupported();

    /**
     * 静默请求有效期
     * @param callback 请求回调
     */
    void requestValidPeriodSilently(GetUserValidPeriodReqCallback callback);

    /**
     * 请求有效期
     * @param callback 请求回调
     */
    void requestValidPeriod(GetUserValidPeriodReqCallback callback);

    /**
     * 是否曾购买过有效时段
     */
    boolean hasPaidPeriod();

    /** Whether HK Level-2 quotes are enabled for the user. */
    boolean a();

    /** Whether HS Level-2 quotes are enabled for the user. */
    boolean b();

    /** Whether HS Level-2 is being provisioned. */
    boolean c();

    /** Whether HK Level-2 is being provisioned. */
    boolean d();
}
