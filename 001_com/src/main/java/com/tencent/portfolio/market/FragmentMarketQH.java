/*
 * Shows the futures market list as a pull-to-refresh expandable list whose groups are kept
 * expanded. The view is built lazily in onCreateViewLazy. If the adapter has no groups yet,
 * expansion is deferred through pendingExpand and retried each time setActive runs, which onAppear
 * triggers. A pull gesture fetches nothing here; it forwards market id 9 to the IMarketNotifyMain
 * listener. The last-update label is read from the shared CMarketData for the same id, and
 * destroying the fragment cancels that market's requests in CMarketCallCenter.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.qapm.QAPMDropFrameListener;
import com.tencent.portfolio.widget.AnimatedExpandableListView;
import com.tencent.portfolio.widget.LazyFragment;

/**
 * 大盘子菜单，期货
 */
public class FragmentMarketQH extends LazyFragment implements PullToRefreshBase.OnRefreshListener<AnimatedExpandableListView>,IMarketNotifyChild {

    public RelativeLayout marketLayout = null;
    public AnimatedExpandableListView listView = null;
    /**
     * Returning true marks group clicks as handled, so tapping a group header never collapses or
     * expands it and groups stay as expandAllGroups left them.
     */
    ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
            return true;
        }
    };
    /**
     * Returning false leaves child clicks to the list's default handling; no row action is taken
     * here.
     */
    ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
            return false;
        }
    };
    /**
     * Market id 9 keys this tab throughout the file: the last-update time, the reload request sent
     * to the main listener, and the cancel call in onDestroy.
     */
    private int marketId = 9;
    private String marketTitle = "期货市场行情更新";
    private PullToRefreshAnimatedExpandableListView pullToRefreshView = null;
    private AnimatedExpandableListView.AnimatedExpandableListAdapter adapter = null;
    private IMarketNotifyMain notifyListener = null;
    /**
     * Set when groups could not be expanded because the adapter was still empty; setActive checks
     * it and expandAllGroups clears it once at least one group exists.
     */
    private boolean pendingExpand = false;

    public void setNotifyListener(IMarketNotifyMain listener) {
        this.notifyListener = listener;
    }

    @Override
    public void onDestroyed() {
        // With the listener dropped, later pulls in onRefresh do nothing until setNotifyListener
        // is called again.
        notifyListener = null;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.new_market_fragment_qhview);
        marketLayout = (RelativeLayout) findViewById(R.id.relative_layout_market);
        pullToRefreshView = (PullToRefreshAnimatedExpandableListView) findViewById(R.id.market_list_view);
        pullToRefreshView.setCrashTag(pullToRefreshView.getRefreshableView(), "FragmentMarketQH");
        // The adapter's toast callback shows messages over marketLayout for two seconds, using the
        // field as it stands when the message arrives.
        adapter = new ExpandableListViewAdapterQH(getActivity(), new ExpandableListViewAdapterQH.ShowHoldToast() {
            @Override
            public void showToast(String msg) {
                TPToast.showToast(marketLayout, msg, 2.0F);
            }
        });
        if (pullToRefreshView != null) {
            pullToRefreshView.setOnRefreshListener(this);
            // Only pulling down from the top starts a refresh, and over-scroll on the list is
            // turned off.
            pullToRefreshView.setPullToRefreshOverScrollEnabled(false);
            pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView = pullToRefreshView.getRefreshableView();
            listView.setDivider(null);
            listView.setAdapter(adapter);

            listView.setGroupIndicator(null);
            listView.setOnGroupClickListener(groupClickListener);
            listView.setOnChildClickListener(childClickListener);
            // Scroll state changes are passed on to QAPMDropFrameListener under the given label,
            // while onScroll events are swallowed.
            QAPMDropFrameListener dropFrameListener = new QAPMDropFrameListener("行情-期货滑动"){

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    super.onScrollStateChanged(view, scrollState);
                }
            };
            listView.setOnScrollListener(dropFrameListener);
            // Shows the last update time cached in CMarketData for market 9 as the pull header's
            // label.
            this.setTitle(CMarketData.shared().lastUpdateTime(marketId));
        }
        // isReady() is true when the adapter is missing or has no groups, so expansion is then
        // postponed; otherwise every group is opened immediately.
        if (isReady()) {
            pendingExpand = true;
        } else {
            pendingExpand = false;
            expandAllGroups();
        }
    }


    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops outstanding requests for market 9 when the fragment itself is destroyed, not just
        // its view.
        CMarketCallCenter.getInstance().cancelMarket(marketId);
    }

    /**
     * Expands each group in turn. With zero groups the loop does nothing and pendingExpand keeps
     * its value, so a later setActive tries again: 0 groups now and 4 after data arrives means the
     * retry opens groups 0 to 3.
     */
    public void expandAllGroups() {
        if (pullToRefreshView != null && adapter != null) {
            final int groups = adapter.getGroupCount();
            for (int i = 0; i < groups; i++) {
                pullToRefreshView.getRefreshableView().expandGroup(i);
            }
            if (groups != 0) {
                pendingExpand = false;
            }
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Each appearance redraws the list and completes any deferred expansion through setActive;
        // the argument is not read there.
        this.setActive(false);
    }


    @Override
    public void setActive(boolean isActive) {
        // Ignores isActive: it refreshes the adapter's rows on every call, then expands groups if
        // an earlier attempt found none.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (pendingExpand) {
            expandAllGroups();
        }
    }

    @Override
    public void onHidden() {
        if(pullToRefreshView != null) {
            // Stops the pull-to-refresh indicator when the tab is hidden so it is not left
            // spinning.
            pullToRefreshView.onRefreshComplete();
        }
    }

    @Override
    public RelativeLayout getRootLayout() {
        return marketLayout;
    }

    @Override
    public void setTitle(String title) {
        if (pullToRefreshView != null) {
            // The title becomes the last-updated text of the pull header's loading layout.
            pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(title);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView) {
        // Refresh is delegated: the main screen is told market 9 was requested, and nothing
        // happens when no listener is set.
        if (notifyListener != null) {
            notifyListener.onTabChanged(marketId);
        }
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public String getChildTitle() {
        return marketTitle;
    }

    @Override
    public boolean isReady() {
        // Returns true only while there is no adapter or it holds no groups; onCreateViewLazy uses
        // this to decide whether to defer expansion.
        return adapter == null || adapter.getGroupCount() <= 0;
    }

    @Override
    public void setRefreshing(boolean needScroll) {
        if (pullToRefreshView != null) {
            pullToRefreshView.gotoTop(needScroll);
        }
    }
}
