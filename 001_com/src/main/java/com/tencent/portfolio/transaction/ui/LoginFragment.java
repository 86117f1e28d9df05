/*
 * Collects a trading password through three custom on-screen keyboards (numbers, letters, symbols)
 * and sends it to the server encrypted with an RSA public key. The key comes from the cached copy
 * in TradeUserInfoManager, or is fetched and cached first. After encryption, the asset and bank
 * password types only hand the Base64 cipher text to the LoginOperateListener. Other types also
 * start a trade login for the current broker, and the result comes back through this fragment's
 * delegate callbacks to the same listener. The shared state is mLoginType, mMessageStr and
 * mBrokerInfoData, which setInitParams fills and onCreateView reads, plus mPasswordStr, which
 * confirmPassword fills and sendRsaPw reads. Two dialogs, one for the password validity time and
 * one for switching broker, temporarily replace the input area.
 */
package com.tencent.portfolio.transaction.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.cipher.TPRSA;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.data.TradeLoginOrLogOutData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;

import java.util.List;

/**
 * Acts as its own click and touch listener for every keyboard key and the password view, and as
 * the delegate for both the RSA key request and the trade login request started from
 * TransactionCallCenter. Callbacks for either request end up closing the progress dialog and
 * reporting to mLoginOperateListener.
 */
public class LoginFragment extends TPBaseFragment implements View.OnClickListener , View.OnTouchListener, TransactionCallCenter.GetRSAPuplicDelegate, TransactionCallCenter.TradeLoginOrLogoutDelegate {
    /**
     * Used both as the fragment name given to the base class and as the log tag in the seek bar
     * callbacks.
     */
    private static final String TAG = "LoginFragment";
    public static final String BUNDLE_EXTRA_BROKERID = "broker_id";
    /**
     * The three keyboard type values are the only ones showKeyboard accepts. A different value
     * makes it return without changing anything, not even the mask layer.
     */
    public final static int KNumberKeyboardType = 0; //数字键盘
    public final static int KEnglishKeyboardType = 1; //英文键盘
    public final static int KSymbleKeyboardType = 2; // 符号键盘

    /**
     * Remembers the last keyboard shown, so a tap on the password view reopens the same keyboard
     * rather than the number one. Starts as the number keyboard.
     */
    private int mKeyboarType = KNumberKeyboardType;//各个键盘显示状况，默认只打开数字键盘
    /**
     * showKeyboard resets this to false on every valid call, so switching keyboards or returning
     * from a dialog brings the letter keys back to lower case.
     */
    private boolean mShiftOn = false; // shift键开关, 默认关闭, 此时会显示所有的小写字母,所有的键盘;

    /**
     * Login type codes stored in mLoginType. The numeric values do not follow the suffixes:
     * ERROR_201 is 8, and the values 5, 6 and 7 are the non-error types. showViewsByType groups
     * them into layouts, and the reporting and sendRsaPw branches treat ASSETPWD and BANKPWD apart
     * from all the rest.
     */
    public static final int LOGIN_TYPE_ERROR_100 = 1;
    public static final int LOGIN_TYPE_ERROR_101 = 2;
    public static final int LOGIN_TYPE_ERROR_102 = 3;
    public static final int LOGIN_TYPE_ERROR_103 = 4;
    public static final int LOGIN_TYPE_ERROR_201 = 8;
    public static final int LOGIN_TYPE_ACCOUNT_DELETE = 5;
    /**
     * For ASSETPWD and BANKPWD, sendRsaPw stops after giving the encrypted password to the
     * listener, and no trade login request is sent.
     */
    public static final int LOGIN_TYPE_ASSETPWD = 6;//资金密码
    public static final int LOGIN_TYPE_BANKPWD = 7;//取钱密码

    // 键盘
    private LinearLayout mEngKeyboard = null;
    /**
     * Any of the three keyboard roots can be null if the layout lacks it. Every later use checks
     * for null, and the matching init method returns early without wiring keys.
     */
    private LinearLayout mNumKeyboard = null;
    private LinearLayout mSymbleKeyboard = null;

    /**
     * Set by confirmPassword from the password view just before encryption. sendRsaPw reads it
     * either at once (cached key) or later from onGetRSAPublicComplete after the key fetch, so it
     * must still hold the same text when that callback arrives.
     */
    private String mPasswordStr;
    /**
     * Falls back to the first error type when setInitParams is not called before onCreateView.
     * showViewsByType then draws the plain "verify trading password" layout.
     */
    private int mLoginType = LOGIN_TYPE_ERROR_100;
    /**
     * Displayed only by the ERROR_102 and ERROR_103 layouts, in the check message area; other
     * types ignore it.
     */
    private String mMessageStr = null; // 错误提示语

    //当前登录的经纪商信息
    private BrokerInfoData mBrokerInfoData;
    /**
     * Loaded from TradeUserInfoManager in onCreateView. It is filtered through
     * WebViewTransactionUtils.getShowHasBindBrokers each time it is shown, and that filtered list
     * decides whether the broker switch link appears.
     */
    private List<BrokerInfoData> mHasBindBrokers; //已绑定的经纪商列表
    /**
     * Root view returned from onCreateView. showKeyboard, hideKeyboard and showViewsByType look
     * views up in it, so they can only run after onCreateView has set it.
     */
    private View mLayout;

    /**
     * Password input area. It is hidden while either dialog is open and made visible again by each
     * dialog's close paths.
     */
    private LinearLayout mShowInputLayout;
    private TextView mInputPasswordHintTx;
    private TextView mInputPasswordSetTx;
    private TextView mBrokerSwitchTx;

    /**
     * Both dialog fields are replaced with a new AlertDialog every time the matching dialog is
     * opened.
     */
    private AlertDialog mPasswordSetDialog;
    private AlertDialog mBrokerSwitchDialog;
    /**
     * Filled in by showPasswordSetDialog from the dialog's content. The confirm handler and
     * updatePasswordTimeView read them after that point.
     */
    private SeekBarIndicatorView mSeekBarIndicatorView;
    private SeekBar mSeekBar;
    private TransactionPasswordEditView mInputPasswordView;


    /**
     * Receives cancel, completion, failure and encrypted-password events. Every outcome of the
     * login flow is reported through it.
     */
    private TransactionCallCenter.LoginOperateListener mLoginOperateListener;
    /**
     * Created on first use and reused afterwards, so repeated confirmations show the same progress
     * dialog.
     */
    private TransactionProgressDialog mTransactionProgressDialog;

    /**
     * SharedPreferences key for the password validity time in minutes. It stores the seek bar
     * progress value as is, and readers default to 180 when it is missing.
     */
    public static final String PASSWORD_VALID_TIME_SET_TAG = "password_valid_time_set_tag_4.8.0";

    /**
     * Registers TAG as the fragment name with the base class.
     */
    public LoginFragment() {
        super();
        setFragmentName(TAG);
    }

    /**
     * Must be called before the fragment's view is created. onCreateView lays the screen out from
     * the type and message, and the broker and listener are used when the password is confirmed or
     * the login completes.
     */
    public void setInitParams(int type, String messageStr, BrokerInfoData data, TransactionCallCenter.LoginOperateListener listener ) {
        this.mLoginType = type;
        this.mMessageStr = messageStr;
        this.mBrokerInfoData = data;
        this.mLoginOperateListener = listener;
    }

