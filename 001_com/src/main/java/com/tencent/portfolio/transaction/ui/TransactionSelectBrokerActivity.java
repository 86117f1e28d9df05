/*
 * Lists the broker accounts the user has already bound and lets them pick one to trade with.
 * onStart shows any list already held in mBindBrokerInfoDatas, then asks TransactionCallCenter for
 * the bound brokers, with this activity as the delegate. The completion callback stores the result
 * in TradeUserInfoManager, refreshes the adapter and footer, and replaces the saved selection if
 * it is no longer bound. Picking a row, closing or pressing back all go through runToActivity,
 * which uses mWebViewFrom and the chosen broker's mIsJumpH5 to choose the next page. Close and
 * back also clear BrokerSelectHelper.mFlag and reset BrokerLoginHelper.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.transaction.account.ui.AccountQsListActivity;
import com.tencent.portfolio.transaction.account.ui.AccountStateListActivity;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.page.BrokerLoginHelper;
import com.tencent.portfolio.transaction.page.BrokerSelectHelper;
import com.tencent.portfolio.transaction.page.TradePageActivity;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;

import java.util.ArrayList;

/**
 * 直接选择已经绑定的券商
 */
public class TransactionSelectBrokerActivity extends TransactionBaseFragmentActivity implements TransactionCallCenter.GetBoundBrokersDelegate {

    private static final String TAG = "TransactionSelectBrokerActivity";

    /**
     * Request code passed to showRequestFail on failure; onLoginResult calls requestData again
     * only when it receives this same value.
     */
    private static final int CODE_GET_BROKERS = 103;

    /**
     * Set from the SOURCE_WEBVIEW_FROM extra in onCreate and false when the extra or the whole
     * bundle is absent; runToActivity branches on it first.
     */
    private boolean mWebViewFrom = false;

    public static final String SOURCE_WEBVIEW_FROM = "webview_from";

    /**
     * title
     */
    private TextView mTitleTv;

    /**
     * 网络请求句柄
     */
    private Integer mHandleId;

    /**
     * 关闭按钮
     */
    private ImageView mCloseBtn;

