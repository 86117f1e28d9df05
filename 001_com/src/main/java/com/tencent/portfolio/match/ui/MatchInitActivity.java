/*
 * Serves as a loading screen for the match feature: it spins two loading images, checks login
 * state and, once logged in, asks MatchCallCenter for user info. onCreate and onNewIntent both
 * read the intent extras and then call handleLoginState. The result arrives in
 * onGetUserInfoComplete, which opens the match centre or registration and closes this screen, or
 * in onGetUserInfoFailed, which shows a prompt. Login changes reach onPortfolioLoginStateChanged
 * until onDestroy removes the listener and aborts the pending request.
 */
package com.tencent.portfolio.match.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.match.data.UserInfoData;
import com.tencent.portfolio.match.request.MatchCallCenter;
import com.tencent.portfolio.match.utils.MatchUserInfoManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

public class MatchInitActivity extends MatchBaseFragmentActivity implements
		PortfolioLoginStateListener,
		MatchCallCenter.GetUserInfoDelegate
{
	/**
	 * Intent extra keys and values read by parseIntent.
	 */
	public static final String INVOKE_FROM_TYPE = "invoke_from_type";
	public static final int INVOKE_FROM_PERSONAL_ENTRY = 0;
	public static final int INVOKE_FROM_MESSAGEBOX = 1;

	public static final String INVOKE_WITH_STOCKCODE = "invoke_with_stockcode";
	public static final String INVOKE_WITH_ISBUY = "invoke_with_isbuy";

	/**
	 * Refilled by parseIntent on each create and new intent; when an extra is absent this becomes
	 * personal entry, true, or a null stockData.
	 */
	private int invokeFromType = INVOKE_FROM_PERSONAL_ENTRY;
	private boolean isBuy = true;
	private BaseStockData stockData;

	private View initContainer;
	private ImageView innerIv;
	private ImageView outerIv;
	private Animation innerAnimation;
	private Animation outerAnimation;
	/**
	 * Reused on every frame of the inner animation; the save and restore around each use keep one
	 * frame's rotation from adding to the next.
	 */
	private Camera camera;
	
	/**
	 * Kept so onDestroy removes the same listener that onCreate registered.
	 */
	private PortfolioLogin portfolioLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transaction_init_layout);
		
		initViews();
		parseIntent(getIntent());

		portfolioLogin = (PortfolioLogin) ModelService.INSTANCE
				 .getModel("COMPONENT_LOGIN");

		if (portfolioLogin != null)
			portfolioLogin.addLoginStateListener(this);
		
		// A non-null saved state, meaning the activity is being recreated, is passed as
		// isNetworkError, so a logged-out user then just finishes instead of being sent to login.
		handleLoginState(savedInstanceState != null);
	}

	private void initViews() {
		camera = new Camera();
		initContainer = findViewById(R.id.init_container);
		innerIv = (ImageView) findViewById(R.id.iv_loading_inner);
		outerIv = (ImageView) findViewById(R.id.iv_loading_outer);

		// Turns the inner image about its vertical axis: at interpolatedTime 0.5 the camera is at
		// 180 degrees, so the 2000 ms linear repeat gives one turn every two seconds.
		innerAnimation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation transformation) {
				super.applyTransformation(interpolatedTime, transformation);

				final Matrix matrix = transformation.getMatrix();
				final float startDegree = 0;
				final float endDegree = 360;

				camera.save();
				camera.rotateY(startDegree + (endDegree - startDegree)
						* interpolatedTime);
				camera.getMatrix(matrix);
				camera.restore();

				// The camera matrix rotates about the origin, so the view's centre is moved to the
				// origin and back; a 100 by 100 view gets -50,-50 before and +50,+50 after.
				matrix.preTranslate(-innerIv.getMeasuredWidth() >> 1,
						-innerIv.getMeasuredHeight() >> 1);
				matrix.postTranslate(innerIv.getMeasuredWidth() >> 1,
						innerIv.getMeasuredHeight() >> 1);
			}
		};
		innerAnimation.setInterpolator(new LinearInterpolator());
		innerAnimation.setDuration(2000);
		innerAnimation.setRepeatCount(Animation.INFINITE);
		innerIv.startAnimation(innerAnimation);

		// One in-plane turn per second about the image's own centre, repeating until cleared.
		outerAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		outerAnimation.setInterpolator(new LinearInterpolator());
		outerAnimation.setDuration(1000);
		outerAnimation.setRepeatCount(Animation.INFINITE);
		outerIv.startAnimation(outerAnimation);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes later getIntent calls return this intent; false sends a logged-out user
		// to login instead of just closing.
		setIntent(intent);
		parseIntent(intent);
		handleLoginState(false);
	}

	private void parseIntent(Intent intent) {
		invokeFromType = intent.getIntExtra(INVOKE_FROM_TYPE, INVOKE_FROM_PERSONAL_ENTRY);
		isBuy = intent.getBooleanExtra(INVOKE_WITH_ISBUY, true);
		stockData = intent.getParcelableExtra(INVOKE_WITH_STOCKCODE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (portfolioLogin != null)
			portfolioLogin.removeLoginStateListener(this);

		MatchCallCenter.getInstance().abortUserInfo();

		if (innerIv != null)
			innerIv.clearAnimation();

		if (outerIv != null)
			outerIv.clearAnimation();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes on key release with zero transitions, so no animation plays.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TPActivityHelper.closeActivity(this, 0, 0);
			this.overridePendingTransition(0, 0);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * When logged out, this starts login unless isNetworkError is true, and finishes in both
	 * cases. When logged in, it aborts any earlier request before making a new one, so only one
	 * user-info request is pending.
	 */
	private void handleLoginState(boolean isNetworkError) {
		
		PortfolioLogin pPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE
				 .getModel("COMPONENT_LOGIN");
		
		if (!pPortfolioLogin.isLoggedIn()) {
						  
			if (!isNetworkError) {
				
				pPortfolioLogin.login(this, 1);
				finish();
			} else {
				finish();
			}
			
		} else {
			
			MatchCallCenter.getInstance().abortUserInfo();
			MatchCallCenter.getInstance().requestUserInfo(this);
		}
	}

	// MatchCallCenter.GetUserInfoDelegate

	@Override
	public void onGetUserInfoComplete(UserInfoData userInfo) {
		// A non-empty userId stores the signature as the match token, which MatchMoreListActivity
		// appends to URLs, and opens the match centre. A null or empty result opens registration.
		// Either way this screen closes.
		if (userInfo != null && !TextUtils.isEmpty(userInfo.userId)) {
			MatchUserInfoManager.INSTANCE.setMatchToken(userInfo.signature);
			TPActivityHelper.showActivity(this, MatchCenterActivity.class, null, 102, 110);
		} else {
			TPActivityHelper.showActivity(this, MatchRegisterActivity.class, null, 102, 110);
		}
		TPActivityHelper.closeActivity(this, 0, 0);
	}

	@Override
	public void onGetUserInfoFailed(int requestType, int errorType, int errorCode, String errorMessage) {
		
		if (initContainer != null)
			initContainer.setVisibility(View.GONE);
		// A non-zero errorCode with a message shows both, e.g. "busy" and 12 give "busy(12)".
		// Otherwise a non-zero errorType picks one fixed prompt, and anything else picks another.
		// Both the button and cancelling close the activity.
		if (errorCode != 0 && !TextUtils.isEmpty(errorMessage)) {
			MatchPromptDialog dialog = MatchPromptDialog.createDialog(this)
					.setPromptContent(errorMessage + "(" + errorCode + ')')
					.setPositiveBtn("确定", new MatchPromptDialog.MatchPromptListener() {
			
						@Override
						public void onPromptClick() {
							
							TPActivityHelper.closeActivity(MatchInitActivity.this, 0, 0);
							MatchInitActivity.this.overridePendingTransition(0, 0);	
						}
					});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
				
					dialog.cancel();
					
					TPActivityHelper.closeActivity(MatchInitActivity.this, 0, 0);
					MatchInitActivity.this.overridePendingTransition(0, 0);
				}
			});
			dialog.show();
		}else if (errorType != 0) {
			MatchPromptDialog dialog = MatchPromptDialog.createDialog(this)
					.setPromptContent("加载失败，请检查网络后点击重试")
					.setPositiveBtn("确定", new MatchPromptDialog.MatchPromptListener() {
						
						@Override
						public void onPromptClick() {
						
							TPActivityHelper.closeActivity(MatchInitActivity.this, 0, 0);
							MatchInitActivity.this.overridePendingTransition(0, 0);
						}
					});
			
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
				
					dialog.cancel();
					
					TPActivityHelper.closeActivity(MatchInitActivity.this, 0, 0);
					MatchInitActivity.this.overridePendingTransition(0, 0);
				}
			});
			dialog.show();
		} else {
			MatchPromptDialog dialog = MatchPromptDialog.createDialog(this)
					.setPromptContent("券商数据获取失败")
					.setPositiveBtn("确定", new MatchPromptDialog.MatchPromptListener() {
						
						@Override
						public void onPromptClick() {
						
							TPActivityHelper.closeActivity(MatchInitActivity.this, 0, 0);
							MatchInitActivity.this.overridePendingTransition(0, 0);
						}
					});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
				
					dialog.cancel();
					
					TPActivityHelper.closeActivity(MatchInitActivity.this, 0, 0);
					MatchInitActivity.this.overridePendingTransition(0, 0);
				}
			});
			dialog.show();
		}
	}

	// PortfolioLoginStateListener

	@Override
	public void onPortfolioLoginStateChanged(int loginState) {
		
		// State 1281 re-requests user info. State 1284 sends the logout broadcast only to
		// receivers holding the match permission. Other states are ignored.
		if (loginState == 1281)
		{
						
			MatchCallCenter.getInstance().abortUserInfo();
			MatchCallCenter.getInstance().requestUserInfo(this);
		} 
		else if (loginState == 1284)
		{
			sendBroadcast(new Intent("com.tencent.portfolio.MATCH_BROADCAST_LOGOUT_ACTION"),
					"com.tencent.portfolio.permission.MATCH_BROADCAST_PERMISSION");
		}
	}
}
