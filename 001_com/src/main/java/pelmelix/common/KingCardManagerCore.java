/*
 * Implements the King Card interface as a lazily created singleton. It runs order checks through
 * OrderChecker, builds an H5 URL from the order result, and runs a network-service-discovery
 * server while the Wi-Fi hotspot is on, plus a discovery client on request. The constructor runs
 * initNsdServer, deferred to the SDK thread pool until SDK init completes. initNsdServer listens
 * for hotspot broadcasts and checks the current state once. handleWifiTetheringState acts only on
 * changes, then calls startServer or stopServer. startServer registers the service only after an
 * async order check reports a King Card. The shared state is lastTetheringState, the lazily built
 * mNsdServer and mNsdClient.
 */
package pelmelix.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import dualsim.common.IKingCardInterface;
import dualsim.common.KingCardNsdClientCallback;
import dualsim.common.KingCardNsdServerCallback;
import dualsim.common.OrderCheckResult;
import dualsim.common.PhoneGetResult;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import tmsdkdualcore.DebugLog;
import tmsdkdualcore.ActionDataManager;
import tmsdkdualcore.SdkRuntime;
import tmsdkdualcore.OrderChecker;
import tmsdkdualcore.PhoneNumberFetcher;
import tmsdkdualcore.TmsLog;
import tmsdkdualcore.SdkSettings;
import tmsdkdualcore.KingCardCache;
import tmsdkdualcore.NsdClient;
import tmsdkdualcore.NsdServer;

public class KingCardManagerCore implements IKingCardInterface {

    /**
     * Created on the first hotspot-on transition by startServer and reused after that; stopServer
     * only stops it and keeps the object.
     */
    NsdServer mNsdServer;
    /**
     * Volatile so the unlocked first check in getInstance never sees a partly constructed
     * instance.
     */
    private static volatile KingCardManagerCore sInstance = null;
    private NsdClient mNsdClient;
    private static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    /**
     * The only "wifi_state" value treated as hotspot on; any other value counts as off.
     */
    private static final int WIFI_AP_STATE_ENABLED = 13;
    /**
     * Last state acted on. It starts false, so an initial "off" does nothing and only a real
     * change reaches startServer or stopServer.
     */
    final private AtomicBoolean lastTetheringState = new AtomicBoolean(false);
    private static final String TAG = "KingCardManagerCore";
    private static final String APPLY_URL = "https://m.carrier.example/queen/partner/king-omg-tab.html";
    private static final String KING_CARD_URL = "https://hd.activity.example/activity/ltwk/index.html#/?logintype=1&src=76";

