/*
 * Shows the hot-block section of the market snapshot for one category chosen by where: 52
 * industry, 53 concept, 54 region. The section has two switchable lists of six block slots each,
 * the gain list and the five-minute speed-up list. initViews wires the title tabs, the header
 * click and both slot lists, and it must run before updateHeaderBlocks or updateSpeedUpBlocks fill
 * the slots from outside data. Slot clicks read the shared CMarketData block list at the slot's
 * position and route to the stock detail page. A header click opens MarketHotBlockActivity, and
 * currentTag, kept by onTitleClicked, tells that activity which tab was showing.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.ui.HsListTitleLayout;
import com.tencent.portfolio.widget.ExpandableLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 大盘快照内，重要板块内容整合的view。
 */
public class MarketBlocksMainView extends ExpandableLayout implements HsListTitleLayout.OnHsListTitleClickListener {

    // 标题
    private ImageView arrowImage;
    private ImageView moreImage;

    /**
     * Used for routing to stock detail, and cast to Activity in openMoreList.
     */
    private Context context;
    private LinearLayout risingListLayout;
    private LinearLayout speedUpLayout;

    private HsListTitleLayout titleLayout;
    /**
     * Tag of the visible tab. It starts on the gain list, matching tab 0 being selected in
     * initViews, and openMoreList uses it to set auto_jump_to_speed_up.
     */
    private String currentTag = "speed_gain_tag";

    /**
     * Both slot lists stay null until initViews runs. Each then holds six slots in layout order,
     * so a slot's list index is also the index into the matching blocks data.
     */
    private List<CBoardBlock> headerBlocks = null;
    private List<CBoardSpeedUpBlock> speedUpHeaderBlocks = null;


    public MarketBlocksMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Unlike the other two constructors, this one does not call initViews. A view built this way
     * has no tab wiring and no slot lists until initViews is called.
     */
    public MarketBlocksMainView(Context context) {
        super(context);
        this.context = context;
    }

    public MarketBlocksMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Fills the first min(slots, items) slots from data in order and shows placeholders in the
     * slots past the end of data. Null data counts as empty, so every slot shows a placeholder.
     * With 6 slots and 4 items, slots 0 to 3 get data and slots 4 and 5 show placeholders. With 8
     * items, items 6 and 7 are ignored.
     */
    public void updateHeaderBlocks(ArrayList<CNewStockData.CBlockStockData> data) {
        int len = headerBlocks.size();
        int size = data != null ? data.size() : 0;
        if (len > size) {
            // 隐藏多出的区块
            for (int i = size; i < len; i++)
                headerBlocks.get(i).showPlaceholder();
        }

        for (int i = 0; i < len && i < size; i++)
            headerBlocks.get(i).setBlockData(data.get(i));
    }

    /**
     * Same slot filling as updateHeaderBlocks, applied to the speed-up slots.
     */
    public void updateSpeedUpBlocks(ArrayList<CNewStockData.CBlockStockData> data) {
        int len = speedUpHeaderBlocks.size();
        int size = data != null ? data.size() : 0;
        if (len > size) {
            // 隐藏多出的区块
            for (int i = size; i < len; i++)
                speedUpHeaderBlocks.get(i).showPlaceholder();
        }

        for (int i = 0; i < len && i < size; i++)
            speedUpHeaderBlocks.get(i).setBlockData(data.get(i));
    }

    /**
     * Shows the list for the clicked tab and hides the other one. A tag other than the two bound
     * in initViews leaves both layouts and currentTag unchanged.
     */
    @Override
    public void onTitleClicked(HsListTitleLayout layout, int index, String tag) {
        switch (tag) {
            case "speed_gain_tag":
                risingListLayout.setVisibility(VISIBLE);
                speedUpLayout.setVisibility(GONE);
                currentTag = tag;
                break;
            case "speed_up_tag":
                risingListLayout.setVisibility(GONE);
                speedUpLayout.setVisibility(VISIBLE);
                currentTag = tag;
                break;
            default:
                break;
        }
    }

