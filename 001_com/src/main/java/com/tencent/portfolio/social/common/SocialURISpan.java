/*
 * A ClickableSpan that draws an in-text link and, when tapped, opens the page named by its URI
 * host: userlink, keystocklink, livelink, topiclink or strategylink. The constructor parses the
 * URI and loads default colors from app resources. setColors and setHighlighted only change fields
 * that updateDrawState reads on the next draw. onClick reads query values either by parameter name
 * or by position, then hands them to a private open helper that fills a Bundle and jumps to a
 * scheme through RouterFactory. Stock links first run an asynchronous SmartDBDataManager lookup
 * and route only from its callback.
 */
package com.tencent.portfolio.social.common;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.function_EditorModle.R;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * URLSpan，用于处理昵称和带有qqstock://的链接。
 */
public class SocialURISpan extends ClickableSpan {

    /**
     * Read on every draw by updateDrawState; false by default, so no background is painted until
     * setHighlighted(true).
     */
    private boolean m_highlighted;

    /**
     * Defaults come from app resources in the constructor; setColors replaces them.
     */
    private int m_textColor;

    private int m_highlightColor;

    /**
     * The host selects the link type and the query carries that type's values.
     */
    private Uri m_uri;

    /**
     * Optional; it is called only for stock links whose query has at least two pairs.
     */
    private SocialURIClickListener m_clickListener;

    /**
     * 点击事件监听器。
     */
    public static interface SocialURIClickListener {
        /**
         * 点击股票链接时触发。
         */
        public void onStockLinkClicked();
    }

    /**
     * 构造函数
     *
     * @param uri
     *            指向的URI
     */
    public SocialURISpan(String uri) {
        this.m_uri = Uri.parse(uri);
        // Uses the application context, so PConfigurationCore.sApplicationContext must be set
        // before any span is built; no Activity is needed here.
        Resources rs = PConfigurationCore.sApplicationContext.getResources();
        m_textColor = rs.getColor(R.color.stock_rssview_content_userName_txtColor);
        m_highlightColor = rs.getColor(R.color.stock_rssview_content_bgColor_selected);
    }

    /**
     * 设置事件监听器。
     *
     * @param lis
     *            指向点击监听器
     */
    public void setClickListener(SocialURIClickListener lis) {
        this.m_clickListener = lis;
    }

    /**
     * 设置链接颜色和高亮颜色。
     *
     * @param textColor
     *            链接文字颜色。
     * @param highlightColor
     *            链接高亮时背景颜色。
     */
    public void setColors(int textColor, int highlightColor) {
        // Nothing is redrawn here; the new colors show once the text is drawn again.
        this.m_textColor = textColor;
        this.m_highlightColor = highlightColor;
    }

    /**
     * 设置是否突出显示。
     *
     * @param highlighted
     *            是否突出显示。
     */
    public void setHighlighted(boolean highlighted) {
        // Like setColors, this takes effect only on the next draw of the text.
        this.m_highlighted = highlighted;
    }

