/*
 * Hosts one FinancialSecondaryFenHongFragment page per market tab: "hs" and "hk" always, plus "us"
 * when FinancialSecondaryBaseActivity.supportUsMarket() is true. onCreate reads the date, market
 * and jump flag from the intent, builds the tab bar and the pages in initViews, then selects the
 * tab for the requested market. Tab changes go through showFragment, which hides the other pages
 * and adds or shows the chosen one in a single transaction; the activity's date is then pushed
 * into that page. The refresh button reloads the visible page's inner list, and pages report back
 * through onRefreshEnd to stop the button animation.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.fenhong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.financialcalendar.secondary.interfaces.OnRefreshListener;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class FinancialSecondaryFenHongActivity extends TPBaseFragmentActivity implements ToolsBar.SelectChangedListener, OnRefreshListener {

    /**
     * Maps a market code to its tab title; initViews falls back to the "hs" title for codes
     * missing here.
     */
    private static final HashMap<String, String> marketNames = new HashMap<>();
    /**
     * The index maps must agree with the order getMarkets uses (hs, hk, us), because refreshData
     * turns the current tab index back into a market code with marketCodeByIndex.
     */
    private static final HashMap<Integer, String> marketCodeByIndex = new HashMap<>();
    private static final HashMap<String, Integer> marketIndexByCode = new HashMap<>();
    public static final String MARKET_TYPE_HS = "hs";
    public static final String MARKET_TYPE_HK = "hk";
    public static final String MARKET_TYPE_US = "us";

    static {
        marketNames.put(MARKET_TYPE_HS, "沪深");
        marketNames.put(MARKET_TYPE_HK, "港股");
        marketNames.put(MARKET_TYPE_US, "美股");
        marketCodeByIndex.put(0, MARKET_TYPE_HS);
        marketCodeByIndex.put(1, MARKET_TYPE_HK);
        marketCodeByIndex.put(2, MARKET_TYPE_US);
        marketIndexByCode.put(MARKET_TYPE_HS, 0);
        marketIndexByCode.put(MARKET_TYPE_HK, 1);
        marketIndexByCode.put(MARKET_TYPE_US, 2);
    }

    /**
     * Intent extra keys read by initArguments; the value of BUNDLE_KEY_DATE also matches the
     * "date" key the page fragment reads from its arguments.
     */
    public static final String BUNDLE_KEY_DATE = "date";
    public static final String BUNDLE_KEY_SELECTED_MARKET = "selected_market";
    public static final String BUNDLE_KEY_JUMP_TO_SHISHI = "jump_to_shishi";

    /**
     * Defaults to today in yyyy-MM-dd form; refreshData replaces it with the first 10 characters
     * of the date the visible page shows.
     */
    protected String date;
    protected String selectedMarket;
    protected boolean jumpToShishi = false;

    protected LinearLayout toolBarContainer;
    protected ToolsBar toolsBar;
    protected TextView titleText;
    protected ImageView backButton;
    protected RefreshButton refreshButton;

    protected List<String> markets;
    private List<FinancialSecondaryFenHongFragment> fragments;
    private FinancialSecondaryFenHongFragment currentFragment;
    /**
     * -1 means no page has been shown yet, so the first showFragment call never returns early.
     */
    private int currentIndex = -1;
    private List<String> marketTitles;

    /**
     * Today's date parts, filled by initToday; month is 1-based because Calendar.MONTH starts at
     * 0.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.financial_secondary_v2_activity);
        // initToday fills year/month/day first, because initArguments may fall back to getTodayDate.
        initToday();
        initArguments();
        initViews();
        // Example: "hk" gives index 1. "us" gives 2, but when the US market is unsupported
        // getMarkets has only 2 entries, so the bounds check resets it to 0.
        Integer marketIndex = marketIndexByCode.get(selectedMarket);
        // unknown markets fall back to the first tab
        int initialIndex = marketIndex != null ? marketIndex : 0;
        if (initialIndex < 0 || initialIndex >= getMarkets().size()) {
            initialIndex = 0;
        }
        toolsBar.setSelectedIndex(initialIndex, false, false);
        showFragment(initialIndex);
    }

    @Override
    public boolean selectedIndexChanged(View view, int index) {
        showFragment(index);
        updateFragmentDate(index);
        return true;
    }

    /**
     * An empty date becomes today and an empty market becomes "hs". If reading the intent throws,
     * only the date is reset; a null selectedMarket then finds no index in onCreate and ends on
     * tab 0.
     */
    private void initArguments() {
        try {
            Intent intent = getIntent();
            date = intent.getStringExtra(BUNDLE_KEY_DATE);
            selectedMarket = intent.getStringExtra(BUNDLE_KEY_SELECTED_MARKET);
            jumpToShishi = intent.getBooleanExtra(BUNDLE_KEY_JUMP_TO_SHISHI, false);
            if (TextUtils.isEmpty(date)) {
                date = getTodayDate();
            }
            if (TextUtils.isEmpty(selectedMarket)) {
                selectedMarket = MARKET_TYPE_HS;
            }
        } catch (Exception exception) {
            date = getTodayDate();
        }
    }

    /**
     * Built lazily once and cached, so the tab count stays fixed for the life of the activity even
     * if supportUsMarket later answers differently.
     */
    protected List<String> getMarkets() {
        if (markets == null) {
            markets = new ArrayList<>();
            markets.add(MARKET_TYPE_HS);
            markets.add(MARKET_TYPE_HK);
            if (FinancialSecondaryBaseActivity.supportUsMarket()) {
                markets.add(MARKET_TYPE_US);
            }
        }
        return markets;
    }

    /**
     * Gives the new page only a date argument; initViews then sets the full argument bundle on it.
     * Subclasses may override this to supply a different page.
     */
    protected FinancialSecondaryFenHongFragment createFragment() {
        FinancialSecondaryFenHongFragment fragment = new FinancialSecondaryFenHongFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_DATE, date);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initToday() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Example: month 3 and day 5 are zero-padded, giving year-03-05.
     */
    private String getTodayDate() {
        return year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
    }

    /**
     * Looks up the header views, inflates the tab bar into its container, wires the back and
     * refresh buttons, and builds the parallel fragments and marketTitles lists in the same order
     * as getMarkets.
     */
    private void initViews() {

        backButton = (ImageView) findViewById(R.id.hs_all_indicators_back_btn);
        titleText = (TextView) findViewById(R.id.hs_all_indicators_title_txt);
        refreshButton = (RefreshButton) findViewById(R.id.hs_all_indicators_refresh_btn);

        toolBarContainer = (LinearLayout) findViewById(R.id.new_stock_calendar_tool_bar_container);
        // Inflated without a parent and then added by hand to the container.
        View toolBarView = LayoutInflater.from(this).inflate(R.layout.finance_secondary_enable_us_stock_layout, null, false);
        toolBarContainer.addView(toolBarView);
        toolsBar = (ToolsBar) toolBarView.findViewById(R.id.new_stock_calendar_tool_bar);
        toolsBar.setOnSelectedChangedListener(this);
        // With a single market there is nothing to switch between, so the tab bar is hidden.
        if (getMarkets().size() <= 1) {
            toolsBar.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText(getPageTitle());

        refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
            @Override
            public boolean onRefreshButtonClick(View view) {
                refreshData();
                return false;
            }
        });
        fragments = new ArrayList<>();
        marketTitles = new ArrayList<>();
        List<String> markets = getMarkets();
        if (markets != null && markets.size() > 0) {
            for (String market : markets) {
                // A page the fragment manager restored for this market is reused, so no second
                // page is added over it.
                FinancialSecondaryFenHongFragment fragment = null;
                // Every page is added under the same tag (its class name), so a restored page is
                // matched by its "market" argument instead; if several match, the last one wins.
                for (Fragment restored : getSupportFragmentManager().getFragments()) {
                    if (restored instanceof FinancialSecondaryFenHongFragment && market.equals(restored.getArguments().getString("market"))) {
                        fragment = (FinancialSecondaryFenHongFragment) restored;
                    }
                }
                if (fragment == null) {
                    fragment = createFragment();
                }
                fragment.setRefreshListener(this);
                // The page reads these keys in its onCreate: "date", "market" and
                // "jump_to_second", the last of which makes it open on its second inner list.
                Bundle bundle = new Bundle();
                bundle.putString(BUNDLE_KEY_DATE, date);
                bundle.putString("market", market);
                bundle.putString("market", market);
                bundle.putBoolean("jump_to_second", jumpToShishi);
                fragment.setArguments(bundle);
                fragments.add(fragment);
                String marketName = marketNames.get(market);
                // A market code with no entry in marketNames is titled with the "hs" name.
                marketTitles.add(TextUtils.isEmpty(marketName) ? marketNames.get(MARKET_TYPE_HS) : marketName);

            }
        } else {
            // With no markets there is no page to show, so the activity closes.
            finish();
        }
    }

    protected String getPageTitle() {
        return "分红派息";
    }

    /**
     * Runs only when a page is visible and the tab index is in range. The inner list is cleared
     * and then reloaded with the page's shown date, cut to its first 10 characters. For example, a
     * 16-character date text becomes its 10-character date part and is also stored in date; a date
     * text shorter than 10 characters leaves date unchanged. The market code comes from the tab
     * index. The button animation starts even when nothing is reloaded.
     */
    protected void refreshData() {
        if (currentFragment != null && currentIndex >= 0 && currentIndex < getMarkets().size()) {
            currentFragment.getCurrentFragment().clearData();
            String dataDate = currentFragment.getCurrentDate();
            String dateString = date;
            if (!TextUtils.isEmpty(dataDate) && dataDate.length() >= 10) {
                dateString = dataDate.substring(0, 10);
                date = dateString;
            }
            currentFragment.getCurrentFragment().loadData(dateString, marketCodeByIndex.get(currentIndex));
        }
        if (refreshButton != null) {
            refreshButton.startAnimation();
        }
    }

    /**
     * Only the upper bound is checked; callers pass indexes from the tab bar or onCreate.
     */
    private void updateFragmentDate(int index) {
        if (fragments != null && index < fragments.size()) {
            fragments.get(index).setDate(date);
        }
    }

    /**
     * Does nothing when the index is already shown. Otherwise it hides the previous page and every
     * other added page, then adds the target page to the frame the first time or shows it
     * afterwards. executePendingTransactions runs the commit at once, so the page is attached
     * before the caller continues.
     */
    private void showFragment(int index) {
        if (currentIndex != index) {
            currentIndex = index;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            for (FinancialSecondaryFenHongFragment fragment : fragments) {
                if (fragment != fragments.get(index) && fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
            currentFragment = fragments.get(index);
            if (currentFragment != null && !currentFragment.isAdded()) {
                transaction.add(R.id.market_secondary_frame_layout_view, currentFragment, currentFragment.getClass().getName());
            } else {
                transaction.show(currentFragment);
            }
            transaction.commit();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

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
