/*
 * Shows the risk-type questionnaire for account opening. On view creation it fetches the questions
 * through AccountCallCenter; on success it builds a QuestionListAdapter and a footer "next"
 * button, which submits the adapter's answers and opens RiskTypeResultFragment. The button stays
 * disabled until the adapter reports every question answered, and updateSubmitBtn is re-run on
 * each option click and after loading. A tappable error view retries the fetch, and pending fetch
 * and answer requests are cancelled when the view is destroyed.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.account.data.AnswerResultData;
import com.tencent.portfolio.tradex.hs.account.data.QuestionInfoData;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;

import java.util.ArrayList;

/**
 * 填写风险类型测试问卷问题的fragment
 *
 */
public class RiskTypeTestFragment extends AccountMainBaseFragment {

	private ListView mListView;
	
	private View mHeaderView;
	
	private QuestionListAdapter mAdapter;
	
	private Button mNextStepBtn;
	
	private View mEmptyView;
	
	/**
	 * True once the header text has been collapsed to two lines with the expand arrow; each header
	 * click flips it.
	 */
	private boolean isArrowUp = false;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		updateHeaderSection("风险类型评估", 2);

		View v = inflater.inflate(R.layout.account_risktype_test_fragment, container, false);
		
		mListView = (ListView)v.findViewById(R.id.lv_account_risk_test);
	    mEmptyView = v.findViewById(R.id.transaction_risktest_error_container);
	    
		if (mEmptyView != null) {
			mEmptyView.setVisibility(View.GONE);
			mEmptyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestData();
				}
			});
		}
		
		initHeader();
		// The header must be added here because the adapter is only attached later, when the
		// question fetch succeeds.
		mListView.addHeaderView(mHeaderView);
		
		requestData();
		
		updateSubmitBtn();
		
	    return v;
	}
	
	private void initHeader() {
		mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.account_question_listview_header, null, false);
		final TextView riskShowWordView = (TextView)mHeaderView.findViewById(R.id.lv_account_question_survey_arrow_showword);
		final View arrow = (View)mHeaderView.findViewById(R.id.lv_account_question_survey_arrow);
		View click = mHeaderView.findViewById(R.id.lv_account_question_survey_arrow_click);
		click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (riskShowWordView != null && arrow != null) {
					// Collapsed state expands to unlimited lines with the collapse arrow;
					// otherwise the text is cut to two lines with the expand arrow.
					if (isArrowUp) {
						riskShowWordView.setMaxLines(Integer.MAX_VALUE);
						arrow.setBackgroundResource(R.drawable.stockrss_collapse_img);
					} else {
						riskShowWordView.setMaxLines(2);
						arrow.setBackgroundResource(R.drawable.stockrss_expand_img);
					}
					isArrowUp = !isArrowUp;
				}
			}
		});
	}
	
	private void requestData() {
		// Cancels any earlier fetch, so a retry from the error view does not leave two callbacks
		// pending.
		AccountCallCenter.shared().cancelGetProblemsRequest();
		boolean ret = AccountCallCenter.shared().executeGetProblems(getQsId(), getLoginAccountData().phone, "0", 
				new AccountCallCenter.GetProblemsDelegate() {
			@Override
			public void onGetProblemsComplete(ArrayList<QuestionInfoData> problems, boolean isCached,
					long cacheTime) {
				dismissTransactionProgressDialog();
				// A fresh adapter and footer are built only on success, so mNextStepBtn stays null
				// until then and updateSubmitBtn does nothing before it.
				mAdapter = new QuestionListAdapter(getActivity());
				mAdapter.setOnQuestionOptionListener(new QuestionListAdapter.OptionListener() {
					@Override
					public void onOptionClicked() {
						updateSubmitBtn();
					}
				});
				
				View foot = LayoutInflater.from(getActivity()).inflate(R.layout.account_question_listview_footer, null, false);
				
				mNextStepBtn = (Button)foot.findViewById(R.id.btn_question_nextstep);
				mNextStepBtn.setText("下一步");
				mNextStepBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The answers come from mAdapter, so nothing is sent if no adapter has
						// been built.
						if (mAdapter != null) {
							// 请求
							AccountCallCenter.shared().cancelAnswerProblemsRequest();
							boolean ret = AccountCallCenter.shared().executeAnswerProblems(getQsId(), getLoginAccountData().phone, 
									getLoginAccountData().cust_id, "0", "650", mAdapter.getAnswerResult(), new AccountCallCenter.AnswerProblemsDelegate() {
								
								@Override
								public void onAnswerProblemsComplete(AnswerResultData answerResult,
										boolean isCached, long cacheTime) {
                                    dismissTransactionProgressDialog();
									// 跳转到结果页面
									Bundle bundle = new Bundle();
									// The result step reads the risk name and notice from the
									// bundle under the keys "risk_type" and "risk_notice".
									bundle.putString("risk_type", answerResult.riskName);
									bundle.putString("risk_notice", answerResult.riskNotice);
									goToStep("RiskTypeResultFragment", bundle, false);
								}
								@Override
								public void onAnswerProblemsFailed(int nLocalErrorCode,
										int searverErrorCode, int type, String errorMessage) {
									dismissTransactionProgressDialog();
									showRequestFail(nLocalErrorCode, searverErrorCode, type, errorMessage);
								}
							});
							
							// A false return means the request was not started, so the login
							// dialog is shown instead of a progress dialog.
							if (ret) {
								showTransactionProgressDialog(0);
							} else {
							    showPortfolioLoginDialog();
				  			}
						}
					}
				});
				
				// The footer is added before setAdapter, and the list is filled only afterwards
				// through onRefresh.
				mListView.addFooterView(foot);
				mListView.setAdapter(mAdapter);
				mAdapter.onRefresh(problems);
				// Re-evaluates the freshly created button, which starts disabled until every
				// question has an answer.
				updateSubmitBtn();				
				if (mEmptyView != null) 
					mEmptyView.setVisibility(View.GONE);
			}
			
			@Override
			public void onGetProblemsFailed(int nLocalErrorCode, int searverErrorCode,
					int type, String errorMessage) {
				dismissTransactionProgressDialog();
				showRequestFail(nLocalErrorCode, searverErrorCode, type, errorMessage);
				// Showing the error view gives the user something to tap, which calls requestData
				// again.
				if (mEmptyView != null) 
					mEmptyView.setVisibility(View.VISIBLE);
			}
		});
		
		// The progress dialog is dismissed in either fetch callback; when the fetch could not
		// start, the login dialog is shown instead.
		if (ret) {
			showTransactionProgressDialog(0);
		} else {
		    showPortfolioLoginDialog();
		}
	}
	
	private void updateSubmitBtn() {
		// Enabled only when an adapter exists and isAnswerAll is true; in every other case the
		// button, if created, is disabled.
		if (mAdapter != null && mAdapter.isAnswerAll()) {
			if (mNextStepBtn != null)
				mNextStepBtn.setEnabled(true);
		} else {
			if (mNextStepBtn != null)
				mNextStepBtn.setEnabled(false);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels both requests so their callbacks do not run against views that no longer exist.
		AccountCallCenter.shared().cancelAnswerProblemsRequest();
		AccountCallCenter.shared().cancelGetProblemsRequest();
	}
}
