/*
 * Drives the history list. The constructor wires a two-column SortView, a RecyclerView backed by
 * ProfitLossHistorySummaryAdapter and a pull-to-refresh frame, then fills the list straight away
 * from ProfitLossDataManager's cleared summaries. resume registers with the manager and requests a
 * fresh summary; the manager's onSummaryRefreshed callback stops the refresh spinner and replaces
 * the adapter data. pause and release unregister, so callbacks arrive only between resume and
 * pause.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.profitloss2.v2.IProfitLossListener;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.StockSummary;
import com.tencent.portfolio.profitloss2.v2.ui.widget.SortView;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class ProfitLossHistoryModule implements IProfitLossListener {

    private View rootView;
    private Context context;
    private CommonPtrFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private SortView sortView;
    private ProfitLossHistorySummaryAdapter summaryAdapter;

    /**
     * context must be an Activity, because item clicks cast it to open the detail screen.
     */
    public ProfitLossHistoryModule(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        sortView = (SortView) this.rootView.findViewById(R.id.sort);
        recyclerView = (RecyclerView) this.rootView.findViewById(R.id.list);
        // Two sortable columns, total amount and total rate; column 0 gets its initial sort state,
        // with false passed.
        sortView.initViews(2, R.layout.profit_loss_history_sorter_item);
        sortView.setTitle(0, "累计盈亏", "total", 0, true);
        sortView.setTitle(1, "累计盈亏率", "total_percent", 0, true);
        sortView.setSortState(0, false);

        summaryAdapter = new ProfitLossHistorySummaryAdapter(this.context);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(summaryAdapter);
        summaryAdapter.setOnItemClickListener(new ProfitLossTodaySummaryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(StockSummary summary, ArrayList<StockSummary> summaries, int index) {
                // Rows without a symbol do nothing. Otherwise every summary becomes a
                // BaseStockData, built from the symbol alone when mStockData is null. The detail
                // screen thus gets the whole list in its current sort order, plus the tapped
                // index.
                if (!TextUtils.isEmpty(summary.symbol)) {
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> baseStockDatas = new ArrayList<>();
                    for (StockSummary stockSummary : summaries) {
                        baseStockDatas.add(stockSummary.mStockData == null ? new BaseStockData("", stockSummary.symbol, "") : stockSummary.mStockData);
                    }

                    bundle.putSerializable("BaseStockDataList", baseStockDatas);
                    bundle.putInt("BaseStockDataIndex", index);
                    TPActivityHelper.showActivity((Activity) context, StockProfitLossSummaryActivity.class, bundle, 102, 110);
                    CBossReporter.reportEventName("profit_stockprofit_click");
                }
            }
        });
        // The adapter handles column clicks itself and re-sorts its own copy of the data.
        sortView.setOnTitleItemClickListener(summaryAdapter);
        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(this.context);
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout = (CommonPtrFrameLayout) this.rootView.findViewById(R.id.ptr_refresh);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);
        // Pulling down requests a new summary; the spinner is stopped later in onSummaryRefreshed.
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                ProfitLossDataManager.getInstance().requestSummary(true);
            }
        }, recyclerView);
        summaryAdapter.setData(ProfitLossDataManager.getInstance().getClearedSummaries());
    }

    public void release() {
        ProfitLossDataManager.getInstance().removeListener(this);
    }

    /**
     * Only redraws. Rows are not re-sorted, so the order stays as the last setData or column click
     * left it.
     */
    @Override
    public void onProfitLossChanged() {
        summaryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSummaryRefreshed() {
        refreshLayout.refreshComplete();
        summaryAdapter.setData(ProfitLossDataManager.getInstance().getClearedSummaries());
    }

    /**
     * Redraws from the data already held, then registers before requesting, so the refreshed
     * summary is delivered to this module.
     */
    public void resume() {
        summaryAdapter.notifyDataSetChanged();
        ProfitLossDataManager.getInstance().addListener(this);
        ProfitLossDataManager.getInstance().requestSummary(true);
    }

    public void pause() {
        ProfitLossDataManager.getInstance().removeListener(this);
    }
}
