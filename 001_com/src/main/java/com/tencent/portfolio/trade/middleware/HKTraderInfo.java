package com.tencent.portfolio.trade.middleware;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 港股交易
 */
public class HKTraderInfo implements Serializable {
    private static final long serialVersionUID = 1678025568;

    public static final int FUNC_BUY_SAIL = 1 << 30;//买卖
    public static final int FUNC_TODAY_DEPUTES = 1 << 29;//当日委托
    public static final int FUNC_HISTORY_RECORDS = 1 << 28; //历史成交
    /**
     * 1 << 31 sets the sign bit, so this flag is negative as an int; test with (mOpenFunctions &
     * FUNC_ACCOUNT_REVIEW) != 0, not with a greater-than-zero check.
     */
    public static final int FUNC_ACCOUNT_REVIEW = 1 << 31; //账户检查

    /**
     * Tip entry; its fields default to empty strings and hidden, so an unfilled tip shows nothing.
     */
    public static class TipInfo implements Serializable {
        private static final long serialVersionUID = 4774534947998158929L;
        public boolean mIsShowHKTips = false;//是否显示港美股提示
        public String mHKTipsName = "";//港美股 提示 左侧标题
        public String mHKTipsUrl = "";//港美股 提示 右侧网址
        public String mHKTipsUrlTitle = "";//港美股 提示 链接标题
    }

    public String mTraderID;//证券商ID
    public String mTraderName;//证券商名称
    public String mTraderBossType = "";//证券商类型，固定用户证券商特殊操作处理
    public String mLogoUrl;//证券商logo地址
    public String mTradeBigLogoUrl;//证券商大logo地址
    public int mTraderVersion = 0;//证券商的版本号
    public int mPlugType = 0;//插件类型（1、jar包，2、网页）
    public String mPlugJarMd5 = "";//插件包的md5(只有插件类型是jar包才有此字段
    public String mPlugLocalPath;//插件包相对于sdcard目录
    public String mLoginUrl;//证券商登录地址
    public String mTradeUrl;//证券商交易页地址
    public String mDownloadUrl;// 下载交易客户端地址
    public boolean isH5Trade = false;//是否是H5交易类型
    public String mOfflineMsg;//证券商离线提示信息
    public String mDisclaimerUrl = "";//证券商免责声明地址
    /**
     * Defaults accept any non-empty string until the trader supplies its own rules.
     */
    public String mAccountStrRules = "^.+$";//证券商账户字符串规则
    public String mPasswordStrRules = "^.+$";//证券商密码字符串规则
    public String mAccountTips = "";//证券商账户规则提示
    public String mPasswordTips = "";//证券商密码规则提示
    public String mAccountHint = "";//输入提示
    public String mPasswordHint = "";//密码输入提示
    public String mOfflineTitle;//插件下线提示标题
    public String mOfflineTarget;//(被下线插件名(如交易2.0-ALL))
    public String mOfflineTargetUrl;//下线插件链接(如交易2.0-ALL下载地址)
    public String mTradeBackgroundColor;//未登录时点击交易的背景色（如888888）
    public String mTradeLogoNormal;//未登录时点击交易的背景色（普通色值7f9e93）
    public String mTradeSmallLogoUrl;
    public int mReqUIVersion;//交易UI版本
    public ArrayList<TipInfo> hkTipsList = new ArrayList<>(); //港美股 提示列表
    /**
     * Bit set built from the FUNC_ flags above; 0 means no function is open.
     */
    public int mOpenFunctions = 0;//功能映射：参见以上FUNC_
    public boolean mSupportMultipleAccountFunc = false;//是否支持多账户
    public boolean mSupportModifyPasswordFunc = false;//是否支持修改密码
    public int mQueryHistoryWay = 0;//查询历史记录接口的查询方式（0为按指定年月/1为按指定日期跨度...6）
    public int mDateInterval = 0; //有些证券商支持自定义的日期间隔
    public int mLongestDate = 0; //有些证券商支持自定义的最多允许日期间隔
    public boolean mShowNewCancelDialog = false; //是否显示新的撤单对话框

}
