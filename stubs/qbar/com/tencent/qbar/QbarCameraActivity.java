// Stand-in for the QBar scanner's camera page (com.tencent.qbar.QbarCameraActivity, the maker's QR code SDK): there
// is no camera scanning, so the page closes at once with no result (RESULT_CANCELED, no
// "qbar_camera_result_scancode" extra).
package com.tencent.qbar;

import android.app.Activity;
import android.os.Bundle;

public class QbarCameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
