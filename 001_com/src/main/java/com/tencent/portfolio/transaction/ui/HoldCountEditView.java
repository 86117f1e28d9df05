/*
 * Draws a single-line text entry field by hand on a Canvas, fed through method calls instead of a
 * keyboard. input_value and del_one_value edit a StringBuilder at the caret index mFocusPostion
 * and keep mTotalDrawWidth, the summed glyph width, up to date. onDraw and onTouchEvent both check
 * whether the text overflows the view and, if it does, show only the tail that fits. A TPTimer
 * started in init calls timeTicked, which makes the caret blink. After onDestroy stops the timer
 * and nulls the buffer, drawing, input and touch do nothing.
 */
package com.tencent.portfolio.transaction.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.framework.TPTimer;
import com.tencent.portfolio.R;

public class HoldCountEditView extends View implements TPTimer.TPTimerCallBack {
    boolean mShowAsPassword = false;
    /**
     * Caret index into mInputString, from 0 to its length; text is inserted and deleted at this
     * index.
     */
    private int mFocusPostion = 0;
    private StringBuilder mInputString = new StringBuilder();

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TPTimer mTimer = new TPTimer(this);
    private boolean mCursorVisible = false;
    private boolean mShowCursor = true;
    /**
     * Sum of the measured widths of every char in mInputString; plain mode compares it with
     * getWidth to detect overflow.
     */
    private float mTotalDrawWidth = 0;

    /**
     * Height used to centre the text baseline and to inset the caret line at top and bottom; init
     * replaces it with a dimension resource.
     */
    private int mResDefineSpaceHeight = 50;
    private int mDrawY = 0;

    // 没有输入任何数据时，默认显示的提示
    private String mEmptyShowTips = "";
    private Paint mEmptyTipsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mEmptyTipsColor = 0xFF5B616B;
    private int mCursorColor = 0xFF4F5358;
    private int mInputTextColor = 0xFF707376;

    public HoldCountEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HoldCountEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HoldCountEditView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPaint.setColor(mInputTextColor);
        mPaint.setStrokeWidth(1);
        // Starts the blink timer as soon as the view exists; each tick toggles the caret through
        // timeTicked.
        mTimer.startTimer(0.5f);
        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        mPaint.setTypeface(typeface);
        int textsize = (int) getContext().getResources().getDimension(R.dimen.searchbar_textsize);
        mPaint.setTextSize(textsize);

        mCursorPaint.setColor(mCursorColor);
        mCursorPaint.setStrokeWidth(2);
        mResDefineSpaceHeight = (int) getContext().getResources().getDimension(R.dimen.transaction_buyandsellorder_items_view_height);
        // Baseline that centres the text vertically in mResDefineSpaceHeight, where ascent is
        // negative: with height 50, ascent -20 and descent 5, the baseline is (50 - 5 + 20) / 2 =
        // 32. getTop() is still 0 here because the view has not been laid out yet.
        mDrawY = getTop() + (int) (mResDefineSpaceHeight - mPaint.descent() - mPaint.ascent()) / 2 ;

