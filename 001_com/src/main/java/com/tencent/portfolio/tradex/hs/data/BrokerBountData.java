/*
 * Splits brokers into bound and bindable lists, next to a trade token, an entry URL and a
 * FundInfoData with a switch flag and URL. toString flattens all of it into one debug string. For
 * each broker it prints the id, name, logo URLs, background colour and default type, then the
 * token, URL and fund info. Both lists start empty and non-null.
 */
package com.tencent.portfolio.tradex.hs.data;

import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;

import java.util.ArrayList;

/*券商已经绑定的数据*/



public class BrokerBountData {

    public ArrayList<BrokerInfoData> mHasBindBrokers = new ArrayList<BrokerInfoData>();//已绑定
    public ArrayList<BrokerInfoData> mCanBindBrokers = new ArrayList<BrokerInfoData>();//未绑定
    public String mTrdToken;
    public String mH5EntryUrl;
    public FundInfoData fundInfoData;

    @Override
    public String toString() {
        // Builds the text by repeated concatenation. With two bound and no bindable brokers, it
        // gives "hasBind -- ", two entries each ending in " || ", then "canBind -- " with nothing
        // after it.
        String result = "";
        result += "hasBind -- ";
        for (int i = 0, count = this.mHasBindBrokers.size(); i < count; i++) {
            result += "brokerID:" + this.mHasBindBrokers.get(i).mBrokerID + " brokerName:" +
                    this.mHasBindBrokers.get(i).mBrokerName + " mLogoUrlSmall:" +
                    this.mHasBindBrokers.get(i).mLogoUrlSmall + " mLogoUrlBig:" +
                    this.mHasBindBrokers.get(i).mLogoUrlBig + " mLogoUrlLogin:" +
                    this.mHasBindBrokers.get(i).mLogoUrlLogin + " mBackgroundColor:" +
                    this.mHasBindBrokers.get(i).mBackgroundColor + " defaultType:" +
                    this.mHasBindBrokers.get(i).mDefaultType + " || ";
        }
        result += "canBind -- ";
        for (int i = 0, count = this.mCanBindBrokers.size(); i < count; i++) {
            result += "brokerID:" + this.mCanBindBrokers.get(i).mBrokerID + " brokerName:" +
                    this.mCanBindBrokers.get(i).mBrokerName + " mLogoUrlSmall:" +
                    this.mCanBindBrokers.get(i).mLogoUrlSmall + " mLogoUrlBig:" +
                    this.mCanBindBrokers.get(i).mLogoUrlBig + " mLogoUrlLogin:" +
                    this.mCanBindBrokers.get(i).mLogoUrlLogin + " mBackgroundColor:" +
                    this.mCanBindBrokers.get(i).mBackgroundColor + " defaultType:" +
                    this.mCanBindBrokers.get(i).mDefaultType + " || ";
        }

        result += " token:" + this.mTrdToken;

        result += " mH5EntryUrl:" + this.mH5EntryUrl;

        // If fundInfoData is null, concatenation prints "null" instead of throwing.
        result += " fundInfoData:" + this.fundInfoData;
        return result;
    }

    /**
     * Prints in the form "switchFlag=1, url=null" when the URL is unset.
     */
    public static class FundInfoData {
        public String switchFlag;
        public String url;

        @Override
        public String toString() {
            return "switchFlag=" + this.switchFlag + ", " +
                    "url=" + this.url;
        }
    }
}
