/*
 * Turns one received push message into an explicit Android launch Intent, with one public builder
 * per kind of landing page: news, events, marketing pages, live rooms, stock detail, trading, web
 * pages and router-driven pages. Almost every builder fills a Bundle or extras from PushMessage
 * fields, then asks the router for the target class through resolveClassName. If that lookup
 * yields no class name, the builder returns null. buildOptInfoIntent's link branch is the
 * exception: it returns an implicit view intent without any lookup. Each intent that is returned
 * carries the message's type, group id, flow id and bid under the shared report-key fields, and a
 * report id chosen per builder. No state is shared between calls except those key fields, and
 * buildShyRouteIntent relies on splitPackageAndRoute to pull a package id and a route out of
 * opt_id.
 */
package com.tencent.portfolio.pushsdk.thirdPush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.rendatix.router.model.RetInfoBean;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.pushsdk.data.PushMessage;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.sd.core.model.WebPageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The builders are static and independent, so callers may use any of them in any order. A null
 * return means either the router has no entry for the target or the message lacks data that
 * builder needs, and the caller must check for null before starting an activity.
 */
public class BuildIntentFactory {

    /**
     * Names of the extras that every builder writes for reporting a tap. They are public and not
     * final, so assigning a new value changes the extra name used by every later call in every
     * builder.
     */
    public static String reportIdKey = "push_report_id";
    public static String reportTypeKey = "push_report_type";
    public static String reportGroupIdKey = "push_report_groupid";
    /**
     * In this class, only buildQQStockIntent, buildNewsBlankJumpIntent, and buildShyRouteIntent
     * for stock-card packages write this key.
     */
    public static String messageIdKey = "push_message_id";
    /**
     * Written only by buildNewsBlankJumpIntent, together with messageOptInfoTypeKey below.
     */
    public static String messageStockIdKey = "push_message_stock_id";
    public static String messageOptInfoTypeKey = "push_message_opt_info_type";
    public static String messageFlowIdKey = "push_message_flowid";
    public static String messageBidKey = "push_message_bid";
    /**
     * 矫正组件类名
     * @param key
     * @return
     */
    private static String resolveClassName(String key){
        // Looks up a router entry by a lowercase key such as "shy" or "webbrowser". An absent
        // entry gives null, and the page path itself may be empty, so callers test the result with
        // TextUtils.isEmpty and treat both null and "" as "no target".
        RetInfoBean retInfoBean = RouterFactory.getInstance().getRetInfo(key);
        if(retInfoBean == null){
            return null;
        }
        return retInfoBean.getPagePath();
    }

