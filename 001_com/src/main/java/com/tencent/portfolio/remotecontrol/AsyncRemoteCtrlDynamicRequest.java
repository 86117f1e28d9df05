/*
 * Turns a server configuration reply into a RomoteCtrlDynamicData object: it checks the reply
 * code, then reads many optional sections of the "data" object into fields one after another.
 * Besides filling the result, parsing has side effects on the way. It hands the raw data object to
 * RemoteControlAgentCenter, writes limits into BaseConstants statics, persists some switches to
 * preferences and key-value storage, sends broadcasts and may close event tracking. The order
 * matters, because a strict getter that throws stops all later sections. The request's
 * inThreadParseResponseData hook calls the static parser, so the same parser can also be used
 * without a request instance.
 */
package com.tencent.portfolio.remotecontrol;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_basegeneralmodule.uiconfig.BaseConstants;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.eventtracker.utils.EventTrackerUtils;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.hkpay.PayNewConstants;
import com.tencent.portfolio.remotecontrol.data.CommunityActivityInfo;
import com.tencent.portfolio.remotecontrol.data.EasterEggData;
import com.tencent.portfolio.remotecontrol.data.HKLever2ActivityInfo;
import com.tencent.portfolio.remotecontrol.data.IconBubbleDynamicData;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.remotecontrol.data.TSYBRemoteCtrlDynamicData;
import com.tencent.portfolio.remotecontrol.data.TradePageInfo;
import com.tencent.portfolio.remotecontrol.data.ZNXGRemoteCtrlDynamicData;
import com.tencent.portfolio.transaction.data.TradeTabPreloadData;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPMultiProSharedPreferenceUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 远程控制动态配置请求
 */

public class AsyncRemoteCtrlDynamicRequest extends TPAsyncRequest {

    /**
     * Only hands the completion callback to the base request; all parsing is static and shares no
     * instance state.
     */
    public AsyncRemoteCtrlDynamicRequest(TPAsyncRequestCallback inCallback) {
        // The callback receives whatever inThreadParseResponseData returns: a filled object, a
        // partly filled object, or null.
        super(inCallback);
    }

