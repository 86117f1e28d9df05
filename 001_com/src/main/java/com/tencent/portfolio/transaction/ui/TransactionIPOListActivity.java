/*
 * Shows the new-stock (IPO) calendar list for market 0 in a pull-to-refresh list, with two fixed
 * header rows that open QueryOfNewStockWinActivity and tap routing that opens either a stock page
 * or an IPO detail page. A refresh can start from the pull gesture, the refresh button or
 * onCreate, and each one goes through refreshData. refreshData uses the isRefreshing flag so that
 * only one requestIpoDetail call is in flight at a time. CMarketCallCenter then calls back into
 * this activity. The success path stores the data in CIPODataManager and refills the adapter from
 * that shared cache, and both outcomes end in stopAnimation and setShowContent.
 */
package com.tencent.portfolio.transaction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.financialcalendar.homePage.adapter.IPODetailActivity;
import com.tencent.portfolio.market.data.CIPODataManager;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TransactionIPOListActivity extends TransactionBaseFragmentActivity implements CMarketCallCenter.CIPODetailDataCallback {
    @BindView(R.id.ipo_RefreshListView)
    PullToRefreshListView mListView;

    @BindView(R.id.Market_v2_List_NaviBtn_Back)
    ImageView mBackBtn;

    @BindView(R.id.Market_v2_NaviBtn_Refresh)
    RefreshButton mRefreshBtn;

    @BindView(R.id.ipo_rlayout_view)
    RelativeLayout mRlt;

    @BindView(R.id.layout_nodata)
    RelativeLayout mNoDataView;

    @BindView(R.id.Market_v2_List_Navigation_Title)
    TextView mTxtTitle;

    /**
     * SimpleDateFormat pattern: the Chinese text and spaces are not ASCII pattern letters, so they
     * are copied as they are, and only MM, dd, HH, mm and ss are replaced by the current time.
     */
    private final String fRefreshStrFormat = " 最后更新 MM/dd HH:mm:ss ";

    /**
     * Set only by startAnimation and cleared only by stopAnimation. While it is true, refreshData
     * returns at once, so repeated pulls or button taps do not send duplicate requests.
     */
    private boolean isRefreshing = false;
    private String  mLastUpdateTime;

    private IPOListViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_ipolist_activity);
        // Binding must happen before initView, because initView uses the bound views right away.
        ButterKnife.bind(this);

        initView();
        // initView has already filled the adapter from the CIPODataManager cache, so any earlier
        // data shows while this request is running.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request for market 0 so its callback does not arrive after the
        // activity is gone, whichever way it was closed.
        CMarketCallCenter.getInstance().cancelIpoDetail(0);
        super.onDestroy();
    }

    private void initView() {
        mTxtTitle.setText("新股日历");
        if (null != mBackBtn) {
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CMarketCallCenter.getInstance().cancelIpoDetail(0);
                    TPActivityHelper.closeActivity(TransactionIPOListActivity.this);
                }
            });
        }
        if (null != mRefreshBtn) {
            mRefreshBtn.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {

                @Override
                public boolean onRefreshButtonClick(View v) {
                    refreshData();
                    // Once the click is handled, only refreshData has been called, and the
                    // button's own animation is started through startAnimation.
                    return false;
                }
            });
        }
        mLastUpdateTime = getCurrentTimeLable();
        mListView.getLoadingLayoutProxy().setLastUpdatedLabel(mLastUpdateTime);
        //列表最前面的两个头部条目
        View mHeadView1 = LayoutInflater.from(this).inflate(R.layout.transaction_ipolist_activity_zhongqian_item, null);
        View mHeadView2 = LayoutInflater.from(this).inflate(R.layout.transaction_ipolist_activity_peihao_item, null);
        mHeadView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("chosen_check_click");

                Bundle bundle = new Bundle();
                bundle.putString("from", "win");
                TPActivityHelper.showActivity(TransactionIPOListActivity.this, QueryOfNewStockWinActivity.class, bundle, 102, 110);
            }
        });
        mHeadView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("distribute_number_click");

                Bundle bundle = new Bundle();
                bundle.putString("from", "number");
                TPActivityHelper.showActivity(TransactionIPOListActivity.this, QueryOfNewStockWinActivity.class, bundle, 102, 110);
            }
        });
        // Adding headers makes ListView wrap mAdapter in a HeaderViewListAdapter, so item
        // positions below are offset by these two rows.
        mListView.getRefreshableView().addHeaderView(mHeadView1);
        mListView.getRefreshableView().addHeaderView(mHeadView2);
        mAdapter = new IPOListViewAdapter(this);
        // Seeds the list from the shared cache, which can be empty before any request has
        // succeeded.
        mAdapter.setData(0, CIPODataManager.getInstance().getDetailData(0));

        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });

        mListView.setPullToRefreshOverScrollEnabled(false);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads the item through the parent's adapter rather than mAdapter, so the two
                // header rows are accounted for: position 2 maps to mAdapter item 0.
                Object item = parent.getAdapter().getItem(position);
                // Routing is tried in order: an item in the containsSsrqItem set opens the stock
                // page, one in the containsSgrqItem set opens the detail page with isbuyed true,
                // and anything else opens it with isbuyed false.
                if (CIPODataManager.getInstance().containsSsrqItem(0, item)) {
                    openStockPage(item);
                } else if (CIPODataManager.getInstance().containsSgrqItem(0, item)) {
                    openIPODetailPage(item, true);
                } else {
                    openIPODetailPage(item, false);
                }
            }
        });
        mListView.getRefreshableView().setDivider(null);
        mNoDataView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the view's normal touch handling
                // still runs.
                return false;
            }
        });
    }

    private void refreshData() {
        QLog.e("TAG", "refreshData");
        if (isRefreshing) {
            return;
        } else {
            QLog.e("TAG", "refreshData beg");
            startAnimation();
            // If the request is not accepted (false), no callback will arrive to end the refresh,
            // so it is ended here without updating the timestamp.
            if (!CMarketCallCenter.getInstance().requestIpoDetail(0, this)) {
                stopAnimation(false);
            }
        }
    }

    private void openStockPage(Object stockItem) {
        // The cast assumes the item came from the containsSsrqItem branch. The symbol is
        // lower-cased with Locale.US so that the result does not depend on the device locale.
        final CNewStockData.CIPOHSDetailItem item = (CNewStockData.CIPOHSDetailItem) stockItem;
        String stockName = item.name;
        String stockCode = item.symbol;
        BaseStockData stockData = new BaseStockData();
        stockData.mStockCode = new StockCode(stockCode.toLowerCase(Locale.US));
        stockData.mStockName = stockName;
        SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int iResult, final BaseStockData stockData) {
                // Only result 0 opens StockDetailsActivity, passing a one-element list and index
                // 0. Any other result shows a format-error toast on mRlt.
                if (iResult == 0) {
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> arrayList = new ArrayList<>();
                    arrayList.add(stockData);
                    bundle.putSerializable("simpledatalist", arrayList);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity(TransactionIPOListActivity.this, StockDetailsActivity.class, bundle, 102, 110);
                } else {
                    TPToast.showToast(mRlt, "股票格式不正确", 2f);
                }
            }
        });
    }

    private void openIPODetailPage(Object ipoItem, boolean isbuyed) {
        Bundle mLocalStringBundle = new Bundle();
        mLocalStringBundle.putInt("market", 0);
        mLocalStringBundle.putSerializable("ipo_detail_data", (Serializable) ipoItem);
        mLocalStringBundle.putBoolean("isbuyed", isbuyed);
        TPActivityHelper.showActivity(this, IPODetailActivity.class, mLocalStringBundle, 102, 110);
    }

    private void startAnimation() {
        QLog.e("TAG", "startAnimation");
        isRefreshing = true;
        if (null != mRefreshBtn) {
            mRefreshBtn.startAnimation();
        }
    }

    /**
     * Always clears isRefreshing last, even on failure, so a later refresh can run. The "last
     * updated" label advances only when isUpdateSuccess is true.
     */
    private void stopAnimation(boolean isUpdateSuccess) {
        QLog.e("TAG", "stopAnimation");
        if (null != mRefreshBtn) {
            mRefreshBtn.stopRefreshAnimation();
        }
        if (null != mListView) {
            mListView.onRefreshComplete();
            if (isUpdateSuccess) {
                mLastUpdateTime = getCurrentTimeLable();
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(mLastUpdateTime);
            }
        }
        isRefreshing = false;
    }

    private String getCurrentTimeLable() {
        Date date = new Date();
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls.
        SimpleDateFormat format = new SimpleDateFormat(fRefreshStrFormat, Locale.CHINA);
        String strTimes = format.format(date);
        return strTimes;
    }

    public void setShowContent() {

        // mAdapter.getCount() is the raw adapter's count without the header rows, so the no-data
        // view appears whenever there are zero IPO items.
        if (mAdapter.getCount() == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIPODetailDataCallComplete(int result, Object detailData) {
        QLog.e("TAG", "onIPODetailDataCallComplete beg");
        // A result of 0 stores the data as the HS type and 2 stores it as the HK type. For any
        // other value nothing is stored, but the adapter is still refilled from the cache and the
        // success message is shown.
        if (result == 0) {
            CNewStockData.CIPOHSDetailData hsIpoDetailData = (CNewStockData.CIPOHSDetailData) detailData;
            CIPODataManager.getInstance().setHsDetailData(hsIpoDetailData);
        } else if (result == 2) {
            CNewStockData.CIPOHKDetailData hkIpoDetailData = (CNewStockData.CIPOHKDetailData) detailData;
            CIPODataManager.getInstance().setHkDetailData(hkIpoDetailData);
        }

        if (mAdapter != null) {

            // The adapter always reads market 0 back from CIPODataManager, not the object passed
            // in, so the list shows the cached state after the store above.
            mAdapter.setData(0, CIPODataManager.getInstance().getDetailData(0));

            mAdapter.notifyDataSetChanged();
        }

        stopAnimation(true);

        setShowContent();
        showRequestSuccess("新股日历数据更新成功" + new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()));
    }

    @Override
    public void onIPODetailDataCallFailed(int marketid, int errorType, int errorNum, int errorMethodId, String errorDesc) {
        QLog.e("TAG", "onIPODetailDataCallFailed beg");
        // The toast and the stopAnimation call both depend on mListView being non-null, while
        // setShowContent runs either way.
        if (mListView != null) {
            showRequestFail(errorType, errorNum, errorMethodId, errorDesc, 0, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
            stopAnimation(false);
        }
        setShowContent();
    }
}
