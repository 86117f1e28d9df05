/*
 * Shows a pull-to-refresh list of newly listed stocks for one market. Rows are requested through
 * CMarketCallCenter, and the replies come back through the CSNSDetailDataCallback methods this
 * class implements. Each reply is stored in CSNSDataManager, and the adapter is then rebuilt from
 * that shared store. Paging works by growing the row count: each request asks for pageIndex times
 * pageSize rows, and a drag near the end of the list increments pageIndex. The isRefreshing and
 * isLoadingMore flags link request start, success, failure and cancellation, and onStop cancels
 * whatever request onStart began.
 */
package com.tencent.portfolio.market;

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
import java.util.Date;
import java.util.Locale;

public class HSSNSFragment extends TPBaseFragment implements CMarketCallCenter.CSNSDetailDataCallback {
    // 日志标记
    private String logTag = "HSSNSListActivity";
    // 刷新相关参数
    private final String lastUpdatePattern = " 最后更新 MM/dd HH:mm:ss ";
    /**
     * Text of the pull-down header's last-updated label; it is set when the view is built and
     * again only when finishRefresh is called with true.
     */
    private String lastUpdateText;

    // 沪深市场
    private int market = -1;

    // 刷新按钮
    private RefreshButton refreshButton = null;
    // 提示所在的布局
    private RelativeLayout frameLayout = null;
    // 列表
    private PullToRefreshListView listView = null;
    // 列表适配器
    private HSSNSListViweAdapter adapter = null;
    // 暂无数据布局
    private RelativeLayout noDataLayout = null;
    // 无数据提示文字
    private TextView tipsView = null;

    // 刷新标志
    private boolean isRefreshing = false;
    // 当前请求的页码
    private int pageIndex = 1;
    // 一页面的行数
    private int pageSize = 20;
    // 数据总数
    private int totalCount = 50;
    // 加载更多的标志
    private boolean isLoadingMore = false;

    // 列表底部的界面
    private SocialListViewFooterView footerView;

    /**
     * Sets the fragment name on the base class; market stays -1 until setMarket or
     * onActivityCreated assigns it.
     */
    public HSSNSFragment() {
        super();
        setFragmentName("SNSFragment");
    }

    /**
     * 设置股票市场
     */
    public void setMarket(int market) {
        // A value set here is replaced by the intent's market extra in onActivityCreated, but it
        // still decides what onCreateView first loads into the adapter.
        this.market = market;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        QLog.e(logTag, "onCreateView");
        // The list, the empty-state layout and the tips text come from this fragment's own layout,
        // while frameLayout and refreshButton are looked up in the host activity's views;
        // refreshButton is therefore null-checked before use.
        View view = inflater.inflate(R.layout.market_hsipofragm_2_view, container, false);
        // 提示所在的布局容器
        frameLayout = (RelativeLayout) getActivity().findViewById(R.id.hsipo_flayout_view);
        // 列表
        listView = (PullToRefreshListView) view.findViewById(R.id.hsipo_RefreshListView);
        // 暂无数据布局
        noDataLayout = (RelativeLayout) view.findViewById(R.id.layout_nodata);
        // 刷新按钮
        refreshButton = (RefreshButton) getActivity().findViewById(R.id.hsipo_refresh);
        // 无数据提示文字
        tipsView = (TextView) view.findViewById(R.id.market_v2_tips_frame);

        // 初始化刷新提示语
        lastUpdateText = formatLastUpdateTime();
        // 提示语：暂无次新股数据
        tipsView.setText("暂无次新股数据");
        // 下拉刷新风格设置
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);
        // 初始化适配器
        adapter = new HSSNSListViweAdapter(this.getActivity());
        // Fills the list at once from whatever CSNSDataManager already holds for this market, so
        // earlier data is visible before the request from onStart returns.
        adapter.setData(market, CSNSDataManager.getInstance().getDetailData(market));
        listView.setAdapter(adapter);

