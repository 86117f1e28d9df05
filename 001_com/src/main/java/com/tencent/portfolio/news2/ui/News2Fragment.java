/*
 * Shows the news tab: a pager with one page per column the user has selected, a tab strip over it
 * and a button that opens the column editor. Column ids and names are copied from CNews2Column
 * into two parallel lists, and the adapter builds each page through createFragmentForColumn, which
 * picks a Hippy, SHY or web fragment. Built pages are kept in a soft-reference cache keyed by
 * column id. trimFragments, evictFragment and the adapter's getItemPosition and destroyItem decide
 * which pages survive, based on distance from the current page, fixed columns, whether the news
 * tab is selected and the shared reloading flag. Local broadcasts trigger column reloads and
 * preloading of neighbour pages once the current page finishes loading.
 */
package com.tencent.portfolio.news2.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_newsmodule.INewsTitleBarModule;
import com.example.func_newsmodule.NewsBaseFragment;
import com.example.func_newsmodule.NewsTitleBarBTestModule;
import com.example.funcshymodule.SHYFragment;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlStaticData;
import com.tencent.portfolio.shdynamic.container.HippyFragment;
import com.tencent.portfolio.shdynamic.develop.HybridDevelopOptionUtils;
import com.tencent.portfolio.shdynamic.viewpager.HippyOuterContainerViewPager;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.helper.SdMapCfgHelper;
import com.tencent.sd.core.model.SdHippyMapItem;
import com.tencent.sd.core.model.WebPageBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered with SkinManager in onCreateView and removed in onDestroyView, so skin callbacks to
 * onThemeUpdate arrive between those two calls.
 */
public class News2Fragment extends NewsBaseFragment implements ISkinUpdate {
    private final String logTag = "News2Fragment";

    /**
     * Most methods treat the pager's current item as the current page. currentIndex below lags
     * behind it, so onPageSelected can still find the page being left.
     */
    private HippyOuterContainerViewPager newsViewPager;
    private GroupPagerSlidingTabStrip tabStrip;

    // Add button, click it to access the add-column page
    private View addButton;
    private View contentView;

    /**
     * Set before opening the column editor, by selectColumn and by the column-change broadcast.
     * refreshIfNeeded clears it and rereads the column list, so several requests collapse into one
     * reload.
     */
    private boolean needsRefresh;
    private INewsTitleBarModule titleBarModule;

    // Column names (in the same order as columnIds)
    private ArrayList<String> columnNames;
    // Column IDs
    private ArrayList<String> columnIds;

    /**
     * Null until onCreateView, which is why refreshIfNeeded, reloadColumns, reloadAllPages and
     * onAppear check it first.
     */
    private TabPageIndicatorAdapter pagerAdapter;

    // Local cache of loaded fragments
    private HashMap<String, SoftReference<TPBaseFragment>> fragmentCache;
    /**
     * Set only in registerColumnReceiver, so unregisterColumnReceiver does nothing before the
     * first registration; the page-load receiver looks up its manager each time instead.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * Passed to setOffscreenPageLimit in onAppear; trimFragments in onPageSelected uses its own
     * literal distance of 1.
     */
    private final int preloadDistance = 1; // how many adjacent pages to preload

    // Current page position
    private int currentIndex = 0;
    /**
     * Fallback page when the wanted column is not in the list; indexOfColumn maps this id to page
     * 0 even when the user has removed it.
     */
    private final String defaultColumnId = "stock_yaowen_v2";
    // Column to show after the column list is reloaded
    private String selectedColumnId = defaultColumnId;
    /**
     * Reload mode, set by reloadAllPages and cleared only in onAppear once the cache is empty and
     * the heap reports more than 150 MB. While it is set, shouldRecreate returns true, destroyItem
     * also destroys fixed columns, preloading stops, and pages are deferred whenever the news tab
     * is not selected.
     */
    private boolean reloading;
    // Where the tab was opened from (setClickFrom)
    private String clickFrom;

    public News2Fragment() {
        this.setFragmentName("newsFragment");
    }

