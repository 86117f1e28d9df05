/*
 * Shows a pull-to-refresh list of live items, fetched page by page through CNews2CallCenter with a
 * cursor that each reply hands back. onCreate builds the views, shows a loading tip and requests
 * the first page. Pull-to-refresh and a tap on the empty view restart from cursor 0, while a tap
 * on the footer appends the page at the stored cursor. Both loaders share cursor, hasMore, userId,
 * loginKey and requestId. loadFirstPage must run before loadNextPage, because only it sets the
 * user id and login key that the next-page request reuses.
 */
package com.tencent.portfolio.news2.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.DeviceInfo;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.request.CNews2CallCenter;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.WrapRecyclerView;

import java.util.ArrayList;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

public class RecommendAllLiveListActivity extends TPBaseActivity {
    RecommendAllLiveListAdapter adapter;
    private ImageView backButton;
    /**
     * Paging position sent with each request: reset to 0 for a first page and replaced by the
     * nextCursor of every successful reply.
     */
    long cursor;
    private View emptyView;
    /**
     * Set from each successful reply; updateFooterState turns it into footer state 0 when true and
     * 2 when false.
     */
    boolean hasMore;
    private NewsListViewGetMoreFooter loadMoreFooter;
    private ProgressBar loadingProgress;
    /**
     * Set only in loadFirstPage and reused unchanged by loadNextPage.
     */
    private String loginKey;
    private CommonPtrFrameLayout refreshLayout;
    RelativeLayout rootLayout;
    /**
     * -1 until the first request is issued; passed to cancelRequest on every page load and in
     * onDestroy.
     */
    private int requestId = -1;
    private WrapRecyclerView recyclerView;
    private String userId;
    private TPTips tips;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.news_tech_stock_list_layout);
        initViews();
        showTips();
        loadFirstPage();
    }

    private void initViews() {
        this.recyclerView = (WrapRecyclerView) findViewById(R.id.tech_stock_list_view);
        this.rootLayout = (RelativeLayout) findViewById(R.id.tech_stock_list_root);
        this.emptyView = findViewById(R.id.recommend_info_list_empty);
        this.tips = new TPTips(this, R.layout.loading_dialog_layout);
        this.backButton = (ImageView) findViewById(R.id.header_back_button);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TPActivityHelper.closeActivity(RecommendAllLiveListActivity.this);
                }
            });
        }
        this.refreshLayout = (CommonPtrFrameLayout) findViewById(R.id.tech_stock_list_refresh_layout);
        this.refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout ptrFrameLayout) {
                // Without a network this only adds an error toast; the reload still runs, and its
                // failure callback ends the refresh animation.
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    TPToast.showErrorToast(RecommendAllLiveListActivity.this.rootLayout, 1);
                }
                loadFirstPage();
            }
        });
        CommonRefreshHeader commonRefreshHeader = new CommonRefreshHeader(this);
        commonRefreshHeader.setLastUpdateTimeRelateObject(this);
        this.refreshLayout.setHeaderView(commonRefreshHeader);
        this.refreshLayout.addPtrUIHandler((PtrUIHandler) commonRefreshHeader);
        addFooter();
        this.adapter = new RecommendAllLiveListAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    final void showTips() {
        if (this.tips != null) {
            this.tips.show(this.rootLayout);
        }
    }

    final void loadFirstPage() {
        this.cursor = 0L;
        // The user's UIN is preferred; when it is empty the device's OMGID string identifies the
        // requester instead.
        this.userId = PortfolioUserInfo.INSTANCE.getUserUIN();
        if (TextUtils.isEmpty(this.userId)) {
            this.userId = DeviceInfo.shared().getOMGIDString();
        }
        this.loginKey = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getLoginKey(1);
        // As in loadNextPage, any request still in flight is cancelled first, so a late
        // next-page reply cannot append to the list.
        CNews2CallCenter.getInstance().cancelRequest(this.requestId);
        this.requestId = CNews2CallCenter.getInstance().requestRecommendAllLiveList(this.userId, this.loginKey, this.cursor, new CNews2CallCenter.CRecommendNewsAllLiveListDelegate() {
            @Override
            public void onLiveListReceived(boolean loaded, ArrayList<CEachNews2ListItem.contentLiveItem> items, boolean more, long nextCursor, long extra) {
                // hasMore and cursor are stored before the null check, so a reply without items
                // still moves the paging position.
                RecommendAllLiveListActivity.this.hasMore = more;
                RecommendAllLiveListActivity.this.cursor = nextCursor;
                if (items == null) {
                    return;
                }
                hideEmptyView();
                // Replace mode (false) drops all earlier pages, so a refresh shows only this first
                // page.
                RecommendAllLiveListActivity.this.adapter.setData(items, false);
                TPToast.showToast(RecommendAllLiveListActivity.this.rootLayout, "股市直播更新成功", 2.0f);
                onRequestFinished();
            }

            @Override
            public void onLiveListFailed(int errorCode, int dataErrorCode) {
                // The two codes are checked separately and both toasts can appear; only a non-zero
                // errorCode swaps the list for the empty view.
                if (errorCode != 0) {
                    TPToast.showErrorToast(RecommendAllLiveListActivity.this.rootLayout, 1);
                    showEmptyView();
                }
                if (dataErrorCode != 0) {
                    TPToast.showToast(RecommendAllLiveListActivity.this.rootLayout, "正文数据加载失败", 2.0f);
                }
                onRequestFinished();
            }
        });
    }

    final void loadNextPage() {
        // Moving the footer off state 0 stops its click handler from starting a second next-page
        // request while this one is pending.
        setFooterState(1);
        CNews2CallCenter.getInstance().cancelRequest(this.requestId);
        this.requestId = CNews2CallCenter.getInstance().requestRecommendAllLiveList(this.userId, this.loginKey, this.cursor, new CNews2CallCenter.CRecommendNewsAllLiveListDelegate() {
            @Override
            public void onLiveListReceived(boolean loaded, ArrayList<CEachNews2ListItem.contentLiveItem> items, boolean more, long nextCursor, long extra) {
                RecommendAllLiveListActivity.this.hasMore = more;
                hideEmptyView();
                RecommendAllLiveListActivity.this.cursor = nextCursor;
                if (RecommendAllLiveListActivity.this.adapter != null) {
                    // Append mode (true) adds this page after those already shown.
                    RecommendAllLiveListActivity.this.adapter.setData(items, true);
                }
                onRequestFinished();
            }

            @Override
            public void onLiveListFailed(int errorCode, int dataErrorCode) {
                // Unlike a first-page failure, this path leaves the already loaded rows visible
                // and never shows the empty view.
                if (errorCode != 0) {
                    TPToast.showErrorToast(RecommendAllLiveListActivity.this.rootLayout, 1);
                }
                if (dataErrorCode != 0) {
                    TPToast.showToast(RecommendAllLiveListActivity.this.rootLayout, "正文数据加载失败", 2.0f);
                }
                onRequestFinished();
            }
        });
    }

    private void addFooter() {
        // The footer is inflated without a parent and handed to WrapRecyclerView, which shows it
        // after the adapter's rows.
        View inflate = LayoutInflater.from(this).inflate(R.layout.get_more_list_footer, null);
        this.loadMoreFooter = (NewsListViewGetMoreFooter) inflate.findViewById(R.id.get_more_text);
        this.loadMoreFooter.initViews();
        this.loadingProgress = (ProgressBar) inflate.findViewById(R.id.progress_circular);
        this.loadingProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.search_more_progress_drawable));
        // The footer stays in state 4 until the first finished request sets it from hasMore.
        setFooterState(4);
        this.loadMoreFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only state 0 loads more, so taps while a load is running or when no pages remain
                // are ignored.
                if (((NewsListViewGetMoreFooter) view).getGetMoreStatus() == 0) {
                    loadNextPage();
                }
            }
        });
        this.recyclerView.addFooterView(inflate);
    }

    public void setFooterState(int state) {
        if (this.loadMoreFooter != null) {
            this.loadMoreFooter.setGetMoreStatus(state);
        }
    }

    /**
     * Common end step for the success and failure callbacks of both loaders: it stops the
     * pull-to-refresh header, closes the loading tip and refreshes the footer.
     */
    public void onRequestFinished() {
        if (this.refreshLayout != null) {
            this.refreshLayout.refreshComplete();
        }
        if (this.tips != null) {
            this.tips.dismiss();
        }
        updateFooterState();
    }

    private void updateFooterState() {
        if (!this.hasMore) {
            setFooterState(2);
        } else if (this.hasMore) {
            setFooterState(0);
        }
    }

    /**
     * Hides the list and shows the empty view; tapping that view restarts from the first page and
     * shows the loading tip again. Each call sets a new click listener in place of the previous
     * one.
     */
    final void showEmptyView() {
        this.emptyView.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecommendAllLiveListActivity.this.loadFirstPage();
                    RecommendAllLiveListActivity.this.showTips();
                }
            });
        }
    }

    /**
     * Reverses showEmptyView, shown again as soon as any reply delivers items.
     */
    final void hideEmptyView() {
        this.emptyView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Only the back key is handled, and only when isValidKeyUp accepts it; any other key
        // returns false so default handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
                return false;
            }
            TPActivityHelper.closeActivity(this);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        this.cursor = 0L;
        // Cancelling the pending request keeps its callbacks from updating views of an activity
        // that is being destroyed.
        CNews2CallCenter.getInstance().cancelRequest(this.requestId);
        super.onDestroy();
    }
}
