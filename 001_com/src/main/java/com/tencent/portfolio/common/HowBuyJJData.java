/*
 * Serializable cache record for fund codes: the version sent with update requests and the raw code
 * string, which is null until loaded.
 */
package com.tencent.portfolio.common;

import java.io.Serializable;

public class HowBuyJJData implements Serializable
{
	private static final long serialVersionUID = 1;

	public String mVersion = "";
	public String mHowBuyJJCodes = null; //基金代码

	public HowBuyJJData()
	{
	}

	@Override
	public String toString()
	{
		String ret = "mVersion: " + mVersion + ";";
		ret += "mHowBuyJJCodes：" + mHowBuyJJCodes;
		return ret;
	}
}
