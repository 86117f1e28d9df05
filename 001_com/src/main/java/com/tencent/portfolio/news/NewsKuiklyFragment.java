/*
 * Hosts the news list page, which is rendered as a child Kuikly fragment, beneath a title bar that
 * collapses and expands with vertical swipes. Touches reach gestureDetector, which accumulates a
 * signed scrollOffset; once it passes swipeThresholdPx, onScrollOffsetChanged flips tabState
 * between 2 (expanded) and 1 (collapsed). updateTabAnimation then plays one of two 300 ms
 * animators. These slide the title bar and swap which tab strip is visible: the one inside the
 * Kuikly page or a copy in headerLayout. Local broadcasts for read posts, page switches and column
 * edits are turned into page events or column changes on the child. onCreateView registers the
 * listeners and receivers, and onDestroyView removes the same ones, so the two must stay paired.
 */
package com.tencent.portfolio.news;

import com.tencent.portfolio.R;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.ColorStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.ViewUtils;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.QQStockHelper;
import com.tencent.portfolio.func_kuiklymodule.KuiklyCommonFragment;
import com.tencent.portfolio.func_kuiklymodule.component.tabs.KRSimpleTabView;
import com.tencent.portfolio.func_kuiklymodule.component.tabs.TabChangeListener;
import com.tencent.portfolio.func_kuiklymodule.module.KRTPStorageModule;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.news2.data.CNewsColumnEditUtils;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.settings.SetPlayerSetting;
import com.tencent.portfolio.shdynamic.util.SdBroadCast;
import com.tencent.portfolio.shdynamic.widget.player.video.SdPlayerRunningStatus;
import com.tencent.portfolio.shdynamic.widget.simpletabhost.SdSimpleTabView;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.utils.ResourceUtil;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.model.WebPageBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示新闻列表tab根fragment, 包括标题栏
 *
 */