    /*
     * 重写ClickableSpan中的updateDrawState()方法，所有已知类型的链接使用链接文字颜色，无下划线。
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first so the color and underline set below override its defaults.
        super.updateDrawState(ds);
        // Hosts are compared case-insensitively; any other host keeps the link color that super
        // applied.
        String flag = m_uri.getHost();
        if (flag.equalsIgnoreCase("userlink")) {  // 用户名
            ds.setColor(m_textColor);
        } else if (flag.equalsIgnoreCase("keystocklink")) { // 股票链接
            ds.setColor(m_textColor);
        } else if (flag.equalsIgnoreCase("livelink")) { // 直播间
            ds.setColor(m_textColor);
        } else if (flag.equalsIgnoreCase("topiclink")) { // 热门话题链接
            ds.setColor(m_textColor);
        }else if (flag.equalsIgnoreCase("strategylink")) { // 策略
            ds.setColor(m_textColor);
        }
        // bgColor 0 paints no background, so the highlight color shows only while m_highlighted is
        // true.
        ds.bgColor = this.m_highlighted ? this.m_highlightColor : 0;  // 仅在高亮的时候，改变背景的颜色
        // Applies to every host, including unrecognized ones.
        ds.setUnderlineText(false);
    }

    /*
     * 点击后的响应动作，根据链接类型处理。 用户名链接 --> 进入用户空间； 股票链接 --> 进入股票详情；
     */
    @Override
    public void onClick(View widget) {
        // Set before the host checks, so it is set even when no branch matches.
        widget.setTag(true); // 标记点击了一个取代了默认行为的链接
        Activity activity = (Activity) widget.getContext();
        if (m_uri.getHost().equalsIgnoreCase("userlink")) {
            if (activity != null) {
                // Missing parameters come back null and are passed on as-is.
                String userId = m_uri.getQueryParameter("id");
                String userName = m_uri.getQueryParameter("name");

                SocialUserData data = new SocialUserData();
                data.mUserID = userId;
                data.mUserName = userName;
                openUserCenter(activity, data);
            }

        } else if (m_uri.getHost().equalsIgnoreCase("keystocklink")) {
            // 从标识中获取股票代码和名称
            if (activity != null) {
                // Values are read by position and key names are ignored: for the query
                // "c=AB12&n=Foo", stockCode is "AB12" and stockName is "Foo". With fewer than two
                // pairs, nothing happens and the listener is not called.
                String query = m_uri.getQuery();
                String[] plusCode = query.split("&");
                String stockCode = "";
                String stockName = "";
                if (plusCode.length >= 2) {
                    String[] array2 = plusCode[0].split("=");
                    // A pair without "=" leaves the value as ""; for "a=b=c", only "b" is taken.
                    if (array2.length > 1)
                        stockCode = array2[1];
                    array2 = plusCode[1].split("=");
                    if (array2.length > 1)
                        stockName = array2[1];
                    // Fires before the asynchronous lookup, whatever that lookup later returns.
                    if (m_clickListener != null) {
                        m_clickListener.onStockLinkClicked();
                    }
                    openStockDetail(activity, stockCode, stockName);
                }
            }
        } else if (m_uri.getHost().equalsIgnoreCase("livelink")) {  // 直播间
            // 从标识中获取直播间ID
            if (activity != null) {
                // The same positional parsing as stock links; the first value is passed to
                // openLiveRoom as the room id.
                String liveSubId = null;
                String query = m_uri.getQuery();
                String[] plusCode = query.split("&");
                String stockCode = "";
                if (plusCode.length >= 2) {
                    String[] array2 = plusCode[0].split("=");
                    if (array2.length > 1)
                        stockCode = array2[1];
                    array2 = plusCode[1].split("=");
                    if (array2.length > 1)
                        liveSubId = array2[1];
                    openLiveRoom(activity, stockCode);
                }
            }
        }else if (m_uri.getHost().equalsIgnoreCase("topiclink")) {  // 话题链接
            // 从标识中获取话题ID和名称
            if (activity != null) {
                // The first value becomes the topic id and the second the topic name;
                // openTopicPage ignores the click if either is empty.
                String query = m_uri.getQuery();
                String[] plusCode = query.split("&");
                String stockCode = "";
                String stockName = "";
                if (plusCode.length >= 2) {
                    String[] array2 = plusCode[0].split("=");
                    if (array2.length > 1)
                        stockCode = array2[1];
                    array2 = plusCode[1].split("=");
                    if (array2.length > 1)
                        stockName = array2[1];
                    openTopicPage(activity, stockCode, stockName);
                }
            }
        }else if (m_uri.getHost().equalsIgnoreCase("strategylink")) {  // 策略
            // 从标识中获取策略ID和名称
            String strategyId = m_uri.getQueryParameter("strategyid");
            // Read by name, and getQueryParameter keys are case-sensitive, so "strategyid" and
            // "strategyName" must match exactly; a missing id makes openStrategyPage return.
            String strategyName = m_uri.getQueryParameter("strategyName");
            if (activity != null) {
                openStrategyPage(activity, strategyId, strategyName);
            }
        }
    }

