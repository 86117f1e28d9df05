/*
 * Keeps the device's push switch states in multi-process shared preferences and syncs them with a
 * server. makeRequestToGetPushSetting fetches every switch at once and writes the values through
 * updatePushSettingData. The makeRequestToSetPushSetting overloads post one or more tag/value
 * pairs; the value is stored locally only after the server reports success, and then the listeners
 * are told. Stored states are ints that read -1 until first written, and most getters treat a
 * value of 1 or more as on. News push state is held by AppRunningStatus instead, and it is rolled
 * back if the news state report fails. The manager also decides when to show the
 * system-notification tip, and it refetches every switch whenever the login state changes.
 */
package com.tencent.portfolio.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent;
import com.example.libinterfacemodule.modules.push.IPushSetTagCallback;
import com.example.libinterfacemodule.modules.push.IPushSetTagListCallback;
import com.tencent.portfolio.settings.UserSettingCallback;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.report.StockCountRegister;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.pushsdk.PushHelper;
import com.tencent.portfolio.utils.TPMultiProSharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * A single-constant enum gives one process-wide instance, so every caller shares the fields below,
 * including the single-slot listeners.
 */
public enum CPushSettingManager implements PortfolioLoginStateListener, StockCountRegister.IReportNewsPushSwitcherState, CPushSettingManagerComponent {
    INSTANCE;

    public static final String PUSH_ACTIVITY_STATE_KEY = "activity_push_running";
    public static final String PUSH_CLJG_STATE_KEY = "cljg_push_running";
    public static final String PUSH_DINGPAN_STATE_KEY = "dingpan_push_running";
    public static final String PUSH_LIVE_STATE_KEY = "live_push_running";
    public static final String PUSH_RISK_STATE_KEY = "risk_push_running";
    public static final String PUSH_TSYB_STATE_KEY = "tsyb_push_running";
    public static final String SETTING_ACTIVITY_PUSH_TAG = "activity";
    public static final String SETTING_CLJG_PUSH_TAG = "xuangu_cljg";
    public static final String SETTING_DINGPAN_PUSH_TAG = "dingpan";
    public static final String SETTING_LIVE_PUSH_TAG = "live_push";
    public static final String SETTING_NEWS_PUSH_TAG = "news";
    public static final String SETTING_RISK_PUSH_TAG = "xuangu_risk";
    public static final String SETTING_TSYB_PUSH_TAG = "xuangu_tsyb";
    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000 ms, that is seven days, measured against the time stored
     * by recordClickTime.
     */
    private static final long CLICK_INTERVAL = 604800000;
    private static final String TAG = "CPushSettingManager";
    /**
     * Only the fetch request is kept so that a new fetch can cancel the one still in flight.
     */
    private TPAsyncCommonRequest mRequestForGettingPushMessage = null;
    private TPAsyncCommonRequest mRequestForSettingPushMessage = null;
    /**
     * A single public slot: assigning a new listener replaces the old one. reportStateFailed also
     * reports through it.
     */
    public RequestSettingCallback mSettingRequestBack = null;
    /** The component's listener (settings.RequestSettingCallback), told beside mSettingRequestBack. */
    private com.tencent.portfolio.settings.RequestSettingCallback mRequestCallback = null;
    /**
     * Filled by addSettingCallBack without duplicates. Every entry is told after each successful
     * set request, never after a fetch.
     */
    private final ArrayList<UserSettingCallback> mUserSettingCallbacks = new ArrayList<>();
    /** 1 once the switch states were fetched from the server, 0 before. */
    private int mStrategySyncStatus = 0;
    /**
     * Written from the fetched data and read by getStrategyAuthorStatus, which returns -1 before
     * the first fetch stores a value.
     */
    public static final String PUSH_AUTH_TA_STATE_KEY = "auth_ta_push_running";
    // 盯盘子开关（与设置页的 dingpan_* 标签一致）
    public static final String SETTING_DINGPAN_HQ_TAG = "dingpan_hq";
    public static final String SETTING_DINGPAN_ZJ_TAG = "dingpan_zj";
    public static final String SETTING_DINGPAN_YJ_TAG = "dingpan_yj";
    public static final String SETTING_DINGPAN_XD_TAG = "dingpan_xd";
    public static final String SETTING_DINGPAN_ZX_TAG = "dingpan_zx";
    public static final String SETTING_DINGPAN_FX_TAG = "dingpan_fx";
    /**
     * Switches from here on have no dedicated key and are stored by setTagState under tag +
     * "_push_running", e.g. "minute" becomes "minute_push_running".
     */
    public static final String SETTING_GZLC_PUSH_TAG = "xuangu_gzlc";
    public static final String SETTING_MINUTE_TAG = "minute";
    public static final String SETTING_MINUTE_GRAY_TAG = "minute_graystatus";
    public static final String SETTING_NEWS_PERSONAL_TAG = "newspush_personal";
    public static final String SETTING_NEWS_SUBCORE_TAG = "subcore";
    public static final String SETTING_US_BF_TAG = "us_premarket";
    public static final String SETTING_WEEKLY_REPORT_TAG = "weekly_report";

