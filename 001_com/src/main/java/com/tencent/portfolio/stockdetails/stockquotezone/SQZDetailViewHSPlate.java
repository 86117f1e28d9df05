/*
 * Renders a market-quote detail panel by inflating a fixed layout and binding sixteen title views,
 * sixteen value views, an up/flat/down count strip and a collapsible area, then filling them from
 * the latest StockRealtimeData. setData keeps the data and calls refreshValues only once a column
 * width is known. onSizeChanged sets that width to a seventh of the view's width and repaints when
 * it changes, while onMeasure caches each value view's measured width. refreshValues fits each
 * text into its cached width, falling back to the column width while the cached one is zero or
 * less. The collapsible area starts open or closed from the shared-preference flag
 * QuoteViewIsVisible and is switched afterwards through setExpandAreaVisible.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.AntiRelativeSizeSpan;
import com.tencent.portfolio.widget.UpDownFlatView;

import java.util.ArrayList;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

// 行情区块：沪深板块的详情视图
public class SQZDetailViewHSPlate extends LinearLayout {

//   基础数据区 {
    private StockRealtimeData stockData;  //--最近设置的行情数据
    /**
     * Both constructors set this before inflating, since the inflate call reads this field.
     */
    private Context context = null;
    private LayoutInflater inflater = null;


    private int columnWidth; // 根据控件宽度计算出来的列宽
    /**
     * Each of these widths holds the measured width of one value view, cached in onMeasure. Zero
     * or less means no measure has happened yet, and refreshValues then uses columnWidth instead.
     * turnoverWidth belongs to amountRateValue.
     */
    private int openValueWidth;//  今开
    private int prevCloseWidth;//  昨收
    private int changeRateWidth;//   换手率
    private int turnoverWidth;//  量比
    private int averagePriceWidth;//  5日
    private int swingWidth;//  振幅
    private int highWidth;  //  最高
    private int lowWidth;//  最低

    /**
     * The four AutofitTextView widths, dealCount through totalCap, are cached like the rest, while
     * refreshValues sets those views with plain setText.
     */
    private int marketRateWidth;//  市盈TTM
    private int jingRateWidth;//  市净率
    private int dynamicPeWidth;//  20日
    private int dealCountWidth;//  成交量
    private int dealAmountWidth;//   成交额
    private int floatCapWidth;//  流通市值
    private int totalCapWidth;//   总市值
    private int weiChaWidth;//  年初至今

//   基础数据区 }

//  标题行
    private TextView openTitle;//  今开
    /**
     * fillTitles adds these to titleViews in a fixed order, and each one gets the LABELS entry at
     * the same index.
     */
    private TextView prevCloseTitle;//  昨收
    private TextView turnoverTitle;// 换手率
    private TextView fiveDayTitle;//    5日
    private TextView swingTitle;// 振幅
    private TextView highTitle;    //最高

    private TextView lowTitle;//最低
    private TextView peTitle;// 市盈TTM
    private TextView pbTitle;//  市净率
    private TextView twentyDayTitle;//    20日
    private TextView dealCountTitle;//  成交量
    private TextView dealAmountTitle;//  成交额
    private TextView floatCapTitle;// 流通市值
    private TextView totalCapTitle;// 总市值
    private TextView ytdTitle;//    年初至今
    private TextView volumeRatioTitle;//             量比

//   标题行 }

//  值
    private TextView openValue;//   今开
    /**
     * Only refreshValues writes these. Their layout ids use the same suffixes as the title
     * lookups: 0 to 5, 10 to 14 and 20 to 24.
     */
    private TextView prevCloseValue;//  昨收
    private TextView changeRateValue;//  换手率
    private TextView amountRateValue;//  量比
    private TextView averagePriceValue;//  5日
    private TextView swingValue;//   振幅
    private TextView highValue;//  最高
    private TextView lowValue;// 最低

    private TextView marketRateValue;//  市盈TTM
    private TextView jingRateValue;//  市净率
    private TextView dynamicPeValue;//    20日
    /**
     * These four values get their text through plain setText with no width passed, unlike the
     * TextView values above.
     */
    private AutofitTextView dealCountView;//  成交量
    private AutofitTextView dealAmountView;//  成交额
    private AutofitTextView floatCapView;//         流通市值
    private AutofitTextView totalCapView;//   总市值

    private TextView weiChaValue;//   年初至今


    private View ptZdpContainer;          // 以下是涨跌平家数控件
    /**
     * updateUpDownCounts gives it the three counts as one array, in up, flat, down order.
     */
    private UpDownFlatView upDownView;
    private TextView upCountView;
    private TextView midCountView;
    private TextView downCountView;

    /**
     * Position i must line up with LABELS[i]. fillTitles only appends to this list, so a second
     * call would double its size and index past the end of LABELS.
     */
    private ArrayList<TextView> titleViews = new ArrayList<TextView>();

    /**
     * Sixteen entries, one per title view in fillTitles order. Index 8 must stay the 市盈TTM text,
     * because fillTitles styles its characters 2 to 4 by position.
     */
    private static final String[] LABELS = {//  各标题栏的文字
            "今　开",
            "昨　收",
            "换手率",

            "量　比",
            "5  　日",
            "振　幅",
            "最　高",
            "最　低",

            "市盈TTM",
            "市净率",
            "20　日",
            "成交量",

            "成交额",
            "流通市值",
            "总市值",
            "年初至今"
    };

