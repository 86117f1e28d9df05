/*
 * Shows a pull-to-refresh list of IPO entries for market index 0 inside the hosting activity, with
 * two header rows that open QueryOfNewStockWinActivity in two modes. The list is first filled from
 * the cached data in CIPODataManager. refreshData then asks CMarketCallCenter for fresh data, and
 * the answer comes back through the two callback methods, which store it in the manager, rebuild
 * the adapter and end the refresh animation. The isRefreshing flag is shared by pull-to-refresh,
 * the activity's refresh button and onStart, so a new request is sent only when none is pending;
 * onStop cancels the request and clears the flag. Tapping an item opens either the stock details
 * page or the IPO detail page, depending on which manager set holds the item.
 */
package com.tencent.portfolio.transaction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class TransactionHSIPOFragment extends TransactionBaseFragment implements CMarketCallCenter.CIPODetailDataCallback {

    /**
     * Pattern for the list's last-updated label. Characters outside A–Z and a–z, such as the
     * leading text and the spaces, are copied literally by SimpleDateFormat, so a refresh at
     * 09:05:07 yields that text, then the month/day digits, then 09:05:07, with a space at each
     * end.
     */
    private final String fRefreshStrFormat = " 最后更新 MM/dd HH:mm:ss ";
    /**
     * Set by startAnimation and cleared by stopAnimation or onStop; refreshData returns early
     * while it is true.
     */
    private boolean isRefreshing = false;
    private String mLastUpdateTime;

    private IPOListViewAdapter mAdapter;
    private PullToRefreshListView mListView;
    private RelativeLayout mRlt = null;
    private RelativeLayout mNoDataView;
    private TextView mNoDataTxt;
    private RefreshButton mRefreshBtn = null;
    private View zhongqianView = null;
    private View peihaoView = null;

    public TransactionHSIPOFragment() {
        mNoDataView = null;
        mNoDataTxt = null;
        mListView = null;
        setFragmentName("IPOFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.market_hsipofragm_2_view, container, false); //给Fragment添加界面
        // mRlt and mRefreshBtn are looked up in the hosting activity's layout, not this fragment's
        // view, so toasts anchor to the activity and the activity's refresh button animation is
        // driven from here.
        mRlt = getActivity().findViewById(R.id.hsipo_flayout_view);
        mListView = view.findViewById(R.id.hsipo_RefreshListView);
        mNoDataView = view.findViewById(R.id.layout_nodata);
        mNoDataTxt = view.findViewById(R.id.market_v2_tips_frame);
        mRefreshBtn = getActivity().findViewById(R.id.hsipo_refresh);
        // Header rows are inflated without a parent; each one opens the same query activity with a
        // different "from" value.
        zhongqianView = LayoutInflater.from(getActivity()).inflate(R.layout.transaction_ipolist_activity_zhongqian_item, null);
        peihaoView = LayoutInflater.from(getActivity()).inflate(R.layout.transaction_ipolist_activity_peihao_item, null);
        // Seeds the pull label with the creation time, before any refresh has finished.
        mLastUpdateTime = getCurrentTimeLable();
        mListView.getLoadingLayoutProxy().setLastUpdatedLabel(mLastUpdateTime);

        zhongqianView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("chosen_check_click");

                Bundle bundle = new Bundle();
                bundle.putString("from", "win"); //来自中签查询
                TPActivityHelper.showActivity(getActivity(), QueryOfNewStockWinActivity.class,
                        bundle, 102, 110);
            }
        });

        peihaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("distribute_number_click");

                Bundle bundle = new Bundle();
                bundle.putString("from", "number");
                TPActivityHelper.showActivity(getActivity(), QueryOfNewStockWinActivity.class,
                        bundle, 102, 110);
            }
        });

        mNoDataTxt.setText("暂无新股发行或上市");
        // The headers are added before setAdapter, which older Android releases require for
        // ListView.
        mListView.getRefreshableView().addHeaderView(zhongqianView);
        mListView.getRefreshableView().addHeaderView(peihaoView);
        mAdapter = new IPOListViewAdapter(getActivity());
        // Fills the list from cached manager data so rows can show before
        // onIPODetailDataCallComplete delivers the network answer.
        mAdapter.setData(0, CIPODataManager.getInstance().getDetailData(0));
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });

        mListView.setPullToRefreshOverScrollEnabled(false);
        // Only a pull-down from the top triggers refreshData.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the parent's adapter rather than mAdapter, because the ListView wraps
                // mAdapter together with the two header rows and position counts those headers.
                Object item = parent.getAdapter().getItem(position);
                // Items in the ssrq set open the stock details page, items in the sgrq set open
                // the IPO detail page with isBuyed true, and all others open it with isBuyed
                // false.
                if (CIPODataManager.getInstance().containsSsrqItem(0, item)) {
                    openStockPage(item);
                }
                else if (CIPODataManager.getInstance().containsSgrqItem(0, item)) {
                    openIPODetailPage(item, true);
                }
                else {
                    openIPODetailPage(item, false);
                }
            }
        });
        mListView.getRefreshableView().setDivider(null);
        mNoDataView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Entry point for pull-to-refresh, the activity's refresh button and onStart. The guard drops
     * calls while a request is pending. startAnimation raises the flag before sending, and if
     * requestIpoDetail returns false, stopAnimation(false) lowers it at once so the flag does not
     * stay set.
     */
    public void refreshData() {
        QLog.e("TAG", "refreshData");
        if (isRefreshing)
            return;
        QLog.e("TAG", "refreshData beg");
        startAnimation();
        if (!CMarketCallCenter.getInstance().requestIpoDetail(0, TransactionHSIPOFragment.this)) {
            stopAnimation(false);
        }
    }

    //打开股票页
    private void openStockPage(Object item) {
        // Casts to CIPOHSDetailItem; this method is reached only for items that the manager's ssrq
        // set contains.
        CNewStockData.CIPOHSDetailItem tData = (CNewStockData.CIPOHSDetailItem) item;
        String codeName = tData.name;
        String codeString = tData.symbol;
        BaseStockData tBaseStockData = new BaseStockData();
        // Lowercases with Locale.US so the code does not depend on the device locale, for example
        // the Turkish dotless i rule.
        tBaseStockData.mStockCode = new StockCode(codeString.toLowerCase(Locale.US));
        tBaseStockData.mStockName = codeName;
        SmartDBDataManager.shared().queryBaseStockData(tBaseStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int errorCode, BaseStockData baseStockData) {
                // Error code 0 opens StockDetailsActivity with a one-element list and current
                // index 0; any other code shows a format-error toast on mRlt.
                if (errorCode == 0) {
                    Bundle bundle;
                    ArrayList<BaseStockData> listStockData = new ArrayList<>();
                    listStockData.add(baseStockData);
                    bundle = new Bundle();
                    bundle.putSerializable("simpledatalist", (Serializable) listStockData);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity(getActivity(), StockDetailsActivity.class, bundle,
                            102, 110);
                } else {
                    TPToast.showToast(mRlt, "股票格式不正确", 2.0f);
                }
            }
        });
    }

    /**
     * Passes the raw item as Serializable, together with market 0 and isBuyed under the "isbuyed"
     * key.
     */
    private void openIPODetailPage(Object item, boolean isBuyed) {
        Bundle bundle = new Bundle();
        bundle.putInt("market", 0);
        bundle.putSerializable("ipo_detail_data", (Serializable) item);
        bundle.putBoolean("isbuyed", isBuyed);
        TPActivityHelper.showActivity(getActivity(), IPODetailActivity.class, bundle,
                102, 110);
    }

    private void startAnimation() {
        QLog.e("TAG", "startAnimation");
        isRefreshing = true;
        if (mRefreshBtn != null)
            mRefreshBtn.startAnimation();
    }

    /**
     * Ends both the activity's refresh button animation and the pull header. Only a successful
     * request rewrites the last-updated label, so a failure keeps the earlier time.
     */
    private void stopAnimation(boolean isSuccess) {
        QLog.e("TAG", "stopAnimation");
        if (mRefreshBtn != null)
            mRefreshBtn.stopRefreshAnimation();
        if (mListView != null) {
            mListView.onRefreshComplete();
            if (isSuccess) {
                mLastUpdateTime = getCurrentTimeLable();
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(mLastUpdateTime);
            }
        }
        isRefreshing = false;
    }

    private String getCurrentTimeLable() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(fRefreshStrFormat, Locale.CHINA);
        return formatter.format(date);
    }

    public void setShowContent() {
        // Counts mAdapter directly, so the headers are excluded: the no-data view appears when
        // there are zero IPO rows, even though the two header rows remain.
        if (mAdapter.getCount() == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIPODetailDataCallComplete(int type, Object tData) {
        QLog.e("TAG", "onIPODetailDataCallComplete beg");
        // Type 0 results go to setHsDetailData and type 2 results to setHkDetailData. Any other
        // type stores nothing, but the list below is still rebuilt from market 0 data.
        if (type == 0) {
            CNewStockData.CIPOHSDetailData data = (CNewStockData.CIPOHSDetailData) tData;
            CIPODataManager.getInstance().setHsDetailData(data);
        } else if (type == 2) {
            CNewStockData.CIPOHKDetailData data = (CNewStockData.CIPOHKDetailData) tData;
            CIPODataManager.getInstance().setHkDetailData(data);
        }

        if (mAdapter != null) {
            mAdapter.setData(0, CIPODataManager.getInstance().getDetailData(0));
            mAdapter.notifyDataSetChanged();
        }

        // A success refreshes the label time and clears isRefreshing, which allows the next
        // request.
        stopAnimation(true);
        setShowContent();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        TPToast.showToast(mRlt, "新股日历数据更新成功" + simpleDateFormat.format(new Date()), 2.0f);
    }

    @Override
    public void onIPODetailDataCallFailed(int numberOfFailedRequest, int errorCode, int leastNumberOfStockCodes,
                                          int leastNumberOfNavInfos, String ErrorMessage) {
        QLog.e("TAG", "onIPODetailDataCallFailed beg");
        // mListView is null until onCreateView runs, so the failure message and the animation stop
        // happen only once the view exists.
        if (mListView != null) {
            showRequestFail(errorCode, leastNumberOfStockCodes, leastNumberOfNavInfos,
                    ErrorMessage, 0,
                    TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
            stopAnimation(false);
        }
        setShowContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        TPToast.clearToast(mRlt);
        // Requests fresh data each time the fragment starts.
        refreshData(); //发协议拉取数据
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending request and clears the flag, so the refreshData call in the next
        // onStart is not blocked by a request that was cancelled.
        isRefreshing = false;
        CMarketCallCenter.getInstance().cancelIpoDetail(0);
    }
}
