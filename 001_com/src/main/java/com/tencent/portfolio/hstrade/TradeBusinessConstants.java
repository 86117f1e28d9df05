/*
 * Collects the string and int keys that the trade web pages and native code share. It holds JS
 * handle event names, Bundle and Intent extra keys, timing keys for WebView performance data,
 * request and status codes, and broadcast action strings. Senders and receivers match on the exact
 * values, so changing a string here affects every place that relies on the old value.
 */
package com.tencent.portfolio.hstrade;

public class TradeBusinessConstants {

    //js handle event name
    public static final String TRADE_ISGOBACK = "trade_isgoback";                                       //判断当前是否可以返回
    /**
     * Most event values are the constant name in lower case, e.g. TRADE_LOADURL is
     * "trade_loadurl". TRADE_LOAD_DATA ("trade_load_onlydata") and TRADE_SET_DEVICEID
     * ("trade_device_id") differ from their names.
     */
    public static final String TRADE_LOADURL = "trade_loadurl";                                         //加载url
    public static final String TRADE_RELOADURL = "trade_reloadurl";                                     //当前重新加载url
    public static final String TRADE_NEW_VIEW = "trade_new_view";                                       //打开新页面
    public static final String TRADE_GOBACK = "trade_goback";                                           //返回上一页面
    public static final String TRADE_NAVIGATOR_PAGE = "trade_navigator_page";                           //页面跳转（native）
    public static final String TRADE_LOAD_DATA = "trade_load_onlydata";                                 //加载本地数据
    public static final String TRADE_COMMON_CHANNEL = "trade_common_channel";                           //通用通道
    public static final String TRADE_PICKIMG_COMP = "trade_pickimg_comp";                               //拍照或选取照片完成
    public static final String TRADE_SHOOTVIDEO_COMP = "trade_shootvideo_comp";                         //拍摄视频完成
    public static final String TRADE_PAGE_WILL_APPEAR = "trade_page_will_appear";                       //页面将要出现
    public static final String TRADE_PAGE_WILL_DISAPPEAR = "trade_page_will_disappear";                 //界面将要消失
    public static final String TRADE_REFRESHTICKET_OK = "trade_refreshticket_ok";                       //刷新票据成功
    /**
     * Counterpart of TRADE_REFRESHTICKET_OK for the failed case.
     */
    public static final String TRADE_REFRESHTICKET_FAILED = "trade_refreshticket_failed";
    public static final String TRADE_PAGE_DESTORY = "trade_page_destory";                               //页面销毁
    /**
     * A full page address rather than an event name; its fragment points at the switch route of
     * the trade H5 page.
     */
    public static final String TRADE_CHANGE_URL = "https://trade.example/AtradeH5/index.html#/switch";
    public static final String TRADE_COLLECT_PERFORMANCE_DATA = "trade_collect_performance_data";       //webview加载时间
    public static final String TRADE_GET_NETWORK_TYPE = "trade_get_network_type";                       //获取网络类型
    public static final String TRADE_SET_DEVICEID = "trade_device_id";                                  //获取deviceId
    public static final String TRADE_GET_LOGIN_CODE = "trade_get_login_code";                           //获取登录凭证
    public static final String TRADE_SET_LOGINDATA = "trade_set_logindata";                             //赋值
    public static final String TRADE_CLEAR_CACHE = "trade_clear_cache";                                 //清除缓存
    public static final String TRADE_GET_ORIURL = "trade_get_oriurl";                                   //获取原始url
    public static final String TRADE_SET_DATA = "trade_set_data";                                       //设置数据
    public static final String TRADE_CALLBACK_ACTION = "trade_callback_action";
    public static final String TRADE_TITLE = "trade_title";
    public static final String TRADE_SUB_TITLE = "trade_sub_title";
    public static final String TRADE_URL = "trade_url";
    /**
     * The event name and value keys, and the WebView go-back key, all use the bd_key_ prefix.
     */
    public static final String BUNDLE_KEY_ENVENT_NAME = "bd_key_event_name";
    public static final String BUNDLE_KEY_ENVENT_VALUE = "bd_key_event_value";
    public static final String BUNDLE_KEY_WEBVIEW_GOBACK = "bd_key_webview_goback";
    public static final String PICK_IMAGE_TYPE_HEADSHOT = "headshot";
    /**
     * Together with TRADE_COLLECT_PERFORMANCE_DATA above, these name individual timings: WebView
     * init, URL load, the bound begin and end times, and the trade tab switch.
     */
    public static final String WEBVIEW_INIT_TIME = "webviewInitTime";
    public static final String WEBVIEW_LOAD_URL_TIME = "webviewLoadUrlTime";
    public static final String GET_BOUND_BEGIN_TIME = "getBoundBeginTime";
    public static final String GET_BOUND_END_TIME = "getBoundEndTime";
    public static final String SWITCH_TRADE_TAB_TIME = "switchTradeTabTime"; // 切换交易界面耗时
    //trade page activity intent key
    public static final String BUNDLE_KEY_URL = "url";                                                 //url
    /**
     * BUNDLE_KEY_URL is the bare "url" and this key is "brokerinfo", while most keys below use the
     * bd_key_ prefix; the sending and receiving sides must use the same constant rather than a
     * guessed string.
     */
    public static final String BUNDLE_KEY_BROKER = "brokerinfo";                                       //券编码
    public static final String BUNDLE_KEY_DATA = "bd_key_webview_data";
    public static final String BUNDLE_KEY_OPERATION = "bd_key_webview_operation";
    public static final String BUNDLE_KEY_WEBVIEW_FINISHOK = "bd_key_webview_finish_ok";
    public static final String BUNDLE_KEY_WEBVIEW_FROM = "bd_key_webview_from";
    public static final String BUNDLE_KEY_URI = "bd_key_webview_uri";
    public static final String BUNDLE_KEY_PICKIMG_IMG_LEVEL = "bd_key_pickimg_img_level";
    public static final String BUNDLE_KEY_PICKIMG_IMG_TYPE = "bd_key_pickimg_img_type";
    public static final String BUNDLE_KEY_OPERA_CODE = "broker_opera_code";
    public static final String BUNDLE_KEY_TRANSACTION_TRADE_PULLREFRESH = "transaction_trade_tab_pullrefresh";
    public static final String BUNDLE_KEY_STOCK_NAME = "bd_key_stock_name";
    public static final String BUNDLE_KEY_STOCK_CODE = "bd_key_stock_code";
    public static final String BUNDLE_KEY_ERROR_URL = "error_url";
    public static final String BUNDLE_KEY_CHANGE_TRADE_INFO = "change_trade_info";//切换交易账户的信息
    public static final String BUNDLE_KEY_ZIXUAN_INGO = "bd_key_zx_info";//自选信息
    public static final String BUNDLE_KEY_WEBVIEW_QSNAME = "bd_key_webview_qsname";
    public static final String BUNDLE_KEY_WEBVIEW_QSID = "bd_key_webview_qsid";

