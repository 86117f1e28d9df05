/*
 * Shows the user's sign-in state for four accounts and lets them log in or out of each: the
 * portfolio account, the WeChat circle login, the QQ share account and the Sina authorization.
 * onCreate registers the screen as a listener on the LoginManager singleton, and onDestroy removes
 * it. Those callbacks and every onResume call refreshViews, which redraws each row from
 * LoginManager state and from the Sina keys in the shared preferences. Tapping a row starts a
 * login or opens a confirm dialog whose positive button logs out and redraws the affected rows.
 * Each logout dialog is built on first use and reused afterwards.
 */
package com.tencent.portfolio.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.login.data.LoginManager;
import com.tencent.portfolio.login.data.LoginManager$CircleAuthListener;
import com.tencent.portfolio.login.data.LoginManager$PortfolioLoginListener;
import com.tencent.portfolio.login.data.UserInfo;
import com.tencent.portfolio.user.PortfolioUserInfo;

import java.net.URLDecoder;

/**
 * Implements both LoginManager listener interfaces, so login, logout and circle-auth results from
 * LoginManager come back here and trigger a redraw.
 */
public class LoginChooseAcvity extends TPBaseActivity implements LoginManager$CircleAuthListener, LoginManager$PortfolioLoginListener{

	private ImageView backButton;
	
	private RelativeLayout portfolioLoginRow;
	private RelativeLayout circleLoginRow;
	private RelativeLayout qqShareRow;
	private RelativeLayout sinaRow;
	private LinearLayout portfolioLoginLayout;
	private LinearLayout contentLayout;
	private LinearLayout listLayout;
	private LinearLayout qqShareLayout;
	private LinearLayout sinaLayout;
	private LinearLayout qqShareActionLayout;
	private ScrollView scrollView;
	private TextView portfolioStatusText;
	private TextView portfolioAccountText;
	private TextView portfolioActionText;
	private TextView circleStatusText;
	private TextView circleAccountText;
	private TextView circleActionText;
	private TextView qqShareTitleText;
	private TextView qqAccountText;
	private TextView qqActionText;
	private TextView sinaTitleText;
	private TextView sinaAccountText;
	private TextView sinaActionText;
	
	/**
	 * Each dialog stays null until its show method first runs, then is kept, so its button
	 * handlers are created only once.
	 */
	private Dialog portfolioLogoutDialog = null;
	private Dialog circleLogoutDialog = null;
	private Dialog qqShareLogoutDialog = null;
	private Dialog sinaLogoutDialog = null;
	
	/**
	 * Sina state is cached from the shared preferences by refreshQQShareStatus and
	 * refreshSinaStatus. Sina counts as authorized only when the URL is non-null, the expiry is
	 * non-zero and the expiry is later than currentTimeSeconds. For example, expiry 1000 with now
	 * 999 is authorized; with now 1000 it is not.
	 */
	String sinaAuthUrl = null;
	private String sinaUserName=null;
	long sinaExpireTime = 0;
	/**
	 * Seconds since the epoch, taken as System.currentTimeMillis() / 1000 at the last refresh, so
	 * it is in the same unit as sinaExpireTime.
	 */
	long currentTimeSeconds = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		QLog.de("diana","choose create"+this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_login_layout);
		
