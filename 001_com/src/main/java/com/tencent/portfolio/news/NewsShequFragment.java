/*
 * Hosts a Hippy community page as a child fragment and relays tab switches, sub-page arguments,
 * transmit info and red-dot status between the app and that page. onCreateView inflates the
 * layout, registers a skin listener, four broadcast receivers and a cache listener, then adds the
 * child; onDestroyView removes each of those registrations. Arguments that arrive before the child
 * exists are kept in pendingParams and pendingTransmitInfo and folded into the page bean by the
 * next addHippyFragment; otherwise they are sent at once as "additionalArguments" events.
 * reloadHippy drops the child and, when visible, rebuilds it with a reload flag, while onAppear
 * rebuilds it later if it is missing.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.CommonBroadCastReceiver;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.shdynamic.container.HippyFragment;
import com.tencent.portfolio.shdynamic.util.SdBroadCast;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.model.WebPageBean;
import com.tencent.sd.utils.SdUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsShequFragment extends NewsBaseFragment implements ISkinUpdate {
    /**
     * Serves both as the fragment name set in the constructor and as the tag for debug logs.
     */
    private static final String logTag = NewsShequFragment.class.getSimpleName();

    /**
     * Kept in a field so that onDestroyView can remove the same listener instance it added.
     */
    private SocialDataCacheManager.IUpdateLastedSubjectData subjectDataListener;
    private HippyFragment hippyFragment;
    private ViewGroup rootView;
    private View contentContainer;
    /**
     * JSON string of the last requested sub-page. addHippyFragment parses it into the bean's
     * params and then clears it, so it is used by one page start.
     */
    private String pendingParams;
    /**
     * Set by reloadHippy. Nothing here resets it, so once set, every later addHippyFragment adds
     * sd_reload=true.
     */
    private boolean needReload = false;
    /**
     * Becomes true at the end of onCreateView. Until then onAppear, onDisappear and reloadHippy
     * return early.
     */
    private boolean viewCreated = false;
    /**
     * Transmit info waiting for the Hippy view. It becomes "" after direct delivery in loadChannel
     * and null after addHippyFragment copies it into the bean.
     */
    private String pendingTransmitInfo;

    /**
     * On "follow_state_update" this asks the page to refresh its friends list. The payload is
     * empty, and nothing happens while no child exists.
     */
    private BroadcastReceiver followStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HippyFragment fragment = getHippyFragment();
            if (fragment != null) {
                fragment.sendEvent("onMyFriendsListRefresh", "");
            }
        }
    };

    private TabSwitchBroadcastReceiver tabSwitchReceiver = new TabSwitchBroadcastReceiver();
    private ReadSubjectChangeBroadcastReceiver readSubjectChangeReceiver = new ReadSubjectChangeBroadcastReceiver();
    /**
     * When the page reports that loading has finished, this retries delivery of
     * pendingTransmitInfo. At that point loadChannel should find the Hippy view created and send
     * it.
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
            // A null intent gives "" here, so it fails the action check below.
            String action = intent != null ? intent.getAction() : "";
            if ("notify_page_load_finish".equals(action)) {
                if (hippyFragment == null) {
                    return;
                }
                String key = intent.getStringExtra("key");
                String pageKey = hippyFragment.getPageKey();
                // The match uses contains, so any broadcast key that includes the child's page key
                // counts. If pendingTransmitInfo is empty or null, loadChannel does nothing.
                if (key != null && !TextUtils.isEmpty(pageKey) && key.contains(pageKey)) {
                    //当前hippy页面回调
                    loadChannel(pendingTransmitInfo);
                }
            }
        }
    };

    public NewsShequFragment() {
        super();
        setFragmentName(logTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager adds the
        // returned view to the container.
        rootView = (ViewGroup) inflater.inflate(R.layout.news_base_fragment, container, false);
        contentContainer = rootView.findViewById(R.id.content_container);
        checkRootView();
        // Each registration here is undone in onDestroyView. Adding one without its removal would
        // leave the receiver delivering events to a destroyed view.
        SkinManager.getInstance().addUpdateListener(this);
        tabSwitchReceiver.registerReceiver();
        readSubjectChangeReceiver.registerReceiver();
        registerFollowReceiver();
        registerPageLoadReceiver();
        // When the latest-subject cache changes, the current red-dot state is pushed to the page.
        subjectDataListener = new SocialDataCacheManager.IUpdateLastedSubjectData() {
            @Override
            public void onLastedSubjectUpdated() {
                notifyCommunityStatus();
            }
        };
        SocialDataCacheManager.getInstance().addLastedSubjectListener(subjectDataListener);

        // The child is added before viewCreated is set, so an onAppear that runs before this point
        // cannot add a second child.
        addHippyFragment();
        viewCreated = true;
        return rootView;
    }

    /**
     * The page starts from a WebPageBean with key "communityHome" and no navigation bar. Pending
     * sub-page params, the reload flag and pending transmit info are merged into its param map in
     * that order. The result replaces whatever sits in news_container.
     */
    private void addHippyFragment() {
        hippyFragment = new HippyFragment();
        WebPageBean bean = new WebPageBean();
        bean.p_key = "communityHome";
        bean.p_showNav = false;
        bean.p_preferredThemeStyle = "white";
        // The map is created lazily, so the later puts must check for null. An empty pendingParams
        // leaves p_param null.
        if (!TextUtils.isEmpty(pendingParams)) {
            bean.p_param = SdUtil.parseJsonToMap(pendingParams);
            pendingParams = null;
        }
        if (needReload) {
            if (bean.p_param == null) {
                bean.p_param = new HashMap<>();
            }
            bean.p_param.put("sd_reload", true);
        }
        // The skin state overrides the "white" set above: the black skin selects "black", and any
        // other state keeps "white".
        if ("skin_state_black".equals(SkinConfig.getSkinState(getSafeContext()))) {
            bean.p_preferredThemeStyle = "black";
        } else {
            bean.p_preferredThemeStyle = "white";
        }

        if (!TextUtils.isEmpty(pendingTransmitInfo)) {
            if (bean.p_param == null) {
                bean.p_param = new HashMap<>();
            }
            bean.p_param.put("transmitInfo", pendingTransmitInfo);
            pendingTransmitInfo = null;
        }
        Bundle bundle = new Bundle();
        // The bean travels as JSON under the router's page-info argument name, and the child reads
        // it when it starts.
        bundle.putString(RouterFactory.getInstance().getPageInfoParamName(), bean.toJson());
        hippyFragment.setArguments(bundle);
        // hippy作为子fragment
        getChildFragmentManager().beginTransaction()
                .replace(R.id.news_container, hippyFragment)
                .commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onThemeUpdate() {
    }

    /**
     * The launch timer records community opening only when the fragment becomes visible and timing
     * is enabled.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (LaunchTimer.isTimingEnabled()) {
                LaunchTimer.LaunchTimerReportStatus.reportCommunityOpen();
            }
        }
    }

    /**
     * Broadcasts whether a newer subject exists and the id of the latest one, so the page can show
     * or clear its red dot.
     */
    private void notifyCommunityStatus() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("showRedDot", SocialDataCacheManager.getInstance().hasNewerSubject());
        hashMap.put("lastedId", SocialDataCacheManager.getInstance().getLatestSubjectId()); // 最新一条动态的 id
        SdBroadCast.sendEventWithParams("QSCommunityStatusChangeResponseNotification", hashMap);
    }

    /**
     * With no body inside the null check, this has no effect on rootView.
     */
    private void checkRootView() {
        if (rootView == null) {
        }
    }

    /**
     * Registered through the application context's LocalBroadcastManager, so
     * unregisterFollowReceiver must use that same manager to remove it.
     */
    private void registerFollowReceiver() {
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(followStateReceiver, new IntentFilter("follow_state_update"));
    }

    private void unregisterFollowReceiver() {
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(followStateReceiver);
    }

    /**
     * Falls back to the application context while the fragment is not attached and getContext()
     * returns null.
     */
    private Context getSafeContext() {
        Context context = getContext();
        return context == null ? PConfigurationCore.sApplicationContext : context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SkinManager.getInstance().removeUpdateListener(this);
        tabSwitchReceiver.unregisterReceiver();
        readSubjectChangeReceiver.unregisterReceiver();
        SocialDataCacheManager.getInstance().removeLastedSubjectListener(subjectDataListener);
        unregisterFollowReceiver();
        unregisterPageLoadReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The params extra can be a JSON string or a HashMap. A non-empty "source" takes priority and
     * "page" is read only when source is empty. Example: {"source":"hot","page":"live"} calls
     * setGupiaoquanArguments(""), because source wins and "hot" as a source maps to gupiaoquan. An
     * unknown source value does nothing.
     */
    public class TabSwitchBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle info = intent.getExtras();
            String content = info != null ? info.toString() : "--";
            SdLog.debug(logTag, "社区接收广播：" + content);
            if (info == null) {
                return;
            }
            Object paramsObj = info.get("params");
            if (paramsObj == null) {
                return;
            }
            try {
                JSONObject jsonObject = null;
                if (paramsObj instanceof String) {
                    jsonObject = new JSONObject((String) paramsObj);
                } else if (paramsObj instanceof HashMap) {
                    // A raw HashMap is wrapped in a JSONObject so that both forms are read through
                    // the same optString calls.
                    jsonObject = new JSONObject((HashMap) paramsObj);
                } else {
                    return;
                }
                String page = jsonObject.optString("source");
                // optString returns "" for a missing key, so innerTapType is never null, and an
                // empty value matches no case.
                String innerTapType = jsonObject.optString("page");
                if (!TextUtils.isEmpty(page)) {
                    switch (page) {
                        case "communityIndex":
                        case "gupiaoquan":
                            //股票圈
                            setGupiaoquanArguments("");
                            break;
                        case "hot":
                            setGupiaoquanArguments("");
                            break;
                    }
                } else if (innerTapType != null) {
                    switch (innerTapType) {
                        case "hot":
                            setHotPageArguments("");
                            break;
                        case "friends":
                            //关注列表页面
                            setGupiaoquanArguments("");
                            break;
                        case "live":
                            setLiveArguments("");
                            break;
                        case "school":
                            setSchoolArguments("");
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Both the newSubject and onPageChanged actions reach the same onReceive and are treated
         * alike.
         */
        private void registerReceiver() {
            // 注册接收页面切换的通知
            IntentFilter intentFilter = new IntentFilter("SHY:com.tencent.shy.commentSystem:newSubject");
            intentFilter.addAction("SHY:com.tencent.shy.commentSystem:onPageChanged");
            // When the application context is null, registration is skipped. unregisterReceiver
            // checks the same condition, so it skips too.
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, intentFilter);
            }
        }

        private void unregisterReceiver() {
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
            }
        }
    }

    /**
     * Keeps the cached latest subject in step with what the page has read. forceHideRedDot takes
     * priority over lastedId. Example: {"lastedId":"42","forceHideRedDot":true} only calls
     * syncLatestSubject and then notifies, and "42" is ignored.
     */
    public class ReadSubjectChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle info = intent.getExtras();
            final String content = info != null ? info.toString() : "--";
            SdLog.debug(logTag, "社区接收广播：" + content);
            if (info != null) {
                String lastedId = null;
                boolean forceHide = false;
                try {
                    Object paramsObject = info.get("params");
                    if (paramsObject instanceof String) {
                        JSONObject json = new JSONObject((String) paramsObject);
                        // When the keys are missing, optString gives "" and optBoolean gives
                        // false, so a message without them changes nothing.
                        lastedId = json.optString("lastedId");
                        forceHide = json.optBoolean("forceHideRedDot");
                    } else if (paramsObject instanceof HashMap) {
                        HashMap hashMap = (HashMap) paramsObject;
                        // Map values are turned into strings. forceHideRedDot goes through
                        // Boolean.valueOf(String), so only the text "true", in any letter case,
                        // counts as true.
                        lastedId = hashMap.get("lastedId") != null ? String.valueOf(hashMap.get("lastedId")) : null;
                        if (hashMap.containsKey("forceHideRedDot")) {
                            forceHide = Boolean.valueOf(String.valueOf(hashMap.get("forceHideRedDot")));
                        }
                    }
                } catch (JSONException e) {
                    // On a parse failure the defaults stay in place, which are a null id and no
                    // forced hide, so no update is made.
                    e.printStackTrace();
                }
                if (forceHide) {
                    SocialDataCacheManager.getInstance().syncLatestSubject();
                    notifyCommunityStatus();
                } else if (!TextUtils.isEmpty(lastedId)) {
                    SocialDataCacheManager.getInstance().setLatestSubject(lastedId);
                    notifyCommunityStatus();
                }
            }
        }

        private void registerReceiver() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("SHY:com.tencent.shy.commentSystem:noticeReadedID");
            // This also listens to the status-change notification sent from other parts of the
            // app.
            intentFilter.addAction("QSCommunityStatusChangeNotification");
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, intentFilter);
            }
        }

        private void unregisterReceiver() {
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
            }
        }
    }

    @Override
    public String getNewsTag() {
        return "{communityHome}";
    }

    @Override
    public void setTabIndex(int index) {

    }

    @Override
    public void setChannel(String channel) {

    }

    @Override
    public boolean isSupportRefresh() {
        // No refresh is supported, and the refresh, channel and tab-index overrides have empty
        // bodies.
        return false;
    }

    @Override
    public void refreshChannel(String channel) {

    }

    @Override
    public void refreshChannelWithExtra(String channel, String extra) {

    }

    // 切换到 hot页面 的参数dict
    public void setHotPageArguments(String args) {
        // Empty args default to {"pageType":"hot"}. The value stays in pendingParams even after it
        // is sent, so a later addHippyFragment also starts the page on this sub-page.
        pendingParams = args;
        if (TextUtils.isEmpty(pendingParams)) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("pageType", "hot");
                pendingParams = obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The event goes out whenever a child exists, whether or not its Hippy view has been
        // created yet.
        HippyFragment fragment = getHippyFragment();
        if (fragment != null) {
            fragment.sendEvent("additionalArguments", pendingParams);
        }
    }

    // 切换到 股票圈 页面的参数dict
    public void setGupiaoquanArguments(String args) {
        // Same pattern as the hot page, with the default pageType "gupiaoquan". The tab-switch
        // receiver uses this for the communityIndex, gupiaoquan, hot and friends targets.
        pendingParams = args;
        if (TextUtils.isEmpty(pendingParams)) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("pageType", "gupiaoquan");
                pendingParams = obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HippyFragment fragment = getHippyFragment();
        if (fragment != null) {
            fragment.sendEvent("additionalArguments", pendingParams);
        }
    }

    // 切换到 自选股页面 的参数dict
    public void setOptionalArguments(String args) {
        // Same pattern, with default pageType "optional". Only setChannelWithExtra reaches this
        // method.
        pendingParams = args;
        if (TextUtils.isEmpty(pendingParams)) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("pageType", "optional");
                pendingParams = obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HippyFragment fragment = getHippyFragment();
        if (fragment != null) {
            fragment.sendEvent("additionalArguments", pendingParams);
        }
    }

    // 切换到 直播间 页面的参数dict
    public void setLiveArguments(String args) {
        // Same pattern, with default pageType "live".
        pendingParams = args;
        if (TextUtils.isEmpty(pendingParams)) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("pageType", "live");
                pendingParams = obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HippyFragment fragment = getHippyFragment();
        if (fragment != null) {
            fragment.sendEvent("additionalArguments", pendingParams);
        }
    }

    // 切换到 学院页面 的参数dict
    public void setSchoolArguments(String args) {

        // Same pattern, with default pageType "school".
        pendingParams = args;
        if (TextUtils.isEmpty(pendingParams)) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("pageType", "school");
                pendingParams = obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HippyFragment fragment = getHippyFragment();
        if (fragment != null) {
            fragment.sendEvent("additionalArguments", pendingParams);
        }
    }

    @Override
    public void loadChannel(String transmitInfo) {
        // Empty transmit info is ignored, and any earlier pending value is left as it is.
        if (!TextUtils.isEmpty(transmitInfo)) {
            try {
                HippyFragment fragment = getHippyFragment();
                // The event is sent only once the Hippy view exists. Otherwise the value waits for
                // the page-load-finished broadcast or the next addHippyFragment.
                if (fragment != null && fragment.isHippyViewCreated()) {
                    HashMap<String, Object> args = new HashMap<>();
                    args.put("transmitInfo", transmitInfo);
                    fragment.sendEvent("additionalArguments", args);
                    // The value is cleared to "" so that a later page-load-finished broadcast does
                    // not send it a second time.
                    pendingTransmitInfo = "";
                } else {
                    // hippy界面未创建，先保存参数，页面加载完成后再通知
                    pendingTransmitInfo = transmitInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private HippyFragment getHippyFragment() {
        return hippyFragment;
    }

    @Override
    public void setChannelWithExtra(String channel, String extra) {
        // The channel is mapped to a mode, and the mode then selects the setter, with "square"
        // going to the hot page. An unknown channel stays at -1 and nothing happens. channel must
        // be non-null, because a switch on a null String throws NullPointerException.
        int modeType = -1;//自选，热门，关注，直播
        switch (channel) {
            case "optional":
                modeType = 0;
                break;
            case "square":
                modeType = 1;
                break;
            case "friends":
                modeType = 2;
                break;
            case "live":
                modeType = 3;
                break;
            case "school":
                modeType = 4;
                break;
        }
        switch (modeType) {
            case 0:
                setOptionalArguments(extra);
                break;
            case 1:
                setHotPageArguments(extra);
                break;
            case 2:
                setGupiaoquanArguments(extra);
                break;
            case 3:
                setLiveArguments(extra);
                break;
            case 4:
                setSchoolArguments(extra);
                break;
        }
    }

    /**
     * The news tab counts as selected when the app's current main tab equals the news fragment
     * index.
     */
    private boolean isNewsTabSelected() {
        return AppRunningStatus.shared().getQQStockCurrentTab() == CommonVariable.FRAGMENT_INDEX_NEWS;
    }

    /**
     * The page-view report starts on every appear, even before the view exists. When the news tab
     * is selected, the child either gets onAppear or is rebuilt if reloadHippy(false) removed it,
     * and the social list is requested again.
     */
    @Override
    public void onAppear() {
        super.onAppear();
        CBossReporter.beginPageView(getSafeContext(), "CommunityFragment");

        if (!viewCreated) {
            return;
        }
        if (isNewsTabSelected()) {
            TPBaseFragment fragment = getHippyFragment();
            if (fragment != null) {
                fragment.onAppear();
            } else {
                addHippyFragment();
            }
            SocialDataCacheManager.getInstance().requestSocialList();
        }
    }

    /**
     * The page-view report always ends. The page is told it was left only when the news tab is no
     * longer selected, not when the fragment merely disappears within that tab.
     */
    @Override
    public void onDisappear() {
        super.onDisappear();
        CBossReporter.endPageView(getSafeContext(), "CommunityFragment");
        if (!viewCreated) {
            return;
        }
        TPBaseFragment fragment = getHippyFragment();
        if (fragment != null) {
            fragment.onDisappear();
        }
        if (!isNewsTabSelected()) {
            notifyHippyLeft();
        }
    }

    /**
     * Removes the current child and clears the field, so getHippyFragment returns null until a new
     * one is added. When visible is false, the rebuild is deferred to the next onAppear with the
     * news tab selected. Any exception from the transaction is caught and printed.
     */
    public void reloadHippy(boolean visible) {
        if (!viewCreated) {
            return;
        }
        try {
            needReload = true;
            if (hippyFragment != null) {
                getChildFragmentManager().beginTransaction()
                        .remove(hippyFragment)
                        .commit();
                hippyFragment = null;
            }
            if (visible) {
                addHippyFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void refreshVisibility() {
        // Rebuilds the page immediately when the news tab is selected, and otherwise only removes
        // it.
        boolean visible = isNewsTabSelected();
        reloadHippy(visible);
    }


    private void notifyHippyLeft() {
        if (hippyFragment != null) {
            hippyFragment.sendEvent("onHippyCommunityLeft", "");
        }
    }


    /**
     * The visibility flag is passed straight to the child's scrollToTop.
     */
    @Override
    public void setPageVisible(boolean visible) {
        HippyFragment fragment = getHippyFragment();
        if (fragment != null) {
            fragment.scrollToTop(visible);
        }
    }

    @Override
    protected View getPreView() {
        // When contentContainer is null, both branches return null.
        if (contentContainer != null) {
            return contentContainer;
        }
        return null;
    }

    private void registerPageLoadReceiver() {
        // The receiver is registered through its own registerBroadcast, and unRegisterBroadcast
        // must undo it in onDestroyView.
        pageLoadFinishReceiver.registerBroadcast();
    }

    private void unregisterPageLoadReceiver() {
        pageLoadFinishReceiver.unRegisterBroadcast();
    }
}