        mEmptyTipsPaint.setTypeface(typeface);
        mEmptyTipsPaint.setTextSize(textsize);
        mEmptyTipsPaint.setColor(mEmptyTipsColor);
    }

    public void setInputWordColor(int color) {
        if (mPaint != null) {
            mPaint.setColor(color);
        }
    }

    public void onDestroy() {
        if (mTimer != null) {
            mTimer.stopTimer();
            mTimer = null;
        }

        if (mInputString != null) {
            mInputString = null;
        }

        if (mPaint != null) {
            mPaint = null;
        }

        if (mEmptyTipsPaint != null) {
            mEmptyTipsPaint = null;
        }
    }

    /**
     * Replaces the text paint; mTotalDrawWidth keeps its old value until the next input_value.
     */
    public void setPaint(Paint paint) {
        mPaint = paint;
    }

    public void setEmptyShowTips(String tips) {
        mEmptyShowTips = tips;
    }

    public void showCursorTips(boolean isShow) {
        mShowCursor = isShow;
    }

    /**
     * Empties the buffer and puts the caret back at index 0.
     */
    public void clear_all_values() {
        if (mInputString != null) {
            mInputString.setLength(0);
        }
        mFocusPostion = 0;
        invalidate();
    }

    public void del_one_value() {
        // Removes the char just left of the caret, as Backspace does; at caret 0 nothing changes.
        // Its width is subtracted before the delete because measuring needs the char still in
        // place.
        if ((mInputString != null) && (mFocusPostion > 0)) {
            mFocusPostion--;
            mTotalDrawWidth -= mPaint.measureText(mInputString.substring(mFocusPostion, mFocusPostion + 1));
            mInputString.deleteCharAt(mFocusPostion);
        }
        invalidate();
    }

    public void input_value(String value) {
        if (value == null)
            return;

        if (mInputString != null) {
            // Input is ignored once the buffer holds 10 or more chars. The check comes before the
            // insert, so one multi-char value can still take the length past 10.
            if (mInputString.length() >= 10) {
                return;
            }
            // The value is appended when the caret is at the end and inserted at the caret
            // otherwise; the caret then moves past every inserted char.
            if (mFocusPostion == mInputString.length()) {
                mInputString.append(value);
            } else if (mFocusPostion < mInputString.length()) {
                mInputString.insert(mFocusPostion, value);
            }

            mFocusPostion += value.length();

            // The width is rebuilt from scratch char by char, so it matches the per-char widths
            // that onDraw measures.
            int iLength = mInputString.length();
            mTotalDrawWidth = 0;
            float singleCharLength = 0;
            for (int i = 0; i < iLength; i++) {
                singleCharLength = mPaint.measureText(mInputString.substring(i, i + 1));
                mTotalDrawWidth += singleCharLength;
            }

            invalidate();
        }
    }

    public String edit_value() {
        if (mInputString != null)
            return mInputString.toString();

        return "";
    }

    public int input_string_length() {
        if (mInputString != null)
            return mInputString.length();
        return 0;
    }

    public boolean showAsPassword() {
        return mShowAsPassword;
    }

    public void setShowAsPassword(boolean show) {
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread;
        // nothing redraws when the mode is unchanged.
        if (mShowAsPassword != show) {
            mShowAsPassword = show;
            postInvalidate();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mInputString != null) {
            int iLength = mInputString.length();
            // Password mode draws one '*' per char at a fixed width, so overflow is judged from
            // that width times the length, not from mTotalDrawWidth.
            if (mShowAsPassword) {
                String charNum = "*";
                float oneCharLength = mPaint.measureText(charNum);
                float allShowChars = mPaint.measureText(charNum) * iLength;
                int startPosition = 0;
                // Walks back from the last char, taking widths off the right edge until the next
                // char would cross the left edge, and starts drawing there. Example: width 100, 5
                // chars each 30 wide (150 in all): three chars fit (90), the fourth would reach
                // 120, so startPosition stays 2 and chars 2 to 4 are drawn.
                if (allShowChars > getWidth()) {
                    int itempleftLine = getRight() - 2;
                    int tempStartPosition = iLength;
                    while (tempStartPosition > 0) {
                        itempleftLine -= oneCharLength;
                        if (itempleftLine + 2 < getLeft()) {
                            startPosition = tempStartPosition;
                            break;
                        }

                        startPosition = tempStartPosition;
                        tempStartPosition--;
                    }
                }

                int drawX = 0;
                // The caret stays at x 1 unless a drawn char ends at mFocusPostion, in which case
                // it moves to that char's right edge. A caret at 0, or left of the visible tail,
                // remains at x 1.
                int focusX = 1;
                while (startPosition < iLength) {
                    canvas.drawText(charNum, drawX, mDrawY, mPaint);
                    drawX = (int) (drawX + oneCharLength);

                    startPosition++;

                    if (mFocusPostion == startPosition) {
                        focusX = drawX;
                    }
                } ;

                if (mCursorVisible && mShowCursor) {
                    // The caret line is inset by a quarter of mResDefineSpaceHeight at top and
                    // bottom. It is drawn only when both the timer phase and showCursorTips allow
                    // it.
                    canvas.drawLine(focusX, mResDefineSpaceHeight / 4, focusX, getHeight() - mResDefineSpaceHeight / 4, mCursorPaint);
                }

                // The hint appears only for an empty buffer, 5 px right of the start, since drawX
                // is still 0.
                if (iLength == 0 && mEmptyShowTips.length() > 0) {
                    canvas.drawText(mEmptyShowTips, drawX + 5, mDrawY, mEmptyTipsPaint);
                }
            } else {
                float oneCharLength = 0;

                int startPosition = 0;
                // Same fitting scan as in password mode, but it measures each real char. It relies
                // on mTotalDrawWidth, which input_value and del_one_value update.
                if (mTotalDrawWidth > getWidth()) {
                    int templeftLine = getRight() - 2;
                    int tempStartPosition = iLength;
                    while (tempStartPosition > 0) {
                        oneCharLength = mPaint.measureText(mInputString.substring(tempStartPosition - 1, tempStartPosition));
                        templeftLine -= oneCharLength;
                        if (templeftLine + 2 < getLeft()) {
                            startPosition = tempStartPosition;
                            break;
                        }

                        startPosition = tempStartPosition;
                        tempStartPosition--;
                    }
                }

                int drawX = 0;
                int focusX = 1;// 初始游标位置为1
                while (startPosition < iLength) {
                    // Draws one char at a time so each step uses that char's own measured width,
                    // the same widths the fitting scan used.
                    canvas.drawText(mInputString, startPosition, startPosition + 1, drawX, mDrawY, mPaint);
                    oneCharLength = mPaint.measureText(mInputString.substring(startPosition, startPosition + 1));
                    drawX = (int) (drawX + oneCharLength);

                    startPosition++;

                    // 处理光标
                    if (mFocusPostion == startPosition) {
                        focusX = drawX;
                    }
                }

                if (mCursorVisible && mShowCursor) {
                    canvas.drawLine(focusX, mResDefineSpaceHeight / 4, focusX, getHeight() - mResDefineSpaceHeight / 4, mCursorPaint);
                }

                if (iLength == 0 && mEmptyShowTips.length() > 0) {
                    canvas.drawText(mEmptyShowTips, drawX + 5, mDrawY, mEmptyTipsPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mInputString != null && mInputString.length() > 0) {
            // Only a press moves the caret; other actions just redraw.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int touchPosition = (int) event.getX();

                // -1 marks that no char edge matched yet; if none does, the text length replaces
                // it below and the caret goes to the end.
                mFocusPostion = -1;

                // Char edges start from 0, the same view-local origin as the touch x and the
                // drawing in onDraw.
                int index = 0;
                float oneCharLength = 0;

                int iLength = mInputString.length();
                int startPosition = 0;
                // Repeats onDraw's plain-mode fitting scan, so the touch x maps onto the same
                // visible chars that were drawn.
                if (mTotalDrawWidth > getWidth()) {
                    int itempleftLine = getRight() - 2;
                    int tempStartPosition = iLength;
                    while (tempStartPosition > 0) {
                        oneCharLength = mPaint.measureText(mInputString.substring(tempStartPosition - 1, tempStartPosition));
                        itempleftLine -= oneCharLength;
                        if (itempleftLine + 2 < getLeft()) {
                            startPosition = tempStartPosition;
                            break;
                        }

                        startPosition = tempStartPosition;
                        tempStartPosition--;
                    }
                }

                // index becomes the right edge of each visible char in turn. Each edge within one
                // char width of the touch puts the caret before that char, and a later match
                // overwrites an earlier one. Example: 10 px chars and touch x 14: edges 10 and 20
                // both match, so the caret lands at 1.
                while (startPosition < iLength) {
                    oneCharLength = mPaint.measureText(mInputString.substring(startPosition, startPosition + 1));
                    index += oneCharLength;

                    if (Math.abs(index - touchPosition) < oneCharLength) {
                        mFocusPostion = startPosition;
                    }
                    startPosition++;
                }

                if (mFocusPostion == -1) {
                    mFocusPostion = iLength;
                }
            }

            invalidate();
        }
        // Always claims the event, even with an empty buffer, so the view keeps getting the rest
        // of the gesture.
        return true;
    }

    @Override
    public void timeTicked(TPTimer timer) {
        // Each tick turns the caret on or off and redraws, which makes it blink.
        mCursorVisible = !mCursorVisible;
        invalidate();
    }
}
