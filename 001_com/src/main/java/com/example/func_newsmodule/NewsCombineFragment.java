/*
 * Shows the news tab by loading a HippyFragment page keyed "news" into news_container. Column,
 * click source, reload flag, pending transmitInfo and theme are passed to it as a WebPageBean JSON
 * argument. Later changes reach an already-loaded page as "newsAdditionalArguments" events.
 * transmitInfo that arrives before the Hippy view exists is held, then pushed when a
 * "notify_page_load_finish" broadcast names this page, or folded into the next load. onCreate
 * merges server-sent columns into CNews2Column and registers column receivers that onDestroy
 * removes, while the page-load receiver and skin listener span onCreateView to onDestroyView.
 */
package com.example.func_newsmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlStaticData;
import com.tencent.portfolio.shdynamic.container.HippyFragment;
import com.tencent.portfolio.shdynamic.util.SdBroadCast;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.sd.core.model.WebPageBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 资讯tab页面,以HippyFragment加载资讯主页面,并通过参数和广播与Hippy页面通信
 */
public class NewsCombineFragment extends NewsBaseFragment implements ISkinUpdate {

    private final String TAG = "NewsCombineFragment";

    private final String defaultColumnId = "stock_yaowen_v2";

    /**
     * Sent as "columnId" on every load; setColumnId also pushes it to a page that is already
     * loaded.
     */
    private String columnId = "stock_yaowen_v2";
    private String clickFrom;

    //是否已请求重新加载
    private boolean reloadRequested = false;

    //页面加载完成前暂存的transmitInfo
    private String pendingTransmitInfo;

    /**
     * pushTransmitInfo treats a null value here as the view not yet created.
     */
    private View contentView;
    private HippyFragment hippyFragment; //Hippy的容器
    private INewsTitleBarModule titleBarModule;

