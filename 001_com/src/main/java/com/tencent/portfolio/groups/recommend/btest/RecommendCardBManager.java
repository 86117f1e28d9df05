/*
 * Shows one section of the recommend response at a time, or the folded summary card that rotates
 * through all of them. bindData stores the response, picks the section with pickPage, reads the
 * fold preference and hands each section module its data. showCards then sets every module's
 * visibility from three values: data, folded and currentPageType. setContainer and bindData can
 * come in either order, because each ends in showCards. currentPageType is static, so it is shared
 * by every instance. The lifecycle methods start and stop the rotating card and the modules'
 * receivers.
 */
package com.tencent.portfolio.groups.recommend.btest;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.recommend.AbstractBaseCardManager;
import com.tencent.portfolio.groups.recommend.RecommendCardABTestManager;
import com.tencent.portfolio.groups.recommend.json.NewUserRecommendJson;
import com.tencent.portfolio.groups.recommend.json.RecommendStock;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of the recommend test's second group: one section at a time (hot stocks, hot theme,
 * sentiment analysis or news), the first of the response's index that has data, shown in full or
 * folded into the rotating summary card.
 */
public class RecommendCardBManager extends AbstractBaseCardManager {

    /** Section on show: 0 hot stocks, 1 hot theme, 2 sentiment analysis, 3 news. */
    public static int currentPageType = 0;

    /** The response's type, sent with every report of these cards. */
    public String recommendType = "";

    /**
     * Position i is section number i. The same order is used by the lists in pickPage and by
     * EXPOSURE_EVENTS, so all three must stay aligned.
     */
    private static final String[] PAGE_KEYS = {"rmgp", "rmtc", "yqfx", "zxyw"};
    /**
     * Indexed by currentPageType, so each event belongs to the section with the same number.
     */
    private static final String[] EXPOSURE_EVENTS = {"base.hotstocks.section.exposure", "base.hottheme.section.exposure",
            "base.yuqinganalysis.section.exposure", "base.newsyaowen.section.exposure"};

    private LinearLayout container;
    /**
     * Null before the first successful bindData and after a failed one. While it is null every
     * card hides and getCardCount is 0.
     */
    private NewUserRecommendJson.DataBean data;
    /**
     * Read from the stored preference on each successful bind. setFolded changes only this field.
     */
    private boolean folded;

    private final RecommendBFoldedModule foldedModule;
    private final RecommendBStocksModule stocksModule;
    private final RecommendRMTCModule rmtcModule;
    private final RecommendYQFXModule yqfxModule;
    private final RecommendZXYWModule zxywModule;

    public RecommendCardBManager(Context context, RecommendCardABTestManager manager) {
        foldedModule = new RecommendBFoldedModule(context, this);
        stocksModule = new RecommendBStocksModule(context, this);
        rmtcModule = new RecommendRMTCModule(context, this);
        yqfxModule = new RecommendYQFXModule(context, this);
        zxywModule = new RecommendZXYWModule(context, this);
        // The rmtc receiver is released only in onDestroy. The yqfx receiver is also released in
        // onPause and registered again in onResume.
        rmtcModule.registerStocksReceiver();
        yqfxModule.registerStocksChangeReceiver();
    }

    @Override
    public void setContainer(LinearLayout container) {
        // Every earlier child is removed first, so calling this again does not add duplicate
        // cards.
        this.container = container;
        container.removeAllViews();
        container.addView(foldedModule.getRootView());
        container.addView(stocksModule.getView());
        container.addView(rmtcModule.getView());
        container.addView(yqfxModule.getView());
        container.addView(zxywModule.getView());
        // Applies visibility that a bindData made before any container was set could not apply.
        showCards();
    }

