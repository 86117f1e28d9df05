/*
 * Works out the base server address each client feature should call, depending on which of four
 * deployment environments is active. The single enum constant INSTANCE holds a mutable environment
 * number (0 store, 1 pre-store, 2 test, 3 dev) and a table of rows, each giving one address per
 * environment plus a description and a lookup key. Most getters pass a private key constant to
 * getDescDomain, which finds the row whose last cell equals that key and returns the column for
 * the current environment. The remaining getters pick a literal address with their own if-chains
 * on the same number. Every getter reads the environment at call time and nothing is cached, so a
 * setCurrentEnvironment call changes all later results at once.
 */
package com.tencent.foundation.connection.domain;

import android.net.Uri;

import com.tencent.foundation.utility.QLog;

/**
 * Being an enum with one constant makes INSTANCE the only instance, so the environment number and
 * the address table are shared by every caller in the process.
 */
public enum DomainManager {
    INSTANCE;

    /**
     * Each key constant's value must equal the last cell of exactly one table row character for
     * character, because getDescDomain compares with equals; if a value does not match any row,
     * its getter returns null instead of an address.
     */
    private static final String DOMAIN_ASSISTANT = "DOMAIN_ASSISTANT";
    private static final String DOMAIN_BISHENG = "DOMAIN_BISHENG";
    private static final String DOMAIN_GUPIAOQUAN = "DOMAIN_GUPIAOQUAN";
    private static final String DOMAIN_HANGQING = "DOMAIN_HANGQING";
    private static final String DOMAIN_HGT_CHICANG = "DOMAIN_HGT_CHICANG";
    private static final String DOMAIN_HUODONG = "DOMAIN_HUODONG";
    private static final String DOMAIN_JIAOYI_HK = "DOMAIN_JIAOYI_HK";
    private static final String DOMAIN_JIAOYI_HS = "DOMAIN_JIAOYI_HS";
    private static final String DOMAIN_JIAOYI_OTHER = "DOMAIN_JIAOYI_OTHER";
    private static final String DOMAIN_PEASY_PUSH = "DOMAIN_PEASY_PUSH";
    private static final String DOMAIN_PROXY_COMMON = "DOMAIN_PROXY_COMMON";
    private static final String DOMAIN_PUSH_HANGQING_LEVEL1 = "DOMAIN_PUSH_HANGQING_LEVEL1";
    private static final String DOMAIN_PUSH_HANGQING_LEVEL2 = "DOMAIN_PUSH_HANGQING_LEVEL2";
    private static final String DOMAIN_QT = "DOMAIN_QT";
    private static final String DOMAIN_REMOTE_CONTROL = "DOMAIN_REMOTE_CONTROL";
    private static final String DOMAIN_RIZHI_SHANGBAO = "DOMAIN_RIZHI_SHANGBAO";
    private static final String DOMAIN_SETTING_JIJIN = "DOMAIN_SETTING_JIJIN";
    private static final String DOMAIN_SHY = "DOMAIN_SHY";
    private static final String DOMAIN_SMARTBOX = "DOMAIN_SMARTBOX";
    private static final String DOMAIN_SNP = "DOMAIN_SNP";
    private static final String DOMAIN_TENPAY = "DOMAIN_TENPAY";
    private static final String DOMAIN_TIPS = "DOMAIN_TIPS";
    private static final String DOMAIN_XUANGU = "DOMAIN_XUANGU";
    private static final String DOMAIN_ZIXUAN = "DOMAIN_ZIXUAN";
    /**
     * This is the only public key, and its value differs from its name in spelling; lookups use
     * the value, which matches the cloud-setting-sync row.
     */
    public static final String DOMAIN_SETTIING_SYNC = "DOMAIN_SETTING_SYNC";
    private static final String DOMAIN_JIAOYI_HK_PORTFOLIO = "DOMAIN_JIAOYI_HK_PORTFOLIO";
    /**
     * The constant name does not follow the key value; getPortfolioCgiServer resolves through the
     * value, which matches the last table row.
     */
    private static final String DOMAIN_PORTFOLIO="DOMAIN_HANGQING_CGI_PORTFOLIO"; //自选股后台
    private static final String DOMAIN_HANGQING_LV2 = "DOMAIN_HANGQING_LV2";
    private static final String DOMAIN_HANGQING_HS_LV2 = "DOMAIN_HANGQING_HS_LV2";
    private static final String DOMAIN_GUPIAO_HANGQINQ = "DOMAIN_GUPIAO_HANGQINQ";
    /**
     * Environment selector: 0 picks table column 0, 1 column 1, 2 column 2 and 3 column 3. Any
     * other number is treated as store by getDescDomain and by the fallback return of each literal
     * getter.
     */
    private int mEnvironmentType = 0;