    /**
     * Remote column data is merged before super.onCreate and before onCreateView copies the lists,
     * so a changed server column set shows up in the first layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.de(logTag, "newsFragment_onCreate");

        // Sync column data once more when News is created
        syncRemoteColumns();
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here. The column lists and the cache must exist before the adapter is
     * attached, because getCount reads columnNames and getItem reads the cache. The adapter must
     * be set before setCurrentItem can pick the first page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.de(logTag, "newsFragment_onCreateView");

        View view = inflater.inflate(R.layout.news2_main_btest_fragment, container, false);
        contentView = view.findViewById(R.id.content);

        loadColumnLists();
        fragmentCache = new HashMap<>();

        newsViewPager = (HippyOuterContainerViewPager) contentView.findViewById(R.id.news2_main_viewpager);
        addButton = contentView.findViewById(R.id.news_titlebar_add);

        pagerAdapter = new TabPageIndicatorAdapter(getChildFragmentManager());
        newsViewPager.setAdapter(pagerAdapter);

        // selectedColumnId starts as the default id, so the empty branch runs only when an empty
        // id was stored, for example through selectColumn. Example: if stock_yd is stored but not
        // among the selected columns, indexOfColumn returns -1 and the page of stock_yaowen_v2 is
        // used, or 0 if that column is also gone.
        if (!TextUtils.isEmpty(selectedColumnId)) {
            this.currentIndex = indexOfColumn(selectedColumnId);
            if (this.currentIndex == -1) {
                this.currentIndex = indexOfColumn(defaultColumnId);
            }
        } else {
            // Uses the page index that onDisappear saved in AppRunningStatus.
            currentIndex = AppRunningStatus.shared().getNewsCurrentTab();
        }
        newsViewPager.setCurrentItem(currentIndex);

        // Click the add button to open the column-edit page
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("news_click_more");
                // The current column is remembered so reloadColumns can return to it after
                // editing; with no columns the previous id is kept.
                if (columnIds.size() != 0) {
                    selectedColumnId = columnIds.get(newsViewPager.getCurrentItem());
                }
                // The edited list is applied by the next refreshIfNeeded, which onAppear runs, not
                // on return from the editor here.
                needsRefresh = true;
                TPActivityHelper.showActivity(getActivity(), NewsColumnEditActivity.class, null, 102, 101);
            }
        });

        tabStrip = (GroupPagerSlidingTabStrip) contentView.findViewById(R.id.news_indicator);

        // Tab text colors come from the active skin; onThemeUpdate sets them again on each skin
        // change.
        tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.news_tab_indicator_text_normal_color));
        tabStrip.setTextFocusColor(SkinResourcesUtils.getColor(R.color.news_tab_indicator_text_selected_color));
        SkinManager.getInstance().addUpdateListener(this);

        tabStrip.setViewPager(newsViewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Called when a new page is selected
            @Override
            public void onPageSelected(final int position) {
                QLog.de(logTag, "newsFragment_onPageSelected_onAppear" + position);

                // Both lookups happen before currentIndex is overwritten, so the old page is still
                // the one that was showing. Either may be null when the page is an empty deferred
                // Fragment or its soft reference was cleared.
                final TPBaseFragment fragment = getFragmentAt(position);
                final TPBaseFragment oldFragment = getFragmentAt(currentIndex);

                if (fragment != null) {
                    fragment.onAppear();
                }
                if (oldFragment != null) {
                    oldFragment.onDisappear();
                }

                // After the switch, pages more than one position away are released unless fixed,
                // and then the neighbours get a visible hint. Example: with five columns at
                // positions 0 to 4 and a move to 3, positions 0 and 1 are evicted if not fixed,
                // while 2, 3 and 4 stay.
                currentIndex = position;
                // Track the currently selected column
                String columnId = columnIds.get(position);
                CNews2Column.shared().setNewsCurrentColumnID(columnId);
                // Release fragments more than one page away, except fixed columns
                trimFragments(currentIndex, 1, false);
                // Make the adjacent pages visible for preloading
                preloadAdjacent(currentIndex);

                // Report a click on the column tab
                String reportId = CNews2Column.shared().getColumnReportId(columnId);
                // A report id configured in CNews2Column wins and ends the method. Only columns
                // without one fall through to the built-in event names below, and unknown ids
                // report nothing.
                if (!TextUtils.isEmpty(reportId)) {
                    CBossReporter.reportEventName(reportId);
                    return;
                }
                switch (columnId) {
                    case "stock_yaowen_v2": // Yaowen
                        CBossReporter.reportEventName("yaowen_click");
                        break;
                    case "stock_yd": // 7x24
                        CBossReporter.reportEventName("twentyfour_click");
                        break;
                    case "stock_portfolio_v2": // 自选
                        CBossReporter.reportEventName("zixuan_click");
                        break;
                    case "stock_dsj_v2": // 大事件
                        CBossReporter.reportEventName("dsj_tab_all_click");
                        break;
                    case "stock_om_v2": // 爱看
                        CBossReporter.reportEventName("aikan_click");
                        break;
                    case "stock_hongguan_v2":
                        CBossReporter.reportEventName("zixun.lanmu.hongguan.tab_click");
                        break;
                    case "stock_waihui_v2":
                        CBossReporter.reportEventName("zixun.lanmu.waihui.tab_click");
                        break;
                    case "stock_hangye_v2":
                        CBossReporter.reportEventName("news.lanmu.hangye.tab_click");
                        break;
                    case "stock_mtbk_v2":
                        CBossReporter.reportEventName("meitan_click");
                        break;
                    case "stock_mjks_v2":
                        CBossReporter.reportEventName("mingjia_click");
                        break;
                    case "stock_jrbk_v2":
                        CBossReporter.reportEventName("jinrong_click");
                        break;
                    case "stock_yybk_v2":
                        CBossReporter.reportEventName("yiyao_click");
                        break;
                    case "stock_hssc_v2":
                        CBossReporter.reportEventName("hushen_click");
                        break;
                    case "stock_dzsp_v2":
                        CBossReporter.reportEventName("qihuo_click");
                        break;
                    case "stock_thgd_v2":
                        CBossReporter.reportEventName("touhang_click");
                        break;
                    case "stock_njbk_v2":
                        CBossReporter.reportEventName("niangjiu_click");
                        break;
                    case "stock_mgsc_v2":
                        CBossReporter.reportEventName("meigu_click");
                        break;
                    case "stock_ggsc_v2":
                        CBossReporter.reportEventName("ganggu_click");
                        break;
                    case "stock_kjbk_v2":
                        CBossReporter.reportEventName("keji_click");
                        break;
                    case "stock_jjzx_v2":
                        CBossReporter.reportEventName("jijin_click");
                        break;
                    case "stock_dcbk_v2":
                        CBossReporter.reportEventName("dichan_click");
                        break;
                    case "stock_ysbk_v2":
                        CBossReporter.reportEventName("youse_click");
                        break;
                    default:
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // titleBarModule is only assigned here, and onAppear, onResume, onThemeUpdate and
        // onDestroyView call into it, so those depend on this view having been created.
        titleBarModule = new NewsTitleBarBTestModule((ViewGroup) contentView.findViewById(R.id.news_title_bar_header_layout), getActivity());

        // Both receivers are removed again in onDestroyView.
        registerPageLoadReceiver();
        registerColumnReceiver();

        // A view can have just one parent, and the fragment manager attaches the returned view, so
        // any existing parent is removed first.
        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null) {
            vg.removeView(view);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs when the news tab becomes visible; the page-view report begun here is closed by
     * endPageView in onDisappear.
     */
    @Override
    public void onAppear() {
        super.onAppear();
        CBossReporter.beginPageView(getSafeContext(), "New2Fragment");
        QLog.de(logTag, "newsFragment_onAppear " + " mNewsViewPager.getCurrentItem():" + newsViewPager.getCurrentItem());

        // Pending column edits are applied before the adapter is notified below, so
        // notifyDataSetChanged works on the new list.
        refreshIfNeeded();

        if (isNewsTabSelected()) {
            // Reload mode ends only after onDisappear's delayed trim has emptied the cache and the
            // heap is above 150 MB; until then pages keep being rebuilt from scratch.
            if ((fragmentCache == null || fragmentCache.size() <= 0) && reloading) {
                // Leave reload mode once enough heap is available
                if (JarEnv.getMemHeapMB() > 150) {
                    reloading = false;
                }
            }
            if (newsViewPager != null && pagerAdapter != null) {
                newsViewPager.setOffscreenPageLimit(preloadDistance);
                // The pager asks getItemPosition for every live page. Empty deferred Fragments and
                // pages no longer cached return POSITION_NONE and are rebuilt through getItem.
                // With the tab selected, shouldDeferLoad no longer defers them.
                pagerAdapter.notifyDataSetChanged();
                preloadAdjacent(newsViewPager.getCurrentItem());
            }
        }

        // The current page's onAppear is sent through TPThreadService, so the page is looked up
        // when the task runs rather than now.
        TPThreadService.getInst().post(new Runnable() {
            @Override
            public void run() {
                TPBaseFragment fragment = getCurrentFragment();
                if (fragment != null) {
                    QLog.de(logTag, "newsFragment_onAppear");
                    fragment.onAppear();
                }
            }
        });
        titleBarModule.onPageAppear();
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.de(logTag, "newsFragment onResume");
        titleBarModule.onPageResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && LaunchTimer.isTimingEnabled()) {
            // Information is reported as soon as the page is shown
            LaunchTimer.LaunchTimerReportStatus.reportNewsOpen();
        }
    }

    /**
     * Saves the current page index for the next view creation and tells the current page it is
     * hidden. It then trims the cache on the pager's queue, 350 ms later while reloading and at
     * once otherwise. While reloading, every page is evicted, or every page but the current one if
     * the news tab still reads as selected. Otherwise the distance limit of 0 leaves only the
     * current page and fixed columns. The adapter is then notified so the pager drops what was
     * evicted.
     */
    @Override
    public void onDisappear() {
        QLog.de(logTag, "newsFragment_onDisappear " + " mNewsViewPager.getCurrentItem():" + newsViewPager.getCurrentItem());
        CBossReporter.endPageView(getSafeContext(), "New2Fragment");
        if (newsViewPager != null) {
            int currentTab = newsViewPager.getCurrentItem();
            AppRunningStatus.shared().setNewsCurrentTab(currentTab);
        }
        TPBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onDisappear();
        }

        if (newsViewPager != null && pagerAdapter != null) {
            newsViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trimFragments(newsViewPager.getCurrentItem(), 0, reloading);
                    pagerAdapter.notifyDataSetChanged();
                }
            }, reloading ? 350 : 0);
        }

        super.onDisappear();
    }

    // func_newsmodule.NewsBaseFragment's members, under which the news tab's host drives the page.
    @Override
    public void setClickFrom(String clickFrom) {
        this.clickFrom = clickFrom;
    }

    /** The key is the same for every column, as the tab's other page NewsCombineFragment gives it. */
    @Override
    public String getColumnKey() {
        return "{news}";
    }

    @Override
    public void setColumnId(String columnId) {
        selectColumn(columnId);
    }

    @Override
    public void refresh() {
        // A host refresh rebuilds every page instead of reloading data inside them.
        reloadAllPages();
    }

    @Override
    public void setNightMode(boolean isNight) {
        onThemeUpdate();
    }

    /**
     * Enters reload mode, evicts every cached page except the current one while the news tab is
     * shown, and notifies the adapter. positionOf then finds no cache entry for the evicted pages
     * and returns POSITION_NONE, and getItem rebuilds them with shouldRecreate returning true. Any
     * exception is only printed.
     */
    public void reloadAllPages() {
        try {
            reloading = true; // reload all
            if (newsViewPager != null) {
                int currentItem = newsViewPager.getCurrentItem();
                trimFragments(currentItem, 0, true);
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean isNewsTabSelected() {
        return AppRunningStatus.shared().getQQStockCurrentTab() == QQStockActivity.FRAGMENT_INDEX_NEWS;
    }

    // Cached fragment of the current page
    private TPBaseFragment getCurrentFragment() {
        return getFragmentAt(newsViewPager.getCurrentItem());
    }

    /**
     * Resolves a position to its column id and then to the cache. An out-of-range position gives a
     * null id; a missing entry or a reference the collector has cleared yields null.
     */
    private TPBaseFragment getFragmentAt(int pageLoading) {
        String columnId = columnIdAt(pageLoading);
        SoftReference<TPBaseFragment> reference = fragmentCache.get(columnId);
        return reference == null ? null : reference.get();
    }

    /**
     * Release cached fragments, walking the columns from the last to the first.
     * With clearAll, every fragment is released except the given page while the news tab is shown;
     * otherwise fragments farther than frameBuffer pages from the given page are released,
     * except those of fixed columns.
     */
    private void trimFragments(int heavyLoadPageIndex, int frameBuffer, boolean clearAll) {
        if (columnIds == null || columnIds.size() == 0) {
            return;
        }
        // Example with clearAll on, the news tab shown and page 2 current: every other position is
        // evicted, fixed columns included. With clearAll off and frameBuffer 0, only the current
        // page and fixed columns remain.
        for (int i = columnIds.size() - 1; i >= 0; i--) {
            String columnId = columnIds.get(i);
            if (clearAll) {
                // Don't clear the fragment of the current tab
                if (!isNewsTabSelected()) {
                    evictFragment(columnId);
                } else if (heavyLoadPageIndex != i) {
                    evictFragment(columnId);
                }
            } else if (Math.abs(heavyLoadPageIndex - i) > frameBuffer && !isFixedColumn(columnId)) {
                // Fixed column IDs don't clear the fragment
                evictFragment(columnId);
            }
        }
    }

    /**
     * Gives the neighbours of a loaded page a visible hint so they start loading early. It does
     * nothing until isFragmentReady reports the current page ready, and nothing in reload mode.
     * Bounds limit it to one neighbour at each end, so on page 0 only page 1 is touched;
     * neighbours not yet built are skipped.
     */
    private void preloadAdjacent(int currentIndex) {
        if (!isFragmentReady(currentIndex) || reloading) {
            return;
        }
        if (currentIndex > 0) {
            TPBaseFragment preLoadingFragment = getFragmentAt(currentIndex - 1);
            if (preLoadingFragment != null) {
                preLoadingFragment.setUserVisibleHint(true);
            }

        }
        if (currentIndex < pagerAdapter.getCount() - 1) {
            TPBaseFragment preLoadingFragment = getFragmentAt(currentIndex + 1);
            if (preLoadingFragment != null) {
                preLoadingFragment.setUserVisibleHint(true);
            }

        }
    }

    /**
     * The lists are shallow copies, so the pager keeps its own column order until reloadColumns
     * copies them again.
     */
    private void loadColumnLists() {
        columnNames = (ArrayList<String>) CNews2Column.shared().getLocalSelectedColumnsNameList().clone();
        columnIds = (ArrayList<String>) CNews2Column.shared().getLocalSelectedColumnsIDList().clone();
    }

    /**
     * Runs only after the view exists and a refresh was requested; the flag is cleared first so a
     * nested call returns at once. A SHY current page is told that the columns changed before the
     * lists are reread.
     */
    public void refreshIfNeeded() {
        if (pagerAdapter == null || tabStrip == null || !needsRefresh) {
            return;
        }
        needsRefresh = false;
        TPBaseFragment fragment = getCurrentFragment();
        if (fragment instanceof SHYFragment) {
            SHYFragment shyFragment = (SHYFragment) fragment;
            shyFragment.onColumnsChanged();
        }
        reloadColumns();
    }

    /**
     * Rereads both lists, lets the adapter and tab strip rebuild, then returns to
     * selectedColumnId. Example: the user was on stock_yd at page 1 and moved it to page 4 in the
     * editor; index 4 is found and selected. If the column was removed, the default column's page,
     * or page 0, is selected. With an empty selectedColumnId the pager stays where the adapter
     * left it.
     */
    public void reloadColumns() {
        if (pagerAdapter == null || tabStrip == null) {
            return;
        }
        columnNames = (ArrayList<String>) CNews2Column.shared().getLocalSelectedColumnsNameList().clone();
        columnIds = (ArrayList<String>) CNews2Column.shared().getLocalSelectedColumnsIDList().clone();

        pagerAdapter.notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();

        if (!TextUtils.isEmpty(selectedColumnId)) {
            int index = indexOfColumn(selectedColumnId);
            if (index != -1) {
                newsViewPager.setCurrentItem(index);
            } else {
                newsViewPager.setCurrentItem(indexOfColumn(defaultColumnId));
            }
        }
    }

    /**
     * The id is stored first, so a call before onCreateView still decides the first page there.
     * Afterwards, a true result from changeColumnSelectedState reloads the list, and reloadColumns
     * then selects the id. Otherwise the pager just moves to the column or to the default.
     */
    public void selectColumn(String columnId) {
        selectedColumnId = columnId;
        if (TextUtils.isEmpty(selectedColumnId) || newsViewPager == null) {
            return;
        }

        if (CNews2Column.shared().changeColumnSelectedState(columnId)) {
            needsRefresh = true;
            // The column list changed: reload it
            refreshIfNeeded();
        } else {
            // Otherwise simply switch to the column
            int index = indexOfColumn(selectedColumnId);
            if (index == -1) {
                newsViewPager.setCurrentItem(indexOfColumn(defaultColumnId));
            } else {
                newsViewPager.setCurrentItem(index);
            }
        }
    }

    public void onColumnAction(String columnId) {
    }

    /**
     * Linear search over columnIds, giving -1 for null or unknown ids. The default id still maps
     * to 0 when absent, so a fallback to it never passes -1 to setCurrentItem.
     */
    private int indexOfColumn(String columnId) {
        if (columnNames != null && columnId != null) {
            for (int i = 0; i < columnIds.size(); i++) {
                if (columnId.equals(columnIds.get(i))) {
                    return i;
                }
            }
        }
        // The default column falls back to the first page
        if (defaultColumnId.equals(columnId)) {
            return 0;
        }
        return -1;
    }

    /**
     * Position of a fragment for the adapter's getItemPosition.
     * A fragment still cached under a column whose current position matches the position
     * recorded in its PageExtInfo keeps its place; any other object is refreshed.
     *
     * @return POSITION_UNCHANGED if the fragment keeps its place, otherwise POSITION_NONE
     */
    private int positionOf(Object newFragment) {
        int matchedPosition;
        // irrelevant object passed in
        if (!(newFragment instanceof TPBaseFragment)) {
            return PagerAdapter.POSITION_NONE;
        }
        TPBaseFragment newFragmentView = (TPBaseFragment) newFragment;
        // getItem sets a PageExtInfo on each fragment it hands out, holding the column and its
        // position at that time.
        PageExtInfo pageExt = (PageExtInfo) newFragmentView.getExtInfo();
        if (pageExt == null) {
            return PagerAdapter.POSITION_NONE;
        }
        // A column the user removed can no longer be shown, so its page is dropped.
        if (!columnIds.contains(pageExt.columnId)) {
            return PagerAdapter.POSITION_NONE;
        }
        // The fragment must still be the cached one for some column, and that column's current
        // position must equal the recorded one. Example: a page created for column X at position 2
        // gives 3 != 2 after X moves to position 3, so it is rebuilt at its new place. An evicted
        // page is not found at all.
        for (Map.Entry<String, SoftReference<TPBaseFragment>> entry : fragmentCache.entrySet()) {
            if (entry.getValue().get() == newFragment && indexOfColumn(entry.getKey()) == pageExt.columnPos) {
                matchedPosition = PagerAdapter.POSITION_UNCHANGED;
                return matchedPosition;
            }
        }
        matchedPosition = PagerAdapter.POSITION_NONE;
        return matchedPosition;
    }

    /**
     * Return the column id of the given position, or null if the position is out of range
     */
    private String columnIdAt(int position) {
        String columnId = null;
        if (columnIds != null && position >= 0 && position < columnIds.size()) {
            columnId = columnIds.get(position);
        }
        return columnId;
    }

    /**
     * Tag stored on each page by getItem and read back by positionOf; the parcel holds the id
     * first, then the position.
     */
    class PageExtInfo implements Parcelable {
        String columnId;
        int columnPos;

        PageExtInfo(String columnId, int columnPos) {
            this.columnId = columnId;
            this.columnPos = columnPos;
        }

        public final Parcelable.Creator<PageExtInfo> CREATOR = new Parcelable.Creator<PageExtInfo>() {

            @Override
            public PageExtInfo createFromParcel(Parcel source) {
                return new PageExtInfo(source);
            }

            @Override
            public PageExtInfo[] newArray(int size) {
                return new PageExtInfo[size];
            }
        };

        /**
         * Reads the fields in the order writeToParcel wrote them.
         */
        protected PageExtInfo(Parcel in) {
            columnId = in.readString();
            columnPos = in.readInt();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(columnId);
            dest.writeInt(columnPos);
        }
    }

    /**
     * The flag becomes the page's needRecreate setting, and each caller passes shouldRecreate for
     * its column. View caching is switched on here and off again by evictFragment.
     */
    private SHYFragment createShyFragment(boolean isAdded) {
        SHYFragment fragment = new SHYFragment();
        fragment.initPage();
        fragment.setNeedCacheView(true);
        fragment.setNeedRecreate(isAdded);
        return fragment;
    }

    /**
     * Load Fragments via FragmentStatePagerAdapter
     */
    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

        /**
         * The pager calls getItem only when it holds no fragment for a position, and on
         * notifyDataSetChanged it asks getItemPosition for each live page. The cache lets a page
         * the pager dropped be handed back instead of rebuilt.
         */
        public TabPageIndicatorAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        /**
         * A cached page is reused only while it is not added; one still added is evicted and
         * replaced, since a fragment instance cannot be added twice. When loading is deferred, an
         * empty Fragment is returned. It is not cached and, not being a TPBaseFragment, gets
         * POSITION_NONE on the next notify and is replaced.
         */
        @Override
        public Fragment getItem(int position) {
            // Return the corresponding fragment for the given position
            TPBaseFragment fragment;
            String columnId = columnIdAt(position);
            TPBaseFragment cachedFragment = getFragmentAt(position);
            QLog.de(logTag, "资讯getItem数据： position:" + position + " columnStr:" + columnId + " fragment:" + cachedFragment);
            if (cachedFragment != null && !cachedFragment.isAdded()) {
                QLog.de(logTag, "资讯getItem数据：使用缓存：" + columnId);
                cachedFragment.setExtInfo(new PageExtInfo(columnId, position));
                return cachedFragment;
            } else if (cachedFragment != null) {
                evictFragment(columnId);
            }

            QLog.de(logTag, "资讯getItem数据：创建fragment：" + columnId);

            if (shouldDeferLoad(position)) {
                return new Fragment();
            } else {
                // Create a new fragment for the column and cache it
                fragment = createFragmentForColumn(columnId);
                fragment.setExtInfo(new PageExtInfo(columnId, position));
                fragmentCache.put(columnId, new SoftReference<TPBaseFragment>(fragment));
            }
            return fragment;
        }

        // ViewPager decides whether a page needs refreshing based on this return value
        @Override
        public int getItemPosition(Object object) {
            // positionOf is asked only for TPBaseFragment pages when the list is nonempty and the
            // page is current or the news tab is selected. Any other page gets POSITION_NONE, so
            // while the tab is hidden a notify drops every page but the current one.
            if (columnIds.size() > 0 && object instanceof TPBaseFragment
                    && (getCurrentFragment() == object || isNewsTabSelected())) {
                return positionOf(object);
            }
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Return the corresponding tab name (title) for the given position
            return columnNames.get(position % columnNames.size());
        }

        /**
         * columnNames and columnIds are copied together, so the count matches the id list.
         */
        @Override
        public int getCount() {
            // Return the number of tabs
            return columnNames.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // Fixed columns skip destruction so their views survive paging away; they are
                // still destroyed during a reload or when their page is no longer valid. A position
                // past the list end after a reload is destroyed; any exception is only logged.
                String columnId = columnIdAt(position);
                // Fixed columns are kept unless reloading or their page is no longer valid
                if (reloading || columnId == null || !isFixedColumn(columnId) || getItemPosition(object) == POSITION_NONE) {
                    super.destroyItem(container, position, object);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Decides whether getItem returns an empty Fragment. With the tab selected nothing is
     * deferred. With the tab hidden, reload mode defers every page; outside it, every page but the
     * pager's current one is deferred.
     */
    private boolean shouldDeferLoad(int position) {
        if (reloading) {
            return !isNewsTabSelected();
        } else {
            return !isNewsTabSelected() && position != newsViewPager.getCurrentItem();
        }
    }

    /**
     * These columns are kept when trimFragments releases distant pages and when destroyItem runs
     * outside reload mode.
     */
    private boolean isFixedColumn(String columnId) {
        switch (columnId) {
            case "stock_yaowen_v2":
            case "stock_portfolio_v2":
            case "stock_dsj_v2":
            case "stock_yd":
            case "stock_om_v2":
                return true;
            default:
        }
        return false;
    }

    /**
     * sdKey becomes the page key, and columnID only feeds shouldRecreate. The theme follows the
     * skin state: the black skin gives black, anything else white. The page info goes into the
     * arguments as JSON under the router's parameter name.
     */
    private HippyFragment createHippyFragment(String sdKey, String columnID) {
        HippyFragment fragment = new HippyFragment();
        fragment.setNeedCacheView(true);
        fragment.setNeedRecreate(shouldRecreate(columnID));

        WebPageBean bean = new WebPageBean();
        bean.p_key = sdKey;
        bean.p_showNav = false;
        bean.p_preferredThemeStyle = "skin_state_black".equals(SkinConfig.getSkinState(getActivity())) ?
                "black" : "white";
        Bundle bundle = new Bundle();
        bundle.putString(RouterFactory.getInstance().getPageInfoParamName(), bean.toJson());
        // Mark: this is a hippy pre-created page
        bundle.putBoolean("preload", true);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Picks the page type in order. First, a Hippy column, with Hippy loading enabled in the
     * develop options, uses the column id as its page key. Next, a map item found through
     * columnTable that is a rule, again with Hippy enabled, uses the item's key. After that,
     * specific ids get their own SHY package or web page, and every remaining column gets the
     * shared SHY list package with a column URL.
     */
    private TPBaseFragment createFragmentForColumn(String columnId) {
        TPBaseFragment result;
        if (CNews2Column.shared().isHippyColumn(columnId) &&
                HybridDevelopOptionUtils.getNewsLoadHippy()) {
            // Hippy path for columns that need it
            result = createHippyFragment(columnId, columnId);
        } else {
            // The map item is looked up with the key from columnTable; its text is only logged.
            SdHippyMapItem item = SdMapCfgHelper.getMapItem(getSafeContext(), getSdMapKey(columnId));
            String logHippyMap = "";
            if (item != null) {
                logHippyMap = item.toString();
            }
            SdLog.info(logTag, "资讯加载 hippy map: " + logHippyMap);
            if (item != null && item.isRule() && HybridDevelopOptionUtils.getNewsLoadHippy()) {
                SdLog.info(logTag, "资讯加载 使用hippy：" + logHippyMap);
                result = createHippyFragment(item.getKey(), columnId);
            } else if ("stock_dsj_v2".equals(columnId)) {
                // 大事件
                SdLog.info(logTag, "大事件加载 使用shy");
                SHYFragment shyFragment = createShyFragment(shouldRecreate(columnId));
                result = shyFragment;
                Bundle data = new Bundle();
                data.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_event_zixuangu"));
                data.putString("shyRouterUrl", "index");
                data.putString("shyAppID", "com.tencent.shy.news_event_zixuangu");
                shyFragment.setArguments(data);
            } else if ("stock_yd".equals(columnId)) {
                SHYFragment shyFragment = createShyFragment(shouldRecreate(columnId));
                result = shyFragment;
                Bundle data = new Bundle();
                data.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
                data.putString("shyAppID", "com.tencent.shy.news_zixuangu");
                data.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl("FIN20150722ZHIBO"));
                shyFragment.setArguments(data);
            } else if ("stock_smjx_v2".equals(columnId) || "stock_jjtz_v2".equals(columnId)) {
                // These columns load an H5 page
                NewsHowBuyWebviewFragment frag = new NewsHowBuyWebviewFragment();
                result = frag;
                frag.setFragmentType(columnId);
            } else {
                if ("stock_dow_v2".equals(columnId)) {
                    NewsCommonWebviewFragment frag = new NewsCommonWebviewFragment();
                    result = frag;
                    frag.setFragmentType(columnId);
                } else if ("stock_om_v2".equals(columnId)) {
                    SHYFragment shyFragment = createShyFragment(shouldRecreate(columnId));
                    result = shyFragment;
                    Bundle data = new Bundle();
                    data.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_om_zixuangu"));
                    data.putString("shyRouterUrl", "index");
                    data.putString("shyAppID", "com.tencent.shy.news_om_zixuangu");
                    shyFragment.setArguments(data);
                } else {
                    // 其他的栏目，统一加载这个
                    SHYFragment shyFragment = createShyFragment(shouldRecreate(columnId));
                    result = shyFragment;
                    Bundle data = new Bundle();
                    data.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_list_zixuangu"));
                    data.putString("shyRouterUrl", com.tencent.portfolio.hybrid.utils.SHYUrlConstant.buildColumnUrl(columnId, true));
                    data.putString("shyAppID", "com.tencent.shy.news_list_zixuangu");
                    shyFragment.setArguments(data);
                }

            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        QLog.de(logTag, "News2Fragment_onDestroy!");
        super.onDestroy();
    }

    /**
     * Undoes what onCreateView registered: the skin listener, the title bar and both receivers.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        SkinManager.getInstance().removeUpdateListener(this);
        titleBarModule.onPageDestroyView();

        unregisterPageLoadReceiver();
        unregisterColumnReceiver();
    }

    /**
     * Also reached through setNightMode; cached pages that are off screen are updated after the
     * visible widgets.
     */
    @Override
    public void onThemeUpdate() {
        tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.news_tab_indicator_text_normal_color));
        tabStrip.setTextFocusColor(SkinResourcesUtils.getColor(R.color.news_tab_indicator_text_selected_color));
        titleBarModule.onThemeChanged();

        updateCachedThemes();
    }

    /**
     * Run the cached fragment views' theme-update code on theme switch to avoid
     * recreating them; fragments without theme support are released instead.
     */
    private void updateCachedThemes() {
        // Skips the current page and any page still added. The remaining Hippy and SHY pages
        // update in place, while the web pages are evicted so getItem builds them again under the
        // new skin.
        ArrayList<String> staleColumnIds = new ArrayList<>();
        for (Map.Entry<String, SoftReference<TPBaseFragment>> entry : fragmentCache.entrySet()) {
            // Skip the current page
            if (this.currentIndex != indexOfColumn(entry.getKey())) {
                if (entry.getValue() != null) {
                    SoftReference<TPBaseFragment> reference = entry.getValue();
                    if (reference != null && reference.get() != null) {
                        TPBaseFragment fragment = reference.get();
                        // Fragments already added are skipped
                        if (fragment.isAdded()) {
                            continue;
                        }
                        if (fragment instanceof HippyFragment) {
                            ((HippyFragment) fragment).onThemeUpdate();
                        } else if (fragment instanceof SHYFragment) {
                            ((SHYFragment) fragment).onThemeUpdate();
                        } else {
                            // Released after the loop so the cache is not changed while iterating
                            staleColumnIds.add(entry.getKey());
                        }
                    }
                }
            }
        }
        for (String columnId : staleColumnIds) {
            evictFragment(columnId);
        }
    }

    /**
     * Merges only when the remote data is flagged as changed and its digest is empty or differs
     * from the stored one. The flag is then cleared, the digest stored, and the merged lists and
     * remote data are saved one second later. If the digests match, nothing is merged and the flag
     * stays set.
     */
    private void syncRemoteColumns() {
        RomoteCtrlStaticData romoteCtrlStaticData = RemoteControlAgentCenter.getInstance().staticData;
        if (romoteCtrlStaticData != null) {
            if (romoteCtrlStaticData.mRemoteNewsColumnsDataHasChange) {

                if (TextUtils.isEmpty(romoteCtrlStaticData.newsMd5)
                        || !TextUtils.equals(CNews2Column.shared().getLocalNewsMd5(), romoteCtrlStaticData.newsMd5)) {
                    CNews2Column.shared().mergeColumnDataFromRemoteData(romoteCtrlStaticData.newsColumns, romoteCtrlStaticData.newsConstColumns, false);
                    romoteCtrlStaticData.mRemoteNewsColumnsDataHasChange = false;
                    CNews2Column.shared().setLocalNewsMd5(romoteCtrlStaticData.newsMd5);

                    // Persist the merged columns after a short delay
                    TPThreadService.getInst().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CNews2Column.shared().saveLocalColumnData();
                            RemoteControlAgentCenter.getInstance().saveRemoteCtrlData();
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * Merges any pending remote columns and rereads the list at once. refreshIfNeeded returns
     * early if the view does not exist yet, leaving needsRefresh set for a later call.
     */
    private BroadcastReceiver columnChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            syncRemoteColumns();
            needsRefresh = true;
            News2Fragment.this.refreshIfNeeded();
        }
    };
    /**
     * When the current page has finished loading, make its adjacent pages visible for preloading
     */
    private BroadcastReceiver pageLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (newsViewPager == null || !isNewsTabSelected() || reloading) {
                return;
            }
            // The current page's own id is needed to match the broadcast: a Hippy page gives its
            // page key, a SHY page the id of its column. For any other page the id stays null, no
            // branch matches and nothing is preloaded.
            String key = intent.getStringExtra("key");
            String columnId = null;
            TPBaseFragment fragment = getCurrentFragment();
            if (fragment instanceof HippyFragment) {
                columnId = ((HippyFragment) fragment).getPageKey();
            } else if (fragment instanceof SHYFragment) {
                columnId = columnIdAt(newsViewPager.getCurrentItem());
            }
            if (key == null) {
                return;
            }
            // The three native columns match by package name; other columns match when the
            // broadcast key contains the column id or page key.
            if ("stock_dsj_v2".equals(columnId) && key.contains("com.tencent.shy.news_event_zixuangu")) {
                preloadAdjacent(newsViewPager.getCurrentItem());
            } else if ("stock_yd".equals(columnId) && key.contains("com.tencent.shy.news_zixuangu")) {
                preloadAdjacent(newsViewPager.getCurrentItem());
            } else if ("stock_om_v2".equals(columnId) && key.contains("com.tencent.shy.news_om_zixuangu")) {
                preloadAdjacent(newsViewPager.getCurrentItem());
            } else if (!TextUtils.isEmpty(columnId)) {
                if (key.contains(columnId)) {
                    preloadAdjacent(newsViewPager.getCurrentItem());
                }
            }
        }
    };

    private void registerPageLoadReceiver() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext);
        lbm.registerReceiver(pageLoadReceiver, new IntentFilter("notify_page_load_finish"));
        lbm.registerReceiver(pageLoadReceiver, new IntentFilter("notify_page_load_finish"));
    }

    private void unregisterPageLoadReceiver() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext);
        lbm.unregisterReceiver(pageLoadReceiver);
    }

    private void registerColumnReceiver() {
        // Re-register each time
        unregisterColumnReceiver();
        // Uses getSafeContext, so a detached fragment registers on the application context.
        broadcastManager = LocalBroadcastManager.getInstance(getSafeContext());
        broadcastManager.registerReceiver(columnChangeReceiver, new IntentFilter("action_news_list_column_change"));
    }

    private void unregisterColumnReceiver() {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(columnChangeReceiver);
        }
    }

    /**
     * Returns the fragment's context, or the application context when the fragment is detached, so
     * reporting and lookups work outside the attached lifetime.
     */
    private Context getSafeContext() {
        Context context = getContext();
        if (context == null) {
            context = PConfiguration.sApplicationContext;
        }
        return context;
    }

    /**
     * Turns off view caching, tears down a Hippy page or restores a SHY page's cached view, then
     * drops the entry. A teardown failure is printed and the entry is still removed. Entries whose
     * reference the collector already cleared are left in the map, and getFragmentAt reads them as
     * null.
     */
    private void evictFragment(String columnId) {
        if (fragmentCache != null) {
            SoftReference<TPBaseFragment> fragRef = fragmentCache.get(columnId);
            if (fragRef != null && fragRef.get() != null) {
                fragRef.get().setNeedCacheView(false);
                try {
                    TPBaseFragment dispFragment = fragRef.get();
                    if (dispFragment instanceof HippyFragment) {
                        ((HippyFragment) dispFragment).destroyHippy();
                    } else if (dispFragment instanceof SHYFragment) {
                        ((SHYFragment) dispFragment).restoreCachedView();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                fragmentCache.remove(columnId);
            }
        }
    }

    /**
     * Whether the page of a column should be recreated: always while reloading; otherwise not for
     * the current page, nor, while the news tab is shown, for a neighbour of a ready current page.
     */
    private boolean shouldRecreate(String columnId) {
        boolean shouldCreate = true;
        // Example outside reload mode, with page 2 current and ready and the tab shown: the column
        // at 2, 1 or 3 gets false, and the column at 5 gets true.
        int columnIndex = indexOfColumn(columnId);
        int current = newsViewPager.getCurrentItem();
        if (!reloading) {
            if (columnIndex == current) {
                shouldCreate = false;
            } else if (isNewsTabSelected() && Math.abs(columnIndex - current) <= 1 && isFragmentReady(current)) {
                shouldCreate = false;
            }
        }

        return shouldCreate;
    }

    /**
     * Holds back preloading until the current page has content. Web pages count as ready at once;
     * a missing page or an empty deferred Fragment does not.
     */
    private boolean isFragmentReady(int index) {
        TPBaseFragment fragment = getFragmentAt(index);
        if (fragment instanceof HippyFragment) {
            return ((HippyFragment) fragment).isHippyViewCreated();
        } else if (fragment instanceof SHYFragment) {
            return ((SHYFragment) fragment).isPageLoaded();
        } else if (fragment instanceof NewsCommonWebviewFragment ||
                fragment instanceof NewsHowBuyWebviewFragment) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Linear search over the first entry of each row. Returns the row's second entry, or null for
     * an empty id or one not in the table.
     */
    private String getSdMapKey(String columnId) {
        if (!TextUtils.isEmpty(columnId)) {
            final int cnt = columnTable.length;
            for (int i = 0; i < cnt; i++) {
                String[] tmp = columnTable[i];
                if (tmp[0].equals(columnId)) {
                    return tmp[1];
                }
            }
        }
        return null;
    }

    /**
     * Each row holds the column id, the map key and a display label; only the first two are read
     * here.
     */
    private String[][] columnTable = new String[][]{
            {"stock_dsj_v2", "newsEvent", "大事件"},//大事件
            {"stock_yaowen_v2", "newsYaowen", "要闻"},//要闻
            {"stock_yd", "newsFlash", "7x24"},
            {"stock_portfolio_v2", "newsCustom", "自选"},//自选
            {"stock_om_v2", "newsAikan", "爱看"},//爱看
    };

    /**
     * Forwards to the current page according to its type; with no current page, or any other type,
     * nothing happens.
     */
    public void scrollToTop(boolean animated) {
        TPBaseFragment fragment = getCurrentFragment();
        if (fragment instanceof SHYFragment) {
            ((SHYFragment) fragment).scrollToTop(animated);
        } else if (fragment instanceof HippyFragment) {
            ((HippyFragment) fragment).scrollToTop(animated);
        } else if (fragment instanceof NewsCommonWebviewFragment) {
            ((NewsCommonWebviewFragment) fragment).scrollToTop(animated);
        } else if (fragment instanceof NewsHowBuyWebviewFragment) {
            ((NewsHowBuyWebviewFragment) fragment).scrollToTop(animated);
        }
    }

    /**
     * Lists the cached column ids and the current column, as in
     * {stock_yd,stock_om_v2,}_current_module_stock_yd. Key order follows HashMap iteration, and --
     * is returned before the view exists.
     */
    public String getDebugInfo() {
        StringBuilder builder = new StringBuilder();
        if (fragmentCache == null || newsViewPager == null) {
            builder.append("--");
        } else {
            builder.append("{");
            for (String key : fragmentCache.keySet()) {
                builder.append(key)
                        .append(",");
            }
            builder.append("}")
                    .append("_current_module_")
                    .append(columnIdAt(newsViewPager.getCurrentItem()));
        }
        return builder.toString();
    }
}
