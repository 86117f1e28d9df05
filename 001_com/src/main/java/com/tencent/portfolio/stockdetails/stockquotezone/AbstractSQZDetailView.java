/*
 * Renders a stock quote detail block as a grid of title and value text cells, with the layout,
 * titles and cell roles supplied by subclasses through abstract hooks. The constructor inflates
 * the layout and runs initLayout, which fills the per-column grids, flattens them column by column
 * into titleTextViews and valueTextViews, and styles the titles. Later, updateData has the
 * subclass fill valueTexts, and bindValues writes each entry into the value cell at the same
 * flattened index. Writing values waits for layout: onSizeChanged sets cellWidth and onLayout
 * caches each view's width, and either one may trigger the refresh. Market-value and share-capital
 * cells become clickable spans that open popups, dim the activity window and swap their title
 * arrow until the popup is dismissed; static helpers handle the ask-AI entry and click reporting.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.FontGearScaleUtil;
import com.tencent.basedesignspecification.TextGearStrategy;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.control.VerticalImageSpan;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.utils.aiask.AiAskQueryDataCache;
import com.tencent.portfolio.common.utils.aiask.AiAskQueryHelper;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.exchange.AbstractMarketValuePopup;
import com.tencent.portfolio.stockdetails.exchange.AskAiModel;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateDataCenter;
import com.tencent.portfolio.stockdetails.exchange.MarketValuePopupFactory;
import com.tencent.portfolio.stockdetails.us.CapitalPopup;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.common.IRequestCallback;
import com.tencent.portfolio.widget.AntiRelativeSizeSpan;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 行情详情区各布局的公共基类。
 * <p>
 * titleGridViews / valueGridViews 为 [列][行] 的标题与数值网格，
 * titleTextViews / valueTextViews 为按列展平后的列表，供按单一索引访问。
 */
public abstract class AbstractSQZDetailView extends LinearLayout implements ISQZDetailViewOperation {

    // region 网格槽位与布局缓存
    // 静态网格槽位（[列][行]），由子类填充。
    protected TextView[][] titleGridViews;
    /**
     * valueGridViews mirrors titleGridViews slot for slot, so [i][j] in both arrays is the title
     * and the value of the same cell.
     */
    protected TextView[][] valueGridViews;

    // 展平列表：每列截取与标题数量相同的槽位，供按顺序访问。
    protected ArrayList<TextView> titleTextViews = new ArrayList<>();
    /**
     * Both flattened lists share one index space: column 0's cells come first, then column 1's,
     * and so on. bindValues, applySpanStyles and every popup helper rely on this index lining up
     * with valueTexts.
     */
    protected ArrayList<TextView> valueTextViews = new ArrayList<>();

    // 可展开列布局句柄：expandableLayouts[列] 可能为 null。
    protected ExpandableLayout[] expandableLayouts;
    // 展开箭头。
    protected View expandArrowView;

    /**
     * Display strings written by the subclass's bindQuoteData in the same column-major order as
     * valueTextViews; updateData empties the list before each bind.
     */
    protected ArrayList<String> valueTexts = new ArrayList<>();
    // 每一个数值文本所占的宽度，用于智能设置文字大小
    protected ArrayList<Integer> valueWidths = new ArrayList<>();
    // endregion

    // region 运行时状态
    protected Context context = null;
    /**
     * Market value kept for the market-value popup. updateMarketValuePopup(s) replaces it only
     * with a non-null value that differs, and it is pushed into the popup whenever that popup is
     * showing.
     */
    protected String defaultMarketValue = "";
    /**
     * Second market value. It is passed to MarketValuePopupFactory when the popup is built, and it
     * is pushed into an open popup only on the US-market path.
     */
    protected String secondaryMarketValue = "";
    /**
     * This pair is fed to CapitalPopup.updateCapitalValue. An empty floatCapValue makes bindValues
     * show the plain "总股本" title with its tip icon instead of the clickable title.
     */
    protected String marketCapValue = "";
    protected String floatCapValue = "";
    /**
     * Holds a popup only while the market-value popup is open: the dismiss listener clears it, and
     * the update methods check isShowing before pushing values into it.
     */
    protected AbstractMarketValuePopup marketValuePopup;
    protected CapitalPopup capitalPopup;
    /**
     * Latest data passed to updateData. Besides feeding bindQuoteData, its being non-null is what
     * onSizeChanged and refreshValuesIfReady check before redrawing values.
     */
    protected StockRealtimeData realtimeData;
    protected BaseStockData stockData;
    /**
     * updateTextSize, the first step of initLayout, overwrites this starting value. bindValues
     * passes the result to TextViewUtil for every value cell.
     */
    protected int textSize = (int) (12 * FontGearScaleUtil.getConfiguredScale(TextGearStrategy.GEAR12333));
    // 每一个单元格的宽度，用于智能设置文字大小
    private int cellWidth;
    // 总股本提示图标
    private View zgbTipView;

    // 颜色常量集中缓存。
    protected int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    /**
     * The colours are read once at construction; getRiseColor and getDeclineColor choose between
     * these cached values.
     */
    protected int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    protected int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
    // endregion

    public AbstractSQZDetailView(Context context, BaseStockData stockData) {
        super(context);
        this.setOrientation(VERTICAL);
        this.context = context;
        this.stockData = stockData;
        // Inflation must come before initLayout, because the hooks look up child views by id.
        // Since initLayout runs inside this constructor, every subclass override it calls runs
        // before the subclass's own field initializers and constructor body.
        X2C.inflate(this.context, getLayoutId(), this, true);
        initLayout();
    }

    /**
     * 初始化布局：填充槽位、绑定事件、设置初始可见性、刷新文字视图。
     * <p>
     * 步骤：
     * 1. 更新缩放字号
     * 2. 根据 getColumnNum/getRowNum 分配网格数组
     * 3. 调用子类 findColumnViews/findRowViews 填充静态槽位
     * 4. 触发 onColumnsBound/onExpandBound/onSecondaryBound 等钩子
     * 5. 绑定可展开列 Layout
     * 6. 根据当前展开状态设置首次可见性
     * 7. 刷新 titleTextViews/valueTextViews 并应用富文本样式
     */
    final void initLayout() {
        // 1. 更新缩放字号
        updateTextSize();
        // 2. 分配二维 TextView 数组
        titleGridViews = new TextView[getColumnNum()][getRowNum()];
        // Both grids are getColumnNum() by getRowNum() and start out full of nulls. Every value
        // slot that has a title must be filled, because bindValues uses value views without a null
        // check.
        valueGridViews = new TextView[getColumnNum()][getRowNum()];
        // One handle per column. It stays null unless bindExpandableViews finds an id for that
        // column, and every loop over the array skips nulls.
        expandableLayouts = new ExpandableLayout[getColumnNum()];
        // 3. 填充静态槽位
        this.findColumnViews();
        this.findRowViews();

        // The hooks run after the grids are filled, so they can rely on populated slots.
        this.onColumnsBound();
        this.onExpandBound();
        this.onSecondaryBound();

        // The tip icons are optional: each binder returns quietly when its id is absent from the
        // inflated layout.
        this.bindGxlTipIcon();
        this.bindZgbTipIcon();

        // 5. 绑定可展开列 Layout
        this.bindExpandableViews();

        // 6. 根据展开状态设置可见性
        if (PConfigurationCore.sSharedPreferences.getBoolean("QuoteViewIsVisible", false)) {
            this.setExpandState(true, true);
        }
        else {
            this.setEnableGoneAreaGone(true);
        }

        // 7. 刷新展平列表并应用样式
        this.refreshTextViews();

        this.applySpanStyles();
        this.setupLayoutStyle();
    }