    /**
     * Builds the screen. The order matters: the three keyboards are wired before showKeyboard
     * picks one, and the bound broker list is loaded before showViewsByType, which decides from
     * that list whether to show the broker switch link.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = super.onCreateView(inflater, container, R.layout.transaction_login_layout, savedInstanceState);

        // The back arrow does not close the fragment itself; it hands control to the listener's
        // cancel hook.
        ImageView mBack = (ImageView) mLayout.findViewById(R.id.transaction_password_input_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginFragment.this.mLoginOperateListener.onLoginCancel();
            }
        });

        // 登录按钮
        Button mLoginBtn = (Button) mLayout.findViewById(R.id.transaction_login_dialog_confirm_btn);
        // The confirm button and the three keyboard "complete" keys all funnel into
        // confirmPassword.
        if(null != mLoginBtn) {
            mLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmPassword();
                }
            });
        }


        // 密码输入框
        mInputPasswordView = (TransactionPasswordEditView)mLayout.findViewById(R.id.transaction_login_passwordview);
        // Long press is disabled on the password view, and a tap goes to onClick, which reopens
        // the last used keyboard. Focus is requested so the cursor drawn by the view is active
        // from the start.
        if (mInputPasswordView != null ) {
            mInputPasswordView.setLongClickable(false);
            mInputPasswordView.setOnClickListener(LoginFragment.this);
            mInputPasswordView.setDrawCursor(true);
            mInputPasswordView.requestFocus();
        }

        // 初始化EditView删除按钮
        RelativeLayout mDelete =(RelativeLayout)mLayout.findViewById(R.id.transaction_password_input_delete);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInputPasswordView != null) {
                    mInputPasswordView.clear_all_values();
                }
            }
        });

        // mInputPasswordHintTx holds either the validity time hint or the "verify with broker"
        // hint, depending on the login type.
        mShowInputLayout = (LinearLayout)mLayout.findViewById(R.id.transaction_login_show_layout);
        //交易密码有效期
        mInputPasswordHintTx = (TextView) mLayout.findViewById(R.id.transaction_password_set_hint);
        mInputPasswordSetTx = (TextView)mLayout.findViewById(R.id.transaction_password_set);
        // Opening the validity time dialog first hides the keyboard mask and the input area. Every
        // close path of that dialog shows them again and refreshes the hint text.
        if (mInputPasswordSetTx != null) {
            mInputPasswordSetTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    setPasswordInputlayoutVisiable(false);
                    CBossReporter.reportEventName("click_password_valid_time_page");
                    showPasswordSetDialog();
                }
            });
        }

        // 券商切换
        mBrokerSwitchTx = (TextView)mLayout.findViewById(R.id.transaction_broker_switch);
        // Switching broker clears what was typed, so the new broker's login starts from an empty
        // field. The input area is restored when the dialog closes.
        if (mBrokerSwitchTx != null) {
            mBrokerSwitchTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    // 影藏密码输入区域
                    setPasswordInputlayoutVisiable(false);
                    // 清空已输入的密码
                    if (mInputPasswordView != null) {
                        mInputPasswordView.clear_all_values();
                    }
                    // 展示券商切换列表信息
                    showBrokerSwitchDialog();
                }
            });
        }

        // The keyboards must be wired before showKeyboard runs, because showKeyboard toggles the
        // keyboard roots these calls look up.
        initEngKeyBoard();
        initNumKeyBoard();
        initSymbleKeyBoard();
        showKeyboard(KNumberKeyboardType);

        //获取当前账户已绑定的券商列表
        mHasBindBrokers = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        //布局展示
        setPasswordInputlayoutVisiable(true);
        // Reads mLoginType, mMessageStr and mHasBindBrokers, so those must be set by this point.
        showViewsByType();

        // Signals the base class that view creation is finished. The other lifecycle overrides
        // below follow the same pattern, pairing each super call with its matching End hook.
        super.onCreateViewEnd();

        return mLayout;
    }

    /**
     * Like the other plain lifecycle overrides, this only pairs the framework callback with the
     * base class's End hook and adds no behaviour of its own.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        super.onAttachEnd();
    }

    @Override
    public void onStart() {
        super.onStart();
        super.onStartEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        super.onResumeEnd();
    }

    @Override
    public void onPause() {
        super.onPause();
        super.onPauseEnd();
    }

    @Override
    public void onStop() {
        super.onStop();
        super.onStopEnd();
    }

    /**
     * Releases the password view's own resources and drops the reference. It also closes the
     * progress dialog so it does not outlive the fragment if a request is still in flight.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        super.onDestroyEnd();

        if (mInputPasswordView != null) {
            mInputPasswordView.onDestroy();
            mInputPasswordView = null;
        }

        dismissTransactionProgressDialog();
    }

    // 登录交易结果
    @Override
    public void onTradeLoginOrLogoutComplete(TradeLoginOrLogOutData data, boolean fromNetwork, long requestID) {
        // 关闭进度栏
        dismissTransactionProgressDialog();
        // Called when the trade login request succeeds. The progress dialog is closed first, then
        // the listener receives the broker that was used together with the server data.
        if (mLoginOperateListener != null) {
            mLoginOperateListener.onLoginComplete(mBrokerInfoData, data);
        }

        // 统计登录成功的usertype
        if (mLoginType == LOGIN_TYPE_ASSETPWD) {
            // The reported event name depends on the login type. ASSETPWD and BANKPWD have their
            // own names, and every other type, including the error types and ACCOUNT_DELETE,
            // reports the generic trading password name.
            CBossReporter.reportEventName("in_stock_password_right");

        } else if (mLoginType == LOGIN_TYPE_BANKPWD) {
            CBossReporter.reportEventName("out_stock_password_right");

        } else {
            CBossReporter.reportEventName("exchange_password_right");
        }

    }
    // 登录交易失败
    @Override
    public void onTradeLoginOrLogoutFailed(int requestID, int errorID, int errorCode, String errorDescription) {
        // 关闭进度栏
        dismissTransactionProgressDialog();
        // 清理已输入的值
        if (mInputPasswordView != null) {
            // On any failure the typed password is cleared, so the user must enter it again before
            // retrying.
            mInputPasswordView.clear_all_values();
        }
        // 清除缓存的RSA公钥
        if (errorCode == 101) {
            // Error code 101 drops the cached RSA public key. The next confirmPassword then sees
            // an empty key and fetches a fresh one, instead of encrypting with the same cached key
            // again.
            TradeUserInfoManager.INSTANCE.saveRsaPublicKey(null);
        }

        if (mLoginOperateListener != null) {
            // Failure details are forwarded unchanged to the listener.
            mLoginOperateListener.onLoginFailed(requestID, errorID, errorCode, errorDescription);
        }

        // 统计登录失败的usertype
        if (mLoginType == LOGIN_TYPE_ASSETPWD) {
            // Same event-name selection as in the success callback, using the failure names.
            CBossReporter.reportEventName("in_stock_password_wrong");

        } else if (mLoginType == LOGIN_TYPE_BANKPWD) {
            CBossReporter.reportEventName("out_stock_password_wrong");

        } else {
            CBossReporter.reportEventName("exchange_password_wrong");
        }
    }

    // RSA 秘钥获取成功
    @Override
    public void onGetRSAPublicComplete(String rsaPublic, boolean fromNetwork, long requestID) {
        // Caches the fetched key before using it. Later confirmations, including retries after a
        // login failure that is not code 101, skip the fetch.
        TradeUserInfoManager.INSTANCE.saveRsaPublicKey(rsaPublic);

        // Continues the flow paused in confirmPassword; mPasswordStr still holds the text read
        // there.
        sendRsaPw(rsaPublic);
    }

    // RSA 秘钥获取失败
    @Override
    public void onGetRSAPublicFailed(int requestID, int errorID, int errorCode, String errorDescription) {
        // Key fetch failure mirrors a login failure: the progress dialog closes, the typed
        // password is cleared and the listener gets the error. Nothing is reported to
        // CBossReporter here and the cached key is left alone.
        dismissTransactionProgressDialog();
        if (mInputPasswordView != null) {
            mInputPasswordView.clear_all_values();
        }

        if (mLoginOperateListener != null) {
            mLoginOperateListener.onLoginFailed(requestID, errorID, errorCode, errorDescription);
        }
    }

    // 发送秘钥密码登录
    private void sendRsaPw(String rsaPublic) {
        // Encrypts mPasswordStr with the Base64-encoded public key and decides what happens next.
        // Every exit path closes the progress dialog, except the one that successfully starts a
        // trade login, where a delegate callback closes it later.
        try {
            // The key arrives as Base64 text and is decoded to raw bytes before being passed to
            // TPRSA.encode.
            byte[] pubKey = Base64.decode(rsaPublic, Base64.DEFAULT);
            // String.getBytes() with no charset uses the platform default charset, which is UTF-8
            // on Android, so symbols such as the currency signs from the symbol keyboard become
            // multi-byte sequences before encryption.
            byte[] encrypt = TPRSA.encode(pubKey, mPasswordStr.getBytes());
            // A null result from the encoder ends the attempt quietly: the progress dialog is
            // closed, but no listener call is made and no prompt is shown.
            if (encrypt != null) {
                // Base64.DEFAULT inserts line breaks into longer output, so the cipher text string
                // passed on can contain newline characters.
                String rsaPsw = new String(Base64.encode(encrypt, Base64.DEFAULT));
                if (null != mLoginOperateListener) {
                    // The listener receives the encrypted password for every login type, before
                    // any trade login request is made.
                    mLoginOperateListener.onRSAPwdComplete(rsaPsw, mLoginType);
                }

                // 资金密码，取钱密码的时候，不需要真正登录。
                if (mLoginType == LOGIN_TYPE_ASSETPWD || mLoginType == LOGIN_TYPE_BANKPWD) {
                    // The asset and bank password types end here; the listener already holds what
                    // it needs.
                    dismissTransactionProgressDialog();
                } else {
                    // A trade login needs a broker. Without one the progress dialog closes and
                    // nothing else happens.
                    if (mBrokerInfoData != null) {
                        //去验证经纪商登录态
                        boolean bResult = TransactionCallCenter.shared().syncTradeLoginOrLogout(true,
                                mBrokerInfoData.mBrokerID, 1, rsaPsw, this);
                        // A false return means the request was not started. The progress dialog
                        // closes and the app's own account login is checked through the login
                        // component; if the user is not logged in, its login action is started for
                        // the current activity.
                        if(!bResult) {
                            dismissTransactionProgressDialog();
                            PortfolioLogin portfolioAccountService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                            if(portfolioAccountService != null) {
                                if(!portfolioAccountService.isLoggedIn()) {
                                    portfolioAccountService.doLoginAction(getActivity(), 1);
                                }
                            }
                        }
                    } else {
                        // No broker selected: the encrypted password has already gone to the
                        // listener, and only the progress dialog is closed.
                        dismissTransactionProgressDialog();
                    }
                }
            } else {
                dismissTransactionProgressDialog();
            }
        } catch (Exception e) {
            // Any exception from decoding, encryption or the calls after it is treated as a stale
            // key. The cached key is dropped so the next attempt fetches a new one, the field is
            // cleared, and a prompt asks the user to enter the password again.
            e.printStackTrace();
            TradeUserInfoManager.INSTANCE.saveRsaPublicKey(null);
            dismissTransactionProgressDialog();
            if (mInputPasswordView != null) {
                mInputPasswordView.clear_all_values();
            }
            TransactionPromptDialog.createDialog(getActivity())
                    .setPromptContent("加密密钥过期，请重新输入密码验证。")
                    .setPositiveBtn("确定", null )
                    .show();
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the normal click and long click handling on
     * the key still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;//return true后会导致长按无法删除
    }

    /**
     * Dispatches every keyboard key and the password view by view id. Letter keys follow the Shift
     * state, other character keys insert a fixed string, and switch, complete and delete keys
     * route to showKeyboard, confirmPassword and del_one_value. Nothing happens once the password
     * view has been released in onDestroy.
     */
    @Override
    public void onClick(View v) {
        if (mInputPasswordView == null) return;
        switch (v.getId()) {
            // Tapping the field reopens whichever keyboard was shown last, not the default one.
            case R.id.transaction_login_passwordview: {
                showKeyboard(this.mKeyboarType);
                break;
            }
            // The "abc" keys on both the number and symbol keyboards lead to the letter keyboard,
            // which always opens in lower case.
            case R.id.num_key_abc: {
                showKeyboard(KEnglishKeyboardType);
                break;
            }
            case R.id.symble_key_abc: {
                showKeyboard(KEnglishKeyboardType);
                break;
            }
            // The complete key on each of the three keyboards confirms the same way as the main
            // login button.
            case R.id.num_key_complete: {
                confirmPassword();
                break;
            }
            case R.id.eng_key_complete: {
                confirmPassword();
                break;
            }
            case R.id.symble_key_complete: {
                confirmPassword();
                break;
            }
            // The "123" keys on the letter and symbol keyboards both return to the number
            // keyboard.
            case R.id.eng_key_123: {
                // 数字、符号键盘切换到0-9，和.。
                showKeyboard(KNumberKeyboardType);
                break;
            }
            case R.id.symble_key_123: {
                showKeyboard(KNumberKeyboardType);
                break;
            }
            // Shift toggles, swaps the key background to show its state, and relabels all 26
            // letter keys. It stays on until pressed again or until showKeyboard resets it.
            case R.id.eng_key_Shift: {
                mShiftOn = !mShiftOn;
                if (mShiftOn) {
                    v.setBackgroundResource(R.drawable.searchbox_engkey_shift_checked_selector);
                } else {
                    v.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                }
                setEngKeyCase(mShiftOn);
                break;
            }
            // Each letter key inserts the upper-case form while Shift is on; for example, with
            // Shift on the A key inserts "A", otherwise "a".
            case R.id.eng_key_A: {
                mInputPasswordView.input_value(mShiftOn ? "A" : "a");
                break;
            }
            case R.id.eng_key_B: {
                mInputPasswordView.input_value(mShiftOn ? "B" : "b");
                break;
            }
            case R.id.eng_key_C: {
                mInputPasswordView.input_value(mShiftOn ? "C" : "c");
                break;
            }
            case R.id.eng_key_D: {
                mInputPasswordView.input_value(mShiftOn ? "D" : "d");
                break;
            }
            case R.id.eng_key_E: {
                mInputPasswordView.input_value(mShiftOn ? "E" : "e");
                break;
            }
            case R.id.eng_key_F: {
                mInputPasswordView.input_value(mShiftOn ? "F" : "f");
                break;
            }
            case R.id.eng_key_G: {
                mInputPasswordView.input_value(mShiftOn ? "G" : "g");
                break;
            }
            case R.id.eng_key_H: {
                mInputPasswordView.input_value(mShiftOn ? "H" : "h");
                break;
            }
            case R.id.eng_key_I: {
                mInputPasswordView.input_value(mShiftOn ? "I" : "i");
                break;
            }
            case R.id.eng_key_J: {
                mInputPasswordView.input_value(mShiftOn ? "J" : "j");
                break;
            }
            case R.id.eng_key_K: {
                mInputPasswordView.input_value(mShiftOn ? "K" : "k");
                break;
            }
            case R.id.eng_key_L: {
                mInputPasswordView.input_value(mShiftOn ? "L" : "l");
                break;
            }
            case R.id.eng_key_M: {
                mInputPasswordView.input_value(mShiftOn ? "M" : "m");
                break;
            }
            case R.id.eng_key_N: {
                mInputPasswordView.input_value(mShiftOn ? "N" : "n");
                break;
            }
            case R.id.eng_key_O: {
                mInputPasswordView.input_value(mShiftOn ? "O" : "o");
                break;
            }
            case R.id.eng_key_P: {
                mInputPasswordView.input_value(mShiftOn ? "P" : "p");
                break;
            }
            case R.id.eng_key_Q: {
                mInputPasswordView.input_value(mShiftOn ? "Q" : "q");
                break;
            }
            case R.id.eng_key_R: {
                mInputPasswordView.input_value(mShiftOn ? "R" : "r");
                break;
            }
            case R.id.eng_key_S: {
                mInputPasswordView.input_value(mShiftOn ? "S" : "s");
                break;
            }
            case R.id.eng_key_T: {
                mInputPasswordView.input_value(mShiftOn ? "T" : "t");
                break;
            }
            case R.id.eng_key_U: {
                mInputPasswordView.input_value(mShiftOn ? "U" : "u");
                break;
            }
            case R.id.eng_key_V: {
                mInputPasswordView.input_value(mShiftOn ? "V" : "v");
                break;
            }
            case R.id.eng_key_W: {
                mInputPasswordView.input_value(mShiftOn ? "W" : "w");
                break;
            }
            case R.id.eng_key_X: {
                mInputPasswordView.input_value(mShiftOn ? "X" : "x");
                break;
            }
            case R.id.eng_key_Y: {
                mInputPasswordView.input_value(mShiftOn ? "Y" : "y");
                break;
            }
            case R.id.eng_key_Z: {
                mInputPasswordView.input_value(mShiftOn ? "Z" : "z");
                break;
            }
            // Symbol keys insert one fixed character each. Some characters, such as ".", ",", "?",
            // "!" and the apostrophe, exist on both the number and symbol keyboards.
            case R.id.symble_key_backslash: {
                mInputPasswordView.input_value("\\");
                break;
            }
            case R.id.symble_key_plus: {
                mInputPasswordView.input_value("+");
                break;
            }
            case R.id.symble_key_huobi_yingpound: {
                // Unicode escapes keep the non-ASCII currency and bullet characters independent of
                // the source file's encoding.
                mInputPasswordView.input_value("\u00A3");//£
                break;
            }
            case R.id.symble_key_exclamation_mark: {
                mInputPasswordView.input_value("!");
                break;
            }
            case R.id.symble_key_huobi_ouyuan: {
                mInputPasswordView.input_value("\u20AC");//€
                break;
            }
            case R.id.symble_key_not: {
                mInputPasswordView.input_value("~");
                break;
            }
            case R.id.symble_key_equals: {
                mInputPasswordView.input_value("=");
                break;
            }
            case R.id.symble_key_after_frame: {
                mInputPasswordView.input_value("]");
                break;
            }
            case R.id.symble_key_vertical: {
                mInputPasswordView.input_value("|");
                break;
            }
            case R.id.symble_key_origin: {
                mInputPasswordView.input_value("\u2022");//•
                break;
            }
            case R.id.symble_key_after_braces: {
                mInputPasswordView.input_value("}");
                break;
            }
            case R.id.symble_key_underline: {
                mInputPasswordView.input_value("_");
                break;
            }
            case R.id.symble_key_front_frame: {
                mInputPasswordView.input_value("[");
                break;
            }
            case R.id.symble_key_front_angle_brackets: {
                mInputPasswordView.input_value("<");
                break;
            }
            case R.id.symble_key_huobi_japan: {
                mInputPasswordView.input_value("\u00A5");//¥
                break;
            }
            case R.id.symble_key_apos: {
                mInputPasswordView.input_value("\'");
                break;
            }
            case R.id.symble_key_front_braces: {
                mInputPasswordView.input_value("{");
                break;
            }
            case R.id.symble_key_asterisk: {
                mInputPasswordView.input_value("*");
                break;
            }
            case R.id.symble_key_comma: {
                mInputPasswordView.input_value(",");
                break;
            }
            case R.id.symble_key_dot: {
                mInputPasswordView.input_value(".");
                break;
            }
            case R.id.symble_key_above_angle_brackets: {
                mInputPasswordView.input_value("^");
                break;
            }
            case R.id.symble_key_pound: {
                mInputPasswordView.input_value("#");
                break;
            }
            case R.id.symble_key_question_mark: {
                mInputPasswordView.input_value("?");
                break;
            }
            case R.id.symble_key_percent: {
                mInputPasswordView.input_value("%");
                break;
            }
            case R.id.symble_key_after_angle_brackets: {
                mInputPasswordView.input_value(">");
                break;
            }
            case R.id.num_key_front_brackets: {
                mInputPasswordView.input_value("(");
                break;
            }
            case R.id.num_key_after_brackets: {
                mInputPasswordView.input_value(")");
                break;
            }
            // Number keyboard keys insert their digit or punctuation character directly; digits
            // are not affected by Shift.
            case R.id.num_key_1: {
                mInputPasswordView.input_value("1");
                break;
            }
            case R.id.num_key_2: {
                mInputPasswordView.input_value("2");
                break;
            }
            case R.id.num_key_3: {
                mInputPasswordView.input_value("3");
                break;
            }
            case R.id.num_key_delimiter: {
                mInputPasswordView.input_value("-");
                break;
            }
            case R.id.num_key_4: {
                mInputPasswordView.input_value("4");
                break;
            }
            case R.id.num_key_5: {
                mInputPasswordView.input_value("5");
                break;
            }
            case R.id.num_key_6: {
                mInputPasswordView.input_value("6");
                break;
            }
            case R.id.num_key_slash: {
                mInputPasswordView.input_value("/");
                break;
            }
            case R.id.num_key_7: {
                mInputPasswordView.input_value("7");
                break;
            }
            case R.id.num_key_8: {
                mInputPasswordView.input_value("8");
                break;
            }
            case R.id.num_key_9: {
                mInputPasswordView.input_value("9");
                break;
            }
            case R.id.num_key_colon: {
                mInputPasswordView.input_value(":");
                break;
            }
            case R.id.num_key_semicolon: {
                mInputPasswordView.input_value(";");
                break;
            }
            case R.id.num_key_huobi: {
                mInputPasswordView.input_value("$");
                break;
            }
            case R.id.num_key_address: {
                mInputPasswordView.input_value("&");
                break;
            }
            case R.id.num_key_at: {
                mInputPasswordView.input_value("@");
                break;
            }
            case R.id.num_key_double_quotes: {
                mInputPasswordView.input_value("\"");
                break;
            }
            case R.id.num_key_0: {
                mInputPasswordView.input_value("0");
                break;
            }
            case R.id.num_key_dot: {
                mInputPasswordView.input_value(".");
                break;
            }
            case R.id.num_key_comma: {
                mInputPasswordView.input_value(",");
                break;
            }
            case R.id.num_key_question_mark: {
                mInputPasswordView.input_value("?");
                break;
            }
            case R.id.num_key_exclamation_mark: {
                mInputPasswordView.input_value("!");
                break;
            }
            case R.id.num_key_apos: {
                mInputPasswordView.input_value("\'");
                break;
            }
            // The symbol switch key exists only on the number keyboard, so the symbol keyboard is
            // always reached from there.
            case R.id.num_key_symble: {
                showKeyboard(KSymbleKeyboardType);
                break;
            }
            // The delete key on each keyboard removes one character; a long press on the same key
            // clears the whole field, as wired in the init methods.
            case R.id.num_key_Del: {
                mInputPasswordView.del_one_value();
                break;
            }
            case R.id.eng_key_Del: {
                mInputPasswordView.del_one_value();
                break;
            }
            case R.id.symble_key_Del: {
                mInputPasswordView.del_one_value();
                break;
            }
            // Space is inserted as an ordinary character, so a password can contain spaces, and
            // they are encrypted along with the rest.
            case R.id.num_key_Space: {
                mInputPasswordView.input_value(" ");
                break;
            }
            case R.id.eng_key_Space: {
                mInputPasswordView.input_value(" ");
                break;
            }
            case R.id.symble_key_Space: {
                mInputPasswordView.input_value(" ");
                break;
            }
            // Ids not listed, such as the keyboard roots themselves, are ignored.
            default: {
                break;
            }
        }
    }

