package com.tencent.portfolio.groups.stare;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.CHongDianBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.data.GroupsHeaderDotManager;
import com.tencent.portfolio.groups.data.GroupsHeaderIndexDataManager;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.market.DaPanMoneyFlowsActivity;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;

/**
 * 自选页顶部的指数行情与盯盘入口视图
 */

public class StareIndexModuleView extends LinearLayout implements View.OnClickListener, GroupsHeaderIndexDataManager.IRefreshIndexCallback, StareIndexGraphPopupWindow.OnIndexSwitchListener{

    private TextView indexNameView;
    private TextView indexPriceView;
    private TextView percentView;
    private ImageView triangleIcon;

    private View arrowLeft;
    private View arrowRight;
    private ImageView gonggaoDot;
    private ImageView yidongDot;

    private ArrayList<BaseStockData> indexList = new ArrayList<>();
    private boolean hostResumed;
    private boolean hostStarted;
    private StareIndexGraphPopupWindow graphPopup;

    private BaseStockData defaultStock;
    private BaseStockData currentStock;

    private CurrentGroupChangeReceiver groupChangeReceiver = new CurrentGroupChangeReceiver();
    private GroupsHeaderDotManager.DataChangeListener dotListener;

    public StareIndexModuleView(Context context) {
        super(context);
    }

    public StareIndexModuleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StareIndexModuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once, from updateRefreshState, the first time the host is both started and resumed
     * while indexList is still empty. All findViewById lookups must come before initIndexList,
     * because chooseIndexForGroup writes to indexNameView.
     */
    private void initViews() {
        findViewById(R.id.stare_index_ll).setOnClickListener(this);
        findViewById(R.id.stare_bar_news_button).setOnClickListener(this);
        findViewById(R.id.stare_bar_fund_button).setOnClickListener(this);
        findViewById(R.id.stare_bar_changes_button).setOnClickListener(this);
        findViewById(R.id.stare_bar_bigEvent_button).setOnClickListener(this);

        arrowLeft = findViewById(R.id.stare_arrow_left);
        arrowRight = findViewById(R.id.stare_arrow_right);

        indexNameView = (TextView) findViewById(R.id.stare_index_name);
        indexPriceView = (TextView) findViewById(R.id.stare_index_index);
        percentView = (TextView) findViewById(R.id.stare_index_percent);
        triangleIcon = (ImageView) findViewById(R.id.iv_triangle);
        gonggaoDot = (ImageView) findViewById(R.id.stare_bar_profitLoss_dot);
        yidongDot = (ImageView) findViewById(R.id.stare_bar_changes_dot);

        // Fills indexList and sets defaultStock and currentStock. Line 100 dereferences
        // currentStock, so this call must stay ahead of it.
        initIndexList();
        indexNameView.setText(currentStock.mStockName);
        refreshIndexQuote();

        registerDotListener();
        // The register() guard stops a repeat call from adding the same receiver twice.
        groupChangeReceiver.register();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.stare_bar_news_button:
                CBossReporter.reportEventName("mystock_zixun_click");
                bundle.putString("shyAppID",
                        "com.tencent.shy.news_list_zixuangu");
                bundle.putString("shyPageFrameUrl",
                        SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_list_zixuangu"));
                bundle.putString("shyRouterUrl",
                        SHYUrlConstant.columnIndexUrl("stock_portfolio_v2"));
                bundle.putString("mFrom", "MyGroupsNewFragment");
                bundle.putString("mType", "ZIXUN_TAG");
                TPActivityHelper.showActivity((Activity) getContext(), SHYActivity.class, bundle,
                        102, 110);
                break;
            case R.id.stare_bar_fund_button:
                CBossReporter.reportEventName("mystock_zijin_click");
                bundle.putString("tab", "MY_STOCK");
                TPActivityHelper.showActivity((Activity) getContext(), DaPanMoneyFlowsActivity.class, bundle,
                        102, 101);
                break;
            case R.id.stare_bar_changes_button:
                CBossReporter.reportEventName("mystock_yidong_click");
                if (getYiDongRedDotIsShowing()) {
                    CHongDianBossReporter.reportClick("zixuanliebiao_yidong");
                }
                String shyYiDongUrl = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.change_event");
                bundle.putString("shyPageFrameUrl", shyYiDongUrl);
                bundle.putString("shyAppID", "com.tencent.shy.change_event");
                bundle.putString("shyRouterUrl", "change-index?readId=" + GroupsHeaderDotManager.getInstance().getYiDongReadedId());
                bundle.putString("mFrom", "MyGroupsNewFragment");
                bundle.putString("mType", "YIDONG_TAG");
                TPActivityHelper.showActivity((Activity) getContext(), SHYActivity.class, bundle, 102, 110);
                GroupsHeaderDotManager.getInstance().markYiDongRead(null);
                break;
            case R.id.stare_bar_bigEvent_button:
                CBossReporter.reportEventName("mystock.gonggao.click");
                if (getGongGaoRedDotIsShowing()) {
                    CHongDianBossReporter.reportClick("zixuanliebiao_gonggao");
                }
                String shyGonggaoUrl = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.change_event");
                bundle.putString("shyPageFrameUrl", shyGonggaoUrl);
                bundle.putString("shyAppID", "com.tencent.shy.change_event");
                bundle.putString("shyRouterUrl", "route-index?readTime=" + GroupsHeaderDotManager.getInstance().getEventReadedTimestamp());
                bundle.putString("mFrom", "MyGroupsNewFragment");
                bundle.putString("mType", "GONGGAO_TAG");
                TPActivityHelper.showActivity((Activity) getContext(), SHYActivity.class, bundle, 102, 110);
                GroupsHeaderDotManager.getInstance().markEventRead(null);
                break;
            // Tapping the index row flips the arrow before toggling the popup. rotateArrow reads
            // isShowing() before the toggle changes it, so the arrow ends up matching the new
            // state.
            case R.id.stare_index_ll:
                rotateArrow();
                toggleGraphPopup(v);
            default:
                break;
        }
    }

