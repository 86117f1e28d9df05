/*
 * Shows a stock's institutional holdings for one selected quarter: a ratio bar, the total ratio
 * text, the report date and one row view for each holder. setStockInstHoldingData stores the data
 * and picks the quarter at selectedIndex, hiding the whole view when that quarter is missing, and
 * updateHoldingViews then rebuilds the rows. Tapping the report date opens a popup built from
 * holdingData.reportDates, so data must be set before that tap. Choosing a popup entry updates
 * selectedIndex and currentQuarter and rebuilds the rows. Two tip icons open dialogs, one
 * explaining the ratio and one describing the holder types present in the current quarter.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.builder.TitleContentDataItem;
import com.tencent.basedesignspecification.dialog.builder.TitleContentTextDialogBuilder;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.market.ui.RatioFlatView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.ReportChangePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProfileStockHoldingsView extends LinearLayout {
    /**
     * Tag for the QLog.de calls in the two catch blocks below.
     */
    private static final String logTag = ProfileStockHoldingsView.class.getSimpleName();

    private Context context;
    private RatioFlatView ratioView;
    private TextView totalRatioView;
    private IconfontTextView totalHoldingTipView;
    private ViewGroup holdingRatioListRoot;
    private ViewGroup holdingRatioListView;
    private TextView reportDateView;
    private String stockCode;
    private LinearLayout holdingLayout;
    private LinearLayout noHoldingLayout;
    private IconfontTextView fundTipsView;
    private ReportChangePopupWindow seasonPopup;

    /**
     * The data last passed to setStockInstHoldingData; it is read again on each season change and
     * each popup.
     */
    private StockInstHoldingData holdingData;
    /**
     * The element of holdingData.quarters at selectedIndex, and the source for both the rows and
     * the fund tips dialog.
     */
    private StockInstHoldingData.QuarterHoldingItem currentQuarter;
    /**
     * Maps holderType codes 1 to 7 to tip text. It is filled once in initHolderTypeDescriptions,
     * and types without an entry get no tip.
     */
    private HashMap<Integer, String> holderTypeDescriptions = new HashMap<>(7);

    /**
     * Palette for quarters with more than four items, one entry per holding color resource 1 to 7.
     */
    private int[] colorsFull = {
            SkinResourcesUtils.a(R.color.stock_detail_inst_holding_color1),
            SkinResourcesUtils.a(R.color.stock_detail_inst_holding_color2),
            SkinResourcesUtils.a(R.color.stock_detail_inst_holding_color3),
            SkinResourcesUtils.a(R.color.stock_detail_inst_holding_color4),
            SkinResourcesUtils.a(R.color.stock_detail_inst_holding_color5),
            SkinResourcesUtils.a(R.color.stock_detail_inst_holding_color6),
            SkinResourcesUtils.a(R.color.stock_detail_inst_holding_color7)
    };

    /**
     * Palette for four or fewer items, taken from holding color resources 1, 5, 6 and 7 in that
     * order.
     */
    private int[] colorsShort = {
            SkinResourcesUtils.a(R.color.stock_detail_inst_holding_color1),
            SkinResourcesUtils.a(R.color.stock_detail_inst_holding_color5),
            SkinResourcesUtils.a(R.color.stock_detail_inst_holding_color6),
            SkinResourcesUtils.a(R.color.stock_detail_inst_holding_color7)
    };

    /**
     * One index into both reportDates and quarters. It is kept across setStockInstHoldingData
     * calls, so new data reopens at the same position.
     */
    private int selectedIndex = 0;

    public ProfileStockHoldingsView(Context context) {
        super(context);
        initView(context);
    }

    public ProfileStockHoldingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProfileStockHoldingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ProfileStockHoldingsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Closes the popup first, then sends the analytics event only when the index really changed
     * and a stock code is set.
     */
    private AdapterView.OnItemClickListener seasonClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
            if (seasonPopup != null) {
                seasonPopup.dismiss();
                seasonPopup = null;
            }
            if (selectedIndex != index && !TextUtils.isEmpty(stockCode)) {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.institution_holdings_season_changed",
                        "stockid", stockCode);
            }
            selectedIndex = index;
            // The index is bounded by reportDates but used on quarters, so the two lists are read
            // as parallel by position.
            if (selectedIndex <= holdingData.reportDates.size() - 1){
                currentQuarter = holdingData.quarters.get(index);
                // A null quarter at the chosen position hides the whole view, not just the rows.
                if (currentQuarter != null){
                    setHasDataView(true);
                    updateHoldingViews();
                } else {
                    setHasDataView(false);
                }
            }
        }
    };

    /**
     * The code is used only as the stockid of the season-change event; while it is empty, no event
     * is sent.
     */
    public void setStockCode(String code) {
        stockCode = code;
    }

    /**
     * Shows the view only if the quarters list is non-empty and holds a non-null entry at
     * selectedIndex. For example, selectedIndex 2 with two quarters hides the view and leaves
     * currentQuarter unchanged.
     */
    public void setStockInstHoldingData(StockInstHoldingData instHoldingData) {
        holdingData = instHoldingData;
        if (holdingData != null
                && holdingData.quarters != null
                && holdingData.quarters.size() > 0
                && selectedIndex>=0
                && selectedIndex<holdingData.quarters.size()
                && holdingData.quarters.get(selectedIndex) != null){
            setHasDataView(true);
            currentQuarter = holdingData.quarters.get(selectedIndex);
            if (currentQuarter != null) {
                updateHoldingViews();
            }
        } else {
            setHasDataView(false);
        }
    }

    /**
     * Returns without touching any view when there is no quarter or no holdings list. Any
     * exception while binding is logged, and views keep whatever they were set to before it.
     */
    private void updateHoldingViews() {
        if (currentQuarter == null || currentQuarter.quarterHoldings == null) {
            return;
        }
        final int itemCount = currentQuarter.quarterHoldings.size();
        double holdingSum = 0.0;
        try {
            reportDateView.setText(holdingData.reportDates.get(selectedIndex));
            // An empty holdings list swaps in the no-holding layout instead of the ratio bar and
            // rows.
            if (itemCount > 0) {
                holdingLayout.setVisibility(VISIBLE);
                noHoldingLayout.setVisibility(GONE);
                // The institution ratio is drawn against a maximum of 100.
                ratioView.setValues((float) currentQuarter.institutionHoldingRatio.doubleValue, 100.0f);
                ratioView.postInvalidate();
                totalRatioView.setText(String.format(Locale.getDefault(), "机构持股占比 %s",
                        currentQuarter.institutionHoldingRatio.toStringP()));

                // Clears the old rows so switching quarters does not stack row sets.
                holdingRatioListView.removeAllViews();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // One LayoutParams object is shared by every row, giving each an 8 dp bottom gap.
                layoutParams.bottomMargin = JarEnv.dip2pix(8);

                for (int i = 0; i < itemCount; i++) {
                    StockInstHoldingData.InstHoldingItem item = currentQuarter.quarterHoldings.get(i);
                    if (item != null && item.holdingRatio.isNormal) {
                        holdingSum += item.holdingRatio.doubleValue;
                    }
                }
                // 持股数组长度大于4，填充完整的七种颜色
                int[] colors;
                // Colors are picked by the item's position in the full list, so skipped items
                // still use up a slot. With three items, rows get colors 1, 5 and 6; with six
                // items, the sixth gets color 6.
                if (itemCount > 4) {
                    colors = colorsFull;
                } else {
                    colors = colorsShort;
                }
                for (int i = 0; i < itemCount; i++) {
                    StockInstHoldingData.InstHoldingItem item = currentQuarter.quarterHoldings.get(i);
                    // Only items whose holdingRatio is normal get a row, and the row is added
                    // before it is bound.
                    if (item != null && item.holdingRatio.isNormal) {
                        ProfilesStockHoldingItemView holdingItemView =
                                new ProfilesStockHoldingItemView(context);
                        holdingRatioListView.addView(holdingItemView, layoutParams);
                        holdingItemView.bindItem(item, colors[i % colors.length]);
                        holdingSum += item.holdingRatio.doubleValue;
                    }
                }
            } else {
                holdingLayout.setVisibility(GONE);
                noHoldingLayout.setVisibility(VISIBLE);
            }
        } catch (Exception e){
            QLog.de(logTag, e.toString());
        }
    }

    /**
     * Toggles the visibility of this whole view; its inner layouts are handled in
     * updateHoldingViews.
     */
    private void setHasDataView(boolean selectedHas){
        if (selectedHas){
            ProfileStockHoldingsView.this.setVisibility(VISIBLE);
        } else {
            ProfileStockHoldingsView.this.setVisibility(GONE);
        }
    }

    /**
     * Every constructor runs this: it inflates the layout into this view, wires the three click
     * targets and fills the type descriptions.
     */
    private void initView(final Context context) {
        this.context = context;
        final View childView = LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_profile_stock_holdings_layout, this, true);
        ratioView = (RatioFlatView) childView.findViewById(R.id.ratio_flatview);
        totalRatioView = (TextView) childView.findViewById(R.id.total_ratio_tv);
        totalHoldingTipView = (IconfontTextView) childView.findViewById(R.id.inst_total_holding_tip);
        totalHoldingTipView.setOnClickListener(view -> onRatioTipClick(view));
        reportDateView = (TextView) childView.findViewById(R.id.inst_holding_report_date_tv);
        reportDateView.setOnClickListener(view -> onReportDateClick(view));
        holdingRatioListRoot = (ViewGroup) childView.findViewById(R.id.holding_ratio_list_root);
        holdingRatioListView = (ViewGroup) childView.findViewById(R.id.holding_ratio_list_view);
        holdingLayout = (LinearLayout) childView.findViewById(R.id.stock_institution_holding_layout);
        noHoldingLayout = (LinearLayout) childView.findViewById(R.id.inst_no_holding_layout);
        fundTipsView = (IconfontTextView) childView.findViewById(R.id.hs_income_circular_view_tips);
        fundTipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFundTipsDialog(context);
            }
        });
        initHolderTypeDescriptions();
    }

    public void refresh() {
    }

    private void onRatioTipClick(View v) {
        showRatioExplanationDialog();
    }

    private void onReportDateClick(View v) {
        showSeasonPopup();
    }

    /**
     * Keys match InstHoldingItem.holderType; getFundTips uses these texts as dialog content under
     * each holder name.
     */
    private void initHolderTypeDescriptions() {
        holderTypeDescriptions.put(1, "本模块的公募基金特指主动偏股型公募基金，即由基金经理主动管理、且大部分资金投资于股票的公募基金，主要包含公募基金中的普通股票型基金、偏股混合型基金、灵活配置型基金、平衡混合型基金这四种类型，并去除其中的被动指数类产品");
        holderTypeDescriptions.put(7, "包括中央汇金、证金公司、证金资管计划、外管局旗下投资平台以及“国家队”基金（如有）五大主体");
        holderTypeDescriptions.put(4, "社保基金，含直接投资和委托投资");
        holderTypeDescriptions.put(5, "基本养老保险基金");
        holderTypeDescriptions.put(2, "包括保险公司和保险产品的资金");
        holderTypeDescriptions.put(3, "是证券公司使用自有资金或者合法筹集的资金以自己的名义买卖证券获取利润的证券业务");
        holderTypeDescriptions.put(6, "境外机构投资者");
    }

    /**
     * With no matching items, the tap does nothing. Otherwise it shows a dialog with a single
     * button that cannot be cancelled.
     */
    private void showFundTipsDialog(Context context) {
        List<TitleContentDataItem> items = getFundTips();
        if (items.size() > 0) {
            new TitleContentTextDialogBuilder.Builder(context, false, BottomMenuStyle.Single)
                    .setTitleContentDataItems(items)
                    .setCenterBtnStr("我知道了").setCancelable(false)
                    .build()
                    .build()
                    .show();
        }
    }

    /**
     * Builds one entry per normal item whose type has a non-empty description, titled with
     * holderName. Two items of the same type give two entries, and the list is empty when there is
     * no current quarter.
     */
    private List<TitleContentDataItem> getFundTips() {
        List<TitleContentDataItem> list = new ArrayList<>();
        if (currentQuarter != null && currentQuarter.quarterHoldings != null) {
            final int itemCount = currentQuarter.quarterHoldings.size();
            if (itemCount <= 0) {
                return list;
            }
            try {
                for (int i = 0; i < itemCount; i++) {
                    StockInstHoldingData.InstHoldingItem item = currentQuarter.quarterHoldings.get(i);
                    if (item != null
                            && item.holdingRatio.isNormal
                            && !TextUtils.isEmpty(holderTypeDescriptions.get(item.holderType))) {
                        List<String> descriptionList = new ArrayList<>(1);
                        descriptionList.add(holderTypeDescriptions.get(item.holderType));
                        list.add(new TitleContentDataItem(item.holderName, descriptionList));
                    }
                }
            } catch (Exception e) {
                QLog.de(logTag, e.toString());
            }
        }
        return list;
    }

    /**
     * Shows a fixed explanatory text under the ratio title, with a single button that cannot be
     * cancelled.
     */
    private void showRatioExplanationDialog() {
        new PureTextDialogBuilder.Builder(context, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                .setContentStr("根据截止最新季度数据，统计公募基金（主动偏股型）、国家队、社保机构、养老金、保险资金、券商自营、QFII机构这七类机构持股数占流通股本的比例，来反映机构投资者对于个股的偏好情况。其中公募基金采用四个定期季报，其他六类机构采用个股的一季报、中报、三季报、年报中披露的股东数据。")
                .setCenterBtnStr("我知道了").setCancelable(false)
                .setTitleStr("机构持股占比")
                .build()
                .build()
                .show();
    }

    /**
     * Dismissing any open popup first keeps at most one on screen. selectedIndex is passed in so
     * the current season can be marked.
     */
    private void showSeasonPopup() {
        if (seasonPopup != null) {
            seasonPopup.dismiss();
            seasonPopup = null;
        }
        seasonPopup = new ReportChangePopupWindow(context, seasonClickListener,
                holdingData.reportDates, reportDateView, selectedIndex);
        seasonPopup.show();
        // The listener is attached after show; it clears the field when the popup closes by any
        // path.
        seasonPopup.setOnDismissListener(() -> onSeasonPopupDismissed());
    }

    /**
     * Dropping the reference lets the next date tap create a fresh popup.
     */
    private void onSeasonPopupDismissed() {
        seasonPopup = null;
    }

}