    private KingCardManagerCore() {
        // 共享网络服务端
        try {
            if (isNsdSystemSupport()) {
                // wait for SDK init before registering the tethering receiver
                if (!TMDUALSDKContextStub.hasCallbackDone.get()) {
                    SdkRuntime.getThreadPool().addTask(new Runnable() {
                        @Override
                        public void run() {
                            TMDUALSDKContextStub.makeSureInitDone();
                            initNsdServer();
                        }
                    }, "makeSureInitDone");
                } else {
                    initNsdServer();
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static KingCardManagerCore getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check keeps two racing threads from both constructing.
        if (sInstance == null) {
            synchronized (KingCardManagerCore.class) {
                if (sInstance == null) {
                    sInstance = new KingCardManagerCore();
                }
            }
        }
        return sInstance;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The setting is read on every broadcast, so switching the server off takes effect
            // without unregistering the receiver.
            if (!SdkSettings.getInstance().isNsdServerEnabled()) {
                return;
            }
            if (intent == null) {
                return;
            }
            TmsLog.d(TAG,"OnReceive:"+intent.toString());

            try {
                if (WIFI_AP_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    // A missing extra defaults to 0, which is treated as hotspot off.
                    int state = intent.getIntExtra("wifi_state", 0);
                    boolean tetheringOn = (state == WIFI_AP_STATE_ENABLED);
                    handleWifiTetheringState(context, tetheringOn);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    final void handleWifiTetheringState(Context context, boolean tetheringOn) {
        try {
            // Check and set happen under one lock, so the broadcast path and the initial check in
            // initNsdServer cannot both act on the same state. For example, off→on→on starts the
            // server once, and the second "on" returns here.
            synchronized (lastTetheringState) {
                if (lastTetheringState.get() == tetheringOn)
                    return;
                lastTetheringState.set(tetheringOn);
            }

            TmsLog.i(TAG, "Tethering is:" + (tetheringOn ? "On" : "Off"));

            // 共享网络服务端
            if (tetheringOn) {
                startServer(context.getApplicationContext(), new KingCardNsdServerCallback() {
                    @Override
                    public void registerFinished(NsdServiceInfo serviceInfo, int errorCode) {
                        TmsLog.i(TAG, "registerFinished[" + errorCode + "]:" + serviceInfo);
                    }

                    @Override
                    public void unregisterFinished(NsdServiceInfo serviceInfo, int errorCode) {
                        TmsLog.i(TAG, "unregisterFinished");
                    }
                });
                // Recorded as soon as the start is requested. Registration finishes later in the
                // order-check callback, which records its own action.
                ActionDataManager.getInstance().doSaveActionData(399319, 0);
            } else {
                stopServer(context.getApplicationContext());
            }
        } catch (Throwable e) {
        }
    }

    final void initNsdServer() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WIFI_AP_STATE_CHANGED_ACTION);
            // Registered even when the server setting is off, because onReceive checks the setting
            // on each broadcast.
            TMDUALSDKContextStub.getApplicaionContext().registerReceiver(mReceiver, filter);
            if (SdkSettings.getInstance().isNsdServerEnabled()) {
                {
                    // check the current tethering state once at start
                    boolean tetheringOn = isWifiTetheringOn(TMDUALSDKContextStub.getApplicaionContext());
                    handleWifiTetheringState(TMDUALSDKContextStub.getApplicaionContext(), tetheringOn);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static boolean isNsdSystemSupport() {
        // True on any API level above KitKat, and on KitKat only when the release string is
        // exactly "4.4.4".
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT || (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && Build.VERSION.RELEASE.equals("4.4.4"));
    }

    private boolean isWifiTetheringOn(Context context) {

        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Looks up the hidden method by reflection. Any failure is printed, and the method
            // falls through to false, so the hotspot is treated as off.
            Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void startServer(Context context, final KingCardNsdServerCallback callback) {
        try {            // 共享网络服务端
            if (isNsdSystemSupport() && SdkSettings.getInstance().isNsdServerEnabled()) {
                // Built and initialised once, then reused across later hotspot-on transitions.
                if (mNsdServer == null) {
                    mNsdServer = new NsdServer(context);
                    mNsdServer.init();
                }
                if (mNsdServer != null) {
                    checkOrderAuto(context, new CheckOrderCallback() {
                        @Override
                        public void onFinish(OrderCheckResult result) {
                            try {
                                TmsLog.i(TAG, "Error code:" + result.getErrCode());
                                TmsLog.i(TAG, "Sub Error code:" + result.getSubErrCode());
                                TmsLog.i(TAG, "isKingCard:" + result.isKingCard);
                                // A nonzero error code is reported with null service info.
                                // Registration below still depends only on isKingCard, so one
                                // result can trigger both calls.
                                if (result.getErrCode() != 0 && callback != null) {
                                    callback.registerFinished(null, result.getErrCode());
                                }
                                if (result.isKingCard) {
                                    // Registers only when the order check reports a King Card. A
                                    // non-King-Card result with error code 0 leaves the callback
                                    // uncalled.
                                    mNsdServer.register(callback);
                                    ActionDataManager.getInstance().doSaveActionData(399320, 0);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void stopServer(Context context) {
        try {            // 共享网络服务端
            if (isNsdSystemSupport() && SdkSettings.getInstance().isNsdServerEnabled()) {
                if (mNsdServer != null)
                    mNsdServer.stop();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkOrder(Context context, String imsi /* nullable */, CheckOrderCallback callback) {
        try {
            // The nullable imsi is passed through unchanged. If the call throws, the callback
            // still receives a result with code -1, so the caller always gets an answer.
            OrderChecker.checkOrder(context, imsi, TMDUALSDKContextStub.KC_Code, TMDUALSDKContextStub.KC_Key, callback);
        } catch (Throwable e) {
            if (callback != null)
                try {
                    callback.onFinish(new OrderCheckResult(-1));
                } catch (Throwable ee) {
                    ee.printStackTrace();
                }
        }
    }

    @Override
    public void checkOrderAuto(Context context, CheckOrderCallback callback) {
        try {
            // Same failure contract as checkOrder: a throw becomes a -1 result delivered to the
            // callback. This variant takes no imsi.
            OrderChecker.checkOrderAsync(context, TMDUALSDKContextStub.KC_Code, TMDUALSDKContextStub.KC_Key, callback);
        } catch (Throwable e) {
            if (callback != null)
                try {
                    callback.onFinish(new OrderCheckResult(-1));
                } catch (Throwable ee) {
                    ee.printStackTrace();
                }
            e.printStackTrace();
        }
    }

    @Override
    public OrderCheckResult checkOrderAutoSyn() {
        try {
            // Blocks the calling thread. On failure it returns a -1 result instead of throwing.
            return OrderChecker.checkOrderSync(TMDUALSDKContextStub.getApplicaionContext(), TMDUALSDKContextStub.KC_Code, TMDUALSDKContextStub.KC_Key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new OrderCheckResult(-1);
    }

    @Override
    public void clearKingCardCache() {
        try {
            // The cache is cleared unless the config value is exactly 0. A missing key defaults to
            // -1, so clearing is the default. Failures are swallowed silently.
            if (SdkSettings.getInstance().getConfig().getInt("kc_c_c_m_s_c", -1) != 0) {
                KingCardCache.getInstance().clearCache();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public String getAuthorizedH5Url() {
        try {
            // Both the phone-number fetch and the order check run synchronously on the caller's
            // thread.
            PhoneGetResult result = new PhoneNumberFetcher().fetchPhoneNumber(true);
            OrderCheckResult orderResult = OrderChecker.checkOrderSync(TMDUALSDKContextStub.getApplicaionContext(), TMDUALSDKContextStub.KC_Code, TMDUALSDKContextStub.KC_Key);
            String channel = SdkSettings.getInstance().getChannel();
            if (TextUtils.isEmpty(channel)) {
                // Falls back to the environment map only when the settings channel is empty.
                channel = TMDUALSDKContextStub.getStrFromEnvMap("kc_channel");
            }
            // For a King Card, phone number, sign and timestamp are appended only when a number
            // was fetched. The channel is appended whenever it is set. For example, no number and
            // channel "abc" gives the base URL plus "&sdi_from=abc".
            if (orderResult.isKingCard) {
                String sign = KingCardCache.getInstance().getSign();
                long timestamp = KingCardCache.getInstance().getTimestamp();
                String url = KING_CARD_URL;
                if (!TextUtils.isEmpty(result.getPhoneNumber())) {
                    url = KING_CARD_URL + "&tel=" + result.getPhoneNumber() + "&sign=" + sign + "&timeStamp=" + timestamp;
                }
                if (!TextUtils.isEmpty(channel)) {
                    url = url + "&sdi_from=" + channel;
                }
                DebugLog.d(TAG, "url:" + url);
                return url;
            } else {
                // For a non-King Card with a channel, the apply URL carries the channel and
                // sdk_c=1. Without a channel, execution falls through to return null.
                if (!TextUtils.isEmpty(channel)) {
                    return APPLY_URL + "?channel=" + channel + "&sdk_c=1";
                }
            }
        } catch (Exception e) {
            // Only Exception is caught here, and it yields the bare apply URL. Errors propagate to
            // the caller.
            return APPLY_URL;
        }
        return null;
    }

    @Override
    public String getGuid() {
        try {
            // Returns an empty string when no provider is set and null when the lookup throws, so
            // callers must handle both.
            if (SdkRuntime.getGuidProvider() != null)
                return SdkRuntime.getGuidProvider().getGuid();
        } catch (Throwable e) {
            return null;
        }
        return "";
    }

    @Override
    public void startCheckGWKingCard(Context context, final KingCardNsdClientCallback callback) {
        try {            // 共享网络服务端
            if (isNsdSystemSupport() && SdkSettings.getInstance().isNsdClientEnabled()) {
                // Created once. Every call restarts discovery with the new callback on the same
                // client.
                if (mNsdClient == null) {
                    mNsdClient = new NsdClient(context);
                    mNsdClient.init();
                }
                mNsdClient.startDiscovery(callback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopCheckGWKingCard(Context context) {
        try {
            if (isNsdSystemSupport() && SdkSettings.getInstance().isNsdClientEnabled()) {
                // Does nothing if discovery was never started, since the client is only created in
                // startCheckGWKingCard.
                if (mNsdClient != null) {
                    mNsdClient.stopDiscovery();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
