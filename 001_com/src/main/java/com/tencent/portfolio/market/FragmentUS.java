/*
 * Shows the US market tab as a pull-to-refresh expandable list whose header holds three index
 * blocks, an IPO entry, six ETF slots and an industry block view, all filled from the shared
 * CMarketData singleton. onCreateViewLazy inflates the layout, or reuses the cached content view,
 * and wires the header, adapter and click listeners. setActive, onThemeUpdate and onResumed
 * re-read the shared data, rebind the header and notify the adapter. Index and child clicks go to
 * the IMarketNotifyMain listener, while ETF clicks open CMarketListActivity directly. Group
 * expansion waits on needsExpand until the adapter has groups, and onDestroy cancels the requests
 * for market id 5.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CIPODataManager;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.market.util.FinancialNewStockPageJumpHelper;
import com.tencent.portfolio.qapm.QAPMDropFrameListener;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.AnimatedExpandableListView;
import com.tencent.portfolio.widget.ExpandableLayout;
import com.tencent.portfolio.widget.LazyFragment;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.List;

public class FragmentUS extends LazyFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<AnimatedExpandableListView>,
        IMarketNotifyChild, ISkinUpdate {

    /**
     * Single market id used for the last-update label, request cancelling, the ETF list bundle and
     * the tab-change notification on pull-to-refresh.
     */
    final int marketId = 5;
    final String marketTitle = "美股市场行情更新";

    /**
     * Returning true marks every group click as handled, so tapping a group header never collapses
     * or expands it; groups are opened only through expandAllGroups.
     */
    ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;
        }
    };
    private RelativeLayout marketRootLayout = null;
    private View headerView = null;
    private List<CIndexBlock> indexBlocks = null;
    private List<CUSBoardBlock> etfBlocks = null;
    private View contentView;
    private View ipoContainer = null;
    private TextView ipoTitle = null;
    private View ipoDivider = null;
    private PullToRefreshAnimatedExpandableListView pullToRefreshList = null;
    private AnimatedExpandableListView listView = null;
    private ExpandableListViewAdapterUSA adapter = null;
    private IMarketNotifyMain marketNotifyListener = null;
    private MarketBlocksView industryBlocksView;
    private ExpandableLayout etfLayout;

    public void setMarketNotifyListener(IMarketNotifyMain marketNotifyListener) {
        this.marketNotifyListener = marketNotifyListener;
    }

    /**
     * Child rows map to the section's hangqings list with an offset of one, because child 0 is
     * skipped. The section comes from the shared mViewVirtualUSListItems at the same group
     * position and is cast to CHangqingSection.
     */
    ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

            if (childPosition == 0) //子综指从1开始
                return false;

            ArrayList<CNewStockData.CHangqingStockData> hangqings = null;
            String sectionDNA = null;

            // For example, childPosition 3 gives tmp_child 2, so the listener receives the third
            // entry of the section's hangqings.
            int tmp_child = childPosition - 1;

            CNewStockData.CHangqingSection mCHangqingSection = null;
            if (CMarketData.shared().mViewVirtualUSListItems != null) {
                mCHangqingSection = (CNewStockData.CHangqingSection) CMarketData.shared().mViewVirtualUSListItems.get(groupPosition).virtualItem;
            }
            // Nothing is forwarded if the virtual item list is missing or the listener is unset,
            // but the row is still marked selected below.
            if (mCHangqingSection != null && tmp_child >= 0) {
                hangqings = mCHangqingSection.hangqings;

                if (marketNotifyListener != null) {
                    //此处如果填入dna将能直接拓展请求字典对应的数据
                    sectionDNA = mCHangqingSection.sectionDNA;
                    marketNotifyListener.onDataUpdated(hangqings, tmp_child, sectionDNA);
                }

            }
            v.setSelected(true);
            // Returning false leaves the list's default child-click handling in place after the
            // row is marked selected.
            return false;
        }
    };
    private IOnMarketListTypeChange listTypeChangeListener = null;
    /**
     * Set when the list is built before the adapter has any groups, so a later setActive can
     * expand them once data arrives.
     */
    private boolean needsExpand = false;

    public void setListTypeChangeListener(IOnMarketListTypeChange listener) {
        listTypeChangeListener = listener;
    }

    @Override
    public void onDestroyed() {
        marketNotifyListener = null;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // With view caching on, the previously built view is reused, which keeps the header blocks
        // and adapter already held in the fields. It must first be removed from its old parent,
        // since an Android View can belong to only one ViewGroup.
        if (contentView != null && mNeedCacheView) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            setContentView(contentView);
            return;
        }

        setContentView(X2C.inflate(inflater, R.layout.new_market_fragment, null));
        contentView = getContentView();
        //根布局
        marketRootLayout = (RelativeLayout) contentView.findViewById(R.id.relative_layout_market);
        // The header is inflated without a root and attached later as a non-selectable list
        // header, so its click handling stays with the blocks inside it.
        headerView = X2C.inflate(inflater, R.layout.market_05_listview_header_us, null);
        this.pullToRefreshList = (PullToRefreshAnimatedExpandableListView) contentView.findViewById(R.id.market_list_view);
        this.pullToRefreshList.setCrashTag(this.pullToRefreshList.getRefreshableView(), "FragmentHS");
        if (pullToRefreshList != null) {
            pullToRefreshList.setOnRefreshListener(this);
            pullToRefreshList.setPullToRefreshOverScrollEnabled(false);
            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            this.listView = pullToRefreshList.getRefreshableView();
            listView.setDivider(null);

            // init header views
            initHeaderViews();
            // Added before setAdapter, which older Android ListView versions require for header
            // views.
            listView.addHeaderView(headerView, null, false);
            adapter = new ExpandableListViewAdapterUSA(getActivity());
            adapter.setOnMarketListTypeChangeListener(listTypeChangeListener);
            listView.setAdapter(this.adapter);

            listView.setGroupIndicator(null);
            listView.setOnGroupClickListener(groupClickListener);
            listView.setOnChildClickListener(childClickListener);
            // onScroll is overridden with an empty body, so only scroll-state changes reach the
            // base listener.
            QAPMDropFrameListener dropFrameListener = new QAPMDropFrameListener("行情-美股滑动") {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    super.onScrollStateChanged(view, scrollState);
                }

            };
            listView.setOnScrollListener(dropFrameListener);
            // isReady is true when there is no adapter or it has no groups, so expansion is
            // deferred; otherwise all groups are opened immediately.
            if (isReady()) {
                needsExpand = true;
            } else {
                needsExpand = false;
                expandAllGroups();
            }
            setTitle(CMarketData.shared().lastUpdateTime(marketId));
        }
        //更新头部
        onResumed();
        if (headerView != null) {
            if (adapter != null && adapter.getGroupCount() != 0) {
                headerView.setVisibility(View.VISIBLE);
            } else {
                headerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理皮肤更新
     */
    @Override
    public void onThemeUpdate() {
        // Rebinds every header block and redraws the list rows so they are drawn again under the
        // new skin.
        onResumed();
        updateEtfBlocks();
        updateIndustryBlocks();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }


    /**
     * Expands each group of the adapter. needsExpand is cleared only when at least one group
     * existed, so an empty adapter keeps the flag set and a later setActive tries again.
     */
    private void expandAllGroups() {
        if (pullToRefreshList != null && adapter != null) {
            int totalGroups = adapter.getGroupCount();
            for (int i = 0; i < totalGroups; i++) {
                pullToRefreshList.getRefreshableView().expandGroup(i);
            }

            if (totalGroups != 0) {
                needsExpand = false;
            }
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Runs setActive(false), so on each appearance the header shows only if the list has
        // groups, the header data is rebound and any pending expansion is done.
        setActive(false);
        CBossReporter.beginPageView(getContext(), getPageId());
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        CBossReporter.endPageView(getContext(), getPageId());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        CMarketCallCenter.getInstance().cancelMarket(marketId);
    }

    /**
     * Collects the three index blocks, six ETF slots and the industry view from the header. Index
     * blocks carry tags "us_idx_0" to "us_idx_2", which onClick reads back, while the IPO entry
     * and ETF slots get their own listeners.
     */
    private void initHeaderViews() {
        if (headerView == null) return;
        indexBlocks = new ArrayList<CIndexBlock>();
        CIndexBlock b0 = (CIndexBlock) headerView.findViewById(R.id.header_index_block_0);
        indexBlocks.add(b0);
        CIndexBlock b1 = (CIndexBlock) headerView.findViewById(R.id.header_index_block_1);
        indexBlocks.add(b1);
        CIndexBlock b2 = (CIndexBlock) headerView.findViewById(R.id.header_index_block_2);
        indexBlocks.add(b2);
        int lngth = indexBlocks.size();
        for (int i = 0; i < lngth; i++) {
            if (indexBlocks.get(i) != null) {
                indexBlocks.get(i).setTag("us_idx_" + i);
                indexBlocks.get(i).setOnClickListener(this);
            }
        }

        // ipo
        ipoContainer = headerView.findViewById(R.id.header_us_ipo_container);
        ipoTitle = (TextView)headerView.findViewById(R.id.header_us_ipo_title);
        ipoDivider = headerView.findViewById(R.id.header_us_ipo_divider);
        // Reports the IPO click event and opens the new-stock list page; this listener does not
        // pass through onClick.
        ipoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("hq.AMStock.us_market_ipo_click");
                FinancialNewStockPageJumpHelper.openStockListPage(getActivity(),2,0);
            }
        });


        etfLayout = (ExpandableLayout)headerView.findViewById(R.id.market_expand_layout_etf);
        ImageView arrowImg = (ImageView)etfLayout.findViewById(R.id.market_expand_header_image_arrow);
        TextView titleText = (TextView)etfLayout.findViewById(R.id.market_expand_header_title);
        ImageView moreImg = (ImageView)etfLayout.findViewById(R.id.market_expand_header_more_image);

        // The ETF section shows only its title and cannot be expanded or collapsed.
        arrowImg.setVisibility(View.GONE);
        titleText.setText("ETF板块");
        moreImg.setVisibility(View.GONE);

        etfLayout.setExpandable(false);
        etfBlocks = new ArrayList<CUSBoardBlock>(6);
        CUSBoardBlock bb0 = (CUSBoardBlock)etfLayout.findViewById( R.id.header_industry_block_0);
        etfBlocks.add(bb0);
        CUSBoardBlock bb1 = (CUSBoardBlock)etfLayout.findViewById( R.id.header_industry_block_1);
        etfBlocks.add(bb1);
        CUSBoardBlock bb2 = (CUSBoardBlock)etfLayout.findViewById( R.id.header_industry_block_2);
        etfBlocks.add(bb2);
        CUSBoardBlock bb3 = (CUSBoardBlock)etfLayout.findViewById( R.id.header_industry_block_3);
        etfBlocks.add(bb3);
        CUSBoardBlock bb4 = (CUSBoardBlock)etfLayout.findViewById( R.id.header_industry_block_4);
        etfBlocks.add(bb4);
        CUSBoardBlock bb5 = (CUSBoardBlock)etfLayout.findViewById( R.id.header_industry_block_5);
        etfBlocks.add(bb5);
        lngth = etfBlocks.size();
        for (int i = 0; i < lngth; i++) {
            if (etfBlocks.get(i) != null) {
                // A final copy of the loop index lets each anonymous listener open the ETF entry
                // at its own slot position.
                final int index = i;
                etfBlocks.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onEtfBlockClick(index);
                    }
                });
            }
        }
        this.industryBlocksView = (MarketBlocksView) headerView.findViewById(R.id.us_industry_block_view);
        this.industryBlocksView.initViews();
        this.industryBlocksView.setLeftArrowImageVisible(false);
        this.industryBlocksView.setViewMoreImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_right_arrow));
        this.industryBlocksView.release();
    }


    // 头部的事件响应
    @Override
    public void onClick(View v) {
        // Handles only the index blocks, the one place that sets this listener. Tags "us_idx_1"
        // and "us_idx_2" map to 1 and 2, and any other "us_idx_" tag falls back to 0. The shared
        // index list and that position go to the listener with an empty DNA.
        String tag = (String) v.getTag();
        if (tag.startsWith("us_idx_")) {

            int idx = 0;

            // 涉及到市场指数多一层转换一下
            if (tag.equals("us_idx_0")) {
                idx = 0;
            } else if (tag.equals("us_idx_1")) {
                idx = 1;
            } else if (tag.equals("us_idx_2")) {
                idx = 2;
            }

            ArrayList<CNewStockData.CHangqingStockData> hangqings = null;
            if (CMarketData.shared().mUSIndexDatas != null) {
                hangqings = CMarketData.shared().mUSIndexDatas.hangqings;
                // 指数不用拓展
                if (marketNotifyListener != null) {
                    marketNotifyListener.onDataUpdated(hangqings, idx, "");
                }
            }
        }

    }


    /**
     * When active, the header is always shown. Otherwise its visibility follows whether the
     * adapter has groups. In both cases all header data is rebound, the list is notified, and a
     * pending expansion runs.
     */
    @Override
    public void setActive(boolean isActive) {
        if (isActive) {
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }

        } else if (adapter != null && adapter.getGroupCount() != 0) {
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }

        } else {
            if (headerView != null) {
                headerView.setVisibility(View.GONE);
            }
        }

        onResumed();
        updateEtfBlocks();
        updateIndustryBlocks();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (needsExpand) {
            expandAllGroups();
        }
    }

    /**
     * Binds ETF entries to slots in order and shows placeholders in the rest. With four entries
     * and six slots, slots 0 to 3 are bound and slots 4 and 5 show placeholders. Entries past the
     * sixth are ignored, and missing data leaves all six slots as placeholders.
     */
    private void updateEtfBlocks() {
        if (headerView != null && etfBlocks != null) {
            ArrayList<CNewStockData.CBlockStockData> blocks = null;
            if (CMarketData.shared().mUSETFDatum != null && CMarketData.shared().mUSETFDatum.blocks != null) {
                blocks = CMarketData.shared().mUSETFDatum.blocks;
            }
            final int totalCapacity = etfBlocks.size();
            final int realCount = blocks != null ? blocks.size() : 0;
            if (totalCapacity > realCount) {
                for (int i = realCount; i < totalCapacity; i++) {
                    etfBlocks.get(i).showPlaceholder();
                }
            }

            for (int i = 0; i < totalCapacity && i < realCount; i++) {
                etfBlocks.get(i).bindBlock(blocks.get(i));
            }
        }
    }

    /**
     * Passes null to the industry view when the shared datum or its block list is missing.
     */
    private void updateIndustryBlocks() {
        if (headerView != null && industryBlocksView != null) {
            ArrayList<CNewStockData.CBlockStockData> blocks = null;
            if (CMarketData.shared().mUSIndustryDatum != null && CMarketData.shared().mUSIndustryDatum.blocks != null) {
                blocks = CMarketData.shared().mUSIndustryDatum.blocks;
            }
            industryBlocksView.updateBlocks(blocks);
        }
    }

    /**
     * Opens CMarketListActivity for the ETF entry at the clicked slot, with a DNA built from the
     * block code. A code "X" gives "us_data/0#X". The click is also reported with that code.
     */
    private void onEtfBlockClick(int index) {
        // Launch Activity.
        Bundle bundle = new Bundle();
        if (CMarketData.shared().mUSETFDatum != null && CMarketData.shared().mUSETFDatum.blocks != null
                && index < CMarketData.shared().mUSETFDatum.blocks.size()) {
            // Only slots with an entry at this index open the list; ETF slots beyond the
            // data shown as placeholders are still clickable but do nothing.
            CNewStockData.CBlockStockData data = CMarketData.shared().mUSETFDatum.blocks.get(index);
            bundle.putString("name", data.blockName);
            bundle.putString("dna", "us_data/0#" + data.blockCode);
            bundle.putInt("market", marketId);
            TPActivityHelper.showActivity(getActivity(), CMarketListActivity.class, bundle, 102, 101);
            CBossReporter.reportSingleProperty("market_etf_click", "etftype", data.blockCode);
        }
    }

    /**
     * Stops the pull-to-refresh animation started by onRefresh.
     */
    @Override
    public void onHidden() {
        if (pullToRefreshList != null) {
            pullToRefreshList.onRefreshComplete();
        }
    }

    @Override
    public RelativeLayout getRootLayout() {
        return marketRootLayout;
    }

    @Override
    public void setTitle(String title) {
        if (pullToRefreshList != null) {
            pullToRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(title);
        }
    }

    /**
     * Rebinds the three index blocks from the shared US index data. If that data is missing, all
     * blocks reset to default, and a null entry resets only its own block. If fewer entries than
     * blocks arrive, say two for three blocks, blocks 0 and 1 are set and block 2 keeps its
     * earlier content.
     */
    @Override
    public void onResumed() {
        if (headerView != null && indexBlocks != null) {
            ArrayList<CNewStockData.CHangqingStockData> hangqings = null;
            if (CMarketData.shared().mUSIndexDatas != null) {
                hangqings = CMarketData.shared().mUSIndexDatas.hangqings;
            }

            int lngth = indexBlocks.size();

            //防止服务器为空,资讯返回
            if (hangqings == null) {
                for (int i = 0; i < lngth; i++) {
                    indexBlocks.get(i).resetToDefault();
                }
            } else {
                int count = hangqings.size();
                for (int i = 0; i < lngth; i++) {
                    if (i < count) {
                        CNewStockData.CHangqingStockData data = hangqings.get(i);
                        if (data != null) {
                            indexBlocks.get(i).setData(data.mStockName, data.lastPrice, data.movePrice, data.movePercent, data.zhang, data.ping, data.die);
                        } else {
                            indexBlocks.get(i).resetToDefault();
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView) {
        if (marketNotifyListener != null) {
            // A pull-to-refresh is reported as a tab change for this market id; the refresh
            // spinner stops when onHidden is called.
            marketNotifyListener.onTabChanged(marketId);
        }
    }

    @Override
    public boolean isReady() {
        // True when no adapter exists or it has no groups.
        return adapter == null || adapter.getGroupCount() <= 0;
    }

    @Override
    public String getChildTitle() {
        return marketTitle;
    }

    @Override
    public String getPageId() {
        return "hangqin/meigu";
    }


    @Override
    public void onVisible() {
        // The IPO entry is refreshed each time the fragment becomes visible, so a count loaded
        // later appears on the next visit.
        updateIpoView();
    }

    @Override
    public void setRefreshing(boolean animate) {
        // Scrolls the list back to the top, with or without animation; it does not start a
        // refresh.
        if (pullToRefreshList != null) {
            pullToRefreshList.gotoTop(animate);
        }
    }

    /**
     * Shows the IPO entry and its divider only when the count data for key 5 has non-empty display
     * text, which becomes the title; otherwise both are hidden.
     */
    private void updateIpoView() {
        if (ipoContainer != null) {
            CNewStockData.CIPONumData ipoData = CIPODataManager.getInstance().getNumData(5);
            if (ipoData != null && ipoData.showTxt != null && ipoData.showTxt.length() > 0) {
                ipoContainer.setVisibility(View.VISIBLE);
                ipoDivider.setVisibility(View.VISIBLE);
                ipoTitle.setText(ipoData.showTxt);
            } else {
                ipoContainer.setVisibility(View.GONE);
                ipoDivider.setVisibility(View.GONE);
            }
        }
    }
}
