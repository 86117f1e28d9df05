/*
 * Wraps the ad SDK in one app-wide instance that initializes the SDK, loads ads and reports ad
 * events. Loading takes two asynchronous steps: loadAd asks the SDK for device info, and the
 * device callback adds app, network and login data and sends the request. The shared
 * responseListener then finds each caller in pendingListeners by session. The SDK holds listeners
 * only through WeakReference, so this class keeps strong references in fields until the callbacks
 * run. Click, exposure and negative-feedback handling each parse the ad's JSON string back into an
 * ad object first.
 */
package com.tencent.portfolio.shdynamic.adapter.ams;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.ad.tangram.AdBuilder;
import com.tencent.ad.tangram.AdManager;
import com.tencent.ad.tangram.adapter.AdBrowserAdapter;
import com.tencent.ad.tangram.device.AdDeviceInfo;
import com.tencent.ad.tangram.json.AdJSON;
import com.tencent.ad.tangram.loader.AdLoader;
import com.tencent.ad.tangram.protocol.qq_ad_get;
import com.tencent.ad.tangram.util.AdClickUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.utils.ValueUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SdAMSManager {

    /**
     * Held strongly here because initAdSdk hands the SDK only a WeakReference to it; the single
     * instance keeps it reachable.
     */
    private AdBrowserAdapter browserAdapter;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile SdAMSManager instance;

    /**
     * Device-info listeners waiting for their onCreated call; a synchronized set, so adding in
     * loadAd and removing in onCreated can happen on different threads.
     */
    private final Set<AdDeviceInfo.Listener> pendingDeviceListeners = Collections.synchronizedSet(new HashSet<AdDeviceInfo.Listener>());

    /**
     * browserAdapter must be assigned before initAdSdk runs, because initAdSdk passes it to the
     * SDK; swapping the two lines would register a reference to null.
     */
    private SdAMSManager(Context context) {
        browserAdapter = new SdAMSBrowserAdapter();
        initAdSdk(context);
    }

    /**
     * Only the first call's context builds the instance and initializes the SDK; the context
     * passed on later calls is ignored here.
     */
    public static SdAMSManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SdAMSManager.class) {
                if (instance == null) {
                    instance = new SdAMSManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Calling it again passes the new context to the SDK and registers the same browserAdapter
     * again.
     */
    public void initAdSdk(Context context) {
        AdManager.INSTANCE.initialize(new WeakReference<Context>(context));
        AdManager.INSTANCE.setBrowserAdapter(new WeakReference<>(browserAdapter));
    }

    public void loadAd(final Context context, final String posId, final int adCount, final String gdt_cookie, final OnLoadAdListener listener) {
        // The SDK gets only a WeakReference to the listener; pendingDeviceListeners keeps it
        // reachable until onCreated runs.
        AdDeviceInfo.Listener deviceListener = new AdDeviceInfo.Listener() {

            @Override
            public void onCreated(qq_ad_get.QQAdGet.DeviceInfo device_info) {
                // Removed first, so the listener is released even if requestAd throws below.
                pendingDeviceListeners.remove(this);
                try {
                    // Any exception from filling the device info or building and starting the
                    // request becomes onLoadAdFail; a successful response arrives later through
                    // responseListener.
                    requestAd(fillDeviceInfo(device_info, context), posId, adCount, gdt_cookie, listener);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onLoadAdFail();
                    }
                }
            }
        };
        pendingDeviceListeners.add(deviceListener);
        AdDeviceInfo.createAsync(new WeakReference<Context>(context), new WeakReference<AdDeviceInfo.Listener>(deviceListener));
    }

    /**
     * Maps the network type name to a number without regard to case: "wifi" or "WIFI" gives 1,
     * "3G" gives 3, and any other name gives 0.
     */
    private int getNetworkType(Context context) {
        String conn = NetworkUtil.getNetworkTypeName(context);
        if (conn.equalsIgnoreCase("WIFI")){
            return 1;
        } else if (conn.equalsIgnoreCase("2G")) {
            return 2;
        } else if (conn.equalsIgnoreCase("3G")) {
            return 3;
        } else if (conn.equalsIgnoreCase("4G")) {
            return 4;
        }

        return 0;
    }

    /**
     * Completes the device info created by the SDK in place and returns that same object; the
     * connection type comes from getNetworkType and the location is an empty Location.
     */
    private qq_ad_get.QQAdGet.DeviceInfo fillDeviceInfo(qq_ad_get.QQAdGet.DeviceInfo device_info, Context context) {
        device_info.qq_ver = PConfigurationCore.sAppVersion;
        device_info.app_version_id = 0x221;
        device_info.location = new qq_ad_get.QQAdGet.DeviceInfo.Location();
        device_info.is_googleplay_version = false;
        device_info.conn = getNetworkType(context);
        device_info.os_type = 2;
        return device_info;
    }

    /**
     * Copies the open id and app id of the current login into one of two field pairs, chosen by
     * login type; any other type leaves the user info empty. The first kind's app id is parsed to
     * a number, the second is kept as a string.
     */
    private qq_ad_get.QQAdGet.UserInfo buildUserInfo() {
        qq_ad_get.QQAdGet.UserInfo user_info = new qq_ad_get.QQAdGet.UserInfo();
        LoginComponent login = ModuleManager.getModule(LoginComponent.class);
        int nLoginType = login.getLoginType();
        switch (nLoginType) {
            case 10: // QQ login
                user_info.qq_openid = login.getOpenId();
                user_info.qq_appid = ValueUtils.parseNumber(login.getAppId());
                break;
            case 11: // WeChat login
                user_info.wx_openid = login.getOpenId();
                user_info.wx_appid = login.getAppId();
                break;
            default:
                break;
        }
        return user_info;
    }

    /**
     * Each request asks for one position only; the array always holds exactly one entry with
     * posId, adCount and an empty extension.
     */
    private qq_ad_get.QQAdGet.PositionInfo[] buildPositionInfos(String posId, int adCount) {
        qq_ad_get.QQAdGet.PositionInfo info = new qq_ad_get.QQAdGet.PositionInfo();
        info.ad_count = adCount;
        info.pos_id = posId;
        info.pos_ext = new qq_ad_get.QQAdGet.PositionInfo.PositionExt();
        return new qq_ad_get.QQAdGet.PositionInfo[]{info};
    }

    private void requestAd(qq_ad_get.QQAdGet.DeviceInfo device_info, final String posId, final int adCount, final String gdt_cookie, final OnLoadAdListener listener) {
        qq_ad_get.QQAdGet ad = new qq_ad_get.QQAdGet();
        ad.device_info = device_info;
        ad.user_info = buildUserInfo();
        // Skips empty cookies and the literal text "null", which SdGdtAdAdapterImpl produces
        // through String.valueOf when the gdtCookie value is null; in both cases the request goes
        // out without a cookie.
        if (!TextUtils.isEmpty(gdt_cookie) && !"null".equalsIgnoreCase(gdt_cookie)) {
            ad.gdt_cookie = gdt_cookie;
        }
        ad.position_info = buildPositionInfos(posId, adCount);

        AdLoader.Session session = new AdLoader.Session();
        session.request = ad;

        // Registered before load starts so the entry exists even if the response comes back
        // quickly; responseListener looks it up with this same session object.
        pendingListeners.put(session, listener);

        // Every session shares responseListener; the SDK holds it weakly, and the field keeps it
        // reachable.
        AdLoader.load(session, new WeakReference<AdLoader.Listener>(responseListener));

        // Logging has its own try block, so a failure to convert the request to JSON cannot affect
        // a request that has already started.
        try {
            QLog.i("SdGdtAdModule", String.format("loadAd request:%s", AdJSON.fromObject(ad).toString()));
        } catch (Exception e) {
            QLog.e("SdGdtAdModule", "loadAd error", e);
        }
    }

    /**
     * Serializes the response to JSON for the caller, then removes the session's entry, so each
     * caller is notified at most once.
     */
    private AdLoader.Listener responseListener = new AdLoader.Listener() {
        @Override
        public void onResponse(AdLoader.Session session) {
            try {
                String response = AdJSON.fromObject(session.response).toString();
                QLog.i("SdGdtAdModule", String.format("loadAd response:%s", response));

                OnLoadAdListener listener = pendingListeners.get(session);
                if (listener != null) {
                    // Removed before the callback, so an exception thrown inside onLoadAdComplete
                    // finds no entry in the catch below and does not also cause onLoadAdFail.
                    pendingListeners.remove(session);

                    listener.onLoadAdComplete(response);
                }
            } catch (Throwable e) {
                // Reached when converting or logging the response throws; the caller then gets
                // onLoadAdFail instead of a result.
                QLog.e("SdGdtAdModule", "loadAd error", e);
                OnLoadAdListener listener = pendingListeners.get(session);
                if (listener != null) {
                    listener.onLoadAdFail();

                    pendingListeners.remove(session);
                }
            }
        }
    };
    /**
     * Initialized after responseListener in field order, which works because the anonymous
     * listener reads this field only when onResponse runs, after construction has finished.
     */
    private Map<AdLoader.Session, OnLoadAdListener> pendingListeners = new HashMap<AdLoader.Session, OnLoadAdListener>();

    /**
     * onLoadAdComplete receives the whole SDK response as a JSON string; onLoadAdFail carries no
     * reason.
     */
    public interface OnLoadAdListener {
        void onLoadAdComplete(String response);
        void onLoadAdFail();
    }

    /**
     * Rebuilds the SDK ad object from a JSON string; throws if the string is not a JSON object or
     * cannot be converted to AdInfo.
     */
    private qq_ad_get.QQAdGetRsp.AdInfo parseAdInfo(String jsonString) throws Exception {
        return qq_ad_get.QQAdGetRsp.AdInfo.class.cast(AdJSON.toObject(new JSONObject(jsonString), qq_ad_get.QQAdGetRsp.AdInfo.class));
    }

    /**
     * Builds SDK click parameters from the parsed ad, with click reporting turned on, and gives
     * the activity to the SDK only as a WeakReference.
     */
    public void clickAd(Activity context, String adInfo) throws Exception {
        QLog.i("SdGdtAdModule", "clickAd: " + adInfo);

        qq_ad_get.QQAdGetRsp.AdInfo ad_info = parseAdInfo(adInfo);

        AdClickUtil.Params params = new AdClickUtil.Params();
        params.activity = new WeakReference<Activity>(context);
        params.ad = AdBuilder.build(ad_info);
        params.reportForClick = true;
        AdClickUtil.handle(params);
    }

    public void reportExposure(String adInfo) throws Exception {
        qq_ad_get.QQAdGetRsp.AdInfo ad_info = parseAdInfo(adInfo);

        // Sends an asynchronous request to the ad's exposure URL; this method returns without
        // waiting for it, and nothing about the result reaches the caller.
        TPReqBaseStruct struct = new TPReqBaseStruct(ad_info.report_info.exposure_url);
        new TPAsyncCommonRequest().sendRequestWithOptions(struct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object data, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                handleResponse((String) data, requestStruct);
            }

            @Override
            public void commonRequestFail(int url, int errorID, String url2, TPAsyncRequest.AsyncRequestStruct requestStruct) {

            }

            public void handleResponse(final String data, TPAsyncRequest.AsyncRequestStruct requestStruct) {

            }
        }, true, true);

        QLog.i("SdGdtAdModule", "clickExposure: " + ad_info.report_info.exposure_url);
    }

    public void reportNegativeFeedback(String adInfo) throws Exception {
        qq_ad_get.QQAdGetRsp.AdInfo ad_info = parseAdInfo(adInfo);
        // Replaces every __ACT_TYPE__ placeholder in the feedback URL, so for example
        // "...&act=__ACT_TYPE__" becomes "...&act=2001".
        String url = ad_info.report_info.negative_feedback_url.replace("__ACT_TYPE__", "2001");

        TPReqBaseStruct struct = new TPReqBaseStruct(url);
        new TPAsyncCommonRequest().sendRequestWithOptions(struct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object data, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                handleResponse((String) data, requestStruct);
            }

            @Override
            public void commonRequestFail(int url, int errorID, String url2, TPAsyncRequest.AsyncRequestStruct requestStruct) {

            }

            public void handleResponse(final String data, TPAsyncRequest.AsyncRequestStruct requestStruct) {

            }
        }, true, true);

        QLog.i("SdGdtAdModule", "clickNegativeFeedback: " + url);
    }
}
