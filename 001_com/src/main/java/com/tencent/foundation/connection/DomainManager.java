/*
 * Maps the hosts of the app's services to the host used in the current environment. Each row of
 * mDomainList holds the release host, then the pre-release and test replacements, then a note.
 * setCurrentEnvironment stores the environment code in the single enum instance, so every caller
 * shares it. getDescDomain reads that code when the getters or modifyUrlDomain resolve a host.
 * modifyUrlDomain takes the host out of a URL with getSrcDomain and swaps it for the environment's
 * host.
 */
package com.tencent.foundation.connection;

import android.net.Uri;

import com.tencent.foundation.utility.QLog;

/**
 * 域名管理
 **/
public enum DomainManager {
    /**
     * Single enum constant, so the environment setting is one shared state for the whole process.
     */
    INSTANCE;

    private final static String TAG = "DomainManager";

    // 所有接口域名
    private static final String DOMAIN_ZIXUAN = "watchlist.example"; // 自选列表、股票操作、盈亏
    private static final String DOMAIN_GUPIAO_HANGQINQ = "marketdata.example"; // 查询股票行情(stockshow接口)
    private static final String DOMAIN_HANGQING = "quote.example"; // 行情
    /**
     * Same text as DOMAIN_HANGQING, so getDomainRemoteControl resolves through the quote row.
     */
    private static final String DOMAIN_REMOTE_CONTROL = "quote.example"; //远程控制api
    private static final String DOMAIN_HUNHESHI = "quote.example";
    private static final String DOMAIN_HUODONG = "events.example"; // 活动及日历
    private static final String DOMAIN_GUPIAOQUAN = "community.example"; // 股票圈

    private static final String DOMAIN_JIAOYI_HK = "hktrade.example"; // 港股交易
    private static final String DOMAIN_JIAOYI_HS = "trade.example"; // 沪深交易

    private static final String DOMAIN_PUSH_HANGQING_LEVEL1 = "streamquote.example"; // 沪深美股push行情
    private static final String DOMAIN_PUSH_HANGQING_LEVEL2 = "hkstream.example"; // 港股push行情
    private static final String DOMAIN_HANGQING_LV2 = "depthdata.example"; // lv2行情
    private static final String DOMAIN_HANGQING_HS_LV2 = "hkdepth.example"; // lv2行情
    private static final String DOMAIN_TIPS = "notice.example";
    private static final String DOMAIN_LV2 = "depthquote.example"; // level2

    /**
     * Row key for getDomainProxy; its test replacement is "testgateway.example".
     */
    private static final String DOMAIN_COMMON = "gateway.example"; // 域名收敛

    /**
     * 当前环境的类型
     */
    private int mEnvironmentType = DomainCommonServer.SERVER_RELEASE;

    /**
     * 此系统是否开启了
     */
    private boolean mIsSystemON;

    /**
     * 域名映射(正式域名,预发布域名,测试域名,备注)
     */
    private String[][] mDomainList = new String[][]{
            {DOMAIN_HANGQING, "203.0.113.10/" + DOMAIN_HANGQING, "203.0.113.20/" + DOMAIN_HANGQING, "行情、远程控制"},

            {DOMAIN_ZIXUAN, "203.0.113.10/" + DOMAIN_ZIXUAN, "203.0.113.20/" + DOMAIN_ZIXUAN, "自选列表、股票操作、盈亏"},

            {DOMAIN_GUPIAO_HANGQINQ, "203.0.113.10/" + DOMAIN_GUPIAO_HANGQINQ, "203.0.113.20/" + DOMAIN_GUPIAO_HANGQINQ, "查询股票行情(stockshow接口)"},

            {DOMAIN_GUPIAOQUAN, "test." + DOMAIN_GUPIAOQUAN, "devcommunity.example", "股票圈"},

            {DOMAIN_HUODONG, "203.0.113.10/" + DOMAIN_HUODONG, "203.0.113.20/" + DOMAIN_HUODONG, "活动及日历"},

            {DOMAIN_LV2, "test." + DOMAIN_GUPIAOQUAN, "devcommunity.example", "level2"},

            {DOMAIN_HANGQING_LV2, "test." + DOMAIN_GUPIAOQUAN, "devcommunity.example", "level2数据"},

            {DOMAIN_JIAOYI_HS, "pre" + DOMAIN_JIAOYI_HS, "test" + DOMAIN_JIAOYI_HS, "沪深交易"},

            {DOMAIN_JIAOYI_HK, "hktrade.example", "hktrade-test.example:8981", "港股交易"},

            {DOMAIN_PUSH_HANGQING_LEVEL1, DOMAIN_PUSH_HANGQING_LEVEL1, "203.0.113.30", "沪深美股push行情"},

            {DOMAIN_PUSH_HANGQING_LEVEL2, DOMAIN_PUSH_HANGQING_LEVEL2, "203.0.113.40", "港股push行情"},

            {DOMAIN_HANGQING_HS_LV2, DOMAIN_HANGQING_HS_LV2, "testgateway.example", "level2 http"},

            {DOMAIN_COMMON, "pre" + DOMAIN_COMMON, "testgateway.example", "域名收敛"},

            {"assistant.example", "assistant.example", "assistant-test.example", "智能助手"},

            {"diagnosis.example", "diagnosis.example/strategy_beta", "10.123.18.48", "沪深诊股"},
    };

