/*
 * Builds and drives a recommendation card that shows one hot stock from a RecommendYQFX payload.
 * The card shows the stock's name, headline and news count, a three-part bar and an
 * add-to-watchlist button. The constructor registers a local broadcast receiver and inflates the
 * layout. bindData fills the views, and the receiver re-runs it whenever the watchlist changes, so
 * the add button's image and clickability follow the portfolio. Clicks fold the card through the
 * shared RecommendCardBManager, open hybrid pages through the router, or add the stock to a group,
 * and each reports an event tagged with the manager's recommendType.
 */
package com.tencent.portfolio.groups.recommend.btest;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.recommend.json.RecommendYQFX;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.UpDownFlatView;

public class RecommendYQFXModule implements View.OnClickListener {
    private UpDownFlatView upDownFlatView;
    private Context context;
    private RecommendCardBManager cardManager;

    private View rootView;
    private TextView descView;
    private ImageView addStockButton;
    private TextView stockNameView;
    private TextView rateView;
    private TextView briefView;
    private View foldButton;
    /**
     * The last bound payload; it is null until bindData runs, which the detail click checks and
     * refreshData relies on to skip rebinding.
     */
    private RecommendYQFX data;

    /**
     * Created lazily on the first registration and then reused, so later register and unregister
     * calls act on the same receiver instance.
     */
    private StocksChangeReceiver stocksChangeReceiver;

    /**
     * The receiver is registered before the views exist, but a broadcast arriving before bindData
     * does nothing because refreshData skips a null payload.
     */
    public RecommendYQFXModule(Context context, RecommendCardBManager cardManager) {
        this.context = context;
        this.cardManager = cardManager;
        registerStocksChangeReceiver();
        initView();
    }

    /**
     * The constructor already sets rootView, so the lazy branch only runs if it is null; initView
     * then rebuilds every view field, and bindData is needed again to fill them.
     */
    public View getView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    public void setReceiving(boolean isReceiving) {
        if (isReceiving) {
            unregisterStocksChangeReceiver();
        } else {
            registerStocksChangeReceiver();
        }
    }

    /**
     * Repeated calls register only once, because the receiver's registered flag turns later
     * registrations into no-ops.
     */
    public void registerStocksChangeReceiver() {
        if (stocksChangeReceiver == null) {
            stocksChangeReceiver = new StocksChangeReceiver();
        }
        stocksChangeReceiver.register();
    }

    /**
     * Does nothing if no receiver was ever created; a created but unregistered receiver ignores
     * the call through its own flag.
     */
    public void unregisterStocksChangeReceiver() {
        if (stocksChangeReceiver != null) {
            stocksChangeReceiver.unregister();
        }
    }

