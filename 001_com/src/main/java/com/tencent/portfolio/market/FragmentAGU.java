/*
 * Hosts the A-share market page as four child tab fragments (HS, Block, CYB, KCB) inside one
 * container, and keeps exactly one of them shown at a time. createChildFragments builds the
 * children in tab-index order into childFragments, and switchTab adds or shows the chosen child by
 * tag, hides the previous one and records it in currentFragment. Most lifecycle, refresh and title
 * calls go only to the child at currentTabIndex, while data updates go straight to fixed list
 * slots. Events from the children flow back up through the stored listeners to the main page. Tab
 * indices 0..3 are turned into market tab codes 2, 3, 5, 4 for reporting and lookup.
 */
package com.tencent.portfolio.market;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.bannerbubble.ArrowBubble;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.bond.NhgListData;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.ReitsInfoBean;
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeReqUtils;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.widget.CommonTabItemView;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.Properties;

public class FragmentAGU extends TPBaseFragment implements IMarketHsViewOperationListener, IMarketNotifyChild, IMarketNotifyMain, IOnMarketListTypeChange, IRankListFilterChangeListener, ISkinUpdate {


    /**
     * Child fragment now shown in the container; switchTab hides it and calls onDisappear on it
     * before showing the next one, so it stays null until the first successful switch.
     */
    private TPBaseFragment currentFragment;
    // UI
    private RelativeLayout rootView = null;
    // tabs
    private CommonTabItemView tabHs;
    private CommonTabItemView tabBk;
    private CommonTabItemView tabCyb;
    private CommonTabItemView tabKcb;
    /**
     * Highlighted tab view; switchTab clears its selection first and then points it at the new
     * tab, so it must be set (onCreateView sets it to tabHs) before any switch can run.
     */
    private CommonTabItemView selectedTab;

    // 子模块，按Tab索引排列
    private ArrayList<IMarketNotifyChild> childFragments;
    // 当前显示的Tab 索引
    private final int indexHs = 0;
    private final int indexBk = 1;
    private final int indexCyb = 2;
    private final int indexKcb = 3;
    /**
     * Position in childFragments of the active child; getCurrentChild and every forwarding method
     * index the list with it, so it must stay within 0..3.
     */
    private int currentTabIndex = indexHs;

    /**
     * These tags must match the literals in removeStaleChildFragments, because that method and
     * switchTab's findFragmentByTag both find children only by these strings.
     */
    private final String tagHs = "hangqing_hs";
    private final String tagBk = "hangqing_bk";
    private final String tagCyb = "hangqing_cyb";
    private final String tagKcb = "hangqing_kcb";
    // 子模块创建前请求的初始Tab
    private String initialTab = "hs";


    // 通知Main 的listener
    private IMarketNotifyMain mainListener = null;
    // 列表类型切换 listener
    private IOnMarketListTypeChange listTypeListener = null;
    // Tab切换 listener
    private IMarketAguTabChange tabChangeListener = null;
    // 传给HS子页面的listener
    private IHsTabCallMarketListener hsTabCallListener = null;
    // 榜单筛选项切换监听
    private IRankListFilterChangeListener filterChangeListener = null;

    private ArrowBubble arrowBubble;

    public void setMainListener(IMarketNotifyMain marketListener) {
        mainListener = marketListener;
    }

    public void setListTypeListener(IOnMarketListTypeChange typeListener) {
        listTypeListener = typeListener;
    }

    public void setTabChangeListener(IMarketAguTabChange changeListener) {
        tabChangeListener = changeListener;
    }

    /**
     * Read only when the HS child is built in createTabFragment, so setting it after the children
     * exist does not reach the HS instance already in childFragments.
     */
    public void setHsTabCallListener(IHsTabCallMarketListener callListener) {
        hsTabCallListener = callListener;
    }

