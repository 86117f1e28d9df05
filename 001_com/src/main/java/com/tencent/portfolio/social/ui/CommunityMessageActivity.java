/*
 * Shows the user's community message box: a list of server messages paged by comment-id cursor,
 * followed by cached history once the server reports no more pages. requestMessages starts a
 * fetch, and the callbacks requestMsgBoxComplete and requestMsgBoxFailed update messageList,
 * hasMore and the adapter, then redraw the footer. Scrolling to the end of the list calls
 * loadMore, which either fetches the next page or appends historyList as the adapter's second
 * list. The footer shows its end wording only once hasMore is false and history has been shown,
 * and the empty layout appears only when neither list has rows.
 */
package com.tencent.portfolio.social.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.MessageBoxHistoryCache;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.MessageBoxData;
import com.tencent.portfolio.social.listener.IGetNewRssMessageBox;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.util.ArrayList;

public class CommunityMessageActivity extends TPBaseActivity implements IGetNewRssMessageBox {
    private PullToRefreshListView refreshListView;

    private ListView listView;

    private RelativeLayout noDataLayout;

    private MessageBoxAdapter adapter;

    private SocialListViewFooterView footerView;

    private PortfolioLogin portfolioLogin;

    private TPTips waitingTips = null;

    /**
     * Server messages in load order; the last element's mCommentId is the cursor for the next
     * page, and a successful refresh clears it first.
     */
    private ArrayList<MessageBoxData> messageList = new ArrayList<>();

    private RelativeLayout messageBoxLayout = null;
    /**
     * Read once from the history cache in onCreate and may be null; it reaches the adapter only
     * when loadMore finds no further server pages.
     */
    private ArrayList<MessageBoxData> historyList = null;

    /**
     * Last hasMore flag reported by the server; it is forced to false when a response leaves the
     * list empty or a request fails.
     */
    private boolean hasMore = false;

    /**
     * Set once history has been appended; together with !hasMore it marks the footer as having
     * reached the end.
     */
    private boolean historyShown = false;

    private MessageBoxHistoryCache historyCache = new MessageBoxHistoryCache();

    /**
     * Id of the latest request, passed to cancleRequest before each new request and in onDestroy;
     * -1 before the first request.
     */
    private int requestId = -1;

