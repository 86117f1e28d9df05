package com.tencent.portfolio.groups;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.CHongDianBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.eventtracker.utils.ReflectHelper;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.CommonBroadCastReceiver;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.IRefreshChangedListener;
import com.tencent.portfolio.awardtask.AwardTaskManager;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;
import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.common.control.GestureViewPager;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.dailytask.DailyTaskManager;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.data.btest.GroupsHeaderDotData;
import com.tencent.portfolio.groups.data.btest.GroupsHeaderDotManagerBtest;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.notification.MyGroupGlobalNotificationView;
import com.tencent.portfolio.groups.notification.MyGroupGlobalNotifyManager;
import com.tencent.portfolio.groups.push.GroupPushHelper;
import com.tencent.portfolio.groups.setting.GroupManagementActivity;
import com.tencent.portfolio.groups.stare.btest.BStareIndexManagerModule;
import com.tencent.portfolio.groups.stare.btest.GroupEmptyRecommendManager;
import com.tencent.portfolio.groups.util.GestureBehavior;
import com.tencent.portfolio.groups.util.GroupJumpPageUtils;
import com.tencent.portfolio.groups.util.HoldTouchRelativeLayout;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.huodong.SearchHuodongManager;
import com.tencent.portfolio.messagebox.MessageBoxActivity;
import com.tencent.portfolio.messagebox.data.MessageDataManager;
import com.tencent.portfolio.messagebox.data.MessageUnreadNumData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.portfolio.analysis.PortfolioAnalysisGroupManager;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.websocket.data.WsStockData;
import com.tencent.portfolio.widget.CommonRefreshHeaderTime;
import com.tencent.portfolio.widget.lottie.LottieViewPropertyManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class MyGroupsNewView implements PortfolioLoginStateListener, GroupPagerSlidingTabStrip.SlidingTabStripClickListener, IOwnGroupViewDelegate, MessageUnreadNumData.ReminderObserver, ISkinUpdate {
    private FrameLayout allSelectorBar;
    private AdBean adBean;
    private boolean isVisible;
    private int adShowCount = 0;
    private boolean newsExpandStatus = false;

    private PtrFrameLayout refreshLayout;
    private CommonRefreshHeaderTime refreshHeader;
    private IRefreshChangedListener refreshListener;
    private GroupPagerSlidingTabStrip tabStrip;
    private ImageView userHeaderView;
    private FrameLayout titleBarHeaderLayout;
    private LottieAnimationView adIconAnimView;
    private LottieViewPropertyManager lottieManager;
    private FrameLayout messageCenterLayout;
    private TextView unreadCountView;
    private ImageView messageDotView;
    private MyGroupGlobalNotificationView globalNotificationView;
    private GestureBehavior gestureBehavior;
    private ArrayList<PortfolioGroupData> groupDataList = new ArrayList<>();
    private LinearLayout appBar = null;
    private GestureViewPager mainViewPager = null;
    private FragmentManager fragmentManager = null;
    private MyGroupsViewPagerAdapter pagerAdapter = null;
    private NewsExpandStatusChangedReceiver newsExpandReceiver = new NewsExpandStatusChangedReceiver();
    private View searchImageView;
    private ImageView dingMessageDot;
    private View newsLayout;
    private Context context;
    private ViewGroup rootGroup;
    private TextView searchTextView;
    private View settingImageView;

    private SearchHuodongManager.SearchHuodongChangeListenter searchHuodongListener;
    private GroupsHeaderDotManagerBtest.DataChangeListener dotListener;
    private GroupEmptyRecommendManager emptyRecommendManager;
    private BStareIndexManagerModule stareIndexModule;
    private int currentGroupIndex = 0;

    private CommonBroadCastReceiver broadcastReceiver = new CommonBroadCastReceiver() {
        @Override
        protected List<String> getActions() {
            List<String> actions = new ArrayList<>();
            actions.add("YUNYING_DATA_RESPONSE_BROADCAST");
            return actions;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) return;
            String action = intent.getAction();
            switch (action) {
                case "YUNYING_DATA_RESPONSE_BROADCAST":
                    showBannerBubble();
                    showPersonalIconBubble();
                    loadHeadIconAd();
                    break;
                default:
                    break;
            }
        }
    };

    private LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);

    @Override // com.tencent.portfolio.groups.IOwnGroupViewDelegate
    public void onEditModeChanged(boolean z) {
    }

    public void onConfigChanged() {
    }

    class NewsExpandStatusChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only updates the state when the extra is present; the default of true is never used
            // in practice because of that check.
            if (intent != null && "expand_icon_status_changed_action".equals(intent.getAction()) && intent.hasExtra("expand_icon_status")) {
                newsExpandStatus = intent.getBooleanExtra("expand_icon_status", true);
            }
        }

        public void registerReceiver() {
            IntentFilter expandChangedIntentFilter = new IntentFilter("expand_icon_status_changed_action");
            // Registered on the application context. Every onAppear must be matched by
            // onDisappear, which unregisters it.
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, expandChangedIntentFilter);
        }

        public void unregisterReceiver() {
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
        }
    }

    MyGroupsNewView(Context context, FragmentManager fragmentManager, ViewGroup viewGroup, GroupEmptyRecommendManager emptyRecommendManager) {
        this.context = context;
        this.rootGroup = viewGroup;
        this.fragmentManager = fragmentManager;
        this.gestureBehavior = GestureBehavior.create(this.context);
        this.emptyRecommendManager = emptyRecommendManager;
        initViews(viewGroup, fragmentManager);
        registerListeners();
        // The profit/loss summary is requested at construction as well as on login.
        ProfitLossDataManager.getInstance().requestSummary(true);
        registerSearchHuodongListener();
    }

    public void setRefreshListener(IRefreshChangedListener listener) {
        refreshListener = listener;
    }

    public void setStareIndexModule(BStareIndexManagerModule module) {
        this.stareIndexModule = module;
    }

    public void onAppear() {
        this.isVisible = true;
        this.gestureBehavior.onResume();
        refreshUserHeader();
        refreshSearchHint();
        MessageUnreadNumData numData = MessageDataManager.getInstance().getUnreadNumData();
        updateReminder(numData.unreadCount, numData.reminderType);
        // The expand-state receiver is live only while the view is visible, so changes made while
        // hidden are missed.
        this.newsExpandReceiver.registerReceiver();
        updateDingDot();
        updateNewsEntryVisibility();
        if (this.pagerAdapter != null) {
            GroupPagerNewFragment selectedFragment = this.pagerAdapter.getSelectedFragment();
            if (selectedFragment != null) {
                selectedFragment.onAppear();
            }
        }
        // Each award task ("2", "33", "34") resets the gesture progress only when the task is
        // active and its step "0" has not started.
        if (getActivity() instanceof IAwardTaskContainer) {
            if (((IAwardTaskContainer) getActivity()).isInTask("2") && !((IAwardTaskContainer) getActivity()).isStepStarted("2", "0")) {
                GestureBehavior.getInstance().resetProgress();
            }
        }
        if (getActivity() instanceof IAwardTaskContainer) {
            if (((IAwardTaskContainer) getActivity()).isInTask("33") && !((IAwardTaskContainer) getActivity()).isStepStarted("33", "0")) {
                GestureBehavior.getInstance().resetProgress();
            }
        }
        if (getActivity() instanceof IAwardTaskContainer) {
            if (((IAwardTaskContainer) getActivity()).isInTask("34") && !((IAwardTaskContainer) getActivity()).isStepStarted("34", "0")) {
                GestureBehavior.getInstance().resetProgress();
            }
        }
        // Award hints are reattached to the search icon on every appear, as well as once in
        // initTitleBar.
        AwardTaskManager.getInstance().showAward("2", "0", this.rootGroup, this.searchImageView);
        AwardTaskManager.getInstance().showAward("33", "0", this.rootGroup, this.searchImageView);
        AwardTaskManager.getInstance().showAward("34", "0", this.rootGroup, this.searchImageView);
        if (this.globalNotificationView != null) {
            this.globalNotificationView.onResume();
        }
    }

    public void onDisappear() {
        this.isVisible = false;
        this.newsExpandReceiver.unregisterReceiver();
        this.gestureBehavior.onPause();
        MyGroupsLogic.INSTANCE.setShowStockGoto(false);
        if (this.pagerAdapter != null) {
            GroupPagerNewFragment selectedFragment = this.pagerAdapter.getSelectedFragment();
            if (selectedFragment != null) {
                selectedFragment.onDisappear();
            }
        }
        if (this.globalNotificationView != null) {
            this.globalNotificationView.onPause();
        }
    }

    public void onDestroy() {
        unregisterListeners();
        if (this.adIconAnimView != null) {
            // Stops the Lottie ad animation on destroy; the view stays attached to the header
            // layout.
            this.adIconAnimView.cancelAnimation();
        }
    }

    private void unregisterListeners() {
        if (this.loginComponent != null) {
            this.loginComponent.removeLoginStateListener(this);
        }
        SkinManager.getInstance().removeUpdateListener(this);
        MessageDataManager.getInstance().getUnreadNumData().removeReminderObserver(this);
        unregisterSearchHuodongListener();
        if (this.dotListener != null) {
            GroupsHeaderDotManagerBtest.getInstance().removeDataChangeListener(this.dotListener);
            this.dotListener = null;
        }
        this.broadcastReceiver.unRegisterBroadcast();
    }

    void subscribeGroupPush() {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.subscribeSelectedGroupPush();
        }
    }

    void refreshGlobalNotification() {
        MyGroupGlobalNotifyManager.getInstance().requestAdIfNeeded();
    }

    void pauseGroupFragments() {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.pauseAllFragments();
        }
    }

    void refreshSelectedGroupData() {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.refreshSelectedGroupFragment();
        }
    }

    void refreshAllGroups() {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.refreshAllFragments();
        }
    }

    /**
     * Applies a new group list. It skips work when the activity is finishing or destroyed, or when
     * nothing structural changed. For a single-stock delete it refreshes only the affected
     * fragments; otherwise, when the structure changed, it rebuilds the whole adapter.
     */
    void setGroupsData(ArrayList<PortfolioGroupData> groups, boolean bIsChanged, int selectedGroupIdx) {
        if (getActivity().isFinishing()) {
            return;
        }
        // Activity.isDestroyed exists only from API 17. The NoSuchMethodError catch treats a
        // platform that lacks it as destroyed and bails out.
        if (JarEnv.sOsVersionInt >= 17) { // android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
            try {
                if (getActivity().isDestroyed()) {
                    return;
                }
            } catch (java.lang.NoSuchMethodError e) {
                return;
            }
        }
        // With bIsChanged false, an unchanged structure (same ids, names and stock codes in the
        // same order) ends the call before any state is touched.
        if (!bIsChanged) {
            if (isGroupsStructureSame(groups)) {
                QLog.de("MyGroupsNewView", "setGroupsData: 分组信息数据结构没有发生变化");
                return;
            } else {
                QLog.de("MyGroupsNewView", "setGroupsData: 分组信息数据结构有更新");
            }
        } else {
            QLog.de("MyGroupsNewView", "setGroupsData: 分组信息数据结构有更新");
        }

        ArrayList<String> deletedGroupIds = null;
        // Deleted ids are only computed during a delete event, and only while groupDataList still
        // holds the old list. It must run before the list is replaced below.
        if (MyGroupsLogic.INSTANCE.isDeleteEvent()) {
            deletedGroupIds = findDeletedGroupIds(groups);
        }
        // The comparison has to happen before groupDataList is overwritten, or it would compare
        // the new list with itself.
        boolean structureChanged = hasGroupsChanged(groups);
        if (this.groupDataList == null) {
            this.groupDataList = new ArrayList<>();
        }
        this.groupDataList.clear();
        this.groupDataList.addAll(groups);

        if (this.fragmentManager != null) {
            boolean fragmentsHandled = false;
            // Targeted refresh is tried first. A full rebuild happens only if no fragment was
            // refreshed and the group ids, names or stock counts actually changed.
            if (this.pagerAdapter != null && deletedGroupIds != null && !deletedGroupIds.isEmpty()) {
                fragmentsHandled = this.pagerAdapter.refreshFragmentsByIds(deletedGroupIds);
            }
            if (!fragmentsHandled && structureChanged) {
                // pagerAdapter is dereferenced without a null check here; it is always set by
                // initViewPager in the constructor.
                this.pagerAdapter.clearFragments();
                // The index is set before the new adapter is attached, so instantiateItem marks
                // the selected page visible and getSelectedFragment sees the right key.
                this.currentGroupIndex = selectedGroupIdx;
                this.pagerAdapter = new MyGroupsViewPagerAdapter(this.fragmentManager, this);
                this.mainViewPager.setAdapter(this.pagerAdapter);
                this.mainViewPager.setCurrentItem(selectedGroupIdx);
            }
        }

        if (this.tabStrip != null) {
            this.tabStrip.notifyDataSetChanged();
        }

    }

    void selectGroupById(String groupId) {
        if (groupId == null)
            return;
        int count = groupDataList.size();
        for (int i = 0; i < count; i++) {
            PortfolioGroupData group = groupDataList.get(i);
            if (group.mGroupID.equals(groupId)) {
                if (mainViewPager != null) {
                    mainViewPager.setCurrentItem(i, false);
                }
                break;
            }
        }
    }

    void refreshCurrentGroup(boolean bForceRefresh) {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.refreshSelectedGroup(bForceRefresh);
        }
    }

    void updateWsStockData(String groupId, List<WsStockData> list) {
        if (groupId == null)
            return;
        if (this.pagerAdapter != null) {
            this.pagerAdapter.updateStockData(groupId, list);
        }
    }

    PortfolioGroupData getCurrentGroupData() {
        // Guards only the upper bound; the index comes from the pager and the saved selection,
        // which are expected to be non-negative.
        if (this.groupDataList == null || this.currentGroupIndex >= this.groupDataList.size())
            return null;
        return this.groupDataList.get(this.currentGroupIndex);
    }

    @Override // com.tencent.portfolio.groups.IOwnGroupViewDelegate
    public void onGroupChanged(String strContent, boolean bError, int nErrorCode) {
        try {
            if (AppRunningStatus.shared().getQQStockCurrentTab() == CommonVariable.FRAGMENT_INDEX_MYSTOCKS) {
                if (bError) {
                    if (nErrorCode == 1) {
                        DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
                    } else if (nErrorCode == 2) {
                        DesignSpecificationToast.INSTANCE.showToast(getActivity(), "获取数据失败");
                    }
                    QLog.de("MyGroupsNewView", "应该展示的toast错误类型为:" + nErrorCode);
                } else {
                    DesignSpecificationToast.INSTANCE.showToast(getActivity(), strContent);
                    QLog.de("MyGroupsNewView", "应该展示的toast提示内容为:" + strContent);
                }
            }
        } catch (Exception e) {
            QLog.de("MyGroupsNewView", "showGroupToast cause exception:" + e.toString());
        }
    }

    @Override // com.tencent.portfolio.groups.IOwnGroupViewDelegate
    public void onAddGroup() {
        openSearch();
    }

    @Override // com.tencent.portfolio.groups.IOwnGroupViewDelegate
    public void onRefresh() {
        if (this.refreshListener != null) {
            this.refreshListener.onRefreshChanged(CommonVariable.FRAGMENT_INDEX_MYSTOCKS, false);
        }
        // The pull-to-refresh spinner is finished only if it is running, after the refresh state
        // has been reported to the listener.
        if (this.refreshLayout.isRefreshing()) {
            this.refreshLayout.refreshComplete();
        }
    }

    @Override // com.tencent.portfolio.groups.IOwnGroupViewDelegate
    public void onGroupClick(String groupId) {
        this.refreshHeader.setLastUpdateTime(groupId);
    }

    @Override // com.tencent.portfolio.groups.IOwnGroupViewDelegate
    public void onDismiss() {
        if (this.refreshListener != null) {
            this.refreshListener.onRefreshChanged(CommonVariable.FRAGMENT_INDEX_MYSTOCKS, true);
        }
    }

    @Override // com.tencent.portfolio.skin.ISkinUpdate
    public void onThemeUpdate() {
        this.refreshHeader.setBackgroundColor(SkinResourcesUtils.getColor(R.color.tp_color_content_layer));
        this.allSelectorBar.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_top_title_bg_color));
        this.tabStrip.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Tab));
        this.tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
        this.pagerAdapter.refreshAllFragmentsTheme();
        refreshUserHeader();
    }

    @Override // com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener
    public void onPortfolioLoginStateChanged(int nState) {
        switch (nState) {
            // 1281 is handled as a login: it reloads the avatar and the per-user data. 1282 and
            // 1283 share the logout path, which clears that data. Other states are ignored.
            case 1281:
                refreshUserHeader();
                ProfitLossDataManager.getInstance().requestSummary(true);
                PortfolioAnalysisGroupManager.getInstance().loadAllGroupStockList();
                DailyTaskManager.getInstance().reset();
                return;
            case 1282:
            case 1283:
                hideUnreadCount();
                refreshUserHeader();
                ProfitLossDataManager.getInstance().clearAll();
                ProfitLossDataManager.getInstance().stopRefresh();
                PortfolioAnalysisGroupManager.getInstance().clearGroupStockList();
                PortfolioAnalysisGroupManager.getInstance().cancelPendingRequests();
                DailyTaskManager.getInstance().clear();
                return;
            default:
                return;
        }
    }

    private void initViews(ViewGroup root, FragmentManager fm) {
        initTitleBar(root);
        initViewPager(root, fm);
        initTabStrip(root);
        initRefreshLayout();
        this.userHeaderView = (ImageView) root.findViewById(R.id.market_user_header);
        this.titleBarHeaderLayout = (FrameLayout) root.findViewById(R.id.my_groups_new_title_bar_header_layout);
        this.globalNotificationView = (MyGroupGlobalNotificationView) root.findViewById(R.id.my_groups_group_global_notification_view);
        this.titleBarHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("mystock.profile.click");
                // 102 and 101 are passed as the enter and exit animation codes, the same pair used
                // by the other page jumps here.
                GroupJumpPageUtils.openPersonalCenter((Activity) getContext(), null, 102, 101);
                if (adIconAnimView != null) {
                    if (adBean != null) {
                        HashMap<String, String> valueMap = new HashMap<>();
                        valueMap.put("page", adBean.show_scene);
                        valueMap.put("adid", adBean.adid);
                        valueMap.put("report_info", adBean.report_info);
                        CBossReporter.reportMap("jichu_head_icon_ad_click", valueMap);
                    }
                    playAdIconExitAnimation();
                }
                TPBannerBubbleManager.getInstance().dismissPopGuide("zixuan_personalIcon");
            }
        });
    }

    public void showBannerBubble() {
        rootGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 500 ms delay gives the layout time to settle before the banner is anchored
                // to rootGroup.
                TPBannerBubbleManager.getInstance().showBanner(rootGroup, "1", -43);
            }
        }, 500L);
    }

    public void showPersonalIconBubble() {
        rootGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                TPBannerBubbleManager.getInstance().showPopBubbleDefault(rootGroup, "zixuan_personalIcon", rootGroup.findViewById(R.id.market_user_header));
            }
        }, 500L);
    }

    public void loadHeadIconAd() {
        if (TPBannerBubbleManager.getInstance().getPersonalIconAd() == null) {
            return;
        }
        // The ad is read and removed from the manager before display, so each ad is consumed once.
        adBean = TPBannerBubbleManager.getInstance().getPersonalIconAd();
        TPBannerBubbleManager.getInstance().removePersonalIconAd();
        // A report_only value of "1" means the ad is only reported as shown and never displayed.
        if (adBean != null && "1".equals(adBean.report_only)) {
            //仅上报
            reportAdShow(adBean);
            return;
        }

        // The ad view is built 500 ms later on the view's handler. adShowCount counts how many
        // shows are pending, so that only the last exit animation removes the view.
        rootGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                adShowCount++;
                // The Lottie view and its manager are created once and reused. A later ad only
                // swaps the JSON source while the view still exists.
                if (adIconAnimView == null || lottieManager == null) {
                    adIconAnimView = new LottieAnimationView(context);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(JarEnv.dip2pix(30), JarEnv.dip2pix(30));
                    layoutParams.gravity = Gravity.CENTER;
                    adIconAnimView.setLayoutParams(layoutParams);
                    adIconAnimView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    adIconAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // This runs on every animation start, and looping is on. Each time,
                            // the header fades out and a new timed exit may be queued.
                            playAdIconEnterAnimation();
                            // hold_second is in seconds. Example: 3 schedules the exit animation
                            // 3000 ms after the Lottie playback starts; 0 or less keeps the ad
                            // until the header is tapped.
                            if (adBean.hold_second > 0) {
                                TPThreadService.getInst().postDelayed(()->{
                                    playAdIconExitAnimation();
                                }, adBean.hold_second * 1000L);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    lottieManager = new LottieViewPropertyManager(adIconAnimView);
                    lottieManager.setLoop(true);
                    lottieManager.setAutoPlay(true);
                    titleBarHeaderLayout.addView(adIconAnimView);
                }
                lottieManager.setAnimationJsonSource(adBean.imgurl);
                lottieManager.commitChanges();
                reportAdShow(adBean);
            }
        }, 500L);
    }

    private void playAdIconEnterAnimation() {
        // The avatar fades from 1 to 0 and stays hidden because of fillAfter. The Lottie view
        // scales up from its centre over the same 300 ms.
        AlphaAnimation headIconAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        headIconAlphaAnimation.setDuration(300);
        headIconAlphaAnimation.setFillAfter(true);

        ScaleAnimation lottieScaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        lottieScaleAnimation.setDuration(300);

        if (adIconAnimView != null) {
            userHeaderView.startAnimation(headIconAlphaAnimation);
            adIconAnimView.setAnimation(lottieScaleAnimation);
        }
    }

    private void playAdIconExitAnimation() {
        ScaleAnimation lottieScaleAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        lottieScaleAnimation.setDuration(300);
        lottieScaleAnimation.setFillAfter(true);
        lottieScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is torn down only when this is the last outstanding show. Earlier exits
                // just decrement the count and restore the header icon.
                if (adIconAnimView != null && adShowCount == 1) {
                    adIconAnimView.cancelAnimation();
                    titleBarHeaderLayout.removeView(adIconAnimView);
                    adIconAnimView = null;
                    lottieManager = null;
                    adBean = null;
                }
                adShowCount--;

                ScaleAnimation headIconScaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                headIconScaleAnimation.setDuration(300);
                AlphaAnimation headIconAlphaAnimation = new AlphaAnimation(0, 1.0f);
                headIconAlphaAnimation.setDuration(300);

                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(headIconScaleAnimation);
                animationSet.addAnimation(headIconAlphaAnimation);
                // setAnimation does not start the animation immediately; the avatar's scale and
                // fade-in runs when the view is next drawn.
                userHeaderView.setAnimation(animationSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (adIconAnimView != null) {
            adIconAnimView.startAnimation(lottieScaleAnimation);
        }
    }

    private void reportAdShow(AdBean adBean) {
        TPBannerBubbleManager.getInstance().reportAdFeedback(adBean);
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("page", adBean.show_scene);
        valueMap.put("adid", adBean.adid);
        valueMap.put("report_info", adBean.report_info);
        CBossReporter.reportMap("jichu.head_icon_ad.show", valueMap);
    }

    private void refreshUserHeader() {
        if (this.loginComponent != null) {
            if (this.loginComponent.isLoggedIn()) {
                if (this.userHeaderView != null && !TPActivityCheck.isActivityInvalid(context)) {
                    // The avatar URL is stored as the view tag before Glide loads it. The load is
                    // skipped when the activity is already destroyed, because Glide cannot load
                    // into a dead context.
                    this.userHeaderView.setTag(this.loginComponent.getHeadUrl(1539));
                    ((RequestBuilder) Glide.with(context).asBitmap().load(this.loginComponent.getHeadUrl(1539)).placeholder(SkinResourcesUtils.getDrawable(R.drawable.title_head_default_logo))).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(this.userHeaderView);
                }
            } else {
                if (this.userHeaderView != null) {
                    this.userHeaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    this.userHeaderView.setImageBitmap(null);
                    this.userHeaderView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.title_head_default_logo));
                }
            }
        }
    }

    private void initRefreshLayout() {
        this.refreshLayout = (PtrFrameLayout) this.rootGroup.findViewById(R.id.main_pager_container);
        this.refreshLayout.disableWhenHorizontalMove(true);
        this.refreshHeader = new CommonRefreshHeaderTime(this.context);
        this.refreshHeader.setBackgroundColor(SkinResourcesUtils.getColor(R.color.tp_color_content_layer));
        this.refreshLayout.setHeaderView(this.refreshHeader);
        this.refreshLayout.addPtrUIHandler(this.refreshHeader);
        this.gestureBehavior.setStateProvider(new GestureBehavior.ListViewStateProvider() {
            @Override // com.tencent.portfolio.groups.util.GestureBehavior.ListViewStateProvider
            public boolean canRefresh() {
                // pagerAdapter is assumed non-null here. setGroupsData replaces it but never sets
                // it to null.
                GroupPagerNewFragment selectedFragment = MyGroupsNewView.this.pagerAdapter.getSelectedFragment();
                // This reads HorizontalScrollView's private mIsBeingDragged by reflection, so a
                // pull is blocked while the tab strip is being dragged. A null read, for example
                // if the field is missing, is treated as not dragging.
                Boolean bool = (Boolean) ReflectHelper.getDeclaredFieldValue(MyGroupsNewView.this.tabStrip, HorizontalScrollView.class, "mIsBeingDragged");
                return selectedFragment != null && selectedFragment.isListAtTop() && (bool == null || !bool.booleanValue());
            }

            @Override // com.tencent.portfolio.groups.util.GestureBehavior.ListViewStateProvider
            public boolean canHandleTouch(MotionEvent motionEvent) {
                GroupPagerNewFragment selectedFragment = MyGroupsNewView.this.pagerAdapter.getSelectedFragment();
                // With no selected fragment, every touch is intercepted.
                return selectedFragment != null ? selectedFragment.isTouchOnStockList(motionEvent) : true;
            }

            @Override // com.tencent.portfolio.groups.util.GestureBehavior.ListViewStateProvider
            public boolean isListAtTop() {
                GroupPagerNewFragment selectedFragment = MyGroupsNewView.this.pagerAdapter.getSelectedFragment();
                return selectedFragment != null && selectedFragment.getFirstVisibleStockIndex() == 0;
            }

            @Override // com.tencent.portfolio.groups.util.GestureBehavior.ListViewStateProvider
            public void startRefresh() {
                GroupPagerNewFragment selectedFragment = MyGroupsNewView.this.pagerAdapter.getSelectedFragment();
                if (selectedFragment != null) {
                    selectedFragment.onPullToRefresh();
                }
            }

            @Override // com.tencent.portfolio.groups.util.GestureBehavior.ListViewStateProvider
            public void onOffsetChanged() {
                GroupPagerNewFragment selectedFragment = MyGroupsNewView.this.pagerAdapter.getSelectedFragment();
                if (selectedFragment != null) {
                    selectedFragment.refreshFooterPosition();
                }
            }
        });
        // rootGroup must be a RelativeLayout and a HoldTouchRelativeLayout, or these casts throw.
        this.gestureBehavior.bindLayout((RelativeLayout) this.rootGroup);
        ((HoldTouchRelativeLayout) this.rootGroup).setGestureBehavior(this.gestureBehavior);
    }

    private void registerListeners() {
        if (this.loginComponent != null) {
            this.loginComponent.addLoginStateListener(this);
        }
        SkinManager.getInstance().addUpdateListener(this);
        MessageDataManager.getInstance().getUnreadNumData().addReminderObserver(this);
        // This listener is never removed, so the settings utility keeps a reference to this view
        // after onDestroy.
        PortfolioSettingUtils.getInstance().addListener(new PortfolioSettingUtils.UserConfigListener() {
            @Override // com.tencent.portfolio.groups.util.PortfolioSettingUtils.UserConfigListener
            public void onConfigChanged() {
                MyGroupsNewView.this.updateNewsEntryVisibility();
            }
        });
        this.broadcastReceiver.registerBroadcast();
    }

    private void initTitleBar(ViewGroup root) {
        this.appBar = (LinearLayout) root.findViewById(R.id.my_groups_new_title_app_bar);

        LinearLayout searchButton = (LinearLayout) root.findViewById(R.id.my_groups_new_title_bar_search_box_layout);
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    openSearchPage(true);
                }
            });
        }
        searchImageView = appBar.findViewById(R.id.my_groups_new_title_bar_search_box_search_image_view);

        AwardTaskManager.getInstance().showAward("2", "0", this.rootGroup, searchImageView);
        AwardTaskManager.getInstance().showAward("33", "0", this.rootGroup, searchImageView);
        AwardTaskManager.getInstance().showAward("34", "0", this.rootGroup, searchImageView);
        dingMessageDot = root.findViewById(R.id.my_groups_ding_message_unread_dot);
        newsLayout = root.findViewById(R.id.my_groups_new_title_bar_news_layout);
        if (newsLayout != null) {
            newsLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // The visibility of the Ding dot is passed to the target page before the dot
                    // data is cleared below.
                    boolean showDingReddot = MyGroupsNewView.this.dingMessageDot.getVisibility() == View.VISIBLE;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("REDDOT_DATA", showDingReddot);
                    bundle.putInt("ANIMATTION_ENTER", 102);
                    bundle.putInt("ANIMATTION_EXIT", 110);
                    RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) MyGroupsNewView.this.context, "qqstock://DingPan", bundle);
                    GroupsHeaderDotManagerBtest.getInstance().updateDot((GroupsHeaderDotData) null);
                    MyGroupsNewView.this.updateDingDot();
                    CBossReporter.reportEventName("b.mystock.dingpan.click");
                }
            });
        }
        searchTextView = (TextView) root.findViewById(R.id.my_groups_new_title_bar_search_box_search_text_view);
        messageDotView = (ImageView) root.findViewById(R.id.find_header_new_message_dot);
        unreadCountView = (TextView) root.findViewById(R.id.find_fragment_top_message_unread_count);
        messageCenterLayout = (FrameLayout) root.findViewById(R.id.find_header_message_center_layout);
        if (messageCenterLayout != null) {
            messageCenterLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    CBossReporter.reportEventName("zixuan.message.click");
                    CBossReporter.reportEventName("zixuan_message_click");
                    if (isUnreadShown()) {
                        CHongDianBossReporter.reportClick("quanju_youshangjiao_xiaoxihezi");
                    }
                    openMessageCenter();
                }
            });
        }
        // Unread reminders are shown only for a logged-in user; otherwise both indicators start
        // hidden.
        if (this.loginComponent != null && this.loginComponent.isLoggedIn()) {
            MessageUnreadNumData numData = MessageDataManager.getInstance().getUnreadNumData();
            updateReminder(numData.unreadCount, numData.reminderType);
        } else {
            hideUnreadCount();
        }
        initDotListener();
    }

    private void updateNewsEntryVisibility() {
        if (newsLayout == null) {
            return;
        }
        if (PortfolioSettingUtils.isStareEnabled()) {
            newsLayout.setVisibility(View.VISIBLE);
        } else {
            newsLayout.setVisibility(View.GONE);
        }
    }

    private void initViewPager(ViewGroup root, FragmentManager fm) {
        // The saved selection is read before the adapter is attached, so setCurrentItem and the
        // first instantiateItem agree on the selected page.
        this.currentGroupIndex = MyGroupsLogic.INSTANCE.getSelectGroupIndex();
        this.pagerAdapter = new MyGroupsViewPagerAdapter(fm, this);
        this.mainViewPager = (GestureViewPager) root.findViewById(R.id.my_groups_new_main_view_pager);
        this.mainViewPager.setAdapter(this.pagerAdapter);
        this.mainViewPager.addOnPageChangeListener(new MyGroupPageChangeListener());
        this.mainViewPager.setCurrentItem(this.currentGroupIndex);
    }

    private void initTabStrip(ViewGroup root) {
        this.allSelectorBar = (FrameLayout) root.findViewById(R.id.my_groups_all_selector_bar);
        this.tabStrip = (GroupPagerSlidingTabStrip) root.findViewById(R.id.my_groups_new_title_groups_setting_indicator);
        this.tabStrip.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Tab));
        this.tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
        this.tabStrip.setViewPager(this.mainViewPager);
        this.tabStrip.setSlidingTabStripClickListener(this);
        this.settingImageView = root.findViewById(R.id.my_groups_new_title_groups_setting_image);
        if (settingImageView != null) {
            settingImageView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    openGroupManagement();
                }
            });
        }
        this.globalNotificationView = (MyGroupGlobalNotificationView) root.findViewById(R.id.my_groups_group_global_notification_view);

    }

    private void openSearch() {
        openSearchPage(false);
    }

    private void openSearchPage(boolean withAwardTask) {
        CBossReporter.reportEventName("mystock_search_click");
        android.os.Bundle bundle = new android.os.Bundle();
        if (withAwardTask) {
            AwardTaskManager.getInstance().fillCompleteBundle(getActivity(), "2", "0", bundle);
            AwardTaskManager.getInstance().fillCompleteBundle(getActivity(), "33", "0", bundle);
            AwardTaskManager.getInstance().fillCompleteBundle(getActivity(), "34", "0", bundle);
        }
        // pagerAdapter must be set. The selected group id may be null when the index is beyond the
        // list.
        bundle.putString("intent_select_group", pagerAdapter.getSelectedGroupId());
        bundle.putInt("intent_from_path", 102);
        RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://GotoStockSearch", bundle);
    }

    private void openMessageCenter() {
        CBossReporter.reportEventName("mystock_message_click");
        if (this.loginComponent != null && this.loginComponent.isLoggedIn()) {
            TPActivityHelper.showActivity(getActivity(), MessageBoxActivity.class, null, 102, 101);
        } else {
            promptLogin();
        }
    }

    private void promptLogin() {
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent != null && !loginComponent.isLoggedIn()) {
            loginComponent.launchLogin(getActivity(), 1);
        }
    }

    private void openGroupManagement() {
        android.os.Bundle bundle = new android.os.Bundle();
        CBossReporter.reportEventName("portfolio_manage_click");
        bundle.putString("index", "stock_edit");
        TPActivityHelper.showActivity((Activity) this.context, GroupManagementActivity.class, bundle, 102, 101);
    }

    private void updateUnreadCount(int unreadCount) {
        if (this.unreadCountView != null) {
            // The red-dot show event is reported only on a hidden-to-shown transition, so it must
            // be checked before the view is made visible.
            if (!isUnreadShown()) {
                CHongDianBossReporter.reportExposure("quanju_youshangjiao_xiaoxihezi");
            }
            this.unreadCountView.setVisibility(View.VISIBLE);
            String strContent = "";
            if (unreadCount > 0 && unreadCount < 100) {
                // Counts of 1 to 99 are shown as the number; 100 or more shows "99+"; 0 or a
                // negative count shows an empty badge.
                strContent = strContent + unreadCount;
            } else if (unreadCount >= 100) {
                strContent = "99+";
            }
            // Labels of up to two characters sit at an 11 dp left margin; "99+" is shifted to 7 dp
            // so the wider badge stays aligned.
            if (strContent.length() <= 2) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.unreadCountView.getLayoutParams();
                layoutParams.leftMargin = JarEnv.dip2pix(11.0f);
                this.unreadCountView.setLayoutParams(layoutParams);
            } else {
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.unreadCountView.getLayoutParams();
                layoutParams2.leftMargin = JarEnv.dip2pix(7.0f);
                this.unreadCountView.setLayoutParams(layoutParams2);
            }
            this.unreadCountView.setText(strContent);
        }
    }

    private void hideUnreadCount() {
        if (isUnreadShown()) {
            CHongDianBossReporter.reportDisappear("quanju_youshangjiao_xiaoxihezi");
        }
        if (this.unreadCountView != null) {
            this.unreadCountView.setVisibility(View.GONE);
        }
        if (this.messageDotView != null) {
            this.messageDotView.setVisibility(View.GONE);
        }
    }

    private void showMessageDot() {
        if (!isUnreadShown()) {
            CHongDianBossReporter.reportExposure("quanju_youshangjiao_xiaoxihezi");
        }
        if (this.messageDotView != null) {
            this.messageDotView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isUnreadShown() {
        return (this.unreadCountView != null && this.unreadCountView.getVisibility() == View.VISIBLE) || (this.messageDotView != null && this.messageDotView.getVisibility() == View.VISIBLE);
    }

    /**
     * Strict equality check: same group count, and per index the same id, name, stock count and
     * stock codes in order. A null entry counts as different.
     */
    private boolean isGroupsStructureSame(ArrayList<PortfolioGroupData> newGroups) {
        if (newGroups == null) {
            return false;
        }
        if (newGroups.size() != this.groupDataList.size()) {
            return false;
        }
        int nGroupCount = newGroups.size();
        int nIndex = 0;
        while (nIndex < nGroupCount) {
            PortfolioGroupData oldGroup = this.groupDataList.get(nIndex);
            PortfolioGroupData newGroup = newGroups.get(nIndex);
            if (oldGroup == null || newGroup == null) {
                return false;
            }
            if (!oldGroup.mGroupID.equals(newGroup.mGroupID)) {
                return false;
            }
            if (!oldGroup.mGroupName.equals(newGroup.mGroupName)) {
                return false;
            }
            int nStockCount = oldGroup.mGroupItems.size();
            if (nStockCount != newGroup.mGroupItems.size()) {
                return false;
            }
            for (int nStockIndex = 0; nStockIndex < nStockCount; nStockIndex++) {
                PortfolioGroupItem oldStock = oldGroup.mGroupItems.get(nStockIndex);
                PortfolioGroupItem newStock = newGroup.mGroupItems.get(nStockIndex);
                if (!oldStock.mStock.mStockCode.equals(newStock.mStock.mStockCode)) {
                    return false;
                }
            }
            nIndex++;
        }
        return true;
    }

    /**
     * Looser than isGroupsStructureSame: it ignores stock codes, so a same-size reorder of stocks
     * is not a change. It returns false, meaning no change, on a null list or on a null entry.
     */
    private boolean hasGroupsChanged(ArrayList<PortfolioGroupData> newGroups) {
        if (newGroups == null) {
            return false;
        }
        int nNewCount = newGroups.size();
        if (nNewCount != this.groupDataList.size()) {
            return true;
        }
        int nIndex = 0;
        while (nIndex < nNewCount) {
            PortfolioGroupData oldGroup = this.groupDataList.get(nIndex);
            PortfolioGroupData newGroup = newGroups.get(nIndex);
            if (oldGroup == null || newGroup == null) {
                return false;
            }
            if (!oldGroup.mGroupID.equals(newGroup.mGroupID)) {
                return true;
            }
            if (!oldGroup.mGroupName.equals(newGroup.mGroupName)) {
                return true;
            }
            if (oldGroup.mGroupItems.size() != newGroup.mGroupItems.size()) {
                return true;
            }
            nIndex++;
        }
        return false;
    }

    /**
     * Returns ids of groups that lost exactly one stock, when count, order, ids and names all
     * match. Example: old sizes [5,3] and new sizes [4,3] give the first group's id. Any other
     * mismatch gives null, meaning there is no deletion to target.
     */
    private ArrayList<String> findDeletedGroupIds(ArrayList<PortfolioGroupData> newGroups) {
        if (newGroups == null) {
            return null;
        }
        if (newGroups.size() != this.groupDataList.size()) {
            return null;
        }
        ArrayList<String> deletedIds = new ArrayList<>();
        int nNewCount = newGroups.size();
        for (int i = 0; i < nNewCount; i++) {
            PortfolioGroupData oldGroup = this.groupDataList.get(i);
            PortfolioGroupData newGroup = newGroups.get(i);
            if (oldGroup == null || newGroup == null) {
                return null;
            }
            if (!oldGroup.mGroupID.equals(newGroup.mGroupID)) {
                return null;
            }
            if (!oldGroup.mGroupName.equals(newGroup.mGroupName)) {
                return null;
            }
            // A group that shrank by two or more stocks is not reported here. It then falls back
            // to the hasGroupsChanged path.
            if (oldGroup.mGroupItems.size() == newGroup.mGroupItems.size() + 1) {
                deletedIds.add(oldGroup.mGroupID);
            }
        }
        return deletedIds;
    }

    private Context getContext() {
        if (this.rootGroup != null) {
            return this.rootGroup.getContext();
        }
        return null;
    }

    private Activity getActivity() {
        return (Activity) getContext();
    }

    @Override // com.tencent.portfolio.messagebox.data.MessageUnreadNumData.ReminderObserver
    public void updateReminder(int unreadCount, int reminderType) {
        // Everything is hidden first, which also reports a hide if something was showing. Type 0
        // then shows a plain dot; type 1 shows the count; other types or a zero count leave both
        // hidden.
        hideUnreadCount();
        if (unreadCount > 0) {
            if (reminderType == 0) {
                showMessageDot();
            } else if (reminderType == 1) {
                updateUnreadCount(unreadCount);
            }
        }
    }

    public void updateSearchHint() {
        String title = SearchHuodongManager.getInstance().getTitle();
        // A null activity title falls back to the default hint; an empty title is set as is.
        if (title != null) {
            searchTextView.setText(title);
        } else {
            searchTextView.setText(R.string.search_input_hint_all);
        }
    }

    public void refreshSearchHint() {
        updateSearchHint();
    }

    @Override //SlidingTabStripClickListener
    public void onTargetTabClick(int index) {
        if (this.refreshListener != null) {
            this.refreshListener.onRefreshChanged(CommonVariable.FRAGMENT_INDEX_MYSTOCKS, true);
        }
    }

    public void setCurrentGroupUserVisible(boolean isVisible) {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.setSelectedFragmentVisible(isVisible);
        }
    }

    /**
     * Pager adapter that also acts as its own page-change listener (fed through
     * MyGroupPageChangeListener). It keeps a position-to-fragment map so the view can reach live
     * fragments by index or group id; the map is keyed by the position at creation time, not by
     * group id.
     */
    private class MyGroupsViewPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private IOwnGroupViewDelegate delegate = null;
        private HashMap<Integer, GroupPagerNewFragment> fragmentMap = new HashMap<>();
        private int scrollState = 0;

        public MyGroupsViewPagerAdapter(FragmentManager fragmentManager, IOwnGroupViewDelegate delegate) {
            super(fragmentManager);
            this.delegate = delegate;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public CharSequence getPageTitle(int position) {
            if (MyGroupsNewView.this.groupDataList == null || position < 0 || position >= MyGroupsNewView.this.groupDataList.size())
                return null;
            PortfolioGroupData data = MyGroupsNewView.this.groupDataList.get(position);
            return data.mGroupName;
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageScrollStateChanged(int posion) {
            // The fragments are only touched on an actual state change. State 1 (dragging) hides
            // the list scrollbars; state 2 (settling) shows them again. Returning to 0 (idle)
            // leaves them as set.
            if (this.scrollState != posion) {
                this.scrollState = posion;
                Iterator<GroupPagerNewFragment> it = this.fragmentMap.values().iterator();
                while (it.hasNext()) {
                    GroupPagerNewFragment fragment = it.next();
                    if (fragment != null) {
                        if (this.scrollState == 1) {
                            fragment.setListScrollBarEnabled(false);
                        } else if (this.scrollState == 2) {
                            fragment.setListScrollBarEnabled(true);
                        }
                    }
                }
            }
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageSelected(int position) {
            QLog.de("MyGroupsNewView", "MyGroupsViewPagerAdapter onPageSelected: " + position);
            boolean showStareNews = false;
            // showStareNews and the click/slip report both fire only when the selected page really
            // differs from the stored index, so re-selecting the same page does not count.
            if (position != MyGroupsNewView.this.currentGroupIndex) {
                showStareNews = true;
            }
            if (position != MyGroupsNewView.this.currentGroupIndex) {
                if (AppRunningStatus.shared().getScrollSwitchGroup()) {
                    CBossReporter.reportEventName("mystock_portfolio_slip");
                } else {
                    CBossReporter.reportEventName("mystock_portfolio_click");
                }
            }
            // The scroll-switch flag is set back to true after every selection, so a non-scroll
            // report needs its caller to clear the flag again before the next page change.
            AppRunningStatus.shared().setScrollSwitchGroup(true);
            // currentGroupIndex must be updated before updateSelectedGroupInfo and
            // getSelectedGroupId, which both read it.
            MyGroupsNewView.this.currentGroupIndex = position;
            updateSelectedGroupInfo();
            String groupId = getSelectedGroupId();
            GroupPagerNewFragment fragment = findFragmentByGroupId(groupId);
            if (fragment != null) {
                subscribeSelectedGroupPush();
                fragment.refreshFooterPosition();
            }

            // The stock-goto flag is kept only while the selected group is named "基金"; any other
            // group name clears it.
            if (!"基金".equals(MyGroupsLogic.INSTANCE.getSelectGroupName())) {
                MyGroupsLogic.INSTANCE.setShowStockGoto(false);
            }
            if (showStareNews) {
                // stareIndexModule is used without a null check, so setStareIndexModule must run
                // before the first page change to a different index.
                stareIndexModule.refreshLoginBanner();
            }
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getItemPosition(Object object) {
            // Always POSITION_NONE, so every notifyDataSetChanged makes the ViewPager drop and
            // re-create all pages instead of trying to match old fragments to new positions.
            return POSITION_NONE;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getCount() {
            return MyGroupsNewView.this.groupDataList != null ? MyGroupsNewView.this.groupDataList.size() : 0;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            // Only the page at currentGroupIndex is marked menu-visible and user-visible here.
            // Other pages keep whatever hints FragmentStatePagerAdapter gave them.
            if (position == MyGroupsNewView.this.currentGroupIndex) {
                if (object instanceof Fragment) {
                    Fragment fragment = (Fragment) object;
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
            }
            return object;
        }

        @Override // androidx.fragment.app.FragmentStatePagerAdapter
        public Fragment getItem(int position) {
            QLog.de("MyGroupsNewView", "MyGroupsViewPagerAdapter getItem: " + position);
            GroupPagerNewFragment fragment = this.fragmentMap.get(position);
            QLog.de("MyGroupsNewView", "MyGroupsViewPagerAdapter create fragment is null? : " + (fragment == null) + " is added ?:" + (fragment != null && fragment.isAdded()));
            // A cached fragment that is still added to the FragmentManager cannot be handed out
            // again, so a fresh one replaces it in the map. The old instance then stays only in
            // the FragmentManager and is no longer reachable through fragmentMap.
            if (fragment == null || fragment.isAdded()) {
                fragment = new GroupPagerNewFragment();
                fragment.setOwnGroupViewDelegate(this.delegate);
                this.fragmentMap.put(position, fragment);
                fragment.setEmptyRecommendManager(MyGroupsNewView.this.emptyRecommendManager);
                // New fragments inherit the news-expand state captured by
                // NewsExpandStatusChangedReceiver; fragments that already exist are not updated
                // when that state changes.
                fragment.setNewsExpanded(MyGroupsNewView.this.newsExpandStatus);
            }

            // The group is bound on every getItem call, including for reused fragments; an index
            // beyond groupDataList leaves the fragment unbound.
            if (MyGroupsNewView.this.groupDataList != null && position < MyGroupsNewView.this.groupDataList.size()) {
                PortfolioGroupData group = (PortfolioGroupData) MyGroupsNewView.this.groupDataList.get(position);
                fragment.onGroupSelected(MyGroupsLogic.INSTANCE.getPortfolioGroupData(group), MyGroupsLogic.INSTANCE.getGroupQueryParam(group), MyGroupsLogic.INSTANCE.getGroupLastUpdateTime(group));
            }
            return fragment;
        }

        @Override // androidx.fragment.app.FragmentStatePagerAdapter
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // Exceptions from destroying a page are swallowed without logging, so a failed
                // removal is silent.
                super.destroyItem(container, position, object);
                QLog.de("MyGroupsNewView", "MyGroupsViewPagerAdapter destroyItem: " + position);
            } catch (Exception e) {
            }
        }

        private void updateSelectedGroupInfo() {
            PortfolioGroupData group = null;
            if (MyGroupsNewView.this.groupDataList != null && MyGroupsNewView.this.currentGroupIndex < MyGroupsNewView.this.groupDataList.size()) {
                group = (PortfolioGroupData) MyGroupsNewView.this.groupDataList.get(MyGroupsNewView.this.currentGroupIndex);
            }
            if (group != null) {
                MyGroupsLogic.INSTANCE.setSelectGroupId(group.mGroupID);
                MyGroupsLogic.INSTANCE.setSelectGroupName(group.mGroupName);
            }
        }

        private GroupPagerNewFragment findFragmentByGroupId(String groupId) {
            if (TextUtils.isEmpty(groupId))
                return null;
            GroupPagerNewFragment fragment;
            Iterator<GroupPagerNewFragment> it = this.fragmentMap.values().iterator();
            while (true) {
                if (it.hasNext()) {
                    fragment = it.next();
                    // Returns the first fragment in map order whose group id matches. A fragment
                    // that is detached from its activity counts as not found.
                    if (fragment != null && fragment.getCurrentGroupId().equals(groupId)) {
                        break;
                    }
                } else {
                    fragment = null;
                    break;
                }
            }
            if (fragment != null && fragment.isDetached()) {
                return null;
            }
            return fragment;
        }

        void subscribeSelectedGroupPush() {
            PortfolioGroupData group = null;
            if (MyGroupsNewView.this.groupDataList != null && MyGroupsNewView.this.currentGroupIndex < MyGroupsNewView.this.groupDataList.size()) {
                group = (PortfolioGroupData) MyGroupsNewView.this.groupDataList.get(MyGroupsNewView.this.currentGroupIndex);
            }
            if (group != null) {
                GroupPushHelper.getInstance().requestSubscribe(group.mGroupID);
            }
        }

        void updateStockData(String groupId, List<WsStockData> list) {
            GroupPagerNewFragment fragment = findFragmentByGroupId(groupId);
            if (fragment != null) {
                fragment.updateRealTimeQuotes(list);
            }
        }

        boolean refreshSelectedGroup(boolean needRertieve) {
            PortfolioGroupData selectedGroup = null;
            if (MyGroupsNewView.this.groupDataList != null && MyGroupsNewView.this.currentGroupIndex < MyGroupsNewView.this.groupDataList.size()) {
                selectedGroup = (PortfolioGroupData) MyGroupsNewView.this.groupDataList.get(MyGroupsNewView.this.currentGroupIndex);
            }
            if (selectedGroup != null) {
                Iterator<GroupPagerNewFragment> it = this.fragmentMap.values().iterator();
                while (it.hasNext()) {
                    GroupPagerNewFragment fragment = it.next();
                    if (fragment != null && selectedGroup.mGroupID.equals(fragment.getCurrentGroupId())) {
                        return fragment.loadGroupData(needRertieve, false);
                    }
                }
            }
            return false;
        }

        /**
         * A null list reports true ("handled"), which keeps setGroupsData from rebuilding the
         * adapter. An empty list reports false. Otherwise the result is true when at least one
         * fragment was found and refreshed.
         */
        boolean refreshFragmentsByIds(ArrayList<String> groupIdList) {
            if (groupIdList == null) {
                return true;
            }
            boolean refreshed = false;
            Iterator<String> iterator = groupIdList.iterator();
            while (iterator.hasNext()) {
                String groupId = iterator.next();
                GroupPagerNewFragment fragment = findFragmentByGroupId(groupId);
                if (fragment != null) {
                    fragment.refreshGroupData();
                    refreshed = true;
                }
            }
            return refreshed;
        }

        void refreshSelectedGroupFragment() {
            PortfolioGroupData selectedGroup = null;
            if (MyGroupsNewView.this.groupDataList != null && MyGroupsNewView.this.currentGroupIndex < MyGroupsNewView.this.groupDataList.size()) {
                selectedGroup = (PortfolioGroupData) MyGroupsNewView.this.groupDataList.get(MyGroupsNewView.this.currentGroupIndex);
            }
            if (selectedGroup != null) {
                Iterator<GroupPagerNewFragment> it = this.fragmentMap.values().iterator();
                while (it.hasNext()) {
                    GroupPagerNewFragment fragment = it.next();
                    if (fragment != null && selectedGroup.mGroupID.equals(fragment.getCurrentGroupId())) {
                        fragment.refreshGroupList();
                    }
                }
            }
        }

        void refreshAllFragments() {
            Iterator<GroupPagerNewFragment> it = this.fragmentMap.values().iterator();
            while (it.hasNext()) {
                GroupPagerNewFragment fragment = it.next();
                if (fragment != null) {
                    fragment.requestRefresh();
                }
            }
        }

        void pauseAllFragments() {
            Iterator<GroupPagerNewFragment> it = this.fragmentMap.values().iterator();
            while (it.hasNext()) {
                GroupPagerNewFragment fragment = it.next();
                if (fragment != null) {
                    // Despite the method name, this calls resumeGroupLoading on every cached
                    // fragment.
                    fragment.resumeGroupLoading();
                }
            }
        }

        String getSelectedGroupId() {
            if (MyGroupsNewView.this.groupDataList == null || MyGroupsNewView.this.groupDataList.size() <= MyGroupsNewView.this.currentGroupIndex)
                return null;
            PortfolioGroupData group = (PortfolioGroupData) MyGroupsNewView.this.groupDataList.get(MyGroupsNewView.this.currentGroupIndex);
            return group.mGroupID;
        }

        void refreshAllFragmentsTheme() {
            Iterator<GroupPagerNewFragment> it = this.fragmentMap.values().iterator();
            while (it.hasNext()) {
                GroupPagerNewFragment fragment = it.next();
                if (fragment != null) {
                    fragment.refreshListAdapter();
                }
            }
        }

        public void setSelectedFragmentVisible(boolean visible) {
            GroupPagerNewFragment fragment;
            // Looks up by position, so it relies on the map key matching currentGroupIndex; after
            // a rebuild it returns null until getItem recreates that page.
            if (this.fragmentMap != null && (fragment = this.fragmentMap.get(Integer.valueOf(MyGroupsNewView.this.currentGroupIndex))) != null) {
                fragment.scrollToTop(visible);
            }
        }

        public void clearFragments() {
            Iterator<GroupPagerNewFragment> it = this.fragmentMap.values().iterator();
            while (it.hasNext()) {
                GroupPagerNewFragment fragment = it.next();
                if (fragment != null) {
                    fragment.releaseResources();
                }
            }
            // Clearing only drops references after releaseResources; the fragments themselves are
            // removed when the ViewPager gets a new adapter.
            this.fragmentMap.clear();
        }

        public GroupPagerNewFragment getSelectedFragment() {
            if (this.fragmentMap != null) {
                return this.fragmentMap.get(Integer.valueOf(MyGroupsNewView.this.currentGroupIndex));
            }
            return null;
        }
    }

    private class MyGroupPageChangeListener implements ViewPager.OnPageChangeListener {
        private MyGroupPageChangeListener() {
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageSelected(int position) {
            if (MyGroupsNewView.this.pagerAdapter != null) {
                MyGroupsNewView.this.pagerAdapter.onPageSelected(position);
            }
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageScrolled(int i, float v, int i2) {
            if (MyGroupsNewView.this.pagerAdapter != null) {
                MyGroupsNewView.this.pagerAdapter.onPageScrolled(i, v, i2);
            }
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageScrollStateChanged(int state) {
            if (MyGroupsNewView.this.pagerAdapter != null) {
                MyGroupsNewView.this.pagerAdapter.onPageScrollStateChanged(state);
            }
        }
    }

    private void initDotListener() {
        this.dotListener = new GroupsHeaderDotManagerBtest.DataChangeListener() {
            @Override // com.tencent.portfolio.groups.data.btest.GroupsHeaderDotManagerBtest.DataChangeListener
            public void onDataChanged() {
                MyGroupsNewView.this.updateDingDot();
            }
        };
        GroupsHeaderDotManagerBtest.getInstance().addDataChangeListener(this.dotListener);
    }

    private void updateDingDot() {
        // dingMessageDot is used without a null check, so the layout must provide it.
        if (GroupsHeaderDotManagerBtest.getInstance().hasNewDot()) {
            this.dingMessageDot.setVisibility(View.VISIBLE);
        } else {
            this.dingMessageDot.setVisibility(View.GONE);
        }
    }

    private void registerSearchHuodongListener() {
        if (this.searchHuodongListener == null) {
            this.searchHuodongListener = new SearchHuodongManager.SearchHuodongChangeListenter() {
                @Override
                public void onChanged() {
                    updateSearchHint();
                }
            };
        }
        // The listener object is reused if it already exists. Calling this twice without
        // unregistering adds it twice.
        SearchHuodongManager.getInstance().addListener(this.searchHuodongListener);
    }

    private void unregisterSearchHuodongListener() {
        if (this.searchHuodongListener != null) {
            SearchHuodongManager.getInstance().removeListener(this.searchHuodongListener);
            // It is cleared after removal so the next register creates a new listener.
            this.searchHuodongListener = null;
        }
    }

    public void refreshCurrentGroupData() {
        GroupPagerNewFragment fragment;
        if (this.pagerAdapter != null && (fragment = this.pagerAdapter.getSelectedFragment()) != null) {
            fragment.refreshRecommendView();
        }
    }

    public void refreshCurrentGroupUi() {
        GroupPagerNewFragment fragment;
        if (this.pagerAdapter != null && (fragment = this.pagerAdapter.getSelectedFragment()) != null) {
            fragment.loadEmptyRecommendData();
        }
    }
}
