/*
 * Runs a screen where the user links a bank card: picks a bank from a server-fetched list, types
 * an account number that is regrouped into blocks of four, enters a numeric password on an in-page
 * keypad, ticks the agreement and submits. Picking a bank sets the mIsNeed* flags, which decide
 * both which input rows updateBankLayout shows and what checkInfo demands before the complete
 * button is enabled. Submitting runs a chain of requests: an RSA public key (cached or fetched)
 * encrypts the password, then saveTPDBankInfo saves the bank details, and only its success starts
 * executeSubmit. A successful submit sends a completion broadcast. Requests still pending are
 * cancelled in onDestroy.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.cipher.TPRSA;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.tradex.hs.account.data.BankInfoData;
import com.tencent.portfolio.transaction.account.data.LoginAccountData;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.TransactionPasswordEditView;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Acts as the click and touch listener for the password view and for each keypad button, so
 * onClick below dispatches on view id.
 */
public class AccountBindBankCardActivity extends AccountBaseFragmentActivity implements View.OnClickListener, View.OnTouchListener {
    private static final String BANK_NEED_PASSWORD = "2";            //银行需要填写密码
    private static final String BANK_SIGN_TYPE_ONE_STEP = "1";       //银行签约需要用户填写银行账号
    private static final String BANK_UNNEED_PASSWORD = "1";          //银行不需要填写密码
    private static final String BASE_INFO_TYPE_BANK = "type_bank";   //柜台开户资料选择：银行
    public static final int EDITTEXT_CURSOR_SHOW_ACCOUNT = 2;        //银行账号输入框获得焦点
    public static final int EDITTEXT_CURSOR_SHOW_NULL = 1;           //光标放到虚拟焦点上（不显示）
    public static final int EDITTEXT_CURSOR_SHOW_PASSWORD = 3;       //银行密码输入框获得焦点
    private static final String PASSWORD_BANK = "1";                 //银行密码
    private static final String PASSWORD_PHONE_BANK = "3";           //电话银行密码
    private static final String PASSWORD_QUERY = "2";                //查询密码

    private ImageView mBack;                            //返回键
    private RelativeLayout mBankRL;                     //银行选择布局
    private TextView mBankTv;                           //银行选择文本框
    private RelativeLayout mBankAccountRL;              //银行账号输入布局
    private EditText mBankAccountEt;                    //银行账号输入框
    private String mBankCode;                           //银行编码
    private String mBankName;                           //所选银行名称（防止用户更换银行，清空输入不合法的账号与密码）
    private RelativeLayout mBankPasswordRL;             //银行密码输入布局
    private TextView mDisclaimerTv;                     //免责声明文字
    private ImageView mDisclaimerBoxBtn;                //免责声明方框
    private boolean mIsDisclaimerSelected;              //用户是否同意该协议
    private String mValidBankAccount;                   //合法的银行账号(去掉空格)
    private AutofitTextView mBankPasswordTitleTv;       //银行密码标题（银行密码、查询密码、电话银行密码）
    private TransactionPasswordEditView mBankPasswordEt;//银行密码输入框
    private RelativeLayout mBankTipsRL;                 //银行提示布局
    private TextView mBankTipsTV;                       //银行提示文本
    private LoginAccountData mLoginAccountData;         //账号信息
    private LinearLayout mDisclaimerLL;                 //免责声明布局
    private boolean mIsNeedBankAccount;                 //是否需要填写银行账号
    private boolean mIsNeedPassword;                    //是否需要填写银行密码
    private boolean mIsNeedBankTips;                    //银行是否需要提示
    private String mPasswordType;                       //密码种类 (1：银行密码 2：查询密码 3：电话银行密码)
    private Button mCompleteBtn;                        //完成按钮
    private LinearLayout mKeyBoardPanel;                //数字键盘外围panel
    private LinearLayout mNumKeyboard;                  //数字键盘主体
    private String mLastBankAccount = "";               //上一次输入的银行账号
    /**
     * Holds the most recent bank picker so onDestroy can detach its listener and dismiss it; each
     * open of the picker replaces this reference.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private int position;                               //银行账号改变前的光标位置

    /**
     * parseIntent runs before initUI, so mLoginAccountData is already set by the time any button
     * created in initUI can start a request that reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_bind_bank_card_activity);
        parseIntent();
        initUI();
    }

    /**
     * Only the login account data is read; its phone and cust_id are later passed to both the save
     * and submit requests, so a missing extra leaves the field null.
     */
    public void parseIntent() {
        Intent intent = getIntent();
        mLoginAccountData = intent.getParcelableExtra("login_account_data");
    }