        // 设置下拉刷新监听器
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull reloads with the current pageIndex, so it refetches every row loaded so
                // far rather than only the first page.
                refreshData();
            }
        });
        listView.setPullToRefreshOverScrollEnabled(false);
        // Only the top pull is enabled; further pages are loaded by the scroll listener below, not
        // by a bottom pull.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // list项点击动作
        final int headerCount = ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View itemView, int position, final long id) {
                // With one list header, a click at list position 3 maps to adapter position 2; a
                // click on the list header gives -1 and is ignored. The adapter's own header at
                // position 0 is disabled through isEnabled, so it does not reach here.
                position -= headerCount;
                if (position < 0)
                    return;
                Object item = adapter.getItem(position);
                openStockDetail(item);
            }
        });

        // 滚动到底部自动加载
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A further page is fetched only when a drag starts while the footer reports the
                // end in view and not all items ended, no load or refresh is running, and the rows
                // fetched are below the total. Example: pageIndex 2 and pageSize 20 give 40 < 50,
                // so pageIndex becomes 3 and the next request asks for 60 rows.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL // 手指接触屏幕时
                        && adapter != null &&
                        adapter.getCount() != 0
                        && footerView.getIsVisiableItemEnd()
                        && !footerView.getIsAllItemsEnd()
                        && !isLoadingMore
                        && !isRefreshing
                        && (pageIndex * pageSize) < totalCount) {
                    // 停止尾栏文字显示
                    footerView.stopShowFooterWording();
                    // 启动尾栏显示的动画
                    footerView.startShowFooterLoading();
                    // 加载下一页
                    isLoadingMore = true;
                    // pageIndex is raised before refreshData because the request size is computed
                    // from it; both failure paths lower it again.
                    pageIndex++;
                    refreshData();
                }
            }

            // Passes every scroll position to the footer, which tracks it for the end-of-list test
            // in onScrollStateChanged.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 调用 footerView 的滚动监控函数
                footerView.setOnScrollParamsMethod(
                        firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

        // 构造尾栏
        footerView = new SocialListViewFooterView(getActivity(),
                SocialListViewFooterView.StyleType.FooterBlackInPanda);

        // 去掉列表自带的分割线
        ((ListView) listView.getRefreshableView()).setDivider(null);

        // 暂无数据界面不消费触摸事件
        noDataLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return false;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView and before onStart, so the market read from the intent here is
        // the one requested by the first refreshData, while the adapter's initial fill used the
        // earlier value.
        super.onActivityCreated(savedInstanceState);
        TPToast.clearToast(frameLayout);//清除提示
        // 从Intent中读取市场类型
        loadMarketFromIntent();
        QLog.e(logTag, "onActivityCreated");
    }

    @Override
    public void onStart() {
        // Every start triggers a request and onStop cancels it, so returning to the screen
        // refetches pageIndex times pageSize rows.
        QLog.e(logTag, "onStart");
        super.onStart();
        // 进入页面时刷新数据
        refreshData();
    }

    private void openStockDetail(Object dataObj) {

        // Only market 0 extracts a name and code; for any other market both stay empty and the
        // lookup runs with an empty code.
        String name = "";
        String code = "";
        if (market == 0) {
            CNewStockData.CSNSHSDetailItem data = (CNewStockData.CSNSHSDetailItem) dataObj;
            name = data.name;
            code = data.code;
        }

        BaseStockData sData = new BaseStockData();
        // Lower-casing with a fixed locale makes the conversion independent of the device
        // language.
        sData.mStockCode = new StockCode(code.toLowerCase(Locale.US));
        sData.mStockName = name;
        // The lookup reports through a callback; the detail screen opens only for errCode 0,
        // receiving a one-element list under "simpledatalist" and index 0 under "current".
        SmartDBDataManager.shared().queryBaseStockData(sData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int errCode, BaseStockData simpleData) {
                if (errCode == 0) {
                    // 查询成功
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> listMask = new ArrayList<BaseStockData>();
                    listMask.add(simpleData);
                    bundle.putSerializable("simpledatalist", listMask);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity(HSSNSFragment.this.getActivity(), StockDetailsActivity.class, bundle, 102, 101);
                } else {
                    TPToast.showToast(frameLayout, "股票格式不正确", 2.0f);
                }
            }
        });

    }

    /**
     * 中断当前的行情请求
     */
    private void cancelRequest() {
        // isRefreshing is cleared here directly rather than through finishRefresh, so the
        // cancelled request does not block the refreshData that the next onStart makes.
        QLog.e(logTag, "cancelRequestBeforeQuit");
        CMarketCallCenter.getInstance().cancelSnsDetail(this.market);
        isRefreshing = false;
    }

    /**
     * 从Intent读取本fragment显示的市场的类型
     */
    private void loadMarketFromIntent() {
        // Requires the activity's intent to carry an extras bundle; when the "market" key is
        // absent, getInt returns 0.
        market = getActivity().getIntent().getExtras().getInt("market");
    }

    /**
     * An empty adapter drops the footer; otherwise updateFooterStatus adds or removes it depending
     * on whether every row has been fetched.
     */
    private void refreshFooter() {
        if (isAdded()) {
        }
        // 数据为空则去掉footer
        if (adapter != null && adapter.getCount() == 0) {
            removeFooter();
        } else {
            updateFooterStatus();
        }
    }

    /**
     * 更新footer尾栏显示的内容
     */
    private void updateFooterStatus() {

        // 如果列表中的footer view还没有被加入，需要将footer view加入进去
        if (listView != null && ((ListView) listView.getRefreshableView()).getFooterViewsCount() < 2) {
            ((ListView) listView.getRefreshableView()).addFooterView(footerView.getSocialListViewFooterView(), null, false);
        }

        // 判断是否已加载全部数据
        boolean isAllItemsEnd = pageIndex * pageSize >= totalCount;
        // Example: pageIndex 3 and pageSize 20 give 60 >= 50, so the footer is removed; at
        // pageIndex 2, 40 < 50 keeps it and shows its wording with isAllItemsEnd false.
        if (isAllItemsEnd) {
            removeFooter();
        } else {
            footerView.setIsAllItemsEnd(isAllItemsEnd);
            footerView.stopShowFooterLoading();
            footerView.startShowFooterWording(isAllItemsEnd);
        }
    }

    private void removeFooter() {
        if (listView != null) {
            ((ListView) listView.getRefreshableView()).removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // 启动刷新
        QLog.e(logTag, "refreshData");
        // Calls made while a request is in flight are dropped, so only one request runs at a time.
        if (!isRefreshing) {
            QLog.e(logTag, "refreshData beg");
            startRefreshAnimation();
            // Passes a fixed 1 and a count of pageIndex times pageSize, so each page load fetches
            // the earlier rows as well; e.g. pageIndex 3 with pageSize 20 asks for 60. A false
            // return means no request went out, so the UI is unwound here rather than in a
            // callback.
            if (!CMarketCallCenter.getInstance().requestSnsDetail(market, this, 1, pageIndex * pageSize)) {
                finishRefresh(false);
                if (isLoadingMore) {
                    // Undoes the scroll handler's increment and restores the footer wording, so a
                    // later drag can retry the same page.
                    pageIndex--;
                    isLoadingMore = false;
                    footerView.stopShowFooterLoading();
                    footerView.startShowFooterWording(false);
                }
            }
        }
    }

    /**
     * 开始刷新动画
     */
    private void startRefreshAnimation() {
        QLog.e(logTag, "startAnimation");
        // This flag makes refreshData ignore further calls until finishRefresh or cancelRequest
        // clears it.
        isRefreshing = true;
        if (refreshButton != null) {
            refreshButton.startAnimation();
        }
    }

    /**
     * 结束刷新
     * 停止刷新动画，需要时更新最后更新时间
     */
    private void finishRefresh(boolean refresh) {

        QLog.e("TAG", "stopAnimation");
        // Passing false stops the animations and clears isRefreshing but keeps the old
        // last-updated label; only onSNSDetailDataCallComplete passes true.
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        if (listView != null) {
            listView.onRefreshComplete();
            if (refresh) {
                lastUpdateText = formatLastUpdateTime();
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);
            }
        }
        isRefreshing = false;
    }

    /**
     * 根据当前时间格式化刷新界面
     *
     * @return 显示的字符串
     */
    private String formatLastUpdateTime() {
        SimpleDateFormat sFormat;
        Date date = new Date();
        // In SimpleDateFormat only ASCII letters are pattern letters, so the Chinese text and
        // spaces in lastUpdatePattern are copied literally while MM/dd HH:mm:ss are filled from
        // the current time.
        sFormat = new SimpleDateFormat(lastUpdatePattern, Locale.CHINA);
        return sFormat.format(date);
    }

    /**
     * 处理空白布局
     */
    public void updateNoDataView() {

        // Requires the adapter created in onCreateView and must run after it is rebuilt; an
        // adapter whose reply had an empty list reports 0 and shows the empty layout.
        if (adapter.getCount() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        QLog.e(logTag, "onResume");
        super.onResume();
        // Re-checks the footer against the current adapter count and totalCount each time the
        // fragment resumes.
        refreshFooter();
    }

    @Override
    public void onPause() {
        QLog.e(logTag, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        QLog.e(logTag, "onStop");
        super.onStop();
        // Cancels the request that onStart began and resets isRefreshing so that the next start
        // can issue a new one.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        QLog.e(logTag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        QLog.e(logTag, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onSNSDetailDataCallComplete(int errorCode, Object detailData) {
        QLog.e(logTag, "onSNSDetailDataCallComplete beg");
        // Only a zero errorCode replaces the stored data; otherwise the adapter is rebuilt from
        // what CSNSDataManager already held, so the list keeps its previous rows.
        if (errorCode == 0) {
            CNewStockData.CSNSHSDetailData wrappedData = (CNewStockData.CSNSHSDetailData) detailData;
            CSNSDataManager.getInstance().setHsDetailData(wrappedData);
        }

        if (adapter != null) {
            //adapter刷新数据
            adapter.setData(market, CSNSDataManager.getInstance().getDetailData(market));
            //adapter刷新UI
            adapter.notifyDataSetChanged();
            // adapter.total keeps its earlier value, starting at "50", when a reply has no total;
            // a non-numeric string makes parseInt throw NumberFormatException. totalCount must be
            // set before refreshFooter compares it with pageIndex times pageSize.
            totalCount = Integer.parseInt(adapter.total);//总数量
        }

        // 更新panel的外观
        finishRefresh(true);

        // 处理空白界面
        updateNoDataView();
        // 以吐司的形式显示刷新成功的时间
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // This toast is shown on every call to this method, including calls with a nonzero
        // errorCode.
        TPToast.showToast(frameLayout, "次新股数据更新成功" + formatter.format(new Date()), 2.0f);

        // 刷新 footerView
        refreshFooter();
        // 重置标志
        isLoadingMore = false;

    }

    @Override
    public void onSNSDetailDataCallFailed(int callID, int type, int errorCode, int subErrorCode, String errorDescription) {
        QLog.e(logTag, "onSNSDetailDataCallFailed beg");
        if (listView != null) {
            // A nonzero type shows the generic error toast; otherwise a nonzero errorCode reports
            // a parse failure, and when both are zero no toast appears.
            if (type != 0) {
                TPToast.showErrorToast(frameLayout, 1);
            } else if (errorCode != 0) {
                TPToast.showToast(frameLayout, "数据解析失败", 2.0f);
            }

            footerView.stopShowFooterLoading();
            footerView.startShowFooterWording(false);
            finishRefresh(false);
        }
        updateNoDataView();
        // 回滚 pageIndex
        if (isLoadingMore) {
            // Undoes the scroll handler's increment, so the next drag asks for the same page
            // again.
            pageIndex--;
            isLoadingMore = false;
        }
    }


}
