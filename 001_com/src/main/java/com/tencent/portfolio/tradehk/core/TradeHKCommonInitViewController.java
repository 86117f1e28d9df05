/*
 * Shows a loading animation while the HK trade account list is requested, then works out from the
 * login state and the saved default trader which callback the host receives. Setting the callback
 * starts the request through the shared HKRequestManager, which reports back to this view through
 * onComplete or onFailed. onComplete stops the animation. Depending on whether the saved trader is
 * H5 based or needs a dealer plug check, it ends in dispatchTradeState, which may call
 * checkTradeStatus to test login validity. Failures switch the error layout to an empty or
 * network-error state, and its retry button repeats the request.
 */
package com.tencent.portfolio.tradehk.core;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.tradehk.model.DealerPlugLauncher;
import com.tencent.portfolio.tradehk.request.HKRequestManager;
import com.tencent.portfolio.tradehk.ui.BrokerDealerSelectListAdapter;
import com.tencent.portfolio.tradehk.util.TradePageUtils;
import com.tencent.portfolio.tradehk.validity.HKValidityManager;
import com.tencent.portfolio.tradex.hs.view.CommonInitView;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

public class TradeHKCommonInitViewController extends RelativeLayout implements HKRequestManager.GetTradeListDelegate
{
    private Context context;

    private View content;
    private CommonInitView commonInitView;
    private TPCommonErrorView errorView;
    private ErrorLayoutManager errorLayoutManager;
    private BrokerDealerSelectListAdapter brokerAdapter;
    private ListView accountListView;
    private CommonInitCallback commonInitCallback;
    private int tabIndex = 0;
    private boolean autoLoad = true;
    /**
     * Passed to DealerPlugLauncher.checkDealerAvailable when onComplete runs the dealer plug
     * check.
     */
    private BaseStockData stockData;

    /**
     * Fetched again from MDMG on every isLoggedIn call, so it always reflects the current
     * component.
     */
    private LoginComponent loginComponent;



