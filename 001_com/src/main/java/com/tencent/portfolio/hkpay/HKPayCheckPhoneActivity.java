/*
 * Lets the user enter a mobile number, request a verification code for it, and submit the number
 * and code to the server for checking. Text watchers copy the inputs into phoneNumber and
 * verifyCode. They enable the acquire control only for a number of 1 followed by ten digits, and
 * the submit button only when a six-character code is also present. A successful code request
 * starts a 60-second countdown: each TPTaskScheduler tick calls taskNeedDeduce. A successful check
 * sets phoneBound, then asks HKPayManager to refresh the user's valid period, and the page
 * finishes once that request answers or cannot be sent. Back, return and login-loss exits all go
 * through finishWithResult, which returns result code 2001 with the bound flag and, when bound,
 * the entered number.
 */
package com.tencent.portfolio.hkpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.hkpay.data.HKPayResultData;
import com.tencent.portfolio.hkpay.data.HKPayVerifyCodeData;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.hkpay.requeststruct.HKPayRequestStructGetVertifyCode;
import com.tencent.portfolio.hkpay.requeststruct.HKPayRequestStuctCheckPhoneVertifyCode;
import com.tencent.portfolio.pay.R;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.widget.CommonNavigationView;

import java.util.Properties;
import java.util.regex.Pattern;

