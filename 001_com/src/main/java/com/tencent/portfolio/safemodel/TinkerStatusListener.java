/*
 * Holds the current patch status and broadcasts TINKER_PATCH_STATUS_BROADCAST on every change. On
 * develop devices it also shows the status as a toast.
 */
package com.tencent.portfolio.safemodel;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.portfolio.appinit.TinkerConfigUtil;

public class TinkerStatusListener  {
  public Context context;
  public TinkerPatchStatus status = TinkerPatchStatus.PATCHING;

  public TinkerStatusListener(Context context) {
    this.context = context;
  }

  public void setStatus(TinkerPatchStatus status) {
    this.status = status;
    // SafeModelActivity's receiver listens for this broadcast and passes the new status into
    // SafeModelManager.
    context.sendBroadcast(new Intent("TINKER_PATCH_STATUS_BROADCAST"));
    if (TinkerConfigUtil.isDevelopDevice()) {
      Toast.makeText(context, "mTinkerStatus" + this.status, Toast.LENGTH_SHORT).show();
    }
  }
}
