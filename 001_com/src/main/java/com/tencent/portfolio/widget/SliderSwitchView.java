/*
 * Implements a two-state slide switch drawn from four bitmaps: an open and a closed background,
 * and an open and a closed thumb, each shrunk to 80% at construction. Touch events set a dragging
 * flag and the finger's x, which onDraw uses to preview the state while dragging. On release, the
 * state is settled either as a tap toggle or by which half of the view the finger ends in, and the
 * registered callback is told of any change, along with the string tag. setSwitcherStatus changes
 * the state silently. recycleRes frees the bitmaps when the view is finished with.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.func_widgetmodule.R;
import com.tencent.foundation.utility.TPBitmap;
import com.tencent.foundation.utility.TPBitmapFactory;

/**
 * 开关按钮
 *
 */
public class SliderSwitchView extends View implements View.OnTouchListener {

    /**
     * 是否打开
     */
    private boolean isOpen = false;

    /**
     * One shared paint is reused for every bitmap draw.
     */
    Paint paint = new Paint();

    private Bitmap mOpenSwitcher;
    private Bitmap mCloseSwitcher;
    private Bitmap mOpenBg;
    private Bitmap mCloseBg;
    private Context mContext;
    private String mTag;

    /**
     * 是否正在移动
     */
    private boolean isMoving;
    /**
     * Despite its name, this holds the x position of ACTION_DOWN, which ACTION_UP compares against
     * to detect a tap.
     */
    private float moveDistance;
    /**
     * Latest finger x during a drag. onDraw reads it only while isMoving is true.
     */
    private float mCurrentX;
    /**
     * Switch size from dimension resources, used only when a dimension is wrap_content.
     */
    private int mWidth;
    private int mHeight;

    public SliderSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // Each of the four image attributes falls back to a built-in drawable when it is not set
        // in XML.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SliderSwitchView);
        final int sw = a.getResourceId(R.styleable.SliderSwitchView_openSwitcherBg, R.drawable.alertsetting_open_switcher_new);
        final int ss = a.getResourceId(R.styleable.SliderSwitchView_closeSwitcherBg, R.drawable.alertsetting_close_switcher_new);
        final int obg = a.getResourceId(R.styleable.SliderSwitchView_openBg, R.drawable.alertsetting_open_bg_new);

        Bitmap decodeResource = TPBitmapFactory.decodeResource(mContext.getResources(), sw, "SliderSwitchView_1#");
        mOpenSwitcher = createView(decodeResource);
        decodeResource = TPBitmapFactory.decodeResource(mContext.getResources(), ss, "SliderSwitchView_2#");
        mCloseSwitcher = createView(decodeResource);
        decodeResource = TPBitmapFactory.decodeResource(mContext.getResources(), obg, "SliderSwitchView_3#");
        mOpenBg = createView(decodeResource);

        final int cbg = a.getResourceId(R.styleable.SliderSwitchView_closeBg, R.drawable.alertsetting_close_bg_new);
        decodeResource = TPBitmapFactory.decodeResource(mContext.getResources(), cbg, "SliderSwitchView_4#");
        mCloseBg = createView(decodeResource);

        mWidth = (int) getContext().getResources().getDimension(R.dimen.alert_setting_switcher_width);
        mHeight = (int) getContext().getResources().getDimension(R.dimen.alert_setting_switcher_height);

