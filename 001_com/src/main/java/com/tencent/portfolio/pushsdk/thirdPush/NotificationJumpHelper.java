/*
 * Turns a parsed push message into an activity launch and then reports the read. handlePushMessage
 * first resolves quote messages (type prefixes "10", "30" and "201" to "204") to a stock record
 * through an asynchronous SmartDB query, and continues only if the query succeeds; other types
 * continue at once. startTargetActivity picks an Intent builder from BuildIntentFactory by version
 * and type, starts the activity, and reads report fields back from the Intent's extras to send
 * "push_read" and possibly "appactive_from_push". The channel and source passed to the constructor
 * label every report.
 */
package com.tencent.portfolio.pushsdk.thirdPush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.messagebox.request.MessageCallCenter;
import com.tencent.portfolio.pushsdk.PushLog;
import com.tencent.portfolio.pushsdk.data.PushMessage;
import com.tencent.portfolio.utils.StringUtil;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.HashMap;
import java.util.Map;

public class NotificationJumpHelper {

    private Context context;
    /**
     * Vendor label for reports. It may be a name such as "Meizu" or a numeric code string, which
     * startTargetActivity overwrites in place with a name.
     */
    private String channel;
    /**
     * Reported as the "source" field without change.
     */
    private String source;

    private String logTag = "NotificationJumpHelper";

    public NotificationJumpHelper(Context context, String channel, String source){
        this.context = context;
        this.channel = channel;
        this.source = source;
    }

    /**
     * 标记消息为已读
     */
    public static void markPushRead(String push,String msgId){
        // This multi-process flag is set on every call, before the type check.
        TPMmkvUtil.putMultiProcessBoolean("invalid_application_init", true);
        // Only types "8101" and "7003" that carry a message id are marked read on the server.
        // Callers pass the report type taken from the launch Intent, not the raw push type.
        if (("8101".equals(push) || "7003".equals(push)) && !TextUtils.isEmpty(msgId)) {
            MessageCallCenter.getInstance().requestSetRead("", msgId, null);
        }
    }

