/*
 * Shows one market index's price, change and change percent, plus the market status, in a header
 * strip, and lets the user pick another index from a chart popup. After inflation, initViews wires
 * up the clicks and registers with the login component. It then starts the shared index data
 * manager, builds a fixed list of nine indexes and picks the default from saved configuration.
 * Last, it registers for index refresh callbacks and for group-change broadcasts. currentStock
 * drives every refresh: a group change may move it to the market of the selected group, refreshes
 * read the cached quote for its code, and the popup's switch callback replaces both defaultStock
 * and currentStock. The host must forward onResume, onPause and onDestroy so the popup's push
 * listeners and the registrations are handled.
 */
package com.tencent.portfolio.groups.stare.btest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.dingpan.DingPanConfigure;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.GroupPagerPromoteLoginTipsUtil;
import com.tencent.portfolio.groups.data.GroupsHeaderIndexDataManager;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;

import java.util.ArrayList;

public class BStareIndexModuleView extends LinearLayout implements View.OnClickListener, PortfolioLoginStateListener, MarketsStatus.MarketStatucChangedListener, GroupsHeaderIndexDataManager.IRefreshIndexCallback, BStareIndexGraphPopupWindow.OnIndexSwitchListener {
    /**
     * The order matters: updateCurrentStock falls back by position, using 0 for the first
     * Shanghai/Shenzhen index, 3 for the first Hong Kong index and 6 for the first US index.
     */
    private ArrayList<BaseStockData> indexStocks = new ArrayList<>();
    private CurrentGroupChangeReceiver groupChangeReceiver = new CurrentGroupChangeReceiver();
    private TextView indexNameView;//指数名称View
    private TextView indexValueView;//指数当前点位View
    private TextView percentView;//指数涨跌幅View
    private TextView waveView;//指数上下波动点位View
    private TextView statusView;//行情状态View
    private TextView loginTipsView;
    private View loginLayout;//登陆入口布局
    private LoginComponent loginComponent;//登陆组件
    private BaseStockData defaultStock;//默认展示的指数
    /**
     * Differs from defaultStock only when the selected group's market forces a fallback in
     * updateCurrentStock.
     */
    private BaseStockData currentStock;//当前展示的指数
    private BStareIndexGraphPopupWindow graphPopup;//走势图Popup
    private ImageView triangleImage;//指数切换三角ImageView
    /**
     * Set by onResume and onPause; it decides whether an open popup keeps its push listeners.
     */
    private boolean isInForeground;//是否在前台

    public BStareIndexModuleView(Context context) {
        super(context);
    }

