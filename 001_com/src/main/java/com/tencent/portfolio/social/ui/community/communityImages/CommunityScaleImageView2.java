/*
 * A zoomable image view: onMeasure fits the image into the view and centres it, the touch listener
 * drags, pinches and double-tap-zooms by editing imageMatrix, and onDraw keeps moving the image
 * with a decaying fling after the finger lifts. scale is measured against the fitted size, and
 * transX/transY are cached copies of the matrix translation that updateTranslation refreshes
 * before any clamping. A first tap starts a 600 ms timer whose task messages TimeHandler, which
 * either finishes the activity or delivers a click, unless a second tap cancels the timer and
 * toggles the zoom instead.
 */
package com.tencent.portfolio.social.ui.community.communityImages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 该类为图片缩放工具类
 */
@SuppressLint("NewApi")
public class CommunityScaleImageView2 extends ImageView {

	/**
	 * Static, so shared by every instance of this view; a first tap sets it and a double tap
	 * clears it, and TimeHandler reads it when the timer fires.
	 */
	static boolean exitRequested = false;

	/**
	 * maxOffsetX/Y are the most negative translations allowed, kept by updateOffsetLimits;
	 * marginX/Y are half the empty space left on each side at fit scale.
	 */
	float scale = 1.0f,	// 当前视图与原始视图的缩放比例
			minScale = 1.0f, // 缩放最小倍数，用于限制缩小倍数
			maxScale = 3.0f, // 缩放最大倍数，用于限制放大倍数
			transX,	transY, // 图片偏移位置
			maxOffsetX, maxOffsetY,
			lastSpacing = 1.0f, // 上一次两个手指之间的距离，用于计算两指移动、缩放
			marginX, marginY; // 记录图片四周出现的空余空间尺寸
	/**
	 * Raw finger delta of the last move, in pixels; onDraw reuses it as the fling direction.
	 */
	PointF velocity = new PointF(0, 0); 
	/**
	 * Set from drag speed, cut by 10% on each fling step in onDraw, and zeroed when a finger is
	 * lifted during a pinch.
	 */
	float flingFactor = 0.0f;
	/**
	 * Position and zoom live only in imageMatrix; transX/transY are stale until updateTranslation
	 * copies them out.
	 */
	Matrix imageMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	int touchMode = 0; // 触屏模式（0为无响应，1为拖动，2为缩放）
	PointF lastPoint = new PointF(), // 记录上一个触点
			midPoint = new PointF(), // 记录 两次缩放中两指的中点
			downPoint = new PointF();
	/**
	 * Nine-value buffer for Matrix.getValues, allocated in init; it must exist before any
	 * updateTranslation call.
	 */
	float[] matrixValues;
	float viewWidth, viewHeight, // 图片视图宽高，当前用户绘制ImageView的宽高
			imageWidth, imageHeight, // 原始图片宽高
			baseWidth, baseHeight; // 基本宽高（未经缩放的图片在视图中的宽高）
	long lastClickTime = 0, // 记录最后一次点击事件，用于实现双击判断
			lastMoveTime = 0;// 记录最后一次滑动事件，用于滑动结束惯性处理
	/**
	 * Timer for the pending single tap; a new one is made on each first tap and cancelled by a
	 * second tap.
	 */
	Timer doubleTapTimer;// 判断双击定时器
	
	/**
	 * Kept as Object and cast at use, created only on API 8 and later; when null, ACTION_MOVE
	 * measures finger spacing itself to pinch.
	 */
	Object scaleDetector;

	/**
	 * Set when the finger lifts so onDraw continues the drag; any down or move clears it.
	 */
	boolean isFlinging = false;
	Handler timeHandler = null;

	private boolean isInitialized = false;

	// 显示模式，为0时抬起手指即切换详情页的栏
	int displayMode_ = 0;

	long touchDownTime = 0;
	
	public CommunityScaleImageView2(Context context) {
		super(context);
		super.setClickable(true);
		init(context);
	}

