/*
 * Wraps a PinnedHeaderListView in the pull-to-refresh base so the list can be pulled to refresh
 * while it keeps pinned section headers. The base class asks createRefreshableView for the inner
 * list, and createListView picks a variant by API level. The inner list class sends empty-view
 * handling to the wrapper and adds an optional loading footer. It also catches exceptions thrown
 * while drawing, measuring, laying out and dispatching touches, printing them instead of letting
 * them propagate.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * PinnedHeaderPullRefreshListView.java<br>
 * <br>
 * 说明:<br>
 * 下拉刷新封装实现
 * 
 *
 */

public class PinnedHeaderPullRefreshListView extends
		PullToRefreshAdapterViewBase<PinnedHeaderListView> {
	
	/**
	 * Loading footer for the inner list; it is added only if it is non-null when the inner list's
	 * setAdapter runs.
	 */
	private FrameLayout mLvFooterLoadingFrame;

	public PinnedHeaderPullRefreshListView(Context context) {
		super(context);
	}

	public PinnedHeaderPullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderPullRefreshListView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}
	
	/**
	 * 说明:创建ListView.
	 * @param context
	 * @param attrs
	 * @return
	 */
	protected PinnedHeaderListView createListView(Context context, AttributeSet attrs) {
		PinnedHeaderListView lv;
		// From API 9 (GINGERBREAD) the overscroll variant is used, since ListView has overScrollBy
		// only from that level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			lv = new InternalListViewSDK9(context, attrs);
		} else {
			lv = new InternalListView(context, attrs);
		}
		return lv;
	}

	/**
	 * 说明:创建可刷新ListView.
	 * @param context
	 * @param attrs
	 * @return
	 */
	@Override
	protected PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
		PinnedHeaderListView lv = createListView(context, attrs);
		// The standard list id, so lookups of android.R.id.list find this view.
		lv.setId(android.R.id.list);
		return lv;
	}

	final class InternalListViewSDK9 extends InternalListView {

		public InternalListViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			// The list's own overscroll result is kept and returned; the helper gets the same
			// deltas so the wrapping view can react to pulls past the list's edges.
			boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
					maxOverScrollY, isTouchEvent);
			OverscrollHelper.overScrollBy(PinnedHeaderPullRefreshListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
			return returnValue;
		}
	}
	
	/**
	 * InternalListView.java<br>
	 * <br>
	 * 说明:<br>
	 *	可刷新ListView
	 * 
	 *
	 */

	protected class InternalListView extends PinnedHeaderListView implements EmptyViewMethodAccessor {
		
		/**
		 * Guards the footer so repeated setAdapter calls add it at most once.
		 */
		private boolean mAddedLvFooter = false;

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {		
			/**
			 * 忽略绘制时抛出的异常
			 */
			try {
                super.dispatchDraw(canvas);
            } catch (Exception e) {
                // Drawing errors are printed and swallowed, so a failing child does not end the
                // draw pass with an exception.
                e.printStackTrace();
            }
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			/**
			 * 忽略触摸事件分发时抛出的索引及状态异常
			 */
			try {
				// Both caught exception types end in false, which reports the event as not
				// handled.
				return super.dispatchTouchEvent(ev);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				return false;
			} catch (IllegalStateException e){
				e.printStackTrace();
			}
			return false;
		}

		/**
		 * 说明:首次设置Adapter时添加底部加载布局.
		 * @param adapter
		 */
		@Override
		public void setAdapter(ListAdapter adapter) {
			
			if(null != mLvFooterLoadingFrame && !mAddedLvFooter){
				// Added as a non-selectable footer with no data, before super.setAdapter hands the
				// adapter to ListView.
				addFooterView(mLvFooterLoadingFrame, null, false);
				mAddedLvFooter = true;
			}
			super.setAdapter(adapter);
		}

		@Override
		public void setEmptyView(View view) {
			// Empty views go to the wrapping view; setEmptyViewInternal is the route back to
			// ListView's own setEmptyView.
			PinnedHeaderPullRefreshListView.this.setEmptyView(view);
		}

		@Override
		public void setEmptyViewInternal(View view) {
			super.setEmptyView(view);
		}

		@Override
		public void draw(Canvas canvas) {
			try {
                super.draw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			try {
                // Measure and layout errors are printed and swallowed the same way as in draw and
                // dispatchDraw.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } catch (Exception e) {
                e.printStackTrace();
            }
		}

		@Override
		public void onLayout(boolean changed, int l, int t, int r, int b) {
			try {
                super.onLayout(changed, l, t, r, b);
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
	}

}
