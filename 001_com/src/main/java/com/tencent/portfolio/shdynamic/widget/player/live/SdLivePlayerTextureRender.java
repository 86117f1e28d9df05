/*
 * Extends the SDK texture view so that, once hippyMode is set, it sizes and places itself around
 * the video content. Video size, sample aspect ratio, rotation and aspect ratio are stored in
 * videoSizeCalculator, followed by a layout request. onMeasure takes its size from that helper.
 * Each requestLayout also posts a delayed relayoutByVideoSize, coalesced through layoutPending.
 * That relayout either centres the content within the view's own width or, in crop mode, scales it
 * to cover parentView. With hippyMode off, every override defers to the superclass.
 */
package com.tencent.portfolio.shdynamic.widget.player.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.liteav.txcvodplayer.TextureRenderView;
import com.tencent.liteav.txcvodplayer.c;

public class SdLivePlayerTextureRender extends TextureRenderView {

    // 是hippy加载的view
    private boolean hippyMode = false;

    /**
     * The overrides read this flag on each call, so it should be set before video sizes start
     * arriving.
     */
    public void setHippy(boolean hippyMode) {
        this.hippyMode = hippyMode;
    }

    /**
     * True from posting a relayout until the first posted runnable runs; later runnables from the
     * same burst then find it false and do nothing.
     */
    private boolean layoutPending = false;
    private c videoSizeCalculator;

    public SdLivePlayerTextureRender(Context context) {
        super(context);
        init();
    }

    public SdLivePlayerTextureRender(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SdLivePlayerTextureRender(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SdLivePlayerTextureRender(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // 是否是封面拉伸裁剪
    private boolean aspectCrop = false;
    private View parentView;
    public void setParentView(View layout) {
        parentView = layout;
    }

    private void init() {
        // Created in every constructor with this view; later calls go through it before any size,
        // ratio or rotation is applied.
        videoSizeCalculator = new c(this);
    }

    @Override
    public void requestLayout() {
        // The first call posts with a 10 ms delay and later calls while pending use 300 ms. For
        // calls at 0 and 5 ms, the runnable at 10 ms relays out and clears the flag, and the one
        // at 305 ms does nothing.
        if (hippyMode) {
            int delay = layoutPending ? 300 : 10;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layoutPending) {
                        layoutPending = false;

                        // 按视频尺寸重新布局
                        relayoutByVideoSize(SdLivePlayerTextureRender.this);
                    }
                }
            }, delay);
            layoutPending = true;
        }
        // The normal layout pass always happens; the posted relayout adjusts the bounds after it.
        super.requestLayout();
    }

    // 按视频尺寸重新测量并布局 TextureView 的内容画幅(宽高).
    private void relayoutByVideoSize(SdLivePlayerTextureRender view) {
        if (view == null) return;

        // The current size is passed as EXACTLY specs, then a() and b() are read back as the
        // content width and height.
        int width = MeasureSpec.makeMeasureSpec(view.getWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(view.getHeight(), MeasureSpec.EXACTLY);
        videoSizeCalculator.c(width, height);

        int realWidth = videoSizeCalculator.a();
        if (aspectCrop) {
            if (parentView == null) return;

            // 填充进行裁剪
            int realHeight = videoSizeCalculator.b();
            int parentWidth = parentView.getWidth();
            int parentHeight = parentView.getHeight();
            // A size of 0 means the video size is not known yet, and layout is skipped.
            if (realWidth == 0 || realHeight == 0) return;
            // Crop mode fills the parent by scaling up the short side and centring the overflow.
            // For example, with content 200x100 and a 400x300 parent, the content is wider in
            // aspect, so it is scaled by height to 600x300 and the sides are cropped.
            if (realWidth < parentWidth
                    && (long) realWidth * parentHeight <= (long) realHeight * parentWidth) {
                // realWidth and realHeight are both non-zero here.
                int realHeight2 = realHeight * parentWidth / realWidth;
                // The top is pulled up by half the overflow and never placed below the parent's
                // top; the bottom is never placed above the parent's bottom.
                int top = parentView.getTop() - (realHeight2-parentHeight)/2;
                top = Math.min(parentView.getTop(), top);
                int bottom = top + realHeight2;
                bottom = Math.max(bottom, parentView.getBottom());
                view.measure(parentWidth, realHeight2);
                view.layout(parentView.getLeft(), top, parentView.getRight(), bottom);
            } else if (realHeight < parentHeight) {
                int realWidth2 = realWidth * parentHeight / realHeight;
                int left = parentView.getLeft() - (realWidth2-parentWidth)/2;
                left = Math.min(parentView.getLeft(), left);
                int right = left + realWidth2;
                right = Math.max(right, parentView.getRight());
                view.measure(realWidth2, parentHeight);
                view.layout(left, parentView.getTop(), right, parentView.getBottom());
            }
        } else {
            int viewWidth = view.getWidth();
            // Runs only once a content width is known and differs from the view's current width.
            if (realWidth != 0 && realWidth != viewWidth) {
                view.measure(videoSizeCalculator.a(), videoSizeCalculator.b());
                int partOutside;
                if (realWidth < viewWidth) {
                    // 宽度不够
                    partOutside = (viewWidth - realWidth) / 2;
                    view.layout(view.getLeft()+partOutside, view.getTop(),
                            view.getLeft()+realWidth+partOutside, view.getBottom() );
                } else {
                    // 画面宽了
                    if (getLeft() > 0) {
                        // A view at left 100 that is 400 wide, showing 500-wide content, shifts by
                        // 50 to span 50 to 550. A shift past 0, or a view at left 0, falls through
                        // to the in-place layout.
                        partOutside = (realWidth - viewWidth) / 2;
                        int viewLeft = view.getLeft()-partOutside;
                        if (viewLeft >= 0) {
                            view.layout(viewLeft, view.getTop(),
                                    viewLeft+realWidth, view.getBottom() );
                            return;
                        }
                    }
                    // 保持原位置重新布局
                    view.layout(view.getLeft(), view.getTop(),
                            view.getRight(), view.getBottom() );
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (hippyMode) {
            if (videoWidth <= 0 || videoHeight <= 0)
                return;

            videoSizeCalculator.a(videoWidth, videoHeight);
            // 规划后 重新布局
            requestLayout();
        } else {
            super.setVideoSize(videoWidth, videoHeight);
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (hippyMode) {
            if (videoSarNum <= 0 || videoSarDen <= 0)
                return;
            videoSizeCalculator.b(videoSarNum, videoSarDen);
            requestLayout();
        } else {
            super.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        if (hippyMode) {
            videoSizeCalculator.a(degree);
            // The view itself is rotated as well as the helper being told the angle.
            setRotation(degree);
        } else {
            super.setVideoRotation(degree);
        }
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        if (hippyMode) {
            // Only the value 1 enables the crop branch of relayoutByVideoSize; any other value
            // turns it off.
            aspectCrop = aspectRatio == 1;
            videoSizeCalculator.b(aspectRatio);
            requestLayout();
        } else {
            super.setAspectRatio(aspectRatio);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hippyMode) {
            // The measured size is the helper's result for the incoming specs instead of the
            // superclass's.
            videoSizeCalculator.c(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(videoSizeCalculator.a(), videoSizeCalculator.b());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
