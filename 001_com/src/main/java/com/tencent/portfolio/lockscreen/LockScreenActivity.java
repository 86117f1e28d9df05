/*
 * Shows a full-screen stock ticker page over the keyguard: a clock, one tab per saved lock-screen
 * stock with price, change percent and a minute chart, plus share, delete, trade and a small menu.
 * The stock list comes from LockScreenLocalStocksManager and is wrapped in portfolioStocks, whose
 * order matches the tab indexes of graphTopBar. Quote responses, websocket pushes and the timer
 * task all write prices into those same wrappers and then call refreshViews. onResume starts the
 * minute receiver, the refresh task, the quote request and the pushes, and onPause stops each of
 * them, so the two must stay paired.
 */
package com.tencent.portfolio.lockscreen;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.tradex.TradeHsComponent;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.TPSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.component.CommonSpacerView;
import com.tencent.basedesignspecification.dialog.component.factory.CommonSpacerViewFactory;
import com.tencent.basedesignspecification.dialog.component.factory.FooterSelectButtonViewFactory;
import com.tencent.basedesignspecification.dialog.interfaces.IBottomComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmap;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.dailytask.lockscreendailytask.LockScreenUnlockShareTask;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.groups.request.StocksQtRequest;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.lockscreen.data.LockScreenDate;
import com.tencent.portfolio.lockscreen.push.ILockScreenPushedDataReceiver;
import com.tencent.portfolio.lockscreen.push.LockScreenCustomStockListener;
import com.tencent.portfolio.lockscreen.view.GraphTopBar;
import com.tencent.portfolio.lockscreen.view.LockScreenDialogContentComponent;
import com.tencent.portfolio.lockscreen.view.LockScreenShimmerView;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueMemoryManager;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.tradex.business.GlobalChannelManager;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.util.TradeUtil;
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils;
import com.tencent.portfolio.utils.AntiDuplicateOnClickListener;
import com.tencent.portfolio.utils.ResourceUtil;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TextBoldWeightUtil;
import com.tencent.portfolio.websocket.data.Quote;
import com.tencent.portfolio.websocket.data.WsCustomStockTagData;
import com.tencent.portfolio.websocket.push.QuotesPushManager;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The timer task, push and tab-selection callbacks all read and update portfolioStocks and
 * currentStock on this activity. The two graph-view callbacks are empty.
 */
