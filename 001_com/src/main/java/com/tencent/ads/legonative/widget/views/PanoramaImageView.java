package com.tencent.ads.legonative.widget.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

/**
 * 陀螺仪
 * 360全景播放
 */
public class PanoramaImageView extends ImageView {
    /**
     * The axis along which the centre-cropped image overflows the view and can be panned.
     */
    public static final byte ORIENTATION_HORIZONTAL = 0; // 水平方向查看
    public static final byte ORIENTATION_VERTICAL   = 1; // 垂直方向查看
    public static final byte ORIENTATION_NONE       = -1; // 无

    private int   mWidth;
    private int   mHeight; // 控件的测量宽高，即控件的实际宽高
    private int   mDrawableWidth;
    private int   mDrawableHeight; // drawable的宽高，即360图的宽高(并非控件绘制的宽高)
    private float mProgress;//watch the panoramic picture from a specific place
    private float mMaxOffset;//Rendering causes the maximum offset of the drawable due to rotation
    private byte  mOrientation            = ORIENTATION_NONE;
    private boolean      mEnablePanoramaMode = true; // enabled by default
    private boolean      mInvertScrollDirection;
    private boolean      mEnableScrollbar;
    private Paint        mScrollbarPaint;
    private OnPanoramaScrollListener mOnPanoramaScrollListener;

    /**
     * A null observer is ignored.
     */
    public void setGyroscopeObserver(GyroscopeObserver observer) {
        if (observer != null) {
            observer.addPanoramaImageView(this);
        }
    }

    public interface OnPanoramaScrollListener{
        /**
         * called when the panoramic picture is scrolled(i.e the mProgress change)
         *
         * @param view 当前PanoramaImageView 控件
         * @param progress 滚动进度
         */
        void onScrolled(PanoramaImageView view, float progress);
    }

    public PanoramaImageView(Context context) {
        this(context,null);
    }

    public PanoramaImageView(Context context, AttributeSet attrs){
        this(context,attrs, 0);
    }

