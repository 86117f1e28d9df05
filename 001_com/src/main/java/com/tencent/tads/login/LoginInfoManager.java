package com.tencent.tads.login;

import com.tencent.adcore.service.AdCoreStore;

/**
 * QQ sign-in state handed to the ad SDK by the app; the open id goes with every ad request.
 */
public class LoginInfoManager {

	private static final LoginInfoManager INSTANCE = new LoginInfoManager();
	private String qqAccessToken;

	private LoginInfoManager() {
	}

	public static LoginInfoManager getInstance() {
		return INSTANCE;
	}

	public synchronized void updateQQ(String openId, String accessToken) {
		AdCoreStore.getInstance().setQqOpenid(openId);
		this.qqAccessToken = accessToken;
	}
}
