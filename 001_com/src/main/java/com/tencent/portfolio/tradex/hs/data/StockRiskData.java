package com.tencent.portfolio.tradex.hs.data;

public class StockRiskData {
	/**
	 * The type is a string code: "1" risk, "2" assessment, "3" close the popup.
	 */
	public String mType;//返回类型。1;风险信息" 2;评测信息 3: 关闭弹窗提示
	public String mUserRisk;//用户风险等级
	public String mNotice;//提示信息
	public String mAdequacyCode;//适当性类型
	public String mAdequacyMsg;//适当性匹配提示信息
}
