/*
 * Holds app-wide settings and UI state for one process. shared() creates a single instance on
 * first use. Its constructor loads the persisted refresh interval, gesture setting, privacy and
 * news flags from shared preferences. It then pushes the refresh interval into four
 * TPTaskScheduler tasks, so PConfigurationCore.sSharedPreferences must be ready before that first
 * call. Setters write their values back to preferences, and several can also push the settings to
 * the server through SettingComponent. The static helpers build JSON strings for web pages and
 * append skin and rise/fall colour parameters to H5 URLs. Many public static flags here are read
 * and written directly by other screens as shared state.
 */
package com.tencent.portfolio.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import org.json.JSONObject;

public class AppRunningStatus {
    public static final int AUTOREFRESH_05SEC = 5;
    /**
     * The interval value for "no auto refresh"; autoRefreshIntervalStr reports it as "0" and
     * setAutoRefreshIntervalStr maps "0" back to it.
     */
    public static final int AUTOREFRESH_NEVER = 31536000;
    public static final int COLOR_GREEN = -13995246;
    public static final int COLOR_RED = -5884927;
    public static final int FUND_INCOME_EVER = 4;
    public static final int FUND_INCOME_MONTH = 1;
    public static final int FUND_INCOME_QUARTER = 2;
    public static final int FUND_INCOME_YEAR = 3;
    public static final int GESTURE_SWITCHER_CLOSE = 1;
    public static final int GESTURE_SWITCHER_OPEN = 0;
    public static final String HK_DELAY_15_ADD_FIRST = "IsFromAddHk";
    public static final String HK_DELAY_15_DIALOG_FLAG_1 = "HKDelay15minite1";
    private static final String KFlucShowModeKey = "flucShowMode";
    private static final String KGesturePassword = "gesturePassword_v4.1";
    private static final String KLineStyleKey = "klinestylekey_v3.9.5";
    private static final String KMarketSubTabKey = "marketFragmentTab_v3.0";
    private static final String KRefreshTypeKey = "refreshType_v5.4.5";
    private static final String PrivacyManagementStyleKey = "privacymanagement_v5.3.0";
    public static final String TAG = "AppRunningStatus";
    /**
     * The only instance; created lazily by shared().
     */
    private static AppRunningStatus mAppRunningStatus = null;
    public static boolean hasCreateGraphActivity;
    /** Limits of the watchlist groups: groups a user may own, stocks in one group. */
    public static final int MAX_GROUP_COUNT = 30;
    public static final int MAX_GROUP_STOCK_COUNT = 500;
    /** Limits of a shared group: followers it may have, followers removed in one go. */
    public static final int MAX_FOLLOWER_COUNT = 50;
    public static final int MAX_FOLLOWER_OPRA_COUNT = 20;
    /** Whether the watchlist shows the profit-and-loss totals. */
    public static boolean bShowProfitLossStatics = true;
    /** Set when a change (profit and loss records...) needs every list refreshed on return. */
    public static boolean bNeedRefreshAll = false;
    /** Set while the UI automation service drives the app. */
    public static boolean sInDorraVia = false;
    /**
     * Twelve slots, all -1 at start.
     */
    public static int[] lastestRefreshMarketStatus = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Overwritten in the constructor from preferences, so this initial value is never observed
     * through shared().
     */
    private int mAutoRefresh = AUTOREFRESH_NEVER;
    private int mGesturePasswordSet = 1;
    private int mMarketCurrentTab = 0;
    private int mNewsCurrentTab = 0;
    private boolean mIsTradingTime = false;
    private boolean mHasGoBackground = false;
    private boolean mIsNeedLoginStatus = false;
    private boolean mIsNewsShequMerge = true;
    private boolean mIsLicaiDianClicked = false;
    /**
     * Time of the last clearGoBackgroundRecord call in epoch milliseconds, 0 until the first call.
     */
    private long mClearHowLong = 0;
    private int mGroupStockEditFirstPos = -1;
    /**
     * Together with mGroupStockEditFirstPos, remembers one edit position for one group only;
     * setting another group replaces it.
     */
    private String mOptGroupId = "";
    private boolean mScrollSwitchGroup = true;
    private int mTradeTabCurrentIndex = 0;
    public static int[] sCircleScrollPosAndTop;
    public static boolean sIsFirstOpenStockCircleTimeLinePage = true;
    public static int sCircleListViewHeight = -1;
    public static boolean bProfitLossDataPrivacy = false;
    public static boolean bShowSettingGroupMenuForRefreshBtn = false;
    public static String mLastPortfolioUIN = null;
    public static boolean bAlreadyShowNotSaveActivityDialog = false;
    public static boolean bNotSaveActivityDialogIsShowing = false;
    public static boolean bAlreadyShowGroupLoginPop = false;
    public static boolean sIsFirstOpenTradePage = true;
    public static boolean mIsBTest = true;
    public static boolean mBottomBarNewYear = false;
    public int mMarketHSIndexCurrentTab = 0;
    public int mMarketHKIndexCurrentTab = 0;
    public int mMarketUSIndexCurrentTab = 0;
    public int mMarketKcbIndexCurrentTab = 0;
    public int mMarketCybIndexCurrentTab = 0;
    public boolean mIsNeedUpdateServerFriendList = true;
    public int mGraphicType = -1;
    public int mSelectedTabIndex = 0;
    public int mJJSShowNum = 10;

