/*
 * Renders one finance card for whichever section a public show method selects: a title, a tab
 * strip, a legend, a bar-and-line chart, a period switcher, a tips dialog and a "more" link. Each
 * show method sets currentTabKey and restores that tab's saved period, or else takes the part of
 * maxPeriod after its first four characters. It then builds parallel key, title and label lists
 * and hands a tab listener to setupIndicator. On a tab change, the listener binds one
 * FinanceReportItem through bindReportItem (one bar series) or bindReportItemWithUpdate (two bar
 * series). Either bind draws the section matching currentPeriod and wires the period popup. setKcb
 * and setIsMain take effect only on the next bindReportItem call.
 */
package com.tencent.portfolio.stockdetails.finance.chart;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceReportItem;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceReportPoint;
import com.tencent.portfolio.widget.ReportChangePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One instance can show different sections in turn. periodSelections, selectedIndex and basicIndex
 * persist across those calls, so returning to a section restores its chosen period and, through
 * the shared index fields, a starting tab.
 */
public class FinanceChartLayout extends RelativeLayout {
    /**
     * Child views are looked up once in initView and are null until a constructor has run it.
     */
    private TextView titleView, moreView, reportChangeText;
    private View moreArrow;
    /**
     * The tab strip. Its visibility is changed only by showRiskSection, which shows it, and
     * showAssetLiabilities, which hides it.
     */
    private FinanceIndictorButton indictorButton;
    /**
     * The legend row, emptied and refilled by drawLabelsWithUnit whenever a tab or section is
     * drawn.
     */
    private LinearLayout labelContainer;
    private FinanceChartView chartView;
    /**
     * tipsView is the help icon that opens the tips dialog. reportChangeView is the period row
     * clicked in single-series sections; dual-series sections attach their click listener to
     * reportChangeText instead.
     */
    private View tipsView, reportChangeView;
    private Context context;
    /**
     * Receives the clicked "more" view, whose tag holds the position given to showMoreButton.
     */
    private View.OnClickListener reportMoreClickListener;
    /**
     * Starting tab for the income statement and cash flow sections. Both write it, so a tab chosen
     * in one becomes the starting index of the other when one instance shows both.
     */
    private int basicIndex = 0;
    /**
     * Starting tab shared by the profitability, risk, operating and special sections. Each
     * listener writes it, and it is passed back to setupIndicator on the next show.
     */
    private int selectedIndex = 0;
    /**
     * Used with isMain only in getReportTypes(false). The single-quarter option is dropped only
     * when both flags are true.
     */
    private boolean isKcb = false;
    private boolean isMain;
    /**
     * Reused list for the short option set. It is cleared and refilled on each
     * getReportTypes(false) call, so popups wired by earlier bindings see the refreshed content.
     */
    private ArrayList<String> reportTypesCache = null;
    /**
     * Five-option list for dual-series sections, built on first use and never changed afterwards.
     */
    private ArrayList<String> reportTypesAll = null;
    /**
     * The open period popup, or null. showReportTypePopup keeps at most one alive, and both the
     * item-click and dismiss paths reset the field.
     */
    private ReportChangePopupWindow reportChangePopup;
    /**
     * Period code of the section to draw, such as Q4, single or single_report. Null or empty makes
     * findReportPair fall back to the first section.
     */
    private String currentPeriod = null;
    /**
     * Key into periodSelections for the section on screen. It is set at the top of every show
     * method, before any period is read or saved.
     */
    private String currentTabKey;
    // 缓存各个tab分类下的报告期选择
    private HashMap<String, String> periodSelections = new HashMap<>();
    /**
     * Placeholder swapped with the chart by setChartVisible.
     */
    private View noDataView;
    /**
     * The last dialog built by a tips click, held here so the dialog's own button listener can
     * dismiss it.
     */
    private TPBaseSpecificationAlertDialog tipsDialog;
    // 0:年报, 1:中报, 2:一季报, 3:三季报, 4:单季报/报告期
    private int reportTypeIndex = 0;
    /**
     * Every constructor ends in initView, so all view fields are set once construction finishes.
     */
    public FinanceChartLayout(Context context) {
        super(context);
        initView(context);
    }