    //自选股变化时刷新添加按钮状态
    public class StocksChangeReceiver extends BroadcastReceiver {
        /**
         * Whether LocalBroadcastManager currently holds this receiver. It is only flipped when a
         * context is available, so with a null context both register and unregister leave it
         * unchanged.
         */
        private boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebinding the stored payload repeats the portfolio lookup in bindData. Once the
            // stock is in the portfolio list, the add button switches to the added image and stops
            // being clickable.
            RecommendYQFXModule.this.refreshData();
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
            if (registered) {
                if (context != null) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                    registered = false;
                }
            }
        }
    }


    public void initView() {

        // Inflated with a null parent, so the view is not attached here; the caller places it
        // through getView.
        rootView = LayoutInflater.from(context).inflate(R.layout.recommend_yqfx_view_layout, null, false);

        rootView.findViewById(R.id.more).setOnClickListener(this);
        rootView.findViewById(R.id.fold).setOnClickListener(this);

        View stockView = rootView.findViewById(R.id.ll_stock_1);

        descView = (TextView) rootView.findViewById(R.id.tv_desc_short);
        addStockButton = (ImageView) rootView.findViewById(R.id.tv_add_stock);
        stockNameView = (TextView) rootView.findViewById(R.id.tv_stock_name);
        rateView = (TextView) rootView.findViewById(R.id.tv_stock_bried);
        briefView = (TextView) rootView.findViewById(R.id.tv_brief);
        upDownFlatView = (UpDownFlatView) rootView.findViewById(R.id.index_stick);

        foldButton = rootView.findViewById(R.id.fold);
        foldButton.setOnClickListener(this);

        addStockButton.setOnClickListener(this);

        stockView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_stock_bried_ll).setOnClickListener(this);
        // The button is hidden first because updateFoldButtonVisibility can only reveal it; it
        // stays invisible when the preference is off or missing.
        foldButton.setVisibility(View.INVISIBLE);
        updateFoldButtonVisibility();
    }

    /**
     * Only ever sets VISIBLE and never hides the button again if the preference later becomes
     * false.
     */
    public void updateFoldButtonVisibility() {
        if (TPPreferenceUtil.getBoolean("recommend_panel_fold_btn_show", false)) {
            foldButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects data.hot_stock_detail to be present, since its fields are read without a check.
     */
    public void bindData(RecommendYQFX data) {
        this.data = data;
        stockNameView.setText(data.hot_stock_detail.name);
        briefView.setText(data.hot_stock_detail.title);


        // An empty pos_rate leaves the bar and rate text showing their previous values; a parse
        // failure is swallowed with the same result.
        if (!TextUtils.isEmpty(data.hot_stock_detail.pos_rate)) {
            try {
                Double rate = TNumber.stringToNumber(data.hot_stock_detail.pos_rate).doubleValue;
                // The bar gets three counts: the rate truncated to int, a fixed 8, and 108 minus
                // the truncated rate. If the parsed value is 62.5, the counts are {62, 8, 46}.
                upDownFlatView.setUpDownCountNoAnimation(new int[]{rate.intValue(), 8, 108 - rate.intValue()});
                rateView.setText(data.hot_stock_detail.pos_rate);
            } catch (Exception e) {

            }
        }

        // For example, a news_num of 12 displays 共12条新闻.
        descView.setText("共" + data.hot_stock_detail.news_num + "条新闻");

        BaseStockData baseStockData = new BaseStockData(data.hot_stock_detail.name, data.hot_stock_detail.symbol, "");
        // The tag carries the stock to onClick, which either adds it directly or hands it to the
        // group chooser dialog.
        addStockButton.setTag(baseStockData);
        // The lookup runs on every bind, so a rebind from the broadcast receiver updates the
        // button without a new payload.
        if (MyGroupsLogic.INSTANCE.isStockInPortfolioList(data.hot_stock_detail.symbol)) {
            addStockButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.recommend_add_stock_added_btn));
            addStockButton.setClickable(false);
        } else {
            addStockButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.recommend_add_stock_selector));
            addStockButton.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fold:
                //收起
                cardManager.setFolded(true);
                // The card is marked folded on the shared manager first; this step persists "1"
                // under recommend_panel_folded, then the click and the manager's exposure are
                // reported.
                TPPreferenceUtil.commitString("recommend_panel_folded", "1");
                CBossReporter.reportSingleProperty("base.yuqinganalysis.section.fold.click", "type", cardManager.recommendType);
                cardManager.reportExposure();
                break;
            case R.id.ll_stock_1:
            case R.id.tv_stock_bried_ll: {
                //去往详情页
                if (data == null || data.hot_stock_detail == null) {
                    break;
                }
                String url = "detail?symbol=" + data.hot_stock_detail.symbol;
                StringBuilder sb = new StringBuilder();
                sb.append("{");
                sb.append("\"p_showNav\":true,");
                sb.append("\"p_key\":").append("\"com.tencent.shy.stockcard_news\",");
                sb.append("\"p_url\":").append("\"").append(url).append("\",");
                sb.append("\"p_title\":").append("\"\"");
                sb.append("}");
                RouterFactory.getInstance().jumpToScheme(context, "qqstock://SHY?info=" + RouterUtil.encode(sb.toString()));
                CBossReporter.reportSingleProperty("base.yuqinganalysis.section.yuqingdetails.click", "type", cardManager.recommendType);
                break;
            }
            case R.id.more: {
                //去往资讯列表
                StringBuilder sb = new StringBuilder();
                sb.append("{");
                sb.append("\"p_showNav\":true,");
                sb.append("\"p_key\":").append("\"com.tencent.shy.stockcard_news\",");
                sb.append("\"p_url\":").append("\"index\",");
                sb.append("\"p_title\":").append("\"\"");
                sb.append("}");
                // The context is cast to Activity here, so this card must be created with an
                // Activity context to use this click.
                RouterFactory.getInstance().jumpToScheme((Activity) context, "qqstock://SHY?info=" + RouterUtil.encode(sb.toString()));
                CBossReporter.reportSingleProperty("base.yuqinganalysis.section.seemore.click", "type", cardManager.recommendType);
                break;
            }
            case R.id.tv_add_stock:
                // Without a BaseStockData tag nothing is added, but the click is still reported
                // below.
                if (v.getTag() instanceof BaseStockData) {
                    // With exactly one group, the stock goes straight into it, and a toast appears
                    // on any result other than SUCCESS. With more groups, a chooser dialog lets
                    // the user pick.
                    if (MyGroupsLogic.INSTANCE.getAllGroupsList().size() == 1) {
                        PortfolioStockData stockData = new PortfolioStockData((BaseStockData) v.getTag());
                        if (MyGroupsLogic.INSTANCE.addGroupStock((PortfolioGroupData) MyGroupsLogic.INSTANCE.getAllGroupsList().get(0),
                                stockData).resultType != AddStockResultType.SUCCESS) {
                            TPToast.showToastInRoot(rootView, "自选股数量已达到规定上限");
                        }
                    } else {
                        final MyGroupsChooseDialog dialog = new MyGroupsChooseDialog(context, 258, v.getTag());
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {
                            @Override
                            public void onConfirm(String str) {
                                dialog.dismiss();
                                // The dialog reports its outcome as a message; null is ignored,
                                // and only messages without 成功 are shown as a toast.
                                if (str != null && !str.contains("成功")) {
                                    TPToast.showToastInRoot(rootView, str);
                                }
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                    }
                }
                CBossReporter.reportSingleProperty("base.yuqinganalysis.section.addstock.click", "type", cardManager.recommendType);
                break;
        }
    }

    /**
     * A no-op before the first bindData, so broadcasts received earlier change nothing.
     */
    private void refreshData() {
        if (data != null) {
            bindData(data);
        }
    }
}
