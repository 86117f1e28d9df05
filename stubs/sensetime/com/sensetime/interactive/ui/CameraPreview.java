/*
 * Stand-in for the SenseTime liveness SDK's camera preview view. The camera is a device: this view
 * shows no frames, and its preview coordinates are the view's own.
 */
package com.sensetime.interactive.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class CameraPreview extends View {

    public CameraPreview(Context context) {
        super(context);
    }

    /** Maps a rect in view coordinates into preview-frame coordinates (the same space here). */
    public Rect convertViewRectToCameraPreview(Rect viewRect) {
        return new Rect(viewRect);
    }
}
