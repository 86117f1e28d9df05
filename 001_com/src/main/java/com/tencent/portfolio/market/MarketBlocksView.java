/*
 * A collapsible market section shows up to six block tiles and sends header and tile clicks to
 * list or detail screens, chosen by the inherited where value. initViews is run by the two
 * attribute constructors. It finds the header arrow, the title, the more image and six CBoardBlock
 * children, then sets the title, attaches the click handlers and registers the expand and fold
 * animations. Each click handler reads the CMarketData singleton at click time, fills a Bundle,
 * jumps to a qqstock scheme through RouterFactory and reports an event through CBossReporter.
 * updateBlocks fills the tiles in order and shows placeholders on the rest, and release detaches
 * the listeners and stops expanding.
 */
package com.tencent.portfolio.market;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.widget.ExpandableLayout;

import java.util.ArrayList;
import java.util.List;

public class MarketBlocksView extends ExpandableLayout {

    private ImageView arrowImage;
    private ImageView moreImage;

    /**
     * Holds the six tiles in layout order, so tile i matches entry i of the block lists used by
     * updateBlocks and by the open detail methods. It stays null until initViews runs.
     */
    private List<CBoardBlock> blockViews = null;

    /**
     * Kept so that every router jump can start from the view's own context.
     */
    private Context context ;
    /**
     * Unlike the two attribute constructors, this one does not call initViews, so the lookups,
     * listeners and blockViews stay unset until initViews is called directly.
     */
    public MarketBlocksView(Context context) {
        super(context);
        this.context = context ;
    }

