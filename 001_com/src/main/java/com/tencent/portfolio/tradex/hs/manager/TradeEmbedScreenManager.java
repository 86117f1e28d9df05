/*
 * A singleton that controls one embedded trade screen container. show creates the container on
 * first use and marks the screen open. dismiss notifies the stored listener that the web view is
 * ready, animates the container away and drops it. updateContainerData forwards price updates only
 * while a container exists. reportAutoOpenTime separately reports how long an automatic open took.
 */
package com.tencent.portfolio.tradex.hs.manager;

import android.content.Context;
import android.view.View;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor;
import com.tencent.portfolio.tradex.hs.interfaces.TradeWebViewStatusListener;
import com.tencent.portfolio.tradex.hs.view.TradeEmbedScreenContainer;
import com.tencent.portfolio.tradex.model.TradeParam;

import java.util.HashMap;

import org.json.JSONObject;

public class TradeEmbedScreenManager {


    private boolean opened;
    private TradeEmbedScreenContainer container;
    private TradeWebViewStatusListener statusListener;

    private TradeEmbedScreenManager() {

    }

    /**
     * The holder class defers creating the instance until getInstance first runs, and class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private final static TradeEmbedScreenManager instance = new TradeEmbedScreenManager();
    }

    public static TradeEmbedScreenManager getInstance() {
        return SingletonHolder.instance;
    }

    public void show(Context context, View addedView, String binName, Boolean isClickStock, TradeWebViewStatusListener statusListener) {
        // The container keeps the listener it was built with. A later show before dismiss reuses
        // that container and only updates the statusListener field.
        if (container == null) {
            container = new TradeEmbedScreenContainer(statusListener);
        }
        this.statusListener = statusListener;
        container.show(context, addedView, binName, isClickStock);
        opened = true;
    }

    // 请求自动调起交易页面Time上报
    public void reportAutoOpenTime(TradeParam tradeParam) {
        JSONObject tradeBaseInfo = tradeParam.getTradeBase();
        // jtime is read as a millisecond timestamp: if it is 1000 ms before now, duration "1000"
        // is reported. A non-numeric value is posted as a caught exception instead.
        if ((tradeBaseInfo != null) && !tradeBaseInfo.optString("jtime").isEmpty()) {
            try {
                long jtime = Long.parseLong(tradeBaseInfo.optString("jtime"));
                long cost = System.currentTimeMillis() - jtime;
                HashMap<String, String> data = new HashMap<>();
                data.put("duration", Long.toString(cost));
                TradeMonitor.reportEventWithParams("trade_embedded_asset_auto_open_time", data);
            } catch (NumberFormatException e) {
                String tip = " 异常信息："+ e.toString();
                CrashReport.postException(4, "jtime parseLong", "jtime parseLong " + tip, null, null);
            }
        }
    }

    public void dismiss() {
        // The listener is called once and then cleared, so a second dismiss does not call it
        // again.
        if (statusListener != null) {
            statusListener.onWebViewReady();
            statusListener = null;
        }
        if (container != null) {
            container.dismissAnimated();
            container = null;
            opened = false;
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void updateContainerData(String bindKey,String binData){
        if (container!=null){
            container.updatePrice(bindKey,binData);
        }
    }
}