    /**
     * The list order matters: chooseIndexForGroup falls back by position, using 0 for the Shanghai
     * index, 3 for the Hang Seng and 6 for the Dow. Inserting or reordering entries changes those
     * fallbacks.
     */
    private void initIndexList() {
        BaseStockData sh = new BaseStockData("上证指数", "sh000001", "ZS");
        indexList.add(sh);
        BaseStockData sz = new BaseStockData("深证成指", "sz399001", "ZS");
        indexList.add(sz);
        BaseStockData cyb = new BaseStockData("创业板指", "sz399006", "ZS");
        indexList.add(cyb);
        BaseStockData hs = new BaseStockData("恒生指数", "hkHSI", "ZS");
        indexList.add(hs);
        BaseStockData hsi = new BaseStockData("国企指数", "hkHSCEI", "ZS");
        indexList.add(hsi);
        BaseStockData hsk = new BaseStockData("红筹指数", "hkHSCCI", "ZS");
        indexList.add(hsk);
        BaseStockData djt = new BaseStockData("道琼斯", "us.DJI", "ZS");
        indexList.add(djt);
        BaseStockData ndk = new BaseStockData("纳斯达克", "us.IXIC", "ZS");
        indexList.add(ndk);
        BaseStockData spx = new BaseStockData("标普500", "us.INX", "ZS");
        indexList.add(spx);
        selectInitialIndex();
    }

    /**
     * The saved code picks defaultStock. An unknown or missing code falls back to the first entry
     * (sh000001). currentStock then starts as the default, and the group may override it.
     */
    private void selectInitialIndex() {
        String initStock = TPPreferenceUtil.getString("stare_init_stock_model", "sh000001");
        defaultStock = indexList.get(0);
        for (BaseStockData iter : indexList) {
            if (initStock.equals(iter.getStockCodeStr())) {
                defaultStock = iter;
                break;
            }
        }
        currentStock = defaultStock;
        chooseIndexForGroup();
        GroupsHeaderIndexDataManager.INSTANCE.registeListener(this);
    }

    /**
     * In a system group (type 2) the current index is kept if it already belongs to that group's
     * market. Otherwise the default is used if it fits that market, else a fixed index for the
     * market. Any other group always shows the default.
     */
    private void chooseIndexForGroup() {
        PortfolioGroupData currentGroup = MyGroupsLogic.INSTANCE.getFilteredGroupCloneData(MyGroupsLogic.INSTANCE.getSelectGroupId());
        // 系统分组（港股、美股、沪深、基金）时切换到对应市场的指数
        if (currentGroup == null || currentGroup.mGroupType != 2) {
            currentStock = defaultStock;
        } else {
            switch (currentGroup.mGroupName) {
                case "美股":
                    if (!currentStock.isUSMarket()) {
                        if (defaultStock.isUSMarket()) {
                            currentStock = defaultStock;
                        } else
                            currentStock = indexList.get(6);
                    }
                    break;
                case "港股":
                    if (!currentStock.isHKMarket()) {
                        if (defaultStock.isHKMarket()) {
                            currentStock = defaultStock;
                        } else
                            currentStock = indexList.get(3);
                    }
                    break;
                case "基金":
                case "沪深":
                    if (!currentStock.isHSMarket()) {
                        if (defaultStock.isHSMarket()) {
                            currentStock = defaultStock;
                        } else
                            currentStock = indexList.get(0);
                    }
                    break;
                default:
                    currentStock = defaultStock;
                    break;
            }
        }
        indexNameView.setText(currentStock.mStockName);
        // Tells the data manager which code to fetch, so the quote shown matches the displayed
        // name.
        GroupsHeaderIndexDataManager.INSTANCE.setCurrentStockCode(currentStock.getStockCodeStr());
    }

