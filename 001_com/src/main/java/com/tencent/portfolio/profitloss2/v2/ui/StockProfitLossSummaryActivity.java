/*
 * Shows one summary fragment per stock in a swipeable pager, for the stock list and starting index
 * passed in the intent. The title and a report event follow the selected page through
 * currentIndex. The inner adapter keeps weak references to the fragments it has instantiated.
 * Through them the activity reaches the visible fragment to refresh its header when the app
 * returns to the foreground, and to cancel its request on exit. The app-lifecycle listener is
 * added in onCreate and must be removed in onDestroy.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.applifecycle.AppLifeMode;
import com.tencent.portfolio.common.data.BaseStockData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import me.grantland.widget.AutofitTextView;

/**
 * 个股盈亏笔记-个股汇总页面
 */
public class StockProfitLossSummaryActivity extends TPBaseFragmentActivity implements ViewPager.OnPageChangeListener {
    // 传入-股票数据列表 的key，value:ArrayList<BaseStockData>
    public static final String INTENT_KEY_BSD = "BaseStockDataList";
    // 传入-要显示的股票index的key
    public static final String INTENT_KEY_BSD_STOCK_INDEX = "BaseStockDataIndex";
    // 传入的个股列表
    private ArrayList<BaseStockData> stockList = new ArrayList<>();
    // stockList 对应的adapter
    private ProfitLossPagerAdapter pagerAdapter;
    // 当前显示的fragment index
    private int currentIndex = 0;
    // 标题
    private AutofitTextView titleView;

