/*
 * Shows the quote grid for a Hong Kong stock or fund: sixteen labelled values, an optional A/H
 * price comparison row, an optional ADR price row, and three collapsible column sections with an
 * arrow. setRealtimeData turns StockRealtimeData into an ordered list of strings. fillValues
 * writes them into the value views, shrinking text to a width taken from onMeasure or to one
 * seventh of the view width. Labels, title views, value views, strings and measured widths are all
 * matched by index, so their orders must stay in step. setCompareData fills or hides the two rows,
 * whose click handlers read back the data stored as the row's tag.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.ah.AHComparePriceData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

/**
 * 股票行情页面的行情区域：
 * （1）港股，基金
 */

public class SQZDetailViewHKJJ extends LinearLayout {
    private static String TAG = "SQZDetailViewHKJJ";
    private Context context = null;
    // 行情区域的两个大部分, 分别包含名字部分和内容值部分
    private TextView gpTitle00, gpTitle01, gpTitle02, gpTitle03, gpTitle04, gpTitle05;
    private TextView gpTitle10, gpTitle11, gpTitle12, gpTitle13, gpTitle14;
    private TextView gpTitle20, gpTitle21, gpTitle22, gpTitle23, gpTitle24;
    /**
     * Value views addressed as row*10+column: slots 0-5, 10-14 and 20-24 are filled and the rest
     * stay null, so any loop over this array must skip nulls.
     */
    private TextView[] gpValues;

    /**
     * Title texts in display order. Entry i goes to titleViews.get(i) and must describe
     * valueTexts.get(i), so these sixteen entries, the sixteen collected views and the sixteen
     * strings built in fillRealtimeValues have to keep the same order.
     */
    private String[] labels = new String[]{
            "今　开", "昨　收", "换手率", "振　幅", "单位净值", "每　手",
            "最　高", "最　低", "量　比", "委　比", "资产规模", "成交量",
            "成交额", "52周高", "52周低", "周息率" };

    // 行情区域各项数值的宽度、标题控件、数值控件
    private ArrayList<Integer> valueWidths = new ArrayList<>();
    private ArrayList<TextView> titleViews = new ArrayList<>();
    private ArrayList<TextView> valueViews = new ArrayList<>();
    /**
     * One seventh of the current view width in pixels. It is zero until the first size or measure
     * pass, and setRealtimeData defers filling values until it is positive.
     */
    private int columnWidth;
    /**
     * Display strings rebuilt on each setRealtimeData call; the list may hold fewer than sixteen
     * entries if reading the data threw partway.
     */
    private ArrayList<String> valueTexts = new ArrayList<>();

    /**
     * Three collapsible column sections, always expanded or collapsed together with the arrow
     * image.
     */
    private ExpandableLayout gpExpandLayout0, gpExpandLayout1, gpExpandLayout2;
    private ImageView expandArrow;

    // 行情区域包含的分时数据
    private StockRealtimeData realtimeData;

    /**
     * Flat, rise and fall colours are read once at construction; whether red or green means a rise
     * depends on the show mode checked at each fill.
     */
    private int colorPing;
    private int colorRed;
    private int colorGreen;


    /**
     * A/H comparison row, hidden until setCompareData receives ready data; its tag holds the
     * AHComparePriceData that its click handler reads.
     */
    private LinearLayout ahLayout;
    private TextView hgtField1, hgtField2, hgtField3, hgtField4, hgtField5;

    /**
     * ADR row, shown only when the comparison data carries ADR info; its tag likewise holds that
     * data.
     */
    private LinearLayout adrLayout;
    private AutofitTextView adrField1, adrField2, adrField3, adrField4, adrField5;

    /**
     * The layout is inflated into this view before initViews runs, because every lookup there
     * searches the inflated children.
     */
    public SQZDetailViewHKJJ(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        colorPing = DesignSpecificationColorUtil.getColor(TPColor.Ping);
        colorGreen = DesignSpecificationColorUtil.getColor(TPColor.Green);
        colorRed = DesignSpecificationColorUtil.getColor(TPColor.Red);
        // 按页面的需求将布局文件内联到panel中
        LayoutInflater mInflater = LayoutInflater.from(this.context);
        mInflater.inflate(R.layout.stockquotezone_detail_hk_jj, this);

        initViews();
    }

