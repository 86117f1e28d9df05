/*
 * Lets the user set a six-digit login password and, when the slider switch is on, a six-digit
 * capital password. Digits come from a numeric keypad inside the layout, not the system keyboard.
 * Tapping one of the four password fields makes it the keypad target; each key press goes through
 * onClick to inputPassword, and updateNextStepBtn re-checks lengths and matching pairs to enable
 * the submit button. Submitting runs an asynchronous chain: checkRSAPublicKey gets a public key,
 * encryptPassword encrypts one password, and checkPassword sends it to the weak-password check.
 * Each success loops back to encryptPassword until every needed password has passed, then
 * savePassword stores them and moves to the risk test step. The two encrypted-password fields tell
 * each step which password comes next.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.cipher.TPRSA;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.TransactionPasswordEditView;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.widget.SliderSwitchView;

/**
 * 设置账户密码
 */
public class SetPasswordFragment extends AccountMainBaseFragment implements View.OnClickListener, View.OnTouchListener{

    /**
     * Used only to post the weak-password result handling in checkPassword; onDestroyView removes
     * anything still queued on it.
     */
    private Handler mHandler = new Handler();
    private TransactionPasswordEditView mLoginPasswordEt; //登陆密码
    private TransactionPasswordEditView mLoginPasswordAgainEt; //登陆密码再输一次
    private TransactionPasswordEditView mCapitalPasswordEt; //资金密码
    private TransactionPasswordEditView mCapitalPasswordAgainEt;//资金密码再输一次
    private Button mNextStepBtn;
    private RelativeLayout mCapitalPasswordRL; //现金密码输入
    private RelativeLayout mCapitalPasswordAgainRL; //现金密码再输一次布局

    private SliderSwitchView mCapitalPasswordSwitcher;
    private LinearLayout mNumKeyboard;
    /**
     * Defaults to false, so the capital password rows start hidden and only the login pair is
     * validated until the switch is turned on.
     */
    private boolean mIsOpen; //是否开通现金密码
    /**
     * Target of every keypad digit and delete; stays null until a field is tapped, so key presses
     * before that change nothing.
     */
    private TransactionPasswordEditView mSelectedEt; //当前选中的输入框
    private LinearLayout mKeyBoardPanel; //键盘区域

    /**
     * Empty means this password has not yet been encrypted and checked in the current submit;
     * encryptPassword and the weak-check callback read these two fields to decide the next step.
     */
    private String mLoginPasswordEncription; //加密后的登陆密码
    private String mCapitalPasswordEncription; //加密后的资金密码

    private View rootView;