    public BStareIndexModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BStareIndexModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after the child views exist, because initViews looks them up by id and writes
        // text to them straight away.
        initViews();

    }

    private void initViews() {
        //findview
        indexNameView = findViewById(R.id.stare_index_name);
        statusView = findViewById(R.id.stare_index_status);
        indexValueView = findViewById(R.id.stare_index_index);
        percentView = findViewById(R.id.stare_index_percent);
        waveView = findViewById(R.id.stare_index_wave);
        triangleImage = findViewById(R.id.iv_triangle);
        loginLayout = findViewById(R.id.stare_login_layout);
        loginTipsView = findViewById(R.id.tv_login_tips);
        //set click
        findViewById(R.id.stare_index_status_ll).setOnClickListener(this);
        findViewById(R.id.stare_index_data_ll).setOnClickListener(this);
        indexNameView.setOnClickListener(this);
        findViewById(R.id.ll_triangle).setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        //register listeners
        loginComponent = ModuleManager.getModule(LoginComponent.class);
        loginComponent.addLoginStateListener(this);
        //refresh views
        GroupsHeaderIndexDataManager.INSTANCE.startSystem();
        initIndexList();
        refreshIndexData();
        groupChangeReceiver.register();


    }

    /**
     * Overwrites the login prompt only when the util returns non-empty text; otherwise the
     * previous text stays.
     */
    public void refreshLoginTips() {
        String tips = GroupPagerPromoteLoginTipsUtil.getPromoteTip();
        if (!TextUtils.isEmpty(tips)) {
            loginTipsView.setText(tips);
        }
    }

    @Override
    public void onClick(View v) {
        // Four areas open or close the chart popup anchored at the tapped view. The login area
        // starts login and reports a click event.
        if (v.getId() == R.id.stare_index_name
                || v.getId() == R.id.ll_triangle
                || v.getId() == R.id.stare_index_status_ll
                || v.getId() == R.id.stare_index_data_ll) {
            toggleGraphPopup(v);
        } else if (v.getId() == R.id.stare_login_layout) {
            startLogin();
            CBossReporter.reportEventName("b.mystock.login");
        }
    }

    /**
     * Three indexes for each of three markets: Shanghai/Shenzhen, Hong Kong and US. The market
     * status listener is added here so that onMarketStatusChanged can keep the status label
     * current.
     */
    private void initIndexList() {
        BaseStockData hsIndex = new BaseStockData("上证指数", "sh000001", "ZS");
        indexStocks.add(hsIndex);
        BaseStockData szIndex = new BaseStockData("深证成指", "sz399001", "ZS");
        indexStocks.add(szIndex);
        BaseStockData chbIndex = new BaseStockData("创业板指", "sz399006", "ZS");
        indexStocks.add(chbIndex);

        BaseStockData hkIndex = new BaseStockData("恒生指数", "hkHSI", "ZS");
        indexStocks.add(hkIndex);
        BaseStockData hsceiIndex = new BaseStockData("国企指数", "hkHSCEI", "ZS");
        indexStocks.add(hsceiIndex);
        BaseStockData hscciIndex = new BaseStockData("红筹指数", "hkHSCCI", "ZS");
        indexStocks.add(hscciIndex);

        BaseStockData daokeIndex = new BaseStockData("道琼斯", "us.DJI", "ZS");
        indexStocks.add(daokeIndex);
        BaseStockData nasdaqIndex = new BaseStockData("纳斯达克", "us.IXIC", "ZS");
        indexStocks.add(nasdaqIndex);
        BaseStockData spIndex = new BaseStockData("标普500", "us.INX", "ZS");
        indexStocks.add(spIndex);

        MarketsStatus.shared().addMarketStatusChangedListener(this);

        selectDefaultStock();
    }

    /**
     * Picks the index whose code equals the configured stock model and falls back to the first
     * entry when none matches; a configured "sz399006" gives the third entry. It then adjusts the
     * choice for the current group and subscribes to refresh callbacks.
     */
    private void selectDefaultStock() {
        String dconf = DingPanConfigure.getStockModel();
        defaultStock = indexStocks.get(0);
        for (BaseStockData stock : indexStocks) {
            if (dconf.equals(stock.getStockCodeStr())) {
                defaultStock = stock;
                break;
            }
        }
        currentStock = defaultStock;
        updateCurrentStock();
        GroupsHeaderIndexDataManager.INSTANCE.registeListener(this);
    }

    /**
     * Only groups with mGroupType 2 are mapped by name; any other group, or no group at all, shows
     * defaultStock.
     */
    private void updateCurrentStock() {
        PortfolioGroupData groupData = MyGroupsLogic.INSTANCE.getFilteredGroupCloneData(MyGroupsLogic.INSTANCE.getSelectGroupId());
        if (groupData != null && groupData.mGroupType == 2) {
            int index = -1;
            switch (groupData.mGroupName) {
                case "沪深":
                    index = 2;
                    break;
                case "美股":
                    index = 1;
                    break;
                case "港股":
                    index = 0;
                    break;
                case "基金":
                    index = 3;
                    break;
                default:
                    break;
            }

            // If currentStock is already in the group's market it is kept. Otherwise defaultStock
            // is used when it is in that market, else the market's first index. Example: group
            // "美股" gives 1; with currentStock sh000001 and a non-US default, currentStock becomes
            // indexStocks.get(6), us.DJI.
            switch (index) {
                case 0:
                    if (!currentStock.isHKMarket()) {
                        if (defaultStock.isHKMarket()) {
                            currentStock = defaultStock;
                        } else {
                            currentStock = indexStocks.get(3);
                        }
                    }
                    break;
                case 1:
                    if (!currentStock.isUSMarket()) {
                        if (defaultStock.isUSMarket()) {
                            currentStock = defaultStock;
                        } else {
                            currentStock = indexStocks.get(6);
                        }
                    }
                    break;
                case 2:
                // A fund group shares the Shanghai/Shenzhen branch.
                case 3:
                    if (!currentStock.isHSMarket()) {
                        if (defaultStock.isHSMarket()) {
                            currentStock = defaultStock;
                        } else {
                            currentStock = indexStocks.get(0);
                        }
                    }
                    break;
                // A type-2 group with an unlisted name resets to defaultStock.
                default:
                    currentStock = defaultStock;
                    break;
            }

        } else {
            currentStock = defaultStock;
        }

        indexNameView.setText(currentStock.mStockName);
        // The manager is told the displayed code after every change made here.
        GroupsHeaderIndexDataManager.INSTANCE.setCurrentStockCode(currentStock.getStockCodeStr());
    }

    /**
     * Listens on the application-wide LocalBroadcastManager for current-group, group and
     * stock-list changes, then recomputes the shown index and its numbers. The registered flag
     * makes repeated register or unregister calls harmless.
     */
    public class CurrentGroupChangeReceiver extends BroadcastReceiver {
        private boolean registered = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            updateCurrentStock();
            refreshIndexData();
        }

        private void register() {
            if (!registered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.tencent.portfolio.BROADCAST_CURRENT_GROUP_CHANGED");
                filter.addAction("com.tencent.portfolio.BROADCAST_GROUP_CHANGED");
                filter.addAction("com.tencent.portfolio.BROADCAST_STOCKS_CHANGED");
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, filter);
                registered = true;
            }
        }

        private void unregister() {
            if (registered) {
                registered = false;
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
            }
        }
    }

    private void refreshIndexData() {
        // When no cached quote exists this returns early, so the login layout and status label are
        // not refreshed on that pass either.
        PortfolioStockData data = GroupsHeaderIndexDataManager.INSTANCE.getHeaderDataByStockCode(currentStock.getStockCodeStr());

        if (data == null) {
            return;
        }
        String index = data.mStockPrice.toString();
        String percent = data.mStockWavePercent.toString();
        String wave = data.mStockWaveValue.toPString();

        //涨跌点位
        if (!TextUtils.isEmpty(index)) {
            indexValueView.setText(index);

            // The sign of the trend picks the colour. Values within 1e-8 of zero count as flat and
            // get the gray background.
            double Trend = PriceUtil.compareTrend(data.mStockWavePercent.doubleValue, data.mStockWaveValue.doubleValue);

            if (Math.abs(Trend) < 0.00000001) {
                TextViewUtil.updateColorByValue(indexValueView, 0.0, true);
                TextViewUtil.updateColorByValue(percentView, 0.0, true);
                TextViewUtil.updateColorByValue(waveView, 0.0, true);
                percentView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.rounded_rectangle_gray));
            } else {
                TextViewUtil.updateColorByValue(indexValueView, Trend, true);
                TextViewUtil.updateColorByValue(percentView, Trend, true);
                TextViewUtil.updateColorByValue(waveView, Trend, true);

                // Show mode 0 gives rising values a red background and falling values a green one;
                // any other mode swaps the two.
                int isRed = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? 0 : 1;
                if (0 == isRed) {
                    if (Trend > 0.00000001) {
                        percentView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.rounded_rectangle_red));
                    } else if (Trend < -0.00000001) {
                        percentView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.rounded_rectangle_green));
                    }
                } else {
                    if (Trend > 0.00000001) {
                        percentView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.rounded_rectangle_green));
                    } else if (Trend < -0.00000001) {
                        percentView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.rounded_rectangle_red));
                    }

                }

            }

        }

        //涨跌幅
        if (!TextUtils.isEmpty(percent)) {
            // "1.23" becomes "+1.23%" and "-0.50" becomes "-0.50%"; "0.00" and "0" get no plus
            // sign.
            if (percent.startsWith("-") || percent.equals("0.00") || percent.equals("0")) {
                String text = percent + "%";
                percentView.setText(text);
            } else {
                String text = "+" + percent + "%";
                percentView.setText(text);
            }
        }

        //涨跌
        if (!TextUtils.isEmpty(wave)) {
            waveView.setText(wave);
        }

        // Called last, so login-dependent visibility and the status text refresh with every data
        // refresh.
        updateLoginState();

    }

    /**
     * Does nothing when the popup was never created or is already closed.
     */
    public void dismissPopup() {
        if (graphPopup != null && graphPopup.isShowing()) {
            graphPopup.dismiss();
        }
    }

    /**
     * The popup is built once and then reused; its position comes from the bottom of this view's
     * on-screen rectangle as measured at first creation. Dismissing it restarts the manager and
     * reloads data for currentStock, which onIndexSwitched may have changed while it was open.
     */
    private void toggleGraphPopup(View anchor) {
        if (graphPopup == null) {
            Rect rect = new Rect();
            BStareIndexModuleView.this.getGlobalVisibleRect(rect);
            graphPopup = new BStareIndexGraphPopupWindow(getContext(), rect.bottom);
            graphPopup.setStockDataList(indexStocks);
            graphPopup.setOnIndexSwitchListener(this);
            graphPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //Dismiss之后刷新指数
                    GroupsHeaderIndexDataManager.INSTANCE.startSystem();
                    GroupsHeaderIndexDataManager.INSTANCE.setCurrentStockCode(currentStock.getStockCodeStr());
                    refreshIndexData();
                }
            });
        }
        if (graphPopup.isShowing()) {
            graphPopup.dismiss();
        } else {
            graphPopup.show(anchor, currentStock);
        }
    }

    //----------------------------------------外部调用接口------------------------------------//

    //设置页面前台
    public void onResume() {
        isInForeground = true;
        updateGraphPopupState();
    }

    //设置页面后台
    public void onPause() {
        isInForeground = false;
        updateGraphPopupState();
    }

    /**
     * Push listeners are toggled only for a popup that is showing; a closed popup is left alone.
     */
    private void updateGraphPopupState() {
        if (isInForeground) {
            if (graphPopup != null && graphPopup.isShowing()) {
                graphPopup.registerPushListeners();
            }
        } else {
            if (graphPopup != null && graphPopup.isShowing()) {
                graphPopup.unregisterPushListeners();
            }
        }
    }

    /**
     * The group-change receiver and the login listener added in the constructor are removed here.
     */
    public void onDestroy() {
        if (graphPopup != null) {
            // The popup's graphs are refreshed before the receiver and the login listener are
            // removed.
            graphPopup.refreshAllGraphs();
        }
        groupChangeReceiver.unregister();
        loginComponent.removeLoginStateListener(this);
    }

    //刷新指数
    @Override
    public void onRefresh() {
        // Callback from the index data manager when new header data arrives.
        refreshIndexData();
    }

    public void onGifAction(String gifName, int actionType, int actionEnd) {

    }

    /**
     * A pick in the popup also becomes the new default, so later group fallbacks prefer it. The
     * quote numbers update only when the popup is dismissed.
     */
    @Override
    public void onIndexSwitched(BaseStockData stock) {
        defaultStock = stock;
        currentStock = defaultStock;
        indexNameView.setText(currentStock.mStockName);
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        updateLoginState();
    }

    /**
     * When logged out, the wave value and the status container are hidden and the login entry is
     * shown instead.
     */
    private void updateLoginState() {
        if (loginComponent.isLoggedIn()) {
            waveView.setVisibility(VISIBLE);
            ((View) statusView.getParent()).setVisibility(VISIBLE);
            loginLayout.setVisibility(GONE);
        } else {
            waveView.setVisibility(GONE);
            ((View) statusView.getParent()).setVisibility(GONE);
            loginLayout.setVisibility(VISIBLE);
        }

        //更新行情状态
        String desc = MarketsStatus.shared().getMarketStatuesDescByStock(currentStock);
        // An empty or single-space description hides the label. Any description containing 休市
        // other than 午间休市 is shortened to 休市.
        if (TextUtils.isEmpty(desc) || " ".equals(desc)) {
            statusView.setVisibility(GONE);
        } else {
            if (desc.contains("休市") && !desc.equals("午间休市")) {
                desc = "休市";
            }
            statusView.setVisibility(VISIBLE);
            statusView.setText(desc);
        }
    }

    /**
     * Launches login only when the user is logged out, so repeated taps while logged in do
     * nothing.
     */
    private void startLogin() {
        if (!loginComponent.isLoggedIn()) {
            loginComponent.launchLogin(getContext(), 1);
        }
    }

    @Override
    public void onMarketStatusChanged(boolean[] changed) {
        // Repeats the status-label rules of updateLoginState for currentStock. The changed flags
        // are not consulted.
        String desc = MarketsStatus.shared().getMarketStatuesDescByStock(currentStock);
        if (TextUtils.isEmpty(desc) || " ".equals(desc)) {
            statusView.setVisibility(GONE);
        } else {
            if (desc.contains("休市") && !desc.equals("午间休市")) {
                desc = "休市";
            }
            statusView.setVisibility(VISIBLE);
            statusView.setText(desc);
        }

    }
}
