/*
 * Holds the app-level ad settings behind a lazily created single instance that implements
 * IAdConfig. Numeric limits start at -99, the same value as NOT_SET. AdService reads the minimum
 * interval, the daily maximum, the request timeout and the cache-video switch from here. Most
 * setters only store a value, but init copies the intercept list, log flag, channel id and domain
 * into AdStore and AdSetting, so those four must be set before init to take effect. UI switches,
 * the splash background and the service handler are held here for other readers.
 */
package com.tencent.ads.service;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.tencent.ads.utility.AdSetting;
import com.tencent.tads.main.AdServiceHandler;
import com.tencent.tads.main.IAdConfig;
import com.tencent.tads.service.AdConfig;
import com.tencent.tads.view.CommonAdServiceHandler;

import java.util.List;

/**
 * 应用程序广告属性
 */
public class AppAdConfig implements IAdConfig {

    /**
     * Becomes true the first time getInstance builds the instance, and nothing here resets it; it
     * is read through the static initialized().
     */
    private static boolean initialized = false;

    /**
     * Marker for an unset numeric value, equal to the -99 the limit fields start with. When
     * AdService sees it, it skips the interval and daily checks and falls back to AdConfig's
     * timeout.
     */
    public static final int NOT_SET = -99;
    /**
     * Values for the landing-page opening way; the default of mOpenLandingPageWay, 1, equals
     * WEBVIEW.
     */
    public static final int BROWSER = 0;
    public static final int WEBVIEW = 1;

    private static AppAdConfig mAppConfig = null;
    private CommonAdServiceHandler mAdServiceHandler;
    private int mMaxAdFrequencyPerDay = -99;
    private int mMinAdInterval = -99;
    private int mMaxSameAdInterval = -99;
    private int mSkipAdThreshold = -99;
    private String mSkipAdText = "";
    private boolean mIsShowAdDetailButton = true;
    private int mAdDetailShowTime = -99;
    private int mOpenLandingPageWay = 1;
    /**
     * The page the landing view loads when the user refreshes it after a load error (phone and
     * tablet).
     */
    public String mDefaultLandingUrl;
    public String mDefaultPadLandingUrl;
    private String mLandingPageId;
    private int mMaxAdAmount = -99;
    private int mMinVideoDurationForAd = -99;
    /**
     * Seconds. AdService replaces NOT_SET with AdConfig's total timeout and never waits less than
     * 2.
     */
    private int mAdRequestTimeout = -99;
    private boolean mSupportFullscreenClick = true;
    private boolean mUseMma = true;
    private boolean mShowAdLog = false;
    /**
     * Read by AdService for play mode 2; when it is false, those requests fail with 115.
     */
    private boolean mEnableAdForCacheVideo = true; 
    private boolean mShouldWarnerHaveAd = true;
    private boolean mIsTestMode = false;
    private boolean mUseLocalImageForShare = false;

    private int mBGResId;
    private ImageView.ScaleType mScaleType;
    private boolean isShowReturn = true;
    private boolean isShowCountDown = true;
    private boolean isShowSkip = true;
    private boolean isShowVolume = true;
    private boolean isShowDetail = true;
    private boolean isShowFullScrn = true;
    /**
     * Static, and reached through static accessors, so it can be read or changed before
     * getInstance is ever called.
     */
    private static boolean isAdDefaultOn = true;
    private boolean useFullSrcnClickable = false;
    private boolean isSupportRichMedia = true;

    /**
     * Null until setInterceptList is called. init hands this same reference to AdStore, null
     * included.
     */
    private List<String> mInterceptList = null;
    private boolean mIsWhiteList = false;
    
    /**
     * Channel id, starting as APP_VIDEO and replaced by setChid; init passes it to
     * AdSetting.initAdSetting.
     */
    private String mAppType = AppAdConfig.APP_VIDEO;
    /**
     * Copied to AdSetting.CLIENT_DOMAIN only by init, so a later setDomain has no effect there
     * until init runs again.
     */
    private String mDomain = "";
    
