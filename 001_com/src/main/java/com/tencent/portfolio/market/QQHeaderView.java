/*
 * Draws the world-index header: a map image with price blocks placed at fixed fractions of the
 * screen width and map height. Construction computes the map size and block positions, loads the
 * order of index codes and adds the map with its gradient animation running. addIndexBlocks
 * matches each code against the shared index list in CMarketData, then sizes, colors and places a
 * block at the slot given by that code's position in the order. cachePrices and addIndexBlocks
 * share lastPrices, so an open block flashes only when its price differs from the one last
 * recorded. reload removes every child and rebuilds the map and blocks.
 */
package com.tencent.portfolio.market;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.WorldIndexData;
import com.tencent.portfolio.market.util.QQIndexHelper;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * QQ行情头部View，在地图上展示各指数块
 */
public class QQHeaderView extends RelativeLayout {
    // 地图上各指数块的坐标按屏幕宽度和地图高度的比例计算
    private float screenWidth = 0.0f;

    private int mapHeight;
    private int indexHeight;
    private int openHeight;
    private int openLeft;
    private int closeLeft;
    private int blockPadding;
    private int openHeightOffset;
    private ImageView mapLineImage;

    /**
     * Each block has an X ratio of screen width and a Y ratio of map height, which layoutBlocks
     * turns into pixel margins.
     */
    private float block1XRatio = 0.82f;
    private float block1YRatio = 0.19589977f;
    private int block1X = 0;
    private int block1Y = 0;

    private float block2XRatio = 0.78533334f;
    private float block2YRatio = 0.48747152f;
    /**
     * Blocks 2 and 6 are right-anchored: their ratio marks the right edge, so their measured width
     * is subtracted and must be known before their position is final.
     */
    private int block2Width = 0;
    private int block2X = 0;
    private int block2Y = 0;

    private float block3XRatio = 0.83066666f;
    private float block3YRatio = 0.48291573f;
    private int block3X = 0;
    private int block3Y = 0;

    private float block4XRatio = 0.45866665f;
    private float block4YRatio = 0.3621868f;
    private int block4X = 0;
    private int block4Y = 0;

    private float block5XRatio = 0.45866665f;
    private float block5YRatio = 0.64692485f;
    private int block5X = 0;
    private int block5Y = 0;

    private float block6XRatio = 0.424f;
    private float block6YRatio = 0.50569475f;
    private int block6Width = 0;
    private int block6X = 0;
    private int block6Y = 0;

    private float block7XRatio = 0.032f;
    private float block7YRatio = 0.28246012f;
    private int block7X = 0;
    private int block7Y = 0;

    private float block8XRatio = 0.44666666f;
    private float block8YRatio = 0.061503418f;
    private int block8X = 0;
    private int block8Y = 0;

    private float block9XRatio = 0.061333332f;
    private float block9YRatio = 0.35079727f;
    private int block9X = 0;
    private int block9Y = 0;

    private Context context;

    private View headerView;
    private ImageView mapImage;
    private QQIndexGradientView animalView;

    /**
     * Filled by addIndexBlocks and cleared together with every child in removeAllBlocks.
     */
    private ArrayList<View> blockViews = new ArrayList<View>(9);
    /**
     * Nine slots filled by layoutBlocks in block order; addIndexBlocks reads slot i for the i-th
     * entry of indexCodes.
     */
    private ArrayList<Integer> blockXPositions = new ArrayList<Integer>();
    private ArrayList<Integer> blockYPositions = new ArrayList<Integer>();

    /**
     * Display order of the indices; a code's position in this list selects its map slot.
     */
    private ArrayList<String> indexCodes = new ArrayList<String>();

    /**
     * Last recorded price per index code, written by cachePrices and whenever a block flashes,
     * then compared with the current price to decide whether to animate.
     */
    private HashMap<String, String> lastPrices = new HashMap<String, String>();

    /**
     * Optional; without it showNoDetailToast does nothing.
     */
    ShowHoldToast toastCallback;

