/*
 * Carries login events into PortfolioUserInfo. The single instance is built eagerly, registers
 * with LoginManager and copies its current user right away. Every event goes through
 * updateUserInfo. It maps a user of type 2 to setQQUserInfo and type 6 to setWXUserInfo, and
 * treats a null user as a sign-out chosen by the current login state. Failure and error events
 * re-read LoginManager's current user instead of using event data.
 */
package com.tencent.portfolio.user;

import android.graphics.Bitmap;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.login.data.LoginManager;
import com.tencent.portfolio.login.data.LoginManager$PortfolioLoginListener;
import com.tencent.portfolio.login.data.UserInfo;
import com.tencent.portfolio.mygroups.MyGroupsDataModel;

/***
 * 检测登录用户状态信息, 登录状态变化时更新PortfolioUserInfo
 *
 */
public class PortfolioUserInfoWatcher implements LoginManager$PortfolioLoginListener {

	/**
	 * Built during class initialization, so registration and the first copy happen the first time
	 * the class is used.
	 */
	private static PortfolioUserInfoWatcher instance = new PortfolioUserInfoWatcher();

	public static  PortfolioUserInfoWatcher getInstance() {
		return instance;
	}
	
	private PortfolioUserInfoWatcher() {
		LoginManager.shared().addPortfolioLoginListener(this);
		updateUserInfo(LoginManager.shared().getPortfolioUserInfo());
		QLog.dd("mygroups","PortfolioUserInfoWatcher()");
	}
	
	
	public void updateUserInfo(UserInfo inUser) {
		if (inUser != null) {
			// Any user type other than 2 or 6 changes nothing.
			if (inUser.getUserType() == 2) {
				QLog.dd("PortfolioDataModel2","udpateUserInfo() UserInfo.USER_TYPE_QQ" + inUser.getQQUserUIN() + " " + inUser.getQQUserName());
				PortfolioUserInfo.INSTANCE.setQQUserInfo(inUser.getQQUserUIN(), inUser.getQQUserCookie(), inUser.getQQUserName());
				/*
				 *   如果有getMyWXUserName() != null表示WX用户绑定QQ情况, 需要从当前登录信息中找到
				 *   QQ用户, 绑定需要提供WX用户名称和绑定到的QQ UIN。
				 */
				if (inUser.getMyWXUserName() != null) {
					// The bound value comes from LoginManager's circle user, not from inUser, and
					// bindWXUserInfoOnQQ ignores it unless it equals the uin just stored.
					UserInfo currentWXUser =  LoginManager.shared().getCircleUserInfo();
					if (currentWXUser != null) {
						QLog.dd("PortfolioDataModel2","udpateUserInfo() user.getMyWXUserName() != null " + inUser.getMyWXUserName());
						PortfolioUserInfo.INSTANCE.bindWXUserInfoOnQQ(inUser.getMyWXUserName(), currentWXUser.getWXUserBindQQ());
					}
				}
			} else if (inUser.getUserType() == 6) {
				QLog.dd("PortfolioDataModel2","udpateUserInfo() UserInfo.USER_TYPE_WX" + inUser.getWXUserBindQQ() + " " + inUser.getWXUserName());
				PortfolioUserInfo.INSTANCE.setWXUserInfo(inUser.getWXUserOpenID(), inUser.getWXUserToken(), inUser.getWXUserName(), inUser.getWXUserBindQQ());
			}
		} else {
			/*
			 *   传入为空表示登出逻辑, 分情况处理
			 */
			int userState = PortfolioUserInfo.INSTANCE.getLoginState();
			
			if (userState == PortfolioUserInfo.STATE_QQ_LOGIN) {
				QLog.dd("PortfolioDataModel2","clear PortfolioUserInfo.STATE_QQ_LOGIN ");
				// Clearing the uin makes setQQUserInfo sync and broadcast. The bound WX fields are
				// cleared separately because setQQUserInfo does not touch them.
				PortfolioUserInfo.INSTANCE.setQQUserInfo(null, null, null);
				PortfolioUserInfo.INSTANCE.clearBindWXUserInfoOnQQ();
			} else if (userState == PortfolioUserInfo.STATE_WX_LOGIN) {
				QLog.dd("PortfolioDataModel2","clear PortfolioUserInfo.STATE_WX_LOGIN ");
				// All nulls set the state to STATE_UNLOGIN, so the bound-value check in
				// setWXUserInfo does not throw.
				PortfolioUserInfo.INSTANCE.setWXUserInfo(null, null, null, null);
			} else {
				QLog.dd("PortfolioDataModel2","PortfolioUserInfo.STATE_UNLOGIN call syncLoginState() ");
				MyGroupsDataModel.INSTANCE.syncLoginState();
			}
		}
	}

	@Override
	public void onVerifyImage(Bitmap bm) {
		
	}
	
	@Override
	public void onLoginComplete(UserInfo inUser, int inUserType) {
		updateUserInfo(inUser);
	}

	@Override
	public void onLoginFailed(int resultCode) {
		QLog.dd("mygroups","loginPortfolioWithWXFailed()");
		// Restores whatever LoginManager still holds after a failure; a null result takes the
		// sign-out path.
		updateUserInfo(LoginManager.shared().getPortfolioUserInfo());
	}

	@Override
	public void onLoginError(String inMsg) {
		QLog.dd("mygroups","loginPortfolioWithQQErroredOccur()");
		updateUserInfo(LoginManager.shared().getPortfolioUserInfo());
	}

	@Override
	public void onLogout() {
		updateUserInfo(null);
	}

}