    public static final int TRADE_PICK_IMAGE_FRONT = 1;
    public static final int TRADE_PICK_IMAGE_BACK = 2;
    public static final int TRADEPAGE_REQUESTCODE_HEADSHOT = 6;
    public static final int CODE_OPERA_UNBIND = 101;

    /**
     * TRADE_VIEW_NONE is -1, so it cannot collide with the positive view kinds 1 and 2.
     */
    public static final int TRADE_VIEW_NONE = -1;
    public static final int TRADE_VIEW_PAGE = 1;
    public static final int TRADE_VIEW_MORE = 2;

    /*binding page status*/
    public static final int ENTER_TYPE_REGULAR = 0;
    /**
     * Pairs with ENTER_TYPE_REGULAR (0) as the two binding-page entry types.
     */
    public static final int ENTER_TYPE_REJECT = 1;

    /**
     * All broadcast strings below share the app's package prefix. Android matches actions by exact
     * string, so a registered receiver only sees intents sent with the identical constant.
     */
    public static final String TRADE_BD_WEBVIEWGOBACK_ACTION = "com.tencent.portfolio.TRADE_BD_WEBVIEWGOBACK_ACTION";
    /**
     * The value uses a TRANSACTION_BROADCAST prefix that does not appear in the constant's name,
     * so copy the value itself and do not rebuild it from the name.
     */
    public static final String TRADE_BD_COMMONINITVIEW_REFRESH_ACTION = "com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION";
    /**
     * A permission string rather than an action. It also differs from
     * TRADE_BD_H5_SHOW_PULLREFRESH_ACTION below, whose value ends in TRADE_BD_PERMISSION.
     */
    public static final String TRADE_BD_PERMISSION = "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION";
    public static final String TRADE_BD_NOTIFY_TO_NATIVE = "com.tencent.portfolio.TRADE_BD_NOTIFY_TO_NATIVE";
    public static final String TRADE_BD_STOCK_DB_ACTION = "com.tencent.portfolio.TRADE_BD_STOCK_DB_ACTION";
    public static final String TRADE_BD_SHOOTVIDEO_ACTION = "com.tencent.portfolio.TRADE_BD_SHOOTVIDEO_ACTION";
    public static final String TRADE_BD_FINSISH_TRADE_VIEW_ACTION = "com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW__ACTION";
    public static final String TRADE_BD_PICKIMG_ACTION = "com.tencent.portfolio.TRADE_BD_PICKIMG_ACTION";
    public static final String TRADE_BD_GET_LOGIN_CODE_ACTION = "com.tencent.portfolio.TRADE_BD_GET_LOGIN_CODE_ACTION";
    public static final String TRADE_BD_REPORT_EXCEPTION = "com.tencent.portfolio.TRADE_BD_REPORT_EXCEPTION";
    public static final String TRADE_BD_REPORT_ENENT_ACTION = "com.tencent.portfolio.TRADE_BD_REPORT_ENENT_ACTION";
    public static final String TRADE_BD_REFRESH_TICKEY_ACTION = "com.tencent.portfolio.TRADE_BD_REFRESH_TICKEY_ACTION";
    public static final String TRADE_BD_REQUEST_OPENSTATUS = "com.tencent.portfolio.TRADE_BD_REQUEST_OPENSTATUS";
    public static final String TRADE_BD_GET_NETWORK_TYPE = "com.tencent.portfolio.TRADE_BD_GET_NETWORK_TYPE";
    public static final String TRADE_BD_GET_DYNAMIC_DOMAIN = "com.tencent.portfolio.TRADE_BD_GET_DYNAMIC_DOMAIN";
    public static final String TRADE_BD_HAS_CHANGE_BTOKER_ACTION = "com.tencent.portfolio.TRADE_BD_HAS_CHANGE_BTOKER_ACTION";
    public static final String TRADE_BD_PAGE_FINISH = "com.tencent.portfolio.TRADE_BD_PAGE_FINISH";     // 交易首页统一的finish，交易首页H5广播关闭页面
    public static final String TRADE_BD_STOCK_DETAIL_ACTION = "com.tencent.portfolio.TRADE_BD_STOCK_DETAIL_ACTION";
    public static final String TRADE_BD_JUMP_ZIXUAN = "com.tencent.portfolio.TRADE_BD_JUMP_ZIXUAN";      // 跳转自选页面的广播

