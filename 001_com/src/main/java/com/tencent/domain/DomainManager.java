/*
 * Holds one shared base URL per backend service and chooses the column to use from a single
 * environment index. Callers may set the index with setCurrentEnvironment and then call a named
 * getter. Most getters pass a key constant to getDescDomain, which scans the table row by row and
 * returns the URL for the current environment. The trade, person, yunying, task and saolei getters
 * instead choose from URLs written into their own if-chains, using the same index. getSrcDomain is
 * a static helper that extracts the host of a URL string.
 */
package com.tencent.domain;

import android.net.Uri;

import com.tencent.foundation.utility.QLog;

public enum DomainManager{
    /**
     * As the only enum constant, INSTANCE gives every caller the same table and the same
     * environment index, so a change made through one caller is seen by all the others.
     */
    INSTANCE;

    private static final String TAG = "DomainManager";
    /**
     * Starts at 0 and is read fresh on every lookup, so no result is cached. Values 1, 2 and 3
     * select table columns 1–3. Any other value, such as 5 or -1, takes the same path as 0 in
     * getDescDomain and in the hard-coded getters' else branches.
     */
    private int mEnvironmentType = 0;

    /**
     * Each key constant appears in the last column of one table row. getDescDomain compares keys
     * with equals, so a new row must put its key last. If a key were duplicated, only the first
     * matching row would be used.
     */
    private static final String DOMAIN_ZIXUAN = "DOMAIN_ZIXUAN";
    private static final String DOMAIN_HANGQING = "DOMAIN_HANGQING";
    private static final String DOMAIN_HGT_CHICANG = "DOMAIN_HGT_CHICANG";
    private static final String DOMAIN_SMARTBOX = "DOMAIN_SMARTBOX";
    private static final String DOMAIN_REMOTE_CONTROL = "DOMAIN_REMOTE_CONTROL";
    private static final String DOMAIN_SHY = "DOMAIN_SHY";
    private static final String DOMAIN_HIPPY = "DOMAIN_HIPPY";
    private static final String DOMAIN_PROXY_COMMON = "DOMAIN_PROXY_COMMON";
    private static final String DOMAIN_TIPS = "DOMAIN_TIPS";
    private static final String DOMAIN_GUPIAOQUAN = "DOMAIN_GUPIAOQUAN";
    private static final String DOMAIN_PUSH_HANGQING_LEVEL1 = "DOMAIN_PUSH_HANGQING_LEVEL1";
    private static final String DOMAIN_PUSH_HANGQING_LEVEL2 = "DOMAIN_PUSH_HANGQING_LEVEL2";
    private static final String DOMAIN_HANGQING_LV2 = "DOMAIN_HANGQING_LV2";
    private static final String DOMAIN_HANGQING_HS_LV2 = "DOMAIN_HANGQING_HS_LV2";
    private static final String DOMAIN_HUODONG = "DOMAIN_HUODONG";
    private static final String DOMAIN_GUPIAO_HANGQINQ = "DOMAIN_GUPIAO_HANGQINQ";
    private static final String DOMAIN_JIAOYI_HS = "DOMAIN_JIAOYI_HS";
    private static final String DOMAIN_JIAOYI_HK = "DOMAIN_JIAOYI_HK";
    private static final String DOMAIN_JIAOYI_HK_PORTFOLIO = "DOMAIN_JIAOYI_HK_PORTFOLIO";
    private static final String DOMAIN_JIAOYI_OTHER = "DOMAIN_JIAOYI_OTHER";
    private static final String DOMAIN_SNP = "DOMAIN_SNP";
    private static final String DOMAIN_TENPAY = "DOMAIN_TENPAY";
    private static final String DOMAIN_ASSISTANT = "DOMAIN_ASSISTANT";
    private static final String DOMAIN_QT = "DOMAIN_QT";
    private static final String DOMAIN_XUANGU = "DOMAIN_XUANGU";
    private static final String DOMAIN_BISHENG = "DOMAIN_BISHENG";
    private static final String DOMAIN_RIZHI_SHANGBAO = "DOMAIN_RIZHI_SHANGBAO";

