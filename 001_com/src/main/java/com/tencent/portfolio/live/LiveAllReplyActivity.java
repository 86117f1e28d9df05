/*
 * Shows a paged, pull-to-refresh list of chat messages fetched through
 * LiveCallCenter.getCenterUserMsg and drawn by LiveAllReplyAdapter over the shared replyList. A
 * refresh starts from the top; it comes from onCreate, onNewIntent or a pull-down. Scrolling to
 * the end while the footer reports more rows fetches the next page, starting from lastMsgId. Only
 * one request is pending at a time, because requestReplies cancels the previous one and onDestroy
 * cancels the last. Results land in onGetCenterUserMsgComplete or onGetCenterUserMsgFailed, which
 * update replyList, the footer and the empty/error layout. A non-cached refresh also records the
 * first message id through LiveDataLogicModel.
 */
package com.tencent.portfolio.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.ChatMsg;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.SocialListViewFooterView;
import com.tencent.portfolio.widget.WrapRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveAllReplyActivity extends TPBaseFragmentActivity implements
        LiveCallCenter.GetCenterUserMsgDelegate {

    private RelativeLayout mainView;
    private ImageView navBackView;
    private CommonPtrFrameLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private RelativeLayout failedLayout;
    private ImageView failedImageView;
    private TextView failedTextView;
    private TPTips loadingTips;

    private LiveAllReplyAdapter adapter;
    /**
     * True while the pending request started from the top. The callbacks read it to choose between
     * replacing and appending rows. It is cleared after a non-cached refresh result or a failed
     * refresh.
     */
    private boolean isRefresh;

    private final int PAGE_SIZE = 30; //每页获取数目
    private String lastMsgId; //最后一条id，用于加载更多使用
    private boolean hasMore; //是否还有更多

    /**
     * The adapter holds this same list object, so it is only changed in place (clear/addAll) and
     * never reassigned; notifyDataSetChanged then shows the change.
     */
    private List<ChatMsg> replyList = new ArrayList<>(); //消息列表

    /**
     * Id returned by getCenterUserMsg, or -1 when nothing is pending. A negative return means no
     * request was started.
     */
    private int requestId = -1;
    private SocialListViewFooterView footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_all_reply_activity);

        // Views, adapter and footer must exist before the first request, because the callbacks use
        // adapter and footerView without null checks.
        initViews();

        showLoadingTips();
        requestReplies(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reloads from the first page; the new intent's extras are not read.
        showLoadingTips();
        requestReplies(true);
    }

    //绑定控件
    private void initViews() {
        mainView = (RelativeLayout) findViewById(R.id.live_all_reply_main_view);
        navBackView = (ImageView) findViewById(R.id.live_all_reply_nav_back);
        if (navBackView != null) {
            navBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(LiveAllReplyActivity.this);
                }
            });
        }

        refreshLayout = (CommonPtrFrameLayout) findViewById(R.id.live_all_reply_list_refresh);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
                @Override
                public void onRefresh(PtrFrameLayout frame) {
                    requestReplies(true);
                }
            });
        }

        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(this);
        // The header is both the visible header and a UI handler, so it follows the pull progress
        // of refreshLayout.
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);

        recyclerView = (WrapRecyclerView) findViewById(R.id.live_all_reply_recyclerview);
        if (recyclerView != null) {
            adapter = new LiveAllReplyAdapter(this, replyList);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Passes the visible range to the footer so it can tell whether the last item
                    // is on screen; footerView is assigned later in initViews, before any scroll
                    // can happen.
                    int mFirstVisibleItem = ((LinearLayoutManager)LiveAllReplyActivity.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int mVisibleItemCount = ((LinearLayoutManager)LiveAllReplyActivity.this.recyclerView.getLayoutManager()).getChildCount();
                    int mTotalItemCount = ((LinearLayoutManager)LiveAllReplyActivity.this.recyclerView.getLayoutManager()).getItemCount();
                    footerView.setOnScrollParamsMethod(mFirstVisibleItem,
                            mVisibleItemCount, mTotalItemCount);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // A next page is requested only if the list has rows, the footer reports the
                    // last item visible, and it has not been told all items are loaded; the footer
                    // switches from wording to a loading state first.
                    if(adapter!=null&&adapter.getItemCount()!=0&&footerView.getIsVisiableItemEnd()&&!footerView.getIsAllItemsEnd()){
                        footerView.stopShowFooterWording();
                        footerView.startShowFooterLoading();
                        requestReplies(false);
                    }
                }
            });
        }

        failedLayout = (RelativeLayout) findViewById(R.id.live_all_reply_failed_layout);
        failedImageView = (ImageView) findViewById(R.id.live_all_reply_failed_img);
        failedTextView = (TextView) findViewById(R.id.live_all_reply_failed_txt);

        // 加载更多的view
        footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterWhiteInPandaWithoutBg);

        // The error layout starts hidden and is shown only by updateEmptyState.
        hideFailedLayout();
    }

    //获取回复详情
    private void requestReplies(Boolean refresh) {
        isRefresh = refresh;
        // Cancelling first means only the newest request can call back, so a late page cannot be
        // applied under a changed isRefresh.
        if (requestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(requestId);
            requestId = -1;
        }
        // A null start id asks for the first page; a load-more continues from lastMsgId, the last
        // id of the previous page.
        String startId = null;
        if (!isRefresh) {
            startId = lastMsgId;
        }
        requestId = LiveCallCenter.getInstance().getCenterUserMsg(startId, PAGE_SIZE, this);
        // No callback follows a request that failed to start, so the loading tip is hidden here.
        if (requestId < 0) {
            dismissLoadingProgressDialog();
        }
    }

    //显示loading
    private void showLoadingTips() {
        // A new tip is created on every call. Any earlier tip is dismissed first, since only the
        // most recent one is reachable by dismissLoadingProgressDialog.
        dismissLoadingProgressDialog();
        loadingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
        if (loadingTips != null && mainView != null) {
            loadingTips.show(mainView);
        }
    }

    //隐藏loading
    public void dismissLoadingProgressDialog() {
        if (loadingTips != null) {
            loadingTips.dismiss();
        }
    }

    //隐藏错误页
    private void hideFailedLayout() {
        if (failedLayout != null) {
            failedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so no callback reaches the views of a destroyed activity.
        if (requestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(requestId);
            requestId = -1;
        }
    }

    /**
     * An empty list shows no footer; otherwise the footer is added if needed and set from hasMore.
     */
    private void refreshFooter() {
        if (adapter != null && adapter.getItemCount() == 0) {
            removeFooter();
        } else {
            updateFooter();
        }
    }

    private void updateFooter() {
        // The footer count check keeps the footer from being added twice across repeated results.
        if(adapter!=null && recyclerView.getFootersCount() < 1){
            recyclerView.addFooterView(footerView.getSocialListViewFooterView());
        }

        // When hasMore is false the footer is marked all-loaded and hidden, which also stops the
        // scroll listener from requesting more.
        boolean isReplyEnd = !hasMore;
        footerView.setIsAllItemsEnd(isReplyEnd);
        footerView.stopShowFooterLoading();
        if(isReplyEnd) {
            footerView.hideFooter();
        } else {
            footerView.displayFooter();
            footerView.startShowFooterWording(isReplyEnd);
        }
    }

    private void removeFooter() {
        if(recyclerView != null){
            recyclerView.removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    @Override
    public void onGetCenterUserMsgComplete(List<ChatMsg> list, boolean hasMore, boolean isCache, long requestTimeStamp) {
        QLog.dd("nora","onGetCenterUserMsgComplete");
        dismissLoadingProgressDialog();

        // During a refresh, a cached result is ignored once rows are shown, and isRefresh stays
        // true for the network result. Example: on first open the cache returns 5 rows, which are
        // shown; the network then returns 30, which replace them.
        if (isRefresh && replyList != null && replyList.size() > 0 && isCache) {
            return;
        }

        this.hasMore = hasMore;
        if (list != null && list.size() > 0) {
            //根据hasMore决定下次拉数据的位置，当hasMore为Yes时，执行下次拉取操作，否则不拉
            if (this.hasMore) {
                // The cursor is the last message of the page: with 30 rows and hasMore, lastMsgId
                // becomes the 30th row's msgId.
                ChatMsg msg = list.get(list.size() - 1);
                lastMsgId = msg.msgId;
            } else {
                lastMsgId = null;
            }

            if (isRefresh) {
                replyList.clear();
                replyList.addAll(list);

                //更新最新的回复id
                if (!isCache) {
                    isRefresh = false;
                    ChatMsg msg = list.get(0);
                    LiveDataLogicModel.getInstance().setNewestReplyMeMsgId(msg.msgId);
                }
            } else {
                // A cached page is dropped during a load-more, so only network pages are appended.
                if (!isCache) {
                    replyList.addAll(list);
                }
            }
        } else if (isRefresh) {
            replyList.clear();
            lastMsgId = null;
        }
        // The spinner is stopped and the rows are redrawn before the footer and the empty state
        // are updated, since those two read the adapter count and replyList.
        stopRefresh();
        adapter.notifyDataSetChanged();
        refreshFooter();

        updateEmptyState();
    }

    @Override
    public void onGetCenterUserMsgFailed(int code, int error, int source, String msg) {
        QLog.dd("nora","onGetCenterUserMsgFailed");
        dismissLoadingProgressDialog();
        stopRefresh();
        // A failed refresh may show the error layout; a failed load-more only resets the footer
        // from loading back to its wording.
        if (isRefresh) {
            isRefresh = false;
            updateEmptyState();
        } else {
            refreshFooter();
        }

        // A network type of 0 is the case the empty state labels as network unavailable; a toast
        // is added for it here.
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkError();
        }
    }

    //异常处理
    private void showNetworkError() {
        if (mainView != null) {
            TPToast.showToast(mainView, getResources().getString(R.string.social_error_network), 2.0F, -3);
        }
    }

    private void stopRefresh() {
        // refreshComplete is called only during a pull, since callbacks also follow first loads
        // and load-mores.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    //刷新空状态、错误状态
    private void updateEmptyState() {
        int count = replyList != null ? replyList.size() : 0;
        // The layout appears only with no rows and no cursor. Example: after a failed first load,
        // count is 0 and lastMsgId is null, so the page shows either the network or the empty
        // message.
        if (count <= 0 && lastMsgId == null) {
            if (failedLayout != null) {
                failedLayout.setVisibility(View.VISIBLE);
            }

            if (failedImageView != null && failedTextView != null) {
                //网络错误
                if (TPNetworkMonitor.getNetworkType() == 0) {
                    failedImageView.setImageResource(R.drawable.no_network_error);
                    failedTextView.setText("当前网络不可用，请稍后重试");
                } else { //空状态
                    failedImageView.setImageResource(R.drawable.my_groups_auto_empty_main_bg);
                    failedTextView.setText("暂无回复");
                }
            }
        } else {
            if (failedLayout != null) {
                failedLayout.setVisibility(View.GONE);
            }
        }
    }
}