    /**
     * Any non-empty price is displayed. A wave percent below 1e-8 in absolute value counts as flat
     * and gets the neutral colour; otherwise the colour follows the sign of the wave value.
     */
    private void refreshIndexQuote() {
        PortfolioStockData stockData = GroupsHeaderIndexDataManager.INSTANCE.getHeaderDataByStockCode(currentStock.getStockCodeStr());
        String price = stockData.mStockPrice.toString();
        String percent = stockData.mStockWavePercent.toString();
        if (!TextUtils.isEmpty(price)) {
            indexPriceView.setText(price);
            if (Math.abs(stockData.mStockWavePercent.doubleValue) < 1e-8) {
                TextViewUtil.updateColorByValue(indexPriceView, 0, true);
                TextViewUtil.updateColorByValue(percentView, 0, true);
            } else {
                TextViewUtil.updateColorByValue(indexPriceView, stockData.mStockWaveValue.doubleValue, true);
                TextViewUtil.updateColorByValue(percentView, stockData.mStockWaveValue.doubleValue, true);
            }
        }
        if (!TextUtils.isEmpty(percent)) {
            // A "+" is added only to non-negative, non-zero text. For example, "1.23" shows as
            // "+1.23%", "-0.50" shows as "-0.50%", and "0.00" shows as "0.00%".
            if (percent.startsWith("-") || percent.equals("0.00") || percent.equals("0"))
                percentView.setText(percent + "%");
            else
                percentView.setText("+" + percent + "%");
        }
    }

    private void registerDotListener(){
        dotListener = new GroupsHeaderDotManager.DataChangeListener() {
            @Override
            public void onNoticeChanged() {
                updateGonggaoDot();
            }

            @Override
            public void onYiDongChanged() {
                updateYiDongDot();
            }
        };
        GroupsHeaderDotManager.getInstance().addDataChangeListener(dotListener);
    }

    private void updateGonggaoDot(){
        if(GroupsHeaderDotManager.getInstance().hasUnreadGonggao() &&
                "1".equals(AppUserConfigAgent.shared().get("dashiRemindSwitch","1"))){
            // Show and hide events are reported only when the visibility actually changes, so
            // repeated refreshes do not double-count.
            if (!getGongGaoRedDotIsShowing()) {
                CHongDianBossReporter.reportExposure("zixuanliebiao_gonggao");
            }
            gonggaoDot.setVisibility(View.VISIBLE);
        } else {
            if (getGongGaoRedDotIsShowing()) {
                CHongDianBossReporter.reportDisappear("zixuanliebiao_gonggao");
            }
            gonggaoDot.setVisibility(GONE);
        }
    }

    private void updateYiDongDot(){
        if(GroupsHeaderDotManager.getInstance().hasUnreadYiDong() &&
                "1".equals(AppUserConfigAgent.shared().get("yidongRemindSwitch","1"))){
            if (!getYiDongRedDotIsShowing()) {
                CHongDianBossReporter.reportExposure("zixuanliebiao_yidong");
            }
            yidongDot.setVisibility(View.VISIBLE);
        } else {
            if (getYiDongRedDotIsShowing()){
                CHongDianBossReporter.reportDisappear("zixuanliebiao_yidong");
            }
            yidongDot.setVisibility(GONE);
        }
    }

    private boolean getYiDongRedDotIsShowing() {
        return yidongDot != null && yidongDot.getVisibility() == View.VISIBLE;
    }

    private boolean getGongGaoRedDotIsShowing() {
        return gonggaoDot != null && gonggaoDot.getVisibility() == View.VISIBLE;
    }

    private void rotateArrow() {
        if (graphPopup != null && graphPopup.isShowing()) {
            triangleIcon.setRotation(0.f);
        } else {
            triangleIcon.setRotation(180);
        }
    }

