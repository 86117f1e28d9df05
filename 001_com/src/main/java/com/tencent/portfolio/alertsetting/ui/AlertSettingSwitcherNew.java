/*
 * Draws an on/off toggle from three bitmaps scaled to 80% and updates its state from touches.
 * onTouch records the press and follows moves in touchX. On release it either flips the state when
 * there was no horizontal movement, or picks the state from the half of the view where the finger
 * ended. It then reports through the callback and redraws. onDraw paints the on or off track and,
 * while dragging, also sets the state from touchX. setChecked changes the state without notifying,
 * and release recycles the bitmaps and drops the context.
 */
package com.tencent.portfolio.alertsetting.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmap;
import com.tencent.foundation.utility.TPBitmapFactory;

public class AlertSettingSwitcherNew extends View implements View.OnTouchListener {
    /**
     * Set during a press and by the timer task; while true, onDraw derives state from touchX
     * instead of drawing the stored state.
     */
    boolean dragging;
    Matrix matrix;
    Paint paint;
    /**
     * Current checked value, written by onDraw while dragging as well as by onTouch and
     * setChecked.
     */
    boolean state;
    /**
     * Last finger x in view coordinates, set on down and move and reset to 0 on cancel.
     */
    float touchX;

    private AlertSettingSwitcherNew$AlertSettingSwitcherCallback callback;
    private Context context;
    /**
     * X at the press, compared with the release x to tell a tap from a drag.
     */
    private float downX;
    /**
     * State at the press, restored when the gesture is cancelled.
     */
    private boolean downState;
    private Bitmap offBitmap;
    private Bitmap onBitmap;
    private String switchKey;
    private Bitmap thumbBitmap;

