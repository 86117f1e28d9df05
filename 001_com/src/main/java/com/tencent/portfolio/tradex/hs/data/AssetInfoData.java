package com.tencent.portfolio.tradex.hs.data;

/**
 * 获取资产信息回包
 */
public class AssetInfoData {
	/**
	 * Success is the literal "0000", so compare as a string; "0" is not success.
	 */
	public String	code;//错误码：0000为查询成功。非0为查询失败。
	public String	msg;//消息：查询失败的错误描述（没有查询到时返回的msg为“获取资金信息错误，用户资金信息不存在”）
	public String	available;//可用资金
	public String	frzAmt;//冻结金额
	public String	drawAmt;//可提现金额
	public String	currency;//货币类型：0为人民币，1为美元。
	/**
	 * Balance should equal available plus outstanding, e.g. 100 + 20 = 120.
	 */
	public String	balanct;//资产余额（可用资金+在途资金总和）
	public String	outstanding;//在途资金
	public String 	assertVal;//总市值（含货币资金）
	public String	holdVal;//持仓市值
	public String	accout;//账号
	public String 	assessCode;//风险测评结果代码(1-保守型,2-谨慎型,3-稳健型,4-进取型),若未评测则不显示
	public String 	assessMsg;//风险测评结果文字显示（若未评测则不显示）
}
