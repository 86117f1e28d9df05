/*
 * Draws a column of index entries in equal rows, by default A to Z and #, and turns vertical
 * touches into a selected entry. dispatchTouchEvent maps the touch y to a row, stores it in
 * selectedIndex, calls the listener and requests a redraw. onDraw then paints a highlight circle
 * behind that row and moves and fills the optional hint TextView. Release or cancel clears the
 * selection and hides the hint.
 */
package com.tencent.portfolio.groups.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SideBar extends View {

    /**
     * 触摸事件
     */
    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener letterChangedListener;
    /**
     * Row of the entry being touched, or -1 when nothing is touched.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private int textColor = Color.rgb(0x21, 0x41, 0x62);
    private int textSelectColor = Color.parseColor("#ffffffff");

    /**
     * Optional label that echoes the touched entry. Its layout params must be
     * LinearLayout.LayoutParams, since onDraw casts them.
     */
    private TextView hintView;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    /**
     * Colour of the letters.
     */
    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /**
     * Colour of the touched letter.
     */
    public void setTextSelectColor(int color) {
        textSelectColor = color;
        invalidate();
    }

    /**
     * Entries drawn from top to bottom; the field is public and setA_Z replaces it.
     */
    public String[] letters = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public void setA_Z(String[] argLetters) {
        letters = argLetters;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Rows are sized for 27 entries whatever the length of letters. For
        // example, a height of 540 gives 20.
        int singleHeight = height / 27;
        for (int i = 0; i < letters.length; i++) {

            // The highlight circle is centered in the row with a radius of one third of the view
            // width.
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#ff007aff"));
                canvas.drawCircle(width / 2, i * singleHeight + singleHeight / 2,
                        width / 3, paint);

                // 当前字母
                if (hintView != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hintView.getLayoutParams();
                    // Centers the hint vertically on the selected row. For example, row 4 with
                    // height 20 and a hint 30 high gives 4 * 20 + 10 - 15 = 75.
                    params.topMargin = i * singleHeight
                            + singleHeight / 2 - hintView.getHeight()/2;
                }

                // Reset so the text settings below start from a fresh paint rather than from the
                // highlight color.
                paint.reset();// 重置画笔

                if (hintView != null) {
                    hintView.setText(letters[i]);
                    hintView.setVisibility(View.VISIBLE);
                }
            }
            paint.setColor(textColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // Text size is two thirds of the row height in integer division, for example 13 for a
            // row of 20. x centers the measured text, and the baseline sits on the row's bottom
            // edge.
            paint.setTextSize(singleHeight * 2 / 3);
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            if (i == selectedIndex) {
                paint.setColor(textSelectColor);
            }

            canvas.drawText(letters[i], xPos, yPos, paint);
            // Each entry starts from a reset paint, so the selection color never carries over to
            // the next row.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = selectedIndex;
        final OnTouchingLetterChangedListener listener = letterChangedListener;
        // Row under the finger. For example, y 95 on a view 540 high gives (int)(95 / 540 * 27) =
        // 4, which is entry E. The cast truncates toward zero, so a y just above the top, such as
        // -10, also maps to row 0.
        final int c = (int) (y / getHeight() * 27);// 27 : 27 letter

        switch (action) {
            // Release and cancel clear the selection and hide the hint. Every other action
            // goes to the default branch.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                break;

            default:
                // The listener fires only when the row differs from the last one and lies inside
                // letters. Sliding within one row therefore does not repeat the call, and rows out
                // of range keep the old selection.
                if (oldChoose != c) {
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            listener.onLetterChanged(letters[c]);
                        }
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 向外公开的方法
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        letterChangedListener = onTouchingLetterChangedListener;
    }
}
