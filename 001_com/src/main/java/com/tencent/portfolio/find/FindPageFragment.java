/*
 * Builds the discovery tab: a pull-to-refresh page whose header, banner carousel, function panel,
 * deal list, hot themes, hot-discussion grid and live-room section are filled from two
 * asynchronous requests, the discovery group and the discovery index. Both requests are sent after
 * the activity is created, on pull-to-refresh, on retry and after each remote-control sync. Each
 * group or index callback stops the refresh header, hides the error view and shows or hides a
 * section depending on whether its list has items. A weak handler runs two timed loops on one
 * message queue: live-room items are paged in steps of three and refetched after the last page,
 * and the banner advances every five seconds. Login state, message-database changes and
 * message-box updates keep the avatar, unread badge and red dots current, and skin changes reload
 * skin-dependent images.
 */
package com.tencent.portfolio.find;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPWeakHandlerWrapper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.find.Request.FindCallCenter;
import com.tencent.portfolio.find.data.FindPageBannerItem;
import com.tencent.portfolio.find.data.FindPageDiscoveryGroupData;
import com.tencent.portfolio.find.data.FindPageDiscoveryIndexData;
import com.tencent.portfolio.find.data.HotDiscussStockList;
import com.tencent.portfolio.find.data.PanelItem;
import com.tencent.portfolio.find.data.RecommendLiveInfoList;
import com.tencent.portfolio.find.messagesbox.MessageBoxDataCenter;
import com.tencent.portfolio.msgbox.MessageCenterActivity;
import com.tencent.portfolio.find.personalcenter.PersonalCenterActivity;
import com.tencent.portfolio.find.personalcenter.StockCircleManager;
import com.tencent.portfolio.find.personalcenter.StockCircleManager$IGetStockCircleData;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.live.LiveSquareMainActivity;
import com.tencent.portfolio.msgbox.ContentObserver;
import com.tencent.portfolio.msgbox.MessageCenterDB;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.ui.StockCircleActivity;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.NestedGridView;
import com.tencent.portfolio.widget.SmoothScrollLinearLayoutManager;
import com.tencent.portfolio.widget.WrapRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.ArrayList;
import java.util.List;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * Acts as its own callback target for every request it sends and for login, message-box,
 * remote-control and skin events. Handler messages come back through handleMessage2, so all timed
 * work runs on the handler's thread.
 */
