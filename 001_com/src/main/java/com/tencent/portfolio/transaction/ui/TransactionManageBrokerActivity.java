/*
 * Lets the user manage bound securities brokers, with the title "Manage securities accounts" and a
 * "Done" button: delete a bound broker, or pick a new default that is sent when Done is pressed.
 * Deleting goes either to a web page with an unbind URL or to a confirmation prompt and then a
 * password check. Every change ends in requestData, which reloads the bound list from
 * TransactionCallCenter. onGetBoundBrokersComplete then refreshes the adapter, updates the saved
 * selected broker and broadcasts the change. It closes the screen only once Done has been pressed.
 * Failures and login prompts use request codes that onLoginResult answers by retrying the matching
 * action.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.data.TradeBindOrUnbindData;
import com.tencent.portfolio.transaction.page.TradePageActivity;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;

/**
 * Acts as the GetBoundBrokersDelegate that requestData passes to executeGetBoundBrokersList, so
 * list results arrive in the two callbacks at the end of the class.
 */
public class TransactionManageBrokerActivity extends TransactionBaseFragmentActivity
		implements TransactionCallCenter.GetBoundBrokersDelegate {
	private static final String TAG = "TransactionManageBrokerActivity";
	/**
	 * Request codes passed to the password check, showRequestFail and showActivity; onLoginResult
	 * branches on these three values to retry the unbind, the set-default call or the list load.
	 */
	private static final int CODE_REQUEST_UNBIND = 101;
	private static final int CODE_REQUEST_SETDEFAULT = 102;
	private static final int CODE_GET_BROKERS = 103;
	private TextView mTitleTv;
	private Button mFinishAccountBtn;
	private ImageView mCloseBtn;
	/**
	 * Broker picked through the adapter's default-set callback; it stays null until the user picks
	 * one, and the Done button sends it as the new default.
	 */
	private BrokerInfoData mSetBrokerInfoData;
	private ListView mBindBrokerListView;
	/**
	 * Handle of the pending bound-broker list request, kept so it can be cancelled before a new
	 * one starts or on destroy; -1 means the request was not started.
	 */
	private Integer mHandleId;

	private ManageBrokerListAdapter mManageBrokerListAdapter;
	/**
	 * Set when Done is pressed; closeActivity finishes the screen only while it is true, so list
	 * reloads caused by other actions leave it open. onResume and the login-result paths reset it
	 * to false.
	 */
	private boolean isFinishBtnClick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transaction_bindaccount_layout);
		mTitleTv = (TextView) findViewById(R.id.transaction_center_navigation_title_textview);
		mTitleTv.setText("管理证券账户");
		mFinishAccountBtn = (Button) findViewById(R.id.transaction_center_manage_account);
		mFinishAccountBtn.setText("完成");
		mFinishAccountBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no broker picked the screen is closed; requestSetDefaultBroker below then
				// returns at once because its argument is null.
				if (mSetBrokerInfoData == null) {
					TPActivityHelper.closeActivity(TransactionManageBrokerActivity.this);
				}
				requestSetDefaultBroker(mSetBrokerInfoData);
				isFinishBtnClick = true;
			}
		});
		mFinishAccountBtn.setVisibility(View.VISIBLE);
		mCloseBtn = (ImageView) findViewById(R.id.transaction_bindaccount_cancel);
		if (mCloseBtn != null) {
			mCloseBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TPActivityHelper.closeActivity(TransactionManageBrokerActivity.this);
				}
			});
		}
		mBindBrokerListView = (ListView) findViewById(R.id.lv_bindaccount);
		mManageBrokerListAdapter = new ManageBrokerListAdapter(this);
		mBindBrokerListView.setAdapter(mManageBrokerListAdapter);
		// Deletion and default selection both arrive through the adapter's button callbacks rather
		// than through list item clicks.
		mManageBrokerListAdapter.setBtnClickListener(new ManageBrokerListAdapter.BtnClickListener() {
			@Override
			public void onDeleteListener(final BrokerInfoData brokerInfoData) {
				if(brokerInfoData == null){
					return;
				}
				CBossReporter.reportEventName("delete_broker_account_click");
				if (brokerInfoData != null) {
					// The prompt and the unbind URL variant depend on the case: UNI when this is the
					// last bound broker, MUL_USED when it is the broker currently in use, and
					// MUL_UNUSED for any other broker.
					if (mBindBrokerInfoDatas != null && mBindBrokerInfoDatas.size() == 1) {
						if (brokerInfoData.mIsJumpH5) {
							Bundle bundle = new Bundle();
							bundle.putString("trade_url", WebViewTransactionUtils.getWebViewUnBindURL(brokerInfoData,WebViewTransactionUtils.WEBVIEW_UNBIND_UNI));
							jumpTadePadeActivity(bundle, brokerInfoData);
						} else {
							TransactionPromptDialog
									.createDialog(TransactionManageBrokerActivity.this)
									.setPromptContent(
											getString(R.string.transaction_unbind_lastone_hint))
									.setPositiveBtn("确定",
											new TransactionPromptDialog.TransactionPromptListener() {
												@Override
												public void onBtnClicked() {
													// CODE_REQUEST_UNBIND is the code that onLoginResult
													// answers by unbinding the broker id held in
													// TradeUserInfoManager.
													showPwCheckDialog(5, null, brokerInfoData, CODE_REQUEST_UNBIND);
												}
											}).setNegativeBtn("取消", null).show();
						}
					} else {
						// The broker in current use is found by comparing broker ids with
						// mBrokerInfoData.
						if(brokerInfoData.mBrokerID.equals(mBrokerInfoData.mBrokerID)){
							if (brokerInfoData.mIsJumpH5) {
								Bundle bundle = new Bundle();
								bundle.putString("trade_url", WebViewTransactionUtils.getWebViewUnBindURL(brokerInfoData,WebViewTransactionUtils.WEBVIEW_UNBIND_MUL_USED));
								jumpTadePadeActivity(bundle, brokerInfoData);
							} else {
								TransactionPromptDialog
										.createDialog(TransactionManageBrokerActivity.this)
										.setPromptContent(
												getString(R.string.transaction_unbind_currentuse_hint))
										.setPositiveBtn("确定",
												new TransactionPromptDialog.TransactionPromptListener() {
													@Override
													public void onBtnClicked() {
														showPwCheckDialog(5, null, brokerInfoData, CODE_REQUEST_UNBIND);
													}
												}).setNegativeBtn("取消", null).show();
							}
						}else {
							if (brokerInfoData.mIsJumpH5) {
								Bundle bundle = new Bundle();
								bundle.putString("trade_url", WebViewTransactionUtils.getWebViewUnBindURL(brokerInfoData,WebViewTransactionUtils.WEBVIEW_UNBIND_MUL_UNUSED));
								jumpTadePadeActivity(bundle, brokerInfoData);
							} else {
								// Deleting a broker that is not in use skips the confirmation
								// prompt and goes straight to the password check.
								showPwCheckDialog(5, null, brokerInfoData, CODE_REQUEST_UNBIND);
							}
						}
					}
				}
			}

			@Override
			public void onDefaultSetListener(final BrokerInfoData brokerInfoData) {
				// Only records the choice; nothing is sent to the server until Done is pressed.
				mSetBrokerInfoData = brokerInfoData;
			}

		});
	}
	/**
	 * Opens TradePageActivity titled with the broker name, for both the unbind pages and the plain
	 * root page.
	 */
	private void jumpTadePadeActivity(Bundle bundle,BrokerInfoData brokerInfoData){
		// The root URL is used only when the caller has not put a "trade_url" in the bundle, so
		// the unbind URL built by the caller is what gets passed on.
		if (!bundle.containsKey("trade_url")) {
			bundle.putString("trade_url", WebViewTransactionUtils.getRootURl(brokerInfoData));
		}
		bundle.putString("trade_title", brokerInfoData.mBrokerName);
		// Started with CODE_REQUEST_SETDEFAULT as its request code.
		TPActivityHelper.showActivity(TransactionManageBrokerActivity.this, TradePageActivity.class, bundle, CODE_REQUEST_SETDEFAULT, 110);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the last known list at once, before the fresh request below replaces it.
		if(mBindBrokerInfoDatas != null && mBindBrokerInfoDatas.size() > 0){
			mManageBrokerListAdapter.onRefresh(mBindBrokerInfoDatas);
		}
		// Clears any earlier Done press, so a list reload on return to this screen does not close
		// it.
		isFinishBtnClick = false;
		requestData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending list request and the set-default request this screen may have
		// started.
		if (mHandleId != null) {
			TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
		}
		TransactionCallCenter.shared().cancelSetDefaultBroker();
	}

	private void requestSetDefaultBroker(final BrokerInfoData brokerInfoData) {
		if (brokerInfoData == null) {
			return;
		}
		CBossReporter.reportEventName("set_broker_account_default");
		showTransactionProgressDialog(0);
		// Cancels any earlier set-default request, so only one is pending.
		TransactionCallCenter.shared().cancelSetDefaultBroker();
		// A false return means the request was not started: the progress dialog is dismissed, and
		// the login dialog is shown if the user is not logged in.
		if (!TransactionCallCenter.shared().executeSetDefaultBroker(new TransactionCallCenter.SetDefaultBrokerDelegate() {
			@Override
			public void onSetDefaultBrokerFailed(int errorEcode, int cgierrorcode,int retcode, String errorMessage) {
				QLog.d(TAG, "onSetDefaultBrokerFailed");
				dismissTransactionProgressDialog();
				showRequestFail(errorEcode, cgierrorcode,retcode, errorMessage,CODE_REQUEST_SETDEFAULT,FAILED_TYPE_CODE_DEFAULT);
			}

			@Override
			public void onSetDefaultBrokerComplete(String brokerId, boolean isSyncFromServer, long handleId) {
				// On success the list is reloaded; its result handler closes the screen if Done
				// was pressed.
				requestData();
			}
		}, brokerInfoData.mBrokerID)) {
			dismissTransactionProgressDialog();
			if(!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()){
				showPortfolioLoginDialog();
			}
		}
	}

	private void requestData() {
		// Cancels the previous list request first, so only the newest one reports back.
		if (mHandleId != null) {
			TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
		}
		mHandleId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
		// The null check comes first because comparing the Integer with -1 unboxes it.
		if (mHandleId != null && mHandleId == -1) {
			dismissTransactionProgressDialog();
			if(!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()){
				showPortfolioLoginDialog();
			}
		}
	}

	private void closeActivity(){
		// Only a Done press leads to closing; reloads after unbinding or a retry keep the screen
		// open.
		if(isFinishBtnClick){
			TPActivityHelper.closeActivity(TransactionManageBrokerActivity.this);
		}
	}
	@Override
	protected void onLoginResult(int loginRequestCode) {
		super.onLoginResult(loginRequestCode);
		// Each branch acts only if the broker id saved in TradeUserInfoManager is still in the
		// bound list; otherwise nothing is sent.
		if (loginRequestCode == CODE_REQUEST_UNBIND) {
			boolean isHasMyBroker = false;
			if (mBindBrokerInfoDatas != null) {
				for (int i = 0; i < mBindBrokerInfoDatas.size(); i++) {
					if (mBindBrokerInfoDatas.get(i) != null && mBindBrokerInfoDatas.get(i).mBrokerID != null
							&& mBindBrokerInfoDatas.get(i).mBrokerID.equals(TradeUserInfoManager.INSTANCE.getBrokerId())) {
						isHasMyBroker = true;
						break;
					}
				}
			}
			if(isHasMyBroker){
				showTransactionProgressDialog(0);
				TransactionCallCenter.shared().cancelBindOrUnbindRequest();
				// The call with false and the saved broker id is the unbind request; on success a
				// toast reads "Unbound successfully" and the list is reloaded.
				if (!TransactionCallCenter.shared().syncTradeBindOrUnbind(
						false,
						TradeUserInfoManager.INSTANCE.getBrokerId(),
						0, null, null,
						new TransactionCallCenter.TradeBindOrUnbindDelegate() {
							@Override
							public void onTradeBindOrUnbindFailed(int errorEcode, int cgierrorcode,int retcode, String errorMessage) {
								dismissTransactionProgressDialog();
								showRequestFail(errorEcode, cgierrorcode,retcode, errorMessage, 0,FAILED_TYPE_CODE_DEFAULT);
							}

							@Override
							public void onTradeBindOrUnbindComplete(TradeBindOrUnbindData dataObj, boolean isSyncFromServer, long handleId) {
								Toast.makeText(TransactionManageBrokerActivity.this, "解除绑定成功", Toast.LENGTH_SHORT).show();
								// Reset so that the reload after unbinding leaves the screen open.
								isFinishBtnClick = false;
								requestData();
							}
						})) {
					dismissTransactionProgressDialog();
					if(!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()){
						showPortfolioLoginDialog();
					}
				}
			}
		}else if (loginRequestCode == CODE_REQUEST_SETDEFAULT){
			boolean isHasMyBroker = false;
			if (mBindBrokerInfoDatas != null) {
				for (int i = 0; i < mBindBrokerInfoDatas.size(); i++) {
					if (mBindBrokerInfoDatas.get(i) != null && mBindBrokerInfoDatas.get(i).mBrokerID != null
							&& mBindBrokerInfoDatas.get(i).mBrokerID.equals(TradeUserInfoManager.INSTANCE.getBrokerId())) {
						isHasMyBroker = true;
						break;
					}
				}
			}
			if(isHasMyBroker){
				showTransactionProgressDialog(0);
				TransactionCallCenter.shared().cancelSetDefaultBroker();
				if (!TransactionCallCenter.shared().executeSetDefaultBroker(new TransactionCallCenter.SetDefaultBrokerDelegate() {
					@Override
					public void onSetDefaultBrokerFailed(int errorEcode, int cgierrorcode,int retcode, String errorMessage) {
						QLog.d(TAG, "onSetDefaultBrokerFailed");
						dismissTransactionProgressDialog();
						showRequestFail(errorEcode, cgierrorcode,retcode, errorMessage, 0,FAILED_TYPE_CODE_DEFAULT);
					}

					@Override
					public void onSetDefaultBrokerComplete(String brokerId, boolean isSyncFromServer, long handleId) {
						isFinishBtnClick = false;
						requestData();
					}
				}, TradeUserInfoManager.INSTANCE.getBrokerId())) {
					dismissTransactionProgressDialog();
					if(!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()){
						showPortfolioLoginDialog();
					}
				}
			}
		}else if (loginRequestCode == CODE_GET_BROKERS){
			isFinishBtnClick = false;
			requestData();
		}
	}

	@Override
	public void onGetBoundBrokersComplete(BrokerBountData brokerBountData, boolean isSyncFromServer, long handleId) {
		QLog.d(TAG, "onGetAllBrokersListComplete");
		dismissTransactionProgressDialog();
		if (brokerBountData != null){
			TradeUserInfoManager.INSTANCE.saveBrokersInfo(brokerBountData.mHasBindBrokers, brokerBountData.mCanBindBrokers);
			if (brokerBountData.mHasBindBrokers != null && brokerBountData.mHasBindBrokers.size() > 0) {
				mManageBrokerListAdapter.onRefresh(brokerBountData.mHasBindBrokers);
				BrokerInfoData defaultBrokerInfoData = null;
				for (int i = 0; i < brokerBountData.mHasBindBrokers.size(); i++) {
					// If the selected broker is still bound, nothing needs switching:
					// closeActivity runs and the method returns before any save or broadcast.
					if (TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo().mBrokerID.equals(brokerBountData.mHasBindBrokers.get(i).mBrokerID)) {
						closeActivity();
						return;
					}
					// The last entry with mDefaultType 1 wins. For example, with bound brokers [A
					// type 0, B type 1] and selected broker C, B is saved and the switch broadcast
					// is sent.
					if (brokerBountData.mHasBindBrokers.get(i).mDefaultType == 1) {
						defaultBrokerInfoData = brokerBountData.mHasBindBrokers.get(i);
					}
				}

				// If no entry has mDefaultType 1, null is saved as the selected broker.
				TradeUserInfoManager.INSTANCE.saveSelectBroker(defaultBrokerInfoData);

				Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
				sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
			} else {
				// An empty bound list broadcasts the unbind-all action instead, under the same
				// permission.
				Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
				sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
			}
			closeActivity();
		}
	}

	@Override
	public void onGetBoundBrokersFailed(int errorCode, int cgierrorcode, int retcode, String errorMessage) {
		QLog.d(TAG, "onGetAllBrokersListFailed");
		showRequestFail(errorCode,cgierrorcode,retcode,errorMessage,CODE_GET_BROKERS,FAILED_TYPE_CODE_DEFAULT);
		dismissTransactionProgressDialog();
	}
}
