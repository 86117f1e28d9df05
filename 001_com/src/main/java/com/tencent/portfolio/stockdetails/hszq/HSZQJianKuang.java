/*
 * Holds a bond's brief fields as strings, filled by HSZQJiankuangRequest.
 */
package com.tencent.portfolio.stockdetails.hszq;

public class HSZQJianKuang
{
	public String code;
	public String fullName;
	public String shortName;
	public String market;
	public String type;
	public String timeLimit;
}
