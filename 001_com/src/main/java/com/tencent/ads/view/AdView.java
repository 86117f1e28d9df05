/*
 * Plays pre-roll, post-roll, pause and interactive (IVB) video ads over a host player and reports
 * what happened to them. loadAd checks the request and picks a load path by ad type. For pre- and
 * post-roll the response goes through handleAdResponse, which filters and orders the segments,
 * adds up their durations, posts the view build and calls onReceiveAd. The host then attaches the
 * view and reports progress through the inform methods. A background CountDownRunnable polls the
 * play position and only posts messages to mHandler, which owns every view change. stopAd and
 * destroy end a request and send its monitor report once.
 */
package com.tencent.ads.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdParam;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.data.DownloadItem;
import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.js.AdJsCallback;
import com.tencent.ads.network.InternetService;
import com.tencent.ads.plugin.BaseMraidAdView;
import com.tencent.ads.plugin.BaseMraidAdView$ActiveType;
import com.tencent.ads.plugin.MraidAdViewFactory;
import com.tencent.ads.plugin.RichMediaAdView;
import com.tencent.ads.service.AdDownloader;
import com.tencent.ads.service.AdDownloader.AppAndDownloaderStatus;
import com.tencent.ads.service.AdDownloader.DownloadWith;
import com.tencent.ads.service.AdLoad;
import com.tencent.ads.service.AdMediaItemStat;
import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdQuality;
import com.tencent.ads.service.AdRequestListener;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdService;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.service.AppConfigController;
import com.tencent.ads.service.LoadService;
import com.tencent.ads.service.PingService;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.AdSetting.APP;
import com.tencent.adcore.service.AdCookieManager;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.tads.main.AdServiceHandler;
import com.tencent.tads.main.AdServiceListener;
import com.tencent.tads.main.SLog;
import com.tencent.tads.service.AdConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implementing RichMediaAdView lets the rich-media plugin view call back into this ad for pausing,
 * resuming, sharing, opening landing pages and toggling overlay views.
 */
@SuppressLint({ "RtlHardcoded" })
public class AdView extends FrameLayout implements RichMediaAdView {
	private final static String TAG = "AdView";
	// These type values are stored in mAdType, and several methods compare against the bare
	// numbers 1, 3 and 4, so changing them would break onTouchEvent, fireFailedEvent and
	// loadPreloadAd.
	public final static int TYPE_LOADING = 1; // 加载时广告
	public final static int TYPE_PAUSE = 2; // 暂停广告
	public final static int TYPE_POSTROLL = 3; // 结束后广告
	public final static int TYPE_MIDROLL = 4; // 中场广告
	public final static int TYPE_IVB = 5; // IVB
	private final static String DETAIL_TEXT = "详情点击";
	private final static String DOWNLOAD_APP_TEXT = "下载APP";
	private final static String START_APP_TEXT = "启动APP";
	private final static String COUNTDOWN_MIDDLE = "|";
	private final static String COUNTDOWN_SKIP = "会员跳过广告";
	private final static String COUNTDOWN_TOAST = "应版权方要求，好莱坞会员无法跳过该片广告";
	// Filled with cTrueViewSkipPos when the skip UI is built, and later with
	// mTrueViewSecondsRemaining as the TrueView countdown runs.
	private final static String TRUEVIEW_COUNTDOWN_SKIP_FORMAT = "你可在%d秒后关闭广告";
	private final static String TRUEVIEW_SKIPPABLE_TEXT = "关闭广告";
	// Worked example: a video volume of 10 gives (int)(10 * 0.6 + 0.5) = 6 for the ad; a volume of
	// 7 gives (int)4.7 = 4.
	private final static float VOLUME_SCALE = 0.6f; // 广告音量相对视频音量的比例
	
	// Every message code below is handled by mHandler, so the countdown thread and other callbacks
	// change views only by sending one of these codes.
	private final static int MESSAGE_COUNTDOWN = 1000; // 剩余时间倒计时
	private final static int MESSAGE_SHOW_DETAIL = 1001; // 显示“详情点击”按钮
	private final static int MESSAGE_SHOW_UI = 1002; // 创建广告UI
	private final static int MESSAGE_SHOW = 1003; // 显示广告
	private final static int MESSAGE_HIDE = 1004; // 隐藏广告
	private final static int MESSAGE_REMOVE = 1005; // 移除广告界面
	private final static int MESSAGE_INIT_ADVIEW = 1006; // 初始化广告界面
	private final static int MESSAGE_SHOW_PAUSE_AD = 1007; // 显示pause广告
	private final static int MESSAGE_HIDE_DETAIL = 1008; // 隐藏“详情点击”按钮
	private final static int MESSAGE_SCREEN_LANDSCAPE = 1010; // 屏幕横屏
	private final static int MESSAGE_SCREEN_PORTRAIT = 1011; // 屏幕竖屏
	private final static int MESSAGE_HIDE_COUNTDOWN = 1012; // 隐藏wk广告倒计时

	// Set by initCommonParams on each loadAd that has a non-null request; the monitor, request id
	// and listener all come from it.
	AdRequest mAdRequest;
	private boolean cIsOpenSkip; // 是否支持跳过广告
	private boolean cIsOpenCache; // 是否缓存广告视频
	private boolean cIsTestUser; // 是否是测试用户
	private boolean cIsFullScreen; // 是否全屏
	private boolean cIsShowDetailButton; // 是否显示详情按钮
	private boolean cIsTrueViewAllowed;
	private int cDetailShowTime; // 详情按钮显示的时间
	private int cTrueViewSkipPos;
	private int cTrueViewThreshold;
	AdResponse mAdResponse;
	int mAdType = -1;

	AdListener mAdListener;
	AdConfig mAdConfig;
	private ArrayList<AdItem> mEmptyAdList;
	private AdItem mFirstAdItem;
	
	private Thread mCountDownThread;
	private CountDownRunnable mCountDownRunnable;
	
	private ViewState mViewState; //控制视图切换：广告显示后为OPENED；移除后为REMOVED；关闭后为CLOSED；销毁后为DESTROYED
	private AudioManager mAudioManager;
	
	/**
	 * mLastCountdown: 最后一次显示的剩余时间（不包括wk广告）;
	 * mAdTotalDuration: 广告的总时长; mAdWKDuration: wk广告的总时长;
	 * mAdPlayedDuration: 已播放的广告时间;
	 **/
	private int mLastCountdown;
	// Becomes true once the current segment is a sponsor segment. Sponsor segments are sorted
	// last, so it flips at most once per request and triggers MESSAGE_HIDE_COUNTDOWN.
	private boolean isCurAdWk;
	// Starts at cTrueViewSkipPos and is recomputed from the play position in updateCountDownUI; a
	// value of zero or less makes the TrueView ad closable.
	int mTrueViewSecondsRemaining;
	boolean mIsTrueViewAd;
	// Sum of all valid segment durations, in the same unit as play positions; it is divided by
	// 1000.0 to get seconds. mAdWKDuration holds only the sponsor part, so the value shown to the
	// user is the difference of the two.
	private int mAdTotalDuration;
	private int mAdWKDuration;
	int mAdPlayedDuration;
	// Last position accepted by isValidPosition; repeated positions are dropped so the countdown
	// UI is only refreshed when playback actually moves.
	private int mLastPlayPosition;
	private long mStartLoadTime = 0L; //广告分段开始加载的时间，用于统计每段videott
	private boolean isAdLoadSuc; //广告加载结果
	private boolean isPlayed; //广告是否已经播放
	boolean isAdPrepared; //广告是否已经准备
	int mCurrentVolume; //当前广告设定的播放音量
	private int mVideoVolume; //视频设定的播放音量
	int mLastUnmuteVolume; //上一个非静音的音量值
	// Read only by resumeAdVolume: when true and the ad ended muted, the volume is restored after
	// the ad.
	boolean shouldBeResumed;
	
	private SkipCause mSkipCause = null;
	AdMonitor mAdMonitor;
	private boolean mIsMiniView = false; //广告窗口是否缩小
	ErrorCode mErrorCode = null;
	ViewGroup mAnchor = null; //广告view的添加对象
	Context mContext;

	private FrameLayout fullScreenLayout;
	private ImageView fullScreenView;
	RelativeLayout rlTopRight; //广告区域右上角的父容器
	TextView mTxtSkipAd; //显示跳过广告文案的控件
	TextView mTxtRTDiv; //显示'|'符号

	private LinearLayout mViewSkip; //跳过按钮
	private ImageView mImgSkipClose; //TrueView广告的关闭图标
	ImageView imgVolume; //静音的图标
	TextView timeTextView; //剩余时间显示
	TextView sponsorTip; //wk广告提示文案
	Button detailButton; //详情button

	boolean detailShowed;

	// Blocks re-entry into doClick while a click is being handled; every exit path of doClick, and
	// openLandingPage, reset it to false.
	private boolean isClickWait;

	boolean isPinged = false;

	boolean isInitReceive = true;

	private String mClickTextDesc; //广告点击按钮显示的文字
	boolean isAdLoadingFinished = false;
	
	private BroadcastReceiver mVolumeReceiver;
	private BroadcastReceiver mInstallReceiver; //应用安装状态的广播接收器
	private BroadcastReceiver mScreenLockReceiver;
	// One entry per valid segment, in the same order as the response's item array, and handed to
	// mAdMonitor, so an index into one is an index into the other.
	AdMediaItemStat[] mAdMediaItemStats;

	AdJsCallback mJSCallback;
	
	private boolean mIsPausing;

	private AdPage mAdPage = null; //广告落地页
	private AdPageListener mAdPageListener;
	private Bitmap mPlayerCapture; //暂停广告的模糊背景图片
	private FrameLayout mBlurPauseBackground; //暂停广告的模糊背景

	private AppAdConfig mAppAdConfig;
	private AppConfigController mAppConfigController;
	// Index into the filtered item array, not the raw response; it is reset to 0 per request and
	// moved only by informCurrentAdIndex.
	int mCurrentAdItemIndex; //当前播放的广告分段索引
	BaseMraidAdView mBaseMraidAdView;
	private AdServiceHandler mAdServiceHandler;
	private boolean mDisableDetail;
	boolean mIsTVApp = false;
	boolean mIsNewsApp = false;
	private boolean hasMonitorPinged = false;

	// Created in a field initializer, so the handler is bound to the looper of the thread that
	// builds the AdView; all view changes are sent here, and the countdown thread never touches
	// views directly.
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_SHOW_UI:
				createUi();
				break;

			// While in mini view the ad stays hidden even if a show is requested;
			// setMiniView(false) sends this again.
			case MESSAGE_SHOW:
				if (!mIsMiniView) {
					setVisibility(View.VISIBLE);
				}
				break;

			case MESSAGE_INIT_ADVIEW:
				showAd();
				break;

			case MESSAGE_REMOVE:
				removeAdView();
				break;

			// arg1 carries the remaining seconds computed by updateCountDownUI.
			case MESSAGE_COUNTDOWN:
				updateCountDownValue(msg.arg1);
				break;

			case MESSAGE_SHOW_DETAIL:
				// mDisableDetail is set by setObjectViewable(2, false), so the rich-media page can
				// keep the detail button hidden even when its show time is reached.
				if (detailButton != null && !AdView.this.mDisableDetail) {
					detailButton.requestLayout();
					detailButton.bringToFront();
					detailButton.setVisibility(View.VISIBLE);
					detailShowed = true;
				}
				break;

			case MESSAGE_HIDE:
				setVisibility(View.INVISIBLE);
				break;

			case MESSAGE_HIDE_DETAIL:
				if (detailButton != null) {
					detailButton.setVisibility(View.INVISIBLE);
					detailShowed = false;
				}
				break;

			case MESSAGE_SHOW_PAUSE_AD:
				addPauseAd();
				break;
				
			case MESSAGE_HIDE_COUNTDOWN:
				// Only a non-TrueView sponsor segment swaps the countdown and skip controls for
				// the sponsor tip; sponsorTip exists only when createUi built it on the TV path.
				if (isCurAdWk && !mIsTrueViewAd) {
					if (mViewSkip != null && mViewSkip.isShown()) {
						mViewSkip.setVisibility(View.GONE);
					}
					if (timeTextView != null && timeTextView.isShown()) {
						timeTextView.setVisibility(View.GONE);
					}
					if (sponsorTip != null) {
						sponsorTip.setVisibility(View.VISIBLE);
					}
				}
				break;
				
			case MESSAGE_SCREEN_LANDSCAPE:
				refreshLayout(Configuration.ORIENTATION_LANDSCAPE);
				break;

