/*
 * Shows a progress animation while the HK trade broker list is requested, then tells the host
 * which screen to show through CommonInitCallback. setCommonInitCallback stores the callback and
 * starts the request at once, and the result comes back through onGetTradeListComplete or
 * onGetTradeListFailed. On success, the saved trader, the app login state and the trade login
 * validity decide the screen: the logged-out view, an H5 page, a login flow, the trade main view
 * or the broker list. On failure an error or empty page is shown, and its retry requests again.
 * The saved trader, the active traders and the trader list are shared state held by the
 * HKTradeDataUtil singleton.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.trade.BrokerDealerSelectListAdapter;
import com.tencent.portfolio.trade.DealerPlugLauncher;
import com.tencent.portfolio.trade.hk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.trade.hk.request.HKRequestManager;
import com.tencent.portfolio.trade.hk.validity.HKValidityManager;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

/**
 * HK券商列表入口Controller
 */
public class TradeHKCommonInitViewController extends RelativeLayout implements HKRequestManager.GetTradeListDelegate {

    private Context mContext;
    private PortfolioLogin mPortfolioLogin;

    public static final int SYNC_QS_REQ = 1098;
    public static final String INVOKE_FROM_TYPE = "invoke_from_type";
    public static final int INVOKE_FROM_PERSONAL_ENTRY = 0;
    private int mFromType = INVOKE_FROM_PERSONAL_ENTRY;

    private boolean mFromStockBuy = true;

    /**
     * Progress view that animates while the request runs; both result handlers cancel its
     * animation and hide it.
     */
    private CommonInitView mCommonInitView;
    private ListView mBrokerDealerListView;
    private BrokerDealerSelectListAdapter mBrokerDealerSelectListAdapter;
    private TPCommonErrorView mCommonErrorView;
    private ErrorLayoutManager mErrorLayoutManager;
    private View mInitContainer;
    private BaseStockData mBaseStockData;

    /**
     * While this is null, checkHKTradeOutOfData returns false and navigates nowhere, and the other
     * routing steps skip their callback calls.
     */
    private CommonInitCallback mCommonInitCallback;

