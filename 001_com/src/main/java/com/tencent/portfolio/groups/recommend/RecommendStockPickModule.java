/*
 * Shows one recommended stock-picking strategy at a time in a card with two sample stocks, and
 * cycles through the list of picks given to setPicks. The shared index selects the shown pick.
 * refreshCurrent wraps that index back to 0 when it runs past the list, then redraws through
 * showPick. showPick also stores each stock on its clickable views as a tag, so onClick can read
 * it back. onClick sends each click to one action: folding the card through RecommendCardManager,
 * showing the next pick, adding to the portfolio, or opening a hybrid strategy page or stock
 * details. A nested local-broadcast receiver redraws the current pick when the stock list changes,
 * which keeps the add buttons in line with portfolio state.
 */
package com.tencent.portfolio.groups.recommend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.recommend.json.RecommendStockPick;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.guideview.CommonGuideComponent;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements StockPickProvider so the folded card can read the pick currently on screen through
 * getStockPick.
 */
public class RecommendStockPickModule implements View.OnClickListener, RecommendFoldedModule.StockPickProvider{
    private View rootView;
    private Context context;
    /**
     * Position of the shown pick in picks. Only refresh clicks raise it, and refreshCurrent resets
     * it to 0 once it reaches the list size while the list is non-empty.
     */
    private int index;
    /**
     * Created lazily in setReceiverActive and then reused, so repeated calls register and
     * unregister the same instance.
     */
    private StocksChangeReceiver stocksReceiver;

    /**
     * The two stock rows in layout order; showPick fills slot 0 from the *1 fields and slot 1 from
     * the *2 fields.
     */
    private ArrayList<View> stockViews = new ArrayList<>();
    /**
     * Own list of picks; setPicks clears and refills it, so the caller's list object is not held.
     */
    private ArrayList<RecommendStockPick> picks = new ArrayList<>();

    private RecommendCardManager cardManager;



    public RecommendStockPickModule(Context context, RecommendCardManager cardManager) {
        this.context = context;
        this.cardManager = cardManager;
        initViews();
    }

    @Override
    public RecommendStockPick getStockPick() {
        // Does not wrap the way refreshCurrent does; returns null when there are no picks or index
        // is not inside the list.
        return picks.size() <= index ? null : picks.get(index);
    }

    public View getView(){
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    // true stops listening for stock changes; false starts listening and refreshes the shown pick
    public void setReceiverActive(boolean isForeground) {
        if (isForeground) {
            if (stocksReceiver != null) {
                stocksReceiver.unregister();
            }
        } else {
            if (stocksReceiver == null) {
                stocksReceiver = new StocksChangeReceiver();
            }
            // Redraws right after registering so the add buttons match portfolio changes made
            // while no receiver was registered.
            stocksReceiver.register();
            refreshCurrent();
        }
    }

    /**
     * Unregisters but keeps the receiver object, so a later setReceiverActive(false) reuses it.
     */
    public void stopListening() {
        if (stocksReceiver != null) {
            stocksReceiver.unregister();
        }
    }

    /**
     * Inflates without a parent, so the caller must attach rootView itself. Every clickable child
     * routes to this onClick, which tells them apart by view id; both rows share the same ids, so
     * only their tags tell the two stocks apart.
     */
    private void initViews(){
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.recommend_stock_pick_view_layout, null, false);
        rootView.findViewById(R.id.refresh_stocks).setOnClickListener(this);
        rootView.findViewById(R.id.more).setOnClickListener(this);
        stockViews.add(rootView.findViewById(R.id.stock_ll_1));
        stockViews.add(rootView.findViewById(R.id.stock_ll_2));
        rootView.findViewById(R.id.stock_ll_1).findViewById(R.id.ll_add_stock).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_2).findViewById(R.id.ll_add_stock).setOnClickListener(this);

