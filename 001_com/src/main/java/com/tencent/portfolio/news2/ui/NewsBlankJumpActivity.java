/*
 * Receives external launches (router extras, a vendor push action, an upgrade flag, or a VIEW URI)
 * and forwards each one to an in-app screen, then schedules its own silent quit. onCreate checks
 * them in a fixed order: router extras, the push action, the upgrade flag, and then the VIEW URI,
 * whose host picks the branch that fills a Bundle and starts a target activity through
 * TPActivityHelper. All routing in onCreate sits in one try block, so an exception skips the
 * remaining steps but still reaches the delayed quit. The origin and fromSource fields carry
 * values parsed from path segments into bundles and into an asynchronous stock-query callback.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.pushsdk.data.PushMessage;
import com.tencent.portfolio.pushsdk.thirdPush.NotificationJumpHelper;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.searchbox.SearchBoxActivity;
import com.tencent.portfolio.settings.VersionAPKManager;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.ui.LongTextDetailActivity;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.transaction.ui.TransactionInitActivity;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.webview.ActivityJump;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.webview.IntelligentContactCenterHelper;
import com.tencent.portfolio.webview.WebViewJSWhiteUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Short-lived dispatcher: it shows nothing of its own, and every path through onCreate either
 * starts another screen or ends without one before it quits.
 */
public class NewsBlankJumpActivity extends TPBaseActivity {
    /**
     * Default origin, sent whenever no path segment overrides it. newsV2 and stocknewsV2 replace
     * it with Integer.valueOf of a segment. A non-numeric segment throws NumberFormatException,
     * the outer catch absorbs it, and no screen opens for that link.
     */
    private int origin = 100;
    /**
     * Set only by the detailstock branch when there are exactly three segments. It is a field
     * because the query callback reads it after onCreate has returned.
     */
    private String fromSource = "";  //来源

    //oppo推送
    public static final String ACTION_OPPO_PUSH = "com.tencent.portfolio.oppo.push";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Written before the try block, so the multi-process flag is stored even when routing
        // later throws.
        TPMmkvUtil.putMultiProcessBoolean("invalid_application_init",true);

