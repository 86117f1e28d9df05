/*
 * Draws a vertical column of index labels, optionally topped by a search icon, and reports which
 * label the user touches. setIndex stores the labels and allocates per-label size arrays.
 * onMeasure picks a width from the labels' text bounds, and onLayout measures each label with the
 * shared TextPaint. onDraw and onTouchEvent spread spare height evenly between labels the same
 * way, so a touch maps back to the slot that was drawn. setIndex has to run before the first
 * layout, because the size arrays are null until then.
 */
package com.tencent.portfolio.common.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class IndexView extends View {

	/**
	 * A first index equal to this makes the top slot the search icon; the slot keeps its place in
	 * every array and is still reported to the listener by this value.
	 */
	public static final String INDEX_SEARCH = "$";
	/**
	 * Share of each label's height added as spacing when the binary search in onMeasure tests
	 * whether a text size fits.
	 */
	private static final float GAP_RATIO = 0.8f;

	private String[] mIndexes = {"a"};//data

	/**
	 * Per-label text bound sizes in pixels, parallel to mIndexes; setIndex sizes them and
	 * calParamsOnLayout fills them.
	 */
	private int[] mIndexWidths;
	private int[] mIndexHeights;

	/**
	 * Shared by measure, layout and drawing; layout and drawing use whatever size was last set on
	 * it during measure.
	 */
	private TextPaint mTextPaint = new TextPaint();


	private OnIndexChangedListener mOnIndexChangedListener = null;

	private boolean hasSearchIcon = false;

	private Drawable mSearchDrawable;
	private Rect mSearchRect;

	/**
	 * Returns 0 for a null array, so callers can run before the size arrays exist.
	 */
	private static int arraySum(int[] array) {
		int sum = 0;
		if (array != null) {
			for (int t : array) {
				sum += t;
			}
		}
		return sum;
	}

	public interface OnIndexChangedListener {
		public void onIndexChanged(String index);
	}

	public void setOnIndexChangedListener(OnIndexChangedListener listener) {
		this.mOnIndexChangedListener = listener;
	}

	public IndexView(Context context) {
		super(context);
	}

	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is taken from the spec as given and width is derived from it; the parent's
		// AT_MOST cap or EXACTLY size then overrides the computed width.
		int measuredHeight = getMeasuredHeight(heightMeasureSpec);
		int measuredWidth = getMeasuredWidth(widthMeasureSpec, measuredHeight);
		final int MeasuredMode = MeasureSpec.getMode(widthMeasureSpec);
		final int MeasuredSize = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasuredMode == MeasureSpec.AT_MOST) {
			measuredWidth = Math.min(measuredWidth, MeasuredSize);
		} else if (MeasuredMode == MeasureSpec.EXACTLY) {
			measuredWidth = MeasuredSize;
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		TextPaint p = this.mTextPaint;
		QLog.dd("IndexView", "size: " + mTextPaint.getTextSize());
		final int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		final int paddingLeft = getPaddingLeft();
		final int paddingTop = getPaddingTop();
		final int paddingBottom = getPaddingBottom();
		final int contentHeight = getHeight() - paddingTop - paddingBottom;
		float gap = 0f;
		int heightSum = arraySum(mIndexHeights);
		// Spare vertical space is split evenly across the gaps between labels: for example, 400 px
		// of content and 15 labels totalling 260 px give a gap of 140 / 14 = 10 px. When the
		// labels overflow, the gap stays 0.
		if (contentHeight > heightSum) {
			gap = (contentHeight - heightSum) * 1.0f / (mIndexes.length - 1);
		}
		float startY = paddingTop;
		int endIndex = mIndexes.length;
		p.setColor(SkinResourcesUtils.getColor(R.color.community_myfriend_list_index_text_color));
		float currYy = startY;
		// The search icon takes the first slot. It spans the content width, and its height is the
		// first label's text height scaled by the drawable's width-to-height ratio.
		if (hasSearchIcon) {
			currYy += mIndexHeights[0];
			final float widthToHeight = mSearchDrawable.getIntrinsicWidth() * 1.0f / mSearchDrawable.getIntrinsicHeight();
			mSearchRect.left = paddingLeft;
			mSearchRect.top = paddingTop;
			mSearchRect.right = paddingLeft + contentWidth;
			mSearchRect.bottom = (int) (startY + (currYy - startY) * widthToHeight);
			mSearchDrawable.setBounds(mSearchRect);
			mSearchDrawable.draw(canvas);
			currYy += gap;
		}
		for (int i = hasSearchIcon ? 1 : 0; i < endIndex; i++) {
			// currYy is advanced before drawing because drawText takes a baseline, so each label
			// sits at the bottom of its own slot; the x value centers the label in the content
			// width.
			currYy = currYy + mIndexHeights[i];
			String text = mIndexes[i];
			canvas.drawText(text, 0, text.length(), paddingLeft + (contentWidth - mIndexWidths[i]) / 2, currYy, p);
			currYy += gap;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// Press feedback: the pressed state is pushed to the background and the search
			// drawable on down, and cleared on up or cancel.
			int[] state_pressed = {android.R.attr.state_pressed};
			if (hasSearchIcon) {
				mSearchDrawable.setState(state_pressed);
				mSearchDrawable.invalidateSelf();
			}
			getBackground().setState(state_pressed);
			getBackground().invalidateSelf();
		} else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			int[] state_def = {};
			if (hasSearchIcon) {
				mSearchDrawable.setState(state_def);
				mSearchDrawable.invalidateSelf();
			}
			getBackground().setState(state_def);
			getBackground().invalidateSelf();
		}

		if (action == MotionEvent.ACTION_DOWN
				|| action == MotionEvent.ACTION_MOVE
				|| action == MotionEvent.ACTION_UP) {
			// Touches above the top padding give a negative value and are not reported.
			float touchY = event.getY() - this.getPaddingTop();
			if (mOnIndexChangedListener != null && touchY >= 0) {
				int i = -1;
				final int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
				float gap = 0;
				int heightSum = arraySum(mIndexHeights);
				if (contentHeight > heightSum) {
					gap = (contentHeight - heightSum) * 1.0f / (mIndexes.length - 1);
				}
				// Walks the slots from the top, subtracting each label height plus the gap until
				// the remainder goes negative. With heights of 20, a gap of 10 and touchY 45, slot
				// 0 leaves 45-30=15 and slot 1 leaves -15, so slot 1 is chosen. Touches past the
				// last slot clamp to it.
				float a = touchY;
				while (a >= 0) {
					i++;
					if (i >= mIndexHeights.length) {
						break;
					}
					a -= mIndexHeights[i] + gap;
				}
				if (i >= mIndexHeights.length) {
					i = mIndexHeights.length - 1;
				}
				mOnIndexChangedListener.onIndexChanged(mIndexes[i]);
			}

			// Consuming down, move, up and cancel keeps the rest of the gesture coming to this
			// view, so dragging keeps updating the index.
			return true;
		} else if (action == MotionEvent.ACTION_CANCEL) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Re-reads each label's bounds at the paint size left by onMeasure.
		calParamsOnLayout();
	}


	/**
	 * 在onMeasure()中调用
	 */
	private int getMeasuredHeight(int heightMeasureSpec) {
		final int result = MeasureSpec.getSize(heightMeasureSpec);

		return result;
	}

	/**
	 * 在onMeasure中调用
	 * <li>查找合适的textSize</li>
	 */
	private int getMeasuredWidth(int widthMeasureSpec, final int measuredHeight) {
		// Binary search over text sizes 1 to 50 for the largest whose total label height, plus
		// GAP_RATIO spacing, fits in the padded height. Each probe sets its size on the shared
		// paint.
		final int heightWithoutPadding = measuredHeight - (getPaddingTop() + getPaddingBottom());
		int min = 1;
		int max = 50;
		int mid = 25;
		while (min < max) {
			mid = (min + max) / 2;
			int heightSum = calHeightOnMeasure(mid);
			if (heightSum <= heightWithoutPadding) {
				min = mid + 1;
			} else {
				max = mid - 1;
			}
		}
		// The width is the calWidthOnMeasure result plus horizontal padding.
		return calWidthOnMeasure(mid) + getPaddingLeft() + getPaddingRight();
	}

	/**
	 * Scales a value by a factor chosen from the screen's densityDpi; for example, 20 on an xhigh
	 * screen becomes 30. Densities not listed return the value unchanged. The SDK branches differ
	 * only in which densities they list: xxhigh is handled above API 15, and 640 dpi only above
	 * API 17.
	 */
	private double getDPFromPixels(double pixels) {
		DisplayMetrics metric = getResources().getDisplayMetrics();
		int density;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			density = metric.densityDpi;
			switch (density) {
				case DisplayMetrics.DENSITY_XHIGH:
					pixels *= 1.5;
					break;
				case DisplayMetrics.DENSITY_HIGH:
					pixels *= 1.2;
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					pixels *= 1;
					break;
				case DisplayMetrics.DENSITY_LOW:
					pixels *= 0.75;
					break;
				case DisplayMetrics.DENSITY_XXHIGH:
					pixels *= 2;
					break;
				case 640:
					pixels *= 2.5;
					break;
				default:
					break;
			}
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			density = metric.densityDpi;
			switch (density) {
				case DisplayMetrics.DENSITY_XHIGH:
					pixels *= 1.5;
					break;
				case DisplayMetrics.DENSITY_HIGH:
					pixels *= 1.2;
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					pixels *= 1;
					break;
				case DisplayMetrics.DENSITY_LOW:
					pixels *= 0.75;
					break;
				default:
					break;
			}
		} else {
			density = metric.densityDpi;
			switch (density) {
				case DisplayMetrics.DENSITY_XXHIGH:
					pixels *= 2;
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					pixels *= 1.5;
					break;
				case DisplayMetrics.DENSITY_HIGH:
					pixels *= 1.2;
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					pixels *= 1;
					break;
				case DisplayMetrics.DENSITY_LOW:
					pixels *= 0.75;
					break;
				default:
					break;
			}
		}
		return pixels;
	}

	private int calHeightOnMeasure(int textSize) {
		int len = mIndexes.length;
		TextPaint p = mTextPaint;
		p.setTextSize(textSize);
		p.setAntiAlias(true);
		Rect bounds = new Rect();
		float gapRatio = GAP_RATIO;
		int heightSum = 0;
		for (int i = 0; i < len; i++) {
			// Each label counts its own text-bound height plus GAP_RATIO of it, truncated to an
			// int.
			p.getTextBounds(mIndexes[i], 0, mIndexes[i].length(), bounds);
			int height = bounds.bottom - bounds.top;
			heightSum += height;
			heightSum += (int) (height * gapRatio);
		}
		return heightSum;
	}

	private int calWidthOnMeasure(int textSize) {
		TextPaint p = mTextPaint;
		QLog.de("diana", "index size" + getDPFromPixels(20));
		// Sets the paint to the density-scaled size of 20 from getDPFromPixels, replacing the size
		// left by the binary search; layout and drawing then use this size. The result is the
		// widest label's bound width.
		p.setTextSize((int) getDPFromPixels(20));
		p.setAntiAlias(true);
		Rect bounds = new Rect();
		int widthMax = 0;
		int len = this.mIndexes.length;
		for (int i = 0; i < len; i++) {
			p.getTextBounds(mIndexes[i], 0, mIndexes[i].length(), bounds);
			int width = bounds.right - bounds.left;
			if (width > widthMax) {
				widthMax = width;
			}
		}
		return widthMax;
	}


	private void calParamsOnLayout() {
		int len = mIndexes.length;
		Rect bounds = new Rect();
		for (int i = 0; i < len; i++) {
			QLog.dd("MyFriendsListActivity-indexView", "indexSize:" + len);
			QLog.dd("MyFriendsListActivity-indexView", "i:" + i);
			mTextPaint.getTextBounds(mIndexes[i], 0, mIndexes[i].length(), bounds);
			mIndexWidths[i] = bounds.right - bounds.left;
			mIndexHeights[i] = bounds.bottom - bounds.top;
		}
	}

	/**
	 * Expects a non-empty array. The first element decides whether the search icon shows, and the
	 * size arrays are reallocated to match, to be filled at the next layout.
	 */
	public void setIndex(String[] indexes) {
		if (INDEX_SEARCH.equals(indexes[0])) {
			hasSearchIcon = true;
			mSearchDrawable = getResources().getDrawable(R.drawable.personal_logomask);
			mSearchRect = new Rect();
		} else {
			hasSearchIcon = false;
		}
		this.mIndexes = indexes;
		mIndexHeights = new int[mIndexes.length];
		mIndexWidths = new int[mIndexes.length];
		QLog.dd("MyFriendsListActivity-indexView", "indexes2:" + mIndexes.length);
	}

	/**
	 * When hasSearchIcon is true, copies the labels into a new array with INDEX_SEARCH first, so
	 * the one-argument overload turns the icon on. When it is false, the array is passed as is,
	 * and the icon still appears if the array already starts with INDEX_SEARCH.
	 */
	public void setIndex(String[] indexes, boolean hasSearchIcon) {
		final String[] tmp = indexes;
		if (hasSearchIcon) {
			indexes = new String[tmp.length + 1];
			indexes[0] = INDEX_SEARCH;
			for (int i = 0; i < tmp.length; i++) {
				indexes[i + 1] = tmp[i];
			}
		}
		setIndex(indexes);
	}

}
