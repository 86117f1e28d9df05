/*
 * Shows one stock's financial statements as swipeable pages, one fragment per entry of data, under
 * four tabs (overview, profit, balance sheet, cash flow) that set financeType. onCreate reads the
 * stock and statement type from the intent, and initViews ends by selecting the tab for that type.
 * A tab change, a filter click from detailView or an error retry each either fills data from
 * HSFinanceDetailCacheManager or sends a request whose callback runs applyData and cacheData. On
 * new data, applyData and both cache-hit branches rebuild fragments, notify the adapter, return to
 * page 0, rebuild the dot indicators and refresh the visible page. The pager adapter and page
 * listener read and write the activity's fragments and currentPage directly.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.GestureViewPager;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.finance.request.CPortfolioFinanceDetailCallCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 财务数据详情页
 */
public class HSFinanceDetailActivity extends TPBaseFragmentActivity implements
        FinanceDetailViewNew.FinanceDeailViewCallBack, CPortfolioFinanceDetailCallCenter.CPortfolioFinanceDetailDelegate {

    //----------------------- private member var

    //上一个页面传递过来的参数
    int financeType; //(财务类型:1030综合，769利润表，770资产负债表，771现金流量表),
    /**
     * Required: onCreate stops before building views when this, stockType or financeType is
     * missing.
     */
    private String stockCode;

    private String stockType;//股票类型
    private String stockName;
    private String stockSymbol;//股票代码的字面表示

    private TextView titleView;

    // 标签
    HSFinanceDetailTabButton tabOverview, tabProfit, tabBalance, tabCashFlow;

    /** 底部指示符views */
    private ArrayList<ImageView> indicatorViews = new ArrayList<>();

    //控件声明
    private ImageView backButton;//返回按钮
    private RelativeLayout headerLayout;//标题栏
    private Button compareButton;//标题栏的比较按钮
    ImageView compareIcon;

    //以下是滑动查看财经资料的控件
    private FinanceDetailViewNew detailView;//详情上面tab查看详情描述按钮点击之后的View
    private GestureViewPager viewPager;
    private LinearLayout tabIndicatorLayout;//底部指示符容器
    /**
     * The highlighted tab; selectTab unhighlights it before choosing the next one.
     */
    HSFinanceDetailTabButton selectedTab;

    /**
     * One fragment per entry of data, rebuilt by rebuildFragments; the pager adapter reads this
     * list on every call.
     */
    List<FinanceFragment> fragments = new ArrayList<>();

    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private LinearLayout emptyLayout;
    private FinanceFragmentPagerAdapter pagerAdapter;

    /** 当前数据，每项对应一页 */
    public ArrayList<Object> data = new ArrayList<>();
    /**
     * Toggled by the header button and pushed to the visible fragment through setShowZdf.
     */
    boolean compareMode = false;//是否是比较模式

    //当前详情类型筛选
    public String currentFilter = "all";
    /**
     * Makes the filter navigation get built only from the first successful response in the
     * activity's life.
     */
    private boolean detailTypeLoaded = false;//加载过详情描述信息

    private boolean enabled = true;

    /**
     * Also the cache slot: financeDetailViewOnClicked sets it to 1 for "all" or to the filter
     * number plus 2, giving the slots 1 to 5 used by loadFromCache and cacheData.
     */
    private int dataType = 1;//为了缓存数据取的标记，1表示全部

    /**
     * Index of the page in view; the page listener updates it, and refreshCurrentFragment feeds
     * only that page.
     */
    int currentPage = 0;//当前pager的index


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_hs_finance_detail);

        final Intent i = getIntent();
        // getIntExtra yields 0 when the extra is absent, which the check below treats as missing.
        financeType = i.getIntExtra("financeType", 0);
        stockCode = i.getStringExtra("financeStockCode");
        stockType = i.getStringExtra("financeStockType");
        stockName = i.getStringExtra("financeStockName");
        stockSymbol = i.getStringExtra("financeStockCodeSymbol");

        // Returning here leaves the inflated layout without listeners and sends no request.
        if (stockCode == null || stockType == null || financeType == 0){
            return;
        }

        initViews();

        requestData("all");//第一次加载走全部请求，缓存数据
    }


    @Override
    protected void onDestroy() {
        // Requests are cancelled first so no callback reaches this activity after it is gone; the
        // cache manager is reached through getInstance, so its entries are cleared here to keep
        // them from outliving the page.
        CPortfolioFinanceDetailCallCenter.getInstance().cancelRequests();//取消掉所有的网络请求
        fragments.clear();
        fragments = null;
        HSFinanceDetailCacheManager.getInstance().clearAll();
        super.onDestroy();
    }

    /**
     * 初始化视图
     **/
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.hsfd_header_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(HSFinanceDetailActivity.this);
            }
        });//设置返回按钮点击事件

        titleView = (TextView) findViewById(R.id.hsfd_header_title);

        headerLayout = (RelativeLayout) findViewById(R.id.hsfd_header);
        compareButton = (Button) findViewById(R.id.hsfd_header_compare_layout);
        compareIcon = (ImageView) findViewById(R.id.hsfd_header_compare);

        compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only switching compare mode on is reported; the report key follows the current
                // statement type, and any other type reports nothing.
                if (compareMode) {
                    compareMode = false;
                    compareIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.hs_finance_compare_disable));
                } else {
                    compareMode = true;
                    compareIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.hs_finance_compare_enable));

                    switch (financeType) {
                        case 769://利润表
                            CBossReporter.reportTickInfo("hq.HS.profit_statement_compare");
                            break;
                        case 770://资产负债表
                            CBossReporter.reportTickInfo("hq.HS.balance_sheet_compare");
                            break;
                        case 771://现金流量表
                            CBossReporter.reportTickInfo("hq.HS.cash_flow_statement_compare");
                            break;
                        case 1030://综合
                            CBossReporter.reportTickInfo("hq.HS.finance_compare");
                            break;
                    }
                }

                // Only the visible fragment gets the new flag now; other pages receive it when
                // selected, since onPageSelected also calls refreshCurrentFragment.
                refreshCurrentFragment();
            }
        });

        tabIndicatorLayout = (LinearLayout) findViewById(R.id.indicator_tab_layout);

        detailView = (FinanceDetailViewNew) findViewById(R.id.finance_detail_view);
        // Registers this activity as the callback that receives filter clicks in
        // financeDetailViewOnClicked.
        detailView.setFdv(this);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the last requested filter, saved in currentFilter by switchDetailType.
                switchDetailType(currentFilter);
            }
        });
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);

        //Pager瀑布流部分
        rebuildFragments();
        viewPager = (GestureViewPager) findViewById(R.id.detail_viewpager_finance);
        // The adapter holds this activity rather than a copy of fragments, so later rebuilds show
        // up after notifyDataSetChanged.
        pagerAdapter = new FinanceFragmentPagerAdapter(this, getSupportFragmentManager());
        currentPage = 0;
        viewPager.setCurrentItem(currentPage);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new FinanceViewPagerChangeListener(this));

        // tab标签
        initTabs();

        // Runs last because selectTab uses detailView, pagerAdapter and viewPager, which are all
        // assigned above; it also makes the first cache lookup or request.
        updateTitle();
    }

    private void initTabs() {
        tabOverview = (HSFinanceDetailTabButton) findViewById(R.id.tab_overview);
        tabProfit = (HSFinanceDetailTabButton) findViewById(R.id.tab_profit);
        tabBalance = (HSFinanceDetailTabButton) findViewById(R.id.tab_balance);
        tabCashFlow = (HSFinanceDetailTabButton) findViewById(R.id.tab_cash_flow);

        tabOverview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab already shown does nothing, which keeps its filter and page
                // instead of reloading.
                if (selectedTab != tabOverview) {
                    selectTab(0);
                }
            }
        });

        tabProfit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab != tabProfit) {
                    selectTab(1);
                }
            }
        });

        tabBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab != tabBalance) {
                    selectTab(2);
                }
            }
        });

        tabCashFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab != tabCashFlow) {
                    selectTab(3);
                }
            }
        });
    }

    public void updateTitle() {
        // For example, stockName "A" and stockSymbol "600000" give the title "A(600000)".
        titleView.setText(String.format("%s(%s)", stockName, stockSymbol));

        int selectIndex = 0;
        // Maps the statement type from the intent to a tab index; 1030 and any unlisted value
        // select the overview tab at 0.
        switch (financeType) {
            case 769:
                selectIndex = 1;
                break;
            case 770:
                selectIndex = 2;
                break;
            case 771:
                selectIndex = 3;
                break;
        }
        selectTab(selectIndex);
    }

    /**
     * Index 0 to 3 picks the tab and sets financeType to 1030, 769, 770 or 771, the value that
     * later cache lookups and requests are keyed on.
     */
    private void selectTab(int index) {
        if (selectedTab != null) {
            selectedTab.updateSelectedState(false);
        }
        switch (index) {
            case 0:
                selectedTab = tabOverview;
                financeType = 1030;
                break;
            case 1:
                selectedTab = tabProfit;
                financeType = 769;
                break;
            case 2:
                selectedTab = tabBalance;
                financeType = 770;
                break;
            case 3:
                selectedTab = tabCashFlow;
                financeType = 771;
                break;
        }
        if (selectedTab != null) {
            selectedTab.updateSelectedState(true);
        }
        // A tab change resets the detail filter view to its first entry, and dataType and
        // currentFilter with it.
        detailView.selectButton(0);
        dataType = 1;
        currentFilter = "all";
        // Dropping pending requests keeps a late response for the previous tab from being shown
        // and cached under the new financeType, because onFinanceDetailCompleted caches with
        // whatever financeType is current.
        CPortfolioFinanceDetailCallCenter.getInstance().cancelRequests();

        // 如果有缓存，就直接显示
        if (loadFromCache(1, financeType)) {
            // loadFromCache has already replaced data, so pages and dots are rebuilt from it and
            // the pager returns to the first page.
            rebuildFragments();
            pagerAdapter.notifyDataSetChanged();
            currentPage = 0;
            viewPager.setCurrentItem(currentPage);
            rebuildIndicators();
            updateIndicator(currentPage);
            refreshCurrentFragment();
        } else {
            // With no cached "all" data for this type, it is fetched; the response runs applyData
            // and cacheData into slot 1.
            requestData("all");
        }
    }

    /** 切换底部指示符 */
    private void updateIndicator(int index) {
        // Highlights the dot at index and clears every other dot; when data has one page,
        // rebuildIndicators adds no dots, so the list is empty and nothing happens.
        if (indicatorViews != null && indicatorViews.size() > 0) {
            ImageView imageView = indicatorViews.get(index);
            imageView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hs_bacground_circle_icon_color_new));
            int size = indicatorViews.size();
            for (int i = 0; i < size; i++) {
                if (i != index) {
                    ImageView ivIndicator = indicatorViews.get(i);
                    ivIndicator.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hs_bacground_circle_icon_color_none));
                }
            }
        }
    }

    /**
     * Old dots are removed first; with empty data the row is left without dots.
     */
    private void rebuildIndicators() {
        if (indicatorViews != null && indicatorViews.size() > 0) {
            indicatorViews.clear();
            tabIndicatorLayout.removeAllViews();
        }

        if (data == null || data.size() <= 0) {
            return;
        }

        // A single page needs no indicator, so the row is hidden; otherwise one dot per page is
        // added, e.g. four entries give four dots.
        if (data.size() == 1) {
            tabIndicatorLayout.setVisibility(View.GONE);
        } else {
            tabIndicatorLayout.setVisibility(View.VISIBLE);
            int size = data.size();
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The weight makes the dots share the row evenly.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;

                indicatorViews.add(imageView);
                tabIndicatorLayout.addView(imageView, layoutParams);
            }
        }
    }

    private void showLoading() {
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Hides every status layout and pushes the compare flag and the full data list to the fragment
     * at currentPage; when no fragments exist yet, only the status layouts change.
     */
    final void refreshCurrentFragment() {
        this.loadingLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);

        if (currentPage < fragments.size()) {
            FinanceFragment fragment = fragments.get(currentPage);
            fragment.setShowZdf(compareMode);
            fragment.setDataList(data);
            fragment.refresh();
        }
    }

    private void showError() {
        this.loadingLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
    }

    private void showEmpty() {
        this.loadingLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.VISIBLE);
    }

    // 数据回调
    @Override
    public void onFinanceDetailCompleted(String code, ArrayList<Object> detailData) {
        // Runs once per activity: the filter types are read from the first item of the first page,
        // which must be a List whose first element is a FinanceDetailContentItem.
        if (!detailTypeLoaded) {
            this.detailView.setVisibility(View.VISIBLE);
            //获取详情描述信息
            if (detailData != null && detailData.size() > 0 && ((List) detailData.get(0)).size() > 0) {
                FinanceDetailContentItem typeModel = (FinanceDetailContentItem) ((List) detailData.get(0)).get(0);
                ArrayList<String> types = typeModel.getDetailType();
                this.detailView.setupNavigation(stockType, types);
            }
            detailTypeLoaded = true;
        }

        // The result is shown first, then stored under the dataType and financeType that are
        // current when it arrives.
        applyData(detailData);
        cacheData(detailData, dataType, financeType);
    }

    /**
     * Creates fresh fragments rather than reusing old ones, one per entry of data, each given its
     * position by createFragment.
     */
    private void rebuildFragments() {
        fragments.clear();

        if (data != null && data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                FinanceFragment fragment = createFragment(i);
                fragments.add(fragment);
            }
        }
    }

    private FinanceFragment createFragment(int index) {
        FinanceFragment fragment = new FinanceFragment();
        fragment.setStockCode(stockCode);
        fragment.setShowZdf(compareMode);
        fragment.setStockName(stockName);

        fragment.setFirstLoad(false);

        Bundle bundle = new Bundle();
        // pos is the fragment's index in fragments and data.
        bundle.putInt("pos", index);
        bundle.putString("marketType", stockType);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void applyData(final ArrayList<Object> detailData) {
        // A null or empty result shows the empty view and keeps the previous data and pages.
        if (detailData != null && detailData.size() != 0) {
            //更换数据
            data = detailData;

            //创建新的fragments
            if (pagerAdapter != null) {
                // The pager must be notified after fragments is replaced; getItemPosition
                // returning POSITION_NONE makes it drop the old fragments.
                rebuildFragments();
                pagerAdapter.notifyDataSetChanged();
            }

            currentPage = 0;
            viewPager.setCurrentItem(currentPage);

            rebuildIndicators();
            updateIndicator(currentPage);

            refreshCurrentFragment();
        } else {
            //空数据
            HSFinanceDetailActivity.this.showEmpty();
        }
    }

    //tab
    @Override
    public void financeDetailViewOnClicked(String type) {
        // Filter clicks are ignored until some data has loaded.
        if (data == null || data.size() <= 0) {
            return;
        }

        // type must be "all" or an integer string, or parseInt throws; e.g. "0" maps to slot 2 and
        // "3" to slot 5, while any result outside 1 to 5 finds no cache slot and is always
        // requested.
        int code = "all".equals(type) ? 1 :(Integer.parseInt(type) + 2);
        // Set before any request so onFinanceDetailCompleted caches the response under this slot.
        dataType = code;

        // 先读缓存
        if (!loadFromCache(code, financeType)) {
            this.switchDetailType(type);
        } else {
            // On a cache hit any pending request is cancelled so its response cannot replace the
            // cached pages.
            CPortfolioFinanceDetailCallCenter.getInstance().cancelRequests();
            rebuildFragments();
            pagerAdapter.notifyDataSetChanged();

            currentPage = 0;
            viewPager.setCurrentItem(currentPage);

            rebuildIndicators();
            updateIndicator(currentPage);

            refreshCurrentFragment();
        }
    }

    /**
     * 请求股票数据
     */
    private void requestData(String type) {
        if(stockCode!=null){
            // The overview type uses its own request with no report type name; the other statement
            // types pass the name the call center gives for financeType.
            if (financeType == 1030) {
                this.showLoading();
                CPortfolioFinanceDetailCallCenter.getInstance().requestFinanceDetail(530, stockCode, null, type, this);
            } else {
                String financeTypeName = CPortfolioFinanceDetailCallCenter.getInstance().getEnterpriseReportType(financeType);
                this.showLoading();
                CPortfolioFinanceDetailCallCenter.getInstance().requestFinanceDetail(521, stockCode, financeTypeName, type, this);
            }
        }

    }

    /**
     * 取消请求并按类型重新加载
     */
    public void switchDetailType(String type) {

        //需要取消以前的网络请求
        CPortfolioFinanceDetailCallCenter.getInstance().cancelRequests();

        // The dots stay hidden until new data arrives and rebuildIndicators shows them again for
        // more than one page.
        tabIndicatorLayout.setVisibility(View.GONE);

        // Saved so a tap on the error view retries this same filter.
        currentFilter = type;
        requestData(type);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean processed = false;

        // Back closes the page when isValidKeyUp allows it; Menu is swallowed; other keys go to
        // the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            finish();
            processed = true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            processed = true;
        } else {
            processed = super.onKeyUp(keyCode, event);
        }

        return processed;
    }

    // ==================== 网络回调

    @Override
    public void onFinanceDetailFailed(int financeType, int errorCode) {
        // The error view's click handler retries with currentFilter.
        HSFinanceDetailActivity.this.showError();
    }

    // ==================== 数据缓存

    private boolean loadFromCache(int type, int financeType) {
        // Slots 1 to 5 map to the first to fifth caches for financeType; another slot, a null
        // cache or an empty one counts as a miss and leaves data untouched.
        boolean didLoaded = false;
        ArrayList<Object> cacheData = null;
        switch (type) {
            case 1:
                cacheData = HSFinanceDetailCacheManager.getInstance().getFirstCache(financeType);
                break;
            case 2:
                cacheData = HSFinanceDetailCacheManager.getInstance().getSecondCache(financeType);
                break;
            case 3:
                cacheData = HSFinanceDetailCacheManager.getInstance().getThirdCache(financeType);
                break;
            case 4:
                cacheData = HSFinanceDetailCacheManager.getInstance().getFourthCache(financeType);
                break;
            case 5:
                cacheData = HSFinanceDetailCacheManager.getInstance().getFifthCache(financeType);
                break;
        }

        if (cacheData != null && cacheData.size() > 0) {
            // Only data changes here; callers must rebuild fragments and notify the adapter
            // themselves.
            data = cacheData;
            didLoaded = true;
        }
        return didLoaded;
    }

    /**
     * Each slot is written only while it is null or empty, so the first non-empty response for a
     * slot and financeType stays until clearAll in onDestroy.
     */
    private void cacheData(ArrayList<Object> data, int type, int financeType) {
        switch (type) {
            case 1:
                ArrayList<Object> cd = HSFinanceDetailCacheManager.getInstance().getFirstCache(financeType);
                if (cd == null || cd.size() == 0) {
                    HSFinanceDetailCacheManager.getInstance().setFirstCache(data, financeType);
                }
                break;
            case 2:
                ArrayList<Object> cd2 = HSFinanceDetailCacheManager.getInstance().getSecondCache(financeType);
                if (cd2 == null || cd2.size() == 0) {
                    HSFinanceDetailCacheManager.getInstance().setSecondCache(data, financeType);
                }
                break;
            case 3:
                ArrayList<Object> cd3 = HSFinanceDetailCacheManager.getInstance().getThirdCache(financeType);
                if (cd3 == null || cd3.size() == 0) {
                    HSFinanceDetailCacheManager.getInstance().setThirdCache(data, financeType);
                }
                break;
            case 4:
                ArrayList<Object> cd4 = HSFinanceDetailCacheManager.getInstance().getFourthCache(financeType);
                if (cd4 == null || cd4.size() == 0) {
                    HSFinanceDetailCacheManager.getInstance().setFourthCache(data, financeType);
                }
                break;
            case 5:
                ArrayList<Object> cd5 = HSFinanceDetailCacheManager.getInstance().getFifthCache(financeType);
                if (cd5 == null || cd5.size() == 0) {
                    HSFinanceDetailCacheManager.getInstance().setFifthCache(data, financeType);
                }
                break;
            default:
                break;
        }
    }

    // ==================== viewpager
    public static class FinanceFragmentPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * A static class holding the activity, so getCount and getItem read the current fragments
         * list instead of a copy.
         */
        final HSFinanceDetailActivity activity;

        public FinanceFragmentPagerAdapter(HSFinanceDetailActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // fragments is set to null in onDestroy, so a count of 0 is returned then.
            return activity.fragments != null ? activity.fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            QLog.dd("kelly", "getItem() -- index = " + position);
            return activity.fragments != null && position < activity.fragments.size() ?
                    activity.fragments.get(position) : null;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes notifyDataSetChanged discard and recreate all
            // pages, which rebuildFragments needs since it replaces every fragment object.
            return POSITION_NONE;
        }
    }

    // ==================== 其他

    static class FinanceViewPagerChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Holds the activity so the selected page updates its currentPage directly.
         */
        final HSFinanceDetailActivity activity;

        FinanceViewPagerChangeListener(HSFinanceDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int index) {
            activity.currentPage = index;
            // The selected page receives data and the compare flag here, since
            // refreshCurrentFragment only ever feeds currentPage.
            activity.refreshCurrentFragment();

            activity.updateIndicator(index);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

}