    /**
     * Starts as IMAGE; when no scale type is given, only WINDOW_BG changes mScaleType.
     */
    private BGTYPE mBGType = BGTYPE.IMAGE;
    
    public static final String APP_VIDEO        = "0";   // 视频
    public static final String APP_SPORT        = "8";   // 体育
    public static final String APP_MAP          = "11";  // 地图
    public static final String APP_AUTO         = "15";  // 汽车
    public static final String APP_STOCK        = "16";  // 财经

    /**
     * 插贴背景UI类型，<br>
     * 
     * {@link #IMAGE}<br>
     * {@link #LAYOUT}<br>
     * {@link #WINDOW_BG}<br>
     */
    public enum BGTYPE {
        IMAGE, LAYOUT, WINDOW_BG,
    }

    private AppAdConfig() {
        // FIT_CENTER holds until setSplashBackGround passes a scale type, or until WINDOW_BG is
        // set with none, which forces CENTER.
        mScaleType = ImageView.ScaleType.FIT_CENTER;
    }

    /**
     * @return 应用程序广告属性实例
     */
    public synchronized static AppAdConfig getInstance() {
        if (mAppConfig == null) {
            mAppConfig = new AppAdConfig();
            initialized = true;
        }
        return mAppConfig;
    }

    
    @Override
     public void init() {
         
         // Pushes out the current values once. A setInterceptList, setShowAdLog, setChid or
         // setDomain call made after init is not seen by AdStore or AdSetting until init runs
         // again.
         AdStore.getInstance().setInterceptList(mInterceptList, mIsWhiteList);
         AdSetting.enableAdLog(mShowAdLog);
         AdSetting.initAdSetting(mAppType.toString());
         Log.d("TENCENT_AD_", "set chid: " + mAppType.toString());
         AdSetting.CLIENT_DOMAIN = mDomain;
         Log.d("TENCENT_AD_", "set domain: " + mDomain);
    }
     
    /**
     * 获取每天最大的播放频率，-99：未设置，1：一天一次。
     */
    public int getMaxAdFrequencyPerDay() {
        // AdService.preCheckAppConfig fails with 601 once the played amount reaches this value;
        // with 1, any request after one counted play is refused.
        return mMaxAdFrequencyPerDay;
    }

    /**
     * 设置每天最大的播放频率
     * 
     * @param maxAdFrequencyPerDay
     *            每天最大的播放频率，-99：未设置，1：一天一次，要改成多次，大于等于1的整数
     */
    @Override
    public void setMaxAdFrequencyPerDay(int maxAdFrequencyPerDay) {
        mMaxAdFrequencyPerDay = maxAdFrequencyPerDay;
    }

    /**
     * 获取最小广告播放间隔（秒）
     * 
     */
    public int getMinAdInterval() {
        // Seconds; AdService multiplies this by 1000 and compares it with the milliseconds since
        // the last play.
        return mMinAdInterval;
    }

    /**
     * 设置最小广告播放间隔（秒）
     * 
     * @param minAdInterval
     *            最小广告播放间隔（秒），-99：未设置，要改成多次，大于等于0的整数
     */
    @Override
    public void setMinAdInterval(int minAdInterval) {
        mMinAdInterval = minAdInterval;
    }

    /**
     * 获取相同广告的间隔播放的最大播放次数
     * 
     */
    public int getMaxSameAdInterval() {
        return mMaxSameAdInterval;
    }

    /**
     * 设置相同广告的间隔播放的最大播放次数
     * 
     * @param maxSameAdInterval
     *            相同广告的间隔播放的最大播放次数，-99：未设置，要改成大于0的整数
     */
    @Override
    public void setMaxSameAdInterval(int maxSameAdInterval) {
        mMaxSameAdInterval = maxSameAdInterval;
    }

    /**
     * 获取跳过广告的阈值（秒）
     */
    public int getSkipAdThreshold() {
        return mSkipAdThreshold;
    }

