/*
 * Lets a pull gesture stretch this layout taller and then shrinks it back. While no shrink is
 * running, onTouchEvent grows the height at half the finger travel. On release, startAnimation
 * starts a single-thread scheduler whose ticks post messages to animationHandler, which lowers the
 * height by one pixel per tick on the handler's thread. initHeight must run first, since every
 * height bound is zero before it.
 */
package com.tencent.portfolio.social.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tencent.foundation.JarEnv;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AnimationLayout extends RelativeLayout {

	public float pullOffset = 0;
	private float maxHeight = 0;
	private boolean isFirstMove = true;

	private int touchStartY = 0;
	private int dragDistance = 0;
	private int[] durations = new int[10];
	private int[] intervals = new int[10];
	private HashSet<Integer> triggerFrames = new HashSet<Integer>();
	private HashMap<Integer, Integer> frameActions = new HashMap<Integer, Integer>();
	private int initialHeight = 0;
	private int dragLimit = 0;
	private int currentHeight = 0;
	private int lastHeight = 0;
	private ScheduledExecutorService scheduler;
	/**
	 * Set by the scheduler thread and read on the touch thread, hence volatile; while true,
	 * onTouchEvent ignores every event.
	 */
	private volatile boolean isAnimating = false;

	private static final double screenScale = (1080f / JarEnv.sScreenWidth);

	public AnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The rest height is ratio of the full height; a pull stretches the layout up to the full
	 * height, which a drag of twice the difference reaches (the height grows at half the finger
	 * travel). The shrink back runs one pixel per millisecond (a tick period of 1000 microseconds).
	 */
	public void initHeight(float fullHeight, float ratio) {
		maxHeight = fullHeight;
		initialHeight = (int) (fullHeight * ratio);
		currentHeight = initialHeight;
		lastHeight = initialHeight;
		dragLimit = (int) (2 * (fullHeight - initialHeight));
		durations[0] = 1000;
	}

	// Each tick shrinks the layout by one pixel until it leaves the [initialHeight, maxHeight] range
	private Handler animationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					currentHeight--;
					if (currentHeight != lastHeight) {
						// Example with initHeight(600, 0.5): a release at height 400 shrinks
						// through 399, 398 and on to 300. The next tick computes 299, which is
						// below initialHeight, so that height is never applied and the ticking
						// stops, leaving the layout at 300.
						if (currentHeight >= initialHeight && currentHeight <= maxHeight) {
							getLayoutParams().height = currentHeight;
							requestLayout();
							if (triggerFrames.contains(currentHeight)) {
								startAnimation(frameActions.get(currentHeight));
							}
						} else {
							if (scheduler != null) {
								scheduler.shutdownNow();
								isAnimating = false;
								scheduler = null;
							}
						}
					}
					lastHeight = currentHeight;
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isAnimating) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					// The start point comes from the first MOVE, not from DOWN, so the drag is
					// measured from where movement began.
					if (isFirstMove) {
						touchStartY = (int) event.getY();
						dragDistance = touchStartY;
					}
					isFirstMove = false;
					dragDistance = (int) event.getY() - touchStartY;
					// Upward drags and drags of dragLimit or more leave the height unchanged; with
					// dragLimit 600, a 200 px drag gives initialHeight + 100.
					if (dragDistance > 0 && dragDistance < dragLimit) {
						currentHeight = initialHeight + dragDistance / 2;
						getLayoutParams().height = currentHeight;
						requestLayout();
					}
					break;
				case MotionEvent.ACTION_UP:
					isFirstMove = true;
					if (dragDistance > 0) {
						isFirstMove = true;
						startAnimation(durations[0]);
					}
					break;
				default:
					break;
			}
		}
		// The event is never consumed here.
		return false;
	}

	private void startAnimation(int startDelay) {
		// Stopping any running scheduler first keeps a single ticker shrinking the height.
		if (scheduler != null) {
			scheduler.shutdownNow();
			scheduler = null;
		}
		scheduler = Executors.newScheduledThreadPool(1);
		// The argument is used as the period, not as a delay, and is scaled by 1000 into
		// nanoseconds, so it is in microseconds; the first tick fires at once.
		scheduler.scheduleAtFixedRate(new Runnable() {
			public void run() {
				isAnimating = true;
				Message msg = Message.obtain();
				msg.what = 1;
				animationHandler.sendMessageAtFrontOfQueue(msg);
			}
		}, 0, startDelay * 1000, TimeUnit.NANOSECONDS);
	}
}
