/*
 * Builds the URLs that open a broker's H5 trading pages in a WebView. Broker data supplies the
 * base page and the broker id. buildH5UrlWithEmbed rewrites that base so that theme, rise/fall
 * color, account mode, embed flag, qsid, build version and v=new come before its original query
 * and fragment. addTradeParamsWithQsid then adds any common keys still missing through
 * Uri.Builder. Route helpers append a "#/..." fragment to the result, and buildStockTradeUrl adds
 * stock and order parameters behind the route. Theme and color come from the global skin state and
 * display mode at call time, so the same input can give different URLs.
 */
package com.tencent.portfolio.tradex.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.tradex.core.TradeType;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.common.TradeMiddleCenter;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.model.TradeParam;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class  WebViewTransactionUtils {

    /**
     * 过滤需要跳转webview的券商
     *
     * @param brokerList 券商列表
     * @return 过滤后的券商列表
     */
    public static List<BrokerInfoData> filterJumpH5Brokers(List<BrokerInfoData> brokerList) {
        // Null or empty input is returned as the same object. Otherwise the result is a new list
        // that keeps null entries and brokers whose mIsJumpH5 is false, in their original order.
        if (brokerList == null || brokerList.size() == 0) {
            return brokerList;
        }

        ArrayList arrayList = new ArrayList<>();
        for (int i = 0; i < brokerList.size(); i++) {
            BrokerInfoData data = brokerList.get(i);
            if (data == null || !data.mIsJumpH5) {
                arrayList.add(data);
            }
        }
        return arrayList;
    }

    /**
     * 获取webViewUrl 支持的地址
     * url + ?t=dark&qsid=
     *
     * @param brokerInfoData 券商信息
     * @return braoker url scheme:servername/url
     */
    public static String getWebViewUrl(BrokerInfoData brokerInfoData) {
        return buildBrokerUrl(brokerInfoData, false);
    }

    /**
     * With a null broker, the fixed default page is used with an empty broker id. Embedding is
     * requested only when both the embed argument and the broker's mEmbedScreen are true. If the
     * broker's mWebViewUrl is null, the whole chain returns null.
     */
    public static String buildBrokerUrl(BrokerInfoData brokerInfoData, boolean embed) {
        String webViewUrl = "http://trade.example/broker/index.htm";
        String BrokerID = "";
        boolean shouldEmbed = false;
        if (brokerInfoData != null) {
            webViewUrl = brokerInfoData.mWebViewUrl;
            BrokerID = brokerInfoData.mBrokerID;
            if (embed) {
                shouldEmbed = brokerInfoData.mEmbedScreen;
            }
        }
        return buildH5UrlWithEmbed(webViewUrl, BrokerID, shouldEmbed);
    }

    public static String buildH5Url(String url, String qsid) {
        return buildH5UrlNotEmbedded(url, qsid);
    }

    /**
     * 获取webView telUrl
     *
     * @param brokerInfoData 券商信息
     * @return 电话绑定页面 webView url scheme
     */
    public static String getTelUrl(BrokerInfoData brokerInfoData) {
        // getWebViewUrl yields null when the broker has no mWebViewUrl, and the route helpers
        // below share this guard so a route is never appended to the text "null".
        String url = getWebViewUrl(brokerInfoData);

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return url + "#/tel";
    }

    /**
     * 获取券商页面用于去绑定第三方帐号
     * @param brokerInfoData 券商信息
     * @return url
     */
    public static String getBindAccountUrl(BrokerInfoData brokerInfoData) {
        String webViewUrl = getWebViewUrl(brokerInfoData);
        if (TextUtils.isEmpty(webViewUrl)) {
            return null;
        }

        return webViewUrl + "#/account/bind";
    }


    /**
     * 获取新股申购首页的 webViewUrl
     *
     * @param brokerInfoData 券商信息
     * @return braoker url scheme:servername/url
     */
    public static String getNewStockHomeUrl(BrokerInfoData brokerInfoData) {
        String url = getWebViewUrl(brokerInfoData);

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return url + "#/newstock";
    }

    /**
     * 获取新股申购列表的 webViewUrl
     *
     * @param brokerInfoData 券商信息
     * @return braoker url scheme:servername/url
     */
    public static String getNewStockTabUrl(BrokerInfoData brokerInfoData) {
        String url = getWebViewUrl(brokerInfoData);

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // The tab query sits inside the fragment, so it is read by the page's route and is not
        // part of the query the server receives.
        return url + "#/newstock?tab=1";
    }

    /**
     * 获取今日申购url
     *
     * @param brokerInfoData 券商信息
     * @return url
     */
    public static String getTodayBuyUrl(BrokerInfoData brokerInfoData) {
        String url = getWebViewUrl(brokerInfoData);

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return url + "#/newstock/today?purchase_type=1";

    }

    /**
     * 获取今日认购url
     *
     * @param brokerInfoData 券商信息
     * @return url
     */
    public static String getTodaySubscribeUrl(BrokerInfoData brokerInfoData) {
        String url = getWebViewUrl(brokerInfoData);

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return url + "#/newstock/today?purchase_type=2";
    }

    /**
     * 获取新股列表
     *
     * @param brokerInfoData 券商信息
     * @return newstock/url
     */
    public static String getNewStockListUrl(BrokerInfoData brokerInfoData) {

        String url = getWebViewUrl(brokerInfoData);

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return url + "#/newstock";
    }

    public static String getStockTradeUrl(BrokerInfoData info, BaseStockData stockData) {
        // A fresh TradeParam is passed instead of null, so this takes the stock route branch with
        // that object's trade type rather than opening the broker home page.
        return buildStockTradeUrl(info, stockData, false, new TradeParam());
    }


    /**
     * 构建股票交易url
     *
     * @param info 券商信息
     * @param stockData 股票数据
     * @param embed 是否内嵌
     * @param tradeParam 交易参数
     * @return 加上 #t=dark&qsid tradeinfo url
     */
    public static String buildStockTradeUrl(BrokerInfoData info, BaseStockData stockData, boolean embed, TradeParam tradeParam) {

        if (tradeParam == null) {
            // 默认打开 首页
            String webViewUrl = buildBrokerUrl(info, embed);
            return webViewUrl;
        }

        TradeType tradeType = tradeParam.getTradeType();

        if (stockData == null || stockData.mStockCode == null) {
            // 如果没有股票相关数据，则根据 masterName 打开锚点url
            // 如股票名称输入框
            String masterName = tradeType.hash;
            String webViewUrl = buildBrokerUrl(info, embed);
            if (TextUtils.isEmpty(webViewUrl)) {
                return null;
            }
            String url = webViewUrl + masterName;
            return url;
        }

        // 获取相关参数
        String stockCode = stockData.mStockCode.toString(11);
        String marketType = getMarketTypeId(stockData);

        String masterName;
        masterName = tradeType.hash + stockCode + "/" + marketType;

        String url;
        String webViewUrl = buildBrokerUrl(info, embed);
        if (TextUtils.isEmpty(webViewUrl)) {
            return null;
        }
        url = webViewUrl + masterName;

        // 拼接的参数
        HashMap params = tradeParam.getParams();
        if (params == null) {
            params = new HashMap();
        }

        switch (tradeType) {
            case NORMAL_BUY:
                params.put("tradeSplit", "1");
                params.put("entrust_type", "buy");
                break;
            case NORMAL_SELL:
                params.put("tradeSplit", "1");
                params.put("entrust_type", "sell");
                break;
            default:
                break;
        }

        /* 不过滤参数*/
        url = appendQueryParams(url, params, false);
        return url;
    }

    public static String getEtfSubscribeUrl(String stockCode, String marketPrefix){
        String url;
        // The broker is the one TradeHSBrokerManager currently has selected, not a parameter, so
        // the result follows whichever broker is selected at call time.
        String webViewUrl = buildBrokerUrl(TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo(), false);

        String masterName = "/etf-subscribe/index";

        if (stockCode != null) {
            HashMap params = new HashMap();
            params.put("market", toMarketId(marketPrefix));
            params.put("scode", stockCode);
            // An unknown prefix sends market=-1. Without a stock code, only the route is added and
            // no query is built.
            url = appendQueryParams(webViewUrl + "#" + masterName, params);
        } else {
            url = webViewUrl + "#" + masterName;
        }
        return url;
    }

    private static String getMarketTypeId(BaseStockData stockData) {

        // A null stock gives "-1"; otherwise the prefix is read from mStockCode, so callers must
        // ensure mStockCode is non-null, as both callers here check.
        if (stockData == null) return "-1";

        String marketPrefix = stockData.mStockCode.getMarketPrefix();
        String marketId = toMarketId(marketPrefix);

        return marketId;

    }

    private static String toMarketId(String marketPrefix) {
        // 市场前缀转市场ID，空前缀原样返回，未知前缀为 -1
        String marketId = marketPrefix;
        if (!TextUtils.isEmpty(marketPrefix)) {
            // Comparison ignores case, so "SH" and "sh" both give "1".
            if ("sz".equalsIgnoreCase(marketPrefix)) {
                marketId = "0";
            } else if ("sh".equalsIgnoreCase(marketPrefix)) {
                marketId = "1";
            } else if ("bj".equalsIgnoreCase(marketPrefix)) {
                marketId = "13";
            } else if ("nq".equalsIgnoreCase(marketPrefix)) {
                marketId = "12";
            } else if ("hk".equalsIgnoreCase(marketPrefix)) {
                marketId = "14";
            } else {
                marketId = "-1";
            }
        }
        return marketId;
    }

    public static String getDebtTradeUrl(BrokerInfoData info, BaseStockData stockData){

        String stockCode;
        String marketType;
        // Unlike buildStockTradeUrl, this route puts the market id before the code, and it uses
        // the non-embedded broker URL with no parameters after the route.
        if (stockData != null && stockData.mStockCode != null) {
            stockCode = stockData.mStockCode.toString(11);
            marketType = getMarketTypeId(stockData);
            String url;
            String webViewUrl = getWebViewUrl(info);
            if (TextUtils.isEmpty(webViewUrl)) {
                return null;
            }
            url = webViewUrl + "#/trade/debt/" + marketType + "/" + stockCode;
            return url;
        }
        // Without a stock the route is only "#/trade/debt/".
        String baseUrl = getWebViewUrl(info);
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        return baseUrl + "#/trade/debt/";
    }

    public static String getTransferInUrl(BrokerInfoData brokerInfoData){
        String url = getWebViewUrl(brokerInfoData);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url + "#/transfer/in";
    }

    public static String addCommonQueryParams(String webViewUrl) {
        return addCommonQueryParams(webViewUrl, false);
    }

    /**
     * 在 url 后面添加  ?t=dark 或者 light， zd_color=1 或者 0
     *
     * @param webViewUrl webViewUrl
     * @param embed      是否是内嵌的 webView
     * @return 添加参数后的 url
     */
    public static String addCommonQueryParams(String webViewUrl, boolean embed) {

        /*注意，两个方法的改动要达成统一都得改*/
        if (webViewUrl != null) {
            // hash
            String[] mTempHash = webViewUrl.split("#");

            // 参数
            String[] mParsedWebviewUrl = mTempHash[0].split("\\?");

            StringBuilder mParamStringBuilder = new StringBuilder(mParsedWebviewUrl[0]);

            //暗黑模式字段
            String skin = SkinConfig.getSkinState(TPJarEnv.applicationContext);
            if ("skin_state_black".equals(skin)) {
                mParamStringBuilder.append("?t=dark");
            } else if ("skin_state_white".equals(skin)) {
                mParamStringBuilder.append("?t=light");
            } else if ("skin_state_panda".equals(skin)) {
                // Panda is the one skin whose theme depends on embed: embedded pages get dark and
                // others light. Unknown or null skin states fall through to dark.
                if (embed) {
                    mParamStringBuilder.append("?t=dark");
                } else {
                    mParamStringBuilder.append("?t=light");
                }
            } else {
                mParamStringBuilder.append("?t=dark");
            }

            //股票涨跌显示颜色
            if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                mParamStringBuilder.append("&zd_color=0");
            } else {
                mParamStringBuilder.append("&zd_color=1");
            }

            //账户模式
            String accountMode = TradeMiddleCenter.getInstance().getAccountMode(webViewUrl);

            if (!TextUtils.isEmpty(accountMode)) {
                mParamStringBuilder.append("&account_mode=");
                mParamStringBuilder.append(accountMode);
            }

            //H5 构建版本
            String buildH5ver = TradeMiddleCenter.getInstance().getBuildH5Version(webViewUrl);
            if (!TextUtils.isEmpty(buildH5ver)) {
                mParamStringBuilder.append("&_buildh5ver=");
                mParamStringBuilder.append(buildH5ver);
            }

            if (mParsedWebviewUrl.length == 2) {
                mParamStringBuilder.append("&");
                mParamStringBuilder.append(mParsedWebviewUrl[1]);
            }

            if (mTempHash.length == 2) {
                mParamStringBuilder.append("#");
                mParamStringBuilder.append(mTempHash[1]);
            }

            webViewUrl = mParamStringBuilder.toString();
        }

        // addTradeCommonParams keeps keys already in the query, so here it only fills in what is
        // still missing: cdn_domain_type, qsid with an empty value, v=new, and account_mode or
        // _buildh5ver when they were skipped above. It does this only if the URL matches
        // Patterns.WEB_URL.
        return addTradeCommonParams(webViewUrl);
    }

    public static String buildH5UrlNotEmbedded(String webViewUrl, String qsid) {
        return buildH5UrlWithEmbed(webViewUrl, qsid, false);
    }

    public static String buildH5UrlWithEmbed(String webViewUrl, String qsid, Boolean embed) {
        if (webViewUrl != null) {
            // hash
            String[] mTempHash = webViewUrl.split("#");

            // 参数
            String[] mParsedWebviewUrl = mTempHash[0].split("\\?");

            StringBuilder mParamStringBuilder = new StringBuilder(mParsedWebviewUrl[0]);

            //暗黑模式字段
            String skin = SkinConfig.getSkinState(TPJarEnv.applicationContext);

            if ("skin_state_black".equals(skin)) {
                mParamStringBuilder.append("?t=dark");
            } else if ("skin_state_white".equals(skin) || "skin_state_panda".equals(skin)) {
                mParamStringBuilder.append("?t=light");
            } else {
                mParamStringBuilder.append("?t=dark");
            }

            //股票涨跌显示颜色
            if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                mParamStringBuilder.append("&zd_color=0");
            } else {
                mParamStringBuilder.append("&zd_color=1");
            }

            //账户模式
            String accountMode = TradeMiddleCenter.getInstance().getAccountMode(webViewUrl);

            if (!TextUtils.isEmpty(accountMode)) {
                mParamStringBuilder.append("&account_mode=");
                mParamStringBuilder.append(accountMode);
            }

            //webView 内嵌
            if (embed) {
                mParamStringBuilder.append("&embedded=1");
            }

            //券商 id
            mParamStringBuilder.append("&qsid=");
            // qsid is written as given; an empty id leaves "qsid=" and a null one is appended as
            // the text null.
            mParamStringBuilder.append(qsid);

            //H5 构建版本
            String buildH5ver = TradeMiddleCenter.getInstance().getBuildH5Version(webViewUrl);
            if (!TextUtils.isEmpty(buildH5ver)) {
                mParamStringBuilder.append("&_buildh5ver=");
                mParamStringBuilder.append(buildH5ver);
            }

            // 新交易页面标识
            mParamStringBuilder.append("&v=new");

            if (mParsedWebviewUrl.length == 2) {
                mParamStringBuilder.append("&");
                mParamStringBuilder.append(mParsedWebviewUrl[1]);
            }

            if (mTempHash.length == 2) {
                mParamStringBuilder.append("#");
                mParamStringBuilder.append(mTempHash[1]);
            }

            webViewUrl = mParamStringBuilder.toString();
        }

        // t, zd_color, qsid and v are already present at this point, so this pass adds only the
        // keys still missing, such as cdn_domain_type.
        return addTradeCommonParams(webViewUrl);
    }

    /**
     * 给地址加上一次性的 uuid 参数，区分每次打开的页面
     */
    public static String appendUuid(String url) {
        // The new uuid goes first in the query, ahead of the existing parameters, and a second
        // call adds another uuid instead of replacing the first.
        return appendQueryParam(url, "uuid", UUID.randomUUID().toString());
    }

    /**
     * 在地址的路径后接上 path（查询串与 # 之后的部分保持在后面）；path 为空时原样返回
     */
    public static String appendPath(String url, String path) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return url;
        }
        String hash = "";
        // The fragment is cut off first, so a '?' inside the fragment, as in "#/newstock?tab=1",
        // stays with it and is not taken as the query.
        int hashIndex = url.indexOf('#');
        if (hashIndex >= 0) {
            hash = url.substring(hashIndex);
            url = url.substring(0, hashIndex);
        }
        String query = "";
        int queryIndex = url.indexOf('?');
        if (queryIndex >= 0) {
            query = url.substring(queryIndex);
            url = url.substring(0, queryIndex);
        }
        String base = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        String segment = path.startsWith("/") ? path.substring(1) : path;
        return base + "/" + segment + query + hash;
    }

   public static String appendQueryParam(String url, final String key, String value) {
        if (url != null) {
            // hash
            String[] mTempHash = url.split("#");

            // 参数
            String[] mParsedWebviewUrl = mTempHash[0].split("\\?");

            StringBuilder mParamStringBuilder = new StringBuilder(mParsedWebviewUrl[0]);

            mParamStringBuilder.append("?");
            mParamStringBuilder.append(key);
            mParamStringBuilder.append("=");
            mParamStringBuilder.append(value);

            if (mParsedWebviewUrl.length == 2) {
                mParamStringBuilder.append("&");
                mParamStringBuilder.append(mParsedWebviewUrl[1]);
            }

            if (mTempHash.length == 2) {
                mParamStringBuilder.append("#");
                mParamStringBuilder.append(mTempHash[1]);
            }

            url = mParamStringBuilder.toString();
        }
        return url;
    }

    public static String appendQueryParams(String url, Map<String, String> params) {
        return appendQueryParams(url, params, true);
    }

    /**  加参数，需要过滤*/
    public static String appendQueryParams(String url, Map<String, String> params, boolean isFilter) {
        // Empty URLs, strings that fail Patterns.WEB_URL, and null or empty maps come back
        // unchanged.
        if (TextUtils.isEmpty(url) || !Patterns.WEB_URL.matcher(url).matches() || params == null || params.isEmpty()) {
            return url;
        }

        Uri.Builder builder;
        // With isFilter true, the builder starts from the parsed URL, so getQuery below returns
        // the URL's existing query plus the new parameters; with false it returns only the new
        // ones. In both cases that text is appended after a fresh '?' at the end of url.
        if (isFilter) {
            builder = Uri.parse(url).buildUpon();
        } else {
            builder = new Uri.Builder();
        }

        for (Map.Entry<String, String> p : params.entrySet()) {
            builder.appendQueryParameter(p.getKey(), p.getValue());
        }

        String buildParams = builder.build().getQuery();
        if (buildParams != null) {
            url += "?" + buildParams;
        }
        return url;
    }

    public static String addTradeCommonParams(String webViewUrl) {
        return addTradeParams(webViewUrl, new HashMap<>());
    }
    public static String addTradeParams(String webViewUrl, Map<String, String> params) {
            // The qsid is always empty here, so a URL without qsid gains "qsid=" with no value.
            String qsid = "";
            return addTradeParamsWithQsid(webViewUrl, qsid, params);
    }


    /**
     * 添加公共参数和 qsid 等参数,不过滤*/
    public static String addTradeParamsWithQsid(String webViewUrl, String qsid, Map<String, String> custom) {

        if (webViewUrl == null) return webViewUrl;
        if (!Patterns.WEB_URL.matcher(webViewUrl).matches()) return webViewUrl;

        Uri uri = Uri.parse(webViewUrl);
        // The existing names are read once from the incoming URL, and every appendParamIfAbsent
        // call checks this snapshot rather than what the builder has gained. A custom key equal to
        // one added above, such as "v", is therefore appended a second time.
        Set<String> params = uri.getQueryParameterNames();
        Uri.Builder builder = uri.buildUpon();

        // Values are not checked, so a key missing from the URL is added even when its lookup
        // returns an empty value.
        appendParamIfAbsent(builder, "t", getThemeParam(), params);
        appendParamIfAbsent(builder, "zd_color", getZdColorParam(), params);
        appendParamIfAbsent(builder, "account_mode", getAccountModeParam(webViewUrl), params);
        appendParamIfAbsent(builder, "_buildh5ver", getBuildH5VerParam(webViewUrl), params);
        appendParamIfAbsent(builder, "cdn_domain_type", getCdnDomainTypeParam(webViewUrl), params);

        appendParamIfAbsent(builder, "qsid", qsid, params);

        appendParamIfAbsent(builder, "v", "new", params);

        if (custom != null) {
            for (Map.Entry<String, String> p : custom.entrySet()) {
                appendParamIfAbsent(builder, p.getKey(), p.getValue(), params);
            }
        }

        /*不过滤*/
        return builder.build().toString();
    }

    /**
     * Mirrors the zd_color rule of the string builders: show mode 0 maps to "0", any other mode to
     * "1".
     */
    private static String getZdColorParam() {
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? "0" : "1";
    }

    /**
     * Only the white and panda skins give light; every other state, including null, gives dark,
     * with no embed case as in addCommonQueryParams.
     */
    private static String getThemeParam() {
        String theme;
        String skin = SkinConfig.getSkinState(TPJarEnv.applicationContext);
        if (!"skin_state_white".equals(skin) && !"skin_state_panda".equals(skin)) {
            theme = "dark";
        } else {
            theme = "light";
        }
        return theme;
    }


    private static String getAccountModeParam(String webViewUrl) {
        return TradeMiddleCenter.getInstance().getAccountMode(webViewUrl);
    }

    private static String getCdnDomainTypeParam(String webViewUrl) {
        return TradeMiddleCenter.getInstance().getCdnType(webViewUrl);
    }

    private static String getBuildH5VerParam(String webViewUrl) {
        return TradeMiddleCenter.getInstance().getBuildH5Version(webViewUrl);
    }

    private static void appendParamIfAbsent(Uri.Builder builder, String key, String value, Set<String> params) {
        // params is dereferenced, so it must be non-null; null builders and empty keys are skipped
        // silently.
        if (builder == null || TextUtils.isEmpty(key) || params.contains(key)) {
            return;
        }
        builder.appendQueryParameter(key, value);
    }

    public static String appendStatData(String url, final String statData) {

        // stat_data is added only when absent, so a value already in the URL wins; an empty url or
        // statData returns url unchanged.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(statData)) {
            return url;
        }

        final Uri uri = Uri.parse(url);
        if (uri == null) return url;

        Set<String> params = uri.getQueryParameterNames();
        Uri.Builder builder = uri.buildUpon();

        appendParamIfAbsent(builder, "stat_data", statData, params);
        return builder.build().toString();
    }

}