    public QQHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        setupView(context);
    }

    public QQHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setupView(context);
    }

    public QQHeaderView(Context context) {
        super(context);
        this.context = context;

        setupView(context);
    }

    private void loadIndexCodes() {
        indexCodes = QQIndexHelper.getDefaultIndexCodes();
    }

    private void initScreenWidth(Context context) {
        screenWidth = JarEnv.sScreenWidth;
    }

    private void loadDimensions() {
        // Map height follows screen width at a fixed aspect; for example, a 1080px width gives
        // (int)(1080 * 0.5853) = 632.
        mapHeight = (int)(screenWidth * 0.5853);
        indexHeight = context.getResources().getDimensionPixelOffset(R.dimen.market_qq_index_height);
        openHeight = context.getResources().getDimensionPixelOffset(R.dimen.market_qq_index_open_height);
        openLeft = context.getResources().getDimensionPixelOffset(R.dimen.market_qq_index_open_left);
        closeLeft = context.getResources().getDimensionPixelOffset(R.dimen.market_qq_index_close_left);
        // blockPadding starts as the closed padding. addIndexBlocks sets it to openLeft for each
        // open index and back to closeLeft for each closed index.
        blockPadding = closeLeft;
        // Until block 7 has been measured, its upward shift assumes the open block height.
        openHeightOffset = openHeight;
        // Positions are first computed here with zero widths for blocks 2 and 6; addIndexBlocks
        // recomputes them once those blocks are measured.
        layoutBlocks();
    }

    public void layoutBlocks() {
        // With a 1080px screen and a 632px map, block 1 lands at x = (int)(1080 * 0.82) = 885 and
        // y = (int)(632 * 0.19589977) = 123.
        block1X = (int)(screenWidth * block1XRatio);
        block1Y = (int)(mapHeight * block1YRatio);

        // For example, a measured width of 140 gives (int)(1080 * 0.78533334) - 140 = 848 - 140 =
        // 708, so the block's right edge sits at 848.
        block2X = (int)(screenWidth * block2XRatio) - block2Width;
        block2Y = (int)(mapHeight * block2YRatio);

        block3X = (int)(screenWidth * block3XRatio);
        block3Y = (int)(mapHeight * block3YRatio);

        block4X = (int)(screenWidth * block4XRatio);
        block4Y = (int)(mapHeight * block4YRatio);

        block5X = (int)(screenWidth * block5XRatio);
        block5Y = (int)(mapHeight * block5YRatio);

        block6X = (int)(screenWidth * block6XRatio) - block6Width;
        block6Y = (int)(mapHeight * block6YRatio);

        block7X = (int)(screenWidth * block7XRatio);
        // Subtracting the block's own height makes the ratio mark the bottom of block 7 instead of
        // its top.
        block7Y = (int)(mapHeight * block7YRatio) - openHeightOffset;

        block8X = (int)(screenWidth * block8XRatio);
        block8Y = (int)(mapHeight * block8YRatio);

        block9X = (int)(screenWidth * block9XRatio);
        block9Y = (int)(mapHeight * block9YRatio);

        // Both lists are rebuilt in full on each call, so index i always holds block i + 1.
        blockXPositions.clear();
        blockXPositions.add(block1X);
        blockXPositions.add(block2X);
        blockXPositions.add(block3X);
        blockXPositions.add(block4X);
        blockXPositions.add(block5X);
        blockXPositions.add(block6X);
        blockXPositions.add(block7X);
        blockXPositions.add(block8X);
        blockXPositions.add(block9X);

        blockYPositions.clear();
        blockYPositions.add(block1Y);
        blockYPositions.add(block2Y);
        blockYPositions.add(block3Y);
        blockYPositions.add(block4Y);
        blockYPositions.add(block5Y);
        blockYPositions.add(block6Y);
        blockYPositions.add(block7Y);
        blockYPositions.add(block8Y);
        blockYPositions.add(block9Y);
    }

    private void setupView(Context context) {
        // Order matters: screen width must be known before loadDimensions derives the map height
        // and positions, and mapHeight must be set before initMapView sizes the header.
        initScreenWidth(context);
        loadDimensions();
        this.loadIndexCodes();

        // Inflated once with no parent; the same view is added back to this layout on every
        // reload.
        headerView = LayoutInflater.from(context).inflate(R.layout.market_qq_listview_header_img, null, false);

        initMapView(true);
    }

    private void initMapView(boolean isFirstLoad) {
        mapImage = (ImageView) headerView.findViewById(R.id.qq_index_map_img);
        mapImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.market_qq_index_map_noline));
        animalView = (QQIndexGradientView) headerView.findViewById(R.id.qq_index_animal);

        mapLineImage = (ImageView) headerView.findViewById(R.id.qq_index_map_img_line);

        // The first load shows the gradient animation and hides the line image; later loads hide
        // the animation and show the line image only when there is at least one index.
        if(isFirstLoad) {
            animalView.setVisibility(View.VISIBLE);
            mapLineImage.setVisibility(View.GONE);
        } else {
            if(QQIndexHelper.getQQIndexCount() > 0) {
                mapLineImage.setVisibility(View.VISIBLE);
            } else {
                mapLineImage.setVisibility(View.GONE);
            }

            animalView.setVisibility(View.GONE);
        }

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mapHeight);
        lp.addRule(ALIGN_PARENT_TOP);
        // addView fails if headerView still has a parent, which is why reload removes every child
        // before it calls initMapView again.
        addView(headerView, lp);

        if(isFirstLoad) {
            animalView.invalidate();
            showAnimal();
        }
    }

    public void reload() {
        // removeAllBlocks also detaches the header map, so these three steps must run in this
        // order.
        removeAllBlocks();
        initMapView(false);
        addIndexBlocks();
    }

    public void addIndexBlocks() {
        final int indexCount = QQIndexHelper.getQQIndexCount();
        int len = indexCodes.size();

        for (int i = 0; i < len; i++) {
            String indexCode = indexCodes.get(i);

            // Every code is compared with every index entry with no early exit, so a code that
            // matches several entries gets several blocks in the same slot.
            for(int j = 0; j < indexCount; j++) {
                final WorldIndexData indexData = CMarketData.shared().mHQSectionDatas.mQQIndexList.indexList.get(j);
                if (indexCode != null && indexData != null) {
                    // The last code also matches when it only contains an entry's qtcode; every
                    // other code needs an exact match.
                    if (indexCode.equals(indexData.qtcode) || (i == len - 1 && indexCode.contains(indexData.qtcode))) {
                        View blockView = LayoutInflater.from(context).inflate(R.layout.market_qq_indexblock, null, true);
                        RoundRelativeLayout indexLay = (RoundRelativeLayout) blockView.findViewById(R.id.index_block_index_lay);
                        DesignSpecificationTextView indexName = (DesignSpecificationTextView) blockView.findViewById(R.id.index_block_index_name);
                        DesignSpecificationTextView indexPrice = (DesignSpecificationTextView) blockView.findViewById(R.id.index_block_index_price);
                        DesignSpecificationTextView indexChanges = (DesignSpecificationTextView) blockView.findViewById(R.id.index_block_index_changes);

                        Paint paint = indexName.getPaint();

                        String simpleName = QQIndexHelper.normalizeIndexName(indexData.name);

                        // blockPadding is overwritten for each block, so the width below always
                        // uses the padding for this block's own state.
                        boolean isOpen = false;
                        if ("open".equals(indexData.status)) {
                            blockPadding = openLeft;
                            isOpen = true;
                        } else {
                            blockPadding = closeLeft;
                            isOpen = false;
                        }

                        int height = 0;
                        String lastPrice = lastPrices.get(indexData.code);
                        // Open blocks use the taller height and a colored fill; closed blocks use
                        // the shorter height and a fixed closed background.
                        if (isOpen) {
                            height = openHeight;

                            // A price that differs from the cached one plays the flash and records
                            // the new price, so if the price is unchanged at the next rebuild the
                            // color is set without animating.
                            if(!indexData.zxj.equals(lastPrice)) {
                                if(1 == QQIndexHelper.signOf(indexData.zdf)) {
                                    setBlockColor(true, indexLay, 0, 1);
                                } else if(-1 == QQIndexHelper.signOf(indexData.zdf)) {
                                    setBlockColor(true, indexLay, 0, -1);
                                } else {
                                    setBlockColor(true, indexLay, 0, 0);
                                }
                                lastPrices.put(indexData.code, indexData.zxj);
                            } else {
                                if(1 == QQIndexHelper.signOf(indexData.zdf)) {
                                    setBlockColor(false, indexLay, 0, 1);
                                } else if(-1 == QQIndexHelper.signOf(indexData.zdf)) {
                                    setBlockColor(false, indexLay, 0, -1);
                                } else {
                                    setBlockColor(false, indexLay, 0, 0);
                                }
                            }
                        } else {
                            height = indexHeight;
                            indexLay.setBackground(SkinResourcesUtils.getDrawable(R.drawable.market_index_close_bg));
                        }

                        // Block width is the wider of the name and price text, both measured with
                        // the name's paint, plus padding on both sides; for example, 100px and
                        // 120px with 10px padding gives 140px.
                        int nameW = (int)paint.measureText(simpleName);
                        int valueW = (int)paint.measureText(indexData.zxj);
                        int width = nameW > valueW ? nameW : valueW;
                        width += blockPadding * 2;

                        // Slot-dependent measurements are fed into layoutBlocks before this
                        // block's margins are read below, so its own position already uses them.
                        if (i == 1) {
                            block2Width = width;
                            layoutBlocks();
                        }

                        if (i == 5) {
                            block6Width = width;
                            layoutBlocks();
                        }

                        // Block 7's upward shift follows the height of the block actually placed,
                        // whether open or closed.
                        if (i == 6) {
                            openHeightOffset = height;
                            layoutBlocks();
                        }

                        if(isOpen) {
                            indexName.setTextWeightStyle(TextWeightStyle.Medium);
                            indexPrice.setTextWeightStyle(TextWeightStyle.Medium);
                            indexChanges.setTextWeightStyle(TextWeightStyle.Medium);
                        } else {
                            indexName.setTextWeightStyle(TextWeightStyle.Regular);
                            indexPrice.setTextWeightStyle(TextWeightStyle.Regular);
                            indexChanges.setTextWeightStyle(TextWeightStyle.Regular);
                        }

                        indexName.setText(simpleName);
                        // Both the price and the percent text are colored from the percent value,
                        // not from the price.
                        TextViewUtil.updateColorByValue(indexPrice, QQIndexHelper.parseDoubleOrZero(indexData.zdf));
                        indexPrice.setText(indexData.zxj);
                        TextViewUtil.updateColorByValue(indexChanges, QQIndexHelper.parseDoubleOrZero(indexData.zdf));
                        indexChanges.setText(QQIndexHelper.formatPercent(indexData.zdf));

                        blockView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onIndexClicked(indexData);
                            }
                        });

                        LayoutParams blockLp = new LayoutParams(width, height);
                        blockLp.addRule(ALIGN_PARENT_TOP);

                        // Margins come from slot i of the position lists, where i is the code's
                        // place in indexCodes.
                        blockLp.leftMargin = blockXPositions.get(i).intValue();
                        blockLp.topMargin = blockYPositions.get(i).intValue();
                        addView(blockView, blockLp);

                        blockViews.add(blockView);
                    }
                }
            }
        }
    }

    /**
     * Picks a base and a highlight color from three pairs: with mode 0, sign 1 keeps the first
     * pair and sign -1 takes the second; the other mode swaps those two; any other sign takes the
     * third pair.
     */
    private void setBlockColor(boolean animate, final RoundRelativeLayout indexLay, int repeatCount, final int sign) {
        // 显示模式为0时涨用红色、跌用绿色，否则涨用绿色、跌用红色
        int colorModel = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? 0 : 1;

        int colorOne, colorTwo, colorThree, colorFour, colorFive, colorSix;
        colorOne = SkinResourcesUtils.getColor(R.color.market_qq_index_open_red_bg_solid_color);
        colorTwo = SkinResourcesUtils.getColor(R.color.market_qq_index_open_red_heap_bg_solid_color);
        colorThree = SkinResourcesUtils.getColor(R.color.market_qq_index_open_green_bg_solid_color);
        colorFour = SkinResourcesUtils.getColor(R.color.market_qq_index_open_green_heap_bg_solid_color);
        colorFive = SkinResourcesUtils.getColor(R.color.market_qq_index_open_ping_bg_solid_color);
        colorSix = SkinResourcesUtils.getColor(R.color.market_qq_index_open_ping_heap_bg_solid_color);

        int bgColor = colorOne;
        int heapColor = colorTwo;
        if (sign == 1) {
            if (colorModel != 0) {
                bgColor = colorThree;
                heapColor = colorFour;
            }
        } else if (sign == -1) {
            if (colorModel == 0) {
                bgColor = colorThree;
                heapColor = colorFour;
            }
        } else {
            bgColor = colorFive;
            heapColor = colorSix;
        }

        if (animate) {
            // Six keyframes take the background from base to highlight, hold the highlight through
            // the middle frames and return to base within 500 ms. ArgbEvaluator blends each color
            // channel separately, which plain int interpolation of packed colors would not.
            ValueAnimator colorAnimation = ObjectAnimator.ofInt(indexLay, "backgroundColor", bgColor, heapColor, heapColor, heapColor, heapColor, bgColor);
            colorAnimation.setDuration(500);
            colorAnimation.setRepeatCount(repeatCount);
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.start();
        } else {
            // Without animation the base color is set directly.
            indexLay.setBackgroundColor(bgColor);
        }
    }

    public void removeAllBlocks() {
        // This removes the header map as well as the blocks.
        removeAllViews();
        blockViews.clear();
    }

    public void showAnimal() {
        if(animalView != null) {
            animalView.setVisibility(View.VISIBLE);

            // The guard keeps a running animation from restarting when showAnimal is called again.
            if(!animalView.isAnimating()) {
                animalView.startAnimation();
            }
        }
    }

    public void hideAnimal() {
        if(animalView != null) {
            animalView.setVisibility(View.GONE);
            animalView.stopAnimation();
        }
    }

    public void cachePrices() {
        // A missing list or inner list counts as zero entries, so nothing is cached.
        int count = (CMarketData.shared().mHQSectionDatas.mQQIndexList != null && CMarketData.shared().mHQSectionDatas.mQQIndexList.indexList != null) ?
                CMarketData.shared().mHQSectionDatas.mQQIndexList.indexList.size() : 0;

        for(int i = 0; i < count; i++) {
            final WorldIndexData indexData = CMarketData.shared().mHQSectionDatas.mQQIndexList.indexList.get(i);
            // Keyed by code, the same key addIndexBlocks compares against.
            lastPrices.put(indexData.code, indexData.zxj);
        }
    }

    public void onIndexClicked(final WorldIndexData indexData) {
        // Only codes listed in QQIndexHelper.indexCodes open a detail page; every other code shows
        // the no-detail toast.
        if(Arrays.asList(QQIndexHelper.indexCodes).contains(indexData.qtcode)){
			if(indexData != null && !TextUtils.isEmpty(indexData.qtcode)){
				CBossReporter.reportSingleProperty("hangqing.qqtab.jump_to_stockdetail", "stockid", indexData.qtcode);
			}
            final BaseStockData stockData = new BaseStockData();
            stockData.mStockCode = new StockCode(indexData.qtcode);
            stockData.mStockName = indexData.name;
            // The lookup is asynchronous; its callback opens the detail page with a one-item list
            // and index 0 selected.
            SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                @Override
                public void result_queryBaseStockData(int retcode, BaseStockData bsd) {
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> dataList = new ArrayList<BaseStockData>();
                    dataList.add(bsd);
                    bundle.putSerializable("simpledatalist", dataList);
                    bundle.putInt("current", 0);

                    RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://StockDetail?", bundle);
                }
            });
        }else {
            showNoDetailToast();
        }

    }

    public void showNoDetailToast(){
        if(toastCallback != null){
            toastCallback.showToast("暂无详情，敬请期待");
        }
    }

    /**
     * Supplied through setCallBack to display a message; used for taps on indices that have no
     * detail page.
     */
    public interface ShowHoldToast{
        void showToast(String message);
    }

    public void setCallBack(ShowHoldToast showtoast){
        this.toastCallback = showtoast;
    }
}
