/*
 * Shows a level-two panel for a stock with a tool bar over three panes: a delegate queue, deal
 * statistics and large-order statistics, with at most one visible after a tab switch. initView
 * inflates the layout and wires the tool bar to selectedIndexChanged. The BaseStockData
 * constructor then gives the stock to the queue pane and fixes which tool bar indexes belong to
 * the deal and large-order tabs. Those indexes depend on the stock: getDaDanIndex always returns
 * 1, and getDealIndex returns 2 only when the stock reports isHSGPNQ false. Realtime quotes go to
 * the queue pane, and release and nested-mode calls are passed to the panes that exist.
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
import com.tencent.portfolio.stockdetails.graphprovider.dadanstatistics.DaDanStatisticsModule;
import com.tencent.portfolio.stockdetails.graphprovider.dealStatistics.DealStatisticsModule;
import com.tencent.portfolio.stockdetails.graphprovider.delegateQUeue.HSDelegateQueueModule;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;

public class HSLevelTwoModule extends LinearLayout implements ToolsBar.SelectChangedListener {

    //筛入默认0,委托队列Tab
    private int tabType = 1000;
    private HSDelegateQueueModule delegateQueueModule;
    private DealStatisticsModule dealStatisticsModule;
    private DaDanStatisticsModule daDanModule;
    private BaseStockData stockData;
    /**
     * Tool bar positions of the large-order and deal tabs, set only by the BaseStockData
     * constructor; with the XML constructors both stay 0, so only index 0, the queue tab, is
     * matched.
     */
    private int daDanIndex;
    private int dealIndex;

    public HSLevelTwoModule(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initView(paramContext);
    }

    public HSLevelTwoModule(Context paramContext, AttributeSet paramAttributeSet,
                            int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initView(paramContext);
    }

    /**
     * The indexes are computed after stockData is assigned, because getDealIndex reads it.
     */
    public HSLevelTwoModule(Context context, BaseStockData stockData) {
        super(context);
        this.stockData = stockData;
        initView(context);
        if (delegateQueueModule != null) {
            delegateQueueModule.setBaseStockData(stockData);
        }
        daDanIndex = getDaDanIndex();
        dealIndex = getDealIndex();

    }

    public void updateRealtime(RealtimeLongHS realtimeLongHs) {
        if (delegateQueueModule != null && realtimeLongHs != null) {
            delegateQueueModule.setRealtimeData(realtimeLongHs);
        }
    }

    public void releaseModules() {
        if (dealStatisticsModule != null) {
            dealStatisticsModule.release();
        }
        // The large-order pane is paused, not released, and the code allows it to be absent from
        // the layout.
        if (daDanModule!=null) {
            daDanModule.onPause();
        }
    }
    public void setNestedModeCallback(NestedModeCallback callback) {
        if (delegateQueueModule!=null) {
            delegateQueueModule.setNestedModeCallback(callback);
        }
    }

    /**
     * The order of checks matters when both indexes equal 1: the deal branch is tested first, so
     * index 1 opens deal statistics and the large-order tab cannot be reached. For a stock where
     * isHSGPNQ is false, 1 opens large orders and 2 opens deal statistics. Unmatched indexes leave
     * the tab as it was.
     */
    @Override
    public boolean selectedIndexChanged(View toolsBar, int currentIndex) {
        if (currentIndex == 0) {
            //委托队列
            tabType = 1000;
            switchTab(tabType);
            CBossReporter.reportEventName("sd_hsleveltwo_wtdl");
        } else if (currentIndex == dealIndex) {
            //成交统计
            tabType = 1001;
            switchTab(tabType);
            CBossReporter.reportEventName("sd_hsleveltwo_cjtj");
        }else if (currentIndex == daDanIndex) {
            tabType = 1002;
            switchTab(tabType);
            CBossReporter.reportEventName("sd_hsleveltwo_dadan");
        }
        return true;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.stock_details_hs_levle2_main_view, this, true);
        ToolsBar toolsBar = (ToolsBar) findViewById(R.id.stock_detail_hs_level2_tool_bar);
        toolsBar.setOnSelectedChangedListener(this);
        delegateQueueModule = (HSDelegateQueueModule) findViewById(R.id.stock_detail_hs_level2_delegate_queue);
        dealStatisticsModule = (DealStatisticsModule) findViewById(R.id.stock_detail_hs_level2_deal_statistics);
        dealStatisticsModule.setBaseStockData(stockData);
        daDanModule = (DaDanStatisticsModule)findViewById(R.id.stock_detail_hs_level2_dadan_statistics);
        // Only this pane is null-checked, so the code tolerates a layout without it; the queue and
        // deal panes are used without checks.
        if (daDanModule!=null)
            daDanModule.setBaseStockData(stockData);
    }

    /**
     * Codes other than 1000 and 1001 show the large-order pane; if that pane is absent the other
     * two are still hidden, leaving none visible.
     */
    private void switchTab(int type) {
        if (type == 1000) {
            delegateQueueModule.setVisibility(VISIBLE);
            dealStatisticsModule.setVisibility(GONE);
            if (daDanModule!=null)
                daDanModule.setVisibility(GONE);
            this.requestLayout();
        } else if (type == 1001) {
            delegateQueueModule.setVisibility(GONE);
            dealStatisticsModule.setVisibility(VISIBLE);
            if (daDanModule!=null)
                daDanModule.setVisibility(GONE);
            this.requestLayout();
        }else{
            delegateQueueModule.setVisibility(GONE);
            dealStatisticsModule.setVisibility(GONE);
            if (daDanModule!=null)
                daDanModule.setVisibility(VISIBLE);
            this.requestLayout();
        }
    }

    private int getDaDanIndex(){
        return 1;
    }

    /**
     * A missing stock is treated like an isHSGPNQ stock. Example: isHSGPNQ false gives 2, so the
     * tabs run queue 0, large orders 1, deal 2; true or no stock gives 1, the same index as
     * getDaDanIndex.
     */
    private int getDealIndex(){
        boolean isNq = true;
        if (stockData!=null){
            isNq = stockData.isHSGPNQ();
        }
        if (!isNq){
            return 2;
        }
        return 1;
    }
}