// 可折叠区域的控件

    private ImageView expandArrow;
    /**
     * bindViews sets its child view before the first expand or collapse call. Only the two
     * setEnableGoneArea methods change its visibility and expand status.
     */
    private ExpandableLayout expandLayout;

    /**
     * Sets vertical orientation, then inflates the layout with this view as root so the children
     * are attached here, then binds them. bindViews looks up the inflated ids, so the inflate must
     * come first.
     */
    public SQZDetailViewHSPlate(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_pt_hs, this);//加载布局
        this.bindViews();

    }

    /**
     * Same sequence as the one-argument constructor, used when the view is created from XML with
     * attributes.
     */
    public SQZDetailViewHSPlate(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_pt_hs, this);
        this.bindViews();
    }

// 尺寸变化时按新宽度重新计算列宽（每行7列）

@Override
protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // A row holds seven columns. For example, a width of 1080 gives 154, and integer division
    // drops the remainder.
    int tempColumnWidth =  w / 7;

    // Repaints only when the width actually changes, and only if data has arrived. Otherwise
    // setData paints once the width is known.
    if (this.columnWidth != tempColumnWidth) {
        this.columnWidth = tempColumnWidth;
        if (this.stockData != null) {
            this.refreshValues(); //列宽变化后按新列宽刷新数值
        }
    }
}

/**
 * Runs once from each constructor. Title and value lookups come before fillTitles and before the
 * expand helpers, which read these fields.
 */
private void bindViews() {
// 查找 各个 标签值 控件  bindings {
    this.openTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_0);
    this.prevCloseTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_1);
    this.turnoverTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_2);
    this.volumeRatioTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_3);
    this.fiveDayTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_4);
    this.swingTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_5);
    this.highTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_10);
    this.lowTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_11);
    this.peTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_12);
    this.pbTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_13);
    this.twentyDayTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_14);
    this.dealCountTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_20);
    this.dealAmountTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_21);
    this.floatCapTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_22);
    this.totalCapTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_23);
    this.ytdTitle = (TextView) findViewById(R.id.sqz_detail_zs_hs_title_24);

    this.openValue = (TextView) findViewById(R.id.sqz_detail_zs_hs_value_0);
    this.prevCloseValue = (TextView) findViewById(R.id.sqz_detail_zs_hs_value_1);
    this.changeRateValue = (TextView) findViewById(R.id.sqz_detail_zs_hs_value_2);
    this.amountRateValue = (TextView) findViewById(R.id.sqz_detail_zs_hs_value_3);
    this.averagePriceValue = (TextView) findViewById(R.id.sqz_detail_zs_hs_value_4);

    this.swingValue = (TextView) findViewById(R.id.sqz_detail_zs_hs_value_5);
    this.highValue = (TextView) findViewById(R.id.sqz_detail_zs_hs_value_10);
    this.lowValue = (TextView) findViewById(R.id.sqz_detail_zs_hs_value_11);
    this.marketRateValue = (TextView) findViewById(R.id.sqz_detail_zs_hs_value_12);
    this.jingRateValue = (TextView) findViewById(R.id.sqz_detail_zs_hs_value_13);

    this.dynamicPeValue = (TextView) findViewById(R.id.sqz_detail_zs_hs_value_14);
    // These four are cast to AutofitTextView, so the layout must declare them with that type or
    // construction fails on the cast.
    this.dealCountView = (AutofitTextView) findViewById(R.id.sqz_detail_zs_hs_value_20);
    this.dealAmountView = (AutofitTextView) findViewById(R.id.sqz_detail_zs_hs_value_21);
    this.floatCapView = (AutofitTextView) findViewById(R.id.sqz_detail_zs_hs_value_22);
    this.totalCapView = (AutofitTextView) findViewById(R.id.sqz_detail_zs_hs_value_23);
    this.weiChaValue = (TextView) findViewById(R.id.sqz_detail_zs_hs_value_24);
