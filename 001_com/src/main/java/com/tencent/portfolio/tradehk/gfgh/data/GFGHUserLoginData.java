/*
 * Holds one login reply as an error object plus a list of account rows. Both start non-null, so a
 * reply with no accounts leaves an empty list.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 登陆接口的通用回退model数据～
 */
public class GFGHUserLoginData {
	//错误信息对象
	public GFGHCommonErrorData commonErrorData = new GFGHCommonErrorData();
	//返回的账户信息集合
	public List<GFGHUserLoginReturnData> loginReturnDatas = new ArrayList<GFGHUserLoginReturnData>();
	
	@Override
	public String toString() {
		return "GFGHUserLoginData [mUserLoginDataCommonErrorData="
				+ commonErrorData + ", mGFGHUserLoginReturnDatas="
				+ loginReturnDatas + "]";
	}
	
}
