/*
 * Collects a six-digit login password and, when the switch is on, a six-digit capital password
 * through an on-screen numeric keypad, then sends them to the server as part of account opening.
 * The Next button starts a chain of asynchronous steps: get an RSA public key (cached in
 * TradeUserInfoManager or fetched), encrypt one password, have the server check it, repeat for the
 * capital password, then save both and submit. The two ciphertext fields hold the chain's
 * progress: uploadPasswordInfo resets them, encryptPassword fills the first empty one, and the
 * check callback reads them to choose the next step. mSelectedEt links the keypad to whichever of
 * the four password views was last tapped, and mIsOpen decides whether the capital pair is shown,
 * required for Next and encrypted.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.cipher.TPRSA;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.account.data.LoginAccountData;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.TransactionPasswordEditView;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.widget.SliderSwitchView;

/**
 * 设置交易及资金密码
 */

public class AccountSetPasswordActivity extends AccountBaseFragmentActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Created when the activity is constructed, so it posts to that thread's looper, the main
     * thread for an activity. The password-check success callback uses it to run its follow-up
     * step there.
     */
    private Handler mHandler = new Handler();

    // 开户数据类
    private LoginAccountData mLoginAccountData;
    // 是否开启资金密码
    private boolean mIsOpen;

    // 返回按钮
    private ImageView mBack;
    // 登陆密码
    private TransactionPasswordEditView mLoginPasswordEt;
    // 登陆密码确认
    private TransactionPasswordEditView mLoginPasswordAgainEt;
    // 是否开启资金密码Row
    private SliderSwitchView mCapitalPasswordSwitcher;
    // 资金密码Row
    private RelativeLayout mCapitalPasswordRL;
    // 资金密码
    private TransactionPasswordEditView mCapitalPasswordEt;
    // 资金密码确认Row
    private RelativeLayout mCapitalPasswordAgainRL;
    // 资金密码确认
    private TransactionPasswordEditView mCapitalPasswordAgainEt;
    // 下一步按钮
    private Button mNextStepBtn;

    // 数字键盘
    private LinearLayout mNumKeyboard;

    // 遮罩层
    private LinearLayout mKeyBoardPanel;

    // 当前操作中的输入框
    private TransactionPasswordEditView mSelectedEt;

    // 登陆密码密文
    private String mLoginPasswordEncription;

    // 资金密码密文
    private String mCapitalPasswordEncription;

    /**
     * The account data is read before the UI is built. The request steps later read cust_id, phone
     * and id_code from mLoginAccountData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_set_password_activity);

        parseIntent();
        initUI();
    }

    /**
     * Cancels each request kind this screen starts (key fetch, password check, save, submit) and
     * releases the four password views. After the views are nulled, the null guards in onClick,
     * updateNextStepBtn and encryptPassword skip them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TransactionCallCenter.shared().cancelGetRSAPuplicRequest();
        AccountCallCenter.shared().cancelCheckWeekPasswordRequest();
        AccountCallCenter.shared().cancelSaveTradePasswordRequest();
        AccountCallCenter.shared().cancelSubmitRequest();
        if (mLoginPasswordEt != null) {
            mLoginPasswordEt.onDestroy();
            mLoginPasswordEt = null;
        }
        if (mLoginPasswordAgainEt != null) {
            mLoginPasswordAgainEt.onDestroy();
            mLoginPasswordAgainEt = null;
        }
        if (mCapitalPasswordEt != null) {
            mCapitalPasswordEt.onDestroy();
            mCapitalPasswordEt = null;
        }
        if (mCapitalPasswordAgainEt != null) {
            mCapitalPasswordAgainEt.onDestroy();
            mCapitalPasswordAgainEt = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The stored intent is replaced so that parseIntent reads the new extras, and initUI runs
     * again to rebind views and listeners. mIsOpen is not reset, so the switch keeps its current
     * state.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent();
        initUI();
    }

    /**
     * Takes the parcelable stored under "login_account_data". The field becomes null if that extra
     * is absent.
     */
    public void parseIntent() {
        mLoginAccountData = getIntent().getParcelableExtra("login_account_data");
    }

    /**
     * Each view is looked up and null-checked before it is wired, so a layout without a given view
     * just leaves that feature off. The four password views get the same setup: masked input, no
     * cursor until selected, and this activity as click listener, so a tap selects the field for
     * the keypad. The method ends by applying the current mIsOpen to the capital rows and
     * recomputing Next.
     */
    public void initUI() {
        mBack = (ImageView) findViewById(R.id.account_set_password_back);
        if (mBack != null) {
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(AccountSetPasswordActivity.this);
                }
            });
        }
        mLoginPasswordEt = (TransactionPasswordEditView) findViewById(R.id.account_login_password_et);
        if (mLoginPasswordEt != null) {
            mLoginPasswordEt.setAsPassword(true);
            mLoginPasswordEt.setDrawCursor(false);
            mLoginPasswordEt.setCursorColor(-13145694);
            mLoginPasswordEt.setOnClickListener(this);
        }
        mLoginPasswordAgainEt = (TransactionPasswordEditView) findViewById(R.id.account_login_password_again_et);
        if (mLoginPasswordAgainEt != null) {
            mLoginPasswordAgainEt.setAsPassword(true);
            mLoginPasswordAgainEt.setDrawCursor(false);
            mLoginPasswordAgainEt.setCursorColor(-13145694);
            mLoginPasswordAgainEt.setOnClickListener(this);
        }
        mCapitalPasswordRL = (RelativeLayout) findViewById(R.id.account_set_capital_password_rl);
        mCapitalPasswordAgainRL = (RelativeLayout) findViewById(R.id.account_capital_password_again_rl);
        mCapitalPasswordSwitcher = (SliderSwitchView) findViewById(R.id.account_capital_password_switch);
        if (mCapitalPasswordSwitcher != null) {
            mCapitalPasswordSwitcher.setSwitcherStatus(mIsOpen);
            // Each switch change keeps mIsOpen, the visibility of the capital rows and the Next
            // state in step. Next then requires or ignores the capital pair.
            mCapitalPasswordSwitcher.setListener(new SliderSwitchView.SliderSwitcherCallback() {
                @Override
                public void onSliderSwitcherChanged(String id, boolean isOpen) {
                    mIsOpen = isOpen;
                    updateCapitalPasswordView();
                    updateNextStepBtn();
                }
            });
        }
        mCapitalPasswordEt = (TransactionPasswordEditView) findViewById(R.id.account_capital_password_et);
        if (mCapitalPasswordEt != null) {
            mCapitalPasswordEt.setAsPassword(true);
            mCapitalPasswordEt.setDrawCursor(false);
            mCapitalPasswordEt.setCursorColor(-13145694);
            mCapitalPasswordEt.setOnClickListener(this);
        }
        mCapitalPasswordAgainEt = (TransactionPasswordEditView) findViewById(R.id.account_capital_password_again_et);
        if (mCapitalPasswordAgainEt != null) {
            mCapitalPasswordAgainEt.setAsPassword(true);
            mCapitalPasswordAgainEt.setDrawCursor(false);
            mCapitalPasswordAgainEt.setCursorColor(-13145694);
            mCapitalPasswordAgainEt.setOnClickListener(this);
        }
        // Next only starts the upload. updateNextStepBtn keeps it disabled until the required
        // pairs are complete and equal.
        mNextStepBtn = (Button) findViewById(R.id.account_set_password_btn);
        if (mNextStepBtn != null) {
            mNextStepBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadPasswordInfo();
                }
            });
        }
        // The mask layer, not mNumKeyboard, is the view that showKeyboard, hideKeyboard and
        // onKeyUp toggle.
        mKeyBoardPanel = (LinearLayout) findViewById(R.id.keyboard_mask_layer);
        initNumKeyBoard();
        updateCapitalPasswordView();
        updateNextStepBtn();
    }

    /**
     * The two capital rows are shown when mIsOpen is true and set to GONE otherwise, so the layout
     * closes the gap. Values typed in them are kept, not cleared, while they are hidden.
     */
    public void updateCapitalPasswordView() {
        if (mIsOpen) {
            if (mCapitalPasswordRL != null) {
                mCapitalPasswordRL.setVisibility(View.VISIBLE);
            }
            if (mCapitalPasswordAgainRL != null) {
                mCapitalPasswordAgainRL.setVisibility(View.VISIBLE);
            }
        } else {
            if (mCapitalPasswordRL != null) {
                mCapitalPasswordRL.setVisibility(View.GONE);
            }
            if (mCapitalPasswordAgainRL != null) {
                mCapitalPasswordAgainRL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The four view values are read, with an empty string standing in for any missing view. Next
     * is enabled only when the required pairs are valid, and a pair is valid when both values are
     * exactly six characters and equal. For example, login 123456/123456 with the switch off
     * enables Next. 123456/12345 or 123456/654321 disables it.
     */
    private void updateNextStepBtn() {
        String loginPassword = "";
        String loginPasswordAgain = "";
        String capitalPassword = "";
        String capitalPasswordAgain = "";
        if (mLoginPasswordEt != null) {
            loginPassword = mLoginPasswordEt.edit_value();
        }
        if (mLoginPasswordAgainEt != null) {
            loginPasswordAgain = mLoginPasswordAgainEt.edit_value();
        }
        if (mCapitalPasswordEt != null) {
            capitalPassword = mCapitalPasswordEt.edit_value();
        }
        if (mCapitalPasswordAgainEt != null) {
            capitalPasswordAgain = mCapitalPasswordAgainEt.edit_value();
        }

        // Switch off: only the login pair counts, whatever the capital views hold.
        if (!mIsOpen) {
            if (!TextUtils.isEmpty(loginPassword) && loginPassword.length() == 6
                    && !TextUtils.isEmpty(loginPasswordAgain) && loginPasswordAgain.length() == 6
                    && loginPassword.equals(loginPasswordAgain)) {
                mNextStepBtn.setEnabled(true);
                mNextStepBtn.setClickable(true);
            } else {
                mNextStepBtn.setEnabled(false);
            }
        } else {
            // Switch on: the login pair and the capital pair must each be six characters and
            // match.
            if (!TextUtils.isEmpty(loginPassword) && loginPassword.length() == 6
                    && !TextUtils.isEmpty(loginPasswordAgain) && loginPasswordAgain.length() == 6
                    && loginPassword.equals(loginPasswordAgain)
                    && !TextUtils.isEmpty(capitalPassword) && capitalPassword.length() == 6
                    && !TextUtils.isEmpty(capitalPasswordAgain) && capitalPasswordAgain.length() == 6
                    && capitalPassword.equals(capitalPasswordAgain)) {
                mNextStepBtn.setEnabled(true);
                mNextStepBtn.setClickable(true);
            } else {
                mNextStepBtn.setEnabled(false);
            }
        }
    }

    /**
     * Both ciphertexts are cleared so encryptPassword starts again from the login password, even
     * if an earlier run left one filled. The progress dialog shown here stays up across the whole
     * request chain until a step fails or submit completes.
     */
    private void uploadPasswordInfo() {
        mLoginPasswordEncription = "";
        mCapitalPasswordEncription = "";
        showTransactionProgressDialog(0);
        // step1: make sure the rsa public key is available.
        checkRSAPublicKey();
    }

    /**
     * Step one of the chain. A non-empty cached key goes straight to encryption. Otherwise the key
     * is fetched and cached, and encryption follows in the success callback. encryptPassword takes
     * no key argument and reads the key from TradeUserInfoManager, which is why it is saved first.
     */
    public void checkRSAPublicKey() {
        QLog.dd("pwdset", "checkRSAPublicKey------------------>");
        if (!TextUtils.isEmpty(TradeUserInfoManager.INSTANCE.getRsaPublicKey())) {
            encryptPassword();
        } else {
            // An earlier key fetch is cancelled before a new one starts, so a new fetch replaces
            // any pending one.
            TransactionCallCenter.shared().cancelGetRSAPuplicRequest();
            if (!TransactionCallCenter.shared().executeGetRSAPuplic(new TransactionCallCenter.GetRSAPuplicDelegate() {
                @Override
                public void onGetRSAPublicComplete(String pubKeyStr, boolean extend, long timeStamp) {
                    QLog.dd("pwdset", "onGetRSAPublicComplete");
                    TradeUserInfoManager.INSTANCE.saveRsaPublicKey(pubKeyStr);
                    encryptPassword();
                }

                @Override
                public void onGetRSAPublicFailed(int errorType, int errorCode, int requestTpye, String errorDesp) {
                    // A failed fetch ends the chain. The error is shown, the progress dialog is
                    // dismissed, and both ciphertexts are left empty.
                    QLog.dd("pwdset", "onGetRSAPublicFailed");
                    showRequestFail(errorType, errorCode, requestTpye, errorDesp);
                    dismissTransactionProgressDialog();
                }
            })) {
                // A false return means the request did not start, and the chain stops here. The
                // login dialog is offered only when the login component reports no signed-in user.
                // The check, save and submit requests below handle a false return the same way.
                dismissTransactionProgressDialog();
                if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()) {
                    showPortfolioLoginDialog();
                }
            }
        }
    }

    /**
     * Encrypts one password per call: the login password while its ciphertext is empty, otherwise
     * the capital password while that one is empty. The key text is Base64-decoded to bytes and
     * the password bytes are encrypted with TPRSA. The result is Base64-encoded to a string,
     * stored in its field, then passed to checkPassword. Each call advances the chain by at most
     * one password.
     */
    public void encryptPassword() {
        try {
            String rsaPublicKey = TradeUserInfoManager.INSTANCE.getRsaPublicKey();
            // A malformed Base64 key makes decode throw IllegalArgumentException, which is handled
            // by the catch below.
            byte[] keyData = Base64.decode(rsaPublicKey, Base64.DEFAULT);
            String encriptionStr = "";
            if (TextUtils.isEmpty(mLoginPasswordEncription)) {
                if (mLoginPasswordEt != null) {
                    // getBytes() on six ASCII digits yields six bytes in any common default
                    // charset.
                    byte[] encriptionData = TPRSA.encode(keyData, mLoginPasswordEt.edit_value().getBytes());
                    // Base64.DEFAULT output wraps lines at 76 characters and ends with a newline,
                    // and that text is stored and sent unchanged.
                    encriptionStr = new String(Base64.encode(encriptionData, Base64.DEFAULT));
                    mLoginPasswordEncription = encriptionStr;
                }
            } else if (TextUtils.isEmpty(mCapitalPasswordEncription)) {
                if (mCapitalPasswordEt != null) {
                    byte[] encriptionData = TPRSA.encode(keyData, mCapitalPasswordEt.edit_value().getBytes());
                    encriptionStr = new String(Base64.encode(encriptionData, Base64.DEFAULT));
                    mCapitalPasswordEncription = encriptionStr;
                }
            }
            // An empty result means nothing was encrypted, either because the view was missing or
            // because both ciphertexts were already set. In that case the chain stops and the
            // progress dialog closes.
            if (!TextUtils.isEmpty(encriptionStr)) {
                checkPassword(encriptionStr);
            } else {
                dismissTransactionProgressDialog();
            }
        } catch (Exception e) {
            // Any failure in decoding or encryption is treated as a bad key. The cached key is
            // cleared so that the next tap on Next fetches a fresh one through checkRSAPublicKey,
            // and a prompt asks the user to enter the password again.
            e.printStackTrace();
            TradeUserInfoManager.INSTANCE.saveRsaPublicKey(null);
            dismissTransactionProgressDialog();
            TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(this);
            dialog.setPromptContent("加密密钥过期，请重新输入密码验证。").setPositiveBtn("确定",null).show();
        }
    }

    /**
     * Sends one ciphertext to the server's password check, together with mQsId and the cust_id,
     * phone and id_code fields of mLoginAccountData. The success callback chooses the next step
     * from the two ciphertext fields, not from the argument.
     */
    public void checkPassword(String encriptionStr) {
        QLog.dd("pwdset", "checkPassword------------------------>");
        AccountCallCenter.shared().cancelCheckWeekPasswordRequest();
        if (!AccountCallCenter.shared().executeCheckWeekPassword(mQsId, mLoginAccountData.cust_id, mLoginAccountData.phone, mLoginAccountData.id_code, encriptionStr, new AccountCallCenter.CheckWeekPasswordDelegate() {
            @Override
            public void onCheckWeekPasswordComplete(String result, boolean extend, long timeStamp) {
                QLog.dd("pwdset", "onCheckWeekPasswordComplete");
                // The follow-up is posted to mHandler so it runs on the thread mHandler was
                // created on. The view updates and the next request therefore start from there.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Trace with the switch on: the first check succeeds with only the login
                        // ciphertext set, so encryptPassword encrypts the capital password. The
                        // second check succeeds with both set, so savePassword runs. With the
                        // switch off, the first success saves at once, and the capital ciphertext
                        // is sent as the empty string that uploadPasswordInfo left.
                        if (!TextUtils.isEmpty(mLoginPasswordEncription)) {
                            if (mIsOpen) {
                                if (!TextUtils.isEmpty(mCapitalPasswordEncription)) {
                                    savePassword(mLoginPasswordEncription, mCapitalPasswordEncription);
                                } else {
                                    encryptPassword();
                                }
                            } else {
                                savePassword(mLoginPasswordEncription, mCapitalPasswordEncription);
                            }
                        } else {
                            encryptPassword();
                        }
                    }
                });
            }

            @Override
            public void onCheckWeekPasswordFailed(int errorType, int errorCode, int requestTpye, String errorDesp) {
                QLog.dd("pwdset", "onCheckWeekPasswordFailed: " + errorDesp);
                dismissTransactionProgressDialog();
                // A requestTpye of -1 gets its own dialog that cannot be cancelled. Its button
                // clears the pair whose ciphertext was checked last, so the user must type that
                // pair again.
                if (requestTpye == -1) {
                    TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(AccountSetPasswordActivity.this);
                    dialog.setPromptContent(errorDesp + "(" + requestTpye + ")").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                        @Override
                        public void onBtnClicked() {
                            // Only the pair checked last is cleared (the capital pair once it has a
                            // ciphertext), and the cursor moves to its first field.
                            if (!TextUtils.isEmpty(mLoginPasswordEncription) && TextUtils.isEmpty(mCapitalPasswordEncription)) {
                                if (mLoginPasswordEt != null && mLoginPasswordAgainEt != null) {
                                    mLoginPasswordEt.clear_all_values();
                                    mLoginPasswordAgainEt.clear_all_values();
                                    updateCursorState(mLoginPasswordEt);
                                    updateNextStepBtn();
                                }
                            } else if (!TextUtils.isEmpty(mCapitalPasswordEncription)) {
                                if (mCapitalPasswordEt != null && mCapitalPasswordAgainEt != null) {
                                    mCapitalPasswordEt.clear_all_values();
                                    mCapitalPasswordAgainEt.clear_all_values();
                                    updateCursorState(mCapitalPasswordEt);
                                    updateNextStepBtn();
                                }
                            }
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // Other failure types go to the shared error display. The typed values stay in
                    // place, and because the ciphertexts are reset on the next tap on Next, the
                    // whole chain reruns from the login password.
                    showRequestFail(errorType, errorCode, requestTpye, errorDesp);
                }
            }
        })) {
            dismissTransactionProgressDialog();
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()) {
                showPortfolioLoginDialog();
            }
        }
    }

    /**
     * Saves both ciphertexts and, only if that succeeds, submits the application. The progress
     * dialog from uploadPasswordInfo stays up through both requests. The capital argument is the
     * empty string when the switch is off, and the same "700" value is passed to both the save and
     * the submit request.
     */
    public void savePassword(String loginPasswordEncription, String capitalPasswordEncription) {
        QLog.dd("pwdset", "savePassword------------------------>");
        AccountCallCenter.shared().cancelSaveTradePasswordRequest();
        if (!AccountCallCenter.shared().executeSaveTradePassword(mQsId, mLoginAccountData.cust_id, mLoginAccountData.phone, loginPasswordEncription, capitalPasswordEncription, "700", new AccountCallCenter.SaveTradePasswordDelegate() {
            @Override
            public void onSaveTradePasswordComplete(boolean extend, long timeStamp) {
                QLog.dd("pwdset", "onSaveTPDBankInfoComplete");
                // Submit is started inside the save success callback, so a failed save never
                // reaches it. Any earlier submit is cancelled first.
                AccountCallCenter.shared().cancelSubmitRequest();
                if (!AccountCallCenter.shared().executeSubmit(mQsId, mLoginAccountData.phone, mLoginAccountData.cust_id, "700", "F", new AccountCallCenter.SubmitDelegate() {
                    @Override
                    public void onSubmitComplete(boolean extend, long timeStamp) {
                        dismissTransactionProgressDialog();
                        // The completion broadcast is sent with a receiver permission, so only
                        // receivers that hold that permission get it.
                        Intent intent = new Intent("com.tencent.portfolio.ACCOUNT_BROADCAST_COMPLETE_ACTION");
                        sendBroadcast(intent, "com.tencent.portfolio.permission.ACCOUNT_BROADCAST_PERMISSION");
                        // The fund-password report is sent only when a capital ciphertext exists,
                        // which happens only when the switch was on. The submit report is sent on
                        // every successful submit.
                        if (!TextUtils.isEmpty(mCapitalPasswordEncription)) {
                            CBossReporter.reportThreeProperties("fundpw_set", "mobilenum", mLoginAccountData.phone, "qsid", mQsId, "status", String.valueOf(mEnterType));
                        }
                        CBossReporter.reportThreeProperties("pwfail_submit", "mobilenum", mLoginAccountData.phone,"qsid", mQsId, "status", String.valueOf(mEnterType));
                    }
                    @Override
                    public void onSubmitFailed(int errorType, int errorCode, int requestTpye, String errorDesp) {
                        dismissTransactionProgressDialog();
                        showRequestFail(errorType, errorCode, requestTpye, errorDesp);
                    }
                })) {
                    // Submit not started: same handling as the other requests, dismissing first
                    // and offering login only when signed out.
                    dismissTransactionProgressDialog();
                    if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()) {
                        showPortfolioLoginDialog();
                    }
                }
            }

            @Override
            public void onSaveTradePasswordFailed(int errorType, int errorCode, int requestTpye, String errorDesp) {
                QLog.dd("pwdset", "onSaveTradePasswordFailed: " + errorDesp);
                // A failed save shows the error and keeps both ciphertexts until the next tap on
                // Next resets them.
                showRequestFail(errorType, errorCode, requestTpye, errorDesp);
                dismissTransactionProgressDialog();
            }
        })) {
            dismissTransactionProgressDialog();
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()) {
                showPortfolioLoginDialog();
            }
        }
    }

    /************************************************************************************************
     * 下面是自定义数字键盘的代码
     ************************************************************************************************/
    private void initNumKeyBoard() {
        // Each digit key gets this activity as both click and touch listener, while delete and
        // hide get only the click listener. onTouch returns false, so touches are not consumed and
        // the click still fires.
        mNumKeyboard = (LinearLayout) findViewById(R.id.account_password_num_keyboard);

        if (mNumKeyboard != null) {
            // The empty listener makes the keyboard container clickable. Taps that land between
            // keys are consumed here instead of reaching the views beneath it.
            mNumKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            RelativeLayout delView = (RelativeLayout) mNumKeyboard.findViewById(R.id.num_key_del);
            if (delView != null) {
                delView.setOnClickListener(this);
            }
            Button hideView = (Button) mNumKeyboard.findViewById(R.id.num_key_hide);
            if (hideView != null) {
                hideView.setOnClickListener(this);
            }
            Button keyboard1 = (Button) mNumKeyboard.findViewById(R.id.num_key_1);
            if (keyboard1 != null) {
                keyboard1.setOnClickListener(this);
                keyboard1.setOnTouchListener(this);
            }
            Button keyboard2 = (Button) mNumKeyboard.findViewById(R.id.num_key_2);
            if (keyboard2 != null) {
                keyboard2.setOnClickListener(this);
                keyboard2.setOnTouchListener(this);
            }
            Button keyboard3 = (Button) mNumKeyboard.findViewById(R.id.num_key_3);
            if (keyboard3 != null) {
                keyboard3.setOnClickListener(this);
                keyboard3.setOnTouchListener(this);
            }
            Button keyboard4 = (Button) mNumKeyboard.findViewById(R.id.num_key_4);
            if (keyboard4 != null) {
                keyboard4.setOnClickListener(this);
                keyboard4.setOnTouchListener(this);
            }
            Button keyboard5 = (Button) mNumKeyboard.findViewById(R.id.num_key_5);
            if (keyboard5 != null) {
                keyboard5.setOnClickListener(this);
                keyboard5.setOnTouchListener(this);
            }
            Button keyboard6 = (Button) mNumKeyboard.findViewById(R.id.num_key_6);
            if (keyboard6 != null) {
                keyboard6.setOnClickListener(this);
                keyboard6.setOnTouchListener(this);
            }
            Button keyboard7 = (Button) mNumKeyboard.findViewById(R.id.num_key_7);
            if (keyboard7 != null) {
                keyboard7.setOnClickListener(this);
                keyboard7.setOnTouchListener(this);
            }
            Button keyboard8 = (Button) mNumKeyboard.findViewById(R.id.num_key_8);
            if (keyboard8 != null) {
                keyboard8.setOnClickListener(this);
                keyboard8.setOnTouchListener(this);
            }
            Button keyboard9 = (Button) mNumKeyboard.findViewById(R.id.num_key_9);
            if (keyboard9 != null) {
                keyboard9.setOnClickListener(this);
                keyboard9.setOnTouchListener(this);
            }
            Button keyboard0 = (Button) mNumKeyboard.findViewById(R.id.num_key_0);
            if (keyboard0 != null) {
                keyboard0.setOnClickListener(this);
                keyboard0.setOnTouchListener(this);
            }
        }
    }

    /**
     * Central handler for the four password views and every keypad key. Tapping a password view
     * selects it for the keypad, shows the keypad and moves the cursor, then returns without
     * touching Next. Each key press falls through to updateNextStepBtn, so Next follows every
     * edit.
     */
    @Override
    public void onClick(View v) {
        // If any of the four password views is gone, for instance after onDestroy nulls them,
        // every click is ignored, keypad keys included.
        if (mLoginPasswordEt == null || mLoginPasswordAgainEt == null
                || mCapitalPasswordEt == null || mCapitalPasswordAgainEt == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.account_login_password_et:
                if (mLoginPasswordEt != null) {
                    mSelectedEt = mLoginPasswordEt;
                    showKeyboard();
                    updateCursorState(mLoginPasswordEt);
                }
                return;
            case R.id.account_login_password_again_et:
                if (mLoginPasswordAgainEt != null) {
                    mSelectedEt = mLoginPasswordAgainEt;
                    showKeyboard();
                    updateCursorState(mLoginPasswordAgainEt);
                }
                return;
            case R.id.account_capital_password_et:
                if (mCapitalPasswordEt != null) {
                    mSelectedEt = mCapitalPasswordEt;
                    showKeyboard();
                    updateCursorState(mCapitalPasswordEt);
                }
                return;
            case R.id.account_capital_password_again_et:
                if (mCapitalPasswordAgainEt != null) {
                    mSelectedEt = mCapitalPasswordAgainEt;
                    showKeyboard();
                    updateCursorState(mCapitalPasswordAgainEt);
                }
                return;
            case R.id.num_key_1:
                inputPassword("1");
                break;
            case R.id.num_key_2:
                inputPassword("2");
                break;
            case R.id.num_key_3:
                inputPassword("3");
                break;
            case R.id.num_key_4:
                inputPassword("4");
                break;
            case R.id.num_key_5:
                inputPassword("5");
                break;
            case R.id.num_key_6:
                inputPassword("6");
                break;
            case R.id.num_key_7:
                inputPassword("7");
                break;
            case R.id.num_key_8:
                inputPassword("8");
                break;
            case R.id.num_key_9:
                inputPassword("9");
                break;
            case R.id.num_key_0:
                inputPassword("0");
                break;
            // Delete acts only on the selected view. Until a view has been tapped, digits and
            // delete do nothing.
            case R.id.num_key_del:
                if (mSelectedEt != null) {
                    mSelectedEt.del_one_value();
                }
                break;
            // Hide only hides the panel. The selection and the cursor stay as they were.
            case R.id.num_key_hide:
                hideKeyboard();
                break;
            default:
                break;
        }
        updateNextStepBtn();
    }

    /**
     * Appends one digit to the selected view and refuses it once the view already holds six
     * characters, so a value never exceeds six. After each digit the view is compared with its
     * partner: login with login-again, capital with capital-again.
     */
    private void inputPassword(String value) {
        if (mSelectedEt != null) {
            String inputValue = mSelectedEt.edit_value();
            if (!TextUtils.isEmpty(inputValue) && inputValue.length() >= 6) {
                return;
            }
            mSelectedEt.input_value(value);

            // checkPasswordSame reacts only once both sides hold six characters. Its return value
            // is not used here, because a mismatch is handled by its own dialog.
            if (mSelectedEt == mLoginPasswordEt) {
                checkPasswordSame(mSelectedEt, mLoginPasswordAgainEt);
            } else if (mSelectedEt == mLoginPasswordAgainEt) {
                checkPasswordSame(mSelectedEt, mLoginPasswordEt);
            } else if (mSelectedEt == mCapitalPasswordEt) {
                checkPasswordSame(mSelectedEt, mCapitalPasswordAgainEt);
            } else if (mSelectedEt == mCapitalPasswordAgainEt) {
                checkPasswordSame(mSelectedEt, mCapitalPasswordEt);
            }
        }
    }

    /**
     * Turns the cursor on for the view passed in and off for the other three, so at most one view
     * shows a cursor. Passing a view that is not one of the four turns every cursor off.
     */
    private void updateCursorState(TransactionPasswordEditView et) {
        if (mLoginPasswordEt != null) {
            if (mLoginPasswordEt == et) {
                mLoginPasswordEt.setDrawCursor(true);
            } else {
                mLoginPasswordEt.setDrawCursor(false);
            }
        }
        if (mLoginPasswordAgainEt != null) {
            if (mLoginPasswordAgainEt == et) {
                mLoginPasswordAgainEt.setDrawCursor(true);
            } else {
                mLoginPasswordAgainEt.setDrawCursor(false);
            }
        }
        if (mCapitalPasswordEt != null) {
            if (mCapitalPasswordEt == et) {
                mCapitalPasswordEt.setDrawCursor(true);
            } else {
                mCapitalPasswordEt.setDrawCursor(false);
            }
        }
        if (mCapitalPasswordAgainEt != null) {
            if (mCapitalPasswordAgainEt == et) {
                mCapitalPasswordAgainEt.setDrawCursor(true);
            } else {
                mCapitalPasswordAgainEt.setDrawCursor(false);
            }
        }
    }

    /**
     * Returns true only when both views hold six characters and match. Shorter values on either
     * side return false with no alert, so no warning appears while the second entry is still being
     * typed.
     */
    public boolean checkPasswordSame(final TransactionPasswordEditView passwordEt, TransactionPasswordEditView passwordAgainEt) {
        if (passwordEt != null && passwordAgainEt != null) {
            String passwordValue = passwordEt.edit_value();
            String passwordAgainValue = passwordAgainEt.edit_value();
            if (!TextUtils.isEmpty(passwordValue) && passwordValue.length() == 6
                    && !TextUtils.isEmpty(passwordAgainValue) && passwordAgainValue.length() == 6) {
                if (passwordValue.equals(passwordAgainValue)) {
                    return true;
                } else {
                    // Both values are six characters but differ, for example 123456 against
                    // 123457. The alert's left-button callback clears passwordEt, which is the
                    // view just typed into when called from inputPassword, and the method returns
                    // false.
                    CommonAlertDialog dialog = new CommonAlertDialog(this, null,
                            "两次输入密码不一样，请重新输入。", "确认", null);
                    dialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                        @Override
                        public void dialogLeftListener() {
                            if (passwordEt != null) {
                                passwordEt.clear_all_values();
                            }
                        }

                        @Override
                        public void dialogRightListener() {

                        }
                    });
                    dialog.showDialog();
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * The panel's visibility is the only keypad state. Field taps set it visible, and hide or back
     * set it gone.
     */
    private void showKeyboard() {
        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.setVisibility(View.VISIBLE);
        }
    }

    private void hideKeyboard() {
        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the completion screen with mQsId, mQsName, the phone (only when account data is
     * present) and mEnterType, then closes this activity. The values 102 and 110 are passed to
     * TPActivityHelper.showActivity as given.
     */
    @Override
    protected void onCompleteAction() {
        Bundle params = new Bundle();
        params.putString("qs_id", mQsId);
        params.putString("qs_name", mQsName);
        if (mLoginAccountData != null) {
            params.putString("phone", mLoginAccountData.phone);
        }
        params.putInt("enter_type", mEnterType);

        TPActivityHelper.showActivity(this, AccountCompleteActivity.class, params, 102, 110);
        TPActivityHelper.closeActivity(this, 0, 0);
    }

    /**
     * Back first closes a visible keypad and consumes the event. Back reaches the default handling
     * only when the keypad is already hidden, and other keys pass straight through.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            if (mKeyBoardPanel != null && mKeyBoardPanel.getVisibility() == View.VISIBLE) {
                hideKeyboard();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Always returns false, so the digit keys' click listener still receives the tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