    public void handlePushMessage(final PushMessage pushMessage){
        if(pushMessage==null||pushMessage.type==null){
            return ;
        }
        //行情消息
        if (pushMessage.type.substring(0, 2).equals("10")

                || pushMessage.type.substring(0, 2).equals("30")
                || pushMessage.type.substring(0, 3).equals("201")
                || pushMessage.type.substring(0, 3).equals("202")

                || pushMessage.type.substring(0, 3).equals("203")
                || pushMessage.type.substring(0, 3).equals("204")) {

            // Quote messages need the stock's base data before their target page can be built, so
            // stockID is wrapped in a StockCode and looked up first.
            final BaseStockData data = new BaseStockData();
            data.mStockCode = new StockCode(pushMessage.stockID);
            // The callback decides whether the launch happens: if the lookup fails or returns
            // null, nothing is started and nothing is reported.
            SmartDBDataManager.shared().queryBaseStockData(data, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                @Override
                public void result_queryBaseStockData(int result, BaseStockData data) {
                    PushLog.logInfo("NotifyService -- result_queryBaseStockData: " + result);
                    if (result == 0 && data != null) {
                        startTargetActivity(data,pushMessage);
                    }
                }
            });
        } else {
            // Non-quote types need no stock data, so the launch runs synchronously with no stock.
            startTargetActivity(null,pushMessage);
        }
    }

    /**
     * Returns false when the message has no type or the chosen builder yields null; otherwise it
     * starts the activity, reports and returns true. stock is used only by the two quote builders.
     */
    private boolean startTargetActivity(Object stock,PushMessage pushMessage){
        if(pushMessage==null ||pushMessage.type==null){
            return false;
        }
        Intent intent = null;
        // This check comes before all type checks. A non-empty version that is greater than
        // "8.8.0", compared part by part as numbers, always uses the default page. For example,
        // "8.9.0" and "10.0.0" both qualify.
        if(!TextUtils.isEmpty(pushMessage.version) && StringUtil.compareVersions(pushMessage.version, "8.8.0")>0) {
            intent = BuildIntentFactory.buildDefaultPageIntent(context, pushMessage);
        }
        else if (pushMessage.type.equals("2002") || pushMessage.type.equals("2051")) {
            // Exact codes are checked before the prefix branches further down. "2002" opens stock
            // news here, while an unlisted code such as "2011" falls through to the "201" prefix
            // branch.
            intent = BuildIntentFactory.buildStockNewsIntent(context, pushMessage);
        }
        else if("2004".equals(pushMessage.type)) {
            intent = BuildIntentFactory.buildDingPanIntent(context, pushMessage);
        }
        else if (pushMessage.type.equals("2050")) {
            intent = BuildIntentFactory.buildFlashNewsIntent(context,pushMessage);
        }else if (pushMessage.type.equals("2052")) {
            intent = BuildIntentFactory.buildSubjectNewsIntent(context,pushMessage);
        }else if (pushMessage.type.equals("2053")) {
            intent = BuildIntentFactory.buildEventNewsIntent(context,pushMessage);
        }
        else if(pushMessage.type.equals("7001")) {
            intent = BuildIntentFactory.buildWebPageIntent(context, pushMessage);
        }
        else if(pushMessage.type.equals("7003")) {
            intent = BuildIntentFactory.buildShyRouteIntent(context, pushMessage);
        }
        else if(pushMessage.type.equals("7002") || pushMessage.type.equals("8001")|| pushMessage.type.equals("8002")) {
            intent = BuildIntentFactory.buildOptInfoIntent(context, pushMessage);
        }else if(pushMessage.type.equals("6002")) {
            intent = BuildIntentFactory.buildSplashOrRecordIntent(context, pushMessage);
        }else if(pushMessage.type.equals("6101")) {
            intent = BuildIntentFactory.buildAssistantWebIntent(context, pushMessage);
        }else if(pushMessage.type.substring(0, 2).equals("10")
                || pushMessage.type.substring(0, 2).equals("30")) {
            // Any other code starting with "10" or "30", for example "1005", opens stock details
            // using the stock looked up in handlePushMessage.
            intent = BuildIntentFactory.buildStockDetailIntent(context, pushMessage,stock);
        }else if(pushMessage.type.substring(0, 3).equals("201")
                || pushMessage.type.substring(0, 3).equals("202")
                || pushMessage.type.substring(0, 3).equals("203")
                || pushMessage.type.substring(0, 3).equals("204")) {
            // The remaining "201" to "204" codes may open news or details, again using the
            // looked-up stock.
            intent = BuildIntentFactory.buildStockNewsOrDetailIntent(context, pushMessage, stock);
        }
        else if(pushMessage.type.equals("9001")) {
            intent = BuildIntentFactory.buildLiveRoomIntent(context, pushMessage);
        }
        else if(pushMessage.type.equals("9002")) {
            intent = BuildIntentFactory.buildLiveRoomDetailIntent(context, pushMessage);
        }
        else if(pushMessage.type.equals("9003")) {
            intent = BuildIntentFactory.buildHippyLiveIntent(context, pushMessage);
        }
        else if(pushMessage.type.equals("9004")) {
            intent = BuildIntentFactory.buildHippyLiveSubjectIntent(context, pushMessage);
        }else if("9010".equals(pushMessage.type)) {
            intent = BuildIntentFactory.buildNewStockApplyIntent(context, pushMessage);
        }
        else if("8101".equals(pushMessage.type)) {
            intent = BuildIntentFactory.buildQQStockIntent(context, pushMessage);
        }
        else if("9020".equals(pushMessage.type)) {
            intent = BuildIntentFactory.buildTradeIntent(context, pushMessage);
        }
        else if("9021".equals(pushMessage.type)) {
            intent = BuildIntentFactory.buildNewStockQsIntent(context, pushMessage);
        }
        else if("7000".equals(pushMessage.type)) {
            intent = BuildIntentFactory.buildNewsBlankJumpIntent(context, pushMessage);
        }else{
            // Codes that match none of the cases above open the default page.
            intent = BuildIntentFactory.buildDefaultPageIntent(context, pushMessage);
        }
        if (intent == null) {
            return false;
        }

        QLog.dd(logTag, "跳转到：" + intent.getComponent().getShortClassName());
        context.startActivity(intent);

        // Report fields are read back from the built Intent, not from pushMessage, so each builder
        // decides what is reported. A builder that sets no report type suppresses both report
        // events.
        String type = intent.getStringExtra(BuildIntentFactory.reportTypeKey);
        String newsId = intent.getStringExtra(BuildIntentFactory.reportIdKey);
        String groupid = intent.getStringExtra(BuildIntentFactory.reportGroupIdKey);
        String messageId = intent.getStringExtra(BuildIntentFactory.messageIdKey);
        String stockId = intent.getStringExtra(BuildIntentFactory.messageStockIdKey);
        String optInfoType = intent.getStringExtra(BuildIntentFactory.messageOptInfoTypeKey);
        String bid = intent.getStringExtra(BuildIntentFactory.messageBidKey);
        String flowid = intent.getStringExtra(BuildIntentFactory.messageFlowIdKey);


        if (TextUtils.isEmpty(channel)){
            channel = "Undefined";
        }

        if (!TextUtils.isEmpty(type)) {
            //上报阅读push

            int channelInt = -1;
            // A numeric channel code is mapped to a vendor name, so "3" becomes "XiaoMi" and "9"
            // becomes "Undefined". A non-numeric channel such as "Meizu" fails to parse, keeps -1
            // and is left as it is.
            try {
                channelInt = Integer.valueOf(channel);
            }catch (Exception e){

            }
            if (channelInt != -1){
                switch (channelInt){
                    case 1:
                        channel = "HuaWei";
                        break;
                    case 2:
                        channel = "Oppo";
                        break;
                    case 3:
                        channel = "XiaoMi";
                        break;
                    case 4:
                        channel = "Meizu";
                        break;
                    case 5:
                        channel = "Vivo";
                        break;
                    case 6:
                        channel = "TPNS";
                        break;
                    default:
                        channel = "Undefined";
                }
            }
            Map<String, String> map = new HashMap<>();
            // Type "7000" reports stock and opt-info fields instead of newsid. Both layouts share
            // source, channel, groupid, flowid and bid.
            if ("7000".equalsIgnoreCase(type)) {
                map.put("source", this.source);
                map.put("channel", channel);
                map.put("type", "7000");
                map.put("stockid", stockId);
                map.put("opt_info_type", optInfoType);
                map.put("opt_id", newsId);
                map.put("msg_id", messageId);
                map.put("groupid", groupid);
                map.put("flowid", flowid);
                map.put("bid", bid);
            } else {
                map.put("source", source);
                map.put("channel", channel);
                map.put("newsid", newsId);
                map.put("type", type);
                map.put("groupid", groupid);
                map.put("flowid", flowid);
                map.put("bid", bid);
            }
            // 完整上报信息
            CBossReporter.reportMap("push_read", map);
            PushLog.logInfo("push_read: " + map.toString());

            // app启动由阅读push触发
            boolean isAppLaunchFromPush = TPMmkvUtil.getMultiProcessBoolean("app_launch_from_push", true);
            boolean isForegroud = TPMmkvUtil.getMultiProcessBoolean("is_app_foreword", false);
            long foreGroundTime = TPMmkvUtil.getMultiProcessLong("app_enter_into_forground", 0L);
            long intervalTime = System.currentTimeMillis() - foreGroundTime;
            // A cold start is reported when the flag is set. Otherwise a hot start is reported if
            // the app is not in the foreground or entered it less than 1000 ms ago; an app that
            // has been in the foreground for 5 s sends no launch event. The same map is reused
            // with "launch" added.
            if (isAppLaunchFromPush) {
                // 冷启动
                map.put("launch", "1");
                CBossReporter.reportMap("appactive_from_push", map);
            } else if (!isForegroud || intervalTime < 1000) {
                // 热启动
                map.put("launch", "2");
                CBossReporter.reportMap("appactive_from_push", map);
            }
        }
        // Runs even when no report type was found, so the flag inside markPushRead is set after
        // every launch.
        markPushRead(type, messageId);

        return true;
    }
}