    /**
     * Finds child views by id, so the layout must already be inflated into this view when this
     * runs.
     */
    public void initViews() {
        arrowImage = findViewById(R.id.market_expand_header_image_arrow);
        TextView titleText = findViewById(R.id.market_expand_header_title);
        moreImage = findViewById(R.id.market_expand_header_more_image);

        titleLayout = findViewById(R.id.title_horizontal_title_layout);
        // Two tabs: index 0 is the gain list and index 1 is the five-minute speed-up list.
        // Selecting position 0 matches the initial currentTag.
        titleLayout.setIndexNum(2);
        titleLayout.bindItem(0, "涨幅榜", "speed_gain_tag", true);
        titleLayout.bindItem(1, "5分钟涨速榜", "speed_up_tag", false);
        titleLayout.setSelectedPosition(0);
        titleLayout.setOnHsListTitleClickListener(this);

        risingListLayout = findViewById(R.id.market_expand_layout_rising_list_layout);
        speedUpLayout = findViewById(R.id.market_expand_layout_speed_up_layout);
        // A where value other than 52, 53 or 54 leaves the title text as the layout set it.
        switch (where) {
            case 52:
                titleText.setText("热门行业");
                break;
            case 53:
                titleText.setText("热门概念");
                break;
            case 54:
                titleText.setText("热门地域");
                break;
            default:
                break;
        }

        if (getHeaderLayout() != null) {
            // The listener reads where when the click happens, not when the listener is attached.
            // Only the three known categories open the full list.
            getHeaderLayout().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (where) {
                        case 52:
                        case 53:
                        case 54:
                            openMoreList(where);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // These calls create the slot lists that the update methods index into, which is why
        // initViews must run before either update method.
        initHeaderBlocks();
        initSpeedUpHeaderBlocks();
    }

    /**
     * Collects the six slots in fixed order and gives each one a click listener that captures its
     * position as index. A slot missing from the layout is added as null and gets no listener.
     */
    private void initHeaderBlocks() {
        headerBlocks = new ArrayList<>(6);
        CBoardBlock header0 = findViewById(R.id.header_hot_block_0);
        headerBlocks.add(header0);
        CBoardBlock header1 = findViewById(R.id.header_hot_block_1);
        headerBlocks.add(header1);
        CBoardBlock header2 = findViewById(R.id.header_hot_block_2);
        headerBlocks.add(header2);
        CBoardBlock header3 = findViewById(R.id.header_hot_block_3);
        headerBlocks.add(header3);
        CBoardBlock header4 = findViewById(R.id.header_hot_block_4);
        headerBlocks.add(header4);
        CBoardBlock header5 = findViewById(R.id.header_hot_block_5);
        headerBlocks.add(header5);

        int len = headerBlocks.size();
        for (int i = 0; i < len; ++i) {
            if (headerBlocks.get(i) != null) {
                final int index = i;
                headerBlocks.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (where) {
                            case 52:
                            case 53:
                            case 54:
                                openBlockDetail(where, index);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Same as initHeaderBlocks for the speed-up slots, except their clicks go to
     * openSpeedUpBlockDetail.
     */
    private void initSpeedUpHeaderBlocks() {
        speedUpHeaderBlocks = new ArrayList<>(6);
        CBoardSpeedUpBlock header0 = findViewById(R.id.speed_up_header_hot_block_0);
        speedUpHeaderBlocks.add(header0);
        CBoardSpeedUpBlock header1 = findViewById(R.id.speed_up_header_hot_block_1);
        speedUpHeaderBlocks.add(header1);
        CBoardSpeedUpBlock header2 = findViewById(R.id.speed_up_header_hot_block_2);
        speedUpHeaderBlocks.add(header2);
        CBoardSpeedUpBlock header3 = findViewById(R.id.speed_up_header_hot_block_3);
        speedUpHeaderBlocks.add(header3);
        CBoardSpeedUpBlock header4 = findViewById(R.id.speed_up_header_hot_block_4);
        speedUpHeaderBlocks.add(header4);
        CBoardSpeedUpBlock header5 = findViewById(R.id.speed_up_header_hot_block_5);
        speedUpHeaderBlocks.add(header5);

        int len = speedUpHeaderBlocks.size();
        for (int i = 0; i < len; ++i) {
            if (speedUpHeaderBlocks.get(i) != null) {
                final int index = i;
                speedUpHeaderBlocks.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (where) {
                            case 52:
                            case 53:
                            case 54:
                                openSpeedUpBlockDetail(where, index);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Looks up the block at index in the category's shared CMarketData list, reports the click
     * with the block's name, then opens stock detail for that one block. It returns without
     * reporting or navigating in three cases: the data set is missing, the index is past the end
     * of the list, or the entry is null.
     */
    private void openBlockDetail(int where, int index) {
        Bundle stockDetailBundle = new Bundle();
        ArrayList<BaseStockData> simpledatalist = new ArrayList<>();
        switch (where) {
            case 52:
                if (CMarketData.shared().mBlockIndustryData != null
                        && index < CMarketData.shared().mBlockIndustryData.blocks.size()) {
                    // index is the slot position; a slot past the end of the blocks list does
                    // nothing.
                    CNewStockData.CBlockStockData blockStockData = CMarketData.shared().mBlockIndustryData.blocks.get(index);
                    if (blockStockData == null) return;
                    simpledatalist.add(new BaseStockData(blockStockData.blockName, blockStockData.blockCode, "BK"));
                    CBossReporter.reportSingleProperty("hangqing.bankuaitab.remenhangyejinrubankuaigegu", "bankuai", blockStockData.blockName);
                } else {
                    return;
                }
                break;
            case 53:
                if (CMarketData.shared().mBlockConceptData != null
                        && index < CMarketData.shared().mBlockConceptData.blocks.size()) {
                    CNewStockData.CBlockStockData blockStockData = CMarketData.shared().mBlockConceptData.blocks.get(index);
                    if (blockStockData == null) return;
                    simpledatalist.add(new BaseStockData(blockStockData.blockName, blockStockData.blockCode, "BK"));
                    CBossReporter.reportSingleProperty("hangqing.bankuaitab.remengainianjinrubankuaigegu", "bankuai", blockStockData.blockName);
                } else {
                    return;
                }
                break;
            case 54:
                if (CMarketData.shared().mBlockAreaData != null
                        && index < CMarketData.shared().mBlockAreaData.blocks.size()) {
                    CNewStockData.CBlockStockData blockStockData = CMarketData.shared().mBlockAreaData.blocks.get(index);
                    if (blockStockData == null) return;
                    simpledatalist.add(new BaseStockData(blockStockData.blockName, blockStockData.blockCode, "BK"));
                    CBossReporter.reportSingleProperty("hangqing.bankuaitab.remendiyujinrubankuaigegu", "bankuai", blockStockData.blockName);
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        // The detail page receives a one-item list of type BK holding the chosen block, and
        // current 0 points at that item.
        stockDetailBundle.putSerializable("simpledatalist", simpledatalist);
        stockDetailBundle.putInt("current", 0);
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://StockDetail?", stockDetailBundle);
    }

    /**
     * Same flow as openBlockDetail, but it reads the speed-up block lists and reports no event.
     */
    private void openSpeedUpBlockDetail(int where, int index) {
        Bundle stockDetailBundle = new Bundle();
        ArrayList<BaseStockData> simpledatalist = new ArrayList<>();
        switch (where) {
            case 52:
                if (CMarketData.shared().mBlockIndustrySpeedUpData != null
                        && index < CMarketData.shared().mBlockIndustrySpeedUpData.blocks.size()) {
                    CNewStockData.CBlockStockData blockStockData = CMarketData.shared().mBlockIndustrySpeedUpData.blocks.get(index);
                    if (blockStockData == null) return;
                    simpledatalist.add(new BaseStockData(blockStockData.blockName, blockStockData.blockCode, "BK"));
                } else {
                    return;
                }
                break;
            case 53:
                if (CMarketData.shared().mBlockConceptSpeedUpData != null
                        && index < CMarketData.shared().mBlockConceptSpeedUpData.blocks.size()) {
                    CNewStockData.CBlockStockData blockStockData = CMarketData.shared().mBlockConceptSpeedUpData.blocks.get(index);
                    if (blockStockData == null) return;
                    simpledatalist.add(new BaseStockData(blockStockData.blockName, blockStockData.blockCode, "BK"));
                } else {
                    return;
                }
                break;
            case 54:
                if (CMarketData.shared().mBlockAreaSpeedUpData != null
                        && index < CMarketData.shared().mBlockAreaSpeedUpData.blocks.size()) {
                    CNewStockData.CBlockStockData blockStockData = CMarketData.shared().mBlockAreaSpeedUpData.blocks.get(index);
                    if (blockStockData == null) return;
                    simpledatalist.add(new BaseStockData(blockStockData.blockName, blockStockData.blockCode, "BK"));
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        stockDetailBundle.putSerializable("simpledatalist", simpledatalist);
        stockDetailBundle.putInt("current", 0);
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://StockDetail?", stockDetailBundle);
    }

    /**
     * Detaches the begin and expand listeners and turns expanding off. Slot contents and the
     * selected tab are left as they are.
     */
    public void reset() {
        setEventBeginListener(null);
        setExpandableListener(null);
        setExpandable(false);
    }

    /**
     * These null checks cover views where initViews never ran, so moreImage and arrowImage are
     * still unset.
     */
    public void setViewMoreImageDrawable(Drawable drawable) {
        if (moreImage != null)
            moreImage.setImageDrawable(drawable);
    }

    public void setViewMoreImageVisible(boolean visible) {
        if (moreImage != null)
            moreImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftArrowImageVisible(boolean visible) {
        if(arrowImage != null)
            arrowImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Opens MarketHotBlockActivity with a type key of 1001, 1002 or 1003 for where 52, 53 or 54.
     * It also passes a flag saying whether the speed-up tab is currently selected. Nothing happens
     * until the category's gain data has loaded, and that check is made even when the speed-up tab
     * is the current one. The context must be an Activity for the cast to succeed.
     */
    private void openMoreList(int where) {
        Bundle bundleHotIndustry = new Bundle();
        switch (where) {
            case 52:
                if (CMarketData.shared().mBlockIndustryData != null) {
                    bundleHotIndustry.putInt("jump_from_block_type_key", 1001);
                    bundleHotIndustry.putBoolean("auto_jump_to_speed_up", currentTag.equals("speed_up_tag"));
                    TPActivityHelper.showActivity((Activity) context,
                            MarketHotBlockActivity.class,
                            bundleHotIndustry,
                            102,
                            101);
                    CBossReporter.reportEventName("market_industry_more_click");
                }
                break;
            case 53:
                if (CMarketData.shared().mBlockConceptData != null) {
                    bundleHotIndustry.putInt("jump_from_block_type_key", 1002);
                    bundleHotIndustry.putBoolean("auto_jump_to_speed_up", currentTag.equals("speed_up_tag"));
                    TPActivityHelper.showActivity((Activity) context,
                            MarketHotBlockActivity.class,
                            bundleHotIndustry,
                            102,
                            101);
                    CBossReporter.reportEventName("hq.hs.market_concept_more_click");
                }
                break;
            case 54:
                if (CMarketData.shared().mBlockAreaData != null) {
                    bundleHotIndustry.putInt("jump_from_block_type_key", 1003);
                    bundleHotIndustry.putBoolean("auto_jump_to_speed_up", currentTag.equals("speed_up_tag"));
                    TPActivityHelper.showActivity((Activity) context,
                            MarketHotBlockActivity.class,
                            bundleHotIndustry,
                            102,
                            101);
                    CBossReporter.reportEventName("hq.hs.market_region_more_click");
                }
                break;
            default:
                break;
        }
    }
    /**
     * Asks the title layout to refresh its selection. It does nothing before initViews has set
     * titleLayout.
     */
    public void resetTitleLayout() {
        if(titleLayout != null) {
            titleLayout.refreshSelection();
        }
    }
}