    /**
     * 构造新闻Intent
     * @param context
     * @param message
     * @return
     */
    public static Intent buildStockNewsIntent(Context context, PushMessage message) {
        Intent intent = null;
        String className = null;
        Bundle bundle = new Bundle();
        // Origin 11 is the same value that buildStockNewsOrDetailIntent uses for its news digit
        // and its default case.
        bundle.putInt("origin", 11);
        CEachNews2ListItem cEachNews2ListItem = new CEachNews2ListItem();
        // String.valueOf turns a null opt_id into the four-letter text "null" rather than null, so
        // the news id and report id are never null here.
        cEachNews2ListItem.newsID = String.valueOf(message.opt_id);
        cEachNews2ListItem.stockCode = new StockCode(message.stockID);
        cEachNews2ListItem.newsType = 3;
        bundle.putSerializable("NewsItem", cEachNews2ListItem);
        // The page frame path comes from the local package store for the news package id. The id
        // is also stored as shyAppID so the page frame and app id refer to the same package.
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
        // The "&type=push" suffix is appended to the string that indexIdUrl returns, not passed
        // into it. buildFlashNewsIntent does the opposite.
        bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(cEachNews2ListItem.newsID)+"&type=push");
        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
        // The bundle is fully filled before the class lookup. When the lookup fails, that work is
        // dropped and null is returned.
        className = resolveClassName("SHY".toLowerCase());
        if(!TextUtils.isEmpty(className)){
            intent = new Intent();
            intent.setClassName(context, className);
            // The report extras are added to the same bundle, so one putExtras call carries the
            // news item, the page routing and the reporting fields together.
            bundle.putString(reportIdKey, cEachNews2ListItem.newsID);
            bundle.putString(reportTypeKey, message.type);
            bundle.putString(reportGroupIdKey, message.groupid);
            bundle.putString(messageFlowIdKey, message.flowid);
            bundle.putString(messageBidKey, message.bid);
            intent.putExtras(bundle);
            // NEW_TASK is needed when an activity is started from a Context that is not an
            // Activity. CLEAR_TOP finishes any activities above an existing instance of the target
            // in its task, so the tap lands on that instance.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }
    /**
     * 新增题材新闻跳转
     * @param context
     * @param message
     * @return
     */
    public static Intent buildSubjectNewsIntent(Context context, PushMessage message) {
        Intent intent = null;
        String className = null;
        // This method matches buildStockNewsIntent step for step and differs only in the package
        // id used for the page frame path and shyAppID.
        Bundle bundle = new Bundle();
        bundle.putInt("origin", 11);
        CEachNews2ListItem cEachNews2ListItem = new CEachNews2ListItem();
        cEachNews2ListItem.newsID = String.valueOf(message.opt_id);
        cEachNews2ListItem.stockCode = new StockCode(message.stockID);
        cEachNews2ListItem.newsType = 3;
        bundle.putSerializable("NewsItem", cEachNews2ListItem);
        // The subject-news package id appears both here and as shyAppID below, so changing one
        // without the other would pair a page frame with the wrong app id.
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_subject_zixuangu"));
        bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(cEachNews2ListItem.newsID)+"&type=push");
        bundle.putString("shyAppID", "com.tencent.shy.news_subject_zixuangu");
        className = resolveClassName("SHY".toLowerCase());
        if(!TextUtils.isEmpty(className)){
            intent = new Intent();
            intent.setClassName(context, className);
            bundle.putString(reportIdKey, cEachNews2ListItem.newsID);
            bundle.putString(reportTypeKey, message.type);
            bundle.putString(reportGroupIdKey, message.groupid);
            bundle.putString(messageFlowIdKey, message.flowid);
            bundle.putString(messageBidKey, message.bid);
            intent.putExtras(bundle);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }
    /**
     * 构造事件Intent
     * @param context
     * @param message
     * @return
     */
    public static Intent buildEventNewsIntent(Context context, PushMessage message) {
        Intent intent = null;
        String className = null;
        Bundle bundle = new Bundle();
        // Unlike the other news builders, no NewsItem and no origin are put in the bundle. The
        // page is driven only by the package path and the event route.
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_event_zixuangu"));
        // The route is built from opt_id with eventDetailUrl, and "&type=push" is appended
        // afterwards.
        bundle.putString("shyRouterUrl", SHYUrlConstant.eventDetailUrl(message.opt_id)+"&type=push");
        bundle.putString("shyAppID", "com.tencent.shy.news_event_zixuangu");
        className = resolveClassName("SHY".toLowerCase());
        if(!TextUtils.isEmpty(className)){
            intent = new Intent();
            intent.setClassName(context, className);
            // The raw opt_id is the report id here, so a null opt_id stays null, whereas the other
            // news builders pass it through String.valueOf first.
            bundle.putString(reportIdKey, message.opt_id);
            bundle.putString(reportTypeKey, message.type);
            bundle.putString(reportGroupIdKey, message.groupid);
            bundle.putString(messageFlowIdKey, message.flowid);
            bundle.putString(messageBidKey, message.bid);
            intent.putExtras(bundle);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }
    /**
     * 构造快讯Intent
     * @param context
     * @param message
     * @return
     */
    public static Intent buildFlashNewsIntent(Context context, PushMessage message) {
        Intent intent = null;
        String className = null;
        Bundle bundle = new Bundle();
        // The publish time is the device's current time to the minute, not a time taken from the
        // message. Locale.US keeps the digits independent of the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        Date date = new Date();
        String publishtime = dateFormat.format(date);
        bundle.putInt("origin", 11);
        bundle.putString("type", message.type);
        CEachNews2ListItem cEachNews2ListItem = new CEachNews2ListItem();
        cEachNews2ListItem.newsID = String.valueOf(message.opt_id);
        cEachNews2ListItem.stockCode = new StockCode(message.stockID);
        cEachNews2ListItem.newsDatetime = publishtime;
        // The title, pushType "2050" and empty contentUrl are fixed for every flash item, so only
        // the news id and stock code come from the message.
        cEachNews2ListItem.newsTitle = "自选股7x24小时快讯";
        cEachNews2ListItem.newsType = 3;
        cEachNews2ListItem.pushType = "2050";
        cEachNews2ListItem.contentUrl = "";
        bundle.putSerializable("NewsItem", cEachNews2ListItem);
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
        // The fixed index id is joined with publish_id and type=push before indexIdUrl is called.
        // For a newsID of "55", the input is "<fixed id>&publish_id=55&type=push".
        String url = "201607221458220037006617"+"&publish_id="+cEachNews2ListItem.newsID+"&type=push";
        bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(url));
        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
        className = resolveClassName("SHY".toLowerCase());
        if(!TextUtils.isEmpty(className)){
            intent = new Intent();
            intent.setClassName(context, className);
            bundle.putString(reportIdKey, cEachNews2ListItem.newsID);
            bundle.putString(reportTypeKey, message.type);
            bundle.putString(reportGroupIdKey, message.groupid);
            bundle.putString(messageFlowIdKey, message.flowid);
            bundle.putString(messageBidKey, message.bid);
            intent.putExtras(bundle);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }
    /**
     * 构造营销推送的Intent
     * @param context
     * @param message
     * 根据opt_info_type判断跳转：0为网页链接，1为活动页
     * 把跳转打点类型type，打点id等Append在Intent中用于打点
     * @return
     */
    public static Intent buildOptInfoIntent(Context context, PushMessage message) {
        Intent intent = null;
        String className = null;
        // Only opt_info_type 0 and 1 are handled. Any other value skips both branches and reaches
        // the final return with intent still null.
        if(message.opt_info_type == 0){
            //文字链接营销推送，直接跳到客户端默认的浏览器
            Uri uri = Uri.parse(message.opt_id);
            // This is an implicit ACTION_VIEW intent for the URI in opt_id, so the system picks a
            // handling app. No router lookup happens, which makes this the only path in the class
            // that returns an intent without a resolved class name.
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(reportTypeKey, message.type);
            // The report id here is the parsed Uri object, not a String, so it is stored as a
            // Parcelable extra. Every other builder stores a String or nothing.
            intent.putExtra(reportIdKey, uri);
            intent.putExtra(reportGroupIdKey, message.groupid);
            intent.putExtra(messageFlowIdKey, message.flowid);
            intent.putExtra(messageBidKey, message.bid);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }
        else if(message.opt_info_type == 1){
            //按消息类型分别处理活动页跳转
            ShareParams mShareParams = new ShareParams();
            String title = "";
            String body = "";
            //body按冒号拆分为标题和摘要
            if(!TextUtils.isEmpty(message.body)){
                String pushTitle = message.body;
                // Only the first colon splits. "Gold:up 2%" gives title "Gold" and body "up 2%",
                // and "A:b:c" gives title "A" and body "b:c".
                if(pushTitle.contains(":")){
                    int pos = pushTitle.indexOf(":");
                    String head = pushTitle.substring(0, pos).trim();
                    String tail = "";
                    // When the colon is the last character, as in "Gold:", the tail stays "" and
                    // only the head becomes the title.
                    if(pos != pushTitle.length() -1){
                        tail = pushTitle.substring(pos + 1, pushTitle.length()).trim();
                    }
                    title = head;
                    body = tail;
                }
                else{
                    // With no colon, the whole trimmed body becomes the title and the summary
                    // stays empty. If message.body is empty, both stay "".
                    title = pushTitle.trim();
                    body = "";
                }
            }
            mShareParams.mTitle = title;
            mShareParams.mSummary = body;
            // message.type is dereferenced here, so this branch requires a non-null type. Every
            // type other than "8001" and "8002" falls to the generic web-page branch.
            if(message.type.equals("8001")){
                //从opt_id中解析cid和uin
                boolean canJumpToMatchCenter = false;
                if(!TextUtils.isEmpty(message.opt_id)){
                    // For "cid=7&uin=42", the split gives two segments, so strCid is "7" and
                    // strUin is "42". A single segment such as "cid=7" fails the length check, and
                    // nothing is parsed.
                    String[] array = message.opt_id.split("&");
                    String strCid = null;
                    String strUin = null;
                    if(array != null && array.length >=2){
                        for(int i=0; i<array.length; i++){
                            if(!TextUtils.isEmpty(array[i])){
                                // Segments are matched by prefix in order, so a repeated key keeps
                                // its last value. Segments with other prefixes are ignored.
                                if(array[i].startsWith("cid=")){
                                    strCid = array[i].substring("cid=".length());
                                }
                                else if(array[i].startsWith("uin=")){
                                    strUin = array[i].substring("uin=".length());
                                }
                            }
                        }
                        //cid和uin均有效时跳转比赛中心
                        if(!TextUtils.isEmpty(strCid) && !TextUtils.isEmpty(strUin)){
                            className = resolveClassName("MatchCenter".toLowerCase());
                            if(!TextUtils.isEmpty(className)) {
                                intent = new Intent();
                                intent.setClassName(context, className);
                                intent.putExtra("TitleName", strCid);
                                intent.putExtra("Account", strUin);
                                intent.putExtra(reportTypeKey, message.type);
                                intent.putExtra(reportIdKey, strUin);
                                intent.putExtra(reportGroupIdKey, message.groupid);
                                intent.putExtra(messageFlowIdKey, message.flowid);
                                intent.putExtra(messageBidKey, message.bid);
                                intent.setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                            // The flag is set once both values are present, even if the
                            // MatchCenter class did not resolve. In that case the browser fallback
                            // below is skipped and the method returns null.
                            canJumpToMatchCenter = true;
                        }
                    }
                }
                //解析失败时，拼接重定向URL并用浏览器打开
                if(!canJumpToMatchCenter) {
                    String url;
                    // The release URL has no query string, so appending "?" + opt_id starts one.
                    // The other URL already has "?uin=", so "&" joins opt_id to it instead.
                    if (PConfigurationCore.__env_use_release_server_urls) {
                        // The server URL is chosen by the global release-environment switch, which
                        // is read on every call.
                        url = "http://jump.stocks.example/2015stockapp/jump/redirect";
                    } else {
                        url = "http://203.0.113.10/jump.stocks.example/2015stockapp/jump/redirect?uin=12345678";
                    }
                    StringBuilder sb = new StringBuilder(url);
                    // A null opt_id is treated as empty, so the appended part can be just "?" or
                    // "&" with nothing after it.
                    String optId = message.opt_id == null ? "" : message.opt_id;
                    // With the release base and optId "cid=7", the URL becomes "<base>?cid=7".
                    // Because only optId is checked for "uin=", the fixed uin is then appended to
                    // give "<base>?cid=7&uin=10000".
                    sb.append((url.contains("?") ? "&" : "?") + optId);
                    //添加uin字段
                    if (!optId.contains("uin=")) {
                        sb.append("&uin=" + "10000");
                    }

                    // The finished URL is kept in mShareParams, so the browser receives the title
                    // and summary parsed from the body along with the same URL. The URL is also
                    // used as the report id.
                    mShareParams.mUrl = sb.toString();
                    // When WebBrowser does not resolve, intent stays null and the shared return
                    // below returns null.
                    className = resolveClassName("WebBrowser".toLowerCase());
                    if(!TextUtils.isEmpty(className)) {
                        intent = new Intent();
                        intent.setClassName(context, className);
                        intent.putExtra("share_params", mShareParams);
                        intent.putExtra("url", mShareParams.mUrl);
                        intent.putExtra("title", "活动详情");
                        intent.putExtra(reportTypeKey, message.type);
                        intent.putExtra(reportIdKey, mShareParams.mUrl);
                        intent.putExtra(reportGroupIdKey, message.groupid);
                        intent.putExtra(messageFlowIdKey, message.flowid);
                        intent.putExtra(messageBidKey, message.bid);
                        intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                }
            }
            //打开固定的A股大赛页面
            else if(message.type.equals("8002")){
                // This branch opens a fixed page with a fixed title. No share_params extra is
                // attached, so the title and summary parsed from the body are not passed on here.
                mShareParams.mUrl = "http://www.stocks.example/2017acontestapp/index.htm#/?t=dark";
                className = resolveClassName("WebBrowser".toLowerCase());
                if(!TextUtils.isEmpty(className)) {
                    intent = new Intent();
                    intent.setClassName(context, className);
                    intent.putExtra("url", mShareParams.mUrl);
                    intent.putExtra("title", "A股大赛");
                    intent.putExtra(reportTypeKey, message.type);
                    intent.putExtra(reportIdKey, mShareParams.mUrl);
                    intent.putExtra(reportGroupIdKey, message.groupid);
                    intent.putExtra(messageFlowIdKey, message.flowid);
                    intent.putExtra(messageBidKey, message.bid);
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
            //其他类型直接打开opt_id指向的网页
            else {
                // Any other activity type opens opt_id itself as the URL, unchanged. A null opt_id
                // is passed through as a null url extra.
                mShareParams.mUrl = message.opt_id;
                className = resolveClassName("WebBrowser".toLowerCase());
                if(!TextUtils.isEmpty(className)) {
                    intent = new Intent();
                    intent.setClassName(context, className);
                    intent.putExtra("share_params", mShareParams);
                    intent.putExtra("url", mShareParams.mUrl);
                    intent.putExtra("title", "活动详情");
                    intent.putExtra(reportTypeKey, message.type);
                    intent.putExtra(reportIdKey, mShareParams.mUrl);
                    intent.putExtra(reportGroupIdKey, message.groupid);
                    intent.putExtra(messageFlowIdKey, message.flowid);
                    intent.putExtra(messageBidKey, message.bid);
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
            // Returns whichever intent the activity-type branch produced, which is null if its
            // class lookup failed.
            return intent;
        }

        return intent;
    }

    /**
     * 构造启动页，调仓记录的Intent
     * @param context
     * @param message
     * @return
     */
    public static Intent buildSplashOrRecordIntent(Context context, PushMessage message) {
        Intent intent = null;
        String className = null;
        // opt_info_type 1 or 2 opens the splash page, and 3 or 4 opens the reallocation record.
        // Any other value returns null.
        if(message.opt_info_type == 1 || message.opt_info_type == 2){
            //跳转启动页
            className = resolveClassName("CSplash".toLowerCase());
            if(!TextUtils.isEmpty(className)) {
                intent = new Intent();
                intent.setClassName(context, className);
                Bundle localBundle = new Bundle();
                localBundle.putString(reportIdKey, message.opt_id);
                localBundle.putString(reportTypeKey, message.type);
                localBundle.putString(reportGroupIdKey, message.groupid);
                localBundle.putString(messageFlowIdKey, message.flowid);
                localBundle.putString(messageBidKey, message.bid);
                intent.putExtras(localBundle);
                // This is the only builder that uses RESET_TASK_IF_NEEDED instead of CLEAR_TOP.
                // With NEW_TASK, it lets the system reset the app's task when the splash page
                // brings it forward.
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
        }
        else if(message.opt_info_type == 3 || message.opt_info_type == 4){
            //跳转调仓记录
            className = resolveClassName("ReallocationRecord".toLowerCase());
            if(!TextUtils.isEmpty(className)) {
                intent = new Intent();
                intent.setClassName(context, className);
                Bundle localBundle = new Bundle();
                // opt_id serves both as the GroupID the record page receives and as the report id.
                localBundle.putString("GroupID", message.opt_id);
                localBundle.putString(reportIdKey, message.opt_id);
                localBundle.putString(reportTypeKey, message.type);
                localBundle.putString(reportGroupIdKey, message.groupid);
                localBundle.putString(messageFlowIdKey, message.flowid);
                localBundle.putString(messageBidKey, message.bid);
                intent.putExtras(localBundle);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        return intent;
    }

    /**
     * 构造直播的Intent
     * @param context
     * @param message
     * @return
     */
    public static Intent buildLiveRoomIntent(Context context, PushMessage message) {
        Intent intent = null;
        String className = null;
        boolean isValidIntent = false;
        String strRoom = null;
        if(!TextUtils.isEmpty(message.opt_id)){
            // opt_id is read as "&"-separated pairs, and the last "roomId=" segment wins.
            // "a=1&roomId=88" gives "88", while "roomId=" with nothing after it leaves the room
            // empty, and the message is rejected.
            String[] array = message.opt_id.split("&");
            for(int i=0; i<array.length; i++){
                if(array[i] != null && array[i].startsWith("roomId=")) {
                    strRoom = array[i].substring("roomId=".length());
                }
            }
            //参数是否合法
            if(!TextUtils.isEmpty(strRoom)){
                isValidIntent = true;
            }
        }

        if(isValidIntent){
            // The router is only consulted after a non-empty room id has been found, so a bad
            // opt_id returns null without any lookup.
            className = resolveClassName("LiveRoom".toLowerCase());
            if(!TextUtils.isEmpty(className)) {
                intent = new Intent();
                intent.setClassName(context, className);
                Bundle localBundle = new Bundle();
                localBundle.putString("RoomId", strRoom);
                localBundle.putString(reportTypeKey, message.type);
                localBundle.putString(reportIdKey, strRoom);
                localBundle.putString(reportGroupIdKey, message.groupid);
                localBundle.putString(messageFlowIdKey, message.flowid);
                localBundle.putString(messageBidKey, message.bid);
                intent.putExtras(localBundle);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        return intent;
    }

    /**
     * 构造直播间详情页
     * @param context
     * @param message
     * @return
     */
    public static Intent buildLiveRoomDetailIntent(Context context, PushMessage message) {
        Intent intent = null;
        // Unlike buildLiveRoomIntent, opt_id is used whole as RoomId with no parsing or
        // validation. The message id is added as the publish id, and the position is fixed at 1.
        String className = resolveClassName("LiveRoom".toLowerCase());
        if(!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context, className);
            Bundle localBundle = new Bundle();
            localBundle.putString("RoomId", message.opt_id);
            localBundle.putString("LiveRoomPublishId", message.msg_id);
            localBundle.putInt("CurrentPosition", 1);
            localBundle.putString(reportTypeKey, message.type);
            localBundle.putString(reportIdKey, message.opt_id);
            localBundle.putString(reportGroupIdKey, message.groupid);
            localBundle.putString(messageFlowIdKey, message.flowid);
            localBundle.putString(messageBidKey, message.bid);
            intent.putExtras(localBundle);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * 跳转到直播间详情 hippy 落地页
     * @param context
     * @param message
     * @return
     */
    public static Intent buildHippyLiveIntent(Context context, PushMessage message){
        Intent intent = null;
        String strRoom = null;
        if(!TextUtils.isEmpty(message.opt_id)){
            String[] array = message.opt_id.split("&");
            for(int i=0; i<array.length; i++){
                if(array[i] != null && array[i].startsWith("roomId=")) {
                    strRoom = array[i].substring("roomId=".length());
                }
            }
        }
        // Only null is rejected here. "roomId=" with an empty value still builds a page with an
        // empty live_news_id, unlike buildLiveRoomIntent, which requires a non-empty room.
        if(strRoom != null){
            //构造webview参数
            WebPageBean pageBean  = new WebPageBean();
            pageBean.p_key = "live";
            pageBean.p_showNav = false;
            pageBean.p_param = new HashMap<>();
            pageBean.p_param.put("live_news_id", strRoom);
            //构造intent参数
            Bundle localBundle = new Bundle();
            // The page bean is serialized to JSON under the parameter name the router supplies.
            // The Hippy host reads the page key and parameters from that single extra.
            localBundle.putString(RouterFactory.getInstance().getPageInfoParamName(), pageBean.toJson());
            localBundle.putString(reportIdKey, strRoom);
            localBundle.putString(reportTypeKey, message.type);
            localBundle.putString(reportGroupIdKey, message.groupid);
            localBundle.putString(messageFlowIdKey, message.flowid);
            localBundle.putString(messageBidKey, message.bid);
            // The bundle is built before the lookup, so when the Hippy class is missing, the work
            // is dropped and null is returned.
            String className = resolveClassName("Hippy".toLowerCase());
            if(!TextUtils.isEmpty(className)) {
                intent = new Intent();
                intent.setClassName(context, className);
                intent.putExtras(localBundle);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        return intent;
    }

    /**
     * 跳转到直播专题 hippy 落地页
     * @param context
     * @param message
     * @return
     */
    public static Intent buildHippyLiveSubjectIntent(Context context, PushMessage message){
        Intent intent = null;
        // There is no validation: a null opt_id becomes the text "null" and is still sent as the
        // subject id and the report id.
        String id = String.valueOf(message.opt_id);
        //构造webview参数
        WebPageBean pageBean  = new WebPageBean();
        pageBean.p_key = "liveSubject";
        pageBean.p_showNav = false;
        pageBean.p_param = new HashMap<>();
        pageBean.p_param.put("id", id);
        // clickFrom is fixed to "push" so the subject page receives the entry source as one of its
        // page parameters.
        pageBean.p_param.put("clickFrom", "push");
        //构造intent参数
        Bundle localBundle = new Bundle();
        localBundle.putString(RouterFactory.getInstance().getPageInfoParamName(), pageBean.toJson());
        localBundle.putString(reportIdKey, id);
        localBundle.putString(reportTypeKey, message.type);
        localBundle.putString(reportGroupIdKey, message.groupid);
        localBundle.putString(messageFlowIdKey, message.flowid);
        localBundle.putString(messageBidKey, message.bid);
        String className = resolveClassName("Hippy".toLowerCase());
        if(!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context, className);
            intent.putExtras(localBundle);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * 构造智能客服的Intent
     * @param context
     * @param message
     * @return
     */
    public static Intent buildAssistantWebIntent(Context context, PushMessage message) {
        Intent intent = null;
        String className = null;

        String Url;
        // A non-empty opt_id is used as the full URL. When it is empty or null, the URL is the
        // configured assistant server address followed by a fixed path and channel query.
        if(!TextUtils.isEmpty(message.opt_id)){
            Url = message.opt_id;
        }
        else{
            Url = DomainManager.INSTANCE.getAssistantServer() + "/aics-cloud/xiaomi/page.do?channel=74";
        }

        //构造intent参数
        Bundle localBundle = new Bundle();
        localBundle.putString("url", Url);
        // refresh_shown is set to false in the same bundle as the URL.
        localBundle.putBoolean("refresh_shown", false);
        className = resolveClassName("WebBrowser".toLowerCase());
        if(!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context, className);
            intent.putExtras(localBundle);
            // putExtras copies the bundle first, and the report extras then go on the intent
            // directly. Their keys differ from "url" and "refresh_shown", so nothing is
            // overwritten.
            intent.putExtra(reportTypeKey, message.type);
            // The report id is the final URL, including the server fallback when opt_id was empty.
            intent.putExtra(reportIdKey, Url);
            intent.putExtra(reportGroupIdKey, message.groupid);
            intent.putExtra(messageFlowIdKey, message.flowid);
            intent.putExtra(messageBidKey, message.bid);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * 构造个股详情Intent
     * @param context
     * @param message
     * 把跳转打点类型type，打点id（股票代码）等Append在Intent中用于打点
     * @return
     */
    public static Intent buildStockDetailIntent(Context context, PushMessage message, Object data) {
        Intent intent = null;
        String className = null;
        // data must be a BaseStockData. Any other object or null returns null before the router is
        // consulted.
        if(data == null || !(data instanceof BaseStockData)){
            return null;
        }
        BaseStockData basicStockData = (BaseStockData)data;
        Bundle bundle = new Bundle();
        ArrayList<BaseStockData> tempList = new ArrayList<BaseStockData>();
        // The detail page receives a one-element list with index 0 selected, so only this stock is
        // shown.
        tempList.add(basicStockData);
        bundle.putSerializable("simpledatalist", tempList);
        bundle.putInt("current", 0);
        // The report id is the stock code formatted with toString(12) rather than the push's
        // opt_id.
        bundle.putString(reportIdKey, basicStockData.mStockCode.toString(12));
        bundle.putString(reportTypeKey, message.type);
        bundle.putString(reportGroupIdKey, message.groupid);
        bundle.putString(messageFlowIdKey, message.flowid);
        bundle.putString(messageBidKey, message.bid);
        className = resolveClassName("StockDetail".toLowerCase());
        if(!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context, className);
            // transfer_action is added only after the class resolves, and it is what separates
            // this intent from the detail branch of buildStockNewsOrDetailIntent.
            bundle.putString("transfer_action", "action_transfer_from_notification");
            intent.putExtras(bundle);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * 构造资讯或个股详情Intent
     * @param context
     * @param message
     * 把跳转打点类型type，打点id等Append在Intent中用于打点
     * @return
     */
    public static Intent buildStockNewsOrDetailIntent(Context context, PushMessage message, Object data) {
        Intent intent = null;
        String className = null;
        if(data == null || !(data instanceof BaseStockData)){
            return null;
        }
        BaseStockData basicStockData = (BaseStockData)data;
        //opt_info_type为1时跳到个股详情，否则跳到资讯
        if(message.opt_info_type == 1){
            Bundle bundle = new Bundle();
            ArrayList<BaseStockData> tempList = new ArrayList<BaseStockData>();
            tempList.add(basicStockData);
            bundle.putSerializable("simpledatalist", tempList);
            bundle.putInt("current", 0);
            // This branch mirrors buildStockDetailIntent but does not add transfer_action.
            bundle.putString(reportIdKey, basicStockData.mStockCode.toString(12));
            bundle.putString(reportTypeKey, message.type);
            bundle.putString(reportGroupIdKey, message.groupid);
            bundle.putString(messageFlowIdKey, message.flowid);
            bundle.putString(messageBidKey, message.bid);
            className = resolveClassName("StockDetail".toLowerCase());
            if(!TextUtils.isEmpty(className)) {
                intent = new Intent();
                intent.setClassName(context, className);
                intent.putExtras(bundle);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        else{
            Bundle bundle = new Bundle();
            String title = basicStockData.mStockName;
            int origin = 11;
            //公告
            if(message.type.substring(3, 4).equals("0" )){
                title = "[公告]" + title;
                // Each label has its own origin: 9 for "0", 10 for "1", and 11 for "2" or any
                // other character, which also leaves the stock name unprefixed.
                origin = 9;
            }
            else if(message.type.substring(3, 4).equals("1")){
                title = "[研报]" + title;
                origin = 10;
            }
            else if(message.type.substring(3, 4).equals("2")){
                title = "[新闻]" + title;
                origin = 11;
            }

            // The same character maps to the news type: "0" to 0, "1" to 1, and "2" or anything
            // else to 3.
            int newsType = 3;
            //公告
            if(message.type.substring(3, 4).equals("0" )){
                newsType = 0;
            }
            else if(message.type.substring(3, 4).equals("1")){
                newsType = 1;
            }
            else if(message.type.substring(3, 4).equals("2")){
                newsType = 3;
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            Date date = new Date();
            // As in buildFlashNewsIntent, the shown publish time is the current device time to the
            // minute.
            String publishtime = dateFormat.format(date);
            bundle.putInt("origin", origin);
            CEachNews2ListItem cEachNews2ListItem = new CEachNews2ListItem();
            cEachNews2ListItem.newsID = String.valueOf(message.opt_id);
            cEachNews2ListItem.stockCode = new StockCode(message.stockID);
            cEachNews2ListItem.newsDatetime = publishtime;
            cEachNews2ListItem.newsTitle = title;
            cEachNews2ListItem.newsType = newsType;
            cEachNews2ListItem.contentUrl = "";
            bundle.putSerializable("NewsItem", cEachNews2ListItem);
            bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
            // Unlike buildStockNewsIntent, no "&type=push" suffix is added to this route.
            bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(cEachNews2ListItem.newsID));
            bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
            className = resolveClassName("SHY".toLowerCase());
            if(!TextUtils.isEmpty(className)){
                intent = new Intent();
                intent.setClassName(context, className);
                // The report id is the raw opt_id, while the NewsItem holds the String.valueOf
                // form of the same value.
                bundle.putString(reportIdKey, message.opt_id);
                bundle.putString(reportTypeKey, message.type);
                bundle.putString(reportGroupIdKey, message.groupid);
                bundle.putString(messageFlowIdKey, message.flowid);
                bundle.putString(messageBidKey, message.bid);
                intent.putExtras(bundle);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        return intent;
    }

    /**
     * 构造申购新股信息
     * @param context
     * @param message
     * @return
     */
    public static Intent buildNewStockApplyIntent(Context context, PushMessage message) {
        Intent intent = null;
        String className = null;
        Bundle bundle = new Bundle();
        className = resolveClassName("GotoNewStockApply".toLowerCase());
        if(!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context, className);
            // invoke_from_type 3 is the value this builder sends. buildNewStockQsIntent opens the
            // same target with 7.
            bundle.putInt("invoke_from_type",3);
            intent.putExtras(bundle);
            intent.putExtra(reportTypeKey, message.type);
            // The stock id, not opt_id, serves as the report id for this target.
            intent.putExtra(reportIdKey, message.stockID);
            intent.putExtra(reportGroupIdKey, message.groupid);
            intent.putExtra(messageFlowIdKey, message.flowid);
            intent.putExtra(messageBidKey, message.bid);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * 定盘指标
     * @param context
     * @param message
     * @return
     */
    public static Intent buildDingPanIntent(Context context, PushMessage message) {
        Intent intent = null;
        String className = null;
        Bundle bundle = new Bundle();
        className = resolveClassName("DingPan".toLowerCase());
        if(!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context, className);
            // The target is always opened with the same fixed Highlight value.
            bundle.putString("Highlight", "gonggao");
            intent.putExtras(bundle);
            intent.putExtra(reportTypeKey, message.type);
            // This builder has no message-specific id, so the report id is always the empty
            // string.
            intent.putExtra(reportIdKey, "");
            intent.putExtra(reportGroupIdKey, message.groupid);
            intent.putExtra(messageFlowIdKey, message.flowid);
            intent.putExtra(messageBidKey, message.bid);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * 默认跳转
     * @param context
     * @param message
     * @return
     */
    public static Intent buildDefaultPageIntent(Context context, PushMessage message) {
        Intent intent = null;
        String className = null;
        Bundle bundle = new Bundle();
        className = resolveClassName("PushDefaultPage".toLowerCase());
        if(!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context, className);
            // The whole PushMessage is passed as a Serializable extra, so the default page can
            // read any field. The report keys are separate, so the later putExtras does not
            // replace them.
            bundle.putSerializable(CommonVariable.BUNDLE_KEY_PUSH_MESSAGE, message);
            intent.putExtra(reportTypeKey, message.type);
            intent.putExtra(reportIdKey, message.opt_id);
            intent.putExtra(reportGroupIdKey, message.groupid);
            intent.putExtra(messageFlowIdKey, message.flowid);
            intent.putExtra(messageBidKey, message.bid);
            intent.putExtras(bundle);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * 构造QQStock首页Intent
     * @param context
     * @param message
     * @return
     */
    public static Intent buildQQStockIntent(Context context, PushMessage message) {
        Intent intent = null;
        String className = null;
        Bundle bundle = new Bundle();
        className = resolveClassName("QQStock".toLowerCase());
        if(!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context, className);
            // The entry marker 8101 is fixed, and this builder also forwards msg_id under
            // messageIdKey.
            bundle.putInt("from_where_to_QQStockActivity", 8101);
            intent.putExtras(bundle);
            intent.putExtra(reportTypeKey, message.type);
            intent.putExtra(reportIdKey, message.opt_id);
            intent.putExtra(reportGroupIdKey, message.groupid);
            intent.putExtra(messageIdKey, message.msg_id);
            intent.putExtra(messageFlowIdKey, message.flowid);
            intent.putExtra(messageBidKey, message.bid);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * 构造WebPage
     * @param context
     * @param message
     * @return
     */
    public static Intent buildWebPageIntent(Context context, PushMessage message) {
        Intent intent = null;
        // An empty or null opt_id returns null before any lookup, because opt_id is the page URL.
        if(TextUtils.isEmpty(message.opt_id)){
            return null;
        }
        String className = resolveClassName("WebBrowser".toLowerCase());
        if(!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context, className);
            Bundle bundle = new Bundle();
            bundle.putString("url", message.opt_id);
            intent.putExtras(bundle);
            intent.putExtra(reportTypeKey, message.type);
            intent.putExtra(reportIdKey, message.opt_id);
            intent.putExtra(reportGroupIdKey, message.groupid);
            intent.putExtra(messageFlowIdKey, message.flowid);
            intent.putExtra(messageBidKey, message.bid);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * SHY路由消息
     * @param context
     * @param message
     * @return
     */
    public static Intent buildShyRouteIntent(Context context, PushMessage message) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        // The class is resolved before opt_id is parsed. An intent is created and then discarded
        // when parsing fails.
        String className = resolveClassName("SHY".toLowerCase());
        if(!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context, className);
            // opt_id is taken as ".../<package>/<route>". Both parts must be non-empty. Otherwise
            // null is returned.
            String[] array = splitPackageAndRoute(message.opt_id);
            // splitPackageAndRoute always returns a two-element array, so the result rests on the
            // two isEmpty checks. For "x/com.a.b/page", the package is "com.a.b" and the route is
            // "page".
            if(array != null && array.length>=2 && !TextUtils.isEmpty(array[0]) && !TextUtils.isEmpty(array[1])){
                // The package id from opt_id selects the local page frame path, is used as
                // shyAppID, and its route becomes shyRouterUrl.
                bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath(array[0]));
                bundle.putString("shyAppID", array[0]);
                bundle.putString("shyRouterUrl", array[1]);
                intent.putExtras(bundle);
                intent.putExtra(reportTypeKey, message.type);
                intent.putExtra(reportIdKey, message.opt_id);
                intent.putExtra(reportGroupIdKey, message.groupid);
                intent.putExtra(messageFlowIdKey, message.flowid);
                intent.putExtra(messageBidKey, message.bid);
                // Only when the package id contains the stock-card name is msg_id also forwarded
                // under messageIdKey.
                if(array[0].contains("com.tencent.shy.stockcard")){
                    intent.putExtra(messageIdKey, message.msg_id);
                }
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            else {
                intent = null;
            }
        }
        return intent;
    }

    public static String [] splitPackageAndRoute(String path){
        // The result always has two slots: index 0 holds the segment before the last "/" and index
        // 1 holds the text after it. Slots that cannot be filled stay null, and the method never
        // returns null.
        String array [] = new String[2];
        if(!TextUtils.isEmpty(path)){
            try {
                int pos = -1;
                pos = path.lastIndexOf("/");
                if(pos >= 0){
                    // For "a/pkg/route", the first cut gives "route". A trailing slash, as in
                    // "a/pkg/", gives "" here.
                    array[1] = path.substring(pos+1);
                    // Dropping the route and its slash leaves "a/pkg", so the next lastIndexOf
                    // finds the segment just before the route. Only the last two segments are
                    // used, so "x/pkg/route/sub" yields "route" and "sub".
                    path = path.substring(0, pos);
                    pos = path.lastIndexOf("/");
                    // If only one slash exists, as in "pkg/route", no second slash is found and
                    // index 0 stays null. A path with no slash leaves both slots null.
                    if(pos >= 0){
                        array[0] = path.substring(pos+1);
                    }
                }
            }
            catch (Exception e){
              e.printStackTrace();
            }
        }
        return array;
    }
    /**
     * A股，港股的支持
     * @param context
     * @param message
     * @return
     */
    public static Intent buildTradeIntent(Context context, PushMessage message) {
        Intent intent = null;
        if(TextUtils.isEmpty(message.opt_id)){
            return null;
        }
        // A WebBrowser intent is made first as the default. It survives when opt_info_type is
        // neither 0 nor 1, in which case it carries no trade_url, or when the more specific class
        // below fails to resolve.
        String className = resolveClassName("WebBrowser".toLowerCase());
        if(!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context, className);
        }
        Bundle bundle = new Bundle();
        // Type 0 passes opt_id through addUrlSkinParams, and type 1 passes it unchanged. Each then
        // tries its own trade page, replacing the default intent only if that class resolves.
        if(message.opt_info_type == 0) {
            bundle.putString("trade_url", WebViewTransactionUtils.addUrlSkinParams(message.opt_id));
            className = resolveClassName("TradeHSBrowser".toLowerCase());
            if(!TextUtils.isEmpty(className)) {
                intent = new Intent();
                intent.setClassName(context, className);
            }
        }
        else if(message.opt_info_type == 1){
            bundle.putString("trade_url", message.opt_id);
            className = resolveClassName("TradeHKPage".toLowerCase());
            if(!TextUtils.isEmpty(className)) {
                intent = new Intent();
                intent.setClassName(context, className);
            }
        }
        // Extras and flags are added once here for whichever intent survived. The result is null
        // only when no lookup succeeded, including the WebBrowser lookup.
        if(intent != null){
            intent.putExtras(bundle);
            intent.putExtra(reportTypeKey, message.type);
            intent.putExtra(reportIdKey, message.opt_id);
            intent.putExtra(reportGroupIdKey, message.groupid);
            intent.putExtra(messageFlowIdKey, message.flowid);
            intent.putExtra(messageBidKey, message.bid);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }
    /**
     * 打新push
     * @param context
     * @param message
     * @return
     */
    public static Intent buildNewStockQsIntent(Context context, PushMessage message) {
        Intent intent = null;
        // An empty or null opt_id returns null because opt_id is forwarded as the bundle_qs_id
        // value.
        if(TextUtils.isEmpty(message.opt_id)){
            return null;
        }
        String className = resolveClassName("GotoNewStockApply".toLowerCase());
        if(!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context, className);
            Bundle bundle = new Bundle();
            // This builder opens the same target as buildNewStockApplyIntent but with
            // invoke_from_type 7 and an extra bundle_qs_id, and it uses opt_id rather than the
            // stock id as the report id.
            bundle.putInt("invoke_from_type", 7);
            bundle.putString("bundle_qs_id", message.opt_id);
            intent.putExtras(bundle);
            intent.putExtra(reportTypeKey, message.type);
            intent.putExtra(reportIdKey, message.opt_id);
            intent.putExtra(reportGroupIdKey, message.groupid);
            intent.putExtra(messageFlowIdKey, message.flowid);
            intent.putExtra(messageBidKey, message.bid);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }
    /**
     * 构造封闭式跳转NewsBlankJump
     * @param context
     * @param message
     * @return
     */
    public static Intent buildNewsBlankJumpIntent(Context context, PushMessage message) {
        Intent intent = null;
        if(TextUtils.isEmpty(message.opt_id)){
            return null;
        }
        // Of all the builders, this one forwards the most message fields: the message id, the
        // stock id and the opt_info_type, on top of the usual report extras.
        String className = resolveClassName("NewsBlankJump".toLowerCase());
        if(!TextUtils.isEmpty(className)) {
            intent = new Intent();
            intent.setClassName(context, className);
            intent.putExtra(reportTypeKey, message.type);
            intent.putExtra(reportIdKey, message.opt_id);
            intent.putExtra(reportGroupIdKey, message.groupid);
            intent.putExtra(messageIdKey, message.msg_id);
            intent.putExtra(messageStockIdKey, message.stockID);
            intent.putExtra(messageOptInfoTypeKey, message.opt_info_type);
            intent.putExtra(messageFlowIdKey, message.flowid);
            intent.putExtra(messageBidKey, message.bid);
            //以opt_id作为路由地址
            intent.putExtra("is_router", true);
            // The target receives opt_id both as the router URI and as the report id, so the same
            // string drives navigation and reporting.
            intent.putExtra("router_uri", message.opt_id);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

}