    /**
     * 设置跳过广告的阈值（秒）
     * 
     * @param skipAdThreshold
     *            跳过广告的阈值（秒），-99：未设置，要改成多次，大于等于0的整数
     */
    @Override
    public void setSkipAdThreshold(int skipAdThreshold) {
        mSkipAdThreshold = skipAdThreshold;
    }

    /**
     * 获取跳过广告按钮的文本显示内容
     */
    public String getSkipAdText() {
        return mSkipAdText;
    }

    /**
     * 设置跳过广告按钮的文本显示内容，空文本将被忽略
     * 
     * @param skipAdText
     *            跳过广告按钮的文本显示内容
     */
    @Override
    public void setSkipAdText(String skipAdText) {
        // TextUtils.isEmpty treats null as empty too, so passing null keeps the previous text.
        if (!TextUtils.isEmpty(skipAdText)) {
            mSkipAdText = skipAdText;
        }
    }
    
    /**
     * 是否显示“广告详情”按钮的开关
     * 
     */
    public boolean isShowAdDetailButton() {
        return mIsShowAdDetailButton;
    }

    /**
     * 设置是否显示“广告详情”按钮的开关
     * 
     * @param isShowAdDetailButton
     *            是否显示“广告详情”按钮的开关
     */
    @Override
    public void setIsShowAdDetailButton(boolean isShowAdDetailButton) {
        mIsShowAdDetailButton = isShowAdDetailButton;
    }
    
    /**
     * 获取视频广告播放进度大于广告详情显示的最小时间数（秒）
     */
    public int getAdDetailShowTime() {
        return mAdDetailShowTime;
    }

    /**
     * 设置视频广告播放进度大于广告详情显示的最小时间数（秒）
     * 
     * @param adDetailShowTime
     *            视频广告播放进度大于广告详情显示的最小时间数（秒），-99：未设置，要改成多次，大于等于0的整数
     */
    @Override
    public void setAdDetailShowTime(int adDetailShowTime) {
        mAdDetailShowTime = adDetailShowTime;
    }

    /**
     * The landing page the rich-media (ivb) view opens its clicks in.
     */
    public String getLandingPageId() {
        return mLandingPageId;
    }

    /**
     * 获取打开落地页方式（0是系统浏览器，1是内部浏览器）
     */
    public int getOpenLandingPageWay() {
        return mOpenLandingPageWay;
    }

    /**
     * 设置打开落地页方式（0是系统浏览器，1是内部浏览器）
     * 
     * @param openLandingPageWay
     *            打开落地页方式（0是系统浏览器，1是内部浏览器）
     */
    @Override
    public void setOpenLandingPageWay(int openLandingPageWay) {
        // No range check is made, so any int is stored, not only BROWSER or WEBVIEW.
        mOpenLandingPageWay = openLandingPageWay;
    }

    /**
     * 获取应用程序每天允许的最大广告成功调用次数
     */
    public int getMaxAdAmount() {
        return mMaxAdAmount;
    }

    /**
     * 设置应用程序每天允许的最大广告成功调用次数
     * 
     * @param maxAdAmount
     *            应用程序每天允许的最大广告成功调用次数，-99：未设置，要改成多次，大于等于0的整数
     */
    @Override
    public void setMaxAdAmount(int maxAdAmount) {
        mMaxAdAmount = maxAdAmount;
    }

    /**
     * 获取被允许插入中贴片广告的视频的最低时长（秒）
     */
    public int getMinVideoDurationForAd() {
        return mMinVideoDurationForAd;
    }

    /**
     * 设置被允许插入中贴片广告的视频的最低时长（秒）
     * 
     * @param minVideoDurationForAd
     *            被允许插入中贴片广告的视频的最低时长（秒），-99：未设置，要改成多次，大于等于0的整数
     */
    @Override
    public void setMinVideoDurationForAd(int minVideoDurationForAd) {
        mMinVideoDurationForAd = minVideoDurationForAd;
    }

    /**
     * 是否显示广告调试日志
     */
    @Override
    public void setShowAdLog(boolean isShowAdLog) {
        mShowAdLog = isShowAdLog;
    }
    
    public boolean isShowAdLog() {
        return mShowAdLog;
    }