//    } 查找 各个 标签值 控件  bindings

//////涨跌平家数

    this.ptZdpContainer = findViewById(R.id.hs_pt_zdp_view_container);

    this.upDownView = (UpDownFlatView) findViewById(R.id.hs_market_zdp_view);

    this.upCountView = (TextView) findViewById(R.id.hs_market_up_count);

    this.midCountView = (TextView) findViewById(R.id.hs_market_mid_count);

    this.downCountView = (TextView) findViewById(R.id.hs_market_down_count);

//////

    this.expandLayout = (ExpandableLayout) findViewById(R.id.sqz_detail_pt_enable_expandable_main_layout);     //  可折叠 布局
    LinearLayout childView = (LinearLayout) findViewById(R.id.sqz_detail_pt_main_expand_linear_layout); //   可折叠区域的子布局
    // The expandable layout is handed its child before the initial state below is applied.
    this.expandLayout.setChildView(childView);
    this.expandArrow = (ImageView) findViewById(R.id.sqz_detail_zs_pt_enable_gone_area_arrow);  //   展开/收起箭头

    // The flag defaults to false, so with no stored preference the area starts collapsed. The true
    // argument applies the state directly, without animation.
    if (PConfiguration.sSharedPreferences.getBoolean("QuoteViewIsVisible", false)) {
        setEnableGoneAreaVisibe(true);
    } else {
        setEnableGoneAreaGone(true);
    }

    // Called last, so every title field is already bound when it is added to titleViews.
    this.fillTitles();
}

/**
 * Collects the sixteen title views in LABELS order and writes each label. The list is only
 * appended to, so this must run exactly once.
 */