    /**
     * 可选券商列表
     */
    private ListView mBindBrokerListView;
    /**
     * 可选券商adapter
     */
    private BindBrokerListAdapter mBindBrokerListAdapter;
    /**
     * 底部提示
     */
    private View mFooterView;
    /**
     * 添加新账户按钮
     */
    private View mFooterAddNewView;
    /**
     * 无更多账户可以绑定视图
     */
    private View mFooterNoAddView;
    /**
     * 线上开户入口
     */
    private View mFooterOpenAccountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_bindaccount_layout);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mWebViewFrom = bundle.getBoolean(SOURCE_WEBVIEW_FROM, false);
        }

        //get control view
        mTitleTv = (TextView)findViewById(R.id.transaction_center_navigation_title_textview);
        mTitleTv.setText("切换证券账户");
        //右上角的管理切换账户
        View selectBar = findViewById(R.id.transaction_center_manage_account);
        // Opens the manage page with this activity's own intent extras passed on unchanged, then
        // reports the click.
        selectBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TPActivityHelper.showActivity(TransactionSelectBrokerActivity.this,
                        TransactionManageBrokerActivity.class,getIntent().getExtras(),
                        102,
                        110);
                CBossReporter.reportEventName("trade_manage_click");
            }
        });
        selectBar.setVisibility(View.VISIBLE);

        //取消按钮
        mCloseBtn = (ImageView)findViewById(R.id.transaction_bindaccount_cancel);
        if (mCloseBtn != null) {
            mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing counts as no change: runToActivity(false) runs before finish, then
                    // the select flag is cleared and the login helper is given 259, the same steps
                    // onKeyUp takes on back.
                    runToActivity(false);
                    finish();
                    BrokerSelectHelper.getInstance().mFlag = false;
                    BrokerLoginHelper.getInstance().setData(259);
                }
            });
        }

        mBindBrokerListView = (ListView)findViewById(R.id.lv_bindaccount);
        mBindBrokerListAdapter = new BindBrokerListAdapter(this);
        mBindBrokerListAdapter.setDefaultTvShown(true);
        // Inflated without a parent and attached later with addFooterView; the container stays
        // GONE until a non-empty bound list is shown in onStart or the request callback.
        View footerView = LayoutInflater.from(TransactionSelectBrokerActivity.this).inflate(R.layout.transaction_brokerlist_manage_footer, null, false);
        mFooterView = footerView.findViewById(R.id.tv_broker_list_container);
        mFooterView.setVisibility(View.GONE);
        //底部，添加为新券商
        mFooterAddNewView = footerView.findViewById(R.id.ll_broker_list_addnew);
        mFooterAddNewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("add_broker_account_click");
                TPActivityHelper.showActivity(TransactionSelectBrokerActivity.this, TransactionBindBrokerActivity.class, null,
                        102,
                        110);
            }
        });
        //底部无更多可以绑定的账户
        mFooterNoAddView = footerView.findViewById(R.id.tv_broker_list_noadd);
        //底部去开户
        mFooterOpenAccountView = footerView.findViewById(R.id.ll_broker_list_openaccount);
        View queryBar = footerView.findViewById(R.id.transaction_center_query_account);
        // The open-account entry and the query button are shown together only when the remote
        // dynamic data exists and its mOnlineAccount is true; otherwise both are hidden and get no
        // listener.
        if (RemoteControlAgentCenter.getInstance().dynamicData != null
                && RemoteControlAgentCenter.getInstance().dynamicData.mOnlineAccount) {
            mFooterOpenAccountView.setVisibility(View.VISIBLE);
            mFooterOpenAccountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CBossReporter.reportEventName("add_broker_account_click");
                    TPActivityHelper.showActivity(TransactionSelectBrokerActivity.this, AccountQsListActivity.class, null,
                            102,
                            110);
                    CBossReporter.reportEventName("manageaccount_to_brokerlist");
                }
            });
            //线上开户时显示查询账户按钮
            queryBar.setVisibility(View.VISIBLE);
            queryBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.showActivity(TransactionSelectBrokerActivity.this,
                            AccountStateListActivity.class,getIntent().getExtras(),
                            102,
                            110);
                    CBossReporter.reportEventName("manageaccount_chaxun");
                }
            });
        } else {
            mFooterOpenAccountView.setVisibility(View.GONE);
            queryBar.setVisibility(View.GONE);
        }
        // Added before setAdapter, so the footer row sits at the position just past the last
        // adapter item.
        mBindBrokerListView.addFooterView(footerView);
        mBindBrokerListView.setAdapter(mBindBrokerListAdapter);

        mBindBrokerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The count check drops clicks on the footer, whose position is one past the last
                // broker (with 3 brokers the footer is at position 3).
                if (mBindBrokerListAdapter != null && position >= 0 && position < mBindBrokerListAdapter.getCount()) {
                    BrokerInfoData originData = mBindBrokerInfoDatas.get(position);
                    //判断券商是否改变
                    boolean isChanged = false;
                    // isChanged is true when the clicked entry is null or its mBrokerID differs
                    // from the current mBrokerInfoData; clicking the broker that is already
                    // selected gives false.
                    if (originData == null || !originData.mBrokerID.equals(mBrokerInfoData.mBrokerID)) {
                        isChanged = true;
                    }
                    // The clicked broker becomes the current selection and is saved before
                    // runToActivity reads mBrokerInfoData to pick the next page.
                    mBrokerInfoData = mBindBrokerInfoDatas.get(position);
                    TradeUserInfoManager.INSTANCE.saveSelectBroker(mBrokerInfoData);
                    runToActivity(isChanged);

                    finish();
                }
            }
        });
    }

    /**
     * 根据是从h5 还是原生界面进入的，决定后续跳转
     */
    private void runToActivity(boolean isChanged) {
        // Four outcomes: from H5 with an H5 broker it only finishes; from H5 with a native broker
        // it broadcasts the switch and trade-view finish, then opens TransactionCenterActivity;
        // from native with an H5 broker it tells native pages to close, then uses the select
        // callback or opens the trade page; from native with a native broker it uses the callback
        // or only broadcasts the switch.
        if (mWebViewFrom) {
            if (mBrokerInfoData != null && mBrokerInfoData.mIsJumpH5) {
                finish();
            } else {
                //去交易中心页
                sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                sendBroadcast(new Intent("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW__ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                TPActivityHelper.showActivity(this, TransactionCenterActivity.class, null,
                        102,
                        110);
            }
        } else {
            if (mBrokerInfoData != null && mBrokerInfoData.mIsJumpH5) {
                //通知原生页面关闭
                sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");

                // The callback is used only while mFlag is set and a callback is registered; if
                // either is missing, the code opens TradePageActivity directly.
                if (BrokerSelectHelper.getInstance().mFlag && BrokerSelectHelper.getInstance().getIBrokerSelectCallback() != null) {
                    BrokerSelectHelper.getInstance().getIBrokerSelectCallback().helpSeletToWebView(isChanged, mBrokerInfoData);
                } else {
                    jumpTadePadeActivity();
                }
            } else {
                if (BrokerSelectHelper.getInstance().mFlag && BrokerSelectHelper.getInstance().getIBrokerSelectCallback() != null) {
                    BrokerSelectHelper.getInstance().getIBrokerSelectCallback().helpSeletToNative();
                } else {
                    sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
            }
        }
    }

    /**
     * 跳转到交易页面
     */
    private void jumpTadePadeActivity() {
        Bundle bundle = new Bundle();
        // Reached only after runToActivity's mBrokerInfoData null check, so the root URL and title
        // read here belong to the chosen broker.
        bundle.putString("trade_url", WebViewTransactionUtils.getRootURl(mBrokerInfoData));
        bundle.putString("trade_title", mBrokerInfoData.mBrokerName);
        TPActivityHelper.showActivity(this, TradePageActivity.class, bundle,
                102,
                110);
    }

    /**
     * 更新footerView目前有, 本账户下没有可以添加的券商 ,本账户下有可以添加的券商 ,添加入口
     */
    private void updateFootView() {
        // Reads the can-bind list saved by onGetBoundBrokersComplete. A null or empty list hides
        // the add-new entry, shows the no-more-accounts text and makes the container unclickable;
        // any other list reverses all three.
        ArrayList<BrokerInfoData> canBindBrokerlist = TradeUserInfoManager.INSTANCE.getCanBindBrokers();
        if (canBindBrokerlist == null || canBindBrokerlist.size() <= 0) {
            if (mFooterAddNewView != null) {
                mFooterAddNewView.setVisibility(View.GONE);
            }
            if (mFooterNoAddView != null) {
                mFooterNoAddView.setVisibility(View.VISIBLE);
            }
            if (mFooterView != null) {
                mFooterView.setClickable(false);
            }
        }else{
            if (mFooterAddNewView != null) {
                mFooterAddNewView.setVisibility(View.VISIBLE);
            }
            if (mFooterNoAddView != null) {
                mFooterNoAddView.setVisibility(View.GONE);
            }
            if (mFooterView != null) {
                mFooterView.setClickable(true);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        //将原来的数据先显示出来
        if (mBindBrokerInfoDatas != null && mBindBrokerInfoDatas.size() > 0) {
            mBindBrokerListAdapter.onRefresh(mBindBrokerInfoDatas);
            mFooterView.setVisibility(View.VISIBLE);
            updateFootView();
        }

        // Runs on every start, including a return from pages opened here, so the list picks up
        // changes made there.
        requestData();
    }

    /**
     * 返回键按未切换券商处理
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back counts as leaving without a switch; the two helper resets below run for every
        // key-up, not just for back.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            runToActivity(false);
        }
        BrokerSelectHelper.getInstance().mFlag = false;
        BrokerLoginHelper.getInstance().setData(259);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mHandleId != null) {
            // Cancels any request still held in mHandleId, since it was started with this activity
            // as the delegate.
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
        }
    }

    /**
     * 网络请求已经绑定的券商列表
     */
    private void requestData() {
        // 如果当前有请求，先cancel
        if (mHandleId != null) {
            // A repeated call, such as one from onStart and then one from onLoginResult, cancels
            // the earlier request instead of adding a second.
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
        }
        mHandleId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
        // A handle of -1 means the request was not sent because no user is logged in. The progress
        // dialog is dismissed, and the login dialog is shown only if the login component confirms
        // there is no login; a null handle is left alone.
        if (mHandleId != null && mHandleId == -1) {// 未登录
            dismissTransactionProgressDialog();
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }
    /**
     * @description 登陆结果回调
     */
    @Override
    protected void onLoginResult(int resultCode) {
        super.onLoginResult(resultCode);
        // Only the code that onGetBoundBrokersFailed hands to showRequestFail starts a retry; any
        // other result code is ignored here.
        if (resultCode == CODE_GET_BROKERS) {
            requestData();
        }
    }

    @Override
    public void onGetBoundBrokersComplete(BrokerBountData bindBroker, boolean isCache, long requestTime) {
        QLog.d(TAG, "onGetAllBrokersListComplete");

        dismissTransactionProgressDialog();
        if (bindBroker != null) {
            //保存数据
            TradeUserInfoManager.INSTANCE.saveBrokersInfo(bindBroker.mHasBindBrokers, bindBroker.mCanBindBrokers);
            if (bindBroker.mHasBindBrokers != null && bindBroker.mHasBindBrokers.size() > 0) {
                mBindBrokerListAdapter.onRefresh(bindBroker.mHasBindBrokers);
                mFooterView.setVisibility(View.VISIBLE);
                updateFootView();
                //判断原来的是否有
                boolean isHasOrigin = false;
                BrokerInfoData newData = null;
                // Looks for the saved selection in the new bound list and stops on a match;
                // otherwise newData ends as the last entry with mDefaultType 1. Example: bound
                // [A(0), B(1), C(1)] with saved D gives newData C; with saved B the loop stops at
                // index 1 and nothing changes. With no type-1 entry, null is saved.
                for(int i=0; i < bindBroker.mHasBindBrokers.size(); i++) {
                    if (TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo().mBrokerID.equals(bindBroker.mHasBindBrokers.get(i).mBrokerID)) {
                        isHasOrigin = true;
                        break;
                    } else {
                        if (bindBroker.mHasBindBrokers.get(i).mDefaultType == 1) {
                            newData = bindBroker.mHasBindBrokers.get(i);
                        }
                    }
                }
                if(!isHasOrigin) {
                    TradeUserInfoManager.INSTANCE.saveSelectBroker(newData);
                    sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION"),
                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
            } else {
                //发送全部解绑的广播
                sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION"),
                        "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
            }
        }
    }

    @Override
    public void onGetBoundBrokersFailed(int errorCode, int friendlyMsgCode, int serverTime, String errorMsg) {
        QLog.d(TAG, "onGetAllBrokersListFailed");

        // Passes CODE_GET_BROKERS so that a later login result with that code runs requestData
        // again.
        showRequestFail(errorCode, friendlyMsgCode, serverTime, errorMsg, CODE_GET_BROKERS, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
        dismissTransactionProgressDialog();
    }
}
