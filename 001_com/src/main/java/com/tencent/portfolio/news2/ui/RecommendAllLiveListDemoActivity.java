/*
 * Shows a pull-to-refresh list of live items with a load-more footer below it. Opening the screen,
 * pulling to refresh and tapping the error view all call requestData, which resets the cursor to 0
 * and replaces the list. Tapping the footer calls loadMore, which sends the cursor from the
 * previous response and appends the rows. Both requests store their id in the single requestId
 * field and cancel the previous id first, and onDestroy cancels it once more. Every failure
 * callback, and every success callback except a first-page one with a null list, ends in
 * onLoadFinished, which stops the refresh, hides the tips and sets the footer from hasMore.
 */
package com.tencent.portfolio.news2.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.request.CNews2CallCenter;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.widget.BaseQuickRecyclerViewAdapter;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.ArrayList;

public class RecommendAllLiveListDemoActivity extends TPBaseActivity {
    private View emptyView;
    private RecyclerView recyclerView;
    RecommendAllLiveListDemoAdapter adapter;
    RelativeLayout rootLayout;
    /**
     * Rows from the latest first-page response, which item clicks read by position. It stays null
     * until requestData succeeds with a non-null list.
     */
    ArrayList<CEachNews2ListItem.contentLiveItem> liveItems;
    /**
     * Set by each successful response. onLoadFinished turns it into footer state 0 when more rows
     * exist or 2 when none remain.
     */
    boolean hasMore;
    private TPTips tips;
    private NewsListViewGetMoreFooter loadMoreFooter;
    private ImageView backButton;
    /**
     * Paging cursor sent with each request. It is 0 for the first page, then the version value
     * from the latest successful response, so each loadMore continues from there.
     */
    long lastCursor;
    private CommonPtrFrameLayout refreshLayout;
    private String userId;
    private String loginToken;
    private ProgressBar footerProgressBar;
    /**
     * Id of the outstanding request, or -1 before any request is made. Each new request and
     * onDestroy cancel this id first.
     */
    private int requestId=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activivy_googlenews_pad);
        // Views and the adapter must exist before requestData runs, because its callbacks use
        // them.
        initViews();
        // The loading tips stay up until onLoadFinished dismisses them.
        showTips();
        requestData();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.googlenews_pad_rv);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
        emptyView = findViewById(R.id.view_error);
        tips = new TPTips(this, R.layout.tips_loading_news);
        backButton = (ImageView) findViewById(R.id.googlenews_back_iv);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(RecommendAllLiveListDemoActivity.this);
                }
            });
        }
        refreshLayout = (CommonPtrFrameLayout) findViewById(R.id.googlenews_pull_refresh);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout ptrFrameLayout) {
                // With no network a toast is shown, but the request is still sent and its failure
                // callback ends the refresh.
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    TPToast.showErrorToast(rootLayout, 1);
                }
                requestData();
            }
        });
        CommonRefreshHeader commonRefreshHeader = new CommonRefreshHeader(this);
        commonRefreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView((View) commonRefreshHeader);
        refreshLayout.addPtrUIHandler((PtrUIHandler) commonRefreshHeader);
        // The adapter has to exist before addLoadMoreFooter, which adds the footer to it, and
        // before it is set on the RecyclerView.
        adapter = new RecommendAllLiveListDemoAdapter(R.layout.detail_googlenews_pad_item);
        addLoadMoreFooter();
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes liveItems. It is the list the adapter holds, so the rows
                // that loadMore appends to the adapter are in it too.
                CEachNews2ListItem.contentLiveItem clickedItem = liveItems.get(position);
                // LiveActivity receives the room to open under the key RoomId.
                Bundle mBundle = new Bundle();
                mBundle.putString("RoomId", clickedItem.zbid);
                TPActivityHelper.showActivity(RecommendAllLiveListDemoActivity.this, LiveActivity.class, mBundle,
                        1, 102, 110);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    final void showTips() {
        if (tips != null) {
            tips.show(rootLayout);
        }
    }

    final void requestData() {
        // A refresh always starts again from the first page.
        lastCursor = 0;
        // Users who are not logged in fall back to the device id. userId and loginToken are kept
        // in fields for loadMore to reuse, so loadMore needs an earlier requestData.
        userId = PortfolioUserInfo.INSTANCE.getUserUIN();
        if (TextUtils.isEmpty(userId)) {
            userId = DeviceInfo.shared().getOMGIDString();
        }
        loginToken = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getToken();
        // Like loadMore, this cancels the previous request first, so only one request holds requestId.
        CNews2CallCenter.getInstance().cancelRequest(requestId);
        requestId=CNews2CallCenter.getInstance().requestRecommendAllLiveList(userId, loginToken, lastCursor,
                new CNews2CallCenter.CRecommendNewsAllLiveListDelegate() {
                    @Override
                    public void onLiveListReceived(boolean endLine, ArrayList<CEachNews2ListItem.contentLiveItem> liveItems, boolean hasMore, long cache_version, long items_version) {
                        RecommendAllLiveListDemoActivity.this.hasMore = hasMore;
                        // cache_version becomes the cursor for the next loadMore.
                        lastCursor = cache_version;
                        // A null list leaves the screen and the tips as they are, because
                        // onLoadFinished is not called on this path.
                        if (liveItems != null) {
                            RecommendAllLiveListDemoActivity.this.liveItems = liveItems;
                            showContent();
                            adapter.setData(liveItems, false);
                            TPToast.showToast(rootLayout, "股市直播更新成功", 2.0F);
                            onLoadFinished();
                        }
                    }

                    @Override
                    public void onLiveListFailed(int linkBreakNewsCode, int googleNewsCode) {
                        // A nonzero linkBreakNewsCode shows the error view, and tapping that view
                        // retries. googleNewsCode only raises a toast, and both codes may be set
                        // at once.
                        if (linkBreakNewsCode != 0) {
                            TPToast.showErrorToast(rootLayout, 1);
                            showErrorView();
                        }
                        if (googleNewsCode != 0) {
                            TPToast.showToast(rootLayout, "正文数据加载失败", 2.0F);
                        }
                        onLoadFinished();
                    }
                });
    }
    final void loadMore() {
        // State 1 makes the footer click handler ignore taps until a response sets the state
        // again.
        setFooterState(1);
        CNews2CallCenter.getInstance().cancelRequest(requestId);
        requestId = CNews2CallCenter.getInstance().requestRecommendAllLiveList(userId, loginToken, lastCursor,
                new CNews2CallCenter.CRecommendNewsAllLiveListDelegate() {

                    @Override
                    public void onLiveListReceived(boolean EndLine, ArrayList<CEachNews2ListItem.contentLiveItem> liveItems, boolean isUpdateRequest, long lastId, long newId) {

                        // The third callback argument is the has-more flag here, the same as in
                        // requestData.
                        RecommendAllLiveListDemoActivity.this.hasMore=isUpdateRequest;
                        showContent();
                        // lastId is in the position where requestData reads cache_version, so the
                        // cursor advances the same way.
                        lastCursor=lastId;
                        if (adapter!=null){
                            // Append mode. The adapter appends into the list it holds, which is
                            // liveItems, so the new rows reach liveItems too.
                            adapter.setData(liveItems,true);
                        }
                        onLoadFinished();
                    }

                    @Override
                    public void onLiveListFailed(int linkBreakNewsCode, int googleNewsCode) {
                        // Unlike a first-page failure, this shows no error view, so rows already
                        // loaded stay visible. onLoadFinished then sets the footer from the
                        // unchanged hasMore.
                        if (linkBreakNewsCode != 0) {
                            TPToast.showErrorToast(rootLayout, 1);
                        }
                        if (googleNewsCode!=0){
                            TPToast.showToast(rootLayout,"正文数据加载失败",2.0F);
                        }
                        onLoadFinished();
                    }

                });
    }

    //加载更多
    private void addLoadMoreFooter() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View footerView = layoutInflater.inflate(R.layout.news_fragment_footer, null);
        loadMoreFooter = (NewsListViewGetMoreFooter) footerView.findViewById(R.id.footer_load_more_tv);
        loadMoreFooter.initViews();
        footerProgressBar= (ProgressBar) footerView.findViewById(R.id.loading_progress);
        Drawable indeterminateDrawable = getResources().getDrawable(R.drawable.simulation_loading_progressbar_pad);
        footerProgressBar.setIndeterminateDrawable(indeterminateDrawable);
        // State 4 holds until the first response. Because it is not 0, footer taps do nothing
        // before then.
        setFooterState(4);
        loadMoreFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state 0 starts a load, so taps in states 1, 2 and 4 are ignored.
                if (((NewsListViewGetMoreFooter) v).getGetMoreStatus() == 0) {
                    loadMore();
                }
            }
        });
        adapter.addFooterView(footerView);
    }

    /*设置底部栏状态*/
    public void setFooterState(int status) {
        // loadMoreFooter is null until addLoadMoreFooter has run.
        if (loadMoreFooter != null) {
            loadMoreFooter.setGetMoreStatus(status);
        }
    }
    /*刷新结束*/
    public void onLoadFinished() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if (tips != null) {
            tips.dismiss();
        }
        // The footer follows the current hasMore, even after a failure, where hasMore keeps its
        // previous value.
        updateFooterState();
    }

    private void updateFooterState() {
        // Example: a response with hasMore false sets state 2, and footer taps are then ignored
        // until a refresh returns true.
        if (!hasMore) {
            setFooterState(2);
        } else if (hasMore) {
            setFooterState(0);
        }
    }

    final void showErrorView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            // Tapping the error view reloads the first page and shows the loading tips again.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData();
                    showTips();
                }
            });
        }
    }

    final void showContent() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back closes the activity only when isValidKeyUp accepts the key. Returning true consumes
        // it, and any other key returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isValidKeyUp(keyCode)) {
            TPActivityHelper.closeActivity(this);
            result = true;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        lastCursor=0;
        // Cancels the outstanding request by its id before the base class is destroyed.
        CNews2CallCenter.getInstance().cancelRequest(requestId);
        super.onDestroy();
    }
}
