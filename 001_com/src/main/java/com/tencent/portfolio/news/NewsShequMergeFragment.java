/*
 * Hosts a HippyFragment child page keyed "newsPro" and passes it the current column, the skin
 * theme and any pending one-shot values as page params. Calls that arrive before the Hippy view
 * exists are held in fields and used when the child is next created, or when a page-load-finished
 * broadcast for its page key arrives. Local broadcast receivers pass column edits, follow changes
 * and new or read subjects between native code and the Hippy page. Tab-switch events open
 * community pages through router schemes. Receivers registered in onCreate are released in
 * onDestroy, and those registered in onCreateView are released in onDestroyView.
 */
package com.tencent.portfolio.news;

import com.tencent.portfolio.R;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.SHYFragment;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.data.NewsSubClassData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlStaticData;
import com.tencent.portfolio.shdynamic.container.HippyFragment;
import com.tencent.portfolio.shdynamic.util.SdBroadCast;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.model.WebPageBean;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻+社区，融合
 */
public class NewsShequMergeFragment extends NewsBaseFragment implements ISkinUpdate {

    /**
     * Starting column; columnId is replaced only by a non-empty id passed to openColumnWithInfo.
     */
    private final String defaultColumnId = "stock_yaowen_v2"; // 默认栏目，目前为要闻
    private String columnId = defaultColumnId;
    /**
     * JSON text buffered by setChannelWithExtra while no child exists. createHippyFragment merges
     * it into the page params but does not clear it, so every later recreation applies it again.
     */
    private String additionalArguments;
    /**
     * Guards pageLoadFinishReceiver against double registration; set and cleared only by the
     * register and unregister helpers.
     */
    public boolean pageLoadReceiverRegistered;
    /**
     * Set by refreshVisibility. Once true, every later createHippyFragment adds "sd_reload",
     * because nothing in this class sets it back to false.
     */
    private boolean reloadRequested = false;
    private View contentContainer;
    private View contentView;
    private HippyFragment hippyFragment;
    private BroadcastReceiver columnChangeReceiver;
    private SocialDataCacheManager.IUpdateLastedSubjectData subjectDataListener;
    /**
     * Pending transmit info. createHippyFragment and loadChannel clear it with null once they
     * deliver it; refreshChannelWithExtra sets it to "" instead.
     */
    private String transmitInfo;
    /**
     * Set by refreshChannel and used once: createHippyFragment, or openColumnWithInfo's embedded
     * branch, clears it after sending.
     */
    private String clickFrom;
    /**
     * Created together with the fragment but registered only in onCreateView and unregistered in
     * onDestroyView, so it is live only while a view exists.
     */
    private TabSwitchBroadcastReceiver tabSwitchReceiver = new TabSwitchBroadcastReceiver();
    private ReadSubjectChangeBroadcastReceiver readSubjectReceiver = new ReadSubjectChangeBroadcastReceiver();
    private INewsTitleBarModule titleBarModule;
    // 由 MainTabNewsActivity 单独打开 (资讯不在底部tab时)
    public boolean isFromMainTabNews = false;