        rootView.findViewById(R.id.stock_ll_1).findViewById(R.id.stock_name_tv).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_2).findViewById(R.id.stock_name_tv).setOnClickListener(this);

        rootView.findViewById(R.id.stock_ll_1).findViewById(R.id.stock_percent).setOnClickListener(this);
        rootView.findViewById(R.id.stock_ll_2).findViewById(R.id.stock_percent).setOnClickListener(this);

        rootView.findViewById(R.id.fold).setOnClickListener(this);
        rootView.findViewById(R.id.ll_brief).setOnClickListener(this);
        rootView.findViewById(R.id.tv_name).setOnClickListener(this);
        rootView.findViewById(R.id.tv_desc_short).setOnClickListener(this);
    }

    private void refreshCurrent(){
        if (picks.size() == 0) {
            return;
        }
        // Wraps after the last pick: with three picks, a refresh click from index 2 makes it 3,
        // which resets to 0 and shows the first pick again.
        if (index >= picks.size()) {
            index = 0;
        }
        showPick(picks.get(index));
    }

    /**
     * Replaces the picks but keeps index, so the new list opens at the same position when it is
     * long enough, otherwise at position 0.
     */
    public void setPicks(List<RecommendStockPick> picks){
        this.picks.clear();
        this.picks.addAll(picks);
        refreshCurrent();
    }

    /**
     * Sets the headline texts first. Each stock row is filled only when its name, change and code
     * strings are all non-empty; a row whose fields are missing keeps whatever an earlier pick put
     * there.
     */
    private void showPick(RecommendStockPick stockPick){
        ((TextView)rootView.findViewById(R.id.tv_name)).setText(stockPick.name);
        ((TextView)rootView.findViewById(R.id.tv_brief_name)).setText(stockPick.brief_name);
        TNumber profit = TNumber.stringToNumber(stockPick.profit);
        // Profit values within 1e-8 of zero are shown as a plain 0 instead of the formatted
        // string.
        if (Math.abs(profit.doubleValue) < 1e-8) {
            ((TextView)rootView.findViewById(R.id.tv_profit)).setText("0");
        } else {
            ((TextView)rootView.findViewById(R.id.tv_profit)).setText(profit.toPStringP());
        }
        ((TextView)rootView.findViewById(R.id.tv_desc_short)).setText(stockPick.desc_short);

        // Row one colors the change text by sign; a near-zero change is forced to 0.0 for coloring
        // and shown as 0.00%.
        if (!TextUtils.isEmpty(stockPick.name1) && !TextUtils.isEmpty(stockPick.zdf1) && !TextUtils.isEmpty(stockPick.stock1)) {
            ((TextView) stockViews.get(0).findViewById(R.id.stock_name_tv)).setText(stockPick.name1);
            TNumber percent = TNumber.stringToNumber(stockPick.zdf1);
            TextView stockPercent = (TextView) stockViews.get(0).findViewById(R.id.stock_percent);
            if (Math.abs(percent.doubleValue) < 1e-8) {
                TextViewUtil.updateColorByValue(stockPercent, 0.0, true);
                stockPercent.setText("0.00%");
            } else {
                TextViewUtil.updateColorByValue(stockPercent, percent.doubleValue, true);
                stockPercent.setText(percent.toPStringP());
            }
            // The same stock object is tagged on the add button, name and change views; onClick
            // reads it back to add the stock or open its details.
            final BaseStockData stock1 = new BaseStockData(stockPick.name1, stockPick.stock1, "");
            stockViews.get(0).findViewById(R.id.ll_add_stock).setTag(stock1);
            stockViews.get(0).findViewById(R.id.stock_name_tv).setTag(stock1);
            stockViews.get(0).findViewById(R.id.stock_percent).setTag(stock1);

            // A stock already in the portfolio gets the added drawable and an unclickable add
            // button, so clicks on it do not reach onClick.
            if (MyGroupsLogic.INSTANCE.isStockInPortfolioList(stockPick.stock1)) {
                stockViews.get(0).findViewById(R.id.tv_add_stock).setBackground(SkinResourcesUtils.getDrawable(R.drawable.circle_added_btn));
                stockViews.get(0).findViewById(R.id.ll_add_stock).setClickable(false);
            } else {
                stockViews.get(0).findViewById(R.id.tv_add_stock).setBackground(SkinResourcesUtils.getDrawable(R.drawable.circle_add_btn));
                stockViews.get(0).findViewById(R.id.ll_add_stock).setClickable(true);
            }
        }

        // Row two repeats the row-one steps using the *2 fields.
        if (!TextUtils.isEmpty(stockPick.name2) && !TextUtils.isEmpty(stockPick.zdf2) && !TextUtils.isEmpty(stockPick.stock2)) {
            ((TextView) stockViews.get(1).findViewById(R.id.stock_name_tv)).setText(stockPick.name2);
            TNumber percent = TNumber.stringToNumber(stockPick.zdf2);
            TextView stockPercent = (TextView) stockViews.get(1).findViewById(R.id.stock_percent);
            if (Math.abs(percent.doubleValue) < 1e-8) {
                TextViewUtil.updateColorByValue(stockPercent, 0.0, true);
                stockPercent.setText("0.00%");
            } else {
                TextViewUtil.updateColorByValue(stockPercent, percent.doubleValue, true);
                stockPercent.setText(percent.toPStringP());
            }
            final BaseStockData stock2 = new BaseStockData(stockPick.name2, stockPick.stock2, "");
            stockViews.get(1).findViewById(R.id.ll_add_stock).setTag(stock2);
            stockViews.get(1).findViewById(R.id.stock_name_tv).setTag(stock2);
            stockViews.get(1).findViewById(R.id.stock_percent).setTag(stock2);
            if (MyGroupsLogic.INSTANCE.isStockInPortfolioList(stockPick.stock2)) {
                stockViews.get(1).findViewById(R.id.tv_add_stock).setBackground(SkinResourcesUtils.getDrawable(R.drawable.circle_added_btn));
                stockViews.get(1).findViewById(R.id.ll_add_stock).setClickable(false);
            } else {
                stockViews.get(1).findViewById(R.id.tv_add_stock).setBackground(SkinResourcesUtils.getDrawable(R.drawable.circle_add_btn));
                stockViews.get(1).findViewById(R.id.ll_add_stock).setClickable(true);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fold:{
                // The flag is committed before the guide is built, so the first-time guide over
                // the card appears at most once across all fold clicks.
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
                    // Casts the inflated view's context, which is the constructor's context, so
                    // that context must be an Activity.
                    tpGuideBuilder.createGuide().showGuideView((Activity) (rootView.getContext()));
                }
                // Folding is handed to the card manager whether or not the guide was shown.
                cardManager.setFolded(true);

                CBossReporter.reportEventName("base.guidance.fold.click");
                break;
            }
            case R.id.refresh_stocks:{
                // Steps to the next pick; refreshCurrent wraps the index past the end.
                index++;
                refreshCurrent();
                CBossReporter.reportEventName("base.guidance_xgcl.view");
                break;
            }
            case R.id.more:{
                Bundle bundle = new Bundle();
                // Opens the main activity switched to its markets fragment, with the sub-tab
                // chosen by the string extra.
                bundle.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_MARKETS);
                bundle.putString("switch_sub_index", "xuangu");
                TPActivityHelper.showActivity((Activity) context, QQStockActivity.class, null, bundle);
                CBossReporter.reportEventName("base.guidance.more_xgcl.click");
                break;
            }
            case R.id.ll_add_stock:{
                if (v.getTag() instanceof BaseStockData) {
                    // With a single group, the stock is added straight to it, and any result other
                    // than SUCCESS shows a toast about the stock limit. With more groups, a
                    // chooser dialog picks the group.
                    if (MyGroupsLogic.INSTANCE.getAllGroupsList().size() == 1) {
                        PortfolioStockData portfolioStockData = new PortfolioStockData((BaseStockData) v.getTag());
                        if (MyGroupsLogic.INSTANCE.addGroupStock((PortfolioGroupData) MyGroupsLogic.INSTANCE.getAllGroupsList().get(0), portfolioStockData).resultType != AddStockResultType.SUCCESS) {
                            TPToast.showToastInRoot(rootView, "自选股数量已达到规定上限");
                        }
                    } else {
                        final MyGroupsChooseDialog dialog = new MyGroupsChooseDialog(context, 258, v.getTag());
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {
                            @Override
                            public void onConfirm(String tips) {
                                dialog.dismiss();
                                // Shows the dialog's result text only when it is present and lacks
                                // the success word, so successful adds stay silent.
                                if (tips != null && !tips.contains("成功")) {
                                    TPToast.showToastInRoot(rootView, tips);
                                }
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                    }
                }
                // Reported on every add click, including when the view carries no stock tag.
                CBossReporter.reportEventName("base.guidance.add.click");
                break;
            }
            case R.id.ll_brief:
            case R.id.tv_name:
            case R.id.tv_desc_short:{
                // Skips the action when there is no pick at index. Otherwise navigateTo is built
                // from the shown pick: strategy_id 42 gives detail?id=42&fromall=1.
                if (picks.size() > index) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shyPageFrameUrl",
                            SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.stockcard_system"));
                    bundle.putString("shyAppID", "com.tencent.shy.stockcard_system");
                    bundle.putString("navigateTo", "detail?id=" +
                            picks.get(index).strategy_id + "&fromall=1");
                    TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
                    CBossReporter.reportEventName("base.guidance.detail_xgcl");
                }
                break;
            }
            case R.id.stock_name_tv:
            case R.id.stock_percent:{
                if (v.getTag() instanceof BaseStockData) {
                    Bundle bundle = new Bundle();
                    // Stock details get a one-item list with current set to 0, so only the tapped
                    // stock is shown.
                    ArrayList<BaseStockData> simplelist = new ArrayList<>();
                    simplelist.add((BaseStockData) v.getTag());
                    bundle.putSerializable("simpledatalist", simplelist);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 101);
                    CBossReporter.reportEventName("base.guidance.stockdetail.click");
                }
                break;
            }
        }
    }

    /**
     * Non-static inner class, so onReceive can redraw the outer module. register and unregister
     * use the module's context field, not the onReceive parameter.
     */
    public class StocksChangeReceiver extends BroadcastReceiver {

        /**
         * Makes register and unregister idempotent; it stays false when context is null, in which
         * case nothing is registered.
         */
        private boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws the shown pick, which rechecks portfolio membership for both rows.
            refreshCurrent();
        }

        private void register() {
            if (!registered) {
                IntentFilter intentFilter = new IntentFilter("com.tencent.portfolio.BROADCAST_STOCKS_CHANGED");
                if (context != null) {
                    LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
                    registered = true;
                }
            }
        }

        private void unregister() {
            if (registered && context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                registered = false;
            }
        }
    }

}
