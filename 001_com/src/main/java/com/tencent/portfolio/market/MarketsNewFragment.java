/*
 * Hosts the markets page as a ViewPager of child pages: a quote page (MarketsFragment) at index 0,
 * then an optional stock-picking page and an optional fund-picking page, with a segmented switch,
 * avatar, message badge, search and QR-code entries in its bar. Which pages exist follows
 * stockPickEnabled, read from remote-control data on view creation and on each appear, and
 * fundPickEnabled. A change seen after the view exists sets fragmentsNeedRebuild, so the next
 * onAppear retitles the switch and rebuilds every page after index 0. Tab changes from the switch,
 * broadcasts, routing calls and the startup auto-jump go through switchToTab, which moves the
 * pager and passes onAppear/onDisappear to the child that gains or loses focus. Listeners and
 * receivers added in onCreateView are removed in onDestroyView, and a local load-finished
 * broadcast from the quote page starts a one-off staged preload of neighbouring pages.
 */
package com.tencent.portfolio.market;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.CHongDianBossReporter;
import com.example.funcshymodule.SHYFragment;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPPreLoadViewBaseFragment;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.IRefreshChangedListener;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.market.util.StockAndFundPickTabStateManager;
import com.tencent.portfolio.messagebox.data.MessageDataManager;
import com.tencent.portfolio.messagebox.data.MessageUnreadNumData;
import com.tencent.portfolio.module.launchtask.DelayInitDispatcher;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.shdynamic.develop.HybridDevelopOptionUtils;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradex.fund.MarketsFundPickFragment;
import com.tencent.portfolio.tradex.fund.interfaces.IStockAndFundPickTabWebViewManager;
import com.tencent.portfolio.x2c.X2C;
import com.tencent.sd.core.model.WebPageBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as login, skin, unread-message and quote-refresh listener at once; each registration made
 * in onCreateView has a matching removal in onDestroyView.
 */
