/*
 * Holds the process-wide trading state for the signed-in user as an enum singleton: the current
 * broker id and trade token, per-broker sessions and app keys, the bound and unbound broker lists,
 * per-broker JSON settings and an RSA public key. saveBrokerDatas makes a broker current, and
 * getBrokerSession and getBrokerAppKey then read that broker's entries. saveBrokersInfo fills the
 * broker lists, which the lookup methods merge with bound brokers first. Everything stays in
 * memory except the RSA key and the bulletin markers, which go to shared preferences, and no
 * method is synchronized.
 */
package com.tencent.portfolio.tradex.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.hstrade.TradeUrlUtils;
import com.tencent.portfolio.tradex.hs.data.BrokerBkdConfig;
import com.tencent.portfolio.tradex.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.util.TradeURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public enum TradeUserInfoManager {
    /**
     * The single instance; all the state below is shared by every caller through it.
     */
    INSTANCE;

    private BrokerBkdConfig  mBkdConfig; //用户维度配置

    /**
     * Selects which entry of mSessions and mAppKeys the getters return; it stays empty until
     * saveBrokerDatas runs.
     */
    private String mBrokerId = "";    //券商ID
    /**
     * Overwritten by both saveBrokerDatas and saveUserToken, so the latest call of either wins.
     */
    private String mTrdToken = "";
    private BrokerInfoData mSelectedBroker;//当前券商信息
    /**
     * Null means not yet read; getRsaPublicKey then loads it once from shared preferences.
     */
    private String mRsaPublicKey = null;
    //已经绑定的券商
    private ArrayList<BrokerInfoData> mHasBindBrokers = new ArrayList<BrokerInfoData>();
    //未绑定的券商
    private ArrayList<BrokerInfoData> mCanBindBrokers = new ArrayList<BrokerInfoData>();

    /**
     * Session and app key per broker id, kept for every broker saved, so switching back to an
     * earlier broker finds its values until clearAllInfo runs.
     */
    private final HashMap<String,String> mSessions = new HashMap<>();
    private final HashMap<String,String> mAppKeys  = new HashMap<>();
    //券商配置，key为券商类型或 common
    private final HashMap<String, JSONObject> mBrokerSetting = new HashMap<String, JSONObject>();

    /**
     * A second call with the same id replaces both stored entries for it.
     */
    public void saveBrokerDatas(String brokerId,String session,String token,String appKey){
        mBrokerId=brokerId;
        mTrdToken=token;
        mSessions.put(brokerId,session);
        mAppKeys.put(brokerId,appKey);
    }

    /**
     * Sets both broker lists to null rather than emptying them, so getHasBindBrokers and
     * getCanBindBrokers return null afterwards. The RSA key and the bkd config are kept, while the
     * common setting goes because it lives in mBrokerSetting.
     */
    public void clearAllInfo() {
        mBrokerId = "";
        mTrdToken = "";
        mSessions.clear();
        mAppKeys.clear();
        mSelectedBroker = null;
        mHasBindBrokers = null;
        mCanBindBrokers = null;
        mBrokerSetting.clear();
    }

    //清空所有消息公告信息
    public void clearAllBulletinData() {
        // The list is null after clearAllInfo or before any saveBrokersInfo, so there is nothing
        // to reset.
        if (mHasBindBrokers == null) {
            return;
        }

        for (int i = 0; i < mHasBindBrokers.size(); i++) {
            // For a broker id of abc the key is abc_BulletinID; the empty string is written with
            // apply, so it reaches disk asynchronously.
            String key = mHasBindBrokers.get(i).mBrokerID + "_BulletinID";
            //清空是否显示过公告的key，以重新拉一次
            PConfigurationCore.sSharedPreferences.edit().putString(key, "").apply();
        }
    }

    public String getBrokerId(){
        return mBrokerId;
    }

    public String getBrokerSession() {
        if(mSessions == null) {
            return "";
        }
        // An unknown or empty current id yields an empty string, never null.
        String session = mSessions.get(mBrokerId);
        return session == null ? "" : session;
    }

    public String getBrokerAppKey() {
        if(mAppKeys == null) {
            return "";
        }
        String appKey = mAppKeys.get(mBrokerId);
        return appKey == null ? "" : appKey;
    }
    public void saveUserToken(String userToken){
        mTrdToken =userToken;
    }

    public String getUserToken() {
        // A null token can only arrive through saveUserToken or saveBrokerDatas, and it is
        // returned as an empty string.
        return mTrdToken == null? "" :mTrdToken;
    }

    public void saveSelectBroker(BrokerInfoData info){
        mSelectedBroker = info;
    }

    /**
     * Stores the lists by reference only while the login component reports a login; when logged
     * out it wipes all state through clearAllInfo, leaving both lists null.
     */
    public void saveBrokersInfo(ArrayList<BrokerInfoData> hasList, ArrayList<BrokerInfoData> cannotList) {
        if(MDMG.getComponent(LoginComponent.class).isLoggedIn()){
            mHasBindBrokers = hasList;
            mCanBindBrokers = cannotList;
        }
        else{
            clearAllInfo();
        }
    }

    public void setEntryH5(String url) {
        // Null or empty URLs are ignored, so an earlier entry URL stays in place.
        if (!TextUtils.isEmpty(url)) {
            TradeUrlUtils.setEntryH5(url);
        }
    }

    //保存rsa公钥
    public void saveRsaPublicKey(String rsaPublicKey) {
        // Null is stored as an empty string, which keeps the field non-null so getRsaPublicKey
        // never reloads it from preferences.
        if (rsaPublicKey == null) {
            mRsaPublicKey = "";
        } else {
            mRsaPublicKey = rsaPublicKey;
        }
        SharedPreferences.Editor editor = PConfigurationCore.sSharedPreferences.edit();
        editor.putString("hstrade_rsa_key", mRsaPublicKey);
        // commit writes synchronously on the calling thread, so the key is on disk when this
        // method returns.
        editor.commit();
    }

    public String getRsaPublicKey() {
        // Only a read before any save falls back to the persisted hstrade_rsa_key value,
        // defaulting to empty.
        if (mRsaPublicKey == null) {
            mRsaPublicKey = PConfigurationCore.sSharedPreferences.getString("hstrade_rsa_key", "");
        }
        return mRsaPublicKey;
    }

    public BrokerInfoData getSelectedBrokerInfo() {
        return mSelectedBroker;
    }

    public ArrayList<BrokerInfoData> getHasBindBrokers(){
        // Returns the stored list itself, which may be null, so a caller's changes alter this
        // state.
        return mHasBindBrokers;
    }

    public ArrayList<BrokerInfoData> getCanBindBrokers(){
        return mCanBindBrokers;
    }

    /**
     * 根据当前h5地址获得h5版本号
     */
    public String getTargetBuildH5Version(String url) {
        // Empty input yields an empty string, while a URL that matches no broker yields null, so
        // callers must handle both.
        if (TextUtils.isEmpty(url)) return "";

        List<BrokerInfoData> allBroker = new ArrayList<>();
        if (mHasBindBrokers != null && !mHasBindBrokers.isEmpty()) {
            allBroker.addAll(mHasBindBrokers);
        }
        if ((mCanBindBrokers != null) && (!mCanBindBrokers.isEmpty())) {
            allBroker.addAll(mCanBindBrokers);
        }

        for (BrokerInfoData brokerInfo : allBroker) {
            if (url.startsWith(brokerInfo.mWebViewUrl)) {
                return brokerInfo.mBuildH5Version;
            }
        }
        return null;
    }

    /**
     * 获取全部绑定或待绑定的券商集合
     */
    public List<BrokerInfoData> getAllBindBrokers() {
        // Builds a new list on each call, bound brokers first; it is never null but may be empty.
        List<BrokerInfoData> allBroker = new ArrayList<>();
        if (mHasBindBrokers != null && !mHasBindBrokers.isEmpty()) {
            allBroker.addAll(mHasBindBrokers);
        }
        if ((mCanBindBrokers != null) && (!mCanBindBrokers.isEmpty())) {
            allBroker.addAll(mCanBindBrokers);
        }
        return allBroker;
    }

    /**
     * 是否已绑定某个券商
     */
    public boolean hasBindBroker(String brokerId) {
        if (mHasBindBrokers != null && !mHasBindBrokers.isEmpty()) {
            for (BrokerInfoData info : mHasBindBrokers) {
                // Ids are matched ignoring case; a null brokerId never matches, so the result is
                // false.
                if (info.mBrokerID != null && info.mBrokerID.equalsIgnoreCase(brokerId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 根据当前url获取券商信息
     */
    public BrokerInfoData getBrokerInfo(String currentUrl) {
        // Empty input returns null without scanning.
        if(TextUtils.isEmpty(currentUrl)) return null;

        List<BrokerInfoData> allBroker = getAllBindBrokers();
        // Scans bound brokers before unbound ones and returns the first hit.
        for(int i = 0; i<allBroker.size(); i++ ) {
            BrokerInfoData tmpInfo = allBroker.get(i);
            // Compares currentUrl, ignoring case, against the host of the broker url.
            if(currentUrl.equalsIgnoreCase(TradeURL.getHost2(tmpInfo.mWebViewUrl))) {
                return tmpInfo;
            }
        }
        return null;
    }


    /**添加某个券商配置信息**/
    public void addBrokerSetting(String brokerType,JSONObject info){
        // Replaces any earlier object for the same type; the type common shares the slot that
        // addCommonSetting uses.
        mBrokerSetting.put(brokerType, info);
    }

    /**获取某个券商配置信息（原始格式）**/
    public JSONObject getSetting(String brokerType){
        return mBrokerSetting.get(brokerType);
    }

    public int getSettingInt(String brokerType, String itemType, int defaultInt) {
        // Falls back to the default both when brokerType has no setting and when optInt finds no
        // usable value under itemType; the long and string getters below follow the same rule.
        JSONObject settingObj = getSetting(brokerType);
        if (settingObj != null) {
            return settingObj.optInt(itemType, defaultInt);
        }
        return defaultInt;
    }

    public long getSettingLong(String brokerType, String itemType, long defaultLong) {
        JSONObject settingObj = getSetting(brokerType);
        if (settingObj != null) {
            return settingObj.optLong(itemType, defaultLong);
        }
        return defaultLong;
    }

    public String getSettingString(String brokerType, String itemType, String defaultStr) {
        JSONObject settingObj = getSetting(brokerType);
        if (settingObj != null) {
            return settingObj.optString(itemType, defaultStr);
        }
        return defaultStr;
    }
    public JSONObject getSettingJson(String brokerType, String itemType) {
        JSONObject settingObj = getSetting(brokerType);
        if (settingObj != null) {
            // Returns null when itemType is missing or holds something other than a JSON object.
            return settingObj.optJSONObject(itemType);
        }
        return null;
    }

    //添加通用设置，主要对应key为 common 的配置项
    public void addCommonSetting(JSONObject commonObj) {
        // Stored in the same map as the broker settings, so getSetting with common returns this
        // object too.
        mBrokerSetting.put("common", commonObj);
    }

    public JSONObject getCommonSetting() {
        return mBrokerSetting.get("common");
    }

    /**
     * Applies the same fallback rules as the per-broker getters, but to the common object.
     */
    public int getCommonSettingInt(String itemType, int defaultInt) {
        JSONObject commonObj = getCommonSetting();
        if (commonObj != null) {
            return commonObj.optInt(itemType, defaultInt);
        }
        return defaultInt;
    }

    public long getCommonSettingLong(String itemType, long defaultLong) {
        JSONObject commonObj = getCommonSetting();
        if (commonObj != null) {
            return commonObj.optLong(itemType, defaultLong);
        }
        return defaultLong;
    }

    public String getCommonSettingString(String itemType, String defaultStr) {
        JSONObject commonObj = getCommonSetting();
        if (commonObj != null) {
            return commonObj.optString(itemType, defaultStr);
        }
        return defaultStr;
    }

    public JSONObject getCommonSettingJson(String itemType) {
        JSONObject commonObj = getCommonSetting();
        if (commonObj != null) {
            return commonObj.optJSONObject(itemType);
        }
        return null;
    }

    /**
     * Kept across clearAllInfo; only another call here replaces it.
     */
    public void setBkdConfig(BrokerBkdConfig config) {
        mBkdConfig = config;
    }

    public BrokerBkdConfig getBkdConfig() {
        return mBkdConfig;
    }

}