    /**
     * Log tag used by getDescDomain for its per-lookup debug line.
     */
    private static final String TAG = "DomainManager";
    // columns: store, pre-store, test, dev, description, key
    private String[][] mDomainList = {
            //自选
            {"https://proxy.finance.qq.com/newstock", "https://staging-gateway.example/newstock", "https://qa-gateway.example/newstock", "https://sandbox-gateway.example/newstock", "自选列表、股票操作、盈亏", "DOMAIN_ZIXUAN"},
            //行情
            {"https://proxy.finance.qq.com/ifzqgtimg", "https://staging-gateway.example/ifzqgtimg", "https://qa-gateway.example/ifzqgtimg", "https://sandbox-gateway.example/ifzqgtimg", "行情", "DOMAIN_HANGQING"},
            //smartbox
            {"https://proxy.finance.qq.com/ifzqgtimg", "https://staging-gateway.example/ifzqgtimg", "https://qa-gateway.example/ifzqgtimg", "https://sandbox-gateway.example/ifzqgtimg", "smartbox", "DOMAIN_SMARTBOX"},
            //远程控制
            {"https://proxy.finance.qq.com/ifzqgtimg", "https://staging-gateway.example/ifzqgtimg", "https://qa-gateway.example/ifzqgtimg", "https://sandbox-gateway.example/ifzqgtimg", "远程控制", "DOMAIN_REMOTE_CONTROL"},
            //SHY
            {"https://proxy.finance.qq.com/ifzqgtimg", "https://qa-gateway.example/ifzqgtimg", "https://qa-gateway.example/ifzqgtimg", "https://qa-gateway.example/ifzqgtimg", "SHY", "DOMAIN_SHY"},
            //统一代理
            {"https://proxy.finance.qq.com", "https://staging-gateway.example", "https://qa-gateway.example", "https://sandbox-gateway.example", "统一代理proxy", "DOMAIN_PROXY_COMMON"},
            //消息提醒
            {"https://proxy.finance.qq.com/message", "https://staging-gateway.example/message", "https://qa-gateway.example/message", "https://sandbox-gateway.example/message", "消息提醒", "DOMAIN_TIPS"},
            //股票圈
            {"https://proxy.finance.qq.com/group", "https://staging-gateway.example/group", "https://qa-gateway.example/group", "https://sandbox-gateway.example/group", "股票圈", "DOMAIN_GUPIAOQUAN"},
            // push服务
            {"ws://push.finance.qq.com", "ws://push.finance.qq.com", "ws://203.0.113.10", "ws://203.0.113.10", "level1 push行情", "DOMAIN_PUSH_HANGQING_LEVEL1"},
            {"ws://qtpush.finance.qq.com", "ws://qtpush.finance.qq.com", "ws://203.0.113.11", "ws://203.0.113.11", "level2 push行情", "DOMAIN_PUSH_HANGQING_LEVEL2"},
            {"ws://proxy.finance.qq.com", "ws://staging-gateway.example", "ws://qa-gateway.example", "ws://sandbox-gateway.example", "peasy push行情", "DOMAIN_PEASY_PUSH"},
            //level2数据
            {"https://proxy.finance.qq.com/level2", "https://staging-gateway.example/level2", "https://qa-gateway.example/level2", "https://sandbox-gateway.example/level2", "level2数据", "DOMAIN_HANGQING_LV2"},
            {"https://proxy.finance.qq.com", "https://staging-gateway.example", "https://qa-gateway.example", "https://sandbox-gateway.example", "level2数据", "DOMAIN_HANGQING_HS_LV2"},
            //活动及日历
            {"https://proxy.finance.qq.com/ifzqfinance", "https://staging-gateway.example/ifzqfinance", "https://qa-gateway.example/ifzqfinance", "https://sandbox-gateway.example/ifzqfinance", "活动及日历", "DOMAIN_HUODONG"},
            //股票行情
            {"https://proxy.finance.qq.com/stockapp", "https://staging-gateway.example/stockapp", "https://qa-gateway.example/stockapp", "https://sandbox-gateway.example/stockapp", "查询股票行情(stockshow接口)", "DOMAIN_GUPIAO_HANGQINQ"},
            //沪深交易
            {"https://proxy.finance.qq.com/deal", "https://staging-gateway.example/deal", "https://qa-gateway.example/deal", "https://sandbox-gateway.example/deal", "沪深交易", "DOMAIN_JIAOYI_HS"},
            //港股交易
            {"https://qqm.htisec.com", "https://qqm.htisec.com", "https://brokerage-qa.example:8981", "https://brokerage-qa.example:8981", "港股交易", "DOMAIN_JIAOYI_HK"},
            //沪深诊股
            {"https://bisheng.tenpay.com", "https://bisheng.tenpay.com/strategy_beta", "http://203.0.113.20", "http://203.0.113.21", "沪深诊股", "DOMAIN_TENPAY"},
            {"https://aics.tenpay.com", "https://aics.tenpay.com", "https://ai.tenpay.com", "https://ai.tenpay.com", "智能助手", "DOMAIN_ASSISTANT"},
            //港股交易
            {"https://proxy.finance.qq.com", "https://staging-gateway.example", "https://qa-gateway.example", "https://sandbox-gateway.example", "港股交易", "DOMAIN_JIAOYI_HK_PORTFOLIO"},
            //交易
            {"https://wzq.tenpay.com", "https://wzq.tenpay.com", "https://wzq.tenpay.com", "https://wzq.tenpay.com", "交易", "DOMAIN_JIAOYI_OTHER"},
            //SNP
            {"https://snp.tenpay.com", "https://snp.tenpay.com", "https://qa-analytics.example", "https://sandbox-analytics.example", "snp", "DOMAIN_SNP"},
            //QT
            {"https://sqt.gtimg.cn", "https://sqt.gtimg.cn", "https://qa-gateway.example/sqt", "https://qa-gateway.example/sqt", "QT", "DOMAIN_QT"},
            {"https://bisheng.tenpay.com", "https://bisheng.tenpay.com/strategy_beta", "http://203.0.113.21", "http://203.0.113.21", "", "DOMAIN_BISHENG"},
            //选股
            {"https://proxy.finance.qq.com", "https://proxy.finance.qq.com", "http://10.123.18.48", "http://10.123.18.48", "xuangu", "DOMAIN_XUANGU"},
            //日志上报域名
            {"https://proxy.finance.qq.com/arenyuanv", "https://proxy.finance.qq.com/arenyuanv", "https://qa-gateway.example/ifzqgtimg", "https://sandbox-gateway.example/ifzqgtimg", "日志上传", "DOMAIN_RIZHI_SHANGBAO"},
            //沪港通持仓
            {"https://proxy.finance.qq.com/ifzqfinance", "https://staging-gateway.example/ifzqfinance", "https://qa-gateway.example/ifzqfinance", "https://sandbox-gateway.example/ifzqfinance", "沪港通持仓", "DOMAIN_HGT_CHICANG"},
            //基金
            {"https://zxg.txfund.com/xj", "https://zxg.txfund.com/xj", "http://203.0.113.21", "http://203.0.113.21", "", "DOMAIN_SETTING_JIJIN"},
            //云端同步设置后台
            {"https://proxy.finance.qq.com", "https://staging-gateway.example", "https://sandbox-gateway.example", "https://sandbox-gateway.example", "云端设置同步", "DOMAIN_SETTING_SYNC"},
            {"https://proxy.finance.qq.com", "https://staging-gateway.example", "https://qa-gateway.example", "https://sandbox-gateway.example", "自选股后台", "DOMAIN_HANGQING_CGI_PORTFOLIO"},
    };

