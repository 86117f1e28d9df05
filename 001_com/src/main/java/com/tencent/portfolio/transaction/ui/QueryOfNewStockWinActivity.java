/*
 * Shows either new-stock winning results or allotted-number results for a broker. The "from" extra
 * picks the mode: "win" or "number". onStart sets the title and empty-state text and sends the
 * matching request. Pull-to-refresh and a finished login send that request again. Each reply
 * either fills the list with a fresh adapter or shows the mask view, then stops the refresh
 * animation. onDestroy cancels both kinds of request.
 */
package com.tencent.portfolio.transaction.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.tradex.hs.data.NewStockNumberData;
import com.tencent.portfolio.tradex.hs.data.NewStockWinData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class QueryOfNewStockWinActivity extends TransactionBaseFragmentActivity {

    /**
     * Extra key for the broker id used by the win query. Without it, the current broker's id is
     * used.
     */
    public static final String BUNDLE_QS_ID = "bundle_qs_id";

    /**
     * Pattern for the pull-to-refresh "last updated" label. The text that is not pattern letters
     * comes out as written, for example " 最后更新 03/05 14:07:09 ".
     */
    private final String fRefreshStrFormat = " 最后更新 MM/dd HH:mm:ss ";
    /**
     * Request codes passed to showRequestFail. onLoginResult uses them to retry the matching
     * query.
     */
    private static final int CODE_REQUEST_NEW_STOCK_WIN = 101;
    private static final int CODE_REQUEST_NEW_STOCK_NUMBER = 102;

    /**
     * Any value other than "win" or "number", including null, leaves the titles unset and sends no
     * request.
     */
    private String mFrom;
    private String mQSID;

    @BindView(R.id.newstock_win_mainview) RelativeLayout mMainView;
    @BindView(R.id.transaction_newstock_win_listview) PullToRefreshListView mRefreshListView;
    @BindView(R.id.navigationbar_newstock_win_page_title) TextView mTitleView;

    @BindView(R.id.transaction_newstock_win_mask) RelativeLayout mMaskView;
    @BindView(R.id.transaction_newstock_mask_text) TextView mMaskTitleView;

    @OnClick
    public void back() {
        closeThisActivity();
    }

    /**
     * When this is the last activity on the stack, the main activity is opened on the trade tab,
     * sub-index 0, before this one closes.
     */
    private void closeThisActivity() {
        if (TPActivityHelper.isAtEndOfStack(this)) {
            Bundle bundle = new Bundle();
            bundle.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_TRADE);
            bundle.putInt("switch_sub_index", 0);
            TPActivityHelper.showActivity(this, QQStockActivity.class,
                bundle, 108, 109);
        }
        TPActivityHelper.closeActivity(QueryOfNewStockWinActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_query_new_stock_win_activity);
        ButterKnife.bind(this);

        // Without extras, mFrom stays null and the screen loads nothing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle args = getIntent().getExtras();
            mFrom = args.getString("from");
            mQSID = args.getString(BUNDLE_QS_ID);
        }

        if (mRefreshListView != null) {
            // A pull repeats the query of the current mode only.
            mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    if ("win".equals(mFrom)) {
                        getNewStockWinReq();
                    } else if ("number".equals(mFrom)) {
                        getNewStockNumberReq();
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        // onStart runs each time the activity becomes visible, so coming back to it reloads the
        // list.
        if ("win".equals(mFrom)) {
            mTitleView.setText("中签查询");
            mMaskTitleView.setText("近一周无中签记录");
            getNewStockWinReq();
        } else if ("number".equals(mFrom)) {
            mTitleView.setText("配号查询");
            mMaskTitleView.setText("近一周无配号记录");
            getNewStockNumberReq();
        }
        super.onStart();
    }

    @Override
    protected void onLoginResult(int requestCode) {
        super.onLoginResult(requestCode);
        // A login started from a failed request returns its request code here, and the same query
        // is sent again.
        if (requestCode == CODE_REQUEST_NEW_STOCK_WIN) {
            getNewStockWinReq();
        } else if (requestCode == CODE_REQUEST_NEW_STOCK_NUMBER) {
            getNewStockNumberReq();
        }
    }

    // 停止pullrefreshListView动画函数
    private void stopAnimation(boolean hasUpdateTime, long updateTime) {
        // The spinner always stops. The label is updated only when a reply carries a refresh time.
        if (mRefreshListView != null) {
            mRefreshListView.onRefreshComplete();
            if (hasUpdateTime) {
                mRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(getCurrentTimeLable(updateTime));
            }
        }
    }

    // 获得最后更新时间函数
    private String getCurrentTimeLable(long updateTime) {
        // updateTime is taken as epoch milliseconds and formatted in the device's default time
        // zone.
        Date time = new Date(updateTime);
        SimpleDateFormat tSDF = new SimpleDateFormat(fRefreshStrFormat, Locale.CHINA);
        return tSDF.format(time);
    }

    private void getNewStockWinReq() {
        showTransactionProgressDialog(0);
        // With no id from the intent, the current broker's id is stored in mQSID, so later
        // refreshes reuse it.
        if (TextUtils.isEmpty(mQSID)) {
            mQSID = mBrokerInfoData.mBrokerID;
        }
        // A false return means the request did not start. The dialog is closed, and a login prompt
        // appears if the user is not logged in.
        boolean success = TransactionCallCenter.shared()
                .executeGetNewStockWin(
                    mQSID,
                    new TransactionCallCenter.GetNewStockWinDelegate() {
                        //获取中签信息失败
                        @Override
                        public void onGetNewStockWinFailed(int errorType,
                                                           int errorCode,
                                                           int authType,
                                                           String errorInfo) {
                            dismissTransactionProgressDialog();
                            stopAnimation(false, 0);
                            showRequestFail(errorType,
                                errorCode,
                                authType,
                                errorInfo,
                                CODE_REQUEST_NEW_STOCK_WIN,
                                FAILED_TYPE_CODE_DEFAULT);
                            // On failure the mask replaces the list, and the refresh label keeps
                            // its old time.
                            mMaskView.setVisibility(View.VISIBLE);
                            mRefreshListView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onGetNewStockWinComplete(
                                ArrayList<NewStockWinData> newStockWinList,
                                boolean moreData, long refreshTime) {
                            dismissTransactionProgressDialog();
                            // Null and empty replies both show the mask, whose text onStart set to
                            // the "no records in the last week" message.
                            if (newStockWinList == null || newStockWinList.size() == 0) {
                                mMaskView.setVisibility(View.VISIBLE);
                                mRefreshListView.setVisibility(View.GONE);
                            } else {
                                mMaskView.setVisibility(View.GONE);
                                mRefreshListView.setVisibility(View.VISIBLE);
                                QueryOfNewStockWinListAdapter adapter = new QueryOfNewStockWinListAdapter(
                                    newStockWinList, QueryOfNewStockWinActivity.this);
                                mRefreshListView.setAdapter(adapter);
                            }
                            // The server's refresh time becomes the new "last updated" label.
                            stopAnimation(true, refreshTime);
                        }
                    }
                );
        if (!success) {
            dismissTransactionProgressDialog();
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }


    private void getNewStockNumberReq() {
        showTransactionProgressDialog(0);
        // The number query always uses the current broker's id, not mQSID, and passes null as its
        // second argument.
        boolean success = TransactionCallCenter.shared()
                .executeGetNewStockNumber(
                        mBrokerInfoData.mBrokerID,
                        null,
                        new TransactionCallCenter.GetNewStockNumberDelegate() {
                            @Override
                            public void onGetNewStockNumberFailed(int errorType,
                                                                  int errorCode,
                                                                  int authType,
                                                                  String errorInfo) {
                                dismissTransactionProgressDialog();
                                stopAnimation(false, 0);
                                showRequestFail(
                                    errorType,
                                    errorCode,
                                    authType,
                                    errorInfo,
                                    CODE_REQUEST_NEW_STOCK_NUMBER,
                                    FAILED_TYPE_CODE_DEFAULT);
                                mMaskView.setVisibility(View.VISIBLE);
                                mRefreshListView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onGetNewStockNumberComplete(
                                    ArrayList<NewStockNumberData> newStockNumberList,
                                    boolean moreData,
                                    long refreshTime) {
                                dismissTransactionProgressDialog();
                                if (newStockNumberList == null || newStockNumberList.size() == 0) {
                                    mMaskView.setVisibility(View.VISIBLE);
                                    mRefreshListView.setVisibility(View.GONE);
                                } else {
                                    mMaskView.setVisibility(View.GONE);
                                    mRefreshListView.setVisibility(View.VISIBLE);
                                    QueryOfNewStockNumberListAdapter adapter = new QueryOfNewStockNumberListAdapter(
                                            newStockNumberList, QueryOfNewStockWinActivity.this);
                                    mRefreshListView.setAdapter(adapter);
                                }
                                stopAnimation(true, refreshTime);
                            }
                        }
                );
        if (!success) {
            dismissTransactionProgressDialog();
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both queries are cancelled, because either mode's request may still be pending.
        TransactionCallCenter.shared().cancelGetNewStockNumber();
        TransactionCallCenter.shared().cancelGetNewStockWin();
        super.onDestroy();
    }

    @Override
    protected void resetUIBySwitchBroker() {
        // Switching broker closes this screen before the base class resets its own state.
        TPActivityHelper.closeActivity(QueryOfNewStockWinActivity.this);
        super.resetUIBySwitchBroker();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key ends up in the same path as the navigation-bar cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            closeThisActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
