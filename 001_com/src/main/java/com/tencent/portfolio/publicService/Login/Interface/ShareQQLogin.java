package com.tencent.portfolio.publicService.Login.Interface;

import android.content.Context;

public abstract  class ShareQQLogin {

	public abstract boolean isLogin();
	public abstract String getUserUIN();
	public abstract String getCookie();
	/**
	 * Not abstract: the default does nothing and returns 0.
	 */
	public int login(Context context,int loginView) {
		return 0;
	}
	/**
	 * The open id of the signed-in account; the QQ share sign-in holds none, so the default is null.
	 */
	public String getOpenId() {
		return null;
	}
	public abstract boolean addStateListener(ShareQQLogin.ShareQQLoginStateListener listener);
    public abstract boolean removeStateListener(ShareQQLogin.ShareQQLoginStateListener listener);
	
	public interface ShareQQLoginStateListener{
		public abstract void onLoginStatusChanged(int loginStatus);
	}
}
