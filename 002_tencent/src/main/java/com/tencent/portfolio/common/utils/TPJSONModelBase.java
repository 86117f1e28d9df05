package com.tencent.portfolio.common.utils;

import com.google.gson.annotations.SerializedName;

/**
 * JSON 格式定义
 *
 */

public class TPJSONModelBase  {
	/**
	 *     code：0为正确返回
	 */
	@SerializedName("code")
	public int mCode = -1;
	
	/**
	 * msg: “出错详细信息”
	 */
	@SerializedName("msg")
	public String mMsg = "";
}
