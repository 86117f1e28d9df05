/*
 * Builds a vertical header-plus-chart view where the user picks a northbound or southbound
 * fund-flow market and a today, daily or weekly range, and shows the matching chart below. The
 * title tabs and the index button both lead into updateSelection. It keeps marketType and viewType
 * as the current selection, tells the owned HGTFinanceTodayPanel which chart pair to rebuild, and
 * reports the new pair to the selection listener. updateData then passes on only data whose
 * viewType and marketType match that stored pair, so results for an earlier selection are dropped.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton;
import com.tencent.portfolio.market.data.HGTZjlxFlowData;
import com.tencent.portfolio.market.ui.HsListTitleLayout;
import com.tencent.portfolio.x2c.X2C;

public class HGTFianceMainView extends LinearLayout implements HandicapStatusButton.OnIndexChangedListener {

    /**
     * Kept for layout inflation and resource lookups in initView.
     */
    private Context context;

    /**
     * Index of the highlighted title tab; 0 matches the initial marketType "north".
     */
    private int selectedPosition = 0;
    // 今日--t; 日线--d; 周线--w
    private String viewType = "t";
    //north: 北向; south: 南向;
    private String marketType = "north";

    private HsListTitleLayout titleLayout;
    private HandicapStatusButton indexTypeButton;
    private HGTFinanceTodayPanel todayPanel;

    /**
     * Receives the new (marketType, viewType) pair after a selection change; while it is null,
     * changes are applied without any notification.
     */
    private HTGFinanceSelectChange selectChangeListener;

    public HGTFianceMainView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HGTFianceMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HGTFianceMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * updateSelection passes marketType as the first argument and viewType as the second.
     */
    interface HTGFinanceSelectChange {
        void onSelectChange(String title, String zjlxType);
    }

    public void setHTGFinanceSelectChangeListener(HTGFinanceSelectChange l) {
        this.selectChangeListener = l;
    }

    /**
     * Inflates the header, wires the two-tab title bar and the range button, then adds the chart
     * panel. The header is added first, so in this vertical layout it sits above the chart.
     */
    private void initView() {
        this.setOrientation(VERTICAL);

        View topView = X2C.inflate(LayoutInflater.from(context), R.layout.market_05_listview_header_hgt_header_zjlx, null, false);
        this.addView(topView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        titleLayout = topView.findViewById(R.id.hgt_header_zjlx_choose);
        // Position 0 is the north market and position 1 the south market, matching the switch in
        // onTitleClicked.
        titleLayout.setIndexNum(2);
        titleLayout.bindItem(0, "北向资金", "bxzj", false);
        titleLayout.bindItem(1, "南向资金", "nxzj", false);
        titleLayout.setSelectedPosition(selectedPosition);
        titleLayout.setOnHsListTitleClickListener(new HsListTitleLayout.OnHsListTitleClickListener() {
            @Override
            public void onTitleClicked(HsListTitleLayout titleLayout, int postion, String id) {
                // The tab highlight is stored and applied before updateSelection, so it moves even
                // when the market stays the same.
                selectedPosition = postion;
                titleLayout.setSelectedPosition(postion);

                switch (postion) {
                    case 0:
                        updateSelection("north", viewType);
                        break;
                    case 1:
                        updateSelection("south", viewType);
                        break;
                    default:
                        break;
                }
            }
        });

        indexTypeButton = topView.findViewById(R.id.hgt_header_zjlx_type);
        // Range changes arrive through onIndexChanged below.
        indexTypeButton.setOnIndexChangedListener(this);
        indexTypeButton.applyLightGrayZjlxTheme();

        // initView runs once from a constructor, so the field is still null here and one panel is
        // created.
        if (todayPanel == null) {
            todayPanel = new HGTFinanceTodayPanel(context);
        }

        // The panel gets the same fixed pixel height that it uses for its inner chart views.
        int drawViewHeight = context.getResources().getDimensionPixelOffset(R.dimen.stock_detail_hk_toady_fund_trend_view_total_height);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, drawViewHeight);
        addView(todayPanel, layoutParams);
    }

    /**
     * Reapplies colours to the panel, the range button and the title bar, each only if it exists;
     * no views or data are removed.
     */
    public void recycle() {
        if (todayPanel != null) {
            todayPanel.recycle();
        }
        if (indexTypeButton != null) {
            indexTypeButton.applyZjlxTheme();
        }
        if (titleLayout != null) {
            titleLayout.refreshSelection();
        }
    }

    /**
     * Applies a requested market and range. A market change rebuilds the panel for the current
     * viewType. A range change then rebuilds it again with the already updated marketType. If both
     * change, the second rebuild uses the final pair. Example: from north/"t" to south/"t", only
     * the today view is rebuilt for south, and the listener gets (south, t).
     */
    private void updateSelection(String marketMode, String mode) {
        boolean refresh = false;
        if (marketType != marketMode) {
            marketType = marketMode;
            // Both cases do the same; refreshPanelMarket chooses today or history from the current
            // viewType.
            switch (marketType) {
                case "north":
                    refreshPanelMarket(marketType);
                    break;
                case "south":
                    refreshPanelMarket(marketType);
                    break;
            }
            refresh = true;
        }

        if (viewType != mode) {
            viewType = mode;
            switch (viewType) {
                case "t":
                    todayPanel.showTodayView(marketType);
                    break;
                case "d":
                case "w":
                    todayPanel.showHistoryView(marketType);
                    break;
            }
            refresh = true;
        }

        // The listener is told once per call, and only if something changed, so tapping the
        // already selected tab or range sends nothing.
        if (refresh) {
            if (selectChangeListener != null) {
                selectChangeListener.onSelectChange(marketType, viewType);
            }
        }
    }

    /**
     * Rebuilds the panel for the given market in the range held by viewType; any other viewType
     * leaves the panel untouched.
     */
    private void refreshPanelMarket(String marketType) {
        switch (viewType) {
            case "t":
                todayPanel.showTodayView(marketType);
                break;
            case "d":
            case "w":
                todayPanel.showHistoryView(marketType);
                break;
        }
    }

    /**
     * Drops null data and data for a range or market other than the current one, for example a "d"
     * result that arrives after the user switched to "w".
     */
    public void updateData(HGTZjlxFlowData hgtZjlxFlowData) {
        if (hgtZjlxFlowData != null && hgtZjlxFlowData.viewType.equals(viewType) && hgtZjlxFlowData.marketType.equals(marketType) && todayPanel != null) {
            todayPanel.updateData(hgtZjlxFlowData);
        }
    }

    /**
     * Button index 0, 1 and 2 map to ranges "t", "d" and "w", and the market is kept; any other
     * index is ignored.
     */
    @Override
    public void onIndexChanged(HandicapStatusButton button, int index) {
        switch (index) {
            case 0:
                updateSelection(marketType, "t");
                break;
            case 1:
                updateSelection(marketType, "d");
                break;
            case 2:
                updateSelection(marketType, "w");
                break;
            default:
                break;
        }
    }
}
