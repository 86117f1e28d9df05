/*
 * Tracks whether the app is in the foreground, keeps a list of open activities, and shows debug
 * overlay windows. Activities report visibility through reportInForeground and reportInBackground
 * and record themselves with putA and popA. In the main process these calls update a shared
 * counter and the activity list directly. In the ":webview" process they are relayed to the main
 * process as permission-protected broadcasts, which arrive through the IFoundationBroadcast
 * callbacks near the end. onCreate must run first, since every branch depends on mProcessName, and
 * only the main process builds the overlays and registers the receiver.
 */
package com.tencent.foundation.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.ImageCache;
import com.tencent.foundation.utility.QCrashHandler;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImageCache;
import com.tencent.tpfoundation.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements IFoundationBroadcast so the receiver registered in onCreate can hand relayed activity
 * and visibility events back to this instance.
 */
public class TPApplication extends Application implements IFoundationBroadCast
{
	/**
	 * Milliseconds between refreshes of the memory and references text; RefreshRunnable re-posts
	 * itself with this delay.
	 */
	private static final int KDebugRefreshInterval 	= 3000;
	
	/**
	 * Indices into mDebugOnNames; the function button steps through them with a modulo of
	 * DEBUG_MODE_COUNT, so 0 goes to 1 and 1 goes back to 0.
	 */
	private static final int DEBUG_ON_ACTIVITY		= 0;
	private static final int DEBUG_ON_BITMAPS		= 1;
	private static final int DEBUG_MODE_COUNT		= DEBUG_ON_BITMAPS + 1;
	
	/**
	 * Posted with a delay when the counter reaches 0 and cancelled if it rises again first, so a
	 * quick switch between activities never reports background.
	 */
	private Runnable goingBackgroundRunnable = new Runnable(){
		public void run(){
			onAppGoingBackground();
		}
	};

	private Runnable goingForegroundRunnable = new Runnable(){
		public void run(){
			onAppGoingForeground();
		}
	};		

	/**
	 * Bound to the main looper, so the going-background and going-foreground callbacks run on the
	 * UI thread whichever thread reports.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Visible-activity count: foreground reports increment it and background reports decrement it.
	 * Only the 0 to 1 and 1 to 0 changes trigger any work.
	 */
	private AtomicInteger mAtom = new AtomicInteger();
	private String mAppVersion = "";
	private ILuaAdapter mAppLuaAdapter = null;
	private TPFoundationBroadcastReceiver mBroadcastReceiver = new TPFoundationBroadcastReceiver();
	/**
	 * Delay before a background notification, and the window in which a return to the foreground
	 * is treated as never having left; kept at 1000 ms or more by the setter.
	 */
	private int mDelayTime = 1000;
	/**
	 * Time of the last 1-to-0 change. Example with a 1000 ms delay: going back at t=10000 and
	 * front at t=10600 gives 600, which is not above 1000. No foreground runnable is posted, and
	 * the pending background runnable is removed, so neither notification fires.
	 */
	private long mLastGoingBackTime = 0;
	/**
	 * Set once in onCreate; it is compared against the main and ":webview" process names to pick
	 * local handling or broadcast relaying.
	 */
	private String mProcessName = null;
	
	// debug float view variables
	private WindowManager.LayoutParams 	mWindowParams = new WindowManager.LayoutParams(); 
	/**
	 * Makes createDebugFloatingView run its body only once.
	 */
	private boolean		mRefsViewFloating = false;
	/**
	 * Makes createBmpDetailView run its body only once.
	 */
	private boolean		mBmpDetailShow	  = false;
	LinearLayout		mRefsFloatingView = null;
	private TextView	mFloatingTxtView  = null;
	private TextView	mDumpButton = null;
	private TextView	mGCButton = null;
	TextView			mFuncButton = null;
	private TextView	mToolsHeader = null;
	Handler 			mDebugHandler = null;
	LinearLayout		mSubBmpToolBar = null;
	private TextView	mCleanMemCacheBtn = null;
	private TextView	mShowBmpDetailBtn = null;
	
	// debug helper
	private LinearLayout 	mBitmapPanel = null;
	/**
	 * Bitmap index shown in the panel; the minus and plus buttons wrap it around the range 0 to
	 * refBitmapSize()-1, and showBmpHelperView resets it to 0.
	 */
	int						mIndexId = 1;
	private TextView 		mIndexMinusMinus = null;
	TextView 				mIndexInputEdit = null;
	private TextView 		mIndexPlusPlus = null;
	private TextView 		mBitmapShowBtn = null;
	private TextView 		mPanelCloseBtn = null;
	TextView 				mBitmapDetailInfo = null;
	ImageView 				mBitmapDetailImage = null;
	
	/**
	 * Chooses whether updateDebugViewInfo lists activity references or bitmap references.
	 */
	int						mDebugOnWhich = DEBUG_ON_ACTIVITY;
	/**
	 * Button labels indexed by mDebugOnWhich, in the same order as the DEBUG_ON constants.
	 */
	String[]				mDebugOnNames = { "Activity >", "< Bitmap"};
	
