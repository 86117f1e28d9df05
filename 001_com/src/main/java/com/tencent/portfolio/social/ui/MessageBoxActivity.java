/*
 * Shows the user's message box as a list of server pages followed by a cached history list.
 * requestMessages sends one request at a time keyed by a cursor, and the answer arrives in
 * requestMsgBoxComplete or requestMsgBoxFailed, which update messages, isLastPage and the
 * adapter's first list. When scrolling stops at the end, onPrepareFinish either asks for the next
 * server page or shows the cached history as the adapter's second list. onFinishActivity then
 * removes the load-more footer from an empty list or re-adds and updates it.
 */
package com.tencent.portfolio.social.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.MessageBoxHistoryCache;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.common.SocialListViewFooterView;
import com.tencent.portfolio.social.data.MessageBoxData;
import com.tencent.portfolio.social.listener.IGetNewRssMessageBox;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;

import java.util.ArrayList;

public class MessageBoxActivity extends TPBaseActivity implements IGetNewRssMessageBox {

    private PortfolioLogin loginService;
    private final int REQUEST_CODE = 256;

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private RelativeLayout emptyView;
    SocialListViewFooterView footerView;
    MessageBoxAdapter adapter;

    /**
     * When true, onPrepareFinish requests the next server page; when false, it shows the cached
     * history instead.
     */
    private boolean isLastPage = false;
    /**
     * Set once the cached history has been shown; the footer is displayed only after that.
     */
    private boolean hasLoaded = false;
    private TPTips tips = null;
    private RelativeLayout tipsContainer = null;
    private ArrayList<MessageBoxData> cachedMessages ;
    private ArrayList<MessageBoxData> messages = new ArrayList<>();
    private MessageBoxHistoryCache historyCache = new MessageBoxHistoryCache();