    /**
     * Inflates the layout, wires the four password fields, the switch, the submit button and the
     * keypad, then applies the initial visibility and button state. The fields and the keypad keys
     * all use this fragment as their click listener, so every tap lands in onClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        updateHeaderSection("设置账户密码", 1);
        rootView = inflater.inflate(R.layout.account_set_password_fragment, container, false);

        // Each field starts without a cursor; updateCursorState later draws it only on the field
        // that was tapped. The click listener makes a tap select the field as keypad target.
        mLoginPasswordEt = (TransactionPasswordEditView) rootView.findViewById(R.id.account_login_password_et);
        if (mLoginPasswordEt != null) {
            mLoginPasswordEt.setAsPassword(true);
            mLoginPasswordEt.setDrawCursor(false);
            mLoginPasswordEt.setCursorColor(0xff3769a2);
            mLoginPasswordEt.setOnClickListener(this);
        }

        mLoginPasswordAgainEt = (TransactionPasswordEditView) rootView.findViewById(R.id.account_login_password_again_et);
        if (mLoginPasswordAgainEt != null) {
            mLoginPasswordAgainEt.setAsPassword(true);
            mLoginPasswordAgainEt.setDrawCursor(false);
            mLoginPasswordAgainEt.setCursorColor(0xff3769a2);
            mLoginPasswordAgainEt.setOnClickListener(this);
        }

        mCapitalPasswordRL = (RelativeLayout)rootView.findViewById(R.id.account_set_capital_password_rl);
        mCapitalPasswordAgainRL = (RelativeLayout)rootView.findViewById(R.id.account_capital_password_again_rl);
        mCapitalPasswordSwitcher = (SliderSwitchView)rootView.findViewById(R.id.account_capital_password_switch);
        // The switch is set from mIsOpen so the slider and the hidden or shown capital rows agree
        // on first display.
        if(mCapitalPasswordSwitcher != null){
            mCapitalPasswordSwitcher.setSwitcherStatus(mIsOpen);
            mCapitalPasswordSwitcher.setListener(new SliderSwitchView.SliderSwitcherCallback() {
                @Override
                public void onSliderSwitcherChanged(String jsLogo, boolean switchOpen) {
                    //开通现金密码状态发生变化
                    mIsOpen = switchOpen;
                    // Both calls are needed on a toggle: turning the switch on with empty capital
                    // fields must disable the button again, and turning it off may enable it if
                    // the login pair is already complete.
                    updateCapitalPasswordView();
                    updateNextStepBtn();
                }
            });
        }

        mCapitalPasswordEt = (TransactionPasswordEditView) rootView.findViewById(R.id.account_capital_password_et);
        if (mCapitalPasswordEt != null) {
            mCapitalPasswordEt.setAsPassword(true);
            mCapitalPasswordEt.setDrawCursor(false);
            mCapitalPasswordEt.setCursorColor(0xff3769a2);
            mCapitalPasswordEt.setOnClickListener(this);
        }

        mCapitalPasswordAgainEt = (TransactionPasswordEditView) rootView.findViewById(R.id.account_capital_password_again_et);
        if (mCapitalPasswordAgainEt != null) {
            mCapitalPasswordAgainEt.setAsPassword(true);
            mCapitalPasswordAgainEt.setDrawCursor(false);
            mCapitalPasswordAgainEt.setCursorColor(0xff3769a2);
            mCapitalPasswordAgainEt.setOnClickListener(this);
        }

        // The button's own listener replaces the fragment-wide onClick, so pressing it starts the
        // submit chain instead of a keypad action.
        mNextStepBtn = (Button) rootView.findViewById(R.id.account_set_password_btn);
        if (mNextStepBtn != null) {
            mNextStepBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置密码
                    uploadPasswordInfo();
                }
            });
        }

        // This panel is what showKeyboard, hideKeyboard and the back key toggle; it holds the
        // numeric keypad set up next.
        mKeyBoardPanel = (LinearLayout) rootView.findViewById(R.id.keyboard_mask_layer);
        initNumKeyBoard();

        // Runs once after all views exist, so the capital rows follow mIsOpen and the button
        // starts disabled while the fields are empty.
        updateCapitalPasswordView();
        updateNextStepBtn();

        return rootView;
    }

    /**
     * 更新现金密码相关输入框
     */
    public void updateCapitalPasswordView(){
        // Only visibility changes here; digits already typed into the capital fields are kept when
        // they are hidden.
        if(mIsOpen){
            if(mCapitalPasswordRL != null){
                mCapitalPasswordRL.setVisibility(View.VISIBLE);
            }

            if(mCapitalPasswordAgainRL != null){
                mCapitalPasswordAgainRL.setVisibility(View.VISIBLE);
            }
        }else{
            if(mCapitalPasswordRL != null){
                mCapitalPasswordRL.setVisibility(View.GONE);
            }

            if(mCapitalPasswordAgainRL != null){
                mCapitalPasswordAgainRL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新下一步按钮状态
     */
    private void updateNextStepBtn(){
        // Empty defaults make a missing view count as an unfilled password, which keeps the button
        // disabled.
        String loginPassword = "";
        String loginAgainPassword = "";
        String capitalPassword = "";
        String capitalAgainPassword = "";

        if(mLoginPasswordEt != null){
            loginPassword = mLoginPasswordEt.edit_value();
        }

        if(mLoginPasswordAgainEt != null){
            loginAgainPassword = mLoginPasswordAgainEt.edit_value();
        }

        if(mCapitalPasswordEt != null){
            capitalPassword = mCapitalPasswordEt.edit_value();
        }

        if(mCapitalPasswordAgainEt != null){
            capitalAgainPassword = mCapitalPasswordAgainEt.edit_value();
        }

        // Each password must be exactly six characters and equal to its repeat. For example, login
        // "123456" with repeat "123456" and the switch off enables the button; with the switch on,
        // the capital pair must pass the same test too. The empty check runs before length() so a
        // null value short-circuits instead of being dereferenced.
        if (!mIsOpen) {
            //不开通现金密码
            if (TextUtils.isEmpty(loginPassword) || (loginPassword.length() != 6) ||
                    TextUtils.isEmpty(loginAgainPassword) || (loginAgainPassword.length() != 6) ||
                    !loginPassword.equals(loginAgainPassword)) {
                //登陆密码不符合
                mNextStepBtn.setEnabled(false);
            } else {
                //登陆密码符合
                mNextStepBtn.setEnabled(true);
                mNextStepBtn.setClickable(true);
            }
        } else {
            //开通现金密码
            if( TextUtils.isEmpty(loginPassword) || (loginPassword.length() != 6)||
                    TextUtils.isEmpty(loginAgainPassword) || (loginAgainPassword.length() != 6)||
                    !loginPassword.equals(loginAgainPassword)||
            TextUtils.isEmpty(capitalPassword) || (capitalPassword.length() != 6)||
                    TextUtils.isEmpty(capitalAgainPassword) || (capitalAgainPassword.length() != 6)||
                            !capitalPassword.equals(capitalAgainPassword)) {

                mNextStepBtn.setEnabled(false);
            } else {
                //登陆密码和资金密码都符合
                mNextStepBtn.setEnabled(true);
                mNextStepBtn.setClickable(true);
            }
        }
    }

    /**
     * 加密并校验密码，通过后提交保存
     */
    private void uploadPasswordInfo() {
        // Clearing both markers makes every submit encrypt and check both passwords again; left
        // over values from an earlier attempt would otherwise skip a password the user has since
        // changed.
        mLoginPasswordEncription = "";
        mCapitalPasswordEncription = "";
        // The progress dialog stays up across the whole chain and is dismissed by whichever step
        // ends it, success or failure.
        showTransactionProgressDialog(0);

        checkRSAPublicKey();
    }

    /**
     * 检查RSA密钥是否存在
     */
    public void checkRSAPublicKey(){
        QLog.dd("jordan", "executeRSAEncription------------------>");
        // The key is fetched only when none is cached; with a cached key the chain goes straight
        // to encryption.
        if(TextUtils.isEmpty(TradeUserInfoManager.INSTANCE.getRsaPublicKey())){
            // Any earlier key request still pending is cancelled first, so at most one delegate
            // from this fragment is waiting for a key.
            TransactionCallCenter.shared().cancelGetRSAPuplicRequest();
            if(!TransactionCallCenter.shared().executeGetRSAPuplic(new TransactionCallCenter.GetRSAPuplicDelegate() {
                @Override
                public void onGetRSAPublicComplete(String result, boolean status, long callbackId) {
                    QLog.dd("jordan", "onGetRSAPublicComplete");
                    // Caching the key lets later submits skip the network request, until
                    // encryptPassword clears it after an encryption error.
                    TradeUserInfoManager.INSTANCE.saveRsaPublicKey(result);
                    encryptPassword();
                }

                @Override
                public void onGetRSAPublicFailed(int warnType, int errorType, int errorID, String errorDesc) {
                    QLog.dd("jordan", "onGetRSAPublicFailed");
                    showRequestFail(warnType, errorType, errorID, errorDesc);
                    dismissTransactionProgressDialog();
                }
            })){

                // Runs when the request is not started at all, so neither delegate callback will
                // fire for this attempt.
                showPortfolioLoginDialog();
            }
        }else{
            encryptPassword();
        }
    }

    /**
     * 密码加密
     */
    public void encryptPassword(){
        try{
            // The cached key is Base64 text; decoding it gives the raw key bytes that TPRSA.encode
            // takes.
            byte[] publicKeydata = Base64.decode(TradeUserInfoManager.INSTANCE.getRsaPublicKey(), Base64.DEFAULT);

            String str = "";
            // Login is always encrypted first and capital second. On the first pass only the login
            // password is encrypted; on the next pass, reached after its check succeeds, the
            // capital password is. One call never encrypts both.
            if(TextUtils.isEmpty(mLoginPasswordEncription)){
                if (mLoginPasswordEt != null) {
                    byte[] enc = TPRSA.encode(publicKeydata, mLoginPasswordEt.edit_value().getBytes());
                    str = new String(Base64.encode(enc, Base64.DEFAULT));
                    mLoginPasswordEncription = str;
                }
            }else{
                if(TextUtils.isEmpty(mCapitalPasswordEncription)){
                    if (mCapitalPasswordEt != null) {
                        byte[] enc = TPRSA.encode(publicKeydata, mCapitalPasswordEt.edit_value().getBytes());
                        str = new String(Base64.encode(enc, Base64.DEFAULT));
                        mCapitalPasswordEncription = str;
                    }
                }
            }

            // str stays empty when both markers are already set or the field view is null, so the
            // chain stops there and only the progress dialog is dismissed.
            if(!TextUtils.isEmpty(str)){
                //RSA加密成功
                checkPassword(str);
            }else{
                dismissTransactionProgressDialog();
            }
        }catch (Exception e){
            e.printStackTrace();
            //加密出错或密钥过期, 密码需要重新输入
            TradeUserInfoManager.INSTANCE.saveRsaPublicKey(null);
            dismissTransactionProgressDialog();
            TransactionPromptDialog.createDialog(getActivity()).setPromptContent("加密密钥过期，请重新输入密码验证。")
                    .setPositiveBtn("确定", null).show();
        }
    }

    /**
     * 校验密码是否快速
     */
    public void checkPassword(final String password){
        QLog.dd("jordan", "checkPassword------------------------>");
        // A previous weak-password check still in flight is cancelled so its callback cannot drive
        // the chain a second time.
        AccountCallCenter.shared().cancelCheckWeekPasswordRequest();
        if(!AccountCallCenter.shared().executeCheckWeekPassword(getQsId(), getLoginAccountData().cust_id,
                getLoginAccountData().phone, getLoginAccountData().id_code, password,
                new AccountCallCenter.CheckWeekPasswordDelegate() {
                    @Override
                    public void onCheckWeekPasswordComplete(String result, boolean isSuccess, long callbackId) {
                        QLog.dd("jordan", "onCheckWeekPasswordComplete");
                        // The decision is posted through mHandler rather than made inside the
                        // callback; onDestroyView removes the posted task if the view goes away
                        // first.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Login encrypted and either the switch off or capital also
                                // encrypted means every required password has passed, so both are
                                // saved. With the switch off, capital is passed as the empty
                                // string. Otherwise encryptPassword is called again and picks the
                                // password still missing.
                                if(!TextUtils.isEmpty(mLoginPasswordEncription)) {
                                    if(!mIsOpen || !TextUtils.isEmpty(mCapitalPasswordEncription)) {
                                        //两个密码都验证过，提交后台
                                        savePassword(mLoginPasswordEncription, mCapitalPasswordEncription);
                                    } else {
                                        //登陆密码验证过，现金密码需要验证
                                        encryptPassword();
                                    }
                                } else {
                                    //登陆密码需要验证
                                    encryptPassword();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCheckWeekPasswordFailed(int warnType, int errorType, int errorID, String errorDesc) {
                        QLog.dd("jordan", "onCheckWeekPasswordFailed: " + errorDesc);
                        dismissTransactionProgressDialog();
                        // For error ID -1 a non-cancelable dialog forces the user to confirm, then
                        // clears the password that was just rejected; any other error only shows
                        // the generic failure.
                        if(errorID == -1){
                            TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(getActivity()).setPromptContent(errorDesc + "(" + errorID + ")")
                                    .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                                        @Override
                                        public void onBtnClicked() {
                                            // An empty capital marker means the rejected check was
                                            // the login password's, because capital is only
                                            // encrypted after login passes; otherwise the capital
                                            // password was the one checked.
                                            if(TextUtils.isEmpty(mCapitalPasswordEncription)) {
                                                //清除登陆密码
                                                if (mLoginPasswordEt != null && mLoginPasswordAgainEt != null) {
                                                    mLoginPasswordEt.clear_all_values();
                                                    mLoginPasswordAgainEt.clear_all_values();
                                                    updateCursorState(mLoginPasswordEt);
                                                    mSelectedEt = mLoginPasswordEt;
                                                    updateNextStepBtn();
                                                }
                                            } else {
                                                //清除现金密码
                                                if (mCapitalPasswordEt != null && mCapitalPasswordAgainEt != null) {
                                                    mCapitalPasswordEt.clear_all_values();
                                                    mCapitalPasswordAgainEt.clear_all_values();
                                                    updateCursorState(mCapitalPasswordEt);
                                                    mSelectedEt = mCapitalPasswordEt;
                                                    updateNextStepBtn();
                                                }
                                            }
                                        }
                                    });
                            // Not cancelable, so the fields are cleared and refocused only through
                            // the confirm button.
                            dialog.setCancelable(false);
                            dialog.show();
                        }else{
                            showRequestFail(warnType, errorType, errorID, errorDesc);
                        }
                    }
                })){
            showPortfolioLoginDialog();
        }
    }

    /**
     * 保存密码
     * @param loginPassword 加密后的登陆密码
     * @param capitalPassword 加密后的资金密码
     */
    public void savePassword(String loginPassword, String capitalPassword){
        QLog.dd("jordan", "savePassword------------------------>");
        AccountCallCenter.shared().cancelSaveTradePasswordRequest();
        // Saving is the last step; on success the flow advances to the risk test fragment and the
        // progress dialog closes.
        if(!AccountCallCenter.shared().executeSaveTradePassword(getQsId(), getLoginAccountData().cust_id, getLoginAccountData().phone,
                loginPassword, capitalPassword, "625",
                new AccountCallCenter.SaveTradePasswordDelegate() {
                    @Override
                    public void onSaveTradePasswordComplete(boolean isSuccess, long callbackId) {
                        QLog.dd("jordan", "onSaveTradePasswordComplete");
                        dismissTransactionProgressDialog();
                        goToStep("RiskTypeTestFragment", null, false);
                        // A capital password set event is reported only when one was actually
                        // encrypted in this submit, that is, when the switch was on.
                        if(!TextUtils.isEmpty(mCapitalPasswordEncription)){
                            CBossReporter.reportThreeProperties("fundpw_set", "mobilenum", getLoginAccountData().phone ,"qsid",getQsId(),"status",String.valueOf(getEnterType()));
                        }
                    }

                    @Override
                    public void onSaveTradePasswordFailed(int warnType, int errorType, int errorID, String errorDesc) {
                        QLog.dd("jordan", "onSaveTradePasswordFailed: " +errorDesc);
                        showRequestFail(warnType, errorType, errorID, errorDesc);
                        dismissTransactionProgressDialog();
                    }
                })){
            showPortfolioLoginDialog();
        }
    }

    /**
     * 初始化键盘
     */
    private void initNumKeyBoard() {
        //键盘处理
        mNumKeyboard = (LinearLayout)rootView.findViewById(R.id.account_password_num_keyboard);
        // Setting a click listener makes the keypad layout clickable, so taps in the gaps between
        // keys stop here instead of reaching the views beneath it.
        if (mNumKeyboard != null) {
            mNumKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //拦截事件
                }
            });

            // Delete and hide only get click handling, while the ten digit keys also get the touch
            // listener.
            RelativeLayout delBtn = (RelativeLayout)(mNumKeyboard.findViewById(R.id.num_key_del));
            if (delBtn != null) {
                delBtn.setOnClickListener(this);
            }
            Button hideBtn = (Button)(mNumKeyboard.findViewById(R.id.num_key_hide));
            if (hideBtn != null) {
                hideBtn.setOnClickListener(this);
            }
            Button btn_1 = (Button)mNumKeyboard.findViewById(R.id.num_key_1);
            if (btn_1 != null) {
                btn_1.setOnClickListener(this);
                btn_1.setOnTouchListener(this);
            }
            Button btn_2 = (Button)mNumKeyboard.findViewById(R.id.num_key_2);
            if (btn_2 != null) {
                btn_2.setOnClickListener(this);
                btn_2.setOnTouchListener(this);
            }
            Button btn_3 = (Button)mNumKeyboard.findViewById(R.id.num_key_3);
            if (btn_3 != null) {
                btn_3.setOnClickListener(this);
                btn_3.setOnTouchListener(this);
            }
            Button btn_4 = (Button)mNumKeyboard.findViewById(R.id.num_key_4);
            if (btn_4 != null) {
                btn_4.setOnClickListener(this);
                btn_4.setOnTouchListener(this);
            }
            Button btn_5 = (Button)mNumKeyboard.findViewById(R.id.num_key_5);
            if (btn_5 != null) {
                btn_5.setOnClickListener(this);
                btn_5.setOnTouchListener(this);
            }
            Button btn_6 = (Button)mNumKeyboard.findViewById(R.id.num_key_6);
            if (btn_6 != null) {
                btn_6.setOnClickListener(this);
                btn_6.setOnTouchListener(this);
            }
            Button btn_7 = (Button)mNumKeyboard.findViewById(R.id.num_key_7);
            if (btn_7 != null) {
                btn_7.setOnClickListener(this);
                btn_7.setOnTouchListener(this);
            }
            Button btn_8 = (Button)mNumKeyboard.findViewById(R.id.num_key_8);
            if (btn_8 != null) {
                btn_8.setOnClickListener(this);
                btn_8.setOnTouchListener(this);
            }
            Button btn_9 = (Button)mNumKeyboard.findViewById(R.id.num_key_9);
            if (btn_9 != null) {
                btn_9.setOnClickListener(this);
                btn_9.setOnTouchListener(this);
            }
            Button btn_0 = (Button)mNumKeyboard.findViewById(R.id.num_key_0);
            if (btn_0 != null) {
                btn_0.setOnClickListener(this);
                btn_0.setOnTouchListener(this);
            }
        }
    }