    public TradeHKCommonInitViewController(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    public TradeHKCommonInitViewController(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TradeHKCommonInitViewController(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The callback is stored before the request starts, so onComplete and onFailed, which report
     * through it, already have a target. Each call issues a new request.
     */
    public void setCommonInitCallback(CommonInitCallback callback)
    {
        commonInitCallback = callback;
        requestTradeList();
    }

    private void initView()
    {
        // With a null context nothing is inflated and every view field stays null, which is why
        // later methods null-check them.
        if (context == null)
        {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.transaction_common_init_hk_controller, this);
        content = findViewById(R.id.init_container);

        commonInitView = findViewById(R.id.transaction_page_tab_hk_commoninitview);

        //备用券商账户
        accountListView = findViewById(R.id.lv_tab_hkaccount);
        brokerAdapter = new BrokerDealerSelectListAdapter(context);
        accountListView.setAdapter(brokerAdapter);
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Taps are ignored when there is no network, and a toast is shown instead. The
                // bounds check keeps out-of-range positions away from the adapter.
                if (!NetworkUtil.isNetworkAvailable(PConfigurationCore.sApplicationContext))
                {
                    showNetworkError();
                    return;
                }
                if (brokerAdapter != null && position >= 0 && position < brokerAdapter.getCount())
                {
                    brokerAdapter.onItemClick(position);
                }
            }
        });
        errorView = findViewById(R.id.transaction_page_tab_hk_error);

        errorLayoutManager = new ErrorLayoutManager.Builder(context, errorView)
                .style(10001)
                .onRetryListener(new OnRetryListener()
                {
                    @Override
                    public void onClickRetry(int flag)
                    {
                        // Retry only re-requests when the network monitor reports a connection;
                        // otherwise it just shows the refresh-failed toast.
                        if (!TPNetworkMonitor.isNetworkAvailable())
                        {
                            DesignSpecificationToast.INSTANCE.showToast((Activity) context,
                                    PConfigurationCore.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content));
                        }
                        else
                        {
                            requestTradeList();
                        }
                    }
                })
                .build();
        // Error states stay hidden until a request result decides which one to show.
        errorLayoutManager.hideAllView();
    }

    public void showNetworkError()
    {
        // The context is cast to Activity, and its window and decor view are checked before the
        // toast is shown.
        if (context != null && ((Activity) context).getWindow() != null && ((Activity) context).getWindow().getDecorView() != null
                && ((Activity) context).getWindow().getDecorView() instanceof ViewGroup)
        {
            DesignSpecificationToast.INSTANCE.showToast((Activity) context, "网络错误，请检查网络设置");
        }
    }

    public void requestTradeList()
    {
        // This view is the delegate, so the outcome arrives in onComplete or onFailed.
        HKRequestManager.getInstance().requestTradeList(this);
    }

    public void showInitView()
    {
        if (commonInitView != null)
        {
            commonInitView.setVisibility(View.VISIBLE);
            commonInitView.startAnimations();
        }
    }

    /**
     * 查询当前交易账户是否过期
     */
    public boolean checkTradeStatus()
    {
        // 恢复存的默认账户信息
        HKTraderInfo restoreTrader = HKTradeDataUtil.getInstance().restoreSavedTrader();

        // The saved trader is read first, but without a callback nothing is reported and the
        // result is false.
        if (commonInitCallback == null)
        {
            return false;
        }

        // When logged out, the saved trader is removed from the recent traders so it is not
        // restored again.
        if (!isLoggedIn())
        {
            commonInitCallback.onNotLoggedIn();
            HKTradeDataUtil.getInstance().removeRecentTrader(restoreTrader);
            return false;
        }

        // When the login has expired and a trader is saved, that trader is dropped. The host then
        // gets the current login URL if other recent traders remain; otherwise it gets the dropped
        // trader through onTradeInfo.
        if (!HKValidityManager.getInstance().checkLoginValid() && restoreTrader != null)
        {
            HKTradeDataUtil.getInstance().removeRecentTrader(restoreTrader);
            if (HKTradeDataUtil.getInstance().hasRecentTraders())
            {
                String url = HKTradeDataUtil.getInstance().getCurrentLoginUrl();
                commonInitCallback.onTradeMessage(true, url);
                return false;
            }
            else
            {
                // 默认账户恢复流程
                commonInitCallback.onTradeInfo(restoreTrader);
                return false;
            }
        }

        // Only a valid login returns true. For example, an expired login with no saved trader
        // skips both branches and returns false without notifying the host.
        if (HKValidityManager.getInstance().checkLoginValid())
        {
            commonInitCallback.onTradeStateChanged(false);
            return true;
        }

        return false;
    }

    /**
     * Reports the login component's current state each time it is called.
     */
    private boolean isLoggedIn()
    {
        loginComponent = MDMG.getComponent(LoginComponent.class);
        return loginComponent.isLoggedIn();
    }

    private void dispatchTradeState()
    {
        // When logged out with no callback set, the method does not return and goes on to examine
        // the saved trader.
        if (!isLoggedIn())
        {
            if (commonInitCallback != null)
            {
                commonInitCallback.onNotLoggedIn();
                return;
            }
        }

        // A saved H5 trader goes to dispatchH5Trade; any other saved trader has its login validity
        // checked.
        HKTraderInfo restoreTrader = HKTradeDataUtil.getInstance().restoreSavedTrader();
        if (restoreTrader != null)
        {
            if (restoreTrader.isH5Trade)
            {
                dispatchH5Trade(restoreTrader);
            }
            else
            {
                // 检查恢复的默认账户是否过期
                checkTradeStatus();
            }
        }
        else
        {
            // With no saved trader, the trade flag decides between sending the result URL and
            // showing the account list.
            if (HKTradeDataUtil.getInstance().isTradeFlagEnabled())
            {
                if (commonInitCallback != null)
                {
                    commonInitCallback.onTradeMessage(true, HKTradeDataUtil.getInstance().getResultUrl());
                }
            }
            else
            {
                if (commonInitCallback != null)
                {
                    commonInitCallback.onNoTradeInfo();
                }

                if (brokerAdapter != null)
                {
                    // The adapter receives the shared traderInfos list so the user can pick an
                    // account.
                    brokerAdapter.setTraders(HKTradeDataUtil.getInstance().traderInfos);
                }
            }
        }
    }

    private void dispatchH5Trade(HKTraderInfo restoreTrader)
    {
        // Both branches send isInitial as false, whereas the H5 path in onComplete sends true for
        // the same kind of trader.
        String targetUrl = HKTradeDataUtil.getInstance().getLoginUrl(restoreTrader);
        if (HKTradeDataUtil.getInstance().hasRecentTraders())
        {
            if (commonInitCallback != null)
            {
                commonInitCallback.onTradeMessage(false, targetUrl);
            }
        }
        else
        {
            if (commonInitCallback != null)
            {
                commonInitCallback.onTradeMessage(false, targetUrl);
            }
        }
    }

    @Override
    public void onComplete()
    {
        // A successful request clears any error state and stops the loading animation before
        // dispatching.
        if (errorLayoutManager != null)
        {
            errorLayoutManager.hideAllView();
        }

        if (commonInitView != null)
        {
            commonInitView.stopAnimations();
            commonInitView.setVisibility(View.GONE);
        }

        // The saved trader is read after the request completes, so the branch below sees the
        // latest stored value.
        HKTraderInfo traderInfo = HKTradeDataUtil.getInstance().restoreSavedTrader();

        // 没有默认账户
        if (traderInfo == null && brokerAdapter != null)
        {
            dispatchTradeState();
        }
        // 如果默认账户是H5模式，直接跳转
        else if (traderInfo.isH5Trade)
        {
            if (commonInitCallback != null)
            {
                // A logged-out H5 default is removed from the recent traders before the host is
                // told.
                if (!isLoggedIn())
                {
                    HKTradeDataUtil.getInstance().removeRecentTrader(traderInfo);
                    commonInitCallback.onNotLoggedIn();
                }
                else
                {
                    String targetUrl = HKTradeDataUtil.getInstance().getLoginUrl(traderInfo);
                    if (HKTradeDataUtil.getInstance().hasRecentTraders())
                    {
                        commonInitCallback.onTradeMessage(true, targetUrl);
                    }
                    else
                    {
                        commonInitCallback.onTradeMessage(true, targetUrl);
                    }
                }
            }
        }
        else if (!TradePageUtils.showUpgradeTip(context, traderInfo) || brokerAdapter == null)
        {
            // Reached when showUpgradeTip returns false or the adapter is null. Whatever type the
            // dealer check reports, dispatchTradeState runs next.
            DealerPlugLauncher.checkDealerAvailable(context, traderInfo, 0, true, stockData, new DealerPlugLauncher.ILaunchHKDealerListener()
            {
                @Override
                public void onResult(int type)
                {
                    // 都执行checkDealerAvailable的下一步操作
                    dispatchTradeState();
                }
            });
        }
        else
        {
            // When the upgrade tip is shown, dispatching happens immediately without the dealer
            // check.
            dispatchTradeState();
        }
    }

    @Override
    public void onFailed(int type, int method, int retCode, String errorMsg)
    {
        if (errorLayoutManager != null)
        {
            errorLayoutManager.hideAllView();
        }

        // A non-null but empty trader list shows the empty state, and a null list shows the
        // network error. A non-empty list leaves every error view hidden.
        if (HKTradeDataUtil.getInstance().traderInfos != null)
        {
            if (HKTradeDataUtil.getInstance().traderInfos.size() == 0)
            {
                if (errorLayoutManager != null)
                {
                    errorLayoutManager.showEmptyData();
                }
            }
        }
        else
        {
            if (errorLayoutManager != null)
            {
                errorLayoutManager.showNetWorkError();
            }
        }

        // The animation stops on failure as well, so it never keeps running behind an error view.
        if (commonInitView != null)
        {
            commonInitView.stopAnimations();
            commonInitView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the outcome of the init flow. onTradeStateChanged is only called with false, from
     * checkTradeStatus, and onTradeMessage gets false only from dispatchH5Trade.
     */
    interface CommonInitCallback
    {
        void onNotLoggedIn();

        void onTradeInfo(HKTraderInfo traderInfo);

        void onTradeStateChanged(boolean isInitial);

        void onTradeMessage(boolean isInitial, String targetUrl);

        void onNoTradeInfo();
    }
}
