/*
 * Draws a single-line text input, masked as one "*" per character by default, whose content
 * changes only through insertText, deleteLast and clear, with no keyboard connection. The text
 * buffer, the insertion index cursorPos and the cached textWidth are shared by those edit methods,
 * onDraw and onTouchEvent. onDraw and onTouchEvent repeat the same right-to-left fit scan, so when
 * the content is wider than the view only the trailing characters are shown and hit-tested. A
 * timer started during construction calls timeTicked, which flips cursorVisible and forces a
 * redraw, and onDraw reports the current length to the listener on every pass.
 */
package com.tencent.portfolio.tradehk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.framework.TPTimer;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradehk.R;

/**
 * 密码输入框
 */
public class TradePasswordEditView extends View implements TPTimer.TPTimerCallBack {
	/**
	 * 文本光标闪烁所需的计时器
	 */
	private TPTimer cursorTimer;
	
	/**
	 * 光标是否显示(用于光标文字的闪烁)
	 */
	private boolean cursorVisible;
	
	/**
	 * 是否启用光标闪烁
	 */
	private boolean blinkEnabled;
	
	/**
	 * 输入框文字
	 */
	private StringBuilder text;
	
	/**
	 * 文字光标位置
	 */
	private int cursorPos = 0;
	
	/**
	 * 文字画笔
	 */
	private Paint textPaint;
	
	/**
	 * 光标画笔
	 */
	private Paint cursorPaint;
	
	/**
	 * 文字的长度
	 */
	private float textWidth = 0;
	
	/**
	 * 控件整个高度
	 */
	private int viewHeight = 58;
	
	/**
	 * 文字的基线高度(文字上下居中)
	 */
	private int baseline = 0;
	
	/**
	 * 提示文字(当输入框内无输入时)
	 */
	private String emptyTips = "";
	
	/**
	 * 提示文字画笔
	 */
	private Paint emptyTipsPaint;
	
	/**
	 * Colours read from the skin resources; onDraw copies textColor and emptyTextColor into their
	 * paints on each pass, so refreshColors only needs to reload these fields.
	 */
	private int emptyTextColor = 0;
	private int cursorColor = 0;
	private int textColor = 0;
	
	/**
	 * Receives the character count after each draw, with 0 also reported while the hint is
	 * showing.
	 */
	public interface InputChangeListener {
		public void onLengthChanged(int length);
	}

	private InputChangeListener changeListener;
	
	/**
	 * 是否用密码形式显示
	 */
	private boolean asPassword;

	/**
	 * The cursor line is drawn only when this is true as well as cursorVisible and blinkEnabled;
	 * it starts false, so callers must turn it on with setDrawCursor.
	 */
	private boolean drawCursor;

