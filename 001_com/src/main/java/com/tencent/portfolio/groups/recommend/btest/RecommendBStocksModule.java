/*
 * Shows up to three recommended stocks in a panel, each row with name, change percent, a reason
 * and an add button, plus a "more" link and a fold button. The constructor inflates the layout
 * once and points every clickable child at this object as its listener. bindStocks fills the rows
 * and stores each row's RecommendStock as the tag on its clickable views. onClick relies on those
 * tags to know which stock was tapped, and hands adding and folding to the shared card manager.
 */
package com.tencent.portfolio.groups.recommend.btest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.recommend.json.RecommendStock;
import com.tencent.portfolio.searchbox.hotlist.HotBangListActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendBStocksModule implements View.OnClickListener {

    private Context context;

    private View foldButton;
    private View rootView;

    /**
     * Holds the three row containers in on-screen order, so index i here is the slot for
     * stocks.get(i) in bindStocks, which reads indexes 0 to 2.
     */
    private ArrayList<View> stockLayouts = new ArrayList<>();
    /**
     * Provides recommendType for every click report, and does the work for add-stock and fold
     * clicks.
     */
    private RecommendCardBManager cardManager;

    public RecommendBStocksModule(Context context, RecommendCardBManager cardManager) {
        this.context = context;
        this.cardManager = cardManager;
        initView();
    }

    /**
     * The constructor has already inflated the layout, so this normally just returns the existing
     * root.
     */
    public View getView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.recommend_b_stock_view_layout, null, false);
        rootView.findViewById(R.id.more).setOnClickListener(this);

        stockLayouts.add(rootView.findViewById(R.id.stock_ll_1));
        stockLayouts.add(rootView.findViewById(R.id.stock_ll_2));
        stockLayouts.add(rootView.findViewById(R.id.stock_ll_3));

        // All three rows reuse the same child ids, so onClick cannot tell rows apart by id; the
        // tapped stock comes from the tag that bindStocks sets on each view.
        rootView.findViewById(R.id.stock_ll_1).findViewById(R.id.ll_add_stock).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_2).findViewById(R.id.ll_add_stock).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_3).findViewById(R.id.ll_add_stock).setOnClickListener(this);

        rootView.findViewById(R.id.stock_ll_1).findViewById(R.id.stock_name_tv).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_2).findViewById(R.id.stock_name_tv).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_3).findViewById(R.id.stock_name_tv).setOnClickListener(this);

        rootView.findViewById(R.id.stock_ll_1).findViewById(R.id.stock_percent).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_2).findViewById(R.id.stock_percent).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_3).findViewById(R.id.stock_percent).setOnClickListener(this);

        rootView.findViewById(R.id.stock_ll_1).findViewById(R.id.stock_recommend_tips).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_2).findViewById(R.id.stock_recommend_tips).setOnClickListener(this );
        rootView.findViewById(R.id.stock_ll_3).findViewById(R.id.stock_recommend_tips).setOnClickListener(this);

        rootView.findViewById(R.id.fold).setOnClickListener(this);
        foldButton = rootView.findViewById(R.id.fold);
        foldButton.setOnClickListener(this);
        // The fold button starts hidden, and updateFoldButton only ever makes it visible.
        foldButton.setVisibility(View.INVISIBLE);

        updateFoldButton();
    }

    /**
     * Shows the fold button when the preference flag is true; when it is false, the current
     * visibility is left as it is, so a button already shown is not hidden again.
     */
    public void updateFoldButton() {

        if(TPPreferenceUtil.getBoolean("recommend_panel_fold_btn_show", false)){
            foldButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Walks three fixed slots. Slot i shows stocks.get(i) when it exists and is made INVISIBLE
     * otherwise, which keeps its layout space. For example, two stocks fill rows 0 and 1 and hide
     * row 2, and a fourth stock is ignored.
     */
    public void bindStocks(List<RecommendStock> stocks) {
        for (int i = 0; i < 3; i++) {
            if (i < stocks.size()) {
                ((TextView) stockLayouts.get(i).findViewById(R.id.stock_name_tv)).setText(stocks.get(i).name);

                TNumber zdf;
                zdf = TNumber.stringToNumber(stocks.get(i).zdf);

                // Values within 1e-8 of zero are coloured as exactly 0.0, so rounding noise such
                // as 1e-10 gets the neutral colour rather than a rise or fall colour.
                if (Math.abs(zdf.doubleValue) < 1e-8) {
                    TextViewUtil.updateColorByValue((TextView) stockLayouts.get(i).findViewById(R.id.stock_percent), 0.0, true);
                } else {
                    TextViewUtil.updateColorByValue((TextView) stockLayouts.get(i).findViewById(R.id.stock_percent), zdf.doubleValue, true);
                }
                String zdfP = zdf.toPStringP();

                ((TextView) stockLayouts.get(i).findViewById(R.id.stock_percent)).setText(zdfP);
                TextView descTextView = (TextView) stockLayouts.get(i).findViewById(R.id.stock_recommend_tips);
                descTextView.setText(stocks.get(i).desc);
                ImageView ll_add_stock = (ImageView) stockLayouts.get(i).findViewById(R.id.ll_add_stock);
                // Every clickable child of the row is tagged with the same stock, so a tap on any
                // of them resolves to that stock.
                ll_add_stock.setTag(stocks.get(i));

                stockLayouts.get(i).findViewById(R.id.stock_name_tv).setTag(stocks.get(i));
                stockLayouts.get(i).findViewById(R.id.stock_percent).setTag(stocks.get(i));
                descTextView.setTag(stocks.get(i));

                stockLayouts.get(i).setVisibility(View.VISIBLE);

                // This is recomputed on every bind: a stock already in the portfolio gets the
                // "added" image and a non-clickable button, and any other stock gets the normal
                // selector. Calling bindStocks again after an add therefore refreshes the button.
                if(MyGroupsLogic.INSTANCE.isStockInPortfolioList(stocks.get(i).symbol)) {
                    ll_add_stock.setClickable(false);
                    ll_add_stock.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.recommend_add_stock_added_btn));
                } else {
                    ll_add_stock.setClickable(true);
                    ll_add_stock.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.recommend_add_stock_selector));
                }
            } else {
                stockLayouts.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        ArrayList<BaseStockData> stocks;
        switch (v.getId()) {
            case R.id.more:
                TPActivityHelper.showActivity((Activity)context, HotBangListActivity.class,null,102,101);
                CBossReporter.reportSingleProperty("base.hotstocks.section.seemore.click","type",cardManager.recommendType);
                break;
            case R.id.stock_name_tv:
            case R.id.stock_percent:
            case R.id.stock_recommend_tips:
                // A view that has not been bound yet carries no RecommendStock tag, so navigation
                // is skipped, but the click is still reported below.
                if(v.getTag() instanceof RecommendStock) {
                    RecommendStock stock = (RecommendStock)v.getTag();
                    bundle = new Bundle();
                    stocks = new ArrayList<>();
                    // The details screen gets a one-item list with "current" set to 0, so it opens
                    // on this stock.
                    stocks.add(new BaseStockData(stock.name,stock.symbol,""));
                    bundle.putSerializable("simpledatalist", stocks);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 101);
                }
                CBossReporter.reportSingleProperty("base.hotstocks.section.stockdetails.click","type",cardManager.recommendType);
                break;
            case R.id.ll_add_stock:
                if(v.getTag() instanceof RecommendStock) {
                    cardManager.addStockToGroup((RecommendStock)v.getTag());
                }
                CBossReporter.reportSingleProperty("base.hotstocks.section.addstock.click","type",cardManager.recommendType);
                break;
            case R.id.fold:
                // Folds the card, stores "1" under the folded preference so the state persists,
                // then sends the fold click report and an exposure report through the manager.
                cardManager.setFolded(true);
                TPPreferenceUtil.commitString("recommend_panel_folded","1");
                CBossReporter.reportSingleProperty("base.hotstocks.section.fold.click","type",cardManager.recommendType);
                cardManager.reportExposure();
                break;
        }
    }
}
