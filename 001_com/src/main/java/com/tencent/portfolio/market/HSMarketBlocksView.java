/*
 * Header block for the hot-industry or hot-concept section, chosen by the inherited where value
 * (50 or 51). It offers three board tiles and a "more" header, both opening pages filled from
 * CMarketData. Expansion is turned off, so the layout acts only as a titled tile row. Each click
 * switches on where; tiles open the detail page for the block at their index, and the header opens
 * MarketHotBlockActivity.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.IntRange;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.widget.ExpandableLayout;

import java.util.ArrayList;
import java.util.List;

public class HSMarketBlocksView extends ExpandableLayout {
    private ImageView leftArrowImage;           // 左边的箭头图片
    private ImageView viewMoreImage;            // 右边的"更多"图片

    /**
     * Holds the three tile views in layout order, so list index i matches block i in the market
     * data.
     */
    private List<CBoardBlock> blockViews = null;

	/**
	 * Kept to start activities; it is cast to Activity, so the view must be inflated with an
	 * Activity context.
	 */
	private Context context = null;
	
    public HSMarketBlocksView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

        initViews();
	}
	
	public HSMarketBlocksView(Context context, AttributeSet attrs, int theme) {
		super(context, attrs, theme);
		this.context = context;
		
        initViews();
	}

    // 热门行业和热门概念的数据格式相同，因此这里对行业和概念用同一套UI
	private void initViews() {
        // The header views may be missing from the layout, so the helper methods below null-check
        // them.
        leftArrowImage = (ImageView)findViewById(R.id.market_expand_header_image_arrow);
        TextView titleTextView = (TextView)findViewById(R.id.market_expand_header_title);
        viewMoreImage = (ImageView) findViewById(R.id.market_expand_header_more_image);

        // Only 50 and 51 set a title; any other where value leaves the layout's title as is.
        switch (where) {
            case 50:       // 热门行业
            {
                titleTextView.setText("热门行业");
            } break;
            case 51:        // 热门概念
            {
                titleTextView.setText("热门概念");
            } break;
        }

        // 设置Title的点击事件，行业/概念分别跳向对应的更多页面
        if (null != getHeaderLayout()) {
            // The header click opens the "more" page for the section; for other where values it
            // does nothing.
            getHeaderLayout().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (where) {
                        case 50:
                            openMoreBlocks(50);
                            break;
                        case 51:
                            openMoreBlocks(51);
                            break;
                    }
                }
            });
        }

	// 三个热门BlockView
	blockViews = new ArrayList<CBoardBlock>(3);

	CBoardBlock blockView = (CBoardBlock) findViewById(R.id.header_hot_block_0);
	blockViews.add(blockView);
	blockView = (CBoardBlock) findViewById(R.id.header_hot_block_1);
	blockViews.add(blockView);
	blockView = (CBoardBlock) findViewById(R.id.header_hot_block_2);
	blockViews.add(blockView);
	
	// 三个Block的事件
	int size = blockViews.size();
	// Each listener captures its own final index, so tile i opens block i; a tile missing from the
	// layout gets no listener.
	for (int i = 0; i < size; i++) {
	    if (null != blockViews.get(i)) {
	       final int index = i;
                blockViews.get(i)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (where) {
                                case 50:
                                    openBlockDetail(50, index);
                                    break;
                                case 51:
                                    openBlockDetail(51, index);
                                    break;
                            }
                        }
                    });
	    }
	}

        // The left arrow is hidden and the right image becomes a plain arrow, since the section
        // does not expand.
        setLeftArrowImageVisible(false);
        setViewMoreImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_right_arrow));
        disableExpand();
    }

    /**
     * 禁用掉展开功能
     */
    public void disableExpand() {
        // Removing both listeners and clearing the expandable flag keeps header taps from
        // collapsing the layout, so they only open the "more" page.
        setEventBeginListener(null);
        setExpandableListener(null);
        setExpandable(false);
    }

    public void setViewMoreImageDrawable(Drawable drawable) {
        if(null!=viewMoreImage){
            viewMoreImage.setImageDrawable(drawable);
        }
    }

    public void setViewMoreImageVisible(boolean visible) {
        if (null != viewMoreImage) {
            viewMoreImage.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
    public void setLeftArrowImageVisible(boolean visible) {
        if (null != leftArrowImage) {
            leftArrowImage.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    /**
     * 标题栏点击跳转到更多板块页面
     * @param where 区分热门行业或热门概念
     */
    private void openMoreBlocks(@IntRange(from = 50, to = 51) int where) {
        Bundle bundle = new Bundle();
        // Opens the page only when that section's data has loaded. Industries pass type 1001 and
        // concepts 1002, and the report event follows the opening.
        switch (where) {
            case 50:{   // 热门行业
                if (null != CMarketData.shared().mHSIndustoryDatas) {
                    bundle.putInt("jump_from_block_type_key", 1001);

                    TPActivityHelper.showActivity((Activity)context,
                            MarketHotBlockActivity.class,
                            bundle,
                            102,
                            101);

                    CBossReporter.reportEventName("market_industry_more_click");
                }
            }break;
            case 51:{   // 热门概念
                if (null != CMarketData.shared().mHSConceptDatas) {
                    bundle.putInt("jump_from_block_type_key", 1002);

                    TPActivityHelper.showActivity((Activity)context,
                            MarketHotBlockActivity.class,
                            bundle,
                            102,
                            101);

                    CBossReporter.reportEventName("hq.HS.market_concept_more_click");
                }
            }break;
        }
    }

	// 点击热门板块跳转到详情页
	private void openBlockDetail(int where, int blockIndex) {
        // Opens the stock detail page for one block, treated as a stock of type "BK".
        Bundle bundle = new Bundle();

        CNewStockData.CBlockStockData blockData = null;
        if (where == 50) {
            if (null != CMarketData.shared().mHSIndustoryDatas) {
                // blockIndex comes from the tile position (0 to 2), so the loaded blocks list must
                // hold at least that many entries.
                blockData = CMarketData.shared().mHSIndustoryDatas.blocks.get(blockIndex);
                // 板块类型跳转至详情页，点击行业时上报
                CBossReporter.reportSingleProperty("market_industry_click", "stockid", blockData.blockCode);
            }
        }else if (where == 51) {
            if (null != CMarketData.shared().mHSConceptDatas) {
                blockData = CMarketData.shared().mHSConceptDatas.blocks.get(blockIndex);
                // 板块类型跳转至详情页，点击概念时上报
                CBossReporter.reportSingleProperty("market_concept_click", "stockid", blockData.blockCode);
            }
        }

        // Nothing opens when the section's data has not loaded or where is neither 50 nor 51.
        if (null != blockData) {
            ArrayList<BaseStockData> arrayList = new ArrayList<BaseStockData>();
            arrayList.add(
                    new BaseStockData(blockData.blockName, blockData.blockCode, "BK")
            );

            // The detail page receives a one-element list with "current" 0, the same extras used
            // when opening a single stock.
            bundle.putSerializable("simpledatalist", arrayList);
            bundle.putInt("current", 0);
            TPActivityHelper.showActivity((Activity)context,
                    StockDetailsActivity.class,
                    bundle,
                    102,
                    101);
        }
    }
}