    // 每行：正式、预发布、测试、开发环境域名，描述，域名 key
    private String[][] mDomainList = {
            {"https://gw.market.example/newstock", "https://pre-gw.market.example/newstock", "https://test-gw.market.example/newstock", "https://test-gw.market.example/newstock", "自选列表、股票操作、盈亏", DOMAIN_ZIXUAN},
            {"https://gw.market.example/ifzqgtimg", "https://pre-gw.market.example/ifzqgtimg", "https://test-gw.market.example/ifzqgtimg", "https://test-gw.market.example/ifzqgtimg", "行情", DOMAIN_HANGQING},
            {"https://gw.market.example/ifzqgtimg", "https://pre-gw.market.example/ifzqgtimg", "https://test-gw.market.example/ifzqgtimg", "https://test-gw.market.example/ifzqgtimg", "smartbox", DOMAIN_SMARTBOX},
            {"https://gw.market.example/ifzqgtimg", "https://pre-gw.market.example/ifzqgtimg", "https://test-gw.market.example/ifzqgtimg", "https://test-gw.market.example/ifzqgtimg", "远程控制", DOMAIN_REMOTE_CONTROL},
            {"https://gw.market.example/ifzqgtimg", "https://test-gw.market.example/ifzqgtimg", "https://test-gw.market.example/ifzqgtimg", "https://test-gw.market.example/ifzqgtimg", "SHY", DOMAIN_SHY},
            {"https://trade.paysvc.example", "https://pre-trade.paysvc.example", "https://test-trade.paysvc.example", "https://dev-trade.paysvc.example", "hippy", DOMAIN_HIPPY},
            {"https://gw.market.example", "https://pre-gw.market.example", "https://test-gw.market.example", "https://test-gw.market.example", "统一代理proxy", DOMAIN_PROXY_COMMON},
            {"https://gw.market.example/message", "https://pre-gw.market.example/message", "https://test-gw.market.example/message", "https://test-gw.market.example/message", "消息提醒", DOMAIN_TIPS},
            {"https://gw.market.example/group", "https://pre-gw.market.example/group", "https://test-gw.market.example/group", "https://test-gw.market.example/group", "股票圈", DOMAIN_GUPIAOQUAN},
            {"ws://push.market.example", "ws://push.market.example", "ws://203.0.113.10", "ws://203.0.113.10", "level1 push行情", DOMAIN_PUSH_HANGQING_LEVEL1},
            {"ws://quotepush.market.example", "ws://quotepush.market.example", "ws://203.0.113.11", "ws://203.0.113.11", "level2 push行情", DOMAIN_PUSH_HANGQING_LEVEL2},
            {"https://gw.market.example/level2", "https://pre-gw.market.example/level2", "https://test-gw.market.example/level2", "https://test-gw.market.example/level2", "level2数据", DOMAIN_HANGQING_LV2},
            {"https://gw.market.example", "https://pre-gw.market.example", "https://test-gw.market.example", "https://test-gw.market.example", "level2数据", DOMAIN_HANGQING_HS_LV2},
            {"https://gw.market.example/ifzqfinance", "https://pre-gw.market.example/ifzqfinance", "https://test-gw.market.example/ifzqfinance", "https://test-gw.market.example/ifzqfinance", "活动及日历", DOMAIN_HUODONG},
            {"https://gw.market.example/stockapp", "https://pre-gw.market.example/stockapp", "https://test-gw.market.example/stockapp", "https://test-gw.market.example/stockapp", "查询股票行情(stockshow接口)", DOMAIN_GUPIAO_HANGQINQ},
            {"https://gw.market.example/deal", "https://pre-gw.market.example/deal", "https://test-gw.market.example/deal", "https://test-gw.market.example/deal", "沪深交易", DOMAIN_JIAOYI_HS},
            {"https://hk.broker.example", "https://hk.broker.example", "https://hk-test.broker.example:8981", "https://hk-test.broker.example:8981", "港股交易", DOMAIN_JIAOYI_HK},
            {"https://strategy.paysvc.example", "https://strategy.paysvc.example/strategy_beta", "http://203.0.113.12/", "http://203.0.113.12/", "沪深诊股", DOMAIN_TENPAY},
            {"https://assistant.paysvc.example", "https://assistant.paysvc.example", "https://test-assistant.paysvc.example", "https://test-assistant.paysvc.example", "智能助手", DOMAIN_ASSISTANT},
            {"https://gw.market.example", "https://pre-gw.market.example", "https://test-gw.market.example", "https://test-gw.market.example", "港股交易", DOMAIN_JIAOYI_HK_PORTFOLIO},
            {"https://trade.paysvc.example", "https://trade.paysvc.example", "https://trade.paysvc.example", "https://trade.paysvc.example", "交易", DOMAIN_JIAOYI_OTHER},
            {"https://snp.paysvc.example", "https://snp.paysvc.example", "https://test-snp.paysvc.example", "http://203.0.113.13:8099", "snp", DOMAIN_SNP},
            {"https://quote.cdnsvc.example", "https://quote.cdnsvc.example", "https://test-quote.cdnsvc.example", "https://test-quote.cdnsvc.example", "QT", DOMAIN_QT},
            {"https://strategy.paysvc.example", "https://strategy.paysvc.example/strategy_beta", "http://203.0.113.14", "http://203.0.113.14", "", DOMAIN_BISHENG},
            {"https://gw.market.example", "https://gw.market.example", "http://10.123.18.48", "http://10.123.18.48", "xuangu", DOMAIN_XUANGU},
            {"https://gw.market.example/arenyuanv", "https://gw.market.example/arenyuanv", "https://test-gw.market.example/ifzqgtimg", "https://test-gw.market.example/ifzqgtimg", "日志上传", DOMAIN_RIZHI_SHANGBAO},
            {"https://gw.market.example/ifzqfinance", "https://pre-gw.market.example/ifzqfinance", "https://test-gw.market.example/ifzqfinance", "https://test-gw.market.example/ifzqfinance", "沪港通持仓", DOMAIN_HGT_CHICANG}
    };

