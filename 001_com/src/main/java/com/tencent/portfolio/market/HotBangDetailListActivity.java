/*
 * Shows a pull-to-refresh list of hot stocks for one period taken from the launching intent, and
 * opens a stock's details page when a row is tapped. onCreate binds the views, configures them,
 * reads the extras, shows a loading tip and calls requestData. The pull gesture, the refresh
 * button and a tap on the no-data view all lead back to requestData. Results come back through a
 * CMarketCallCenter callback, which stops the refresh indicators, dismisses the loading tip, and
 * then either fills the adapter or switches to the no-data view. stockList is shared between that
 * callback and the row click handler.
 */
package com.tencent.portfolio.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.market.data.CHotStockItemData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;

public class HotBangDetailListActivity extends TPBaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
                                                                         RefreshButton.CRefreshButtonOnClickListener
{
    private String title;
    /**
     * Period key passed unchanged to requestHotBangDetailList; it stays null when the intent
     * carries no title.
     */
    private String period;

    /**
     * Created on the first non-empty result and reused afterwards through setItems.
     */
    HotBangDetailListAdapter adapter;
    /**
     * Latest list delivered by the callback; the row click handler reads it too, so a tap maps to
     * whichever result arrived last.
     */
    ArrayList<CHotStockItemData> stockList;

    TPTips loadingTips;
    /**
     * Becomes true once any result is flagged as cached and is never reset, so later failures
     * leave the list on screen instead of the no-data view.
     */
    boolean fromCache = false;

    /**
     * These fields are filled by HotBangDetailListActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate; they are null before that and after unbind.
     */
    @BindView(R.id.hotlist_listview)
    PullToRefreshListView mListView;
    @BindView(R.id.hotlist_title)
    TextView mTitle;
    @BindView(R.id.hotlist_subtitle)
    TextView mSubTitle;
    @BindView(R.id.hotlist_refresh_btn)
    RefreshButton mRefreshBtn;
    @BindView(R.id.app_mainview)
    RelativeLayout mMainView;
    @BindView(R.id.markethotlist_no_data_view)
    LinearLayout mNoDataView;
    @BindView(R.id.markethotlist_data_title)
    LinearLayout mDataTitle;

    @OnClick(R.id.hotlist_back)
    public void onBack()
    {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks each view up by id in the
        // inflated content.
        setContentView(R.layout.activity_market_hot_list);

        ButterKnife.bind(this);

        // initViews runs before readIntentExtras, so its setText(title) sees a still-null title;
        // the real title is applied once the extras are read.
        initViews();

        readIntentExtras();

        // The loading tip covers the screen from here until either callback dismisses it.
        loadingTips.show(mMainView);

        requestData();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // getExtras is dereferenced directly, so the activity expects to be started with an extras
        // bundle.
        Bundle bundle = intent.getExtras();
        title = bundle.getString("title");
        // period is read only when a title is present; without a title both fields stay null and
        // the request goes out with a null period.
        if(title != null) {
            mTitle.setText(title);
            period = bundle.getString("period");
        }
    }

    private void initViews() {
        mTitle.setText(title);
        mSubTitle.setVisibility(View.GONE);

        loadingTips = new TPTips(this, R.layout.app_common_tips_loading);

        mRefreshBtn.setRefreshButtonOnClickListener(this);

        mListView.setOnRefreshListener(this);
        // Only a pull down from the top triggers onRefresh.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.getLoadingLayoutProxy().setLastUpdatedLabel(HotBangUtil.getLastUpdateTime());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps are ignored while no data has loaded, or after an empty result has cleared
                // stockList.
                if (stockList == null || stockList.size() == 0)
                    return;

                // the list has a header row, so positions start at 1
                CHotStockItemData itemData = stockList.get(position - 1);
                // Builds a lookup key from the row's name and code with an empty third field, then
                // asks SmartDB for the full record through a delegate callback.
                BaseStockData basestockdata = new BaseStockData(itemData.stockName, itemData.stockCode, "");
                SmartDBDataManager.shared().queryBaseStockData(basestockdata, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                    @Override
                    public void result_queryBaseStockData(int err, BaseStockData basestockdata)
                    {
                        // On success the details screen opens with a one-element list and current
                        // index 0, so it shows just this stock.
                        if (err == 0)
                        {
                            Bundle bundle = new Bundle();
                            ArrayList<BaseStockData> stocks = new ArrayList<>();
                            stocks.add(basestockdata);
                            bundle.putSerializable("simpledatalist", stocks);
                            bundle.putInt("current", 0);

                            TPActivityHelper.showActivity(HotBangDetailListActivity.this, StockDetailsActivity.class, bundle, 102, 101);
                        }
                        else
                        {
                            // Any nonzero error shows a short toast instead of navigating.
                            TPToast.shortTimeShow(HotBangDetailListActivity.this, "股票类型未知");
                        }
                    }
                });
            }
        });
    }

    /**
     * Serves the first load, both refresh gestures and the retry from the no-data view; every call
     * shares the same callback, so each completion overwrites stockList with the result that lands
     * last.
     */
    final void requestData()
    {
        CMarketCallCenter.getInstance().requestHotBangDetailList(period, new CMarketCallCenter.CHotBangDetailListCallback()
        {
            @Override
            public void onHotBangDetailListComplete(Object data, boolean ischache)
            {
                if(ischache)
                    fromCache=ischache;

                // The list is made visible first, which also undoes a no-data state left by an
                // earlier failure.
                hideNoData();

                stopRefreshing();

                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(HotBangUtil.getUpdateTimeText());

                // The callback hands back an untyped object, and this code expects it to be a list
                // of CHotStockItemData.
                stockList = (ArrayList<CHotStockItemData>) data;
                if (stockList != null && stockList.size() != 0)
                {
                    mSubTitle.setVisibility(View.VISIBLE);

                    // The subtitle shows the first item's update text, so it is only touched when
                    // the list has at least one entry.
                    mSubTitle.setText(stockList.get(0).updateTimeText);
                    if (adapter == null)
                    {
                        adapter = new HotBangDetailListAdapter(HotBangDetailListActivity.this, stockList);
                        mListView.setAdapter(adapter);
                    }
                    else
                    {
                        adapter.setItems(stockList);
                    }
                }
                else
                {
                    // A null or empty result shows error toast type 2 and leaves the list visible;
                    // the adapter keeps its previous items.
                    TPToast.showErrorToast(mMainView, 2);
                }

                // The loading tip is dismissed on every completion, empty or not.
                if (loadingTips != null && loadingTips.isShowing())
                {
                    loadingTips.dismiss();
                }
            }

            @Override
            public void onHotBangDetailListFailed(int netstatus, int dataStatus, int optype, String msg) {

                stopRefreshing();

                if (loadingTips != null && loadingTips.isShowing())
                {
                    loadingTips.dismiss();
                }

                // Network and data problems are checked separately, so one failure can show both
                // toasts.
                if (netstatus != 0)
                {
                    TPToast.showErrorToast(mMainView, 1);
                }

                if (dataStatus == -12)
                {
                    TPToast.showErrorToast(mMainView, 2);
                }

                // The no-data view replaces the list only when no cached result has ever arrived.
                if (!fromCache) {
                    showNoData();
                }
            }
        });
    }

    /**
     * Starts the button spinner before requesting; stopRefreshing, called from either callback,
     * ends it.
     */
    private void refreshData()
    {
        if (mRefreshBtn != null)
        {
            mRefreshBtn.startAnimation();
        }
        requestData();
    }

    /**
     * Stops the button animation and, if a pull is in progress, the list's pull header; the null
     * checks cover fields that unbind clears.
     */
    final void stopRefreshing()
    {
        if (mRefreshBtn != null)
        {
            mRefreshBtn.stopRefreshAnimation();
        }
        if (mListView != null)
        {
            if (mListView.isRefreshing())
            {
                mListView.onRefreshComplete();
            }
        }
    }

    final void showNoData() {
        if (mNoDataView != null && mListView != null)
        {
            mListView.setVisibility(View.GONE);
            mDataTitle.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
            // The listener is reinstalled on each call; a tap hides this view, shows the loading
            // tip and retries, and the list comes back only when a retry completes.
            mNoDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mNoDataView.setVisibility(View.GONE);
                    loadingTips.show(mMainView);
                    requestData();
                }
            });
        }
    }

    final void hideNoData() {
        if (mNoDataView != null && mListView != null)
        {
            mListView.setVisibility(View.VISIBLE);
            mDataTitle.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean rtn = false;
        // Only a back key accepted by isValidKeyUp closes the activity and consumes the event;
        // every other key returns false without reaching the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK))
        {
            TPActivityHelper.closeActivity(this);
            rtn = true;
        }
        return rtn;
    }

    @Override
    protected void onDestroy() {
        {
            // Pending hot-bang requests are cancelled before the base class finishes destroying
            // the activity.
            CMarketCallCenter.getInstance().cancelHotBangRequests();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Both refresh triggers go through refreshData, so the button also spins during a pull
        // refresh.
        refreshData();
    }

    @Override
    public boolean onRefreshButtonClick(View view) {
        refreshData();
        return false;
    }
}
