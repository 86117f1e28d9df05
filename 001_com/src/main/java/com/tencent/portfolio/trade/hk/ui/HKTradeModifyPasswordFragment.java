/*
 * Shows a change-password form for the account named by the host activity, checks the three
 * fields, and passes the change to the plug executer by reflection. submitChangePassword validates
 * the input, shows a progress dialog and invokes execChangePassword, which gets the trade
 * instance, account id, both passwords and executeCallback. The callback hides the progress and
 * sends the result code to a success alert, a re-login dialog on the host activity, or a failure
 * alert. setParams must run before a submit, since plugExecuter is used there without a null
 * check. Each use of getActivity casts it to HKTradeModifyPasswordActivity.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class HKTradeModifyPasswordFragment extends TPBaseFragment {
   private View rootView;
   private CustomProgressDialog progressDialog;
   private TextView accountInfoText;
   private EditText oldPasswordEditText;
   private EditText newPasswordEditText;
   private EditText confirmPasswordEditText;
   private Button submitButton;
   private ITradeFragmentsRefreshCallback refreshCallback;
   private HashMap<String, Object> tradeInstance;
   private IPlugExecuter plugExecuter;
   private CommonAlertDialog alertDialog;
   private String accountId;
   /**
    * Error code "0" gives a success alert with needFinish true, "-103" asks the host activity for
    * its quit-login dialog with the server message, and any other code shows a failure alert
    * carrying mErrMsg. hideProgress runs first, so the spinner is gone in every branch.
    */
   PlugExcuterCallback executeCallback = new PlugExcuterCallback() {
      public void execComplete(PlugExecuterResult result) {
         HKTradeModifyPasswordFragment.this.hideProgress();
         if ("0".equals(result.mErrCode)) {
            HKTradeModifyPasswordFragment.this.showAlertDialog("成功", "修改密码成功", true);
         } else if (result.mErrCode.equals("-103")) {
            HKTradeModifyPasswordActivity activity = (HKTradeModifyPasswordActivity)HKTradeModifyPasswordFragment.this.getActivity();
            if (activity != null) {
               activity.getQuitLoginDialog("警告", result.mErrMsg);
            }
         } else {
            HKTradeModifyPasswordFragment.this.showAlertDialog("失败", result.mErrMsg, false);
         }

      }
   };

   /**
    * Stores the collaborators used later by submitChangePassword and onStop. Nothing here checks
    * them for null.
    */
   public void setParams(IPlugExecuter plugExcuter, HashMap<String, Object> instance, ITradeFragmentsRefreshCallback callback) {
      this.plugExecuter = plugExcuter;
      this.tradeInstance = instance;
      this.refreshCallback = callback;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The base class inflates the layout; the views below are looked up in the view it returns.
      this.rootView = super.onCreateView(inflater, container, R.layout.trade_fragment_modify_password, savedInstanceState);
      this.accountInfoText = (TextView)this.rootView.findViewById(R.id.account_info_area_text);
      this.oldPasswordEditText = (EditText)this.rootView.findViewById(R.id.old_password_area_text);
      this.newPasswordEditText = (EditText)this.rootView.findViewById(R.id.new_password_area_text);
      this.confirmPasswordEditText = (EditText)this.rootView.findViewById(R.id.confirm_new_password_area_text);
      this.submitButton = (Button)this.rootView.findViewById(R.id.submit_modify_password_operate);
      this.submitButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            HKTradeModifyPasswordFragment.this.submitChangePassword();
         }
      });
      // A null mainUsername becomes an empty string, so neither the label nor the later invoke
      // ever gets null.
      this.accountId = ((HKTradeModifyPasswordActivity)this.getActivity()).mainUsername == null ? "" : ((HKTradeModifyPasswordActivity)this.getActivity()).mainUsername;
      StringBuilder accountInfo = new StringBuilder().append("账户ID：").append(this.accountId);
      this.accountInfoText.setText(accountInfo.toString());
      return this.rootView;
   }

   /**
    * The fragment name is set on the base class in the constructor, so it exists before any
    * lifecycle call.
    */
   public HKTradeModifyPasswordFragment() {
      this.setFragmentName("HKTradeModifyPasswordFragment");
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
      // Cancels the pending executer request with id 20 and hides the spinner, so a stopped screen
      // keeps no blocking dialog.
      if (this.plugExecuter != null) {
         this.plugExecuter.cancelExec(20);
         this.hideProgress();
      }

      super.onStopEnd();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (this.alertDialog != null) {
         this.alertDialog = null;
      }

      super.onDestroyEnd();
   }

   /**
    * Any field in the window would give the same token. Before onCreateView the field is null and
    * the call does nothing.
    */
   public void hideKeyboard(Context context) {
      if (this.oldPasswordEditText != null) {
         InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
         imm.hideSoftInputFromWindow(this.oldPasswordEditText.getWindowToken(), 0);
      }

   }

   private void submitChangePassword() {
      // Trimming makes an entry of only spaces count as empty, and " abc " is sent as "abc".
      String oldPassword = this.oldPasswordEditText.getText().toString().trim();
      String newPassword = this.newPasswordEditText.getText().toString().trim();
      String confirmPassword = this.confirmPasswordEditText.getText().toString().trim();
      if (this.validateInput(oldPassword, newPassword, confirmPassword)) {
         Method[] methods = this.plugExecuter.getClass().getMethods();
         Method[] candidates = methods;
         int count = methods.length;

         // the plug executer is loaded dynamically, so the method is looked up by name
         for(int index = 0; index < count; ++index) {
            Method mth = candidates[index];
            // Every public method with this name is invoked, and it must accept (HashMap, String,
            // String, String, PlugExcuterCallback) in that order. Only the two reflection
            // exceptions below are caught here.
            if (mth.getName().equals("execChangePassword")) {
               try {
                  // The progress is shown before invoke; if invoke throws, the progress is hidden
                  // and a failure alert is shown.
                  this.showProgress();
                  mth.invoke(this.plugExecuter, this.tradeInstance, this.accountId, oldPassword, newPassword, this.executeCallback);
               } catch (InvocationTargetException e) {
                  this.hideProgress();
                  this.showAlertDialog("失败", "修改密码失败", false);
               } catch (IllegalAccessException e) {
                  this.hideProgress();
                  this.showAlertDialog("失败", "修改密码失败", false);
               }
            }
         }
      }

   }

   /**
    * Checks run in order: old, new, confirm, then new equals confirm. The first failure shows its
    * toast and returns false. Example: old "a", new "b", confirm "" fails at the confirm check,
    * and the equality test is never reached.
    */
   private boolean validateInput(String oldPassword, String newPassword, String confirmPassword) {
      HKTradeModifyPasswordActivity activity;
      if (oldPassword != null && oldPassword.length() != 0) {
         if (newPassword != null && newPassword.length() != 0) {
            if (confirmPassword != null && confirmPassword.length() != 0) {
               if (!newPassword.equals(confirmPassword)) {
                  activity = (HKTradeModifyPasswordActivity)this.getActivity();
                  activity.showToast("两次输入的新密码不同");
                  return false;
               } else {
                  return true;
               }
            } else {
               activity = (HKTradeModifyPasswordActivity)this.getActivity();
               activity.showToast("输入的确认密码不能为空");
               return false;
            }
         } else {
            activity = (HKTradeModifyPasswordActivity)this.getActivity();
            activity.showToast("输入的新密码不能为空");
            return false;
         }
      } else {
         activity = (HKTradeModifyPasswordActivity)this.getActivity();
         activity.showToast("输入的旧密码不能为空");
         return false;
      }
   }

   /**
    * Does nothing once the fragment is detached, so a late callback shows no dialog. needFinish is
    * handed to the host's getAlertDialog, and only the success path passes true.
    */
   private void showAlertDialog(String title, String message, boolean needFinish) {
      if (this.getActivity() != null) {
         CommonAlertDialog dialog = ((HKTradeModifyPasswordActivity)this.getActivity()).getAlertDialog(title, message, needFinish);
         this.alertDialog = dialog;
         this.alertDialog.showDialog();
      }

   }

   /**
    * The dialog is created once and then reused. It cannot be cancelled, so the user cannot
    * dismiss it while the request runs.
    */
   private void showProgress() {
      if (this.progressDialog == null) {
         this.progressDialog = CustomProgressDialog.createDialog(this.getActivity(), "数据加载中");
         this.progressDialog.setCancelable(false);
      }

      this.progressDialog.show();
   }

   /**
    * cancel keeps the instance for the next showProgress. releaseProgressDialog also nulls it, so
    * the next show builds a new dialog.
    */
   private void hideProgress() {
      if (this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.cancel();
      }

   }

   public void releaseProgressDialog() {
      if (this.progressDialog != null) {
         if (this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
         }

         this.progressDialog = null;
      }

   }
}