    public static String getSrcDomain(String srcUrl) {
        boolean bValidate = srcUrl instanceof String;
        if (!bValidate) {
            return null;
        }
        int length = srcUrl.length();
        if (length < 7) {
            return null;
        }
        Uri uri = Uri.parse(srcUrl);
        String host = uri.getHost();
        return host;
    }

    /**
     * Returns the field itself, not a copy. Writing into the returned array changes the answers
     * that every later getter gives.
     */
    public String[][] getDomainList() {
        return mDomainList;
    }

    public int getCurrentEnvironment() {
        return mEnvironmentType;
    }

    /**
     * No range check is done here. An out-of-range value silently behaves as environment 0 in
     * getDescDomain, while isStoreEnvironment reports false for it.
     */
    public void setCurrentEnvironment(int environment) {
        mEnvironmentType = environment;
    }

    /**
     * 按当前环境返回域名 key 对应的域名，找不到时返回 null
     */
    private String getDescDomain(String hostKey) {
        // A null key returns null before the scan. The log call further down still runs when no
        // row matches, so it logs descHost = null in that case.
        if (hostKey == null) {
            return null;
        }
        String descDomain = null;
        int row = mDomainList.length;
        // The key column is found from the width of row 0. Every row has six entries, so col - 1
        // is 5. The code assumes the table is not empty and that all rows have the same width.
        int col = mDomainList[0].length;
        for (int domainIndex = 0; domainIndex < row; domainIndex++) {
            if (hostKey.equals(mDomainList[domainIndex][col - 1])) {
                // The checks run in the order pre-release, test, dev. The final else covers both 0
                // and any unrecognised index, which is why column 0 is the fallback.
                if (isPreStoreEnvironment()) {
                    descDomain = mDomainList[domainIndex][1];
                } else if (isTestEnvironment()) {
                    descDomain = mDomainList[domainIndex][2];
                } else if (isDevEnvironment()) {
                    descDomain = mDomainList[domainIndex][3];
                } else {
                    descDomain = mDomainList[domainIndex][0];
                }
                // Stops at the first matching row, so descDomain keeps that row's value.
                break;
            }
        }
        QLog.d(TAG, "域名管理 hostKey = " + hostKey + " descHost = " + descDomain);
        return descDomain;
    }

