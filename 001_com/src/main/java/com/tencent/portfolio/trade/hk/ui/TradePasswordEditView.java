/*
 * A self-drawn single-line input field: callers feed it characters through insertText, deleteChar
 * and clearInput, and onDraw paints the buffer either as one "*" per character or as the real
 * text. When the text overflows, it is scrolled so the rightmost characters stay visible. A
 * TPTimer started at construction calls timeTicked, which flips cursorVisible and redraws, giving
 * a blinking cursor once drawCursor is set. cursorPosition is shared by the editing methods,
 * onDraw and onTouchEvent, where a tap moves it. Each draw reports the current length to the
 * InputChangeListener.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.framework.TPTimer;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class TradePasswordEditView extends View implements TPTimer.TPTimerCallBack {
    /**
     * Index in inputBuffer where the next insert goes and before which the cursor is drawn; 0
     * means before the first character.
     */
    private int cursorPosition = 0;
    private StringBuilder inputBuffer = new StringBuilder();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drives the cursor blink through timeTicked; it is started in initPaints and stopped only by
     * release.
     */
    private TPTimer cursorTimer = new TPTimer(this);
    /**
     * Flipped on each timer tick; the cursor line is painted only while this is true.
     */
    private boolean cursorVisible = false;
    private boolean cursorEnabled = true;

    //文本的宽度
    private float textWidth = 0;
    /**
     * Replaced by the dimension resource in initPaints and by the measured height in onMeasure; it
     * also sets the quarter-height margins of the cursor line.
     */
    private int viewHeight = 58;
    private int baseline = 0;
    private String emptyTips = "";
    private Paint tipsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private  int emptyTipsColor = SkinResourcesUtils.getColor(R.color.hk_trade_login_empty_text_color);
    private int cursorColor = 0xFF8B9096;
    private int textColor = SkinResourcesUtils.getColor(R.color.hk_trade_login_input_textcolor);
    /**
     * When true, onDraw and onTouchEvent lay out one "*" width per character instead of each real
     * glyph width.
     */
    private boolean asPassword = true;
    /**
     * Off by default, so no cursor is painted until setDrawCursor(true), even though the timer
     * keeps ticking.
     */
    private boolean drawCursor = false;

    private InputChangeListener inputChangeListener;


    public TradePasswordEditView(Context context) {
        super(context);
        initPaints();
    }

    public TradePasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TradePasswordEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(1);
        // Blinking starts as soon as the view is built; the blink interval is the value passed
        // here.
        cursorTimer.startTimer(0.5f);
        //no bold , no italic
        Typeface textTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        textPaint.setTypeface(textTypeface);
        int textSize = (int)getContext().getResources().getDimension(R.dimen.trade_login_password_textsize);
        textPaint.setTextSize(textSize);
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStrokeWidth(2);

        viewHeight = (int)getContext().getResources().getDimension(R.dimen.trade_login_password_height);
        // Vertical centre for drawText: ascent is negative, so (height - descent - ascent) / 2
        // puts the glyph box in the middle. For height 58, ascent -20 and descent 5, the baseline
        // is 36.
        baseline = (int)(viewHeight - textPaint.descent() - textPaint.ascent()) / 2;
        tipsPaint.setTypeface(textTypeface);
        tipsPaint.setTextSize(textSize);
        tipsPaint.setColor(emptyTipsColor);
    }

    /**
     * Stops the blink timer and drops the buffer and paints; afterwards getInputText returns an
     * empty string because it checks for a null buffer.
     */
    public void release() {
        if (cursorTimer != null) {
            cursorTimer.stopTimer();
            cursorTimer = null;
        }
        if (inputBuffer != null) {
            inputBuffer = null;
        }
        if (textPaint != null) {
            textPaint = null;
        }
        if (tipsPaint != null) {
            tipsPaint = null;
        }

    }

    /**
     * Replaces the paint used for the entered text; baseline stays as computed from the old paint
     * until the next onMeasure, and onDraw still applies textColor to it.
     */
    public void setPaint(Paint paint) {
        this.textPaint = paint;
    }


    public void setEmptyShowTips(String tips){
        emptyTips = tips;
    }

    /**
     * Resets the buffer, the cached width and the cursor together so the three stay consistent.
     */
    public void clearInput() {
        inputBuffer.setLength(0);
        textWidth = 0;
        cursorPosition = 0;
        invalidate();
    }

    /**
     * Backspace: removes the character just before the cursor and subtracts its measured width
     * from textWidth; at position 0 nothing changes, but the view still redraws.
     */
    public void deleteChar() {
        if (cursorPosition > 0) {
            textWidth -= textPaint.measureText(inputBuffer.substring(cursorPosition - 1, cursorPosition));
            inputBuffer.deleteCharAt(--cursorPosition);
        }
        invalidate();
    }

    /**
     * Inserts at the cursor and moves the cursor past the inserted text, e.g. buffer "ab" with
     * cursor 1 and text "xy" gives "axyb" with cursor 3. A null text is ignored.
     */
    public void insertText(String text) {
        if (text == null) return;
        if (cursorPosition == inputBuffer.length()) {
            inputBuffer.append(text);
        } else if (cursorPosition < inputBuffer.length()) {
            inputBuffer.insert(cursorPosition, text);
        }
        cursorPosition += text.length();

        //计算长度
        int len = inputBuffer.length();
        // textWidth is recomputed here as the sum of per-character widths. onDraw
        // and onTouchEvent use this sum to decide whether the text overflows. clearInput and
        // deleteChar keep it in step with the buffer.
        textWidth = 0;
        for (int i = 0; i < len; i++) {
            float p = textPaint.measureText(inputBuffer.substring(i, i + 1));
            textWidth += p;
        }

        invalidate();
    }

    public String getInputText() {
        return inputBuffer != null ? inputBuffer.toString() : "";
    }

    public boolean getAsPassword(){
        return asPassword;
    }
    public void setAsPassword(boolean as){
        asPassword = as;
    }

    // Whether the login page types the password with the system keyboard instead of its own
    // (HKUserLoginView's keyboard switch); the view only keeps the choice.
    private boolean useSystemKeyboard = false;

    public boolean isUseSystemKeyboard(){
        return useSystemKeyboard;
    }
    public void setUseSystemKeyboard(boolean use){
        useSystemKeyboard = use;
    }

    /**
     * Controls only whether the cursor line is painted; the timer blinks either way.
     */
    public void setDrawCursor(boolean drawCursor){
        this.drawCursor = drawCursor;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Recomputes viewHeight and baseline from the height in the spec, with the same formula as
        // initPaints, so the text stays vertically centred at the laid-out height.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        baseline = (int) (viewHeight - textPaint.descent() - textPaint.ascent()) / 2;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Colours are reapplied on every draw so values changed by refreshSkinColors show on the
        // next invalidate.
        textPaint.setColor(textColor);
        tipsPaint.setColor(emptyTipsColor);

        int startX = 0;
        // The cursor x defaults to 1, just inside the left edge; it stays there when the cursor is
        // at position 0 or before the first visible character.
        int cursorX = 1;
        int cursorIndex = 0;

        int len = inputBuffer.length();
        if (asPassword) {
            float charLen = textPaint.measureText("*");

            // when the text overflows, find the first character that still fits from the right edge
            int firstChar = 0;
            // Overflow scan: starting two pixels inside the right edge, subtract one character
            // width per step from the end until the running position passes the left edge. E.g.
            // width 100 (left 0, right 100), charLen 30 and 5 characters: pos goes 68, 38, 8, then
            // -22 at i=2, so firstChar is 2 and characters 2 to 4 (90 px) are drawn.
            if (charLen * len > getWidth()) {
                int pos = getRight() - 2;
                for (int i = len; i > 0; i--) {
                    float p = charLen;
                    pos -= p;
                    if (pos + 2 < getLeft()) {
                        firstChar = i;
                        break;
                    }
                    firstChar = i;
                }
            }
            // Visible characters are laid out from x=0; the cursor x becomes the right edge of the
            // character whose index+1 equals cursorPosition.
            for (int i = firstChar; i < len; i++) {
                canvas.drawText("*", startX, baseline, textPaint);
                startX += charLen;
                cursorIndex = i + 1;

                if (cursorPosition == cursorIndex) {
                    cursorX = startX;
                }
            }
        } else {
            int firstChar = 0;
            // Same scan as the masked branch, but it uses each real character's measured width,
            // with textWidth as the overflow test.
            if (textWidth > getWidth()) {
                int pos = getRight() - 2;
                for (int i = len; i > 0; i--) {
                    float p = textPaint.measureText(
                            inputBuffer.substring(i - 1, i));
                    pos -= p;
                    if (pos + 2 < getLeft()) {
                        firstChar = i;
                        break;
                    }
                    firstChar = i;
                }
            }

            for (int i = firstChar; i < len; i++) {
                canvas.drawText(inputBuffer, i, i + 1, startX, baseline,
                        textPaint);
                startX += textPaint.measureText(inputBuffer.substring(i, i + 1));
                cursorIndex = i + 1;
                if (cursorPosition == cursorIndex) {
                    cursorX = startX;
                }
            }
        }

        // draw cursor
        if(drawCursor) {
            if (cursorVisible && cursorEnabled) {
                // The line spans the middle half of the view, leaving a quarter of viewHeight
                // above and below.
                canvas.drawLine(cursorX, viewHeight / 4, cursorX,
                        getHeight() - viewHeight / 4, cursorPaint);
            }
        }

        // The tip is shown only for an empty buffer and sits at x=5, since startX is still 0. The
        // listener is told the length on every draw, including each blink tick.
        if (len == 0 && emptyTips.length() > 0) {
            canvas.drawText(emptyTips, startX + 5, baseline, tipsPaint);

            if(inputChangeListener!=null){
                inputChangeListener.onInputChange(0);
            }

        }else{
            if(inputChangeListener!=null){
                inputChangeListener.onInputChange(len);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Taps on an empty buffer are ignored, and then no redraw happens either.
        if (inputBuffer != null && inputBuffer.length() > 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int clicked = (int) event.getX();
                // -1 marks "no character matched" until the loop below sets it.
                cursorPosition = -1;
                int len = inputBuffer.length();

                // mid tracks the right edge of each character in turn, starting from 0 as
                // onDraw does. Masked input uses the width of one "*" per character.
                int mid = 0;
                float maskLen = textPaint.measureText("*");

                int firstChar = 0;
                // Repeats onDraw's overflow scan so the tap maps onto the same visible characters,
                // with x measured from 0 as in onDraw.
                if ((asPassword ? maskLen * len : textWidth) > getWidth()) {
                    int pos = getRight() - 2;
                    for (int i = len; i > 0; i--) {
                        float p = asPassword ? maskLen : textPaint.measureText(
                                inputBuffer.substring(i - 1, i));
                        pos -= p;
                        if (pos + 2 < getLeft()) {
                            firstChar = i;
                            break;
                        }

                        firstChar = i;
                    }
                }

                for (int i = firstChar; i < len; i++) {
                    float charLen = asPassword ? maskLen
                            : textPaint.measureText(inputBuffer.substring(i, i + 1));
                    mid += charLen;

                    float gap = Math.abs(mid - clicked);
                    // A tap within one character width of a character's right edge puts the cursor
                    // before that character, and later matches overwrite earlier ones. E.g. masked
                    // width 30, three characters, tap at x=40: i=0 (mid 30) and i=1 (mid 60)
                    // match, i=2 (mid 90) does not, so cursorPosition becomes 1 and the cursor is
                    // drawn after the first "*".
                    if (gap < charLen) {
                        cursorPosition = i;
                    }
                }

                // A tap beyond every character moves the cursor to the end.
                if (cursorPosition == -1) {
                    cursorPosition = inputBuffer.length();
                }
            }
            invalidate();
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }


    @Override
    public void timeTicked(TPTimer timer) {
        // Each tick flips visibility, so the cursor is shown for one interval and hidden for the
        // next.
        cursorVisible = !cursorVisible;
        invalidate();
    }

    public void setInputChangeListener(InputChangeListener listener) {
        this.inputChangeListener = listener;
    }

    /**
     * Only reloads the colour fields; onDraw copies them into the paints.
     */
    public void refreshSkinColors(){
        //tip的颜色
        emptyTipsColor = SkinResourcesUtils.getColor(R.color.hk_trade_login_empty_text_color);
        //text颜色
        textColor = SkinResourcesUtils.getColor(R.color.hk_trade_login_input_textcolor);
        invalidate();
    }

    /**
     * Receives the buffer length from every onDraw, so it is called repeatedly with the same
     * value, not only when the text changes.
     */
    public interface InputChangeListener{
        public void onInputChange(int len);
    }
}
