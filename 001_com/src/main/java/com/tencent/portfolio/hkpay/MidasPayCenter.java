/*
 * Keeps one shared set of Midas payment SDK parameters and uses it to start subscription payments.
 * initMidasEnv first calls initPayParams, which fills the account and session fields from the
 * login module: login type 10 takes the QQ values and any other type takes the WeChat values. If a
 * user is logged in, it then starts the SDK with a month request built from those fields.
 * startSubscribe works out the offer id and service code again from the current login on each
 * call, while startSubscribeByStruct takes them from a MidasPayStruct. Both copy openId, openKey
 * and the session fields, which stay empty strings until initMidasEnv runs while a user is logged
 * in.
 */
package com.tencent.portfolio.hkpay;

import android.app.Activity;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;
import com.tencent.portfolio.pay.R;

/**
 * 类名 MidasPayCenter
 * 功能：米大师支付SDK初始化封装类
 **/
public class MidasPayCenter {

    /**
     * Cached by initPayParams on each logged-in init; getOfferId and getServiceCode return these
     * only when no user is logged in, so before any init they return "".
     */
    private String offerId = "";
    private String serviceCode = "";
    // 微信透传登录时外部设置的offerId
    private String altOfferId;
    // qq透传登录时外部设置的offerId
    private String offerIdOverride;
    //
    private String sessionId = "";
    private String sessionType = "";
    private String subscribeChannel = "";

    /**
     * Copied into every request this class builds; only initPayParams writes them, so a later
     * login does not refresh them until initMidasEnv runs again.
     */
    private String openId = "";
    private String openKey = "";

    /**
     * Starts at 1000, the same value as service type 1000 in the resolvers below; this class only
     * stores it through getPayMode and setPayMode.
     */
    private int payMode = 1000;

    private MidasPayCenter() {
    }

    /**
     * The holder class is loaded on the first getInstance call, and the JVM runs its initializer
     * once, so every caller gets the same object.
     */
    private static class SingletonHolder {
        private static MidasPayCenter instance = new MidasPayCenter();
    }

    public static MidasPayCenter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 初始化米大师SDK
     */
    public void initMidasEnv(int serviceType) {
        QLog.d("MidasPayCenter", "米大师支付SDK初始化:initMidasEnv: ");
        // Must come before initMonthlyPay, because the month request copies offerId, openId,
        // openKey and the session fields that this call sets.
        initPayParams(serviceType);
        LoginComponent loginInterface = ModuleManager.getModule(LoginComponent.class);
        if (loginInterface != null) {
            // When no login module is found or no user is logged in, the SDK is not initialized
            // and the fields keep their earlier values.
            if (loginInterface.isLoggedIn()) {
                initMonthlyPay();
            }
        }
    }

    /**
     * APMidasSubscribeRequest
     * 按业务类型发起订阅支付
     */
    public void startSubscribe(Activity context, IAPMidasPayCallBack callback, String productId, int serviceType) {
        APMidasSubscribeRequest request = new APMidasSubscribeRequest();
        request.productId = productId;
        // The offer id and service code are resolved from the login state at call time rather than
        // from the cached fields; only when logged out do the cached values from the last init
        // apply.
        request.offerId = getOfferId(serviceType);
        request.serviceCode = getServiceCode(serviceType);
        request.serviceName = getServiceName(serviceType);
        request.openId = openId;
        request.openKey = openKey;
        request.sessionId = sessionId;
        request.sessionType = sessionType;
        // zoneId, pf and pfKey are fixed literals, the same ones used in startSubscribeByStruct
        // and in the month request.
        request.zoneId = "1";

        request.pf = "desktop_m_qq-2001-android-2011";
        request.pfKey = "pfKey";
        request.remark = null;

        request.resId = R.drawable.finance_detail_point_nomal;
        request.extendInfo.isShowNum = true;
        request.extendInfo.isShowListOtherNum = true;

        request.isCanChange = false;
        request.saveValue = "1";
        // The SDK reports the payment result through callback, not through a return value.
        APMidasPayAPI.launchPay(context, request, callback);
    }

