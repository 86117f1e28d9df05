/*
 * Runs the survey step: it fetches the questions, shows them through QuestionListAdapter and, on
 * submit, sends the answers and then a final submit request. requestData runs when the view is
 * created and again when the error view is tapped. Its success callback builds a new adapter and a
 * footer holding the submit button, while a failure shows the error view. The button's enabled
 * state follows isAnswerAll, which updateSubmitBtn rechecks after each load and each option click.
 * A completed submit is announced by a broadcast that only permission holders receive.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.account.data.AnswerResultData;
import com.tencent.portfolio.tradex.hs.account.data.QuestionInfoData;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;

import java.util.ArrayList;

public class QuestionSurveyFragment extends AccountMainBaseFragment {
    private ListView mListView;
    private QuestionListAdapter mAdapter;
    private Button mNextStepBtn;
    private View mEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        updateHeaderSection("问卷调查", 2);

        View rootView = inflater.inflate(R.layout.account_question_survey_fragment, container, false);
        mListView = (ListView) rootView.findViewById(R.id.lv_account_question_survey);
        mEmptyView = rootView.findViewById(R.id.transaction_questionsurvey_error_container);
        if(mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData();
                }
            });
        }
        requestData();
        // On first creation mAdapter and mNextStepBtn are both still null, so this has no effect;
        // the button gets its state once the data arrives.
        updateSubmitBtn();
        return rootView;
    }

    private void requestData() {
        // A pending fetch is cancelled before each new one, including retries from the error view.
        AccountCallCenter.shared().cancelGetProblemsRequest();
        boolean request = AccountCallCenter.shared().executeGetProblems(getQsId(), getLoginAccountData().phone, "1", new AccountCallCenter.GetProblemsDelegate() {
            @Override
            public void onGetProblemsComplete(ArrayList<QuestionInfoData> dataList, boolean hasMore, long time) {
                dismissTransactionProgressDialog();

                // Each successful load creates a new adapter, so earlier selections are dropped.
                mAdapter = new QuestionListAdapter(getActivity());
                mAdapter.setOnQuestionOptionListener(new QuestionListAdapter.OptionListener() {
                    @Override
                    public void onOptionClicked() {
                        updateSubmitBtn();
                    }
                });
                // The submit button lives in a list footer created only in this callback, which is
                // why updateSubmitBtn checks it for null.
                View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.account_question_listview_footer, null, false);
                mNextStepBtn = (Button) footerView.findViewById(R.id.btn_question_nextstep);
                mNextStepBtn.setText("提交");
                mNextStepBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdapter != null) {
                            AccountCallCenter.shared().cancelAnswerProblemsRequest();
                            // Sends the JSON from getAnswerResult; a false return means the
                            // request was not started, and the login dialog is shown instead of
                            // the progress dialog.
                            boolean answerRequest = AccountCallCenter.shared().executeAnswerProblems(getQsId(),
                                    getLoginAccountData().phone,
                                    getLoginAccountData().cust_id,
                                    "1",
                                    "700",
                                    mAdapter.getAnswerResult(),
                                    new AccountCallCenter.AnswerProblemsDelegate() {
                                        @Override
                                        public void onAnswerProblemsComplete(AnswerResultData data, boolean hasMore, long time) {

                                            // The final submit is sent only after the answers are
                                            // accepted. The progress dialog stays up across both
                                            // requests and is dismissed by the submit callbacks or
                                            // when the submit fails to start.
                                            AccountCallCenter.shared().cancelSubmitRequest();
                                            // submitType is "F" when appt_status is non-empty and
                                            // neither "0" nor "4", and "0" otherwise. For example,
                                            // an empty status or "4" sends "0".
                                            String submitType = "F";
                                            if (!TextUtils.isEmpty(getLoginAccountData().appt_status)
                                                    && !"0".equals(getLoginAccountData().appt_status)
                                                    && !"4".equals(getLoginAccountData().appt_status)) {
                                                submitType = "F";
                                            } else {
                                                submitType = "0";
                                            }
                                            boolean submit = AccountCallCenter.shared().executeSubmit(
                                                    getQsId(),
                                                    getLoginAccountData().phone,
                                                    getLoginAccountData().cust_id,
                                                    "700",
                                                    submitType,
                                                    new AccountCallCenter.SubmitDelegate() {
                                                        @Override
                                                        public void onSubmitComplete(boolean hasMore, long time) {
                                                            dismissTransactionProgressDialog();
                                                            Intent intent = new Intent("com.tencent.portfolio.ACCOUNT_BROADCAST_COMPLETE_ACTION");
                                                            // Only receivers that hold the named permission get
                                                            // this broadcast.
                                                            getActivity().sendBroadcast(intent, "com.tencent.portfolio.permission.ACCOUNT_BROADCAST_PERMISSION");
                                                        }

                                                        @Override
                                                        public void onSubmitFailed(int requestType, int errorCode, int channelErrCode, String errorDesc) {
                                                            dismissTransactionProgressDialog();
                                                            showRequestFail(requestType, errorCode, channelErrCode, errorDesc);
                                                        }
                                                    }
                                            );
                                            if(!submit){
                                                dismissTransactionProgressDialog();
                                                showPortfolioLoginDialog();
                                            }
                                        }

                                        @Override
                                        public void onAnswerProblemsFailed(int requestType, int errorCode, int channelErrCode, String errorDesc) {
                                            dismissTransactionProgressDialog();
                                            showRequestFail(requestType, errorCode, channelErrCode, errorDesc);
                                        }
                                    });
                            if (answerRequest) {
                                showTransactionProgressDialog(0);
                            } else {
                                showPortfolioLoginDialog();
                            }
                        }
                    }
                });

                // The footer is added before setAdapter, as older ListView versions require.
                mListView.addFooterView(footerView);
                mListView.setAdapter(mAdapter);
                // The data arrives after the option listener is set, and the button state is then
                // rechecked against it.
                mAdapter.onRefresh(dataList);
                updateSubmitBtn();

                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetProblemsFailed(int requestType, int errorCode, int channelErrCode, String errorDesc) {
                dismissTransactionProgressDialog();
                showRequestFail(requestType, errorCode, channelErrCode, errorDesc);

                if (mEmptyView != null) {
                    // The error view, which requests again when tapped, becomes visible.
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        if (request) {
            showTransactionProgressDialog(0);
        } else {
            showPortfolioLoginDialog();
        }
    }

    /**
     * Enables submit only when an adapter exists and every question is answered; otherwise it
     * disables the button if the button exists.
     */
    private void updateSubmitBtn() {
        if (mAdapter != null && mAdapter.isAnswerAll()) {
            if (mNextStepBtn != null) {
                mNextStepBtn.setEnabled(true);
            }
        } else {
            if (mNextStepBtn != null) {
                mNextStepBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels all three kinds of request this fragment can start when its view is torn down.
        AccountCallCenter.shared().cancelAnswerProblemsRequest();
        AccountCallCenter.shared().cancelGetProblemsRequest();
        AccountCallCenter.shared().cancelSubmitRequest();
    }
}