    //动态配置返回数据解析
    public static RomoteCtrlDynamicData parseDynamicResponse(String inResponse, TPAsyncRequest inRequest) {
        // The full raw reply is logged before any checks, so a reply that is rejected later still
        // shows up in the log.
        QLog.dd("AsyncRemoteCtrlDynamicRequest", inResponse);

        // This is a new object for every call, so fields that no section sets keep the defaults
        // from RomoteCtrlDynamicData's own initialisers, not values from an earlier reply.
        RomoteCtrlDynamicData remoteCtrlDynamicData = new RomoteCtrlDynamicData();
        // This is declared outside the try so the catch block can tell whether parsing got past
        // the top-level checks.
        JSONObject obtainDataObj = null;
        try {
            JSONObject responseJson = new JSONObject(inResponse);
            // optString gives "" for a missing "code", so a reply with no code counts as a failure
            // here rather than as success.
            String strCode = responseJson.optString("code");
            //成功接收服务器数据
            if (strCode == null || !(strCode == null || strCode.equals("0"))) {//code 0表示请求成功
                // Any code other than the exact string "0" rejects the whole reply; for example
                // "1" or "" ends here with null and no fields parsed.
                return null;
            }
            // getString throws when "msg" is absent. The catch below then returns null.
            remoteCtrlDynamicData.extraMsg = responseJson.getString("msg");

            // A successful reply without "data" is still valid and yields an object carrying only
            // extraMsg.
            if (!responseJson.has("data")) {
                return remoteCtrlDynamicData;
            }

            obtainDataObj = responseJson.optJSONObject("data");
            // "data" exists but is not an object, for example an array or a string, so the reply
            // is treated as unusable.
            if (obtainDataObj == null) {
                return null;
            }
            // The raw data object is shared with the agent center before any field parsing, so the
            // center keeps the full JSON even if a later section throws and parsing stops early.
            RemoteControlAgentCenter.getInstance().setExtraJson(obtainDataObj);

            //获取静态数据api版本号
            parseStaticApiVersion(remoteCtrlDynamicData, obtainDataObj);
            //获取资讯栏目静态数据api版本号
            parseNewsColumnStaticApiVersion(remoteCtrlDynamicData, obtainDataObj);

            //交易tab
            if (obtainDataObj.has("tradetab")) {
                JSONObject tradeTabObject = obtainDataObj.optJSONObject("tradetab");
                if (tradeTabObject != null) {
                    // optInt with default 0 means a missing or non-numeric switch reads as closed;
                    // only exactly 1 opens the tab.
                    remoteCtrlDynamicData.tradeTabOpen = tradeTabObject.optInt("switch", 0) == 1;

                    JSONArray mTradeTabJsonArry = tradeTabObject.optJSONArray("tabList");
                    if (mTradeTabJsonArry != null) {
                        // The list is created only if the object has none, then cleared, so the
                        // result holds just the tabs from this reply, in server order. Capacity 3
                        // is only an initial size.
                        if (remoteCtrlDynamicData.mTradeTabList == null) {
                            remoteCtrlDynamicData.mTradeTabList = new ArrayList<>(3);
                        }
                        remoteCtrlDynamicData.mTradeTabList.clear();
                        // Entries that are not JSON objects are skipped silently; an entry missing
                        // title, url or key still produces a TradePageInfo with empty strings for
                        // those values.
                        for (int i = 0, size = mTradeTabJsonArry.length(); i < size; i++) {
                            JSONObject tempJsonObject = mTradeTabJsonArry.optJSONObject(i);
                            if (tempJsonObject != null) {
                                TradePageInfo tmpInfo = new TradePageInfo();
                                tmpInfo.mTradeName = tempJsonObject.optString("title");
                                tmpInfo.mTradeUrl = tempJsonObject.optString("url");
                                tmpInfo.mKey = tempJsonObject.optString("key");
                                remoteCtrlDynamicData.mTradeTabList.add(tmpInfo);
                            }
                        }
                    }
                }
            }
            //智能选股
            if (obtainDataObj.has("intelStock")) {
                JSONObject intelStock = obtainDataObj.optJSONObject("intelStock");
                if (intelStock != null) {
                    // As with the trade tab, only a switch value of exactly 1 turns the feature
                    // on; a missing switch leaves it off.
                    remoteCtrlDynamicData.stockPickingOpen = intelStock.optInt("switch", 0) == 1;
                }
            }

            if (obtainDataObj.has("intelStockSearch")) {
                JSONObject intelStockSearch = obtainDataObj.optJSONObject("intelStockSearch");
                if (intelStockSearch != null) {
                    remoteCtrlDynamicData.intelStockSearch = intelStockSearch.optInt("switch", 0) == 1;
                }
            }

            //热更新开关
            if (obtainDataObj.has("enable_tinker")) {
                JSONObject jsonEnableTinker = obtainDataObj.optJSONObject("enable_tinker");
                if (jsonEnableTinker != null) {
                    // The hot-update switch follows the same rule: absent or any value other than
                    // 1 means disabled.
                    remoteCtrlDynamicData.enableTinker = jsonEnableTinker.optInt("switch", 0) == 1;
                }
            }

            //发送广播
            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_OPEN_ACTION");
            // This broadcast is sent on every reply that reaches here, even if "tradetab" was
            // absent; in that case it carries the object's default tradeTabOpen. It is sent before
            // the trade section, so receivers see only the tab flag.
            intent.putExtra("transaction_trade_tab_open", remoteCtrlDynamicData.tradeTabOpen);
            // Passing a permission string means only receivers holding that permission get the
            // intent.
            PConfigurationCore.sApplicationContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");

            //交易开关
            if (obtainDataObj.has("trade")) {
                JSONObject tradeObj = obtainDataObj.optJSONObject("trade");
                if (tradeObj != null) {
                    // getInt throws when "switch" is missing or not numeric, which stops parsing
                    // of every later section; the object is still returned with the fields parsed
                    // so far.
                    remoteCtrlDynamicData.tradeOpen = tradeObj.getInt("switch") == 1;
                    // Each market switch is overwritten only when its key is present; otherwise it
                    // keeps the object's default.
                    if (tradeObj.has("hs_switch"))
                        remoteCtrlDynamicData.hs_tradeOpen = tradeObj.getInt("hs_switch") == 1;
                    if (tradeObj.has("hk_switch"))
                        remoteCtrlDynamicData.hk_tradeOpen = tradeObj.getInt("hk_switch") == 1;
                    if (tradeObj.has("us_switch"))
                        remoteCtrlDynamicData.us_tradeOpen = tradeObj.getInt("us_switch") == 1;

                    // The A-share and Hong Kong switches decide the overall flag; the US switch is
                    // ignored here. Example: switch 1, hs_switch 0, hk_switch 0, us_switch 1 gives
                    // tradeOpen false.
                    if (!remoteCtrlDynamicData.hs_tradeOpen
                            && !remoteCtrlDynamicData.hk_tradeOpen) {
                        remoteCtrlDynamicData.tradeOpen = false;
                    }
                }
            }

            if (obtainDataObj.has("vipact")) {
                JSONObject vipactObj = obtainDataObj.optJSONObject("vipact");
                if (vipactObj != null) {
                    // Only the exact string "0" keeps the activity open; a missing key (optString
                    // gives "") or any other value marks it closed.
                    if ("0".equals(vipactObj.optString("act_close"))) {
                        remoteCtrlDynamicData.AStockGame.actClose = false;
                    } else {
                        remoteCtrlDynamicData.AStockGame.actClose = true;
                    }
                    // The match flag uses the same rule as the activity flag: anything but "0"
                    // counts as closed.
                    if ("0".equals(vipactObj.optString("match_close"))) {
                        remoteCtrlDynamicData.AStockGame.matchClose = false;
                    } else {
                        remoteCtrlDynamicData.AStockGame.matchClose = true;
                    }
                    // The text fields become empty strings when their keys are missing, so callers
                    // get "" rather than null.
                    remoteCtrlDynamicData.AStockGame.activityType = vipactObj.optString("msgtype");
                    remoteCtrlDynamicData.AStockGame.shareTitle = vipactObj.optString("name");
                    remoteCtrlDynamicData.AStockGame.shareUrl = vipactObj.optString("url");
                    remoteCtrlDynamicData.AStockGame.shareSmlImg = vipactObj.optString("smallimage");
                    remoteCtrlDynamicData.AStockGame.shareBigImg = vipactObj.optString("bigimage");
                    remoteCtrlDynamicData.AStockGame.shareDescribe = vipactObj.optString("desc");
                }
            }


            // There is no has() check here because optJSONObject returns null for a missing key;
            // the switch value defaults to 0.
            JSONObject adsShObj = obtainDataObj.optJSONObject("shzsAds");
            if (adsShObj != null) {
                remoteCtrlDynamicData.mSHSwitch = adsShObj.optInt("switch");
            }
            JSONObject adsSzObj = obtainDataObj.optJSONObject("szzsAds");
            if (adsSzObj != null) {
                remoteCtrlDynamicData.mSZSwitch = adsSzObj.optInt("switch");
            }

            //基金好买的广告
            if (obtainDataObj.has("howbuyFund")) {
                JSONObject jsonHaomai = obtainDataObj.optJSONObject("howbuyFund");
                if (jsonHaomai != null) {
                    // close is changed only when the key exists, so a section that omits it keeps
                    // the default. Any string other than "0" means closed.
                    if (jsonHaomai.has("close")) {
                        if (jsonHaomai.getString("close").equals("0")) {
                            remoteCtrlDynamicData.mHaomaiJJ.close = false;
                        } else {
                            remoteCtrlDynamicData.mHaomaiJJ.close = true;
                        }
                    }

                    // getString can convert non-string JSON values to text, so a numeric url would
                    // be stored in its text form.
                    if (jsonHaomai.has("url")) {
                        remoteCtrlDynamicData.mHaomaiJJ.url = jsonHaomai.getString("url");
                    }
                }
            }

            //服务器下发host表
            JSONObject hostTablejson = null;
            if (obtainDataObj.has("hostTable")) {
                hostTablejson = obtainDataObj.optJSONObject("hostTable");
                if (hostTablejson != null) {
                    // The key iterator is untyped, so each key is turned into a String before
                    // lookup.
                    Iterator iterKey = hostTablejson.keys();
                    // A new table replaces any existing one, so the host pairs reflect only this
                    // reply. The capacity of 20 is just an initial size, and JSON keys cannot
                    // repeat, so no entry is overwritten.
                    remoteCtrlDynamicData.mHostPairs = new Hashtable<>(20);
                    while (iterKey.hasNext()) {
                        String key = iterKey.next().toString();
                        String value = hostTablejson.getString(key);
                        remoteCtrlDynamicData.mHostPairs.put(key, value);
                    }
                }
            }

            //连接池开关
            if (obtainDataObj.has("connPool")) {
                JSONObject connectionPool = obtainDataObj.optJSONObject("connPool");
                if (connectionPool != null) {
                    // A missing "useConnPool" throws and stops the remaining sections; only 1
                    // enables pooled connections.
                    remoteCtrlDynamicData.mConnectionPoolMode = (connectionPool.getInt("useConnPool") == 1 ? true : false);
                }
            }

            //社交模块同步间隔
            if (obtainDataObj.has("social")) {
                JSONObject social = obtainDataObj.optJSONObject("social");
                if (social != null) {
                    // The interval is stored as given, without range checks, so 0 or a negative
                    // value reaches the social module unchanged.
                    remoteCtrlDynamicData.mSocialRefreshInterval = social.getInt("syncInterval");
                }
            }
            if (obtainDataObj.has("pluginSearchBox")) {
                JSONObject jsonPluginSearchBox = obtainDataObj.optJSONObject("pluginSearchBox");
                if (jsonPluginSearchBox != null) {
                    // The search box switch uses the strict getter, so the key must be present or
                    // parsing stops here.
                    remoteCtrlDynamicData.pluginSearchBoxOpen = jsonPluginSearchBox.getInt("switch") == 1;
                }
            }

            //股票列表个数上限
            if (obtainDataObj.has("stocklistLimit")) {
                JSONObject obj = obtainDataObj.optJSONObject("stocklistLimit");
                if (obj != null) {
                    if (obj.has("limit")) {
                        // The limit is written both to the result and to the process-wide
                        // BaseConstants static, so it applies right away during parsing, before
                        // the callback runs.
                        remoteCtrlDynamicData.mStockListLimit = obj.getInt("limit");
                        BaseConstants.sStockListLimit = remoteCtrlDynamicData.mStockListLimit;
                    }
                }
            }

            //自定义小组个数
            if (obtainDataObj.has("groupCountLimit")) {
                JSONObject obj = obtainDataObj.optJSONObject("groupCountLimit");
                if (obj != null) {
                    // This follows the same pattern as the stock list limit: the group count cap
                    // takes effect globally as soon as it is parsed.
                    if (obj.has("limit")) {
                        remoteCtrlDynamicData.mGroupCountLimit = obj.getInt("limit");
                        BaseConstants.sGroupCountLimit = remoteCtrlDynamicData.mGroupCountLimit;
                    }
                }
            }

            //分享小组一次最多分享人数，分享小组个数
            if (obtainDataObj.has("groupsharelimist")) {
                JSONObject obj = obtainDataObj.optJSONObject("groupsharelimist");
                if (obj != null) {
                    // The follower limit and the followed-group limit are checked separately, so a
                    // reply can update either one alone.
                    if (obj.has("followerlimit")) {
                        remoteCtrlDynamicData.mFollowerLimit = obj.getInt("followerlimit");
                        BaseConstants.sFollowerLimit = remoteCtrlDynamicData.mFollowerLimit;
                    }
                }
                if (obj != null) {
                    if (obj.has("attentiongrouplimit")) {
                        remoteCtrlDynamicData.mFollowGroupLimit = obj.getInt("attentiongrouplimit");
                        BaseConstants.sFollowGroupLimit = remoteCtrlDynamicData.mFollowGroupLimit;
                    }
                }
            }

            if (obtainDataObj.has("hstrade")) {
                JSONObject hstJsonObject = obtainDataObj.optJSONObject("hstrade");
                if (hstJsonObject != null) {
                    // The switch is required, while the promoted id is optional and keeps its
                    // default when absent.
                    remoteCtrlDynamicData.a_tradeOpen = hstJsonObject.getInt("switch") == 1;
                    if (hstJsonObject.has("adQsId")) {
                        remoteCtrlDynamicData.promoteQsId = hstJsonObject.getString("adQsId");
                    }
                }
            }

            if (obtainDataObj.has("kcbtrade")) {
                JSONObject kcbJsonObject = obtainDataObj.optJSONObject("kcbtrade");
                if (kcbJsonObject != null) {
                    remoteCtrlDynamicData.mKcbTradeOpen = kcbJsonObject.getInt("switch") == 1;
                }
            }
            if (obtainDataObj.has("httpDns")) {
                JSONObject jsonObject1 = obtainDataObj.optJSONObject("httpDns");
                // This and the push switches below treat any non-zero value as on. Example: switch
                // 2 gives true and 0 gives false. A missing switch throws.
                if (jsonObject1 != null) remoteCtrlDynamicData.mHttpDnsOpen = jsonObject1.getInt("switch") == 0 ? false : true;
            }

            if (obtainDataObj.has("localKlineCache")) {
                JSONObject jsonObject1 = obtainDataObj.optJSONObject("localKlineCache");
                if (jsonObject1 != null) remoteCtrlDynamicData.mLocalKLineCatch = jsonObject1.getInt("switch") == 0 ? false : true;
            }

            if (obtainDataObj.has("onlineAccount")) {
                JSONObject jsonObject1 = obtainDataObj.optJSONObject("onlineAccount");
                if (jsonObject1 != null) remoteCtrlDynamicData.mOnlineAccount = jsonObject1.getInt("switch") == 0 ? false : true;
            }
            if (obtainDataObj.has("qtPush")) {
                JSONObject jsonObject1 = obtainDataObj.optJSONObject("qtPush");
                if (jsonObject1 != null) remoteCtrlDynamicData.mPushHangqing = jsonObject1.getInt("switch") == 0 ? false : true;
            }

            if (obtainDataObj.has("detailPush")) {
                JSONObject jsonObject3 = obtainDataObj.optJSONObject("detailPush");
                // The detail push flag is separate from the quote push flag above, so the two can
                // be toggled on their own.
                if (jsonObject3 != null) remoteCtrlDynamicData.mPushHangqingDetail = jsonObject3.getInt("switch") == 0 ? false : true;
            }

            if (obtainDataObj.has("usqtPush")) {
                JSONObject jsonObject2 = obtainDataObj.optJSONObject("usqtPush");
                if (jsonObject2 != null) remoteCtrlDynamicData.mUsPushHangqing = jsonObject2.getInt("switch") == 0 ? false : true;
            }

            if (obtainDataObj.has("usdetailPush")) {
                JSONObject jsonObject3 = obtainDataObj.optJSONObject("usdetailPush");
                if (jsonObject3 != null) remoteCtrlDynamicData.mUsPushHangqingDetail = jsonObject3.getInt("switch") == 0 ? false : true;
            }

            if (obtainDataObj.has("assetManage")) {
                JSONObject jsonObject1 = obtainDataObj.optJSONObject("assetManage");
                // This reads "unfold" rather than "switch"; any non-zero value expands the asset
                // manager section.
                if (jsonObject1 != null) remoteCtrlDynamicData.mExpandAssertMangaer = jsonObject1.getInt("unfold") == 0 ? false : true;
            }

            if (obtainDataObj.has("newFrame")) {
                JSONObject jsonObject1 = obtainDataObj.optJSONObject("newFrame");
                if (jsonObject1 != null) {
                    remoteCtrlDynamicData.mNewFrame = jsonObject1.getInt("switch") == 0 ? false : true;
                    // commit writes synchronously, so the flag is on disk before parsing goes on
                    // and is readable on the next start before any new reply arrives.
                    PConfigurationCore.sSharedPreferences.edit().putBoolean("newFrame", remoteCtrlDynamicData.mNewFrame).commit();
                }
            }

            if (obtainDataObj.has("financialReportCalendar")) {
                JSONObject jsonObject1 = obtainDataObj.optJSONObject("financialReportCalendar");
                if (jsonObject1 != null) remoteCtrlDynamicData.mFinancialReportCalendar = jsonObject1.getInt("switch") == 0 ? false : true;
            }

            //直播相关配置
            if (obtainDataObj.has("live")) {
                JSONObject jsonLive = obtainDataObj.optJSONObject("live");
                if (jsonLive != null) {
                    // The live room fields become empty strings when missing.
                    remoteCtrlDynamicData.mUinForLive = jsonLive.optString("uin");
                    remoteCtrlDynamicData.mLiveRoomId = jsonLive.optString("id");
                    remoteCtrlDynamicData.mLiveRoomTitle = jsonLive.optString("title");
                }
            }

            //群聊消息轮询的配置
            if (obtainDataObj.has("groupchatPolling")) {
                JSONObject jsonGroupChatPolling = obtainDataObj.optJSONObject("groupchatPolling");
                if (jsonGroupChatPolling != null) {
                    String switchOn = jsonGroupChatPolling.optString("switch");
                    // Only an explicit "0" turns polling off; a missing or empty switch leaves
                    // polling on.
                    if (!TextUtils.isEmpty(switchOn) && switchOn.equals("0")) {
                        remoteCtrlDynamicData.mLiveChatPollingOn = false;
                    } else {
                        remoteCtrlDynamicData.mLiveChatPollingOn = true;
                    }

                    // Fallback interval: a missing key makes optString return "", which fails to
                    // parse and keeps 15. A numeric 20 is read as text "20" and gives 20.
                    int pollingInterval = 15;
                    try {
                        pollingInterval = Integer.parseInt(jsonGroupChatPolling.optString("pollingInterval"));
                    } catch (Exception e) {
                    }

                    // Non-integer text such as "2.5" is rejected by parseInt and also ends up as
                    // 15.
                    remoteCtrlDynamicData.mLiveChatPollingInterval = pollingInterval;
                }
            }
            if (obtainDataObj.has("liveGroupchatPolling")) {
                JSONObject jsonLiveGroupChatPolling = obtainDataObj.optJSONObject("liveGroupchatPolling");
                if (jsonLiveGroupChatPolling != null) {
                    // The live video chat interval uses the same default of 15 and the same
                    // tolerant parsing as the group chat one.
                    int pollingInterval = 15;
                    try {
                        pollingInterval = Integer.parseInt(jsonLiveGroupChatPolling.optString("pollingInterval"));
                    } catch (Exception e) {
                    }
                    remoteCtrlDynamicData.mLiveVideoChatPollingInterval = pollingInterval;
                }
            }


            if (obtainDataObj.has("plateKlinePlot")) {
                JSONObject jsonPlateKlinePlot = obtainDataObj.optJSONObject("plateKlinePlot");
                if (jsonPlateKlinePlot != null) {
                    // getInt throws for a missing switch, which ends all parsing after this
                    // section.
                    int moduleSwitchOn = jsonPlateKlinePlot.getInt("switch");
                    remoteCtrlDynamicData.mPlateKlinePlot.mModuleSwitch = (moduleSwitchOn == 0 ? false : true);
                }
                if (jsonPlateKlinePlot != null && jsonPlateKlinePlot.has("closelist")) {
                    JSONArray mCloseStockArray = null;
                    // getJSONArray throws if "closelist" is not an array, which stops all later
                    // sections.
                    mCloseStockArray = jsonPlateKlinePlot.getJSONArray("closelist");
                    // The list is cleared only when closelist is present, so a section without it
                    // keeps the default list.
                    remoteCtrlDynamicData.mPlateKlinePlot.mCloseCodeArray.clear();
                    for (int i = 0; i < mCloseStockArray.length(); i++) {
                        // optString turns non-string entries into text and keeps them, so the list
                        // length always equals the array length.
                        String closeCode = mCloseStockArray.optString(i);
                        remoteCtrlDynamicData.mPlateKlinePlot.mCloseCodeArray.add(closeCode);
                    }
                }
            }

            //港股level2活动配置
            if (obtainDataObj.has("hk_level2_activity")) {
                JSONObject jsonPlateKlinePlot = obtainDataObj.optJSONObject("hk_level2_activity");
                if (jsonPlateKlinePlot != null) {
                    // A fresh info object replaces any default whenever the section is present.
                    remoteCtrlDynamicData.mHKLever2ActivityInfo = new HKLever2ActivityInfo();
                    remoteCtrlDynamicData.mHKLever2ActivityInfo.mActivityTitle = jsonPlateKlinePlot.optString("title");
                    remoteCtrlDynamicData.mHKLever2ActivityInfo.mActivityUrl = jsonPlateKlinePlot.optString("url");
                    remoteCtrlDynamicData.mHKLever2ActivityInfo.mType = jsonPlateKlinePlot.optInt("type");
                    remoteCtrlDynamicData.mHKLever2ActivityInfo.mContent = jsonPlateKlinePlot.optString("content");

                    // optInt defaults to 0, so a missing switch leaves the activity closed.
                    int isOpen = jsonPlateKlinePlot.optInt("switch");
                    remoteCtrlDynamicData.mHKLever2ActivityInfo.mIsOpen = (isOpen == 1);
                }
            }

            //js交互白名单
            if (obtainDataObj.has("jsBridgeWhiteList")) {
                JSONObject jsonJsBridgeWhiteList = obtainDataObj.optJSONObject("jsBridgeWhiteList");
                if (jsonJsBridgeWhiteList != null) {
                    // The list is emptied once the section exists, even if its "data" array is
                    // missing; in that case the stored preference is left unchanged.
                    remoteCtrlDynamicData.mJsBridgeWhiteList.clear();
                    JSONArray whiteListArray = jsonJsBridgeWhiteList.optJSONArray("data");
                    if (whiteListArray != null) {
                        int size = whiteListArray.length();
                        for (int i = 0; i < size; ++i) {
                            // getString throws for entries that cannot be read as strings; empty
                            // entries are dropped.
                            String temp = whiteListArray.getString(i);
                            if (!TextUtils.isEmpty(temp)) {
                                remoteCtrlDynamicData.mJsBridgeWhiteList.add(temp);
                            }
                        }

                        // The stored form joins entries with "&" and keeps a trailing one.
                        // Example: ["a.com","b.com"] becomes "a.com&b.com&".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < remoteCtrlDynamicData.mJsBridgeWhiteList.size(); ++i) {
                            String subTemp = remoteCtrlDynamicData.mJsBridgeWhiteList.get(i);
                            if (!TextUtils.isEmpty(subTemp)) {
                                stringBuilder.append(subTemp + "&");
                            }
                        }

                        // The multi-process preference makes the whitelist readable from other
                        // processes of the app.
                        TPMultiProSharedPreferenceUtil.putString2("jsbridge_whitelist", stringBuilder.toString());
                    }
                }
            }

            if (obtainDataObj.has("dingpanTimeInterval")) {
                JSONObject dingpanTimeIntervalJsonObj = obtainDataObj.optJSONObject("dingpanTimeInterval");
                if (dingpanTimeIntervalJsonObj != null) {
                    // getLong requires the key. A value of 0 is ignored, so the object's default
                    // interval stays; negative values are kept.
                    long tmpTimeInterVal = dingpanTimeIntervalJsonObj.getLong("timeInterval");
                    if (tmpTimeInterVal != 0) {
                        remoteCtrlDynamicData.mNoticeInterval = tmpTimeInterVal;
                    }
                }
            }

            if (obtainDataObj.has("yidongTimeInterval")) {
                JSONObject yidongTimeIntervalJsonObj = obtainDataObj.optJSONObject("yidongTimeInterval");
                if (yidongTimeIntervalJsonObj != null) {
                    // The same rule holds for this interval: 0 means keep the default, and a
                    // missing key stops parsing.
                    long tmpTimeInterVal = yidongTimeIntervalJsonObj.getLong("timeInterval");
                    if (tmpTimeInterVal != 0) {
                        remoteCtrlDynamicData.mYidongInterval = tmpTimeInterVal;
                    }
                }
            }

            if (obtainDataObj.has("shyUpdateInterval")) {
                JSONObject shyUpdateIntervalJsonObj = obtainDataObj.optJSONObject("shyUpdateInterval");
                if (shyUpdateIntervalJsonObj != null) {
                    // The key inside this object repeats the section name; 0 again keeps the
                    // default interval.
                    long tmpUpdateInterval = shyUpdateIntervalJsonObj.getLong("shyUpdateInterval");
                    if (tmpUpdateInterval != 0) {
                        remoteCtrlDynamicData.mShyUpdateInterval = tmpUpdateInterval;
                    }
                }
            }

            //新年彩蛋配置
            if (obtainDataObj.has("xinniancaidan")) {
                JSONObject eastObj = obtainDataObj.optJSONObject("xinniancaidan");
                if (eastObj != null) {
                    EasterEggData eggData = new EasterEggData();
                    // The switch is kept as the raw string, so its meaning is left to the code
                    // that reads mEasterEggData.
                    eggData.mSwitch = eastObj.optString("switch");
                    eggData.mTargetUrl = eastObj.optString("url");
                    eggData.mImgUrl = eastObj.optString("img");
                    remoteCtrlDynamicData.mEasterEggData = eggData;
                }
            }

            if (obtainDataObj.has("zhengu")) {
                JSONObject jsonObject = obtainDataObj.optJSONObject("zhengu");
                if (jsonObject != null) {
                    // Unlike most switches here, the default is 1, so this feature stays on when
                    // the key is missing.
                    remoteCtrlDynamicData.openDiagnosisStock = jsonObject.optInt("switch" , 1) == 1;
                }
            }

            if (obtainDataObj.has("strategy")) {
                JSONObject strategyObj = obtainDataObj.optJSONObject("strategy");
                if (strategyObj != null) {
                    // Any non-zero value enables strategy; a missing switch throws.
                    remoteCtrlDynamicData.mStrategy = strategyObj.getInt("switch") == 0 ? false : true;
                }
            }

            //okhttp版本
            if (obtainDataObj.has("okHttpVersion")) {
                JSONObject jsObj = obtainDataObj.optJSONObject("okHttpVersion");
                if (jsObj != null) {
                    int okHttpVersion = jsObj.getInt("version");
                    // This sets a process-wide static flag rather than a field of the result.
                    // Versions 0 or below select the new engine: 0 gives true and 1 gives false.
                    mUseNewOkHttpEngine = (okHttpVersion <= 0) ? true : false;

                    // The raw version is persisted so it can be read on later starts.
                    TPPreferenceUtil.commitInt("okHttpVersion", okHttpVersion);
                }
            }
            if (obtainDataObj.has("splashAdvertising")) {
                JSONObject jsObj = obtainDataObj.optJSONObject("splashAdvertising");
                if (jsObj != null) {
                    int on = jsObj.optInt("switch" , 1);
                    // Missing keys mean shown with no count limit: switch defaults to 1 and
                    // showcnt to Integer.MAX_VALUE.
                    int showcnt = jsObj.optInt("showcnt" , Integer.MAX_VALUE);
                    remoteCtrlDynamicData.splashAdvertisingOpen = on == 1;
                    remoteCtrlDynamicData.splashAdvertingsingShowCount = showcnt;
                }
            }

            if (obtainDataObj.has("purchaseProduct")) {
                JSONObject jsObj = obtainDataObj.optJSONObject("purchaseProduct");
                if (jsObj != null) {
                    String wxOfferID = jsObj.optString("wxOfferID" , PayNewConstants.defaultOfferIdHy);
                    String qqOfferID = jsObj.optString("qqOfferID" , PayNewConstants.defaultOfferIdQq);
                    // The IDs are stored only when at least one differs from the built-in
                    // defaults. Example: default WeChat ID with a custom QQ ID stores both and
                    // sets the changed flag.
                    if (!(PayNewConstants.defaultOfferIdHy.equals(wxOfferID)
                            && PayNewConstants.defaultOfferIdQq.equals(qqOfferID))) {
                        remoteCtrlDynamicData.midasWxOfferIDForHK = wxOfferID;
                        remoteCtrlDynamicData.midasQqOfferIDForHK = qqOfferID;
                        remoteCtrlDynamicData.midasOfferIDChanged = true;
                    }
                }
            }

            if (obtainDataObj.has("comment_activity")) {
                JSONObject jsonObject = obtainDataObj.optJSONObject("comment_activity");
                if (jsonObject != null) {
                    CommunityActivityInfo info = new CommunityActivityInfo();
                    // A missing span becomes 0, and each display switch is on only when it equals
                    // 1.
                    info.span = jsonObject.optLong("span");
                    info.banner_switch = jsonObject.optInt("banner_switch") == 1;
                    info.bar_switch = jsonObject.optInt("bar_switch") == 1;
                    info.stock_switch = jsonObject.optInt("stock_switch") == 1;

                    // Banner and bar texts are optional sub-objects; when one is absent, its
                    // fields keep the info object's defaults.
                    JSONObject bannerObj = jsonObject.optJSONObject("banner");
                    if (bannerObj != null) {
                        info.banner_black = bannerObj.optString("black");
                        info.banner_white = bannerObj.optString("white");
                        info.banner_url = bannerObj.optString("url");
                    }
                    JSONObject barObj = jsonObject.optJSONObject("bar");
                    if (barObj != null) {
                        info.bar_black = barObj.optString("black");
                        info.bar_white = barObj.optString("white");
                    }
                    // A new info object replaces the previous one whenever the section is present.
                    remoteCtrlDynamicData.communityActivityInfo = info;
                }
            }

            if (obtainDataObj.has("enable_tracker")) {
                JSONObject jsObj = obtainDataObj.optJSONObject("enable_tracker");
                if (jsObj != null) {
                    // A missing switch defaults to 0, so a section without it also closes
                    // tracking. This branch only closes tracking and never reopens it.
                    int on = jsObj.optInt("switch" , 0);
                    if (on == 0) {
                        EventTrackerUtils.close(PConfigurationCore.sApplicationContext);
                    }
                }
            }
            if (obtainDataObj.has("liveLicenseInfo")) {
                JSONObject jsObj = obtainDataObj.optJSONObject("liveLicenseInfo");
                if (jsObj != null) {
                    remoteCtrlDynamicData.liveLicenseInfo_licenseUrl = jsObj.optString("licenseUrl");
                    remoteCtrlDynamicData.liveLicenseInfo_key = jsObj.optString("key");
                    // The update flag is set whenever the section exists, even if both values come
                    // back as empty strings.
                    remoteCtrlDynamicData.liveLicenseUpdate = true;
                }
            }
            if (obtainDataObj.has("openAccountAbtest")) {
                JSONObject jsObj = obtainDataObj.optJSONObject("openAccountAbtest");
                if (jsObj != null) {
                    int on = jsObj.optInt("switch" , 0);
                    remoteCtrlDynamicData.openAccountAbtest = (on == 1);
                }
            }
            if (obtainDataObj.has("tradeTabPreload")) {
                JSONObject jsObj = obtainDataObj.optJSONObject("tradeTabPreload");
                if (jsObj != null) {
                    // A fresh preload object is built each time; the number fields default to "".
                    remoteCtrlDynamicData.mTradeTabPreloadData = new TradeTabPreloadData();
                    int on = jsObj.optInt("switch" , 0);
                    remoteCtrlDynamicData.mTradeTabPreloadData.mPreload = (on == 1);
                    remoteCtrlDynamicData.mTradeTabPreloadData.mNumber1 = jsObj.optString("num1", "");
                    remoteCtrlDynamicData.mTradeTabPreloadData.mNumber2 = jsObj.optString("num2", "");
                }
            }
            if (obtainDataObj.has("tradeTabPreloadH5")) {
                JSONObject jsObj = obtainDataObj.optJSONObject("tradeTabPreloadH5");
                if (jsObj != null) {
                    int on = jsObj.optInt("switch" , 0);
                    remoteCtrlDynamicData.mTradeTabPreloadH5 = (on == 1);
                }
            }
            //是否开启b测框架
            TPPreferenceUtil.commitBoolean("enableBtest", false);
            if (obtainDataObj.has("abtest")) {
                JSONObject jsonObject = obtainDataObj.optJSONObject("abtest");
                if (jsonObject != null) {
                    // The keys are fixed strings, and only the matching sub-objects are read.
                    JSONObject stockdetailJsonObj = jsonObject.optJSONObject("7_7_0");
                    if (stockdetailJsonObj != null) {
                        int on = stockdetailJsonObj.optInt("switch" , 0);
                        TPPreferenceUtil.commitBoolean("enableBtest", (on == 1));
                    }
                    //股票详情页面资讯tab
                    JSONObject zixunJsonObj = jsonObject.optJSONObject("8_8_0");
                    if (zixunJsonObj != null) {
                        int on = zixunJsonObj.optInt("switch" , 0);
                        // This test flag goes into the result only, unlike the one above, which is
                        // persisted.
                        remoteCtrlDynamicData.mStockDetailZixunBTest = (on == 1);
                    }
                }
            }
            if (obtainDataObj.has("kingKongBubbleCtl")) {
                JSONObject jsObj = obtainDataObj.optJSONObject("kingKongBubbleCtl");
                if (jsObj != null) {
                    //脱水研报配置
                    JSONObject jsonObject = null;
                    jsonObject = jsObj.optJSONObject("tuoshuiyanbao");
                    if (jsonObject != null) {
                        remoteCtrlDynamicData.mTSYBRemoteCtrlDynamicData = new TSYBRemoteCtrlDynamicData();
                        remoteCtrlDynamicData.mTSYBRemoteCtrlDynamicData.iconUrl = jsonObject.optString("iconurl" , "");
                        remoteCtrlDynamicData.mTSYBRemoteCtrlDynamicData.bubbleUrl = jsonObject.optString("bubbleurl" , "");
                        // -100 marks a missing rule, and it is passed through the setter.
                        int showRule = jsonObject.optInt("showrule" , -100);
                        remoteCtrlDynamicData.mTSYBRemoteCtrlDynamicData.setShowRule(showRule);

                        // Stored defaults of "" and -1 mean the first reply with a non-empty url
                        // or any rule other than -1 counts as a change.
                        String oldBubbleUrl = TPMmkvUtil.getString("bubbleurl" , "");
                        int oldShowRule = TPMmkvUtil.getInt("showrule" , -1);
                        if (!oldBubbleUrl.equals(remoteCtrlDynamicData.mTSYBRemoteCtrlDynamicData.bubbleUrl)
                                || (oldShowRule != remoteCtrlDynamicData.mTSYBRemoteCtrlDynamicData.getShowRule())) {
                            // A last-show time of -1 together with the global flag lets the bubble
                            // show again after its settings change; the new values are saved so an
                            // unchanged reply does not reset it next time.
                            TPMmkvUtil.putLong("bubble_last_show_timetsyb" , -1L);
                            IconBubbleDynamicData.hasBubbleSettingChanged = true;
                            TPMmkvUtil.putString("bubbleurl" , remoteCtrlDynamicData.mTSYBRemoteCtrlDynamicData.bubbleUrl);
                            TPMmkvUtil.putInt("showrule" , remoteCtrlDynamicData.mTSYBRemoteCtrlDynamicData.getShowRule());
                        }
                    }
                    //智能选股配置
                    jsonObject = jsObj.optJSONObject("zhinengxuangu");
                    if (jsonObject != null) {
                        remoteCtrlDynamicData.mZNXGRemoteCtrlDynamicData = new ZNXGRemoteCtrlDynamicData();
                        remoteCtrlDynamicData.mZNXGRemoteCtrlDynamicData.iconUrl = jsonObject.optString("iconurl" , "");
                        remoteCtrlDynamicData.mZNXGRemoteCtrlDynamicData.bubbleUrl = jsonObject.optString("bubbleurl" , "");
                        int showRule = jsonObject.optInt("showrule" , -100);
                        remoteCtrlDynamicData.mZNXGRemoteCtrlDynamicData.setShowRule(showRule);

                        // This block does the same for the second icon, but its storage keys carry
                        // their own suffix so the two bubbles are tracked separately.
                        String oldBubbleUrl = TPMmkvUtil.getString("bubbleurlznxg" , "");
                        int oldShowRule = TPMmkvUtil.getInt("showruleznxg" , -1);
                        if (!oldBubbleUrl.equals(remoteCtrlDynamicData.mZNXGRemoteCtrlDynamicData.bubbleUrl)
                                || (oldShowRule != remoteCtrlDynamicData.mZNXGRemoteCtrlDynamicData.getShowRule())) {
                            TPMmkvUtil.putLong("bubble_last_show_timeznxg" , -1L);
                            IconBubbleDynamicData.hasBubbleSettingChanged = true;
                            TPMmkvUtil.putString("bubbleurlznxg" , remoteCtrlDynamicData.mZNXGRemoteCtrlDynamicData.bubbleUrl);
                            TPMmkvUtil.putInt("showruleznxg" , remoteCtrlDynamicData.mZNXGRemoteCtrlDynamicData.getShowRule());
                        }
                    }
                }
            }
            //是否展示底tab新春换肤
            TPPreferenceUtil.commitBoolean("bottom_bar_new_year", false);
            if (obtainDataObj.has("newyearSkin")) {
                JSONObject jsonObject = obtainDataObj.optJSONObject("newyearSkin");
                if (jsonObject != null) {
                    int on = jsonObject.optInt("switch" , 0);
                    TPPreferenceUtil.commitBoolean("bottom_bar_new_year", (on == 1));
                }
            }

            if (obtainDataObj.has("kCBShareMethod")) {
                JSONObject jsonObject = obtainDataObj.optJSONObject("kCBShareMethod");
                if (jsonObject != null) {
                    // A missing value defaults to share method 1.
                    remoteCtrlDynamicData.mKcbShareMethod = jsonObject.optInt("value", 1);
                }
            }
            if (obtainDataObj.has("fund")) {
                JSONObject jsObj = obtainDataObj.optJSONObject("fund");
                if (jsObj != null) {
                    // Both fund switches are stored as raw ints, defaulting to 0 when absent.
                    remoteCtrlDynamicData.mJJH5Switch = jsObj.optInt("switch", 0);
                    remoteCtrlDynamicData.mHotFundTabSwitch = jsObj.optInt("hot_fund", 0);
                }
            }

            //自选资讯
            if (obtainDataObj.has("syZixuanNews")) {
                JSONObject jsonNews = obtainDataObj.optJSONObject("syZixuanNews");
                if (jsonNews != null) {
                    // getInt makes "switch" mandatory in this section; only 1 shows the news.
                    remoteCtrlDynamicData.mZixuanNews = jsonNews.getInt("switch") == 1 ? true : false;
                }
            }

            //手机号登录
            JSONObject loginPhoneObj = obtainDataObj.optJSONObject("login_phone");
            if (loginPhoneObj != null) {
                // Phone login stays allowed unless the switch is exactly "0"; a missing switch
                // also allows it.
                remoteCtrlDynamicData.mCanShowLoginPhone = !"0".equals(loginPhoneObj.optString("switch"));
            }

            if (obtainDataObj.has("data_protocol")) {
                JSONObject jsonNews = obtainDataObj.optJSONObject("data_protocol");
                if (jsonNews != null) {
                    // The protocol choice is stored as a raw int, 0 when missing.
                    remoteCtrlDynamicData.mRequestProtocol = jsonNews.optInt("switch");
                }
            }

            //搜索跳转处理
            if (obtainDataObj.has("fund_search_jump")) {
                JSONObject fundSearchJsonObj = obtainDataObj.optJSONObject("fund_search_jump");
                if (fundSearchJsonObj != null) {
                    // Each description and url pair becomes "" when missing; callers get empty
                    // strings, never null.
                    remoteCtrlDynamicData.fundSearchJumpStockDes = fundSearchJsonObj.optString("stock_des");
                    remoteCtrlDynamicData.fundSearchJumpStockJump = fundSearchJsonObj.optString("stock_url");

                    remoteCtrlDynamicData.fundSearchJumpFundDesInwhite = fundSearchJsonObj.optString("fund_des_inwhite");
                    remoteCtrlDynamicData.fundSearchJumpFundJumpUrlInwhite = fundSearchJsonObj.optString("fund_url_inwhite");

                    remoteCtrlDynamicData.fundSearchJumpFundDes = fundSearchJsonObj.optString("fund_des");
                    remoteCtrlDynamicData.fundSearchJumpFundJumpUrl = fundSearchJsonObj.optString("fund_url");
                }
            }
            if (obtainDataObj.has("xgConfigs")) {
                JSONObject jsonObject = obtainDataObj.optJSONObject("xgConfigs");
                if (jsonObject != null) {
                    // Only exactly 1 enables pulling up other apps.
                    remoteCtrlDynamicData.mXGEnablePullUpOtherApp = (jsonObject.optInt("lianHeBaoHuoSwitch") == 1);
                }
            }
            if (obtainDataObj.has("columnNewsFlag")) {
                JSONObject jsonObject = obtainDataObj.optJSONObject("columnNewsFlag");
                if (jsonObject != null) {
                    // Only exactly 1 merges the home page news.
                    remoteCtrlDynamicData.mIsShouYeNewsMerge = (jsonObject.optInt("switch") == 1);
                }
            }
            if (obtainDataObj.has("wsTls")) {
                JSONObject jsonObject = obtainDataObj.optJSONObject("wsTls");
                if (jsonObject != null) {
                    // mWsTls is read before it is overwritten, so its current value is the one the
                    // fresh object started with. The broadcast fires only on a move from on to
                    // off, and only when an application context exists.
                    boolean isTls2Enabled = jsonObject.optInt("switch") == 1;
                    if (!isTls2Enabled
                            && remoteCtrlDynamicData.mWsTls
                            && PConfigurationCore.sApplicationContext != null) {
                        //tls由开切换到关时，通知切换回旧的连接状态
                        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(
                                new Intent("change_wss_status_2_old"));
                    }
                    // The new state is stored whether or not a broadcast was sent.
                    remoteCtrlDynamicData.mWsTls = isTls2Enabled;
                }
            }
        } catch (Exception e) {
            // Any exception is reported. A failure before the data object is reached returns
            // null; after it, the partly filled object is still returned. Fields parsed before
            // the failure are kept, and the rest keep their defaults.
            if (inRequest != null) {
                // The failure is reported on the request when one is given; a static call with
                // null skips reporting.
                inRequest.reportException(e);
            }
            // If no data object was reached, there is nothing useful to return. Once the data
            // object exists, earlier side effects such as the broadcast or persisted values have
            // already happened.
            if (obtainDataObj == null) {
                return null;
            }
        }
        return remoteCtrlDynamicData;
    }

    //获取静态数据版本号
    private static void parseStaticApiVersion(RomoteCtrlDynamicData remoteCtrlDynamicData, JSONObject obtainDataObj) {
        // This helper's own try-catch keeps a bad static_api entry from reaching the caller's
        // handler; the version then keeps its default.
        try {
            if (obtainDataObj.has("static_api")) {
                JSONObject staticApiObj = obtainDataObj.optJSONObject("static_api");
                if (staticApiObj != null) {
                    // getInt requires "version"; if it is missing, the exception is caught and
                    // printed, and staticVersion is left unchanged.
                    remoteCtrlDynamicData.staticVersion = staticApiObj.getInt("version");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取资讯栏目静态数据版本号
    private static void parseNewsColumnStaticApiVersion(RomoteCtrlDynamicData remoteCtrlDynamicData, JSONObject obtainDataObj) {
        // The news column version works like the static one, but it is kept as a string, and a
        // missing version gives "".
        try {
            if (obtainDataObj.has("static_newsColumn_api")) {
                JSONObject newsStaticApiObj = obtainDataObj.optJSONObject("static_newsColumn_api");
                if (newsStaticApiObj != null) {
                    remoteCtrlDynamicData.newsColumnStaticVersion = newsStaticApiObj.optString("version");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object inThreadParseResponseData(int flag, String response) {
        // Passing this request means any parse exception is reported on the request that fetched
        // the reply; the result is handed back to the base request.
        return parseDynamicResponse(response, this);
    }
}
