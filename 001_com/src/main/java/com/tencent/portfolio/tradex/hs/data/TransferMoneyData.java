/*
 * Transfer response with a serial number and an amount, both kept as strings.
 */
package com.tencent.portfolio.tradex.hs.data;

/**
 * 银证转账查询转账时的回包
 *
 */
public class TransferMoneyData {
	public String mSerialNo;//流水号
	public String mAmount;//转账金额
}
