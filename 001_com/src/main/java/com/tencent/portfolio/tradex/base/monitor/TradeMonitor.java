/*
 * Builds analytics events and sends them through BeaconReport. Each report method starts from
 * newEvent, may add broker fields through brokerParams or brokerInfoParams, adds its own metric,
 * and hands the builder to sendEvent. Broker fields come from TradeMiddleCenter lookups, with
 * fixed defaults when no broker matches. Nothing is cached, so the login component and broker data
 * are looked up again on every call.
 */
package com.tencent.portfolio.tradex.base.monitor;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.portfolio.tradex.middleware.common.TradeMiddleCenter;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.util.TradeURL;
import com.tencent.portfolio.tradex.util.TradeUtil;

import java.util.HashMap;

/**
 * Static helpers that build and send analytics events; every event carries the login open id as
 * "openid".
 */
public class TradeMonitor {
    /**
     * Looks up the login component on each call, so the open id is whatever is current when the
     * event is created. The builder is returned unsent: callers chain withParams and then pass it
     * to sendEvent.
     */
    public static BeaconEvent.Builder newEvent(String code) {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        return BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withParams("openid", loginComponent.getOpenId())
                .withCode(code);
    }

    /**
     * Adds the five broker fields that brokerParams produces: broker_id, broker_name,
     * broker_appid, trade_url and broker_domain.
     */
    public static BeaconEvent.Builder newBrokerEvent(String code, String info) {
        // 第二个参数可以是券商ID或者urlString
        return newEvent(code).withParams(brokerParams(info));
    }

    public static void sendEvent(BeaconEvent.Builder builder) {
        BeaconEvent event = builder.build();
        BeaconReport.getInstance().report(event);
    }

    /**
     * Treats info as a broker ID when TradeUtil.isBrokerId accepts it, and otherwise looks it up
     * by code. For an ID, trade_url stays the raw ID string. Otherwise trade_url becomes the
     * matched broker's mWebViewUrl, or the fixed fallback address when no broker matches.
     */
    private static HashMap<String, String> brokerParams(String info) {
        BrokerInfoData brokerInfoData;
        String brokerURL = info;
        if (TradeUtil.isBrokerId(info)) {
            // 第二个参数可以是券商ID
            brokerInfoData = TradeMiddleCenter.getInstance().findBrokerById(info);
        } else {
            // 也可以是urlString
            brokerInfoData = TradeMiddleCenter.getInstance().findBrokerByCode(info);
            if (brokerInfoData != null) {
                brokerURL = brokerInfoData.mWebViewUrl;
            } else {
                brokerURL = "https://www.xxxxx.com";
            }
        }

        // The ID, name and app id are then looked up again from the broker's ID. Passing an empty
        // string yields the default values.
        HashMap<String, String> params;
        if (brokerInfoData != null) {
            params = brokerInfoParams(brokerInfoData.mBrokerID);
        } else {
            params = brokerInfoParams("");
        }

        params.put("trade_url", brokerURL);
        params.put("broker_domain", TradeURL.getHost2(brokerURL));

        return params;
    }

    /**
     * Falls back to ID "00000", name 未知券商 and app id "0" when brokerId is null or empty, or when
     * findBrokerByCode finds nothing. The three keys are always present in the returned map.
     */
    private static HashMap<String, String> brokerInfoParams(String brokerId) {
        BrokerInfoData brokerInfoData = null;
        String brokerID = "00000";
        String brokerName = "未知券商";
        String brokerAppid = "0";

        if (!TextUtils.isEmpty(brokerId)) {
            brokerInfoData = TradeMiddleCenter.getInstance().findBrokerByCode(brokerId);
            if (brokerInfoData != null) {
                brokerID = brokerInfoData.mBrokerID;
                brokerName = brokerInfoData.mBrokerName;
                brokerAppid = brokerInfoData.mContainerAppId;
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("broker_id", brokerID);
        params.put("broker_name", brokerName);
        params.put("broker_appid", brokerAppid);

        return params;
    }

    public static void reportCost(String code, long cost) {
        // cost is added as its decimal string, so 1500 becomes "1500".
        BeaconEvent.Builder builder = newEvent(code)
                .withParams("cost", ""+cost);
        sendEvent(builder);
    }

    public static void reportBrokerCost(String code, String brokerInfo, long cost) {
        // Unlike the other broker reports, this adds only broker_id, broker_name and broker_appid,
        // so trade_url and broker_domain are absent. brokerInfo is passed straight to
        // findBrokerByCode.
        BeaconEvent.Builder builder = newEvent(code)
                .withParams(brokerInfoParams(brokerInfo))
                .withParams("cost", ""+cost);
        sendEvent(builder);
    }

    public static void reportSize(String code, String brokerInfo, String size) {
        BeaconEvent.Builder builder = newBrokerEvent(code, brokerInfo)
                .withParams("size", size);
        sendEvent(builder);
    }

    public static void reportH5Version(String code, String brokerInfo, String h5Version) {
        BeaconEvent.Builder builder = newBrokerEvent(code, brokerInfo)
                .withParams("broker_h5_version", h5Version);
        sendEvent(builder);
    }

    public static void reportError(String code, String brokerInfo, String errCode, String errDesc) {
        // url carries brokerInfo exactly as passed in, while trade_url from brokerParams may hold
        // the resolved web view URL.
        BeaconEvent.Builder builder = newBrokerEvent(code, brokerInfo)
                .withParams("err_code", errCode)
                .withParams("url", brokerInfo)
                .withParams("err_desc", errDesc);
        sendEvent(builder);
    }

    public static void reportAction(String code, String brokerInfo, String action) {
        BeaconEvent.Builder builder = newBrokerEvent(code, brokerInfo)
                .withParams("action", action);
        sendEvent(builder);
    }

    public static void reportEvent(String code) {
        BeaconEvent.Builder builder = newEvent(code);
        sendEvent(builder);
    }

    @Deprecated
    public static void reportEventWithParams(String code, HashMap<String, String> params) {
        BeaconEvent.Builder builder = newEvent(code).withParams(params);
        sendEvent(builder);
    }
}