    public MarketBlocksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
        this.initViews();
    }

    public MarketBlocksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context ;
        this.initViews();
    }

    /**
     * All lookups use findViewById on this view, so the header and tile children must already
     * exist. The where value read here fixes both the title and every click route. A where value
     * that matches no case leaves the title text unchanged.
     */
    public void initViews(){

        // nav
        arrowImage = (ImageView)findViewById(R.id.market_expand_header_image_arrow);
        TextView titleView = (TextView)findViewById(R.id.market_expand_header_title);
        moreImage = (ImageView)findViewById(R.id.market_expand_header_more_image);

        // where: 10 沪深热门板块，20 港股行业，40 美股行业，52/53/54 沪深行业/概念/地域，55 英股行业
        switch (this.where){
            case 20:
                titleView.setText("热门行业");
                break;
            case 53:
                titleView.setText("热门概念");
                break;
            case 54:
                titleView.setText("热门地域");
                break;
            case 40:
                titleView.setText("热门行业");
                break;
            case 55:
                titleView.setText("热门行业");
                break;
            case 10:
                titleView.setText("热门板块");
                break;
            case 52:
                titleView.setText("热门行业");
                break;
        }

        // event
        if (this.getHeaderLayout() != null) {
            this.getHeaderLayout().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (MarketBlocksView.this.where) {
                        case 20:
                            MarketBlocksView.this.openHkIndustryMore();
                            break;
                        case 53:
                        case 54:
                        case 52:
                            openHotBlockList(MarketBlocksView.this.where);
                            break;
                        case 40:
                            openUsIndustryMore();
                            break;
                        case 55:
                            openUkIndustryMore();
                            break;
                    }
                }
            });
        }

        // The arrow turns from -90 to 0 degrees over 300 ms on expand and back from 0 to -90 on
        // fold, so its angle always tracks the open state.
        this.setEventBeginListener(new IEventBeginListener() {
            @Override
            public void onExpendBegin() {
                ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(MarketBlocksView.this.arrowImage, "rotation", -90.0f, 0.0f);
                rotationAnimator.setDuration(300);
                rotationAnimator.start();

                // The more image is set VISIBLE before it fades in, so the fade is seen even if it
                // was GONE before.
                MarketBlocksView.this.moreImage.setVisibility(VISIBLE);
                // The image fades to full opacity over the same 300 ms as the arrow, and the end
                // callback sets VISIBLE once more after the fade.
                MarketBlocksView.this.moreImage.animate().alpha(1.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        MarketBlocksView.this.moreImage.setVisibility(VISIBLE);
                    }
                });
            }

            @Override
            public void onFoldBegin() {
                ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(MarketBlocksView.this.arrowImage, "rotation", 0.0f, -90.0f);
                rotationAnimator.setDuration(300);
                rotationAnimator.start();

                // The image fades to transparent and is then set GONE, so while folded it takes no
                // layout space and ignores touches.
                MarketBlocksView.this.moreImage.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        MarketBlocksView.this.moreImage.setVisibility(GONE);
                    }
                });
            }
        });

        // blocks
        blockViews = new ArrayList<>(6);
        // A lookup returns null when the layout lacks that id, and the loop below skips null tiles
        // when it attaches listeners.
        blockViews.add((CBoardBlock)findViewById(R.id.header_hot_block_0));
        blockViews.add((CBoardBlock)findViewById(R.id.header_hot_block_1));
        blockViews.add((CBoardBlock)findViewById(R.id.header_hot_block_2));
        blockViews.add((CBoardBlock)findViewById(R.id.header_hot_block_3));
        blockViews.add((CBoardBlock)findViewById(R.id.header_hot_block_4));
        blockViews.add((CBoardBlock)findViewById(R.id.header_hot_block_5));

        int blockCount = blockViews.size() ;

        for (int i = 0; i < blockCount; i++) {

            if(blockViews.get(i) == null)continue ;

            // The index is copied into a final local for each pass, so every listener opens its
            // own position and not the final loop value.
            final int blockIndex = i ;
            blockViews.get(blockIndex).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Where 10 opens a stock detail from the hot block data, 52 to 54 open one
                    // from their own data set, and 20, 40 and 55 open a market list. Other values
                    // do nothing.
                    switch (MarketBlocksView.this.where) {
                        case 10:
                            MarketBlocksView.this.openHotBlockDetail(blockIndex);
                            break;
                        case 52:
                        case 54:
                        case 53:
                            openBlockStockDetail(MarketBlocksView.this.where, blockIndex);
                            break;
                        case 40:
                            MarketBlocksView.this.openUsIndustryDetail(blockIndex);
                            break;
                        case 55:
                            MarketBlocksView.this.openUkIndustryDetail(blockIndex);
                            break;
                        case 20:
                            MarketBlocksView.this.openHkIndustryDetail(blockIndex);
                            break;
                    }
                }
            });

        }
    }

    /**
     * Clears the animation and expand listeners and disables expanding. The click listeners stay
     * attached.
     */
    public void release(){
        this.setEventBeginListener(null);
        this.setExpandableListener(null);
        this.setExpandable(false);
    }

    /**
     * The null check lets this be called before initViews, in which case it has no effect. The
     * same holds for the two visibility setters below.
     */
    public void setViewMoreImageDrawable(Drawable drawable){
        if(this.moreImage != null){
            this.moreImage.setImageDrawable(drawable);
        }
    }

    public void setViewMoreImageVisible(boolean visible){
        if(this.moreImage != null){
            this.moreImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setLeftArrowImageVisible(boolean visible){
        if(this.arrowImage != null){
            this.arrowImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // ================================ block click event =====================================

    private void openHotBlockDetail(int idx){
        // Takes entry idx of the hot block list and wraps its name and code as one BaseStockData
        // tagged "BK" in a one-item list. current 0 selects that item on the detail screen, and
        // the click is reported with the block name. Nothing happens when the data or the entry is
        // null.
        Bundle bundle = new Bundle();
        if (CMarketData.shared().mHSHotBlockDatum != null) {
            final CNewStockData.CBlockStockData cBlockStockData = CMarketData.shared().mHSHotBlockDatum.blocks.get(idx);
            if(cBlockStockData == null) return;
            ArrayList<BaseStockData> dataList = new ArrayList<BaseStockData>() ;

            BaseStockData baseStockData = new BaseStockData(cBlockStockData.blockName, cBlockStockData.blockCode, "BK");
            dataList.add(baseStockData);
            bundle.putSerializable("simpledatalist",dataList);
            bundle.putInt("current",0);
            RouterFactory.getInstance().jumpToSchemeWithBundle(this.context,"qqstock://StockDetail?",bundle);
            CBossReporter.reportSingleProperty("hs_bankuai_click", "bankuai", cBlockStockData.blockName);
        }
    }

    /**
     * Opens the full list for the section: dna is sectionDNA with "/desc" appended, so a
     * sectionDNA of "x" gives "x/desc". Nothing happens while the data is unloaded.
     */
    private void openHkIndustryMore(){
        Bundle mBundle = new Bundle();
        if (CMarketData.shared().mHKIndustoryDatas != null) {

            mBundle.putString("name", CMarketData.shared().mHKIndustoryDatas.sectionName);
            mBundle.putString("dna", CMarketData.shared().mHKIndustoryDatas.sectionDNA + "/desc");
            mBundle.putInt("market", 2);
            RouterFactory.getInstance().jumpToSchemeWithBundle(this.context,"qqstock://CMarketList?",mBundle);
            CBossReporter.reportEventName("hk_hangye_click_more");
        }
    }

    /**
     * The dna for one industry joins a fixed prefix and the block code with "#", so code "ABC"
     * gives "hk_data_desc#ABC". The same market value 2 as the more list is passed.
     */
    private void openHkIndustryDetail(int idx){
        Bundle mBundle = new Bundle();
        if (CMarketData.shared().mHKIndustoryDatas != null) {
            CNewStockData.CBlockStockData blockData = CMarketData.shared().mHKIndustoryDatas.blocks.get(idx);
            mBundle.putString("name", blockData.blockName);
            mBundle.putString("dna", "hk_data_desc" + "#" + blockData.blockCode);
            mBundle.putInt("market", 2);
            RouterFactory.getInstance().jumpToSchemeWithBundle(this.context,"qqstock://CMarketList?",mBundle);
            CBossReporter.reportSingleProperty("market_hk_industry_click", "stockid", blockData.blockCode);
        }
    }

    /**
     * This works like the other more handlers, but it reads mUKHyDatum and passes market value 7.
     */
    private void openUkIndustryMore(){
        Bundle mBundle = new Bundle();
        if (CMarketData.shared().mUKHyDatum != null) {
            mBundle.putString("name", CMarketData.shared().mUKHyDatum.sectionName);
            mBundle.putString("dna", CMarketData.shared().mUKHyDatum.sectionDNA + "/desc");
            mBundle.putInt("market", 7);
            RouterFactory.getInstance().jumpToSchemeWithBundle(this.context,"qqstock://CMarketList?",mBundle);
            CBossReporter.reportEventName("hq.UKStock.uk_market_hotindusrty_more_click");
        }
    }

    /**
     * Here the dna is "uk_hy_item_list/0#" plus the block code. Unlike the other detail handlers,
     * the report is sent only when the code is non-null.
     */
    private void openUkIndustryDetail(int idx){
        Bundle mBundle = new Bundle();
        if (CMarketData.shared().mUKHyDatum != null) {
            CNewStockData.CBlockStockData blockData = CMarketData.shared().mUKHyDatum.blocks.get(idx);
            mBundle.putString("name", blockData.blockName);
            mBundle.putString("dna", "uk_hy_item_list" + "/" + 0 + "#" + blockData.blockCode);
            mBundle.putInt("market", 7);
            RouterFactory.getInstance().jumpToSchemeWithBundle(this.context,"qqstock://CMarketList?",mBundle);
            if (blockData.blockCode != null) {
                CBossReporter.reportSingleProperty("market_uk_industry_click","stockid",blockData.blockCode);
            }
        }
    }

    /**
     * This works like the other more handlers, but it reads mUSIndustryDatum and passes market
     * value 5.
     */
    private void openUsIndustryMore(){
        Bundle mBundle = new Bundle();
        if (CMarketData.shared().mUSIndustryDatum != null) {
            mBundle.putString("name", CMarketData.shared().mUSIndustryDatum.sectionName);
            mBundle.putString("dna", CMarketData.shared().mUSIndustryDatum.sectionDNA + "/desc");
            mBundle.putInt("market", 5);
            RouterFactory.getInstance().jumpToSchemeWithBundle(this.context,"qqstock://CMarketList?",mBundle);
            CBossReporter.reportEventName("hq.AMStock.us_market_hotindustry_more_click");
        }
    }

    /**
     * Here the dna is "us_plate_weight/0#" plus the block code, so code "ABC" gives
     * "us_plate_weight/0#ABC".
     */
    private void openUsIndustryDetail(int idx){
        Bundle mBundle = new Bundle();
        if (CMarketData.shared().mUSIndustryDatum != null) {
            CNewStockData.CBlockStockData blockData = CMarketData.shared().mUSIndustryDatum.blocks.get(idx);
            mBundle.putString("name", blockData.blockName);
            mBundle.putString("dna", "us_plate_weight" + "/" + 0 + "#" + blockData.blockCode);
            mBundle.putInt("market", 5);
            RouterFactory.getInstance().jumpToSchemeWithBundle(this.context,"qqstock://CMarketList?",mBundle);
            CBossReporter.reportSingleProperty("market_us_industry_click","stockid",blockData.blockCode);
        }
    }

    /**
     * Picks mBlockIndustryData, mBlockConceptData or mBlockAreaData by where and turns entry idx
     * into a one-item "BK" list, reporting the click before the jump. It returns without routing
     * if the data set is null, the entry is null or where is not 52 to 54.
     */
    private void openBlockStockDetail(int where, int idx){
        CNewStockData.CBlockStockData blockData = null;
        Bundle bundle = new Bundle();
        ArrayList<BaseStockData> dataList = new ArrayList<BaseStockData>() ;
        switch (where) {
            case 52:
                if (CMarketData.shared().mBlockIndustryData != null) {
                    blockData = CMarketData.shared().mBlockIndustryData.blocks.get(idx);
                    if (blockData == null) return;

                    BaseStockData baseStockData = new BaseStockData(blockData.blockName, blockData.blockCode, "BK");
                    dataList.add(baseStockData);
                    CBossReporter.reportSingleProperty("hs_bankuai_click", "bankuai", blockData.blockName);
                } else
                    return;
                break;
            case 53:
                if (CMarketData.shared().mBlockConceptData != null) {
                    blockData = CMarketData.shared().mBlockConceptData.blocks.get(idx);
                    if (blockData == null) return;

                    BaseStockData baseStockData = new BaseStockData(blockData.blockName, blockData.blockCode, "BK");
                    dataList.add(baseStockData);
                    CBossReporter.reportSingleProperty("hs_bankuai_click", "bankuai", blockData.blockName);
                } else
                    return;
                break;
            case 54:
                if (CMarketData.shared().mBlockAreaData != null) {
                    blockData = CMarketData.shared().mBlockAreaData.blocks.get(idx);
                    if (blockData == null) return;

                    BaseStockData baseStockData = new BaseStockData(blockData.blockName, blockData.blockCode, "BK");
                    dataList.add(baseStockData);
                    CBossReporter.reportSingleProperty("hs_bankuai_click", "bankuai", blockData.blockName);
                } else
                    return;
                break;
            default:
                return;
        }

        // Reached only after a case has added its single entry, so the list sent always has
        // exactly one item at position 0.
        bundle.putSerializable("simpledatalist",dataList);
        bundle.putInt("current",0);
        RouterFactory.getInstance().jumpToSchemeWithBundle(this.context,"qqstock://StockDetail?",bundle);
    }

    /**
     * Opens the hot block list screen with a distinct jump_from_block_type_key for each where
     * value, and only once the matching data set is loaded. Where 54 sends no report.
     */
    private void openHotBlockList(int where){
        Bundle bundle = new Bundle();
        switch (where) {
            case 52:
                if (CMarketData.shared().mBlockIndustryData != null){
                    bundle.putInt("jump_from_block_type_key", 1001);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(this.context, "qqstock://MarketHotBlock?", bundle);
                    CBossReporter.reportEventName("market_industry_more_click");
                }
                break;
            case 53:
                if (CMarketData.shared().mBlockConceptData != null){
                    bundle.putInt("jump_from_block_type_key", 1002);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(this.context, "qqstock://MarketHotBlock?", bundle);
                    CBossReporter.reportEventName("hq.hs.market_concept_more_click");
                }
                break;
            case 54:
                if (CMarketData.shared().mBlockAreaData != null){
                    bundle.putInt("jump_from_block_type_key", 1003);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(this.context, "qqstock://MarketHotBlock?", bundle);
                }
                break;
        }
    }
    /**
     * 更新板块
     * @param blocks 热门板块数据
     */
    public void updateBlocks(ArrayList<CNewStockData.CBlockStockData> blocks){

        int blockViewSize = blockViews.size() ;
        int blocksSize = 0 ;

        if(blocks != null){
            blocksSize = blocks.size() ;
        }

        if(blockViewSize > blocksSize){
            for (int i = blocksSize; i < blockViewSize; i++) {
                blockViews.get(i).showPlaceholder();
            }
        }

        for (int i = 0; (i < blockViewSize) && (i < blocksSize); i++) {
            blockViews.get(i).setBlockData(blocks.get(i));
        }
    }
}
