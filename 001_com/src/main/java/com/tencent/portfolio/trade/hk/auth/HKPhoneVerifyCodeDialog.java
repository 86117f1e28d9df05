/*
 * Collects a verification code and locks a resend link behind a countdown. onCreate inflates the
 * layout and takes title, content, close icon, resend visibility and countdown length from
 * TwoFactorAuthInfo. It then starts a CountDownTimerUtil that rewrites the link each second and,
 * at the end, either re-enables it or reports that no retries remain. onStop cancels the timer and
 * onStart restarts it, so it runs only while the dialog is shown. Confirm, close and resend clicks
 * are only handed to the IPhoneVerifyConfirmListener; the dialog sends and checks nothing itself.
 */
package com.tencent.portfolio.trade.hk.auth;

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

import com.tencent.portfolio.R;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;

public class HKPhoneVerifyCodeDialog extends Dialog {
    private Context mContext;
    private TwoFactorAuthInfo mAuthInfo;
    private static final long DEFAULT_COUNTDOWN_TIME = 60 * 1000; //ms
    /**
     * One second between ticks, so the resend text updates about once per second.
     */
    private static final long COUNTDOWN_TIME_INTERVAL = 1000; // ms
    private CountDownTimerUtil mCountDownTimer;
    /**
     * Set when onStop cancels the timer so onStart knows to restart it; it starts false, so the
     * onStart right after onCreate does not start the timer a second time.
     */
    private boolean mCountDownStopped;

    /**
     * Suffix shown after the remaining seconds on the resend link; the next two texts are shown
     * when the countdown ends with and without retries left.
     */
    private static final String RE_SEND_MESSAGE_STR = "秒后可重新发送";
    private static final String GET_NEW_MESSAGE_STR = "重新获取验证码";
    private static final String GET_NEW_MESSAGE_TIME_FULL_STR = "重试次数到期，不可再获取验证码";


    public interface IPhoneVerifyConfirmListener{
        void onInputVerifyCode(String verifyCodeStr);
        void onReSendVerifyClick();
        void onDialogClose(TwoFactorAuthInfo authInfo);
    }

    private IPhoneVerifyConfirmListener mPhoneVerifyConfirmListener;
    public void setPhoneVerifyListener(IPhoneVerifyConfirmListener listener){
        mPhoneVerifyConfirmListener = listener;
    }


    public HKPhoneVerifyCodeDialog(Context context) {
        super(context);
        mContext = context;
    }

    public HKPhoneVerifyCodeDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public HKPhoneVerifyCodeDialog(Context context, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public HKPhoneVerifyCodeDialog(Context context,int theme, TwoFactorAuthInfo authInfo){
        super(context, theme);
        mContext = context;
        mAuthInfo = authInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadInputVerifyCodeUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // CountDownTimer.start counts from the full duration again, so a dialog hidden and shown
        // again restarts the countdown from the beginning, not from where it stopped.
        if (mCountDownStopped && mCountDownTimer != null) {
            mCountDownStopped = false;
            mCountDownTimer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownStopped = true;
        }
    }

    private void loadInputVerifyCodeUI(){
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.hk_trade_input_phone_verify_layout, null);
        setContentView(view);

        initInputVerifyCodeView(view);
    }

