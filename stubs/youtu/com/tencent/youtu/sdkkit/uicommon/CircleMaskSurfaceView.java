// Stand-in for the Youtu SDK kit's camera preview surface (Youtu face liveness SDK, not available):
// a plain SurfaceView.
package com.tencent.youtu.sdkkit.uicommon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CircleMaskSurfaceView extends SurfaceView {

    public CircleMaskSurfaceView(Context context) {
        super(context);
    }

    public CircleMaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
