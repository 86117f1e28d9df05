/*
 * Shows a trading account's summary header and the list of held stocks, and lets the user switch
 * accounts, refresh, set stock alerts or start an order. setTradeParams must supply the executer
 * and request map before onCreateView, because loadAccountInfo returns early without them. The
 * data flows in one direction. loadAccountInfo fetches the account list into the
 * HKTradeDataManager singleton and configures the spinner. Picking an account, or defaulting to
 * the first one, calls loadAccountReview. On success, that stores accountInfo in the same
 * singleton, then fillOverview fills the header and refreshStockList feeds the adapter. The
 * singleton is shared state: the spinner, the index lookup and the selection handler all read
 * fieldPairs from it.
 */
package com.tencent.portfolio.tradehk.ui;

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

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.alertsetting.AlertSettingComponent;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.example.libinterfacemodule.modules.groups.data.AddStockOperationResult;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.control.TPSpinner;
import com.tencent.portfolio.common.control.TPSpinnerArrayAdapter;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.MidWareAccountInfo;
import com.tencent.portfolio.trade.middleware.MidWareFieldPair;
import com.tencent.portfolio.trade.middleware.MidWareTradeStock;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.util.HKTradeDataManager;
import com.tencent.portfolio.tradehk.validity.HKValidityManager;
import com.tencent.portfolio.tradex.report.BossMDUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AccountOverviewFragment extends TPBaseFragment {
    /**
     * Receives messages, alert dialogs and the stock chosen for an order. Every use in this class
     * is null-checked, so the fragment still runs without it; those messages and dialogs are then
     * simply not shown.
     */
    private ITradeLogicCallback tradeLogicCallback;
    private View rootView;
    private RelativeLayout accountArea;
    private ImageView newPasswordArrow;
    private ImageView oldPasswordArrow;
    private Button changePasswordButton;
    private TPSpinner accountSpinner;
    private TPSpinnerArrayAdapter<String> accountSpinnerAdapter;
    /**
     * The account value sent with review requests. While it is null, loadAccountReview does
     * nothing.
     */
    private String selectedAccount;
    /**
     * The previous selection. loadAccountReview compares it with selectedAccount and opens the
     * progress dialog only when the two differ, so refreshing the same account relies on the
     * list's pull indicator alone.
     */
    private String lastAccount;
    private ITradeFragmentsRefreshCallback refreshCallback;
    private PullToRefreshListView listView;
    private AccountListViewAdapter listAdapter;
    private View headerView;
    /**
     * headerLabelLayouts holds one row per overview field. headerTextViews holds name/value pairs,
     * where index 2*i is the name and 2*i+1 the value for row i.
     */
    private ArrayList<View> headerLabelLayouts;
    private ArrayList<TextView> headerTextViews;
    /**
     * Pixel widths read once in initHeader. The first two size the header's name and value cells;
     * stockNameWidth limits the stock title in each list row.
     */
    private int nameColumnWidth;
    private int valueColumnWidth;
    private int stockNameWidth;
    private String lastUpdateLabel = "";
    private RelativeLayout noDataLayout = null;
    private TextView noDataRefreshView = null;
    /**
     * The size range passed to TextViewUtil.setAndShrinkTextSize for every header and row label,
     * so long text shrinks from 14 down to no less than 8.
     */
    private int maxTextSize = 14;
    private int minTextSize = 8;
    /**
     * Set only through setTradeParams. The map is the caller's own object, so the "SelectAccount"
     * entry written by the spinner handler is visible to the caller as well.
     */
    private IPlugExecuter plugExecuter;
    private HashMap<String, Object> requestParams;
    //双击判断
    private long lastClickTime;
    private CustomProgressDialog progressDialog;
    /**
     * Holds the last dialog created by showAlert.
     */
    private CommonAlertDialog alertDialog;
    /**
     * Controls whether the account spinner, the password button and the stock-name click are
     * enabled, and supplies the report tag. When it is null, setupAccountSpinner returns at once
     * and leaves the spinner hidden.
     */
    private HKTraderInfo traderInfo;

    public AccountOverviewFragment() {
        super();
        this.setFragmentName("AccountOverviewFragment");
    }

    public void setTradeLogicCallback(ITradeLogicCallback callback) {
        this.tradeLogicCallback = callback;
    }

    /**
     * Must run before onCreateView. The first load starts from there, and loadAccountInfo returns
     * at once if the executer or the map is still null.
     */
    public void setTradeParams(IPlugExecuter plugExecuter,
                               HashMap<String, Object> requestParams, ITradeFragmentsRefreshCallback refreshCallback, HKTraderInfo traderInfo) {
        this.plugExecuter = plugExecuter;
        this.requestParams = requestParams;
        this.refreshCallback = refreshCallback;
        this.traderInfo = traderInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout into rootView, which initHeader needs for the list
        // and the no-data views. resetState then clears any earlier selection before
        // loadAccountInfo starts a fresh fetch.
        rootView = super.onCreateView(inflater, container, R.layout.trade_fragment_accountoverview, savedInstanceState);
        initHeader();
        resetState();
        loadAccountInfo();
        super.onCreateViewEnd();
        return rootView;
    }

    /**
     * Each lifecycle override calls the base method and then its matching *End hook, in that
     * order.
     */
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

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending executer work for these two codes so that no callback fires after the
        // fragment stops.
        if (plugExecuter != null) {
            plugExecuter.cancelExec(16);
            plugExecuter.cancelExec(3);
        }
        //所有获取数据结束停止转动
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
     * Builds the header view and the pull-to-refresh list. It reads rootView, so it must run after
     * the layout has been inflated. The spinner, the password controls and the overview block all
     * start hidden until data arrives.
     */
    private void initHeader() {
        Resources res = PConfigurationCore.sApplicationContext.getResources();

        nameColumnWidth = res.getDimensionPixelOffset(R.dimen.trade_account_header_items_name_width);
        valueColumnWidth = res.getDimensionPixelOffset(R.dimen.trade_account_header_items_value_width);
        stockNameWidth = res.getDimensionPixelOffset(R.dimen.trade_account_items_stockname_width);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.trade_fragment_accountoverview_list_item_header, null);
        accountArea = (RelativeLayout)headerView.findViewById(R.id.trade_account_overview_header_account_area);
        accountSpinner = (TPSpinner)headerView.findViewById(R.id.account_overview_spinner2);
        // Stays hidden until setupAccountSpinner finds that the trader supports multiple accounts.
        accountSpinner.setVisibility(View.GONE);
        changePasswordButton = (Button)headerView.findViewById(R.id.trade_account_overview_header_btn_change_password);
        changePasswordButton.setVisibility(View.GONE);
        newPasswordArrow = (ImageView)headerView.findViewById(R.id.trade_account_overview_header_new_arrow);
        newPasswordArrow.setVisibility(View.GONE);
        oldPasswordArrow = (ImageView)headerView.findViewById(R.id.trade_account_overview_header_old_arrow);
        oldPasswordArrow.setVisibility(View.GONE);
        // Darkens the button text while pressed and restores it on release or cancel. Returning
        // false lets the click listener below still receive the tap.
        changePasswordButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //修改密码
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((TextView) v).setTextColor(0xFF2973C5);
                } else {
                    ((TextView) v).setTextColor(0xFF1D508A);
                }
                return false;
            }
        });
        // Read once when the header is built. It falls back to an empty string when no trader info
        // has been set.
        final String bossType = this.traderInfo != null ? this.traderInfo.mTraderBossType : "";
        changePasswordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((TradeFragmentActivity) getActivity()).launchNewTradeFunctionActivity();
                //埋点
                BossMDUtils.reportWithParam("hkrade_pw_click", "qsid", bossType);
            }
        });
        // The overview block stays hidden until fillOverview has account data to show.
        headerView.findViewById(R.id.trade_account_overview_header_overview).setVisibility(View.GONE);

        // Six header rows, each shown or hidden as a whole by setLabelsVisible.
        headerLabelLayouts = new ArrayList<>();
        headerLabelLayouts.add(headerView.findViewById(R.id.trade_account_overview_label1_layout));
        headerLabelLayouts.add(headerView.findViewById(R.id.trade_account_overview_label2_layout));
        headerLabelLayouts.add(headerView.findViewById(R.id.trade_account_overview_label3_layout));
        headerLabelLayouts.add(headerView.findViewById(R.id.trade_account_overview_label4_layout));
        headerLabelLayouts.add(headerView.findViewById(R.id.trade_account_overview_label5_layout));
        headerLabelLayouts.add(headerView.findViewById(R.id.trade_account_overview_label6_layout));
        headerTextViews = new ArrayList<>();
        headerTextViews.add((TextView)headerView.findViewById(R.id.total_assets_name));
        headerTextViews.add((TextView)headerView.findViewById(R.id.total_assets_value));
        headerTextViews.add((TextView)headerView.findViewById(R.id.available_funds_name));
        headerTextViews.add((TextView)headerView.findViewById(R.id.available_funds_value));
        headerTextViews.add((TextView)headerView.findViewById(R.id.stocks_market_name));
        headerTextViews.add((TextView)headerView.findViewById(R.id.stocks_market_value));
        headerTextViews.add((TextView)headerView.findViewById(R.id.purchase_power_value_name));
        headerTextViews.add((TextView)headerView.findViewById(R.id.purchase_power_value));
        headerTextViews.add((TextView)headerView.findViewById(R.id.trade_account_overview_label5_name));
        headerTextViews.add((TextView)headerView.findViewById(R.id.trade_account_overview_label5_value));
        headerTextViews.add((TextView)headerView.findViewById(R.id.trade_account_overview_label6_name));
        headerTextViews.add((TextView)headerView.findViewById(R.id.trade_account_overview_label6_value));
        // Clears any text the layout carries so empty rows show nothing before the first load.
        for (int i = 0; i < headerTextViews.size(); ++i) {
            headerTextViews.get(i).setText(null);
        }
        listAdapter = new AccountListViewAdapter(getActivity());
        listView = (PullToRefreshListView) rootView.findViewById(R.id.accountoverview_listview);
        listView.setCrashTag(listView.getRefreshableView(), "AccountOverviewFragment");
        // The header is attached before setAdapter, so it scrolls together with the stock rows.
        listView.getRefreshableView().addHeaderView(headerView);
        listView.setAdapter(listAdapter);
        // Only pull-down refresh is enabled, which is why the pull-up callback is left empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lastUpdateLabel = formatUpdateTime();
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateLabel);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadAccountReview();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

        });
        noDataLayout = (RelativeLayout)rootView.findViewById(R.id.accountoverview_nodata_layout);
        noDataLayout.setVisibility(View.GONE);
        noDataRefreshView = (TextView) rootView.findViewById(R.id.accountoverview_nodata_refresh);
        if (noDataRefreshView != null) {
            // The retry tap reruns the whole account-list fetch, not just the review of the
            // current account.
            noDataRefreshView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    loadAccountInfo();
                }
            });
        }
    }

    /**
     * Clears the selection so that the next successful account fetch picks the account from
     * scratch.
     */
    private void resetState() {
        lastUpdateLabel = "";
        selectedAccount = null;
        lastAccount = null;
    }

    /**
     * Opens the progress dialog, then asks the executer for the account list. The callback decides
     * which account to review. A "0" result leads to a review, or to the no-data view when no
     * accounts exist. "-1" and "-103" go to tradeLogicCallback.showMessage. "-2" and any other
     * code show an alert. Every non-success branch closes the progress dialog itself.
     */
    public void loadAccountInfo() {
        if (plugExecuter == null || requestParams == null) {
            return;
        }

        showProgress();
        if (!plugExecuter.execGetAccountInfo(requestParams, new PlugExcuterCallback() {
            @Override
            public void execComplete(PlugExecuterResult execResult) {
                if (execResult.mErrCode.equals("0")) {
                    HKTradeDataManager.getInstance().fieldPairs = (ArrayList<MidWareFieldPair>) execResult.mReqResult;
                    setupAccountSpinner();
                    String selectingAccount = (String) requestParams.get("SelectAccount");
                    if (selectingAccount != null) {
                        // 外部指定账号
                        selectedAccount = "";
                        accountSpinnerAdapter.setSelection(findAccountIndex(selectingAccount));
                    } else if (HKTradeDataManager.getInstance().fieldPairs != null
                            && HKTradeDataManager.getInstance().fieldPairs.size() > 0
                    ) {
                        // 默认第一个账号
                        selectedAccount = new String(HKTradeDataManager.getInstance().fieldPairs.get(0).mValue);
                        lastAccount = selectedAccount;
                        // 获取账号持仓信息
                        loadAccountReview();
                    } else {
                        // 无可用账号
                        hideProgress();
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else if (execResult.mErrCode.equals("-1")) {
                    hideProgress();
                    if (tradeLogicCallback != null) {
                        tradeLogicCallback.showMessage("警告", execResult.mErrMsg);
                    }
                } else if (execResult.mErrCode.equals("-2")) {
                    hideProgress();
                    // On "-2" the no-data view appears only if the account list has never been
                    // loaded, so an earlier list stays on screen.
                    if (HKTradeDataManager.getInstance().fieldPairs == null) {
                        // 首次加载无数据
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    showAlert("警告", execResult.mErrMsg);
                } else if (execResult.mErrCode.equals("-103")) {
                    hideProgress();
                    if (tradeLogicCallback != null) {
                        tradeLogicCallback.showMessage("警告", execResult.mErrMsg);
                    }
                } else {
                    hideProgress();
                    showAlert("警告", execResult.mErrMsg);
                }
            }
        })) {
            // A false return means the request was not started, so the dialog opened above is
            // closed here.
            hideProgress();
        }
    }

    /**
     * Requests the review data for selectedAccount. On success, it stores the account info and
     * redraws the header and stock list. Error codes are handled as in loadAccountInfo, except
     * that "-2" shows the no-data view only while the list is empty.
     */
    public void loadAccountReview() {
        if (requestParams == null) {
            return;
        }
        if (selectedAccount != null) {
            // The dialog opens only when the account changed. A pull-down refresh of the same
            // account shows just the list's indicator.
            if (!lastAccount.equals(selectedAccount)) {
                showProgress();
            }

            if (!plugExecuter.execAccountReviewData(requestParams, selectedAccount, new PlugExcuterCallback() {
                @Override
                public void execComplete(PlugExecuterResult execResult) {
                    // Whatever the result code, the outer refresh callback, the pull indicator and
                    // the dialog are all finished before the result is examined.
                    refreshCallback.finishRefresh();
                    finishListRefresh();
                    hideProgress();
                    if (execResult.mErrCode.equals("0")) {
                        HKTradeDataManager.getInstance().accountInfo = (MidWareAccountInfo) execResult.mReqResult;
                        // Success hides the no-data view before redrawing, so a retry that now
                        // works replaces it with data.
                        noDataLayout.setVisibility(View.GONE);
                        fillOverview();
                        refreshStockList();
                    } else if (execResult.mErrCode.equals("-1")) {
                        if (tradeLogicCallback != null) {
                            tradeLogicCallback.showMessage("警告", execResult.mErrMsg);
                        }
                    } else if (execResult.mErrCode.equals("-2")) {
                        if (listAdapter != null && listAdapter.getCount() <= 0) {
                            // 首次加载无数据
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        showAlert("警告", execResult.mErrMsg);
                    } else if(execResult.mErrCode.equals("-103")) {
                        if (tradeLogicCallback != null) {
                            tradeLogicCallback.showMessage("警告", execResult.mErrMsg);
                        }
                    } else {
                        showAlert("警告", execResult.mErrMsg);
                    }
                }
            })) {
                hideProgress();
            }
        }
    }

    /**
     * Configures the account spinner from traderInfo and the loaded account list. Single-account
     * traders get no spinner at all.
     */
    private void setupAccountSpinner() {

        if (traderInfo == null) {
            return;
        }

        // 支持多账号
        if (!traderInfo.mSupportMultipleAccountFunc) {
            // Without multi-account support, the whole account area is hidden, including the
            // password controls inside it.
            accountArea.setVisibility(View.GONE);
            return;
        }

        final String bossType = traderInfo.mTraderBossType;
        accountSpinner.setVisibility(View.VISIBLE);
        // 构建账号列表
        ArrayList<String> accountNames = new ArrayList<String>();
        // The display names come from each pair's mText. The selection handler reads mValue at the
        // same index, so both lists keep the same order.
        fillAccountNames(accountNames);
        // 配置适配器
        accountSpinnerAdapter = new TPSpinnerArrayAdapter<String>(
                getActivity(), R.layout.common_spinner_item, accountNames, 0, accountSpinner);
        accountSpinnerAdapter.addPreTip("当前账号：");
        accountSpinner.setAdapter(accountSpinnerAdapter);
        // 配置事件
        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (HKTradeDataManager.getInstance().fieldPairs != null
                        && HKTradeDataManager.getInstance().fieldPairs.size() >= arg2
                ) {
                    lastAccount = selectedAccount;
                    selectedAccount = HKTradeDataManager.getInstance().fieldPairs.get(arg2).mValue;
                    loadAccountReview();
                    requestParams.put("SelectAccount", selectedAccount);
                    accountArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //埋点
                            BossMDUtils.reportWithParam("hkrade_account_change",
                                    "qsid",
                                    bossType);
                        }
                    });
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                accountArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //埋点
                        BossMDUtils.reportWithParam("hkrade_account_change",
                                "qsid",
                                bossType);
                    }
                });
            }
        });
        // 配置修改密码按钮
        if (traderInfo.mSupportModifyPasswordFunc) {
            oldPasswordArrow.setVisibility(View.GONE);
            newPasswordArrow.setVisibility(View.VISIBLE);
            changePasswordButton.setVisibility(View.VISIBLE);
        } else {
            oldPasswordArrow.setVisibility(View.VISIBLE);
            newPasswordArrow.setVisibility(View.GONE);
            changePasswordButton.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one display name per loaded account and leaves the list unchanged if nothing is
     * loaded.
     */
    private void fillAccountNames(List<String> accountNames) {
        if (HKTradeDataManager.getInstance().fieldPairs == null || accountNames == null) {
            return;
        }
        final int pairCount = HKTradeDataManager.getInstance().fieldPairs.size();
        for (int i = 0; i < pairCount; i++) {
            accountNames.add(HKTradeDataManager.getInstance().fieldPairs.get(i).mText);
        }
    }

    /**
     * Returns -1 when the accounts are not loaded or no account value matches.
     */
    private int findAccountIndex(String account) {
        if (HKTradeDataManager.getInstance().fieldPairs == null) {
            return -1;
        }
        // Matches on the account value (mValue), not the display text, and returns the first
        // match. The caller must pass a non-null account.
        for (int i = 0; i < HKTradeDataManager.getInstance().fieldPairs.size(); i++) {
            if (account.equals(HKTradeDataManager.getInstance().fieldPairs.get(i).mValue)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes the first fields of the loaded account info into the header's name/value pairs and
     * shows only as many rows as there are fields.
     */
    private void fillOverview() {
        if (HKTradeDataManager.getInstance().accountInfo == null) {
            return;
        }
        View headerView = this.headerView.findViewById(R.id.trade_account_overview_header_overview);
        headerView.setVisibility(View.VISIBLE);
        ArrayList<MidWareFieldPair> fields = HKTradeDataManager.getInstance().accountInfo.mFields;
        if (fields != null) {
            int fieldsCount = fields.size();
            // 每个字段占用名称和值两个控件
            int labelsCount = headerTextViews.size() / 2;
            // There are 12 text views, which gives 6 rows at most. Eight fields, for example, are
            // cut to 6. Four fields show rows 0 to 3 and hide rows 4 and 5.
            if (fieldsCount > labelsCount) {
                fieldsCount = labelsCount;
            }
            setLabelsVisible(fieldsCount, headerLabelLayouts);
            for (int i = 0; i < fieldsCount; ++i) {
                TextViewUtil.setAndShrinkTextSize(this.headerTextViews.get(2 * i),
                        nameColumnWidth,
                        fields.get(i).mText,
                        maxTextSize, minTextSize);
                TextViewUtil.setAndShrinkTextSize(this.headerTextViews.get(2 * i + 1),
                        valueColumnWidth,
                        fields.get(i).mValue,
                        maxTextSize, minTextSize);
            }
        }
    }

    /**
     * Shows the first count layouts and hides the rest. A count of 0 or less hides all of them.
     */
    private void setLabelsVisible(int count, ArrayList<View> layouts) {
        if (layouts == null) {
            return;
        }
        for (int i = 0; i < layouts.size(); i++) {
            if (i < count) {
                layouts.get(i).setVisibility(View.VISIBLE);
            } else {
                layouts.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows enough rows for fieldCount fields at two per row, plus exactly 2*fieldCount text
     * views. Rows are rounded up. With 5 fields, 2.5+0.5 gives 3 rows and 10 views. With 4 fields,
     * 2.0+0.5 truncates to 2 rows and 8 views.
     */
    private void setRowsAndItemsVisible(int fieldCount, ArrayList<View> layouts, ArrayList<TextView> textViews) {
        if (textViews == null || layouts == null) {
            return;
        }
        // 每行显示两个字段
        int rowCount = (int) ((double) fieldCount / 2 + 0.5);
        for (int i = 0, rowCountTmp = layouts.size(); i < rowCountTmp; i++) {
            if (i < rowCount) {
                layouts.get(i).setVisibility(View.VISIBLE);
            } else {
                layouts.get(i).setVisibility(View.GONE);
            }
        }
        for (int i = 0, textViewCount = textViews.size(), fieldCountTmp2 = 2 * fieldCount; i < textViewCount; i++) {
            if (i < fieldCountTmp2) {
                textViews.get(i).setVisibility(View.VISIBLE);
            } else {
                textViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands the adapter the held-stock list from the latest account info and redraws the list.
     */
    private void refreshStockList() {
        if (listAdapter != null && HKTradeDataManager.getInstance().accountInfo != null) {
            listAdapter.setStocks(HKTradeDataManager.getInstance().accountInfo.mHoldStocks);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the dialog once and reuses it. It cannot be cancelled, so the user cannot dismiss it
     * while a request is running.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity(), PConfigurationCore.sApplicationContext.getResources().getString(R.string.data_loading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Cancels the dialog only if it is showing and keeps the instance for reuse.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Unlike hideProgress, this also drops the instance, so the next showProgress builds a new
     * dialog for the current activity.
     */
    public void dismissProgressDialog() {
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
            this.progressDialog = null;
        }
    }

    /**
     * Builds the dialog through tradeLogicCallback. Without a callback, or when it returns null,
     * no alert appears.
     */
    private void showAlert(String title, String msg) {
        if (tradeLogicCallback != null) {
            alertDialog = tradeLogicCallback.createAlertDialog(title, msg);
            if (alertDialog != null) {
                alertDialog.showDialog();
            }
        }
    }

    /**
     * Builds one row per held stock. Title rows show only a name and a count. Content rows show
     * the stock name, up to ten name/value fields, and the alert and order buttons.
     */
    private class AccountListViewAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<MidWareTradeStock> stocks;
        private int detailFieldWidth;
        private int valueFieldWidth;
        private AlertDialog loginDialog;

        public AccountListViewAdapter(Context context) {
            this.context = context;
            Resources res = PConfigurationCore.sApplicationContext.getResources();
            this.detailFieldWidth = res.getDimensionPixelOffset(R.dimen.trade_order_detail_field_width);
            int marginWidth = res.getDimensionPixelOffset(R.dimen.trade_totaycommissioned_margin_left);
            int margin2Width = res.getDimensionPixelOffset(R.dimen.trade_listview_margin_left);
            int blankWidth = res.getDimensionPixelOffset(R.dimen.trade_order_detail_blank_width);
            // Each row has two columns. A value cell gets half of what remains after the margins
            // and the blank gap, minus the name cell. For example, with a 1080 px screen, margins
            // of 30 and 20 and a 20 px gap: (1080-60-40-20)/2 = 480, and 480-200 = 280 px when
            // detailFieldWidth is 200.
            this.valueFieldWidth = (int) (((int) JarEnv.sScreenWidth - margin2Width * 2 - marginWidth * 2 - blankWidth) / 2.0 - detailFieldWidth);
        }

        public void setStocks(ArrayList<MidWareTradeStock> stocks) {
            this.stocks = stocks;
        }

        @Override
        public int getCount() {
            return stocks == null?0:stocks.size();
        }

        @Override
        public Object getItem(int position) {
            // Assumes setStocks has already supplied a list.
            return stocks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the inflated row and its ViewHolder through the view tag. The listeners are
         * rebound on every call so that they capture the current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.trade_fragment_accountoverview_list_item, null);
                viewHolder = bindViewHolder(convertView, new ViewHolder());
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Rows with mEntityType -1 show only the title layout filled from the two reserve
            // fields, and return before any buttons are bound.
            if (stocks.get(position).mEntityType == -1) {
                viewHolder.titleLayout.setVisibility(View.VISIBLE);;
                viewHolder.titleStockName.setText(stocks.get(position).mAppReserve1);
                viewHolder.titleStockCount.setText(stocks.get(position).mAppReserve2);
                viewHolder.contentLayout.setVisibility(View.GONE);
                return convertView;
            } else {
                viewHolder.titleLayout.setVisibility(View.GONE);;
                viewHolder.contentLayout.setVisibility(View.VISIBLE);
            }

            // The stock-name tap opens the stock detail screen, with the code given an "hk"
            // prefix. It is wired only for traders that HKValidityManager accepts.
            if (traderInfo != null && HKValidityManager.getInstance().isHkTrader(traderInfo)) {
                viewHolder.stockNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseStockData stockData = new BaseStockData();
                        stockData.mStockCode = new StockCode("hk" + stocks.get(position).mStockCode);
                        ArrayList<BaseStockData> tmpArray = new ArrayList<>();
                        tmpArray.add(stockData);
                        Bundle mStartParams = new Bundle();
                        mStartParams.putSerializable("simpledatalist", tmpArray);
                        mStartParams.putInt("current", 0);
                        RouterFactory.getInstance().jumpToSchemeWithCodes(getActivity(), "qqstock://StockDetail?", mStartParams, 102, 101);
                    }
                });
            }
            final View buttonLayout;
            final View buttonLayoutDivider;
            // Type 0 shows the divider and buttons; types 1 and 2 hide them. Each hidden view gets
            // an extra invalidate 500 ms later.
            if (stocks.get(position).mEntityType == 0) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
                viewHolder.buttonContainer.setVisibility(View.VISIBLE);
            } else if(stocks.get(position).mEntityType == 1 || stocks.get(position).mEntityType == 2) {
                buttonLayoutDivider = viewHolder.dividerView;
                buttonLayout = viewHolder.buttonContainer;
                buttonLayoutDivider.setVisibility(View.GONE);
                viewHolder.dividerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buttonLayoutDivider.invalidate();
                    }
                }, 500);
                buttonLayout.setVisibility(View.GONE);
                viewHolder.buttonContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buttonLayout.invalidate();
                    }
                }, 500);
            }
            // The title is shown as "name(code)", for example "ABC(00001)", and shrinks to fit
            // stockNameWidth.
            String stockName = stocks.get(position).mStockName + "(" + stocks.get(position).mStockCode + ")";
            TextViewUtil.setAndShrinkTextSize(viewHolder.stockNameView,
                    stockNameWidth,
                    stockName,
                    maxTextSize,
                    minTextSize);

            // 交易所货币
            viewHolder.moneyTypeNameView.setVisibility(View.INVISIBLE);
            viewHolder.moneyTypeView.setVisibility(View.INVISIBLE);

            // 绑定字段
            bindFields(viewHolder, stocks.get(position).mFields);

            viewHolder.stockAlertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounces taps on every row, because lastClickTime belongs to the fragment.
                    // The time is updated even for ignored taps. For example, with a tap at 10,000
                    // ms, a tap at 10,600 is ignored and the next one must come after 11,600.
                    // Math.abs keeps a clock that moved backwards from blocking taps.
                    long currentTime = Math.abs(System.currentTimeMillis() - lastClickTime);
                    lastClickTime = System.currentTimeMillis();
                    // 防双击
                    if (currentTime > 1000) {
                        BaseStockData stockData = new BaseStockData(stocks.get(position).mStockName,
                                "hk" + stocks.get(position).mStockCode, "GP");
                        checkLoginThenAdd(stockData);
                    }
                }
            });
            // Swaps the icon and text color while pressed. setCompoundDrawables draws using the
            // bounds set just before, so each drawable is sized to its minimum first. Returning
            // false keeps the click listener working.
            viewHolder.stockAlertButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 报警设置
                    if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ((TextView) v).setTextColor(0xFF2973C5);
                        Drawable stockAlertDrawableN = getResources().getDrawable(R.drawable.trade_account_stock_alert_button);
                        stockAlertDrawableN.setBounds(0, 0, stockAlertDrawableN.getMinimumWidth(), stockAlertDrawableN.getMinimumHeight());
                        ((TextView) v).setCompoundDrawables(stockAlertDrawableN, null, null, null);
                    } else {
                        ((TextView) v).setTextColor(0xFF1D508A);
                        Drawable stockAlertDrawableD = getResources().getDrawable(R.drawable.trade_account_stock_alert_button_d);
                        stockAlertDrawableD.setBounds(0, 0, stockAlertDrawableD.getMinimumWidth(), stockAlertDrawableD.getMinimumHeight());
                        ((TextView) v).setCompoundDrawables(stockAlertDrawableD, null, null, null);
                    }
                    return false;
                }
            });
            // Passes the stock and its held count to tradeLogicCallback so an order can start.
            // Nothing happens without a callback.
            viewHolder.tradeOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseStockData stockData = new BaseStockData(stocks.get(position).mStockName,
                            "hk" + stocks.get(position).mStockCode, "GP");
                    if (tradeLogicCallback != null) {
                        tradeLogicCallback.onStockSelected(stockData,
                                stocks.get(position).mHoldCount);
                    }
                }
            });
            viewHolder.tradeOrderButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ((TextView) v).setTextColor(0xFF2973C5);
                        Drawable tradeOrderDrawableN = getResources().getDrawable(R.drawable.trade_account_trade_order_button);
                        tradeOrderDrawableN.setBounds(0, 0, tradeOrderDrawableN.getMinimumWidth(), tradeOrderDrawableN.getMinimumHeight());
                        ((TextView) v).setCompoundDrawables(tradeOrderDrawableN, null, null, null);
                    } else {
                        ((TextView) v).setTextColor(0xFF1D508A);
                        Drawable tradeOrderDrawableD = getResources().getDrawable(R.drawable.trade_account_trade_order_button_d);
                        tradeOrderDrawableD.setBounds(0, 0, tradeOrderDrawableD.getMinimumWidth(), tradeOrderDrawableD.getMinimumHeight());
                        ((TextView) v).setCompoundDrawables(tradeOrderDrawableD, null, null, null);
                    }
                    return false;
                }
            });

            return convertView;
        }

        /**
         * Adds the stock to the watchlist before opening alert settings. A missing LoginComponent
         * counts as logged in. Otherwise the user is asked to log in first.
         */
        private void checkLoginThenAdd(BaseStockData stock) {
            // 先检查登录
            LoginComponent component = MDMG.getComponent(LoginComponent.class);
            if (component == null || component.isLoggedIn()) {
                // 已登陆
                addStockToGroup(stock);
            } else {
                // 未登录
                if (loginDialog == null) {
                    loginDialog = new AlertDialog.Builder(context)
                            .setTitle("提示").setMessage("提醒服务需登录后方可使用！")
                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    component.launchLogin((Activity) context, 1);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                }
                TPShowDialogHelper.show(loginDialog);
            }
        }

        /**
         * Opens alert settings directly if the stock is already in the portfolio list. If not, it
         * first adds the stock to the system group and opens alert settings only when that
         * succeeds.
         */
        private void addStockToGroup(BaseStockData stock) {
            if (stock == null) {
                return;
            }

            PortfolioStockData simpledata = new PortfolioStockData(stock);
            {
                if (!MDMG.getComponent(GroupsInfoComponent.class).isStockInPortfolioList(stock.mStockCode.toString(12))) {
                    PortfolioGroupData systemMyGroupData = MDMG.getComponent(GroupsInfoComponent.class).getSystemGroup();
                    AddStockOperationResult operationResult =  MDMG.getComponent(GroupsInfoComponent.class).addGroupStock(systemMyGroupData, simpledata);
                    // An UN_LOGIN result is ignored silently, with no toast and no alert settings.
                    if (operationResult.resultType == AddStockResultType.UN_LOGIN) {
                        // 未登录时不做处理
                    } else {
                        boolean result = operationResult.resultType == AddStockResultType.SUCCESS;
                        // Every result other than SUCCESS or UN_LOGIN shows the same toast.
                        if (!result) {
                            TPToast.showToast((ViewGroup) ((Activity) context).findViewById(android.R.id.content), "自选股数量已达到规定上限");
                        } else {
                            AlertSettingComponent component = MDMG.getComponent(AlertSettingComponent.class);
                            if (component != null) {
                                component.openAlertSetting(simpledata, context);
                            }
                        }
                    }
                } else {
                    AlertSettingComponent component = MDMG.getComponent(AlertSettingComponent.class);
                    if (component != null) {
                        component.openAlertSetting(simpledata, context);
                    }
                }
            }
        }

        /**
         * Fills the row's name/value pairs from the stock's fields. There are 20 views, so at most
         * 10 fields are shown, and extra fields are dropped. A null list leaves the row's views as
         * they were.
         */
        private void bindFields(ViewHolder viewHolder, ArrayList<MidWareFieldPair> fields) {
            if (fields == null) {
                return;
            }

            int fieldCount = fields.size();
            // 每个字段占用名称和值两个控件
            int textViewCount = viewHolder.countValueViews.size() / 2;
            if (fieldCount > textViewCount) {
                fieldCount = textViewCount;
            }
            setRowsAndItemsVisible(fieldCount, viewHolder.rowLayouts, viewHolder.countValueViews);
            for (int i = 0; i < fieldCount; ++i) {
                TextViewUtil.setAndShrinkTextSize(viewHolder.countValueViews.get(2 * i),
                        detailFieldWidth,
                        fields.get(i).mText,
                        maxTextSize, minTextSize);
                TextViewUtil.setAndShrinkTextSize(viewHolder.countValueViews.get(2 * i + 1),
                        valueFieldWidth,
                        fields.get(i).mValue,
                        maxTextSize, minTextSize);
            }
        }

        /**
         * Looks up every child view once per inflated row. countValueViews keeps name/value order,
         * so index 2*i is a name and 2*i+1 its value, matching the five row layouts at two fields
         * each.
         */
        private ViewHolder bindViewHolder(View convertView, ViewHolder holder) {
            holder.titleStockName = (TextView) convertView.findViewById(R.id.accountoverview_listview_title_stock_name);
            holder.titleStockCount = (TextView) convertView.findViewById(R.id.accountoverview_listview_title_stock_count);
            holder.titleLayout = convertView.findViewById(R.id.accountoverview_listview_title_stock_layout);
            holder.contentLayout = convertView.findViewById(R.id.accountoverview_content_layout);

            holder.stockNameView = (TextView)convertView.findViewById(R.id.account_listview_stock_name);
            holder.moneyTypeNameView = (TextView) convertView.findViewById(R.id.account_listview_money_type_name);
            holder.moneyTypeView = (TextView) convertView.findViewById(R.id.account_listview_money_type);

            holder.rowLayouts = new ArrayList<>();
            holder.rowLayouts.add(convertView.findViewById(R.id.accountoverview_lly_row1));
            holder.rowLayouts.add(convertView.findViewById(R.id.accountoverview_lly_row2));
            holder.rowLayouts.add(convertView.findViewById(R.id.accountoverview_lly_row3));
            holder.rowLayouts.add(convertView.findViewById(R.id.accountoverview_lly_row4));
            holder.rowLayouts.add(convertView.findViewById(R.id.accountoverview_lly_row5));

            holder.countValueViews = new ArrayList<>();
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.account_listview_stocks_count_name));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.account_listview_stocks_count_value));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.account_listview_stocks_market_name));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.account_listview_stocks_market_value));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.account_listview_stocks_average_value_name));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.account_listview_stocks_average_value));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.account_listview_available_counts_name));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.account_listview_available_counts));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.account_listview_daytrading_name));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.account_listview_daytrading));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.account_listview_gainsandlosses_name));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.account_listview_gainsandlosses));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.trade_account_listview_item_lable7_name));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.trade_account_listview_item_lable7_value));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.trade_account_listview_item_label8_name));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.trade_account_listview_item_label8_value));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.trade_account_listview_item_lable9_name));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.trade_account_listview_item_lable9_value));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.trade_account_listview_item_label10_name));
            holder.countValueViews.add((TextView)convertView.findViewById(R.id.trade_account_listview_item_label10_value));

            holder.buttonContainer = convertView.findViewById(R.id.trade_account_btn_container);
            holder.dividerView = convertView.findViewById(R.id.trade_account_divider2);
            holder.stockAlertButton = (TextView)convertView.findViewById(R.id.account_listview_stockvalue_alert);
            holder.tradeOrderButton = (TextView)convertView.findViewById(R.id.account_listview_trading_order);

            return holder;
        }
    }

    /**
     * Caches one row's views. It is stored as the row's tag so recycled rows skip the lookups.
     */
    private class ViewHolder {
        TextView titleStockName;
        TextView titleStockCount;
        View titleLayout;
        View contentLayout;

        TextView stockNameView;
        TextView moneyTypeNameView;
        TextView moneyTypeView;
        ArrayList<View> rowLayouts;
        ArrayList<TextView> countValueViews;
        View buttonContainer;
        View dividerView;
        TextView stockAlertButton;
        TextView tradeOrderButton;
    }

    /**
     * Ends the pull animation and stamps the label with the time this refresh finished.
     */
    private void finishListRefresh() {
        if (listView != null) {
            listView.onRefreshComplete();
            lastUpdateLabel = formatUpdateTime();
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateLabel);
        }
    }

    private String formatUpdateTime() {
        Date date = new Date();
        // A new formatter is built on each call. The pattern wraps the month/day and
        // hour:minute:second of the current time in fixed text.
        SimpleDateFormat format = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return format.format(date);
    }
}
