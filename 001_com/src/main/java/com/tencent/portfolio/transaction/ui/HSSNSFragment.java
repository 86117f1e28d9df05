/*
 * Shows a pull-to-refresh list of recently listed Shanghai/Shenzhen stocks that loads more rows
 * when scrolled to the end and opens a stock's detail page on tap. Refreshes and load-more both
 * call refreshData, which asks CMarketCallCenter for rows 1 through pageNum*pageSize; the results
 * come back through the two callback methods, which refill the adapter from CSNSDataManager. The
 * isRefreshing, isRequest and pageNum fields are shared between the scroll listener, refreshData
 * and the callbacks. isRequest marks a load-more so that a failure can undo its pageNum step.
 * onStart starts a refresh and onStop cancels the pending request.
 */
package com.tencent.portfolio.transaction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CSNSDataManager;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 沪深次新股
 */

public class HSSNSFragment extends TPBaseFragment implements CMarketCallCenter.CSNSDetailDataCallback {
    public static final String BUNDLE_MAEKETTAB = "market";
    private static final String TAG = "HSSNSListActivity";
    private final String fRefreshStrFormat = " 最后更新 MM/dd HH:mm:ss ";
    /**
     * Starts at -1; it is replaced by the activity extra in onActivityCreated, which overrides any
     * value set through setMarketTab.
     */
    private int mMarketTab = -1;
    private RefreshButton mRefreshBtn = null;
    private RelativeLayout mRlt = null;
    private PullToRefreshListView mListView = null;   //下拉列表
    private HSSNSListViweAdapter mAdapter = null;
    private RelativeLayout layout_nodata = null;    //无数据提示
    private TextView mNoDataTxt = null;
    /**
     * Set by startAnimation and cleared by stopAnimation; while true, refreshData returns at once,
     * so only one request runs at a time.
     */
    private boolean isRefreshing = false;
    private int pageNum = 1; //次新股请求第一页
    private int pageSize = 20;//次新股每次请求20条
    private SocialListViewFooterView mFooterView;
    private String mLastUpdateTime;
    /**
     * Upper bound for paging: once pageNum*pageSize reaches it, no more pages are asked for and
     * the footer is removed. After each successful response it is taken from the adapter's count.
     */
    private int MaxDateNum = 50; //最多请求的数据条数，请求成功后按返回的总数更新
    private boolean isRequest = false; //标记是否正在请求次新股数据


    public HSSNSFragment() {
        super();
        setFragmentName("SNSFragment");
    }

    public void setMarketTab(int tab) {
        mMarketTab = tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.market_hsipofragm_2_view, container, false);
        // The root layout and refresh button are looked up in the host activity, not in the
        // inflated view; toasts are shown on mRlt.
        mRlt = (RelativeLayout) getActivity().findViewById(R.id.hsipo_flayout_view);
        mListView = (PullToRefreshListView) view.findViewById(R.id.hsipo_RefreshListView);
        layout_nodata = (RelativeLayout) view.findViewById(R.id.layout_nodata);
        mRefreshBtn = (RefreshButton) getActivity().findViewById(R.id.hsipo_refresh);
        mNoDataTxt = (TextView) view.findViewById(R.id.market_v2_tips_frame);
        mLastUpdateTime = getCurrentTimeLable();
        //无数据提示文案
        mNoDataTxt.setText("暂无次新股数据");
        mListView.getLoadingLayoutProxy().setLastUpdatedLabel(mLastUpdateTime);

        mAdapter = new HSSNSListViweAdapter(getActivity());
        // The adapter is first filled from data already held by CSNSDataManager, so cached rows
        // show before onStart's refresh finishes.
        final Object arrayDatas = CSNSDataManager.getInstance()
                .getDetailData(mMarketTab);
        mAdapter.setData(mMarketTab, arrayDatas);

