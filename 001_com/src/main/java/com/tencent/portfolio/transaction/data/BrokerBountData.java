/*
 * Holds one broker query result: brokers already bound, brokers that can still be bound, a trade
 * token, an H5 entry URL and optional fund settings. toString flattens all of it into one log
 * line.
 */
package com.tencent.portfolio.transaction.data;

import java.util.ArrayList;

/**
 * 经纪商查询数据
 */
public class BrokerBountData {
    public ArrayList<BrokerInfoData> mHasBindBrokers;
    public ArrayList<BrokerInfoData> mCanBindBrokers;
    public String mTrdToken;
    public String mH5EntryUrl;
    public FundInfoData fundInfoData;

    /**
     * Both lists start empty, so toString can size them safely; the token, URL and fund info stay
     * null until filled in.
     */
    public BrokerBountData() {
        mHasBindBrokers = new ArrayList<>();
        mCanBindBrokers = new ArrayList<>();
    }

    @Override
    public String toString() {
        // With both lists empty and nothing else set the result is "hasBind -- canBind --
        // token:null mH5EntryUrl:null fundInfoData:null"; each broker adds its ID, name, three
        // logo URLs, background colour and default type, ending with " || ".
        String string = "";
        string += "hasBind -- ";
        int hasBindBrokersSize = mHasBindBrokers.size();
        for (int i = 0; i < hasBindBrokersSize; i++) {
            string += "brokerID:" + mHasBindBrokers.get(i).mBrokerID + " brokerName:" +
                    mHasBindBrokers.get(i).mBrokerName + " mLogoUrlSmall:" +
                    mHasBindBrokers.get(i).mLogoUrlSmall + " mLogoUrlBig:" +
                    mHasBindBrokers.get(i).mLogoUrlBig + " mLogoUrlLogin:" +
                    mHasBindBrokers.get(i).mLogoUrlLogin + " mBackgroundColor:" +
                    mHasBindBrokers.get(i).mBackgroundColor + " defaultType:" +
                    mHasBindBrokers.get(i).mDefaultType + " || ";
        }
        string += "canBind -- ";
        int canBindBrokersSize = mCanBindBrokers.size();
        for (int i = 0; i < canBindBrokersSize; i++) {
            string += "brokerID:" + mCanBindBrokers.get(i).mBrokerID + " brokerName:" +
                    mCanBindBrokers.get(i).mBrokerName + " mLogoUrlSmall:" +
                    mCanBindBrokers.get(i).mLogoUrlSmall + " mLogoUrlBig:" +
                    mCanBindBrokers.get(i).mLogoUrlBig + " mLogoUrlLogin:" +
                    mCanBindBrokers.get(i).mLogoUrlLogin + " mBackgroundColor:" +
                    mCanBindBrokers.get(i).mBackgroundColor + " defaultType:" +
                    mCanBindBrokers.get(i).mDefaultType + " || ";
        }
        string += " token:" + mTrdToken;
        string += " mH5EntryUrl:" + mH5EntryUrl;
        // A null fundInfoData prints as null; otherwise FundInfoData.toString supplies
        // "switchFlag=..., url=...".
        string += " fundInfoData:" + fundInfoData;
        return string;
    }

    /**
     * 经纪商查询基金配置信息
     */
    public static class FundInfoData {
        // 基金入口开关
        public String switchFlag;
        // 基金H5页面地址
        public String url;
        @Override
        public String toString() {
            return "switchFlag=" + switchFlag + ", url=" + url;
        }
    }
}