private void fillTitles() {
    if (this.titleViews != null ) {
        this.titleViews.add(this.openTitle);
        this.titleViews.add(this.prevCloseTitle);
        this.titleViews.add(this.turnoverTitle);
        this.titleViews.add(this.volumeRatioTitle);

        this.titleViews.add(this.fiveDayTitle);
        this.titleViews.add(this.swingTitle);
        this.titleViews.add(this.highTitle);
        this.titleViews.add(this.lowTitle);
        this.titleViews.add(this.peTitle);

        this.titleViews.add(this.pbTitle);
        this.titleViews.add(this.twentyDayTitle);
        this.titleViews.add(this.dealCountTitle);
        this.titleViews.add(this.dealAmountTitle);
        this.titleViews.add(this.floatCapTitle);

        this.titleViews.add(this.totalCapTitle);
        this.titleViews.add(this.ytdTitle);

        int size = this.titleViews.size();
        for (int i = 0; i < size; ++i) {
            if (8 != i) {// --8是市盈率
                this.titleViews.get(i).setText(LABELS[i]);
            } else {
                // The span indices are fixed positions in LABELS[8], so changing that label's text
                // means moving them too. The other fifteen titles get plain text.
                SpannableString marketRateString = new SpannableString(LABELS[i]);
                //对第三个到第五个字符（TTM）调整字号
                marketRateString.setSpan(new AntiRelativeSizeSpan(0.5f), 2, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                this.titleViews.get(i).setText(marketRateString);
            }
        }
    }
}

// 设置行情数据，列宽已知时立即刷新显示
public void setData(StockRealtimeData cqStockData) {
    // A null argument is ignored, so the previous data stays on screen and is still the data used
    // on later size changes.
    if (cqStockData == null) {
        return;
    }
    this.stockData = cqStockData;

    // columnWidth is zero until onSizeChanged or onMeasure has seen a width. In that case the data
    // is only stored, and onSizeChanged paints it later.
    if (this.columnWidth != 0) {
        this.refreshValues();
    }
}

/**
 * Writes every value from stockData.realtimeLongHS. Each fitting helper gets the view's cached
 * measured width when positive, otherwise columnWidth, and the same trailing 13. Returns early,
 * touching no view, when stockData or realtimeLongHS is null.
 */
private void refreshValues() {

    if (this.stockData == null)
        return;
// 沪深控件们设数据 开始{-----------------------
    RealtimeLongHS hs = this.stockData.realtimeLongHS;
    if (hs == null)
        return;

    // When realtimeZSHS is null the up/flat/down count area is hidden; the other value fields are
    // still refreshed.
    if (hs.realtimeZSHS == null)
        this.ptZdpContainer.setVisibility(View.GONE);

    // Example of the width fallback: before the first measure openValueWidth is 0, so on a
    // 1080-wide panel the text is fitted into 154.
    StockQuoteZoneTextUtil.setNumberTextDefault(this.openValue, (this.openValueWidth <= 0) ? this.columnWidth : this.openValueWidth, this.stockData.realtimeLongHS.cqToday, 13);

    StockQuoteZoneTextUtil.setNumberTextDefault(this.prevCloseValue, (this.prevCloseWidth <= 0) ? this.columnWidth : this.prevCloseWidth, this.stockData.realtimeLongHS.cqYesterday, 13);

    // The percent sign is appended by string concatenation, so the text follows the field's own
    // string form.
    TextViewUtil.setAndShrinkTextSize(this.changeRateValue, (this.changeRateWidth <= 0) ? this.columnWidth : this.changeRateWidth, this.stockData.realtimeLongHS.changedRate + "%", 13);

    // amountRateValue, in the 量比 column, is sized with turnoverWidth, the width onMeasure cached
    // from this same view.
    TextViewUtil.setAndShrinkTextSize(this.amountRateValue, (this.turnoverWidth <= 0) ? this.columnWidth : this.turnoverWidth, String.valueOf(hs.amountRate), 13);

    // Formatted only when isNormal. For example, 3.456 becomes "3.46%" in the default locale;
    // otherwise "--" is shown.
    String averagePriceString = "--";
    if (hs.averagePrice.isNormal) {
        averagePriceString = String.format(Locale.getDefault(), "%.2f%%", hs.averagePrice.doubleValue);
    }
    TextViewUtil.setAndShrinkTextSize(this.averagePriceValue, (this.averagePriceWidth <= 0) ? this.columnWidth : this.averagePriceWidth, averagePriceString, 13);

    TextViewUtil.setAndShrinkTextSize(this.swingValue, (this.swingWidth <= 0) ? this.columnWidth : this.swingWidth, this.stockData.realtimeLongHS.swingDay + "%", 13);

    StockQuoteZoneTextUtil.setNumberTextDefault(this.highValue, (this.highWidth <= 0) ? this.columnWidth : this.highWidth, hs.highestPrice, 13);

    StockQuoteZoneTextUtil.setNumberTextDefault(this.lowValue, (this.lowWidth <= 0) ? this.columnWidth : this.lowWidth, hs.lowestPriceDay, 13);

    // The two checks split three cases: within 1e-6 of zero shows "--", any lower value shows 亏损,
    // and positive values are fitted. For example, -12.5 gives 亏损 and 0.0 gives "--". When
    // marketRate is null the view keeps its previous text.
    if (hs.marketRate != null) {
        if (Math.abs(hs.marketRate.doubleValue) < 1e-6)
        {
            this.marketRateValue.setText("--");
        }
        else if (hs.marketRate.doubleValue < 1e-6) {
            this.marketRateValue.setText("亏损");
        }
        else {
            TextViewUtil.setAndShrinkTextSize(this.marketRateValue, (this.marketRateWidth <= 0) ? this.columnWidth : this.marketRateWidth, String.valueOf(hs.marketRate), 13);
        }
    }
    // Same three-way split as marketRate, but with a tighter threshold of 1e-8.
    if (Math.abs(this.stockData.realtimeLongHS.jingRate.doubleValue) < 1e-8) {
        this.jingRateValue.setText("--");
    }
    else if (this.stockData.realtimeLongHS.jingRate.doubleValue < 1e-8) {
        this.jingRateValue.setText("亏损");
    }
    else {
        TextViewUtil.setAndShrinkTextSize(this.jingRateValue, (this.jingRateWidth <= 0) ? this.columnWidth : this.jingRateWidth, String.valueOf(this.stockData.realtimeLongHS.jingRate), 13);
    }

    // Same isNormal-guarded "%.2f%%" format as averagePrice, shown in the 20日 column.
    String peString = "--";
    if (hs.dynamicPE.isNormal) {
        peString = String.format(Locale.getDefault(), "%.2f%%", hs.dynamicPE.doubleValue);
    }
    TextViewUtil.setAndShrinkTextSize(this.dynamicPeValue, (this.dynamicPeWidth <= 0) ? this.columnWidth : this.dynamicPeWidth, peString, 13);

    // bargainCount goes through formatCjlNumber as a string, and the 手 suffix is appended here.
    String dealCount = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(hs.bargainCount));
    this.dealCountView.setText(dealCount + "手");

    // bargainMoney is reparsed with TPDouble and multiplied by 10000 before formatting. For
    // example, 1.5 becomes "15000.0", while products of 10^7 or more reach formatCjlNumber in
    // Double's scientific form, such as "1.5E7".
    String formatDeal = String.valueOf(Double.valueOf(TPDouble.parseDouble(String.valueOf(this.stockData.realtimeLongHS.bargainMoney)) * 10000));
    this.dealAmountView.setText(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(formatDeal));
    
    // Market caps are scaled by 10^8 before formatYiAmount. Any value of 0.1 or more yields at
    // least 10^7, so the string passed on is in E notation; for example, 2.5 gives "2.5E8". A null
    // or abnormal value shows "--".
    if (hs.circulatMC != null && hs.circulatMC.isNormal) {
        String floatCap = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(hs.circulatMC.doubleValue * 100000000));
        this.floatCapView.setText(floatCap);
    }
    else
    {
        this.floatCapView.setText("--");
    }

    if (this.stockData.realtimeLongHS.totalMC != null && this.stockData.realtimeLongHS.totalMC.isNormal) {
        String totalCap = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(this.stockData.realtimeLongHS.totalMC.doubleValue * 100000000));
        this.totalCapView.setText(totalCap);
    }
    else
    {
        this.totalCapView.setText("--");
    }

    // Same "%.2f%%" pattern for weiCha, shown in the 年初至今 column.
    String weiChaString = "--";
    if (hs.weiCha.isNormal) {
        weiChaString = String.format(Locale.getDefault(), "%.2f%%", hs.weiCha.doubleValue);
    }
    TextViewUtil.setAndShrinkTextSize(this.weiChaValue, (this.weiChaWidth <= 0) ? this.columnWidth : this.weiChaWidth, weiChaString, 13);