        mListView.setAdapter(mAdapter);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });

        mListView.setPullToRefreshOverScrollEnabled(false);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The header count is read once here, and each click position is shifted by it; clicks on
        // header rows give a negative index and are ignored.
        final int listHeaderCnt = mListView.getRefreshableView().getHeaderViewsCount();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //点击进入个股详情页面
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int clickedPosition, long id) {
                int position = clickedPosition - listHeaderCnt;
                if (position < 0) {
                    return;
                }
                Object selObj = mAdapter.getItem(position);
                openStockPage(selObj);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more is checked only when a touch scroll begins. It needs a non-empty list,
                // the footer reporting the last item as visible, no request in progress, and room
                // under MaxDateNum. For example, pageNum 2 gives 40, which is below 50, so pageNum
                // becomes 3 and 60 rows are requested.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (mAdapter == null || mAdapter.getCount() == 0) {
                        return;
                    }
                    if (mFooterView.getIsVisiableItemEnd() && !mFooterView.getIsAllItemsEnd()) {
                        if (isRequest || isRefreshing) {
                            return;
                        }
                        if (pageNum * pageSize >= MaxDateNum) {    //如果当前个数大于最大请求个数，不再继续请求。
                            return;
                        }
                        //若有数据，滚动到尾部时
                        mFooterView.stopShowFooterWording(); //停止页脚文字显示动画
                        mFooterView.startShowFooterLoading();  //页脚文字转换为进度条
                        // isRequest must be set before refreshData so that a rejected or failed
                        // request rolls pageNum back.
                        isRequest = true;
                        pageNum++;
                        refreshData();
                    }

                }
            }

            @Override

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Feeds the scroll position to the footer, which is what makes
                // getIsVisiableItemEnd meaningful in onScrollStateChanged.
                mFooterView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

        // Created after the listeners are attached, but before onCreateView returns.
        mFooterView = new SocialListViewFooterView(getActivity(),
                SocialListViewFooterView.StyleType.FooterBlackInPanda); //选择footerview的颜色类型

        mListView.getRefreshableView().setDivider(null);//去除listview的线段区域

        layout_nodata.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so it continues to the normal view
                // handling.
                return false;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TPToast.clearToast(mRlt);
        getIntentPramas();
        QLog.e(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        QLog.e(TAG, "onStart");
        super.onStart();
        // Runs on every start, so each return to the fragment reloads the current number of pages.
        refreshData();
    }

    private void openStockPage(Object item) {
        String cstName = "";
        String cstCode = "";
        // Code and name are read only for tab 0; any other tab leaves both empty before the
        // database lookup.
        if (mMarketTab == 0) {
            CNewStockData.CSNSHSDetailItem item2 = (CNewStockData.CSNSHSDetailItem) item;
            cstCode = item2.code;
            cstName = item2.name;
        }
        BaseStockData stockData = new BaseStockData();
        // The code is lower-cased with Locale.US so the result does not depend on the device
        // locale.
        stockData.mStockCode = new StockCode(cstCode.toLowerCase(Locale.US));
        stockData.mStockName = cstName;
        SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int err, BaseStockData stock) {
                // An error code of 0 opens the detail activity with a one-element stock list
                // positioned at index 0; any other code shows a format toast instead.
                if (err == 0) {
                    Bundle data = new Bundle();
                    data.putSerializable("simpledatalist", new ArrayList<>(Arrays.<BaseStockData>asList(stock)));
                    data.putInt("current", 0);
                    TPActivityHelper.showActivity(getActivity(), StockDetailsActivity.class, data, 102, 101);
                } else {
                    TPToast.showToast(mRlt, "股票格式不正确", 2.0f);
                }
            }
        });
    }

    private void cancelRequestBeforeQuit() {
        QLog.e(TAG, "cancelRequestBeforeQuit");
        // Clearing isRefreshing here keeps the refreshData call in the next onStart from being
        // skipped because of a request that was cancelled.
        CMarketCallCenter.getInstance().cancelSnsDetail(mMarketTab);
        isRefreshing = false;
    }


    private void getIntentPramas() {
        Bundle intent = getActivity().getIntent().getExtras();
        // Reads the tab from the activity's extras.
        mMarketTab = intent.getInt(BUNDLE_MAEKETTAB);

    }

    private void setFooterContent() {
        isAdded();


        // The footer is removed when the list is empty and attached otherwise.
        if (mAdapter != null && mAdapter.getCount() == 0) {
            removeRefreshListViewFooter();
        } else {
            setRefreshListViewFooter();
        }
    }


    private void setRefreshListViewFooter() {
        //防止重复添加footerView
        if (mListView != null && mListView.getRefreshableView().getFooterViewsCount() < 2) {
            mListView.getRefreshableView().addFooterView(mFooterView.getSocialListViewFooterView(), null, false);
        }

        boolean allItemsEnd = false;
        // With pageSize 20 and MaxDateNum 50, the third page gives 60 ≥ 50, so the footer is
        // removed instead of offering more.
        if (pageNum * pageSize >= MaxDateNum) {
            allItemsEnd = true;
        }

        if (allItemsEnd) {
            removeRefreshListViewFooter(); //请求全部数据后，去掉footerView。
        } else {
            mFooterView.setIsAllItemsEnd(allItemsEnd);
            mFooterView.stopShowFooterLoading();  //停止页脚加载动画
            mFooterView.startShowFooterWording(allItemsEnd); //显示页脚文字
        }
    }

    private void removeRefreshListViewFooter() {
        //移除footerView
        if (mListView != null) {
            mListView.getRefreshableView().removeFooterView(mFooterView.getSocialListViewFooterView());
        }

    }

    public void refreshData() {
        QLog.e(TAG, "refreshData");
        if (isRefreshing) {
            return;
        }
        QLog.e(TAG, "refreshData beg");
        startAnimation();
        // Always requests from row 1 with a count of pageNum*pageSize, so each load-more fetches
        // every row again rather than only the new page. A false return means no request was
        // started, so the animation stops without updating the time.
        if (!CMarketCallCenter.getInstance().requestSnsDetail(mMarketTab, this, 1, pageNum * pageSize)) {
            stopAnimation(false);
            // Undoes the page step made by the scroll listener and returns the footer from its
            // spinner to its text.
            if (isRequest) {
                pageNum--;
                isRequest = false;
                mFooterView.stopShowFooterLoading();
                mFooterView.startShowFooterWording(false);
            }
        }
    }

    //开始进度条滚动
    private void startAnimation() {
        QLog.e(TAG, "startAnimation");
        isRefreshing = true;
        if (mRefreshBtn != null) {
            mRefreshBtn.startAnimation();
        }

    }

    private void stopAnimation(boolean isUpdateTime) {
        QLog.e("TAG", "stopAnimation");
        if (mRefreshBtn != null) {
            mRefreshBtn.stopRefreshAnimation();
        }
        if (mListView != null) {
            // Ends the pull-to-refresh gesture whether or not the load succeeded; the "last
            // updated" label changes only when isUpdateTime is true.
            mListView.onRefreshComplete();
            if (isUpdateTime) {
                mLastUpdateTime = getCurrentTimeLable();
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(mLastUpdateTime);
            }
        }

        isRefreshing = false;
    }

    private String getCurrentTimeLable() {
        Date curDate = new Date();
        // The non-letter characters in the pattern are copied as they are, so the result is the
        // fixed prefix followed by month/day and a 24-hour time.
        SimpleDateFormat format = new SimpleDateFormat(fRefreshStrFormat, Locale.CHINA);
        return format.format(curDate);
    }

    //确认控件显示的内容
    public void setShowContent() {
        // Shows the no-data panel only when the adapter is empty.
        if (mAdapter.getCount() == 0) {
            layout_nodata.setVisibility(View.VISIBLE);
        } else {
            layout_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        QLog.e(TAG, "onResume");
        super.onResume();
        // Re-evaluates the footer each time the fragment resumes, adding or removing it based on
        // the current row count.
        setFooterContent();
    }

    @Override
    public void onPause() {
        QLog.e(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        QLog.e(TAG, "onStop");
        super.onStop();
        cancelRequestBeforeQuit();
    }

    @Override
    public void onDestroy() {
        QLog.e(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        QLog.e(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onSNSDetailDataCallComplete(int confId, Object bOb) {
        QLog.e(TAG, "onSNSDetailDataCallComplete beg");
        // Only tab 0's response is stored in CSNSDataManager; the adapter is then refilled from
        // the manager for the current tab in every case.
        if (confId == 0) {
            CNewStockData.CSNSHSDetailData hsDetailData = (CNewStockData.CSNSHSDetailData) bOb;
            CSNSDataManager.getInstance().setHsDetailData(hsDetailData);
        }
        if (mAdapter != null) {
            Object arrayDatas = CSNSDataManager.getInstance()
                    .getDetailData(mMarketTab);
            mAdapter.setData(mMarketTab, arrayDatas);
            mAdapter.notifyDataSetChanged();

            // Replaces the paging cap with the total the adapter reports, so later load-more
            // checks compare against the server's count instead of the initial 50.
            MaxDateNum = Integer.parseInt(mAdapter.count);
        }
        // Order matters: the animation stops and isRefreshing clears before the footer is updated,
        // and isRequest is cleared last.
        stopAnimation(true);
        setShowContent();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
        TPToast.showToast(mRlt, "次新股数据更新成功" + sdf.format(new Date()), 2.0f);
        setFooterContent();
        isRequest = false;
    }

    @Override
    public void onSNSDetailDataCallFailed(int requestType, int networkError, int parseError,
                                          int service_error, String errormsg) {
        QLog.e(TAG, "onSNSDetailDataCallFailed beg");
        if (mListView != null) {
            // A network error takes precedence over a parse error; a failure with only a service
            // error shows no toast.
            if (networkError != 0) {
                DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
            } else if (parseError != 0) {
                TPToast.showToast(mRlt, "数据解析失败", 2.0f);
            }
            mFooterView.stopShowFooterLoading();
            mFooterView.startShowFooterWording(false);
            stopAnimation(false);
        }
        // Runs even when mListView is null, so the empty panel still reflects the adapter.
        setShowContent();
        // A failed load-more restores pageNum, so the next scroll to the end asks for the same
        // page again.
        if (isRequest) {
            pageNum--;
            isRequest = false;
        }
    }
}