    /**
     * Overridable. The base of 13 is multiplied by the font-gear scale and truncated: a scale of
     * 1.15 gives (int) 14.95 = 14.
     */
    protected void updateTextSize() {
        textSize = (int) (13 * FontGearScaleUtil.getConfiguredScale(TextGearStrategy.GEAR12333));
    }

    /**
     * 将静态槽位二维数组展平为 titleTextViews / valueTextViews 一维列表。
     */
    private void refreshTextViews() {
        this.collectTitleViews();
        this.collectValueViews();
    }

    /**
     * 收集标题展平列表，同时应用 specification 高度。
     */
    private void collectTitleViews() {
        // The list is rebuilt on every call, so running it again does not append duplicates.
        if (titleTextViews != null && titleTextViews.size() > 0) {
            titleTextViews.clear();
        }

        String[][] titleStr = this.getTitleStr();
        // If the title array's column count differs from getColumnNum, the list stays empty, and
        // applySpanStyles and refreshValues then do nothing.
        if (titleStr == null || titleStr.length != this.getColumnNum() || this.titleTextViews == null) {
            return;
        }

        for (int i = 0; i < titleStr.length; i++) {
            // Takes the first titleStr[i].length slots of column i. With titles {{a,b,c},{d,e}}
            // and a row count of 3, column 0 gets indices 0-2, column 1 gets 3-4, and the last
            // slot of column 1 is left out. A column with more titles than getRowNum makes subList
            // throw IndexOutOfBoundsException.
            titleTextViews.addAll(Arrays.asList(titleGridViews[i]).subList(0, titleStr[i].length));
        }

        // 应用 specification 高度
        for (TextView textView : titleTextViews) {
            // Only DesignSpecificationTextView instances get the specification height; plain
            // TextViews keep their layout height.
            if (textView instanceof DesignSpecificationTextView) {
                ((DesignSpecificationTextView) textView).setSpecificationHeight();
            }
        }
    }

