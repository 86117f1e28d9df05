/*
 * Shows a trade-analysis screen for one stock: a quote header, a summary area with pie chart and
 * ratio bar, and a two-tab pager holding a big-deal fragment and a price-level fragment. The
 * fragments load their own data and report back through the callback interfaces this activity
 * implements; those callbacks fill the shared summary views, and refresh results stop the refresh
 * button animation. Refreshes come from the refresh button, tab taps, a scheduler task registered
 * only while resumed, and HS Level2 right changes reported by HKPayManager, which also switch
 * between the Level2 header and the level-one summary. A login listener lets a Level2 purchase
 * begun while logged out continue after login, and scrolling the root view moves the tab strip
 * between its middle slot and the top bar.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.graphics.pankou.widget.CustomScrollViewPager;
import com.tencent.portfolio.graphics.pankou.widget.HoldTabScrollView;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.market.ui.RatioFlatView;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.graphprovider.HsLevelTwoQuickPayActivity;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.stockdetails.utils.BasicPieChartView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 沪深分价明细详情页
 */
public class FenJiaDaDanActivity extends TPBaseFragmentActivity
        implements PortfolioLoginStateListener,
        TPTaskScheduler.TPTimerTaskDelegate,
        GroupPagerSlidingTabStrip.SlidingTabStripClickListener,
        DaDanDetailFragment.DaDanDataCallback,
        FenJiaDaDanRefreshResultCallback,
        FenjiaDetailFragment.FenJiaDataCallback,
        HoldTabScrollView.OnHoldTabScrollViewScrollChanged {
    private static final String TAG = FenJiaDaDanActivity.class.getSimpleName();

    ////////////////////////// views ////////////////////////
    private View headerView;
    /**
     * Wrapper around the tab strip that onObservableScrollViewScrollChanged moves between
     * centerLayout and topLayout; it always sits in exactly one of them.
     */
    private View indicatorContainer;
    private CustomScrollViewPager viewPager = null;
    /**
     * Serves dadanFragment at position 0 and fenjiaFragment at position 1, so both fields must be
     * set before the pager asks for items.
     */
    private DealDetailFragmentPagerAdapter pagerAdapter = null;

    /**
     * Both fragments are built once in initFragments and kept here so refreshAll and
     * onTargetTabClick can call loadData on them directly.
     */
    private DaDanDetailFragment dadanFragment;
    private FenjiaDetailFragment fenjiaFragment;

    /**
     * Visible only while the HS Level2 right is not valid; updateL2ViewVisibility toggles it
     * opposite to headerView.
     */
    private View level1SummaryLayout;
    private TextView priceChangeText;
    private TextView changePercentText;
    private TextView currentPriceText;
    private TextView totalAmountText;
    private TextView totalVolumeText;
    private TextView avgPriceText;

    /**
     * Relabelled in onGetSummaryCompleted when the stock is isHSGP_A_KCB or isHSGP_A_CYB.
     */
    private TextView cjlLabelText;
    private TextView cjCountLabelText;

    /**
     * Pie-chart legend values, filled from the buy, sell and mid volumes or reset to zero by
     * showEmptySummary.
     */
    private TextView buyDesText;
    private TextView saleDesText;
    private TextView peaceDesText;
    private RefreshButton refreshButton;

    /**
     * Shown only when the HS Level2 right is not valid; its value text is written by
     * onGetBigDealData.
     */
    private View totalVolumeContainer;
    private TextView totalVolumeValueText;
    private TextView ratioValueText;

    /**
     * Receives the big-deal volume sum and the total amount from onGetBigDealData, both zero when
     * no data arrived.
     */
    private RatioFlatView ratioFlatView;
    private TextView detailCountText;
    private BasicPieChartView pieChartView;
    /**
     * Holds the tips dialog only while it is shown; the dismiss listener clears it again.
     */
    private TPBaseSpecificationAlertDialog tipsDialog;

    /////////////////////////models//////////////////
    private PortfolioLogin loginModel;

    ////////////////////were used to listen user valid period//////////////////
    private HKPayManager.GetUserValidPeriodReqCallback validPeriodCallback = new HKPayManager.GetUserValidPeriodReqCallback() {
        @Override
        public void getUserValidPeriodSuccess(Object err) {
            QLog.d(TAG, "getUserValidPeriodSuccess");
        }

        @Override
        public void getUserValidPeriodFail(int subErrorCode, int requestType, String msg) {
            QLog.d(TAG, "getUserValidPeriodFail");
        }

        @Override
        public void onLevel2RightsChanged(boolean hsRightChange, boolean hkRightChange) {
            QLog.d(TAG, "onLevel2RightsChanged, hsRightChange:" + hsRightChange
                    + ", hkRightChange:" + hkRightChange
                    + ", canUseHsLv2:" + HKPayManager.getInstance().isHsValid());
            // 仅在沪深 Level2 权限变化时刷新界面
            if (hsRightChange && !isFinishing()) {
                updateL2ViewVisibility();
                refreshAll();
            }
        }
    };

    ////////////////////////data//////////////////////
    private BaseStockData stockData;
    /**
     * Initial tab from the intent: 0 opens the big-deal tab, 1 the price-level tab; defaults to 0
     * when the extra is missing.
     */
    private int pageIndex;
    /**
     * Set when the Level2 buy button is tapped while logged out, so the login callback can open
     * the pay page afterwards.
     */
    private boolean pendingLevel2Buy;
    /**
     * Last big-deal data received; the tips dialog reads its dateText, which stays empty until the
     * first data arrives.
     */
    private BigDealData bigDealData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fenjia_dadan_details_activity);

        // stockData must be read first because the title, the fragments and the star-market checks
        // read it; initViews must come before showEmptySummary, which writes to views found there.
        loadIntentData();
        initLoginModel();
        initViews();
        showEmptySummary();

        //增加L2权限变化回调
        HKPayManager.getInstance().addCallback(validPeriodCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The key includes hashCode so each activity instance owns its own timer task;
        // taskNeedDeduce compares against the same string.
        TPTaskScheduler.shared().addTask(("FenJiaDaDanActivityAutoRefreshTask" + hashCode()), this, AppRunningStatus.shared().autoRefreshInterval());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the task on pause means no automatic refresh runs while the screen is not in
        // the foreground.
        TPTaskScheduler.shared().removeTask(("FenJiaDaDanActivityAutoRefreshTask" + hashCode()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HKPayManager.getInstance().removeCallback(validPeriodCallback);
        // Pairs with addLoginStateListener in initLoginModel so the login model drops this
        // listener.
        if (loginModel != null) {
            loginModel.removeLoginStateListener(this);
        }
    }

    /**
     * Scroll offset at which the tab strip sticks to the top; it stays 0 until the window first
     * gains focus.
     */
    private int centerLayoutTop;
    private RelativeLayout centerLayout, topLayout;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 记录中部布局的位置，作为 Tab 吸顶的临界值
        if (hasFocus) {
            centerLayoutTop = centerLayout.getTop();
        }
    }

    ///////////////////////////data///////////////////////////

    private void loadIntentData() {
        try {
            // Any failure while reading extras, such as a ClassCastException, is caught and leaves
            // stockData null and pageIndex 0, which the rest of the class tolerates.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                stockData = (BaseStockData) extras.getSerializable("stockData");
                pageIndex = extras.getInt("page_index");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFragments() {
        // Needs viewPager, which initViewPager assigns, so initViews must call initViewPager
        // before this method.
        dadanFragment = DaDanDetailFragment.newInstance(stockData);
        dadanFragment.setViewPager(viewPager);
        dadanFragment.setRefreshCallback(this);
        dadanFragment.setDataCallback(this);

        fenjiaFragment = FenjiaDetailFragment.newInstance(stockData);
        fenjiaFragment.setScrollViewPager(viewPager);
        fenjiaFragment.setRefreshCallback(this);
        fenjiaFragment.setDataCallback(this);
    }

    ///////////////////////////views///////////////////////////

    private void initViews() {
        // Header and summary views are bound before the pager, and the pager before the fragments
        // that receive it.
        bindHeaderViews();
        initSummaryViews();
        initViewPager(this.getSupportFragmentManager());
        initFragments();
    }

    private void initLoginModel() {
        // Fetched by the COMPONENT_LOGIN key and cast; this activity listens so a pending Level2
        // purchase can resume after login.
        loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        loginModel.addLoginStateListener(this);
    }

    private void bindHeaderViews() {
        View cancelButton = findViewById(R.id.pankou_fenjia_dadan_detail_cancel);
        refreshButton = findViewById(R.id.pankou_fenjia_dadan_detail_refresh);
        TextView title = findViewById(R.id.pankou_fenjia_dadan_detail_stock_name);

        currentPriceText = findViewById(R.id.sqz_gen_price);
        priceChangeText = findViewById(R.id.sqz_sub_price);
        changePercentText = findViewById(R.id.sqz_sub_precent);

        // With a null stockData the title is just the fixed prefix followed by an empty name.
        title.setText(String.format("成交分析-%s", stockData != null ? stockData.mStockName : ""));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(FenJiaDaDanActivity.this);
            }
        });

        refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
            @Override
            public boolean onRefreshButtonClick(View aView) {
                // Reloads both tabs and starts the spinner; onRefreshComplete or onRefreshFailed
                // stops it once a fragment reports back.
                refreshAll();
                if (refreshButton != null) {
                    refreshButton.startAnimation();
                }
                return false;
            }
        });
    }

    private void initSummaryViews() {
        headerView = findViewById(R.id.fenjia_dadan_activity_header);
        level1SummaryLayout = findViewById(R.id.level_one_summary_layout);
        Button level2QuickPayBtn = findViewById(R.id.buy_level2_btn);
        totalVolumeContainer = findViewById(R.id.total_volume_container);
        totalVolumeValueText = findViewById(R.id.total_volume_value_tv);
        ratioValueText = findViewById(R.id.dadan_ratio_value_tv);
        ImageView tipsImageBtn = findViewById(R.id.dadan_ratio_label_tips_iv);
        tipsImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops any earlier dialog reference so a new dialog is built on each tap.
                tipsDialog = null;
                String title = getResources().getString(R.string.hs_dadan_tips_dialog_title);
                String content = "";
                if (bigDealData != null) {
                    // Dialog text comes from the last big-deal data; before any arrives the
                    // content is an empty string.
                    content = bigDealData.dateText;
                }
                //设置DialogMenuItem的点击事件
                IDialogMenuItemClickListener onMenuItemClickListener = new IDialogMenuItemClickListener() {
                    @Override
                    public void onItemClick(int position, String position_text) {
                        QLog.d(TAG, "大单成交投教弹框--onMenuClick: 点击了第" + position + "个按钮，内容为：" + position_text);
                    }
                };

                //设置DialogLifeCycleListener的生命周期事件
                IDialogLifeCycleListener mDialogLifeCycleListener = new IDialogLifeCycleListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        QLog.d(TAG, "大单成交投教弹框--onShow()");
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        QLog.d(TAG, "大单成交投教弹框--onDismiss()");
                        // Clearing the reference on dismiss lets the dialog be collected and marks
                        // that none is open.
                        if (tipsDialog != null) {
                            tipsDialog = null;
                        }
                    }
                };

                PureTextDialogBuilder.Builder builder = new PureTextDialogBuilder.Builder(FenJiaDaDanActivity.this, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                        .setTitleStr(title)
                        .setContentStr(content)
                        .setCenterBtnStr("知道了")
                        .setCancelable(true)
                        .setMenuItemClickListener(onMenuItemClickListener)
                        .setLifeCycleListener(mDialogLifeCycleListener);

                IDialogBuilder dialogBuilder = builder.build();
                tipsDialog = dialogBuilder.build();
                // The builder may return null, in which case nothing is shown.
                if (tipsDialog != null) {
                    tipsDialog.show();
                }

            }
        });
        // Runs here because it needs level1SummaryLayout, headerView and totalVolumeContainer,
        // which are all found in this method before this point.
        updateL2ViewVisibility();
        level2QuickPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no login model was obtained the button does nothing.
                if (loginModel != null) {
                    //判断一下是否登录，未登录先去登陆
                    if (loginModel.isLoggedIn()) {
                        CBossReporter.reportEventName("sd_hsleveltwo_buy");
                        openLevel2Pay();
                    } else {
                        // The flag is consumed in onPortfolioLoginStateChanged: state 1281 opens
                        // the pay page, any other state clears it.
                        pendingLevel2Buy = true;
                        requestLogin();
                    }
                }
            }
        });

        ratioFlatView = findViewById(R.id.dadan_ratio_flatview);
        detailCountText = findViewById(R.id.pankou_fenjia_item_stockdetail_deatcount);
        pieChartView = findViewById(R.id.big_deal_pieview);

        ImageView buyView = findViewById(R.id.big_deal_header_buy_icon);
        ImageView saleView = findViewById(R.id.big_deal_header_sale_icon);

        buyDesText = findViewById(R.id.big_deal_header_buy_des);
        saleDesText = findViewById(R.id.big_deal_header_sale_des);
        peaceDesText = findViewById(R.id.big_deal_header_peace_des);

        cjlLabelText = findViewById(R.id.today_cjl_label_tv);
        cjCountLabelText = findViewById(R.id.today_cj_count_label_tv);
        totalAmountText = findViewById(R.id.tv_total_amount);
        totalVolumeText = findViewById(R.id.tv_total_volume);
        avgPriceText = findViewById(R.id.tv_avg_price);

        // Buy and sell swatches take the chart rise and fall colours from ColorFontStyle, matching
        // the colour scheme in use.
        int buyColor = ColorFontStyle.getChartRiseColor();
        int saleColor = ColorFontStyle.getChartFallColor();

        buyView.setBackgroundColor(buyColor);
        saleView.setBackgroundColor(saleColor);

        // The shared header layout carries a bottom divider that this screen hides; the null check
        // covers layouts without it.
        View view = headerView.findViewById(R.id.bottom_divide_line);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void initViewPager(FragmentManager fm) {
        pagerAdapter = new DealDetailFragmentPagerAdapter(fm);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new DealDetailPageChangeListener());

        indicatorContainer = findViewById(R.id.indicator_container);

        tabStrip = findViewById(R.id.indicator);
        tabStrip.setViewPager(viewPager);
        tabStrip.setSlidingTabStripClickListener(this);

        // setCurrentItem is only needed for a non-zero index, because the pager starts at item 0.
        if (pageIndex != 0) {
            viewPager.setCurrentItem(pageIndex);
        }

        rootScrollView = findViewById(R.id.root_scrollview);
        // Scroll events drive the sticky tab behaviour in onObservableScrollViewScrollChanged.
        rootScrollView.setOnObservableScrollViewScrollChanged(this);

        centerLayout = findViewById(R.id.rl_center);
        topLayout = findViewById(R.id.rl_top);
    }

    private class DealDetailPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int i) {
            // Forwards each newly selected page index to the custom pager's setCurrentPage.
            viewPager.setCurrentPage(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Returns the two pre-built fragments instead of creating new ones, so the activity and the
     * pager share the same instances.
     */
    private class DealDetailFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public DealDetailFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = dadanFragment;
                    break;
                case 1:
                    fragment = fenjiaFragment;
                    break;
                default:
                    // getCount is 2, so the pager never asks for a position that reaches this
                    // branch.
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "大单成交";
                case 1:
                    return "分价成交";
                default:
                    return "";
            }
        }
    }

    private boolean isStarMarketStock() {
        // A null stockData counts as not star market, so such stocks fall into the branches that
        // divide by 100 and use 手.
        return stockData != null && stockData.isHSGP_A_KCB();
    }

    private GroupPagerSlidingTabStrip tabStrip;
    private HoldTabScrollView rootScrollView;

    ///////////////////////////business///////////////////////////

    private void refreshAll() {
        // Each fragment reports through its refresh and data callbacks when its load ends.
        dadanFragment.loadData();
        fenjiaFragment.loadData();
    }

    public void autoRefresh() {
        // Refreshes only when MarketsStatus allows automatic refresh for this stock; otherwise the
        // timer tick does nothing.
        boolean isNeedRefresh = MarketsStatus.shared().isCanAutoRefresh(stockData);
        QLog.de(TAG, "定时刷新！！！！allowAutoRefresh:" + isNeedRefresh);

        if (isNeedRefresh) {
            refreshAll();
            if (refreshButton != null) {
                refreshButton.startAnimation();
            }
        }

    }

    /**
     * 点击 Tab 时刷新对应页面的数据
     */
    @Override
    public void onTargetTabClick(int index) {
        // Only the tapped tab reloads; any other index is ignored.
        if (index == 0) {
            dadanFragment.loadData();
        } else if (index == 1) {
            fenjiaFragment.loadData();
        }
    }

    ///////////////////////////TPTimerTaskDelegate///////////////////////////

    @Override
    public void taskNeedDeduce(String taskKey) {
        QLog.de(TAG, "taskNeedDeduce_定时刷新接口回调！");
        // The scheduler may call this for other keys, so only the key built in onResume triggers
        // autoRefresh.
        if (taskKey.equals(("FenJiaDaDanActivityAutoRefreshTask" + hashCode()))) {
            QLog.de(TAG, "taskNeedDeduce_定时刷新！！！！");
            autoRefresh();
        }
    }

    ///////////////////////////callback from dadan fragment///////////////////////////

    @Override
    public void onRefreshComplete(Object data) {
        // Both success and failure stop the spinner, so the button never keeps spinning after a
        // finished load.
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
    }

    @Override
    public void onRefreshFailed() {
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
    }


    @Override
    public void onGetBigDealData(BigDealData data) {
        if (data != null) {
            // Stored even before display so the tips dialog can show this data's dateText.
            bigDealData = data;
            double buy = data.buyCount;
            double sell = data.saleCount;
            double pean = data.peaceCount;
            double amount = data.totalAmount;
            QLog.d(TAG, "dadan buy:" + buy + ", sell:" + sell + ", mid:" + pean + ", total volume:" + amount);
            // Star-market volumes are shown as-is with 股; others pass through formatVolume, which
            // divides by 100, with 手.
            if (isStarMarketStock()) {
                totalVolumeValueText.setText(String.format("%s股", formatVolumeUnit(amount, 1, true)));
            } else {
                totalVolumeValueText.setText(String.format("%s手", formatVolume(amount, 1)));
            }
            // Amounts within 1e-6 of zero show "--" instead of dividing by zero.
            if (Math.abs(amount) < 1e-6) {
                ratioValueText.setText("--");
            } else {
                if (isStarMarketStock()) {
                    ratioValueText.setText(String.format("%.2f%%", (buy + sell + pean) * 100 / amount));
                } else {
                    // The non-star ratio multiplies by an extra 100: a sum of 300 against an
                    // amount of 60000 gives 300*10000/60000 = 50.00%, while the star-market branch
                    // gives 300*100/600 = 50.00% for an amount of 600.
                    ratioValueText.setText(String.format("%.2f%%", (buy + sell + pean) * 100 * 100 / amount));
                }
            }
            if (isStarMarketStock()) {
                // The bar gets the same extra factor of 100 for non-star stocks as the percentage
                // text, so both show the same proportion.
                ratioFlatView.setValues((float) (buy + sell + pean), (float) (amount));
            } else {
                ratioFlatView.setValues((float) (buy + sell + pean) * 100, (float) (amount));
            }
            ratioFlatView.invalidate();
        } else {
            // Without data the labels, ratio and bar are reset to zero states instead of keeping
            // old values.
            if (isStarMarketStock()) {
                totalVolumeValueText.setText("0股");
            } else {
                totalVolumeValueText.setText("0手");
            }
            ratioValueText.setText("--");
            ratioFlatView.setValues(0, 0);
            ratioFlatView.invalidate();
        }

    }

    /**
     * 获取到分价汇总数据后更新饼图与汇总信息，数据为空时显示空状态
     */
    @Override
    public void onGetSummaryCompleted(Level2FenJiaDetailData.FenJiaDetailIndex indexData) {
        if (indexData != null) {
            // Cleared first so each summary redraws from scratch; zero volumes add no slice at
            // all.
            pieChartView.clear();
            if (indexData.buy_volume != 0) {
                // Show mode 0 draws buy volume red and sell volume green; any other mode swaps the
                // two colours.
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    pieChartView.addItem("", indexData.buy_volume, SkinResourcesUtils.getColor(R.color.common_chart_color_red));
                } else {
                    pieChartView.addItem("", indexData.buy_volume, SkinResourcesUtils.getColor(R.color.common_chart_color_green));
                }
            }
            if (indexData.mid_volume != 0) {
                // Mid volume is always grey, whatever the show mode.
                pieChartView.addItem("", indexData.mid_volume, SkinResourcesUtils.getColor(R.color.common_chart_color_gray));
            }
            if (indexData.sell_volume != 0) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    pieChartView.addItem("", indexData.sell_volume, SkinResourcesUtils.getColor(R.color.common_chart_color_green));
                } else {
                    pieChartView.addItem("", indexData.sell_volume, SkinResourcesUtils.getColor(R.color.common_chart_color_red));
                }
            }
            // 如果是科创板股票的话，就不用去除100
            if (isStarMarketStock()) {
                buyDesText.setText(String.format("%s股", formatVolumeUnit(indexData.buy_volume, 1, true)));
                saleDesText.setText(String.format("%s股", formatVolumeUnit(indexData.sell_volume, 1, true)));
                peaceDesText.setText(String.format("%s股", formatVolumeUnit(indexData.mid_volume, 1, true)));
                totalVolumeText.setText(String.format("%s股", formatVolumeUnit(indexData.total_volume, 1, true)));
            } else {
                // Non-star volumes are divided by 100 inside formatVolumeUnit before being
                // labelled 手.
                buyDesText.setText(String.format("%s手", formatVolumeUnit(indexData.buy_volume, 1, false)));
                saleDesText.setText(String.format("%s手", formatVolumeUnit(indexData.sell_volume, 1, false)));
                peaceDesText.setText(String.format("%s手", formatVolumeUnit(indexData.mid_volume, 1, false)));
                totalVolumeText.setText(String.format("%s手", formatVolume(indexData.total_volume, 1)));
            }
            // trade_count goes through formatAmount, so 25000 displays as 2.5万.
            totalAmountText.setText(formatAmount(indexData.trade_count, 1));
            // The average price string is displayed exactly as received.
            avgPriceText.setText(indexData.avg_price);

            // Only these two stock kinds get the alternate labels; the method never sets the
            // default labels back.
            if (stockData != null && (stockData.isHSGP_A_KCB() || stockData.isHSGP_A_CYB())) {
                cjlLabelText.setText("竞价成交总量");
                cjCountLabelText.setText("竞价成交笔数");
            }


        } else {
            // A null summary falls back to the zeroed legend and dashed placeholder chart.
            showEmptySummary();
        }
    }

    /**
     * 获取到行情信息
     */
    @Override
    public void onGetQTCompleted(String price, String zd, String zdf) {
        updateQuoteViews(price, zd, zdf);
    }

    ///////////////////////////business///////////////////////////

    private void showEmptySummary() {
        // Replaces the pie with one dashed placeholder slice so the chart is not blank before data
        // arrives.
        pieChartView.clear();
        pieChartView.addDashedItem("", 30, SkinResourcesUtils.getColor(R.color.common_chart_color_empty));
        if (isStarMarketStock()) {
            buyDesText.setText("0股");
            saleDesText.setText("0股");
            peaceDesText.setText("0股");
            totalVolumeText.setText("0股");
        } else {
            buyDesText.setText("0手");
            saleDesText.setText("0手");
            peaceDesText.setText("0手");
            totalVolumeText.setText("0手");
        }
        totalAmountText.setText("0");
        avgPriceText.setText("--");
    }


    private void updateL2ViewVisibility() {
        // With the HS right valid the Level2 header is shown and the level-one summary and
        // total-volume block are hidden; without it the reverse.
        if (HKPayManager.getInstance().isHsValid()) {
            level1SummaryLayout.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            totalVolumeContainer.setVisibility(View.GONE);
        } else {
            level1SummaryLayout.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
            totalVolumeContainer.setVisibility(View.VISIBLE);
        }
    }

    private void updateQuoteViews(String price, String zd, String zdf) {
        // Colours are only updated when a price is present; an empty price leaves the previous
        // colours.
        if (!TextUtils.isEmpty(price)) {
            double zdValue;
            try {
                // A null or unparsable zd falls back to 0, which gives the neutral colour.
                zdValue = Double.parseDouble(zd);
            } catch (Exception e) {
                e.printStackTrace();
                zdValue = 0;
            }
            // Values within 1e-8 of zero are treated as no change and coloured neutral.
            if (Math.abs(zdValue) < 1e-8) {
                TextViewUtil.updateColorByValue(currentPriceText, 0, true);
                TextViewUtil.updateColorByValue(priceChangeText, 0, true);
                TextViewUtil.updateColorByValue(changePercentText, 0, true);
            } else {
                TextViewUtil.updateColorByValue(currentPriceText, zdValue, true);
                TextViewUtil.updateColorByValue(priceChangeText, zdValue, true);
                TextViewUtil.updateColorByValue(changePercentText, zdValue, true);
            }
        }

        if (!TextUtils.isEmpty(price)) {
            currentPriceText.setText(price);
        } else {
            currentPriceText.setText("--");
        }
        if (!TextUtils.isEmpty(zd)) {
            // Formatting to three decimals decides the sign: "0.12" becomes "0.120" and is shown
            // as "+0.12", while "0.0004" formats to "0.000" and is shown without a plus sign.
            DecimalFormat df = new DecimalFormat("0.000");
            try {
                String result = df.format(Double.parseDouble(String.valueOf(zd)));
                if (result.startsWith("-") || result.equals("0.000")) {
                    priceChangeText.setText(zd);
                } else {
                    priceChangeText.setText("+" + zd);
                }
            } catch (NumberFormatException e) {
                priceChangeText.setText("--");
            }
        } else {
            priceChangeText.setText("--");
        }
        if (!TextUtils.isEmpty(zdf)) {
            // The check is by text only: "-1.2", "0.00" and "0" get no plus sign, while any other
            // value such as "1.5" is shown as "+1.5%".
            if (zdf.startsWith("-") || zdf.equals("0.00") || zdf.equals("0")) {
                changePercentText.setText(zdf + "%");
            } else {
                changePercentText.setText("+" + zdf + "%");
            }
        } else {
            changePercentText.setText("--");
        }
    }

    private String formatVolume(double volume, int scale) {
        // Always the non-star path, dividing by 100 before formatting.
        return formatVolumeUnit(volume, scale, false);
    }

    private String formatVolumeUnit(double data, int scale, boolean isStarMarket) {
        if (!isStarMarket) {
            // For example 12345 becomes 123.45, and its String.valueOf text is handed to
            // formatCjlNumber.
            data = data / 100;
        }
        return StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(data));
    }

    private String formatAmount(double amount, int scale) {
        String result = "";
        // Over 100000000 divides by that and appends 亿 (123456789 gives 1.2亿); over 10000 divides
        // by 10000 and appends 万 (20000 gives 2.0, stripped to 2万). Exactly 100000000 is not
        // greater, so it takes the 万 branch and gives 10000万.
        if (amount > 100000000) {
            result = new BigDecimal(amount).divide(new BigDecimal(100000000L)).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
            result += "亿";
        } else if (amount > 10000) {
            result = new BigDecimal(amount).divide(new BigDecimal(10000)).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
            result += "万";
        } else {
            // Values up to 10000 are rounded to whole numbers, so 9999.6 becomes 10000 and
            // toPlainString keeps it out of exponent form.
            result = new BigDecimal(amount).setScale(0, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        }
        return result;
    }

    private void openLevel2Pay() {
        Bundle bundle = new Bundle();
        // Opens the HS Level2 quick-pay page with the fixed extras and arguments used here.
        bundle.putInt("pay_type_param_constant", 1000);
        TPActivityHelper.showActivity(this, HsLevelTwoQuickPayActivity.class, bundle, 108, 109);
    }


    private void requestLogin() {
        // Starts the login flow; the outcome arrives in onPortfolioLoginStateChanged.
        loginModel.login(this, 1);
    }


    // 实现 PortfolioLoginStateListener 接口
    @Override
    public void onPortfolioLoginStateChanged(int state) {
        // Only state 1281 resumes the pending purchase; the flag is cleared after use so the pay
        // page opens once.
        if (state == 1281) {
            if (pendingLevel2Buy) {
                // 登录后继续打开 Level2 购买页
                openLevel2Pay();
                pendingLevel2Buy = false;
            }
        } else {
            pendingLevel2Buy = false;
        }
    }

    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        try {
            // Once the scroll offset reaches centerLayoutTop the tab strip moves to topLayout, and
            // moves back when scrolled above it.
            if (t >= centerLayoutTop) {
                // The parent check avoids removing and re-adding on every scroll event; a view
                // must leave its old parent before addView accepts it.
                if (indicatorContainer.getParent() != topLayout) {
                    centerLayout.removeView(indicatorContainer);
                    topLayout.addView(indicatorContainer);
                }
            } else {
                if (indicatorContainer.getParent() != centerLayout) {
                    topLayout.removeView(indicatorContainer);
                    centerLayout.addView(indicatorContainer);
                }
            }
        } catch (Exception e) {
            // Any failure while moving the view is only logged, leaving the strip where it was.
            e.printStackTrace();
        }
    }
}