	public CommunityScaleImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setClickable(true);
		init(context);
	}
	
	public void setDisplayMode(int displayMode){
		this.displayMode_ = displayMode;
	}

	/**
	 * Must run from the constructors before any touch or layout: it creates the handler used by
	 * the tap timer and the value buffer, and switches to matrix scaling so imageMatrix alone
	 * controls drawing.
	 */
	protected void init(Context context) {
		timeHandler = new TimeHandler(this);
		imageMatrix.setTranslate(1f, 1f);
		matrixValues = new float[9];
		setImageMatrix(imageMatrix);
		setScaleType(ScaleType.MATRIX);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			scaleDetector = new ScaleGestureDetector(context,
					new ScaleListener());
		}

		setOnTouchListener(new OnTouchListener() {
			@SuppressWarnings("deprecation")
			public boolean onTouch(View v, MotionEvent event) {

				// 如果SDK版本不低于8，则优先使用系统自带的多点触控识别（更灵敏）
				if (scaleDetector != null)
					((ScaleGestureDetector) scaleDetector).onTouchEvent(event);

				// Refreshes the cached translation before any branch below reads transX/transY.
				updateTranslation();

				PointF curr = new PointF(event.getX(), event.getY());

				// Masking drops the pointer index bits, so a second finger's down or up matches
				// the POINTER cases.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					isFlinging = false;

					savedMatrix.set(imageMatrix);
					lastPoint.set(event.getX(), event.getY());
					downPoint.set(lastPoint);
					touchMode = 1;

					touchDownTime = System.currentTimeMillis();
					break;

				case MotionEvent.ACTION_MOVE:
					isFlinging = false;
					if (touchMode == 1) {
						float dx = curr.x - lastPoint.x;
						float dy = curr.y - lastPoint.y;
						long now = System.currentTimeMillis();// 获取滑动时间间距
						// The speed is pixels per millisecond since the previous move. On the
						// first move after a down event, lastMoveTime may be old or 0, which gives
						// a near-zero speed. Two moves in the same millisecond are treated as one
						// millisecond apart.
						float speed = (float) distance(curr, lastPoint)
								/ Math.max(1, now - lastMoveTime);
						// Example: 30 px moved in 10 ms gives speed 3 and factor 2.7, so the first
						// fling step moves 2.7 times the last delta.
						flingFactor = 0.9f * speed;
						lastMoveTime = now;

						// The clamp may shrink or drop this step, but velocity below keeps the
						// unclamped delta.
						clampTranslate(dx, dy);// 移动图片

						velocity.set(dx, dy);
						lastPoint.set(curr.x, curr.y);


					} else if (scaleDetector == null && touchMode == 2) {

						// 如果SDK版本低于8（无法使用ScaleGestureDetector），就调用系统自带的方式识别多点触控
						float newSpacing = spacing(event);
						if (event.getPointerCount() < 2) {
							break;
						}
						// Spacing changes under 10 px or over 50 px are skipped without updating
						// lastSpacing, so the next event is compared with the same reference; from
						// 200 to 215 the factor is 1.075.
						if (10f > Math.abs(lastSpacing - newSpacing)) {
							break;
						}
						if (Math.abs(lastSpacing - newSpacing) > 50f) {
							break;
						}
						float scaleFactor = newSpacing / lastSpacing;

						lastSpacing = newSpacing;
						float tempScale = scale;
						scale *= scaleFactor;
						// Recomputing the factor makes the matrix land exactly on the limit: at
						// scale 2.9 with factor 1.1 the scale would be 3.19, so it becomes 3 and
						// the factor 3/2.9.
						if (scale > maxScale) {
							scale = maxScale;
							scaleFactor = maxScale / tempScale;
						} else if (scale < minScale) {
							scale = minScale;
							scaleFactor = minScale / tempScale;
						}

						updateOffsetLimits();

						// While either side still fits in the view, zoom about the view centre so
						// the image stays centred; otherwise zoom about the fingers.
						if (baseWidth * scale <= viewWidth
								|| baseHeight * scale <= viewHeight) {
							imageMatrix.postScale(scaleFactor, scaleFactor,
									viewWidth / 2, viewHeight / 2);
							if (scaleFactor < 1) {
								updateTranslation();
								if (scaleFactor < 1) {
									centerImage();
								}
							}
						} else
						{
							PointF curMid = calcMidPoint(event);
							imageMatrix.postScale(scaleFactor, scaleFactor,
									curMid.x, curMid.y);
							updateTranslation();
							if (scaleFactor < 1) {
								// When shrinking about the fingers, translation is pulled back
								// into the range -maxOffset to 0 so no gap opens at an edge.
								if (transX < -maxOffsetX)
									imageMatrix.postTranslate(
											-(transX + maxOffsetX), 0);
								else if (transX > 0)
									imageMatrix.postTranslate(-transX, 0);

								if (transY < -maxOffsetY)
									imageMatrix.postTranslate(0,
											-(transY + maxOffsetY));
								else if (transY > 0)
									imageMatrix.postTranslate(0, -transY);

							}
						}

						updateEdgeFlags();
					}

					break;

				// Lifting starts the fling; onDraw does the movement.
				case MotionEvent.ACTION_UP:
					isFlinging = true;
					touchMode = 0;

					// 手指抬起时，检查是否完成一次双击
					int dx = (int) Math.abs(event.getX() - downPoint.x);
					int dy = (int) Math.abs(event.getY() - downPoint.y);
					
					// In mode 0 every lift toggles the host's bars and returns before the tap
					// logic, so no double-tap zoom or timer runs; the context must be a
					// CommunityImageDetailActivity or the cast throws ClassCastException.
					if (displayMode_ == 0) {
						
						((CommunityImageDetailActivity) getContext()).toggleBars(displayMode_);
						
						return false;
					}
					
					// 设置双击响应阀值，只有在该时间内完成两次弹起（没有移动）才会判定为双击
					if (dx < 10 && dy < 10) {
						long currentTime = System.currentTimeMillis();// 获取当前时间
						
						// A second still tap within 600 ms of the first counts as a double tap.
						if (currentTime - lastClickTime <= 600) {
							exitRequested = false;
							
							// 如果两次点击在阀值(600)之内，则复位重击标记
							// lastClickTime，并切换缩放比例。
							if (doubleTapTimer != null)
								doubleTapTimer.cancel();
							// Toggles between the two limits about the view centre; from scale 1
							// the factor is maxScale, 3.
							if (scale == 1) {
								float scaleFactor = maxScale / scale;
								imageMatrix.postScale(scaleFactor, scaleFactor,
										viewWidth / 2, viewHeight / 2);
								scale = maxScale;
							} else {
								imageMatrix.postScale(minScale / scale,
										minScale / scale, viewWidth / 2,
										viewHeight / 2);
								scale = minScale;
							}
							// Limits follow the new scale, and a zero move through clampTranslate
							// pulls the image back inside them.
							updateOffsetLimits();
							clampTranslate(0, 0);
							// Zero makes the next tap start a new pair rather than complete a
							// third.
							lastClickTime = 0;
						} else {
							// Close Activity
							exitRequested = true;

							
							// 记录最后一次点击在lastClickTime中
							lastClickTime = currentTime;
							// Task reads doubleTapTimer when constructed, so the field must be
							// assigned before the Task is created.
							doubleTapTimer = new Timer();
							doubleTapTimer.schedule(new Task(), 600);
						}
						
						if (scale == minScale) {
							centerImage();
						}
					}
					break;
				case MotionEvent.ACTION_POINTER_DOWN:

					// 多点触控启动，如果第一个点与第二个点的距离大于阀值，则确定为多点触控模式
					lastSpacing = spacing(event);
					// Fingers 10 px or less apart do not start a pinch.
					if (lastSpacing > 10f) {
						savedMatrix.set(imageMatrix);
						setMidPoint(midPoint, event);
						touchMode = 2;
					}
					break;
				case MotionEvent.ACTION_POINTER_UP:
					// Dropping a finger ends drag and pinch alike; moves are ignored until the
					// next down, and the fling factor is cleared.
					touchMode = 0;
					flingFactor = 0;
					savedMatrix.set(imageMatrix);
					lastSpacing = spacing(event);
					break;
				}

				// Returning false lets ImageView's own touch handling also see the event.
				setImageMatrix(imageMatrix);
				invalidate();
				return false;
			}
		});
	}
	
	/**
	 * Zooms back to minScale about the view centre, clamps and recentres, then redraws.
	 */
	public void resetScale() {
		updateTranslation();
		float scaleFactor = minScale / scale;
		imageMatrix.postScale(scaleFactor, scaleFactor, viewWidth / 2,
				viewHeight / 2);
		scale = minScale;
		updateOffsetLimits();
		clampTranslate(0, 0);
		centerImage();
		setImageMatrix(imageMatrix);
		invalidate();
	}

	/**
	 * 查询当前图片是否处于初始状态（最小比例且无触摸操作）
	 */
	public boolean isAtRest() {
		return (touchMode == 0 && scale == minScale);
	}

	/**
	 * 重写父类方法，用于在视图上绘制时实现拖动惯性<br><br>
	 * 该方法会计算距离上次重绘的距离差值，并乘以惯性因子（速度×距离间隔）<br>
	 * 传递给移动偏移方法使图片移动一定距离<br>
	 * 同时由于每次惯性发生后都会调用该方法，惯性因子自动减小（每次减小10%）
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isFlinging) {
			float transX = velocity.x * flingFactor;	//计算惯性滑动尺寸
			float transY = velocity.y * flingFactor;
			// A step larger than the view in the positive direction is skipped without decaying
			// the factor.
			if ((transX > viewWidth) || (transY > viewHeight)) {
				return;
			}
			// After n steps the factor is 0.9^n of its start; a 27 px step drops below 0.1 px
			// after about 54 steps, which ends the fling.
			flingFactor *= 0.9f;
			if (Math.abs(transX) < 0.1 && Math.abs(transY) < 0.1) {
			} else {
				clampTranslate(transX, transY);
				// ImageView invalidates when the matrix changes, so each step schedules the next
				// draw.
				setImageMatrix(imageMatrix);
			}
		}
	}

	/**
	 * 移动图片，并限定在一个合理范围内<br><br>
	 * 
	 * 该方法会根据用户手指移动的方向及值（transX/Y），来缩进移动值，避免图片好像有“摩擦力”一般停止在边缘
	 */
	private void clampTranslate(float transX, float transY) {
		// Content size is rounded to whole pixels before comparing with the view.
		float contentWidth = Math.round(baseWidth * scale);
		float contentHeight = Math.round(baseHeight * scale);
		updateTranslation();
		// Narrower than the view: horizontal movement is dropped and vertical movement is clamped
		// to the range -maxOffsetY to 0; the next branch does the same for the other axis.
		if (contentWidth < viewWidth) {
			if (this.transY + transY > 0) {
				transX = 0;
				transY = -this.transY;
			} else if (this.transY + transY < -maxOffsetY) {
				transY = -(this.transY + maxOffsetY);
				transX = 0;
			} else {
				transX = 0;
			}
		} else if (contentHeight < viewHeight) {
			if (this.transX + transX > 0) {
				transX = -this.transX;
				transY = 0;
			} else if (this.transX + transX < -maxOffsetX) {
				transX = -(this.transX + maxOffsetX);
				transY = 0;
			} else {
				transY = 0;
			}
		} else {

			// Example: transX -100, maxOffsetX 400, step -350 would reach -450, so the step
			// becomes -300 and lands on -400.
			if (this.transX + transX > 0) {
				transX = -this.transX;
			} else if (this.transX + transX < -maxOffsetX) {
				transX = -(this.transX + maxOffsetX);
			}

			if (this.transY + transY > 0) {
				transY = -this.transY;
			} else if (this.transY + transY < -maxOffsetY) {
				transY = -(this.transY + maxOffsetY);
			}
		}
		imageMatrix.postTranslate(transX, transY);
		updateEdgeFlags();
	}

	/**
	 * 查询ImageView当前显示部分是否抵达ImageView某个边缘<br>
	 <br>
	 * 更新后可使用：{@link #atLeftEdge}、{@link #atTopEdge}、{@link #atRightEdge}、{@link #atBottomEdge} 四个公开属性判断是否处于边缘<br>
	 */
	final void updateEdgeFlags() {
		updateTranslation();
		float contentWidth = Math.round(baseWidth * scale);
		float contentHeight = Math.round(baseHeight * scale);
		atBottomEdge = false;
		atTopEdge = false;
		atRightEdge = false;
		atLeftEdge = false;
		// transX is the image's left edge in view coordinates; less than 10 px hidden counts as
		// touching the edge.
		if (-transX < 10.0f)
			atLeftEdge = true;
		if (contentWidth >= viewWidth
				&& transX + contentWidth - viewWidth < 10.0f)
			atRightEdge = true;
		else if ((contentWidth <= viewWidth) && contentWidth + -transX
				<= viewWidth)
			atRightEdge = true;
		if (-transY < 10.0f)
			atTopEdge = true;
		if (Math.abs((-transY + viewHeight)
				- contentHeight) < 10)
			atBottomEdge = true;
	}
	public boolean atLeftEdge = false,
					atTopEdge = false,
					atRightEdge = false,
					atBottomEdge = false;

	/**
	 * 更新PhotoView最大偏移位置，用于在拖动时限制偏移位置<br><br>
	 * 该数据会在拖动事件中使用，确定最大可偏移距离
	 */
	final void updateOffsetLimits() {
		// Equals baseWidth*scale - viewWidth, the overflow of the scaled image; with view 1000,
		// margin 100 and scale 2 it is 1600 - 1000 = 600, and it is negative while the image is
		// narrower than the view.
		maxOffsetX = ((viewWidth) * scale) - viewWidth - (marginX * 2 * scale);
		maxOffsetY = ((viewHeight) * scale) - viewHeight - (marginY * 2 * scale);
	}

	/**
	 * 更新PhotoView当前偏移位置，方便在操作时实时判定偏移位置保持双指操作时移动平滑<br><br>
	 * 该方法会在拖动和双指缩放中使用，在操作开始前，调用该方法初始化当前PhotoView偏移数据
	 */
	final void updateTranslation() {
		// Indices 2 and 5 of an Android Matrix hold the x and y translation.
		imageMatrix.getValues(matrixValues);
		transX = matrixValues[2];
		transY = matrixValues[5];
	}

	/**
	 * 使图片居中<br>
	 * <br>
	 * 当缩放后，调用该方法可以使原先偏移过的图片恢复到居中状态<br>
	 * ps：双击事件中会调用该方法
	 */
	final void centerImage() {
		// Uses cached transX/transY, so callers refresh them first; the target -maxOffset/2 equals
		// half the gap when the image is smaller, as with 800 px in 1000 px giving 100.
		if (Math.abs(transX + (maxOffsetX / 2)) > 0.5f)
			imageMatrix.postTranslate(-(transX + (maxOffsetX / 2)), 0);
		if (Math.abs(transY + (maxOffsetY / 2)) > 0.5f)
			imageMatrix.postTranslate(0, -(transY + (maxOffsetY / 2)));
	}

	/**
	 * 计算两点之间的间距
	 * @param p1 第一个触碰点
	 * @param p2 第二个触碰点
	 * @return 返回两个点触碰点之间的点数（距离）
	 */
	private double distance(PointF p1, PointF p2) {
		return Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
	}

	/**
	 * 计算第一个触碰点与第二个触碰点的间距
	 * @param event MotionEvent事件
	 */
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so the event must carry at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 记录多点触控中点
	 * @param point 记录中点坐标的PointF对象
	 * @param event MotionEvet事件
	 */
	private void setMidPoint(PointF point, MotionEvent event) {
		// Writes into the given point, whereas calcMidPoint returns a new one.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	final PointF calcMidPoint(MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		return new PointF(x/2, y/2);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Records the size that onMeasure fits; a null bitmap leaves the previous size.
		super.setImageBitmap(bm);
		if (bm != null) {
			imageWidth = bm.getWidth();
			imageHeight = bm.getHeight();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		try {
			// Decodes the whole image a second time to learn its size; on failure the previous
			// size stays.
			Bitmap bm = MediaStore.Images.Media.getBitmap(this.getContext()
					.getContentResolver(), uri);
			imageWidth = bm.getWidth();
			imageHeight = bm.getHeight();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// If no size has been recorded, the image dimensions are 0 and the float divisions below
		// give infinity.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		float scaleX = viewWidth / imageWidth;
		float scaleY = viewHeight / imageHeight;
		// The smaller ratio fits the whole image: view 1080x1920 with image 2000x1000 gives 0.54,
		// a 1080x540 image and marginY 690.
		float scale = Math.min(scaleX, scaleY);
		imageMatrix.setScale(scale, scale);
		setImageMatrix(imageMatrix);
		// Every remeasure resets zoom to the fitted size.
		this.scale = 1.0f;

		marginY = viewHeight - imageHeight * scale;
		marginX = viewWidth - imageWidth * scale;
		marginY /= 2;
		marginX /= 2;
		imageMatrix.postTranslate(marginX, marginY);
		baseWidth = viewWidth - marginX * 2;
		baseHeight = viewHeight - marginY * 2;

		updateOffsetLimits();
		setImageMatrix(imageMatrix);
	}

	View.OnClickListener clickListener;

	/**
	 * Kept out of the super class so the listener runs only from TimeHandler, after the double-tap
	 * window.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
	}

	@SuppressWarnings("rawtypes")
	class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			touchMode = 2;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Each event's factor is limited to 0.95 to 1.05 to damp jumps.
			float scaleFactor = (float) Math.min(Math.max(0.95f,
					detector.getScaleFactor()), 1.05);
			float tempScale = scale;
			scale *= scaleFactor;
			if (scale > maxScale) {
				scale = maxScale;
				scaleFactor = maxScale / tempScale;
			} else if (scale < minScale) {
				scale = minScale;
				scaleFactor = minScale / tempScale;
			}
			// Same limits as updateOffsetLimits, computed inline for the new scale.
			maxOffsetX = ((viewWidth) * scale) - viewWidth
					- (marginX * 2 * scale);
			maxOffsetY = ((viewHeight) * scale) - viewHeight
					- (marginY * 2 * scale);
			if (baseWidth * scale <= viewWidth
					|| baseHeight * scale <= viewHeight) {
				imageMatrix.postScale(scaleFactor, scaleFactor, viewWidth / 2,
						viewHeight / 2);
				if (scaleFactor < 1) {
					imageMatrix.getValues(matrixValues);
					float transX = matrixValues[2];
					float transY = matrixValues[5];
					if (scaleFactor < 1) {
						// When the image is narrower than the view only the vertical axis is
						// clamped, otherwise only the horizontal.
						if (Math.round(baseWidth * scale) < viewWidth) {
							if (transY < -maxOffsetY)
								imageMatrix.postTranslate(0,
										-(transY + maxOffsetY));
							else if (transY > 0)
								imageMatrix.postTranslate(0, -transY);
						} else {
							if (transX < -maxOffsetX)
								imageMatrix.postTranslate(
										-(transX + maxOffsetX), 0);
							else if (transX > 0)
								imageMatrix.postTranslate(-transX, 0);
						}
					}
				}
			} else
			{
				imageMatrix.postScale(scaleFactor, scaleFactor, detector
						.getFocusX(), detector.getFocusY());
				imageMatrix.getValues(matrixValues);
				float transX = matrixValues[2];
				float transY = matrixValues[5];
				if (scaleFactor < 1) {
					if (transX < -maxOffsetX)
						imageMatrix
								.postTranslate(-(transX + maxOffsetX), 0);
					else if (transX > 0)
						imageMatrix.postTranslate(-transX, 0);

					if (transY < -maxOffsetY)
						imageMatrix
								.postTranslate(0, -(maxOffsetY + transY));
					else if (transY > 0)
						imageMatrix.postTranslate(0, -transY);
				}
			}

			return true;
		}
	}

	// 单击延时到达后通知处理器，若期间未发生第二次点击则按单击处理
	class Task extends TimerTask {
		/**
		 * Captures the timer this task is scheduled on, so run can cancel it and let its thread
		 * end.
		 */
		private final Timer owner = doubleTapTimer;

		@Override
		public void run() {
			if (owner != null)
				owner.cancel();
			// The timer fires on its own thread; the handler moves the work to the thread that
			// created it in init.
			timeHandler.sendEmptyMessage(0);
		}
	}

	class TimeHandler extends Handler {
		private final WeakReference viewRef;

		
		
		TimeHandler(CommunityScaleImageView2 view) {
			viewRef = new WeakReference(view);
		}

		@Override
		public void handleMessage(Message msg) {
			
			// getContext() here resolves to the enclosing view's context, which must be an
			// Activity.
			if (exitRequested) {
				 ((Activity)getContext()).finish();
						
			}else{
				if (viewRef != null) {
					CommunityScaleImageView2 view = (CommunityScaleImageView2) viewRef
							.get();
					if (view != null) {
	
						// performClick does the View's own click handling, but the stored listener
						// is called separately because it was never passed to the super class.
						view.performClick();
						if (view.clickListener != null) {
							view.clickListener.onClick(view);
						}
					}
				}
			
			}
		}
	}
}
