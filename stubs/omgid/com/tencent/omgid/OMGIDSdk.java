// Stand-in for the OMGID SDK's entry point (com.tencent.omgid.OMGIDSdk): holds the app's settings, hands
// errors to the log callback and the error report, and runs the id request against the id service
// (whose address is a setting) on a background thread.
package com.tencent.omgid;

import android.content.Context;

import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.bean.OmgidHolder;
import com.tencent.omgid.business.BossReportHelper;
import com.tencent.omgid.business.SendErrorRunnable;
import com.tencent.omgid.business.ServiceRunnable;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.exception.OmgLogCallback;
import com.tencent.omgid.store.UnifiedStorage;
import com.tencent.omgid.utils.OmgIdLog;

import java.util.HashMap;
import java.util.Map;

public class OMGIDSdk {
    public static String keyPrefix = "omgid";
    public static Map<Object, Object> extraInfo = new HashMap<>();
    /** The id service's address; empty means the request's own default. */
    public static String hostUrl = "";

    private static volatile OMGIDSdk instance;
    private static volatile OmgLogCallback logCallback = e -> OmgIdLog.warn("illegal param " + e.getErrorCode(), e);

    private final Context context;
    private final int appId;

    private OMGIDSdk(Context context, int appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /** Sets the SDK up for the app; the ids given go into extraInfo. */
    public static synchronized OMGIDSdk a(Context context, String appId, String hardwareId, String imei,
                                          String qq, String wechatId) {
        int id;
        try {
            id = Integer.parseInt(appId);
        } catch (NumberFormatException e) {
            id = 0;
        }
        instance = new OMGIDSdk(context, id);
        putExtra("hardware", hardwareId);
        putExtra("imei", imei);
        putExtra("qq", qq);
        putExtra("wechat", wechatId);
        return instance;
    }

    private static void putExtra(String key, String value) {
        if (value != null) {
            extraInfo.put(key, value);
        }
    }

    public static void a(OmgLogCallback callback) {
        if (callback != null) {
            logCallback = callback;
        }
    }

    public static OMGIDSdk getInstance() {
        return instance;
    }

    public static Context getContext() {
        OMGIDSdk sdk = instance;
        return sdk == null ? null : sdk.context;
    }

    public static int getAppId() {
        OMGIDSdk sdk = instance;
        return sdk == null ? 0 : sdk.appId;
    }

    public static OmgLogCallback getLogCallback() {
        return logCallback;
    }

    public static ExceptionHandler getExceptionHandler() {
        return EXCEPTION_HANDLER;
    }

    public void reportError(IllegalParamException e) {
        EXCEPTION_HANDLER.report(e);
    }

    private static final ExceptionHandler EXCEPTION_HANDLER = new ExceptionHandler();

    /** Tells the log callback of each error, and reports it once the SDK is set up. */
    public static class ExceptionHandler {
        public void report(IllegalParamException e) {
            logCallback.onIllegalParam(e);
            Context context = getContext();
            if (context != null) {
                BossReportHelper.post(new SendErrorRunnable(context, e, OmgidHolder.instance));
            }
        }
    }

    /** Requests the ids; the callback gets 0 and the stored ids on success, -1 and the stored ids else. */
    public void a(final OnOmgEntityDispatchCallback callback) {
        final String oldId = storedId(0);
        BossReportHelper.post(new ServiceRunnable(context, ServiceRunnable.REQUEST_TYPE, hostUrl,
                isFetchSuccess -> callback.onDispatchResult(isFetchSuccess ? 0 : -1, oldId, storedId(0))));
    }

    private String storedId(int type) {
        OmgIdEntity.OmgIdItem item = UnifiedStorage.getInstance(context).readEntity(type);
        return item == null ? null : item.getOmgId();
    }
}