        setOnTouchListener(this);
        a.recycle();
    }

    /**
     * Returns a copy scaled to 80% with filtering, using truncated pixel sizes. For example, with
     * iw = 101 the x factor is (int)80.8 / 101 = 80/101, so the result is exactly 80 px wide.
     */
    private Bitmap createView(Bitmap bitmap) {
        int iw = bitmap.getWidth();
        int ih = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) (int) (iw * 0.8) / iw, (float) (int) (ih * 0.8) / ih);
        return TPBitmap.createBitmap(bitmap,0,0,iw,ih,matrix,true,"AlertSettingSwitcherNew_1#");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the dimensions first. When neither spec is AT_MOST (both exact or
        // unspecified), that result stands and no branch below replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (wSpecMode == MeasureSpec.AT_MOST && hSpecMode == MeasureSpec.AT_MOST) {//如果宽高都为wrap_content
            setMeasuredDimension(mWidth, mHeight);//自定义长宽值
        } else if (wSpecMode == MeasureSpec.AT_MOST) {//如果宽为wrap_content
            setMeasuredDimension(mWidth, hSpecSize);
        } else if (hSpecMode == MeasureSpec.AT_MOST) {//如果高为wrap_content
            setMeasuredDimension(wSpecSize, mHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean drawOpen = isOpen;
        if (isMoving) {
            // While dragging, the drawing follows the finger: left of half the open background's
            // width draws closed, otherwise open. isOpen itself is decided on release.
            if (mCurrentX < mOpenBg.getWidth() / 2) {
                drawOpen = false;
                // The closed background is drawn shifted right by four fifths of the closed
                // thumb's width. With a 40 px thumb it starts at x = 32, leaving room for the
                // thumb at x = 0.
                canvas.drawBitmap(mCloseBg, 4 * mCloseSwitcher.getWidth() / 5, 0, paint);
            } else {
                drawOpen = true;
                canvas.drawBitmap(mOpenBg, 0, 0, paint);
            }
        } else {
            if (isOpen) {
                canvas.drawBitmap(mOpenBg, 0, 0, paint);
            } else {
                canvas.drawBitmap(mCloseBg, 4 * mCloseSwitcher.getWidth() / 5, 0, paint);
            }
        }
        // The thumb is drawn after the background so that it sits on top.
        if (drawOpen) {
            // The open thumb is placed so that it overhangs the open background's right edge by
            // one fifth of its width. For example, with a 100 px background and a 40 px thumb it
            // starts at x = 92.
            canvas.drawBitmap(mOpenSwitcher, mOpenBg.getWidth() - mOpenSwitcher.getWidth() / 5, 0, paint);
        } else {
            canvas.drawBitmap(mCloseSwitcher, 0, 0, paint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on DOWN is what makes the view receive the following MOVE and UP
            // events.
            case MotionEvent.ACTION_DOWN:
                isMoving = true;
                mCurrentX = event.getX();
                moveDistance = mCurrentX;
                return true;
            case MotionEvent.ACTION_MOVE:
                mCurrentX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                isMoving = false;
                // A release at exactly the same x as the press counts as a tap and toggles. Any
                // horizontal movement, however small, falls to the half-width rule instead.
                if (event.getX() - moveDistance == 0) {
                    if (isOpen) {
                        isOpen = false;
                    } else {
                        isOpen = true;
                    }
                    // listener is called without a null check, so setListener must be called
                    // before the user can change the state.
                    listener.onSliderSwitcherChanged(mTag, isOpen);//开关外部监听改变
                    invalidate();
                } else {
                    if (isOpen) {
                        // The callback fires only when the final state differs from the state
                        // before release.
                        if (event.getX() >= getWidth() / 2) {//手指位置距左边
                            isOpen = true;
                        } else {
                            isOpen = false;
                            listener.onSliderSwitcherChanged(mTag, isOpen);//开关外部监听改变
                            invalidate();
                        }
                    } else {
                        if (event.getX() < getWidth() / 2) {
                            isOpen = false;
                        } else {
                            isOpen = true;
                            listener.onSliderSwitcherChanged(mTag, isOpen);//开关外部监听改变
                            invalidate();
                        }
                    }
                }
                // The return value is false here, unlike the true returned for DOWN and MOVE.
                return false;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always ends closed. The callback fires only if the switch
                // was open.
                isMoving = false;
                invalidate();
                if (isOpen) {
                    isOpen = false;
                    mCurrentX = 0;
                    listener.onSliderSwitcherChanged(mTag, isOpen);//开关外部监听改变
                    invalidate();
                }
                return false;
        }
        return true;
    }

    /**
     * 设置开关是否打开
     *
     * @param isOpen
     */
    public void setSwitcherStatus(boolean isOpen) {
        // Sets the state directly without notifying the listener, for syncing the switch from
        // external data.
        this.isOpen = isOpen;
        invalidate();
    }

    /**
     * 监听
     */
    private SliderSwitcherCallback listener;

    public SliderSwitcherCallback getListener() {
        return listener;
    }

    public void setListener(SliderSwitcherCallback listener) {
        this.listener = listener;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    /**
     * This overload takes a String. Calls with a String argument land here, while
     * View.setTag(Object) still stores a separate tag.
     */
    public void setTag(String tag) {
        this.mTag = tag;
    }

    /**
     * 开关回调接口
     */
    public interface SliderSwitcherCallback {
        void onSliderSwitcherChanged(String tag, boolean isChecked);
    }

    /**
     * Recycles and drops all four bitmaps along with the context. onDraw reads the bitmaps without
     * null checks, so the view must not be drawn again after this call.
     */
    public void recycleRes() {
        if (mContext != null)
            mContext = null;
        if (mOpenSwitcher != null) {
            mOpenSwitcher.recycle();
            mOpenSwitcher = null;
        }
        if (mCloseSwitcher != null) {
            mCloseSwitcher.recycle();
            mCloseSwitcher = null;
        }
        if (mOpenBg != null) {
            mOpenBg.recycle();
            mOpenBg = null;
        }
        if (mCloseBg != null) {
            mCloseBg.recycle();
            mCloseBg = null;
        }
    }

}