    /**
     * Static helper that extracts only the host from a full address string, such as a value
     * returned by the getters below. It does not consult the table or the environment.
     */
    public static String getSrcDomain(String domain) {
        // A null argument fails the instanceof test, so this branch is how null input yields null.
        if (!(domain instanceof String)) {
            return null;
        }

        // Strings shorter than seven characters return null without being parsed.
        if (domain.length() < 7) {
            return null;
        }

        // Android's Uri.getHost returns the host without scheme, port or path, and returns null
        // when the string has no authority part, for example a bare host name without a scheme.
        return Uri.parse(domain).getHost();
    }

    /**
     * Returns the table field itself rather than a copy, so any cell a caller changes also changes
     * what every later getter lookup returns.
     */
    public String[][] getDomainList() {
        return mDomainList;
    }

    /**
     * Reports the raw number last set, including values outside 0..3.
     */
    public int getCurrentEnvironment() {
        return mEnvironmentType;
    }

    /**
     * No range check is made; an out-of-range value makes all four isXxxEnvironment checks false,
     * and the getters then fall back to their store values.
     */
    public void setCurrentEnvironment(int environmentType) {
        mEnvironmentType = environmentType;
    }

    /**
     * Scans the rows in order and returns the cell chosen by the current environment from the row
     * whose last cell equals the key. It returns null when no row matches. Example: with the
     * environment set to 2 and the key DOMAIN_QT, the QT row matches and its column 2 is returned.
     */
    private String getDescDomain(String srcDomain) {
        String descDomain = null;
        // Returning here for a null key also skips the debug log below.
        if (srcDomain == null) {
            return null;
        }
        // Reading row 0 here means an empty table would throw an index exception before the loop
        // starts.
        int rowCount = mDomainList.length, columnCount = mDomainList[0].length;
        for (int m = 0; m < rowCount; ++m) {
            // The key is taken from each row's own last index, so matching stays correct even if a
            // row gains extra columns before the key.
            if (srcDomain.equals(mDomainList[m][mDomainList[m].length - 1])) {
                // The checks run in the order pre-store, test, dev, with store as the final else.
                // Store therefore covers both 0 and every unknown number.
                if (isPreStoreEnvironment()) {
                    descDomain = mDomainList[m][1];
                } else if (isTestEnvironment()) {
                    descDomain = mDomainList[m][2];
                } else if (isDevEnvironment()) {
                    descDomain = mDomainList[m][3];
                } else {
                    // Column 0 holds the store address and is the default for 0 and any
                    // out-of-range environment.
                    descDomain = mDomainList[m][0];
                }
                // Stops at the first match. Keys are unique in the current table, but if a
                // duplicate key were added, the later row would never be returned.
                break;
            }
        }

        // Logs each lookup, including misses, which log a null address.
        QLog.d(TAG, "域名管理 hostKey = " + srcDomain + " descHost = " + descDomain);
        return descDomain;
    }

