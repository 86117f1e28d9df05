/*
 * Turns a touch on a chart view into a long-press crosshair mode and reports quick taps through
 * the gesture callback. A press inside the callback's rect arms a delayed runnable. If the finger
 * is still down when it runs, the view enters crosshair mode and stops every ancestor from
 * intercepting touches. MOVE events then update mPosX/mPosY for drawTouchLines. On UP, a named
 * task is registered with TPTaskScheduler, and when that task's key comes back through
 * taskNeedDeduce the crosshair is cleared. With no callback set, every event goes to the plain
 * View handling.
 */
package com.bravitro.portfolio.graph.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;

/**
 * Description:所有使用十字线绘制的图表所在View，都应该使用该基类
 */
public abstract class QQStockBaseTouchView extends View implements TPTaskScheduler.TPTimerTaskDelegate {

    private static final String TAG = "QQStockBaseTouchView";
    /**
     * The three touch modes are idle, pressed but still waiting for the long-press delay, and
     * crosshair showing.
     */
    private final static int NO_TOUCH_MODE = 0;
    private final static int TOUCH_DOWN_MODE = 1;
    private final static int GESTURE_ON_MODE = 2;
    private final static float GRAPHIC_TOUCHLINE_TIME = 2.5f;
    private final static long DRAG_TOUCH_BIOLOGY_DELAY = 400; // 按下会生效，一段时间后才绘制十字线

    protected float mPosX = 0;
    protected float mPosY = 0;
    protected ICommonGraphGestureCallback mGestureRectCallback = null; // 返回K线图区域
    private int mTouchMode;
    protected float mDownPosX = 0;
    protected float mDownPosY = 0;
    private boolean mIsTouching = false;
    /**
     * Holds the suffixes of the scheduler tasks registered on release. The full task name is
     * getCurrentTaskName() plus the suffix.
     */
    private ArrayList<String> mTimeTaskList = new ArrayList<>();
    /**
     * A counter appended to mKey, so each release registers a distinct task name. For example, if
     * getCurrentTaskName() returns "day", the first two names are "daytask0" and "daytask1".
     */
    private int mPos = 0;
    private String mKey = "task";

    /**
     * Time of the last arming press, used on UP to tell a tap from a long press. It is reset to 0
     * after a tap.
     */
    private long touchDownTime = 0;

    public QQStockBaseTouchView(Context context) {
        super(context);
        mTouchMode = NO_TOUCH_MODE;
    }