    public void setFilterChangeListener(IRankListFilterChangeListener filterChangeListener) {
        this.filterChangeListener = filterChangeListener;
    }


    @Override
    public void onDestroyed() {
        // After this, onTabChanged, onDataUpdated and onStockListChanged drop their events,
        // because each checks mainListener for null.
        mainListener = null;
    }

    // 主Tab 可见性改变，透出给子模块
    @Override
    public void onVisible() {
        // Only the shown child receives visibility changes; the other three children are not told.
        IMarketNotifyChild child = this.getCurrentChild();
        if (child != null) {
            child.onVisible();
        }
    }


    @Override
    public void onCreate(Bundle onSaveInstanceState) {
        // When the host is recreated, the child FragmentManager can restore old children under the
        // same tags; removing them first makes switchTab's tag lookup miss, so it adds the new
        // instances from childFragments instead.
        super.onCreate(onSaveInstanceState);
        // 移除重建时残留的子Fragment
        removeStaleChildFragments();
    }

    private void removeStaleChildFragments() {
        FragmentManager fm = getChildFragmentManager();
        @SuppressLint("CommitTransaction") FragmentTransaction ft = fm.beginTransaction();

        Fragment hsFgm = fm.findFragmentByTag("hangqing_hs");
        Fragment bkFgm = fm.findFragmentByTag("hangqing_bk");
        Fragment cybFgm = fm.findFragmentByTag("hangqing_cyb");
        Fragment kcbFgm = fm.findFragmentByTag("hangqing_kcb");
        if (hsFgm != null) {
            ft.remove(hsFgm);
        }

        if (bkFgm != null) {
            ft.remove(bkFgm);
        }

        if (cybFgm != null) {
            ft.remove(cybFgm);
        }

        if (kcbFgm != null) {
            ft.remove(kcbFgm);
        }
        // All removals are committed in one transaction; if none of the four tags is found, it
        // commits an empty transaction.
        ft.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With view caching on, an existing root is reused as is: it is detached from its old
        // parent so it can be attached again, and children and tab listeners are not rebuilt.
        if (rootView != null && mNeedCacheView) {
            // AGU 已存在移除父节点
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        // Children are built before the tab views are wired, so a later selectTabByName sees
        // childFragments as non-null and switches at once rather than storing the name.
        rootView = (RelativeLayout) X2C.inflate(inflater, R.layout.new_market_fragment_agu, container, false);
        // 创建子模块Fragment
        createChildFragments();
        // 1. 初始化Tab UI
        tabHs = (CommonTabItemView) rootView.findViewById(R.id.market_tab_agu_hs);
        tabHs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the tab already shown does nothing and is not reported; otherwise the
                // switch happens before the click event is reported.
                if (getCurrentTabIndex() != indexHs) {
                    switchTab(indexHs);
                    reportTabClick(toMarketTabId(indexHs));
                }
            }
        });

        tabBk = (CommonTabItemView) rootView.findViewById(R.id.market_tab_agu_bk);
        tabBk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentTabIndex() != indexBk) {
                    switchTab(indexBk);
                    reportTabClick(toMarketTabId(indexBk));
                }
            }
        });

        tabCyb = (CommonTabItemView) rootView.findViewById(R.id.market_tab_agu_cyb);
        tabCyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentTabIndex() != indexCyb) {
                    switchTab(indexCyb);
                    reportTabClick(toMarketTabId(indexCyb));
                }
            }
        });

        tabKcb = (CommonTabItemView) rootView.findViewById(R.id.market_tab_agu_kcb);
        tabKcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentTabIndex() != indexKcb) {
                    switchTab(indexKcb);
                    reportTabClick(toMarketTabId(indexKcb));
                }
            }
        });

        // 设置默认选择
        selectedTab = tabHs;
        // Applies a name stored by selectTabByName before the view existed; an empty name falls
        // back to "hs". An unknown name leaves no child shown until a later switch.
        if (initialTab != null && initialTab.length() > 0) {
            selectTabByName(initialTab);
        } else {
            selectTabByName("hs");
        }
        return rootView;
    }


    // 创建4个子模块Fragment
    private void createChildFragments() {
        // List order must follow indexHs..indexKcb (0..3), because every lookup elsewhere uses
        // these indices, or the literals 0..3, as list positions.
        childFragments = new ArrayList<>();
        IMarketNotifyChild hsFgm = (IMarketNotifyChild) createTabFragment(indexHs);
        IMarketNotifyChild bkFgm = (IMarketNotifyChild) createTabFragment(indexBk);
        IMarketNotifyChild cybFgm = (IMarketNotifyChild) createTabFragment(indexCyb);
        IMarketNotifyChild kcbFgm = (IMarketNotifyChild) createTabFragment(indexKcb);
        childFragments.add(hsFgm);
        childFragments.add(bkFgm);
        childFragments.add(cybFgm);
        childFragments.add(kcbFgm);

    }


    private TPBaseFragment createTabFragment(int tabIndex) {
        TPBaseFragment fragment;
        // Each child is wired only to the listeners its type takes; all four set view caching on
        // so their own views survive hide and show.
        switch (tabIndex) {
            case indexHs: {
                FragmentHS FrgHs = new FragmentHS();
                FrgHs.setMarketNotifyMain((IMarketNotifyMain) this);
                FrgHs.setListTypeChangeListener((IOnMarketListTypeChange) this);
                FrgHs.setHsViewOperationListener((IMarketHsViewOperationListener) this);
                // Passes the value held at this moment, which is null if setHsTabCallListener has
                // not been called yet.
                FrgHs.setHsTabCallListener(hsTabCallListener);
                FrgHs.setRankListFilterChangeListener((IRankListFilterChangeListener) this);
                FrgHs.setNeedCacheView(true);
                fragment = FrgHs;
                break;
            }
            case indexBk: {
                FragmentBlock FrgBk = new FragmentBlock();
                FrgBk.setMainNotifier(this);
                FrgBk.setNeedCacheView(true);
                fragment = FrgBk;
                break;
            }
            case indexCyb: {
                FragmentCYB FrgCyb = new FragmentCYB();
                FrgCyb.setNotifyMain((IMarketNotifyMain) this);
                FrgCyb.setListTypeChangeListener((IOnMarketListTypeChange) this);
                FrgCyb.setNeedCacheView(true);
                fragment = FrgCyb;
                break;
            }
            // Any index other than 0, 1 or 2 builds a KCB fragment, matching toMarketTabId, which
            // also sends unknown indices to the KCB code 4.
            case indexKcb:
            default: {
                FragmentKCB FrgKcb = new FragmentKCB();
                FrgKcb.setNotifyMain((IMarketNotifyMain) this);
                FrgKcb.setListTypeChangeListener((IOnMarketListTypeChange) this);
                FrgKcb.setNeedCacheView(true);
                fragment = FrgKcb;
                break;
            }
        }
        return fragment;
    }

    // Tab-> Tab-Index mapping
    int getCurrentTabCode() {
        // Example: currentTabIndex 2 (CYB) gives code 5.
        return toMarketTabId(getCurrentTabIndex());
    }

    // 获取当前的Child
    private IMarketNotifyChild getCurrentChild() {
        // Null only before onCreateView has built the children; after that it returns the slot at
        // currentTabIndex.
        if (childFragments != null) {
            return childFragments.get(this.getCurrentTabIndex());
        }
        return null;
    }

    // 按Tab编号获取子模块
    public IMarketNotifyChild getChild(int noticeTo) {
        // Takes a market tab code, not a list index: 2→HS, 3→Block, 4→KCB, 5→CYB, the reverse of
        // toMarketTabId; any other code, or no children yet, gives null.
        if (childFragments != null) {
            if (noticeTo == 2) {
                return childFragments.get(indexHs);
            }
            if (noticeTo == 3) {
                return childFragments.get(indexBk);
            }
            if (noticeTo == 4) {
                return childFragments.get(indexKcb);
            }
            if (noticeTo == 5) {
                return childFragments.get(indexCyb);
            }
        }
        return null;
    }

    private int getCurrentTabIndex() {
        return currentTabIndex;
    }


    // 通过Tab 可以唯一确定子页面， 因此传入tabIndex 来切换
    // 1. 如果目标Fragment 与当前Fragment相同则不切换
    // 2. 如果目标Fragment在ChildFragmentManager中则找出来直接Show
    // 3. 否则添加已创建的目标Fragment（已被添加过则新建一个）
    // 最后都需要给目标Fragment.onAppear, 及切出的Fragment.onDisappear ， 并更新currentFragment 的值
    private boolean switchTab(int tab) {
        // Before the view exists or while detached nothing changes, and true is returned; onAppear
        // reads true as handled, so it then does not call the child's onAppear.
        if (selectedTab == null || !isAttached()) {
            return true;
        }
        // 当前点击的Tab 设置选中
        selectedTab.setSelected(false);
        // Index and tab highlight are updated before the same-fragment check below, which is
        // harmless because in that case they already point at this tab.
        currentTabIndex = tab;

        FragmentManager fm = getChildFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        String targetTag = tagHs;
        if (tab == indexHs) {
            selectedTab = tabHs;
            targetTag = tagHs;
        } else if (tab == indexBk) {
            selectedTab = tabBk;
            targetTag = tagBk;
        } else if (tab == indexCyb) {
            selectedTab = tabCyb;
            targetTag = tagCyb;
        } else {
            selectedTab = tabKcb;
            targetTag = tagKcb;
        }
        selectedTab.setSelected(true);
        // A tag hit means the child is already in the child FragmentManager and only needs to be
        // shown.
        Fragment present = fm.findFragmentByTag(targetTag);
        if (present == null) {
            // use global element to create
            present = (TPBaseFragment) childFragments.get(tab);
            // The stored instance is already added yet not under this tag, so it cannot be added
            // again; a new instance takes its slot so later index lookups reach the fragment that
            // is really in the container.
            if (present.isAdded()) {
                present = createTabFragment(tab);
                childFragments.set(tab, (IMarketNotifyChild) present);
            }
            ft.add(R.id.container, present, targetTag);
        } else if (present == currentFragment) {
            return false;
        }
        // The old child is hidden in the same transaction that shows the new one; its onDisappear
        // runs before the new child's onAppear.
        if (currentFragment != null) {
            ft.hide(currentFragment);
            currentFragment.onDisappear();
            currentFragment.setAppearFlag(false);
        }
        // Hiding and showing in one transaction leaves the target visible whether it was just
        // added or was hidden before; the commit is not run at once.
        ft.hide(present).show(present).commit();
        if (present instanceof TPBaseFragment) {
            ((TPBaseFragment) present).onAppear();
            ((TPBaseFragment) present).setAppearFlag(true);
            currentFragment = ((TPBaseFragment) present);
        }

        // Both the listener and AppRunningStatus get the market tab code (2..5), not the list
        // index.
        int marketTab = toMarketTabId(currentTabIndex);
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(marketTab);
        }
        // 记录当前的Tab
        AppRunningStatus.shared().setMarketCurrentTab(marketTab);
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Static, so it holds the last appear time of any instance; onDisappear subtracts it to get
     * the stay time it reports.
     */
    public static long appearTimeMillis;

    private long lastOnAppearMillis = -1;
    /**
     * Example: appears at 5000 ms and again at 5600 ms; 600 is not above 1000, so there is no
     * second report and the mark stays 5000; an appear at 6100 ms (1100 later) reports again.
     */
    private final long refreshIntervalMillis = 1000;  // 1s内的重复appear 不重复上报

    @Override
    public void onAppear() {
        super.onAppear();
        long currentMillis = System.currentTimeMillis();
        // A negative mark means no appear has been reported yet, so the first appear is always
        // checked against the tab.
        if (lastOnAppearMillis < 0 || (currentMillis - lastOnAppearMillis) > refreshIntervalMillis) {
            lastOnAppearMillis = currentMillis;
            // The page-view event is sent only when the markets main tab is current, although the
            // throttle mark is updated either way.
            if (TextUtils.equals(JarEnv.currentTab, "markets")) {
                MDMG.getBossReportComponent().reportEvent("hq.hqIndex.astock");
            }
        }

        // Set on every appear, throttled or not, so the stay time always counts from the latest
        // appear.
        appearTimeMillis = System.currentTimeMillis();
        // Re-running switchTab on the current index shows the child on the first appear; if it is
        // already shown (false), the child still gets onAppear directly, so it is told either way.
        try {
            // 刷新子模块状态
            if (!switchTab(currentTabIndex)) {
                IMarketNotifyChild child = getCurrentChild();
                if (child instanceof TPBaseFragment) {
                    ((TPBaseFragment) child).onAppear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the child handling; an exception in the switch is printed and does not stop
        // this call.
        RedEnvelopeReqUtils.INSTANCE.appearAgu();
    }

    // 沪深 ，展开过滤项 回调
    @Override
    public void onFilterChange(int pos) {
        // Events from the HS child's filter go on to whichever listener was set, or are dropped if
        // none.
        if (filterChangeListener != null) {
            filterChangeListener.onFilterChange(pos);
        }
    }


    @Override
    public void onDisappear() {
        super.onDisappear();

        // The bubble is closed before the child is told, so it does not stay over the page once it
        // is hidden.
        if (arrowBubble != null) {
            arrowBubble.dismiss();
        }

        // 刷新子模块状态
        IMarketNotifyChild child = getCurrentChild();
        if (child instanceof TPBaseFragment) {
            ((TPBaseFragment) child).onDisappear();
        }

        // Example: appear at 10000 ms and disappear at 25000 ms report stay_time 15000.
        long disappearTime = System.currentTimeMillis() - appearTimeMillis;
        Properties properties = new Properties();
        properties.put("stay_time", disappearTime);
        MDMG.getBossReportComponent().reportEvent("hangqing.astocktab.staytime", properties);

        RedEnvelopeReqUtils.INSTANCE.disAppearAgu();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onThemeUpdate() {
        // Skipped before the view exists; after that, each child that handles skin updates is
        // refreshed, then each of the four tab views.
        if (childFragments == null) {
            return;
        }
        for (IMarketNotifyChild noticeItem : childFragments) {
            if (noticeItem instanceof ISkinUpdate) {
                ((ISkinUpdate) noticeItem).onThemeUpdate();
            }
        }
        if (tabHs != null) {
            tabHs.doThemeUpdate();
        }
        if (tabBk != null) {
            tabBk.doThemeUpdate();
        }
        if (tabCyb != null) {
            tabCyb.doThemeUpdate();
        }
        if (tabKcb != null) {
            tabKcb.doThemeUpdate();
        }
    }

    @Override
    public void setActive(boolean into) {
        // 刷新子模块状态
        IMarketNotifyChild child = getCurrentChild();
        // Only the shown child changes its active state; hidden children keep theirs.
        if (child != null) {
            child.setActive(into);
        }
    }

    @Override
    public void onResumed() {
        // 刷新子模块状态
        IMarketNotifyChild child = getCurrentChild();
        if (child != null) {
            child.onResumed();
        }
    }

    @Override
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    public void setTitle(String newTag) {
        // 刷新子模块状态
        IMarketNotifyChild child = getCurrentChild();
        if (child != null) {
            child.setTitle(newTag);
        }
    }

    /**
     * Always false, so this page never asks to handle a back press itself.
     */
    public boolean canPopBack() {
        return false;
    }

    public void onBooleanStateChanged(boolean status) {

    }

    public void onChildReset() {

    }

    @Override
    public void setRefreshing(boolean animated) {
        // Refresh state goes to the shown child only.
        IMarketNotifyChild child = this.getCurrentChild();
        if (child != null) {
            child.setRefreshing(animated);
        }
    }

    @Override
    public String getChildTitle() {
        IMarketNotifyChild child = this.getCurrentChild();
        if (child != null) {
            return child.getChildTitle();
        }
        // Empty title when children are not built yet.
        return "";
    }


    @Override
    public boolean isReady() {
        // Counts as ready when there are no children yet, or when the current slot holds null.
        if (childFragments != null) {
            IMarketNotifyChild child = childFragments.get(getCurrentTabIndex());
            if (child != null) {
                return child.isReady();
            }
        }
        return true;
    }

    // 透传给当前子模块
    @Override
    public void onHidden() {
        // 刷新子模块状态
        IMarketNotifyChild child = getCurrentChild();
        if (child != null) {
            child.onHidden();
        }
    }


    // 刷新HS、KCB、CYB子页面的行情
    public void refreshRealtimeTabs() {
        if (childFragments != null) {
            // Literal positions match the index constants: 0 is HS, 3 is KCB, 2 is CYB; the
            // instanceof checks skip any slot holding another type.
            IMarketNotifyChild child = childFragments.get(0);
            if (child instanceof FragmentHS) {
                ((FragmentHS) child).refreshIpo();
            }
            IMarketNotifyChild child2 = childFragments.get(3);
            if (child2 instanceof FragmentKCB) {
                ((FragmentKCB) child2).refreshIpoInfo();
            }
            IMarketNotifyChild child3 = childFragments.get(2);
            if (child3 instanceof FragmentCYB) {
                ((FragmentCYB) child3).refreshIpoSection();
            }
        }
    }


    public void refreshHsRank() {
        if (childFragments != null) {
            // Reuses the HS child's setActive(true) path to refresh its rank list, whether or not
            // HS is the shown tab.
            IMarketNotifyChild child = childFragments.get(0);
            if (child instanceof FragmentHS) {
                ((FragmentHS) child).setActive(true);
            }
        }
    }


    public void refreshHsPanel() {
        if (childFragments != null) {
            IMarketNotifyChild child = childFragments.get(0);
            if (child instanceof FragmentHS) {
                ((FragmentHS) child).refreshFunctionContainer();
            }
        }
    }


    // 透传给HS
    public void updateNhgList(NhgListData nhgListData) {
        if (childFragments != null) {
            IMarketNotifyChild child = childFragments.get(0);
            if (child instanceof FragmentHS) {
                ((FragmentHS) child).updateNhgList(nhgListData);
            }
        }
    }

    /**
     * 透传 给 hsFragment
     */
    public void updateReitsInfo(ReitsInfoBean reitsInfo) {
        if (childFragments != null) {
            IMarketNotifyChild child = childFragments.get(0);
            if (child instanceof FragmentHS) {
                ((FragmentHS) child).updateReitsInfo(reitsInfo);
            }
        }

    }

    /**
     * 通知 同时响应IMarketNotifyMain 的上层监听者 => Main
     */


    @Override
    public void onTabChanged(int tabCode) {
        if (mainListener != null) {
            mainListener.onTabChanged(tabCode);
        }
    }


    /**
     * The isPhase flag is not passed on; the list goes up through the same onDataUpdated call as
     * below.
     */
    public void onStockListChanged(ArrayList<CNewStockData.CHangqingStockData> cHangqingStockDatas, int market, String topic, boolean isPhase) {
        if (mainListener != null) {
            mainListener.onDataUpdated(cHangqingStockDatas, market, topic);
        }
    }


    @Override
    public void onDataUpdated(ArrayList<CNewStockData.CHangqingStockData> cHangqingStockDatas, int market, String topic) {
        if (mainListener != null) {
            mainListener.onDataUpdated(cHangqingStockDatas, market, topic);
        }
    }

    // 透传data 到 FragmentBlock
    public void updateBlockData(int cmd, Object data) {
        if (childFragments != null) {
            // Position 1 is indexBk; the command and payload go to the Block child as they are,
            // whether it is shown or not.
            IMarketNotifyChild child = childFragments.get(1);
            if (child instanceof FragmentBlock) {
                ((FragmentBlock) child).updateChangeInfo(cmd, data);
            }
        }
    }

    @Override
    public void onListTypeChanged(int type, String source) {
        if (listTypeListener != null) {
            listTypeListener.onListTypeChanged(type, source);
        }
    }

    // 透传CMarketData 到 HS 进行行情刷新，
    public void refreshHsRealtime() {
        if (childFragments != null) {
            IMarketNotifyChild child = childFragments.get(0);
            if (child instanceof FragmentHS) {
                FragmentHS FrgHs = (FragmentHS) child;
                FrgHs.updateRealtimeData();
                // Reads the shared HS snapshot at call time, so it should run after CMarketData
                // has been updated.
                FrgHs.updateRealtimeUpDown(CMarketData.shared().mHSRealtimeHangqingData);
            }
        }
    }


    public void refreshBlockData() {
        if (childFragments != null) {
            IMarketNotifyChild child = childFragments.get(1);
            if (child instanceof FragmentBlock) {
                ((FragmentBlock) child).loadChangeInfo();
            }
        }
    }


    public void selectTabByName(String name) {
        // Before onCreateView the name is only stored and applied there; afterwards it switches at
        // once and does not report a click.
        if (childFragments == null) {
            initialTab = name;
            return;
        }
        switch (name) {
            case "hs": {
                switchTab(indexHs);
                break;
            }
            case "block": {
                switchTab(indexBk);
                break;
            }
            // 科创板
            case "kcb": {
                switchTab(indexKcb);
                break;
            }
            // 创业板
            case "cyb": {
                switchTab(indexCyb);
                break;
            }
            // An unknown name changes nothing.
            default:
                break;
        }
    }

    @Override
    public void onHsViewOperation() {
        // A request from the HS view jumps to the Block tab without a click report.
        switchTab(indexBk);
    }


    // 上报当前Tab的点击埋点
    public void reportCurrentTabClick() {
        // Reports under the code of the tab now shown, e.g. index 1 reports code 3.
        reportTabClick(getCurrentTabCode());
    }

    // tab => tab top
    private int toMarketTabId(int tabIndex) {
        // Index to code: HS 0→2, Block 1→3, CYB 2→5; the codes do not follow index order because
        // CYB and KCB swap places.
        if (tabIndex == indexHs) {
            return 2;
        }
        if (tabIndex == indexBk) {
            return 3;
        }
        if (tabIndex == indexCyb) {
            return 5;
        }
        // Index 3 and any other value fall through to 4, the KCB code.
        return 4;
    }

    private void reportTabClick(final int TabTopCode) {
        String event = getTabClickEvent(TabTopCode);
        // Codes with no event name are not reported.
        if (!TextUtils.isEmpty(event)) {
            MDMG.getBossReportComponent().reportEvent(event);
        }
    }

    private String getTabClickEvent(int tab) {

        switch (tab) {
            case 2:
                return "hq.astocktab.hsj_tab_click";
            case 3:
                return "hq.HS.bk_click";
            case 4:
                // 科创板 Tab
                return "hangqing.kcbtab.kcb_click";
            case 5:
                // 创业板
                return "hq.cybtab.cyb_click";
        }
        // Codes other than 2..5 have no click event.
        return "";
    }

}
