/*
 * A lazily created fragment for the block market tab. Its list is a pull-to-refresh expandable
 * list whose real content sits in one header: a fund view, a change-info view and industry,
 * concept and area block views. onCreateViewLazy builds the views (or reuses a cached root) and
 * binds the header. Then updateFundViews and updateBlockLists copy whatever CMarketData.shared()
 * holds into those views, and each section is made visible once its data is non-null. The same
 * updates run again on setActive, onAppear and theme changes. Pulling to refresh only calls
 * mainNotifier.onTabChanged(1). Change-info data arrives through updateChangeInfo and is held
 * pending if the header is not built yet.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.foundation.utility.QLog;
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

public class FragmentBlock extends LazyFragment
        implements PullToRefreshBase.OnRefreshListener<AnimatedExpandableListView>,
        IMarketNotifyChild, ISkinUpdate {
    /**
     * Market type passed to cancelMarket in onDestroy; the same value 1 is written as a literal in
     * lastUpdateTime(1) and onTabChanged(1).
     */
    final int marketType = 1;

    final String title = "板块市场行情更新";
    private RelativeLayout marketLayout = null;
    private PullToRefreshAnimatedExpandableListView pullRefreshListView = null;
    private IMarketNotifyMain mainNotifier = null;
    private View headerView = null;
    private BlockFundMainView fundMainView;
    private View fundDividerView;

    private CBlockChangeInfoView changeInfoView;
    private View changeInfoDividerView;
    private MarketBlocksMainView industryBlocksView;
    private View industryDividerView;
    private MarketBlocksMainView conceptBlocksView;
    private MarketBlocksMainView areaBlocksView;
    private View areaDividerView;
    /**
     * Wall-clock millis of the last updateBlockLists call that actually ran; it stays 0 until the
     * first one.
     */
    private long lastRefreshTime;
    /**
     * Together with pendingChangeInfo, holds the last updateChangeInfo call made before
     * changeInfoView was bound; initHeaderViews replays it.
     */
    private int pendingType;
    private Object pendingChangeInfo;
    /**
     * Root view kept across view destruction so onCreateViewLazy can reattach it instead of
     * inflating again when mNeedCacheView is set.
     */
    private View cachedRootView;

    public FragmentBlock() {
        super();

    }

    /**
     * Without a notifier, pulling to refresh does nothing; onDestroyed clears it again.
     */
    public void setMainNotifier(IMarketNotifyMain mainNotifier) {
        this.mainNotifier = mainNotifier;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // On reuse the cached root must be removed from its old parent first, because an Android
        // View can have only one parent. The early return skips header setup because the header
        // fields are still bound from the first creation.
        if (cachedRootView != null && mNeedCacheView) {
            if (cachedRootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cachedRootView.getParent()).removeView(cachedRootView);
            }
            setContentView(cachedRootView);
            return;
        }
        View contentView = X2C.inflate(inflater, R.layout.new_market_fragment, null);
        setContentView(contentView);
        cachedRootView = getContentView();

        marketLayout = (RelativeLayout) findViewById(R.id.relative_layout_market);

        // Inflated with a null parent so it stays detached until addHeaderView places it in the
        // list as a non-selectable header.
        headerView = X2C.inflate(inflater, R.layout.market_05_listview_header_block, null);

        pullRefreshListView = (PullToRefreshAnimatedExpandableListView) findViewById(R.id.market_list_view);
        pullRefreshListView.setCrashTag(pullRefreshListView.getRefreshableView(), "FragmentBlock");
        if (pullRefreshListView != null) {
            pullRefreshListView.setOnRefreshListener(this);
            pullRefreshListView.setPullToRefreshOverScrollEnabled(false);
            pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            AnimatedExpandableListView listView = pullRefreshListView.getRefreshableView();
            listView.setDivider(null);
            // Must run before updateFundViews and updateBlockLists below, which return early while
            // the header fields are null.
            initHeaderViews();
            listView.addHeaderView(headerView, null, false);
            // The list rows come from ExpandableListViewAdapterEmpty, while all market content
            // lives in the header; the adapter still has to be set for the list to show its
            // header.
            listView.setAdapter(new ExpandableListViewAdapterEmpty());
            // onScroll is a no-op and onScrollStateChanged defers to QAPMDropFrameListener, which
            // receives the page label given here.
            listView.setOnScrollListener(new QAPMDropFrameListener("行情-板块滑动") {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    super.onScrollStateChanged(view, scrollState);
                }
            });

            // Seeds the pull header's last-updated label from the stored update time for market
            // type 1.
            setTitle(CMarketData.shared().lastUpdateTime(1));
        }
        updateFundViews();
        updateBlockLists();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    /**
     * Pushes the current data into the views first, then asks the fund view and the three block
     * views to restyle for the new skin.
     */
    @Override
    public void onThemeUpdate() {
        updateBlockLists();
        updateFundViews();
        if (fundMainView != null) {
            fundMainView.refreshSkin();
        }
        if (industryBlocksView != null) {
            industryBlocksView.resetTitleLayout();
        }
        if (conceptBlocksView != null) {
            conceptBlocksView.resetTitleLayout();
        }
        if (areaBlocksView != null) {
            areaBlocksView.resetTitleLayout();
        }
    }

    /**
     * No request is made here; the main screen is told tab 1 wants data, and the spinner ends in
     * onHidden.
     */
    @Override
    public void onRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView) {
        if (mainNotifier != null) {
            mainNotifier.onTabChanged(1);
        }
    }

    /**
     * The flag is ignored: both true and false simply repopulate the header from the shared market
     * data.
     */
    @Override
    public void setActive(boolean active) {
        updateBlockLists();
        updateFundViews();
    }

    /**
     * Ends a running refresh so the pull header doesn't stay in the refreshing state once the tab
     * is hidden.
     */
    @Override
    public void onHidden() {
        if (pullRefreshListView != null) {
            pullRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public RelativeLayout getRootLayout() {
        return marketLayout;
    }

    @Override
    public void setTitle(String title) {
        if (pullRefreshListView != null) {
            pullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(title);
        }
    }

    @Override
    public void setRefreshing(boolean scrollUp) {
        if (pullRefreshListView != null) {
            pullRefreshListView.gotoTop(scrollUp);
        }
    }

    @Override
    public void onDestroyed() {
        mainNotifier = null;
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onAppear() {
        super.onAppear();
        setActive(false);
        // The change-info child fragment is loaded only after lazy init and while attached, since
        // getChildFragmentManager needs an attached fragment.
        if (changeInfoView != null && isInit && isAttached()) {
            changeInfoView.loadShyFragment(getChildFragmentManager());
            changeInfoView.notifyAppear();
        }
        // Page-view timing starts here and ends in onDisappear, both keyed by getPageId.
        CBossReporter.beginPageView(getContext(), getPageId());
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        if (changeInfoView != null) {
            changeInfoView.notifyDisappear();
        }
        CBossReporter.endPageView(getContext(), getPageId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.d("FragmentBlock", "onDestroy()");
        // Cancels outstanding market requests for this tab's type when the fragment itself is
        // destroyed, not merely its view.
        CMarketCallCenter.getInstance().cancelMarket(marketType);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String getChildTitle() {
        return "板块市场行情更新";
    }

    @Override
    public void onResumed() {

    }

    /**
     * Asks the change-info view to unload its child fragment through this fragment's child
     * fragment manager.
     */
    public void loadChangeInfo() {
        if (changeInfoView != null) {
            changeInfoView.unloadShyFragment(getChildFragmentManager());
        }
    }

    /**
     * fundMainView is bound before the pending replay below because type 1000 in updateChangeInfo
     * calls into it. Each block view gets initViews before its arrow and drawable setters, then
     * reset.
     */
    private void initHeaderViews() {
        if (headerView == null) {
            return;
        }
        fundMainView = headerView.findViewById(R.id.hs_block_fund_main_view);
        fundDividerView = headerView.findViewById(R.id.hs_block_fund_main_divider_view);

        changeInfoDividerView = headerView.findViewById(R.id.hs_block_change_info_divider_view);
        changeInfoView = headerView.findViewById(R.id.hs_block_change_info_view);
        // If the page is not appearing yet, loading is left to onAppear.
        if (isAppear()) {
            changeInfoView.loadShyFragment(getChildFragmentManager());
        }
        // A replay happens only when real data was queued; a null passed to updateChangeInfo
        // before binding is therefore dropped.
        if (pendingChangeInfo != null) {
            updateChangeInfo(pendingType, pendingChangeInfo);
        }

        industryDividerView = headerView.findViewById(R.id.hs_block_industry_block_divider_view);
        industryBlocksView = headerView.findViewById(R.id.hs_block_industry_block_view);
        industryBlocksView.initViews();
        industryBlocksView.setLeftArrowImageVisible(false);
        industryBlocksView.setViewMoreImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_right_arrow));
        industryBlocksView.reset();

        conceptBlocksView = headerView.findViewById(R.id.hs_block_concept_block_view);
        conceptBlocksView.initViews();
        conceptBlocksView.setLeftArrowImageVisible(false);
        conceptBlocksView.setViewMoreImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_right_arrow));
        conceptBlocksView.reset();

        areaDividerView = headerView.findViewById(R.id.hs_block_area_block_divider_view);
        areaBlocksView = headerView.findViewById(R.id.hs_block_area_block_view);
        areaBlocksView.initViews();
        areaBlocksView.setLeftArrowImageVisible(false);
        areaBlocksView.setViewMoreImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_right_arrow));
        areaBlocksView.reset();
    }

    /**
     * The industry, concept and area sections update independently. A section's speed-up list is
     * applied only when its main list exists, so speed-up data without main data is ignored.
     */
    private void updateBlockLists() {

        if (headerView == null) {
            return;
        }
        if (industryBlocksView == null || conceptBlocksView == null || areaBlocksView == null) {
            return;
        }
        // The window is 3 * 60 * 1000 = 180000 ms. If the view is touched at t + 100000 after a
        // refresh at t, the call is skipped; at t + 200000 it runs. While lastRefreshTime is still
        // 0, every touched call is skipped.
        long currentTime = System.currentTimeMillis();
        // While the change-info area is being touched, skip refreshes within three minutes
        if (changeInfoView != null && changeInfoView.isShyContainerTouched()
                && (lastRefreshTime == 0 || currentTime - lastRefreshTime < 3 * 60 * 1000)) {
            return;
        }
        // The timestamp is set only when a refresh really runs, so skipped calls don't push the
        // window forward.
        lastRefreshTime = currentTime;
        ArrayList<CNewStockData.CBlockStockData> blocksList;
        // Visibility only goes from GONE to VISIBLE here; missing data later does not hide a
        // section again.
        if (CMarketData.shared().mBlockIndustryData != null && CMarketData.shared().mBlockIndustryData.blocks != null) {
            blocksList = CMarketData.shared().mBlockIndustryData.blocks;
            if (industryBlocksView.getVisibility() == View.GONE) {
                industryBlocksView.setVisibility(View.VISIBLE);
                industryDividerView.setVisibility(View.VISIBLE);
            }
            industryBlocksView.updateHeaderBlocks(blocksList);
            if (CMarketData.shared().mBlockIndustrySpeedUpData != null &&
                    CMarketData.shared().mBlockIndustrySpeedUpData.blocks != null) {
                blocksList = CMarketData.shared().mBlockIndustrySpeedUpData.blocks;
                industryBlocksView.updateSpeedUpBlocks(blocksList);
            }
        }
        if (CMarketData.shared().mBlockConceptData != null && CMarketData.shared().mBlockConceptData.blocks != null) {
            blocksList = CMarketData.shared().mBlockConceptData.blocks;
            if (conceptBlocksView.getVisibility() == View.GONE) {
                conceptBlocksView.setVisibility(View.VISIBLE);
            }
            conceptBlocksView.updateHeaderBlocks(blocksList);
            if (CMarketData.shared().mBlockConceptSpeedUpData != null &&
                    CMarketData.shared().mBlockConceptSpeedUpData.blocks != null) {
                blocksList = CMarketData.shared().mBlockConceptSpeedUpData.blocks;
                conceptBlocksView.updateSpeedUpBlocks(blocksList);
            }
        }
        if (CMarketData.shared().mBlockAreaData != null && CMarketData.shared().mBlockAreaData.blocks != null) {
            blocksList = CMarketData.shared().mBlockAreaData.blocks;
            if (areaBlocksView.getVisibility() == View.GONE) {
                areaBlocksView.setVisibility(View.VISIBLE);
                areaDividerView.setVisibility(View.VISIBLE);
            }
            areaBlocksView.updateHeaderBlocks(blocksList);
            if (CMarketData.shared().mBlockAreaSpeedUpData != null &&
                    CMarketData.shared().mBlockAreaSpeedUpData.blocks != null) {
                blocksList = CMarketData.shared().mBlockAreaSpeedUpData.blocks;
                areaBlocksView.updateSpeedUpBlocks(blocksList);
            }
        }
    }

    /**
     * Each of the three fund items needs both its top and bottom data with non-null block lists.
     * Any single complete pair makes the whole fund view and its divider visible.
     */
    private void updateFundViews() {
        if (headerView == null) {
            return;
        }
        if (fundMainView == null) {
            return;
        }

        if (CMarketData.shared().mBlockFundTopData != null && CMarketData.shared().mBlockFundTopData.blocks != null
                && CMarketData.shared().mBlockFundBottomData != null && CMarketData.shared().mBlockFundBottomData.blocks != null) {
            if (fundMainView.getVisibility() == View.GONE) {
                fundMainView.setVisibility(View.VISIBLE);
                fundDividerView.setVisibility(View.VISIBLE);
            }
            fundMainView.updateFirstItem(CMarketData.shared().mBlockFundTopData, CMarketData.shared().mBlockFundBottomData);
        }

        if (CMarketData.shared().mConceptFundTopData != null && CMarketData.shared().mConceptFundTopData.blocks != null
                && CMarketData.shared().mConceptFundBottomData != null && CMarketData.shared().mConceptFundBottomData.blocks != null) {
            if (fundMainView.getVisibility() == View.GONE) {
                fundMainView.setVisibility(View.VISIBLE);
                fundDividerView.setVisibility(View.VISIBLE);
            }
            fundMainView.updateSecondItem(CMarketData.shared().mConceptFundTopData, CMarketData.shared().mConceptFundBottomData);
        }

        if (CMarketData.shared().mAreaFundTopData != null && CMarketData.shared().mAreaFundTopData.blocks != null
                && CMarketData.shared().mAreaFundBottomData != null && CMarketData.shared().mAreaFundBottomData.blocks != null) {
            if (fundMainView.getVisibility() == View.GONE) {
                fundMainView.setVisibility(View.VISIBLE);
                fundDividerView.setVisibility(View.VISIBLE);
            }
            fundMainView.updateThirdItem(CMarketData.shared().mAreaFundTopData, CMarketData.shared().mAreaFundBottomData);
        }
    }

    @Override
    public String getPageId() {
        return "hangqing/bankuai";
    }

    /**
     * Called before the header exists, the data and type are only stored. After that the view is
     * unhidden for every type, including types outside 1000 to 1002, which change no content.
     */
    void updateChangeInfo(int type, Object data) {
        if (changeInfoView == null) {
            pendingChangeInfo = data;
            pendingType = type;
            return;
        }
        if (changeInfoView.getVisibility() == View.GONE) {
            changeInfoView.setVisibility(View.VISIBLE);
            changeInfoDividerView.setVisibility(View.VISIBLE);
        }

        switch (type) {
            case 1000:
                // The fund view's countdown receives the data before the validity check, so it
                // also gets null or invalid values.
                fundMainView.updateCountDownTimer((MarketBlockChangeInfo) data);
                // Null data, a different type, or data whose isValid is false all fall back to
                // showNoData; only valid data reaches updateInfo.
                if (data == null || !(data instanceof MarketBlockChangeInfo) || !((MarketBlockChangeInfo) data).isValid()) {
                    changeInfoView.showNoData();
                } else {
                    changeInfoView.updateInfo((MarketBlockChangeInfo) data);
                }
                break;
            case 1001:
                changeInfoView.showNoData();
                break;
            case 1002:
                changeInfoView.showNoData();
                break;
        }

        // Clearing the data stops initHeaderViews from replaying it; pendingType is read only when
        // pendingChangeInfo is non-null, so leaving it set is harmless.
        pendingChangeInfo = null;
    }


}