    public PanoramaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        // Calls the super setter because this class's own setScaleType does nothing. CENTER_CROP
        // fills the view, so the image overflows along one axis.
        super.setScaleType(ScaleType.CENTER_CROP);
        if (mEnableScrollbar) {
            initScrollbarPaint();
        }
    }

    private void initScrollbarPaint() {
        mScrollbarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScrollbarPaint.setColor(Color.WHITE);
        mScrollbarPaint.setStrokeWidth(dp2px(1.5f));
    }

    /**
     * Sets the a progress to this view.
     * The progress here indicates how much this view should be scrolled using the translation by
     * {@link PanoramaImageView#mProgress} * {@link PanoramaImageView#mMaxOffset} pixels from
     * the center.
     *
     * @param progress  a progress to be set. The degree of movement to the left or to the right.
     * {@link PanoramaImageView#mEnableScrollbar} is true, It will change the position of the scroll bar
     */
    void updateProgress(float progress) {
        // With panorama mode off, updates are dropped and the listener is not called.
        if(mEnablePanoramaMode){
            mProgress = mInvertScrollDirection ? -progress : progress;
            invalidate();
            if (mOnPanoramaScrollListener != null) {
                // The listener receives the stored progress negated, so with inversion off it gets
                // -progress.
                mOnPanoramaScrollListener.onScrolled(this, -mProgress);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Content size without padding. Both the offset and the scroll bar are based on it.
        mWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        mHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        if (getDrawable() != null) {
            mDrawableWidth = getDrawable().getIntrinsicWidth();
            mDrawableHeight = getDrawable().getIntrinsicHeight();
            //如果图片比例和控件比例不一样，按裁剪缩放后超出控件的像素计算最大偏移
            if (mDrawableWidth*mHeight > mDrawableHeight*mWidth) {
                mOrientation = ORIENTATION_HORIZONTAL;
                float factor = (float)mHeight/(float)mDrawableHeight;
                // Half the overflow, so progress 1 or -1 shifts one image edge flush with the
                // view. Example: 2000x1000 image in a 400x400 view gives factor 0.4, width 800,
                // offset 200.
                mMaxOffset = Math.abs(((float)mDrawableWidth*factor-(float)mWidth)*0.5f);
            } else if (mDrawableWidth*mHeight < mDrawableHeight*mWidth) {
                mOrientation = ORIENTATION_VERTICAL;
                float factor = (float)mWidth/(float)mDrawableWidth;
                mMaxOffset = Math.abs(((float)mDrawableHeight*factor-(float)mHeight)*0.5f);
            } else {
                mOrientation = ORIENTATION_NONE;
                mMaxOffset = 0;
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws as a plain ImageView when panorama mode is off, there is no drawable, or the view
        // is in the layout editor.
        if (!mEnablePanoramaMode || getDrawable() == null || isInEditMode()) {
            super.onDraw(canvas);
            return;
        }

        // Note：Canvas.translate()做的是平移，从有到右从上到下，x,y都是正数
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            // 记住当前画布的状态
            canvas.save();
            // Positive progress moves the image right, which reveals its left part.
            float horizontalDeviation = mProgress*mMaxOffset;
            //把当前画布的原点移到(dx,dy)的位置，后序的坐标操作都是针对这个点的
            canvas.translate(horizontalDeviation,0);
            super.onDraw(canvas);
            //恢复之前保存的画布状态
            canvas.restore();

        } else if (mOrientation == ORIENTATION_VERTICAL) {
            canvas.save();
            float dy = mProgress*mMaxOffset;
            canvas.translate(0, dy);
            super.onDraw(canvas);
           canvas.restore();
        } else {
            super.onDraw(canvas);
        }

        // Drawn after restore, so the bar uses view coordinates and ignores the pan.
        if (mEnableScrollbar && mOrientation!=ORIENTATION_NONE) {
            float ratio,size,offset,deviation;
            if (mOrientation == ORIENTATION_HORIZONTAL) {
                // The bar is 90% of the view width, centred. The thumb length is proportional to
                // the visible share of the image. Example: width 400, scaled image 2000 gives bar
                // 360, thumb 72, margin 20. Progress 1 puts the thumb at the start, -1 at the end,
                // and 0 in the centre, 144 px in.
                ratio = 0.9f;
                size = mWidth * ratio;
                deviation = (float)(size*mWidth)/((float)mWidth+2*mMaxOffset);
                offset = (mWidth-size)/2;
                float offsetDeviation = (size-deviation)/2*(1-mProgress);
                // Drawn at 95% of the content height.
                float dy = mHeight * 0.95f;
                // The full bar is drawn faded, then the thumb is drawn opaque over it.
                mScrollbarPaint.setAlpha(100);
                canvas.drawLine(offset, dy, offset+size, dy, mScrollbarPaint);
                mScrollbarPaint.setAlpha(255);
                canvas.drawLine(offset+offsetDeviation, dy,
                        offset+offsetDeviation+deviation, dy, mScrollbarPaint);

            } else if(mOrientation==ORIENTATION_VERTICAL) {
                ratio = 0.9f;
                size = mHeight*ratio;
                deviation = (float)(size*mHeight)/((float)mHeight+2*mMaxOffset);
                offset = (mHeight-size)/2;
                float offsetDeviation = (size-deviation)/2*(1-mProgress);
                float dx = mWidth*0.95f;
                mScrollbarPaint.setAlpha(100);
                canvas.drawLine(dx, offset, dx, offset+size, mScrollbarPaint);
                mScrollbarPaint.setAlpha(255);
                canvas.drawLine(dx, offset+offsetDeviation,
                        dx,offset+offsetDeviation+deviation, mScrollbarPaint);
            }
        }
    }


    /**
     * Uses system display metrics, not this view's context.
     */
    private float dp2px(float dpValue){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * not support ScaledType, always  ScaledType.CENTER_CROP
     * because the panoramic image should be fill the ImageView
     * so only handle:
     * ScaledTYpe.CENTER_CROP
     *
     * @param scaleType
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
    }

    /**
     * Sets whether the panorama mode should be enabled in this view.
     *
     * @param enable
     */
    public void setEnablePanoramaMode(boolean enable) {
        mEnablePanoramaMode = enable;
    }

    public boolean isPanoramaModeEnabled() {
        return mEnablePanoramaMode;
    }

    /**
     * Sets whether the scroll direction should be inverted.
     */
    public void setInvertScrollDirection(boolean enable) {
        // Takes effect on the next updateProgress; nothing is redrawn here.
        if(mInvertScrollDirection != enable){
            mInvertScrollDirection = enable;
        }
    }

    public boolean isInvertScrollDirection() {
        return mInvertScrollDirection;
    }

    /**
     * Sets whether the scroll bar indicator should be enabled in this view.
     *
     * @param enable
     */
    public void setEnableScrollbar(boolean enable) {
        // The paint exists only while the scroll bar is enabled, and onDraw reads it only in that
        // case.
        if(mEnableScrollbar != enable){
            mEnableScrollbar = enable;

            if(mEnableScrollbar){
                initScrollbarPaint();
            }else{
                mScrollbarPaint = null;
            }
        }
    }

    public boolean isScrollbarEnabled() {
        return mEnableScrollbar;
    }

    /**
     * Gets the scrolling orientation of this view.
     * The initial orientation  is determined by the method onMeasure
     */
    public byte getOrientation() {
        return mOrientation;
    }

    /**
     * Set a listener to handle panoramic scrolling events from
     * |PanoramaImageView|
     * @param l
     */
    public void setOnPanoramaScrollListener(OnPanoramaScrollListener l) {
        mOnPanoramaScrollListener = l;
    }
}
