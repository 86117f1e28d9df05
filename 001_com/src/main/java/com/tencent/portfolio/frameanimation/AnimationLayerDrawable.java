/*
 * Plays one layer of a frame animation on an ImageView by reposting itself. setAnimationData must
 * be called before start; start shows frame 0, setFrame posts this Runnable again after one
 * frame's delay, and run advances the frame until the owning window should close or no frame is
 * left. After the first full pass, getRealNextFrame wraps the index back into the configured loop
 * range.
 */
package com.tencent.portfolio.frameanimation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.portfolio.frameanimation.data.LayerBean;

public class AnimationLayerDrawable implements Runnable {
    private ImageView mView;
    private Bitmap[] mBitmaps;
    private int[] mLoop;
    private int mFps;
    private int mTotal;
    private String mIndex;
    private int mDuation;

    private int mCurFrame = 0;

    private boolean mLoopOnce;
    private String anim;
    private AnimationWindow mAnimationWindow;

    public AnimationLayerDrawable(ImageView view, AnimationWindow window) {
        mView = view;
        mAnimationWindow = window;
    }

    public void setAnimationData(LayerBean layerBean) {
        mLoop = layerBean.loop;
        mFps = layerBean.fps;
        mTotal = layerBean.total;
        mIndex = layerBean.index;
        anim = layerBean.anim;
        // Frame delay in milliseconds, e.g. 25 fps gives 40; it is zero when there are no bitmaps
        // or no positive fps, which leaves only the first frame shown.
        mDuation = (layerBean.bitmaps.length > 0 && mFps > 0) ? 1000 / mFps : 0;
        mBitmaps = layerBean.bitmaps;
    }

    public void start() {
        setFrame(0);
    }

    public void stop() {
        mView.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (mAnimationWindow.isActive()) {
            mAnimationWindow.dismiss();
        } else {
            nextFrame();
        }
    }

    private void nextFrame() {
        int nextFrame = mCurFrame + 1;
        if (nextFrame >= mTotal) {
            mLoopOnce = true;//播放循环一次了
        }
        setFrame(getRealNextFrame(nextFrame, mTotal, mLoop, mLoopOnce, anim));
    }

    /**
     * With total 10 and loop {3}, index 10 becomes 3. With loop {2,5}, the first pass plays all
     * ten frames, then index 10 becomes 2 and later index 6 becomes 2, so frames 2 to 5 repeat.
     * Without loop data, anim "1" wraps 10 to 0. Any other case leaves the index past the end, so
     * setFrame returns without posting and playback stops.
     */
    private static int getRealNextFrame(int nextFrame, int mTotal, int[] mLoop, boolean mLoopOnce, String anim) {
        if (mLoopOnce) {//播放循环一次了，根据连续循环模式处理
            if (mLoop != null) {//有配置循环信息
                if (mLoop.length == 1 && mLoop[0] < mTotal) {//只配置了循环起始帧
                    if (nextFrame >= mTotal) {//没有结尾就再来一次
                        nextFrame = mLoop[0];
                    }
                } else if (mLoop.length == 2 && mLoop[0] < mLoop[1] && mLoop[1] < mTotal) {//类似1-x-y这种中间循环的
                    if (nextFrame > mLoop[1]) {
                        nextFrame = mLoop[0];
                    }
                }
            } else if ("1".equals(anim) && nextFrame >= mTotal) {//没有循环信息时整体循环
                nextFrame = 0;
            }
        }
        return nextFrame;
    }

    private void setFrame(int nextFrame) {
        if (nextFrame >= mTotal)
            return;
        final Bitmap currentBitmap = mBitmaps[nextFrame];
        mView.setImageBitmap(currentBitmap);
        mCurFrame = nextFrame;
        if (mDuation > 0) {
            mView.postOnAnimationDelayed(this, mDuation);
        }
    }
}