    /**
     * Finds every view, wires its listeners, and ends by applying the empty state: no bank chosen,
     * so the optional rows are hidden and the complete button stays disabled.
     */
    public void initUI() {
        mBack = (ImageView) findViewById(R.id.account_set_bank_back);
        if(mBack != null) {
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TPActivityHelper.closeActivity(AccountBindBankCardActivity.this);
                }
            });
        }

        // This outer panel is what showKeyboard and hideKeyboard toggle, and what onKeyUp checks
        // to decide whether back closes the keypad.
        mKeyBoardPanel = (LinearLayout) findViewById(R.id.keyboard_mask_layer);

        mBankTv = (TextView) findViewById(R.id.account_bank_selection_tv);
        mBankRL = (RelativeLayout) findViewById(R.id.account_bank_rl);
        mBankRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //所属银行
                showTransactionProgressDialog(0);
                // Any earlier bank-list request is cancelled before a new one starts, so repeated
                // taps leave only one pending callback.
                AccountCallCenter.shared().cancelGetBankListRequest();
                // A false return means the request was not started; the branch below then closes
                // the progress dialog and offers login when the user is logged out.
                boolean requestState = AccountCallCenter.shared().executeGetBankList(mQsId, new AccountCallCenter.GetBankListDelegate() {
                    @Override
                    public void onGetBankListComplete(List<BankInfoData> bankInfoDataList, boolean isRequest, long seqno) {
                        dismissTransactionProgressDialog();
                        // A null list just closes the progress dialog with no picker; each bank
                        // becomes a sheet item holding its BankInfoData and its list index, which
                        // the picker's click handler casts back.
                        if(bankInfoDataList != null) {
                            List<BottomSheetDialog.SheetItem> sheetItemList = new ArrayList<>();
                            for (int count = 0; count < bankInfoDataList.size(); count++) {
                                BankInfoData bankInfoData = bankInfoDataList.get(count);
                                sheetItemList.add(new BottomSheetDialog.SheetItem(bankInfoData.bankName, bankInfoData, count));
                            }
                            showBasicInfoSelectDialog(sheetItemList, BASE_INFO_TYPE_BANK);
                        }
                    }

                    @Override
                    public void onGetBankListFailed(int state, int errId, int errCode, String errMsg) {
                        dismissTransactionProgressDialog();
                        showRequestFail(state, errId, errCode, errMsg);
                        QLog.dd("devlog", "onGetBankListFailed");
                    }
                });
                // When the request was not started neither callback will run, so the progress
                // dialog is closed here instead.
                if(!requestState) {
                    dismissTransactionProgressDialog();
                    if(!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                        showPortfolioLoginDialog();
                    }
                }
            }
        });

        //银行账号
        mBankAccountRL = (RelativeLayout) findViewById(R.id.account_bank_card_rl);
        mBankAccountEt = (EditText) findViewById(R.id.acount_bank_card_number);
        if(mBankAccountEt != null) {
            // Touching the account field hides the custom keypad and stops the password cursor
            // from being drawn, so only one input looks active at a time.
            mBankAccountEt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    QLog.dd("devlog", "touch mBankAccount************");
                    showEditTextFocus(EDITTEXT_CURSOR_SHOW_ACCOUNT);
                    hideKeyboard();
                    // Returning false lets the EditText still handle the touch itself, placing the
                    // cursor and bringing up the system keyboard.
                    return false;
                }
            });
            // The watcher regroups the digits after every edit and then moves the cursor. It
            // compares the new length with mLastBankAccount and uses the cursor position saved in
            // beforeTextChanged.
            mBankAccountEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Saves the cursor position before the edit; afterTextChanged shifts it by how
                    // far the regrouped text grew or shrank.
                    position = mBankAccountEt.getSelectionEnd();
                    QLog.dd("devlog", "beforeTextChanged--> position: " + position);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The watcher detaches itself while it rewrites the text, because setText
                    // would otherwise call afterTextChanged again, over and over.
                    mBankAccountEt.removeTextChangedListener(this);
                    // Spaces are stripped first, so grouping always starts from the raw digits
                    // whether the edit added or removed a separator.
                    mValidBankAccount = mBankAccountEt.getText().toString().replaceAll(" ", "");
                    if(mValidBankAccount != null) {
                        StringBuilder tempSb = new StringBuilder(mValidBankAccount);
                        // Inserting a space shifts later characters right, so stepping by 5 lands
                        // on the next group boundary. For example, 123456789 becomes 1234 56789
                        // and then 1234 5678 9, and the loop stops when the index reaches the
                        // length.
                        for (int index = 4; index < tempSb.length(); index += 5) {
                            tempSb.insert(index, " ");    //每4位数字插入一个空格
                        }
                        mBankAccountEt.setText(tempSb.toString());
                        Editable etable = mBankAccountEt.getText();
                        // The cursor moves by the change in formatted length. Typing 5 after 1234
                        // (cursor 4) gives 1234 5, which is 2 longer, so the cursor goes to 6.
                        // Typing 4 after 123 gives 1 longer, so the cursor goes to 4. When a space
                        // is deleted the length is unchanged and the cursor steps back by one.
                        if ((etable.toString().length() - mLastBankAccount.length()) == 2) {
                            mBankAccountEt.setSelection(position + 2);
                        } else if ((etable.toString().length() - mLastBankAccount.length()) == 1) {
                            mBankAccountEt.setSelection(position + 1);
                        } else if ((etable.toString().length() - mLastBankAccount.length()) == 0) {
                            if(position > 0) {
                                mBankAccountEt.setSelection(position - 1);
                            }
                        } else if ((etable.toString().length() - mLastBankAccount.length()) == -1) {
                            if(position > 0) {
                                mBankAccountEt.setSelection(position - 1);
                            }
                        } else if ((etable.toString().length() - mLastBankAccount.length()) == -2) {
                            // A drop of 2 happens when the last digit of a group is removed along
                            // with its separator. If the cursor was at the end (for example 1234 5
                            // with the cursor at 6 becomes 1234), it moves back 2 to 4; otherwise
                            // it moves back 1. The checks on position keep setSelection from
                            // receiving a negative index.
                            if (position == mLastBankAccount.length()) {
                                if(position > 1) {
                                    mBankAccountEt.setSelection(position - 2);
                                }
                            } else {
                                if(position > 0) {
                                    mBankAccountEt.setSelection(position - 1);
                                }
                            }
                        }
                        // Recomputed from the final text so the stored digits match exactly what
                        // is displayed.
                        mValidBankAccount = mBankAccountEt.getText().toString().replace(" ", "");
                    }
                    // The formatted text is saved as the baseline for the next length comparison,
                    // then the watcher re-attaches and the button state is re-evaluated against
                    // the new digits.
                    mLastBankAccount = mBankAccountEt.getText().toString();
                    mBankAccountEt.addTextChangedListener(this);
                    updateNextStepBtn();
                }
            });
        }

        //银行密码
        mBankPasswordRL = (RelativeLayout) findViewById(R.id.account_bank_card_password_rl);
        mBankPasswordTitleTv = (AutofitTextView) findViewById(R.id.account_bank_card_password_title);
        mBankPasswordEt = (TransactionPasswordEditView) findViewById(R.id.account_bank_card_password);
        if(mBankPasswordEt != null) {
            // The password view is drawn masked and starts with its cursor hidden;
            // showEditTextFocus turns the cursor on only when the password row is chosen. The
            // keypad is wired only when this view exists.
            mBankPasswordEt.setAsPassword(true);
            mBankPasswordEt.setDrawCursor(false);
            mBankPasswordEt.setCursorColor(0xFF3769A2);
            mBankPasswordEt.setOnClickListener(this);
            initNumKeyBoard();
        }

        //银行提示
        mBankTipsRL = (RelativeLayout) findViewById(R.id.account_bank_tips_rl);
        mBankTipsTV = (TextView) findViewById(R.id.account_bank_tips_tv);

        //免责声明
        mDisclaimerLL = (LinearLayout) findViewById(R.id.account_disclaimer_ll);
        mDisclaimerTv = (TextView) findViewById(R.id.account_bank_disclaimer_tv);
        if(mDisclaimerTv != null) {
            mDisclaimerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("qs_id", mQsId);
                    bundle.putString("qs_name", mQsName);
                    bundle.putString("phone", mPhone);
                    bundle.putInt("enter_type", mEnterType);
                    bundle.putString("contract_type", "10");
                    bundle.putString("need_text", "1");
                    bundle.putString("bank_code",mBankCode);
                    // Opens the contract list for the chosen bank. The disclaimer row is shown
                    // only after a bank is picked, so mBankCode is normally set by the time this
                    // runs.
                    TPActivityHelper.showActivity(AccountBindBankCardActivity.this, AccountContractListActivity.class, bundle, 0x66, 0x6e);
                }
            });
        }
        mDisclaimerBoxBtn = (ImageView) findViewById(R.id.account_bank_disclaimer_box);
        if(mDisclaimerBoxBtn != null) {
            // Draws the box for the starting unticked state before any click; each click flips the
            // flag and rechecks whether the form is complete.
            updateBoxImg();
            mDisclaimerBoxBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIsDisclaimerSelected = !mIsDisclaimerSelected;
                    updateBoxImg();
                    updateNextStepBtn();
                }
            });
        }

        //完成
        mCompleteBtn = (Button) findViewById(R.id.account_bind_bank_next_btn);
        if(mCompleteBtn != null) {
            mCompleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Moving focus to the placeholder view hides the password cursor before the
                    // progress dialog appears.
                    showEditTextFocus(EDITTEXT_CURSOR_SHOW_NULL);
                    showTransactionProgressDialog(0);
                    // Only banks flagged as needing a password go through encryption; otherwise
                    // the bank info is saved with a null password.
                    if(mIsNeedPassword) {
                        executeRSAEncription();
                    } else {
                        //不需要填写密码
                        saveTPDBankInfo(null);
                    }
                }
            });
        }
        // Applies the initial flags, which are all false, so the account, password, tips and
        // disclaimer rows start hidden.
        updateBankLayout();
        updateNextStepBtn();
    }

    //更新选择框的状态
    public void updateBoxImg() {
        // Shows the ticked or unticked image from mIsDisclaimerSelected; call it after every
        // change to that flag so the image stays in step with it.
        if(mDisclaimerBoxBtn != null) {
            if(mIsDisclaimerSelected) {
                mDisclaimerBoxBtn.setImageResource(R.drawable.account_disclaimer_selcted);
            } else {
                mDisclaimerBoxBtn.setImageResource(R.drawable.account_disclaimer_unselcted);
            }
        }
    }

    /**
     * Uses the public key cached in TradeUserInfoManager when there is one. Otherwise it fetches
     * one, caches it, and continues to sendRsaPw with the fetched value.
     */
    public void executeRSAEncription() {
        QLog.dd("devlog", "executeRSAEncription------------------>");
        String serverKey = TradeUserInfoManager.INSTANCE.getRsaPublicKey();
        // An empty cache happens on first use and after sendRsaPw clears a key that failed to
        // encrypt.
        if (TextUtils.isEmpty(serverKey)) {
            //向服务器获取最新的RSA公钥
            TransactionCallCenter.shared().cancelGetRSAPuplicRequest();
            boolean isRequest = TransactionCallCenter.shared().executeGetRSAPuplic(new TransactionCallCenter.GetRSAPuplicDelegate() {
                @Override
                public void onGetRSAPublicComplete(String rsaPublic, boolean isReqFromCache, long seqNo) {
                    QLog.dd("devlog", "onGetRSAPublicComplete");
                    //将获取到的公钥保存
                    TradeUserInfoManager.INSTANCE.saveRsaPublicKey(rsaPublic);
                    sendRsaPw(rsaPublic);
                }

                @Override
                public void onGetRSAPublicFailed(int state, int errId, int errCode, String errMsg) {
                    QLog.dd("devlog", "onGetRSAPublicFailed");
                    showRequestFail(state, errId, errCode, errMsg);
                    dismissTransactionProgressDialog();
                }
            });
            // When the key request was not started no callback will run, so the progress dialog is
            // closed here and a logged-out user is offered login.
            if(!isRequest) {
                dismissTransactionProgressDialog();
                if(!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                    showPortfolioLoginDialog();
                }
            }
        } else {
            sendRsaPw(serverKey);
        }
    }

    /**
     * Encrypts the typed password with the Base64-decoded key, Base64-encodes the cipher bytes and
     * hands them to saveTPDBankInfo. The password String is turned into bytes with the platform
     * default charset.
     */
    private void sendRsaPw(String serverKey) {
        //密码加密
        try {
            String rsaPassword;
            byte[] rsaPassByte = TPRSA.encode(Base64.decode(serverKey, Base64.DEFAULT), mBankPasswordEt.edit_value().getBytes());
            // A null result from the encoder ends the flow silently: the progress dialog closes
            // and no request is sent.
            if (rsaPassByte != null) {
                rsaPassword = new String(Base64.encode(rsaPassByte, Base64.DEFAULT));
                //密码加密成功，保存TPD开户内容
                saveTPDBankInfo(rsaPassword);
            } else {
                dismissTransactionProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the cached key makes the next attempt fetch a fresh one from the server.
            TradeUserInfoManager.INSTANCE.saveRsaPublicKey(null);
            dismissTransactionProgressDialog();
            // Confirming the prompt empties the password, which also disables the complete button
            // until the user types a new one.
            TransactionPromptDialog.createDialog(AccountBindBankCardActivity.this)
                    .setPromptContent("加密密钥过期，请重新输入密码验证。")
                    .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                        @Override
                        public void onBtnClicked() {
                            if(mBankPasswordEt != null) {
                                mBankPasswordEt.clear_all_values();
                                updateNextStepBtn();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * 保存TPD开户信息
     * @param bankPassword rsa加密后的银行密码
     */
    public void saveTPDBankInfo(String bankPassword) {

        QLog.dd("devlog", "saveTPDBankInfo------------------------>");
        AccountCallCenter.shared().cancelSaveTPDBankInfoRequest();
        // The save request carries the bank code, the space-free account digits and the encrypted
        // password, which is null when the bank needs none. The progress dialog stays open on
        // success because the submit step follows.
        boolean isRequested = AccountCallCenter.shared().executeSaveTPDBankInfo(mQsId, mLoginAccountData.phone, mLoginAccountData.cust_id,
                mBankCode, mValidBankAccount, bankPassword, "700", new AccountCallCenter.SaveTPDBankInfoDelegate() {
                    @Override
                    public void onSaveTPDBankInfoComplete(boolean isReqFromCache, long seqNo) {
                        QLog.dd("devlog", "onSaveTPDBankInfoComplete");
                        //保存TPD开户信息成功
                        AccountCallCenter.shared().cancelSubmitRequest();
                        // Submit runs only after the save succeeds; cancelling first keeps a
                        // single submit pending.
                        boolean isRequested = AccountCallCenter.shared().executeSubmit(mQsId, mLoginAccountData.phone, mLoginAccountData.cust_id,
                                "700", "F", new AccountCallCenter.SubmitDelegate() {
                                    @Override
                                    public void onSubmitComplete( boolean isReqFromCache, long seqNo) {

                                        // Success closes the dialog and sends a broadcast
                                        // restricted to holders of the named permission, then
                                        // reports the submit with status 1.
                                        dismissTransactionProgressDialog();
                                        Intent intent = new Intent("com.tencent.portfolio.ACCOUNT_BROADCAST_COMPLETE_ACTION");
                                        sendBroadcast(intent, "com.tencent.portfolio.permission.ACCOUNT_BROADCAST_PERMISSION");
                                        CBossReporter.reportThreeProperties("carfail_submit", "mobilenum", mLoginAccountData.phone, "qsid", mQsId, "status", "1");
                                    }

                                    @Override
                                    public void onSubmitFailed(int state, int errId, int errCode, String errMsg) {
                                        dismissTransactionProgressDialog();
                                        showRequestFail(state, errId, errCode, errMsg);
                                    }
                                });
                        // This check handles a submit that was not started from inside the save
                        // callback; the same check after the outer call covers the save request
                        // itself.
                        if(!isRequested) {
                            dismissTransactionProgressDialog();
                            if(!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                                showPortfolioLoginDialog();
                            }
                        }
                    }

                    @Override
                    public void onSaveTPDBankInfoFailed(int state, int errId, int errCode, String errMsg) {
                        QLog.dd("devlog", "onSaveTPDBankInfoFailed: "+errMsg);
                        showRequestFail(state, errId, errCode, errMsg);
                        dismissTransactionProgressDialog();
                    }
                });
        // A false return means the save request was not started, so no callback will close the
        // progress dialog; that is done here.
        if(!isRequested) {
            dismissTransactionProgressDialog();
            if(!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    /**
     * Cancels each of the four request kinds this screen can start, then releases the password
     * view and the bank picker.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountCallCenter.shared().cancelGetBankListRequest();
        AccountCallCenter.shared().cancelSaveTPDBankInfoRequest();
        TransactionCallCenter.shared().cancelGetRSAPuplicRequest();
        AccountCallCenter.shared().cancelSubmitRequest();

        // The password field is set to null after release; onClick and inputPassword check for
        // null and return early.
        if(mBankPasswordEt != null) {
            mBankPasswordEt.onDestroy();
            mBankPasswordEt = null;
        }

        if(mBottomSheetDialog != null) {
            mBottomSheetDialog.removeOnSheetItemClickListener();
            mBottomSheetDialog.dismiss();
            mBottomSheetDialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * A new intent only refreshes mLoginAccountData; the selected bank and the typed inputs stay
     * as they were.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent();
    }

    /**
     * Builds a cancellable bottom-sheet picker. A pick of a bank row sets the bank fields and the
     * requirement flags, then refreshes the layout and the button.
     */
    public void showBasicInfoSelectDialog(final List<BottomSheetDialog.SheetItem> sheetItemList, final String infoType) {
        hideKeyboard();
        // A new dialog is created on each call and assigned to the field that onDestroy uses for
        // cleanup.
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);

        mBottomSheetDialog.setSheetItems(sheetItemList, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int position) {
                // Inside this listener, position is the tapped row index given to onClickItem; it
                // hides the cursor field of the same name. Only the bank info type is handled, and
                // the index is bounds-checked against the list.
                if(infoType.equals(BASE_INFO_TYPE_BANK) && position < sheetItemList.size() && mBankTv != null) {
                    //如果用户更换了银行，去掉上一次填写的银行账号与密码
                    if(mBankName != null && !mBankName.equals(sheetItemList.get(position).mText)) {
                        if(mBankAccountEt != null) {
                            mBankAccountEt.setText("");
                        }
                        if(mBankPasswordEt != null) {
                            mBankPasswordEt.clear_all_values();
                        }
                        if(mIsDisclaimerSelected) {
                            mIsDisclaimerSelected = false;
                            updateBoxImg();
                        }
                    }
                    // On the first pick mBankName is still null, so nothing is cleared. On later
                    // picks, switching to a different bank empties the account (through the text
                    // watcher), clears the password and unticks the agreement.
                    mBankTv.setText(sheetItemList.get(position).mText);
                    mBankName = mBankTv.getText().toString();
                    BankInfoData bankInfoData = (BankInfoData) sheetItemList.get(position).mData;

                    mBankCode = bankInfoData.bankCode;
                    //银行签约信息
                    mIsNeedBankAccount = false;
                    mIsNeedPassword = false;
                    mIsNeedBankTips = false;

                    // needPasswd equal to 2 requires both the account and the password. Otherwise
                    // bankSignType equal to 1 requires only the account. Any other pair requires
                    // neither, so only the bank and the agreement matter.
                    if(BANK_NEED_PASSWORD.equals(bankInfoData.needPasswd)) {
                        //要求输入密码，同时需要填写银行账号
                        mIsNeedBankAccount = true;
                        mIsNeedPassword = true;
                    } else if(BANK_SIGN_TYPE_ONE_STEP.equals(bankInfoData.bankSignType)){
                        //银行一步签约需要请用户填写银行账号，不需要填写密码
                        mIsNeedBankAccount = true;
                    }
                    //银行特殊提示
                    if(bankInfoData.bankTips != null && bankInfoData.bankTips.length() > 0) {
                        mIsNeedBankTips = true;
                        if(mBankTipsTV != null) {
                            mBankTipsTV.setText(bankInfoData.bankTips);
                        }
                    }
                    //密码种类
                    if(bankInfoData.passwdType != null && bankInfoData.passwdType.length() > 0) {
                        mPasswordType = bankInfoData.passwdType;
                        updateBankPasswordTitle();
                    }
                    //免责协议名称
                    if(mDisclaimerTv != null) {
                        mDisclaimerTv.setText("我已阅读并同意签署<" + mBankName + "三方存管协议>");
                    }
                    // The layout is refreshed before the button so the visible rows match the
                    // flags that checkInfo is about to test.
                    updateBankLayout();
                    updateNextStepBtn();
                }
            }
        });
        mBottomSheetDialog.show();
    }

    /**
     * Each optional row is shown or removed to match its flag; GONE also frees the space of rows
     * that are not needed.
     */
    public void updateBankLayout() {
        //更新输入布局
        if(mBankAccountRL != null) {
            if(mIsNeedBankAccount) {
                mBankAccountRL.setVisibility(View.VISIBLE);
            } else {
                mBankAccountRL.setVisibility(View.GONE);
            }
        }
        if(mBankPasswordRL != null) {
            if(mIsNeedPassword) {
                mBankPasswordRL.setVisibility(View.VISIBLE);
            } else {
                mBankPasswordRL.setVisibility(View.GONE);
            }
        }
        if(mBankTipsRL != null) {
            if(mIsNeedBankTips) {
                mBankTipsRL.setVisibility(View.VISIBLE);
            } else {
                mBankTipsRL.setVisibility(View.GONE);
            }
        }
        // The disclaimer row appears only once a bank name exists, so the agreement always names
        // the chosen bank.
        if(mDisclaimerLL != null) {
            //未选择银行时隐藏免责声明布局
            if(mBankName != null && mBankName.length() > 0) {
                mDisclaimerLL.setVisibility(View.VISIBLE);
            } else {
                mDisclaimerLL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Codes 1, 2 and 3 select the title; any other value leaves the current title unchanged.
     */
    public void updateBankPasswordTitle() {
        if(mBankPasswordTitleTv != null) {
            if(PASSWORD_BANK.equals(mPasswordType)) {
                mBankPasswordTitleTv.setText("银行密码");
            } else if(PASSWORD_QUERY.equals(mPasswordType)) {
                mBankPasswordTitleTv.setText("查询密码");
            } else if(PASSWORD_PHONE_BANK.equals(mPasswordType)) {
                mBankPasswordTitleTv.setText("电话银行密码");
            }
        }
    }

    /**
     * 更新下一步的按钮
     */
    public void updateNextStepBtn() {
        // The button is enabled and made clickable only when checkInfo passes; when it fails the
        // button is just disabled.
        if(mCompleteBtn != null) {
            if(checkInfo()) {
                mCompleteBtn.setEnabled(true);
                mCompleteBtn.setClickable(true);
            } else {
                mCompleteBtn.setEnabled(false);
            }
        }
    }

    /**
     * 核对用户填写的信息是否合法（是否需要填写银行账号与密码）
     */
    public boolean checkInfo() {
        // A bank must be chosen first. After that, each requirement applies only when its flag is
        // set.
        if(TextUtils.isEmpty(mBankCode))
            return false;
        // An account needs at least 15 digits after spaces are removed, for example 1234 5678 9012
        // 345. A password needs at least 6 keypad digits, and the agreement must be ticked in
        // every case.
        return !((mIsNeedBankAccount && (TextUtils.isEmpty(mValidBankAccount) || mValidBankAccount.length() < 15)) ||
                (mIsNeedPassword && (TextUtils.isEmpty(mBankPasswordEt.edit_value()) || mBankPasswordEt.edit_value().length() < 6)) ||
                (!mIsDisclaimerSelected));
    }

    /**
     * 输入框获取焦点
     */
    private void showEditTextFocus(int type) {
        // The NULL and PASSWORD modes both move real focus to a placeholder view, so the account
        // EditText loses focus. The password view has its own drawn cursor, which only PASSWORD
        // mode turns on.
        if(type == EDITTEXT_CURSOR_SHOW_NULL) {
            View v = (View) findViewById(R.id.account_get_edittext_focus_view);
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            mBankPasswordEt.setDrawCursor(false);
        } else if(type == EDITTEXT_CURSOR_SHOW_ACCOUNT) {
            mBankAccountEt.setFocusable(true);
            mBankAccountEt.setFocusableInTouchMode(true);
            mBankAccountEt.requestFocus();
            mBankPasswordEt.setDrawCursor(false);
        } else if(type == EDITTEXT_CURSOR_SHOW_PASSWORD) {
            mBankPasswordEt.setDrawCursor(true);
            View v = (View) findViewById(R.id.account_get_edittext_focus_view);
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        }
    }

    // 初始化数字键盘
    private void initNumKeyBoard() {

        // Every digit key, delete and hide route to this activity's onClick. The digit keys also
        // get the onTouch listener, which returns false and so leaves normal touch handling in
        // place.
        mNumKeyboard = (LinearLayout) findViewById(R.id.account_password_num_keyboard);
        if (mNumKeyboard != null) {

            // 拦截数字键盘面板自身的点击事件
            mNumKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                }
            });

            RelativeLayout layout = (RelativeLayout) mNumKeyboard.findViewById(R.id.num_key_del);
            if (layout != null) {
                layout.setOnClickListener(this);
            }
            Button btn = (Button) mNumKeyboard.findViewById(R.id.num_key_hide);
            if (btn != null) {
                btn.setOnClickListener(this);
            }
            btn = (Button) mNumKeyboard.findViewById(R.id.num_key_1);
            if (btn != null) {
                btn.setOnClickListener(this);
                btn.setOnTouchListener(this);
            }
            btn = (Button) mNumKeyboard.findViewById(R.id.num_key_2);
            if (btn != null) {
                btn.setOnClickListener(this);
                btn.setOnTouchListener(this);
            }
            btn = (Button) mNumKeyboard.findViewById(R.id.num_key_3);
            if (btn != null) {
                btn.setOnClickListener(this);
                btn.setOnTouchListener(this);
            }
            btn = (Button) mNumKeyboard.findViewById(R.id.num_key_4);
            if (btn != null) {
                btn.setOnClickListener(this);
                btn.setOnTouchListener(this);
            }
            btn = (Button) mNumKeyboard.findViewById(R.id.num_key_5);
            if (btn != null) {
                btn.setOnClickListener(this);
                btn.setOnTouchListener(this);
            }
            btn = (Button) mNumKeyboard.findViewById(R.id.num_key_6);
            if (btn != null) {
                btn.setOnClickListener(this);
                btn.setOnTouchListener(this);
            }
            btn = (Button) mNumKeyboard.findViewById(R.id.num_key_7);
            if (btn != null) {
                btn.setOnClickListener(this);
                btn.setOnTouchListener(this);
            }
            btn = (Button) mNumKeyboard.findViewById(R.id.num_key_8);
            if (btn != null) {
                btn.setOnClickListener(this);
                btn.setOnTouchListener(this);
            }
            btn = (Button) mNumKeyboard.findViewById(R.id.num_key_9);
            if (btn != null) {
                btn.setOnClickListener(this);
                btn.setOnTouchListener(this);
            }
            btn = (Button) mNumKeyboard.findViewById(R.id.num_key_0);
            if (btn != null) {
                btn.setOnClickListener(this);
                btn.setOnTouchListener(this);
            }
        }
    }

    /**
     * Handles the keypad keys and taps on the password view. Each key first hides the system soft
     * keyboard and ends by re-evaluating the complete button.
     */
    @Override
    public void onClick(View view) {
        // mBankPasswordEt is nulled in onDestroy, so later clicks are ignored here.
        if(mBankPasswordEt == null) {
            return;
        }
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.num_key_0:
                inputPassword("0");
                break;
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
            case R.id.num_key_del:
                mBankPasswordEt.del_one_value();
                break;
            case R.id.num_key_hide:
                //关闭键盘
                hideKeyboard();
                break;
            case R.id.account_bank_card_password:
                //用户打开键盘
                Handler handler = new Handler();
                // Showing the keypad is delayed by 100 ms, so it happens after the soft-keyboard
                // hide request made at the top of this method. The password cursor is turned on
                // right away.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 100);
                showEditTextFocus(EDITTEXT_CURSOR_SHOW_PASSWORD);
                break;
        }
        // Runs after every key, so the button reflects each digit added or removed.
        updateNextStepBtn();
        QLog.dd("devlog", "password input updated");
    }

    /**
     * Returning false means the keypad buttons still receive their normal click handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    // 输入密码
    private void inputPassword(String value) {
        // Digits are appended only while the password is shorter than 18, so the longest password
        // is 18 digits.
        if(mBankPasswordEt == null) {
            return;
        }
        String pwd = mBankPasswordEt.edit_value();
        if (TextUtils.isEmpty(pwd) || pwd.length() < 18) {
            mBankPasswordEt.input_value(value);
        }
    }

    // 显示数字键盘
    private void showKeyboard() {
        // Shows the custom numeric keypad panel; requestLayout makes the view hierarchy re-measure
        // for the visibility change.
        if(mKeyBoardPanel != null) {
            mKeyBoardPanel.setVisibility(View.VISIBLE);
            mKeyBoardPanel.requestLayout();
        }
    }

    // 隐藏数字键盘
    private void hideKeyboard() {
        if(mKeyBoardPanel != null) {
            mKeyBoardPanel.setVisibility(View.GONE);
            mKeyBoardPanel.requestLayout();
        }
    }

    /**
     * Hides the system input method for whichever view has focus; it does nothing when no view is
     * focused.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if(view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens the completion screen with the account's name and phone, then closes this screen.
     */
    @Override
    protected void onCompleteAction() {
        Bundle bundle = new Bundle();
        bundle.putString("qs_name", mQsName);
        bundle.putString("phone", mPhone);
        TPActivityHelper.showActivity(this, AccountCompleteActivity.class, bundle, 0x66, 0x6e);
        TPActivityHelper.closeActivity(this, 0, 0);
    }

    /**
     * When the custom keypad is open, back closes it and consumes the event; otherwise the key
     * goes to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean rlt = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            if(mKeyBoardPanel != null && mKeyBoardPanel.getVisibility() == View.VISIBLE) {
                hideKeyboard();
                rlt = true;
            } else {
                rlt = super.onKeyUp(keyCode, event);
            }
        } else {
            rlt = super.onKeyUp(keyCode, event);
        }
        return rlt;
    }
}