    public static boolean isNewsPushOpened() {
        return PConfigurationCore.sSharedPreferences.getBoolean("news_push_running", true);
    }

    private AppRunningStatus() {
        // The default of 5 applies on first install, so auto refresh starts at five seconds.
        this.mAutoRefresh = PConfigurationCore.sSharedPreferences.getInt("refreshType_v5.4.5", 5);
        // Migrate legacy refresh values: 0 meant never, 4 becomes 5 seconds
        if (this.mAutoRefresh < 5) {
            int i = this.mAutoRefresh;
            // Any other stored value below 5 (1, 2, 3 or negative) is kept as read, but it is
            // still written back below.
            if (i != 0) {
                if (i == 4) {
                    this.mAutoRefresh = 5;
                }
            } else {
                this.mAutoRefresh = AUTOREFRESH_NEVER;
            }
            PConfigurationCore.sSharedPreferences.edit().putInt("refreshType_v5.4.5", this.mAutoRefresh).commit();
        }
        this.mGesturePasswordSet = PConfigurationCore.sSharedPreferences.getInt(KGesturePassword, 1);
        // Pushes the loaded interval into the four refresh timers; setAutoRefreshInterval repeats
        // the same four calls when the value changes.
        TPTaskScheduler.shared().updateGroupTask("market_v2_sencondPage_setting_timer_refresh", this.mAutoRefresh);
        TPTaskScheduler.shared().updateTask("portfolio_setting_timer_refresh", this.mAutoRefresh);
        TPTaskScheduler.shared().updateTask("marketprice_setting_timer_refresh", this.mAutoRefresh);
        TPTaskScheduler.shared().updateTask("stockpage_setting_timer_refresh", this.mAutoRefresh);
        bProfitLossDataPrivacy = PConfigurationCore.sSharedPreferences.getBoolean("profit_loss_data_show_in_privacy", false);
        bShowSettingGroupMenuForRefreshBtn = PConfigurationCore.sSharedPreferences.getBoolean("GroupRefreshBtn", false);
        initShouyeNews();
    }

    /**
     * Not synchronized; first use is expected on one thread, and later calls return the same
     * instance.
     */
    public static AppRunningStatus shared() {
        if (mAppRunningStatus == null) {
            mAppRunningStatus = new AppRunningStatus();
        }
        return mAppRunningStatus;
    }

    public static String getServerTypeStr() {
        // Maps the environment number to a name: 0 is "online", 1 "preRelease", 2 "test", 3 "dev",
        // and any other value falls back to "online".
        int currentEnvironment = DomainManager.INSTANCE.getCurrentEnvironment();
        if (currentEnvironment == 0) {
            return "online";
        }
        if (currentEnvironment != 1) {
            if (currentEnvironment != 2) {
                return currentEnvironment != 3 ? "online" : "dev";
            }
            return "test";
        }
        return "preRelease";
    }

