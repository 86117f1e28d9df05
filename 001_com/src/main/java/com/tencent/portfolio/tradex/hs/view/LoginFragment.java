/*
 * Collects a password through an in-app keyboard built from layout views instead of the system
 * input method, RSA-encrypts it, and then either starts a trade login or hands the ciphertext back
 * through the listener. setLoginParams supplies the mode, check message, broker and listener, and
 * onCreateView uses them when it wires the views and shapes the screen by mode. On submit, the
 * text goes through submitPassword, which uses the cached public key or requests a new one, and
 * then through encryptAndLogin. The outcome comes back through the login callbacks, which forward
 * it to the listener and report a metric. Two dialogs, one for the password lifetime and one for
 * choosing a broker, hide the password area while open and restore it with the numeric keyboard
 * when closed.
 */
package com.tencent.portfolio.tradex.hs.view;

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

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.cipher.TPRSA;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.data.TradeLoginOrLogOutData;
import com.tencent.portfolio.tradex.hs.request.TransactionCallCenter;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

import java.util.List;

/**
 * The fragment is the click and touch listener for every keyboard key and the delegate for both
 * the public-key request and the trade login, so all of those results come back to this same
 * instance.
 */
public class LoginFragment extends TPBaseFragment implements View.OnClickListener, View.OnTouchListener, TransactionCallCenter.GetRSAPuplicDelegate, TransactionCallCenter.TradeLoginOrLogoutDelegate {
    /**
     * Keyboard currently selected: 0 is numeric, 1 is letters and 2 is symbols, as set by
     * switchKeyboard. Tapping the password field opens this one again.
     */
    private int mKeyboardType = 0;
    /**
     * While true, letter keys insert and display upper case. Every switchKeyboard call sets it
     * back to false.
     */
    private boolean mHuoBiShiftON = false;
    private LinearLayout mEngKeyboard = null;
    private LinearLayout mNumKeyboard = null;
    private LinearLayout mSymbleKeyboard = null;
    /**
     * Custom field that holds the typed text. onDestroy releases it and sets it to null, and after
     * that onClick ignores every key.
     */
    private TransactionPasswordEditView mPasswordView;
    /**
     * Created lazily by showProgressDialog and reused afterwards. Each login outcome path
     * dismisses it.
     */
    private TransactionProgressDialog progressDialog;

    private LinearLayout mShowLayout;
    private TextView mPasswordSetHint;
    private TextView mPasswordSetButton;
    private TextView mBrokerSwitchButton;

    /**
     * Each time showPasswordSetDialog runs, this reference is replaced with a freshly built
     * dialog.
     */
    private AlertDialog mPasswordSetDialog;
    /**
     * Each time showBrokerSwitchDialog runs, this reference is replaced with a freshly built
     * dialog.
     */
    private AlertDialog mBrokerSwitchDialog;

    /**
     * Plain text captured by submitPassword and kept until encryptAndLogin uses it. That call can
     * happen later, once a requested public key arrives in onRsaPublicKeyReceived.
     */
    private String mPassword;

    /**
     * Mode value read by updateViewsForLoginType, encryptAndLogin and the result callbacks. Modes
     * 6 and 7 stop after encryption; every other mode, including the default 1, goes on to
     * tradeLogin.
     */
    private int mLoginType = 1;
    /**
     * Text shown in the check message area, which is only made visible when mLoginType is 3 or 4.
     */
    private String mCheckMessage = null;
    /**
     * Broker whose id encryptAndLogin sends with tradeLogin. The broker switch dialog can replace
     * it. When it is null and the mode is not 6 or 7, the login stops after the progress dialog is
     * dismissed.
     */
    private BrokerInfoData mBrokerInfo;

    /**
     * Receives back clicks, the encrypted password and the login results. The back icon calls it
     * without a null check, so setLoginParams must have set it before the view can be clicked.
     */
    private TransactionCallCenter.LoginOperateListener mLoginOperateListener;


    private View rootView;

    /**
     * Bound brokers, read once in onCreateView. Filtered copies of this list feed the switch
     * dialog and decide whether the switch button is shown.
     */
    private List<BrokerInfoData> mHasBindBrokers;

    public LoginFragment() {
        setFragmentName("LoginFragment");
    }

