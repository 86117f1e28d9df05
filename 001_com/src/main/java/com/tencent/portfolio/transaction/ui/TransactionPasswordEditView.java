/*
 * Draws a custom single-line input field character by character, showing either one dot per
 * character (password mode) or the real characters, plus a blinking cursor and an empty-state
 * hint. Callers edit the text through input_value, del_one_value and clear_all_values. These
 * change mInputString at mFocusPostion, notify the OnTextChangeListener and invalidate. onDraw and
 * onTouchEvent both recompute the same scroll offset, so the drawn characters and tap positions
 * line up. mTimer calls timeTicked to toggle the cursor's visibility. onDestroy stops the timer
 * and nulls the buffer and text paints, after which the editing methods no longer change any text.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.foundation.framework.TPTimer;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * Implements TPTimerCallBack so the timer created with the view can drive the cursor blink through
 * timeTicked.
 */
public class TransactionPasswordEditView extends TextView implements TPTimer.TPTimerCallBack {

    /**
     * Fired after clear_all_values, after del_one_value (even when nothing was deleted) and after
     * any input_value with a non-null buffer. It passes no data, so listeners read edit_value or
     * input_string_length.
     */
    public interface OnTextChangeListener {
        void onTextChanged();
    }

    // 光标的位置
    private int mFocusPostion = 0;
    // 输入的字符串
    private StringBuilder mInputString = new StringBuilder();
    // 字的画笔
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 光标画笔
    private Paint mCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 光标闪动定时器
    private TPTimer mTimer = new TPTimer(this);
    // 光标闪烁显示变量
    private boolean mCursorVisible = false;
    // 光标是否显示
    private boolean mShowCursor = true;
    // 一共的绘制宽度
    private float mTotalDrawWidth = 0.0f;
    // 资源上定义的高度
    private int mResDefineSpaceHeight = 58;
    /**
     * Optional: every notifying method checks it for null, so it can be left unset.
     */
    private OnTextChangeListener mOnTextChangeListener;
    /**
     * Text baseline y used by onDraw for the characters and the hint. It is (height - descent -
     * ascent) / 2, which centres the glyphs vertically because ascent is negative.
     */
    private int mDrawY = 0;
    // 空时的提示
    private String mEmptyShowTips = "";
    /**
     * Paint for the empty hint. Its colour comes from textColorHint in init, and its typeface and
     * size match the character paint.
     */
    private Paint mEmptyTipsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 光标的颜色
    private int mCursorColor = 0xFF8B9096;

    // 是否用密码模式显示字符串
    private boolean isAsPassword = true;
    // 是否绘制光标
    private boolean isDrawCursor = false;

    /**
     * Each constructor hands the XML attributes (or null) to init after super, so getTypeface,
     * getTextSize and getHint already reflect the layout.
     */
    public TransactionPasswordEditView(Context context) {
        super(context);
        init(null);
    }

