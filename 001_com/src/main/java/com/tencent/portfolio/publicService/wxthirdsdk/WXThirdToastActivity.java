/*
 * Shows a toast with the success message kept by the WXOpenSdkManager singleton, then closes the
 * activity on its own after a delay. The result and new-intent callbacks notify MethodMonitor
 * before passing on to the base class.
 */
package com.tencent.portfolio.publicservice.wxthirdsdk;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.publicService.WXOpenSdkManager;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class WXThirdToastActivity extends TPBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message is read from the shared manager, so it must be set before this activity
        // starts.
        String msg = WXOpenSdkManager.getInstance().getSuccessMessage();
        DesignSpecificationToast.INSTANCE.showToast(this, msg);
        // Quits the activity after 2000 ms, leaving time for the toast to be seen.
        TPActivityHelper.delaySilentQuitActivity(this, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MethodMonitor is called before super, so it sees the result before the base class
        // handles it.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