    /**
     * Reports true for a non-empty URL that contains the given path fragment anywhere, not only as
     * a prefix. Null or empty input gives false.
     */
    private boolean isInWhitelistDomain(String url) {
        if (url == null || url.length() <= 0) {
            return false;
        }
        return url.contains("stockapp/apk/index.php");
    }

    /**
     * The four isXxxEnvironment checks are mutually exclusive, and none of them is true for values
     * outside 0..3.
     */
    public boolean isDevEnvironment() {
        return 3 == mEnvironmentType;
    }

    public boolean isTestEnvironment() {
        return 2 == mEnvironmentType;
    }

    /**
     * Only an exact 0 counts here, even though getDescDomain also serves store addresses for
     * unknown values.
     */
    public boolean isStoreEnvironment() {
        return mEnvironmentType == 0;
    }

    public boolean isPreStoreEnvironment() {
        return 1 == mEnvironmentType;
    }

    /**
     * Each table-backed getter below is a one-line lookup. Its result depends on the row with the
     * matching key and on the environment at the time of the call, and it is null only if that key
     * has no row.
     */
    public String getZiXuanServer() {
        return getDescDomain(DOMAIN_ZIXUAN);
    }

    public String getHangqingServer() {
        return getDescDomain(DOMAIN_HANGQING);
    }

