/*
 * Runs the in-app search screen, which a ViewPager switches between two page lists: hot-search
 * pages while the query is empty, and result tabs once text is typed. The working style read from
 * the launching intent picks which fragments fill each list. Each edit cancels outstanding
 * requests and restarts a one-shot timer, and when the timer fires the text is searched only in
 * the visible result tab. A result tab can also jump to another tab and hand over results, and a
 * chosen stock can be returned to the caller as a result.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPTimer;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.awardtask.AwardTaskManager;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.huodong.SearchHuodongManager;
import com.tencent.portfolio.shdynamic.util.SdConfiguration;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchBoxActivity extends TPBaseFragmentActivity
        implements TPTimer.TPTimerCallBack, GroupPagerSlidingTabStrip.SlidingTabStripClickListener {

    /**
     * Keys read from the launching intent in readIntentExtras: the start source and working style
     * are read as ints, the group id as a string.
     */
    public static final String INTENT_KEY_WORKING_STYLE = "intent_search_mode";
    public static final String INTENT_KEY_SELECT_GROUP = "intent_select_group";
    public static final String INTENT_KEY_START_SOURCE = "intent_from_path";
    public static final String INTENT_KEY_TRADER_INFO = "intent_hk_trader_info";
    public static final String INTENT_KEY_HS_TRADER_ID = "intent_hs_trader_id";
    public static final String INTENT_KEY_TRADER_INSTANCE = "intent_hk_trader_instance";
    //可能的值
    public static final int START_FROM_MY_STOCKS = 101;
    public static final int START_FROM_MARKET_SEARCH = 102;
    public static final int START_FROM_WIDGET = 103;
    //小米负一屏
    public static final int START_FROM_XIAOMI_NEGATIVE_ONE_SCREEN = 105;
    public static final int START_FROM_CIRCLE_INPUT = 201;

    /**
     * Values held in workingStyle. Styles 2 to 5 build only a stock result tab and start straight
     * in search mode; 0, 1 and 6 start on a hot-search page and switch to result tabs once text is
     * typed.
     */
    public static final int STYLE_SEARCH = 0;
    public static final int STYLE_INPUT_CIRCLE = 1;
    public static final int STYLE_INPUT_HK = 2;
    public static final int STYLE_SALE_HK = 3;
    public static final int STYLE_INPUT_HS = 4;
    public static final int STYLE_SALE_HS = 5;
    public static final int STYLE_LONGHUBANG_HS = 6;
    /**
     * Delay handed to TPTimer.startTimer in scheduleSearch; the search runs only after the query
     * has stayed unchanged this long.
     */
    private final float timerDelay = 0.5f;
    private int workingStyle = SearchBoxActivity.STYLE_SEARCH;
    private TPTimer timer = new TPTimer(this);
    /**
     * Query waiting for the timer, or the last one searched. It stays set after a search, so an
     * identical query passed to onQueryChanged again returns early. Null means nothing is pending.
     */
    private String pendingKeyword = null;
    private View clearButton = null;
    private EditText inputBox = null;
    private ViewPager viewPager;
    private SearchViewPagerAdapter pagerAdapter;
    private GroupPagerSlidingTabStrip tabIndicator;
    private View tabDivider;
    /**
     * Pages shown while the query is empty. This list stays empty for the trading input and sale
     * styles.
     */
    private ArrayList<FragmentInfo> fragmentInfos = new ArrayList<>(1);
    /**
     * Result tabs shown in search mode. For STYLE_SEARCH the order is whole, stock, fund, block,
     * news, stock pick, and the hard-coded indices 1 to 5 elsewhere depend on that order.
     */
    private ArrayList<SearchFragmentInfo> searchFragmentInfos = new ArrayList<>();
    /**
     * Selects which list the adapter serves. Changing it must be followed by refreshTabs so the
     * pager rebuilds its pages.
     */
    private boolean searchMode = false;
    /**
     * Index into searchFragmentInfos of the visible result tab. It is set only by page selection
     * while in search mode and reset to 0 by refreshTabs.
     */
    private int currentPosition = 0;
    private RelativeLayout searchBoxLayout;
    private SearchHuodongManager.SearchHuodongChangeListenter huodongListener;

    //保留唯一的一个whole和block用于解决block从综合搜索过来的场景
    private WholeSearchFragment wholeSearchFragment;
    private StockSearchFragment stockSearchFragment;
    private FundSearchFragment fundSearchFragment;
    private BlockSearchFragment blockSearchFragment;
    /**
     * Int read from the intent extras. It is 0 when the extra is absent, which matches no
     * START_FROM value.
     */
    private int startSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The working style must be final before setupFragments runs, because the fragment lists
        // are built from it once and never rebuilt.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchbox_activity);

        readIntentExtras(getIntent());
        //动态redirect
        if (SdConfiguration.handleHippyIntent(getIntent())) {
            // When the intent came through dynamic routing, the JSON page info overrides the
            // working style just read from the extras.
            applyTypeFromIntent(getIntent());
        }

        AwardTaskManager.getInstance().showAward("2", "1", (ViewGroup) this.findViewById(R.id.searchbox_view),
                findViewById(R.id.search_box_image_view));
        AwardTaskManager.getInstance().showAward("22", "0", (ViewGroup) this.findViewById(R.id.searchbox_view),
                findViewById(R.id.search_box_image_view));
        AwardTaskManager.getInstance().showAward("33", "1", (ViewGroup) this.findViewById(R.id.searchbox_view),
                findViewById(R.id.search_box_image_view));
        AwardTaskManager.getInstance().showAward("34", "1", (ViewGroup) this.findViewById(R.id.searchbox_view),
                findViewById(R.id.search_box_image_view));

        // The lists have to be filled before initViews builds the adapter and calls refreshTabs,
        // which reads their sizes.
        setupFragments();

        initViews();
        registerHuodongListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras(intent);
    }

    /**
     * 解析动态redirect的intent
     */
    private boolean applyTypeFromIntent(Intent intent) {
        String intentData = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
        if (TextUtils.isEmpty(intentData)) {
            return false;
        }

        try {
            JSONObject intentDataObj = new JSONObject(intentData);
            String intentType = intentDataObj.optString("type");
            if (!TextUtils.isEmpty(intentType)) {
                switch (intentType){
                    case "lhb":
                        workingStyle = STYLE_LONGHUBANG_HS;
                        CBossReporter.reportEventName("hangqing/longhubangsearch");
                        break;
                    case "normal":
                        workingStyle = STYLE_SEARCH;
                        break;
                    case "csc" :
                        workingStyle = STYLE_INPUT_CIRCLE;
                        break;
                    default:
                        workingStyle = STYLE_SEARCH;
                        break;
                }
            } else {
                workingStyle = STYLE_SEARCH;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reports widget and Xiaomi launches and stores the target group in SearchBoxData, falling
     * back to the currently selected group when none is passed. It then reads the working style,
     * defaulting to STYLE_SEARCH. A null intent or missing extras leave every field unchanged. Any
     * exception quits the activity silently after a 200 delay.
     */
    private void readIntentExtras(Intent intent) {
        try {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    //start from
                    startSource = bundle.getInt(INTENT_KEY_START_SOURCE);
                    if (startSource == START_FROM_WIDGET) {
                        CBossReporter.reportEventName("widget_add_button_click");
                        CBossReporter.reportActive2(3);
                    }
                    if (startSource == START_FROM_XIAOMI_NEGATIVE_ONE_SCREEN) {
                        CBossReporter.reportEventName("xiaomi_search_click");
                        CBossReporter.reportActive2(3);
                    }

                    String groupID = bundle.getString(INTENT_KEY_SELECT_GROUP);
                    if (groupID == null) {
                        groupID = MyGroupsLogic.INSTANCE.getSelectGroupId();
                    }
                    SearchBoxData.getInstance().setType(groupID);

                    workingStyle = bundle.getInt(INTENT_KEY_WORKING_STYLE, SearchBoxActivity.STYLE_SEARCH);
                }
            }
        } catch (Exception ex) {
            TPActivityHelper.delaySilentQuitActivity(this, 200);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops the timer and drops it before unregistering. A tick can no longer arrive, and
     * onQueryChanged skips the null timer.
     */
    @Override
    public void onDestroy() {
        if (startSource == START_FROM_WIDGET) {
            CBossReporter.reserved(0);
        }

        if (timer != null) {
            timer.stopTimer();
            timer = null;
        }

        unregisterHuodongListener();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            finishSearch();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * If this is the last activity in the task, the main QQStockActivity is started before this
     * one closes.
     */
    private void finishSearch() {
        if (TPActivityHelper.isAtEndOfStack(this)) {
            TPActivityHelper.showActivity(this, QQStockActivity.class, null,
                    108, 109);
        }

        TPActivityHelper.closeActivity(this);
    }

    /**
     * Builds both page lists from workingStyle. The trading styles get a single stock tab and
     * enter search mode at once, so no hot-search page exists for them. The other styles get one
     * hot-search page plus their own result tabs; styles not named in this method get only the
     * hot-search page and no result tab.
     */
    private void setupFragments() {
        switch (workingStyle) {
            case STYLE_INPUT_HK:
            case STYLE_SALE_HK:
            case STYLE_INPUT_HS:
            case STYLE_SALE_HS:
                addStockFragment();
                searchMode = true;
                break;
            default:
                //热搜页与搜索结果页分开管理
                if (workingStyle == STYLE_LONGHUBANG_HS) {
                    addWinnerListHotSearchFragment();
                } else {
                    addHotSearchFragment();
                }

                //搜索结果页
                if (workingStyle == STYLE_SEARCH) {
                    addWholeSearchFragment();
                    addStockFragment();
                    addFundFragment();
                    addBlockFragment();
                    addNewsFragment();
                    addStockPickFragment();
                } else if (workingStyle == STYLE_INPUT_CIRCLE) {
                    addCommentInputFragment();
                } else if (workingStyle == STYLE_LONGHUBANG_HS) {
                    addWinnerListFragment();
                    addSalesDepartmentFragment();
                }
        }
    }

    private void addHotSearchFragment() {
        FragmentInfo info = new FragmentInfo();
        info.fragment = new HotSearchFragment();
        info.title = "";
        fragmentInfos.add(info);
    }

    private void addWinnerListHotSearchFragment() {
        FragmentInfo info = new FragmentInfo();
        info.fragment = new WinnerListHotSearchFragment();
        info.title = "";
        fragmentInfos.add(info);
    }

    /**
     * The "more" links in the whole-result tab jump the pager to a fixed index and, for stocks,
     * funds and sectors, pass the whole tab's results and the current text to the target fragment.
     * Those fields are set by the later add calls in setupFragments, so this only works in
     * STYLE_SEARCH, where all of them are added in that order.
     */
    private void addWholeSearchFragment() {
        SearchFragmentInfo info = new SearchFragmentInfo();
        wholeSearchFragment = new WholeSearchFragment();
        wholeSearchFragment.setMoreTipsListener(new WholeSearchAdapter.MoreTipsViewClickListener() {
            @Override
            public void onMoreStocksClick(ArrayList<BaseStockData> stockData) {
                // Index 1 is the stock tab in STYLE_SEARCH order. The next line fills it directly
                // with the results already loaded.
                viewPager.setCurrentItem(1);
                stockSearchFragment.onStockListLoaded(stockData, SearchBoxActivity.this.inputBox.getText().toString());
                CBossReporter.reportEventName("base.search.result.stock.more");
            }

            @Override
            public void onMoreSectorsClick(ArrayList<BaseStockData> searchResult) {
                // Index 3 is the block tab.
                viewPager.setCurrentItem(3);
                blockSearchFragment.updateResults(searchResult, SearchBoxActivity.this.inputBox.getText().toString());
                CBossReporter.reportEventName("base.search.result.block.more");
            }

            @Override
            public void onMoreNewsClick() {
                // Index 4 is the news tab. No data is passed here; the page selection listener
                // runs its search with the box text.
                viewPager.setCurrentItem(4);
                CBossReporter.reportEventName("search_result_more");
            }

            @Override
            public void onMorePickStocksClick() {
                // Index 5 is the stock-pick tab.
                viewPager.setCurrentItem(5);
                CBossReporter.reportEventName("jichu.sousuoye.zonghetab.view_more_xuangu_click");
            }

            @Override
            public void onMoreFundsClick(ArrayList<BaseStockData> searchResult) {
                // 跳转到基金
                viewPager.setCurrentItem(2);
                fundSearchFragment.showFundResults(searchResult, SearchBoxActivity.this.inputBox.getText().toString());
                CBossReporter.reportEventName("jichu.sousuoye.zonghetab.view_more_fund_click");
            }
        });

        info.fragment = wholeSearchFragment;
        info.title = "综合";
        searchFragmentInfos.add(info);
    }

    private void addStockFragment() {
        SearchFragmentInfo info = new SearchFragmentInfo();
        stockSearchFragment = new StockSearchFragment();
        info.fragment = stockSearchFragment;
        info.title = "股票";
        searchFragmentInfos.add(info);
    }

    private void addBlockFragment() {
        SearchFragmentInfo info = new SearchFragmentInfo();
        blockSearchFragment = new BlockSearchFragment();
        info.fragment = blockSearchFragment;
        info.title = "板块";
        searchFragmentInfos.add(info);
    }

    private void addNewsFragment() {
        SearchFragmentInfo info = new SearchFragmentInfo();
        info.fragment = new NewsSearchFragment();
        info.title = "资讯";
        searchFragmentInfos.add(info);
    }

    private void addStockPickFragment() {
        SearchFragmentInfo info = new SearchFragmentInfo();
        info.fragment = new StockPickSearchFragment();
        info.title = "选股";
        searchFragmentInfos.add(info);
    }

    private void addCommentInputFragment() {
        SearchFragmentInfo info = new SearchFragmentInfo();
        info.fragment = new CommentInputSearchFragment();
        info.title = "";
        searchFragmentInfos.add(info);
    }

    private void addFundFragment() {
        SearchFragmentInfo info = new SearchFragmentInfo();
        fundSearchFragment = new FundSearchFragment();
        info.fragment = fundSearchFragment;
        info.title = "基金";
        searchFragmentInfos.add(info);
    }

    private void addWinnerListFragment() {
        SearchFragmentInfo info = new SearchFragmentInfo();
        info.fragment = new WinnerListSearchFragment();
        info.title = "股票";
        searchFragmentInfos.add(info);
    }

    private void addSalesDepartmentFragment() {
        SearchFragmentInfo info = new SearchFragmentInfo();
        info.fragment = new WinnerListSalesDepartmentSearchFragment();
        info.title = "营业部";
        searchFragmentInfos.add(info);
    }

    /**
     * Wires the cancel button, the pager with its adapter and tab strip, the text watcher and the
     * clear button. The pager and tab strip are used without null checks, while the input box and
     * buttons are checked.
     */
    private void initViews() {
        Button cancelButton = (Button) findViewById(R.id.NavigationBar_Smartbox_Cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The keyboard is hidden using the tapped view's window token before the
                    // activity is closed.
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    finishSearch();
                }
            });
        }

        searchBoxLayout = (RelativeLayout) findViewById(R.id.searchbox_view);

        clearButton = findViewById(R.id.smartbox_searchbar_closebutton);
        inputBox = (EditText) findViewById(R.id.smartbox_search_inputbox);
        tabIndicator = (GroupPagerSlidingTabStrip) findViewById(R.id.search_box_tab_indicator);
        tabDivider = findViewById(R.id.searchbox_header_tab_divider);

        viewPager = (ViewPager) findViewById(R.id.search_box_viewpager);
        // Up to four pages on each side stay built, which covers all six STYLE_SEARCH tabs from
        // any position.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // In search mode the newly selected tab runs a search with the current text
                // straight away and every other tab is told it disappeared. Example: swiping from
                // tab 0 to tab 2 calls onAppear and search on tab 2, then onDisappear on tabs 0,
                // 1, 3, 4 and 5.
                if (searchMode) {
                    if (position < searchFragmentInfos.size()) {
                        currentPosition = position;
                        searchFragmentInfos.get(position).fragment.onAppear();
                        searchFragmentInfos.get(position).fragment.search(inputBox.getText().toString());
                        for (int index = 0; index < searchFragmentInfos.size(); index++) {
                            if (index != position) {
                                searchFragmentInfos.get(index).fragment.onDisappear();
                            }
                        }
                    }
                } else {
                    if (position < fragmentInfos.size()) {
                        fragmentInfos.get(position).fragment.onAppear();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter reads searchMode on every call, so it serves whichever list is active.
        pagerAdapter = new SearchViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabIndicator.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_tab_indicator_text_normal_color));
        tabIndicator.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
        // The tab strip takes its titles from the adapter's getPageTitle.
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setSlidingTabStripClickListener(this);
        refreshTabs();

        if (inputBox != null) {
            inputBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Text changes can still arrive while the activity is closing; they are
                    // dropped so no search or timer is started then.
                    if (isFinishing()) return;
                    if (isDestroyed()) return;

                    if (clearButton != null) {
                        if (inputBox.getText().length() > 0) {
                            clearButton.setVisibility(View.VISIBLE);
                        } else {
                            clearButton.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The clear button shows only when the box holds text, and every change is
                    // passed on for debouncing.
                    onQueryChanged(inputBox.getText().toString());
                }
            });
            inputBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing first makes the following requestFocus a fresh focus gain even when
                    // the box already had focus.
                    inputBox.clearFocus();
                    inputBox.requestFocus();
                }
            });
            updateHint();
        }

        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires afterTextChanged with an empty query, which returns
                    // to the hot-search page when one exists.
                    if (inputBox != null)
                        inputBox.getText().clear();
                }
            });
        }

    }

    /**
     * A non-empty campaign title from SearchHuodongManager replaces the hint in every style except
     * the dragon-tiger one. Otherwise the hint comes from the working style. Circle input gets the
     * stock-and-block hint. The four trading styles get the stock hint.
     */
    private void updateHint() {
        String title = SearchHuodongManager.getInstance().getTitle();
        if (!TextUtils.isEmpty(title) && (workingStyle != STYLE_LONGHUBANG_HS)) {
            inputBox.setHint(title);
        } else {
            if (workingStyle == STYLE_SEARCH) {
                inputBox.setHint(R.string.search_input_hint_all);
            } else if (workingStyle == STYLE_INPUT_CIRCLE) {
                inputBox.setHint(R.string.search_input_hint_stock_block);
            } else if (workingStyle == STYLE_INPUT_HK
                    || workingStyle == STYLE_SALE_HK
                    || workingStyle == STYLE_INPUT_HS
                    || workingStyle == STYLE_SALE_HS) {
                inputBox.setHint(R.string.search_input_hint_stock);
            } else if (workingStyle == STYLE_LONGHUBANG_HS) {
                inputBox.setHint(R.string.search_input_hint_hs_lhb);
            }
        }

    }

    @Override
    public void timeTicked(TPTimer timer) {
        if (!TextUtils.isEmpty(pendingKeyword)) {
            if (SearchBackDoor.handleDebugCommand(this, searchBoxLayout, pendingKeyword)) {
                pendingKeyword = null;
            } else {
                searchCurrentFragment();
            }
        }
        timer.stopTimer();
    }

    /**
     * Reads the box text at tick time rather than pendingKeyword. currentPosition must be within
     * searchFragmentInfos, which refreshTabs keeps by resetting it to 0.
     */
    private void searchCurrentFragment() {
        searchFragmentInfos.get(currentPosition).fragment.search(inputBox.getText().toString());
    }

    /**
     * Called from the text watcher on each edit. Example: typing "a" then "ab" within the delay
     * cancels requests twice and restarts the timer twice, so only "ab" is searched. Clearing the
     * box leaves search mode only if a hot-search page exists, so the trading styles stay on their
     * stock tab.
     */
    private void onQueryChanged(String query) {
        if (pendingKeyword != null && pendingKeyword.equals(query)) {
            return;
        }

        // Requests already in flight are cancelled on every edit that changes the query, so stale
        // results for an older query are not applied.
        cancelPendingRequests();

        if (timer != null) {
            timer.stopTimer();
        }

        if (TextUtils.isEmpty(query)) {
            pendingKeyword = null;
            if (searchMode && !fragmentInfos.isEmpty()) {
                searchMode = false;
                refreshTabs();
            }
        } else {
            if (!searchMode) {
                searchMode = true;
                refreshTabs();
            }

            scheduleSearch(query);
        }
    }

    private void cancelPendingRequests() {
        SearchCallCenter.getInstance().cancelKeySearch();
        SearchCallCenter.getInstance().cancelNewsSearch();
    }

    /**
     * Stores the query and restarts the timer from zero, so each edit pushes the search back by
     * the full delay.
     */
    private void scheduleSearch(String query) {
        if (pendingKeyword != null && pendingKeyword.equals(query)) {
            return;
        }

        pendingKeyword = query;
        timer.stopTimer();
        timer.startTimer(timerDelay);
    }

    /**
     * Tabs show only in search mode with more than one result tab. The divider is hidden at the
     * end whatever the branches set. The adapter and strip are then told to reload, and the
     * position is reset to the first tab.
     */
    private void refreshTabs() {
        if (searchMode) {
            if (searchFragmentInfos.size() > 1) {
                tabIndicator.setVisibility(View.VISIBLE);
                tabDivider.setVisibility(View.VISIBLE);
            } else {
                tabIndicator.setVisibility(View.GONE);
                tabDivider.setVisibility(View.GONE);
            }
        } else {
            tabIndicator.setVisibility(View.GONE);
            tabDivider.setVisibility(View.GONE);
        }
        tabDivider.setVisibility(View.GONE);
        pagerAdapter.notifyDataSetChanged();
        tabIndicator.notifyDataSetChanged();
        currentPosition = 0;
    }

    public int getWorkingStyle() {
        return workingStyle;
    }

    /**
     * Closes with result code 2 and the stock under "key_selected_stock", cast to Parcelable. A
     * null stock leaves the activity open.
     */
    public void returnStockDataToCaller(BaseStockData stockData) {
        if (stockData != null) {
            Intent intent = new Intent();
            intent.putExtra("key_selected_stock", (Parcelable) stockData);
            TPActivityHelper.closeActivityWithResult(this, 2, intent);
        }
    }

    /**
     * The listener is created once and refreshes the hint when campaign data changes. It is
     * removed again in onDestroy.
     */
    private void registerHuodongListener() {
        if (huodongListener == null) {
            huodongListener = new SearchHuodongManager.SearchHuodongChangeListenter() {
                @Override
                public void onChanged() {
                    updateHint();
                }
            };
        }
        SearchHuodongManager.getInstance().addListener(huodongListener);
    }

    private void unregisterHuodongListener() {
        if (huodongListener != null) {
            SearchHuodongManager.getInstance().removeListener(huodongListener);
            huodongListener = null;
        }
    }

    @Override
    public void onTargetTabClick(int position) {
        if (position == 2) {
            CBossReporter.reportEventName("jichu.sousuoye.zonghetab.fund_tab_click");
        } else if (position == 5) {
            CBossReporter.reportEventName("jichu.sousuoye.xuangutab.xuangutab_click");
        }
    }

    /**
     * Pairs a hot-search page with its tab title.
     */
    class FragmentInfo {
        public TPBaseFragment fragment;
        public String title;
    }

    /**
     * Pairs a result fragment with its tab title. Result fragments also take the search, onAppear
     * and onDisappear calls.
     */
    class SearchFragmentInfo {
        public SearchBaseFragment fragment;
        public String title;
    }

    /**
     * A FragmentStatePagerAdapter whose count, items and titles come from the list chosen by
     * searchMode. Positions past that list's end give a null title or fragment.
     */
    class SearchViewPagerAdapter extends FragmentStatePagerAdapter {

        public SearchViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (searchMode) {
                if (position < searchFragmentInfos.size()) {
                    return searchFragmentInfos.get(position).title;
                }
            } else {
                if (position < fragmentInfos.size()) {
                    return fragmentInfos.get(position).title;
                }
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            if (searchMode) {
                if (position < searchFragmentInfos.size()) return searchFragmentInfos.get(position).fragment;
            } else {
                if (position < fragmentInfos.size()) return fragmentInfos.get(position).fragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            if (searchMode)
                return searchFragmentInfos.size();
            else
                return fragmentInfos.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged drop and re-create every page. Without it,
         * switching between the hot-search list and the result list would keep showing the old
         * pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
