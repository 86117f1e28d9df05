/*
 * Draws a panel of six vertical bars that shows main-fund net inflow for two groups of three
 * blocks. A legend row sits on top, each bar's value sits above it and its shortened name sits
 * below it. setSections stores the two sections and asks for a redraw. onDraw then runs a fixed
 * sequence: prepareDividerPaint sets the shared textBaselineY, and drawBars rebuilds barItems
 * through computeBarItems, which also sets barSpacing. drawBlockNames, drawFundValues and
 * drawBottomDividerLine read those barItems, so they must run after drawBars. One Paint and one
 * TextPaint are shared by every step, so each step sets the color, size, stroke and alignment it
 * needs.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.util.BlockFundUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each size field read from a dimension resource is passed through applyDimension as a dip value,
 * so the display density scales it on top of the resource value. All later geometry is in pixels.
 */
public class BlockFundItemView extends View {
    /**
     * 左侧文字标签(概念主力净流入或地域主力净流入或行业主力净流入)的字体大小
     */
    private final float leftLabelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.block_fund_view_left_label_text_size), getResources().getDisplayMetrics());
    /**
     * 右侧文字标签(净流入和净流出)的大小
     */
    private final float rightLabelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.block_fund_view_right_label_text_size), getResources().getDisplayMetrics());
    /**
     * 板块主力净流入值字体的大小
     */
    private final float fundValueTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.block_fund_view_block_fund_value_text_size), getResources().getDisplayMetrics());
    
    /**
     * 顶部标签文字基线的Y坐标
     */
    private float textBaselineY;
    /**
     * 相邻矩形之间的间距
     */
    private float barSpacing;
    /**
     * 六个板块数据和对应的色块,前三个为左边的,后三个为右边的
     */
    private List<BarItemInfoBean> barItems = new ArrayList<BarItemInfoBean>(6);
    /**
     * 单个矩形的宽度
     */
    private float singleBarWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.block_fund_view_single_bar_width), getResources().getDisplayMetrics());
    /**
     * 总的预留边距宽度
     */
    private float totalMarginWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.block_fund_view_total_margin_width), getResources().getDisplayMetrics());
    
    /**
     * 分割线颜色
     */
    private int dividerLineColor = SkinResourcesUtils.getColor(R.color.block_fragment_fund_view_divider_line_color);
    /**
     * 标签字体颜色
     */
    private int labelColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
    /**
     * 净流出的颜色
     */
    private int outcomeLineColor = SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color);
    /**
     * 净流入的颜色
     */
    private int incomeLineColor = SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color);
    /**
     * 板块名称字体颜色
     */
    private int blockNameColor = DesignSpecificationColorUtil.getColor(TPColor.MidGray);
    /**
     * 板块名称字体的大小
     */
    private float blockNameTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.block_fund_view_block_name_text_size), getResources().getDisplayMetrics());
    
    
    /**
     * 左右两侧各三个板块的数据
     */
    public CNewStockData.CBlocksSection leftSection = null;
    /**
     * Both sections are public and are read directly while drawing. Each must hold exactly three
     * blocks, or no bars, names or values are drawn.
     */
    public CNewStockData.CBlocksSection rightSection = null;
    
    /**
     * 板块类型: 1002 概念, 1003 地域, 其他为行业
     */
    private int viewType = 1001;
    
    /**
     * Shared by the divider setup, legend marks, bars and bottom line. Each user sets its own
     * color, and its stroke width or style where that matters.
     */
    private Paint barPaint = new Paint();
    /**
     * 绘制文字用的画笔
     */
    private TextPaint textPaint = new TextPaint();
    /**
     * Only this constructor sets viewType. Field initializers have already run, so
     * blockNameTextSize holds its scaled size here. When JarEnv.sScreenWidth is under 1000 that
     * size is reduced by 4 px.
     */
    public BlockFundItemView(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        if (JarEnv.sScreenWidth < 1000) {
            blockNameTextSize=blockNameTextSize-4;
        }
    }

    /**
     * Same narrow-screen reduction. viewType stays 1001, which drawLegend treats as the industry
     * label.
     */
    public BlockFundItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (JarEnv.sScreenWidth < 1000) {
            blockNameTextSize=blockNameTextSize-4;
        }
	}

	/**
	 * Used when the view is inflated from layout XML. The same reduction applies, and viewType
	 * also stays 1001.
	 */
	public BlockFundItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (JarEnv.sScreenWidth < 1000) {
            blockNameTextSize=blockNameTextSize-4;
        }
	}

	/**
     * 设置左右两侧的板块数据
     * @param leftBlocksChange 左侧三个板块
     * @param rightBlocksChange 右侧三个板块
     */
    public void setSections(CNewStockData.CBlocksSection leftBlocksChange,
            CNewStockData.CBlocksSection rightBlocksChange) {
        // Only references are stored. The blocks are read during the next draw, not here.
        this.leftSection = leftBlocksChange;
        this.rightSection = rightBlocksChange;
        // Only schedules a redraw; all bar geometry is computed inside onDraw.
        invalidate();
    }

    /**
     * 刷新控件色值
     */
    public void refreshColors() {
        // Only the cached fields are refreshed here, because bar and value colors are looked up
        // anew in each computeBarItems. Nothing here calls invalidate, so the new colors show on
        // the next draw.
        dividerLineColor = SkinResourcesUtils.getColor(R.color.block_fragment_fund_view_divider_line_color);
        labelColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
        outcomeLineColor = SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color);
        incomeLineColor = SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color);
        blockNameColor = DesignSpecificationColorUtil.getColor(TPColor.MidGray);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Set on every draw because the same paint objects are reused across frames and steps.
        barPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        
        // The measured size is passed down to every step, and all positions are derived from it.
        int width = getMeasuredWidth(); // 控件的宽度
        int height = getMeasuredHeight(); // 控件的高度

        // Must run first: it sets textBaselineY, which drawLegend reads.
        prepareDividerPaint(canvas, barPaint, width, height);

        // draw text: 行业主力净流入(亿), 净流出 净流入
        drawLegend(canvas, textPaint, barPaint, width);

        // draw bars
        drawBars(canvas, barPaint, width, height);

        // draw block names
        drawBlockNames(canvas, textPaint, height);

        // draw block fund value
        drawFundValues(canvas, textPaint);
        
        // draw line under blocks
        drawBottomDividerLine(canvas, barPaint);
    }
    /**
     * 计算顶部标签基线并准备分割线画笔
     */
    private void prepareDividerPaint(Canvas canvas, Paint barPaint, int width, int height) {
        // The baseline is 15% of the height minus 15 px; a 200 px tall view puts it at 15.
        textBaselineY = 0.15f * height - 15;
        barPaint.setColor(dividerLineColor);
        barPaint.setStrokeWidth(2);
    }
    /**
     * 画最上面的标签,及每个标签前面的色标等
     */
    private void drawLegend(Canvas canvas, TextPaint textPaint, Paint barPaint, int width) {
    	// The left label starts at the left edge. The right side is laid out from right to left:
    	// the "净流出" text, its color mark, the "净流入" text, then its mark.
    	textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(labelColor);
        textPaint.setTextSize(leftLabelTextSize);
        // Stroke width 4 gives the legend marks their thickness; drawBottomDividerLine sets it
        // back to 2 later.
        barPaint.setStrokeWidth(4);
        
    	String leftString ="行业主力净流入(亿)";
    	// 1002 and 1003 select the concept and region labels. Any other value, including the
    	// default 1001, keeps the industry label.
    	if(viewType==1002)
    		leftString = "概念主力净流入(亿)";
    	else if(viewType==1003)
    		leftString = "地域主力净流入(亿)";
        canvas.drawText(leftString, JarEnv.dip2pix(10), textBaselineY, textPaint);

        textPaint.setTextSize(rightLabelTextSize);
        Rect rightRect = new Rect();
        // The bounds height of "净流出" is used to center both legend marks vertically on the text.
        textPaint.getTextBounds("净流出", 0, 3, rightRect);
        float rightLabelRightEndPosition = width - JarEnv.dip2pix(10);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("净流出", rightLabelRightEndPosition, textBaselineY, textPaint);

        float singleLineWidth = 40;
        float gapWidth = 10;
        float rightGap = 50;
        // The right end of the outflow mark sits 10 px left of the right-aligned "净流出" text.
        float rightBoundaryLineEndPos = rightLabelRightEndPosition - textPaint.measureText("净流出") - gapWidth;
        barPaint.setStyle(Paint.Style.FILL);

        barPaint.setColor(outcomeLineColor);
        float barCenterHeight = rightRect.height() / 2f;
        // The mark is 40 px long and drawn at the text's vertical middle, half its bounds height
        // above the baseline, lowered by 4 px.
        canvas.drawLine(rightBoundaryLineEndPos - singleLineWidth, textBaselineY - barCenterHeight + 4,
        		rightBoundaryLineEndPos, textBaselineY - barCenterHeight + 4, barPaint);

        // Moving left by 90 px (the 40 px mark plus a 50 px gap) puts the right edge of "净流入" 50
        // px left of the outflow mark. Alignment is still RIGHT.
        float leftGap = rightGap + singleLineWidth;
        rightBoundaryLineEndPos -= leftGap;
        canvas.drawText("净流入", rightBoundaryLineEndPos, textBaselineY, textPaint);

        // The inflow mark ends 10 px left of "净流入", matching the spacing of the outflow mark.
        rightBoundaryLineEndPos -= textPaint.measureText("净流入") + gapWidth;
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(incomeLineColor);
        canvas.drawLine(rightBoundaryLineEndPos - singleLineWidth, textBaselineY - barCenterHeight + 4,
        		rightBoundaryLineEndPos, textBaselineY - barCenterHeight + 4, barPaint);
    }
    
    /**
     * 画VIew的中间部分,一共六块
     */
    private void drawBars(Canvas canvas, Paint barPaint, int width, int height) {
        // Clearing barItems on bad input makes drawBottomDividerLine, which reads only the list,
        // draw nothing rather than lines from the previous data.
        if (leftSection == null || rightSection == null ||
                leftSection.blocks == null || rightSection.blocks == null ||
                leftSection.blocks.size() != 3 || rightSection.blocks.size() != 3) {
            barItems.clear();
            return;
        }
        
        // 计算barItems
        barItems = computeBarItems(width, height);

        // 画出barItems
        barPaint.setStyle(Paint.Style.FILL);
        // Each bar is a filled rectangle drawn from its stored corners in the color chosen by
        // getBarColor.
        for (int i = 0; i < barItems.size(); i++) {
            PointF upperLeftPoint;
            PointF lowerRightPoint;

            BarItemInfoBean curBarItem = barItems.get(i);
            upperLeftPoint = curBarItem.getUpperLeftPoint();
            lowerRightPoint = curBarItem.getLowerRightPoint();
            barPaint.setColor(curBarItem.getBarColor());
            canvas.drawRect(upperLeftPoint.x, upperLeftPoint.y, lowerRightPoint.x, lowerRightPoint.y, barPaint);
        }
    }

    /**
     * 计算中间的六块矩形的位置
     */
    private List<BarItemInfoBean> computeBarItems(int width, int height) {
        // Bars stand between 30% and 90% of the height. boundaryLineHeight is the 30% Y that a
        // full bar reaches, and boundaryLineWidth is the 90% Y where every bar's bottom sits. A
        // 200 px tall view gives 60 and 180.
        float boundaryLineHeight = 0.3f * height;
        // 所有的矩形均落在从30%到90%高度之间的60%份额里面
        float boundaryLineWidth = height * (0.3f + 0.6f);
        // 每个矩形之间的间距
        barSpacing = (width - totalMarginWidth - (6 + 0.75f) * singleBarWidth) / 4;

        // 左侧第一个矩形的左端点
        float firstRectRightEndPos = width / 2f - 2 * (barSpacing + singleBarWidth) - singleBarWidth * 1.375f;

        // compute all of the bar items
        // 表示中间6个矩形部分的数据bean
        List<BarItemInfoBean> barItems = new ArrayList<BarItemInfoBean>();
        // Every bar is scaled against the largest absolute value over both groups, so the biggest
        // flow, in or out, reaches the top limit.
        double maxFundNetInflow = calculateMaxNumber(leftSection, rightSection);
        // barSpacing is the width left after totalMarginWidth and 6.75 bar widths, split into four
        // gaps, two inside each group; the remaining 0.75 bar width separates the groups. Example:
        // width 1080, margin 100 and bar 100 give spacing 76.25 and a first left edge of 540 −
        // 352.5 − 137.5 = 50. The left bars start at 50, 226.25 and 402.5, and the right bars at
        // 577.5, 753.75 and 930, ending at 1030 with 50 px on each side.
        for (int i = 0; i < 6; i++) {
            BarItemInfoBean barItem = new BarItemInfoBean();
            PointF upperLeftPoint, lowerRightPoint;

            float gainIndexWithOrder;
            CNewStockData.CBlockStockData block;

            float specialGap = .0f;
            if (i < 3) { // 左侧3个矩形块
                gainIndexWithOrder = 0;
                block = leftSection.blocks.get(i);
            } else { // 右侧3个矩形块
                // For the right group, one barSpacing is swapped for 0.75 bar width, which forms
                // the gap between the groups. In the example above this adds −1.25.
                specialGap = singleBarWidth * 0.75f - barSpacing;
                gainIndexWithOrder = i - 3;
                // Right blocks are taken in reverse: i=3 reads block 2 and i=5 reads block 0, so
                // the first right block sits at the far right.
                block = rightSection.blocks.get(2 - (int) gainIndexWithOrder);
            }

            TNumber fundValue = block.mainForceNetIncome;
            String fundValueStr = "";
            // 净流入可正可负,正值前加+号
            if (isZeroNetInflow(block)) { // 值为0
                fundValueStr = "0.00";
            } else if (isNetInflow(block)) { // 净流入
                // Only inflows get an explicit "+" prefix; other values are passed to the
                // formatter as they are.
                fundValueStr = "+" + BlockFundUtil.formatTenThousands(fundValue.toString());
            } else
                fundValueStr = BlockFundUtil.formatTenThousands(fundValue.toString());

            barItem.setFundValueStr(fundValueStr);

            // Stays 0 if the read fails, which leads to the minimum bar height below.
            double curFundNetInflow = .0f;
            try {
                curFundNetInflow = Math.abs(fundValue.doubleValue);
            } catch (NumberFormatException nfe) {
                QLog.de("BlockFundItemView", "illegal fund number in BlockFragment: ");
            }

            // Ratio of this bar to the largest magnitude. A zero value, or a zero maximum (where
            // 0/0 gives NaN), is replaced by 0.05, so a short bar still shows.
            float ratio = (float) curFundNetInflow / (float) maxFundNetInflow;
            if (ratio == .0f || maxFundNetInflow == .0f)
                ratio = 0.05f;

            // 计算矩形块的位置
            float fx = firstRectRightEndPos + i * (barSpacing + singleBarWidth) + specialGap;

            float gap = (boundaryLineWidth - boundaryLineHeight);
            // Height 200 gives a band from 60 to 180, a gap of 120. A ratio of 0.5 puts the top at
            // 180 − 60 = 120, and a ratio of 1 reaches 60.
            float fy = boundaryLineWidth - ratio * gap;
            upperLeftPoint = new PointF(fx, fy);
            fx += singleBarWidth;
            lowerRightPoint = new PointF(fx, boundaryLineWidth);

            barItem.setUpperLeftPoint(upperLeftPoint);
            barItem.setLowerRightPoint(lowerRightPoint);
            barItem.setIndex(i);
            // Name, value color and bar color are all fixed here, so the drawing steps only read
            // the bean.
            barItem.setBlockName(BlockFundUtil.abbreviateName(block.blockName));
            barItem.setFundValueColor(getValueColor(block));
            barItem.setBarColor(getBarColor(i, block));

            barItems.add(barItem);
        }

        return barItems;
    }

    /**
     * 计算最大数字,注意返回值为double,其值正负无关,表示绝对值最大的值
     */
    private double calculateMaxNumber(CNewStockData.CBlocksSection leftSection, CNewStockData.CBlocksSection rightSection) {
        // Same three-and-three rule that drawBars checks before it calls computeBarItems.
        if (leftSection == null || rightSection == null ||
                leftSection.blocks == null || rightSection.blocks == null ||
                leftSection.blocks.size() != 3 || rightSection.blocks.size() != 3) {
            return 0;
        }

        // Starts below any absolute value, so the first readable block replaces it. The result is
        // the largest magnitude over both groups, with sign ignored.
        double maxFundNetInflow = Integer.MIN_VALUE;
        for (CNewStockData.CBlockStockData block : leftSection.blocks) {
            try {
                double absFundNetInflow = Math.abs(block.mainForceNetIncome.doubleValue);
                if (absFundNetInflow > maxFundNetInflow)
                    maxFundNetInflow = absFundNetInflow;
            } catch (NumberFormatException nfe) {
                QLog.de("BlockFundItemView", "illegal block fund in BlockFragment in method calculateMaxNumber!!!");
            }
        }

        for (CNewStockData.CBlockStockData block : rightSection.blocks) {
            try {
                double absFundNetInflow = Math.abs(block.mainForceNetIncome.doubleValue);
                if (absFundNetInflow > maxFundNetInflow)
                    maxFundNetInflow = absFundNetInflow;
            } catch (NumberFormatException nfe) {
                QLog.de("BlockFundItemView", "illegal block fund in BlockFragment in method calculateMaxNumber!!!");
            }
        }

        return maxFundNetInflow;
    }
    /**
     * 给定block放在第几个位置, 获取其对应的色块颜色 <br/>
     * 颜色随显示模式不同而不同
     */
    private int getBarColor(int index, CNewStockData.CBlockStockData fundValue){ 
        // A zero value uses one neutral color in every position and show mode.
        if (isZeroNetInflow(fundValue)) {
            return SkinResourcesUtils.getColor(R.color.block_fragment_fund_zero_line_color);
        }
        
        boolean netInflow = isNetInflow(fundValue);

        // In show mode 0, inflow bars take in_come colors 1–6 and outflow bars take out_come
        // colors 6–1 by position. The other mode swaps the two families. Index 0, for example,
        // gets in_come color1 for inflow in mode 0 and out_come color1 in the other mode.
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            switch (index) {
                case 0:
                    return netInflow ? SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color1) : SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color6);
                case 1:
                    return netInflow ? SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color2) : SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color5);
                case 2:
                    return netInflow ? SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color3) : SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color4);
                case 3:
                    return netInflow ? SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color4) : SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color3);
                case 4:
                    return netInflow ? SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color5) : SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color2);
                case 5:
                    return  netInflow ? SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color6) : SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color1);
                default:
                    break;
            }
            // Only an index outside 0–5 reaches this fallback.
            return SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color3);
        } else {
            switch (index) {
                case 0:
                	return netInflow ? SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color1) : SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color6);
                case 1:
                    return netInflow ? SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color2) : SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color5);
                case 2:
                    return  netInflow ? SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color3) : SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color4);
                case 3:
                    return  netInflow ? SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color4) : SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color3);
                case 4:
                	return netInflow ? SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color5) : SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color2);
                case 5:
                    return netInflow ? SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color6) : SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color1);
                default:
                    break;
            }
            return SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color3);
        }

    }
    
    /**
     * 画"板块名称"主方法
     */
    private void drawBlockNames(Canvas canvas, TextPaint textPaint, int height) {
        // Same guard as drawBars. By this point drawBars has already rebuilt or cleared barItems.
        if (leftSection == null || rightSection == null ||
                leftSection.blocks == null || rightSection.blocks == null ||
                leftSection.blocks.size() != 3 || rightSection.blocks.size() != 3)
            return;
        textPaint.setColor(blockNameColor);

        for (int i = 0; i < barItems.size(); i++) {
            BarItemInfoBean barItem = barItems.get(i);
            String blockName = barItem.getBlockName();
            PointF upperLeftPoint = barItem.getUpperLeftPoint();
            PointF lowerRightPoint = barItem.getLowerRightPoint();

            // Names are centered under each bar at 96% of the height, below the bottom line at
            // 90%.
            PointF centerPoint = new PointF((upperLeftPoint.x + lowerRightPoint.x)/2, 0.96f * height);

            // Set inside the loop because drawTextFitted may have shrunk the size for the previous
            // name.
            textPaint.setTextSize(blockNameTextSize);
            drawTextFitted(new String[]{blockName}, textPaint, canvas, centerPoint, Paint.Align.CENTER);
        }
    }
    
    /**
     * 绘制文字的辅助方法,文字超出允许宽度时逐步缩小字号
     * 以下方法可以画出多行的效果,但这里实质上是一行
     */
    private void drawTextFitted(String[] linesTextArray, TextPaint textPaint, Canvas canvas, PointF focusPoint, Paint.Align align) {
        // Font metrics are read before any shrinking, so vertical placement uses the size the
        // caller set.
        textPaint.setTextAlign(align);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontLineHeight, fontExtraHeight;
        fontLineHeight = -fontMetrics.top + fontMetrics.bottom;
        fontExtraHeight = -fontMetrics.ascent + fontMetrics.descent;

        float startY = focusPoint.y;
        int linesTextLength = linesTextArray.length;
        // For one line, the height is ascent plus descent. negDy shifts the baseline so the text
        // sits roughly centered on focusPoint.y.
        float textHeight = fontLineHeight * (linesTextLength - 1) + fontExtraHeight;
        float negDy = textHeight / 2f - fontMetrics.bottom;
 
        // The allowed width depends on barSpacing from the last computeBarItems, so it reflects
        // the current width only after drawBars has run.
        float allowedTextWidth = singleBarWidth + barSpacing * 0.8f;
 
        // Text that is too wide shrinks from the size the caller set, 1px per step, until the
        // first line fits or the size reaches 1px.
        float textSize = textPaint.getTextSize();
        // Only the first line is measured, and the reduced size stays on the shared paint after
        // this method returns.
        while (textSize > 1 && textPaint.measureText(linesTextArray[0]) > allowedTextWidth) {
            --textSize;
            textPaint.setTextSize(textSize);
        }
 
        for (int i = 0; i < linesTextLength; i++) {
            // The last line goes at startY + negDy, and each earlier line moves up by one line
            // height. With a one-element array, only that offset applies.
            float dy = -fontLineHeight * (linesTextLength - i - 1) + negDy;
            canvas.drawText(linesTextArray[i], focusPoint.x, startY + dy, textPaint);
        }
    }
    
    /**
     * 给定block, 获取其"净流入或净流出"值文字的颜色
     */
    private int getValueColor(CNewStockData.CBlockStockData fundValue) {
        // A zero value gets the same neutral color as in getBarColor.
        if (isZeroNetInflow(fundValue)) {
            return SkinResourcesUtils.getColor(R.color.block_fragment_fund_zero_line_color); 
        }

        // Mode 0 draws inflow with in_come color1 and outflow with the general out_come color; the
        // other mode swaps the two.
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            return isNetInflow(fundValue) ? SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color1) : SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color);

        } else {
            return isNetInflow(fundValue) ? SkinResourcesUtils.getColor(R.color.block_fragment_fund_out_come_line_color) : SkinResourcesUtils.getColor(R.color.block_fragment_fund_in_come_line_color1);

        }
    }
    
    /**
     * 即判断给定的对象中的"净流入"的值是否为0
     */
    private boolean isZeroNetInflow(CNewStockData.CBlockStockData fundValue) {
        // A missing block or missing value counts as zero, so it gets the neutral color and
        // "0.00".
        if (fundValue == null)
            return true;

        TNumber fundNetValueObj = fundValue.mainForceNetIncome;
        if (fundNetValueObj == null)
            return true;

        double fundNetValue = .0f;
        try {
            fundNetValue = fundNetValueObj.doubleValue;
        } catch (NumberFormatException nfe) {
            QLog.de("BlockFundItemView", "illegal fund number in BlockFragment in method isNegativeFundNetInflow");
        }
        // Exact comparison: any non-zero value, however small, is not zero.
        return (fundNetValue == .0f);
    }
    
    /**
     * 即判断给定的对象中的"净流入"的值是否非负,认为零是净流入
     */
    private boolean isNetInflow(CNewStockData.CBlockStockData fundValue) {
        // A missing block counts as outflow.
        if (fundValue == null)
            return false;

        TNumber fundNetValueObj = fundValue.mainForceNetIncome;
        double fundNetValue = .0f;
        try {
            fundNetValue = fundNetValueObj.doubleValue;
        } catch (NumberFormatException nfe) {
            QLog.de("BlockFundItemView", "illegal fund number in BlockFragment in method isNegativeFundNetInflow");
        }
        // Zero counts as inflow here, which is why callers test isZeroNetInflow first.
        return (fundNetValue >= .0f);
    }

    /**
     * 画"板块主力净流入值"主方法
     */
    private void drawFundValues(Canvas canvas, TextPaint textPaint) {
        if (leftSection == null || rightSection == null ||
        		leftSection.blocks == null || rightSection.blocks == null ||
        		leftSection.blocks.size() != 3 || rightSection.blocks.size() != 3)
            return;
        for (int i = 0; i < barItems.size(); i++) {
            BarItemInfoBean barItem = barItems.get(i);

            // The size is reset for each item because drawTextFitted may have shrunk it for the
            // previous value.
            textPaint.setTextSize(fundValueTextSize);
            textPaint.setColor(barItem.getFundValueColor());

            // setup data...
            String fundValueStr = barItem.getFundValueStr();
            PointF upperLeftPoint = barItem.getUpperLeftPoint();
            PointF lowerRightPoint = barItem.getLowerRightPoint();
            // Values are centered over each bar, 20 px above its top, so they move with the bar
            // height.
            PointF centerPoint = new PointF((upperLeftPoint.x + lowerRightPoint.x)/2, upperLeftPoint.y - 20);

            drawTextFitted(new String[]{ fundValueStr }, textPaint, canvas, centerPoint, Paint.Align.CENTER);
        }
    }
    
    /**
     * 画底部的-------(6块矩形落在这条线上)那条灰线
     */
    private void drawBottomDividerLine(Canvas canvas, Paint barPaint) {
    	// Needs all six bars; barItems is empty when drawBars rejected the data.
    	if(barItems == null || barItems.size() != 6)
    		return;
    	// Color and stroke are set again because drawLegend and drawBars left other values on the
    	// shared paint.
    	barPaint.setColor(dividerLineColor);
    	barPaint.setStrokeWidth(2);
    	try {
	    	// Draws one line under the left group, from 30 px left of bar 0 to 30 px right of bar
	    	// 2, at their shared bottom Y. The next line does the same for bars 3 to 5.
	    	canvas.drawLine(barItems.get(0).getUpperLeftPoint().x - 30, barItems.get(0).getLowerRightPoint().y, barItems.get(2).getLowerRightPoint().x + 30, barItems.get(0).getLowerRightPoint().y, barPaint);
	    	canvas.drawLine(barItems.get(3).getUpperLeftPoint().x - 30, barItems.get(3).getLowerRightPoint().y, barItems.get(5).getLowerRightPoint().x + 30, barItems.get(3).getLowerRightPoint().y, barPaint);
    	} catch (Exception e) {
    		QLog.de("BlockFundItemView", "drawBottomDividerLine cause exception!!!");
    	}
    }
    
    /**
     * 表示矩形的对应的类
     */
    private class BarItemInfoBean {
    	/**
    	 * 表示在这个矩形的左上角端点
    	 */
        private PointF upperLeftPoint;
        /**
    	 * 表示在这个矩形的右下角端点
    	 */
        private PointF lowerRightPoint;
        /**
    	 * 表示在这个矩形在中间6个板块中的编号
    	 */
        private int index;
        /**
    	 * 板块的简称,如"医疗器械Ⅱ"等等
    	 */
        private String blockName;
        /**
    	 * 表示这个矩形的颜色,会根据正负,和所在的位置变化
    	 */
        private int barColor;
        /**
    	 * 表示显示板块净流入数据的颜色,
    	 * 显示 +12.23 or +12.23亿 或0.00
    	 */
        private int fundValueColor;
        /**
    	 * 表示显示板块净流入数据的字符串
    	 */
        private String fundValueStr;

        /**
         * The corners are set once in computeBarItems and read by each later drawing step in the
         * same frame.
         */
        PointF getUpperLeftPoint() {
            return upperLeftPoint;
        }
        void setUpperLeftPoint(PointF upperLeftPoint) {
            this.upperLeftPoint = upperLeftPoint;
        }
        PointF getLowerRightPoint() {
            return lowerRightPoint;
        }
        void setLowerRightPoint(PointF lowerRightPoint) {
            this.lowerRightPoint = lowerRightPoint;
        }
        void setIndex(int index) {
            this.index = index;
        }

        int getBarColor() {
            return barColor;
        }

        void setBarColor(int barColor) {
            this.barColor = barColor;
        }

        String getBlockName() {
            return blockName;
        }

        void setBlockName(String blockName) {
            this.blockName = blockName;
        }

        int getFundValueColor() {
            return fundValueColor;
        }
        void setFundValueColor(int fundValueColor) {
            this.fundValueColor = fundValueColor;
        }
        String getFundValueStr() {
            return fundValueStr;
        }

        void setFundValueStr(String fundValueStr) {
            this.fundValueStr = fundValueStr;
        }

        /**
         * Debug text; the field labels use m-prefixed names.
         */
        @Override
        public String toString() {
            return "BarItemInfoBean{" +
                    "mUpperLeftPoint=" + upperLeftPoint +
                    ", mLowerRightPoint=" + lowerRightPoint +
                    ", mIndex=" + index +
                    ", mBarColor=" + barColor +
                    ", mFundValueColor=" + fundValueColor +
                    ", mFundValueStr='" + fundValueStr + '\'' +
                    ", mShowBlockName='" + blockName + '\'' +
                    '}';
        }
    }
}