    /**
     * 设置拦截列表
     * 
     * @param interceptList
     *            拦截列表
     * @param isWhiteList
     *            是否为白名单
     */
    @Override
    public void setInterceptList(List<String> interceptList, boolean isWhiteList) {
        mInterceptList = interceptList;
        mIsWhiteList = isWhiteList;
    }

    /**
     * 是否支持在全屏时的点击事件
     * 
     */
    public boolean isSupportFullscreenClick() {
        return mSupportFullscreenClick;
    }

    /**
     * 设置是否支持在全屏时的点击事件
     * 
     * @param supportFullscreenClick
     *            true：support fullscreen click，false：not support fullscreen click
     */
    @Override
    public void setSupportFullscreenClick(boolean supportFullscreenClick) {
        mSupportFullscreenClick = supportFullscreenClick;
    }

    /**
     * 是否使用MMA测量
     * 
     */
    public boolean isUseMma() {
        return mUseMma;
    }

    /**
     * 设置是否使用MMA测量
     * 
     * @param useMma
     *            true or false
     */
    @Override
    public void setUseMma(boolean useMma) {
        mUseMma = useMma;
    }

    /**
     * 获取应用程序广告请求连接超时时间，单位：秒。
     */
    public int getAdRequestTimeout() {
        return mAdRequestTimeout;
    }

    /**
     * 设置应用程序广告请求连接超时时间，单位：秒。
     * 
     * @param adRequestTimeout
     *            应用程序广告请求连接超时时间，单位：秒
     */
    @Override
    public void setAdRequestTimeout(int adRequestTimeout) {
        mAdRequestTimeout = adRequestTimeout;
    }

    /**
     * 是否启用缓存视频的广告设置
     */
    public boolean isEnableAdForCacheVideo() {
        return mEnableAdForCacheVideo;
    }
    
    /**
     * 设置是否显示缓存视频的广告
     * 
     * @param enableAdForCacheVideo
     *            true：为缓存视频显示广告，false：不为缓存视频显示广告，默认为true
     */
    @Override
    public void setEnableAdForCacheVideo(boolean enableAdForCacheVideo) {
        mEnableAdForCacheVideo = enableAdForCacheVideo;
    }

    /**
     * 是否启用“warner”频道首个视频播放前必定展示广告
     */
    public boolean shouldWarnerHaveAd() {
        return mShouldWarnerHaveAd;
    }

    /**
     * 设置是否启用“warner”频道首个视频播放前必定展示广告 
     * 
     * @param enableWarnerHaveAd
     *            true：启用，false：关闭，默认为true
     */
    @Override
    public void setEnableWarnerHaveAd(boolean enableWarnerHaveAd) {
        mShouldWarnerHaveAd = enableWarnerHaveAd;
    }

    /**
     * 设置本地SNS分享图片
     */
    public void setUseLocalImageForShare(boolean useLocalImageForShare) {
        mUseLocalImageForShare = useLocalImageForShare;
    }

    /**
     * 获取是否使用本地图片分享SNS
     */
    public boolean useLocalImageForShare() {
        return mUseLocalImageForShare;
    }

    /**
     * 是否测试模式
     */
    public boolean isTestMode() {
        return mIsTestMode;
    }

    /**
     * 设置测试模式
     * 
     * @param isTestMode
     *            true: 测试模式，false：普通模式，默认为false
     */
    @Override
    public void setTestMode(boolean isTestMode) {
        mIsTestMode = isTestMode;
    }

    /**
     * 设置广告通信数据回调，用于定制需求
     */
    @Override
    public void setAdServiceHandler(AdServiceHandler handler) {
        // Wraps the handler in a new CommonAdServiceHandler on each call, so getAdServiceHandler
        // returns that wrapper, not the object passed in.
        mAdServiceHandler = new CommonAdServiceHandler(handler);
    }
    
    /**
     * 获取广告通信数据回调
     */
    public CommonAdServiceHandler getAdServiceHandler() {
        return mAdServiceHandler;
    }

