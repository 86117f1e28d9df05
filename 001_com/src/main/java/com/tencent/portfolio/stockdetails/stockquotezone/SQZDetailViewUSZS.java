/*
 * Shows an eleven-item quote detail grid for a US index, each item a fixed title plus a value read
 * from realtimeLongUS. The constructor inflates the layout, binds the views, sets the initial
 * collapsed or expanded state of two expandable rows from a stored preference, and writes the
 * titles. setData stores the data, but values are drawn only once columnWidth is non-zero; until
 * then onSizeChanged does the first refresh. onMeasure records each value view's measured width,
 * and refreshValues uses that width when it is positive and columnWidth otherwise.
 * setGoneAreaState shows or hides the expandable rows, either at once or animated, and swaps the
 * arrow image.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;

public class SQZDetailViewUSZS extends LinearLayout {
    private Context context                = null;
    private TextView highTitle             = null;
    private TextView lowTitle              = null;
    private TextView openTitle             = null;
    private TextView closeTitle            = null;
    private TextView volumeTitle           = null;
    private TextView upCountTitle          = null;
    private TextView flatCountTitle        = null;
    private TextView downCountTitle        = null;
    private TextView yearHighTitle         = null;
    private TextView yearLowTitle          = null;
    private TextView swingTitle            = null;
    private TextView highValue             = null;
    private TextView lowValue              = null;
    private TextView openValue             = null;
    private TextView closeValue            = null;
    private TextView volumeValue           = null;
    private TextView upCountValue          = null;
    private TextView flatCountValue        = null;
    private TextView downCountValue        = null;
    private TextView yearHighValue         = null;
    private TextView yearLowValue          = null;
    private TextView swingValue            = null;

    private ImageView arrowView                 = null;
    private ExpandableLayout upperExpandLayout  = null;
    private ExpandableLayout lowerExpandLayout  = null;

    /**
     * Labels are matched to title views by position, so their order must follow the order in which
     * fillTitles adds views; fillTitles reads one label per view, so fewer than eleven labels
     * would throw ArrayIndexOutOfBoundsException.
     */
    private String[] titleLabels = {"今　开", "昨　收", "涨　家", "52周高", "最　高", "最　低", "平　家", "52周低",
            "成交量", "振　幅", "跌　家"};

    private StockRealtimeData realtimeData  = null;

    /**
     * One seventh of this view's width, used as the fallback text width; 0 means the view has not
     * been sized yet, and setData then defers drawing.
     */
    private int columnWidth = 0;

    /**
     * Holds the title views in the same order as titleLabels, so index i of one matches index i of
     * the other.
     */
    private ArrayList<TextView> titleViews = new ArrayList<TextView>();
    /**
     * These widths, through downCountWidth, are refreshed on every onMeasure pass; a value of 0 or
     * less makes refreshValues use columnWidth instead.
     */
    private int openWidth;
    private int closeWidth;
    private int upCountWidth;
    private int yearHighWidth;
    private int highWidth;
    private int lowWidth;
    private int flatCountWidth;
    private int yearLowWidth;
    private int volumeWidth;
    private int swingWidth;
    private int downCountWidth;

    public SQZDetailViewUSZS(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        // The layout is inflated into this view before initViews, because every findViewById call
        // there looks up children that exist only after this step.
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_zs_us, this);
        initViews();
    }

    public SQZDetailViewUSZS(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_zs_us, this);
        initViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division drops the remainder, e.g. w = 1080 gives 154; a refresh runs only when
        // this result differs from the stored width.
        int resultWidth = w / 7;
        if (this.columnWidth != resultWidth) {
            this.columnWidth = resultWidth;
            // The size can change before any data arrives, so there may be nothing to draw yet.
            if (this.realtimeData != null) {
                refreshValues();
            }
        }
    }

    private void initViews() {
        openTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_us_title_00);
        closeTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_us_title_01);
        upCountTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_us_title_02);
        yearHighTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_us_title_03);
        highTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_us_title_10);
        lowTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_us_title_11);
        flatCountTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_us_title_12);
        yearLowTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_us_title_13);
        volumeTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_us_title_20);
        swingTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_us_title_21);
        downCountTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_us_title_22);

        openValue = (TextView) this.findViewById(R.id.sqz_detail_zs_us_value_00);
        closeValue = (TextView) this.findViewById(R.id.sqz_detail_zs_us_value_01);
        upCountValue = (TextView) this.findViewById(R.id.sqz_detail_zs_us_value_02);
        yearHighValue = (TextView) this.findViewById(R.id.sqz_detail_zs_us_value_03);
        highValue = (TextView) this.findViewById(R.id.sqz_detail_zs_us_value_10);
        lowValue = (TextView) this.findViewById(R.id.sqz_detail_zs_us_value_11);
        flatCountValue = (TextView) this.findViewById(R.id.sqz_detail_zs_us_value_12);
        yearLowValue = (TextView) this.findViewById(R.id.sqz_detail_zs_us_value_13);
        volumeValue = (TextView) this.findViewById(R.id.sqz_detail_zs_us_value_20);
        swingValue = (TextView) this.findViewById(R.id.sqz_detail_zs_us_value_21);
        downCountValue = (TextView) this.findViewById(R.id.sqz_detail_zs_us_value_22);

        // Each ExpandableLayout is given the LinearLayout column it shows and hides through
        // setChildView.
        upperExpandLayout = (ExpandableLayout) this.findViewById(R.id.sqz_detail_gp_enable_expandable_layout0);
        lowerExpandLayout = (ExpandableLayout) this.findViewById(R.id.sqz_detail_gp_enable_expandable_layout1);

        LinearLayout upperChildView = (LinearLayout) this.findViewById(R.id.sqz_detail_gp_enable_gone_column0);
        LinearLayout lowerChildView = (LinearLayout) this.findViewById(R.id.sqz_detail_gp_enable_gone_column1);
        upperExpandLayout.setChildView(upperChildView);
        lowerExpandLayout.setChildView(lowerChildView);

        this.arrowView = (ImageView) this.findViewById(R.id.sqz_detail_gp_enable_gone_area_arrow);

        // The preference defaults to false, so the rows start collapsed; passing true applies the
        // state at once, with no animation, while the view is being built.
        if (PConfiguration.sSharedPreferences.getBoolean("QuoteViewIsVisible", false)) {
            setEnableGoneAreaVisibe(true);
        } else {
            setEnableGoneAreaGone(true);
        }

        fillTitles();
    }

    private void fillTitles() {
        if (this.titleViews != null) {
            // Clearing first keeps a repeated call from adding the same views twice.
            this.titleViews.clear();
            this.titleViews.add(openTitle);
            this.titleViews.add(closeTitle);
            this.titleViews.add(upCountTitle);
            this.titleViews.add(yearHighTitle);

            this.titleViews.add(highTitle);
            this.titleViews.add(lowTitle);
            this.titleViews.add(flatCountTitle);
            this.titleViews.add(yearLowTitle);

            this.titleViews.add(volumeTitle);
            this.titleViews.add(swingTitle);
            this.titleViews.add(downCountTitle);

            int count = this.titleViews.size();
            for (int i = 0; i < count; i++) {
                this.titleViews.get(i).setText(this.titleLabels[i]);
            }
        }
    }

    public void setData(StockRealtimeData realtimeData) {
        // Data without realtimeLongUS is ignored, and the view keeps showing whatever it held
        // before.
        if (null == realtimeData || null == realtimeData.realtimeLongUS) {
            return;
        }

        this.realtimeData = realtimeData;
        // Before the first layout columnWidth is 0, so drawing waits for onSizeChanged, which
        // refreshes when realtimeData is set.
        if (this.columnWidth != 0) {
            refreshValues();
        }
    }

    /**
     * 刷新指数态的各项数值显示，今开为0时显示--
     */
    private void refreshValues() {
        if (null == this.realtimeData.realtimeLongUS) {
            return;
        }

        // The text comes from the cqToday object, while the zero test reads its doubleValue field;
        // any magnitude below 1e-8, e.g. 0.000000005, counts as zero.
        String openValueString = String.valueOf(this.realtimeData.realtimeLongUS.cqToday);
        if (Math.abs(realtimeData.realtimeLongUS.cqToday.doubleValue) < 0.00000001) {
            openValueString = "--";
        }
        // Each value uses its own measured width when positive and columnWidth otherwise, e.g.
        // before the first measure openWidth is 0, so the text is fitted to one seventh of the
        // view width; every value passes the same 13.
        TextViewUtil.setAndShrinkTextSize(openValue, openWidth <= 0 ? columnWidth : openWidth, openValueString,
                13);

        TextViewUtil.setAndShrinkTextSize(closeValue, closeWidth <= 0 ? columnWidth : closeWidth,
                String.valueOf(this.realtimeData.realtimeLongUS.cqYesterday),
                13);

        TextViewUtil.setAndShrinkTextSize(yearHighValue, yearHighWidth <= 0 ? columnWidth : yearHighWidth,
                String.valueOf(this.realtimeData.realtimeLongUS.highestPricePerYear),
                13);

        TextViewUtil.setAndShrinkTextSize(highValue, highWidth <= 0 ? columnWidth : highWidth,
                String.valueOf(this.realtimeData.realtimeLongUS.highestPrice),
                13);

        TextViewUtil.setAndShrinkTextSize(lowValue, lowWidth <= 0 ? columnWidth : lowWidth,
                String.valueOf(this.realtimeData.realtimeLongUS.lowestPrice),
                13);

        TextViewUtil.setAndShrinkTextSize(yearLowValue, yearLowWidth <= 0 ? columnWidth : yearLowWidth,
                String.valueOf(this.realtimeData.realtimeLongUS.lowestPricePerYear),
                13);

        // The raw bargainCount is turned into a string, formatted by formatCjlNumber, and then
        // given the suffix 股.
        TextViewUtil.setAndShrinkTextSize(volumeValue, volumeWidth <= 0 ? columnWidth : volumeWidth,
                StockQuoteZoneTextUtil.getInstance().formatCjlNumber(
                        String.valueOf(this.realtimeData.realtimeLongUS.bargainCount)) + "股",
                13);

        // The percent sign is concatenated before String.valueOf runs, so a swingDay that prints
        // as 1.25 shows "1.25%".
        TextViewUtil.setAndShrinkTextSize(swingValue, swingWidth <= 0 ? columnWidth : swingWidth,
                String.valueOf(this.realtimeData.realtimeLongUS.swingDay + "%"),
                13);

        // The up, flat and down counts change only when realtimeZSUS is present; otherwise these
        // three views keep their earlier text.
        if (this.realtimeData.realtimeLongUS.realtimeZSUS != null) {
            TextViewUtil.setAndShrinkTextSize(upCountValue, upCountWidth <= 0 ? columnWidth : upCountWidth,
                    String.valueOf(this.realtimeData.realtimeLongUS.realtimeZSUS.ticketNumberU),
                    13);

            TextViewUtil.setAndShrinkTextSize(flatCountValue, flatCountWidth <= 0 ? columnWidth : flatCountWidth,
                    String.valueOf(this.realtimeData.realtimeLongUS.realtimeZSUS.ticketNumberC),
                    13);

            TextViewUtil.setAndShrinkTextSize(downCountValue, downCountWidth <= 0 ? columnWidth : downCountWidth,
                    String.valueOf(this.realtimeData.realtimeLongUS.realtimeZSUS.ticketNumberD),
                    13);
        }
    }

    /**
     * enableCollapse true expands the rows and false collapses them; join true applies the state
     * at once, and false animates it.
     */
    public void setGoneAreaState(boolean enableCollapse, boolean join) {
        if (enableCollapse) {
            setEnableGoneAreaVisibe(join);
        } else {
            setEnableGoneAreaGone(join);
        }
    }

    private void setEnableGoneAreaVisibe(boolean join) {
        if (upperExpandLayout != null) {
            if (join) {
                upperExpandLayout.setVisibility(View.VISIBLE);
                upperExpandLayout.setExpandStatus(true);
            } else {
                // A request that arrives while an animation is running is dropped, so an animation
                // already under way is not restarted.
                if (!upperExpandLayout.isAnimating()) {
                    // prepareExpand is called before the layout is made visible and the animation
                    // starts; the same order is repeated for the lower row.
                    upperExpandLayout.prepareExpand();

                    if (upperExpandLayout.getVisibility() == View.GONE) {
                        upperExpandLayout.setVisibility(View.VISIBLE);
                    }
                    upperExpandLayout.startExpandAnimation();
                }
            }
        }
        if (lowerExpandLayout != null) {
            if (join) {
                lowerExpandLayout.setVisibility(View.VISIBLE);
                lowerExpandLayout.setExpandStatus(true);
            } else {
                if (!lowerExpandLayout.isAnimating()) {
                    lowerExpandLayout.prepareExpand();

                    if (lowerExpandLayout.getVisibility() == View.GONE) {
                        lowerExpandLayout.setVisibility(View.VISIBLE);
                    }
                    lowerExpandLayout.startExpandAnimation();
                }
            }
        }
        if (arrowView != null) {
            arrowView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
        }
    }

    private void setEnableGoneAreaGone(boolean join) {
        if (upperExpandLayout != null) {
            if (join) {
                // With join the rows are hidden and marked collapsed at once; the animated branch
                // below only starts the collapse animation and does not set GONE itself.
                upperExpandLayout.setVisibility(View.GONE);
                upperExpandLayout.setExpandStatus(false);
            } else {
                if (!upperExpandLayout.isAnimating()) {
                    upperExpandLayout.startCollapseAnimation();
                }
            }
        }

        if (lowerExpandLayout != null) {
            if (join) {
                lowerExpandLayout.setVisibility(View.GONE);
                lowerExpandLayout.setExpandStatus(false);
            } else {
                if (!lowerExpandLayout.isAnimating()) {
                    lowerExpandLayout.startCollapseAnimation();
                }
            }
        }
        if (this.arrowView != null) {
            this.arrowView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exceptions thrown while measuring children are passed on to the caller.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            throw e;
        }
        // getMeasuredWidth() gives the width from this measure pass, so these widths follow a
        // size change and stay 0 until the first measure.
        if (this.openValue != null) {
            openWidth = this.openValue.getMeasuredWidth();
        }
        if (this.closeValue != null) {
            closeWidth = this.closeValue.getMeasuredWidth();
        }
        if (this.upCountValue != null) {
            upCountWidth = this.upCountValue.getMeasuredWidth();
        }
        if (this.yearHighValue != null) {
            yearHighWidth = this.yearHighValue.getMeasuredWidth();
        }
        if (this.highValue != null) {
            highWidth = this.highValue.getMeasuredWidth();
        }
        if (this.lowValue != null) {
            lowWidth = this.lowValue.getMeasuredWidth();
        }
        if (this.flatCountValue != null) {
            flatCountWidth = this.flatCountValue.getMeasuredWidth();
        }
        if (this.yearLowValue != null) {
            yearLowWidth = this.yearLowValue.getMeasuredWidth();
        }
        if (this.volumeValue != null) {
            volumeWidth = this.volumeValue.getMeasuredWidth();
        }
        if (this.swingValue != null) {
            swingWidth = this.swingValue.getMeasuredWidth();
        }
        if (this.downCountValue != null) {
            downCountWidth = this.downCountValue.getMeasuredWidth();
        }
        // getWidth() reports the size from the last layout and is 0 before the first one, so
        // columnWidth is only updated here once the view has been laid out.
        if (getWidth() != 0) {
            this.columnWidth = getWidth() / 7;
        }
    }


}
