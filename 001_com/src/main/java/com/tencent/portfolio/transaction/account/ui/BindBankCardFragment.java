/*
 * Runs the account-opening form where the user picks a sales department, one or both markets and a
 * custody bank, enters a bank card number and, for some banks, a bank password on an in-page digit
 * keypad. Department and bank choices come from server lists shown in a bottom sheet; the bank
 * choice sets flags that decide which account, password and tips rows are visible and what
 * checkInfo demands. The Next button starts a fixed chain of calls: saveBasicInfo, then
 * saveMarketType, then the optional RSA password step, then saveTPDBankInfo, then a move to the
 * password-setting step. One progress dialog covers the whole chain and is dismissed on any
 * failure or at the end.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.cipher.TPRSA;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.account.data.BankInfoData;
import com.tencent.portfolio.tradex.hs.account.data.QsOrgInfoData;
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
 * Registered as the click listener for the password field and every keypad key, and as the touch
 * listener for the digit keys, so one onClick dispatches all of them by view id.
 */
public class BindBankCardFragment extends AccountMainBaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Tags passed to showBasicInfoSelectDialog so its shared item handler knows whether a tapped
     * row is a department or a bank.
     */
    private static final String BASE_INFO_TYPE_DEPARTMENT = "type_department";
    private static final String BASE_INFO_TYPE_BANK = "type_bank";

    private View rootView;
    private TextView mSalesDepartmentTv, mMarketTypeTv, mBankTv, mDisclaimerTv, mBankTipsTV;
    private RelativeLayout mSalesDepartmentRL, mMarketTypeRL, mBankRL, mBankAccountRL, mBankPasswordRL, mBankTipsRL;
    private LinearLayout mKeyBoardPanel;
    private EditText mBankAccountEt;
    private TransactionPasswordEditView mBankPasswordEt;
    private AutofitTextView mBankPasswordTitleTv;
    private ImageView mDisclaimerBoxBtn;
    private LinearLayout mDisclaimerLL;
    private Button mNextStepBtn;
    private LinearLayout mNumKeyboard;

    /**
     * Selected names and codes live on the fragment rather than the views, so onCreateView can put
     * them back into a rebuilt view on the same instance.
     */
    private String mDepartmentName, mMarketTypeName, mBankName, mBankCode, mDepartmentCode, mMarketTypeCode;
    /**
     * mValidBankAccount is the card number with spaces removed and is the value checked and sent.
     * mLastBankAccount is the formatted text from the previous edit and is used to measure how
     * much the length changed.
     */
    private String mValidBankAccount, mLastBankAccount = "", mBankTipsStr, mPasswordType;
    /**
     * Cursor end position captured in beforeTextChanged and read in afterTextChanged to put the
     * cursor back after reformatting.
     */
    private int position;

    /**
     * Requirement flags are set only when a bank is picked in showBasicInfoSelectDialog and are
     * read by updateBankLayout and checkInfo. All start false, so before any bank is chosen the
     * account, password and tips rows stay hidden.
     */
    private boolean mIsNeedBankAccount, mIsNeedPassword, mIsNeedBankTips, mIsDisclaimerSelected;
    /**
     * Both markets start selected, so the market dialog opens with both boxes ticked; the market
     * code stays unset until its submit button is pressed.
     */
    private boolean mIsHuASelected = true, mIsSzASelected = true;//市场类型是否选择弹框

    /**
     * 银行密码类型：银行密码
     */
    private static final String PASSWORD_BANK = "1";
    /**
     * 银行密码类型：查询密码
     */
    private static final String PASSWORD_QUERY = "2";
    /**
     * 银行密码类型：电话银行密码
     */
    private static final String PASSWORD_PHONE_BANK = "3";

    /**
     * 银行签约类型：一步式
     */
    private static final String BANK_SIGN_TYPE_ONE_STEP = "1";

    /**
     * 银行是否需要密码：需要密码
     */
    private static final String BANK_NEED_PASSWORD = "2";
    /**
     * 银行是否需要密码：不需要密码
     */
    private static final String BANK_UNNEED_PASSWORD = "1";

    /**
     * Modes for showEditTextFocus, choosing which input holds focus or shows a cursor.
     */
    public static final int EDITTEXT_CURSOR_SHOW_NULL = 1; //都不显示
    public static final int EDITTEXT_CURSOR_SHOW_ACCOUNT = 2; //聚焦银行卡号输入框
    public static final int EDITTEXT_CURSOR_SHOW_PASSWORD = 3; //显示银行卡密码输入框光标

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header is set before the layout is inflated.
        updateHeaderSection("完善基本信息", 1);

        rootView = inflater.inflate(R.layout.account_bind_bank_card_fragment, container, false);

        mKeyBoardPanel = rootView.findViewById(R.id.keyboard_mask_layer);

        mSalesDepartmentTv = rootView.findViewById(R.id.account_sales_department_tv);
        // The three steps below restore earlier selections when the view is recreated; the saved
        // state is not null-checked beyond the length test.
        if (mSalesDepartmentTv != null && mDepartmentName != null && mDepartmentName.length() > 0) {
            mSalesDepartmentTv.setText(mDepartmentName);
        }
        mSalesDepartmentRL = rootView.findViewById(R.id.account_sales_department_rl);
        if (mSalesDepartmentRL != null) {//营业部
            mSalesDepartmentRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress dialog is shown before the request and dismissed in each
                    // callback or right away if the call could not be started.
                    showTransactionProgressDialog(0);
                    // Any pending department request is cancelled first, so quick repeat taps
                    // leave only one callback that can open the sheet.
                    AccountCallCenter.shared().cancelGetQsOrgRequest();
                    // A false return means the request was not sent; the code treats this as
                    // needing login and shows the login dialog instead.
                    if (!AccountCallCenter.shared().executeGetQsOrg(getQsId(),
                            getLoginAccountData().phone,
                            new AccountCallCenter.GetQsOrgDelegate() {

                                @Override
                                public void onGetQsOrgComplete(List<QsOrgInfoData> orgList, boolean offLine, long cbId) {
                                    dismissTransactionProgressDialog();
                                    // On a null list the progress dialog is closed but no sheet is
                                    // shown and no message appears.
                                    if (orgList != null) {
                                        List<BottomSheetDialog.SheetItem> list = new ArrayList<BottomSheetDialog.SheetItem>();
                                        for (int i = 0; i < orgList.size(); i++) {
                                            QsOrgInfoData orgData = orgList.get(i);
                                            // Each department row keeps orgCode as its code, and
                                            // that code is read back as mDepartmentCode when the
                                            // row is tapped.
                                            BottomSheetDialog.SheetItem item = new BottomSheetDialog.SheetItem(orgData.orgName, orgData.orgCode, i);
                                            list.add(item);
                                        }
                                        showBasicInfoSelectDialog(list, BASE_INFO_TYPE_DEPARTMENT);
                                    }
                                }

                                @Override
                                public void onGetQsOrgFailed(int cmdID, int errCode, int merrCode, String merrMess) {
                                    dismissTransactionProgressDialog();
                                    showRequestFail(cmdID, errCode, merrCode, merrMess);
                                    QLog.dd("kelly", "onGetQsOrgFailed");
                                }
                            })) {
                        dismissTransactionProgressDialog();
                        showPortfolioLoginDialog();
                    }
                }
            });
        }
        mMarketTypeRL = rootView.findViewById(R.id.account_market_rl);
        if (mMarketTypeRL != null) {//市场类型
            mMarketTypeRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Market choice is made locally in a dialog; no request is involved.
                    showMarketSelectDialog();
                }
            });
        }
        mMarketTypeTv = rootView.findViewById(R.id.account_market_type);
        if (mMarketTypeTv != null && mMarketTypeName != null && mMarketTypeName.length() > 0) {
            mMarketTypeTv.setText(mMarketTypeName);
        }
        mBankTv = rootView.findViewById(R.id.account_bank_selection_tv);
        if (mBankTv != null && mBankName != null && mBankName.length() > 0) {
            mBankTv.setText(mBankName);
        }
        mBankRL = rootView.findViewById(R.id.account_bank_rl);
        if (mBankRL != null) {//银行列表
            mBankRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTransactionProgressDialog(0);
                    AccountCallCenter.shared().cancelGetBankListRequest();
                    if (!AccountCallCenter.shared().executeGetBankList(getQsId(),
                            new AccountCallCenter.GetBankListDelegate() {

                                @Override
                                public void onGetBankListComplete(List<BankInfoData> bankList, boolean offLine, long cbId) {
                                    dismissTransactionProgressDialog();
                                    if (bankList != null) {
                                        List<BottomSheetDialog.SheetItem> list = new ArrayList<BottomSheetDialog.SheetItem>();
                                        for (int i = 0; i < bankList.size(); i++) {
                                            BankInfoData bankData = bankList.get(i);
                                            // Bank rows carry the whole BankInfoData object as
                                            // their data, so the selection handler can cast it
                                            // back and read the password, sign-type and tips
                                            // fields.
                                            BottomSheetDialog.SheetItem item = new BottomSheetDialog.SheetItem(bankData.bankName, bankData, i);
                                            list.add(item);
                                        }
                                        showBasicInfoSelectDialog(list, BASE_INFO_TYPE_BANK);
                                    }
                                }

                                @Override
                                public void onGetBankListFailed(int cmdID, int errCode, int merrCode, String merrMess) {
                                    dismissTransactionProgressDialog();
                                    showRequestFail(cmdID, errCode, merrCode, merrMess);
                                    QLog.dd("kelly", "onGetBankListFailed");
                                }
                            })) {
                        dismissTransactionProgressDialog();
                        showPortfolioLoginDialog();
                    }
                }
            });
        }
        mBankAccountRL = rootView.findViewById(R.id.account_bank_card_rl);//银行账号布局
        mBankAccountEt = rootView.findViewById(R.id.acount_bank_card_number);
        if (mBankAccountEt != null) {
            // Touching the card field moves focus to it, hides the password cursor and closes the
            // custom keypad. Returning false lets the EditText still handle the touch and bring up
            // the system keyboard.
            mBankAccountEt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    showEditTextFocus(EDITTEXT_CURSOR_SHOW_ACCOUNT);
                    hideKeyboard();
                    return false;
                }
            });

            mBankAccountEt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    //获取光标位置
                    position = mBankAccountEt.getSelectionEnd();
                    QLog.dd("kelly", "beforeTextChanged--> position: " + position);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The listener is detached while the text is rewritten, because setText would
                    // otherwise call afterTextChanged again and loop without end. It is attached
                    // again further down.
                    mBankAccountEt.removeTextChangedListener(this);

                    //获取修改后的字符串
                    mValidBankAccount = mBankAccountEt.getText().toString().replaceAll(" ", "");
                    if (mValidBankAccount != null) {
                        StringBuilder sb = new StringBuilder(mValidBankAccount);
                        // Inserts a space after every four digits. Each insert shifts later
                        // characters by one, so the index steps by five. For example, 16 digits
                        // "1234567890123456" get spaces at 4, 9 and 14, giving "1234 5678 9012
                        // 3456" (length 19).
                        for (int i = 4; i < sb.length(); i += 5) {
                            sb.insert(i, " ");
                        }
                        mBankAccountEt.setText(sb.toString());


                        // The change in formatted length decides where the cursor goes. Example:
                        // the old text is "1234" and "5" is typed at the end with position 4. The
                        // new text is "1234 5", length 6, a change of +2, so the cursor moves to
                        // 6. A +1 change moves it by one. Zero and -1 changes move it back by one
                        // when position is above 0.
                        if (mBankAccountEt.getText().toString().length() - mLastBankAccount.length() == 2) {
                            mBankAccountEt.setSelection(position + 2);
                        } else if (mBankAccountEt.getText().toString().length() - mLastBankAccount.length() == 1) {
                            mBankAccountEt.setSelection(position + 1);
                        } else if (mBankAccountEt.getText().toString().length() - mLastBankAccount.length() == 0) {
                            if (position > 0) {
                                mBankAccountEt.setSelection(position - 1);
                            }
                        } else if (mBankAccountEt.getText().toString().length() - mLastBankAccount.length() == -1) {
                            if (position > 0) {
                                mBankAccountEt.setSelection(position - 1);
                            }
                        } else if (mBankAccountEt.getText().toString().length() - mLastBankAccount.length() == -2) {
                            if (position == mLastBankAccount.length()) {
                                if (position > 1) {
                                    mBankAccountEt.setSelection(position - 2);
                                }
                            } else {
                                if (position > 0) {
                                    mBankAccountEt.setSelection(position - 1);
                                }
                            }
                        } else {
                            // Any other length change, such as a paste or the field being cleared
                            // for a new bank, puts the cursor at the end.
                            mBankAccountEt.setSelection(mBankAccountEt.getText().length());
                        }

                        // Re-derived from the final formatted text so the value checked and sent
                        // has no spaces.
                        mValidBankAccount = mBankAccountEt.getText().toString().replace(" ", "");
                    }

                    mLastBankAccount = mBankAccountEt.getText().toString();//用于下次判断较上次多输几位或少输几位

                    mBankAccountEt.addTextChangedListener(this);

                    // Runs on every edit, so the Next button follows the account length rule in
                    // checkInfo as the user types.
                    updateNextStepBtn();
                }
            });
        }
        mBankPasswordRL = rootView.findViewById(R.id.account_bank_card_password_rl);//银行密码布局
        mBankPasswordTitleTv = rootView.findViewById(R.id.account_bank_card_password_title);//银行密码标题，包括银行密码，查询密码，电话银行密码
        mBankPasswordEt = rootView.findViewById(R.id.account_bank_card_password);
        if (mBankPasswordEt != null) {
            // The password field masks its value and gets input only from the custom keypad; its
            // cursor stays hidden until the field is tapped.
            mBankPasswordEt.setAsPassword(true);
            mBankPasswordEt.setDrawCursor(false);
            // Cursor color in ARGB form, drawn only while setDrawCursor is on.
            mBankPasswordEt.setCursorColor(0xFF3769A2);
            mBankPasswordEt.setOnClickListener(this);

            // The keypad is wired only when the password field exists, because every key writes
            // into it.
            initNumKeyBoard();
        }
        mBankTipsRL = rootView.findViewById(R.id.account_bank_tips_rl);//银行小贴士布局
        mBankTipsTV = rootView.findViewById(R.id.account_bank_tips_tv);
        if (mBankTipsTV != null && mBankTipsStr != null && mBankTipsStr.length() > 0) {
            mBankTipsTV.setText(mBankTipsStr);
        }
        mDisclaimerLL = rootView.findViewById(R.id.account_disclaimer_ll);//银行免责协议布局
        mDisclaimerTv = rootView.findViewById(R.id.account_bank_disclaimer_tv);
        if (mDisclaimerTv != null) {
            // Without a chosen bank the layout's default disclaimer text is kept.
            if (mBankName != null && mBankName.length() > 0)
                mDisclaimerTv.setText("我已阅读并同意签署《" + mBankName + "三方存管协议》");
            mDisclaimerTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The contract screen is opened with the broker, the phone, the entry type and
                    // the selected bank code, so it can list that bank's agreement. The two
                    // trailing integers are passed on to the helper as given.
                    Bundle bundle = new Bundle();
                    bundle.putString("qs_id", getQsId());
                    bundle.putString("qs_name", getQsName());
                    bundle.putString("phone", getLoginAccountData().phone);
                    bundle.putInt("enter_type", getEnterType());
                    bundle.putString("contract_type", "10");
                    bundle.putString("need_text", "1");
                    bundle.putString("bank_code", mBankCode);
                    TPActivityHelper.showActivity(getActivity(), AccountContractListActivity.class, bundle, 102,
                            110);

                }
            });
        }
        mDisclaimerBoxBtn = rootView.findViewById(R.id.account_bank_disclaimer_box);//银行免责协议勾选框
        if (mDisclaimerBoxBtn != null) {
            updateDisclaimerBoxImg();
            mDisclaimerBoxBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Toggling the agreement box re-runs checkInfo, since the box is the last
                    // condition for enabling Next.
                    mIsDisclaimerSelected = !mIsDisclaimerSelected;
                    updateDisclaimerBoxImg();
                    updateNextStepBtn();
                }
            });
        }

        mNextStepBtn = rootView.findViewById(R.id.account_bind_bank_next_btn);
        if (mNextStepBtn != null) {
            //下一步
            mNextStepBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Focus moves to a neutral view and the password cursor is hidden before the
                    // save chain starts.
                    showEditTextFocus(EDITTEXT_CURSOR_SHOW_NULL);
                    saveBasicInfo();
                }
            });
        }

        // Applies the current requirement flags to row visibility and button state when the view
        // is first built, and again when it is rebuilt.
        updateBankLayout();
        updateNextStepBtn();
        return rootView;
    }

    /**
     * Builds a two-checkbox dialog that edits mIsHuASelected and mIsSzASelected directly. The
     * fields change as each row is tapped, even if the dialog is then closed without submitting.
     * mMarketTypeCode and the label change only on submit.
     */
    public void showMarketSelectDialog(){
        hideKeyboard();
        final View contentVIew = LayoutInflater.from(getActivity()).inflate(R.layout.account_market_select_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                R.style.commonAlertDialogStyle)).create();
        // The dialog is shown before setContentView, so its window exists when the custom layout
        // is set on it.
        TPShowDialogHelper.show(dialog);
        dialog.getWindow().setContentView(contentVIew);

        final ImageView mHuABoxImg = contentVIew.findViewById(R.id.dialog_market_hu_a_img);
        updateBoxImg(mHuABoxImg, mIsHuASelected);
        final ImageView mSzABoxImg = contentVIew.findViewById(R.id.dialog_market_sz_a_img);
        updateBoxImg(mSzABoxImg, mIsSzASelected);
        final Button mMarketDialogSubmitBtn = contentVIew.findViewById(R.id.dialog_market_submit_btn);
        updateMarketDialogSubmitBtn(mMarketDialogSubmitBtn);
        final RelativeLayout mHuARl = contentVIew.findViewById(R.id.dialog_market_hu_a_rl);
        if (mHuARl != null) {
            mHuARl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mIsHuASelected = !mIsHuASelected;
                    updateBoxImg(mHuABoxImg, mIsHuASelected);
                    updateMarketDialogSubmitBtn(mMarketDialogSubmitBtn);
                }
            });
        }
        final RelativeLayout mSzARl = contentVIew.findViewById(R.id.dialog_market_sz_a_rl);
        if (mSzARl != null) {
            mSzARl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mIsSzASelected = !mIsSzASelected;
                    updateBoxImg(mSzABoxImg, mIsSzASelected);
                    updateMarketDialogSubmitBtn(mMarketDialogSubmitBtn);
                }
            });
        }

        if (mMarketDialogSubmitBtn != null) {
            mMarketDialogSubmitBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // msb builds the label shown to the user and csb builds the code sent by
                    // saveMarketType. With both boxes ticked the label is "沪A，深A" and the code is
                    // "1,0"; with only 深A ticked they are "深A" and "0".
                    StringBuilder msb = new StringBuilder();
                    StringBuilder csb = new StringBuilder();
                    if (mIsHuASelected) {
                        msb.append("沪A，");
                        csb.append("1,");
                    }
                    if (mIsSzASelected) {
                        msb.append("深A，");
                        csb.append("0,");
                    }

                    // Each append ends with one separator character, a full-width comma in the
                    // label and a comma in the code, and a single deleteCharAt removes the
                    // trailing one.
                    if (msb.length() > 0) {
                        msb.deleteCharAt(msb.length() - 1);
                    }
                    if (csb.length() > 0) {
                        csb.deleteCharAt(csb.length() - 1);
                    }
                    mMarketTypeName = msb.toString();
                    mMarketTypeCode = csb.toString();
                    if (mMarketTypeTv != null) {
                        mMarketTypeTv.setText(msb.toString());
                    }
                    dialog.dismiss();

                    updateNextStepBtn();
                }
            });
        }
    }

    private void updateMarketDialogSubmitBtn(Button btn){
        if (btn != null) {
            // Submit stays disabled while no market is ticked, so an empty code can't be submitted
            // from this dialog.
            if (!mIsHuASelected && !mIsSzASelected) {
                btn.setEnabled(false);
            } else {
                btn.setEnabled(true);
                btn.setClickable(true);
            }
        }
    }

    public void updateBoxImg(ImageView boxImg, boolean isSelected) {
        if (boxImg != null) {
            if (isSelected) {
                boxImg.setImageResource(R.drawable.account_box_selected);
            } else {
                boxImg.setImageResource(R.drawable.account_box_unselected);
            }
        }
    }

    private void updateDisclaimerBoxImg() {
        if (mIsDisclaimerSelected) {
            mDisclaimerBoxBtn.setImageResource(R.drawable.account_disclaimer_selcted);
        } else {
            mDisclaimerBoxBtn.setImageResource(R.drawable.account_disclaimer_unselcted);
        }
    }

    /**
     * First call of the save chain, started from Next. The progress dialog stays open through the
     * later calls until the last one ends or a step fails.
     */
    public void saveBasicInfo() {
        showTransactionProgressDialog(0);
        // The chosen department code is written into the shared login account data before that
        // object is sent, so the request carries it.
        if (mDepartmentCode != null)
            getLoginAccountData().int_org = mDepartmentCode;//营业部代码通过基础资料传
        AccountCallCenter.shared().cancelSaveBaseInfoRequest();
        if (!AccountCallCenter.shared().executeSaveBaseInfo(getQsId(),
                getLoginAccountData().phone, "600",
                getLoginAccountData(), true, new AccountCallCenter.SaveBaseInfoDelegate() {

                    @Override
                    public void onSaveBaseInfoComplete(String strResponse, boolean offLine, long mCbId, int result, String resultInfo) {
                        QLog.dd("kelly", "onSaveBaseInfoComplete");
                        // The market save starts only after the basic info is accepted; the result
                        // and resultInfo values are not checked here.
                        saveMarketType();
                    }

                    @Override
                    public void onSaveBaseInfoFailed(int mcmdID, int merrType,
                                                     int merrCode, String merrMess) {
                        showRequestFail(mcmdID, merrType, merrCode, merrMess);
                        dismissTransactionProgressDialog();
                    }
                })) {
            dismissTransactionProgressDialog();
            showPortfolioLoginDialog();
        }
    }

    /**
     * Sends mMarketTypeCode, the comma-joined code from the market dialog, for the customer id in
     * the login data.
     */
    public void saveMarketType() {
        AccountCallCenter.shared().cancelSaveAcctTypeRequest();
        if (!AccountCallCenter.shared().executeSaveAcctType(getQsId(),
                getLoginAccountData().phone, getLoginAccountData().cust_id,
                mMarketTypeCode, "600",
                new AccountCallCenter.SaveAcctTypeDelegate() {

                    @Override
                    public void onSaveAcctTypeComplete(String strResponse, boolean offLine, long mCbId) {
                        QLog.dd("kelly", "onSaveAcctTypeComplete");
                        // Banks flagged as needing a password go through encryption first. Others
                        // go straight to the custody call with a null password.
                        if (mIsNeedPassword) {
                            executeRSAEncription();
                        } else {
                            saveTPDBankInfo(null);
                        }
                    }

                    @Override
                    public void onSaveAcctTypeFailed(int mcmdID, int merrType,
                                                     int merrCode, String merrMess) {
                        showRequestFail(mcmdID, merrType, merrCode, merrMess);
                        dismissTransactionProgressDialog();
                    }
                })) {
            dismissTransactionProgressDialog();
            showPortfolioLoginDialog();
        }
    }

    /**
     * 存管银行接口，返回成功，进入下一流程，否则弹窗提示
     */
    public void saveTPDBankInfo(final String encryPassword) {
        QLog.dd("kelly", "saveTPDBankInfo------------------------>");
        AccountCallCenter.shared().cancelSaveTPDBankInfoRequest();
        if (!AccountCallCenter.shared().executeSaveTPDBankInfo(getQsId(),
                getLoginAccountData().phone, getLoginAccountData().cust_id,
                mBankCode, mValidBankAccount, encryPassword, "500",
                new AccountCallCenter.SaveTPDBankInfoDelegate() {

                    @Override
                    public void onSaveTPDBankInfoComplete(boolean offLine, long mCbId) {
                        QLog.dd("kelly", "onSaveTPDBankInfoComplete");
                        dismissTransactionProgressDialog();
                        goToStep("SetPasswordFragment", null, false);
                    }

                    @Override
                    public void onSaveTPDBankInfoFailed(int mcmdID, int merrType,
                                                        int merrCode, String merrMess) {
                        QLog.dd("kelly", "onSaveTPDBankInfoFailed: " + merrMess);
                        showRequestFail(mcmdID, merrType, merrCode, merrMess);
                        dismissTransactionProgressDialog();
                    }
                })) {
            dismissTransactionProgressDialog();
            showPortfolioLoginDialog();
        }
    }

    /**
     * 密码加密
     */
    public void executeRSAEncription() {
        // A cached public key is reused. When none is cached, one is fetched, saved for later
        // calls and then used.
        String rsaPuplicKey = TradeUserInfoManager.INSTANCE.getRsaPublicKey();
        if (TextUtils.isEmpty(rsaPuplicKey)) {
            //获取公钥
            TransactionCallCenter.shared().cancelGetRSAPuplicRequest();
            if (!TransactionCallCenter.shared().executeGetRSAPuplic(new TransactionCallCenter.GetRSAPuplicDelegate() {

                @Override
                public void onGetRSAPublicComplete(String strResponse, boolean offLine, long mCbId) {
                    QLog.dd("kelly", "onGetRSAPublicComplete");
                    TradeUserInfoManager.INSTANCE.saveRsaPublicKey(strResponse);
                    sendRsaPw(strResponse);
                }

                @Override
                public void onGetRSAPublicFailed(int mcmdID, int merrType,
                                                 int merrCode, String merrMess) {
                    QLog.dd("kelly", "onGetRSAPublicFailed");
                    showRequestFail(mcmdID, merrType, merrCode, merrMess);
                    dismissTransactionProgressDialog();
                }
            })) {
                dismissTransactionProgressDialog();
                showPortfolioLoginDialog();
            }
        } else {
            sendRsaPw(rsaPuplicKey);
        }
    }

    /**
     * Base64-decodes the key, RSA-encodes the typed password's bytes with it and sends the Base64
     * form of the result to saveTPDBankInfo.
     */
    private void sendRsaPw(String rsaPuplicKey) {
        try {
            byte[] encryByte = TPRSA.encode(Base64.decode(rsaPuplicKey, Base64.DEFAULT), mBankPasswordEt.edit_value().getBytes());
            if (encryByte != null) {
                String pwdRSA = new String(Base64.encode(encryByte, Base64.DEFAULT));
                //调用存管注册接口
                saveTPDBankInfo(pwdRSA);
            } else {
                // A null result only closes the progress dialog; no message is shown and the user
                // can press Next again.
                dismissTransactionProgressDialog();

            }
        } catch (Exception e) {
            //提示重新密码验证
            e.printStackTrace();
            // The cached key is cleared on any encryption error, so the next attempt fetches a new
            // key through executeRSAEncription.
            TradeUserInfoManager.INSTANCE.saveRsaPublicKey(null);
            dismissTransactionProgressDialog();
            TransactionPromptDialog.createDialog(getActivity())
                    .setPromptContent("加密密钥过期，请重新输入密码验证。")
                    .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                        @Override
                        public void onBtnClicked() {
                            // Pressing OK clears the typed password, which disables Next until a
                            // new one is entered.
                            if (mBankPasswordEt != null) {
                                mBankPasswordEt.clear_all_values();
                                updateNextStepBtn();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Enabling also restores clickability, so Next can be pressed once checkInfo passes again.
     */
    public void updateNextStepBtn() {
        if (mNextStepBtn != null) {
            if (checkInfo()) {
                mNextStepBtn.setEnabled(true);
                mNextStepBtn.setClickable(true);
            } else {
                mNextStepBtn.setEnabled(false);
            }
        }
    }

    /**
     * 校验资料完整性
     *
     * @return boolean
     */
    public boolean checkInfo() {
        // All three choices must have a code. The market code comes only from the dialog's submit
        // button, so opening the form with both markets pre-ticked is not enough.
        if (!TextUtils.isEmpty(mDepartmentCode) && !TextUtils.isEmpty(mMarketTypeCode) && !TextUtils.isEmpty(mBankCode)) {//营业部，市场类型，银行类型是否已选择
            // The card number, without spaces, must have at least 15 digits when the bank needs
            // it. Example: "1234 5678 9012 345" holds 15 digits and passes.
            if ((mIsNeedBankAccount && !TextUtils.isEmpty(mValidBankAccount) && mValidBankAccount.length() >= 15) || !mIsNeedBankAccount) {//是否须填写银行账号及已正确填写
                // The password needs at least 6 characters when required; inputPassword caps it at
                // 18.
                if ((mIsNeedPassword && !TextUtils.isEmpty(mBankPasswordEt.edit_value()) && mBankPasswordEt.edit_value().length() >= 6) || !mIsNeedPassword) {//是否须填写银行密码及已正确填写
                    // The agreement box must be ticked in every case.
                    if (mIsDisclaimerSelected) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void showBasicInfoSelectDialog(List<BottomSheetDialog.SheetItem> list, String type) {
        // Closes the custom keypad so it does not stay under the sheet.
        hideKeyboard();
        BottomSheetDialog bsd = new BottomSheetDialog(getActivity());
        bsd.setCancelable(true).setCanceledOnTouchOutside(true);
        bsd.setSheetItems(list, new BottomSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClickItem(int index) {
                if (type.equals(BASE_INFO_TYPE_DEPARTMENT)) {//营业部选择对话框
                    // The index is checked against the list size before the row is read.
                    if (index < list.size()) {
                        mDepartmentName = list.get(index).mText;
                        mDepartmentCode = list.get(index).mCode;
                        if (mSalesDepartmentTv != null) {
                            mSalesDepartmentTv.setText(mDepartmentName);
                        }

                        updateNextStepBtn();
                    }
                } else if (type.equals(BASE_INFO_TYPE_BANK)) {//银行选择对话框
                    if (index < list.size()) {
                        if (mBankTv != null) {
                            // Picking a different bank clears the card number and password and
                            // unticks the agreement, since those belong to the old bank. On the
                            // first pick mBankName is null, so nothing is cleared.
                            if (mBankName != null && !mBankName.equals(list.get(index).mText)) {
                                if (mBankAccountEt != null)
                                    mBankAccountEt.setText("");
                                if (mBankPasswordEt != null)
                                    mBankPasswordEt.clear_all_values();
                                if (mIsDisclaimerSelected) {
                                    mIsDisclaimerSelected = false;
                                    updateDisclaimerBoxImg();
                                }
                            }

                            mBankTv.setText(list.get(index).mText);
                            mBankName = mBankTv.getText().toString();
                            BankInfoData mBankInfo = (BankInfoData) list.get(index).mData;
                            mBankCode = mBankInfo.bankCode;
                            QLog.dd("kelly", "银行名称：" + mBankName + " 银行代码：" + mBankCode);

                            // Flags are reset on every pick and then set from the new bank.
                            // mBankTipsStr and mPasswordType are not reset, so a bank with no tips
                            // hides the row but keeps the old text.
                            mIsNeedBankAccount = false;
                            mIsNeedPassword = false;
                            mIsNeedBankTips = false;

                            // A bank with needPasswd "2" asks for both account and password.
                            // Otherwise sign type "1" asks for the account only, and any other
                            // bank asks for neither.
                            if (BANK_NEED_PASSWORD.equals(mBankInfo.needPasswd)) {
                                mIsNeedBankAccount = true;
                                mIsNeedPassword = true;
                            } else {
                                if (BANK_SIGN_TYPE_ONE_STEP.equals(mBankInfo.bankSignType)) {
                                    mIsNeedBankAccount = true;
                                }
                            }
                            if (mBankInfo.bankTips != null && mBankInfo.bankTips.length() > 0) {
                                mIsNeedBankTips = true;
                                mBankTipsStr = mBankInfo.bankTips;
                                if (mBankTipsTV != null)
                                    mBankTipsTV.setText(mBankInfo.bankTips);
                            }

                            // The password title is updated only when the bank gives a type, so an
                            // empty type keeps the previous title.
                            if (mBankInfo.passwdType != null && mBankInfo.passwdType.length() > 0) {
                                mPasswordType = mBankInfo.passwdType;
                                updateBankPasswordTitle();
                            }

                            if (mDisclaimerTv != null) {
                                mDisclaimerTv.setText("我已阅读并同意签署<" + mBankName + "三方存管协议>");
                            }

                            // Row visibility and the Next state are refreshed after the flags
                            // change.
                            updateBankLayout();
                            updateNextStepBtn();
                        }
                    }
                }
            }
        });
        bsd.show();
    }

    public void updateBankLayout() {
        if (mBankAccountRL != null) {
            if (mIsNeedBankAccount) {
                mBankAccountRL.setVisibility(View.VISIBLE);
            } else {
                mBankAccountRL.setVisibility(View.GONE);
            }
        }
        if (mBankPasswordRL != null) {
            if (mIsNeedPassword) {
                mBankPasswordRL.setVisibility(View.VISIBLE);
            } else {
                mBankPasswordRL.setVisibility(View.GONE);
            }
        }
        if (mBankTipsRL != null) {
            if (mIsNeedBankTips) {
                mBankTipsRL.setVisibility(View.VISIBLE);
            } else {
                mBankTipsRL.setVisibility(View.GONE);
            }
        }
        if (mDisclaimerLL != null) {
            // The agreement row appears once any bank has been chosen.
            if (mBankName != null && mBankName.length() > 0) {
                mDisclaimerLL.setVisibility(View.VISIBLE);
            } else {
                mDisclaimerLL.setVisibility(View.GONE);
            }
        }
    }

    public void updateBankPasswordTitle() {
        if (mBankPasswordTitleTv != null) {
            // Only the three known type codes change the title; any other value leaves it as it
            // is.
            if (PASSWORD_BANK.equals(mPasswordType)) {
                mBankPasswordTitleTv.setText("银行密码");
            } else if (PASSWORD_QUERY.equals(mPasswordType)) {
                mBankPasswordTitleTv.setText("查询密码");
            } else if (PASSWORD_PHONE_BANK.equals(mPasswordType)) {
                mBankPasswordTitleTv.setText("电话银行密码");
            }
        }
    }

    private void showEditTextFocus(int editTextCode) {
        // The placeholder view takes focus so neither input shows a cursor; the password cursor is
        // turned off as well.
        if (editTextCode == EDITTEXT_CURSOR_SHOW_NULL) {
            View view = rootView.findViewById(R.id.account_get_edittext_focus_view);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            mBankPasswordEt.setDrawCursor(false);
        } else if (editTextCode == EDITTEXT_CURSOR_SHOW_ACCOUNT) {
            mBankAccountEt.setFocusable(true);
            mBankAccountEt.setFocusableInTouchMode(true);
            mBankAccountEt.requestFocus();
            mBankPasswordEt.setDrawCursor(false);
        } else if (editTextCode == EDITTEXT_CURSOR_SHOW_PASSWORD) {
            // The password field shows its own cursor while focus moves to the placeholder view,
            // away from the card number field, so typed keys go only to the custom keypad.
            mBankPasswordEt.setDrawCursor(true);
            View view = rootView.findViewById(R.id.account_get_edittext_focus_view);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    private void initNumKeyBoard() {
        mNumKeyboard = rootView.findViewById(R.id.account_password_num_keyboard);
        if (mNumKeyboard != null) {
            // The empty listener consumes taps on the keypad background so they do not pass
            // through to views underneath.
            mNumKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拦截window点击事件
                }
            });
            RelativeLayout mDelBtn = mNumKeyboard.findViewById(R.id.num_key_del);
            if (mDelBtn != null) {
                mDelBtn.setOnClickListener(this);
            }
            Button mHideBtn = mNumKeyboard.findViewById(R.id.num_key_hide);
            if (mHideBtn != null) {
                mHideBtn.setOnClickListener(this);
            }
            Button key_1 = mNumKeyboard.findViewById(R.id.num_key_1);
            if (key_1 != null) {
                key_1.setOnClickListener(this);
                key_1.setOnTouchListener(this);
            }
            Button key_2 = mNumKeyboard.findViewById(R.id.num_key_2);
            if (key_2 != null) {
                key_2.setOnClickListener(this);
                key_2.setOnTouchListener(this);
            }
            Button key_3 = mNumKeyboard.findViewById(R.id.num_key_3);
            if (key_3 != null) {
                key_3.setOnClickListener(this);
                key_3.setOnTouchListener(this);
            }
            Button key_4 = mNumKeyboard.findViewById(R.id.num_key_4);
            if (key_4 != null) {
                key_4.setOnClickListener(this);
                key_4.setOnTouchListener(this);
            }
            Button key_5 = mNumKeyboard.findViewById(R.id.num_key_5);
            if (key_5 != null) {
                key_5.setOnClickListener(this);
                key_5.setOnTouchListener(this);
            }
            Button key_6 = mNumKeyboard.findViewById(R.id.num_key_6);
            if (key_6 != null) {
                key_6.setOnClickListener(this);
                key_6.setOnTouchListener(this);
            }
            Button key_7 = mNumKeyboard.findViewById(R.id.num_key_7);
            if (key_7 != null) {
                key_7.setOnClickListener(this);
                key_7.setOnTouchListener(this);
            }
            Button key_8 = mNumKeyboard.findViewById(R.id.num_key_8);
            if (key_8 != null) {
                key_8.setOnClickListener(this);
                key_8.setOnTouchListener(this);
            }
            Button key_9 = mNumKeyboard.findViewById(R.id.num_key_9);
            if (key_9 != null) {
                key_9.setOnClickListener(this);
                key_9.setOnTouchListener(this);
            }
            Button key_0 = mNumKeyboard.findViewById(R.id.num_key_0);
            if (key_0 != null) {
                key_0.setOnClickListener(this);
                key_0.setOnTouchListener(this);
            }
        }
    }

    /**
     * Returns false so the touch is not consumed and the key's click listener still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View view) {

        // After onDestroyView sets the field to null, late clicks are ignored.
        if (mBankPasswordEt == null) {
            return;
        }

        // The system keyboard is hidden first so it does not cover the custom keypad.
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
            case R.id.account_bank_card_password://点击密码框时弹出自定义键盘
                // The keypad appears after a 100 ms delay, which gives the system keyboard time to
                // close before the panel is laid out.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 100);

                showEditTextFocus(EDITTEXT_CURSOR_SHOW_PASSWORD);
                break;
            case R.id.num_key_del:
                //删除
                mBankPasswordEt.del_one_value();
                break;
            case R.id.num_key_hide:
                //隐藏自定义键盘
                hideKeyboard();
                break;
        }
        // Every key press re-checks the form, so a sixth digit or a delete can change the Next
        // state at once.
        updateNextStepBtn();
    }

    /**
     * 输入密码
     *
     * @param pwd 密码
     */
    private void inputPassword(String pwd) {
        if (mBankPasswordEt != null) {
            String value = mBankPasswordEt.edit_value();
            // Input is refused once the value reaches 18 characters; shorter or empty values
            // accept the digit.
            if (!TextUtils.isEmpty(value) && value.length() >= 18) {
                return;
            }
            mBankPasswordEt.input_value(pwd);
        }
    }

    /**
     * 显示自定义输入密码键盘
     */
    private void showKeyboard() {
        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.setVisibility(View.VISIBLE);
            // requestLayout is called so the panel's visibility change is applied to the layout.
            mKeyBoardPanel.requestLayout();
        }
    }

    /**
     * 隐藏自定义输入密码键盘
     */
    private void hideKeyboard() {
        if (mKeyBoardPanel != null) {
            mKeyBoardPanel.setVisibility(View.GONE);
            mKeyBoardPanel.requestLayout();
        }
    }

    /**
     * 隐藏系统软键盘
     */
    private void hideSoftKeyboard() {
        // Only the view that currently has focus in the activity is used; when nothing has focus,
        // the system keyboard is left as it is.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View localView = getActivity().getCurrentFocus();
        if (localView != null)
            inputManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every request this form can start is cancelled so no callback reaches views that no
        // longer exist.
        AccountCallCenter.shared().cancelGetQsOrgRequest();
        AccountCallCenter.shared().cancelGetBankListRequest();
        AccountCallCenter.shared().cancelSaveBaseInfoRequest();
        AccountCallCenter.shared().cancelSaveAcctTypeRequest();
        AccountCallCenter.shared().cancelSaveTPDBankInfoRequest();
        TransactionCallCenter.shared().cancelGetRSAPuplicRequest();

        // The password view is released and set to null; onClick checks for null and does nothing
        // afterward.
        if (mBankPasswordEt != null) {
            mBankPasswordEt.onDestroy();
            mBankPasswordEt = null;
        }
    }

    @Override
    protected boolean onHandleBackKey() {
        // Back closes the custom keypad first and reports the key as handled. When the keypad is
        // not showing, false lets the default back handling run.
        if (mKeyBoardPanel != null && mKeyBoardPanel.getVisibility() == View.VISIBLE) {// 自定义键盘
            hideKeyboard();
            return true;
        }
        return false;
    }
}