    /**
     * Entry point for sending the password, reached from the login button and the three complete
     * keys. An empty field only shows a prompt. Otherwise the progress dialog opens and encryption
     * proceeds with either the cached key or one fetched first.
     */
    private void confirmPassword() {
        // Stores the typed text in mPasswordStr, where sendRsaPw reads it either immediately or
        // later from onGetRSAPublicComplete.
        mPasswordStr = mInputPasswordView.edit_value();
        // TextUtils.isEmpty treats both null and "" as empty, so neither starts a request.
        if (TextUtils.isEmpty((mPasswordStr))) {
            TransactionPromptDialog.createDialog(getActivity())
                    .setPromptContent("密码不能为空！")
                    .setNegativeBtn("确定", null)
                    .show();

        } else {
            //显示登录进度对话框
            showTransactionProgressDialog();

            // 用RSA公钥加密密码后发送
            String rsaPublic = TradeUserInfoManager.INSTANCE.getRsaPublicKey();
            if(TextUtils.isEmpty(rsaPublic)) {
                // Any earlier key request is cancelled before a new one starts, so a repeated
                // confirmation does not leave an older fetch running alongside.
                TransactionCallCenter.shared().cancelGetRSAPuplicRequest();
                // 获取RSA公钥
                boolean result = TransactionCallCenter.shared().executeGetRSAPuplic(this);
                // A false result means no fetch was started. The progress dialog is closed and the
                // app's own account login state is checked through the login component.
                if(!result) {
                    dismissTransactionProgressDialog();
                    //检查自选股登录态
                    PortfolioLogin portfolioAccountService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                    // Only a logged-out user sees this prompt; if the user is still logged in, the
                    // flow simply ends with the progress dialog closed.
                    if(!portfolioAccountService.isLoggedIn()) {
                        final TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(getActivity())
                                .setPromptContent("自选股登录态失效，请重新登录。")
                                .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                                    @Override
                                    public void onBtnClicked() {
                                        // The OK button sends an app-wide broadcast for this
                                        // unbind-all action, restricted by the named permission to
                                        // receivers that hold it.
                                        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                                        getActivity().sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                                    }
                                });
                        // The cancel listener sends the same broadcast, so dismissing the prompt
                        // by a cancel path has the same effect as pressing OK.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                                getActivity().sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                            }
                        });
                        // The prompt cannot be dismissed with the back key, which keeps the user
                        // on it until they press OK.
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            } else {
                // With a cached key, encryption and the login request start synchronously on this
                // thread.
                sendRsaPw(rsaPublic);
            }