    // True when the pending request reloads the list from the start
    private boolean isRefresh = true;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.social_message_box_main);
        this.portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        ImageView imageView = (ImageView) findViewById(R.id.message_box_navi_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TPActivityHelper.closeActivityWithResult(CommunityMessageActivity.this, 2, null);
            }
        });
        this.adapter = new MessageBoxAdapter(this);
        this.refreshListView = (PullToRefreshListView) findViewById(R.id.message_box_refresh_listview);
        this.refreshListView.setCrashTag(this.refreshListView.getRefreshableView(), "CommunityMessageActivity");
        this.noDataLayout = (RelativeLayout) findViewById(R.id.social_message_box_layout_nodata);
        this.waitingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
        this.messageBoxLayout = (RelativeLayout) findViewById(R.id.message_box_layout);
        // The list stays invisible until the first success or failure callback makes it
        // visible. The empty-state layout starts gone.
        this.refreshListView.setVisibility(View.INVISIBLE);
        this.noDataLayout.setVisibility(View.GONE);
        if (this.refreshListView != null) {
            // Pull gestures are off in this mode; the refresh listener below would still reload
            // from the start if a refresh were triggered.
            this.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            this.listView = this.refreshListView.getRefreshableView();
            this.listView.setDivider(null);
            this.listView.setAdapter(this.adapter);
            this.refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                public void onRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {
                    CommunityMessageActivity.this.requestMessages(true);
                }
            });
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                }
            });
        }
        if (this.refreshListView != null) {
            this.refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Fires when scrolling stops (state 0 is idle), the adapter has rows, the
                    // footer reports the last item is visible, and the end has not been reached
                    // yet; the footer then switches from wording to a loading indicator.
                    if (scrollState == 0 && CommunityMessageActivity.this.adapter != null && CommunityMessageActivity.this.adapter.getCount() != 0 && CommunityMessageActivity.this.footerView.getIsVisiableItemEnd() && !CommunityMessageActivity.this.footerView.getIsAllItemsEnd()) {
                        CommunityMessageActivity.this.footerView.stopShowFooterWording();
                        CommunityMessageActivity.this.footerView.startShowFooterLoading();
                        CommunityMessageActivity.this.loadMore();
                    }
                }

                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Keeps the footer's own record of the visible range up to date so
                    // getIsVisiableItemEnd can answer on the next idle state.
                    CommunityMessageActivity.this.footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
                }
            });
        }
        // Created after the scroll listener is set; that is fine because the listener only reads
        // footerView when scroll events arrive later.
        this.footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterAlwaysWhite);
        addFooter();
        // History is loaded before the first request, so an empty or failed first response can
        // fall back to it through loadMore.
        this.historyList = this.historyCache.getMessageBoxHistory();
        requestMessages(true);
        if (this.waitingTips != null && this.messageBoxLayout != null) {
            // The waiting tips stay over the layout until a callback dismisses them or
            // requestMessages gets a negative id.
            this.waitingTips.show(this.messageBoxLayout);
        }
    }

    // Requests the next page while the server has more; otherwise shows the cached history
    private void loadMore() {
        int historySize;
        if (this.hasMore) {
            requestMessages(false);
        } else {
            int size = this.messageList.size();
            // Example: with 0 server messages and a history of 5, the adapter gets the 5 history
            // rows and the empty layout stays hidden; with a null history the sum is 0 and the
            // empty layout is shown.
            if (this.historyList != null) {
                synchronized (this.adapter) {
                    this.adapter.setSecondList(this.historyList);
                    this.adapter.notifyDataSetChanged();
                }
                historySize = this.historyList.size();
            } else {
                historySize = 0;
            }
            this.historyShown = true;
            if (historySize + size == 0) {
                this.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        updateFooter();
    }

    private void updateFooter() {
        // The footer is kept while the adapter has rows (or the adapter is null) and removed when
        // it is empty, so the empty layout is not followed by a footer.
        if (this.adapter == null || this.adapter.getCount() != 0) {
            addFooter();
        } else {
            removeFooter();
        }
    }

    private void removeFooter() {
        if (this.refreshListView != null) {
            this.refreshListView.getRefreshableView().removeFooterView(this.footerView.getSocialListViewFooterView());
        }
    }

    private void addFooter() {
        // Adding is skipped once the list holds two or more footer views; this matters because
        // updateFooter calls this after every callback.
        if (this.refreshListView != null && this.refreshListView.getRefreshableView().getFooterViewsCount() < 2) {
            this.refreshListView.getRefreshableView().addFooterView(this.footerView.getSocialListViewFooterView(), null, false);
        }
        // The end wording appears only after both the server pages and the history are exhausted;
        // until then the footer shows its ordinary wording.
        boolean allItemsEnd = !this.hasMore && this.historyShown;
        this.footerView.setIsAllItemsEnd(allItemsEnd);
        this.footerView.stopShowFooterLoading();
        this.footerView.startShowFooterWording(allItemsEnd);
    }

    private void requestMessages(boolean refresh) {
        // Cancels the previous request so that only the newest one keeps requestId.
        SocialRequestCallCenter.Shared.cancleRequest(this.requestId);
        String cursor = null;
        if (refresh) {
            this.isRefresh = true;
            // A refresh always starts from the cursor "-1", and isRefresh tells the success
            // callback to clear messageList before appending.
            cursor = "-1";
        } else {
            this.isRefresh = false;
            int size = this.messageList.size();
            // A next-page request sends the last loaded comment id; with an empty list the cursor
            // stays null.
            if (size > 0) {
                cursor = this.messageList.get(size - 1).mCommentId;
            }
        }
        this.requestId = SocialRequestCallCenter.Shared.reqGetNewRssMessageBox(cursor, this);
        // A negative id is treated as the request not having been issued, so the waiting tips are
        // dismissed here instead of in a callback.
        if (this.requestId < 0) {
            if (this.waitingTips != null) {
                this.waitingTips.dismiss();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        SocialRequestCallCenter.Shared.cancleRequest(this.requestId);
    }

    public int requestMsgBoxComplete(ArrayList<MessageBoxData> arrayList, boolean z, boolean z2) {
        // On a refresh the old pages are dropped and the unread state is marked as read.
        if (this.isRefresh) {
            this.messageList.clear();
            SocialDataCacheManager.getInstance().markUnReadRead();
        }
        if (this.refreshListView != null) {
            this.refreshListView.setVisibility(View.VISIBLE);
        }
        this.hasMore = z;
        if (arrayList != null) {
            this.messageList.addAll(arrayList);
            // The whole accumulated list, not just this page, is handed to the history cache.
            this.historyCache.saveMessageBoxListAsync(true, this.messageList);
        }
        // When nothing has been loaded, hasMore is forced off so loadMore shows the history (or
        // the empty layout) instead of asking for another page.
        if (this.adapter == null || this.messageList == null || this.messageList.size() <= 0) {
            this.hasMore = false;
            loadMore();
        } else {
            synchronized (this.adapter) {
                this.adapter.setFirstList(this.messageList);
                this.adapter.notifyDataSetChanged();
            }
        }
        if (this.waitingTips != null) {
            this.waitingTips.dismiss();
        }
        // Ends any pull-refresh animation; the argument is not used.
        stopPullingRefresh(true);
        updateFooter();
        return 0;
    }

    public int requestMsgBoxFailed(int i, int i2, boolean z) {
        if (this.refreshListView != null) {
            this.refreshListView.setVisibility(View.VISIBLE);
        }
        if (this.waitingTips != null) {
            this.waitingTips.dismiss();
        }
        stopPullingRefresh(true);
        // loadMore runs before hasMore is cleared, so it still sees the value from the last
        // successful response.
        loadMore();
        this.hasMore = false;
        updateFooter();
        return 0;
    }

    public void stopPullingRefresh(boolean z) {
        if (this.refreshListView != null) {
            this.refreshListView.onRefreshComplete();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // When the opened screen reports isNeedUpdateData, the comment with that id is marked in
        // both the history cache and the adapter.
        if (requestCode == 256 && intent != null) {
            boolean needUpdate = intent.getBooleanExtra("isNeedUpdateData", false);
            String stringExtra2 = intent.getStringExtra("bundle_comment_id");
            if (needUpdate && this.adapter != null) {
                this.historyCache.markCommentAppendType(stringExtra2);
                this.adapter.markAdminReplied(stringExtra2);
            }
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // BACK closes the screen with the same result (2) as the navigation back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            TPActivityHelper.closeActivityWithResult(this, 2, null);
            return true;
        } else {
            return false;
        }
    }

    public String getPageId() {
        return "xiaoxihezi/community";
    }
}
