/*
 * Base for ad requests sent as JSON to the configured lview URL. Subclasses supply the slot array,
 * buildRequestJson wraps it with device, account and app fields, and sendRequest puts that body in
 * an AdRequest with this object as its listener and queues it on RequestManager. adType2 is sent
 * as the adtype field and also passed as the maximum retry count. On error, each key in
 * failedAdKeys has its request time removed from TadManager; callers add orders and extra
 * parameters through putOrders and putExtras.
 */
package com.tencent.tads.parser;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.adcore.service.AdCookieManager;
import com.tencent.adcore.service.AdCoreStore;
import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.adcore.utility.SLog;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.request.AdRequest;
import com.tencent.tads.request.RequestManager;
import com.tencent.tads.request.ResourceRequestListener;
import com.tencent.tads.utility.TadParam;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LviewRequest extends ResourceRequestListener {
    /**
     * Uses the runtime class, so log tags carry the subclass name.
     */
    protected String TAG = getClass().getSimpleName();
    protected ArrayList<String> failedAdKeys = new ArrayList<String>();
    protected HashMap<String, TadOrder> ordersByKey = new HashMap<String, TadOrder>();
    /**
     * Starts at 0; the same value is the JSON adtype and the retry limit.
     */
    protected int adType2 = 0;
    protected final String requestId;
    protected String adLabel = "广告";
    protected HashMap<String, Object> extraParams = new HashMap<String, Object>(4);
    protected ArrayList<Runnable> pendingTasks;

    public LviewRequest(String requestId) {
        this.requestId = requestId;
        // Runs before subclass fields are set, so this logs the initial adType2.
        SLog.v(TAG, "init Lview: " + adType2);
    }

    @Override
    public void onSuccess(String responseStr) {
        SLog.d(TAG, "onReceived");
        super.onSuccess(responseStr);
    }

    @Override
    public void onError() {
        SLog.w(TAG, "onFailed");
        super.onError();

        // Clears the stored request time of every key recorded as failed.
        for (String adKey : failedAdKeys) {
            TadManager.getInstance().removeRequestTime(adKey);
        }
    }

    public String getRequestId() {
        return requestId;
    }

    // 发请求
    public void sendRequest() {
        // Returns silently, without queuing, when the URL is not http or the body cannot be built.
        final TadConfig config = TadConfig.getInstance();
        final String url = config.getLviewUrl();
        if (!TadUtil.isHttpUrl(url)) {
            SLog.d(TAG, "sendRequest return, url is not a http url.");
            return;
        }

        final JSONObject object = buildRequestJson();

        if (null == object) {
            SLog.d(TAG, "sendRequest return, json == null.");
            return;
        }

        AdRequest request = new AdRequest(requestId);
        request.setUrl(url);
        request.setJsonBody(object);
        request.setListener(this);
        // adType2 doubles as the retry limit; with 0 the request gets no retries.
        request.setMaxRetryTimes(adType2);

        // The cookie manager is initialised before queuing on API 9 and up, and the time this
        // takes is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            long startInitCookieTime = System.currentTimeMillis();
            AdCookieManager.getInstance().init();
            long initCookieCost = System.currentTimeMillis() - startInitCookieTime;
            SLog.d(TAG, "sendRequest, initCookie cost: " + initCookieCost);
        }
        RequestManager.getInstance().addRequest(request);
    }

    // 构造json串
    public JSONObject buildRequestJson() {

        // A null slot array aborts the whole request.
        final JSONArray slots = buildSlots();
        if (null == slots) {
            return null;
        }

        final JSONObject json = new JSONObject();
        try {
            json.put("adtype", adType2);
            json.put("pf", AdCoreSystemUtil.getPf());

            final JSONObject extJson = new JSONObject();
            final JSONObject mobJson = new JSONObject();
            // The mob string is derived from requestId through TadUtil's encryption.
            mobJson.put("mobstr", TadUtil.getEncryptDataStr(requestId));
            extJson.put("mob", mobJson);
            json.put("ext", extJson);

            json.put("appversion", "190117");
            json.put("chid", TadParam.CHID_VALUE);
            json.put("slot", slots);

            String uin = AdCoreStore.getInstance().getUin();
            // Falls back to the QQ openid when no uin is stored; empty optional ids are left out
            // of the body.
            if (TextUtils.isEmpty(uin)) {
                uin = AdCoreStore.getInstance().getQqOpenid();
            }
            if (!TextUtils.isEmpty(uin)) {
                json.put("uin", uin);
            }

            final String wxuid = AdCoreStore.getInstance().getWxUin();
            if (!TextUtils.isEmpty(wxuid)) {
                json.put("wxuin", wxuid);
            }
            
            final String qqAppId = AdCoreStore.getInstance().getQqAppid();
            if (!TextUtils.isEmpty(qqAppId)) {
                json.put("qqappid", qqAppId);
            }
        } catch (Throwable e) {
            return null;
        }
        return json;
    }

    public abstract JSONArray buildSlots();

    public void putOrders(HashMap<String, TadOrder> additional) {
        // Keys already present are overwritten by the new orders; a null map throws from
        // HashMap.putAll.
        this.ordersByKey.putAll(additional);
    }

    public void putExtras(HashMap<String, Object> params) {
        // Later values replace earlier ones with the same key.
        this.extraParams.putAll(params);
    }
}
