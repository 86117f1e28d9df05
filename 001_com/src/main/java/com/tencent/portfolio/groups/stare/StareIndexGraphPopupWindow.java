/*
 * Shows a full-screen popup of index graphs in a ViewPager, one module view per entry in
 * stockDataList, cached by stock code so views survive paging and reopening. A sliding market tab
 * strip maps container positions 0–2, 3–5 and 6 onward to its three tabs, and a line indicator
 * shows position % 3 within the current tab. showAtView subscribes the window to the stock, US and
 * HK push managers, disables group pushes and starts a timer task that refreshes the current
 * graph. dismiss undoes all of this and recycles every cached graph. A one-shot local broadcast
 * receiver, registered when the settings page is opened, moves the pager to the stock named in the
 * broadcast.
 */
package com.tencent.portfolio.groups.stare;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.CmnVGraphViewWithTouch;
import com.tencent.portfolio.groups.push.GroupPushHelper;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.stockdetails.push.hk.HkLevelTwoDataPushManager;
import com.tencent.portfolio.stockdetails.pushStockdetailUs.StockDetailPushUsManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.IHangQingPushGetStockCodeListener;
import com.tencent.portfolio.stockdetails.pushstockdetail.fund.FundDetailPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.stock.StockDetailPushManager;
import com.tencent.portfolio.widget.CommonSlidingTabStrip;
import com.tencent.portfolio.widget.OrientationDetectPopupWindow;
import com.tencent.portfolio.widget.pager.indicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 自选股-指数数据相关的，弹窗对象
 */
public class StareIndexGraphPopupWindow extends OrientationDetectPopupWindow implements TPTaskScheduler.TPTimerTaskDelegate, IHangQingPushGetStockCodeListener {

    /**
     * Used as an Activity when the settings page is launched and as an IDynamicNewView for
     * skinning, so callers must pass a context that is both.
     */
    private Context context;
    private View contentView;
    private LinePageIndicator linePageIndicator;
    private CommonSlidingTabStrip tabStrip;
    private ViewPager containerPager;
    private CustomPagerAdapter pagerAdapter;

    private ViewPager marketTabPager;
    /**
     * The page whose graph is live: it is refreshed on timer ticks and supplies getCurStockData.
     * It stays null until a page is selected or showAtView's posted routing runs.
     */
    private StareIndexGraphModuleView currentModuleView;
    /**
     * Keyed by getStockCodeStr(), so two entries with the same code share one view. Entries are
     * never removed, not even by releaseAll.
     */
    private HashMap<String, StareIndexGraphModuleView> moduleViewCache = new HashMap<>();

    /**
     * Replaced by reference in updateStockList, so later changes the caller makes to that list are
     * seen here.
     */
    private ArrayList<BaseStockData> stockDataList = new ArrayList<>();

    /**
     * Gate for subscribePushes: it is set before subscribing in showAtView and cleared in dismiss,
     * so outside calls do nothing while the window is hidden.
     */
    private boolean isShowing;

