/*
 * Inflates a layout into this LinearLayout and fills two sections of a stock profile from one
 * holdings data object. The first section is an institutional summary with a ratio bar and a
 * chart; the second is a shareholder list whose rows are built in code. setHoldingData is the
 * single entry point for data: it switches the root, each section and the divider between shown
 * and gone, then refreshes both sections. setStockCode and setHolderViewType must be called before
 * it, because the click handlers read the stored stock and the list builder reads the stored type.
 * release resets the chart colors and the status button.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.MarketFragmentStatusButton;
import com.tencent.portfolio.market.ui.RatioFlatView;
import com.tencent.portfolio.skin.utils.DynamicViewUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.CJLNumTextUtil;

import java.util.ArrayList;

/**
 * 个股简况 - 股东分析
 */
public class HKProfileStockHoldingsView extends LinearLayout {
    /**
     * Kept from construction and cast to Activity when a date row is clicked, so the view must be
     * created with an Activity context for those clicks to work.
     */
    private Context context;
    private int paddingPx;
    
    /**
     * Color resource used for a change text whose integer value is zero, and for every cell in the
     * shareholder list.
     */
    private int defaultColorRes = R.color.tp_color_heavy_gray;

    // 股东统计视图类型，默认是0
    private int holderViewType = 0;

    /**
     * Inflated with attachToRoot set to true, so inflate returns this view itself, and hiding
     * rootView hides the whole component.
     */
    private View rootView;
    private LinearLayout jgccPartView;
    // 机构持仓日期相关
    private RelativeLayout jgccDateLayout;
    private DesignSpecificationTextView jgccDateText;
    // 持股比例
    private DesignSpecificationTextView holdingRatioText;
    private RatioFlatView ratioView;
    // 机构家数
    private DesignSpecificationTextView institutionCountText;
    private DesignSpecificationTextView institutionChangeText;
    // 持有股数
    private DesignSpecificationTextView sharesText;
    private DesignSpecificationTextView sharesChangeText;
    // 占比图表,机构持仓占比柱形图
    private HKJgccHoldingView jgccHoldingChart;
    // 分割线
    private LinearLayout shareholderDividerLine;
    private LinearLayout shareholderPartView;
    // 股东日期相关
    private RelativeLayout shareholderDateLayout;
    private DesignSpecificationTextView shareholderDateText;
    // 股东状态按钮
    public MarketFragmentStatusButton shareholderStatusButton;
    // 股东列表表头标题
    private DesignSpecificationTextView headerTitleText;
    // 股东列表
    public LinearLayout shareholderListView;
    // 当前添加到股东列表中的行容器
    private LinearLayout shareholderListContainer;

    private BaseStockData stockData;
    /**
     * The last value passed to setHoldingData, read by both update methods; it may be null, in
     * which case both sections are hidden.
     */
    private HKStockHoldingData holdingData;
    /**
     * Stays null until setStockCode receives non-null data; it is sent as the stockid parameter of
     * both click events.
     */
    private String stockCode;

    /**
     * Every constructor ends in initView, so all views are bound no matter how the view is
     * created.
     */
    public HKProfileStockHoldingsView(Context context) {
        super(context);
        initView(context);
    }

    public HKProfileStockHoldingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HKProfileStockHoldingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HKProfileStockHoldingsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        paddingPx = JarEnv.dip2px(this.context, 15);

        // The layout has to be inflated before the bind methods run, because they look up every
        // child by id under rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.stockdetails_hk_profiles_stock_holdings, this,true);

        bindJgccViews();