//----------}沪深控件们设数据


// 涨跌平股票数量 设数据{--------------------------------------

    if (this.stockData.realtimeLongHS.realtimeZSHS != null) {
        // Runs only when realtimeZSHS exists. The earlier GONE for the null case is not reversed
        // elsewhere, so the strip comes back only after a later refresh that parses successfully.
        try {
            // The counts are parsed from the toString of each field; any parse failure or null
            // field hides the up/flat/down count area.
            int[] upDownCount = new int[]{
                    Integer.parseInt(this.stockData.realtimeLongHS.realtimeZSHS.ticketNumberU.toString()),
                    Integer.parseInt(this.stockData.realtimeLongHS.realtimeZSHS.ticketNumberC.toString()),
                    Integer.parseInt(this.stockData.realtimeLongHS.realtimeZSHS.ticketNumberD.toString()),
            };
            // The counts are passed in up, flat, down order, and the container is made visible
            // only after the update succeeds.
            this.updateUpDownCounts(upDownCount[0], upDownCount[1], upDownCount[2]);
            this.ptZdpContainer.setVisibility(View.VISIBLE);
        }
        catch (Exception e) {
            this.ptZdpContainer.setVisibility(View.GONE);
        }
    }
//----------}涨跌平股票数量 设数据
}

// 切换可折叠区域的展开/收起状态
public void setExpandAreaVisible(boolean visible, boolean isAtInit) {
    // Public toggle. isAtInit true applies the state immediately; false animates it.
    if (visible) {
        setEnableGoneAreaVisibe(isAtInit);
    } else {
        setEnableGoneAreaGone(isAtInit);
    }
}