    /**
     * 点击用户名的链接的处理流程。唤醒到用户空间。
     *
     * @param activity
     *            当前在foreground的activity实例
     * @param socialUserData
     *            请求社区用户的信息类对象
     */
    public void openUserCenter(Activity activity, SocialUserData socialUserData) {
        // Public, unlike the other open helpers; null user data routes nothing.
        Bundle bundle = new Bundle();
        if (socialUserData != null) {

            // The target page reads the serialized user under this key.
            bundle.putSerializable("bundle_key_user_data", socialUserData);
            RouterFactory.getInstance().jumpToSchemeWithCodes(activity,"qqstock://CommunityUserCenter",bundle,
                    102, 101);
        }
    }

    /**
     * 点击股票链接后的处理流程，加载股票行情，唤醒到股票详情。
     *
     * @param activity
     * @param streamCode
     * @param streamName
     */
    private void openStockDetail(final Activity activity, String streamCode, final String streamName) {
        BaseStockData stockInfo = new BaseStockData();
        // Lower-casing with Locale.US keeps the result independent of the device locale.
        StockCode stockCode = new StockCode(streamCode.toLowerCase(Locale.US));
        stockInfo.mStockCode = stockCode;
        stockInfo.mStockName = streamName;
        // The lookup is asynchronous, so the Activity is captured final and routing happens only
        // inside the callback.
        SmartDBDataManager.shared().queryBaseStockData(stockInfo, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int errCode, BaseStockData stockData) {
                // errCode 0 means the lookup succeeded; any other code shows a toast instead of
                // opening the page.
                if (errCode == 0) {
                    // The event is reported with the code in the same toString(12) form that the
                    // lookup returned.
                    CBossReporter.reportSingleProperty("circle_click_to_stockDetailPage","stockid",stockData.mStockCode.toString(12));
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> stockList = new ArrayList<BaseStockData>();
                    stockList.add(stockData);
                    // The detail page gets a one-element list and starts at index 0.
                    bundle.putSerializable("simpledatalist",stockList);
                    bundle.putInt("current",0);
                    RouterFactory.getInstance().jumpToSchemeWithCodes(activity,"qqstock://StockDetail",bundle,
                            102,101);
                } else {
                    TPToast.shortTimeShow("股票类型未知");
                }
            }
        });

    }

    private void openLiveRoom(final Activity activity, String roomId) {
        // Only null stops here; an empty room id is still routed.
        if (roomId == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("RoomId",roomId);
        RouterFactory.getInstance().jumpToSchemeWithCodes(activity,"qqstock://LiveActivity",
                bundle, 102, 101);

    }

    //  话题链接
    private void openTopicPage(final Activity activity, String topicId, String topcName) {
        // Both topic id and topic name must be non-empty, or nothing is opened or reported.
        if(!TextUtils.isEmpty(topicId)&&!TextUtils.isEmpty(topcName)){
            String appId =  "com.tencent.shy.commentSystem";

            Bundle bundle = new Bundle();
            // The page frame path is looked up for the app id, and the router URL is built from
            // the topic id and name.
            bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath(appId));
            bundle.putString("shyRouterUrl", SHYUrlConstant.topicUrl(topicId , topcName));
            bundle.putString("shyAppID",appId);
            RouterFactory.getInstance().jumpToSchemeWithCodes(activity,"qqstock://SHY",
                    bundle, 102, 101);
            // Reported after the jump is requested, and only when the link was valid.
            CBossReporter.reportEventName("hottopic_click");
        }
    }

    /**
     * 方案点击进入详情页
     * @param activity
     * @param strategyId 方案id
     * @param strategyName 方案名称
     */
    private void openStrategyPage(final Activity activity, String strategyId, String strategyName) {
        // Only the id is required; a null name is still passed to detailUrl.
        if(TextUtils.isEmpty(strategyId)){
            return;
        }
        // Unlike topic links, the event is reported before routing.
        CBossReporter.reportEventName("strategy_comment_click");
        String pkg = "com.tencent.shy.stockcard_system";
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath(pkg));
        bundle.putString("shyAppID", pkg);
        bundle.putString("shyRouterUrl", SHYUrlConstant.detailUrl(strategyId,strategyName));
        RouterFactory.getInstance().jumpToSchemeWithCodes(activity,"qqstock://SHY", bundle, 102, 101);
    }

}
