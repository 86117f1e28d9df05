/*
 * Hosts the news tab's dynamic (Hippy) page as a child fragment and keeps it fed with the selected
 * column, click source and pending transmit info. The page arguments are built as a WebPageBean,
 * serialised to JSON and handed to a new HippyFragment. Channel changes and transmit info go to
 * the live child via sendEvent. If the child is not ready, the info waits in transmitInfo until
 * the next child build or a matching page-load broadcast replays it. Receivers are paired across
 * the lifecycle: local column receivers in onCreate/onDestroy, the skin listener and page-load
 * receiver in onCreateView/onDestroyView. Remote column config is merged into CNews2Column at
 * construction and whenever a column-change broadcast arrives.
 */
package com.tencent.portfolio.news;

import com.tencent.portfolio.R;
import android.annotation.SuppressLint;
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
import com.example.funcshymodule.SHYFragment;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlStaticData;
import com.tencent.portfolio.shdynamic.container.HippyFragment;
import com.tencent.portfolio.shdynamic.util.SdBroadCast;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.sd.core.model.WebPageBean;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class NewsZixunFragment extends NewsBaseFragment implements ISkinUpdate {

    private final String logTag = "NewsZixunFragment";
    private final String defaultColumnId = "stock_yaowen_v2";
    /**
     * Starts at the default column; setChannel overwrites it, and every later addHippyFragment
     * passes the current value to the page.
     */
    private String columnId = defaultColumnId;
    /**
     * Set by reloadHippyFragment and never cleared here, so every child built after the first
     * reload carries sd_reload.
     */
    private boolean reloadFlag = false;
    /**
     * Set only at the end of onCreateView; onAppear, onDisappear and reloadHippyFragment do
     * nothing with the child until it is true.
     */
    private boolean viewCreated = false;
    private HippyFragment hippyFragment;
    private View contentView;
    private View contentContainer;
    private String clickFrom;
    /**
     * Pending transmit info for a child that is not ready yet; addHippyFragment or loadChannel
     * consumes it and nulls it.
     */
    private String transmitInfo;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver columnChangeReceiver;
    /**
     * Guards registerPageLoadReceiver/unregisterPageLoadReceiver so the receiver is registered at
     * most once and unregistered only if registered.
     */
    public boolean pageLoadReceiverRegistered;

    public NewsZixunFragment() {
        setFragmentName(logTag);
        // Merging here brings the column data up to date before any page is built from it.
        mergeRemoteNewsColumns();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.de(logTag, "NewsZixunFragment_onCreate");
        // Runs before super.onCreate; getSafeContext falls back to the application context if the
        // fragment has no context yet.
        registerLocalReceivers();
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("LongLogTag")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.de(logTag, "NewsZixunFragment_onCreateView");
        View view = inflater.inflate(R.layout.news_base_fragment, container, false);
        contentView = (View) view.findViewById(R.id.content);
        contentContainer = contentView.findViewById(R.id.content_container);
        // onThemeUpdate is empty, so a skin change does not restyle the current page; the theme is
        // only read when addHippyFragment builds a new child.
        SkinManager.getInstance().addUpdateListener(this);
        addHippyFragment();

        // With attachToRoot false the inflated view normally has no parent; the check detaches it
        // if it has one, because the framework adds the returned view itself.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        registerPageLoadReceiver();
        viewCreated = true;
        return view;
    }

    /**
     * Each call creates a fresh child and replaces whatever is in news_container. Example: default
     * column, clickFrom "tab", no reload and no transmit info give p_param {columnId:
     * stock_yaowen_v2, clickFrom: tab}.
     */
    private void addHippyFragment() {
        hippyFragment = new HippyFragment();
        WebPageBean bean = new WebPageBean();
        bean.p_key = "news";
        bean.p_showNav = false;
        bean.p_param = new HashMap<>();
        bean.p_param.put("columnId", columnId);
        if (!TextUtils.isEmpty(clickFrom)) {
            bean.p_param.put("clickFrom", clickFrom);
        }
        if (reloadFlag) {
            bean.p_param.put("sd_reload", true);
        }
        if (!TextUtils.isEmpty(transmitInfo)) {
            if (bean.p_param == null) {
                bean.p_param = new HashMap<>();
            }
            bean.p_param.put("transmitInfo", transmitInfo);
            // Cleared once handed to the new page so the page-load receiver does not deliver it a
            // second time through loadChannel.
            transmitInfo = null;
        }
        if ("skin_state_black".equals(SkinConfig.getSkinState(getSafeContext()))) {
            bean.p_preferredThemeStyle = "black";
        } else {
            bean.p_preferredThemeStyle = "white";
        }
        Bundle bundle = new Bundle();
        bundle.putString(RouterFactory.getInstance().getPageInfoParamName(), bean.toJson());
        hippyFragment.setArguments(bundle);
        // commit() only schedules the transaction, so the child's view is not there yet on return;
        // loadChannel checks isHippyViewCreated for that reason.
        getChildFragmentManager().beginTransaction().replace(R.id.news_container, hippyFragment).commit();
    }

    private void registerColumnChangeReceiver() {
        // Created lazily once; every column change it hears is forwarded to the dynamic page as
        // the "QSNewsTabListFinishEditing" event.
        if (columnChangeReceiver == null) {
            columnChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    SdBroadCast.sendEvent("QSNewsTabListFinishEditing");
                }
            };
            CNews2Column.shared().registerColumnChangeListener(columnChangeReceiver);
        }
    }

    private void unregisterColumnChangeReceiver() {
        // Without an application context it returns early and keeps the receiver reference, so a
        // later registerColumnChangeReceiver will not create a new one.
        if (PConfigurationCore.sApplicationContext == null) {
            return;
        }
        if (columnChangeReceiver != null) {
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(columnChangeReceiver);
            columnChangeReceiver = null;
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onPause() {
        super.onPause();
    }

    // 懒加载数据
    @SuppressLint("LongLogTag")
    @Override
    public void onAppear() {
        super.onAppear();
        // The page view starts even before the view exists, so it stays paired with the
        // endPageView in onDisappear under the same name.
        CBossReporter.beginPageView(getSafeContext(), "New2Fragment");

        if (!viewCreated)
            return;
        QLog.de(logTag, "newsFragment_onAppear");

        // Only while the news tab is current: forwards onAppear to the child, or rebuilds the
        // child if reloadHippyFragment(false) had removed it.
        if (isNewsTabSelected()) {
            TPBaseFragment fragment = getCurrentFragment();
            if (fragment != null) {
                QLog.de(logTag, "newsFragment_onAppear");
                fragment.onAppear();
            } else {
                addHippyFragment();
            }
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResume() {
        super.onResume();
        QLog.de(logTag, "newsFragment onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 启动时间上报事件
        if (!hidden && LaunchTimer.markNewsVisible()) {
            LaunchTimer.LaunchTimerReportStatus.reportNewsOpen();
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onDisappear() {
        QLog.de(logTag, "newsFragment_onDisappear");
        // Ends the page view started in onAppear, then notifies the child before super.onDisappear
        // runs.
        CBossReporter.endPageView(getSafeContext(), "New2Fragment");
        if (viewCreated) {
            TPBaseFragment fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.onDisappear();
            }
        }
        super.onDisappear();
    }

    @Override
    public void refreshVisibility() {
        reloadHippyFragment(isNewsTabSelected());
    }

    /**
     * Removes any existing child and, if create is true, adds a new one flagged sd_reload.
     * Transaction failures, such as a commit after state is saved, are caught and only printed.
     */
    public void reloadHippyFragment(boolean create) {
        if (!viewCreated) {
            return;
        }
        try {
            reloadFlag = true;
            if (hippyFragment != null) {
                getChildFragmentManager().beginTransaction().remove(hippyFragment).commit();
                hippyFragment = null;
            }
            if (create) {
                addHippyFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNewsTabSelected() {
        return AppRunningStatus.shared().getQQStockCurrentTab() == CommonVariable.FRAGMENT_INDEX_NEWS;
    }

    /**
     * The only child is the Hippy page, so this returns null whenever no child exists.
     */
    private TPBaseFragment getCurrentFragment() {
        return hippyFragment;
    }

    @Override
    public void onThemeUpdate() {
    }

    @SuppressLint("LongLogTag")
    @Override
    public void setTabIndex(int index) {

    }

    @SuppressLint("LongLogTag")
    @Override
    public void setChannel(String newColumnId) {
        // The id is stored even when empty, so the next child build uses it. Only a non-empty id
        // updates the selected column and is pushed to a live child.
        columnId = newColumnId;
        if (!TextUtils.isEmpty(columnId)) {
            CNews2Column.shared().changeColumnSelectedState(newColumnId);
            try {
                JSONObject obj = new JSONObject();
                obj.put("columnId", columnId);
                // org.json drops a key put with a null value, so when clickFrom is null the event
                // carries only columnId. Example: setChannel("x") with clickFrom "push" sends
                // {"columnId":"x","clickFrom":"push"}.
                obj.put("clickFrom", clickFrom);
                String info = obj.toString();
                if (hippyFragment != null) {
                    hippyFragment.sendEvent("newsAdditionalArguments", info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void loadChannel(String newTransmitInfo) {

        if (TextUtils.isEmpty(newTransmitInfo))
            return;
        try {
            // Until the content view exists and the child has created its Hippy view, the info is
            // kept for addHippyFragment or the page-load receiver. Once ready it is sent as a map
            // under the same event name setChannel uses.
            if (contentView == null || hippyFragment == null || !hippyFragment.isHippyViewCreated()) {
                transmitInfo = newTransmitInfo;
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("transmitInfo", newTransmitInfo);
                hippyFragment.sendEvent("newsAdditionalArguments", map);
                transmitInfo = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void setChannelWithExtra(String columnId, String refreshMode) {

    }

    @SuppressLint("LongLogTag")
    @Override
    public void refreshChannel(String clickFrom) {
        // Only records the source; addHippyFragment and setChannel read it later.
        this.clickFrom = clickFrom;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void refreshChannelWithExtra(String columnId, String refreshMode) {

    }

    @SuppressLint("LongLogTag")
    @Override
    public boolean isSupportRefresh() {
        return false;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onDestroy() {
        QLog.de(logTag, "News2Fragment_onDestroy!");
        unregisterLocalReceivers();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in onCreateView; onDestroy separately undoes the ones from
        // onCreate.
        SkinManager.getInstance().removeUpdateListener(this);
        unregisterPageLoadReceiver();
    }

    @Override
    public String getNewsTag() {
        return "{news}";
    }

    /**
     * Merge Remote News Data
     */
    private void mergeRemoteNewsColumns() {
        // Merges only when both remote objects exist and the static data is flagged as changed. It
        // skips when a non-empty remote md5 equals the local md5, or when the remote merge switch
        // differs from the app's current merge state; an empty remote md5 never causes a skip.
        RomoteCtrlStaticData staticData = RemoteControlAgentCenter.getInstance().staticData;
        RomoteCtrlDynamicData dynamicData = RemoteControlAgentCenter.getInstance().dynamicData;

        if (staticData != null && dynamicData != null && staticData.mRemoteNewsColumnsDataHasChange) {
            if (!TextUtils.isEmpty(staticData.newsMd5)
                    && TextUtils.equals(CNews2Column.shared().getLocalNewsMd5(), staticData.newsMd5)) {
                return; // no news channel change
            }
            if (dynamicData.mIsShouYeNewsMerge != AppRunningStatus.shared().isNewsShequMerge()) {
                return; // switch status change
            }
            CNews2Column.shared().mergeColumnDataFromRemoteData(staticData.newsColumns, staticData.newsConstColumns,
                    dynamicData.mRemoteNewsSwitchHasChange);
            // Clearing both change flags and storing the md5 makes later calls, from the receiver
            // or another instance, skip until the remote data is flagged again.
            staticData.mRemoteNewsColumnsDataHasChange = false;
            dynamicData.mRemoteNewsSwitchHasChange = false;
            CNews2Column.shared().setLocalNewsMd5(staticData.newsMd5);
            // Persisting column data and remote-control data is deferred by 1000 ms through
            // TPThreadService, after the in-memory merge has already taken effect.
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
     * Re-runs the remote merge on "action_news_list_column_change"; a null intent is ignored.
     */
    private BroadcastReceiver localColumnChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                mergeRemoteNewsColumns();
            }
        }
    };

    private void registerLocalReceivers() {
        // Unregistering first keeps a repeated call from registering the same receivers twice.
        unregisterLocalReceivers();
        localBroadcastManager = LocalBroadcastManager.getInstance(getSafeContext());
        localBroadcastManager.registerReceiver(localColumnChangeReceiver, new IntentFilter("action_news_list_column_change"));
        registerColumnChangeReceiver();
    }

    private void unregisterLocalReceivers() {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(localColumnChangeReceiver);
        }
        unregisterColumnChangeReceiver();
    }

    /**
     * Returns the attached context, otherwise the static application context, which may itself be
     * null.
     */
    private Context getSafeContext() {
        Context context = getContext();
        return context == null ? PConfigurationCore.sApplicationContext : context;
    }

    @Override
    public void setPageVisible(boolean visible) {
        // Passes the visibility flag to the child's scrollToTop; with no child, both instanceof
        // tests fail and nothing happens.
        TPBaseFragment fragment = getCurrentFragment();
        if (fragment instanceof SHYFragment) {
            ((SHYFragment) fragment).scrollToTop(visible);
        } else if (fragment instanceof HippyFragment) {
            ((HippyFragment) fragment).scrollToTop(visible);
        }
    }

    @Override
    protected View getPreView() {
        // Null until onCreateView has found the content container.
        if (contentContainer != null) {
            return contentContainer;
        }
        return null;
    }

    private void registerPageLoadReceiver() {
        if (!pageLoadReceiverRegistered) {
            pageLoadReceiverRegistered = true;
            // Registered with the application context, and unregistered with it in
            // unregisterPageLoadReceiver.
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
                    .registerReceiver(pageLoadReceiver, new IntentFilter("notify_page_load_finish"));
        }
    }

    private void unregisterPageLoadReceiver() {
        if (pageLoadReceiverRegistered) {
            pageLoadReceiverRegistered = false;
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(pageLoadReceiver);
        }
    }

    private BroadcastReceiver pageLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent gives an empty action, so nothing happens.
            String action = intent != null ? intent.getAction() : "";
            if ("notify_page_load_finish".equals(action)) {
                if (hippyFragment == null) {
                    return;
                }
                String key = intent.getStringExtra("key");
                String hippyKey = hippyFragment.getPageKey();
                // Matching is by containment rather than equality: any broadcast key containing
                // the child's page key replays the pending transmitInfo, and loadChannel ignores
                // it when nothing is pending.
                if (key != null && !TextUtils.isEmpty(hippyKey) && key.contains(hippyKey)) {
                    loadChannel(transmitInfo);
                }
            }
        }
    };
}
