/*
 * Holds constant strings and ints for the trade module: broadcast action names, a permission name,
 * Bundle keys, operation, entry and image codes, and timing keys. The class keeps no state. Of the
 * code shown, TradeUrlUtils reads TRADE_CHANGE_URL as its default entry page.
 */
package com.tencent.portfolio.tradex.middleware.hstrade;

public class TradeBusinessConstants {

    /**
     * Receivers match an action on its string value, not on the constant's name, so changing a
     * value here cuts senders off from receivers that still use the old text.
     */
    public final static String TRADE_BD_REPORT_ENENT_ACTION = "com.tencent.portfolio.TRADE_BD_REPORT_ENENT_ACTION";
    public final static String TRADE_BD_FINSISH_TRADE_VIEW_ACTION = "com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW_ACTION";
    public final static String TRADE_BD_COMMONINITVIEW_REFRESH_ACTION = "com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION";
    public final static String TRADE_BD_WEBVIEWGOBACK_ACTION = "com.tencent.portfolio.TRADE_BD_WEBVIEWGOBACK_ACTION";
    public final static String TRADE_BD_HAS_CHANGE_BTOKER_ACTION = "com.tencent.portfolio.TRADE_BD_HAS_CHANGE_BTOKER_ACTION";
    public final static String TRADE_BD_PERMISSION = "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION";
    public final static String TRADE_BD_NOTICE_REFRESH_ACTION = "com.tencent.portfolio.TRADE_BD_NOTICE_REFRESH_ACTION";
    public final static String TRADE_BD_REFRESH_TICKEY_ACTION = "com.tencent.portfolio.TRADE_BD_REFRESH_TICKEY_ACTION";
    public final static String TRADE_BD_MARGIN_OR_COMMON_ACCOUNT_CHANGE_ACTION = "com.tencent.portfolio.TRADE_BD_MARGIN_OR_COMMON_ACCOUNT_CHANGE_ACTION";
    public final static String TRADE_BD_UPDATE_CONTAINER = "com.tencent.portfolio..TRADE_BD_UPDATE_CONTAINER";
    public final static String TRADE_BD_PICKIMG_ACTION= "com.tencent.portfolio.TRADE_BD_PICKIMG_ACTION";

    /**
     * These are short plain keys. TRADE_BD_JS_READY_CONTAINER and
     * TRADE_BD_KUIKLY_ACCOUNT_CHANGE_ACTION, in the same block, are dotted action-style values.
     */
    public final static String TRADE_URL = "trade_url";
    public final static String TRADE_TITLE = "trade_title";
    public final static String TRADE_SUB_TITLE = "trade_sub_title";
    public  final static String TRADE_GET_LOGIN_CODE="trade_get_login_code";
    public  final static String TRADE_PICKIMG_COMP="trade_pickimg_comp";
    public  final static String TRADE_BD_JS_READY_CONTAINER="com.tencent.portfolio.TRADE_BD_JS_READY_CONTAINER";
    public  final static String TRADE_BD_KUIKLY_ACCOUNT_CHANGE_ACTION = "com.tencent.portfolio.TRADE_BD_KUIKLY_ACCOUNT_CHANGE_ACTION";
    public static final String BUNDLE_KEY_ERROR_URL = "error_url";

    /**
     * Each key must keep distinct text, since two constants with equal values would read and write
     * the same Bundle entry.
     */
    public final static String BUNDLE_KEY_URL = "url";
    public final static String BUNDLE_KEY_OPERATION = "bd_key_webview_operation";
    public final static String BUNDLE_KEY_OPERATION_SWITCH_TRADE_KEY = "bd_key_webview_operation_skip_jump_hs";
    public final static String BUNDLE_KEY_WEBVIEW_FROM = "bd_key_webview_from";
    public final static String BUNDLE_KEY_DATA = "bd_key_webview_data";
    public final static String BUNDLE_KEY_URI = "bd_key_webview_uri";
    public static final String BUNDLE_KEY_ENVENT_NAME = "bd_key_event_name";
    public static final String BUNDLE_KEY_ENVENT_VALUE = "bd_key_event_value";
    public static final String BUNDLE_KEY_CHANGE_TRADE_INFO = "change_trade_info";

    public final static String BUNDLE_KEY_PICKIMG_IMG_TYPE = "bd_key_pickimg_img_type";
    public final static String BUNDLE_KEY_PICKIMG_IMG_LEVEL = "bd_key_pickimg_img_level";
    public static final String BUNDLE_KEY_ACCOUNT_CHANGE_PARAMS_ACCOUNT_MODE = "bd_key_account_change_params_account_mode";
    public static final String BUNDLE_KEY_ACCOUNT_CHANGE_PARAMS_BROKER_ID = "bd_key_account_change_params_broker_id";
    public static final String BUNDLE_KEY_ACCOUNT_CHANGE_PARAMS_RELOAD = "bd_key_account_change_params_reload";
    public static final String BUNDLE_KEY_ACCOUNT_CHANGE_PARAMS_URL = "bd_key_account_change_params_url";

    public final static String BUNDLE_KEY_BROKER = "brokerinfo";
    /**
     * The int code sits beside its key, and 101 is distinct from the 0, 1 and 2 codes declared
     * further down.
     */
    public final static String BUNDLE_KEY_OPERA_CODE = "broker_opera_code";
    public final static int CODE_OPERA_UNBIND = 101;

    public final static String TRADE_COLLECT_PERFORMANCE_DATA="trade_collect_performance_data";

    public final static String PICK_IMAGE_TYPE_HEADSHOT = "headshot";
    public final static String PICK_IMAGE_TYPE_IMAGE = "image";

    /**
     * The entry types are ints 0 and 1. TRADE_REDIRECT_PRAMS is the string "1", so it never equals
     * ENTER_TYPE_REJECT without a conversion.
     */
    public final static int ENTER_TYPE_REGULAR = 0;
    public final static String TRADE_REDIRECT_PRAMS = "1";
    /**
     * Initial value of TradeUrlUtils.mEntryH5 and the fallback getEntryH5 returns when that field
     * is empty. It already holds '#', so getEntryH5 adds no '#/switch' to it.
     */
    public static final String TRADE_CHANGE_URL = "https://trade.example/mp/v2/index.html#/apply/index";
    public final static int    ENTER_TYPE_REJECT = 1;
    /**
     * The pick-image codes start at 1, so a value of 0 matches neither FRONT nor BACK.
     */
    public final static int    TRADE_PICK_IMAGE_FRONT = 1;
    public final static int    TRADE_PICK_IMAGE_BACK = 2;

    public static final int TRADE_HK_PAGE_FINISH_OK = 0;
    /**
     * These keys are camelCase, unlike the snake_case keys above, so the exact text must be used
     * when reading them back.
     */
    public static final String WEBVIEW_INIT_TIME = "webviewInitTime";
    public static final String GET_BOUND_BEGIN_TIME = "getBoundBeginTime";
    public static final String GET_BOUND_END_TIME = "getBoundEndTime";
    public static final String SWITCH_TRADE_TAB_TIME = "switchTradeTabTime";
    public final static String WEBVIEW_LOAD_URL_TIME = "webviewLoadUrlTime";

    /**
     * Compared as Chinese text, so any match must be exact character for character.
     */
    public final static String TRADE_SEARCH_PLATE_NAME_OPEN_ACCOUNT = "开户";
}
