/*
 * Redraws one intraday graph view when a local broadcast asks for a refresh of that view's stock.
 * The receiver holds the view only through a weak reference, so it does not keep a closed page
 * alive. The owner must pair register() with unregister(). A matching broadcast posts the redraw
 * through TPThreadService after the delay carried in the intent.
 */
package com.tencent.portfolio.stockdetails;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import java.lang.ref.WeakReference;

/**
 * 行情详情页面刷新，用于分时刷新
 */

public class StockDetailRefreshReceiver extends BroadcastReceiver {

    private static final String TAG = StockDetailRefreshReceiver.class.getSimpleName();

    /**
     * Checked again when the broadcast arrives and when the delayed task runs, because the view
     * may be collected in between.
     */
    private WeakReference<VerticalGraphView> viewRef;

    public StockDetailRefreshReceiver(VerticalGraphView verticalGraphView) {
        viewRef = new WeakReference<>(verticalGraphView);
    }

    /**
     * 注册本地广播
     */
    public void register() {
        try {
            IntentFilter filter = new IntentFilter("com.tencent.portfolio.TRIGGER_STOCK_DETAIL_REFRESH");
            // Registration uses the application context, so the owner's unregister call is what
            // ends delivery; any failure is logged, not thrown.
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, filter);
        } catch (Exception e) {
            QLog.e(TAG, e);
        }
    }

    /**
     * 注销本地广播
     */
    public void unregister() {
        try {
            ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext), this);
        } catch (Exception e) {
            QLog.e(TAG, e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.tencent.portfolio.TRIGGER_STOCK_DETAIL_REFRESH".equals(intent.getAction())) {
            try {
                String stockCode = intent.getStringExtra("STOCKCODE");
                // A missing DELAY extra gives 0, so the refresh is posted with no delay.
                long delay = intent.getLongExtra("DELAY",0);
                final VerticalGraphView graphView = viewRef.get();
                if (graphView == null) {
                    return;
                }
                //过滤掉不匹配的stockCode，以及隐藏的界面
                if (stockCode == null || graphView.getBaseStockData() == null || !stockCode.equals(graphView.getBaseStockData().getStockCodeStr()) || !graphView.isShown()) {
                    return;
                }
                TPThreadService.getInst().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Read again because the view may have been collected while the delayed
                        // task waited.
                        VerticalGraphView curGraphView = viewRef.get();
                        if (curGraphView == null) {
                            return;
                        }
                        refreshGraph(curGraphView);
                    }
                }, delay);
            } catch (Exception e) {
                QLog.e(TAG, e);
            }
        }
    }

    /**
     * 将触发分时刷新抽象出来
     */
    private void refreshGraph(VerticalGraphView verticalGraphView) {
        //刷新分时界面
        verticalGraphView.updateStockData(verticalGraphView.getBaseStockData(), verticalGraphView.getGraphType(), false, true, false, new VerticalGraphView.VerticalGraphViewCallback() {
            @Override
            public void onGraphDataChanged(BaseStockData baseStockData, int index, StockRealtimeData stockRealtimeData, boolean isSuccess, boolean fiveMinuteUpdate) {
            }

            @Override
            public void onGraphDataReady(BaseStockData baseStockData, int index, StockRealtimeData stockRealtimeData, boolean isSuccess, int reason, int fiveMinuteUpdate, boolean shouldShowLog) {

            }
        });
    }
}
