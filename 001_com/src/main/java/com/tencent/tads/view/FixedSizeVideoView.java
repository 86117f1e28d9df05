/*
 * A system VideoView that, once it has been given a size, measures to exactly that size and
 * ignores the parent's measure specs.
 */
package com.tencent.tads.view;

import android.content.Context;
import android.widget.VideoView;

public class FixedSizeVideoView extends VideoView
{
    /**
     * The first setVideoSize call sets this and nothing clears it.
     * VideoViewWrapper.resizeVideoArea is the caller.
     */
    private boolean hasFixedSize;
    private int videoWidth;
    private int videoHeight;

    public FixedSizeVideoView(Context context)
    {
        super(context);
    }

    public void setVideoSize(int width, int height)
    {
        hasFixedSize = true;
        videoWidth = width;
        videoHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // super.onMeasure里有根据videowidht height来重新setlayoutParam的逻辑会覆盖掉我们正确的size
        if (hasFixedSize) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
