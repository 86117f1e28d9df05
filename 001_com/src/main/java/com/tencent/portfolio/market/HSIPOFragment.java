/*
 * Shows a pull-to-refresh list of new-stock issues for one market. The list starts from the data
 * cached in CIPODataManager and is refreshed over the network through CMarketCallCenter. Each
 * onStart, pull gesture or outside call to refreshData sends one request, guarded by the
 * refreshing flag. The callback stores the result in CIPODataManager, reloads the adapter from it,
 * ends the pull animation and shows or hides the empty layout. onStop cancels the pending request
 * and clears the flag, and tapping a row opens either the stock detail page or IPODetailActivity,
 * depending on which CIPODataManager list holds the item.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.market.data.CIPODataManager;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.market.us.OnUSRefreshListener;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HSIPOFragment extends TPBaseFragment implements CMarketCallCenter.CIPODetailDataCallback {
    /**
     * Market code for this fragment. The code handles 0 (HS item and data types) and 2 (HK types),
     * and it is read in onCreateView and on every request, so set it through setMarketType before
     * the fragment is shown.
     */
    private int marketType = 0;

    private PullToRefreshListView listView = null;
    private RelativeLayout emptyLayout = null;
    private IPOListViewAdapter adapter = null;

    /**
     * Text of the pull header's "last updated" label; it is replaced only on a successful load.
     */
    private String lastUpdatedLabel;
    private ViewGroup rootView;

    /**
     * True while a request is outstanding, so refreshData sends nothing more; it is set in
     * startLoadingAnimation and cleared in stopLoadingAnimation and onStop.
     */
    private boolean refreshing = false;
    public HSIPOFragment() {
        super();
        setFragmentName("HSIPOFragment");
    }

    /**
     * Optional observer told when a load starts and ends; it is never assigned here, so every call
     * to it is null-guarded.
     */
    private OnUSRefreshListener refreshListener;

    /**
     * Builds the list and shows whatever CIPODataManager already holds for marketType, so rows
     * appear before the network answers.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.market_hsipofragm_2_view, container, false);
        this.rootView = (ViewGroup) rootView.findViewById(R.id.hsipo_rlayout_view);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.hsipo_RefreshListView);

        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_nodata);
        TextView tips = (TextView) rootView.findViewById(R.id.market_v2_tips_frame);
        tips.setText("暂无新股发行或上市");

        // 设置最后更新时间标签
        lastUpdatedLabel = formatUpdateTime();
        // The label starts at view-creation time, before any data has loaded.
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);

        adapter = new IPOListViewAdapter(getActivity());
        adapter.setData(marketType, CIPODataManager.getInstance().getDetailData(marketType));

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The refreshable ListView counts its header views in click positions, so the count is
        // taken once here and subtracted in the click handler.
        final int headerCount = ((ListView)listView.getRefreshableView()).getHeaderViewsCount();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the list position to an adapter index: with one header, position 1 gives p
                // = 0, while the header itself gives p = -1 and is ignored.
                int p = position - headerCount;
                if (p >= 0) {
                    Object data = adapter.getItem(p);
                    // Items found by containsSsrqItem go to the stock detail page; the rest open
                    // IPODetailActivity.
                    if (CIPODataManager.getInstance().containsSsrqItem(marketType, data)) {
                        openStockDetail(data);
                    } else {
                        // Only market 0 checks containsSgrqItem; a match passes true as the
                        // "isbuyed" extra, and every other case, including market 2, passes false.
                        if (marketType == 0 && CIPODataManager.getInstance().containsSgrqItem(0, data)) {
                            openIPODetail(data, true);
                        } else {
                            openIPODetail(data, false);
                        }
                    }
                }
            }
        });

        ((ListView)listView.getRefreshableView()).setDivider(null);

        emptyLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        return rootView;
    }

    /**
     * Fetches fresh data each time the fragment becomes visible; the refreshing flag drops the
     * call if a request is still pending.
     */
    @Override
    public void onStart() {
        QLog.e("HSIPOFragment","onStart");
        super.onStart();
        refreshData();
    }

    /**
     * The flag is cleared before cancelling, so the next onStart can send a new request even
     * though the cancelled one never called back.
     */
    @Override
    public void onStop() {
        QLog.e("HSIPOFragment","onStop");
        super.onStop();
        refreshing = false;
        cancelRequests();
    }

    @Override
    public void onDestroy() {
        QLog.e("HSIPOFragment","onDestroy");
        super.onDestroy();
    }

    /**
     * Returns the label text for the current local time.
     */
    private String formatUpdateTime() {
        Date curDate = new Date();
        String updateStr = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA)
                .format(curDate);
        return updateStr;
    }

    /**
     * Builds a stock code from the tapped item and looks it up in the local stock database before
     * opening the detail page. For any market other than 0 or 2, both name and id stay empty.
     */
    private void openStockDetail(@NonNull Object data) {
        String stockName = "";
        String stockId = "";
        if (marketType == 0) {
            CNewStockData.CIPOHSDetailItem ipoItem = (CNewStockData.CIPOHSDetailItem) data;
            stockName = ipoItem.name;
            stockId = ipoItem.symbol;
        }
        else if (marketType == 2) {
            CNewStockData.CIPOHKDetailItem ipoItem = (CNewStockData.CIPOHKDetailItem) data;
            stockName = ipoItem.gpmc;
            // A null gpdm leaves stockId empty. Otherwise "00700" becomes "hk00700" and "hk00700"
            // is kept as is.
            if (null != ipoItem.gpdm) {
                // 港股代码统一带hk前缀
                stockId = ipoItem.gpdm.startsWith("hk") ? ipoItem.gpdm : "hk" + ipoItem.gpdm;
            }
        }

        BaseStockData stockData = new BaseStockData();
        // Lower-casing with Locale.US keeps the result independent of the device locale's case
        // rules.
        stockData.mStockCode = new StockCode(stockId.toLowerCase(Locale.US));
        stockData.mStockName = stockName;

        // The page opens only from the asynchronous callback. The stock data is rebuilt there, so
        // an unknown code gives a toast instead of a detail page.
        SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int error, BaseStockData req) {
                // Error 0 passes the returned stock as a one-element list with "current" 0, so the
                // detail page opens on that single stock.
                if (error == 0) {
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> list = new ArrayList<>();
                    list.add(req);
                    bundle.putSerializable("simpledatalist", list);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity(getActivity(),
                            StockDetailsActivity.class,
                            bundle, 
                            102,
                            101);
                } else {
                    TPToast.showToast(rootView,"股票格式不正确", 2.0F);
                }
            }
        });
    }

    /**
     * Passes the row item as a Serializable extra, so every item type the adapter returns must be
     * Serializable or the cast throws.
     */
    private void openIPODetail(@NonNull Object data, boolean isSold) {
        Bundle bundle = new Bundle();
        bundle.putInt("market", marketType);
        bundle.putSerializable("ipo_detail_data", (Serializable) data);
        bundle.putBoolean("isbuyed", isSold);
        TPActivityHelper.showActivity(getActivity(),
                IPODetailActivity.class,
                bundle,
                102,
                101);
    }

    /**
     * Public so the hosting activity's refresh button can also trigger a load.
     */
    public void refreshData() {
        QLog.e("HSIPOFragment","refreshData");
        if (!refreshing) {
            QLog.e("HSIPOFragment","refreshData beg");
            startLoadingAnimation();
            // If the request cannot be started, the animation stops at once with isSuccess false,
            // which clears the flag and leaves the timestamp unchanged.
            if (!CMarketCallCenter.getInstance().requestIpoDetail(marketType, this)) {
                stopLoadingAnimation(false);
            }
        }
    }
    private void cancelRequests() {
        QLog.dd("HSIPOFragment","cancelRequestBeforeQuit");
        CMarketCallCenter.getInstance().cancelIpoDetail(marketType);
    }

    /**
     * Shows the "no data" layout whenever the adapter has zero rows, after success and failure
     * alike.
     */
    private void updateEmptyView() {
        if (adapter.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void startLoadingAnimation() {
        QLog.dd("HSIPOFragment","startAnimation");
        refreshing = true;
        if (null != refreshListener) {
            refreshListener.onRefreshStarted();
        }
    }

    /**
     * Ends the pull animation and clears the flag. The label is refreshed only when isSuccess is
     * true, so a failed load keeps the old time.
     */
    private void stopLoadingAnimation(boolean isSuccess) {
        QLog.dd("HSIPOFragment","stopAnimation");

        if (null != listView) {
            listView.onRefreshComplete();

            // 设置下一次刷新时间标签
            if (isSuccess) {
                lastUpdatedLabel = formatUpdateTime();
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);
            }
        }
        
        refreshing = false;
        if (null != refreshListener) {
            refreshListener.onRefreshFinished();
        }
    }

    /**
     * The market argument decides which CIPODataManager slot is written, but the adapter is
     * reloaded for this fragment's own marketType.
     */
    @Override
    public void onIPODetailDataCallComplete(int market, Object data) {
        QLog.e("HSIPOFragment","onIPODetailDataCallComplete beg");

        // 刷新CIPODataManager
        if (0 == market) {
            // The data object is cast by market: 0 expects the HS detail type and 2 the HK type.
            CNewStockData.CIPOHSDetailData hsIpoData = (CNewStockData.CIPOHSDetailData) data;
            CIPODataManager.getInstance().setHsDetailData(hsIpoData);
        }
        else if (2 == market) {
            CNewStockData.CIPOHKDetailData hkIpoData = (CNewStockData.CIPOHKDetailData) data;
            CIPODataManager.getInstance().setHkDetailData(hkIpoData);
        }

        // 刷新adapter
        if (null != adapter) {
            adapter.setData(marketType, CIPODataManager.getInstance().getDetailData(marketType));
            adapter.notifyDataSetChanged();
        }

        // stop animation
        stopLoadingAnimation(true);
        updateEmptyView();

        new SimpleDateFormat("HH:mm:ss", Locale.US);
    }

    /**
     * Shows the connection error first; the parse-failure toast appears only when the connection
     * succeeded. When both statuses are 0, no toast is shown.
     */
    @Override
    public void onIPODetailDataCallFailed(int market, int connectStatus, int dataStatus, int errorCode, String responseStr) {
        QLog.e("HSIPOFragment","onIPODetailDataCallFailed beg");
        if (null != listView) {
            if (0 != connectStatus) {
                TPToast.showErrorToast(rootView, 1);
            } else if (0 != dataStatus) {
                TPToast.showToast(rootView,"数据解析失败", 2.0f);
            }
            stopLoadingAnimation(false);
        }
        // Runs even when the view is gone, so the empty layout reflects whatever the adapter still
        // holds.
        updateEmptyView();
    }

    /**
     * Sets the market read by onCreateView and every request; the hosting activity calls it right
     * after construction.
     */
    public void setMarketType(int type) {
        marketType = type;
    }
}