    public StareIndexGraphPopupWindow(Context context) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.stare_graph_popup_view, null);
        initViews();
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);
        // 这里不要改宽度. 需要全屏
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Below Android M, a PopupWindow needs a background drawable for outside touches and the
        // back key to dismiss it; M and later do not need one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundDrawable(new BitmapDrawable());
        }
    }

    /**
     * Steps taken in reverse of showAtView. The task id must match the one built there from
     * hashCode(), or the timer would keep firing after dismissal.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;
        unsubscribePushes();
        if (settingReceiver != null) {
            settingReceiver.unregister();
        }
        TPTaskScheduler.shared().removeTask("StareIndexModuleView" + this.hashCode());
        releaseAll();
    }

    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Order matters: the old graph is recycled before currentModuleView is reassigned, and the
        // push managers are switched before the new graph refreshes.
        @Override
        public void onPageSelected(int position) {
            // 上一个view刷新结束后
            if (currentModuleView != null) {
                currentModuleView.recycleGraph();
            }

            // Maps container position to market tab, e.g. position 4 selects tab 1 (HK) and
            // position 7 selects tab 2 (US).
            if (position<3) {
                tabStrip.smoothSetCurTab(0);
            } else if (position<6) {
                tabStrip.smoothSetCurTab(1);
            } else {
                tabStrip.smoothSetCurTab(2);
            }

            // The indicator has three dots per market, so position 4 lights dot 1.
            linePageIndicator.setCurrentItem(position % 3);
            // 推送
            StockDetailPushManager.getInstance().onStockDataChanged(stockDataList.get(position));
            StockDetailPushUsManager.getInstance().onStockSwitched(stockDataList.get(position));
            HkLevelTwoDataPushManager.getInstance().stopSubscribeEx(stockDataList.get(position));

            // Looks up through the cache instead of the pager's children. The view may be null if
            // the page was never instantiated, in which case nothing is refreshed.
            String code = stockDataList.get(position).getStockCodeStr();
            currentModuleView = moduleViewCache.get(code);
            if (currentModuleView != null) {
                currentModuleView.refreshGraph(true);
            }
            // The listener is null during showAtView's initial routing, so the caller is told only
            // about switches made after the window opens.
            if (null != indexSwitchListener) {
                indexSwitchListener.onIndexSwitched(stockDataList.get(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds two separate three-page helper pagers that share one title adapter: one drives the
     * tab strip and one drives the dots. This lets each be moved on its own from the container
     * pager's listener.
     */
    private void initViews() {
        // 中间大图
        containerPager = (ViewPager) contentView.findViewById(R.id.stare_index_container_viewPager);

        // 设置，是这个stare_index_setting
        contentView.findViewById(R.id.stare_index_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.showActivity((Activity) context, StareSettingActivity.class, null, 102, 110);

                // A receiver is created only if none is pending; it clears settingReceiver when it
                // unregisters, on its first broadcast or on dismiss, so the next click registers a
                // fresh one.
                if (settingReceiver == null) {
                    settingReceiver = new StareSettingReceiver(context);
                    settingReceiver.register();
                }
            }
        });
        // 中间大图,PagerAdapter
        pagerAdapter = new CustomPagerAdapter();
        containerPager.setAdapter(pagerAdapter);
        containerPager.addOnPageChangeListener(pagerChangeListener);

        final String[] pageTitles = new String[]{"沪深", "港股", "美股"};
        marketTabPager = new ViewPager(context); // tab与indicator依赖

        PagerAdapter marketTabAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles[position];
            }
        };

        ViewPager lineIndicatorPager = new ViewPager(context);
        lineIndicatorPager.setAdapter(marketTabAdapter); // indicator独立使用
        // 这个点点点,linePageIndicator
        linePageIndicator = (LinePageIndicator) contentView.findViewById(R.id.stare_index_pager_indicator1);
        if (linePageIndicator != null) {
            linePageIndicator.setViewPager(lineIndicatorPager);
            // Colour resources are handed to the skin system, which re-applies them through
            // setPaintColor when the skin changes.
            List<Integer> paintColors = new ArrayList<>();
            paintColors.add(R.color.stare_line_indicator_fill_color);
            paintColors.add(R.color.stare_line_indicator_page_color);
            ((IDynamicNewView) context).dynamicAddView(linePageIndicator, "setPaintColor", paintColors);
        }
        marketTabPager.setAdapter(marketTabAdapter);
        tabStrip = (CommonSlidingTabStrip) contentView.findViewById(R.id.stare_index_pager_indicator2);
        tabStrip.setViewPager(marketTabPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A tab tap jumps to the first index of that market only when the current page
                // belongs to another market. For example, tapping HK while on position 4 keeps
                // page 4 and reports nothing.
                switch (position) {
                    case 0: {
                        if (containerPager.getCurrentItem() > 2) {
                            CBossReporter.reportEventName("mystock_index_hs_click");
                            containerPager.setCurrentItem(0);
                        }
                    }
                    break;
                    case 1: {
                        if (containerPager.getCurrentItem() > 5 || containerPager.getCurrentItem() < 3) {
                            CBossReporter.reportEventName("mystock_index_hk_click");
                            containerPager.setCurrentItem(3);
                        }
                    }
                    break;
                    case 2: {
                        if (containerPager.getCurrentItem() < 6) {
                            CBossReporter.reportEventName("mystock_index_us_click");
                            containerPager.setCurrentItem(6);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 下面的透明区域，供点击关闭
        contentView.findViewById(R.id.shadow_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Supplies module views from moduleViewCache instead of inflating new ones each time, so every
     * stock's graph and data survive being paged off screen.
     */
    private class CustomPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String code = stockDataList.get(position).getStockCodeStr();
            // On a cache hit the view's graph is stopped. It is refreshed only once its page
            // becomes current in onPageSelected.
            StareIndexGraphModuleView moduleView = moduleViewCache.get(code);
            if (moduleView == null) {
                // 这里会出现多次inflate的情况,某个指数第一次滑动到时,inflate此布局文件
                moduleView = (StareIndexGraphModuleView) inflater.inflate(R.layout.stare_index_graph_data_view, null);
                moduleView.setOnGraphClickedListener(new CmnVGraphViewWithTouch.OnGraphClickedListener() {
                    @Override
                    public void onGraphClicked() {
                        dismiss();
                    }
                });
                moduleViewCache.put(code, moduleView);
                moduleView.setStockData(stockDataList.get(position));
            } else {
                moduleView.stopGraph();
            }
            // Removing first keeps a cached view from being added twice in case it is still
            // attached to the container.
            container.removeView(moduleView);
            container.addView(moduleView);
            return moduleView;
        }

        @Override
        public int getCount() {
            return stockDataList.size();
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every
         * page, so a new stock list rebinds all pages from the cache.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }


    // -------------- 接口处理 --------------
    public void updateStockList(ArrayList<BaseStockData> stockList, BaseStockData defaultStock) {
        // The second argument is not read. Pages are rebuilt at once through the adapter, while
        // current-page selection is left to showAtView.
        stockDataList = stockList;
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 根据position获取指定的指数view
     *
     * @param position 位置
     * @return 指数view
     */
    private StareIndexGraphModuleView getModuleViewAt(int position) {
        StareIndexGraphModuleView view = null;
        // Returns null for out-of-range positions such as -1, which indexOf yields when the stock
        // is not in the list, and also for positions whose view is not yet cached.
        if (stockDataList.size() > position && position >= 0) {
            BaseStockData stockData = stockDataList.get(position);
            view = moduleViewCache.get(stockData.getStockCodeStr());
        }
        return view;
    }

    private OnIndexSwitchListener indexSwitchListener;

    public void setIndexSwitchListener(OnIndexSwitchListener indexSwitchListener) {
        this.indexSwitchListener = indexSwitchListener;
    }


    /**
     * The push listener callback: it reports the stock of the live page, or null before any page
     * is current.
     */
    @Override
    public BaseStockData getCurStockData() {
        if (currentModuleView != null) {
            return currentModuleView.getStockData();
        }
        return null;
    }

    /**
     * Passing false pauses the live graph's refresh; passing true resumes it.
     */
    private void setModuleActive(boolean active) {
        if (currentModuleView != null) {
            currentModuleView.refreshGraph(active);
        }
    }

    // -------------- 定时器 --------------
    @Override
    public void taskNeedDeduce(String id) {
        // Timer callback scheduled in showAtView at the app's auto-refresh interval. Only the
        // visible page is refreshed.
        if (currentModuleView != null) {
            currentModuleView.autoRefresh();
        }
    }

    // -------------- 方法模块 --------------

    /**
     * 显示弹窗
     */
    public void showAtView(View parentView, final BaseStockData stockData) {
        // Must be called after updateStockList has filled stockDataList, because the posted
        // routing looks up stockData by equality in that list.
        CBossReporter.reportEventName("mystock_index_click");
        GroupPushHelper.getInstance().disable();

        isShowing = true;
        subscribePushes();
        // The id includes hashCode() so that two popup instances keep separate timer tasks.
        TPTaskScheduler.shared().addTask("StareIndexModuleView" + this.hashCode(), this, AppRunningStatus.shared().autoRefreshInterval());

        // Halts every attached graph before the window appears, so only the page chosen below
        // starts refreshing.
        for (int i = 0; i < containerPager.getChildCount(); i++) {
            View childView = containerPager.getChildAt(i);
            if (childView instanceof StareIndexGraphModuleView) {
                ((StareIndexGraphModuleView) childView).stopGraph();
            }
        }

        super.showAsDropDown(parentView);

        // 强制first routing到指定stockData
        containerPager.post(new Runnable() {
            @Override
            public void run() {
                // Posted so that it runs after the popup is shown and the pager has laid out its
                // pages.
                int position = stockDataList.indexOf(stockData);

                // The listener is detached while the pager jumps, so opening the window is not
                // reported as a user switch; onPageSelected still recycles, switches pushes and
                // refreshes the graph.
                OnIndexSwitchListener indexSwitchListener = StareIndexGraphPopupWindow.this.indexSwitchListener;
                StareIndexGraphPopupWindow.this.indexSwitchListener = null; //暂时取消监听

                containerPager.setCurrentItem(position, false);
                linePageIndicator.onPageSelected(position % 3);

                StareIndexGraphPopupWindow.this.indexSwitchListener = indexSwitchListener;

                // Set again here because a jump to the page already current fires no
                // onPageSelected.
                currentModuleView = getModuleViewAt(position);
                if (currentModuleView != null) {
                    currentModuleView.refreshGraph(true);
                }
            }
        });
    }


    /*****************************************************************************************************
     *  推送注册
     *****************************************************************************************************/
    public void subscribePushes() {
        // Does nothing unless the window is showing, so callers may call it at any time.
        // Subscriptions pass this, and the push managers call back into getCurStockData.
        if (isShowing) {
            GroupPushHelper.getInstance().disable();

            for (int i = 0; i < containerPager.getChildCount(); i++) {
                View childView = containerPager.getChildAt(i);
                if (childView instanceof StareIndexGraphModuleView) {
                    ((StareIndexGraphModuleView) childView).stopGraph();
                }
            }

            // 发消息自动订阅
            StockDetailPushManager.getInstance().subscribe(this);
            StockDetailPushUsManager.getInstance().subscribe(this);
            HkLevelTwoDataPushManager.getInstance().startSubscribe(this);

            // Runs after the push subscriptions, pausing the live graph's own refresh.
            setModuleActive(false);
        }
    }

    public void unsubscribePushes() {
        // Group pushes are enabled again first. Each manager is then both unsubscribed and cleared
        // of this listener, so no push callback still points at the closed window.
        GroupPushHelper.getInstance().enable();
        //删除自己的订阅对象
        StockDetailPushManager.getInstance().unsubscribe(this);
        StockDetailPushUsManager.getInstance().unsubscribe(this);
        HkLevelTwoDataPushManager.getInstance().stopSubscribe(this);

        //确保弹窗里的推送订阅对象被取消
        StockDetailPushManager.getInstance().clearListener(this);
        FundDetailPushManager.getInstance().removeStockCodeListener(this);
        StockDetailPushUsManager.getInstance().removeListener(this);
        HkLevelTwoDataPushManager.getInstance().removeStockCodeListener(this);
    }


    public interface OnIndexSwitchListener {
        void onIndexSwitched(BaseStockData newStockData);
    }

    /**
     * Cancels pending graph loads for every cached view, whether or not it is attached to the
     * pager.
     */
    public void deduceAll() {
        Set<String> keys = moduleViewCache.keySet();
        for (String key : keys) {
            StareIndexGraphModuleView moduleView = moduleViewCache.get(key);
            if (moduleView != null) moduleView.cancelGraphLoad();
        }
    }

    /**
     * Frees graph resources of every cached view but keeps the views in the cache, so reopening
     * reuses them. For the same reason, instantiateItem only inflates a view on a cache miss.
     */
    public void releaseAll() {
        Set<String> keys = moduleViewCache.keySet();
        for (String key : keys) {
            StareIndexGraphModuleView moduleView = moduleViewCache.get(key);
            if (moduleView != null) moduleView.recycleGraph();
        }
    }


    // 接收设置页发出的设置变更广播
    private StareSettingReceiver settingReceiver;

    /**
     * One-shot receiver: it handles at most one broadcast, then unregisters itself and clears the
     * outer settingReceiver field.
     */
    public class StareSettingReceiver extends BroadcastReceiver {

        private Context context;

        private StareSettingReceiver(Context context) {
            this.context = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first means a second broadcast in the same round is ignored, and the
            // next settings click registers a fresh receiver.
            unregister();

            // Finds the first list entry whose code equals the extra and moves the pager there
            // with animation; a missing or unknown code leaves the page unchanged.
            String from = intent.getStringExtra("StockSetting");
            for (int i = 0; i < stockDataList.size(); i++) {
                BaseStockData stockData = stockDataList.get(i);
                if (stockData.getStockCodeStr().equals(from)) {
                    containerPager.setCurrentItem(i);
                    break;
                }
            }
        }

        // 订阅广播
        private void register() {
            // Registered with LocalBroadcastManager, so it only hears broadcasts sent through the
            // same in-process manager.
            IntentFilter intentFilter = new IntentFilter("com.tencent.portfolio.BROADCAST_STARE_SETTING_CHANGED");
            if (context != null) {
                LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
            }
        }

        // 关闭广播接收器
        private void unregister() {
            settingReceiver = null;
            if (context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }
    }

}
