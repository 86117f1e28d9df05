/*
 * Shows a spinning loading screen while it checks login and fetches the user's bound brokers, then
 * sends the user to a trading page chosen by the entry point. onCreate and onNewIntent both read
 * the entry type, buy flag and stock from the intent, then call checkLoginState, which either
 * starts login and finishes or calls requestBindBroker. The asynchronous answer arrives in
 * onGetBoundBrokersComplete or onGetBoundBrokersFailed. On success the broker lists are stored in
 * TradeUserInfoManager, the selected broker may change and broadcasts go out before the next page
 * opens and this screen closes. A login listener registered in onCreate and removed in onDestroy
 * re-requests brokers or finishes the screen.
 */
package com.tencent.portfolio.transaction.page;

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

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.BuyAndSellOrderActivity;
import com.tencent.portfolio.transaction.ui.ServiceSelectionActivity;
import com.tencent.portfolio.transaction.ui.TransactionBaseFragmentActivity;
import com.tencent.portfolio.transaction.ui.TransactionCenterActivity;
import com.tencent.portfolio.transaction.ui.TransactionIPODetailActivity;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;

public class TransactionInitActivity2 extends TransactionBaseFragmentActivity implements PortfolioLoginStateListener, TransactionCallCenter.GetBoundBrokersDelegate {

	/**
	 * Entry points passed in the INVOKE_FROM_TYPE extra; each picks one branch of
	 * onGetBoundBrokersComplete, and 0 is assumed when the extra is absent.
	 */
	public static final int INVOKE_FROM_PERSONAL_ENTRY = 0;
	public static final int INVOKE_FROM_STOCKDETAIL_ENTRY = 1;
	public static final int INVOKE_FROM_NEWSTOCK_ENTRY = 2;
	public static final int INVOKE_FROM_NEWSTOCKALL_ENTRY = 3;
	public static final int INVOKE_FROM_WEBVIEW_BIND = 4;
	public static final int INVOKE_FROM_WEBVIEW_UNBIND = 5;

	public static final String INVOKE_FROM_TYPE = "invoke_from_type";//从哪个入口进来的
	public static final String INVOKE_WITH_ISBUY = "invoke_with_isbuy";//跳转的类型，true是交易， false 是撤单
	public static final String INVOKE_WITH_STOCKCODE = "invoke_with_stockcode";//股票的BaseStockData类型的

	private int mFromType = 0;
	private boolean mFromStockBuy = true;
	private BaseStockData mBaseStockData;

	/**
	 * Handle of the bound-brokers request in flight, kept so a new request or onDestroy can cancel
	 * it; a handle of -1 from executeGetBoundBrokersList is treated as a request that did not
	 * start.
	 */
	private Integer mHandleId;
	private PortfolioLogin mPortfolioLogin;

