/*
 * Holds the user's trade session state as an enum singleton. That state covers the current broker
 * id and token, per-broker session and app keys, the bound and bindable broker lists and the
 * selected broker. Sessions and app keys are looked up by the current broker id, so
 * saveBrokerDatas sets the id and both values together. Only the RSA public key and bulletin ids
 * reach SharedPreferences; the rest lives in memory. saveBrokersInfo and clearAllInfo tie the
 * lists to the login state.
 */
package com.tencent.portfolio.transaction.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.hstrade.TradeUrlUtils;
import com.tencent.portfolio.transaction.data.BrokerInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public enum TradeUserInfoManager {

    INSTANCE;

    private String mBrokerId;                             //我的券商标识
    private String mTrdToken;                            //我的交易登录Token
    //与会话密钥相关的数据
    private String mRsaPublicKey;                //rsa的公钥
    private ArrayList<BrokerInfoData> mHasBindBrokers;    //已绑定交易账号的券商
    private ArrayList<BrokerInfoData> mCanBindBrokers;    //未绑定交易账号的券商
    private BrokerInfoData mSelectedBroker;                //当前选中的券商
    private HashMap<String, String> mSessions;            //会话密钥
    private HashMap<String, String> mAppKeys;            //券商AppKey

    TradeUserInfoManager() {
        mBrokerId = "";
        mTrdToken = "";
        // Left null so the first getRsaPublicKey reads the persisted key.
        mRsaPublicKey = null;
        mHasBindBrokers = new ArrayList<>();
        mCanBindBrokers = new ArrayList<>();
        mSessions = new HashMap<>();
        mAppKeys = new HashMap<>();
    }

    /**
     * Makes brokerId current; entries stored for other brokers stay in the maps.
     */
    public void saveBrokerDatas(String brokerId, String session, String trdToken, String appKey) {
        mBrokerId = brokerId;
        mTrdToken = trdToken;
        mSessions.put(brokerId, session);
        mAppKeys.put(brokerId, appKey);
    }

    /**
     * The lists become null here rather than empty, so the two list getters may return null
     * afterwards.
     */
    public void clearAllInfo() {
        mBrokerId = "";
        mTrdToken = "";
        mSessions.clear();
        mAppKeys.clear();
        mSelectedBroker = null;
        mHasBindBrokers = null;
        mCanBindBrokers = null;
    }

    //清除所有券商公告缓存id
    public void clearAllBulletinData() {
        if (mHasBindBrokers == null) {
            return;
        }
        // Broker id B1, for example, gets an empty string under B1_BulletinID. commit writes
        // synchronously on the calling thread.
        for (int i = 0; i < mHasBindBrokers.size(); i++) {
            String broker_id = mHasBindBrokers.get(i).mBrokerID;
            String key = broker_id + "_BulletinID";
            PConfigurationCore.sSharedPreferences.edit().putString(key, "").commit();
        }
    }

    public String getBrokerId() {
        return mBrokerId;
    }

    public String getBrokerSession() {
        if (mSessions == null) {
            return "";
        }
        // An unknown current broker, including the empty id after clearAllInfo, yields an empty
        // string.
        String session = mSessions.get(mBrokerId);
        return session == null ? "" : session;
    }

    public String getBrokerAppKey() {
        if (mAppKeys == null) {
            return "";
        }
        String appKey = mAppKeys.get(mBrokerId);
        return appKey == null ? "" : appKey;
    }

    public void saveUserToken(String userToken) {
        mTrdToken = userToken;
    }

    public String getUserToken() {
        return mTrdToken == null ? "" : mTrdToken;
    }

    public void saveSelectBroker(BrokerInfoData data) {
        // null is accepted and clears the selection.
        mSelectedBroker = data;
    }

    public void saveBrokersInfo(ArrayList<BrokerInfoData> bindBrokers, ArrayList<BrokerInfoData> unBindBrokers) {
        LoginComponent loginImpl = ModuleManager.getModule(LoginComponent.class);
        // When the login module is missing or the user is logged out, the given lists are dropped
        // and all state is cleared. Otherwise the passed list objects themselves are kept.
        if (null == loginImpl || !loginImpl.isLoggedIn()) {
            clearAllInfo();
        } else {
            mHasBindBrokers = bindBrokers;
            mCanBindBrokers = unBindBrokers;
        }
    }

    public void setEntryH5(String strH5EntryUrl) {
        if (!TextUtils.isEmpty(strH5EntryUrl)) {
            TradeUrlUtils.setEntryH5(strH5EntryUrl);
        }
    }

    public void saveRsaPublicKey(String key) {
        // null is stored as an empty string, so a later getRsaPublicKey does not go back to
        // SharedPreferences.
        if (key == null) {
            mRsaPublicKey = "";
        } else {
            mRsaPublicKey = key;
        }
        SharedPreferences.Editor editor = PConfigurationCore.sSharedPreferences.edit();
        editor.putString("hstrade_rsa_key", mRsaPublicKey);
        editor.commit();
    }

    public String getRsaPublicKey() {
        if (mRsaPublicKey == null) {
            // Read once; after that the cached value is returned, even when empty.
            mRsaPublicKey = PConfigurationCore.sSharedPreferences.getString("hstrade_rsa_key", "");
        }
        return mRsaPublicKey;
    }

    public BrokerInfoData getSelectedBrokerInfo() {
        return mSelectedBroker;
    }

    public ArrayList<BrokerInfoData> getHasBindBrokers() {
        return mHasBindBrokers;
    }

    public ArrayList<BrokerInfoData> getCanBindBrokers() {
        return mCanBindBrokers;
    }

    /**
     * 解析出目标构建版本号
     */
    public String getTargetBuildH5Version(String webViewUrl) {
        if (TextUtils.isEmpty(webViewUrl)) {
            return "";
        } else {
            List<BrokerInfoData> brokerArr = new ArrayList<>();
            if (mHasBindBrokers != null && !mHasBindBrokers.isEmpty()) {
                brokerArr.addAll(mHasBindBrokers);
            }
            if (mCanBindBrokers != null && !mCanBindBrokers.isEmpty()) {
                brokerArr.addAll(mCanBindBrokers);
            }
            for (BrokerInfoData brokerInfoData : brokerArr) {
                if (webViewUrl.startsWith(brokerInfoData.mWebViewUrl)) {
                    return brokerInfoData.mBuildH5Version;
                }
            }
            return null;
        }
    }
}
