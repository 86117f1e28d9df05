/*
 * Hosts the fund tab: a header bar with avatar, message badge and search, a tab strip that takes
 * its one title from a one-page ViewPager, and a MarketsFundPickFragment placed as a child
 * fragment that holds the content. onCreateView binds the views, registers skin, login,
 * unread-message, header-dot and local ETF-holding listeners, and adds the pick fragment.
 * onDestroyView removes the same five listeners. The visibility callbacks refresh the badges, and
 * forward to the pick fragment only while the fund tab is the current main tab or isForcedVisible
 * is set. A fund code that arrives before a pick fragment exists is kept in pendingFundCode and
 * handed to the next one created.
 */
package com.tencent.portfolio.tradex.fund;

import com.tencent.portfolio.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPPreLoadViewBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.ad.HeaderCallBack;
import com.tencent.portfolio.ad.UserDotManager;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.QQStockHelper;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.community.CommunityBaseFragment;
import com.tencent.portfolio.messagebox.data.MessageDataManager;
import com.tencent.portfolio.messagebox.data.MessageUnreadNumData;
import com.tencent.portfolio.settings.FundTabShowData;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.utils.AvatorUtils;
import com.tencent.portfolio.utils.ResourceUtil;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

/**
 * 基金Tab页，内嵌MarketsFundPickFragment
 */