public class LockScreenActivity extends TPBaseActivity
        implements TPTaskScheduler.TPTimerTaskDelegate, VerticalGraphView.VerticalGraphViewCallback,
                                ILockScreenPushedDataReceiver, GraphTopBar.OnSelectedIndexChangedListener {

    private ViewGroup rootLayout;
    private CardView graphCard;
    private LinearLayout topFunctionLayout;

    private TextView shareButton;
    private TextView moreButton;
    private TextView minuteDateText;
    private TextView dayDateText;
    private GraphTopBar graphTopBar;
    private TextView priceText;
    private TextView changePercentText;
    private TextView tradeButton;
    private VerticalGraphView graphView;

    private ImageView logoImage;
    private LockScreenShimmerView shimmerView;
    private TextView stockTitleText;
    private ImageView deleteImage;

    /**
     * Created on the first tap of the more button and then reused for the life of the activity.
     */
    private PopupWindow morePopupWindow;

    private View decorView;
    private int touchSlop;
    /**
     * X position of the last ACTION_DOWN; onTouchEvent measures the swipe distance from it.
     */
    private float downX = 0f;

    private LockScreenDate date;

    private TimeChangeReceiver timeChangeReceiver;
    private IntentFilter timeTickFilter;

    /**
     * Wrappers rebuilt by reloadStockList from the manager's list, where index i is tab i in
     * graphTopBar. Quote responses and pushes update name, price and change in place, and
     * saveStockNames copies the names back to the manager on destroy.
     */
    private List<PortfolioStockData> portfolioStocks = new ArrayList<>();

    /**
     * Set by reloadStockList when the new list differs from the previous non-empty one, and
     * cleared as soon as the tab selection has been reset.
     */
    private boolean stockListChanged;

    /**
     * Stock of the selected tab, set by refreshGraph. It stays null until a chart has been loaded
     * for a valid index; sharing, trading and deleting all read it.
     */
    private BaseStockData currentStock;

    private int selectedPosition = 0;
    private StocksQtRequest refreshRequest;

    /**
     * True between onResume and onPause; trackPageShow checks it so a page that is paused within
     * 400 ms is not reported as shown.
     */
    private boolean resumed = false;

    /**
     * Level-2 tag subscriptions and level-1 stock subscriptions, both rebuilt by registerPush.
     * unregisterPush clears a server subscription only when its list is non-empty.
     */
    private ArrayList <WsCustomStockTagData> pushTagList = new ArrayList<>();
    private List <BaseStockData> pushStockList = new ArrayList<>();
    /**
     * Built once by getCustomListener and reused across resumes; unregisterPush removes these same
     * objects.
     */
    private LockScreenCustomStockListener customStockListener;
    private LockScreenCustomStockListener level2StockListener;

    /**
     * Checkbox state of the delete dialog: true shows the unselected icon, and confirming a delete
     * while it is false stores false under the dialog key so later deletes skip the dialog.
     */
    private boolean notTipsSelected = true;

    private Runnable hideFlagRunnable;

    /**
     * Created only when the lock screen is not the advanced version and stays null otherwise,
     * hence the null check in onDestroy.
     */
    private LockScreenUnlockShareTask unlockShareTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the service manager reports that the lock screen may not be shown, the page is
        // closed through TPActivityHelper.
        if (!LockScreenServiceManager.INSTANCE.canShowLockScreen) {
            TPActivityHelper.closeActivity(this);
        }
        setContentView(R.layout.activity_lock_screen);
        QLog.d("LockScreen", "LockScreenActivity-onCreate!");

        StatusBarCompat.fullScreenMode(this);
        rootLayout = findViewById(R.id.root_layout);
        graphCard = findViewById(R.id.graph_area);
        topFunctionLayout = findViewById(R.id.top_funciont_layout);
        shareButton = findViewById(R.id.share_btn);
        moreButton = findViewById(R.id.more_btn);
        minuteDateText = findViewById(R.id.minute_date_txt);
        dayDateText = findViewById(R.id.day_date_txt);
        graphTopBar = findViewById(R.id.graph_topbar);
        priceText = findViewById(R.id.stock_zxj);
        changePercentText = findViewById(R.id.stock_zdf);
        tradeButton = findViewById(R.id.trade_btn);
        graphView = findViewById(R.id.graph_view);
        logoImage = findViewById(R.id.tencent_logo);
        shimmerView = findViewById(R.id.shimmer_view);
        stockTitleText = findViewById(R.id.lockscreen_stock_title);
        deleteImage = findViewById(R.id.lockscreen_stock_delete);

        graphCard.setCardBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.ContentLayer));
        RelativeLayout.LayoutParams topFunctionLayoutParams =
                (RelativeLayout.LayoutParams) topFunctionLayout.getLayoutParams();
        // Moves the top button row below the status bar, because the window runs full screen. The
        // top margin is 10dp plus the status bar height and the right margin is 15dp. At density 3
        // with a 75 px status bar, the top margin is 30 + 75 = 105 px.
        topFunctionLayoutParams.setMargins(0,
                JarEnv.dip2px(this, 10f) + StatusBarCompat.getStatusBarHeight(this),
                JarEnv.dip2px(this, 15f), 0);
        topFunctionLayout.setLayoutParams(topFunctionLayoutParams);

        shareButton.setOnClickListener(this::shareStock);
        // While the popup is open, a tap on the more button does nothing; a tap outside the popup
        // dismisses it.
        moreButton.setOnClickListener(new AntiDuplicateOnClickListener() {
            @Override
            public void onClick(View view, int index) {
                if (morePopupWindow != null && morePopupWindow.isShowing()) {
                    return;
                }
                showMorePopup();
            }
        });

        // Tapping the chart moves to the next stock tab, wrapping around after the last one.
        graphView.setOnClickListener(this::switchGraphTab);

        tradeButton.setBackground(ResourceUtil.createRoundedDrawable(JarEnv.dip2px(this, 2f),
                DesignSpecificationColorUtil.getColor(TPColor.Primary), false, 2
        ));
        tradeButton.setOnClickListener(new AntiDuplicateOnClickListener() {
            @Override
            public void onClick(View v, int id) {
                onTradeClick();
            }
        });
        deleteImage.setOnClickListener(this::onDeleteClick);

        // On API 27 and above the activity itself is marked to show over the keyguard. Older
        // versions instead get the window flags that show it when locked and dismiss the keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                                         WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // Lets the screen turn off again once the user has been idle for a while
        hideFlagRunnable = new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        };

        Window window = getWindow();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Hides the navigation bar in sticky immersive mode and makes it translucent and
        // transparent, so the content fills the whole screen.
        attributes.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setNavigationBarColor(Color.TRANSPARENT);

        decorView = getWindow().getDecorView();
        // touchSlop is the platform's minimum drag distance; onTouchEvent only starts moving the
        // window once a rightward drag goes past it.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        // The receiver and filter live as long as the activity but are registered only between
        // onResume and onPause.
        timeChangeReceiver = new TimeChangeReceiver();
        timeTickFilter = new IntentFilter();
        timeTickFilter.addAction(Intent.ACTION_TIME_TICK);

        graphTopBar.setOnSelectedIndexChangedListener(this);

        graphView.setHasPankouView(false);

        TextBoldWeightUtil.setBoldWeight(priceText, 1.2f);
        TextBoldWeightUtil.setBoldWeight(changePercentText, 1.2f);

        // Fills in the clock before the first minute tick arrives, and loads the stock list so
        // that onResume can draw the first tab.
        refreshDateTime();
        reloadStockList();

        // The unlock-share task is requested only for the non-advanced lock screen, and it is
        // cancelled in onDestroy.
        if (!LockScreenLocalStocksManager.INSTANCE.isAdvancedLockScreen()) {
            unlockShareTask = new LockScreenUnlockShareTask();
            unlockShareTask.requestTask();
        }
    }

    /**
     * Steps in order: report the click, hide the decorations and schedule a screenshot 100 ms
     * later, then open the stock detail page with the current stock as a one-item list at index 0.
     * Finally, 1.5 s later, it opens the share animation selector and closes this page. stockId
     * stays empty when no stock is selected.
     */
    private void shareStock(View v) {
        String stockId = "";
        if (this.currentStock != null) {
            stockId = this.currentStock.mStockCode.toString(12);
        }
        MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.share.btn_click", "stockid", stockId);
        hideViewsForShare();
        Bundle bundle = new Bundle();
        ArrayList<BaseStockData> arrayList = new ArrayList<>();
        arrayList.add(this.currentStock);
        bundle.putSerializable("simpledatalist", arrayList);
        bundle.putInt("current", 0);
        RouterFactory.getInstance().jumpToSchemeWithBundle(this, "qqstock://StockDetail?launchMode=268435456", bundle);
        // The 1500 ms delay puts closing this activity well after the screenshot that
        // hideViewsForShare posts at 100 ms.
        TPThreadService.getInst().postDelayed(this::openShareAnimationSelector, 1500);
    }

    /**
     * Opens the selector with an empty bundle, then closes the lock screen; it passes no state
     * from this activity in the bundle.
     */
    private void openShareAnimationSelector() {
        Bundle bundle = new Bundle();
        RouterFactory.getInstance().jumpToSchemeWithBundle(this,
                "qqstock://LockScreenShareAnimationSelectorActivity?launchMode=268435456",
                bundle
        );
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Advances the tab cyclically: with 3 stocks and tab 2 selected, (2 + 1) % 3 gives 0. With no
     * stocks nothing happens, which also avoids a modulo by zero.
     */
    private void switchGraphTab(View v) {
        MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.lockscreen_page.fenshi_click");
        if (portfolioStocks.size() > 0) {
            graphTopBar.setSelectedTab(
                    (graphTopBar.getSelectedIndex() + 1) % portfolioStocks.size());
        }
    }

    /**
     * The stored dialog flag defaults to true, so the first delete always asks for confirmation.
     * Once the user confirms with the checkbox ticked, the stored false makes later deletes remove
     * the stock at once. The click is reported in both cases; the dialog-show event is reported
     * only when the dialog appears.
     */
    private void onDeleteClick(View v) {
        if (TPMmkvUtil.getBoolean("lockscreen_delete_stock_dialo_tips", true)) {
            buildDeleteDialog().show();
            MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.lockscreen_page.delete_stock_show");
        } else {
            removeCurrentStock();
        }
        MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.lockscreen_page.delete_stock_click");
    }

    /**
     * Inflates the popup once and reuses it; its three buttons open display settings, a feedback
     * web page and the lock screen style demo. Each time it is shown, the window behind is dimmed
     * to alpha 0.8 on the white skin and 0.4 otherwise. The dismiss listener restores alpha 1.
     */
    private void showMorePopup() {
        if (morePopupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.lockscreen_popupwindow_content, null);
            TextView closeBtn = view.findViewById(R.id.close_btn);
            TextView feedbackBtn = view.findViewById(R.id.feedback_btn);
            TextView introBtn = view.findViewById(R.id.introduction_btn);
            morePopupWindow = new PopupWindow(view, JarEnv.dip2px(this, 140),
                    JarEnv.dip2px(this, 149));
            morePopupWindow.setOutsideTouchable(true);
            // Below API 23 the popup gets an empty background drawable, which older PopupWindow
            // versions need before a touch outside dismisses it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                morePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
            morePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });

            closeBtn.setOnClickListener(this::openDisplaySetting);
            feedbackBtn.setOnClickListener(this::openWebBrowser);
            introBtn.setOnClickListener(this::openDemoStyle);
        }
        if ("skin_state_white".equals(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext))) {
            setWindowAlpha(0.8f);
        } else {
            setWindowAlpha(0.4f);
        }
        // The popup is 140dp wide and shifted 122dp left of the more button's left edge. It
        // therefore spans from 122dp left of that edge to 18dp right of it.
        morePopupWindow.showAsDropDown(moreButton, -JarEnv.dip2px(this, 122), 0);
    }

    /**
     * Opens display settings without closing the lock screen, unlike the feedback and style
     * entries.
     */
    private void openDisplaySetting(View v) {
        RouterFactory.getInstance().jumpToSchemeWithBundle((Context) this, "qqstock://DisplaySetting?launchMode=268435456", (Bundle) null);
    }

    /**
     * Opens the feedback page in the in-app browser with an empty title and no refresh control,
     * then closes the lock screen.
     */
    private void openWebBrowser(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putBoolean("refresh_shown", false);
        bundle.putString("url",
                "https://feedback.example/activity/page/forward#/?m=suoping&f=1&append=openid");
        RouterFactory.getInstance().jumpToSchemeWithBundle(this, "qqstock://WebBrowser?launchMode=268435456", bundle);
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Opens the style demo page through the router with two request codes, then closes this page.
     */
    private void openDemoStyle(View v) {
        RouterFactory.getInstance().jumpToSchemeWithCodes(this, "qqstock://LockScreenDemoStyle?", null, 102, 101);
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Any alpha other than exactly 1 also turns on FLAG_DIM_BEHIND. Exactly 1 clears that flag,
     * and 1 is the value the popup's dismiss listener passes.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = LockScreenActivity.this.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            LockScreenActivity.this.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            LockScreenActivity.this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        LockScreenActivity.this.getWindow().setAttributes(lp);
    }

    /**
     * Replaces portfolioStocks with fresh wrappers of the manager's list and resets the tab
     * selection when the list has changed. The change check runs only when a previous list exists:
     * a different size, or any position where equals fails, counts as a change. On the first load
     * from onCreate nothing is reset.
     */
    private void reloadStockList() {
        if (!LockScreenLocalStocksManager.INSTANCE.isAdvancedLockScreen()) {
            // For the non-advanced lock screen, the manager first trims its stored list, passing
            // 3.
            LockScreenLocalStocksManager.INSTANCE.removeRedundantStockData(3);
        }

        List<BaseStockData> stocks = LockScreenLocalStocksManager.INSTANCE.getStockList();
        if (portfolioStocks.size() != 0) {

            if (portfolioStocks.size() == stocks.size()) {
                for (int i = 0; i <= stocks.size() - 1; i++) {
                    if (!stocks.get(i).equals(portfolioStocks.get(i))) {
                        stockListChanged = true;
                        break;
                    }
                }
            } else {
                stockListChanged = true;
            }
        }

        portfolioStocks.clear();
        for (BaseStockData item : stocks) {
            PortfolioStockData portfolioStockData = new PortfolioStockData(item);
            portfolioStocks.add(portfolioStockData);
        }
        if (stockListChanged) {
            graphTopBar.resetSelection();
            stockListChanged = false;
        }
    }

    /**
     * Builds the list that the timer refresh polls. A stock is kept only when MarketsStatus
     * reports true for it and it also matches one of three cases: a PT, NQ or BJ code prefix, an
     * HK index while HK realtime is not valid, or market type 5. Anything else is skipped; an
     * empty result means refreshStockData sends no quote request.
     */
    private List<BaseStockData> getMarketOpenStocks() {
        List<BaseStockData> openStockList = new ArrayList<>();
        for (BaseStockData stockData : portfolioStocks) {
            if (MarketsStatus.shared().getMarketStatuesByStock(stockData)) {
                boolean isOpen = false;
                if (((PortfolioStockData) stockData).mStockCode.isPrefixPT() ||
                        ((PortfolioStockData) stockData).mStockCode.isPrefixNQ() ||
                        ((PortfolioStockData) stockData).mStockCode.isPrefixBJ()) {
                    isOpen = true;
                }
                if (!HKPayManager.getInstance().isHkValid() && stockData.isHKZS()) {
                    isOpen = true;
                }
                if (((PortfolioStockData) stockData).mStockCode.getMarketType() == 5) {
                    isOpen = true;
                }

                if (isOpen) {
                    openStockList.add(stockData);
                }
            }
        }

        return openStockList;
    }

    /**
     * Cancels any request still running, so only the newest response updates the wrappers. The r
     * parameter is the current time in seconds. The response is used only when it is a List with
     * exactly as many items as codes were requested. Each wrapper then takes the name, price and
     * change of the first item with an equal stock code, and the views are redrawn. Failures are
     * ignored and the last values stay on screen.
     */
    private void requestQuotes(final List <String> codes) {

        if (refreshRequest != null) {
            refreshRequest.cancelRequest();
        }

        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct =
                new TPAsyncRequest.AsyncRequestStruct();
        String param_r = "" + System.currentTimeMillis() / 1000L;
        asyncRequestStruct.url = PMIGReport.combineUrl(
                String.format(DomainManager.INSTANCE.getQtServer() + "/utf8/?r=%s&q=%s&fmt=json",
                        param_r, buildQuoteQuery(codes)
                ));
        refreshRequest = new StocksQtRequest(new TPAsyncRequest.TPAsyncRequestCallback() {
            @Override
            public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct response) {

                if (response.reqResultObj instanceof List) {
                    List data = (List) response.reqResultObj;
                    if (data.size() == codes.size()) {
                        for (PortfolioStockData item : portfolioStocks) {
                            for (Object newItem : data) {
                                if (item.mStockCode.equals(((PortfolioStockData) newItem).mStockCode)) {
                                    item.mStockName = ((PortfolioStockData) newItem).mStockName;
                                    item.mStockPrice = ((PortfolioStockData) newItem).mStockPrice;
                                    item.mStockWavePercent = ((PortfolioStockData) newItem).mStockWavePercent;
                                    break;
                                }
                            }
                        }
                        refreshViews();
                    }
                }
            }

            @Override
            public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct response) {
            }
        });
        refreshRequest.startHttpThread("mRefreshStockDataReq");
        refreshRequest.doRequest(asyncRequestStruct);
    }

    /**
     * Uses the toString(7) form of each code. The same form names the level-2 push tags and is
     * matched against push keys, so these must keep one format.
     */
    private List<String> toCodeList(List<? extends BaseStockData> stocks) {
        List<String> list = new ArrayList<>();
        for (BaseStockData item : stocks) {
            list.add(item.mStockCode.toString(7));
        }
        return list;
    }

    /**
     * Prefixes each code by market and joins the results with commas, with no trailing comma.
     * Codes starting with "hk" get "s_r_", codes starting with "us" get "t_s_", and anything else
     * gets "s_". For ["hkA", "usB", "szC"] the result is "s_r_hkA,t_s_usB,s_szC". An empty list
     * gives an empty string.
     */
    private String buildQuoteQuery(List <String> codeList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codeList.size(); i++) {
            String code = codeList.get(i);
            if (code.startsWith("hk")) {
                sb.append("s_r_");
            } else if (code.startsWith("us")) {
                sb.append("t_s_");
            } else {
                sb.append("s_");
            }
            sb.append(code);
            if (i != codeList.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Passes the whole list to the tab bar, then shows price, change percent and name for the
     * selected tab only. The index guard skips the text update when the list is empty or shorter
     * than the selection. Price and change share one color, which TextViewUtil picks from the
     * change value.
     */
    private void refreshViews() {
        graphTopBar.updateStocks(portfolioStocks);
        if (graphTopBar.getSelectedIndex() < portfolioStocks.size()) {
            PortfolioStockData currentStock = portfolioStocks.get(graphTopBar.getSelectedIndex());
            int textColor = TextViewUtil.getColorByValue(currentStock.mStockWavePercent.doubleValue);
            priceText.setTextColor(textColor);
            changePercentText.setTextColor(textColor);
            String price = currentStock.mStockPrice.toString();
            priceText.setText(price);
            changePercentText.setText(currentStock.mStockWavePercent.toPStringP());
            stockTitleText.setText(currentStock.mStockName);
        }
    }

    /**
     * Copies stock names fetched by quotes back into the manager's stored list, matching entries
     * with equals and stopping at the first match. It writes to disk only if at least one name
     * actually differed. Called from onDestroy.
     */
    private void saveStockNames() {
        boolean needSave = false;
        List<BaseStockData> oldList = LockScreenLocalStocksManager.INSTANCE.getStockList();
        for (BaseStockData oldItem : oldList) {
            for (BaseStockData newItem : portfolioStocks) {
                if (oldItem.equals(newItem)) {
                    if (!TextUtils.equals(oldItem.mStockName, newItem.mStockName)) {
                        oldItem.mStockName = newItem.mStockName;
                        needSave = true;
                    }
                    break;
                }
            }
        }
        if (needSave) {
            LockScreenLocalStocksManager.INSTANCE.writeStockListToDisk();
        }
    }

    /**
     * Push subscriptions are used only when the app's auto refresh interval is exactly 5;
     * registerPush and unregisterPush both check this.
     */
    private boolean isFiveSecondRefresh() {
        return AppRunningStatus.shared().autoRefreshInterval() == 5;
    }

    /**
     * Passing null clears a subscription, but only for a list that registerPush filled. The
     * listeners removed are the same objects getCustomListener keeps.
     */
    private void unregisterPush() {
        if (isFiveSecondRefresh()) {
            if (pushTagList.size() > 0) {
                QuotesPushManager.getInstance().subscribeLevel2Tags(null);
            }
            if (pushStockList.size() > 0) {
                QuotesPushManager.getInstance().subscribeLevel1StockList(null);
            }
            if (customStockListener != null) {
                QuotesPushManager.getInstance().removeCustomListener(customStockListener);
            }
            if (level2StockListener != null) {
                QuotesPushManager.getInstance().removeCustomListener(level2StockListener);
            }
        }
    }

    /**
     * Rebuilds both subscription lists from portfolioStocks on each call. subscribeFields asks for
     * fields 3 and 32, which the push handlers read as price and change percent. Listeners are
     * added before the subscriptions are sent, and both subscribe calls run even when a list is
     * empty.
     */
    private void registerPush() {
        if (isFiveSecondRefresh()) {
            pushTagList.clear();
            pushStockList.clear();

            boolean isHKOpen = HKPayManager.getInstance().isHkValid();

            ArrayList<String> subscribeFields = new ArrayList<>();
            subscribeFields.add(String.valueOf(3));
            subscribeFields.add(String.valueOf(32));
            // Market type 2 is subscribed as level-2 tags, only with HK realtime enabled. Types 1,
            // 3 and 9 use the level-1 stock list push. Other types get no push.
            for (BaseStockData stock : portfolioStocks) {
                if (stock.mStockCode.getMarketType() == 1) {
                    pushStockList.add(stock);
                } else if (stock.mStockCode.getMarketType() == 2) {
                    if (isHKOpen) {
                        WsCustomStockTagData tagData = new WsCustomStockTagData();
                        tagData.tagName = stock.mStockCode.toString(7);
                        tagData.stockCodes = subscribeFields;
                        pushTagList.add(tagData);
                    }
                } else if (stock.mStockCode.getMarketType() == 3) {
                    pushStockList.add(stock);
                } else if (stock.mStockCode.getMarketType() == 9) {
                    pushStockList.add(stock);
                }
            }
            if (pushTagList.size() > 0) {
                List<String> stockCodeStrList = new ArrayList<>();
                for (WsCustomStockTagData tagData : pushTagList) {
                    stockCodeStrList.add(tagData.tagName);
                }
                QuotesPushManager.getInstance().addLevel2CustomListener(getCustomListener(stockCodeStrList, true));
            }
            if (pushStockList.size() > 0) {
                QuotesPushManager.getInstance().addLevel1CustomListener(getCustomListener(toCodeList(pushStockList), false));
            }

            QuotesPushManager.getInstance().subscribeLevel2Tags(pushTagList);
            QuotesPushManager.getInstance().subscribeLevel1StockList(pushStockList);
        }
    }

    /**
     * One listener per push level is created once per activity. The code list passed on later
     * calls is ignored, so the first registration decides it.
     */
    private LockScreenCustomStockListener getCustomListener(List<String> stockCodeStrList, boolean level2) {
        if (level2) {
            if (level2StockListener == null) {
                level2StockListener = new LockScreenCustomStockListener(this, stockCodeStrList, true);
            }
            return level2StockListener;
        }
        if (customStockListener == null) {
            customStockListener = new LockScreenCustomStockListener(this, stockCodeStrList, false);
        }
        return customStockListener;
    }

    /**
     * Sets currentStock from the selected tab and reloads its minute chart. This call passes true
     * as the first boolean to updateStockData, while the timer refresh passes false. When the
     * selection is out of range, currentStock keeps its old value.
     */
    private void refreshGraph() {
        if (graphTopBar.getSelectedIndex() < portfolioStocks.size()) {
            currentStock = portfolioStocks.get(graphTopBar.getSelectedIndex());
            graphView.updateStockData(currentStock, getGraphType(currentStock), true, false, false, this);
        }
    }

    /**
     * Always returns a minute chart without price adjustment; only the market part varies. The
     * checks run UK, HK, US, HS in that order and the first match wins. Null, or any other market,
     * keeps the HS default.
     */
    private int getGraphType( BaseStockData stock) {
        int graphType = StockGraphType.makeType(StockGraphType.GraphType.MINUTE,
                StockGraphType.Market.HS, StockGraphType.Fuquan.NONE
        );
        if (stock == null) {
            return graphType;
        }

        if (stock.isUKMarket()) {
            graphType = StockGraphType.makeType(StockGraphType.GraphType.MINUTE,
                    StockGraphType.Market.UK, StockGraphType.Fuquan.NONE
            );
        } else if (stock.isHKMarket()) {
            graphType = StockGraphType.makeType(StockGraphType.GraphType.MINUTE,
                    StockGraphType.Market.HK, StockGraphType.Fuquan.NONE
            );
        } else if (stock.isUSMarket()) {
            graphType = StockGraphType.makeType(StockGraphType.GraphType.MINUTE,
                    StockGraphType.Market.US, StockGraphType.Fuquan.NONE
            );
        } else if (stock.isHSMarket()) {
            graphType = StockGraphType.makeType(StockGraphType.GraphType.MINUTE,
                    StockGraphType.Market.HS, StockGraphType.Fuquan.NONE
            );
        }
        return graphType;
    }

    /**
     * Both graph callbacks are empty; this page takes its price text from quotes and pushes
     * instead.
     */
    @Override
    public void onGraphDataChanged( BaseStockData stockData, int requestId,
            StockRealtimeData netData, boolean needRequest, boolean isCache) {

    }

    @Override
    public void onGraphDataReady( BaseStockData stockData, int requestId,
            StockRealtimeData netData, boolean needRequest, int errCode, int errSubCode,
            boolean isCache) {

    }

    /**
     * On every tab change: reload the chart, refresh quotes for all stocks, and show the trade
     * button only for HS A-shares, on-site funds, debt codes and HS convertible bonds. The same
     * check is repeated in onResume and removeCurrentStock. If currentStock is still null, the
     * button keeps its current visibility.
     */
    @Override
    public void onSelectedIndexChanged(int selectedIndex, int lastSelectedIndex) {
        refreshGraph();
        requestQuotes(toCodeList(portfolioStocks));

        if (currentStock != null) {
            if (currentStock.isHSGP_A() || currentStock.isOnSiteFund() ||
                    currentStock.isDebtCode() || currentStock.isHSConvertibleBonds()) {
                tradeButton.setVisibility(View.VISIBLE);
            } else {
                tradeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by TPTaskScheduler for the task added in onResume, at the app's auto refresh
     * interval.
     */
    @Override
    public void taskNeedDeduce(String taskName) {
        refreshStockData();
    }

    /**
     * Requests quotes only for the stocks getMarketOpenStocks returns, so an empty filter result
     * sends no quote request. The current chart is redrawn only when MarketsStatus allows auto
     * refresh for that stock.
     */
    private void refreshStockData() {
        List<BaseStockData> openStockList = getMarketOpenStocks();
        if (openStockList.size() > 0) {
            requestQuotes(toCodeList(openStockList));
        }

        if (MarketsStatus.shared().isCanAutoRefresh(this.currentStock)) {
            graphView.updateStockData(currentStock, getGraphType(currentStock), false, false, false, this);
        }
    }

    // Keeps the screen on while touched, and releases it 10 seconds after the last touch
    private void resetHideTimer() {
        // Removing the pending runnable first keeps only one release scheduled, so the 10-second
        // count restarts from the latest touch.
        TPThreadService.getInst().removeCallback(hideFlagRunnable);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TPThreadService.getInst().postDelayed(hideFlagRunnable, 10 * 1000);
    }

    // Swiping right by more than a third of the screen closes the lock screen
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Activity.onTouchEvent only receives touches that no view handled, so swipes that start
        // on a clickable view do not move the page.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only rightward drags beyond touchSlop move the whole window with the finger and
                // consume the event. Leftward or short moves fall through to super.
                float diffX = event.getX() - downX;
                if (diffX > touchSlop) {
                    decorView.setTranslationX(diffX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                diffX = event.getX() - downX;
                // The close threshold is a third of the screen width, for example 360 px on a 1080
                // px screen. A shorter release animates the window back.
                if (diffX > (JarEnv.sScreenWidth / 3.0f)) {
                    MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.lockscreen_page.right_slide_to_close");
                    TPActivityHelper.closeActivity(this);
                } else {
                    restoreSlidePosition();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Restarts the keep-screen-on timer on each press and release before the event reaches the
        // views, so touches that child views handle also count.
        final int action = ev.getAction();
        if(android.view.MotionEvent.ACTION_DOWN == action ||
                android.view.MotionEvent.ACTION_UP== action) {
            resetHideTimer();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Animates the window from its current offset back to 0, computing translationX + fraction ×
     * (0 − translationX) over the animator's default duration. Starting from 200 px, it is at 100
     * px when the fraction is 0.5. Nothing runs when the window is already at 0.
     */
    private void restoreSlidePosition() {
        final float translationX = decorView.getTranslationX();
        if (translationX != 0) {
            final FloatEvaluator evaluator = new FloatEvaluator();
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = animation.getAnimatedFraction();
                    Float newValue = evaluator.evaluate(animatedValue, translationX, 0);
                    decorView.setTranslationX(newValue);
                }
            });
            animator.start();
        }
    }

    /**
     * Each resource started here is released in onPause: the minute receiver, the scheduler task
     * and the pushes. refreshGraph runs before the trade-button check so that currentStock refers
     * to the selected tab. The hide timer starts here, so the screen stays on for 10 seconds even
     * without a touch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        QLog.d("LockScreen", "LockScreenActivity-onResume!");
        resumed = true;
        shimmerView.startShimmer();
        refreshDateTime();
        if (timeChangeReceiver != null) {
            // From API 34, a receiver registered on a context must state whether it is exported;
            // older versions use the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ReceiverMonitor.registerReceiver(this, timeChangeReceiver, timeTickFilter, Context.RECEIVER_EXPORTED);
            } else {
                ReceiverMonitor.registerReceiver(this, timeChangeReceiver, timeTickFilter);
            }
        }

        // The task name includes hashCode, so each activity instance adds and removes only its own
        // task.
        TPTaskScheduler.shared().addTask("LockScreen" + hashCode(), this,
                AppRunningStatus.shared().autoRefreshInterval()
        );
        refreshGraph();
        requestQuotes(toCodeList(portfolioStocks));
        registerPush();
        TPThreadService.getInst().postDelayed(this::trackPageShow, 400);
        resetHideTimer();

        if (currentStock != null) {
            if (currentStock.isHSGP_A() || currentStock.isOnSiteFund() ||
                    currentStock.isDebtCode() || currentStock.isHSConvertibleBonds()) {
                tradeButton.setVisibility(View.VISIBLE);
            } else {
                tradeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports the page view only if the activity is still resumed when this runs, 400 ms after
     * onResume.
     */
    private void trackPageShow() {
        if (resumed) {
            MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.lockscreen_page.page_show");
        }
    }

    /**
     * Undoes onResume: unregisters the minute receiver, removes the refresh task, stops the
     * shimmer and the chart's breathing point animation, and drops the pushes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        QLog.d("LockScreen", "LockScreenActivity-onPause!");
        resumed = false;
        shimmerView.stopShimmer();
        if (timeChangeReceiver != null) {
            ReceiverMonitor.unregisterReceiver(this, timeChangeReceiver);
        }
        TPTaskScheduler.shared().removeTask("LockScreen" + hashCode());
        graphView.setGMinuteBreathPointAnimState(false);

        unregisterPush();
    }

    @Override
    protected void onStart() {
        super.onStart();
        QLog.d("LockScreen", "LockScreenActivity-onStart!");
    }

    @Override
    protected void onStop() {
        super.onStop();
        QLog.d("LockScreen", "LockScreenActivity-onStop!");
    }

    /**
     * Releases the chart, cancels any running quote request, stores the names learned from quotes,
     * and cancels the unlock-share task if one was started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        QLog.d("LockScreen", "LockScreenActivity-onDestroy!");
        graphView.releaseResources();
        if (refreshRequest != null) {
            refreshRequest.cancelRequest();
        }
        saveStockNames();
        if (unlockShareTask != null) {
            unlockShareTask.cancelRequest();
        }
    }

    /**
     * A new intent to the existing page reloads the stock list, which resets the selection if the
     * list changed. The onResume that follows then reloads the chart and quotes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
        reloadStockList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QLog.d("LockScreen", "LockScreenActivity-onRestart!");
    }

    /**
     * Registered only while resumed. ACTION_TIME_TICK arrives once per minute and redraws the
     * clock text.
     */
    class TimeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Intent.ACTION_TIME_TICK.equalsIgnoreCase(intent.getAction())) {
                refreshDateTime();
            }
        }
    }

    /**
     * Relies on updateCalendar creating date, so the two calls must stay in this order.
     */
    private void refreshDateTime() {
        updateCalendar();
        minuteDateText.setText(date.formatTime());
        dayDateText.setText(date.formatDate());
    }

    /**
     * Creates the LockScreenDate once, then overwrites its fields from the current calendar on
     * every call. Calendar.MONTH counts from 0, hence the +1, so March gives 3.
     */
    private void updateCalendar() {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int dayofweek = cal.get(Calendar.DAY_OF_WEEK);
        int hour_of_day = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        if (date == null) {
            date = new LockScreenDate();
        }
        date.setYear(month);
        date.setMonth(day);
        date.setWeek(dayofweek);
        date.setHour(hour_of_day);
        date.setMinute(minute);
    }

    /**
     * The back key is swallowed. The page closes through the swipe, the menu entries, sharing, or
     * deleting the last stock.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Applies a JSON push. For each stock, the keys are scanned for one equal to the stock's
     * toString(7) code, ignoring case. Field 3 sets the price and field 32 the change percent; a
     * missing field leaves the old value. Views are redrawn once at the end. If a matching key's
     * value is not a JSON object, the method returns at once and skips the redraw for all stocks.
     */
    public void onCustomStockPushedDataReceived(JSONObject pushData, List <String> stockCodeStrList) {
        if (pushData == null) {
            return;
        }
        for (int i = 0; i <= portfolioStocks.size() - 1; i++) {
            // The key iterator is created again for each stock because the scan for the previous
            // stock used it up.
            Iterator<String> iter = pushData.keys();
            PortfolioStockData itemStockData = portfolioStocks.get(i);
            while (iter.hasNext()) {

                String key = iter.next();
                if (!itemStockData.mStockCode.toString(7).equalsIgnoreCase(key)) {
                    continue;
                }

                JSONObject data = pushData.optJSONObject(key);
                if (data == null) {
                    return;
                }

                TNumber price = new TNumber();
                TNumber updown = new TNumber();
                boolean hasPrice = false;
                boolean hasUpdown = false;
                if (data.has(String.valueOf(3))) {
                    price = TNumber.stringToNumber(data.optString(String.valueOf(3)));
                    hasPrice = true;
                }

                if (data.has(String.valueOf(32))) {
                    updown = TNumber.stringToNumber(data.optString(String.valueOf(32)));
                    hasUpdown = true;
                }

                if (hasPrice) {
                    itemStockData.mStockPrice = price;
                }

                if (hasUpdown) {
                    itemStockData.mStockWavePercent = updown;
                }

                break;
            }
        }
        refreshViews();
    }

    /**
     * Applies a Quote.qtSubReply to the wrappers. Codes must match exactly, case included, and
     * null entries are skipped. As in the JSON handler, field 3 sets the price and 32 the change
     * percent. A matching entry with no key-value map returns before the redraw.
     */
    @Override
    public void onPeasyCustomStockPushedDataReceived(Quote.qtSubReply data, List <String> stockCodeStrList) {
        if (data == null || data.getQtList() == null) {
            return;
        }
        for (int i = 0; i <= portfolioStocks.size() - 1; i++) {

            PortfolioStockData itemStockData = portfolioStocks.get(i);
            for (Quote.qtData item : data.getQtList()) {
                if (item == null) {
                    continue;
                }
                if (!itemStockData.mStockCode.toString(7).equals(item.getCode())) {
                    continue;
                }

                Map<String, String> kvMap = item.getKvMap();
                if (kvMap == null) {
                    return;
                }

                TNumber price = new TNumber();
                TNumber updown = new TNumber();
                boolean hasPrice = false;
                boolean hasUpdown = false;
                if (kvMap.containsKey(String.valueOf(3))) {
                    price = TNumber.stringToNumber(kvMap.get(String.valueOf(3)));
                    hasPrice = true;
                }

                if (kvMap.containsKey(String.valueOf(32))) {
                    updown = TNumber.stringToNumber(kvMap.get(String.valueOf(32)));
                    hasUpdown = true;
                }

                if (hasPrice) {
                    itemStockData.mStockPrice = price;
                }

                if (hasUpdown) {
                    itemStockData.mStockWavePercent = updown;
                }

                break;
            }
        }
        refreshViews();
    }

    /**
     * Reapplies skin-dependent colors after a theme change. The delete icon uses its black variant
     * only when the skin state is the black skin.
     */
    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        if (graphCard != null) {
            graphCard.setCardBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.ContentLayer));
        }
        if (graphTopBar != null) {
            graphTopBar.applySkin();
        }
        if (shimmerView != null) {
            shimmerView.refreshColor();
        }
        if (deleteImage != null) {
            if ("skin_state_black".equals(SkinConfig.getSkinState(TPJarEnv.applicationContext))) {
                deleteImage.setImageDrawable(SkinResourcesUtils.getDrawable(
                        R.drawable.lockscreen_stock_delete_black
                ));
            } else {
                deleteImage.setImageDrawable(SkinResourcesUtils.getDrawable(
                        R.drawable.lockscreen_stock_delete
                ));
            }
        }
    }

    /**
     * Prepares the page for the screenshot. The top buttons, tab bar, delete icon, trade button
     * and shimmer are removed from layout, the logo becomes invisible but keeps its space, and the
     * title is centered.
     */
    private void hideViewsForShare() {
        topFunctionLayout.setVisibility(View.GONE);
        logoImage.setVisibility(View.INVISIBLE);
        shimmerView.setVisibility(View.GONE);
        for (PortfolioStockData data : portfolioStocks) {
            if (currentStock.mStockCode.equals(data.mStockCode)) {
                break;
            }
        }
        graphTopBar.setVisibility(View.GONE);
        deleteImage.setVisibility(View.GONE);
        tradeButton.setVisibility(View.GONE);
        stockTitleText.setGravity(Gravity.CENTER);
        // Capture after the hidden views have been laid out again
        TPThreadService.getInst().postDelayed(this::captureScreenshot, 100);
    }

    /**
     * Draws the first child of the content view into a bitmap as wide as the screen. The height
     * stops 23dp below the chart when that is less than the window height: a chart bottom of 1500
     * px plus 69 px at density 3 gives 1569 px. Otherwise the full window height is used.
     */
    private void captureScreenshot() {
        View view = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        if (view != null) {
            Rect windowRect = new Rect();
            view.getWindowVisibleDisplayFrame(windowRect);

            Rect graphViewRect = new Rect();
            graphView.getGlobalVisibleRect(graphViewRect);

            int shareImageHeight = windowRect.height();
            if (graphViewRect.bottom + JarEnv.dip2px(this, 23) < windowRect.height()) {
                shareImageHeight = graphViewRect.bottom + JarEnv.dip2px(this, 23);
            }

            Bitmap bitmap = TPBitmap.createBitmap((int)JarEnv.sScreenWidth, shareImageHeight,
                    Bitmap.Config.ARGB_8888, "LockScreenShot"
            );
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            // A TextureView is not drawn by View.draw, so its content is copied separately
            TextureView graphTextureView = graphView.getTextureView();
            if (graphTextureView != null) {
                Bitmap graphViewBitmap = graphTextureView.getBitmap();
                if (graphViewBitmap != null) {
                    Rect src = new Rect();
                    Rect dst = new Rect();
                    // dst is the texture's rectangle on screen and src its visible part, so the
                    // copied frame lands where the chart appears on screen.
                    graphTextureView.getGlobalVisibleRect(dst);
                    graphTextureView.getLocalVisibleRect(src);
                    canvas.drawBitmap(graphViewBitmap, src, dst, null);
                }
            }

            // The previous shared bitmap is cleared first. cutBitmap then gets the screen width,
            // the height minus the status bar height, 0, and the status bar height, and its result
            // becomes the static LockScreenBitmapStore.bitmap.
            LockScreenBitmapStore.bitmap = null;
            int statusBarHeight = StatusBarCompat.getStatusBarHeight(this);
            LockScreenBitmapStore.bitmap = TPImgUtil.cutBitmap(bitmap, (int) JarEnv.sScreenWidth,
                    shareImageHeight - statusBarHeight, 0, statusBarHeight
            );
        }
    }

    /**
     * There are three routes. With the remote trade tab switch on and a selected broker whose
     * mIsJumpH5 is set, broker ID "16300" opens the app's trade tab and any other broker opens an
     * H5 trade page; stocks that TradeUtil.isSpecialStock accepts get the debt URL. With the
     * switch on and no broker, the trade tab opens. With the switch off, the transaction init page
     * opens in buy mode for currentStock.
     */
    private void onTradeClick() {
        if (RemoteControlAgentCenter.getInstance().dynamicData != null &&
                RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            BrokerInfoData defaultBrokerInfo =
                    TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
            if (defaultBrokerInfo != null) {
                Bundle firstBundle = new Bundle();
                if (defaultBrokerInfo.mIsJumpH5) {
                    String brokerId = defaultBrokerInfo.mBrokerID;
                    if ("16300".equals(brokerId)) {
                        openTradeTab();
                    } else {
                        GlobalChannelManager.setChannel2(
                                GlobalChannelManager.ChannelID.SUOPING_PAGE.getChannelID());
                        String url = TradeUtil.isSpecialStock(currentStock) ?
                                WebViewTransactionUtils.getDebtTradeUrl(defaultBrokerInfo, currentStock) :
                                WebViewTransactionUtils.getStockTradeUrl(defaultBrokerInfo, currentStock);
                        TradeHsComponent tradeHsComponent = MDMG.getComponent(TradeHsComponent.class);
                        // The H5 page opens only if the trade component is registered.
                        if (tradeHsComponent != null) {
                            tradeHsComponent.openTradeH5Page(this, url, defaultBrokerInfo.mBrokerName);
                        }
                    }
                }
                // The report's yy_public_str1 is "1" when a broker is selected and "0" in the
                // branch without one.
                MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.lockscreen_page.trade_btn_click",
                        "yy_public_str1", "1"
                );
            } else {
                openTradeTab();
                MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.lockscreen_page.trade_btn_click",
                        "yy_public_str1", "0");
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("invoke_from_type", 1);
            bundle.putBoolean("invoke_with_isbuy", true);
            bundle.putParcelable("invoke_with_stockcode", currentStock);
            RouterFactory.getInstance().jumpToSchemeWithBundle(this, "qqstock://TransactionInit", bundle);
        }
    }

    /**
     * When a stock is selected, its name and ID are stored as JSON under "openAccountParam" in the
     * hybrid key-value memory. The channel is set to the lock screen page, and the main page is
     * asked to switch to the trade index with sub-index 0.
     */
    private void openTradeTab() {
        if (currentStock != null) {
            Map<String, String> infoMap = new HashMap<String, String>();
            infoMap.put("stockName", currentStock.mStockName);
            infoMap.put("stockID", currentStock.getStockCodeStr());
            JSONObject joData = new JSONObject(infoMap);
            HybridKeyValueMemoryManager.getInstance().put("openAccountParam", joData.toString(), null);
        }
        GlobalChannelManager.setChannel2(
                GlobalChannelManager.ChannelID.SUOPING_PAGE.getChannelID());
        Bundle bundle = new Bundle();
        bundle.putString("switch_index", "trade");
        bundle.putInt("switch_sub_index", 0);
        if (GlobalChannelManager.ChannelID.SUOPING_PAGE.getChannelID() != null) {
            bundle.putString("from", GlobalChannelManager.ChannelID.SUOPING_PAGE.getChannelID());
        }
        RouterFactory.getInstance().jumpToSchemeWithBundle(this, "qqstock://QQStock?launchMode=67108864", bundle);
    }

    /**
     * Builds the confirm dialog: a 19dp spacer as header, the custom content layout plus an 18dp
     * spacer, and a two-button footer. setCancelable(false) keeps back presses and outside touches
     * from dismissing it. The right button deletes the stock and, when notTipsSelected is false,
     * stores false so later deletes skip the dialog. The left button only reports.
     */
    private TPBaseSpecificationAlertDialog buildDeleteDialog() {
        ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();

        headerComponents.add(
                CommonSpacerViewFactory.getInstance().createView(getContext(), 19.0f));

        ArrayList<IContentComponent> contentComponents = new ArrayList<>();

        LockScreenDialogContentComponent lockScreenDialogContentComponent =
                new LockScreenDialogContentComponent(getContext(), R.layout.lockscreen_delete_stock_dialog);
        View view = (View) lockScreenDialogContentComponent;

        LinearLayout selectLayout = view.findViewById(
                R.id.lockscreen_delete_stock_select_layout);
        ImageView selectStateImage =
                view.findViewById(R.id.lockscreen_delete_stock_select_state);
        selectLayout.setOnClickListener(v -> onDeleteTipsToggle(selectStateImage, v));

        TextView dialogTitle = view.findViewById(R.id.lockscreen_delete_stock_title);
        StringBuilder titleSb = new StringBuilder();
        titleSb.append("\u786e\u8ba4\u5220\u9664");
        // Names longer than 5 characters are cut to their first 5 characters and followed by
        // "...".
        String stockName = currentStock.mStockName;
        if (stockName.length() > 5) {
            titleSb.append(stockName.substring(0, 5));
            titleSb.append("...");
        } else {
            titleSb.append(stockName);
        }
        titleSb.append("\u7684\u9501\u5c4f");
        // Highlight the stock name between the fixed prefix and suffix
        SpannableString spannableString = new SpannableString(titleSb);
        // The prefix literal is 4 characters and the suffix 3, so the span from index 4 to length
        // − 3 covers exactly the name part. A 7-character name gives 4 + 5 + 3 + 3 = 15
        // characters, and the span runs from 4 to 12: the five kept characters plus the ellipsis.
        spannableString.setSpan(
                new ForegroundColorSpan(DesignSpecificationColorUtil.getColor(TPColor.Primary)), 4,
                titleSb.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        dialogTitle.setText(spannableString);

        CommonSpacerView commonSpacerView1 =
                CommonSpacerViewFactory.getInstance().createView(getContext(), 18.0f);

        contentComponents.add(lockScreenDialogContentComponent);
        contentComponents.add(commonSpacerView1);

        ArrayList<IBottomComponent> bottomComponents = new ArrayList<>();
        IDialogMenuClickListener dialogListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.lockscreen_page.delete_stock_cancel");
            }

            @Override
            public void onRightClick() {
                if (!notTipsSelected) {
                    TPMmkvUtil.putBoolean("lockscreen_delete_stock_dialo_tips", false);
                }
                removeCurrentStock();
                MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.lockscreen_page.delete_stock_delete");
            }
        };

        IBottomComponent footerComponent =
                new FooterSelectButtonViewFactory.Builder()
                        .setContext(getContext())
                        .setLeftButtonText("\u53d6\u6d88")
                        .setRightButtonText("\u5220\u9664")
                        .setMenuClickListener(dialogListener)
                        .build().createView();

        bottomComponents.add(footerComponent);

        return new TPSpecificationAlertDialog.Builder().setContext(getContext()).setCancelable(false)
                .setHeaderComponents(headerComponents).setContentComponents(contentComponents)
                .setBottomComponents(bottomComponents).build();
    }

    /**
     * Flips the checkbox state and swaps the icon to match. The value is read only when the delete
     * button is pressed.
     */
    private void onDeleteTipsToggle(ImageView selectStateImage, View v) {
        notTipsSelected = !notTipsSelected;
        selectStateImage.setImageDrawable(getSelectIcon(notTipsSelected));
        MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.lockscreen_page.delete_stock_not_tips");
    }

    private Drawable getSelectIcon(boolean notTipsSelected) {
        if (notTipsSelected) {
            return SkinResourcesUtils.getDrawable(com.tencent.basedesignspecification.R.drawable
                    .alert_dialog_select_item_state_unselect_view);
        } else {
            return SkinResourcesUtils.getDrawable(com.tencent.basedesignspecification.R.drawable
                    .alert_dialog_select_item_state_select_view);
        }
    }

    /**
     * With more than one stock, it removes the current one, syncs settings and reloads the list.
     * The size change makes reloadStockList reset the selection. It then redraws text, chart and
     * quotes and re-evaluates the trade button for the new currentStock. With only one stock left,
     * it removes that stock and closes the top activity if it is a lock screen page.
     */
    private void removeCurrentStock() {
        if (portfolioStocks.size() > 1) {
            LockScreenLocalStocksManager.INSTANCE.removeStock(this.currentStock);
            PortfolioSettingUtils.getInstance().syncSettings();
            reloadStockList();
            refreshViews();
            refreshGraph();
            requestQuotes(toCodeList(portfolioStocks));
            if (currentStock != null) {
                if (currentStock.isHSGP_A() || currentStock.isOnSiteFund() ||
                        currentStock.isDebtCode() || currentStock.isHSConvertibleBonds()) {
                    tradeButton.setVisibility(View.VISIBLE);
                } else {
                    tradeButton.setVisibility(View.GONE);
                }
            }

        } else {
            LockScreenLocalStocksManager.INSTANCE.removeStock(this.currentStock);
            PortfolioSettingUtils.getInstance().syncSettings();
            reloadStockList();
            Activity activity = TPActivityUtil.getSingleton().getTopActivity();
            if (activity instanceof LockScreenActivity) {
                TPActivityHelper.closeActivity(activity);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Both conditions must hold: the advanced lock screen is active and the stored tip flag is
        // still false. The toast is also skipped while rootLayout is null. It gets a duration of
        // 3000 / 1000 = 3, a position of half the screen height in dip, and a size of 259 × 40
        // dip. The flag is stored as true right after, so later focus changes skip it.
        if (LockScreenLocalStocksManager.INSTANCE.isAdvancedLockScreen() && !
                TPMmkvUtil.getBoolean("unlock_advanced_lockscreen_stock_tips", false)) {
            // Shown once after the lock screen is upgraded to the advanced version
            if (rootLayout != null) {
                TPToast.showToast(rootLayout,
                        "\u606d\u559c\uff01\u4f60\u7684\u9501\u5c4f\u5df2\u5347\u7ea7\u4e3a\u9ad8\u7ea7\u7248",
                        3000 / 1000, JarEnv.pix2dip(JarEnv.sScreenHeight / 2.0f),
                        SkinResourcesUtils.getColor(R.color.community_color_white),
                        R.drawable.lockscreen_unlock_advanced_toast_bg, Gravity.CENTER_VERTICAL,
                        JarEnv.dip2pix(259), JarEnv.dip2pix(40)
                );
                TPMmkvUtil.putBoolean("unlock_advanced_lockscreen_stock_tips", true);
                MDMG.getBossReportComponent().reportEvent("act.kuai_hq_lockscreen.lockscreen_page.unlock_advanced_toast_show");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(
                this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