		// Listeners are added here and removed in onDestroy, so callbacks reach this screen for
		// its whole lifetime.
		LoginManager.shared().addCircleAuthListener(this);
		LoginManager.shared().addPortfolioLoginListener(this);
		// Must run before any refresh method, because each refresh method dereferences the view
		// fields that initViews fills.
		initViews();
		
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finishWithTransition();
			}
		});
		
		
		
		portfolioLoginRow = (RelativeLayout)findViewById(R.id.portfolio_login_row);
		portfolioLoginRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A missing portfolio user and a user of type 0 are both treated as logged out and
				// open the login guide; any other type offers logout. refreshPortfolioStatus shows
				// the login prompt for the same two cases.
				if (LoginManager.shared().getPortfolioUserInfo() == null ) {
					startLoginGuideActivity();
				}else if (LoginManager.shared().getPortfolioUserInfo().getUserType() == 0) {
					startLoginGuideActivity();
				}else {
					showPortfolioLogoutDialog();
				}
			}
		});
		
		circleLoginRow = (RelativeLayout)findViewById(R.id.circle_login_row);
		circleLoginRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// With no circle user, the row starts a WeChat login; otherwise it asks to log
				// out.
				if (LoginManager.shared().getCircleUserInfo() == null) {
					loginWithWeixin();
				}else {
					showCircleLogoutDialog();
				}
			}
		});
		
		qqShareRow = (RelativeLayout)findViewById(R.id.qqwb_share_row);
		qqShareRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The QQ share row offers logout only; with no QQ share user the tap does nothing.
				if (LoginManager.shared().getQQShareUserInfo() != null) {
					showQQShareLogoutDialog();
				}
			}
		});
		
		sinaRow = (RelativeLayout)findViewById(R.id.sinawb_share_row);
		sinaRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Uses the Sina fields cached at the last refresh, including the cached current
				// time. A token that expired after that refresh still opens the logout dialog
				// until the next refresh.
				if (sinaAuthUrl != null && sinaExpireTime != 0 && sinaExpireTime > currentTimeSeconds) {
					showSinaLogoutDialog(arg0);
				}
			}
		});
	}
	
	
	
	@Override
	protected void onResume() {
		QLog.de("diana","choose resume" + this);
		super.onResume();
		// Refreshes on every resume, so the rows are current after returning from the login guide
		// or any other screen.
		refreshViews();
	}



	/**
	 * Looks up all views and hides the portfolio, QQ share, QQ share action and Sina sections; the
	 * refresh methods then decide which of these to show.
	 */
	private void initViews(){
		contentLayout = (LinearLayout)findViewById(R.id.content_layout);
		scrollView = (ScrollView)findViewById(R.id.scroll_layout);
		listLayout = (LinearLayout)findViewById(R.id.loginlist_layout);
		portfolioLoginLayout = (LinearLayout)findViewById(R.id.portfolio_layout);
		portfolioLoginLayout.setVisibility(View.GONE);
		qqShareLayout = (LinearLayout)findViewById(R.id.qqwb_layout);
		qqShareLayout.setVisibility(View.GONE);
		qqShareActionLayout = (LinearLayout)findViewById(R.id.qqwb_action_layout);
		qqShareActionLayout.setVisibility(View.GONE);
		sinaLayout = (LinearLayout)findViewById(R.id.sinawb_layout);
		sinaLayout.setVisibility(View.GONE);
		portfolioStatusText = (TextView)findViewById(R.id.portfolio_login_status);
		portfolioAccountText = (TextView)findViewById(R.id.portfolio_login_account);
		portfolioActionText = (TextView)findViewById(R.id.portfolio_login_action);
		circleStatusText = (TextView)findViewById(R.id.circle_login_status);
		circleAccountText = (TextView)findViewById(R.id.circle_login_account);
		circleActionText = (TextView)findViewById(R.id.circle_login_action);
		qqShareTitleText = (TextView)findViewById(R.id.qqwb_title);
		qqAccountText = (TextView)findViewById(R.id.qqwb_account);
		qqActionText = (TextView)findViewById(R.id.qqwb_action);
		sinaTitleText = (TextView)findViewById(R.id.sinawb_title);
		sinaAccountText = (TextView)findViewById(R.id.sinawb_account);
		sinaActionText = (TextView)findViewById(R.id.sinawb_action);
	}
	
	/**
	 * Order matters. refreshCircleStatus sets portfolioLoginLayout visible when there is no circle
	 * user, which overrides a GONE set by refreshPortfolioStatus. refreshQQShareStatus and
	 * refreshSinaStatus both set qqShareLayout visibility, so the Sina refresh, which runs last,
	 * decides it.
	 */
	public void refreshViews() {
		refreshPortfolioStatus();
		refreshCircleStatus();
		refreshQQShareStatus();
		refreshSinaStatus();
	}
	
	final void showPortfolioLogoutDialog(){
		if (portfolioLogoutDialog == null) {
			portfolioLogoutDialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.popup_btn_exit)
				.setTitle(PConfiguration.sApplicationContext.getResources().getString(R.string.login_dialog_title))
				.setPositiveButton(R.string.login_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// After logout, an explicit broadcast with the logout action is
								// sent to the main activity component. The portfolio, circle and
								// QQ share rows are redrawn, because QQ share visibility depends
								// on the portfolio user type.
								LoginManager.shared().logoutPortfolio();
								
								Intent intent = new Intent();
								intent.setAction("com.tencent.portfolio.LOGOUT_INTENT_ACTION");
								intent.setClassName("com.tencent.portfolio", "com.tencent.portfolio.QQStockActivity");
								sendBroadcast(intent);
								
								refreshPortfolioStatus();
								refreshCircleStatus();
								refreshQQShareStatus();
	                            // The flag is set only after the broadcast and redraw; the Sina
	                            // row is not redrawn here.
	                            PortfolioUserInfo.INSTANCE.setIntentLogout(true);
							}
						}).setNegativeButton(R.string.common_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										/* User clicked Cancel */
									}
								}).create();
		}
		// Dialog.show can throw, for example when the window token is no longer valid. The
		// exception is printed rather than allowed to propagate.
		try {
			portfolioLogoutDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void showCircleLogoutDialog(){
		if (circleLogoutDialog == null) {
			circleLogoutDialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.popup_btn_exit)
				.setTitle(PConfiguration.sApplicationContext.getResources().getString(R.string.login_dialog_title))
				.setPositiveButton(R.string.login_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The circle user is checked again when the button is pressed,
								// because the login state may have changed since the dialog was
								// built.
								if (LoginManager.shared().getCircleUserInfo() != null){
									LoginManager.shared().logoutCircle();
									
									Intent intent = new Intent();
									intent.setAction("com.tencent.portfolio.LOGOUT_INTENT_ACTION");
									intent.setClassName("com.tencent.portfolio", "com.tencent.portfolio.QQStockActivity");
									sendBroadcast(intent);
									refreshCircleStatus();
								}
							}
						}).setNegativeButton(R.string.common_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										/* User clicked Cancel */
									}
								}).create();
		}
		TPShowDialogHelper.show(circleLogoutDialog);
	}
	
	final void showQQShareLogoutDialog(){
		if (qqShareLogoutDialog == null) {
			qqShareLogoutDialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.popup_btn_exit)
				.setTitle(PConfiguration.sApplicationContext.getResources().getString(R.string.login_dialog_title))
				.setPositiveButton(R.string.login_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// As with the circle dialog, the QQ share user is checked again at
								// confirm time; if it is gone, nothing is logged out or redrawn.
								if (LoginManager.shared().getQQShareUserInfo() != null){
									LoginManager.shared().logoutQQShare();
									refreshQQShareStatus();
								}
							}
						}).setNegativeButton(R.string.common_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										/* User clicked Cancel */
									}
								}).create();
		}
		TPShowDialogHelper.show(qqShareLogoutDialog);
	}
	
	private void showSinaLogoutDialog(final View v){
		if(sinaLogoutDialog== null){
			sinaLogoutDialog =new AlertDialog.Builder(this)
			.setIcon(R.drawable.popup_btn_exit)
			.setTitle(PConfiguration.sApplicationContext.getResources().getString(R.string.login_dialog_title))
			.setPositiveButton(R.string.login_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
				        	// CookieSyncManager.getInstance throws IllegalStateException unless
				        	// createInstance ran first, so the order matters. Any failure here is
				        	// printed and the preference cleanup below still runs.
				        	try{
					    		CookieSyncManager.createInstance(getApplicationContext());
					    		CookieSyncManager.getInstance().startSync();
		                        CookieManager.getInstance().removeSessionCookie();
					    	}catch(Exception e){
					    		e.printStackTrace();
					    	}
							// Removing the three keys makes sinaAuthUrl null on the next read, so
							// refreshSinaStatus hides the Sina row. commit writes synchronously
							// before that refresh reloads the keys.
							SharedPreferences.Editor mEditor = PConfiguration.sSharedPreferences.edit();
							mEditor.remove("sinaUrl");
							mEditor.remove("sinaExpiresIn");
							mEditor.remove("sinaName");
							mEditor.commit();
				    		refreshSinaStatus();
						}
						}).setNegativeButton(R.string.common_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										/* User clicked Cancel */
									}
								}).create();
		}
		TPShowDialogHelper.show(sinaLogoutDialog);
	}
	
	/**
	 * There are three cases. No user or type 0 shows the login prompt. Type 2 and type 6 show a
	 * signed-in status with account text. For any other type, only the status and action text are
	 * set; the account text and layout visibility keep their previous values.
	 */
	final void refreshPortfolioStatus(){
		Resources r = getResources();
		if (LoginManager.shared().getPortfolioUserInfo() == null) {
			portfolioStatusText.setText(r.getString(R.string.title_choose_login_status_3));
			portfolioAccountText.setText(r.getString(R.string.title_choose_login_account_3));
			portfolioActionText.setText(r.getString(R.string.login_title));
			portfolioLoginLayout.setVisibility(View.VISIBLE);
		}else {
			if (LoginManager.shared().getPortfolioUserInfo().getUserType() == 0) {
				portfolioStatusText.setText(r.getString(R.string.title_choose_login_status_3));
				portfolioAccountText.setText(r.getString(R.string.title_choose_login_account_3));
				portfolioActionText.setText(r.getString(R.string.login_title));
				portfolioLoginLayout.setVisibility(View.VISIBLE);
			}else {
				portfolioStatusText.setText(r.getString(R.string.title_choose_login_status_2));
				portfolioActionText.setText(r.getString(R.string.cancel_title));
				UserInfo user = LoginManager.shared().getPortfolioUserInfo();
				if (user != null) {
					// Type 2 hides both QQ share sections. If the user is bound to QQ with a
					// non-null UIN, the row shows the WeChat name (via getMyWXUserName) with the
					// UIN and the portfolio layout is hidden. If bound but the UIN is null,
					// nothing else changes. If not bound, the row shows the QQ UIN.
					if (user.getUserType() == 2){
						qqShareLayout.setVisibility(View.GONE);
						qqShareActionLayout.setVisibility(View.GONE);
						if (user.isUserBindQQ()) {
							if (user.getQQUserUIN() != null) {
								portfolioLoginLayout.setVisibility(View.GONE);
								String title = "微信帐号:" + user.getMyWXUserName() + "(" + user.getQQUserUIN() + ")";
								portfolioAccountText.setText(title);
							}
						}else {
							String title = "QQ帐号:" + user.getQQUserUIN();
							portfolioAccountText.setText(title);
							portfolioLoginLayout.setVisibility(View.VISIBLE);
						}
					}else if (user.getUserType() == 6) {
						
						// For type 6, the QQ share sections are hidden only when there is no QQ
						// share user; otherwise refreshQQShareStatus decides their visibility.
						if (LoginManager.shared().getQQShareUserInfo() == null){
							qqShareLayout.setVisibility(View.GONE);
							qqShareActionLayout.setVisibility(View.GONE);
						}
						
						portfolioLoginLayout.setVisibility(View.GONE);
						// Type 6 uses getWXUserName, while type 2 uses getMyWXUserName. The UIN is
						// appended only when the user is bound to QQ.
						if (user.isUserBindQQ()) {
							if (user.getQQUserUIN() != null) {
								String title = "微信帐号:" + user.getWXUserName() + "(" + user.getQQUserUIN() + ")";
								portfolioAccountText.setText(title);
							}
						}else {
							String title = "微信帐号:" + user.getWXUserName();
							portfolioAccountText.setText(title);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Besides the circle row, this also forces portfolioLoginLayout visible whenever there is no
	 * circle user.
	 */
	final void refreshCircleStatus(){
		Resources r = getResources();
		if (LoginManager.shared().getCircleUserInfo() == null) {
			portfolioLoginLayout.setVisibility(View.VISIBLE);
			
			circleStatusText.setText(r.getString(R.string.title_choose_login_status_3));
			circleAccountText.setText(r.getString(R.string.title_choose_login_account_3_1));
			circleActionText.setText(r.getString(R.string.login_title));
		}else {
			circleStatusText.setText(r.getString(R.string.title_choose_login_status_2));
			circleActionText.setText(r.getString(R.string.cancel_title));
			UserInfo user = LoginManager.shared().getCircleUserInfo();
			String title = "微信帐号:";
			// The user is fetched a second time. If that call returns null, the account text falls
			// back to the bare prefix.
			if (user != null) {
				title = title + user.getWXUserName();
			}
			circleAccountText.setText(title);
		}
	}
	
	/**
	 * Reloads the Sina fields first, because the QQ share layout is also shown when Sina is
	 * authorized. If a QQ share user exists and the portfolio user is absent or of type 6, the
	 * full row is shown with the UIN and a logout action. In every other case, the action layout
	 * is hidden and the layout is visible only when Sina is authorized.
	 */
	final void refreshQQShareStatus(){
		SharedPreferences mShared = PConfiguration.sSharedPreferences;
		sinaAuthUrl = mShared.getString("sinaUrl", null);
		sinaExpireTime = mShared.getLong("sinaExpiresIn", 0);
		currentTimeSeconds = System.currentTimeMillis() / 1000;
		sinaUserName = mShared.getString("sinaName", null);
		Resources r = getResources();
		String qqUIN = "";
		UserInfo QQShareUser = null;
		UserInfo pfUser = null;
		QQShareUser =  LoginManager.shared().getQQShareUserInfo();
		if (QQShareUser != null) {
			qqUIN = QQShareUser.getQQUserUIN();
		}
		pfUser = LoginManager.shared().getPortfolioUserInfo();
		if (QQShareUser != null) {
			
			if (pfUser != null) {
				if (pfUser.getUserType() == 6) {
					qqShareLayout.setVisibility(View.VISIBLE);
					qqShareActionLayout.setVisibility(View.VISIBLE);
					
					qqShareTitleText.setText(r.getString(R.string.title_choose_login_qqsina_title_1));
					qqAccountText.setText("QQ帐号:" + qqUIN);
					qqActionText.setText(r.getString(R.string.cancel_title));
					
				}else {
					// Example: a QQ share user with a type 2 portfolio user and a Sina expiry in
					// the future keeps qqShareLayout visible but hides its action part.
					if (sinaAuthUrl != null && sinaExpireTime != 0 && sinaExpireTime > currentTimeSeconds) {
						qqShareLayout.setVisibility(View.VISIBLE);
					}else {
						qqShareLayout.setVisibility(View.GONE);
					}
					qqShareActionLayout.setVisibility(View.GONE);
					qqShareLayout.invalidate();
				}
			}else {
				qqShareLayout.setVisibility(View.VISIBLE);
				qqShareActionLayout.setVisibility(View.VISIBLE);
				
				qqShareTitleText.setText(r.getString(R.string.title_choose_login_qqsina_title_1));
				qqAccountText.setText("QQ帐号:" + qqUIN);
				qqActionText.setText(r.getString(R.string.cancel_title));
				
			}
		}else {
			if (sinaAuthUrl != null && sinaExpireTime != 0 && sinaExpireTime > currentTimeSeconds) {
				qqShareLayout.setVisibility(View.VISIBLE);
			}else {
				qqShareLayout.setVisibility(View.GONE);
			}
			qqShareActionLayout.setVisibility(View.GONE);

			// Invalidation requests a redraw of the enclosing containers after the visibility
			// changes.
			scrollView.invalidate();
			contentLayout.invalidate();
			listLayout.invalidate();
		}
		
	}

	/**
	 * When Sina is authorized, both qqShareLayout and sinaLayout are shown, so the QQ share layout
	 * stays visible even with no QQ share user. Otherwise sinaLayout is hidden, and qqShareLayout
	 * stays visible only for a QQ share user whose portfolio user is absent or of type 6, matching
	 * the full-row case in refreshQQShareStatus.
	 */
	final void refreshSinaStatus() {
		
		SharedPreferences mShared = PConfiguration.sSharedPreferences;
		sinaAuthUrl = mShared.getString("sinaUrl", null);
		sinaExpireTime = mShared.getLong("sinaExpiresIn", 0);
		currentTimeSeconds = System.currentTimeMillis() / 1000;
		sinaUserName = mShared.getString("sinaName", null);
		
		Resources r = getResources();
		
		if (sinaAuthUrl != null && sinaExpireTime != 0 && sinaExpireTime > currentTimeSeconds) {
			qqShareLayout.setVisibility(View.VISIBLE);
			sinaLayout.setVisibility(View.VISIBLE);
			
			sinaTitleText.setText(r.getString(R.string.title_choose_login_qqsina_title_3));
			if (sinaUserName != null) {
				// The single-argument URLDecoder.decode uses the platform default charset and
				// throws IllegalArgumentException on malformed percent escapes. With no stored
				// name, only the authorized label is shown.
				sinaAccountText.setText("已授权:"+URLDecoder.decode(sinaUserName));
			}else {
				sinaAccountText.setText("已授权");
			}
			sinaActionText.setText(r.getString(R.string.title_choose_login_qqsina_logout));
		}else {
			UserInfo pfUser = LoginManager.shared().getPortfolioUserInfo();
			if(LoginManager.shared().getQQShareUserInfo() != null){
				
				if (pfUser == null ) {
					qqShareLayout.setVisibility(View.VISIBLE);
				}else if (pfUser != null && pfUser.getUserType() == 6){
					qqShareLayout.setVisibility(View.VISIBLE);
				}else {
					qqShareLayout.setVisibility(View.GONE);
				}
				
			}else {
				
				
				qqShareLayout.setVisibility(View.GONE);
			}
			sinaLayout.setVisibility(View.GONE);
			
			scrollView.invalidate();
			contentLayout.invalidate();
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		boolean rst = false;
		// The back key is consumed and the activity closed through TPActivityHelper only when
		// isValidKeyUp accepts it; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
			TPActivityHelper.closeActivity(this);
			rst = true;
		}else{
			rst = super.onKeyUp(keyCode, msg);
		}
		return rst;
	}

	@Override
	protected void onPause() {
		QLog.de("diana","choose pause");
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		QLog.de("diana","choose destory");
		// Listeners are removed before the context reset, so no callback reaches this destroyed
		// activity. The reset runs only when no circle user remains.
		LoginManager.shared().removeCircleAuthListener(this);
		LoginManager.shared().removePortfolioLoginListener(this);
		
		if (LoginManager.shared().getCircleUserInfo() == null) {
			LoginManager.shared().resetContext();
		}
		super.onDestroy();
	}
	
	final void finishWithTransition(){
		finish();
		// overridePendingTransition is called right after finish so the exit uses these animations
		// instead of the default.
		overridePendingTransition(R.anim.push_left_close_in, R.anim.push_left_close_out);
	}
	
	
	
	final void loginWithWeixin(){
		// When WeChat is not installed, the tap does nothing and no message is shown.
		if (LoginManager.shared().isWXAPPInstalled(this)) {
			LoginManager.shared().loginCircleWithWX(this);
    	}
	}
	
	/**
	 * The dialog is not cancelable, so the user must choose retry or cancel. Retry starts the
	 * WeChat login again before dismissing, and it is subject to the same installed check.
	 */
	protected void showAuthFailedDialog(){
		TPAlertDialog.Builder b = new TPAlertDialog.Builder(this);
		b.setCancelable(false);
		b.setMessage("微信登录授权失败，请重试");
		b.setTitle("提示");
		b.setPositiveButton("重试", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				loginWithWeixin();
				dialog.dismiss();
				
			}
		});
		b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		b.show();
	}


	
	final void startLoginGuideActivity(){	
		// Opens the login guide through the helper. Its result comes back indirectly: onResume
		// redraws the rows when this screen returns.
		TPActivityHelper.showActivity(this,WXQQLoginGuideChooseActivity.class, null, 104, 110);
	}

	@Override
	public void circleAuthUseable(UserInfo user) {
		QLog.de("diana", "choose login  circle complete---diana");
		refreshViews();
	}

	/**
	 * The loading dialog is dismissed before redrawing. The failure dialog appears only for a
	 * non-zero userType; with 0 the rows are just redrawn.
	 */
	@Override
	public void circleAuthUnUseable(int userType) {
		LoginManager.shared().dismissLoadingProgressDialog();
		QLog.de("diana", "choose login  circle failed---diana");
		refreshViews();
	    if(userType != 0){
	    	showAuthFailedDialog();
	    }
	}


	/**
	 * Errors, failures and verification images are ignored here. Rows change only on completion,
	 * logout or the next resume.
	 */
	@Override
	public void onLoginError(String error) {
	}


	@Override
	public void onLoginComplete(UserInfo user, int type) {
		refreshViews();
	}


	@Override
	public void onLoginFailed(int error) {
	}


	@Override
	public void onVerifyImage(Bitmap bitmap) {
	}


	@Override
	public void onLogout() {
		refreshViews();
	}




}
