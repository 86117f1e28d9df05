/*
 * Runs a phone check step: the user enters a phone number, requests an SMS code, enters the code
 * and submits. Text watchers copy each field into mPhoneNumber and mVerifyCode and refresh the two
 * buttons. Requesting a code starts a countdown on the shared TPTaskScheduler under
 * KOperationTaskName. Each tick goes through taskNeedDeduce, which lowers mWaitCount and redraws
 * the acquire button until the count reaches zero. Submitting chains code verification and then
 * account login, and the login reply's acct_status and self_phase pick the next fragment, activity
 * or broadcast; onDestroyView cancels all three requests and the timer task.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.transaction.account.data.LoginAccountData;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;

public class CheckPhoneFragment extends AccountMainBaseFragment
implements TPTaskScheduler.TPTimerTaskDelegate{
	
	private EditText mPhoneNumberEt;
	private EditText mVerifyCodeEt;
	private TextView mAcquireCodeTv;
	private View mAcquireCodeContainer;
	private Button mSubmitBtn;
	
	/**
	 * Cached input values, written only by the text watchers; they may be null before the first
	 * text change, which TextUtils.isEmpty treats as empty.
	 */
	private String mPhoneNumber;
	private String mVerifyCode;
	private final static String KOperationTaskName = "transaction_checkphone_timer_refresh"; 
    /**
     * Interval passed to TPTaskScheduler.addTask for the countdown; its unit is whatever the
     * scheduler uses.
     */
    private int KColumnDataExpiredTime = 1;
    /**
     * Remaining countdown ticks; while above zero the acquire button is disabled and shows this
     * count.
     */
    private int mWaitCount = 0;
	
	public CheckPhoneFragment() {
		super();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		updateHeaderSection("手机号验证", 0);
		
		View rootView = inflater.inflate(R.layout.account_check_phone_fragment, container, false);
		
		mPhoneNumberEt = (EditText)rootView.findViewById(R.id.et_phonenumber_inputbox);
		if(mPhoneNumberEt != null) {
			mPhoneNumberEt.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					mPhoneNumber = mPhoneNumberEt.getText().toString();
					// A phone change affects both buttons, while a code change (below) only
					// affects submit.
					updateAcquireBtn();
					updateSubmitBtn();
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					
				}
			});
		}
		
		mVerifyCodeEt = (EditText)rootView.findViewById(R.id.et_vertifycode_inputbox);
		if(mVerifyCodeEt != null) {
			mVerifyCodeEt.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					mVerifyCode = mVerifyCodeEt.getText().toString();
					updateSubmitBtn();
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					
				}
			});
		}
		
		mAcquireCodeTv = (TextView)rootView.findViewById(R.id.btn_vertifycode_acquire);
		mAcquireCodeContainer = rootView.findViewById(R.id.vertifycode_acquire_container);
		if(mAcquireCodeContainer != null) {
			mAcquireCodeContainer.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The progress dialog stays up until a delegate callback or a refused request
					// dismisses it.
					showTransactionProgressDialog(0);
					AccountCallCenter.shared().cancelGetPhoneVerificationCodeRequest();
					// A false return means the request was not issued; the dialog is closed and
					// showPortfolioLoginDialog is shown instead of waiting for a callback.
					if(!AccountCallCenter.shared().executeGetPhoneVerificaionCode(mPhoneNumber, getQsId(), new AccountCallCenter.GetPhoneVerificationCodeDelegate() {
						public void onGetPhoneVerificationCodeComplete() {
							dismissTransactionProgressDialog();
							TPToast.showToast((ViewGroup)getActivity().getWindow().getDecorView(), "短信已发出！");
							// Starts the lockout: with an interval of 1, taskNeedDeduce runs 60
							// times before mWaitCount hits 0 and the button can re-enable.
							mWaitCount = 60;
							TPTaskScheduler.shared().addTask(KOperationTaskName, CheckPhoneFragment.this, KColumnDataExpiredTime);
							updateAcquireBtn();
						}
						public void onGetPhoneVerificationCodeFailed(int businessType, int qsId, int responseId, String additionalInfo) {
							dismissTransactionProgressDialog();
							showRequestFail(businessType, qsId, responseId, additionalInfo);
							QLog.dd("jordan", "onGetPhoneVerificationCodeFailed");
						}
					})) {
						dismissTransactionProgressDialog();
						showPortfolioLoginDialog();
					}
				}
			});
		}
		
		mSubmitBtn = (Button)rootView.findViewById(R.id.btn_checkphone_submit);
		if(mSubmitBtn != null) {
			mSubmitBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					// Submit checks only for non-empty fields and a leading '1', not the
					// 11-character length that gates the acquire button. For example, "2..." with
					// any code shows the format alert below.
					if (!TextUtils.isEmpty(mPhoneNumber) 
							&& !TextUtils.isEmpty(mVerifyCode)
							&& mPhoneNumber.charAt(0) == '1') {
					
						showTransactionProgressDialog(0);
						AccountCallCenter.shared().cancelVerifyCode();
						if(!AccountCallCenter.shared().executeVerifyCode(getQsId(), mPhoneNumber, mVerifyCode, new AccountCallCenter.VerifyCodeDelegate() {
							public void onVerifyCodeComplete() {
								QLog.dd("jordan", "onVerifyCodeComplete");
								// Login is chained only after verification succeeds, and it reuses
								// the dialog opened on submit.
								AccountCallCenter.shared().cancelLoginAccountRequest();
								if(!AccountCallCenter.shared().executeLoginAccount(getQsId(), mPhoneNumber, new AccountCallCenter.LoginAccountDelegate() {
									public void onLoginAccountComplete(LoginAccountData data, boolean isCache, long time) {
										dismissTransactionProgressDialog();
										// A null reply only closes the dialog; the user stays on
										// this screen.
										if (data != null) {

											setLoginAccountData(data);
											// Statuses 1-5 and 9 route by self_phase, 6 and 7 open
											// separate activities, and 8 goes to UploadIDFragment.
											// An empty or other status leaves the user here.
											if (!TextUtils.isEmpty(data.acct_status)) {

												if ("1".equals(data.acct_status) || "2".equals(data.acct_status) || "3".equals(data.acct_status) || "4".equals(data.acct_status) || "5".equals(data.acct_status) || "9".equals(data.acct_status)) {

													// A missing or unlisted phase falls back to
													// UploadIDFragment. For example, "300" opens
													// VideoIndicatorFragment, while "400" goes to
													// upload.
													if (!TextUtils.isEmpty(data.self_phase)) {
														if ("50".equals(data.self_phase) || "100".equals(data.self_phase) || "200".equals(data.self_phase)) {
															goToStep("UploadIDFragment", null, false);
														}
														else if ("300".equals(data.self_phase)) {
															goToStep("VideoIndicatorFragment", null, false);
														}
														else if ("600".equals(data.self_phase)) {
															goToStep("BindBankCardFragment", null, false);
														}
														else if ("500".equals(data.self_phase)) {
															goToStep("SetPasswordFragment", null, false);
														}
														else if ("625".equals(data.self_phase)) {
															goToStep("RiskTypeTestFragment", null, false);
														}
														else if ("650".equals(data.self_phase)) {
															goToStep("QuestionSurveyFragment", null, false);
														}
														else if ("700".equals(data.self_phase)) {
															// Phase 700 opens no screen; it sends a broadcast
															// that only receivers holding the named permission
															// can get.
															Intent intent = new Intent("com.tencent.portfolio.ACCOUNT_BROADCAST_COMPLETE_ACTION");
															getActivity().sendBroadcast(intent, "com.tencent.portfolio.permission.ACCOUNT_BROADCAST_PERMISSION");
														}
														else
														{
															goToStep("UploadIDFragment", null, false);
														}
													}
													else
													{
														goToStep("UploadIDFragment", null, false);
													}

												}
												else if ("6".equals(data.acct_status)) {
													// The extras pass the whole login data plus qs id
													// and name, the phase as goto_step, and enter_type 1
													// to the next activity.
													Intent intent = new Intent(getActivity(), AccountSetPasswordActivity.class);
													intent.putExtra("qs_id", getQsId());
													intent.putExtra("qs_name", getQsName());
													intent.putExtra("login_account_data", data);
													intent.putExtra("goto_step", data.self_phase);
													intent.putExtra("phone", data.phone);
													intent.putExtra("enter_type", 1);
													startActivity(intent);
												}
												else if ("7".equals(data.acct_status)) {
													Intent intent = new Intent(getActivity(), AccountBindBankCardActivity.class);
													intent.putExtra("qs_id", getQsId());
													intent.putExtra("qs_name", getQsName());
													intent.putExtra("login_account_data", data);
													intent.putExtra("goto_step", data.self_phase);
													intent.putExtra("phone", data.phone);
													intent.putExtra("enter_type", 1);
													startActivity(intent);
												}
												else if ("8".equals(data.acct_status)) {
													goToStep("UploadIDFragment", null, false);
												}

											}

										}
									}
									public void onLoginAccountFailed(int businessType, int qsId, int responseId, String additionalInfo) {
										dismissTransactionProgressDialog();
										showRequestFail(businessType, qsId, responseId, additionalInfo);
									}
								})) {
									dismissTransactionProgressDialog();
									showPortfolioLoginDialog();
								}
							}
							public void onVerifyCodeFailed(int businessType, int qsId, int responseId, String additionalInfo) {
								dismissTransactionProgressDialog();
								showRequestFail(businessType, qsId, responseId, additionalInfo);
								QLog.dd("jordan", "onVerifyCodeFailed");
							}
						})) {
							dismissTransactionProgressDialog();
							showPortfolioLoginDialog();
						}
						
					}
					else {
						
						// Shown for an empty field or a number not starting with '1'; the listener
						// is null, so the button just closes the dialog.
						CommonAlertDialog dialog = new CommonAlertDialog(getContext(), null, "手机号码格式不正确", "确认", null);
						dialog.setOnDiaLogClickListener(null);
						dialog.showDialog();
					}

				}
			});
		}
		
		// Setting both fields to empty fires the watchers; the explicit refresh then sets the
		// initial button states.
		clearEditText();
		
		return rootView;
	}
	
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		
		// Discards any restored verification code; the phone number is kept.
		mVerifyCode = "";
		if(mVerifyCodeEt != null) {
			mVerifyCodeEt.setText("");
		}
	}
	
	public void onDestroyView() {
		super.onDestroyView();
		
		// Cancelling all requests and the timer, then zeroing mWaitCount, means a recreated view
		// starts with no countdown.
		AccountCallCenter.shared().cancelGetPhoneVerificationCodeRequest();
		AccountCallCenter.shared().cancelVerifyCode();
		AccountCallCenter.shared().cancelLoginAccountRequest();
		
		TPTaskScheduler.shared().removeTask(KOperationTaskName);
		mWaitCount = 0;
		updateAcquireBtn();
	}
	
	private void clearEditText() {
		if(mPhoneNumberEt != null) {
			mPhoneNumberEt.setText("");
		}
		if(mVerifyCodeEt != null) {
			mVerifyCodeEt.setText("");
		}
		updateSubmitBtn();
		updateAcquireBtn();
	}
	
	private void updateAcquireBtn() {
		
		// In countdown, "%02d" pads single digits: mWaitCount 5 renders as 05 inside the
		// remaining-seconds label.
		if(mWaitCount > 0)
		{
			
			if(mAcquireCodeTv != null) {
				mAcquireCodeTv.setText("剩余"+String.format("%02d", mWaitCount)+"秒");
			}
			if(mAcquireCodeContainer != null) {
				
				mAcquireCodeContainer.setEnabled(false);
				mAcquireCodeTv.setEnabled(false);
				
				mAcquireCodeContainer.setClickable(false);
			}
			
		}
		else {
			
			// With no countdown, the button is enabled only for an 11-character number starting
			// with '1'. For example, "13800000000" enables it, but the 10-character "1380000000"
			// does not.
			if(!TextUtils.isEmpty(mPhoneNumber) && mPhoneNumber.startsWith("1") && mPhoneNumber.length() == 11) {

				if(mAcquireCodeTv != null) {
					mAcquireCodeTv.setText("获取验证码");
				}
				if(mAcquireCodeContainer != null) {
					
					mAcquireCodeContainer.setEnabled(true);
					mAcquireCodeTv.setEnabled(true);
					
					mAcquireCodeContainer.setClickable(true);
				}
				
			}
			else
			{
				
				if(mAcquireCodeTv != null) {
					mAcquireCodeTv.setText("获取验证码");
				}
				if(mAcquireCodeContainer != null) {
					mAcquireCodeContainer.setEnabled(false);
					mAcquireCodeTv.setEnabled(false);
				}
			}
		}
	}
	
	private void updateSubmitBtn() {

		// Reads the EditTexts directly rather than the cached strings. It only requires both to be
		// non-empty and applies no format check.
		if (mPhoneNumberEt != null  && !TextUtils.isEmpty(mPhoneNumberEt.getText().toString()) && mVerifyCodeEt != null && !TextUtils.isEmpty(mVerifyCodeEt.getText().toString())) {
			if(mSubmitBtn != null) {
				mSubmitBtn.setEnabled(true);
			}
		}
		else {
			if(mSubmitBtn != null) {
				mSubmitBtn.setEnabled(false);
			}
		}
	}

	@Override
	public void taskNeedDeduce(String taskName) {
		
		// Called by the scheduler once per interval. At zero the task removes itself, and the
		// redraw then re-enables acquisition if the number is valid.
		mWaitCount--;
		if(mWaitCount <= 0)
		{
			TPTaskScheduler.shared().removeTask(KOperationTaskName);
		}
		updateAcquireBtn();
		
	}
}