    /**
     * 清除广告通信数据回调
     */
    public void clear() {
        // After this, getAdServiceHandler returns null until setAdServiceHandler is called again.
        if (mAdServiceHandler != null) {

            mAdServiceHandler = null;
        }
    }

    /**
     * 插贴背景UI设置
     * 
     * @param resId
     *            如果是Layout，传入view的id，如果是Drawable或Bitmap等，传入资源id
     * @param type
     *            参见{@link BGTYPE}
     * @param scaleType
     *            参考ScaleType，类型{@link ImageView.ScaleType}
     */
    public void setSplashBackGround(int resId, BGTYPE type, ImageView.ScaleType scaleType) {
        mBGResId = resId;
        mBGType = type;
        // A non-null scaleType always wins. With null, WINDOW_BG switches to CENTER, while IMAGE
        // and LAYOUT keep the scale type set before (FIT_CENTER at first). Example: (id,
        // WINDOW_BG, null) gives CENTER, and (id, IMAGE, null) right after that keeps CENTER.
        if (scaleType != null) {
            mScaleType = scaleType;
        } else {
            if (mBGType == BGTYPE.WINDOW_BG) {
                mScaleType = ImageView.ScaleType.CENTER;
            }
        }
    }

    /**
     * 获取插贴背景id
     */
    public int getBGResId() {
        return mBGResId;
    }
    
    /**
     * 获取插贴背景UI类型 
     */
    public BGTYPE getBGType() {
        return mBGType;
    }

    /**
     * 获取插贴背景scaleType
     */
    public ImageView.ScaleType getScaleType() {
        return mScaleType;
    }

    
    @Override
    public void setDomain(String domain) {
        mDomain = domain;
    }

	@Override
	public void setAppUI(boolean isShowReturn, boolean isShowCountDown,
			boolean isShowSkip, boolean isShowVolume, boolean isShowDetail,
			boolean isShowFullScrn) {
		// Stores all six visibility switches in one call; each one starts as true.
		this.isShowReturn = isShowReturn;
		this.isShowCountDown = isShowCountDown;
		this.isShowSkip = isShowSkip;
		this.isShowVolume = isShowVolume;
		this.isShowDetail = isShowDetail;
		this.isShowFullScrn = isShowFullScrn;
	}

	@Override
	public void setUseFullScreenClick(boolean useFullSrcnClickable) {
		this.useFullSrcnClickable = useFullSrcnClickable;
	}

	public boolean isShowReturn() {
		return isShowReturn;
	}
    
	public boolean isShowCountDown() {
		return isShowCountDown;
	}

	public boolean isShowSkip() {
		return isShowSkip;
	}
	
	public boolean isShowVolume() {
		return isShowVolume;
	}
	
	public boolean isShowDetail() {
		return isShowDetail;
	}
	
	public boolean isShowFullScrn() {
		return isShowFullScrn;
	}

	public boolean useFullSrcnClickable() {
		return useFullSrcnClickable;
	}

	public static boolean isAdDefaultOn() {
		return isAdDefaultOn;
	}

	public static void setAdDefaultOn(boolean isAdDefaultOn) {
		AppAdConfig.isAdDefaultOn = isAdDefaultOn;
	}

	public boolean isSupportRichMedia() {
		return isSupportRichMedia;
	}

	public void setSupportRichMedia(boolean isSupportRichMedia) {
		this.isSupportRichMedia = isSupportRichMedia;
	}

	public static boolean initialized() {
		return initialized;
	}

    @Override
    public boolean shouldAutoPlay() {
        // Nothing is stored here; the value comes from AdConfig on each call.
        return AdConfig.getInstance().shouldAutoPlay();
    }
    
    /**
     * Ignores its argument; nothing in this class keeps an assets path.
     */
    @Override
    public void setAssetsPath(String assestPath) {
        
    }


	@Override
	public void setChid(String chid) {
		// Read only by init, so a new chid reaches AdSetting the next time init runs; init calls
		// toString on it, which needs a non-null value.
		mAppType = chid;
	}
	
}
