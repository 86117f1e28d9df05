/*
 * Lets the user long-press a list row and drag a floating snapshot of it onto another row,
 * reporting the move through DropListener. A touch-down on a row whose adapter position is below
 * longPressMaxPosition arms longPressTimer, and lifting or moving more than touchSlop cancels it.
 * When the timer fires, timeTicked copies the row into a bordered bitmap, shows it in its own
 * overlay window and sets dragState to 2. From then on handleDragTouch moves the overlay, tracks
 * the hovered row and scrolls near the edges, and release reports onDrop(from, to) before
 * clearDragView removes the overlay.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.foundation.framework.TPTimer;
import com.tencent.foundation.utility.TPBitmap;

import java.util.ArrayList;

public class DragableListView extends ListView implements TPTimer.TPTimerCallBack {
	private DropListener dropListener;
	
	public final int invalidPosition = -1;
	public final int stateIdle = 0;	// no drag
	public final int stateReady = 1;	// be ready for drag, waiting a long touch
    /**
     * Straight-line finger travel in pixels from the touch-down point beyond which a pending long
     * press is cancelled.
     */
    public final double touchSlop = 12;
    /**
     * Pixels from the list's top or bottom edge within which a drag scrolls the list by one row.
     */
    public final double edgeScrollDistance = 40.0;
    
    private int touchX = 0;
    private int touchY = 0;
	private TPTimer longPressTimer = new TPTimer(this);
	private TPTimer selectionTimer = new TPTimer(this);
	private int pendingSelection = -1;

	private int dragPosition;// the position of first draging
	/**
	 * Adapter position of the row under the finger during a drag; -100 means no row has been
	 * hovered yet, which makes a release report no drop.
	 */
	private int dropPosition = -100;
	private int resetPosition = -100;
	
	// dragState: 0 when idle, 2 while dragging
	// dragDirection: -1 when the drop position is above the drag start, 1 when below, 0 when equal
	private int dragState = stateIdle;
	private int dragDirection = 0;

	// touchOffsetY = Y position of the finger relative to the dragging view
	private int touchOffsetY = 0;
	/**
	 * Screen Y minus list-local Y at touch-down, i.e. the list's top on screen; adding it turns
	 * list coordinates into the screen coordinates the overlay window uses.
	 */
	private int rawOffsetY = 0;
	
	private int downX = 0;
	private int downY = 0;
	private ImageView dragImageView = null;
	private Bitmap dragBitmap = null;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams dragLayoutParams = null;
	private ArrayList<Integer> invalidDragPositions = null;
	/**
	 * Rows with an adapter position below this can start a drag; at the default of 0 none can.
	 */
	private int longPressMaxPosition = 0;

    public DragableListView(Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
    }
    public DragableListView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }
    
    public void setDropListener(DropListener dropListener) {
    	this.dropListener = dropListener;
    }
    public interface DropListener {
        void onDragPrepare();
        void onDrop(int from, int to);
    }
    
    public void setInvalidDragPosition(ArrayList<Integer> list) {
    	if (list != null) {
    		if (invalidDragPositions == null) {
    			invalidDragPositions = new ArrayList<Integer>();
    		}
    		invalidDragPositions.clear();
    		invalidDragPositions.addAll(list);
    	}
    }
    
    public void setInvalidDragPosition(int longPressMaxPstion) {
    	longPressMaxPosition = longPressMaxPstion;
    }
    
    //把MotionEvent 事件交给滑动listview处理
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	// While dragging, ListView's own handling is skipped so the list neither scrolls nor
    	// clicks under the finger; every event is still consumed by returning true.
    	if (dragState != 2) {
    		super.onTouchEvent(ev);
    	}
    	handleIdleTouch(ev);
    	handleDragTouch(ev);
		return true;
    }
    
    public void handleIdleTouch(MotionEvent ev) {
    	//如果处于可拖动状态(长按状态下),则不处理..
    	if (dragState == stateIdle) {
    		switch (ev.getAction()) {
    		case MotionEvent.ACTION_DOWN:		
    			dropListener.onDragPrepare();
    			//判断按下的位置是否可以触发拖动..
    			downX = (int) ev.getX();
    			downY = (int) ev.getY();
    			rawOffsetY = (int) (ev.getRawY() - ev.getY());
    			// A touch on no row gives -1, which also passes, but timeTicked then finds no row
    			// and starts no drag.
    			if (findPositionAt(downX, downY) < longPressMaxPosition) {
    				longPressTimer.startTimer(0.5f);
    			}
    			break;
    			
    		case MotionEvent.ACTION_UP:
    		case MotionEvent.ACTION_CANCEL:
    			//停止长按时间
    			longPressTimer.stopTimer();
    			break;
    			
    			//在长按时间内滑动大于一定距离时，则停止长按计时器
    		case MotionEvent.ACTION_MOVE:
    			int changeX = (int)(downX - ev.getX());
    			int changeY = (int)(downY - ev.getY());
    			// Example: moving 9 px right and 9 px down gives about 12.7, over 12, so the long
    			// press is dropped; 8 and 8 gives about 11.3 and keeps it.
    			if (Math.sqrt(changeX * changeX + changeY * changeY) > touchSlop) {
    				longPressTimer.stopTimer();
    			}
    			break;
    		}
    	}
    }

    public void handleDragTouch(MotionEvent ev) {
    	
        // Only do it if we are long pressed.
    	if (dragState == 2 && dropListener != null) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
        		int x = (int) ev.getX();
        		int y = (int) ev.getY();
        		int itemNumber = findPositionAt(x, y);
        		if (itemNumber != invalidPosition) {
        			
        			boolean needInvalidate = false;
        			if (dropPosition != itemNumber) {
        				dropPosition = itemNumber;
        				needInvalidate = true;
        			}

        			if( dropPosition < dragPosition)
        			{
        				dragDirection = -1;
        			}
        			else if( dropPosition > dragPosition)
        			{
        				dragDirection = 1;
        			}
        			else
        			{
        				dragDirection = 0;
        			}
        			
        			if (needInvalidate) {
        				invalidateViews();
        			}
        			moveDrag(x, y);
        		}
                break;
            case MotionEvent.ACTION_UP:
        		// A release before any row was hovered reports no drop; cancel below ends the drag
        		// the same way but never reports one.
        		if (dropPosition != -100) {
            		dropListener.onDrop(dragPosition, dropPosition);
            	}
        		dropPosition = -100;
        		clearDragView();
        		dragState = stateIdle;
            	break;
            case MotionEvent.ACTION_CANCEL:
        		dropPosition = -100;
        		clearDragView();
        		dragState = stateIdle;
            	break;
            }
    	}
    }
    
	@Override
	public void timeTicked(TPTimer timer) {
		if(timer == longPressTimer)
		{
			if (dragState == 0) {
				dragPosition = findDragStartPosition(downX, downY);
				if (dragPosition == invalidPosition) {
					return;
				}
				// Set before the overlay is built; from here onTouchEvent no longer passes events
				// to ListView's own handling.
				dragState = 2;
				((Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{10, 60}, -1);

	    		int firstVisiblePosition = getFirstVisiblePosition();
		    	ViewGroup dragItemView = (ViewGroup) getChildAt(dragPosition - firstVisiblePosition);
		    	
	    		touchOffsetY = downY - dragItemView.getTop();	    		
				clearDragView();
				dragItemView.setDrawingCacheEnabled(true);
				dragBitmap = TPBitmap.createBitmap(dragItemView.getDrawingCache(), "DragableListView_1#");
				dragItemView.setDrawingCacheEnabled(false);
				//set border
				int w = dragBitmap.getWidth();
				int h = dragBitmap.getHeight();
				int borderColor = 0xFF666666;
				// Paints a three-pixel opaque gray frame: this loop does the top and bottom three
				// rows, the next the left and right three columns; setPixel needs dragBitmap to be
				// mutable.
				for (int i = 0; i < w; i ++) {
					dragBitmap.setPixel(i, 0, borderColor);
					dragBitmap.setPixel(i, 1, borderColor);
					dragBitmap.setPixel(i, 2, borderColor);
					dragBitmap.setPixel(i, h - 3, borderColor);
					dragBitmap.setPixel(i, h - 2, borderColor);
					dragBitmap.setPixel(i, h - 1, borderColor);
				}
				for (int i = 0; i < h; i ++) {
					dragBitmap.setPixel(0, i, borderColor);
					dragBitmap.setPixel(1, i, borderColor);
					dragBitmap.setPixel(2, i, borderColor);
					dragBitmap.setPixel(w - 3, i, borderColor);
					dragBitmap.setPixel(w - 2, i, borderColor);
					dragBitmap.setPixel(w - 1, i, borderColor);
				}
				dragLayoutParams = new WindowManager.LayoutParams();
				dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
				dragLayoutParams.x = 0;
				// Row top in list coordinates plus rawOffsetY gives its screen Y; a list whose top
				// is 200 px down the screen and a row at 50 px put the overlay at 250.
				dragLayoutParams.y = dragItemView.getTop() + rawOffsetY;
				dragLayoutParams.height = LayoutParams.WRAP_CONTENT;
				dragLayoutParams.width = LayoutParams.WRAP_CONTENT;
				// Not focusable or touchable, so touches keep going to the list below;
				// FLAG_LAYOUT_IN_SCREEN measures y from the screen top, matching rawOffsetY.
				dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
				dragLayoutParams.format = PixelFormat.TRANSLUCENT;
				dragLayoutParams.windowAnimations = 0;
	
				dragImageView = new ImageView(getContext());
				dragImageView.setImageBitmap(dragBitmap);
	
				windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
				windowManager.addView(dragImageView, dragLayoutParams);
			}
			longPressTimer.stopTimer();
		}
		else if(timer == selectionTimer)
		{
			if (pendingSelection != -1) {
				setSelection(pendingSelection);
				pendingSelection = -1;
			}
			selectionTimer.stopTimer();
		}
	}
	
    private void clearDragView() {
    	if (dragImageView != null) {
    		((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(dragImageView);
    		dragImageView.setImageDrawable(null);
    		dragImageView = null;
    	}
    	if (dragBitmap != null) {
    		dragBitmap.recycle();
    		dragBitmap = null;
    	}
    }
    
    /**
     * Needs an overlay from a started drag, as it uses dragLayoutParams, windowManager and
     * dragImageView directly; moveDrag has the same need.
     */
    public void updateDragY(int y) {
    	dragLayoutParams.y = y;
		windowManager.updateViewLayout(dragImageView, dragLayoutParams);
	}
    
    public void resetDrag() {
    	if (resetPosition != -100) {
    		invalidateViews();
    	}
    	resetPosition = -100;
		clearDragView();
		dragState = stateIdle;
    }
    
    public void moveDrag(int x, int y) {
		dragLayoutParams.alpha = 0.7f;						// range from 0-1
		// Keeps the grabbed point under the finger: finger at 300 in the list, grabbed 20 px below
		// the row top, list top at screen 200 gives 300 - 20 + 200 = 480.
		dragLayoutParams.y = y - touchOffsetY + rawOffsetY;
		// Math.abs also counts a finger up to 40 px above the list; selecting the previous row
		// pulls one more row into view, and the bottom check does the same downward.
		if (Math.abs(y) < edgeScrollDistance && getFirstVisiblePosition() - 1 >= 0) {
			setSelection(getFirstVisiblePosition() - 1);
		}
		if (Math.abs(getHeight() - y) < edgeScrollDistance && getLastVisiblePosition() + 1 <= getAdapter().getCount()) {
			setSelection(getLastVisiblePosition() + 1);
		}
		windowManager.updateViewLayout(dragImageView, dragLayoutParams);

    }
    
    /**
     * Children are searched from last to first; child index plus first visible position makes the
     * hit an adapter position, and hit rects share the coordinates of getX/getY.
     */
    private int findPositionAt(int x, int y) {
		Rect frame = new Rect();
		for (int i = getChildCount() - 1; i >= 0; i--) {
			getChildAt(i).getHitRect(frame);
			if (frame.contains(x, y)) {
				return i + getFirstVisiblePosition();
			}
		}
		return invalidPosition;
	}
    
    private int findDragStartPosition(int x, int y) {
		Rect frame = new Rect();
		for (int i = getChildCount() - 1; i >= 0; i--) {
			getChildAt(i).getHitRect(frame);
			if (frame.contains(x, y)) {
				touchOffsetY = y - frame.top;
				return i + getFirstVisiblePosition();
			}
		}
		return invalidPosition;
	}
    
	/**
	 * Animates the overlay's Y from fromY to toY over 190 ms with accelerate-decelerate easing,
	 * reposting itself every 16 ms (1000 / 60 in integer math) and calling resetDrag when done.
	 */
	final class SmoothScrollRunnable implements Runnable {
		static final int ANIMATION_DURATION_MS = 190;
		static final int ANIMATION_FPS = 1000 / 60;

		private final Interpolator m_interpolator;
		private final int m_scrollToY;
		private final int m_scrollFromY;

		private final Handler m_handler;

		private int m_currentY = -1;

		// Tracks whether the scroll is still running.
		private boolean m_continueRunning = true;

		private long m_startTime = -1;

		public SmoothScrollRunnable(Handler handler, int fromY, int toY) {
			m_handler = handler;
			m_scrollFromY = fromY;
			m_scrollToY = toY;
			m_interpolator = new AccelerateDecelerateInterpolator();
		}

		@Override
		public void run() {

			/**
			 * Only set m_startTime if this is the first time we're starting,
			 * else actually calculate the Y delta
			 */
			if (m_startTime == -1) {
				m_startTime = System.currentTimeMillis();
			} else {

				/**
				 * The elapsed time is normalized to the range 0-1000 in long arithmetic.
				 */
				long normalizedTime = (1000 * (System.currentTimeMillis() - m_startTime)) / ANIMATION_DURATION_MS;
				// Example: 95 ms in gives 1000 * 95 / 190 = 500, i.e. 0.5, eased to 0.5, so a move
				// from 400 to 200 gives deltaY 100 and Y 300; late frames clamp to 1000.
				normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

				final int deltaY = Math.round((m_scrollFromY - m_scrollToY)
						* m_interpolator.getInterpolation(normalizedTime / 1000f));
				m_currentY = m_scrollFromY - deltaY;
				updateDragY(m_currentY);
			}

			// If we're not at the target Y, keep going...
			if (m_continueRunning && m_scrollToY != m_currentY) {
				m_handler.postDelayed(this, ANIMATION_FPS);
			} else {
				resetDrag();
			}
		}

		/**
		 * With queued frames removed, run is not called again, so its closing resetDrag does not
		 * happen and clean-up falls to the caller.
		 */
		public void stop() {
			m_continueRunning = false;
			m_handler.removeCallbacks(this);
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// An IndexOutOfBoundsException from drawing the children is printed instead of thrown,
		// losing only that draw pass.
		try {
			super.dispatchDraw(canvas);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
}