    /**
     * Stores the mode and context of this login. Call it before onCreateView, because
     * updateViewsForLoginType reads mLoginType and mCheckMessage while the view is being built.
     */
    public void setLoginParams(int loginType, String checkMessage, BrokerInfoData brokerInfo, TransactionCallCenter.LoginOperateListener loginOperateListener) {
        mLoginType = loginType;
        mCheckMessage = checkMessage;
        mBrokerInfo = brokerInfo;
        mLoginOperateListener = loginOperateListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. Every later lookup in this fragment goes through
        // rootView, so the keyboard and dialog helpers assume this has already run.
        rootView = super.onCreateView(inflater, container, R.layout.transaction_login_layout, savedInstanceState);

        // 返回键监听事件
        ImageView mBack = (ImageView) rootView.findViewById(R.id.transaction_password_input_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginOperateListener.onBackClicked();
            }
        });

        // 登录
        Button confirmButton = (Button) rootView.findViewById(R.id.transaction_login_dialog_confirm_btn);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // The confirm button and the complete key on each of the three keyboards all
                    // go through submitPassword.
                    submitPassword();
                }
            });
        }

        // 密码框
        mPasswordView = (TransactionPasswordEditView) rootView.findViewById(R.id.transaction_login_passwordview);
        if (mPasswordView != null) {
            // Long click is turned off on the field. A plain click is routed to onClick, which
            // reopens the current keyboard, and focus is requested so the cursor shows as soon as
            // the view opens.
            mPasswordView.setLongClickable(false);
            mPasswordView.setOnClickListener(this);
            mPasswordView.setDrawCursor(true);
            mPasswordView.requestFocus();
        }

        //删除
        RelativeLayout mDelButton = (RelativeLayout) rootView.findViewById(R.id.transaction_password_input_delete);
        mDelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPasswordView != null) {
                    // The delete area clears the whole input, whereas the Del key on each keyboard
                    // removes only the last character through deleteLast.
                    mPasswordView.clear();
                }
            }
        });

        // 密码展示区域
        mShowLayout = (LinearLayout) rootView.findViewById(R.id.transaction_login_show_layout);
        mPasswordSetHint = (TextView) rootView.findViewById(R.id.transaction_password_set_hint);
        // 设置密码时间
        mPasswordSetButton = (TextView) rootView.findViewById(R.id.transaction_password_set);
        if (mPasswordSetButton != null) {
            mPasswordSetButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 关闭键盘
                    hideKeyboardMask();
                    // 隐藏密码区域
                    setPasswordViewVisible(false);

                    BossMDUtils.report("click_password_valid_time_page");

                    // 弹窗设置密码有效时间
                    showPasswordSetDialog();
                }
            });
        }
        // 切换证券公司
        mBrokerSwitchButton = (TextView) rootView.findViewById(R.id.transaction_broker_switch);
        if (mBrokerSwitchButton != null) {
            mBrokerSwitchButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 关闭键盘
                    hideKeyboardMask();
                    // 隐藏密码区域
                    setPasswordViewVisible(false);

                    if (mPasswordView != null) {
                        mPasswordView.clear();
                    }
                    // 弹窗显示可切换证券公司列表
                    showBrokerSwitchDialog();
                }
            });
        }
        // 私有键盘的相应操作
        initEngKeyboard();
        initNumKeyboard();
        initSymbolKeyboard();
        switchKeyboard(0);

        // Must be fetched before updateViewsForLoginType runs, because modes 3 and 4 count these
        // brokers to decide whether the switch button appears.
        mHasBindBrokers = TradeHSBrokerManager.INSTANCE.getHasBindBrokers();

        setPasswordViewVisible(true);
        updateViewsForLoginType();

        // The base class's end hook runs after all wiring, just before the view is returned.
        super.onCreateViewEnd();
        return rootView;
    }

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

    @Override
    public void onDestroy() {
        // After the base hooks run, the password field is released and set to null, which also
        // makes any later onClick return early. A progress dialog that is still open is dismissed.
        super.onDestroy();
        super.onDestroyEnd();
        if (mPasswordView != null) {
            mPasswordView.release();
            mPasswordView = null;
        }
        dismissProgressDialog();
    }

    @Override
    public void onLoginSuccess(TradeLoginOrLogOutData loginData, boolean accountLogin, long accountId) {
        dismissProgressDialog();
        if (mLoginOperateListener != null) {
            mLoginOperateListener.onLoginSuccess(mBrokerInfo, loginData);
        }
        if (mLoginType == 6) {
            BossMDUtils.report("in_stock_password_right");
        } else if (mLoginType == 7) {
            BossMDUtils.report("out_stock_password_right");
        } else {
            BossMDUtils.report("exchange_password_right");
        }
    }

    @Override
    public void onLoginFailed(int error, int sub_error, int accountDataStatus, String msg) {
        // The typed text is cleared so the user must enter the password again. The listener
        // receives accountDataStatus in the same position that onLoginError uses for its errCode.
        dismissProgressDialog();
        if (mPasswordView != null) {
            mPasswordView.clear();
        }
        // 公钥无效时清除缓存的公钥
        if (accountDataStatus == 101) {
            // Passing null empties the cached key, so the next submitPassword finds no key and
            // requests a fresh one before it encrypts.
            TradeHSBrokerManager.INSTANCE.saveRsaPublicKey(null);
        }

        if (mLoginOperateListener != null) {
            mLoginOperateListener.onLoginFailed(error, sub_error, accountDataStatus, msg);
        }
        // The metric names mirror onLoginSuccess: a separate name for modes 6 and 7, and a shared
        // name for all other modes.
        if (mLoginType == 6) {
            BossMDUtils.report("in_stock_password_wrong");
        } else if (mLoginType == 7) {
            BossMDUtils.report("out_stock_password_wrong");
        } else {
            BossMDUtils.report("exchange_password_wrong");
        }
    }

    @Override
    public void onRsaPublicKeyReceived(String public_key, boolean accountLogin, long account_id) {
        // Callback for the requestRsaPublicKey call made in submitPassword. The key is cached
        // first so later submits skip the request; encryption then continues with the password
        // captured when submit was pressed.
        TradeHSBrokerManager.INSTANCE.saveRsaPublicKey(public_key);
        encryptAndLogin(public_key);
    }

    @Override
    public void onLoginError(int error, int sub_error, int errCode, String msg) {
        dismissProgressDialog();
        if (mPasswordView != null) {
            mPasswordView.clear();
        }
        if (mLoginOperateListener != null) {
            mLoginOperateListener.onLoginFailed(error, sub_error, errCode, msg);
        }
    }

    /**
     * 密码加密，并发起交易登录
     */
    private void encryptAndLogin(String publicKey) {
        // The key text is Base64-decoded, the password bytes from getBytes (platform default
        // charset) are encrypted with TPRSA, and the ciphertext is Base64-encoded again. Any
        // exception thrown along the way, including one caused by a malformed key, lands in the
        // catch block below.
        try {
            byte[] keyBuf = Base64.decode(publicKey, Base64.DEFAULT);
            byte[] buf = TPRSA.encode(keyBuf, mPassword.getBytes());
            String encryptPassword = null;
            // When TPRSA returns null, the flow ends with only the progress dialog dismissed, and
            // the listener hears nothing.
            if (buf != null) {
                encryptPassword = new String(Base64.encode(buf, Base64.DEFAULT));
                if (mLoginOperateListener != null) {
                    // The listener receives the ciphertext in every mode, before the mode check
                    // that follows.
                    mLoginOperateListener.onPasswordEncrypted(encryptPassword, mLoginType);
                }

                // Modes 6 and 7 need only the encrypted password. The fragment's part ends here:
                // no trade login starts and no login callback follows.
                if (mLoginType == 6 || mLoginType == 7) {
                    dismissProgressDialog();
                    return;
                }

                if (mBrokerInfo != null) {
                    // tradeLogin reports back through onLoginSuccess, onLoginFailed or
                    // onLoginError on this fragment. A false return means the request did not
                    // start; in that case, if the app-level login component says the user is
                    // signed out, its login screen is launched.
                    if (!TransactionCallCenter.shared().tradeLogin(true, mBrokerInfo.mBrokerID, 1, encryptPassword, this)) {
                        dismissProgressDialog();
                        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
                        if (loginComponent != null && !loginComponent.isLoggedIn()) {
                            loginComponent.launchLogin(getActivity(), 1);
                        }
                    }
                } else {
                    // Without a broker there is nothing to log in to, so only the progress dialog
                    // is closed.
                    dismissProgressDialog();
                }
            } else {
                dismissProgressDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();

            // The cached key is dropped so the next submit fetches a new one. The input is
            // cleared, and a prompt asks the user to enter the password again.
            TradeHSBrokerManager.INSTANCE.saveRsaPublicKey(null);
            dismissProgressDialog();
            if (mPasswordView != null) {
                mPasswordView.clear();
            }
            TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(getActivity()).setPromptContent("加密密钥过期，请重新输入密码验证。");
            dialog.setPositiveBtn("确定", null).show();
        }
    }


    /**
     * 初始化字母键盘
     */
    private void initEngKeyboard() {
        // The key ids looked up here must each have a matching branch in onClick; a key without
        // one is wired but inserts nothing.
        mEngKeyboard = (LinearLayout) rootView.findViewById(R.id.trade_loginview_pass_eng_keyboard);
        if (mEngKeyboard != null) {
            // 拦截键盘背景的点击
            mEngKeyboard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });

            // Mode and control keys get only a click listener. Character keys get both click and
            // touch listeners, and since onTouch returns false, their clicks still run.
            Button button123 = (Button) mEngKeyboard.findViewById(R.id.eng_key_123);
            if (button123 != null) {
                button123.setOnClickListener(this);
            }
            RelativeLayout buttonShift = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
            if (buttonShift != null) {
                buttonShift.setOnClickListener(this);
            }
            RelativeLayout buttonDel = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Del);
            if (buttonDel != null) {
                buttonDel.setOnClickListener(this);
                // A long press on Del clears the whole input. Returning false leaves the long
                // press unconsumed.
                buttonDel.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        if (mPasswordView != null) {
                            mPasswordView.clear();
                        }
                        return false;
                    }
                });
            }

            Button buttonSpace = (Button) mEngKeyboard.findViewById(R.id.eng_key_Space);
            if (buttonSpace != null) {
                buttonSpace.setOnClickListener(this);
            }
            Button buttonComplete = (Button) mEngKeyboard.findViewById(R.id.eng_key_complete);
            if (buttonComplete != null) {
                buttonComplete.setOnClickListener(this);
            }
            // Every letter key is handled in onClick, which chooses lower or upper case from
            // mHuoBiShiftON at the moment of the click.
            Button buttonA = (Button) mEngKeyboard.findViewById(R.id.eng_key_A);
            if (buttonA != null) {
                buttonA.setOnClickListener(this);
                buttonA.setOnTouchListener(this);
            }
            Button buttonB = (Button) mEngKeyboard.findViewById(R.id.eng_key_B);
            if (buttonB != null) {
                buttonB.setOnClickListener(this);
                buttonB.setOnTouchListener(this);
            }
            Button buttonC = (Button) mEngKeyboard.findViewById(R.id.eng_key_C);
            if (buttonC != null) {
                buttonC.setOnClickListener(this);
                buttonC.setOnTouchListener(this);
            }
            Button buttonD = (Button) mEngKeyboard.findViewById(R.id.eng_key_D);
            if (buttonD != null) {
                buttonD.setOnClickListener(this);
                buttonD.setOnTouchListener(this);
            }
            Button buttonE = (Button) mEngKeyboard.findViewById(R.id.eng_key_E);
            if (buttonE != null) {
                buttonE.setOnClickListener(this);
                buttonE.setOnTouchListener(this);
            }
            Button buttonF = (Button) mEngKeyboard.findViewById(R.id.eng_key_F);
            if (buttonF != null) {
                buttonF.setOnClickListener(this);
                buttonF.setOnTouchListener(this);
            }
            Button buttonG = (Button) mEngKeyboard.findViewById(R.id.eng_key_G);
            if (buttonG != null) {
                buttonG.setOnClickListener(this);
                buttonG.setOnTouchListener(this);
            }
            Button buttonH = (Button) mEngKeyboard.findViewById(R.id.eng_key_H);
            if (buttonH != null) {
                buttonH.setOnClickListener(this);
                buttonH.setOnTouchListener(this);
            }
            Button buttonI = (Button) mEngKeyboard.findViewById(R.id.eng_key_I);
            if (buttonI != null) {
                buttonI.setOnClickListener(this);
                buttonI.setOnTouchListener(this);
            }
            Button buttonJ = (Button) mEngKeyboard.findViewById(R.id.eng_key_J);
            if (buttonJ != null) {
                buttonJ.setOnClickListener(this);
                buttonJ.setOnTouchListener(this);
            }
            Button buttonK = (Button) mEngKeyboard.findViewById(R.id.eng_key_K);
            if (buttonK != null) {
                buttonK.setOnClickListener(this);
                buttonK.setOnTouchListener(this);
            }
            Button buttonL = (Button) mEngKeyboard.findViewById(R.id.eng_key_L);
            if (buttonL != null) {
                buttonL.setOnClickListener(this);
                buttonL.setOnTouchListener(this);
            }
            Button buttonM = (Button) mEngKeyboard.findViewById(R.id.eng_key_M);
            if (buttonM != null) {
                buttonM.setOnClickListener(this);
                buttonM.setOnTouchListener(this);
            }
            Button buttonN = (Button) mEngKeyboard.findViewById(R.id.eng_key_N);
            if (buttonN != null) {
                buttonN.setOnClickListener(this);
                buttonN.setOnTouchListener(this);
            }
            Button buttonO = (Button) mEngKeyboard.findViewById(R.id.eng_key_O);
            if (buttonO != null) {
                buttonO.setOnClickListener(this);
                buttonO.setOnTouchListener(this);
            }
            Button buttonP = (Button) mEngKeyboard.findViewById(R.id.eng_key_P);
            if (buttonP != null) {
                buttonP.setOnClickListener(this);
                buttonP.setOnTouchListener(this);
            }
            Button buttonQ = (Button) mEngKeyboard.findViewById(R.id.eng_key_Q);
            if (buttonQ != null) {
                buttonQ.setOnClickListener(this);
                buttonQ.setOnTouchListener(this);
            }
            Button buttonR = (Button) mEngKeyboard.findViewById(R.id.eng_key_R);
            if (buttonR != null) {
                buttonR.setOnClickListener(this);
                buttonR.setOnTouchListener(this);
            }
            Button buttonS = (Button) mEngKeyboard.findViewById(R.id.eng_key_S);
            if (buttonS != null) {
                buttonS.setOnClickListener(this);
                buttonS.setOnTouchListener(this);
            }
            Button buttonT = (Button) mEngKeyboard.findViewById(R.id.eng_key_T);
            if (buttonT != null) {
                buttonT.setOnClickListener(this);
                buttonT.setOnTouchListener(this);
            }
            Button buttonU = (Button) mEngKeyboard.findViewById(R.id.eng_key_U);
            if (buttonU != null) {
                buttonU.setOnClickListener(this);
                buttonU.setOnTouchListener(this);
            }
            Button buttonV = (Button) mEngKeyboard.findViewById(R.id.eng_key_V);
            if (buttonV != null) {
                buttonV.setOnClickListener(this);
                buttonV.setOnTouchListener(this);
            }
            Button buttonW = (Button) mEngKeyboard.findViewById(R.id.eng_key_W);
            if (buttonW != null) {
                buttonW.setOnClickListener(this);
                buttonW.setOnTouchListener(this);
            }
            Button buttonX = (Button) mEngKeyboard.findViewById(R.id.eng_key_X);
            if (buttonX != null) {
                buttonX.setOnClickListener(this);
                buttonX.setOnTouchListener(this);
            }
            Button buttonY = (Button) mEngKeyboard.findViewById(R.id.eng_key_Y);
            if (buttonY != null) {
                buttonY.setOnClickListener(this);
                buttonY.setOnTouchListener(this);
            }
            Button buttonZ = (Button) mEngKeyboard.findViewById(R.id.eng_key_Z);
            if (buttonZ != null) {
                buttonZ.setOnClickListener(this);
                buttonZ.setOnTouchListener(this);
            }
        }
    }


    /**
     *
     * 初始化数字键盘
     *
     */
    private void initNumKeyboard() {
        // Digits and punctuation are wired the same way as the letter keyboard. Each id registered
        // here must have a branch in onClick to produce a character.
        mNumKeyboard = (LinearLayout) rootView.findViewById(R.id.trade_loginview_pass_num_keyboard);
        if (mNumKeyboard != null) {
            // 拦截键盘背景的点击
            mNumKeyboard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });

            // This key leads to the letter keyboard, type 1, through onClick.
            Button buttonABC = (Button) mNumKeyboard.findViewById(R.id.num_key_abc);
            if (buttonABC != null) {
                buttonABC.setOnClickListener(this);

            }
            RelativeLayout buttonDel = (RelativeLayout) mNumKeyboard.findViewById(R.id.num_key_Del);
            if (buttonDel != null) {
                buttonDel.setOnClickListener(this);
                // Same long-press behaviour as the letter keyboard's Del: the whole input is
                // cleared.
                buttonDel.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        if (mPasswordView != null) {
                            mPasswordView.clear();
                        }
                        return false;
                    }
                });
            }

            Button buttonSpace = (Button) mNumKeyboard.findViewById(R.id.num_key_Space);
            if (buttonSpace != null) {
                buttonSpace.setOnClickListener(this);
            }
            Button buttonComplete = (Button) mNumKeyboard.findViewById(R.id.num_key_complete);
            if (buttonComplete != null) {
                buttonComplete.setOnClickListener(this);
            }

            Button button1 = (Button) mNumKeyboard.findViewById(R.id.num_key_1);
            if (button1 != null) {
                button1.setOnClickListener(this);
                button1.setOnTouchListener(this);
            }
            Button button2 = (Button) mNumKeyboard.findViewById(R.id.num_key_2);
            if (button2 != null) {
                button2.setOnClickListener(this);
                button2.setOnTouchListener(this);
            }
            Button button3 = (Button) mNumKeyboard.findViewById(R.id.num_key_3);
            if (button3 != null) {
                button3.setOnClickListener(this);
                button3.setOnTouchListener(this);
            }
            Button button4 = (Button) mNumKeyboard.findViewById(R.id.num_key_4);
            if (button4 != null) {
                button4.setOnClickListener(this);
                button4.setOnTouchListener(this);
            }
            Button button5 = (Button) mNumKeyboard.findViewById(R.id.num_key_5);
            if (button5 != null) {
                button5.setOnClickListener(this);
                button5.setOnTouchListener(this);
            }
            Button button6 = (Button) mNumKeyboard.findViewById(R.id.num_key_6);
            if (button6 != null) {
                button6.setOnClickListener(this);
                button6.setOnTouchListener(this);
            }
            Button button7 = (Button) mNumKeyboard.findViewById(R.id.num_key_7);
            if (button7 != null) {
                button7.setOnClickListener(this);
                button7.setOnTouchListener(this);
            }
            Button button8 = (Button) mNumKeyboard.findViewById(R.id.num_key_8);
            if (button8 != null) {
                button8.setOnClickListener(this);
                button8.setOnTouchListener(this);
            }
            Button button9 = (Button) mNumKeyboard.findViewById(R.id.num_key_9);
            if (button9 != null) {
                button9.setOnClickListener(this);
                button9.setOnTouchListener(this);
            }
            Button button0 = (Button) mNumKeyboard.findViewById(R.id.num_key_0);
            if (button0 != null) {
                button0.setOnClickListener(this);
                button0.setOnTouchListener(this);
            }
            Button buttonDelimiter = (Button) mNumKeyboard.findViewById(R.id.num_key_delimiter);
            if (buttonDelimiter != null) {
                buttonDelimiter.setOnClickListener(this);
                buttonDelimiter.setOnTouchListener(this);
            }
            Button buttonSlash = (Button) mNumKeyboard.findViewById(R.id.num_key_slash);
            if (buttonSlash != null) {
                buttonSlash.setOnClickListener(this);
                buttonSlash.setOnTouchListener(this);
            }
            Button buttonColon = (Button) mNumKeyboard.findViewById(R.id.num_key_colon);
            if (buttonColon != null) {
                buttonColon.setOnClickListener(this);
                buttonColon.setOnTouchListener(this);
            }

            Button buttonSemicolon = (Button) mNumKeyboard.findViewById(R.id.num_key_semicolon);
            if (buttonSemicolon != null) {
                buttonSemicolon.setOnClickListener(this);
                buttonSemicolon.setOnTouchListener(this);
            }
            Button buttonFrontBrackets = (Button) mNumKeyboard.findViewById(R.id.num_key_front_brackets);
            if (buttonFrontBrackets != null) {
                buttonFrontBrackets.setOnClickListener(this);
                buttonFrontBrackets.setOnTouchListener(this);
            }
            Button buttonAfterBrackets = (Button) mNumKeyboard.findViewById(R.id.num_key_after_brackets);
            if (buttonAfterBrackets != null) {
                buttonAfterBrackets.setOnClickListener(this);
                buttonAfterBrackets.setOnTouchListener(this);
            }

            Button buttonHuobi = (Button) mNumKeyboard.findViewById(R.id.num_key_huobi);
            if (buttonHuobi != null) {
                buttonHuobi.setOnClickListener(this);
                buttonHuobi.setOnTouchListener(this);
            }
            Button buttonAddress = (Button) mNumKeyboard.findViewById(R.id.num_key_address);
            if (buttonAddress != null) {
                buttonAddress.setOnClickListener(this);
                buttonAddress.setOnTouchListener(this);
            }
            Button buttonAt = (Button) mNumKeyboard.findViewById(R.id.num_key_at);
            if (buttonAt != null) {
                buttonAt.setOnClickListener(this);
                buttonAt.setOnTouchListener(this);
            }
            Button buttonDoubleQuotes = (Button) mNumKeyboard.findViewById(R.id.num_key_double_quotes);
            if (buttonDoubleQuotes != null) {
                buttonDoubleQuotes.setOnClickListener(this);
                buttonDoubleQuotes.setOnTouchListener(this);
            }
            // Wired like a character key, but onClick treats this id as a switch to the symbol
            // keyboard, type 2, rather than inserting text.
            Button buttonSymble = (Button) mNumKeyboard.findViewById(R.id.num_key_symble);
            if (buttonSymble != null) {
                buttonSymble.setOnClickListener(this);
                buttonSymble.setOnTouchListener(this);
            }
            // The dot, comma, question mark, exclamation mark and apostrophe ids here share
            // onClick branches with the same keys on the symbol keyboard.
            Button buttonDot = (Button) mNumKeyboard.findViewById(R.id.num_key_dot);
            if (buttonDot != null) {
                buttonDot.setOnClickListener(this);
                buttonDot.setOnTouchListener(this);
            }
            Button buttonComma = (Button) mNumKeyboard.findViewById(R.id.num_key_comma);
            if (buttonComma != null) {
                buttonComma.setOnClickListener(this);
                buttonComma.setOnTouchListener(this);
            }

            Button buttonQuestionMark = (Button) mNumKeyboard.findViewById(R.id.num_key_question_mark);
            if (buttonQuestionMark != null) {
                buttonQuestionMark.setOnClickListener(this);
                buttonQuestionMark.setOnTouchListener(this);
            }

            Button buttonExclamationMark = (Button) mNumKeyboard.findViewById(R.id.num_key_exclamation_mark);
            if (buttonExclamationMark != null) {
                buttonExclamationMark.setOnClickListener(this);
                buttonExclamationMark.setOnTouchListener(this);
            }
            Button buttonApos = (Button) mNumKeyboard.findViewById(R.id.num_key_apos);
            if (buttonApos != null) {
                buttonApos.setOnClickListener(this);
                buttonApos.setOnTouchListener(this);
            }
        }
    }


    /**
     * 初始化字符键盘
     */
    private void initSymbolKeyboard() {
        // Brackets, math signs and currency symbols are wired the same way as the other two
        // keyboards. An id missing from onClick would be silently ignored.
        mSymbleKeyboard = (LinearLayout) rootView.findViewById(R.id.trade_loginview_pass_symble_keyboard);
        if (mSymbleKeyboard != null) {
            // 拦截键盘背景的点击
            mSymbleKeyboard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });

            // This key leads to the letter keyboard, type 1.
            Button buttonABC = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_abc);
            if (buttonABC != null) {
                buttonABC.setOnClickListener(this);
            }
            // This key returns to the numeric keyboard, type 0. Unlike the other mode keys, it
            // also gets the touch listener.
            Button button123 = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_123);
            if (button123 != null) {
                button123.setOnClickListener(this);
                button123.setOnTouchListener(this);
            }
            RelativeLayout buttonDel = (RelativeLayout) mSymbleKeyboard.findViewById(R.id.symble_key_Del);
            if (buttonDel != null) {
                buttonDel.setOnClickListener(this);
                // Same long-press behaviour as the other keyboards' Del: the whole input is
                // cleared.
                buttonDel.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        if (mPasswordView != null) {
                            mPasswordView.clear();
                        }
                        return false;
                    }
                });
            }

            Button buttonSpace = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_Space);
            if (buttonSpace != null) {
                buttonSpace.setOnClickListener(this);
            }
            Button buttonComplete = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_complete);
            if (buttonComplete != null) {
                buttonComplete.setOnClickListener(this);
            }

            Button buttonFrontFrame = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_front_frame);
            if (buttonFrontFrame != null) {
                buttonFrontFrame.setOnClickListener(this);
                buttonFrontFrame.setOnTouchListener(this);
            }
            Button buttonAfterFrame = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_after_frame);
            if (buttonAfterFrame != null) {
                buttonAfterFrame.setOnClickListener(this);
                buttonAfterFrame.setOnTouchListener(this);
            }
            Button buttonFrontBraces = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_front_braces);
            if (buttonFrontBraces != null) {
                buttonFrontBraces.setOnClickListener(this);
                buttonFrontBraces.setOnTouchListener(this);
            }
            Button buttonAfterBraces = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_after_braces);
            if (buttonAfterBraces != null) {
                buttonAfterBraces.setOnClickListener(this);
                buttonAfterBraces.setOnTouchListener(this);
            }

            Button buttonPound = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_pound);
            if (buttonPound != null) {
                buttonPound.setOnClickListener(this);
                buttonPound.setOnTouchListener(this);
            }
            Button buttonPercent = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_percent);
            if (buttonPercent != null) {
                buttonPercent.setOnClickListener(this);
                buttonPercent.setOnTouchListener(this);
            }

            Button buttonAboveAngleBrackets = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_above_angle_brackets);
            if (buttonAboveAngleBrackets != null) {
                buttonAboveAngleBrackets.setOnClickListener(this);
                buttonAboveAngleBrackets.setOnTouchListener(this);
            }
            Button buttonAsterisk = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_asterisk);
            if (buttonAsterisk != null) {
                buttonAsterisk.setOnClickListener(this);
                buttonAsterisk.setOnTouchListener(this);
            }
            Button buttonPlus = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_plus);
            if (buttonPlus != null) {
                buttonPlus.setOnClickListener(this);
                buttonPlus.setOnTouchListener(this);
            }
            Button buttonEquals = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_equals);
            if (buttonEquals != null) {
                buttonEquals.setOnClickListener(this);
                buttonEquals.setOnTouchListener(this);
            }
            Button buttonUnderline = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_underline);
            if (buttonUnderline != null) {
                buttonUnderline.setOnClickListener(this);
                buttonUnderline.setOnTouchListener(this);
            }


            Button buttonBackslash = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_backslash);
            if (buttonBackslash != null) {
                buttonBackslash.setOnClickListener(this);
                buttonBackslash.setOnTouchListener(this);
            }
            Button buttonVertical = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_vertical);
            if (buttonVertical != null) {
                buttonVertical.setOnClickListener(this);
                buttonVertical.setOnTouchListener(this);
            }
            Button buttonNot = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_not);
            if (buttonNot != null) {
                buttonNot.setOnClickListener(this);
                buttonNot.setOnTouchListener(this);
            }
            Button buttonFrontAngleBrackets = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_front_angle_brackets);
            if (buttonFrontAngleBrackets != null) {
                buttonFrontAngleBrackets.setOnClickListener(this);
                buttonFrontAngleBrackets.setOnTouchListener(this);
            }

            Button buttonAfterAngleBrackets = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_after_angle_brackets);
            if (buttonAfterAngleBrackets != null) {
                buttonAfterAngleBrackets.setOnClickListener(this);
                buttonAfterAngleBrackets.setOnTouchListener(this);
            }


            // The three currency keys and the origin key insert non-ASCII characters.
            // encryptAndLogin turns them into bytes with the default charset before encryption.
            Button buttonHuobiOuyuan = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_huobi_ouyuan);
            if (buttonHuobiOuyuan != null) {
                buttonHuobiOuyuan.setOnClickListener(this);
                buttonHuobiOuyuan.setOnTouchListener(this);
            }
            Button buttonHuobiYingpound = (Button) mSymbleKeyboard
                    .findViewById(R.id.symble_key_huobi_yingpound);
            if (buttonHuobiYingpound != null) {
                buttonHuobiYingpound.setOnClickListener(this);
                buttonHuobiYingpound.setOnTouchListener(this);
            }
            Button buttonHuobiJapan = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_huobi_japan);
            if (buttonHuobiJapan != null) {
                buttonHuobiJapan.setOnClickListener(this);
                buttonHuobiJapan.setOnTouchListener(this);
            }
            Button buttonOrigin = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_origin);
            if (buttonOrigin != null) {
                buttonOrigin.setOnClickListener(this);
                buttonOrigin.setOnTouchListener(this);
            }
            Button buttonDot = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_dot);
            if (buttonDot != null) {
                buttonDot.setOnClickListener(this);
                buttonDot.setOnTouchListener(this);
            }
            Button buttonComma = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_comma);
            if (buttonComma != null) {
                buttonComma.setOnClickListener(this);
                buttonComma.setOnTouchListener(this);
            }

            Button buttonQuestionMark = (Button) mSymbleKeyboard
                    .findViewById(R.id.symble_key_question_mark);
            if (buttonQuestionMark != null) {
                buttonQuestionMark.setOnClickListener(this);
                buttonQuestionMark.setOnTouchListener(this);
            }

            Button buttonExclamationMark = (Button) mSymbleKeyboard
                    .findViewById(R.id.symble_key_exclamation_mark);
            if (buttonExclamationMark != null) {
                buttonExclamationMark.setOnClickListener(this);
                buttonExclamationMark.setOnTouchListener(this);
            }
            Button buttonApos = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_apos);
            if (buttonApos != null) {
                buttonApos.setOnClickListener(this);
                buttonApos.setOnTouchListener(this);
            }
        }
    }


    @Override
    public void onClick(View v) {

        if (mPasswordView == null) {
            return;
        }

        int id = v.getId();

        if (id == R.id.transaction_login_passwordview) {
            // A tap on the field reopens the last keyboard and its mask layer, both of which
            // submitPassword and the two dialogs hide.
            switchKeyboard(mKeyboardType);
        } else if (id == R.id.eng_key_123 || id == R.id.symble_key_123) {
            switchKeyboard(0);
        } else if (id == R.id.num_key_abc || id == R.id.symble_key_abc) {
            switchKeyboard(1);
        } else if (id == R.id.num_key_symble) {
            switchKeyboard(2);
        } else if (id == R.id.num_key_Del || id == R.id.eng_key_Del || id == R.id.symble_key_Del) {
            // Del on any keyboard removes one character.
            mPasswordView.deleteLast();
        } else if (id == R.id.eng_key_Shift) {
            // Shift flips the flag, swaps the Shift background and relabels the letters. For
            // example, with shift on, tapping A inserts "A". Any keyboard switch turns shift off
            // again.
            mHuoBiShiftON = !mHuoBiShiftON;
            if (mHuoBiShiftON) {
                v.setBackgroundResource(R.drawable.searchbox_engkey_shift_checked_selector);
            } else {
                v.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
            }

            updateEngKeyLabels(mHuoBiShiftON);
        } else if (id == R.id.eng_key_Space || id == R.id.num_key_Space || id == R.id.symble_key_Space) {
            // Space exists on all three keyboards and inserts a single space.
            mPasswordView.insertText(" ");
        } else if (id == R.id.eng_key_A) {
            mPasswordView.insertText(mHuoBiShiftON ? "A" : "a");
        } else if (id == R.id.eng_key_B) {
            mPasswordView.insertText(mHuoBiShiftON ? "B" : "b");

        } else if (id == R.id.eng_key_C) {
            mPasswordView.insertText(mHuoBiShiftON ? "C" : "c");
        } else if (id == R.id.eng_key_D) {
            mPasswordView.insertText(mHuoBiShiftON ? "D" : "d");
        } else if (id == R.id.eng_key_E) {
            mPasswordView.insertText(mHuoBiShiftON ? "E" : "e");
        } else if (id == R.id.eng_key_F) {
            mPasswordView.insertText(mHuoBiShiftON ? "F" : "f");
        } else if (id == R.id.eng_key_G) {
            mPasswordView.insertText(mHuoBiShiftON ? "G" : "g");
        } else if (id == R.id.eng_key_H) {
            mPasswordView.insertText(mHuoBiShiftON ? "H" : "h");
        } else if (id == R.id.eng_key_I) {
            mPasswordView.insertText(mHuoBiShiftON ? "I" : "i");
        } else if (id == R.id.eng_key_J) {
            mPasswordView.insertText(mHuoBiShiftON ? "J" : "j");
        } else if (id == R.id.eng_key_K) {
            mPasswordView.insertText(mHuoBiShiftON ? "K" : "k");
        } else if (id == R.id.eng_key_L) {
            mPasswordView.insertText(mHuoBiShiftON ? "L" : "l");
        } else if (id == R.id.eng_key_M) {
            mPasswordView.insertText(mHuoBiShiftON ? "M" : "m");
        } else if (id == R.id.eng_key_N) {
            mPasswordView.insertText(mHuoBiShiftON ? "N" : "n");
        } else if (id == R.id.eng_key_O) {
            mPasswordView.insertText(mHuoBiShiftON ? "O" : "o");
        } else if (id == R.id.eng_key_P) {
            mPasswordView.insertText(mHuoBiShiftON ? "P" : "p");
        } else if (id == R.id.eng_key_Q) {
            mPasswordView.insertText(mHuoBiShiftON ? "Q" : "q");
        } else if (id == R.id.eng_key_R) {
            mPasswordView.insertText(mHuoBiShiftON ? "R" : "r");
        } else if (id == R.id.eng_key_S) {
            mPasswordView.insertText(mHuoBiShiftON ? "S" : "s");
        } else if (id == R.id.eng_key_T) {
            mPasswordView.insertText(mHuoBiShiftON ? "T" : "t");
        } else if (id == R.id.eng_key_U) {
            mPasswordView.insertText(mHuoBiShiftON ? "U" : "u");
        } else if (id == R.id.eng_key_V) {
            mPasswordView.insertText(mHuoBiShiftON ? "V" : "v");
        } else if (id == R.id.eng_key_W) {
            mPasswordView.insertText(mHuoBiShiftON ? "W" : "w");
        } else if (id == R.id.eng_key_X) {
            mPasswordView.insertText(mHuoBiShiftON ? "X" : "x");
        } else if (id == R.id.eng_key_Y) {
            mPasswordView.insertText(mHuoBiShiftON ? "Y" : "y");
        } else if (id == R.id.eng_key_Z) {
            mPasswordView.insertText(mHuoBiShiftON ? "Z" : "z");
        } else if (id == R.id.num_key_0) {
            mPasswordView.insertText("0");
        } else if (id == R.id.num_key_1) {
            mPasswordView.insertText("1");
        } else if (id == R.id.num_key_2) {
            mPasswordView.insertText("2");
        } else if (id == R.id.num_key_3) {
            mPasswordView.insertText("3");
        } else if (id == R.id.num_key_4) {
            mPasswordView.insertText("4");
        } else if (id == R.id.num_key_5) {
            mPasswordView.insertText("5");
        } else if (id == R.id.num_key_6) {
            mPasswordView.insertText("6");
        } else if (id == R.id.num_key_7) {
            mPasswordView.insertText("7");
        } else if (id == R.id.num_key_8) {
            mPasswordView.insertText("8");
        } else if (id == R.id.num_key_9) {
            mPasswordView.insertText("9");
        } else if (id == R.id.num_key_delimiter) {
            mPasswordView.insertText("-");
        } else if (id == R.id.num_key_slash) {
            mPasswordView.insertText("/");
        } else if (id == R.id.num_key_colon) {
            mPasswordView.insertText(":");
        } else if (id == R.id.num_key_semicolon) {
            mPasswordView.insertText(";");
        } else if (id == R.id.num_key_front_brackets) {
            mPasswordView.insertText("(");
        } else if (id == R.id.num_key_after_brackets) {
            mPasswordView.insertText(")");
        } else if (id == R.id.num_key_huobi) {
            mPasswordView.insertText("$");
        } else if (id == R.id.num_key_address) {
            mPasswordView.insertText("&");
        } else if (id == R.id.num_key_at) {
            mPasswordView.insertText("@");
        } else if (id == R.id.num_key_double_quotes) {
            mPasswordView.insertText("\"");
        } else if (id == R.id.num_key_dot || id == R.id.symble_key_dot) {
            mPasswordView.insertText(".");
        } else if (id == R.id.num_key_comma || id == R.id.symble_key_comma) {
            mPasswordView.insertText(",");
        } else if (id == R.id.num_key_question_mark || id == R.id.symble_key_question_mark) {
            mPasswordView.insertText("?");
        } else if (id == R.id.num_key_exclamation_mark || id == R.id.symble_key_exclamation_mark) {
            mPasswordView.insertText("!");
        } else if (id == R.id.num_key_apos || id == R.id.symble_key_apos) {
            mPasswordView.insertText("'");
        } else if (id == R.id.symble_key_front_frame) {
            mPasswordView.insertText("[");
        } else if (id == R.id.symble_key_after_frame) {
            mPasswordView.insertText("]");
        } else if (id == R.id.symble_key_front_braces) {
            mPasswordView.insertText("{");
        } else if (id == R.id.symble_key_after_braces) {
            mPasswordView.insertText("}");
        } else if (id == R.id.symble_key_pound) {
            mPasswordView.insertText("#");
        } else if (id == R.id.symble_key_percent) {
            mPasswordView.insertText("%");
        } else if (id == R.id.symble_key_above_angle_brackets) {
            mPasswordView.insertText("^");
        } else if (id == R.id.symble_key_asterisk) {
            mPasswordView.insertText("*");
        } else if (id == R.id.symble_key_plus) {
            mPasswordView.insertText("+");
        } else if (id == R.id.symble_key_equals) {
            mPasswordView.insertText("=");
        } else if (id == R.id.symble_key_underline) {
            mPasswordView.insertText("_");
        } else if (id == R.id.symble_key_backslash) {
            mPasswordView.insertText("\\");
        } else if (id == R.id.symble_key_vertical) {
            mPasswordView.insertText("|");
        } else if (id == R.id.symble_key_not) {
            mPasswordView.insertText("~");
        } else if (id == R.id.symble_key_front_angle_brackets) {
            mPasswordView.insertText("<");
        } else if (id == R.id.symble_key_after_angle_brackets) {
            mPasswordView.insertText(">");
        } else if (id == R.id.symble_key_huobi_ouyuan) {
            mPasswordView.insertText("€");
        } else if (id == R.id.symble_key_huobi_yingpound) {
            mPasswordView.insertText("£");
        } else if (id == R.id.symble_key_huobi_japan) {
            mPasswordView.insertText("¥");
        } else if (id == R.id.symble_key_origin) {
            mPasswordView.insertText("•");
        } else if (id == R.id.eng_key_complete || id == R.id.num_key_complete || id == R.id.symble_key_complete) {
            // All three complete keys submit, just like the confirm button.
            submitPassword();
        }
    }

    /**
     * 密码输入提交
     */
    private void submitPassword() {
        // Only reached with a live field, because both callers, the confirm button and onClick
        // after its null check, run while the field exists.
        mPassword = mPasswordView.getInputText();

        // An empty password only shows a prompt; no progress dialog appears and nothing is sent.
        if (TextUtils.isEmpty(mPassword)) {
            TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(getActivity()).setPromptContent("密码不能为空！");
            dialog.setNegativeBtn("确定", null).show();
        } else {
            // The progress dialog opens before any request. Each branch below either dismisses it
            // right away or leaves it for the login callbacks to close.
            showProgressDialog();
            String publicKey = TradeHSBrokerManager.INSTANCE.getRsaPublicKey();
            // With no cached key, the call center is reset and a key is requested; the answer
            // arrives in onRsaPublicKeyReceived. A false return means the request was not sent.
            if (TextUtils.isEmpty(publicKey)) {
                TransactionCallCenter.shared().reset();
                if (!TransactionCallCenter.shared().requestRsaPublicKey(this)) {
                    dismissProgressDialog();
                    LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
                    // When the app-level login is gone, the prompt cannot be dismissed by
                    // cancelling. Both its button and a cancel send the unbind-all broadcast,
                    // restricted by a permission so that only receivers holding it get it.
                    if (!loginComponent.isLoggedIn()) {
                        TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(getActivity())
                                .setPromptContent("自选股登录态失效，请重新登录。")
                                .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                                    @Override
                                    public void onBtnClicked() {
                                        Intent mIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                                        getActivity().sendBroadcast(mIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                                    }
                                });
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface arg0) {
                                Intent mIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                                getActivity().sendBroadcast(mIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            } else {
                // With a cached key, encryption and login start at once, skipping the request
                // round trip.
                encryptAndLogin(publicKey);
            }
            // The keyboard mask is hidden on every non-empty submit, including while the key
            // request is still pending.
            hideKeyboardMask();
        }
    }


    public void switchKeyboard(int keyboardType) {
        // Accepts 0 for numeric, 1 for letters and 2 for symbols; any other value returns before
        // anything changes. For example, switchKeyboard(2) while on letters with shift on shows
        // the symbols, hides letters and numbers, sets mHuoBiShiftON to false and relabels the
        // letters "a" to "z".
        if (keyboardType < 0 || keyboardType > 2) {
            return;
        }

        // The mask layer is made visible on every valid switch. hideKeyboardMask is its only
        // counterpart.
        LinearLayout maskLayer = (LinearLayout) rootView.findViewById(R.id.keyboard_mask_layer);
        if (maskLayer != null) {
            maskLayer.setVisibility(View.VISIBLE);
        }
        // Stored so that a later tap on the password field reopens this same keyboard.
        mKeyboardType = keyboardType;


        if (mKeyboardType == 0) {
            if (mNumKeyboard != null) {
                mNumKeyboard.setVisibility(View.VISIBLE);
            }
            if (mEngKeyboard != null) {
                mEngKeyboard.setVisibility(View.GONE);
                // Shift is reset here and in the other two branches, so typing always starts in
                // lower case after any switch.
                mHuoBiShiftON = false;
                RelativeLayout buttonShift = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
                if (buttonShift != null) {
                    buttonShift.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                }
                updateEngKeyLabels(mHuoBiShiftON);
            }
            if (mSymbleKeyboard != null) {
                mSymbleKeyboard.setVisibility(View.GONE);
            }
        } else if (mKeyboardType == 1) {
            if (mNumKeyboard != null) {
                mNumKeyboard.setVisibility(View.GONE);
            }
            if (mSymbleKeyboard != null) {
                mSymbleKeyboard.setVisibility(View.GONE);
            }

            if (mEngKeyboard != null) {
                // As in cases 0 and 2, the key texts are reset to lower case along with shift.
                mHuoBiShiftON = false;
                RelativeLayout buttonShift = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
                if (buttonShift != null) {
                    buttonShift.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                }
                updateEngKeyLabels(mHuoBiShiftON);
                mEngKeyboard.setVisibility(View.VISIBLE);
            }
        } else if (mKeyboardType == 2) {
            if (mSymbleKeyboard != null) {
                mSymbleKeyboard.setVisibility(View.VISIBLE);
            }
            if (mNumKeyboard != null) {
                mNumKeyboard.setVisibility(View.GONE);
            }
            if (mEngKeyboard != null) {
                mEngKeyboard.setVisibility(View.GONE);
                mHuoBiShiftON = false;
                RelativeLayout buttonShift = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
                if (buttonShift != null) {
                    buttonShift.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                }
                updateEngKeyLabels(mHuoBiShiftON);
            }
        }
    }

    public void hideKeyboardMask() {
        // Hides only the mask layer. The keyboards' own visibility and mKeyboardType stay as they
        // are, so the next tap on the field restores the same keyboard.
        LinearLayout maskLayer = (LinearLayout) rootView.findViewById(R.id.keyboard_mask_layer);
        if (maskLayer != null) {
            maskLayer.setVisibility(View.GONE);
        }
    }

    public void updateEngKeyLabels(boolean shift_on) {
        // Sets the label of each letter key to upper or lower case. onClick picks the inserted
        // case separately from mHuoBiShiftON, so callers must pass that same flag to keep labels
        // and typed letters in step.
        if (mEngKeyboard != null) {
            Button buttonA = (Button) mEngKeyboard.findViewById(R.id.eng_key_A);
            if (buttonA != null) {
                buttonA.setText(shift_on ? "A" : "a");
            }
            Button buttonB = (Button) mEngKeyboard.findViewById(R.id.eng_key_B);
            if (buttonB != null) {
                buttonB.setText(shift_on ? "B" : "b");
            }
            Button buttonC = (Button) mEngKeyboard.findViewById(R.id.eng_key_C);
            if (buttonC != null) {
                buttonC.setText(shift_on ? "C" : "c");
            }
            Button buttonD = (Button) mEngKeyboard.findViewById(R.id.eng_key_D);
            if (buttonD != null) {
                buttonD.setText(shift_on ? "D" : "d");
            }
            Button buttonE = (Button) mEngKeyboard.findViewById(R.id.eng_key_E);
            if (buttonE != null) {
                buttonE.setText(shift_on ? "E" : "e");
            }
            Button buttonF = (Button) mEngKeyboard.findViewById(R.id.eng_key_F);
            if (buttonF != null) {
                buttonF.setText(shift_on ? "F" : "f");
            }
            Button buttonG = (Button) mEngKeyboard.findViewById(R.id.eng_key_G);
            if (buttonG != null) {
                buttonG.setText(shift_on ? "G" : "g");
            }
            Button buttonH = (Button) mEngKeyboard.findViewById(R.id.eng_key_H);
            if (buttonH != null) {
                buttonH.setText(shift_on ? "H" : "h");
            }
            Button buttonI = (Button) mEngKeyboard.findViewById(R.id.eng_key_I);
            if (buttonI != null) {
                buttonI.setText(shift_on ? "I" : "i");
            }
            Button buttonJ = (Button) mEngKeyboard.findViewById(R.id.eng_key_J);
            if (buttonJ != null) {
                buttonJ.setText(shift_on ? "J" : "j");
            }
            Button buttonK = (Button) mEngKeyboard.findViewById(R.id.eng_key_K);
            if (buttonK != null) {
                buttonK.setText(shift_on ? "K" : "k");
            }
            Button buttonL = (Button) mEngKeyboard.findViewById(R.id.eng_key_L);
            if (buttonL != null) {
                buttonL.setText(shift_on ? "L" : "l");
            }
            Button buttonM = (Button) mEngKeyboard.findViewById(R.id.eng_key_M);
            if (buttonM != null) {
                buttonM.setText(shift_on ? "M" : "m");
            }
            Button buttonN = (Button) mEngKeyboard.findViewById(R.id.eng_key_N);
            if (buttonN != null) {
                buttonN.setText(shift_on ? "N" : "n");
            }
            Button buttonO = (Button) mEngKeyboard.findViewById(R.id.eng_key_O);
            if (buttonO != null) {
                buttonO.setText(shift_on ? "O" : "o");
            }
            Button buttonP = (Button) mEngKeyboard.findViewById(R.id.eng_key_P);
            if (buttonP != null) {
                buttonP.setText(shift_on ? "P" : "p");
            }
            Button buttonQ = (Button) mEngKeyboard.findViewById(R.id.eng_key_Q);
            if (buttonQ != null) {
                buttonQ.setText(shift_on ? "Q" : "q");
            }
            Button buttonR = (Button) mEngKeyboard.findViewById(R.id.eng_key_R);
            if (buttonR != null) {
                buttonR.setText(shift_on ? "R" : "r");
            }
            Button buttonS = (Button) mEngKeyboard.findViewById(R.id.eng_key_S);
            if (buttonS != null) {
                buttonS.setText(shift_on ? "S" : "s");
            }
            Button buttonT = (Button) mEngKeyboard.findViewById(R.id.eng_key_T);
            if (buttonT != null) {
                buttonT.setText(shift_on ? "T" : "t");
            }
            Button buttonU = (Button) mEngKeyboard.findViewById(R.id.eng_key_U);
            if (buttonU != null) {
                buttonU.setText(shift_on ? "U" : "u");
            }
            Button buttonV = (Button) mEngKeyboard.findViewById(R.id.eng_key_V);
            if (buttonV != null) {
                buttonV.setText(shift_on ? "V" : "v");
            }
            Button buttonW = (Button) mEngKeyboard.findViewById(R.id.eng_key_W);
            if (buttonW != null) {
                buttonW.setText(shift_on ? "W" : "w");
            }
            Button buttonX = (Button) mEngKeyboard.findViewById(R.id.eng_key_X);
            if (buttonX != null) {
                buttonX.setText(shift_on ? "X" : "x");
            }
            Button buttonY = (Button) mEngKeyboard.findViewById(R.id.eng_key_Y);
            if (buttonY != null) {
                buttonY.setText(shift_on ? "Y" : "y");
            }
            Button buttonZ = (Button) mEngKeyboard.findViewById(R.id.eng_key_Z);
            if (buttonZ != null) {
                buttonZ.setText(shift_on ? "Z" : "z");
            }
        }
    }

    private void setPasswordViewVisible(boolean visible) {
        // The dialogs hide this area while they are open, and each of their close paths shows it
        // again.
        if (mShowLayout != null) {
            if (visible) {
                mShowLayout.setVisibility(View.VISIBLE);
            } else {
                mShowLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updatePasswordValidHint() {
        // Reads the lifetime in minutes from shared preferences, defaulting to 180 when nothing is
        // stored. A positive value is shown, so 30 gives "valid within 30 minutes"; 0 or below
        // shows the "no lifetime set" text instead.
        if (mPasswordSetHint != null) {
            // The same key and default of 180 are used when showPasswordSetDialog reads and writes
            // the value, so all of these places must stay in agreement.
            int passwordValidTime = PConfigurationCore.sSharedPreferences.getInt("password_valid_time_set_tag_4.8.0", 180);
            if (passwordValidTime > 0) {
                mPasswordSetHint.setText("交易密码当前" + passwordValidTime + "分钟内有效");
            } else {
                mPasswordSetHint.setText("交易密码当前未设置有效期");
            }
        }
    }


    /**
     * Reassigned on each showPasswordSetDialog call to point into the newest dialog.
     * setPasswordValidTime relies on seekBar already being set.
     */
    private SeekBarIndicatorView seekBarIndicator;
    private SeekBar seekBar;

    private void showPasswordSetDialog() {
        // Builds a new dialog on every call, shows it, replaces its window content with the
        // inflated layout, and then wires the back key, back icon, confirm button and seek bar.
        // The seek bar starts at the stored lifetime. Every close path restores the password area,
        // reopens the numeric keyboard and refreshes the hint, but only confirm saves a new value.
        if (mPasswordSetDialog != null) {
            mPasswordSetDialog = null;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.transaction_password_set_dialog, null);
        mPasswordSetDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
        // The dialog is shown before its window content is replaced and before any view is looked
        // up, so the findViewById calls on the dialog search the inflated layout.
        TPShowDialogHelper.show(mPasswordSetDialog);
        mPasswordSetDialog.getWindow().setContentView(contentView);
        // Outside taps do not close the dialog, so the only ways out are the paths below that
        // restore the password area.
        mPasswordSetDialog.setCanceledOnTouchOutside(false);
        mPasswordSetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                // Returning true for every key stops the dialog's own
                // handling of any key press.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mPasswordSetDialog.dismiss();
                    setPasswordViewVisible(true);
                    switchKeyboard(0);
                    updatePasswordValidHint();
                }
                return true;
            }
        });

        ImageView mBack = (ImageView) mPasswordSetDialog.findViewById(R.id.transaction_dialog_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPasswordSetDialog != null) {
                    mPasswordSetDialog.dismiss();
                    setPasswordViewVisible(true);
                    switchKeyboard(0);
                    updatePasswordValidHint();
                }
            }
        });


        Button confirmButton = (Button) mPasswordSetDialog.findViewById(R.id.transaction_password_set_confirm_btn);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPasswordSetDialog != null) {
                        // The progress value is stored as minutes. commit writes synchronously, so
                        // the metric call that follows reads back the new value; it reports that
                        // value times 60, so a progress of 30 sends "1800".
                        mPasswordSetDialog.dismiss();

                        if (seekBar != null) {
                            int progress = seekBar.getProgress();
                            setPasswordValidTime(progress);
                            PConfigurationCore.sSharedPreferences.edit().putInt("password_valid_time_set_tag_4.8.0", progress).commit();
                        }
                        setPasswordViewVisible(true);
                        switchKeyboard(0);
                        updatePasswordValidHint();

                        BossMDUtils.reportWithParam("set_password_valid_time_page",
                                "valid", String.valueOf(PConfigurationCore.sSharedPreferences.getInt("password_valid_time_set_tag_4.8.0", 180) * 60));
                    }
                }
            });
        }

        seekBarIndicator = (SeekBarIndicatorView) mPasswordSetDialog.findViewById(R.id.seekbar_indicator);
        seekBar = (SeekBar) mPasswordSetDialog.findViewById(R.id.password_set_seekbar);
        // Dragging only moves the indicator. Nothing is saved until confirm, so closing with back
        // or the back icon discards the change.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                QLog.d("LoginFragment", "onStopTrackingTouch");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                QLog.d("LoginFragment", "onStartTrackingTouch");
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                QLog.d("LoginFragment", "onProgressChanged: progress:" + progress + ", fromUser:" + fromUser);
                if (seekBarIndicator != null) {
                    // The indicator is given both the progress and the seek bar's maximum on every
                    // change, including changes that are not made by the user.
                    seekBarIndicator.setProgress(progress, seekBar.getMax());
                }
            }
        });

        // The initial position comes from the stored lifetime, or 180 when unset.
        // SeekBar.setProgress clamps values that fall outside its range.
        int progress = PConfigurationCore.sSharedPreferences.getInt("password_valid_time_set_tag_4.8.0", 180);
        setPasswordValidTime(progress);

        // A second show call comes after all listeners and the seek bar position are set on the
        // already shown dialog.
        TPShowDialogHelper.show(mPasswordSetDialog);
    }

    private void setPasswordValidTime(int progress) {
        // Moves the seek bar and the indicator together. seekBar must already point into the
        // current dialog, which showPasswordSetDialog ensures before either caller runs.
        seekBar.setProgress(progress);
        if (seekBarIndicator != null) {
            seekBarIndicator.setProgress(progress, seekBar.getMax());
        }
    }


    /**
     * Adapter for the broker switch dialog. Each row shows a broker's name and a mark when its
     * mBrokerID equals the selected broker's id, so matching is by id rather than by object.
     * setData fills the list; setSelectedBroker followed by notifyDataSetChanged moves the mark.
     */
    class BrokerSwitchAdapter extends BaseAdapter {
        private List<BrokerInfoData> brokers;

        private Context context;

        private BrokerInfoData selectedBroker;

        public BrokerSwitchAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<BrokerInfoData> brokers, BrokerInfoData selectedBroker) {
            this.brokers = brokers;
            this.selectedBroker = selectedBroker;
        }

        public void setSelectedBroker(BrokerInfoData selectedBroker) {
            this.selectedBroker = selectedBroker;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows rather than an exception.
            if (brokers == null) {
                return 0;
            }
            return brokers.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions outside the list give null, and getView returns null for them.
            if (brokers == null || position < 0 || position >= brokers.size()) {
                return null;
            }
            return brokers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. The dialog's click handler works from the position, never
            // the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrokerInfoData broker = (BrokerInfoData) getItem(position);

            if (broker == null) {
                return null;
            }
            // The row layout is inflated only when no recycled view is passed in. Its name and
            // mark views are kept in a ViewHolder tag, so recycled rows skip the lookups.
            if (convertView == null) {
                ViewHolder localViewHolder = new ViewHolder();
                View view = LayoutInflater.from(context).inflate(R.layout.transaction_borker_switch_dialog_item, null);
                localViewHolder.nameView = (TextView) view.findViewById(R.id.dialog_broker_name);
                localViewHolder.iconView = view.findViewById(R.id.dialog_broker_img);
                view.setTag(localViewHolder);
                convertView = view;
            }

            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.nameView.setText(broker.mBrokerName);

            // The mark shows when the ids match. For example, a broker with the same mBrokerID as
            // selectedBroker is marked even if it is a different object.
            if (broker != null && broker.mBrokerID != null && broker.mBrokerID.equals(selectedBroker.mBrokerID)) {
                viewHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iconView.setVisibility(View.GONE);
            }

            return convertView;
        }


        private class ViewHolder {
            TextView nameView;
            View iconView;
        }
    }

    private void showBrokerSwitchDialog() {
        // Built the same way as the lifetime dialog. The list is rebuilt on each call from
        // mHasBindBrokers through filterJumpH5Brokers, with the current mBrokerInfo marked.
        // Picking a row replaces mBrokerInfo, which the next tradeLogin uses, then closes the
        // dialog and restores the password area.
        if (mBrokerSwitchDialog != null) {
            mBrokerSwitchDialog = null;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.transaction_broker_switch_dialog, null);
        mBrokerSwitchDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
        TPShowDialogHelper.show(mBrokerSwitchDialog);
        mBrokerSwitchDialog.getWindow().setContentView(contentView);
        mBrokerSwitchDialog.setCanceledOnTouchOutside(false);
        mBrokerSwitchDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                // As in the lifetime dialog, returning true for every key leaves the dialog no key
                // handling of its own. Back closes it without changing the broker.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mBrokerSwitchDialog.dismiss();
                    setPasswordViewVisible(true);
                    switchKeyboard(0);
                    updateBrokerNameHint();
                }
                return true;
            }
        });

        ImageView mBack = (ImageView) mBrokerSwitchDialog.findViewById(R.id.transaction_dialog_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBrokerSwitchDialog != null) {
                    mBrokerSwitchDialog.dismiss();
                    setPasswordViewVisible(true);
                    switchKeyboard(0);
                    updateBrokerNameHint();
                }
            }
        });

        final BrokerSwitchAdapter brokerSwitchAdapter = new BrokerSwitchAdapter(getActivity());
        // The same filtered list backs both the adapter and the click handler, so a clicked
        // position maps to the broker shown in that row.
        final List<BrokerInfoData> brokers = WebViewTransactionUtils.filterJumpH5Brokers(mHasBindBrokers);
        brokerSwitchAdapter.setData(brokers, mBrokerInfo);

        ListView mListView = (ListView) mBrokerSwitchDialog.findViewById(R.id.transaction_dialog_list);
        mListView.setAdapter(brokerSwitchAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {

                // The new broker becomes mBrokerInfo, and updateBrokerNameHint below shows its
                // name in the hint.
                mBrokerInfo = brokers.get(position);
                brokerSwitchAdapter.setSelectedBroker(mBrokerInfo);
                brokerSwitchAdapter.notifyDataSetChanged();

                mBrokerSwitchDialog.dismiss();
                setPasswordViewVisible(true);
                switchKeyboard(0);
                updateBrokerNameHint();
            }
        });
        brokerSwitchAdapter.notifyDataSetChanged();

        TPShowDialogHelper.show(mBrokerSwitchDialog);
    }

    private void updateBrokerNameHint() {
        // Writes into the same text view as the lifetime hint. Without a broker, the existing text
        // is left unchanged.
        if (mPasswordSetHint != null && mBrokerInfo != null) {
            mPasswordSetHint.setText("使用" + mBrokerInfo.mBrokerName + "账户安全验证");
        }
    }

    private void updateViewsForLoginType() {
        // Sets the title, check message, bottom layout, hint and buttons according to mLoginType.
        // Modes 1, 2 and 8 show the lifetime hint and the set-time button; modes 3 and 4 show the
        // check message, the broker hint and possibly the switch button; modes 5, 6 and 7 hide the
        // bottom layout, and 6 and 7 also change the field's empty tip. Values outside these leave
        // the layout as inflated.
        TextView title = (TextView) rootView.findViewById(R.id.transaction_password_title);
        View checkMessageLayout = rootView.findViewById(R.id.transaction_check_message_layout);
        TextView checkMessage = (TextView) rootView.findViewById(R.id.transaction_check_message);
        View topBlankView = rootView.findViewById(R.id.transaction_check_message_layout_blank);

        View bottomLayout = rootView.findViewById(R.id.transaction_login_bottom_layout);
        View bottomBlankView = rootView.findViewById(R.id.transaction_login_bottom_layout_blank);
        if (mLoginType == 1 || mLoginType == 2 || mLoginType == 8) {
            title.setText("请验证交易密码");
            checkMessageLayout.setVisibility(View.GONE);
            // INVISIBLE keeps the blank view's space in the layout, whereas GONE would remove it.
            topBlankView.setVisibility(View.INVISIBLE);

            bottomLayout.setVisibility(View.VISIBLE);
            bottomBlankView.setVisibility(View.GONE);

            updatePasswordValidHint();
            mBrokerSwitchButton.setVisibility(View.GONE);
            mPasswordSetButton.setVisibility(View.VISIBLE);
        } else if (mLoginType == 3 || mLoginType == 4) {
            title.setText("安全验证");
            checkMessageLayout.setVisibility(View.VISIBLE);
            checkMessage.setText(mCheckMessage);
            topBlankView.setVisibility(View.GONE);

            bottomLayout.setVisibility(View.VISIBLE);
            bottomBlankView.setVisibility(View.GONE);

            updateBrokerNameHint();
            // The switch button is shown only when more than one broker remains after filtering:
            // one broker hides it and three show it. An empty list leaves the button as inflated.
            if (mHasBindBrokers != null) {
                List<BrokerInfoData> brokers = WebViewTransactionUtils.filterJumpH5Brokers(mHasBindBrokers);
                if (brokers == null) {
                    return;
                }
                if (brokers.size() == 1) {
                    mBrokerSwitchButton.setVisibility(View.GONE);
                } else if (brokers.size() > 1) {
                    mBrokerSwitchButton.setVisibility(View.VISIBLE);
                }
            }

            mPasswordSetButton.setVisibility(View.GONE);
        } else if (mLoginType == 5) {
            title.setText("请验证交易密码");
            checkMessageLayout.setVisibility(View.GONE);
            topBlankView.setVisibility(View.INVISIBLE);

            // With the bottom layout gone, the blank view is kept INVISIBLE so it still takes up
            // space.
            bottomLayout.setVisibility(View.GONE);
            bottomBlankView.setVisibility(View.INVISIBLE);

        } else if (mLoginType == 6) {
            title.setText("请输入资金密码");
            // Modes 6 and 7 change only the title and the empty-field tip. Their passwords go
            // through the same keyboard and encryption but stop before tradeLogin.
            mPasswordView.setEmptyShowTips("资金密码");

            checkMessageLayout.setVisibility(View.GONE);
            topBlankView.setVisibility(View.INVISIBLE);

            bottomLayout.setVisibility(View.GONE);
            bottomBlankView.setVisibility(View.INVISIBLE);

        } else if (mLoginType == 7) {
            title.setText("请输入银行密码");
            mPasswordView.setEmptyShowTips("银行密码");

            checkMessageLayout.setVisibility(View.GONE);
            topBlankView.setVisibility(View.INVISIBLE);

            bottomLayout.setVisibility(View.GONE);
            bottomBlankView.setVisibility(View.INVISIBLE);
        }
    }


    public void showProgressDialog() {
        // The dialog is created once on first use and shown again on each later submit.
        if (progressDialog == null) {
            progressDialog = TransactionProgressDialog.createDialog(getActivity());
        }

        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Dismisses only when the dialog exists and is showing, so every outcome path can call it
        // whether or not it is open.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the click listener on the same key still
        // receives the tap.
        return false;
    }
}