public class MarketsNewFragment  extends TPPreLoadViewBaseFragment implements PortfolioLoginStateListener,
        RefreshButton.CRefreshButtonOnClickListener, MarketsFragment.IQuoteRefreshListener,
        MessageUnreadNumData.ReminderObserver, ISkinUpdate {

    /**
     * Static, so it is shared by every instance. It stays true until an onAppear runs with a
     * current child, so the startup choice between the "us" and "hs" columns is made only on the
     * first such appear in the process.
     */
    public static boolean firstAutoJump = true;
    /**
     * Set when onCreateView already auto-jumped to "us" and reported it, so the later onAppear
     * jump does not send the same report again.
     */
    public static boolean autoJumpedToUs = false;

    private IntentFilter switchFilter;
    private SwitchToStockPickReceiver switchToStockPickReceiver;
    private boolean stockPickEnabled = true;//是否展示选股tab
    private boolean fundPickEnabled = false;//是否展示选基tab，默认屏蔽选基功能
    /**
     * Raised by updateStockPickState only when the stock-pick flag flips after the view exists;
     * rebuildSubFragments consumes it and always clears it.
     */
    private boolean fragmentsNeedRebuild = false;
    /**
     * Backing list of the pager adapter. Index 0 is always the MarketsFragment; setupFragments and
     * rebuildSubFragments append the stock-pick page and then the fund-pick page, so a page's
     * index depends on which flags are on.
     */
    private ArrayList<TPBaseFragment> fragments = new ArrayList<>(3);

    private ViewPager viewPager;
    private ViewGroup containerView;
    private MarketFragmentStatusButton tabStatusButton;
    private View searchButton;
    private ImageView qrCodeButton;
    private RelativeLayout navigationBarPanel;
    private TextView navigationTitle;
    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * Index the pager should show. It can be written before the pager exists and is clamped to the
     * list size in setupFragments.
     */
    private int currentTabIndex = 0;
    /**
     * The child that last got onAppear via switchToTab; it is compared by identity so that
     * re-selecting the same page does not fire its lifecycle calls again.
     */
    private Fragment currentFragment;
    /**
     * True between onAppear and onDisappear; switchToTab forwards lifecycle calls to children only
     * while it holds.
     */
    private boolean isAppeared = false;
    private boolean isVisibleToUser = false;
    /**
     * Ensures the visible-hint pass in onHiddenChanged runs at most once for this fragment
     * instance.
     */
    private boolean stockPickVisibilityApplied = false;
    /**
     * Lets updateStockPickState tell the first read, which only seeds the flag before the pages
     * are built, from later reads that need a rebuild.
     */
    private boolean viewCreated = false;

    private View messageCenterLayout;
    private ImageView newMessageDot;
    private TextView unreadCountText;
    private ImageView userHeaderImage;
    private LoginComponent loginComponent;
    private BroadcastReceiver loadFinishReceiver;
    /**
     * Set when the pager reports a drag, cleared after each page selection; it tells a swipe from
     * a tap in the report for the stock-pick page.
     */
    private boolean scrollingByUser = false;

    /**
     * The listener receives FRAGMENT_INDEX_MARKETS with true from onRefresh and false from
     * onRefreshFinished.
     */
    public void setRefreshChangedListener(IRefreshChangedListener listener) {
        this.refreshChangedListener = listener;
    }

    private IRefreshChangedListener refreshChangedListener;

    private IMarketMainTabChangeListener mainTabChangeListener;

    /**
     * Told each time another first-level page (markets / stock picking) is selected.
     */
    public void setMainTabChangeListener(IMarketMainTabChangeListener listener) {
        this.mainTabChangeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.dd("MarketsNewFragment", "第二主页卡执行 onCreateView() 方法");
        // The login module must be fetched before initViews, which reads it to decide the badge
        // state, and before the listener is added below.
        loginComponent = ModuleManager.getModule(LoginComponent.class);
        // Runs while viewCreated is still false, so this first read only sets stockPickEnabled and
        // never marks a rebuild.
        updateStockPickState();
        viewCreated = true;
        // initViews must find the pager before setupFragments, which sets its adapter; the
        // containerView found here is what getPreView later returns.
        ViewGroup rootView = (ViewGroup) X2C.inflate(inflater, R.layout.market_new_main_fragment, container, false);
        containerView = rootView.findViewById(R.id.market_container);
        initViews(rootView);
        setupFragments();
        SkinManager.getInstance().addUpdateListener(this);
        // The receiver is registered on the activity context and unregistered in onDestroyView,
        // but only when getContext is non-null in both places.
        switchFilter = new IntentFilter();
        switchFilter.addAction("broad_to_jump_stock_pick");
        switchToStockPickReceiver = new SwitchToStockPickReceiver();
        if (getContext() != null) {
            getContext().registerReceiver(switchToStockPickReceiver, switchFilter);
        }
        loginComponent.addLoginStateListener(this);
        MessageDataManager.getInstance().getUnreadNumData().addReminderObserver(this);

        // The startup auto-jump: the "us" column is chosen only when the group data reports US
        // stock and the market open flag at index 3 is true; otherwise the "hs" column is chosen.
        if (MarketsNewFragment.firstAutoJump) {
            if (MyGroupsLogic.INSTANCE.isHasUsStock() && MarketsStatus.shared().mMarketOpen[3]){
                CBossReporter.reportEventName("hq.hangqingye.aoto_jump_to_us_tab");
                autoJumpedToUs = true;
                switchColumn("us");
            } else {
                switchColumn("hs");
            }
        }
        // Listens for the quote page's local load-finished broadcast, which starts preloadTabs.
        registerLoadFinishReceiver();
        return rootView;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        QLog.dd("MarketsNewFragment", "第二主页卡执行 onAppear() 方法");
        isAppeared = true;
        CBossReporter.beginPageView(getContext(), "MarketsNewFragment");
        refreshOnAppear();
        if (currentFragment != null) {
            ((TPBaseFragment)currentFragment).onAppear();
            // Repeats the startup column choice, now with a current child in place, and then
            // clears the static flag so later appears keep the user's tab. When onCreateView
            // already jumped to "us", autoJumpedToUs suppresses the second report but the switch
            // still runs.
            if (firstAutoJump) {
                if (MyGroupsLogic.INSTANCE.isHasUsStock()){
                    if (MarketsStatus.shared().mMarketOpen[3]) {
                        if (!autoJumpedToUs) {
                            CBossReporter.reportEventName("hq.hangqingye.aoto_jump_to_us_tab");
                        }
                        switchColumn("us");
                    } else {
                        switchColumn("hs");
                    }
                } else {
                    switchColumn("hs");
                }
                firstAutoJump = false;
            }
        }
        if (navigationBarPanel != null) {
            navigationBarPanel.invalidate();
        }
        refreshUserAvatar();
        MessageUnreadNumData unreadNumData = MessageDataManager.getInstance().getUnreadNumData();
        updateReminder(unreadNumData.unreadCount, unreadNumData.reminderType);
        // When both pick tabs are ready, each page after index 0 that manages a pick-tab WebView
        // is told it is shown, 200 ms after the appear.
        if (StockAndFundPickTabStateManager.isReady()) {
            if (fragments != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Starts at 1 to skip the quote page at index 0; with only the quote page,
                        // the loop body never runs.
                        for (int i = 1; i <= fragments.size() - 1; i++) {
                            TPBaseFragment fragment = fragments.get(i);
                            if (fragment instanceof IStockAndFundPickTabWebViewManager) {
                                ((IStockAndFundPickTabWebViewManager) fragment).onPickTabShow();
                            }
                        }
                    }
                }, 200);
            }
        }
        // Records visibility from isHidden, since onAppear can run without a hidden-state change.
        isVisibleToUser = !isHidden();
    }

    @Override
    public void onResume() {
        QLog.dd("MarketsNewFragment", "第二主页卡执行 onResume() 方法");
        super.onResume();
        updateQrCodeVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The launch-time report is sent only when markHangqingVisible returns true.
            if (LaunchTimer.markHangqingVisible()){
                LaunchTimer.LaunchTimerReportStatus.reportHangqingOpen();
            }

            // Showing this page marks the fund tab ready; the stock tab is marked ready by
            // PreLoadMarketMainTabTask, so either path can be the one that finds isReady true.
            StockAndFundPickTabStateManager.setFundTabReady(true);
            // Once isReady is true, every page after index 0 gets setUserVisibleHint(true) a
            // single time; later show events skip this because the flag is never reset.
            if (StockAndFundPickTabStateManager.isReady() && !stockPickVisibilityApplied) {
                stockPickVisibilityApplied = true;
                if (fragments != null) {
                    for (int i = 1 ;i <= fragments.size() - 1; i++) {
                        fragments.get(i).setUserVisibleHint(true);
                    }
                }
            }

            if (fundPickEnabled) {
                CBossReporter.reportEventName("xg.xj_homepage.show");
            }
        }
        // Stored as the opposite of hidden for every call, including the hidden case.
        isVisibleToUser = !hidden;
    }

    @Override
    public void onDisappear() {
        QLog.dd("MarketsNewFragment", "第二主页卡执行 onDisappear() 方法");
        isAppeared = false;
        CBossReporter.endPageView(getContext(), "MarketsNewFragment");
        if (currentFragment != null) {
            ((TPBaseFragment)currentFragment).onDisappear();
        }

        if (StockAndFundPickTabStateManager.isReady()) {
            if (fragments != null) {
                // After 100 ms, pick pages are told to hide only if the app's main tab is no
                // longer the markets tab, so a brief disappear while markets stays selected does
                // not hide them.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppRunningStatus.shared().getQQStockCurrentTab() != CommonVariable.FRAGMENT_INDEX_MARKETS) {
                            for (int i = 1; i <= fragments.size() - 1; i++) {
                                // The currently selected pick page is left out and is not sent
                                // onPickTabHide.
                                if (currentTabIndex != i) {
                                    TPBaseFragment fragment = fragments.get(i);
                                    if (fragment instanceof IStockAndFundPickTabWebViewManager) {
                                        ((IStockAndFundPickTabWebViewManager) fragment).onPickTabHide();
                                    }
                                }
                            }
                        }
                    }
                }, 100);
            }
        }
    }

    @Override
    protected View getPreView() {
        return containerView != null ? containerView : null;
    }

    // 刷新行情
    public void refreshMarketsFragment() {
        // Assumes index 0 is a MarketsFragment; any failure, including a failed cast, is caught
        // and only printed.
        try {
            if(fragments != null
                    && fragments.size()>0) {
                MarketsFragment marketsFragment = (MarketsFragment)fragments.get(0);
                marketsFragment.refreshBlockFragment();
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removes the skin listener, the stock-pick receiver, the unread observer and the login
        // listener added in onCreateView, then drops the load-finished receiver if preloadTabs has
        // not already done so.
        super.onDestroyView();

        SkinManager.getInstance().removeUpdateListener(this);
        searchButton = null;
        // Mirrors the registration guard: the receiver is only unregistered when a context is
        // available, matching how it was registered.
        if (getContext() != null) {
            getContext().unregisterReceiver(switchToStockPickReceiver);
        }
        MessageDataManager.getInstance().getUnreadNumData().removeReminderObserver(this);
        loginComponent.removeLoginStateListener(this);
        unregisterLoadFinishReceiver();
    }

    /**
     * Needs a second page and the stock-pick switch on; with the flag on, index 1 is the
     * stock-pick page.
     */
    public void switchToStockPickTab() {
        if (fragments.size() > 1 && stockPickEnabled) {
            switchToTab(1);
        }
    }

    /**
     * Wires the bar controls; updateQrCodeVisibility, the unread badge and updateTabTitle all run
     * here, so the bar is correct before setupFragments builds the pages.
     */
    private void initViews(View rootView) {
        tabStatusButton = rootView.findViewById(R.id.market_tab_multiple_button);
        tabStatusButton.setOnIndexChangedListener(new MarketFragmentStatusButton.OnIndexChangedListener() {
            @Override
            public void onChanged(MarketFragmentStatusButton btn, int index) {
                // Only a change of index calls switchToTab, but the fund-pick click report below
                // runs on every callback while the last page is selected.
                if (currentTabIndex != index) {
                    switchToTab(index);
                }

                // With fundPickEnabled on, the last list index is the fund-pick page whatever the
                // stock-pick flag is.
                if (fundPickEnabled && currentTabIndex == fragments.size() - 1) {
                    CBossReporter.reportEventName("xg.xj_homepage.click");
                }
            }
        });
        navigationBarPanel = rootView.findViewById(R.id.market_navigation_bar_panel);
        navigationTitle = rootView.findViewById(R.id.NavigationBar_MarketPrice_Title);
        searchButton = rootView.findViewById(R.id.MarketPrice_NaviBtn_Search);
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSearch();
                }
            });
        }
        qrCodeButton = rootView.findViewById(R.id.MarketPrice_NaviBtn_qrcode);
        qrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera permission is checked or requested first; when granted, the router
                // opens one of two developer-option schemes depending on getQRCodeLastEntry.
                SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA,
                        new CheckRequestPermissionListener() {
                            @Override
                            public void onPermissionOk(Permission permission) {
                                if (HybridDevelopOptionUtils.getQRCodeLastEntry()) {
                                    RouterFactory.getInstance().jumpToScheme(getActivity(), "qqstock://HippyDevelopOption");
                                } else {
                                    RouterFactory.getInstance().jumpToScheme(getActivity(), "qqstock://ShyDevelopOption");
                                }
                            }

                            @Override
                            public void onPermissionDenied(Permission permission) {
                                // When the permission is refused, a long toast tells the user
                                // where to turn it on in the phone settings.
                                Toast.makeText(getActivity(), "请在手机“设置-应用权限管理-掌上行情”中打开录制视频使用权限。",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
        // Also called from onResume, so a change in the configuration flags takes effect without
        // rebuilding the view.
        updateQrCodeVisibility();

        viewPager = (ViewPager) rootView.findViewById(R.id.main_view_pager);

        userHeaderImage = rootView.findViewById(R.id.market_user_header);
        // Tapping the avatar area sends a click report and opens the user center whether or not
        // the user is logged in.
        rootView.findViewById(R.id.my_groups_new_title_bar_header_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CBossReporter.reportEventName("market.profile.click");
                openUserCenter();
            }
        });

        messageCenterLayout = rootView.findViewById(R.id.find_header_message_center_layout);
        messageCenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CBossReporter.reportEventName("market.message.click");
                // The red-dot click report uses hasUnreadMessages, which reads badge visibility,
                // so it must run before anything changes the badge.
                if (hasUnreadMessages()) {
                    CHongDianBossReporter.reportClick("quanju_youshangjiao_xiaoxihezi");
                }
                openMessageCenter();
            }
        });
        newMessageDot = rootView.findViewById(R.id.find_header_new_message_dot);
        unreadCountText = (TextView) rootView.findViewById(R.id.find_fragment_top_message_unread_count);
        // A logged-out user never sees a badge at creation, even if the unread data holds a count.
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            MessageUnreadNumData unreadNumData = MessageDataManager.getInstance().getUnreadNumData();
            updateReminder(unreadNumData.unreadCount, unreadNumData.reminderType);
        } else {
            hideUnreadBadge();
        }

        updateTabTitle();
    }

    public void openUserCenter() {
        // Builds the page bean with the "usercenter" key and the navigation bar shown.
        WebPageBean bean = new WebPageBean();
        bean.p_key = "usercenter";
        bean.p_title = "";
        bean.p_showNav = true;
        String currentSkin = SkinConfig.getSkinState(getActivity());
        // The theme follows the skin: "black" only when the skin state equals "skin_state_black",
        // "white" for any other value including null.
        if (("skin_state_black").equals(currentSkin)) {
            bean.p_preferredThemeStyle = "black";
        } else {
            bean.p_preferredThemeStyle = "white";
        }
        Bundle bundle = new Bundle();
        // The bean goes to the router as JSON under the router's page-info parameter name.
        bundle.putString(RouterFactory.getInstance().getPageInfoParamName(), bean.toJson());
        RouterFactory.getInstance().jumpToSchemeWithBundle(getContext(), "qqstock://PersonalCenter", bundle);
    }

    @Override
    public void updateReminder(int unreadCount, int reminderType) {
        // Both indicators are hidden first, so at most one is shown afterwards. Type 0 shows the
        // dot, type 1 shows the number, and a count of zero or less, or any other type, leaves
        // both hidden.
        hideUnreadBadge();
        if (unreadCount > 0) {
            if (reminderType == 0) {
                showMessageDot();
            } else if (reminderType == 1) {
                updateUnreadBadge(unreadCount);
            }
        }
    }

    /**
     * Turns the count into text and shifts the badge for wider text. With 5 the text is "5"
     * (length 1) and the left margin is 11 dip; with 150 the text is "99+" (length 3) and the
     * margin is 7 dip.
     */
    private void updateUnreadBadge(int count) {
        if (unreadCountText != null) {
            unreadCountText.setVisibility(View.VISIBLE);
            String countDisplay = "";
            // Counts from 1 to 99 are shown as they are, and 100 or more as "99+"; zero or a
            // negative count gives an empty string, which still gets the 11 dip margin.
            if (count > 0 && count < 100) {
                countDisplay = count + "";
            } else if (count >= 100) {
                countDisplay = "99+";
            }

            // Assumes the badge sits in a FrameLayout, because its layout params are cast to
            // FrameLayout.LayoutParams.
            if (countDisplay.length() <= 2) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) unreadCountText.getLayoutParams();
                layoutParams.leftMargin = JarEnv.dip2pix(11);
                unreadCountText.setLayoutParams(layoutParams);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) unreadCountText.getLayoutParams();
                layoutParams.leftMargin = JarEnv.dip2pix(7);
                unreadCountText.setLayoutParams(layoutParams);
            }
            unreadCountText.setText(countDisplay);
        }
    }

    private void hideUnreadBadge() {
        if (unreadCountText != null) {
            unreadCountText.setVisibility(View.GONE);
        }
        if (newMessageDot != null) {
            newMessageDot.setVisibility(View.GONE);
        }
    }

    private void showMessageDot() {
        if (newMessageDot != null) {
            newMessageDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Derives the unread state from view visibility rather than from the data, so it reflects only
     * what updateReminder and hideUnreadBadge last showed.
     */
    private boolean hasUnreadMessages() {
        if (unreadCountText != null && unreadCountText.getVisibility() == View.VISIBLE) {
            return true;
        }

        return newMessageDot != null && newMessageDot.getVisibility() == View.VISIBLE;
    }

    /**
     * Logged-out users are sent to login instead of the message center.
     */
    private void openMessageCenter() {
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            RouterFactory.getInstance().jumpToScheme(getContext(), "qqstock://MessageCenter");
        } else {
            goToLogin();
        }
    }
    //登入
    private void goToLogin() {
        if (loginComponent != null) {
            loginComponent.launchLogin(getActivity(),1);
        }
    }
    private void refreshUserAvatar() {
        // Without the login module, the avatar is left as it is.
        if(null==loginComponent) return;
        if (loginComponent.isLoggedIn()) {
            if (userHeaderImage != null && !TPActivityCheck.isActivityInvalid(getActivity())) {
                // The view is tagged with the same head URL that is then loaded, circle-cropped,
                // with the default logo as placeholder. The load is skipped when TPActivityCheck
                // reports the activity invalid.
                userHeaderImage.setTag(loginComponent.getHeadUrl(1539));
                Glide
                        .with(getActivity())
                        .asBitmap()
                        .load(loginComponent.getHeadUrl(1539))
                        .placeholder(SkinResourcesUtils.getDrawable(R.drawable.title_head_default_logo))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(userHeaderImage);
            }
        } else {
            // On logout the image is cleared before the default logo is set, which also replaces
            // any earlier loaded avatar.
            if (userHeaderImage != null) {
                userHeaderImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                userHeaderImage.setImageBitmap(null);
                userHeaderImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.title_head_default_logo));
            }
        }
    }

    /**
     * Moves the pager and hands focus from the old child to the new one: the old child gets
     * onDisappear, then the new one gets onAppear, each only while this page has appeared.
     */
    public void switchToTab(int index) {
        // Before the pager exists, only the index is stored; setupFragments later clamps it and
        // applies it.
        if (viewPager == null) {
            currentTabIndex = index;
            return;
        }

        // Indices outside the list are ignored without changing state.
        if (fragments != null && index < fragments.size() && index >= 0) {
            // Animates only between adjacent pages: from 0 to 1 the difference is 1, so it
            // animates; from 0 to 2 the difference is 2, so it jumps.
            boolean isForward = Math.abs(currentTabIndex - index) < 2;
            currentTabIndex = index;
            viewPager.setCurrentItem(index, isForward);
            //若将要切换的tab时未变化的，无需处理生命周期
            TPBaseFragment newFragment = fragments.get(index);
            // The pager moves even when the page is unchanged, but lifecycle calls are skipped
            // when the selected child is already current.
            if (currentFragment != null && currentFragment == newFragment) {
                return;
            }

            // The old child gets onDisappear even when the isAdded check below then returns early,
            // leaving currentFragment unchanged.
            if (currentFragment != null && isAppeared) {
                ((TPBaseFragment)currentFragment).onDisappear();
            }

            // When detached, the new child is neither stored as current nor sent onAppear.
            if (!isAdded()) return;

            currentFragment = newFragment;

            if (isAppeared && newFragment != null) {
                newFragment.onAppear();
            }
        }
    }

    private void openSearch() {
        Bundle bundle = new Bundle();
        // The first group's id is passed only when non-empty, together with the fixed source code
        // 102.
        String firstGroupId = MyGroupsLogic.INSTANCE.getFirstGroupId();
        if (!TextUtils.isEmpty(firstGroupId)) {
            bundle.putString("intent_select_group", firstGroupId);
        }
        bundle.putInt("intent_from_path", 102);
        RouterFactory.getInstance().jumpToSchemeWithBundle(getContext(), "qqstock://GotoStockSearch", bundle);
        CBossReporter.reportEventName("market_search_click");
    }

    private void updateQrCodeVisibility() {
        if (qrCodeButton == null) return;

        // The button is hidden only when the QR-code flag is off and publish mode is on; every
        // other combination shows it.
        if ((PConfigurationCore.is_shy_QRCode_on != true) && (PConfigurationCore.mIsPublishMode == true)) {
            qrCodeButton.setVisibility(View.GONE);
        } else {
            qrCodeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the page list from the current flags. Stock-pick and fund-pick pages created here
     * load lazily, through setLazyLoad and an argument flag respectively.
     */
    private void setupFragments() {
        fragments.clear();
        MarketsFragment marketsFragment = new MarketsFragment();
        marketsFragment.setQuoteRefreshListener(this);
        fragments.add(marketsFragment);
        // The order of these checks fixes the indices that updateTabTitle, doSwitchColumn and the
        // refresh handlers expect.
        if (stockPickEnabled) {
            MarketsStockPickFragment stockPickFragment = new MarketsStockPickFragment();
            stockPickFragment.setLazyLoad(true);
            fragments.add(stockPickFragment);
        }
        if (fundPickEnabled) {
            MarketsFundPickFragment fundPickFragment = new MarketsFundPickFragment();
            Bundle fundPickFragmentBundle = new Bundle();
            fundPickFragmentBundle.putBoolean("intent_boolean_lazyLoad", true);
            fundPickFragment.setArguments(fundPickFragmentBundle);
            fragments.add(fundPickFragment);
        }

        // Child fragments are managed by the child fragment manager, so they live inside this
        // fragment's lifecycle.
        FragmentManager fragmentManager =  getChildFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(fragmentManager);
        // A limit of 2 keeps up to two pages on each side alive, so with at most three pages none
        // is destroyed by swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

        // A stored index from an earlier switchToTab call may point past a page that is now
        // switched off; it falls back to the quote page.
        if (currentTabIndex >= fragments.size() || currentTabIndex < 0) {
            currentTabIndex = 0;
        }
        switchToTab(currentTabIndex);
    }

    /**
     * Only runs when a flag flip was recorded; keeps the quote page and rebuilds the rest. With
     * three pages, index 1 is removed twice, leaving one before new pages are appended.
     */
    private void rebuildSubFragments() {
        try {
            if (fragmentsNeedRebuild) {
                while (fragments.size() >= 2) {
                    fragments.remove(1);
                }
                // Rebuilt pages are not lazy, unlike those built in setupFragments.
                if (stockPickEnabled) {
                    MarketsStockPickFragment stockPickFragment = new MarketsStockPickFragment();
                    stockPickFragment.setLazyLoad(false);
                    fragments.add(stockPickFragment);
                }
                if (fundPickEnabled) {
                    MarketsFundPickFragment fundPickFragment = new MarketsFundPickFragment();
                    Bundle fundPickFragmentBundle = new Bundle();
                    fundPickFragmentBundle.putBoolean("intent_boolean_lazyLoad", false);
                    fundPickFragment.setArguments(fundPickFragmentBundle);
                    fragments.add(fundPickFragment);
                }

                // Pages that are no longer in the list get POSITION_NONE from the adapter, so the
                // pager drops them and requests the new ones.
                pagerAdapter.notifyDataSetChanged();
            }
            // Cleared whether or not a rebuild ran; an exception thrown before this line leaves
            // the flag set for the next appear.
            fragmentsNeedRebuild = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void refreshOnAppear() {
        updateStockPickState();
        // The title update runs before the rebuild, so a fallback to tab 0 happens while the old
        // pages are still in the list and the index is in range.
        if (fragmentsNeedRebuild) {
            updateTabTitle();
        }
        rebuildSubFragments();
    }

    /**
     * Follows the remote stockPickingOpen flag, treating missing remote data as closed. For
     * example, enabled true, remote closed and view already created gives rebuild true and enabled
     * false.
     */
    private void updateStockPickState() {
        if (RemoteControlAgentCenter.getInstance().dynamicData != null
                && RemoteControlAgentCenter.getInstance().dynamicData.stockPickingOpen) {
            // Before the view exists, a flip only changes the flag, because setupFragments has not
            // yet built from it.
            if (viewCreated && !stockPickEnabled) {
                fragmentsNeedRebuild = true;
            }
            stockPickEnabled = true;
        } else {
            if (viewCreated && stockPickEnabled) {
                fragmentsNeedRebuild = true;
            }
            stockPickEnabled = false;
        }
    }

    private void updateTabTitle() {
        // Picks the switch titles from the two flags: markets with stock picking, markets with
        // fund picking, or all three. The current index is passed so the switch highlights the
        // page on screen.
        if (stockPickEnabled && !fundPickEnabled) {
            tabStatusButton.setVisibility(View.VISIBLE);
            navigationTitle.setVisibility(View.GONE);
            tabStatusButton.setContentAndIndex("行情;选股", currentTabIndex);
        } else if (!stockPickEnabled && fundPickEnabled) {
            tabStatusButton.setVisibility(View.VISIBLE);
            navigationTitle.setVisibility(View.GONE);
            tabStatusButton.setContentAndIndex("行情;选基", currentTabIndex);
        } else if (stockPickEnabled && fundPickEnabled) {
            tabStatusButton.setVisibility(View.VISIBLE);
            navigationTitle.setVisibility(View.GONE);
            tabStatusButton.setContentAndIndex("行情;选股;选基", currentTabIndex);
        } else {
            // With both pick pages off, the switch is replaced by the plain title, and a selection
            // on index 1 or 2 is moved back to the quote page.
            tabStatusButton.setVisibility(View.GONE);
            navigationTitle.setVisibility(View.VISIBLE);
            if (currentTabIndex == 1 || currentTabIndex == 2) {
                switchToTab(0);
                tabStatusButton.setIndex(0);
            }
        }
    }

    @Override
    public boolean onRefreshButtonClick(View v) {
        // Tab 0 passes the click to the quote page. Tab 1 pauses the WebView and shows the refresh
        // indicator for 500 ms; any other tab does nothing.
        try {
            if (currentTabIndex == 0) {
                MarketsFragment marketsFragment = (MarketsFragment)fragments.get(0);
                marketsFragment.onRefreshClick();
            } else if (currentTabIndex == 1) {
                // Expects the page at index 1 to be an SHYFragment; a failed cast or missing page
                // is caught and only logged.
                SHYFragment stockPickFragment = (SHYFragment)fragments.get(1);
                stockPickFragment.pauseWebView();
                onRefresh();
                // The end signal is posted on the main looper, so onRefreshFinished reaches the
                // listener on the UI thread.
                Handler refreshBtnHandler = new Handler(Looper.getMainLooper());
                refreshBtnHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshFinished();
                    }
                }, 500);
            }
        } catch (Exception ex) {
            QLog.de("MarketsNewFragment","MarketNewFragment onRefreshButtonClick cause exception!!!");
        }
        // Returns true in every case, including after a caught exception.
        return true;
    }

    //刷新当前子页
    public void refreshCurrentMarkets() {
        // Only the quote page is refreshed; on other tabs this call does nothing.
        if (currentTabIndex == 0) {
            if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof MarketsFragment) {
                MarketsFragment marketsFragment = (MarketsFragment)fragments.get(0);
                marketsFragment.onRefreshClick();
            }
        }
    }

    //将顶部状态转给当前子页
    public void updateCurrentVisibility(boolean isTop) {
        // Index 0 refreshes the quote page's current tab and index 1 scrolls the stock-pick page;
        // each is guarded by size and type checks, and other indices are ignored.
        if (currentTabIndex == 0) {
            if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof MarketsFragment) {
                MarketsFragment marketsFragment = (MarketsFragment)fragments.get(0);
                marketsFragment.refreshCurrentTab(isTop);
            }
        } else if (currentTabIndex == 1) {
            if (fragments != null && fragments.size() > 1 && fragments.get(1) instanceof SHYFragment) {
                SHYFragment stockPickFragment = (SHYFragment)fragments.get(1);
                stockPickFragment.scrollToTop(isTop);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Both refresh callbacks report under the markets main-tab index: true when refreshing
        // starts, false when it ends.
        if (refreshChangedListener != null) {
            refreshChangedListener.onRefreshChanged(CommonVariable.FRAGMENT_INDEX_MARKETS, true);
        }
    }

    @Override
    public void onRefreshFinished() {
        if (refreshChangedListener != null) {
            refreshChangedListener.onRefreshChanged(CommonVariable.FRAGMENT_INDEX_MARKETS, false);
        }
    }

    @Override
    public void onThemeUpdate() {
        if (tabStatusButton != null) {
            tabStatusButton.refreshSkin();
        }

        refreshUserAvatar();
        ((MarketsFragment)fragments.get(0)).onThemeUpdate();
    }

    /**
     * Column names are passed through without extra arguments.
     */
    public void switchColumn(final String column) {
        switchColumnWithArgs(column, null);
    }

    public void switchColumnWithArgs(final String column, final String args) {
        // Without a pager, the switch is retried once after 150 ms through the thread service; if
        // the pager is still missing then, switchToTab only stores the index.
        if (viewPager == null) {
            TPThreadService.getInst().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doSwitchColumn(column, args);
                }
            }, 150);
        } else {
            doSwitchColumn(column, args);
        }
    }

    private void doSwitchColumn(String column, String transmitInfo) {
        // "xuangu" goes to index 1 only when stock picking is on, and the transmit info goes to
        // that page if it became current.
        if ("xuangu".equals(column) && stockPickEnabled) {
            switchToTab(1);
            if (currentFragment instanceof MarketsStockPickFragment) {
                MarketsStockPickFragment marketsStockPickFragment = (MarketsStockPickFragment)currentFragment;
                marketsStockPickFragment.sendTransmitInfo(transmitInfo);
            }
        } else if ("xuanji".equals(column) && !stockPickEnabled && fundPickEnabled) {
            switchToTab(1);
        } else if ("xuanji".equals(column) && stockPickEnabled && fundPickEnabled) {
            switchToTab(2);
        } else {
            // Any other column, or a pick column whose page is off, selects the quote page and
            // asks it to jump to that column.
            switchToTab(0);
            if (currentFragment instanceof MarketsFragment) {
                String marketsTabType = null;
                // Transmit info is read as JSON for a "jump_positon" value. For
                // {"jump_positon":"a"} the tab type is "a"; invalid JSON or a missing key throws
                // JSONException, which is logged and leaves the type null.
                if (!TextUtils.isEmpty(transmitInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(transmitInfo);
                        if (!TextUtils.isEmpty(jsonObject.getString("jump_positon"))) {
                            marketsTabType = jsonObject.getString("jump_positon");
                        }
                    } catch (JSONException e) {
                        QLog.e("MarketsNewFragment", "doSwitchColumn: " + e.toString());
                    }
                }
                MarketsFragment marketsFragment = (MarketsFragment) currentFragment;
                marketsFragment.jumpToTab(column, marketsTabType);
            }
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int loginCode) {
        // Code 1281 only refreshes the avatar; 1282 and 1283 also hide the unread badge; any other
        // code is ignored.
        switch (loginCode) {
            case 1281:
                refreshUserAvatar();
                break;

            case 1282:
            case 1283:
                refreshUserAvatar();
                hideUnreadBadge();
                break;
        }
    }

    /**
     * Called when the quote page reports that the "hs" column has loaded. It queues visible-hint
     * tasks for the quote page's neighbouring sub-tabs and for the pick pages, then starts the
     * dispatcher.
     */
    private void preloadTabs() {
        if (fragments != null) {
            DelayInitDispatcher delayPreloadMarketsTabs = new DelayInitDispatcher();

            // Assumes a non-empty list, since index 0 is read without a size check.
            TPBaseFragment market = fragments.get(0);
            if (market instanceof MarketsFragment) {
                MarketsFragment marketsFragment = (MarketsFragment)market;
                // Turns off lazy loading on the quote page before its neighbouring sub-tabs are
                // queued.
                marketsFragment.setLazyLoad(false);
                TPBaseFragment previousTab = marketsFragment.getPreviousFragment();
                if (previousTab != null) {
                    delayPreloadMarketsTabs.addTask(new PreLoadMarketSubTabTask(previousTab));
                }
                TPBaseFragment nextTab = marketsFragment.getNextFragment();
                if (nextTab != null) {
                    delayPreloadMarketsTabs.addTask(new PreLoadMarketSubTabTask(nextTab));
                }
            }


            // Main-page tasks are queued after the sub-tab tasks, one for each pick page present
            // at index 1 and 2.
            if (fragments.size() > 1) {
                delayPreloadMarketsTabs.addTask(new PreLoadMarketMainTabTask(fragments.get(1))); // 选股
            }

            if (fragments.size() > 2) {
                delayPreloadMarketsTabs.addTask(new PreLoadMarketMainTabTask(fragments.get(2))); // 选基
            }
            delayPreloadMarketsTabs.start();
            // The receiver is removed right after the first preload, so later load-finished
            // broadcasts cannot start preloadTabs again.
            unregisterLoadFinishReceiver();
        }
    }

    private void registerLoadFinishReceiver() {
        // The null check keeps a second call from registering another receiver while one is
        // active.
        if (loadFinishReceiver == null) {
            loadFinishReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent gives an empty action, so only a matching action with the "hs"
                    // column starts the preload.
                    String action = intent != null ? intent.getAction() : "";
                    if ("market_fragment_load_finish".equals(action)) {
                        String column = intent.getStringExtra("column");
                        if ("hs".equals(column)) {
                            preloadTabs();
                        }
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction("market_fragment_load_finish");

            // Registered on the local broadcast manager of the application context, so only
            // broadcasts sent inside the app through that manager arrive; nothing is registered
            // when that context is null.
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(loadFinishReceiver, filter);
            }
        }
    }

    private void unregisterLoadFinishReceiver() {
        // Clearing the field lets this run safely from both preloadTabs and onDestroyView and
        // allows registerLoadFinishReceiver to register again.
        if (PConfigurationCore.sApplicationContext != null && loadFinishReceiver != null) {
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(loadFinishReceiver);
            loadFinishReceiver = null;
        }
    }

    /**
     * Receives the "broad_to_jump_stock_pick" action registered in onCreateView.
     */
    class SwitchToStockPickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The same guard as switchToStockPickTab: a second page must exist and the stock-pick
            // flag must be on.
            if (fragments.size() > 1 && stockPickEnabled) {
                switchToTab(1);
            }
        }
    }

    /**
     * A state adapter that reads the shared fragments list directly, so changes to that list show
     * up only after notifyDataSetChanged.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Override
        public int getItemPosition(Object object) {
            // Fragments still in the list keep their position, and removed ones return
            // POSITION_NONE so the adapter destroys them during a rebuild.
            return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }
    }

    /**
     * Keeps the switch and the main-tab listener in step with the pager and reports how the
     * stock-pick page was reached.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        // state的状态有三个，0表示空闲，1正在拖动，2正在自动滑向目标页
        @Override
        public void onPageScrollStateChanged(int state) {
            QLog.dd("MarketsNewFragment","onPageScrollStateChanged: " + state);
            // State 1 is a drag, which comes before onPageSelected in a swipe; a tap moves the
            // pager with no drag, so the flag stays false.
            if (1 == state) {
                scrollingByUser = true;
            }
        }

        //当前页面滑动比例，如果往左滑动，positionOffsetPixels逐渐变大，positionOffset从0-1逐渐变大  positionOffset：0-1，positionOffsetPixels：0-页宽
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            QLog.d("MarketsNewFragment","onPageScrolled: position:" + position + ",positionOffset:" + positionOffset +",positionOffsetPixels:" + positionOffsetPixels);
        }

        //新的页面被选中时调用
        @Override
        public void onPageSelected(int position) {
            QLog.d("MarketsNewFragment","onPageSelected: " + position);
            if (tabStatusButton != null) {
                tabStatusButton.setIndex(position);
            }
            // Index 1 is reported as a swipe or a tap depending on scrollingByUser.
            if (1 == position) {
                if (scrollingByUser) {
                    QLog.d("MarketsNewFragment","onPageSelected: 滑动选中选股tab");
                    CBossReporter.reportEventName("xg_index_slip");
                } else {
                    QLog.d("MarketsNewFragment","onPageSelected: 点击选中选股tab");
                    CBossReporter.reportEventName("xg_index_click_1");
                }
            }
            // Reset after every selection, so one swipe is counted only once.
            scrollingByUser = false;
            // The listener gets the raw pager position, whatever pages are present.
            if (mainTabChangeListener != null) {
                mainTabChangeListener.onTabChanged(position);
            }
        }
    }

    /**
     * Dispatcher task that marks the stock tab ready and shows a pick page once both tabs are
     * ready.
     */
    private static class PreLoadMarketMainTabTask extends MainTask {
        /**
         * The weak reference means a queued task does not keep a destroyed page reachable; a
         * cleared reference makes the task a no-op apart from the ready flag.
         */
        WeakReference<TPBaseFragment> fragmentRef;
        PreLoadMarketMainTabTask(TPBaseFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void run() {
            // On machines that isLowerMachine reports as low-end the task does nothing, so it does
            // not set the stock-tab ready flag either.
            if (!JarEnv.isLowerMachine()) {
                TPBaseFragment fragment = this.fragmentRef.get();
                StockAndFundPickTabStateManager.setStockTabReady(true);
                if (fragment != null) {
                    // Shows the page only when isReady is true; otherwise onHiddenChanged can
                    // apply the hint later.
                    if (StockAndFundPickTabStateManager.isReady()) {
                        fragment.setUserVisibleHint(true);
                    }
                }
            }
        }
    }

    /**
     * Dispatcher task that makes one of the quote page's sub-tabs visible ahead of time.
     */
    private static class PreLoadMarketSubTabTask extends MainTask {
        WeakReference<TPBaseFragment> fragmentRef;
        PreLoadMarketSubTabTask(TPBaseFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void run() {
            // Skipped on low-end machines, and when the sub-tab has already been collected.
            if (!JarEnv.isLowerMachine()) {
                TPBaseFragment fragment = this.fragmentRef.get();
                if (fragment != null) {
                    fragment.setUserVisibleHint(true);
                }
            }
        }
    }
}
