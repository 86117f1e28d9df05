/*
 * Shows the UK market tab: a pull-to-refresh expandable list of stock sections, headed by three
 * index blocks and an industry blocks view, all read from the shared CMarketData. The content view
 * is built once and kept in cachedView for reuse when mNeedCacheView is set. onResumed,
 * updateBlocksView and notifyDataSetChanged repaint from CMarketData when the tab appears, becomes
 * active or changes theme. Group expansion is deferred through pendingExpand until the adapter has
 * groups. Taps on index blocks or list rows pass the tapped list and position to the
 * IMarketNotifyMain listener, and pulls ask it to reload market 7.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.qapm.QAPMDropFrameListener;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.AnimatedExpandableListView;
import com.tencent.portfolio.widget.LazyFragment;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.List;

public class FragmentUK extends LazyFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<AnimatedExpandableListView>,IMarketNotifyChild,ISkinUpdate {

    /**
     * Market id 7; the literal 7 used in onCreateViewLazy and onDestroy refers to the same market.
     */
    final int marketId = 7;
    final String title = "英股市场行情更新";
    private View cachedView;
    /**
     * Consuming group clicks keeps groups from collapsing when their headers are tapped.
     */
    ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
            return true;
        }
    };
    private RelativeLayout marketLayout = null;
    private View headerView = null;
    private List<CIndexBlock> indexBlocks = null;
    private MarketBlocksView blocksView;
    private PullToRefreshAnimatedExpandableListView pullToRefreshView = null;
    private AnimatedExpandableListView listView = null;
    private ExpandableListViewAdapterUK adapter = null;
    private IMarketNotifyMain notifyListener = null;

    public void setNotifyListener(IMarketNotifyMain listener) {
        this.notifyListener = listener;
    }

    ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Child 0 of each group is a header row and real rows start at 1, so the position is
            // shifted down by one: tapping child 3 selects stock index 2 in the section's
            // hangqings.
            if (childPosition == 0) {
                //this is header
                return false;
            }
            childPosition--;
            // The section comes from the group's virtualItem in mViewVirtualUKListItems, and the
            // cast expects each entry there to hold a CHangqingSection; when that list is null
            // nothing is sent.
            final CNewStockData.CHangqingSection data = (CMarketData.shared().mViewVirtualUKListItems != null) ?
                    (CNewStockData.CHangqingSection) CMarketData.shared().mViewVirtualUKListItems.get(groupPosition).virtualItem :
                    null;
            if (data != null) {
                if (childPosition >= 0) {
                    if (notifyListener != null) {
                        ArrayList<CNewStockData.CHangqingStockData> listForChoose = data.hangqings;
                        String blockDicDNA = data.sectionDNA;
                        // Sends the whole section list with the chosen index and the section's DNA
                        // string.
                        notifyListener.onDataUpdated(listForChoose, childPosition, blockDicDNA);
                    }
                }
            }
            // The row is marked selected and false is returned, so the list still handles the
            // click in its default way.
            v.setSelected(true);
            return false;
        }
    };

    /**
     * True while groups could not be expanded because the adapter had none; expandAllGroups clears
     * it once any group exists.
     */
    private boolean pendingExpand = false;

    @Override
    public void onDestroyed() {
        notifyListener = null;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // Reuses the cached content view, detaching it from its old parent first since a view can
        // belong to only one parent; header, adapter and listeners are not rebuilt in that case.
        if (cachedView != null && mNeedCacheView) {
            if (cachedView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cachedView.getParent()).removeView(cachedView);
            }
            setContentView(cachedView);
            return;
        }
        // Layouts are inflated through X2C; the header is inflated on its own so it can be added
        // to the list below.
        setContentView(X2C.inflate(inflater, R.layout.new_market_fragment, null));
        cachedView = getContentView();
        marketLayout = cachedView.findViewById(R.id.relative_layout_market);
        headerView = X2C.inflate(inflater, R.layout.market_listview_header_uk, null);
        pullToRefreshView = cachedView.findViewById(R.id.market_list_view);
        pullToRefreshView.setCrashTag(pullToRefreshView.getRefreshableView(),"FragmentUK");
        if (pullToRefreshView != null) {
            pullToRefreshView.setOnRefreshListener(this);
            pullToRefreshView.setPullToRefreshOverScrollEnabled(false);
            pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView = pullToRefreshView.getRefreshableView();
            listView.setDivider(null);
            initHeaderViews();
            // The header is added before setAdapter, which older Android versions require, and
            // false makes it unselectable.
            listView.addHeaderView(headerView, null, false);
            adapter = new ExpandableListViewAdapterUK(getActivity());
            // The adapter takes listTypeChangeListener as it stands at this moment, so
            // setListTypeChangeListener must be called before the view is created for the adapter
            // to receive it.
            adapter.setListTypeChangeListener(listTypeChangeListener);
            listView.setAdapter(adapter);
            listView.setGroupIndicator(null);
            listView.setOnGroupClickListener(groupClickListener);
            listView.setOnChildClickListener(childClickListener);
            QAPMDropFrameListener dropFrameListener = new QAPMDropFrameListener("行情-伦敦滑动"){

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    super.onScrollStateChanged(view, scrollState);
                }
            };
            listView.setOnScrollListener(dropFrameListener);
            // With an empty adapter (isReady true) expansion waits for setActive; otherwise all
            // groups open now.
            if (isReady()) {
                pendingExpand = true;
            } else {
                pendingExpand = false;
                expandAllGroups();
            }
            this.setTitle(CMarketData.shared().lastUpdateTime(7));
        }
        // Fills the index blocks from current data before deciding whether the header should be
        // visible.
        onResumed();
        if (headerView != null) {
            // The header stays hidden until the adapter has at least one group, so an empty list
            // shows no index blocks.
            if (adapter == null || adapter.getGroupCount() == 0) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Passing false lets setActive hide the header while there are no groups and show it
        // otherwise.
        this.setActive(false);
        CBossReporter.beginPageView(getContext(), getPageId());
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        CBossReporter.endPageView(getContext(), getPageId());
    }

    @Override
    public void onThemeUpdate() {
        // After a theme change, index blocks, industry blocks and list rows are all redrawn from
        // current data.
        onResumed();
        updateBlocksView();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    /**
     * Opens groups 0 to count-1; with zero groups pendingExpand stays set so setActive retries.
     */
    private void expandAllGroups() {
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
    public void onDestroy() {
        super.onDestroy();
        // Cancels market 7 requests when the fragment itself, not just its view, is destroyed.
        CMarketCallCenter.getInstance().cancelMarket(7);
    }

    private void initHeaderViews() {
        if (headerView == null) {
            return;
        }
        // The three index blocks are tagged uk_idx_0 to uk_idx_2, and onClick maps those tags back
        // to positions in mUKIndexDatas; a block missing from the layout stays in the list as null
        // and gets no tag or listener.
        indexBlocks = new ArrayList<>();
        CIndexBlock indexBlock = headerView.findViewById(R.id.header_index_block_0);
        indexBlocks.add(indexBlock);
        CIndexBlock indexBlock2 = headerView.findViewById(R.id.header_index_block_1);
        indexBlocks.add(indexBlock2);
        CIndexBlock indexBlock3 = headerView.findViewById(R.id.header_index_block_2);
        indexBlocks.add(indexBlock3);
        final int size = indexBlocks.size();
        for (int i = 0; i < size; i++) {
            if (indexBlocks.get(i) != null) {
                indexBlocks.get(i).setTag("uk_idx_" + i);
                indexBlocks.get(i).setOnClickListener(this);
            }
        }

        // The industry blocks view is set up with its left arrow hidden and the right-arrow
        // drawable from the current skin, then filled from CMarketData.
        blocksView = headerView.findViewById(R.id.uk_industry_block_view);
        blocksView.initViews();
        blocksView.setLeftArrowImageVisible(false);
        blocksView.setViewMoreImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_right_arrow));
        blocksView.release();
        updateBlocksView();
    }

    @Override
    public void onClick(View v) {
        // The tag decides the index: uk_idx_1 gives 1 and uk_idx_2 gives 2, while uk_idx_0 and any
        // other uk_idx_ tag give 0.
        String tag = (String) v.getTag();
        if (tag.startsWith("uk_idx_")) {
            int index = 0;
            if (tag.equals("uk_idx_0")) {
                index = 0;
            } else if (tag.equals("uk_idx_1")) {
                index = 1;
            } else if (tag.equals("uk_idx_2")) {
                index = 2;
            }
            if (CMarketData.shared().mUKIndexDatas != null) {
                ArrayList<CNewStockData.CHangqingStockData> listForChoose = CMarketData.shared().mUKIndexDatas.hangqings;
                // Index taps send the whole UK index list with an empty DNA string, unlike row
                // taps, which send the section's DNA.
                String blockDicDNA = "";
                if (notifyListener != null) {
                    notifyListener.onDataUpdated(listForChoose, index, blockDicDNA);
                }
            }
        }
    }


    @Override
    public void setActive(boolean isActive) {
        // The header is hidden only when the call is inactive and the adapter has no groups; an
        // active call always shows it, even for an empty list.
        if (!isActive && (adapter == null || adapter.getGroupCount() == 0)) {
            if (headerView != null) {
                headerView.setVisibility(View.GONE);
            }
        } else {
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }
        }
        onResumed();
        updateBlocksView();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Retries expansion that was deferred because the adapter was empty earlier.
        if (pendingExpand) {
            expandAllGroups();
        }
    }

    private void updateBlocksView() {
        if (headerView == null || blocksView == null) {
            return;
        }
        ArrayList<CNewStockData.CBlockStockData> blocks = null;
        // The shown blocks are replaced only when industry data exists; if mUKHyDatum or its
        // blocks is null, the view keeps what it showed before.
        if (CMarketData.shared().mUKHyDatum != null && CMarketData.shared().mUKHyDatum.blocks != null) {
            blocks = CMarketData.shared().mUKHyDatum.blocks;
        }
        if (blocks != null) {
            blocksView.updateBlocks(blocks);
        }
    }


    private IOnMarketListTypeChange listTypeChangeListener = null;

    /**
     * Read once in onCreateViewLazy and handed to the adapter there.
     */
    public void setListTypeChangeListener(IOnMarketListTypeChange listener) {
        this.listTypeChangeListener = listener;
    }

    @Override
    public void onHidden() {
        if(pullToRefreshView != null) {
            // Ends any running pull-to-refresh animation when the tab is hidden.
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
            pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(title);
        }
    }

    @Override
    public void onResumed() {
        // Nothing can be filled until initHeaderViews has built the block list.
        if (headerView == null || indexBlocks == null) {
            return;
        }
        ArrayList<CNewStockData.CHangqingStockData> indexes = null;
        if (CMarketData.shared().mUKIndexDatas != null) {
            indexes = CMarketData.shared().mUKIndexDatas.hangqings;
        }
        final int size = indexBlocks.size();
        // Without index data every block is reset to its default look.
        if (indexes == null) {
            for (int i = 0; i < size; i++) {
                indexBlocks.get(i).resetToDefault();
            }
        } else {
            final int numIndex = indexes.size();
            // Fills only as many blocks as there are indexes: with 3 blocks and 2 indexes, blocks
            // 0 and 1 get data and block 2 keeps its previous contents. A null entry resets its
            // block.
            for (int i = 0; i < size && i < numIndex; i++) {
                final CNewStockData.CHangqingStockData hqData = indexes.get(i);
                if (hqData != null) {
                    indexBlocks.get(i).setData(hqData.mStockName,
                            hqData.lastPrice,
                            hqData.movePrice,
                            hqData.movePercent,
                            hqData.zhang,
                            hqData.ping,
                            hqData.die);
                } else {
                    indexBlocks.get(i).resetToDefault();
                }
            }
        }
        // Also redraws the list rows, so each path that refreshes the header repaints the list
        // too.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView) {
        // A pull asks the main screen to reload market 7; with no listener nothing happens.
        if (notifyListener != null) {
            notifyListener.onTabChanged(marketId);
        }
    }

    @Override
    public void onVisible() {

    }

    @Override
    public String getChildTitle() {
        return title;
    }

    @Override
    public boolean isReady() {
        // True only while there is no adapter or it has no groups, the case in which expansion is
        // deferred.
        return adapter == null || adapter.getGroupCount() <= 0;
    }

    @Override
    public void setRefreshing(boolean needScroll) {
        if (pullToRefreshView != null) {
            pullToRefreshView.gotoTop(needScroll);
        }
    }

    @Override
    public String getPageId() {
        // Page id reported to CBossReporter on appear and disappear.
        return "hangqing/lundun";
    }
}
