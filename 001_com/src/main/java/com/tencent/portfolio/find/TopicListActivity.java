/*
 * Shows a paged, pull-to-refresh list of hot topics and, on a tap, either hands the chosen topic
 * back to the caller or opens that topic's feed, depending on the from-type read from the
 * launching intent. Every load goes through requestTopicList, which keeps at most one request
 * outstanding and turns the page index into an offset. The success and failure callbacks then
 * update the shared paging state, the footer, and which one of the list, no-data and failed
 * layouts is visible. The isLoading flag is set by each request and cleared by both callbacks, so
 * scroll-triggered loads don't overlap.
 */
package com.tencent.portfolio.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.TopicCircleItem;
import com.tencent.portfolio.social.data.TopicListInfo;
import com.tencent.portfolio.social.listener.IGetTopicListCallback;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.ui.TopicRssListActivity;
import com.tencent.portfolio.widget.CommonNavigationView;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TopicListActivity extends TPBaseActivity implements IGetTopicListCallback {
    /**
     * Subject mode returns the tapped topic as an activity result; find mode opens the topic's
     * feed.
     */
    public static final int FROM_TYPE_PUBLISH_SUBJECT = 1;
    public static final int FROM_TYPE_PUBLISH_FIND = 2;
    public static final String BUNDLE_KEY_FROM_TYPE = "bundle_from_type";

    private RelativeLayout rootLayout;
    private CommonNavigationView navigationView;
    private PullToRefreshListView pullToRefreshListView;
    private View noDataLayout;
    private View failedLayout;
    private TPTips waitingTips;
    /**
     * Page size used to compute offsets passed to reqTopicList: the offset is pageIndex times this
     * value, so with 30 the second page starts at 30.
     */
    public int mPageCount = 30;
    private TopicListAdapter adapter;
    /**
     * Used when the intent carries no from-type extra.
     */
    private int fromType = FROM_TYPE_PUBLISH_FIND;
    private ArrayList<TopicCircleItem> topicItems;
    private String lastUpdateLabel = "";
    private SocialListViewFooterView footerView;
    /**
     * Mirrors the hasMore of the last successful result and decides whether the footer marks the
     * end of the list, which in turn stops scroll loading.
     */
    private boolean hasNextPage = true;
    /**
     * Zero until a first page arrives; the success callback treats 0 as "replace the list" and
     * afterwards sets it to pageIndex times mPageCount.
     */
    private int listOffset = 0;
    private int pageIndex = 0;
    private ListView listView;
    private boolean isLoading = false;
    /**
     * When no items are held, this decides between the no-data layout and the failed layout.
     */
    private boolean lastRequestSucceeded = false;
    /**
     * Id of the last issued request: 0 before any request, negative when the request was not sent;
     * only positive ids are cancelled.
     */
    private int topicListRequestId;
    private static final String TAG = TopicListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFromType();
        initViews();
        showWaitingTips();
        // The waiting tips stay up until one of the two callbacks dismisses them.
        requestTopicList(0);
    }

    @Override
    protected void onDestroy() {
        // The outstanding request, if any, is cancelled by its id as the activity is destroyed.
        if (topicListRequestId > 0) {
            SocialRequestCallCenter.Shared.cancleRequest(topicListRequestId);
        }
        super.onDestroy();
    }

    private void initViews() {
        setContentView(R.layout.topic_circle_hot_topic_list_activity);
        rootLayout = (RelativeLayout) findViewById(R.id.topic_list_view_root);
        navigationView = (CommonNavigationView) findViewById(R.id.topic_list_nav);
        navigationView.setTitle("热门话题", 2);


        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.topic_circle_hot_topic_listview);
        pullToRefreshListView.setCrashTag(pullToRefreshListView.getRefreshableView(), "TopicListActivity");
        listView = pullToRefreshListView.getRefreshableView();

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestTopicList(0);                           //下拉刷新
            }
        });
        // The label starts with the time the view was built and is renewed only by successful
        // loads through finishRefresh(true).
        lastUpdateLabel = buildLastUpdateText();
        if (pullToRefreshListView != null) {
            pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateLabel);
        }

        adapter = new TopicListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is ignored.
                TopicCircleItem circleItem = (TopicCircleItem) parent.getAdapter().getItem(position);
                if (circleItem != null) {
                    // Subject mode returns id and name with result code 2 and closes; find mode
                    // opens the feed with id, name and background image URL; any other from-type
                    // does nothing.
                    if (fromType == FROM_TYPE_PUBLISH_SUBJECT) {
                        Intent intent = new Intent();
                        intent.putExtra("key_selected_topic_id", circleItem.topicId);
                        intent.putExtra("key_selected_topic", circleItem.topicName);
                        TPActivityHelper.closeActivityWithResult(TopicListActivity.this, 2, intent);
                    } else if (fromType == FROM_TYPE_PUBLISH_FIND) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_topic_id", circleItem.topicId);
                        bundle.putString("bundle_topic", circleItem.topicName);
                        bundle.putString("bundle_topic_bg", circleItem.timelineImgUrl);
                        TPActivityHelper.showActivity(TopicListActivity.this, TopicRssListActivity.class, bundle, 102, 101);
                    }

                }
            }

        });

        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer receives the scroll position on every event, even before the
                // empty-list check returns.
                footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
                if (adapter == null || adapter.getCount() == 0) {
                    return;
                }

                //是否滚动到底，如果是，就执行加载更多的处理
                boolean shouldLoadArticle = footerView.getIsAllItemsEnd() ? false : footerView.isScrollToLoadPosition(2);
                // Once the footer marks all items ended no load starts, and isLoading keeps a
                // second request from going out while one is pending.
                if (shouldLoadArticle && !isLoading) {
                    footerView.stopShowFooterWording();
                    footerView.startShowFooterLoading();

                    // When listOffset is 0 the request restarts at the first page and its result
                    // replaces the list; otherwise the next page is appended.
                    requestTopicList(listOffset);
                }
            }
        });

        noDataLayout = findViewById(R.id.topic_list_nodata_layout);
        failedLayout = findViewById(R.id.topic_list_failed_layout);
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the failed layout and shows the waiting tips before reloading the
                // first page.
                failedLayout.setVisibility(View.GONE);
                showWaitingTips();
                requestTopicList(0);
            }
        });

        waitingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
        // The footer is attached to the list only later, when showFooter runs after a load that
        // leaves items.
        footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterWhiteInPanda);
    }

    private void initFromType() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or missing extra keeps FROM_TYPE_PUBLISH_FIND.
            fromType = intent.getIntExtra(BUNDLE_KEY_FROM_TYPE, FROM_TYPE_PUBLISH_FIND);
        }
    }

    private void updateFooterState() {
        // An empty adapter drops the footer; any items show it with the current end-of-list state.
        if (adapter != null && (adapter.getCount() == 0)) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void showFooter() {
        // The footer is added only while the list has fewer than two footer views, so repeated
        // calls don't add it again.
        if (pullToRefreshListView != null && pullToRefreshListView.getRefreshableView().getFooterViewsCount() < 2) {
            pullToRefreshListView.getRefreshableView().addFooterView(footerView.getSocialListViewFooterView(), null, false);
        }
        // With hasNextPage false the footer is marked ended, which also makes onScroll skip
        // loading.
        boolean allItemsEnd = !hasNextPage;
        footerView.setIsAllItemsEnd(allItemsEnd);
        footerView.stopShowFooterLoading();
        footerView.startShowFooterWording(allItemsEnd);
    }

    private void hideFooter() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.getRefreshableView().removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    private void requestTopicList(final int offsetValue) {
        // A new request replaces any pending one, so a pull-to-refresh during a load-more cancels
        // the load-more.
        if (topicListRequestId > 0) {
            SocialRequestCallCenter.Shared.cancleRequest(topicListRequestId);
        }

        isLoading = true;
        // Zero restarts paging; any other value acts only as a flag here, since the offset sent
        // comes from pageIndex.
        if (offsetValue == 0) {
            pageIndex = 0;
            listOffset = 0;
        }

        // Example: after two pages that both reported more, pageIndex is 2 and 60 is sent.
        int offset = pageIndex * mPageCount;
        topicListRequestId = SocialRequestCallCenter.Shared.reqTopicList(offset, this);

        // A negative id means the request was never sent, so no callback will arrive. It is
        // handled here as a failed request, which stops the spinner and pull-to-refresh.
        if (topicListRequestId < 0) {
            requestTopicListFailed(0, 0, 0, null);
        }
    }

    private void showWaitingTips() {
        if (rootLayout != null) {
            waitingTips.show(rootLayout);
        }
    }

    private void dismissWaitingTips() {
        if (waitingTips != null) {
            waitingTips.dismiss();
        }
    }

    /**
     * Ends the pull animation in both outcomes; only successful loads move the last-updated time.
     */
    private void finishRefresh(boolean shouldUpdateTime) {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();

            if (shouldUpdateTime) {
                pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(buildLastUpdateText());
            }
        }
    }

    private String buildLastUpdateText() {
        Date date = new Date();
        // A new formatter per call; the Chinese label sits inside the pattern, and the output is
        // month/day plus 24-hour time, padded by spaces.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    @Override
    public void requestTopicListComplete(TopicListInfo result) {
        dismissWaitingTips();
        finishRefresh(true);
        isLoading = false;
        lastRequestSucceeded = true;

        // A null result or null item list leaves the held items untouched, yet the request still
        // counts as succeeded.
        if (result != null && result.circleItems != null) {
            if (topicItems == null) {
                topicItems = new ArrayList<TopicCircleItem>();
            }
            hasNextPage = result.hasMore;
            // pageIndex advances only while the server reports more, so after the last page
            // listOffset keeps its value.
            if (hasNextPage) {
                pageIndex++;
            }

            // listOffset is still 0 after requestTopicList(0), so a first load or refresh clears
            // old items; e.g. first page with more: pageIndex goes 0 to 1, the list is cleared,
            // listOffset becomes 30 and the next scroll load sends 30.
            if (listOffset == 0) {
                topicItems.clear();
            }

            listOffset = pageIndex * mPageCount;
            // An empty page neither replaces the adapter's list nor notifies it.
            if (result.circleItems.size() > 0) {
                topicItems.addAll(result.circleItems);
                adapter.setItems(topicItems);
                adapter.notifyDataSetChanged();
            }
        }

        // Footer and layouts are updated after the items so they see the new count.
        updateFooterState();
        updateContentVisibility();
    }

    @Override
    public void requestTopicListFailed(int errorCode, int type, int errorTipType, String tipsMsg) {
        dismissWaitingTips();
        // Failure keeps the last-updated label, the held items and the paging state, so a later
        // scroll or pull can retry.
        finishRefresh(false);
        lastRequestSucceeded = false;

        updateFooterState();

        isLoading = false;
        updateContentVisibility();
    }

    private void updateContentVisibility() {
        int count = 0;
        if (topicItems != null) {
            count = topicItems.size();
        }

        // Any held items show the list whatever the outcome; with none, success shows the no-data
        // layout and failure the failed layout.
        if (lastRequestSucceeded) {
            if (count > 0) {
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
            }
        } else {
            if (count > 0) {
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