	/**
	 * Starts true, so the first short tap switches the overlay text to black.
	 */
	private boolean			mLightColor = true;
	/**
	 * Defaults to false, so the references overlay stays hidden until setFloatingSwitcherOn(true)
	 * is called.
	 */
	private boolean			mFloatingSwitcherOn = false;
	/**
	 * Whether the bitmap panel is currently attached, so that add and remove calls stay paired.
	 */
	private boolean			mBmpHelperViewAdded = false;
	
	public TextView			mActivityStackTxtView = null;
	
	public void onAppGoingBackground(){
		QLog.de("TPApplication", "onGoingBackground()");
	}
	
	public void onAppGoingForeground(){
		QLog.de("TPApplication", "onGoingForeground()");
	}
	
	/**
	 * Each call should be balanced by a later reportInBackground. Otherwise the counter never
	 * returns to 0 and background is never reported.
	 */
	protected void reportInForeground(){
		// mProcessName is empty when getCurrentProcessName threw in onCreate. In that case no
		// branch here runs, and the same checks in the activity stack methods do nothing either.
		if(mProcessName.equals("com.tencent.portfolio"))
		{
			// Example: with no activity visible the counter goes from 0 to 1 here, so foreground
			// work runs; a second visible activity takes it to 2 and nothing happens.
			if( 1==mAtom.incrementAndGet() ) {
				if( (System.currentTimeMillis() - mLastGoingBackTime) > mDelayTime ) {
					mMainHandler.post(goingForegroundRunnable);
				}
				// Cancels a background notification still waiting from a recent 1-to-0 change, so
				// a brief gap between activities is not reported.
				mMainHandler.removeCallbacks(goingBackgroundRunnable);
				
				showRefsFloatingView();
				showActivityStackTools(true);
			}
		}
		else if(mProcessName.equals("com.tencent.portfolio:webview"))
		{
			//Notify main process I'm going front
			this.sendBroadcast(new Intent("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.GOING_FRONT"),"com.tencent.portfolio.permission.BROADCAST_RECEIVER");
		}
	}
	
	/**
	 * Mirror of reportInForeground: only the change from 1 to 0 schedules background work.
	 */
	protected void reportInBackground(){
		if(mProcessName.equals("com.tencent.portfolio"))
		{
			if(0 == mAtom.decrementAndGet()) {
				// Delayed by mDelayTime, so that a foreground report arriving inside that window
				// can cancel it.
				mMainHandler.postDelayed(goingBackgroundRunnable, mDelayTime);
				// Drops a foreground runnable that was posted but has not run yet, so it cannot
				// fire after the app has left.
				mMainHandler.removeCallbacks(goingForegroundRunnable);
				// Recorded so that reportInForeground can tell whether the return came within
				// mDelayTime.
				mLastGoingBackTime = System.currentTimeMillis();
				
				hideRefsFloatingView();
				showActivityStackTools(false);
			}
		}
		else if(mProcessName.equals("com.tencent.portfolio:webview"))
		{
			//Notify main process I'm going back
			this.sendBroadcast(new Intent("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.GOING_BACK"),"com.tencent.portfolio.permission.BROADCAST_RECEIVER");
		}
	}
	
	/**
	 * Clamps the delay: 500 becomes 1000, while 2500 is kept as 2500.
	 */
	protected void setForeBackGroundDelayNotifyTime( int nDelayTime ) {
		if( nDelayTime < 1000 ) {
			mDelayTime = 1000;
		} else {
			mDelayTime = nDelayTime;
		}
	}

