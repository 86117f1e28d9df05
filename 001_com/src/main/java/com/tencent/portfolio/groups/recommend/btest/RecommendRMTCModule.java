/*
 * Shows a hot concept card: a picture, the concept name, its change percent, its first hot reason,
 * and up to two leading stocks, each with an add button. setData keeps the RecommendRMTC and binds
 * it to the views. A local broadcast receiver, registered in the constructor, re-binds the stored
 * data whenever the stocks-changed action arrives, so the added or add icons follow portfolio
 * changes. setPaused stops and restarts that listening. onClick opens stock details, adds a stock
 * directly or through a group chooser dialog, folds the card, or jumps through the router to the
 * concept detail or index page.
 */
package com.tencent.portfolio.groups.recommend.btest;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.recommend.json.NewsStockInfo;
import com.tencent.portfolio.groups.recommend.json.RecommendRMTC;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;

public class RecommendRMTCModule implements View.OnClickListener{

    private Context context;
    private RecommendCardBManager cardManager;
    private View rootView;
    /**
     * Created on the first registration and reused across pause and resume. Its own flag prevents
     * registering twice.
     */
    private StocksChangeReceiver stocksReceiver;

    private TextView nameView;
    private TextView percentView;
    private TextView descView;
    private TextView stockName1;
    private TextView stockPercent1;
    private TextView stockName2;
    private TextView stockPercent2;
    private View addView1;
    private View addView2;
    private ImageView addIcon1;
    private ImageView addIcon2;

    private ImageView picView;

    private View foldButton;
    /**
     * The last data passed to setData. refresh re-binds from it, and the concept click handlers
     * read concept_code from it.
     */
    private RecommendRMTC data;


    public RecommendRMTCModule(Context context, RecommendCardBManager cardManager) {
        this.context = context;
        this.cardManager = cardManager;

        // The receiver is registered before the views exist, but a broadcast that arrives before
        // setData does nothing, because refresh skips binding while data is null.
        registerStocksReceiver();
        initView();
    }

    public View getView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    /**
     * Paused unregisters the stocks-changed receiver and resumed registers it again, so no
     * re-binds happen while paused.
     */
    public void setPaused(boolean paused) {
        if (paused) {
            unregisterStocksReceiver();
        } else {
            registerStocksReceiver();
        }
    }


    public void registerStocksReceiver() {
        if (stocksReceiver == null) {
            stocksReceiver = new StocksChangeReceiver();
        }
        stocksReceiver.register();
    }

    /**
     * Does nothing if the receiver was never created; the receiver's own flag also makes repeated
     * calls harmless.
     */
    public void unregisterStocksReceiver() {
        if (stocksReceiver != null) {
            stocksReceiver.unregister();
        }
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.recommend_rmtc_view_layout, null, false);

        View stock1 = rootView.findViewById(R.id.stock_ll_1);
        View stock2 = rootView.findViewById(R.id.stock_ll_2);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        percentView = (TextView) rootView.findViewById(R.id.tc_stock_percent);
        descView = (TextView) rootView.findViewById(R.id.tv_desc_short);
        stockName1 = (TextView) stock1.findViewById(R.id.stock_name_tv);
        stockPercent1 = (TextView) stock1.findViewById(R.id.stock_percent);
        stockName2 = (TextView) stock2.findViewById(R.id.stock_name_tv);
        stockPercent2 = (TextView) stock2.findViewById(R.id.stock_percent);
        addView1 = stock1.findViewById(R.id.ll_add_stock);
        addView2 = stock2.findViewById(R.id.ll_add_stock);
        // The tag and the click listener sit on the add container, while the added or add image is
        // swapped on this icon inside it.
        addIcon1 = (ImageView)addView1.findViewById(R.id.tv_add_stock);
        addIcon2 = (ImageView)addView2.findViewById(R.id.tv_add_stock);

        foldButton = rootView.findViewById(R.id.fold);

        picView = (ImageView)rootView.findViewById(R.id.ll_pic);