    public NewsShequMergeFragment() {
        setFragmentName("NewsShequMergeFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.de("NewsShequMergeFragment", "NewsShequMergeFragment_onCreate");
        // 融合
        mergeRemoteColumnData();
        registerReceivers();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.de("NewsShequMergeFragment", "NewsShequMergeFragment_onCreateView");
        // Inflated with attachToRoot false. The parent check below only detaches the view if it
        // somehow already has a parent.
        View view = inflater.inflate(R.layout.news_shequ_merge_main_fragment, container , false);
        contentView = view.findViewById(R.id.content);
        contentContainer = contentView.findViewById(R.id.content_container);
        // Removed again in onDestroyView. onThemeUpdate only refreshes the title bar; the Hippy
        // page theme is fixed when the child is created.
        SkinManager.getInstance().addUpdateListener(this);
        titleBarModule = new NewsTitleBarBTestModule(
                contentView.findViewById(R.id.news_title_bar_header_layout), getActivity());
        // Builds the child before the receivers below are registered, so load-finished broadcasts
        // sent before that registration are not seen.
        createHippyFragment();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        registerFollowStateReceiver();
        registerPageLoadReceiver();
        tabSwitchReceiver.register();
        readSubjectReceiver.register();
        // Kept in a field so onDestroyView removes exactly this instance from the cache manager.
        subjectDataListener = new SocialDataCacheManager.IUpdateLastedSubjectData() {
            @Override
            public void onLastedSubjectUpdated() {
                // 收到新帖子，广播通知H5
                broadcastCommunityStatus();
            }
        };
        // 监听最新帖子变化
        SocialDataCacheManager.getInstance().addLastedSubjectListener(subjectDataListener);
        return view;
    }

    /**
     * Builds a new child page from the current fields and replaces whatever sits in
     * R.id.news_container. Example: with columnId "stock_yaowen_v2" and clickFrom "push", p_param
     * becomes {columnId: stock_yaowen_v2, clickFrom: push}, and clickFrom is then null, so a later
     * recreation will not send it again.
     */
    private void createHippyFragment() {
        hippyFragment = new HippyFragment();
        WebPageBean pageBean = new WebPageBean();
        pageBean.p_key = "newsPro";
        pageBean.p_showNav = false;
        pageBean.p_param = new HashMap<>();
        pageBean.p_param.put("columnId", columnId);
        if (!TextUtils.isEmpty(clickFrom)) {
            pageBean.p_param.put("clickFrom", clickFrom);
            clickFrom = null;
        }
        if (reloadRequested) {
            pageBean.p_param.put("sd_reload", true);
        }
        if (!TextUtils.isEmpty(transmitInfo)) {
            pageBean.p_param.put("transmitInfo", transmitInfo);
            transmitInfo = null;
        }
        // putAll runs last, so a key in additionalArguments such as "columnId" overwrites the
        // value set above.
        if (!TextUtils.isEmpty(additionalArguments)) {
            pageBean.p_param.putAll(SdUtil.parseJsonToMap(additionalArguments));
        }

        // The theme is read only here. A later skin change does not reach an existing child until
        // it is recreated.
        if ("skin_state_black".equals(SkinConfig.getSkinState(getActivity()))) {
            pageBean.p_preferredThemeStyle = "black";
        } else {
            pageBean.p_preferredThemeStyle = "white";
        }
        Bundle bundle = new Bundle();
        // The child reads its page description as JSON under the router's page-info parameter
        // name.
        bundle.putString(RouterFactory.getInstance().getPageInfoParamName(), pageBean.toJson());
        hippyFragment.setArguments(bundle);
        // commit() schedules the transaction, so the child's view is not created yet when this
        // method returns. That is why later sends check isHippyViewCreated.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.news_container, hippyFragment)
                .commit();
    }

    /**
     * 注册栏目改变监听器
     */
    private void registerColumnChangeReceiver() {
        // The null check makes repeated registration a no-op. Any column change tells the Hippy
        // side that editing finished.
        if (columnChangeReceiver == null) {
            columnChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 广播栏目编辑状态
                    SdBroadCast.sendEvent("QSNewsTabListFinishEditing");
                }
            };
            CNews2Column.shared().registerColumnChangeListener(columnChangeReceiver);
        }
    }

    private void unregisterColumnChangeReceiver() {
        // Needs the application context. Clearing the field lets a later
        // registerColumnChangeReceiver create and register a new receiver.
        if (PConfigurationCore.sApplicationContext != null && columnChangeReceiver != null) {
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(columnChangeReceiver);
            columnChangeReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAppear() {
        // Starts the page-view report that onDisappear ends.
        super.onAppear();
        CBossReporter.beginPageView(getSafeContext(), "NewsShequMergeFragment");
        QLog.de("NewsShequMergeFragment", "NewsShequMergeFragment_onAppear");
        // Work on the child only happens while the bottom tab is the news tab. Otherwise the
        // fragment just refreshes its title bar.
        if (isNewsTabSelected()) {
            TPBaseFragment fragment = getCurrentFragment();
            if (fragment != null) {
                QLog.de("NewsShequMergeFragment", "NewsShequMergeFragment_onAppear");
                fragment.onAppear();
            } else {
                // hippyFragment is null here after refreshVisibility removed it while another tab
                // was selected, so the child is rebuilt on first appearance.
                createHippyFragment();
            }
            // 拉取最新帖子消息
            SocialDataCacheManager.getInstance().requestSocialList();
        }
        titleBarModule.refreshAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.de("NewsShequMergeFragment", "NewsShequMergeFragment onResume");
        titleBarModule.refreshAll();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The launch report fires only when the fragment becomes visible and markNewsVisible
        // returns true.
        if (!hidden && LaunchTimer.markNewsVisible()) {
            LaunchTimer.LaunchTimerReportStatus.reportNewsOpen();
        }
    }

    @Override
    public void onDisappear() {
        QLog.de("NewsShequMergeFragment","NewsShequMergeFragment_onDisappear");
        CBossReporter.endPageView(getSafeContext(), "NewsShequMergeFragment");
        // The disappear event is forwarded to the child on every call, but "onHippyNewsLeft" is
        // sent only when the news tab is no longer the selected bottom tab.
        TPBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onDisappear();
        }
        if (!isNewsTabSelected()) {
            notifyHippyLeft();
        }
        // super.onDisappear runs last, after the page-view report and the child have been
        // notified.
        super.onDisappear();
    }

    @Override
    public void refreshVisibility() {
        try {
            reloadRequested = true;
            if (hippyFragment != null) {
                getChildFragmentManager()
                        .beginTransaction()
                        .remove(hippyFragment)
                        .commit();
                hippyFragment = null;
            }
            if (isNewsTabSelected()) {
                createHippyFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNewsTabSelected() {
        // True only when the app's current bottom tab index equals the news fragment index.
        return AppRunningStatus.shared().getQQStockCurrentTab() == CommonVariable.FRAGMENT_INDEX_NEWS;
    }


    /**
     * 通知离开新闻页面
     */
    private void notifyHippyLeft() {
        if (hippyFragment != null) {
            hippyFragment.sendEvent("onHippyNewsLeft", "");
        }
    }

    /**
     * Always the Hippy child, which is null before creation or after refreshVisibility removed it.
     */
    private TPBaseFragment getCurrentFragment() {
        return hippyFragment;
    }

    @Override
    public void setChannelWithExtra(String channel, String arguments) {
        openColumnWithInfo(channel, null);
        if (hippyFragment != null) {
            if (!TextUtils.isEmpty(arguments)) {
                hippyFragment.sendEvent("additionalArguments", arguments);
            }
        } else {
            additionalArguments = arguments;
        }
    }

    @Override
    public void setChannel(final String channel) {
        openColumnWithInfo(channel, null);
    }

    @Override
    public void refreshChannelWithExtra(String extra, String channel) {
        if (!TextUtils.isEmpty(extra)) {
            try {
                if (hippyFragment != null && hippyFragment.isHippyViewCreated()) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("transmitInfo", extra);
                    hippyFragment.sendEvent("additionalArguments", map);
                    transmitInfo = "";
                } else {
                    transmitInfo = extra;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadChannel(String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                // 防止在ui构建前调用导致空指针
                if (contentView != null && hippyFragment != null && hippyFragment.isHippyViewCreated()) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("transmitInfo", params);
                    hippyFragment.sendEvent("newsAdditionalArguments", map);
                    transmitInfo = null;
                } else {
                    transmitInfo = params;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openColumnWithInfo(String columnId, String extraInfo) {
        // A non-empty columnId is stored even when the call then returns early, so a later
        // createHippyFragment uses this value; an empty one keeps the current column.
        if (!TextUtils.isEmpty(columnId)) {
            this.columnId = columnId;
        }
        // Returns when both arguments are empty, after the column has been kept unchanged.
        if (TextUtils.isEmpty(columnId) && TextUtils.isEmpty(extraInfo)) {
            return;
        }

        // When columnId is empty but extraInfo is not, the lookup runs with the empty id. A null
        // result ends the call without buffering extraInfo.
        NewsSubClassData newscolumn = CNews2Column.shared().getColumnData(columnId);
        if (newscolumn == null) {
            return;
        }

        switch (newscolumn.defaultcheck){
            default:
                WebPageBean pageBean = new WebPageBean();
                pageBean.p_showNav = true;
                pageBean.p_key = "newsPro";
                pageBean.p_title = newscolumn.columnName;
                pageBean.p_param = new HashMap<>();
                pageBean.p_param.put("tabName", newscolumn.columnID);
                pageBean.p_preferredThemeStyle = "light";
                String url = pageBean.toJson();
                RouterFactory.getInstance().jumpToScheme(getActivity(), "qqstock://Hippy?info=" + RouterUtil.encode(url));
                break;
            // Uses this.columnId, which is the new id or, if the argument was empty, the one
            // stored earlier. The JSON is sent as a string.
            case 1:
                try {
                    JSONObject object = new JSONObject();
                    if (!TextUtils.isEmpty(this.columnId)) {
                        object.put("columnId", this.columnId);
                    }
                    if (!TextUtils.isEmpty(clickFrom)) {
                        object.put("clickFrom", clickFrom);
                    }
                    if (!TextUtils.isEmpty(extraInfo)) {
                        object.put("transmitInfo", extraInfo);
                    }

                    String oObject = object.toString();
                    // clickFrom is cleared only after a send. Without a child it stays set for
                    // createHippyFragment, while transmitInfo is overwritten with extraInfo, even
                    // when that is null.
                    if (hippyFragment != null) {
                        hippyFragment.sendEvent("newsAdditionalArguments", oObject);
                        clickFrom = null;
                    } else {
                        transmitInfo = extraInfo;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void setTabIndex(int tabPosition) {

    }

    @Override
    public boolean isSupportRefresh() {
        if (getActivity() == null) {
            return false;
        }
        FrameLayout layout = (FrameLayout) getActivity().findViewById(android.R.id.content);
        View view = layout.findViewWithTag("NEWS_GROUP_FILTER_TAG");
        if (view != null) {
            layout.removeView(view);
            return true;
        }
        return false;
    }

    @Override
    public void refreshChannel(String clickFrom) {
        // Only stores the value. It takes effect on the next createHippyFragment or embedded
        // openColumnWithInfo.
        this.clickFrom = clickFrom;
    }

    /**
     * 销毁数据
     */
    @Override
    public void onDestroy() {
        QLog.de("NewsShequMergeFragment", "NewsShequMergeFragment_onDestroy!");
        // Releases the column receivers registered in onCreate; the view-scoped receivers are
        // released in onDestroyView.
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Undoes each registration made in onCreateView. A recreated view builds a new title bar
        // module and registers everything again.
        super.onDestroyView();
        SkinManager.getInstance().removeUpdateListener(this);
        titleBarModule.release();
        tabSwitchReceiver.unregister();
        readSubjectReceiver.unregister();
        SocialDataCacheManager.getInstance().removeLastedSubjectListener(subjectDataListener);
        unregisterFollowStateReceiver();
        unregisterPageLoadReceiver();
    }

    @Override
    public String getNewsTag() {
        return "{newsPro}";
    }

    /**
     * 皮肤切换时更新标题栏
     */
    @Override
    public void onThemeUpdate() {
        titleBarModule.refreshAll();
    }

    /**
     * Applies remotely configured columns only when both remote data objects exist and the static
     * data is flagged as changed. It skips when the stored MD5 already matches, or when the remote
     * merge switch disagrees with the app's merge state. In both skip cases the flags stay set, so
     * a later call checks again.
     */
    private void mergeRemoteColumnData() {
        RomoteCtrlStaticData staticData = RemoteControlAgentCenter.getInstance().staticData;
        RomoteCtrlDynamicData dynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        if (staticData == null || dynamicData == null) {
            return;
        }
        if(staticData.mRemoteNewsColumnsDataHasChange){
            if (!TextUtils.isEmpty(staticData.newsMd5) && TextUtils.equals(CNews2Column.shared().getLocalNewsMd5(), staticData.newsMd5)) {
                return;
            }
            //融合按钮和数据状态不一致，直接返回旧栏目状态
            if (dynamicData.mIsShouYeNewsMerge != AppRunningStatus.shared().isNewsShequMerge()) {
                return;
            }
            //分融合和非融合状态下，替换不同的数据
            CNews2Column.shared().mergeColumnDataFromRemoteData(staticData.newsColumns, staticData.newsConstColumns, dynamicData.mRemoteNewsSwitchHasChange);
            // Both flags are cleared and the MD5 is stored before saving, so a repeat call right
            // away takes an early return.
            staticData.mRemoteNewsColumnsDataHasChange = false;
            dynamicData.mRemoteNewsSwitchHasChange = false;
            CNews2Column.shared().setLocalNewsMd5(staticData.newsMd5);
            // Column data and remote-control data are saved on the thread service 1000 ms later,
            // not on this call.
            TPThreadService.getInst().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CNews2Column.shared().saveLocalColumnData();
                    RemoteControlAgentCenter.getInstance().saveRemoteCtrlData();
                }
            }, 1000);
        }
    }
    /**
     * Stays null until registerReceivers runs; unregisterReceivers checks for that.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Re-runs the merge for each column-list change broadcast; a null intent is ignored.
     */
    private BroadcastReceiver columnListChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data == null) {
                return;
            }
            mergeRemoteColumnData();
        }
    };

    private void registerReceivers() {
        // Unregistering first keeps a repeated registerReceivers from registering the same
        // receiver twice.
        unregisterReceivers();
        localBroadcastManager = LocalBroadcastManager.getInstance(getSafeContext());
        localBroadcastManager.registerReceiver(columnListChangeReceiver, new IntentFilter("action_news_list_column_change"));
        registerColumnChangeReceiver();
    }

    private void unregisterReceivers() {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(columnListChangeReceiver);
        }
        unregisterColumnChangeReceiver();
    }

    private Context getSafeContext() {
        // Falls back to the application context when the fragment has no context, for example
        // before it is attached.
        Context context = getContext();
        if (context == null) {
            return PConfigurationCore.sApplicationContext;
        }
        return context;
    }
    /**
     * 页面加载完成后补发透传信息
     */
    private BroadcastReceiver pageLoadFinishReceiver = new BroadcastReceiver() {

        // Replays buffered transmitInfo once the child's page has finished loading, because sends
        // made before that were only stored.
        @Override
        public void onReceive(Context context, Intent data) {
            // A null intent gives an empty action, which the check below ignores.
            String action = data != null ? data.getAction() : "";
            if ("notify_page_load_finish".equals(action)) {
                if (hippyFragment == null) {
                    return;
                }
                String key = data.getStringExtra("key");
                String pageKey = hippyFragment.getPageKey();
                // Matches any broadcast key that contains the child's page key as a substring, not
                // only an equal one. A null key or empty page key is ignored.
                if (key == null || TextUtils.isEmpty(pageKey) || !key.contains(pageKey)) {
                    return;
                }
                loadChannel(transmitInfo);
            }
        }
    };
    @Override
    public void setPageVisible(boolean isPageVisible) {
        TPBaseFragment fragment = getCurrentFragment();
        if (fragment instanceof SHYFragment) {
            ((SHYFragment) fragment).scrollToTop(isPageVisible);
        } else if (fragment instanceof HippyFragment) {
            ((HippyFragment) fragment).scrollToTop(isPageVisible);
        }
    }

    private void registerPageLoadReceiver() {
        // The flag makes repeated calls no-ops until unregisterPageLoadReceiver clears it.
        if (!pageLoadReceiverRegistered) {
            pageLoadReceiverRegistered = true;
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(pageLoadFinishReceiver, new IntentFilter("notify_page_load_finish"));
        }
    }

    private void unregisterPageLoadReceiver() {
        if (pageLoadReceiverRegistered) {
            pageLoadReceiverRegistered = false;
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(pageLoadFinishReceiver);
        }
    }
    @Override
    protected View getPreView() {
        // Null until onCreateView has found the container.
        if (contentContainer != null) {
            return contentContainer;
        }
        return null;
    }

    private void registerFollowStateReceiver() {
        // No guard here; it relies on onCreateView and onDestroyView pairing each registration
        // with one unregistration.
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(followStateReceiver, new IntentFilter("follow_state_update"));
    }

    private void unregisterFollowStateReceiver() {
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(followStateReceiver);
    }

    private BroadcastReceiver followStateReceiver = new BroadcastReceiver() {

        // A follow-state change tells the Hippy page to refresh its friends list; nothing is sent
        // without a child.
        @Override
        public void onReceive(Context context, Intent data) {
            //通知hippy更新状态
            if (hippyFragment != null) {
                hippyFragment.sendEvent("onMyFriendsListRefresh", "");
            }
        }
    };

    /**
     * 广播社区红点状态
     */
    private void broadcastCommunityStatus() {
        // Reads the red-dot flag and latest subject id from the cache and broadcasts them to the
        // Hippy side.
        HashMap status = new HashMap();
        status.put("showRedDot", SocialDataCacheManager.getInstance().hasNewerSubject());
        status.put("lastedId", SocialDataCacheManager.getInstance().getLatestSubjectId());
        SdBroadCast.sendEventWithParams("QSCommunityStatusChangeResponseNotification", status);
    }

    /**
     * 打开股票圈页面
     */
    private void openStockShequColumn() {
        // Goes through openColumnWithInfo, so whether this opens in the child or as a separate
        // page depends on that column's defaultcheck.
        openColumnWithInfo("stock_shequ_v2", null);
    }

    /**
     * 打开股友圈页面
     */
    private void openFriendsPage() {
        // Always opens a separate "communityHome" page on its "friend" tab through the router
        // scheme.
        WebPageBean pageBean = new WebPageBean();
        pageBean.p_showNav = true;
        pageBean.p_key = "communityHome";
        pageBean.p_title = "股友圈";
        pageBean.p_param = new HashMap<>();
        pageBean.p_param.put("tabName", "friend");
        pageBean.p_preferredThemeStyle = "light";
        String url = pageBean.toJson();
        RouterFactory.getInstance().jumpToScheme(getActivity(), "qqstock://Hippy?info=" + RouterUtil.encode(url));
    }

    /**
     * 查看了某个帖子,或者清空了消息红点，重置lastedId和showRedDot
     * <p>
     * {
     * "params":{
     * "lastedId":"最后一个阅读帖子ID"
     * }
     * }
     */
    public class ReadSubjectChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            Bundle bundle = data.getExtras();
            String lastedId = null;
            boolean forceHideRedDot = false;
            SdLog.debug("NewsShequMergeFragment","社区接收广播："+(bundle != null ? bundle.toString() : "--"));
            if (bundle != null) {
                try {
                    Object params = bundle.get("params");
                    if (params instanceof String) {
                        JSONObject obj = new JSONObject((String) params);
                        // optString returns "" for a missing key, which the empty check below then
                        // skips.
                        lastedId = obj.optString("lastedId");
                        forceHideRedDot = obj.optBoolean("forceHideRedDot");
                    } else if (params instanceof HashMap) {
                        HashMap objMap = (HashMap) params;
                        // A missing key leaves lastedId null, so it is not passed on.
                        lastedId = objMap.get("lastedId") != null ? String.valueOf(objMap.get("lastedId")) : null;
                        // Boolean.valueOf on the text is true only for "true" in any case. So true
                        // or "TRUE" hide the dot, while "1" does not.
                        forceHideRedDot = objMap.containsKey("forceHideRedDot") ? Boolean.valueOf(String.valueOf(objMap.get("forceHideRedDot"))) : false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (forceHideRedDot) {
                    SocialDataCacheManager.getInstance().syncLatestSubject();
                    broadcastCommunityStatus();
                } else if (!TextUtils.isEmpty(lastedId)) {
                    SocialDataCacheManager.getInstance().setLatestSubject(lastedId);
                    broadcastCommunityStatus();
                }
            }
        }

        /**
         * 注册基础广播
         */
        private void register() {
            // Both actions lead to the same read-subject handling in onReceive.
            IntentFilter filter = new IntentFilter();
            filter.addAction("SHY:com.tencent.shy.commentSystem:noticeReadedID");
            filter.addAction("QSCommunityStatusChangeNotification");
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, filter);
            }
        }

        private void unregister() {
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
            }
        }
    }

    /**
     * 切换tab消息接收器
     */
    public class TabSwitchBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String logInfo = "社区接收广播：" + (intent.getExtras() != null ? intent.getExtras().toString() : "--");
            SdLog.debug("NewsShequMergeFragment",logInfo);
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            Object params = bundle.get("params");
            if (params == null) {
                return;
            }
            try {
                JSONObject obj;
                if (params instanceof String) {
                    obj = new JSONObject((String) params);
                } else if (params instanceof HashMap) {
                    // A HashMap payload is converted to JSON so both forms are read the same way;
                    // any other type is ignored.
                    obj = new JSONObject((HashMap) params);
                } else {
                    return;
                }
                // 切换tab
                //source == communityIndex | gupiaoquan | hot 打开股友圈
                String sourceType = obj.optString("source");
                String page = obj.optString("page");
                // optString yields "" for a missing key, so a missing source falls through to the
                // page switch, where "" matches no case.
                if (sourceType.length() > 0) {
                    if (sourceType.equals("communityIndex") || sourceType.equals("gupiaoquan") || sourceType.equals("hot")) {
                        openFriendsPage();
                    }
                } else {
                    //page参数决定打开的页面
                    switch (page) {
                        case "hot":
                            openStockShequColumn();
                            break;
                        case "friends":
                            openFriendsPage();
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 注册基础广播
         */
        private void register() {
            // Both actions run the same params-based tab switching in onReceive.
            IntentFilter filter = new IntentFilter("SHY:com.tencent.shy.commentSystem:newSubject");
            filter.addAction("SHY:com.tencent.shy.commentSystem:onPageChanged");
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, filter);
            }
        }

        private void unregister() {
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
            }
        }
    }
}
