/*
 * Base screen for a financial-calendar detail page that shows one fragment per supported market
 * and switches between them with a tool bar. onCreate records today's date first, then reads the
 * date and preferred market from the intent, then builds the views; that order lets a missing date
 * fall back to today. Subclasses supply the fragment type, market list, title, page type and
 * whether the US tool bar layout is used. The activity creates one fragment per market, passes
 * date, market and page type in its arguments, and shows the tab mapped from the selected market.
 * Tab changes and the refresh button reload the visible fragment, which reports back through
 * OnRefreshListener to stop the refresh animation.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.financialcalendar.homePage.data.StockItem;
import com.tencent.portfolio.financialcalendar.homePage.data.StockMovementItem;
import com.tencent.portfolio.financialcalendar.secondary.interfaces.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public abstract class FinancialSecondaryBaseActivity extends TPBaseFragmentActivity implements ToolsBar.SelectChangedListener, OnRefreshListener {

    public static final String MARKET_TYPE_HS = "hs";    // 沪深
    public static final String MARKET_TYPE_HK = "hk";    // 港股
    public static final String MARKET_TYPE_US = "us";    // 美股

    public static final String BUNDLE_KEY_DATE = "date";
    public static final String BUNDLE_KEY_SELECTED_MARKET = "selected_market";

    /**
     * Filled by the subclass in loadSupportedMarkets and read through supportedMarket(), which
     * triggers loading while the list is empty.
     */
    protected List<String> supportedMarkets = new ArrayList<>();

    /**
     * Display name per market code; findEntryMarket also uses its keys to filter markets.
     */
    private static final HashMap<String, String> marketNames = new HashMap<>();
    /**
     * Tab index to market code; refreshData and refreshFragment use it to choose the market to
     * load, so index 1 always loads hk.
     */
    private static final HashMap<Integer, String> indexToMarket = new HashMap<>();
    /**
     * Market code to tab index for the initial tab; an unknown or null code maps to null and falls
     * back to tab 0.
     */
    private static final HashMap<String, Integer> marketToIndex = new HashMap<>();

    protected ImageView backButton;
    protected TextView titleView;
    protected LinearLayout toolBarContainer;
    private List<String> tabTitles;
    private List<FinancialSecondaryBaseFragment> fragments;
    protected RefreshButton refreshButton;

    private FinancialSecondaryBaseFragment currentFragment;
    /**
     * -1 means no tab is shown yet, so the first showFragment call never returns early.
     */
    private int currentIndex = -1;  // 当前选中的index

    protected String date;
    protected String selectedMarket;

    static {
        // 支持的市场映射关系
        marketNames.put(MARKET_TYPE_HS, "沪深");
        marketNames.put(MARKET_TYPE_HK, "港股");
        marketNames.put("us", "美股");

        indexToMarket.put(0, MARKET_TYPE_HS);
        indexToMarket.put(1, MARKET_TYPE_HK);
        indexToMarket.put(2, "us");

        marketToIndex.put(MARKET_TYPE_HS, 0);
        marketToIndex.put(MARKET_TYPE_HK, 1);
        marketToIndex.put("us", 2);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.financial_secondary_v2_activity);
        // 先初始化当天日期, 供解析参数时作为默认值
        initDate();
        parseIntent();
        initViews();
    }

    public static boolean supportUsMarket() {
        return true;
    }

    protected abstract FinancialSecondaryBaseFragment createFragment();

    protected abstract void loadSupportedMarkets();

    protected abstract String getTitleText();

    protected abstract boolean isUsMarketEnabled();

    protected abstract int getPageType();

    /**
     * If loadSupportedMarkets leaves the list empty, each call tries loading again.
     */
    public List<String> supportedMarket() {
        if (supportedMarkets == null || supportedMarkets.size() == 0) {
            loadSupportedMarkets();
        }
        return supportedMarkets;
    }

    /**
     * Because supportUsMarket returns true, any non-empty list yields its first item's market,
     * whatever it is; a null or empty list yields hs.
     */
    public static String findEntryMarket(StockMovementItem stockMovementItem) {
        if (stockMovementItem != null && stockMovementItem.data != null && stockMovementItem.data.size() > 0) {
            if (supportUsMarket()) {
                return stockMovementItem.data.get(0).market;
            }
            // Without US support, the first item whose market is non-empty, not us and has a
            // display name is returned.
            for (StockItem stockItem : stockMovementItem.data) {
                if (!MARKET_TYPE_US.equals(stockItem.market) && !TextUtils.isEmpty(stockItem.market) && marketNames.keySet().contains(stockItem.market)) {
                    // 排除US和空以及不在map中的
                    return stockItem.market;
                }
            }
        }
        return MARKET_TYPE_HS;
    }

    /**
     * Missing extras fall back to today and hs; if reading the intent throws, only the date is
     * reset, and a null selectedMarket later maps to tab 0.
     */
    private void parseIntent() {
        try {
            Intent intent = this.getIntent();
            // 日期
            date = intent.getStringExtra(BUNDLE_KEY_DATE);
            // 默认市场
            selectedMarket = intent.getStringExtra(BUNDLE_KEY_SELECTED_MARKET);

            // 防空处理
            if (TextUtils.isEmpty(date)) {
                date = defaultDate();
            }
            if (TextUtils.isEmpty(selectedMarket)) {
                selectedMarket = MARKET_TYPE_HS;
            }
        } catch (Exception e) {
            // 默认
            date = defaultDate();
        }

    }

    /**
     * Today's date, set by initDate before parseIntent so defaultDate has values to format.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private String defaultDate() {
        // Builds a yyyy-MM-dd string; a single-digit month or day gets a leading zero, so 3
        // becomes 03.
        return year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
    }

    private void initViews() {
        backButton = findViewById(R.id.hs_all_indicators_back_btn);
        titleView = findViewById(R.id.hs_all_indicators_title_txt);
        refreshButton = findViewById(R.id.hs_all_indicators_refresh_btn);
        toolBarContainer = findViewById(R.id.new_stock_calendar_tool_bar_container);

        // 根据flag引入外国布局
        View toolBarView;
        // The subclass flag picks one of two tool bar layouts before the bar is looked up inside
        // it.
        if (isUsMarketEnabled()) {
            toolBarView = LayoutInflater.from(this).inflate(R.layout.finance_secondary_enable_us_stock_layout, null, false);
        } else {
            toolBarView = LayoutInflater.from(this).inflate(R.layout.finance_secondary_disable_us_stock_layout, null, false);
        }
        toolBarContainer.addView(toolBarView);

        ToolsBar toolBar = toolBarView.findViewById(R.id.new_stock_calendar_tool_bar);
        toolBar.setOnSelectedChangedListener(this);

        // With one market or none there is nothing to switch between, so the bar is hidden while
        // fragments are still built.
        if (supportedMarket().size() <= 1) {
            // 不支持切换市场
            toolBar.setVisibility(View.GONE);
        }

        // 返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 标题
        titleView.setText(getTitleText());

        // 刷新按钮
        if (refreshButton != null) {
            // The click only triggers refreshData, which starts the button animation; onRefreshEnd
            // stops it.
            refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                @Override
                public boolean onRefreshButtonClick(View v) {
                    refreshData();
                    return false;
                }
            });
        }

        // 添加Fragment
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        List<String> marketList = supportedMarket();

        if (marketList != null && marketList.size() > 0) {
            for (String market : marketList) {
                // Each market gets a new fragment whose refresh listener is set before it is
                // attached, so its first load can report begin and end.
                FinancialSecondaryBaseFragment fragment = createFragment();
                fragment.setRefreshListener(this);
                Bundle bundle = new Bundle();
                bundle.putString(BUNDLE_KEY_DATE, date);
                bundle.putString("market", market);
                bundle.putInt("type", getPageType());
                fragment.setArguments(bundle);

                fragments.add(fragment);
                String marketName = marketNames.get(market);
                // A market without a display name is titled as 沪深.
                tabTitles.add(TextUtils.isEmpty(marketName) ? "沪深" : marketName);
            }
        } else {
            // finish only schedules closing, so return here rather than let showFragment index
            // past the end of an empty fragment list.
            finish();
            return;
        }

        // 默认显示
        Integer mappedTabIndex = marketToIndex.get(selectedMarket);
        int currentTabIndex = mappedTabIndex == null ? 0 : mappedTabIndex;
        if (currentTabIndex < 0 || currentTabIndex >= supportedMarket().size()) {
            currentTabIndex = 0;
        }

        toolBar.setSelectedIndex(currentTabIndex, false, false);
        // The first tab is only shown here; the fragment runs its first load itself in
        // onActivityCreated.
        showFragment(currentTabIndex);
    }

    /**
     * Clears and reloads the visible fragment, taking the first 10 characters of its date text as
     * the date when it has at least 10; otherwise the last known date stays.
     */
    protected void refreshData() {
        if (currentFragment != null && currentIndex >= 0 && currentIndex < supportedMarket().size()) {
            currentFragment.clearData();
            String currentDate = currentFragment.currentDateString();
            if (!TextUtils.isEmpty(currentDate) && currentDate.length() >= 10) {
                date = currentDate.substring(0, 10);
            }
            currentFragment.loadData(date, indexToMarket.get(currentIndex));
        }
        if (refreshButton != null) {
            refreshButton.startAnimation();
        }
    }

    /**
     * Reloads the fragment at index with the activity's stored date, not with the fragment's own
     * date text.
     */
    private void refreshFragment(int index) {
        if (fragments != null && index < fragments.size()) {
            fragments.get(index).clearData();
            fragments.get(index).loadData(date, indexToMarket.get(index));
        }
    }

    @Override
    public boolean selectedIndexChanged(View view, int index) {
        showFragment(index);
        refreshFragment(index);
        return true;
    }

    private void showFragment(int index) {

        // Reselecting the shown tab skips the transaction, though the reload in
        // selectedIndexChanged still runs.
        if (currentIndex == index) {
            return;
        }
        currentIndex = index;

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        // 隐藏当前的Fragment
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }

        // 显示或者添加需要显示的Fragment
        currentFragment = fragments.get(index);

        // The first showing adds the fragment to the frame, tagged by class name; later showings
        // only unhide it, so a hidden fragment keeps its state.
        if (currentFragment != null && !currentFragment.isAdded()) {
            // 添加到布局里
            fragmentTransaction.add(R.id.market_secondary_frame_layout_view, currentFragment, currentFragment.getClass().getName());
        } else {
            fragmentTransaction.show(currentFragment);
        }

        fragmentTransaction.commit();

        // Runs the commit at once so the fragment is attached before this method returns.
        supportFragmentManager.executePendingTransactions();
    }

    /**
     * Nothing to do when a load starts; the animation is started only by refreshData.
     */
    @Override
    public void onRefreshBegin() {

    }

    @Override
    public void onRefreshEnd() {
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
    }

}
