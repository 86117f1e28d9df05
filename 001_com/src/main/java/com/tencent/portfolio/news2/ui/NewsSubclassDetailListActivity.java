/*
 * Shows a paged, pull-to-refresh list of news items for one column, whose name and id arrive in
 * the launching intent. loadColumn first fetches the column's full item list. loadNews then
 * requests one page of pageSize items from it: the first page replaces the list and adapter, while
 * each footer click raises page and appends the next page. updateFooter compares the loaded pages
 * with the column's total to decide whether the footer still offers more. onUpdateFinished ends
 * the refresh animation, records the update time and dismisses the loading tip. At most one column
 * request and one news request stay alive, each tracked by id and cancelled before a new one or on
 * exit.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.request.CNews2CallCenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NewsSubclassDetailListActivity extends TPBaseActivity {

    //基础数据
    private int pageSize = 20;

    //界面成员
    private TPTips tips;
    private ProgressBar footerProgress;

    private NewsListViewGetMoreFooter footerView = null;
    private ListView listView = null;

    //数据成员
    String columnName;
    private String columnId;
    /**
     * Zero-based index of the last page requested; raised by the footer click and lowered again
     * when a load fails.
     */
    int page = 0;
    /**
     * Ids of the in-flight requests, kept so each can be cancelled before it is replaced or when
     * the screen closes.
     */
    private int newsRequestId = -1;
    /**
     * Copied from the last news callback; a first load that reports the end shows no success
     * toast, and a failure after it keeps the list visible.
     */
    boolean isEnd = false;
    private int columnRequestId = -2;
    /**
     * Shared by reference with adapter; load-more appends to it in place.
     */
    ArrayList newsItems;
    NewsSunclassDetailListAdapter adapter;
    /**
     * Set by the column callback; its mCommonNewsList size is the total that updateFooter compares
     * against.
     */
    CNews2Column column;

    //显示成员
    RelativeLayout mainView;
    LinearLayout noDataView;
    TextView titleView;
    PullToRefreshListView refreshListView;

    public void goBack() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news2_subclass_detail_list);
        ButterKnife.bind(this);
        // Without a non-empty name and id, nothing is initialised or loaded and the screen stays
        // on its bare layout.
        if (parseIntent(getIntent()))
        {
            initViews();
            loadColumn();
            showTips();
        }
    }

    @Override
    protected void onResume() {
        // Re-binds the visible rows each time the screen returns to the front, such as after a
        // news page opened by the item click closes; adapter is null until the first page arrives.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    private void initViews() {
        tips = new TPTips(this, 2130903200);
        titleView.setText(columnName);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener(){
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // A pull refetches the column, then replaces the list through loadNews with
                // isRefresh false.
                loadColumn();
            }
        });

        //绑定点击事件
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of newsItems, so position 1 is index 0. Position 0
                // is ignored, and positions past the list, such as the footer's, fail the upper
                // bound.
                if (newsItems == null || position <= 0 || position > newsItems.size()) return;

                CEachNews2ListItem news = (CEachNews2ListItem)newsItems.get(position - 1);

                if (news != null) {
                    // The read mark is stored and saved before the detail screen opens.
                    CNews2Column.shared().setNewsReaded(news.newsID);
                    CNews2Column.shared().saveReadedNewsData();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NewsItem", news);
                    bundle.putBoolean("isOld", true);
                    TPActivityHelper.showActivity(NewsSubclassDetailListActivity.this, News2DetailsActivity.class, bundle, 102, 101);
                }
            }
        });

        // The inner ListView of the pull-to-refresh wrapper; initFooter uses it, so this must come
        // before that call.
        listView = (ListView)refreshListView.a_4();

        initFooter();
    }

    final void loadColumn() {
        // Cancelling first keeps at most one column request alive, so a second pull or retry drops
        // the earlier one.
        CNews2CallCenter.getInstance().cancelRequest(columnRequestId);
        columnRequestId = CNews2CallCenter.getInstance().requestOldColumnListAndItems(true, columnId, new CNews2CallCenter.COldColumnListAndItemsDelegate() {
            @Override
            public void onComplete(CNews2Column c, boolean fromCache, long updateStamp) {
                column = c;
                // An empty item list counts as a failed update; otherwise the page at the current
                // index is loaded as a replacement (isRefresh false, fromBlock true).
                if (c.mCommonNewsList.size() != 0) {
                    loadNews(false, true);
                } else {
                    TPToast.showToast(mainView, columnName + "更新失败", 2.0F);
                    showNoData();
                }
                onUpdateFinished(updateStamp);
            }

            @Override
            public void onFailed(int errorType, int errCount) {
                // A non-zero errorType shows the error toast and a non-zero errCount shows the
                // failure toast; both can appear together.
                if (errorType != 0) {
                    TPToast.showErrorToast(mainView, 1);
                }
                if (errCount != 0){
                    //更新设置加载失败
                    TPToast.showToast(mainView, columnName + "更新失败", 2.0F);
                }
                // Zero skips the last-updated label and the stored time, but still stops the
                // refresh animation.
                onUpdateFinished(0);
                showNoData();
            }
        });
    }

    private boolean parseIntent(Intent intent) {
        columnName = intent.getStringExtra("columnName");
        columnId = intent.getStringExtra("columnID");
        return !TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(columnId);
    }

    final void loadNews(final boolean isRefresh, boolean fromBlock) {
        if (isRefresh) {
            // Load-more sets the footer to state 1 before the request. The footer click only acts
            // in state 0, so further taps are ignored meanwhile.
            setFooterState(1);
        }
        CNews2CallCenter.getInstance().cancelRequest(newsRequestId);
        newsRequestId = CNews2CallCenter.getInstance().requestOldNewsListItems(fromBlock, column, columnId, page, pageSize, new CNews2CallCenter.COldNewsListItemsDelegate() {
            @Override
            public void onComplete(ArrayList newsList, boolean isEnd, int currentPage, int total, long stamp) {
                // Qualified to set the field, since the callback parameter of the same name hides
                // it.
                NewsSubclassDetailListActivity.this.isEnd = isEnd;
                showListView();
                if(isRefresh) {
                    // Load-more appends to the existing list, relying on newsItems and adapter
                    // from an earlier first load.
                    newsItems.addAll(newsList);
                    adapter.setItems(newsItems);
                    adapter.notifyDataSetChanged();
                    updateFooter(newsItems);
                } else {
                    // A first load or a pull replaces the list and builds a fresh adapter around
                    // it.
                    newsItems = newsList;
                    adapter = new NewsSunclassDetailListAdapter(NewsSubclassDetailListActivity.this, newsItems);
                    refreshListView.setAdapter(adapter);
                    updateFooter(newsItems);
                    if (!isEnd)
                        TPToast.showToast(mainView, columnName + "更新成功", 2.0F);
                }
                onUpdateFinished(stamp);
            }

            @Override
            public void onFailed(int missCount, int networkResult, int errCount) {
                // On a load-more failure, this returns page to the last loaded index, so the next
                // footer tap asks for the same page again.
                page--;
                if (networkResult != 0) {
                    TPToast.showErrorToast(mainView, 1);
                    // A network failure on the first load shows no-data unless the previous
                    // callback reported the end.
                    if (!isRefresh && !isEnd) {
                        showNoData();
                    }
                }

                if(isRefresh) {
                    if (errCount != 0) {
                        TPToast.showToast(mainView, columnName + "加载更多失败", 2.0F);
                    }
                } else {
                    if (errCount != 0) {
                        TPToast.showToast(mainView, columnName + "更新失败", 2.0F);
                        if (!isEnd) {
                            showNoData();
                        }
                    }
                }
                onUpdateFinished(0);
                // Resets the footer to state 0 so it can be tapped again.
                setFooterState(0);
            }
        });
    }

    final void showTips() {
        if (tips != null) {
            tips.show(mainView);
        }
    }

    final void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
        refreshListView.setVisibility(View.GONE);
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry restarts from the column request, with the loading tip shown.
                    loadColumn();
                    showTips();
                    showListView();
                }
            });
        }
    }

    final void showListView() {
        noDataView.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);
    }

    private void initFooter() {
        footerView = (NewsListViewGetMoreFooter)LayoutInflater.from(this).inflate(R.layout.news_list_view_footer_layout, null);
        footerView.initViews();
        footerProgress = (ProgressBar)footerView.findViewById(R.id.gray_progressbar);
        footerProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.gray_progress_bar_indeterminate));
        // The footer is added to the inner list before any adapter is set on it.
        listView.addFooterView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only state 0 triggers a load; any other state set by setFooterState, such as 1
                // while loading, makes taps do nothing.
                int footerState = ((NewsListViewGetMoreFooter)view).getGetMoreStatus();
                if (footerState == 0) {
                    page += 1;
                    loadNews(true, false);
                }
            }
        });
    }

    private void updateFooter(ArrayList allItems)
    {
        if (allItems != null) {
            // An empty or null list sets state 4, which also hides the footer divider.
            if (allItems.size() == 0) {
                setFooterState(4);
            } else if ((page+1) * pageSize + 1 > column.mCommonNewsList.size()) {
                setFooterState(2);
            } else if ((page+1) * pageSize + 1 <= column.mCommonNewsList.size()) {
                setFooterState(0);
            }
        } else {
            setFooterState(4);
        }

    }

    public void setFooterState(int state)
    {
        if(footerView != null)
        {
            footerView.setGetMoreStatus(state);
            if (state == 4)
            {
                // 空列表的时候需要隐藏footer分隔线
                listView.setFooterDividersEnabled(false);
            }
            else
            {
                listView.setFooterDividersEnabled(true);
            }
        }

    }

    public void onUpdateFinished(long timeSpan) {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
            if (timeSpan != 0) {
                Date date = new Date();
                date.setTime(timeSpan);
                // The stamp is taken as epoch milliseconds, as Date.setTime expects, and is
                // formatted with Locale.CHINA.
                SimpleDateFormat format = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
                String lastUpdateTime = format.format(date);
                refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateTime);
                // The stamp is also persisted under FocusNewsLastUpdateTime; commit writes it
                // synchronously.
                PConfiguration.sSharedPreferences.edit().putLong("FocusNewsLastUpdateTime", timeSpan).commit();
            }
        }
        // The tip is dismissed even when refreshListView is null.
        if (tips != null)
            tips.dismiss();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            exitActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void exitActivity() {
        // Both requests are cancelled by their stored ids before closing; onDestroy repeats the
        // same cancels.
        CNews2CallCenter.getInstance().cancelRequest(newsRequestId);
        CNews2CallCenter.getInstance().cancelRequest(columnRequestId);
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onDestroy() {
        CNews2CallCenter.getInstance().cancelRequest(newsRequestId);
        CNews2CallCenter.getInstance().cancelRequest(columnRequestId);
        super.onDestroy();
    }
}
