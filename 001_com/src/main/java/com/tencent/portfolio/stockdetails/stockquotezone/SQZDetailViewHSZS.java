/*
 * Shows the quote grid of an index detail page: ten titled cells (open, previous close, rising,
 * flat and falling counts, amplitude, high, low, volume, turnover) filled from a StockRealtimeData
 * snapshot. refreshValues writes the values and fits each text to that cell's measured width from
 * onMeasure, or to one seventh of the view width before any measure. setRealtimeData and
 * onSizeChanged both call it once a column width is known. A secondary area held by an
 * ExpandableLayout starts shown or hidden from a shared preference, and callers toggle it through
 * setEnableGoneArea, which also swaps the arrow image. For one index code, the volume and turnover
 * titles become tappable links that open an IndexCjeCjlPopup, with an up arrow while it shows and
 * a down arrow again after dismiss.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.control.VerticalImageSpan;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.stockdetails.IndexCjeCjlPopup;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 沪深指数详情的行情数据区域
 */
public class SQZDetailViewHSZS extends LinearLayout {

    private TextView openTitle;// 开
    private TextView prevCloseTitle;// 昨收
    private TextView risingTitle;// 涨
    private TextView amplitudeTitle;// 振
    private TextView highTitle;// 高
    private TextView lowTitle;// 低
    private TextView flatTitle;// 平
    private TextView volumeTitle;//成交量
    private TextView turnoverTitle;// 成交额
    private TextView fallingTitle;// 跌

    private TextView openValue;// 开
    private TextView prevCloseValue;// 昨收
    private TextView risingValue;// 涨
    private TextView amplitudeValue;// 振
    private TextView highValue;// 高
    private TextView lowValue;// 低
    private TextView flatValue;// 平
    private TextView volumeValue;//成交量
    private TextView turnoverValue;// 成交额
    private TextView fallingValue;// 跌

    private ExpandableLayout expandableLayout;
    private ImageView arrowImage;
    private Context context = null;
    /**
     * Latest snapshot from setRealtimeData; refreshValues does nothing while it or its
     * realtimeLongHS is null.
     */
    private StockRealtimeData realtimeData;
    private BaseStockData stockData;
    /**
     * One seventh of this view's width, set by onSizeChanged and onMeasure; used for any value
     * view whose own measured width is still 0. While it is 0, setRealtimeData only stores the
     * data.
     */
    private int columnWidth;
    /**
     * Measured widths of the matching value views, recorded after each measure pass; each stays 0
     * until the first onMeasure.
     */
    private int openWidth;
    private int prevCloseWidth;
    private int turnoverWidth;
    private int amplitudeWidth;
    private int highWidth;
    private int risingWidth;
    private int lowWidth;
    private int flatWidth;
    private int volumeWidth;
    private int fallingWidth;

    /**
     * Same order as titleViews and the title and value ids 0 to 9, so index 7 is volume and 8 is
     * turnover, which the arrow-link methods rely on. Two-character labels hold a full-width space
     * so they span three characters like 成交量.
     */
    private String[] titleLabels = {"今　开", "昨　收", "涨　家", "振　幅", "最　高", "最　低", "平　家", "成交量", "成交额", "跌　家"};
    private ArrayList<TextView> titleViews = new ArrayList<TextView>();

    public SQZDetailViewHSZS(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        // Inflated first because initViews looks up every child by id in this hierarchy.
        LayoutInflater.from(context).inflate(R.layout.stockquotezone_detail_zs_hs, this);
        initViews();
    }

