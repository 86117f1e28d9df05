/*
 * Screen for turning a single fund update reminder on or off for one stock. onCreate shows a
 * loading dialog and requests quote data from AlertSettingCallCenter.
 * onAlertSettingQtDataCompleted then requests the alert history, whose result sets the toggle and
 * ends loading. The confirm button shows a submit dialog and sends the toggle as "open" or
 * "close". A successful submit is followed 500 ms later by a status confirmation, which is
 * recorded in StockAlertManager before the page closes. The activity itself is the listener for
 * each call-center request it makes and for the option box.
 */
package com.tencent.portfolio.alertsetting;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.alertsetting.request.AlertSettingCallCenter;
import com.tencent.portfolio.alertsetting.request.AlertSettingHistoryItem;
import com.tencent.portfolio.alertsetting.request.AlertSettingTitleGen;
import com.tencent.portfolio.alertsetting.request.AlertSettingUpdateInfoItem;
import com.tencent.portfolio.alertsetting.request.AlettingSettingConfirmInfoItem;
import com.tencent.portfolio.alertsetting.ui.AlertSettingBottomTipsView;
import com.tencent.portfolio.alertsetting.ui.AlertSettingEnterView;
import com.tencent.portfolio.alertsetting.ui.AlertSettingSingleBoxView;
import com.tencent.portfolio.alertsetting.ui.AlertSettingTitleView;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.groups.logic.StockAlertManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