    /**
     * Get callbacks receive the whole parsed response. Set callbacks receive the tag and value
     * that were sent, whether the request succeeded or failed.
     */
    public interface RequestSettingCallback {
        void requestGetFail();
        void requestGetSuccess(GetPushSettingData getPushSettingData);
        void requestSetFail(String str, int i);
        void requestSetSuccess(String str, int i);
    }

    // A plain method, not a real constructor: registers this manager for login state changes.
    void CPushSettingManager() {
        QLog.d(TAG, "构造函数");
        // After this registration, every login state change calls onPortfolioLoginStateChanged,
        // which refetches all switches.
        ModuleManager.getModule(LoginComponent.class).addLoginStateListener(this);
    }

    public void makeRequestToGetPushSetting() {
        // Cancels a fetch still in flight before starting another, so at most one fetch is tracked
        // at a time.
        if (this.mRequestForGettingPushMessage != null) {
            this.mRequestForGettingPushMessage.cancelRequest();
            this.mRequestForGettingPushMessage = null;
        }
        // The URL carries only the hashed device id; see
        // PushSettingRequestUtil.getSwitchStatusUrl.
        TPReqBaseStruct struct = new TPReqBaseStruct(PushSettingRequestUtil.getSwitchStatusUrl());
        this.mRequestForGettingPushMessage = new TPAsyncCommonRequest();
        // requestData parses the response body into GetPushSettingData before the success callback
        // runs.
        this.mRequestForGettingPushMessage.requestData(struct, GetPushSettingData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            public void commonRequestSuccess(Object resp, TPAsyncRequest.AsyncRequestStruct baseReqStruct) {
                onGetPushSettingSuccess((GetPushSettingData) resp, baseReqStruct);
            }

            public void onGetPushSettingSuccess(GetPushSettingData resp, TPAsyncRequest.AsyncRequestStruct baseReqStruct) {
                // Values are stored before the listeners are told, so a listener that reads the
                // getters sees the new states.
                CPushSettingManager.this.updatePushSettingData(resp);
                // Set even when updatePushSettingData skipped a null payload, so the flag means a
                // fetch succeeded, not that values changed.
                mStrategySyncStatus = 1;
                if (mRequestCallback != null) {
                    mRequestCallback.requestGetSuccess();
                }
                if (CPushSettingManager.this.mSettingRequestBack != null) {
                    CPushSettingManager.this.mSettingRequestBack.requestGetSuccess(resp);
                }
            }

            // On failure nothing is stored and mStrategySyncStatus keeps its current value; both
            // get listeners hear of the failure.
            public void commonRequestFail(int errorCode, int errorSubCode, String errorDesc, TPAsyncRequest.AsyncRequestStruct baseReqStruct) {
                if (CPushSettingManager.this.mSettingRequestBack != null) {
                    CPushSettingManager.this.mSettingRequestBack.requestGetFail();
                }
                if (mRequestCallback != null) {
                    mRequestCallback.requestGetFail();
                }
            }
        });
    }

    public void updatePushSettingData(GetPushSettingData dataClass) {
        // A null response or a null data leaves all stored states untouched.
        if (!(dataClass == null || dataClass.data == null)) {
            // Switches with dedicated setters are written first. The weekly report goes through
            // setTagState to "weekly_report_push_running", and auth_ta is written directly.
            String tag = TAG;
            Log.e(tag, " 获取数据 data:" + dataClass.toString());
            setHuoDongPushOpenedStaus(dataClass.data.activity);
            setLivePushOpenedStaus(dataClass.data.livePush);
            setDingPanPushOpenedStaus(dataClass.data.dingpan);
            setRiskPushOpenedStaus(dataClass.data.xuanguRisk);
            setTSYBPushOpenedStaus(dataClass.data.xuanguTsyb);
            setCLJGPushOpenedStaus(dataClass.data.xuanguCljg);
            setTagState(SETTING_WEEKLY_REPORT_TAG, dataClass.data.weeklyReport);
            TPMultiProSharedPreferenceUtil.putInt2(PUSH_AUTH_TA_STATE_KEY, dataClass.data.getAuthTa());
        }
    }

    /**
     * Single-switch set that reports to both listener slots. The stored state changes only on
     * success, so after a failure the getters still return the previous value.
     */
    public void makeRequestToSetPushSetting(final String tag, final int value) {
        TPReqBaseStruct struct = new TPReqBaseStruct(PushSettingRequestUtil.getModSwitchUrl());
        // The tag itself is the POST key and the value its decimal string; e.g. tag "dingpan" with
        // value 1 posts dingpan=1.
        struct.addPostParam(tag, String.valueOf(value));
        this.mRequestForSettingPushMessage = new TPAsyncCommonRequest();
        this.mRequestForSettingPushMessage.requestData(struct, SetPushMessageData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            public void commonRequestSuccess(Object resp, TPAsyncRequest.AsyncRequestStruct baseReqStruct) {
                onSetPushSettingSuccess((SetPushMessageData) resp, baseReqStruct);
            }

            public void onSetPushSettingSuccess(SetPushMessageData resp, TPAsyncRequest.AsyncRequestStruct baseReqStruct) {
                String str = CPushSettingManager.TAG;
                Log.e(str, " 修改数据 tag:" + tag + " 结果：" + value);
                // Known tags go to their dedicated keys. The news tag is skipped because its state
                // lives in AppRunningStatus. Any other tag goes to setTagState, e.g. "dingpan_hq"
                // goes to "dingpan_hq_push_running".
                if (CPushSettingManager.SETTING_ACTIVITY_PUSH_TAG.equals(tag)) {
                    CPushSettingManager.this.setHuoDongPushOpenedStaus(value);
                } else if (CPushSettingManager.SETTING_LIVE_PUSH_TAG.equals(tag)) {
                    CPushSettingManager.this.setLivePushOpenedStaus(value);
                } else if (CPushSettingManager.SETTING_DINGPAN_PUSH_TAG.equals(tag)) {
                    CPushSettingManager.this.setDingPanPushOpenedStaus(value);
                } else if (CPushSettingManager.SETTING_RISK_PUSH_TAG.equals(tag)) {
                    CPushSettingManager.this.setRiskPushOpenedStaus(value);
                } else if (CPushSettingManager.SETTING_TSYB_PUSH_TAG.equals(tag)) {
                    CPushSettingManager.this.setTSYBPushOpenedStaus(value);
                } else if (CPushSettingManager.SETTING_CLJG_PUSH_TAG.equals(tag)) {
                    CPushSettingManager.this.setCLJGPushOpenedStaus(value);
                } else if (!CPushSettingManager.SETTING_NEWS_PUSH_TAG.equals(tag)) {
                    setTagState(tag, value);
                }
                // Listeners are told only after the new value is stored, and
                // notifyUserSettingChanged runs last.
                if (CPushSettingManager.this.mSettingRequestBack != null) {
                    CPushSettingManager.this.mSettingRequestBack.requestSetSuccess(tag, value);
                }
                if (mRequestCallback != null) {
                    mRequestCallback.requestSetSuccess(tag, value);
                }
                notifyUserSettingChanged();
            }

            // No state is written and user-setting listeners are not told; only the two request
            // listeners get the tag and value.
            public void commonRequestFail(int errorCode, int errorSubCode, String errorDesc, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                Log.e(CPushSettingManager.TAG, " makeRequestToSetPushSetting :commonRequestFail: ");
                if (CPushSettingManager.this.mSettingRequestBack != null) {
                    CPushSettingManager.this.mSettingRequestBack.requestSetFail(tag, value);
                }
                if (mRequestCallback != null) {
                    mRequestCallback.requestSetFail(tag, value);
                }
            }
        });
    }

    @Override
    public void init() {
    }

    /**
     * Sends one switch and reports the result to the given callback as well as to the listeners
     * set on this manager.
     */
    public void makeRequestToSetPushSetting(final String tag, final int value, final IPushSetTagCallback callback) {
        // sendRequest is given no response class, and the response object is not read; only
        // success or failure matters here.
        TPReqBaseStruct struct = new TPReqBaseStruct(PushSettingRequestUtil.getModSwitchUrl());
        struct.addPostParam(tag, String.valueOf(value));
        TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        request.sendRequest(struct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            public void commonRequestSuccess(Object resp, TPAsyncRequest.AsyncRequestStruct baseReqStruct) {
                // All non-news tags go through setTagState. For "activity" and "dingpan" the
                // default key tag + "_push_running" already equals PUSH_ACTIVITY_STATE_KEY and
                // PUSH_DINGPAN_STATE_KEY. "live_push", "xuangu_risk", "xuangu_tsyb" and
                // "xuangu_cljg" are mapped to their own keys there.
                if (!SETTING_NEWS_PUSH_TAG.equals(tag)) {
                    setTagState(tag, value);
                }
                // The per-call callback is told first, then the shared mRequestCallback, then the
                // user-setting listeners.
                if (callback != null) {
                    callback.requestSetSuccess(tag, value);
                }
                if (mRequestCallback != null) {
                    mRequestCallback.requestSetSuccess(tag, value);
                }
                notifyUserSettingChanged();
            }

            public void commonRequestFail(int errorCode, int errorSubCode, String errorDesc, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                if (callback != null) {
                    callback.requestSetFail(tag, value);
                }
                if (mRequestCallback != null) {
                    mRequestCallback.requestSetFail(tag, value);
                }
            }
        });
    }

    public void makeRequestToSetPushSetting(String[] tags, int value) {
        makeRequestToSetPushSetting(tags, value, null);
    }

    /**
     * All switches go in one request, each as its own POST key with the same value.
     */
    public void makeRequestToSetPushSetting(final String[] tags, final int value, final IPushSetTagListCallback callback) {
        // A null or empty array returns at once, with no request and no callbacks.
        if (tags == null || tags.length == 0) {
            return;
        }
        TPReqBaseStruct struct = new TPReqBaseStruct(PushSettingRequestUtil.getModSwitchUrl());
        // Every tag is added with the same value, so ["dingpan_hq","dingpan_zj"] with 0 posts
        // dingpan_hq=0 and dingpan_zj=0 in one request.
        for (String tag : tags) {
            struct.addPostParam(tag, String.valueOf(value));
        }
        TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        request.sendRequest(struct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            public void commonRequestSuccess(Object resp, TPAsyncRequest.AsyncRequestStruct baseReqStruct) {
                // The whole batch succeeds or fails together, so on success every non-news tag is
                // stored with the same value.
                for (String tag : tags) {
                    if (!SETTING_NEWS_PUSH_TAG.equals(tag)) {
                        setTagState(tag, value);
                    }
                }
                if (callback != null) {
                    callback.onSetTagsSuccess(tags, value);
                }
                if (mRequestCallback != null) {
                    // The array overloads of the settings listener receive the same array that was
                    // sent.
                    mRequestCallback.requestSetSuccess(tags, value);
                }
                notifyUserSettingChanged();
            }

            public void commonRequestFail(int errorCode, int errorSubCode, String errorDesc, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                if (callback != null) {
                    callback.onSetTagsFail(tags, value);
                }
                if (mRequestCallback != null) {
                    mRequestCallback.requestSetFail(tags, value);
                }
            }
        });
    }

    public void setRequestCallBack(com.tencent.portfolio.settings.RequestSettingCallback callback) {
        // Replaces any earlier listener; passing null stops notifications to this slot.
        this.mRequestCallback = callback;
    }

    public void addSettingCallBack(UserSettingCallback callback) {
        // Null and already-present (equals) callbacks are ignored, so registering twice still
        // gives one notification.
        if (callback != null && !mUserSettingCallbacks.contains(callback)) {
            mUserSettingCallbacks.add(callback);
        }
    }

    private void notifyUserSettingChanged() {
        // Iterating over a copy lets a callback add listeners during notification without a
        // ConcurrentModificationException.
        for (UserSettingCallback callback : new ArrayList<>(mUserSettingCallbacks)) {
            callback.onSettingChanged();
        }
    }

    /**
     * Switches without their own key keep their state under "<tag>_push_running"; -1 until set.
     */
    private void setTagState(String tag, int value) {
        // The default key is tag + "_push_running". The four xuangu/live tags are remapped because
        // their fixed keys do not follow that pattern, e.g. "xuangu_risk" is stored as
        // "risk_push_running".
        String key = tag + "_push_running";
        if (SETTING_LIVE_PUSH_TAG.equals(tag)) {
            key = PUSH_LIVE_STATE_KEY;
        } else if (SETTING_RISK_PUSH_TAG.equals(tag)) {
            key = PUSH_RISK_STATE_KEY;
        } else if (SETTING_TSYB_PUSH_TAG.equals(tag)) {
            key = PUSH_TSYB_STATE_KEY;
        } else if (SETTING_CLJG_PUSH_TAG.equals(tag)) {
            key = PUSH_CLJG_STATE_KEY;
        }
        TPMultiProSharedPreferenceUtil.putInt2(key, value);
    }

    private int getTagState(String tag) {
        // Returns -1 when no value was ever stored for the derived key.
        return TPMultiProSharedPreferenceUtil.getInt(tag + "_push_running", -1);
    }

    public int getStrategyAuthorStatus() {
        return TPMultiProSharedPreferenceUtil.getInt(PUSH_AUTH_TA_STATE_KEY, -1);
    }

    public int getStrategySyncStatus() {
        // Held in memory only, so it reads 0 in each new process until a fetch succeeds.
        return mStrategySyncStatus;
    }

    public boolean setNewsPushSettingStatus(String newsType, boolean push, boolean autoTrans) {
        return requestToNewsPushSetting(newsType, push, autoTrans);
    }

    public boolean getNewsPushPersonalEnable() {
        // Uses != 0, so a never-stored -1 counts as enabled. Most other getters need 1 or more, so
        // there -1 counts as off.
        return getTagState(SETTING_NEWS_PERSONAL_TAG) != 0;
    }

    public boolean isNewsPushSubCoreEnable() {
        // Both -1 (never set) and 0 read as disabled.
        return getTagState(SETTING_NEWS_SUBCORE_TAG) >= 1;
    }

    public int isGZLCPushOpenedStatus() {
        return getTagState(SETTING_GZLC_PUSH_TAG);
    }

    public boolean isGZLCPushOpened() {
        return isGZLCPushOpenedStatus() >= 1;
    }

    public boolean isGroupsMinuteOpenedStatus() {
        return getTagState(SETTING_MINUTE_TAG) >= 1;
    }

    public boolean isGroupsMinuteGrayStatus() {
        return getTagState(SETTING_MINUTE_GRAY_TAG) >= 1;
    }

    public void setGroupsMinuteOpenedStatus(int status) {
        // Stores locally only; no server request is made and no listener is told.
        setTagState(SETTING_MINUTE_TAG, status);
    }

    public boolean isGongsizixunOpenedStatus() {
        return getTagState(SETTING_DINGPAN_ZX_TAG) >= 1;
    }

    public boolean isHangqingyidongOpenedStaus() {
        return getTagState(SETTING_DINGPAN_HQ_TAG) >= 1;
    }

    public boolean isGongsixingdongOpenedStatus() {
        return getTagState(SETTING_DINGPAN_XD_TAG) >= 1;
    }

    public boolean isYejitixingOpenedStatus() {
        return getTagState(SETTING_DINGPAN_YJ_TAG) >= 1;
    }

    public boolean isFenxiantishiOpenedStatus() {
        return getTagState(SETTING_DINGPAN_FX_TAG) >= 1;
    }

    public boolean isZijindongxiangOpenedStatus() {
        return getTagState(SETTING_DINGPAN_ZJ_TAG) >= 1;
    }

    public boolean isUserWeeklyReportOpened() {
        return getTagState(SETTING_WEEKLY_REPORT_TAG) >= 1;
    }

    public void setUsBFOpenedStatus(boolean open) {
        // Local only: true stores 1 and false stores 0.
        setTagState(SETTING_US_BF_TAG, open ? 1 : 0);
    }

    public boolean getUsBFOpenedStatus() {
        return getTagState(SETTING_US_BF_TAG) >= 1;
    }

    public boolean requestToNewsPushSetting(String pushTag, boolean isToPush, boolean isFirstTimePush) {
        // Saves the new news state first. If saving fails the method returns false and nothing
        // else happens.
        boolean saveComplete = saveNewsPushStatus(isToPush, isFirstTimePush);
        if (!saveComplete) {
            return false;
        }
        if (isToPush) {
            // The push service is started only when switching on; switching off does not stop it
            // here.
            PushHelper.startPushService(PConfigurationCore.sApplicationContext, null);
        }
        // Registers this manager to receive the news-state report result and clears the
        // registration flag before asking MyGroupsLogic to update the market stock count; the
        // outcome arrives in reportStateSuccess or reportStateFailed.
        StockCountRegister.setReportNewsStateCallback(this);
        StockCountRegister.sRegisteredMarketCount = false;
        MyGroupsLogic.INSTANCE.updateMarketStockCount();
        return saveComplete;
    }

    public boolean isTSYBPushOpened() {
        return isTSYBPushOpenedStaus() >= 1;
    }

    public int isTSYBPushOpenedStaus() {
        return TPMultiProSharedPreferenceUtil.getInt(PUSH_TSYB_STATE_KEY, -1);
    }

    public void setTSYBPushOpenedStaus(int opened) {
        TPMultiProSharedPreferenceUtil.putInt2(PUSH_TSYB_STATE_KEY, opened);
    }

    public boolean isCLJGPushOpened() {
        return isCLJGPushOpenedStatus() >= 1;
    }

    public int isCLJGPushOpenedStatus() {
        return TPMultiProSharedPreferenceUtil.getInt(PUSH_CLJG_STATE_KEY, -1);
    }

    public void setCLJGPushOpenedStaus(int opened) {
        TPMultiProSharedPreferenceUtil.putInt2(PUSH_CLJG_STATE_KEY, opened);
    }

    public boolean isRiskPushOpened() {
        return isRiskPushOpenedStatus() >= 1;
    }

    public int isRiskPushOpenedStatus() {
        return TPMultiProSharedPreferenceUtil.getInt(PUSH_RISK_STATE_KEY, -1);
    }

    public void setRiskPushOpenedStaus(int opened) {
        TPMultiProSharedPreferenceUtil.putInt2(PUSH_RISK_STATE_KEY, opened);
    }

    public boolean isDingPanPushOpened() {
        return isDingPanPushOpenedStatus() >= 1;
    }

    public int isDingPanPushOpenedStatus() {
        return TPMultiProSharedPreferenceUtil.getInt(PUSH_DINGPAN_STATE_KEY, -1);
    }

    public void setDingPanPushOpenedStaus(int opened) {
        TPMultiProSharedPreferenceUtil.putInt2(PUSH_DINGPAN_STATE_KEY, opened);
    }

    public boolean isHuoDongPushOpened() {
        return isHuoDongPushOpenedStatus() >= 1;
    }

    public int isHuoDongPushOpenedStatus() {
        return TPMultiProSharedPreferenceUtil.getInt(PUSH_ACTIVITY_STATE_KEY, -1);
    }

    public void setHuoDongPushOpenedStaus(int opened) {
        TPMultiProSharedPreferenceUtil.putInt2(PUSH_ACTIVITY_STATE_KEY, opened);
    }

    public boolean isLivePushOpened() {
        return isLivePushOpenedStatus() >= 1;
    }

    public int isLivePushOpenedStatus() {
        return TPMultiProSharedPreferenceUtil.getInt(PUSH_LIVE_STATE_KEY, -1);
    }

    public void setLivePushOpenedStaus(int opened) {
        TPMultiProSharedPreferenceUtil.putInt2(PUSH_LIVE_STATE_KEY, opened);
    }

    public boolean isNewsPushOpened() {
        // News state is read from AppRunningStatus, not from the per-tag preferences.
        return AppRunningStatus.isNewsPushOpened();
    }

    public boolean saveNewsPushStatus(boolean pushOpened, boolean enableDB) {
        return AppRunningStatus.saveNewsPushStatus(pushOpened, enableDB);
    }

    public int isNewsPushOpenedStatus() {
        // Maps to 1 or 0 only; unlike the preference-based statuses it never yields -1.
        if (isNewsPushOpened()) {
            return 1;
        }
        return 0;
    }

    public int isSystemPushOpenedStatus() {
        if (isSystemPushOpened()) {
            return 1;
        }
        return 0;
    }

    public boolean isCanShowTips() {
        // The tip shows only when system notifications are off and the last dismissal is at least
        // seven days old or was never recorded.
        if (!isSystemPushOpened() && isClickColseTimeExceed()) {
            return true;
        }
        return false;
    }

    private boolean isClickColseTimeExceed() {
        long now = new Date().getTime();
        long past = PConfigurationCore.sSharedPreferences.getLong("push_setting_click_time", 0);
        // A stored time of 0 means never recorded and passes. Exactly 604,800,000 ms elapsed
        // passes; 604,799,999 ms does not.
        if (now - past >= CLICK_INTERVAL || 0 == past) {
            return true;
        }
        return false;
    }

    private boolean isSystemPushOpened() {
        // Reads the app-level notification toggle from the system, independent of any server-side
        // switch.
        return NotificationManagerCompat.from(PConfigurationCore.sApplicationContext).areNotificationsEnabled();
    }

    public void recordClickTime() {
        long now = new Date().getTime();
        // commit() writes synchronously, so the next isCanShowTips call sees the new time.
        PConfigurationCore.sSharedPreferences.edit().putLong("push_setting_click_time", now).commit();
    }

    public void openSettingActivity(Activity activity) {
        try {
            Intent intent = new Intent();
            // APP_PACKAGE serves newer Android releases and the app_package/app_uid extras serve
            // older ones; both sets are added so one intent works on either.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If the notification settings screen cannot be opened, the app details screen for
            // this package is opened instead; this second start is not guarded.
            Intent intent3 = new Intent();
            intent3.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent3.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent3);
        }
    }

    public void onPortfolioLoginStateChanged(int status) {
        // The status value is ignored; any change, login or logout, refetches every switch.
        makeRequestToGetPushSetting();
    }

    public void reportStateSuccess(boolean openPush) {
        // Unregisters so that a later report does not call back into this manager.
        StockCountRegister.setReportNewsStateCallback(null);
    }

    public void reportStateFailed(boolean isPush) {
        StockCountRegister.setReportNewsStateCallback(null);
        // Rolls back to the opposite of the state that failed to report, then tells only
        // mSettingRequestBack, with the attempted value (1 for on, 0 for off).
        saveNewsPushStatus(!isPush, true);
        if (this.mSettingRequestBack != null) {
            this.mSettingRequestBack.requestSetFail(SETTING_NEWS_PUSH_TAG, isPush ? 1 : 0);
        }
    }
}