    public SQZDetailViewHSZS(Context context, BaseStockData stockData) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        // Assigned before initViews because setupArrowSpans, run from there, reads the stock code.
        this.stockData = stockData;
        LayoutInflater.from(context).inflate(R.layout.stockquotezone_detail_zs_hs, this);
        initViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Seven columns across the width, e.g. w = 1080 gives 154. Values are redrawn only on a
        // change and only if data has already arrived; otherwise setRealtimeData does the first
        // refresh.
        int width = w / 7;
        if (columnWidth != width) {
            columnWidth = width;
            if (realtimeData != null) {
                refreshValues();
            }
        }
    }

    private void initViews() {
        openTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_title_0);
        prevCloseTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_title_1);
        risingTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_title_2);
        amplitudeTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_title_3);
        highTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_title_4);
        lowTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_title_5);
        flatTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_title_6);
        volumeTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_title_7);
        turnoverTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_title_8);
        fallingTitle = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_title_9);

        openValue = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_value_0);
        prevCloseValue = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_value_1);
        risingValue = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_value_2);
        amplitudeValue = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_value_3);
        highValue = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_value_4);
        lowValue = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_value_5);
        flatValue = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_value_6);
        volumeValue = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_value_7);
        turnoverValue = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_value_8);
        fallingValue = (TextView) this.findViewById(R.id.sqz_detail_zs_hs_value_9);

        expandableLayout = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout0);
        LinearLayout extGoneArea = (LinearLayout) findViewById(R.id.sqz_detail_gp_enable_gone_column0);
        expandableLayout.setChildView(extGoneArea);
        arrowImage = (ImageView) findViewById(R.id.sqz_detail_gp_enable_gone_area_arrow);
        // The saved preference picks the starting state and defaults to hidden; both branches pass
        // true, so no animation runs during construction.
        boolean miniquote = PConfiguration.sSharedPreferences.getBoolean("QuoteViewIsVisible", false);
        if (miniquote == true) {
            setEnableGoneAreaVisibe(true);
        } else {
            setEnableGoneAreaGone(true);
        }
        // Titles are filled before the arrow spans, since setupArrowSpans reads titleViews and
        // replaces two of the plain labels.
        fillTitles();
        setupArrowSpans();
    }

    /**
     * Must run only once: it appends to titleViews, and a second call would leave twenty entries,
     * so the loop would index past the ten titleLabels.
     */
    private void fillTitles() {
        if (titleViews != null) {
            titleViews.add(openTitle);
            titleViews.add(prevCloseTitle);
            titleViews.add(risingTitle);
            titleViews.add(amplitudeTitle);
            titleViews.add(highTitle);
            titleViews.add(lowTitle);
            titleViews.add(flatTitle);
            titleViews.add(volumeTitle);
            titleViews.add(turnoverTitle);
            titleViews.add(fallingTitle);

            int size = titleViews.size();
            for (int i = 0; i < size; i++) {
                titleViews.get(i).setText(titleLabels[i]);
            }
        }
    }

    private void setupArrowSpans() {
        // Only the index whose toString(12) code equals sz399005 gets tappable volume (true) and
        // turnover (false) titles; every other index keeps plain labels.
        if ("sz399005".equals(stockData.mStockCode.toString(12))) {
            applyDownArrowLink(true);
            applyDownArrowLink(false);
        }
    }

    public void setRealtimeData(StockRealtimeData realtimeData) {
        this.realtimeData = realtimeData;
        // Without a column width there is nothing to size the text against, so the first refresh
        // is left to onSizeChanged.
        if (columnWidth != 0) {
            this.refreshValues();
        }
    }

    /**
     * Writes each value at text size 13, shrunk to fit the cell: the cell's measured width when
     * positive, else columnWidth. A field that is null leaves the view's earlier text in place.
     */
    private void refreshValues() {
        if (realtimeData != null && realtimeData.realtimeLongHS != null) {
            StockQuoteZoneTextUtil.setNumberTextDefault(openValue, openWidth <= 0 ? columnWidth : openWidth, realtimeData.realtimeLongHS.cqToday, 13);
            StockQuoteZoneTextUtil.setNumberTextDefault(prevCloseValue, prevCloseWidth <= 0 ? columnWidth : prevCloseWidth, realtimeData.realtimeLongHS.cqYesterday, 13);
            // Rising and falling counts need realtimeZSHS; when it is null those cells keep their
            // previous text.
            if (realtimeData.realtimeLongHS.realtimeZSHS != null) {
                if (realtimeData.realtimeLongHS.realtimeZSHS.ticketNumberU != null) {
                    TextViewUtil.setAndShrinkTextSize(risingValue, risingWidth <= 0 ? columnWidth : risingWidth, String.valueOf(realtimeData.realtimeLongHS.realtimeZSHS.ticketNumberU), 13);
                }

                if (realtimeData.realtimeLongHS.realtimeZSHS.ticketNumberD != null) {
                    TextViewUtil.setAndShrinkTextSize(fallingValue, fallingWidth <= 0 ? columnWidth : fallingWidth, String.valueOf(realtimeData.realtimeLongHS.realtimeZSHS.ticketNumberD), 13);
                }
            }
            if (realtimeData.realtimeLongHS.swingDay != null) {
                TextViewUtil.setAndShrinkTextSize(amplitudeValue, amplitudeWidth <= 0 ? columnWidth : amplitudeWidth, realtimeData.realtimeLongHS.swingDay.toStringP(), 13);
            }
            if (realtimeData.realtimeLongHS.highestPrice != null) {
                TextViewUtil.setAndShrinkTextSize(highValue, highWidth <= 0 ? columnWidth : highWidth, String.valueOf(realtimeData.realtimeLongHS.highestPrice), 13);
            }
            if (realtimeData.realtimeLongHS.lowestPriceDay != null) {
                TextViewUtil.setAndShrinkTextSize(lowValue, lowWidth <= 0 ? columnWidth : lowWidth, String.valueOf(realtimeData.realtimeLongHS.lowestPriceDay), 13);
            }
            if (realtimeData.realtimeLongHS.realtimeZSHS != null && realtimeData.realtimeLongHS.realtimeZSHS.ticketNumberC != null) {
                TextViewUtil.setAndShrinkTextSize(flatValue, flatWidth <= 0 ? columnWidth : flatWidth, String.valueOf(realtimeData.realtimeLongHS.realtimeZSHS.ticketNumberC), 13);
            }

            // bargainCount is formatted by formatCjlNumber and suffixed with 手.
            String cjlValue = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.bargainCount));
            TextViewUtil.setAndShrinkTextSize(volumeValue, volumeWidth <= 0 ? columnWidth : volumeWidth, cjlValue + "手", 13);

            // When cje is not flagged normal, the turnover cell shows -- instead of a number.
            if (realtimeData.realtimeLongHS.cje.isNormal) {
                String cje = String.valueOf(realtimeData.realtimeLongHS.cje);
                // dNumber treats doubleValue as a count of ten-thousands: 0.005 gives 50, 0.5
                // gives 5000, 3.0 gives 30000.
                double dNumber = realtimeData.realtimeLongHS.cje.doubleValue * 10000.0;
                // Values within 1e-6 of zero print as 0. Otherwise 0.005 (dNumber 50) prints as
                // the rounded integer 50, 0.5 (dNumber 5000) prints as 0.50万 from doubleValue
                // itself, and 3.0 (dNumber 30000) goes to formatCjlNumber as the raw amount.
                // Negative values land in the rounded-integer branch because dNumber < 100.
                if (Math.abs(realtimeData.realtimeLongHS.cje.doubleValue) < 1.0E-6) {
                    cje = "0";
                } else if (dNumber < 100.0) {
                    cje = String.valueOf((int) Math.rint(dNumber));
                } else if (dNumber < 10000) {
                    // Formatted with the device locale, so the decimal separator follows the
                    // user's settings.
                    cje = String.format(Locale.getDefault(), "%.2f万", realtimeData.realtimeLongHS.cje.doubleValue);
                } else {
                    cje = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(dNumber));
                }
                TextViewUtil.setAndShrinkTextSize(turnoverValue, turnoverWidth <= 0 ? columnWidth : turnoverWidth, cje, 13);
            } else {
                turnoverValue.setText("--");
            }
            if (realtimeData.realtimeLongHS.realtimeZSHS != null && realtimeData.realtimeLongHS.realtimeZSHS.ticketNumberD != null) {
                TextViewUtil.setAndShrinkTextSize(fallingValue, fallingWidth <= 0 ? columnWidth : fallingWidth, String.valueOf(realtimeData.realtimeLongHS.realtimeZSHS.ticketNumberD), 13);
            }
        }
    }

    /**
     * Public toggle for the expandable area: noAnimation true switches state at once, false
     * animates.
     */
    public void setEnableGoneArea(boolean show, boolean noAnimation) {
        if (show) {
            setEnableGoneAreaVisibe(noAnimation);
        } else {
            setEnableGoneAreaGone(noAnimation);
        }
    }

    /**
     * Popup opened from the volume or turnover title; kept so that a tap while it shows is ignored
     * and the refresh calls below can reach it.
     */
    private IndexCjeCjlPopup indexPopup;
    /**
     * Read by the dismiss listener to choose which title, index 7 or 8, gets its down arrow back.
     */
    private boolean popupFlag; // true:cjl false:cje

    /**
     * Resumes the popup's refresh; does nothing before any popup has been opened.
     */
    public void hideIndexPopup() {
        if (indexPopup != null) {
            indexPopup.resumeRefresh();
        }
    }

    /**
     * Pauses the popup's refresh; likewise does nothing while indexPopup is null.
     */
    public void showIndexPopup() {
        if (indexPopup != null) {
            indexPopup.pauseRefresh();
        }
    }

    private void setEnableGoneAreaVisibe(boolean noAnimation) {
        if (expandableLayout != null) {
            if (noAnimation) {
                expandableLayout.setVisibility(View.VISIBLE);
                expandableLayout.setExpandStatus(true);
            } else if (!expandableLayout.isAnimating()) {
                expandableLayout.prepareExpand();
                // A GONE layout would not be seen during the animation, so it is made visible
                // before the animation starts.
                if (expandableLayout.getVisibility() == View.GONE) {
                    expandableLayout.setVisibility(View.VISIBLE);
                }
                expandableLayout.startExpandAnimation();
            }
        }
        // The arrow drawable comes from the skin resources: the collapse image once the area is
        // shown, the expand image once it is hidden.
        if (arrowImage != null) {
            arrowImage.setBackground(com.tencent.portfolio.skin.utils.SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
        }
    }
    private void setEnableGoneAreaGone(boolean noAnimation) {
        if (expandableLayout != null) {
            if (noAnimation) {
                expandableLayout.setVisibility(View.GONE);
                expandableLayout.setExpandStatus(false);
            } else if (!expandableLayout.isAnimating()) {
                expandableLayout.startCollapseAnimation();
            }
        }
        if (arrowImage != null) {
            arrowImage.setBackground(com.tencent.portfolio.skin.utils.SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any exception from measuring the children is passed on to the caller.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            throw e;
        }

        // getMeasuredWidth() returns the size from this measure pass, so the widths follow a size
        // change. refreshValues falls back to columnWidth while one is 0.
        if (volumeValue != null) {
            // Once positive, each recorded width replaces columnWidth in refreshValues. No refresh
            // is started here, so new widths apply on the next refreshValues call.
            volumeWidth = volumeValue.getMeasuredWidth();
        }
        if (openValue != null) {
            openWidth = openValue.getMeasuredWidth();
        }
        if (prevCloseValue != null) {
            prevCloseWidth = prevCloseValue.getMeasuredWidth();
        }
        if (turnoverValue != null) {
            turnoverWidth = turnoverValue.getMeasuredWidth();
        }
        if (amplitudeValue != null) {
            amplitudeWidth = amplitudeValue.getMeasuredWidth();
        }
        if (highValue != null) {
            highWidth = highValue.getMeasuredWidth();
        }
        if (risingValue != null) {
            risingWidth = risingValue.getMeasuredWidth();
        }
        if (lowValue != null) {
            lowWidth = lowValue.getMeasuredWidth();
        }
        if (flatValue != null) {
            flatWidth = flatValue.getMeasuredWidth();
        }
        if (volumeValue != null) {
            volumeWidth = volumeValue.getMeasuredWidth();
        }
        if (fallingValue != null) {
            fallingWidth = fallingValue.getMeasuredWidth();
        }

        // getWidth() is the size from the last layout, so it is 0 on the first pass and
        // columnWidth then keeps the value from onSizeChanged; a width of 700 gives 100.
        if (getWidth() != 0) {
            columnWidth = getWidth() / 7;
        }
    }

    /**
     * 在文字后添加向下箭头
     */
    private SpannableString addDownArrow(SpannableString str) {
        // Five pixels of left inset in the bounds leave a gap between the text and the arrow.
        int space = 5;
        // [icon] is placeholder text. The image span covers exactly those six characters (offsets
        // 3 to 9 for 成交量), so the arrow is drawn in their place. Only the text of str is carried
        // over; spans on it are not copied.
        SpannableString imgspan = new SpannableString(str.toString() + "[icon]");
        Drawable drawableUp = com.tencent.portfolio.skin.utils.SkinResourcesUtils
                .getDrawable(R.drawable.stock_detail_market_value_down_arrow);
        drawableUp.setBounds(space, 0, space + drawableUp.getIntrinsicWidth(),
                drawableUp.getIntrinsicHeight());

        VerticalImageSpan imgspanUp = new VerticalImageSpan(
                drawableUp);
        imgspan.setSpan(imgspanUp, str.toString().length(), str.toString()
                .length() + "[icon]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return imgspan;
    }

    /**
     * Same construction as addDownArrow, using the up-arrow drawable.
     */
    private SpannableString addUpArrow(SpannableString str) {
        SpannableString imgspan = null;
        int space = 5;
        imgspan = new SpannableString(str.toString() + "[icon]");
        Drawable drawableUp = com.tencent.portfolio.skin.utils.SkinResourcesUtils
                .getDrawable(R.drawable.stock_detail_market_value_up_arrow);
        drawableUp.setBounds(space, 0, space + drawableUp.getIntrinsicWidth(),
                drawableUp.getIntrinsicHeight());

        VerticalImageSpan imgspanUp = new VerticalImageSpan(
                drawableUp);
        imgspan.setSpan(imgspanUp, str.toString().length(), str.toString()
                .length() + "[icon]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return imgspan;
    }

    /**
     *
     * @param useVolume true is volume, false is turnover
     */
    private void applyDownArrowLink(final boolean useVolume) {
        // 7 and 8 are the volume and turnover slots in both titleLabels and titleViews.
        final int labelIndex = useVolume == true ? 7 : 8;
        if (titleViews == null) {
            return;
        }
        // Both lists must hold all ten entries before indexes 7 and 8 are read; otherwise the
        // title stays plain.
        if (titleViews.size() < 10) {
            return;
        }

        if (titleLabels == null) {
            return;
        }
        if (titleLabels.length < 10) {
            return;
        }
        SpannableString ss = new SpannableString(titleLabels[labelIndex]);
        ss = addDownArrow(ss);
        // The clickable span covers the label and the arrow, so a tap on either opens the popup
        // for this stock code.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openIndexPopup(useVolume, titleViews.get(labelIndex), stockData.getStockCodeStr());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link text is drawn in the skin's change color and without the default link
                // underline.
                ds.setColor(com.tencent.portfolio.skin.utils.SkinResourcesUtils
                        .getColor(R.color.stock_details_market_value_change_text_color));
                ds.setUnderlineText(false);
            }
        }, 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleViews.get(labelIndex).setText(ss);

        // LinkMovementMethod routes touches to the ClickableSpan; without it the title would not
        // react to taps.
        titleViews.get(labelIndex).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 弹窗显示时标题改为向上箭头
     *
     * @param useVolume true is volume, false is turnover
     */
    private void applyUpArrowLink(final boolean useVolume) {
        final int labelIndex = useVolume == true ? 7 : 8;
        if (titleViews == null) {
            return;
        }
        if (titleViews.size() < 10) {
            return;
        }

        if (titleLabels == null) {
            return;
        }
        if (titleLabels.length < 10) {
            return;
        }
        SpannableString ss = new SpannableString(titleLabels[labelIndex]);
        ss = addUpArrow(ss);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A tap on the up-arrow title while the popup is open reaches openIndexPopup,
                // which returns early because the popup is showing.
                openIndexPopup(useVolume, titleViews.get(labelIndex), stockData.getStockCodeStr());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(com.tencent.portfolio.skin.utils.SkinResourcesUtils
                        .getColor(R.color.stock_details_market_value_change_text_color));
                ds.setUnderlineText(false);
            }
        }, 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleViews.get(labelIndex).setText(ss);

        titleViews.get(labelIndex).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * One popup at a time: while one is showing this returns at once, and a dismissed one is
     * dropped and replaced by a new instance.
     */
    private void openIndexPopup(boolean useVolume, View clickView, String stockCode) {
        this.popupFlag = useVolume;

        if (indexPopup != null) {
            if (indexPopup.isShowing()) {
                return;
            }
            indexPopup = null;
        }
        // The view's context is cast to Activity, so this view must be created with an Activity
        // context or the cast throws.
        indexPopup = new IndexCjeCjlPopup((Activity) this.getContext(), clickView, stockCode);
        indexPopup.show();
        // On dismiss, the popup's auto refresh stops and the title reverts to the down arrow,
        // ready to open a fresh popup.
        indexPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (indexPopup != null) {
                    indexPopup.stopAutoRefresh();
                }
                applyDownArrowLink(popupFlag);
            }
        });
        if (indexPopup != null) {
            // While the popup shows, the tapped title carries the up arrow.
            applyUpArrowLink(popupFlag);
        }
    }
}
