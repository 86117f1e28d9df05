/*
 * Shows a trading account's overview: the account list, an asset summary in a list header, and one
 * row per holding. loadAccountInfo fetches the accounts through the plug executer and picks one,
 * either from the spinner or the first entry. loadAccountReviewData then fetches that account's
 * data, and updateHeaderOverview and updateStockList render it. Pull-to-refresh and the no-data
 * refresh link re-enter this chain. Both results are stored on the HKTradeDataManager singleton
 * (fieldPairs, accountInfo), and the spinner, header and adapter read them back from there. init
 * must run before the view is created, because onCreateView starts loading at once.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.alertsetting.AlertSettingOptionHelper;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.control.TPSpinner;
import com.tencent.portfolio.common.control.TPSpinnerArrayAdapter;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.trade.hk.HKTradeDataManager;
import com.tencent.portfolio.trade.hk.validity.HKValidityManager;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.MidWareAccountInfo;
import com.tencent.portfolio.trade.middleware.MidWareFieldPair;
import com.tencent.portfolio.trade.middleware.MidWareTradeStock;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AccountOverviewFragment extends TPBaseFragment {
	/**
	 * Root view from the base class inflation; initHeaderViews looks up the list and no-data views
	 * inside it, so it must be assigned before that call.
	 */
	private View rootView;
	/**
	 * Request parameters handed to every executer call; the "SelectAccount" key is read to restore
	 * a chosen account and written on each spinner selection.
	 */
	private HashMap<String, Object> params;
	private CustomProgressDialog progressDialog;
	private CommonAlertDialog alertDialog;
	/**
	 * Largest and smallest font sizes passed to TextViewUtil.setAndShrinkTextSize for header cells
	 * and row cells alike.
	 */
	private int maxTextSize = 14;
	private int minTextSize = 8;
	private ITradeLogicCallback logicCallback;
	/**
	 * Pixel widths read in initHeaderViews: header name cell, header value cell, and the stock
	 * title in each row.
	 */
	private int headerNameWidth;
	private int valueWidth;
	private int stockNameWidth;
	/**
	 * Time of the last alert-button tap, shared by every row, so taps on different rows within one
	 * second are also ignored.
	 */
	private long lastClickTime;
	private RelativeLayout accountArea;
	private TPSpinner accountSpinner;
	private ImageView newArrow;
	private ImageView oldArrow;
	private Button changePasswordButton;
	private View headerView;
	private PullToRefreshListView listView;
	private AccountListViewAdapter listAdapter;

	private ITradeFragmentsRefreshCallback refreshCallback;
	private TPSpinnerArrayAdapter<String> spinnerAdapter;

	/**
	 * Account value (mValue, not the display text) whose data is shown; null means none is chosen
	 * yet, and loadAccountReviewData then does nothing.
	 */
	private String selectedAccount;
	/**
	 * Account shown before the latest selection; loadAccountReviewData compares it with
	 * selectedAccount to decide whether to show the progress dialog.
	 */
	private String previousAccount;
	private String lastUpdateText = "";

	/**
	 * Six header rows, one per name/value pair, matched by index with overviewTextViews.
	 */
	private ArrayList<View> overviewLabelLayouts;
	/**
	 * Twelve header text views in name/value order, so pair i uses indexes 2i and 2i+1 and sits in
	 * overviewLabelLayouts row i.
	 */
	private ArrayList<TextView> overviewTextViews;

	/**
	 * Shown when no account list or holdings could be loaded; its refresh view restarts from
	 * loadAccountInfo.
	 */
	private RelativeLayout noDataLayout = null;
	private TextView noDataRefreshView = null;

	private IPlugExecuter plugExecuter;
	private HKTraderInfo traderInfo;

	/**
	 * Registers the fragment name with the base class.
	 */
	public AccountOverviewFragment() {
		super();
		setFragmentName("AccountOverviewFragment");
	}

	/**
	 * Callback used for warning messages, alert dialogs and handing a stock to the order screen;
	 * each use here checks it for null first.
	 */
	void setLogicCallback(ITradeLogicCallback callback) {
		logicCallback = callback;
	}

	/**
	 * Stores the collaborators; onCreateView uses them right away, so this must be called before
	 * the fragment's view is created.
	 */
	public void init(IPlugExecuter plugexecuter, HashMap<String, Object> parm,
			ITradeFragmentsRefreshCallback callback, HKTraderInfo trader) {
		plugExecuter = plugexecuter;
		params = parm;
		refreshCallback = callback;
		traderInfo = trader;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The order matters: header setup needs rootView, resetState clears any old selection, and
		// only then does loadAccountInfo start the request chain.
		rootView = super.onCreateView(inflater, container,
				R.layout.trade_fragment_accountoverview, savedInstanceState);
		initHeaderViews();
		resetState();
		loadAccountInfo();
		super.onCreateViewEnd();

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		super.onAttachEnd();
	}

	@Override
	public void onStart() {
		super.onStart();
		super.onStartEnd();
	}

	@Override
	public void onResume() {
		super.onResume();
		super.onResumeEnd();
	}

	@Override
	public void onPause() {
		super.onPause();
		super.onPauseEnd();
	}

	/**
	 * Asks the executer to cancel two pending request kinds and tells the refresh callback the
	 * refresh is over, even if a request was cut short by the stop.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (plugExecuter != null) {
			plugExecuter.cancelExec(16);
			plugExecuter.cancelExec(3);
		}

		if (refreshCallback != null) {
			refreshCallback.finishRefresh();
		}

		super.onStopEnd();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		super.onDestroyEnd();
	}

	/**
	 * Builds the list header and wires the pull-to-refresh list. Every optional control starts
	 * hidden; setupAccountSpinner reveals them later, depending on the trader's features.
	 */
	private void initHeaderViews() {
		Context context = PConfiguration.sApplicationContext;
		Resources resources = context.getResources();
		headerNameWidth = resources
				.getDimensionPixelOffset(R.dimen.trade_account_header_items_name_width);
		valueWidth = resources
				.getDimensionPixelOffset(R.dimen.trade_account_header_items_value_width);
		stockNameWidth = resources
				.getDimensionPixelOffset(R.dimen.trade_account_items_stockname_width);

		// 设置账户切换等控件
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.trade_fragment_accountoverview_list_item_header, null);
		accountArea = (RelativeLayout) headerView
				.findViewById(R.id.trade_account_overview_header_account_area);
		accountSpinner = (TPSpinner) headerView
				.findViewById(R.id.account_overview_spinner2);
		accountSpinner.setVisibility(View.GONE);

		changePasswordButton = (Button) headerView
				.findViewById(R.id.trade_account_overview_header_btn_change_password);
		changePasswordButton.setVisibility(View.GONE);

		newArrow = (ImageView) headerView
				.findViewById(R.id.trade_account_overview_header_new_arrow);
		newArrow.setVisibility(View.GONE);

		oldArrow = (ImageView) headerView
				.findViewById(R.id.trade_account_overview_header_old_arrow);
		oldArrow.setVisibility(View.GONE);

		// Swaps the text colour between pressed and released states; returning false lets the
		// click listener still fire.
		changePasswordButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					TextView textview = (TextView) v;
					textview.setTextColor(0xFF2973C5);
				} else {
					TextView textview = (TextView) v;
					textview.setTextColor(0xFF1D508A);
				}
				return false;
			}
		});

		// The trader type is read once here, so init must have supplied traderInfo already;
		// without it an empty string is reported.
		String tempBossType = "";
		if (traderInfo != null) {
			tempBossType = traderInfo.mTraderBossType;
		}

		final String bossType = tempBossType;

		changePasswordButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Assumes the host activity is a TradeFragmentActivity.
				TradeFragmentActivity activity = (TradeFragmentActivity) getActivity();
				activity.launchNewTradeFunctionActivity();
				CBossReporter.reportSingleProperty("hkrade_pw_click",
						"qsid", bossType);
			}
		});

		// The overview block stays hidden until updateHeaderOverview has account data to show.
		View temp = headerView
				.findViewById(R.id.trade_account_overview_header_overview);
		temp.setVisibility(View.GONE);

		overviewLabelLayouts = new ArrayList<View>();
		overviewLabelLayouts.add(headerView
				.findViewById(R.id.trade_account_overview_label1_layout));
		overviewLabelLayouts.add(headerView
				.findViewById(R.id.trade_account_overview_label2_layout));
		overviewLabelLayouts.add(headerView
				.findViewById(R.id.trade_account_overview_label3_layout));
		overviewLabelLayouts.add(headerView
				.findViewById(R.id.trade_account_overview_label4_layout));
		overviewLabelLayouts.add(headerView
				.findViewById(R.id.trade_account_overview_label5_layout));
		overviewLabelLayouts.add(headerView
				.findViewById(R.id.trade_account_overview_label6_layout));

		// The order of these adds defines the pairing used by updateHeaderOverview: name then
		// value for each of the six rows, top to bottom.
		overviewTextViews = new ArrayList<TextView>();
		overviewTextViews.add((TextView) headerView
				.findViewById(R.id.total_assets_name));
		overviewTextViews.add((TextView) headerView
				.findViewById(R.id.total_assets_value));
		overviewTextViews.add((TextView) headerView
				.findViewById(R.id.available_funds_name));
		overviewTextViews.add((TextView) headerView
				.findViewById(R.id.available_funds_value));
		overviewTextViews.add((TextView) headerView
				.findViewById(R.id.stocks_market_name));
		overviewTextViews.add((TextView) headerView
				.findViewById(R.id.stocks_market_value));
		overviewTextViews.add((TextView) headerView
				.findViewById(R.id.purchase_power_value_name));
		overviewTextViews.add((TextView) headerView
				.findViewById(R.id.purchase_power_value));
		overviewTextViews.add((TextView) headerView
				.findViewById(R.id.trade_account_overview_label5_name));
		overviewTextViews.add((TextView) headerView
				.findViewById(R.id.trade_account_overview_label5_value));
		overviewTextViews.add((TextView) headerView
				.findViewById(R.id.trade_account_overview_label6_name));
		overviewTextViews.add((TextView) headerView
				.findViewById(R.id.trade_account_overview_label6_value));

		// Clears any text the layout carries, so nothing shows before data arrives.
		for (int i = 0; i < overviewTextViews.size(); i++) {
			overviewTextViews.get(i).setText(null);
		}

		listAdapter = new AccountListViewAdapter(getActivity());
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.accountoverview_listview);
		listView.setCrashTag(listView.getRefreshableView(),
				"AccountOverviewFragment");

		// The header is added before the adapter is set, which older ListView versions require.
		listView.getRefreshableView().addHeaderView(headerView);
		listView.setAdapter(listAdapter);
		// Only pull-down triggers a reload; the pull-up handler is left empty.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Seeds the pull header's last-updated label with the creation time; onRefreshDone
		// replaces it after each response.
		lastUpdateText = getLastUpdateTime();
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadAccountReviewData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
				// 上拉事件
			}
		});

		noDataLayout = (RelativeLayout) rootView
				.findViewById(R.id.accountoverview_nodata_layout);
		noDataLayout.setVisibility(View.GONE);

		noDataRefreshView = (TextView) rootView
				.findViewById(R.id.accountoverview_nodata_refresh);
		// A click here restarts from the account list, not just the account data, so a failed
		// first load can recover.
		if (noDataRefreshView != null) {
			noDataRefreshView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					loadAccountInfo();
				}
			});
		}
	}

	/**
	 * With selectedAccount null, no account data is requested until loadAccountInfo chooses an
	 * account.
	 */
	private void resetState() {
		lastUpdateText = "";
		selectedAccount = null;
		previousAccount = null;
	}

	/**
	 * 加载账户下拉选项
	 */
	public void loadAccountInfo() {
		// Without an executer or params it returns silently, with no dialog and no no-data view.
		if (plugExecuter == null || params == null) {
			return;
		}

		// The dialog stays up until a failure branch below hides it, or until the account-data
		// request it leads to completes.
		showLoading();

		// The executer returns false when the request was not started; then no callback will hide
		// the dialog, so it is hidden here.
		boolean ret = plugExecuter.execGetAccountInfo(params,
				new PlugExcuterCallback() {

					@Override
					public void execComplete(PlugExecuterResult result) {

						// On "0" the account list is stored in the singleton and the spinner is
						// built from it before any account is chosen.
						if (result.mErrCode.equals("0")) {
							HKTradeDataManager.getInstance().fieldPairs = (ArrayList<MidWareFieldPair>) result.mReqResult;
							setupAccountSpinner();
							String currentAccount = (String) params
									.get("SelectAccount");
							if (currentAccount != null) {
								// The empty string makes onItemSelected set previousAccount to ""
								// and selectedAccount to the real value, so loadAccountReviewData
								// sees a switch and keeps the progress dialog up.
								selectedAccount = "";// 切换账户需要刷新，因为要记录之前的账户
								spinnerAdapter
										.setSelection(findAccountIndex(currentAccount));
							} else {
								// With no saved choice the first account is used, and
								// previousAccount is set equal to it. The dialog from showLoading
								// stays up and is not shown a second time; the data callback hides
								// it.
								if (HKTradeDataManager.getInstance().fieldPairs != null
										&& HKTradeDataManager.getInstance().fieldPairs
												.size() > 0) {
									selectedAccount = new String(
											(HKTradeDataManager.getInstance().fieldPairs
													.get(0).mValue));
									previousAccount = selectedAccount;
									loadAccountReviewData();
								} else {
									// An empty or missing account list ends loading and shows the
									// no-data view.
									hideLoading();
									noDataLayout.setVisibility(View.VISIBLE);
								}
							}
						} else if (result.mErrCode.equals("-1")) {
							// For "-1" and "-103" the message goes through logicCallback; for "-2"
							// and unknown codes it goes through showAlert.
							hideLoading();
							if (logicCallback != null) {
								logicCallback.showMessage("警告",
										result.mErrMsg);
							}
						} else if (result.mErrCode.equals("-2")) {
							hideLoading();
							// The no-data view appears only if no account list has ever been
							// stored, so an earlier list keeps the screen usable.
							if (HKTradeDataManager.getInstance().fieldPairs == null) {
								noDataLayout.setVisibility(View.VISIBLE);
							}
							showAlert("警告", result.mErrMsg);
						} else if (result.mErrCode.equals("-103")) {
							hideLoading();
							if (logicCallback != null) {
								logicCallback.showMessage("警告",
										result.mErrMsg);
							}
						} else {
							hideLoading();
							showAlert("警告", result.mErrMsg);
						}
					}
				});

		if (ret == false) {
			hideLoading();
		}
	}

	/**
	 * Fetches the selected account's summary and holdings; it is called by loadAccountInfo,
	 * spinner selection and pull-to-refresh.
	 */
	public void loadAccountReviewData() {
		if (params == null) {
			return;
		}
		if (selectedAccount == null) {
			return;
		}

		// 账户切换，资产信息尚未概览不是真实值，在账户切换时显示进度动画
		if (previousAccount.equals(selectedAccount) == false) {
			showLoading();
		}

		boolean ret = plugExecuter.execAccountReviewData(params,
				selectedAccount, new PlugExcuterCallback() {

					@Override
					public void execComplete(PlugExecuterResult result) {
						// For every result code the pull animation ends, the last-updated label is
						// renewed and the dialog is hidden, before the code is examined.
						refreshCallback.finishRefresh();

						onRefreshDone();
						hideLoading();
						if (result.mErrCode.equals("0")) {
							// The response object replaces accountInfo in the singleton; the
							// header and the list both read from it.
							HKTradeDataManager.getInstance().accountInfo = (MidWareAccountInfo) result.mReqResult;
							noDataLayout.setVisibility(View.GONE);
							updateHeaderOverview();
							updateStockList();
						} else if (result.mErrCode.equals("-1")) {
							if (logicCallback != null) {
								logicCallback.showMessage("警告",
										result.mErrMsg);
							}
						} else if (result.mErrCode.equals("-2")) {
							// The no-data view is shown only if no holdings are listed yet, so
							// rows already on screen stay visible after a failed refresh.
							if (listAdapter != null
									&& listAdapter.getCount() <= 0) {
								noDataLayout.setVisibility(View.VISIBLE);
							}
							showAlert("警告", result.mErrMsg);
						} else if (result.mErrCode.equals("-103")) {
							if (logicCallback != null) {
								logicCallback.showMessage("警告",
										result.mErrMsg);
							}
						} else {
							showAlert("警告", result.mErrMsg);
						}
					}
				});

		if (ret == false) {
			hideLoading();
		}

	}

	/**
	 * Builds the account spinner. Without traderInfo nothing changes; without multi-account
	 * support the whole account area is hidden and spinnerAdapter is never created.
	 */
	private void setupAccountSpinner() {
		if (traderInfo == null) {
			return;
		}
		if (traderInfo.mSupportMultipleAccountFunc == false) {
			accountArea.setVisibility(View.GONE);
			return;
		}
		final String tempBossType = traderInfo.mTraderBossType;

		accountSpinner.setVisibility(View.VISIBLE);
		List<String> accountList = new ArrayList<String>();
		// Spinner entries are the mText of each field pair, in fieldPairs order, so a spinner
		// position is also an index into fieldPairs.
		fillAccountNames(accountList);
		spinnerAdapter = new TPSpinnerArrayAdapter<String>(getActivity(),
				R.layout.common_spinner_item, accountList,
				0, accountSpinner);

		// 设置账户下拉框前缀提示
		spinnerAdapter.addPreTip("当前账号：");
		accountSpinner.setAdapter(spinnerAdapter);

		accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (HKTradeDataManager.getInstance().fieldPairs == null) {
					return;
				}
				if (HKTradeDataManager.getInstance().fieldPairs.size() < position) {
					return;
				}
				// Shifts the current account into previousAccount before loading, so the switch
				// check in loadAccountReviewData sees the change.
				previousAccount = selectedAccount;
				selectedAccount = HKTradeDataManager.getInstance().fieldPairs
						.get(position).mValue;
				loadAccountReviewData();
				// Saving the choice into params lets a later loadAccountInfo, such as from the
				// no-data refresh, restore this account instead of the first one.
				params.put("SelectAccount", selectedAccount);

				// Each selection installs a new click listener that reports account-change taps
				// with the trader type captured above.
				accountArea.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CBossReporter.reportSingleProperty("hkrade_account_change",
								"qsid", tempBossType);
					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				accountArea.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CBossReporter.reportSingleProperty("hkrade_account_change",
								"qsid", tempBossType);
					}
				});
			}
		});

		// 若有修改密码功能，显示新的按钮
		if (traderInfo.mSupportModifyPasswordFunc == true) {
			oldArrow.setVisibility(View.GONE);
			newArrow.setVisibility(View.VISIBLE);
			changePasswordButton.setVisibility(View.VISIBLE);
		}
		// 老的箭头
		else {
			oldArrow.setVisibility(View.VISIBLE);
			newArrow.setVisibility(View.GONE);
			changePasswordButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Appends each account's display text; if no list is stored, accountList is left unchanged and
	 * the spinner is empty.
	 */
	private void fillAccountNames(List<String> accountList) {
		if (HKTradeDataManager.getInstance().fieldPairs == null
				|| accountList == null) {
			return;
		}
		int count = HKTradeDataManager.getInstance().fieldPairs.size();
		for (int i = 0; i < count; i++) {
			accountList.add(HKTradeDataManager.getInstance().fieldPairs.get(i).mText);
		}
	}

	/**
	 * This matches on the account value mValue, not mText. It returns -1 when the list is missing
	 * or the name is not found.
	 */
	private int findAccountIndex(String accountName) {
		if (HKTradeDataManager.getInstance().fieldPairs == null) {
			return -1;
		}
		for (int i = 0; i < HKTradeDataManager.getInstance().fieldPairs.size(); i++) {
			// Callers pass a non-null name; loadAccountInfo calls this only after its own null
			// check.
			if (accountName
					.equals(HKTradeDataManager.getInstance().fieldPairs.get(i).mValue)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Fills the header from accountInfo.mFields. The overview block becomes visible as soon as
	 * account info exists, even if its field list is null.
	 */
	private void updateHeaderOverview() {
		if (HKTradeDataManager.getInstance().accountInfo == null) {
			return;
		}
		View temp = headerView
				.findViewById(R.id.trade_account_overview_header_overview);
		temp.setVisibility(View.VISIBLE);

		ArrayList<MidWareFieldPair> fields = HKTradeDataManager
				.getInstance().accountInfo.mFields;

		if (fields == null) {
			return;
		}

		int pair_count = fields.size();
		// 每个字段占用名称和数值两个控件
		int totalLength = overviewTextViews.size() / 2;
		int factLength = pair_count > totalLength ? totalLength : pair_count;

		setVisibleCount(factLength, overviewLabelLayouts);

		for (int i = 0; i < factLength; i++) {
			TextViewUtil.setAndShrinkTextSize(
					this.overviewTextViews.get(i * 2), headerNameWidth,
					fields.get(i).mText, maxTextSize, minTextSize);
			TextViewUtil.setAndShrinkTextSize(this.overviewTextViews
					.get(i * 2 + 1), valueWidth, fields.get(i).mValue,
					maxTextSize, minTextSize);
		}
	}

	/**
	 * Shows the first count views and hides the rest: a count of 0 hides all, and a count at or
	 * above the size shows all.
	 */
	private void setVisibleCount(int count, ArrayList<View> accountLabelLayout) {
		if (accountLabelLayout == null) {
			return;
		}
		for (int i = 0; i < accountLabelLayout.size(); i++) {
			if (i < count) {
				accountLabelLayout.get(i).setVisibility(View.VISIBLE);
			} else {
				accountLabelLayout.get(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rows hold two pairs each, so the row count is count/2 rounded up. For example, 5 pairs gives
	 * (int)(2.5+0.5) = 3 rows and 4 pairs gives (int)2.5 = 2.
	 */
	private void setVisibleRows(int count, ArrayList<View> stockLabelLayouts,
			ArrayList<TextView> detailTextViews) {
		if (detailTextViews == null || stockLabelLayouts == null) {
			return;
		}
		int factRows = (int) (count / 2.0 + 0.5);
		for (int i = 0; i < stockLabelLayouts.size(); i++) {
			if (i < factRows) {
				stockLabelLayouts.get(i).setVisibility(View.VISIBLE);
			} else {
				stockLabelLayouts.get(i).setVisibility(View.GONE);
			}
		}

		// Each pair uses two views, so 5 pairs shows views 0–9; the second pair slot in row 3 is
		// hidden even though the row itself is visible.
		int factCount = count * 2;
		for (int i = 0; i < detailTextViews.size(); i++) {
			if (i < factCount) {
				detailTextViews.get(i).setVisibility(View.VISIBLE);
			} else {
				detailTextViews.get(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The adapter keeps a reference to accountInfo.mHoldStocks, and notifyDataSetChanged redraws
	 * the rows from it.
	 */
	private void updateStockList() {
		if (listAdapter != null
				&& HKTradeDataManager.getInstance().accountInfo != null) {
			listAdapter
					.setStocks(HKTradeDataManager.getInstance().accountInfo.mHoldStocks);
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The dialog is created once and reused. It cannot be cancelled by the user, so it stays until
	 * hideLoading or releaseProgressDialog.
	 */
	private void showLoading() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity(),
					PConfiguration.sApplicationContext.getResources().getString(
							R.string.data_loading));
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	/**
	 * Cancels only while showing, so repeated calls from several result paths do nothing extra.
	 */
	private void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	/**
	 * Drops the dialog so the next showLoading builds a fresh one on whatever activity is current
	 * then.
	 */
	public void releaseProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			progressDialog = null;
		}
	}

	/**
	 * Without logicCallback no alert appears; the last dialog created is kept in alertDialog.
	 */
	private void showAlert(String title, String message) {
		if (logicCallback != null) {
			alertDialog = logicCallback.createAlertDialog(title, message);
			if (alertDialog != null) {
				alertDialog.showDialog();
			}
		}
	}

	/**
	 * Cached views of one list row. rowLayouts has five rows and detailTextViews twenty views, as
	 * ten name/value pairs placed two pairs per row.
	 */
	private class ViewHolder {
		View titleLayout;
		TextView titleStockName;
		TextView titleStockCount;
		View contentLayout;
		TextView stockNameText;
		TextView moneyTypeName;
		TextView moneyType;
		ArrayList<View> rowLayouts;
		ArrayList<TextView> detailTextViews;

		TextView stockValueAlert;
		TextView tradingOrder;
		View buttonContainer;
		View divider;
	}

	/**
	 * Adapter for holdings rows. Entries with mEntityType -1 are title rows; all others are stock
	 * rows with buttons.
	 */
	private class AccountListViewAdapter extends BaseAdapter {
		private ArrayList<MidWareTradeStock> stocks;

		private Context context;
		private int fieldWidth;
		/**
		 * This column width shadows the fragment's header valueWidth; fillFieldPairs uses this
		 * one.
		 */
		private int valueWidth;

		public AccountListViewAdapter(Context c) {
			this.context = c;
			Context pc = PConfiguration.sApplicationContext;
			Resources res = pc.getResources();
			fieldWidth = res
					.getDimensionPixelOffset(R.dimen.trade_order_detail_field_width);
			int marginLeft = res
					.getDimensionPixelOffset(R.dimen.trade_totaycommissioned_margin_left);

			int blankWidth = res
					.getDimensionPixelOffset(R.dimen.trade_order_detail_blank_width);

			// The value width is half of the space left after margins, minus the field width. For
			// example, screen 1080, list margin 20, margin 30, blank 40 and field 150 give remain
			// = 1080-40-60-40 = 940 and value = 470-150 = 320.
			int totalWidth = (int) JarEnv.sScreenWidth;
			int listMarginLeft = res
					.getDimensionPixelOffset(R.dimen.trade_listview_margin_left);
			int remainWidth = (int) (totalWidth - listMarginLeft * 2
					- marginLeft * 2 - blankWidth);
			valueWidth = (int) (remainWidth / 2.0 - fieldWidth);
		}

		/**
		 * Stores the list reference as given; a null list gives zero rows.
		 */
		public void setStocks(ArrayList<MidWareTradeStock> stocks) {
			this.stocks = stocks;
		}

		@Override
		public int getCount() {
			return this.stocks == null ? 0 : this.stocks.size();
		}

		@Override
		public Object getItem(int position) {
			return this.stocks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse their cached holder, so every view state set below must be set
			// again for each position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.trade_fragment_accountoverview_list_item,
						null);

				holder = new ViewHolder();
				holder = bindViewHolder(convertView, holder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Title rows show the two reserve texts, hide the content and return early, so no
			// listeners are attached to them.
			if (stocks.get(position).mEntityType == -1) {
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.titleStockName.setText(stocks.get(position).mAppReserve1);
				holder.titleStockCount.setText(stocks.get(position).mAppReserve2);

				holder.contentLayout.setVisibility(View.GONE);

				return convertView;
			} else {
				holder.titleLayout.setVisibility(View.GONE);
				holder.contentLayout.setVisibility(View.VISIBLE);
			}
			// Only for traders that HKValidityManager accepts does the stock name open the details
			// screen, with a one-item list of the "hk"-prefixed code and "current" set to 0.
			if (traderInfo != null
					&& HKValidityManager.getInstance().isHKTrader(traderInfo)) {
				holder.stockNameText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BaseStockData stock = new BaseStockData();
						stock.mStockCode = new StockCode(
								"hk" + stocks.get(position).mStockCode);
						ArrayList<BaseStockData> mStockList = new ArrayList<BaseStockData>();
						mStockList.add(stock);

						Bundle bundle = new Bundle();
						bundle.putSerializable("simpledatalist", mStockList);
						bundle.putInt("current", 0);
						TPActivityHelper
								.showActivity(
										AccountOverviewFragment.this.getActivity(),
										StockDetailsActivity.class, bundle,
										102,
										101);
					}
				});
			}

			// Type 0 shows the divider and buttons. Types 1 and 2 hide them and schedule a redraw
			// of each view 500 ms later.
			if (stocks.get(position).mEntityType == 0) {
				holder.divider.setVisibility(View.VISIBLE);
				holder.buttonContainer.setVisibility(View.VISIBLE);
			} else if (stocks.get(position).mEntityType == 1
					|| stocks.get(position).mEntityType == 2) {
				final View buttonLayoutDivider = holder.divider;
				final View buttonLayout = holder.buttonContainer;

				buttonLayoutDivider.setVisibility(View.GONE);
				buttonLayoutDivider.postDelayed(new Runnable() {
					public void run() {
						buttonLayoutDivider.invalidate();
					}
				}, 500);

				buttonLayout.setVisibility(View.GONE);

				buttonLayout.postDelayed(new Runnable() {
					public void run() {
						buttonLayout.invalidate();
					}
				}, 500);

			}

			// The title is "name(code)", shrunk to fit stockNameWidth.
			String title = stocks.get(position).mStockName + "("
					+ stocks.get(position).mStockCode + ")";
			TextViewUtil.setAndShrinkTextSize(holder.stockNameText,
					stockNameWidth, title, maxTextSize, minTextSize);

			// INVISIBLE rather than GONE keeps the space these views take in the layout.
			holder.moneyTypeName.setVisibility(View.INVISIBLE);
			holder.moneyType.setVisibility(View.INVISIBLE);
			fillFieldPairs(holder, stocks.get(position).mFields);

			holder.stockValueAlert.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Taps within one second of the previous tap are ignored, and the time is
					// updated even on ignored taps. For example, with taps at 0, 800 and 1900 ms,
					// the second is ignored and the third runs, because it comes 1100 ms after the
					// second.
					long subtractTime = Math.abs(System.currentTimeMillis()
							- lastClickTime);
					lastClickTime = System.currentTimeMillis();
					if (subtractTime > 1000) {
						BaseStockData stockData = new BaseStockData(
								stocks.get(position).mStockName, "hk"
										+ stocks.get(position).mStockCode, "GP");
						addStockWithLoginCheck(stockData);
					}
				}
			});

			// Swaps the text colour and the left-side drawable between pressed and released;
			// bounds are set because setCompoundDrawables draws using the drawable's own bounds.
			holder.stockValueAlert.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_CANCEL) {
						TextView textview = (TextView) v;
						textview.setTextColor(0xFF2973C5);

						Drawable drawableTop = getResources().getDrawable(
								R.drawable.trade_account_stock_alert_button);
						drawableTop.setBounds(0, 0,
								drawableTop.getMinimumWidth(),
								drawableTop.getMinimumHeight());
						textview.setCompoundDrawables(drawableTop, null, null,
								null);
					} else {
						TextView textview = (TextView) v;
						textview.setTextColor(0xFF1D508A);
						Drawable drawableTop = getResources().getDrawable(
								R.drawable.trade_account_stock_alert_button_d);
						drawableTop.setBounds(0, 0,
								drawableTop.getMinimumWidth(),
								drawableTop.getMinimumHeight());
						textview.setCompoundDrawables(drawableTop, null, null,
								null);
					}
					return false;
				}
			});

			// Hands this stock, with its "hk" code and held quantity, to the logic callback.
			holder.tradingOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					BaseStockData stockData = new BaseStockData(
							stocks.get(position).mStockName, "hk"
									+ stocks.get(position).mStockCode, "GP");
					if (logicCallback != null) {
						logicCallback.updateStockData(stockData,
								stocks.get(position).mHoldCount);
					}
				}
			});

			holder.tradingOrder.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_CANCEL) {
						TextView textview = (TextView) v;
						textview.setTextColor(0xFF2973C5);
						Drawable drawableTop = getResources().getDrawable(
								R.drawable.trade_account_trade_order_button);
						drawableTop.setBounds(0, 0,
								drawableTop.getMinimumWidth(),
								drawableTop.getMinimumHeight());
						textview.setCompoundDrawables(drawableTop, null, null,
								null);
					} else {
						TextView textview = (TextView) v;
						textview.setTextColor(0xFF1D508A);
						Drawable drawableTop = getResources().getDrawable(
								R.drawable.trade_account_trade_order_button_d);
						drawableTop.setBounds(0, 0,
								drawableTop.getMinimumWidth(),
								drawableTop.getMinimumHeight());
						textview.setCompoundDrawables(drawableTop, null, null,
								null);
					}
					return false;
				}
			});

			return convertView;
		}

		/**
		 * Built on first need and then reused for later taps.
		 */
		private AlertDialog loginDialog;

		/**
		 * If no login component is registered, the stock is treated as logged in and goes straight
		 * to addStockToGroup.
		 */
		private void addStockWithLoginCheck(
				final BaseStockData stockData) {
			final PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE
					.getModel("COMPONENT_LOGIN");
			if (loginComponent != null && loginComponent.isLogin() == false) {
				if (loginDialog == null) {
					loginDialog = new AlertDialog.Builder(this.context)
							.setTitle("提示")
							.setMessage("提醒服务需登录后方可使用！")
							.setPositiveButton("登录",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											loginComponent
													.login((Activity) context,
															1);
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).create();
				}
				TPShowDialogHelper.show(loginDialog);
			} else {
				addStockToGroup(stockData);
			}
		}

		/**
		 * Adds the stock to the system group if it is not already in the portfolio list, then
		 * opens the alert settings. If the add fails, a limit toast is shown and the settings are
		 * not opened.
		 */
		private void addStockToGroup(BaseStockData stockData) {
			if (stockData == null) {
				return;
			}

			PortfolioStockData portfolioStockData = new PortfolioStockData(
					stockData);
			if (MyGroupsLogic.INSTANCE
					.isStockInPortfolioList(stockData.mStockCode.toString(12)) == false) {
				PortfolioGroupData systemGroupData = MyGroupsLogic.INSTANCE
						.getSystemGroup();
				boolean isAddSuccess = MyGroupsLogic.INSTANCE.addGroupStock(
						systemGroupData, portfolioStockData).resultType == AddStockResultType.SUCCESS;
				if (isAddSuccess == false) {
					// context is the activity passed in at construction, so the cast holds.
					TPToast.showToast((ViewGroup) ((Activity) context)
							.findViewById(android.R.id.content), "自选股数量已达到规定上限");
					return;
				}
			}
			AlertSettingOptionHelper asoh = AlertSettingOptionHelper
					.getInstance();
			asoh.openAlertSetting(portfolioStockData, context);
		}

		/**
		 * Fills the row's detail pairs, clamped to ten. For example, 7 fields give 4 visible rows
		 * and 14 visible views.
		 */
		private void fillFieldPairs(ViewHolder holder,
				ArrayList<MidWareFieldPair> fields) {
			if (fields == null) {
				return;
			}

			int pairCount = fields.size();
			// 每个字段占用名称和数值两个控件
			int totalLength = holder.detailTextViews.size() / 2;
			int factLength = pairCount > totalLength ? totalLength : pairCount;
			setVisibleRows(factLength, holder.rowLayouts, holder.detailTextViews);

			for (int i = 0; i < factLength; i++) {
				TextViewUtil.setAndShrinkTextSize(holder.detailTextViews
						.get(i * 2), fieldWidth, fields.get(i).mText,
						maxTextSize, minTextSize);
				TextViewUtil.setAndShrinkTextSize(
						holder.detailTextViews.get(i * 2 + 1), valueWidth,
						fields.get(i).mValue, maxTextSize, minTextSize);
			}
		}
	}

	/**
	 * The add order sets the pairing used by fillFieldPairs: pair i is views 2i and 2i+1, inside
	 * row i/2.
	 */
	private ViewHolder bindViewHolder(View convertView, ViewHolder holder) {

		holder.titleStockName = (TextView) convertView
				.findViewById(R.id.accountoverview_listview_title_stock_name);
		holder.titleStockCount = (TextView) convertView
				.findViewById(R.id.accountoverview_listview_title_stock_count);
		holder.titleLayout = (View) convertView
				.findViewById(R.id.accountoverview_listview_title_stock_layout);
		holder.contentLayout = (View) convertView
				.findViewById(R.id.accountoverview_content_layout);

		holder.stockNameText = (TextView) convertView
				.findViewById(R.id.account_listview_stock_name);
		holder.moneyTypeName = (TextView) convertView
				.findViewById(R.id.account_listview_money_type_name);
		holder.moneyType = (TextView) convertView
				.findViewById(R.id.account_listview_money_type);

		holder.rowLayouts = new ArrayList<View>();
		holder.rowLayouts.add(convertView
				.findViewById(R.id.accountoverview_lly_row1));
		holder.rowLayouts.add(convertView
				.findViewById(R.id.accountoverview_lly_row2));
		holder.rowLayouts.add(convertView
				.findViewById(R.id.accountoverview_lly_row3));
		holder.rowLayouts.add(convertView
				.findViewById(R.id.accountoverview_lly_row4));
		holder.rowLayouts.add(convertView
				.findViewById(R.id.accountoverview_lly_row5));

		holder.detailTextViews = new ArrayList<TextView>();
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.account_listview_stocks_count_name));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.account_listview_stocks_count_value));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.account_listview_stocks_market_name));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.account_listview_stocks_market_value));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.account_listview_stocks_average_value_name));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.account_listview_stocks_average_value));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.account_listview_available_counts_name));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.account_listview_available_counts));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.account_listview_daytrading_name));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.account_listview_daytrading));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.account_listview_gainsandlosses_name));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.account_listview_gainsandlosses));

		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.trade_account_listview_item_lable7_name));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.trade_account_listview_item_lable7_value));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.trade_account_listview_item_label8_name));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.trade_account_listview_item_label8_value));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.trade_account_listview_item_lable9_name));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.trade_account_listview_item_lable9_value));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.trade_account_listview_item_label10_name));
		holder.detailTextViews.add((TextView) convertView
				.findViewById(R.id.trade_account_listview_item_label10_value));

		holder.buttonContainer = convertView
				.findViewById(R.id.trade_account_btn_container);
		holder.divider = convertView.findViewById(R.id.trade_account_divider2);

		holder.stockValueAlert = (TextView) convertView
				.findViewById(R.id.account_listview_stockvalue_alert);
		holder.tradingOrder = (TextView) convertView
				.findViewById(R.id.account_listview_trading_order);

		return holder;
	}

	/**
	 * Formats the current time with the China locale; a new formatter is built on each call.
	 */
	private String getLastUpdateTime() {
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
		String stringDate = dateFormat.format(date);
		return stringDate;
	}

	/**
	 * Ends the pull-to-refresh animation and stamps the pull header with the current time.
	 */
	private void onRefreshDone() {
		if (listView != null) {
			listView.onRefreshComplete();
			lastUpdateText = getLastUpdateTime();
			listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);
		}
	}
}