        try {
            Intent intent = getIntent();
            // Logs "--" instead of failing when the intent is null.
            QLog.dd("pushmessageservice","onCreate intent: "+(intent != null ? intent.toString() : "--"));

            //路由跳转
            if (intent != null && intent.getExtras() != null
                    && intent.getExtras().getBoolean("is_router")) {
                // The router jump does not end onCreate. Execution continues into the push and
                // VIEW checks, so one intent carrying both router extras and VIEW data can start
                // two screens.
                String uri_string = intent.getExtras().getString("router_uri");
                if(RouterFactory.getInstance().canHandleScheme(uri_string)) {
                    RouterFactory.getInstance().jumpToScheme(this, uri_string);
                }
            }

            // oppo push
            if(ACTION_OPPO_PUSH.equals(intent.getAction()) && intent.hasExtra("oppo_intent_key")) {
                // The extra holds the push payload as a JSON string. PushMessage parses it, and
                // NotificationJumpHelper, given a channel label and the literal "2", decides where
                // to go.
                String messageJson = intent.getStringExtra("oppo_intent_key");
                QLog.dd("NewsBlankJumpActivity","oppo_intent_key: "+messageJson);
                PushMessage pushMessage = PushMessage.buildFromString(messageJson);
                NotificationJumpHelper jumpHelper = new NotificationJumpHelper(this, "Oppo", "2");
                jumpHelper.handlePushMessage(pushMessage);
            }

            // The upgrade flag takes priority: when it is set, only the version check runs and the
            // VIEW URI is ignored.
            if (intent != null && intent.getExtras() != null
                    && intent.getExtras().getBoolean("is_upgrade")) {
                VersionAPKManager.getInstance().jumpToVersionCheck(this);
            } else if(Intent.ACTION_VIEW.equals(intent.getAction())&&intent.getData()!=null){
                // Android decodes each path segment on its own. The host picks one of the branches
                // below, and each branch reads its segments by position.
                Uri data = intent.getData();
                List<String> pathSegments = data.getPathSegments();
                String host = data.getHost();
                QLog.d("pushmessageservice","the jump intent is "+host);

                // Used only for logging, so a null segment list prints as "--".
                String pathSegmentsStr = pathSegments != null ? pathSegments.toString() : "--";
                QLog.dd("NewsBlankJumpActivity","跳转 getIntent().getData():"+data+" host: "+host+" pathSegments: "+pathSegmentsStr);
                //路由
                if(RouterFactory.getInstance().canHandleScheme(data.toString())){

                    // 来自oppo时上报
                    if ("oppo".equalsIgnoreCase(data.getQueryParameter("from"))) {
                        // The type stays empty unless the host matches one of the two checked
                        // values, and an empty type sends no report. For example, host
                        // GotoAppLocation with info {"path":"newstab"} reports type "news".
                        String type = "";
                        if ("GotoAppLocation".equals(host)) {
                            String info = RouterUtil.getQueryParam(data.toString(),"info");
                            // Throws when the info parameter is missing or is not JSON. The outer
                            // catch then skips the router jump below as well.
                            JSONObject jsonObj = new JSONObject(info);
                            String path = jsonObj.optString("path");
                            if (!TextUtils.isEmpty(path) && "newstab".equals(path)) {
                                type = "news";
                            }
                        } else if("SHY".equals(host)) {
                            type = "newsdetail";
                        }
                        if (!TextUtils.isEmpty(type)) {
                            CBossReporter.reportSingleProperty("app_active_from_oppo", "type", type);
                        }
                    }

                    // Runs after the optional report. Any URI the router accepts never reaches the
                    // host-specific branches that follow.
                    RouterFactory.getInstance().jumpToScheme(this,data.toString());

                }else if ("newsV2".equals(host)) {  //新闻跳转
                    // Segment layouts: if the last segment is "1", the article type is "1" and the
                    // id is the second-to-last segment. Otherwise, if the first segment is "20",
                    // the id is the second-to-last and the old index URL is used. In every other
                    // case the id is the last segment. Example: /20/abc/x gives news id abc
                    // through oldIndexUrl, while /20/abc/1 takes the first rule because the "1"
                    // check comes first.
                    if (pathSegments != null && pathSegments.size() != 0) {

                        //openapp_from_share    引流归因
                        CBossReporter.reportEventName("openapp_from_share");

                        CEachNews2ListItem item = new CEachNews2ListItem();
                        String news_id;
                        String shyUrl;
                        if (pathSegments.get(pathSegments.size()-1).equals("1")) {
                            item.articletype = "1";
                            news_id = pathSegments.get(pathSegments.size()-2);
                            shyUrl = SHYUrlConstant.indexIdUrl(news_id);
                        } else {
                            if (pathSegments.get(0).equals("20")) {
                                news_id = pathSegments.get(pathSegments.size()-2);
                                shyUrl = SHYUrlConstant.oldIndexUrl(news_id);
                            } else{
                                news_id = pathSegments.get(pathSegments.size()-1);
                                shyUrl = SHYUrlConstant.indexIdUrl(news_id);
                            }
                        }

                        //给origin赋值
                        if (!TextUtils.isEmpty(pathSegments.get(0))) {
                            // The first segment doubles as the origin code, so /20/abc/x sends
                            // origin 20 instead of the default 100.
                            this.origin = Integer.valueOf(pathSegments.get(0));
                        }
                        //链接加上页面栈参数
                        String routerUrl = shyUrl + SHYUrlConstant.pathnameSuffix();
                        // The item carries only the id, plus the article type when that was set
                        // above, so the target screen gets the news id both in the serialized item
                        // and inside the router URL.
                        item.newsID = news_id;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NewsItem", item);
                        bundle.putBoolean("isStartFromLauncher", PConfigurationCore.sIsStartFromLauncher);
                        bundle.putInt("origin", origin);

                        // The frame path and shyAppID use the same app id string, so the package
                        // path looked up here belongs to the app that will run the router URL.
                        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
                        bundle.putString("shyRouterUrl",    routerUrl);
                        bundle.putString("shyAppID",       "com.tencent.shy.news_zixuangu");
                        // The two trailing integers are passed through unchanged, just as in the
                        // other SHYActivity launches in this method.
                        TPActivityHelper.showActivity(this, SHYActivity.class, bundle, 102, 110);
                    }
                }else if ("stocknewsV2".equals(host)) {  //个股新闻跳转
                    if (pathSegments != null && pathSegments.size() != 0) {

                        //openapp_from_share    引流归因
                        CBossReporter.reportEventName("openapp_from_share");

                        CEachNews2ListItem item = new CEachNews2ListItem();
                        String news_id;
                        String shyUrl;
                        String shyRouterUrl;
                        // Layout: /id[/origin/stockCode/stockName[/contentUrl]]. With fewer than
                        // four segments only the id is used and origin keeps its default. With
                        // five or more, the fifth becomes contentUrl and any later segments are
                        // ignored.
                        news_id = pathSegments.get(0);

                        if (pathSegments.size() >= 4) {
                            if (!TextUtils.isEmpty(pathSegments.get(1))) {
                                // An empty second segment leaves origin unchanged. A non-numeric
                                // one throws, and the outer catch stops the launch.
                                this.origin = Integer.valueOf(pathSegments.get(1));
                            }
                            StockCode stockCode = new StockCode(pathSegments.get(2));
                            item.stockCode = stockCode;
                            String stockName = pathSegments.get(3);
                            item.stockName = stockName;
                            if (pathSegments.size() > 4) {
                                item.contentUrl = pathSegments.get(4);
                            }
                        }

                        // Unlike newsV2, this branch always uses the id-based index URL, whatever
                        // the segment count.
                        shyUrl = SHYUrlConstant.indexIdUrl(news_id);
                        shyRouterUrl = shyUrl + SHYUrlConstant.pathnameSuffix();
                        item.newsID = news_id;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NewsItem", item);
                        bundle.putBoolean("isStartFromLauncher", PConfigurationCore.sIsStartFromLauncher);
                        bundle.putInt("origin", origin);
                        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
                        bundle.putString("shyRouterUrl",    shyRouterUrl);
                        bundle.putString("shyAppID",       "com.tencent.shy.news_zixuangu");
                        TPActivityHelper.showActivity(this, SHYActivity.class, bundle, 102, 110);
                    }
                } else if ("liveView".equals(host)) {  //直播间
                    if (pathSegments!=null && pathSegments.size()!=0) {
                        // The room id is the first segment, so /r1/x opens room r1 and the later
                        // segments are ignored.
                        String roomId = "";
                        if (pathSegments.size() >= 0)
                            roomId = pathSegments.get(0);
                        Bundle bundle = new Bundle();
                        bundle.putString("RoomId", roomId);
                        // Marks the live room as opened from outside the app.
                        bundle.putBoolean("isStartFromInternal", false);
                        bundle.putBoolean("isStartFromLauncher", PConfigurationCore.sIsStartFromLauncher);
                        TPActivityHelper.showActivity(this, LiveActivity.class, bundle, 102, 101);
                    }
                }else if ("stockhybrid".equals(host)) {
                    //shy通用路由
                    if (pathSegments!=null && pathSegments.size()!=0) {

                        // The first segment names the SHY app. If it contains special characters,
                        // as judged by IntelligentContactCenterHelper, nothing launches.
                        String appID = pathSegments.get(0);
                        if(!IntelligentContactCenterHelper.containsSpecialChars(appID)){
                            // Only the first and last segments are used. For /app/a/page?x=1 the
                            // router URL is "page?x=1", and the middle segment "a" is dropped. The
                            // query comes from getQuery, which returns it decoded, and it is
                            // appended only when it is non-empty.
                            String relativePath = pathSegments.get(pathSegments.size()-1);
                            String query = data.getQuery();

                            String url = "";
                            if (!TextUtils.isEmpty(query)) {
                                StringBuilder sb = new StringBuilder(relativePath);
                                sb.append("?");
                                sb.append(query);
                                url = sb.toString();
                            } else {
                                url = relativePath;
                            }

                            Bundle bundle = new Bundle();
                            // The frame path is looked up with the app id taken from the link
                            // itself, not with a fixed id.
                            bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath(appID));
                            bundle.putString("shyRouterUrl", url);
                            bundle.putString("shyAppID", appID);

                            TPActivityHelper.showActivity(this, SHYActivity.class, bundle, 102, 110);
                        }
                    }
                }else if("yidong".equals(host)){
                    // Opens the news tab filtered by a single fixed pattern key. This branch
                    // ignores any path segments.
                    List<String> patternkeys=new ArrayList<String>();
                    patternkeys.add("stock_yd");
                    ActivityJump.openNewsTab(this, null, patternkeys);
                }else if("longtopic".equals(host)){
                    // Needs at least two segments, the user id and then the subject id. Later
                    // segments are ignored.
                    if(pathSegments!=null&&pathSegments.size()>=2){
                        Subject theSubject=new Subject();
                        theSubject.mUserData=new SocialUserData();
                        theSubject.mUserData.mUserID=pathSegments.get(0);
                        theSubject.mSubjectID=pathSegments.get(1);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("subject",theSubject);
                        bundle.putBoolean("isStartFromLauncher", PConfigurationCore.sIsStartFromLauncher);
                        TPActivityHelper.showActivity(this, LongTextDetailActivity.class, bundle, 102, 101);
                    }
                }else if ("hottheme".equals(host)) {
                    // Needs exactly two segments. They are joined with an underscore after the
                    // detail fragment marker, so /a/b ends with "#/Detail/a_b".
                    if(pathSegments!=null&&pathSegments.size()==2){
                        CBossReporter.reportEventName("hottopic_share_open_success");
                        String url;
                        // The current show mode is appended as the color query parameter of the
                        // page URL.
                        int showMode = BaseUtilsRunningStatus.getInstance().getShowMode();

                        // The configuration flag picks between the release page and the test page.
                        // Everything else in the URL is the same.
                        if (PConfigurationCore.__env_use_release_server_urls) {
                            url = "http://finance.qq.com/products/find/invest_opportunity.htm?color="+showMode+"#/Detail/";
                        } else {
                            url = "http://finance.qq.com/products/find/invest_opportunity_test.html?color="+showMode+"#/Detail/";
                        }
                        url += pathSegments.get(0) + "_" + pathSegments.get(1);

                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putBoolean("refresh_shown", false);
                        bundle.putInt("bundle_prama_from", 0x101);
                        TPActivityHelper.showActivity(this, CustomBrowserActivity.class, bundle, 102, 110);
                    }
                } else if("newsspecial".equals(host)) {
                    //新闻专题，跳转shy
                    String relativePath = pathSegments.get(pathSegments.size()-1);
                    // The last segment becomes an "id=" pair. For example, segment 42 gives
                    // "id=42", which is stored under specialId and also passed through indexRawUrl
                    // for the router URL.
                    String specialID = "id=" + relativePath;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("specialId", specialID);
                    // Fixed origin code for this branch, independent of the origin field.
                    bundle.putInt("origin", 132);
                    bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_subject_zixuangu"));
                    bundle.putString("shyRouterUrl", SHYUrlConstant.indexRawUrl(specialID));
                    bundle.putString("shyAppID", "com.tencent.shy.news_subject_zixuangu");
                    TPActivityHelper.showActivity(this, SHYActivity.class, bundle, 102, 110);

                } else if ("openurl".equals(host)) {
                    //webview打开白名单域名下的url
                    String mUrl = data.toString();
                    // Keeps everything after the first "openurl" plus one more character (the
                    // slash after the host), then URL-decodes it. The result is the full target
                    // URL that is checked against the whitelist.
                    mUrl = mUrl.substring(mUrl.indexOf("openurl")+ "openurl".length()+1);
                    mUrl = URLDecoder.decode(mUrl, "utf-8");
                    if(!isDomainWhitelisted(mUrl)){
                        // A rejected domain finishes at once and returns, so the delayed quit at
                        // the end of onCreate is never scheduled on this path.
                        finish();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mUrl);
                    bundle.putBoolean("refresh_shown", false);
                    bundle.putInt("bundle_prama_from", 0x101);
                    TPActivityHelper.showActivity(this, CustomBrowserActivity.class, bundle, 102, 110);
                } else if ("huaweipush_receiver".equals(host)) {
                    // The push payload travels as the first path segment, a JSON string parsed by
                    // PushMessage.
                    QLog.d("pushmessageservice","jump to huaweipush_receiver host is "+host);

                    if(pathSegments!=null&&pathSegments.size()>0){
                        String messageJson = pathSegments.get(0);
                        QLog.dd("NewsBlankJumpActivity","body: "+messageJson);
                        PushMessage pushMessage = PushMessage.buildFromString(messageJson);
                        NotificationJumpHelper jumpHelper = new NotificationJumpHelper(this, "HuaWei", "2");
                        jumpHelper.handlePushMessage(pushMessage);
                    }
                } else if ("xingepush_receiver".equals(host)) {
                    QLog.d("pushmessageservice","jump to tpns receiver host is "+host);
                    if(pathSegments!=null&&pathSegments.size()>0){
                        String messageJson = pathSegments.get(0);
                        QLog.dd("NewsBlankJumpActivity","body: "+messageJson);
                        PushMessage pushMessage = PushMessage.buildFromString(messageJson);
                        // Here the channel label comes from the pushChannel query parameter rather
                        // than a fixed value, and the helper gets "1" where the other push paths
                        // pass "2".
                        String pushChannel = data.getQueryParameter("pushChannel");
                        NotificationJumpHelper jumpHelper = new NotificationJumpHelper(this, pushChannel, "1");
                        jumpHelper.handlePushMessage(pushMessage);
                    }
                } else if ("tad".equals(host)) {
                    // Starts an activity with the same intent, unchanged, so whichever activity
                    // Android resolves for that intent receives it.
                    startActivity(intent);
                } else if("omNews".equals(host)){
                    Bundle bundle = new Bundle();
                    if(pathSegments!=null&&pathSegments.size()>0){
                        // The first segment is the router page name, and the last is appended as
                        // its query. Segments [content-newsDetail, id=5] give
                        // "content-newsDetail?id=5". With only one segment it is used twice. The
                        // frame path and app id are set only for the two listed page names.
                        String appID = pathSegments.get(0);

                        if("content-personalPage".equals(appID) ||"content-newsDetail".equals(appID) ){
                            bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_om_zixuangu"));
                            bundle.putString("shyAppID", "com.tencent.shy.news_om_zixuangu");
                        }
                        StringBuffer urlbuilder = new StringBuffer(appID).append("?").append(pathSegments.get(pathSegments.size() - 1));

                        // Fixed origin code for this branch.
                        bundle.putInt("origin",14);
                        bundle.putString("shyRouterUrl", urlbuilder.toString());
                        TPActivityHelper.showActivity(this, SHYActivity.class, bundle, 102, 110);
                    }
                }else if ("negativeOneScreen".equals(host)) {
                    Bundle bundle = new Bundle();
                    if(pathSegments!=null&&pathSegments.size()>0){
                        String from = pathSegments.get(0);
                        if ("xiaomi".equals(from)){
                            // Added only when the first segment matches the checked source. In
                            // every other case the search screen opens with an empty bundle.
                            bundle.putInt("intent_from_path", 105);
                        }

                    }
                    // Opens the search screen whether or not any segments were present.
                    TPActivityHelper.showActivity(this, SearchBoxActivity.class, bundle);

                } else if ("detailstock".equals(host)) {   //直接进入个股详情页
                    // Needs at least two segments, the stock code and then the name. An optional
                    // third segment is kept in fromSource and sent on as "from".
                    final BaseStockData stockData = new BaseStockData();
                    if (pathSegments!=null && pathSegments.size()>1) {
                        stockData.mStockCode = new StockCode(pathSegments.get(0));
                        stockData.mStockName = pathSegments.get(1);
                        if (pathSegments.size()==3) {
                            fromSource = pathSegments.get(2);
                            if ("oppo".equals(fromSource)) {
                                CBossReporter.reportSingleProperty("app_active_from_oppo", "type", "stockdetail");
                            }
                        }

                        // The lookup completes through the callback, and the screen only opens
                        // there. An errCode of 0 means a match was found, and dataGet then
                        // supplies the full data. Any other code shows a format-error toast.
                        SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                            @Override
                            public void result_queryBaseStockData(int errCode, BaseStockData dataGet) {
                                if (errCode == 0) {
                                    // The format argument 4 is passed to StockCode.toString
                                    // unchanged for the report.
                                    CBossReporter.reportSingleProperty("stock_detail_from_keyword", "stockid", dataGet.mStockCode.toString(4));
                                    Bundle mBundle = new Bundle();
                                    ArrayList<BaseStockData> simpledata = new ArrayList<BaseStockData>();
                                    simpledata.add(dataGet);
                                    mBundle.putSerializable("simpledatalist", simpledata);
                                    // The detail screen gets a one-item list with index 0, so only
                                    // this stock can be swiped to.
                                    mBundle.putInt("current", 0);
                                    mBundle.putString("from", fromSource);
                                    TPActivityHelper.showActivity(NewsBlankJumpActivity.this, StockDetailsActivity.class, mBundle, 102, 101);
                                } else {
                                    TPToast.shortTimeShow("股票格式不正确");
                                }
                            }
                        });
                    }
                } else if ("firstStockGroup".equals(host)) {   //进入第一个自选股分组
                    if (pathSegments.size() > 0 && "oppo".equals(pathSegments.get(0))) {
                        CBossReporter.reportSingleProperty("app_active_from_oppo", "type", "zixuan");
                    }

                    Bundle mBundle = new Bundle();
                    mBundle.putInt("from_where_to_QQStockActivity", 9011);
                    // The current tab is set before the main activity starts, so it opens on the
                    // watchlist tab.
                    AppRunningStatus.shared().setQQStockCurrentTab("mystocks");
                    TPActivityHelper.showActivity(this, QQStockActivity.class, mBundle, 102, 101);
                } else if ("tradeView".equals(host)) {

                    // Same two-segment layout as detailstock. The optional third segment only
                    // decides whether a report is sent.
                    final BaseStockData stockData = new BaseStockData();
                    if (pathSegments != null && pathSegments.size() > 1) {
                        stockData.mStockCode = new StockCode(pathSegments.get(0));
                        stockData.mStockName = pathSegments.get(1);

                        if (pathSegments.size() == 3 && "oppo".equals(pathSegments.get(2))) {
                            CBossReporter.reportSingleProperty("app_active_from_oppo", "type", "tradeView");
                        }

                        SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                            @Override
                            public void result_queryBaseStockData(int errCode, BaseStockData dataGet) {
                                if (errCode == 0) {
                                    // Remote configuration decides the target. If the trade tab is
                                    // enabled, the main activity is brought forward with CLEAR_TOP
                                    // and switched to the trade fragment, without passing the
                                    // stock. Otherwise the transaction screen opens for this stock
                                    // in buy mode.
                                    if (RemoteControlAgentCenter.getInstance().dynamicData != null
                                            && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.putExtra("switch_index",
                                                QQStockActivity.FRAGMENT_INDEX_TRADE);
                                        intent.setClass(NewsBlankJumpActivity.this,
                                                QQStockActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("invoke_from_type", 1);
                                        bundle.putBoolean("invoke_with_isbuy", true);
                                        // Passes the locally built stockData, which holds the
                                        // parsed code and name, rather than the queried dataGet.
                                        bundle.putParcelable("invoke_with_stockcode", stockData);
                                        TPActivityHelper.showActivity(NewsBlankJumpActivity.this,
                                                TransactionInitActivity.class, bundle);
                                    }
                                } else TPToast.shortTimeShow("股票格式不正确");
                            }
                        });
                    }
                } else if ("topicCommentDetail".equals(host)) {
                    // Needs three segments: comment id, topic id and topic type. Only the type and
                    // topic id go into the comment detail URL.
                    if (pathSegments.size() > 2) {
                        String commentID = pathSegments.get(0);
                        String topicID = pathSegments.get(1);
                        String topicType = pathSegments.get(2);
                        Bundle bundle = new Bundle();
                        bundle.putString("shyPageFrameUrl",
                                SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
                        bundle.putString("shyRouterUrl",
                                SHYUrlConstant.commentDetailUrl(topicType, "", "", topicID));
                        bundle.putString("shyAppID", "com.tencent.shy.commentSystem");
                        TPActivityHelper.showActivity(this, SHYActivity.class, bundle,
                                102, 110);
                    }
                } else if ("comment".equals(host)) {
                    // Needs three segments: type, top id and stock code. Only the type and top id
                    // go into the comment detail URL.
                    if (pathSegments.size() > 2) {
                        String type = pathSegments.get(0);
                        String topid = pathSegments.get(1);
                        String stockcode = pathSegments.get(2);
                        Bundle bundle = new Bundle();
                        bundle.putString("shyPageFrameUrl",
                                SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
                        bundle.putString("shyRouterUrl",
                                SHYUrlConstant.commentDetailUrl(type, topid, "", ""));
                        bundle.putString("shyAppID", "com.tencent.shy.commentSystem");
                        TPActivityHelper.showActivity(this, SHYActivity.class, bundle,
                                102, 110);
                    }
                } else if ("newstab".equals(host)) {
                    // Every path segment is passed on as a pattern key for the news tab.
                    ActivityJump.openNewsTab(this, null, pathSegments);
                } else {
                    // Any host not matched above falls back to opening the main activity.
                    TPActivityHelper.showActivity(this, QQStockActivity.class, null, 102, 101);
                }
            }else{
                //指定跳转路由
                String router_url = getIntent().getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
                if(!TextUtils.isEmpty(router_url)) {
                    String tPUrl="qqstock://"+router_url;
                }
            }
        } catch (Exception e) {
            // Swallows any routing exception so the delayed quit below still runs.
            e.printStackTrace();
        }
        // Quits this activity 500 ms later. Every path schedules it except the rejected openurl
        // case, which has already called finish.
        TPActivityHelper.delaySilentQuitActivity(this, 500);
    }
    @Override
    protected void onResume(){
        QLog.de("NewsBlankJumpActivity", "NewsBlankJumpActivity_onResume");
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        QLog.de("NewsBlankJumpActivity", "NewsBlankJumpActivity_onNewIntent");
        super.onNewIntent(intent);

        // Handles only the router extras. The VIEW, push and upgrade routing runs only in
        // onCreate. Because setIntent is not called, getIntent still returns the launch intent.
        if (intent != null && intent.getExtras() != null
                && intent.getExtras().getBoolean("is_router")) {
            String uri_string = intent.getExtras().getString("router_uri");
            if(RouterFactory.getInstance().canHandleScheme(uri_string)) {
                RouterFactory.getInstance().jumpToScheme(this, uri_string);
            }
        }
    }

    private boolean isDomainWhitelisted(String url) {
        // Returns false for an empty or null host. The whitelist is loaded fresh on each call.
        String domain = getDomain(url);
        ArrayList<String> webViewWhiteList=new ArrayList<>();
        WebViewJSWhiteUtil.loadWhiteList(webViewWhiteList);
        if (!TextUtils.isEmpty(domain)) {
            for (int i = 0; i < webViewWhiteList.size(); i++) {
                String whiteDomain = webViewWhiteList.get(i);
                if (whiteDomain == null) {
                    continue;
                }
                // An entry starting with "." matches any host ending with it, so ".x.y" accepts
                // "a.x.y", and this check is case-sensitive. Any other entry must equal the whole
                // host, ignoring case. Null entries are skipped.
                if (whiteDomain.startsWith(".")) {
                    if (domain.endsWith(whiteDomain)) {
                       return true;
                    }
                } else if (domain.equalsIgnoreCase(whiteDomain)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns the host of the parsed URL, or "" for empty input or on an exception. Uri.getHost
     * can return null for a URL without an authority, and isDomainWhitelisted treats that null as
     * empty and rejects it.
     */
    public static String getDomain(String url) {
        String domain = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                domain = uri.getHost();
            }
        } catch (Exception e) {
            Log.e("QQStockException", "getDomain cause exception:" + e.toString());
            return domain;
        }
        return domain;
    }
}
