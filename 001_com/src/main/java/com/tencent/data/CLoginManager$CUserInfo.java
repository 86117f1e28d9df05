/*
 * Serializable uin and cookie pair with getters only, read back from file by CLoginManager.
 */
package com.tencent.data;

import java.io.Serializable;

public class CLoginManager$CUserInfo implements Serializable {
	static final long serialVersionUID = -9072701187805339358L;
	
	private String uin = "";
	private String uCookie = "";
	public String getUin()
	{
		return uin;
	}
	public String getuCookie()
	{
		return uCookie ;
	}
}
