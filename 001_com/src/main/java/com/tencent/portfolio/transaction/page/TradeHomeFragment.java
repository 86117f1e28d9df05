/*
 * Hosts the trade home page: a header with an avatar and a message badge sits above a sliding tab
 * strip and a ViewPager whose pages come from mFragmentList. The list always starts with the
 * TradeHS page. The fund page follows when the remote trade switch is on, and the mock page when
 * both the mock-trade setting and its remote switch are on; hostless mode keeps only TradeHS. On
 * first build the fund and mock slots hold empty placeholder fragments, and a delayed rebuild
 * after onAppear swaps in TradeJJ and a Hippy-backed mock page, after which getItemPosition lets
 * notifyDataSetChanged drop the placeholders. Jumps arrive as sub-indexes 0 to 3 that are mapped
 * to live tab positions, per-tab parameters are cached by sub-index and forwarded, and tab
 * switches send throttled show and stay-time reports.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.Uri;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPPreLoadViewBaseFragment;
import com.tencent.foundation.utility.CommonBroadCastReceiver;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.ad.HeaderCallBack;
import com.tencent.portfolio.ad.UserDotManager;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.GrayLogicCenter;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.messagebox.MessageBoxActivity;
import com.tencent.portfolio.messagebox.data.MessageDataManager;
import com.tencent.portfolio.messagebox.data.MessageUnreadNumData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.shdynamic.container.HippyFragment;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradex.hs.TradeHS;
import com.tencent.portfolio.tradex.hs.debugger.NoHostHelper;
import com.tencent.portfolio.utils.AvatorUtils;
import com.tencent.portfolio.utils.ResourceUtil;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

// 交易新首页页面主框架
public class TradeHomeFragment extends TPPreLoadViewBaseFragment implements PortfolioLoginStateListener,
        HeaderCallBack, MessageUnreadNumData.ReminderObserver, ISkinUpdate {

    private static final String TAG = "TradeModule.Home";

    private static final String TAB_NAME_HS = "沪深";
    private static final String TAB_NAME_FUND = "基金";
    private static final String TAB_NAME_MOCK = "模拟";
    private static final String TAB_NAME_HK = "港股";
    /**
     * The same 0 to 3 values serve both as incoming jump sub-indexes and as ViewPager positions;
     * convertIndexToTabIndex translates the former into the latter.
     */
    private static final int TAB_INDEX_0 = 0;
    private static final int TAB_INDEX_1 = 1;
    private static final int TAB_INDEX_2 = 2;
    private static final int TAB_INDEX_3 = 3;
    /**
     * Set to true when onCreateView has built the view.
     */
    public static boolean isOnCreate = false;
    /**
     * Local broadcast that makes ChangeUiModelBroadcastReceiver rebuild the tab list.
     */
    public static final String ACTION_UI_MOCK_TRADE_CHANGED = "com.tencent.portfolio.BROADCAST_UI_MOCK_TRADE_CHANGED";
    /**
     * Minimum gap in milliseconds between two show reports, and separately between two stay-time
     * reports; a call arriving 200 ms or less after the previous one of its kind is dropped.
     */
    private static final long REPORT_VALID_INTERVAL = 200L;

    private View mFragmentView;

    private GroupPagerSlidingTabStrip mPagerSlidingTab;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private boolean isShowJJTab = false;   // 是否显示基金tab
    private boolean isShowMockTab = false;     // 是否显示模拟tab
    /**
     * Current ViewPager position, not the incoming sub-index; it is the from side of reports and
     * the page told onDisappear when the tab changes.
     */
    private int mIndex = 0;
    /**
     * False until the first delayed rebuild after onAppear runs; while false, handleFragmentList
     * fills the fund and mock slots with empty placeholders instead of real pages.
     */
    private boolean onAppearOff = false;
    /**
     * Backing list of the pager adapter; handleFragmentList clears and refills it in place so the
     * adapter keeps reading the same reference.
     */
    private final List<TPBaseFragment> mFragmentList = new ArrayList<>();

    private ImageView mAvatarView;
    private View mAvatorDefault;
    private View mMessagesCenterView;
    private View mHeaderDotView;

    private ImageView mMessagesNewDot;
    private TextView mMessagesNumText;
    private LoginComponent mPortfolioLogin;
    private View mTradeContainer;

    private TradeHS mTradeHS;
    private TPBaseFragment mTradeJJ;
    private TPBaseFragment mTradeMock;
    /**
     * Last parameters per sub-index, keyed by the index as a string; key "3" holds the mock tab's
     * transmit info so it can reach a mock page that is created or loaded later.
     */
    private HashMap<String, String> mTabExtraInfos = new HashMap<>();

    private Handler mMainHandler = new Handler();
    /**
     * Set by onPageScrolled on any nonzero pixel offset and cleared by tab clicks and at the end
     * of onPageSelected; it decides whether onPageSelected reports the switch itself.
     */
    private boolean mScrolling = false;
    /**
     * setSelectedIndexNotify becomes true on the first setSelectedIndex call, which only stores
     * the index; setSelectedIndexNotifyRepeat makes onAppear apply that stored index just once.
     */
    private boolean setSelectedIndexNotify = false;
    private boolean setSelectedIndexNotifyRepeat = false;
    private int setSelectedIndex = 0;

    /**
     * Public flag read in initViews and initHeaderLeftView, so it must be set before onCreateView
     * to get the second-level layout: back and service buttons shown, avatar header and bottom gap
     * hidden.
     */
    public boolean mIsSecondActivityMode = false;

    private long mCurrentAppearTime = 0;  // 页面/子tab出现时间（切换tab时更新）

    private ChangeUiModelBroadcastReceiver mReceiver = new ChangeUiModelBroadcastReceiver();
    /**
     * Resends cached mock parameters when a Hippy page reports it has finished loading; the
     * broadcast's key must contain the mock page's key, and the info comes from the "3" entry of
     * mTabExtraInfos.
     */
    private CommonBroadCastReceiver pageLoadFinishReceiver = new CommonBroadCastReceiver() {
        @Override
        protected List<String> getActions() {
            ArrayList<String> actions = new ArrayList<>();
            actions.add("notify_page_load_finish");
            return actions;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent yields an empty action, so nothing below runs.
            String action = intent != null ? intent.getAction() : "";
            if ("notify_page_load_finish".equals(action)){
                if (mTradeMock != null && intent != null && mTradeMock instanceof HippyFragment){
                    String key = intent.getStringExtra("key");
                    String pageKey = ((HippyFragment) mTradeMock).getPageKey();
                    if (key != null && !TextUtils.isEmpty(pageKey) && key.contains(pageKey)){
                        sendTransmitInfoToMock(mTabExtraInfos.get("3"));
                    }
                }
            }
        }
    };
    /**
     * Times of the last show and stay-time reports, compared against REPORT_VALID_INTERVAL to drop
     * a report that follows too closely.
     */
    private long mPageShowReportTime = 0L;  // 页面show上报时间
    private long mPageStayReportTime = 0L;  // 页面stay上报时间

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.dd(TAG, "-------------->> onCreate()");
        // Fetched here because onCreateView registers the login listener on it and onDestroyView
        // removes it.
        mPortfolioLogin = MDMG.getComponent(LoginComponent.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.transaction_page_fragment, container, false);
        initViews(mFragmentView);
        initHeaderLeftView();
        isOnCreate = true;
        // Each registration below is matched by a removal in onDestroyView; adding one here
        // without the other leaves this fragment attached to the shared managers.
        mPortfolioLogin.addLoginStateListener(this);
        MessageDataManager.getInstance().getUnreadNumData().addReminderObserver(this);
        mReceiver.registerBroadcast();
        registerPageLoadFinishBroadcast();
        UserDotManager.getInstance().addCallBack(this);
        return mFragmentView;
    }

    /**
     * 处理跳转Intent，切换到指定的子Tab并传递额外参数
     * @param intent  启动Intent
     */
    public void handleJump(Intent intent) {
        // A missing switch_sub_index gives -1, which convertIndexToTabIndex maps to position 0
        // (TradeHS); sub-index 3 with only the mock tab on lands on position 1.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        int index = -1;
        if (bundle != null) {
            index = bundle.getInt("switch_sub_index", -1);
        }
        int tabIndex = convertIndexToTabIndex(index);
        switchFragment(tabIndex);

        // 处理子Tab参数
        String extraParam = intent.getStringExtra("tab_extra_params_key");
        // Parameters are kept only for a real sub-index; they go into mTabExtraInfos and are
        // forwarded to TradeHS for 0 or to the mock page for 3.
        if (!TextUtils.isEmpty(extraParam) && index >= 0) {
            setExtraParams(index, extraParam);
        }
    }

    /**
     * 初始化View等
     * @param view  View
     */
    private void initViews(View view) {
        // 子Tab标签栏
        mPagerSlidingTab = view.findViewById(R.id.trade_actionbar_tab);
        mViewPager = view.findViewById(R.id.transaction_fragment_pager);

        // 预加载容器
        mTradeContainer = view.findViewById(R.id.trade_container);

        // 个人中心header
        mAvatarView = view.findViewById(R.id.market_user_header);
        mAvatorDefault = view.findViewById(R.id.market_user_header_default);

        mMessagesCenterView = view.findViewById(R.id.find_header_message_center_layout);
        mHeaderDotView = view.findViewById(R.id.market_user_header_new_tips);

        // 消息中心header
        mMessagesNewDot = view.findViewById(R.id.find_header_new_message_dot);
        mMessagesNumText = view.findViewById(R.id.find_fragment_top_message_unread_count);

        if (mIsSecondActivityMode) {
            view.findViewById(R.id.transaction_fragment_bottom_gap).setVisibility(View.GONE);
        }

        // Builds mFragmentList before the adapter is created, so on first build the pager shows
        // TradeHS plus any placeholders.
        handleFragmentList();

        // With at most three tabs, a limit of 3 keeps every tab page alive beside the current one
        // instead of letting the state adapter destroy and restore it.
        mViewPager.setOffscreenPageLimit(3);
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mPagerSlidingTab.setViewPager(mViewPager);
        // mScrolling is cleared first, so onPageSelected reports again only if a scroll offset is
        // seen after this click, and a repeat within 200 ms is also dropped by the report
        // throttle.
        mPagerSlidingTab.setSlidingTabStripClickListener(index -> {
            QLog.dd(TAG, "---> onTabClick(), fromIndex: " + mIndex + ", toIndex: " + index);
            mScrolling = false;
            try {
                if (mIndex != index) {
                    // A failing onDisappear, such as an out-of-range mIndex after the list shrank,
                    // is caught and printed so the switch still goes ahead.
                    mFragmentList.get(mIndex).onDisappear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setCurrentTabIndexAndReport(index);
            // For example, clicking position 1 with the fund tab on reports
            // jichu.tab_jiaoyi.tradetab_fund_click.
            String key = String.format("jichu.tab_jiaoyi.tradetab_%s_click", convertIndexToPageName(index));
            MDMG.getBossReportComponent().reportEvent(key);
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // The third argument is the pixel offset; any nonzero value marks the change as a
                // swipe.
                if (arg2 != 0) {
                    mScrolling = true;
                }
            }

            @Override
            public void onPageSelected(int index) {
                QLog.dd(TAG, "---> onPageSelected(), mScrolling: " + mScrolling);
                try {
                    if (mIndex != index) {
                        mFragmentList.get(mIndex).onDisappear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only when a scroll was seen does this path report and move mIndex; otherwise
                // mIndex stays as it was, as when switchFragment has already set it.
                if (mScrolling) {
                    String key = String.format("jichu.tab_jiaoyi.tradetab_%s_click", convertIndexToPageName(index));
                    MDMG.getBossReportComponent().reportEvent(key);
                    setCurrentTabIndexAndReport(index);
                }
                // The newly selected page is told it appears for clicks, swipes and programmatic
                // switches alike.
                TPBaseFragment fragment = mFragmentList.get(index);
                if(fragment != null) {
                    fragment.onAppear();
                }
                mScrolling = false;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The header tap is not handled here; a local broadcast is sent so that a receiver
        // elsewhere can scroll to the personal center.
        View topImage = view.findViewById(R.id.my_groups_new_title_bar_header_layout);
        topImage.setOnClickListener(v -> {
            MDMG.getBossReportComponent().reportEvent("trade.profile.click");
            Intent intent = new Intent("notify_scroll_to_personal_center");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        });

        mMessagesCenterView.setOnClickListener(v -> {
            MDMG.getBossReportComponent().reportEvent("trade.message.click");
            if (getRedDotIsShowing()) { // 未读数或红点有一个在显示就上报
                MDMG.getBossReportComponent().reportEvent("quanju_youshangjiao_xiaoxihezi");
            }
            openMessagesBoxActivity();
        });
    }

    /**
     * 初始化沪深tab左侧返回按钮，右侧服务管理按钮：
     * 二级页面样式下显示出来
     *
     */
    private void initHeaderLeftView() {
        // 返回按钮
        View backBtn = mFragmentView.findViewById(R.id.common_back_btn);
        // closeActivity runs only when the fragment's context is an Activity.
        backBtn.setOnClickListener(v -> {
            Context context = getContext();
            if (context instanceof Activity) {
                TPActivityHelper.closeActivity((Activity) context);
            }
        });

        // 服务管理
        View serviceMgrView = mFragmentView.findViewById(R.id.setting_serve_fragment_tips);
        serviceMgrView.setOnClickListener(v2 -> {
            RouterFactory.getInstance().jumpToSchemeWithCodes(getContext(),
                    "qqstock://ServiceManager",
                    null,
                    102, 101);
            MDMG.getBossReportComponent().reportEvent("trade.base.service_mg_header_tips.click");
        });

        // 交易首页个人中心、消息盒子
        View headerAvatar = mFragmentView.findViewById(R.id.my_groups_new_title_bar_header_layout);

        // 根据模式显示：一级页面样式和二级页面样式
        if (mIsSecondActivityMode) {
            backBtn.setVisibility(View.VISIBLE);
            serviceMgrView.setVisibility(View.VISIBLE);
            headerAvatar.setVisibility(View.GONE);
        } else {
            backBtn.setVisibility(View.GONE);
            serviceMgrView.setVisibility(View.GONE);
            headerAvatar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the tab list and then rebinds the adapter and tab strip; the list must come first
     * because the adapter reads mFragmentList for its count, items and positions.
     */
    private void notifyUIChanged() {
        handleFragmentList();
        handlePagerSlidingTab();
    }

    /**
     * 处理Tab（Fragment）的加载、释放
     */
    private void handleFragmentList() {
        // 开关控制： 基金、模拟
        isShowJJTab = RemoteControlAgentCenter.getInstance().isTradeSwitchOn();
        if (isMockTradeOpen()) {
            // 模拟tab开关状态以开关为准：前提是设置里的模拟交易总开关开了！
            isShowMockTab = RemoteControlAgentCenter.getInstance().isMockTradeSwitchOn();
        } else {
            isShowMockTab = false;
        }

        // 沪深
        if (mTradeHS == null) {
            mTradeHS = new TradeHS();
        }

        // 除了沪深，其他tab第一次显示时用空壳填充；否则根据开关正常加载或者释放
        if (!onAppearOff) {
            // While onAppearOff is false each call creates fresh placeholders, so earlier
            // placeholder objects leave the list and get POSITION_NONE.
            if (isShowJJTab) {
                mTradeJJ = createEmptyFragment(TAB_NAME_FUND);
            }
            if (isShowMockTab) {
                mTradeMock = createEmptyFragment(TAB_NAME_MOCK);
            }
        } else {
            // Once real pages exist, a rebuild keeps each one whose type already matches and sets
            // it to null when its switch is off, which removes it from the list.
            if (isShowJJTab) {
                if (!(mTradeJJ instanceof TradeJJ)) {
                    mTradeJJ = new TradeJJ();
                }
            } else {
                mTradeJJ = null;
            }
            if (isShowMockTab) {
                if (!(mTradeMock instanceof HippyFragment)) {
                    mTradeMock = createMockFragment();
                }
            } else {
                mTradeMock = null;
            }
        }

        // 添加list
        List<TPBaseFragment> tempFragmentList = new ArrayList<>();
        if (mTradeHS != null) {
            mTradeHS.setFragmentName(TAB_NAME_HS);
            tempFragmentList.add(mTradeHS);
        }

        // In hostless mode only TradeHS is listed, even when the fund or mock fields are set.
        if (NoHostHelper.isHostlessMode(getContext())) {
            QLog.d(TAG, "no host mode...");
        } else {
            if (mTradeJJ != null) {
                mTradeJJ.setFragmentName(TAB_NAME_FUND);
                tempFragmentList.add(mTradeJJ);
            }
            if (mTradeMock != null) {
                mTradeMock.setFragmentName(TAB_NAME_MOCK);
                tempFragmentList.add(mTradeMock);
            }
        }
        // The list is refilled in place, not replaced, because the adapter and the appear and
        // disappear loops read this same list.
        if (!mFragmentList.isEmpty()) {
            mFragmentList.clear();
        }
        mFragmentList.addAll(tempFragmentList);
    }

    /**
     * 处理标签栏
     */
    private void handlePagerSlidingTab() {
        // Adapter changes are pushed before the strip is rebound, so the strip reads the new count
        // and titles.
        if (mPagerSlidingTab != null) {
            notifyViewPagerAdapterChanged();
            mPagerSlidingTab.setViewPager(mViewPager);
        }
    }

    /**
     * 通知PagerAdapter数据改变
     */
    private void notifyViewPagerAdapterChanged() {
        // Any exception from notifyDataSetChanged is reported through CrashReport and logged
        // rather than propagated.
        try {
            if (mViewPagerAdapter != null) {
                mViewPagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            CrashReport.handleCatchException(Thread.currentThread(), e, null, null, false);
            QLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Pages the fragments of mFragmentList in order. The state adapter asks getItemPosition which
     * instances to keep, so a fragment object that left the list is removed on the next
     * notifyDataSetChanged, and a newly listed one is fetched through getItem.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public TPBaseFragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // 仍在列表中的保持不变，已移除的返回POSITION_NONE
            if (mFragmentList.contains(object)) {
                return PagerAdapter.POSITION_UNCHANGED;
            } else {
                return PagerAdapter.POSITION_NONE;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from the names set in handleFragmentList, such as 沪深 for position 0.
            return getItem(position).getFragmentName();
        }
    }

    /**
     * 创建模拟Fragment
     * @return  模拟Fragment
     */
    private HippyFragment createMockFragment() {
        // Builds the mock page as a Hippy page keyed mocktrade without a navigation bar; any
        // cached "3" transmit info goes into its page parameters so it is present from the first
        // load, and the whole bean travels as JSON in the fragment arguments.
        WebPageBean pageBean = new WebPageBean();
        pageBean.p_key = "mocktrade";
        pageBean.p_showNav = false;
        pageBean.p_preferredThemeStyle = "white";
        String transmitInfo = mTabExtraInfos.get("3");
        if (!TextUtils.isEmpty(transmitInfo)){
            // p_param may be null on a new bean, so the map is created before the first put.
            if (pageBean.p_param == null) {
                pageBean.p_param = new HashMap<>();
            }
            pageBean.p_param.put("transmitInfo", transmitInfo);
        }
        Bundle bundle = new Bundle();
        bundle.putString(RouterFactory.getInstance().getPageInfoParamName(), pageBean.toJson());
        HippyFragment fragment = new HippyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        updateHeaderDot();
        MDMG.getBossReportComponent().reportEvent(getContext(), "TransactionPageFragment");
        QLog.dd(TAG, "---> onAppear()");

        // A jump requested through setSelectedIndex before this appearance gets a 30 ms delay
        // before the real tabs load. Otherwise the tabs load or rebuild 200 ms later, directly on
        // the first load when GrayLogicCenter.isTradeTabPreload is on, and through preloadAll in
        // every other case, including each later appearance.
        if (setSelectedIndexNotify && !setSelectedIndexNotifyRepeat) {
            mMainHandler.postDelayed(() -> {
                onAppearOff = true;
                notifyUIChanged();
            }, 30L);
        } else {
            if (!onAppearOff && GrayLogicCenter.isTradeTabPreload()) {
                mMainHandler.postDelayed(() -> {
                    onAppearOff = true;
                    notifyUIChanged();
                }, 200L);
            } else {
                preloadAll();
            }
        }

        // Starts the stay-time clock for the visible tab.
        updateVisitTime();

        // Forwards the appearance to the listed pages: TradeJJ gets pageWillAppear with its static
        // flag set, and the Hippy mock page only when mIndex equals the mock tab's position, for
        // example 2 when fund and mock are both on.
        for (TPBaseFragment baseFragment : mFragmentList) {
            if (baseFragment instanceof TradeHS) {
                baseFragment.onAppear();
            } else if (baseFragment instanceof TradeJJ) {
                TradeJJ.mIspageAppear = true;
                ((TradeJJ) baseFragment).pageWillAppear();
            } else if (baseFragment instanceof HippyFragment) {
                if (mIndex != convertIndexToTabIndex(TAB_INDEX_3)) {
                    continue;
                }
                baseFragment.onAppear();
            } else {
                baseFragment.onAppear();
            }
        }

        // 模拟tab开启状态时上报曝光
        if (isShowMockTab && onAppearOff) {
            // onAppearOff is true only after a delayed rebuild has run, so the very first
            // appearance does not report mock exposure.
            MDMG.getBossReportComponent().reportEvent("base.tab_jiaoyi.tradetab_mock_show");
        }

        updateUserHeaderViews();

        // The badge is redrawn from the current unread data on every appearance, not only through
        // updateReminder callbacks.
        MessageUnreadNumData numData = MessageDataManager.getInstance().getUnreadNumData();
        updateReminder(numData.unreadCount, numData.reminderType);

        // The index stored by the first setSelectedIndex call is applied only once; setting the
        // repeat flag also stops the 30 ms branch above on later appearances.
        if (setSelectedIndexNotify && !setSelectedIndexNotifyRepeat) {
            setSelectedIndexNotifyRepeat = true;
            switchFragment(convertIndexToTabIndex(setSelectedIndex));
        }
        // Passing mIndex for both sides reports the current tab as shown from itself, subject to
        // the 200 ms throttle.
        reportPageShow(mIndex, mIndex);
    }

    /**
     * Rebuilds the tabs after 200 ms, turning placeholders into real pages; the isAdded check
     * skips the rebuild if the fragment is no longer added by then.
     */
    private void preloadAll() {
        Handler ionCreateHandler = new Handler();
        ionCreateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    onAppearOff = true;
                    notifyUIChanged();
                }
            }
        }, 200L);
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        MDMG.getBossReportComponent().reportError(getContext(), "TransactionPageFragment");
        QLog.dd(TAG, "---> onDisappear()");
        for (TPBaseFragment baseFragment : mFragmentList) {
            if (baseFragment instanceof TradeHS) {
                baseFragment.onDisappear();
            } else {
                baseFragment.onDisappear();
            }
        }

        new Handler().postDelayed(this::memoryUp, 100L);
        // Reports the stay time of the current tab when the whole page disappears, with the same
        // tab as from and to.
        reportPageStayTime(mIndex, mIndex);
    }

    //创建空白Fragment作为Fragment的容器
    private TPBaseFragment createEmptyFragment(String name) {
        // The placeholder is a bare TPBaseFragment carrying only the tab name, so the strip can
        // show the tab title before the real page exists.
        TPBaseFragment baseFragment = new TPBaseFragment();
        baseFragment.setFragmentName(name);
        return baseFragment;
    }

    /**
     * The hosting activity's hook for this page; the page itself sends nothing through it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * The page reads no arguments: both strings are ignored.
     */
    public static TradeHomeFragment newInstance(String param1, String param2) {
        return new TradeHomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //添加更换皮肤的监听
        SkinManager.getInstance().addUpdateListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //移除更换皮肤的监听
        SkinManager.getInstance().removeUpdateListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes everything registered in onCreateView; the receivers unregister through
        // getActivity, which is still set at this point in the lifecycle.
        MessageDataManager.getInstance().getUnreadNumData().removeReminderObserver(this);
        mPortfolioLogin.removeLoginStateListener(this);
        // 注销view切换broadcast
        mReceiver.unRegisterBroadcast();
        removePageLoadFinishBroadcast();
        UserDotManager.getInstance().removeCallBack(this);
    }

    private void memoryUp() {
    }

    @Override
    public void onThemeUpdate() {
        if(mPagerSlidingTab != null) {
            // Recolors the tab text from the design colors of the new skin and repaints the strip.
            mPagerSlidingTab.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray));
            mPagerSlidingTab.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Primary));
            mPagerSlidingTab.invalidate();
        }

        updateUserHeaderViews();
    }

    @Override
    protected View getPreView() {
        return mTradeContainer;
    }

    /**
     * App内部跳转调用会调用这个方法
     * @param index 交易子模块的Index
     */
    public void setSelectedIndex(int index) {
        // The first call only stores the index for onAppear to apply once; every later call
        // switches at once. For example, a first call setSelectedIndex(2) makes the next onAppear
        // switch to position 1 if the fund tab is on.
        if (setSelectedIndexNotify) {
            switchFragment(convertIndexToTabIndex(index));
        } else {
            setSelectedIndexNotify = true;
            setSelectedIndex = index;
        }
    }

    /**
     * 将跳转传入的子模块index转换为实际的TabIndex
     * @param index 跳转传入的子模块index
     * @return tabIndex 实际的TabIndex
     */
    private int convertIndexToTabIndex(int index) {
        // The flags come from the last handleFragmentList run; -1 or any value above 3 falls to
        // the default and lands on 0.
        int tabIndex = TAB_INDEX_0;
        switch (index) {
            case TAB_INDEX_0:
            case TAB_INDEX_1: {
                // 都落到沪深tab
                tabIndex = TAB_INDEX_0;
                break;
            }
            case TAB_INDEX_2: {
                // 基金：基金开关打开时是1，否则落到沪深tab
                tabIndex = isShowJJTab ? TAB_INDEX_1 : TAB_INDEX_0;
                break;
            }
            case TAB_INDEX_3: {
                // 模拟：基金和模拟都打开时是2；只有模拟打开时是1；模拟关闭时落到沪深tab
                if (isShowJJTab && isShowMockTab) {
                    tabIndex = TAB_INDEX_2;
                } else {
                    tabIndex = isShowMockTab ? TAB_INDEX_1 : TAB_INDEX_0;
                }
                break;
            }
            default:
                tabIndex = TAB_INDEX_0;
                break;
        }
        return tabIndex;
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        // Codes 1281 and 1286 only refresh the avatar, 1282 and 1283 also clear the message badge,
        // and other states change nothing.
        switch (state) {
            case 1281:
            case 1286:
                updateUserHeaderViews();
                break;
            case 1282:
            case 1283:
                updateUserHeaderViews();
                hideMessageTipsView();
                break;
            default:
                break;
        }
    }

    /**
     * 更新头像位置的View
     */
    private void updateUserHeaderViews() {
        // Avatar, default avatar and header dot are updated together, using the skin's default
        // logo drawable, which is why onThemeUpdate also calls this.
        AvatorUtils.updateAvatarView(getActivity(), mAvatarView, mAvatorDefault,
                SkinResourcesUtils.getDrawable(R.drawable.title_head_default_logo), mHeaderDotView, null);
    }

    /**
     * mIndex is set before setCurrentItem, so onPageSelected sees no change from the old index and
     * skips onDisappear; the move is made without animation.
     */
    private void switchFragment(int targetPageIndex) {
        setCurrentTabIndex(targetPageIndex);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(targetPageIndex, false);
        }
    }

    private void setCurrentTabIndex(int index) {
        mIndex = index;
        // The index is also written to the shared AppRunningStatus.
        AppRunningStatus.shared().setTradeTabCurrentIndex(mIndex);
    }

    /**
     * 切换tab时更新当前tabIndex
     *
     * @param toIndex 当前切换到的tab
     */
    private void setCurrentTabIndexAndReport(int toIndex) {
        // Both reports take the old mIndex as their from side, so they run before
        // setCurrentTabIndex overwrites it.
        reportPageShow(mIndex, toIndex);
        reportPageStayTime(mIndex, toIndex);
        setCurrentTabIndex(toIndex);
    }

    /**
     * 切换tab时，上报曝光事件
     * 字段：
     * 1、from：从哪切过来的
     * 2、to：切到哪去了（也可以不用，直接在key里区分）
     *
     * @param fromIndex 切换前tab
     * @param toIndex   切换到的tab
     */
    private void reportPageShow(int fromIndex, int toIndex) {
        // Example: a tab click at t=1000 ms reports, and a page-selected report for the same
        // switch at t=1150 ms is dropped because 150 ≤ 200.
        if (System.currentTimeMillis() - mPageShowReportTime <= REPORT_VALID_INTERVAL) {
            QLog.dd(TAG, "---> reportPageShow(), ignore...");
            return;
        }
        mPageShowReportTime = System.currentTimeMillis();
        String fromPageName = convertIndexToPageName(fromIndex);
        String toPageName = convertIndexToPageName(toIndex);
        // The to page names the event, for example jichu.tab_jiaoyi.tradetab_mock_show, while the
        // from page goes in the from property.
        String reportKey = String.format("jichu.tab_jiaoyi.tradetab_%s_show", toPageName);
        Properties properties = new Properties();
        properties.put("from", fromPageName);
        MDMG.getBossReportComponent().reportEvent(reportKey, properties);
        QLog.dd(TAG, "---> reportPageShow(), fromPageName: " + fromPageName + ", toPageName: " + toPageName +
                ", reportKey: " + reportKey);
    }

    /**
     * 切换tab时，上报停留时间事件
     * 字段：
     * 1、stay_time：停留时间
     * 2、from：从哪切过来的
     * 3、to：切到哪去了（也可以不用，直接在key里区分）
     *
     * @param fromIndex 切换前tab
     * @param toIndex   切换到的tab
     */
    private void reportPageStayTime(int fromIndex, int toIndex) {
        // Throttled on its own timestamp, independent of the show report.
        if (System.currentTimeMillis() - mPageStayReportTime <= REPORT_VALID_INTERVAL) {
            QLog.dd(TAG, "---> reportPageStayTime(), ignore...");
            return;
        }
        mPageStayReportTime = System.currentTimeMillis();
        String fromPageName = convertIndexToPageName(fromIndex);
        String toPageName = convertIndexToPageName(toIndex);
        // Unlike the show event, the key names the page being left.
        String reportKey = String.format("jichu.tab_jiaoyi.tradetab_%s_staytime", fromPageName);
        // Example: a tab shown since t=10000 ms and left at t=25000 ms reports stay_time 15000,
        // then the clock restarts; a throttled call returns early and leaves the clock running.
        long stayTime = System.currentTimeMillis() - mCurrentAppearTime;
        QLog.dd(TAG, "---> reportPageStayTime(), fromPageName: " + fromPageName + ", toPageName: " + toPageName +
                ", reportKey: " + reportKey + ", stayTime: " + stayTime);
        Properties properties = new Properties();
        properties.put("from", fromPageName);
        properties.put("stay_time", stayTime);
        MDMG.getBossReportComponent().reportEvent(reportKey, properties);
        updateVisitTime();
    }

    private String convertIndexToPageName(int tabIndex) {
        // Position 1 is fund when the fund tab is on, mock when only mock is on, and empty when
        // neither is on. Position 2 is always mock, since it exists only when both are on. Other
        // positions give an empty name and a key such as jichu.tab_jiaoyi.tradetab__show.
        String pageName = "";
        switch (tabIndex) {
            case TAB_INDEX_0: {
                // 沪深
                pageName = "hs";
                break;
            }
            case TAB_INDEX_1: {
                // 如果基金开关打开，基金就是1，否则模拟是1
                pageName = isShowJJTab ? "fund" : (isShowMockTab ? "mock" : "");
                break;
            }
            case TAB_INDEX_2: {
                // 模拟
                pageName = "mock";
                break;
            }
            default:
                pageName = "";
                break;
        }
        return pageName;
    }

    /**
     * 更新页面切换停留时间
     */
    private void updateVisitTime() {
        mCurrentAppearTime = System.currentTimeMillis();
    }

    @Override
    public void updateReminder(int unreadMessageNum, int flag) {
        // 清除上次可能显示的内容
        hideMessageTipsView();
        // A flag of 0 shows the dot and 1 shows the count; any other flag, or a count of zero or
        // less, leaves both hidden.
        if (unreadMessageNum > 0) {
            if (flag == 0) {
                // 显示红点
                showRedDot();
            } else if (flag == 1) {
                // 显示数字
                showMessageTipsView(unreadMessageNum);
            }
        }
    }

    /**
     * 显示未读消息数
     */
    private void showMessageTipsView(int messageNum) {
        if (mMessagesNumText != null) {
            mMessagesNumText.setVisibility(View.VISIBLE);
            String msg = "";
            // Counts 1 to 99 show as digits and 100 or more as 99+; for example 42 uses the single
            // margin, while 99+ has three characters and takes the wider multi-digit margin.
            if (messageNum > 0 && messageNum < 100) {
                msg = messageNum + "";
            } else if (messageNum >= 100) {
                msg = "99+";
            }
            if (msg.length() <= 2) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMessagesNumText.getLayoutParams();
                layoutParams.leftMargin = ResourceUtil.getDimensionPixelSize2(R.dimen.common_navigationbar_msg_unread_margin_start);
                mMessagesNumText.setLayoutParams(layoutParams);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMessagesNumText.getLayoutParams();
                layoutParams.leftMargin = ResourceUtil.getDimensionPixelSize2(R.dimen.common_navigationbar_msg_multi_unread_margin_start);
                mMessagesNumText.setLayoutParams(layoutParams);
            }
            mMessagesNumText.setText(msg);
        }
    }

    /**
     * 隐藏未读消息数
     */
    private void hideMessageTipsView() {
        if (mMessagesNumText != null) {
            mMessagesNumText.setVisibility(View.GONE);
        }
        if (mMessagesNewDot != null) {
            mMessagesNewDot.setVisibility(View.GONE);
        }
    }

    /**
     * 显示未读消息红点
     */
    private void showRedDot() {
        if(mMessagesNewDot!= null) {
            mMessagesNewDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when either the count or the dot is visible; the message-center click uses it to send
     * an extra report.
     */
    private boolean getRedDotIsShowing() {
        if (mMessagesNumText != null && mMessagesNumText.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (mMessagesNewDot != null && mMessagesNewDot.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * 打开消息盒子页面
     */
    private void openMessagesBoxActivity(){
        // Without a login component or a logged-in user, the login page opens instead of the
        // message box.
        if (mPortfolioLogin != null && mPortfolioLogin.isLoggedIn()) {
            //打开消息盒子页面
            TPActivityHelper.showActivity(getActivity(), MessageBoxActivity.class, null,
                    102, 101);
        } else {
            openLoginPage();
        }
    }

    /**
     * 登录页面
     */
    private void openLoginPage() {
        if (mPortfolioLogin != null) {
            mPortfolioLogin.launchLogin(getActivity(), 1);
        }
    }

    /**
     * Public entry that rebuilds the tab list and rebinds the pager, for example after the tab
     * switches change.
     */
    public void updateViewStatus() {
        notifyUIChanged();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // 交易Tab显示时发送点击广播
        Intent intent = new Intent();
        // Runs only when the page becomes visible: it clears the first-open flag, sends an
        // app-wide broadcast that needs the named permission to receive, and refreshes the header
        // dot.
        if (!hidden) {
            if (AppRunningStatus.sIsFirstOpenTradePage) {
                AppRunningStatus.sIsFirstOpenTradePage = false;
            }

            intent.setAction("com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_CLICK_ACTION");
            PConfigurationCore.sApplicationContext.sendBroadcast(intent,
                    "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
            updateHeaderDot();
        }
    }

    @Override
    public void finishPreView() {
        super.finishPreView();
    }

    // 处理view展示切换
    private void handleMockTradeChanged(){
        // Rebuilds the tabs so the mock tab follows the current setting and remote switch.
        updateViewStatus();
    }

    /**
     * 对外接口，传递额外参数给各子Tab
     */
    public void setExtraParams(int subIndex, String params) {
        sendTransmitInfo(subIndex, params);
    }

    private void sendTransmitInfo(int subIndex, String params) {
        // The value is cached under its sub-index even when empty, so an empty value replaces an
        // earlier one; only sub-indexes 0 and 3 are forwarded, while 1 and 2 are just stored.
        mTabExtraInfos.put(""+subIndex, params);
        if (TextUtils.isEmpty(params)) {
            QLog.d(TAG, "sendTransmitInfo(), arguments is empty.");
            return;
        }

        switch (subIndex) {
            case 0: {

                sendTransmitInfoToHS(params);
                break;
            }
            case 3: {
                sendTransmitInfoToMock(params);
                break;
            }
            default:
                break;
        }
    }

    private void sendTransmitInfoToHS(String params) {
        try {
            // Exceptions from TradeHS are printed and swallowed so a bad parameter string does not
            // break the jump.
            mTradeHS.cacheTradeData(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendTransmitInfoToMock(String params) {
        if (!TextUtils.isEmpty(params)){
            try {
                // The event is sent only once the mock page's Hippy view exists; before that the
                // value stays in the "3" slot for createMockFragment or the page-load-finish
                // receiver to deliver.
                if (mFragmentView != null && mTradeMock instanceof HippyFragment &&
                        ((HippyFragment) mTradeMock).isHippyViewCreated()){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("transmitInfo", params);
                    ((HippyFragment) mTradeMock).sendEvent("additionalArguments",map);
                }else {
                    mTabExtraInfos.put("3", params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onHeaderCallBack() {
        updateHeaderDot();
    }

    /**
     * 刷新小红点
     */
    private void updateHeaderDot (){
        UserDotManager.getInstance().updateRedDotVisibility(mHeaderDotView);
    }

    private void registerPageLoadFinishBroadcast(){
        pageLoadFinishReceiver.registerBroadcast();
    }

    private void removePageLoadFinishBroadcast(){
        if (pageLoadFinishReceiver != null) {
            pageLoadFinishReceiver.unRegisterBroadcast();
        }
    }

    /**
     * Listens on the local broadcast manager for ACTION_UI_MOCK_TRADE_CHANGED and rebuilds the
     * tabs on each broadcast; registering and unregistering are both skipped when the fragment has
     * no activity.
     */
    public class ChangeUiModelBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleMockTradeChanged();
        }

        private void registerBroadcast() {
            IntentFilter filter = new IntentFilter(ACTION_UI_MOCK_TRADE_CHANGED);
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this, filter);
            }
        }

        private void unRegisterBroadcast() {
            if (getActivity() != null) {
                // Unregistration goes through ReceiverMonitor, on the local manager of the same
                // activity used to register.
                ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(getActivity()), this);
            }
        }
    }

    /**
     * 模拟交易是否打开
     *
     * @return true 开启，false 没有开启
     */
    private boolean isMockTradeOpen() {
        // With no setting component, mock trading counts as off, which hides the mock tab whatever
        // the remote switch says.
        SettingComponent settingComponent = MDMG.getComponent(SettingComponent.class);
        return settingComponent != null && settingComponent.getMockTradeOpen();
    }

}
