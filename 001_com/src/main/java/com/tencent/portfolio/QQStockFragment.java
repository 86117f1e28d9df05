/*
 * Hosts the main tab screen: a bottom tab bar whose selection decides which of up to five child
 * fragments is shown in one shared container. The five children are my stocks, news, trade,
 * markets and fund, found in the child manager by the tags "mystocks", "news", "trade", "markets"
 * and "fund". initViews runs the first transaction from the last remembered tab. switchTab then
 * shows the new child and hides the old one on each selection, and dispatchJump sends jump
 * requests to a tab, or to a standalone activity when that tab's index is negative.
 * currentTabIndex and currentFragment are the shared state these paths read and update, while the
 * preload methods add a child early and hide it. The same fragment also runs the news push guide
 * dialogs through PopWindowsManager and updates the fund tab icon from a local broadcast that
 * lives from onCreate to onDestroy.
 */
package com.tencent.portfolio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.ViewUtils;
import com.tencent.portfolio.appinit.BuglyManager;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.bannerbubble.ArrowBubble;
import com.tencent.portfolio.cache.CacheUtils;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.common.QQStockHelper;
import com.tencent.portfolio.common.control.BottomTabbar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.MyGroupsNewFragment;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.market.IMarketMainTabChangeListener;
import com.tencent.portfolio.market.MarketsNewFragment;
import com.tencent.portfolio.news.AbstractNewsBaseFragment;
import com.tencent.portfolio.news.MainTabNewsActivity;
import com.tencent.portfolio.news.NewsKuiklyFragment;
import com.tencent.portfolio.news.NewsShequMergeFragment;
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeNotifier;
import com.tencent.portfolio.popwindow.PopWindowsManager;
import com.tencent.portfolio.popwindow.WindowStatus;
import com.tencent.portfolio.popwindow.WindowType;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.router.handle.OldUserPushOpenGuideSubCoreDialog;
import com.tencent.portfolio.router.handle.PushOpenGuideSubCoreDialog;
import com.tencent.portfolio.settings.FundTabShowData;
import com.tencent.portfolio.settings.news.NewsPushSettingUtils;
import com.tencent.portfolio.shdynamic.develop.HybridDevelopOptionUtils;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.stockdetails.CreateAccountParamUtils;
import com.tencent.portfolio.tradehk.page.BrokerLoginHelper;
import com.tencent.portfolio.tradex.business.GlobalChannelManager;
import com.tencent.portfolio.tradex.fund.CommunityXuanJiFragment;
import com.tencent.portfolio.tradex.fund.MainTabFundActivity;
import com.tencent.portfolio.transaction.page.MainTabTradeActivity;
import com.tencent.portfolio.transaction.page.TradeHomeFragment;
import com.tencent.portfolio.utils.AndroidRom;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.utils.TPGeneralInfo;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;
import com.tencent.portfolio.widget.guideview.TPGuideManager;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

/**
 * Acts as the tab bar's selection listener and red-dot listener (both set in initViews). It is
 * also the refresh listener of the my-stocks and markets children and the main-tab-change listener
 * of the markets child, so those children report back through the callbacks below.
 */
public class QQStockFragment extends TPBaseFragment implements IRefreshChangedListener, BottomTabbar.RedDotChangedListener, BottomTabbar.SelectChangedListener, IMarketMainTabChangeListener {
    /**
     * Set by showEtfArrowBubble and reset to null by the bubble's own dismiss callback, so a
     * non-null value means a bubble is currently live.
     */
    private ArrowBubble arrowBubble;
    private CommonGuideBackView commonGuideBackView;
    /**
     * Created on every registerFundHoldingReceiver call; onDestroy unregisters the same instance,
     * so it must not be replaced in between.
     */
    private FundHoldingChangeReceiver fundHoldingChangeReceiver;
    /**
     * Read from the arguments in onCreate. When true, initViews removes any children the child
     * manager already holds under the tab tags before adding the remembered tab again.
     */
    private boolean isRecycleTag;
    /**
     * These four off-screen containers are static, so they are shared by every instance.
     * initPreloadContainers overwrites them each time a view is built, and the delayed preload
     * runnables read whatever value is current when they run.
     */
    public static ViewGroup marketPreloadContainer = null;
    public static ViewGroup tradePreloadContainer = null;
    public static ViewGroup communityPreloadContainer = null;
    public static ViewGroup newsPreloadContainer = null;
    /**
     * Null until initViews finds it in the inflated layout. Most callers null-check it, but
     * switchTab's fund red-dot check and both selection paths in initViews dereference it
     * directly, so they rely on the layout providing it.
     */
    private BottomTabbar bottomTabbar = null;
    /**
     * The child that is currently shown. switchTab hides this reference before replacing it, so it
     * must always point at what the last committed transaction showed.
     */
    private Fragment currentFragment = null;
    /**
     * Cached per-tab children, null until created. On low-end devices switchTab nulls every one
     * except the child it shows, and initViews skips creating them up front.
     */
    private MyGroupsNewFragment myGroupsFragment = null;
    private AbstractNewsBaseFragment newsFragment = null;
    private MarketsNewFragment marketsFragment = null;
    private CommunityXuanJiFragment communityFragment = null;
    private TradeHomeFragment tradeFragment = null;
    /**
     * Starts at the my-stocks index and is replaced by initViews with the remembered tab.
     * switchTab compares against it to ignore reselecting the current tab.
     */
    private int currentTabIndex = QQStockHelper.INSTANCE.getZiXuanTabIndex();
    /**
     * Copied from the arguments in onCreate and handed to initViews together with isRecycleTag.
     */
    private Bundle fragmentBundle = null;

    @Override
    public void didSetVisibility(int visibility) {
    }

    @Override
    public void willSetVisibility(int visibility) {
    }

    /**
     * Called by the markets child when its own top-level tab changes; any visible back guide is
     * hidden so it does not stay over the new page.
     */
    @Override
    public void onTabChanged(int typeIndex) {
        QLog.d("QQStockFragment", "行情tab的主页卡页面发生了选中变化: " + typeIndex);
        hideGuideBack();
    }

    /**
     * Stores both values in the arguments under "is_recycle_tag" and "fragment_bundle_tag", the
     * keys onCreate reads back. Keeping them in the arguments lets them survive when the system
     * recreates the fragment. fragmentBundle may be null.
     */
    public static QQStockFragment newInstance(boolean isRecycleTag, Bundle fragmentBundle) {
        QQStockFragment mQQStockFragment = new QQStockFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_recycle_tag", isRecycleTag);
        args.putBundle("fragment_bundle_tag", fragmentBundle);
        mQQStockFragment.setArguments(args);
        return mQQStockFragment;
    }

    /**
     * When there are no arguments, isRecycleTag stays false and fragmentBundle stays null. The
     * broadcast receiver is registered here, before any view exists, and onDestroy unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.isRecycleTag = getArguments().getBoolean("is_recycle_tag");
            this.fragmentBundle = getArguments().getBundle("fragment_bundle_tag");
        }
        registerFundHoldingReceiver();
    }

    /**
     * The layout is inflated without attaching it to the container. initViews then wires the tab
     * bar and commits the first child transaction before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.portfolio_qqstock_btest_activity, container, false);
        initViews(this.isRecycleTag, this.fragmentBundle, contentView);
        return contentView;
    }

    /**
     * Every resume asks for the social list unless the fund tab is the one showing. The back guide
     * is then reconciled with the flag set by CommonGuideBackUtil.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.currentTabIndex != QQStockHelper.INSTANCE.getJiJinTabIndex()) {
            SocialDataCacheManager.getInstance().requestSocialList();
        }
        CommonGuideBackView commonGuideBackView = this.commonGuideBackView;
        if (commonGuideBackView != null) {
            // A pending screen name shows the back guide once and then clears the flag, while a
            // visible guide with no pending name is hidden.
            if (CommonGuideBackUtil.isScreenNameSet() && commonGuideBackView.getVisibility() == View.GONE) {
                this.commonGuideBackView.updateAndShow();
                CommonGuideBackUtil.setScreenNameSet(false);
            } else if (!CommonGuideBackUtil.isScreenNameSet() && this.commonGuideBackView.getVisibility() == View.VISIBLE) {
                this.commonGuideBackView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters before super.onDestroy, while getActivity still returns the host, because the
     * unregister call is skipped when the activity is null.
     */
    @Override
    public void onDestroy() {
        unregisterFundHoldingReceiver();
        super.onDestroy();
    }

    /**
     * A tap on the tab bar goes through switchTab with isClick true. That flag only changes the
     * trade branch, where leaving markets by a tap stores the open-account parameter.
     */
    @Override
    public boolean selectedIndexChanged(View tabbar, int selectedIndex) {
        return switchTab(tabbar, selectedIndex, true);
    }