	/*
	 * Enable strict mode for debug configuration
	 * */
	public void onCreate() {
		// StrictMode applies only in developer mode. The VM policy's penaltyDeath ends the process
		// when a leaked SQLite or closable object is detected.
		if (JarConfig.__developer_mode) {			
			// Restricted to API 11 and above, where every builder method used below exists.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.detectDiskReads().detectDiskWrites().detectNetwork()
						.detectAll().penaltyLog().build());
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
						.detectLeakedSqlLiteObjects()
						.detectLeakedClosableObjects().penaltyLog()
						.penaltyDeath().build());
			}
		}
		super.onCreate();
		// Publishes this instance through JarEnv before the debug views are created.
		JarEnv.mApplication = this;
		
		// Any exception while looking up the process name leaves it as the empty string. No
		// process branch then matches, and everything process-specific is skipped.
		try {
			mProcessName = this.getCurrentProcessName();
		}
		catch( Exception e )
		{
			mProcessName = "";
		}
		// Only the main process builds the overlays and listens for relayed broadcasts; the
		// ":webview" process only sends them.
		if( (mProcessName != null) && mProcessName.equals("com.tencent.portfolio"))
		{
			createDebugFloatingView();
			createBmpDetailView();
			createActivityStackView();
			showActivityStackTools( true );
			if( mBroadcastReceiver != null )
			{
				// Makes this instance the receiver's delegate, so the relayed actions reach the
				// callbacks at the end of the class.
				mBroadcastReceiver.setBroadCastFinishDelegate(this);
				
				IntentFilter iFilter = new IntentFilter();
				iFilter.addAction("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.FUSH_ACTIVITY");
				iFilter.addAction("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.POP_ACTIVITY");
				iFilter.addAction("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.GOING_FRONT");
				iFilter.addAction("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.GOING_BACK");
				// Registered with a permission, so only senders that hold it get their broadcasts
				// delivered here.
				this.registerReceiver(mBroadcastReceiver, iFilter,"com.tencent.portfolio.permission.BROADCAST_RECEIVER",null);
			}
		}
	}

	/**
	 * Finds the running-process entry whose pid matches this process. If none matches it returns
	 * the empty string, not null, so the fallback below applies only when the matched entry's name
	 * is null.
	 */
	protected String getCurrentProcessName() {
		ActivityManager am = ( ActivityManager )this.
				getSystemService(Context.ACTIVITY_SERVICE);
		List< ActivityManager.RunningAppProcessInfo > runningApps =
				am.getRunningAppProcesses();
		String processName = "";
		for( ActivityManager.RunningAppProcessInfo appProcess: runningApps ) {
			if( appProcess.pid == Process.myPid() ) {
				processName = appProcess.processName;
				break;
			}
		}
		if( null == processName ) {
			processName = getApplicationInfo().name;
		}
		return processName;
	}
	
	/**
	 * setAppLuaAdapter 设置应用层的lua分发器
	 */
	protected void setAppLuaAdapter(String appVersion,ILuaAdapter luaAdapter)
	{
		this.mAppVersion = appVersion;
		this.mAppLuaAdapter = luaAdapter;
	}
	
	/**
	 * getLuaAdapter 返回app层的阿大apter
	 */
	protected ILuaAdapter getLuaAdapter()
	{
		return this.mAppLuaAdapter;
	}
	
	protected String getAppVersion()
	{
		return this.mAppVersion;
	}
	
	/**
	 * Broadcast to receivers that hold the permission; the filter registered in onCreate does not
	 * include this action.
	 */
	public void clearActivityTaskStack(){
		this.sendBroadcast(new Intent("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.FINISH_ACTIVITY"),"com.tencent.portfolio.permission.BROADCAST_RECEIVER");
	}
	
	public WindowManager.LayoutParams getWindowParams() { return mWindowParams; }
	
	/**
	 * Has effect only when the floating debug view is enabled in JarConfig; the overlay is then
	 * added or removed at once.
	 */
	public void setFloatingSwitcherOn( boolean bSwitch ) {
		if( JarConfig.__floating_debug_view ) {
			mFloatingSwitcherOn = bSwitch;
			if( mFloatingSwitcherOn ) {
				showRefsFloatingView();
			} else {
				hideRefsFloatingView();
			}
		}
	}
	
	/**
	 * Inflates the bitmap inspection panel once and wires its buttons. The panel is attached to
	 * the window only later, by showBmpHelperView.
	 */
	private void createBmpDetailView() {
		if( !mBmpDetailShow ) {
			mBmpDetailShow = true;
			mBitmapPanel = (LinearLayout)LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.debug_bitmap_panel, null);
			if( mBitmapPanel != null ) {
				mIndexInputEdit = (TextView)mBitmapPanel.findViewById(R.id.index_input_edit);
				mBitmapShowBtn = (TextView)mBitmapPanel.findViewById(R.id.bitmap_show_btn);
				if( mBitmapShowBtn != null ) {
					mBitmapShowBtn.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							if( mIndexInputEdit != null ) {
								String strIndex = mIndexInputEdit.getText().toString();
								// Text that does not parse leaves the index at -1; if JarEnv
								// returns no bitmap for it, the panel keeps its previous contents.
								int nIndex = -1;
								try {
									nIndex = Integer.valueOf(strIndex);
								} catch( Exception e )
								{}
								
								Bitmap bmp = JarEnv.getRefBitmap(nIndex);
								if( bmp != null ) {
									if( mBitmapDetailInfo != null ) {
										mBitmapDetailInfo.setText( bmp.toString() + " " + 
												(bmp.getRowBytes()*bmp.getHeight()/1024) + "KB");
									}
									if( mBitmapDetailImage != null ) {
										mBitmapDetailImage.setImageBitmap(bmp);
									}
								}
							}
						}
					});
				}
				mPanelCloseBtn = (TextView)mBitmapPanel.findViewById(R.id.panel_close_btn);
				if( mPanelCloseBtn != null ) {
					mPanelCloseBtn.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							hideBmpHelperView();
						}
					});
				}
				mIndexMinusMinus = (TextView)mBitmapPanel.findViewById(R.id.index_minus_minus);
				if( mIndexMinusMinus != null ) {
					mIndexMinusMinus.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							// Wraps from 0 to the last index; with an empty bitmap list this
							// produces -1.
							if( mIndexId > 0 ) 
								mIndexId -= 1;
							else
								mIndexId = JarEnv.refBitmapSize()-1;
							
							if( mIndexInputEdit != null ) {
								mIndexInputEdit.setText(String.valueOf(mIndexId));
							}
						}
					});
				}
				mIndexPlusPlus = (TextView)mBitmapPanel.findViewById(R.id.index_plus_plus);
				if( mIndexPlusPlus != null ) {
					mIndexPlusPlus.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							// Wraps to 0 past the end. For example, with 5 bitmaps, index 4 goes
							// back to 0.
							if( (mIndexId+1) < JarEnv.refBitmapSize() )
								mIndexId += 1;
							else
								mIndexId = 0;
							
							if( mIndexInputEdit != null ) {
								mIndexInputEdit.setText(String.valueOf(mIndexId));
							}
						}
					});
				}
				mBitmapDetailInfo = (TextView)mBitmapPanel.findViewById(R.id.bitmap_detail_info);
				mBitmapDetailImage = (ImageView)mBitmapPanel.findViewById(R.id.bitmap_detail_image);
			}
		}
	}
	
	/**
	 * Attaches the panel at the top-left corner as a phone-type overlay, then resets it to index 0
	 * with empty details.
	 */
	final void showBmpHelperView() {
		if( !mBmpHelperViewAdded ) {
	        WindowManager windowManager = (WindowManager)this.getApplicationContext().getSystemService("window");
	        WindowManager.LayoutParams windowParams = getWindowParams();
	        windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
	        windowParams.format = PixelFormat.RGBA_8888;
	        // Not focusable and not touch-modal, so touches outside the overlay still reach the
	        // app underneath.
	        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
	        windowParams.x = 0;
	        windowParams.y = 0;
	        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
	        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;  
	        windowManager.addView(mBitmapPanel, windowParams);
	        mBmpHelperViewAdded = true;
			mIndexId = 0;
			if( mIndexInputEdit != null ) {
				mIndexInputEdit.setText(String.valueOf(mIndexId));
			}
			if( mBitmapDetailInfo != null ) {
				mBitmapDetailInfo.setText("");
			}
			if( mBitmapDetailImage != null ) {
				mBitmapDetailImage.setImageBitmap(null);
			}
		}
	}
	
	/**
	 * Detaches the panel and drops the displayed bitmap, so the image view no longer holds it.
	 */
	final void hideBmpHelperView() {
		if( mBmpHelperViewAdded ) {
			WindowManager windowManager = (WindowManager)this.getApplicationContext().getSystemService("window");
			windowManager.removeView( mBitmapPanel );
			mBmpHelperViewAdded = false;
			if( mBitmapDetailImage != null ) {
				mBitmapDetailImage.setImageBitmap(null);
			}
		}
	}
	
	/**
	 * Creates the activity-stack label once. It is attached or detached by showActivityStackInfo,
	 * and its text comes from updateActivityStackText.
	 */
	public void createActivityStackView()
	{
		if( null == mActivityStackTxtView ) {
			this.mActivityStackTxtView = new TextView(this.getApplicationContext());
			mActivityStackTxtView.setTextSize(12);
			mActivityStackTxtView.setTextColor(0xff0000ff);
			mActivityStackTxtView.setOnTouchListener(new OnTouchListener(){
				private long 		mTouchDownTick = 0;
				private int 		mFrameTop = 0;
				// Uses the top of the window's visible display frame as the status bar height; the
				// result is cached in mFrameTop on the first move.
				private int getStatusBarHeight( View v ) {
					int Height=0;
					if(v==null) return 0;

					View view = v.getRootView();
					if(view!=null){
						Rect rect = new Rect();
						view.getWindowVisibleDisplayFrame(rect);
						Height = rect.top;
					}

					return Height;
				}				
				
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					if( (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN ) {
						mTouchDownTick = System.currentTimeMillis();
					} else if( (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
						// a short tap toggles the text color
						if( (System.currentTimeMillis() - mTouchDownTick) < 500 ) {
							switchFloatingTextColor();
						}
						mTouchDownTick = 0;
					} else if( (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE ) {
						WindowManager.LayoutParams param = getWindowParams();
						// Centres the view on the finger and keeps it on screen. Example on a
						// 1080x1920 screen: a 200x100 view dragged to (1050, 50) gives x=950 and
						// y=0; 950+200 exceeds 1080, so x becomes 880.
						int halfWidth = mActivityStackTxtView.getWidth()/2;
						int halfHeight = mActivityStackTxtView.getHeight()/2;
						int x = (int)event.getRawX() - halfWidth;
						int y = (int)event.getRawY() - halfHeight;
						if( x < 0 )
							x = 0;
						if( y < 0 )
							y = 0;
						if((halfWidth*2 + x) > JarEnv.sScreenWidth ) {
							x = (int)JarEnv.sScreenWidth - halfWidth*2;
						}
						if((halfHeight*2 + y) > JarEnv.sScreenHeight ) {
							y = (int)JarEnv.sScreenHeight - halfHeight*2;
						}
						
						
						if(mFrameTop == 0) {
							mFrameTop = getStatusBarHeight(v);
						}
						// Converts from screen coordinates to window coordinates by subtracting
						// the status bar height; with a 60 px status bar a y of 0 becomes -60.
						y -= mFrameTop;

						param.x = x;
						param.y = y;

						WindowManager mWindowManager = (WindowManager)getApplicationContext().getSystemService(WINDOW_SERVICE);
						mWindowManager.updateViewLayout(mActivityStackTxtView, param);
					}
					// Returns false, leaving the event unconsumed by this listener.
					return false;
				}
			});
		}
	}
	
	/**
	 * Builds the references overlay once, wires its buttons, and starts the periodic text refresh.
	 * The overlay is shown only if the switcher is already on.
	 */
	public void createDebugFloatingView() {
		if( !mRefsViewFloating ) {
			mRefsViewFloating = true;
			mRefsFloatingView = (LinearLayout)LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.debug_floating_view, null);
			if( mRefsFloatingView != null ) {
				mRefsFloatingView.setOnTouchListener(new OnTouchListener(){
					private long 		mTouchDownTick = 0;
					private int 		mFrameTop = 0;
					private int getStatusBarHeight( View v ) {
						int Height=0;
						if(v==null) return 0;

						View view = v.getRootView();
						if(view!=null){
							Rect rect = new Rect();
							view.getWindowVisibleDisplayFrame(rect);
							Height = rect.top;
						}

						return Height;
					}
					@Override
					public boolean onTouch(View v, MotionEvent event) 
					{
						if( (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN ) {
							mTouchDownTick = System.currentTimeMillis();
						} else if( (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
							// a short tap toggles the text color
							if( (System.currentTimeMillis() - mTouchDownTick) < 500 ) {
								switchFloatingTextColor();
							}
							mTouchDownTick = 0;
						} else if( (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE ) {
							WindowManager.LayoutParams param = getWindowParams();
							int halfWidth = mRefsFloatingView.getWidth()/2;
							int halfHeight = mRefsFloatingView.getHeight()/2;
							int x = (int)event.getRawX() - halfWidth;
							int y = (int)event.getRawY() - halfHeight;
							if( x < 0 )
								x = 0;
							if( y < 0 )
								y = 0;
							if((halfWidth*2 + x) > JarEnv.sScreenWidth ) {
								x = (int)JarEnv.sScreenWidth - halfWidth*2;
							}
							if((halfHeight*2 + y) > JarEnv.sScreenHeight ) {
								y = (int)JarEnv.sScreenHeight - halfHeight*2;
							}
							
							
							if(mFrameTop == 0) {
								mFrameTop = getStatusBarHeight(v);
							}
							y -= mFrameTop;

							param.x = x;
							param.y = y;

							WindowManager mWindowManager = (WindowManager)getApplicationContext().getSystemService(WINDOW_SERVICE);
							mWindowManager.updateViewLayout(mRefsFloatingView, param);
						}
						return false;
					}
				});
				mFloatingTxtView = (TextView)mRefsFloatingView.findViewById(R.id.floating_txt_view);
				mGCButton = (TextView)mRefsFloatingView.findViewById(R.id.gc_button);
				if( mGCButton != null ) {
					mGCButton.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							System.gc();
							Toast.makeText(JarEnv.sApplicationContext, "System GC invoked", Toast.LENGTH_SHORT).show();
							updateDebugViewInfo();
						}
					});
				}
				mDumpButton = (TextView)mRefsFloatingView.findViewById(R.id.dump_button);
				if( mDumpButton != null ) {
					mDumpButton.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							QCrashHandler.dumpHprof();
							Toast.makeText(JarEnv.sApplicationContext, "Dump hprof file completed", Toast.LENGTH_SHORT).show();
						}
					});
				}
				mFuncButton = (TextView)mRefsFloatingView.findViewById(R.id.func_button);
				if( mFuncButton != null ) {
					mFuncButton.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							// Steps the mode between activities and bitmaps; the bitmap
							// sub-toolbar is visible only in bitmap mode.
							mDebugOnWhich = (mDebugOnWhich+1)%DEBUG_MODE_COUNT;
							mFuncButton.setText(mDebugOnNames[mDebugOnWhich]);
							
							if( mDebugOnWhich == DEBUG_ON_ACTIVITY ) {
								if( mSubBmpToolBar != null ) {
									mSubBmpToolBar.setVisibility(View.GONE);
								}
							} else if( mDebugOnWhich == DEBUG_ON_BITMAPS ) {
								if( mSubBmpToolBar != null ) {
									mSubBmpToolBar.setVisibility(View.VISIBLE);
								}
							}
							updateDebugViewInfo();
						}
					});
				}
				mToolsHeader = (TextView)mRefsFloatingView.findViewById(R.id.tools_header);
				mSubBmpToolBar = (LinearLayout)mRefsFloatingView.findViewById(R.id.sub_bmp_tool_bar);
				mCleanMemCacheBtn = (TextView)mRefsFloatingView.findViewById(R.id.clean_mem_cache_btn);
				if( mCleanMemCacheBtn != null ) {
					mCleanMemCacheBtn.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							// Clears the memory caches of both image caches.
							ImageCache.shared().clearMemoryCache();
							TPImageCache.shared().clearMemoryCache();
							Toast.makeText(JarEnv.sApplicationContext, "memory cache clear", Toast.LENGTH_SHORT).show();
						}
					});
				}
				mShowBmpDetailBtn = (TextView)mRefsFloatingView.findViewById(R.id.show_bmp_detail_btn);
				if( mShowBmpDetailBtn != null ) {
					mShowBmpDetailBtn.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							showBmpHelperView();
						}
					});
				}
			}
			if( mDebugHandler == null ) {
				// Created on the calling thread's looper; from onCreate that is the main thread.
				mDebugHandler = new Handler();
			}
			// Starts a loop that RefreshRunnable keeps re-posting every 3000 ms, whether or not
			// the overlay is attached.
			mDebugHandler.postDelayed(mDebugRunnable, KDebugRefreshInterval);
			if( this.mFloatingSwitcherOn )
				showRefsFloatingView();
		}
	}
	
	/**
	 * Toggles the seven text views of the references overlay between white and black.
	 */
	public void switchFloatingTextColor() {
		mLightColor = !mLightColor;
		if( mLightColor ) {
			if( mToolsHeader != null ) {
				mToolsHeader.setTextColor(Color.WHITE);
			}
			if( mFloatingTxtView != null ) {
				mFloatingTxtView.setTextColor(Color.WHITE);
			}
			if( mDumpButton != null ) {
				mDumpButton.setTextColor(Color.WHITE);
			}
			if( mGCButton != null ) {
				mGCButton.setTextColor(Color.WHITE);
			}
			if( mFuncButton != null ) {
				mFuncButton.setTextColor(Color.WHITE);
			}
			if( mCleanMemCacheBtn != null ) {
				mCleanMemCacheBtn.setTextColor(Color.WHITE);
			}
			if( mShowBmpDetailBtn != null ) {
				mShowBmpDetailBtn.setTextColor(Color.WHITE);
			}
		} else {
			if( mToolsHeader != null ) {
				mToolsHeader.setTextColor(Color.BLACK);
			}
			if( mFloatingTxtView != null ) {
				mFloatingTxtView.setTextColor(Color.BLACK);
			}
			if( mDumpButton != null ) {
				mDumpButton.setTextColor(Color.BLACK);
			}
			if( mGCButton != null ) {
				mGCButton.setTextColor(Color.BLACK);
			}
			if( mFuncButton != null ) {
				mFuncButton.setTextColor(Color.BLACK);
			}
			if( mCleanMemCacheBtn != null ) {
				mCleanMemCacheBtn.setTextColor(Color.BLACK);
			}
			if( mShowBmpDetailBtn != null ) {
				mShowBmpDetailBtn.setTextColor(Color.BLACK);
			}
		}
	}
	
	/**
	 * Shows JarEnv memory information, then either the activity-reference list or the
	 * bitmap-reference list depending on mDebugOnWhich.
	 */
	final void updateDebugViewInfo() {
		if( mDebugOnWhich == DEBUG_ON_ACTIVITY ) {			
			mFloatingTxtView.setText(JarEnv.getEnvMemoryInfo()+"\n"+JarEnv.refreshAndGetActivityRefs());
		} else {
			mFloatingTxtView.setText(JarEnv.getEnvMemoryInfo()+"\n"+JarEnv.refreshAndGetBitmapRefs(true));
		}
	}
	
	/**
	 * Refreshes the text and schedules itself again, so one post in createDebugFloatingView keeps
	 * the loop running.
	 */
	public class RefreshRunnable implements Runnable {
		public void run() {
			updateDebugViewInfo();
			
			if( mDebugHandler != null ) {
				mDebugHandler.postDelayed(mDebugRunnable,KDebugRefreshInterval);
			}
		}
	}
	
	RefreshRunnable mDebugRunnable = new RefreshRunnable();
	
	/**
	 * Whether the references overlay is attached; it keeps addView and removeView paired.
	 */
	private boolean mFloatingViewAdded = false;
	
	/**
	 * Adds the overlay only when the JarConfig flag and the switcher are both on and the view
	 * exists; calling it again while attached does nothing.
	 */
	private void showRefsFloatingView() {		
		if( JarConfig.__floating_debug_view && 
			mFloatingSwitcherOn &&
			(mRefsFloatingView != null) ) {
			if( !mFloatingViewAdded ) {
		        WindowManager windowManager = (WindowManager)this.getApplicationContext().getSystemService("window");
		        WindowManager.LayoutParams windowParams = getWindowParams();
		        windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		        windowParams.format = PixelFormat.RGBA_8888;
		        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		        windowParams.x = 0;
		        windowParams.y = 0;
		        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;  
		        windowManager.addView(mRefsFloatingView, windowParams);
		        mFloatingViewAdded = true;
			}
		}		
	}
	
	private void hideRefsFloatingView() {		
		if( JarConfig.__floating_debug_view && 
			(mRefsFloatingView != null) &&
			mFloatingViewAdded ) {
			WindowManager windowManager = (WindowManager)this.getApplicationContext().getSystemService("window");
			windowManager.removeView( mRefsFloatingView );
			mFloatingViewAdded = false;
		}
	}
	
	/**
	 * Both steps are skipped unless the activity-stack debug flag is set in JarConfig.
	 */
	public void showActivityStackTools( boolean bShow ) {
		if(JarConfig.__debug_activity_stack_view) {
			showActivityStackInfo(bShow);
			updateActivityStackText();
		}
	}
	
	/**
	 * Current attached state of the stack label; showActivityStackInfo acts only when the request
	 * differs from it.
	 */
	private boolean mShowActivityStackInfo = false;
	/**
	 * One activity-list entry. Locally recorded activities hold a weak reference, while entries
	 * relayed from another process have a null reference and the process tag sent with the
	 * broadcast.
	 */
	public static class ActUnit {
		public WeakReference<Activity> mActivityWeakReference;
		public String activityName;
		public String processName;
	}
	
	/**
	 * Activity list in push order: index 0 is the oldest and the last index is the top.
	 */
	private ArrayList<ActUnit> mAStack = new ArrayList<ActUnit>();
	/**
	 * In the main process the entry is added and the label refreshed. In the ":webview" process
	 * the push is also broadcast for the main process and recorded in its own list. Exceptions are
	 * printed and swallowed.
	 */
	public void putA( Activity activity ) {
		try {
			if(mProcessName.equals("com.tencent.portfolio"))
			{
				ActUnit xx = new ActUnit();
				xx.mActivityWeakReference = new WeakReference<Activity>( activity );
				xx.activityName = activity.getClass().getSimpleName();
				xx.processName = "(m)";
				mAStack.add(xx);
				updateActivityStackText();
			}
			else if(mProcessName.equals("com.tencent.portfolio:webview"))
			{
				//In the webview process, notify the main process by broadcast
				Intent pIntent = new Intent("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.FUSH_ACTIVITY");
				// Extras read on the receiving side: "pn" is the process tag and "an" is the
				// activity's simple class name.
				pIntent.putExtra("pn", "(w)");
				pIntent.putExtra("an",activity.getClass().getSimpleName());
				this.sendBroadcast(pIntent, "com.tencent.portfolio.permission.BROADCAST_RECEIVER");
				
				//add to my activity stack
				ActUnit xx = new ActUnit();
				xx.mActivityWeakReference = new WeakReference<Activity>( activity );
				xx.activityName = activity.getClass().getSimpleName();
				xx.processName = "(m)";
				mAStack.add(xx);
			}
		}catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes the most recent entry whose name equals the activity's simple class name, matching
	 * by name rather than by instance. For example, popping A from [A, B, A] removes index 2.
	 */
	public void popA( Activity activity ) {
		if(mProcessName.equals("com.tencent.portfolio"))
		{
			for( int i = mAStack.size()-1; i >= 0; i -= 1 ) {
				if( mAStack.get(i).activityName.equals(activity.getClass().getSimpleName()) ) {
					mAStack.remove(i);
					break;
				}
			}
			updateActivityStackText();
		}
		else if(mProcessName.equals("com.tencent.portfolio:webview"))
		{
			//In the webview process, notify the main process by broadcast
			Intent pIntent = new Intent("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.POP_ACTIVITY");
			pIntent.putExtra("pn", "(w)");
			pIntent.putExtra("an",activity.getClass().getSimpleName());
			this.sendBroadcast(pIntent, "com.tencent.portfolio.permission.BROADCAST_RECEIVER");
			
			for( int i = mAStack.size()-1; i >= 0; i -= 1 ) {
				if( mAStack.get(i).activityName.equals(activity.getClass().getSimpleName()) ) {
					mAStack.remove(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Only the main process answers. The result is null when the list is empty, when the top entry
	 * was relayed from another process, or when its activity has been collected.
	 */
	public Activity getTopActivity()
	{
		Activity topA = null;
		if(mProcessName.equals("com.tencent.portfolio"))
		{
			int size = mAStack.size();
			if(size > 0)
			{
				ActUnit au = mAStack.get(size-1);
				if(au != null && au.mActivityWeakReference != null)
				{
					topA = au.mActivityWeakReference.get();
				}
			}
		}
		return topA;
	}
	
	/**
	 * One line per entry, tag followed by name, such as "(m)MainActivity". Crash-report text is
	 * appended only when the flag is true.
	 */
	public String getActivityStackInfo(boolean isPortfolioBackground)
	{
		StringBuilder builder = new StringBuilder(1024);
		try
		{
			int count = mAStack.size();
			for( int i = 0; i < count; i++ )
			{
				String pn = mAStack.get(i).processName;
				String an = mAStack.get(i).activityName;
				
				builder.append(pn);
				builder.append(an);
				if(isPortfolioBackground)
				{
					// Crash-report text is appended only for activities still reachable. Entries
					// from other processes have a null reference here and are skipped.
					if(mAStack.get(i).mActivityWeakReference != null && mAStack.get(i).mActivityWeakReference.get() != null)
					{
						if (mAStack.get(i).mActivityWeakReference.get() instanceof TPBaseActivity)
						{
							TPBaseActivity baseActivity = (TPBaseActivity)(mAStack.get(i).mActivityWeakReference.get());
							if(!TextUtils.isEmpty(baseActivity.getCrashReportString()))
							{
								builder.append(" debug:"+baseActivity.getCrashReportString());
							}
						}
						else if(mAStack.get(i).mActivityWeakReference.get() instanceof TPBaseFragmentActivity)
						{
							TPBaseFragmentActivity fragmentBaseActivity = (TPBaseFragmentActivity)(mAStack.get(i).mActivityWeakReference.get());
							if(!TextUtils.isEmpty(fragmentBaseActivity.getCrashReportString()))
							{
								builder.append(" debug:"+fragmentBaseActivity.getCrashReportString());
							}
						}
					}
				}
				builder.append("\n");
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return builder.toString();
	}
	
	/**
	 * Rewrites the label without crash-report details; it does nothing while the label is not yet
	 * created.
	 */
	public void updateActivityStackText() {
		if( JarConfig.__debug_activity_stack_view && (mActivityStackTxtView != null) ) {
			mActivityStackTxtView.setText(getActivityStackInfo( false ));
		}
	}
	
	/**
	 * Walks from the top down over entries tagged "(m)" and stops at the first live activity that
	 * is not finishing. If none qualifies, it returns whatever the last examined reference held,
	 * which may be null or a finishing activity.
	 */
	public Activity peakLastValidActivity() {
		Activity lastActivity = null;
		try {
			int cnt = mAStack.size();
			for( int i = cnt-1; i>=0; i -= 1 ) {
				if( mAStack.get(i).processName.equals("(m)")) {
					lastActivity = mAStack.get(i).mActivityWeakReference.get();
					if( (lastActivity != null) && 
						(!lastActivity.isFinishing()))
						break;
				}
			}
		} catch( Exception e ) {
			e.printStackTrace();
		}
		return lastActivity;
	}
	
	/**
	 * Acts only on a change of state. The label is placed top-left in the main process and
	 * top-right in any other process.
	 */
	private void showActivityStackInfo( boolean bShow ) {
		if( JarConfig.__debug_activity_stack_view && (mShowActivityStackInfo!=bShow) ) {
			mShowActivityStackInfo = bShow;
			if( mActivityStackTxtView != null ) {
				if( mShowActivityStackInfo ) {
					WindowManager windowManager = (WindowManager)this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
					WindowManager.LayoutParams windowParams = getWindowParams();
			        windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			        windowParams.format = PixelFormat.RGBA_8888;
			        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
					if(mProcessName.equals("com.tencent.portfolio"))
					{
				        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
					}
					else
					{
						windowParams.gravity = Gravity.RIGHT | Gravity.TOP;
					}
			        windowParams.x = 0;
			        windowParams.y = 0;
			        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;  
			        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;  
			        windowManager.addView(mActivityStackTxtView, windowParams);
				} else {
					WindowManager windowManager = (WindowManager)this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
					windowManager.removeView( mActivityStackTxtView );
				}
			}
		}
	}

	@Override
	public void onPreBroadcastFinishMe() {
		
	}

	@Override
	public void onDoBroadcastFinishMe() {
		
	}

	/**
	 * Records an activity pushed in another process. It has no weak reference, so getTopActivity
	 * returns null while such an entry is on top.
	 */
	@Override
	public void onPushActivity(String procName, String actName) {
		if(mProcessName.equals("com.tencent.portfolio"))
		{
			ActUnit xx = new ActUnit();
			xx.mActivityWeakReference = null;
			xx.activityName = actName;
			xx.processName = procName;
			mAStack.add(xx);
			updateActivityStackText();
		}
	}

	/**
	 * Same name-based removal as popA, for activities relayed from another process.
	 */
	@Override
	public void onPopActivity(String procName, String actName) {
		if(mProcessName.equals("com.tencent.portfolio"))
		{
			for( int i = mAStack.size()-1; i >= 0; i -= 1 ) {
				if( mAStack.get(i).activityName.equals(actName) ) 
				{
					mAStack.remove(i);
					break;
				}
			}
			updateActivityStackText();
		}
	}
	
	/**
	 * Shares the counter with local reports. When the main activity goes back (1 to 0) and a
	 * ":webview" activity comes front (0 to 1) within mDelayTime, the pending background runnable
	 * is cancelled. If the front arrives first, the counter goes 1 to 2 to 1 and nothing fires.
	 */
	@Override
	public void onActivityGoingFront() {
		if(mProcessName.equals("com.tencent.portfolio"))
		{
			if( 1==mAtom.incrementAndGet() ) {
				if( (System.currentTimeMillis() - mLastGoingBackTime) > mDelayTime ) {
					mMainHandler.post(goingForegroundRunnable);
				}
				mMainHandler.removeCallbacks(goingBackgroundRunnable);
				
				showRefsFloatingView();
				showActivityStackTools(true);
			}
		}
	}

	/**
	 * Relayed counterpart of reportInBackground's main-process branch, applied to the same
	 * counter.
	 */
	@Override
	public void onActivityGoingBack() {
		if(mProcessName.equals("com.tencent.portfolio"))
		{
			if(0 == mAtom.decrementAndGet()) {
				mMainHandler.postDelayed(goingBackgroundRunnable, mDelayTime);
				mMainHandler.removeCallbacks(goingForegroundRunnable);
				mLastGoingBackTime = System.currentTimeMillis();
				
				hideRefsFloatingView();
				showActivityStackTools(false);
			}
		}
	}
}
