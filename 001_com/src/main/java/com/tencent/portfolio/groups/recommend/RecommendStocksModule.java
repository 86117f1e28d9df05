/*
 * Shows up to three recommended stocks in a card and turns clicks on them into actions. bindStocks
 * fills the three rows from a list and tags each row's views with its RecommendStock, which
 * onClick reads back. Refreshing and adding to a group are handed to RecommendCardManager, while
 * the more link and stock taps open other activities. A fold click shows a one-time guide, then
 * asks the manager to fold the card.
 */
package com.tencent.portfolio.groups.recommend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.recommend.json.RecommendStock;
import com.tencent.portfolio.searchbox.hotlist.HotBangListActivity;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.guideview.CommonGuideComponent;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

import java.util.ArrayList;
import java.util.List;

public class RecommendStocksModule implements View.OnClickListener {
    private View rootView;
    private Context context;
    /**
     * The three rows in layout order; bindStocks fills slot i from list entry i.
     */
    private ArrayList<View> stockViews = new ArrayList<>();
    private RecommendCardManager cardManager;


    public RecommendStocksModule(Context context, RecommendCardManager cardManager) {
        this.context = context;
        this.cardManager = cardManager;
        initViews();
    }

    public View getView(){
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }


    /**
     * Inflates without a parent and routes every clickable child to onClick, which tells them
     * apart by view id. The rows share ids, so only the tag identifies which stock was tapped.
     */
    private void initViews(){
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.recommend_stock_view_layout, null, false);
        rootView.findViewById(R.id.refresh_stocks).setOnClickListener(this);
        rootView.findViewById(R.id.more).setOnClickListener(this);
        stockViews.add(rootView.findViewById(R.id.stock_ll_1));
        stockViews.add(rootView.findViewById(R.id.stock_ll_2));
        stockViews.add(rootView.findViewById(R.id.stock_ll_3));
        rootView.findViewById(R.id.stock_ll_1).findViewById(R.id.ll_add_stock).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_2).findViewById(R.id.ll_add_stock).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_3).findViewById(R.id.ll_add_stock).setOnClickListener(this);

        rootView.findViewById(R.id.stock_ll_1).findViewById(R.id.stock_name_tv).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_2).findViewById(R.id.stock_name_tv).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_3).findViewById(R.id.stock_name_tv).setOnClickListener(this);

        rootView.findViewById(R.id.stock_ll_1).findViewById(R.id.stock_percent).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_2).findViewById(R.id.stock_percent).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_3).findViewById(R.id.stock_percent).setOnClickListener(this);

        rootView.findViewById(R.id.fold).setOnClickListener(this);
    }

    /**
     * Only the first three entries are shown. With two stocks, row three is set INVISIBLE and
     * keeps its space in the layout; an empty list hides all three rows.
     */
    public void bindStocks(List<RecommendStock> stocks){
        for(int i = 0; i < 3; i++) {
            if (i < stocks.size()) {
                ((TextView) stockViews.get(i).findViewById(R.id.stock_name_tv))
                        .setText(stocks.get(i).name);
                TNumber percent = TNumber.stringToNumber(stocks.get(i).zdf);
                // A change under 1e-8 in magnitude is colored as 0.0, but its text is still the
                // formatted value rather than a fixed 0.00%.
                if (Math.abs(percent.doubleValue) < 1e-8) {
                    TextViewUtil.updateColorByValue(((TextView) stockViews.get(i).findViewById(R.id.stock_percent)),
                            0.0, true);
                } else {
                    TextViewUtil.updateColorByValue(((TextView) stockViews.get(i).findViewById(R.id.stock_percent)),
                            percent.doubleValue, true);
                }
                String percentValue = percent.toPStringP();
                ((TextView) stockViews.get(i).findViewById(R.id.stock_percent))
                        .setText(percentValue);
                ((TextView) stockViews.get(i).findViewById(R.id.stock_recommend_tips))
                        .setText(stocks.get(i).desc);

                // Tags the RecommendStock itself on the add, name and change views, so onClick
                // acts on that row's stock.
                stockViews.get(i).findViewById(R.id.ll_add_stock).setTag(stocks.get(i));
                stockViews.get(i).findViewById(R.id.stock_name_tv).setTag(stocks.get(i));
                stockViews.get(i).findViewById(R.id.stock_percent).setTag(stocks.get(i));
                stockViews.get(i).setVisibility(View.VISIBLE);
            } else {
                stockViews.get(i).setVisibility(View.INVISIBLE);
            }
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_stocks:
                // New stocks come through the card manager; this module only redraws when
                // bindStocks is called again.
                cardManager.onStocksChanged();
                CBossReporter.reportEventName("base.guidance.change.click");
                break;
            case R.id.more:
                TPActivityHelper.showActivity((Activity) context, HotBangListActivity.class, null, 102, 101);
                CBossReporter.reportEventName("base.guidance.more.click");
                break;
            case R.id.ll_add_stock:
                if (view.getTag() instanceof RecommendStock) {
                    // Adding is handed to the card manager with the tagged stock; the event below
                    // is reported even when no tag is present.
                    cardManager.addStockToGroup((RecommendStock) view.getTag());
                }
                CBossReporter.reportEventName("base.guidance.add.click");
                break;
            case R.id.stock_name_tv:
            case R.id.stock_percent:
                if (view.getTag() instanceof RecommendStock) {
                    RecommendStock stock = (RecommendStock) view.getTag();
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> simplelist = new ArrayList<>();
                    // Builds a BaseStockData from name and symbol with an empty third value, and
                    // opens details with it as the only item at position 0.
                    simplelist.add(new BaseStockData(stock.name, stock.symbol, ""));
                    bundle.putSerializable("simpledatalist", simplelist);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 101);
                }
                CBossReporter.reportEventName("base.guidance.click");
                break;
            case R.id.fold:
                // The flag is saved before the guide is shown, so the guide appears only on the
                // first fold click. The cast needs rootView's context, which is the constructor's
                // context, to be an Activity.
                if (!TPPreferenceUtil.getBoolean("has_show_recommend_panel_folded_new_tips", false)) {
                    TPPreferenceUtil.commitBoolean("has_show_recommend_panel_folded_new_tips", Boolean.valueOf(true));
                    TPGuideBuilder tpGuideBuilder = new TPGuideBuilder();
                    tpGuideBuilder.setTargetView(rootView)
                            .setAlpha(150)
                            .setOverlayTarget(true)
                            .setOutsideTouchable(false);
                    CommonGuideComponent commonGuideComponent = new CommonGuideComponent();
                    commonGuideComponent.setAnchor(2);
                    commonGuideComponent.setFitPosition(96);
                    commonGuideComponent.setGuideView(R.drawable.recommend_new_tips);
                    tpGuideBuilder.addComponent(commonGuideComponent);
                    tpGuideBuilder.createGuide().showGuideView((Activity) (rootView.getContext()));
                }
                // Folds whether or not the guide was shown.
                cardManager.setFolded(true);
                CBossReporter.reportEventName("base.guidance.fold.click");
                break;
            default:
        }
    }
}