    public String getDomainZiXuan() {
        return getDescDomain(DOMAIN_ZIXUAN);
    }

    public String getDomainHangqing() {
        return getDescDomain(DOMAIN_HANGQING);
    }

    public String getDomainProxy() {
        return getDescDomain(DOMAIN_COMMON);
    }

    public String getDomainPushHangqingLevel1() {
        return getDescDomain(DOMAIN_PUSH_HANGQING_LEVEL1);
    }

    public String getDomainPushHangqingLevel2() {
        return getDescDomain(DOMAIN_PUSH_HANGQING_LEVEL2);
    }

    public String getDomainHttpHangqingLevel2() {
        return getDescDomain(DOMAIN_HANGQING_HS_LV2);
    }

    public String getDomainRemoteControl() {
        return getDescDomain(DOMAIN_REMOTE_CONTROL);
    }

    /**
     * 判断当前是否是开发环境
     */
    public boolean isCurrentDevelopEnvironment() {
        // Test environment means getDescDomain reads the third column.
        return DomainCommonServer.SERVER_TEST == mEnvironmentType;
    }

    public boolean isStoreEnvironment() {
        return mEnvironmentType == DomainCommonServer.SERVER_RELEASE;
    }

    public boolean isPreStoreEnvironment() {
        return DomainCommonServer.SERVER_PRERELEASE == mEnvironmentType;
    }

    /**
     * 获取域名表
     */
    public String[][] getDomainList() {
        // Returns the live array, not a copy, so writes by callers change every later lookup.
        return mDomainList;
    }

    /**
     * 按当前环境替换URL中的域名; https 且目标为 ip 域名时不替换
     */
    public String modifyUrlDomain(String url) {
        // In release every URL is returned unchanged, since column one is the release host itself.
        if (!isStoreEnvironment()) {
            // Whitelisted URLs keep their host in every environment.
            if (!isInWhitelistDomain(url)) {
                String srcHost = getSrcDomain(url);
                String descHost = getDescDomain(srcHost);
                QLog.d(TAG, "modifyUrlDomain url = " + url + "  srcHost = " + srcHost + "  descHost = " + descHost);
                if (srcHost != null && descHost != null) {
                    // Reads as (https and IP target) or already-replaced; the second check keeps a
                    // URL that already carries the target host from being rewritten again.
                    if (url.startsWith("https:") && isIpDomain(descHost) || url.contains(descHost)) {
                        return url;
                    }
                    url = url.replace(srcHost, descHost);
                    QLog.d(TAG, "modifyUrlDomain newUrl = " + url);
                }
            }
        }
        return url;
    }

    /**
     * 是否是ip域名
     * 例如: 123.3.4.5
     */
    private boolean isIpDomain(String domain) {
        if (domain != null) {
            // Counts a host as an IP when its first character is a digit from 1 to 9; names
            // starting with a letter or 0 do not count.
            char ch = domain.charAt(0);
            return ch >= '1' && ch <= '9';
        }
        return false;
    }

    /**
     * The annotation has source retention only, so no value is checked when this runs. An unknown
     * code matches none of the environment checks. Lookups then return the host unchanged and
     * modifyUrlDomain leaves URLs as they are.
     */
    public void setCurrentEnvironment(@DomainCommonServer.CommonServerType int environment) {
        mEnvironmentType = environment;
    }

    public int getCurrentEnvironment() {
        return mEnvironmentType;
    }

    /**
     * 获取描述域名
     */
    private String getDescDomain(String srcDomain) {
        // Falls back to the input, so unknown hosts and the release environment both return
        // srcDomain.
        String dstDomain = srcDomain;
        if (srcDomain != null) {
            int lineLength = mDomainList.length;
            // Every row has four cells, so cellLength - 2 below is the test column.
            int cellLength = mDomainList[0].length;
            for (int j = 0; j < lineLength; j++) {
                // Rows are scanned in order and the first exact match wins; other environments
                // stop at the match without changing the host.
                if (srcDomain.equals(mDomainList[j][0])) {
                    if (isPreStoreEnvironment()) {
                        dstDomain = mDomainList[j][1];
                        break;
                    } else if (isCurrentDevelopEnvironment()) {
                        dstDomain = mDomainList[j][cellLength - 2];
                        break;
                    } else {
                        break;
                    }
                }
            }
        }
        return dstDomain;
    }

    /**
     * 根据URL，取出域名
     */
    public static String getSrcDomain(String src) {
        String host = null;
        if (src instanceof String && src.length() >= "http://".length()) {
            Uri uri = Uri.parse(src);
            // A string with no scheme such as "quote.example/a" gives a null host, so
            // modifyUrlDomain leaves it unchanged.
            host = uri.getHost();
        }
        return host;
    }

    /**
     * 是否在白名单中(白名单内的URL不替换域名)
     */
    private boolean isInWhitelistDomain(String src) {
        boolean isInWhitelist = false;
        if (src != null && src.length() > 0) {
            // Plain substring match anywhere in the URL, so query text containing this path also
            // counts.
            if (src.contains("stockapp/apk/index.php")) {
                isInWhitelist = true;
            }
        }
        return isInWhitelist;
    }

}
