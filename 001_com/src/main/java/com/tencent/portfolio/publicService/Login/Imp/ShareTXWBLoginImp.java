/*
 * Implements the share login contract by reading login state, UIN, cookie and open id from the
 * ShareTXWBUserInfo singleton, so every instance reports the same stored user. login dispatches on
 * the loginView code. 261 opens the login guide screen through the activity helper. 262 starts
 * that screen as a new task with 261 in its bundle. 263 asks QQLoginManager to refresh the user
 * key and info. Listener registration goes straight to the singleton.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.login.ui.WXQQLoginGuideActivity;
import com.tencent.portfolio.publicService.Login.Interface.ShareQQLogin;

/**
 * 登录接口实现类
 */
public class ShareTXWBLoginImp extends ShareQQLogin {

	/* (non-Javadoc)
	 * @see com.tencent.portfolio.publicService.Login.Interface.ShareQQLogin#isLogin()
	 */
	@Override
	public boolean isLogin() {
		return ShareTXWBUserInfo.INSTANCE.isLogin();
	}

	@Override
	public String getUserUIN() {
		return ShareTXWBUserInfo.INSTANCE.getUserUIN();
	}

	@Override
	public String getCookie() {
		return ShareTXWBUserInfo.INSTANCE.getCookie();
	}

	@Override
	public String getOpenId() {
		return ShareTXWBUserInfo.INSTANCE.getOpenId();
	}
	
	/**
	 * Synchronized, so calls on one instance run one at a time; the result is always 0, and any
	 * other code matches no case and does nothing.
	 */
	@Override
	public synchronized int login(Context context,int loginView) {
		switch(loginView) {
		case 261:
			this.startLoginActivity(context, loginView);
			break;
		case 262:
		{
			// A null context skips the launch; FLAG_ACTIVITY_NEW_TASK lets the start work from a
			// context that is not an activity.
			if (context != null) {
				Intent itent = new Intent(context, WXQQLoginGuideActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("loginview",261);
				itent.putExtras(bundle);

				itent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(itent);
			}
		}
		break;
		case 263:
			QQLoginManager.getInstance().refreshUserKeyAndInfo();
			break;
		}
		return 0;
	}

	@Override
	public boolean addStateListener(ShareQQLoginStateListener listener) {
		return ShareTXWBUserInfo.INSTANCE.addOnShareLoginStateChangedListener(listener);
	}

	@Override
	public boolean removeStateListener(ShareQQLoginStateListener listener) {
		return ShareTXWBUserInfo.INSTANCE.removeOnShareLoginStateChangedListener(listener);
	}
	
	/*跳转登录页*/
	private void startLoginActivity(Context ctx,int loginView) {
		Bundle bundle = new Bundle();
		bundle.putInt("loginview", loginView);
		// The cast means code 261 needs an Activity context; 104 and 110 are passed to the helper
		// as given.
		TPActivityHelper.showActivity((Activity)ctx, WXQQLoginGuideActivity.class, bundle,
				104, 110);
	}
}
