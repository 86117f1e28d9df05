/*
 * Holds app-wide shared constants. The string constants are keys and tags for bundles, broadcasts,
 * fragments and channels. The int constants are codes for entry sources, indicator zones and quote
 * templates. The only behaviour is getTabStrByIndex, which maps the current value of one of the
 * five mutable FRAGMENT_INDEX_* fields back to its fragment tag string.
 */
package com.tencent.portfolio.common;

public class CommonVariable {


    public static final String APP_GO_FOREGROUND_BROADCAST_PERMISSION = "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST";
    public static final String BOUND_KEY_CURRENT_POSITION = "CurrentPosition";
    public static final String BOUND_KEY_GROUPID = "GroupID";
    public static final String BOUND_KEY_PUBLISH_ID = "LiveRoomPublishId";
    public static final String BOUND_KEY_ROOMID = "RoomId";
    public static final String BROADCAST_PORTFOLIO_NEWS_SWITCH_CHANGED = "portfolio_news_switch_changed";
    public static final String BUNDLE_KEY_FROM = "bundle_prama_from";
    public static final String BUNDLE_KEY_FROM_WHERE = "from_where_to_QQStockActivity";
    public static final String BUNDLE_KEY_LOCALFILE = "local_file";
    public static final String BUNDLE_KEY_REFRESHSHOWN = "refresh_shown";
    public static final String BUNDLE_KEY_SHAREPARAMS = "share_params";
    public static final String BUNDLE_KEY_TITLE = "title";
    public static final String BUNDLE_KEY_URL = "url";
    public static final String BUNDLE_KEY_USER_DATA = "bundle_key_user_data";
    public static final String BUNDLE_KEY_ZHTRADE = "zs_trade";
    public static final String BUNDLE_QS_ID = "bundle_qs_id";
    public static final String DOWNLOAD_CHANNEL_ID = "download_channel_id";
    /**
     * The five FRAGMENT_INDEX_* fields are neither final nor initialized here, so each holds 0
     * until some code assigns it. getTabStrByIndex compares against whatever values they hold at
     * call time.
     */
    public static int FRAGMENT_INDEX_COMMUNITY;
    public static int FRAGMENT_INDEX_MARKETS;
    public static int FRAGMENT_INDEX_MYSTOCKS;
    public static int FRAGMENT_INDEX_NEWS;
    public static int FRAGMENT_INDEX_TRADE;
    /**
     * In getTabStrByIndex the community index maps to FRAGMENT_TAG_PERSONAL, because no separate
     * community tag is defined.
     */
    public static final String FRAGMENT_TAG_MARKETS = "markets";
    public static final String FRAGMENT_TAG_MYSTOCKS = "mystocks";
    public static final String FRAGMENT_TAG_NEWS = "news";
    public static final String FRAGMENT_TAG_PERSONAL = "personal";
    public static final String FRAGMENT_TAG_TRADE = "trade";
    /**
     * The FROM_* codes are distinct ints, 256 to 260 plus 8101, with FROM_OTHER as 256, so a value
     * can be matched against exactly one of them.
     */
    public static final int FROM_AMSAD = 260;
    public static final int FROM_CERTIFICATION = 258;

    public static final int FROM_FIND_PAGE_HUODONG_BANNER = 259;
    public static final int FROM_OTHER = 256;
    public static final int FROM_PICK_STOCK_PUSH = 8101;
    public static final int FROM_SPLASH = 257;
    public static final int GRAPH_STOCK_UNKONWN = -1;
    public static final int INDICATOR_ZONE_1 = 1;
    public static final int INDICATOR_ZONE_2 = 2;
    public static final int INDICATOR_ZONE_MAIN = 0;
    public static final int INVOKE_FROM_CYB_ENTRY = 10;
    public static final int INVOKE_FROM_KCB_ENTRY = 9;
    public static final int INVOKE_FROM_NEWCONVERTIBLEBOND_ENTRY = 8;
    public static final int INVOKE_FROM_NEWSTOCKALL_ENTRY = 3;
    public static final int INVOKE_FROM_PUSH_ZQ = 7;
    public static final String INVOKE_FROM_TYPE = "invoke_from_type";
    public static final String PAGE_ID = "page_id";
    public static final String PORTFOLIO_CHANNEL_ID = "portfolio_common_channel";
    public static final String PROFIT_LOSS_DATA_SHOW_IN_PRIVACY = "profit_loss_data_show_in_privacy";
    /**
     * Unlike its neighbours this key is not final, so any code can reassign it and later reads see
     * the new string.
     */
    public static String BUNDLE_KEY_PUSH_MESSAGE = "bundle_key_push_message";
    /**
     * The TEMPLATE_* codes take each value from 0 to 24 exactly once, so one int selects one
     * template. TEMPLATE_UNKNOWN is 0, which is also the default of an unset int field.
     */
    public static final int TEMPLATE_CLOSE_FUND = 4;
    public static final int TEMPLATE_FOREX = 13;
    public static final int TEMPLATE_FTSE = 20;
    public static final int TEMPLATE_FUTURES = 23;
    public static final int TEMPLATE_HK_INDEX = 8;
    public static final int TEMPLATE_HK_QZ = 10;
    public static final int TEMPLATE_HK_QZ_JN = 19;
    public static final int TEMPLATE_HK_STOCK = 2;
    public static final int TEMPLATE_HS_INDEX = 7;
    public static final int TEMPLATE_HS_PT = 14;
    public static final int TEMPLATE_HS_PT_HY1 = 24;
    public static final int TEMPLATE_HS_QZ = 11;
    public static final int TEMPLATE_HS_STOCK = 1;
    public static final int TEMPLATE_HS_STOCK_B = 22;
    public static final int TEMPLATE_HS_ZQ = 12;
    public static final int TEMPLATE_JW_ZS = 21;
    public static final int TEMPLATE_MONEY_FUND = 6;
    public static final int TEMPLATE_OPEN_FUND = 5;
    public static final int TEMPLATE_SH_KCB_STOCK = 18;
    public static final int TEMPLATE_UK_INDEX = 17;
    public static final int TEMPLATE_UK_STOCK = 16;
    public static final int TEMPLATE_UNKNOWN = 0;
    public static final int TEMPLATE_US_ADR_STOCK = 15;

    public static final int TEMPLATE_US_INDEX = 9;
    public static final int TEMPLATE_US_STOCK = 3;
    public static final int TYPE_QSTOCK_POSITION = 1;

    /**
     * The tab tag of a bottom tab index, the reverse of AppRunningStatus.getQQStockCurrentTab();
     * an unknown index gives the mystocks tag.
     */
    public static String getTabStrByIndex(int index) {
        // Branches are tested in this order, so if two index fields hold the same value the
        // earlier branch wins. For example, if all five are still 0, index 0 returns the mystocks
        // tag.
        if (index == FRAGMENT_INDEX_MYSTOCKS) {
            return FRAGMENT_TAG_MYSTOCKS;
        } else if (index == FRAGMENT_INDEX_NEWS) {
            return FRAGMENT_TAG_NEWS;
        } else if (index == FRAGMENT_INDEX_TRADE) {
            return FRAGMENT_TAG_TRADE;
        } else if (index == FRAGMENT_INDEX_MARKETS) {
            return FRAGMENT_TAG_MARKETS;
        } else if (index == FRAGMENT_INDEX_COMMUNITY) {
            return FRAGMENT_TAG_PERSONAL;
        }
        // An index matching no field falls back to the mystocks tag. For example, -1 does this
        // when the fields hold 0 to 4.
        return FRAGMENT_TAG_MYSTOCKS;
    }
}