    /**
     * Returns false without changing anything when the fragment is detached, when flushing pending
     * transactions throws, or when the tab is already selected. Otherwise it updates
     * currentTabIndex, runs the per-tab side effects, shows the new child (adding it if the
     * manager lacks it), hides the old one, commits and returns true. For example, tapping trade
     * while on markets writes the open-account parameter for a fixed index stock; reaching trade
     * through dispatchJump passes isClick false and skips that write.
     */
    public boolean switchTab(View tabbar, int selectedIndex, boolean isClick) {
        QLog.d("QQStockFragment", "selectedIndexChanged begin newIndex:" + selectedIndex);
        try {
            if (getActivity() == null || !isAdded()) {
                return false;
            }
            // Flushing earlier commits, such as a preload add, lets the findFragmentByTag call
            // below see children added moments ago instead of adding them a second time.
            getChildFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            return false;
        }
        int oldTabIndex = this.currentTabIndex;
        if (oldTabIndex == selectedIndex) {
            return false;
        }
        // The old tab name must be captured before currentTabIndex changes; the trade branch
        // compares it against "markets".
        String tabNameOld = getTabName(oldTabIndex);
        this.currentTabIndex = selectedIndex;
        String tabNewName = getTabName(this.currentTabIndex);
        // Records the new tab's name globally. initViews later reads the remembered tab back from
        // AppRunningStatus to choose the first child.
        AppRunningStatus.shared().setQQStockCurrentTab(tabNewName);
        if (selectedIndex == QQStockHelper.INSTANCE.getZiXuanTabIndex()) {
            MDMG.getBossReportComponent().reportEvent("mystock_click");
            MyGroupsNewFragment myGroupsNewFragment = this.myGroupsFragment;
            if (myGroupsNewFragment != null) {
                myGroupsNewFragment.refreshEmptyState();
            }
            showNewsPushGuide();
        } else if (selectedIndex == QQStockHelper.INSTANCE.getXinWenTabIndex()) {
            MDMG.getBossReportComponent().reportEvent("jichu.global.main_tab_xinwen_click");
        } else if (selectedIndex == QQStockHelper.INSTANCE.getJiaoYiTabIndex()) {
            MDMG.getBossReportComponent().reportEvent("trade_click");
            // Entering trade clears the stored dot flag and hides the tab promote at once. It
            // stores the switch time in milliseconds as a string in the memory cache and sets the
            // trade channel.
            TPMmkvUtil.putBoolean("isTradePageDotShow", false);
            updateTradePromote(false);
            CacheUtils.putMemoryCache("switchTradeTabTime", System.currentTimeMillis() + "");
            GlobalChannelManager.setChannel2(GlobalChannelManager.ChannelID.TRADE_TRADE.getChannelID());
            if (isClick && "markets".equals(tabNameOld)) {
                CreateAccountParamUtils.writeOpenAccountParamToHybridStorage(new BaseStockData("上证指数", "sh000001", "ZS"));
            }
        } else if (selectedIndex == QQStockHelper.INSTANCE.getHangQingTabIndex()) {
            MDMG.getBossReportComponent().reportEvent("market_click");
        } else if (selectedIndex == QQStockHelper.INSTANCE.getJiJinTabIndex()) {
            MDMG.getBossReportComponent().reportEvent("fundtrade.licaiyeka.main_tab_licai_click");
            MDMG.getBossReportComponent().reportEvent("jichu.global.tab_etf_or_fund_click");
            // The fund tab marks the community start time here, before the child is created or
            // shown, so that time includes the fragment setup below.
            LaunchTimer.markCommunityStart();
        }
        // The child manager is checked by tag first, so a child added by a preload or an earlier
        // switch is reused. Only when it is missing is a cached or newly built child added, and
        // oneMore records that case.
        Fragment currentFragment = getChildFragmentManager().findFragmentByTag(tabNewName);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        boolean oneMore = false;
        if (currentFragment == null) {
            if (selectedIndex == QQStockHelper.INSTANCE.getZiXuanTabIndex()) {
                if (this.myGroupsFragment == null) {
                    this.myGroupsFragment = new MyGroupsNewFragment();
                    this.myGroupsFragment.setRefreshChangedListener(this);
                }
                currentFragment = this.myGroupsFragment;
            } else if (selectedIndex == QQStockHelper.INSTANCE.getXinWenTabIndex()) {
                if (this.newsFragment == null) {
                    this.newsFragment = createNewsFragment();
                }
                currentFragment = this.newsFragment;
            } else if (selectedIndex == QQStockHelper.INSTANCE.getJiaoYiTabIndex()) {
                if (this.tradeFragment == null) {
                    this.tradeFragment = new TradeHomeFragment();
                }
                currentFragment = this.tradeFragment;
            } else if (selectedIndex == QQStockHelper.INSTANCE.getHangQingTabIndex()) {
                if (this.marketsFragment == null) {
                    this.marketsFragment = new MarketsNewFragment();
                    // The markets child is wired to report refresh state and main-tab changes back
                    // to this fragment, the same wiring used in initViews and preLoadMarketsTab.
                    this.marketsFragment.setRefreshChangedListener((IRefreshChangedListener) this);
                    this.marketsFragment.setMainTabChangeListener((IMarketMainTabChangeListener) this);
                }
                currentFragment = this.marketsFragment;
            } else if (selectedIndex == QQStockHelper.INSTANCE.getJiJinTabIndex()) {
                if (this.communityFragment == null) {
                    this.communityFragment = createCommunityFragment();
                }
                currentFragment = this.communityFragment;
            }
            // The child is added under tabNewName. initViews and the preload methods add under
            // literal tags, so getTabName must yield those same strings for later lookups to find
            // these children.
            transaction.add(R.id.qqstock_fragment_container, currentFragment, tabNewName);
            oneMore = true;
        }
        if (selectedIndex == QQStockHelper.INSTANCE.getHangQingTabIndex()) {
            LaunchTimer.markHangqingStart();
        } else if (selectedIndex == QQStockHelper.INSTANCE.getXinWenTabIndex()) {
            LaunchTimer.markNewsStart();
        }
        // The refresh animation only starts when an existing child is reused; a child added in
        // this same transaction gets none.
        if ((tabbar instanceof BottomTabbar) && !oneMore) {
            ((BottomTabbar) tabbar).startRefreshAnimation(this.currentTabIndex);
        }
        QLog.de("QQStockFragment", "select tab ：" + tabNewName);
        if (currentFragment != null) {
            // The host activity must be a TPBaseFragmentActivity; the tab name is stored as the
            // crash report string so reports show which tab was active.
            TPBaseFragmentActivity activity = (TPBaseFragmentActivity) currentFragment.getActivity();
            if (activity != null) {
                activity.setCrashReportString("curr fragment is : " + tabNewName);
            }
            TPBaseFragment tempFragment = (TPBaseFragment) currentFragment;
            transaction.show(currentFragment);
            tempFragment.setAppearFlag(true);
            // An existing child gets onAppear posted to the current thread's looper, so it runs
            // after this method returns. A child added in this transaction gets no posted onAppear
            // call.
            if (!oneMore) {
                final TPBaseFragment mTempFragment = tempFragment;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mTempFragment.onAppear();
                    }
                });
            }
        }
        // Hiding the previous child and posting its onDisappear must use the old currentFragment,
        // which is why the field is only reassigned after the commit. new Handler() binds to the
        // calling thread's looper, so switchTab has to run on a thread that has one, such as the
        // main thread.
        Fragment fragment = this.currentFragment;
        if (fragment != null) {
            transaction.hide(fragment);
            ((TPBaseFragment) this.currentFragment).setAppearFlag(false);
            final TPBaseFragment fragmentKepterTemp = (TPBaseFragment) this.currentFragment;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    fragmentKepterTemp.onDisappear();
                }
            });
        }
        // On low-end devices only the selected tab's fragment is kept alive
        if (JarEnv.isLowerMachine()) {
            // Removed children drop out of the manager, so the next switch to such a tab finds no
            // tag and creates a new child through the cached-field branches, whose references were
            // just nulled.
            if (this.currentFragment != null) {
                transaction.remove(this.currentFragment);
            }
            if (currentFragment != this.myGroupsFragment) {
                this.myGroupsFragment = null;
            }
            if (currentFragment != this.newsFragment) {
                this.newsFragment = null;
            }
            if (currentFragment != this.marketsFragment) {
                this.marketsFragment = null;
            }
            if (currentFragment != this.communityFragment) {
                this.communityFragment = null;
            }
            if (currentFragment != this.tradeFragment) {
                this.tradeFragment = null;
            }
        }
        // commit is asynchronous; the next switchTab flushes it through executePendingTransactions
        // before looking up tags.
        transaction.commit();
        this.currentFragment = currentFragment;
        TPGuideManager.getInstance().notifyGuideDissmiss();
        // Opening the fund tab while it shows a red dot or number clears the stored red-dot flag
        // and reapplies the fund promote. shouldShowFundPromote returns false, so
        // updateFundTabPromote always takes its hiding branch.
        if (this.currentTabIndex == QQStockHelper.INSTANCE.getJiJinTabIndex() && this.bottomTabbar.isHaveRedDotOrRedNum(getFundTabIndex())) {
            clearFundRedDot();
            updateFundTabPromote();
        }
        if (this.currentTabIndex == QQStockHelper.INSTANCE.getZiXuanTabIndex() && this.myGroupsFragment != null) {
            // Every switch to my stocks asks the child to refresh for the logged-in state, even if
            // nothing changed since the last visit.
            this.myGroupsFragment.refreshAfterLogin();
        }
        hideGuideBack();
        QLog.d("QQStockFragment", "selectedIndexChanged end newIndex:" + selectedIndex);
        return true;
    }

    /**
     * Called by the tab bar to refresh the current tab. Only my stocks and markets react; the
     * other tabs do nothing, yet the method still returns true.
     */
    @Override
    public boolean selectedTabRefresh(View tabbar) {
        if (this.currentTabIndex == QQStockHelper.INSTANCE.getZiXuanTabIndex()) {
            MyGroupsNewFragment myGroupsNewFragment = this.myGroupsFragment;
            if (myGroupsNewFragment != null) {
                myGroupsNewFragment.refreshCurrentGroupData();
            }
        } else if (this.currentTabIndex == QQStockHelper.INSTANCE.getHangQingTabIndex()) {
            MarketsNewFragment marketsNewFragment = this.marketsFragment;
            if (marketsNewFragment != null) {
                marketsNewFragment.refreshCurrentMarkets();
            }
        }
        return true;
    }

    /**
     * Gives the shown child a chance to react to a double tap on its own tab. Trade has no branch,
     * and the method returns true for every tab.
     */
    @Override
    public boolean doubleClickSameTab(View tabbar) {
        if (this.currentTabIndex == QQStockHelper.INSTANCE.getZiXuanTabIndex()) {
            MyGroupsNewFragment myGroupsNewFragment = this.myGroupsFragment;
            if (myGroupsNewFragment != null) {
                myGroupsNewFragment.setViewActive(true);
            }
        } else if (this.currentTabIndex == QQStockHelper.INSTANCE.getXinWenTabIndex()) {
            AbstractNewsBaseFragment abstractNewsBaseFragment = this.newsFragment;
            if (abstractNewsBaseFragment != null) {
                abstractNewsBaseFragment.setUserVisible(true);
            }
        } else if (this.currentTabIndex == QQStockHelper.INSTANCE.getHangQingTabIndex()) {
            MarketsNewFragment marketsNewFragment = this.marketsFragment;
            if (marketsNewFragment != null) {
                marketsNewFragment.updateCurrentVisibility(true);
            }
        } else if (this.currentTabIndex == QQStockHelper.INSTANCE.getJiJinTabIndex()) {
            CommunityXuanJiFragment communityXuanJiFragment = this.communityFragment;
            if (communityXuanJiFragment != null) {
                communityXuanJiFragment.setEditable(true);
            }
        }
        return true;
    }

    /**
     * refreshType is compared against tab indexes. Only the markets and my-stocks tabs drive the
     * tab bar animation: it starts when isRefresh is true and stops when it is false, and any
     * other type is ignored.
     */
    @Override
    public void onRefreshChanged(int refreshType, boolean isRefresh) {
        if (refreshType == QQStockHelper.INSTANCE.getHangQingTabIndex() || refreshType == QQStockHelper.INSTANCE.getZiXuanTabIndex()) {
            BottomTabbar bottomTabbar = this.bottomTabbar;
            if (bottomTabbar != null && isRefresh) {
                bottomTabbar.startRefreshAnimation(refreshType);
            }
            BottomTabbar bottomTabbar2 = this.bottomTabbar;
            if (bottomTabbar2 != null && !isRefresh) {
                bottomTabbar2.stopRefreshAnimation(refreshType);
            }
        }
    }

    /**
     * These package-level getters return the cached references as they stand. They can be null
     * before a tab is created or after low-end pruning in switchTab.
     */
    AbstractNewsBaseFragment getNewsFragment() {
        return this.newsFragment;
    }

    MarketsNewFragment getMarketsFragment() {
        return this.marketsFragment;
    }

    CommunityXuanJiFragment getCommunityFragment() {
        return this.communityFragment;
    }

    /**
     * Runs only when the market preload option is on, the fragment is attached, and markets is not
     * the current tab. It adds the child under "markets" if the manager lacks it and commits right
     * away. A task then runs 100 ms later: it hides the child if markets is still not selected
     * and, unless remote config turns market preload off, renders the child into the static
     * off-screen container.
     */
    void preLoadMarketsTab() {
        QLog.dd("QQStockFragment", "QQStockFragment preLoadHangQingTab: 触发");
        if (HybridDevelopOptionUtils.getPreloadMarket() && isAdded()) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (QQStockHelper.INSTANCE.getHangQingTabIndex() != this.currentTabIndex) {
                if (this.marketsFragment == null) {
                    this.marketsFragment = new MarketsNewFragment();
                    this.marketsFragment.setRefreshChangedListener((IRefreshChangedListener) this);
                    this.marketsFragment.setMainTabChangeListener((IMarketMainTabChangeListener) this);
                }
                // Checking the manager by tag keeps a second preload, or a child already added by
                // switchTab, from being added twice under the same tag.
                Fragment marketsFragmentTemp = manager.findFragmentByTag("markets");
                if (marketsFragmentTemp == null) {
                    transaction.add(R.id.qqstock_fragment_container, this.marketsFragment, "markets");
                }
                // Hide the added fragment shortly after and render it into the off-screen container
                TPThreadService.getInst().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // These checks are repeated inside the task because the user may have
                        // switched to markets, or the fragment may have detached, during the 100
                        // ms delay.
                        if (QQStockFragment.this.marketsFragment != null && QQStockFragment.this.currentTabIndex != QQStockHelper.INSTANCE.getHangQingTabIndex() && QQStockFragment.this.isAdded()) {
                            FragmentTransaction transactionTemp = QQStockFragment.this.getChildFragmentManager().beginTransaction();
                            transactionTemp.hide(QQStockFragment.this.marketsFragment);
                            transactionTemp.commit();
                            // Missing remote config counts as allowing the preload; only a loaded
                            // config with its disable flag set skips it.
                            if (RemoteControlAgentCenter.getInstance().dynamicData == null || !RemoteControlAgentCenter.getInstance().dynamicData.mDisableMarketPreload) {
                                // The flag on BuglyManager.INSTANCE is set to true just before the
                                // preload view is rendered.
                                BuglyManager.INSTANCE.mDisableMarketPreload = true;
                                if (QQStockFragment.marketPreloadContainer != null) {
                                    QQStockFragment.this.marketsFragment.preLoadView(QQStockFragment.marketPreloadContainer);
                                }
                            }
                        }
                    }
                }, 100L);
            }
            // Commit runs even when markets is the current tab and the transaction is empty.
            transaction.commit();
        }
    }

    /**
     * Follows the same steps as preLoadMarketsTab for the "news" tag. It also needs the news
     * setting to be open, and has no remote switch and no BuglyManager flag.
     */
    void preLoadNewsTab() {
        QLog.dd("QQStockFragment", "QQStockFragment preLoadNewsTab: 触发");
        if (HybridDevelopOptionUtils.getPreloadNews() && isAdded()) {
            if (!MDMG.getComponent(SettingComponent.class).isOpenSettingNews()) {
                return;
            }
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (QQStockHelper.INSTANCE.getXinWenTabIndex() != this.currentTabIndex) {
                if (this.newsFragment == null) {
                    this.newsFragment = createNewsFragment();
                }
                Fragment newsFragmentTemp = manager.findFragmentByTag("news");
                if (newsFragmentTemp == null) {
                    transaction.add(R.id.qqstock_fragment_container, this.newsFragment, "news");
                }
                TPThreadService.getInst().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (QQStockFragment.this.newsFragment != null && QQStockFragment.this.currentTabIndex != QQStockHelper.INSTANCE.getXinWenTabIndex() && QQStockFragment.this.isAdded()) {
                            FragmentTransaction transactionTemp = QQStockFragment.this.getChildFragmentManager().beginTransaction();
                            transactionTemp.hide(QQStockFragment.this.newsFragment);
                            transactionTemp.commit();
                            if (QQStockFragment.newsPreloadContainer != null) {
                                QQStockFragment.this.newsFragment.preLoadView(QQStockFragment.newsPreloadContainer);
                            }
                        }
                    }
                }, 100L);
            }
            transaction.commit();
        }
    }

    /**
     * Follows the same steps for the "trade" tag. It needs the trade setting to be open, and
     * remote config can turn it off through its trade preload flag.
     */
    void preLoadTradeTab() {
        QLog.dd("QQStockFragment", "QQStockFragment preLoadTradeTab: 触发");
        if (HybridDevelopOptionUtils.getPreloadTrade() && isAdded()) {
            if (!MDMG.getComponent(SettingComponent.class).isOpenSettingTrade()) {
                return;
            }
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (QQStockHelper.INSTANCE.getJiaoYiTabIndex() != this.currentTabIndex) {
                if (this.tradeFragment == null) {
                    this.tradeFragment = new TradeHomeFragment();
                }
                Fragment tradeFragmentTemp = manager.findFragmentByTag("trade");
                if (tradeFragmentTemp == null) {
                    transaction.add(R.id.qqstock_fragment_container, this.tradeFragment, "trade");
                }
                TPThreadService.getInst().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (QQStockFragment.this.tradeFragment != null && QQStockFragment.this.currentTabIndex != QQStockHelper.INSTANCE.getJiaoYiTabIndex() && QQStockFragment.this.isAdded()) {
                            FragmentTransaction transactionTemp = QQStockFragment.this.getChildFragmentManager().beginTransaction();
                            transactionTemp.hide(QQStockFragment.this.tradeFragment);
                            transactionTemp.commit();
                            if (RemoteControlAgentCenter.getInstance().dynamicData == null || !RemoteControlAgentCenter.getInstance().dynamicData.mDisableTradePreload) {
                                BuglyManager.INSTANCE.mDisableTradePreload = true;
                                if (QQStockFragment.tradePreloadContainer != null) {
                                    QQStockFragment.this.tradeFragment.preLoadView(QQStockFragment.tradePreloadContainer);
                                }
                            }
                        }
                    }
                }, 100L);
            }
            transaction.commit();
        }
    }

    /**
     * Unlike the other three preloads, this one has no develop-option gate; it needs only
     * attachment and the fund setting. The delayed task null-checks the child, not the static
     * community container, before calling preLoadView.
     */
    void preLoadCommunityTab() {
        if (!isAdded()) {
            return;
        }
        if (!MDMG.getComponent(SettingComponent.class).isOpenSettingFund()) {
            return;
        }
        QLog.dd("QQStockFragment", "QQStockFragment preLoadCommunityTab: 触发");
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (QQStockHelper.INSTANCE.getJiJinTabIndex() != this.currentTabIndex) {
            if (this.communityFragment == null) {
                this.communityFragment = createCommunityFragment();
            }
            Fragment communityFragmentTemp = manager.findFragmentByTag("fund");
            if (communityFragmentTemp == null) {
                transaction.add(R.id.qqstock_fragment_container, this.communityFragment, "fund");
            }
            TPThreadService.getInst().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (QQStockFragment.this.communityFragment != null && QQStockFragment.this.currentTabIndex != QQStockHelper.INSTANCE.getJiJinTabIndex() && QQStockFragment.this.isAdded()) {
                        FragmentTransaction transactionTemp = QQStockFragment.this.getChildFragmentManager().beginTransaction();
                        transactionTemp.hide(QQStockFragment.this.communityFragment);
                        transactionTemp.commit();
                        if (RemoteControlAgentCenter.getInstance().dynamicData == null || !RemoteControlAgentCenter.getInstance().dynamicData.mDisableCommunityPreload) {
                            BuglyManager.INSTANCE.mDisableCommunityPreload = true;
                            if (QQStockFragment.this.communityFragment != null) {
                                QQStockFragment.this.communityFragment.preLoadView(QQStockFragment.communityPreloadContainer);
                            }
                        }
                    }
                }
            }, 100L);
        }
        transaction.commit();
    }

    /**
     * Does nothing when no news child exists yet, for example on a low-end device before the tab
     * was visited. Otherwise the intent goes to the child first, then the tab bar is selected
     * quietly and switchTab is called directly with isClick false.
     */
    private void handleNewsIntent(Intent intent) {
        if (this.newsFragment == null) {
            return;
        }
        this.newsFragment.handleIntent(intent);
        BottomTabbar bottomTabbar = this.bottomTabbar;
        if (bottomTabbar != null) {
            bottomTabbar.setSelectedIndex(QQStockHelper.INSTANCE.getXinWenTabIndex(), false, false);
        }
        switchTab(this.bottomTabbar, QQStockHelper.INSTANCE.getXinWenTabIndex(), false);
    }

    /**
     * Used when the news tab is not in the bar; the intent's extras are passed to the standalone
     * news activity.
     */
    private void openNewsActivity(Intent intent) {
        TPActivityHelper.showActivity((Activity) getContext(), MainTabNewsActivity.class, intent.getExtras(), 102, 101);
    }

    /**
     * Needs both intent extras and an existing trade child. The channel is restored from the
     * intent after switchTab, which has already set the trade channel on its own.
     */
    private void handleTradeIntent(Intent intent) {
        if (intent.getExtras() == null || this.tradeFragment == null) {
            return;
        }
        this.tradeFragment.handleJump(intent);
        BottomTabbar bottomTabbar = this.bottomTabbar;
        if (bottomTabbar != null) {
            bottomTabbar.setSelectedIndex(QQStockHelper.INSTANCE.getJiaoYiTabIndex(), false, false);
        }
        switchTab(this.bottomTabbar, QQStockHelper.INSTANCE.getJiaoYiTabIndex(), false);
        GlobalChannelManager.restoreChannel(intent);
    }

    private void openTradeActivity(Intent intent) {
        TPActivityHelper.showActivity((Activity) getContext(), MainTabTradeActivity.class, intent.getExtras(), 102, 101);
    }

    /**
     * Needs both intent extras and an existing fund child, then selects and switches to the fund
     * tab the same way handleNewsIntent does.
     */
    private void handleCommunityIntent(Intent intent) {
        if (intent.getExtras() == null || this.communityFragment == null) {
            return;
        }
        this.communityFragment.handleSwitchIntent(intent);
        BottomTabbar bottomTabbar = this.bottomTabbar;
        if (bottomTabbar != null) {
            bottomTabbar.setSelectedIndex(QQStockHelper.INSTANCE.getJiJinTabIndex(), false, false);
        }
        switchTab(this.bottomTabbar, QQStockHelper.INSTANCE.getJiJinTabIndex(), false);
    }

    /**
     * Adds "forceToETF" to the extras only when the intent has extras; with none, the activity is
     * opened with a null bundle and no flag.
     */
    private void openFundActivity(Intent intent, boolean isFromHQ) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            bundle.putBoolean("forceToETF", isFromHQ);
        }
        TPActivityHelper.showActivity((Activity) getContext(), MainTabFundActivity.class, bundle, 102, 101);
    }

    /**
     * Chooses a target by url: "news", "markets", "mystocks", "fund" or "trade"; any other value
     * does nothing. A negative tab index means that tab is not in the bar, so news, fund and trade
     * open their standalone activities instead. Markets and my stocks are dropped when their child
     * is missing. Any exception is printed and swallowed, so a failed jump leaves the current tab
     * unchanged.
     */
    void dispatchJump(String url, Intent intent, int requestCode) {
        try {
            if (url.equals("news")) {
                if (QQStockHelper.INSTANCE.getXinWenTabIndex() >= 0) {
                    handleNewsIntent(intent);
                } else {
                    openNewsActivity(intent);
                }
            } else if (url.equals("markets")) {
                if (this.marketsFragment == null) {
                    return;
                }
                Bundle bundle = intent.getExtras();
                String receiveToStockTabDetailIndex = null;
                if (bundle != null) {
                    receiveToStockTabDetailIndex = bundle.getString("switch_sub_index");
                }
                // A non-empty "switch_sub_index" first turns off the markets child's first
                // automatic jump. It then switches the inner column, passing "transmitInfo" along
                // when that extra is non-empty.
                if (!TextUtils.isEmpty(receiveToStockTabDetailIndex)) {
                    MarketsNewFragment.firstAutoJump = false;
                    String transmitInfo = intent.getStringExtra("transmitInfo");
                    if (!TextUtils.isEmpty(transmitInfo)) {
                        this.marketsFragment.switchColumnWithArgs(receiveToStockTabDetailIndex, transmitInfo);
                    } else {
                        this.marketsFragment.switchColumn(receiveToStockTabDetailIndex);
                    }
                }
                if (this.bottomTabbar != null) {
                    this.bottomTabbar.setSelectedIndex(QQStockHelper.INSTANCE.getHangQingTabIndex(), false, false);
                }
                switchTab(this.bottomTabbar, QQStockHelper.INSTANCE.getHangQingTabIndex(), false);
            } else if (url.equals("mystocks")) {
                if (this.myGroupsFragment == null) {
                    return;
                }
                // For request code 9011 the first group is marked as the selected group before the
                // tab switch, so my stocks opens on it.
                if (requestCode == 9011) {
                    MDMG.getComponent(GroupsInfoComponent.class).setSelectGroupChange(true);
                    MDMG.getComponent(GroupsInfoComponent.class).setSelectGroupId(MDMG.getComponent(GroupsInfoComponent.class).getFirstGroupId());
                }
                if (this.bottomTabbar != null) {
                    this.bottomTabbar.setSelectedIndex(QQStockHelper.INSTANCE.getZiXuanTabIndex(), false, false);
                }
                switchTab(this.bottomTabbar, QQStockHelper.INSTANCE.getZiXuanTabIndex(), false);
                // The intent reaches the my-stocks child only after switchTab, unlike news, trade
                // and fund, which receive it before switching.
                this.myGroupsFragment.handleIntent(intent);
            } else if (url.equals("fund")) {
                Bundle bundle2 = intent.getExtras();
                // For example, extras with "fromHQETF" true on a bar that has a fund tab but does
                // not show the ETF tab go to openFundActivity with isFromHQ true. Without that
                // extra, only the fund tab index decides between the tab and the activity.
                boolean fromHQETF = bundle2 != null && bundle2.getBoolean("fromHQETF", false);
                if (fromHQETF) {
                    if (QQStockHelper.INSTANCE.getJiJinTabIndex() >= 0 && FundTabShowData.getInstance().isEtfTabShown()) {
                        handleCommunityIntent(intent);
                    } else {
                        openFundActivity(intent, true);
                    }
                } else if (QQStockHelper.INSTANCE.getJiJinTabIndex() >= 0) {
                    handleCommunityIntent(intent);
                } else {
                    openFundActivity(intent, false);
                }
            } else if (url.equals("trade")) {
                if (QQStockHelper.INSTANCE.getJiaoYiTabIndex() >= 0) {
                    handleTradeIntent(intent);
                } else {
                    openTradeActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void refreshTheme() {
        BottomTabbar bottomTabbar = this.bottomTabbar;
        if (bottomTabbar != null) {
            bottomTabbar.onThemeUpdate();
        }
    }

    int getCurrentTabIndex() {
        return this.currentTabIndex;
    }

    /**
     * Returns before wiring anything when there is no activity, which leaves bottomTabbar null.
     * Otherwise it sizes the status bar spacer, wires the tab bar and preload containers, and on
     * devices that are not low-end creates all five children up front without adding them. Exactly
     * one child is then added and shown: the remembered tab, with my stocks as the default for any
     * unmatched index. The fund promote and ETF guide are applied after the commit.
     */
    private void initViews(boolean isRecycleTag, Bundle fragmentBundle, View contentView) {
        Fragment fragment;
        if (getActivity() == null) {
            return;
        }
        View statusView = contentView.findViewById(R.id.statusbar);
        int height = StatusBarCompat.getStatusBarHeight(getActivity());
        // The spacer's height is set to the real status bar height so the content starts below it.
        RelativeLayout.LayoutParams statusViewLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        statusView.setLayoutParams(statusViewLP);
        this.commonGuideBackView = (CommonGuideBackView) contentView.findViewById(R.id.qqstock_common_back_guide_view);
        this.bottomTabbar = (BottomTabbar) contentView.findViewById(R.id.qqstock_bottom_bar);
        // Missing remote config means no gray filter; only a loaded config with its gray flag set
        // applies it to the tab bar.
        boolean useGray = RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mEnableGray;
        if (useGray) {
            ViewUtils.setGrayForView(this.bottomTabbar);
        }
        BottomTabbar bottomTabbar = this.bottomTabbar;
        if (bottomTabbar != null) {
            bottomTabbar.setOnSelectedChangedListener(this);
            this.bottomTabbar.setmRedDotListener(this);
            // The tab bar is registered with RedEnvelopeNotifier so it gets that notifier's
            // callbacks.
            RedEnvelopeNotifier.INSTANCE.addCallBack(this.bottomTabbar);
        }
        initPreloadContainers(contentView);
        if (!JarEnv.isLowerMachine()) {
            this.myGroupsFragment = new MyGroupsNewFragment();
            this.myGroupsFragment.setRefreshChangedListener(this);
            this.marketsFragment = new MarketsNewFragment();
            this.marketsFragment.setRefreshChangedListener((IRefreshChangedListener) this);
            this.marketsFragment.setMainTabChangeListener((IMarketMainTabChangeListener) this);
            this.newsFragment = createNewsFragment();
            this.communityFragment = createCommunityFragment();
            this.tradeFragment = new TradeHomeFragment();
        }
        // Checked again because children were just built; if the fragment is not added, no
        // transaction is started and currentFragment stays null.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // In the recycled path every branch assigns fragment, so the second selection block below
        // never runs for it.
        if (isRecycleTag) {
            // Drop fragments restored by the system and re-add the last visible tab
            Fragment myGroupsFragment = getChildFragmentManager().findFragmentByTag("mystocks");
            if (myGroupsFragment != null) {
                transaction.remove(myGroupsFragment);
            }
            Fragment newsFragment = getChildFragmentManager().findFragmentByTag("news");
            if (newsFragment != null) {
                transaction.remove(newsFragment);
            }
            Fragment marketsFragment = getChildFragmentManager().findFragmentByTag("markets");
            if (marketsFragment != null) {
                transaction.remove(marketsFragment);
            }
            Fragment communityFragment = getChildFragmentManager().findFragmentByTag("fund");
            if (communityFragment != null) {
                transaction.remove(communityFragment);
            }
            Fragment tradeFragment = getChildFragmentManager().findFragmentByTag("trade");
            if (tradeFragment != null) {
                transaction.remove(tradeFragment);
            }
            // The remembered tab is read as an int and compared with each tab index; an index
            // matching no tab, including the my-stocks index, falls to my stocks.
            int lastVisibleTab = AppRunningStatus.shared().getQQStockCurrentTab();
            if (lastVisibleTab == QQStockHelper.INSTANCE.getXinWenTabIndex()) {
                if (this.newsFragment == null) {
                    this.newsFragment = createNewsFragment();
                }
                fragment = this.newsFragment;
                transaction.add(R.id.qqstock_fragment_container, fragment, "news");
                this.currentTabIndex = QQStockHelper.INSTANCE.getXinWenTabIndex();
            } else if (lastVisibleTab == QQStockHelper.INSTANCE.getJiaoYiTabIndex()) {
                if (this.tradeFragment == null) {
                    this.tradeFragment = new TradeHomeFragment();
                }
                fragment = this.tradeFragment;
                transaction.add(R.id.qqstock_fragment_container, fragment, "trade");
                this.currentTabIndex = QQStockHelper.INSTANCE.getJiaoYiTabIndex();
            } else if (lastVisibleTab == QQStockHelper.INSTANCE.getHangQingTabIndex()) {
                if (this.marketsFragment == null) {
                    this.marketsFragment = new MarketsNewFragment();
                    this.marketsFragment.setRefreshChangedListener((IRefreshChangedListener) this);
                    this.marketsFragment.setMainTabChangeListener((IMarketMainTabChangeListener) this);
                }
                fragment = this.marketsFragment;
                transaction.add(R.id.qqstock_fragment_container, fragment, "markets");
                this.currentTabIndex = QQStockHelper.INSTANCE.getHangQingTabIndex();
            } else if (lastVisibleTab == QQStockHelper.INSTANCE.getJiJinTabIndex()) {
                if (this.communityFragment == null) {
                    this.communityFragment = createCommunityFragment();
                }
                fragment = this.communityFragment;
                transaction.add(R.id.qqstock_fragment_container, fragment, "fund");
                this.currentTabIndex = QQStockHelper.INSTANCE.getJiJinTabIndex();
            } else {
                if (this.myGroupsFragment == null) {
                    this.myGroupsFragment = new MyGroupsNewFragment();
                    this.myGroupsFragment.setRefreshChangedListener(this);
                }
                fragment = this.myGroupsFragment;
                transaction.add(R.id.qqstock_fragment_container, fragment, "mystocks");
                this.currentTabIndex = QQStockHelper.INSTANCE.getZiXuanTabIndex();
            }
            this.bottomTabbar.setSelectedIndex(this.currentTabIndex, false, false);
        } else {
            fragment = null;
        }
        // Runs in both paths, before the fallback selection, so the trade tab's visibility and dot
        // are set before the first child is shown.
        updateTradeTabState();
        if (fragment == null) {
            // The non-recycled path repeats the same selection and also null-checks the tab bar
            // inside each branch. The unconditional setSelectedIndex after the branches still
            // needs it to be non-null.
            int lastVisibleTab2 = AppRunningStatus.shared().getQQStockCurrentTab();
            if (lastVisibleTab2 == QQStockHelper.INSTANCE.getXinWenTabIndex()) {
                if (this.newsFragment == null) {
                    this.newsFragment = createNewsFragment();
                }
                fragment = this.newsFragment;
                transaction.add(R.id.qqstock_fragment_container, fragment, "news");
                this.currentTabIndex = QQStockHelper.INSTANCE.getXinWenTabIndex();
                BottomTabbar bottomTabbar2 = this.bottomTabbar;
                if (bottomTabbar2 != null) {
                    bottomTabbar2.setSelectedIndex(QQStockHelper.INSTANCE.getXinWenTabIndex(), false, false);
                }
            } else if (lastVisibleTab2 == QQStockHelper.INSTANCE.getHangQingTabIndex()) {
                if (this.marketsFragment == null) {
                    this.marketsFragment = new MarketsNewFragment();
                    this.marketsFragment.setRefreshChangedListener((IRefreshChangedListener) this);
                    this.marketsFragment.setMainTabChangeListener((IMarketMainTabChangeListener) this);
                }
                fragment = this.marketsFragment;
                transaction.add(R.id.qqstock_fragment_container, fragment, "markets");
                this.currentTabIndex = QQStockHelper.INSTANCE.getHangQingTabIndex();
                BottomTabbar bottomTabbar3 = this.bottomTabbar;
                if (bottomTabbar3 != null) {
                    bottomTabbar3.setSelectedIndex(QQStockHelper.INSTANCE.getHangQingTabIndex(), false, false);
                }
            } else if (lastVisibleTab2 == QQStockHelper.INSTANCE.getJiaoYiTabIndex()) {
                if (this.tradeFragment == null) {
                    this.tradeFragment = new TradeHomeFragment();
                }
                fragment = this.tradeFragment;
                transaction.add(R.id.qqstock_fragment_container, fragment, "trade");
                this.currentTabIndex = QQStockHelper.INSTANCE.getJiaoYiTabIndex();
                BottomTabbar bottomTabbar4 = this.bottomTabbar;
                if (bottomTabbar4 != null) {
                    bottomTabbar4.setSelectedIndex(QQStockHelper.INSTANCE.getJiaoYiTabIndex(), false, false);
                }
            } else if (lastVisibleTab2 == QQStockHelper.INSTANCE.getJiJinTabIndex()) {
                if (this.communityFragment == null) {
                    this.communityFragment = createCommunityFragment();
                }
                fragment = this.communityFragment;
                transaction.add(R.id.qqstock_fragment_container, fragment, "fund");
                this.currentTabIndex = QQStockHelper.INSTANCE.getJiJinTabIndex();
                BottomTabbar bottomTabbar5 = this.bottomTabbar;
                if (bottomTabbar5 != null) {
                    bottomTabbar5.setSelectedIndex(QQStockHelper.INSTANCE.getJiJinTabIndex(), false, false);
                }
            } else {
                if (this.myGroupsFragment == null) {
                    this.myGroupsFragment = new MyGroupsNewFragment();
                    this.myGroupsFragment.setRefreshChangedListener(this);
                }
                fragment = this.myGroupsFragment;
                transaction.add(R.id.qqstock_fragment_container, fragment, "mystocks");
                this.currentTabIndex = QQStockHelper.INSTANCE.getZiXuanTabIndex();
            }
            this.bottomTabbar.setSelectedIndex(this.currentTabIndex, false, false);
        }
        // The chosen child must be a TPBaseFragment. It is marked as appeared before the commit,
        // matching what switchTab does for a newly shown child.
        this.currentFragment = fragment;
        ((TPBaseFragment) this.currentFragment).setAppearFlag(true);
        transaction.show(fragment);
        transaction.commit();
        updateFundTabPromote();
        showEtfGuideIfNeeded();
        QLog.de("QQStockFragment", "QQStockActivity preLoadFSomeTab");
    }

    /**
     * Each of the four containers found in the layout is sized to the full screen, with JarEnv's
     * screen sizes cast to int. The casts need every container to sit in a LinearLayout, and a
     * container missing from the layout leaves its static field null, which the delayed preload
     * tasks check (except community, which checks only its child).
     */
    private void initPreloadContainers(View rootView) {
        marketPreloadContainer = (ViewGroup) rootView.findViewById(R.id.preLoadMarketContainer);
        ViewGroup viewGroup = marketPreloadContainer;
        if (viewGroup != null) {
            LinearLayout.LayoutParams marketPreLayoutParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
            marketPreLayoutParams.width = (int) JarEnv.sScreenWidth;
            marketPreLayoutParams.height = (int) JarEnv.sScreenHeight;
            marketPreloadContainer.setLayoutParams(marketPreLayoutParams);
        }
        newsPreloadContainer = (ViewGroup) rootView.findViewById(R.id.preLoadNewsContainer);
        ViewGroup viewGroup2 = newsPreloadContainer;
        if (viewGroup2 != null) {
            LinearLayout.LayoutParams newsPreLayoutParams = (LinearLayout.LayoutParams) viewGroup2.getLayoutParams();
            newsPreLayoutParams.width = (int) JarEnv.sScreenWidth;
            newsPreLayoutParams.height = (int) JarEnv.sScreenHeight;
            newsPreloadContainer.setLayoutParams(newsPreLayoutParams);
        }
        tradePreloadContainer = (ViewGroup) rootView.findViewById(R.id.preloadTradeContainer);
        ViewGroup viewGroup3 = tradePreloadContainer;
        if (viewGroup3 != null) {
            LinearLayout.LayoutParams tradePreLayoutParams = (LinearLayout.LayoutParams) viewGroup3.getLayoutParams();
            tradePreLayoutParams.width = (int) JarEnv.sScreenWidth;
            tradePreLayoutParams.height = (int) JarEnv.sScreenHeight;
            tradePreloadContainer.setLayoutParams(tradePreLayoutParams);
        }
        communityPreloadContainer = (ViewGroup) rootView.findViewById(R.id.preLoadCommunityContainer);
        ViewGroup viewGroup4 = communityPreloadContainer;
        if (viewGroup4 != null) {
            LinearLayout.LayoutParams communityPreLayoutParams = (LinearLayout.LayoutParams) viewGroup4.getLayoutParams();
            communityPreLayoutParams.width = (int) JarEnv.sScreenWidth;
            communityPreLayoutParams.height = (int) JarEnv.sScreenHeight;
            communityPreloadContainer.setLayoutParams(communityPreLayoutParams);
        }
    }

    /**
     * Stores that the trade page is open, sets BrokerLoginHelper's saved value to 258, and sets
     * the trade tab item visibility to 0. It then restores the trade dot from the stored flag
     * (false when absent) and refreshes the trade child if one exists.
     */
    private void updateTradeTabState() {
        TPMmkvUtil.putBoolean("isTradePageOpen", true);
        if (this.bottomTabbar != null) {
            BrokerLoginHelper.getInstance().setSavedValue(258);
            this.bottomTabbar.setItemVisibility(QQStockHelper.INSTANCE.getJiaoYiTabIndex(), 0);
        }
        boolean isTradePageDotShow = TPMmkvUtil.getBoolean("isTradePageDotShow", false);
        updateTradePromote(isTradePageDotShow);
        refreshTradeHome();
    }

    /**
     * Passes 0 to setItemPromote when the dot should show and 4 otherwise, then invalidates the
     * tab bar so it redraws.
     */
    private void updateTradePromote(boolean isTradePageDotShow) {
        BottomTabbar bottomTabbar = this.bottomTabbar;
        if (bottomTabbar == null) {
            return;
        }
        if (isTradePageDotShow) {
            bottomTabbar.setItemPromote(getTradeTabIndex(), 0);
        } else {
            bottomTabbar.setItemPromote(getTradeTabIndex(), 4);
        }
        this.bottomTabbar.invalidate();
    }

    private void refreshTradeHome() {
        TradeHomeFragment tradeHomeFragment = this.tradeFragment;
        if (tradeHomeFragment != null) {
            tradeHomeFragment.updateViewStatus();
        }
    }

    /**
     * shouldShowFundPromote returns false, so this always passes 4 for the fund tab, then
     * invalidates the tab bar.
     */
    private void updateFundTabPromote() {
        if (this.bottomTabbar == null) {
            return;
        }
        if (shouldShowFundPromote()) {
            this.bottomTabbar.setItemPromote(QQStockHelper.INSTANCE.getJiJinTabIndex(), 0);
        } else {
            this.bottomTabbar.setItemPromote(QQStockHelper.INSTANCE.getJiJinTabIndex(), 4);
        }
        this.bottomTabbar.invalidate();
    }

    /**
     * The stored "kuikly_newspage_enabled" flag, true when absent, picks NewsKuiklyFragment; false
     * picks NewsShequMergeFragment. Each call reports and logs which type was built, labelled
     * "kuikly" or "hippy".
     */
    private AbstractNewsBaseFragment createNewsFragment() {
        boolean isKuikly = TPMmkvUtil.getBoolean("kuikly_newspage_enabled", true);
        BeaconReport.getInstance().report(BeaconEvent.builder().withAppKey("YOUR_BEACON_APP_KEY").withCode("news_page_created").withParams("page_type", isKuikly ? "kuikly" : "hippy").build());
        PLog.log(PLogTag.KUIKLY_LOG, "资讯Tab目前使用的方案为：" + (isKuikly ? "kuikly" : "hippy"));
        return isKuikly ? new NewsKuiklyFragment() : new NewsShequMergeFragment();
    }

    private CommunityXuanJiFragment createCommunityFragment() {
        return new CommunityXuanJiFragment();
    }

    private int getFundTabIndex() {
        return QQStockHelper.INSTANCE.getJiJinTabIndex();
    }

    private int getTradeTabIndex() {
        return QQStockHelper.INSTANCE.getJiaoYiTabIndex();
    }

    private boolean shouldShowFundPromote() {
        return false;
    }

    /**
     * Maps a tab index to the name switchTab uses as the fragment tag and stores in
     * AppRunningStatus.
     */
    private String getTabName(int index) {
        return CommonVariable.getTabStrByIndex(index);
    }

    /**
     * Hides the back guide only while it is visible, so calls on a hidden or missing guide have no
     * effect.
     */
    private void hideGuideBack() {
        if (this.commonGuideBackView != null && this.commonGuideBackView.getVisibility() == View.VISIBLE) {
            this.commonGuideBackView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null before initViews has shown a child; otherwise the cast needs the shown child to
     * be a TPBaseFragment.
     */
    public TPBaseFragment getCurrentFragment() {
        Fragment fragment = this.currentFragment;
        if (fragment != null) {
            return (TPBaseFragment) fragment;
        }
        return null;
    }

    /**
     * Turns off the stored fund red-dot flag; switchTab calls it when the fund tab is opened while
     * its red dot or number is showing.
     */
    private void clearFundRedDot() {
        TPMmkvUtil.putBoolean("LICAI_HONGDIAN_SHOW_9.5.0", false);
    }

    /**
     * Checks run in this order: invalid activity or scan-only mode stops; the old-user guide wins
     * if it applies; an already enabled core subscription stops; the first ever call shows the
     * first-show dialog. After that, a recent decline blocks, and the reminder shows only once
     * enough days have passed since the stored last time. For example, with the default 7-day
     * threshold the limit is 7 × 86,400,000 = 604,800,000 ms, so a stored time 8 days ago
     * (691,200,000 ms) shows it.
     */
    public void showNewsPushGuide() {
        if (TPActivityCheck.isActivityInvalid(getContext()) || TPMmkvUtil.getBoolean("user_only_scan_mode", false)) {
            return;
        }
        if (shouldShowOldUserGuide()) {
            showOldUserPushGuide();
            return;
        }
        CPushSettingManagerComponent pushComponent = MDMG.getComponent(CPushSettingManagerComponent.class);
        if (pushComponent.isNewsPushSubCoreEnable()) {
            return;
        }
        long currenTime = System.currentTimeMillis();
        boolean firstShow = !TPMmkvUtil.getBoolean("settingNewsPushSubCoreGuideShowed", false);
        if (firstShow) {
            showNewsPushSubCoreDialog(true);
            return;
        }
        // Do not ask again within 30 days after the user declined
        long showDeadline = currenTime - NewsPushSettingUtils.INSTANCE.getSubcoreDenyTime();
        if (showDeadline < 2592000000L) {
            return;
        }
        // A missing stored time reads as 0, so lastSpan is the whole epoch time and the reminder
        // is due as soon as the decline check passes.
        long lastReceivedTime = TPMmkvUtil.getLong("setting_news_push_last_received", 0L);
        long lastSpan = currenTime - lastReceivedTime;
        double threshold = 7.0d;
        if (RemoteControlAgentCenter.getInstance().dynamicData != null) {
            threshold = RemoteControlAgentCenter.getInstance().dynamicData.mPushBinningDay;
        }
        // A remote threshold of zero or less is replaced by the 7-day default.
        if (threshold <= 0.0d) {
            threshold = 7.0d;
        }
        // threshold is given in days
        if (lastSpan > threshold * 8.64E7d) {
            // firstShow is false here because the first-show case already returned, so the
            // reminder title and text are used.
            showNewsPushSubCoreDialog(firstShow);
        }
    }

    /**
     * Moves the news guide through the pop window states. SELF_READY comes first; if another popup
     * has priority, it sets QUIT and asks a QQStockActivity host for the next popup. Otherwise it
     * sets READY, shows the dialog and sets SHOWING, then stores the shown flag and the current
     * time. The dialog gets the reversed firstShow flag as its last argument.
     */
    private void showNewsPushSubCoreDialog(final boolean firstShow) {
        PopWindowsManager.getInstance().setStatus(WindowType.NEWS_SUBCORE_GUIDE, WindowStatus.SELF_READY);
        if (!PopWindowsManager.getInstance().canShow(WindowType.NEWS_SUBCORE_GUIDE)) {
            PopWindowsManager.getInstance().setStatus(WindowType.NEWS_SUBCORE_GUIDE, WindowStatus.QUIT);
            if (getActivity() instanceof QQStockActivity) {
                ((QQStockActivity) getActivity()).showNextPopWindow();
                return;
            }
            return;
        }
        PopWindowsManager.getInstance().setStatus(WindowType.NEWS_SUBCORE_GUIDE, WindowStatus.READY);
        String title = firstShow ? "你的订阅你做主" : "推送减打扰提醒";
        String content = firstShow ? "Hi，你可以选择最适合你的推送方式，及时收到新闻资讯、自选股动态和选股策略信息。" : "Hi，您有一段时间没打开过自选股推送消息了。若感觉打扰，您可只看核心消息哦！";
        final PushOpenGuideSubCoreDialog dialog = new PushOpenGuideSubCoreDialog(getContext(), title, content, !firstShow);
        dialog.setAuthorListener(new PushOpenGuideSubCoreDialog.AuthorListener() {
            @Override
            public void onAgree() {
                // Agreeing first runs the notification guide when notifications are off, then
                // frees the popup slot by setting QUIT.
                NewsPushSettingUtils.INSTANCE.showOpenNotificationGuideIfClose(QQStockFragment.this.getContext());
                PopWindowsManager.getInstance().setStatus(WindowType.NEWS_SUBCORE_GUIDE, WindowStatus.QUIT);
                boolean isCoreChecked = dialog.isCoreChecked();
                String str = "0";
                if (isCoreChecked) {
                    NewsPushSettingUtils.INSTANCE.openNewsPushSubCore();
                    // Reports use scene "0" for the first showing and "2" for a reminder; a first
                    // showing also sends the extra subscribe event.
                    MDMG.getBossReportComponent().reportEvent("news.binning_msg_pop_view.select_subcore", "scene", !firstShow ? "2" : str);
                    if (firstShow) {
                        MDMG.getBossReportComponent().reportEvent("jichu.subscribe_msg_pop_view.select_subcore");
                    }
                } else {
                    MDMG.getBossReportComponent().reportEvent("news.binning_msg_pop_view.select_suball", "scene", !firstShow ? "2" : str);
                    if (!firstShow) {
                        // Picking all messages on a reminder stores the decline time, which starts
                        // the wait checked in showNewsPushGuide. On a first showing it only
                        // reports.
                        NewsPushSettingUtils.INSTANCE.saveSubcoreDenyTime(System.currentTimeMillis());
                    } else {
                        MDMG.getBossReportComponent().reportEvent("jichu.subscribe_msg_pop_view.select_suball");
                    }
                }
            }

            // Cancelling frees the popup slot. Only a reminder stores the decline time, so a
            // cancelled first showing is followed by reminders after the normal interval.
            @Override
            public void onCancel() {
                PopWindowsManager.getInstance().setStatus(WindowType.NEWS_SUBCORE_GUIDE, WindowStatus.QUIT);
                if (!firstShow) {
                    NewsPushSettingUtils.INSTANCE.saveSubcoreDenyTime(System.currentTimeMillis());
                }
            }
        });
        dialog.show();
        if (firstShow) {
            MDMG.getBossReportComponent().reportEvent("jichu.subscribe_msg_pop_view.show");
        }
        MDMG.getBossReportComponent().reportEvent("news.binning_msg_pop_view.show", "scene", firstShow ? "0" : "2");
        PopWindowsManager.getInstance().setStatus(WindowType.NEWS_SUBCORE_GUIDE, WindowStatus.SHOWING);
        // Storing the current time as the last received time restarts the day count, so the next
        // reminder waits a full threshold again.
        TPMmkvUtil.putBoolean("settingNewsPushSubCoreGuideShowed", true);
        TPMmkvUtil.putLong("setting_news_push_last_received", System.currentTimeMillis());
    }

    /**
     * On the first launch after an update (not a new install) it stores a flag. It then needs a
     * logged-in user, that flag, and a guide not shown before. The second stored flag is what
     * limits the guide to one showing, since the first can be set again on later calls. Finally
     * the device must match the remote device list, or the built-in four checks when no list is
     * loaded, and notifications must be enabled.
     */
    private boolean shouldShowOldUserGuide() {
        if (!TPGeneralInfo.getInstance().isNewInstall() && TPGeneralInfo.getInstance().isVersionUpdated()) {
            TPMmkvUtil.putBoolean("first_launch_app_after_update", true);
        }
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent == null || !loginComponent.isLoggedIn() || !TPMmkvUtil.getBoolean("first_launch_app_after_update", false) || TPMmkvUtil.getBoolean("showOldUserNewsSubcoreGuideDialog", false)) {
            return false;
        }
        RomoteCtrlDynamicData romoteCtrlDynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        boolean haveRom = false;
        // Each listed name is lowercased and mapped to a device code, and haveRom becomes true
        // once any entry matches this device; later entries cannot reset it. For example, with two
        // names where only the second matches, the first leaves haveRom false and the second sets
        // it true. Unknown names map to -1 and are skipped.
        if (romoteCtrlDynamicData != null && romoteCtrlDynamicData.mPushDevices != null) {
            String[] pushRom = romoteCtrlDynamicData.mPushDevices;
            for (String rom : pushRom) {
                String lowerCase = rom.toLowerCase();
                int romType;
                switch (lowerCase) {
                    case "chuizi":
                        romType = 7;
                        break;
                    case "huawei":
                        romType = 0;
                        break;
                    case "xiaomi":
                        romType = 1;
                        break;
                    case "360":
                        romType = 6;
                        break;
                    case "oppo":
                        romType = 3;
                        break;
                    case "vivo":
                        romType = 2;
                        break;
                    case "meizu":
                        romType = 5;
                        break;
                    case "sanxing":
                        romType = 4;
                        break;
                    default:
                        romType = -1;
                        break;
                }
                switch (romType) {
                    case 0:
                        if (!haveRom && !AndroidRom.isHuawei()) {
                            break;
                        } else {
                            haveRom = true;
                            break;
                        }
                    case 1:
                        if (!haveRom && !AndroidRom.isXiaomi()) {
                            break;
                        } else {
                            haveRom = true;
                            break;
                        }
                    case 2:
                        if (!haveRom && !AndroidRom.isVivo()) {
                            break;
                        } else {
                            haveRom = true;
                            break;
                        }
                    case 3:
                        if (!haveRom && !AndroidRom.isOppo()) {
                            break;
                        } else {
                            haveRom = true;
                            break;
                        }
                    case 4:
                        if (!haveRom && !AndroidRom.isSanxing()) {
                            break;
                        } else {
                            haveRom = true;
                            break;
                        }
                    case 5:
                        if (!haveRom && !AndroidRom.isMeizu()) {
                            break;
                        } else {
                            haveRom = true;
                            break;
                        }
                    case 6:
                        if (!haveRom && !AndroidRom.is360()) {
                            break;
                        } else {
                            haveRom = true;
                            break;
                        }
                    case 7:
                        if (!haveRom && !AndroidRom.isChuizi()) {
                            break;
                        } else {
                            haveRom = true;
                            break;
                        }
                    default:
                        break;
                }
            }
        } else {
            // With no remote list, only the four built-in device checks count, and any other
            // device returns false at once.
            if (AndroidRom.isHuawei() || AndroidRom.isXiaomi() || AndroidRom.isOppo() || AndroidRom.isVivo()) {
                haveRom = true;
            } else {
                return false;
            }
        }
        if (!haveRom) {
            return false;
        }
        // The guide is offered only when the app's notifications are already enabled.
        return NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
    }

    /**
     * Uses the same pop window states as showNewsPushSubCoreDialog. After showing, it clears the
     * update flag and stores that the old-user guide was shown, so shouldShowOldUserGuide returns
     * false from then on.
     */
    private void showOldUserPushGuide() {
        PopWindowsManager.getInstance().setStatus(WindowType.NEWS_SUBCORE_GUIDE, WindowStatus.SELF_READY);
        if (!PopWindowsManager.getInstance().canShow(WindowType.NEWS_SUBCORE_GUIDE)) {
            PopWindowsManager.getInstance().setStatus(WindowType.NEWS_SUBCORE_GUIDE, WindowStatus.QUIT);
            if (getActivity() instanceof QQStockActivity) {
                ((QQStockActivity) getActivity()).showNextPopWindow();
                return;
            }
            return;
        }
        PopWindowsManager.getInstance().setStatus(WindowType.NEWS_SUBCORE_GUIDE, WindowStatus.READY);
        new OldUserPushOpenGuideSubCoreDialog(getContext(), false).show();
        PopWindowsManager.getInstance().setStatus(WindowType.NEWS_SUBCORE_GUIDE, WindowStatus.SHOWING);
        TPMmkvUtil.putBoolean("first_launch_app_after_update", false);
        TPMmkvUtil.putBoolean("showOldUserNewsSubcoreGuideDialog", true);
    }

    /**
     * Only when the ETF tab is shown: the bubble appears once, because the stored flag (true when
     * absent) is set to false right after it is shown.
     */
    private void showEtfGuideIfNeeded() {
        if (FundTabShowData.getInstance().isEtfTabShown()) {
            boolean needToShow = shouldShowEtfGuide();
            if (needToShow) {
                QLog.d("FundTabShowManager", "判断需要展示下ETF tab的引导动画");
                showEtfArrowBubble();
                TPMmkvUtil.putBoolean("show_etf_holding_guide", false);
                return;
            }
            QLog.d("FundTabShowManager", "判断ETF tab的引导动画已经成功展示过，忽略");
            return;
        }
        QLog.d("FundTabShowManager", "首页为主tab判断不需要展示ETF，忽略新功能引导");
    }

    private boolean shouldShowEtfGuide() {
        return TPMmkvUtil.getBoolean("show_etf_holding_guide", true);
    }

    /**
     * Needs the context to be an Activity, since the bubble attaches to its content view and is
     * anchored to the tab bar's sub item 4. Dismissing the bubble clears arrowBubble.
     */
    private void showEtfArrowBubble() {
        if (getContext() == null) {
            return;
        }
        ViewGroup contentView = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        this.arrowBubble = new ArrowBubble(this.bottomTabbar.getTargetSubItem(4), contentView);
        this.arrowBubble.setCloseVisible(true);
        this.arrowBubble.setArrowPosition(5);
        this.arrowBubble.setUserOffsetX(-2);
        this.arrowBubble.setUserOffsetY(2);
        this.arrowBubble.setText("升级为ETF，用股票账户交易");
        this.arrowBubble.setUpwardHint(-1);
        this.arrowBubble.setVisibilityListener(new TPGuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onGuideShown() {
            }

            @Override
            public void onGuideDismiss() {
                QQStockFragment.this.arrowBubble = null;
            }
        });
        this.arrowBubble.show();
    }

    /**
     * Listens for the ETF holding change action through LocalBroadcastManager, so only broadcasts
     * sent inside this app arrive. The receiver is always created, but registered only when an
     * activity is present.
     */
    private void registerFundHoldingReceiver() {
        String MY_POSITION_CHANGED = "com.tencent.portfolio.etfHoldingChange";
        QLog.d("QQStockFragment", "registerCurFundHoldingReceiver:");
        IntentFilter intf = new IntentFilter();
        intf.addAction(MY_POSITION_CHANGED);
        this.fundHoldingChangeReceiver = new FundHoldingChangeReceiver();
        if (getActivity() != null && this.fundHoldingChangeReceiver != null) {
            QLog.d("QQStockFragment", "注册广播:com.tencent.portfolio.etfHoldingChange");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.fundHoldingChangeReceiver, intf);
        }
    }

    /**
     * Skipped when there is no activity, which is why onDestroy calls it before super.onDestroy.
     */
    private void unregisterFundHoldingReceiver() {
        if (getActivity() != null && this.fundHoldingChangeReceiver != null) {
            QLog.d("QQStockFragment", "取消注册广播:com.tencent.portfolio.etfHoldingChange");
            ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(getActivity()), this.fundHoldingChangeReceiver);
        }
    }

    /**
     * Sets the fund tab icon from "hasEtfHolding", which counts as true when the extra is missing;
     * broadcasts that arrive before the tab bar exists are ignored.
     */
    private class FundHoldingChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean hasEtfHolding = intent.getBooleanExtra("hasEtfHolding", true);
            QLog.d("QQStockFragment", "监听到ETF的持仓信息发生了改变" + hasEtfHolding);
            if (QQStockFragment.this.bottomTabbar != null) {
                QQStockFragment.this.bottomTabbar.setFundTabShowIcon(hasEtfHolding);
            }
        }
    }
}
