/*
 * Records which entry point opened the trade flow by carrying it as the "from" string extra of an
 * Intent and keeping the last restored value in one static field. A caller tags an outgoing Intent
 * with putChannelExtra or putChannelIdExtra, and the receiving screen calls restoreChannel to copy
 * a non-empty extra into the field. getChannel2 then reads it, returning "NotFound" until a
 * non-empty value is set. The field is shared by all callers, so each restore overwrites the
 * previous channel.
 */
package com.tencent.portfolio.tradex.business;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;

public class GlobalChannelManager {
    private final static String logTag = GlobalChannelManager.class.getSimpleName();

    /**
     * 来源渠道
     */
    private static String channel = null;

    /**
     * 区分不同来源的key
     */
    private static final String CHANNEL_NAME = "from";

    /**
     * @param intent
     * @param channel 来源渠道
     */
    public static void putChannelExtra(Intent intent, String channel) {
        // Stores the value as given, even null or empty; restoreChannel later skips such values.
        intent.putExtra(CHANNEL_NAME, channel);
    }

    public static void putChannelIdExtra(Intent intent, ChannelID channel) {
        // A null channel leaves any existing "from" extra untouched.
        if(channel != null) {
            intent.putExtra(CHANNEL_NAME, channel.getChannelID());
        }
    }

    /**
     * @return 渠道
     */
    public static String getChannel2() {
        // An empty string counts as unset, so it is reported as NotFound.
        if (TextUtils.isEmpty(channel)) {
            return "NotFound";
        } else {
            QLog.dd(logTag, "---> getChannel(), channel: " + channel);
            return channel;
        }
    }

    public static void restoreChannel(Intent paramIntent) {
        if (paramIntent == null || paramIntent.getExtras() == null) {
            return;
        }

        String tempC =paramIntent.getExtras().getString(CHANNEL_NAME);
        // An absent or empty extra keeps the earlier channel, so an untagged screen inherits the
        // last tagged one.
        if(TextUtils.isEmpty(tempC)) {
            return;
        }

        setChannel2(tempC);
    }

    public static void setChannel2(String channel) {
        // Overwrites without checks, unlike restoreChannel; null or empty makes getChannel2 return
        // NotFound.
        GlobalChannelManager.channel = channel;
        QLog.dd(logTag, "---> setChannel(), channel: " + GlobalChannelManager.channel);
    }

    public static void copyChannel(Intent from, Intent to) {
        if (from == null || from.getExtras() == null || to == null) {
            return;
        }
        // If from has extras but no "from" key, null is written into to, replacing any channel it
        // carried.
        putChannelExtra(to, from.getExtras().getString(CHANNEL_NAME));
    }

    /**
     * Fixed IDs for known entry points; putChannelIdExtra sends getChannelID() as the extra value.
     */
    public enum ChannelID {
        STOCK_DETAILS_TRADE("Oxf67p00p4002"),//详情页交易
        TRADE_TRADE("Imh68p007w027"),//交易tab交易
        SEARCH_OPENACCOUNT("Isz82p007w028"),//搜索页开户
        PERSONAL_CENTER_OPENACCOUNT("Izn89p007w028"),//个人中心开户
        SUOPING_PAGE("Oxf67p00qb378"),//锁屏页
        HQ_NEW_STOCK("Ijq13p00p4028"),//行情tab网格入口
        HQ_calendar_NEW_STOCK("Ipz26p00ry018"),//申购日历页入口
        ZXG_HQ_NEW_STOCK("Iuw26p00ry020"),//自选股行情列表页入口
        GZ_STOCK_DETAILS_TRADE("Iit92p007w006"),//港股详情页交易入口
        HS_STOCK_DETAILS_TRADE("Iwy24p007w001"),//沪深股详情页交易入口
        KZZ_STOCK_DETAILS_TRADE("Iwy24p007w007"),//可转债详情页交易入口
        ETF_TOCK_DETAILS_TRADE("Iwy24p007w008"),//ETF详情页交易入口
        REITS_STOCK_DETAILS_TRADE("Iwy24p007w009"),//REITS详情页交易入口
        JJ_STOCK_DETAILS_TRADE("Iwy24p007w026"),//基金详情页交易入口
        HQ_ONE_CLICK_NEW_STOCK("Inz52p007w010"),//行情tab持有新股入口一键新股
        HQ_CYB_NEW_STOCK("Ijd34p007w012"),//创业板新股
        HQ_KCB_NEW_STOCK("Ijd34p007w011"),//科创板新股
        HQ_KZZ_NEW_STOCK("Ijd34p007w013"),//可转债新股


        /**
         * 跨境ETF-港股行情tab
         */
        HQ_HK_CB_ETF("I6G00p000b003"),
        /**
         * 跨境ETF-美股行情tab
         */
        HQ_US_CB_ETF("I6G00p000b003"),
        /**
         * 跨境ETF-详情页交易
         */
        CROSS_BORDER_ETF("IrZ01p000b003"),
        /**
         * 沪深交易-登录后按钮【券商】
         */
        HS_TRADE_BROKER("Ity00p000t010"),
        HS_TRADE_EMBEDED("IeH00p000t010");

        private String channelID;

        ChannelID(String channelID) {
            this.channelID = channelID;
        }

        public String getChannelID() {
            return channelID;
        }
    }
}