    /**
     * Price and percent are hidden every time this runs. On close they are restored only by the
     * dismiss listener, which also restarts the index feed, re-applies the current code and resets
     * the arrow and the text size.
     */
    private void toggleGraphPopup(final View view) {
        indexPriceView.setVisibility(GONE);
        percentView.setVisibility(GONE);
        if (graphPopup == null) {
            graphPopup = new StareIndexGraphPopupWindow(getContext());
            graphPopup.updateStockList(indexList, currentStock);
            graphPopup.setIndexSwitchListener(this);
            graphPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    indexPriceView.setVisibility(VISIBLE);
                    percentView.setVisibility(VISIBLE);
                    GroupsHeaderIndexDataManager.INSTANCE.startSystem();
                    GroupsHeaderIndexDataManager.INSTANCE.setCurrentStockCode(currentStock.getStockCodeStr());
                    refreshIndexQuote();
                    triangleIcon.setRotation(0.f);
                    indexNameView.setTextSize(12.f);
                    arrowLeft.setVisibility(VISIBLE);
                    arrowRight.setVisibility(VISIBLE);
                }
            });
        }
        if (graphPopup.isShowing()) {
            graphPopup.dismiss();
        } else {
            indexNameView.setTextSize(16.f);
            arrowRight.setVisibility(INVISIBLE);
            arrowLeft.setVisibility(INVISIBLE);
            // Below API 24 the popup is shown directly. From API 24 on, showing waits for a posted
            // layout pass so that the anchor's on-screen rect is known.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                graphPopup.showAtView(view, currentStock);
            } else {
                // 7.0 及以上需手动限制弹窗高度为锚点下方的剩余屏幕高度
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect visibleFrame = new Rect();
                        view.getGlobalVisibleRect(visibleFrame);
                        // The height is the screen height minus the anchor's bottom edge. For
                        // example, on a 1920px screen with the anchor ending at 400, the height is
                        // 1520.
                        int newHeight = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                        graphPopup.setHeight(newHeight);
                        graphPopup.showAtView(view, currentStock);
                    }
                });
            }
        }
    }

    public void onHostStart() {
        hostStarted = true;
        updateRefreshState();
    }

    public void onHostStop() {
        hostStarted = false;
        updateRefreshState();
    }

    public void onHostResume() {
        hostResumed = true;
        updateRefreshState();
    }

    public void onHostPause() {
        hostResumed = false;
        updateRefreshState();
    }

    /**
     * Data polling, pushes and dot timers run only while the host is both started and resumed. Any
     * other state stops them, so updates don't come in while the page is hidden.
     */
    private void updateRefreshState() {
        if (hostResumed && hostStarted) {
            if (indexList.size() == 0) {
                initViews();
            }
            if (graphPopup != null) {
                graphPopup.subscribePushes();
            }
            updateYiDongDot();
            updateGonggaoDot();
            GroupsHeaderIndexDataManager.INSTANCE.startSystem();
            GroupsHeaderDotManager.getInstance().refreshDots();
        } else {
            if (graphPopup != null) {
                graphPopup.unsubscribePushes();
            }
            GroupsHeaderDotManager.getInstance().cancelTimer();
            GroupsHeaderIndexDataManager.INSTANCE.stopSystem();
        }
    }

    /**
     * Releases the popup's resources and unregisters the group receiver and the dot listener
     * added in registerDotListener.
     */
    public void onHostDestroy() {
        if (graphPopup != null) {
            graphPopup.deduceAll();
        }
        groupChangeReceiver.unregister();
        if (dotListener != null) {
            GroupsHeaderDotManager.getInstance().removeDataChangeListener(dotListener);
            dotListener = null;
        }
    }

    public void onIndexSwitched(String indexCode, int index, int zsConfID) {

    }

    /**
     * A user choice in the popup becomes the new default as well as the current index. It is not
     * written back to the preference here.
     */
    @Override
    public void onIndexSwitched(BaseStockData stock) {
        defaultStock = stock;
        currentStock = defaultStock;
        indexNameView.setText(currentStock.mStockName);
    }

    @Override
    public void onRefresh() {
        refreshIndexQuote();
    }

    /**
     * Reacts to group, group-list and stock changes by re-picking the index for the selected group
     * and redrawing its quote.
     */
    public class CurrentGroupChangeReceiver extends BroadcastReceiver{
        private boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            chooseIndexForGroup();
            refreshIndexQuote();
        }

        private void register() {
            if (!registered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.tencent.portfolio.BROADCAST_CURRENT_GROUP_CHANGED");
                filter.addAction("com.tencent.portfolio.BROADCAST_GROUP_CHANGED");
                filter.addAction("com.tencent.portfolio.BROADCAST_STOCKS_CHANGED");
                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).registerReceiver(this, filter);
                registered = true;
            }
        }

        /**
         * The flag is cleared before unregistering, so a repeat call does nothing.
         */
        private void unregister() {
            if (registered) {
                registered = false;
                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).unregisterReceiver(this);
            }
        }

    }

}
