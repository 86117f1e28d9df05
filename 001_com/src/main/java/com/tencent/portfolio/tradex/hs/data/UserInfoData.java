package com.tencent.portfolio.tradex.hs.data;

public class UserInfoData {
	public int	code;//返回码
	public String	msg;//结果描述
	public String	idCode;//用户ID
	public String	idType;//证件类型
	public String	idName;//姓名
	/**
	 * Sex is a string code: "0" for male, "1" for female.
	 */
	public String	sex;//性别：0： 男；1：女
	public String	idAddr;//通讯地址
	public String	zipCode;//邮编
	public String	idExpDate;//有效期
	public String	idZipCode;//证件地址原政编码
	public String	email;//电子邮箱
	public String	mTel;//用户手机号
	public String	eduation;//学历：1-博士7-硕士8-学士9-专科
	public String	birthday;//出生日期
	public String	address;//住址
	/**
	 * Status codes such as "0301" keep their leading zeros, so compare them as strings.
	 */
	public String	status;//状态：0301--未开户0055--开户未认证0000--已认证
}
