/*
 * Shows the detailed quote grid for one Hong Kong stock. The grid has 19 title and value cells,
 * three collapsible columns, an optional A/H comparison row, an ADR comparison row and a
 * market-value popup. bindRealtimeData turns the bound StockRealtimeData into strings in
 * valueTexts, in the same index order as columnLabels, titleViewList and valueViewList.
 * updateValueTexts writes them once a cell width is known, from onSizeChanged or onMeasure.
 * bindComparePrice, updateAhQuote and updateAdrQuote change the shared AHComparePriceData in
 * place, fill the two extra rows and store the data as the row tag. The row click handlers read
 * that tag to open StockDetailsActivity. The computations read realtimeData for a fallback Hong
 * Kong price, and the market-value popup reads ahMarketCapText.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.control.VerticalImageSpan;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.ah.AHComparePriceData;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateDataCenter;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateValuePopup;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.AntiRelativeSizeSpan;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 港股股票实时行情详情视图
 */
public class SQZDetailViewHKGP extends LinearLayout {
    /**
     * Tag passed to QLog for the messages this view logs.
     */
    private static String logTag = "SQZDetailViewHKGP";
    /**
     * Title cells are named by column digit then row digit (00 to 06, 10 to 15, 20 to 25).
     * fillTitleList flattens them so that list index i matches columnLabels[i].
     */
    private TextView titleLabel00;
    private TextView titleLabel01;
    private TextView titleLabel02;
    private TextView titleLabel03;
    private TextView titleLabel04;
    private TextView titleLabel05;
    private TextView titleLabel06;
    private TextView titleLabel10;
    private TextView titleLabel11;
    private TextView titleLabel12;
    private TextView titleLabel13;
    private TextView titleLabel14;
    private TextView titleLabel15;
    private TextView titleLabel20;
    private TextView titleLabel21;
    private TextView titleLabel22;
    private TextView titleLabel23;
    private TextView titleLabel24;
    private TextView titleLabel25;
    /**
     * Info icons beside two titles; each one builds a QuoteTipsDialogFactory dialog when clicked.
     */
    private IconfontTextView peTtmTipIcon;
    private IconfontTextView pnTipIcon;
    /**
     * One expandable section per grid column. The three sections are always expanded or collapsed
     * together, and goneAreaArrow shows which state they are in.
     */
    private ExpandableLayout goneAreaLayout0;
    private ExpandableLayout goneAreaLayout1;
    private ExpandableLayout goneAreaLayout2;
    private ImageView goneAreaArrow;

    private Context context = null;
    /**
     * Nineteen labels in cell order. Index 9 and index 10 get a partly resized span in
     * updateLabels. Index 15 is the market-value title that can carry an arrow icon and open the
     * popup.
     */
    private String[] columnLabels = {"今　开", "昨　收", "换手率", "量　比", "委　比", "52周高",
            "每　手", "最　高", "最　低", "市盈TTM", "市盈静", "市净率",
            "52周低", "成交量", "成交额", "总市值", "流通市值", "振　幅", "周息率"};

    /**
     * Indexed by column*10+row, so only 19 of the 30 slots are filled and the rest stay null.
     * onMeasure skips the null slots, which keeps valueWidths in the same order as valueViewList.
     */
    private TextView[] valueViews;

    /**
     * Five text cells of the A/H comparison row, filled by setAhStockInfoView; ahInfoLayout is the
     * clickable container.
     */
    private TextView hgtField1;
    private TextView hgtField2;
    private TextView hgtField3;
    private TextView hgtField4;
    private TextView hgtField5;
    private ViewGroup ahInfoLayout;

    /**
     * Five text cells of the ADR comparison row, filled by setAdrStockInfoView; adrLayout is the
     * clickable container.
     */
    private TextView adrField1;
    private TextView adrField2;
    private TextView adrField3;
    private TextView adrField4;
    private TextView adrField5;
    private ViewGroup adrLayout;

    /**
     * Measured widths of the non-null valueViews from the last onMeasure, in valueViewList order.
     * It stays empty before the first measure, and updateValueTexts then falls back to unitWidth.
     */
    private ArrayList<Integer> valueWidths = new ArrayList<>();
    private ArrayList<TextView> titleViewList = new ArrayList<>();
    private ArrayList<TextView> valueViewList = new ArrayList<>();
    /**
     * Formatted cell texts from fillRealtimeValues, in columnLabels order. The list can be shorter
     * than 19 if filling stopped on an exception.
     */
    private ArrayList<String> valueTexts = new ArrayList<>();

    private int unitWidth;//每列默认宽度

    // 涨跌平字体颜色
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
    private String placeholderText = "";
    /**
     * Raw ahMC string from the last realtime update. It seeds the popup input and is compared
     * against new values in refreshMarketValuePopup.
     */
    private String ahMarketCapText = "";

    /**
     * Last bound realtime data, null until bindRealtimeData runs. The premium and ADR computations
     * use it for the fallback Hong Kong price.
     */
    private StockRealtimeData realtimeData;
    /**
     * The popup currently open, or null. The dismiss listener sets it back to null.
     */
    private ExchangeRateValuePopup valuePopup;

    /**
     * Inflates the layout into this view and wires every child. The click handlers cast context to
     * Activity, so this view must be created with an Activity context.
     */
    public SQZDetailViewHKGP(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.context = context;
        X2C.inflate(context, R.layout.stockquotezone_detail_hk_gp, this, true);
        initViews();
    }