    public String getHGTChiCangServer() {
        return getDescDomain(DOMAIN_HGT_CHICANG);
    }

    public String getSmartBoxServer() {
        return getDescDomain(DOMAIN_SMARTBOX);
    }

    public String getRemoteServer() {
        return getDescDomain(DOMAIN_REMOTE_CONTROL);
    }

    public String getSHYServer() {
        return getDescDomain(DOMAIN_SHY);
    }

    public String getProxyServer() {
        return getDescDomain(DOMAIN_PROXY_COMMON);
    }

    public String getMessageServer() {
        return getDescDomain(DOMAIN_TIPS);
    }

    public String getStockMomentsServer() {
        return getDescDomain(DOMAIN_GUPIAOQUAN);
    }

    /**
     * The push rows use ws addresses, and their store and pre-store columns are identical, so
     * switching between those two environments does not change these results.
     */
    public String getDomainPushHangqingLevel1Server() {
        return getDescDomain(DOMAIN_PUSH_HANGQING_LEVEL1);
    }

    public String getDomainPushHangqingLevel2Server() {
        return getDescDomain(DOMAIN_PUSH_HANGQING_LEVEL2);
    }

    public String getDomainPeasyPushHangqingServer() {
        return getDescDomain(DOMAIN_PEASY_PUSH);
    }

    public String getLevel2DataServer() {
        return getDescDomain(DOMAIN_HANGQING_LV2);
    }

    public String getHSLevel2DataServer() {
        return getDescDomain(DOMAIN_HANGQING_HS_LV2);
    }

    public String getHuoDongServer() {
        return getDescDomain(DOMAIN_HUODONG);
    }

    public String getStockShowServer() {
        return getDescDomain(DOMAIN_GUPIAO_HANGQINQ);
    }

    public String getHSTradeServer() {
        return getDescDomain(DOMAIN_JIAOYI_HS);
    }

    /**
     * This row's store and pre-store columns are the same; only test and dev point elsewhere.
     */
    public String getHKTradeServer() {
        return getDescDomain(DOMAIN_JIAOYI_HK);
    }

    public String getHKTradePortfolioServer() {
        return getDescDomain(DOMAIN_JIAOYI_HK_PORTFOLIO);
    }

    public String getTradeServer() {
        return getDescDomain(DOMAIN_JIAOYI_OTHER);
    }

    public String getSNPServer() {
        return getDescDomain(DOMAIN_SNP);
    }

    /**
     * The table row used here holds the same four addresses that getHttpSaoleiDomain and
     * getJgccServer return literally, but editing the row changes only this getter.
     */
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
     * The getters from here on choose a literal per environment instead of reading the table.
     * Changing an address therefore means editing the if-chain, and editing a table row has no
     * effect here.
     */
    public String getHttpTradeDomain() {
        if (2 == mEnvironmentType) {
            return "https://qa-portal.example";
        } else if (1 == mEnvironmentType) {
            return "https://wzq.tenpay.com";
        } else if (3 == mEnvironmentType) {
            return "http://wzq.tenpay.com";
        } else if (0 == mEnvironmentType) {
            return "https://wzq.tenpay.com";
        }
        // Reached only for environment numbers outside 0..3; it returns the same value as store.
        return "https://wzq.tenpay.com";
    }

    public String getHttpPersonDomain() {
        if (2 == mEnvironmentType) {
            return "https://qa-portal.example";
        } else if (1 == mEnvironmentType) {
            return "https://wzq.tenpay.com";
        } else if (3 == mEnvironmentType) {
            return "http://wzq.tenpay.com";
        } else if (0 == mEnvironmentType) {
            return "https://wzq.tenpay.com";
        }
        return "https://wzq.tenpay.com";
    }

    /**
     * Test, pre-store and store all return the same address here; only dev (3) differs.
     */
    public String getHttpYunyingDomain() {
        if (2 == mEnvironmentType) {
            return "https://wzq.tenpay.com";
        } else if (1 == mEnvironmentType) {
            return "https://wzq.tenpay.com";
        } else if (3 == mEnvironmentType) {
            return "https://sandbox-portal.example";
        } else if (0 == mEnvironmentType) {
            return "https://wzq.tenpay.com";
        }
        return "https://wzq.tenpay.com";
    }

