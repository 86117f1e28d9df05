package com.tencent.portfolio.shdynamic.widget.player.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.superplayer.view.ISPlayerVideoView;
import com.tencent.superplayer.view.SuperPlayerVideoView;

/**
 * The short-video player's picture: a frame holding the render view the player draws into. The
 * render view keeps the video's aspect ratio: with XY-axis mode 0 it fits inside the frame (bars
 * on two sides), with mode 2 it fills the frame and is cropped by it.
 */
public class SPlayerVideoView extends FrameLayout implements ISPlayerVideoView {

    /** The whole video inside the frame. */
    public static final int XY_AXIS_FIT = 0;
    /** The frame filled, the video's overflow cut off. */
    public static final int XY_AXIS_CROP_FILL = 2;

    private SuperPlayerVideoView renderView;
    private int videoWidth;
    private int videoHeight;
    private int xyAxis = XY_AXIS_FIT;

    public SPlayerVideoView(Context context) {
        this(context, null);
    }

    public SPlayerVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SPlayerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        renderView = new SuperPlayerVideoView(getContext());
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The size of the video's frames; the render view is laid out to their aspect ratio. */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    /** XY_AXIS_FIT or XY_AXIS_CROP_FILL; other values fit. */
    public void setXYaxis(int mode) {
        xyAxis = mode;
        requestLayout();
    }

    /** Forgets the last video's size: the render view fills the frame until the next size comes. */
    public void reset() {
        videoWidth = 0;
        videoHeight = 0;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int frameWidth = getMeasuredWidth();
        int frameHeight = getMeasuredHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        float scaleX = (float) frameWidth / videoWidth;
        float scaleY = (float) frameHeight / videoHeight;
        float scale = xyAxis == XY_AXIS_CROP_FILL ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        int width = Math.round(videoWidth * scale);
        int height = Math.round(videoHeight * scale);
        renderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = renderView.getMeasuredWidth();
        int height = renderView.getMeasuredHeight();
        int x = (right - left - width) / 2;
        int y = (bottom - top - height) / 2;
        renderView.layout(x, y, x + width, y + height);
    }

    @Override
    public View getRenderView() {
        return renderView;
    }

    @Override
    public int getRenderViewWidth() {
        return renderView.getWidth();
    }

    @Override
    public int getRenderViewHeight() {
        return renderView.getHeight();
    }

    @Override
    public Surface getSurface() {
        return renderView.getSurface();
    }
}
