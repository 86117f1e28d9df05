/*
 * Shows a five-tab screen whose content is filtered by one selected portfolio group, and lets the
 * user switch that group from a title-bar dropdown. On create it registers for login changes,
 * reads the intent, builds and caches every tab fragment, and wires the pager and title. It then
 * asks the server which groups are switched on, and may fetch a notice dot that jumps to a tab and
 * a group. currentGroupId and groupList are the shared state: selectGroup updates the title and
 * pushes the group id into every cached fragment, and getLoggedInGroupId hands an empty id to
 * fragments when logged out. A one-time per-account upgrade sync runs in two server steps and
 * records synced accounts in a local file.
 */
package com.tencent.portfolio.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.SHYFragment;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.groups.data.GroupsDataModel;
import com.tencent.portfolio.groups.data.btest.GroupsHeaderDotJsonModel;
import com.tencent.portfolio.groups.data.btest.GroupsHeaderDotManagerBtest;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.stare.StareDingPanSettingActivity;
import com.tencent.portfolio.groups.stare.StareIndexConfigureDataBean;
import com.tencent.portfolio.groups.stare.StareIndexConfigureSelectDialog;
import com.tencent.portfolio.groups.stare.StareIndexDotDataBean;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.hybrid.SHYJSInterface;
import com.tencent.portfolio.market.DaPanMoneyFlowsFragment;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.profitloss2.v2.ui.widget.ProfitLossNotesPopWindow;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.shdynamic.widget.viewpager.HippyOuterContainerViewPager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as a login state listener so that a successful login reloads the group config and repeats
 * the account sync check.
 */
public class DingPanActivity extends TPBaseFragmentActivity implements PortfolioLoginStateListener {

    /**
     * Request code for the settings screen; onActivityResult matches it to either reload the
     * groups or close this screen.
     */
    public static final int REQESTCODE_CODE = 16;
    /**
     * Title used whenever the selected group has no name, for example when groupList is empty.
     */
    public static final String DEFAULT_TITLE_NAME = "盯盘";
    private TextView titleView;
    private ImageView changeIndicator;
    private RelativeLayout titleBarLayout;

    private HippyOuterContainerViewPager viewPager;
    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * Tab constants serve as ViewPager positions, fragmentCache keys and indexes into tabTitles,
     * so their order must match the order of the titles list.
     */
    private final int TAB_YIDONG = 0;
    private final int TAB_GONGGAO = 1;
    private final int TAB_DASHI = 2;
    private final int TAB_ZIJIN = 3;
    private final int TAB_XINWEN = 4;
    public static final String REDDOT_DATA = "REDDOT_DATA";

    /**
     * Pager position of the tab treated as visible; onResume, onPause and onPageSelected use it to
     * send appear and disappear calls to the right fragment.
     */
    private int currentTabIndex = 0;
    /**
     * The size of this list drives the adapter's getCount, so five entries give five pages.
     */
    private List<String> tabTitles = new ArrayList<>(Arrays.asList("异动", "公告", "大事", "资金", "新闻"));
    /**
     * File holding a serialized map from user id to "true" for accounts whose upgrade sync has
     * finished; needsSync reads it and markAccountSynced writes it.
     */
    public static final String KSYNEDUSERMAPPATH = TPPathUtil.getFullPath("dingpan_user.d", 8577914);

    /**
     * Holds one fragment per tab index, filled lazily by createTabFragment. The adapter, the
     * lifecycle calls and group refreshes all reuse these instances; initFromIntent clears it.
     */
    private HashMap<Integer, TPBaseFragment> fragmentCache = new HashMap<>();

    /**
     * Starts as the local non-follow groups and is replaced by the server's enabled list in
     * updateGroupList.
     */
    private ArrayList<PortfolioGroupData> groupList = new ArrayList<>(); // 盯盘组合列表
    private int groupIndex = 0;
    /**
     * Empty string means no group is selected; indexOfGroup maps an id that is not in groupList to
     * position 0.
     */
    private String currentGroupId = "";
    /**
     * Set back to null when the popup is dismissed, so each opening builds a fresh popup.
     */
    private ProfitLossNotesPopWindow groupPopWindow; // 点击选择组合popwindow