    private int requestId = -1;
    /**
     * Tells requestMsgBoxComplete whether the pending response replaces messages or extends it.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newssocial_activity_message_box);
        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        ImageView _closeView = (ImageView) findViewById(R.id.messagebox_close);
        _closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                TPActivityHelper.closeActivityWithResult(MessageBoxActivity.this, 2, null);
            }
        });

        adapter = new MessageBoxAdapter(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.messagebox_refresh_list);
        refreshListView.setCrashTag((ListView) refreshListView.getRefreshableView(), "MessageBoxActivity");
        emptyView = (RelativeLayout) findViewById(R.id.messagebox_empty_view);
        tips = new TPTips(this, R.layout.tp_loading_successful_page);
        tipsContainer = (RelativeLayout) findViewById(R.id.messagebox_tip_container);
        // The list stays hidden behind the loading tips until a success or failure callback makes
        // it visible.
        refreshListView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.GONE);

        if(refreshListView != null) {
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            listView = (ListView) refreshListView.getRefreshableView();
            listView.setDivider(null);
            listView.setAdapter(adapter);
            refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    requestMessages(true);
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        }

        if(refreshListView != null) {
            refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Loading starts only when scrolling stops (state 0, idle), the adapter has
                    // rows, the footer reports the end and no load is running; showProgress marks
                    // it loading first.
                    if(scrollState == 0 && MessageBoxActivity.this.adapter != null && MessageBoxActivity.this.adapter.getCount() != 0 && MessageBoxActivity.this.footerView.isAtEnd() && !MessageBoxActivity.this.footerView.isLoading()) {
                        MessageBoxActivity.this.footerView.showProgress();
                        onPrepareFinish();
                    }

                }

                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Passes each scroll position to the footer, whose isAtEnd is checked when
                    // scrolling stops.
                    footerView.updateScrollState(firstVisibleItem, visibleItemCount, totalItemCount);
                }
            });
        }


        footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterBaseSkin);
        footerView.getView().setBackgroundColor(Color.parseColor("#ffffff"));
        footerView.setTextColor(Color.parseColor("#101419"));
        onGoingBack();
        // Read before the first request so onPrepareFinish can fall back to it.
        cachedMessages = historyCache.getMessageBoxHistory();
        requestMessages(true);
        if(tips != null && tipsContainer != null)
            tips.show(tipsContainer);
    }

    final void onPrepareFinish() {
        int serverSize = messages.size();

        if(isLastPage) {
            requestMessages(false);
        } else {
            // Shows the cached history and marks loading done; the empty view appears only when
            // both server and cached lists are empty.
            int cachedSize = 0;
            if(cachedMessages != null) {
                synchronized(adapter) {
                    adapter.setSecondList(cachedMessages);
                    adapter.notifyDataSetChanged();
                }
                cachedSize = cachedMessages.size();
            }

            hasLoaded = true;
            if(cachedSize + serverSize == 0)
                emptyView.setVisibility(View.VISIBLE);
        }

        onFinishActivity();
    }

    private void onFinishActivity() {
        // An empty adapter has its footer removed so no load-more row shows; otherwise onGoingBack
        // re-adds the footer if needed and refreshes its state.
        if (adapter != null && adapter.getCount() == 0) {
            onGoingFront();
        } else {
            onGoingBack();
        }
    }

    private void onGoingFront() {
        if(refreshListView != null) {
            ((ListView)refreshListView.getRefreshableView()).removeFooterView(footerView.getView());
        }
    }

    private void onGoingBack() {
        // Added only while the list has fewer than two footer views, and as not selectable so taps
        // on it are not item clicks.
        if (refreshListView != null && ((ListView)refreshListView.getRefreshableView()).getFooterViewsCount() < 2)
            ((ListView)refreshListView.getRefreshableView()).addFooterView(footerView.getView(), null, false);

        // Example: once cached history is shown (hasLoaded true) with isLastPage false, the footer
        // is enabled and shown; before that, or with isLastPage true, it is hidden.
        boolean canDisplay = !isLastPage && hasLoaded?true:false;
        footerView.setEnabled(canDisplay);
        footerView.hideProgress();
        if (canDisplay)
            footerView.showFooter();
        else
            footerView.hideFooter();
    }

    // 网络请求获得消息
    final void requestMessages(boolean isRefreshReq)  {

        // Cancelling the previous request keeps an older response from being merged into messages
        // after a newer one.
        SocialRequestCallCenter.Shared.cancleRequest(requestId);

        String cursorId = null;
        // A refresh restarts from cursor "-1" and sets isRefresh so the response replaces
        // messages.
        if (isRefreshReq) {
            isRefresh = true;
            cursorId = "-1";
        } else {
            isRefresh = false;
            // A next-page request continues after the last loaded entry: with 20 messages the
            // cursor is messages.get(19).mCommentId; with none it stays null.
            int commentsCount = messages.size();
            if(commentsCount > 0)
                cursorId = messages.get(commentsCount - 1).mCommentId;
        }

        requestId = SocialRequestCallCenter.Shared.reqGetNewRssMessageBox(cursorId, this);
        // A negative id means no request was sent, so the loading tips are dismissed at once.
        if (requestId < 0) {
            if(tips != null)
                tips.dismiss();
            if (requestId == -2) {
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        SocialRequestCallCenter.Shared.cancleRequest(this.requestId);
    }


    // 请求数据成功
    @Override
    public int requestMsgBoxComplete(ArrayList<MessageBoxData> commentsList, boolean isLastPage, boolean isHasNew) {
        // A refresh clears the in-memory list and the unread count before new results are merged.
        if (isRefresh) {
            messages.clear();
            SocialDataCacheManager.getInstance().markUnReadRead();
        }

        if(refreshListView != null)
            refreshListView.setVisibility(View.VISIBLE);

        this.isLastPage = isLastPage;

        if(commentsList != null) {
            // The whole accumulated list, not just this page, goes to the history cache after
            // every non-null response.
            messages.addAll(commentsList);
            historyCache.saveMessageBoxListAsync(true, messages);
        }

        // With no messages at all, isLastPage is forced false so onPrepareFinish shows the cached
        // history or, if that is empty too, the empty view.
        if(adapter != null && messages != null && messages.size() > 0) {
            synchronized(adapter) {
                adapter.setFirstList(messages);
                adapter.notifyDataSetChanged();
            }
        } else {
            this.isLastPage = false;
            onPrepareFinish();
        }

        if(tips != null)
            tips.dismiss();
        setRefreshComplete(true);
        onFinishActivity();
        return 0;
    }

    // 请求数据失败
    @Override
    public int requestMsgBoxFailed(int errorCode, int scene, boolean isReturnDataAvailable) {

        if(refreshListView != null)
            refreshListView.setVisibility(View.VISIBLE);
        if(tips != null)
            tips.dismiss();

        // onPrepareFinish still sees the isLastPage left by the last successful page; clearing it
        // afterwards makes later end-of-list scrolls show cached history.
        setRefreshComplete(true);
        onPrepareFinish();

        this.isLastPage = false;
        onFinishActivity();
        return 0;
    }

    public void setRefreshComplete(boolean clearData) {
        if(refreshListView != null)
            refreshListView.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode != REQUEST_CODE || data == null)
            return;

        // Only results for REQUEST_CODE that carry data are handled, and the comment is marked
        // only when isNeedUpdateData is true.
        boolean needToDeleteSelf = data.getBooleanExtra("isNeedUpdateData", false);
        String commentId = data.getStringExtra("bundle_comment_id");
        if(needToDeleteSelf && adapter != null) {
            // The entry is marked appended ("-1") in the history cache and in the adapter, so the
            // cached copy shows the same state.
            historyCache.markCommentAppendType(commentId);
            adapter.markAdminReplied(commentId);
        }

    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 返回键效果
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            // Closes with result code 2, the same result as the close button.
            TPActivityHelper.closeActivityWithResult(this, 2, null);
            return true;
        }
        return false;
    }

}