    /****************监听事件********************/
    @Override
    public void onClick(View v) {
        // If any of the four fields is gone, every keypad and field click is ignored, including
        // delete and hide.
        if((mLoginPasswordEt == null)
                ||(mLoginPasswordAgainEt == null)
                ||(mCapitalPasswordEt == null)
                ||(mCapitalPasswordAgainEt == null)){
            return;
        }

        switch (v.getId()) {
            case  R.id.num_key_1:
                inputPassword("1");
                break;
            case  R.id.num_key_2:
                inputPassword("2");
                break;
            case  R.id.num_key_3:
                inputPassword("3");
                break;
            case  R.id.num_key_4:
                inputPassword("4");
                break;
            case  R.id.num_key_5:
                inputPassword("5");
                break;
            case  R.id.num_key_6:
                inputPassword("6");
                break;
            case  R.id.num_key_7:
                inputPassword("7");
                break;
            case  R.id.num_key_8:
                inputPassword("8");
                break;
            case  R.id.num_key_9:
                inputPassword("9");
                break;
            case  R.id.num_key_0:
                inputPassword("0");
                break;
            case  R.id.num_key_del:
                if (mSelectedEt != null) {
                    mSelectedEt.del_one_value();
                }
                break;
            case R.id.num_key_hide:
                hideKeyboard();
                break;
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
        }
        // Reached only after a digit, delete or hide key. Field taps return early because they
        // change no value, and the button state is re-checked after each edit.
        updateNextStepBtn();
    }