    /**
     * TRADE_BD_TRADE_FUNC_CALLBACK is this value with _CALLBACK appended, and
     * TRADE_BD_PAGE_NAVIGATOR and its callback follow the same pattern.
     */
    public static final String TRADE_BD_TRADE_FUNC = "com.tencent.portfolio.TRADE_BD_TRADE_FUNC";     //交易h5通用回调
    public static final String TRADE_BD_TRADE_FUNC_CALLBACK = "com.tencent.portfolio.TRADE_BD_TRADE_FUNC_CALLBACK";     //交易h5通用回调回复

    /**
     * Its value sits under the .permission. namespace, like TRADE_BD_H5_SETTITLE, not under the
     * plain package prefix used by the other action constants.
     */
    public static final String TRADE_BD_H5_SHOW_PULLREFRESH_ACTION = "com.tencent.portfolio.permission.TRADE_BD_PERMISSION";//下拉刷新权限回调

    public static final String TRADE_BD_H5_SETTITLE = "com.tencent.portfolio.permission.TRADE_BD_H5_SETTITLE"; // 标题回调

    public static final String TRADE_BD_PAGE_NAVIGATOR = "com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR";     // 新交易H5端通过native跳转到其他页面
    public static final String TRADE_BD_PAGE_NAVIGATOR_CALLBACK = "com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR_CALLBACK";

}
