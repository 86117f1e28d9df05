// Stand-in for the LiteAV SDK (the maker's): the TextureView video frames are drawn into. The stand-in
// engine draws nothing into it; it sizes itself to the video as the size calculator says.
package com.tencent.liteav.txcvodplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureRenderView extends TextureView {
    private final c mMeasureHelper = new c(this);

    public TextureRenderView(Context context) {
        super(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextureRenderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            mMeasureHelper.a(videoWidth, videoHeight);
            requestLayout();
        }
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            mMeasureHelper.b(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    public void setVideoRotation(int degree) {
        mMeasureHelper.a(degree);
        setRotation(degree);
    }

    public void setAspectRatio(int aspectRatio) {
        mMeasureHelper.b(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureHelper.c(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mMeasureHelper.a(), mMeasureHelper.b());
    }
}
