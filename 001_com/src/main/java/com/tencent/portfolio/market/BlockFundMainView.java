/*
 * Shows three swipeable block fund-flow pages under a title bar with a countdown, and opens the
 * market money-flow page for whichever page is current. initView inflates the layout and builds
 * the three BlockFundItemView pages once. It hands that same list to the pager adapter, so the
 * update methods and the adapter work on the same view instances. The page-change listener keeps
 * currentPage in step with the pager, and clicks on the title bar or on a page read it to choose
 * the tab to open. The hosting Context must implement IDynamicNewView, because initView casts it
 * to register the indicator for skin recolouring.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.pager.indicator.SpecificationLinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class BlockFundMainView extends LinearLayout {
    private CountDownView countDownView;
    private Context context;
    /**
     * Holds exactly three pages after initView. Indexes 0, 1 and 2 are the pages the first, second
     * and third update methods write to.
     */
    private List<BlockFundItemView> blockFundItems = new ArrayList();
    /**
     * Index of the selected pager page, written only by pageChangeListener. It starts at 0 because
     * the pager opens on its first page.
     */
    private int currentPage = 0;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageScrolled(int i, float f, int i2) {
        }

        @Override
        public void onPageSelected(int i) {
            BlockFundMainView.this.currentPage = i;
        }
    };

    public BlockFundMainView(Context context) {
        super(context);
        this.context = context;
        initView(this.context);
    }

    public BlockFundMainView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView(this.context);
    }

    public BlockFundMainView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        initView(this.context);
    }

    /**
     * A null info, or a timestamp of zero or less, stops any running countdown and hides the view.
     * Otherwise the countdown is shown, given the timestamp and started, and it hides itself again
     * when it finishes.
     */
    public void updateCountDownTimer(MarketBlockChangeInfo marketBlockChangeInfo) {
        if (marketBlockChangeInfo == null || marketBlockChangeInfo.getTimestamp() <= 0) {
            this.countDownView.stopDownCountTimer();
            this.countDownView.setVisibility(View.GONE);
            return;
        }
        this.countDownView.setVisibility(View.VISIBLE);
        this.countDownView.setDownCountTime(marketBlockChangeInfo.getTimestamp());
        // Each call sets a new listener, replacing the one from the previous call.
        this.countDownView.setDownCountTimerListener(new CountDownView.DownCountTimerListener() {
            @Override
            public void onFinish() {
                BlockFundMainView.this.countDownView.setVisibility(View.GONE);
            }
        });
        this.countDownView.startDownCountTimer();
    }

    public void updateFirstItem(CNewStockData.CBlocksSection cBlocksSection, CNewStockData.CBlocksSection cBlocksSection2) {
        List<BlockFundItemView> list = this.blockFundItems;
        // Requires at least two pages, although only the first page is written.
        if (list == null || list.size() < 2) {
            return;
        }
        this.blockFundItems.get(0).setSections(cBlocksSection, cBlocksSection2);
    }

    public void updateSecondItem(CNewStockData.CBlocksSection cBlocksSection, CNewStockData.CBlocksSection cBlocksSection2) {
        List<BlockFundItemView> list = this.blockFundItems;
        if (list == null || list.size() < 2) {
            return;
        }
        this.blockFundItems.get(1).setSections(cBlocksSection, cBlocksSection2);
    }

    public void updateThirdItem(CNewStockData.CBlocksSection cBlocksSection, CNewStockData.CBlocksSection cBlocksSection2) {
        List<BlockFundItemView> list = this.blockFundItems;
        // Requires all three pages before it writes the third.
        if (list == null || list.size() < 3) {
            return;
        }
        this.blockFundItems.get(2).setSections(cBlocksSection, cBlocksSection2);
    }

    /**
     * Re-reads skin colours for the countdown and for every page, then invalidates each view so it
     * redraws with the new colours.
     */
    public void refreshSkin() {
        List<BlockFundItemView> list = this.blockFundItems;
        if (list != null) {
            this.countDownView.changeSkin();
            this.countDownView.invalidate();
            for (BlockFundItemView blockFundItemView : list) {
                blockFundItemView.refreshColors();
                blockFundItemView.invalidate();
            }
        }
    }

    private void initView(Context context) {
        // The layout is inflated without attaching and then added explicitly, so it fills this
        // vertical LinearLayout with MATCH_PARENT in both directions.
        View inflate = LayoutInflater.from(context).inflate(R.layout.market_block_fund_main_view_layout, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOrientation(VERTICAL);
        addView(inflate, layoutParams);
        this.countDownView = (CountDownView) inflate.findViewById(R.id.market_countdown_view);
        SpecificationLinePageIndicator specificationLinePageIndicator = (SpecificationLinePageIndicator) inflate.findViewById(R.id.block_market_pager_indicator);
        specificationLinePageIndicator.setSelectedColor(SkinResourcesUtils.getColor(R.color.default_rounded_corners_line_indicator_selected_color));
        specificationLinePageIndicator.setUnselectedColor(SkinResourcesUtils.getColor(R.color.default_rounded_corners_line_indicator_unselected_color));
        ((RelativeLayout) inflate.findViewById(R.id.block_market_title_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlockFundMainView.this.openDaPanMoneyFlows();
            }
        });
        // The order of these three adds fixes which page sits at index 0, 1 and 2, and
        // openDaPanMoneyFlows maps those indexes to tabs.
        this.blockFundItems.add(new BlockFundItemView(this.context, 1001));
        this.blockFundItems.add(new BlockFundItemView(this.context, 1002));
        this.blockFundItems.add(new BlockFundItemView(this.context, 1003));
        ViewPager viewPager = (ViewPager) inflate.findViewById(R.id.block_fund_container_view_pager);
        viewPager.setAdapter(new MyViewPagerAdapter(this.blockFundItems));
        // Without this listener currentPage would stay 0, and every click would open the first
        // tab.
        viewPager.addOnPageChangeListener(this.pageChangeListener);
        if (specificationLinePageIndicator != null) {
            specificationLinePageIndicator.setViewPager(viewPager);
            List<Integer> arrayList = new ArrayList<>();
            arrayList.add(Integer.valueOf(R.color.default_rounded_corners_line_indicator_selected_color));
            arrayList.add(Integer.valueOf(R.color.default_rounded_corners_line_indicator_unselected_color));
            ((IDynamicNewView) this.context).dynamicAddView(specificationLinePageIndicator, "setPaintColor", arrayList);
        }
    }

    /**
     * Maps currentPage to a tab and a report event: 0 gives HS_BLOCK, 1 gives HS_CONCEPT and 2
     * gives HS_AREA. Any other value leaves the bundle empty and reports nothing, but the jump
     * still happens.
     */
    private void openDaPanMoneyFlows() {
        Bundle bundle = new Bundle();
        int i = this.currentPage;
        if (i == 0) {
            bundle.putString("tab", "HS_BLOCK");
            CBossReporter.reportEventName("hq.HS.hybkzijin");
        } else if (i == 1) {
            CBossReporter.reportEventName("hq.HS.gnbkzijin");
            bundle.putString("tab", "HS_CONCEPT");
        } else if (i == 2) {
            CBossReporter.reportEventName("hq.HS.dybkzijin");
            bundle.putString("tab", "HS_AREA");
        }
        RouterFactory.getInstance().jumpToSchemeWithBundle(this.context, "qqstock://DaPanMoneyFlows?", bundle);
    }

    /**
     * Each page is one of the prebuilt views, so the object returned for a position is the view
     * itself and isViewFromObject is an identity check. Views are detached on destroy and
     * reattached on instantiate, and they keep their data in between.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private List<BlockFundItemView> items;

        MyViewPagerAdapter(List<BlockFundItemView> list) {
            this.items = list;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView(this.items.get(i));
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, final int i) {
            // The page is inserted at child index 0, and its click listener is set again each time
            // the page is instantiated.
            viewGroup.addView(this.items.get(i), 0);
            this.items.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BlockFundMainView.this.openDaPanMoneyFlows();
                }
            });
            return this.items.get(i);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }
}