    public FinanceChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FinanceChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the card layout with attach-to-root, which is why the following findViewById calls
     * on this layout find the children. Every other method assumes these fields have been set
     * here.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.stock_detail_finance_item_layout, this, true);
        titleView = findViewById(R.id.finance_item_title);
        moreView = findViewById(R.id.finance_item_more);
        moreArrow = findViewById(R.id.finance_item_more_arrow);
        indictorButton = findViewById(R.id.finance_indictor_button);
        labelContainer = findViewById(R.id.finance_item_label);
        chartView = findViewById(R.id.finance_item_chart);
        reportChangeView = findViewById(R.id.finance_report_change);
        reportChangeText = findViewById(R.id.finance_report_change_tv);
        tipsView = findViewById(R.id.finance_item_tips);
        noDataView = findViewById(R.id.finance_item_chart_nodata);
    }

    /**
     * Every show method here passes position 4 to showMoreButton, so that is the tag the listener
     * sees on the clicked view.
     */
    public void setReportMoreClickListener(View.OnClickListener reportMoreClickListener) {
        this.reportMoreClickListener = reportMoreClickListener;
    }

    /**
     * Only read when the short option list is rebuilt. It must therefore be set before the next
     * bindReportItem call to change what the popup offers.
     */
    public void setKcb(boolean kcb) {
        isKcb = kcb;
    }

    /**
     * Paired with setKcb; both are read together in getReportTypes(false).
     */
    public void setIsMain(boolean isMain) {
        this.isMain = isMain;
    }

    /**
     * 隐藏提示按钮
     */
    private void hideTips() {
        // Only hides the icon. The click listener attached by an earlier showTips stays on the
        // view.
        tipsView.setVisibility(GONE);
    }

    /**
     * 显示提示按钮
     */
    private void showTips(String title, final String msg) {
        // Each call replaces the click listener, so the dialog always shows the title and msg from
        // the most recent call.
        tipsView.setVisibility(VISIBLE);
        tipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog on its single bottom button. The index is not checked
                // because the builder is set up with one button.
                IDialogMenuItemClickListener listener = new IDialogMenuItemClickListener() {
                    @Override
                    public void onItemClick(int index, String clickInfo) {
                        QLog.d("FinanceChartLayout", "点击了财务关键指标的弹框按钮，内容为：" + clickInfo);
                        if(tipsDialog != null) {
                            tipsDialog.dismiss();
                        }
                    }
                };

                // Logs the show and dismiss events only; no state changes here.
                IDialogLifeCycleListener lifeCircleListener = new IDialogLifeCycleListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        QLog.d("FinanceChartLayout", "财务关键指标弹框--onShow()");
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        QLog.d("FinanceChartLayout", "财务关键指标弹框--onDismiss()");
                    }
                };
                // The first build() returns an IDialogBuilder whose own build() makes the dialog.
                // A fresh dialog is made on every click of the icon.
                IDialogBuilder builder = new PureTextDialogBuilder.Builder(context, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                        .setContentStr(msg)
                        .setCenterBtnStr("我知道了")
                        .setCancelable(true)
                        .setMenuItemClickListener(listener)
                        .setLifeCycleListener(lifeCircleListener)
                        .setTitleStr(title)
                        .build();
                tipsDialog = builder.build();
                // The dialog is shown only if the builder produced one.
                if(tipsDialog != null) {
                    tipsDialog.show();
                }
            }
        });
    }

    /**
     * 设置指标切换按钮
     */
    private void setupIndicator(List<String> titles, int margin, FinanceIndictorButton.OnIndexChangedListener listener, int index) {
        // Null or empty titles leave the strip with its previous content and listener. Example:
        // with a 1080 px screen, a 87 px margin and 4 titles, (1080 - 174) / 4 gives 226 px per
        // tab after integer division.
        if (titles != null && titles.size() > 0) {
            int itemWidth = (int) (JarEnv.sScreenWidth - margin * 2) / titles.size();
            // Assumes the strip's layout params are LinearLayout params. Both side margins use the
            // same value that was subtracted twice in the width sum.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indictorButton.getLayoutParams();
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            indictorButton.setLayoutParams(layoutParams);
            String[] contents = titles.toArray(new String[titles.size()]);
            indictorButton.setDisplayWidth(itemWidth);
            indictorButton.setContent(contents);
            indictorButton.setOnIndexChangedListener(listener);
            // Called last, after the width, content and listener are in place. Callers guard their
            // listeners with an isFirstTime flag, so only later listener calls report a tab
            // switch.
            indictorButton.setIndex(index);
        }
    }

    /**
     * 设置chart的Label
     */
    private void drawLabels(List<FinanceChartBean.FinanceLabelData> list) {
        // Same as drawLabelsWithUnit with an empty unit, so no label gets a suffix.
        drawLabelsWithUnit(list, "");
    }

    /**
     * 设置chart的Label
     */
    private void drawLabelsWithUnit(List<FinanceChartBean.FinanceLabelData> list, String unit) {
        // A null list returns before removeAllViews, so the old legend stays on screen.
        if(list == null)
            return;
        // Collected so that all labels can be shrunk together once the total width is known.
        List<TextView> textViews = new ArrayList<>();
        labelContainer.removeAllViews();
        int textWidth = 0;
        for (FinanceChartBean.FinanceLabelData labelData : list) {
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.stock_detail_finance_chart_label_layout, labelContainer, false);
            TextView textView = itemView.findViewById(R.id.finance_chart_label_tv);
            textView.setSingleLine();
            // The unit is appended only to bar entries; line entries show their text alone.
            // Example: bar text 盈利 with unit (元) gives 盈利(元), while the line entry 同比 stays as it
            // is.
            String label = String.format("%s%s", labelData.text, (labelData.isLine ? "" : unit));

            textView.setText(label);
            // Width is measured at the inflated text size and truncated to int on each addition.
            textWidth += textView.getPaint().measureText(label);

            textViews.add(textView);
            ImageView circle = itemView.findViewById(R.id.finance_chart_label_ic);
            // Line entries get a round marker in their color, and bar entries a filled square of
            // the same color.
            if(labelData.isLine) {
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.OVAL);
                gd.setCornerRadius(JarEnv.dip2pix(6));
                gd.setColor(labelData.color);
                circle.setBackground(gd);
            } else {
                circle.setBackgroundColor(labelData.color);
            }
            labelContainer.addView(itemView);
        }
        // 每个子view的marginEnd和文字之间排布情况
        int margin = JarEnv.dip2pix(11) * list.size()
                + JarEnv.dip2pix(10) * Math.max(list.size() - 1, 0);
        // Room reserved for the period switcher, measured with the three-character label 三季报 using
        // the switcher's own paint.
        int bottomTips = (int) reportChangeText.getPaint().measureText("三季报");
        // Example: three labels add 3 × 11 dp of item margins plus 2 × 10 dp of gaps to the summed
        // text widths.
        int totalSize = textWidth + margin;
        // If text plus margins exceed the screen width minus 15 dp, minus the switcher text, minus
        // 30 dp, every label drops to 10 sp. Otherwise the sizes from the layout stay. Views are
        // newly inflated on each call, so a shrink does not carry over.
        if(totalSize > (int)(JarEnv.sScreenWidth - JarEnv.dip2pix(15) - bottomTips - JarEnv.dip2pix(30))) {
            for (TextView item : textViews) {
                item.setTextSize(10);
            }
        }
    }

    /**
     * Maps a period code to the switcher text and the row index in the option lists. Q4 is row 0,
     * Q2 row 1, Q1 row 2, Q3 row 3. Both single and single_report land on row 4, the last row of
     * either list. Codes outside these six change neither the text nor the index.
     */
    private void setReportTypeText(String period) {
        switch (period) {
            case "Q1": {
                reportChangeText.setText("一季报");
                reportTypeIndex = 2;
                break;
            }
            case "Q2": {
                reportChangeText.setText("中报");
                reportTypeIndex = 1;
                break;
            }
            case "Q3": {
                reportChangeText.setText("三季报");
                reportTypeIndex = 3;
                break;
            }
            case "Q4": {
                reportChangeText.setText("年报");
                reportTypeIndex = 0;
                break;
            }
            case "single": {
                reportChangeText.setText("单季报");
                reportTypeIndex = 4;
                break;
            }
            case "single_report": {
                reportChangeText.setText("报告期");
                reportTypeIndex = 4;
                break;
            }
        }
    }

    /**
     * 获取股票详情中 财务关键数据 的报告期类型
     */
    private ArrayList<String> getReportTypes(boolean all) {
        // The all=true branch serves dual-series sections: five fixed options ending in 报告期, built
        // once and then returned as the same instance.
        if(all) {
            if (reportTypesAll == null) {
                reportTypesAll = new ArrayList<>();
                reportTypesAll.add("年报");
                reportTypesAll.add("中报");
                reportTypesAll.add("一季报");
                reportTypesAll.add("三季报");
                reportTypesAll.add("报告期");
            }
            return reportTypesAll;
        } else {
            // The short list is refilled on every call, so a changed isKcb or isMain takes effect
            // at the next bind.
            if (reportTypesCache == null) {
                reportTypesCache = new ArrayList<>();
            } else {
                reportTypesCache.clear();
            }
            reportTypesCache.add("年报");
            reportTypesCache.add("中报");
            reportTypesCache.add("一季报");
            reportTypesCache.add("三季报");
            // The fifth option, 单季报, is left out only when both isKcb and isMain are true. The
            // list then has four rows, so position 4 can never be clicked.
            if (!isKcb || !isMain) {
                reportTypesCache.add("单季报");
            }
            return reportTypesCache;
        }
    }

    private void showReportTypePopup(ArrayList<String> reportTypes, int selectedIndex, final AdapterView.OnItemClickListener onItemClickListener) {
        // Any open popup is dismissed first, so at most one exists.
        if(reportChangePopup != null) {
            reportChangePopup.dismiss();
            reportChangePopup = null;
        }
        // Wraps the caller's listener: it forwards the click, then dismisses and forgets the
        // popup.
        reportChangePopup = new ReportChangePopupWindow(context, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }

                if(reportChangePopup != null) {
                    reportChangePopup.dismiss();
                    reportChangePopup = null;
                }
            }
        }, reportTypes, reportChangeText, selectedIndex);
        // Anchored on reportChangeText, with selectedIndex as the preselected row.
        reportChangePopup.show();
        // Clears the field whenever the popup closes without an item click as well, so the next
        // open does not try to dismiss a closed window.
        reportChangePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                reportChangePopup = null;
            }
        });
    }

    /**
     * Treats empty text, "-", "--" and "0.0000" as no data. "0.0000" counts as missing, while "0"
     * does not.
     */
    private boolean isEmptyValue(String value) {
        return TextUtils.isEmpty(value) || "-".equals(value) || "--".equals(value) || "0.0000".equals(value);
    }

    /**
     * Returns 0 for missing or unparsable text instead of throwing. Example: "12.5" gives 12.5f,
     * while "--" and "abc" both give 0.
     */
    private float parseValue(String value) {
        try {
            return isEmptyValue(value) ? 0 : Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Converts a raw amount into units of 1e8. Magnitudes under 1000 keep two decimals; larger
     * ones keep one. Example: 123456789 gives 1.23, and 150000000000 gives 1500.0. The default
     * locale decides the decimal mark.
     */
    private String formatYi(float value) {
        float yi = value / 1e8f;
        if(Math.abs(yi) < 1000) {
            return String.format(Locale.getDefault(), "%.2f", yi);
        } else {
            return String.format(Locale.getDefault(), "%.1f", yi);
        }
    }

    /**
     * Scales by 1e12 when isBigNumber is true, else by 1e8. Precision is chosen from the scaled
     * max of the whole chart, not from this value.
     */
    private String formatMultiValue(float value, boolean isBigNumber, boolean isEps, float max) {
        float divided = isBigNumber ? 1e12f : 1e8f;
        float m = value / divided;
        float maxDivided = max / (isBigNumber ? 1e12f : 1e8f);
        String format;
        // Example: a max of 3e10 scales to 300, so a value of 5e9 prints as 50.00. With isEps set
        // and a scaled value above 10, it prints one decimal instead, 50.0.
        if (Math.abs(maxDivided) < 1000) {
            if (isEps && m > 10){
                format = "%.1f";
            } else {
                format = "%.2f";
            }
        } else {
            // Once the scaled max reaches 1000, every value prints as a whole number by adding 0.5
            // and truncating. Example: a max of 3e11 and a value of 2.5e11 give 2500. A scaled
            // -2.7 gives -2, because truncation moves toward zero.
            return String.format(Locale.getDefault(), "%d", (int) (m + 0.5f));
        }
        return String.format(Locale.getDefault(), format, m);
    }

    /**
     * The chart becomes INVISIBLE rather than GONE, so it keeps its space while the placeholder
     * shows.
     */
    private void setChartVisible(boolean visible) {
        if(visible) {
            chartView.setVisibility(VISIBLE);
            noDataView.setVisibility(GONE);
        } else {
            chartView.setVisibility(INVISIBLE);
            noDataView.setVisibility(VISIBLE);
        }
    }

    /**
     * True only when the chart view exists and reports a highlight.
     */
    public boolean isChartReady() {
        return chartView != null && chartView.isHighlighted();
    }

    /**
     * 绘制单柱状图和折线图
     */
    private void drawBasicBars(List<FinanceReportPoint> points, int barColor, int barNegativeColor, int lineColor) {
        // Builds one bar series from compareValue and one line series from remark, over five fixed
        // slots.
        List<String> categories = new ArrayList<>();
        List<FinanceChartBean.FinanceBarData> barDataList = new ArrayList<>();
        List<FinanceChartBean.FinanceLineData> lineDataList = new ArrayList<>();

        boolean visible = false;
        float min = 0;
        float max = 0;
        int count = 5;
        // 从列表末尾开始，最多取count个报告期
        for (int i = 0; i < count; i++) {
            // Slot i reads point size-1-i, so slot 0 holds the list's last element. Example: with
            // three points, slots 0..2 take points 2, 1 and 0, and slots 3 and 4 become padding.
            if(i < points.size()) {
                FinanceReportPoint point = points.get(points.size() - 1 - i);
                String value = point.period;
                categories.add(value);

                // A missing bar still takes its slot as a flagged zero bar. A missing line value
                // adds no line point, so the line can skip slots.
                boolean barEmpty = isEmptyValue(point.compareValue);
                boolean lineEmpty = isEmptyValue(point.remark);

                float barValue;
                if (barEmpty) {
                    barValue = 0f;
                    barDataList.add(new FinanceChartBean.FinanceBarData(i, barValue, true));
                } else {
                    barValue = parseValue(point.compareValue);
                    barDataList.add(new FinanceChartBean.FinanceBarData(i, barValue, false));
                    // Any real bar or line value makes the chart visible.
                    visible = true;
                }

                if(!lineEmpty) {
                    float lineValue = parseValue(point.remark);
                    lineDataList.add(new FinanceChartBean.FinanceLineData(i, lineValue));
                    visible = true;
                }

                // The range covers bar values only, with zero for missing bars; line values and
                // padding slots are ignored. Example: bars 3, -1 and one missing give min -1 and
                // max 3.
                if(i == 0) {
                    max = barValue;
                    min = barValue;
                } else {
                    max = Math.max(max, barValue);
                    min = Math.min(min, barValue);
                }
            } else {
                // Padding keeps five categories. The extra true flag marks the bar as filler
                // rather than merely empty.
                categories.add("");
                barDataList.add(new FinanceChartBean.FinanceBarData(i, 0, true, true));
            }
        }

        // With no points, or only missing values, the placeholder shows and the chart keeps
        // whatever data it had before.
        setChartVisible(visible);

        if(visible) {
            chartView.setAxisRange(min, max);
            chartView.setBarColor(barColor);
            chartView.setNegativeColor(barNegativeColor);
            chartView.setLineColor(lineColor);
            chartView.setChartData(barDataList, lineDataList, categories);
        }
    }

    /**
     * An empty period, or one with no match, returns the first section. Requires a non-empty
     * sections list, which both bind methods check first.
     */
    private Pair<String, List<FinanceReportPoint>> findReportPair(FinanceReportItem reportItem, String period) {
        if(TextUtils.isEmpty(period)) {
            return reportItem.sections.get(0);
        }
        for (Pair<String, List<FinanceReportPoint>> pair : reportItem.sections) {
            if(period.equals(pair.first)) {
                return pair;
            }
        }
        return reportItem.sections.get(0);
    }

    /**
     * 绑定报告期选择监听
     * @param reportItem 报告期数据项
     */
    private void bindReportItem(final FinanceReportItem reportItem, final int barColor,
                                final int barNegativeColor, final int lineColor, final String reportKey) {
        // A missing item or empty sections shows the placeholder and leaves the earlier click
        // listener on the period row.
        if (reportItem == null || reportItem.sections == null || reportItem.sections.size() <= 0) {
            setChartVisible(false);
            return;
        }
        // Captured by the click listener below. It is the shared list, which later calls refill in
        // place.
        final ArrayList<String> reportTypes = getReportTypes(false);

        // When currentPeriod matches no section, the label shows the first section's period while
        // currentPeriod itself stays unchanged.
        Pair<String, List<FinanceReportPoint>> pair = findReportPair(reportItem, currentPeriod);
        setReportTypeText(pair.first);
        // The listener is replaced on each bind, so the popup always acts on the item bound last.
        reportChangeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // reportTypeIndex is read at click time, so the popup preselects whichever period
                // was shown last.
                showReportTypePopup(reportTypes, reportTypeIndex, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String clickPeriod = null;
                        // Row order matches the option list and setReportTypeText's indexes. A
                        // position outside 0..4 leaves clickPeriod null, and the click only closes
                        // the popup.
                        switch (position) {
                            case 0: { // 年报
                                clickPeriod = "Q4";
                                break;
                            }
                            case 1: { // 中报
                                clickPeriod = "Q2";
                                break;
                            }
                            case 2: { // 一季报
                                clickPeriod = "Q1";
                                break;
                            }
                            case 3: { // 三季报
                                clickPeriod = "Q3";
                                break;
                            }
                            case 4: { // 单季报
                                clickPeriod = "single";
                                break;
                            }
                        }

                        // The chosen period is saved both as currentPeriod and under the current
                        // tab key. Later tab switches in the section and later shows of the
                        // section then reuse it.
                        if(clickPeriod != null) {
                            setReportTypeText(clickPeriod);
                            currentPeriod = clickPeriod;
                            if(currentTabKey != null)
                                periodSelections.put(currentTabKey, currentPeriod);

                            boolean notEmpty = false;
                            // Only the first section with the chosen code is drawn. If none
                            // exists, the placeholder shows, yet the label still names the chosen
                            // period.
                            for (Pair<String, List<FinanceReportPoint>> pair : reportItem.sections) {
                                if(clickPeriod.equals(pair.first)) {
                                    drawBasicBars(pair.second, barColor, barNegativeColor, lineColor);
                                    notEmpty = true;
                                    break;
                                }
                            }
                            if(!notEmpty) {
                                setChartVisible(false);
                            }
                            // Reports the chosen period under the key supplied by the section,
                            // either the main or the basic period key.
                            CBossReporter.reportSingleProperty(reportKey, "period", clickPeriod);
                        }
                    }
                });
            }
        });
        // Initial draw for the resolved section, done after the click listener is wired.
        drawBasicBars(pair.second, barColor, barNegativeColor, lineColor);
    }

    /**
     * Dual-series variant: bar 1 from compareValue, bar 2 from unit and the line from remark, over
     * the same five reversed slots as drawBasicBars.
     */
    private void drawBarAndLine(List<FinanceReportPoint> points, int color1, int color2, int lineColor,
                                boolean multi, OnChartValueUpdate listener) {
        List<String> categories = new ArrayList<>();
        List<FinanceChartBean.FinanceBarData> barDataList1 = new ArrayList<>();
        List<FinanceChartBean.FinanceBarData> barDataList2 = new ArrayList<>();
        List<FinanceChartBean.FinanceLineData> lineDataList = new ArrayList<>();
        boolean visible = false;
        float min = 0;
        float max = 0;
        int count = 5;
        for (int i = 0; i < count; i++) {
            if(i < points.size()) {
                FinanceReportPoint item = points.get(points.size() - 1 - i);
                categories.add(item.period);
                boolean barEmpty = isEmptyValue(item.compareValue);
                boolean lineEmpty = isEmptyValue(item.remark);
                boolean barEmpty1 = isEmptyValue(item.unit);

                // Values are parsed even when empty, giving 0, so empty values still enter min and
                // max.
                float barValue = parseValue(item.compareValue);
                float barValue1 = parseValue(item.unit);
                float lineValue = parseValue(item.remark);
                if(!lineEmpty) {
                    lineDataList.add(new FinanceChartBean.FinanceLineData(i, lineValue));
                }
                // In multi mode, bar 1 becomes unit times remark and is flagged empty if either
                // input is empty. Example: unit 200 and remark 1.5 give bars 300 and 200 and a
                // line point of 1.5.
                if(multi) {
                    barValue = barValue1 * lineValue;
                    barDataList1.add(new FinanceChartBean.FinanceBarData(i, barValue, barEmpty1 || lineEmpty));
                    barDataList2.add(new FinanceChartBean.FinanceBarData(i, barValue1, barEmpty1));
                } else {
                    barDataList1.add(new FinanceChartBean.FinanceBarData(i, barValue, barEmpty));
                    barDataList2.add(new FinanceChartBean.FinanceBarData(i, barValue1, barEmpty1));
                }

                // The visibility test still looks at compareValue in multi mode, where bar 1 no
                // longer uses it.
                if(!lineEmpty || !barEmpty || !barEmpty1) {
                    visible = true;
                }
                // The range spans both bar series; line values do not count. Example: slot bars
                // (5, 8) and (-2, 4) give min -2 and max 8.
                if(i == 0) {
                    max = Math.max(barValue, barValue1);
                    min = Math.min(barValue, barValue1);
                } else {
                    max = Math.max(max, Math.max(barValue, barValue1));
                    min = Math.min(min, Math.min(barValue, barValue1));
                }
            } else {
                categories.add("");
                barDataList1.add(new FinanceChartBean.FinanceBarData(i, 0, true, true));
                barDataList2.add(new FinanceChartBean.FinanceBarData(i, 0, true, true));
            }
        }
        setChartVisible(visible);
        if(visible) {
            chartView.setBarColors(color1, color2);
            chartView.setLineColor(lineColor);
            chartView.setAxisRange(min, max);
            chartView.setDualChartData(barDataList1, barDataList2, lineDataList, categories);
            // The listener runs only for a visible chart, after the data is set. It receives the
            // range so it can choose the unit, formatter and divider.
            if(listener != null) {
                listener.onValueUpdate(min, max);
            }
        }
    }

    private void bindReportItemWithUpdate(final FinanceReportItem reportItem,
                                          final int barColor,
                                          final int barNegativeColor,
                                          final int lineColor,
                                          final boolean multi,
                                          final String reportKey,
                                          final OnChartValueUpdate listener) {
        // Same guard as bindReportItem: no item or no sections shows the placeholder.
        if (reportItem == null || reportItem.sections == null || reportItem.sections.size() <= 0) {
            setChartVisible(false);
            return;
        }
        Pair<String, List<FinanceReportPoint>> pair = findReportPair(reportItem, currentPeriod);
        // Always the five-option list, whose last row, 报告期, maps to single_report.
        final ArrayList<String> reportTypes = getReportTypes(true);
        setReportTypeText(pair.first);
        // 点击报告期
        reportChangeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportTypePopup(reportTypes, reportTypeIndex, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String clickPeriod = null;
                        switch (position) {
                            case 0: { // 年报
                                clickPeriod = "Q4";
                                break;
                            }
                            case 1: { // 中报
                                clickPeriod = "Q2";
                                break;
                            }
                            case 2: { // 一季报
                                clickPeriod = "Q1";
                                break;
                            }
                            case 3: { // 三季报
                                clickPeriod = "Q3";
                                break;
                            }
                            case 4: { // 单季报/报告期
                                // Row 4 selects single_report here, unlike single in
                                // bindReportItem, so a section must carry that code as its first
                                // value to be drawn.
                                clickPeriod = "single_report";
                                break;
                            }
                        }
                        if(clickPeriod != null) {
                            setReportTypeText(clickPeriod);
                            currentPeriod = clickPeriod;
                            if(currentTabKey != null)
                                periodSelections.put(currentTabKey, currentPeriod);
                            boolean notEmpty = false;
                            // multi and the listener are passed through, so units, formatter and
                            // divider are recomputed for the new section's range.
                            for (Pair<String, List<FinanceReportPoint>> pair : reportItem.sections) {
                                if(clickPeriod.equals(pair.first)) {
                                    drawBarAndLine(pair.second, barColor, barNegativeColor, lineColor, multi, listener);
                                    notEmpty = true;
                                    break;
                                }
                            }
                            if(!notEmpty) {
                                setChartVisible(false);
                            }
                            // Reports the chosen period under the section's key, as the
                            // single-series bind does.
                            CBossReporter.reportSingleProperty(reportKey, "period", clickPeriod);
                        }
                    }
                });
            }
        });

        // Initial draw, run after the listener is wired. It also fires onValueUpdate when the
        // chart is visible.
        drawBarAndLine(pair.second, barColor, barNegativeColor, lineColor, multi, listener);
    }

    /**
     * Splits period into a four-character year and the remaining quarter code. Example: "yyyyQ2"
     * gives yyyy followed by 中报. Unknown codes give an empty title. A null or shorter-than-four
     * period also gives an empty title, through the caught exception.
     */
    private String formatPeriodTitle(String period) {
        String title = "";
        try {
            String year = period.substring(0, 4);
            String month = period.substring(4, period.length());
            switch (month) {
                case "Q1": {
                    title = year + "一季报";
                    break;
                }
                case "Q2": {
                    title = year + "中报";
                    break;
                }
                case "Q3": {
                    title = year + "三季报";
                    break;
                }
                case "Q4": {
                    title = year + "年报";
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Shows the link and arrow with the formatted period. The position is attached as the view's
     * tag on each click, just before forwarding.
     */
    private void showMoreButton(String period, final int position) {
        moreView.setVisibility(VISIBLE);
        moreArrow.setVisibility(VISIBLE);
        moreView.setText(formatPeriodTitle(period));
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(position);
                // Without a listener, the click does nothing.
                if(reportMoreClickListener != null)
                    reportMoreClickListener.onClick(v);
            }
        });
    }

    /**
     * Hides the link and arrow; the old click listener stays attached.
     */
    private void hideMoreButton() {
        moreView.setVisibility(GONE);
        moreArrow.setVisibility(GONE);
    }

    /**
     * 盈利能力
     */
    public void showProfitability(final HashMap<String, FinanceReportItem> reportItems,
                                  String maxPeriod) {
        titleView.setText("盈利能力");
        // Section key used to save and restore the chosen period.
        currentTabKey = "ylnl";
        // A period picked earlier for this section wins. Otherwise the code after maxPeriod's
        // first four characters is used, or null when maxPeriod is null or too short. Example:
        // "yyyyQ3" gives Q3.
        if(periodSelections.containsKey(currentTabKey)) {
            currentPeriod = periodSelections.get(currentTabKey);
        } else {
            currentPeriod = (maxPeriod != null && maxPeriod.length() > 4 ? maxPeriod.substring(4, maxPeriod.length()) : null);
        }
        final int color1 = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_one_bar);
        final int color2 = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_one_bar_negative);
        final int lineColor = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_one_line);
        // Four fixed tabs that are not filtered by the map. A missing key binds null and shows the
        // placeholder.
        final List<String> keys = new ArrayList<>();
        keys.add("EPS");
        keys.add("ROE");
        keys.add("ROA");
        keys.add("NetProfitRatio");

        final List<String> titles = new ArrayList<>();
        titles.add("每股收益");
        titles.add("净资产收益率");
        titles.add("总资产收益率");
        titles.add("销售净利率");

        final HashMap<String, String> tipsMap = new HashMap<>();
        tipsMap.put("EPS", getResources().getString(R.string.finance_tips_ylnl_mgsy));
        tipsMap.put("ROE", getResources().getString(R.string.finance_tips_ylnl_jzcsyl));
        tipsMap.put("ROA", getResources().getString(R.string.finance_tips_ylnl_zzcsyl));
        tipsMap.put("NetProfitRatio", getResources().getString(R.string.finance_tips_ylnl_xsjll));

        // One legend list is shared by every tab; only the unit suffix changes.
        final List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
        labels.add(new FinanceChartBean.FinanceLabelData(color1, false, "盈利"));
        labels.add(new FinanceChartBean.FinanceLabelData(color2, false, "亏损"));
        labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));

        // A single-element array, so the anonymous listener can clear it. The first listener call
        // is not reported.
        final boolean[] isFirstTime = new boolean[]{true};
        setupIndicator(titles, JarEnv.dip2pix(29), new FinanceIndictorButton.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(FinanceIndictorButton button, int index) {
                // Indexes outside the tab list are ignored.
                if(index < 0 || index >= keys.size())
                    return;
                selectedIndex = index;
                String key = keys.get(index);
                String title = titles.get(index);
                chartView.setBarAndLineLabels(title, "同比");
                // color2 serves as the negative-bar color, and the period choice is reported under
                // the main key.
                bindReportItem(reportItems.get(key), color1, color2, lineColor, "hq.HS.finance_main_period");
                showTips(title, tipsMap.get(key));
                // EPS gets a (元) suffix on bar labels; the ratio tabs get (%).
                if("EPS".equals(key)) {
                    drawLabelsWithUnit(labels, "(元)");
                } else {
                    drawLabelsWithUnit(labels, "(%)");
                }
                if(!isFirstTime[0]) {
                    CBossReporter.reportSingleProperty("hq.HS.finance_main_profitIndex", "index", key);
                }
                isFirstTime[0] = false;
            }
        }, selectedIndex);

        // These settings apply to every tab of this section: no custom bar formatter, divider 1
        // and a percent line.
        showMoreButton(maxPeriod, 4);
        chartView.setBarValueFormatter(null);
        chartView.setBarDividedValue(1);
        chartView.setLineValuePercent(true);
    }

    /**
     * 财务风险
     */
    public void showRiskSection(final HashMap<String, FinanceReportItem> reportItems,
                                String maxPeriod) {
        titleView.setText("财务风险");
        // Shows the strip, which showAssetLiabilities hides.
        indictorButton.setVisibility(VISIBLE);
        currentTabKey = "cwfx";
        if(periodSelections.containsKey(currentTabKey)) {
            currentPeriod = periodSelections.get(currentTabKey);
        } else {
            currentPeriod = (maxPeriod != null && maxPeriod.length() > 4 ? maxPeriod.substring(4, maxPeriod.length()) : null);
        }
        final int color1 = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_two_bar1);
        final int color2 = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_two_bar2);
        final int lineColor = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_two_line);
        final List<String> titles = new ArrayList<>();
        final List<String> keys = new ArrayList<>();
        final List<List<FinanceChartBean.FinanceLabelData>> labelList = new ArrayList<>();
        final Map<String, String> tipsMap = new HashMap<>();

        // Tabs are added only for keys present, in fixed order. keys, titles and labelList grow
        // together, so one index addresses all three.
        if(reportItems.containsKey("ldbl")) {
            keys.add("ldbl");
            titles.add("流动比率");
            tipsMap.put("ldbl", getResources().getString(R.string.finance_tips_cwfx_ldbl));
            List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
            labels.add(new FinanceChartBean.FinanceLabelData(color1, false, "流动负债"));
            labels.add(new FinanceChartBean.FinanceLabelData(color2, false, "流动资产"));
            labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "流动比率"));
            labelList.add(labels);
        }

        if(reportItems.containsKey("sdbl")) {
            keys.add("sdbl");
            titles.add("速动比率");
            tipsMap.put("sdbl", getResources().getString(R.string.finance_tips_cwfx_sdbl));
            List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
            labels.add(new FinanceChartBean.FinanceLabelData(color1, false, "流动负债"));
            labels.add(new FinanceChartBean.FinanceLabelData(color2, false, "速动资产"));
            labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "速动比率"));
            labelList.add(labels);
        }

        if(reportItems.containsKey("qycs")) {
            keys.add("qycs");
            titles.add("权益乘数");
            tipsMap.put("qycs", getResources().getString(R.string.finance_tips_cwfx_qycs));
            List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
            labels.add(new FinanceChartBean.FinanceLabelData(color1, false, "股东权益"));
            labels.add(new FinanceChartBean.FinanceLabelData(color2, false, "总资产"));
            labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "权益乘数"));
            labelList.add(labels);
        }

        if(reportItems.containsKey("lxbzbs")) {
            keys.add("lxbzbs");
            titles.add("利息保障倍数");
            tipsMap.put("lxbzbs", getResources().getString(R.string.finance_tips_cwfx_lxbzbs));
            List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
            labels.add(new FinanceChartBean.FinanceLabelData(color1, false, "息税前利润"));
            labels.add(new FinanceChartBean.FinanceLabelData(color2, false, "利息费用"));
            labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "利息保障倍数"));
            labelList.add(labels);
        }

        if(reportItems.containsKey("cqbl")) {
            keys.add("cqbl");
            titles.add("产权比率");
            tipsMap.put("cqbl", getResources().getString(R.string.finance_tips_cwfx_cqbl));
            List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
            labels.add(new FinanceChartBean.FinanceLabelData(color1, false, "总负债"));
            labels.add(new FinanceChartBean.FinanceLabelData(color2, false, "归属母公司股东权益"));
            labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "产权比率"));
            labelList.add(labels);
        }

        final boolean[] isFirstTime = new boolean[]{true};
        // Three or fewer tabs get a 64 dp side margin; more tabs get 29 dp.
        setupIndicator(titles, titles.size() <= 3 ? JarEnv.dip2pix(64) : JarEnv.dip2pix(29), new FinanceIndictorButton.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(FinanceIndictorButton button, int index) {
                if(index < 0 || index >= keys.size())
                    return;
                selectedIndex = index;
                String key = keys.get(index);
                // Item titles replace the defaults when exactly three are present. Otherwise the
                // default labels built above for this index are used.
                final FinanceReportItem item = reportItems.get(key);
                List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
                if(item.titles != null && item.titles.size() == 3) {
                    labels.add(new FinanceChartBean.FinanceLabelData(color1, false, item.titles.get(0)));
                    labels.add(new FinanceChartBean.FinanceLabelData(color2, false, item.titles.get(1)));
                    labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, item.titles.get(2)));
                } else {
                    labels.addAll(labelList.get(index));
                }
                chartView.setLabels(labels.get(0).text, labels.get(1).text, labels.get(2).text);
                // Only sdbl is drawn in multi mode, where bar 1 is the product of unit and remark.
                boolean multi = TextUtils.equals(keys.get(index), "sdbl");
                bindReportItemWithUpdate(item, color1, color2, lineColor, multi, "hq.HS.finance_main_period", new OnChartValueUpdate() {
                    @Override
                    public void onValueUpdate(float min, float max) {
                        // Uses 万亿 and 1e12 only when the smallest bar value is at least 1e12.
                        // Missing values count as 0, so one empty value keeps 亿 and 1e8.
                        boolean isBigNumber = min >= 1e12f;
                        if(isBigNumber) {
                            drawLabelsWithUnit(labels, "(万亿)");
                        } else {
                            drawLabelsWithUnit(labels, "(亿)");
                        }
                        // The formatter captures this range's max, so precision follows the scale
                        // of the chart just drawn.
                        chartView.setMultiBarValueFormatterListener(new FinanceChartView.MultiBarValueFormatterListener() {
                            @Override
                            public String formatValue(float value, boolean isEps) {
                                return formatMultiValue(value, isBigNumber, isEps, max);
                            }
                        });
                        chartView.setBarDividedValue(isBigNumber ? 1e12f : 1e8f);
                    }
                });
                // Only cqbl shows the line as a percent. The setting is applied after the bind
                // call, not before.
                if("cqbl".equals(key)) {
                    chartView.setLineValuePercent(true);
                } else {
                    chartView.setLineValuePercent(false);
                }
                String title = titles.get(index);
                showTips(title, tipsMap.get(key));
                if(!isFirstTime[0]) {
                    CBossReporter.reportSingleProperty("hq.HS.finance_main_riskIndex", "index", key);
                }
                isFirstTime[0] = false;
            }
        }, selectedIndex);

        // The more link uses position 4, like every other section that shows it.
        showMoreButton(maxPeriod, 4);
    }

    /**
     * 营运能力
     */
    public void showOperatingSection(final HashMap<String, FinanceReportItem> reportItems,
                                     String maxPeriod) {
        titleView.setText("营运能力");
        currentTabKey = "yynl";
        if(periodSelections.containsKey(currentTabKey)) {
            currentPeriod = periodSelections.get(currentTabKey);
        } else {
            currentPeriod = (maxPeriod != null && maxPeriod.length() > 4 ? maxPeriod.substring(4, maxPeriod.length()) : null);
        }
        // One color serves as both the positive and the negative bar color.
        final int barColor = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_three_bar);
        final int lineColor = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_three_line);
        final List<String> titles = new ArrayList<>();
        final List<String> keys = new ArrayList<>();
        final List<List<FinanceChartBean.FinanceLabelData>> labelDataList = new ArrayList<>();
        final Map<String, String> tipsMap = new HashMap<>();

        // Tabs exist only for keys present in the map. The tips, titles and legend lists stay
        // aligned by index.
        if(reportItems.containsKey("TotalAssetTRate")) {
            keys.add("TotalAssetTRate");
            titles.add("资产周转率");
            tipsMap.put("TotalAssetTRate", getResources().getString(R.string.finance_tips_yynl_zzczzl));

            List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
            labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "资产周转率"));
            labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
            labelDataList.add(labels);
        }

        if(reportItems.containsKey("InventoryTRate")) {
            keys.add("InventoryTRate");
            titles.add("存货周转率");
            tipsMap.put("InventoryTRate", getResources().getString(R.string.finance_tips_yynl_chzzl));
            List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
            labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "存货周转率"));
            labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
            labelDataList.add(labels);
        }

        if(reportItems.containsKey("ARTDays")) {
            keys.add("ARTDays");
            titles.add("应收账款周转周期");
            tipsMap.put("ARTDays", getResources().getString(R.string.finance_tips_yynl_yszkzzzq));
            List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
            labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "应收账款周转周期"));
            labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
            labelDataList.add(labels);
        }

        if(reportItems.containsKey("OperCycle")) {
            keys.add("OperCycle");
            titles.add("现金周转周期");
            tipsMap.put("OperCycle", getResources().getString(R.string.finance_tips_yynl_xjzzl));
            List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
            labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "现金周转周期"));
            labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
            labelDataList.add(labels);
        }

        final boolean[] isFirstTime = new boolean[]{true};
        setupIndicator(titles, JarEnv.dip2pix(29), new FinanceIndictorButton.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(FinanceIndictorButton button, int index) {
                if(index < 0 || index >= keys.size())
                    return;
                selectedIndex = index;
                String title = titles.get(index);
                String key = keys.get(index);
                List<FinanceChartBean.FinanceLabelData> labels = labelDataList.get(index);
                chartView.setBarAndLineLabels(labels.get(0).text, labels.get(1).text);
                showTips(title, tipsMap.get(key));
                // The same bar color is passed twice, so negative bars look the same as positive
                // ones.
                bindReportItem(reportItems.get(key), barColor, barColor, lineColor, "hq.HS.finance_main_period");
                // The two rate tabs get a (次) suffix; the cycle tabs get (天/次).
                if("TotalAssetTRate".equals(key) || "InventoryTRate".equals(key)) {
                    drawLabelsWithUnit(labels, "(次)");
                } else {
                    drawLabelsWithUnit(labels, "(天/次)");
                }
                if(!isFirstTime[0]) {
                    CBossReporter.reportSingleProperty("hq.HS.finance_main_operIndex", "index", key);
                }
                isFirstTime[0] = false;
            }
        }, selectedIndex);

        showMoreButton(maxPeriod, 4);
        // Applied once for all tabs: no custom formatter, divider 1 and a percent line.
        chartView.setBarValueFormatter(null);
        chartView.setBarDividedValue(1);
        chartView.setLineValuePercent(true);
    }

    /**
     * 专项指标
     */
    public void showSpecialIndicators(final HashMap<String, FinanceReportItem> reportItems,
                                      String maxPeriod, final String category) {
        titleView.setText("专项指标");
        currentTabKey = "zxzb";
        if(periodSelections.containsKey(currentTabKey)) {
            currentPeriod = periodSelections.get(currentTabKey);
        } else {
            currentPeriod = (maxPeriod != null && maxPeriod.length() > 4 ? maxPeriod.substring(4, maxPeriod.length()) : null);
        }
        // An empty map shows the placeholder and returns before the strip or the more link are set
        // up. Both keep whatever the previous section left.
        if(reportItems.size() <= 0) {
            setChartVisible(false);
            return;
        }
        final int barColor = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_three_bar);
        final int lineColor = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_three_line);
        final List<String> titles = new ArrayList<>();
        final List<String> keys = new ArrayList<>();
        final List<List<FinanceChartBean.FinanceLabelData>> labelDataList = new ArrayList<>();
        final Map<String, String> tips = new HashMap<>();

        // category picks the key set. security and bank have their own groups, and any other value
        // falls to the last group. Only keys present are added, each with its label list at the
        // same index.
        if("security".equals(category)) {
            if (reportItems.containsKey("NetProxySecuIncome")) {
                keys.add("NetProxySecuIncome");
                titles.add("代理买卖证券净收入");
                List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
                labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "代理买卖证券净收入"));
                labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
                labelDataList.add(labels);
            }

            if (reportItems.containsKey("NetSubIssueSecuIncome")) {
                keys.add("NetSubIssueSecuIncome");
                titles.add("证券承销净收入");
                List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
                labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "证券承销净收入"));
                labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
                labelDataList.add(labels);
            }

            if (reportItems.containsKey("NetTrustIncome")) {
                keys.add("NetTrustIncome");
                titles.add("受托客户资管净收入");
                List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
                labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "受托客户资管净收入"));
                labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
                labelDataList.add(labels);
            }

            if (reportItems.containsKey("NetCapital")) {
                keys.add("NetCapital");
                titles.add("净资本");
                // Only some keys have tips. The listener hides the icon for the rest.
                tips.put("NetCapital", getResources().getString(R.string.finance_tips_security_jzb));
                List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
                labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "净资本"));
                labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
                labelDataList.add(labels);
            }

            // Every category branch shows the more link the same way.
            showMoreButton(maxPeriod, 4);
        } else if("bank".equals(category)) {
            if (reportItems.containsKey("CAR")) {
                keys.add("CAR");
                titles.add("资本充足率");
                tips.put("CAR", getResources().getString(R.string.finance_tips_bank_zbczl));
                List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
                labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "资本充足率"));
                labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
                labelDataList.add(labels);
            }

            if (reportItems.containsKey("NonPerformingRatio")) {
                keys.add("NonPerformingRatio");
                titles.add("不良贷款比例");
                tips.put("NonPerformingRatio", getResources().getString(R.string.finance_tips_bank_bldkbl));
                List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
                labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "不良贷款比例"));
                labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
                labelDataList.add(labels);
            }

            if (reportItems.containsKey("BLoanCoverRatio")) {
                keys.add("BLoanCoverRatio");
                titles.add("拨备覆盖率");
                tips.put("BLoanCoverRatio", getResources().getString(R.string.finance_tips_bank_bbfgl));
                List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
                labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "拨备覆盖率"));
                labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
                labelDataList.add(labels);
            }

            if (reportItems.containsKey("CostEarningRatio")) {
                keys.add("CostEarningRatio");
                titles.add("成本收入比");
                tips.put("CostEarningRatio", getResources().getString(R.string.finance_tips_bank_cbsrb));
                List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
                labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "成本收入比"));
                labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
                labelDataList.add(labels);
            }

            showMoreButton(maxPeriod, 4);
        } else {
            if (reportItems.containsKey("PremiumsEarned")) {
                keys.add("PremiumsEarned");
                titles.add("已赚保费");
                List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
                labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "已赚保费"));
                labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
                labelDataList.add(labels);
            }

            if (reportItems.containsKey("CompensationExpense")) {
                keys.add("CompensationExpense");
                titles.add("赔付支出");
                List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
                labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "赔付支出"));
                labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
                labelDataList.add(labels);
            }

            if (reportItems.containsKey("EmbeddedValuePS")) {
                keys.add("EmbeddedValuePS");
                titles.add("每股总内含价值");
                tips.put("EmbeddedValuePS", getResources().getString(R.string.finance_tips_insurance_mgnhzjz));
                List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
                labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "每股总内含价值"));
                labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
                labelDataList.add(labels);
            }

            if (reportItems.containsKey("NewBusinessValuePS")) {
                keys.add("NewBusinessValuePS");
                titles.add("每股新业务价值");
                tips.put("NewBusinessValuePS", getResources().getString(R.string.finance_tips_insurance_mgxywjz));
                List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
                labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "每股新业务价值"));
                labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
                labelDataList.add(labels);
            }

            showMoreButton(maxPeriod, 4);
        }

        final boolean[] isFirstTime = new boolean[]{true};
        // A narrower 15 dp side margin than the other tabbed sections.
        setupIndicator(titles, JarEnv.dip2pix(15), new FinanceIndictorButton.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(FinanceIndictorButton button, int index) {
                if(index < 0 || index >= keys.size())
                    return;
                selectedIndex = index;
                String key = keys.get(index);
                // Shows the tip when this key has one, and otherwise hides the icon so an earlier
                // tip does not linger.
                if(tips.containsKey(key)) {
                    String title = titles.get(index);
                    showTips(title, tips.get(key));
                } else {
                    hideTips();
                }

                List<FinanceChartBean.FinanceLabelData> labels1 = labelDataList.get(index);
                chartView.setBarAndLineLabels(labels1.get(0).text, labels1.get(1).text);
                // large covers every security key plus two insurance keys. These get the 亿 suffix,
                // the formatYi bar formatter and divider 1e8.
                boolean large = "security".equals(category) || "PremiumsEarned".equals(key) || "CompensationExpense".equals(key);
                // Always true for keys built above; the else path only shows the placeholder.
                if(reportItems.containsKey(key)) {
                    bindReportItem(reportItems.get(key), barColor, barColor, lineColor, "hq.HS.finance_main_period");
                    if(large) {
                        drawLabelsWithUnit(labels1, "(亿)");
                    } else if("EmbeddedValuePS".equals(key) || "NewBusinessValuePS".equals(key)) {
                        drawLabelsWithUnit(labels1, "(元)");
                    } else {
                        if("bank".equals(category)) {
                            drawLabelsWithUnit(labels1, "(%)");
                        } else {
                            drawLabels(labels1);
                        }
                    }
                } else {
                    setChartVisible(false);
                }
                // The formatter and divider are set per tab here, after binding, because they
                // differ between tabs of this section.
                if(large) {
                    chartView.setBarValueFormatter(new IValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                            return formatYi(entry.getY());
                        }
                    });
                    chartView.setBarDividedValue(1e8f);
                } else {
                    chartView.setBarValueFormatter(null);
                    chartView.setBarDividedValue(1);
                }
                if(!isFirstTime[0]) {
                    // Tab switches here are reported under the operating-index key.
                    CBossReporter.reportSingleProperty("hq.HS.finance_main_operIndex", "index", key);
                }
                isFirstTime[0] = false;
            }
        }, selectedIndex);
    }

    /**
     * 利润表
     */
    public void showIncomeStatement(final HashMap<String, FinanceReportItem> reportItems,
                                    String maxPeriod, String reportType) {
        titleView.setText("利润表(亿元)");
        currentTabKey = "lrb";
        if(periodSelections.containsKey(currentTabKey)) {
            currentPeriod = periodSelections.get(currentTabKey);
        } else {
            currentPeriod = (maxPeriod != null && maxPeriod.length() > 4 ? maxPeriod.substring(4, maxPeriod.length()) : null);
        }
        final int color1 = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_one_bar);
        final int color2 = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_one_bar_negative);
        final int lineColor = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_one_line);
        final List<String> titles = new ArrayList<>();
        final List<String> keys = new ArrayList<>();
        // OperatingRevenue gets a different title when reportType is general.
        if(reportItems.containsKey("OperatingRevenue")) {
            keys.add("OperatingRevenue");
            if("general".equals(reportType)) {
                titles.add("营业总收入");
            } else {
                titles.add("营业收入");
            }
        }

        // Both net profit keys share one title, so if both are present two tabs read the same.
        if(reportItems.containsKey("NPParentCompanyOwners")) {
            keys.add("NPParentCompanyOwners");
            titles.add("净利润");
        }

        if(reportItems.containsKey("NPFromParentCompanyOwners")) {
            keys.add("NPFromParentCompanyOwners");
            titles.add("净利润");
        }

        if(reportItems.containsKey("NPDeductNonRecurringPL")) {
            keys.add("NPDeductNonRecurringPL");
            titles.add("扣非净利润");
        }

        final boolean[] isFirstTime = new boolean[]{true};
        setupIndicator(titles, JarEnv.dip2pix(29), new FinanceIndictorButton.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(FinanceIndictorButton button, int index) {
                if(index < 0 || index >= keys.size())
                    return;
                // Writes basicIndex rather than selectedIndex.
                basicIndex = index;
                String title = titles.get(index);
                chartView.setBarAndLineLabels(title, "同比");
                String key = keys.get(index);
                bindReportItem(reportItems.get(key), color1, color2, lineColor, "hq.HS.finance_basic_period");
                if(!isFirstTime[0]) {
                    CBossReporter.reportSingleProperty("hq.HS.finance_basic_income", "index", key);
                }
                isFirstTime[0] = false;
            }
        }, basicIndex);

        // Fixed legend with no unit suffix; the section title carries 亿元.
        List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
        labels.add(new FinanceChartBean.FinanceLabelData(color1, false, "盈利"));
        labels.add(new FinanceChartBean.FinanceLabelData(color2, false, "亏损"));
        labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
        drawLabels(labels);
        hideTips();
        hideMoreButton();
        // Bar values go through formatYi with divider 1e8 for every tab.
        chartView.setBarValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return formatYi(entry.getY());
            }
        });
        chartView.setBarDividedValue(1e8f);
        chartView.setLineValuePercent(true);
    }

    /**
     * 资产负债表
     */
    public void showAssetLiabilities(FinanceReportItem reportItem, String maxPeriod) {
        titleView.setText("资产负债表(亿元)");
        // This section has no tabs, so the strip is hidden.
        indictorButton.setVisibility(GONE);
        currentTabKey = "zcfz";
        if(periodSelections.containsKey(currentTabKey)) {
            currentPeriod = periodSelections.get(currentTabKey);
        } else {
            currentPeriod = (maxPeriod != null && maxPeriod.length() > 4 ? maxPeriod.substring(4, maxPeriod.length()) : null);
        }
        final int color1 = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_two_bar1);
        final int color2 = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_two_bar2);
        final int lineColor = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_two_line);
        // Three item titles replace the default legend; otherwise the defaults are used.
        if(reportItem.titles != null && reportItem.titles.size() == 3) {
            List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
            labels.add(new FinanceChartBean.FinanceLabelData(color1, false, reportItem.titles.get(0)));
            labels.add(new FinanceChartBean.FinanceLabelData(color2, false, reportItem.titles.get(1)));
            labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, reportItem.titles.get(2)));
            drawLabels(labels);
            chartView.setLabels(labels.get(0).text, labels.get(1).text, labels.get(2).text);
        } else {
            List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
            labels.add(new FinanceChartBean.FinanceLabelData(color1, false, "总负债"));
            labels.add(new FinanceChartBean.FinanceLabelData(color2, false, "总资产"));
            labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "资产负债率"));
            drawLabels(labels);
            chartView.setLabels(labels.get(0).text, labels.get(1).text, labels.get(2).text);
        }

        // A single dual-series item, drawn with multi off.
        bindReportItemWithUpdate(reportItem, color1, color2, lineColor, false, "hq.HS.finance_basic_period", new OnChartValueUpdate() {
            @Override
            public void onValueUpdate(float min, float max) {
                // The title unit follows the same min ≥ 1e12 test as the risk section. The
                // formatter and divider track that scale too.
                boolean largeNumber = min >= 1e12f;
                if(largeNumber) {
                    titleView.setText("资产负债表(万亿)");
                } else {
                    titleView.setText("资产负债表(亿元)");
                }
                chartView.setMultiBarValueFormatterListener(new FinanceChartView.MultiBarValueFormatterListener() {
                    @Override
                    public String formatValue(float value, boolean isEps) {
                        return formatMultiValue(value, largeNumber, isEps, max);
                    }
                });
                chartView.setBarDividedValue(largeNumber ? 1e12f : 1e8f);
            }
        });

        hideTips();
        hideMoreButton();
        chartView.setLineValuePercent(true);
    }

    /**
     * 现金流量表
     */
    public void showCashFlow(final HashMap<String, FinanceReportItem> reportItems,
                             String maxPeriod) {
        titleView.setText("现金流量表(亿元)");
        currentTabKey = "xjll";
        if(periodSelections.containsKey(currentTabKey)) {
            currentPeriod = periodSelections.get(currentTabKey);
        } else {
            currentPeriod = (maxPeriod != null && maxPeriod.length() > 4 ? maxPeriod.substring(4, maxPeriod.length()) : null);
        }
        final int barColor = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_three_bar);
        final int lineColor = SkinResourcesUtils.getSkinColor(R.color.finance_chart_report_three_line);
        final List<String> titles = new ArrayList<>();
        final List<String> keys = new ArrayList<>();
        final List<List<FinanceChartBean.FinanceLabelData>> labelDataList = new ArrayList<>();
        // Tabs are added only for keys present, in fixed order, with their labels at the same
        // index.
        if(reportItems.containsKey("NetOperateCashFlow")) {
            keys.add("NetOperateCashFlow");
            titles.add("经营现金流净额");
            List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
            labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "经营现金流净额"));
            labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
            labelDataList.add(labels);
        }
        if(reportItems.containsKey("NetInvestCashFlow")) {
            keys.add("NetInvestCashFlow");
            titles.add("投资现金流净额");
            List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
            labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "投资现金流净额"));
            labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
            labelDataList.add(labels);
        }
        if(reportItems.containsKey("NetFinanceCashFlow")) {
            keys.add("NetFinanceCashFlow");
            titles.add("筹资现金流净额");
            List<FinanceChartBean.FinanceLabelData> labels = new ArrayList<>();
            labels.add(new FinanceChartBean.FinanceLabelData(barColor, false, "筹资现金流净额"));
            labels.add(new FinanceChartBean.FinanceLabelData(lineColor, true, "同比"));
            labelDataList.add(labels);
        }

        final boolean[] isFirstTime = new boolean[]{true};
        setupIndicator(titles, JarEnv.dip2pix(29), new FinanceIndictorButton.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(FinanceIndictorButton button, int index) {
                if(index < 0 || index >= keys.size())
                    return;
                basicIndex = index;
                String key = keys.get(index);
                List<FinanceChartBean.FinanceLabelData> labels = labelDataList.get(index);
                chartView.setBarAndLineLabels(labels.get(0).text, labels.get(1).text);
                // The same bar color is passed twice, so negative bars share the positive color.
                bindReportItem(reportItems.get(key), barColor, barColor, lineColor, "hq.HS.finance_basic_period");
                // The legend has no unit suffix; the title carries 亿元.
                drawLabels(labels);
                if(!isFirstTime[0]) {
                    CBossReporter.reportSingleProperty("hq.HS.finance_basic_cashflow", "index", key);
                }
                isFirstTime[0] = false;
            }
        }, basicIndex);

        hideTips();
        hideMoreButton();
        // All tabs share the formatYi bar formatter, divider 1e8 and a percent line.
        chartView.setBarValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return formatYi(entry.getY());
            }
        });
        chartView.setBarDividedValue(1e8f);
        chartView.setLineValuePercent(true);
    }

    /**
     * Implemented by showRiskSection and showAssetLiabilities. drawBarAndLine calls it with the
     * min and max of both bar series over the shown points, and only when the chart is visible.
     */
    interface OnChartValueUpdate {
        void onValueUpdate(float min, float max);
    }
}
