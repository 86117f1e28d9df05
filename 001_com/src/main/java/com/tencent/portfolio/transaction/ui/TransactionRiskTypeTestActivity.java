/*
 * Runs the risk-tolerance questionnaire for the broker in mBrokerInfoData. It fetches the
 * questions, shows them through TransactionQuestionListAdapter, and enables a footer submit button
 * only once isAnswerAll passes. On submit it sends the adapter's answer string, opens
 * TransactionRiskTypeResultActivity with the returned risk name, and closes itself. A shared
 * progress dialog covers both requests, and cancelling that dialog closes the page.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.account.data.AnswerResultData;
import com.tencent.portfolio.tradex.hs.account.data.QuestionInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

import java.util.ArrayList;

public class TransactionRiskTypeTestActivity extends TransactionBaseFragmentActivity {
    private ListView mListView;
    private TransactionQuestionListAdapter mAdapter;

    /**
     * 错误状态提示界面
     */
    private View mEmptyView;
    private Button mNextStepBtn;
    private ImageView mBackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.transaction_question_survey_activity);
        initView();
        // Views are looked up first because both request callbacks use mListView and mEmptyView.
        requestData();
    }

    private void initView() {
        mListView = (ListView)findViewById(R.id.transaction_question_survey_listview);
        mEmptyView = (View) findViewById(R.id.transaction_question_survey_error_container);

        // 回退按钮
        mBackView = (ImageView) findViewById(R.id.transaction_question_survey_titlebar_back);
        if (null != mBackView) {
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   TPActivityHelper.closeActivity(TransactionRiskTypeTestActivity.this);
                }
            });
        }

        if (null != mEmptyView) {
            mEmptyView.setVisibility(View.GONE);
        }

        // The error view doubles as a retry button.
        if (null != mEmptyView) {
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData();
                }
            });
        }
    }

    /*
     * 请求风险测评题目
     */
    private void requestData() {
        // Any pending question request is cancelled first, so a retry never overlaps an earlier
        // call.
        TransactionCallCenter.shared().cancelGetTradeProblemsRequest();
        // If the call center returns false, no spinner is shown and a login dialog appears
        // instead.
        boolean isHave = TransactionCallCenter.shared().executeTradeGetProblems(mBrokerInfoData.mBrokerID,
                new TransactionCallCenter.GetTradeProblemsDelegate() {
            @Override
            public void onGetTradeProblemsComplete(ArrayList<QuestionInfoData> data, boolean fromcache,
                                                   long callTag) {
                dismissTransactionProgressDialog();

                // A new adapter, listener and footer are built each time questions load, so
                // mNextStepBtn always points at the footer now in the list.
                mAdapter = new TransactionQuestionListAdapter(TransactionRiskTypeTestActivity.this);
                mAdapter.setOnQuestionOptionListener(new TransactionQuestionListAdapter.OptionListener() {
                    @Override
                    public void onOptionClicked() {
                        updateSubmitBtn();
                    }
                });

                View listFooter = LayoutInflater.from(TransactionRiskTypeTestActivity.this)
                        .inflate(R.layout.account_question_listview_footer, null, false);

                mNextStepBtn = (Button) listFooter.findViewById(R.id.btn_question_nextstep);
                mNextStepBtn.setText("提交");
                mNextStepBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mAdapter) {
                            // The same cancel-then-execute pattern keeps repeated taps from
                            // stacking submit requests.
                            TransactionCallCenter.shared().cancelAnswerTradeProblemsRequest();
                            boolean isHave = TransactionCallCenter.shared().executeAnswerTradeProblems(
                                    mBrokerInfoData.mBrokerID,
                                    mAdapter.getTradeAnswerResult(),
                                    new TransactionCallCenter.AnswerTradeProblemsDelegate() {
                                        @Override
                                        public void onAnswerTradeProblemsComplete(AnswerResultData data,
                                                                                  boolean fromcache,
                                                                                  long callTag) {
                                            dismissTransactionProgressDialog();
                                            Bundle bundle = new Bundle();
                                            // The key matches the one
                                            // TransactionRiskTypeResultActivity reads, so the
                                            // returned riskName appears in its text.
                                            bundle.putString("transaction_risk_type", data.riskName);
                                            TPActivityHelper.showActivity(TransactionRiskTypeTestActivity.this,
                                                    TransactionRiskTypeResultActivity.class, bundle);
                                            // The test page closes after starting the result page,
                                            // so going back from the result page skips the
                                            // finished questionnaire.
                                            TPActivityHelper.closeActivity(TransactionRiskTypeTestActivity.this);
                                        }

                                        @Override
                                        public void onAnswerTradeProblemsFailed(int type,
                                                                                int errorCode,
                                                                                int page,
                                                                                String msg) {
                                            dismissTransactionProgressDialog();
                                            showRequestFail(type, errorCode, page, msg);
                                        }
                                    }
                            );

                            if (isHave) {
                                showTransactionProgressDialog(0); // 加菊花
                            } else {
                                showPortfolioLoginDialog();
                            }
                        }
                    }
                });
                // The footer is added before setAdapter, which older ListView versions require.
                mListView.addFooterView(listFooter);
                mListView.setAdapter(mAdapter);

                mAdapter.onRefresh(data);
                // Checked right away so the submit button starts disabled until every question
                // meets isAnswerAll.
                updateSubmitBtn();
                if (null != mEmptyView) {
                    mEmptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetTradeProblemsFailed(int type, int errorCode, int page, String msg) {
                dismissTransactionProgressDialog();
                // Showing the error view lets the user tap it to call requestData again.
                if (null != mEmptyView) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        if (isHave) {
            showTransactionProgressDialog(0); // 加菊花
        } else {
            showPortfolioLoginDialog();
        }
    }

    /*
     * 更新提交按钮状态
     */
    private void updateSubmitBtn() {
        // Called on load and after every option click, so the button's enabled state always
        // reflects the current selections.
        if ((null != mAdapter) && mAdapter.isAnswerAll()) {
            if (null != mNextStepBtn) {
                mNextStepBtn.setEnabled(true); // 提交答案
            }
        } else {
            if (null != mNextStepBtn) {
                mNextStepBtn.setEnabled(false);
            }
        }
    }

    // 等待交互菊花进度条
    private TransactionProgressDialog mTransactionProgressDialog;
    /**
     * The dialog is created once and reused for both the question fetch and the submit. Only the
     * type is updated on each call.
     */
    @Override
    public void showTransactionProgressDialog(int requestType) {
        // 第一次创建，需要自己设置
        if (null == mTransactionProgressDialog) {
            mTransactionProgressDialog = TransactionProgressDialog.createDialog(
                    TransactionRiskTypeTestActivity.this);
            mTransactionProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel(); // 关闭进度条
                    // Cancelling either wait closes the whole questionnaire rather than leaving it
                    // half-loaded.
                    onProgressDialogCancel();
                }
            });
        }

        mTransactionProgressDialog.setProgressDialogType(requestType);
        mTransactionProgressDialog.show();
    }

    @Override
    protected void onProgressDialogCancel() {
        TPActivityHelper.closeActivity(TransactionRiskTypeTestActivity.this);
    }

    @Override
    public void dismissTransactionProgressDialog() {
        // Dismisses only a dialog that is showing, so failure callbacks can call this at any time.
        if ((null != mTransactionProgressDialog) && mTransactionProgressDialog.isShowing()) {
            mTransactionProgressDialog.dismiss();
        }
    }
}
