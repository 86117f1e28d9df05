/*
 * Keeps one shared instance of the HK trade state: the broker list with its plugin jar version, an
 * ordered list of active brokers, the H5 trade flag and a few UI flags. Values stored per user use
 * keys prefixed with userId, which refreshUserId sets to the login UIN or to "000000" when nobody
 * is logged in. The instance listens to login changes, reloading the last trade id on action 1281
 * and clearing the session on 1282, 1283 or 1284. Brokers are found by id in traderList, so
 * lookups return null until updateTraders has supplied a list.
 */
package com.tencent.portfolio.trade.hk.datautil;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.trade.DFHKTradeFlag;
import com.tencent.portfolio.trade.DealerPlugLauncher;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.utils.TPMultiProSharedPreferenceUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;

public class HKTradeDataUtil
implements PortfolioLoginStateListener {
    /**
     * Key suffix for the saved broker in multi-process preferences; prefixed with userId, so each
     * user keeps a separate choice.
     */
    private static String tradeDealerIdKey = "hkdealerID_TradePage";
    /**
     * Replaced, not copied, by updateTraders and handed out as is by getTraderList, so every
     * caller shares this same list.
     */
    public ArrayList<HKTraderInfo> traderList = new ArrayList(20);
    private boolean refreshPending = false;
    /**
     * The last element is the most recently added broker; addActiveTrader keeps at most one entry
     * per trader id.
     */
    private ArrayList<HKTraderInfo> activeTraders = new ArrayList(3);
    /**
     * Set only while logged in; null means H5 trading is off and getTradeResultUrl cannot be used.
     */
    private DFHKTradeFlag tradeFlag = null;
    /**
     * Stored globally, not per user, and compared in updateTraders to decide when the cached jars
     * are stale.
     */
    private int jarVersion = 0;
    private String userId = "000000";
    /**
     * Built here from the default "000000" and rebuilt from the current userId in getSavedTrader
     * and saveTrader.
     */
    private String userTradeIdKey = this.userId + tradeDealerIdKey;
    private String lastTradeId;
    private boolean h5Flag = false;
    private boolean pendingClose = false;
    private PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

    /**
     * The holder class creates the instance on the first call, and JVM class initialisation makes
     * that creation happen once even across threads.
     */
    public static HKTradeDataUtil getInstance() {
        return SingleInstanceHolder.instance;
    }

    /**
     * Registers for login changes only if the login component exists, then loads the last trade id
     * for whoever is logged in now and the global jar version.
     */
    private HKTradeDataUtil() {
        if (this.loginModel != null) {
            this.loginModel.addLoginStateListener(this);
        }
        this.loadLastTradeId();
        this.loadJarVersion();
    }

    private void loadLastTradeId() {
        this.refreshUserId();
        // Null when no id was ever stored for this user.
        this.lastTradeId = TPPreferenceUtil.getString(this.userId + "trade_hk_last_tradeid", null);
    }

    private void saveLastTradeId() {
        this.refreshUserId();
        TPPreferenceUtil.commitString(this.userId + "trade_hk_last_tradeid", this.lastTradeId);
    }

    private void loadJarVersion() {
        // Defaults to 0 when never saved.
        this.jarVersion = TPPreferenceUtil.getInt("trade_hk_jar_version", 0);
    }

    private void saveJarVersion() {
        TPPreferenceUtil.commitInt("trade_hk_jar_version", this.jarVersion);
    }

    /**
     * Must run before any read or write keyed by userId; otherwise the key may belong to the
     * previous user.
     */
    private void refreshUserId() {
        this.loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (this.loginModel != null && this.loginModel.isLogin()) {
            this.userId = this.loginModel.getUserUIN();
            return;
        }
        this.userId = "000000";
    }

    /**
     * When the new version is strictly greater, each cached jar path is rebuilt from the broker's
     * download URL and version and deleted. With 3 stored, version 4 deletes the files and version
     * 3 keeps them. The list and version are replaced and the version saved in every case, even
     * when it goes down.
     */
    public void updateTraders(int currentJarVersion, ArrayList<HKTraderInfo> tradersList) {
        HKTraderInfo trader;
        int i;
        // a newer plugin version makes the cached trader jars obsolete
        if (currentJarVersion > this.jarVersion && this.traderList != null && this.traderList.size() > 0) {
            i = 0;
            while (i < this.traderList.size()) {
                trader = this.traderList.get(i);
                TPFileSysUtil.deleteFile(DealerPlugLauncher.getCacheFilePath(trader.mDownloadUrl, "traderPlug", trader.mTraderVersion, "jar"));
                ++i;
            }
        }
        this.jarVersion = currentJarVersion;
        this.traderList = tradersList;
        this.saveJarVersion();
    }

    /**
     * The flag is kept only while a user is logged in; otherwise it is reset to null, which turns
     * H5 trading off.
     */
    public void setTradeFlag(DFHKTradeFlag f) {
        this.loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (this.loginModel != null && this.loginModel.isLogin()) {
            this.tradeFlag = f;
            return;
        }
        this.tradeFlag = null;
    }

    public boolean hasActiveTraders() {
        return this.activeTraders.size() > 0;
    }

    /**
     * Starts from the most recent active broker's login URL, or "" when none is active; with H5
     * trading on, the result URL wins even if no broker is active.
     */
    public String getLoginUrl() {
        String loginUrl = "";
        HKTraderInfo lastTrader = this.getLastActiveTrader();
        if (lastTrader != null) {
            loginUrl = lastTrader.mLoginUrl;
        }
        if (this.isH5TradeEnabled()) {
            loginUrl = HKTradeDataUtil.getInstance().getTradeResultUrl();
        }
        return loginUrl;
    }

    public String getTraderLoginUrl(HKTraderInfo trader) {
        String loginUrl = "";
        if (trader != null) {
            loginUrl = trader.mLoginUrl;
        }
        // Only broker H014 has its URL replaced by the H5 result URL; other brokers keep their own
        // login URL.
        if (this.isH5TradeEnabled() && trader != null && "H014".equals(trader.mTraderID)) {
            loginUrl = HKTradeDataUtil.getInstance().getTradeResultUrl();
        }
        return loginUrl;
    }

    /**
     * Moves a broker to the end: an entry with the same id is removed first, so [A, B, C] plus B
     * gives [A, C, B]. Null brokers and null ids are ignored.
     */
    public void addActiveTrader(HKTraderInfo trader) {
        if (trader == null || trader.mTraderID == null) {
            return;
        }
        for (int di = this.activeTraders.size() - 1; di >= 0; --di) {
            HKTraderInfo trader1 = this.activeTraders.get(di);
            if (!trader.mTraderID.equals(trader1.mTraderID)) continue;
            this.activeTraders.remove(di);
            break;
        }
        int tlen = this.activeTraders.size();
        this.activeTraders.add(tlen, trader);
    }

    public void addActiveTraderById(String traderId) {
        if (traderId == null) {
            return;
        }
        // An unknown id yields null, which addActiveTrader ignores.
        HKTraderInfo trader = this.findTrader(traderId);
        this.addActiveTrader(trader);
    }

    /**
     * Removes at most one entry, which is enough because addActiveTrader keeps ids unique.
     */
    public void removeActiveTraderById(String traderId) {
        if (traderId == null) {
            return;
        }
        for (int di = this.activeTraders.size() - 1; di >= 0; --di) {
            if (!traderId.equals(this.activeTraders.get(di).mTraderID)) continue;
            this.activeTraders.remove(this.activeTraders.get(di));
            break;
        }
    }

    public void removeActiveTrader(HKTraderInfo trader) {
        if (trader == null) {
            return;
        }
        for (int di = this.activeTraders.size() - 1; di >= 0; --di) {
            if (!trader.mTraderID.equals(this.activeTraders.get(di).mTraderID)) continue;
            this.activeTraders.remove(this.activeTraders.get(di));
            break;
        }
    }

    public boolean hasActiveTrader(String traderId) {
        boolean has = false;
        if (traderId != null) {
            int tlen = this.activeTraders.size();
            for (int ti = 0; ti < tlen; ++ti) {
                if (!traderId.equals(this.activeTraders.get(ti).mTraderID)) continue;
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Returns null when the list is empty.
     */
    public HKTraderInfo getLastActiveTrader() {
        HKTraderInfo trader = null;
        int ati = this.activeTraders.size();
        if (ati > 0) {
            trader = this.activeTraders.get(ati - 1);
        }
        return trader;
    }

    /**
     * Uses the userId last set by refreshUserId without refreshing it, and overwrites lastTradeId
     * with the value read.
     */
    public HKTraderInfo getSavedTrader() {
        this.userTradeIdKey = this.userId + tradeDealerIdKey;
        this.lastTradeId = TPMultiProSharedPreferenceUtil.getString(this.userTradeIdKey, null);
        return this.findTrader(this.lastTradeId);
    }

    /**
     * A null id is ignored, but "" is stored (clearSession relies on this). The value is read back
     * into lastTradeId and then also written under the per-user key in TPPreferenceUtil.
     */
    public void saveTrader(String TraderID) {
        if (TraderID != null) {
            this.userTradeIdKey = this.userId + tradeDealerIdKey;
            TPMultiProSharedPreferenceUtil.putString2(this.userTradeIdKey, TraderID);
            this.lastTradeId = TPMultiProSharedPreferenceUtil.getString(this.userTradeIdKey, null);
            this.saveLastTradeId();
        }
    }

    /**
     * Returns the first broker whose id matches, skipping null entries; null for an empty id, an
     * empty list or no match.
     */
    private HKTraderInfo findTrader(String traderId) {
        int i;
        if (TextUtils.isEmpty(traderId)) {
            return null;
        }
        if (this.traderList == null || this.traderList.size() <= 0) {
            return null;
        }
        for (i = 0; i < this.traderList.size(); ++i) {
            HKTraderInfo trader = this.traderList.get(i);
            if (trader == null || !traderId.equals(trader.mTraderID)) continue;
            return trader;
        }
        return null;
    }

    /**
     * The id changes only for level 2 with a broker given, but the current lastTradeId is saved in
     * every case.
     */
    public void onTraderSelected(int level, HKTraderInfo trader) {
        if (level == 2 && trader != null) {
            this.lastTradeId = trader.mTraderID;
        }
        this.saveLastTradeId();
    }

    /**
     * loadLastTradeId runs first so userId is current before saveTrader("") builds its key; the
     * empty id is then stored for that user.
     */
    public void clearSession() {
        this.tradeFlag = null;
        this.loadLastTradeId();
        this.saveTrader("");
        this.activeTraders.clear();
        this.traderList.clear();
    }

    @Override
    public void onPortfolioLoginStateChanged(int action) {
        if (action == 1281) {
            this.loadLastTradeId();
        } else if (action == 1282 || action == 1284 || action == 1283) {
            this.clearSession();
        }
    }

    public void setH5Flag(boolean h5Flag) {
        this.h5Flag = h5Flag;
    }

    public boolean getH5Flag() {
        return this.h5Flag;
    }

    public boolean isH5TradeEnabled() {
        return this.tradeFlag != null && this.tradeFlag.mFlag;
    }

    /**
     * Requires tradeFlag to be non-null; both callers in this class check isH5TradeEnabled first.
     */
    public String getTradeResultUrl() {
        return this.tradeFlag.mResultUrl;
    }

    public boolean getRefreshPending() {
        return this.refreshPending;
    }

    public void setRefreshPending(boolean refresh) {
        this.refreshPending = refresh;
    }

    public void clearRefreshPending(boolean refresh) {
        this.refreshPending = refresh;
    }

    /**
     * traderInfo is null when the id is unknown. The broadcast is system-wide and reaches only
     * receivers holding the transaction permission.
     */
    public void broadcastH5Login(String traderId, boolean setActive) {
        HKTraderInfo traderInfo = this.findTrader(traderId);
        Intent intent = new Intent("com.tencent.portfolio.TRADE_BROADCAST_LOGIN_H5TRADE_ACTION");
        intent.putExtra("h5_trade_info", traderInfo);
        intent.putExtra("h5_set_active_refresh", setActive);
        PConfiguration.sApplicationContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
    }

    public void broadcastCloseTradeList() {
        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_CLOSE_HK_TRADE_LIST_ACTION");
        PConfiguration.sApplicationContext.sendBroadcast(intent);
    }

    /**
     * Reaches only receivers registered through LocalBroadcastManager in this process, unlike the
     * list-close broadcast above.
     */
    public void broadcastCloseTradePage() {
        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_CLOSE_HK_TRADE_PAGE_ACTION");
        LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(intent);
    }

    public ArrayList<HKTraderInfo> getTraderList() {
        return this.traderList;
    }

    public boolean isPendingClose() {
        return this.pendingClose;
    }

    public void setPendingClose(boolean pendingClose) {
        this.pendingClose = pendingClose;
    }

    private static class SingleInstanceHolder {
        private static HKTradeDataUtil instance = new HKTradeDataUtil();
    }
}