    /**
     * Returns JSON like {"status":"success","isConnected":true,"networkType":...} for a web page.
     * A null context or a JSON failure yields "{}".
     */
    public static String getNetworkStatusChangeJS(Context context) {
        String str = "{}";
        if (context == null) {
            return "{}";
        }
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(context);
        String networkType = NetworkUtil.getNetworkType(context);
        try {
            JSONObject json = new JSONObject();
            json.put("status", "success");
            json.put("isConnected", isNetworkAvailable);
            json.put("networkType", networkType);
            str = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String setTextSizeJS(String fontSize) {
        String result;
        // The font size is saved before the reply is built, so it is stored even if building the
        // JSON fails and "{}" is returned.
        AppUserConfigAgent.shared().saveNewsFontSize(fontSize, true);
        try {
            JSONObject json = new JSONObject();
            json.put("fontSize", fontSize);
            json.put("state", "success");
            result = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "{}";
        }
        return result;
    }

    public static String getCurrentSkin() {
        // The white skin is reported as "blue" and black as "black"; panda and any unknown state
        // both give "panda".
        String skinState = SkinConfig.getSkinState(TPJarEnv.appContext);
        return "skin_state_white".equals(skinState) ? "blue" : "skin_state_black".equals(skinState) ? "black" : "skin_state_panda".equals(skinState) ? "panda" : "panda";
    }

    public static String addSkinParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri parse = Uri.parse(url);
        Uri.Builder buildUpon = parse.buildUpon();
        String skinState = SkinConfig.getSkinState(TPJarEnv.appContext);
        // Dark skin adds s=b&t=dark&skin=0, white adds s=g&t=light&skin=1, and panda adds
        // s=g&t=panda&skin=1. For any other state the URL only passes through Uri.Builder
        // unchanged in content.
        if ("skin_state_black".equals(skinState)) {
            buildUpon.appendQueryParameter("s", "b");
            buildUpon.appendQueryParameter("t", "dark");
            // The check is a plain substring test on the whole URL, so any occurrence of "skin"
            // (in the path or another parameter) suppresses the skin parameter.
            if (!url.contains("skin")) {
                buildUpon.appendQueryParameter("skin", "0");
            }
        } else if ("skin_state_white".equals(skinState)) {
            buildUpon.appendQueryParameter("s", "g");
            buildUpon.appendQueryParameter("t", "light");
            if (!url.contains("skin")) {
                buildUpon.appendQueryParameter("skin", "1");
            }
        } else if ("skin_state_panda".equals(skinState)) {
            buildUpon.appendQueryParameter("s", "g");
            buildUpon.appendQueryParameter("t", "panda");
            if (!url.contains("skin")) {
                buildUpon.appendQueryParameter("skin", "1");
            }
        }
        return buildUpon.toString();
    }

    public static String addFlocShowModeParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri parse = Uri.parse(url);
        Uri.Builder buildUpon = parse.buildUpon();
        // Show mode 0 gives zd_color=0; every other mode gives zd_color=1.
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            buildUpon.appendQueryParameter("zd_color", "0");
        } else {
            buildUpon.appendQueryParameter("zd_color", "1");
        }
        return buildUpon.toString();
    }

    public static String addAPPParamsToH5(String url) {
        // Skin parameters are appended first and the colour parameter last. For example, with the
        // dark skin and show mode 0, "page.html" becomes "page.html?s=b&t=dark&skin=0&zd_color=0".
        // A null or empty URL is returned as is.
        return addFlocShowModeParams(addSkinParams(url));
    }

    public static boolean isHippyDebugMode() {
        // In publish mode this is always false; otherwise the stored switch wins, falling back to
        // the build-time default.
        if (!PConfigurationCore.mIsPublishMode) {
            return TPPreferenceUtil.getBoolean("shy_debug_switch", PConfigurationCore.is_shy_debugMode);
        }
        return false;
    }

    public static boolean saveNewsPushStatus(boolean isPushOpen, boolean isNeedSync) {
        // Returns false without writing when the value is unchanged. apply() writes
        // asynchronously, and the server sync runs only when isNeedSync is set.
        if (isNewsPushOpened() == isPushOpen) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putBoolean("news_push_running", isPushOpen).apply();
        if (!isNeedSync) {
            return true;
        }
        synAppConfigToServer();
        return true;
    }

    private static void synAppConfigToServer() {
        ModuleManager.getModule(SettingComponent.class).synAppConfigToServer();
    }

    public static void updateGraphColor() {
        ColorFontStyle.reloadSkinColors();
    }

    public int autoRefreshInterval() {
        return this.mAutoRefresh;
    }

    public String autoRefreshIntervalStr() {
        // Renders the never value as "0" and any other interval as its number, e.g. 5 gives "5";
        // setAutoRefreshIntervalStr parses the same form.
        if (31536000 == autoRefreshInterval()) {
            return "0";
        }
        return "" + this.mAutoRefresh;
    }

    public boolean setAutoRefreshInterval(int val, boolean synedServer) {
        // An unchanged value returns false before anything is stored or rescheduled.
        if (this.mAutoRefresh == val) {
            return false;
        }
        this.mAutoRefresh = val;
        // Only 5 and AUTOREFRESH_NEVER are kept; any other value is stored as never, e.g. val 10
        // ends up as 31536000. The method still returns true in that case.
        if (this.mAutoRefresh == 5 || val == 31536000) {
            this.mAutoRefresh = val;
        } else {
            this.mAutoRefresh = AUTOREFRESH_NEVER;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("refreshType_v5.4.5", this.mAutoRefresh).apply();
        TPTaskScheduler.shared().updateGroupTask("market_v2_sencondPage_setting_timer_refresh", shared().autoRefreshInterval());
        TPTaskScheduler.shared().updateTask("portfolio_setting_timer_refresh", shared().autoRefreshInterval());
        TPTaskScheduler.shared().updateTask("marketprice_setting_timer_refresh", shared().autoRefreshInterval());
        TPTaskScheduler.shared().updateTask("stockpage_setting_timer_refresh", shared().autoRefreshInterval());
        if (synedServer) {
            synAppConfigToServer();
        }
        return true;
    }

    public boolean setAutoRefreshIntervalStr(String val) {
        try {
            int i = Integer.parseInt(val);
            // Accepts only "0" (never) and "5"; other numbers return false, and a non-numeric
            // string is caught and also returns false. Neither path syncs to the server.
            if (i == 0 && 31536000 != this.mAutoRefresh) {
                return shared().setAutoRefreshInterval(AUTOREFRESH_NEVER, false);
            }
            if (5 == i && 5 != this.mAutoRefresh) {
                return shared().setAutoRefreshInterval(5, false);
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public void sendAutoRefreshBroadCast() {
        Context context = PConfigurationCore.sApplicationContext;
        if (context == null) {
            return;
        }
        // A local broadcast, so only receivers registered in this process get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROADCAST_GLOBAL_MARKETAUTOFRESH"));
    }

    /**
     * Defaults to 1, the value of GESTURE_SWITCHER_CLOSE, when nothing is stored.
     */
    public int getGestureValue() {
        return this.mGesturePasswordSet;
    }

    public void setGesturePasswordValue(int val) {
        this.mGesturePasswordSet = val;
        PConfigurationCore.sSharedPreferences.edit().putInt(KGesturePassword, this.mGesturePasswordSet).commit();
    }

    public void recoverMarketTabHistoryValue() {
        // mMarketCurrentTab stays 0 until this reloads the value stored by setMarketCurrentTab.
        this.mMarketCurrentTab = PConfigurationCore.sSharedPreferences.getInt("marketFragmentTab_v3.0", 0);
    }

    public int getMarketCurrentTab() {
        return this.mMarketCurrentTab;
    }

    public void setMarketCurrentTab(int index) {
        this.mMarketCurrentTab = index;
        PConfigurationCore.sSharedPreferences.edit().putInt("marketFragmentTab_v3.0", this.mMarketCurrentTab).commit();
    }

    public int getNewsCurrentTab() {
        return this.mNewsCurrentTab;
    }

    public void setNewsCurrentTab(int index) {
        // Kept in memory only, so it resets to 0 on each process start.
        this.mNewsCurrentTab = index;
    }

    public String getQQStockActivityTag() {
        return PConfigurationCore.sSharedPreferences.getString("QQStockActivityTag", null);
    }

    public void setQQStockActivityTag(String tag) {
        PConfigurationCore.sSharedPreferences.edit().putString("QQStockActivityTag", tag).commit();
    }

    public int getQQStockCurrentTab() {
        // Maps the stored tab name to a fragment index. "personal" maps to the community index,
        // and an unknown name falls back to the watchlist index, as does the default "mystocks".
        String string = PConfigurationCore.sSharedPreferences.getString("QQStockActivityTabV2", "mystocks");
        int index = CommonVariable.FRAGMENT_INDEX_MYSTOCKS;
        if (string.equals("mystocks")) {
            index = CommonVariable.FRAGMENT_INDEX_MYSTOCKS;
        } else if (string.equals("news")) {
            index = CommonVariable.FRAGMENT_INDEX_NEWS;
        } else if (string.equals("trade")) {
            index = CommonVariable.FRAGMENT_INDEX_TRADE;
        } else if (string.equals("markets")) {
            index = CommonVariable.FRAGMENT_INDEX_MARKETS;
        } else if (string.equals("personal")) {
            index = CommonVariable.FRAGMENT_INDEX_COMMUNITY;
        }
        return index;
    }

    public void setQQStockCurrentTab(String tab) {
        // Also updates JarEnv.currentTab. Only the names matched in getQQStockCurrentTab map back
        // to their own index.
        JarEnv.currentTab = tab;
        PConfigurationCore.sSharedPreferences.edit().putString("QQStockActivityTabV2", tab).apply();
    }

    public boolean isTradingTime() {
        return this.mIsTradingTime;
    }

    public void setTradingTime(boolean tradingTime) {
        this.mIsTradingTime = tradingTime;
    }

    public boolean hasOnceGoBackground() {
        return this.mHasGoBackground;
    }

    public void setHasOneTimeGoBackground() {
        mHasGoBackground = true;
    }

    public void clearGoBackgroundRecord() {
        mHasGoBackground = false;
        // Stamps the clear time that howLongClearBackgroundRecord measures from.
        this.mClearHowLong = System.currentTimeMillis();
    }

    public long howLongClearBackgroundRecord() {
        // Milliseconds since the last clearGoBackgroundRecord; before any clear it returns the
        // current epoch time, because mClearHowLong is still 0.
        return System.currentTimeMillis() - this.mClearHowLong;
    }

    public void setSocialLoginStatusON() {
        this.mIsNeedLoginStatus = true;
    }

    public void setSocialLoginStatusOFF() {
        this.mIsNeedLoginStatus = false;
    }

    public boolean isNeedSocialLoginStatus() {
        return this.mIsNeedLoginStatus;
    }

    public void setGroupStockEditFirstPosition(String groupid, int position) {
        this.mOptGroupId = groupid;
        this.mGroupStockEditFirstPos = position;
    }

    public int getGroupStockEditFirstPosition(String groupid) {
        String str = this.mOptGroupId;
        // Returns -1 unless groupid equals the group last passed to
        // setGroupStockEditFirstPosition.
        if (str != null && str.equals(groupid)) {
            return this.mGroupStockEditFirstPos;
        }
        return -1;
    }

    public boolean getGroupRefreshButtonShown() {
        return bShowSettingGroupMenuForRefreshBtn;
    }

    public void setGroupRefreshButtonShown(Boolean b) {
        // b must not be null, since it is unboxed. The static flag and the stored value are
        // updated together.
        bShowSettingGroupMenuForRefreshBtn = b.booleanValue();
        PConfigurationCore.sSharedPreferences.edit().putBoolean("GroupRefreshBtn", b.booleanValue()).commit();
    }

    public boolean getScrollSwitchGroup() {
        return this.mScrollSwitchGroup;
    }

    public void setScrollSwitchGroup(boolean b) {
        this.mScrollSwitchGroup = b;
    }

    public int getTradeTabCurrentIndex() {
        return this.mTradeTabCurrentIndex;
    }

    public void setTradeTabCurrentIndex(int index) {
        this.mTradeTabCurrentIndex = index;
    }

    public boolean isNewsShequMerge() {
        return this.mIsNewsShequMerge;
    }

    private void initShouyeNews() {
        // Read once, when the singleton is built.
        this.mIsNewsShequMerge = TPPreferenceUtil.getBoolean("shouye_news_shequ_merge", true);
        this.mIsLicaiDianClicked = TPPreferenceUtil.getBoolean("licai_hongdian_clicked_8.8.0", false);
    }

    public void saveShouyeNewsStatus(boolean newIsMerge) {
        // Only the stored value changes; isNewsShequMerge keeps the value read at construction
        // until the singleton is next built.
        TPPreferenceUtil.commitBoolean("shouye_news_shequ_merge", Boolean.valueOf(newIsMerge));
    }

    public boolean isLicaiHongDianClicked() {
        return this.mIsLicaiDianClicked;
    }

    public void saveLiCaiStatusClicked() {
        this.mIsLicaiDianClicked = true;
        TPPreferenceUtil.commitBoolean("licai_hongdian_clicked_8.8.0", Boolean.valueOf(this.mIsLicaiDianClicked));
    }

    public boolean getNewsAutodownloadWifiStatus() {
        return TPPreferenceUtil.getBoolean("setting_news_docs_autodownload_wifi", true);
    }

    public String getNewsAutodownloadWifiStatusStr() {
        return getBoolStr(getNewsAutodownloadWifiStatus());
    }

    public boolean saveNewsAutodownloadWifiStatus(boolean isAutoDown, boolean isNeedSync) {
        if (saveNewsAutodownloadWifiStatusEx(isAutoDown) && isNeedSync) {
            synAppConfigToServer();
        }
        return false;
    }

    public boolean saveNewsAutodownloadWifiStatusEx(boolean isAutoDown) {
        // Returns false without writing when the value is unchanged; otherwise returns whether
        // commit succeeded.
        if (getNewsAutodownloadWifiStatus() == isAutoDown) {
            return false;
        }
        return TPPreferenceUtil.commitBoolean("setting_news_docs_autodownload_wifi", Boolean.valueOf(isAutoDown));
    }

    public boolean saveNewsAutodownloadWifiStatusStr(String newStatus) {
        // Accepts exactly "YES" or "NO" (case-sensitive, the form getBoolStr produces) and never
        // syncs to the server.
        if (TextUtils.isEmpty(newStatus) || !(newStatus.equals("YES") || newStatus.equals("NO"))) {
            return false;
        }
        return saveNewsAutodownloadWifiStatus(newStatus.equals("YES"), false);
    }

    public boolean getNewsAutodownloadCellStatus() {
        return TPPreferenceUtil.getBoolean("setting_news_cell_autodownload_cell", false);
    }

    public String getNewsAutodownloadCellStatusStr() {
        return getBoolStr(getNewsAutodownloadCellStatus());
    }

    public boolean saveNewsAutodownloadCellStatus(boolean isAutoDown, boolean isNeedSync) {
        // The server sync runs only when a value was actually committed and isNeedSync is set.
        if (saveNewsAutodownloadCellStatusEx(isAutoDown) && isNeedSync) {
            synAppConfigToServer();
        }
        return false;
    }

    private boolean saveNewsAutodownloadCellStatusEx(boolean isAutoDown) {
        if (getNewsAutodownloadCellStatus() == isAutoDown) {
            return false;
        }
        return TPPreferenceUtil.commitBoolean("setting_news_cell_autodownload_cell", Boolean.valueOf(isAutoDown));
    }

    public boolean saveNewsAutodownloadCellStatusStr(String newStatus) {
        if (TextUtils.isEmpty(newStatus) || !(newStatus.equals("YES") || newStatus.equals("NO"))) {
            return false;
        }
        return saveNewsAutodownloadCellStatus(newStatus.equals("YES"), false);
    }

    private static String getBoolStr(boolean newB) {
        return newB ? "YES" : "NO";
    }

    public static boolean isInDorraVia() {
        return sInDorraVia;
    }

    /** Whether no activity of this process is in the foreground. */
    public boolean isAppBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Any importance other than foreground, such as visible or service, counts as background.
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** The news read-aloud mode (0 or 1), kept across starts. */
    public int getNewsAudioVoiceMode() {
        return PConfigurationCore.sSharedPreferences.getInt("newsAudioVoiceMode", 0);
    }

    public void setNewsVoiceMode(int mode) {
        // Written with apply(), so the write completes asynchronously.
        PConfigurationCore.sSharedPreferences.edit().putInt("newsAudioVoiceMode", mode).apply();
    }

}