public class AlertSettingJJHBActivity extends TPBaseActivity
		implements AlertSettingBase {

	/**
	 * AlertSettingJJHBActivity$5 reads this field, userId and alertSet directly, so all three must
	 * stay at least package-visible.
	 */
	String stockCode;

	private String stockName=null;

	/**
	 * Read with Bundle.getInt, so a missing "type" extra leaves 0; the value is passed unchanged
	 * to requestQt.
	 */
	private int type = 0;
	private BaseStockData stockData = null;

	private AlertSettingSingleBoxView alertSettingBox;
	private AlertSettingTitleView titleView;

	private ImageView closeButton;
	private Button confirmButton;

	private CustomProgressDialog submitDialog;
	private CustomProgressDialog loadingDialog;

	/**
	 * Stays null when no user is logged in, and is passed as is to the history, submit and confirm
	 * requests.
	 */
	String userId;
	/**
	 * Starts as true and is sent with the history, submit and confirm requests.
	 */
	boolean alertSet = true;

	public AlertSettingJJHBActivity() {
		super();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// State is saved only when all three values exist, under the same keys that onCreate reads
		// from the intent extras.
		if (stockCode == null || stockName == null || stockData == null) {
			return;
		}

		outState.putString("stockCode", stockCode);
		outState.putString("stockName", stockName);
		outState.putInt("type", type);
		outState.putSerializable("BaseStockData", stockData);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_alert_setting);

		// Shown before the requests start. It is dismissed by onAlertSettingAlertHistoryDataCompleted,
		// onAlertSettingAlertHistoryDataFailed, onAlertSettingQtDataFailed or onStop.
		showLoading();

		// The extras must be present, because bundle is dereferenced without a null check.
		Bundle bundle = getIntent().getExtras();

		stockCode = bundle.getString("stockCode");

		stockName = bundle.getString("stockName");

		type = bundle.getInt("type");

		stockData = (BaseStockData) bundle.getSerializable("BaseStockData");

		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE
				.getModel("COMPONENT_LOGIN");
		if (login != null && login.isLoggedIn()) {
			userId = login.getUserUIN();
		}

		// Order matters: the views must exist before loadAlertSettings, whose callbacks write into
		// titleView and alertSettingBox, and before bindListeners, which attaches listeners to the
		// buttons.
		initViews();

		loadAlertSettings();

		bindListeners();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Both progress dialogs are dismissed when the screen stops, so neither stays up once the
		// screen is no longer visible.
		dismissSubmitProgress();
		dismissLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key goes through closePage like the close button, so pending requests are
		// released first; other keys fall through to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
			closePage();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private void initViews() {
		LinearLayout mainContainerView = (LinearLayout) findViewById(R.id.stockAlertActivityMainBody);

		closeButton = (ImageView) findViewById(R.id.stockAlertCloseButton);
		confirmButton = (Button) findViewById(R.id.stockAlertConfirmButton);

		EditText edit = (EditText) findViewById(R.id.edit_ipo_focus);
		AlertSettingOptionHelper.focusText(edit);
		edit.setInputType(InputType.TYPE_NULL);

		titleView = new AlertSettingTitleView(this);
		titleView.setTitleName(stockName);
		mainContainerView.addView(titleView);

		AlertSettingEnterView enter = new AlertSettingEnterView(this);
		enter.setOnClickListener(new AlertSettingJJHBActivity$1(this));
		mainContainerView.addView(enter);

		alertSettingBox = new AlertSettingSingleBoxView(this);
		// "jj" is the only option type that onOptionChanged reacts to; setupView is called after
		// the type, listener and title have been set.
		alertSettingBox.setOptionType("jj");
		alertSettingBox.setListener(this);
		alertSettingBox.setmTitleTxt("7日年化收益率更新提醒");
		alertSettingBox.setupView();
		mainContainerView.addView(alertSettingBox);

		AlertSettingBottomTipsView bottomView = new AlertSettingBottomTipsView(
				this);
		bottomView
				.setBottomTipsContent("自选股提醒为您提供最新净值更新提醒服务，该服务依赖于网络，建议您保持网络通畅。");
		mainContainerView.addView(bottomView);
	}

	private void loadAlertSettings() {
		// Starts the request chain: its completion callback issues the history request, and that
		// request's callbacks dismiss the loading dialog.
		AlertSettingCallCenter.getInstance().requestQt(stockCode, type, stockData, this);
	}

	private void bindListeners() {
		closeButton.setOnClickListener(new AlertSettingJJHBActivity$2(this));
		confirmButton.setOnClickListener(new AlertSettingJJHBActivity$3(this));
	}

	final void closePage() {
		// Pending call-center requests are released before closing; this runs from the close
		// button, the back key and a finished confirm.
		AlertSettingCallCenter.getInstance().releaseRequests();
		TPActivityHelper.closeActivity(this);
	}

	final void submitSettings() {

		// toggleOn is set by the history callback when settings load; here it is mapped to "open"
		// or "close".
		String fundjz = alertSettingBox.toggleOn ? "open" : "close";

		// Only the argument just before the listener carries a value; the four before it are sent
		// as empty strings.
		AlertSettingCallCenter.getInstance().submitAlertSetting(userId,
				stockCode, alertSet,
				"",
				"",
				"",
				"",
				fundjz, this);
	}

	final void showSubmitProgress() {
		// Created once and reused; dismissSubmitProgress drops it only when it was showing, so a
		// hidden dialog is shown again on the next submit.
		if (submitDialog == null) {
			submitDialog = CustomProgressDialog.createDialog(this,
					PConfiguration.sApplicationContext.getResources().getString(
							R.string.include_network_loading_text_alert));
			submitDialog.setCancelable(false);
		}
		submitDialog.show();
	}

	private void dismissSubmitProgress() {
		if (submitDialog != null && submitDialog.isShowing()) {
			submitDialog.cancel();
			submitDialog = null;
		}
	}

	private void showLoading() {
		// Not cancelable, so the back key cannot dismiss it while the quote and history requests
		// run; it is not shown if the activity is already finishing.
		if (loadingDialog == null) {
			loadingDialog = CustomProgressDialog.createDialog(this,
					PConfiguration.sApplicationContext.getResources().getString(
							R.string.include_network_loading_text));
			loadingDialog.setCancelable(false);
		}

		if (!isFinishing()) {
			loadingDialog.show();
		}
	}

	private void dismissLoading() {
		// Unlike dismissSubmitProgress, this cancels without checking isShowing and always clears
		// the reference, so a later showLoading builds a new dialog.
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	protected void showMessageDialog(String msg) {
		// Only the left "返回" button is given; its click closes the dialog through $4, and touching
		// outside does not dismiss it.
		final CommonAlertDialog dialog = new CommonAlertDialog(this, "提示", msg,
				"返回", null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDiaLogClickListener(new AlertSettingJJHBActivity$4(this, dialog));

		dialog.showDialog();
	}

	@Override
	public void onRequestResult(boolean success, int reason) {

	}

	@Override
	public void onAlertSettingQtDataFailed(String msg, int totalAlerts, int newAlerts) {
		dismissLoading();
		// A non-zero totalAlerts selects the network error text and zero selects the load failure
		// text; the history failure callback uses the same rule.
		if (totalAlerts != 0) {
			showMessageDialog("网络请求错误！");
		} else {
			showMessageDialog("提醒加载失败！");
		}
	}

	@Override
	public void onAlertSettingSubmitFailed(String msg, int totalAlerts, int newAlerts) {
		// The page stays open after a failed submit, unlike a completed confirm, which closes it.
		dismissSubmitProgress();
		if (alertSettingBox != null) {
			TPToast.showToast((ViewGroup) alertSettingBox.getRootView(), "更新失败!", 2f, -3);
		}
	}

	@Override
	public void onAlertSettingConfirmFailed(String msg, int totalAlerts, int newAlerts) {
		// Reached when the submit succeeded but the confirm step failed; the page stays open.
		dismissSubmitProgress();
		if (alertSettingBox != null) {
			TPToast.showToast((ViewGroup) alertSettingBox.getRootView(),
					"提醒参数提交已成功，提醒状态更新失败!", 2f, -3);
		}
	}

	@Override
	public void onAlertSettingQtDataCompleted(AlertSettingTitleGen titleGen) {
		// titleView is updated only when the quote result carries price tips.
		if (titleGen != null && titleGen.getmStockPriceTips()!=null) {
			titleView.setmGenItem(titleGen);
		}

		// The history request runs even when the quote result is null or has no tips.
		AlertSettingCallCenter.getInstance().requestAlertHistory(userId,
				stockCode, alertSet, this);
	}

	@Override
	public void onAlertSettingAlertHistoryDataCompleted(AlertSettingHistoryItem historyItem) {
		if (historyItem != null && historyItem.getFundjz() != null) {
			// type code 3030 means the reminder is switched on
			if (historyItem.getFundjz().getTypeCode().equals("3030")) {
				// toggleOn is set along with the visible state because submitSettings reads
				// toggleOn, not the view.
				alertSettingBox.toggleOn = true;
				alertSettingBox.setToggleState(true);
				AlertSettingOptionHelper.updateOptionState(alertSettingBox, true);
			} else {
				alertSettingBox.toggleOn = false;
				alertSettingBox.setToggleState(false);
				AlertSettingOptionHelper.updateOptionState(alertSettingBox, false);
			}
		}
		// Runs whether or not historyItem held fund data, so a completed history request always
		// ends loading.
		dismissLoading();
	}

	@Override
	public void onAlertSettingAlertHistoryDataFailed(String msg, int totalAlerts, int newAlerts) {
		dismissLoading();
		if (totalAlerts != 0) {
			showMessageDialog("网络请求错误！");
		} else {
			showMessageDialog("提醒加载失败！");
		}
	}

	@Override
	public void onAlertSettingSubmitComplete(AlertSettingUpdateInfoItem updateInfoItem) {
		if (updateInfoItem != null) {
			String checkInfoMsg = updateInfoItem.getCheckInfoMsg();
			// 102: the number of stocks with reminders has reached the limit
			if ("102".equals(checkInfoMsg)) {
				dismissSubmitProgress();
				if (alertSettingBox != null) {
					TPToast.showToast((ViewGroup) alertSettingBox.getRootView(),
							"您设置提醒的股票已达上限，请取消其它股票后继续。", 2f, -3);
				}
			} else {
				Handler handler = new Handler();
				// The confirm request is posted 500 ms later on a Handler bound to the calling
				// thread's Looper. The submit dialog stays up meanwhile, until the confirm
				// callbacks or onStop dismiss it.
				handler.postDelayed(new AlertSettingJJHBActivity$5(this), 500);
			}
		}
	}

	@Override
	public void onAlertSettingConfirmComplete(AlettingSettingConfirmInfoItem confirmItem) {
		if (confirmItem != null) {
			// Records the confirmed state for this stock in the shared alert manager, then calls
			// getAlertStocks with a null argument.
			StockAlertManager.Shared.setAlertStocks(stockCode, confirmItem.isSetAlert());
			StockAlertManager.Shared.getAlertStocks(null);
		}

		// The page closes even when confirmItem is null.
		dismissSubmitProgress();
		closePage();
	}

	@Override
	public void onOptionChanged(String optionType, boolean enabled) {
		// Only the "jj" box set up in initViews is handled; other option types are ignored.
		if (optionType.equals("jj")) {
			AlertSettingOptionHelper.updateOptionState(alertSettingBox, enabled);
		}
	}
}
