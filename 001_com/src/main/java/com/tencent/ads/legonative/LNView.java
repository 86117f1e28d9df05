/*
 * Hosts a canvas page built from JSON. Given a url, it shows a loading spinner and asks the
 * JsonLoader singleton to fetch the JSON. When the loader calls onLoadFinish, the spinner gives
 * way to a root view that LNManager builds from that JSON; when it calls onLoadFailed, a tappable
 * error view appears that restarts the same load. Share fields read from the JSON "head" object
 * decide whether the title bar's more button shows, and they are handed out on a share click. The
 * root view reports back to this class both as its service handler for title and jump actions and
 * as an event handler whose ids become pager and video listener callbacks. The host activity must
 * forward its lifecycle through the notifyActivity methods.
 */
package com.tencent.ads.legonative;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.ads.legonative.event.EventHandler;
import com.tencent.ads.legonative.event.EventMessage;
import com.tencent.ads.legonative.loader.JsonLoader;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;
import com.tencent.ads.legonative.widget.LNVideoView;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 乐高容器
 */
public class LNView extends FrameLayout implements ILNView, LNServiceHandler,
		EventHandler, JsonLoader.LoadListener {
	
	private static final String TAG = LNView.class.getSimpleName();
	/**
	 * Canvas JSON url, set by setJsonUrl and reused for retries, for the share link parameters and
	 * to abort the load on destroy.
	 */
	private String url;
	/**
	 * First taken from the caller, then replaced by the root view's own value once JSON is loaded;
	 * it is written into share links as v or h.
	 */
	private boolean isVertical;
	
	private long startTime;
	
	/**
	 * 当前布局
	 */
	private LNRootView rootView;
	
	/**
	 * 页面加载监听器
	 */
	private OnPageLoadListener pageLoadListener;
	
	/**
	 * Pager状态监听
	 */
	private OnPagerStateChangedListener pagerStateChangedListener;
	
	/**
	 * Video状态监听
	 */
	private OnVideoStateChangedListener videoStateChangedListener;
	
	/**
	 * 标题点击监听
	 */
	private OnTitleClickListener titleClickListener;
	
	/**
	 * 中间的ProgressBar
	 */
	private View centerLoadingView;
	
	/**
	 * 中间的ErrorView
	 */
	private View centerErrorView;
	
	/**
	 * 分享参数
	 */
	private String shareTitle;
	private String sharePic;
	/**
	 * Holds the extended link from appendShareUrl: empty when head has no share_url, or null when
	 * building the link throws.
	 */
	private String shareUrl;
	private String shareDesc;
	
	/**
	 * 指定对外是否展示分享按钮，默认可展示
	 */
	private boolean isTitleShareVisable = true;
	
	/**
	 * Starts with a black background; nothing loads until setJsonUrl or setJson is called.
	 */
	public LNView(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
	}
	
	@Override
	public void setJsonUrl(String jsonUrl, boolean isVertical) {
		// An empty or null url is only logged, leaving any current content, orientation and url
		// untouched.
		if (TextUtils.isEmpty(jsonUrl)) {
			Log.w(TAG, "jsonUrl is null, can not load canvas");
			return;
		}
		this.isVertical = isVertical;
		// Requests the caller's orientation right away so the spinner already shows in it; the
		// loaded layout may override it later.
		setVertical(isVertical);
		startTime = System.currentTimeMillis();
		url = jsonUrl;
		startLoadJson();
	}

	/**
	 * The spinner is added before the load starts and onPageLoadStart fires after it; results come
	 * back through onLoadStart, onLoadFinish and onLoadFailed.
	 */
	private void startLoadJson() {
		showCenterProgressBar();
		JsonLoader.getInstance().loadJson(url, this);
		if (pageLoadListener != null) {
			pageLoadListener.onPageLoadStart();
		}
	}

	@Override
	public void setIsVideoDefaultMute(boolean isMute) {
		// Stored through a static LNManager call rather than on this view.
		LNManager.setIsVideoDefaultMute(isMute);
	}

	@Override
	public void setJson(JSONObject json) {
		// This first parse fills the share fields that addRootView checks when deciding whether to
		// show the more button.
		parseJsonHead(json);
		addRootView(json);
		// Parsed again so the share url carries the orientation taken from the json.
		parseJsonHead(json);
		//发送页面加载完事件
		if (pageLoadListener != null) {
			pageLoadListener.onPageLoadFinish();
		}
	}

	/**
	 * Replaces any earlier root view. The context must be an Activity, since it is cast without a
	 * check.
	 */
	private void addRootView(JSONObject json) {
		// 创建二级跟布局
		if (rootView != null) {
			removeView(rootView);
		}
		rootView = LNManager.buildRootView((Activity) getContext(), json);
		rootView.setServiceHandler(this);
		if (json != null) {
			rootView.addHandler(this);
			// The more button shows only when sharing is allowed and the title, picture and url
			// are all non-empty.
			rootView.setMoreBtnVisible(json != null && isTitleShareVisable && !TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(sharePic) && !TextUtils.isEmpty(shareUrl));
			// The layout's own orientation wins over the one passed to setJsonUrl.
			this.isVertical = rootView.isVertical();
			setVertical(rootView.isVertical());
		}else{
			// With null JSON, as on the error path, no event handler is registered and the button
			// stays hidden.
			rootView.setMoreBtnVisible(false);
		}
		
		addView(rootView);
	}

	@Override
	public boolean isVertical() {
		return isVertical;
	}

	@Override
	public void setOnPageLoadListener(OnPageLoadListener listener) {
		this.pageLoadListener = listener;
	}
	
	@Override
	public void setOnTitleClickListener(OnTitleClickListener listener) {
		this.titleClickListener = listener;
	}
	
	@Override
	public void setOnPagerStateChangedListener(OnPagerStateChangedListener listener) {
		this.pagerStateChangedListener = listener;
	}
	
	@Override
	public void setOnVideoStateChangedListener(OnVideoStateChangedListener listener) {
		this.videoStateChangedListener = listener;
	}

	private void setVertical(boolean isVertical) {
		// Orientation changes only for an Activity context, and only when the requested
		// orientation differs from the current request.
		if (getContext() instanceof Activity) {
			Activity activity = (Activity) getContext();
			if (isVertical) {
				if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			} else {
				if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		}
	}

	/**
	 * Missing JSON or a missing head keeps the previous share values; keys missing inside head
	 * become empty strings through optString.
	 */
	private void parseJsonHead(JSONObject json) {
		if (json == null) {
			return;
		}
		JSONObject head = json.optJSONObject("head");
		if (head == null) {
			return;
		}
		shareTitle = head.optString("share_title");
		sharePic = head.optString("share_pic");
		shareUrl = appendShareUrl(head.optString("share_url"));
		shareDesc = head.optString("share_desc");
	}
	
	private String appendShareUrl(String shareUrl) {
		if (TextUtils.isEmpty(shareUrl)) {
			return "";
		}
		try {
			StringBuilder shareUrlBuilder = new StringBuilder(shareUrl);
			if (!shareUrl.contains("?")) {
				shareUrlBuilder.append("?");
			}
			shareUrlBuilder.append("&canvasUrl=").append(encode(url));
			// The key is the first eight characters of the MD5 of the canvas url joined with a
			// fixed suffix, then URL-encoded.
			shareUrlBuilder.append("&key=").append(encode(Utils.toMd5(url + "SHARE_KEY_SALT_PLACEHOLDER").substring(0, 8)));
			shareUrlBuilder.append("&orientation=").append(isVertical ? "v" : "h");
			return shareUrlBuilder.toString();
		} catch (Throwable e) {
		}
		// Reached only when encoding or hashing throws.
		return null;
	}
	
	/**
	 * Declares Throwable so that appendShareUrl's single catch covers any encoding failure.
	 */
	private String encode(String text) throws Throwable{
		return URLEncoder.encode(text, "UTF-8");
	}
	
	@Override
	public void notifyActivityCreate() {
		
	}
	
	@Override
	public void notifyActivityResume() {
		// Lifecycle calls reach the root view only once one exists; before the first load they are
		// no-ops.
		if (rootView != null) {
			rootView.notifyResume();
		}
	}
	
	@Override
	public void notifyActivityPause() {
		if (rootView != null) {
			rootView.notifyPause();
		}
	}
	
	@Override
	public void notifyActivityDestroy() {
		// Detaches this view as event handler and service handler so the root view stops calling
		// back. It then cancels any pending load for the url so no loader callback arrives after
		// destroy.
		if (rootView != null) {
			rootView.removeHandler(this);
			rootView.setServiceHandler(null);
		}
		JsonLoader.getInstance().abortLoad(url, this);
	}
	
	@Override
	public void setTitleShareVisable(boolean titleShareVisable) {
		// Updates the button at once if a root view exists, and stores the flag so the next
		// addRootView applies it too.
		if (rootView != null) {
			rootView.setMoreBtnVisible(titleShareVisable && !TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(sharePic) && !TextUtils.isEmpty(shareUrl));
		}
		isTitleShareVisable = titleShareVisable;
	}
	
	/**
	 * 显示中间的ProgressBar
	 */
	private void showCenterProgressBar() {
		// Created once and reused across retries.
		if (centerLoadingView == null) {
			centerLoadingView = createLoadingView();
		}
		addView(centerLoadingView);
	}
	
	/**
	 * 隐藏中间的ProgressBar
	 */
	private void hideCenterLoadingView() {
		if (centerLoadingView != null) {
			removeView(centerLoadingView);
		}
	}
	
	private void showCenterErrorView() {
		// Created once. Tapping anywhere on it removes it and restarts the load for the same url.
		if (centerErrorView == null) {
			centerErrorView = createCenterErrorView();
			centerErrorView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d(TAG, "retry load json");
					hideCenterErrorView();
					startLoadJson();
				}
			});
		}
		addView(centerErrorView);
		// Rebuilds the root view from null JSON, so the old content is removed and the more button
		// is hidden.
		addRootView(null);
	}
	
	private void hideCenterErrorView() {
		if (centerErrorView != null) {
			removeView(centerErrorView);
		}
	}
	
	/**
	 * 创建加载时显示的view，默认为ProgressBar，可重载
	 */
	protected View createLoadingView() {
		ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(layoutParams);
		return progressBar;
	}
	
	/**
	 * 创建中间的ErrorView
	 */
	protected View createCenterErrorView() {
		// A full-size vertical column that centres an icon, a message and a retry hint; the whole
		// view is the tap target set in showCenterErrorView.
		LinearLayout root = new LinearLayout(getContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(layoutParams);
		root.setGravity(Gravity.CENTER);
		//create error icon
		ImageView errorIcon = new ImageView(getContext());
		LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconLayoutParams.gravity = Gravity.CENTER;
		errorIcon.setLayoutParams(iconLayoutParams);
		errorIcon.setImageDrawable(Utils.drawableFromAssets(getContext(), "images/ln_cv_error.png", Utils.deviceDensity() / 3.0F));
		errorIcon.setPadding(0, 20, 0, 20);
		root.addView(errorIcon);
		//create error info
		TextView errorInfo = new TextView(getContext());
		LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoLayoutParams.gravity = Gravity.CENTER;
		errorInfo.setLayoutParams(infoLayoutParams);
		errorInfo.setText("网络故障");
		errorInfo.setTextSize(15);
		errorInfo.setPadding(8, 12, 8, 20);
		// #AAffffff is white at alpha 0xAA, about two-thirds opacity.
		errorInfo.setTextColor(Color.parseColor("#AAffffff"));
		root.addView(errorInfo);
		//create error groud view
		TextView errorGroudView = new TextView(getContext());
		LinearLayout.LayoutParams groudLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		groudLayoutParams.gravity = Gravity.CENTER;
		errorGroudView.setLayoutParams(groudLayoutParams);
		errorGroudView.setText("您可以在检查网络后，点击屏幕重试");
		errorGroudView.setTextSize(10);
		errorGroudView.setTextColor(Color.parseColor("#AAffffff"));
		root.addView(errorGroudView);
		return root;
	}
	
	@Override
	public boolean handleJumpUrl(String url) {
		// Reports the jump url to the pager listener and returns false whether or not a listener
		// is set.
		if (pagerStateChangedListener != null) {
			pagerStateChangedListener.onPagerButtonClick(url);
		}
		return false;
	}

	@Override
	public void handlerTitleCloseClicked() {
		if (titleClickListener != null) {
			titleClickListener.onTitleCloseClick();
		}
	}

	@Override
	public void handlerTitleMoreClicked() {
		// Passes the fields parsed from head; they are null before any JSON is parsed, or empty
		// when head lacks the keys.
		if (titleClickListener != null) {
			titleClickListener.onTitleShareClick(shareTitle, shareDesc, shareUrl, sharePic);
		}
	}

	@Override
	public boolean onEvent(EventMessage msg) {
		// Routes root-view events by id to the listeners; every branch returns false. Id 30001
		// carries an integer scroll percent.
		if (msg.getId() == 30001) {
			int scrollPercent = msg.getMessageInteger();
			if (pagerStateChangedListener != null) {
				pagerStateChangedListener.onPagerScrolling(scrollPercent);
			}
			return false;
		}
		if (msg.getId() == 30003) {
			if (pagerStateChangedListener != null) {
				pagerStateChangedListener.onPagerScrollToBottom();
			}
			return false;
		}
		// video status event
        if (msg.getId() == 30010
                || msg.getId() == 30011
                || msg.getId() == 30012
                || msg.getId() == 30013
                || msg.getId() == 30014) {
            // Ids 30010 to 30014 map in order to init, playing, pause, complete and position
            // update. They are forwarded only when the payload is a VideoInfo.
            if (videoStateChangedListener != null && msg.getMessage() instanceof LNVideoView.VideoInfo) {
                LNVideoView.VideoInfo info = (LNVideoView.VideoInfo) msg.getMessage();
                switch (msg.getId()) {
                    case 30010:
                        videoStateChangedListener.onVideoInit(info);
                        break;
                    case 30011:
                        videoStateChangedListener.onVideoPlaying(info);
                        break;
                    case 30012:
                        videoStateChangedListener.onVideoPause(info);
                        break;
                    case 30013:
                        videoStateChangedListener.onVideoComplete(info);
                        break;
                    case 30014:
                        videoStateChangedListener.onVideoPositionUpdate(info);
                        break;
                }
            }
        }
		//page load finish event
		if (msg.getId() == 30004 && pagerStateChangedListener != null) {
			Object pageIndexObj = msg.getOtherMessage("pageIndex");
			if (pageIndexObj instanceof Integer) {
				int pageIndex = (Integer) pageIndexObj;
				Object costObject = msg.getOtherMessage("cost");
				if (costObject instanceof Long) {
					long cost = (Long) costObject;
					if (cost > 0) {
						pagerStateChangedListener.onPagerPageLoadFinish(pageIndex, cost);
					}
				}
			}
			return false;
		}
		return false;
	}

	@Override
	public void onLoadStart(String url) {
        Log.d(TAG, "onLoadStart: " + url);
	}

	@Override
	public void onLoadFinish(String url, JSONObject jsonObject) {
        Log.d(TAG, "onLoadFinish: " + url + " json: " + jsonObject);
		// The spinner is removed before the content is built from the delivered JSON.
		hideCenterLoadingView();
		setJson(jsonObject);
	}

	@Override
	public void onLoadFailed(String url, String errorMsg) {
        Log.d(TAG, "onLoadFailed: " + url);
		// The spinner is swapped for the error view, and the old content is replaced by an empty
		// root view before onPageLoadFailed fires.
		hideCenterLoadingView();
		showCenterErrorView();
		if (pageLoadListener != null) {
			pageLoadListener.onPageLoadFailed();
		}
	}
}
