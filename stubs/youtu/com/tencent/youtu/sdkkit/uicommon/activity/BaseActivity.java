// Stand-in for the Youtu SDK kit's UI base activity (Youtu face liveness SDK, not available): the
// page builds its fragment in updateUI.
package com.tencent.youtu.sdkkit.uicommon.activity;

import android.app.Activity;

public abstract class BaseActivity extends Activity {

    public abstract void updateUI();
}