    // 是否需要请求红点数据
    private boolean shouldLoadDotData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initAllData builds the views and reads login state, and a sync
        // result later calls fetchGroupSwitchConfig, whose callback touches those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_groups_ding_activity);
        registerLoginListener();
        initAllData();
        syncIfNeeded();
    }

    private void initAllData() {
        // initFromIntent must come first: it clears the cache and sets currentGroupId and
        // currentTabIndex. preloadFragments bakes those into the fragment arguments, and initUi
        // uses them for the pager's first page. The config request comes last because its callback
        // updates the title views.
        QLog.d("DingPanActivity", "初始化所有数据及U");
        initFromIntent();
        preloadFragments();
        initUi();
        loadGroupConfigIfLoggedIn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gets the cached fragment for the current tab, creating it only if missing, and tells it
        // it is visible again.
        TPBaseFragment fragment = createTabFragment(currentTabIndex);
        if (fragment != null) {
            fragment.onAppear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume so the current tab is told it is hidden.
        TPBaseFragment fragment = createTabFragment(currentTabIndex);
        if (fragment != null) {
            fragment.onDisappear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerLoginListener in onCreate so the login model stops calling back into
        // this finished activity.
        unregisterLoginListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from settings: if the stare feature was switched off there, the screen closes.
        // Otherwise the group config is fetched again, which only sends a request when logged in.
        if (requestCode == REQESTCODE_CODE) {
            if (!PortfolioSettingUtils.isStareEnabled()) {
                finish();
                return;
            }
            fetchGroupSwitchConfig();
        }
    }

    private void initFromIntent() {
        /* 初始化数据 */
        fragmentCache.clear();
        // Takes the local groups minus follow groups, then the default id from pickDefaultGroupId:
        // the first group of type 1, otherwise the first group.
        groupList = getNonFollowGroups();
        currentGroupId = getDefaultGroupId();
        /* currentTabIndex是Tab当前真实的位置，选中不同分组不影响该位置 */
        currentTabIndex = TAB_YIDONG;
        // Extras are null when the activity is started without any, in which case the screen opens
        // on tab 0 and dot loading stays on.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // 指定打开公告Tab
            String tab = data.getString("Highlight");
            // With Highlight set to "gonggao" the screen opens on tab 1 and dot loading is turned
            // off, so no dot response can move the user to another tab or group.
            // loadGroupConfigIfLoggedIn then takes its config branch.
            if ("gonggao".equals(tab)) {
                currentTabIndex = TAB_GONGGAO;
                shouldLoadDotData = false;
            }
        }

    }

    private void initUi() {
        // 初始化导航栏上的按钮
        bindNavigationListeners();
        // 初始化title及tab页面
        setupViews();
    }

    private void preloadFragments() {
        // 预先创建各Tab页面
        createTabFragment(TAB_XINWEN);
        createTabFragment(TAB_YIDONG);
        createTabFragment(TAB_GONGGAO);
        createTabFragment(TAB_DASHI);
        createTabFragment(TAB_ZIJIN);
    }

    private void bindNavigationListeners() {
        // The cancel button closes the screen through the shared activity helper.
        findViewById(R.id.navigationbar_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(DingPanActivity.this);
            }
        });

        findViewById(R.id.navigationbar_title_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login model is looked up on each click. When logged in, settings open for a
                // result; when logged out, login starts; the click is reported in every case.
                PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (login != null && login.isLoggedIn()) {
                    // REQESTCODE_CODE links the returned result to onActivityResult.
                    TPActivityHelper.showActivityForResult(DingPanActivity.this, StareDingPanSettingActivity.class, null,
                            null, 102, 110, DingPanActivity.REQESTCODE_CODE);
                } else if (login != null) {
                    login.doLoginAction(DingPanActivity.this, 1);
                }
                CBossReporter.reportEventName("b.mystock.dingpan.set.click");
            }
        });
    }

    private void showGroupPopup() {
        // The popup is always built, but it only toggles when there are at least two groups; with
        // zero or one group the title click changes nothing visible.
        createGroupPopWindow();
        if (groupList != null && groupList.size() > 1) {
            if (groupPopWindow.isShowing()) {
                groupPopWindow.dismiss();
            } else {
                // The arrow flips up here and flips back down in the dismiss listener set in
                // createGroupPopWindow.
                changeIndicator.setImageDrawable(SkinResourcesUtils.
                        getDrawable(R.drawable.my_groups_profit_loss_title_indicator_up));
                groupPopWindow.showAsDropDown(titleBarLayout);

                // 增加遮层
                try {
                    // The dimming is best effort: a wrong view or layout params type throws, and
                    // the catch below leaves the popup undimmed.
                    View container;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {// 5.1.1以后和之前获取不一样
                        container = (View) groupPopWindow.getContentView().getParent().getParent();
                    } else {
                        container = (View) groupPopWindow.getContentView().getParent();
                    }
                    WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    // The cast requires that the container's params are window params; a different
                    // type throws ClassCastException, which is caught below.
                    WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
                    // This adds FLAG_DIM_BEHIND to the existing flags and darkens the page
                    // behind the popup to 30%; any failure is only logged and the popup stays
                    // without the dim.
                    p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    p.dimAmount = 0.3f;
                    mWindowManager.updateViewLayout(container, p);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void createGroupPopWindow() {
        // Reuses the existing popup until it is dismissed. Because dismissal nulls the field, the
        // next opening builds a new popup from the current groupList and selection.
        if (groupPopWindow != null) {
            return;
        }
        groupPopWindow = new ProfitLossNotesPopWindow(this, groupList, getCurrentGroupIndex());
        groupPopWindow.setItemClickListener(new ProfitLossNotesPopWindow.GroupProfitNoteItemClickListener() {
            @Override
            public void onGroupSelected(int position) {
                if (getCurrentGroupIndex() == position) return; //特判, 切组合
                // selectGroup refreshes the title and every cached fragment. After that the
                // popup's highlight moves and the new group's name is reported.
                selectGroup(getGroupIdAt(position));
                groupPopWindow.setSelectedPosition(position);
                reportMarketFilter(getCurrentGroupName());
            }

        });
        groupPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeIndicator.setImageDrawable(SkinResourcesUtils
                        .getDrawable(R.drawable.my_groups_profit_loss_title_indicator_down));
                // Dropping the popup here means a groupList replaced by a later config load shows
                // up the next time the popup opens.
                groupPopWindow = null;
            }
        });
    }

    private void setupViews() {
        titleView = (TextView) findViewById(R.id.navigationbar_title);
        changeIndicator = (ImageView) findViewById(R.id.group_change_indicator);
        // refreshTitle needs titleView and changeIndicator, which is why the two finds come first.
        refreshTitle();
        titleBarLayout = (RelativeLayout) findViewById(R.id.shy_activity_navi_bar);
        // Tapping the title area opens or closes the group dropdown.
        findViewById(R.id.navigationbar_title_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGroupPopup();
            }
        });

        // The adapter serves the fragments cached by createTabFragment, so pager pages and
        // lifecycle calls use the same instances.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        HippyOuterContainerViewPager pager = findViewById(R.id.news2_main_viewpager);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentTabIndex);
        // With five tabs, a limit of 5 keeps every page in range of the current one, so swiping
        // does not tear down any tab's view.
        pager.setOffscreenPageLimit(5);
        viewPager = pager ;

        final GroupPagerSlidingTabStrip tabStrip = findViewById(R.id.news_indicator);
        tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_tab_indicator_text_normal_color));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
        tabStrip.setViewPager(pager);
        // The listener is set on the tab strip, which is also bound to the pager. On selection it
        // reports the tab, hides the previous fragment, shows the new one, and only then records
        // the new index.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                QLog.de("DingPanActivity", "onPageScrolled i=" + i + "v=" + v + "i1=" + i1);
            }

            @Override
            public void onPageSelected(int i) {
                QLog.de("DingPanActivity", "onPageSelected i=" + i);
                // Clears the red dot on the tab that was just selected.
                tabStrip.dismissRedPoint(i);
                switch (i) {
                    case TAB_YIDONG:
                        CBossReporter.reportEventName("b.mystock.dingpan.yidong.click");
                        break;
                    case TAB_GONGGAO:
                        CBossReporter.reportEventName("b.mystock.dingpan.gonggao.click");
                        break;
                    case TAB_DASHI:
                        CBossReporter.reportEventName("b.mystock.dingpan.dashi.click");
                        break;
                    case TAB_ZIJIN:
                        CBossReporter.reportEventName("b.mystock.dingpan.zijin.click");
                        break;
                    case TAB_XINWEN:
                        CBossReporter.reportEventName("b.mystock.dingpan.xinwen.click");
                        break;
                    default:
                        break;
                }
                // tab滑动
                TPBaseFragment lastFragment = createTabFragment(currentTabIndex);
                if (lastFragment != null && currentTabIndex != i) {
                    lastFragment.onDisappear();
                }

                TPBaseFragment currentFragment = createTabFragment(i);
                if (currentFragment != null) {
                    currentFragment.onAppear();
                    // Each selection of an SHYFragment tab re-sends the current group id, empty
                    // when logged out, together with the JSON object that SHYJSInterface fills for
                    // that id.
                    if (currentFragment instanceof SHYFragment) {
                        JSONObject jsonObject = new JSONObject();
                        SHYJSInterface.addJsonObjectGroupData(jsonObject, getLoggedInGroupId());
                        ((SHYFragment) currentFragment).refreshPageByGroupId(getLoggedInGroupId(), jsonObject);
                    }
                }
                currentTabIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                QLog.de("DingPanActivity", "onPageScrollStateChanged i=" + i);
            }
        });
    }

    private TPBaseFragment createTabFragment(int index) {
        // Returns the cached fragment when there is one. Otherwise it builds one by index with its
        // arguments fixed at creation; later group changes reach it through
        // refreshFragmentsGroupData. An index outside 0 to 4 stores and returns null, and callers
        // check for null. For example, index 1 with logged-in group "g1" gets router
        // "route-index?target=notice&groupid=g1", and the same tab logged out gets
        // "route-index?target=notice&groupid=".
        TPBaseFragment fragment = fragmentCache.get(index);
        if (fragment != null) {
            return fragment;
        }
        Bundle bundle = new Bundle();
        switch(index) {
            case TAB_YIDONG: {
                fragment = new SHYFragment();
                // Tabs 0, 1 and 2 load the same package and differ only in their router target.
                bundle.putString("shyPageFrameUrl",  SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.change_event"));
                bundle.putString("shyAppID", "com.tencent.shy.change_event");
                bundle.putString("shyRouterUrl", "change-index?target=yidong&groupid=" + getLoggedInGroupId());
                fragment.setArguments(bundle);
                break;
            }
            case TAB_GONGGAO: {
                fragment = new SHYFragment();
                bundle.putString("shyPageFrameUrl",  SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.change_event"));
                bundle.putString("shyAppID", "com.tencent.shy.change_event");
                bundle.putString("shyRouterUrl", "route-index?target=notice" + "&groupid=" + getLoggedInGroupId());
                fragment.setArguments(bundle);
                break;
            }
            case TAB_DASHI: {
                fragment = new SHYFragment();
                bundle.putString("shyPageFrameUrl",  SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.change_event"));
                bundle.putString("shyAppID", "com.tencent.shy.change_event");
                bundle.putString("shyRouterUrl", "route-index?target=event&groupid=" + getLoggedInGroupId());
                fragment.setArguments(bundle);
                break;
            }
            case TAB_ZIJIN: {
                // The money flow tab gets the group id as a plain GROUP_ID argument instead of a
                // router URL.
                bundle.putString("GROUP_ID", getLoggedInGroupId());
                fragment = new DaPanMoneyFlowsFragment();
                fragment.setArguments(bundle);
                break;
            }
            case TAB_XINWEN: {
                fragment = new SHYFragment();
                // The news tab uses its own package, with the group id appended to the column URL
                // built by SHYUrlConstant.
                bundle.putString("shyPageFrameUrl",  SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_list_zixuangu"));
                bundle.putString("shyAppID", "com.tencent.shy.news_list_zixuangu");
                bundle.putString("shyRouterUrl", SHYUrlConstant.columnIndexUrl("stock_portfolio_v2")
                        + "&groupid=" + getLoggedInGroupId());
                fragment.setArguments(bundle);
                break;
            }
        }
        fragmentCache.put(index, fragment);
        return fragment;
    }

    private int indexOfGroup(String specificGroupId) {
        // Linear search that returns the first matching position. It returns 0 when the id is
        // absent or the list is empty. For example, ids [a, b, c] give 2 for "c" and 0 for "x".
        int targetIndex = 0;
        for (int i = 0; i < groupList.size(); i++) {
            PortfolioGroupData groupData = groupList.get(i);
            if (groupData.mGroupID.equals(specificGroupId)) {
                targetIndex = i;
                break;
            }
        }
        return targetIndex;
    }

    private String getCurrentGroupName() {
        // Returns an empty name for an empty list; otherwise the name at indexOfGroup's position,
        // which is 0 when the current id is not in the list.
        int index = getCurrentGroupIndex();
        String name = "";

        if (groupList.size() > 0) {
            name = groupList.get(index).mGroupName;
        }

        return name;
    }

    private int getCurrentGroupIndex() {
        return indexOfGroup(currentGroupId);
    }

    private String getGroupIdAt(int index) {
        // An index past the end is clamped to 0, and an empty list yields an empty id.
        if (index >= groupList.size()) {
            index = 0;
        }

        String groupId = "";
        if (groupList.size() > 0) {
            groupId = groupList.get(index).mGroupID;
        }
        return groupId;
    }

    private void selectGroup(String specificGroupId) {
        // Stores the id as given. refreshTitle resolves the name through indexOfGroup, and the
        // fragments receive the id through getLoggedInGroupId.
        currentGroupId = specificGroupId;
        QLog.d("DingPanActivity","刷新title及内容 mCurrentSelectGroupId："+currentGroupId);
        // 刷新title
        refreshTitle();
        // 刷新内容
        refreshFragmentsGroupData();
    }

    private void updateGroupList(ArrayList<PortfolioGroupData> groupArray) {
        // The list is replaced outright, even when it is empty; refreshTitle, reached through
        // selectGroup, sets the indicator visibility again.
        groupList = groupArray;
        QLog.d("DingPanActivity","更新组合数据 数据："+groupList.toString());
        if (groupList.size() > 1) {
            changeIndicator.setVisibility(View.VISIBLE);
        } else {
            changeIndicator.setVisibility(View.GONE);
        }
        syncCurrentGroupSelection(); //更新之后刷新ui
    }

    private void syncCurrentGroupSelection() {
        //服务器拉下分组数据之后, 处理当前选中之前组合不存在的逻辑, 如果不存在, 选择默认组合
        boolean curGroupExist = false;
        for (PortfolioGroupData groupData : groupList) {
            if (groupData.mGroupID.equals(currentGroupId)) {
                curGroupExist = true;
                break;
            }
        }
        if (!curGroupExist) {
            selectGroup(getDefaultGroupId());
        } else {
            selectGroup(currentGroupId);
        }
    }

    // 获取非组合跟随组合数据
    private ArrayList<PortfolioGroupData> getNonFollowGroups() {
        // Copies only the groups whose mIsFollowGroup is false into a new list. A null or empty
        // source yields an empty list, never null.
        ArrayList<PortfolioGroupData> groupsList = MyGroupsLogic.INSTANCE.getShowGroupsList();
        ArrayList<PortfolioGroupData> tempList = new ArrayList<>();
        if (groupsList != null && groupsList.size() > 0) {
            for (PortfolioGroupData item : groupsList) {
                if (!item.mIsFollowGroup) {
                    tempList.add(item);
                }
            }
        }
        return tempList;
    }

    private void loadGroupConfigIfLoggedIn(){
        // When logged in, or when the screen was opened on the notice tab, the config is fetched.
        // That fetch returns early when logged out, so a logged-out notice-tab start sends no
        // request at all. Otherwise, when logged out, only dots are fetched.
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (login.isLoggedIn() || !shouldLoadDotData) {
            fetchGroupSwitchConfig();
        } else {
            // 未登录不用请求配置，直接获取红点数据
            fetchRemindDots(null);
        }
    }

    private void fetchGroupSwitchConfig() {
        // Requests the user's stare config with dingpanType "tongyi", maps each returned group
        // code onto the full local group list, and replaces groupList with the matches in server
        // order.
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!login.isLoggedIn()) {
            return;
        }

        QLog.d("DingPanActivity","请求配置");
        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yidong/getUserDefine?dingpanType=";
        //统一盯盘
        url += "tongyi";
        TPReqBaseStruct req = new TPReqBaseStruct(url);
        new TPAsyncCommonRequest().requestData(req, StareIndexDotDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object commonRequestResult, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                onConfigLoaded((StareIndexDotDataBean) commonRequestResult, asyncRequestStruct);
            }

            public void onConfigLoaded(StareIndexDotDataBean dataBean, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // A missing body, missing data or empty type ends the load without touching
                // groupList.
                if (dataBean != null && dataBean.data != null && !TextUtils.isEmpty(dataBean.data.type)) {

                    QLog.d("DingPanActivity","请求配置成功 数据："+ dataBean.toString());
                    try {
                        ArrayList<PortfolioGroupData> groupArray = new ArrayList<>();
                        //统一盯盘
                        if ("stock".equals(dataBean.data.type)) {
                            //这个分支 忽略 switch 字段
                            for (StareIndexDotDataBean.DataBean.Bean bean : dataBean.data.groups) {
                                for (PortfolioGroupData group : MyGroupsLogic.INSTANCE.getAllGroupsList()) {
                                    if (!TextUtils.isEmpty(bean.code) && bean.code.equals(group.mGroupID)) {
                                        groupArray.add(group);
                                    }
                                }
                            }
                        } else {
                            for (StareIndexDotDataBean.DataBean.Bean bean : dataBean.data.groups) {
                                for (PortfolioGroupData group : MyGroupsLogic.INSTANCE.getAllGroupsList()) {
                                    // A null onSwitch on a matched entry throws inside this loop;
                                    // the catch below then ends the load without updating the
                                    // groups.
                                    if (!TextUtils.isEmpty(bean.code) && bean.code.equals(group.mGroupID) && bean.onSwitch.equals("1")) {
                                        groupArray.add(group);
                                    }
                                }
                            }
                        }
                        // An empty result also replaces the list. The default id then becomes "",
                        // and the title falls back to DEFAULT_TITLE_NAME.
                        updateGroupList(groupArray); //更新组合并且刷新

                        // Dots are fetched only while shouldLoadDotData is still true, which rules
                        // out notice-tab starts and dots that already loaded.
                        if (shouldLoadDotData) {
                            fetchRemindDots(null); // 获取气泡数据
                        } else {
                            onDataLoadFinished();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onDataLoadFinished();
                    }
                } else {
                    onDataLoadFinished();
                }
            }

            @Override
            public void commonRequestFail(int connectionCode, int resultCode, String msg, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                onDataLoadFinished();
            }
        });
    }

    private void fetchRemindDots(final ArrayList<PortfolioGroupData> groupArray) {
        // With the remind switch off this returns without any request and leaves shouldLoadDotData
        // true.
        if (!AppUserConfigAgent.shared().getYidongRemindSwitch()) {
            return;
        }
        GroupsHeaderDotManagerBtest.getInstance().fetchNotice(new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object commonRequestResult, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                onDotLoaded((GroupsHeaderDotJsonModel) commonRequestResult, asyncRequestStruct);
            }

            public void onDotLoaded(GroupsHeaderDotJsonModel dotModel, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // Cleared on every response so that later config loads do not fetch dots again.
                shouldLoadDotData = false;
                if(dotModel != null && dotModel.data != null){
                    QLog.d("DingPanActivity","请求会点数据成功 数据："+ dotModel.toString());
                    long dotTime = GroupsHeaderDotManagerBtest.getInstance().getPredictTimestamp();
                    // A dot is applied only if it is newer than the stored timestamp and the
                    // stored value is not -1. For example, stored 1000 with incoming 1200 is
                    // applied, incoming 900 is ignored, and stored -1 ignores everything.
                    if(dotModel.data.predictTimestamp > dotTime && dotTime != -1){
                        GroupsHeaderDotManagerBtest.getInstance().updateDot(dotModel.data);
                        // 跳转Tab页
                        if(!TextUtils.isEmpty(dotModel.data.type)){
                            // Case-insensitive mapping: "yidong" goes to tab 0, "notice" to tab 1,
                            // "bigevent" to tab 2, and any other type to tab 0.
                            switchTab(dotModel.data.type.toLowerCase().equals("yidong") ? TAB_YIDONG
                                    : (dotModel.data.type.toLowerCase().equals("notice") ? TAB_GONGGAO
                                    : (dotModel.data.type.toLowerCase().equals("bigevent") ? TAB_DASHI : TAB_YIDONG)));
                        }

                        // 跳转组合
                        if(!TextUtils.isEmpty(dotModel.data.symbol)){
                            // This local list shadows the field and holds only the displayed
                            // groups that contain the dot's stock.
                            final ArrayList<PortfolioGroupData> groupList = getGroupsContailsOneStockInfo(dotModel.data.symbol);
                            if(groupList != null && groupList.size() > 0){
                                //在包含该股票的组合中选取默认组合
                                final String dstGroupId = pickDefaultGroupId(groupList);
                                if(!TextUtils.isEmpty(dstGroupId)){
                                    // The group switch runs 500 ms later on a Handler bound to the
                                    // calling thread's looper, after the tab switch above.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            selectGroup(dstGroupId);
                                        }
                                    }, 500);
                                }
                            }
                        }
                    }
                }
                onDataLoadFinished();
            }

            @Override
            public void commonRequestFail(int connectionCode, int resultCode, String msg, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                onDataLoadFinished();
                shouldLoadDotData = false;
            }
        });
    }

    private void onDataLoadFinished() {

    }

    private void refreshTitle() {
        // For example, with groups [X, Y] and current id of Y, the title becomes Y's name and the
        // arrow shows. With an empty list the title becomes DEFAULT_TITLE_NAME and the arrow is
        // hidden.
        String newName = getCurrentGroupName();
        if (TextUtils.isEmpty(newName)) {
            newName = DEFAULT_TITLE_NAME;
        }
        titleView.setText(newName);
        if (groupList.size() > 1) {
            changeIndicator.setVisibility(View.VISIBLE);
        } else {
            changeIndicator.setVisibility(View.GONE);
        }
    }

    private void refreshFragmentsGroupData() {
        // Walks only cached fragments. Script tabs get refreshByGroupId, the money flow tab gets
        // setGroupId, and null entries match neither check.
        for (Integer index : fragmentCache.keySet()) {
            TPBaseFragment fragment = fragmentCache.get(index);
            if (fragment instanceof SHYFragment) {
                SHYFragment shyFragment = (SHYFragment) fragment;
                JSONObject jsonObject = new JSONObject();
                SHYJSInterface.addJsonObjectGroupData(jsonObject, getLoggedInGroupId());
                shyFragment.refreshByGroupId(getLoggedInGroupId(), jsonObject);
            } else if (fragment instanceof DaPanMoneyFlowsFragment) {
                DaPanMoneyFlowsFragment daPanMoneyFlowsFragment = (DaPanMoneyFlowsFragment) fragment;
                daPanMoneyFlowsFragment.setGroupId(getLoggedInGroupId());
            }
        }
    }

    private String getLoggedInGroupId() {
        // Gives out currentGroupId only when logged in, so when logged out every tab receives ""
        // even if a group is selected.
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // 未登录时返回空
        if (login != null && login.isLoggedIn()) {
            return currentGroupId;
        } else {
            return "";
        }
    }

    private void switchTab(int index) {
        // Moves the pager only when the index differs and records the new index right away.
        if (currentTabIndex != index) {
            viewPager.setCurrentItem(index);
            currentTabIndex = index;
        }
    }
    // 注册登录通知
    private void registerLoginListener() {
        PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Registered in onCreate and removed in onDestroy, so the listener lives exactly as long
        // as the activity.
        portfolioLogin.addLoginStateListener(this);
    }

    private void unregisterLoginListener(){
        PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        portfolioLogin.removeLoginStateListener(this);
    }


    @Override
    public void onPortfolioLoginStateChanged(int event) {
        // 1281: 登录成功
        if (event == 1281) {
            fetchGroupSwitchConfig();
            syncIfNeeded();
        }
    }

    // 按所选组合名上报点击
    private void reportMarketFilter(String selectedName) {
        // Matches the selected group's display name against five fixed names; any other name
        // reports the zdy event.
        switch (selectedName) {
            case "全部":
                CBossReporter.reportEventName("b.mystock.dingpan.quanbu.click");
                break;
            case "沪深":
                CBossReporter.reportEventName("b.mystock.dingpan.hs.click");
                break;
            case "港股":
                CBossReporter.reportEventName("b.mystock.dingpan.hk.click");
                break;
            case "美股":
                CBossReporter.reportEventName("b.mystock.dingpan.us.click");
                break;
            case "基金":
                CBossReporter.reportEventName("b.mystock.dingpan.jijin.click");
                break;
            default:
                CBossReporter.reportEventName("b.mystock.dingpan.zdy.click");
        }
    }

    /**
     * Serves pages from the activity's fragment cache instead of creating its own fragments.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A null title list gives zero pages.
            return tabTitles == null ? 0 : tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return createTabFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions beyond the title list show "--".
            if (position < tabTitles.size()) {
                return tabTitles.get(position);
            }
            return "--";
        }

        // 刷新时页面全部重新加载
        @Override
        public int getItemPosition(Object object){
            // POSITION_NONE marks every item as moved, so any data change recreates all pages from
            // getItem, which hands back the cached fragments.
            return POSITION_NONE;
        }
    }

    private boolean needsSync(){

        QLog.d("DingPanActivity","检查账号是否需要同步");

        PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin == null || !portfolioLogin.isLoggedIn()) {
            QLog.d("DingPanActivity","检查账号是否需要同步 未登录不需要同步");
            return false;
        }

        String loginUserId = portfolioLogin.getUserUIN();

        // The file content is cast straight to a string map; content of another type throws
        // ClassCastException here.
        HashMap<String, String> hashMap = (HashMap<String, String>) TPFileSysUtil.readObjectFromFile(KSYNEDUSERMAPPATH);

        if (!TextUtils.isEmpty(loginUserId) && hashMap != null) {
            QLog.d("DingPanActivity","检查账号是否需要同步 数据信息loginUserId:"+loginUserId+" hashMap:"+hashMap.toString());
            String s = hashMap.get(loginUserId);
            if (s != null) {
                QLog.d("DingPanActivity","检查账号是否需要同步 不需要同步");
                return false;
            }
        }
        QLog.d("DingPanActivity","检查账号是否需要同步 需要同步");
        return true;
    }

    private void markAccountSynced(){
        // Read-modify-write of the synced-user file: it loads the map or starts an empty one, adds
        // the user id with "true", and writes the whole map back. An empty user id writes nothing,
        // so needsSync keeps returning true for that account.
        PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!portfolioLogin.isLoggedIn()) {
            return;
        }

        String loginUserId = portfolioLogin.getUserUIN();

        if (!TextUtils.isEmpty(loginUserId)) {
            HashMap<String, String> hashMap = (HashMap<String, String>) TPFileSysUtil.readObjectFromFile(KSYNEDUSERMAPPATH);
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            QLog.d("DingPanActivity",  "保存账号 loginUserId:" + loginUserId + " hashMap:" + hashMap.toString());
            hashMap.put(loginUserId, "true");
            TPFileSysUtil.writeObjectToFile(hashMap, KSYNEDUSERMAPPATH);
        }
    }

    // 同步数据 1
    private boolean startSyncUpgrade() {
        // Step one of the account upgrade. Reply code 102 asks the user to pick a sync option, 104
        // shows a failure dialog that closes the screen, and 100, 101 and 103 mark the account
        // synced and reload the config. Any other code only hides the loading dialog. It always
        // returns true.
        showLoading();

        String urlGetUpdate = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yidong/userDefineUpgrade80?step=1";

        TPReqBaseStruct req = new TPReqBaseStruct(urlGetUpdate);
        new TPAsyncCommonRequest().requestData(req, StareIndexConfigureDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                onUpgradeResult((StareIndexConfigureDataBean) o, asyncRequestStruct);
            }

            public void onUpgradeResult(StareIndexConfigureDataBean dataBean, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                hideLoading();
                try {
                    // A null data field throws here; the catch leaves the screen with only the
                    // loading dialog hidden.
                    if ("102".equals(dataBean.data.code)) {//提示选择同步方式
                        showSyncSelectDialog();
                    } else if ("104".equals(dataBean.data.code)) {//同步失败
                        showSyncFailDialog();
                    } else if ("100".equals(dataBean.data.code) || "101".equals(dataBean.data.code) || "103".equals(dataBean.data.code)) {
                        //记录账户已同步
                        markAccountSynced();
                        fetchGroupSwitchConfig();//账户同步完毕后获取新的配置
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void commonRequestFail(int connectionCode, int resultCode, String msg, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                hideLoading();
            }
        });
        return true;
    }

    // 同步数据 2
    private boolean submitSyncSelection(String selectType) {
        // Step two sends the chosen option as selectType. Only 101 counts as success here, while
        // step one also accepts 100 and 103; 104 shows the failure dialog.
        showLoading();
        String urlGetUpdate = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yidong/userDefineUpgrade80?step=2";
        //所选同步方式
        urlGetUpdate = urlGetUpdate + "&selectType=" + selectType;


        TPReqBaseStruct req = new TPReqBaseStruct(urlGetUpdate);
        new TPAsyncCommonRequest().requestData(req, StareIndexConfigureDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                onUpgradeResult((StareIndexConfigureDataBean) o, asyncRequestStruct);
            }
            public void onUpgradeResult(StareIndexConfigureDataBean dataBean, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                hideLoading();
                try {
                    if ("104".equals(dataBean.data.code)) {//同步失败
                        showSyncFailDialog();
                    } else if ("101".equals(dataBean.data.code)) {
                        markAccountSynced();
                        fetchGroupSwitchConfig();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void commonRequestFail(int connectionCode, int resultCode, String msg, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                hideLoading();

            }
        });
        return true;
    }

    private void syncIfNeeded(){
        // 账号升级需要请求此接口，未登录不请求，已同步的账号记录在本地避免再次升级
        if (needsSync()) {
            startSyncUpgrade();
        }
    }

    /**
     * 同步设置失败
     */
    private void showSyncFailDialog() {
        // Its single button closes both the dialog and the activity, and taps outside do not
        // cancel it.
        final CommonAlertDialog alert = new CommonAlertDialog(this, "同步设置失败", "", "返回", null);
        alert.setCanceledOnTouchOutside(false);
        alert.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                alert.closeDialog();
                TPActivityHelper.closeActivity(DingPanActivity.this);//关闭Activity
            }

            @Override
            public void dialogRightListener() {

            }
        });
        alert.showDialog();
    }

    /**
     * 盯盘版选择同步
     */
    private void showSyncSelectDialog() {
        // The three options send selectType "yidong", "gonggao_dashi" or "moren". The dialog can
        // be cancelled, in which case no step-two request is sent, the account stays unsynced, and
        // the choice is offered again on the next check.
        final StareIndexConfigureSelectDialog dialog = new StareIndexConfigureSelectDialog(this,
                R.style.hkTwoAuthAlertDialogStyle);
        dialog.setCancelable(true);
        dialog.setmISelectListener(new StareIndexConfigureSelectDialog.ISelectListener() {
            @Override
            public void onOptionOne() {
                dialog.dismiss();
                // 复制盯盘版数据
                submitSyncSelection("yidong");
            }

            @Override
            public void onOptionTwo() {
                dialog.dismiss();
                // 复制公告、大事
                submitSyncSelection("gonggao_dashi");
            }

            @Override
            public void onOptionThree() {
                dialog.dismiss();
                // 采用默认配置
                submitSyncSelection("moren");
            }
        });
        TPShowDialogHelper.show(dialog);
    }

    private void showLoading() {
        // Shows the shared loading dialog and calls setReturnKeyEnable(false) on it while a sync
        // request is in flight.
        showCommonLoading(null);
        mCommonLoadingDialog.setReturnKeyEnable(false);
    }

    private void hideLoading() {
        dissmissCommonLoading();
    }

    private String getDefaultGroupId(){
        // Picks from the field groupList, so the result depends on which list is current: local
        // groups at start, server groups after a config load.
        return pickDefaultGroupId(groupList);
    }

    private String pickDefaultGroupId(ArrayList<PortfolioGroupData> groupList){
        // Returns "" for a null or empty list. Otherwise it returns the first group of type 1,
        // skipping null entries, or else entry 0. For example, types [2, 1, 1] give the second
        // group's id.
        if(groupList == null || groupList.size() == 0){
            return "";
        }

        //首先选择类型为1的组合
        for(int i = 0; i < groupList.size(); i++){
            PortfolioGroupData group = groupList.get(i);
            if(group != null && group.mGroupType == 1){
                return group.mGroupID;
            }
        }

        //如果没有，则选择第一个组合
        return groupList.get(0).mGroupID;
    }

    /*
        获取包含该股票的组合列表
     */
    public ArrayList<PortfolioGroupData> getGroupsContailsOneStockInfo(String stockSymbol){
        // Keeps, in groupList order, each group that GroupsDataModel reports as holding the
        // symbol; the result is empty when none does.
        ArrayList<PortfolioGroupData> ret = new ArrayList<PortfolioGroupData>();
        for(PortfolioGroupData group : groupList) {
            if (GroupsDataModel.INSTANCE.getGroupOnePortfolioItem(group.mGroupID, stockSymbol) != null) {
                ret.add(group);
            }
        }
        return ret;
    }
}