    /**
     * Returns true only for a non-null, non-empty string that contains "stockapp/apk/index.php"
     * anywhere in it. This is a substring test, not a parse of the host or the path.
     */
    private boolean isInWhitelistDomain(String srcDomain) {
        boolean bVal = false;
        if (srcDomain != null && srcDomain.length() > 0) {
            if (srcDomain.contains("stockapp/apk/index.php")) {
                bVal = true;
            }
        }
        return bVal;
    }

    /**
     * Each of these four predicates compares the index with one literal. For values 0–3 exactly
     * one of them is true, and for any other value none is.
     */
    public boolean isDevEnvironment() {
        return (3 == mEnvironmentType) ? true : false;
    }

    public boolean isTestEnvironment() {
        return (2 == mEnvironmentType) ? true : false;
    }

    public boolean isStoreEnvironment() {
        return (0 == mEnvironmentType) ? true : false;
    }

    public boolean isPreStoreEnvironment() {
        return (1 == mEnvironmentType) ? true : false;
    }

    /**
     * Each table-backed getter differs only in its key. Since every key constant has a row, the
     * getter returns null only if a row is removed or its key column is changed.
     */
    public String getZiXuanServer() {//自选列表域名
        return getDescDomain(DOMAIN_ZIXUAN);
    }

    public String getHangqingServer() {//行情域名
        return getDescDomain(DOMAIN_HANGQING);
    }

    public String getHGTChiCangServer() {//沪港通持仓域名
        return getDescDomain(DOMAIN_HGT_CHICANG);
    }

    public String getSmartBoxServer() {
        return getDescDomain(DOMAIN_SMARTBOX);
    }

    public String getRemoteServer() {//远程控制
        return getDescDomain(DOMAIN_REMOTE_CONTROL);
    }

    public String getSHYServer() {
        return getDescDomain(DOMAIN_SHY);
    }

    public String getHippyServer() {//Hippy域名
        return getDescDomain(DOMAIN_HIPPY);
    }

    public String getProxyServer() {
        return getDescDomain(DOMAIN_PROXY_COMMON);
    }

    public String getMessageServer() {//消息提醒
        return getDescDomain(DOMAIN_TIPS);
    }

    public String getStockMomentsServer() {
        return getDescDomain(DOMAIN_GUPIAOQUAN);
    }

    public String getDomainPushHangqingLevel1Server() {//level1行情数据域名
        return getDescDomain(DOMAIN_PUSH_HANGQING_LEVEL1);
    }

    public String getDomainPushHangqingLevel2Server() { //level2行情数据域名
        return getDescDomain(DOMAIN_PUSH_HANGQING_LEVEL2);
    }

    public String getLevel2DataServer() { //level2数据服务域名
        return getDescDomain(DOMAIN_HANGQING_LV2);
    }

    public String getHSLevel2DataServer() { //HS level2数据域名
        return getDescDomain(DOMAIN_HANGQING_HS_LV2);
    }

    public String getHuoDongServer() { //活动及日历域名
        return getDescDomain(DOMAIN_HUODONG);
    }

    public String getStockShowServer() { //查询股票行情域名
        return getDescDomain(DOMAIN_GUPIAO_HANGQINQ);
    }

    public String getHSTradeServer() {//沪深交易
        return getDescDomain(DOMAIN_JIAOYI_HS);
    }

    public String getHKTradeServer() {//港股交易
        return getDescDomain(DOMAIN_JIAOYI_HK);
    }

    /**
     * Uses its own key, DOMAIN_JIAOYI_HK_PORTFOLIO, whose row points at the gw.market.example
     * hosts. It therefore returns a different URL from getHKTradeServer, even though both carry
     * the same description.
     */
    public String getHKTradePortfolioServer() {//港股交易
        return getDescDomain(DOMAIN_JIAOYI_HK_PORTFOLIO);
    }