    public TradeHKCommonInitViewController(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TradeHKCommonInitViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TradeHKCommonInitViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Setting the callback also starts the trade list request, so each call sends one request. No
     * request is sent at construction.
     */
    public void setCommonInitCallback(CommonInitCallback commonInitCallback) {
        this.mCommonInitCallback = commonInitCallback;
        requestTradeInfo();
    }

    private void initView() {
        if (mContext == null) {
            return;
        }
        // Inflates into this layout itself, so the findViewById calls below look up children of
        // this view.
        LayoutInflater.from(mContext).inflate(R.layout.transaction_common_init_hk_controller, this);
        mInitContainer = findViewById(R.id.init_container);
        mCommonInitView = findViewById(R.id.transaction_page_tab_hk_commoninitview);
        mBrokerDealerListView = findViewById(R.id.lv_tab_hkaccount);
        mBrokerDealerSelectListAdapter = new BrokerDealerSelectListAdapter(mContext);
        mBrokerDealerListView.setAdapter(mBrokerDealerSelectListAdapter);
        mBrokerDealerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are refused with a toast while offline. openTrader runs only for a position
                // in the range 0 to getCount()-1.
                if (!NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext)) {
                    showToast();
                    return;
                }

                if (mBrokerDealerSelectListAdapter != null && position >= 0 &&
                        position < mBrokerDealerSelectListAdapter.getCount()) {
                    mBrokerDealerSelectListAdapter.openTrader(position);
                }
            }
        });

        //  添加网络异常的错误页面
        mCommonErrorView = findViewById(R.id.transaction_page_tab_hk_error);
        // The retry handler requests the list again only when the network monitor reports a
        // connection; otherwise it shows the refresh-failed toast. The cast requires the context
        // to be an Activity.
        mErrorLayoutManager = new ErrorLayoutManager.Builder(mContext, mCommonErrorView)
                .style(10001)
                .onRetryListener(new OnRetryListener() {
                    @Override
                    public void onClickRetry(int requestType) {
                        if (!TPNetworkMonitor.isNetworkAvailable()) {
                            DesignSpecificationToast.INSTANCE.showToast((Activity) mContext,
                                    PConfiguration.sApplicationContext.getResources()
                                            .getString(R.string.live_refresh_failed_content));
                        } else {
                            requestTradeInfo();
                        }
                    }
                })
                .build();
        // The error page starts hidden and is shown only by onGetTradeListFailed.
        mErrorLayoutManager.hideAllView();
    }

    /**
     * 页面的toast
     */
    public void showToast() {
        String strings = "网络错误，请检查网络设置";
        // The toast is shown only when the window and its decor view exist. The cast requires
        // mContext to be an Activity; any other non-null context would throw ClassCastException.
        if (mContext != null
                && ((Activity) mContext).getWindow() != null
                && ((Activity) mContext).getWindow().getDecorView() != null
                && ((Activity) mContext).getWindow().getDecorView() instanceof ViewGroup) {
            DesignSpecificationToast.INSTANCE.showToast((Activity) mContext, strings);
        }
    }

    /**
     * 请求港股交易信息
     */
    public void requestTradeInfo() {
        // Passes this view as the delegate, so the outcome arrives in onGetTradeListComplete or
        // onGetTradeListFailed.
        HKRequestManager.getInstance().requestTradeList(this);
    }

    /**
     * 启动动画，显示进度
     */
    public void showInitView() {
        // Makes the progress view visible and starts its animation; the result handlers undo both
        // steps.
        if (mCommonInitView != null) {
            mCommonInitView.setVisibility(View.VISIBLE);
            mCommonInitView.startAnimation();
        }
    }

    /**
     * 检查交易登录状态是否有效
     */
    public boolean checkHKTradeOutOfData() {
        // The saved trader is read before the callback check. Outcomes: with no callback, false.
        // When the app user is not logged in, the logged-out view, the trader removed, false. When
        // trade login is invalid and a trader is saved, the trader is removed and false is
        // returned. When trade login is valid, the trade main view and true. When login is invalid
        // and no trader is saved, false with no navigation.
        HKTraderInfo trader = HKTradeDataUtil.getInstance().getSavedTrader();

        if (mCommonInitCallback == null) {
            return false;
        }

        if (!checkLoginState()) {
            mCommonInitCallback.toUnLoginView();
            // Called after the switch to the logged-out view, and also when trader is null.
            HKTradeDataUtil.getInstance().removeActiveTrader(trader);
            return false;
        } else {
            if (!HKValidityManager.getInstance().isLoginValid() && trader != null) {
                // 移除登录无效的
                HKTradeDataUtil.getInstance().removeActiveTrader(trader);
                // If other active traders remain after the removal, their H5 login page opens;
                // otherwise the login flow starts for the trader that was just removed.
                if (HKTradeDataUtil.getInstance().hasActiveTraders()) {
                    String url = HKTradeDataUtil.getInstance().getLoginUrl();
                    mCommonInitCallback.toH5View(true, url);
                } else {
                    mCommonInitCallback.toLogin(trader);
                }
                return false;
            } else if (HKValidityManager.getInstance().isLoginValid()) {
                mCommonInitCallback.toTradeMainView(false);
                return true;
            }
        }
        return false;
    }

    public void onDestroy() {
        if (mCommonInitView != null) {
            mCommonInitView.onDestroy();
        }
    }

    private boolean checkLoginState() {
        // Looks up the login component on every call, so the state is never cached. The cast
        // requires the model registered under this key to be a PortfolioLogin.
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        return mPortfolioLogin.isLoggedIn();
    }

    /**
     * 根据券商状态跳转
     */
    private void checkQSJump() {

        // With no callback set, the logged-out case does not return, and routing continues with
        // the saved trader below.
        if (!checkLoginState()) {
            if (mCommonInitCallback != null) {
                mCommonInitCallback.toUnLoginView();
                return;
            }
        }

        // A saved H5 trader goes to handleDFJump and any other saved trader to
        // checkHKTradeOutOfData. With no saved trader, the H5 trade result page opens when H5
        // trade is enabled; otherwise the broker list shows.
        HKTraderInfo savedTrader = HKTradeDataUtil.getInstance().getSavedTrader();
        if (savedTrader != null) {
            if (savedTrader.isH5Trade) {
                handleDFJump(savedTrader);
            } else {
                checkHKTradeOutOfData();
            }
        } else {
            //  跳转交易网
            if (HKTradeDataUtil.getInstance().isH5TradeEnabled()) {
                if (mCommonInitCallback != null) {
                    mCommonInitCallback.toH5View(true, HKTradeDataUtil.getInstance().getTradeResultUrl());
                }
            } else { // 跳转到券商列表
                if (mCommonInitCallback != null) {
                    mCommonInitCallback.toTradeListView();
                }
                if (mBrokerDealerSelectListAdapter != null) {
                    // Fills the list with the shared trader list after the host has been told to
                    // show it.
                    mBrokerDealerSelectListAdapter.setTraders(HKTradeDataUtil.getInstance().traderList);
                }
            }
        }
    }

    /**
     * 处理DF
     */
    private void handleDFJump(HKTraderInfo savedTrader) {
        // Opens the saved trader's login URL as an H5 page with the first flag false, whether or
        // not active traders remain.
        String url = HKTradeDataUtil.getInstance().getTraderLoginUrl(savedTrader);
        if (HKTradeDataUtil.getInstance().hasActiveTraders()) {
            if (mCommonInitCallback != null) {
                mCommonInitCallback.toH5View(false, url);
            }
        } else {
            if (mCommonInitCallback != null) {
                mCommonInitCallback.toH5View(false, url);
            }
        }
    }

    @Override
    public void onGetTradeListComplete() {
        // Hides the error page and the progress view before routing, so whichever screen comes
        // next starts uncovered.
        if (mErrorLayoutManager != null) {
            mErrorLayoutManager.hideAllView();
        }

        if (mCommonInitView != null) {
            mCommonInitView.calcelAnimation();
            mCommonInitView.setVisibility(View.GONE);
        }

        HKTraderInfo traderInfo = HKTradeDataUtil.getInstance().getSavedTrader();

        // With no saved trader, routing is left entirely to checkQSJump.
        if (traderInfo == null && mBrokerDealerSelectListAdapter != null) {
            checkQSJump();
            return;
        } else {
            if (traderInfo.isH5Trade) {
                if (mCommonInitCallback != null) {
                    // Not logged in to the app: the saved H5 trader is removed from the active
                    // traders before the logged-out view is shown.
                    if (!checkLoginState()) {
                        HKTradeDataUtil.getInstance().removeActiveTrader(traderInfo);
                        mCommonInitCallback.toUnLoginView();
                    } else {
                        String url = HKTradeDataUtil.getInstance().getTraderLoginUrl(traderInfo);
                        if (HKTradeDataUtil.getInstance().hasActiveTraders()) {
                            // Opens the trader's login URL with the first flag true, whether or
                            // not active traders remain.
                            mCommonInitCallback.toH5View(true, url);
                        } else {
                            mCommonInitCallback.toH5View(true, url);
                        }
                    }
                }
                return;
            }

            // When this check returns true, routing goes through checkQSJump instead of launching
            // the dealer.
            if (TradePageUtils.hasNecessaryHKTaskInadvance(mContext, traderInfo)) {
                if (mBrokerDealerSelectListAdapter != null) {
                    checkQSJump();
                    return;
                }
            }

            // Launches the dealer for the saved trader. Whatever resultCode comes back, the
            // listener routes through checkQSJump once the launch completes.
            DealerPlugLauncher.launchDealer(
                    mContext,
                    traderInfo,
                    0,
                    true,
                    mBaseStockData,
                    new DealerPlugLauncher.ILaunchHKDealerListener() {
                        @Override
                        public void onLaunchCompleted(int resultCode) {
                            checkQSJump();
                        }
                    });
        }
    }

    @Override
    public void onGetTradeListFailed(int errorCode, int source, int netState, String result) {
        if (mErrorLayoutManager != null) {
            mErrorLayoutManager.hideAllView();
        }

        // Failure handling: a null trader list shows the network error page, and an empty list
        // shows the empty-data page. A non-empty list shows no error page; only the progress view
        // is hidden.
        int listCount = 0;
        if (HKTradeDataUtil.getInstance().traderList != null) {
            listCount = HKTradeDataUtil.getInstance().traderList.size();
        }

        if (HKTradeDataUtil.getInstance().traderList == null) {
            if (mErrorLayoutManager != null) {
                mErrorLayoutManager.showNetWorkError();
            }
        } else if (listCount == 0) {
            if (mErrorLayoutManager != null) {
                mErrorLayoutManager.showEmptyData();
            }
        }

        if (mCommonInitView != null) {
            mCommonInitView.calcelAnimation();
            mCommonInitView.setVisibility(View.GONE);
        }
    }

    /**
     * Each method names a screen the host switches to; the controller calls them instead of
     * navigating itself.
     */
    interface CommonInitCallback {
        void toTradeMainView(boolean fromStockBuy);

        void toTradeListView();

        void toLogin(HKTraderInfo savedTrader);

        void toH5View(boolean inniDFTS, String url);

        void toUnLoginView();
    }
}