    public AlertSettingSwitcherNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.state = false;
        this.matrix = new Matrix();
        this.paint = new Paint();
        this.context = context;
        // The context must be assigned before this call because initBitmaps reads resources from
        // it.
        initBitmaps();
    }

    public AlertSettingSwitcherNew(Context context, boolean state, String switchKey) {
        super(context);
        this.state = false;
        this.matrix = new Matrix();
        this.paint = new Paint();
        this.state = state;
        this.switchKey = switchKey;
        this.context = context;
        initBitmaps();
    }

    private void initBitmaps() {
        this.thumbBitmap = scaleBitmap(TPBitmapFactory.decodeResource(this.context.getResources(), 2130837507, "AlertSettingSwitcherNew_1#"));
        this.onBitmap = scaleBitmap(TPBitmapFactory.decodeResource(this.context.getResources(), 2130837506, "AlertSettingSwitcherNew_2#"));
        this.offBitmap = scaleBitmap(TPBitmapFactory.decodeResource(this.context.getResources(), 2130837504, "AlertSettingSwitcherNew_3#"));
        // The view listens to its own touches, so onTouch receives every event on it.
        setOnTouchListener(this);
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each dimension is truncated to 80% of its int size before the ratio is formed; for
        // example, a width of 101 gives (int) 80.8 = 80 and a scale of 80/101, so the result is 80
        // pixels wide.
        matrix.postScale(((float) ((int) (((double) bitmapWidth) * 0.8d))) / ((float) bitmapWidth), ((float) ((int) (((double) bitmapHeight) * 0.8d))) / ((float) bitmapHeight));
        return TPBitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true, "AlertSettingSwitcherNew_1#");
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float thumbOffsetX;
        // While dragging, the state follows the finger rather than the last stored value.
        if (this.dragging) {
            if (this.touchX >= (float) this.onBitmap.getWidth())
                thumbOffsetX = (float) (this.onBitmap.getWidth() - this.thumbBitmap.getWidth() / 2);
            else
                thumbOffsetX = this.touchX - (float) (this.thumbBitmap.getWidth() / 2);

            // With an on-track 100 wide the threshold is 50: a touchX of 49 draws the off track
            // and sets the state false, while 50 draws the on track and sets it true.
            if (this.touchX < (float) (this.onBitmap.getWidth() / 2)) {
                this.state = false;
                canvas.drawBitmap(this.offBitmap, this.matrix, this.paint);
            } else {
                this.state = true;
                canvas.drawBitmap(this.onBitmap, this.matrix, this.paint);
            }
        } else if (this.state) {
            thumbOffsetX = (float) (this.onBitmap.getWidth() - this.thumbBitmap.getWidth());
            canvas.drawBitmap(this.onBitmap, this.matrix, this.paint);
        } else {
            canvas.drawBitmap(this.offBitmap, this.matrix, this.paint);
            thumbOffsetX = 0.0f;
        }
        // The clamped offset is not used; the thumb is drawn at the end matching the state
        if (!(thumbOffsetX < 0.0f) && thumbOffsetX > (float) (this.offBitmap.getWidth() - this.thumbBitmap.getWidth())) {
            thumbOffsetX = (float) (this.offBitmap.getWidth() - this.thumbBitmap.getWidth());
        }
        // The thumb sits at the left edge when off and flush right when on; for example, a track
        // 80 wide with a thumb 40 wide puts the thumb at x 40.
        canvas.drawBitmap(this.thumbBitmap, (float) (this.state ? this.offBitmap.getWidth() - this.thumbBitmap.getWidth() : 0), 0.0f, this.paint);
    }

    /**
     * Up and cancel report to the callback, so setCallback must be called before any touch.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true keeps the later events of this gesture coming to this listener.
            case MotionEvent.ACTION_DOWN:
                this.dragging = true;
                this.touchX = event.getX();
                this.downX = this.touchX;
                this.downState = this.state;
                return true;
            case MotionEvent.ACTION_UP:
                this.dragging = false;
                // Exact equality of x counts as a tap, so the state flips no matter where the
                // finger landed.
                if (event.getX() - this.downX == 0.0f) {
                    if (this.state) {
                        this.state = false;
                    }
                    else {
                        this.state = true;
                    }


                    this.callback.onSwitchChanged(this.switchKey, this.state);
                    QLog.v("alertswitch", "onAlertSettingSwitcherStatus=" + this.state);
                    invalidate();
                    return false;
                }
                else {
                    // After a drag, both branches reduce to "x at or past half the view width
                    // means on"; for example, in a view 100 wide a release at 50 turns the switch
                    // on and a release at 49 turns it off.
                    if (this.state) {
                        if (event.getX() >= (float) (this.getWidth() / 2))
                            this.state = true;
                        else
                            this.state = false;
                    }
                    else
                    {
                        if (event.getX() < (float) (this.getWidth() / 2))
                            this.state = false;
                        else
                            this.state = true;
                    }
                    this.callback.onSwitchChanged(this.switchKey, this.state);
                    QLog.v("alertswitch", "onAlertSettingSwitcherStatus=" + this.state);
                    invalidate();
                    return false;
                }

            case MotionEvent.ACTION_MOVE:
                // Move only stores the x and requests no redraw here.
                this.touchX = event.getX();
                break;
            // A cancelled gesture restores the state from before the press and reports it.
            case MotionEvent.ACTION_CANCEL:
                this.dragging = false;
                this.state = this.downState;
                this.touchX = 0.0f;
                this.callback.onSwitchChanged(this.switchKey, this.state);
                QLog.v("alertswitch", "onAlertSettingSwitcherStatus=" + this.state);
                invalidate();
                return false;
            default:
                break;
        }
        return true;
    }


    /**
     * Sets the state and redraws without calling the callback, so changes made this way are not
     * reported.
     */
    public void setChecked(boolean state){
        this.state = state;
        invalidate();
    }

    public void setCallback(AlertSettingSwitcherNew$AlertSettingSwitcherCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the switch key in place of View's own tag, so a value stored with setTag is not
     * returned by this getter.
     */
    public Object getTag() {
        return getSwitchKey();
    }

    public String getSwitchKey() {
        return this.switchKey;
    }

    public void setSwitchKey(String switchKey) {
        this.switchKey = switchKey;
    }

    /**
     * Drops the context and recycles all three bitmaps, nulling each one so that a second call
     * does nothing; onDraw reads these bitmaps, so the view must not draw after this call.
     */
    public void release() {
        if (this.context != null) {
            this.context = null;
        }
        if (this.thumbBitmap != null) {
            this.thumbBitmap.recycle();
            this.thumbBitmap = null;
        }
        if (this.onBitmap != null) {
            this.onBitmap.recycle();
            this.onBitmap = null;
        }
        if (this.offBitmap != null) {
            this.offBitmap.recycle();
            this.offBitmap = null;
        }
    }
}