    private void initInputVerifyCodeView(View view){


        TextView titleTv = (TextView) view.findViewById(R.id.hk_input_phone_verify_title);
        if (titleTv != null){
            if (mAuthInfo != null && mAuthInfo.getAuthTitleInfo() != null &&
                    mAuthInfo.getAuthTitleInfo().length() > 0){
                titleTv.setText(mAuthInfo.getAuthTitleInfo());
            }
        }

        TextView contentTv = (TextView) view.findViewById(R.id.hk_input_phone_verify_content);
        if(contentTv != null){
            if (mAuthInfo != null && mAuthInfo.getAuthContentInfo() != null &&
                    mAuthInfo.getAuthContentInfo().length() > 0){
                contentTv.setText(mAuthInfo.getAuthContentInfo());
            }
        }
        final EditText codeEditText = (EditText) view.findViewById(R.id.hk_input_verify_code_text);


        Button confirmBtn = (Button) view.findViewById(R.id.hk_input_phone_verify_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String codeStr = codeEditText.getText().toString();

                // Only empty input is rejected with a toast; the text is not trimmed, so input of
                // only spaces is forwarded.
                if (codeStr.length() == 0) {
                    Toast.makeText(mContext, "长度不能为0", Toast.LENGTH_SHORT).show();
                } else if (mPhoneVerifyConfirmListener != null){
                    mPhoneVerifyConfirmListener.onInputVerifyCode(codeStr);
                }
            }
        });

        ImageView closeImg = (ImageView) view.findViewById(R.id.hk_input_phone_verify_dialog_back_bg);
        // Two or more devices switch the close icon to the back image; the return-to-login flag is
        // checked afterwards and wins, setting the exit image.
        if( mAuthInfo != null && mAuthInfo.getAuthDeviceList() != null &&
                mAuthInfo.getAuthDeviceList().size() >= 2){
            closeImg.setBackgroundResource(R.drawable.hk_trade_token_dialog_back_bg);
        }

        if (mAuthInfo != null && mAuthInfo.ismShouldReturnLogin()){
            closeImg.setBackgroundResource(R.drawable.hk_trade_token_dialog_exit_bg);
        }

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPhoneVerifyConfirmListener != null){
                    mPhoneVerifyConfirmListener.onDialogClose(mAuthInfo);
                }
            }
        });

        TextView reSendText = (TextView) view.findViewById(R.id.hk_input_phone_verify_re_send);
        reSendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPhoneVerifyConfirmListener != null){
                    mPhoneVerifyConfirmListener.onReSendVerifyClick();
                }
            }
        });

        // INVISIBLE keeps the link's space in the layout, and the timer below still updates its
        // text.
        if (mAuthInfo != null && mAuthInfo.isSupportRetransmission()){
            reSendText.setVisibility(View.VISIBLE);
        }else {
            reSendText.setVisibility(View.INVISIBLE);
        }

        /** 按照响应时间，动态显示倒计时时间 */
        long mValidityTime = 60 * 1000;
        // Without auth info, or when its validity time is not above -1, the timer runs 60 s with
        // no retries, so it ends on the no-more-retries text. For example, validity 30000 and
        // remainTimes 2 count down 30 s and then re-enable the link.
        int mRemainTimes = 0;
        if (mAuthInfo != null && mAuthInfo.getValidityTime() > -1){
            mValidityTime = mAuthInfo.getValidityTime();
            mRemainTimes = mAuthInfo.getRemainTimes();
        }

        // The timer is kept so it can be cancelled when the dialog stops and started again when
        // it is shown again.
        mCountDownTimer =
                new CountDownTimerUtil(mContext,reSendText, mValidityTime, mRemainTimes, COUNTDOWN_TIME_INTERVAL);
        mCountDownTimer.start();
    }



    /**
     * Static, so it holds only the context and text view it is given rather than the dialog;
     * remainTimes is fixed at construction.
     */
    private static class CountDownTimerUtil extends CountDownTimer{
        private TextView textView;
        private Context context;
        private int remainTimes;

        CountDownTimerUtil(Context context, TextView textView, long millisInFuture, int remainTimes, long countDownInterval){
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            this.context = context;
            this.remainTimes = remainTimes;
        }
        @Override
        public void onTick(long l) {
            // Each tick disables the link and shows the whole seconds left, truncated: 42,700 ms
            // shows 42 followed by the suffix text.
            textView.setClickable(false);
            String mShowTimeStr = String.valueOf(l / 1000) + RE_SEND_MESSAGE_STR;
            textView.setText(mShowTimeStr);
            textView.setTextColor(Color.parseColor("#899198"));
        }

        @Override
        public void onFinish() {
            // Any retries left re-enable the link with the selector colors; zero or fewer keep it
            // disabled, show the exhausted text and keep the tick color.
            if (remainTimes > 0) {
                textView.setText(GET_NEW_MESSAGE_STR);
                textView.setClickable(true);
                ColorStateList mColor = context.getResources().getColorStateList(R.color.hk_trade_auth_resend_selector);
                textView.setTextColor(mColor);
            } else {
                textView.setClickable(false);
                textView.setText(GET_NEW_MESSAGE_TIME_FULL_STR);
            }
        }
    }
}
