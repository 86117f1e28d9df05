/*
 * Shows ten quote figures in a fold-out grid: open, previous close, previous settlement, 52-week
 * high and low, high, low, daily position change, volume and hold count, all read from
 * realtimeData.realtimeLongHDFU. Callers pass data to setRealtimeData, but values are only drawn
 * once a column width is known from onSizeChanged or onLayout. cacheWidths records each value
 * view's pixel width after layout so updateValues can shrink each text to fit, falling back to one
 * seventh of this view's width. Two ExpandableLayout sections start open or closed from a shared
 * preference and are changed later through updateFoldArea. A settlement icon opens an explanatory
 * dialog, and open, high and low are colored against the previous close.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.FontGearScaleUtil;
import com.tencent.basedesignspecification.TextGearStrategy;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.IconfontTextView;

import java.util.ArrayList;

public class SQZDetailViewHDFU extends LinearLayout {
    /**
     * Titles in the same order as titleViews is filled in bindTitles; entry i goes to view i, so
     * this array needs at least as many entries as titleViews (ten).
     */
    private String[] labels;
    /**
     * Last data given to setRealtimeData; while it or its realtimeLongHDFU is null, refreshDisplay
     * returns and the current texts stay on screen.
     */
    private StockRealtimeData realtimeData;
    private TextView openLabel;
    private TextView prevCloseLabel;
    private TextView prevSettleLabel;
    private TextView yearHighLabel;
    private TextView highLabel;
    private TextView lowLabel;
    private TextView dailyIncreaseLabel;
    private TextView yearLowLabel;
    private TextView volumeLabel;
    private TextView holdCountLabel;
    private DesignSpecificationTextView openPriceView;
    private DesignSpecificationTextView prevClosePriceView;
    private DesignSpecificationTextView prevSettlePriceView;
    private DesignSpecificationTextView yearHighPriceView;
    private DesignSpecificationTextView highPriceView;
    private DesignSpecificationTextView lowPriceView;
    private DesignSpecificationTextView dailyIncreaseView;
    private DesignSpecificationTextView yearLowPriceView;
    private DesignSpecificationTextView volumeView;
    private DesignSpecificationTextView holdCountView;
    private IconfontTextView settlementIcon;

    /**
     * Kept so the settlement icon's click listener can build its dialog.
     */
    private Context context = null;

    /**
     * Pixel widths of the value views, copied in cacheWidths after every layout; a width of 0 or
     * less makes updateValues use columnWidth for that view instead.
     */
    int openWidth;
    int prevCloseWidth;
    int prevSettleWidth;
    int yearHighWidth;
    int highWidth;
    int lowWidth;
    int dailyIncreaseWidth;
    int yearLowWidth;
    int volumeWidth;
    int holdCountWidth;

    /**
     * One seventh of this view's width, from integer division; 0 means no size has been seen yet,
     * and setRealtimeData then leaves drawing to onSizeChanged.
     */
    private int columnWidth;

    private ExpandableLayout firstExpandableLayout;
    private ExpandableLayout secondExpandableLayout;
    private ImageView arrowImage;

    /**
     * Label views in display order; filled once by bindTitles during initViews.
     */
    private ArrayList<TextView> titleViews;

    /**
     * Starting text size for every value: 13 times the factor FontGearScaleUtil.a gives for
     * GEAR12333, truncated to int; setAndShrinkTextSize may render smaller.
     */
    private int valueTextSize;
    private int heavyGrayColor;

    /**
     * Both constructors run the same setup; labels and titleViews must exist before initViews,
     * because bindTitles reads and fills them.
     */
    public SQZDetailViewHDFU(Context context) {
        super(context);
        labels = new String[]{"今　开", "昨　收", "昨　结", "52周高", "最　高", "最　低", "日增仓", "52周低", "成交量", "持仓量"};
        titleViews = new ArrayList<>();
        valueTextSize = (int) (13 * FontGearScaleUtil.a(TextGearStrategy.GEAR12333));
        heavyGrayColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
        setOrientation(LinearLayout.VERTICAL);

        this.context = context;
        // Inflating with this view as root puts the layout's children inside it, so the
        // findViewById calls in initViews can find them.
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_hd_fu, this);
        initViews();
    }

    /**
     * Used when the view is inflated from XML; same steps as the single-argument constructor.
     */
    public SQZDetailViewHDFU(Context context, AttributeSet attrs) {
        super(context, attrs);
        labels = new String[]{"今　开", "昨　收", "昨　结", "52周高", "最　高", "最　低", "日增仓", "52周低", "成交量", "持仓量"};
        titleViews = new ArrayList<>();
        valueTextSize = (int) (13 * FontGearScaleUtil.a(TextGearStrategy.GEAR12333));
        heavyGrayColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
        setOrientation(LinearLayout.VERTICAL);

        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_hd_fu, this);
        initViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division drops the remainder: a width of 1080 gives 154. Values are redrawn only
        // when the column width actually changes and data is already present.
        int newColumnWidth = w / 7;
        if (columnWidth != newColumnWidth) {
            columnWidth = newColumnWidth;
            if (realtimeData != null) {
                refreshDisplay();
            }
        }
    }

    /**
     * restoreExpandState must come after the ExpandableLayouts and arrowImage are looked up; its
     * null checks would otherwise skip them and no fold state would be applied.
     */
    private void initViews() {
        valueTextSize = (int) (13 * FontGearScaleUtil.a(TextGearStrategy.GEAR12333));
        // 标题
        openLabel = (TextView) findViewById(R.id.sqz_detail_fu_title_0);
        prevCloseLabel = (TextView) findViewById(R.id.sqz_detail_fu_title_1);
        prevSettleLabel = (TextView) findViewById(R.id.sqz_detail_fu_title_2);
        yearHighLabel = (TextView) findViewById(R.id.sqz_detail_fu_title_3);
        highLabel = (TextView) findViewById(R.id.sqz_detail_fu_title_10);
        lowLabel = (TextView) findViewById(R.id.sqz_detail_fu_title_11);
        dailyIncreaseLabel = (TextView) findViewById(R.id.sqz_detail_fu_title_12);
        yearLowLabel = (TextView) findViewById(R.id.sqz_detail_fu_title_13);
        volumeLabel = (TextView) findViewById(R.id.sqz_detail_fu_title_20);
        holdCountLabel = (TextView) findViewById(R.id.sqz_detail_fu_title_21);

        // 值
        openPriceView = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fu_value_0);
        // Each value view gets setSpecificationHeight and end-aligned, vertically centred text;
        // the same two calls repeat for all ten.
        openPriceView.setSpecificationHeight();
        openPriceView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        prevClosePriceView = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fu_value_1);
        prevClosePriceView.setSpecificationHeight();
        prevClosePriceView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        prevSettlePriceView = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fu_value_2);
        prevSettlePriceView.setSpecificationHeight();
        prevSettlePriceView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        yearHighPriceView = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fu_value_3);
        yearHighPriceView.setSpecificationHeight();
        yearHighPriceView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        highPriceView = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fu_value_10);
        highPriceView.setSpecificationHeight();
        highPriceView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        lowPriceView = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fu_value_11);
        lowPriceView.setSpecificationHeight();
        lowPriceView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        dailyIncreaseView = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fu_value_12);
        dailyIncreaseView.setSpecificationHeight();
        dailyIncreaseView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        yearLowPriceView = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fu_value_13);
        yearLowPriceView.setSpecificationHeight();
        yearLowPriceView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        volumeView = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fu_value_20);
        volumeView.setSpecificationHeight();
        volumeView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        holdCountView = (DesignSpecificationTextView) findViewById(R.id.sqz_detail_fu_value_21);
        holdCountView.setSpecificationHeight();
        holdCountView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        // 折叠效果
        firstExpandableLayout = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout0);
        secondExpandableLayout = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout1);

        LinearLayout firstSection = (LinearLayout) findViewById(R.id.sqz_detail_fu_foldarea0);
        LinearLayout secondSection = (LinearLayout) findViewById(R.id.sqz_detail_fu_foldarea1);
        // Each ExpandableLayout is handed the LinearLayout it folds and unfolds.
        firstExpandableLayout.setChildView(firstSection);
        secondExpandableLayout.setChildView(secondSection);

        arrowImage = (ImageView) findViewById(R.id.sqz_detail_gp_enable_gone_area_arrow);

        // 结算价icon，显示弹层
        bindSettlementIconClick();

        // 绑定标题文案
        bindTitles();

        restoreExpandState();
    }

    /**
     * 结算价增加 icon 展示弹层文案
     */
    private void bindSettlementIconClick() {
        // The listener builds a dialog with a title, multi-line tip text and one button, passing
        // setCancelable(false); the chained build().build() turns the Builder into the dialog that
        // show() displays.
        settlementIcon = (IconfontTextView) findViewById(R.id.yesterday_deal_price_icon);
        settlementIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String tipText = "结算价是一个期货结算术语，指的是在一个交易日结束后，对未平仓合约进行当日交易保证金及当日盈亏结算的基准价，也是计算下一个交易日涨跌停板价位的基准价。通常在当日交易结束后由交易所统一公布。";
                new PureTextDialogBuilder.Builder(context, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                        .setContentStr(tipText)
                        .setCenterBtnStr("我知道了")
                        .setCancelable(false)
                        .setTitleStr("结算价")
                        .build()
                        .build()
                        .show();
            }
        });
    }

    private void restoreExpandState() {
        // The key reads as false when absent. true shows both sections immediately with force set,
        // so refreshExpandedHeight is skipped; false hides them immediately. This class only reads
        // the key and never writes it.
        boolean isFoldOpen = PConfigurationCore.sSharedPreferences.getBoolean("QuoteViewIsVisible", false);
        if (isFoldOpen) {
            setFoldExpanded(true, true);
        } else {
            setEnableGoneAreaGone(true);
        }
    }

    /**
     * With animated true, both sections are made visible and marked expanded; unless forced,
     * refreshExpandedHeight() is also called on each. Otherwise a section is only touched when
     * isAnimating() reports false, and it is made visible before startExpandAnimation() runs.
     */
    private void setFoldExpanded(boolean animated, boolean force) {
        if (this.firstExpandableLayout != null && animated) {
            this.firstExpandableLayout.setVisibility(VISIBLE);
            this.firstExpandableLayout.setExpandStatus(true);
            if (!force)
                this.firstExpandableLayout.refreshExpandedHeight();
        } else if (this.firstExpandableLayout != null && !this.firstExpandableLayout.isAnimating()) {
            // prepareExpand runs before the layout is made visible and the animation starts.
            this.firstExpandableLayout.prepareExpand();

            // Visibility is only raised from GONE, so a section already VISIBLE or INVISIBLE keeps
            // its state.
            if (this.firstExpandableLayout.getVisibility() == GONE)
                this.firstExpandableLayout.setVisibility(VISIBLE);

            this.firstExpandableLayout.startExpandAnimation();
        }

        if (this.secondExpandableLayout != null && animated) {
            this.secondExpandableLayout.setVisibility(VISIBLE);
            this.secondExpandableLayout.setExpandStatus(true);
            if (!force)
                this.secondExpandableLayout.refreshExpandedHeight();
        } else if (this.secondExpandableLayout != null && !this.secondExpandableLayout.isAnimating()) {
            this.secondExpandableLayout.prepareExpand();

            if (this.secondExpandableLayout.getVisibility() == GONE)
                this.secondExpandableLayout.setVisibility(VISIBLE);

            this.secondExpandableLayout.startExpandAnimation();
        }

        if (this.arrowImage != null) {
            // The arrow image changes even when neither section was touched, for example when both
            // were already animating.
            this.arrowImage.setBackground(SkinResourcesUtils.b(R.drawable.stock_detail_quote_part_three_collapse_img));
        }
    }

    /**
     * With animated true, both sections are hidden at once; otherwise startCollapseAnimation() is
     * only called on a section whose isAnimating() reports false. The arrow switches to the expand
     * image in either case.
     */
    private void setEnableGoneAreaGone(boolean animated) {
        if (this.firstExpandableLayout != null && animated) {
            this.firstExpandableLayout.setVisibility(GONE);
            this.firstExpandableLayout.setExpandStatus(false);
        } else if (this.firstExpandableLayout != null && !this.firstExpandableLayout.isAnimating()) {
            this.firstExpandableLayout.startCollapseAnimation();
        }

        if (this.secondExpandableLayout != null && animated) {
            this.secondExpandableLayout.setVisibility(GONE);
            this.secondExpandableLayout.setExpandStatus(false);
        } else if (this.secondExpandableLayout != null && !this.secondExpandableLayout.isAnimating()) {
            this.secondExpandableLayout.startCollapseAnimation();
        }

        if (this.arrowImage != null) {
            this.arrowImage.setBackground(SkinResourcesUtils.b(R.drawable.stock_detail_quote_part_three_expand_img));
        }
    }

    /**
     * isOpen picks expanding or collapsing, and shouldOfficial is passed as the animated flag:
     * true changes visibility at once, false animates only idle sections. The expand path passes
     * force=false, so an immediate expand here also calls refreshExpandedHeight, unlike the one in
     * restoreExpandState.
     */
    public void updateFoldArea(boolean isOpen, boolean shouldOfficial) {
        if (isOpen) {
            setFoldExpanded(shouldOfficial, false);
        } else {
            setEnableGoneAreaGone(shouldOfficial);
        }
    }

    private void bindTitles() {
        titleViews.add(openLabel);
        titleViews.add(prevCloseLabel);
        titleViews.add(prevSettleLabel);
        titleViews.add(yearHighLabel);
        titleViews.add(highLabel);
        titleViews.add(lowLabel);
        titleViews.add(dailyIncreaseLabel);
        titleViews.add(yearLowLabel);
        titleViews.add(volumeLabel);
        titleViews.add(holdCountLabel);

        int size = titleViews.size();
        for (int i = 0; i < size; i++) {
            titleViews.get(i).setText(labels[i]);
            // Label fields are typed TextView; only those that are DesignSpecificationTextView at
            // runtime get setSpecificationHeight.
            if (titleViews.get(i) instanceof DesignSpecificationTextView) {
                ((DesignSpecificationTextView) titleViews.get(i)).setSpecificationHeight();
            }
        }
    }

    /**
     * A null argument is stored as well; refreshDisplay then returns early and the previous values
     * stay on screen.
     */
    public void setRealtimeData(StockRealtimeData rd) {
        realtimeData = rd;
        // Before the first size pass columnWidth is 0, so drawing waits for onSizeChanged, which
        // redraws once it sets a nonzero width.
        if (columnWidth != 0) {
            refreshDisplay();
        }
    }

    private void refreshDisplay() {
        if (realtimeData == null || realtimeData.realtimeLongHDFU == null) {
            return;
        } else if (openWidth == 0) {
            // openWidth 0 means cacheWidths has not yet recorded a width for the open view, so the
            // update is queued with post to run after the current message; if widths are still 0
            // then, updateValues falls back to columnWidth.
            post(this::postRefresh);
        } else {
            this.updateValues();
        }
    }

    private void postRefresh() {
        updateValues();
    }

    /**
     * Each view gets its cached width if positive, else columnWidth. Prices show "--" unless
     * isNormal and |value| >= 1e-6: 0 or 0.0000005 both give "--", 3520.0 is shown via
     * String.valueOf.
     */
    private void updateValues() {
        // 今开
        if (realtimeData.realtimeLongHDFU.getCqToday().isNormal && !(Math.abs(realtimeData.realtimeLongHDFU.getCqToday().doubleValue) < 1e-6)) {
            TextViewUtil.setAndShrinkTextSize(openPriceView, openWidth > 0 ? openWidth : columnWidth, String.valueOf(realtimeData.realtimeLongHDFU.getCqToday()), valueTextSize);
        } else {
            TextViewUtil.setAndShrinkTextSize(openPriceView, openWidth > 0 ? openWidth : columnWidth, "--", valueTextSize);
        }
        // 昨收
        if (realtimeData.realtimeLongHDFU.getCqYesterday().isNormal && !(Math.abs(realtimeData.realtimeLongHDFU.getCqYesterday().doubleValue) < 1e-6)) {
            TextViewUtil.setAndShrinkTextSize(prevClosePriceView, prevCloseWidth > 0 ? prevCloseWidth : columnWidth, String.valueOf(realtimeData.realtimeLongHDFU.getCqYesterday()), valueTextSize);
        } else {
            TextViewUtil.setAndShrinkTextSize(prevClosePriceView, prevCloseWidth > 0 ? prevCloseWidth : columnWidth, "--", valueTextSize);
        }
        // 昨结
        if (realtimeData.realtimeLongHDFU.getYesterdayDealPrice().isNormal && !(Math.abs(realtimeData.realtimeLongHDFU.getYesterdayDealPrice().doubleValue) < 1e-6)) {
            TextViewUtil.setAndShrinkTextSize(prevSettlePriceView, prevSettleWidth > 0 ? prevSettleWidth : columnWidth, String.valueOf(realtimeData.realtimeLongHDFU.getYesterdayDealPrice()), valueTextSize);
        } else {
            TextViewUtil.setAndShrinkTextSize(prevSettlePriceView, prevSettleWidth > 0 ? prevSettleWidth : columnWidth, "--", valueTextSize);
        }
        // 52周高
        String HFFU_52WeekHigh = "--";
        // The 52-week values also reject negatives: -0.5 passes the near-zero check but fails
        // value < -1e-6, so "--" is shown.
        if (realtimeData.realtimeLongHDFU.getHighestPricePerYear().isNormal && !(Math.abs(realtimeData.realtimeLongHDFU.getHighestPricePerYear().doubleValue) < 1e-6) && !(realtimeData.realtimeLongHDFU.getHighestPricePerYear().doubleValue < -1e-6)) {
            HFFU_52WeekHigh = String.valueOf(realtimeData.realtimeLongHDFU.getHighestPricePerYear());
        }
        TextViewUtil.setAndShrinkTextSize(yearHighPriceView, yearHighWidth > 0 ? yearHighWidth : columnWidth, HFFU_52WeekHigh, valueTextSize);
        // 今高
        if (realtimeData.realtimeLongHDFU.getHighestPrice().isNormal && !(Math.abs(realtimeData.realtimeLongHDFU.getHighestPrice().doubleValue) < 1e-6)) {
            TextViewUtil.setAndShrinkTextSize(highPriceView, highWidth > 0 ? highWidth : columnWidth, String.valueOf(realtimeData.realtimeLongHDFU.getHighestPrice()), valueTextSize);
        } else {
            TextViewUtil.setAndShrinkTextSize(highPriceView, highWidth > 0 ? highWidth : columnWidth, "--", valueTextSize);
        }
        // 今低
        if (realtimeData.realtimeLongHDFU.getLowestPrice().isNormal && !(Math.abs(realtimeData.realtimeLongHDFU.getLowestPrice().doubleValue) < 1e-6)) {
            TextViewUtil.setAndShrinkTextSize(lowPriceView, lowWidth > 0 ? lowWidth : columnWidth, String.valueOf(realtimeData.realtimeLongHDFU.getLowestPrice()), valueTextSize);
        } else {
            TextViewUtil.setAndShrinkTextSize(lowPriceView, lowWidth > 0 ? lowWidth : columnWidth, "--", valueTextSize);
        }
        // 日增仓
        String RiZengCang = "--";
        // Only isNormal is checked here, so a zero or negative change is still formatted by
        // formatCjlNumber from its String.valueOf text.
        if (realtimeData.realtimeLongHDFU.getRiZengCang().isNormal) {
            RiZengCang = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHDFU.getRiZengCang()));
        }
        TextViewUtil.setAndShrinkTextSize(dailyIncreaseView, dailyIncreaseWidth > 0 ? dailyIncreaseWidth : columnWidth, RiZengCang, valueTextSize);
        // 52周低
        String HFFU_52WeekLow = "--";
        if (realtimeData.realtimeLongHDFU.getLowestPricePerYear().isNormal && !(Math.abs(realtimeData.realtimeLongHDFU.getLowestPricePerYear().doubleValue) < 1e-6) && !(realtimeData.realtimeLongHDFU.getLowestPricePerYear().doubleValue < -1e-6)) {
            HFFU_52WeekLow = String.valueOf(realtimeData.realtimeLongHDFU.getLowestPricePerYear());
        }
        TextViewUtil.setAndShrinkTextSize(yearLowPriceView, yearLowWidth > 0 ? yearLowWidth : columnWidth, HFFU_52WeekLow, valueTextSize);
        // 成交量
        String volume;
        // Volume has no isNormal or zero check; whatever getBargainCount yields is formatted and
        // shown.
        volume = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHDFU.getBargainCount()));
        if (volumeWidth > 0) {
            TextViewUtil.setAndShrinkTextSize(volumeView, volumeWidth, volume, valueTextSize);
        } else {
            TextViewUtil.setAndShrinkTextSize(volumeView, columnWidth, volume, valueTextSize);
        }
        // 持仓量
        String holdCount = "--";
        // Same rule as the daily change: an isNormal hold count of 0 is shown formatted rather
        // than as "--".
        if (realtimeData.realtimeLongHDFU.getHoldCount().isNormal) {
            holdCount = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHDFU.getHoldCount()));
        }
        TextViewUtil.setAndShrinkTextSize(holdCountView, holdCountWidth > 0 ? holdCountWidth : columnWidth, holdCount, valueTextSize);

        // getCompareColor receives the TNumber objects, not the texts, so colors are set even
        // where a view shows "--".
        TNumber prevClose = realtimeData.realtimeLongHDFU.getCqYesterday();
        // 更新今开、最高、最低的颜色
        openPriceView.setTextColor(StockQuoteZoneTextUtil.getCompareColor(realtimeData.realtimeLongHDFU.getCqToday(), prevClose));
        highPriceView.setTextColor(StockQuoteZoneTextUtil.getCompareColor(realtimeData.realtimeLongHDFU.getHighestPrice(), prevClose));
        lowPriceView.setTextColor(StockQuoteZoneTextUtil.getCompareColor(realtimeData.realtimeLongHDFU.getLowestPrice(), prevClose));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any exception from LinearLayout's measuring is printed and swallowed rather than
        // propagated to the caller.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // cacheWidths runs after super.onLayout so the children's new widths are already set.
        super.onLayout(changed, l, t, r, b);
        cacheWidths();
    }

    /**
     * Widths are copied on every layout pass; a value view that has never been laid out, such as
     * one inside a section that has stayed GONE, reports 0, which sends updateValues to
     * columnWidth.
     */
    private void cacheWidths() {
        if (this.openPriceView != null) {
            this.openWidth = openPriceView.getWidth();
        }
        if (this.prevClosePriceView != null) {
            this.prevCloseWidth = prevClosePriceView.getWidth();
        }
        if (this.prevSettlePriceView != null) {
            this.prevSettleWidth = prevSettlePriceView.getWidth();
        }
        if (this.yearHighPriceView != null) {
            this.yearHighWidth = yearHighPriceView.getWidth();
        }
        if (this.highPriceView != null) {
            this.highWidth = highPriceView.getWidth();
        }
        if (this.lowPriceView != null) {
            this.lowWidth = lowPriceView.getWidth();
        }
        if (this.dailyIncreaseView != null) {
            this.dailyIncreaseWidth = dailyIncreaseView.getWidth();
        }
        if (this.yearLowPriceView != null) {
            this.yearLowWidth = yearLowPriceView.getWidth();
        }
        if (this.volumeView != null) {
            this.volumeWidth = volumeView.getWidth();
        }
        if (this.holdCountView != null) {
            this.holdCountWidth = holdCountView.getWidth();
        }
        // A zero width keeps the previous columnWidth; unlike onSizeChanged, a change here does
        // not trigger a redraw.
        if (this.getWidth() != 0) {
            this.columnWidth = this.getWidth() / 7;
        }
    }

    /**
     * Colors are recomputed from the texts now on screen, not from realtimeData, so "--" or
     * formatted strings are what getCompareColorByText compares; prevClosePriceView must already
     * be initialised, as it is dereferenced without a check.
     */
    public void refreshTextColors() {
        String prevCloseStr = prevClosePriceView.getText().toString();

        // 根据昨收重新更新今开、最高、最低的颜色
        openPriceView.setTextColor(StockQuoteZoneTextUtil.getCompareColorByText(openPriceView.getText().toString(), prevCloseStr));
        highPriceView.setTextColor(StockQuoteZoneTextUtil.getCompareColorByText(highPriceView.getText().toString(), prevCloseStr));
        lowPriceView.setTextColor(StockQuoteZoneTextUtil.getCompareColorByText(lowPriceView.getText().toString(), prevCloseStr));
    }
}
