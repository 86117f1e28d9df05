/*
 * Verifies a phone number with a verification code before opening TransactionBindDetailActivity:
 * the user types a number, requests a code, types the code and submits. Text watchers copy both
 * inputs into mPhoneNumber and mVertifyCode and re-evaluate which buttons are enabled. The acquire
 * and submit clicks start requests through the shared TransactionCallCenter, with this activity as
 * the delegate for their results. A successful code request starts a 60-step countdown, driven by
 * TPTaskScheduler calling taskNeedDeduce, that keeps the acquire button locked until it reaches
 * zero. When a request cannot start, onLoginResult can send it again later.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPToast;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.tradex.hs.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

/**
 * Serves as its own timer delegate and as the delegate for both code requests, so every callback
 * below works on the same fields.
 */
public class TransactionCheckPhoneActivity extends TransactionBaseFragmentActivity implements TPTaskScheduler.TPTimerTaskDelegate, TransactionCallCenter.CheckVertifyCodeDelegate, TransactionCallCenter.GetVertifyCodeDelegate {
    private static final int CODE_CHECK_VALIDATION = 1001;
    private static final int CODE_GET_VALIDATION = 1000;
    private View mAcquireCodeContainer;
    private TextView mAcquireCodeTv;
    /**
     * Read from the BrokerInfo extra, which may be absent (then null). It is used only when passed
     * on to the bind detail screen after a successful check.
     */
    private BrokerInfoData mBindBrokerData;
    private ImageView mCloseBtn;
    /**
     * Cached copy of the phone field, refreshed by its text watcher. The click handlers and login
     * retries send this value, not the view's text.
     */
    private String mPhoneNumber;
    private EditText mPhoneNumberEt;
    private Button mSubmitBtn;
    private String mVertifyCode;
    private EditText mVertifyCodeEt;
    /**
     * Interval given to TPTaskScheduler for the countdown task. Each tick lowers mWaitCount by
     * exactly one.
     */
    private int kColumnDataExpiredTime = 1;
    /**
     * Countdown steps left. Above zero, the acquire button is locked and shows this number; at
     * zero, the button follows the phone-number rule.
     */
    private int mWaitCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(7131);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_checkphone_layout);
        this.mBindBrokerData = (BrokerInfoData) getIntent().getParcelableExtra("BrokerInfo");
        this.mCloseBtn = (ImageView) findViewById(R.id.transaction_checkphone_cancel);
        ImageView imageView = this.mCloseBtn;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(6811);
                    // Hides the keyboard first, then closes the activity 100 ms later on a new
                    // Handler instead of in the same call.
                    TransactionCheckPhoneActivity.this.hideSoftKeyboard();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppMethodBeat.i(7531);
                            TPActivityHelper.closeActivity(TransactionCheckPhoneActivity.this);
                            AppMethodBeat.o(7531);
                        }
                    }, 100L);
                    AppMethodBeat.o(6811);
                }
            });
        }
        this.mSubmitBtn = (Button) findViewById(R.id.btn_checkphone_submit);
        Button button = this.mSubmitBtn;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(6862);
                    // Checks only that both values are non-empty and that the number starts with
                    // '1'; length is not checked here. So "123" with code "4" is sent, while any
                    // number starting with another digit shows the format prompt.
                    if (!TextUtils.isEmpty(TransactionCheckPhoneActivity.this.mPhoneNumber) && !TextUtils.isEmpty(TransactionCheckPhoneActivity.this.mVertifyCode) && TransactionCheckPhoneActivity.this.mPhoneNumber.charAt(0) == '1') {
                        TransactionCheckPhoneActivity.this.showTransactionProgressDialog(0);
                        TransactionCallCenter.shared().cancelCheckVertifyCode();
                        // A false return means the request was not started. The spinner is
                        // removed, and if the user is not logged in the login dialog opens;
                        // onLoginResult with id 1001 sends the check again.
                        if (!TransactionCallCenter.shared().executeCheckVertifyCode(TransactionCheckPhoneActivity.this.mPhoneNumber, TransactionCheckPhoneActivity.this.mVertifyCode, TransactionCheckPhoneActivity.this)) {
                            TransactionCheckPhoneActivity.this.dismissTransactionProgressDialog();
                            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                                TransactionCheckPhoneActivity.this.showPortfolioLoginDialog();
                            }
                        }
                    } else {
                        TransactionPromptDialog.createDialog(TransactionCheckPhoneActivity.this).setPromptContent("手机号码格式不正确").setPositiveBtn("确定", null).show();
                    }
                    AppMethodBeat.o(6862);
                }
            });
        }
        this.mVertifyCodeEt = (EditText) findViewById(R.id.et_vertifycode_inputbox);
        EditText editText = this.mVertifyCodeEt;
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    AppMethodBeat.i(7147);
                    TransactionCheckPhoneActivity transactionCheckPhoneActivity = TransactionCheckPhoneActivity.this;
                    transactionCheckPhoneActivity.mVertifyCode = transactionCheckPhoneActivity.mVertifyCodeEt.getText().toString();
                    // Editing the code affects only the submit button, since the acquire rule
                    // depends only on the phone number and countdown.
                    TransactionCheckPhoneActivity.this.updateSubmitBtn();
                    AppMethodBeat.o(7147);
                }
            });
        }
        this.mPhoneNumberEt = (EditText) findViewById(R.id.et_phonenumber_inputbox);
        EditText editText2 = this.mPhoneNumberEt;
        if (editText2 != null) {
            editText2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    AppMethodBeat.i(7453);
                    TransactionCheckPhoneActivity transactionCheckPhoneActivity = TransactionCheckPhoneActivity.this;
                    transactionCheckPhoneActivity.mPhoneNumber = transactionCheckPhoneActivity.mPhoneNumberEt.getText().toString();
                    // Phone edits affect both buttons: acquire needs an 11-digit number starting
                    // with 1, while submit needs only two non-empty fields.
                    TransactionCheckPhoneActivity.this.updateAcquireBtn();
                    TransactionCheckPhoneActivity.this.updateSubmitBtn();
                    AppMethodBeat.o(7453);
                }
            });
        }
        this.mAcquireCodeTv = (TextView) findViewById(R.id.btn_vertifycode_acquire);
        this.mAcquireCodeContainer = findViewById(R.id.vertifycode_acquire_container);
        View view = this.mAcquireCodeContainer;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(6812);
                    // This container is enabled only for an 11-digit number starting with 1 and no
                    // running countdown, so mPhoneNumber is already in that form here.
                    TransactionCheckPhoneActivity.this.showTransactionProgressDialog(0);
                    TransactionCallCenter.shared().cancelGetVertifyCode();
                    // Same fallback as submit: on refusal, a logged-out user gets the login
                    // dialog, and onLoginResult with id 1000 requests the code again.
                    if (!TransactionCallCenter.shared().executeGetVertifyCode(TransactionCheckPhoneActivity.this.mPhoneNumber, TransactionCheckPhoneActivity.this)) {
                        TransactionCheckPhoneActivity.this.dismissTransactionProgressDialog();
                        if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                            TransactionCheckPhoneActivity.this.showPortfolioLoginDialog();
                        }
                    }
                    AppMethodBeat.o(6812);
                }
            });
        }
        // Runs after the watchers are attached, so clearing the fields also resets both cached
        // strings to empty and sets the starting button states.
        clearEditText();
        AppMethodBeat.o(7131);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(7132);
        super.onDestroy();
        // Stops the countdown and cancels both request kinds, so no tick or request callback is
        // left aimed at this activity.
        this.mWaitCount = 0;
        TPTaskScheduler.shared().removeTask("transaction_checkphone_timer_refresh");
        TransactionCallCenter.shared().cancelGetVertifyCode();
        TransactionCallCenter.shared().cancelCheckVertifyCode();
        AppMethodBeat.o(7132);
    }

    /**
     * Each setText("") fires the matching watcher, which empties the cached string. The explicit
     * updates afterwards still set button states when a field view is missing.
     */
    private void clearEditText() {
        AppMethodBeat.i(7133);
        EditText editText = this.mPhoneNumberEt;
        if (editText != null) {
            editText.setText("");
        }
        EditText editText2 = this.mVertifyCodeEt;
        if (editText2 != null) {
            editText2.setText("");
        }
        updateSubmitBtn();
        updateAcquireBtn();
        AppMethodBeat.o(7133);
    }

    /**
     * Reads the views directly, not the cached strings. Submit is enabled only when both fields
     * exist and hold text; a null mSubmitBtn leaves nothing to change.
     */
    private void updateSubmitBtn() {
        Button button;
        AppMethodBeat.i(7134);
        EditText editText = this.mPhoneNumberEt;
        // editText is reassigned to the code field partway through this condition, so the else
        // branch refers to the code field.
        if (editText == null || TextUtils.isEmpty(editText.getText().toString()) || (editText = this.mVertifyCodeEt) == null || TextUtils.isEmpty(editText.getText().toString())) {
            Button button2 = this.mSubmitBtn;
            if (button2 != null) {
                button2.setEnabled(false);
            }
        } else if (editText != null && (button = this.mSubmitBtn) != null) {
            button.setEnabled(true);
        }
        AppMethodBeat.o(7134);
    }

    /**
     * Chooses one of three states in order: countdown running, valid number, or anything else. The
     * countdown check comes first, so a valid number cannot unlock the button mid-countdown.
     */
    private void updateAcquireBtn() {
        AppMethodBeat.i(7135);
        if (this.mWaitCount > 0) {
            if (this.mAcquireCodeTv != null) {
                // Pads the count to two digits: mWaitCount 7 shows as 07 inside the
                // remaining-seconds label, while 60 stays 60.
                this.mAcquireCodeTv.setText("剩余" + String.format("%02d", Integer.valueOf(this.mWaitCount)) + "秒");
            }
            if (this.mAcquireCodeContainer != null) {
                this.mAcquireCodeContainer.setEnabled(false);
                this.mAcquireCodeTv.setEnabled(false);
                this.mAcquireCodeContainer.setClickable(false);
            }
        } else if (!TextUtils.isEmpty(this.mPhoneNumber) && this.mPhoneNumber.startsWith("1") && this.mPhoneNumber.length() == 11) {
            if (this.mAcquireCodeTv != null) {
                this.mAcquireCodeTv.setText("获取验证码");
            }
            if (this.mAcquireCodeContainer != null) {
                this.mAcquireCodeContainer.setEnabled(true);
                this.mAcquireCodeTv.setEnabled(true);
                this.mAcquireCodeContainer.setClickable(true);
            }
        } else {
            if (this.mAcquireCodeTv != null) {
                this.mAcquireCodeTv.setText("获取验证码");
            }
            if (this.mAcquireCodeContainer != null) {
                this.mAcquireCodeContainer.setEnabled(false);
                this.mAcquireCodeTv.setEnabled(false);
            }
        }
        AppMethodBeat.o(7135);
    }

    private void hideSoftKeyboard() {
        AppMethodBeat.i(7136);
        // "input_method" is the Context.INPUT_METHOD_SERVICE name, and flag 2 is
        // InputMethodManager.HIDE_NOT_ALWAYS. With no focused view, nothing is hidden.
        InputMethodManager im = (InputMethodManager) getSystemService("input_method");
        View curFocus = getCurrentFocus();
        if (curFocus != null) {
            im.hideSoftInputFromWindow(curFocus.getWindowToken(), 2);
        }
        AppMethodBeat.o(7136);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        AppMethodBeat.i(7137);
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the one that first
        // created the activity.
        setIntent(intent);
        // Clears both fields and the cached strings but not mWaitCount, so a running countdown
        // carries over to the reused screen.
        clearEditText();
        this.mBindBrokerData = (BrokerInfoData) intent.getParcelableExtra("BrokerInfo");
        AppMethodBeat.o(7137);
    }

    @Override
    public void onCheckVertifyCodeComplete(String resultMsg, boolean errorFlag, long requestID) {
        AppMethodBeat.i(7138);
        dismissTransactionProgressDialog();
        this.mWaitCount = 0;
        TPTaskScheduler.shared().removeTask("transaction_checkphone_timer_refresh");
        Bundle bundle = new Bundle();
        bundle.putParcelable("BrokerInfo", this.mBindBrokerData);
        TPActivityHelper.showActivity(this, TransactionBindDetailActivity.class, bundle, 102, 110);
        AppMethodBeat.o(7138);
    }

    @Override
    public void onCheckVertifyCodeFailed(int errNo, int errType, int protoType, String errMsg) {
        AppMethodBeat.i(7139);
        dismissTransactionProgressDialog();
        EditText editText = this.mVertifyCodeEt;
        if (editText != null) {
            editText.setText("");
        }
        updateSubmitBtn();
        updateAcquireBtn();
        showRequestFail(errNo, errType, protoType, errMsg, 1000, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
        AppMethodBeat.o(7139);
    }

    @Override
    public void onGetVertifyCodeComplete(String resultMsg, boolean errorFlag, long requestID) {
        AppMethodBeat.i(7140);
        dismissTransactionProgressDialog();
        // Shows the message returned with the result as a toast on the window's decor view.
        TPToast.showToast((ViewGroup) getWindow().getDecorView(), resultMsg);
        // Starting from 60, taskNeedDeduce runs 60 times before the count reaches 0 and the task
        // removes itself.
        this.mWaitCount = 60;
        // Uses the same task name that onDestroy, both check callbacks and taskNeedDeduce remove.
        TPTaskScheduler.shared().addTask("transaction_checkphone_timer_refresh", this, this.kColumnDataExpiredTime);
        updateAcquireBtn();
        AppMethodBeat.o(7140);
    }

    @Override
    public void onGetVertifyCodeFailed(int errNo, int errType, int protoType, String errMsg) {
        AppMethodBeat.i(7141);
        dismissTransactionProgressDialog();
        // Ends any countdown so the acquire button unlocks for the current number; the failure is
        // reported with request id 1001.
        this.mWaitCount = 0;
        TPTaskScheduler.shared().removeTask("transaction_checkphone_timer_refresh");
        updateAcquireBtn();
        showRequestFail(errNo, errType, protoType, errMsg, 1001, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
        AppMethodBeat.o(7141);
    }

    @Override
    public void taskNeedDeduce(String taskName) {
        AppMethodBeat.i(7142);
        // Trace: from 1 the count drops to 0, the task is removed, and updateAcquireBtn falls
        // through to the phone-number check. The <= test also stops the task if the count was
        // already zero or below.
        this.mWaitCount--;
        if (this.mWaitCount <= 0) {
            TPTaskScheduler.shared().removeTask("transaction_checkphone_timer_refresh");
        }
        updateAcquireBtn();
        AppMethodBeat.o(7142);
    }

    @Override
    protected void onLoginResult(int requestId) {
        AppMethodBeat.i(7143);
        super.onLoginResult(requestId);
        // Sends the matching request again after login: 1000 requests a code, 1001 checks one,
        // each with the current cached values. Any other id does nothing here.
        if (requestId == 1000) {
            showTransactionProgressDialog(0);
            TransactionCallCenter.shared().cancelGetVertifyCode();
            if (!TransactionCallCenter.shared().executeGetVertifyCode(this.mPhoneNumber, this)) {
                dismissTransactionProgressDialog();
                if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                    showPortfolioLoginDialog();
                }
            }
        } else if (requestId == 1001) {
            showTransactionProgressDialog(0);
            TransactionCallCenter.shared().cancelCheckVertifyCode();
            if (!TransactionCallCenter.shared().executeCheckVertifyCode(this.mPhoneNumber, this.mVertifyCode, this)) {
                dismissTransactionProgressDialog();
                if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                    showPortfolioLoginDialog();
                }
            }
        }
        AppMethodBeat.o(7143);
    }

    @Override
    protected boolean checkBrokerInfoNull() {
        // Always answers false to the base class's broker-info check.
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus change to AppMethodBeat after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
