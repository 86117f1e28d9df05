/*
 * Serializable holder of a user's uin and several key strings, exposed only through getters; with
 * no setters here, its values come from deserialization, as when CLoginManager reads it from a
 * file.
 */
package com.tencent.data;

import java.io.Serializable;

public class CLoginManager$CAllUserInfo implements Serializable{
	/**
	 * Must stay unchanged so objects already written to file still deserialize.
	 */
	static final long serialVersionUID = -9072701187805339319L;
	private String mUin = null;
	private String mUserSt_Key = null;
	private String mLsKey = null;
	private String mSKey = null;
	private String mOpenId = null;
	private String mOpenKey = null;
	private String mNewUserStKey = null;
	private String mVKey = null;
	
	public String getUin() {
		return mUin;
	}
	
	public String getLsKey() {
		return mLsKey;
	}

	public String getSKey() {
		return mSKey;
	}

	public String getUserSt_Key() {
		return mUserSt_Key;
	}
	public String getNewUserStKey() {
		return mNewUserStKey;
	}	
	public String getVKey() {
		return mVKey;
	}

	public String getOpenId() {
		return mOpenId;
	}

	public String getOpenKey() {
		return mOpenKey;
	}
	
	
}