public class CommunityXuanJiFragment extends CommunityBaseFragment implements
        PortfolioLoginStateListener, HeaderCallBack, MessageUnreadNumData.ReminderObserver, ISkinUpdate {

    private static final String TAG = CommunityXuanJiFragment.class.getSimpleName();

    private ViewGroup rootView;
    private LoginComponent loginComponent;
    private GroupPagerSlidingTabStrip tabStrip;
    /**
     * The adapter set on this pager gives the tab strip its single title; the page it holds is an
     * empty TPBaseFragment.
     */
    private ViewPager contentViewPager;
    /**
     * Returned by getPreView; it stays null until onCreateView assigns it.
     */
    private View contentContainer;

    private boolean needRefresh = false;

    // header bar
    private ImageView userAvatar;
    private View defaultAvatar;
    private View newTipsView;
    private View messageCenterView;
    private ImageView newMessageDot;
    private TextView unreadCountView;

    /**
     * The current child content fragment. It is null after refreshFundList removes it while the
     * fund tab is not current, until onAppear or addPickFragment creates a new one.
     */
    private MarketsFundPickFragment pickFragment;
    /**
     * A fund code received by selectFundCode while no pick fragment exists; addPickFragment hands
     * it to the new fragment once and then clears it.
     */
    private String pendingFundCode;

    // 为true时显示返回与服务按钮，并始终按可见处理
    public boolean isForcedVisible = false;

    // 为true时（从行情ETF入口打开）总是显示ETF基金标签，不看FundTabShowData的开关
    public boolean forceToEtf = false;

    public CommunityXuanJiFragment() { setFragmentName(TAG); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holding receiver is registered in onCreateView and unregistered in onDestroyView.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.community_combine_page_fragment, container, false);
        contentContainer = rootView.findViewById(R.id.content_container);
        // loginComponent is fetched before bindViews, which reads it to decide whether the message
        // badges start visible.
        loginComponent = MDMG.getComponent(LoginComponent.class);

        initViewsIfReady();

        // Each registration from here on is undone in onDestroyView, so these listeners live only
        // as long as this view does.
        registerHoldingReceiver();
        SkinManager.getInstance().addUpdateListener(this);
        if (loginComponent != null) {
            loginComponent.addLoginStateListener(this);
        }
        MessageDataManager.getInstance().getUnreadNumData().addReminderObserver(this);
        // Runs after inflation because the pick fragment goes into community_container inside
        // rootView.
        addPickFragment();
        UserDotManager.getInstance().addCallBack(this);

        return rootView;
    }

    private void addPickFragment() {
        pickFragment = new MarketsFundPickFragment();
        // Applies a code that selectFundCode stored while no fragment existed; clearing it keeps a
        // later fragment from receiving it again.
        if (!TextUtils.isEmpty((pendingFundCode))) {
            pickFragment.setTransmitInfo(pendingFundCode);
            pendingFundCode = null;
        }
        // replace removes whatever fragment occupies community_container, so repeated calls from
        // refreshFundList or onAppear leave only the newest pick fragment attached.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.community_container, pickFragment)
                .commit();
    }

    /**
     * 处理Intent跳转，切换到子Tab
     */
    public void handleSwitchIntent(Intent intent) {
        // With no extras nothing happens. Example: extras switch_sub_index "1" and transmitInfo
        // "X" lead to onSwitchSubTab("1", params) and then selectFundCode("X").
        Bundle args = intent.getExtras();
        if (args == null)
            return;
        String subTabIndex = null;
        if (args != null) {
            subTabIndex = args.getString("switch_sub_index");
        }
        String params = null;
        if (args != null) {
            params = args.getString("switch_tab_params");
        }
        if (!TextUtils.isEmpty(subTabIndex)) {
            onSwitchSubTab(subTabIndex, params);
        }
        // Routed through selectFundCode so the code reaches the live pick fragment, or waits in
        // pendingFundCode until one is created.
        String transmitInfo = intent.getStringExtra("transmitInfo");
        if (!TextUtils.isEmpty(transmitInfo)) {
            selectFundCode(transmitInfo);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            if (LaunchTimer.isTimingEnabled()) {
                LaunchTimer.LaunchTimerReportStatus.reportCommunityOpen();
            }

            // Showing the fragment again re-reads the header dot, because UserDotManager callbacks
            // may have changed it while the fragment was hidden.
            refreshUserDot(); // 重新显示时刷新红点
        }
    }

    private void initViewsIfReady() {
        if (rootView == null)
            return;
        bindViews();
    }

    private void bindViews() {
        userAvatar = rootView.findViewById(R.id.find_header_user_image);
        defaultAvatar = rootView.findViewById(R.id.find_header_user_image_default);

        // A tap here does not navigate by itself; it sends a local broadcast so that a receiver
        // elsewhere can scroll to the personal center.
        rootView.findViewById(R.id.my_groups_new_title_bar_header_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MDMG.getBossReportComponent().reportEvent("explore.profile.click");
                Intent intent = new Intent("notify_scroll_to_personal_center");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });

        this.messageCenterView = rootView.findViewById(R.id.find_header_message_center);
        messageCenterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MDMG.getBossReportComponent().reportEvent("explore.message.click");
                // The badge is checked before openMessageCenter runs, so the extra event counts
                // only the taps made while a dot or a number was showing.
                if (isMessageBadgeVisible()) {
                    MDMG.getBossReportComponent().reportEvent("quanju_youshangjiao_xiaoxihezi");
                }
                openMessageCenter();
            }
        });

        View searchBtn = rootView.findViewById(R.id.naviBtn_Search);
        // The search button is optional in the layout; when present it is forced visible and opens
        // search.
        if (searchBtn != null) {
            searchBtn.setVisibility(View.VISIBLE);
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSearch();
                }
            });
        }

        newMessageDot = rootView.findViewById(R.id.find_header_new_message_dot);
        unreadCountView = rootView.findViewById(R.id.find_fragment_top_message_unread_count);
        newTipsView = rootView.findViewById(R.id.find_header_user_new_tips);

        // Badges start from the cached unread data only when the user is logged in; a logged-out
        // user sees neither the dot nor the count.
        if (this.loginComponent != null && this.loginComponent.isLoggedIn()) {
            MessageUnreadNumData m = MessageDataManager.getInstance().getUnreadNumData();
            updateReminder(m.unreadCount, m.reminderType);
        } else {
            hideMessageBadges();
        }

        tabStrip = rootView.findViewById(R.id.pager_sliding_tab);
        contentViewPager = rootView.findViewById(R.id.not_visible_viewpager);

        // Needs tabStrip and contentViewPager to be found first, because setupViewPager does
        // nothing if either is null.
        setupViewPager();

        setupTitleBarButtons();
    }

    /**
     * 绑定ViewPager
     */
    private void setupViewPager() {
        if (contentViewPager != null && tabStrip != null) {
            // forceToEtf overrides the stored flag. Both branches build a one-page adapter, and
            // they differ only in the title.
            if (forceToEtf || FundTabShowData.getInstance().isEtfTabShown()) {
                EtfViewPagerAdapter adapter = new EtfViewPagerAdapter(getChildFragmentManager());
                contentViewPager.setAdapter(adapter);
            } else {
                NotVisibleViewPagerAdapter adapter = new NotVisibleViewPagerAdapter(getChildFragmentManager());
                contentViewPager.setAdapter(adapter);
            }
            // The strip reads its titles from the pager's adapter, so it is bound after
            // setAdapter.
            tabStrip.setViewPager(contentViewPager);
        }
    }


    private void setupTitleBarButtons() {
        View backBtn = rootView.findViewById(R.id.common_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                // The activity is closed only when the host context is an Activity; when the
                // fragment is detached, getContext() is null and the tap does nothing.
                if (context instanceof Activity) {
                    TPActivityHelper.closeActivity((Activity)context);
                }
            }
        });

        View serviceSettingExtra = rootView.findViewById(R.id.setting_serve_fragment_tips);
        serviceSettingExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = "qqstock://ServiceManager";
                Context safeContext = CommunityXuanJiFragment.this.getContext();
                RouterFactory.getInstance().jumpToSchemeWithCodes(safeContext,
                        path, null,
                        102,
                        101);

                MDMG.getBossReportComponent().reportEvent("fund.index.service_mg_header_tips.click");
            }
        });

        View barHeader = rootView.findViewById(R.id.my_groups_new_title_bar_header_layout);
        // isForcedVisible is read only here, at bind time, so it must be set before onCreateView
        // to change the title bar. Forced mode shows back and service buttons instead of the
        // profile header.
        if (isForcedVisible) {
            backBtn.setVisibility(View.VISIBLE);
            serviceSettingExtra.setVisibility(View.VISIBLE);
            barHeader.setVisibility(View.GONE);
        } else {
            backBtn.setVisibility(View.GONE);
            serviceSettingExtra.setVisibility(View.GONE);
            barHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Falls back to the application context when getContext() returns null, so reporting and the
     * receiver calls still get a context while the fragment is detached.
     */
    private Context getSafeContext() {
        Context context = getContext();
        return context == null ? PConfigurationCore.sApplicationContext : context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // LocalBroadcastManager keeps one instance per application, so unregistering through
        // getSafeContext reaches the manager the receiver was registered on.
        unregisterHoldingReceiver();
        SkinManager.getInstance().removeUpdateListener(this);
        if (loginComponent != null) {
            loginComponent.removeLoginStateListener(this);
        }
        MessageDataManager.getInstance().getUnreadNumData().removeReminderObserver(this);
        UserDotManager.getInstance().removeCallBack(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPortfolioLoginStateChanged(int loginState) {
        //头像的更新不区分当前页面是否可见，应该一直更新
        switch (loginState) {
            case 1281:
                refreshUserAvatar();
                handleLoginState(loginState);
                break;
            // Both of these codes also clear the dot and the count, so no badge from the previous
            // login state stays on screen.
            case 1282:
            case 1283:
                refreshUserAvatar();
                hideMessageBadges();
                handleLoginState(loginState);
                break;
            case 1286:
                refreshUserAvatar();
                break;
            default:
                break;
        }
    }
    private void refreshUserAvatar() {
        AvatorUtils.updateAvatarView(getActivity(), userAvatar, defaultAvatar, SkinResourcesUtils.getDrawable(R.drawable.title_head_default_logo), newTipsView, null);
    }

    private void handleLoginState(int loginState) {
    }

    private void openMessageCenter() {
        // A logged-in user goes straight to the message center; otherwise only the login screen is
        // launched, and this code does not open the center afterwards.
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            Context context = this.getActivity();
            RouterFactory.getInstance().jumpToScheme(context, "qqstock://MessageCenter");
            return;
        }
        requestLogin();
    }

    private void requestLogin() {
        if (loginComponent != null) {
            loginComponent.launchLogin(getActivity(), 1);
        }
    }

    private void showUnreadCount(int unreadCount) {
        if (this.unreadCountView != null) {
            this.unreadCountView.setVisibility(View.VISIBLE);
            // A count of zero or less leaves a visible but empty label; updateReminder calls this
            // only with positive counts.
            if (unreadCount > 0 && unreadCount < 100)
                this.unreadCountView.setText("" + unreadCount);
            else if (unreadCount >= 100)
                this.unreadCountView.setText("99+");
            else
                this.unreadCountView.setText("");
            // Only "99+" is longer than two characters, so the wider margin applies only to counts
            // of 100 or more. Example: 7 shows "7" with the normal margin, and 150 shows "99+"
            // with the wider one.
            if (this.unreadCountView.getText().length() <= 2) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)unreadCountView.getLayoutParams();
                lp.leftMargin = ResourceUtil.getDimensionPixelSize2(R.dimen.common_navigationbar_msg_unread_margin_start);
                this.unreadCountView.setLayoutParams(lp);
            } else {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)unreadCountView.getLayoutParams();
                lp.leftMargin = ResourceUtil.getDimensionPixelSize2(R.dimen.common_navigationbar_msg_multi_unread_margin_start);
                this.unreadCountView.setLayoutParams(lp);
            }
        }
    }

    private void hideMessageBadges() {
        if (this.unreadCountView != null) {
            this.unreadCountView.setVisibility(View.GONE);
        }
        if (this.newMessageDot != null) {
            this.newMessageDot.setVisibility(View.GONE);
        }
    }

    private void showNewMessageDot() {
        if (this.newMessageDot != null) {
            this.newMessageDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by the message-center click to decide whether the extra badge event is reported.
     */
    private boolean isMessageBadgeVisible() {
        if (this.unreadCountView != null && this.unreadCountView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return (this.newMessageDot != null && this.newMessageDot.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onThemeUpdate() {
        // tabStrip is null before bindViews runs, so a theme change at that point only skips the
        // recolouring.
        if (tabStrip != null) {
            tabStrip.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray));
            tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Primary));
            tabStrip.invalidate();
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();

        refreshUserDot();

        QLog.d(TAG, "onAppear");
        MDMG.getBossReportComponent().reportEvent(getSafeContext(), "licai/licaiyeka");

        // The work below runs only when this fragment is actually in front: the fund main tab is
        // current, or isForcedVisible is set.
        if (isJijinTabSelected()) {
            TPBaseFragment fragment = getPickFragment();
            if (fragment != null) {
                fragment.onAppear();
            } else {
                // A null pick fragment here means refreshFundList removed it while the tab was
                // hidden; building it now reloads the list on return.
                addPickFragment();
            }

            refreshUserAvatar();
            MessageUnreadNumData m = MessageDataManager.getInstance().getUnreadNumData();
            updateReminder(m.unreadCount, m.reminderType);

            // The social list is requested only while the fund tab is the one on screen.
            SocialDataCacheManager.getInstance().requestSocialList();
        }
    }

    @Override
    public void onDisappear() {
        super.onDisappear();

        QLog.d(TAG, "onDisappear");
        MDMG.getBossReportComponent().reportError(getSafeContext(), "licai/licaiyeka");

        TPBaseFragment fragment = (TPBaseFragment) getPickFragment();
        if (fragment != null ) {
            fragment.onDisappear();
        }
    }

    public void refreshFundList(){
        try{
            needRefresh = true;
            // While the fund tab is not current, the rebuild is deferred: the fragment is dropped
            // and onAppear adds a fresh one. While it is current, a new fragment replaces the old
            // one at once.
            if(!isJijinTabSelected()) {
                if (pickFragment != null) {
                    getChildFragmentManager().beginTransaction()
                            .remove(pickFragment)
                            .commit();
                    pickFragment = null;
                }
            } else {
                addPickFragment();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private TPBaseFragment getPickFragment() {
        return pickFragment;
    }

    @Override
    public void updateReminder(int unreadCount, int unreadType) {
        // Both badges are cleared first so that at most one shows. Example: (5, 0) shows the dot,
        // (5, 1) shows "5", and (0, 1) or an unknown type leaves both hidden.
        hideMessageBadges();
        if (unreadCount > 0) {
            if (unreadType == 0) {
                showNewMessageDot();
            } else if (unreadType == 1) {
                showUnreadCount(unreadCount);
            }
        }
    }

    private boolean isJijinTabSelected() {
        if (isForcedVisible) {
            return true;
        }

        // Compares the currently selected main tab with the fund tab's index; any other tab counts
        // as not selected.
        int selected = AppRunningStatus.shared().getQQStockCurrentTab();
        int jijintab_index = QQStockHelper.INSTANCE.getJiJinTabIndex();

        if (selected != jijintab_index)
            return false;

        return true;
    }

    public void setEtfHolding(boolean hasEtfHolding) {
        // With no pick fragment the call is dropped, unlike selectFundCode, which keeps its value
        // for later.
        if (pickFragment != null) {
            pickFragment.scrollToTop(hasEtfHolding);
        }
    }

    private void openSearch() {
        Bundle args = new Bundle();

        String groupId = MDMG.getComponent(GroupsInfoComponent.class).getFirstGroupId();

        // The first group id goes to search only when it is non-empty; otherwise the key is left
        // out of the bundle.
        if (!TextUtils.isEmpty(groupId)) {
            args.putString("intent_select_group", groupId);
        }

        args.putInt("intent_from_path", 102);
        RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://GotoStockSearch", args);

        MDMG.getBossReportComponent().reportEvent("fund_search_click");
    }

    @Override
    protected View getPreView() {
        // Hands the content container to the base class; the result is null until onCreateView has
        // run.
        if (this.contentContainer != null) {
            return this.contentContainer;
        }
        return null;
    }


    /**
     * Supplies one tab title, ETF基金, with an empty TPBaseFragment as its page; it is chosen when
     * forceToEtf or the ETF tab flag is set.
     */
    private static class EtfViewPagerAdapter extends FragmentStatePagerAdapter {

        public EtfViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createPageFragment(position);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "ETF基金";
        }

        @Override
        public int getItemPosition(Object object) {
            // -1 is POSITION_NONE, so every data-set change drops the page and creates it again
            // instead of reusing it.
            return -1;
        }

        public TPBaseFragment createPageFragment(int position) {
            TPBaseFragment fragment = new TPBaseFragment();
            return fragment;
        }
    }

    /**
     * The same one-page layout titled 基金; it is used when the ETF tab is neither forced nor
     * switched on.
     */
    private static class NotVisibleViewPagerAdapter extends FragmentStatePagerAdapter {

        public NotVisibleViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createPageFragment(position);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "基金";
        }

        @Override
        public int getItemPosition(Object object) {
            return -1;
        }

        public TPBaseFragment createPageFragment(int position) {
            TPBaseFragment fragment = new TPBaseFragment();
            return fragment;
        }
    }

    /* UserDotManager */
    private void refreshUserDot() {
        // UserDotManager decides whether newTipsView shows. This runs from onHiddenChanged,
        // onAppear and the header callback.
        UserDotManager.getInstance().updateRedDotVisibility(newTipsView);
    }

    @Override
    public void onHeaderCallBack() {
        refreshUserDot();
    }

    @Override
    public String getPageTitle2() {
        return "{communityHome}";
    }

    /**
     * The activity asks for a sub page (with its extra info) of this tab, as a switch intent does.
     */
    @Override
    public void updateHeader(String page, String additionalArguments) {
        // Takes the same path as a switch intent, through onSwitchSubTab.
        onSwitchSubTab(page, additionalArguments);
    }

    /**
     * A second tap on the tab; the fund page keeps its place.
     */
    @Override
    public void setEditable(boolean isEditable) {
    }

    @Override
    public void refreshData() {
        // A refresh request from the host rebuilds the pick fragment through refreshFundList, now
        // or on the next onAppear.
        refreshFundList();
    }

    public void onSwitchSubTab(String fragmentIndex, String tabParams) {
    }

    public void selectFundCode(String transmitInfo) {

        // A live pick fragment gets the code at once; otherwise the code waits for
        // addPickFragment, and a later value overwrites an earlier one.
        if (pickFragment != null) {
            pickFragment.setTransmitInfo(transmitInfo);
        } else {
            pendingFundCode = transmitInfo;
        }
    }


    private FundHoldingChangeReceiver holdingReceiver;

    private void registerHoldingReceiver() {

        QLog.d(TAG, "registerCurFundHoldingReceiver:");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.portfolio.etfHoldingChange");
        // A new receiver is created on each registration, so each view gets its own receiver for
        // the single ETF-holding action.
        holdingReceiver = new FundHoldingChangeReceiver();
        if (getSafeContext() != null && holdingReceiver != null) {
            QLog.d(TAG, "注册广播:com.tencent.portfolio.etfHoldingChange");
            LocalBroadcastManager.getInstance(getSafeContext()).registerReceiver(holdingReceiver, filter);
        }
    }

    private void unregisterHoldingReceiver() {
        if (getSafeContext() != null && holdingReceiver != null) {
            QLog.d(TAG, "取消注册广播:com.tencent.portfolio.etfHoldingChange");
            // Unregistration goes through ReceiverMonitor, using the same LocalBroadcastManager
            // the receiver was registered on.
            ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(getSafeContext()), holdingReceiver);

        }
    }


    private class FundHoldingChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag defaults to true, so a broadcast without the extra is treated as reporting
            // an ETF holding.
            boolean hasEtfHolding = intent.getBooleanExtra("hasEtfHolding", true);
            QLog.d(TAG, "监听到ETF的持仓信息发生了改变" + hasEtfHolding);
            // The broadcast is ignored while no pick fragment exists, for example after
            // refreshFundList has removed it.
            if (pickFragment != null) {
                // A new adapter is set so the tab title follows the current isEtfTabShown flag.
                setupViewPager();
                // The ETF mode is set before loadPage is asked to reload the page.
                pickFragment.setEtfMode(hasEtfHolding);
                pickFragment.loadPage();
            }
        }
    }

}