public class NewsKuiklyFragment extends AbstractNewsBaseFragment implements TabChangeListener,
        SdSimpleTabView.OnTabArrayChanged,
        SdSimpleTabView.OnTabViewStateChangeListener,
        ISkinUpdate {

    // 默认tab的位置
    private final String defaultColumnId = "stock_yaowen_v2";
    /**
     * Sent to the Kuikly page as its "columnId" parameter whenever addKuiklyFragment builds the
     * child, and pushed to a live child by setColumnId.
     */
    private String columnId = defaultColumnId;

    /**
     * Set by addKuiklyFragment and cleared by loadData until the next rebuild, so every user
     * checks it for null first.
     */
    private KuiklyCommonFragment kuiklyFragment;

    /**
     * Extra downward shift of the news container at progress 0 (fully collapsed); at progress 1 it
     * contributes nothing, see setHeaderProgress.
     */
    private final int tabOffsetPx = JarEnv.dip2pix(6); // 偏移值
    /**
     * Target state chosen by gestures and confirmed by the animator end callbacks;
     * updateTabAnimation compares it with where the title bar actually sits before animating.
     */
    private int tabState = 2; // 1 吸顶收缩状态, 2平铺展开状态
    private ValueAnimator showAnimator; // 收起标题栏、显示Header Tab的动画
    private ValueAnimator hideAnimator; // 展开标题栏、隐藏Header Tab的动画
    /**
     * Vertical distance of the current gesture, positive when the finger moves up, because
     * GestureDetector reports distanceY as previous minus current position. Reset on every
     * touch-down and when a collapse finishes.
     */
    private int scrollOffset;
    /**
     * Both directions must reach this magnitude before tabState changes; a fast fling sets
     * scrollOffset to exactly plus or minus this value so it always qualifies.
     */
    private final int swipeThresholdPx = JarEnv.dip2pix(100); // 滑动生效阈值

    /**
     * Not inflated here: it is found by searching the child page's view tree, so it stays null
     * until the child has created its tab strip.
     */
    private SdSimpleTabView kuiklyTabView; // KuiklyFragment里的TabView组件
    /**
     * Looked up inside headerLayout when a collapse starts and on every frame of it.
     */
    private SdSimpleTabView headerTabView; // 容器HeaderView里的Tab组件，用来做动画的Tab
    private ViewGroup headerLayout;
    private ViewGroup newsContainer; // 放KuiklyFrameLayout的容器
    private View editTabButton;
    /**
     * Made visible at alpha 0 when collapsing starts, then faded in with the animation and faded
     * out again on expand.
     */
    private View headerMask; // 容器背后的蒙层
    private FrameLayout contentRootView;
    /**
     * Returned by getPreView; null until onCreateView runs.
     */
    private View contentContainer; // 放整个标题栏和KuiklyFrameLayout的容器
    private ViewGroup titleBarHeaderLayout;
    /**
     * Its measured height is added to the navigation bar height in getNavigationBarOffset, so its
     * visibility changes how far the title bar travels.
     */
    private View tipsView; // tips消息按钮
    /**
     * Read by bindHeaderButtons during onCreateView and by isXinWenTabActive, so it must be set
     * before the view is created; when true the page counts as active whatever app tab is current.
     */
    public boolean forceTopBarVisible = false;
    /**
     * Makes the delayed tab theming in onResume run once per fragment instance.
     */
    private boolean firstResume = true;

    // Tab切换广播监听
    private TabSwitchBroadcastReceiver tabSwitchReceiver = new TabSwitchBroadcastReceiver();
    // 已读帖子Id广播监听
    private ReadSubjectChangeBroadcastReceiver readSubjectReceiver = new ReadSubjectChangeBroadcastReceiver();
    /**
     * Kept in a field so onDestroyView removes the exact instance that onCreateView added.
     */
    private SocialDataCacheManager.IUpdateLastedSubjectData lastedSubjectListener;
    /**
     * Null means not registered: bindColumnChangeReceiver creates and registers it once, and
     * unbindColumnChangeReceiver unregisters it and sets it back to null.
     */
    private BroadcastReceiver columnChangeReceiver; // 栏目变更广播监听
    /**
     * Created in onCreateView and released in onDestroyView; onAppear, onResume and onThemeUpdate
     * call it without a null check, so they rely on the view having been created first.
     */
    private INewsTitleBarModule titleBarModule; // 标题栏模块

    /**
     * ##################################
     * Fragment 布局相关
     * ##################################
     */

    public NewsKuiklyFragment() {
        // The name matches the tag used by this class's own log lines.
        setFragmentName("NewsShequMergeFragment");
    }

    @Override
    public void handleIntent(Intent intent) {
        // Intents without extras are ignored entirely, including the transmitInfo string extra
        // read below.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        String mSubIndex = extras.getString("switch_sub_index");
        String transmitInfo = intent.getStringExtra("transmitInfo");
        String tabExtraParams = intent.getStringExtra("tab_extra_params_key");
        // setColumnId either stores the id for the next child build or, when a child exists, also
        // tells it to switch columns.
        if (!TextUtils.isEmpty(mSubIndex)) {
            setColumnId(mSubIndex);
        }
        // When both extras are present transmitInfo wins. For transmitInfo "abc" the stored item
        // is {"key":"transmitInfo","value":{"startTime":0,"data":"abc"}} in the in-memory storage
        // module, where the Kuikly page can read it. Any failure while building or storing the
        // item is swallowed, so the column switch above still stands.
        if (!TextUtils.isEmpty(transmitInfo) || !TextUtils.isEmpty(tabExtraParams)) {
            // 资讯Tab的动态路由数据存在缓存
            try {
                JSONObject data = new JSONObject();
                data.put("startTime", 0);
                data.put("data", !TextUtils.isEmpty(transmitInfo) ? transmitInfo : tabExtraParams);
                JSONObject extra = new JSONObject();
                extra.put("key", "transmitInfo");
                extra.put("value", data);
                KRTPStorageModule.Companion.putMemoryItem(extra.toString(), null);
            } catch (Exception ignore) {
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        QLog.de("NewsShequMergeFragment", "NewsShequMergeFragment_onCreate");
        super.onCreate(savedInstance);
    }

    /**
     * Views are looked up first, then the title bar module and child fragment are created,
     * receivers and listeners are registered, and header buttons are bound. bindHeaderButtons
     * assigns tipsView, which getNavigationBarOffset needs for its full value.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.de("NewsShequMergeFragment", "NewsShequMergeFragment_onCreateView");
        View view = inflater.inflate(R.layout.news_shequ_merge_main_fragment, container, false);
        // 加载总布局
        contentRootView = (FrameLayout) view.findViewById(R.id.xinwen_tab_root_view);
        // 放整个标题栏和KuiklyFrameLayout的容器
        contentContainer = contentRootView.findViewById(R.id.content_container);
        // Removed in onDestroyView; while registered, skin changes arrive in onThemeUpdate.
        SkinManager.getInstance().addUpdateListener(this);

        //事件分发
        NewGestureLayout newGestureLayout = (NewGestureLayout) contentRootView.findViewById(R.id.content_gesture);
        // Gives the gesture layout the detector whose callbacks at the end of this class
        // accumulate scrollOffset and drive the collapse and expand logic.
        newGestureLayout.setmGest(gestureDetector);
        // 一级标题栏
        titleBarHeaderLayout = (ViewGroup) contentRootView.findViewById(R.id.news_title_bar_header_layout);
        // 放KuiklyFrameLayout的容器
        newsContainer = (ViewGroup) contentRootView.findViewById(R.id.news_container);
        // 放收起状态下Header Tab的容器
        headerLayout = (ViewGroup) contentRootView.findViewById(R.id.header_layout);
        // 容器背后的蒙层
        headerMask = contentRootView.findViewById(R.id.market_user_header_mask);
        editTabButton = contentRootView.findViewById(R.id.news_tab_edit);
        editTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit button only reports and announces an event; this class reacts to
                // finished column edits through the broadcast handled in bindColumnChangeReceiver.
                SdGlobalConfigs.getReportAdapter().reportEventWithParams(getContext(), "news.zixuntab_lanmubianjiye.editbtn.click", new HashMap<String, Object>(), false, null);
                SdBroadCast.sendEvent("onEditNewsTabListNotification");
            }
        });
        // 加载标题栏
        titleBarModule = new NewsTitleBarBTestModule(contentRootView, getActivity());
        // 加载列表页
        addKuiklyFragment();
        // 根view若已有父容器则先分离出来
        ViewGroup oldRootGroup = (ViewGroup) view.getParent();
        if (null != oldRootGroup) {
            oldRootGroup.removeView(view);
        }

        // Both receivers register on the application's LocalBroadcastManager and are unregistered
        // in onDestroyView.
        tabSwitchReceiver.registerReceiver();
        readSubjectReceiver.registerReceiver();
        // Any update of the latest community post is forwarded to the child page as a status
        // event.
        lastedSubjectListener = new SocialDataCacheManager.IUpdateLastedSubjectData() {
            @Override
            public void onLastedSubjectUpdated() {
                notifyCommunityStatus();
            }
        };
        SocialDataCacheManager.getInstance().addLastedSubjectListener(lastedSubjectListener);
        // 绑定顶栏的按钮事件
        bindHeaderButtons();
        // Posted rather than called directly so the expanded layout (progress 1) is applied after
        // this method returns, using the offset that tipsView's height allows at that time.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setHeaderProgress(1);
            }
        });
        // Grays the whole content when the remote configuration enables gray mode.
        if (RemoteControlAgentCenter.getInstance().dynamicData != null
                && RemoteControlAgentCenter.getInstance().dynamicData.mEnableGray) {
            ViewUtils.setGrayForView(contentRootView);
        }

        bindColumnChangeReceiver();

        return view;
    }

    // 获取导航栏的高度
    private int getNavigationBarOffset() {
        // Sums the navigation bar dimension and the tips view height. If tipsView is still null
        // the exception is caught and only the dimension counts; a GONE tips view measures 0. For
        // example, a 132 px dimension plus a 0 px tips view gives 132.
        int offset = 0;
        try {
            offset = tipsView.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The float dimension is truncated to whole pixels before the tips height is added.
        return (int) ResourceUtil.getDimension2(R.dimen.common_navigationbar_height) + offset;
    }

    //绑定顶栏的按钮事件
    private void bindHeaderButtons() {
        // 返回按钮
        final View reconfigBackButton = contentRootView.findViewById(R.id.common_back_btn);
        reconfigBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getContext();
                // Only an Activity context can be closed; a detached fragment or other context
                // makes the tap do nothing.
                if (context instanceof Activity) {
                    TPActivityHelper.closeActivity((Activity) context);
                }
            }
        });

        // tips消息按钮
        tipsView = contentRootView.findViewById(R.id.setting_serve_fragment_tips);
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterFactory.getInstance().jumpToSchemeWithCodes(getContext(), "qqstock://ServiceManager", null, 0x66, 0x65);
                MDMG.getBossReportComponent().reportEvent("news.zixun.service_mg_header_tips.click");
            }
        });

        final View commonTopBar = contentRootView.findViewById(R.id.my_groups_new_title_bar_header_layout);
        // 根据是否强制显示顶栏来调整模块显示状态
        if (this.forceTopBarVisible) {
            reconfigBackButton.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);
            commonTopBar.setVisibility(View.GONE);
        } else {
            reconfigBackButton.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            commonTopBar.setVisibility(View.VISIBLE);
        }
    }

    // 添加kuiklyFragment作为子Fragment
    private void addKuiklyFragment() {
        // The transaction below replaces whatever sits in news_container. commit() only schedules
        // it, so the field is set immediately but the child's views, including its tab strip, come
        // into existence later.
        kuiklyFragment = new KuiklyCommonFragment();
        WebPageBean bean = new WebPageBean();
        bean.p_key = "NewsPage";
        bean.p_showNav = false;
        bean.p_param = new HashMap<>();
        // The page receives the column current at build time; later changes go through
        // setColumnId's page event instead.
        bean.p_param.put("columnId", columnId);

        Bundle bundle = new Bundle();
        bundle.putString(RouterFactory.getInstance().getPageInfoParamName(), bean.toJson());
        kuiklyFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.news_container, kuiklyFragment)
                .commit();
        PLog.log(PLogTag.KUIKLY_LOG, "资讯Tab的页面参数为" + bean.toJson());
    }

    /**
     * ##################################
     * v Fragment 声明周期管理 v
     * ##################################
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        MDMG.getBossReportComponent().reportEvent(getSafeContext(), "NewsShequMergeFragment");
        QLog.de("NewsShequMergeFragment", "NewsShequMergeFragment_onAppear");
        if (LaunchTimer.isTimingEnabled()) {
            LaunchTimer.LaunchTimerReportStatus.reportNewsOpen();
        }
        if (isXinWenTabActive()) {
            TPBaseFragment kuiklyFragment = getKuiklyFragment();
            if (kuiklyFragment != null) {
                QLog.de("NewsShequMergeFragment", "NewsShequMergeFragment_onAppear");
                kuiklyFragment.onAppear();
            } else {
                addKuiklyFragment();
            }
            // Requests a fresh community list each time the active tab appears; its results can
            // reach the page through lastedSubjectListener.
            SocialDataCacheManager.getInstance().requestSocialList();
        }
        titleBarModule.refreshAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.de("NewsShequMergeFragment", "NewsShequMergeFragment onResume");
        titleBarModule.refreshAll();
        if (firstResume) {
            firstResume = false;
            TPThreadService.getInst().postDelayed(() -> updateKuiklyTabTheme(), 200);
        }
    }

    /**
     * Applies the same white-style colors that onThemeUpdate gives the Kuikly tab strip, after a
     * fresh search of the child's view tree.
     */
    private void updateKuiklyTabTheme() {
        if (kuiklyFragment != null) {
            kuiklyTabView = findTabView(kuiklyFragment.getKuiklyContainerView());
            if (kuiklyTabView != null) {
                kuiklyTabView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray, ColorStyle.WHITE));
                kuiklyTabView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_top_title_bg_color_white));
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDisappear() {
        QLog.de("NewsShequMergeFragment", "NewsShequMergeFragment_onDisappear");
        MDMG.getBossReportComponent().reportError(getSafeContext(), "NewsShequMergeFragment");
        // 向子Fragment传递onDisappear事件
        TPBaseFragment kuiklyFragment = getKuiklyFragment();
        if (kuiklyFragment != null) {
            kuiklyFragment.onDisappear();
        }
        if (!isXinWenTabActive()) {
            clearState();
        }
        super.onDisappear();
    }

    /**
     * ##################################
     * 状态管理
     * ##################################
     */
    @Override
    public void loadData() {
        try {
            if (SdPlayerRunningStatus.getInstance().hasActivePlayers()
                    && SetPlayerSetting.isVideoBgPlayOn()
                    && AppRunningStatus.shared().isAppBackground()) {
                SdBroadCast.sendEvent("SDReachCeilThresholdNotification");
            } else {
                if (kuiklyFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(kuiklyFragment).commit();
                    kuiklyFragment = null;
                }
                if (isXinWenTabActive()) {
                    addKuiklyFragment();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forced mode counts as always active; otherwise the app's current tab index must equal the
     * news tab index.
     */
    private boolean isXinWenTabActive() {
        if (this.forceTopBarVisible) {
            return true;
        } else {
            return AppRunningStatus.shared().getQQStockCurrentTab() == QQStockHelper.INSTANCE.getXinWenTabIndex();
        }
    }

    /** 获取当前的子Kuikly Fragment */
    private TPBaseFragment getKuiklyFragment() {
        return kuiklyFragment;
    }

    /**
     * The id is stored even when there is no child, so the next addKuiklyFragment picks it up; a
     * live child gets an "onNewIntent" page event instead. switchToShequColumn, for instance,
     * lands here with "stock_shequ_v2".
     */
    public void setColumnId(String columnId) {
        this.columnId = columnId;
        if (kuiklyFragment != null) {
            // 通知Kuikly页面切换栏目
            HashMap<String, Object> data = new HashMap<>();
            data.put("columnId", this.columnId);
            kuiklyFragment.sendPageEvent("onNewIntent", data);
        }
    }

    @Override
    public void onDestroy() {
        QLog.de("NewsShequMergeFragment", "NewsShequMergeFragment_onDestroy!");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SkinManager.getInstance().removeUpdateListener(this);
        titleBarModule.release();
        tabSwitchReceiver.unregisterReceiver();
        readSubjectReceiver.unregisterReceiver();
        SocialDataCacheManager.getInstance().removeLastedSubjectListener(lastedSubjectListener);
        unbindColumnChangeReceiver();
    }

    @Override
    public void onThemeUpdate() {
        titleBarModule.refreshAll();
        if (headerTabView != null) {
            headerTabView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray));
            headerTabView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_top_title_bg_color));
        }
        if (kuiklyTabView != null) {
            kuiklyTabView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray, ColorStyle.WHITE));
            kuiklyTabView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_top_title_bg_color_white));
        }
        if (kuiklyFragment != null) {
            kuiklyFragment.onThemeUpdate();
        }
    }

    @Override
    public void setUserVisible(boolean isVisible) {
        if (kuiklyFragment == null) return;
    }

    @Nullable
    @Override
    protected View getPreView() {
        // Null before onCreateView has run.
        return contentContainer != null ? contentContainer : null;
    }

    /**
     * Falls back to the application context when the fragment is detached, so reporting in
     * onAppear and onDisappear still gets a context.
     */
    private Context getSafeContext() {
        Context context = this.getContext();
        if (context == null) {
            context = PConfigurationCore.sApplicationContext;
        }
        return context;
    }

    /**
     * ##################
     * 社区数据更新
     * #################
     */
    private void notifyCommunityStatus() {
        boolean showRedDot = SocialDataCacheManager.getInstance().hasNewerSubject();
        String lastestId = SocialDataCacheManager.getInstance().getLatestSubjectId();

        HashMap<String, Object> eventDataMap = new HashMap<>();
        eventDataMap.put("showRedDot", showRedDot);
        eventDataMap.put("lastedId", lastestId);

        if (kuiklyFragment != null) {
            kuiklyFragment.sendPageEvent("QSCommunityStatusChangeResponseNotification", eventDataMap);
        }
    }

    /**
     * ##################
     * 广播接收，社区数据
     * #################
     */
    public class ReadSubjectChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            SdLog.info("NewsShequMergeFragment", "社区接收广播：" + (bundle != null ? bundle.toString() : "--"));
            String lastedId = null;
            boolean forceHideReddot = false;
            if (bundle != null) {
                try {
                    Object paramsObject = bundle.get("params");
                    if (paramsObject instanceof String) {
                        JSONObject paramsJSONObject = new JSONObject((String) paramsObject);
                        lastedId = paramsJSONObject.optString("lastedId");
                        forceHideReddot = paramsJSONObject.optBoolean("forceHideRedDot");
                    } else if (paramsObject instanceof HashMap) {
                        HashMap<?, ?> hashMap = (HashMap<?, ?>) paramsObject;
                        // A missing key leaves lastedId null, so no read id is stored.
                        Object lastedIdObject = hashMap.get("lastedId");
                        lastedId = lastedIdObject != null ? String.valueOf(lastedIdObject) : null;
                        if (hashMap.containsKey("forceHideRedDot")) {
                            // A Boolean true or any casing of the text "true" yields true; null
                            // becomes the text "null" and so false.
                            forceHideReddot = Boolean.valueOf(String.valueOf(hashMap.get("forceHideRedDot")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (forceHideReddot) {
                    SocialDataCacheManager.getInstance().syncLatestSubject();
                    notifyCommunityStatus();
                } else if (!TextUtils.isEmpty(lastedId)) {
                    SocialDataCacheManager.getInstance().setLatestSubject(lastedId);
                    notifyCommunityStatus();
                }
            }
        }

        /**
         * Registration needs the application context; when it is null nothing is registered, and
         * unregisterReceiver skips for the same reason.
         */
        private void registerReceiver() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("SHY:com.tencent.shy.commentSystem:noticeReadedID");
            intentFilter.addAction("QSCommunityStatusChangeNotification");
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, intentFilter);
            }
        }

        private void unregisterReceiver() {
            if (PConfigurationCore.sApplicationContext != null) {
                ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext), this);
            }
        }
    }


    /**
     * Routes page-switch broadcasts. A non-empty "source" decides alone: communityIndex,
     * gupiaoquan and hot open the community home. Without a source, page "hot" switches the news
     * column and "friends" opens the community home. Other values, or params that are neither
     * String nor HashMap, are ignored.
     */
    public class TabSwitchBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            SdLog.info("NewsShequMergeFragment", "社区接收广播：" + (bundle != null ? bundle.toString() : "--"));
            if (null == bundle) {
                return;
            }
            Object objectParams = bundle.get("params");
            if (null == objectParams) {
                return;
            }
            try {
                JSONObject paramsJSONObject;
                if (objectParams instanceof String) {
                    paramsJSONObject = new JSONObject((String) objectParams);
                } else if (objectParams instanceof HashMap) {
                    // Map params are converted through JSONObject's map constructor so both forms
                    // share the lookups below.
                    paramsJSONObject = new JSONObject((HashMap<?, ?>) objectParams);
                } else {
                    return;
                }
                String source = paramsJSONObject.optString("source");
                String page = paramsJSONObject.optString("page");
                // optString returns an empty string for a missing key, so an absent source falls
                // through to the page check.
                if (source.length() > 0) {
                    switch (source) {
                        case "communityIndex":
                        case "gupiaoquan":
                        case "hot":
                            openCommunityHome();
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (page) {
                        case "hot":
                            switchToShequColumn();
                            break;
                        case "friends":
                            openCommunityHome();
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void registerReceiver() {
            IntentFilter intentFilter = new IntentFilter("SHY:com.tencent.shy.commentSystem:newSubject");
            intentFilter.addAction("SHY:com.tencent.shy.commentSystem:onPageChanged");
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, intentFilter);
            }
        }

        private void unregisterReceiver() {
            if (PConfigurationCore.sApplicationContext != null) {
                ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext), this);
            }
        }
    }

    private void switchToShequColumn() {
        setColumnId("stock_shequ_v2");
    }

    /**
     * Builds a light-themed page description for the community home on its friend tab and routes
     * to it with the description's JSON URL-encoded into the scheme.
     */
    private void openCommunityHome() {
        WebPageBean webPageBean = new WebPageBean();
        webPageBean.p_showNav = true;
        webPageBean.p_key = "communityHome";
        webPageBean.p_title = "股友圈";
        webPageBean.p_param = new HashMap<>();
        webPageBean.p_param.put("tabName", "friend");
        webPageBean.p_preferredThemeStyle = "light";
        RouterFactory.getInstance().jumpToScheme(getActivity(), "qqstock://Hippy?info=" + RouterUtil.encode(webPageBean.toJson()));
    }

    /**
     * ###################
     * tab动态切换栏
     */
    // tab点击选中回调
    @Override
    public void onTabChanged(int index) {
        onScrollOffsetChanged();
    }

    // 收起状态下把Header Tab的点击同步给Kuikly Tab
    @Override
    public void onTabArrayChanged(SdSimpleTabView tabView, View clickTabButton) {
        if (isHeaderCollapsed()) {
            if (kuiklyTabView != null && tabView != kuiklyTabView) {
                kuiklyTabView.onClick(clickTabButton);
            }
        }
    }

    // 收起状态下同步Tab文字
    @Override
    public void onTabArrayReady() {
        if (isHeaderCollapsed()) {
            if (headerTabView != null && kuiklyTabView != null) {
                headerTabView.setNavTextArray(kuiklyTabView.getNavTextArray());
                headerTabView.setAlpha(1f);
                headerTabView.relayoutTabs();
            }
        }
    }

    /**
     * Depth-first, in child order, returning the first SdSimpleTabView met and not searching
     * inside it. Null for a non-group, an empty tree or no match, including a null layout.
     */
    private SdSimpleTabView findTabView(View layout) {
        if (layout instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) layout;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof SdSimpleTabView) {
                    return (SdSimpleTabView) child;
                } else {
                    SdSimpleTabView tabView = findTabView(child);
                    if (tabView != null) {
                        return tabView;
                    }
                }
            }
        }
        return null;
    }

    // tab位置滑动偏移量回调
    @Override
    public void onPageOffsetChanged(int position, float positionOffset) {
        headerTabView.onPageScrolled(position, positionOffset, 0);
    }

    // 给KuiklyTab和HeaderTab都添加监听器
    private void bindTabListeners() {
        if (kuiklyTabView != null) {
            ((KRSimpleTabView) kuiklyTabView).setMTabChangeListener(this);
            kuiklyTabView.setOnTabViewStateChangeListener(new SdSimpleTabView.OnTabViewStateChangeListener() {
                @Override
                public void onTabChanged(int index) {
                    headerTabView.scrollToChild(index, true);
                }

                @Override
                public void onTabArrayChanged(SdSimpleTabView tabView, View clickTabButton) {
                }
            });
        }
        if (headerTabView != null) {
            headerTabView.isKuikly = true;
            headerTabView.setOnTabViewStateChangeListener(new SdSimpleTabView.OnTabViewStateChangeListener() {
                @Override
                public void onTabChanged(int index) {
                    kuiklyTabView.scrollToChild(index, true);
                }

                @Override
                public void onTabArrayChanged(SdSimpleTabView tabView, View clickTabButton) {
                }
            });
        }
    }

    // 切换Tab，在收起和展开情况使用不同的TabView
    private void swapTabs(boolean showHeaderTab) {
        if (kuiklyTabView != null && headerTabView != null) {
            final SdSimpleTabView sourceTab = !showHeaderTab ? headerTabView : kuiklyTabView;
            final SdSimpleTabView targetTab = showHeaderTab ? headerTabView : kuiklyTabView;

            targetTab.setVisibility(View.VISIBLE);
            targetTab.setAlpha(0);
            targetTab.resetAnimState();
            targetTab.setViewPager(sourceTab.getViewPager()); // 设置viewPager

            targetTab.setTextSelectColor(sourceTab.getTextSelectColor());
            // 设置文字显示左右padding
            targetTab.setNavTextPaddingLeft(sourceTab.getNavTextPaddingLeft());
            targetTab.setNavTextPaddingRight(sourceTab.getNavTextPaddingRight());
            // 设置TabBar的左右padding
            targetTab.setTabScrollBarPaddingLeft(sourceTab.getTabScrollBarPaddingLeft());
            targetTab.setTabScrollBarPaddingRight(sourceTab.getTabScrollBarPaddingRight());
            // 设置tab最大、最小字体大小
            targetTab.setTabTextMaxSize(sourceTab.getTabTextMaxSize());
            targetTab.setTabTextMinSize(sourceTab.getTabTextMinSize());

            // 设置选中的tab选项
            targetTab.setCurrentPosition(sourceTab.getCurrentPosition());
            bindTabListeners();
            kuiklyTabView.setOnTabArrayChangedListener(this);
            // The header strip also takes the titles, a start margin and title-bar colors; the
            // Kuikly strip's margin goes back to 0 after the collapse end set it to 54 dp.
            if (showHeaderTab) {
                targetTab.setNavTextArray(sourceTab.getNavTextArray()); // 更新文字
                targetTab.setTabScrollBarMarginLeft(ResourceUtil.getDimensionPixelSize2(R.dimen.common_pager_tab_margin_start));
                targetTab.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_top_title_bg_color));
                targetTab.setTextColor(SkinResourcesUtils.getColor(R.color.common_top_title_text_color));
            } else {
                targetTab.setTabScrollBarMarginLeft(0);
            }
            // 先刷新下数据
            targetTab.relayoutTabs();
            // 重绘
            targetTab.invalidate();
            // 刷新下位置
            targetTab.scrollToChild(sourceTab.getCurrentPosition(), true);
        }
    }

    // 折叠展开动画切换
    private void updateTabAnimation() {
        if (titleBarHeaderLayout == null || newsContainer == null) {
            return;
        }
        switch (tabState) {
            case 1:
                if (!isAnimating() && isHeaderExpanded()) {
                    playCollapseAnimation();
                }
                break;
            case 2:
                if (!isAnimating() && isHeaderCollapsed()) {
                    playExpandAnimation();
                }
                break;
        }
    }

    //对tab滑动完成后的进度处理
    public void onScrollOffsetChanged() {
        final int oldState = tabState;
        if (Math.abs(scrollOffset) > 0) {
            if (Math.abs(scrollOffset) >= swipeThresholdPx) {
                if (scrollOffset > 0) {
                    tabState = 1;
                } else {
                    tabState = 2;
                }
            }
            if (oldState != tabState) {
                updateTabAnimation();
            }
        }
    }

    // 设置header的进度
    private void setHeaderProgress(float progress) {
        if (newsContainer == null || titleBarHeaderLayout == null) {
            return;
        }
        titleBarHeaderLayout.setTranslationY(-getNavigationBarOffset() * (1 - progress));
        newsContainer.setTranslationY((tabOffsetPx * (1 - progress) + getNavigationBarOffset() * progress));
        titleBarHeaderLayout.setAlpha(progress);
    }

    // 折叠动画
    private void playCollapseAnimation() {
        // Non-null on the updateTabAnimation path because isAnimating builds both animators before
        // this is reached.
        if (showAnimator != null) {
            showAnimator.start();
        }
    }

    // 展开动画
    private void playExpandAnimation() {
        if (hideAnimator != null) {
            hideAnimator.start();
        }
    }

    // header是否是折叠状态
    private boolean isHeaderCollapsed() {
        // Exact float comparison against the current offset, so if tipsView's height changes after
        // collapsing, the bar no longer counts as collapsed.
        return titleBarHeaderLayout != null && titleBarHeaderLayout.getTranslationY() == -getNavigationBarOffset();
    }

    // header是否是展开的状态
    private boolean isHeaderExpanded() {
        return titleBarHeaderLayout != null && titleBarHeaderLayout.getTranslationY() == 0;
    }

    // 是否在动画中
    private boolean isAnimating() {
        // Builds the animators on first use, so later code can call them without null checks.
        ensureAnimators();
        return showAnimator.isRunning() || hideAnimator.isRunning();
    }

    // 创建收起和展开动画
    private void ensureAnimators() {
        if (showAnimator != null && hideAnimator != null) {
            return;
        }
        showAnimator = ValueAnimator.ofFloat(0, 1).setDuration(300);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Starts from fully expanded and refreshes both strip references before swapping.
                // The edit button and mask are shown at alpha 0 so they can fade in.
                setHeaderProgress(1);
                if (headerLayout != null) {
                    headerTabView = findTabView(headerLayout);
                    if (getContext() != null) {
                        headerTabView.setTabScrollBarPaddingRight(JarEnv.dip2px(getContext(), 43));
                    }
                }
                if (kuiklyFragment != null) {
                    kuiklyTabView = findTabView(kuiklyFragment.getKuiklyContainerView());
                }
                swapTabs(true);
                if (editTabButton != null) {
                    editTabButton.setAlpha(0);
                    editTabButton.setVisibility(View.VISIBLE);
                }
                if (headerMask != null) {
                    headerMask.setAlpha(0);
                    headerMask.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Pins the final collapsed layout and resets the gesture offset. The Kuikly strip
                // gets a 54 dp margin and is hidden, leaving the header strip as the visible tab
                // bar.
                setHeaderProgress(0);
                tabState = 1;
                scrollOffset = 0;
                if (kuiklyTabView != null) {
                    kuiklyTabView.setTabScrollBarMarginLeft(JarEnv.dip2pix(54));
                    kuiklyTabView.relayoutTabs();
                    kuiklyTabView.scrollToChild(kuiklyTabView.getCurrentPosition(), false);

                    kuiklyTabView.setVisibility(View.GONE);
                }
                if (editTabButton != null) {
                    editTabButton.setVisibility(View.VISIBLE);
                }
                if (kuiklyFragment != null) {
                    HashMap<String, Object> args = new HashMap<>();
                    args.put("hide", true);
                    kuiklyFragment.sendPageEvent("topBarHideStateChanged", args);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Progress runs from 1 down to 0 while the header strip and mask fade in with the
                // raw fraction. The edit button starts fading in once progress drops below 0.7,
                // with mapRange taking progress from 0.7 to 0 onto alpha 0 to 1.
                float progress = 1f - animation.getAnimatedFraction();
                setHeaderProgress(progress);
                if (headerLayout != null) {
                    headerTabView = findTabView(headerLayout);
                }
                if (kuiklyTabView != null) {
                    kuiklyTabView.setAlpha(progress);
                }
                if (titleBarHeaderLayout != null) {
                    titleBarHeaderLayout.setAlpha(progress);
                }
                if (headerTabView != null) {
                    headerTabView.setAlpha(animation.getAnimatedFraction());
                }
                if (editTabButton != null && progress < 0.7) {
                    editTabButton.setAlpha(ValueUtils.mapRange(progress, 0.7f, 0, 0f, 1));
                }
                if (headerMask != null) {
                    headerMask.setAlpha(animation.getAnimatedFraction());
                }
            }
        });

        hideAnimator = ValueAnimator.ofFloat(0, 1).setDuration(300);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Starts from fully collapsed and swaps back to the Kuikly strip, which swapTabs
                // leaves visible at alpha 0.
                setHeaderProgress(0);
                if (kuiklyFragment != null) {
                    kuiklyTabView = findTabView(kuiklyFragment.getKuiklyContainerView());
                }
                swapTabs(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Pins the expanded layout and hides the header strip and edit button. Unlike the
                // collapse end, scrollOffset is left as it is.
                setHeaderProgress(1);
                tabState = 2;
                if (kuiklyTabView != null) {
                    kuiklyTabView.scrollToChild(kuiklyTabView.getCurrentPosition(), false);
                }
                if (headerTabView != null) {
                    headerTabView.setVisibility(View.GONE);
                }
                if (editTabButton != null) {
                    editTabButton.setVisibility(View.GONE);
                }
                if (kuiklyFragment != null) {
                    HashMap<String, Object> args = new HashMap<>();
                    args.put("hide", false);
                    kuiklyFragment.sendPageEvent("topBarHideStateChanged", args);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Progress rises with the fraction: the Kuikly strip fades in and is re-scrolled
                // to its current tab every frame, while the header strip and mask fade out. The
                // edit button fades out during the first 30 percent.
                float progress = animation.getAnimatedFraction();
                setHeaderProgress(progress);
                if (kuiklyTabView != null) {
                    kuiklyTabView.setAlpha(progress);
                    kuiklyTabView.scrollToChild(kuiklyTabView.getCurrentPosition(), false);
                }
                if (titleBarHeaderLayout != null) {
                    titleBarHeaderLayout.setAlpha(progress);
                }
                if (headerTabView != null) {
                    headerTabView.setAlpha(1 - progress);
                }
                if (headerMask != null) {
                    headerMask.setAlpha(1 - progress);
                }
                if (editTabButton != null && progress < 0.3) {
                    editTabButton.setAlpha(ValueUtils.mapRange(progress, 0f, 0.3f, 1, 0));
                }
            }
        });
    }


    /**
     * ##################################
     * 广播
     * ##################################
     */
    private void clearState() {
    }

    @Override
    public String getNewsId() {
        return "{newsPro}";
    }

    /**
     * Creates and registers the receiver only once. On the column change action it sends the
     * locally edited column data to the page and only then clears the local cache, so the order of
     * the two calls matters. Registration is skipped when the application context is null.
     */
    private void bindColumnChangeReceiver() {
        if (columnChangeReceiver == null) {
            columnChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) return;
                    final String action = intent.getAction();
                    switch (action) {
                        case "news_column_change_notify":
                            SdBroadCast.sendEventWithParams("QSNewsTabListFinishEditing",
                                    CNewsColumnEditUtils.INSTANCE.getLocalColumnDataHashMap());
                            CNewsColumnEditUtils.INSTANCE.clearLocalCache();
                            break;
                    }
                }
            };
            final IntentFilter filter = new IntentFilter();
            filter.addAction("news_column_change_notify");
            if (null != PConfigurationCore.sApplicationContext) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(columnChangeReceiver, filter);
            }
        }
    }

    /**
     * Unregisters only what bindColumnChangeReceiver registered, and clears the field so a later
     * bind registers afresh.
     */
    private void unbindColumnChangeReceiver() {
        if (null != PConfigurationCore.sApplicationContext && null != columnChangeReceiver) {
            ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext), columnChangeReceiver);
            columnChangeReceiver = null;
        }
    }

    /**
     * ##################################
     * 手势
     * ##################################
     * 手势方向：0 未确定，1 纵向，-1 横向。
     *
     * <ul>
     * <li> 在 onDown 中重置方向和滑动偏移量
     * <li> 在 onScroll 中确定手势方向，纵向时累计偏移量
     * <li> 在 onFling 中速度足够大时直接触发收起或展开
     * </ul>
     */
    public int scrollDirection;

    /**
     * Created during field initialization, before onCreateView hands it to the gesture layout.
     */
    private GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Every gesture starts with no direction and no accumulated offset.
            scrollDirection = 0;
            scrollOffset = 0;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scrollDirection == 0) {
                // The first scroll step decides the direction for the whole gesture, so a gesture
                // that starts horizontally, such as paging between columns, never moves the
                // header.
                scrollDirection = Math.abs(distanceY) > Math.abs(distanceX) ? 1 : -1;
            }
            if (scrollDirection < 0) {
                return false;
            }
            if (Math.abs(scrollOffset) > 0 || Math.abs(distanceY) > Math.abs(distanceX)) {
                // A reversal discards the old total: an offset of 80 followed by a step of -5
                // restarts at 0 and becomes -5, so the new direction must cover the full threshold
                // again.
                if (scrollOffset * distanceY < 0) {
                    scrollOffset = 0;
                }
                // The cast truncates each step toward zero, so a 0.9 px step adds nothing.
                scrollOffset += (int) distanceY;

                onScrollOffsetChanged();
            }
            // Returns false so the scroll is not reported as handled.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (scrollDirection == 0) {
                scrollDirection = Math.abs(velocityY) > Math.abs(velocityX) ? 1 : -1;
            }
            if (scrollDirection < 0) {
                return false;
            }

            if ((Math.abs(scrollOffset) > 0 || Math.abs(velocityY) > Math.abs(velocityX))) {
                // Velocity is in pixels per second. A vertical fling above 2000 with the finger
                // moving down (positive) forces an expand, and upward (negative) forces a
                // collapse. Slower flings leave the scroll total as it was.
                if (Math.abs(velocityY) > 2000) {
                    if (velocityY > 0) {
                        scrollOffset = - swipeThresholdPx;
                    } else {
                        scrollOffset = swipeThresholdPx;
                    }

                    onScrollOffsetChanged();
                }
            }
            return false;
        }
    });
}