    public TransactionPasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TransactionPasswordEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Reads colours from the raw attribute set rather than from styled attributes. It also starts
     * the blink timer, copies the font into the paints and moves the TextView hint into
     * mEmptyShowTips.
     */
    private void init(AttributeSet attrs) {

        if (attrs != null) {
            int res = 0;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // A resource reference arrives as '@' followed by the decimal resource id, which
                // is parsed and resolved through SkinResourcesUtils.getColor. A literal '#' colour
                // is read as an int. Any other form leaves the paint colour unchanged.
                if ("textColor".equals(attrs.getAttributeName(i))) {
                    String idStr = attrs.getAttributeValue(i);
                    if (idStr.startsWith("@")) {
                        try {
                            res = Integer.parseInt(idStr.substring(1));
                            mPaint.setColor(SkinResourcesUtils.getColor(res));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (idStr.startsWith("#")) {
                        int color = 0;
                        color = attrs.getAttributeIntValue(i, 0);
                        mPaint.setColor(color);
                    }
                }
                // Same rules as textColor, applied to the hint paint.
                if ("textColorHint".equals(attrs.getAttributeName(i))) {
                    String idStr = attrs.getAttributeValue(i);
                    if (idStr.startsWith("@")) {
                        try {
                            res = Integer.parseInt(idStr.substring(1));
                            mEmptyTipsPaint.setColor(SkinResourcesUtils.getColor(res));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (idStr.startsWith("#")) {
                        int color = 0;
                        color = attrs.getAttributeIntValue(i, 0);
                        mEmptyTipsPaint.setColor(color);
                    }
                }
            }
        }

        // Starts blinking at once with 0.5 as the interval argument. The cursor is drawn only
        // while isDrawCursor and mShowCursor also allow it.
        mTimer.startTimer(0.5f);
        mPaint.setTypeface(this.getTypeface());
        mPaint.setTextSize(this.getTextSize());

        mCursorPaint.setColor(mCursorColor);
        mCursorPaint.setStrokeWidth(2.0f);

        // Initial space height from the dimension resource; onMeasure later replaces both it and
        // mDrawY with values based on the measured height.
        mResDefineSpaceHeight = (int) getContext().getResources().getDimension(R.dimen.trade_login_password_height);
        // Example: height 58, ascent -20 and descent 5 give (58 - 5 + 20) / 2 = 36 after the int
        // cast and integer division, plus getTop().
        mDrawY = this.getTop()
                + (int) (mResDefineSpaceHeight -
                mPaint.descent() - mPaint.ascent()) / 2;

        mEmptyTipsPaint.setTypeface(this.getTypeface());
        mEmptyTipsPaint.setTextSize(this.getTextSize());
        // The hint is copied and then cleared on the TextView, so only onDraw's copy, drawn with
        // mEmptyTipsPaint, appears.
        if (getHint() != null) {
            mEmptyShowTips = getHint().toString();
        }
        this.setHint(null);
    }

    /**
     * Stops the timer so no more ticks invalidate the view, and drops the buffer and text paints.
     * Afterwards edit_value returns an empty string, input_string_length returns 0 and onDraw
     * returns right after super.onDraw.
     */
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
     * Changes only the character paint; the hint and cursor keep their colours. Ignored after
     * onDestroy.
     */
    public void updatePaintColor(int color) {
        if (mPaint != null) {
            mPaint.setColor(color);
        }
    }

    public void setEmptyShowTips(String tips) {
        mEmptyShowTips = tips;
    }

    /**
     * One of three switches: the cursor is drawn only when this, isDrawCursor and the blinking
     * mCursorVisible are all true.
     */
    public void showCursorTips(boolean showCursor) {
        mShowCursor = showCursor;
    }

    public void clear_all_values() {
        if (mInputString != null) {
            mInputString.setLength(0);
        }
        mFocusPostion = 0;
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChanged();
        }
        invalidate();
    }

    /**
     * Removes the character just before the cursor, like backspace. Example: text "1x2" with the
     * cursor at 2 becomes "12" with the cursor at 1. At position 0 nothing is removed, yet the
     * listener is still notified and the view redrawn.
     */
    public void del_one_value() {
        if (mFocusPostion > 0 && (mInputString != null)) {
            mFocusPostion--;
            mInputString.deleteCharAt(mFocusPostion);
            // Keeps mTotalDrawWidth in step with the text, so onDraw and onTouchEvent decide
            // scrolling on the current width.
            rebuildTotalDrawWidth();
        }

        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChanged();
        }
        invalidate();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mOnTextChangeListener = listener;
    }

    /**
     * Inserts the whole buffer at the cursor and moves the cursor past it. Example: text "12",
     * cursor 1 and input "x" give "1x2" with the cursor at 2. An empty buffer changes nothing but
     * still notifies.
     */
    public void input_value(String buffer) {
        if ((buffer != null) && (mInputString != null)) {
            if (mFocusPostion == mInputString.length()) {
                mInputString.append(buffer);
            } else if (mFocusPostion < mInputString.length()) {
                mInputString.insert(mFocusPostion, buffer);
            }
            mFocusPostion += buffer.length();

            rebuildTotalDrawWidth();
            if (mOnTextChangeListener != null) {
                mOnTextChangeListener.onTextChanged();
            }
            invalidate();
        }
    }

    /** Sums the per-character widths of mInputString, matching how onDraw lays out the characters. */
    private void rebuildTotalDrawWidth() {
        int len = mInputString.length();
        mTotalDrawWidth = 0.0f;
        // The counter i advances inside the substring call, so each pass measures the single
        // character at the old i.
        for (int i = 0; i < len; ) {
            mTotalDrawWidth += mPaint.measureText(mInputString.substring(i, ++i));
        }
    }

    /**
     * Returns the real text, never the dots, in both display modes.
     */
    public String edit_value() {
        if (mInputString != null) {
            return mInputString.toString();
        } else {
            return "";
        }
    }

    public int input_string_length() {
        if (mInputString != null) {
            return mInputString.length();
        } else {
            return 0;
        }
    }

    /**
     * mCursorPaint is not released by onDestroy, so this still works afterwards.
     */
    public void setCursorColor(int color) {
        mCursorColor = color;
        mCursorPaint.setColor(mCursorColor);
    }

    public boolean getAsPassword() {
        return isAsPassword;
    }

    /**
     * Affects only drawing and hit testing; the stored text is the same in both modes. This method
     * does not request a redraw, so the change shows at the next one.
     */
    public void setAsPassword(boolean isPassword) {
        isAsPassword = isPassword;
    }

    /**
     * Off by default, so no cursor appears until a caller enables it, even though the timer keeps
     * ticking.
     */
    public void setDrawCursor(boolean isDraw) {
        isDrawCursor = isDraw;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height offered by the parent becomes the space height used for the baseline and the
        // cursor length. Unlike in init, getTop() is not added.
        mResDefineSpaceHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (mPaint != null) {
            mDrawY = (int) (mResDefineSpaceHeight -
                    mPaint.descent() - mPaint.ascent()) / 2;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint == null) {
            return;
        }
        int drawX = 0;
        int len = 0;
        if (mInputString != null) {
            len = mInputString.length();
        }
        // 光标的横坐标
        int cursorX = 1;
        int startIndex = 0;
        if (isAsPassword) {
            float passWidth = mPaint.measureText("•");
            float textWidth = len * mPaint.measureText("•");
            if (textWidth > this.getWidth()) {
                // Walks back from the last character, subtracting each width from the view width,
                // until the running sum exceeds the width; startIndex is then the first character
                // that fits. Example: width 100, dot width 10 and 15 characters: the sum first
                // exceeds 100 at i = 5, so dots 5 to 14 (ten) are drawn.
                int totalTextWidth = this.getWidth() - 2;
                for (int i = len; i > 0; --i) {
                    totalTextWidth -= passWidth;
                    startIndex = i;
                    if ((totalTextWidth + 2) < 0) {
                        break;
                    }
                }
            }
            for (int i = startIndex; i < len; ) {
                canvas.drawText("•", drawX, mDrawY, mPaint);
                drawX += passWidth;
                // i is incremented in the test, so after drawing character i the cursor lands on
                // that dot's right edge when mFocusPostion equals i + 1.
                if (mFocusPostion == ++i) {
                    cursorX = drawX;
                }
            }
        } else {
            // Relies on mTotalDrawWidth, which input_value and del_one_value rebuild.
            if (mTotalDrawWidth > this.getWidth()) {
                // Same scroll search as in password mode, but using each character's own measured
                // width.
                int totalTextWidth = this.getWidth() - 2;
                for (int i = len; i > 0; --i) {
                    totalTextWidth -= mPaint.measureText(mInputString.substring(i - 1, i));
                    startIndex = i;
                    if ((totalTextWidth + 2) < 0) {
                        break;
                    }
                }
            }
            for (int i = startIndex; i < len; i++) {
                if (mInputString != null) {
                    // Each character is drawn and measured on its own, so its x matches the
                    // per-character widths used by the scroll search and by onTouchEvent.
                    canvas.drawText(mInputString, i, i + 1, drawX, mDrawY, mPaint);
                    drawX += mPaint.measureText(mInputString.substring(i, i + 1));
                    if (mFocusPostion == i + 1) {
                        cursorX = drawX;
                    }
                }
            }
        }

        // 绘制时显示光标
        if (isDrawCursor && mCursorVisible && mShowCursor) {
            // The line is inset by a quarter of the space height at top and bottom. With a space
            // height of 58 it runs from y = 14 down to the view height minus 14.
            canvas.drawLine(cursorX, mResDefineSpaceHeight / 4,
                    cursorX, this.getHeight() - mResDefineSpaceHeight / 4, mCursorPaint);
        }

        // 为空时就显示默认的提示字符串
        if ((len == 0) && (mEmptyShowTips.length() > 0)) {
            canvas.drawText(mEmptyShowTips, drawX, mDrawY, mEmptyTipsPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mInputString != null && mInputString.length() > 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int tx = (int) event.getX();
                // -1 marks that no character was hit; if it survives the scan, the cursor goes to
                // the end of the text.
                mFocusPostion = -1;
                int len = mInputString.length();
                int startIndex = 0;
                int drawX = 0;
                if (isAsPassword) {
                    float passWidth = mPaint.measureText("•");
                    float textWidth = len * mPaint.measureText("•");
                    if (textWidth > this.getWidth()) {
                        int totalTextWidth = this.getWidth() - 2;
                        for (int i = len; i > 0; --i) {
                            totalTextWidth -= passWidth;
                            startIndex = i;
                            if ((totalTextWidth + 2) < 0) {
                                break;
                            }
                        }
                    }
                    // drawX is each dot's right edge. A tap within one dot width of it puts the
                    // cursor before that dot, and a later match overwrites an earlier one.
                    // Example: dot width 10 and a tap at x = 25: edges 20 and 30 both match, so
                    // the cursor ends at 2, before the dot spanning 20 to 30.
                    for (int i = startIndex; i < len; i++) {
                        drawX += passWidth;
                        if (Math.abs(drawX - tx) < passWidth) {
                            mFocusPostion = i;
                        }
                    }
                } else {
                    if (mTotalDrawWidth > this.getWidth()) {
                        int totalTextWidth = this.getWidth() - 2;
                        for (int i = len; i > 0; --i) {
                            totalTextWidth -= mPaint.measureText(mInputString.substring(i - 1, i));
                            startIndex = i;
                            if ((totalTextWidth + 2) < 0) {
                                break;
                            }
                        }
                    }
                    // Same hit test using each character's own width; i has already advanced, so i
                    // - 1 is the character just measured.
                    for (int i = startIndex; i < len; ) {
                        float width = mPaint.measureText(mInputString.substring(i, ++i));
                        drawX += width;
                        // 检查是否在单个字符的范围内,在就让游标在这个字符前面
                        if (Math.abs(drawX - tx) < width) {
                            mFocusPostion = i - 1;
                        }
                    }
                }
                if (mFocusPostion == -1) {
                    mFocusPostion = len;
                }
            }
            // Redraws for any event over non-empty text, not only a press.
            invalidate();
        }
        return true;
    }

    @Override
    public void timeTicked(TPTimer timer) {
        // Each tick flips the blink phase and redraws, so the cursor shows on every other tick.
        mCursorVisible = !mCursorVisible;
        invalidate();

    }
}
