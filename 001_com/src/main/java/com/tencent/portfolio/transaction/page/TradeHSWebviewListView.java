/*
 * Hosts the trade web page inside a pull-to-refresh layout, with a network error view beside it.
 * Every request to the page is a TradeMiddleData whose mTag names the event, passed through
 * callWebviewEvent to whichever web view exists: loading, reloading, lifecycle notices, back
 * navigation, login-ticket results, teardown and performance data. Because each branch condition
 * parses the literal "true", the view returned by TradeInterface is the one built and used, and
 * the TPTradeWebview field stays null. The host loads a URL after construction, sends appear and
 * disappear notices as the page is shown, and calls clearView last, after which every event
 * returns "-1".
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.hstrade.TradePerformanceData;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.shdynamic.cache.CacheUtils;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tptradewebview.TPTradeWebview;
import com.tencent.portfolio.tptradewebview.TradeInterface;
import com.tencent.portfolio.common.OpenAccountABTest;
import com.tencent.portfolio.transaction.common.TradeMiddleCenter;
import com.tencent.portfolio.transaction.utils.TradeProjectManager;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TradeHSWebviewListView extends RelativeLayout {

    /**
     * Both web view fields are null-checked before each use. Methods act on whichever one exists,
     * and do nothing or return "-1" when neither does.
     */
    private TPTradeWebview mDevelopWebView;
    private View mReinforceWebView;
    private ErrorLayoutManager mCommonLayoutManager;
    private CommonRefreshHeader mHeader;
    private CommonPtrFrameLayout mRefreshLayout;

    /**
     * Holds the last state given to updateRefreshEnable, so repeated calls with the same value are
     * ignored. It starts false to match the refresh being disabled in initViews.
     */
    private boolean mIsShowPull = false;

    //刷新完成后的缓冲200毫秒
    private Runnable mCompleteAnimationRun = new Runnable() {
        @Override
        public void run() {
            // Completion is signalled only if a refresh is still running when the delayed task
            // fires, so posting it while no pull is in progress does nothing.
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.refreshComplete();
            }
        }
    };

    /**
     * The error view's retry button does a full URL reload through reloadWebView(true), whereas
     * pull-to-refresh reloads data only.
     */
    OnRetryListener mReRetryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int i) {
            reloadWebView(true);
        }
    };
    private Context mContext;

    public TradeHSWebviewListView(Context context) {
        this(context, null);
    }

    public TradeHSWebviewListView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public TradeHSWebviewListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        initViews(context,attrs);
    }

    public TPTradeWebview getDevelopWebView() {
        return mDevelopWebView;
    }

    public View getReinforceWebView() {
        return mReinforceWebView;
    }

    public Object callWebviewEvent(TradeMiddleData tradeMiddleData)
    {
        // Null input and a missing web view both yield "-1". Otherwise the web view's reply is
        // cast to String, so callers such as isWebViewCanGoBack compare string values.
        if(tradeMiddleData == null) return "-1";
        // Boolean.parseBoolean("true") always evaluates to true, so the TradeInterface branch is
        // the one taken here and in every other such check in this class.
        if(Boolean.parseBoolean("true")){
            if(mReinforceWebView != null){
                return (String) TradeInterface.callWebviewEvent(mReinforceWebView, mContext, 0, tradeMiddleData);
            }
        }else{
            if(mDevelopWebView != null){
                return (String) mDevelopWebView.callWebviewEvent(tradeMiddleData);
            }
        }
        return "-1";
    }

    private void initViews(Context context, AttributeSet attrs){
        if(context == null) return;
        RelativeLayout layout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.transaction_page_tab_fragment_hs2, this);
        // The first attribute of the TradeListView styleable selects the page type, defaulting to
        // 1 when absent. The array is recycled right after reading, as the platform requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TradeListView);
        int type = typedArray.getInt(0,1);
        typedArray.recycle();

        LinearLayout tradeWebView = (LinearLayout)layout.findViewById(R.id.trade_refresh_view);

        if(Boolean.parseBoolean("true")){
            // The call's return value is kept as the web view. A null result leaves the layout
            // without one, and later events then do nothing or return "-1".
            mReinforceWebView = (View) TradeInterface.callWebviewEvent(null, context, type, "");
        }else{
            mDevelopWebView = new TPTradeWebview(context,type);
        }

        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mRefreshLayout = (CommonPtrFrameLayout) layout.findViewById(R.id.transaction_fragment_refresh_view);
        if(Boolean.parseBoolean("true")){
            if(mReinforceWebView != null){
                mReinforceWebView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.transaction_whole_bg));
                tradeWebView.addView(mReinforceWebView, linearLayoutParam);
                // A pull calls reloadWebView(false), which refreshes data without reloading the
                // URL. The listener is registered only when a web view exists.
                mRefreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener(){
                    @Override
                    public void onRefresh(PtrFrameLayout frame) {
                        reloadWebView(false);
                    }
                }, mReinforceWebView);
            }
        }else{
            if(mDevelopWebView != null){
                mDevelopWebView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.transaction_whole_bg));
                tradeWebView.addView(mDevelopWebView, linearLayoutParam);
                mRefreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener(){
                    @Override
                    public void onRefresh(PtrFrameLayout frame) {
                        reloadWebView(false);
                    }
                }, mDevelopWebView);
            }
        }

        // The header is created here but attached only when updateRefreshEnable(true) runs. If the
        // layout already reports a header, mHeader is removed and unregistered, so refresh starts
        // with no header.
        mHeader = new CommonRefreshHeader(context);
        mHeader.setLastUpdateTimeRelateObject(this);
        if (mRefreshLayout.getHeaderView() != null) {
            mRefreshLayout.removeView(mHeader);
            mRefreshLayout.removePtrUIHandler(mHeader);
        }
        //默认下拉刷新不可用
        mRefreshLayout.setOuterAllowRefresh(false);

        TPCommonErrorView errorView = (TPCommonErrorView)findViewById(R.id.ltransaction_fragment_h5_failed_layout);
        // The error layout starts hidden and routes retries to mReRetryListener. The web view is
        // then made visible.
        mCommonLayoutManager = new ErrorLayoutManager.Builder(getContext(),errorView)
                .style(10001)
                .onRetryListener(mReRetryListener)
                .build();
        mCommonLayoutManager.hideAllView();

        showWebView(true);
    }


    /**
     * true makes the active web view VISIBLE and false makes it GONE. Callers pair this with the
     * error layout, so the error view and the page are not shown together.
     */
    private void showWebView(boolean state){
        if(Boolean.parseBoolean("true")){
            if(mReinforceWebView != null){
                if(state){
                    mReinforceWebView.setVisibility(View.VISIBLE);
                }else{
                    mReinforceWebView.setVisibility(View.GONE);
                }
            }
        }else{
            if(mDevelopWebView != null){
                if(state){
                    mDevelopWebView.setVisibility(View.VISIBLE);
                }else{
                    mDevelopWebView.setVisibility(View.GONE);
                }
            }

        }
    }

    public void reloadWebView(boolean loadurl){
        // The delayed refresh-complete task is posted first, so the pull spinner stops even when
        // this returns early for lack of network.
        refreshListComplete();
        // When offline, only a toast is shown; the error view and the web view are left as they
        // are.
        if(!NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext)){
            showToast();
            return;
        }
        mCommonLayoutManager.hideAllView();
        showWebView(true);
        TradeMiddleData tradeMiddleData = new TradeMiddleData();
        // true sends "trade_reloadurl" (from the retry button); false sends "trade_load_onlydata"
        // (from pull-to-refresh).
        if(loadurl){
            tradeMiddleData.mTag = "trade_reloadurl";
        }else{
            tradeMiddleData.mTag = "trade_load_onlydata";
        }

        callWebviewEvent(tradeMiddleData);
    }

    public void loadWebViewUrl(String loadUrl){
        mCommonLayoutManager.hideAllView();
        showWebView(true);
        TradeMiddleData tradeMiddleData = new TradeMiddleData();
        tradeMiddleData.mTag = "trade_loadurl";
        tradeMiddleData.mUrl = loadUrl;
        callWebviewEvent(tradeMiddleData);
        // After the load event, the build version for this URL is looked up, and it is reported
        // only when non-empty.
        String buildH5Version =
                TradeMiddleCenter.getInstance().getBuildH5Version(loadUrl);
        if (!TextUtils.isEmpty(buildH5Version)) {
            CBossReporter.reportSingleProperty("trade.base.buildh5ver","buildh5ver",buildH5Version);
        }
    }

    public void refreshListComplete(){
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, normally the main thread. The task runs about 200 ms later.
        new Handler().postDelayed(mCompleteAnimationRun, 200);
    }

    public void updateRefreshEnable(boolean enable){
        // Nothing happens unless the value changes. Enabling removes any existing header before
        // setting and registering mHeader, so the handler is not added twice; disabling removes it
        // and turns refresh off.
        if (mIsShowPull != enable) {
            mIsShowPull = enable;
            if (mIsShowPull) {
                if (mRefreshLayout.getHeaderView() != null) {
                    mRefreshLayout.removeView(mHeader);
                    mRefreshLayout.removePtrUIHandler(mHeader);
                }
                mRefreshLayout.setHeaderView(mHeader);
                mRefreshLayout.addPtrUIHandler(mHeader);
                mRefreshLayout.invalidate();
                mRefreshLayout.setOuterAllowRefresh(true);
            } else {
                if (mRefreshLayout.getHeaderView() != null) {
                    mRefreshLayout.removeView(mHeader);
                    mRefreshLayout.removePtrUIHandler(mHeader);
                }
                mRefreshLayout.setOuterAllowRefresh(false);
            }
        }
    }

    private void showToast(){
        if(mContext == null) return;
        // The context is cast to Activity, so the toast needs an Activity context. It is skipped
        // when the window or decor view is missing, or when the decor view is not a ViewGroup.
        if(((Activity)mContext).getWindow()==null || ((Activity)mContext).getWindow().getDecorView()==null ||!(((Activity)mContext).getWindow().getDecorView() instanceof ViewGroup)) return;
        DesignSpecificationToast.INSTANCE.showToast((Activity)mContext,"网络错误，请检查网络设置");
    }

    public void refreshLoginTicketComplete(int type){
        TradeMiddleData tradeMiddleData = new TradeMiddleData();
        // Type 0 means the ticket refresh succeeded; any other value is sent as a failure. Both
        // events carry the current login info from TradeProjectManager.
        if(type == 0){
            tradeMiddleData.mTag = "trade_refreshticket_ok";
        }else{
            tradeMiddleData.mTag = "trade_refreshticket_failed";
        }
        tradeMiddleData.mLoginJson = TradeProjectManager.getInstance().generateLoginInfo();
        callWebviewEvent(tradeMiddleData);
    }

    void pageWillAppear()
    {
        TradeMiddleData tradeMiddleData = new TradeMiddleData();
        tradeMiddleData.mTag = "trade_page_will_appear";
        callWebviewEvent(tradeMiddleData);

        // Each appearance also reports a page view, which reportPV rate-limits.
        reportPV();
    }

    void pageWillDisappear()
    {
        TradeMiddleData tradeMiddleData = new TradeMiddleData();
        tradeMiddleData.mTag = "trade_page_will_disappear";
        callWebviewEvent(tradeMiddleData);
    }

    boolean isWebViewCanGoBack(){
        TradeMiddleData tradeMiddleData = new TradeMiddleData();
        tradeMiddleData.mTag = "trade_isgoback";
        String result = (String)callWebviewEvent(tradeMiddleData);
        // Only the string "1" means the page can go back. The "-1" returned when the web view is
        // missing, like any other reply, counts as false.
        if("1".equals(result)){
            return true;
        }
        return false;
    }
    void webviewGoBack(){
        TradeMiddleData tradeMiddleData = new TradeMiddleData();
        tradeMiddleData.mTag = "trade_goback";
        callWebviewEvent(tradeMiddleData);

    }

    public void showErrorView(){
        if(mCommonLayoutManager != null){
            mCommonLayoutManager.showNetWorkError();
        }
        // Shows the network error and hides the web view; it stays hidden until a reload or URL
        // load shows it again.
        showWebView(false);
    }

    public void clearView(){
        TradeMiddleData tradeMiddleData = new TradeMiddleData();
        // The destroy event goes out before the references are cleared. Once both are null, every
        // later event returns "-1".
        tradeMiddleData.mTag = "trade_page_destory";
        callWebviewEvent(tradeMiddleData);
        mDevelopWebView = null;
        mReinforceWebView = null;
    }

    public void collectPerformanceData(){
        TradeMiddleData tradeMiddleData = new TradeMiddleData();
        tradeMiddleData.mTag = "trade_collect_performance_data";
        String switchTradeTabTimeString = CacheUtils.getMemoryCache("switchTradeTabTime");
        String getBoundBeginTimeString = CacheUtils.getMemoryCache("getBoundBeginTime");
        String getBoundEndTimeString = CacheUtils.getMemoryCache("getBoundEndTime");

        TradePerformanceData performanceData = new TradePerformanceData();
        // Each timestamp is parsed only when its cached string is non-empty and all digits;
        // otherwise that field keeps its default. Example: "1700" is parsed, while "" or "-5" is
        // skipped.
        if(!TextUtils.isEmpty(switchTradeTabTimeString) && TextUtils.isDigitsOnly(switchTradeTabTimeString)){
            performanceData.mSwitchTradeTabTime = Long.parseLong(switchTradeTabTimeString);
        }
        if(!TextUtils.isEmpty(getBoundBeginTimeString) && TextUtils.isDigitsOnly(getBoundBeginTimeString)){
            performanceData.mGetBoundBeginTime = Long.parseLong(getBoundBeginTimeString);
        }
        if(!TextUtils.isEmpty(getBoundEndTimeString) && TextUtils.isDigitsOnly(getBoundEndTimeString)){
            performanceData.mGetBoundEndTime = Long.parseLong(getBoundEndTimeString);
        }
        tradeMiddleData.mObject = performanceData;
        callWebviewEvent(tradeMiddleData);
    }


    /**
     * Time of the last report. Starting at 0 makes the first call report, since the current time
     * is far beyond 1000 ms.
     */
    private long mLastReportTime = 0;
    public void reportPV() {
        long currentTime = System.currentTimeMillis();
        // Reports are limited to one per second: calls at t and t+500 ms send one report, and a
        // call at t+1500 ms sends another. The timestamp is updated even when
        // OpenAccountABTest.getFrom() is empty and nothing is sent.
        if (currentTime - mLastReportTime > 1000) {
            mLastReportTime = System.currentTimeMillis();
            String from = OpenAccountABTest.getFrom();
            if (!TextUtils.isEmpty(from)) {
                CBossReporter.reportSingleProperty("trade.trade.jiaoyi.hstrade_all", "from", from);
            }
        }
    }
}
