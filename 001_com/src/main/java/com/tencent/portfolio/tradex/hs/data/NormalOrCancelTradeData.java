package com.tencent.portfolio.tradex.hs.data;

//买入和卖出交易的结果
public class NormalOrCancelTradeData {

	/**
	 * An int code, unlike the string codes in other response classes.
	 */
	public int code;//返回码
	public String orderId;//委托编号
	public String symbol;//股票代码
	public String market;//市场名称
	public String dealType;//交易类别
	public String price;//价格
	public String number;//转入六位数字证券代码
	public String qsId;//转入指定券商编号
	public String currency;//币种
	public String session;//连接标识
	public String userId;//用户ID
	public String userType;//用户类型
	public String msg;//返回信息
}
