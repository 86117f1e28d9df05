/*
 * Verification-code entry dialog for a two-factor check. It shows the title and content, collects
 * a code, and forwards confirm, back and resend clicks to IPhoneVerifyConfirmListener. A countdown
 * on the resend link controls when a new code may be requested. Its length and the remaining retry
 * count come from TwoFactorAuthInfo when a validity time of zero or more is given; otherwise it
 * runs 60 seconds with no retries. The timer is built and started in onCreate, cancelled in onStop
 * and restarted in onStart, with mCountDownStopped linking the last two.
 */
package com.tencent.portfolio.tradehk.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;
import com.tencent.portfolio.tradehk.R;

public class HKPhoneVerifyCodeDialog extends Dialog {

	private Context mContext;
	private TwoFactorAuthInfo mAuthInfo;
	/** 默认倒计时时间60秒 */
	private static final long DEFAULT_COUNTDOWN_TIME = 60 * 1000;
	/** 时间间隔 */
	private static final long COUNTDOWN_TIME_INTERVAL = 1000;
	/**
	 * Null until onCreate builds the view, so the lifecycle hooks skip it before then.
	 */
	private CountDownTimerUtil mCountDownTimer;
	/**
	 * Set only by onStop and cleared by onStart, so the first onStart after onCreate does not
	 * start the timer a second time.
	 */
	private boolean mCountDownStopped;
	private static final String RE_SEND_MESSAGE_STR = "秒后可重新发送";
    private static final String GET_NEW_MESSAGE_STR = "重新获取验证码";
    private static final String GET_NEW_MESSAGE_TIME_FULL_STR = "重试次数到期，不可再获取验证码";
	private IPhoneVerifyConfirmListener mPhoneVerifyConfirmListener;
	public HKPhoneVerifyCodeDialog(Context context)
	{
		super(context);
		mContext = context;
	}
	public HKPhoneVerifyCodeDialog(Context context, int theme)
	{
		super(context,theme);
		mContext = context;
	}
	public HKPhoneVerifyCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
	{
		super(context,cancelable,cancelListener);
		mContext = context;
	}
	public HKPhoneVerifyCodeDialog(Context context,int theme,TwoFactorAuthInfo authInfo)
	{
		super(context,theme);
		mContext = context;
		mAuthInfo = authInfo;
	}
	public void setPhoneVerifyListener(IPhoneVerifyConfirmListener listener)
	{
		mPhoneVerifyConfirmListener = listener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadInputVerifyCodeUI();
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		if (mCountDownStopped && mCountDownTimer != null) {
			mCountDownStopped = false;
			// CountDownTimer.start begins again from the full duration, so hiding and reshowing
			// the dialog restarts the count instead of resuming it.
			mCountDownTimer.start();
		}
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownStopped = true;
		}
	}
	private void loadInputVerifyCodeUI()
	{
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customerView = inflater.inflate(R.layout.hk_trade_input_phone_verify_layout, null);
		setContentView(customerView);
		initInputVerifyCodeView(customerView);
	}
	/**对于Timer类型的提取到内部类*/
	private static class CountDownTimerUtil extends CountDownTimer{

        private Context context;
        private TextView textView;
        /**
         * Fixed at construction; nothing here counts it down, so it only decides which final state
         * onFinish shows.
         */
        private int remainingRetries;

        /**
         * 自定义倒计时类
         * @param millisInFuture
         *            时间
         * @param countDownInterval
         *            时间间隔
         */
        CountDownTimerUtil(Context context, TextView textView, long millisInFuture,int remainingRetries, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            this.context = context;
            this.remainingRetries = remainingRetries;
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // The link stays disabled while counting. Integer division floors the seconds; for
            // example, 59,400 ms left shows "59" followed by the resend suffix.
            textView.setClickable(false);
            String temp = String.valueOf(millisUntilFinished / 1000) + RE_SEND_MESSAGE_STR;
            textView.setText(temp);
            textView.setTextColor(Color.parseColor("#899198"));
        }
        @Override
        public void onFinish() {
            // With retries left, the link turns clickable and takes the selector colour. Otherwise
            // it stays disabled, shows the exhausted message and keeps the grey from the last
            // tick.
            if (remainingRetries > 0) {
                textView.setText(GET_NEW_MESSAGE_STR);
                textView.setClickable(true);
                ColorStateList color = this.context.getResources().getColorStateList(R.color.hk_trade_auth_resend_selector);
                textView.setTextColor(color);
            }else {
                textView.setClickable(false);
                textView.setText(GET_NEW_MESSAGE_TIME_FULL_STR);
            }

        }
    }
	/**初始化输入手机验证码UI*/
	private void initInputVerifyCodeView(View customerView)
	{
		//设置标题，可为空
		TextView titleTextView = (TextView) customerView.findViewById(R.id.hk_input_phone_verify_title);
		if (titleTextView != null) {
			if (mAuthInfo != null
					&& mAuthInfo.getAuthTitleInfo() != null
					&& mAuthInfo.getAuthTitleInfo().length() > 0) {
				titleTextView.setText(mAuthInfo.getAuthTitleInfo());
			}
		}
		//设置内容，可为空
		TextView contentTextView = (TextView) customerView.findViewById(R.id.hk_input_phone_verify_content);
		if (contentTextView != null) {
			if (mAuthInfo != null
					&& mAuthInfo.getAuthContentInfo() != null
					&& mAuthInfo.getAuthContentInfo().length() > 0) {
				contentTextView.setText(mAuthInfo.getAuthContentInfo());
			}
		}
		final EditText codeEditText = (EditText) customerView.findViewById(R.id.hk_input_verify_code_text);
		Button confirmBtn = (Button) customerView.findViewById(R.id.hk_input_phone_verify_confirm);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String code = codeEditText.getText().toString();
				// Only an empty string is rejected; the code is not trimmed, so a lone space is
				// still passed to onConfirmCode.
				if (code.length() == 0) {
					ToastCompat.makeText(mContext, "长度不能为0", Toast.LENGTH_SHORT).show();
				}else
				{
					if (mPhoneVerifyConfirmListener != null) {
						mPhoneVerifyConfirmListener.onConfirmCode(code);
					}
				}
			}
		});
		ImageView backView = (ImageView) customerView.findViewById(R.id.hk_input_phone_verify_dialog_back_bg);
		// With two or more devices the back image is used; the exit image below replaces it when
		// ismShouldReturnLogin is true, because it is applied second.
		if (mAuthInfo != null
				&& mAuthInfo.getAuthDeviceList() != null
				&& mAuthInfo.getAuthDeviceList().size() >= 2) {
			backView.setBackgroundResource(R.drawable.hk_trade_token_dialog_back_bg);
		}
		if (mAuthInfo != null && mAuthInfo.ismShouldReturnLogin() == true) {
			backView.setBackgroundResource(R.drawable.hk_trade_token_dialog_exit_bg);
		}
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPhoneVerifyConfirmListener != null) {
					// Passes the dialog's current auth info, which may be null.
					mPhoneVerifyConfirmListener.onBackClick(mAuthInfo);
				}
			}
		});
		TextView reSendView = (TextView) customerView.findViewById(R.id.hk_input_phone_verify_re_send);
		reSendView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPhoneVerifyConfirmListener != null) {
					mPhoneVerifyConfirmListener.onResendClick();
				}
			}
		});
		if (mAuthInfo != null && mAuthInfo.isSupportRetransmission()) {
			reSendView.setVisibility(View.VISIBLE);
		}else
		{
			reSendView.setVisibility(View.INVISIBLE);
		}
		
		long validityTime = DEFAULT_COUNTDOWN_TIME;
		int remainRetryTimes = 0;
		// The check is greater than -1, so a validity of 0 is accepted and gives a timer that
		// finishes at once. The value is handed to the timer as milliseconds. Retries are read
		// only in this branch; otherwise they stay 0 and the link ends in the exhausted state.
		if (mAuthInfo != null && mAuthInfo.getValidityTime() > -1) {
			validityTime = mAuthInfo.getValidityTime();
			remainRetryTimes = mAuthInfo.getRemainTimes();
		}
		// The timer runs regardless of the resend link's visibility; it is cancelled when the dialog
		// stops and started again when it is shown again.
		mCountDownTimer = new CountDownTimerUtil(mContext, reSendView, validityTime, remainRetryTimes, COUNTDOWN_TIME_INTERVAL);
		// Started as soon as the view is built; onStop and onStart take over from here.
		mCountDownTimer.start();
	}

	/**
	 * 验证码输入弹框的回调
	 */
	public interface IPhoneVerifyConfirmListener
	{
		/**
		 * 重新发送验证码的点击事件
		 */
		void onResendClick();
		/**
		 * 撤销的点击事件
		 * @param authInfo 要撤销返回的数据源
		 */
		void onBackClick(TwoFactorAuthInfo authInfo);
		/**
		 * 校验的验证码值
		 * @param code 验证码
		 */
		void onConfirmCode(String code);
	}
}
