/*
 * Hosts two switchable pages under a tool bar: an order queue and a deal statistics page. Tool bar
 * selections arrive in selectedIndexChanged, which records the page type, toggles visibility
 * through showPage and reports a tick. Realtime data and the nested-scroll callback are forwarded
 * to the queue page, and a statistics refresh is a call to the statistics page's release. The
 * constructor must store the stock data before calling initView, because initView passes it to the
 * statistics page.
 */
package com.tencent.portfolio.stockdetails.dealStatistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;

public class HSLevelTwoModule extends LinearLayout implements ToolsBar.SelectChangedListener {

    public HSLevelTwoModule(Context context, BaseStockData stockData) {
        super(context);
        this.stockData = stockData;
        initView(context);
    }

    public void updateRealtime(RealtimeLongHS realtimeLongHS) {
        if (queueModule != null && realtimeLongHS != null) {
            queueModule.updateRealtime(realtimeLongHS);
        }
    }

    public void refreshStatistics() {
        if (statisticsModule != null) {
            statisticsModule.release();
        }
    }

    public void setNestedModeCallback(NestedModeCallback callback) {
        if(queueModule != null) {
            queueModule.setCallback(callback);
        }
    }

    /**
     * Only 1000 shows the queue; any other value, such as 1001, shows the statistics page. A
     * layout is requested after each switch because one child becomes GONE and the other visible,
     * which can change the container's size.
     */
    private void showPage(int selectedType) {
        if (selectedType == 1000) {
            queueModule.setVisibility(View.VISIBLE);
            statisticsModule.setVisibility(View.GONE);
            requestLayout();
        } else {
            queueModule.setVisibility(View.GONE);
            statisticsModule.setVisibility(View.VISIBLE);
            requestLayout();
        }
    }

    @Override
    public boolean selectedIndexChanged(View v, int index) {
        switch (index) {
            case 0:
                selectedType = 1000;
                showPage(selectedType);
                CBossReporter.reportTickInfo("sd_hsleveltwo_wtdl");
                break;

            case 1:
                selectedType = 1001;
                showPage(selectedType);
                CBossReporter.reportTickInfo("sd_hsleveltwo_cjtj");
                break;

            default:
                break;
        }
        return true;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.hs_level_two_container, this, true);

        ToolsBar toolsBar = (ToolsBar) findViewById(R.id.toolBar);
        toolsBar.setOnSelectedChangedListener(this);
        queueModule = (HSDelegateQueueModule) findViewById(R.id.queueContainer);
        statisticsModule = (DealStatisticsModule) findViewById(R.id.statisticsContainer);
        statisticsModule.setStockData(stockData);
    }

    private BaseStockData stockData;

    // 定义当前选中的类型，默认显示逐笔委托
    private int selectedType = 1000;

    private HSDelegateQueueModule queueModule;

    private DealStatisticsModule statisticsModule;

}
