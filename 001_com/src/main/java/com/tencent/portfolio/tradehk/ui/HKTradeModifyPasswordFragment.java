/*
 * Password-change form hosted by HKTradeModifyPasswordActivity. It shows the host's account ID and
 * validates the three password fields. On submit it reflectively invokes execChangePassword on the
 * plug executor, passing the trade parameters, the account ID, the old and new passwords, and
 * execCallback. The host must call setTradeContext before a submit, and the fragment must be
 * attached to that activity type because it casts getActivity() for toasts and dialogs. A progress
 * dialog covers the call. execCallback dismisses it and picks the success, quit-login or failure
 * path, and onStop cancels pending executor work and dismisses the dialog.
 */
package com.tencent.portfolio.tradehk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;
import com.tencent.portfolio.tradehk.R;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class HKTradeModifyPasswordFragment extends TPBaseFragment {
    /**
     * Set only through setTradeContext and null before that; submitModifyPassword dereferences it.
     */
    private IPlugExecuter plugExecuter;
    private HashMap<String, Object> tradeParams;
    private ITradeFragmentsRefreshCallback refreshCallback;
    private View rootView;
    private TextView accountInfoText;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button submitButton;
    private CommonAlertDialog alertDialog;
    private CustomProgressDialog progressDialog;
    /**
     * Either the host's mainUsername or "" when that is null; it is set in onCreateView and sent
     * with the change request.
     */
    private String accountId;

    public HKTradeModifyPasswordFragment() {
        setFragmentName("HKTradeModifyPasswordFragment");
    }

    public void setTradeContext(IPlugExecuter plugExecuter, HashMap<String, Object> tradeParams, ITradeFragmentsRefreshCallback refreshCallback) {
        this.plugExecuter = plugExecuter;
        this.tradeParams = tradeParams;
        this.refreshCallback = refreshCallback;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the given layout id.
        this.rootView = super.onCreateView(inflater, container, R.layout.trade_fragment_modify_password, savedInstanceState);
        this.accountInfoText = (TextView) this.rootView.findViewById(R.id.account_info_area_text);
        this.oldPasswordEdit = (EditText) this.rootView.findViewById(R.id.old_password_area_text);
        this.newPasswordEdit = (EditText) this.rootView.findViewById(R.id.new_password_area_text);
        this.confirmPasswordEdit = (EditText) this.rootView.findViewById(R.id.confirm_new_password_area_text);
        this.submitButton = (Button) this.rootView.findViewById(R.id.submit_modify_password_operate);
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HKTradeModifyPasswordFragment.this.submitModifyPassword();
            }
        });
        // Casting here requires the host to be HKTradeModifyPasswordActivity, and its initData has
        // already run by this point.
        this.accountId = ((HKTradeModifyPasswordActivity) getActivity()).mainUsername == null ? "" : ((HKTradeModifyPasswordActivity) getActivity()).mainUsername;
        this.accountInfoText.setText("账户ID：" + this.accountId);

        return this.rootView;
    }

    /**
     * Each lifecycle override pairs the framework call with the base class's matching End hook,
     * called after super.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        super.onAttachEnd();
    }

    public void onStart() {
        super.onStart();
        super.onStartEnd();
    }

    public void onResume() {
        super.onResume();
        super.onResumeEnd();
    }

    public void onPause() {
        super.onPause();
        super.onPauseEnd();
    }

    public void onStop() {
        super.onStop();
        // Executor work is cancelled with code 20 and the progress dialog is dismissed, but only
        // once a context was set.
        if (this.plugExecuter != null) {
            this.plugExecuter.cancelExec(20);
            dismissProgressDialog();
        }
        super.onStopEnd();
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.alertDialog != null) {
            this.alertDialog = null;
        }
        super.onDestroyEnd();
    }

    /**
     * Uses the old-password field's window token and does nothing before the views exist.
     */
    public void hideKeyboard(Context context) {
        InputMethodManager mInputMethodManager;
        if (this.oldPasswordEdit != null) {
            mInputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            mInputMethodManager.hideSoftInputFromWindow(this.oldPasswordEdit.getWindowToken(), 0);
        }
    }

    private void submitModifyPassword() {
        // Input is trimmed, so whitespace-only input counts as empty in the checks, and the
        // passwords are sent trimmed.
        String oldPassword = this.oldPasswordEdit.getText().toString().trim();
        String newPassword = this.newPasswordEdit.getText().toString().trim();
        String confirmPassword = this.confirmPasswordEdit.getText().toString().trim();
        if (checkPasswordInputs(oldPassword, newPassword, confirmPassword)) {
            // the executer is looked up reflectively since execChangePassword is not part of IPlugExecuter
            for (Method method : this.plugExecuter.getClass().getMethods()) {
                // Each public method with this name on the executor's class is invoked. If the
                // class has none, no dialog is shown and nothing is sent.
                if (method.getName().equals("execChangePassword")) {
                    try {
                        // The progress dialog is shown before the invoke, so a callback that
                        // completes during the call still finds it to dismiss.
                        showProgressDialog();
                        ReflectMonitor.invoke(method, this.plugExecuter, this.tradeParams, this.accountId, oldPassword, newPassword, this.execCallback);
                    } catch (InvocationTargetException e) {
                        Log.e("HKTrade", "cause exception:" + e.toString());
                        dismissProgressDialog();
                        showResultDialog("失败", "修改密码失败", false);
                    } catch (IllegalAccessException e2) {
                        Log.e("HKTrade", "cause exception:" + e2.toString());
                        dismissProgressDialog();
                        showResultDialog("失败", "修改密码失败", false);
                    }
                }
            }
        }
    }

    /**
     * Checks run in order: old, new, confirm, then equality. The first failure shows its toast and
     * returns false. For example, old "abc", new "x1" and confirm "x2" pass every emptiness check,
     * fail the equality check, and toast the mismatch message.
     */
    private boolean checkPasswordInputs(String oldPassword, String newPassword, String confirmPassword) {
        if (oldPassword == null || oldPassword.length() == 0) {
            ((HKTradeModifyPasswordActivity) getActivity()).showToast("输入的旧密码不能为空");
            return false;
        } else if (newPassword == null || newPassword.length() == 0) {
            ((HKTradeModifyPasswordActivity) getActivity()).showToast("输入的新密码不能为空");
            return false;
        } else if (confirmPassword == null || confirmPassword.length() == 0) {
            ((HKTradeModifyPasswordActivity) getActivity()).showToast("输入的确认密码不能为空");
            return false;
        } else if (newPassword.equals(confirmPassword)) {
            return true;
        } else {
            ((HKTradeModifyPasswordActivity) getActivity()).showToast("两次输入的新密码不同");
            return false;
        }
    }

    /**
     * Error code "0" shows the success dialog, which closes the activity when confirmed. "-103"
     * asks the host for the quit-login dialog with the returned message. Any other code shows a
     * failure dialog with mErrMsg.
     */
    PlugExcuterCallback execCallback = new PlugExcuterCallback() {
        public void execComplete(PlugExecuterResult result) {
            HKTradeModifyPasswordFragment.this.dismissProgressDialog();
            if ("0".equals(result.mErrCode)) {
                HKTradeModifyPasswordFragment.this.showResultDialog("成功", "修改密码成功", true);
            } else if (result.mErrCode.equals("-103")) {
                // The host call is skipped when the fragment is no longer attached.
                if (((HKTradeModifyPasswordActivity) HKTradeModifyPasswordFragment.this.getActivity()) != null) {
                    ((HKTradeModifyPasswordActivity) HKTradeModifyPasswordFragment.this.getActivity()).getQuitLoginDialog("警告", result.mErrMsg);
                }
            } else {
                HKTradeModifyPasswordFragment.this.showResultDialog("失败", result.mErrMsg, false);
            }
        }
    };

    /**
     * Does nothing while detached; otherwise keeps the host-built dialog in alertDialog and shows
     * it.
     */
    private void showResultDialog(String title, String message, boolean isFinish) {
        if (getActivity() != null) {
            this.alertDialog = ((HKTradeModifyPasswordActivity) getActivity()).getAlertDialog(title, message, isFinish);
            this.alertDialog.showDialog();
        }
    }

    /**
     * The dialog is created once and made non-cancelable, so the user cannot dismiss it during the
     * call; later submits reuse it.
     */
    private void showProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = CustomProgressDialog.createDialog(getActivity(), "数据加载中");
            this.progressDialog.setCancelable(false);
        }
        this.progressDialog.show();
    }

    /**
     * Cancels only a showing dialog and keeps the instance for reuse.
     */
    private void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }

    /**
     * Unlike dismissProgressDialog, this also drops the instance, so a later showProgressDialog
     * creates a new one; the host calls it in onDestroy.
     */
    public void releaseProgressDialog() {
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
            this.progressDialog = null;
        }
    }
}