    /**
     * A failed request (no data) hides every card; otherwise the section is picked again and all
     * cards get the new data.
     */
    @Override
    public void bindData(NewUserRecommendJson response, boolean hasData) {
        // Only data is cleared. recommendType, currentPageType and the modules keep their old
        // values, but the cards are hidden.
        if (!hasData || response == null || response.data == null) {
            data = null;
            showCards();
            return;
        }
        data = response.data;
        recommendType = String.valueOf(data.type);
        // Must run before showCards and reportExposure, since both read currentPageType.
        currentPageType = pickPage(data);
        // Only a stored "1" folds the cards. A missing value reads as "0", the full view.
        folded = "1".equals(TPPreferenceUtil.getString("recommend_panel_folded", "0"));

        // A new list holding the same stock objects, or an empty list when rmgp is null.
        ArrayList<RecommendStock> stocks = data.rmgp != null ? new ArrayList<>(data.rmgp) : new ArrayList<RecommendStock>();
        stocksModule.bindStocks(stocks);
        // Only the first theme and the first sentiment item are shown. An empty or null list
        // leaves that module without new data.
        if (data.rmtc != null && !data.rmtc.isEmpty()) {
            rmtcModule.setData(data.rmtc.get(0));
        }
        if (data.yqfx != null && !data.yqfx.isEmpty()) {
            yqfxModule.bindData(data.yqfx.get(0));
        }
        if (data.zxyw != null) {
            zxywModule.bindNews(data.zxyw);
        }
        // first() passes null to the folded card for an empty or missing section.
        foldedModule.setData(stocks, first(data.rmtc), first(data.yqfx), data.zxyw);
        showCards();
        // Sent once for each successful bind, for the section just picked.
        reportExposure();
    }

    /**
     * Goes through data.index in order and returns the first key whose list has items. For
     * example, index ["yqfx","rmgp"] with yqfx empty and rmgp holding five stocks skips yqfx (2)
     * and returns 0. Keys not in PAGE_KEYS are ignored.
     */
    private static int pickPage(NewUserRecommendJson.DataBean data) {
        List<?>[] lists = {data.rmgp, data.rmtc, data.yqfx, data.zxyw};
        for (String key : data.index) {
            for (int i = 0; i < PAGE_KEYS.length; i++) {
                if (PAGE_KEYS[i].equals(key) && lists[i] != null && !lists[i].isEmpty()) {
                    return i;
                }
            }
        }
        // Nothing in index has data, so the hot-stock section is the default.
        return 0;
    }

    private static <T> T first(List<T> list) {
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * Only the current section shows: in full, or as the folded summary card.
     */
    private void showCards() {
        // With no container the modules are not yet attached; setContainer calls this again.
        if (container == null) {
            return;
        }
        boolean hasData = data != null;
        // A full card needs data, an unfolded panel and its own section number, so at most one of
        // the four shows.
        stocksModule.getView().setVisibility(hasData && !folded && currentPageType == 0 ? View.VISIBLE : View.GONE);
        rmtcModule.getView().setVisibility(hasData && !folded && currentPageType == 1 ? View.VISIBLE : View.GONE);
        yqfxModule.getView().setVisibility(hasData && !folded && currentPageType == 2 ? View.VISIBLE : View.GONE);
        zxywModule.getView().setVisibility(hasData && !folded && currentPageType == 3 ? View.VISIBLE : View.GONE);
        // The folded card ignores currentPageType and shows whenever there is data.
        if (hasData && folded) {
            foldedModule.show();
            foldedModule.startAutoPlay();
        } else {
            foldedModule.hide();
        }
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
        showCards();
    }

    /**
     * Reports nothing without data. The property carries the response type as a string.
     */
    public void reportExposure() {
        if (data != null) {
            CBossReporter.reportSingleProperty(EXPOSURE_EVENTS[currentPageType], "type", recommendType);
        }
    }

    /**
     * Adds the stock to the system group, then redraws the stock rows so it shows as added.
     */
    public void addStockToGroup(RecommendStock stock) {
        GroupsInfoComponent groups = MDMG.getComponent(GroupsInfoComponent.class);
        groups.addGroupStock(groups.getSystemGroup(), new BaseStockData(stock.name, stock.symbol, stock.type));
        stock.added = true;
        // Rebinds from data.rmgp rather than the copy made in bindData. Both lists hold the same
        // objects, so the new added flag shows either way.
        if (data != null && data.rmgp != null) {
            stocksModule.bindStocks(data.rmgp);
        }
    }

    @Override
    public int getCardCount() {
        // All sections count as one card.
        return data != null ? 1 : 0;
    }

    @Override
    public void onDestroy() {
        foldedModule.stopAutoPlay();
        rmtcModule.unregisterStocksReceiver();
        yqfxModule.unregisterStocksChangeReceiver();
    }

    @Override
    public void onResume() {
        // Auto play restarts only when the folded card is the one on show.
        rmtcModule.setPaused(false);
        yqfxModule.registerStocksChangeReceiver();
        if (data != null && folded) {
            foldedModule.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        // Reverses onResume step by step, so each receiver is registered only while the page is
        // resumed.
        rmtcModule.setPaused(true);
        yqfxModule.unregisterStocksChangeReceiver();
        foldedModule.stopAutoPlay();
    }
}
