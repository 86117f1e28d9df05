package com.tencent.portfolio.tradex.hs.data;

/**
 * 转账记录查询的data
 *
 */
public class TransferMoneyRecordData {
	/**
	 * The status is a raw code string.
	 */
	public String mStatus;//返回码
	public String mTranDate;//银行委托日期
	public String mBankId;//银行ID
	public String mCurrency;//币种
	public String mBizCode;//压缩意义字段
	public String mAmount;//压缩意义字段
	public String mTranTime;//委托时间
	public String mSerialNo;//银行返回序列号
	
}