    /**
     * Created once and registered through CNews2Column, but unregistered through
     * LocalBroadcastManager on the application context.
     */
    private BroadcastReceiver columnListReceiver;
    /**
     * Set in registerLocalReceivers; while it is null, remoteConfigReceiver is not registered and
     * unregistering skips it.
     */
    private LocalBroadcastManager localBroadcastManager;
    //资讯栏目变化时同步远程栏目数据
    private BroadcastReceiver remoteConfigReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is already filtered at registration, so any intent triggers a sync; the
            // sync itself does nothing unless the remote data is marked as changed.
            if (intent != null) {
                syncRemoteColumns();
            }
        }
    };

    //页面加载完成广播
    public boolean receiverRegistered;
    /**
     * Only acts when the broadcast's key contains the current Hippy page key. A match sends the
     * pending transmitInfo, which is ignored if empty and stored again if the view is still
     * missing.
     */
    private BroadcastReceiver pageLoadFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent falls back to an empty action, which never matches.
            final String action = (intent != null)?intent.getAction(): "";
            if ("notify_page_load_finish".equals(action)) {
                if (hippyFragment != null) {
                    String key = intent.getStringExtra("key");
                    String moduleName = hippyFragment.getPageKey();
                    if (null != key && !TextUtils.isEmpty(moduleName) && key.contains(moduleName)) {
                        pushTransmitInfo(pendingTransmitInfo);
                    }
                }
            }
        }
    };

    public NewsCombineFragment() {
        super();
        setFragmentName("newsFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.de(TAG, "newsFragment_onCreate");
        // The merge happens here once per creation; later server changes arrive through
        // remoteConfigReceiver.
        syncRemoteColumns();//本地配置和服务器同步
        registerLocalReceivers();
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.de(TAG, "newsFragment_onCreateView");
        View rootView = inflater.inflate(R.layout.news_combine_main_btest_fragment, container, false);
        contentView = rootView.findViewById(R.id.content);
        SkinManager.getInstance().addUpdateListener(this);
        // onAppear, onResume and onThemeUpdate call the title bar without a null check, so it must
        // exist by the time they run.
        titleBarModule = new NewsTitleBarBTestModule((ViewGroup) contentView.findViewById(R.id.news_title_bar_header_layout), getActivity());
        loadHippyFragment();
        ViewGroup viewParent = (ViewGroup) rootView.getParent();
        if (viewParent != null) {
            viewParent.removeView(rootView);
        }
        //注册页面加载完成的广播
        registerPageLoadReceiver();
        return rootView;
    }

    /**
     * Each call builds a new HippyFragment and replaces whatever occupies news_container. The
     * reload flag and pending transmitInfo are consumed here, so they apply to this load only.
     */
    private void loadHippyFragment() {
        //使用Hippy框架实现的资讯页面
        hippyFragment = new HippyFragment();

        //WebPageBean以Json字符串形式传给HippyFragment,包含页面key和参数
        WebPageBean webPageBean = new WebPageBean();
        webPageBean.p_key = "news";
        webPageBean.p_showNav = false; //不显示导航栏
        webPageBean.p_param = new HashMap<>();

        //继续构建WebPageBean对象, 加入要访问的参数
        webPageBean.p_param.put("columnId", columnId);
        // clickFrom is only passed when it is non-empty.
        if (!TextUtils.isEmpty(clickFrom)) {
            webPageBean.p_param.put("clickFrom", clickFrom);
        }

        if (reloadRequested) {
            // Marks a reload requested by refresh.
            webPageBean.p_param.put("sd_reload", true);
            reloadRequested = false;
        }

        if (!TextUtils.isEmpty(pendingTransmitInfo)) {
            if (null == webPageBean.p_param) {
                webPageBean.p_param = new HashMap<>();
            }
            webPageBean.p_param.put("transmitInfo", pendingTransmitInfo);
            pendingTransmitInfo = null;
        }

        //根据皮肤设置主题
        if ("skin_state_black".equals(SkinConfig.getSkinState(getActivity()))) { //黑主题
            webPageBean.p_preferredThemeStyle = "black";
        } else {
            webPageBean.p_preferredThemeStyle = "white";
        }

        Bundle args = new Bundle();
        args.putString(RouterFactory.getInstance().getPageInfoParamName(), webPageBean.toJson()); //把WebPageBean对象转换成Json字符串传递
        hippyFragment.setArguments(args);

        // commitAllowingStateLoss lets the swap happen after state is saved without throwing, but
        // the transaction is then missing from the saved state.
        this.getChildFragmentManager().beginTransaction()
                .replace(R.id.news_container, hippyFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Creates the receiver only once; each column change fires "QSNewsTabListFinishEditing" to the
     * Hippy side.
     */
    private void registerColumnReceiver() {
        if (columnListReceiver == null) {
            columnListReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    SdBroadCast.sendEvent("QSNewsTabListFinishEditing");
                }
            };
            CNews2Column.shared().registerColumnChangeListener(columnListReceiver);
        }
    }

    private void unregisterColumnReceiver() {
        // Needs the application context; clearing the field lets the next registration create a
        // fresh receiver.
        if (PConfigurationCore.sApplicationContext != null && columnListReceiver != null) {
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(columnListReceiver);
            columnListReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Starts the page-view report. When the news tab is current, it forwards appear to the child
     * page, or loads a new one if refresh had removed it.
     */
    @Override
    public void onAppear() {


        super.onAppear();
        CBossReporter.beginPageView(getSafeContext(), "New2Fragment");
        QLog.de(TAG, "newsFragment_onAppear");
        if (isNewsTabSelected()) {
            TPBaseFragment fragment = getCurrentChildFragment();
            if (fragment != null) {
                QLog.de(TAG, "newsFragment_onAppear");
                fragment.onAppear();
            } else {
                loadHippyFragment();
            }
        }
        // Runs whether or not the news tab is selected.
        titleBarModule.onPageAppear();
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.de(TAG, "newsFragment onResume");
        titleBarModule.onPageResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The launch timer reports the news-open time only when markNewsVisible returns true as
        // the fragment becomes visible.
        if (!hidden && LaunchTimer.markNewsVisible()) {
            LaunchTimer.LaunchTimerReportStatus.reportNewsOpen();
        }
    }

    @Override
    public void onDisappear() {
        QLog.de(TAG, "newsFragment_onDisappear");
        // The page-view report ends before the child is told and before super runs.
        CBossReporter.endPageView(getSafeContext(), "New2Fragment");

        TPBaseFragment fragment = getCurrentChildFragment();
        if (fragment != null) {
            fragment.onDisappear();
        }
        super.onDisappear();
    }

    /**
     * Sets the reload flag first, so whichever load follows passes sd_reload. If the news tab is
     * not showing, the child page is dropped, and the next onAppear on the news tab finds no child
     * and reloads; otherwise the page reloads now. Exceptions are printed and swallowed.
     */
    @Override
    public void refresh() {
        try {
            reloadRequested = true;
            if (!isNewsTabSelected()) { //没有显示新闻tab的时候
                if (hippyFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(hippyFragment).commitAllowingStateLoss();//关掉hippy容器
                    hippyFragment = null;
                }
            } else {
                loadHippyFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isNewsTabSelected() {//判断是否显示新闻Tab
        // Compares the app's current tab index with the news tab index.
        return AppRunningStatus.shared().getQQStockCurrentTab() == CommonVariable.FRAGMENT_INDEX_NEWS;
    }

    //当前显示的子页面
    private TPBaseFragment getCurrentChildFragment() {
        // Always the Hippy container, or null when none is loaded.
        return hippyFragment;
    }

    @Override
    public void setColumnId(String columnId) {
        // Stored even when empty; only a non-empty id marks the column as selected and notifies
        // the page.
        this.columnId = columnId;

        if (!TextUtils.isEmpty(this.columnId)) {
            CNews2Column.shared().changeColumnSelectedState(columnId);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("columnId", this.columnId);
                // A null clickFrom leaves the key out, since JSONObject.put with a null value
                // removes the key.
                jsonObject.put("clickFrom", clickFrom);
                String jsonStr = jsonObject.toString();
                if (hippyFragment != null) {
                    // Sent here as a JSON string, while pushTransmitInfo sends a map under the
                    // same event name.
                    hippyFragment.sendEvent("newsAdditionalArguments", jsonStr); //把附加参数传给Hippy页面
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /*
    资讯和Hippy的参数交互
     */
    public void pushTransmitInfo(String transmitInfo) {
        // Null or empty input is ignored and leaves any pending value untouched.
        if (!TextUtils.isEmpty(transmitInfo)) {
            try {
                // Delivered only once the Hippy view exists. Otherwise it is stored, replacing any
                // earlier pending value, for the load-finish broadcast or the next load.
                if (contentView != null && hippyFragment != null && hippyFragment.isHippyViewCreated()) {
                    HashMap<String, Object> argument = new HashMap<>();
                    argument.put("transmitInfo", transmitInfo);
                    hippyFragment.sendEvent("newsAdditionalArguments", argument);
                    pendingTransmitInfo = null;
                } else {//页面没加载完，先记录，等加载完成后处理
                    pendingTransmitInfo = transmitInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setClickFrom(String clickFrom) {
        // Only stored here; it reaches the page on the next load or setColumnId.
        this.clickFrom = clickFrom;
    }

    @Override
    public void onDestroy() {
        QLog.de(TAG, "News2Fragment_onDestroy!");
        // Undoes what onCreate registered.
        unregisterLocalReceivers(); //资讯列表广播的监听

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes onCreateView's registrations; the page-load receiver is registered again if the
        // view is recreated.
        SkinManager.getInstance().removeUpdateListener(this); //撤销主题监听
        titleBarModule.onPageDestroyView();
        unregisterPageLoadReceiver();
    }

    @Override
    public void onThemeUpdate() {
        titleBarModule.onThemeChanged();
    }

    /**
     * Null until the Hippy page has a content view.
     */
    @Override
    protected View getPreView() {
        return (this.hippyFragment == null || this.hippyFragment.contentView == null) ? null : this.hippyFragment.contentView;
    }

    /**
     * 服务器下发的资讯栏目数据有变化时,更新本地栏目数据
     */
    private void syncRemoteColumns() {
        // Merges only when the remote data is flagged as changed and its md5 is empty or differs
        // from the stored one. For example, equal non-empty md5s skip the merge and leave the flag
        // set.
        RomoteCtrlStaticData remoteData = RemoteControlAgentCenter.getInstance().staticData;
        if (remoteData != null
                && remoteData.mRemoteNewsColumnsDataHasChange
                && (TextUtils.isEmpty(remoteData.newsMd5)
                || !TextUtils.equals(CNews2Column.shared().getLocalNewsMd5(),
                remoteData.newsMd5))) {
            //1、与服务器下发的栏目数据合并
            CNews2Column.shared().mergeColumnDataFromRemoteData(remoteData.newsColumns, remoteData.newsConstColumns, false);
            // Cleared so that later calls do not merge the same data again.
            remoteData.mRemoteNewsColumnsDataHasChange = false;
            //2、记录服务器下发的md5
            CNews2Column.shared().setLocalNewsMd5(remoteData.newsMd5);
            //3、延迟1s异步写入本地文件
            TPThreadService.getInst().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Saving runs on TPThreadService 1000 ms later, not within this call.
                    CNews2Column.shared().saveLocalColumnData();
                    RemoteControlAgentCenter.getInstance().saveRemoteCtrlData();
                }
            }, 1000);
        }
    }

    private void registerLocalReceivers() {
        // Unregistering first keeps a repeated call from registering remoteConfigReceiver twice.
        unregisterLocalReceivers();
        localBroadcastManager = LocalBroadcastManager.getInstance(getSafeContext());
        localBroadcastManager.registerReceiver(remoteConfigReceiver, new IntentFilter("action_news_list_column_change"));
        registerColumnReceiver(); //资讯栏目变化的监听
    }

    private void unregisterLocalReceivers() {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(remoteConfigReceiver);
        }
        unregisterColumnReceiver(); //资讯栏目变化的监听

    }

    private Context getSafeContext() {
        Context context = getContext();
        // Falls back to the application context when the fragment is detached; that context can
        // still be null.
        return context == null ? PConfigurationCore.sApplicationContext : context;
    }

    @Override
    public void setNightMode(boolean isNight) {
        // Forwards the theme update to the child page; with no child, nothing happens.
        TPBaseFragment fragment = getCurrentChildFragment();
        if (fragment instanceof SHYFragment) {
            ((SHYFragment) fragment).onThemeUpdate();
        } else if (fragment instanceof HippyFragment) {
            ((HippyFragment) fragment).onThemeUpdate();
        }
    }

    @Override
    public String getColumnKey() {
        return "{news}";
    }

    private void registerPageLoadReceiver() {
        // The flag keeps the receiver from being registered twice; it uses the application
        // context, matching unregisterPageLoadReceiver.
        if (!receiverRegistered) {
            receiverRegistered = true;
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(pageLoadFinishReceiver, new IntentFilter("notify_page_load_finish"));
        }
    }

    private void unregisterPageLoadReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(pageLoadFinishReceiver);
        }
    }
}
