/*
 * Shows one news column as a pull-to-refresh list that is paged with a footer. onCreateView wires
 * the views and calls requestNews with columnId, so setColumnId and setColumnName must be called
 * before the view is created. When the column request succeeds, the column and hasMoreData are
 * stored and loadNewsPage fetches page pageIndex of pageSize items. That page either replaces the
 * list with a new adapter or, on a footer click, is appended to it. onLoadFinished ends the pull
 * indicator and hides tips, and onDestroy cancels both request ids.
 */
package com.tencent.portfolio.news2.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.request.CNews2CallCenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NewsSubclassListFragment extends TPBaseFragment
{

    private int firstRequestId = -2;// 栏目及新闻列表请求的id，销毁时取消
    private int moreRequestId = -1;// 分页新闻列表请求的id，销毁时取消
    private NewsListViewGetMoreFooter footerView = null; //新闻列表的footerView
    /**
     * Inner list taken from refreshListView.a_4(); the footer is added to it and its selection and
     * divider settings are changed on it.
     */
    ListView listView = null;
    RelativeLayout containerLayout;
    private TPTips tips;
    private ProgressBar loadMoreProgressBar;
    PullToRefreshListView refreshListView;
    private View emptyView;

    /**
     * Shared with the adapter: a load-more appends to this same list, while a first load or a
     * refresh replaces it.
     */
    ArrayList<CEachNews2ListItem> newsList;
    NewsSunclassListAdapter listAdapter;
    String columnId;
    String columnName;
    /**
     * Column returned by the last successful requestNews; its mCommonNewsList size drives the
     * footer state.
     */
    CNews2Column column;
    private int columnIndex;
    /**
     * Zero-based page. A footer click adds one, a failed load-more subtracts one, and a refresh
     * resets it to 0.
     */
    int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Set by the last successful column request and read in its failure path: when false, a
     * failure shows the empty view.
     */
    boolean hasMoreData = false;
    /**
     * Set by each page callback; true suppresses the success toast and, in the failure path, keeps
     * the list visible instead of the empty view.
     */
    boolean isLocalData = false;


    View rootView;

    public NewsSubclassListFragment() {
        super();
        setFragmentName(NewsSubclassListFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must supply the list, the container, and an empty view with id "empty"; the
        // later lookups expect all three.
        rootView = inflater.inflate(R.layout.news_oldcolumn_list, container,
                false);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.old_news_column_fragment_listview);
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.container_layout);
        emptyView = rootView.findViewById(R.id.empty);
        tips = new TPTips(getActivity(), R.layout.toast);

        // initFooter below calls listView.addFooterView, so this assignment has to come first; the
        // footer is also added before loadNewsPage sets any adapter.
        listView = refreshListView.a_4();
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline, the error toast is shown but the request is still sent, so its
                // failure callback still ends the pull indicator.
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    TPToast.showErrorToast((ViewGroup) rootView, 1);
                }
                requestNews(columnId, true);
                // The page reset runs after the column request is started and before a footer
                // click can raise pageIndex again.
                pageIndex = 0;
            }
        });

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CEachNews2ListItem item = (CEachNews2ListItem) parent.getAdapter().getItem(position);
                // The adapter returns null for positions past its item count, so such clicks open
                // nothing.
                if (item == null)
                    return;
                item.columnID = columnId;
                // The read mark is saved before the details screen opens, so the adapter colours
                // this title as read when the list is redrawn.
                CNews2Column.shared().setNewsReaded(item.newsID);
                CNews2Column.shared().saveReadedNewsData();
                Bundle bundle = new Bundle();
                bundle.putSerializable("NewsItem", item);
                bundle.putBoolean("isOld", true);
                bundle.putInt("origin", 12);
                TPActivityHelper.showActivity(getActivity(), News2DetailsActivity.class, bundle, 102, 101);
                // Null ids are reported as empty strings so the report call always gets two
                // values.
                CBossReporter.reportTickProperty("news_content_click", "columnid", item.columnID != null ? item.columnID : "", "newsid", item.newsID != null ? item.newsID : "");
            }
        });

        initFooter();


        // 拉取初始的新闻数据，加入到列表数组中
        requestNews(columnId, false);
        // The tips overlay stays up until onLoadFinished dismisses it in one of the request
        // callbacks.
        showTips();
        return rootView;
    }


    /**
     * Requests the column and its item ids; firstRequestId is kept so onDestroy can cancel it. A
     * non-empty result goes on to loadNewsPage with the current pageIndex. An empty result shows a
     * failure toast and the empty view and ends loading with the server time.
     */
    public void requestNews(String columnId, final boolean isRefresh) {
        firstRequestId = CNews2CallCenter.getInstance().requestOldColumnListAndItems(isRefresh, columnId, new CNews2CallCenter.COldColumnListAndItemsDelegate() {
            @Override
            public void onComplete(CNews2Column resultColumn, boolean hasMoreData, long timeMillis) {
                NewsSubclassListFragment.this.hasMoreData = hasMoreData;
                column = resultColumn;
                if (resultColumn.mCommonNewsList.size() != 0) {
                    loadNewsPage(false, isRefresh);
                } else {
                    TPToast.showToast(containerLayout, columnName + "更新失败", 2.0F);
                    showEmptyView();
                    NewsSubclassListFragment.this.onLoadFinished(timeMillis);
                }
            }

            @Override
            public void onFailed(int requestType, int errorCode) {
                // A non-zero requestType shows the generic error toast; a non-zero errorCode adds
                // the column's update-failed toast, and both can appear together.
                if (requestType != 0)
                {
                    TPToast.showErrorToast(containerLayout, 1);
                }

                if (errorCode != 0) {
                    TPToast.showToast(containerLayout, columnName + "更新失败", 2.0F);
                }
                // Zero means no timestamp, so the pull indicator stops but its last-updated label
                // keeps its old text.
                NewsSubclassListFragment.this.onLoadFinished(0);

                if (!hasMoreData) {
                    showEmptyView();
                }
            }
        });
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * Redraws the rows, shows tips if there are none, and scrolls to the top once when the shared
     * local column entry at columnIndex is flagged as changed.
     */
    public void refreshList() {
        if (listAdapter != null)
        {
            listAdapter.notifyDataSetChanged();
            if (listAdapter.getCount() == 0)
            {
                showTips();
            }

            if (CNews2Column.shared().mLocalColumnDataList != null &&
                    CNews2Column.shared().mLocalColumnDataList.get(this.columnIndex) != null &&
                    CNews2Column.shared().mLocalColumnDataList.get(this.columnIndex).changed)
            {
                scrollListToTop();
                // Clearing the flag keeps later redraws from jumping back to the top.
                CNews2Column.shared().mLocalColumnDataList.get(this.columnIndex).changed = false;
            }
        }
    }

    public void scrollListToTop() {
        if (listView == null || listAdapter == null) {
            return;
        }

        // Posted so the selection is applied after the list handles the data change from
        // notifyDataSetChanged.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
            }
        });
    }

    /**
     * Fetches page pageIndex of the stored column. With isLoadMore the items are appended and the
     * adapter kept; without it the list and adapter are replaced. isRefresh is passed to the call
     * center and also decides when loading ends.
     */
    private void loadNewsPage(final boolean isLoadMore, final boolean isRefresh)
    {
        // footer状态1：加载中
        if (isLoadMore) setFooterState(1);
        moreRequestId = CNews2CallCenter.getInstance().requestOldNewsListItems(isRefresh, column, columnId, pageIndex, pageSize, new CNews2CallCenter.COldNewsListItemsDelegate() {
            @Override
            public void onComplete(ArrayList<CEachNews2ListItem> resultNewsList, boolean isLocalData, int requestType, int pageIndex, long timeMillis)
            {
                NewsSubclassListFragment.this.isLocalData = isLocalData;
                showListView();

                if (isLoadMore)
                {
                    newsList.addAll(resultNewsList);
                    listAdapter.setItems(newsList);
                    listAdapter.notifyDataSetChanged();
                    updateFooterState(newsList);
                }
                else
                {
                    NewsSubclassListFragment.this.newsList = resultNewsList;
                    listAdapter = new NewsSunclassListAdapter(getActivity(), newsList, NewsSubclassListFragment.class.getSimpleName());
                    refreshListView.setAdapter(listAdapter);
                    updateFooterState(newsList);
                    if (!isLocalData) {
                        TPToast.showToast(containerLayout, columnName + "更新成功", 2.0F);
                    }
                }

                showListView();

                // A normal load always ends the pull indicator; a refresh ends it only when the
                // result is not local data.
                if (!isRefresh)
                {
                    NewsSubclassListFragment.this.onLoadFinished(timeMillis);
                }
                else if (isRefresh && !isLocalData)
                {
                    NewsSubclassListFragment.this.onLoadFinished(timeMillis);
                }

            }

            @Override
            public void onFailed(int requestType, int errorCode, int localErrorCode)
            {
                // Undoes the footer's increment, so the next footer click asks for the same page
                // again.
                if (isLoadMore) pageIndex--;

                if (errorCode != 0)
                {
                    TPToast.showErrorToast(containerLayout, 1);

                    // The empty view appears for a failed first page only when the last page
                    // result was not local data, so list content already shown stays visible.
                    if (!isLoadMore && !isLocalData)
                    {
                        showEmptyView();
                    }
                }

                if (isLoadMore)
                {
                    if (localErrorCode != 0)
                    {
                        TPToast.showToast(containerLayout, columnName + "加载更多失败", 2.0F);
                    }
                }
                else
                {
                    if (localErrorCode != 0)
                    {
                        TPToast.showToast(containerLayout, columnName + "更新失败", 2.0F);

                        if (!isLocalData)
                        {
                            showEmptyView();
                        }
                    }
                }
                NewsSubclassListFragment.this.onLoadFinished(0);
                // State 0 makes the footer clickable again, so the user can retry.
                setFooterState(0);
            }
        });
    }

    private void initFooter()
    {
        // Inflated with a null parent, so the footer layout gets no LayoutParams from a container.
        footerView = (NewsListViewGetMoreFooter) LayoutInflater.from(getActivity()).inflate(R.layout.news2_stock_subscriber_listview_footer_view, null);
        footerView.initViews();
        loadMoreProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_view_updateBar);
        loadMoreProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_customize));
        listView.addFooterView(footerView);

        footerView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 仅在普通状态下点击才加载下一页
                if (((NewsListViewGetMoreFooter) v).getGetMoreStatus() == 0)
                {
                    pageIndex++;
                    loadNewsPage(true, false);
                }
            }
        });
    }

    /**
     * Compares the items shown so far with the column's total. Example with pageSize 20: pageIndex
     * 0 gives 21, so a 20-item column gets state 2 and a 45-item column gets 0. At pageIndex 1 the
     * bound is 41, still within 45 (state 0), and at pageIndex 2 it is 61, so the state becomes 2.
     */
    private void updateFooterState(ArrayList<CEachNews2ListItem> resultingNewsList)
    {
        // footer状态：0 普通，2 没有更多，4 无内容
        if (resultingNewsList != null)
        {
            if (resultingNewsList.size() == 0)
            {
                setFooterState(4);
            }
            else
            {
                if ((((pageIndex + 1) * pageSize + 1) > column.mCommonNewsList.size()))
                {
                    setFooterState(2);
                }
                else if (((pageIndex + 1) * pageSize + 1) <= column.mCommonNewsList.size())
                {
                    setFooterState(0);
                }
            }
        }
        else
        {
            setFooterState(4);
        }
    }

    /**
     * Does nothing until initFooter has created the footer; state 4 also turns off the divider
     * above the footer.
     */
    public void setFooterState(int state)
    {
        if (footerView != null)
        {
            footerView.setGetMoreStatus(state);
            if (state == 4)
            {
                listView.setFooterDividersEnabled(false);
            }
            else
            {
                listView.setFooterDividersEnabled(true);
            }
        }
    }

    final void showTips() {

        if (tips != null) {
            tips.show(containerLayout);
        }
    }

    /**
     * The empty view doubles as a retry button: tapping it refreshes from page 0 and shows tips
     * again.
     */
    final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        refreshListView.setVisibility(View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestNews(columnId, true);
                    pageIndex = 0;
                    showTips();
                }
            });
        }
    }

    final void showListView() {
        emptyView.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the pull-to-refresh animation, sets the last-updated label only when a non-zero server
     * time is given, and always dismisses the tips overlay.
     */
    public void onLoadFinished(long timeMillis) {

        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
            if (timeMillis != 0) {
                Date date = new Date();
                date.setTime(timeMillis);
                // Formats in the CHINA locale, giving a label of the form " 最后更新 MM/dd HH:mm:ss "
                // in the device time zone.
                SimpleDateFormat sdf = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
                String time = sdf.format(date);
                refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(time);
            }
        }
        if (tips != null) {
            tips.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        isLocalData = false;
        hasMoreData = false;
        // Both ids are cancelled even if a request never ran; the ids keep their initial values -2
        // and -1 until a request is made.
        CNews2CallCenter.getInstance().cancelRequest(moreRequestId);
        CNews2CallCenter.getInstance().cancelRequest(firstRequestId);
        super.onDestroy();
    }
}
