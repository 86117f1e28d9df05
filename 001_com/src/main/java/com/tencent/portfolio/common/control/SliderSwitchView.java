/*
 * Draws an on/off switch from four bitmaps: open and closed thumb, and open and closed track. Each
 * is chosen from styleable attributes or defaults and shrunk to 80%. The view is its own touch
 * listener. Down starts tracking, move redraws by which half the finger is over, and up or cancel
 * settles isOpen and reports each change through SliderSwitcherCallback with the string tag. Those
 * reports call the listener directly, so setListener is expected to be called before the first
 * release.
 */
package com.tencent.portfolio.common.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.utility.TPBitmap;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.portfolio.R;

/**
 * 滑动开关控件
 *
 */
public class SliderSwitchView extends View implements View.OnTouchListener{
	
	private Context mContext;
	private Bitmap mOpenSwitcher;  //开关图片
	private Bitmap mCloseSwitcher;
	
	private Bitmap mOpenBg;
	private Bitmap mCloseBg;
	
	private boolean isOpen=false;
	
	Paint paint=new Paint();
	
	private int mWidth,mHeight;
	/**
	 * Latest touch X in view coordinates; onDraw reads it while isMoving is true.
	 */
	private float mCurrentX;
	private float moveDistance;  //按下时的位置
	
	private String mTag;
	
	private SliderSwitcherCallback listener;
	
	/**
	 * True from ACTION_DOWN until UP or CANCEL; while set, onDraw follows mCurrentX instead of
	 * isOpen.
	 */
	private boolean isMoving;

