// Stand-in for BlurView's (eightbitlab) RenderScriptBlur (the pre-Android 12 blur); blurs nothing here.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {

    public RenderScriptBlur(Context context) {
    }
}
