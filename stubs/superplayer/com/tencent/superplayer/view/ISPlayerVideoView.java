// Stand-in for the Super player's video view interface (com.tencent.superplayer.view.ISPlayerVideoView).
package com.tencent.superplayer.view;

import android.view.Surface;
import android.view.View;

public interface ISPlayerVideoView {
    /** The view the frames are drawn on. */
    View getRenderView();

    int getRenderViewWidth();

    int getRenderViewHeight();

    /** The surface the frames go to. */
    Surface getSurface();
}