	private View mInitContainer;
	private ImageView mInnerIv;
	private ImageView mOuterIv;
	private Animation mInnerAnimation;
	private Animation mOuterAnimation;
	/**
	 * Shared by the inner animation, which saves and restores it around each frame's rotation.
	 */
	private Camera mCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transaction_init_layout);
		initView();
		parseIntent(getIntent());

		// Registering here is what routes login changes to onPortfolioLoginStateChanged; onDestroy
		// removes the same listener.
		mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		if (mPortfolioLogin != null) {
			mPortfolioLogin.addLoginStateListener(this);
		}

		// A non-null saved state means the activity is being recreated, so it is passed as
		// isRotate to avoid starting the login flow again for a logged-out user.
		checkLoginState(savedInstanceState != null);
	}

	private void initView() {
		mCamera = new Camera();
		mInitContainer = findViewById(R.id.init_container);
		mInnerIv = findViewById(R.id.iv_loading_inner);
		mOuterIv = findViewById(R.id.iv_loading_outer);
		mInnerAnimation = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				super.applyTransformation(interpolatedTime, t);
				final Matrix matrix = t.getMatrix();
				mCamera.save();
				// Linear time 0..1 maps to 0..360 degrees about the Y axis, so in each 2000 ms
				// cycle the image is edge-on at 500 ms (90 degrees) and 1500 ms (270 degrees).
				mCamera.rotateY((float) ((interpolatedTime) * 360));
				mCamera.getMatrix(matrix);
				mCamera.restore();
				// Shifting by half the size before the camera matrix and back after makes the flip
				// pivot on the view's centre; for an 80 px wide image that is -40 then +40. Sizes
				// are read on every frame, so they hold real values once the view is laid out.
				matrix.preTranslate(-(mInnerIv.getMeasuredWidth()) >> 1, -(mInnerIv.getMeasuredHeight()) >> 1);
				matrix.postTranslate(mInnerIv.getMeasuredWidth() >> 1, mInnerIv.getMeasuredHeight() >> 1);
			}
		};
		mInnerAnimation.setInterpolator(new LinearInterpolator());
		mInnerAnimation.setDuration(2000);
		mInnerAnimation.setRepeatCount(Animation.INFINITE);
		mInnerIv.startAnimation(mInnerAnimation);

		// The outer ring spins flat around its own centre once per second, twice the rate of the
		// inner flip.
		mOuterAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mOuterAnimation.setInterpolator(new LinearInterpolator());
		mOuterAnimation.setDuration(1000);
		mOuterAnimation.setRepeatCount(Animation.INFINITE);
		mOuterIv.startAnimation(mOuterAnimation);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent matters because the new-stock branch forwards getIntent().getExtras(); without
		// it the first intent's extras would be passed on.
		setIntent(intent);
		parseIntent(intent);
		checkLoginState(false);
	}

	/**
	 * Missing extras fall back to the personal entry and buy mode; the stock may be null, in which
	 * case the stock-detail route opens nothing.
	 */
	private void parseIntent(Intent intent) {
		mFromType = intent.getIntExtra(INVOKE_FROM_TYPE, INVOKE_FROM_PERSONAL_ENTRY);
		mFromStockBuy = intent.getBooleanExtra(INVOKE_WITH_ISBUY, true);
		mBaseStockData = intent.getParcelableExtra(INVOKE_WITH_STOCKCODE);
	}


	@Override
	protected boolean checkBrokerInfoNull() {
		return false;
	}

	@Override
	protected void onDestroy() {
		// Releases what onCreate and requestBindBroker set up: the pending request, the login
		// listener and both endless animations.
		super.onDestroy();
		if (mHandleId != null) {
			TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
		}
		if (mPortfolioLogin != null) {
			mPortfolioLogin.removeLoginStateListener(this);
		}
		if (mInnerIv != null) {
			mInnerIv.clearAnimation();
		}

		if (mOuterIv != null) {
			mOuterIv.clearAnimation();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the screen with no transition and consumes the key, so the base handler does
		// not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TPActivityHelper.closeActivity(this, 0, 0);
			overridePendingTransition(0, 0);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * A logged-out user is sent to login with mode 1 unless the activity was recreated, and the
	 * screen finishes in both cases; a logged-in user goes on to fetch bound brokers.
	 */
	private void checkLoginState(boolean isRotate) {
		final PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		if (!portfolioLogin.isLogin()) {
			if (!isRotate) {
				portfolioLogin.doLoginAction(this, 1);
				finish();
			} else {
				finish();
			}
		} else {
			requestBindBroker();
		}
	}

	private void requestBindBroker() {
		// Only one request is kept alive: an earlier one is cancelled before the new handle is
		// stored.
		if (mHandleId != null) {
			TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
		}
		mHandleId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);

		// The null check comes first because comparing the Integer with -1 unboxes it. A -1 handle
		// hides the progress dialog and, if the user is no longer logged in, asks them to log in.
		if (mHandleId != null && mHandleId == -1) {
			dismissTransactionProgressDialog();
			if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()) {
				showPortfolioLoginDialog();
			}
		}
	}

	/**
	 * Every caller here passes a fresh bundle that already holds an entry-specific trade_url, and
	 * data supplies the page title through mBrokerName.
	 */
	private void jumpTadePadeActivity(Bundle extras, BrokerInfoData data) {
		// Falls back to the broker's root URL only when callers did not put an entry-specific
		// trade_url in extras.
		if (!extras.containsKey("trade_url")) {
			extras.putString("trade_url", WebViewTransactionUtils.getRootURl(data));
		}
		extras.putString("trade_title", data.mBrokerName);
		TPActivityHelper.showActivity(this, TradePageActivity.class, extras, 102, 110);
	}


	/**
	 * Null data only closes the screen. A non-empty bound list reconciles the selected broker,
	 * broadcasts changes, opens a page for the entry type and closes; an empty list either ends
	 * the H5 unbind flow or clears the selection and opens service selection.
	 */
	@Override
	public void onGetBoundBrokersComplete(BrokerBountData bdata, boolean z, long quotaType) {
		QLog.d("transaction_tag", String.valueOf(bdata));

		if (bdata != null) {
			//这里把数据存起来
			TradeUserInfoManager.INSTANCE.saveBrokersInfo(bdata.mHasBindBrokers, bdata.mCanBindBrokers);
			if (bdata.mHasBindBrokers != null && bdata.mHasBindBrokers.size() > 0) {
				//当前选中的券商是否在已绑定的券商中
				if (mBrokerInfoData == null || !bdata.mHasBindBrokers.contains(mBrokerInfoData)) {
					// A bound broker with mDefaultType 1 is remembered, but one whose mBrokerID
					// matches the current selection wins and ends the loop. Because contains uses
					// equals while this loop compares IDs only, a selection with B's ID can fail
					// contains and still be picked from bound list [A default, B]; with no ID
					// match the last default is chosen, and with no default select stays null.
					BrokerInfoData select = null;
					for (int i = 0; i < bdata.mHasBindBrokers.size(); i++) {
						if (bdata.mHasBindBrokers.get(i) != null) {
							if (bdata.mHasBindBrokers.get(i).mDefaultType == 1) {
								// 记录当前默认账号
								select = bdata.mHasBindBrokers.get(i);
							}
							// 若当前有选中的Broker，直接进入已选中账户
							if (mBrokerInfoData != null && mBrokerInfoData.mBrokerID.equals(bdata.mHasBindBrokers.get(i).mBrokerID)) {
								select = bdata.mHasBindBrokers.get(i);
								break;
							}
						}
					}
					// The choice is saved even when it is null, and it is announced through the
					// switch-broker broadcast.
					TradeUserInfoManager.INSTANCE.saveSelectBroker(select);
					sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION"),
							"com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
				}
				//对比下当前请求到的数据与保存的数据是否相同，如果不同的话，就发个广播
				boolean isSame = false;
				if (bdata.mHasBindBrokers != null && mBindBrokerInfoDatas != null) {
					// Lists are compared in order, so a saved [A, B] against a fresh [B, A] counts
					// as a change; a null saved list leaves isSame false and triggers the
					// broadcast.
					isSame = bdata.mHasBindBrokers.size() == mBindBrokerInfoDatas.size();
					for (int ii = 0; isSame && ii < bdata.mHasBindBrokers.size(); ii++) {
						if (!bdata.mHasBindBrokers.get(ii).equals(mBindBrokerInfoDatas.get(ii))) {
							isSame = false;
							break;
						}
					}
				}
				if (!isSame) {
					sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION"),
							"com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
				}
				Bundle extras = new Bundle();
				// The first four entries use the H5 trade page when the selected broker has
				// mIsJumpH5, and otherwise a native page where one exists; every branch then falls
				// through to close this screen.
				if (mFromType == INVOKE_FROM_PERSONAL_ENTRY) {
					BrokerInfoData temp = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
					if(temp != null && temp.mIsJumpH5){
						Bundle bundle = new Bundle();
						bundle.putString("trade_url", WebViewTransactionUtils.getRootURl(temp));
						jumpTadePadeActivity(bundle, temp);
					}else{
						TPActivityHelper.showActivity(TransactionInitActivity2.this, TransactionCenterActivity.class, extras, 102, 110);
					}
				} else if (mFromType == INVOKE_FROM_STOCKDETAIL_ENTRY) {
					// Without a stock nothing is opened and the screen just closes.
					if (mBaseStockData != null) {
						BrokerInfoData temp = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
						if(temp != null && temp.mIsJumpH5){
							Bundle bundle = new Bundle();
							bundle.putString("trade_url", WebViewTransactionUtils.getWebViewBuyOrderURL(temp,
									mBaseStockData));
							jumpTadePadeActivity(bundle, temp);
						}else{
							extras.putParcelable("mBaseStockData", mBaseStockData);
							extras.putBoolean("mIsBuy", mFromStockBuy);
							TPActivityHelper.showActivity(TransactionInitActivity2.this, BuyAndSellOrderActivity.class, extras, 102, 110);
						}
					}
				} else if (mFromType == INVOKE_FROM_NEWSTOCK_ENTRY) {
					BrokerInfoData temp = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
					if(temp != null && temp.mIsJumpH5){
						Bundle bundle = new Bundle();
						bundle.putString("trade_url", WebViewTransactionUtils.getWebViewNewStockURL(temp));
						jumpTadePadeActivity(bundle, temp);
					}else{
						// The original intent extras are forwarded whole, so the IPO details
						// arrive as the caller sent them.
						TPActivityHelper.showActivity(TransactionInitActivity2.this, TransactionIPODetailActivity.class, getIntent().getExtras(), 102, 110);
					}
				}  else if (mFromType == INVOKE_FROM_NEWSTOCKALL_ENTRY) {
					// This entry has no native page, so for a non-H5 broker this screen simply
					// closes.
					BrokerInfoData temp = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
					if(temp != null && temp.mIsJumpH5){
						Bundle bundle = new Bundle();
						bundle.putString("trade_url", WebViewTransactionUtils.getWebViewNewStockURL(temp));
						jumpTadePadeActivity(bundle, temp);
					}
				} else if (mFromType == INVOKE_FROM_WEBVIEW_BIND) {
					// After a web bind the selected broker's root page opens and the bind page is
					// told to finish.
					BrokerInfoData dataTemp = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
					Bundle bundle = new Bundle();
					bundle.putString("trade_url", WebViewTransactionUtils.getRootURl(dataTemp));
					jumpTadePadeActivity(bundle, dataTemp);
					sendBroadcast(new Intent("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW__ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");//绑定成功后，绑定页面finish掉

				} else if (mFromType == INVOKE_FROM_WEBVIEW_UNBIND) {
					sendBroadcast(new Intent("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW__ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
				}
			} else {
				// No bound brokers: an H5 unbind ends both the native and web trade views, while
				// other entries reset the selection and send the user to pick a service.
				if (mFromType == INVOKE_FROM_WEBVIEW_UNBIND) {
					sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
					sendBroadcast(new Intent("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW__ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
				} else {
					//原生部分的清空当前选中的券商
					TradeUserInfoManager.INSTANCE.saveSelectBroker(null);
					sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION"),
							"com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
					TPActivityHelper.showActivity(TransactionInitActivity2.this, ServiceSelectionActivity.class, null, 102, 110);
					TPActivityHelper.closeActivity(TransactionInitActivity2.this, 0, 0);
					CBossReporter.reportEventName("hsaccount_broker_show");
					// Returning skips the close below, since closeActivity has already run.
					return;
				}
			}
		}
		// Reached for null data and for every non-empty route.
		TPActivityHelper.closeActivity(TransactionInitActivity2.this, 0, 0);

	}

	@Override
	public void onGetBoundBrokersFailed(int requestType, int networkError, int errorCode, String errorDetail) {
		QLog.d("transaction_tag", "TransactionInitActivity -- onGetBoundBrokersFailed");
		// Error code 99 shows the login dialog and leaves this screen open; other failures hide
		// the loader and show one dialog that closes it.
		if (errorCode == 99) {
			showPortfolioLoginDialog();
		} else {
			if (mInitContainer != null) {
				mInitContainer.setVisibility(View.GONE);
			}
			TransactionPromptDialog dialog;
			// The server message comes first when both it and a non-zero code are present, shown
			// as detail followed by the code in brackets, so code 12 gives "detail(12)"; next
			// comes a network hint, then a generic broker-data failure. Confirming or cancelling
			// any of these dialogs closes the screen without a transition.
			if (errorCode != 0 && !TextUtils.isEmpty(errorDetail)) {
				dialog = TransactionPromptDialog.createDialog(this).setPromptContent(errorDetail + "(" + errorCode + ")").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
					@Override
					public void onBtnClicked() {
						TPActivityHelper.closeActivity(TransactionInitActivity2.this, 0, 0);
						overridePendingTransition(0, 0);
					}
				});
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						dialogInterface.cancel();
						TPActivityHelper.closeActivity(TransactionInitActivity2.this, 0, 0);
						overridePendingTransition(0, 0);
					}
				});
				dialog.show();
			} else if (networkError != 0) {
				dialog = TransactionPromptDialog.createDialog(this).setPromptContent("加载失败，请检查网络后点击重试").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
					@Override
					public void onBtnClicked() {
						TPActivityHelper.closeActivity(TransactionInitActivity2.this, 0, 0);
						overridePendingTransition(0, 0);
					}
				});
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						dialogInterface.cancel();
						TPActivityHelper.closeActivity(TransactionInitActivity2.this, 0, 0);
						overridePendingTransition(0, 0);
					}
				});
				dialog.show();
			} else {
				dialog = TransactionPromptDialog.createDialog(this).setPromptContent("券商数据获取失败").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
					@Override
					public void onBtnClicked() {
						TPActivityHelper.closeActivity(TransactionInitActivity2.this, 0, 0);
						overridePendingTransition(0, 0);
					}
				});
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						dialogInterface.cancel();
						TPActivityHelper.closeActivity(TransactionInitActivity2.this, 0, 0);
						overridePendingTransition(0, 0);
					}
				});
				dialog.show();
			}
		}
	}

	@Override
	public void onPortfolioLoginStateChanged(int state) {

		// 1284 is logout per the comment below: the screen finishes and an unbind-all broadcast
		// goes out. 1281 re-requests the broker list, and other states are ignored.
		if (state == 1284) {
			//退出登录
			finish();
			TransactionInitActivity2.this.sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
		} else if (state == 1281) {
			requestBindBroker();
		}
	}
}