			case MESSAGE_SCREEN_PORTRAIT:
				refreshLayout(Configuration.ORIENTATION_PORTRAIT);
				break;

			}
		}

	};

	// Forwards share results to whichever AdJsCallback was stored last by a share method; a status
	// of 0 counts as success, any other value as failure.
	private AdServiceListener adServiceListener = new AdServiceListener() {

		public void onWXShowed(Activity act) {
			if (mJSCallback != null) {
				mJSCallback.callbackShareStatus(AdServiceListener.ShareAction.launched, AdServiceListener.ShareItem.wxFriend);
			}
		}

		public void onWXSended(Activity act, String msg, int status) {
			if (mJSCallback != null) {
				mJSCallback.callbackShareStatus(status == 0 ? AdServiceListener.ShareAction.shareSuccess
						: AdServiceListener.ShareAction.shareFailed, AdServiceListener.ShareItem.wxFriend);
			}
		}

		// Reports a launched status for a different share target than the two methods above.
		public void onFinished(Activity act) {
			if (mJSCallback != null) {
				mJSCallback.callbackShareStatus(AdServiceListener.ShareAction.launched, AdServiceListener.ShareItem.qzone);
			}
		}

	};

	// The constructor reads global configuration through initialize, so a view built before that
	// configuration is ready carries stale flags until initLoadingAdParams reads them again.
	public AdView(Context context) {
		super(context);
		this.mContext = context;
		initialize();
		SLog.d("new AdView:" + mContext);
	}

	// The app flavor decides the UI branch taken in createUi and several checks; at most one of
	// mIsTVApp and mIsNewsApp is set.
	private void initialize() {
		initGlobalParams(mContext);
		if (AdSetting.getApp() == APP.TV) {
			mIsTVApp = true;
		} else if (AdSetting.getApp() == APP.NEWS) {
			mIsNewsApp = true;
		}
		mAppConfigController = AppConfigController.getInstance();
		mAdConfig = AdConfig.getInstance();
		mAppAdConfig = AppAdConfig.getInstance();
		initConfigParams();
	}
	
	/**
	 * 设置广告监听
	 * @param adListener
	 */
	public void setAdListener(AdListener adListener) {
		// Also passes the listener's device into the shared AdStore, which later requests use.
		this.mAdListener = adListener;
		if (adListener != null) {
			AdStore.getInstance().setDevice(adListener.getDevice());
		}
	}
	
	/**
	 * 设置广告服务处理器
	 * @param handler
	 */
	public void setAdServieHandler(AdServiceHandler handler) {
		mAdServiceHandler = handler;
	}
	
	/**
	 * 获取广告服务处理器
	 * @return AdServiceHandler
	 */
	protected AdServiceHandler getVideoAdServieHandler() {
		// A handler set on this view takes precedence over the one in the global app
		// configuration.
		return mAdServiceHandler != null ? mAdServiceHandler : AppAdConfig.getInstance().getAdServiceHandler();
	}

	/**
	 * 移除广告监听器
	 */
	public void removeAdListener() {
		mAdListener = null;
	}

	/**
	 * 实例化所有需要的全局变量
	 * @param adRequest
	 */
	private void initCommonParams(AdRequest adRequest) {
		// With a null request nothing here runs, so the previous request's monitor and response
		// stay in place until loadAd reports error 113.
		if (adRequest != null) {
			if (mAdListener != null) {
				adRequest.setAdListener(mAdListener);
			}
			mAdRequest = adRequest;
			mAdMonitor = mAdRequest.getAdMonitor(); //为了广告上报
			mAdMonitor.setPu(adRequest.getPu());
			mAdMonitor.setLive(String.valueOf(adRequest.getLive()));

			AdConfig.getInstance().update();
			PingService.getInstance().start();

			if (adRequest != null) {
				mAdMonitor.setRequestId(adRequest.getRequestId());
			}
			// When a preloaded ad exists, the request adopts the preloaded request's id and
			// monitor, so reports for this view join those of the preload instead of starting a
			// new monitor.
			if (!AdStore.getInstance().hasPreLoadAd(adRequest)) {
				mAdMonitor.init(); //没有预加载广告时才初始化
			} else {
				LoadAdItem lai = AdStore.getInstance()
						.getPreLoadAd(adRequest);
				if (lai != null && lai.getAdRequest() != null) {
					adRequest
							.setRequestId(lai.getAdRequest().getRequestId());
					mAdMonitor = lai.getAdRequest().getAdMonitor();
				}
				mAdMonitor.setRequestId(adRequest.getRequestId());
				mAdMonitor.setStartReqTime(System.currentTimeMillis());
			}

			// Per-request reset: until a response arrives, methods that read mAdResponse fall back
			// to defaults, and hasMonitorPinged=false allows one new monitor report.
			mAdResponse = null;
			mAdPage = null;
			mErrorCode = null;
			hasMonitorPinged = false;
			isAdLoadingFinished = false;
			mCurrentAdItemIndex = 0;
			mFirstAdItem = null;
			// While the landing page web view starts, the load service is stopped; when it
			// continues, the ping service is started again.
			mAdPageListener = new AdPageListener() {

				@Override
				public void onClickWebViewStart() {
					LoadService.getInstance().stop();
				}

				@Override
				public void onClickWebViewCont() {
					PingService.getInstance().start();
				}
			};
		}
	}

	/**
	 * 初始化广告播放过程中需要的参数
	 */
	private void initLoadingAdParams() {
		// mLastCountdown starts at Integer.MAX_VALUE so the first positive countdown is always
		// accepted by updateCountDownUI.
		detailShowed = false;
		mLastCountdown = Integer.MAX_VALUE;
		mAdTotalDuration = 0;
		mAdWKDuration = 0;
		mAdPlayedDuration = 0;
		mLastPlayPosition = 0;
		mStartLoadTime = 0;
		mCurrentVolume = 0;
		mSkipCause = null;
		mEmptyAdList = null;
		isAdLoadSuc = false;
		isPlayed = false;
		isCurAdWk = false;
		mIsTrueViewAd = false;
		// A runnable is created here if none exists; updateCountDown makes a fresh one for each new thread.
		if (mCountDownRunnable == null) {
			mCountDownRunnable = new CountDownRunnable(this);
		}
		initConfigParams();
	}

	/**
	 * 从缓存中获取广告播放配置参数
	 */
	private void initConfigParams() {
		// Copies flags from the cached AdConfig; handleAdResponse later overrides cDetailShowTime
		// and cIsShowDetailButton with values from the app configuration.
		cIsTestUser = mAdConfig.isTestUser(); //是否是测试用户
		cIsFullScreen = mAdConfig.isFullScreen(); //是否全屏
		cIsOpenSkip = mAdConfig.isOpenSkip(); //是否开放跳过
		cIsOpenCache = mAdConfig.isOpenCache(); //是否开放缓存
		cIsShowDetailButton = mAdConfig.isOpenClick(); //是否显示详情
		cDetailShowTime = mAdConfig.getClickShowTime(); //详情按钮显示时间
		cIsTrueViewAllowed = mAdConfig.isTrueViewAllowed(); //是否允许TrueView广告
		cTrueViewSkipPos = mAdConfig.getTrueViewSkipPos(); //可以skip的时间点
		cTrueViewThreshold = mAdConfig.getTrueViewThreshold(); //TrueView的正片时长阈值
	}
	
	/**
	 * 按广告类型分发广告加载
	 */
	public void loadAd(AdRequest adRequest) {
		SLog.d(TAG, "loadAd: " + adRequest);
		
		// A pause request outside landscape returns without any failure callback, and the previous
		// request's state is left untouched.
		if (adRequest != null && adRequest.getAdType() == TYPE_PAUSE
				&& getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
			// 暂停广告只在横屏时加载
			return;
		}

		// A new pre- or post-roll while one is open skips the old one first. That path ends in
		// destroy, which clears mAdListener, so the listener is saved and put back around the
		// call.
		if (adRequest != null && mViewState == ViewState.OPENED && mAdMonitor != null
				&& (adRequest.getAdType() == TYPE_LOADING || adRequest.getAdType() == TYPE_POSTROLL)) {
			AdListener listener = mAdListener;
			informAdSkipped(SkipCause.OTHER_REASON);
			mAdListener = listener;
		}

		initCommonParams(adRequest);
		// The view ignores taps until addNormalAd decides whether the whole area is clickable.
		setClickable(false); //初始化时设置为不能点击
		
		// Error 113 is not 101, so fireFailedEvent also destroys the view.
		if (adRequest == null || TextUtils.isEmpty(adRequest.getVid())) {
			mErrorCode = new ErrorCode(113,
					"request is null or vid is null or vid is empty.");
			fireFailedEvent();
			return;
		}

		SLog.d(TAG, "needAd: " + adRequest.getNeedAdFlag());
		if (!adRequest.getNeedAdFlag()) {
			mErrorCode = new ErrorCode(116, "no ad due to operating closed.");
			fireFailedEvent();
			return;
		}

		mAdType = adRequest.getAdType();
		mAdMonitor.setAdType(mAdType);
		mAdMonitor.setTpid(adRequest.getTpid());
		if (mIsMiniView) {
			mErrorCode = new ErrorCode(121, "no ad due to mini view.");
			fireFailedEvent();
			return;
		}

		// On TV, adaptor 3 makes the request ask for device type "3".
		if (mIsTVApp) {
			if (AdConfig.getInstance().getAdaptor() == 3) {
				adRequest.setDtype("3");
			}
		}

		if (AdSetting.getApp() == APP.WUTUOBANG) {
			if (adRequest.getPu() == 2) {
				mErrorCode = new ErrorCode(200, "User is vip.");
				fireFailedEvent();
				return;
			}
		}

		// The play-mode check runs for every type; pre- and post-roll additionally get the
		// app-config precheck unless the user is a test user or the store reports isOS.
		mErrorCode = AdService.getInstance().checkPlayModeForAd(adRequest);
		if ((mAdType == TYPE_LOADING || mAdType == TYPE_POSTROLL)) {
			if (mErrorCode == null && !cIsTestUser) {
				if (!AdStore.getInstance().isOS()) {
					mErrorCode = AdService.getInstance().preCheckAppConfig();
				}
			}

			if (mErrorCode == null) {
				loadNormalAd(adRequest);
			} else {
				fireFailedEvent();
			}
		} else if (mAdType == TYPE_PAUSE) {
			if (mErrorCode == null) {
				loadOtherAd(adRequest, true);
			} else {
				fireFailedEvent();
			}
		} else if (mAdType != TYPE_IVB) {
			// 未知类型广告
			mErrorCode = new ErrorCode(101, "no ad for this vid.");
			fireFailedEvent();
		}
	}

	/**
	 * 回调失败事件，必要时销毁广告
	 */
	final void fireFailedEvent() {
		// For a pu 10 user, a 101 is reported as 200 unless the video is of the WARNER type. Only
		// the local copy changes; mErrorCode stays 101 for later inform calls.
		ErrorCode errorCode = mErrorCode;
		if (errorCode != null
				&& errorCode.getCode() == 101
				&& isHollyWoodVip()
				&& !isWarnerVideo()) {
			errorCode = new ErrorCode(200, "User is vip.");
		}
		if (mAdListener != null && errorCode != null) {
			mAdListener.onFailed(errorCode);
			SLog.d(TAG, "Failed: " + errorCode.getMsg());
		}

		// 前贴片和后贴片无广告时不销毁
		if (errorCode != null
				&& errorCode.getCode() == 101
				&& (mAdType == 1 || mAdType == 3)) {
			return;
		} else {
			destroy();
		}
	}

	/**
	 * 处理前贴片和后贴片两种广告
	 * @param adRequest
	 */
	private void loadNormalAd(AdRequest adRequest) {
		// Any open ad is skipped, the old view is queued for removal and the playback counters are
		// reset before a new load starts.
		if (mViewState == ViewState.OPENED) {
			informAdSkipped(SkipCause.OTHER_REASON);
		}
		remove();
		initLoadingAdParams();

		//检测预加载广告
		boolean isPreLoadAd = loadPreloadAd(adRequest);
		if (!isPreLoadAd) {
			// 没有预加载广告的情况下，进行普通请求
			final AdLoad adLoad = new AdLoad(adRequest);
			// Callbacks for a canceled load are dropped. Setting isAdLoadingFinished on both paths
			// keeps the later inform methods from treating the request as timed out.
			adLoad.setRequestListener(new AdRequestListener() {

				@Override
				public void onFailed(ErrorCode errorCode) {
					if (adLoad.isCanceled()) {
						return;
					}
					SLog.e(TAG, errorCode.getCode() + "&"
							+ errorCode.getMsg());
					mErrorCode = errorCode;
					isAdLoadingFinished = true;
					fireFailedEvent();
				}

				@Override
				public void onResponse(AdResponse adResponse) {
					if (adLoad.isCanceled()) {
						return;
					}
					SLog.d(TAG, "AdView onSuccess");
					isAdLoadingFinished = true;
					try {
						handleAdResponse(adResponse);
					} catch (Exception e) {
						// A failure inside response handling is only reported as an exception
						// ping, so the host gets neither onReceiveAd nor onFailed in that case.
						AdPing.doExceptionPing(e, "loadPreRollAd onSuccess");
					}
				}

			});
			AdService.getInstance().doRequest(adLoad);
		}
	}

	/**
	 * 获取预加载广告，特定错误码时重新拉取
	 * @param adRequest
	 * @return 是否已由预加载广告处理
	 */
	private boolean loadPreloadAd(AdRequest adRequest) {
		// Returns true when the preload fully handled the request, either with a response or with
		// a final error. Errors 201, 202, 203 and 205 instead reset the monitor and return false,
		// so loadNormalAd sends a fresh request.
		boolean isPreLoadAd = false;
		if (AdStore.getInstance().hasPreLoadAd(adRequest)) {
			LoadAdItem lai = AdStore.getInstance().getPreLoadAd(adRequest);

			if (lai != null) {
				if (lai.getAdResponse() != null) {
					isAdLoadingFinished = true;
					try {
						handleAdResponse(lai.getAdResponse());
					} catch (Exception e) {
						if (adRequest.getAdType() == 1) {
							AdPing.doExceptionPing(e,
									"loadPreRollAd preLoad");
						} else {
							AdPing.doExceptionPing(e,
									"loadPostRollAd preLoad");
						}
					}
					isPreLoadAd = true;
				} else if (lai.getErrorCode() != null) {
					mErrorCode = lai.getErrorCode();
					switch (mErrorCode.getCode()) {
					case 201:
					case 202:
					case 203:
					case 205:
						// 重新请求
						mAdMonitor.init();
						break;
					default:
						isAdLoadingFinished = true;
						fireFailedEvent();
						isPreLoadAd = true;
						break;
					}
				}
			}
		}
		return isPreLoadAd;
	}

	/**
	 * 取消广告请求
	 */
	private void cancelLoading() {
		SLog.d(TAG, "cancelLoading");
		AdService.getInstance().cancelRequest();
	}

	private String getAdClickUrl() {
		// Reads the current filtered segment; before any response this returns null, which doClick
		// and viewMore treat as "no click".
		return mAdResponse != null ? mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getClickUrl() : null;
	}

	/**
	 * 获取点击按钮的描述文字
	 * @return
	 */
	final String getClickTextDesc() {
		// Falls back to DETAIL_TEXT when there is no response or the segment gives an empty
		// description.
		mClickTextDesc = DETAIL_TEXT;
		String td = null;
		if (mAdResponse != null) {
			int itemIndex = mCurrentAdItemIndex;
			td = mAdResponse.getAdItemArray()[itemIndex].getClickTextDesc();
		}
		if (!TextUtils.isEmpty(td)) {
			mClickTextDesc = td;
		}
		return mClickTextDesc;
	}

	private boolean isAdClicked() {
		return mAdResponse != null ? mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isClicked() : false;
	}

	// Starts the installed app through its launch intent; any exception, such as the package
	// having no launch intent, falls back to a download by H5 or APK.
	private void startApp(AdDownloader ad) {
		try {
			SLog.v(TAG, "startApp");
			String pn = ad.getPname();
			PackageManager pManager = mContext.getPackageManager();
			Intent appStartIntent = pManager.getLaunchIntentForPackage(pn);
			mContext.startActivity(appStartIntent);
		} catch (Exception e) {
			SLog.v(TAG, "" + e);
			if (ad.isNeedNewDownloaderVersion()) {
				downloadAppViaH5(ad);
			} else {
				downloadAppViaApk(ad);
			}
		}
	}

	// Opens the APK jump URL with ACTION_VIEW; if that fails, the H5 page is the last fallback.
	private void downloadAppViaApk(AdDownloader ad) {
		try {
			SLog.v(TAG, "downloadAppViaApk");
			String jumpUrl = ad.getJumpUrl(DownloadWith.APK);
			SLog.v(TAG, "" + Uri.parse(jumpUrl));
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(jumpUrl));
			mContext.startActivity(intent);
		} catch (Exception e) {
			SLog.v(TAG, "" + e);
			downloadAppViaH5(ad);
		}
	}

	// Last step of the download fallbacks: the H5 jump URL opens as an APK download page, so
	// openLandingPage skips the click-report ping; errors are only logged.
	private void downloadAppViaH5(AdDownloader ad) {
		try {
			SLog.v(TAG, "downloadAppViaH5");
			String jumpUrl = ad.getJumpUrl(DownloadWith.H5);
			SLog.v(TAG, "" + Uri.parse(jumpUrl));
			openLandingPage(jumpUrl, true);
		} catch (Exception e) {
			SLog.v(TAG, "" + e);
		}
	}

	// oid is accepted but not used; a failure in the SDK download falls back to H5.
	private void downloadAppViaSDK(AdDownloader ad, String oid) {
		try {
			SLog.v(TAG, "downloadAppViaSDK");
			AdDownloader.DownloadViaSDK(ad.getBundle(), mContext);
		} catch (Exception e) {
			SLog.v(TAG, "" + e);
			downloadAppViaH5(ad);
		}
	}

	/**
	 * 处理广告点击：下载类广告启动或下载应用，其他广告打开落地页
	 */
	final void doClick() {
		// Returns early for a non-clickable segment or a missing click URL, and the flag is
		// cleared first so the next tap is not blocked.
		if (isClickWait) {
			return;
		}
		isClickWait = true;

		String clickUrl = getAdClickUrl();
		if (!isAdClicked() || clickUrl == null) {
			isClickWait = false;
			return;
		}

		if (mAdListener != null) {
			mAdListener.onLandingViewWillPresent();
		}

		int itemIndex = mCurrentAdItemIndex;
		// The segment's lcount picks the click parameters appended to the URL together with the
		// request id.
		int lcount = mAdResponse.getAdItemArray()[itemIndex].getLcount();
		clickUrl = InternetService.createUrl(clickUrl,
				AdPing.getClickMap(mAdResponse, lcount), true,
				mAdRequest.getRequestId());
		// Download ads watch package add, replace and remove broadcasts so InstallReceiver can
		// relabel the detail button; registration errors are ignored.
		if (isDownloadAd()) {
			if (mInstallReceiver == null) {
				mInstallReceiver = new InstallReceiver(this);
			}
			try {
				IntentFilter intent = new IntentFilter();
				intent.addAction(Intent.ACTION_PACKAGE_ADDED);
				intent.addAction(Intent.ACTION_PACKAGE_REPLACED);
				intent.addAction(Intent.ACTION_PACKAGE_REMOVED);
				intent.addDataScheme("package");
				mContext.registerReceiver(mInstallReceiver, intent);
				SLog.v("registerInstallReceiver");
			} catch (Throwable e) {
			}
			
			// Download ads send their click pings here because they do not reach the ping inside
			// openLandingPage, except through the H5 fallback, which is marked as an APK URL and
			// skips it.
			AdItem item = mAdResponse.getAdItemArray()[itemIndex];
			AdPing.doClickPing(clickUrl);
			AdPing.doClickPing(item.getReportClickItems(), true);

			DownloadItem downloadItem = item.getDownloadItem();
			mAdConfig.isUseDownloaderSDK();
			AdDownloader.setUseDownloaderSDK(false);
			AdDownloader ad = new AdDownloader(downloadItem);
			ad.init(mContext);
			ad.setVia(mAdType, item.getClickUrl());
			AppAndDownloaderStatus status = ad
					.checkAppAndDownloaderStatus(mContext);
			SLog.v(TAG, "doClick\n" + ad.toString());
			// App present: launch it. Neither app nor downloader: H5 page. App missing but
			// downloader present: APK URL. Plain AppNotReady: the SDK path.
			if (status.equals(AppAndDownloaderStatus.AppReady)) {
				startApp(ad);
			} else if (status.equals(AppAndDownloaderStatus.AppNotReady)) {
				downloadAppViaSDK(ad, String.valueOf(item.getOid()));
			} else if (status
					.equals(AppAndDownloaderStatus.AppNotReadyDownloaderReady)) {
				downloadAppViaApk(ad);
			} else if (status
					.equals(AppAndDownloaderStatus.AppNotReadyDownloaderNotReady)) {
				downloadAppViaH5(ad);
			}
		} else {
			SLog.d(TAG, "doClick: " + clickUrl);
			openLandingPage(clickUrl, false);
		}
		isClickWait = false;
	}

	/**
	 * 打开落地页：按配置使用系统浏览器或内置落地页
	 * @param url
	 * @param isAPKDownloadUrl
	 */
	final void openLandingPage(String url, boolean isAPKDownloadUrl) {
		// The system browser is used when the segment's open type is "1" or the app config says 0.
		// An intercepted URL is forced into the in-app page, and only non-APK URLs send the
		// click-report ping.
		SLog.v("openLandingPage: " + url);
		boolean isOpenSystemBrowser = false;
		int itemIndex = mCurrentAdItemIndex;
		AdItem item = mAdResponse.getAdItemArray()[itemIndex];

		int openLandingPageWay = mAppAdConfig.getOpenLandingPageWay();
		if ("1".equals(item.getOpenUrlType()) || openLandingPageWay == 0) {
			isOpenSystemBrowser = true;
		}

		if (!isAPKDownloadUrl) {
			// 被拦截的url不使用系统浏览器
			isOpenSystemBrowser = isOpenSystemBrowser && !AdCoreUtils.isIntercepted(url);
			AdPing.doClickPing(item.getReportClickItems(), true);
		}

		// The system-browser path records the raw play position, while the in-app path below
		// subtracts the earlier segments; for segments of 15000 and 30000 at position 20000, the
		// in-app page records 5000.
		if (isOpenSystemBrowser) {
			AdQuality quality = new AdQuality();
			if (mAdListener != null) {
				quality.setAdDidShownTime(mAdListener.reportPlayPosition());
			}
			mAdMediaItemStats[itemIndex].addItem(quality);
			openSystemBrowser(url);
		} else {
			// The rich-media view is told it is losing focus to a landing page before the page
			// opens.
			if (mBaseMraidAdView != null) {
				mBaseMraidAdView
						.onApplicationResignActive(BaseMraidAdView$ActiveType.LANDING_PAGE);
			}
			// The page is built once per request, since initCommonParams clears mAdPage, and is
			// bound to the segment current at that time; later clicks reuse it.
			if (mAdPage == null) {
				// 创建广告落地页
				mAdPage = new AdPage(mContext, mAdPageListener, true,
						new AdPage.OnLifeListener() {

							@Override
							public void onLandingViewDismissed() {
								SLog.v("onLandingViewDismissed");
								if (mAdListener != null) {
									mAdListener.onLandingViewClosed();
								}
							}

							@Override
							public void onLandingViewDidPresent() {
								SLog.v("onLandingViewDidPresent");
								if (mAdListener != null) {
									mAdListener.onLandingViewPresented();
								}
							}

						});
				mAdPage.setAdItem(item);
			}
			mAdPage.attachToCurrentActivity();
			AdQuality quality = new AdQuality();
			mAdPage.setQuality(quality);
			if (mAdListener != null) {
				quality.setAdDidShownTime(mAdListener
						.reportPlayPosition() - getPrevAdDuration(itemIndex));
			}
			mAdPage.loadWebView(url);
			mAdMediaItemStats[itemIndex].addItem(quality);
		}
		isClickWait = false;
	}

	// A null URL does nothing; a device with no activity for ACTION_VIEW gets a short toast
	// instead of a crash.
	private void openSystemBrowser(String url) {
		if (url != null) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				AdCoreUtils.shortToast("您还没安装浏览器");
			}
		}
	}

	/**
	 * 绘制广告UI
	 */
	final void createUi() {
		// TV gets only the countdown, plus a sponsor tip when there is sponsor time. Phones get
		// return, volume, top-right and bottom-right controls, each gated by the app
		// configuration.
		if (mIsTVApp) {
			// wk广告提示、广告剩余时间
			createCountdownUIForTV();
			if (mAdWKDuration > 0) {
				createSponsorTip();
			}
		} else {
			if (!mIsNewsApp) {
				if (mAppAdConfig.isShowReturn()) {
					createReturnUI();
				}
			}
			if (mAppAdConfig.isShowVolume()) {
				createVolumeButton();
			}
			createRightTopUI();
			if (mAppAdConfig.isShowFullScrn()
			        || mAppAdConfig.isShowAdDetailButton()) {
				createRightBottomLayout();
			}
		}
	}

	/**
	 * 分发广告类型，添加广告UI
	 */
	final void showAd() {
		// Any exception while adding views is reported as a ping instead of being thrown into the
		// handler.
		try {
			if (mAdType == AdView.TYPE_LOADING
					|| mAdType == AdView.TYPE_POSTROLL) {
				addNormalAd();
			} else if (mAdType == AdView.TYPE_PAUSE) {
				addPauseAd();
			} else if (mAdType == AdView.TYPE_IVB) {
				addIvbAd();
			}
			// 只有不处于小屏播放状态时才显示
			if (!mIsMiniView) {
				setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			AdPing.doExceptionPing(e, "AdView showAd");
		}
	}

	/**
	 * 更新倒计时并将AdView添加到mAnchor上
	 */
	private void addNormalAd() {
		// Seconds left, excluding sponsor time: with a total of 45000 and sponsor time of 15000
		// this shows round(30.0) = 30 before polling starts.
		int remainTime = (int) Math.round((mAdTotalDuration - mAdWKDuration) / 1000.0);
		updateCountDownValue(remainTime);
		updateCountDown();

		int w = ViewGroup.LayoutParams.MATCH_PARENT;
		int h = ViewGroup.LayoutParams.MATCH_PARENT;
		LayoutParams lp = new LayoutParams(w, h);
		if (mAnchor != null) {
			// The view is only inserted when attachTo has already set an anchor; the polling
			// thread and click handling are set up either way.
			mAnchor.addView(this, lp);
		}
		setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				doClick();
			}

		});
		// Whole-area taps reach doClick only if isFullScreenClickableAd allows it;
		// informCurrentAdIndex checks this again for each segment.
		setClickable(isFullScreenClickableAd());

		if (!mIsTVApp) {
			// Volume and headset broadcasts keep the mute icon in step; the receiver is kept
			// across loads and unregistered in destroy.
			if (mAppAdConfig.isShowVolume()) {
				if (mVolumeReceiver == null) {
					// 创建监听音量广播
					mVolumeReceiver = new VolumeReceiver(this);
				}
				try {
					IntentFilter filter = new IntentFilter();
					filter.addAction("android.media.VOLUME_CHANGED_ACTION");
					filter.addAction("android.intent.action.HEADSET_PLUG");
					mContext.registerReceiver(mVolumeReceiver, filter);
				} catch (Throwable e) {
				}
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For pre-roll, post-roll and mid-roll the view always consumes the touch and keeps the
		// parent from intercepting until the finger lifts, so the player underneath does not see
		// the gesture.
		boolean result = true;
		if (mAdType == 1 || mAdType == 3 || mAdType == 4) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				requestDisallowInterceptTouchEvent(true);
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				requestDisallowInterceptTouchEvent(false);
			}
			super.onTouchEvent(event);
		} else {
			result = super.onTouchEvent(event);
		}
		return result;
	}
	
	/**
	 * 广告结果返回后初始化广告界面
	 */
	private void initAdView() {
		// Posted, not run directly, because handleAdResponse can run on the load callback's thread
		// while views must be built on the handler's thread.
		mHandler.sendEmptyMessage(MESSAGE_INIT_ADVIEW);
	}

	/**
	 * 显示广告UI
	 */
	private void showUI() {
		mHandler.sendEmptyMessage(MESSAGE_SHOW_UI);
		// The state becomes OPENED as soon as the UI build is queued, before the message is
		// handled; loadAd relies on this to detect an ad already showing.
		mViewState = ViewState.OPENED;
	}

	private void show() {
		mHandler.sendEmptyMessage(MESSAGE_SHOW);
	}

	private void hide() {
		mHandler.sendEmptyMessage(MESSAGE_HIDE);
	}

	/**
	 * 空资源广告上报
	 * @param all 是否上报全部空资源广告，否则只上报当前分段之前的
	 */
	final void doEmptyPing(boolean all) {
		// Only items recorded by getValidAd count: empty items with oid 1. Each ping also adds "1"
		// to the monitor's oid list.
		if (mAdResponse == null || mEmptyAdList == null || mEmptyAdList.size() == 0) {
			return;
		}
		if (all) {
			for (AdItem ad : mEmptyAdList) {
				AdPing.doEmptyPing(mAdResponse, ad);
				mAdMonitor.addOid("1");
			}
			mEmptyAdList.clear();
		} else {
			// Partial mode pings only empty items that came before the current segment: with a
			// current lcount of 3, empty items with lcount 1 and 2 are pinged and removed, and
			// later ones wait.
			int adLen = mAdResponse.getAdItemArray().length;
			if (adLen > 0) {
				int lcount = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getLcount();
				Iterator<AdItem> iterator = mEmptyAdList.iterator();
				while (iterator.hasNext()) {
					AdItem emptyAd = iterator.next();
					if (emptyAd.getLcount() < lcount) {
						AdPing.doEmptyPing(mAdResponse, emptyAd);
						mAdMonitor.addOid("1");
						iterator.remove();
					}
				}
			}
		}
	}

	/**
	 * 处理广告返回结果：过滤广告、初始化统计与音量，并回调onReceiveAd
	 */
	final void handleAdResponse(AdResponse response) {
		if (response != null) {
			mAdResponse = response;
			AdItem[] adArray = mAdResponse.getAdItemArray();
			SLog.d(TAG, "original adItemArray length: " + adArray.length);
			if (adArray != null && adArray.length > 0) {
				// The first raw item is kept before filtering because the step pings for errors
				// 204, 301 and 602 report it even when it is later removed.
				mFirstAdItem = adArray[0];
			}
			adArray = getValidAd(adArray); //去除空资源广告，wk广告排到最后
			boolean isStreaming = false;
			// Streaming is decided by the first valid item alone and switches the host to a single
			// combined video item further down.
			if (adArray.length > 0
					&& adArray[0].getAdVideoItem() != null
					&& adArray[0].getAdVideoItem().isStreaming()) {
				isStreaming = true;
			}
			SLog.d(TAG, "valid adItemArray length: " + adArray.length);

			isAdLoadSuc = true;
			isPlayed = false;
			SLog.v("ad load suc");

			if (adArray.length != 0) {
				// Test users skip both the same-ad interval check (602) and the amount cap (604).
				if (!cIsTestUser) { //广告播放时间间隔
					adArray = removePlayedAd(adArray);
					SLog.d(TAG, "removePlayedAd adItemArray length: " + adArray.length);
					if (adArray.length == 0) {
						mErrorCode = new ErrorCode(602, "No proper ad due to same ad interval control.");
						fireFailedEvent();
						return;
					}
					adArray = checkAdAmount(adArray); //广告播放个数限制
					SLog.d(TAG, "checkAdAmount adItemArray length: " + adArray.length);
					if (adArray.length == 0) {
						mErrorCode = new ErrorCode(604, "MaxAdAmount is 0.");
						fireFailedEvent();
						return;
					}
				}

				// TrueView needs exactly one item, so the checks only read adArray[0]; the monitor
				// records its oid and duration.
				mIsTrueViewAd = checkTrueView(adArray);
				if (mIsTrueViewAd && adArray.length > 0) {
					mTrueViewSecondsRemaining = cTrueViewSkipPos;
					mAdMonitor.trueView.isExist = true;
					mAdMonitor.trueView.oid = String.valueOf(adArray[0].getOid());
					mAdMonitor.trueView.adDuration = adArray[0].getDuration();
				}

				// The response now holds the filtered array, so every later index
				// (mCurrentAdItemIndex, stats, pings) refers to the filtered order, not the server
				// order.
				mAdResponse.setAdItemArray(adArray);
				int adLen = adArray.length;
				mAdMediaItemStats = new AdMediaItemStat[adLen];
				for (int i = 0; i < adLen; i++) {
					AdItem ad = adArray[i];
					// mAdTotalDuration was reset to 0 in initLoadingAdParams and only grows here:
					// items of 15000 and 30000 plus a sponsor of 5000 give a total of 50000 and a
					// sponsor time of 5000.
					mAdTotalDuration += ad.getDuration();
					String tp = ad.getType();
					if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(tp)) {
						mAdWKDuration += ad.getDuration();
					}
					AdMediaItemStat stat = new AdMediaItemStat(ad.getVid(), ad.getOid());
					mAdMediaItemStats[i] = stat;
				}
				mAdMonitor.setAdQualityArray(mAdMediaItemStats);

				// init Detail Button
				if (mAppAdConfig.getAdDetailShowTime() != -99) {
					cDetailShowTime = mAppAdConfig.getAdDetailShowTime();
				} else {
					cDetailShowTime = mAdConfig.getClickShowTime();
				}
				cIsShowDetailButton = mAppAdConfig.isShowAdDetailButton()
						&& mAdConfig.isOpenClick();

				if (!mIsTVApp) {
					if (mAppAdConfig.isShowVolume()) {
						// Reads the current music volume as the video volume and lowers the stream
						// to VOLUME_SCALE of it for the ad; resumeAdVolume restores it afterwards.
						mAudioManager = (AudioManager) mContext
								.getSystemService(Context.AUDIO_SERVICE);
						// calc volume
						mVideoVolume = getCurrentVolume();
						mCurrentVolume = (int) (mVideoVolume * VOLUME_SCALE + 0.5f);
						if (mCurrentVolume > 0) {
							mLastUnmuteVolume = mCurrentVolume;
						}
						setAdVolume(mCurrentVolume);
					}
				}

				// The view build is queued first; informCurrentAdIndex(0) then runs at once to set
				// up the first segment's rich media, sponsor state and clickability.
				initAdView();
				informCurrentAdIndex(0); // 初始化首个分段参数
				mAdMonitor.setStartFbt();
				AdVideoItem[] videoItem;
				if (!isStreaming) {
					videoItem = new AdVideoItem[adArray.length];
					for (int i = 0; i < videoItem.length; i++) {
						videoItem[i] = adArray[i].getAdVideoItem();
						if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(adArray[i].getType())) {
							// When countdowns are hidden, sponsor items are reported to the host
							// with duration 0.
							if (!AppAdConfig.getInstance().isShowCountDown()) {
								videoItem[i].setDuration(0);
							}
						}
					}
				} else {
					// A streaming response becomes one item built from the first item's URLs, with
					// the sponsor time excluded from its duration.
					videoItem = new AdVideoItem[] { new AdVideoItem(true,
							adArray[0].getAdVideoItem().getUrlList(),
							mAdTotalDuration - mAdWKDuration) };
				}
				if (mAdListener != null) {
					mAdListener.onReceiveAd(videoItem, mAdResponse.getType());
				}
			} else {
				// Every item was empty, so error 101; for pre- and post-roll fireFailedEvent keeps
				// the view for the later empty pings.
				mErrorCode = new ErrorCode(101, "no ad for this vid.");
				fireFailedEvent();
			}
		}
	}
	
	/**
	 * 判断是否是部分时间后可以skip的广告
	 * @param adArray
	 * @return
	 */
	private boolean checkTrueView(AdItem[] adArray) {
		// Only non-TV pre-roll can be TrueView: the main video must be positive and no longer than
		// cTrueViewThreshold, and there must be a single TrueView item that is not "WK". A
		// threshold of 300 with a video length of 200 qualifies.
		boolean isTrueView = false;
		if (cIsTrueViewAllowed && mAdType == TYPE_LOADING && !mIsTVApp) {
			int duration = mAdResponse.getVideoDuration();
			if (duration <= cTrueViewThreshold && duration > 0 
					&& adArray.length == 1
					&& adArray[0] != null
					&& adArray[0].isTrueView()
					&& !adArray[0].getType().equalsIgnoreCase("WK")) {
				isTrueView = true;
			}
		}
		return isTrueView;
	}
	
	/**
	 * 广告是否全屏可点击
	 * 
	 * @return
	 */
	private boolean isFullScreenClickableAd() {
		// && binds tighter than ||, so the app-wide flag alone is enough; otherwise support, the
		// full-screen config and the segment's own flag must all be true.
		return mAdResponse != null
				&& mAdResponse.getAdItemArray() != null
				&& mAdResponse.getAdItemArray()[mCurrentAdItemIndex] != null
				&& (mAppAdConfig.useFullSrcnClickable() || mAppAdConfig.isSupportFullscreenClick()
						&& cIsFullScreen && mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isFullScreenClickable());
	}

	final boolean isDownloadAd() {
		// An out-of-range index or other exception counts as not a download ad.
		try {
			if (mAdResponse != null
					&& mAdResponse.getAdItemArray() != null) {
				return mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isDownload();
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 对广告列表进行处理，返回有效广告列表：
	 * 1. 去除空资源广告，oid为1的空资源广告记录下来用于上报；
	 * 2. 对广告重新排序，将wk(赞助商)广告排到最后
	 */
	private AdItem[] getValidAd(AdItem[] adArray) {
		// lcount is numbered separately for sponsor and normal items, starting at 1, and before
		// the empty check. For [N, WK, N-empty with oid 1, N] the counts are 1, 1, 2, 3, the
		// result is [N1, N3, WK1] and the empty list holds N2.
		String tp;
		int wkCount = 1;
		int normalCount = 1;
		ArrayList<AdItem> normalList = new ArrayList<AdItem>();
		ArrayList<AdItem> wkList = new ArrayList<AdItem>();
		mEmptyAdList = new ArrayList<AdItem>();
		for (AdItem ad : adArray) {
			tp = ad.getType();
			if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(tp)) {
				ad.setLcount(wkCount++);
			} else {
				ad.setLcount(normalCount++);
			}
			if (ad.getAdVideoItem() != null) {
				if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(tp)) {
					wkList.add(ad);
				} else {
					normalList.add(ad);
				}
			} else {
				// 空资源广告
				if (ad.getOid() == 1L) {
					mEmptyAdList.add(ad);
				}
			}
		}
		if (!wkList.isEmpty()) { //wk广告排列到最后
			normalList.addAll(wkList);
		}
		adArray = normalList.toArray(new AdItem[normalList.size()]);
		return adArray;
	}

	/**
	 * 去除指定时间间隔内播放过的广告
	 */
	private AdItem[] removePlayedAd(AdItem[] adArray) {
		// -99 disables the check; otherwise each item is kept only if isPlayedAd finds no play of
		// its oid inside the interval.
		int adInterval = mAppAdConfig.getMaxSameAdInterval();
		SLog.d(TAG, "MaxSameAdInterval: " + adInterval);
		if (adInterval != -99) {
			List<AdItem> adList = new ArrayList<AdItem>();
			for (AdItem adItem : adArray) {
				if (!isPlayedAd(adItem.getOid(), adInterval)) {
					adList.add(adItem);
				}
			}
			adArray = (AdItem[]) adList.toArray(new AdItem[adList
					.size()]);
		}
		return adArray;
	}

	/**
	 * 对播放广告个数进行限制处理（截断）
	 */
	private AdItem[] checkAdAmount(AdItem[] adArray) {
		// The list is cut to the first amount items, for example 3 items with an amount of 2 keep
		// the first two. An amount of 0 empties the list, which handleAdResponse reports as 604;
		// negative values and -99 leave it unchanged.
		int amount = mAppAdConfig.getMaxAdAmount();
		SLog.d(TAG, "MaxAdAmount: " + amount);
		if (amount != -99 && adArray.length > amount && amount >= 0) {
			AdItem[] newAdArray = new AdItem[amount];
			System.arraycopy(adArray, 0, newAdArray, 0, amount);
			adArray = newAdArray;
		}
		return adArray;
	}

	/**
	 * oid对应广告是否在指定时间间隔内播放过
	 * 
	 * @param oid
	 * @param interval 时间间隔（秒）
	 * @return
	 */
	private boolean isPlayedAd(long oid, int interval) {
		// The interval is in seconds and the play time in milliseconds: with 600, an oid played
		// 200000 ms ago counts as played. A stored time at or after now gives deltaTime <= 0 and
		// counts as not played.
		long createTime = mAppConfigController.getAdPlayedTime(oid); //获取oid对应的播放时间
		long deltaTime = (System.currentTimeMillis() - createTime);
		return (deltaTime > 0 && deltaTime <= interval * 1000);
	}

	/**
	 * 小窗口播放
	 * 
	 * @param value
	 */
	public void setMiniView(boolean value) {
		// Both branches only post messages, so the visibility change happens on the handler's
		// thread; loadAd also refuses new ads while mini.
		if (value) {
			mIsMiniView = true;
			hide();
		} else {
			mIsMiniView = false;
			show();
		}
	}

	/**
	 * 将广告添加到指定的父容器上
	 * 
	 * @param anchor
	 */
	public void attachTo(ViewGroup anchor) {
		SLog.d(TAG, "attachTo");
		// Re-attaches only when no anchor is set or this view is not a child of it. The context is
		// replaced with the anchor root's context, which later Activity casts and startActivity
		// calls use.
		if (mAnchor == null || (getParent() != mAnchor)) {
			mAnchor = anchor;
			mContext = mAnchor.getRootView().getContext();
			SLog.d(TAG, "attachTo: " + mContext);
			showUI();
		}
	}

	/**
	 * 获取已经播放了多长时间的广告
	 * 
	 * @return
	 */
	public int getAdPlayedDuration() {
		return mAdPlayedDuration;
	}

	/**
	 * 获取正片时长
	 * 
	 * @return
	 */
	public int getVideoDuration() {
		return mAdResponse != null ? mAdResponse.getVideoDuration() : 0;
	}

	/**
	 * 是否存在特殊版权视频，目前包括华纳和HBO
	 */
	public boolean isSpecialVideo() {
		return getVideoType() != VideoType.NORMAL;
	}

	public boolean isWarnerVideo() {
		return getVideoType() == VideoType.WARNER;
	}

	public boolean isHBOVideo() {
		return getVideoType() == VideoType.HBO;
	}

	/**
	 * 获取视频版权类型
	 * 
	 * @return
	 */
	public VideoType getVideoType() {
		VideoType vt = VideoType.NORMAL;
		if (mAdResponse != null) {
			// A numeric ad flag of 1 means WARNER and 2 means HBO; anything else, including a
			// non-numeric flag or no response, stays NORMAL.
			String af = mAdResponse.getAdFlag();
			if (AdCoreUtils.isNumeric(af)) {
				int videoType = Integer.parseInt(af);
				switch (videoType) {
				case 1:
					vt = VideoType.WARNER;
					break;

				case 2:
					vt = VideoType.HBO;
					break;
				}
			}
		}
		return vt;
	}

	/**
	 * isVip字段为1
	 * 
	 * @return
	 */
	private boolean isVip() {
		return mAdResponse != null ? "1".equals(mAdResponse.getIsVip()) : false;
	}

	/**
	 * 判断pu为10
	 * 
	 * @return
	 */
	private boolean isHollyWoodVip() {
		return mAdRequest != null ? mAdRequest.getPu() == 10 : false;
	}

	/**
	 * QQ体育: isVip字段为10
	 * 
	 * @return
	 */
	final boolean isQQSportsVip() {
		return AdSetting.getApp().equals(APP.SPORT)
				&& mAdResponse != null
				&& "10".equals(mAdResponse.getIsVip());
	}

	// 关闭广告
	public void close() {
		SLog.d(TAG, "close");
		// close runs once until a new state is set. Pause and IVB ads are destroyed, while pre-
		// and post-roll are only removed so the inform calls can still report and clean up.
		if (mViewState != ViewState.CLOSED) {
			SLog.d(TAG, "closed");
			remove();
			if (mAdType == TYPE_PAUSE
					|| mAdType == TYPE_IVB) {
				destroy();
			}
			mViewState = ViewState.CLOSED;
		}

	}

	public void informWXLaunched() {
	}

	private void remove() {
		// The state changes right away, but the view itself is removed later by the handler.
		mViewState = ViewState.REMOVED;
		mHandler.sendEmptyMessage(MESSAGE_REMOVE);
	}

	/**
	 * 创建"返回"按钮UI
	 */
	private void createReturnUI() {
		// The wrapper consumes every touch so taps on the back control never fall through to the
		// ad's own click handling.
		FrameLayout rootView = new FrameLayout(mContext) {

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				super.onTouchEvent(event);
				return true;
			}

		};
		
		Button btnReturn = createButton("images/ad_return.png");

		FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
        (int) (16 * AdCoreUtils.sDensity),
        (int) (24 * AdCoreUtils.sDensity));
		imgParams.gravity = Gravity.CENTER;
		rootView.addView(btnReturn, imgParams);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) (24 * AdCoreUtils.sDensity),
				(int) (36 * AdCoreUtils.sDensity));

		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.topMargin = Math.round(4 * AdCoreUtils.sDensity);
		params.leftMargin = Math.round(12 * AdCoreUtils.sDensity);

		rootView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// In portrait the hosting activity finishes; otherwise it is forced to portrait.
				// Both paths need mContext to be an Activity.
				if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
					((Activity) mContext).finish();
				} else {
					((Activity) mContext)
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}

		});
		addView(rootView, params);
	}
	
	/************** create ad views for TV ***************/

	private void createCountdownUIForTV() {
		RelativeLayout rlRightTop = new RelativeLayout(mContext);

		// TV sizes are scaled against a 1080p layout rather than screen density.
		float textSize = AdCoreUtils.getValueRelativeTo1080P(36);
		int adPadding = (int) (4 * AdCoreUtils.sDensity);

		// Create WKAd Tip Layout
		int padding = (int) (6 * AdCoreUtils.sDensity);
		LinearLayout viewLayoutTip = null;
		if (isWarnerVideo() && mAppAdConfig.shouldWarnerHaveAd() && isVip()) {
			viewLayoutTip = new LinearLayout(mContext);
			viewLayoutTip.setPadding(padding, adPadding, padding, adPadding);
			// Ids 0 and 1 let the tip be placed relative to the countdown view (id 1) inside the
			// RelativeLayout.
			viewLayoutTip.setId(0);
			viewLayoutTip.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			viewLayoutTip.setOrientation(LinearLayout.HORIZONTAL);
			viewLayoutTip.setBackgroundColor(0x88000000);

			TextView wkTipView = new TextView(mContext) {

				@Override
				public boolean onKeyDown(int keyCode, KeyEvent event) {
					return false;
				}

			};
			wkTipView.setTextColor(Color.WHITE);
			wkTipView.setText(COUNTDOWN_TOAST);
			wkTipView.setSingleLine();
			wkTipView.setGravity(Gravity.CENTER);
			wkTipView.setEllipsize(TruncateAt.MARQUEE); // 自动滚动
			wkTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			viewLayoutTip.addView(wkTipView);
		}

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		if (mAppAdConfig.isShowCountDown()) {
			timeTextView = new TextView(mContext);
			timeTextView.setId(1);
			timeTextView.setTextColor(0xFFFE7000);
			timeTextView.setText("  ");
			timeTextView.setBackgroundColor(0xcc000000);
			timeTextView.setGravity(Gravity.CENTER);
			timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
					AdCoreUtils.getValueRelativeTo1080P(305),
					AdCoreUtils.getValueRelativeTo1080P(80));
			timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlRightTop.addView(timeTextView, timeParams);
		}
		if (viewLayoutTip != null) {
			RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (rlRightTop.getChildCount() > 0) {
				// The id 1 is timeTextView's id set above.
				tipParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
				tipParams.addRule(RelativeLayout.LEFT_OF, 1);
			} else {
				tipParams.bottomMargin = adPadding;
				tipParams.topMargin = adPadding;
			}
			tipParams.rightMargin = Math.round(5 * AdCoreUtils.sDensity);

			rlRightTop.addView(viewLayoutTip, tipParams);
		}

		rlRightTop.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		
		// The TV container is added only if it got a countdown or a tip.
		if (rlRightTop.getChildCount() > 0) {
			param.topMargin = AdCoreUtils.getValueRelativeTo1080P(50);
			param.rightMargin = AdCoreUtils.getValueRelativeTo1080P(100);
			param.leftMargin = AdCoreUtils.getValueRelativeTo1080P(100);
			param.gravity = Gravity.TOP | Gravity.RIGHT;
			addView(rlRightTop, param);
		}
	}

	/************** create ad views for phone ***************/

	/**
	 * 创建广告区域的右上角：包括剩余时间显示、跳过按钮、版权提示
	 */
	private void createRightTopUI() {
		// Builds a rounded box with the countdown and skip control, plus an optional rights tip
		// placed to its left, pinned to the top right.
		rlTopRight = new RelativeLayout(mContext);

		LinearLayout viewLayoutRightTop = new LinearLayout(mContext);

		// Id 1 is the anchor for the tip's ALIGN_BOTTOM and LEFT_OF rules below.
		viewLayoutRightTop.setId(1);

		int padding = (int) (8 * AdCoreUtils.sDensity);
		int space = (int) (0 * AdCoreUtils.sDensity);
		viewLayoutRightTop.setPadding(padding, space, padding, space);

		viewLayoutRightTop.setGravity(Gravity.RIGHT);
		viewLayoutRightTop.setOrientation(LinearLayout.HORIZONTAL);

		// 圆角矩形背景：4个角的水平、垂直半径
		float outerRadii[] = new float[] {5, 5, 5, 5, 5, 5, 5, 5};
		RoundRectShape roundRect = new RoundRectShape(outerRadii, null, null);
		ShapeDrawable drawabel = new ShapeDrawable(roundRect);
		drawabel.getPaint().setColor(0x88000000);
		drawabel.getPaint().setStyle(Paint.Style.FILL);
		viewLayoutRightTop.setBackgroundDrawable(drawabel);

		int topHeight = (int) (4 * AdCoreUtils.sDensity);
		// timeTextView stays null when countdowns are hidden, and updateCountDownValue then does
		// nothing.
		if (mAppAdConfig.isShowCountDown()) { //剩余时间显示控制
			timeTextView = new TextView(mContext);
			timeTextView.setTextColor(0xFFFBCF3F);
			timeTextView.setText("  ");
			timeTextView.setGravity(Gravity.CENTER);
			timeTextView.setPadding(0, topHeight, 0, topHeight);
			viewLayoutRightTop.addView(timeTextView);
		}
		
		// Create WKAd Tip Layout
		LinearLayout viewLayoutTip = null;
		// The rights tip appears only for a WARNER-type video that should have ads and a response
		// marked VIP.
		if (isWarnerVideo() && mAppAdConfig.shouldWarnerHaveAd() && isVip()) {
			viewLayoutTip = new LinearLayout(mContext);
			viewLayoutTip.setId(0);
			viewLayoutTip.setPadding(padding, space, padding, space);
			viewLayoutTip.setGravity(Gravity.RIGHT);
			viewLayoutTip.setOrientation(LinearLayout.HORIZONTAL);

			roundRect = new RoundRectShape(outerRadii, null, null);
			drawabel = new ShapeDrawable(roundRect);
			drawabel.getPaint().setColor(0x88000000);
			drawabel.getPaint().setStyle(Paint.Style.FILL);
			viewLayoutTip.setBackgroundDrawable(drawabel);

			TextView wkTipView = new TextView(mContext) {
				public boolean onTouchEvent(MotionEvent event) {
					return false;
				};
			};
			wkTipView.setTextColor(Color.WHITE);
			wkTipView.setText(COUNTDOWN_TOAST);
			wkTipView.setSingleLine();
			wkTipView.setGravity(Gravity.CENTER);
			wkTipView.setPadding(0, topHeight, 0, topHeight);
			wkTipView.setEllipsize(TruncateAt.MARQUEE); // 自动滚动

			viewLayoutTip.addView(wkTipView);
		}

		if (mAppAdConfig.isShowSkip()) {
			createSkipUI(viewLayoutRightTop, topHeight);
		}

		// 布局倒计时和跳过广告
		if (viewLayoutRightTop.getChildCount() > 0) {
			RelativeLayout.LayoutParams layoutParamsRightTop = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsRightTop.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParamsRightTop.topMargin = Math.round(4 * AdCoreUtils.sDensity);
			layoutParamsRightTop.rightMargin = Math.round(4 * AdCoreUtils.sDensity);
			rlTopRight.addView(viewLayoutRightTop, layoutParamsRightTop);
		}
		// 布局版权提示
		if (viewLayoutTip != null) {
			RelativeLayout.LayoutParams layoutParamsTip = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// With an empty countdown box the tip takes the right edge itself; otherwise it sits
			// left of id 1, bottom-aligned.
			if (viewLayoutRightTop.getChildCount() > 0) {
				layoutParamsTip.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
				layoutParamsTip.addRule(RelativeLayout.LEFT_OF, 1);
			} else {
				layoutParamsTip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			layoutParamsTip.topMargin = Math.round(4 * AdCoreUtils.sDensity);
			layoutParamsTip.rightMargin = Math.round(4 * AdCoreUtils.sDensity);
			rlTopRight.addView(viewLayoutTip, layoutParamsTip);
		}

		rlTopRight.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.TOP | Gravity.RIGHT;
		param.topMargin = Math.round(4 * AdCoreUtils.sDensity);
		param.rightMargin = Math.round(4 * AdCoreUtils.sDensity);
		param.leftMargin = Math.round(36 * AdCoreUtils.sDensity);
		addView(rlTopRight, param);
	}

	/**
	 * 创建跳过广告UI：分隔符、跳过文案，TrueView广告还有关闭图标
	 */
	private void createSkipUI(LinearLayout parent, int topHeight) {
		// The threshold comes from the server config for the news app, and otherwise from the app
		// config unless it is -99. The skip UI is built only when the video duration is below it,
		// for example 300 against 600.
		int adDuration = mIsNewsApp ? mAdConfig.getDuration() : (mAppAdConfig
				.getSkipAdThreshold() == -99 ? mAdConfig
				.getDuration() : mAppAdConfig.getSkipAdThreshold());
		if (mAdResponse != null
				&& mAdResponse.getVideoDuration() < adDuration) {
			SLog.d(TAG, "video duration: " + mAdResponse.getVideoDuration() + ", skip: " + adDuration);
			// For a WARNER-type video that should have ads, no skip control is built.
			if (!isWarnerVideo() || !mAppAdConfig.shouldWarnerHaveAd()) {
				mViewSkip = new LinearLayout(mContext);
				mViewSkip.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				mViewSkip.setOrientation(LinearLayout.HORIZONTAL);

				mTxtRTDiv = new TextView(mContext);
				mTxtRTDiv.setTextColor(0xFF484848);
				mTxtRTDiv.setText(COUNTDOWN_MIDDLE);
				mTxtRTDiv.setGravity(Gravity.CENTER);
				mTxtRTDiv.setPadding(topHeight, topHeight, 0, topHeight);

				mTxtSkipAd = new TextView(mContext);
				mTxtSkipAd.setTextColor(Color.WHITE);
				mTxtSkipAd.setGravity(Gravity.CENTER);
				mTxtSkipAd.setPadding(topHeight, topHeight, 0, topHeight);

				mViewSkip.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						skipAd();
					}

				});

				// The divider precedes the skip text only when a countdown is shown next to it.
				if (mAppAdConfig.isShowCountDown()) {
					mViewSkip.addView(mTxtRTDiv); // 进度文字分隔条
				}
				mViewSkip.addView(mTxtSkipAd);
				
				// The TrueView close icon starts hidden; updateCountDownValue shows it when the
				// skip countdown reaches zero.
				if (mIsTrueViewAd) {
					Bitmap bm = AdCoreUtils.bitmapFromAssets(mContext, "images/ad_trueview_skip.png");
					mImgSkipClose = new ImageView(mContext);

					mImgSkipClose.setImageBitmap(bm);
					mImgSkipClose.setScaleType(ScaleType.FIT_XY);
					LinearLayout.LayoutParams layoutParamsClose = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParamsClose.leftMargin = (int) (4 * AdCoreUtils.sDensity);
					mViewSkip.addView(mImgSkipClose, layoutParamsClose);
					mImgSkipClose.setVisibility(View.GONE);
					
					String tips = String.format(TRUEVIEW_COUNTDOWN_SKIP_FORMAT, cTrueViewSkipPos);
					mTxtSkipAd.setText(tips);
				} else {
					mTxtSkipAd.setText(COUNTDOWN_SKIP);
				}
				
				parent.addView(mViewSkip);
				// The news app hides a skip control it does not allow, unless the ad is TrueView.
				if (mIsNewsApp && !cIsOpenSkip && !mIsTrueViewAd) {
					mViewSkip.setVisibility(View.GONE);
				}
			}
		}
	}

	// Starts hidden; MESSAGE_HIDE_COUNTDOWN shows it when playback reaches the first sponsor
	// segment.
	private void createSponsorTip() {
		float textSize = AdCoreUtils.getValueRelativeTo1080P(26);

		sponsorTip = new TextView(mContext);
		sponsorTip.setTextColor(Color.WHITE);
		sponsorTip.setText("冠名广告");
		sponsorTip.setGravity(Gravity.CENTER);
		sponsorTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		sponsorTip.setShadowLayer(10, 1, 1, 0x5AFFFFFF);
		sponsorTip.setVisibility(View.GONE);

		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The 1080p-relative values are multiplied by density again here, unlike in
		// createCountdownUIForTV.
		param.bottomMargin = Math.round(AdCoreUtils.getValueRelativeTo1080P(50) * AdCoreUtils.sDensity);
		param.leftMargin = Math.round(AdCoreUtils.getValueRelativeTo1080P(100) * AdCoreUtils.sDensity);

		param.gravity = Gravity.LEFT | Gravity.BOTTOM;
		addView(sponsorTip, param);
	}
	
	/**
	 * 创建静音按钮
	 */
	private void createVolumeButton() {
		imgVolume = new ImageView(mContext);
		StateListDrawable volDrawable = new StateListDrawable();
		// The selected state shows the mute icon, the default state the sound icon.
		volDrawable.addState(new int[] { android.R.attr.state_selected },
				AdCoreUtils.drawableFromAssets("images/ad_sound_mute.png", AdCoreUtils.sDensity / 2));
		volDrawable.addState(new int[] { },
				AdCoreUtils.drawableFromAssets("images/ad_sound.png", AdCoreUtils.sDensity / 2));
		imgVolume.setImageDrawable(volDrawable);
		// Starts muted-looking only when an audio manager exists and the ad volume is zero or
		// less.
		imgVolume.setSelected(mAudioManager != null && mCurrentVolume <= 0);

		FrameLayout layoutVolume = new FrameLayout(mContext);
		float outerRadii[] = new float[] { 3, 3, 3, 3, 3, 3, 3, 3 };
		RoundRectShape roundRect = new RoundRectShape(outerRadii, null, null);
		ShapeDrawable drawabel = new ShapeDrawable(roundRect);
		drawabel.getPaint().setColor(0x88000000);
		drawabel.getPaint().setStyle(Paint.Style.FILL);
		layoutVolume.setBackgroundDrawable(drawabel);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutVolume.addView(imgVolume, layoutParams);
		layoutVolume.setPadding(4, 4, 4, 4);

		imgVolume.setClickable(false);
		
		int size = (int) (35 * AdCoreUtils.sDensity);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(size, size);
		param.bottomMargin = Math.round(4 * AdCoreUtils.sDensity);
		param.leftMargin = Math.round(10 * AdCoreUtils.sDensity);
		param.gravity = Gravity.LEFT | Gravity.BOTTOM;

		addView(layoutVolume, param);

		layoutVolume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isSelected = !imgVolume.isSelected();
				// Unmuting restores the full video volume, not the scaled ad volume.
				setAdVolume(isSelected ? 0 : mVideoVolume);
				imgVolume.setSelected(isSelected);
				SLog.v("volume click, set volume:" + (isSelected ? 0 : mVideoVolume));
			}
		});
	}

	private void createRightBottomLayout() {
		// The label is start or download for download ads, otherwise the segment's click text; the
		// button stays invisible until MESSAGE_SHOW_DETAIL.
		detailButton = createButton("images/ad_detail.png");
		detailButton.setTextColor(0xFFFBCF3F);
		detailButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		if (isDownloadAd()) {
			AdItem ai = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
			DownloadItem downloadItem = ai.getDownloadItem();
			mAdConfig.isUseDownloaderSDK();
			AdDownloader.setUseDownloaderSDK(false);
			AdDownloader ad = new AdDownloader(downloadItem);
			ad.init(mContext);
			ad.setVia(mAdType, ai.getClickUrl());
			AppAndDownloaderStatus status = ad.checkAppAndDownloaderStatus(mContext);
			SLog.v(TAG, "createRightBottomLayout\n" + ad.toString());
			// Any status other than AppReady labels the button for download.
			if (status.equals(AppAndDownloaderStatus.AppReady)) {
				detailButton.setText(START_APP_TEXT);
			} else {
				detailButton.setText(DOWNLOAD_APP_TEXT);
			}
		} else {
			detailButton.setText(getClickTextDesc());
		}
		detailButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				doClick();
			}
		});
		detailButton.setVisibility(View.INVISIBLE);

		fullScreenLayout = new FrameLayout(mContext);
		fullScreenLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The news app toggles the activity's orientation itself; other apps hand the tap
				// to the host listener.
				if (mIsNewsApp) {
					int screenOrientation = getScreenOrientation();
					if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
						((Activity) mContext)
						        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					} else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
						((Activity) mContext)
						        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				} else if (mAdListener != null) {
					mAdListener.onFullScreenClicked();
				}
			}
        });
		// Outside the news app the full-screen control only appears in portrait; refreshLayout
		// keeps this in step on rotation.
		if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT
				&& !mIsNewsApp) {
			fullScreenLayout.setVisibility(View.GONE);
		}
		
		float outerRadii[] = new float[] { 3, 3, 3, 3, 3, 3, 3, 3 };
		RoundRectShape roundRect = new RoundRectShape(outerRadii, null, null);
		ShapeDrawable drawabel = new ShapeDrawable(roundRect);
		drawabel.getPaint().setColor(0x88000000);
		drawabel.getPaint().setStyle(Paint.Style.FILL);
		fullScreenLayout.setBackgroundDrawable(drawabel);
		fullScreenView = new ImageView(mContext);
		fullScreenView.setImageDrawable(getFullScreenDrawable());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		fullScreenLayout.addView(fullScreenView, layoutParams);
		
		LinearLayout layoutRightBottom = new LinearLayout(mContext);
		layoutRightBottom.setGravity(Gravity.RIGHT);
		layoutRightBottom.setOrientation(LinearLayout.HORIZONTAL);
		if (mAppAdConfig.isShowDetail()) {
			LinearLayout.LayoutParams layoutParamsbutton = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutRightBottom.addView(detailButton, layoutParamsbutton);
		}
		if (mAppAdConfig.isShowFullScrn()) {
			LinearLayout.LayoutParams layoutParamsfull = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParamsfull.leftMargin = (int) (5*AdCoreUtils.sDensity);
			layoutRightBottom.addView(fullScreenLayout, layoutParamsfull);
		}

		FrameLayout view = new FrameLayout(mContext);

		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, (int) (35 * AdCoreUtils.sDensity));
		param.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		param.bottomMargin = Math.round(4 * AdCoreUtils.sDensity);
		param.rightMargin = Math.round(4 * AdCoreUtils.sDensity);

		view.addView(layoutRightBottom);

		// Every touch in the bottom-right area is consumed, and any ACTION_UP while the detail
		// button is shown counts as a click, even if it lands on the full-screen control.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (detailButton != null && detailButton.isShown()) {
						doClick();
					}
				}
				return true;
			}
		});
		addView(view, param);
	}

	private Drawable getFullScreenDrawable() {
		int screenOrientation = getScreenOrientation();
		// The news app shows expand in portrait and contract otherwise; other apps always use one
		// icon.
		return AdCoreUtils.drawableFromAssets(mIsNewsApp ? (screenOrientation == Configuration.ORIENTATION_PORTRAIT ? "images/ad_expand_news.png"
				: "images/ad_contract_news.png")
				: "images/ad_fullscreen.png", AdCoreUtils.sDensity / 2);
	}

	//以assets中的图片作为背景创建button
	private Button createButton(String assetPath) {
		// Asset images are scaled by half the density.
		Button button = new Button(mContext);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setBackgroundDrawable(AdCoreUtils.drawableFromAssets(assetPath, AdCoreUtils.sDensity / 2));
		return button;
	}

	/*********************** 业务相关 ***********************/
	
	//点击跳过，回调给使用方
	final void skipAd() {
		// Skipping is only forwarded; stopping the ad is left to the host, normally through
		// informAdSkipped.
		if (mAdListener != null) {
			mAdListener.onSkipAdClicked();
		}
	}
	
	final void refreshLayout(int orientation) {
		// A pause ad closes when the screen leaves landscape, unless a landing page is open.
		if (mAdType == TYPE_PAUSE) { //暂停广告
			if (orientation != Configuration.ORIENTATION_LANDSCAPE && !hasLandingView()) {
				close();
			}
		} else { //非暂停广告
			if (fullScreenLayout != null) {
				if (mIsNewsApp && fullScreenView != null) {
					fullScreenView.setImageDrawable(getFullScreenDrawable());
				}
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					fullScreenLayout.setVisibility(View.VISIBLE);
				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE && !mIsNewsApp) {
					fullScreenLayout.setVisibility(View.GONE);
				}
			}
			// After rotation the ad is stretched to its parent's height whenever the two differ.
			if (getParent() == null) return;
			
			int parentHeight = ((ViewGroup) getParent()).getHeight();
			int selfHeight = getHeight();
			SLog.d(TAG, "parent height: " + parentHeight + ", self height: " + selfHeight);
			
			if (parentHeight != selfHeight) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
				if (params != null) {
					params.height = parentHeight;
					requestLayout();
				}
			}
		}
	}

	/**
	 * 移除广告UI以及所有子View，释放暂停广告的模糊背景
	 */
	final void removeAdView() {
		// The blurred capture is recycled only when its background was actually attached;
		// otherwise the bitmap stays referenced.
		if (getParent() != null) {
			removeAllViews();
			((ViewGroup) getParent()).removeView(this);
		}

		if (mBlurPauseBackground != null) {
			if (mBlurPauseBackground.getParent() != null) {
				mBlurPauseBackground.removeAllViews();
				((ViewGroup) mBlurPauseBackground.getParent())
						.removeView(mBlurPauseBackground);
				if (mPlayerCapture != null && !mPlayerCapture.isRecycled()) {
					mPlayerCapture.recycle();
					mPlayerCapture = null;
				}
			}
		}
	}

	/**
	 * 获取指定分段之前所有广告的总时长
	 */
	final int getPrevAdDuration(int adItemIndex) {
		// Sums the durations of the segments before the given index: for [15000, 30000, 5000] and
		// index 2 it returns 45000. An index past the end stops at the array length.
		int duration = 0;
		if (mAdResponse != null) {
			AdItem[] adArray = mAdResponse.getAdItemArray();
			for (int i = 0; i < adItemIndex && i < adArray.length; i++) {
				duration += adArray[i].getDuration();
			}
		}
		return duration;
	}

	/**
	 * 播放位置有效且发生变化时记录并返回true
	 */
	final boolean isValidPosition(int position) {
		boolean isValid;
		// Zero, negative and repeated positions are rejected; an accepted position is stored
		// before returning true.
		if (position > 0 && position != mLastPlayPosition) {
			mLastPlayPosition = position;
			isValid = true;
		} else {
			isValid = false;
		}
		return isValid;
	}

	private void updateCountDown() {
		// A new runnable and thread are made only when no live, running poll exists; the old
		// runnable is replaced, so stop() on the field reaches only the newest one.
		if (mCountDownThread == null || !mCountDownThread.isAlive() || !mCountDownRunnable.isRunning()) {
			mCountDownRunnable = new CountDownRunnable(this);
			mCountDownThread = new Thread(mCountDownRunnable);
			mCountDownThread.start();
		}
	}

	final void updateCountDownValue(int countdown) {
		if (timeTextView == null) {
			return;
		}
		if (mIsTVApp) {
			// TV always uses the spanned text; on phones only the news app does, and others show
			// the bare two-digit number.
			timeTextView.setText(createCountdownText(String.format("%02d", countdown)));
		} else {
			SLog.d("updateCountDownValue: " + countdown + "-" + mTrueViewSecondsRemaining + "-" + mIsTrueViewAd);
			// mImgSkipClose exists only when the skip UI was built for a TrueView ad, which is the
			// case whenever mViewSkip is set and mIsTrueViewAd is true.
			if (mIsTrueViewAd && mViewSkip != null) {
				timeTextView.setText(String.format("%02d", countdown));
				if (mTrueViewSecondsRemaining <= 0) {
					SLog.d("updateCountDownValue: " + mTrueViewSecondsRemaining);
					mImgSkipClose.setVisibility(View.VISIBLE);
					mTxtSkipAd.setText(TRUEVIEW_SKIPPABLE_TEXT);
				} else {
					String tips = String.format(TRUEVIEW_COUNTDOWN_SKIP_FORMAT, mTrueViewSecondsRemaining);
					SLog.d("updateCountDownValue: " + tips);
					mTxtSkipAd.setText(tips);
				}
			} else {
				SLog.d("not Trueview: " + countdown);
				String text = String.format("%02d", countdown);
				if (AdSetting.getApp() == APP.NEWS) {
					timeTextView.setText(createCountdownText(text));
				} else {
					timeTextView.setText(text);
				}
			}
		}
	}

	private SpannableString createCountdownText(String countdown) {
		// With countdown "07" (len 2) the text is "广告剩余: 07 秒": chars 0-5 turn white, the number
		// at 6-8 grows by 10%, and the last character at 9-10 turns white, so only the number and
		// spaces keep the view's own color.
		int len = countdown.length();
		SpannableString text = new SpannableString(String.format("广告剩余: %s 秒", countdown));
		text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		text.setSpan(new RelativeSizeSpan(1.1f), 6, len + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		text.setSpan(new ForegroundColorSpan(Color.WHITE), len + 7, len + 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return text;
	}

	/**
	 * 根据播放位置更新详情按钮、TrueView剩余时间和倒计时
	 */
	final void updateCountDownUI(int position) {
		// position is global across segments. With earlier segments of 15000 and position 21600,
		// the current segment has played 6600, rounded to 7 seconds for the detail-button check.
		int singleAdPosition = position - getPrevAdDuration(mCurrentAdItemIndex);
		int playedTime = (int) Math.round(singleAdPosition / 1000.0);
		if (cIsShowDetailButton && !detailShowed && playedTime >= cDetailShowTime) {
			String clickUrl = getAdClickUrl();
			if (isAdClicked() && clickUrl != null) {
				mHandler.sendEmptyMessage(MESSAGE_SHOW_DETAIL);
			}
		}
		if (mIsTrueViewAd) {
			// The TrueView remaining time uses the global position: a skip point of 5 at position
			// 3200 gives round(1.8) = 2.
			mTrueViewSecondsRemaining = (int) Math.round((cTrueViewSkipPos * 1000 - position) / 1000.0);
		}
		// With a total of 45000, sponsor time of 15000 and position 12400 the countdown is
		// round(17.6) = 18. It is sent only when positive and lower than the last value shown, so
		// it never goes back up and 0 is never displayed.
		int countdown = (int) Math.round((mAdTotalDuration - mAdWKDuration - position) / 1000.0);
		SLog.d(TAG, "position: " + position + " singleAdPosition: " + singleAdPosition
				+ " mAdTotalDuration: " + mAdTotalDuration + " mAdWKDuration: " + mAdWKDuration
				+ " playedTime: " + playedTime + " mLastCountdown: " + mLastCountdown
				+ " countdown: " + countdown);
		if (countdown > 0 && countdown < mLastCountdown) {
			mLastCountdown = countdown;
			setCountDownValue(countdown);
		}
	}

	private void setCountDownValue(int countdown) {
		// Called from the polling thread; the message hands the value to the handler's thread for
		// drawing.
		Message msg = mHandler.obtainMessage(MESSAGE_COUNTDOWN);
		msg.arg1 = countdown;
		mHandler.sendMessage(msg);
	}

	// Order: queue removal, restore volume, stop polling, record load time for the current
	// segment, then mark an ad that loaded but never played as 301 (unless it already has a
	// non-101 error), and destroy, which sends the report.
	private void stopAd() {
		SLog.d(TAG, "stopAd");
		remove();
		if (!mIsTVApp && mAppAdConfig.isShowVolume()) {
			resumeAdVolume();
		}
		if (mCountDownRunnable != null) {
			mCountDownRunnable.stop();
		}
		if (mAdMediaItemStats != null && mCurrentAdItemIndex < mAdMediaItemStats.length
				&& mStartLoadTime > 0) {
			mAdMediaItemStats[mCurrentAdItemIndex].setVideott(System.currentTimeMillis() - mStartLoadTime);
		}
		if (isAdLoadSuc && !isPlayed && (mErrorCode == null || mErrorCode.getCode() == 101)) {
			SLog.d("EC301");
			mErrorCode = new ErrorCode(301, "ad not played.");
		}
		isAdLoadSuc = false;
		isPlayed = false;
		destroy();
	}

	// The host's global position minus the earlier segments gives the position inside that segment
	// for the last-frame ping.
	private void checkLastFramePing(int adItemIndex) {
		if (mAdListener != null) {
			SLog.d(TAG, "checkLastFramePing index " + adItemIndex);
			int playPos = mAdListener.reportPlayPosition()
					- getPrevAdDuration(adItemIndex);
			AdPing.handlePing(mAdResponse, adItemIndex, playPos, false, true);
		}
	}
	
	/**
	 * 切换到指定的广告分段，并结束上一个分段的统计
	 * @param adIndex
	 */
	final void informCurrentAdIndex(int adIndex) {
		SLog.d(TAG, "informCurrentAdIndex: " + adIndex);
		// Indexes outside the filtered array are ignored without any effect.
		if (mAdResponse == null) return;

		int oneStageLen = mAdResponse.getAdItemArray().length;

		if (adIndex >= 0 && adIndex < oneStageLen) {
			int lastAdItemIndex = adIndex - 1;
			mCurrentAdItemIndex = adIndex;
			mAdMonitor.setCurrentAdIndex(mCurrentAdItemIndex);
			handleRichMediaAd();

			// Moving to segment n closes out segment n-1: its earlier empty items are pinged, the
			// last frame is checked, its play time is stored, the detail button is hidden, and its
			// load and play times are recorded.
			if (adIndex > 0) {
				doEmptyPing(false); //上报当前分段之前的空资源广告
				checkLastFramePing(lastAdItemIndex);
				mAppConfigController.setAdPlayedTime(mAdResponse
						.getAdItemArray()[lastAdItemIndex].getOid()); //更新上一个广告的播放时间
				mHandler.sendEmptyMessage(MESSAGE_HIDE_DETAIL);
				mAdMediaItemStats[lastAdItemIndex].setVideott(System
						.currentTimeMillis() - mStartLoadTime); //统计上一个分段的videott
				mAdMediaItemStats[lastAdItemIndex]
						.setVideopt(mAdResponse.getAdItemArray()[lastAdItemIndex]
								.getDuration());
			}
			// The timer restarts so the next segment's load time is measured from this switch.
			mStartLoadTime = System.currentTimeMillis(); //更新分段开始加载时间
			AdItem ai = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];

			if (!isCurAdWk && AdParam.AD_TYPE_SPONSOR_VALUE.equals(ai.getType())) {
				isCurAdWk = true;
				mHandler.sendEmptyMessage(MESSAGE_HIDE_COUNTDOWN);
			}

			//广告全屏可点击区域状态更新
			setClickable(isFullScreenClickableAd());
		}
	}
	
	// Marks the first frame: load time is measured from here, and the monitor records it; a later
	// informCurrentAdIndex(0) would restart it.
	public void informAdPrepared() {
		SLog.d(TAG, "informAdPrepared");
		isAdPrepared = true;
		mStartLoadTime = System.currentTimeMillis();
		mAdMonitor.setFbt();
	}
	
	// Causes map to error codes 204, 207 and 300, and 208 only while still loading; USER_SKIP and
	// OTHER_REASON keep any earlier code. Timeout and loading-return also cancel the request.
	// stopAd then destroys the view, which clears the listener.
	public void informAdSkipped(SkipCause reason) {
		SLog.d(TAG, "informAdSkipped: " + reason.toString());
		mSkipCause = reason;
		if (mSkipCause == SkipCause.PLAY_FAILED) {
			mErrorCode = new ErrorCode(204, "player played ad failed.");
		} else if (mSkipCause == SkipCause.PLAY_STUCK) {
			mErrorCode = new ErrorCode(207, "AD is closed by partner.");
		} else if (mSkipCause == SkipCause.REQUEST_TIMEOUT) {
			cancelLoading();
			mErrorCode = new ErrorCode(300, "ad request is canceled by app.");
		} else if (mSkipCause == SkipCause.USER_RETURN
				&& !isAdLoadingFinished){ // 加载中用户返回上报208
			cancelLoading();
			mErrorCode = new ErrorCode(208, "AD request is closed by user.");
		}
		mAdMonitor.setIsskip(true);
		stopAd();
	}

	/**
	 * 按错误码进行分阶段失败上报
	 */
	private void doStepPing() {
		// The 100-step ping goes only when the live request was not sent; funnel codes choose by
		// that flag; 204 reports only a failure on the first segment; 301 and 602 always report
		// the first raw item.
		if (mErrorCode != null && mAdRequest != null) {
			int ecode = mErrorCode.getCode();
			switch (ecode) {
			//step 100
			case 111:
			case 112:
			case 115:
			case 116:
			case 119:
			case 120:
			case 121:
			case 206:
			case 601:
			case 603:
				if (mAdRequest != null && !mAdRequest.isLivewRequested()) {
					AdPing.doStepPing100(mAdRequest, ecode);
				}
				break;
			case 200:
			case 201:
			case 203:
			case 205:
			case 208:
			case 300:
			case 605:
				doFunnelPing(ecode);
				break;
			case 204:
				// 只上报首个分段
				if (mCurrentAdItemIndex == 0) {
					AdPing.doStepPing200(mFirstAdItem, mAdResponse, ecode);
				}
				break;
			//step 200
			case 301:
			case 602:
				AdPing.doStepPing200(mFirstAdItem, mAdResponse, ecode);
				break;
			}
		}
	}

	private void doFunnelPing(int ecode) {
		if (mAdRequest == null) {
			return;
		}
		
		// Without a live request the funnel uses the 100 step; otherwise it reports the live
		// response's first item, and nothing is sent if that response is empty.
		if (!mAdRequest.isLivewRequested()) {
			AdPing.doStepPing100(mAdRequest, ecode);
			return;
		}
		
		AdResponse resp = mAdRequest.getAdResponse();
		if (resp != null
				&& resp.getAdItemArray() != null
				&& resp.getAdItemArray().length > 0) {
			AdPing.doStepPing200(resp.getAdItemArray()[0], resp, ecode);
		}
	}

	// Once the main video starts, a pre-roll is finished: leftover empty items are pinged and the
	// view is destroyed.
	public void informVideoPlayed() {
		SLog.d(TAG, "informVideoPlayed");
		if (mAdType == TYPE_LOADING) {
			doEmptyPing(true);
			destroy();
		}
	}

	public void informVideoResumed() {
		SLog.d(TAG, "informVideoResumed");
		// For a mid-roll, an unfinished load is treated as a timeout, and a no-ad result (101) is
		// closed out with empty pings.
		if (mAdType == TYPE_MIDROLL) {
			if (!isAdLoadingFinished) {
				// 广告加载未完毕
				informAdSkipped(SkipCause.REQUEST_TIMEOUT);
			} else if (mErrorCode != null
					&& mErrorCode.getCode() == 101) {
				doEmptyPing(true);
				destroy();
			}
		}
	}

	public void informVideoFinished() {
		SLog.d(TAG, "informVideoFinished");
		// Any type still loading is skipped as a timeout; a post-roll that got 101 pings its
		// empties and is destroyed.
		if (!isAdLoadingFinished) {
			// 广告加载未完毕
			informAdSkipped(SkipCause.REQUEST_TIMEOUT);
		} else if (mAdType == TYPE_POSTROLL && mErrorCode != null
				&& mErrorCode.getCode() == 101) {
			doEmptyPing(true);
			destroy();
		}
	}

	// Records a normal finish: the ad was not skipped, remaining empties are pinged, counters and
	// last play times are updated, and the last segment gets its play time before stopAd.
	public void informAdFinished() {
		SLog.d(TAG, "informAdFinished");
		mAdMonitor.setIsskip(false);
		doEmptyPing(true);
		mAppConfigController.addAdPlayedAmount();
		if (mAdConfig != null) {
			mAdConfig.updateLastAdPlayTime();
		}

		if (mAdResponse != null) {
			checkLastFramePing(mCurrentAdItemIndex);
			mAppConfigController.setAdPlayedTime(mAdResponse
					.getAdItemArray()[mCurrentAdItemIndex].getOid());
			mAppConfigController.setAdPlayedLastTime();
			mAdMediaItemStats[mCurrentAdItemIndex]
					.setVideopt(mAdResponse.getAdItemArray()[mCurrentAdItemIndex]
							.getDuration());
		}
		if (mAdRequest != null) {
			AdPlayController.get().updateVideoPlayedTime(mAdRequest.getVid());
		}
		stopAd();
	}

	// Without a landing page object this is always false.
	public boolean hasLandingView() {
		if (mAdPage != null) {
			return mAdPage.hasLandingView();
		} else {
			SLog.d(TAG, "hasLandingView false");
		}
		return false;
	}

	public void closeLandingView() {
		if (mAdPage != null) {
			mAdPage.closeLandingView();
		}
	}

	private void handleLandscape() {
		SLog.d(TAG, "handleLandscape");
		mHandler.sendEmptyMessage(MESSAGE_SCREEN_LANDSCAPE);
	}

	private void handlePortrait() {
		SLog.d(TAG, "handlePortrait");
		mHandler.sendEmptyMessage(MESSAGE_SCREEN_PORTRAIT);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// TV layouts ignore size changes; on phones each change posts a portrait or landscape
		// refresh, and a square display posts neither.
		if (!mIsTVApp) {
			int screenOrientation = getScreenOrientation();
			SLog.d(TAG, "onSizeChanged: " + screenOrientation + ", w: " + w
					+ ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
			if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
				handlePortrait();
			} else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				handleLandscape();
			}
		}
	}

	// Decided from the default display size: 1080x1920 is portrait, 1920x1080 landscape, and equal
	// sides give ORIENTATION_SQUARE.
	final int getScreenOrientation() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getWidth() == display.getHeight() ? Configuration.ORIENTATION_SQUARE
				: (display.getWidth() < display.getHeight() ? Configuration.ORIENTATION_PORTRAIT
						: Configuration.ORIENTATION_LANDSCAPE);
	}

	// Flag 0 changes the music stream without showing the system volume UI; without an audio
	// manager nothing happens.
	final void setAdVolume(int volume) {
		if (mAudioManager != null) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		}
	}

	private int getCurrentVolume() {
		if (mAudioManager != null) {
			return mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		return 0;
	}

	// With a video volume of 10 the ad volume was 6. If it is still 6 the stream goes back to 10.
	// If it ended muted and shouldBeResumed is set, 10 is restored when the last unmuted level was
	// 6, otherwise that last level. Any other level is left alone.
	private void resumeAdVolume() {
		if (mAudioManager != null) {
			int endVolume = (int) (mVideoVolume * VOLUME_SCALE + 0.5f);
			if (mCurrentVolume == 0 && shouldBeResumed) {
				if (endVolume == mLastUnmuteVolume) {
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVideoVolume, 0);
				} else {
					// set last unmute volume
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mLastUnmuteVolume, 0);
				}
			} else if (mCurrentVolume == endVolume) {
				// recover video volume
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVideoVolume, 0);
			}
		}
	}

	@Override
	public void onRichMediaPageLoaded() {
		// A response of type 5 closes itself 15 seconds after its rich-media page loads.
		if (mAdResponse != null && mAdResponse.getType() == 5) {
			postDelayed(new Runnable() {

				public void run() {
					close();
				}

			}, 15000L);
		}
	}

	public boolean onTouchEvent(View view, MotionEvent event) {
		return false;
	}

	public void destroy() {
		SLog.d(TAG, "ad is destroyed");
		// Runs once per view state cycle. It stops polling, tears down rich media, unregisters the
		// three receivers (ignoring errors), sends the single monitor report, stops loading,
		// flushes cookies on Gingerbread and later, and drops the listener and anchor.
		if (mViewState != ViewState.DESTROYED) {
			if (mCountDownRunnable != null) {
				mCountDownRunnable.stop();
			}
			if (mBaseMraidAdView != null) {
				mBaseMraidAdView.destroy();
				mBaseMraidAdView = null;
			}
			if (mVolumeReceiver != null) {
				try {
					mContext.unregisterReceiver(mVolumeReceiver);
					mVolumeReceiver = null;
					SLog.v("unregisterVolumeReceiver");
				} catch (Throwable e) {
				}
			}
			if (mInstallReceiver != null) {
				try {
					mContext.unregisterReceiver(mInstallReceiver);
					mInstallReceiver = null;
					SLog.v("unregisterInstallReceiver");
				} catch (Throwable e) {
				}
			}
			if (mScreenLockReceiver != null) {
				try {
					mContext.unregisterReceiver(mScreenLockReceiver);
					mScreenLockReceiver = null;
					SLog.v("unregisterScreenLockReceiver");
				} catch (Throwable e) {
				}
			}
			handleMonitorPing();
			LoadService.getInstance().stop();
			// cookie
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				AdCookieManager.getInstance().flush();
			}
			removeAdListener();
			mAnchor = null;
			mViewState = ViewState.DESTROYED;
		}
	}

	private void handleMonitorPing() {
		// Sends at most one report per request; hasMonitorPinged is reset in initCommonParams. A
		// pending error is attached and step-pinged first, and the landing page's quality is
		// closed out.
		if (!hasMonitorPinged && mAdMonitor != null) {
			if (mErrorCode != null) {
				mAdMonitor.setErrorCode(mErrorCode);
				doStepPing();
			}
			if (mAdPage != null
					&& mAdPage.getAdQuality() != null) {
				SLog.d("mAdPage.getAdQuality().exit()");
				mAdPage.getAdQuality().exit();
			}
			AdPing.doMonitorPing(mAdMonitor);
			hasMonitorPinged = true;
		}
	}

	private void initGlobalParams(Context context) {
		// The shared utilities are set up from the first context this view gets, before any
		// configuration is read.
		AdCoreUtils.initParams(context);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			AdCookieManager.getInstance().init();
		}
	}

	// Pause and IVB responses are stored as they arrive, without filtering or limits, and go
	// straight to showAd, which picks addPauseAd or addIvbAd.
	private void loadOtherAd(AdRequest adRequest, boolean isPause) {
		remove();
		if (isPause) {
			initPauseAdParameters();
		} else {
			initIvbAdParameters();
		}
		final AdLoad adLoad = new AdLoad(adRequest);
		adLoad.setRequestListener(new AdRequestListener() {

			public void onFailed(ErrorCode errorCode) {
				if (adLoad.isCanceled()) {
					return;
				}
				SLog.e(TAG, errorCode.getCode() + "&"
						+ errorCode.getMsg());
				mErrorCode = errorCode;
				fireFailedEvent();
			}

			public void onResponse(AdResponse adResponse) {
				if (adLoad.isCanceled()) {
					return;
				}
				mAdResponse = adResponse;
				initAdView();
				show();
			}

		});
		AdService.getInstance().doRequest(adLoad);
	}

	private void initPauseAdParameters() {
		mViewState = ViewState.DEFAULT;
	}

	private void initIvbAdParameters() {
		mViewState = ViewState.DEFAULT;
	}

	private void addIvbAd() {
		SLog.d("addIvbAd");
		if (mAdResponse == null
				|| mAdResponse.getAdItemArray().length == 0)
			return;
		
		// IVB uses only the first item; its HTML code is loaded into a rich-media view that stays
		// hidden until setObjectViewable(1, true).
		final AdItem adItem = mAdResponse.getAdItemArray()[0];
		mAdMediaItemStats = new AdMediaItemStat[1];
		mAdMonitor.setAdQualityArray(mAdMediaItemStats);
		AdMediaItemStat stat = new AdMediaItemStat(adItem.getVid(), adItem.getOid());
		mAdMediaItemStats[0] = stat;
		mHandler.post(new Runnable() {

			public void run() {
				// The rich-media view is created only once and only while an anchor is attached.
				if (mBaseMraidAdView == null && mAnchor != null) {
					mBaseMraidAdView = MraidAdViewFactory.createMraidAdView(mContext, AdView.this, false);
					mAnchor.addView(mBaseMraidAdView, new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT));

					mBaseMraidAdView.setVisibility(View.GONE);
					mBaseMraidAdView.setLandingPageId(mAppAdConfig.getLandingPageId());
					mBaseMraidAdView.loadData(adItem.getAdCode(), "text/html", "utf-8");
				}
			}
		});
	}

	public void setPlayerCapture(Bitmap bmp) {
		// Only a pause ad whose first item wants a blurred background keeps a blurred copy. The
		// source bitmap is recycled when no blurred copy exists, so callers must not use it
		// afterwards in that case.
		if (bmp != null && mAdResponse != null
                && mAdResponse.getAdItemArray() != null
                && mAdResponse.getAdItemArray().length > 0) {
			AdItem ai = mAdResponse.getAdItemArray()[0];
			if (ai != null && ai.isBlurBgAd()) {
				SLog.d(TAG, "origin blur image: "
						+ bmp.getWidth() + "&"
						+ bmp.getHeight());
				SLog.d(TAG, "Start blur image: " + System.currentTimeMillis());
				try {
					mPlayerCapture = AdCoreUtils.blurImage(bmp);
				} catch (Exception e) {
					SLog.e(TAG, e.getMessage());
				}
				SLog.d(TAG, "End blur image: " + System.currentTimeMillis());
			}
		}
		if (mPlayerCapture == null && bmp != null) {
			bmp.recycle();
		}
	}

	// Builds a centered image with a close button and an ad label. The view goes into the
	// activity's content view, while the blurred background goes into the anchor, and both steps
	// need mAnchor to be set and mContext to be an Activity.
	private void addPauseAd() {
		if (mAdResponse == null
                || mAdResponse.getAdItemArray().length == 0) return;

		AdItem adItem = mAdResponse.getAdItemArray()[0];
		mAdMediaItemStats = new AdMediaItemStat[1];
		mAdMonitor.setAdQualityArray(mAdMediaItemStats);
		AdMediaItemStat stat = new AdMediaItemStat(adItem.getVid(), adItem.getOid());
		mAdMediaItemStats[0] = stat;
		Bitmap bitmap = adItem.getPauseAdImage();
		if (bitmap != null) {
			FrameLayout adViewPause = new FrameLayout(mContext);

			ImageView imgPause = new ImageView(mContext);
			imgPause.setImageBitmap(bitmap);
			// Width is half of AdCoreUtils.sHeight and height keeps the bitmap's aspect ratio, e.g.
			// sHeight 1080 and a 600x400 image give 540x360.
			int halfScreenW = AdCoreUtils.sHeight / 2;
			int halfScreenH = bitmap.getHeight() * halfScreenW / bitmap.getWidth();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					halfScreenW, halfScreenH);
			params.gravity = Gravity.CENTER;
			adViewPause.addView(imgPause, params);
			imgPause.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					doClick();
				}

			});

			// The close button sends a final ping for item 0 and then closes, which for a pause ad
			// also destroys it.
			Button btnClose = createButton("images/ad_close_normal.png");
			FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
					(int) (40 * AdCoreUtils.sDensity),
					(int) (40 * AdCoreUtils.sDensity));
			closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
			adViewPause.addView(btnClose, closeParams);
			btnClose.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					if (mAdResponse != null && mAdRequest != null) {
						AdPing.handlePing(mAdResponse, 0 ,0, false, true);
					}
					close();
				}

			});

			TextView textAd = new TextView(mContext);
			textAd.setPadding((int) (4 * AdCoreUtils.sDensity),
					(int) (2 * AdCoreUtils.sDensity), (int) (4 * AdCoreUtils.sDensity),
					(int) (2 * AdCoreUtils.sDensity));
			textAd.setBackgroundColor(0xFF167EFF);
			textAd.setTextColor(Color.WHITE);
			textAd.setText("广告");
			FrameLayout.LayoutParams textAdParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			textAdParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
			adViewPause.addView(textAd, textAdParams);

			FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(
					halfScreenW, halfScreenH);
			relativeParams.gravity = Gravity.CENTER;
			addView(adViewPause, relativeParams);

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			if (mAnchor != null) {
				Activity activity = (Activity) mContext;
				ViewGroup parentViewGroup = (ViewGroup) activity.getWindow()
						.getDecorView().findViewById(android.R.id.content);
				if (parentViewGroup != null) {
					if (adItem.isBlurBgAd()) {
						mBlurPauseBackground = new FrameLayout(mContext);
						FrameLayout blurBg = new FrameLayout(mContext);
						if (mPlayerCapture != null) {
							ImageView blurImg = new ImageView(mContext);
							blurImg.setImageBitmap(mPlayerCapture);
							blurImg.setScaleType(ScaleType.FIT_XY);
							mBlurPauseBackground.addView(blurImg, lp);
							// A dark overlay lies on top of the blurred capture; without a capture
							// the background is plain near-black.
							blurBg.setBackgroundColor(0x7F000000);
						} else {
							blurBg.setBackgroundColor(0xFF111111);
						}
						mBlurPauseBackground.addView(blurBg, lp);
						mAnchor.addView(mBlurPauseBackground, lp);
					}
					parentViewGroup.addView(this, lp);
				}
			}
			// Focus lets the pause ad receive key events, and the exposure ping is sent once the
			// views are in place.
			setFocusable(true);
		    requestFocus();
		    AdPing.handlePing(mAdResponse, 0, 0, true, false);
		}
	}

	/**
	 * 前贴片切换分段时移除上一个富媒体视图，当前分段是富媒体广告时显示
	 */
	private void handleRichMediaAd() {
		// Only pre-roll on Honeycomb and later uses per-segment rich media: the previous segment's
		// view is always removed, and a new one is shown only if the current segment asks for it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && mAdType == TYPE_LOADING) {
			removeRichMediaView();
			AdItem ai = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
			if (ai != null && ai.isRichMediaAd()) {
				showMraidAdView(ai.getRichMediaUrl()); 
			}
		}
	}

	public void showMraidAdView(final String richMediaUrl) {
		// The screen-lock receiver is registered once and released in destroy; the rich-media view
		// itself is built later on the handler.
		if (mScreenLockReceiver == null) {
			mScreenLockReceiver = new ScreenLockReceiver(this);
			try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_USER_PRESENT);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                mContext.registerReceiver(mScreenLockReceiver, filter);
                SLog.v(TAG, "registerScreenLockReceiver:");
            } catch (Throwable e){
            }
        }
		SLog.d(TAG, "richMediaUrl: " + richMediaUrl);
		mHandler.post(new Runnable() {

			public void run() {
				if (mBaseMraidAdView == null && mAnchor != null) {
					mBaseMraidAdView = MraidAdViewFactory.createMraidAdView(mContext, AdView.this, false);
					mAnchor.addView(mBaseMraidAdView, new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT));
					mBaseMraidAdView.loadRichAdUrl(richMediaUrl);
				}
			}
		});
	}
	
	// A missing response or bad index gives an empty string instead of an exception.
	@Override
	public String getParams() {
		String params = "";
		try {
			AdItem ai = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
			if (ai != null && ai.isRichMediaAd()) {
				params = ai.getControlParams();
			}
		} catch (Exception e) {
		}
		
		return params;
	}

	@Override
	public float getVideoPlayedProgress() {
		// Progress of the current segment from 0 to 1: with earlier segments of 15000, 22500
		// played and a duration of 30000 it returns 0.25. Any exception gives 0.
		float videoProgress = 0;
		if (mAdPlayedDuration > 0) {
			try {
				videoProgress = (float) (mAdPlayedDuration - getPrevAdDuration(mCurrentAdItemIndex))/ mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getDuration();
			} catch (Exception e) {
			}
		}
		return videoProgress;
	}

	@Override
	public void pause() {
		// pause always notifies the host, while resume notifies only after a pause, so repeated
		// resumes send nothing.
		mIsPausing = true;
		if (mAdListener != null) {
			mAdListener.onPauseAdApplied();
		}
	}

	@Override
	public void resume() {
		if (mIsPausing && mAdListener != null) {
			mAdListener.onResumeAdApplied();
		}
		mIsPausing = false;
	}

	@Override
	public void shareToWXFriend(String imgUrl, String content, String url,
            String title, AdJsCallback jsCallback) {
		// The callback is stored only when a service handler exists; the share result comes back
		// through adServiceListener. mContext must be an Activity.
		if (getVideoAdServieHandler() != null) {
			mJSCallback = jsCallback;
			getVideoAdServieHandler().shareToWXFriend((Activity) mContext,
			        imgUrl, content, url, title, adServiceListener);
		}
	}

	@Override
	public void shareToWXTimeLine(String imgUrl, String content, String url,
			String title, AdJsCallback jsCallback) {
		if (getVideoAdServieHandler() != null) {
			mJSCallback = jsCallback;
			getVideoAdServieHandler().shareToWXTimeLine((Activity) mContext,
			        imgUrl, content, url, title, adServiceListener);
		}
	}

	@Override
	public void showSharePanel(String videoUrl, String imgUrl, String content,
	        String title, boolean fromIvb, AdJsCallback jsCallback) {
		if (getVideoAdServieHandler() != null) {
			this.mJSCallback = jsCallback;
			getVideoAdServieHandler().showSharePanel((Activity) mContext,
			        videoUrl, imgUrl, content, title, fromIvb,
			        adServiceListener);
		}
	}

	@Override
	public String getUserKey() {
		return AdCoreUtils.getUserData(null);
	}

	@Override
	public void onH5StageReady() {
		// Duration goes to the plugin in whole seconds by integer division: 15500 becomes 15.
		if (mBaseMraidAdView != null
				&& mAdResponse != null
                && mAdResponse.getAdItemArray() != null
				&& mAdResponse.getAdItemArray().length > mCurrentAdItemIndex) {
			AdItem ai = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
			if (ai != null) {
				// 时长以秒为单位传给插件
				mBaseMraidAdView.onVideoDurationChanged(ai.getDuration()/1000);
			}
		}
	}

	@Override
	public void viewMore(String url) {
		SLog.d(TAG, "mraid viewMore:" + url);
		// An empty or "undefined" URL falls back to the current segment's click URL with the click
		// parameters. The page opens on the handler's thread, and nothing happens if no URL is
		// available.
		if (TextUtils.isEmpty(url)
		        || url.equalsIgnoreCase("undefined")) {
			url = getAdClickUrl();
			if (mAdResponse != null && url != null) {
				int lcount = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getLcount();
				url = InternetService.createUrl(url,
						AdPing.getClickMap(mAdResponse, lcount), true,
						mAdRequest.getRequestId());
			}
		}
		final String landingUrl = url;
		mHandler.post(new Runnable() {

			public void run() {
				if (landingUrl != null) {
					openLandingPage(landingUrl, false);
				}
			}
		});
	}

	public void removeRichMediaView() {
		// Clearing the flags re-allows the detail button. resume notifies the host only if the
		// rich-media view had paused it, and focus returns to this view when accessibility is on.
		mDisableDetail = false;
		mIsPausing = false;
		if (mBaseMraidAdView != null) {
			mBaseMraidAdView.destroy();
			mBaseMraidAdView = null;
			resume();
			mHandler.post(new Runnable() {
				public void run() {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						AccessibilityManager accessibilityManager = (AccessibilityManager) mContext
								.getSystemService(Context.ACCESSIBILITY_SERVICE);
						if (accessibilityManager != null && accessibilityManager.isEnabled()) {
							requestFocus(); 
						}
					}
				}
			});
		}
		// A type 5 response ends with its rich-media view: the host is told and the ad is closed.
		if (mAdResponse != null && mAdResponse.getType() == 5) {
			if (mAdListener != null) {
				mAdListener.onIvbDestoryed();
			}
			close();
		}
	}

	@Override
	public void removeRichAd() {
		// Removal and reshowing are posted so they run on the handler's thread even when the
		// plugin calls from another thread.
		mHandler.post(new Runnable() {

			public void run() {
				removeRichMediaView();
				show();
			}

		});
	}

	@Override
	public void setObjectViewable(int uiNumber, final boolean viewable) {
		SLog.d(TAG, "mraid uiNumber:" + uiNumber +" viewable:"
				+ viewable);
		// UI number 1 controls the rich-media view's visibility and 2 the detail button; other
		// numbers are ignored.
		if (uiNumber == 1) {
			mHandler.post(new Runnable() {

				public void run() {
					if (mBaseMraidAdView == null) {
						return;
					}
					if (viewable) {
						mBaseMraidAdView.setVisibility(View.VISIBLE);
					} else {
						mBaseMraidAdView.setVisibility(View.INVISIBLE);
					}
				}

			});
		} else if (uiNumber == 2) {
			if (detailButton != null) {
				if (viewable) {
					mDisableDetail = false;
					if (!detailButton.isShown()) {
						mHandler.sendEmptyMessage(MESSAGE_SHOW_DETAIL);
					}
				} else {
					// Hiding sets mDisableDetail, so a later MESSAGE_SHOW_DETAIL from the
					// countdown is ignored until this is called with true.
					mDisableDetail = true;
					if (detailButton.isShown()) {
						mHandler.sendEmptyMessage(MESSAGE_HIDE_DETAIL);
					}
				}
			}
		}
	}

	@Override
	public void richMediaViewPing() {
		// Always pings the exposure of item 0, whichever segment is current.
		isPinged = true;
		AdPing.handlePing(mAdResponse, 0, 0, true, false);
	}

	@Override
	public void getUrlsForVids(final String[] vids, final String callback) {
		try {
			new Thread(new Runnable() {

				public void run() {
					if (vids == null || vids.length == 0) {
						SLog.v(TAG, "has invalid vids");
						return;
					}
					try {
						JSONObject urlsJson = new JSONObject();
						JSONArray urls = new JSONArray();
						for (String vid : vids) {
							urls.put(vid);
						}
						urlsJson.put("urls", urls);
						String json = urlsJson.toString();
						if (mBaseMraidAdView != null) {
							SLog.v(TAG, "getUrlJsonResponse: " + json);
							mBaseMraidAdView.getJson(json, callback);
						}
					} catch (JSONException e) {
						SLog.v(TAG, "has invalid:" + e);
					}
				}
			}).start();
		} catch (Throwable e) {
		}
	}

	@Override
	public void onH5SkipAd() {
		if (mAdListener != null) {
			mAdListener.onForceSkipAd();
		}
	}

	@Override
	public void cancelSplashAdCountdown() {
	}

	/**
	 * Where the view stands: DEFAULT until an ad is shown (OPENED), then CLOSED, REMOVED or
	 * DESTROYED.
	 */
	enum ViewState {
		/**
		 * DEFAULT is set again by each pause or IVB load; OPENED is set by showUI.
		 */
		DEFAULT, OPENED, CLOSED, REMOVED, DESTROYED
	}

	/**
	 * Why the host skipped the ad (informAdSkipped).
	 */
	public enum SkipCause {
		USER_SKIP, USER_RETURN, PLAY_FAILED, PLAY_STUCK, REQUEST_TIMEOUT, OTHER_REASON
	}

	/**
	 * The video's copyright type, from the response's ad flag.
	 */
	public enum VideoType {
		NORMAL, WARNER, HBO
	}

	/**
	 * Polls the host's play position twice a second while running and hands each new position to
	 * updateCountDownUI.
	 */
	static class CountDownRunnable implements Runnable {
		/**
		 * running is volatile so a stop() from the main thread ends the loop within one 500 ms
		 * sleep.
		 */
		private final AdView adView;
		private volatile boolean running;

		CountDownRunnable(AdView adView) {
			this.adView = adView;
		}

		public void run() {
			running = true;
			while (running) {
				// The listener is read again on each pass, so after destroy clears it the loop
				// idles until stopped.
				AdListener listener = adView.mAdListener;
				if (listener != null) {
					int position = listener.reportPlayPosition();
					if (adView.isValidPosition(position)) {
						// The played duration is written from this thread and read by
						// getVideoPlayedProgress on other threads.
						adView.mAdPlayedDuration = position;
						adView.updateCountDownUI(position);
					}
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					running = false;
				}
			}
		}

		boolean isRunning() {
			return running;
		}

		void stop() {
			running = false;
		}
	}

	/**
	 * Keeps the ad volume and the mute icon in step with the system's music volume.
	 */
	static class VolumeReceiver extends BroadcastReceiver {
		private final AdView adView;

		VolumeReceiver(AdView adView) {
			this.adView = adView;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any volume or headset broadcast re-reads the music volume; a nonzero value becomes
			// the last unmuted level used by resumeAdVolume.
			int volume = adView.getCurrentVolume();
			adView.mCurrentVolume = volume;
			if (volume > 0) {
				adView.mLastUnmuteVolume = volume;
			}
			if (adView.imgVolume != null) {
				adView.imgVolume.setSelected(volume <= 0);
			}
		}
	}

	/**
	 * Switches the detail button between start and download when the download ad's app is
	 * installed or removed.
	 */
	static class InstallReceiver extends BroadcastReceiver {
		private final AdView adView;

		InstallReceiver(AdView adView) {
			this.adView = adView;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Nothing happens without a detail button, a response or intent data; for a package:
			// URI the scheme-specific part is the package name compared below.
			if (adView.detailButton == null || adView.mAdResponse == null || intent.getData() == null) {
				return;
			}
			AdItem item = adView.mAdResponse.getAdItemArray()[adView.mCurrentAdItemIndex];
			DownloadItem downloadItem = item.getDownloadItem();
			if (downloadItem == null || !intent.getData().getSchemeSpecificPart().equals(downloadItem.getPname())) {
				return;
			}
			// Only removal switches back to download; add and replace both mean the app can be
			// started.
			if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
				adView.detailButton.setText(DOWNLOAD_APP_TEXT);
			} else {
				adView.detailButton.setText(START_APP_TEXT);
			}
		}
	}

	/**
	 * Tells the rich-media view when the screen goes off (inactive) and comes back (active).
	 */
	static class ScreenLockReceiver extends BroadcastReceiver {
		private final AdView adView;

		ScreenLockReceiver(AdView adView) {
			this.adView = adView;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Screen off marks the rich-media view inactive; screen on and user present both make
			// it active again, each with its own active type.
			BaseMraidAdView mraidAdView = adView.mBaseMraidAdView;
			if (mraidAdView == null) {
				return;
			}
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				mraidAdView.onApplicationResignActive(BaseMraidAdView$ActiveType.SCREEN_LOCK);
			} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
				mraidAdView.onApplicationBecomeActive(BaseMraidAdView$ActiveType.SCREEN_LIGTH);
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				mraidAdView.onApplicationBecomeActive(BaseMraidAdView$ActiveType.SCREEN_LOCK);
			}
		}
	}
}