// 展开可折叠区域；isAtInit 时直接显示，否则在不处于动画中时以动画展开
private void setEnableGoneAreaVisibe(boolean isAtInit) {    //---展开面板
    if (this.expandLayout != null) {
        if (isAtInit) {
            this.expandLayout.setVisibility(View.VISIBLE);
            this.expandLayout.setExpandStatus(true);
        }
        else if (!this.expandLayout.isAnimating()) {
            // prepareExpand runs before the layout is made visible and before the animation
            // starts. A request that arrives mid-animation is dropped, yet the arrow below is
            // still switched.
            this.expandLayout.prepareExpand();
            if (this.expandLayout.getVisibility() == View.GONE) {
                this.expandLayout.setVisibility(View.VISIBLE);
            }
            this.expandLayout.startExpandAnimation();
        }
    }
    // While expanded the arrow shows the collapse drawable, and setEnableGoneAreaGone sets the
    // expand drawable, so the icon follows the requested state.
    if (this.expandArrow != null) {
        this.expandArrow.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
    }
}

// 收起可折叠区域；isAtInit 时直接隐藏，否则在不处于动画中时以动画收起
private void setEnableGoneAreaGone(boolean isAtInit) {    //----收起面板
    if (this.expandLayout != null) {
        if (isAtInit) {
            this.expandLayout.setVisibility(View.GONE);
            this.expandLayout.setExpandStatus(false);
        }
        else if (!this.expandLayout.isAnimating()) {
            // Unlike expanding, collapsing starts its animation with no prepare or visibility step
            // first.
            this.expandLayout.startCollapseAnimation();
        }
    }
    if (this.expandArrow != null) {
        this.expandArrow.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
    }
}

//更新涨跌平家数及其比例条
private void updateUpDownCounts(int upCount, int midCount, int downCount) {
    // Example: (1200, 50, 3000) shows 涨1200家, 平50家 and 跌3000家 in the rise, no-change and fall
    // colors, and the same array goes to the ratio bar.
    int[] upDownCounts = new int[]{upCount, midCount, downCount};
    this.upCountView.setText("涨" + upDownCounts[0] + "家");
    this.midCountView.setText("平" + upDownCounts[1] + "家");
    this.downCountView.setText("跌" + upDownCounts[2] + "家");

    this.upCountView.setTextColor(ColorFontStyle.getRiseColor());
    this.midCountView.setTextColor(ColorFontStyle.getNoChangeColor());
    this.downCountView.setTextColor(ColorFontStyle.getFallColor());

    this.upDownView.setUpDownCount(upDownCounts);
}

/**
 * Runs the normal measure, then caches each value view's measured width for refreshValues. An
 * exception from super.onMeasure is printed, and the caching still proceeds.
 */
@Override
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    try {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } catch (Exception e) {
        e.printStackTrace();
    }
    // getMeasuredWidth returns the size from this measure pass, so these cached widths follow a
    // size change and stay 0 until the first measure.
    if (openValue != null)
        this.openValueWidth = this.openValue.getMeasuredWidth();
    if (prevCloseValue != null)
        this.prevCloseWidth = this.prevCloseValue.getMeasuredWidth();
    if (changeRateValue != null)
        this.changeRateWidth = this.changeRateValue.getMeasuredWidth();
    if (amountRateValue != null)
        this.turnoverWidth = this.amountRateValue.getMeasuredWidth();
    if (averagePriceValue != null)
        this.averagePriceWidth = this.averagePriceValue.getMeasuredWidth();
    if (swingValue != null)
        this.swingWidth = this.swingValue.getMeasuredWidth();
    if (highValue != null)
        this.highWidth = this.highValue.getMeasuredWidth();
    if (lowValue != null)
        this.lowWidth = this.lowValue.getMeasuredWidth();
    if (marketRateValue != null)
        this.marketRateWidth = this.marketRateValue.getMeasuredWidth();
    if (jingRateValue != null)
        this.jingRateWidth = this.jingRateValue.getMeasuredWidth();
    if (dynamicPeValue != null)
        this.dynamicPeWidth = this.dynamicPeValue.getMeasuredWidth();
    if (dealCountView != null)
        this.dealCountWidth = this.dealCountView.getMeasuredWidth();
    if (dealAmountView != null)
        this.dealAmountWidth = this.dealAmountView.getMeasuredWidth();
    if (floatCapView != null)
        this.floatCapWidth = this.floatCapView.getMeasuredWidth();
    if (totalCapView != null)
        this.totalCapWidth = this.totalCapView.getMeasuredWidth();
    if (weiChaValue != null)
        this.weiChaWidth = this.weiChaValue.getMeasuredWidth();
    // getWidth stays 0 before the first layout, so columnWidth is updated here only once the view
    // has been laid out, using the same divide-by-seven as onSizeChanged.
    if (this.getWidth() != 0)
        this.columnWidth = this.getWidth() / 7;


}

}