    /**
     * 获取当前的支付模式
     *
     * @return
     */
    public int getPayMode() {
        return payMode;
    }

    /**
     * 设置当前的支付模式
     */
    public void setPayMode(int i) {
        // Accepts any int without a check.
        this.payMode = i;
    }

    /**
     * APMidasSubscribeRequest
     * 使用传入的支付参数发起订阅支付
     */
    public void startSubscribeByStruct(Activity context, IAPMidasPayCallBack callback, MidasPayStruct data) {
        APMidasSubscribeRequest request = new APMidasSubscribeRequest();
        request.productId = data.getProductId();
        // The struct's offer id and service code are passed on as they are, with no choice by
        // login type, so a null field in the struct reaches the request as null.
        request.offerId = data.getOfferId();
        request.serviceCode = data.getServiceCode();
        request.serviceName = data.getServiceName();
        // Account and session values still come from the last initPayParams, not from the struct.
        request.openId = openId;
        request.openKey = openKey;
        request.sessionId = sessionId;
        request.sessionType = sessionType;
        request.zoneId = "1";

        request.pf = "desktop_m_qq-2001-android-2011";
        request.pfKey = "pfKey";
        request.remark = null;

        request.resId = R.drawable.finance_detail_point_nomal;
        request.extendInfo.isShowNum = true;
        request.extendInfo.isShowListOtherNum = true;

        request.isCanChange = false;
        request.saveValue = "1";
        APMidasPayAPI.launchPay(context, request, callback);
    }

    /**
     * 设置微信透传登录时使用的offerID
     *
     * @param offerId
     */
    public void setAltOfferId(String offerId) {
        // Read by resolveHyOfferId only for service type 1001; passing null brings back
        // defaultOfferIdHy.
        this.altOfferId = offerId;
    }

    /**
     * 设置qq透传登录时使用的offerID
     *
     * @param offerId
     */
    public void setOfferIdOverride(String offerId) {
        // Read by resolveQqOfferId only for service type 1001; passing null brings back
        // defaultOfferIdQq.
        this.offerIdOverride = offerId;
    }

    /**
     * 根据登录方式获取支付参数
     */
    private void initPayParams(int serviceType) {
        LoginComponent loginInterface = ModuleManager.getModule(LoginComponent.class);
        if (loginInterface != null) {
            // If this check fails, nothing is written, so values from a previous login stay in
            // place.
            if (loginInterface.isLoggedIn()) {
                // 只有qq,wx两种透传登录方式
                if (loginInterface.getLoginType() == 10) {
                    // qq透传登录
                    offerId = resolveQqOfferId(serviceType);
                    serviceCode = resolveQqServiceCode(serviceType);
                    openId = loginInterface.getOpenId();
                    openKey = loginInterface.getAccessToken();
                    // The sessionId and sessionType literals tell the SDK which login channel the
                    // openKey access token belongs to.
                    sessionId = "openid";
                    sessionType = "kp_actoken";
                    subscribeChannel = "qqsubscribe";
                } else {
                    //微信透传登录
                    offerId = resolveHyOfferId(serviceType);
                    // Any login type other than 10 lands here, not only WeChat.
                    serviceCode = resolveHyServiceCode(serviceType);
                    openId = loginInterface.getOpenId();
                    openKey = loginInterface.getAccessToken();
                    sessionId = "hy_gameid";
                    sessionType = "wc_actoken";
                    subscribeChannel = "subscribe";
                }
            }
        }
    }

    /**
     * APMidasMonthRequest
     * 对应 开通连续包月/自动续费
     */
    private void initMonthlyPay() {
        APMidasMonthRequest request = new APMidasMonthRequest();
        request.offerId = offerId;
        request.openId = openId;
        request.openKey = openKey;
        request.sessionId = sessionId;
        request.sessionType = sessionType;
        request.pf = "desktop_m_qq-2001-android-2011";
        request.pfKey = "pfKey";
        request.reserv = "";
        // The environment and logging are set before init, so the SDK starts in the environment
        // that getMidasEnv picks.
        APMidasPayAPI.setEnv(getMidasEnv()); // test/release
        APMidasPayAPI.setLogEnable(true);
        APMidasPayAPI.init(JarEnv.sApplicationContext, request);
    }

