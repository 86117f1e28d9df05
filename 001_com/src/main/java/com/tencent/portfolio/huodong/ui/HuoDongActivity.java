/*
 * Shows the list of activities with pull-down refresh and a message entry with a new-message dot.
 * onStart and onResume send a list request (code 1098) and a message check (code 100002, or 100003
 * after a login started from the message entry); both kinds finish in onRequestComplete or
 * onReqeustFailed, which tell them apart by reqHashCode. A parsed list is kept in huoDongData and
 * reaches the adapter through updateContent and refreshListView, which defers the update while the
 * list scrolls. The flags loginStateChanged and openMessageAfterLogin carry a login across the
 * pause and resume it causes, so the message screen opens once the login succeeds.
 */
package com.tencent.portfolio.huodong.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.huodong.data.HuoDongDataRequest;
import com.tencent.portfolio.huodong.data.HuoDongMessageCheckData;
import com.tencent.portfolio.huodong.data.HuoDongMessageCheckDataRequest;
import com.tencent.portfolio.huodong.util.HuoDongConstantUtil;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.data.HuoDongData;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Registers itself as the callback of every request it starts, so the same two callbacks receive
 * list and message-check results.
 */
public class HuoDongActivity extends TPBaseFragmentActivity implements AbsListView.OnScrollListener,
        PortfolioLoginStateListener,
        PullToRefreshBase.OnRefreshListener<ListView>, TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Last list parsed successfully; it survives later failures, so a failed reload after a
     * success only ends the refresh animation instead of showing the error view.
     */
    protected HuoDongData huoDongData;// 取到当前活动数据
    /**
     * The list request in flight, or null; completion, failure and cancelDataRequest all stop its
     * worker thread and clear it.
     */
    private HuoDongDataRequest huoDongDataRequest = null;
    private LinearLayout loadingTipsView = null;
    private TextView loadingTipsWord = null;
    private ProgressBar loadingTipsIcon = null;
    private ImageView warningTipsView = null;
    /**
     * No method assigns it, so the reloads in onStart and onResume always ask for page 1.
     */
    private int currentPage = 1;
    private PullToRefreshListView listView = null;
    private HuoDongAdapter adapter = null;
    /**
     * isScrolling and pendingRefresh together defer adapter updates: new data sets pendingRefresh,
     * and refreshListView runs at once only when the list is idle, otherwise on the next
     * SCROLL_STATE_IDLE.
     */
    private boolean isScrolling = false;
    private boolean pendingRefresh = false;
    /**
     * Set only when a login leaves the user logged in; onStart and onResume skip the list reload
     * while it is set, and onResume clears it at its end.
     */
    private boolean loginStateChanged = false;
    /**
     * Set when the message entry is tapped while logged out; the next onResume after a successful
     * login uses it to run the 100003 check that opens the message screen.
     */
    private boolean openMessageAfterLogin = false;
    private FrameLayout messageFrameLayout;
    private ImageView messageRemindImage;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {// 跳url处理
            // position runs one ahead of the adapter index, so row 1 maps to item 0; rows that are
            // not HuoDongBaseData are ignored.
            if (adapter.getItem(position - 1) instanceof HuoDongData.HuoDongBaseData) {
                HuoDongData.HuoDongBaseData mHuoDongData = (HuoDongData.HuoDongBaseData) adapter.getItem(position - 1);
                // An item without a url does nothing on tap.
                if (TextUtils.isEmpty(mHuoDongData.url)) {
                    return;
                }
                if (mHuoDongData.url.startsWith("qqstock://stockhybrid/")) {
                    String shyUrl = mHuoDongData.url;
                    String appId = "";
                    String method = "";
                    try {
                        int hitPos = shyUrl.lastIndexOf("/");
                        if (hitPos >= 0) {
                            appId = shyUrl.substring(hitPos + 1, shyUrl.length());
                            method = shyUrl.substring(22, hitPos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Bundle bundle = new Bundle();
                    // The segment held in method selects the local package path and is also passed
                    // as the app id, while the last segment is sent as the router url.
                    bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath(method));
                    bundle.putString("shyRouterUrl", appId);
                    bundle.putString("shyAppID", method);
                    TPActivityHelper.showActivity(HuoDongActivity.this, SHYActivity.class, bundle,
                            102, 110);
                } else {
                    // Any other url is logged with the activity id and opened in the in-app
                    // browser, which also receives the whole item as share parameters.
                    Properties properties = new Properties();
                    properties.put("id", mHuoDongData.id);
                    CBossReporter.reportProperties("person_huodong_detail_entry", properties);
                    Bundle extras = new Bundle();
                    extras.putString("title", "活动详情");
                    extras.putString("url", mHuoDongData.url);
                    extras.putSerializable("share_params", mHuoDongData); // HuoDongData.HuoDongBaseData
                    TPActivityHelper.showActivity(HuoDongActivity.this, CustomBrowserActivity.class, extras,
                            102, 110);
                }
            }
        }
    };
    private HuoDongMessageCheckDataRequest messageCheckRequest = null;
    /**
     * Request code for the check that runs after a login started from the message entry; its
     * completion opens the message screen.
     */
    public static final int mHuoDongReqHashCode_bylogin = 100003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huodong_activity);
        ImageView cancelBtn = (ImageView) this.findViewById(R.id.broker_dealer_navi_btn_Cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(HuoDongActivity.this);
            }
        });
        initListView();
        initViews();
        // Registered here and removed in onDestroy, so login changes reach
        // onPortfolioLoginStateChanged only while the screen exists.
        PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE
                .getModel("COMPONENT_LOGIN");
        if (loginService != null) {
            loginService.addLoginStateListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both in-flight requests are stopped and their fields cleared before the login listener
        // is removed.
        cancelMessageCheckRequest();
        cancelDataRequest();
        PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE
                .getModel("COMPONENT_LOGIN");
        if (loginService != null) {
            loginService.removeLoginStateListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start reloads the list unless a login just happened; any earlier list request is
        // cancelled first so only one is in flight.
        if (!loginStateChanged) {
            cancelDataRequest();
            requestHuoDongData(currentPage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!loginStateChanged) // 非登录态改变时刷新数据
        {
            PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE
                    .getModel("COMPONENT_LOGIN");
            if (loginService != null && loginService.isLoggedIn()) {
                // When logged in, a second list request replaces the field set in onStart after
                // cancelling it, so only the newer one finishes.
                cancelDataRequest();
                requestHuoDongData(currentPage);
                cancelMessageCheckRequest();
                checkMessages(100002,
                        "syncHuoDongloginReq");
            }
        }
        // After a login started from the message entry, the 100003 check is sent instead of the
        // plain one; in every other case any pending check is cancelled and the plain 100002 check
        // is sent, which checkMessages skips while logged out.
        if (openMessageAfterLogin && loginStateChanged) {
            cancelMessageCheckRequest();
            checkMessages(mHuoDongReqHashCode_bylogin,
                    "syncHuoDongloginReq");
            openMessageAfterLogin = false;
        } else {
            cancelMessageCheckRequest();
            checkMessages(100002,
                    "syncHuoDongloginReq");
        }
        // Cleared here so only the first onResume after a login skips the reloads above.
        loginStateChanged = false;
    }

    // 初始化View代码
    private void initViews() {
        loadingTipsView = (LinearLayout) this.findViewById(R.id.loading_tips_view);
        loadingTipsWord = (TextView) this.findViewById(R.id.loading_tips_word);
        loadingTipsIcon = (ProgressBar) this.findViewById(R.id.loading_tips_icon);
        warningTipsView = (ImageView) this.findViewById(R.id.warning_tips_view);
        messageRemindImage = (ImageView) findViewById(R.id.huodong_message_entry_remind);
        messageFrameLayout = (FrameLayout) findViewById(R.id.huodong_message_framelayout);
        if (messageFrameLayout != null) {
            messageFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE
                            .getModel("COMPONENT_LOGIN");
                    // A logged-out user is sent to login and the wish to open messages is
                    // remembered; if the login service is missing, messages open directly.
                    if (loginService != null && !loginService.isLoggedIn()) {
                        openMessageAfterLogin = true;
                        loginService.doLoginAction(HuoDongActivity.this, 1);
                    } else {
                        openMessageActivity();
                    }
                }
            });
        }
    }

    private void openMessageActivity() {
        CBossReporter.reportEventName("person_huodong_message_entry");
        // Passing null hides the new-message dot, and clears the stored flag unless push handling
        // is running.
        updateMessageRemind(null);
        TPActivityHelper.showActivity(HuoDongActivity.this, HuoDongMessageActivity.class, null,
                102, 110);
    }

    // 初始化ListView
    private void initListView() {
        listView = (PullToRefreshListView) this.findViewById(R.id.huodong_listview);
        listView.setCrashTag(listView.getRefreshableView(), "HuoDongActivity");
        listView.setOnRefreshListener(this);
        listView.setPullToRefreshOverScrollEnabled(false);
        // Only pulling down from the top refreshes; the label starts from the stored time of the
        // last update.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(HuoDongConstantUtil.getLastUpdateTime());
        adapter = new HuoDongAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(this);

    }

    // 请求活动列表数据
    @SuppressLint("ShowToast")
    protected void requestHuoDongData(int page) {
        // Pages start at 1, so 0 or a negative page is raised to 1; page 1 yields
        // getActivities?p=1&l=20, twenty items per page.
        if (page < 1) {
            page = 1;
        }
        String strUrl = String.format(DomainManager.INSTANCE.getHuoDongServer() + "/appstock/broker/activity/getActivities?p=%d&l=%d", page, 20);
        TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
        struct.url = PMIGReport.combineUrl(strUrl);
        // 1098 marks list requests so the shared callbacks can tell them from message checks.
        struct.reqHashCode = 1098;
        huoDongDataRequest = new HuoDongDataRequest(this);
        // A fresh request object and its own worker thread are made for every call; the thread is
        // stopped again in the callbacks or in cancelDataRequest.
        huoDongDataRequest.startHttpThread("syncQuanShangReq");
        huoDongDataRequest.doRequest(struct);
        // The loading view replaces the list only when nothing is shown yet; with data on screen
        // the old list stays visible during the reload.
        if (huoDongData == null || huoDongData.huoDongListData == null
                || huoDongData.huoDongListData.size() <= 0) {
            showLoading();
        }
    }

    // 取消活动列表数据请求
    private void cancelDataRequest() {
        if (huoDongDataRequest != null) {
            huoDongDataRequest.cancelRequest();
            huoDongDataRequest.stop_working_thread();
            huoDongDataRequest = null;
        }
    }

    // 刷新界面
    protected void updateContent() {// 处理列表内容
        // An empty or missing list shows the no-activity picture, not the error view.
        if (huoDongData == null || huoDongData.huoDongListData == null
                || huoDongData.huoDongListData.size() <= 0) {
            showEmptyOrError(true);
        } else if (adapter != null) {
            loadingTipsView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            pendingRefresh = true; // 标记需要刷新列表
            if (!isScrolling) { // 当前不在滚动，则立即刷新列表
                refreshListView();
            }
        }
        // Runs in every case so the pull-down indicator stops; setLastUpdateTime stores the
        // current time and returns the label to show.
        if (listView != null) {
            listView.onRefreshComplete();
            String label = HuoDongConstantUtil.setLastUpdateTime(System.currentTimeMillis());
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        }
    }

    // 显示Loading
    protected void showLoading() {
        this.loadingTipsView.setVisibility(View.VISIBLE);
        this.loadingTipsIcon.setVisibility(View.VISIBLE);
        this.loadingTipsWord.setVisibility(View.VISIBLE);
        this.warningTipsView.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);
        this.loadingTipsWord.setText(R.string.huodong_data_loading);
    }

    // 显示无数据或错误
    protected void showEmptyOrError(boolean isEmptyNotError) {
        loadingTipsView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        loadingTipsIcon.setVisibility(View.GONE);
        warningTipsView.setVisibility(View.VISIBLE);
        loadingTipsWord.setVisibility(View.VISIBLE);
        // true shows the no-activity picture with the text hidden; false shows the error picture
        // with the load-error text.
        if (isEmptyNotError) {
            warningTipsView.setBackgroundResource(R.drawable.huodong_nohuodong);
            loadingTipsWord.setVisibility(View.INVISIBLE);
        } else {
            warningTipsView.setBackgroundResource(R.drawable.trade_dealer_refresh_error);
            loadingTipsWord.setVisibility(View.VISIBLE);
            loadingTipsWord.setText(R.string.huodong_data_load_error);
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct rs) {
        // Both request kinds share this callback, so reqHashCode decides which field to release
        // and how to use the result.
        if (rs.reqHashCode == 1098) {
            if (huoDongDataRequest != null) {
                huoDongDataRequest.stop_working_thread();
                huoDongDataRequest = null;
            }
            // Only a HuoDongData replaces the stored list; with no result the old list is kept,
            // yet the update time and updateContent still run, so the list shows unchanged or the
            // empty view appears.
            if (rs != null && rs.reqResultObj != null && rs.reqResultObj instanceof HuoDongData) {
                huoDongData = (HuoDongData) rs.reqResultObj;
                HuoDongConstantUtil.saveReadLastId(HuoDongConstantUtil.maxHuoDongId(huoDongData.huoDongListData));// 保存活动列表数据
            }
            HuoDongConstantUtil.setLastUpdateTime(System.currentTimeMillis());
            updateContent();
        } else {
            // 消息检查接口
            if (messageCheckRequest != null) {
                messageCheckRequest.stop_working_thread();
                messageCheckRequest = null;
            }
            // Any non-null result is taken as a HuoDongMessageCheckData and saved through
            // saveCheckData for both check codes.
            if (rs != null && rs.reqResultObj != null) {
                final HuoDongMessageCheckData mHuoDongMessageCheckData =
                        (HuoDongMessageCheckData) rs.reqResultObj;
                HuoDongConstantUtil.saveCheckData(mHuoDongMessageCheckData);
                // Only the plain 100002 check updates the dot; the view change is posted with
                // runOnUiThread.
                if (rs.reqHashCode == 100002) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateMessageRemind(mHuoDongMessageCheckData.mMessage);
                        }
                    });
                }
            }
            // The 100003 check opens the message screen even when its result is null, and hides
            // the dot first.
            if (rs.reqHashCode == mHuoDongReqHashCode_bylogin) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateMessageRemind(null);
                        openMessageActivity();
                    }
                });
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct rs) {
        if (rs.reqHashCode == 1098) {
            if (huoDongDataRequest != null) {
                huoDongDataRequest.stop_working_thread();
                huoDongDataRequest = null;
            }
            // The error view appears only when no list has ever loaded; otherwise the old list
            // stays and only the pull-down indicator is stopped.
            if (huoDongData == null) {
                showEmptyOrError(false);
            } else if (listView != null) {
                listView.onRefreshComplete();
            }
        } else {
            // A failed check only releases its request; the dot keeps its current state.
            if (messageCheckRequest != null) {
                messageCheckRequest.stop_working_thread();
                messageCheckRequest = null;
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {// listview监听
        switch (scrollState) {
            // Reaching idle applies any list update held back during the scroll.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isScrolling = false;
                refreshListView();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                isScrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isScrolling = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * PullToRefreshBase.OnRefreshListener接口实现
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always reloads the first page after dropping any pending list request.
        cancelDataRequest();
        requestHuoDongData(1);
    }

    /**
     * 刷新ListView数据
     */
    public void refreshListView() {// ListView刷新
        // Returns early unless updateContent marked new data, so scroll-idle events without new
        // data do nothing.
        if (!pendingRefresh || adapter == null) {
            return;
        }
        pendingRefresh = false;
        if (huoDongData != null) {
            ArrayList<HuoDongData.HuoDongBaseData> huodongList = huoDongData.huoDongListData;
            // The adapter gets the server time from the same response along with the items.
            adapter.setItems(huodongList, huoDongData.time);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen only when isValidKeyUp accepts this key release; otherwise
            // the default handling runs.
            if (isValidKeyUp(keyCode)) {
                TPActivityHelper.closeActivity(this);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void updateMessageRemind(HuoDongMessageCheckData.Message newMessage) {
        int hasNewMessage = 0;
        // While the huodong_push_running preference is true, the dot stays hidden and the stored
        // flag is left alone.
        if (!PConfiguration.sSharedPreferences.getBoolean("huodong_push_running", false)) {
            // new_message is compared as the text true, so a missing section or any other value
            // hides the dot and clears the stored flag.
            if (newMessage != null && "true".equals(newMessage.new_message)) {
                hasNewMessage = 1;
            } else {
                HuoDongConstantUtil.clearNewMessageFlag();
            }
        }
        if (hasNewMessage == 1) {
            messageRemindImage.setVisibility(View.VISIBLE);
        } else {
            messageRemindImage.setVisibility(View.GONE);
        }
    }

    private void checkMessages(int requestCode, String requestThreadName) {
        PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Nothing is sent while logged out, and messageCheckRequest is left as it was.
        if (loginService != null && loginService.isLoggedIn()) {
            loginService.isLogin();

            String userId = loginService.getUserUIN();
            String time;
            // The last message time is kept per user under the UIN followed by
            // load_huodong_message_lasttime; for UIN 123 the key is
            // 123load_huodong_message_lasttime, and without an entry last_message_time=0 is sent.
            String lastMessageTime = PConfiguration.sSharedPreferences.getString(
                    userId + "load_huodong_message_lasttime", "0");
            time = lastMessageTime;
            String strUrl = String.format(DomainManager.INSTANCE.getHuoDongServer() + "/appstock/broker/activity/check?last_message_time=%s", time);
            TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
            struct.reqHashCode = requestCode;
            struct.url = PMIGReport.combineUrl(strUrl);
            // Like list requests, each check gets a new request object and worker thread, released
            // in the callbacks or in cancelMessageCheckRequest.
            messageCheckRequest = new HuoDongMessageCheckDataRequest(this);
            messageCheckRequest.startHttpThread(requestThreadName);
            messageCheckRequest.doRequest(struct);

        }
    }

    private void cancelMessageCheckRequest() {
        if (messageCheckRequest != null) {
            messageCheckRequest.stop_working_thread();
            messageCheckRequest = null;
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE
                .getModel("COMPONENT_LOGIN");
        if (loginService != null && loginService.isLoggedIn()) {
            // Only a change that leaves the user logged in sets the flag; a logout leaves it
            // unchanged.
            loginStateChanged = true;
        }
    }
}
