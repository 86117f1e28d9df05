/*
 * Holds the process-wide Hong Kong broker trading state: the downloaded trader list, a
 * recent-trader list whose last entry counts as the current trader, a trade flag, and the
 * last-used trader id saved in preferences under a per-user key. A lazily created singleton
 * registers itself for login changes and then loads the saved trader id and plugin jar version. A
 * login event reloads the saved id, and the handled logout-style events clear the whole session.
 * Login URLs come from a trader's own entry unless the trade flag is on, in which case the flag's
 * result URL wins. It also sends the broadcasts for H5 login, closing the trade list and closing
 * the trade page.
 */
package com.tencent.portfolio.tradehk.datautil;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradehk.model.DFHKTradeFlag;
import com.tencent.portfolio.tradehk.model.DealerPlugLauncher;
import com.tencent.portfolio.utils.TPMultiProSharedPreferenceUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;

public class HKTradeDataUtil implements PortfolioLoginStateListener {
    /**
     * The holder class is initialised only on the first call, so the JVM creates the single
     * instance lazily and exactly once.
     */
    public static HKTradeDataUtil getInstance() {
        return SingleInstanceHolder.instance;
    }

    /**
     * Field initialisers run before this body, so loginComponent has already been looked up here;
     * the listener is registered only when that component exists.
     */
    private HKTradeDataUtil() {
        if (loginComponent != null) {
            loginComponent.addLoginStateListener(this);
        }
        loadLastTradeId();
        loadJarVersion();
    }

    private String lastTradeId;
    /**
     * The key is prefixed with the current user, so each account keeps its own value and all
     * logged-out users share the "000000" prefix; the value is null when nothing was saved.
     */
    private void loadLastTradeId() {
        refreshUserId();
        lastTradeId = TPPreferenceUtil.getString(userId + LAST_TRADEID_KEY, (String)null);
    }
    private void saveLastTradeId() {
        refreshUserId();
        TPPreferenceUtil.commitString(userId + LAST_TRADEID_KEY, lastTradeId);
    }

    private int jarVersion;
    /**
     * Defaults to 0, so the first positive version received counts as newer and triggers the cache
     * purge in updateTraderList.
     */
    private void loadJarVersion() {
        jarVersion = TPPreferenceUtil.getInt(JAR_VERSION_KEY, 0);
    }
    private void saveJarVersion() {
        TPPreferenceUtil.commitInt(JAR_VERSION_KEY, jarVersion);
    }

    private static final String LAST_TRADEID_KEY = "trade_hk_last_tradeid";
    private static final String JAR_VERSION_KEY = "trade_hk_jar_version";

    /**
     * The list is replaced by reference in updateTraderList, so this field holds the caller's list
     * object, not a copy.
     */
    public ArrayList<HKTraderInfo> traderInfos = new ArrayList<>(20);
    private boolean pendingRefresh = false;

    /**
     * Ordered oldest to newest, and each trader id appears at most once. The capacity is only a
     * hint and no size limit is enforced.
     */
    private ArrayList<HKTraderInfo> recentTraders = new ArrayList<>(3);

