/*
 * A bottom action bar for the stock details screen. It inflates its layout, wires buttons for
 * comments, price alerts, trading, sharing, adding to the watchlist, a more menu, related warrants
 * and mock trading, and starts hidden. setStockData stores the stock, decides whether the bar
 * shows, and refreshes every button from the stock's type and the remote config switches. Each tap
 * then routes by market, login state and broker settings to a native, web or hybrid screen. The
 * more dialog's grid adapter passes the tapped label back to the bar, which dispatches on that
 * string. Each visibility change re-attaches the promotional bubbles to the current fragment's
 * content view.
 */
package com.tencent.portfolio.stockdetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.CHongDianBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.alertsetting.AlertSettingOptionHelper;
import com.tencent.portfolio.awardtask.AwardTaskManager;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.SimpleStockData;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.tencent.portfolio.groups.dialog.MyGroupsMoveStockToTopDialog;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.StockAlertManager;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.ui.AddProfitAndLossActivity;
import com.tencent.portfolio.profitloss2.v2.ui.StockProfitLossSummaryActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.HowBuyJJInfo;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.stockdetails.hkWarrants.RelatedWarrantsListActivity;
import com.tencent.portfolio.trade.TradeEntryActivity;
import com.tencent.portfolio.trade.hk.HKTradeDataManager;
import com.tencent.portfolio.trade.hk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.trade.hk.ui.TradeFragmentActivity;
import com.tencent.portfolio.trade.hk.validity.HKValidityManager;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.common.OpenAccountABTest;
import com.tencent.portfolio.tradex.util.TradeUtil;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.page.TradeHKPageActivity;
import com.tencent.portfolio.transaction.page.TradeJJPageActivity;
import com.tencent.portfolio.transaction.page.TradePageActivity;
import com.tencent.portfolio.transaction.ui.BuyAndSellOrderActivity;
import com.tencent.portfolio.transaction.ui.TransactionInitActivity;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.LazyFragment;
import com.tencent.portfolio.widget.OrientationDetectDialog;
import com.tencent.portfolio.x2c.X2C;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.HashMap;

///股票详情页面底部bar
public class StockDetailsBottomBar extends RelativeLayout {
    /**
     * Host context. Many handlers cast it to Activity, and several cast it to
     * StockDetailsActivity, so those taps need the bar to sit inside such an activity.
     */
    private Context context;

    private View commentLayout;
    private TextView commentText;
    private View alertLayout;
    private IconfontTextView alertIcon;
    private View tradeLayout;
    private TextView tradeText;
    private View shareLayout;
    private View addLayout;
    private View moreLayout;

    // 查看相关窝轮
    private View warrantsLayout;
    // 模拟炒股
    private View mockTradeLayout;

    /**
     * Set once the mock-trade exposure event has been sent, so reportMockTradeShow reports at most
     * once for each bar instance.
     */
    private boolean mockTradeReported;

    private View redDotView;
    private View warrantsNewView;
    private View mockTradeNewView;

    /**
     * Set by reportTradeableShow after it reports, and also when the parent fragment is not
     * visible. Once true, no tradeable exposure is sent again.
     */
    private boolean tradeableReported;

    /**
     * Turns true only in the visible branch of showTradeButton and is never reset here.
     * isBottomBarShown returns it.
     */
    private boolean bottomBarShown;

    private BaseStockData stockData;
    /**
     * The open more-menu dialog, or null. When it is non-null, the next tap on more closes it
     * instead of opening a second one. Both dismissMoreDialog and the dialog's dismiss listener
     * set it back to null.
     */
    Dialog moreDialog;
    /**
     * The latest comment info passed to updateCommentCount. openComment reads the id of its first
     * element to mark that headline as seen.
     */
    private ElementsInfo elementsInfo;
    private TPBaseFragment parentFragment;
    /**
     * When true, a trade tap on stocks matching isHSGP_A, isFJ or isDebtCode opens nothing.
     * Convertible bonds are not affected.
     */
    private boolean fromStockMatch;

    private SimpleStockData simpleStockData;

    /**
     * When true, onInterceptTouchEvent claims every gesture, so none of the child buttons receives
     * taps.
     */
    private boolean interceptTouch = false;

    /**
     * Extra query text that openJJTrade joins to the fund trade URL with an ampersand.
     */
    private String prePageUrlInfo;

    /**
     * Each of the three constructors builds the whole bar through initView. The bar stays GONE
     * until setStockData or showTradeButton makes it visible.
     */
    public StockDetailsBottomBar(Context context) {
        super(context);
        initView(context);
    }

    public StockDetailsBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StockDetailsBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setInterceptTouchEvent(boolean shouldIntercept) {
        interceptTouch = shouldIntercept;
    }

    /**
     * Returning true hands the gesture from the children to this view. The bar's own touch
     * listener consumes it, so the whole bar ignores taps while the flag is set.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (interceptTouch) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Field initializers run after super() and before the constructor body, so this flag is
     * already true when initView reads it, and the B-test layout is the one inflated.
     */
    private boolean useBTestLayout = true;

