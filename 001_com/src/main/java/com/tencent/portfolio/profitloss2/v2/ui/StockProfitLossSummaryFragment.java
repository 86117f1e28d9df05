/*
 * Shows one stock's profit-and-loss records as an expandable list under a summary header, with
 * pull-to-refresh and an edit mode. A presenter created in onCreate does the fetching. loadSummary
 * hands it the current stock and also asks ProfitLossDataManager for a summary, and the presenter
 * reports back through showUIData, setRefreshing, showError and onDataLoaded. The adapter reports
 * delete and modify actions to this fragment: deletes go through the presenter, while
 * modifications and additions open AddProfitAndLossActivity. Nothing loads until setStockData
 * supplies a stock, and the header listeners are registered in onResume and dropped in onPause.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.ProfitLossRecord;
import com.tencent.portfolio.profitloss2.v2.data.StockProfitLossSummaryJson;
import com.tencent.portfolio.profitloss2.v2.data.StockProfitLossSummaryUIDate;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

/**
 * 个股盈亏页面
 */
public class StockProfitLossSummaryFragment extends TPBaseFragment implements PullToRefreshBase.OnRefreshListener,
        ExpandableStockProfitLossAdapter.ProfitLossEditListener, IExchangeAndPrivacyManager.PrivacyListener, IStockProfitSummaryView, StockSummaryHeaderView.ISummaryFunctionListener {


    /**
     * Null until onCreate; every call site checks for null before using it.
     */
    private IStockProfitSummaryPresenter presenter;
    /**
     * Set in initHeader during onCreateView; onResume, onPause and onDestroy use it without a null
     * check, so they depend on the view having been created.
     */
    private StockSummaryHeaderView summaryHeaderView;
    private View headerView;
    /**
     * Null until setStockData; loadSummary and onRefresh do nothing while it is null.
     */
    private BaseStockData stockData;
    /**
     * Returning false leaves child clicks to the list's default handling.
     */
    ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long l) {
            // 二级菜单点击
            return false;
        }
    };
    private PullToRefreshAnimatedExpandableListView pullToRefreshListView = null;
    private AnimatedExpandableListView expandableListView = null;
    private ExpandableStockProfitLossAdapter adapter = null;
    ExpandableListView.OnGroupClickListener groupClickListener =
            new ExpandableListView.OnGroupClickListener() {

                // Toggles the group with animation and returns true, which stops the list from
                // running its own expand or collapse on top of this one.
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    if (expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.collapseGroupWithAnimation(groupPosition);
                        // The adapter gets 1003 when a group collapses and 1004 when it expands.
                        adapter.animateArrow(groupPosition, 1003);
                        CBossReporter.reportEventName("profit_stockprofit_sxyk_shouqi");
                    } else {
                        expandableListView.expandGroupWithAnimation(groupPosition);
                        adapter.animateArrow(groupPosition, 1004);
                        CBossReporter.reportEventName("profit_stockprofit_sxyk_zhankai");
                    }
                    return true;
                }
            };
    /**
     * Toggled between 1001 and 1002 by onEditClicked; the header and the adapter always receive
     * the same value.
     */
    private int editMode = 1001;//默认处于正常模式

    /**
     * A null stock is ignored and the previous stock is kept; otherwise the new stock is stored
     * and a load starts at once.
     */
    public void setStockData(BaseStockData stockData) {
        if (stockData == null) {
            return;
        }
        this.stockData = stockData;
        loadSummary();
    }

    public void cancelRequest() {
        // In the presenter shown here, load() only cancels its in-flight summary request.
        if (presenter != null) {
            presenter.load();
        }
    }

    public void refreshHeader() {
        if (summaryHeaderView != null) {
            summaryHeaderView.refreshCurrentQuotes();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new StockProfitSummaryPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup mainBody = (ViewGroup) super.onCreateView(inflater, container,
                R.layout.frament_stock_profit_loss_summary, savedInstanceState);
        // The header view must exist before the list is built, because initListView adds it as the
        // list header.
        initListView(mainBody);
        return mainBody;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only on the first display.
        loadSummary();
        summaryHeaderView.registerListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        summaryHeaderView.unregisterListener();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        summaryHeaderView.removeAutoRefresh();
    }

    @Override
    public void showUIData(StockProfitLossSummaryUIDate uiData) {
        if (adapter != null && uiData != null) {
            adapter.setSummaryData(uiData);
            expandAllGroups();
        }
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void showSummary(StockProfitLossSummaryJson.SummaryBean summary) {

    }

    @Override
    public void showLoading() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Loading is shown only when the host is a TPBaseFragmentActivity; with any other host, or
        // no host, the call is ignored.
        if (getActivity() == null || !(getActivity() instanceof TPBaseFragmentActivity)) {
            return;
        }
        TPBaseFragmentActivity activity = (TPBaseFragmentActivity) getActivity();
        if (refreshing) {
            activity.showCommonLoading("");
        } else {
            activity.dissmissCommonLoading();
        }
    }

    @Override
    public void showError(String error) {
        // The presenter also uses this for success messages after a delete, so the text is not
        // always an error.
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), error);
    }

    @Override
    public void onDataLoaded() {
        loadSummary();
    }

    @Override
    public void onAddClicked() {
        QLog.d("StockProfitLossSummary","onAddButtonClick: ");
        CBossReporter.reportEventName("profit_add_fromstockfrofit");
        Bundle bundle = new Bundle();
        // The add screen receives the current stock under the key "BaseStockData", which can be
        // null if no stock was set.
        bundle.putSerializable("BaseStockData", stockData);
        TPActivityHelper.showActivity(getActivity(), AddProfitAndLossActivity.class, bundle, 102, 110);
    }

    @Override
    public void onEditClicked() {
        QLog.d("StockProfitLossSummary","onEditButtonClick: ");
        // Each click switches 1001 to 1002 or back, and reports a different event for each
        // direction.
        if (editMode == 1001) {
            editMode = 1002;
            CBossReporter.reportEventName("profit_stockprofit_bianji");
        } else {
            editMode = 1001;
            CBossReporter.reportEventName("rofit_stockprofit_wancheng");
        }
        summaryHeaderView.setEditMode(editMode);
        if (adapter != null) {
            adapter.setDisplayMode(editMode);
        }
    }

    @Override
    public void onStockRefreshed(PortfolioStockData stockData) {
        if (adapter != null) {
            adapter.setPortfolioStock(stockData);
        }
    }

    @Override
    public void onDelete(ProfitLossRecord record) {
        if (presenter != null) {
            presenter.loadRecord(record);
        }
        CBossReporter.reportEventName("profit_stockprofit_shanchu");
    }

    @Override
    public void onModify(ProfitLossRecord record) {
        Bundle extras = new Bundle();
        // Opens the same activity as onAddClicked, passing the record and setting IntentEditType
        // to true.
        extras.putSerializable("ProfitLossRecord", record);
        extras.putBoolean("IntentEditType", true);
        TPActivityHelper.showActivity(getActivity(), AddProfitAndLossActivity.class, extras, 102, 110);
        CBossReporter.reportEventName("profit_stockprofit_xiugai");
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // loadSummary repeats these null checks; header quotes are refreshed even when no stock is
        // set.
        if (presenter != null && stockData != null)
            loadSummary();
        if (summaryHeaderView != null)
            summaryHeaderView.refreshCurrentQuotes();
    }

    @Override
    public void onPrivacyChanged() {
        QLog.dd("StockProfitLossSummary", "onPrivacyChanged: 隐私设置发生变化");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initListView(View mainBody) {
        // Must run first, because headerView is added to the list further down.
        initHeader();
        pullToRefreshListView = (PullToRefreshAnimatedExpandableListView) mainBody
                .findViewById(R.id.profit_loss_list_view);
        pullToRefreshListView.setCrashTag(pullToRefreshListView.getRefreshableView(), "StockProfitLossSummaryActivity");
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
        // Only the pull-down gesture at the top of the list triggers a refresh.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        expandableListView = pullToRefreshListView
                .getRefreshableView();
        expandableListView.setDivider(null);
        // The header row is added as not selectable.
        expandableListView.addHeaderView(headerView, null, false);
        adapter = new ExpandableStockProfitLossAdapter(getActivity(), this);
        expandableListView.setAdapter(adapter);
        // The adapter draws its own arrow and animates it from groupClickListener, so the default
        // indicator is removed.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(groupClickListener);
        expandableListView.setOnChildClickListener(childClickListener);
    }

    private void initHeader() {
        // Inflated with no parent, because the list attaches it as a header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.stock_profit_loss_summary_header_layout, null);
        summaryHeaderView = headerView.findViewById(R.id.stock_summary_header_view);
        summaryHeaderView.setSummaryFunctionListener(this);
        summaryHeaderView.registerPrivacyListener(this);
        SmartDBDataModel.shared().queryStockInfoInDB(stockData);
        summaryHeaderView.setBaseStockData(stockData);
    }

    /**
     * 展开所有分组
     */
    private void expandAllGroups() {
        // Expands without animation, unlike the click handler; does nothing before initListView
        // has created the list and the adapter.
        if (pullToRefreshListView != null && adapter != null) {
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                pullToRefreshListView.getRefreshableView().expandGroup(i);
            }
        }
    }

    /**
     * 发起请求
     */
    private void loadSummary() {
        // Starts two requests: the presenter's per-stock detail request and the data manager's
        // summary refresh.
        if (this.presenter != null && stockData != null) {
            presenter.loadStock(stockData);
            ProfitLossDataManager.getInstance().requestSummary(true);
        }
    }
}