        bindShareholderViews();
    }

    /* 机构持仓相关 */

    private void bindJgccViews(){
        jgccPartView = rootView.findViewById(R.id.jgcc_part_view);
        jgccDateLayout = rootView.findViewById(R.id.jgcc_date_rel);
        jgccDateText = rootView.findViewById(R.id.jgcc_date_tv);
        // Tapping the date row of the institutional section reports a click event and opens the
        // detail screen.
        jgccDateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openJgccDetail();
            }
        });
        holdingRatioText = rootView.findViewById(R.id.cg_ratio_text);
        ratioView = rootView.findViewById(R.id.ratio_flatview);
        institutionCountText = rootView.findViewById(R.id.jgs_tv);
        institutionChangeText = rootView.findViewById(R.id.jgs_change_tv);
        sharesText = rootView.findViewById(R.id.cgs_tv);
        sharesChangeText = rootView.findViewById(R.id.cgs_change_tv);
        jgccHoldingChart = rootView.findViewById(R.id.cgbl_holding_chart);
    }

    private void openJgccDetail() {
        MDMG.getBossReportComponent().reportEvent("hq.gegu_jiankuang.jgcc_erjiye_click", "stockid", stockCode);

        Bundle dataModel = new Bundle();
        dataModel.putParcelable("stockHolderStockDataKey", stockData);
        // Passes 0 under holderViewTypeKey, whereas the shareholder date row passes 1; both pass
        // the same stockData.
        dataModel.putInt("holderViewTypeKey", 0);
        TPActivityHelper.showActivity((Activity) context, ShareHolderStatisticsActivity.class, dataModel);
    }

    /* 股东结构相关 */

    private void bindShareholderViews(){
        shareholderDividerLine = rootView.findViewById(R.id.gdtj_divider_line);
        shareholderPartView = rootView.findViewById(R.id.gdtj_part_view);
        shareholderDateLayout = rootView.findViewById(R.id.gdtj_date_rel);
        shareholderDateText = rootView.findViewById(R.id.gdtj_date_tv);
        shareholderDateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openShareholderDetail();
            }
        });
        shareholderStatusButton = rootView.findViewById(R.id.gdtj_status_btn);
        headerTitleText = rootView.findViewById(R.id.gdtj_header_title);
        shareholderListView = rootView.findViewById(R.id.gdtj_list_view);
    }

    private void openShareholderDetail() {
        MDMG.getBossReportComponent().reportEvent("hq.gegu_jiankuang.gdcg_erjiye_click", "stockid", stockCode);

        Bundle dataModel = new Bundle();
        dataModel.putParcelable("stockHolderStockDataKey", stockData);
        dataModel.putInt("holderViewTypeKey", 1);
        TPActivityHelper.showActivity((Activity) context, ShareHolderStatisticsActivity.class, dataModel);
    }

    /**
     * 设置股票代码
     * @param data
     */
    public void setStockCode(BaseStockData data){
        stockData = data;
        if (stockData != null) {
            // A null argument sets stockData to null but leaves stockCode at its earlier value.
            stockCode = stockData.mStockCode.toString(12);
        }
        if(jgccHoldingChart != null){
            // The chart gets the same object even when it is null, before any items are posted to
            // it.
            jgccHoldingChart.setBaseStockData(data);
        }
    }

    /**
     * 设置机构持仓相关数据
     * @param holdingData
     */
    public void setHoldingData(HKStockHoldingData holdingData){
        // Stored first because the two update methods read the field, not the argument.
        this.holdingData = holdingData;

        // The root is shown when either kind of holding exists. The divider is shown only when
        // both exist, and each section decides its own visibility inside its update method.
        // Visibility is read before it is set, so a value is written only when it actually
        // changes.
        if(this.holdingData != null && this.holdingData.hasAnyHolding()){
            if(rootView.getVisibility() != View.VISIBLE){
                rootView.setVisibility(View.VISIBLE);
            }
        }else {
            if(rootView.getVisibility() != View.GONE){
                rootView.setVisibility(View.GONE);
            }
        }

        updateJgccView();

        if(this.holdingData != null && this.holdingData.hasBothHolding()){
            if(shareholderDividerLine.getVisibility() != View.VISIBLE){
                shareholderDividerLine.setVisibility(View.VISIBLE);
            }
        }else {
            if(shareholderDividerLine.getVisibility() != View.GONE){
                shareholderDividerLine.setVisibility(View.GONE);
            }
        }

        updateShareholderView();
    }

    /**
     * 更新机构持仓显示视图
     */
    private void updateJgccView(){
        // Empty date, count or share strings leave the earlier text in place, so a refresh with
        // partial data can keep stale values on screen.
        if(holdingData != null && holdingData.hasJgHolding()){
            if(jgccPartView.getVisibility() != View.VISIBLE){
                jgccPartView.setVisibility(View.VISIBLE);
            }

            String jgccDate = holdingData.jgHolding.title;
            if(!TextUtils.isEmpty(jgccDate)){
                jgccDateText.setText(jgccDate + " 更新");
            }

            ArrayList<HKStockHoldingJgItem> jgItems = holdingData.jgHolding.items;
            // Only the first item drives the summary texts; the whole list, even when empty or
            // null, goes to the chart below.
            if(jgItems != null && jgItems.size() > 0){
                HKStockHoldingJgItem currentJgItem = jgItems.get(0);
                if(currentJgItem != null){
                    // 1.持股比例
                    String holdingPercent = "0";
                    // 判断比例不为空
                    if(!TextUtils.isEmpty(currentJgItem.holdingRatio)){
                        // The label shows the formatted string, and holdingPercent is then reset
                        // to the raw ratio so that parseDouble gets a plain number. For example, a
                        // raw ratio of "12.5" puts 12.5 into the bar. An empty ratio leaves
                        // holdingPercent at "0", so the bar drops to zero while the label keeps
                        // its old text.
                        holdingPercent = HKJgccChartDataUtil.formatPercentString(currentJgItem.holdingRatio);
                        holdingPercent = "持股比例 " + holdingPercent;
                        holdingRatioText.setText(holdingPercent);

                        holdingPercent = currentJgItem.holdingRatio;
                    }
                    float ratio = (float)TPDouble.parseDouble(holdingPercent);
                    // The parsed ratio and 100 go to setValues, and invalidate forces the bar to
                    // redraw with them.
                    ratioView.setValues(ratio, 100); // 更新比例数据
                    ratioView.invalidate();// 重绘

                    // 2.机构家数
                    String orgSum = currentJgItem.institutionCount;
                    if(!TextUtils.isEmpty(orgSum)){
                        institutionCountText.setText(orgSum + "家");
                    }
                    // 3.机构家数变动
                    String orgChange = currentJgItem.institutionCountChange;
                    if(!TextUtils.isEmpty(orgChange)){
                        // 将String类型转化为int类型
                        int change = TPInteger.parseStrToInteger(orgChange);
                        // 有变动时按涨跌取色，无变动时用默认颜色
                        if(change != 0){
                            institutionChangeText.setTextColor(TextViewUtil.getColorByValue(change));
                        }else {
                            DynamicViewUtils.setDynamicTextColor(context, institutionChangeText, defaultColorRes);
                        }
                        // 变动非负时加上+号
                        if(change >= 0){
                            institutionChangeText.setText("(+" + orgChange + "家)");
                        }else {
                            institutionChangeText.setText("(" + orgChange + "家)");
                        }
                    }
                    // 4.持有股数
                    String holders = currentJgItem.holdingShares;
                    if(!TextUtils.isEmpty(holders)){
                        double holdersDouble = Double.valueOf(TPDouble.parseDouble(holders));
                        // A value that parses to zero is written as "0.00股" directly, and the
                        // large-number formatter is skipped.
                        if (holdersDouble == 0) {
                            sharesText.setText("0.00"+"股");
                        } else {
                            sharesText.setText(CJLNumTextUtil.getInstance().formatLargeNumber(holders)+"股");
                        }
                    }
                    // 5.持有股数变动
                    String holdersChange = currentJgItem.holdingSharesChange;
                    if(!TextUtils.isEmpty(holdersChange)){
                        // 将String类型转化为int类型
                        int change = TPInteger.parseStrToInteger(holdersChange);
                        // 有变动时按涨跌取色，无变动时用默认颜色
                        if(change != 0){
                            sharesChangeText.setTextColor(TextViewUtil.getColorByValue(change));
                        }else {
                            DynamicViewUtils.setDynamicTextColor(context, sharesChangeText, defaultColorRes);
                        }
                        holdersChange = CJLNumTextUtil.getInstance().formatLargeNumber(currentJgItem.holdingSharesChange);
                        // 变动非负时加上+号
                        if(change >= 0){
                            sharesChangeText.setText("(+" + holdersChange + "股)");
                        }else {
                            sharesChangeText.setText("(" + holdersChange + "股)");
                        }
                    }

                }
            }

            // 6.直方图
            final ArrayList mJGList = jgItems;
            // Setting the items is posted to the chart's queue, so it runs on the UI thread after
            // the current work rather than at once.
            jgccHoldingChart.post(new Runnable() {
                @Override
                public void run() {
                    jgccHoldingChart.setHoldingItems(mJGList);
                }
            });

        }else {
            // Without institutional data the whole section is hidden; its texts and chart keep
            // whatever they showed before.
            if(jgccPartView.getVisibility() != View.GONE){
                jgccPartView.setVisibility(View.GONE);
            }
        }

    }
    /**
     * 设置股东统计视图的类型
     * @param viewType
     */
    public void setHolderViewType(int viewType){
        // Only the header text and the stored type change here. The list is not rebuilt until the
        // next setHoldingData call.
        holderViewType = viewType;
        if(viewType == 0){
            headerTitleText.setText("股东名称");
        }else {
            headerTitleText.setText("持股机构");
        }
    }
    /**
     * 更新股东统计显示视图
     */
    private void updateShareholderView(){
        if(holdingData != null && holdingData.hasGdHolding()){
            if(shareholderPartView.getVisibility() != View.VISIBLE){
                shareholderPartView.setVisibility(View.VISIBLE);
            }

            String gdcgDate = "";
            ArrayList<HKStockHoldingGdItem> gdItems = null;
            // Type 0 reads personalHolding and type 1 reads fundHolding. Any other type, or a null
            // branch, leaves gdItems null and the date empty, so the old list is removed and no
            // new one is added.
            if(holderViewType == 0 && holdingData.gdHolding.personalHolding != null){
                gdcgDate = holdingData.gdHolding.personalHolding.title;
                gdItems = holdingData.gdHolding.personalHolding.items;
            }else if(holderViewType == 1 && holdingData.gdHolding.fundHolding != null){
                gdcgDate = holdingData.gdHolding.fundHolding.title;
                gdItems = holdingData.gdHolding.fundHolding.items;
            }

            if(!TextUtils.isEmpty(gdcgDate)){
                shareholderDateText.setText(gdcgDate + " 更新");
            }

            // The previous container is removed before the item check, so an empty or missing list
            // leaves the section showing no rows at all.
            if(shareholderListContainer != null){
                shareholderListView.removeView(shareholderListContainer);
                shareholderListContainer = null;
            }

            if(gdItems != null && gdItems.size() > 0){
                // 类型0最多绘制5条，类型1最多绘制7条
                int count = gdItems.size();

                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                LinearLayout listContainer = new LinearLayout(context);
                listContainer.setOrientation(LinearLayout.VERTICAL);
                listContainer.setLayoutParams(containerParams);

                // Rows stop at index 5 for type 0 and index 7 for type 1; other types have no cap.
                // With nine items, type 0 draws five rows and type 1 draws seven. Null items are
                // skipped but still use up an index, so fewer rows can appear.
                for (int i = 0; i < count; i++) {
                    if(holderViewType == 0){
                        if(i >= 5){
                            break;
                        }
                    }else if(holderViewType == 1){
                        if(i >= 7){
                            break;
                        }
                    }

                    HKStockHoldingGdItem oneItem = gdItems.get(i);
                    if(oneItem != null){
                        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        // A 12dp bottom margin spaces each row from the next one.
                        rowParam.setMargins(0, 0, 0, JarEnv.dip2px(context, 12));
                        LinearLayout rowView = new LinearLayout(context);
                        rowView.setOrientation(LinearLayout.HORIZONTAL);
                        rowView.setLayoutParams(rowParam);

                        String holderName = oneItem.holderName;
                        String holdingShares = oneItem.holdingShares;
                        // The third column is the holding percent for shareholders and the change
                        // date for institutions, and both are passed through formatPercentString.
                        String valueField = holderViewType == 0 ? oneItem.holdingPercent : oneItem.changeDate;

                        // Each row has three cells: the holder name, the share count as given, and
                        // the third value after formatting.
                        TextView nameText = createCellText(holderName, 1);

                        TextView sharesText = createCellText(holdingShares, 2);

                        String formattedValue = HKJgccChartDataUtil.formatPercentString(valueField);
                        TextView valueText = createCellText(formattedValue, 3);

                        rowView.addView(nameText);
                        rowView.addView(sharesText);
                        rowView.addView(valueText);

                        listContainer.addView(rowView);
                    }
                }

                // A new container is added on every update; the previous one is removed above.
                shareholderListContainer = listContainer;
                shareholderListView.addView(listContainer);
            }
        }else {
            if(shareholderPartView.getVisibility() != View.GONE){
                shareholderPartView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 创建单元格TextView
     * @param text 文本内容
     * @param columnIndex 列索引 1-第一列（占比2），2-第二列（占比1），3-第三列（占比1）
     */
    private TextView createCellText(String text, int columnIndex){
        // Every cell gets a width of zero and a weight: 2 for the name and 1 for each other
        // column. The name therefore takes half of the row width, and the other two columns take a
        // quarter each. Only indexes 1 to 3 are passed in, and each one sets params.
        TextView textView = new TextView(context);
        textView.setTextSize(14);
        DynamicViewUtils.setDynamicTextColor(context, textView, defaultColorRes);
        textView.setText(text);
        textView.setEllipsize(TextUtils.TruncateAt.END); // android:ellipsize="end"

        LinearLayout.LayoutParams params = null;
        if(columnIndex == 1){
            // 第一列：占比2
            textView.setMaxLines(2); // android:maxLines="2"
            params = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    2.0f
            );
            // Names are aligned to the left, and the number columns to the right, so that the
            // figures line up under each other.
            textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }else if(columnIndex == 2){
            // 第二列：占比1
            params = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f
            );
            params.gravity = Gravity.CENTER_VERTICAL;
            textView.setGravity(Gravity.RIGHT);
        }else if(columnIndex == 3){
            // 第三列：占比1
            params = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f
            );
            params.gravity = Gravity.CENTER_VERTICAL;
            textView.setGravity(Gravity.RIGHT);
        }

        textView.setLayoutParams(params);

        return textView;
    }

    /**
     * release
     */
    public void release() {
        // Each member is checked for null before it is reset, and nothing else is released here.
        if (jgccHoldingChart != null) {
            jgccHoldingChart.refreshColors();
        }
        if (shareholderStatusButton != null) {
            shareholderStatusButton.reset();
        }
    }
}
