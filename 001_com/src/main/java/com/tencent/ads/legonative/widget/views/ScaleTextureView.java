/*
 * Fits or crops a video inside a TextureView through its transform matrix rather than by resizing
 * the view. Each helper shrinks the view-stretched frame to its native pixel size, centres it,
 * then scales it uniformly about the view centre and redraws.
 */
package com.tencent.ads.legonative.widget.views;

import android.content.Context;
import android.graphics.Matrix;
import android.view.TextureView;

public class ScaleTextureView extends TextureView {
    public ScaleTextureView(Context context) {
        super(context);
    }

    public static final int CENTER_MODE = 1;
    public static final int CENTER_CROP_MODE = 2;
    public int mVideoMode = 0;

    public void setVideoMode(int videoMode) {
        mVideoMode = videoMode;
    }

    /**
     * Any other mode value leaves the current transform unchanged.
     */
    public void updateTextureViewSize(int videoMode, int mVideoWidth, int mVideoHeight) {
        if (videoMode == CENTER_MODE) {
            updateTextureViewSizeCenter(mVideoWidth, mVideoHeight);
        }
        else if (videoMode == CENTER_CROP_MODE) {
            updateTextureViewSizeCenterCrop(mVideoWidth, mVideoHeight);
        }
    }

    private void updateTextureViewSizeCenterCrop(int mVideoWidth, int mVideoHeight) {

        float sx = (float) getWidth() / (float) mVideoWidth;
        float sy = (float) getHeight() / (float) mVideoHeight;

        Matrix matrix = new Matrix();

        // The larger ratio covers the view: a 1000x500 view and 500x500 video scale by 2, cropping
        // 250 pixels top and bottom.
        float maxScale = Math.max(sx, sy);

        matrix.preTranslate((getWidth() - mVideoWidth) / 2, (getHeight() - mVideoHeight) / 2);

        // Pre-concatenation means this scale is applied to points before the translation above.
        matrix.preScale(mVideoWidth / (float) getWidth(), mVideoHeight / (float) getHeight());

        matrix.postScale(maxScale, maxScale, getWidth() / 2, getHeight() / 2);

        setTransform(matrix);
        postInvalidate();

    }

    private void updateTextureViewSizeCenter(int mVideoWidth, int mVideoHeight) {

        float sx = (float) getWidth() / (float) mVideoWidth;
        float sy = (float) getHeight() / (float) mVideoHeight;

        Matrix matrix = new Matrix();

        matrix.preTranslate((getWidth() - mVideoWidth) / 2, (getHeight() - mVideoHeight) / 2);

        matrix.preScale(mVideoWidth / (float) getWidth(), mVideoHeight / (float) getHeight());

        // The smaller ratio fits the frame: the same sizes scale by 1, leaving 250-pixel bars left
        // and right.
        if (sx >= sy) {
            matrix.postScale(sy, sy, getWidth() / 2, getHeight() / 2);
        } else {
            matrix.postScale(sx, sx, getWidth() / 2, getHeight() / 2);
        }

        setTransform(matrix);
        postInvalidate();
    }
}
