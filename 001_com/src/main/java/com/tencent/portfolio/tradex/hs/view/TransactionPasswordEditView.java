/*
 * An input field that keeps its own character buffer and cursor instead of using TextView editing.
 * Text arrives only through insertText, deleteLast and clear, each of which notifies the listener
 * and redraws. onDraw paints every character separately, as a bullet in password mode, and when
 * the content is wider than the view it starts from the first character that lets the tail fit.
 * onTouchEvent repeats that start calculation so a tap maps onto the characters actually shown. A
 * TPTimer started at construction flips cursorShown on each tick to make the cursor blink. The XML
 * hint is moved into hintText and cleared on the TextView so that only this class draws it.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.foundation.framework.TPTimer;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradex.hs.R;

/**
 * 能画字符也能画光标，能设置画笔颜色和hint的输入框
 */

public class TransactionPasswordEditView extends AppCompatTextView implements TPTimer.TPTimerCallBack {
    /** hint画笔 */
    private Paint hintPaint;
    /**用来画输入的字*/
    private Paint textPaint;
    /**用来画光标*/
    private Paint cursorPaint;
    /**光标闪烁计时器*/
    private TPTimer cursorTimer;
    /**当前输入字符串的缓存*/
    private StringBuilder inputBuffer;
    /**输入字符改变后的监听*/
    private OnTextChangeListener textChangeListener;
    /**当前的cursor位置*/
    private int cursorIndex = 0;
    /**光标以及hint位置*/
    private int baselineY = 0;
    /**判断cursor是否在屏幕上显示*/
    private boolean cursorShown = false;
    /**用来判断cursor是否开启blink的*/
    private boolean cursorBlinkEnabled = true;
    /**输入内容的总宽度*/
    private float textWidth = 0;
    /**View的高度*/
    private int viewHeight = (int) (25 * 2.32);
    /**光标颜色*/
    private int cursorColor = 0xFF8B9096;
    /**hint内容*/
    private String hintText = "";
    /**是否回显密码为小点*/
    private boolean asPassword = true;

    /**
     * Off by default: the blink timer runs, but no cursor line is drawn until setDrawCursor(true).
     */
    private boolean drawCursor = false;

    public interface OnTextChangeListener{
        void onTextChanged();
    }
    public void setOnTextChangeListener(OnTextChangeListener mlistener) {
        textChangeListener = mlistener;
    }

    public TransactionPasswordEditView(Context context) {
        super(context);
        inputBuffer = new StringBuilder();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorTimer = new TPTimer(this);
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        applyXmlAttributes(null);
    }