            // 隐藏键盘
            hideKeyboard();
        }
    }

    /**
     * Wires the letter keyboard: the switch, Shift, Del, Space and complete keys, plus the 26
     * letter keys. Each lookup is null-checked, so a key missing from the layout is skipped. If
     * the keyboard root itself is missing, nothing is wired.
     */
    private void initEngKeyBoard() {
        mEngKeyboard = (LinearLayout) mLayout.findViewById(R.id.trade_loginview_pass_eng_keyboard);
        if (mEngKeyboard == null) return;
        // The empty click listener makes the keyboard root consume taps that land between keys, so
        // they do not reach views underneath.
        mEngKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override // 拦截中空的点击, 防止点击到下面的手机系统
            public void onClick(View v) {
            }
        });
        Button tmpButton = null;
        // The "123" key only needs a click listener; letter and character keys below also get the
        // touch listener.
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_123);
        if (tmpButton != null) tmpButton.setOnClickListener(this);
        RelativeLayout tmpLayout = null;
        tmpLayout = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
        if (tmpLayout != null) tmpLayout.setOnClickListener(this);
        // Long press on Del clears the whole field. Returning false leaves the long press
        // unconsumed, so Android may still deliver a click on release, which runs the
        // single-character delete on the already cleared field.
        tmpLayout = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Del);
        if (tmpLayout != null) {
            tmpLayout.setOnClickListener(this);
            tmpLayout.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (LoginFragment.this.mInputPasswordView != null) {
                        LoginFragment.this.mInputPasswordView.clear_all_values();
                    }
                    return false;
                }
            });
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_Space);
        if (tmpButton != null) tmpButton.setOnClickListener(this);
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_complete);
        if (tmpButton != null) tmpButton.setOnClickListener(this);
        // Letter keys get both listeners; onTouch returns false, so the click always reaches
        // onClick.
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_A);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_B);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_C);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_D);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_E);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_F);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_G);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_H);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_I);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_J);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_K);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_L);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_M);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_N);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_O);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_P);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_Q);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_R);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_S);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_T);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_U);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_V);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_W);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_X);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_Y);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_Z);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
    }

    /**
     * Wires the number keyboard: the letter switch, Del, Space and complete keys, the ten digits,
     * punctuation, and the symbol switch key. Its structure matches initEngKeyBoard, including the
     * early return when the root is missing.
     */
    private void initNumKeyBoard() {
        mNumKeyboard = (LinearLayout) mLayout.findViewById(R.id.trade_loginview_pass_num_keyboard);
        if (mNumKeyboard == null) return;
        // The empty listener on the root consumes taps that fall between keys.
        mNumKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override // 拦截中空的点击, 防止点击到下面的手机系统
            public void onClick(View v) {
            }
        });
        Button tmpButton = null;
        // The "abc" key gets a click listener but no touch listener.
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_abc);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
        }
        RelativeLayout tmpLayout = null;
        // Long press on Del clears the whole field; see the letter keyboard for what returning
        // false means here.
        tmpLayout = (RelativeLayout) mNumKeyboard.findViewById(R.id.num_key_Del);
        if (tmpLayout != null) {
            tmpLayout.setOnClickListener(this);
            tmpLayout.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (LoginFragment.this.mInputPasswordView != null) {
                        LoginFragment.this.mInputPasswordView.clear_all_values();
                    }
                    return false;
                }
            });
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_Space);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_complete);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_1);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_2);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_3);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_4);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_5);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_6);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_7);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_8);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_9);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_0);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_delimiter);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_slash);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_colon);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_semicolon);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_front_brackets);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_after_brackets);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_huobi);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_address);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_at);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_double_quotes);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        // The symbol switch key is wired like a character key, with both click and touch
        // listeners.
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_symble);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_dot);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_comma);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_question_mark);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_exclamation_mark);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mNumKeyboard.findViewById(R.id.num_key_apos);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
    }

    /**
     * Wires the symbol keyboard in the same way as the other two, including the early return when
     * the root is missing.
     */
    private void initSymbleKeyBoard() {
        mSymbleKeyboard = (LinearLayout) mLayout.findViewById(R.id.trade_loginview_pass_symble_keyboard);
        if (mSymbleKeyboard == null) return;
        mSymbleKeyboard.setOnClickListener(new View.OnClickListener() {
            // 拦截中空的点击, 防止点击到下面的手机系统
            public void onClick(View v) {
            }
        });
        Button tmpButton = null;
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_abc);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
        }
        // The "123" key here gets the touch listener as well, unlike the "abc" key above it.
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_123);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        RelativeLayout tmpLayout = null;
        // Long press on Del clears the whole field, as on the other keyboards.
        tmpLayout = (RelativeLayout) mSymbleKeyboard.findViewById(R.id.symble_key_Del);
        if (tmpLayout != null) {
            tmpLayout.setOnClickListener(this);
            tmpLayout.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (LoginFragment.this.mInputPasswordView != null) {
                        LoginFragment.this.mInputPasswordView.clear_all_values();
                    }
                    return false;
                }
            });
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_Space);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_complete);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_front_frame);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_after_frame);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_front_braces);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_after_braces);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_pound);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_percent);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_above_angle_brackets);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_asterisk);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_plus);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_equals);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_underline);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_backslash);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_vertical);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_not);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_front_angle_brackets);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_after_angle_brackets);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_huobi_ouyuan);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_huobi_yingpound);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_huobi_japan);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_origin);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_dot);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_comma);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_question_mark);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_exclamation_mark);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
        tmpButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_apos);
        if (tmpButton != null) {
            tmpButton.setOnClickListener(this);
            tmpButton.setOnTouchListener(this);
        }
    }