    /**
     * Finds every view, sets the initial collapsed or expanded state without animation, hides both
     * comparison rows and installs their click handlers. It ends by building the index-aligned
     * lists and writing the titles.
     */
    private void initViews() {

        titleLabel00 = (TextView) findViewById(R.id.sqz_detail_gp_title_00);
        titleLabel01 = (TextView) findViewById(R.id.sqz_detail_gp_title_01);
        titleLabel02 = (TextView) findViewById(R.id.sqz_detail_gp_title_02);
        titleLabel03 = (TextView) findViewById(R.id.sqz_detail_gp_title_03);
        titleLabel04 = (TextView) findViewById(R.id.sqz_detail_gp_title_04);
        titleLabel05 = (TextView) findViewById(R.id.sqz_detail_gp_title_05);
        titleLabel06 = (TextView) findViewById(R.id.sqz_detail_gp_title_06);
        titleLabel10 = (TextView) findViewById(R.id.sqz_detail_gp_title_10);
        titleLabel11 = (TextView) findViewById(R.id.sqz_detail_gp_title_11);
        titleLabel12 = (TextView) findViewById(R.id.sqz_detail_gp_title_12);
        titleLabel13 = (TextView) findViewById(R.id.sqz_detail_gp_title_13);
        titleLabel14 = (TextView) findViewById(R.id.sqz_detail_gp_title_14);
        titleLabel15 = (TextView) findViewById(R.id.sqz_detail_gp_title_15);
        titleLabel20 = (TextView) findViewById(R.id.sqz_detail_gp_title_20);
        titleLabel21 = (TextView) findViewById(R.id.sqz_detail_gp_title_21);
        titleLabel22 = (TextView) findViewById(R.id.sqz_detail_gp_title_22);
        titleLabel23 = (TextView) findViewById(R.id.sqz_detail_gp_title_23);
        titleLabel24 = (TextView) findViewById(R.id.sqz_detail_gp_title_24);
        titleLabel25 = (TextView) findViewById(R.id.sqz_detail_gp_title_25);

        initPeTtmTip();
        initPnTip();

        // Thirty slots so that each layout suffix maps straight to an index; value_14 lands in
        // slot 14.
        valueViews = new TextView[30];
        valueViews[0] = (TextView) findViewById(R.id.sqz_detail_gp_value_00);
        valueViews[1] = (TextView) findViewById(R.id.sqz_detail_gp_value_01);
        valueViews[2] = (TextView) findViewById(R.id.sqz_detail_gp_value_02);
        valueViews[3] = (TextView) findViewById(R.id.sqz_detail_gp_value_03);
        valueViews[4] = (TextView) findViewById(R.id.sqz_detail_gp_value_04);
        valueViews[5] = (TextView) findViewById(R.id.sqz_detail_gp_value_05);
        valueViews[6] = (TextView) findViewById(R.id.sqz_detail_gp_value_06);
        valueViews[10] = (TextView) findViewById(R.id.sqz_detail_gp_value_10);
        valueViews[11] = (TextView) findViewById(R.id.sqz_detail_gp_value_11);
        valueViews[12] = (TextView) findViewById(R.id.sqz_detail_gp_value_12);
        valueViews[13] = (TextView) findViewById(R.id.sqz_detail_gp_value_13);
        valueViews[14] = (TextView) findViewById(R.id.sqz_detail_gp_value_14);
        valueViews[15] = (TextView) findViewById(R.id.sqz_detail_gp_value_15);
        valueViews[20] = (TextView) findViewById(R.id.sqz_detail_gp_value_20);
        valueViews[21] = (TextView) findViewById(R.id.sqz_detail_gp_value_21);
        valueViews[22] = (TextView) findViewById(R.id.sqz_detail_gp_value_22);
        valueViews[23] = (TextView) findViewById(R.id.sqz_detail_gp_value_23);
        valueViews[24] = (TextView) findViewById(R.id.sqz_detail_gp_value_24);
        valueViews[25] = (TextView) findViewById(R.id.sqz_detail_gp_value_25);

        goneAreaLayout0 = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout0);
        goneAreaLayout1 = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout1);
        goneAreaLayout2 = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout2);

        LinearLayout goneAreaChild0 = (LinearLayout) findViewById(R.id.sqz_detail_gp_enable_gone_column0);
        LinearLayout goneAreaChild1 = (LinearLayout) findViewById(R.id.sqz_detail_gp_enable_gone_column1);
        LinearLayout goneAreaChild2 = (LinearLayout) findViewById(R.id.sqz_detail_gp_enable_gone_column2);

        // Each ExpandableLayout is given the column it expands or collapses.
        goneAreaLayout0.setChildView(goneAreaChild0);
        goneAreaLayout1.setChildView(goneAreaChild1);
        goneAreaLayout2.setChildView(goneAreaChild2);

        goneAreaArrow = (ImageView) findViewById(R.id.sqz_detail_gp_enable_gone_area_arrow);

        // The persisted expand flag defaults to false, so a fresh install starts collapsed.
        // isBoot=true applies the state at once, with no animation.
        SharedPreferences mSpf = PConfiguration.sSharedPreferences;
        boolean isVisible = mSpf.getBoolean("QuoteViewIsVisible", false);
        if (isVisible) {
            setEnableGoneAreaVisibe(true);
        } else {
            setEnableGoneAreaGone(true);
        }

        ahInfoLayout = (ViewGroup) findViewById(R.id.sqz_detail_hshk_hgt);
        hgtField1 = (TextView) ahInfoLayout.findViewById(R.id.sqz_detail_hgt_field_1);
        hgtField2 = (TextView) ahInfoLayout.findViewById(R.id.sqz_detail_hgt_field_2);
        hgtField3 = (TextView) ahInfoLayout.findViewById(R.id.sqz_detail_hgt_field_3);
        hgtField4 = (TextView) ahInfoLayout.findViewById(R.id.sqz_detail_hgt_field_4);
        hgtField5 = (TextView) ahInfoLayout.findViewById(R.id.sqz_detail_hgt_field_5);
        // The row stays hidden until comparison data is bound. The click handler reads the
        // AHComparePriceData that setAhStockInfoView stored as the tag. It opens
        // StockDetailsActivity on a one-item list at position 0, after reporting two events keyed
        // by the stock code.
        ahInfoLayout.setVisibility(View.GONE);
        ahInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AHComparePriceData data = (AHComparePriceData) ahInfoLayout.getTag();
                Bundle bundle = new Bundle();
                // The second BaseStockData argument comes from data.remark here, while the ADR row
                // passes the US stock code in that position.
                BaseStockData aStockData = new BaseStockData(data.stockName, data.remark, data.securityType);
                ArrayList<BaseStockData> dataList = new ArrayList<>();
                dataList.add(aStockData);
                bundle.putSerializable("simpledatalist", dataList);
                bundle.putInt("current", 0);
                bundle.putString("select_group_id", "");
                CBossReporter.reportSingleProperty("sd_hgt_stock_click", "stockid", aStockData.mStockCode.toString(12));
                CBossReporter.reportSingleProperty("sd_from_hgcompare", "stockid", aStockData.mStockCode.toString(12));
                TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 110);
            }
        });

        adrLayout = (ViewGroup) findViewById(R.id.sqz_detail_hk_adr_layout);
        adrField1 = (TextView) adrLayout.findViewById(R.id.sqz_detail_hk_adr_field_1);
        adrField2 = (TextView) adrLayout.findViewById(R.id.sqz_detail_hk_adr_field_2);
        adrField3 = (TextView) adrLayout.findViewById(R.id.sqz_detail_hk_adr_field_3);
        adrField4 = (TextView) adrLayout.findViewById(R.id.sqz_detail_hk_adr_field_4);
        adrField5 = (TextView) adrLayout.findViewById(R.id.sqz_detail_hk_adr_field_5);
        // Hidden until ADR data is bound. Clicks do nothing unless the tag holds data with a name
        // and a non-null US stock code.
        adrLayout.setVisibility(View.GONE);
        adrLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AHComparePriceData data = (AHComparePriceData) adrLayout.getTag();
                Bundle bundle = new Bundle();

                if (data == null || data.stockName == null || data.adrInfo == null || data.adrInfo.adrInfo == null
                        || data.adrInfo.adrInfo.getUsStockCode() == null) {
                    return;
                }

                BaseStockData aStockData = new BaseStockData(data.stockName, data.adrInfo.adrInfo.getUsStockCode(), data.securityType);
                ArrayList<BaseStockData> dataList = new ArrayList<>();
                dataList.add(aStockData);
                bundle.putSerializable("simpledatalist", dataList);
                bundle.putInt("current", 0);
                bundle.putString("select_group_id", "");
                CBossReporter.reportEventName("hq.HKStock.sd_adr_usstock_click");
                TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 110);
            }
        });

        // initViewLists must run before updateLabels, because updateLabels indexes titleViewList
        // and an empty list makes it return early.
        initViewLists();
        updateLabels();
    }


    /**
     * A new dialog is built on every click, and it is shown only when the factory returns one.
     */
    private void initPeTtmTip() {
        peTtmTipIcon = (IconfontTextView) findViewById(R.id.pe_ttm_tip_icon);
        peTtmTipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPBaseSpecificationAlertDialog dialog = new QuoteTipsDialogFactory(
                        context, 0, 2).buildDialog();
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Same as the PE TTM tip, except that the factory gets 1 instead of 0 as its second argument.
     */
    private void initPnTip() {
        pnTipIcon = (IconfontTextView) findViewById(R.id.pn_tip_icon);
        pnTipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPBaseSpecificationAlertDialog dialog = new QuoteTipsDialogFactory(
                        context, 1, 2).buildDialog();
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
    }


    /**
     * 设置详情区域的展开状态
     *
     * @param isVisible true为开启状态 反之为关闭状态
     * @param isBoot    isBoot=true时不播放展开/折叠动画
     */
    public void setGoneAreaState(boolean isVisible, boolean isBoot) {
        if (isVisible) {
            setEnableGoneAreaVisibe(isBoot);
        } else {
            setEnableGoneAreaGone(isBoot);
        }
    }

    // 显示详情区域
    private void setEnableGoneAreaVisibe(boolean isBoot) {
        if (goneAreaLayout0 != null) {
            if (isBoot) {//第一次启动不需要折叠动画
                goneAreaLayout0.setVisibility(VISIBLE);
                goneAreaLayout0.setExpandStatus(true);
            } else {
                if (!goneAreaLayout0.isAnimating()) {
                    goneAreaLayout0.prepareExpand();
                    // prepareExpand runs first, and the section is made visible only if it was
                    // GONE, before the expand animation starts.
                    if (goneAreaLayout0.getVisibility() == GONE) {
                        goneAreaLayout0.setVisibility(VISIBLE);
                    }
                    goneAreaLayout0.startExpandAnimation();
                }
            }
        }
        if (goneAreaLayout1 != null) {
            if (isBoot) {//第一次启动不需要折叠动画
                goneAreaLayout1.setVisibility(VISIBLE);
                goneAreaLayout1.setExpandStatus(true);
            } else {
                if (!goneAreaLayout1.isAnimating()) {
                    goneAreaLayout1.prepareExpand();
                    if (goneAreaLayout1.getVisibility() == GONE) {
                        goneAreaLayout1.setVisibility(VISIBLE);
                    }
                    goneAreaLayout1.startExpandAnimation();
                }
            }
        }
        if (goneAreaLayout2 != null) {
            if (isBoot) {//第一次启动不需要折叠动画
                goneAreaLayout2.setVisibility(VISIBLE);
                goneAreaLayout2.setExpandStatus(true);
            } else {
                if (!goneAreaLayout2.isAnimating()) {
                    goneAreaLayout2.prepareExpand();
                    if (goneAreaLayout2.getVisibility() == GONE) {
                        goneAreaLayout2.setVisibility(VISIBLE);
                    }
                    goneAreaLayout2.startExpandAnimation();
                }
            }
        }

        if (goneAreaArrow != null) {
            goneAreaArrow.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
        }
    }

    // 隐藏详情区域
    private void setEnableGoneAreaGone(boolean isBoot) {
        if (goneAreaLayout0 != null) {
            if (isBoot) {
                goneAreaLayout0.setVisibility(GONE);
                goneAreaLayout0.setExpandStatus(false);
            } else {
                if (!goneAreaLayout0.isAnimating()) {
                    goneAreaLayout0.startCollapseAnimation();
                }
            }
        }
        if (goneAreaLayout1 != null) {
            if (isBoot) {
                goneAreaLayout1.setVisibility(GONE);
                goneAreaLayout1.setExpandStatus(false);
            } else {
                if (!goneAreaLayout1.isAnimating()) {
                    goneAreaLayout1.startCollapseAnimation();
                }
            }
        }
        if (goneAreaLayout2 != null) {
            if (isBoot) {
                goneAreaLayout2.setVisibility(GONE);
                goneAreaLayout2.setExpandStatus(false);
            } else {
                if (!goneAreaLayout2.isAnimating()) {
                    goneAreaLayout2.startCollapseAnimation();
                }
            }
        }
        if (goneAreaArrow != null) {
            goneAreaArrow.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int newUnitWidth = w / 7;
        if (unitWidth != newUnitWidth) {
            unitWidth = newUnitWidth;

            if (realtimeData != null) {
                updateValueTexts();
            }
        }
    }

    /**
     * Builds the title and value lists in the same order, so index i always pairs a title with its
     * value.
     */
    private void initViewLists() {
        fillTitleList();
        fillValueList();
    }

    /**
     * 按列顺序收集标题视图（布局id中十位为列号、个位为行号）
     * valueviewlist与titleviewlist顺序一致
     */
    private void fillTitleList() {
        // Clearing first means a second call rebuilds the list rather than appending duplicates.
        if (titleViewList != null && titleViewList.size() > 0) {
            titleViewList.clear();
        }
        if (titleViewList != null) {
            titleViewList.add(titleLabel00);
            titleViewList.add(titleLabel01);
            titleViewList.add(titleLabel02);
            titleViewList.add(titleLabel03);
            titleViewList.add(titleLabel04);
            titleViewList.add(titleLabel05);
            titleViewList.add(titleLabel06);
            titleViewList.add(titleLabel10);
            titleViewList.add(titleLabel11);
            titleViewList.add(titleLabel12);
            titleViewList.add(titleLabel13);
            titleViewList.add(titleLabel14);
            titleViewList.add(titleLabel15);
            titleViewList.add(titleLabel20);
            titleViewList.add(titleLabel21);
            titleViewList.add(titleLabel22);
            titleViewList.add(titleLabel23);
            titleViewList.add(titleLabel24);
            titleViewList.add(titleLabel25);
        }

    }

    private void fillValueList() {
        if (valueViewList != null && valueViewList.size() > 0) {
            valueViewList.clear();
        }
        if (valueViewList != null) {
            valueViewList.add(valueViews[0]);
            valueViewList.add(valueViews[1]);
            valueViewList.add(valueViews[2]);
            valueViewList.add(valueViews[3]);
            valueViewList.add(valueViews[4]);
            valueViewList.add(valueViews[5]);
            valueViewList.add(valueViews[6]);
            valueViewList.add(valueViews[10]);
            valueViewList.add(valueViews[11]);
            valueViewList.add(valueViews[12]);
            valueViewList.add(valueViews[13]);
            valueViewList.add(valueViews[14]);
            valueViewList.add(valueViews[15]);
            valueViewList.add(valueViews[20]);
            valueViewList.add(valueViews[21]);
            valueViewList.add(valueViews[22]);
            valueViewList.add(valueViews[23]);
            valueViewList.add(valueViews[24]);
            valueViewList.add(valueViews[25]);
        }

    }

    /**
     * Writes columnLabels onto the title cells, up to whichever is shorter of the two lists. Cells
     * 9 and 10 get a resized span, and cell 15 is handed to applyDownArrowLink instead of plain
     * text.
     */
    private void updateLabels() {
        if (titleViewList == null) {
            return;
        }

        int viewCount = titleViewList.size();
        if (viewCount == 0) {
            return;
        }

        for (int i = 0; i < viewCount; i++) {
            if (i >= columnLabels.length) {
                break;
            }

            // Characters 2 to 4 of the PE TTM label, its three Latin letters, get
            // AntiRelativeSizeSpan(0.5f). Cell 10 spans only character 2 of its three-character
            // label.
            if (i == 9) {
                SpannableString spannableString = new SpannableString(columnLabels[i]);
                spannableString.setSpan(new AntiRelativeSizeSpan(0.5f), 2, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleViewList.get(i).setText(spannableString);
            } else if (i == 10) {
                SpannableString spannableString = new SpannableString(columnLabels[i]);
                spannableString.setSpan(new AntiRelativeSizeSpan(0.5f), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleViewList.get(i).setText(spannableString);
            } else if (i == 15) {
                applyDownArrowLink();
            } else {
                titleViewList.get(i).setText(columnLabels[i]);
            }
        }
    }

    /**
     * Writes each formatted value into its cell. Cell 15 goes through applyValueLink, so it can be
     * clickable, and every other cell is shrunk to fit.
     */
    private void updateValueTexts() {
        if (valueTexts == null || valueTexts.size() == 0) {
            return;
        }
        int count = valueTexts.size();
        for (int i = 0; i < count; i++) {
            if (i == 15) {
                applyValueLink(valueTexts.get(i));
            } else {
                // The fit width is the cell's measured width when onMeasure has recorded a
                // positive one, else unitWidth. The last argument, 13, is passed to
                // setAndShrinkTextSize as the text size. Before the first measure, valueWidths is
                // empty and every cell uses unitWidth.
                TextViewUtil.setAndShrinkTextSize(valueViewList.get(i), i < valueWidths.size() && valueWidths.get(i) > 0 ? valueWidths.get(i) : unitWidth, valueTexts.get(i), 13);
            }
        }
    }

    /**
     * Each row is decided on its own: the A/H row needs data.isReady(), and the ADR row needs
     * valid adrInfo. A null argument hides both rows.
     */
    public void bindComparePrice(AHComparePriceData data) {
        if (data != null && data.isReady()) {
            setAhStockInfoView(data);
        } else {
            ahInfoLayout.setVisibility(View.GONE);
        }

        if (data != null && data.adrInfo != null && data.adrInfo.isAdrInfoValid()) {
            setAdrStockInfoView(data);
        } else {
            adrLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the A/H figures in data and redraws the row only when the computation succeeds.
     * On failure the row keeps its previous content and visibility.
     */
    public void updateAhQuote(AHComparePriceData data, TNumber hPrice, TNumber aPrice
            , String diff, String time) {
        if (data == null) {
            return;
        }
        if (computeAhPremium(data, hPrice, aPrice, diff, time)) {
            setAhStockInfoView(data);
        }
    }

    /**
     * Redraws the ADR row only when computeAdrQuote returns true. Otherwise the row shows its last
     * values.
     */
    public void updateAdrQuote(AHComparePriceData data, TNumber usPrice, TNumber hkPrice) {
        if (data == null || data.adrInfo == null) {
            return;
        }
        if (computeAdrQuote(data, usPrice, hkPrice)) {
            setAdrStockInfoView(data);
        }
    }

    /**
     * Changes data in place. aSharePrice is replaced only by a normal aPrice, diff is parsed into
     * hSharePrice, and time is reformatted into hStockCode. The premium text goes into data.code.
     * Any exception, such as a short time string or missing realtimeData, returns false.
     */
    private boolean computeAhPremium(AHComparePriceData data, TNumber hPrice, TNumber aPrice, String diff, String time) {
        if (data == null) {
            return false;
        }
        try {
            if (aPrice != null && aPrice.isNormal) {
                data.aSharePrice = aPrice;
            }
            if (!TextUtils.isEmpty(diff)) {
                data.hSharePrice = TNumber.stringToNumber(diff);
            }

            if (time != null) {
                // A time containing a space keeps its second token. Otherwise characters 8 to 13
                // are joined with colons; a string whose characters 8 to 13 are 093015 becomes
                // 09:30:15. A string shorter than 14 characters throws and is caught.
                if (time.contains(" ")) {
                    data.hStockCode = time.split(" ")[1];
                } else {
                    data.hStockCode = time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
                }
            }

            // Falls back to the last realtime latest price when the pushed H price is missing or
            // not normal.
            TNumber hkPrice = (hPrice != null && hPrice.isNormal) ? hPrice : realtimeData.realtimeLongHK.latestPrice;
            // Premium = (H price × HKD-to-CNY rate ÷ A price − 1) × 100. For example, H 10.00 at
            // rate 0.90 against A 12.00 gives (9.00/12.00 − 1) × 100 = −25.00%, formatted with the
            // default locale.
            double hkdPrice = hkPrice.doubleValue * ExchangeRateDataCenter.getInstance().getHkdToCnyValue();
            double temp = (hkdPrice / data.aSharePrice.doubleValue - 1) * 100;
            data.code = "溢价(H/A): " + String.format(Locale.getDefault(), "%.2f%%", temp);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Needs a non-empty ADR price, valid rate info and a normal usdToHkd argument, whose value is
     * used as the US price. The converted price is US price × USD-to-HKD rate × rateInfo rate. The
     * difference and percentage are taken against the Hong Kong price, and any failed check
     * returns false without changing data.
     */
    private boolean computeAdrQuote(AHComparePriceData data, TNumber usdToHkd, TNumber hkPrice) {
        if (data == null || data.adrInfo == null || data.adrInfo.adrInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(data.adrInfo.adrInfo.getAdrPrice()) || !data.adrInfo.isRateInfoValid()) {
            return false;
        }
        if (usdToHkd == null || !usdToHkd.isNormal) {
            return false;
        }
        try {
            double usdPrice = usdToHkd.doubleValue;
            double usdToHkdExchangeRate = ExchangeRateDataCenter.getInstance().getUsdToHkdValue();
            double convertedPrice = usdPrice * usdToHkdExchangeRate * data.adrInfo.rateInfo.getRate();

            double diff = 0;
            double percentage = 0;
            double realHkPrice = 0;
            // Uses the pushed Hong Kong price when it is normal, else the last realtime latest
            // price. Without either, the method returns false.
            if (hkPrice != null && hkPrice.isNormal) {
                realHkPrice = hkPrice.doubleValue;
            } else {
                if (realtimeData != null && realtimeData.realtimeLongHK != null
                        && realtimeData.realtimeLongHK.latestPrice != null
                        && realtimeData.realtimeLongHK.latestPrice.isNormal) {
                    realHkPrice = realtimeData.realtimeLongHK.latestPrice.doubleValue;
                } else {
                    return false;
                }
            }
            // A Hong Kong price near zero returns false before the percentage divides by it.
            if (Math.abs(realHkPrice) < 1e-6f) {
                return false;
            }
            // Example: US 20.00 × rate 7.80 × ratio 0.5 = 78.00 HKD. Against a Hong Kong price of
            // 80.00, that gives diff −2.00 and percentage −2.50.
            diff = convertedPrice - realHkPrice;
            percentage = 100 * diff / realHkPrice;
            // Results are stored as two-decimal strings with a dot separator. setAdrStockInfoView
            // parses the change back with Double.parseDouble.
            data.adrInfo.adrInfo.setAdrPrice(String.format(Locale.US, "%.2f", convertedPrice));
            data.adrInfo.adrInfo.setAdrRiseAndFall(String.format(Locale.US, "%.2f", percentage));
            data.adrInfo.adrInfo.setAdrQuoteChange(String.format(Locale.US, "%.2f", diff));
            QLog.dd("adrpush", "adrprice:" + data.adrInfo.adrInfo.getAdrPrice() + ", zdf:" + data.adrInfo.adrInfo.getAdrRiseAndFall() + ", diff:" + data.adrInfo.adrInfo.getAdrQuoteChange());
        } catch (Exception exception) {
            QLog.e(logTag, exception);
            return false;
        }
        return true;
    }

    /**
     * Expects aSharePrice and hSharePrice to be non-null, since both are read directly. The sign
     * of hSharePrice, with a ±0.00001 dead zone, colors cells 2 and 3. Show mode 0 uses red for up
     * and green for down, and any other mode swaps them. The row is then shown and tagged with
     * data for its click handler.
     */
    private void setAhStockInfoView(AHComparePriceData data) {
        if (hgtField1 != null) {
            hgtField1.setText(data.aStockCode);
        }

        if (hgtField2 != null) {
            String priceString = data.aSharePrice.toString();
            // The currency suffix depends on the text in aStockCode: one label appends CNY, the
            // other HKD, and any other value gets no suffix.
            if ("A股".equals(data.aStockCode)) {
                priceString += " CNY";
            } else if ("H股".equals(data.aStockCode)) {
                priceString += " HKD";
            }
            hgtField2.setText(priceString);

            if (data.hSharePrice.doubleValue > 0.00001) {// 涨
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {// 普通模式
                    hgtField2.setTextColor(redColor);
                } else {
                    hgtField2.setTextColor(greenColor);
                }
            } else if (data.hSharePrice.doubleValue < -0.00001) {//跌
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {// 普通模式
                    hgtField2.setTextColor(greenColor);
                } else {
                    hgtField2.setTextColor(redColor);
                }
            } else {//平
                hgtField2.setTextColor(pingColor);
            }
        }

        if (hgtField3 != null) {
            hgtField3.setText(data.hSharePrice.toPStringP());
            if (data.hSharePrice.doubleValue > 0.00001) {// 涨
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {// 普通模式
                    hgtField3.setTextColor(redColor);
                } else {
                    hgtField3.setTextColor(greenColor);
                }
            } else if (data.hSharePrice.doubleValue < -0.00001) {//跌
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {// 普通模式
                    hgtField3.setTextColor(greenColor);
                } else {
                    hgtField3.setTextColor(redColor);
                }
            } else {//平
                hgtField3.setTextColor(pingColor);
            }
        }

        if (hgtField4 != null) {
            hgtField4.setText(data.hStockCode);
        }

        if (hgtField5 != null) {
            hgtField5.setText(data.code);
        }
        ahInfoLayout.setVisibility(View.VISIBLE);
        ahInfoLayout.setTag(data);
    }

    /**
     * Fills the ADR row from the strings stored by computeAdrQuote, then shows the row and tags it
     * with data. The prefix and color both come from parsing the quote change, as traced below.
     */
    private void setAdrStockInfoView(AHComparePriceData data) {
        if (adrField1 != null) {
            adrField1.setText("ADR换算价");
        }

        if (adrField2 != null && data.adrInfo.adrInfo.getAdrPrice() != null) {
            String priceString = data.adrInfo.adrInfo.getAdrPrice() + " HKD";
            adrField2.setText(priceString);
        }

        if (adrField3 != null) {
            adrField3.setText("相对港股");
        }

        String sign = "";
        // 负值本身带有"-"，不再额外加符号
        boolean isNegative = false;
        double value = 0;
        // Example: "1.50" gives the prefix "+" and "+1.50 HKD". "-2.00" keeps its own minus and
        // shows "-2.00 HKD". A value within 1e-6 of zero gets a single space. Unparsable text
        // leaves no prefix and value 0, so the neutral color is used.
        try {
            value = Double.parseDouble(data.adrInfo.adrInfo.getAdrQuoteChange());
            if (Math.abs(value) < 1e-6f) {
                sign = " ";
            } else if (value > 1e-6f) {
                sign = "+";
            } else {
                isNegative = true;
                sign = "-";
            }
        } catch (Exception exception) {
            isNegative = false;
            sign = "";
            value = 0;
            QLog.de(logTag, "setAdrStockInfoView: paser getAdrQuoteChange cause exception!!!");
        }
        if (adrField4 != null && data.adrInfo.adrInfo.getAdrQuoteChange() != null) {
            String postfix = isNegative ? "" : sign;
            String priceString = postfix + data.adrInfo.adrInfo.getAdrQuoteChange() + " HKD";
            adrField4.setText(priceString);
        }

        // A rise-and-fall of "--" is shown as it is, with no sign and no percent sign. Any other
        // value gets the same prefix as the change plus "%", for example "-2.50%".
        if (adrField5 != null && data.adrInfo.adrInfo.getAdrRiseAndFall() != null) {
            String postfix = "--".equals(data.adrInfo.adrInfo.getAdrRiseAndFall()) ? data.adrInfo.adrInfo.getAdrRiseAndFall() : ((isNegative ? "" : sign) + data.adrInfo.adrInfo.getAdrRiseAndFall() + "%");
            adrField5.setText(postfix);
        }

        // Color follows the parsed change with the same mode rule as the A/H row. The price,
        // change and percentage cells always share one color.
        try {
            if (value > 1e-6f) {// 涨
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {// 普通模式
                    adrField2.setTextColor(redColor);
                    adrField4.setTextColor(redColor);
                    adrField5.setTextColor(redColor);
                } else {
                    adrField2.setTextColor(greenColor);
                    adrField4.setTextColor(greenColor);
                    adrField5.setTextColor(greenColor);
                }
            } else if (value < -1e-6f) {//跌
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {// 普通模式
                    adrField2.setTextColor(greenColor);
                    adrField4.setTextColor(greenColor);
                    adrField5.setTextColor(greenColor);
                } else {
                    adrField2.setTextColor(redColor);
                    adrField4.setTextColor(redColor);
                    adrField5.setTextColor(redColor);
                }
            } else {//平
                adrField2.setTextColor(pingColor);
                adrField4.setTextColor(pingColor);
                adrField5.setTextColor(pingColor);
            }
        } catch (Exception e) {
            adrField2.setTextColor(pingColor);
            adrField4.setTextColor(pingColor);
            adrField5.setTextColor(pingColor);
        }

        adrLayout.setVisibility(View.VISIBLE);
        adrLayout.setTag(data);
    }

    /**
     * Stores the data and rebuilds valueTexts from scratch. Cells are written now only if a width
     * is already known; otherwise onSizeChanged renders them once the view gets a size. A null
     * argument leaves everything as it was.
     */
    public void bindRealtimeData(StockRealtimeData rtData) {
        if (rtData == null) {
            return;
        }

        this.realtimeData = rtData;
        if (valueTexts != null && valueTexts.size() > 0) {
            valueTexts.clear();
        }
        fillRealtimeValues();
        if (unitWidth > 0) {
            updateValueTexts();
        }
    }

    /**
     * Appends one string per cell in columnLabels order. An exception stops the appending, so only
     * the cells before the failure are rewritten and the later ones keep their old text.
     */
    private void fillRealtimeValues() {

        try {
            // An opening price of zero shows "--" instead of 0.
            if (Math.abs(realtimeData.realtimeLongHK.cqToday.doubleValue) < 1e-8) {
                valueTexts.add("--");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.cqToday)); //今开
            }


            valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.cqYesterday));//昨收

            String result = realtimeData.realtimeLongHK.changedRateNew + "%";
            valueTexts.add(String.valueOf(result));//换手率

            valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.priceChange));//量比

            result = realtimeData.realtimeLongHK.commission + "%";
            valueTexts.add(String.valueOf(result));//委比

            result = String.valueOf(realtimeData.realtimeLongHK.highestPriceIn52Week);
            valueTexts.add(String.valueOf(result));//52周最高

            result = String.valueOf(realtimeData.realtimeLongHK.eachLot);
            valueTexts.add(String.valueOf(result));//每手

            result = String.valueOf(realtimeData.realtimeLongHK.highestPrice);
            valueTexts.add(String.valueOf(result));//最高

            result = String.valueOf(realtimeData.realtimeLongHK.lowestPrice);
            valueTexts.add(String.valueOf(result));//最低

            // Zero shows "--", a negative value shows the loss label, and a positive value shows
            // the number. The static PE and the price-to-book ratio follow the same rule, and
            // price-to-book also shows "--" when isDefault is true.
            if (Math.abs(realtimeData.realtimeLongHK.marketRateTTM.doubleValue) < 1e-8) {
                valueTexts.add("--");//市盈TTM
            } else {
                if (realtimeData.realtimeLongHK.marketRateTTM.doubleValue < 1e-8) {
                    valueTexts.add("亏损");
                } else {
                    valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.marketRateTTM));
                }
            }

            if (Math.abs(realtimeData.realtimeLongHK.marketRate.doubleValue) < 1e-8) {//市盈静
                valueTexts.add("--");
            } else {
                if (realtimeData.realtimeLongHK.marketRate.doubleValue < 1e-8) {//亏损
                    valueTexts.add("亏损");
                } else {
                    valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.marketRate));
                }
            }

            if (realtimeData.realtimeLongHK.pbRatio.isDefault() || Math.abs(realtimeData.realtimeLongHK.pbRatio.doubleValue) < 1e-8) {
                valueTexts.add("--");
            } else {
                if (realtimeData.realtimeLongHK.pbRatio.doubleValue < 1e-8) { //市净率
                    valueTexts.add("亏损");
                } else {
                    valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.pbRatio));
                }
            }

            result = String.valueOf(realtimeData.realtimeLongHK.lowestPriceIn52Week);
            valueTexts.add(String.valueOf(result));//52周最低

            result = String.valueOf(realtimeData.realtimeLongHK.bargainCount);
            // Volume is formatted by formatCjlNumber and then given the share-unit suffix.
            result = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(result) + "股";
            valueTexts.add(result);//成交量


            result = String.valueOf(realtimeData.realtimeLongHK.bargainMoney);

            result = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(result);
            valueTexts.add(result);//成交额

            Double ahMarketCap = 0.0;
            // refreshMarketValuePopup must run before ahMarketCapText is overwritten, because it
            // compares the new value with the old one. Swapping these two lines would stop an open
            // popup from ever updating.
            refreshMarketValuePopup(String.valueOf(realtimeData.realtimeLongHK.ahMC));
            ahMarketCapText = String.valueOf(realtimeData.realtimeLongHK.ahMC);
            // An unparsable ahMC leaves the total at 0.0. The value is multiplied by 1E08 before
            // formatYiAmount, so 12.5 is passed as 1.25E9.
            try {
                ahMarketCap = Double.parseDouble(String.valueOf(realtimeData.realtimeLongHK.ahMC));
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            result = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(ahMarketCap.doubleValue() * 1E08));
            valueTexts.add(result);//总市值

            // Free-float market value is shown only when hMC is present and normal; otherwise the
            // cell shows "--".
            if (realtimeData.realtimeLongHK.hMC != null && realtimeData.realtimeLongHK.hMC.isNormal) {
                result = String.valueOf(realtimeData.realtimeLongHK.hMC.doubleValue * 1E08);
                result = StockQuoteZoneTextUtil.getInstance().formatYiAmount(result);
                valueTexts.add(result);//流通市值
            } else {
                valueTexts.add("--");
            }

            result = realtimeData.realtimeLongHK.swingDay + "%";
            valueTexts.add(String.valueOf(result));//振幅

            result = realtimeData.realtimeLongHK.weekRate + "%";
            valueTexts.add(String.valueOf(result));//周息率

        } catch (Exception e) {
            QLog.de(logTag, "setRTDataForHSGPType Exception " + e.toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Any exception thrown by the parent measure is passed on to the caller.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e1) {
            throw e1;
        }
        // Records the measured widths of the non-null value cells in valueViewList order for
        // updateValueTexts. Once the view has a width, unitWidth is refreshed to one seventh of
        // it.
        if (valueWidths != null) {
            valueWidths.clear();
            for (int i = 0; i < valueViews.length; i++) {
                if (valueViews[i] != null) {
                    valueWidths.add(valueViews[i].getMeasuredWidth());
                }
            }
        }
        if (getWidth() != 0) {
            unitWidth = getWidth() / 7;
        }
    }

    /**
     * Opens a new popup each time and dims the host window to alpha 0.5. Dismissal restores alpha
     * 1, clears valuePopup and, for type 10002, puts back the down-arrow title. A context that is
     * not an Activity only logs the exception, and the popup still shows.
     */
    private void showMarketValuePopup(View anchorView, int type) {
        CBossReporter.reportEventName("sd_value_click");
        if (valuePopup != null) {
            valuePopup = null;
        }

        valuePopup = new ExchangeRateValuePopup(getContext(), anchorView, type);
        valuePopup.show();

        try {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = 0.5f;
            window.setAttributes(layoutParams);
        } catch (Exception exception) {
            QLog.de(logTag, "showMarketValuePopup cause exception: " + exception.toString());
        }

        valuePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    Activity activity = (Activity) context;
                    Window window = activity.getWindow();
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.alpha = 1f;
                    window.setAttributes(layoutParams);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                valuePopup = null;

                if (type != 10001 && type == 10002) {
                    applyDownArrowLink();
                }
            }
        });

        // For type 10002, which every caller here passes, the popup is seeded with the last ahMC
        // text and the title shows the up arrow while the popup is open.
        if (valuePopup != null && type != 10001 && type == 10002) {
            valuePopup.setInputValue(ahMarketCapText);
            applyUpArrowLink();
        }
    }

    /**
     * Pushes a new market value into the popup only when it differs from the stored text and the
     * popup is currently showing.
     */
    private void refreshMarketValuePopup(String newMarketValue) {
        boolean needUpdate = false;
        if (ahMarketCapText != null && newMarketValue != null && !ahMarketCapText.equals(newMarketValue)) {
            needUpdate = true;
        }

        boolean isShowing = false;
        if (valuePopup != null && valuePopup.isShowing()) {
            isShowing = true;
        }
        if (needUpdate && isShowing) {
            valuePopup.setInputValue(newMarketValue);
        }
    }

    /**
     * 市值区域的[down]图标文本
     */
    private SpannableString appendDownArrow(SpannableString valueString) {
        SpannableString result = new SpannableString(valueString.toString() + "[icon]");
        Drawable d = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_market_value_down_arrow);
        d.setBounds(5, 0, d.getIntrinsicWidth() + 5, d.getIntrinsicHeight());
        VerticalImageSpan span = new VerticalImageSpan(d);
        result.setSpan(span, valueString.toString().length(), valueString.toString().length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * 市值区域的[up]图标文本
     */
    private SpannableString appendUpArrow(SpannableString valueString) {
        SpannableString result = new SpannableString(valueString.toString() + "[icon]");
        Drawable d = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_market_value_up_arrow);
        d.setBounds(5, 0, d.getIntrinsicWidth() + 5, d.getIntrinsicHeight());
        VerticalImageSpan span = new VerticalImageSpan(d);
        result.setSpan(span, valueString.toString().length(), valueString.toString().length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * 市值区域的[up]内容添加
     */
    private void applyUpArrowLink() {
        if (titleViewList == null || titleViewList.size() < 16) {
            return;
        }
        if (columnLabels == null || columnLabels.length < 16) {
            return;
        }

        SpannableString traySpan = new SpannableString(columnLabels[15]);

        if (ExchangeRateDataCenter.getInstance().isLoaded()) {
            traySpan = appendUpArrow(traySpan);

            ClickableSpan clickableSpanWithClick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showMarketValuePopup(titleViewList.get(15)
                            , 10002);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(SkinResourcesUtils.getColor(R.color.stock_details_market_value_change_text_color));
                    ds.setUnderlineText(false);
                }
            };

            // The click span covers the whole text, label and icon together, and uses the
            // market-value link color without an underline.
            traySpan.setSpan(clickableSpanWithClick, 0, traySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        titleViewList.get(15).setText(traySpan);
        titleViewList.get(15).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 市值区域的[down]内容添加
     */
    private void applyDownArrowLink() {
        if (titleViewList == null || titleViewList.size() < 16) {
            return;
        }
        if (columnLabels == null || columnLabels.length < 16) {
            return;
        }

        SpannableString traySpan = new SpannableString(columnLabels[15]);

        if (ExchangeRateDataCenter.getInstance().isLoaded()) {
            traySpan = appendDownArrow(traySpan);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showMarketValuePopup(titleViewList.get(15), 10002);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(SkinResourcesUtils.getColor(R.color.stock_details_market_value_change_text_color));
                    ds.setUnderlineText(false);
                }
            };

            traySpan.setSpan(clickableSpan, 0, traySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        titleViewList.get(15).setText(traySpan);
        titleViewList.get(15).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 市值区域的内容添加
     */
    private void applyValueLink(String text) {
        if (titleViewList == null || titleViewList.size() < 16) {
            return;
        }

        if (valueViewList == null || valueViewList.size() < 16) {
            return;
        }


        SpannableString traySpan = new SpannableString(text);

        if (ExchangeRateDataCenter.getInstance().isLoaded()) {

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showMarketValuePopup(titleViewList.get(15), 10002);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_two_value_text_color));
                    ds.setUnderlineText(false);
                }
            };

            traySpan.setSpan(clickableSpan, 0, traySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        valueViewList.get(15).setText(traySpan);
        valueViewList.get(15).setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight color keeps a tap on the link from painting a visible highlight
        // over the value.
        valueViewList.get(15).setHighlightColor(getResources().getColor(android.R.color.transparent));

    }

}
