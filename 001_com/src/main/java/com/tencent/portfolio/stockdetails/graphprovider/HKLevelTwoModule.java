/*
 * Shows a level-two panel for a stock as a tool bar above two panes, a queue view and a deal
 * statistics module, with only one pane visible at a time. initView inflates the layout into this
 * view and wires the tool bar back to selectedIndexChanged. That method maps the tapped index to a
 * tab code, hands it to switchTab and reports an event. Realtime quotes, refresh and release calls
 * from the owner are forwarded to the panes after a null check.
 */
package com.tencent.portfolio.stockdetails.graphprovider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.StockDetailJJSView;
import com.tencent.portfolio.stockdetails.graphprovider.dealStatistics.DealStatisticsModule;
import com.tencent.portfolio.stockpage.data.RealtimeLongHK;

public class HKLevelTwoModule extends LinearLayout implements ToolsBar.SelectChangedListener {
    //筛入默认0,委托队列Tab
    private int tabType = 1000;
    private StockDetailJJSView jjsView;
    private DealStatisticsModule dealStatisticsModule;
    /**
     * Set only by the BaseStockData constructor; the two XML constructors leave it null, and
     * initView passes that null on to dealStatisticsModule.
     */
    private BaseStockData stockData;

    public HKLevelTwoModule(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initView(paramContext);
    }

    public HKLevelTwoModule(Context paramContext, AttributeSet paramAttributeSet,
                            int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initView(paramContext);
    }

    /**
     * stockData is stored before initView runs, since initView hands it to the deal statistics
     * module.
     */
    public HKLevelTwoModule(Context context, BaseStockData stockData) {
        super(context);
        this.stockData = stockData;
        initView(context);
    }
    /**
     * Only the queue view consumes realtime data; a null quote is ignored and the view keeps what
     * it showed before.
     */
    public void updateRealtime(RealtimeLongHK realtimeLongHk) {
        if (jjsView != null && realtimeLongHk != null) {
            jjsView.updateData(realtimeLongHk);
        }
    }
    public void startRefresh() {
        if (jjsView != null) {
            jjsView.onHidden();
        }
    }
    public void stopRefresh() {
        if (jjsView != null) {
            jjsView.resetShowNumAndRefresh();
        }
    }
    /**
     * Releases the statistics module and resets the queue view's shown count; each step is skipped
     * for a pane that was not found.
     */
    public void releaseModules() {
        if (dealStatisticsModule != null) {
            dealStatisticsModule.release();
        }
        //重置位数
        if (jjsView != null) {
            jjsView.resetShowNum();
        }
    }

    public void setNestedModeCallback(NestedModeCallback callback) {

    }

    /**
     * Index 0 selects the queue tab and index 1 the statistics tab; any other index changes
     * nothing but is still reported as handled by returning true. The view is switched before the
     * event is reported.
     */
    @Override
    public boolean selectedIndexChanged(View toolsBar, int currentIndex) {
        if (currentIndex == 0) {
            //委托队列
            tabType = 1000;
            switchTab(tabType);
            CBossReporter.reportEventName("sd_hsleveltwo_wtdl");
        } else if (currentIndex == 1) {
            //成交统计
            tabType = 1001;
            switchTab(tabType);
            CBossReporter.reportEventName("sd_hsleveltwo_cjtj");
        }
        return true;
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.stock_details_hk_levle2_main_view, this, true);
        ToolsBar toolsBar = (ToolsBar) findViewById(R.id.stock_detail_level2_tool_bar);
        toolsBar.setOnSelectedChangedListener(this);
        jjsView = (StockDetailJJSView) findViewById(R.id.stock_detail_hk_level2_jjsview);
        dealStatisticsModule = (DealStatisticsModule) findViewById(R.id.stock_detail_hk_level2_deal_statistics);
        // dealStatisticsModule is used without a null check, so the layout must contain this id or
        // construction throws.
        dealStatisticsModule.setBaseStockData(stockData);
    }

    /**
     * Any code other than 1000 shows the statistics pane, so it covers both 1001 and anything
     * unexpected.
     */
    private void switchTab(int type) {
        if (type == 1000) {
            jjsView.setVisibility(VISIBLE);
            dealStatisticsModule.setVisibility(GONE);
            this.requestLayout();
        } else {
            jjsView.setVisibility(GONE);
            dealStatisticsModule.setVisibility(VISIBLE);
            this.requestLayout();
        }
    }
}