    /**
     * The DOMAIN_JIAOYI_OTHER row repeats the same https URL in all four columns, so the
     * environment index has no effect on this getter.
     */
    public String getTradeServer() {//交易
        return getDescDomain(DOMAIN_JIAOYI_OTHER);
    }

    public String getSNPServer() {
        return getDescDomain(DOMAIN_SNP);
    }

    public String getTENPAYServer() {
        return getDescDomain(DOMAIN_TENPAY);
    }

    public String getAssistantServer() {
        return getDescDomain(DOMAIN_ASSISTANT);
    }

    public String getQtServer() {
        return getDescDomain(DOMAIN_QT);
    }

    public String getXuanGuServer() {
        return getDescDomain(DOMAIN_XUANGU);
    }

    public String getBiShengServer() {
        return getDescDomain(DOMAIN_BISHENG);
    }

    /**
     * Does not use the table. Environment 2 selects the test host and environment 3 switches the
     * scheme to plain http. Both 1 and every other value, 0 included, return the https production
     * host.
     */
    public String getHttpTradeDomain() {
        if (2 == mEnvironmentType) {
            return "https://test-trade.paysvc.example";
        } else if (1 == mEnvironmentType) {
            return "https://trade.paysvc.example";
        } else if (3 == mEnvironmentType) {
            return "http://trade.paysvc.example";
        } else {
            return "https://trade.paysvc.example";
        }
    }

    /**
     * Uses exactly the same mapping as getHttpTradeDomain; each branch returns the same literal.
     */
    public String getHttpPersonDomain() {
        if (2 == mEnvironmentType) {
            return "https://test-trade.paysvc.example";
        } else if (1 == mEnvironmentType) {
            return "https://trade.paysvc.example";
        } else if (3 == mEnvironmentType) {
            return "http://trade.paysvc.example";
        } else {
            return "https://trade.paysvc.example";
        }
    }

    /**
     * Environments 1, 2 and 3 all return the dev-trade host. Only 0 or an unrecognised index
     * returns the production trade host.
     */
    public String getHttpYunyingDomain() {
        if (2 == mEnvironmentType) {
            return "https://dev-trade.paysvc.example";
        } else if (1 == mEnvironmentType) {
            return "https://dev-trade.paysvc.example";
        } else if (3 == mEnvironmentType) {
            return "https://dev-trade.paysvc.example";
        } else {
            return "https://trade.paysvc.example";
        }
    }

    /**
     * Passes the current index to the overload below, so its result always matches
     * getTaskDomain(getCurrentEnvironment()).
     */
    public String getTaskDomain() {//手Q做任务
        return getTaskDomain(mEnvironmentType);
    }

    /**
     * Reads the DOMAIN_RIZHI_SHANGBAO row. That row's pre-release column repeats the production
     * URL, and its test and dev columns point at the ifzqgtimg path rather than arenyuanv.
     */
    public String getRiZhiShangBaoDomain() {//日志上报
        return getDescDomain(DOMAIN_RIZHI_SHANGBAO);
    }

    /**
     * Only environments 2 and 1 get their own branch. Environment 3 falls through to the
     * production strategy host, unlike the DOMAIN_TENPAY row, whose dev column holds the test
     * address. The test URL returned here also lacks the trailing slash that appears in that row.
     */
    public String getHttpSaoleiDomain() {//沪深诊股
        if (2 == mEnvironmentType) {
            return "http://203.0.113.12";
        } else if (1 == mEnvironmentType) {
            return "https://strategy.paysvc.example/strategy_beta";
        } else {
            return "https://strategy.paysvc.example";
        }
    }

    /**
     * Lets a caller ask for any environment's task host without changing mEnvironmentType. The
     * mapping matches getHttpYunyingDomain: 1, 2 and 3 give dev-trade, and everything else gives
     * production.
     */
    public String getTaskDomain(int env) {
        if (2 == env) {
            return "https://dev-trade.paysvc.example";
        } else if (1 == env) {
            return "https://dev-trade.paysvc.example";
        } else if (3 == env) {
            return "https://dev-trade.paysvc.example";
        } else {
            return "https://trade.paysvc.example";
        }
    }
}