        rootView.findViewById(R.id.more).setOnClickListener(this);
        addView1.setOnClickListener(this);
        addView2.setOnClickListener(this);
        stockName1.setOnClickListener(this);
        stockName2.setOnClickListener(this);
        stockPercent1.setOnClickListener(this);
        stockPercent2.setOnClickListener(this);
        nameView.setOnClickListener(this);
        picView.setOnClickListener(this);
        percentView.setOnClickListener(this);
        descView.setOnClickListener(this);
        foldButton.setOnClickListener(this);

        foldButton.setOnClickListener(this);
        // Hidden until updateFoldButton finds the preference flag set.
        foldButton.setVisibility(View.INVISIBLE);

        updateFoldButton();
    }

    /**
     * Only turns the button visible; a false flag leaves the current visibility unchanged.
     */
    public void updateFoldButton() {

        if(TPPreferenceUtil.getBoolean("recommend_panel_fold_btn_show",false)) {
            foldButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-binds the stored data, and is a no-op before the first setData.
     */
    private void refresh() {
        if (data != null) {
            bindData(data);
        }
    }

    public void setData(RecommendRMTC data) {
        this.data = data;
        refresh();
    }

    private void bindData(RecommendRMTC data) {
        final String url = data.concept_pic;
        // A non-null return value is shown at once. When the image arrives later it comes through
        // the callback, and the flags passed here are handed to ImageLoader unchanged.
        Bitmap picBitmap = ImageLoader.loadWithFlags(url, picView, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap bitmap, ImageView imageView, String loadedUrl) {
                // The URL check makes sure a late result is applied only if it belongs to the URL
                // requested in this bind, so an image for an older concept is not drawn.
                if (bitmap != null && url.equals(loadedUrl)) {
                    picView.setImageBitmap(bitmap);
                }
                if (bitmap == null) {
                    picView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.recommend_b_rmtc_img_default_color));
                }
            }
        }, true, true, false);
        // When nothing is returned yet, the old image is cleared and the default colour is shown
        // until the callback supplies a bitmap.
        if (picBitmap != null) {
            picView.setImageBitmap(picBitmap);
        } else {
            picView.setImageDrawable(null);
            picView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.recommend_b_rmtc_img_default_color));
        }
        nameView.setText(data.concept_name);


        String descString = "";
        // Only the first hot reason is shown. A missing hot_spot, a null or empty list, or an
        // empty first entry all give an empty description.
        if (data.hot_spot != null && data.hot_spot.hot_reason != null && !data.hot_spot.hot_reason.isEmpty() && !TextUtils.isEmpty(data.hot_spot.hot_reason.get(0))) {
            descString = data.hot_spot.hot_reason.get(0);
        }
        descView.setText(descString);


        TNumber zdfNumber = TNumber.stringToNumber(data.concept_zdf);
        // A near-zero concept change is shown as "0". The stock rows below show "0.00%" for the
        // same case.
        if(Math.abs(zdfNumber.doubleValue) < 1e-8) {
            TextViewUtil.updateColorByValue(percentView,0.0,true);
            percentView.setText("0");
        } else {
            TextViewUtil.updateColorByValue(percentView,zdfNumber.doubleValue,true);
            percentView.setText(zdfNumber.toPStringP());
        }

        // With no top stocks, the method returns here and the two stock rows keep whatever they
        // showed before.
        if (data.top2_stocks == null || data.top2_stocks.isEmpty()) return;

        // Slot 0 is filled only when name, zdf and symbol are all non-empty; otherwise this row is
        // not updated.
        if (data.top2_stocks.size() > 0 && !TextUtils.isEmpty(data.top2_stocks.get(0).name) && !TextUtils.isEmpty(data.top2_stocks.get(0).zdf) && !TextUtils.isEmpty(data.top2_stocks.get(0).symbol)) {
            NewsStockInfo info = data.top2_stocks.get(0);
            stockName1.setText(info.name);
            TNumber stockZdfNumber = TNumber.stringToNumber(info.zdf);
            if (Math.abs(stockZdfNumber.doubleValue) < 1e-8) {
                TextViewUtil.updateColorByValue(stockPercent1,0.0,true);
                stockPercent1.setText("0.00%");
            } else {
                TextViewUtil.updateColorByValue(stockPercent1,stockZdfNumber.doubleValue,true);
                stockPercent1.setText(stockZdfNumber.toPStringP());
            }
            // One BaseStockData, built from name and symbol with an empty third argument, is
            // shared as the tag by the add button, name and percent views, which onClick reads
            // back.
            BaseStockData obj = new BaseStockData(info.name,info.symbol,"");
            addView1.setTag(obj);
            stockName1.setTag(obj);
            stockPercent1.setTag(obj);
            // A stock already in the portfolio gets the "added" icon and a non-clickable add
            // button, and any other stock gets the add icon and a clickable one. Because the
            // receiver calls refresh, this is re-evaluated after portfolio changes.
            if(MyGroupsLogic.INSTANCE.isStockInPortfolioList(info.symbol)) {
                addIcon1.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.circle_added_btn));
                addView1.setClickable(false);
            } else {
                addIcon1.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.circle_add_btn));
                addView1.setClickable(true);
            }
        }

        // Same binding for the second slot, which needs at least two entries and the same three
        // non-empty fields.
        if (data.top2_stocks.size() > 1 && !TextUtils.isEmpty(data.top2_stocks.get(1).name) && !TextUtils.isEmpty(data.top2_stocks.get(1).zdf)&& !TextUtils.isEmpty(data.top2_stocks.get(1).symbol)) {
            NewsStockInfo info = data.top2_stocks.get(1);
            stockName2.setText(info.name);
            TNumber stockZdfNumber = TNumber.stringToNumber(info.zdf);
            if (Math.abs(stockZdfNumber.doubleValue) < 1e-8) {
                TextViewUtil.updateColorByValue(stockPercent2,0.0,true);
                stockPercent2.setText("0.00%");
            } else {
                TextViewUtil.updateColorByValue(stockPercent2,stockZdfNumber.doubleValue,true);
                stockPercent2.setText(stockZdfNumber.toPStringP());
            }
            BaseStockData obj = new BaseStockData(info.name,info.symbol,"");
            addView2.setTag(obj);
            stockName2.setTag(obj);
            stockPercent2.setTag(obj);
            if(MyGroupsLogic.INSTANCE.isStockInPortfolioList(info.symbol)) {
                addIcon2.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.circle_added_btn));
                addView2.setClickable(false);
            } else {
                addIcon2.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.circle_add_btn));
                addView2.setClickable(true);
            }
        }

    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        ArrayList<BaseStockData> stocks;
        switch (v.getId()) {
            case R.id.stock_name_tv:
            case R.id.stock_percent:
                // Both navigation and the click report happen only when the view carries a
                // BaseStockData tag.
                if(v.getTag() instanceof BaseStockData) {
                    bundle = new Bundle();
                    stocks = new ArrayList<>();
                    stocks.add((BaseStockData)v.getTag());
                    bundle.putSerializable("simpledatalist", stocks);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity((Activity)context, StockDetailsActivity.class, bundle, 102 , 101);
                    CBossReporter.reportSingleProperty("base.hottheme.section.stockdetails.click","type",cardManager.recommendType);
                }

                break;
            case R.id.ll_add_stock:

                if(v.getTag() instanceof BaseStockData) {
                    // With exactly one group, the stock goes straight into it. Any result other
                    // than SUCCESS shows the toast saying the portfolio stock limit has been
                    // reached, whatever the actual cause.
                    if(MyGroupsLogic.INSTANCE.getAllGroupsList().size() == 1) {
                        PortfolioStockData stock = new PortfolioStockData((BaseStockData)v.getTag());
                        if(MyGroupsLogic.INSTANCE.addGroupStock((PortfolioGroupData) MyGroupsLogic.INSTANCE.getAllGroupsList().get(0),stock).resultType != AddStockResultType.SUCCESS) {
                            TPToast.showToastInRoot(rootView,"自选股数量已达到规定上限");
                        }
                    } else {
                        // With several groups, a chooser dialog takes the tagged stock and lets
                        // the user pick a group. The listener is set after show(), and confirming
                        // or cancelling dismisses the dialog.
                        final MyGroupsChooseDialog dialog = new MyGroupsChooseDialog(context, 258, v.getTag());
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {
                            @Override
                            public void onConfirm(String toast) {
                                dialog.dismiss();

                                // The toast text from the dialog is shown only when it is non-null
                                // and lacks "成功", so success messages are suppressed.
                                if (toast != null && !toast.contains("成功")) {
                                    TPToast.showToastInRoot(rootView, toast);
                                }
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                    }
                }

                // Reported for every add-button click, even when the tag check above failed.
                CBossReporter.reportSingleProperty("base.hottheme.section.addstock.click","type",cardManager.recommendType);
                break;
            case R.id.fold:
                // Folds the card, stores "1" under the folded preference, reports the fold click
                // and then reports exposure through the manager.
                cardManager.setFolded(true);
                TPPreferenceUtil.commitString("recommend_panel_folded","1");
                CBossReporter.reportSingleProperty("base.hottheme.section.fold.click","type",cardManager.recommendType);
                cardManager.reportExposure();
                break;

            case R.id.tv_name:
            case R.id.ll_pic:
            case R.id.tv_desc_short:
                if(data != null) {
                    // Builds a JSON payload whose p_url is "detail?concept_code=" plus the code,
                    // URL-encodes it into the info parameter and hands the scheme to the router.
                    // For example, a concept_code of X1 gives p_url "detail?concept_code=X1".
                    String url = "detail?concept_code="+data.concept_code;
                    RouterFactory.getInstance().jumpToScheme((Activity) context, "qqstock://SHY?info="
                            + RouterUtil.encode("{\"p_showNav\":true,\"p_key\":\"com.tencent.shy.stockcard_concept\",\"p_url\":\"" + url + "\",\"p_title\":\"\"}"));
                    CBossReporter.reportSingleProperty("base.hottheme.section.themedetails.click","type",cardManager.recommendType);
                }
                break;
            case R.id.more:
                // Uses the same router payload as the concept jump, but with p_url "index". The
                // click is then reported under both a dotted and an underscored event name.
                String url = "index";
                RouterFactory.getInstance().jumpToScheme((Activity) context, "qqstock://SHY?info="
                        + RouterUtil.encode("{\"p_showNav\":true,\"p_key\":\"com.tencent.shy.stockcard_concept\",\"p_url\":\"" + url + "\",\"p_title\":\"\"}"));
                CBossReporter.reportSingleProperty("base.hottheme.section.seemore.click","type",cardManager.recommendType);
                CBossReporter.reportSingleProperty("base_hottheme_section_seemore_click","type",cardManager.recommendType);
                break;
        }
    }

    /**
     * 监听并刷新自选股
     */
    public class StocksChangeReceiver extends BroadcastReceiver{

        /**
         * True only after a registration succeeds, so register and unregister each take effect
         * once per cycle.
         */
        private boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-binds the module's stored data, which refreshes the add icons against the current
            // portfolio.
            refresh();
        }

        /**
         * 注册广播
         */
        private void register(){
            if(!registered){
                IntentFilter intentFilter = new IntentFilter("com.tencent.portfolio.BROADCAST_STOCKS_CHANGED");
                // context is the outer module's context. When it is null, nothing is registered
                // and the flag stays false.
                if(context != null){
                    LocalBroadcastManager.getInstance(context).registerReceiver(this,intentFilter);
                    registered = true;
                }
            }
        }
        /**
         * 释放广播
         */
        private void unregister(){
            // Unregisters only a receiver that this object registered, and clears the flag so a
            // later register can add it again.
            if(registered){
                if(context != null){
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                    registered = false;
                }
            }
        }
    }
}
