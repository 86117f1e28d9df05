/*
 * Shows a spinning loading screen while it checks login and fetches the user's bound brokers, then
 * forwards to the trade page that fits how it was opened and closes itself. Entry type, stock, buy
 * flag, jump page and an id come from intent extras, and a router page-info JSON can then override
 * the entry type for subscription flows. onCreate and onNewIntent both parse the intent, then the
 * router info, then check login, in that order. A logged-in user triggers the bound-broker
 * request, whose success or failure callback stores broker data, sends broadcasts, and opens the
 * next activity or an error dialog. The pending request handle, the login listener and both
 * animations are released in onDestroy.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.page.TradePageActivity;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both login-state listener and bound-broker callback target; the fields mBrokerInfoData
 * and mBindBrokerInfoDatas used in the callback are inherited from the base activity and are only
 * read here, never written.
 */
public class TransactionInitActivity extends TransactionBaseFragmentActivity implements PortfolioLoginStateListener, TransactionCallCenter.GetBoundBrokersDelegate {
    /**
     * from personalpage
     */
    public static final int INVOKE_FROM_PERSONAL_ENTRY = 0;
    /**
     * from stockDetail
     */
    public static final int INVOKE_FROM_STOCKDETAIL_ENTRY = 1;
    /**
     * from newstock entry
     */
    public static final int INVOKE_FROM_NEWSTOCK_ENTRY = 2;
    /**
     * 可转债申购
     */
    public static final int INVOKE_FROM_NEWCONVERTIBLEBOND_ENTRY = 8;
    /**
     * 科创板
     */
    public static final int INVOKE_FROM_KCB_ENTRY = 9;
    /**
     * 创业板
     */
    public static final int INVOKE_FROM_CYB_ENTRY = 10;
    /**
     * h5 交易绑定券商
     */
    public static final int INVOKE_FROM_WEBVIEW_BIND = 4;
    /**
     * h5 交易解绑券商
     */
    public static final int INVOKE_FROM_WEBVIEW_UNBIND = 5;
    /**
     * h5 页面跳转免登陆
     */
    public static final int INVOKE_FROM_WEBVIEW_JUMP = 6;
    /**
     * Extra key for the page to open in the INVOKE_FROM_WEBVIEW_JUMP flow when the selected broker
     * is not H5; its values are the INVOKE_JUMP_* constants below, read in the switch of
     * onGetBoundBrokersComplete.
     */
    public static final String INVOKE_JUMP_PAGE = "invoke_jump_page";
    /**
     * Also the value used when the extra is absent, since parseIntent reads mJumpPage with a
     * default of 0.
     */
    public static final int INVOKE_JUMP_TRANSATION_CENTER = 0;
    public static final int INVOKE_JUMP_MONEY_TRANSFER = 100;
    public static final int INVOKE_JUMP_HISTORY_DEAL = 101;
    public static final int INVOKE_JUMP_TODAY_COMMISSION = 102;
    public static final int INVOKE_JUMP_IPO_PAGE = 103;
    public static final int INVOKE_JUMP_TODAY_TRANFER = 104;
    /**
     * invoke key to keep the stock is buy or sell
     */
    public static final String INVOKE_WITH_ISBUY = "invoke_with_isbuy";
    /**
     * invoke key to keep the stockcode
     */
    public static final String INVOKE_WITH_STOCKCODE = "invoke_with_stockcode";
    /**
     * Entry type that steers the dispatch after brokers load; besides the named constants the code
     * also tests the bare values 3 and 7, and parseRouterJumpInfo may overwrite it after
     * parseIntent has set it.
     */
    private int mFromType = TransactionInitActivity.INVOKE_FROM_PERSONAL_ENTRY;
    /**
     * One of the INVOKE_JUMP_* values; only read in the INVOKE_FROM_WEBVIEW_JUMP branch when the
     * selected broker is not H5.
     */
    private int mJumpPage = 0;
    /**
     * Stock passed from the stock-detail entry; when it is null the stock-detail branch is skipped
     * entirely, so nothing opens and the activity just closes.
     */
    private BaseStockData mBaseStockData;
    /**
     * Buy/sell flag handed to BuyAndSellOrderActivity as mIsBuy; true when the extra is absent.
     */
    private boolean mFromStockBuy = true;
    private PortfolioLogin mPortfolioLogin;
    /**
     * Handle of the pending bound-broker request; null until the first request, kept so a repeat
     * request or onDestroy can cancel it.
     */
    private Integer mHandleId;
    private Animation mInnerAnimation;
    private Animation mOuterAnimation;
    private ImageView mInnerIv;
    private ImageView mOuterIv;
    private View mInitContainer;
    /**
     * Shared by the inner animation on every frame; the save/restore around each rotation keeps
     * one frame's rotation from adding to the next.
     */
    private Camera mCamera;
    /**
     * Read from the bundle_qs_id extra and only forwarded to QueryOfNewStockWinActivity in the
     * type 7 flow.
     */
    private String mQSID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_init_layout);
        // Runs first so the loading animations are already running before any login check or
        // network work begins.
        initView();
        parseIntent(getIntent());
        // Must run after parseIntent so a router page-info action can replace the entry type just
        // read from the extras.
        this.parseRouterJumpInfo();
        //获取登录model & 设置登陆状态监听
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mPortfolioLogin != null) {
            // Registered before checkLoginState so later login state changes reach
            // onPortfolioLoginStateChanged; it is removed again in onDestroy.
            mPortfolioLogin.addLoginStateListener(this);
        }
        // A non-null saved state means the activity is being recreated; checkLoginState then just
        // finishes for an unlogged user instead of starting login again.
        checkLoginState(savedInstanceState != null);
    }

    private void initView() {
        mCamera = new Camera();
        mInitContainer = findViewById(R.id.init_container);
        mInnerIv = findViewById(R.id.iv_loading_inner);
        mOuterIv = findViewById(R.id.iv_loading_outer);
        // Inner ring spins around its vertical axis: each frame the camera rotates by
        // interpolatedTime times 360 degrees, so 0.25 gives 90 degrees, and the camera writes that
        // rotation into the transformation's matrix.
        mInnerAnimation = new Animation() {
            @Override
            protected void applyTransformation(final float interpolatedTime, final Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                final Matrix matrix = t.getMatrix();
                mCamera.save();
                mCamera.rotateY(interpolatedTime * 360);
                mCamera.getMatrix(matrix);
                mCamera.restore();
                // The camera rotation pivots at the view's top-left corner, so the matrix is
                // shifted by minus half the size before and plus half after, centring the turn;
                // for a 100x100 view that is -50,-50 then +50,+50.
                matrix.preTranslate(-mInnerIv.getMeasuredWidth() >> 1,
                        -mInnerIv.getMeasuredHeight() >> 1);
                matrix.postTranslate(mInnerIv.getMeasuredWidth() >> 1,
                        mInnerIv.getMeasuredHeight() >> 1);
            }
        };
        mInnerAnimation.setInterpolator(new LinearInterpolator());
        // One full inner turn every 2000 ms, linear and repeating until the animation is cleared
        // in onDestroy.
        mInnerAnimation.setDuration(2000);
        mInnerAnimation.setRepeatCount(Animation.INFINITE);
        mInnerIv.startAnimation(mInnerAnimation);
        // Outer ring is a flat rotation about its own centre, twice as fast as the inner ring at
        // 1000 ms per turn.
        mOuterAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mOuterAnimation.setInterpolator(new LinearInterpolator());
        mOuterAnimation.setDuration(1000);
        mOuterAnimation.setRepeatCount(Animation.INFINITE);
        mOuterIv.startAnimation(mOuterAnimation);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before the parsing because parseRouterJumpInfo and the new-stock
        // branch read getIntent(), which would otherwise still return the first intent.
        setIntent(intent);
        parseIntent(intent);
        this.parseRouterJumpInfo();
        // Passes false, so an unlogged user reaching here is sent to login or to the trade tab
        // rather than simply finished.
        checkLoginState(false);
    }

    private void parseIntent(Intent intent) {
        // Missing extras fall back to personal entry, buy, no stock, jump page 0 and a null id;
        // every field is overwritten on each call, so values from an earlier intent do not linger.
        mFromType = intent.getIntExtra("invoke_from_type", INVOKE_FROM_PERSONAL_ENTRY);
        mFromStockBuy = intent.getBooleanExtra(INVOKE_WITH_ISBUY, true);
        mBaseStockData = intent.getParcelableExtra(INVOKE_WITH_STOCKCODE);
        mJumpPage = intent.getIntExtra(INVOKE_JUMP_PAGE, 0);
        mQSID = intent.getStringExtra("bundle_qs_id");
    }

    @Override
    protected void onDestroy() {
        // Releases the pending request handle and the login listener registered in onCreate, then
        // stops both endless animations.
        super.onDestroy();
        if (mHandleId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
        }
        if (mPortfolioLogin != null) {
            mPortfolioLogin.removeLoginStateListener(this);
        }
        if (mInnerIv != null) {
            mInnerIv.clearAnimation();
        }
        if (mOuterIv != null) {
            mOuterIv.clearAnimation();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up: the activity closes with zero animations and true is
        // returned, so super.onKeyUp never sees the back key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                TPActivityHelper.closeActivity(this, 0, 0);
                overridePendingTransition(0, 0);
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void checkLoginState(boolean isSave) {
        PortfolioLogin company = null;
        // Looks up the login model afresh rather than using mPortfolioLogin.
        company = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!company.isLogin()) {
            // A recreated activity with no logged-in user just finishes, without opening any login
            // flow.
            if ((!isSave)) {
                // For entry types 7 and 3 an unlogged user is not asked to log in; if this is the
                // last activity in the stack, the activity at FRAGMENT_INDEX_TRADE with sub index
                // 0 is opened first so the stack is not left empty, then this screen closes.
                if (mFromType == 7
                        || mFromType == 3) {
                    //未登录时返回交易tab
                    if (TPActivityHelper.isAtEndOfStack(this)) {
                        Bundle args = new Bundle();
                        args.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_TRADE);
                        args.putInt("switch_sub_index", 0);
                        TPActivityHelper.showActivity(this, QQStockActivity.class, args, 108, 109);
                    }
                    TPActivityHelper.closeActivity(this);
                } else {
                    // Every other entry type starts the login flow with argument 1 and finishes at
                    // once.
                    company.doLoginAction(this, 1);
                    finish();
                }
            } else {
                finish();
            }
        } else {
            // Logged in: fetch the bound brokers; the rest of the flow continues in the delegate
            // callbacks below.
            requestBindBroker();
        }
    }

    private void requestBindBroker() {
        // Cancels a request still pending from an earlier call, such as one from onNewIntent or a
        // login event, so only one handle is ever tracked.
        if (mHandleId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
        }
        mHandleId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
        // When the call center returns -1, the progress dialog is dismissed and, only if the user
        // is not logged in, the login dialog is shown; when logged in nothing further happens
        // here.
        if (mHandleId != null && mHandleId == -1) {
            dismissTransactionProgressDialog();
            PortfolioLogin component = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!component.isLogin()) {
                showPortfolioLoginDialog();
            }
        }
    }

    @Override
    public void onGetBoundBrokersComplete(BrokerBountData mBrokerBountData, boolean formcache, long requestTimeMill) {
        // A null result skips the whole body and goes straight to the final close.
        QLog.d("transaction_tag", String.valueOf(mBrokerBountData));
        if (mBrokerBountData != null) {
            //保存券商列表信息
            TradeUserInfoManager.INSTANCE.saveBrokersInfo(mBrokerBountData.mHasBindBrokers, mBrokerBountData.mCanBindBrokers);
            //通知更新券商列表
            if (mBrokerBountData.mHasBindBrokers != null && mBrokerBountData.mHasBindBrokers.size() > 0) {// 已绑定券商列表内容不为空
                BrokerInfoData tempBroker = null;
                // Reselects only when there is no current broker or the bound list no longer
                // contains it by equals. The loop keeps the last entry with mDefaultType 1, but an
                // entry whose mBrokerID matches the current broker wins and stops the loop: with
                // [A default 0, B default 1, C same id as current], B is picked, then C replaces
                // it. If nothing matches, null is saved.
                if ((mBrokerInfoData == null) || !(mBrokerBountData.mHasBindBrokers.contains(mBrokerInfoData))) {
                    for (int i = 0; i < mBrokerBountData.mHasBindBrokers.size(); i++) {
                        if (mBrokerBountData.mHasBindBrokers.get(i) != null) {
                            if (mBrokerBountData.mHasBindBrokers.get(i).mDefaultType == 1) {//获取默认券商
                                tempBroker = mBrokerBountData.mHasBindBrokers.get(i);
                            }
                            if (mBrokerInfoData != null && mBrokerInfoData.mBrokerID.equals(mBrokerBountData.mHasBindBrokers.get(i).mBrokerID)) {//当前券商仍在已绑定券商列表中，则设置默认券商为当前绑定券商
                                tempBroker = mBrokerBountData.mHasBindBrokers.get(i);
                                break;
                            }
                        }
                    }
                    TradeUserInfoManager.INSTANCE.saveSelectBroker(tempBroker);
                    // Sent after every recomputation of the selection, including when null was
                    // saved.
                    sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
                // 通知券商绑定成功或券商绑定关系发生改变
                boolean isEqual = false;
                // Order-sensitive element-wise comparison of the new bound list with the inherited
                // mBindBrokerInfoDatas; if that field is null, isEqual stays false and the change
                // broadcast is sent. Lists [A,B] and [B,A] count as changed, as do lists of sizes
                // 2 and 3.
                if (mBrokerBountData.mHasBindBrokers != null && mBindBrokerInfoDatas != null) {
                    isEqual = mBrokerBountData.mHasBindBrokers.size() == mBindBrokerInfoDatas.size();
                    for (int i = 0; isEqual && i < mBrokerBountData.mHasBindBrokers.size(); i++) {
                        if (!mBrokerBountData.mHasBindBrokers.get(i).equals(mBindBrokerInfoDatas.get(i))) {
                            isEqual = false;
                            break;
                        }
                    }
                }
                if (!isEqual) {
                    sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
                // Empty bundle shared by the branches that open a native page.
                Bundle args = new Bundle();
                // Each entry type opens the selected broker's H5 page in TradePageActivity with
                // its own URL builder when the broker is H5, otherwise that type's native page.
                // Types 3, 8, 9 and 10 have no native page here, so a non-H5 or null broker opens
                // nothing and the activity just closes.
                if (mFromType == INVOKE_FROM_PERSONAL_ENTRY) {
                    BrokerInfoData broker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if (broker != null && broker.mIsJumpH5) {
                        //webview 进入
                        Bundle transWebData = new Bundle();
                        transWebData.putString("trade_url", WebViewTransactionUtils.getRootURl(broker));
                        transWebData.putString("trade_title", broker.mBrokerName);
                        TPActivityHelper.showActivity(this, TradePageActivity.class, transWebData, 102, 110);
                    } else {
                        TPActivityHelper.showActivity(this, TransactionCenterActivity.class, args, 102, 110);
                    }
                } else if (mFromType == INVOKE_FROM_STOCKDETAIL_ENTRY && mBaseStockData != null) {
                    BrokerInfoData broker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if (broker != null && broker.mIsJumpH5) {
                        //webview 进入
                        Bundle transWebData = new Bundle();
                        transWebData.putString("trade_url", WebViewTransactionUtils.getWebViewBuyOrderURL(broker, mBaseStockData));
                        transWebData.putString("trade_title", broker.mBrokerName);
                        TPActivityHelper.showActivity(this, TradePageActivity.class, transWebData, 102, 110);

                    } else {
                        args.putParcelable("mBaseStockData", mBaseStockData);
                        args.putBoolean("mIsBuy", mFromStockBuy);
                        TPActivityHelper.showActivity(this, BuyAndSellOrderActivity.class, args, 102, 110);
                    }
                } else if (mFromType == INVOKE_FROM_NEWSTOCK_ENTRY) {
                    BrokerInfoData broker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if (broker != null && broker.mIsJumpH5) {
                        //webview 进入
                        Bundle transWebData = new Bundle();
                        transWebData.putString("trade_url", WebViewTransactionUtils.getWebViewNewStockURL(broker));
                        transWebData.putString("trade_title", broker.mBrokerName);
                        TPActivityHelper.showActivity(this, TradePageActivity.class, transWebData, 102, 110);
                    } else {
                        //新股申购原生页面
                        TPActivityHelper.showActivity(this, TransactionIPODetailActivity.class, getIntent().getExtras(), 102, 110);
                    }
                } else if (mFromType == 3) {
                    BrokerInfoData broker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if (broker != null && broker.mIsJumpH5) {
                        //webview 进入
                        Bundle transWebData = new Bundle();
                        transWebData.putString("trade_url", WebViewTransactionUtils.getWebViewNewStockURL(broker));
                        transWebData.putString("trade_title", broker.mBrokerName);
                        TPActivityHelper.showActivity(this, TradePageActivity.class, transWebData, 102, 110);
                    }
                } else if (mFromType == INVOKE_FROM_NEWCONVERTIBLEBOND_ENTRY) {
                    BrokerInfoData broker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if (broker != null && broker.mIsJumpH5) {
                        //webview 进入
                        Bundle transWebData = new Bundle();
                        transWebData.putString("trade_url", WebViewTransactionUtils.getWebViewNewConvertibleBondURL(broker));
                        transWebData.putString("trade_title", broker.mBrokerName);
                        TPActivityHelper.showActivity(this, TradePageActivity.class, transWebData, 102, 110);
                    }
                } else if (mFromType == INVOKE_FROM_KCB_ENTRY) {
                    BrokerInfoData broker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if (broker != null && broker.mIsJumpH5) {
                        //webview 进入
                        Bundle transWebData = new Bundle();
                        transWebData.putString("trade_url", WebViewTransactionUtils.getWebViewKcbURL(broker));
                        transWebData.putString("trade_title", broker.mBrokerName);
                        TPActivityHelper.showActivity(this, TradePageActivity.class, transWebData, 102, 110);
                    }
                } else if (mFromType == INVOKE_FROM_CYB_ENTRY) {
                    BrokerInfoData broker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if (broker != null && broker.mIsJumpH5) {
                        //webview 进入
                        Bundle transWebData = new Bundle();
                        transWebData.putString("trade_url", WebViewTransactionUtils.getWebViewCybURL(broker));
                        transWebData.putString("trade_title", broker.mBrokerName);
                        TPActivityHelper.showActivity(this, TradePageActivity.class, transWebData, 102, 110);
                    }
                } else if (mFromType == INVOKE_FROM_WEBVIEW_BIND) {
                    // Unlike the other branches, this one opens the root page for any selected
                    // broker, H5 or not. With no selection, no page is opened.
                    BrokerInfoData broker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if (broker != null) {
                        Bundle transWebData = new Bundle();
                        transWebData.putString("trade_url", WebViewTransactionUtils.getRootURl(broker));
                        transWebData.putString("trade_title", broker.mBrokerName);
                        TPActivityHelper.showActivity(this, TradePageActivity.class, transWebData, 102, 110);
                    }
                    // This broadcast is sent whether or not a page was opened above.
                    sendBroadcast(new Intent("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW__ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                } else if (mFromType == INVOKE_FROM_WEBVIEW_UNBIND) {
                    // Unbind while brokers are still bound only sends the broadcast, then the
                    // activity closes below.
                    sendBroadcast(new Intent("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW__ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                } else if (mFromType == INVOKE_FROM_WEBVIEW_JUMP) {
                    BrokerInfoData broker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if (broker != null && broker.mIsJumpH5) {
                        Bundle transWebData = new Bundle();
                        transWebData.putString("trade_url", WebViewTransactionUtils.getRootURl(broker));
                        transWebData.putString("trade_title", broker.mBrokerName);
                        TPActivityHelper.showActivity(this, TradePageActivity.class, transWebData, 102, 110);
                    } else {
                        // Non-H5 broker: mJumpPage picks a native page and an unknown value opens
                        // nothing. INVOKE_JUMP_IPO_PAGE chooses between two list activities by the
                        // __use_sub_new_stock_page configuration flag, and
                        // INVOKE_JUMP_TODAY_TRANFER also sets invoke_need_request_bank for the
                        // target.
                        switch (mJumpPage) {
                            case INVOKE_JUMP_MONEY_TRANSFER:
                                TPActivityHelper.showActivity(this, BankAndSecuritiesTransferActivity.class, args, 102, 110);
                                break;
                            case INVOKE_JUMP_HISTORY_DEAL:
                                TPActivityHelper.showActivity(this, HistoryDealActivity.class, args, 102, 110);
                                break;
                            case INVOKE_JUMP_TODAY_COMMISSION:
                                TPActivityHelper.showActivity(this, TodayCommissionActivity.class, args, 102, 110);
                                break;
                            case INVOKE_JUMP_IPO_PAGE:
                                TPActivityHelper.showActivity(this, PConfigurationCore.__use_sub_new_stock_page ? TransactionHSIPOListActivity.class : TransactionIPOListActivity.class, args, 102, 110);
                                break;
                            case INVOKE_JUMP_TODAY_TRANFER:
                                args.putBoolean("invoke_need_request_bank", true);
                                TPActivityHelper.showActivity(this, TransferMoneyRecordActivity.class, args, 102, 110);
                                break;
                            case INVOKE_JUMP_TRANSATION_CENTER:
                                TPActivityHelper.showActivity(this, TransactionCenterActivity.class, args, 102, 110);
                                break;
                            default:
                                break;
                        }
                    }
                } else if (mFromType == 7) {
                    //查看新股中签信息，跳转
                    CBossReporter.reportEventName("trade.trade.jiaoyi.gxzhongqian");
                    // Type 7 with bound brokers reports an event and opens the query page with
                    // from=win and the id from the intent, whichever broker is selected.
                    Bundle transWebData = new Bundle();
                    transWebData.putString("from", "win");
                    transWebData.putString("bundle_qs_id", mQSID);
                    TPActivityHelper.showActivity(this, QueryOfNewStockWinActivity.class, transWebData, 102, 110);
                }
            } else {// 已绑定券商列表内容为空，在已登陆的情况下则没有绑定券商
                // Logged in but the bound list is null or empty.
                if (mFromType == 7) {
                    //查看中签信息，跳转
                    CBossReporter.reportEventName("trade.trade.jiaoyi.gxzhongqian");
                    // Type 7 with no bound broker returns to the activity at FRAGMENT_INDEX_TRADE;
                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of it.
                    Intent intent = new Intent();
                    intent.putExtra("switch_index", QQStockActivity.FRAGMENT_INDEX_TRADE);
                    intent.putExtra("switch_sub_index", 0);
                    intent.setClass(this, QQStockActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (mFromType == INVOKE_FROM_WEBVIEW_UNBIND) {
                    //关闭h5页面，并通知进行解绑券商的数据清除
                    sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    // Both broadcasts go out, the native-finish one first, and the shared close
                    // below then ends this activity.
                    sendBroadcast(new Intent("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW__ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                } else {
                    //没有绑定券商时，清除选中券商并通知切换券商
                    TradeUserInfoManager.INSTANCE.saveSelectBroker(null);
                    sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    // For types 9, 3, 8 and 10 a toast also tells the user an account is needed
                    // before subscribing.
                    if (mFromType == INVOKE_FROM_KCB_ENTRY || mFromType == 3 ||
                            mFromType == INVOKE_FROM_NEWCONVERTIBLEBOND_ENTRY || mFromType == INVOKE_FROM_CYB_ENTRY) {
                        TPToast.shortTimeShow("您还没有开通股票账户，请先开通后再申购");
                    }
                    // With no remote dynamic data or its tradeTabOpen flag off,
                    // ServiceSelectionActivity opens; otherwise the activity at
                    // FRAGMENT_INDEX_TRADE with CLEAR_TOP. This activity closes in both cases.
                    if (RemoteControlAgentCenter.getInstance().dynamicData == null || !RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
                        TPActivityHelper.showActivity(this, ServiceSelectionActivity.class, null, 102, 110);
                        TPActivityHelper.closeActivity(this, 0, 0);
                        //无法找到券商上报
                        CBossReporter.reportEventName("hsaccount_broker_show");
                    } else {
                        Intent intentOpen = new Intent(Intent.ACTION_VIEW);
                        intentOpen.putExtra("switch_index", QQStockActivity.FRAGMENT_INDEX_TRADE);
                        intentOpen.putExtra("switch_sub_index", 0);
                        intentOpen.setClass(this, QQStockActivity.class);
                        intentOpen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentOpen);
                        TPActivityHelper.closeActivity(this, 0, 0);
                    }
                    // This early return skips the shared close below. Both branches above have
                    // already closed this activity.
                    return;
                }
            }
        }

        // Shared exit for every path that did not return early, including null data and entry
        // types whose branch opened nothing.
        TPActivityHelper.closeActivity(this, 0, 0);
    }

    @Override
    protected boolean checkBrokerInfoNull() {
        // Always answers false for this activity.
        return false;
    }

    @Override
    public void onGetBoundBrokersFailed(int http_err, int biz_err, int errCode, String errStr) {
        QLog.d("transaction_tag", "TransactionInitActivity -- onGetBoundBrokersFailed");
        // Error code 99 shows the login dialog and leaves the loading screen and the activity as
        // they are.
        if (errCode == 99) {
            showPortfolioLoginDialog();
        } else {
            if (mInitContainer != null) {
                // Hides the spinner so only the error dialog remains.
                mInitContainer.setVisibility(View.GONE);
            }
            // Without a usable business message (code 0 or empty text), the dialog text depends on
            // http_err: 0 gives the broker-data failure text, anything else the network text.
            // Otherwise the server text is shown with the code appended, so errStr "x" with
            // errCode 12 gives "x(12)".
            if (errCode == 0 || TextUtils.isEmpty(errStr)) {
                if (http_err == 0) {
                    // Both the button and a cancel close the activity with no transition, so every
                    // outcome of this dialog leaves this screen.
                    TransactionPromptDialog errorDialog = TransactionPromptDialog.createDialog(this)
                            .setPromptContent("券商数据获取失败").setPositiveBtn("确定",
                                    new TransactionPromptDialog.TransactionPromptListener() {
                                        @Override
                                        public void onBtnClicked() {
                                            TPActivityHelper.closeActivity(TransactionInitActivity.this, 0, 0);
                                            overridePendingTransition(0, 0);
                                        }
                                    });
                    errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialogInterface.cancel();
                            TPActivityHelper.closeActivity(TransactionInitActivity.this, 0, 0);
                            overridePendingTransition(0, 0);
                        }
                    });
                    errorDialog.show();
                } else {
                    // Same closing behaviour as the dialog above; only the prompt text differs.
                    TransactionPromptDialog errorDialog = TransactionPromptDialog.createDialog(this)
                            .setPromptContent("加载失败，请检查网络后点击重试").setPositiveBtn("确定",
                                    new TransactionPromptDialog.TransactionPromptListener() {
                                        @Override
                                        public void onBtnClicked() {
                                            TPActivityHelper.closeActivity(TransactionInitActivity.this, 0, 0);
                                            overridePendingTransition(0, 0);
                                        }
                                    });
                    errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialogInterface.cancel();
                            TPActivityHelper.closeActivity(TransactionInitActivity.this, 0, 0);
                            overridePendingTransition(0, 0);
                        }
                    });
                    errorDialog.show();
                }
            } else {
                // Server-supplied error text with its code in parentheses; button and cancel close
                // the activity as in the other dialogs.
                TransactionPromptDialog errorDialog = TransactionPromptDialog.createDialog(this)
                        .setPromptContent(errStr + "(" + errCode + ")").setPositiveBtn("确定",
                                new TransactionPromptDialog.TransactionPromptListener() {
                                    @Override
                                    public void onBtnClicked() {
                                        TPActivityHelper.closeActivity(TransactionInitActivity.this, 0, 0);
                                        overridePendingTransition(0, 0);
                                    }
                                });
                errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.cancel();
                        TPActivityHelper.closeActivity(TransactionInitActivity.this, 0, 0);
                        overridePendingTransition(0, 0);
                    }
                });
                errorDialog.show();
            }
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int event) {
        // Event 1284 finishes the activity first and then broadcasts the unbind-all action; event
        // 1281 runs the request again, cancelling any pending one. Any other event is ignored.
        if (event == 1284) {
            finish();
            //发送广播通知解绑所有的券商
            sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        } else if (event == 1281) {
            requestBindBroker();
        }
    }

    private void parseRouterJumpInfo(){
        // Reads getIntent(), which is why onNewIntent calls setIntent before this runs.
        Intent intent = this.getIntent();
        // The "--" value only reaches the log when there is no intent; a missing extra yields
        // null, which returns early below.
        String infoStr = "--";
        if (intent != null) {
            infoStr = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
        }
        QLog.dd("TransactionInitActivity", "intent: " + infoStr);

        if (TextUtils.isEmpty(infoStr)) {
            return;
        }
        try {
            JSONObject pageInfoJson = new JSONObject(infoStr);
            // getString throws JSONException when actionId or type is missing, and malformed JSON
            // throws too; the catch below then leaves mFromType as parseIntent set it.
            String actionId = pageInfoJson.getString("actionId");
            //新股申购
            if ("GotoNewStockApply".equalsIgnoreCase(actionId)){
                String type = pageInfoJson.getString("type");
                /**
                 * 新股申购-0
                 * 可转债申购-1
                 * 普通科创板申购-2
                 * 创业板申购-3
                 */
                int entry_id = -1;
                // Two-step mapping: the type string becomes an entry id, then the id becomes
                // mFromType: "0" gives 3, "1" INVOKE_FROM_NEWCONVERTIBLEBOND_ENTRY, "2"
                // INVOKE_FROM_KCB_ENTRY, "3" INVOKE_FROM_CYB_ENTRY. Any other string, such as "5",
                // leaves the id at -1 and falls to the default, 3.
                switch (type) {
                    case "0":
                        entry_id = 0;
                        break;
                    case "1":
                        entry_id = 1;
                        break;
                    case "2":
                        entry_id = 2;
                        break;
                    case "3":
                        entry_id = 3;
                        break;
                }
                switch (entry_id) {
                    case 0:
                        mFromType = 3;
                        break;
                    case 1:
                        mFromType = INVOKE_FROM_NEWCONVERTIBLEBOND_ENTRY;
                        break;
                    case 2:
                        mFromType = INVOKE_FROM_KCB_ENTRY;
                        break;
                    case 3:
                        mFromType = INVOKE_FROM_CYB_ENTRY;
                        break;
                    default:
                        mFromType = 3;
                        break;
                }
            }
        }catch (JSONException e){
            // The failure is only logged; startup continues with the entry type taken from the
            // extras.
            e.printStackTrace();
            QLog.d("TransactionInitActivity", "hippy 跳转异常：" + e.toString());
        }
    }
}
