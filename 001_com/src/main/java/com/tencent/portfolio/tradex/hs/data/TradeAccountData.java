package com.tencent.portfolio.tradex.hs.data;

/**
 * 华山交易创建账号回包（登录后）
 */
public class TradeAccountData {
	public String market;//市场
	public String account;//股东账号
	public String code;//错误码，0000表示成功
	public String msg;//异常信息
	public String status;//返回状态
	public String data;//可用数据余额
	public String name;//姓名
	/**
	 * A code below 100 means a service error; otherwise 0 is failed, 1 is opened and 2 is not
	 * opened.
	 */
	public String trdStatus;//业务状态小于100视为服务异常.0开户失败 1已开户 2未开户
}
