/*
 * Hosts trade web content inside a pull-to-refresh layout with an error view, and drives that
 * content with tagged TradeMiddleData messages. initView inflates the layout, reads the mode
 * attribute, gets the content view from TradeInterface, adds it to the content LinearLayout as the
 * refresh target, and builds the error manager. Every operation (refresh, loadUrl, ticket results,
 * page-appear, back navigation) sets an mTag and goes through callWebview, which returns the
 * content's String reply or "-1". Pull-to-refresh stays off until setRefreshEnabled(true) installs
 * the header.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.tptradewebview.TPTradeWebview;
import com.tencent.portfolio.tptradewebview.TradeInterface;
import com.tencent.portfolio.transaction.utils.TradeProjectManager;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.ErrorLayoutManager.Builder;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

public class UserLoginCenterWebViewListView extends RelativeLayout {
    CommonPtrFrameLayout refreshLayout;
    /*
         显示模式
         */
    private int displayMode = 1;

    private Context context;

    private View containerView;
    private TPTradeWebview tradeWebview;


    public TPTradeWebview getTradeWebview() {
        return tradeWebview;
    }

    public View getContainerView() {
        return containerView;
    }

    /**
     * Boolean.parseBoolean("true") yields true, so messages go to TradeInterface.callWebviewEvent
     * with the container view and code 0, and the reply is cast to String. The result stays "-1"
     * when data is null or no container view exists. Callers compare the result against specific
     * replies, such as "1" in isGoBack.
     */
    public Object callWebview(TradeMiddleData data) {
        String ret = "-1";
        if (data != null) {
            if (Boolean.parseBoolean("true")) {
                if (containerView != null) {
                    ret = (String) TradeInterface.callWebviewEvent(containerView, context, 0, data);
                }

            }else {
                if (tradeWebview != null) {
                    ret = (String) tradeWebview.callWebviewEvent(data);
                }
            }

        }
        return ret;
    }


    /**
     * Both short constructors chain into the three-argument one, which stores the context before
     * initView runs.
     */
    public UserLoginCenterWebViewListView(Context context) {
        this(context, null);
    }

    public UserLoginCenterWebViewListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserLoginCenterWebViewListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (context != null) {
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.trade_page_center_webview_layout, this);
            // Reads the mode from the TradeListView styleable at index 0, with 1 as the default,
            // then recycles the TypedArray. In this class the mode only feeds the TPTradeWebview
            // constructor.
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.TradeListView);
            int mode = typedArray.getInt(0, 1);
            typedArray.recycle();
            LinearLayout lll = (LinearLayout) rl.findViewById(R.id.contentLL);
            if (Boolean.parseBoolean("true")) {
                // Calls TradeInterface with code 1 and an empty payload and uses the result as the
                // content view. If it is null, the checks below add nothing and bind no refresh
                // listener.
                containerView = (View) TradeInterface.callWebviewEvent(null, context, 1, "");
            } else {
                tradeWebview = new TPTradeWebview(context, mode);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            refreshLayout = (CommonPtrFrameLayout) rl.findViewById(R.id.refreshLayout);
            if (Boolean.parseBoolean("true")) {
                if (containerView != null) {
                    lll.addView(containerView,params);
                    // The content view is passed along with the listener as the view whose
                    // scrolling the refresh layout tracks.
                    refreshLayout.setOnRefreshListener(new UserLoginCenterWebViewListView$1(this),containerView);
                }
            }else {
                if (tradeWebview != null) {
                    lll.addView(tradeWebview,params);
                    refreshLayout.setOnRefreshListener(new UserLoginCenterWebViewListView$2(this),tradeWebview);
                }
            }

            // The header is created here but installed only by setRefreshEnabled(true). The
            // removal below detaches it if the layout already reports a header.
            // setOuterAllowRefresh(false) keeps pulls off, which matches refreshEnabled starting
            // as false.
            refreshHeader = new CommonRefreshHeader(context);
            refreshHeader.setLastUpdateTimeRelateObject(this);
            if (refreshLayout.getHeaderView() != null) {
                refreshLayout.removeView(this.refreshHeader);
                refreshLayout.removePtrUIHandler(this.refreshHeader);
            }
            refreshLayout.setOuterAllowRefresh(false);

            TPCommonErrorView failedView = (TPCommonErrorView) findViewById(2131696409);
            // retryListener is already set at this point. Field initialisers run right after
            // super() returns, before the constructor body calls initView.
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(),failedView)
                    .style(10001)
                    .onRetryListener(retryListener)
                    .build();
            errorLayoutManager.hideAllView();
            setWebViewVisible(true);
        }
    }

    ErrorLayoutManager errorLayoutManager;
    private CommonRefreshHeader refreshHeader;

    OnRetryListener retryListener = new UserLoginCenterWebViewListView$3(this);
    UserLoginCenterWebView$LoadUrlResult loadUrlResult = new UserLoginCenterWebViewListView$4(this);

    /**
     * Toggles whichever content view exists, which is the container view on the path taken. It
     * does nothing when that view is null, and GONE takes it out of layout.
     */
    final void setWebViewVisible(boolean visible) {
        if (Boolean.parseBoolean("true")) {
            if (containerView != null) {
                if (visible) {
                    containerView.setVisibility(View.VISIBLE);
                } else {
                    containerView.setVisibility(View.GONE);
                }
            }
        } else {
            if (tradeWebview != null) {
                if (visible) {
                    tradeWebview.setVisibility(View.VISIBLE);
                } else {
                    tradeWebview.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 重新加载当前页面
     */
    public void refresh() {
        // The 200 ms completion is scheduled first, so the refresh spinner ends whether or not the
        // network is available.
        postRefreshComplete();
        if (!NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext)) {
            showNetworkErrorToast();
        } else {
            errorLayoutManager.hideAllView();
            setWebViewVisible(true);
            TradeMiddleData data = new TradeMiddleData();
            data.mTag = "trade_reloadurl";
            // This message carries no mUrl, only the reload tag.
            callWebview(data);
        }
    }

    /**
     * Sends two messages in order with the same URL, "trade_reset_url" then "trade_loadurl".
     * Unlike refresh, it does not check the network first. errorLayoutManager must already exist,
     * which requires initView to have run with a non-null context.
     */
    public void loadUrl(String mUrl) {
        errorLayoutManager.hideAllView();
        setWebViewVisible(true);
        TradeMiddleData data = new TradeMiddleData();
        data.mTag = "trade_reset_url";
        data.mUrl = mUrl;
        callWebview(data);

        TradeMiddleData data2 = new TradeMiddleData();
        data2.mTag = "trade_loadurl";
        data2.mUrl = mUrl;
        callWebview(data2);

    }


    private boolean refreshEnabled = false;

    /**
     * Ends the pull-to-refresh state after a short delay.
     */
    public void postRefreshComplete() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. refreshCompleteTask then runs on that thread after 200 ms.
        new Handler().postDelayed(refreshCompleteTask, 200);
    }

    /**
     * One Runnable is shared, so repeated refreshes post the same task several times. Each run
     * checks isRefreshing again.
     */
    private Runnable refreshCompleteTask = new UserLoginCenterWebViewListView$5(this);


    /**
     * 是否支持刷新
     * @param enabled
     */
    public void setRefreshEnabled(boolean enabled) {
        // Acts only when the value changes. Enabling first removes any existing header so it is
        // not added twice, then installs refreshHeader as both header and UI handler and allows
        // pulls. Disabling removes the header and blocks pulls.
        if (refreshEnabled != enabled) {
            refreshEnabled = enabled;
            if (refreshEnabled) {
                if (refreshLayout.getHeaderView() != null) {
                    refreshLayout.removeView(refreshHeader);
                    refreshLayout.removePtrUIHandler(refreshHeader);
                }
                refreshLayout.setHeaderView(refreshHeader);
                refreshLayout.addPtrUIHandler(refreshHeader);
                refreshLayout.invalidate();
                refreshLayout.setOuterAllowRefresh(true);
            } else {
                if (refreshLayout.getHeaderView() != null) {
                    refreshLayout.removeView(refreshHeader);
                    refreshLayout.removePtrUIHandler(refreshHeader);
                }
                refreshLayout.setOuterAllowRefresh(false);
            }
        }
    }

    private void showNetworkErrorToast(){
        if (context!= null){
            // The context must be an Activity, or the cast throws ClassCastException. The toast is
            // skipped when the window or decor view is missing or is not a ViewGroup.
            if(((Activity) context).getWindow() != null
                    && ((Activity) context).getWindow().getDecorView() != null
                    && ((Activity) context).getWindow().getDecorView() instanceof ViewGroup){
                TPToast.showToast((ViewGroup) ((Activity) context).getWindow().getDecorView(), "网络错误，请检查网络设置", 2.0F);
            }
        }
    }

    /**
     * A result of 0 sends "trade_refreshticket_ok" and any other value sends
     * "trade_refreshticket_failed". Either way, the current login info from TradeProjectManager is
     * attached.
     */
    public void onRefreshTicketResult(int result) {
        TradeMiddleData data = new TradeMiddleData();
        if (result == 0) {
            data.mTag = "trade_refreshticket_ok";
        }else {
            data.mTag = "trade_refreshticket_failed";
        }
        data.mLoginJson = TradeProjectManager.getInstance().generateLoginInfo();
        callWebview(data);
    }

    void notifyPageWillAppear() {
        TradeMiddleData data = new TradeMiddleData();
        data.mTag = "trade_page_will_appear";
        callWebview(data);
    }

    /**
     * Returns true only when the content replies with the string "1". The default "-1", returned
     * for null data or a missing content view, gives false.
     */
    boolean isGoBack() {
        TradeMiddleData data = new TradeMiddleData();
        data.mTag = "trade_isgoback";
        Object ret = callWebview(data);
        return "1".equals(ret);
    }

    void goBack() {
        TradeMiddleData data = new TradeMiddleData();
        data.mTag = "trade_goback";
        callWebview(data);
    }


    /**
     * Unlike the load-error callback, this tolerates a null errorLayoutManager, which happens when
     * initView skipped setup because the context was null.
     */
    public void showNetworkError() {
        if (errorLayoutManager != null) {
            errorLayoutManager.showNetWorkError();
        }
        setWebViewVisible(false);
    }
}