	/**
	 * All three constructors run the same setup: masked display on, cursor drawing off, an empty
	 * buffer, and colours from the current skin, before initView configures the paints and starts
	 * the timer.
	 */
	public TradePasswordEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		cursorTimer = new TPTimer(this);
		cursorVisible = false;
		blinkEnabled = true;
		asPassword = true;
		drawCursor = false;
		text = new StringBuilder();
		textPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
		emptyTipsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		emptyTextColor = SkinResourcesUtils.getColor(R.color.hk_trade_login_empty_text_color);
		cursorColor = 0xff8b9096;
		textColor = SkinResourcesUtils.getColor(R.color.hk_trade_login_input_textcolor);
		initView();
	}

	public TradePasswordEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cursorTimer = new TPTimer(this);
		cursorVisible = false;
		blinkEnabled = true;
		asPassword = true;
		drawCursor = false;
		text = new StringBuilder();
		textPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
		emptyTipsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		emptyTextColor = SkinResourcesUtils.getColor(R.color.hk_trade_login_empty_text_color);
		cursorColor = 0xff8b9096;
		textColor = SkinResourcesUtils.getColor(R.color.hk_trade_login_input_textcolor);
		initView();
	}

	public TradePasswordEditView(Context context) {
		super(context);
		cursorTimer = new TPTimer(this);
		cursorVisible = false;
		blinkEnabled = true;
		asPassword = true;
		drawCursor = false;
		text = new StringBuilder();
		textPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
		emptyTipsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		emptyTextColor = SkinResourcesUtils.getColor(R.color.hk_trade_login_empty_text_color);
		cursorColor = 0xff8b9096;
		textColor = SkinResourcesUtils.getColor(R.color.hk_trade_login_input_textcolor);
		initView();
	}
	
	/**
	 * The baseline computed here comes from the dimen height and is computed again in onMeasure
	 * from the measured height.
	 */
	private void initView() {
		textPaint.setColor(textColor);
		textPaint.setStrokeWidth(1);
		cursorTimer.startTimer(0.5f);
		
		Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		textPaint.setTypeface(typeface);
		int textSize = (int)getContext().getResources().getDimension(R.dimen.trade_login_password_textsize);
		textPaint.setTextSize(textSize);
		
		cursorPaint.setColor(cursorColor);
		cursorPaint.setStrokeWidth(2);
		viewHeight = (int)getContext().getResources().getDimension(R.dimen.trade_login_password_height);
		// Centres the text vertically: ascent is negative, so (height - descent - ascent) / 2 puts
		// the glyph box midway, in the view's own coordinates.
		baseline = (int)(viewHeight - textPaint.descent() - textPaint.ascent()) / 2;
		emptyTipsPaint.setTypeface(typeface);
		emptyTipsPaint.setTextSize(textSize);
		emptyTipsPaint.setColor(emptyTextColor);
	}
	
	/**
	 * 释放资源
	 */
	public void release() {
		// Stopping the timer ends the timeTicked callbacks that keep invalidating the view;
		// afterwards text is null, and getText handles that by returning an empty string.
		if(cursorTimer != null) {
			cursorTimer.stopTimer();
			cursorTimer = null;
		}
		if(text != null) {
			text = null;
		}
		if(textPaint != null) {
			textPaint = null;
		}
		if (emptyTipsPaint != null) {
			emptyTipsPaint = null;
		}
	}
	
	/**
	 * The replacement paint is still recoloured with textColor in onDraw, and textWidth keeps the
	 * widths measured with the previous paint until the next insertText.
	 */
	public void setPaint(Paint paint) {
		this.textPaint = paint;
	}
	
	public void setEmptyShowTips(String emptyShowTips) {
		emptyTips = emptyShowTips;
	}
	
	/**
	 * Buffer, width and cursor are reset together so that textWidth and cursorPos stay consistent
	 * with the empty text.
	 */
	public void clear() {
		text.setLength(0);
		textWidth = 0;
		cursorPos = 0;
		invalidate();
	}
	
	/**
	 * Removes the character just before the cursor, which is not the last one when the cursor sits
	 * earlier, and subtracts only that character's width from textWidth; with the cursor at 0
	 * nothing is removed but the view still redraws.
	 */
	public void deleteLast() {
		if(cursorPos > 0) {
			textWidth -= textPaint.measureText(text.substring(cursorPos - 1, cursorPos));
			text.deleteCharAt(--cursorPos);
		}
		invalidate();
	}
	
	/**
	 * Inserts at the cursor and moves the cursor past the new string, e.g. "ab" with cursor 1 and
	 * t "X" gives "aXb" with cursor 2; textWidth is then rebuilt as the sum of single-character
	 * widths, matching the per-character drawing in onDraw.
	 */
	public void insertText(String t) {
		if(t == null) {
			return;
		}
		if(cursorPos == text.length()) {
			text.append(t);
		} else if(cursorPos < text.length()) {
			text.insert(cursorPos, t);
		}
		
		cursorPos += t.length();
		
		int length = text.length();
		textWidth = 0;
		for(int i = 0; i < length; ++i)  {
			textWidth += textPaint.measureText(text.substring(i, i + 1));
		}
		invalidate();
	}
	
	public String getText() {
		return text != null ? text.toString() : "";
	}
	
	public boolean getAsPassword() {
		return asPassword;
	}
	
	/**
	 * The new mode shows on the next redraw, because nothing here invalidates the view.
	 */
	public void setAsPassword(boolean as) {
		asPassword = as;
	}
	
	public void setDrawCursor(boolean isDraw){
		drawCursor=isDraw;
	}

	
	/**
	 * Takes the height straight from the measure spec, whatever its mode, and recomputes the
	 * baseline from it before delegating.
	 */
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		baseline = (int)(viewHeight - textPaint.descent() - textPaint.ascent()) / 2;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Colours are reapplied on every draw, so values reloaded by refreshColors and a paint
		// swapped in by setPaint both pick them up.
		textPaint.setColor(textColor);
		emptyTipsPaint.setColor(emptyTextColor);
		int left = 0;
		// curleft starts at 1, so the cursor is drawn at the left edge when it sits before the
		// first visible character.
		int curleft = 1;
		int length = text.length();
		String s;
		
		// 密码形式显示的
		if(asPassword) {
			// Every character is drawn as one "*" of width cc, so the full width is cc * length
			// and no per-character measuring is needed.
			s = "*";
			float cc = textPaint.measureText(s);

			// 处理大串文字的滚动情况：从右向左累加宽度，找出能显示的第一个字符
			int firstIdx = 0;
			// Walking back from the last character, each width is taken off x until the running
			// total exceeds the view width, and the break index becomes the first drawn character;
			// with a 100px view and 12px masks for 10 characters, the ninth subtraction (i = 2)
			// reaches 108 > 100, so characters 2 to 9, 96px, are drawn.
			if(textPaint.measureText(s) * length > this.getWidth()) {
				int x = (int)(this.getRight() - 2);
				int lastFit = 0;
				int i;
				for(i = length; i > 0; i--)	{
					x -= cc;
					if(x + 2 < this.getLeft()) {
						break;
					}
					lastFit = i;
				}
				firstIdx = i > 0 ? i : lastFit;
			}
			// Drawing starts at x = 0 whatever firstIdx is, and the cursor x is recorded as the
			// right edge of character i when cursorPos is i + 1.
			for(int i = firstIdx; i < length; i++) {
				canvas.drawText(s, left, baseline, textPaint);
				left += cc;
				if(cursorPos == i + 1)
					curleft = left;
			}
		} else {
			float cc;

			// 处理大串文字的滚动情况：从右向左累加宽度，找出能显示的第一个字符
			int firstIdx = 0;
			// Same scan as the masked branch, but the decision uses the cached textWidth and each
			// subtraction measures the real character.
			if(textWidth > this.getWidth()) {
				int x = (int)(this.getRight() - 2);
				int lastFit = 0;
				int i;
				for(i = length; i > 0; i--)	{
					cc = textPaint.measureText(text.substring(i - 1,i));
					x -= cc;
					if(x + 2 < this.getLeft()) {
						break;
					}
					lastFit = i;
				}
				firstIdx = i > 0 ? i : lastFit;
			}
			for(int i = firstIdx; i < length; i++) {
				canvas.drawText(text, i, i + 1, left, baseline, textPaint);
				cc = textPaint.measureText(text.substring(i, i + 1));
				left += cc;
				if(cursorPos == i + 1){
					curleft = left;
				}

			}
		}
		
		// The cursor spans from a quarter of viewHeight down to a quarter above the bottom, e.g.
		// 20 to 60 for an 80px view.
		if(drawCursor && cursorVisible && blinkEnabled) {
			canvas.drawLine(curleft, viewHeight / 4, curleft, getHeight() - (viewHeight / 4), cursorPaint);
		}

		// The hint uses the final x position, which stays at 0 when nothing was drawn,
		// plus a 5px gap.
		if ((length == 0) && (emptyTips.length() > 0)) {
			canvas.drawText(emptyTips, left+5, baseline, emptyTipsPaint);
			// The listener is called on every draw, including the blink redraws from the timer, so
			// it can receive the same length many times.
			if (changeListener != null) {
				changeListener.onLengthChanged(0);
			}
		} else {
			if (changeListener != null) {
				changeListener.onLengthChanged(length);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		// Touches on an empty field leave the cursor alone; every touch still returns true, so the
		// view consumes the whole gesture.
		if(text != null && text.length() > 0) {
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				int pos = (int)event.getX();
				// -1 marks no match, so a tap past the last hit falls through to the end-of-text
				// case below.
				cursorPos = -1;
				int left = 0;
				float cw;
				int curleft = 0;
				int length = text.length();
				float cc;

				// 处理大串文字的滚动情况：从右向左累加宽度，找出能显示的第一个字符
				int firstIdx = 0;
				// Password mode uses the width of one "*" per character, as onDraw does.
				float maskWidth = textPaint.measureText("*");
				if((asPassword ? maskWidth * length : textWidth) > this.getWidth()) {
					int x = (int)(this.getRight() - 2);
					int lastFit = 0;
					int i;
					for(i = length; i > 0; i--)	{
						cc = asPassword ? maskWidth : textPaint.measureText(text.substring(i - 1, i));
						x -= cc;
						if(x + 2 < this.getLeft()) {
							break;
						}
						lastFit = i;
					}
					firstIdx = i > 0 ? i : lastFit;
				}
				for(int i = firstIdx; i < length; i++) {
					cw = asPassword ? maskWidth : textPaint.measureText(text.substring(i, i + 1));
					left += cw;
					curleft = left;
					// A character matches when its right edge lies within one character width of
					// the touch x, and later matches overwrite earlier ones; with 10px characters
					// and x = 14, the edges at 10 and 20 both match, so cursorPos ends at 1.
					if(Math.abs(curleft - pos) < cw) {
						cursorPos = i;
					}
				}

				// 当在最右侧边缘点击时，设置为文字块结尾
				if(cursorPos == -1) {
					cursorPos = length;
				}
			}
			invalidate();
		}
		return true;
	}

	@Override
	public void timeTicked(TPTimer timer) {
		// Each tick flips visibility, so the cursor shows on alternate ticks; the redraw happens
		// even when drawCursor is off.
		cursorVisible = !cursorVisible;
		invalidate();
	}
	
	public void setInputChangeListener(InputChangeListener l){
		changeListener = l;
	}

	/**
	 * Only reloads the colour fields; onDraw applies them to the paints on the next pass.
	 */
	public void refreshColors() {
		textColor = SkinResourcesUtils.getColor(R.color.hk_trade_login_input_textcolor);
		emptyTextColor = SkinResourcesUtils.getColor(R.color.hk_trade_login_empty_text_color);
		invalidate();
	}
}