    /**
     * Test and dev share one address here, and pre-store and store share the other.
     */
    public String getRecommendDomain() {
        if (2 == mEnvironmentType) {
            return "https://sandbox-portal.example";
        } else if (1 == mEnvironmentType) {
            return "https://wzq.tenpay.com";
        } else if (3 == mEnvironmentType) {
            return "https://sandbox-portal.example";
        } else if (0 == mEnvironmentType) {
            return "https://wzq.tenpay.com";
        }
        return "https://wzq.tenpay.com";
    }

    /**
     * Uses the current environment; the overload below lets a caller query any environment without
     * changing shared state.
     */
    public String getTaskDomain() {
        return getTaskDomain(mEnvironmentType);
    }

    /**
     * The parameter is used in place of mEnvironmentType, so the result depends only on the number
     * passed in.
     */
    public String getTaskDomain(int environmentType) {

        if (2 == environmentType) {
            return "https://qa-portal.example";
        } else if (1 == environmentType) {
            return "https://wzq.tenpay.com";
        } else if (3 == environmentType) {
            return "https://sandbox-portal.example";
        } else if (0 == environmentType) {
            return "https://wzq.tenpay.com";
        }
        return "https://wzq.tenpay.com";
    }

    public String getRiZhiShangBaoDomain() {
        return getDescDomain(DOMAIN_RIZHI_SHANGBAO);
    }

    /**
     * The check order starts at dev, but the branches are exclusive, so the order does not change
     * the result.
     */
    public String getHttpSaoleiDomain() {
        if (3 == mEnvironmentType) {
            return "http://203.0.113.21";
        } else if (2 == mEnvironmentType) {
            return "http://203.0.113.20";
        } else if (1 == mEnvironmentType) {
            return "https://bisheng.tenpay.com/strategy_beta";
        } else if (0 == mEnvironmentType) {
            return "https://bisheng.tenpay.com";
        }
        return "https://bisheng.tenpay.com";
    }

    /**
     * Only test (2) gets a different address; dev, pre-store, store and unknown values all get the
     * store address.
     */
    public String getSettingJijinServer() {
        if (2 == mEnvironmentType) {
            return "http://203.0.113.21";
        }else{
            return "https://zxg.txfund.com/xj";
        }
    }

    /**
     * Returns the same per-environment values as getHttpSaoleiDomain, with each address written
     * separately in both methods.
     */
    public String getJgccServer() {
        if (3 == mEnvironmentType) {
            return "http://203.0.113.21";
        } else if (2 == mEnvironmentType) {
            return "http://203.0.113.20";
        } else if (1 == mEnvironmentType) {
            return "https://bisheng.tenpay.com/strategy_beta";
        } else if (0 == mEnvironmentType) {
            return "https://bisheng.tenpay.com";
        }
        return "https://bisheng.tenpay.com";
    }

    /**
     * Turns the environment number into a label. Example: 1 yields "beta", and any number outside
     * 0..3 yields the same label as store.
     */
    public String getHippyMapEnvironment() {
        if (2 == mEnvironmentType) {
            return "test";
        } else if (3 == mEnvironmentType) {
            return "dev";
        } else if (1 == mEnvironmentType) {
            return "beta";
        } else if (0 == mEnvironmentType) {
            return "prod";
        }
        // Fallback for out-of-range environment numbers.
        return "prod";
    }

    /**
     * Resolves through the public key constant, whose value matches the cloud-setting-sync row.
     */
    public String getSettingSyncServer() {
        return getDescDomain(DOMAIN_SETTIING_SYNC);
    }
    /**
     * Table-backed like the getters above, using the portfolio key constant.
     */
    public String getPortfolioCgiServer(){return getDescDomain(DOMAIN_PORTFOLIO);}


    /**
     * These last getters return a fixed address whatever the environment.
     */
    public String getHippyMapServer() {
        return "https://wzq.tenpay.com";
    }

    public String getTencentBJDomain() {
        return "https://tencent-stock.com";
    }

    /**
     * The argument is ignored; every environment gets the same address.
     */
    public String getVToolsDomain(int enviromentType) {
        return "https://wzq.gtimg.com";
    }
}
