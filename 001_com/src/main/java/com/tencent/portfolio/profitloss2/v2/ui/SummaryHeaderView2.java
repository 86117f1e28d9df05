/*
 * Header for one holdings group in the profit/loss list. It has a market-filter button that opens
 * a popup, a nine-column sort title bar inside a horizontal scroll view, and a market info row
 * with a currency icon, name, market value and an arrow. initView must be called first: it
 * inflates the layout and binds every view, and most setters use those views without checking.
 * bindScrollSync links the header's scroll view to the adapter's row holders of the same group, so
 * the columns scroll together. Clicks on the market value or the arrow report headerKey to the
 * listener set by setHeaderClickListener.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.R;
import com.tencent.portfolio.profitloss2.v2.ui.widget.GroupFilterPopupWindow;
import com.tencent.portfolio.profitloss2.v2.ui.widget.SortView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.util.List;

public class SummaryHeaderView2 extends LinearLayout implements View.OnClickListener {
    private View rootView;

    //group sort
    private View groupSortView;
    private TextView sortIconView;
    private TextView sortGroupText;

    /**
     * 排序标题栏
     */
    private SortView sortView;
    private LinearLayout sorterLayout;
    private CustomHorizontalScrollView itemScrollView;

    /**
     * 分组信息头部
     */
    private View marketInfoDivider;
    private View marketInfoLayout;
    private ImageView currencyImage;
    private TextView currencyText;
    private TextView marketValueText;
    private ImageView arrowImage;

    private GroupFilterPopupWindow filterPopupWindow;
    private IInVisibleHeaderClickListener headerClickListener;
    /**
     * This stays an empty string until setHeaderClickListener supplies the market type for this
     * group.
     */
    private String headerKey = "";

    private GroupSortManager sortManager;

    /**
     * Stored separately because onClick casts it to Activity for the popup, so the view must be
     * created with an Activity context.
     */
    private final Context context;

    public SummaryHeaderView2(Context context) {
        super(context);
        this.context = context;
    }

    public SummaryHeaderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SummaryHeaderView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_group_sort) {
            // The popup is built on the first click and then reused. It keeps the sortManager that
            // was current at that moment.
            if (filterPopupWindow == null) {
                filterPopupWindow = new GroupFilterPopupWindow(((Activity) context), sortManager);
                filterPopupWindow.setOnDismissListener(this::onPopupDismissed);
            }
            // The popup drops down below the sort icon, not below the whole filter area.
            filterPopupWindow.showAsDropDown(sortIconView);

            // 埋点
            MDMG.getBossReportComponent().reportEvent("hangqing.yingkuibiji.shichangshaixuan");
        }
    }

    /**
     * Forwards the popup's dismissal so the owner can react, for example by refreshing the filter
     * state. Nothing happens if no listener has been set.
     */
    private void onPopupDismissed() {
        if (markerFilterListener != null) {
            this.markerFilterListener.onFilterDismissed();
        }
    }

    /**
     * 分组信息头部点击回调
     */
    interface IInVisibleHeaderClickListener {
        void onHeaderClick(String lineID);
    }

    /**
     * 市场筛选
     */
    interface IMarkerFilterListener {
        void onFilterDismissed();
    }

    private IMarkerFilterListener markerFilterListener;

    public void initView(GroupSortManager groupSortManager) {
        // A second call does nothing, so the layout is inflated only once and the first
        // GroupSortManager is kept.
        if (rootView != null) return;

        this.sortManager = groupSortManager;

        // attachToRoot is true, so the layout's views become children of this LinearLayout, and
        // rootView is this same view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.profitloss_today_module_view, this, true);

        groupSortView = rootView.findViewById(R.id.ll_group_sort);
        groupSortView.setOnClickListener(this);

        sortIconView = groupSortView.findViewById(R.id.tv_sort_icon);
        sortGroupText = groupSortView.findViewById(R.id.tv_sort_group);

        sortView = rootView.findViewById(R.id.sort);
        sorterLayout = rootView.findViewById(R.id.main_sorter_layout);
        itemScrollView = rootView.findViewById(R.id.item_scroll_container_scrollView2);

        // 排序item
        sortView.initViews(9, R.layout.profit_loss_today_sorter_item);
        // 市值/数量
        sortView.setTitle(0, "市值/数量", "", 0, true);
        // 现价/成本
        sortView.setTitle(1, "现价/成本", "", 0, true);
        sortView.setTitle(2, "仓位", "", 0, true);
        sortView.setTitle(3, "持仓盈亏", "", 0, true);
        sortView.setTitle(4, "持仓盈亏率", "", 0, true);
        sortView.setTitle(5, "今日盈亏", "", 0, true);
        sortView.setTitle(6, "今日盈亏率", "", 0, true);
        sortView.setTitle(7, "累计盈亏", "", 0, true);
        sortView.setTitle(8, "累计盈亏率", "", 0, true);
        // Titles fill indices 0 to 8, matching the nine slots from initViews. Column 3 starts with
        // the sort marker set and sortUp false.
        sortView.setSortState(3, false);

        // The 15dp right margin is applied only to the last column. The cast assumes the title
        // sits in a LinearLayout.
        View sortViewLast = sortView.getTitleView(8);
        if (sortViewLast != null) {
            ((LinearLayout.LayoutParams) sortViewLast.getLayoutParams()).rightMargin = (int) Util.dp2px(this.context, 15);
        }

        marketInfoDivider = rootView.findViewById(R.id.profit_loss_group_header_market_info_divider);
        marketInfoLayout = rootView.findViewById(R.id.profit_loss_group_header_market_info_layout);
        currencyImage = marketInfoLayout.findViewById(R.id.profit_loss_group_header_currency_image);
        currencyText = marketInfoLayout.findViewById(R.id.profit_loss_group_header_currency_text);
        marketValueText = marketInfoLayout.findViewById(R.id.profit_loss_group_header_market_value_text);
        arrowImage = marketInfoLayout.findViewById(R.id.profit_loss_group_header_arrow);

        // Both the value text and the arrow lead to the same notifyHeaderClick.
        marketValueText.setOnClickListener(this::onMarketValueClick);
        arrowImage.setOnClickListener(this::onArrowClick);
    }

    private void onMarketValueClick(View view) {
        notifyHeaderClick();
    }

    private void onArrowClick(View view) {
        notifyHeaderClick();
    }

    public void setMarkerFilterListener(IMarkerFilterListener listener) {
        this.markerFilterListener = listener;
    }

    //设置底层HScrollView的偏移量
    void setHScrollViewToTarget(int x) {
        // Only the horizontal offset is applied and y is pinned to 0, for example when restoring a
        // group's column position.
        itemScrollView.scrollTo(x, 0);
    }

    void setSortItemClickListener(SortView.OnTitleItemClickListener2 listener, String market) {
        if (sortView != null) {
            // The market string is passed with the listener so title clicks can be told apart by
            // group.
            sortView.setOnTitleItemClickListener(listener, market);
        }
    }

    void updateFilterState(boolean enabled, boolean showSelected) {
        // When disabled the area cannot be clicked, the label reads "股票", and the icon is
        // INVISIBLE, so it keeps its space and the text does not shift.
        groupSortView.setClickable(enabled);

        if (enabled) {
            sortGroupText.setText("市场筛选");
            // The selected color marks that a filter is active. It is applied to both the icon and
            // the label together.
            if (showSelected) {
                sortIconView.setTextColor(SkinResourcesUtils.a(R.color.profit_loss_popup_selected_text_color));
                sortGroupText.setTextColor(SkinResourcesUtils.a(R.color.profit_loss_popup_selected_text_color));
            } else {
                sortIconView.setTextColor(SkinResourcesUtils.a(R.color.profit_loss_popup_text_color));
                sortGroupText.setTextColor(SkinResourcesUtils.a(R.color.profit_loss_popup_text_color));
            }
            sortIconView.setVisibility(View.VISIBLE);
        } else {
            sortGroupText.setText("股票");
            sortIconView.setVisibility(View.INVISIBLE);
            sortGroupText.setTextColor(SkinResourcesUtils.a(R.color.profit_loss_popup_text_color));
        }
    }

    void setMarketInfoVisible(boolean visible) {
        // GONE, not INVISIBLE, so a hidden info row and divider take up no height.
        if (visible) {
            marketInfoDivider.setVisibility(View.VISIBLE);
            marketInfoLayout.setVisibility(View.VISIBLE);
        } else {
            marketInfoDivider.setVisibility(View.GONE);
            marketInfoLayout.setVisibility(View.GONE);
        }
    }

    //设置HScrollView的滚动监听，将同步滑动的逻辑加入
    void bindScrollSync(ProfitLossTodaySummaryNewAdapter adapter, int groupIndex) {
        if (itemScrollView == null) return;

        // Setting the listener replaces any earlier one, so rebinding with a new adapter or
        // groupIndex drops the old link.
        itemScrollView.setOnCustomScrollChangeListener((h, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            syncScrollPosition(adapter, groupIndex, h, scrollX, scrollY, oldScrollX, oldScrollY);
        });
    }

    /**
     * For example, when this header in group 2 scrolls to x=120, every holder in the list for
     * group 2 whose groupPosition is 2 gets scrollTo(120, 0). If getScrollHolders returns null,
     * nothing happens.
     */
    private static void syncScrollPosition(ProfitLossTodaySummaryNewAdapter adapter, int groupIndex, CustomHorizontalScrollView h, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Rows whose groupPosition differs from groupIndex are skipped, so other groups keep their
        // own offset. Only scrollX is copied; the rows' vertical position is left at 0.
        if (adapter.getScrollHolders(groupIndex) != null) {
            List<ProfitLossTodaySummaryNewAdapter.BaseScrollViewHolder> holders = adapter.getScrollHolders(groupIndex);
            for (int i = 0; i < holders.size(); i++) {
                if (groupIndex == holders.get(i).groupPosition) {
                    holders.get(i).scrollView.scrollTo(scrollX, 0);
                }
            }
        }
    }

    // 排序状态   手动设置该group的 SortView状态
    void setSortState(int position, boolean sortUp) {
        if (sortView != null) {
            // This only changes the marker on this header. Sorting the data is left to the caller.
            sortView.setSortState(position, sortUp);
        }
    }

    void updateMarketInfo(Drawable currencyIcon, String currencyName, String marketValue, boolean showTag) {
        currencyImage.setImageDrawable(currencyIcon);
        currencyText.setText(currencyName);
        marketValueText.setText(marketValue);
        // For example, showTag true leaves the arrow at 0° and shows the sort bar. False rotates
        // the arrow -180° and hides the sort bar, so the row acts as a collapse toggle.
        if (showTag) {
            arrowImage.setRotation(0);
            setSortViewVisible(true);
        } else {
            arrowImage.setRotation(-180);
            setSortViewVisible(false);
        }
    }

    void setHeaderClickListener(IInVisibleHeaderClickListener listener, String marketType) {
        this.headerClickListener = listener;
        // The market type is saved and sent back as lineID on each header click.
        this.headerKey = marketType;
    }

    void setSortViewVisible(boolean visible) {
        // The null check lets this run before initView without failing. updateMarketInfo still
        // needs the info views to exist.
        if (this.sorterLayout != null) {
            this.sorterLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void notifyHeaderClick() {
        // No listener means clicks on the value or arrow do nothing.
        if (headerClickListener != null) {
            headerClickListener.onHeaderClick(headerKey);
        }
    }
}