    //输入数字
    private void inputPassword(String numStr){
        if (mSelectedEt != null) {
            String inputEdit = mSelectedEt.edit_value();
            // Input is capped at six digits; a seventh press is dropped before input_value is
            // called, so the button rule of exactly six holds.
            if (!TextUtils.isEmpty(inputEdit) && (inputEdit.length() >= 6)) {
                //密码输满
                return;
            }

            mSelectedEt.input_value(numStr);
            // Each field is compared with its partner field, so a mismatch is reported as soon as
            // the second of the two reaches six digits. The returned value is not used here.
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

    //改变光标状态
    private void updateCursorState(TransactionPasswordEditView showView) {
        // Exactly one field, the one passed in, gets a cursor; passing a view that is none of the
        // four turns every cursor off.
        if (mLoginPasswordEt != null) {
            if (mLoginPasswordEt == showView) {
                mLoginPasswordEt.setDrawCursor(true);
            } else {
                mLoginPasswordEt.setDrawCursor(false);
            }
        }

        if (mLoginPasswordAgainEt != null) {
            if (mLoginPasswordAgainEt == showView) {
                mLoginPasswordAgainEt.setDrawCursor(true);
            } else {
                mLoginPasswordAgainEt.setDrawCursor(false);
            }
        }

        if (mCapitalPasswordEt != null) {
            if (mCapitalPasswordEt == showView) {
                mCapitalPasswordEt.setDrawCursor(true);
            } else {
                mCapitalPasswordEt.setDrawCursor(false);
            }
        }

        if (mCapitalPasswordAgainEt != null) {
            if (mCapitalPasswordAgainEt == showView) {
                mCapitalPasswordAgainEt.setDrawCursor(true);
            } else {
                mCapitalPasswordAgainEt.setDrawCursor(false);
            }
        }
    }

    /**
     * Returns true only when both fields hold six characters and are equal. Shorter input returns
     * false with no dialog. Example: "123456" against "123457" shows the mismatch dialog and also
     * returns false.
     */
    public boolean checkPasswordSame(final TransactionPasswordEditView selEt, TransactionPasswordEditView otherEt) {
        //检查密码一致性
        if (selEt != null && otherEt != null) {
            String selStr = selEt.edit_value();
            String otherStr = otherEt.edit_value();
            // isEmpty is tested before length() so a null value cannot be dereferenced.
            if (TextUtils.isEmpty(selStr) || (selStr.length() != 6) ||
                    TextUtils.isEmpty(otherStr) || (otherStr.length() != 6)) {
                //密码没有完全输入
            } else {
                if (selStr.equals(otherStr)) {
                    //两次密码输入一致
                    return true;
                } else {
                    //两次密码输入不一致
                    TransactionPromptDialog.createDialog(getActivity()).setPromptContent("两次输入密码不一样，请重新输入。")
                            .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                                @Override
                                public void onBtnClicked() {
                                    // Only the field just typed into is cleared, so the earlier
                                    // entry is kept and the user re-enters the second one. The
                                    // button was already disabled by the mismatch and stays so,
                                    // since the cleared field is empty.
                                    if (selEt != null) {
                                        selEt.clear_all_values();
                                    }
                                }
                            }).show();
                }
            }
        }
        // Reached for incomplete input, for either field null, and after showing the mismatch
        // dialog.
        return false;
    }

    //显示键盘
    private void showKeyboard() {
        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.setVisibility(View.VISIBLE);
        }
    }

    //隐藏键盘
    private void hideKeyboard() {
        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the digit buttons still get their normal
     * click and reach onClick.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**************生命周期******************/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All three requests are cancelled so none of their callbacks runs against views that have
        // just been destroyed.
        TransactionCallCenter.shared().cancelGetRSAPuplicRequest();
        AccountCallCenter.shared().cancelCheckWeekPasswordRequest();
        AccountCallCenter.shared().cancelSaveTradePasswordRequest();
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

        // Drops any result handling posted by checkPassword, which would otherwise call
        // encryptPassword or savePassword after the view is gone.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returning true consumes the back press when the keypad is showing, so the first press only
     * hides it; otherwise false leaves the press to normal handling.
     */
    @Override
    protected boolean onHandleBackKey(){
        //返回键关闭键盘
        if (mKeyBoardPanel != null && (mKeyBoardPanel.getVisibility() == View.VISIBLE)) {
            hideKeyboard();
            return true;
        }

        return false;
    }
}