    /**
     * 收集数值展平列表，同时应用 specification 高度和右对齐。
     */
    private void collectValueViews() {
        if (valueTextViews != null && valueTextViews.size() > 0) {
            valueTextViews.clear();
        }

        String[][] titleStr = this.getTitleStr();
        if (titleStr == null || titleStr.length != this.getColumnNum() || this.valueTextViews == null) {
            return;
        }

        for (int i = 0; i < titleStr.length; i++) {
            // The values are sliced the same way as the titles, so value index k always belongs to
            // title index k.
            valueTextViews.addAll(Arrays.asList(valueGridViews[i]).subList(0, titleStr[i].length));
        }

        for (TextView textView : valueTextViews) {
            if (textView instanceof DesignSpecificationTextView) {
                ((DesignSpecificationTextView) textView).setSpecificationHeight();
                // Right alignment is applied only to DesignSpecificationTextView cells, together
                // with the specification height.
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
        }
    }

    /**
     * Sets the text of every title. Some titles get AntiRelativeSizeSpan(0.5f) over a fixed
     * character range, chosen by the first predicate that matches, in this order: first or second
     * suffix [2,3), percent [2,5), text containing "股息率TTM" [3,6), market value (delegated), then
     * turnover, ratio, price or small suffix [3,4). Any other title is set as plain text.
     */
    private void applySpanStyles() {
        if (titleTextViews == null) {
            return;
        }
        if (titleTextViews.size() == 0) {
            return;
        }

        int index = 0;
        String[][] titleStr = this.getTitleStr();

        for (int i = 0; i < titleStr.length; i++) {
            for (int j = 0; j < titleStr[i].length; j++) {
                // index tracks the flattened position. A missing or null view only advances it, so
                // the later titles still land in their own cells.
                if (index < 0 || index >= titleTextViews.size() || titleTextViews.get(index) == null) {
                    index++;
                    continue;
                }

                // Predicates are called as (j, i): the position within the column first, the
                // column index second. The ranges are fixed offsets, so a title shorter than a
                // range's end makes setSpan throw IndexOutOfBoundsException.
                if (this.isFirstSuffixCell(j, i) || this.isSecondSuffixCell(j, i)) {
                    SpannableString spannableString = new SpannableString(titleStr[i][j]);
                    spannableString.setSpan(new AntiRelativeSizeSpan(0.5f), 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    titleTextViews.get(index).setText(spannableString);
                }
                else if (this.isPercentCell(j, i)) {
                    SpannableString spannableString = new SpannableString(titleStr[i][j]);
                    spannableString.setSpan(new AntiRelativeSizeSpan(0.5f), 2, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    titleTextViews.get(index).setText(spannableString);
                }
                else if (titleStr[i][j].contains("股息率TTM")) {
                    SpannableString spannableString = new SpannableString(titleStr[i][j]);
                    spannableString.setSpan(new AntiRelativeSizeSpan(0.5f), 3, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    titleTextViews.get(index).setText(spannableString);
                }
                else if (this.isMarketValueCell(j, i)) {
                    // applyMarketValueLinks rescans getTitleStr on its own and writes the
                    // market-value title with its arrow and click handling; this branch writes no
                    // text itself.
                    this.applyMarketValueLinks();
                }
                else if (this.isTurnoverCell(j, i) || this.isRatioCell(j, i) || this.isPriceCell(j, i)
                        || this.isSmallSuffixCell(j, i)) {
                    SpannableString spannableString = new SpannableString(titleStr[i][j]);
                    spannableString.setSpan(new AntiRelativeSizeSpan(0.5f), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    titleTextViews.get(index).setText(spannableString);
                }
                else {
                    titleTextViews.get(index).setText(titleStr[i][j]);
                }
                index++;
            }
        }
    }

    /**
     * A null argument is ignored and the previous data is kept. Otherwise valueTexts is emptied
     * and refilled by the subclass from realtimeData, and the cells are redrawn now if a cell
     * width is already known.
     */
    public void updateData(StockRealtimeData realtimeData) {
        if (realtimeData == null) {
            return;
        }
        this.realtimeData = realtimeData;
        if (valueTexts != null && valueTexts.size() > 0) {
            valueTexts.clear();
        }
        bindQuoteData();
        // 若 cellWidth 未初始化则由 onSizeChanged 触发刷新。
        if (cellWidth > 0) {
            refreshValues();
        }
    }

    /**
     * Does nothing until the values, the value views and the title views all exist.
     */
    private void refreshValues() {
        if (valueTexts == null || valueTexts.size() == 0 || (valueTextViews.size() == 0)
                || titleTextViews.size() == 0) {
            return;
        }
        // valueWidths 尚未缓存（布局完成前）时 post 到下一帧再绑定，保证 TextViewUtil 能拿到真实宽度。
        if (valueWidths == null || valueWidths.size() == 0 || valueWidths.get(0) == 0) {
            this.post(this::bindValues);
        }
        else {
            bindValues();
        }
    }

    /**
     * Writes each valueTexts entry into the value cell at the same flattened index. valueTexts
     * needs at least one entry per title, and at least two, because entry 1 is read up front and
     * passed to getValueColor for every cell.
     */
    protected void bindValues() {
        int valueTextViewsIndex = 0;
        String[][] titleStr = this.getTitleStr();
        String thirdValue = valueTexts.get(1);

        for (int i = 0; i < titleStr.length; i++) {
            for (int j = 0; j < titleStr[i].length; j++) {
                // Market-value and capital cells go through their own span builders, which find
                // the cell by rescanning the titles, rather than through the generic
                // colour-and-shrink path below.
                if (this.isMarketValueCell(j, i)) {
                    this.setValueWithPopup(valueTexts.get(valueTextViewsIndex), this.getMarketValuePopupType());
                }
                else if (this.isCapitalCell(j, i)) {
                    // A non-empty floatCapValue turns the title into the clickable down-arrow link
                    // and hides the tip icon; otherwise the title reverts to plain text and the
                    // icon is shown. Visibility is changed only when it differs from the current
                    // state.
                    if (!TextUtils.isEmpty(this.floatCapValue)) {
                        this.applyCapitalTitleLinks();
                        if (zgbTipView != null && zgbTipView.getVisibility() != GONE) {
                            zgbTipView.setVisibility(View.GONE);
                        }
                    }
                    else {
                        titleTextViews.get(valueTextViewsIndex).setText("总股本");
                        if (zgbTipView != null && zgbTipView.getVisibility() != View.VISIBLE) {
                            zgbTipView.setVisibility(View.VISIBLE);
                        }
                    }
                    this.setCapitalValueText(valueTexts.get(valueTextViewsIndex));
                }
                else {
                    // The placeholder "--" and empty strings are drawn in HeavyGray, whatever
                    // getValueColor would return.
                    if (!"--".equals(valueTexts.get(valueTextViewsIndex)) && !"".equals(valueTexts.get(valueTextViewsIndex))) {
                        valueTextViews.get(valueTextViewsIndex).setTextColor(
                                getValueColor(j, i, valueTexts.get(valueTextViewsIndex), thirdValue));

                    }
                    else {
                        valueTextViews.get(valueTextViewsIndex).setTextColor(
                                DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
                    }
                    // The width limit is the width cached for this view by cacheValueWidths. It
                    // falls back to cellWidth, one seventh of this view's width, when that entry
                    // is missing or zero.
                    int maxWidth = valueTextViewsIndex < valueWidths.size() && valueWidths.get(
                            valueTextViewsIndex) > 0 ? valueWidths.get(valueTextViewsIndex) : cellWidth;
                    TextViewUtil.setAndShrinkTextSize(valueTextViews.get(valueTextViewsIndex), maxWidth,
                            valueTexts.get(valueTextViewsIndex), textSize);
                }

                valueTextViewsIndex++;
            }
        }
    }

    /**
     * true expands with immediate set to false, so a value refresh is posted afterwards; false
     * collapses. The animation flag is forwarded as the first argument of either method.
     */
    public void setQuoteViewVisible(boolean visibility, boolean animation) {
        if (visibility) {
            this.setExpandState(animation, false);
        }
        else {
            this.setEnableGoneAreaGone(animation);
        }
    }

    /**
     * 绑定可展开列 Layout 到对应 ExpandableLayout。
     * 子类通过 getExpandableLayoutIds 决定绑哪些。
     */
    protected void bindExpandableViews() {
        // The two id arrays are parallel: entry i names the ExpandableLayout of column i and the
        // child view it wraps. Null arrays or mismatched lengths bind nothing, which leaves every
        // handle and the arrow null, so expanding and collapsing do nothing.
        int[] layoutIds = getExpandableLayoutIds();
        int[] childIds = getExpandableColumnIds();

        if (layoutIds == null || childIds == null || layoutIds.length != childIds.length) {
            return;
        }

        for (int i = 0; i < layoutIds.length; i++) {
            // Index i also indexes expandableLayouts, so there can be no more ids than
            // getColumnNum. An id that is absent from the layout yields null, and setChildView
            // then throws NullPointerException.
            expandableLayouts[i] = findViewById(layoutIds[i]);
            View columnView = findViewById(childIds[i]);
            expandableLayouts[i].setChildView(columnView);
        }

        expandArrowView = findViewById(getExpandableArrowId());
    }

    /**
     * 展开可隐藏区域。
     * visibility 为 true 时直接显示并置为展开态；为 false 时对不在动画中的区域执行展开动画。
     *
     * @param visibility true 直接展开，false 动画展开
     * @param immediate  false 时刷新展开高度并在下一帧刷新数值
     */
    protected void setExpandState(boolean visibility, boolean immediate) {
        // With visibility true, every layout is shown and marked expanded at once, and its
        // expanded height is refreshed unless immediate is true. With false, layouts that are
        // already animating are left alone; the others are prepared, made visible if gone, and
        // animated open.
        for (ExpandableLayout expandableLayout : expandableLayouts) {
            if (expandableLayout == null) {
                continue;
            }
            if (visibility) {
                expandableLayout.setVisibility(View.VISIBLE);
                expandableLayout.setExpandStatus(true);
                if (!immediate) {
                    expandableLayout.refreshExpandedHeight();
                }
            }
            else {
                if (!expandableLayout.isAnimating()) {
                    expandableLayout.prepareExpand();
                    if (expandableLayout.getVisibility() == View.GONE) {
                        expandableLayout.setVisibility(View.VISIBLE);
                    }
                    expandableLayout.startExpandAnimation();
                }
            }
        }
        // Expanding changes the laid-out cells, so values are rebound after the next frame, but
        // only once data and a cell width exist.
        if (!immediate) {
            this.post(this::refreshValuesIfReady);
        }
        // While expanded, the arrow shows the collapse image; setEnableGoneAreaGone switches it
        // back to the expand image.
        if (expandArrowView != null) {
            expandArrowView.setBackground(
                    SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
        }
    }

    /**
     * 仅在数据已到达且布局已完成时触发一次 refreshValues。
     */
    private void refreshValuesIfReady() {
        // This runs from a post, and by then the data may still be missing or the view unmeasured;
        // refreshValues is reached only when both are present.
        if (realtimeData != null && cellWidth != 0) {
            refreshValues();
        }
    }

    /**
     * 收起可隐藏区域。
     *
     * @param visible true 时直接设为 GONE 并置为收起态，false 时对不在动画中的区域执行收起动画
     */
    protected void setEnableGoneAreaGone(boolean visible) {
        // true hides each layout at once and records the collapsed state; false starts a collapse
        // animation on each layout that is not already animating. Unlike expanding, collapsing
        // posts no value refresh.
        for (ExpandableLayout expandableLayout : expandableLayouts) {
            if (expandableLayout == null) {
                continue;
            }
            if (visible) {
                expandableLayout.setVisibility(View.GONE);
                expandableLayout.setExpandStatus(false);
            }
            else {
                if (!expandableLayout.isAnimating()) {
                    expandableLayout.startCollapseAnimation();
                }
            }
        }

        if (expandArrowView != null) {
            expandArrowView.setBackground(
                    SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
        }
    }

    /**
     * 重新布局所有可展开区域，已展开的区域在布局后刷新展开高度。
     */
    protected void relayoutExpandables() {
        // The expanded height is refreshed in a post so that it is measured after the requested
        // layout pass. Collapsed layouts are only re-laid out.
        for (ExpandableLayout expandableLayout : expandableLayouts) {
            if (expandableLayout != null) {
                expandableLayout.requestLayout();
                expandableLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (expandableLayout.getIsExpand()) {
                            expandableLayout.refreshExpandedHeight();
                        }
                    }
                });
            }
        }
    }

    /**
     * 将市值标题设为带下箭头的可点击文字。
     */
    protected void applyMarketValueLinks() {
        // Restores the resting state of the market-value title: a light-gray down-arrow link that
        // opens the popup type from getMarketValuePopupType. It is called from applySpanStyles and
        // from the popup's dismiss listener.
        int index = 0;
        String[][] titleStr = this.getTitleStr();
        if (titleStr == null || titleStr.length != this.getColumnNum()) {
            return;
        }

        for (int i = 0; i < titleStr.length; i++) {
            for (int j = 0; j < titleStr[i].length; j++) {
                // index counts flattened title positions. The break ends the scan of the current
                // column once the cell is written, and the size check guards against a title list
                // shorter than getTitleStr.
                if (this.isMarketValueCell(j, i) && index < titleTextViews.size()) {
                    SpannableString spannableString = new SpannableString(titleStr[i][j]);
                    // Until the exchange rates load, the title is written back as plain text with
                    // no arrow and no click handler.
                    if (ExchangeRateDataCenter.getInstance().isLoaded()) {
                        spannableString = this.appendDownArrow(spannableString);
                        int tempIndex = index;
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                showMarketValuePopup(titleTextViews.get(tempIndex), getMarketValuePopupType());
                                // 市值入口点击上报
                                MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.market_value_entry_click", "stockid",
                                        stockData != null ? stockData.getStockCodeStr() : "");
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(SkinResourcesUtils.getColor(
                                        R.color.tp_color_light_gray));
                                ds.setUnderlineText(false);
                            }
                        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    titleTextViews.get(index).setText(spannableString);
                    // Without LinkMovementMethod, a TextView does not deliver taps to a
                    // ClickableSpan.
                    titleTextViews.get(index).setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                }
                index++;
            }
        }
    }

    /**
     * 弹窗显示时将市值标题渲染为带上箭头的可点击文字，点击时按给定类型弹出市值弹窗。
     *
     * @param type 市值弹窗类型
     */
    private void applyMarketValueLinksForType(int type) {
        // Cell lookup as in applyMarketValueLinks, but with an up arrow, the change-text colour
        // and the type of the popup that is actually open, so tapping the title while the popup is
        // open reopens the same type.
        int index = 0;
        String[][] titleStr = this.getTitleStr();
        if (titleStr == null || titleStr.length != this.getColumnNum()) {
            return;
        }

        for (int i = 0; i < titleStr.length; i++) {
            for (int j = 0; j < titleStr[i].length; j++) {
                if (this.isMarketValueCell(j, i) && index < titleTextViews.size()) {
                    SpannableString spannableString = new SpannableString(titleStr[i][j]);
                    if (ExchangeRateDataCenter.getInstance().isLoaded()) {
                        spannableString = this.appendUpArrow(spannableString);
                        int tempIndex = index;
                        final int popupType = type;
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                showMarketValuePopup(titleTextViews.get(tempIndex), popupType);
                                MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.market_value_entry_click", "stockid",
                                        stockData != null ? stockData.getStockCodeStr() : "");
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(SkinResourcesUtils.getColor(
                                        R.color.stock_details_market_value_change_text_color));
                                ds.setUnderlineText(false);
                            }
                        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    titleTextViews.get(index).setText(spannableString);
                    titleTextViews.get(index).setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                }
                index++;
            }
        }
    }

    /**
     * A type of -1 means no popup is opened. Otherwise a new popup is built from the current data,
     * and a null result from the factory returns before any dimming.
     */
    private void showMarketValuePopup(View anchor, int type) {
        if (type == -1) {
            return;
        }
        MDMG.getBossReportComponent().reportExit("sd_value_click");

        if (this.marketValuePopup != null) {
            this.marketValuePopup = null;
        }

        this.marketValuePopup = MarketValuePopupFactory.INSTANCE.buildPopup(this.getContext(), anchor, this.realtimeData,
                this.stockData, this.secondaryMarketValue);
        if (this.marketValuePopup == null) {
            return;
        }
        this.marketValuePopup.showPopupView();
        // The cast needs an Activity context. Any failure here is logged and the popup stays shown
        // without dimming.
        try {
            Window window = ((Activity) this.context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 0.5f;
            window.setAttributes(lp);
        } catch (Exception e) {
            QLog.de("SQZDetailView.Base",
                    "showMarketValuePopup cause exception: " + e.toString());
        }

        // Dismissal undoes each side effect: window alpha goes back to 1, the field is cleared so
        // the update methods stop pushing into it, and the title returns to its down-arrow state.
        this.marketValuePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    Window attributesWindow = ((Activity) context).getWindow();
                    WindowManager.LayoutParams params = attributesWindow.getAttributes();
                    params.alpha = 1f;
                    attributesWindow.setAttributes(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                marketValuePopup = null;
                applyMarketValueLinks();
            }
        });

        if (this.marketValuePopup != null) {
            // US stocks get both values, the others only the default one. Because the popup is
            // showing at this point, updateMarketValuePopups pushes both values even when neither
            // stored value changes.
            if (this.stockData != null && this.stockData.isUSMarket()) {
                this.updateMarketValuePopups(defaultMarketValue, secondaryMarketValue);
            }
            else {
                this.marketValuePopup.updateDefaultMarketValue(this.defaultMarketValue);
            }
            // 弹窗显示时市值入口改为上箭头
            this.applyMarketValueLinksForType(type);
        }
    }

    /**
     * Writes value into the market-value cell. The text is clickable, opening the popup of the
     * given type, only when exchange rates are loaded and getCurrency is supported; otherwise it
     * is set without a span.
     */
    protected void setValueWithPopup(String value, int type) {
        int index = 0;
        String[][] titleStr = this.getTitleStr();
        if (titleStr == null || titleStr.length != this.getColumnNum()) {
            return;
        }

        for (int i = 0; i < titleStr.length; i++) {
            for (int j = 0; j < titleStr[i].length; j++) {
                if (this.isMarketValueCell(j, i) && index < titleTextViews.size()) {
                    SpannableString spannableString = new SpannableString(value);
                    // The value itself is only clickable once exchange rates are loaded and the
                    // currency is supported.
                    if (ExchangeRateDataCenter.getInstance().isLoaded()
                            && ExchangeRateDataCenter.isSupportedCurrency(this.getCurrency())) {
                        int tempIndex = index;
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                showMarketValuePopup(titleTextViews.get(tempIndex), type);
                                // 市值入口点击上报
                                MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.market_value_entry_click", "stockid",
                                        stockData != null ? stockData.getStockCodeStr() : "");
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(SkinResourcesUtils.getColor(
                                        R.color.quote_provider_part_two_value_text_color));
                                ds.setUnderlineText(false);
                            }
                        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!ExchangeRateDataCenter.isSupportedCurrency(this.getCurrency())) {
                        SpannableString titleSpan = new SpannableString(titleStr[i][j]);
                        int tempIndex = index;
                        titleSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                showMarketValuePopup(titleTextViews.get(tempIndex), type);
                                // 市值入口点击上报
                                MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.market_value_entry_click", "stockid",
                                        stockData != null ? stockData.getStockCodeStr() : "");
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(SkinResourcesUtils.getColor(
                                        R.color.tp_color_light_gray));
                                ds.setUnderlineText(false);
                            }
                        }, 0, titleSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // The width limit is chosen as in bindValues: the cached view width if
                    // positive, else cellWidth.
                    int maxWidth = index < valueWidths.size() && valueWidths.get(index) > 0 ? valueWidths.get(index)
                            : cellWidth;
                    TextViewUtil.setAndShrinkTextSize(valueTextViews.get(index), maxWidth, spannableString, textSize);
                    valueTextViews.get(index).setMovementMethod(LinkMovementMethod.getInstance());
                    // A transparent highlight keeps LinkMovementMethod from painting a coloured
                    // background on the span while it is pressed.
                    valueTextViews.get(index).setHighlightColor(getResources().getColor(android.R.color.transparent));
                    break;
                }
                index++;
            }
        }
    }

    /**
     * The capital title's state while its popup is open: an up arrow, the change-text colour, and
     * a click that reports and opens a new capital popup.
     */
    private void applyCapitalValueLinks() {
        int index = 0;
        String[][] titleStr = this.getTitleStr();
        if (titleStr == null || titleStr.length != this.getColumnNum()) {
            return;
        }

        for (int i = 0; i < titleStr.length; i++) {
            for (int j = 0; j < titleStr[i].length; j++) {
                if (this.isCapitalCell(j, i) && index < titleTextViews.size()) {
                    SpannableString spannableString = new SpannableString(titleStr[i][j]);
                    spannableString = this.appendUpArrow(spannableString);
                    int tempIndex = index;
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.market_captical_click", "stockid",
                                    stockData != null ? stockData.getStockCodeStr() : "");
                            showCapitalPopup(titleTextViews.get(tempIndex));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(SkinResourcesUtils.getColor(
                                    R.color.stock_details_market_value_change_text_color));
                            ds.setUnderlineText(false);
                        }
                    }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleTextViews.get(index).setText(spannableString);
                    titleTextViews.get(index).setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                }
                index++;
            }
        }
    }

    /**
     * The resting state of the capital title: a light-gray down arrow. bindValues applies it when
     * floatCapValue is non-empty, and the capital popup's dismiss listener restores it.
     */
    protected void applyCapitalTitleLinks() {
        int index = 0;
        String[][] titleStr = this.getTitleStr();
        if (titleStr == null || titleStr.length != this.getColumnNum()) {
            return;
        }

        for (int i = 0; i < titleStr.length; i++) {
            for (int j = 0; j < titleStr[i].length; j++) {
                if (this.isCapitalCell(j, i) && index < titleTextViews.size()) {
                    SpannableString spannableString = new SpannableString(titleStr[i][j]);
                    spannableString = this.appendDownArrow(spannableString);
                    int tempIndex = index;
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.market_captical_click", "stockid",
                                    stockData != null ? stockData.getStockCodeStr() : "");
                            showCapitalPopup(titleTextViews.get(tempIndex));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(SkinResourcesUtils.getColor(
                                    R.color.tp_color_light_gray));
                            ds.setUnderlineText(false);
                        }
                    }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleTextViews.get(index).setText(spannableString);
                    titleTextViews.get(index).setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                }
                index++;
            }
        }
    }

    /**
     * Builds a new CapitalPopup anchored at the title view and dims the window as
     * showMarketValuePopup does. On dismiss it restores the alpha, clears the field and brings
     * back the down arrow.
     */
    private void showCapitalPopup(View anchor) {
        MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.market_captical_alert_brow", "stockid",
                stockData != null ? stockData.getStockCodeStr() : "");

        if (this.capitalPopup != null) {
            this.capitalPopup = null;
        }

        this.capitalPopup = new CapitalPopup(this.getContext(), anchor, this.stockData);
        this.capitalPopup.showPopupView();
        try {
            Window window = ((Activity) this.context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 0.5f;
            window.setAttributes(lp);
        } catch (Exception e) {
            QLog.de("SQZDetailView.Base",
                    "showCapitalValuePopup cause exception: " + e.toString());
        }

        this.capitalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    Window attributesWindow = ((Activity) context).getWindow();
                    WindowManager.LayoutParams params = attributesWindow.getAttributes();
                    params.alpha = 1f;
                    attributesWindow.setAttributes(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                capitalPopup = null;
                applyCapitalTitleLinks();
            }
        });

        // Right after showing, the current pair of values is pushed into the popup, and the title
        // switches to its up arrow.
        if (this.capitalPopup != null) {
            this.capitalPopup.updateCapitalValue(this.marketCapValue, this.floatCapValue);
            this.applyCapitalValueLinks();
        }
    }

    /**
     * Writes value into the capital cell as a span that is always clickable and opens the capital
     * popup anchored at the matching title view.
     */
    protected void setCapitalValueText(String value) {
        int index = 0;
        String[][] titleStr = this.getTitleStr();
        if (titleStr == null || titleStr.length != this.getColumnNum()) {
            return;
        }

        for (int i = 0; i < titleStr.length; i++) {
            for (int j = 0; j < titleStr[i].length; j++) {
                if (this.isCapitalCell(j, i) && index < titleTextViews.size()) {
                    SpannableString spannableString = new SpannableString(value);
                    int tempIndex = index;
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.market_captical_click", "stockid",
                                    stockData != null ? stockData.getStockCodeStr() : "");
                            showCapitalPopup(titleTextViews.get(tempIndex));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(SkinResourcesUtils.getColor(
                                    R.color.quote_provider_part_two_value_text_color));
                            ds.setUnderlineText(false);
                        }
                    }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int maxWidth = index < valueWidths.size() && valueWidths.get(index) > 0 ? valueWidths.get(index)
                            : cellWidth;
                    TextViewUtil.setAndShrinkTextSize(valueTextViews.get(index), maxWidth, spannableString, textSize);
                    valueTextViews.get(index).setMovementMethod(LinkMovementMethod.getInstance());
                    valueTextViews.get(index).setHighlightColor(getResources().getColor(android.R.color.transparent));
                    break;
                }
                index++;
            }
        }
    }

    /**
     * Each stored value is replaced only when both the old and the new value are non-null and
     * differ, so null input never clears a value. An open popup is updated only if at least one
     * value changed: stored "100" with new "120" updates and pushes, while "100" again pushes
     * nothing.
     */
    protected void updateCapitalPopupValues(String marketCapValue, String floatCapValue) {
        boolean marketValueChanged = this.marketCapValue != null && marketCapValue != null
                && !this.marketCapValue.equals(marketCapValue);

        boolean isPopupShowing = this.capitalPopup != null && this.capitalPopup.isShowing();

        boolean capitalValueChanged =
                this.floatCapValue != null && floatCapValue != null && !this.floatCapValue.equals(floatCapValue);

        if (marketValueChanged) {
            this.marketCapValue = marketCapValue;
        }
        if (capitalValueChanged) {
            this.floatCapValue = floatCapValue;
        }

        if (marketValueChanged || capitalValueChanged) {
            if (isPopupShowing) {
                this.capitalPopup.updateCapitalValue(this.marketCapValue, this.floatCapValue);
            }
        }
    }

    /**
     * Unlike the capital version, an open popup is refreshed on every call, whether or not the
     * value changed.
     */
    protected void updateMarketValuePopup(String value) {
        boolean isChanged = this.defaultMarketValue != null && value != null
                && !this.defaultMarketValue.equals(value);
        if (isChanged) {
            this.defaultMarketValue = value;
        }

        boolean isPopupShowing = this.marketValuePopup != null && this.marketValuePopup.isShowing();
        if (isPopupShowing) {
            this.marketValuePopup.updateDefaultMarketValue(this.defaultMarketValue);
        }
    }

    /**
     * 更新市值弹窗，在市值弹窗中分别显示默认市值和第二市值
     */
    protected void updateMarketValuePopups(String value, String secondValue) {
        // Both values follow the same non-null-and-different rule, and both are pushed whenever
        // the popup is showing.
        boolean defaultMarketValueChanged = this.defaultMarketValue != null && value != null
                && !this.defaultMarketValue.equals(value);
        if (defaultMarketValueChanged) {
            this.defaultMarketValue = value;
        }

        boolean isPopupShowing = this.marketValuePopup != null && this.marketValuePopup.isShowing();
        boolean secondaryMarketValueChanged = this.secondaryMarketValue != null && secondValue != null
                && !this.secondaryMarketValue.equals(secondValue);
        if (secondaryMarketValueChanged) {
            this.secondaryMarketValue = secondValue;
        }

        if (isPopupShowing) {
            this.marketValuePopup.updateDefaultMarketValue(this.defaultMarketValue);
            this.marketValuePopup.updateSecondaryMarketValue(this.secondaryMarketValue);
        }
    }

    /**
     * Copies only the plain text, so any spans on the input are dropped. It then appends the
     * six-character "[icon]" placeholder and covers it with the arrow image; for a three-character
     * title the image span runs from 3 to 9.
     */
    private SpannableString appendDownArrow(SpannableString spannableString) {
        SpannableString spannableString2 = new SpannableString(spannableString.toString() + "[icon]");
        Drawable drawableDown = SkinResourcesUtils.getDrawable(
                R.drawable.stock_detail_market_value_down_arrow);
        // Offsetting the bounds by 5 pixels leaves a gap between the text and the arrow.
        drawableDown.setBounds(5, 0, drawableDown.getIntrinsicWidth() + 5, drawableDown.getIntrinsicHeight());
        spannableString2.setSpan(new VerticalImageSpan(drawableDown), spannableString.toString().length(),
                spannableString.toString().length() + "[icon]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString2;
    }

    /**
     * Same as appendDownArrow, but with the up-arrow drawable.
     */
    private SpannableString appendUpArrow(SpannableString spannableString) {
        SpannableString spannableString2 = new SpannableString(spannableString.toString() + "[icon]");
        Drawable drawableUp = SkinResourcesUtils.getDrawable(
                R.drawable.stock_detail_market_value_up_arrow);
        drawableUp.setBounds(5, 0, drawableUp.getIntrinsicWidth() + 5, drawableUp.getIntrinsicHeight());
        spannableString2.setSpan(new VerticalImageSpan(drawableUp), spannableString.toString().length(),
                spannableString.toString().length() + "[icon]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString2;
    }

    /**
     * Runs after every layout pass. It records the current width of each non-null value view in
     * list order and recomputes cellWidth as one seventh of this view's width; 1050 px gives 150.
     * A zero width keeps the previous cellWidth.
     */
    protected void cacheValueWidths() {
        if (valueTextViews != null) {
            if (valueWidths != null) {
                valueWidths.clear();
            }
            else {
                valueWidths = new ArrayList<>();
            }
            for (int i = 0, size = valueTextViews.size(); i < size; i++) {
                if (valueTextViews.get(i) != null) {
                    valueWidths.add(valueTextViews.get(i).getWidth());
                }
            }
        }

        if (getWidth() != 0) {
            cellWidth = getWidth() / 7;
        }
    }

    /**
     * Show mode 0 draws rises in red and declines in green; any other mode swaps the two.
     */
    protected int getRiseColor() {
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? redColor : greenColor;
    }

    protected int getDeclineColor() {
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? greenColor : redColor;
    }

    protected int getPingColor() {
        return pingColor;
    }

    /**
     * Only text starting with the exact prefix "溢价(H/A): " is parsed, and only the number after
     * the prefix is coloured: above 0.00001 it gets normalColor, below -0.00001 fallColor,
     * otherwise pingColor. A parsed -3.2 therefore gets fallColor. Numbers that fail to parse, and
     * any other text, are set without styling; premiumText must not be null.
     */
    protected void setPremiumText(TextView textView, String premiumText, int normalColor, int fallColor, int pingColor) {
        if (textView == null)  {
            return;
        }
        if (premiumText.startsWith("溢价(H/A): ")) {
            TNumber premium = TNumber.stringToNumber(premiumText.substring("溢价(H/A): ".length()));
            if (premium.isNormal) {
                int textColor = normalColor;
                if (premium.doubleValue > 0.00001) {
                    textColor = normalColor;
                }
                else if (premium.doubleValue < -0.00001) {
                    textColor = fallColor;
                }
                else {
                    textColor = pingColor;
                }
                SpannableString spannableString =  new SpannableString(premiumText);
                spannableString.setSpan(new ForegroundColorSpan(textColor), "溢价(H/A): ".length(), premiumText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
            else {
                textView.setText(premiumText);
            }
        }
        else {
            textView.setText(premiumText);
        }
    }

    // region 尺寸变化与文字绑定
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 利用cellWidth是否改变判断是否需要重新更改文字
        int tempCellWidth = w / 7;
        // Only a change in w / 7 notifies the subclass and rebinds the values, so resizing from
        // 700 to 703 px (both 100) does nothing. This is also where the first bind happens when
        // data arrived before measurement.
        if (cellWidth != tempCellWidth) {
            cellWidth = tempCellWidth;
            // 通知子类 cellWidth 已变化
            this.onCellSizeChanged(w, h, oldw, oldh);

            if (realtimeData != null) {
                // onLayout caches the value widths after this point, so on the first pass
                // refreshValues finds no widths and posts bindValues.
                refreshValues();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Caching after super.onLayout means the child value views already have their final
        // widths.
        cacheValueWidths();
    }
    // endregion

    public static void openAskAi(Context context, BaseStockData stockData) {
        if (stockData == null || context == null) {
            return;
        }

        // getAskAiKey returns "pe" for every stock, so all stocks share one cache entry; the stock
        // name is filled in at launch time.
        final String key = getAskAiKey(stockData);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        AskAiModel.QuestionItem questionItem = AiAskQueryDataCache.INSTANCE.get(key);
        String aiOrgJson = AiAskQueryDataCache.INSTANCE.getAskAiOrgJson(key);
        if (questionItem != null && !TextUtils.isEmpty(aiOrgJson)) {
            try {
                JSONObject jsonObject = new JSONObject(aiOrgJson);
                // "replaceValue" is set to this stock's name on every reuse of the cached JSON. A
                // JSON error is printed and nothing opens.
                jsonObject.put("replaceValue", stockData.mStockName);
                launchAskAi(context, stockData, questionItem, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        AiAskQueryHelper.requestAskAiData(stockData, key, new IRequestCallback() {
            @Override
            public void onReqComplete(Object o, TPAsyncRequest.AsyncRequestStruct request) {
                handleResponse((AskAiModel) o, request);
            }

            // Request failures are ignored and nothing is shown.
            @Override
            public void onReqFailed(int reqKey, int errorCode, String obj, TPAsyncRequest.AsyncRequestStruct request) {
            }

            public void handleResponse(AskAiModel askAiModel, TPAsyncRequest.AsyncRequestStruct request) {
                if (askAiModel == null || askAiModel.getQuestions() == null || askAiModel.getQuestions().isEmpty()) {
                    return;
                }

                // Only the first question is used and cached.
                AskAiModel.QuestionItem questionItem = askAiModel.getQuestions().get(0);
                AiAskQueryDataCache.INSTANCE.put(key, questionItem);

                // 缓存原始数据
                String originalAiOrgJson = AiAskQueryHelper.parseAiOrgStr(request, null);
                AiAskQueryDataCache.INSTANCE.putAskAiOrgJson(key, originalAiOrgJson);

                // 替换占位符后使用
                HashMap<String, String> replaceMap = new HashMap<>();
                replaceMap.put("replaceValue", stockData.mStockName);
                String replacedAiOrgJson = AiAskQueryHelper.parseAiOrgStr(request, replaceMap);

                launchAskAi(context, stockData, questionItem, replacedAiOrgJson);
            }
        });
    }

    private static void launchAskAi(Context context, BaseStockData stockData, AskAiModel.QuestionItem questionItem,
            String aiOrgJson) {
        // The request callback can arrive after the screen is gone, so launching needs an Activity
        // context that is neither finishing nor destroyed. Any other context drops the launch
        // silently.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                AiAskQueryHelper.onClickAiEntry(context, stockData, questionItem, aiOrgJson, "");
            }
        }
    }

    private static String getAskAiKey(BaseStockData stockData) {
        return "pe";
    }

    // region 提示图标点击弹框
    /**
     * 绑定股息率 TTM 提示图标点击。
     */
    void bindGxlTipIcon() {
        // A layout without this icon simply gets no click handler.
        final TextView icon = findViewById(R.id.gxl_tip_icon);
        if (icon == null) return;
        icon.setOnClickListener(this::onGxlTipClick);
    }

    /**
     * 股息率 TTM 图标点击：弹出提示并上报 {@code hq.gegu_xiangqingye.gxl_ttm_clicked}。
     */
    private void onGxlTipClick(View view) {
        // The tip dialogs are chosen by type: 2 here, 3 for the share-capital tip. The click is
        // reported whether or not a dialog is shown.
        final TPBaseSpecificationAlertDialog dialog = new QuoteTipsDialogFactory(context, 2, stockData.mStockCode.getMarketType()).buildDialog();
        if (dialog != null) {
            dialog.show();
        }
        reportGxlTtmClicked(stockData);
    }

    /**
     * 绑定总股本提示图标点击。
     */
    void bindZgbTipIcon() {
        // Kept in a field because bindValues shows or hides the icon to match the capital title's
        // state.
        zgbTipView = findViewById(R.id.zgb_tip_icon);
        if (zgbTipView == null) {
            return;
        }

        zgbTipView.setOnClickListener(this::onZgbTipClick);
    }

    /**
     * 总股本图标点击：弹出提示并上报 {@code hq.gegu_xiangqingye.zgb_clicked}。
     */
    private void onZgbTipClick(View view) {
        // stockData and its mStockCode must be non-null here. The click is reported even when
        // buildDialog returns null.
        final TPBaseSpecificationAlertDialog dialog = new QuoteTipsDialogFactory(context, 3, stockData.mStockCode.getMarketType()).buildDialog();
        if (dialog != null) {
            dialog.show();
        }
        reportZgbClicked(stockData);
    }

    /** 总股本图标点击上报 {@code hq.gegu_xiangqingye.zgb_clicked}。 */
    public static void reportZgbClicked(BaseStockData stockData) {
        MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.zgb_clicked", "stockid", stockCodeJson(stockData));
    }

    /** 股息率 TTM 图标点击上报 {@code hq.gegu_xiangqingye.gxl_ttm_clicked}。 */
    protected static void reportGxlTtmClicked(BaseStockData stockData) {
        MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.gxl_ttm_clicked", "stockid", stockCodeJson(stockData));
    }

    /** 市盈率 TTM 图标点击上报 {@code hq.gegu_xiangqingye.syl_ttm_clicked}。 */
    public static void reportSylTtmClicked(BaseStockData stockData) {
        MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.syl_ttm_clicked", "stockid", stockCodeJson(stockData));
    }

    /** 市净率图标点击上报 {@code hq.gegu_xiangqingye.sjl_clicked}。 */
    protected static void reportSjlClicked(BaseStockData stockData) {
        MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.sjl_clicked", "stockid", stockCodeJson(stockData));
    }

    // endregion

    /**
     * 上报参数 {@code stockid}：股票代码字符串，出错时返回 {@code "--"}。
     */
    public static String stockCodeJson(BaseStockData stockData) {
        // Any exception, including one from a null stockData or code, is printed, and "--" is
        // returned instead of the exception propagating.
        try {
            return stockData.mStockCode.toString(1);
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
    }

    // region 子类扩展点

    /**
     * 数值字颜色，默认灰色，子类可覆写。
     */
    int getValueColor(int col, int row, String value, String thirdValue) {
        // The default for subclasses that do not colour by value. The method receives the
        // (position, column) pair, the cell text and the second value entry.
        return DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
    }

    /**
     * 按当前显示的文字刷新全部数值字颜色。
     */
    void refreshValueColors() {
        // Recolours from the text currently shown rather than from valueTexts, so no new data is
        // needed. The same "--"/empty rule as in bindValues applies; there must be at least two
        // value views and one per title.
        String[][] titleStr = this.getTitleStr();
        String thirdValue = valueTextViews.get(1).getText().toString();

        int index = 0;
        for (int i = 0; i < titleStr.length; i++) {
            for (int j = 0; j < titleStr[i].length; j++) {
                String value = valueTextViews.get(index).getText().toString();
                if (!"--".equals(value) && !"".equals(value)) {
                    valueTextViews.get(index).setTextColor(
                            getValueColor(j, i, value, thirdValue));
                }
                else {
                    valueTextViews.get(index).setTextColor(
                            DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
                }
                index++;
            }
        }
    }

    /** 布局资源 id。 */
    abstract int getLayoutId();

    /** 静态网格列数。 */
    abstract int getColumnNum();

    /** 静态网格行数。 */
    abstract int getRowNum();

    /**
     * 子类绑定所有 [i][j] 槽位。
     */
    abstract void findColumnViews();

    /**
     * Called right after findColumnViews and before any hook; together the two calls must fill the
     * grids.
     */
    abstract void findRowViews();

    /** 初始化钩子，默认空实现。 */
    void onColumnsBound() {
    }

    /** 初始化钩子，默认空实现。 */
    void onExpandBound() {
    }

    /** 初始化钩子，默认空实现。 */
    void onSecondaryBound() {
    }

    /**
     * 从 realtimeData 读取数据到 valueTexts。
     */
    abstract void bindQuoteData();

    /** 标题文字二维数组。 */
    abstract String[][] getTitleStr();

    /**
     * 初始化末尾调用的布局设置。
     */
    abstract void setupLayoutStyle();

    /**
     * Checked with ExchangeRateDataCenter.isSupportedCurrency to decide whether the market value
     * written by setValueWithPopup is clickable.
     */
    abstract String getCurrency();

    /**
     * The popup type used by the resting market-value link and by bindValues. With -1, a tap only
     * sends the click report.
     */
    abstract int getMarketValuePopupType();

    /**
     * Cell predicates are called as (j, i): the first argument is the position within a column's
     * title array and the second is the column index, so the third title of column 1 is (2, 1).
     */
    abstract boolean isMarketValueCell(int col, int row);

    /**
     * Defaults to false, so the capital branches in bindValues are skipped unless a subclass
     * overrides this.
     */
    boolean isCapitalCell(int col, int row) {
        return false;
    }

    /**
     * Ratio cells share the [3,4) half-size style with turnover, price and small-suffix cells.
     */
    abstract boolean isRatioCell(int col, int row);

    /**
     * Matching titles get characters [2,3) halved by applySpanStyles, which checks this predicate
     * and isSecondSuffixCell before all others.
     */
    abstract boolean isFirstSuffixCell(int col, int row);

    abstract boolean isSecondSuffixCell(int col, int row);

    /**
     * Matching titles get characters [2,5) halved; this is checked only after both suffix
     * predicates.
     */
    abstract boolean isPercentCell(int col, int row);

    /**
     * The [3,4) style for these cells is applied only when no earlier predicate and no "股息率TTM" or
     * market-value match applies.
     */
    abstract boolean isTurnoverCell(int col, int row);

    abstract boolean isSmallSuffixCell(int col, int row);

    abstract boolean isPriceCell(int col, int row);

    /** cellWidth 变化回调。 */
    abstract void onCellSizeChanged(int w, int h, int oldw, int oldh);

    /** 可展开列 Layout id 数组，子类按 column 顺序声明。 */
    abstract int[] getExpandableLayoutIds();

    /** 可展开列子视图 id 数组，与 getExpandableLayoutIds 一一对应。 */
    abstract int[] getExpandableColumnIds();

    /** 展开箭头 id。 */
    abstract int getExpandableArrowId();
    // endregion
}
