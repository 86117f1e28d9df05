/*
 * Screen that lists topics page by page from SocialRequestCallCenter. Pull-to-refresh reloads from
 * offset 0, and scrolling near the end loads the next page starting at the adapter's current
 * count. Each load cancels the previous requestId before issuing a new one, and isRefresh tells
 * the completion callback whether to replace topicItems or append to it. loadingMore blocks
 * further scroll-triggered loads while a request runs. endState from the last response drives the
 * footer's end-of-list state, and loadSucceeded together with the item count decides whether the
 * list, the no-data view or the failure view shows.
 */
package com.tencent.portfolio.social.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.TopicCircleItem;
import com.tencent.portfolio.social.data.TopicListInfo;
import com.tencent.portfolio.social.listener.IGetTopicListCallback;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TopicSquareActivity extends TPBaseActivity implements IGetTopicListCallback {

    private RelativeLayout rootView;
    private LinearLayout noDataLayout;
    private TextView noDataText;
    private RelativeLayout failedLayout;
    private PullToRefreshListView refreshListView = null;
    private TopicSquareListAdapter adapter;
    private ListView listView = null;
    private SocialListViewFooterView footerView;
    private TPTips waitingTips = null;

    private String lastUpdateText = "";
    /**
     * -1 until the first request. A negative value returned by reqTopicList means the request was
     * not issued.
     */
    private int requestId = -1;

    /**
     * Holds every loaded topic. After the first non-empty setTopics the adapter holds this same
     * list object.
     */
    private ArrayList<TopicCircleItem> topicItems = new ArrayList<TopicCircleItem>();
    /**
     * 1 while the server reports more pages (hasMore) and 0 once it does not. It starts at 1.
     */
    private int endState = 1;
    /**
     * True while any request is running, including a first-page load, so onScroll cannot start
     * another load on top of it.
     */
    private boolean loadingMore = false;
    /**
     * True for offset-0 loads, telling the success callback to clear topicItems before adding the
     * new page.
     */
    private boolean isRefresh = true;
    private boolean loadSucceeded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_square_activity);

        initViews();
        // The waiting tips are dismissed in either callback, or right away if the first request
        // cannot be issued.
        showWaiting();
        loadFirstPage();
    }

    private void initViews() {
        rootView = (RelativeLayout) findViewById(R.id.topic_square_view_root);
        noDataLayout = (LinearLayout) findViewById(R.id.topic_square_nodata_layout);
        noDataText = (TextView) findViewById(R.id.topic_square_nodata_tv);
        failedLayout = (RelativeLayout) findViewById(R.id.topic_square_failed_layout);

        ImageView backImv = (ImageView) findViewById(R.id.topic_square_activity_header_back_imv);
        if (backImv != null) {
            backImv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }

        refreshListView = (PullToRefreshListView) findViewById(R.id.topic_square_refresh_listview);
        if (refreshListView != null) {
            refreshListView.setCrashTag(refreshListView.getRefreshableView(), "TopicSquareActivity");
            listView = refreshListView.getRefreshableView();
            refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadFirstPage();
                }
            });
        }
        adapter = new TopicSquareListAdapter(this);
        if (listView != null) {
            listView.setAdapter(adapter);
        }

        lastUpdateText = formatUpdateTime();
        if (refreshListView != null) {
            refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);
            refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (footerView != null) {
                        // The footer tracks the scroll position so it can tell when the bottom is
                        // near.
                        footerView.setOnScrollParamsMethod(firstVisibleItem,
                                visibleItemCount, totalItemCount);
                    }

                    // A load-more starts only if the footer is not in its all-loaded state, the
                    // footer reports the load position for argument 2, and no request is running.
                    if (null != adapter && null != footerView
                            && !footerView.getIsAllItemsEnd()
                            && footerView.isScrollToLoadPosition(2) && !loadingMore) {
                        footerView.stopShowFooterWording();
                        footerView.startShowFooterLoading();
                        loadMore();
                    }
                }
            });
        }

        footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterAlwaysWhite);
        waitingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
    }


    private void loadFirstPage() {
        // Cancelling first leaves only the newest requestId outstanding.
        SocialRequestCallCenter.Shared.cancleRequest(requestId);
        isRefresh = true;
        // The flag is also set during a refresh, so a scroll cannot begin a load-more while page 0
        // is loading.
        loadingMore = true;

        requestId = SocialRequestCallCenter.Shared.reqTopicList(0, this);
        // The request was not issued. The code clears the flag, hides the waiting tips and stops
        // the pull spinner without updating the timestamp.
        if (requestId < 0) {
            loadingMore = false;
            dismissWaiting();
            finishRefresh(false);
        }
    }

    private void loadMore() {
        SocialRequestCallCenter.Shared.cancleRequest(requestId);
        loadingMore = true;
        isRefresh = false;

        // The offset equals the number of topics already shown. For example, after 20 topics the
        // next request asks for topics from 20 on.
        requestId = SocialRequestCallCenter.Shared.reqTopicList(adapter.getCount(), this);
        if (requestId < 0) {
            // Only the flag is reset, so a later scroll can try again.
            loadingMore = false;
        }
    }

    private void cancelRequest() {
        SocialRequestCallCenter.Shared.cancleRequest(requestId);
    }

    private void showNoData(boolean noData) {
        if (noDataLayout != null) {
            if (noData) {
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(R.string.stockrss_nodata);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showFailed(boolean failed) {
        if (failedLayout != null) {
            if (failed) {
                failedLayout.setVisibility(View.VISIBLE);
            } else {
                failedLayout.setVisibility(View.GONE);
            }
        }
    }

    private void refreshFooter() {
        // The footer is removed while the list is empty and shown otherwise.
        if (adapter != null && adapter.getCount() == 0) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void showFooter() {
        int loadEnd = endState;
        if (refreshListView != null && refreshListView.getRefreshableView().getFooterViewsCount() < 2) {
            refreshListView.getRefreshableView().addFooterView(footerView.getSocialListViewFooterView(), null, false);
        }
        // endState 1 means more pages remain. 0 shows the end-of-list wording and stops onScroll
        // from loading more.
        boolean isAllEnd = loadEnd == 1 ? false : true;
        footerView.setIsAllItemsEnd(isAllEnd);
        footerView.stopShowFooterLoading();
        footerView.startShowFooterWording(isAllEnd);
    }

    private void hideFooter() {
        if (refreshListView != null) {
            refreshListView.getRefreshableView().removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    private void showWaiting() {
        if (rootView != null) {
            waitingTips.show(rootView);
        }
    }

    private void dismissWaiting() {
        if (waitingTips != null) {
            waitingTips.dismiss();
        }
    }

    private void closeActivity() {
        cancelRequest();
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onDestroy() {
        cancelRequest();
        super.onDestroy();
    }

    /**
     * On success the pull header's label gets the current time. On failure the old label stays.
     */
    private void finishRefresh(boolean result) {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
        if (result && refreshListView != null) {
            refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(formatUpdateTime());
        }
    }

    private String formatUpdateTime() {
        Date date = new Date();
        // Formats the label as month/day followed by 24-hour time, with a space at each end.
        SimpleDateFormat sdf = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * If any items exist, only the list shows, whatever the last result was. With no items, a
     * successful load shows the no-data view and a failed one shows the failure view.
     * loadSucceeded reflects only the latest request, so a failed load-more keeps the list
     * visible.
     */
    private void updateEmptyState() {
        int count = topicItems.size();
        if (loadSucceeded) {
            if (count > 0) {
                showNoData(false);
                showFailed(false);
            } else {
                showNoData(true);
                showFailed(false);
            }
        } else {
            if (count > 0) {
                showNoData(false);
                showFailed(false);
            } else {
                showNoData(false);
                showFailed(true);
            }
        }
    }

    private void showNetworkError() {
        if (rootView != null) {
            TPToast.showToast(rootView, getResources().getString(R.string.social_error_network), 2.0F, -3);
        }
    }

    @Override
    public void requestTopicListComplete(TopicListInfo topicListInfo) {
        loadingMore = false;
        dismissWaiting();
        loadSucceeded = true;
        finishRefresh(true);

        if (topicListInfo != null) {
            endState = topicListInfo.hasMore ? 1 : 0;
            ArrayList<TopicCircleItem> items = topicListInfo.circleItems;
            if (items == null) {
                items = new ArrayList<TopicCircleItem>();
            }
            // A refresh replaces the list and a load-more appends to it. For example, a refresh
            // returning 20 items with hasMore true leaves 20 topics and endState 1.
            if (isRefresh) {
                topicItems.clear();
            }
            topicItems.addAll(items);
        }

        if (adapter != null) {
            // The adapter ignores empty lists, but once it holds topicItems, clearing and
            // appending to that list here changes what it displays.
            adapter.setTopics(topicItems);
            adapter.notifyDataSetChanged();
        }

        refreshFooter();
        updateEmptyState();
    }

    @Override
    public void requestTopicListFailed(int retryType, int errorCode, int xErrorCode, String errorMessage) {
        loadingMore = false;
        dismissWaiting();
        loadSucceeded = false;
        finishRefresh(false);

        // A failed refresh resets isRefresh and leaves the footer alone. A failed load-more
        // rebuilds the footer so it leaves its loading state.
        if (isRefresh) {
            isRefresh = false;
        } else {
            refreshFooter();
        }
        updateEmptyState();

        // The toast appears on every failure, in addition to the empty-state views.
        showNetworkError();
    }
}
