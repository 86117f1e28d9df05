/*
 * Holds the string constants used when handling trade responses: the three trade authorization
 * modes, the error codes returned by the server, and the message shown for each code. Codes are
 * strings and not numbers, so they must be compared with equals, for example against "0" for
 * success. Each of the codes "-100", "-103" and "-106" has a matching message constant declared
 * right after it.
 */
package com.tencent.portfolio.trade.common.data;

/**
 * 股票交易相关于接口返回常量
 * m_sErrCode返回数据码相关常量
 *
 * <table>
 * <th>
 * <tr><td>常量</td><td>对应错误码</td><td>解释</td></tr>
 * </th>
 * <tbody>
 * <tr><td>PUBLIC_ERRCODE_SUCCESS</td><td>"0"</td><td>操作成功</td></tr>
 * <tr><td>EPUBLIC_ERRCODE_EXCPTION</td><td>"-100"</td><td>代码运行异常</td></tr>
 * <tr><td>LOGIN_STATUS_OUT_OF_DATE</td><td>"-103"</td><td>登录信息过期或序列数不对</td></tr>
 * <tr><td>LOGIN_NEED_MODIFY_PASSWORD_CODE</td><td>"-106"</td><td>首次登录默认密码，需要修改</td></tr>
 * </tbody>
 * </table>
 */
public class HKTradeCommonConstantData {
    /** 交易类型-每笔都鉴权 */
    public static final String TRADE_AUTH_TYPE_ALWAYS = "ALWAYS";

    /** 交易类型-不用鉴权 */
    public static final String TRADE_AUTH_TYPE_NO = "NO";

    /** 交易类型-单次鉴权 */
    public static final String TRADE_AUTH_TYPE_ONCE = "ONCE";

    /** 接口返回成功码 */
    public static final String PUBLIC_ERRCODE_SUCCESS = "0";


    /** 未知错误 */
    public static final String EPUBLIC_ERRCODE_UNKOWN = "未知错误";

    /** 接口返回代码异常 */
    public static final String EPUBLIC_ERRCODE_EXCPTION = "-100";
    /**
     * Message paired with the "-100" code; it ends with a colon, so any detail text goes after it.
     */
    public static final String EPUBLIC_ERRMSG_EXCEPTION_MSG = "解析中间层数据异常:";

    /** 登录状态过期错误码 */
    public static final String LOGIN_STATUS_OUT_OF_DATE = "-103";
    /**
     * Message paired with the "-103" code, which covers both an expired login and a wrong security
     * sequence number.
     */
    public static final String LOGIN_STATUS_OUT_OF_MESSAGE = "登录信息过期或安全序列数错误";

    /** 登录默认密码需要修改错误码 */
    public static final String LOGIN_NEED_MODIFY_PASSWORD_CODE = "-106";
    /**
     * Message paired with the "-106" code, used when the account still has its default password.
     */
    public static final String LOGIN_NEED_MODIFY_PASSWORD_MESSAGE = "首次登录应该修改密码";

    /** 登录错误码无法识别时的提示信息 */
    public static final String PUBLIC_MSG_LOGIN_ERRCODE_UNKONWN = "登录错误请重试";

    /** 修改登录密码提示信息 */
    public static final String MODIFY_PASSWORD_SUCCESS_MSG = "修改密码成功";

    /** 提交订单提示信息 */
    public static final String ORDER_TRADE_SUCCESS_MSG = "委托订单已提交";

    /** 取消订单请求已提交 */
    public static final String ORDER_CANCEL_SUCCESS_MSG = "取消订单请求已提交，请稍后查询";

    /** 修改订单请求已提交 */
    public static final String ORDER_AMEND_SUCCESS_MSG = "更改订单请求已提交，请稍后查询";
}