public class HKPayCheckPhoneActivity extends TPBaseActivity
        implements TPTaskScheduler.TPTimerTaskDelegate, HKPayManager.GetUserValidPeriodReqCallback {
    private Button submitButton;
    private EditText verifyCodeInput;
    private EditText phoneNumberInput;
    private View acquireContainer;
    private TextView acquireCodeText;
    private CommonNavigationView navigationView;
    /**
     * Interval passed to TPTaskScheduler.addTask for the countdown task; each tick lowers
     * countdownSeconds by one.
     */
    private int timerInterval = 1;
    /**
     * Seconds left before another code may be requested; while above zero the acquire control is
     * disabled and shows the remaining time. Set to 60 after a successful code request and reset
     * to 0 on request failure, on an accepted check and in onDestroy.
     */
    private int countdownSeconds = 0;
    /**
     * Cached input texts written by the text watchers; the request methods and the submit guard
     * read these fields, not the views.
     */
    private String verifyCode;
    private String phoneNumber;
    /**
     * Launch source from the extras: 2000 selects the change-number title and any other value
     * selects the verification title. It stays 2001 without extras, but becomes 0 when extras
     * exist without the key.
     */
    private int fromSource = 2001;
    /**
     * At most one request of each kind is kept; starting a new one cancels the previous one, and
     * onDestroy cancels both.
     */
    private TPAsyncCommonRequest getCodeRequest = null;
    private TPAsyncCommonRequest checkCodeRequest = null;
    /**
     * Number the caller says is already bound; typing exactly this number shows a toast instead of
     * recomputing the button states.
     */
    private String boundPhoneNumber;
    /**
     * Becomes true only after the server accepts the code, and false again when a check fails;
     * finishWithResult reports it to the caller.
     */
    private boolean phoneBound = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hkpay_check_phone_view);
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Finishes with the current result whenever no login module is found or the user is not
        // logged in, which includes returning here from the login screen opened by openLogin.
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent == null || !loginComponent.isLoggedIn()) {
            finishWithResult();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Bundle.getInt returns 0 for a missing key, which falls into the verification
                // title branch.
                fromSource = extras.getInt("bundle_key_from");
                boundPhoneNumber = extras.getString("bundle_photo_number");
            }
        }
    }

    private void initViews() {
        navigationView = (CommonNavigationView) findViewById(R.id.hkpay_checkphone_navi_bar);
        navigationView.setRefreshBtnShow(false);

        submitButton = (Button) findViewById(R.id.btn_checkphone_submit);
        verifyCodeInput = (EditText) findViewById(R.id.et_vertifycode_inputbox);
        phoneNumberInput = (EditText) findViewById(R.id.et_phonenumber_inputbox);
        acquireCodeText = (TextView) findViewById(R.id.btn_vertifycode_acquire);
        acquireContainer = findViewById(R.id.vertifycode_acquire_container);

        // Watchers are attached before resetInputs, so clearing the text also runs them;
        // resetInputs then recomputes both button states explicitly.
        bindListeners();
        bindTextWatchers();
        resetInputs();

        updateTitle();
    }

    private void updateTitle() {
        if (fromSource == 2000) {
            navigationView.setTitle("修改手机号", 2);
        } else {
            navigationView.setTitle("手机号验证", 2);
        }
    }

    private void bindListeners() {
        if (navigationView != null) {
            navigationView.setReturnImgClick(new CommonNavigationView.ReturnImgClickListener() {
                @Override
                public void onClick() {
                    // The keyboard hide is issued first; the finish runs 100 ms later through a
                    // new Handler rather than inside this click.
                    hideKeyboard();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishWithResult();
                        }
                    }, 100);
                }
            });
        }

        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submit re-checks the cached values even though the button is enabled only
                    // for valid input. An empty number or code, or a number not starting with 1,
                    // shows a format-error dialog and sends nothing.
                    if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifyCode)
                            || phoneNumber.charAt(0) != '1') {
                        TransactionPromptDialog.createDialog(HKPayCheckPhoneActivity.this)
                                .setPromptContent("手机号码格式不正确")
                                .setPositiveBtn("确定", null).show();
                        return;
                    }

                    // The loading indicator is shown before sending and removed at once if
                    // requestData reports that no request went out; otherwise the request
                    // callbacks remove it.
                    showCommonLoading("");

                    if (!verifyPhoneCode()) {
                        dissmissCommonLoading();
                    }
                }
            });
        }

        if (acquireContainer != null) {
            acquireContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same loading pattern as submit: the indicator stays only while a code
                    // request is actually pending.
                    showCommonLoading("");

                    if (!requestVerifyCode()) {
                        dissmissCommonLoading();
                    }
                }
            });
        }
    }

    private void bindTextWatchers() {
        if (verifyCodeInput != null) {
            verifyCodeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The bound-number test uses the cached phoneNumber. A code typed while the
                    // number equals the bound one therefore only repeats the toast and leaves
                    // submit unchanged.
                    verifyCode = verifyCodeInput.getText().toString();

                    if (boundPhoneNumber != null && boundPhoneNumber.equals(phoneNumber)) {
                        showToast("手机号码与已绑定号码一致，无需再次绑定");
                    } else {
                        updateSubmitButtonState();
                    }
                }
            });
        }

        if (phoneNumberInput != null) {
            phoneNumberInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // When the number equals the bound one, the toast appears on every edit and
                    // neither button is recomputed, so both keep their previous state.
                    phoneNumber = phoneNumberInput.getText().toString();

                    if (boundPhoneNumber != null && boundPhoneNumber.equals(phoneNumber)) {
                        showToast("手机号码与已绑定号码一致，无需再次绑定");
                    } else {
                        updateGetCodeButtonState();
                        updateSubmitButtonState();
                    }
                }
            });
        }
    }

    /**
     * Null or empty messages are ignored, so a server response without text shows no toast.
     */
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            DesignSpecificationToast.INSTANCE.showToast(HKPayCheckPhoneActivity.this, message);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back finishes through finishWithResult so the caller always receives a result bundle.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            finishWithResult();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the countdown and removing the timer task stop taskNeedDeduce after
        // destruction. Pending requests are cancelled and the manager callback removed so no
        // response reaches this page afterwards.
        countdownSeconds = 0;
        TPTaskScheduler.shared().removeTask("transaction_checkphone_timer_refresh");
        if (getCodeRequest != null) {
            getCodeRequest.cancelRequest();
            getCodeRequest = null;
        }
        if (checkCodeRequest != null) {
            checkCodeRequest.cancelRequest();
            checkCodeRequest = null;
        }
        HKPayManager.getInstance().removeCallback(this);
    }

    private void resetInputs() {
        if (phoneNumberInput != null) {
            phoneNumberInput.setText("");
        }
        if (verifyCodeInput != null) {
            verifyCodeInput.setText("");
        }
        updateSubmitButtonState();
        updateGetCodeButtonState();
    }

    private void updateSubmitButtonState() {
        // Reads the views directly rather than the cached fields, so the result holds even before
        // any watcher has run. Submit is enabled only for a number matching checkPhoneNumber
        // together with a code of exactly six characters.
        String verifyCode = verifyCodeInput.getText().toString();

        if (phoneNumberInput != null
                && !TextUtils.isEmpty(phoneNumberInput.getText().toString())
                && checkPhoneNumber(phoneNumberInput.getText().toString())
                && !TextUtils.isEmpty(verifyCode)
                && verifyCode.length() == 6) {
            if (submitButton != null) {
                submitButton.setEnabled(true);
            }
        } else if (submitButton != null) {
            submitButton.setEnabled(false);
        }
    }

    public boolean checkPhoneNumber(String phoneNumber) {
        // Accepts exactly eleven digits with a leading 1. A 1 followed by ten digits passes;
        // twelve digits, ten digits or a leading 2 fail. The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");
        return pattern.matcher(phoneNumber).matches();
    }

    private void updateGetCodeButtonState() {
        // Three states: counting down, valid number, and anything else. Counting down disables the
        // control and shows zero-padded seconds, e.g. 9 is formatted as 09. A valid number enables
        // it with the default text. Any other state disables it with the default text.
        if (countdownSeconds > 0) {
            if (acquireCodeText != null) {
                acquireCodeText.setText("剩余" + String.format("%02d", countdownSeconds) + "秒");
            }
            if (acquireContainer != null) {
                acquireContainer.setEnabled(false);
                acquireCodeText.setEnabled(false);
                acquireContainer.setClickable(false);
            }
        } else if (!TextUtils.isEmpty(phoneNumber) && checkPhoneNumber(phoneNumber)) {
            if (acquireCodeText != null) {
                acquireCodeText.setText("获取验证码");
            }
            if (acquireContainer != null) {
                acquireContainer.setEnabled(true);
                acquireCodeText.setEnabled(true);
                acquireContainer.setClickable(true);
            }
        } else {
            if (acquireCodeText != null) {
                acquireCodeText.setText("获取验证码");
            }
            if (acquireContainer != null) {
                acquireContainer.setEnabled(false);
                acquireCodeText.setEnabled(false);
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets readIntentExtras see its extras; the title is refreshed and
        // the inputs are cleared for the new launch.
        setIntent(intent);
        readIntentExtras();
        if (navigationView != null) {
            updateTitle();
        }
        resetInputs();
    }

    private boolean requestVerifyCode() {
        // Cancels any earlier code request so only the latest response drives the countdown.
        if (getCodeRequest != null) {
            getCodeRequest.cancelRequest();
            getCodeRequest = null;
        }

        HKPayRequestStructGetVertifyCode hkPayRequestStructGetVertifyCode =
                new HKPayRequestStructGetVertifyCode();
        getCodeRequest = new TPAsyncCommonRequest();
        // The URL uses the cached number, which the acquire control accepts only while it matches
        // checkPhoneNumber.
        hkPayRequestStructGetVertifyCode.formatUrl(phoneNumber);
        return getCodeRequest.requestData(hkPayRequestStructGetVertifyCode, HKPayVerifyCodeData.class,
                new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                    @Override
                    public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                        handleCodeResponse((HKPayVerifyCodeData) o, asyncRequestStruct);
                    }

                    @Override
                    public void commonRequestFail(int code, int errorCode, String message, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                        // On failure the countdown and timer are dropped and the acquire control
                        // is recomputed at once, so the user can retry immediately.
                        dissmissCommonLoading();
                        CBossReporter.reportEventName("sd_mobile_fail");
                        countdownSeconds = 0;
                        TPTaskScheduler.shared().removeTask("transaction_checkphone_timer_refresh");
                        updateGetCodeButtonState();
                        handleRequestError(code, errorCode, message);
                    }

                    public void handleCodeResponse(HKPayVerifyCodeData data, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                        dissmissCommonLoading();
                        // A response with a data payload shows its message and starts the
                        // 60-second countdown on the shared timer key. A response object without
                        // payload clears the code input instead. The acquire state is recomputed
                        // in every case.
                        if (data != null) {
                            if (data != null && data.data != null) {
                                showToast(data.data.message);
                                countdownSeconds = 60;
                                TPTaskScheduler.shared().addTask(
                                        "transaction_checkphone_timer_refresh",
                                        HKPayCheckPhoneActivity.this, timerInterval);
                            } else if (verifyCodeInput != null) {
                                verifyCodeInput.setText("");
                            }
                        }
                        updateGetCodeButtonState();
                    }
                });
    }

    private boolean verifyPhoneCode() {
        if (checkCodeRequest != null) {
            checkCodeRequest.cancelRequest();
            checkCodeRequest = null;
        }

        HKPayRequestStuctCheckPhoneVertifyCode hkPayRequestStuct =
                new HKPayRequestStuctCheckPhoneVertifyCode();
        checkCodeRequest = new TPAsyncCommonRequest();
        // Both values come from the watcher cache and were already checked for emptiness and a
        // leading 1 in the submit listener.
        hkPayRequestStuct.formatUrlWithCode(phoneNumber, verifyCode);
        boolean success = checkCodeRequest.requestData(hkPayRequestStuct, HKPayResultData.class,
                new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                    @Override
                    public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                        handleCheckResponse((HKPayResultData) o, asyncRequestStruct);
                    }

                    @Override
                    public void commonRequestFail(int code, int errorCode, String message, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                        // A rejected check clears the code, resets phoneBound and recomputes both
                        // buttons, so submit stays disabled until a new code is typed.
                        dissmissCommonLoading();
                        CBossReporter.reportEventName("sd_mobile_fail");
                        if (verifyCodeInput != null) {
                            verifyCodeInput.setText("");
                        }
                        phoneBound = false;
                        updateSubmitButtonState();
                        updateGetCodeButtonState();
                        handleRequestError(code, errorCode, message);
                    }

                    public void handleCheckResponse(HKPayResultData data, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                        // On acceptance the countdown stops and loading stays visible until the
                        // valid-period refresh finishes the page.
                        countdownSeconds = 0;
                        TPTaskScheduler.shared().removeTask("transaction_checkphone_timer_refresh");
                        phoneBound = true;
                        refreshUserValidPeriod();
                    }
                });
        if (!success) {
            dissmissCommonLoading();
        }
        return success;
    }

    // Finishes right away when the valid period request could not be sent;
    // otherwise the callbacks below finish the page.
    private void refreshUserValidPeriod() {
        // The callback is registered before the request is sent so the answer reaches this page;
        // finishPhoneCheck removes it again.
        HKPayManager.getInstance().addCallback(this);
        if (!HKPayManager.getInstance().requestUserValidPeriod()) {
            finishPhoneCheck();
        }
    }

    /**
     * A nonzero transport code shows a network-error toast. Otherwise -401 opens login, other
     * nonzero server codes show the server message, and 0 shows a generic request-failed toast.
     * For -1001 the message and, when logged in, the login type are also reported under a
     * repeat-binding event; type 10 is reported as qq and any other type as wx.
     */
    private void handleRequestError(int code, int errorCode, String message) {
        if (code != 0) {
            showToast("网络错误，请检查网络设置");
            return;
        }
        if (errorCode == -401) {
            openLogin();
        } else if (errorCode != 0) {
            showToast(message);
            if (errorCode == -1001) {
                Properties properties = new Properties();
                if (message != null) {
                    properties.put("content", message);
                }
                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                if (loginComponent.isLoggedIn()) {
                    properties.put("logintype", loginComponent.getLoginType() == 10 ? "qq" : "wx");
                }
                CBossReporter.reportProperties("mobilephone_bind_repeat", properties);
            }
        } else {
            showToast("请求数据失败");
        }
    }

    @Override
    public void taskNeedDeduce(String key) {
        // Runs once per scheduler tick. When the count reaches zero the task is removed and the
        // update below shows the normal acquire state; starting from 60, the sixtieth tick brings
        // it to 0.
        countdownSeconds--;
        if (countdownSeconds <= 0) {
            TPTaskScheduler.shared().removeTask("transaction_checkphone_timer_refresh");
        }
        updateGetCodeButtonState();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // bundle_photo_or_not carries phoneBound; bundle_photo_number is added only when bound and
        // the number is non-null. HKPhotoShowActivity reads these keys when the result code is
        // 2001.
        if (phoneBound) {
            bundle.putBoolean("bundle_photo_or_not", true);
            if (phoneNumber != null) {
                bundle.putString("bundle_photo_number", phoneNumber);
            }
        } else {
            bundle.putBoolean("bundle_photo_or_not", false);
        }
        intent.putExtras(bundle);
        TPActivityHelper.closeActivityWithResult(this, 2001, intent);
    }

    private void openLogin() {
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent != null) {
            // Opens the login component with request value 6; on return, onResume finishes this
            // page if login still did not succeed.
            loginComponent.launchLogin(this, 6);
        }
    }

    @Override
    public void getUserValidPeriodSuccess(Object o) {
        // The success and failure callbacks both finish the page, since phoneBound is already true
        // here; only the reported event name differs.
        CBossReporter.reportEventName("sd_mobile_success");
        finishPhoneCheck();
    }

    @Override
    public void getUserValidPeriodFail(int i, int errorCode, String message) {
        CBossReporter.reportEventName("sd_mobile_fail");
        finishPhoneCheck();
    }

    @Override
    public void onLevel2RightsChanged(boolean level2Valid, boolean hkLevel2Valid) {
    }

    private void finishPhoneCheck() {
        // Common end of an accepted check: detaches from the manager, hides loading and returns
        // the bound result.
        HKPayManager.getInstance().removeCallback(this);
        dissmissCommonLoading();
        finishWithResult();
    }
}
