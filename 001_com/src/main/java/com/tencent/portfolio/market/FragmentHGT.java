/*
 * Shows the Stock Connect market page: a list header with three index blocks, quota and inflow
 * blocks and a fund-flow view, above an expandable list filled by ExpandableListViewAdapterHGT.
 * All figures are read from the shared CMarketData singleton. onResumed copies that data into the
 * header, and setActive, onAppear and onThemeUpdate rerun it and then refresh the list.
 * Pull-to-refresh, index-block clicks and list-child clicks are not handled here but are forwarded
 * to the IMarketNotifyMain listener as tab 3 or as a data list plus position. The list-type,
 * top-ten and finance listeners are only handed on while the view is built, so their setters must
 * be called before onCreateViewLazy.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.HGTZjlxFlowData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.qapm.QAPMDropFrameListener;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.portfolio.widget.AnimatedExpandableListView;
import com.tencent.portfolio.widget.LazyFragment;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * 沪港通Fragment
 */
public class FragmentHGT extends LazyFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<AnimatedExpandableListView>,
        ExpandableListViewAdapterHGT.ICCBDTabChangeLister,ExpandableListViewAdapterHGT.IMainTabChangeLister,
        IMarketNotifyChild, ISkinUpdate {

    /**
     * The literal 3 passed to cancelMarket, lastUpdateTime and onTabChanged in this class has the
     * same value as this field.
     */
    final int hgtMarketType = 3;
    /**
     * Returned by getChildTitle as this child page's title.
     */
    final String pageTitle = "港股通行情更新";

    /**
     * Consumes every group click so a group can never be collapsed; together with expandAllGroups
     * this keeps every group open.
     */
    ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;//拦截点击，组不可收起
        }
    };

    private View rootView;
    private RelativeLayout contentLayout = null;
    private View headerView = null;
    private List<CIndexBlock> indexBlocks = null;

    private PullToRefreshAnimatedExpandableListView pullRefreshList = null;
    private AnimatedExpandableListView expandableListView;
    private ExpandableListViewAdapterHGT listAdapter = null;
    private IMarketNotifyMain marketNotifyListener = null;

    private IOnMarketListTypeChange marketListTypeListener = null;
    private IHgtTopTenTypeChange topTenTypeListener = null;
    private HGTFianceMainView.HTGFinanceSelectChange financeSelectListener = null;

    /**
     * Set when the view is built while the adapter has no groups, and cleared by expandAllGroups
     * once it finds at least one group to expand.
     */
    private boolean groupsPendingExpand = false;
    /**
     * Written by the adapter through onMainTabSelected; the child-click handler treats 0 as the
     * top-ten tab, 1 as the tab using mViewVirtualHgtListItems and 2 as the tab with ccbd
     * sub-tabs.
     */
    private int mainTabType = 0;//tab

    /**
     * Only consulted by the child-click handler when mainTabType is 2 and the clicked group is
     * group 0.
     */
    private int ccbSubTab = 0;//ccbd子tab 0对应HGT，1对应SGT，2对应GGT

    /**
     * Read at event time by onRefresh, onClick and the child-click handler, so it can be set or
     * replaced at any point.
     */
    public void setMarketNotifyListener(IMarketNotifyMain notifyListener) {
        marketNotifyListener = notifyListener;
    }

    /**
     * Only passed to the adapter in onCreateViewLazy; a value set after the view exists does not
     * reach the current adapter.
     */
    public void setMarketListTypeListener(IOnMarketListTypeChange listTypeListener) {
        marketListTypeListener = listTypeListener;
    }

    /**
     * Like the list-type listener, this reaches the adapter only if it is set before
     * onCreateViewLazy runs.
     */
    public void setTopTenTypeListener(IHgtTopTenTypeChange topTenTypeListener) {
        this.topTenTypeListener = topTenTypeListener;
    }

    /**
     * Handed to zjlxMainView in initHeaderViews, so it must be set before the header is built.
     */
    public void setFinanceSelectListener(HGTFianceMainView.HTGFinanceSelectChange financeSelectListener) {
        this.financeSelectListener = financeSelectListener;
    }

    @Override
    public void onDestroyed() {
        // After this, refresh and click events are still received but no longer forwarded, because
        // each forwarding call checks for null.
        marketNotifyListener = null;
    }

    /******************************************** lifecycle ********************************************/

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // On reuse of a cached view the old parent must drop it first, because Android throws
        // IllegalStateException when a view that already has a parent is added again. This path
        // returns before onResumed, so the header keeps its earlier figures until the next
        // setActive or onThemeUpdate.
        if (rootView != null && mNeedCacheView) {
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            setContentView(rootView);
            return;
        }

        // Inflated without a parent; setContentView attaches it to the lazy fragment's container.
        setContentView(X2C.inflate(inflater, R.layout.new_market_fragment, null));
        rootView = getContentView();
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.relative_layout_market);

        // The header is inflated separately because it is added to the list as a header view, not
        // into the page layout.
        headerView = X2C.inflate(inflater, R.layout.market_05_listview_header_hgt, null);

        pullRefreshList = (PullToRefreshAnimatedExpandableListView) rootView.findViewById(R.id.market_list_view);
        pullRefreshList.setCrashTag(pullRefreshList.getRefreshableView(),"FragmentHGT");
        if (pullRefreshList != null) {
            pullRefreshList.setOnRefreshListener(this);
            pullRefreshList.setPullToRefreshOverScrollEnabled(false);
            pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            expandableListView = pullRefreshList.getRefreshableView();
            expandableListView.setDivider(null);

            // Must run before the header is added and before data arrives, since it looks up every
            // header widget and replays any buffered fund-flow data.
            initHeaderViews();

            // The header is added before setAdapter because older Android ListView versions throw
            // when a header is added after the adapter. The false argument makes the header
            // unselectable.
            expandableListView.addHeaderView(headerView, null, false);

            listAdapter = new ExpandableListViewAdapterHGT(getActivity());
            // Listeners are copied into the adapter now, which is why their setters must be called
            // before this method.
            listAdapter.setMarketListTypeChangeListener(marketListTypeListener);
            listAdapter.setHgtTopTenTypeChangeListener(topTenTypeListener);
            listAdapter.setMainTabChangeListener(this);
            listAdapter.setCcbdTabChangeListener(this);
            expandableListView.setAdapter(listAdapter);
            expandableListView.setGroupIndicator(null);
            expandableListView.setOnGroupClickListener(groupClickListener);
            expandableListView.setOnChildClickListener(childClickListener);

            // Only scroll-state changes reach the drop-frame listener through super; onScroll is
            // overridden without calling super, so per-frame scroll callbacks do not reach it.
            QAPMDropFrameListener mOnScrollListener = new QAPMDropFrameListener("行情-港股通滑动") {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    super.onScrollStateChanged(view, scrollState);
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            };
            expandableListView.setOnScrollListener(mOnScrollListener);
            // isReady is true when the new adapter has no groups, so expansion is deferred.
            // setActive later calls expandAllGroups, which expands whatever groups exist by then.
            if (isReady()) {
                groupsPendingExpand = true;
            } else {
                groupsPendingExpand = false;
                expandAllGroups();
            }
            // Sets the pull-to-refresh header's last-updated label from the cached time for market
            // type 3.
            setTitle(CMarketData.shared().lastUpdateTime(3));
        }
        // Fills the header from the data already held by CMarketData so a newly built page does
        // not start empty.
        onResumed();

        // The whole list header stays hidden while the list has no groups, so an empty page shows
        // no half-filled header.
        if (headerView != null) {
            if (listAdapter == null || listAdapter.getGroupCount() == 0) {
               headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    /**
     * 展开所有行情列表的组
     */
    private void expandAllGroups() {
        //expand groups
        if (pullRefreshList != null && listAdapter != null) {
            // Expands each group by index; with zero groups nothing happens and
            // groupsPendingExpand keeps its value, so a later call retries.
            int count = listAdapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                pullRefreshList.getRefreshableView().expandGroup(i);
            }

            if (count != 0) {
                groupsPendingExpand = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending request for market type 3 when the fragment is destroyed.
        CMarketCallCenter.getInstance().cancelMarket(3);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // setActive(false) still shows the header whenever the list already has groups, and it
        // reloads the header and list data each time the page appears.
        this.setActive(false);
        // Starts page-view reporting under getPageId; onDisappear ends it with the same id, so the
        // two calls stay paired.
        CBossReporter.beginPageView(getContext(),getPageId());
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        CBossReporter.endPageView(getContext(),getPageId());
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onHidden() {
        // Ends any pull-to-refresh animation still running when the page is hidden.
        if (pullRefreshList != null) {
            pullRefreshList.onRefreshComplete();
        }
    }

    @Override
    public RelativeLayout getRootLayout() {
        // Null until onCreateViewLazy has inflated the page.
        return contentLayout;
    }

    @Override
    public String getChildTitle() {
        return pageTitle;
    }

    /**
     * 延迟将第一个组滚动到列表可视区域的中部
     */
    public void scrollToFirstGroupCentered() {
        // The 500 ms delay gives the list time to lay out. Position is the flat index of group 0,
        // and ExpandableListView counts the header view in that index. The offset is half of the
        // screen height minus three fixed dp heights. For example, a 1920 px screen at 3 px per dp
        // gives (1920 - 144 - 135 - 90) / 2 = 775 px from the top.
        if (expandableListView != null) {
            expandableListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int position = expandableListView
                            .getFlatListPosition(
                                    AnimatedExpandableListView
                                            .getPackedPositionForGroup(0)
                            );
                    int distance = (int) (JarEnv.sScreenHeight
                                    - JarEnv.dip2px(JarEnv.sApplicationContext, 48)
                                    - JarEnv.dip2px(JarEnv.sApplicationContext, 45)
                                    - JarEnv.dip2px(JarEnv.sApplicationContext, 30)
                                    );
                    expandableListView.setSelectionFromTop(position, distance / 2);
                }
            }, 500);
        }
    }
    /**
     * Holds fund-flow data that arrives before the header exists; only the most recent value is
     * kept, because each early call overwrites it.
     */
    private HGTZjlxFlowData pendingZjlxFlowData = null;
    private CHgtErDuBlock hgtBlock = null;
    private CHgtErDuBlock sgtBlock = null;
    private CHgtErDuBlock ggtszBlock = null;
    private CHgtErDuBlock ggtshBlock = null;
    private AutofitTextView updateTimeText = null;
    private LinearLayout amountLayout = null;
    private LinearLayout headerSectionLayout = null;
    private HGTFianceMainView zjlxMainView = null;

    /**
     * Does nothing if the header was not inflated. Otherwise it caches every header widget and
     * gives each index block a tag "hgt_idx_" plus its position, which onClick uses to tell the
     * blocks apart.
     */
    private void initHeaderViews() {
        if (headerView == null)
            return;

        headerSectionLayout = (LinearLayout) headerView.findViewById(R.id.hgt_section_ll);

        indexBlocks = new ArrayList<CIndexBlock>();
        CIndexBlock indexBlock = (CIndexBlock) headerView.findViewById(R.id.header_indexblock_0);
        indexBlocks.add(indexBlock);
        indexBlock = (CIndexBlock) headerView.findViewById(R.id.header_indexblock_1);
        indexBlocks.add(indexBlock);
        indexBlock = (CIndexBlock) headerView.findViewById(R.id.header_indexblock_2);
        indexBlocks.add(indexBlock);
        int count = indexBlocks.size();
        for (int i = 0, length = count; i < length; ++i) {
            if (indexBlocks.get(i) != null) {
                indexBlocks.get(i).setTag("hgt_idx_" + i);
                indexBlocks.get(i).setOnClickListener(this);
            }
        }

        updateTimeText = (AutofitTextView) headerView.findViewById(R.id.hgt_sgt_ns_txtview);
        hgtBlock = (CHgtErDuBlock) headerView.findViewById(R.id.block_hgt);
        sgtBlock = (CHgtErDuBlock) headerView.findViewById(R.id.block_sgt);
        ggtshBlock = (CHgtErDuBlock) headerView.findViewById(R.id.block_ggtsh);
        ggtszBlock = (CHgtErDuBlock) headerView.findViewById(R.id.block_ggtsz);
        amountLayout = (LinearLayout) headerView.findViewById(R.id.hgt_section_amount);
        zjlxMainView = (HGTFianceMainView) headerView.findViewById(R.id.hgt_section_zjlx_main);
        // The finance listener must already be set, because this is the only place it is handed to
        // the fund-flow view.
        zjlxMainView.setHTGFinanceSelectChangeListener(financeSelectListener);

        // Replays data buffered by setZjlxFlowData, then clears the buffer so it is not applied
        // twice.
        if (pendingZjlxFlowData != null) {
            setZjlxFlowData(pendingZjlxFlowData);
            pendingZjlxFlowData = null;
        }
    }

    /**
     * Used when the data has no SGT figures; both blocks are taken out of the layout with GONE
     * instead of being left as empty space.
     */
    private void hideSgtAndGgtszBlocks() {
        if (sgtBlock != null) {
            sgtBlock.setVisibility(View.GONE);
        }
        if (ggtszBlock != null) {
           ggtszBlock.setVisibility(View.GONE);
        }
    }

    /**
     * 构建末尾单位可指定字体大小的金额文本
     * @param str 要显示的金额
     * @param textSize 字体大小（PX）
     */
    private SpannableString buildSizedAmount(String str, int textSize, boolean boldTypeface) {
        // Shrinks only the final unit character. For "12.34亿", length is 6, so the span covers
        // indices 5 to 6. Strings with any other ending, including the empty string, come back
        // without a span. The boolean is passed as AbsoluteSizeSpan's second argument, which
        // chooses dip instead of pixels; every caller here passes false, so textSize is in pixels.
        SpannableString spanStr = new SpannableString(str);

        if (str.endsWith("亿") || str.endsWith("万")) {//末尾缩小字体
            int length = str.length();
            spanStr.setSpan(new AbsoluteSizeSpan(textSize, boldTypeface), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanStr;
    }

    /**
     * 更新沪港通/深港通的视图
     */
    @Override
    public void onResumed() {
        // Nothing to fill before initHeaderViews has run.
        if (headerView == null) {
            return;
        }

        //更新沪深股通指标
        CNewStockData.CLimitSection hgtLimitSection = CMarketData.shared().mHGTLimitDatas;
        // With no quota data the whole amount section is hidden; the index section below is
        // updated either way.
        if (hgtLimitSection != null) {
            //更新沪股通、深股通指标/北向南向更新时间
            if (amountLayout != null) {
                amountLayout.setVisibility(View.VISIBLE);
            }

            if (updateTimeText != null) {//更新时间
                // Shows the northbound and southbound update times side by side in one
                // auto-fitting text view.
                updateTimeText.setText("北向更新于" + CMarketData.shared().mHGTLimitDatas.northTime + "  南" +
                        "向更新于" + CMarketData.shared().mHGTLimitDatas.southTime);
            }

            if (hgtBlock != null) {//沪股通额度
                if (CMarketData.shared().mHGTLimitDatas.bxdredsy != null) {
                    //可用额度
                    String valueStr = TextViewUtil.toHundredMillion(CMarketData.shared().mHGTLimitDatas.bxdredsy.doubleValue);
                    SpannableString spanStr = buildSizedAmount(valueStr, ResouceUtil.getDimensionPixelSize2(R.dimen.market_hgt_erdu_block_money_textsize), false);
                    hgtBlock.setAvailableErDu(spanStr);
                }
                if (CMarketData.shared().mHGTLimitDatas.hgtzjlr != null) {
                    //资金流入
                    String valueStr = TextViewUtil.toYi(CMarketData.shared().mHGTLimitDatas.hgtzjlr.doubleValue, 2, true);
                    hgtBlock.setLrMoney(valueStr, CMarketData.shared().mHGTLimitDatas.hgtzjlr.doubleValue);
                }
                //沪股通、深股通
                hgtBlock.setIndicatorImg(SkinResourcesUtils.getDrawable(R.drawable.market_hgt_section_hgt_sgt_lefttop_img));
            }

            if (ggtshBlock != null) {//港股通(沪)额度
                if (CMarketData.shared().mHGTLimitDatas.nxdredsy != null) {
                    //可用额度
                    String valueStr = TextViewUtil.toHundredMillion(CMarketData.shared().mHGTLimitDatas.nxdredsy.doubleValue);
                    SpannableString spanStr = buildSizedAmount(valueStr, ResouceUtil.getDimensionPixelSize2(R.dimen.market_hgt_erdu_block_money_textsize), false);
                    ggtshBlock.setAvailableErDu(spanStr);
                }
                if (CMarketData.shared().mHGTLimitDatas.ggthzjlr != null) {
                    //南向持股资金流入
                    String valueStr = TextViewUtil.toYi(CMarketData.shared().mHGTLimitDatas.ggthzjlr.doubleValue, 2, true);
                    // Same pattern as the northbound block, using the southbound quota and inflow
                    // fields.
                    ggtshBlock.setLrMoney(valueStr, CMarketData.shared().mHGTLimitDatas.ggthzjlr.doubleValue);
                }
                //港股通(沪)、港股通(深)
                ggtshBlock.setIndicatorImg(SkinResourcesUtils.getDrawable(R.drawable.market_hgt_section_ggtsh_ggtsz_lefttop_img));
            }

            // Without SGT data, the 深股通 and 港股通(深) blocks are hidden, while the 沪股通 block stays as
            // laid out.
            if (CMarketData.shared().mHGTLimitDatas.hasSGTData) {//全通版需要展示深股通、港股通(深)
                if (sgtBlock != null) {//深股通额度
                    if (CMarketData.shared().mHGTLimitDatas.sgtdredsy != null) {
                        //可用额度
                        String valueStr = TextViewUtil.toHundredMillion(CMarketData.shared().mHGTLimitDatas.sgtdredsy.doubleValue);
                        SpannableString spanStr = buildSizedAmount(valueStr, ResouceUtil.getDimensionPixelSize2(R.dimen.market_hgt_erdu_block_money_textsize), false);
                        sgtBlock.setAvailableErDu(spanStr);
                    }
                    if (CMarketData.shared().mHGTLimitDatas.sgtzjlr != null) {
                        //资金流入
                        String valueStr = TextViewUtil.toYi(CMarketData.shared().mHGTLimitDatas.sgtzjlr.doubleValue, 2, true);
                        sgtBlock.setLrMoney(valueStr, CMarketData.shared().mHGTLimitDatas.sgtzjlr.doubleValue);
                    }
                    //沪股通、深股通
                    sgtBlock.setIndicatorImg(SkinResourcesUtils.getDrawable(R.drawable.market_hgt_section_hgt_sgt_lefttop_img));
                }
                if (ggtszBlock != null) {
                    if (CMarketData.shared().mHGTLimitDatas.ggtsdredsy != null) {
                        //可用额度
                        String valueStr = TextViewUtil.toHundredMillion(CMarketData.shared().mHGTLimitDatas.ggtsdredsy.doubleValue);
                        SpannableString spanStr = buildSizedAmount(valueStr, ResouceUtil.getDimensionPixelSize2(R.dimen.market_hgt_erdu_block_money_textsize), false);
                        ggtszBlock.setAvailableErDu(spanStr);
                    }
                    if (CMarketData.shared().mHGTLimitDatas.ggtszjlr != null) {
                        //南向持股资金流入
                        String valueStr = TextViewUtil.toYi(CMarketData.shared().mHGTLimitDatas.ggtszjlr.doubleValue, 2, true);
                        ggtszBlock.setLrMoney(valueStr, CMarketData.shared().mHGTLimitDatas.ggtszjlr.doubleValue);
                    }
                    //港股通(沪)、港股通(深)
                    ggtszBlock.setIndicatorImg(SkinResourcesUtils.getDrawable(R.drawable.market_hgt_section_ggtsh_ggtsz_lefttop_img));
                }
            } else {
                hideSgtAndGgtszBlocks();
            }
        } else {
            if (amountLayout != null) {
                amountLayout.setVisibility(View.GONE);
            }
        }

        //更新指数模块
        if (indexBlocks != null) {
            // Index data may be missing at two levels, the container or its list, and either case
            // hides the index section.
            List<CNewStockData.CHangqingStockData> indexItems = null;
            if (CMarketData.shared().mHGTIndexDatas != null) {
                indexItems = CMarketData.shared().mHGTIndexDatas.hangqings;
            }
            if (headerView == null || indexItems == null || indexItems.size() == 0) {
                if (headerSectionLayout != null) {
                    headerSectionLayout.setVisibility(View.GONE);
                }
            } else {
                if (headerSectionLayout != null) {
                    headerSectionLayout.setVisibility(View.VISIBLE);
                }
                // Fills at most as many blocks as there are items. With two items, blocks 0 and 1
                // are updated and block 2 keeps whatever it showed before. Null items are skipped
                // in the same way.
                int indexItemsCount = indexItems.size();
                int length = indexBlocks.size();
                for (int i = 0; i < length; ++i) {
                    if (i >= indexItemsCount)
                        break;
                    CNewStockData.CHangqingStockData hangqingStockData = indexItems.get(i);
                    if (hangqingStockData != null) {
                        indexBlocks.get(i).setData(hangqingStockData.mStockName, hangqingStockData.lastPrice, hangqingStockData.movePrice,
                                hangqingStockData.movePercent, hangqingStockData.zhang, hangqingStockData.ping, hangqingStockData.die);
                    }
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        // Counts as ready only while the adapter is missing or has no groups; onCreateViewLazy
        // uses this to decide whether group expansion must wait.
        return listAdapter == null || listAdapter.getGroupCount() <= 0;
    }

    /**************************** 交互处理 **********************************/
    /**
     * 刷新监听
     */
    @Override
    public void onRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView) {
        if (marketNotifyListener != null) {
            // Refresh work is handed to the main page as tab 3; this fragment only calls
            // onRefreshComplete itself when it is hidden.
            marketNotifyListener.onTabChanged(3);
        }
    }

    /**
     * 设置下拉刷新头的最后更新时间
     */
    @Override
    public void setTitle(String title) {
        if (pullRefreshList != null) {
            // Updates the last-updated label of the pull-to-refresh loading layout.
            ILoadingLayout layout = pullRefreshList.getLoadingLayoutProxy();
            layout.setLastUpdatedLabel(title);
        }
    }

    @Override
    public void setRefreshing(boolean doScroll) {
        if (pullRefreshList != null) {
            // Delegates to the pull-to-refresh list's gotoTop, passing the flag through unchanged.
            pullRefreshList.gotoTop(doScroll);
        }
    }

    @Override
    public String getPageId() {
        return "hangqing/ganggutong";
    }

    /****************************** Listeners *************************************/

    @Override
    public void onClick(View view) {
        // Only the index blocks register this listener here, so the tag is one of the strings set
        // in initHeaderViews. Tags "hgt_idx_0" to "hgt_idx_2" map to positions 0 to 2; any other
        // tag with that prefix falls back to 0.
        String tag = (String) view.getTag();
        if (tag.startsWith("hgt_idx_")) {//"hgt_idx_0" , "hgt_idx_1" , "hgt_idx_2", "hgt_idx_3"
            int index = 0;
            if (tag.equals("hgt_idx_0")) {
                index = 0;
            } else if (tag.equals("hgt_idx_1")) {
                index = 1;
            } else if (tag.equals("hgt_idx_2")) {
                index = 2;
            } else if (tag.equals("hgt_idx_3")) {
                index = 3;
            }

            // The whole index list is forwarded with the clicked position and an empty section id,
            // so the receiver can page through all indices.
            ArrayList<CNewStockData.CHangqingStockData> dataList = CMarketData.shared().mHGTIndexDatas.hangqings;
            if (marketNotifyListener != null) {
                marketNotifyListener.onDataUpdated(dataList, index, "");
            }
        }
    }

    /**
     * Buffers the data until both the header and the fund-flow view exist; initHeaderViews applies
     * it later.
     */
    public void setZjlxFlowData(HGTZjlxFlowData data) {
        if (headerView == null || zjlxMainView == null) {//未初始化完毕
            pendingZjlxFlowData = data;
        } else {//已初始化完毕
            zjlxMainView.updateData(data);
        }
    }

    @Override
    public void onMainTabSelected(int tabType) {
        mainTabType = tabType;
    }

    @Override
    public void onCcbdTabSelected(int tabType) {
        ccbSubTab = tabType;
    }

    @Override
    public void setActive(boolean active) {
        // The header is hidden only when inactive and the list is empty; passing true always shows
        // it. Either way the header data is reloaded, the adapter is notified, and groups that
        // appeared since creation are expanded.
        if (active != true && (listAdapter == null || listAdapter.getGroupCount() == 0)) {
            if (headerView != null) {
                headerView.setVisibility(View.GONE);
            }
        }else{
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }
        }
        onResumed();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        expandAllGroups();
    }

    /**
     * ChildItem点击，打开对应榜单
     */
    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            if(childPosition == 0) return false;//第0个子项不响应点击
            CNewStockData.CHangqingSection listSection = null;
            ArrayList<CNewStockData.CHangqingStockData> dataList = null;
            //沪港通首页展开榜单

            int openItemPos = childPosition - 1;

            if ((CMarketData.shared().mViewVirtualHgtListItems != null) && mainTabType == 1) {
                CMarketData.CMarketGroupListItem topTenItem = CMarketData.shared().mViewVirtualHgtListItems.get(groupPosition);
                listSection = (CNewStockData.CHangqingSection)topTenItem.virtualItem;
            }
            if ((CMarketData.shared().mViewVirtualTopTenListItems != null)&& CMarketData.shared().mViewVirtualTopTenListItems.size() > 0  && mainTabType == 0) {
                if (groupPosition == 0) {//第一个组为top10榜单
                    CMarketData.CMarketGroupListItem topTenItem = CMarketData.shared().mViewVirtualTopTenListItems.get(0);

                    listSection = (CNewStockData.CHangqingSection) topTenItem.virtualItem;
                    openItemPos = childPosition - 2;
                }
            }
            //ccbd子tab榜单
            if (mainTabType == 2 && groupPosition == 0) {
                if (ccbSubTab == 0 && CMarketData.shared().mViewVirtualCCBHGTListItems != null && CMarketData.shared().mViewVirtualCCBHGTListItems.size() > 0) {
                    CMarketData.CMarketGroupListItem topTenItem = CMarketData.shared().mViewVirtualCCBHGTListItems.get(0);

                    listSection = (CNewStockData.CHangqingSection) topTenItem.virtualItem;
                    openItemPos = childPosition - 1;
                }else if (ccbSubTab == 1&& CMarketData.shared().mViewVirtualCCBSGTListItems != null && CMarketData.shared().mViewVirtualCCBSGTListItems.size()>0) {
                    CMarketData.CMarketGroupListItem topTenItem = CMarketData.shared().mViewVirtualCCBSGTListItems.get(0);

                    listSection = (CNewStockData.CHangqingSection) topTenItem.virtualItem;
                    openItemPos = childPosition - 1;
                }else if (ccbSubTab == 2 && CMarketData.shared().mViewVirtualCCBGGTListItems != null && CMarketData.shared().mViewVirtualCCBGGTListItems.size()>0) {
                    CMarketData.CMarketGroupListItem topTenItem = CMarketData.shared().mViewVirtualCCBGGTListItems.get(0);
                    listSection = (CNewStockData.CHangqingSection) topTenItem.virtualItem;
                    openItemPos = childPosition - 1;
                }
            }

            if ((CMarketData.shared().mViewVirtualHgtListItems != null)&&groupPosition==1) {
                CMarketData.CMarketGroupListItem topTenItem = CMarketData.shared().mViewVirtualHgtListItems.get(groupPosition);
                listSection = (CNewStockData.CHangqingSection)topTenItem.virtualItem;
                openItemPos = childPosition - 1;
            }

            // On tab 0, group 0, child 1 gives -1 here, so that child opens nothing.
            if (listSection == null || openItemPos < 0)//打开指定ChildItem，openItemPos < 0表示依旧是group的item
                return false;
            dataList = listSection.hangqings;

            // The section's DNA string goes with the list so the receiver knows which ranking was
            // opened.
            String DNA = listSection.sectionDNA;

            if (marketNotifyListener != null) {
                marketNotifyListener.onDataUpdated(dataList, openItemPos, DNA);
            }

            v.setSelected(true);
            // Returns false even after handling, so the click is not reported as consumed.
            return false;//false 用于ChildView自身的响应,相当于打开childview的过程是true
        }
    };

    //控制启用皮肤或者禁用皮肤
    @Override
    public void onThemeUpdate() {
        // Reruns the header fill so skin drawables are fetched again, refreshes the adapter's rows
        // and tab buttons, and then calls recycle on the fund-flow view.
        onResumed();

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
            listAdapter.showTabButtons();
        }
        if(zjlxMainView!= null){
            zjlxMainView.recycle();
        }
    }
}