    // qq透传登录渠道的offerId
    private String resolveQqOfferId(int serviceType) {
        String offerId = "";
        // For example, 1000 gives offerIdQq, 1001 gives offerIdOverride or defaultOfferIdQq when
        // that is null, and any other type gives "".
        switch (serviceType) {
            case 1000:
                offerId = PayNewConstants.offerIdQq;
                break;
            case 1001:
                // Only null falls back to the default; an empty override string is used as it is.
                if (offerIdOverride == null) {
                    offerId = PayNewConstants.defaultOfferIdQq;
                } else {
                    offerId = offerIdOverride;
                }
                break;
        }
        return offerId;
    }

    // 微信透传登录渠道的offerId
    private String resolveHyOfferId(int serviceType) {
        String offerId = "";
        // Same mapping as the QQ resolver, with the WeChat constants and altOfferId.
        switch (serviceType) {
            case 1000:
                offerId = PayNewConstants.offerIdHy;
                break;
            case 1001:
                if (altOfferId == null) {
                    offerId = PayNewConstants.defaultOfferIdHy;
                } else {
                    offerId = altOfferId;
                }
                break;
        }
        return offerId;
    }

    private String resolveQqServiceCode(int serviceType) {
        String servicecode = "";
        // 1000 maps to the QQ monthly code and 1001 to the shared test code; any other type gives
        // "".
        switch (serviceType) {
            case 1000:
                servicecode = PayNewConstants.monthlyCodeQq;
                break;
            case 1001:
                servicecode = PayNewConstants.testServiceCode;
                break;
        }
        return servicecode;
    }

    private String resolveHyServiceCode(int serviceType) {
        String servicecode = "";
        switch (serviceType) {
            case 1000:
                servicecode = PayNewConstants.monthlyCodeHy;
                break;
            case 1001:
                servicecode = PayNewConstants.testServiceCode;
                break;
        }
        return servicecode;
    }

    /**
     * 根据业务类型获取服务名称
     */
    public String getServiceName(int serviceType) {
        String name = "";
        // 1000 gives the Shanghai-Shenzhen monthly name and 1001 the HK personal name; other types
        // give "".
        switch (serviceType) {
            case 1000:
                name = PayNewConstants.shenzhenMonthlyName;
                break;
            case 1001:
                name = PayNewConstants.hkPersonalName;
                break;
        }
        return name;
    }

    public String getServiceCode(int serviceType) {
        // Follows the same branch as initPayParams but writes no fields.
        LoginComponent loginInterface = ModuleManager.getModule(LoginComponent.class);
        if (loginInterface != null) {
            if (loginInterface.isLoggedIn()) {
                // 只有qq,wx两种透传登录方式
                if (loginInterface.getLoginType() == 10) {
                    // qq透传登录
                    return resolveQqServiceCode(serviceType);
                } else {
                    //微信透传登录
                    return resolveHyServiceCode(serviceType);
                }
            }
        }
        // Used when no user is logged in, and returns whatever the last logged-in init cached, ""
        // if there was none.
        return serviceCode;
    }

    public String getOfferId(int serviceType) {
        LoginComponent loginInterface = ModuleManager.getModule(LoginComponent.class);
        if (loginInterface != null) {
            if (loginInterface.isLoggedIn()) {
                // 只有qq,wx两种透传登录方式
                if (loginInterface.getLoginType() == 10) {
                    // qq透传登录
                    return resolveQqOfferId(serviceType);
                } else {
                    //微信透传登录
                    return resolveHyOfferId(serviceType);
                }
            }
        }
        return offerId;
    }

    /**
     * 根据配置设置相应的米大师支付的环境
     */
    private String getMidasEnv() {
        String evn;
        // The release environment is used only when the configuration flag is set; in every other
        // case the SDK goes to test.
        if (PConfigurationCore.is_midas_release) {
            evn = "release";
        } else {
            evn = "test";
        }
        return evn;
    }
}
