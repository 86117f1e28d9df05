/*
 * Forwards each login call unchanged to one ShareTXWBLoginImp per wrapper; because that class
 * reads all state from a shared singleton, separate wrappers report the same user and listeners.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import android.content.Context;

import com.tencent.portfolio.publicService.Login.Interface.ShareQQLogin;

/**
 * 统一的登录接口
 */
public class ShareTXWBLoginWrapper extends ShareQQLogin {
	
	/**
	 * Created with the wrapper and never replaced; it has no fields of its own.
	 */
	ShareTXWBLoginImp loginImp = new ShareTXWBLoginImp();

	@Override
	public boolean isLogin() {
		return loginImp.isLogin();
	}

	@Override
	public String getUserUIN() {
		return loginImp.getUserUIN();
	}

	@Override
	public String getCookie() {
		return loginImp.getCookie();
	}

	@Override
	public String getOpenId() {
		return loginImp.getOpenId();
	}

	@Override
	public int login(Context context,int loginView) {
		return loginImp.login(context,loginView);
	}

	@Override
	public boolean addStateListener(ShareQQLoginStateListener listener) {
		return loginImp.addStateListener(listener);
	}

	@Override
	public boolean removeStateListener(ShareQQLoginStateListener listener) {
		return loginImp.removeStateListener(listener);
	}

}
