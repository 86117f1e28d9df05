/*
 * Displays a grid of eleven labelled quote values drawn from the realtimeLongHK part of
 * StockRealtimeData, shrinking each value's text to fit its column. The view inflates its layout,
 * binds the title and value TextViews, fills the titles from a fixed label array, and restores the
 * two ExpandableLayout rows' open or closed state from a shared preference. Values are written by
 * refreshValues only once both data and a nonzero columnWidth exist: setRealtimeData stores the
 * data and renders if a width is known, and onSizeChanged renders stored data when the width
 * changes. onMeasure caches each value view's measured width, which refreshValues prefers over
 * columnWidth. toggleEnableGoneArea expands or collapses the two rows, with or without animation,
 * and swaps the arrow icon to match.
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

public class SQZDetailViewHKZS extends LinearLayout {
    private Context context = null;
    private StockRealtimeData realtimeData;
    private ExpandableLayout gpLayout0;
    private ExpandableLayout gpLayout1;

    private TextView titleView0;
    private TextView titleView1;
    private TextView titleView2;
    private TextView titleView3;
    private TextView titleView10;
    private TextView titleView11;
    private TextView titleView12;
    private TextView titleView13;
    private TextView titleView20;
    private TextView titleView21;
    private TextView titleView22;

    private TextView valueView0;
    private TextView valueView1;
    private TextView valueView2;
    private TextView valueView3;
    private TextView valueView10;
    private TextView valueView11;
    private TextView valueView12;
    private TextView valueView13;
    private TextView valueView20;
    private TextView valueView21;
    private TextView valueView22;

    /**
     * Measured widths of the matching value views, cached in onMeasure; they stay 0 until the
     * first measure pass, and any that is 0 makes refreshValues fall back to columnWidth.
     */
    private int valueWidth0;
    private int valueWidth1;
    private int valueWidth2;
    private int valueWidth3;

    private int valueWidth10;
    private int valueWidth11;
    private int valueWidth12;
    private int valueWidth13;

    private int valueWidth20;
    private int valueWidth21;
    private int valueWidth22;

    /**
     * One seventh of this view's width in pixels, by integer division; 0 means no width is known
     * yet, and setRealtimeData then defers rendering until onSizeChanged sets it.
     */
    private int columnWidth;

    private ImageView arrowImage;

    /**
     * Entry i becomes the text of titleViews element i, so this order must match the add order in
     * setTitleTexts; both hold eleven entries, and a longer list than this array would throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] labels = {
            "今　开", "昨　收", "涨　家",
            "52周高", "最　高", "最　低",
            "平　家", "52周低", "成交额",
            "振　幅", "跌　家"
    };

    private ArrayList<TextView> titleViews = new ArrayList<>();

    public SQZDetailViewHKZS(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        // Inflating with this view as root attaches the layout's children here, which initViews
        // needs for its findViewById lookups, so it must run after this line.
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_zs_hk, this);
        initViews();
    }

    public SQZDetailViewHKZS(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_zs_hk, this);
        initViews();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For example, w = 1080 gives 154, and any w below 7 gives 0, which leaves rendering
        // deferred.
        final int newWidth = w / 7;
        // Values are re-rendered only when the column width really changes and data has already
        // arrived; otherwise the text from the last render stays.
        if (columnWidth != newWidth){
            columnWidth = newWidth;
            if (realtimeData != null){
                refreshValues();
            }
        }
    }

    private void initViews() {
        this.titleView0 = findViewById(R.id.sqz_detail_zs_hk_title_0);
        this.titleView1 = findViewById(R.id.sqz_detail_zs_hk_title_1);
        this.titleView2 = findViewById(R.id.sqz_detail_zs_hk_title_2);
        this.titleView3 = findViewById(R.id.sqz_detail_zs_hk_title_3);
        this.titleView10 = findViewById(R.id.sqz_detail_zs_hk_title_10);
        this.titleView11 = findViewById(R.id.sqz_detail_zs_hk_title_11);
        this.titleView12 = findViewById(R.id.sqz_detail_zs_hk_title_12);
        this.titleView13 = findViewById(R.id.sqz_detail_zs_hk_title_13);
        this.titleView20 = findViewById(R.id.sqz_detail_zs_hk_title_20);
        this.titleView21 = findViewById(R.id.sqz_detail_zs_hk_title_21);
        this.titleView22 = findViewById(R.id.sqz_detail_zs_hk_title_22);

        this.valueView0 = findViewById(R.id.sqz_detail_zs_hk_value_0);
        this.valueView1 = findViewById(R.id.sqz_detail_zs_hk_value_1);
        this.valueView2 = findViewById(R.id.sqz_detail_zs_hk_value_2);
        this.valueView3 = findViewById(R.id.sqz_detail_zs_hk_value_3);
        this.valueView10 = findViewById(R.id.sqz_detail_zs_hk_value_10);
        this.valueView11 = findViewById(R.id.sqz_detail_zs_hk_value_11);
        this.valueView12 = findViewById(R.id.sqz_detail_zs_hk_value_12);
        this.valueView13 = findViewById(R.id.sqz_detail_zs_hk_value_13);
        this.valueView20 = findViewById(R.id.sqz_detail_zs_hk_value_20);
        this.valueView21 = findViewById(R.id.sqz_detail_zs_hk_value_21);
        this.valueView22 = findViewById(R.id.sqz_detail_zs_hk_value_22);

        this.gpLayout0 = findViewById(R.id.sqz_detail_gp_enable_expandable_layout0);
        this.gpLayout1 = findViewById(R.id.sqz_detail_gp_enable_expandable_layout1);
        LinearLayout hiddenChild0 = findViewById(R.id.sqz_detail_zs_hk_enable_gone_column0);
        LinearLayout hiddenChild1 = findViewById(R.id.sqz_detail_zs_hk_enable_gone_column1);
        // Each ExpandableLayout is handed the column container it shows and hides when it expands
        // or collapses.
        this.gpLayout0.setChildView(hiddenChild0);
        this.gpLayout1.setChildView(hiddenChild1);

        arrowImage = findViewById(R.id.sqz_detail_zs_hk_enable_gone_area_arrow);
        // The stored flag defaults to false, so the rows start collapsed unless it was saved as
        // true; the change is applied immediately, without animation.
        if (PConfiguration.sSharedPreferences.getBoolean("QuoteViewIsVisible", false)) {
            setEnableGoneAreaVisibe(true);
        } else {
            setEnableGoneAreaGone(true);
        }
        setTitleTexts();
    }

    private void setTitleTexts() {
        if (this.titleViews == null) {
            return;
        }
        // Clearing first means a repeated call rebuilds the list instead of appending a second
        // copy of each view.
        this.titleViews.clear();
        this.titleViews.add(titleView0);
        this.titleViews.add(titleView1);
        this.titleViews.add(titleView2);
        this.titleViews.add(titleView3);
        this.titleViews.add(titleView10);
        this.titleViews.add(titleView11);
        this.titleViews.add(titleView12);
        this.titleViews.add(titleView13);
        this.titleViews.add(titleView20);
        this.titleViews.add(titleView21);
        this.titleViews.add(titleView22);

        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            titleViews.get(i).setText(labels[i]);
        }
    }


    /**
     * Null data, or data without realtimeLongHK, is ignored, and any data stored earlier is kept.
     */
    public void setRealtimeData(StockRealtimeData realtimeData) {
        if (realtimeData == null || realtimeData.realtimeLongHK == null) {
            return;
        }
        // The data is stored before the width check, so onSizeChanged can render it later once a
        // width arrives.
        this.realtimeData = realtimeData;

        if (this.columnWidth == 0){
            return;
        }
        refreshValues();
    }

    /**
     * Callers reach this only after realtimeData has been set to a non-null object, so only
     * realtimeLongHK needs a check here.
     */
    private void refreshValues(){
        if (this.realtimeData.realtimeLongHK == null) {
            return;
        }

        String cq = String.valueOf(this.realtimeData.realtimeLongHK.cqToday);
        // A value within 1e-8 of zero is shown as "--" instead of its number.
        if (Math.abs(this.realtimeData.realtimeLongHK.cqToday.doubleValue) < 1e-8) {
            cq = "--";
        }
        // Each value uses its own measured width when positive, else columnWidth, and passes 13 as
        // the size argument of TextViewUtil.setAndShrinkTextSize.
        TextViewUtil.setAndShrinkTextSize(valueView0, (valueWidth0 > 0) ?  valueWidth0 : columnWidth, cq, 13);
        TextViewUtil.setAndShrinkTextSize(valueView1, (valueWidth1 > 0) ?  valueWidth1 : columnWidth,
                String.valueOf(this.realtimeData.realtimeLongHK.cqYesterday), 13);
        // When realtimeZSHK is null, value views 2, 12 and 22 are not written and keep whatever
        // text they showed before.
        if (this.realtimeData.realtimeLongHK.realtimeZSHK != null) {
            TextViewUtil.setAndShrinkTextSize(valueView2, (valueWidth2 > 0) ?  valueWidth2 : columnWidth,
                    String.valueOf(this.realtimeData.realtimeLongHK.realtimeZSHK.ticketNumberU), 13);
        }

        TextViewUtil.setAndShrinkTextSize(valueView3, (valueWidth3 > 0) ?  valueWidth3 : columnWidth,
                String.valueOf(this.realtimeData.realtimeLongHK.highestPriceIn52Week), 13);
        TextViewUtil.setAndShrinkTextSize(valueView10, (valueWidth10 > 0) ?  valueWidth10 : columnWidth,
                String.valueOf(this.realtimeData.realtimeLongHK.highestPrice), 13);
        TextViewUtil.setAndShrinkTextSize(valueView11, (valueWidth11 > 0) ?  valueWidth11 : columnWidth,
                String.valueOf(this.realtimeData.realtimeLongHK.lowestPrice), 13);
        if (this.realtimeData.realtimeLongHK.realtimeZSHK != null) {
            TextViewUtil.setAndShrinkTextSize(valueView12, (valueWidth12 > 0) ?  valueWidth12 : columnWidth,
                    String.valueOf(this.realtimeData.realtimeLongHK.realtimeZSHK.ticketNumberC), 13);
        }

        TextViewUtil.setAndShrinkTextSize(valueView13, (valueWidth13 > 0) ?  valueWidth13 : columnWidth,
                String.valueOf(this.realtimeData.realtimeLongHK.lowestPriceIn52Week), 13);

        try {
            // bargainCount is parsed from its string form and scaled by 10000 before formatting;
            // for example "12.5" becomes 125000.0, which is passed to formatCjlNumber as a string.
            final double cjl = Double.parseDouble(String.valueOf(this.realtimeData.realtimeLongHK.bargainCount)) * 10000;
            String cjlString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(cjl));
            TextViewUtil.setAndShrinkTextSize(valueView20, (valueWidth20 > 0) ?  valueWidth20 : columnWidth,
                    cjlString, 13);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The percent sign is appended to swingDay's string form, so 1.23 is shown as "1.23%".
        TextViewUtil.setAndShrinkTextSize(valueView21, (valueWidth21 > 0) ?  valueWidth21 : columnWidth,
                String.valueOf(this.realtimeData.realtimeLongHK.swingDay + "%"), 13);
        if (this.realtimeData.realtimeLongHK.realtimeZSHK != null) {
            TextViewUtil.setAndShrinkTextSize(valueView22, (valueWidth22 > 0) ?  valueWidth22 : columnWidth,
                    String.valueOf(this.realtimeData.realtimeLongHK.realtimeZSHK.ticketNumberD), 13);
        }
    }

    /**
     * flag_visible picks expand or collapse, and ifImmediately picks a direct state change over an
     * animated one.
     */
    public void toggleEnableGoneArea(boolean flag_visible, boolean ifImmediately) {
        if (flag_visible) { //visible
            setEnableGoneAreaVisibe(ifImmediately);
        } else { //gone
            setEnableGoneAreaGone(ifImmediately);
        }
    }

    private void setEnableGoneAreaVisibe(boolean ifImmediately) {
        if (gpLayout0 != null) {
            // Immediate mode sets the visibility and expand status directly with no animation, as
            // used at start-up.
            if (ifImmediately) {
                gpLayout0.setVisibility(View.VISIBLE);
                gpLayout0.setExpandStatus(true);
            } else if (!gpLayout0.isAnimating()) {
                gpLayout0.prepareExpand();
                if (gpLayout0.getVisibility() == View.GONE) {
                    gpLayout0.setVisibility(View.VISIBLE);
                }
                gpLayout0.startExpandAnimation();
            }
        }

        if (gpLayout1 != null) {
            if (ifImmediately) {
                gpLayout1.setVisibility(View.VISIBLE);
                gpLayout1.setExpandStatus(true);
            } else if (!gpLayout1.isAnimating()) {
                gpLayout1.prepareExpand();
                if (gpLayout1.getVisibility() == View.GONE) {
                    gpLayout1.setVisibility(View.VISIBLE);
                }
                gpLayout1.startExpandAnimation();
            }
        }

        // The collapse icon is shown while the rows are expanded.
        if (arrowImage != null) {
            arrowImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
        }
    }

    private void setEnableGoneAreaGone(boolean ifImmediately) {
        if (gpLayout0 != null) {
            if (ifImmediately) {
                gpLayout0.setVisibility(View.GONE);
                gpLayout0.setExpandStatus(false);
            } else if (!gpLayout0.isAnimating()) {
                gpLayout0.startCollapseAnimation();
            }
        }

        if (gpLayout1 != null) {
            if (ifImmediately) {
                gpLayout1.setVisibility(View.GONE);
                gpLayout1.setExpandStatus(false);
            } else if (!gpLayout1.isAnimating()) {
                gpLayout1.startCollapseAnimation();
            }
        }

        // The expand icon is shown while the rows are collapsed.
        if (arrowImage != null) {
            arrowImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any exception from the parent measure pass is passed on to the caller.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e){ throw e; }

        // getMeasuredWidth() returns the size from the pass being measured now, so the cached
        // widths follow a size change. refreshValues falls back to columnWidth while one is 0.
        if (this.valueView0 != null) {
            this.valueWidth0 = this.valueView0.getMeasuredWidth();
        }
        if (this.valueView1 != null) {
            this.valueWidth1 = this.valueView1.getMeasuredWidth();
        }
        if (this.valueView2 != null) {
            this.valueWidth2 = this.valueView2.getMeasuredWidth();
        }
        if (this.valueView3 != null) {
            this.valueWidth3 = this.valueView3.getMeasuredWidth();
        }

        if (this.valueView10 != null) {
            this.valueWidth10 = this.valueView10.getMeasuredWidth();
        }
        if (this.valueView11 != null) {
            this.valueWidth11 = this.valueView11.getMeasuredWidth();
        }
        if (this.valueView12 != null) {
            this.valueWidth12 = this.valueView12.getMeasuredWidth();
        }
        if (this.valueView13 != null) {
            this.valueWidth13 = this.valueView13.getMeasuredWidth();
        }

        if (this.valueView20 != null) {
            this.valueWidth20 = this.valueView20.getMeasuredWidth();
        }
        if (this.valueView21 != null) {
            this.valueWidth21 = this.valueView21.getMeasuredWidth();
        }
        if (this.valueView22 != null) {
            this.valueWidth22 = this.valueView22.getMeasuredWidth();
        }

        // getWidth() holds the size from the last layout and is 0 before the first one, so
        // columnWidth keeps its value until the view has been laid out.
        if (getWidth() != 0) {
            this.columnWidth =  getWidth() / 7;
        }
    }
}
