// Stand-in for the LiteAV SDK (the maker's): the video view's size calculator (short name "c", as its
// callers write it). It fits the video into the measure specs, keeping its aspect: aspect mode 1
// fills the space and crops, any other mode fits inside. A 90/270 degree rotation swaps the sides;
// the sample aspect ratio widens or narrows the picture.
package com.tencent.liteav.txcvodplayer;

import android.view.View;

public class c {
    private int mVideoWidth;
    private int mVideoHeight;
    private int mSarNum;
    private int mSarDen;
    private int mRotation;
    private int mAspectRatio;
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    public c(View view) {
    }

    /** Sets the video size. */
    public void a(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    /** Sets the sample aspect ratio. */
    public void b(int sarNum, int sarDen) {
        mSarNum = sarNum;
        mSarDen = sarDen;
    }

    /** Sets the rotation in degrees. */
    public void a(int degree) {
        mRotation = degree;
    }

    /** Sets the aspect mode (1 = fill and crop). */
    public void b(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    /** Measures for the given specs; read the result with a() and b(). */
    public void c(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = mVideoWidth;
        int videoHeight = mVideoHeight;
        if (mRotation == 90 || mRotation == 270) {
            videoWidth = mVideoHeight;
            videoHeight = mVideoWidth;
        }
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            float videoAspect = (float) videoWidth / videoHeight;
            if (mSarNum > 0 && mSarDen > 0) {
                videoAspect = videoAspect * mSarNum / mSarDen;
            }
            boolean wider = videoAspect > (float) width / height;
            if (wider != (mAspectRatio == 1)) {
                height = (int) (width / videoAspect);
            } else {
                width = (int) (height * videoAspect);
            }
        }
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    /** The measured width. */
    public int a() {
        return mMeasuredWidth;
    }

    /** The measured height. */
    public int b() {
        return mMeasuredHeight;
    }
}
