/*
 * Enum singleton holding in-memory broker state: the current broker id and trade token, per-broker
 * session and app-key maps, the selected broker, the bound and bindable broker lists, per-broker
 * and common JSON settings, and an RSA key backed by shared preferences. Lookups by id or URL scan
 * bound brokers before bindable ones, so the bound entry wins when both lists hold a match.
 * getBrokerSession and getBrokerAppKey key off the id set by saveBrokerDatas, so they return empty
 * until that runs. Selection-based checks return false while nothing is selected.
 */
package com.tencent.portfolio.tradex.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.tradex.middleware.common.BrokerParser;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerBkdConfig;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.middleware.hstrade.TradeUrlUtils;
import com.tencent.portfolio.tradex.util.TradeURL;
import com.tencent.portfolio.tradex.util.TradeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public enum TradeHSBrokerManager implements BrokerParser {
    INSTANCE;

    /**
     * Key into mSessions and mAppKeys. It is set by saveBrokerDatas and reset to empty by
     * clearAllInfo.
     */
    private String mBrokerId = "";
    private String mTrdToken = "";
    /**
     * null means not yet loaded, and getRsaPublicKey then reads it from preferences once.
     * saveRsaPublicKey stores empty rather than null.
     */
    private String mRsaPublicKey = null;
    private BrokerInfoData mSelectedBroker;
    private BrokerBkdConfig mBkdConfig;

    /**
     * clearAllInfo sets both lists to null, not empty. The lookups here check for null, but the
     * list getters return it as is.
     */
    private ArrayList<BrokerInfoData> mHasBindBrokers = new ArrayList<BrokerInfoData>();
    private ArrayList<BrokerInfoData> mCanBindBrokers = new ArrayList<BrokerInfoData>();

    private final HashMap<String, String> mSessions = new HashMap<>();
    private final HashMap<String, String> mAppKeys = new HashMap<>();
    /**
     * Keyed by broker id, plus the key "common" used by the common-setting methods.
     */
    private final HashMap<String, JSONObject> mBrokerSetting = new HashMap<>();

    //登录H5信息
    public void saveBrokerDatas(String brandId, String session, String trdToken,String appkey){
        // This brand id becomes the current one that getBrokerSession and getBrokerAppKey read,
        // with its session and app key stored under it.
        mBrokerId = brandId;
        mTrdToken = trdToken;
        mSessions.put(brandId, session);
        mAppKeys.put(brandId, appkey);
    }

    /**
     * Keeps mRsaPublicKey and mBkdConfig. The maps are cleared in place, while both broker lists
     * become null.
     */
    public void clearAllInfo(){
        mBrokerId = "";
        mTrdToken = "";
        mSessions.clear();
        mAppKeys.clear();
        mSelectedBroker = null;
        mHasBindBrokers = null;
        mCanBindBrokers = null;
        mBrokerSetting.clear();
    }
    public void clearAllBulletinData() {
        if (mHasBindBrokers==null) {
            return;
        }
        for (int i=0; i<mHasBindBrokers.size(); i++) {
            // Blanks, rather than removes, each bound broker's stored bulletin id under
            // <brokerId>_BulletinID. The write is applied asynchronously.
            String bulletinRecordKey = mHasBindBrokers.get(i).mBrokerID+"_BulletinID";
            PConfigurationCore.sSharedPreferences.edit().putString(bulletinRecordKey, "").apply();
        }
    }

    public String getSelectBrokerId(){
        // Empty when no broker is selected.
        return mSelectedBroker == null ? "" : mSelectedBroker.mBrokerID;
    }

    public boolean isGaoYouBroker(String brokerId){
        if(TextUtils.isEmpty(brokerId))
            return false;

        // Case-insensitive match against the selected id. Empty input is false even with no
        // selection, where the selected id would also be empty.
        return brokerId.equalsIgnoreCase(getSelectBrokerId());
    }

    public String getBrokerSession() {
        if (mSessions == null) return "";

        // Uses the current mBrokerId, so it reflects the last saveBrokerDatas call. A missing
        // entry gives an empty string.
        String session = mSessions.get(mBrokerId);
        return session == null ? "" : session;
    }

    public String getBrokerAppKey(){
        if(mAppKeys == null)
            return "";

        String appKey = mAppKeys.get(mBrokerId);
        return appKey == null ? "" : appKey;
    }

    public void saveUserToken(String token) {
        mTrdToken = token;
    }

    public String getUserToken() {
        return mTrdToken == null ? "" : mTrdToken;
    }

    public void saveSelectBroker(BrokerInfoData brokerData){
        mSelectedBroker = brokerData;
    }

    public void saveBrokersInfo(ArrayList<BrokerInfoData> hasBindBroker, ArrayList<BrokerInfoData> canBindBroker) {
        // Lists are kept only while logged in. A save made while logged out wipes all broker state
        // and leaves both lists null.
        if(MDMG.getComponent(LoginComponent.class).isLoggedIn()){
            mHasBindBrokers = hasBindBroker;
            mCanBindBrokers = canBindBroker;
        }else {
            clearAllInfo();
        }
    }

    public void setEntryH5(String h5Home) {
        // An empty value leaves the previously set entry page unchanged.
        if (!TextUtils.isEmpty(h5Home)) {
            TradeUrlUtils.setEntryH5(h5Home);
        }
    }

    public void saveRsaPublicKey(String key) {
        // null is stored as empty so getRsaPublicKey does not reload it from preferences. commit
        // writes synchronously before returning.
        if (key == null) {
            mRsaPublicKey = "";
        } else
            mRsaPublicKey = key;
        SharedPreferences.Editor ed = PConfigurationCore.sSharedPreferences.edit();
        ed.putString("hstrade_rsa_key", mRsaPublicKey);
        ed.commit();
    }

    public String getRsaPublicKey() {
        if (mRsaPublicKey == null) {
            // Loaded once, and an empty stored value is cached as empty too.
            mRsaPublicKey = PConfigurationCore.sSharedPreferences.getString("hstrade_rsa_key", "");
        }
        return mRsaPublicKey;
    }

    public BrokerInfoData getSelectedBrokerInfo() {
        return mSelectedBroker;
    }

    /**
     * 是否开户
     */
    public boolean isOpenAccount() {
        BrokerInfoData selectedBroker = getSelectedBrokerInfo();
        if (selectedBroker == null) {
            return false;
        }
        // True whenever any broker is selected, regardless of its data.
        return true;
    }

    /**
     * 是否存在交易账户列表
     */
    public boolean existBrokerList() {
        // True when either list has entries, and false when both are null or empty.
        int count = 0;
        if (mHasBindBrokers != null && !mHasBindBrokers.isEmpty()) {
            count += mHasBindBrokers.size();
        }

        if (mCanBindBrokers != null && !mCanBindBrokers.isEmpty()) {
            count = mCanBindBrokers.size();
        }

        return count > 0;
    }

    public ArrayList<BrokerInfoData> getHasBindBrokers() {
        return mHasBindBrokers;
    }

    public ArrayList<BrokerInfoData> getCanBindBrokers() {
        return mCanBindBrokers;
    }

    public BrokerInfoData parseWithUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Compares the page host with each broker's web-view host in list order, bound brokers
        // first. Brokers with empty URLs are skipped.
        List<BrokerInfoData> list = getAllBindBrokers();
        for (BrokerInfoData data : list) {
            if (!TextUtils.isEmpty(data.mWebViewUrl)) {
                String pageUrlHost = TradeURL.getHost2(url);
                String brokerUrlHost = TradeURL.getHost2(data.mWebViewUrl);
                // A null page host never matches, and the comparison ignores case.
                if (pageUrlHost != null && pageUrlHost.equalsIgnoreCase(brokerUrlHost)) {
                    return data;
                }
            }
        }
        return null;
    }

    public BrokerInfoData parseWithCode(String brokerId) {
        if (TextUtils.isEmpty(brokerId)) {
            return null;
        }

        List<BrokerInfoData> list = getAllBindBrokers();
        for (BrokerInfoData data : list) {
            // Case-insensitive id match over bound, then bindable brokers; the first hit wins.
            if (brokerId.equalsIgnoreCase(data.mBrokerID)) {
                return data;
            }
        }
        return null;
    }

    /**
     * TradeMiddleCenter's broker lookups: their callers pass a broker id or a page URL to either.
     */
    @Override
    public BrokerInfoData findBrokerById(String brokerId) {
        // Input that TradeUtil.isBrokerId accepts is matched as an id, and anything else as a page
        // URL by host. findBrokerByCode delegates here, so both methods accept either form.
        return TradeUtil.isBrokerId(brokerId) ? parseWithCode(brokerId) : parseWithUrl(brokerId);
    }

    @Override
    public BrokerInfoData findBrokerByCode(String brokerCode) {
        return findBrokerById(brokerCode);
    }

    public List<BrokerInfoData> getAllBindBrokers() {
        // A new list on each call, so callers can change it without touching the stored lists. The
        // broker objects are shared.
        List<BrokerInfoData> all = new ArrayList<>();

        if (mHasBindBrokers != null && !mHasBindBrokers.isEmpty()) {
            all.addAll(mHasBindBrokers);
        }

        if (mCanBindBrokers != null && !mCanBindBrokers.isEmpty()) {
            all.addAll(mCanBindBrokers);
        }
        return all;
    }

    /**
     * 判断券商是否已被绑定
     */
    public boolean hasBindBroker(String brokerId) {
        boolean exist = false;
        if (mHasBindBrokers != null && !mHasBindBrokers.isEmpty()) {
            for (BrokerInfoData data : mHasBindBrokers) {
                // Ignores case and skips entries with a null id. A null brokerId yields false.
                if (data.mBrokerID != null && data.mBrokerID.equalsIgnoreCase(brokerId)) {
                    exist = true;
                    break;
                }
            }
        }

        return exist;
    }

    public BrokerInfoData getBindBroker(String brokerId) {
        BrokerInfoData brokerInfoData = null;

        if (TextUtils.isEmpty(brokerId)) {
            return null;
        }

        if (mHasBindBrokers == null || mHasBindBrokers.isEmpty()) {
            return null;
        }

        for (int i = 0; i < mHasBindBrokers.size(); i++) {
            BrokerInfoData brokerInfo = mHasBindBrokers.get(i);
            // Unlike hasBindBroker, this match is case-sensitive, and like it, it searches only
            // bound brokers.
            if (brokerId.equals(brokerInfo.mBrokerID)) {
                brokerInfoData = brokerInfo;
                break;
            }
        }

        return brokerInfoData;
    }

    public BrokerInfoData getBrokerInfo(String brokerUrl) {
        if (TextUtils.isEmpty(brokerUrl)) {
            return null;
        }

        List<BrokerInfoData> brokerList = new ArrayList<>();

        // brokerUrl is compared directly with each broker's parsed host, so only a bare host
        // string matches. Entries with empty URLs are not skipped here.
        brokerList.addAll(getAllBindBrokers());

        for (int i = 0; i < brokerList.size(); i++) {
            BrokerInfoData broker = brokerList.get(i);
            String brokerHost = TradeURL.getHost2(broker.mWebViewUrl);
            if (brokerUrl.equalsIgnoreCase(brokerHost)) {
                return broker;
            }
        }
        return null;
    }

    public void addBrokerSetting(String brokerId, JSONObject setting) {
        // Replaces any earlier settings for that id. The id "common" is shared with
        // addCommonSetting.
        mBrokerSetting.put(brokerId, setting);
    }

    public JSONObject getSetting(String brokerId) {
        return mBrokerSetting.get(brokerId);
    }

    public int getSettingInt(String brokerId, String key, int defValue) {
        JSONObject setting = getSetting(brokerId);
        if (setting != null) {
            // optInt falls back to defValue when the key is missing or not numeric, and turns a
            // numeric string such as "5" into 5. The other typed getters follow the same pattern.
            return setting.optInt(key, defValue);
        }
        return defValue;
    }

    public long getSettingLong(String brokerId, String key, long defValue) {
        JSONObject setting = getSetting(brokerId);
        if (setting != null) {
            return setting.optLong(key, defValue);
        }
        return defValue;
    }

    public String getSettingString(String brokerId, String key, String defValue) {
        JSONObject setting = getSetting(brokerId);
        if (setting != null) {
            return setting.optString(key, defValue);
        }
        return defValue;
    }

    public JSONObject getSettingJson(String brokerId, String key) {
        JSONObject setting = getSetting(brokerId);
        if (setting != null) {
            // null when the broker has no settings or the value is not a JSON object.
            return setting.optJSONObject(key);
        }
        return null;
    }

    public void addCommonSetting(JSONObject setting) {
        mBrokerSetting.put("common", setting);
    }

    public JSONObject getCommonSetting() {
        return mBrokerSetting.get("common");
    }

    public int getCommonSettingInt(String key, int defValue) {
        JSONObject setting = getCommonSetting();
        if (setting != null) {
            return setting.optInt(key, defValue);
        }

        return defValue;
    }

    public long getCommonSettingLong(String key, long defValue) {
        JSONObject setting = getCommonSetting();
        if (setting != null) {
            return setting.optLong(key, defValue);
        }

        return defValue;
    }

    public String getCommonSettingString(String key, String defValue) {
        JSONObject setting = getCommonSetting();
        if (setting != null) {
            return setting.optString(key, defValue);
        }
        return defValue;
    }

    public JSONObject getCommonSettingJson(String key) {
        JSONObject setting = getCommonSetting();
        if (setting != null) {
            return setting.optJSONObject(key);
        }
        return null;
    }

    public void setBkdConfig(BrokerBkdConfig config) {
        mBkdConfig = config;
    }

    public BrokerBkdConfig getBkdConfig() {
        return mBkdConfig;
    }
    public boolean isSupportBooking(){
        if (mSelectedBroker != null) {
            // Booking is supported only for these three broker ids. With no selection the result
            // is false.
            if ("10800".equals(mSelectedBroker.mBrokerID) ||
                    "10100".equals(mSelectedBroker.mBrokerID) ||
                    "15900".equals(mSelectedBroker.mBrokerID)
                    ) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是自有融资融券券商且处于融资融券交易模式
     */
    public boolean isSelfMarginAccount() {
        RomoteCtrlDynamicData dynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        // A broker qualifies only if remote data lists its id as self-margin and it is in margin
        // trade mode. Without remote data or a selection the result is false.
        if (dynamicData != null && mSelectedBroker != null) {
            HashSet<String> selfMarginBrokerId = dynamicData.getSelfMarginBrokerIds();
            if (selfMarginBrokerId.contains(mSelectedBroker.mBrokerID)) {
                return mSelectedBroker.isMarginTradeMode();
            }
        }

        return false;
    }

    /**
     * 当前券商是否处于融资融券交易模式
     */
    public boolean isMarginAccount() {
        if (mSelectedBroker == null) {
            return false;
        }

        return mSelectedBroker.isMarginTradeMode();
    }

    public boolean isSupportEtfSubscribe() {
        if (mSelectedBroker == null) {
            return false;
        }

        RomoteCtrlDynamicData dynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        // Remote data decides when present, and a null set means false. Only without remote data
        // does the built-in pair of ids apply.
        if (dynamicData != null) {
            HashSet<String> withoutTradeToken = dynamicData.getEtfSubscribeBrokerIds();
            return withoutTradeToken != null && withoutTradeToken.contains(mSelectedBroker.mBrokerID);
        } else {
            HashSet<String> withoutTradeToken = new HashSet<String>();
            withoutTradeToken.add("10800");
            withoutTradeToken.add("10100");
            return withoutTradeToken.contains(mSelectedBroker.mBrokerID);
        }
    }
}