public class FindPageFragment extends TPBaseFragment implements TPWeakHandlerWrapper.IWeakHandler,
        FindCallCenter.GetDiscoveryGroupCallback,
        FindCallCenter.GetDiscoveryIndexCallback,
        FindCallCenter.GetRecommendLiveInfoCallback,
        MessageBoxDataCenter.OnMessageUpdate,
        PortfolioLoginStateListener,
        RemoteControlAgentCenter.RemoteControlDynamicListener,
        ISkinUpdate {
    /**
     * Serves both as the fragment name set in the constructor and as the log tag.
     */
    static final String LOG_TAG = FindPageFragment.class.getSimpleName();
    /**
     * Created in initViews, so it is null until the view exists, which is why the live-info
     * callbacks check it first. Message codes: 0 shows the next live page, 1 recovers after an
     * empty or failed live load, 2 fetches live info, 3 advances the banner.
     */
    private Handler handler;
    //-------------------------------------------------
    //头部功能按钮
    //-------------------------------------------------
    private ViewGroup rootView;
    ImageView avatarView;
    private ImageView messageButton;
    /**
     * A plain new-message dot driven by onMessageUpdate, separate from the numeric badge below.
     */
    private ImageView messageDot;
    /**
     * Shows the unread total from the message database, written by setBadgeCount.
     */
    private TextView messageBadge;
    //-------------------------------------------------
    //功能按钮view
    //-------------------------------------------------
    private FindFunctionView functionView;
    //-------------------------------------------------
    // 轮播图
    //-------------------------------------------------
    private ViewPager bannerPager;
    private FindPageBannerPagerAdapter bannerAdapter;
    private LinearLayout bannerIndicator;
    /**
     * One indicator per banner, built only when there is more than one banner. An empty list
     * therefore means no auto-scroll and no dot updates.
     */
    List<ImageView> bannerDots;
    View bannerContainer;

    //-------------------------------------------------
    // 要闻区
    //-------------------------------------------------
    private ViewGroup tradeListContainer;
    /**
     * Horizontal list of deals whose scroll position snaps once scrolling stops; see
     * initTradeListViews.
     */
    WrapRecyclerView tradeListView;
    private FindPageTradeListAdapter tradeListAdapter;
    private RecyclerView.OnScrollListener tradeListScrollListener;

    //-------------------------------------------------
    // 热点题材
    //-------------------------------------------------
    private View hotThemeContainer;
    private WrapRecyclerView hotThemeView;
    private ReMenTiCaiAdapter hotThemeAdapter;

    //-------------------------------------------------
    // 人气热贴
    //-------------------------------------------------
    private View topicStockContainer;
    private View stockCircleMoreView;
    private NestedGridView topicGridView;
    private TopicStockListAdapter topicStockAdapter;
    private View stockCircleRedDot;

    //-------------------------------------------------
    // 投资直播间
    //-------------------------------------------------
    private View liveInfoContainer;
    ImageView liveBannerImage;
    private WrapRecyclerView liveInfoView;
    private RecommendLiveInfoAdapter liveInfoAdapter;
    /**
     * Index of the next live page to display. handleMessage2 counts three items per page, and it
     * is reset to 0 whenever a new list is installed or paging resumes.
     */
    private int liveInfoPage = 0;

    //-------------------------------------------------
    //数据模型
    //-------------------------------------------------
    FindPageDiscoveryGroupData discoveryGroupData;
    /**
     * Last non-null index result. The banner click handler looks up the tapped item by position
     * here.
     */
    FindPageDiscoveryIndexData discoveryIndexData;
    private HotDiscussStockList hotDiscussList;
    private RecommendLiveInfoList liveInfoList;
    //-------------------------------------------------
    // 请求ID
    //-------------------------------------------------
    public int groupRequestId = -1;
    public int indexRequestId = -1;
    public int tradeRequestId = -1;
    //回调ID
    public int groupCallbackId = -1;
    public int indexCallbackId = -1;
    public int liveInfoCallbackId = -1;
    //-------------------------------------------------
    // 弹出窗口
    //-------------------------------------------------
    AlertDialog alertDialog;
    //-------------------------------------------------
    //具有上下拉刷新
    //-------------------------------------------------
    private CommonPtrFrameLayout refreshLayout;
    private View errorContainer;
    private View emptyStateView;
    private TextView refreshButton;

    //-------------------------------------------------
    //登录
    //-------------------------------------------------
    PortfolioLogin loginService;

    //-------------------------------------------------
    //消息文件监听
    //-------------------------------------------------
    private ContentObserver messageObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, int modFlag) {
            // Logged-out users keep the badge hidden, because the logout branch of the login
            // handler hid it and nothing here shows it again.
            if (loginService != null && loginService.isLogin()) {
                refreshMessageBadge();
            }
        }
    };

    public FindPageFragment() {
        setFragmentName(LOG_TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up by key from the model service and may be null; every later use checks for null
        // first.
        loginService = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
        if (loginService != null) {
            // Paired with removeLoginStateListener in onDestroy.
            loginService.addLoginStateListener(this);
        }
        // Paired with removeMessageUpdateListener in onDestroy.
        MessageBoxDataCenter.getInstance().addMessageUpdateListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. initViews then looks up every child view from
        // rootView, so it must run after this assignment.
        rootView = (ViewGroup) super.onCreateView(inflater, container, R.layout.fragment_find_tab3, savedInstanceState);
        initViews();
        //add this fragment to skinked set
        SkinManager.getInstance().addUpdateListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // First load of both data sets; the results arrive through onDiscoveryGroupLoaded/Error
        // and onDiscoveryIndexLoaded/Error.
        this.requestDiscoveryGroup();
        this.requestDiscoveryIndex();

        if (messageObserver != null) {
            // Registered here and unregistered in onDestroy, with getActivity() used for the
            // database instance in both places.
            MessageCenterDB.getInstance(getActivity()).registerObserver(messageObserver);
        }
    }

    private void initViews() {
        if (rootView == null) return;

        refreshLayout = (CommonPtrFrameLayout) rootView.findViewById(R.id.refresh_layout);
        // Pull-to-refresh reissues both requests. Whichever callback returns first calls
        // stopRefreshing and closes the header.
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                requestDiscoveryGroup();
                requestDiscoveryIndex();
            }
        });
        refreshLayout.requestFocus();

        CommonRefreshHeader header = new CommonRefreshHeader(getContext());
        header.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView((View) header);
        refreshLayout.addPtrUIHandler((PtrUIHandler) header);
        // Created before the sections are initialized and before any load callback can post to it.
        // Callbacks that arrive before this point see a null handler and return.
        handler = new TPWeakHandlerWrapper.WeakHandler<>(this);

        initHeaderViews();
        initFunctionViews();
        initBannerViews();
        initTradeListViews();
        initHotThemeViews();
        initTopicStockViews();
        initLiveViews();
        initBottomButtons();

        // 错误和空状态
        emptyStateView = rootView.findViewById(R.id.empty_state);
        errorContainer = rootView.findViewById(R.id.error_container);
        refreshButton = (TextView) rootView.findViewById(R.id.refresh_button);
        // Reissues both requests and then shows the error container. Any later group or index
        // callback, success or failure, hides it again through hideRetryView.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDiscoveryGroup();
                requestDiscoveryIndex();
                showRetryView();
            }
        });
    }

    //-------------------------------------------------
    //头部，个人随心， 消息中心按钮
    private void initHeaderViews() {
        avatarView = (ImageView) rootView.findViewById(R.id.avatar);
        // Shows the portrait, or the logged-out background, before the first login-state change is
        // delivered.
        refreshAvatar();
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 出现个人中心的位置点入次数 */
                CBossReporter.reportTickInfo("faxian_profile_click");
                TPActivityHelper.showActivity(getActivity(), PersonalCenterActivity.class,
                        null, 102, 101);
            }
        });

        messageButton = (ImageView) rootView.findViewById(R.id.message_button);
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 记录发现页消息中心点击次数 */
                CBossReporter.reportTickInfo("faxian_message_click");
                // Goes to the message center or to login, depending on login state; see
                // onMessageButtonClick.
                onMessageButtonClick();
            }
        });

        messageDot = (ImageView) rootView.findViewById(R.id.msg_dot);
        messageBadge = (TextView) rootView.findViewById(R.id.message_count);

        // Fills the badge once at view creation for a logged-in user. After that, messageObserver
        // keeps it current.
        if (loginService != null && loginService.isLogin()) {
            refreshMessageBadge();
        }
    }

    private void initBannerViews() {
        bannerContainer = rootView.findViewById(R.id.find_banner);
        // Stays hidden until either an index load with banners or the adapter's first loaded image
        // makes it visible.
        bannerContainer.setVisibility(View.GONE);
        bannerPager = (ViewPager) rootView.findViewById(R.id.image_change_view);
        // Keeps the indicator dots in step with manual swipes. Auto-advance updates the dots
        // itself in handleMessage2.
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                QLog.d(LOG_TAG, "onPageScrolled:" + i);
            }

            @Override
            public void onPageSelected(int i) {
                QLog.d(LOG_TAG, "onPageSelected:" + i);
                // With a single banner no dots exist, so this guard leaves nothing to update.
                // Positions past the dot list are also ignored.
                if (i < bannerDots.size()) {
                    for (int j = 0; j < bannerDots.size(); j++) {
                        if (j == i) {
                            bannerDots.get(j).setImageResource(R.drawable.front_point);
                        } else {
                            bannerDots.get(j).setImageResource(R.drawable.back_point);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        bannerAdapter = new FindPageBannerPagerAdapter(getActivity());
        bannerAdapter.setPagerItemListener(new FindPageBannerPagerAdapter$IPagerItemListener() {
            @Override
            public void onItemClicked(int i) {
                // Looks the tapped position up in the latest index data. Missing data or an
                // out-of-range position does nothing.
                if (discoveryIndexData != null && discoveryIndexData.bannerList != null && i < discoveryIndexData.bannerList.size()) {
                    FindPageBannerItem item = discoveryIndexData.bannerList.get(i);
                    // 1普通链接
                    if ("1".equals(item.jumpType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", item.jumpUrl);
                        bundle.putInt("bundle_prama_from", 259);
                        TPActivityHelper.showActivity(getActivity(), CustomBrowserActivity.class,
                                bundle, 102, 110);
                    }
                }
            }

            @Override
            public void onImageLoaded() {
                // The first image the adapter reports as loaded reveals the banner area, even
                // before onDiscoveryIndexLoaded sets it visible.
                bannerContainer.setVisibility(View.VISIBLE);
            }
        });
        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator = (LinearLayout) rootView.findViewById(R.id.viewGroup);
        // Emptied and rebuilt on every index load that has banners.
        bannerDots = new ArrayList<>();
    }

    //-------------------------------------------------
    //功能区
    //-------------------------------------------------
    private void initFunctionViews() {
        functionView = (FindFunctionView) rootView.findViewById(R.id.function_view);

        // The initial panel reflects whatever remote-control data exists now. It is rebuilt after
        // a remote sync and on a skin change.
        updateFunctionPanel(this.buildFunctionItems());
    }

    //-------------------------------------------------
    //要闻区
    //-------------------------------------------------
    private void initTradeListViews() {
        tradeListContainer = (ViewGroup) rootView.findViewById(R.id.trade_container);
        tradeListView = (WrapRecyclerView) rootView.findViewById(R.id.trade_info_rv);
        tradeListAdapter = new FindPageTradeListAdapter(getContext());
        tradeListView.setAdapter(tradeListAdapter);
        final SmoothScrollLinearLayoutManager manager = new SmoothScrollLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tradeListView.setLayoutManager(manager);
        // When scrolling stops, the list snaps to one of two resting places. Example: the user
        // drags left so that the first fully visible item is 4 and the last dx was positive, so it
        // snaps to position 3. With a negative last dx it snaps back to 0. With dx still 0 it
        // stays put. A first fully visible position below 3 always snaps back to 0.
        tradeListScrollListener = new RecyclerView.OnScrollListener() {
            //记录当前滚动的dy值,在停止滚动时使用
            int lastScrollDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 在界面处于SCROLL_STATE_IDLE（静止）状态时候
                // 第一个完整的view的位置，item position
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (manager.findFirstCompletelyVisibleItemPosition() >= 3) {
                        //第一个完整的view的位置大于等于3
                        if (lastScrollDy > 0) {
                            tradeListView.smoothScrollToPosition(3);
                            //滚动到第四个条目
                        } else if (lastScrollDy < 0) {
                            tradeListView.smoothScrollToPosition(0);
                            //反向滑动，滚动回最开始的位置
                        }
                    } else {
                        //前3个完整条目显示
                        tradeListView.smoothScrollToPosition(0);
                        //第一个完整view的位置小于3，自动滚动到最开始的位置
                    }
                    // Cleared so the next idle state reacts only to movement made after this stop.
                    lastScrollDy = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The list scrolls horizontally, so the direction is taken from dx, which
                // changes with the finger, while dy is normally 0.
                lastScrollDy = dx;
            }
        };
        tradeListView.addOnScrollListener(tradeListScrollListener);
    }

    //-------------------------------------------------
    //热点题材
    //-------------------------------------------------
    private void initHotThemeViews() {
        hotThemeContainer = rootView.findViewById(R.id.hot_theme_container);

        View hotThemeMoreView = rootView.findViewById(R.id.hot_theme_more_info_button);
        if (hotThemeMoreView != null) {
            hotThemeMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //记录发现页今日题材点击
                    Bundle bundle = new Bundle();
                    int mode = BaseUtilsRunningStatus.getInstance().getShowMode();
                    String url;
                    // The release-server flag picks the production page or the test page. Both get
                    // the current display mode as the color parameter.
                    if (PConfiguration.__env_use_release_server_urls) {
                        url = "https://portal.example/app-h5/invest_opportunity/index.html?color=" + mode;
                    } else {
                        url = "http://portal-test.example/products/find/invest_opportunity_test.html?color=" + mode;
                    }
                    bundle.putString("url", url);
                    bundle.putString("title","今日题材");
                    bundle.putBoolean("refresh_shown", false);
                    TPActivityHelper.showActivity(((Activity)getContext()), CustomBrowserActivity.class,
                            bundle, 102, 110);
                    // Marks the "tzjh" tip as shown when the user opens the theme page.
                    FindNewTipsUtils.getInstance().markTipShown("tzjh");
                    CBossReporter.reportTickInfo("faxian_ticai_detail");
                }
            });
        }

        //WrapRecyclerView中包含RecyclerView进行初始化
        hotThemeView = (WrapRecyclerView) rootView.findViewById(R.id.hot_theme_rv);
        hotThemeAdapter = new ReMenTiCaiAdapter(getContext());
        hotThemeView.setAdapter(hotThemeAdapter);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        hotThemeView.setLayoutManager(manager);
    }

    //-------------------------------------------------
    //人气热贴
    //-------------------------------------------------
    private void initTopicStockViews() {
        topicStockContainer = rootView.findViewById(R.id.hot_stock_container);
        stockCircleMoreView = rootView.findViewById(R.id.stock_circle_more_info_button);
        stockCircleRedDot = rootView.findViewById(R.id.red_dot_view);
        stockCircleMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the stock circle requires login. Logged-in users also clear the stored
                // reminder flag, so refreshStockCircleReminder hides the red dot until
                // updateStockCircleReminder sets the flag again.
                if (loginService != null && loginService.isLogin()) {
                    Bundle bundle = new Bundle();
                    TPActivityHelper.showActivity(getActivity(), StockCircleActivity.class,
                            bundle, 102, 101);
                    TPPreferenceUtil.commitBoolean("find_page_stock_circle_exist_reminder", false);
                    CBossReporter.reportTickInfo("faxian_circle_hotstock_more_click");
                } else {
                    goToLogin();
                }
            }
        });

        topicGridView = (NestedGridView) rootView.findViewById(R.id.hot_stock_grid);
        topicStockAdapter = new TopicStockListAdapter(getContext(), 1);
        topicGridView.setAdapter(topicStockAdapter);

        // 请求股圈数据，用于更新红点提示
        new StockCircleManager(new StockCircleManager$IGetStockCircleData() {
            @Override
            public void onSocialUserData(SocialUserData socialUserData) {
                updateStockCircleReminder(socialUserData);
            }
        });
    }

    //-------------------------------------------------
    //投资直播间
    //-------------------------------------------------
    private void initLiveViews() {
        liveInfoContainer = rootView.findViewById(R.id.investment_live_container);

        liveBannerImage = (ImageView) rootView.findViewById(R.id.live_banner_image);
        liveBannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first live banner is used, both for its link type and for the room it
                // opens.
                if (discoveryGroupData != null && discoveryGroupData.liveBannerList != null && discoveryGroupData.liveBannerList.size() > 0) {
                    // 0原生链接, 1普通链接
                    if ("0".equals(discoveryGroupData.liveBannerList.get(0).linkType)) {
                        // The first native-room tap goes through the confirmation dialog. Its OK
                        // button clears this preference, so later taps open the room directly.
                        if (PConfiguration.sSharedPreferences.getBoolean("is_first_click_live_studio", true)) {
                            showLiveRoomDialog(discoveryGroupData.liveBannerList.get(0).roomId);
                        } else {
                            openLiveRoom(discoveryGroupData.liveBannerList.get(0).roomId);
                        }
                    } else if ("1".equals(discoveryGroupData.liveBannerList.get(0).linkType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", discoveryGroupData.liveBannerList.get(0).linkUrl);
                        TPActivityHelper.showActivity(getActivity(), CustomBrowserActivity.class,
                                bundle, 102, 110);
                    }
                }
            }
        });

        liveInfoView = (WrapRecyclerView) rootView.findViewById(R.id.investment_live_notice_rv);
        liveInfoAdapter = new RecommendLiveInfoAdapter(getActivity());
        liveInfoView.setAdapter(liveInfoAdapter);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        liveInfoView.setLayoutManager(manager);
    }

    //-------------------------------------------------
    //底部按钮
    //-------------------------------------------------
    private void initBottomButtons() {
        // 底部按钮
        View geniusPage = rootView.findViewById(R.id.genius_info_button);
        View liveSquarePage = rootView.findViewById(R.id.live_square_button);
        geniusPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.showActivity(getActivity(), GeniusListActivity.class,
                        null, 102, 101);
                /* 记录发现页牛人宝点击次数 */
                CBossReporter.reportTickInfo("faxian_nrb_click");
            }
        });
        liveSquarePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle param = new Bundle();
                // Opens the live square with page_index 1 in its bundle.
                param.putInt("page_index", 1);
                TPActivityHelper.showActivity(getActivity(), LiveSquareMainActivity.class,
                        param, 102, 110);
                /* 记录发现页全部点击次数 */
                CBossReporter.reportTickInfo("faxian_bottom_more_click");
            }
        });
    }

    //-------------------------------------------------
    //弹出直播窗口提示
    //-------------------------------------------------
    public void showLiveRoomDialog(final String RoomId) {
        // Any exception while building or showing the dialog is logged and swallowed, leaving the
        // dialog unshown and the room unopened.
        try {
            // Inflated on every call, even when the dialog turns out to be showing already and the
            // view is discarded.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_find_page_to_live, null);
            if (alertDialog == null) {
                //设置对话框主题
                ContextThemeWrapper themedContext = new ContextThemeWrapper(getContext(), R.style.AppCompatAlertDialogStyle);
                alertDialog = new AlertDialog.Builder(themedContext).create();
            }
            // Prevents a second tap from re-showing or re-wiring a dialog that is already open.
            if (alertDialog.isShowing() == false) {
                alertDialog.show();
                // Set after show(), once the dialog has installed its own layout, so this view
                // replaces it. The button lookups below depend on it being in place.
                alertDialog.getWindow().setContentView(contentView);

                Window window = alertDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                // Width comes from a dimension resource and height wraps the content. With the
                // transparent window background, only the inflated view's own drawing is visible.
                lp.width = (int) getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_find_page_to_live_width);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setBackgroundDrawableResource(android.R.color.transparent);
                alertDialog.onWindowAttributesChanged(lp);

                alertDialog.setCanceledOnTouchOutside(false);

                // Looked up on each show because the content view is new each time, and the
                // listeners are attached to these new buttons.
                TextView cancelButton = (TextView) alertDialog.findViewById(R.id.dialog_find_page_cancel_button);
                TextView OKButton = (TextView) alertDialog.findViewById(R.id.dialog_find_page_ok_button);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                OKButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // Committed before the room opens, so the next banner tap skips the
                        // dialog.
                        PConfiguration.sSharedPreferences.edit().putBoolean("is_first_click_live_studio", false).commit();
                        openLiveRoom(RoomId);
                    }
                });
            }
        } catch (Exception e) {
            QLog.d(LOG_TAG, "showLiveRoomDialog exception: " + e);
        }
    }

    /**
     * Requires discoveryGroupData with a non-empty liveBannerList, because the click report reads
     * the first banner's adsId. Both callers are reached only after the banner click handler has
     * checked this.
     */
    final void openLiveRoom(final String RoomId) {
        Bundle param = new Bundle();
        param.putString("RoomId", RoomId);
        TPActivityHelper.showActivity(getActivity(), LiveActivity.class,
                param, 102, 101);
        //上报发现首页直播间点击
        CBossReporter.reportTickProperty("faxian_zbtj_zbj_click", "adsid", discoveryGroupData.liveBannerList.get(0).adsId);
    }

    //-------------------------------------------------
    //功能视图
    //-------------------------------------------------
    private void updateFunctionPanel(ArrayList<PanelItem> itemList) {
        // A null list is ignored, and the panel keeps its previous items.
        if (itemList != null) {
            functionView.setPanelItems(itemList);
        }
    }

    /**
     * Returns four items, or seven when remote-control dynamic data exists and has tradeTabOpen
     * set. Null dynamic data counts as closed.
     */
    private ArrayList<PanelItem> buildFunctionItems() {
        ArrayList<PanelItem> functions = new ArrayList<>();

        PanelItem topic = new PanelItem();
        topic.title = "function_topic";
        PanelItem liveSquare = new PanelItem();
        liveSquare.title = "function_live_square";
        PanelItem financeCalendar = new PanelItem();
        financeCalendar.title = "function_finance_calendar";
        PanelItem activity = new PanelItem();
        activity.title = "function_HUODONG";
        functions.add(topic);
        functions.add(liveSquare);
        functions.add(financeCalendar);
        functions.add(activity);

        if (RemoteControlAgentCenter.getInstance().dynamicData != null
                && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            PanelItem jj = new PanelItem();
            jj.title = "jj";
            PanelItem us = new PanelItem();
            us.title = "us";
            PanelItem licai = new PanelItem();
            licai.title = "licai";
            functions.add(jj);
            functions.add(us);
            functions.add(licai);
        }

        return functions;
    }

    //-------------------------------------------------
    //网络请求
    //-------------------------------------------------
    final void requestDiscoveryGroup() {
        // Cancels the previous group request still in flight, so only the latest one reports back.
        // The same pattern applies to requestDiscoveryIndex.
        if (groupCallbackId >= 0) {
            FindCallCenter.getInstance().cancelRequest(groupCallbackId);
        }
        groupCallbackId = FindCallCenter.getInstance().getDiscoveryGroup((FindCallCenter.GetDiscoveryGroupCallback) this);
    }

    final void requestDiscoveryIndex() {
        if (indexCallbackId >= 0) {
            FindCallCenter.getInstance().cancelRequest(indexCallbackId);
        }
        indexCallbackId = FindCallCenter.getInstance().getDiscoveryIndex((FindCallCenter.GetDiscoveryIndexCallback) this);
    }

    //-------------------------------------------------
    //提示信息显示
    //-------------------------------------------------
    final void showRetryView() {
        // These view helpers are null-safe, because callbacks can arrive before initViews has
        // found the views.
        if (errorContainer != null) {
            errorContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideRetryView() {
        if (errorContainer != null) {
            errorContainer.setVisibility(View.GONE);
        }
    }

    private void showNetworkError() {
        if (rootView != null) {
            TPToast.showErrorToast(rootView, 1);
        }
    }

    private void stopRefreshing() {
        // Completes the refresh only when a pull-to-refresh is running, so callbacks from the
        // initial load or a retry leave the header alone.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    //-------------------------------------------------
    //生命周期
    //-------------------------------------------------
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels the live-info request tied to this view, then clears every queued handler
        // message, including live paging and banner auto-scroll, so no timed step touches the
        // destroyed views.
        FindCallCenter.getInstance().cancelRequest(liveInfoCallbackId);
        if (handler != null) {
            // A null token makes Handler remove all callbacks and messages in its queue.
            handler.removeCallbacksAndMessages(null);
        }

        SkinManager.getInstance().removeUpdateListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registrations made in onCreate and onActivityCreated, then cancels all five
        // request ids. Ids that were never set are passed as -1.
        if (loginService != null) {
            loginService.removeLoginStateListener(this);
        }
        if (messageObserver != null) {
            MessageCenterDB.getInstance(getActivity()).unregisterObserver(messageObserver);
        }
        MessageBoxDataCenter.getInstance().removeMessageUpdateListener(this);

        FindCallCenter.getInstance().cancelRequest(groupRequestId);
        FindCallCenter.getInstance().cancelRequest(indexRequestId);
        FindCallCenter.getInstance().cancelRequest(tradeRequestId);
        FindCallCenter.getInstance().cancelRequest(groupCallbackId);
        FindCallCenter.getInstance().cancelRequest(indexCallbackId);
    }

    //视图刷新
    @Override
    public void onRecommendLiveInfoLoaded(final RecommendLiveInfoList data, boolean isCache) {
        // A null handler means the view was never created, so the result is dropped.
        if (handler == null) return;
        // Clears pending live steps before scheduling a new one, so only one paging loop is ever
        // queued.
        removeLiveInfoMessages();
        // A non-empty result replaces the list and shows page 0 immediately. An empty result goes
        // to message 1, which falls back to the list already held or retries in 10 seconds.
        if (data != null && data.recommendItems != null && data.recommendItems.size() > 0) {
            liveInfoList = data;
            liveInfoPage = 0;
            liveInfoAdapter.setLiveList(liveInfoList);
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onRecommendLiveInfoError(int errCode, int type) {
        if (handler == null) return;

        removeLiveInfoMessages();
        // Handled the same way as an empty result: message 1 decides whether to resume the old
        // list or schedule a refetch.
        handler.sendEmptyMessage(1);
    }

    /**
     * Drops the queued live-info steps, messages 0 to 2; the banner's auto-scroll, message 3, stays
     * queued.
     */
    private void removeLiveInfoMessages() {
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    @Override
    public void onDiscoveryGroupLoaded(FindPageDiscoveryGroupData data, boolean isCache) {
        // The refresh header and error view are reset even when data is null.
        stopRefreshing();
        hideRetryView();

        // A null result leaves every section showing its previous data.
        if (data == null) {
            return;
        }

        discoveryGroupData = data;

        // 人气热帖
        hotDiscussList = discoveryGroupData.hotDiscussList;
        if (hotDiscussList == null) {
            topicStockContainer.setVisibility(View.GONE);
        } else {
            if (hotDiscussList.groups != null && hotDiscussList.groups.size() > 0) {
                topicStockContainer.setVisibility(View.VISIBLE);
                // Only the first hot-discussion group is shown in the grid.
                topicStockAdapter.setDiscussItem(hotDiscussList.groups.get(0));
                topicStockAdapter.notifyDataSetChanged();
            } else {
                topicStockContainer.setVisibility(View.GONE);
            }
        }

        // 投资直播间轮播图
        loadLiveBannerImage();

        // 投资直播间
        if (discoveryGroupData == null) {
            liveInfoContainer.setVisibility(View.GONE);
        } else {
            // A non-empty recommended list installs itself and restarts paging from page 0.
            // Otherwise the live section is hidden.
            if (discoveryGroupData.recommendLiveInfoList != null
                    && discoveryGroupData.recommendLiveInfoList.recommendItems != null
                    && discoveryGroupData.recommendLiveInfoList.recommendItems.size() > 0) {

                liveInfoList = discoveryGroupData.recommendLiveInfoList;
                liveInfoPage = 0;
                liveInfoAdapter.setLiveList(liveInfoList);
                removeLiveInfoMessages();
                handler.sendEmptyMessage(0);
                liveInfoContainer.setVisibility(View.VISIBLE);
            } else {
                liveInfoContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also called from onThemeUpdate, since the image URL changes with the skin.
     */
    private void loadLiveBannerImage() {
        if (discoveryGroupData != null
                && discoveryGroupData.liveBannerList != null
                && discoveryGroupData.liveBannerList.size() > 0) {

            Bitmap bmp = null;
            // The default skin uses imageUrl and any other skin uses skinImageUrl. The callback
            // scales the same way as the direct path below.
            bmp = com.tencent.portfolio.social.request2.image.ImageLoader.loadImage(SkinConfig.isDefaultSkin(PConfiguration.sApplicationContext)
                            ? discoveryGroupData.liveBannerList.get(0).imageUrl
                            : discoveryGroupData.liveBannerList.get(0).skinImageUrl,
                    liveBannerImage, new ImageLoader.ImageLoaderCallback() {
                        @Override
                        public void completeGetImage(Bitmap img, ImageView imgView, String url) {
                            if(img != null && imgView != null) {
                                imgView.setImageBitmap(img);
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) liveBannerImage.getLayoutParams();
                                // Scales height to keep the image's aspect ratio at the view's
                                // current width, multiplying before dividing to keep integer
                                // precision. Example: a 750x300 image in a 1080-pixel-wide view
                                // gives 300 * 1080 / 750 = 432.
                                lp.height = img.getHeight() * liveBannerImage.getWidth() / img.getWidth();
                                liveBannerImage.setLayoutParams(lp);
                            }
                        }
                    }, false);
            // A bitmap returned directly by loadImage is applied right away, with the same
            // aspect-ratio scaling as the callback.
            if (bmp != null) {
                liveBannerImage.setImageBitmap(bmp);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) liveBannerImage.getLayoutParams();
                lp.height = bmp.getHeight() * liveBannerImage.getWidth() / bmp.getWidth();
                liveBannerImage.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onDiscoveryGroupError(int errCode, int type) {
        // On failure the sections keep their last data, the retry view is hidden and an error
        // toast is shown.
        stopRefreshing();
        hideRetryView();

        showNetworkError();
    }

    @Override
    public void onDiscoveryIndexLoaded(FindPageDiscoveryIndexData data, boolean isCache) {
        stopRefreshing();
        hideRetryView();

        // A null result leaves the banner, deal list and theme sections as they were.
        if (data == null) {
            return;
        }

        discoveryIndexData = data;

        if (discoveryIndexData == null) {
            return;
        }

        // 轮播图
        if (discoveryIndexData.bannerList != null
                && discoveryIndexData.bannerList.size() > 0) {

            bannerContainer.setVisibility(View.VISIBLE);
            bannerAdapter.setItems(discoveryIndexData.bannerList);
            bannerAdapter.notifyDataSetChanged();
            bannerPager.setCurrentItem(0, false);
            bannerIndicator.removeAllViews();
            bannerDots.clear();
            // Dots and auto-scroll exist only for two or more banners. Example: 3 banners give 3
            // dots, the first one active and the others inactive.
            if (discoveryIndexData.bannerList.size() > 1) {
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are raw pixels, not dp: 15 on the left and bottom of each dot.
                dotParams.setMargins(15, 0, 0, 15);
                for (int i = 0; i < discoveryIndexData.bannerList.size(); i++) {
                    ImageView dotView = new ImageView(getContext());
                    dotView.setLayoutParams(dotParams);

                    bannerDots.add(dotView);
                    bannerIndicator.addView(dotView);
                    if (i == 0) {
                        // The first dot is active to match setCurrentItem(0) above.
                        dotView.setImageResource(R.drawable.front_point);
                    } else {
                        dotView.setImageResource(R.drawable.back_point);
                    }
                }

                if (handler != null && bannerDots.size() > 1) {
                    // Removes any earlier pending advance so that repeated loads keep a single
                    // 5-second timer.
                    if (handler.hasMessages(3)) {
                        handler.removeMessages(3);
                    }
                    handler.sendEmptyMessageDelayed(3, 5000);
                }
            }
        } else if (discoveryIndexData.bannerList != null) {
            bannerContainer.setVisibility(View.GONE);
        }

        // 要闻
        if (RemoteControlAgentCenter.getInstance().dynamicData != null
                && !RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            if (discoveryIndexData.dealList != null && discoveryIndexData.dealList.size() > 0) {
                tradeListContainer.setVisibility(View.VISIBLE);
                tradeListAdapter.setDealList(discoveryIndexData.dealList);
                tradeListAdapter.notifyDataSetChanged();
            } else {
                tradeListContainer.setVisibility(View.GONE);
            }
        } else {
            tradeListContainer.setVisibility(View.GONE);
        }

        // 热点题材
        if (discoveryIndexData.themeList != null) {
            if (discoveryIndexData.themeList.size() > 0) {
                hotThemeContainer.setVisibility(View.VISIBLE);
                hotThemeAdapter.setThemeList(discoveryIndexData.themeList);
                hotThemeAdapter.notifyDataSetChanged();
            } else {
                hotThemeContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDiscoveryIndexError(int errCode, int type) {
        stopRefreshing();
        hideRetryView();

        showNetworkError();
    }

    //--------------------login state notify-----------------------------
    private void registerLoginListener() {
        // Adds this fragment as a remote-control dynamic listener. It is called on every handled
        // login-state change.
        RemoteControlAgentCenter.getInstance().addDynamicListener(this);
    }

    @Override
    public void onSyncRemoteDynamicDataComplete(RomoteCtrlDynamicData data) {
        // A completed sync refetches both data sets and rebuilds the function panel, since
        // tradeTabOpen may have changed. That flag decides both the panel's extra items and
        // whether the deal list shows.
        requestDiscoveryGroup();
        requestDiscoveryIndex();
        //功能区数据更新
        updateFunctionPanel(this.buildFunctionItems());
    }

    @Override
    public void onSyncRemoteDynamicDataFailed(final int errCode, int type) {
    }

    @Override
    public void onPortfolioLoginStateChanged(int anInt) {
        // The avatar is refreshed for every state code, including ones the switch ignores.
        refreshAvatar();

        switch (anInt) {
            // State 1281 asks the message box data center to refresh its state. States 1282 and
            // 1283 hide the badge and dot. Both paths register the remote-control listener.
            case 1281:
                MessageBoxDataCenter.getInstance().refreshMessageState();
                registerLoginListener();
                break;
            case 1282:
            case 1283:
                hideMessageBadge();
                messageDot.setVisibility(View.GONE);
                registerLoginListener();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without a login service. When logged in, it shows the portrait or a default
     * icon; when logged out, it clears the image and sets a default background.
     */
    private void refreshAvatar() {
        if (loginService != null) {
            if (loginService.isLogin()) {
                if (avatarView != null) {
                    // The tag and the load use the same portrait URL call with the same argument,
                    // so the tag names the requested image.
                    avatarView.setTag(loginService.getPortraitUrl(1539));
                    Bitmap avatarImg = com.tencent.portfolio.social.request2.image.ImageLoader.load(
                                            loginService.getPortraitUrl(1539),
                                            avatarView,
                                            new ImageLoader.ImageLoaderCallback() {
                                                @Override
                                                public void completeGetImage(Bitmap img, ImageView imgView, String url) {
                                                    if (img != null) {
                                                        avatarView.setImageBitmap(img);
                                                    } else {
                                                        avatarView.setImageResource(R.drawable.default_person_icon);
                                                    }
                                                }
                                            }, true, true, true);
                    // Without an immediate bitmap, the default icon shows until the callback
                    // delivers the image or leaves the default in place.
                    if (avatarImg != null) {
                        avatarView.setImageBitmap(avatarImg);
                    } else {
                        avatarView.setImageResource(R.drawable.default_person_icon);
                    }
                }
            } else {
                if (avatarView != null) {
                    // Clears the bitmap set by an earlier login, so only the default portrait
                    // background shows.
                    avatarView.setImageBitmap(null);
                    avatarView.setBackgroundResource(R.drawable.icon_default_portrait);
                }
            }
        }
    }

    final void onMessageButtonClick() {
        // The message center requires login; otherwise the login flow starts.
        if (loginService != null && loginService.isLogin()) {
            TPActivityHelper.showActivity(getActivity(), MessageCenterActivity.class, null, 102, 101);
        } else {
            goToLogin();
        }
    }

    final void goToLogin() {
        if (loginService != null) {
            loginService.doLoginAction(getActivity(), 1);
        }
    }

    final void refreshMessageBadge() {
        // Adds two unread counts from the message database. Example: 3 + 0 shows "3", and 0 + 0
        // hides the badge.
        int recFeedsCount = MessageCenterDB.getInstance(getActivity()).getUnreadCount(65536);
        int attentionFeedsCount = MessageCenterDB.getInstance(getActivity()).getUnreadCount(131072);
        if (recFeedsCount + attentionFeedsCount > 0) {
            setBadgeCount(recFeedsCount + attentionFeedsCount);
        } else {
            hideMessageBadge();
        }
    }

    /**
     * Counts 1 to 99 show as digits, 100 or more as "99+", and anything else as an empty string.
     * Text longer than one character, such as "42" or "99+", also gets margins of 0, 9, 5, 0
     * pixels, while a single digit keeps the layout's margins.
     */
    private void setBadgeCount(int count) {
        if (messageBadge != null) {
            messageBadge.setVisibility(View.VISIBLE);
            String badgeCount;
            if (count > 0 && count < 100) {
                badgeCount = count + "";
            } else if (count >= 100) {
                badgeCount = "99+";
            } else {
                badgeCount = "";
            }
            if (badgeCount.length() > 1) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) messageBadge.getLayoutParams();
                params.setMargins(0, 9, 5, 0);
                messageBadge.setLayoutParams(params);
                messageBadge.setText(badgeCount);
            }
            messageBadge.setText(badgeCount);
        }
    }

    private void hideMessageBadge() {
        if (messageBadge != null) {
            messageBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessageUpdate(boolean hasNew) {
        // Shows or hides the new-message dot as the message box data center reports.
        if (hasNew) {
            messageDot.setVisibility(View.VISIBLE);
        } else {
            messageDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleMessage2(Message msg) {
        switch (msg.what) {
            case 0:
                if (liveInfoList != null && liveInfoList.recommendItems != null) {
                    // Shows page liveInfoPage while it still starts inside the list, then
                    // schedules the next page. Example with 7 items: pages 0, 1 and 2 start at
                    // items 0, 3 and 6. For page 3, 9 is not below 7, so message 2 is sent at once
                    // to fetch a fresh list, whose callback restarts at page 0.
                    if (!(liveInfoPage * 3 < liveInfoList.recommendItems.size()
                            && liveInfoList.recommendItems.size() > 0)) {
                        // An empty list cannot be paged, so the refetch waits 10 seconds instead
                        // of running immediately.
                        if (liveInfoList.recommendItems.size() == 0) {
                            handler.sendEmptyMessageDelayed(2, 10 * 1000);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                        break;
                    }
                    liveInfoAdapter.setPageIndex(liveInfoPage);
                    liveInfoAdapter.notifyDataSetChanged();
                    liveInfoPage++;
                    // flushInterval is in seconds. As in message 1, a non-positive interval falls
                    // back to 10 seconds.
                    handler.sendEmptyMessageDelayed(0, ((liveInfoList.flushInterval > 0) ? liveInfoList.flushInterval : 10) * 1000);
                }
                break;
            case 1:
                // After an empty or failed load, a non-empty list already held is replayed from
                // page 0 after one interval. Without one, a refetch is scheduled in 10 seconds.
                if (!(liveInfoList != null
                        && liveInfoList.recommendItems != null
                        && liveInfoList.recommendItems.size() > 0)) {
                    handler.sendEmptyMessageDelayed(2, 10 * 1000);
                    break;
                }
                liveInfoPage = 0;
                handler.sendEmptyMessageDelayed(0, ((liveInfoList.flushInterval > 0) ? liveInfoList.flushInterval : 10) * 1000);
                break;
            case 2:
                // Cancels the previous live-info request before sending a new one. Its loaded or
                // error callback restarts the paging loop through message 0 or 1.
                if (liveInfoCallbackId >= 0) {
                    FindCallCenter.getInstance().cancelRequest(liveInfoCallbackId);
                }
                liveInfoCallbackId = FindCallCenter.getInstance().getRecommendLiveInfo((FindCallCenter.GetRecommendLiveInfoCallback) this);
                break;
            case 3: {
                // Advances to the next banner, wrapping to the first, and moves the active dot
                // with it. Example: 3 dots with page 2 current gives (2 + 1) % 3 = 0. The step
                // then reschedules itself every 5000 ms.
                if (bannerDots.size() > 0) {
                    int nextImageIndex = (bannerPager.getCurrentItem() + 1) % bannerDots.size();
                    bannerPager.setCurrentItem(nextImageIndex);
                    for (int j = 0; j < bannerDots.size(); j++) {
                        if (j == nextImageIndex) {
                            bannerDots.get(j).setImageResource(R.drawable.front_point);
                        } else {
                            bannerDots.get(j).setImageResource(R.drawable.back_point);
                        }
                    }
                    handler.sendEmptyMessageDelayed(3, 5000);
                }
            }
        }
    }

    @Override
    public void onThemeUpdate() {
        // A skin change reloads the skin-dependent live banner image, rebuilds the function panel
        // and redraws the hot-discussion grid.
        loadLiveBannerImage();
        updateFunctionPanel(this.buildFunctionItems());
        if (topicStockAdapter != null) {
            topicStockAdapter.notifyDataSetChanged();
        }
    }

    private void refreshStockCircleReminder() {
        // A logged-in user with the stored reminder flag sees the red dot. Otherwise the dot is
        // hidden, and a logged-in user also triggers a social list request. Logged-out users never
        // see the dot here.
        if (loginService != null && loginService.isLogin()) {
            if (TPPreferenceUtil.getBoolean("find_page_stock_circle_exist_reminder", false)) {
                stockCircleRedDot.setVisibility(View.VISIBLE);
            } else {
                stockCircleRedDot.setVisibility(View.GONE);
                SocialDataCacheManager.getInstance().requestSocialList();
            }
        } else {
            stockCircleRedDot.setVisibility(View.GONE);
        }
    }

    private void updateStockCircleReminder(SocialUserData socialUserData) {
        // Null data hides the dot without changing the stored flag.
        if (socialUserData == null) {
            stockCircleRedDot.setVisibility(View.GONE);
        } else {
            String userID = null;
            if (loginService != null
                    && loginService.isLogin()) {
                userID = loginService.getUserUIN();
            }

            // The dot is shown and the flag stored when the data's user id is non-null and differs
            // from the current user's UIN. Example: while logged out, userID stays null, so any
            // non-null mUserID shows the dot.
            if (socialUserData.mUserID != null && !socialUserData.mUserID.equals(userID)) {
                //userData不为空，且UserId不是当前用户的UserID
                stockCircleRedDot.setVisibility(View.VISIBLE);
                TPPreferenceUtil.commitBoolean("find_page_stock_circle_exist_reminder", true);
            } else {
                stockCircleRedDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Rechecks the stock circle reminder each time the fragment appears, so it reflects the
        // flag cleared by the "more" button or set by updateStockCircleReminder.
        refreshStockCircleReminder();
    }
}
