/*
 * Keeps a section header pinned at the top of a list while it scrolls, and lets the next section's
 * header push it up and out. The view registers itself as its own scroll listener, so every scroll
 * goes through onScroll. onScroll forwards the event to any outer listener. It then asks the
 * adapter to fill the pinned header from the top row and works out mHeaderOffset from the next
 * section header on screen. draw paints the pinned header over the rows, shifted by that offset,
 * unless pinning is off or the header is handled outside.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * PinnedHeaderListView.java<br>
 * <br>
 * 说明:<br>
 *  带固定头部的ListView
 *
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * The list's own adapter, cast once in setAdapter; while it is null, onScroll and draw skip
	 * all pinning.
	 */
	private PinnedHeaderInterface mAdapter;
	private View mCurrentHeader;
	/**
	 * Vertical shift of the pinned header, either zero or negative; onScroll sets it and draw
	 * translates the canvas by it.
	 */
	private float mHeaderOffset;
	private boolean mShouldPin = true;// 是否固定头部
	private boolean mOuterPin = false;// 头部是否外部处理
	/**
	 * Saved by onMeasure so ensurePinnedHeaderLayout can measure the pinned header with the same
	 * specs the list received.
	 */
	private int mWidthMeasureSpec;// 宽度标志
	private int mHeightMeasureSpec;// 高度标志
	private OnScrollListener mOnScrollListener;

	/**
	 * 
	 * 说明:构建PinnedHeaderListView.
	 *
	 * @param context
	 * @param attrs
	 */
	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registered on super so the list always gets the callbacks itself; the overridden
		// setOnScrollListener only stores a listener that the two callbacks forward to.
		super.setOnScrollListener(this);
	}

	/**
	 * 说明:设置ListView Adapter.
	 * @param adapter
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter type is refused, since onScroll and draw call the pin methods on it.
		if (!(adapter instanceof PinnedHeaderInterface))
			throw new IllegalArgumentException(
					"adapter is not a subclass of PinnedHeaderAdapter");

		mAdapter = (PinnedHeaderInterface) adapter;
		super.setAdapter(adapter);
	}

	/**
	 * 说明:在外部设置内部头部.
	 * @param pinnedHeader
	 */
	public void setPinnedHeader(View pinnedHeader) {
		mCurrentHeader = pinnedHeader;
		// Hidden until onScroll finds a data row at the top.
		mCurrentHeader.setVisibility(GONE);
	}

	/**
	 * 说明:设置内部头部是否由外部处理.
	 * @param outerPin
	 */
	public void setOuterPinnedHeader(boolean outerPin) {
		mOuterPin = outerPin;
	}
	
	/**
	 * 说明:获取内部头部偏移量.
	 * @return
	 */
	public int getHeaderOffset() {
		return (int) mHeaderOffset;
	}

	/**
	 * 说明:设置内部头部是否需要绘制.
	 * @param shouldPin
	 */
	public void setShouldPin(boolean shouldPin){
		mShouldPin = shouldPin;
	}
	
	/**
	 * 说明:设置ListView滚动监听器.
	 * @param listener
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	/**
	 * 说明:ListView滚动状态改变.
	 * @param view
	 * @param scrollState
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * 说明:ListView滚动中.
	 * @param view
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		
		// With no data or with pinning turned off, every visible row is shown again and the offset
		// is cleared.
		if (mAdapter == null || getAdapter().getCount() == 0 || !mShouldPin) {
			mHeaderOffset = 0.0f;
			
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
				View header = getChildAt(i - firstVisibleItem);
				if(header != null){
					header.setVisibility(View.VISIBLE);
				}
			}
			return;
		}

		// Skips the list's own header views; a negative result means one of them is still at the
		// top, e.g. two header views with first visible 1 gives -1 and the pinned header is
		// hidden.
		firstVisibleItem -= getHeaderViewsCount();

		if (mCurrentHeader != null) {
			if (firstVisibleItem < 0){
				mCurrentHeader.setVisibility(View.GONE);
			}else{
				mCurrentHeader.setVisibility(View.VISIBLE);
				// The adapter fills the pinned header from the top child and reports whether it
				// needs a new layout.
				boolean needLayout = mAdapter.updateHeaderView(mCurrentHeader, getChildAt(0));
				if (needLayout) {
					ensurePinnedHeaderLayout();
				}
			}
		}

		mHeaderOffset = 0.0f;

		// Update the header for the next section view.
		for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
			View header = getChildAt(i - firstVisibleItem);
			if (mAdapter.hasSectionHeader(header)) {
				float headerTop = header.getTop();
				float pinnedHeaderHeight = 0;

				if (mCurrentHeader != null) {
					pinnedHeaderHeight = mCurrentHeader.getMeasuredHeight();
				}

				// Next section header state. >=0 when visible
				if (pinnedHeaderHeight >= headerTop && headerTop >=0) {
					mHeaderOffset = headerTop - pinnedHeaderHeight;
					mAdapter.updateItemViewHeader(header, true);
				} else if(headerTop < 0){	//  header top 已经不显示
					mAdapter.updateItemViewHeader(header, false);
				} else {						// The current header needs no translation.
					mAdapter.updateItemViewHeader(header, true);
				}
			}
		}

		// When the header is drawn outside this list, draw skips it and this asks for a fresh
		// layout instead.
		if (mOuterPin) {
			mCurrentHeader.requestLayout();
		}

		// Redraw so draw applies the new offset.
		invalidate();
	}

	/**
	 * 说明：从父view将PinnedHeaderListView中layout headerview
	 */
	private void ensurePinnedHeaderLayout() {
		// Placed at the list's top-left; draw then moves it by mHeaderOffset.
		measureChild(mCurrentHeader, mWidthMeasureSpec, mHeightMeasureSpec);
		mCurrentHeader.layout(0, 0, mCurrentHeader.getMeasuredWidth(),
				mCurrentHeader.getMeasuredHeight());
	}

	/**
	 * 说明:父view onMeasure 时候 保存其measure spec.
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidthMeasureSpec = widthMeasureSpec;
		mHeightMeasureSpec = heightMeasureSpec;
	}

	/**
	 * 说明:绘制PinnedHeader.
	 * @param canvas
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (mAdapter == null || !mShouldPin) {
			return;
		}

		// Draw the current pinned header.
		if (mCurrentHeader != null && !mOuterPin && mCurrentHeader != null && mCurrentHeader.getVisibility() == View.VISIBLE) {
			int saveCount = canvas.save();
			// Translate, then clip to the header's height, so only the header's own area is
			// painted over the rows.
			canvas.translate(0.0f, mHeaderOffset);
			canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
			mCurrentHeader.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}
}