    public TransactionPasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputBuffer = new StringBuilder();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorTimer = new TPTimer(this);
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        applyXmlAttributes(attrs);
    }

    public TransactionPasswordEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inputBuffer = new StringBuilder();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorTimer = new TPTimer(this);
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        applyXmlAttributes(attrs);
    }
    private void applyXmlAttributes(AttributeSet attrs) {
        int resourceId;
        String resourceValue;
        if(attrs != null) {
            for(int i = 0; i < attrs.getAttributeCount(); ++i) {
                if("textColor".equals(attrs.getAttributeName(i))) {
                    resourceValue = attrs.getAttributeValue(i);
                    if(resourceValue.startsWith("@")) {//这是一个资源ID值
                        try {
                            resourceId = Integer.parseInt(resourceValue.substring(1));
                            textPaint.setColor(SkinResourcesUtils.getColor(resourceId));
                        } catch(NumberFormatException e) {
                            e.printStackTrace();
                        }

                    } else if(resourceValue.startsWith("#")) {//这是一个16进制值
                        int resourceIdFfff = attrs.getAttributeIntValue(i,0);
                        textPaint.setColor(resourceIdFfff);
                    }
                }
                if("textColorHint".equals(attrs.getAttributeName(i))) {
                    resourceValue = attrs.getAttributeValue(i);
                    if(resourceValue.startsWith("@")) {//这是一个资源ID值
                        try {
                            resourceId = Integer.parseInt(resourceValue.substring(1));
                            hintPaint.setColor(SkinResourcesUtils.getColor(resourceId));
                        } catch(NumberFormatException e) {
                            e.printStackTrace();
                        }

                    } else if(resourceValue.startsWith("#")) {//这是一个16进制值
                        int resourceIdFfff = attrs.getAttributeIntValue(i,0);
                        hintPaint.setColor(resourceIdFfff);
                    }
                }
            }
        }
        // The timer starts here, so blinking runs from construction until release stops it.
        cursorTimer.startTimer(0.5f);
        textPaint.setTypeface(getTypeface());
        textPaint.setTextSize(getTextSize());
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStrokeWidth(2);
        viewHeight = (int)getContext().getResources().getDimension(R.dimen.trade_login_password_height);
        // Centres the text vertically: ascent is negative, so with a height of 60, ascent -30 and
        // descent 8 the baseline is (60 - 8 + 30) / 2 = 41. getTop() is still 0 before layout, and
        // onMeasure recomputes the value anyway.
        baselineY = getTop() + (int)(viewHeight - textPaint.descent() - textPaint.ascent())/2;

        hintPaint.setTypeface(getTypeface());
        hintPaint.setTextSize(getTextSize());
        if(getHint() != null) {
            hintText = getHint().toString();
        }
        // Clearing the TextView hint keeps the superclass from drawing a second copy over the one
        // onDraw paints.
        setHint((CharSequence)null);
    }

    /**
     * Stops the timer and drops the buffer and two paints. Afterwards onDraw returns early,
     * getInputText returns "", and the editing methods' null checks turn them into redraws.
     */
    public void release(){
        if (cursorTimer != null) {
            cursorTimer.stopTimer();
            cursorTimer = null;
        }
        if(inputBuffer != null){
            inputBuffer = null;
        }
        if (textPaint != null) {
            textPaint = null;
        }
        if (hintPaint != null) {
            hintPaint = null;
        }
    }

    /**
     * 设置长度为0时的提示字符
     * @param text 提示的内容
     */
    public void setEmptyShowTips(String text) {
        this.hintText = text;
    }

    /**
     * 清空输入框
     */
    public void clear(){
        if(inputBuffer != null){
            inputBuffer.setLength(0);
        }
        cursorIndex = 0;
        if(textChangeListener != null){
            textChangeListener.onTextChanged();
        }
        invalidate();
    }
    /**
     * 删除光标前的一个字符
     */
    public void deleteLast(){
        // Removes the character before the cursor and moves the cursor back one. At position 0
        // nothing is removed, but the listener is still notified.
        if(cursorIndex > 0 && inputBuffer != null){
            inputBuffer.deleteCharAt(--cursorIndex);
            remeasureTextWidth();
        }
        if(textChangeListener != null){
            textChangeListener.onTextChanged();
        }
        invalidate();
    }

    /**
     * 在光标位置插入字符
     */
    public void insertText(String str) {
        if (str != null && inputBuffer != null) {
            // Appends when the cursor is at the end and inserts otherwise. For example, "abc" with
            // the cursor at 1 and input "xy" becomes "axybc" with the cursor at 3.
            if (cursorIndex == inputBuffer.length()) {//在最末尾插入字符
                inputBuffer.append(str);
            } else if (cursorIndex < inputBuffer.length()) {//在中间插入字符
                inputBuffer.insert(cursorIndex, str);
            }
            cursorIndex += str.length();
            remeasureTextWidth();
            if (textChangeListener != null) {
                textChangeListener.onTextChanged();
            }
            invalidate();
        }
    }

    /** textWidth is summed per character so it agrees with the per-character drawing in onDraw. */
    private void remeasureTextWidth() {
        textWidth = 0;
        for (int i = 0; i < inputBuffer.length(); i++) {
            textWidth += textPaint.measureText(inputBuffer.substring(i, i + 1));
        }
    }

    /**
     * 获得当前输入框中的字符串
     */
    public String getInputText(){ return inputBuffer != null ? inputBuffer.toString() : ""; }

    public void setCursorColor(int color) {
        cursorColor = color;
        cursorPaint.setColor(cursorColor);
    }

    public boolean getAsPassword() {
        return asPassword;
    }

    public void setAsPassword(boolean asPassword) {
        this.asPassword = asPassword;
    }

    public void setDrawCursor(boolean drawCursor) {
        this.drawCursor = drawCursor;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Takes the height spec's size whatever its mode, and recomputes the baseline from it.
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (textPaint != null) {
            baselineY = (int)(viewHeight - textPaint.descent() - textPaint.ascent())/2;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if(textPaint == null) return;
        // xPos starts at the left edge, with no padding. The cursor defaults to x = 1, which is
        // where it stays when it sits before the first drawn character. The int += float steps
        // truncate each advance to whole pixels.
        int xPos = 0,XPosDraw = 1;
        int len;
        if(inputBuffer != null) len = inputBuffer.length();
        else len = 0;
        // 内容超出宽度时，从能放下末尾内容的字符开始画
        if(asPassword) {
            // Example: bullet width 12, view width 100, ten characters. 120 > 100, so remainWidth
            // starts at 98 and drops by 12 per character from the end; it reaches 2 at index 3 and
            // -10 at index 2, where the loop breaks. Drawing starts at index 2: eight bullets, 96
            // px.
            float target = textPaint.measureText("•");
            int needTarget;
            if(textPaint.measureText("•")*len > getWidth()){
                int remainWidth = getWidth() - 2;
                int freshLen = 0;
                for(needTarget=len;needTarget>0;needTarget--){
                    remainWidth -= target;
                    if(remainWidth + 2 < 0){
                        break;
                    }
                    freshLen = needTarget;
                }
                // Only reached when no character overflowed; freshLen is 1 by then, so drawing
                // starts at the second character.
                if(needTarget <= 0){
                    needTarget = freshLen;
                }

            }else{
                needTarget = 0;
            }
            for (int i=needTarget;i<len;i++) {
                canvas.drawText("•", xPos, baselineY, textPaint);
                xPos += target;
                // The cursor sits at the right edge of character i when cursorIndex is i + 1, that
                // is, just after it.
                if(cursorIndex == i + 1){
                    XPosDraw = xPos;
                }
            }
        }else {
            int needTarget;
            if(textWidth > getWidth()){
                int remainWidth = getWidth() - 2;
                int freshLen = 0;
                for(needTarget=len;needTarget>0;needTarget--){
                    String temp = inputBuffer.substring(needTarget - 1, needTarget);
                    remainWidth -= textPaint.measureText(temp);
                    if(remainWidth + 2 < 0){
                        break;
                    }
                    freshLen = needTarget;
                }
                if(needTarget <= 0){
                    needTarget = freshLen;
                }

            }else{
                needTarget = 0;
            }
            for (int i=needTarget;i<len;i++) {
                if(inputBuffer != null) {
                    // This drawText overload draws just the range [i, i+1) of the buffer, so no
                    // substring is built for drawing.
                    canvas.drawText(inputBuffer, i, i + 1, xPos, baselineY, textPaint);
                    xPos += textPaint.measureText(inputBuffer.substring(i,i+1));
                    if (cursorIndex == i + 1) {
                        XPosDraw = xPos;
                    }
                }
            }
        }
        // All three flags must be set: drawCursor enables the cursor, cursorShown follows the
        // blink and cursorBlinkEnabled is a master switch.
        if(drawCursor && cursorShown && cursorBlinkEnabled){
            // The line runs from a quarter of viewHeight down to the view height minus that
            // quarter; with a height of 60 it spans y = 15 to 45.
            canvas.drawLine(XPosDraw,viewHeight/4,XPosDraw,getHeight() -viewHeight/4,cursorPaint);
        }
        // The hint shares the text baseline and the left edge, and only appears while the buffer
        // is empty.
        if(len == 0 && hintText.length()>0) {
            canvas.drawText(hintText, 0, baselineY, hintPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if(inputBuffer != null && inputBuffer.length() > 0){
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int xClicked = (int)(event.getX());
                cursorIndex = -1;
                int len = inputBuffer.length();
                int tempXPos = 0;
                if(asPassword) {
                    float target = textPaint.measureText("•");
                    int needTarget;
                    if(textPaint.measureText("•")*len > getWidth()){
                        int remainWidth = getWidth() - 2;
                        int freshLen = 0;
                        for(needTarget=len;needTarget>0;needTarget--){
                            remainWidth -= target;
                            if(remainWidth + 2 < 0){
                                break;
                            }
                            freshLen = needTarget;
                        }
                        if(needTarget <= 0){
                            needTarget = freshLen;
                        }

                    }else{
                        needTarget = 0;
                    }
                    // Uses the same scroll start as onDraw, so a tap maps to visible characters;
                    // the character whose span contains the tap wins.
                    for (int i=needTarget;i<len;i++) {
                        tempXPos +=target;
                        // Example: bullet width 12, no scrolling, tap at x = 30. The right edges
                        // are 12, 24 and 36, so i = 2 matches (30 < 36, 6 <= 12). onDraw then
                        // draws the cursor after index 1, at x = 24, just before the tapped
                        // bullet.
                        if(xClicked < tempXPos && tempXPos - xClicked <= target)
                            cursorIndex = i;
                    }
                }else {
                    int needTarget;
                    if(textWidth > getWidth()){
                        int remainWidth = getWidth() - 2;
                        int freshLen = 0;
                        for(needTarget=len;needTarget>0;needTarget--){
                            String temp = inputBuffer.substring(needTarget - 1, needTarget);
                            remainWidth -= textPaint.measureText(temp);
                            if(remainWidth + 2 < 0){
                                break;
                            }
                            freshLen = needTarget;
                        }
                        if(needTarget <= 0){
                            needTarget = freshLen;
                        }

                    }else{
                        needTarget = 0;
                    }
                    for (int i=needTarget;i<len;i++) {
                        float inputCharWidth = textPaint.measureText(inputBuffer.substring(i, i+1));
                        tempXPos += inputCharWidth;
                        if(xClicked < tempXPos && tempXPos - xClicked <= inputCharWidth)
                            cursorIndex = i;
                    }
                }
                // A tap past the last visible character finds no span and puts the cursor at the
                // end.
                if(cursorIndex == -1){
                    cursorIndex = len;
                }
            }
            invalidate();
        }
        return true;
    }


    @Override
    public void timeTicked(TPTimer timer){
        cursorShown = !cursorShown;
        invalidate();
    }
}