    private void initViews() {

        gpTitle00 = (TextView) findViewById(R.id.sqz_detail_gp_title_00);
        gpTitle01 = (TextView) findViewById(R.id.sqz_detail_gp_title_01);
        gpTitle02 = (TextView) findViewById(R.id.sqz_detail_gp_title_02);
        gpTitle03 = (TextView) findViewById(R.id.sqz_detail_gp_title_03);
        gpTitle04 = (TextView) findViewById(R.id.sqz_detail_gp_title_04);
        gpTitle05 = (TextView) findViewById(R.id.sqz_detail_gp_title_05);

        gpTitle10 = (TextView) findViewById(R.id.sqz_detail_gp_title_10);
        gpTitle11 = (TextView) findViewById(R.id.sqz_detail_gp_title_11);
        gpTitle12 = (TextView) findViewById(R.id.sqz_detail_gp_title_12);
        gpTitle13 = (TextView) findViewById(R.id.sqz_detail_gp_title_13);
        gpTitle14 = (TextView) findViewById(R.id.sqz_detail_gp_title_14);

        gpTitle20 = (TextView) findViewById(R.id.sqz_detail_gp_title_20);
        gpTitle21 = (TextView) findViewById(R.id.sqz_detail_gp_title_21);
        gpTitle22 = (TextView) findViewById(R.id.sqz_detail_gp_title_22);
        gpTitle23 = (TextView) findViewById(R.id.sqz_detail_gp_title_23);
        gpTitle24 = (TextView) findViewById(R.id.sqz_detail_gp_title_24);

        // Thirty slots so that a view's index encodes its row and column; the unfilled slots
        // remain null.
        gpValues = new TextView[30];
        gpValues[0] = (TextView) findViewById(R.id.sqz_detail_gp_value_00);
        gpValues[1] = (TextView) findViewById(R.id.sqz_detail_gp_value_01);
        gpValues[2] = (TextView) findViewById(R.id.sqz_detail_gp_value_02);
        gpValues[3] = (TextView) findViewById(R.id.sqz_detail_gp_value_03);
        gpValues[4] = (TextView) findViewById(R.id.sqz_detail_gp_value_04);
        gpValues[5] = (TextView) findViewById(R.id.sqz_detail_gp_value_05);

        gpValues[10] = (TextView) findViewById(R.id.sqz_detail_gp_value_10);
        gpValues[11] = (TextView) findViewById(R.id.sqz_detail_gp_value_11);
        gpValues[12] = (TextView) findViewById(R.id.sqz_detail_gp_value_12);
        gpValues[13] = (TextView) findViewById(R.id.sqz_detail_gp_value_13);
        gpValues[14] = (TextView) findViewById(R.id.sqz_detail_gp_value_14);

        gpValues[20] = (TextView) findViewById(R.id.sqz_detail_gp_value_20);
        gpValues[21] = (TextView) findViewById(R.id.sqz_detail_gp_value_21);
        gpValues[22] = (TextView) findViewById(R.id.sqz_detail_gp_value_22);
        gpValues[23] = (TextView) findViewById(R.id.sqz_detail_gp_value_23);
        gpValues[24] = (TextView) findViewById(R.id.sqz_detail_gp_value_24);

        // 可展开收起的附加区域
        gpExpandLayout0 = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout0);
        gpExpandLayout1 = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout1);
        gpExpandLayout2 = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout2);
        // 获取3个附加布局的层次，用于实际的数据显示

        LinearLayout enableGoneColumn0 = (LinearLayout) findViewById(R.id.sqz_detail_gp_enable_gone_column0);
        LinearLayout enableGoneColumn1 = (LinearLayout) findViewById(R.id.sqz_detail_gp_enable_gone_column1);
        LinearLayout enableGoneColumn2 = (LinearLayout) findViewById(R.id.sqz_detail_gp_enable_gone_column2);

        // 为每个附加布局设置子层布局
        gpExpandLayout0.setChildView(enableGoneColumn0);
        gpExpandLayout1.setChildView(enableGoneColumn1);
        gpExpandLayout2.setChildView(enableGoneColumn2);
        // 获取箭头
        expandArrow = (ImageView) findViewById(R.id.sqz_detail_gp_enable_gone_area_arrow);

        // 先读取已经保存的展开状态，如果没有保存过默认收缩
        boolean expandState = PConfiguration.sSharedPreferences.getBoolean("QuoteViewIsVisible", false);
        // The saved state is applied without animation, so the grid opens in its last position;
        // when nothing was saved, the default false collapses it.
        if (expandState) { // 展开
            setEnableGoneAreaVisibe(true);
        } else { // 收缩
            setEnableGoneAreaGone(true);
        }

        ahLayout = (LinearLayout) findViewById(R.id.sqz_detail_hshk_hgt);
        hgtField1 = (TextView) ahLayout.findViewById(R.id.sqz_detail_hgt_field_1);
        hgtField2 = (TextView) ahLayout.findViewById(R.id.sqz_detail_hgt_field_2);
        hgtField3 = (TextView) ahLayout.findViewById(R.id.sqz_detail_hgt_field_3);
        hgtField4 = (TextView) ahLayout.findViewById(R.id.sqz_detail_hgt_field_4);
        hgtField5 = (TextView) ahLayout.findViewById(R.id.sqz_detail_hgt_field_5);
        // The row starts hidden; setCompareData decides whether it shows.
        ahLayout.setVisibility(View.GONE);
        // Opens the detail page of the stock named in the tagged comparison data, passed as a
        // one-item list with index 0 and an empty group id. The tag is set in the same call that
        // makes the row visible, and a GONE view gets no clicks, so a click always follows that
        // call.
        ahLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AHComparePriceData compareData = (AHComparePriceData)ahLayout.getTag();
                Bundle bundle = new Bundle();
                BaseStockData baseStockData = new BaseStockData(compareData.stockName, compareData.remark, compareData.securityType);
                ArrayList<BaseStockData> stockDataList = new ArrayList<>();
                stockDataList.add(baseStockData);
                bundle.putSerializable("simpledatalist", stockDataList);
                bundle.putInt("current", 0);
                bundle.putString("select_group_id", "");
                // Both events carry the same stock code, rendered with toString(12).
                CBossReporter.reportSingleProperty("sd_hgt_stock_click","stockid",baseStockData.mStockCode.toString(12));
                CBossReporter.reportSingleProperty("sd_from_hgcompare","stockid",baseStockData.mStockCode.toString(12));
                TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class,
                        bundle, 102, 110);
            }
        });

        adrLayout = (LinearLayout) findViewById(R.id.sqz_detail_hk_adr_layout);
        adrField1 = (AutofitTextView) adrLayout.findViewById(R.id.sqz_detail_hk_adr_field_1);
        adrField2 = (AutofitTextView) adrLayout.findViewById(R.id.sqz_detail_hk_adr_field_2);
        adrField3 = (AutofitTextView) adrLayout.findViewById(R.id.sqz_detail_hk_adr_field_3);
        adrField4 = (AutofitTextView) adrLayout.findViewById(R.id.sqz_detail_hk_adr_field_4);
        adrField5 = (AutofitTextView) adrLayout.findViewById(R.id.sqz_detail_hk_adr_field_5);
        adrLayout.setVisibility(View.GONE);
        // Same launch as the A/H row, but it opens the US stock code from the ADR info. When any
        // link in that chain is null, the click does nothing.
        adrLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AHComparePriceData compareData = (AHComparePriceData)adrLayout.getTag();
                Bundle bundle = new Bundle();
                if (compareData != null && compareData.stockName != null && compareData.adrInfo != null && compareData.adrInfo.adrInfo != null && compareData.adrInfo.adrInfo.getUsStockCode() != null) {
                    BaseStockData baseStockData = new BaseStockData(compareData.stockName, compareData.adrInfo.adrInfo.getUsStockCode(), compareData.securityType);
                    ArrayList<BaseStockData> stockDataList = new ArrayList<>();
                    stockDataList.add(baseStockData);
                    bundle.putSerializable("simpledatalist", stockDataList);
                    bundle.putInt("current", 0);
                    bundle.putString("select_group_id", "");
                    CBossReporter.reportEventName("hq.HKStock.sd_adr_usstock_click");
                    TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class,
                            bundle, 102, 110);
                }
            }
        });

        // Views are collected before labels are filled, because fillLabels walks titleViews.
        collectViews();
        fillLabels();
    }

    /**
     * Public entry point for expanding or collapsing. disableAnim true applies the end state at
     * once; false animates.
     */
    public void setEnableGoneArea(boolean isExpand, boolean disableAnim) {
        if (isExpand) {
            setEnableGoneAreaVisibe(disableAnim);
        } else {
            setEnableGoneAreaGone(disableAnim);
        }
    }

    /**
     * Expands all three sections and sets the arrow to the collapse image. With animation on, a
     * section that is already animating is left alone, but the arrow still changes.
     */
    private void setEnableGoneAreaVisibe(boolean disableAnim) {
        if(gpExpandLayout0 != null) {
            if (disableAnim) {
                gpExpandLayout0.setVisibility(View.VISIBLE);
                gpExpandLayout0.setExpandStatus(true);
            } else {
                if (gpExpandLayout0.isAnimating()) {
                    // 正在执行动画
                } else {
                    // prepareExpand runs before the section is made visible, and the visibility
                    // change happens before the animation starts, so a section that was GONE
                    // becomes visible in order to animate.
                    gpExpandLayout0.prepareExpand();
                    if (gpExpandLayout0.getVisibility() == View.GONE) {
                        gpExpandLayout0.setVisibility(View.VISIBLE);
                    }
                    gpExpandLayout0.startExpandAnimation();
                }
            }
        }
        if(gpExpandLayout1 != null) {
            if (disableAnim) {
                gpExpandLayout1.setVisibility(View.VISIBLE);
                gpExpandLayout1.setExpandStatus(true);
            } else {
                if (gpExpandLayout1.isAnimating()) {
                    // 正在执行动画
                } else {
                    gpExpandLayout1.prepareExpand();
                    if (gpExpandLayout1.getVisibility() == View.GONE) {
                        gpExpandLayout1.setVisibility(View.VISIBLE);
                    }
                    gpExpandLayout1.startExpandAnimation();
                }
            }
        }
        if(gpExpandLayout2 != null) {
            if (disableAnim) {
                gpExpandLayout2.setVisibility(View.VISIBLE);
                gpExpandLayout2.setExpandStatus(true);
            } else {
                if (gpExpandLayout2.isAnimating()) {
                    // 正在执行动画
                } else {
                    gpExpandLayout2.prepareExpand();
                    if (gpExpandLayout2.getVisibility() == View.GONE) {
                        gpExpandLayout2.setVisibility(View.VISIBLE);
                    }
                    gpExpandLayout2.startExpandAnimation();
                }
            }
        }
        if(expandArrow != null)
            expandArrow.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
    }

    /**
     * Collapses all three sections and sets the arrow to the expand image. Without animation, each
     * section becomes GONE and its status false at once. With animation, only the collapse
     * animation is started here, and a section that is already animating is skipped.
     */
    private void setEnableGoneAreaGone(boolean disableAnim) {
        if(gpExpandLayout0 != null) {
            if (disableAnim) {
                gpExpandLayout0.setVisibility(View.GONE);
                gpExpandLayout0.setExpandStatus(false);
            } else {
                if (gpExpandLayout0.isAnimating()) {
                    // 正在执行动画
                } else {
                    gpExpandLayout0.startCollapseAnimation();
                }
            }
        }

        if(gpExpandLayout1 != null) {
            if (disableAnim) {
                gpExpandLayout1.setVisibility(View.GONE);
                gpExpandLayout1.setExpandStatus(false);
            } else {
                if (gpExpandLayout1.isAnimating()) {
                    // 正在执行动画
                } else {
                    gpExpandLayout1.startCollapseAnimation();
                }
            }
        }
        if(gpExpandLayout2 != null) {
            if (disableAnim) {
                gpExpandLayout2.setVisibility(View.GONE);
                gpExpandLayout2.setExpandStatus(false);
            } else {
                if (gpExpandLayout2.isAnimating()) {
                    // 正在执行动画
                } else {
                    gpExpandLayout2.startCollapseAnimation();
                }
            }
        }

        if(expandArrow != null)
            expandArrow.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
    }

    /**
     * Recomputes columnWidth from the new width (w = 1080 gives 154). Values are refilled only
     * when that width changed and data has arrived, because the fallback width used for shrinking
     * depends on it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int cWidth = w / 7;
        if (columnWidth != cWidth) {
            columnWidth = cWidth;
            // 需要重新缩放数据
            if (realtimeData != null) {
                fillValues();
            }
        }

    }

    // 收集各标题和数值控件
    private void collectViews() {
        collectTitleViews();
        collectValueViews();
    }

    /**
     * Rebuilds titleViews row by row (six, five, then five views) so that index i meets labels[i];
     * clearing first keeps repeated calls from adding duplicates.
     */
    private void collectTitleViews() {
        if (titleViews != null && titleViews.size() > 0) {
            titleViews.clear();
        }
        if (titleViews != null) {

            titleViews.add(gpTitle00);
            titleViews.add(gpTitle01);
            titleViews.add(gpTitle02);
            titleViews.add(gpTitle03);
            titleViews.add(gpTitle04);
            titleViews.add(gpTitle05);

            titleViews.add(gpTitle10);
            titleViews.add(gpTitle11);
            titleViews.add(gpTitle12);
            titleViews.add(gpTitle13);
            titleViews.add(gpTitle14);

            titleViews.add(gpTitle20);
            titleViews.add(gpTitle21);
            titleViews.add(gpTitle22);
            titleViews.add(gpTitle23);
            titleViews.add(gpTitle24);
        }
    }

    /**
     * Same order as the titles, taking the filled slots of gpValues so that valueViews.get(i) sits
     * under titleViews.get(i).
     */
    private void collectValueViews() {
        if (valueViews != null && valueViews.size() > 0) {
            valueViews.clear();
        }
        if (valueViews != null) {
            valueViews.add(gpValues[0]);
            valueViews.add(gpValues[1]);
            valueViews.add(gpValues[2]);
            valueViews.add(gpValues[3]);
            valueViews.add(gpValues[4]);
            valueViews.add(gpValues[5]);

            valueViews.add(gpValues[10]);
            valueViews.add(gpValues[11]);
            valueViews.add(gpValues[12]);
            valueViews.add(gpValues[13]);
            valueViews.add(gpValues[14]);

            valueViews.add(gpValues[20]);
            valueViews.add(gpValues[21]);
            valueViews.add(gpValues[22]);
            valueViews.add(gpValues[23]);
            valueViews.add(gpValues[24]);
        }
    }

    /**
     * Writes labels[i] into each title view. Views beyond the label count keep their layout text,
     * and labels beyond the view count are unused. Does nothing if no views were collected.
     */
    private void fillLabels() {
        if (titleViews == null) {
            return;
        }
        int titleSize = titleViews.size();
        if (titleSize == 0) {
            return;
        }
        int labelLen = labels.length;

        for (int i = 0; i < titleSize; ++i) {
            if (i < labelLen) {
                titleViews.get(i).setText(labels[i]);
            }
        }
    }

    /**
     * Writes each collected string into the value view at the same index. Only as many views as
     * there are strings are touched, so a short list leaves the later views showing their previous
     * text.
     */
    private void fillValues() {
        if (valueTexts == null || valueTexts.size() == 0) {
            return;
        }
        int valueSize = valueTexts.size();

        for (int i = 0; i < valueSize; ++i) {
            // Autofit views size their own text, so they only receive the string.
            if (valueViews.get(i) instanceof AutofitTextView) {
                valueViews.get(i).setText(valueTexts.get(i));
            } else {
                // Other views shrink to their own measured width when onMeasure recorded one above
                // zero, otherwise to columnWidth; a zero or missing width with columnWidth 154
                // shrinks to 154. The width list follows gpValues order with nulls skipped, which
                // matches valueViews.
                int w = columnWidth;
                if (i < valueWidths.size() && valueWidths.get(i) > 0) {
                    w = valueWidths.get(i);
                }

                // The string is set and shrunk to fit width w, with a size argument of 13.
                TextViewUtil.setAndShrinkTextSize(valueViews.get(i), w, valueTexts.get(i), 13);
            }
        }
    }

    /**
     * Handles the two comparison rows independently. A null argument hides both, data that is not
     * ready hides only the A/H row, and missing ADR info hides only the ADR row.
     */
    public void setCompareData(AHComparePriceData compareData) {
        if (compareData == null || !compareData.isReady()) {
            ahLayout.setVisibility(View.GONE);
        } else {
            setAhStockInfoView(compareData);
        }

        if (compareData == null || compareData.adrInfo == null || compareData.adrInfo.adrInfo == null) {
            adrLayout.setVisibility(View.GONE);
        } else {
            setAdrStockInfoView(compareData);
        }
    }

    /**
     * Fills the five A/H fields, then stores the data as the row's tag and shows the row.
     */
    private void setAhStockInfoView(AHComparePriceData compareData) {
        if (hgtField1 != null) {
            hgtField1.setText(compareData.aStockCode);
        }

        if (hgtField2 != null) {
            // The currency suffix depends on the text held in aStockCode: " CNY" after "A股", "
            // HKD" after "H股", and none otherwise.
            String priceText = compareData.aSharePrice.toString();
            if ("A股".equals(compareData.aStockCode)) {
                priceText += " CNY";
            } else if ("H股".equals(compareData.aStockCode)) {
                priceText += " HKD";
            }
            hgtField2.setText(priceText);
            // Colour follows the sign of hSharePrice with a dead band of ±1e-5: above it is a
            // rise, below it a fall, inside it flat. Show mode 0 draws rises red and falls green;
            // any other mode swaps them. For example, 0.000004 is flat and gets colorPing.
            if (compareData.hSharePrice.doubleValue > 1e-5) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    hgtField2.setTextColor(colorRed);
                } else {
                    hgtField2.setTextColor(colorGreen);
                }
            } else if (compareData.hSharePrice.doubleValue < -1e-5) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    hgtField2.setTextColor(colorGreen);
                } else {
                    hgtField2.setTextColor(colorRed);
                }
            } else {
                hgtField2.setTextColor(colorPing);
            }
        }

        if (hgtField3 != null) {
            // Same sign and colour rule as the price field, applied to hSharePrice's own percent
            // text.
            hgtField3.setText(compareData.hSharePrice.toPStringP());
            if (compareData.hSharePrice.doubleValue > 1e-5) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    hgtField3.setTextColor(colorRed);
                } else {
                    hgtField3.setTextColor(colorGreen);
                }
            } else if (compareData.hSharePrice.doubleValue < -1e-5) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    hgtField3.setTextColor(colorGreen);
                } else {
                    hgtField3.setTextColor(colorRed);
                }
            } else {
                hgtField3.setTextColor(colorPing);
            }
        }

        if (hgtField4 != null) {
            hgtField4.setText(compareData.hStockCode);
        }

        if (hgtField5 != null) {
            hgtField5.setText(compareData.code);
        }

        // The tag is set in the same call that shows the row, which the click handler relies on.
        ahLayout.setVisibility(View.VISIBLE);
        ahLayout.setTag(compareData);
    }

    /**
     * Fills the ADR row from adrInfo.adrInfo, which the caller has already checked is not null;
     * the labels are fixed text and the numbers come from the info's strings.
     */
    private void setAdrStockInfoView(AHComparePriceData compareData) {
        if (adrField1 != null) {
            adrField1.setText("ADR换算价");
        }

        if (adrField2 != null && compareData.adrInfo.adrInfo.getAdrPrice() != null) {
            String priceText = compareData.adrInfo.adrInfo.getAdrPrice() + " HKD";
            adrField2.setText(priceText);
        }

        if (adrField3 != null) {
            adrField3.setText("相对港股");
        }

        // The sign flag is derived once from the rise-and-fall text and reused for both change
        // fields. Text that does not parse, such as "--", or a null value leaves it false.
        boolean isRotate = false;

        try {
            isRotate = Double.valueOf(compareData.adrInfo.adrInfo.getAdrRiseAndFall()) > 1e-5;
        } catch (NumberFormatException | NullPointerException e) {
            isRotate = false;
            QLog.de(TAG, "setAdrStockInfoView: paser getAdrQuoteChange cause exception!!!");
        }

        // A positive change gets a leading "+", and every change gets " HKD"; "0.35" with a
        // positive rate becomes "+0.35 HKD".
        if (adrField4 != null && compareData.adrInfo.adrInfo.getAdrQuoteChange() != null) {
            String priceText = compareData.adrInfo.adrInfo.getAdrQuoteChange();
            if (isRotate) {
                priceText = "+" + priceText;
            }

            priceText += " HKD";
            adrField4.setText(priceText);
        }

        if (adrField5 != null && compareData.adrInfo.adrInfo.getAdrRiseAndFall() != null) {
            String priceText = compareData.adrInfo.adrInfo.getAdrRiseAndFall();
            // "--" marks a missing rate and gets no percent sign. "1.20" becomes "+1.20%", while
            // "-0.80" becomes "-0.80%".
            if(!"--".equals(priceText)) {
                priceText = priceText + "%";
            }
            if (isRotate) {
                priceText = "+" + priceText;
            }

            adrField5.setText(priceText);
        }

        // Colours use the same ±1e-5 band and show-mode swap as the A/H row. Any failure,
        // including a rate that will not parse, falls back to the flat colour for all three
        // fields.
        try {
            // 设置颜色和底盘设置有关
            double changeRate = Double.valueOf(compareData.adrInfo.adrInfo.getAdrRiseAndFall());
            if (changeRate > 1e-5) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    adrField2.setTextColor(colorRed);
                    adrField4.setTextColor(colorRed);
                    adrField5.setTextColor(colorRed);
                } else {
                    adrField2.setTextColor(colorGreen);
                    adrField4.setTextColor(colorGreen);
                    adrField5.setTextColor(colorGreen);
                }
            } else if (changeRate < -1e-5) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    adrField2.setTextColor(colorGreen);
                    adrField4.setTextColor(colorGreen);
                    adrField5.setTextColor(colorGreen);
                } else {
                    adrField2.setTextColor(colorRed);
                    adrField4.setTextColor(colorRed);
                    adrField5.setTextColor(colorRed);
                }
            } else {
                adrField2.setTextColor(colorPing);
                adrField4.setTextColor(colorPing);
                adrField5.setTextColor(colorPing);
            }
        } catch (Exception e) {
            adrField2.setTextColor(colorPing);
            adrField4.setTextColor(colorPing);
            adrField5.setTextColor(colorPing);
        }

        adrLayout.setVisibility(View.VISIBLE);
        adrLayout.setTag(compareData);
    }

    // 设置分时数据
    public void setRealtimeData(StockRealtimeData rtData) {
        // A null update is ignored, and the previous values stay on screen.
        if (rtData == null) {
            return;
        }
        realtimeData = rtData;

        // The strings are rebuilt from scratch so that their indexes restart at zero.
        if (valueTexts != null && valueTexts.size() > 0) {
            valueTexts.clear();
        }

        fillRealtimeValues();

        // Before the first size pass, the strings are only stored; onSizeChanged fills them once
        // columnWidth is set.
        if (columnWidth > 0) {
            fillValues();
        }
    }

    // 填充当前股票的分时数据，以便显示
    private void fillRealtimeValues() {
        // Appends sixteen strings in label order. An exception stops the list at the entry that
        // failed, so fillValues then updates only the slots before it.
        try {
            // 今开
            if (Math.abs(realtimeData.realtimeLongHK.cqToday.doubleValue) < 1e-8) {
                // An open price within 1e-8 of zero is shown as "--".
                valueTexts.add("--");
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.cqToday));
            }

            // 昨收
            valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.cqYesterday));

            // 换手率
            valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.changedRateNew + "%"));

            // 振幅
            valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.swingDay + "%"));

            // 净值
            if (realtimeData.realtimeLongHK.funddata_dwjz == null || !realtimeData.realtimeLongHK.funddata_dwjz.isNormal) {
                // A missing or abnormal net value shows "--".
                valueTexts.add("--");
            } else {
                valueTexts.add(realtimeData.realtimeLongHK.funddata_dwjz.toString());
            }

            // 每手
            valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.eachLot));

            // 最高
            valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.highestPrice));

            // 最低
            valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.lowestPrice));

            // 量比
            valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.priceChange));

            // 委比
            valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.commission + "%"));

            // 资产规模
            if (TextUtils.isEmpty(realtimeData.realtimeLongHK.funddata_zzcjz) || "null".equalsIgnoreCase(realtimeData.realtimeLongHK.funddata_zzcjz)) {
                // Empty text, or the literal "null" in any letter case, shows "--".
                valueTexts.add("--");
            } else {
                valueTexts.add(realtimeData.realtimeLongHK.funddata_zzcjz);
            }

            // 成交量
            String cjlNumStr = String.valueOf(realtimeData.realtimeLongHK.bargainCount);
            // Volume is formatted by the shared helper and then gets the share unit; turnover uses
            // the same helper with no unit.
            cjlNumStr = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(cjlNumStr);
            valueTexts.add(cjlNumStr + "股");
            // 成交额
            String cjeNumStr = String.valueOf(realtimeData.realtimeLongHK.bargainMoney);
            cjeNumStr = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(cjeNumStr);
            valueTexts.add(cjeNumStr);

            // 52周高
            valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.highestPriceIn52Week));

            // 52周低
            valueTexts.add(String.valueOf(realtimeData.realtimeLongHK.lowestPriceIn52Week));

            // 周息率
            if (realtimeData.realtimeLongHK.funddata_zxl == null || !realtimeData.realtimeLongHK.funddata_zxl.isNormal) {
                // A missing or abnormal yield shows "--"; otherwise it shows its percent form.
                valueTexts.add("--");
            } else {
                valueTexts.add(realtimeData.realtimeLongHK.funddata_zxl.toStringP());
            }
        } catch (Exception e) {
            QLog.de(TAG, "setRTDataForHSGPType Exception " + e.toString());
        }

    }

    /**
     * After the base measure, records each value view's measured width in gpValues order, skipping
     * null slots, so the list lines up with valueViews for fillValues.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Exceptions from the base measure are passed on to the caller.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            throw e;
        }

        if (valueWidths != null) {
            valueWidths.clear();
            for (int i = 0; i < gpValues.length; ++i) {
                if (gpValues[i] != null) {
                    valueWidths.add(gpValues[i].getMeasuredWidth());
                }
            }
        }

        // getWidth is the size from the last layout, so it stays zero until the view has been laid
        // out once; until then, columnWidth keeps its previous value.
        if (getWidth() != 0) {
            columnWidth = getWidth() / 7;
        }
    }
}
