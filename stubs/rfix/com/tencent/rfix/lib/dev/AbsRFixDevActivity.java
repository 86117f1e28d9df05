// Stand-in for the RFix hot-fix SDK's developer screen (com.tencent.rfix.lib.dev.AbsRFixDevActivity): plain.
package com.tencent.rfix.lib.dev;

import android.app.Activity;

public abstract class AbsRFixDevActivity extends Activity {
}