	/**
	 * 构造方法
	 * @param context
	 * @param attrs
	 */
	public SliderSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SliderSwitchView);
		// Indexes 0 to 3 are positional within R.styleable.SliderSwitchView, and each one falls
		// back to a bundled drawable when the attribute is unset.
		int OpenSwitcher = a.getResourceId(0, R.drawable.switcher_open);  
		int CloseSwitcher = a.getResourceId(1, R.drawable.switcher_close);  
		int OpenBg = a.getResourceId(2, R.drawable.switch_bg_open);  
		int CloseBg = a.getResourceId(3, R.drawable.switch_bg_close);  
		mOpenSwitcher = createView(TPBitmapFactory.decodeResource(mContext.getResources(),OpenSwitcher, "SliderSwitchView_1#"));
		mCloseSwitcher = createView(TPBitmapFactory.decodeResource(mContext.getResources(),CloseSwitcher, "SliderSwitchView_2#"));
		mOpenBg = createView(TPBitmapFactory.decodeResource(mContext.getResources(), OpenBg, "SliderSwitchView_3#"));
		mCloseBg = createView(TPBitmapFactory.decodeResource(mContext.getResources(), CloseBg, "SliderSwitchView_4#"));
		
		// This fixed size is what onMeasure reports for any side measured as AT_MOST.
		mWidth=(int) getContext().getResources().getDimension(R.dimen.switch_width);
		mHeight=(int) getContext().getResources().getDimension(R.dimen.switch_height);
		
		setOnTouchListener(this);
		
		 a.recycle(); 
	}
	
	private Bitmap createView(Bitmap bm) {
		int w=bm.getWidth();
		int h=bm.getHeight();
		
		Matrix matrix=new Matrix();
		// The scaled size is truncated to whole pixels before dividing: a 100x40 image becomes
		// 80x32 with scale 0.8, while a 33-wide image gives (int)26.4 = 26 and scale 26/33.
		float scaleX=((int)(w*0.80))/(float)w;
		float scaleY=((int)(h*0.80))/(float)h;

		matrix.postScale(scaleX, scaleY);
		
		return TPBitmap.createBitmap(bm, 0, 0, w, h, matrix, true, "AlertSettingSwitcherNew_1#");
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		 int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		 int width = MeasureSpec.getSize(widthMeasureSpec);
		 int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		 int height = MeasureSpec.getSize(heightMeasureSpec);
	   
		 // An AT_MOST side, such as wrap_content, takes the fixed dimension, and the other side
		 // keeps its spec size; when neither side is AT_MOST, the size set by super.onMeasure
		 // stays.
		 if (widthMode == MeasureSpec.AT_MOST &&  
			       heightMode == MeasureSpec.AT_MOST) {  
			  setMeasuredDimension( mWidth,mHeight);  
			 } else if (widthMode == MeasureSpec.AT_MOST) {  
				 setMeasuredDimension(mWidth, height);  
			 } else if (heightMode == MeasureSpec.AT_MOST) {  
				 setMeasuredDimension(width, mHeight); 
			 } 
	   };
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		boolean drawOpen = isOpen;
		// While a finger is down, the drawing follows which half of the open background the finger
		// is over; isOpen itself is decided on release.
		if(isMoving){
			// The split uses the open track's width, for example 60 px: x = 29 draws the closed
			// look and x = 30 the open one.
			if(mCurrentX < (mOpenBg.getWidth()/2)){
				drawOpen=false;
				// The closed track is shifted right by four fifths of the closed thumb width,
				// using integer math: a 25 px thumb gives 20.
				canvas.drawBitmap(mCloseBg, (float)(mCloseSwitcher.getWidth()*4/5), 0, paint);
			}
			else{
				drawOpen=true;
				canvas.drawBitmap(mOpenBg, 0, 0, paint);
			}
		}
		else{
			if(isOpen)
				canvas.drawBitmap(mOpenBg, 0, 0, paint);
			else
				canvas.drawBitmap(mCloseBg,(float)(mCloseSwitcher.getWidth()*4/5), 0, paint);
		}
		if(drawOpen){				
			// The open thumb starts at the track width minus one fifth of its own width: a 60 px
			// track and a 25 px thumb put it at 55.
			canvas.drawBitmap(mOpenSwitcher, mOpenBg.getWidth()-(float)(mOpenSwitcher.getWidth()/5), 0, paint);
		}
		else{
			canvas.drawBitmap(mCloseSwitcher,0, 0, paint);
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:			
			isMoving=true;
			mCurrentX = event.getX();
			moveDistance=event.getX();
			break;
		case MotionEvent.ACTION_MOVE: 
			mCurrentX = event.getX();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			isMoving=false;
			// A release at exactly the down X counts as a tap and toggles whatever the position.
			// Any nonzero drift, even part of a pixel, decides by the view half instead.
			if((event.getX()-moveDistance)==0){
				if(isOpen)
					isOpen=false;
				else
					isOpen=true;
				listener.onSliderSwitcherChanged(mTag, isOpen);
				invalidate();
				return false;
			}
			// The release splits at getWidth()/2 with integer division. With width 60 while open,
			// a release at 20 closes and reports, while a release at 40 stays open with no
			// callback.
			if(isOpen){
				if(event.getX() < getWidth()/2){
					isOpen=false;
					listener.onSliderSwitcherChanged(mTag, isOpen);
					invalidate();
					return false;
				}
				else	
					isOpen=true;
			}
			else{
				if(event.getX() >= getWidth()/2){
					isOpen=true;
					listener.onSliderSwitcherChanged(mTag, isOpen);
					invalidate();
					return false;
				}
				else	
					isOpen=false;
			}
			// UP returns false on every path, so the event also reaches the view's own
			// onTouchEvent.
			return false;
		// A cancel always leaves the switch closed, and it calls the listener only if the switch
		// was open.
		case MotionEvent.ACTION_CANCEL:
			isMoving=false;
			invalidate();
			if(isOpen){
				isOpen=false;
				mCurrentX=0;
				listener.onSliderSwitcherChanged(mTag, isOpen);
				invalidate();
				return false;
			}
			return false;
		default:
			break;
		}
		// DOWN, MOVE and other actions return true, which keeps the rest of the gesture coming to
		// this listener.
		return true;
	}
	
	
	/**
	 * 设置开关状态
	 * @param status
	 */
	public void setSwitcherStatus(boolean status){
		// Changes the state and redraws without calling the listener.
		isOpen=status;
		invalidate();
	}
	
	/**
	 * 得到回调接口
	 * @return
	 */
	public SliderSwitcherCallback getListener() {
		return listener;
	}

	/**
	 * 设置回调接口
	 * @param listener
	 */
	public void setListener(SliderSwitcherCallback listener) {
		this.listener = listener;
	}

	/**
	 * 得到Tag
	 */
	public String getTag() {
		// Overrides View.getTag with a String result and returns only mTag, never a tag stored
		// through View.setTag(Object).
		return mTag;
	}
	
	/**
	 * 设置Tag
	 */
	public void setTag(String tag) {
		this.mTag = tag;
	}
	
	/**
	 * 回收资源
	 */
	public void recycleRes() {
		// onDraw dereferences all four bitmaps, so the view must not be drawn again after this
		// call.
		if (mContext != null) {
			mContext = null;
		}
		if (mOpenSwitcher != null) {
			mOpenSwitcher.recycle();
			mOpenSwitcher = null;
		}
		if (mCloseSwitcher != null) {
			mCloseSwitcher.recycle();
			mCloseSwitcher = null;
		}
		if (mOpenBg != null) {
			mOpenBg.recycle();
			mOpenBg = null;
		}
		if (mCloseBg != null) {
			mCloseBg.recycle();
			mCloseBg = null;
		}
	}

	public interface SliderSwitcherCallback {
		
		/**
		 *  开关切换时的回调方法
		 * @param tag 调用接口的开关控件的Tag
		 * @param isOpen 开关是否打开
		 */
		void onSliderSwitcherChanged(String tag, boolean isOpen);

	}
	
}