    private LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);

    /**
     * The component is fetched again on every call, and the access token serves as the preference
     * key prefix.
     */
    private void refreshUserId() {
        loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            userId = loginComponent.getAccessToken();
        } else {
            userId = "000000";
        }
    }

    private String userId = "000000";
    private static String dealerIdKeySuffix = "hkdealerID_TradePage";
    /**
     * Computed once with the default "000000" user; restoreSavedTrader and saveTraderId rebuild it
     * from userId before each use.
     */
    private String tradeIdPrefKey = userId + dealerIdKeySuffix;
    /**
     * Cached jars are deleted only when the version strictly increases: stored 3 and received 5
     * purges them, while received 3 or 2 keeps the files. The list and version are stored in every
     * case, even when the version goes down.
     */
    public void updateTraderList(int nJarVersion, ArrayList<HKTraderInfo> traderList) {
        if (nJarVersion > jarVersion) {
            // a newer plugin version invalidates the cached trader jars
            if (traderInfos != null && traderInfos.size() > 0) {
                for (HKTraderInfo info : traderInfos) {
                    String url = info.mDownloadUrl;
                    // The path is built from the outgoing entry's URL and version, so this loop
                    // must run before traderInfos is replaced.
                    String cacheFilePath = DealerPlugLauncher.buildCacheFilePath(url, "traderPlug", info.mTraderVersion, "jar");
                    TPFileSysUtil.deleteFile(cacheFilePath);
                }
            }
        }
        jarVersion = nJarVersion;
        traderInfos = traderList;
        saveJarVersion();
    }

    private DFHKTradeFlag tradeFlag = null;
    /**
     * A flag is kept only while logged in, so isTradeFlagEnabled is false for logged-out users.
     */
    public void setTradeFlag(DFHKTradeFlag flag) {
        loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            tradeFlag = flag;
        } else {
            tradeFlag = null;
        }
    }

    public boolean hasRecentTraders() {
        return recentTraders.size() > 0;
    }

    /**
     * Falls back to an empty string when there is no recent trader. An enabled trade flag
     * overrides the URL whichever trader is current.
     */
    public String getCurrentLoginUrl() {
        HKTraderInfo info = getLastRecentTrader();
        String url = info != null ? info.mLoginUrl : "";
        if (isTradeFlagEnabled()) {
            url = getInstance().getResultUrl();
        }
        return url;
    }

    public String getLoginUrl(HKTraderInfo info) {
        String url = info != null ? info.mLoginUrl : "";
        // Unlike getCurrentLoginUrl, the flag's URL replaces the login URL only for trader "H014".
        if (isTradeFlagEnabled() && info != null && "H014".equals(info.mTraderID)) {
            url = getInstance().getResultUrl();
        }
        return url;
    }

    /**
     * Moves an existing entry to the end instead of duplicating it: [A, B, C] plus B gives [A, C,
     * B]. Null input is ignored.
     */
    public void addRecentTrader(HKTraderInfo info) {
        if (info == null || info.mTraderID == null) {
            return;
        }

        for (int i = recentTraders.size() - 1; i >= 0; --i) {
            HKTraderInfo trader = recentTraders.get(i);
            if (info.mTraderID.equals(trader.mTraderID)) {
                recentTraders.remove(i);
                break;
            }
        }

        int starIndex = recentTraders.size();
        recentTraders.add(starIndex, info);
    }

    /**
     * An id missing from traderInfos resolves to null, which addRecentTrader ignores.
     */
    public void addRecentTraderById(String id) {
        if (id == null) {
            return;
        }

        HKTraderInfo info = findTraderById(id);
        addRecentTrader(info);
    }

    public void removeRecentTraderById(String id) {
        if (id == null) {
            return;
        }

        for (int i = recentTraders.size() - 1; i >= 0; --i) {
            if (id.equals(recentTraders.get(i).mTraderID)) {
                HKTraderInfo remove = recentTraders.get(i);
                recentTraders.remove(remove);
                break;
            }
        }
    }

    /**
     * info.mTraderID must be non-null, because it is dereferenced for the comparison.
     */
    public void removeRecentTrader(HKTraderInfo info) {
        if (info == null) {
            return;
        }

        for (int i = recentTraders.size() - 1; i >= 0; --i) {
            if (info.mTraderID.equals(recentTraders.get(i).mTraderID)) {
                HKTraderInfo remove = recentTraders.get(i);
                recentTraders.remove(remove);
                break;
            }
        }
    }

    public boolean containsRecentTrader(String id) {
        if (id == null) {
            return false;
        }

        int size = recentTraders.size();
        for (int i = 0; i < size; ++i) {
            if (id.equals(recentTraders.get(i).mTraderID)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the newest entry, or null when the list is empty.
     */
    public HKTraderInfo getLastRecentTrader() {
        HKTraderInfo info = null;
        int lastIndex = recentTraders.size();
        if (lastIndex > 0) {
            info = recentTraders.get(lastIndex - 1);
        }
        return info;
    }

    /**
     * Also overwrites lastTradeId. Returns null if the id was never saved or if traderInfos has
     * not been loaded yet.
     */
    public HKTraderInfo restoreSavedTrader() {
        tradeIdPrefKey = userId + dealerIdKeySuffix;
        lastTradeId = TPMultiProSharedPreferenceUtil.getString(tradeIdPrefKey, (String)null);
        HKTraderInfo info = findTraderById(lastTradeId);
        return info;
    }

    /**
     * Writes to the multi-process store, reads the value back into lastTradeId, then copies it to
     * the per-user key in regular preferences. An empty string is still saved because only null is
     * rejected.
     */
    public void saveTraderId(String traderId) {
        if (traderId != null) {
            {
                tradeIdPrefKey = userId + dealerIdKeySuffix;
                TPMultiProSharedPreferenceUtil.putString2(tradeIdPrefKey, traderId);
                lastTradeId = TPMultiProSharedPreferenceUtil.getString(tradeIdPrefKey, (String)null);
                saveLastTradeId();
            }
        }
    }

    /**
     * Null or empty ids return null without scanning; otherwise the first entry with a matching id
     * wins.
     */
    private HKTraderInfo findTraderById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (traderInfos != null && traderInfos.size() > 0) {
            for (int i = 0; i < traderInfos.size(); ++i) {
                HKTraderInfo info = traderInfos.get(i);
                if (info != null && id.equals(info.mTraderID)) {
                    return info;
                }
            }
        }

        return null;
    }

    /**
     * Only result 2 changes the remembered id, but the value is persisted in every case.
     */
    public void onTradeResult(int result, HKTraderInfo info) {
        if (result == 2) {
            if (info != null) {
                lastTradeId = info.mTraderID;
            }
        }
        saveLastTradeId();
    }

    /**
     * Stores "" as the saved trader, so restoreSavedTrader then finds nothing. Clearing
     * traderInfos also empties the list object last passed to updateTraderList.
     */
    public void clearSession() {
        tradeFlag = null;
        loadLastTradeId();
        saveTraderId("");
        recentTraders.clear();
        traderInfos.clear();
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        // 1281 reloads the id saved for the now-current user; 1282, 1283 and 1284 clear the
        // session; other states are ignored.
        if (state == 1281) {
            loadLastTradeId();
        } else if (state == 1282 || state == 1284 || state == 1283) {
            clearSession();
        }
    }

    private boolean h5TradeActive = false;
    public void setH5TradeActive(boolean active) {
        h5TradeActive = active;
    }

    private boolean pageOpened = false;

    public boolean isTradeFlagEnabled() {
        return tradeFlag != null && tradeFlag.mFlag;
    }

    /**
     * Requires a non-null tradeFlag, so call it only after isTradeFlagEnabled returns true.
     */
    public String getResultUrl() {
        return tradeFlag.mResultUrl;
    }

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    /**
     * Has the same effect as setPendingRefresh.
     */
    public void setPendingRefreshAlt(boolean refresh) {
        pendingRefresh = refresh;
    }

    /**
     * The extra is null when traderId is not in traderInfos. The permission limits which receivers
     * get the broadcast.
     */
    public  void broadcastH5Login(String traderId, boolean setActiveAndRefresh) {
        HKTraderInfo info = findTraderById(traderId);

        Intent intent = new Intent("com.tencent.portfolio.TRADE_BROADCAST_LOGIN_H5TRADE_ACTION");
        intent.putExtra("h5_trade_info", info);
        intent.putExtra("h5_set_active_refresh", setActiveAndRefresh);
        PConfigurationCore.sApplicationContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
    }

    public void broadcastCloseTradeList() {
        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_CLOSE_HK_TRADE_LIST_ACTION");
        PConfigurationCore.sApplicationContext.sendBroadcast(intent);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process see it, unlike the
     * close-list broadcast above.
     */
    public void broadcastCloseTradePage() {
        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_CLOSE_HK_TRADE_PAGE_ACTION");
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
    }

    /**
     * Returns the live list, so changes made by callers affect this singleton.
     */
    public ArrayList<HKTraderInfo> getTraderInfos(){
        return traderInfos;
    }

    public boolean isPageOpened() {
        return pageOpened;
    }

    public void setPageOpened(boolean opened) {
        pageOpened = opened;
    }

    private static class SingleInstanceHolder {
        private static HKTradeDataUtil instance = new HKTradeDataUtil();
    }
}