/**********************
* 键盘影藏开关
*/
    public void showKeyboard(int index) {
        // Invalid indexes are rejected before anything changes, so the mask layer and mKeyboarType
        // stay as they were.
        if (index != KNumberKeyboardType && index != KEnglishKeyboardType && index != KSymbleKeyboardType) return;
        // The mask layer is what actually shows or hides the keyboard area. hideKeyboard only
        // hides this layer, so the individual keyboard that was visible stays selected underneath.
        LinearLayout maskLayer = (LinearLayout) mLayout.findViewById(R.id.keyboard_mask_layer);
        if (maskLayer != null) maskLayer.setVisibility(View.VISIBLE);
        // Saved so a later tap on the password view reopens this keyboard.
        mKeyboarType = index;
        // Number keyboard: the other two are hidden, and Shift is turned off with its background
        // and letter labels reset, so the letter keyboard next opens in lower case.
        if (mKeyboarType == KNumberKeyboardType) {
            if (mNumKeyboard != null) mNumKeyboard.setVisibility(View.VISIBLE);
            if (mEngKeyboard != null) {
                mEngKeyboard.setVisibility(View.GONE);
                mShiftOn = false;
                RelativeLayout shfitKey = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
                if (shfitKey != null) shfitKey.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                setEngKeyCase(mShiftOn);
            }
            if (mSymbleKeyboard != null) mSymbleKeyboard.setVisibility(View.GONE);
        } else if (mKeyboarType == KEnglishKeyboardType) {
            if (mNumKeyboard != null) mNumKeyboard.setVisibility(View.GONE);
            if (mSymbleKeyboard != null) mSymbleKeyboard.setVisibility(View.GONE);
            if (mEngKeyboard != null) {
                // On entry to the letter keyboard, Shift, its background and the key labels are
                // reset here.
                mShiftOn = false;
                RelativeLayout shfitKey = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
                if (shfitKey != null) shfitKey.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                setEngKeyCase(mShiftOn);
                mEngKeyboard.setVisibility(View.VISIBLE);
            }
        } else if (mKeyboarType == KSymbleKeyboardType) {
            // Symbol keyboard: same Shift reset as the number branch, since the letter keyboard is
            // hidden here too.
            if (mSymbleKeyboard != null) mSymbleKeyboard.setVisibility(View.VISIBLE);
            if (mNumKeyboard != null) mNumKeyboard.setVisibility(View.GONE);
            if (mEngKeyboard != null) {
                mEngKeyboard.setVisibility(View.GONE);
                mShiftOn = false;
                RelativeLayout shfitKey = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
                if (shfitKey != null) shfitKey.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                setEngKeyCase(mShiftOn);
            }
        }
    }

    /**
     * Hides only the mask layer; mKeyboarType and the visibility of each keyboard are kept, so
     * showKeyboard can bring back the same one.
     */
    public void hideKeyboard() {
        LinearLayout maskLayer = (LinearLayout) mLayout.findViewById(R.id.keyboard_mask_layer);
        if (maskLayer != null) maskLayer.setVisibility(View.GONE);
    }

    // 英文字母键盘的大小写切换
    public void setEngKeyCase(boolean shiftOn) {
        // Relabels the 26 letter keys. onClick uses mShiftOn to choose the inserted case, so both
        // must be set together to keep labels and input in step.
        if (mEngKeyboard == null) return;
        Button tmpButton = null;
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_A);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "A" : "a");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_B);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "B" : "b");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_C);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "C" : "c");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_D);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "D" : "d");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_E);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "E" : "e");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_F);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "F" : "f");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_G);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "G" : "g");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_H);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "H" : "h");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_I);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "I" : "i");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_J);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "J" : "j");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_K);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "K" : "k");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_L);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "L" : "l");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_M);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "M" : "m");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_N);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "N" : "n");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_O);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "O" : "o");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_P);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "P" : "p");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_Q);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "Q" : "q");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_R);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "R" : "r");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_S);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "S" : "s");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_T);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "T" : "t");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_U);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "U" : "u");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_V);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "V" : "v");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_W);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "W" : "w");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_X);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "X" : "x");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_Y);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "Y" : "y");
        tmpButton = (Button) mEngKeyboard.findViewById(R.id.eng_key_Z);
        if (tmpButton != null) tmpButton.setText(shiftOn ? "Z" : "z");
    }

    /**
     * Null-tolerant toggle for the input area, called when dialogs open and close.
     */
    private void setPasswordInputlayoutVisiable(boolean visiable) {
        if (null != mShowInputLayout) {
            if (visiable) {
                mShowInputLayout.setVisibility(View.VISIBLE);
            } else {
                mShowInputLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the saved validity time in the hint. The value is read with a default of 180, so
     * before anything is saved the hint reads 180 minutes. A stored 30 gives "30" in the text, and
     * a stored 0 (or any value not above 0) selects the "no validity time set" message instead.
     */
    private void updateInputHint() {
        if(null != mInputPasswordHintTx) {
            int passwordTime = PConfiguration.sSharedPreferences.getInt(PASSWORD_VALID_TIME_SET_TAG, 180);
            if (passwordTime > 0) {
                mInputPasswordHintTx.setText("交易密码当前" + passwordTime + "分钟内有效");
            } else {
                mInputPasswordHintTx.setText("交易密码当前未设置有效期");
            }
        }
    }

    /******************************
     * 密码有效期设置
     ******************************/
    private void showPasswordSetDialog() {
        // Builds a new validity time dialog on each call, replacing the previous reference. The
        // seek bar's progress is the number of minutes that is saved.
        if (null != mPasswordSetDialog) {
            mPasswordSetDialog = null;
        }

        // Inflated with no parent because it becomes the dialog window's whole content.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.transaction_password_set_dialog, null);
        //初始化密码有效期设置dialog
        mPasswordSetDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
        // The dialog is shown before its window content is replaced. The findViewById calls below
        // look inside that window, so they only find the views once setContentView has run.
        TPShowDialogHelper.show(mPasswordSetDialog);
        mPasswordSetDialog.getWindow().setContentView(view);
        mPasswordSetDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key event while the dialog is up. Back closes it and
        // restores the input area, number keyboard and hint without saving the seek bar value.
        mPasswordSetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK ) {
                    mPasswordSetDialog.dismiss();
                    setPasswordInputlayoutVisiable(true);
                    showKeyboard(LoginFragment.KNumberKeyboardType);
                    updateInputHint();
                }
                return true;
            }
        });

        //关闭对话框
        ImageView mBackImg = (ImageView)mPasswordSetDialog.findViewById(R.id.transaction_dialog_back);
        // The back arrow has the same effect as the back key: close without saving and restore the
        // input screen.
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPasswordSetDialog) {
                    mPasswordSetDialog.dismiss();
                    setPasswordInputlayoutVisiable(true);
                    showKeyboard(LoginFragment.KNumberKeyboardType);
                    updateInputHint();
                }
            }
        });

        //确定设置密码有效期
        Button mConfirmSetBtn = (Button) mPasswordSetDialog.findViewById(R.id.transaction_password_set_confirm_btn);
        if(null != mConfirmSetBtn) {
            // Confirm saves the seek bar progress as minutes, then restores the input screen, so
            // updateInputHint already shows the new value.
            mConfirmSetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mPasswordSetDialog) {
                        mPasswordSetDialog.dismiss();

                        if (null != mSeekBar) {
                            // For example, a progress of 30 is written to the preference as 30 and
                            // later shown as "30" in the hint.
                            int progress = mSeekBar.getProgress();
                            updatePasswordTimeView(progress);
                            // commit() writes synchronously, so the updateInputHint call just
                            // after reads the new value.
                            PConfiguration.sSharedPreferences.edit().putInt(PASSWORD_VALID_TIME_SET_TAG, progress).commit();
                        }
                        setPasswordInputlayoutVisiable(true);
                        showKeyboard(LoginFragment.KNumberKeyboardType);
                        updateInputHint();

                        // The reported value is in seconds: a saved 30 minutes is reported as
                        // "1800".
                        int passwordTime = PConfiguration.sSharedPreferences.getInt(PASSWORD_VALID_TIME_SET_TAG, 180);
                        CBossReporter.reportSingleProperty("set_password_valid_time_page", "valid", String.valueOf(passwordTime*60));
                    }
                }
            });
        }

        mSeekBarIndicatorView = (SeekBarIndicatorView) mPasswordSetDialog.findViewById(R.id.seekbar_indicator);
        mSeekBar = (SeekBar) mPasswordSetDialog.findViewById(R.id.password_set_seekbar);
        // The indicator follows the bar through onProgressChanged, which fires both for user drags
        // and for setProgress calls from code.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                QLog.d(TAG, "onStopTrackingTouch");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                QLog.d(TAG, "onStartTrackingTouch");
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
                QLog.d(TAG, "onProgressChanged: progress:" + progress + ", fromUser:" + fromUser);
                if(null != mSeekBarIndicatorView) {
                    mSeekBarIndicatorView.setIndicatorIndex(progress, seekBar.getMax());
                }

            }
        });

        // The listener is set before the initial value is applied, so the indicator also reflects
        // the stored time when the dialog opens.
        int passwordTime = PConfiguration.sSharedPreferences.getInt(PASSWORD_VALID_TIME_SET_TAG, 180);
        updatePasswordTimeView(passwordTime);

        // The dialog was already shown above; this second call passes it to the same helper again.
        TPShowDialogHelper.show(mPasswordSetDialog);
    }

    /**
     * Moves the bar to the given minutes and positions the indicator against the bar's maximum.
     * SeekBar clamps progress into its own range, so a stored value above the maximum shows at the
     * end of the bar.
     */
    private void updatePasswordTimeView(int index) {
        mSeekBar.setProgress(index);
        if (null != mSeekBarIndicatorView) {
            mSeekBarIndicatorView.setIndicatorIndex(index, mSeekBar.getMax());
        }
    }

    /*****************************
     *  经济商切换
     ******************************/
    private void showBrokerSwitchDialog() {
        // Builds a new broker choice dialog on each call. Picking a row replaces mBrokerInfoData,
        // which the next login request uses.
        if (null != mBrokerSwitchDialog) {
            mBrokerSwitchDialog = null;
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.transaction_broker_switch_dialog, null);
        //初始化券商切换Dialog
        mBrokerSwitchDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
        // As in the validity time dialog, it is shown before its content is set, so the lookups
        // below can find the views.
        TPShowDialogHelper.show(mBrokerSwitchDialog);
        mBrokerSwitchDialog.getWindow().setContentView(view);
        mBrokerSwitchDialog.setCanceledOnTouchOutside(false);
        // Back closes the dialog and restores the input screen, keeping the previously chosen
        // broker.
        mBrokerSwitchDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mBrokerSwitchDialog.dismiss();
                    setPasswordInputlayoutVisiable(true);
                    showKeyboard(LoginFragment.KNumberKeyboardType);
                    updateBrokerSwitchView();
                }
                return true;
            }
        });

        //关闭对话框
        ImageView mBackImg = (ImageView) mBrokerSwitchDialog.findViewById(R.id.transaction_dialog_back);
        // The back arrow behaves like the back key.
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mBrokerSwitchDialog) {
                    mBrokerSwitchDialog.dismiss();
                    setPasswordInputlayoutVisiable(true);
                    showKeyboard(LoginFragment.KNumberKeyboardType);
                    updateBrokerSwitchView();
                }
            }
        });


        // The adapter gets the filtered bound broker list and the current broker, which it marks
        // in the list.
        final BrokerSwitchAdapter adapter = new BrokerSwitchAdapter(getActivity());
        final List<BrokerInfoData> showHasBindBrokers = WebViewTransactionUtils.getShowHasBindBrokers(mHasBindBrokers);
        adapter.setBrokerInfoDataDatas(showHasBindBrokers, mBrokerInfoData);
        //经纪商列表展示
        ListView mListView = (ListView) mBrokerSwitchDialog.findViewById(R.id.transaction_dialog_list);
        mListView.setAdapter(adapter);
        // A tap makes the chosen broker current, refreshes the mark, closes the dialog, brings
        // back the number keyboard and updates the hint to name the new broker.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置经纪商信息对话框显示
                mBrokerInfoData = showHasBindBrokers.get(position);
                adapter.updateDefaultBroker(mBrokerInfoData);
                adapter.notifyDataSetChanged();
                mBrokerSwitchDialog.dismiss();
                setPasswordInputlayoutVisiable(true);

                showKeyboard(LoginFragment.KNumberKeyboardType);
                updateBrokerSwitchView();
            }
        });

        //显示更新
        adapter.notifyDataSetChanged();

        TPShowDialogHelper.show(mBrokerSwitchDialog);
    }

    /**
     * Shows the "use this broker's account" hint for the current broker. With no broker the hint
     * keeps its previous text.
     */
    private void updateBrokerSwitchView() {
        // 更新提示信息
        if(null != mInputPasswordHintTx && null != mBrokerInfoData) {
            mInputPasswordHintTx.setText("使用" + mBrokerInfoData.mBrokerName + "账户安全验证");
        }
    }

    /**
     * Lists brokers for the switch dialog and shows a mark on the row whose broker ID equals the
     * default broker's ID.
     */
    class BrokerSwitchAdapter extends BaseAdapter {
        private Context mContext;
        private List<BrokerInfoData> mBrokerDatas;
        private BrokerInfoData mDefaultBorker;
        public BrokerSwitchAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Stores the list by reference; notifyDataSetChanged must follow for the list to redraw.
         */
        public void setBrokerInfoDataDatas(List<BrokerInfoData> brokerInfoDatas, BrokerInfoData brokerInfoData) {
            this.mBrokerDatas = brokerInfoDatas;
            mDefaultBorker = brokerInfoData;
        }

        /**
         * Only changes which row gets the mark; the caller triggers the redraw.
         */
        public void updateDefaultBroker(BrokerInfoData brokerInfoData) {
            this.mDefaultBorker = brokerInfoData;
        }


        @Override
        public int getCount() {
            // A null list counts as empty.
            if (null == mBrokerDatas) return  0;
            else return mBrokerDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null list or an out-of-range position rather than throwing.
            if (null == mBrokerDatas || position < 0 || position>=mBrokerDatas.size()) return null;
            return mBrokerDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are identified by position, as the item click handler
            // does.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getItem returns null only for an invalid position, and then no row view is built.
            final BrokerInfoData brokerInfoData = (BrokerInfoData) getItem(position);
            if (null == brokerInfoData) return null;

            // A recycled row keeps its holder in the view tag; a new row inflates the item layout
            // and stores a fresh holder, so the tag is always set before it is read.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.transaction_borker_switch_dialog_item, null);
                holder.mBrokerNameTx = (TextView)convertView.findViewById(R.id.dialog_broker_name);
                holder.mBrokerImg = convertView.findViewById(R.id.dialog_broker_img);

                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            //券商名称
            holder.mBrokerNameTx.setText(brokerInfoData.mBrokerName);

            // Matching is by broker ID string equality, not by object identity, so a different
            // BrokerInfoData with the same ID still gets the mark.
            if (null != brokerInfoData && null != brokerInfoData.mBrokerID && brokerInfoData.mBrokerID.equals(mDefaultBorker.mBrokerID)) {
                holder.mBrokerImg.setVisibility(View.VISIBLE);
            } else {
                holder.mBrokerImg.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Caches the two row views so recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView mBrokerNameTx;
            View mBrokerImg;

        }
    }

    /****************************
     * 根据类型展示控制印安展示
     ****************************/
    private void showViewsByType() {
        // Chooses the title, message area, bottom area and links for mLoginType. Views are looked
        // up in mLayout and used without null checks, so the inflated layout must contain them.
        TextView mTitleTx = (TextView) mLayout.findViewById(R.id.transaction_password_title);
        View mCheckMessageLayout = mLayout.findViewById(R.id.transaction_check_message_layout);
        TextView mCheckMessageTx = (TextView) mLayout.findViewById(R.id.transaction_check_message);
        View mCheckMessageBlankView = mLayout.findViewById(R.id.transaction_check_message_layout_blank);
        View mBottomLayout = mLayout.findViewById(R.id.transaction_login_bottom_layout);
        View mBottomBlankView = mLayout.findViewById(R.id.transaction_login_bottom_layout_blank);

        switch (mLoginType) {
            // Plain verify-password layout: no message, bottom area shown with the validity time
            // hint and link, no broker switch.
            case LoginFragment.LOGIN_TYPE_ERROR_100:
            case LoginFragment.LOGIN_TYPE_ERROR_101:
            case LoginFragment.LOGIN_TYPE_ERROR_201: {
                mTitleTx.setText("请验证交易密码");
                mCheckMessageLayout.setVisibility(View.GONE);
                mCheckMessageBlankView.setVisibility(View.INVISIBLE);
                mBottomLayout.setVisibility(View.VISIBLE);
                mBottomBlankView.setVisibility(View.GONE);
                //验证交易密码
                updateInputHint();
                mBrokerSwitchTx.setVisibility(View.GONE);
                mInputPasswordSetTx.setVisibility(View.VISIBLE);
            }
            break;
            // Security check layout: shows mMessageStr, a hint naming the current broker, and the
            // broker switch link when more than one broker can be shown.
            case LoginFragment.LOGIN_TYPE_ERROR_102:
            case LoginFragment.LOGIN_TYPE_ERROR_103: {
                mTitleTx.setText("安全验证");
                mCheckMessageLayout.setVisibility(View.VISIBLE);
                mCheckMessageTx.setText(mMessageStr);
                mCheckMessageBlankView.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.VISIBLE);
                mBottomBlankView.setVisibility(View.GONE);
                //验证交易密码
                updateBrokerSwitchView();
                if (null != mHasBindBrokers) {
                    List<BrokerInfoData> showHasBindBrokers = WebViewTransactionUtils.getShowHasBindBrokers(mHasBindBrokers);
                    if (showHasBindBrokers == null) {
                        return;
                    }

                    // One broker hides the switch link and two or more show it; an empty list
                    // leaves it as inflated.
                    if (showHasBindBrokers.size() == 1) {
                        mBrokerSwitchTx.setVisibility(View.GONE);
                    } else if(showHasBindBrokers.size() > 1) {
                        mBrokerSwitchTx.setVisibility(View.VISIBLE);
                    }
                }
                mInputPasswordSetTx.setVisibility(View.GONE);
            }
            break;

            // The account deletion type hides both the message and bottom areas and keeps their
            // blank placeholders as INVISIBLE, so they still take up space.
            case LoginFragment.LOGIN_TYPE_ACCOUNT_DELETE: {
                mTitleTx.setText("请验证交易密码");
                mCheckMessageLayout.setVisibility(View.GONE);
                mCheckMessageBlankView.setVisibility(View.INVISIBLE);
                mBottomLayout.setVisibility(View.GONE);
                mBottomBlankView.setVisibility(View.INVISIBLE);

            }
            break;

            // Asset password: its own title and an empty-field tip in the password view, with no
            // bottom area.
            case LoginFragment.LOGIN_TYPE_ASSETPWD: {
                mTitleTx.setText("请输入资金密码");
                mInputPasswordView.setEmptyShowTips("资金密码");
                mCheckMessageLayout.setVisibility(View.GONE);
                mCheckMessageBlankView.setVisibility(View.INVISIBLE);
                mBottomLayout.setVisibility(View.GONE);
                mBottomBlankView.setVisibility(View.INVISIBLE);
            }
            break;

            // Bank password: same layout as the asset type, with its own title and tip.
            case LoginFragment.LOGIN_TYPE_BANKPWD: {
                mTitleTx.setText("请输入银行密码");
                mInputPasswordView.setEmptyShowTips("银行密码");
                mCheckMessageLayout.setVisibility(View.GONE);
                mCheckMessageBlankView.setVisibility(View.INVISIBLE);
                mBottomLayout.setVisibility(View.GONE);
                mBottomBlankView.setVisibility(View.INVISIBLE);
            }
            break;

            // Any other type value leaves the views as inflated.
            default:
                break;
        }
    }

    /**
     * Shows the shared progress dialog, creating it on the first call.
     */
    public void showTransactionProgressDialog() {
        if(null == mTransactionProgressDialog) {
            mTransactionProgressDialog = TransactionProgressDialog.createDialog(getActivity());
        }

        mTransactionProgressDialog.show();
    }

    /**
     * Does nothing unless the dialog exists and is showing, so the many failure paths can call it
     * without tracking whether it was opened.
     */
    public  void dismissTransactionProgressDialog() {
        if(null != mTransactionProgressDialog && mTransactionProgressDialog.isShowing()) {
            mTransactionProgressDialog.dismiss();
        }
    }
}
