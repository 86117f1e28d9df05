/*
 * Shows UI feedback requested over the bridge: a two-button alert whose choice resolves the
 * callback, a short toast placed at top, center or bottom, a long toast cut off after a given
 * number of seconds, and a loading dialog. Every public method rejects with a "context is null"
 * status when no context is given. The toast and loading methods resolve before anything is shown,
 * so the caller hears success even if display then fails. One instance holds the current loading
 * dialog and a lazily created timer, so show and hide calls on it act on the same dialog.
 */
package com.tencent.sd.jsbridge.adapterImpl;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdTipsAdapter;
import com.tencent.sd.widget.SdCommonAlertDialog;
import com.tencent.sd.widget.SdCommonLoadingDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * tips的实现类
 */
public class SdTipsAdapterImpl implements SdTipsAdapter {

  /**
   * Positions are matched exactly and case-sensitively; any other value leaves the toast's default
   * gravity.
   */
  private final String TOP = "top";
  private final String CENTER = "center";
  private final String BOTTOM = "bottom";

  /**
   * Only the latest loading dialog is kept, because showLoadingDialog dismisses the previous one
   * first.
   */
  private SdCommonLoadingDialog loadingDialog;
  /**
   * Daemon timer shared by every timed toast of this instance; it is created on first use.
   */
  private Timer durationTimer = null;

  public SdTipsAdapterImpl() {
  }

  @Override
  public void showAlert(Context context, HashMap<String, Object> params,
      final SdCallback callback) {
    if (context == null) {
      HashMap<String, String> res = new HashMap<>();
      res.put("status", "error -context is null");
      callback.reject(res);
      return;
    }
    // String.valueOf turns a missing key into the text "null"; only the button texts are mapped
    // back to "", and any case of "null" counts.
    String title = String.valueOf(params.get("title"));
    String message = String.valueOf(params.get("message"));
    String leftText = String.valueOf(params.get("leftText"));
    String rightText = String.valueOf(params.get("rightText"));
    leftText = leftText.equalsIgnoreCase("null") ? "" : leftText;
    rightText = rightText.equalsIgnoreCase("null") ? "" : rightText;
    final SdCommonAlertDialog alertDialog = new SdCommonAlertDialog(context, title, message,
        leftText, rightText);

    // Outside touches are ignored so that closing normally goes through a button, which is where
    // the callback resolves.
    alertDialog.setCanceledOnTouchOutside(false);
    alertDialog.setDialogClickListener(new SdCommonAlertDialog.OnDialogClickListener() {
      @Override
      public void dialogLeftListener() {
        HashMap<String, String> res = new HashMap<>();
        res.put("result", "left");
        callback.resolve(res);
        // Each button dismisses the dialog after resolving the callback.
        alertDialog.dismiss();
      }

      @Override
      public void dialogRightListener() {
        HashMap<String, String> res = new HashMap<>();
        res.put("result", "right");
        callback.resolve(res);
        alertDialog.dismiss();
      }
    });
    alertDialog.show();
  }

  @Override
  public void showToast(Context context, String position, String message, SdCallback callback) {
    if (context == null) {
      HashMap<String, String> res = new HashMap<>();
      res.put("status", "error -context is null");
      callback.reject(res);
      return;
    }
    // The toast is built on the application context rather than on the caller's context.
    Context appContext = context.getApplicationContext();
    if (appContext == null) {
      HashMap<String, String> res = new HashMap<>();
      res.put("status", "error -context is null");
      callback.reject(res);
      return;
    }
    HashMap<String, String> res = new HashMap<>();
    res.put("status", "normal");
    // Resolved before the toast is created or shown.
    callback.resolve(res);
    //显示
    final Toast toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
    if (TOP.equals(position)) {
      toast.setGravity(Gravity.TOP, 0, 0);
    } else if (CENTER.equals(position)) {
      toast.setGravity(Gravity.CENTER, 0, 0);
    } else if (BOTTOM.equals(position)) {
      toast.setGravity(Gravity.BOTTOM, 0, 0);
    }

    toast.show();
    return;
  }

  @Override
  public void showToastWithOffset(Context context, String position, String message, float duration,
      final SdCallback callback) {
    if (context == null) {
      HashMap<String, String> res = new HashMap<>();
      res.put("status", "error -context is null");
      callback.reject(res);
      return;
    }
    // Same application-context rule as showToast; only the toast length and the timed cancel
    // differ.
    Context appContext = context.getApplicationContext();
    if (appContext == null) {
      HashMap<String, String> res = new HashMap<>();
      res.put("status", "error -context is null");
      callback.reject(res);
      return;
    }
    HashMap<String, String> res = new HashMap<>();
    res.put("status", "normal");
    callback.resolve(res);
    //显示
    final Toast toast = Toast.makeText(appContext, message, Toast.LENGTH_LONG);
    if (TOP.equals(position)) {
      toast.setGravity(Gravity.TOP, 0, 0);
    } else if (CENTER.equals(position)) {
      toast.setGravity(Gravity.CENTER, 0, 0);
    } else if (BOTTOM.equals(position)) {
      toast.setGravity(Gravity.BOTTOM, 0, 0);
    }
    toast.show();

    // Created on the first timed toast and reused afterwards.
    if (durationTimer == null) {
      durationTimer = new Timer("SdTipsToastDurationTimer", true);
    }

    // The delay truncates to whole milliseconds, e.g. 1.5 becomes 1500 ms and 0.0004 becomes 0,
    // which cancels at once. A negative duration makes schedule throw after the callback has
    // already resolved, and cancel can only shorten the long toast, never extend it.
    durationTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        toast.cancel();
      }
    }, (int) (duration * 1000));
    return;
  }

  @Override
  public boolean showLoading(Context context, SdCallback callback) {
    if (context == null) {
      HashMap<String, String> res = new HashMap<>();
      res.put("status", "error -context is null");
      callback.reject(res);
      return false;
    }
    HashMap<String, String> res = new HashMap<>();
    res.put("status", "normal");
    // Resolved before the dialog is created.
    callback.resolve(res);

    //显示
    showLoadingDialog(context);
    return true;
  }

  @Override
  public boolean hideLoading(Context context, SdCallback callback) {
    if (context == null) {
      HashMap<String, String> res = new HashMap<>();
      res.put("status", "error -context is null");
      callback.reject(res);
      return false;
    }
    HashMap<String, String> res = new HashMap<>();
    res.put("status", "normal");
    callback.resolve(res);
    //如果再悬浮提示，则立即关闭
    dismissLoadingDialog();

    return true;
  }

  private void showLoadingDialog(Context context) {
    // Closes any dialog from an earlier call so that at most one stays on screen.
    dismissLoadingDialog();
    Context appContext = context.getApplicationContext();
    // The application context is only checked for null; the dialog itself is built on the caller's
    // context.
    if (appContext != null) {
      loadingDialog = SdCommonLoadingDialog.createDialog(context, "");
      loadingDialog.show();
    }
  }

  private void dismissLoadingDialog() {
    // The reference is kept after dismissal, so a later hide dismisses the same dialog again.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

}
