package com.tencent.portfolio.groups.recommend;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.recommend.json.NewUserRecommendJson;
import com.tencent.portfolio.groups.recommend.json.RecommendInfo;
import com.tencent.portfolio.groups.recommend.json.RecommendStock;
import com.tencent.portfolio.groups.recommend.json.RecommendStockPick;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of the recommend test's first group (isNew 0): the hot-stock card, three stocks at a time
 * from the response's rmgp, the stock-pick card, and the folded card that cycles through them;
 * written from what its modules and RecommendCardABTestManager call, in the form of the second
 * group's RecommendCardBManager. The response holds no picks or news, so those pages stay empty.
 */
public class RecommendCardManager extends AbstractBaseCardManager {

    private LinearLayout container;
    private NewUserRecommendJson.DataBean data;
    private boolean folded;
    /** First of the three stocks on show; the stock card's refresh moves it on by three. */
    private int stockOffset;

    private final RecommendFoldedModule foldedModule;
    private final RecommendStocksModule stocksModule;
    private final RecommendStockPickModule stockPickModule;

    public RecommendCardManager(Context context, RecommendCardABTestManager manager) {
        foldedModule = new RecommendFoldedModule(context, this);
        stocksModule = new RecommendStocksModule(context, this);
        stockPickModule = new RecommendStockPickModule(context, this);
        foldedModule.getView();
        stocksModule.getView();
        stockPickModule.getView();
    }

    @Override
    public void setContainer(LinearLayout container) {
        this.container = container;
        container.removeAllViews();
        container.addView(foldedModule.getView());
        container.addView(stocksModule.getView());
        container.addView(stockPickModule.getView());
        showCards();
    }

    /** A failed request (no data) hides every card; otherwise all cards get the new data. */
    @Override
    public void bindData(NewUserRecommendJson response, boolean hasData) {
        if (!hasData || response == null || response.data == null) {
            data = null;
            showCards();
            return;
        }
        data = response.data;
        folded = "1".equals(TPPreferenceUtil.getString("recommend_panel_folded", "0"));
        stockOffset = 0;
        ArrayList<RecommendStock> stocks = data.rmgp != null ? new ArrayList<>(data.rmgp) : new ArrayList<RecommendStock>();
        stocksModule.bindStocks(shownStocks());
        stockPickModule.setPicks(new ArrayList<RecommendStockPick>());
        foldedModule.setData(stocks, new ArrayList<RecommendInfo>(), stockPickModule);
        showCards();
    }

    private List<RecommendStock> shownStocks() {
        List<RecommendStock> shown = new ArrayList<>(3);
        if (data != null && data.rmgp != null) {
            for (int i = stockOffset; i < data.rmgp.size() && shown.size() < 3; i++) {
                shown.add(data.rmgp.get(i));
            }
        }
        return shown;
    }

    private void showCards() {
        if (container == null) {
            return;
        }
        boolean hasData = data != null;
        stocksModule.getView().setVisibility(hasData && !folded ? View.VISIBLE : View.GONE);
        stockPickModule.getView().setVisibility(hasData && !folded && stockPickModule.getStockPick() != null ? View.VISIBLE : View.GONE);
        if (hasData && folded) {
            foldedModule.setMode(0);
            foldedModule.startAutoScroll();
        } else {
            foldedModule.hide();
        }
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
        showCards();
    }

    /** The stock card's refresh: the next three stocks, from the first again after the last. */
    public void onStocksChanged() {
        if (data == null || data.rmgp == null || data.rmgp.isEmpty()) {
            return;
        }
        stockOffset += 3;
        if (stockOffset >= data.rmgp.size()) {
            stockOffset = 0;
        }
        stocksModule.bindStocks(shownStocks());
    }

    /** Adds the stock to the system group, then redraws the stock rows so it shows as added. */
    public void addStockToGroup(RecommendStock stock) {
        GroupsInfoComponent groups = MDMG.getComponent(GroupsInfoComponent.class);
        groups.addGroupStock(groups.getSystemGroup(), new BaseStockData(stock.name, stock.symbol, stock.type));
        stock.added = true;
        stocksModule.bindStocks(shownStocks());
    }

    @Override
    public int getCardCount() {
        return data != null ? 1 : 0;
    }

    @Override
    public void onDestroy() {
        foldedModule.stopAutoScroll();
        stockPickModule.stopListening();
    }

    @Override
    public void onResume() {
        stockPickModule.setReceiverActive(false);
        if (data != null && folded) {
            foldedModule.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        stockPickModule.setReceiverActive(true);
        foldedModule.stopAutoScroll();
    }
}