    public QQStockBaseTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchMode = NO_TOUCH_MODE;
    }

    public QQStockBaseTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchMode = NO_TOUCH_MODE;
    }

    /**
     * 返回当前图的名称，该值用于拼接定时任务名，在定时器回调时查找对应的任务
     *
     * @return 特定的ID值
     */
    public abstract String getCurrentTaskName();

    @Override
    public void taskNeedDeduce(String key) {
        // Only a key that matches a registered name while the crosshair is showing clears the
        // state. Any other key, or a key arriving after the mode has already left GESTURE_ON_MODE,
        // is ignored and its name stays in the list.
        for (String item : mTimeTaskList) {
            String name = getCurrentTaskName() + item;
            if (name.equals(key) && mTouchMode == GESTURE_ON_MODE) {
                mTouchMode = NO_TOUCH_MODE;
                mIsTouching = false;
                if (null != getHandler()) {
                    getHandler().removeCallbacks(mHoldDelayRunnable);
                }
                postInvalidate();
                TPTaskScheduler.shared().removeTask(name);
                // Removing while iterating is only safe here because the loop breaks right after.
                mTimeTaskList.remove(item);
                onTouchLineDisappear();
                break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 十字线特殊处理的部分
        if (mTouchMode == GESTURE_ON_MODE && mGestureRectCallback != null) {
            drawTouchLines(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        QLog.dd(TAG, "onTouchEvent--" + event.getAction());
        if (mGestureRectCallback == null) {
            return super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownPosX = event.getX();
                    mDownPosY = event.getY();

                    mIsTouching = false;
                    // A new press while the crosshair shows first dismisses it. It does not start
                    // a new long-press timer. Only the most recently registered task is cancelled,
                    // so any earlier entries stay in mTimeTaskList.
                    if (mTouchMode == GESTURE_ON_MODE) {
                        mTouchMode = NO_TOUCH_MODE;
                        onTouchLineDisappear();
                        postInvalidate();
                        if (mTimeTaskList != null) {
                            int size = mTimeTaskList.size();
                            if (size > 0) {
                                String item = mTimeTaskList.get(size - 1);
                                String name = getCurrentTaskName() + item;
                                TPTaskScheduler.shared().removeTask(name);
                                mTimeTaskList.remove(size - 1);
                            }
                        }
                        // The check uses the new down position just stored in mDownPosX/mDownPosY.
                        // It returns true to keep receiving the rest of the gesture.
                        if (isGraphicValidRect()) {
                            // 判断按下的手势为K线图区域时，拦截该事件
                            return true;
                        }
                        return super.onTouchEvent(event);
                    } else {
                        // 图表手势按下的时候，如果按到图表K线的区域，则延时进入十字线模式并要求父容器不拦截事件
                        mTouchMode = TOUCH_DOWN_MODE;
                        mPosX = event.getX();
                        mPosY = event.getY();

                        // The delayed runnable is posted only if the press lands in the gesture
                        // rect. Otherwise any pending one is cancelled, so an earlier press cannot
                        // turn on the crosshair late.
                        if (isGraphicValidRect() && null != getHandler()) {
                            getHandler().postDelayed(mHoldDelayRunnable, getDragTouchBiologyDelayTime());
                        } else if (null != getHandler()) {
                            getHandler().removeCallbacks(mHoldDelayRunnable);
                        }
                        touchDownTime = System.currentTimeMillis();
                        if (isGraphicValidRect()) {
                            // 判断按下的手势为K线图区域时，拦截该事件
                            return true;
                        }
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    if (getHandler() != null) {
                        getHandler().removeCallbacks(mHoldDelayRunnable);
                    }
                    enAbleParentView();
                    mIsTouching = false;
                    // A tap must release before the long-press delay and within 10 px on each axis
                    // of the down point. For example, down at (100,50) and up at (105,56) after
                    // 200 ms counts as a click. Up at (112,50) fails because dx is 12.
                    if ((System.currentTimeMillis() - touchDownTime < getDragTouchBiologyDelayTime()) && mGestureRectCallback != null
                            && Math.abs(event.getX() - mDownPosX) < 10 && Math.abs(event.getY() - mDownPosY) < 10) {
                        //小于长按生效时间以及判断是单击才会触发
                        mGestureRectCallback.onGestureClick(event.getX(), event.getY());
                        touchDownTime = 0;
                        mTouchMode = NO_TOUCH_MODE;
                        postInvalidate();
                        if (isGraphicValidRect()) {
                            // 判断按下的手势为K线图区域时，拦截该事件
                            return true;
                        }
                    } else if (mTouchMode == GESTURE_ON_MODE) {
                        // On release in crosshair mode the lines stay visible. A timer task named
                        // getCurrentTaskName()+mKey+mPos is registered with the
                        // getTouchLineAutoMissTime() value. Its key later arrives in
                        // taskNeedDeduce.
                        mTimeTaskList.add(mKey + mPos);
                        TPTaskScheduler.shared().addTask(getCurrentTaskName() + mKey + mPos, QQStockBaseTouchView.this, getTouchLineAutoMissTime());
                        mPos++;
                        postInvalidate();
                        if (isGraphicValidRect()) {
                            // 判断按下的手势为K线图区域时，拦截该事件
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Outside crosshair mode, ancestors may intercept again. This lets a parent
                    // scroll take over before the long press fires.
                    if (mTouchMode == GESTURE_ON_MODE) {
                        mPosX = event.getX();
                        mPosY = event.getY();
                        mIsTouching = true;
                        postInvalidate();
                        // 十字线模式下拦截移动事件
                        return true;
                    } else {
                        enAbleParentView();
                        return super.onTouchEvent(event);
                    }
                case MotionEvent.ACTION_CANCEL:
                    // Cancel drops the pending long press. It also clears the crosshair at once
                    // instead of waiting for the timer.
                    if (null != getHandler()) {
                        getHandler().removeCallbacks(mHoldDelayRunnable);
                    }
                    if (mTouchMode == GESTURE_ON_MODE) {
                        enAbleParentView();
                        mIsTouching = false;
                        mTouchMode = NO_TOUCH_MODE;
                        postInvalidate();
                        if (isGraphicValidRect()) {
                            // 判断按下的手势为K线图区域时，拦截该事件
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 启用十字线
     */
    private Runnable mHoldDelayRunnable = new Runnable() {
        @Override
        public void run() {
            // The callback is checked again because it may have been replaced with null during the
            // delay. Entering the mode disables ancestor interception first, so subsequent MOVE
            // events reach this view.
            if (mGestureRectCallback != null) {
                disAbleParentView();
                mIsTouching = true;
                mTouchMode = GESTURE_ON_MODE;
                enterTouchMode();
                postInvalidate();
            }
        }
    };

    /**
     * 设置十字线回调，控制十字线开关
     *
     * @param gestureRectCallback 回调
     */
    public void setGraphGestureRectCallback(ICommonGraphGestureCallback gestureRectCallback) {
        mGestureRectCallback = gestureRectCallback;
    }

    /**
     * Returns true from the moment the long press fires, and while dragging in crosshair mode. It
     * becomes false again on DOWN, UP, CANCEL or timer dismissal.
     */
    public boolean isGestureNowUsing() {
        QLog.dd(TAG, "isGestureNowUsing mIsTouching--" + mIsTouching);
        return mIsTouching;
    }

    /**
     * Only the mode is reset here. The pending runnable and registered timer tasks are left as
     * they are.
     */
    public void setNoTouchState() {
        mTouchMode = NO_TOUCH_MODE;
        postInvalidate();
    }

    /**
     * 禁止所有父容器拦截触摸事件
     */
    private void disAbleParentView() {
        ViewParent parent = getParent();
        // Walks up to the root, so every ancestor, not just the direct parent, receives the
        // request.
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
    }

    /**
     * 允许所有父容器拦截触摸事件
     */
    private void enAbleParentView() {
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }
    }

    /**
     * 判断手势起始有效范围点是否在K线图区域内
     */
    protected boolean isGraphicValidRect() {
        Rect gestureRect = null;
        if (mGestureRectCallback != null) {
            gestureRect = mGestureRectCallback.getGestureRect();
        }
        if (gestureRect != null) {
            // The bounds are exclusive. X is checked against left/right, but Y is checked against
            // 0 and the rect's height rather than its top/bottom. For example, with left 20, right
            // 300 and height 200, a press at (10,50) or (50,200) is rejected. A press at (50,199)
            // is accepted.
            if (mDownPosX > gestureRect.left && mDownPosX < gestureRect.right
                    && mDownPosY > 0 && mDownPosY < gestureRect.height()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 绘制十字线的方法，需重写
     *
     * @param canvas 画布
     */
    public abstract void drawTouchLines(Canvas canvas);

    /**
     * 触发进入十字线手势
     */
    protected void enterTouchMode() {

    }

    /**
     * 十字线消失回调
     */
    protected void onTouchLineDisappear() {

    }

    /**
     * 十字线自动消失时长,默认2.5
     */
    protected float getTouchLineAutoMissTime() {
        // Subclasses can override this to change the value passed to the scheduler when the
        // crosshair is released.
        return GRAPHIC_TOUCHLINE_TIME;
    }

    /**
     * 长按生效的时间，默认400ms
     * 设置生效的delay时间
     *
     * @return delay时间
     */
    protected long getDragTouchBiologyDelayTime() {
        // This one value sets both the long-press delay and the upper time limit for a tap on UP.
        return DRAG_TOUCH_BIOLOGY_DELAY;
    }
}
