package com.tencent.portfolio.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.CHongDianBossReporter;
import com.example.funcshymodule.SHYFragment;
import com.example.funcshymodule.SHYWebView;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.libinterfacemodule.ModuleManager;
import com.tencent.portfolio.interfacemodule.intelligentcontact.IntelligentContactComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.common.utils.DataConvertUtil;
import com.tencent.portfolio.function_CommunityModle.R;
import com.tencent.portfolio.messagebox.data.MessageDataManager;
import com.tencent.portfolio.messagebox.data.MessageUnreadNumData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.shdynamic.container.HippyFragment;
import com.tencent.portfolio.shdynamic.develop.HybridDevelopOptionUtils;
import com.tencent.portfolio.shdynamic.widget.viewpager.HippyOuterContainerViewPager;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.helper.SdMapCfgHelper;
import com.tencent.sd.core.model.SdHippyMapItem;
import com.tencent.sd.core.model.WebPageBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityCombineFragment extends CommunityBaseFragment implements
        PortfolioLoginStateListener,
        MessageUnreadNumData.ReminderObserver,
        ISkinUpdate {

    private final static String TAG = CommunityCombineFragment.class.getSimpleName();

    private ViewGroup mOriginView;
    private GroupPagerSlidingTabStrip tabIndicator;
    private MyFragmentPagerAdapter pagerAdapter;
    private List<String> pageTitles;
    private HippyOuterContainerViewPager outerViewPager;
    /**
     * Keyed by pager position 0 to 4. Soft references let the runtime reclaim pages under memory
     * pressure, so every read must handle a null result.
     */
    private HashMap<Integer, SoftReference<TPBaseFragment>> fragmentCache;
    private ImageView userIcon;
    /**
     * Starts at 1, so the square page is shown first.
     */
    private int oldIndex = 1;
    private View messageCenterLayout;
    private ImageView newMessageIcon;
    private TextView messageUnreadCount;
    private LoginComponent mLoginComponent;
    /**
     * While set, pages are created lazily or as placeholders and neighbours are not preloaded; it
     * is set by refreshData and cleared in onAppear.
     */
    private boolean needResetInstance;
    private String mAdditionalArguments;
    private ImageView communityBannerIcon;
    private TextView midTitle;
    private boolean isVisibleToUser = false;

    public CommunityCombineFragment() {
        setFragmentName(TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mOriginView = (ViewGroup) super.onCreateView(inflater, container, R.layout.community_page_fragment, savedInstanceState);

        // The login component is fetched before setupViews because setupHeader reads it to choose
        // between the unread count and hidden dots.
        mLoginComponent = ModuleManager.getComponent(LoginComponent.class);
        setupViews();
        SkinManager.getInstance().addUpdateListener(this);
        if (mLoginComponent != null) {
            mLoginComponent.addLoginStateListener(this);
        }

        MessageDataManager.getInstance().getUnreadNumData().addReminderObserver(this);
        mTSwitchRecv.registerReceiver();
        mReadSubjectRecv.registerReceiver();
        registerFriendsReceiver();
        registerPageLoadReceiver();

        mSubjectDataListener = new SocialDataCacheManager.IUpdateLastedSubjectData() {
            @Override
            public void onLastedSubjectUpdated() {
                // The dot on the friends tab is only toggled when its state changes, so each show
                // or dismiss is reported once.
                if (SocialDataCacheManager.getInstance().hasNewerSubject()) {
                    if (!tabIndicator.isHaveRedDot(getFriendsPageIndex())) {
                        tabIndicator.showRedPoint(getFriendsPageIndex());
                        CHongDianBossReporter.reportExposure("shequye_shequguyouquan");
                    }
                } else {
                    if (tabIndicator.isHaveRedDot(getFriendsPageIndex())) {
                        tabIndicator.dismissRedPoint(getFriendsPageIndex());
                        CHongDianBossReporter.reportDisappear("shequye_shequguyouquan");
                    }
                }
            }
        };

        SocialDataCacheManager.getInstance().addLastedSubjectListener(mSubjectDataListener);
        return mOriginView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && LaunchTimer.isTimingEnabled()) {
            LaunchTimer.LaunchTimerReportStatus.reportCommunityOpen();
        }
    }

    /**
     * Order matters: setupViewPager needs the cache and titles ready, and setupTabStrip binds to
     * the pager it creates.
     */
    private void setupViews() {
        if (mOriginView == null) {
            return;
        }
        setupHeader();
        initFragmentCache();
        initPageTitles();
        setupViewPager();
        setupTabStrip();

        updateBanner();
    }

    private void setupHeader() {
        userIcon = (ImageView) mOriginView.findViewById(R.id.find_header_user_image);
        View layout = mOriginView.findViewById(R.id.my_groups_new_title_bar_header_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CBossReporter.reportEventName("explore.profile.click");
                IntelligentContactComponent intelligentContactComponent = ModuleManager.getComponent(IntelligentContactComponent.class);
                intelligentContactComponent.openContact(getActivity(), null, 102, 101);
            }
        });
        messageCenterLayout = mOriginView.findViewById(R.id.find_header_message_center);
        messageCenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CBossReporter.reportEventName("explore.message.click");
                if (isMessageRedVisible()) {
                    CHongDianBossReporter.reportClick("quanju_youshangjiao_xiaoxihezi");
                }
                onMessageCenterClick();
            }
        });
        newMessageIcon = (ImageView) mOriginView.findViewById(R.id.find_header_new_message_dot);
        messageUnreadCount = (TextView) mOriginView.findViewById(R.id.find_fragment_top_message_unread_count);
        if (mLoginComponent != null && mLoginComponent.isLoggedIn()) {
            MessageUnreadNumData data = MessageDataManager.getInstance().getUnreadNumData();
            updateReminder(data.unreadCount, data.reminderType);
        } else {
            hideRedDots();
        }
    }

    private void setupTabStrip() {
        tabIndicator = (GroupPagerSlidingTabStrip) mOriginView.findViewById(R.id.news_indicator);
        tabIndicator.setTextColor(SkinResourcesUtils.getColor(R.color.community_tab_indicator_text_normal_color));
        tabIndicator.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
        tabIndicator.setViewPager(outerViewPager);

        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // boss report
                switch (position) {
                    case 0:
                        CBossReporter.reportEventName("shequ_shouye_dingbu_portfolio");
                        break;
                    case 1:
                        CBossReporter.reportEventName("shequ_shouye_dingbu_hottab");
                        break;
                    case 2:
                        CBossReporter.reportEventName("shequ_shouye_dingbu_friendstab");
                        // When a newer subject exists, the friends page is asked to refresh before
                        // the subject is marked read below, since marking read clears
                        // hasNewerSubject.
                        if (SocialDataCacheManager.getInstance().hasNewerSubject()) {
                            notifyFriendsRefresh();
                            CHongDianBossReporter.reportClick("shequye_shequguyouquan");
                        }

                        SocialDataCacheManager.getInstance().syncLatestSubject();
                        if (tabIndicator.isHaveRedDot(getFriendsPageIndex())) {
                            CHongDianBossReporter.reportClick("shequye_shequguyouquan");
                            tabIndicator.dismissRedPoint(getFriendsPageIndex());
                            CHongDianBossReporter.reportDisappear("shequye_shequguyouquan");
                        }

                        break;
                    case 3:
                        CBossReporter.reportEventName("shequ_shouye_dingbu_livetab");
                        break;
                    case 4:
                        CBossReporter.reportEventName("shequ_shouye_dingbu_schooltab");
                        break;
                }

                // oldIndex starts at 1 and is overwritten by the tab switch methods before the
                // pager moves, so the page told to disappear may not be the one that was really on
                // screen.
                TPBaseFragment oldFragment = getFragmentAt(oldIndex);
                if (oldFragment != null && oldIndex != position) {
                    oldFragment.onDisappear();
                }

                TPBaseFragment currentFragment = getFragmentAt(position);
                // The new page appears only while this fragment itself is visible; onAppear passes
                // the call on later otherwise.
                if (currentFragment != null && isVisibleToUser) {
                    currentFragment.onAppear();
                }

                oldIndex = position;
                //回收当前page外的其他page降低内存消耗
                releaseFragments(oldIndex, 1/*保留距离*/, false/*非强制回收*/);
                preloadNeighbors(oldIndex);
            }
        });
    }

    private void updateBanner() {
        if (communityBannerIcon == null) {
            communityBannerIcon = (ImageView) mOriginView.findViewById(R.id.community_banner_icon);
            communityBannerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBannerUrl();
                }
            });
        }

        if (midTitle == null) {
            midTitle = (TextView) mOriginView.findViewById(R.id.find_header_mid);
        }

        RomoteCtrlDynamicData dynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        if (dynamicData != null && dynamicData.communityActivityInfo != null && dynamicData.communityActivityInfo.banner_switch) {
            String currentTheme = SkinConfig.getSkinState(TPJarEnv.appContext);
            if ("skin_state_black".equals(currentTheme)) {
                if (TextUtils.isEmpty(dynamicData.communityActivityInfo.banner_black)) {
                    communityBannerIcon.setVisibility(View.GONE);
                } else {
                    communityBannerIcon.setVisibility(View.VISIBLE);
                    loadBannerImage(communityBannerIcon, dynamicData.communityActivityInfo.banner_black);
                }
            } else {
                if (TextUtils.isEmpty(dynamicData.communityActivityInfo.banner_white)) {
                    communityBannerIcon.setVisibility(View.GONE);
                } else {
                    communityBannerIcon.setVisibility(View.VISIBLE);
                    loadBannerImage(communityBannerIcon, dynamicData.communityActivityInfo.banner_white);
                }
            }
        } else {
            communityBannerIcon.setVisibility(View.GONE);
        }
    }

    private void openBannerUrl() {
        RomoteCtrlDynamicData dynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        if (dynamicData != null && dynamicData.communityActivityInfo != null
                && !TextUtils.isEmpty(dynamicData.communityActivityInfo.banner_url)) {
            try {
                String url = dynamicData.communityActivityInfo.banner_url;
                Uri uri = Uri.parse(url);
                // Only qqstock links go to the router directly; http and https links open in the
                // in-app browser, and any other scheme does nothing but is still counted by the
                // click report.
                if ("qqstock".equals(uri.getScheme())) {
                    RouterFactory.getInstance().jumpToScheme(getActivity(), uri.toString());
                } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://WebBrowser", bundle);
                }
                CBossReporter.reportEventName("shequ_topbar_caizhangdie_click");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadBannerImage(final ImageView imageView, String url) {
        Bitmap nBitmap = ImageLoader.load(url, imageView, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap bitmap, ImageView imageView1, String url) {
                showBannerBitmap(imageView1, bitmap);
            }
        }, false);
        // The synchronous result covers a cached image, and the callback covers a later download;
        // showBannerBitmap ignores a null bitmap from a cache miss.
        showBannerBitmap(imageView, nBitmap);
    }

    /**
     * Null image views or bitmaps are ignored, which covers a cache miss in loadBannerImage where
     * the callback arrives later.
     */
    private void showBannerBitmap(final ImageView imageView, final Bitmap bitmap) {
        if (imageView == null || bitmap == null) {
            return;
        }

        // The 100 ms delay gives the header time to lay out, so getLeft on both views has real
        // values.
        TPThreadService.getInst().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Narrows the banner so it stops 4 dp before the middle title. With the banner
                    // at 40 px, the title at 300 px and 4 dp equal to 8 px, the width becomes 252
                    // px.
                    if (imageView.getLeft() + bitmap.getWidth() > midTitle.getLeft()) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = midTitle.getLeft() - imageView.getLeft() - JarEnv.dip2pix(4);
                        imageView.setLayoutParams(layoutParams);
                    }
                    imageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    private BroadcastReceiver friendsStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TPBaseFragment fragment = getCurrentFragment();
            if (fragment instanceof SHYFragment) {
                SHYFragment shyFragment = (SHYFragment) fragment;
                SHYWebView.sendBroadcast(shyFragment.getAppId(), "onMyFriendsListRefresh", "{}");
            } else if (fragment instanceof HippyFragment) {
                HippyFragment hippyFragment = (HippyFragment) fragment;
                hippyFragment.sendEvent("onMyFriendsListRefresh", "");
            }
        }
    };

    private void registerFriendsReceiver() {
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(friendsStateReceiver,
                new IntentFilter("follow_state_update"));
    }

    private void unregisterFriendsReceiver() {
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(friendsStateReceiver);
    }

    private BroadcastReceiver pageLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A page-load broadcast only matters while the community tab is showing and no reset
            // is pending, since preloading would otherwise build pages that are about to be
            // released.
            if (outerViewPager == null || !isCommunityTabSelected()) {
                return;
            }
            if (needResetInstance) {
                return;
            }
            String pageKey = intent.getStringExtra("key");
            String currentPageKey = null;
            TPBaseFragment fragment = getCurrentFragment();
            if (fragment instanceof HippyFragment) {
                HippyFragment hippyFragment = (HippyFragment) fragment;
                currentPageKey = hippyFragment.getPageKey();
            } else if (fragment instanceof SHYFragment) {
                SHYFragment shyFragment = (SHYFragment) fragment;
                currentPageKey = shyFragment.getRouterUrl();
            }
            // This is a substring match: the broadcast key only has to contain the current page's
            // key or router URL. An empty current key is rejected because every string would
            // contain it.
            if (pageKey != null && !TextUtils.isEmpty(currentPageKey) && pageKey.contains(currentPageKey)) {
                preloadNeighbors(outerViewPager.getCurrentItem());
            }
        }
    };

    private void registerPageLoadReceiver() {
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(pageLoadReceiver,
                new IntentFilter("notify_page_load_finish"));
    }

    private void unregisterPageLoadReceiver() {
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(pageLoadReceiver);
    }

    private void notifyFriendsRefresh() {
        String latestSubjectId = SocialDataCacheManager.getInstance().getLatestSubjectId();
        if (latestSubjectId == null) {
            return;
        }

        JSONObject json = new JSONObject();
        String data;
        try {
            json.put("lastedId", latestSubjectId);
            data = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            data = "{\"state\":\"fail\"}";
        }

        TPBaseFragment fragment = getFriendsFragment();
        if (fragment instanceof SHYFragment) {
            SHYFragment friendsFragment = (SHYFragment) fragment;
            SHYWebView.sendBroadcast(friendsFragment.getAppId(), "onRefresh", data);
        } else if (fragment instanceof HippyFragment) {
            HippyFragment hippyFragment = (HippyFragment) fragment;
            hippyFragment.sendEvent("onHippyTriggerPullDownRefresh", DataConvertUtil.parseJsonToHashMap(json));
        }
    }

    private SHYFragment createOptionalFragment() {
        SHYFragment shyFragment = new SHYFragment();
        shyFragment.setLazyLoad(needsReload(0));
        shyFragment.enableBottomPadding();
        shyFragment.setNeedCacheView(true);
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
        bundle.putString("shyAppID", "com.tencent.shy.commentSystem");
        bundle.putString("shyRouterUrl", "community-optional");
        shyFragment.setArguments(bundle);
        return shyFragment;
    }

    private SHYFragment createSquareFragment() {
        SHYFragment shyFragment = new SHYFragment();
        shyFragment.setLazyLoad(needsReload(1));
        shyFragment.enableBottomPadding();
        shyFragment.setNeedCacheView(true);
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
        bundle.putString("shyAppID", "com.tencent.shy.commentSystem");
        bundle.putString("shyRouterUrl", "community-hotSubjects");
        shyFragment.setArguments(bundle);
        return shyFragment;
    }

    private SHYFragment createFriendsFragment() {
        SHYFragment shyFragment = new SHYFragment();
        shyFragment.setLazyLoad(needsReload(2));
        shyFragment.enableBottomPadding();
        shyFragment.setNeedCacheView(true);
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
        bundle.putString("shyAppID", "com.tencent.shy.commentSystem");
        bundle.putString("shyRouterUrl", "community-friends");
        shyFragment.setArguments(bundle);
        return shyFragment;
    }

    private SHYFragment createLiveFragment() {
        SHYFragment shyFragment = new SHYFragment();
        shyFragment.setLazyLoad(needsReload(3));
        shyFragment.enableBottomPadding();
        shyFragment.setNeedCacheView(true);
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
        bundle.putString("shyAppID", "com.tencent.shy.commentSystem");
        bundle.putString("shyRouterUrl", "community-live");
        shyFragment.setArguments(bundle);
        return shyFragment;
    }

    private TPBaseFragment createSchoolFragment() {
        SdLog.debug(TAG, "课堂加载 使用shy");

        SHYFragment schoolFragment = new SHYFragment();
        schoolFragment.setLazyLoad(needsReload(4));
        schoolFragment.enableBottomPadding();
        schoolFragment.setNeedCacheView(true);
        Bundle arguments = new Bundle();
        arguments.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
        arguments.putString("shyAppID", "com.tencent.shy.commentSystem");
        arguments.putString("shyRouterUrl", "community-school");
        schoolFragment.setArguments(arguments);
        return schoolFragment;
    }

    /**
     * Decides lazy mode for a new page: always lazy during a reset, never lazy for the current
     * page, and lazy for any other page unless the community tab is selected, the page is next to
     * the current one and the current page has finished loading.
     */
    private boolean needsReload(int position) {
        // This reads outerViewPager without a null check, so page factories must only run after
        // setupViewPager has assigned the pager.
        int currentIndex = outerViewPager.getCurrentItem();
        // defer inactive initialization if needed
        if (needResetInstance) {
            return true;
        }
        // current page don't need lazy load
        if (position == currentIndex) {
            return false;
        }
        // page out of focus should be lazy loaded
        if (!isCommunityTabSelected() || Math.abs(position - currentIndex) > 1 || !isFragmentReady(currentIndex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A page counts as ready only when its Hippy view has been created or its SHY page has
     * finished; an uncached or placeholder page is never ready.
     */
    private boolean isFragmentReady(int position) {
        TPBaseFragment fragment = getFragmentAt(position);
        if (fragment instanceof HippyFragment) {
            HippyFragment hippyFragment = (HippyFragment) fragment;
            return hippyFragment.isHippyViewCreated();
        } else if (fragment instanceof SHYFragment) {
            SHYFragment shyFragment = (SHYFragment) fragment;
            return shyFragment.isPageLoaded();
        }
        return false;
    }

    private TPBaseFragment createPageFragment(int position) {

        String key = getPageName(position);
        SdHippyMapItem item = SdMapCfgHelper.getMapItem(getSafeContext(), key);

        String log = "";
        if (item != null) {
            log += item.toString();
        }

        SdLog.debug(TAG, "社区加载 hippy map: " + log);

        Bundle routerParams = new Bundle();

        // Hippy is used only when the map item exists, matches its rule and the develop option
        // allows Hippy; every other case falls back to the SHY page for this position.
        if (item != null && item.isRule() && HybridDevelopOptionUtils.getCommunityLoadHippy()) {
            SdLog.debug(TAG, "社区加载 使用hippy：" + log);
            HippyFragment hippyFragment = new HippyFragment();
            hippyFragment.setNeedCacheView(true);
            hippyFragment.setLazyLoad(needsReload(position));
            WebPageBean p_pageInfo = new WebPageBean();
            p_pageInfo.p_key = item.getKey();

            // Additional arguments are handed over once, to whichever page is created at the
            // current position, and then cleared so no later page receives them again.
            if (position == outerViewPager.getCurrentItem() && !TextUtils.isEmpty(mAdditionalArguments)) {
                p_pageInfo.p_param = parseRouterParams(mAdditionalArguments);
                mAdditionalArguments = null;
            }

            // 根据当前的皮肤配置设置显色模式
            if ("skin_state_black".equals(SkinConfig.getSkinState(getActivity()))) {
                p_pageInfo.p_preferredThemeStyle = "black";
            } else {
                p_pageInfo.p_preferredThemeStyle = "white";
            }
            p_pageInfo.p_showNav = false;
            // This assignment always wins, so the page is given "white" whatever the black or
            // white choice above decided.
            p_pageInfo.p_preferredThemeStyle = "white";
            // pass page info.
            routerParams.putString(RouterFactory.getInstance().getPageInfoParamName(), p_pageInfo.toJson());


            hippyFragment.setArguments(routerParams);
            return hippyFragment;
        } else {
            TPBaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = createOptionalFragment();
                    break;

                case 1:
                    fragment = createSquareFragment();
                    break;

                case 2:
                    fragment = createFriendsFragment();
                    break;

                case 3:
                    fragment = createLiveFragment();
                    break;

                case 4:
                    fragment = createSchoolFragment();
                    break;

                // Positions other than 0 to 4 return null from this method.
                default:
                    break;
            }
            return fragment;
        }
    }

    /**
     * Column 1 of pageConfigs is the Hippy map key; positions past the table return null.
     */
    private String getPageName(int position) {
        if (position < pageConfigs.length) {
            return pageConfigs[position][1];
        }
        return null;
    }

    private Context getSafeContext() {
        Context context = getContext();
        if (context == null) {
            context = PConfigurationCore.sApplicationContext;
        }
        return context;
    }

    public class ReadSubjectChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            SdLog.debug(TAG, "社区接收广播：" + (bundle != null ? bundle.toString() : "--"));
            if (bundle != null) {
                String lastedId = null;
                boolean forceHideRedDot = false;
                try {
                    Object data = bundle.get("params");
                    // params may arrive as a JSON string or a HashMap depending on the sender, and
                    // both forms are read.
                    if (data instanceof String) {
                        JSONObject params = new JSONObject((String) data);
                        lastedId = params.optString("lastedId");
                        forceHideRedDot = params.optBoolean("forceHideRedDot");
                    } else if (data instanceof HashMap) {
                        HashMap params = (HashMap) data;
                        // String.valueOf turns a missing key into "null", which is not empty, so
                        // it is passed on as an id.
                        lastedId = String.valueOf(params.get("lastedId"));
                        if (params.containsKey("forceHideRedDot")) {
                            forceHideRedDot = Boolean.valueOf(String.valueOf(params.get("forceHideRedDot"))).booleanValue();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // forceHideRedDot wins over lastedId, and an empty id changes nothing.
                if (forceHideRedDot) {
                    SocialDataCacheManager.getInstance().syncLatestSubject();
                } else if (!TextUtils.isEmpty(lastedId)) {
                    SocialDataCacheManager.getInstance().setLatestSubject(lastedId);
                }
            }
        }

        private void registerReceiver() {
            IntentFilter filter = new IntentFilter("SHY:com.tencent.shy.commentSystem:noticeReadedID");
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, filter);
            }
        }

        private void unregisterReceiver() {
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
            }
        }
    }

    private ReadSubjectChangeBroadcastReceiver mReadSubjectRecv = new ReadSubjectChangeBroadcastReceiver();

    public class TabSwitchBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            SdLog.debug(TAG, "社区接收广播：" + (bundle != null ? bundle.toString() : "--"));
            if (bundle != null) {
                Object paramObj = bundle.get("params");
                if (paramObj == null) {
                    return;
                }
                try {
                    JSONObject params;
                    if (paramObj instanceof String) {
                        params = new JSONObject((String) paramObj);
                    } else if (paramObj instanceof HashMap) {
                        params = new JSONObject((HashMap) paramObj);
                    } else {
                        return;
                    }
                    String pageName = params.optString("source");
                    String pageID = params.optString("page");
                    // optString never returns null, so this branch always runs and the page-ID
                    // switch below is never reached. Any source other than the three listed does
                    // nothing.
                    if (pageName != null) {
                        if (pageName.equals("communityIndex") || pageName.equals("gupiaoquan") || pageName.equals("hot")) {
                            // An empty string still sets mAdditionalArguments, but
                            // TextUtils.isEmpty treats it like null, so it is never forwarded.
                            switchToFriendsTab("");
                        }
                    } else if (pageID != null) {
                        switch (pageID) {
                            case "hot":
                                switchToSquareTab(null);
                                break;
                            case "live":
                                switchToLiveTab();
                                break;
                            case "friends":
                                switchToFriendsTab(null);
                                break;
                            case "school":
                                switchToSchoolTab();
                                break;
                            default:
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        private void registerReceiver() {
            IntentFilter filter = new IntentFilter("SHY:com.tencent.shy.commentSystem:newSubject");
            filter.addAction("SHY:com.tencent.shy.commentSystem:onPageChanged");
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, filter);
            }
        }

        private void unregisterReceiver() {
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
            }
        }
    }

    private TabSwitchBroadcastReceiver mTSwitchRecv = new TabSwitchBroadcastReceiver();

    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return pageTitles == null ? 0 : pageTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            TPBaseFragment fragment = getFragmentAt(position);
            if (fragment == null) {
                // 暂不加载的页面用空白fragment占位
                if (shouldSkipFragment(position)) {
                    return new Fragment();
                }
                fragment = createPageFragment(position);
                // The fragment is cached before being returned, so getFragmentAt, needsReload and
                // isFragmentReady can see it from this point on.
                fragmentCache.put(position, new SoftReference(fragment));
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the adapter drop the page and call getItem again; with an empty
            // cache, or an object that is not a TPBaseFragment such as a blank placeholder, every
            // page is rebuilt.
            if (fragmentCache.size() <= 0 || !(object instanceof TPBaseFragment)) {
                return POSITION_NONE;
            }
            // 当前可见页保持不变
            if (getCurrentFragment() == object) {
                return POSITION_UNCHANGED;
            }
            if (isCommunityTabSelected()) {
                // While the community tab is selected, a page is kept only if the cache still
                // holds that very instance; pages released from the cache come back as
                // POSITION_NONE and are rebuilt.
                return indexOfFragment(object);
            } else {
                return POSITION_NONE;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position < pageTitles.size()) {
                return pageTitles.get(position);
            } else {
                return "--";
            }
        }
    }

    private void setupViewPager() {
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        outerViewPager = (HippyOuterContainerViewPager) mOriginView
                .findViewById(R.id.news2_main_viewpager);
        outerViewPager.setAdapter(pagerAdapter);
        outerViewPager.setCurrentItem(oldIndex);
        if (oldIndex == getFriendsPageIndex()) {
            // Opening directly on the friends page counts as reading the latest subject, matching
            // what selecting that tab does.
            SocialDataCacheManager.getInstance().syncLatestSubject();
        }

        // The arguments are sent after a fixed 3 s so the first page has time to load; if no page
        // is cached by then, nothing is sent.
        if (!TextUtils.isEmpty(mAdditionalArguments)) {
            outerViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TPBaseFragment fragment = getCurrentFragment();
                    if (fragment instanceof SHYFragment) {
                        SHYFragment shyFragment = (SHYFragment) fragment;
                        SHYWebView.sendBroadcast(shyFragment.getAppId(), "additionalArguments", mAdditionalArguments);
                    } else if (fragment instanceof HippyFragment) {
                        HippyFragment hippyFragment = (HippyFragment) fragment;
                        hippyFragment.sendEvent("additionalArguments", mAdditionalArguments);
                    }
                }
            }, 3000);
        }
    }

    private void initPageTitles() {
        pageTitles = new ArrayList();
        pageTitles.add("自选");
        pageTitles.add("广场");
        pageTitles.add("股友圈");
        pageTitles.add("直播");
        pageTitles.add("课堂");
    }

    private void initFragmentCache() {
        fragmentCache = new HashMap<>();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SkinManager.getInstance().removeUpdateListener(this);
        if (mLoginComponent != null) {
            mLoginComponent.removeLoginStateListener(this);
        }
        MessageDataManager.getInstance().getUnreadNumData().removeReminderObserver(this);
        mTSwitchRecv.unregisterReceiver();
        mReadSubjectRecv.unregisterReceiver();
        SocialDataCacheManager.getInstance().removeLastedSubjectListener(mSubjectDataListener);
        unregisterFriendsReceiver();
        unregisterPageLoadReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        switch (state) {
            // 1281 refreshes the avatar and passes the state on; 1282 and 1283 also hide the
            // message dots. Other states are ignored.
            case 1281:
                refreshUserAvatar();
                dispatchLoginState(state);
                break;
            case 1282:
            case 1283:
                refreshUserAvatar();
                hideRedDots();
                dispatchLoginState(state);
                break;
        }
    }

    private void dispatchLoginState(int state) {
        if (outerViewPager == null) {
            return;
        }

        // The current page is skipped here; it gets login changes through its own listener.
        for (int i = 0; i < 5; i++) {
            if (i == outerViewPager.getCurrentItem()) {
                continue;
            }

            TPBaseFragment fragment = getFragmentAt(i);
            if (fragment instanceof HippyFragment) {
                ((HippyFragment) fragment).onPortfolioLoginStateChanged(state);
            } else if (fragment instanceof SHYFragment) {
                ((SHYFragment) fragment).onPortfolioLoginStateChanged(state);
            }
        }
    }

    private void refreshUserAvatar() {
        if (mLoginComponent != null) {
            if (mLoginComponent.isLoggedIn()) {
                if (userIcon != null) {
                    // The tag records which avatar URL the image view was asked to load.
                    userIcon.setTag(mLoginComponent.getHeadUrl(1539));
                    Bitmap bitmap = ImageLoader.loadWithFlags(mLoginComponent.getHeadUrl(1539),
                            userIcon, new ImageLoader.ImageLoaderCallback() {
                                @Override
                                public void completeGetImage(Bitmap bitmap, ImageView imageView, String strUrl) {
                                    if (bitmap != null) {
                                        userIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        userIcon.setImageBitmap(bitmap);
                                    } else {
                                        userIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        userIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.title_head_default_logo));
                                    }
                                }
                            }, true, true, true);

                    // A cached avatar is shown at once; on a cache miss the default logo stays
                    // until the callback delivers the image.
                    if (bitmap != null) {
                        userIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        userIcon.setImageBitmap(bitmap);
                    } else {
                        userIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        userIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.title_head_default_logo));
                    }
                }
            } else {
                if (userIcon != null) {
                    userIcon.setImageBitmap(null);
                    userIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    userIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.title_head_default_logo));
                }
            }
        }
    }

    private void onMessageCenterClick() {
        if (mLoginComponent != null && mLoginComponent.isLoggedIn()) {
            RouterFactory.getInstance().jumpToScheme(getActivity(), "qqstock://MessageCenter");
        } else {
            requestLogin();
        }
    }

    private void requestLogin() {
        if (mLoginComponent != null) {
            mLoginComponent.launchLogin(getActivity(), 1);
        }
    }

    private void showUnreadCount(int count) {
        if (messageUnreadCount != null) {
            messageUnreadCount.setVisibility(View.VISIBLE);
            String display = "";
            // Counts from 1 to 99 are shown as digits, 100 and up as "99+", and zero or less as an
            // empty, though visible, label.
            if (count > 0 && count < 100) {
                display += count;
            } else if (count >= 100) {
                display += "99+";
            }
            // One or two characters get an 11 dp left margin; "99+" moves left to 7 dp so the
            // wider label stays on the icon.
            if (display.length() <= 2) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) messageUnreadCount.getLayoutParams();
                layoutParams.leftMargin = JarEnv.dip2pix(11);
                messageUnreadCount.setLayoutParams(layoutParams);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) messageUnreadCount.getLayoutParams();
                layoutParams.leftMargin = JarEnv.dip2pix(7);
                messageUnreadCount.setLayoutParams(layoutParams);
            }
            messageUnreadCount.setText(display);
        }
    }

    private void hideRedDots() {
        if (messageUnreadCount != null) {
            messageUnreadCount.setVisibility(View.GONE);
        }
        if (newMessageIcon != null) {
            newMessageIcon.setVisibility(View.GONE);
        }
    }

    private void showDot() {
        if (newMessageIcon != null) {
            newMessageIcon.setVisibility(View.VISIBLE);
        }
    }

    private boolean isMessageRedVisible() {
        if (messageUnreadCount != null && messageUnreadCount.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (newMessageIcon != null && newMessageIcon.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Neighbours are preloaded only once the page at index has finished loading and no reset is
     * pending, so the first page's load is not slowed by its neighbours.
     */
    private void preloadNeighbors(int index) {
        // we will preload nearby fragments after current page finished loading
        //fragment is not ready so return
        if (!isFragmentReady(index)) {
            return;
        }
        if (needResetInstance) {
            return;
        }
        // Preloading means setting the user-visible hint on cached neighbours only; a neighbour
        // that is not cached yet is skipped.
        if (index > 0) {
            TPBaseFragment preload = getFragmentAt(index - 1);
            if (preload != null) {
                preload.setUserVisibleHint(true);
            }
        }
        // The upper bound comes from the adapter count, which is 5 once pageTitles is filled, so
        // index 4 has no right-hand neighbour.
        if (index < pagerAdapter.getCount() - 1) {
            TPBaseFragment preload = getFragmentAt(index + 1);
            if (preload != null) {
                preload.setUserVisibleHint(true);
            }
        }
    }

    /**
     * Pages 0 to 2 are never released by a non-forced release.
     */
    private boolean isPreloadedPage(final int index) {
        if (index == 1 || index == 0 || index == 2) {
            return true;
        }
        return false;
    }

    /**
     * 释放缓存的页面。
     *
     * @param safeIndex         保留的页面位置
     * @param distance          非强制回收时保留的距离
     * @param manuallyONReferen 强制回收：不在社区tab时释放全部，否则释放safeIndex以外的全部
     */
    private void releaseFragments(int safeIndex, int distance, boolean manuallyONReferen) {
        if (fragmentCache == null || fragmentCache.size() == 0) {
            return;
        }
        // The loop bound 5 matches the five pages in pageTitles and pageConfigs; adding a page
        // means raising this bound, the one in dispatchLoginState and the one in indexOfFragment.
        for (int i = 0; i < 5; i++) {
            // A forced release ignores distance: every page is dropped when the community tab is
            // not selected, otherwise every page but safeIndex.
            if (manuallyONReferen) {
                if (!isCommunityTabSelected()) {
                    releaseFragment(i);
                    continue;
                }
                if (safeIndex == i) {
                    // don't release active fragment
                    continue;
                }
                releaseFragment(i);
                continue;
            }
            // For a non-forced release, a page is kept when it is within distance of safeIndex or
            // is one of pages 0 to 2. With safeIndex 4 and distance 1, only page 3 is within
            // reach, pages 0 to 2 are kept by isPreloadedPage, and nothing is released.
            if (Math.abs(safeIndex - i) > distance && !isPreloadedPage(i)) {
                releaseFragment(i);
                continue;
            }
        }
    }

    private void releaseFragment(int index) {
        if (fragmentCache == null) {
            return;
        }
        // Cache entries are soft references, so the fragment may already be collected; in that
        // case the entry is left in the map and only cleared by a later put.
        SoftReference<TPBaseFragment> ref = fragmentCache.get(index);

        if (ref != null && ref.get() != null) {
            try {
                TPBaseFragment fragment = ref.get();
                if (fragment instanceof HippyFragment) {
                    HippyFragment hippyFragment = (HippyFragment) fragment;
                    hippyFragment.destroyHippy();
                } else if (fragment instanceof SHYFragment) {
                    SHYFragment shyFragment = (SHYFragment) fragment;
                    shyFragment.restoreCachedView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // setNeedCacheView(false) runs outside the try block, so it still runs when
            // destroyHippy or restoreCachedView throws.
            ref.get().setNeedCacheView(false);
            ref.clear();
            // After removal, getItem builds a fresh fragment for this position the next time the
            // adapter asks for it.
            fragmentCache.remove(index);
        }
    }

    @Override
    public void onThemeUpdate() {
        tabIndicator.setTextColor(SkinResourcesUtils.getColor(R.color.community_tab_indicator_text_normal_color));
        tabIndicator.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
        updateBanner();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        CBossReporter.beginPageView(getSafeContext(), "CommunityFragment");
        // The flag is set before the current page is told to appear, so tab switches from here on
        // also call onAppear on the new page.
        isVisibleToUser = true;

        TPBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onAppear();
        }

        if (isCommunityTabSelected()) {
            // Only with the community tab selected, an empty fragment cache and more than 150 MB
            // reported by JarEnv.getMemHeapMB() is needResetInstance cleared; otherwise pages keep
            // being created lazily and neighbours are not preloaded.
            if ((fragmentCache == null || fragmentCache.size() <= 0) && needResetInstance && JarEnv.getMemHeapMB() > 150) {
                needResetInstance = false;
            }
            if (outerViewPager != null && pagerAdapter != null) {
                outerViewPager.setOffscreenPageLimit(1);
                pagerAdapter.notifyDataSetChanged();
                preloadNeighbors(outerViewPager.getCurrentItem());
            }
            refreshUserAvatar();
            MessageUnreadNumData data = MessageDataManager.getInstance().getUnreadNumData();
            updateReminder(data.unreadCount, data.reminderType);
            SocialDataCacheManager.getInstance().requestSocialList();
            updateBanner();
        }
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        CBossReporter.endPageView(getSafeContext(), "CommunityFragment");
        isVisibleToUser = false;

        TPBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onDisappear();
        }
        if (!isCommunityTabSelected()) {
            notifyCommunityLeft();
            if (outerViewPager != null && pagerAdapter != null) {
                // With a reset pending, the release waits 350 ms before running; otherwise it is
                // posted to run at once on the pager's message queue.
                final int timeDelay = needResetInstance ? 350 : 0;
                outerViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When needResetInstance is set this is a forced release of every cached
                        // page, because the community tab is not selected; otherwise distance 0
                        // releases every page except the current one and pages 0 to 2, which
                        // isPreloadedPage keeps.
                        releaseFragments(outerViewPager.getCurrentItem(), 0, needResetInstance);
                        pagerAdapter.notifyDataSetChanged();
                    }
                }, timeDelay);
            }
        }
    }

    /**
     * Hands the tab's extra parameters (the transmit info a jump to the community tab carries) to
     * the current page: at once when its page has loaded, else kept as the additional arguments the
     * page gets when it is created or appears.
     */
    public void forwardTransmitInfo(String transmitInfo) {
        if (TextUtils.isEmpty(transmitInfo)) {
            return;
        }
        TPBaseFragment fragment = getCurrentFragment();
        if (fragment instanceof HippyFragment && ((HippyFragment) fragment).isHippyViewCreated()) {
            ((HippyFragment) fragment).sendEvent("additionalArguments", transmitInfo);
        } else if (fragment instanceof SHYFragment && ((SHYFragment) fragment).isPageLoaded()) {
            SHYWebView.sendBroadcast(((SHYFragment) fragment).getAppId(), "additionalArguments", transmitInfo);
        } else {
            mAdditionalArguments = transmitInfo;
        }
    }

    @Override
    public void refreshData() {
        try {
            // Setting the flag before releasing means pages rebuilt during notifyDataSetChanged
            // are created lazily or as placeholders, and neighbour preloading stops until onAppear
            // clears the flag.
            needResetInstance = true;
            if (outerViewPager != null) {
                releaseFragments(outerViewPager.getCurrentItem(), 0, true);
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyCommunityLeft() {
        TPBaseFragment fragment = getSquareFragment();
        if (fragment instanceof SHYFragment) {
            SHYFragment squareFragment = (SHYFragment) fragment;
            SHYWebView.sendBroadcast(squareFragment.getAppId(), "onCommunityLeft", "{}");
        } else if (fragment instanceof HippyFragment) {
            HippyFragment hippyFragment = (HippyFragment) fragment;
            hippyFragment.sendEvent("onHippyCommunityLeft", "");
        }

        fragment = getFriendsFragment();
        if (fragment instanceof SHYFragment) {
            SHYFragment friendsFragment = (SHYFragment) fragment;
            SHYWebView.sendBroadcast(friendsFragment.getAppId(), "onCommunityLeft", "{}");
        } else if (fragment instanceof HippyFragment) {
            HippyFragment hippyFragment = (HippyFragment) fragment;
            hippyFragment.sendEvent("onHippyCommunityLeft", "");
        }
    }

    public void switchToSquareTab(final String additionalArguments) {
        oldIndex = 1;
        mAdditionalArguments = additionalArguments;

        if (outerViewPager != null) {
            outerViewPager.setCurrentItem(1);

            TPBaseFragment fragment = getSquareFragment();
            if (fragment instanceof SHYFragment) {
                final SHYFragment squareFragment = (SHYFragment) fragment;
                // Arguments go out at once when the page has finished; otherwise they wait a fixed
                // 3 s. The Hippy branch below sends them even when they are null.
                final long delayTime = squareFragment.isPageLoaded() ? 0 : 3000;
                if (additionalArguments != null) {
                    outerViewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SHYWebView.sendBroadcast(squareFragment.getAppId(), "additionalArguments", additionalArguments);
                        }
                    }, delayTime);
                }
            } else if (fragment instanceof HippyFragment) {
                final HippyFragment squareFragment = (HippyFragment) fragment;
                final long delayTime = squareFragment.isHippyViewCreated() ? 0 : 3000;
                outerViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        squareFragment.sendEvent("additionalArguments", additionalArguments);
                    }
                }, delayTime);
            }
        }
    }

    public void switchToFriendsTab(final String additionalArguments) {
        oldIndex = 2;
        mAdditionalArguments = additionalArguments;

        if (outerViewPager != null) {
            outerViewPager.setCurrentItem(2);
            // The refresh is sent before the subject is marked read, because notifyFriendsRefresh
            // reads the latest subject id.
            notifyFriendsRefresh();

            SocialDataCacheManager.getInstance().syncLatestSubject();
            if (tabIndicator.isHaveRedDot(getFriendsPageIndex())) {
                //取消红点后的报数
                tabIndicator.dismissRedPoint(getFriendsPageIndex());
                CHongDianBossReporter.reportDisappear("shequye_shequguyouquan");
            }

            TPBaseFragment fragment = getFriendsFragment();
            if (fragment instanceof SHYFragment) {
                final SHYFragment friendsFragment = (SHYFragment) fragment;
                final long delayTime = friendsFragment.isPageLoaded() ? 0 : 3000;
                if (additionalArguments != null) {
                    outerViewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SHYWebView.sendBroadcast(friendsFragment.getAppId(), "additionalArguments", additionalArguments);
                        }
                    }, delayTime);
                }
            } else if (fragment instanceof HippyFragment) {
                final HippyFragment friendsFragment = (HippyFragment) fragment;
                final long delayTime = friendsFragment.isHippyViewCreated() ? 0 : 3000;
                outerViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        friendsFragment.sendEvent("additionalArguments", additionalArguments);
                    }
                }, delayTime);
            }
        }
    }

    public void switchToLiveTab() {
        // Unlike the square and friends switches, this leaves oldIndex unchanged and needs
        // outerViewPager to be set already.
        outerViewPager.setCurrentItem(3);
    }

    public void switchToSchoolTab() {
        outerViewPager.setCurrentItem(4);
    }

    /**
     * While a reset is pending, every page is skipped when the community tab is not selected.
     * Otherwise only the current page is built while the tab is not selected.
     */
    private boolean shouldSkipFragment(int position) {
        if (needResetInstance) {
            if (!isCommunityTabSelected()) {
                return true;
            }
        } else {
            if (!isCommunityTabSelected() && position != outerViewPager.getCurrentItem()) {
                return true;
            }
        }
        return false;
    }

    private TPBaseFragment getCurrentFragment() {
        return getFragmentAt(outerViewPager.getCurrentItem());
    }

    /**
     * This returns an adapter position constant, not an index: POSITION_UNCHANGED when the object
     * is still cached under any of the five positions, otherwise POSITION_NONE.
     */
    private int indexOfFragment(Object fragment) {
        for (int i = 0; i < 5; i++) {
            SoftReference<TPBaseFragment> ref = fragmentCache.get(i);
            if (ref != null && ref.get() == fragment) {
                return PagerAdapter.POSITION_UNCHANGED;
            }
        }
        return PagerAdapter.POSITION_NONE;
    }

    private TPBaseFragment getFragmentAt(int index) {
        if (fragmentCache == null) {
            return null;
        }
        SoftReference<TPBaseFragment> wrapper = fragmentCache.get(index);
        return wrapper != null ? wrapper.get() : null;
    }

    private TPBaseFragment getSquareFragment() {
        return getFragmentAt(1);
    }

    private TPBaseFragment getFriendsFragment() {
        return getFragmentAt(2);
    }

    /**
     * Only name, symbol and pageType are copied. A parse failure leaves the map with the keys read
     * so far, and a missing key becomes an empty string.
     */
    private Map<String, Object> parseRouterParams(String params) {
        HashMap<String, Object> map = new HashMap<>();
        if (params == null) {
            return map;
        }

        try {
            JSONObject json = new JSONObject(params);
            map.put("name", json.optString("name"));
            map.put("symbol", json.optString("symbol"));
            map.put("pageType", json.optString("pageType"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void updateHeader(String page, String additionalArguments) {
        switch (page) {
            case "school":
                oldIndex = 4;
                if (outerViewPager != null) {
                    outerViewPager.setCurrentItem(4);
                }
                break;
            case "friends":
                switchToFriendsTab(additionalArguments);
                break;
            case "live":
                oldIndex = 3;
                if (outerViewPager != null) {
                    outerViewPager.setCurrentItem(3);
                }
                break;
            case "optional":
                oldIndex = 0;
                if (outerViewPager != null) {
                    outerViewPager.setCurrentItem(0);
                }
                break;
            case "square":
                switchToSquareTab(additionalArguments);
                break;
        }
    }

    @Override
    public void updateReminder(int count, int type) {
        // The dots are cleared first so that at most one indicator shows: type 0 shows a plain
        // dot, type 1 shows the count, and other types show nothing.
        hideRedDots();
        if (count > 0) {
            if (type == 0) {
                showDot();
            } else if (type == 1) {
                showUnreadCount(count);
            }
        }
    }

    private boolean isCommunityTabSelected() {
        return AppRunningStatus.shared().getQQStockCurrentTab() == CommonVariable.FRAGMENT_INDEX_COMMUNITY;
    }

    @Override
    public void setEditable(boolean editable) {
        // oldIndex follows the last selected page, so scrolling goes to that page.
        TPBaseFragment fragment = getFragmentAt(oldIndex);
        if (fragment instanceof SHYFragment) {
            ((SHYFragment) fragment).scrollToTop(editable);
        } else if (fragment instanceof HippyFragment) {
            ((HippyFragment) fragment).scrollToTop(editable);
        }
    }

    /**
     * Column 1 is the Hippy map key and column 2 the page id used in getPageTitle2. Rows must stay
     * in tab order, positions 0 to 4.
     */
    private String[][] pageConfigs = new String[][]{
            new String[]{"0", "communityOptional", "community-optional", "自选"},
            new String[]{"1", "communitySquare", "community-hotSubjects", "广场"},
            new String[]{"2", "communityFriend", "community-friend", "股友圈"},
            new String[]{"3", "communityLive", "community-live", "直播"},
            new String[]{"4", "communitySchool", "community-school", "课堂"},
    };

    @Override
    public String getPageTitle2() {
        StringBuilder pageTitle = new StringBuilder();
        if (fragmentCache != null && outerViewPager != null) {
            pageTitle.append("{");
            for (int index : fragmentCache.keySet()) {
                // The keys in fragmentCache must stay between 0 and 4, or this lookup into
                // pageConfigs throws ArrayIndexOutOfBoundsException. The same holds for the
                // current item below.
                pageTitle.append(pageConfigs[index][2]);
                pageTitle.append(",");
            }
            pageTitle.append("}");
            pageTitle.append("_current_module_");
            pageTitle.append(pageConfigs[outerViewPager.getCurrentItem()][2]);
        } else {
            pageTitle.append("--");
        }
        return pageTitle.toString();
    }


    private SocialDataCacheManager.IUpdateLastedSubjectData mSubjectDataListener;

    /**
     * Position 2 is the friends tab and must stay in line with getFriendsFragment and the order in
     * pageTitles.
     */
    private int getFriendsPageIndex() {
        return 2;
    }
}
