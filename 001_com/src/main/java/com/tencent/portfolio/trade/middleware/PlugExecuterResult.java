/*
 * Carries one command's outcome to a PlugExcuterCallback. mCmd names the command by its CMD_ id,
 * and mErrCode and mErrMsg report failure. mReqResult holds the data, whose type depends on the
 * command.
 */
package com.tencent.portfolio.trade.middleware;

/**
 * 中间访问件应该返回的数据结构
 */
public class PlugExecuterResult {
    public static final int CMD_00_UNKNOWN = 0;
    public static final int CMD_01_LOGIN = 1;
    public static final int CMD_02_LOGOUT = 2;
    public static final int CMD_03_ACCOUNT_REVIEW = 3;
    public static final int CMD_04_BUY = 4;
    public static final int CMD_05_SALE = 5;
    public static final int CMD_06_BUY_CONFIRM = 6;
    public static final int CMD_07_SALE_CONFIRM = 7;
    public static final int CMD_08_QUERY_ORDERS = 8;//查询当日委托
    public static final int CMD_09_UPDATE_ORDER = 9;//修改委托订单
    public static final int CMD_10_CANCEL_ORDER = 10;//执行撤单
    public static final int CMD_11_QUERY_HISTORY = 11;//历史记录
    public static final int CMD_12_CHANGE_BUY = 12;//修改买入单
    public static final int CMD_13_CHANGE_SALE = 13;//修改卖出单
    public static final int CMD_14_CHANGE_BUY_CONFIRM = 14;//修改买入确认
    public static final int CMD_15_CHANGE_SALE_CONFIRM = 15;//修改卖出确认
    public static final int CMD_16_GET_ACCOUNT_INFO = 16;//查询指定账户信息及持股
    public static final int CMD_17_GET_ORDER_DETAIL = 17;//查询指定委托单详情
    public static final int CMD_18_GET_DEFAULT_ACCOUNT_STOCKS = 18;//查询默认账户的持股信息
    public static final int CMD_19_CANCEL_ORDER_CONFIRM = 19;//撤单确认

    public static final int CMD_20_MODIFY_PASSWORD = 20;//修改密码

    /**
     * 10000 lies far above the single command ids 0 to 20, so it cannot collide with them.
     */
    public static final int CMD_ALL_COMMAND = 10000;//所有指令

    /**
     * Codes are strings, so callers compare them with equals rather than ==.
     */
    public static final String RESULT_SUCCESS = "0";//成功，无错误
    public static final String RESULT_CONNECTION_ERROR = "-2";//网络连接错误
    public static final String RESULT_LOST_LOGIN_TOKEN = "-1";//登录态（token）丢失
    //1000以上的为具体证券商定义的错误
    //不定义的错误，用网络传递回来的错误字符串表示
    public Object mReqResult;
    public int mCmd = CMD_00_UNKNOWN;//对应的指令id
    /**
     * Defaults to success, so a result whose code is never set reads as successful.
     */
    public String mErrCode = RESULT_SUCCESS;
    public String mErrMsg = "";//错误信息、错误提示

}