    /**
     * Inflates into this view, finds every button, hides the badges and the mock-trade and
     * warrants entries, attaches the click handlers, and finally hides the bar. Views used below
     * without a null check (the red dot, both new badges, warrants and mock-trade layouts, alert
     * icon) must exist in whichever layout is inflated, or this throws.
     */
    private void initView(Context context) {
        this.context = context;

        // 添加X2C布局支持
        if (useBTestLayout) {
            X2C.inflate(this.context, R.layout.stockdetails_fragment_bottom_new_bar_2_btest, this, true);
        } else {
            X2C.inflate(this.context, R.layout.stockdetails_fragment_bottom_new_bar_2, this, true);
        }
        // Touches that land on the bar itself rather than on a button are consumed here, so they
        // never fall through to content underneath the bar.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        commentLayout = findViewById(R.id.stockdetail_bottom_bar_comment_lyt);
        commentText = (TextView) findViewById(R.id.stockdetail_bottom_bar_comment_txt);

        redDotView = findViewById(R.id.stockdetail_bottom_bar_comment_new);
        // The comment badge starts hidden. Only updateCommentCount later decides whether it shows.
        redDotView.setVisibility(GONE);

        alertLayout = findViewById(R.id.stockdetail_bottom_bar_alert_lyt);
        alertIcon = (IconfontTextView) findViewById(R.id.stockdetail_bottom_bar_alert_img);

        tradeLayout = findViewById(R.id.stockdetail_bottom_bar_trade_lyt);
        tradeText = (TextView) findViewById(R.id.stockdetail_bottom_bar_trade_txt);

        shareLayout = findViewById(R.id.stockdetail_bottom_bar_share_lyt);
        addLayout = findViewById(R.id.stockdetail_bottom_bar_add_lyt);
        moreLayout = findViewById(R.id.stockdetail_bottom_bar_more_lyt);
        warrantsLayout = findViewById(R.id.stockdetail_bottom_bar_warrants_lyt);
        mockTradeLayout = findViewById(R.id.stockdetail_bottom_bar_mockdeal_lyt);

        mockTradeNewView = findViewById(R.id.stockdetail_bottom_bar_mockdeal_new);
        warrantsNewView = findViewById(R.id.stockdetail_bottom_bar_warrants_new);
        //隐藏红点
        mockTradeNewView.setVisibility(GONE);
        mockTradeLayout.setVisibility(GONE);
        warrantsNewView.setVisibility(GONE);

        //默认隐藏warrants_layout
        warrantsLayout.setVisibility(View.GONE);
        // Each listener keeps its own lastClickTime, so a tap within 1000 ms of the last accepted
        // one is dropped. For example, taps at 5000 and 5600 ms open the list once, and a tap at
        // 6100 ms opens it again, because an ignored tap does not move the window.
        warrantsLayout.setOnClickListener(new OnClickListener() {
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if ((now - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = now;
                openRelatedWarrants();
                // Opening the list also clears the warrants new badge.
                warrantsNewView.setVisibility(GONE);
            }
        });


        if (commentLayout != null) {
            // Uses the same 1000 ms tap throttle as the warrants entry.
            commentLayout.setOnClickListener(new OnClickListener() {
                private long lastClickTime = 0;

                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if ((now - lastClickTime) < 1000) {
                        return;
                    }
                    lastClickTime = now;
                    openComment();
                }
            });
        }

        if (alertLayout != null) {
            alertLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the same report and opens the same alert flow as the alert item in the
                    // more menu.
                    CBossReporter.reportSingleProperty("sd_more_remind", "stockid", stockData.mStockCode.toString(4));
                    showAlertSetting(stockData);
                }
            });
        }

        if (tradeLayout != null) {
            // The first matching case wins: fund-platform codes, then HK stocks or HK warrants
            // with market type 2, then US stocks with market type 3, then isHSGP_A, isFJ and
            // isDebtCode codes, then convertible bonds. showTradeButton can later replace this
            // whole listener with a fund-trade one.
            tradeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != stockData) {
                        // 点击
                        CBossReporter.reportSingleProperty("sd_stock_trade", "stockid", stockData.mStockCode.toString(13));
                        if (stockData.isHowBuyJJ()) {
                            openHowBuyJJ();
                        } else if (stockData.isHKGP() || (stockData.isHKQZ() && stockData.mStockCode.getMarketType() == 2)) {
                            openHKTrade();
                        } else if (stockData.isUSGP() && stockData.mStockCode.getMarketType() == 3) {
                            openUsTrade();
                        } else if (stockData.isHSGP_A() || stockData.isFJ() || stockData.isDebtCode()) {
                            // fromStockMatch suppresses only this group. Convertible bonds below
                            // still open the buy order.
                            if (!fromStockMatch) {
                                //股票交易 A股默认打开买入
                                openBuyOrder();
                            }
                        } else if (stockData.isHSConvertibleBonds()) {
                            //可转债
                            openBuyOrder();
                        }
                    }
                }
            });
        }

        if (shareLayout != null) {
            // The throttle is checked before the null check, but lastClickTime only moves after
            // it. A tap while stockData is null therefore does not start a new 1000 ms window.
            shareLayout.setOnClickListener(new OnClickListener() {
                private long lastClickTime = 0;

                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if ((now - lastClickTime) < 1000) {
                        return;
                    }
                    if (null == stockData)
                        return;
                    lastClickTime = now;
                    // Sharing only happens when the host is StockDetailsActivity. Under any other
                    // host the tap does nothing.
                    if (context instanceof StockDetailsActivity) {
                        ((StockDetailsActivity) context).doScreenShotShare();
                    }
                }
            });
        }

        if (addLayout != null) {
            // The result of addToWatchlist is ignored here; it is always true anyway.
            addLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToWatchlist(stockData);
                }
            });
        }

        if (moreLayout != null) {
            moreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreMenu();
                }
            });
        }

        if (mockTradeLayout != null) {
            // This button only becomes visible after shouldShowMockTrade returned true, which
            // requires non-null stockData at that moment.
            mockTradeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportSingleProperty("hangqing.geguye.mocktrade_btn_click", "stockid",
                            stockData.mStockCode.toString(4));
                    openMockTrade();
                }
            });
        }

        // The bar is hidden until stock data arrives. setVisibility is overridden, but both bubble
        // checks see GONE here and draw nothing.
        setVisibility(GONE);
    }

    /*
     * 模拟炒股
     */
    private void openMockTrade() {
        // Requests login and stops when a login model is registered and reports logged out. With
        // no login model registered, it goes on and opens the page.
        PortfolioLogin loginTmp = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (null != loginTmp && (!loginTmp.isLoggedIn())) {
            loginTmp.doLoginAction(context, 1);  //请求登录
            return;
        }
        // The page is described by a WebPageBean serialized to JSON. It is passed in a bundle
        // under the router's page-info key and opened through the router scheme.
        WebPageBean webPageBean = new WebPageBean();
        webPageBean.p_key = "mockdeal";
        webPageBean.p_title = "模拟炒股";
        webPageBean.p_showNav = true;
        webPageBean.p_param = new HashMap<>();
        webPageBean.p_param.put("code", this.stockData.getStockCodeStr());

        // Only the black skin state maps to the black theme; every other skin state gets white.
        if ("skin_state_black".equals(SkinConfig.getSkinState(context))) {
            webPageBean.p_preferredThemeStyle = "black";
        } else {
            webPageBean.p_preferredThemeStyle = "white";
        }

        Bundle bundle = new Bundle();
        bundle.putString(RouterFactory.getInstance().getPageInfoParamName(), webPageBean.toJson());
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://Hippy", bundle);
    }

    /**
     * Order matters here. The red-dot click is reported while the dot is still showing, then
     * updateCommentCount(null) hides it, then the first headline id is cached. The next update
     * with that same id therefore keeps the dot hidden.
     */
    private void openComment( ) {
        if (null != stockData && null != stockData.mStockCode)
            CBossReporter.reportSingleProperty("sd_comment_click", "stockid", stockData.mStockCode.toString(4));
        if (getRedDotIsShowing()) {
            CHongDianBossReporter.reportClick("geguxiangqing_pinglun");
        }

        // Passing null only hides the dot, provided stock data and the dot view exist.
        // elementsInfo keeps its previous value.
        updateCommentCount(null);
        // For example, with a cached id "a1" and a first element "a2", the dot would show. After
        // this store both are "a2", compareToIgnoreCase returns 0, and the dot stays hidden.
        if (null != elementsInfo && elementsInfo.elements != null && elementsInfo.elements.size() > 0) {
            String id = elementsInfo.elements.get(0).getId();
            String codestr = stockData.mStockCode.toString(12);
            SocialDataCacheManager.getInstance().putStockRssFirstSubjectId(codestr, id);
        }
        Bundle bundle = new Bundle();
        // Opens the comment hybrid page. The package path from the package database is the frame,
        // and the route URL carries the stock code and name.
        String shyPagePath = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem");
        bundle.putString("shyPageFrameUrl", shyPagePath);
        bundle.putString("shyRouterUrl", SHYUrlConstant.commentUrl(this.stockData.mStockCode.toString(4), this.stockData.mStockName));
        bundle.putString("shyAppID", "com.tencent.shy.commentSystem");
        TPActivityHelper.showActivity((Activity) this.context, SHYActivity.class, bundle, 102, 110);
    }

    /**
     * Does nothing until remote dynamic data has loaded. It then cancels any pending share on the
     * details activity, so the host must be StockDetailsActivity.
     */
    private void openHowBuyJJ() {
        if (null == RemoteControlAgentCenter.getInstance().dynamicData)
            return;

        Bundle bundle = new Bundle();
        HowBuyJJInfo jjInfo = RemoteControlAgentCenter.getInstance().dynamicData.mHaomaiJJ;
        ((StockDetailsActivity) context).onCancelShare();
        if (null != stockData) {
            // Without a configured URL, a built-in default base is used. In both cases the code is
            // appended after a purchase fragment, and the title always comes from the remote
            // config.
            if (TextUtils.isEmpty(jjInfo.url)) {
                bundle.putString("url", "http://finance.qq.com/howbuyAPP/index.htm#purchase/" + stockData.mStockCode.toString(10));
            } else {
                bundle.putString("url", jjInfo.url + "#purchase/" + stockData.mStockCode.toString(10));
            }
        }
        bundle.putString("title", jjInfo.title);

        TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle, 102, 110);
    }

    /**
     * Three routes are possible. With the remote trade tab on and a selected broker, H5 brokers
     * get a web order page (one specific broker id goes to the trade tab instead), and native
     * brokers get the buy form with mIsBuy set to true. With the tab on but no broker, the app
     * switches to the trade tab. With the tab off or the config not loaded, the transaction init
     * screen opens as a buy.
     */
    private void openBuyOrder() {
        if ((null != RemoteControlAgentCenter.getInstance().dynamicData && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen)) {
            BrokerInfoData brokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
            if (brokerInfoData != null) {
                Bundle bundle = new Bundle();
                if (brokerInfoData.mIsJumpH5) {
                    if ("16300".equals(brokerInfoData.mBrokerID)) {
                        openTradeTab();
                    } else {
                        // Marks the stock-details trade channel as the open-account source before
                        // the web page opens.
                        OpenAccountABTest.markOpenAccountFrom(OpenAccountABTest.OpenAccountChannelID.STOCK_DETAILS_TRADE.getChannelID());

                        // Stocks that TradeUtil reports as special get the debt URL; all others
                        // get the regular buy URL for the selected broker.
                        bundle.putString("trade_url", TradeUtil.isSpecialStock(stockData) ? WebViewTransactionUtils.getStockDebtUrl(brokerInfoData, stockData) : WebViewTransactionUtils.getWebViewBuyOrderURL(brokerInfoData, stockData));
                        bundle.putString("trade_title", brokerInfoData.mBrokerName);
                        TPActivityHelper.showActivity((Activity) context, TradePageActivity.class, bundle, 102, 110);
                    }
                } else {
                    bundle.putParcelable("mBaseStockData", this.stockData);
                    bundle.putBoolean("mIsBuy", true);
                    TPActivityHelper.showActivity((Activity) context, BuyAndSellOrderActivity.class, bundle, 102, 110);
                }
            } else {
                //跳转tradeTab
                openTradeTab();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("invoke_from_type", 1);
            bundle.putBoolean("invoke_with_isbuy", true);
            bundle.putParcelable("invoke_with_stockcode", this.stockData);

            TPActivityHelper.showActivity((Activity) context, TransactionInitActivity.class, bundle);
        }
    }

    /**
     * Brings the main activity forward on its trade fragment with sub index 0, tagged with the
     * open-account channel. FLAG_ACTIVITY_CLEAR_TOP removes every activity above an existing main
     * activity in the task, this details screen included.
     */
    private void openTradeTab() {
        if (context != null) {
            OpenAccountABTest.markOpenAccountFrom(OpenAccountABTest.OpenAccountChannelID.STOCK_DETAILS_TRADE.getChannelID());

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("switch_index", QQStockActivity.FRAGMENT_INDEX_TRADE);
            intent.putExtra("switch_sub_index", 0);
            intent.setClass(context, QQStockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            OpenAccountABTest.wrapperTestParam(intent, OpenAccountABTest.OpenAccountChannelID.STOCK_DETAILS_TRADE.getChannelID());

            context.startActivity(intent);
        }
    }

    /**
     * The route goes in stages. First login is required. Without a saved trader, the H5 page opens
     * if it is enabled, otherwise the account tab. A saved H5 trader goes straight to its own URL.
     * Otherwise the H5 flag, then login validity, then any remaining active traders decide between
     * the native trade screen, the trade tab, a web page and the broker entry screen.
     */
    private void openHKTrade() {
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (null != login && (!login.isLoggedIn())) {
            login.doLoginAction(context, 1);  //请求登录
            return;
        }
        Bundle hkLoginBundle = new Bundle();
        hkLoginBundle.putInt("DealerType", 2);
        // Null means no trader has been saved yet. Both branches below return without touching
        // hkLoginBundle.
        HKTraderInfo traderInfo = HKTradeDataUtil.getInstance().getSavedTrader();
        if (traderInfo == null) {
            if (HKTradeDataUtil.getInstance().isH5TradeEnabled()) {
                // The web buy URL combines the trade result URL from HKTradeDataUtil with the
                // stock code and name.
                String url = WebViewTransactionUtils.getWebViewHKBuyURL(HKTradeDataUtil.getInstance().getTradeResultUrl(), this.stockData.mStockCode.toString(12), this.stockData.mStockName);
                Bundle webLoginBundle = new Bundle();
                webLoginBundle.putString("trade_url", url);
                TPActivityHelper.showActivity((Activity) context, TradeHKPageActivity.class, webLoginBundle, 102, 110);
            } else {
                openAccountTab();
            }
            return;
        }
        //H5
        if (traderInfo.isH5Trade) {
            // A saved H5 trader opens its own trade URL, skipping the flag and validity checks
            // below.
            String url = WebViewTransactionUtils.getWebViewHKBuyURL(traderInfo.mTradeUrl, this.stockData.mStockCode.toString(12), this.stockData.mStockName);
            openHKTradeH5(url);
            return;
        }
        // With this flag set, the native trade screen opens directly with the saved trader and the
        // stock, without checking whether the login is still valid.
        if (HKTradeDataUtil.getInstance().getH5Flag()) {
            hkLoginBundle.putSerializable("DealerInfo", traderInfo);
            hkLoginBundle.putSerializable("BaseStockData", this.stockData);
            hkLoginBundle.putBoolean("jumpToTradeOrder", true);
            TPActivityHelper.showActivity((Activity) context, TradeFragmentActivity.class, hkLoginBundle, 102, 110);
        } else {
            // A valid session either hands the stock to HKTradeDataManager and switches to trade
            // sub index 1, or opens the native trade screen with the current trader and login
            // data.
            if (HKValidityManager.getInstance().isLoginValid()) {
                //交易tab打开时，打开交易tab
                if (null != RemoteControlAgentCenter.getInstance().dynamicData && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
                    // In this branch the stock travels through HKTradeDataManager rather than
                    // through intent extras.
                    HKTradeDataManager.getInstance().setStockData(this.stockData);
                    HKTradeDataManager.getInstance().setFlag(true);
                    Intent intent = new Intent(Intent.ACTION_VIEW); //打开交易tab
                    intent.putExtra("switch_index", QQStockActivity.FRAGMENT_INDEX_TRADE);
                    intent.putExtra("switch_sub_index", 1);
                    intent.setClass(context, QQStockActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else {  //交易tab未打开
                    hkLoginBundle.putSerializable("DealerInfo", HKValidityManager.getInstance().getTraderInfo());
                    hkLoginBundle.putSerializable("DealerParamInstance", HKValidityManager.getInstance().getLoginData());
                    hkLoginBundle.putBoolean("jumpToTradeOrder", true);
                    hkLoginBundle.putSerializable("BaseStockData", this.stockData);
                    TPActivityHelper.showActivity((Activity) context, TradeFragmentActivity.class, hkLoginBundle, 102, 110);
                }
            } else { //  有效期过期
                // The session has expired. The saved trader is removed first, so the active-trader
                // check below only sees the others.
                HKTradeDataUtil.getInstance().removeActiveTrader(traderInfo);

                if (HKTradeDataUtil.getInstance().hasActiveTraders()) { //进H5
                    // Uses the most recent remaining active trader. A null result opens nothing.
                    traderInfo = HKTradeDataUtil.getInstance().getLastActiveTrader();
                    if (traderInfo != null) {
                        String url = WebViewTransactionUtils.getWebViewHKBuyURL(traderInfo.mTradeUrl, this.stockData.mStockCode.toString(12), this.stockData.mStockName);
                        openHKTradeH5(url);
                    }
                } else {  //没有券商
                    if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {  //  打开交易tab
                        openAccountTab();
                    } else {    //选择券商流程
                        // traderInfo is still the trader just removed. It is passed on as
                        // DealerInfo, with position 0, to the broker entry screen.
                        openHKTradeEntry(hkLoginBundle, traderInfo);
                    }
                }
            }
        }
    }

    private void openHKTradeH5(String url) {
        Bundle webLoginBundle = new Bundle();
        webLoginBundle.putString("trade_url", url);
        TPActivityHelper.showActivity((Activity) context, TradeHKPageActivity.class, webLoginBundle, 102, 110);
    }

    /**
     * Builds the same intent as openTradeTab but with sub index 1 and without marking an
     * open-account channel.
     */
    private void openAccountTab() {
        Intent intent = new Intent(Intent.ACTION_VIEW);  //打开交易tab
        intent.putExtra("switch_index", QQStockActivity.FRAGMENT_INDEX_TRADE);
        intent.putExtra("switch_sub_index", 1);
        intent.setClass(context, QQStockActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    //打开券商选择页
    private void openHKTradeEntry(Bundle hkLoginBundle, HKTraderInfo traderInfo) {
        hkLoginBundle.putSerializable("DealerInfo", traderInfo);
        hkLoginBundle.putInt("DealerPos", 0);
        hkLoginBundle.putSerializable("BaseStockData", this.stockData);
        TPActivityHelper.showActivity((Activity) context, TradeEntryActivity.class, hkLoginBundle, 102, 110);
    }

    /**
     * Requires login like the HK route. When a stock code is present, it opens a web page with an
     * empty title and the refresh control hidden. The buy path ends with the stock code, and the
     * tap is reported after launch.
     */
    private void openUsTrade() {
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (null != login && (!login.isLoggedIn())) {
            login.doLoginAction(context, 1);  //请求登录
            return;
        }
        if (null != this.stockData && null != this.stockData.mStockCode) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putBoolean("us_trade", true);
            bundle.putBoolean("refresh_shown", false);
            String url = "https://gu.qq.com/trade/firstrade?buyPath=/deal/trade/buy/" + this.stockData.mStockCode.toString(7);
            bundle.putString("url", url);
            TPActivityHelper.showActivity((Activity) this.context, CustomBrowserActivity.class, bundle, 102, 110);
            CBossReporter.reportSingleProperty("sd_usstock_trade", "stockid", this.stockData.mStockCode.toString(12));
        }
    }

    /**
     * Null input does nothing. Logged-in users choose groups in a dialog; otherwise the stock is
     * added straight to the system group. Any result other than SUCCESS shows the limit-reached
     * toast. The method always returns true.
     */
    private boolean addToWatchlist(BaseStockData addStockData) {
        if (null != addStockData) {
            if (null != addStockData.mStockCode)
                CBossReporter.reportSingleProperty("sd_add", "stockid", addStockData.mStockCode.toString(12));
            LoginComponent loginService = ModuleManager.getModule(LoginComponent.class);
            if (loginService != null && loginService.isLoggedIn()) {
                showGroupChooseDialog();
            } else {
                PortfolioStockData msd = new PortfolioStockData(addStockData);
                boolean tmp = MyGroupsLogic.INSTANCE.addGroupStock(MyGroupsLogic.INSTANCE.getSystemGroup(), msd).resultType == AddStockResultType.SUCCESS;
                if (!tmp) {
                    TPToast.showToastInRoot(this, "自选股数量已达到规定上限");
                } else {
                    // The stock is now in the portfolio, so this refresh swaps the add button for
                    // more.
                    updateWatchlistButtons();
                    showAddSuccessToast();
                }
            }
        }
        return true;
    }

    private void showAddSuccessToast() {
        // The cast fails when the host is not the details activity. The catch lets adding still
        // complete silently from other hosts.
        try {
            ((StockDetailsActivity) context).showAddSucessToast();
        } catch (Exception e) {
            // 非详情页上下文时忽略
        }
    }

    /**
     * Does nothing without stock data. The dialog is shown before its listener is attached. A
     * confirm message containing "成功" refreshes the buttons and shows the success toast. Any other
     * non-null message is shown as a toast, and a null message only closes the dialog.
     */
    private void showGroupChooseDialog() {
        if (stockData == null) {
            return;
        }

        final MyGroupsChooseDialog d = new MyGroupsChooseDialog(this.getContext(), 258, stockData);
        d.show();
        d.setCanceledOnTouchOutside(true);
        d.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {
            @Override
            public void onConfirm(String msg) {
                d.dismiss();
                if (null != msg) {
                    if (msg.contains("成功")) {
                        updateWatchlistButtons();
                        showAddSuccessToast();
                    } else {
                        DesignSpecificationToast.INSTANCE.showToast((Activity) context, msg);
                    }
                }
            }

            @Override
            public void onCancel() {
                d.dismiss();
            }
        });
    }

    /**
     * Acts as a toggle: a second tap while the dialog is open closes it. Otherwise it reports the
     * tap, then builds a bottom-anchored dialog holding a label grid, a cancel button and an
     * outside area that closes it.
     */
    private void showMoreMenu() {
        int gridMenuColumns = 4;
        if (moreDialog != null) {
            dismissMoreDialog();
            return;
        }
        if (stockData != null)
            CBossReporter.reportSingleProperty("sd_more_click", "stockid", stockData.mStockCode.toString(4));

        moreDialog = new OrientationDetectDialog(getContext(), R.style.stockdetailBottomBarMoreDialogStyle);
        moreDialog.setContentView(R.layout.stockdetails_popup_menu_new_2);
        // Clearing the field on every kind of dismissal (outside tap, back key, cancel) lets the
        // next tap build a fresh dialog.
        moreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (moreDialog != null)
                    moreDialog = null;
            }
        });
        GridView gird = (GridView) moreDialog.findViewById(R.id.share_where_to_share_om_dialog_grid);
        if (null != gird) {
            PopupGridMenuAdapter adapter = new PopupGridMenuAdapter();
            adapter.initMenuItems(this.stockData);
            adapter.setContext(this.getContext());
            // Columns equal the item count, capped at 4. initMenuItems produces 2 to 5 labels, so
            // 3 labels give 3 columns, and 5 labels give 4 columns with one cell on a second row.
            int columnsCnt = adapter.getCount();
            if (columnsCnt > 4)
                columnsCnt = gridMenuColumns;

            gird.setNumColumns(columnsCnt);
            // Each dialog gets a new listener, so the 1000 ms throttle on the profit-loss item
            // only spans one dialog.
            adapter.setItemClickListener(new MenuItemClicked() {
                private long lastClickTime = 0;

                @Override
                public void onMenuItemClicked(String menuText) {
                    // Dispatch is by label text, so each label compared here must match exactly
                    // what initMenuItems adds. Nothing runs while stockData is null, and the
                    // dialog then stays open.
                    if (null != stockData) {
                        // 设置提醒
                        if (menuText.equals("设置提醒")) {
                            CBossReporter.reportSingleProperty("sd_more_remind", "stockid", stockData.mStockCode.toString(4));
                            showAlertSetting(stockData);
                        }
                        // 盈亏笔记
                        else if (menuText.equals("盈亏笔记")) {
                            long now = System.currentTimeMillis();
                            if ((now - lastClickTime) < 1000) {
                                // A throttled tap returns before dismissMoreDialog, so the dialog
                                // stays open.
                                return;
                            }
                            lastClickTime = now;
                            CBossReporter.reportSingleProperty("sd_more_profit", "stockid", stockData.mStockCode.toString(4));
                            openProfitLoss(stockData);
                        }
                        // 置顶/取消置顶
                        else if ((menuText.equals("置顶") || menuText.equals("取消置顶"))) {
                            CBossReporter.reportSingleProperty("sd_more_moveTop", "stockid", stockData.mStockCode.toString(4));
                            toggleStickTop(stockData);
                        }

                        // 设置分组
                        else if (menuText.equals("设置分组")) {
                            CBossReporter.reportSingleProperty("sd_more_add", "stockid", stockData.mStockCode.toString(4));
                            showGroupChooseDialog();
                        }
                        // 删除自选
                        else if ((menuText.equals("删除自选"))) {
                            CBossReporter.reportSingleProperty("sd_more_delete", "stockid", stockData.mStockCode.toString(4));
                            confirmRemoveStock(stockData.mStockName, stockData);
                        }
                        // 股票PK
                        else if (menuText.equals("股票PK")) {
                            CBossReporter.reportTwoProperties("xg_stockdetail_pk_click", "stockid", stockData.mStockCode.toString(4), "market", stockData.mStockCode.getMarketPrefix());
                            openStockPk();
                        }
                        // After any handled or unmatched label, the dialog closes.
                        dismissMoreDialog();
                    }
                }
            });
            gird.setAdapter(adapter);
        }
        moreDialog.findViewById(R.id.share_where_to_share_om_dialog_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMoreDialog();
            }
        });
        // Tapping the area around the panel also closes the menu.
        moreDialog.findViewById(R.id.share_other_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMoreDialog();
            }
        });

        // Stretches the window to full width, wraps its height, pins it to the bottom, and applies
        // the share-menu show animation.
        final Window window = moreDialog.getWindow();
        window.setWindowAnimations(R.style.shareMenuShow);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        moreDialog.onWindowAttributesChanged(lp);
        moreDialog.setCancelable(true);
        moreDialog.setCanceledOnTouchOutside(true);
        // The back key is handled on ACTION_DOWN. Returning false also leaves the event to the
        // dialog's default handling.
        moreDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCoder, KeyEvent event) {
                if (keyCoder == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismissMoreDialog();
                }
                return false;
            }
        });

        TPShowDialogHelper.show(moreDialog);
    }

    /**
     * Logged-in users open the alert settings. Logged-out users, and also the case with no login
     * model registered, get a login prompt from the details activity.
     */
    private void showAlertSetting(BaseStockData stockData) {
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (null != login && login.isLoggedIn()) {
            AlertSettingOptionHelper.getInstance().openAlertSetting(stockData, this.context);
        } else {
            ((StockDetailsActivity) context).showLoginDialog("提醒服务需登录后方可使用！");
        }
    }

    /**
     * Looks the stock up with its toString(12) form, the same key used by hasAlert, the stick-top
     * count and the comment cache. Returns false when there is no stock or code.
     */
    private boolean isStockInPortfolio() {
        if (stockData != null && stockData.mStockCode != null) {
            return MyGroupsLogic.INSTANCE.isStockInPortfolioList(stockData.mStockCode.toString(12));
        } else {
            return false;
        }
    }

    private boolean hasAlert() {
        if (stockData != null && stockData.mStockCode != null) {
            return StockAlertManager.Shared.isHaveALert(stockData.mStockCode.toString(12));
        } else {
            return false;
        }
    }

    /**
     * Does nothing when no dialog is open. Public, so the host can close the menu as well.
     */
    public void dismissMoreDialog() {
        if (moreDialog != null) {
            moreDialog.dismiss();
            moreDialog = null;
        }
    }

    /**
     * Caches the two child views of a menu cell so a recycled cell skips findViewById.
     */
    private static class MoreViewHolder {
        IconfontTextView iconView;
        TextView titleText;
    }

    /**
     * Holds the label list built by initMenuItems. Each label is both the text shown and the value
     * passed to MenuItemClicked. setContext must be called before the grid asks for views, because
     * getView inflates with that context.
     */
    public static class PopupGridMenuAdapter extends BaseAdapter {
        private BaseStockData stockData = null;
        /**
         * Capacity 8 is only the initial size. initMenuItems appends, so calling it twice on one
         * adapter would duplicate every label.
         */
        private ArrayList<String> menuItems = new ArrayList<String>(8);
        private Context context = null;
        private MenuItemClicked itemClickListener = null;

        public void setContext(Context context) {
            this.context = context;
        }

        /**
         * Builds labels in display order. Profit-loss notes come first for isGP, isQZ, isFJ or
         * isHSZQ stocks whose type lacks "LOF", outside the UK market. Group setting follows when
         * logged in with more than one system-plus-own group. Delete is always added, then un-top
         * when the stock has stick-up records or top otherwise. PK comes last for non-KCB A shares
         * or HK stocks.
         */
        public void initMenuItems(BaseStockData stockData) {
            this.stockData = stockData;
            // 个股可盈亏笔记
            if ((this.stockData.isGP() || this.stockData.isQZ() || this.stockData.isFJ() || this.stockData.isHSZQ()) && !this.stockData.mStockType.contains("LOF"))
            {
                if (!this.stockData.isUKMarket())  //去掉英国市场盈亏笔记 入口
                    menuItems.add("盈亏笔记");
            }
            PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (null != loginService && loginService.isLoggedIn()) {
                int childGroupCnt = MyGroupsLogic.INSTANCE.getSysAndOwnCreateGroupCnt();
                if (childGroupCnt > 1) {
                    menuItems.add("设置分组");
                }
            }

            menuItems.add("删除自选");

            // A count above zero means the stock is pinned in some group, so the opposite action,
            // un-top, is offered.
            int cnt = MyGroupsLogic.INSTANCE.getStockStickUpCnt(this.stockData.mStockCode.toString(12));
            if (cnt > 0) {
                menuItems.add("取消置顶");
            } else {
                menuItems.add("置顶");
            }

            // && binds tighter than ||, so this reads as (an A share that is not KCB) or an HK
            // stock.
            if (this.stockData.isHSGP_A() && !this.stockData.isHSGP_A_KCB() || this.stockData.isHKGP()) {
                menuItems.add("股票PK");
            }
        }

        public void setItemClickListener(MenuItemClicked l) {
            this.itemClickListener = l;
        }

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MoreViewHolder viewHolder;

            // A recycled view is reused only when its tag holds a MoreViewHolder. Otherwise a new
            // cell is inflated and tagged with a fresh holder.
            if (null != convertView && convertView.getTag() instanceof MoreViewHolder) {
                viewHolder = (MoreViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.stockdetail_botom_more_item, parent, false);
                viewHolder = new MoreViewHolder();
                viewHolder.iconView = (IconfontTextView) convertView.findViewById(R.id.stockdetail_item_img);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.stockdetail_item_text);
                convertView.setTag(viewHolder);
            }
            // The click listener is set again on every bind, so a recycled cell reports the label
            // of its current position, not the one it showed before.
            final String itemText = menuItems.get(position);
            //add OnClick
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.onMenuItemClicked(itemText);
                    }
                }
            });

            // Glyphs are chosen by label. Most use 21 dip, top and un-top use 20, and PK sets only
            // its glyph.
            if (itemText.equals("设置提醒")) {
                viewHolder.iconView.setText(R.string.note);
                viewHolder.iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            } else if (itemText.equals("盈亏笔记")) {
                viewHolder.iconView.setText(R.string.profitloss);
                viewHolder.iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            } else if (itemText.equals("置顶") || itemText.equals("取消置顶")) {
                viewHolder.iconView.setText(R.string.topping);
                viewHolder.iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            } else if (itemText.equals("设置分组")) {
                viewHolder.iconView.setText(R.string.group_setting);
                viewHolder.iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            } else if (itemText.equals("删除自选")) {
                viewHolder.iconView.setText(R.string.delete);
                viewHolder.iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            } else if (itemText.equals("股票PK")) {
                viewHolder.iconView.setText(R.string.pk);
            }

            viewHolder.titleText.setText(itemText);

            return convertView;
        }
    }

    /**
     * Used when the stock sits in more than one own group, so the user picks where to pin it.
     */
    private void showMoveToTopDialog() {
        new MyGroupsMoveStockToTopDialog(getContext(), stockData).show();
    }

    /**
     * Looks up own groups containing the stock. No group does nothing. Several groups open the pin
     * dialog. Exactly one flips the star of that group's first item and confirms with a toast.
     */
    private void toggleStickTop(BaseStockData stockData) {
        final StringBuilder stringBuilder = new StringBuilder(256);
        String codestr = stockData.mStockCode.toString(12);
        ArrayList<PortfolioGroupData> dataList = MyGroupsLogic.INSTANCE.getMyOwnGroupsContailsStock(codestr);
        if (dataList == null || dataList.size() <= 0)
            return;
        int cnt = dataList.size();
        if (cnt > 0) {
            boolean infoMoreThanOne = cnt > 1;
            if (infoMoreThanOne) {
                showMoveToTopDialog();
            } else {
                // mIsStar decides the direction: a starred item is unpinned, and an unstarred one
                // is pinned.
                PortfolioGroupItem groupItem = dataList.get(0).mGroupItems.get(0);
                if (groupItem.mIsStar) {
                    MyGroupsLogic.INSTANCE.deleteStockStickTop(groupItem.mGroupID, codestr);
                    stringBuilder.append("取消置顶成功");
                } else {
                    MyGroupsLogic.INSTANCE.moveStockToTop(groupItem.mGroupID, codestr);
                    stringBuilder.append("置顶成功");
                }

                TPToast.showToastInRoot(this, stringBuilder.toString());
            }
        }
    }

    /**
     * Logged in: a stock already tracked by ProfitLossDataManager opens the summary as a
     * one-element list at index 0; any other opens the add screen flagged as coming from stock
     * detail. Logged out, or with no login model: a login prompt.
     */
    private void openProfitLoss(BaseStockData stockData) {
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (null != login && login.isLoggedIn()) {
            if (ProfitLossDataManager.getInstance().containsStock(stockData.mStockCode)) {
                ArrayList<BaseStockData> stockDataList = new ArrayList<BaseStockData>();
                stockDataList.add(stockData);
                Bundle b = new Bundle();
                b.putSerializable("BaseStockDataList", stockDataList);
                b.putInt("BaseStockDataIndex", 0);

                TPActivityHelper.showActivity((Activity) context, StockProfitLossSummaryActivity.class, b, 102, 110);
                CBossReporter.reportEventName("sd_more_frofit");
            } else {
                Bundle b = new Bundle();
                b.putSerializable("BaseStockData", stockData);
                b.putBoolean("intent_key_jump_from_stock_detail", true);
                TPActivityHelper.showActivity((Activity) context, AddProfitAndLossActivity.class, b, 102, 110);
            }
        } else {
            ((StockDetailsActivity) context).showLoginDialog("盈亏服务需登录后方可使用！");
        }
    }

    /**
     * The removal confirmation lives on the details activity. The name, data and false flag are
     * passed through unchanged.
     */
    private void confirmRemoveStock(String stockName, BaseStockData removeData) {
        ((StockDetailsActivity) context).showRemoveDialog(stockName, removeData, false);
    }

    /**
     * Logged in: opens the PK hybrid package with a route built from the stock code string.
     * Otherwise, including when no login model is registered, a login prompt appears.
     */
    private void openStockPk() {
        PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (null != loginService && loginService.isLoggedIn()) {
            Bundle bundle = new Bundle();
            String shyPagePath = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.stockcard_stockpk");
            bundle.putString("shyPageFrameUrl", shyPagePath);
            bundle.putString("shyRouterUrl", com.tencent.portfolio.hybrid.utils.SHYUrlConstant.buildStockPkUrl(this.stockData.getStockCodeStr()));
            bundle.putString("shyAppID", "com.tencent.shy.stockcard_stockpk");
            TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
        } else {
            ((StockDetailsActivity) context).showLoginDialog("股票PK功能需登录后方可使用！");
        }
    }

    /**
     * Does nothing without stock data. Otherwise it passes code, name and type to the warrants
     * list and then reports the event.
     */
    private void openRelatedWarrants() {
        if (this.stockData == null)
            return;

        Bundle b = new Bundle();
        b.putString("code", this.stockData.mStockCode.toString(12));
        b.putString("name", this.stockData.mStockName);
        b.putString("type", this.stockData.mStockType);
        TPActivityHelper.showActivity((Activity) context, RelatedWarrantsListActivity.class, b, 102, 101);
        CBossReporter.reportEventName("sd_more_warrant");
    }

    /**
     * Called after a stock loads. && binds tighter than ||, so the bar hides for null data, for a
     * null or empty type, or for an isHBLC or isKJ stock while the remote feature flag is on;
     * otherwise it shows.
     */
    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;

        if (this.stockData == null || stockData.mStockType == null || stockData.mStockType.length() == 0 || (this.stockData.isHBLC() || this.stockData.isKJ()) && RemoteControlAgentCenter.getInstance().isFeatureEnabled()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }

        // These refreshes run even when the bar was just hidden, so the buttons are already
        // correct if it is shown later. The trade bubble is only tried when the trade button ended
        // up visible and the host is an Activity.
        updateWarrantsVisibility();
        updateTradeButtonVisibility();
        updateWatchlistButtons();
        updateAlertButton();
        hideCommentForFutures();
        applyAddButtonSkin();

        if (getContext() instanceof Activity
                && tradeLayout.getVisibility() == View.VISIBLE) {
            updateTradeBubble();
        }
    }

    public void setPrePageUrlInfo(String info) {
        this.prePageUrlInfo = info;
    }

    /**
     * Colors the add glyph and label with the skin's trade background color. Any view missing from
     * the layout is skipped.
     */
    private void applyAddButtonSkin() {
        IconfontTextView addImg = (IconfontTextView) findViewById(R.id.stockdetail_bottom_bar_add_img);
        TextView addTxt = (TextView) findViewById(R.id.stockdetail_bottom_bar_add_txt);
        int numBlack = SkinResourcesUtils.getColor(R.color.stare_bar_text_color);

        int stockDetailColorPrimary = SkinResourcesUtils.getColor(R.color.stock_detail_bottom_trade_bg);

        if (addImg != null) {
            addImg.setTextColor(stockDetailColorPrimary);
        }
        if (addTxt != null) {
            addTxt.setTextColor(stockDetailColorPrimary);
        }
    }

    /**
     * 期货隐藏评论入口
     */
    private void hideCommentForFutures() {
        // This only ever hides. Nothing in this class shows the comment entry again after a later
        // non-futures stock is set.
        if (stockData != null && stockData.isFutures()) {
            if (commentLayout != null) {
                commentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The warrants entry follows the market: visible for HK market stocks, hidden otherwise,
     * including when the data is null.
     */
    private void updateWarrantsVisibility() {
        if (stockData != null && stockData.isHKMarket()) {
            warrantsLayout.setVisibility(View.VISIBLE);
        } else {
            warrantsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the stock and the remote switches to a type: 0 hides trade and mock trade, while 1 and
     * 2 both show trade and may add mock trade. Cases are tried in order and the first match wins.
     * All switches stay false until remote dynamic data loads, so only the last, trade-entry case
     * can apply before then.
     */
    private void updateTradeButtonVisibility() {

        if (null == this.tradeLayout) {
            return;
        }
        boolean f_hkTradeSwitch = false;
        boolean f_aTradeSwitch = false;
        boolean f_usTradeSwitch = false;
        boolean f_kcbTradeSwitch = false;
        if (null != RemoteControlAgentCenter.getInstance().dynamicData) {
            f_hkTradeSwitch = RemoteControlAgentCenter.getInstance().dynamicData.hk_tradeOpen;
            f_aTradeSwitch = RemoteControlAgentCenter.getInstance().dynamicData.a_tradeOpen;
            f_usTradeSwitch = RemoteControlAgentCenter.getInstance().dynamicData.us_tradeOpen;
            f_kcbTradeSwitch = RemoteControlAgentCenter.getInstance().dynamicData.mKcbTradeOpen;
        }

        int b_Trade_Type = 0;

        // HK stocks and HK warrants need market type 2 and US stocks need market type 3, the same
        // checks the click handler in initView makes.
        if (f_hkTradeSwitch && null != stockData && (stockData.isHKGP() || stockData.isHKQZ()) && stockData.mStockCode.getMarketType() == 2) {
            b_Trade_Type = 1;
        } else if (stockData != null && stockData.isHowBuyJJ() && null != RemoteControlAgentCenter.getInstance().dynamicData && !RemoteControlAgentCenter.getInstance().dynamicData.mHaomaiJJ.close) {
            b_Trade_Type = 1;
        } else if (f_usTradeSwitch && null != stockData && stockData.isUSGP() && stockData.mStockCode.getMarketType() == 3) {
            b_Trade_Type = 1;
        } else if (f_aTradeSwitch && null != stockData && (stockData.isHSGP_A() || stockData.isFJ() || stockData.isDebtCode())) {
            b_Trade_Type = 2;
        } else if (f_aTradeSwitch && null != stockData && stockData.isHSConvertibleBonds()) {
            //可转债交易
            b_Trade_Type = 1;
        } else if (f_kcbTradeSwitch && stockData != null && stockData.isHSGP_A_KCB()) {
            b_Trade_Type = 1;
        } else if (RemoteControlAgentCenter.getInstance().hasTradeEntry() && stockData != null && (stockData.isHBJJ() || stockData.isKJ())) {
            b_Trade_Type = 1;
        }


        // Type 0 hides the mock entry. Types 1 and 2 never hide it, so a mock entry shown earlier
        // stays visible for them.
        if (b_Trade_Type == 0) {
            tradeLayout.setVisibility(GONE);
            mockTradeLayout.setVisibility(GONE);
        } else if (b_Trade_Type == 1) {
            tradeLayout.setVisibility(VISIBLE);
            if (shouldShowMockTrade()) {
                mockTradeLayout.setVisibility(VISIBLE);
                reportMockTradeShow();
            }
        } else if (b_Trade_Type == 2) {
            tradeLayout.setVisibility(VISIBLE);
            if (shouldShowMockTrade()) {
                mockTradeLayout.setVisibility(VISIBLE);
                reportMockTradeShow();
            }
            if (!fromStockMatch) {
            } else {

            }
        }
    }

    /**
     * 是否存在交易按钮
     */
    public boolean isBottomBarShown() {
        return bottomBarShown;
    }

    /**
     * Reports the tradeable exposure once, and only while the parent fragment is visible. If the
     * fragment is not visible, the flag is set without reporting, so that exposure is never sent
     * later for this bar. A missing stock code leaves the flag false.
     */
    private void reportTradeableShow() {
        if (hasParentFragmentVisible()) {
            if (!tradeableReported) {
                if (stockData != null && stockData.mStockCode != null) {
                    tradeableReported = true;
                    CBossReporter.reportSingleProperty("hq.jijin_xiangqingye.tradeable_show", "stockid", stockData.mStockCode.toString(4));
                }
            }
        } else {
            tradeableReported = true;
        }
    }

    /**
     * Sends the mock-trade exposure at most once. Without a stock code the flag stays false, so a
     * later call can still report.
     */
    private void reportMockTradeShow() {
        if (!mockTradeReported) {
            if (stockData != null && stockData.mStockCode != null) {
                mockTradeReported = true;
                CBossReporter.reportSingleProperty("hangqing.geguye.mocktrade_btn_show", "stockid",
                        stockData.mStockCode.toString(4));
            }
        }
    }

    /**
     * 是否展示模拟炒股按钮
     */
    private boolean shouldShowMockTrade() {
        // Returns false when the entry is already visible, which stops callers from showing and
        // reporting it again. It also returns false for null data, a non-HS market, isKJ stocks,
        // an unknown bound-broker list, or any bound broker. Only users with an empty broker list
        // then depend on the remote mock-trade flag and the local switch.
        if (mockTradeLayout.getVisibility() == VISIBLE
                || stockData == null
                || !stockData.isHSMarket()
                || stockData.isKJ()
                || (TradeUserInfoManager.INSTANCE.getHasBindBrokers() == null)
                || (TradeUserInfoManager.INSTANCE.getHasBindBrokers().size() != 0)) {
            return false;
        } else {
            boolean f_mockTradeSwitch = RemoteControlAgentCenter.getInstance().hasMockTrade() && isMockTradeSwitchOn();
            return f_mockTradeSwitch;
        }
    }

    /**
     * 本地开关是否开启
     */
    private boolean isMockTradeSwitchOn() {
        // The local multi-process switch defaults to true, so when nothing is stored the remote
        // switch alone decides.
        boolean f_mockTradeSwitchLocal = TPMmkvUtil.getMultiProcessBoolean("trade_mock_trade_local_switch", true);
        if (f_mockTradeSwitchLocal) {
            boolean f_mockTradeSwitch = RemoteControlAgentCenter.getInstance().isMockTradeSwitchOn();
            return f_mockTradeSwitch;
        } else {
            return false;
        }
    }


    /**
     * Public refresh of the alert glyph and the add or more buttons against the current portfolio
     * and alert lists.
     */
    public void refreshAlertAndWatchlist() {
        updateAlertButton();
        updateWatchlistButtons();
    }

    /** The share button, the anchor of the share task's bubble (StockDetailsActivityBase). */
    public View getShareBtn() {
        return shareLayout;
    }

    /** The comment button, the anchor of the comment task's bubble (StockDetailsActivityBase). */
    public View getCommentBtn() {
        return commentLayout;
    }

    /**
     * Called once a share task's wait has ended: the share button shows the task's award bubble
     * again.
     */
    public void setShareIconTaskInfo(StockDailyTaskBean taskBean) {
        updateShareBubble();
    }

    /**
     * Called after the lock-screen permission comes back. This bar holds no lock-screen entry; the
     * stock's lock-screen state is LockScreenLocalStocksManager's, which the caller sets first, so
     * nothing here is redrawn.
     */
    public void setLockScreenEnabled(boolean enabled) {
    }

    /**
     * Add and more never show together: a portfolio stock shows more, any other stock shows add,
     * and isWH stocks show neither. The add bubble is checked again afterwards, because add may
     * have just appeared.
     */
    private void updateWatchlistButtons() {
        if (addLayout == null || moreLayout == null) {
            return;
        }
        if (stockData != null && stockData.isWH()) {
            addLayout.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
        } else {
            if (isStockInPortfolio()) {
                addLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.VISIBLE);
            } else {
                addLayout.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.GONE);
            }
        }
        updateAddButtonBubble();
    }

    /**
     * The alert button hides for isWH, isPT and futures. Otherwise it shows, with the added glyph
     * when an alert exists. Null stock data shows the button with the plain glyph.
     */
    private void updateAlertButton() {
        if (stockData != null && (stockData.isWH() || stockData.isPT() || (stockData.isFutures()))) {
            alertLayout.setVisibility(View.GONE);
        } else {
            alertLayout.setVisibility(View.VISIBLE);
            if (hasAlert()) {
                alertIcon.setText(R.string.notice_added);
            } else {
                alertIcon.setText(R.string.notice);
            }
        }
    }

    /**
     * Returns early without a stock code or dot view. Null input only hides the dot. Otherwise it
     * stores the info, sets the dot by comparing the first server headline id with the cached one,
     * and updates the count label from updateTime.
     */
    public void updateCommentCount(ElementsInfo ele) {
        if (null == stockData || null == stockData.mStockCode)
            return;

        if (redDotView == null) {
            return;
        }

        if (ele == null) {
            setCommentRedDotVisibility(View.GONE);
            return;
        }
        this.elementsInfo = ele;
        ArrayList<Element> list = elementsInfo.elements;

        String codestr = stockData.mStockCode.toString(12);
        String localStr = SocialDataCacheManager.getInstance().getStockRssFirstSubjectId(codestr);

        //取到了服务器的头条
        if (list != null && list.size() > 0) {
            // The comparison below is character by character, not numeric. For example, a server
            // id "b2" against a cached "b10" is positive and shows the dot, while "a9" against
            // "b1" is negative and hides it.
            String serverId = list.get(0).getId();

            // A null server id is treated as a failed fetch, so the dot stays hidden.
            if (serverId != null) {
                if (localStr == null) {
                    //本地没有记录,说明有自己没看过的头条
                    setCommentRedDotVisibility(View.VISIBLE);
                } else {
                    //根据id的比较来设置
                    if (serverId.compareToIgnoreCase(localStr) > 0) {
                        setCommentRedDotVisibility(View.VISIBLE);
                    } else {
                        setCommentRedDotVisibility(View.GONE);
                    }
                }
            } else//serverId为null,获取失败
            {
                //不展示红点
                setCommentRedDotVisibility(View.GONE);
            }
        }

        //没有取到服务器的头条.
        else {
            //为空或者恢复默认
            setCommentRedDotVisibility(View.GONE);
        }

        //评论数展示
        if (elementsInfo.updateTime < 1000) {
            return;
        }
        // updateTime is shown as the comment count. Below 1000 the label keeps its previous text.
        // Examples: 1234 gives "1234评", 25000 gives "2.5万评", 150000000 gives "1.5亿评", and 10^12 or
        // more gives the fixed 9999亿 label.
        if (elementsInfo.updateTime >= 1000 && elementsInfo.updateTime < 10000) {
            commentText.setText(elementsInfo.updateTime + "评");
        } else if (elementsInfo.updateTime >= 10000 && elementsInfo.updateTime < 100000000) {
            // String.format uses the default locale, so the decimal separator follows the device
            // setting.
            String str = String.format("%.1f万评", elementsInfo.updateTime / 10000.0);
            commentText.setText(str);
        } else if (elementsInfo.updateTime >= 100000000 && elementsInfo.updateTime < 1000000000000.0) {
            String str = String.format("%.1f亿评", elementsInfo.updateTime / 100000000.0);
            commentText.setText(str);
        } else {
            commentText.setText("9999亿评");
        }
    }

    /**
     * Only hasParentFragmentVisible reads this, to gate the tradeable exposure.
     */
    public void setParentFragment(TPBaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public void setFromStockMatch(boolean fromStockMatch) {
        this.fromStockMatch = fromStockMatch;
    }

    protected void setSimpleStockData(SimpleStockData simpleStockData) {
        this.simpleStockData = simpleStockData;
    }

    private boolean getRedDotIsShowing() {
        return redDotView != null && redDotView.getVisibility() == VISIBLE;
    }

    /**
     * Reports exposure only on a change from hidden to shown, and disappearance only on a change
     * from shown to hidden, so repeated calls with the same value report nothing. redDotView must
     * be non-null; every caller has already checked it.
     */
    private void setCommentRedDotVisibility(int visibility) {
        boolean beforeStatus = getRedDotIsShowing();
        redDotView.setVisibility(visibility);
        boolean afterStatus = getRedDotIsShowing();

        if (!beforeStatus && afterStatus) {
            CHongDianBossReporter.reportExposure("geguxiangqing_pinglun");
        } else if (beforeStatus && !afterStatus) {
            CHongDianBossReporter.reportDisappear("geguxiangqing_pinglun");
        }
    }

    /**
     * Entry point for funds. It always shows the whole bar. The trade button shows only when a
     * trade entry exists, isJJ is true, and either trading is toggled off or a URL is present. For
     * example, toggle on with an empty URL hides trade; toggle off shows it disabled on the
     * title-bar text color.
     */
    public void showTradeButton(boolean isJJ, String tradeLabel, boolean tradeToggle, final String tradeUrl) {
        this.setVisibility(VISIBLE);
        if (RemoteControlAgentCenter.getInstance().hasTradeEntry() && isJJ && (!tradeToggle || !TextUtils.isEmpty(tradeUrl))) {
            bottomBarShown = true;
            reportTradeableShow();
            tradeLayout.setVisibility(VISIBLE);
            if (getContext() instanceof Activity)
                updateTradeBubble();
            if (shouldShowMockTrade()) {
                mockTradeLayout.setVisibility(VISIBLE);
                reportMockTradeShow();
            }
            if (!TextUtils.isEmpty(tradeLabel))
                tradeText.setText(tradeLabel);
            if (tradeToggle) {
                tradeLayout.setEnabled(true);
                tradeLayout.setBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
            } else {
                tradeLayout.setEnabled(false);
                tradeLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_activity_title_bar_text_color));
            }

            // Replaces the listener set in initView, so every later trade tap goes to openJJTrade
            // with this URL, whatever the stock type.
            tradeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stockData != null && stockData.mStockCode != null) {
                        CBossReporter.reportSingleProperty("sd_stock_trade", "stockid", stockData.mStockCode.toString(13));
                    }
                    openJJTrade(tradeUrl);
                }
            });
        }

        //隐藏交易按钮
        else {
            tradeLayout.setVisibility(GONE);
            mockTradeLayout.setVisibility(GONE);
        }
    }

    /**
     * Uses the same login check as the other routes. An empty URL opens nothing.
     */
    private void openJJTrade(String tradeUrl) {
        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (null != model && (!model.isLoggedIn())) {
            model.doLoginAction(context, 1);  //请求登录
            return;
        }
        if (!TextUtils.isEmpty(tradeUrl)) {
            Bundle bundle = new Bundle();

            // The extra text is joined with "&", so the URL should already carry a query: "p?a=1"
            // with "from=x" becomes "p?a=1&from=x".
            if (!TextUtils.isEmpty(prePageUrlInfo)) {
                tradeUrl += "&" + prePageUrlInfo;
            }
            bundle.putString("trade_url", tradeUrl);
            TPActivityHelper.showActivity((Activity) context, TradeJJPageActivity.class, bundle, 102, 110);
        }
    }

    /**
     * Every visibility change re-checks the add and share bubbles. Both draw nothing unless the
     * bar ends up visible.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateAddButtonBubble();
        updateShareBubble();
    }

    /**
     * The tradeable exposure counts only when a parent fragment is set and its user-visible hint
     * is true.
     */
    private boolean hasParentFragmentVisible() {
        return this.parentFragment != null && this.parentFragment.getUserVisibleHint();
    }


    /**
     * Draws a banner bubble and an award into the current LazyFragment's content view, anchored on
     * the add button. This happens only when the bar and the button are visible, the host is
     * StockDetailsActivity, and that content view is a FrameLayout or RelativeLayout.
     */
    private void updateAddButtonBubble() {
        if (getVisibility() == VISIBLE) {
            if (getContext() instanceof StockDetailsActivity && this.addLayout != null
                    && this.addLayout.getVisibility() == VISIBLE) {
                TPBaseFragment fragment = ((StockDetailsActivity) getContext())._getCurrentFragment();
                if (fragment instanceof LazyFragment) {
                    View contentView = ((LazyFragment) fragment).getContentView();
                    if (contentView instanceof FrameLayout || contentView instanceof RelativeLayout) {
                        TPBannerBubbleManager.getInstance().showPopBubbleDefault((ViewGroup) contentView, "stockDetail_addButton", addLayout);
                        AwardTaskManager.getInstance().showAward("2", "2", (ViewGroup) contentView, addLayout);
                    }
                }
            }
        }
    }

    /**
     * Runs the same checks as updateAddButtonBubble, but shows only an award, with its own ids,
     * and no banner bubble.
     */
    public void showAddAwardTask() {
        if (getVisibility() == VISIBLE) {
            if (getContext() instanceof StockDetailsActivity && this.addLayout != null
                    && this.addLayout.getVisibility() == VISIBLE) {
                TPBaseFragment fragment = ((StockDetailsActivity) getContext())._getCurrentFragment();
                if (fragment instanceof LazyFragment) {
                    View contentView = ((LazyFragment) fragment).getContentView();
                    if (contentView instanceof FrameLayout || contentView instanceof RelativeLayout) {
                        AwardTaskManager.getInstance().showAward("33", "3", (ViewGroup) contentView, addLayout);
                    }
                }
            }
        }
    }

    /**
     * Runs the same checks, anchored on the share button, and shows only the award task.
     */
    private void updateShareBubble() {
        if (getVisibility() == VISIBLE) {
            if (getContext() instanceof StockDetailsActivity && this.shareLayout != null
                    && this.shareLayout.getVisibility() == VISIBLE) {
                TPBaseFragment fragment = ((StockDetailsActivity) getContext())._getCurrentFragment();
                if (fragment instanceof LazyFragment) {
                    View contentView = ((LazyFragment) fragment).getContentView();
                    if (contentView instanceof FrameLayout || contentView instanceof RelativeLayout) {
                        AwardTaskManager.getInstance().showAward("22", "1", (ViewGroup) contentView, shareLayout);
                    }
                }
            }
        }
    }

    /**
     * Runs the same checks, anchored on the trade button, and shows only the banner bubble, with
     * no award.
     */
    private void updateTradeBubble() {
        if (getVisibility() == VISIBLE) {
            if (getContext() instanceof StockDetailsActivity && this.tradeLayout != null
                    && this.tradeLayout.getVisibility() == VISIBLE) {
                TPBaseFragment fragment = ((StockDetailsActivity) getContext())._getCurrentFragment();
                if (fragment instanceof LazyFragment) {
                    View contentView = ((LazyFragment) fragment).getContentView();
                    if (contentView instanceof FrameLayout || contentView instanceof RelativeLayout) {
                        TPBannerBubbleManager.getInstance().showPopBubbleDefault((ViewGroup) contentView, "stockDetail_tradeButton", tradeLayout);
                    }
                }
            }
        }
    }

    /**
     * Callback from the more-menu grid. It receives the tapped cell's label text.
     */
    public interface MenuItemClicked {
        void onMenuItemClicked(String menuItem);
    }
}