    /**
     * Only the currently selected fragment is refreshed, and only if the adapter still holds a
     * live reference to it.
     */
    private AppLifeMode.NoticeAppCycle appCycleListener = new AppLifeMode.NoticeAppCycle() {
        @Override
        public void appGoBack() {
            QLog.dd("StockProfitLossSummary","App在个股盈亏汇总页切换到后台");
        }

        @Override
        public void appGoForeword() {
            QLog.dd("StockProfitLossSummary","App在个股盈亏汇总页切换到前台");
            if (pagerAdapter != null) {
                StockProfitLossSummaryFragment fragment = (StockProfitLossSummaryFragment) pagerAdapter.getCachedFragment(currentIndex);
                if (fragment != null) {
                    fragment.refreshHeader();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_profit_loss_summary);

        // 读取传入的参数
        readIntentExtras();

        // 初始化views
        initViews();

        // Removed again in onDestroy; without that the singleton would keep holding this listener
        // and, through it, the activity.
        AppLifeMode.INSTANCE.addNoticeAppCycleListener(appCycleListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLifeMode.INSTANCE.removeNoticeAppCycleListener(appCycleListener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentIndex drives the title, the foreground header refresh and the request cancelled
        // on exit.
        currentIndex = position;

        // 更新标题
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /*
     * 读取intent传入的参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without the list key, stockList stays an empty list and currentIndex stays 0, so the
        // pager has no pages and the title is never set.
        if (bundle != null && bundle.containsKey(INTENT_KEY_BSD)) {
            stockList = (ArrayList<BaseStockData>) bundle.get(INTENT_KEY_BSD);
            // Missing index defaults to 0; updateTitle skips any index not below the list size.
            currentIndex = bundle.getInt(INTENT_KEY_BSD_STOCK_INDEX, 0);
        }
    }

    /*
     * 初始化views
     */
    private void initViews() {
        // 返回按钮
        ImageView backView = (ImageView) findViewById(R.id.group_profit_loss_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });

        // The adapter shares the same list object and fixes its page count from the list's size at
        // this moment.
        pagerAdapter = new ProfitLossPagerAdapter(getSupportFragmentManager(), stockList);

        ViewPager viewPager = (ViewPager) findViewById(R.id.main_stock_profit_loss_viewpager);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(this);
            // Keeps one page on each side of the current one alive, so only those fragments stay
            // in the adapter's weak-reference map.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setCurrentItem(currentIndex);
        }

        // 标题
        titleView = (AutofitTextView) findViewById(R.id.group_profit_title_layout);
        // Called explicitly after titleView is found, because the title view is still null while
        // the pager is set up above.
        updateTitle();
    }

    private void exitPage() {
        if (pagerAdapter != null) {
            // Only the visible fragment's request is cancelled; neighbouring cached fragments are
            // left as they are.
            StockProfitLossSummaryFragment fragment = (StockProfitLossSummaryFragment) pagerAdapter.getCachedFragment(currentIndex);
            if (fragment != null) {
                fragment.cancelRequest();
            }
            // clearData empties the list that the activity also holds, so stockList is empty after
            // this call.
            pagerAdapter.clearData();
        }
        TPActivityHelper.closeActivity(this);
    }

    // 更新标题
    private void updateTitle() {
        if (stockList != null && currentIndex < stockList.size() && titleView != null) {
            BaseStockData stockData = stockList.get(currentIndex);
            if (stockData != null) {
                // A leading dot is dropped from the code, so a name "Foo" with code ".123" gives
                // the title "Foo(123)".
                String code = stockData.mStockCode.toString(6);
                if (!TextUtils.isEmpty(code) && code.charAt(0) == '.') {
                    code = code.substring(1);
                }
                String title = stockData.mStockName + "(" + code + ")";
                titleView.setText(title);
                // Reported on every title update, which means the first display and then each page
                // selection.
                CBossReporter.reportSingleProperty("base.profit.stock.view", "stockid", stockData.mStockCode.toString(12));
            }
        }
    }

    private class ProfitLossPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Set once from the list size; clearing the list later does not change it.
         */
        int count = 0;
        ArrayList<BaseStockData> stockList;
        /**
         * Position-keyed weak references, so the map never keeps a fragment alive on its own.
         */
        HashMap<Integer, WeakReference<TPBaseFragment>> fragmentRefs = new HashMap<>();

        ProfitLossPagerAdapter(FragmentManager fm, ArrayList<BaseStockData> stockList) {
            super(fm);
            this.stockList = stockList;
            count = this.stockList.size();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            QLog.d("StockProfitLossSummary","getItem 获取个股盈亏界面的第"+position+"个fragment");
            StockProfitLossSummaryFragment fragment = new StockProfitLossSummaryFragment();
            // Each new fragment gets the stock at its page position from the shared list.
            fragment.setStockData(stockList.get(position));
            return fragment;
        }

        @Override
        public Parcelable saveState() {
            Bundle bundle = (Bundle) super.saveState();
            if (bundle != null) {
                // Drops the per-fragment saved states from the adapter's bundle, so pages rebuilt
                // after a restore start without their earlier fragment state.
                bundle.putParcelableArray("states", null);
            }
            return bundle;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            TPBaseFragment fragment = (TPBaseFragment) super.instantiateItem(container, position);
            QLog.d("StockProfitLossSummary","个股盈亏界面instantiateItem " + position + ":" + fragment);
            // Only fragments passed through here are recorded, so getCachedFragment knows only
            // pages the pager has instantiated.
            fragmentRefs.put(position, new WeakReference<TPBaseFragment>(fragment));
            return fragment;
        }

        @Override
        public void destroyItem(final ViewGroup container, int position, Object object) {
            WeakReference<TPBaseFragment> weakRef = fragmentRefs.get(position);
            QLog.d("StockProfitLossSummary","个股盈亏界面destroyItem "+position+":"+(weakRef != null? weakRef.get() : "null"));
            super.destroyItem(container, position, object);
            // Removing the entry after super.destroyItem makes getCachedFragment return null for
            // pages that left the pager.
            fragmentRefs.remove(position);
        }

        // 从缓存中获取实例数据
        TPBaseFragment getCachedFragment(int position) {
            WeakReference<TPBaseFragment> weakRef = fragmentRefs.get(position);
            QLog.d("StockProfitLossSummary","getFragment "+position+":"+(weakRef != null? weakRef.get() : "null"));
            // Returns null when the position was never instantiated, was destroyed, or its
            // fragment has been garbage-collected.
            return weakRef != null ? weakRef.get() : null;
        }

        void clearData() {
            // The list is set to null after it is cleared, so a second call does nothing.
            if (stockList != null) {
                stockList.clear();
                stockList = null;
            }
        }
    }
}
