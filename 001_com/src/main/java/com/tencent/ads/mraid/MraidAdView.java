/*
 * Hosts an MRAID rich-media ad page in a web view and carries out what the page's script asks for.
 * The page is fetched by LoadUrlTask or given through loadData, then rendered on the UI thread.
 * When the page's script reports it is loaded, MraidHandler triggers initMraidBridge, which pushes
 * placement, supported features, sizes and the starting state back into the page. Resize, expand
 * and close move the web view, or this view, between its own layout, a box on the window's decor
 * view, a full-screen backdrop and a full-screen dialog; mViewState records which one is live, and
 * changes are reported to the page. View work is posted through runOnUiThread, and activeMap
 * records why the ad is inactive so the page hears resign-active and become-active only when that
 * set turns non-empty or empty.
 */
package com.tencent.ads.mraid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CalendarContract;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.ads.plugin.BaseMraidAdView;
import com.tencent.ads.plugin.BaseMraidAdView$ActiveType;
import com.tencent.ads.js.AdJsCallback;
import com.tencent.ads.plugin.RichMediaAdView;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.tads.main.SLog;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MraidAdView extends BaseMraidAdView {
	/**
	 * View ids for the expand backdrop and the one-part-expand placeholder; resetContents and
	 * closeExpanded find those views again from the root view with findViewById, so another view
	 * under the same root carrying one of these ids could be found instead.
	 */
	private static final int BACKGROUND_ID = 100;
	/**
	 * Edge of both the resize close area and the default close image, in dp; converted to pixels
	 * with mDensity where used.
	 */
	private static final int CLOSE_BUTTON_SIZE_DP = 50;
	private static final int PLACEHOLDER_ID = 101;
	private static final String LOGTAG = "MraidAdView";
	
	/**
	 * Feature flags cached by fireSetSupports from the delegate's support handler and checked by
	 * MraidHandler before storing pictures, playing video or creating calendar events; they stay
	 * false until that call has run with a handler present.
	 */
	boolean mShouldSupportSMS;
	boolean mShouldSupportPhone;
	boolean mShouldSupportCalendar;
	boolean mShouldSupportStorePicture;
	boolean mShouldShouldPlayVideo;
	
	/**
	 * Starts as LOADING until initMraidBridge sets DEFAULT or EXPANDED; the expand, resize and
	 * close paths switch it before telling the page.
	 */
	private ViewState mViewState = ViewState.LOADING;
	private MraidWebView webView;
	private PlacementType mPlacementType;
	/**
	 * ENABLED marks the second view of a two-part expand, which initMraidBridge puts straight into
	 * EXPANDED.
	 */
	ExpandType mExpandType;
	/**
	 * Pixel size of the activity's content area, written by fireSetMaxSize while the page receives
	 * the same size passed through pixelToDp.
	 */
	int maxWidth;
	int maxHeight;
	/**
	 * Created only for the interstitial placement by showInterstital, and holds this whole view
	 * full screen.
	 */
	private Dialog fullScreenDialog;
	/**
	 * Non-null only while resized: the box on the decor view that the web view was moved into;
	 * closeResized and doDestroy take it down and set it back to null.
	 */
	private FrameLayout resizeLayout = null;
	/**
	 * Transparent click area inside resizeLayout; it is rebuilt on each resize so a new close
	 * position takes effect.
	 */
	private Button resizeCloseButton;

	private float mDensity;
	/**
	 * Index this view had in its parent before a one-part expand; resetContents reinserts the view
	 * there.
	 */
	private int mIndex;
	/**
	 * Set from the page through mraidUseCustomClose; showInterstital reads it to decide whether to
	 * add the default close image.
	 */
	boolean mUseCustomClose = false;

	/**
	 * Built once on first use and reused; setDefaultCloseButton adds it to or removes it from a
	 * view group.
	 */
	ImageView mCloseButton = null;
	
	/**
	 * Orientation rules from the page, read by updateOrientation while expanded or while an
	 * interstitial is showing.
	 */
	boolean mAllowOrientationChange = true;
	ForceOrientation mForceOrientation = ForceOrientation.NONE;
	/**
	 * Orientation the activity requested when this view was created; it is requested again when
	 * the view leaves those states.
	 */
	private int mOriginalRequestedOrientation;
	
	/**
	 * Records which kind of expand doExpand last did, so closeExpanded knows whether to drop the
	 * inner backdrop or rebuild the one-part layout.
	 */
	private boolean isTwoPartExpand = false;
	
	private MraidAdDelegate mAdDelegate = null;
	/**
	 * Ordinals of the reasons the ad is currently inactive, used as a set; it stays null until
	 * renderRichMedia runs, and until then both active-state callbacks do nothing.
	 */
	private HashMap<Integer, Integer> activeMap = null;
	
	/**
	 * Bridge to the page's script; calls from the page land in mraidHandler, and page-load events
	 * from the web view land in webViewHandler.
	 */
	MraidJsBridge mraidBridge;
	private MraidWebView.Handler webViewHandler = new WebViewHandler();
	private MraidJsBridge.Handler mraidHandler = new MraidHandler();
	
	/**
	 * Splash ads start visible; other ads stay invisible until the page reports its stage ready
	 * and show runs.
	 */
	boolean mIsSplashMraid;
	/**
	 * Defaults to an inline placement that is not the second part of an expand.
	 */
	public MraidAdView(Context context, RichMediaAdView richMediaAdView, boolean isSplash) {
		this(context, richMediaAdView, isSplash, PlacementType.INLINE, ExpandType.DISABLED);
	}
	
	public MraidAdView(Context context, RichMediaAdView richMediaAdView, boolean isSplash,
			PlacementType placementType, ExpandType expandType) {
		super(context, richMediaAdView);
		mPlacementType = placementType;
		mExpandType = expandType;
		mIsSplashMraid = isSplash;
		init(isSplash);
	}

	/**
	 * Replaces the current delegate; init sets a default one, which a later call through this
	 * method overrides.
	 */
	public void setAdDelegate(MraidAdDelegate adDelegate) {
		mAdDelegate = adDelegate;
	}
	
	@Override
	public void loadRichAdUrl(String url) {
		// The fetch runs on an AsyncTask; rendering is posted to the UI thread once the text
		// arrives.
		SLog.d(LOGTAG, "loadRichAdUrl: " + url);
		LoadUrlTask task = new LoadUrlTask(this);
		task.execute(url);
	}
	
	/**
	 * Renders the ad from its HTML (the ivb ad's code) instead of a fetched page.
	 */
	@Override
	public void loadData(String data, String mimeType, String encoding) {
		// The base folder is passed as null; mimeType and encoding are ignored.
		renderAd(null, data);
	}

	@Override
	public void injectJavaScript(String javaScript) {
		if (webView != null) {
			webView.injectJavaScript(javaScript);
		}
	}
	
	@Override
	public void destroy() {
		// Teardown is posted to the UI thread; with a context that is not an Activity it never
		// runs.
		runOnUiThread(new DestroyRunnable(this));
	}
	
	final void doDestroy() {
		// The dialog and the resize box come down first because they live outside this view's own
		// children, in the dialog's window and on the decor view.
		if (fullScreenDialog != null) {
			fullScreenDialog.dismiss();
			fullScreenDialog = null;
		}
		if (resizeLayout != null) {
			ViewGroup parent = (ViewGroup) resizeLayout.getParent();
			if (null != parent) {
				parent.removeView(resizeLayout);
			}
			resizeLayout = null;
		}
		// Then this view empties itself and leaves its parent.
		removeAllViews();
		// make sure to remove it from its parents
		ViewGroup parentView = (ViewGroup) getParent();
		if (null != parentView) {
			parentView.removeView(this);
		}
		if (webView != null) {
			// History is cleared and a blank page loaded before destroy, so the ad's page is
			// replaced first; no call on the web view may follow destroy.
			webView.clearHistory();
			webView.loadUrl("about:blank");
			webView.destroy();
		}
	}
	
	/**
	 * Wraps each action so a thrown exception is logged instead of raised, then posts it through
	 * the activity, which runs it at once when already on the UI thread. A null action, or a
	 * context that is not an Activity, means nothing runs.
	 */
	protected final void runOnUiThread(Runnable action) {
		if (null != action) {
			Runnable r = new RunnableWrapper(this, action);
			Context context = getContext();
			if (context instanceof Activity) {
				((Activity) context).runOnUiThread(r);
			}
		}
	}
	
	private void init(boolean isSplash) {
		// Density is read once here and used for all dp and pixel conversions in this view.
		mDensity = MraidUtils.getDensity();
		// Saved so setOrientationLockEnabled(false) can put the activity's requested orientation
		// back.
		mOriginalRequestedOrientation = getContext() instanceof Activity 
			? ((Activity) getContext()).getRequestedOrientation() : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

		// The bridge is built before the web view, which takes it in its constructor.
		mraidBridge = new MraidJsBridge("mraid", mraidHandler);
		webView = new MraidWebView(getContext(), isSplash, mraidBridge);
		webView.setHandler(webViewHandler);
		if (isSplash) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.INVISIBLE);
		}
		// setFeatureSupportHandlerAllTrue prepares the handler that fireSetSupports later reads
		// from this default delegate.
		mAdDelegate = new MraidAdDelegate();
		mAdDelegate.setFeatureSupportHandlerAllTrue();
		setAdDelegate(mAdDelegate);
	}
	
	/**
	 * url is the base folder and fragment the HTML; both go on to renderRichMedia on the UI
	 * thread.
	 */
	final void renderAd(String url, String fragment) {
		runOnUiThread(new RenderAdRunnable(this, url, fragment));
	}
	
	private void addContentView(View view, FrameLayout.LayoutParams lp) {
		// Both placement types attach the view straight to this layout. A view with another parent
		// is detached first, since a view can have only one parent, and a view already here is
		// left alone.
		switch (mPlacementType) {
		case INLINE:
		case INTERSTITIAL:
			if (view.getParent() != this) {
				if (view.getParent() != null) {
					ViewGroup vg = (ViewGroup) view.getParent();
					vg.removeView(view);
				}
				this.addView(view, lp);
			}
			break;
		}
	}
	
    /**
     * 创建dialog
     */
	private Dialog createDialog(View view) {
		// The view fills a full-screen dialog without a title bar; the caller shows it.
		Dialog dialog = new Dialog(getContext(), android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.addContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return dialog;
	}

	/**
	 * Also where activeMap starts, so active-state tracking begins with a fresh empty map on each
	 * render.
	 */
	final void renderRichMedia(String fileDir, String indexHtml) {
		SLog.d(LOGTAG, "renderRichMedia: " + fileDir);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		addContentView(webView, lp);
		activeMap = new HashMap<Integer, Integer>();
		webView.loadFragment(fileDir, indexHtml);
		webView.requestFocus();
	}
	
	/**
	 * Moves the web view into a box of the page's size at an offset from this view's screen
	 * position; size and offsets arrive in dp. For example, with offsets converting to 20 and 40
	 * px and this view at screen (100, 300), x is 120 and y is 340 before any clamping.
	 */
	final void doResize(int width, int height, int offsetX, int offsetY, String customClosePosition, boolean allowOffscreen) {
		mViewState = ViewState.RESIZED;

		int widthInPixels = MraidUtils.dpToPixel(width, mDensity);
		int heightInPixels = MraidUtils.dpToPixel(height, mDensity);
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthInPixels, heightInPixels);
		
		int[] locationArray = new int[2];
		getLocationOnScreen(locationArray);
		
		int x = MraidUtils.dpToPixel(offsetX, mDensity) + locationArray[0];
		int y = locationArray[1] + MraidUtils.dpToPixel(offsetY, mDensity);
		// When offscreen is not allowed, the box is first clamped at zero and then pulled back so
		// its right and bottom edges fit inside the window's decor view. If the resize is
		// larger than the window, the result can still be negative.
		if (!allowOffscreen) {
			int adWidth = ((Activity) getContext()).getWindow().getDecorView().getWidth();
			int adHeight = ((Activity) getContext()).getWindow().getDecorView().getHeight();
			
			x = x < 0 ? 0 : x;
			y = y < 0 ? 0 : y;
			// Example: decor width 720 and a 600 px box at x 200 give 200 + 600 > 720, so x
			// becomes 120 and the box's right edge meets the window's.
			x = (x + widthInPixels) > adWidth ? (adWidth - widthInPixels) : x;
			y = (y + heightInPixels) > adHeight ? (adHeight - heightInPixels) : y;
		}
		lp.leftMargin = x;
		lp.topMargin = y;
		// On the first resize the web view leaves this view and, with a new close area, goes into
		// a box added on top of the decor view. Later resizes only move that box and replace its
		// close area.
		if (resizeLayout == null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			// The context must be an Activity here, as the cast requires.
			ViewGroup contentView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
			resizeLayout = new FrameLayout(getContext());
			resizeLayout.addView(webView);
			resizeCloseButton = createResizeCloseButton(customClosePosition);
			resizeLayout.addView(resizeCloseButton);
			contentView.addView(resizeLayout, lp);
			contentView.bringChildToFront(resizeLayout);
		} else {
			resizeLayout.setLayoutParams(lp);
			resizeLayout.requestLayout();
			resizeLayout.removeView(resizeCloseButton);
			resizeCloseButton = createResizeCloseButton(customClosePosition);
			resizeLayout.addView(resizeCloseButton);
		}
		// The page is told the new state first, then the size.
		mraidBridge.fireStateChange(mViewState.getValue());
		fireSizeChange();
	}

	/**
	 * Builds a transparent, text-less square button placed in a corner, at an edge centre or at
	 * the centre of the box by its MRAID position name; "top-right", null and any unknown name all
	 * give the top-right corner.
	 */
	private Button createResizeCloseButton(String customClosePosition) {
		Button button = new Button(getContext());
		button.setText("");
		button.setBackgroundColor(Color.TRANSPARENT);
		
		int butttonSize = MraidUtils.dpToPixel(CLOSE_BUTTON_SIZE_DP, mDensity);
		FrameLayout.LayoutParams buttonLp = new FrameLayout.LayoutParams(butttonSize, butttonSize);
		if ("top-left".equals(customClosePosition)) {
			buttonLp.gravity = Gravity.LEFT | Gravity.TOP;
		} else if("top-right".equals(customClosePosition)) {
			buttonLp.gravity = Gravity.RIGHT | Gravity.TOP;
		} else if("bottom-left".equals(customClosePosition)) {
			buttonLp.gravity = Gravity.LEFT | Gravity.BOTTOM;
		} else if("bottom-right".equals(customClosePosition)) {
			buttonLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		} else if("center".equals(customClosePosition)) {
			buttonLp.gravity = Gravity.CENTER;
		} else if("top-center".equals(customClosePosition)) {
			buttonLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		} else if("bottom-center".equals(customClosePosition)) {
			buttonLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		} else {
			buttonLp.gravity = Gravity.RIGHT | Gravity.TOP;
		}
		button.setLayoutParams(buttonLp);
		button.setOnClickListener(new ResizeCloseClickListener(this));
		return button;
	}

	/**
	 * Width or height -1 means fill the parent; any other value is converted from dp. A url makes
	 * a two-part expand that shows that url in a new view over this one; without a url this view
	 * itself is enlarged.
	 */
	final void doExpand(int width, int height, boolean useCustomClose, boolean lockOrientation, String url) {
		// The state is set before updateOrientation so the page's orientation rules for the
		// expanded state apply.
		mViewState = ViewState.EXPANDED;
		updateOrientation();
		
		int widthInPixels = width == -1 ? FrameLayout.LayoutParams.MATCH_PARENT : MraidUtils.dpToPixel(width, mDensity);
		int heightInPixels = height == -1 ? FrameLayout.LayoutParams.MATCH_PARENT : MraidUtils.dpToPixel(height, mDensity);
		if (url != null) {
			isTwoPartExpand = true;
			doTwoPartExpand(widthInPixels, heightInPixels, url);
		} else {
			isTwoPartExpand = false;
			doOnePartExpand(widthInPixels, heightInPixels);
		}
		// Without a custom close, the default image goes on this view at its top-right.
		if (!useCustomClose) {
			showDefaultCloseButton();
		}
		mraidBridge.fireStateChange(mViewState.getValue());
	}

	/**
	 * Leaves a placeholder of this view's current size at its old index so the surrounding layout
	 * keeps its shape, then moves this view into a transparent full-size backdrop appended to the
	 * same parent. If this view is not found among the parent's children, index 0 is recorded.
	 */
	private void doOnePartExpand(int widthInPixels, int heightInPixels) {
		ViewGroup parent = (ViewGroup) getParent();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthInPixels, heightInPixels);
		int indx = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i) == this) {
				indx = i;
				break;
			}
		}
		mIndex = indx;
		FrameLayout placeHolder = new FrameLayout(getContext());
		placeHolder.setId(PLACEHOLDER_ID);
		// The placeholder is inserted before this view is removed, so it ends up in exactly the
		// slot this view held.
		parent.addView(placeHolder, indx, new ViewGroup.LayoutParams(getWidth(), getHeight()));
		parent.removeView(this);
		FrameLayout container = new FrameLayout(getContext());
		container.setOnTouchListener(new OnePartTouchListener(this));
		FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		container.setBackgroundColor(0x00000000);
		container.setId(BACKGROUND_ID);
		container.addView(this, lp);
		parent.addView(container, containerLp);
	}
	
	/**
	 * The expanded part is a new view of ENABLED expand type that shares this view's delegate and
	 * is loaded from the url. It sits in a full-size transparent backdrop added inside this view,
	 * and this view itself stays where it is.
	 */
	private void doTwoPartExpand(int widthInPixels, int heightInPixels, String url) {
		MraidAdView adView = new MraidAdView(getContext(), mRichMediaAdView, false,
				PlacementType.INLINE, ExpandType.ENABLED);
		adView.setAdDelegate(mAdDelegate);
		adView.loadRichAdUrl(url);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthInPixels, heightInPixels);
		FrameLayout container = new FrameLayout(getContext());
		container.setOnTouchListener(new TwoPartTouchListener(this));
		FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		container.setBackgroundColor(0x00000000);
		container.setId(BACKGROUND_ID);
		container.addView(adView, lp);
		addView(container, containerLp);
	}
	
	final void showDefaultCloseButton() {
		setDefaultCloseButton(this, true);
	}

	/**
	 * With flag true, adds the shared close image to g at its top-right, building and scaling the
	 * bitmap on first use; with flag false, removes it from g.
	 */
	private void setDefaultCloseButton(ViewGroup g, boolean flag) {
		int buttonWidth = MraidUtils.dpToPixel(CLOSE_BUTTON_SIZE_DP, mDensity);
		if (flag) {
			if (mCloseButton == null) {
				mCloseButton = new ImageView(getContext());
				Bitmap bitmap = MraidUtils.bitmapFromFile("images/ad_close_normal.png");
				bitmap = Bitmap.createScaledBitmap(bitmap, buttonWidth, buttonWidth, true);
				mCloseButton.setImageBitmap(bitmap);
				mCloseButton.setOnClickListener(new CloseClickListener(this));
			}
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(buttonWidth, buttonWidth,
					Gravity.RIGHT | Gravity.TOP);
			g.addView(mCloseButton, lp);
		} else {
			g.removeView(mCloseButton);
		}
	}
	
	/**
	 * Undoes doOnePartExpand by finding the placeholder and backdrop through their ids. Re-adding
	 * this view at mIndex while the placeholder still sits there pushes the placeholder one slot
	 * on, so removing it afterwards leaves this view in its old place. For example, siblings [A,
	 * placeholder, B] with mIndex 1 become [A, this, placeholder, B] and then [A, this, B].
	 */
	public void resetContents() {
		FrameLayout placeHolder = (FrameLayout) getRootView().findViewById(PLACEHOLDER_ID);
		FrameLayout container = (FrameLayout) getRootView().findViewById(BACKGROUND_ID);
		ViewGroup parent = (ViewGroup) placeHolder.getParent();
		container.removeView(this);
		parent.removeView(container);
		parent.addView(this, mIndex);
		parent.removeView(placeHolder);
		parent.invalidate();
	}
	
	/**
	 * Only dismisses the dialog; fullScreenDialog keeps its reference.
	 */
	private void closeInterstitial() {
		if (fullScreenDialog != null) {
			fullScreenDialog.dismiss();
		}
	}
	
	/**
	 * Reverses doResize: the web view leaves the decor-view box, the box is removed and dropped,
	 * and the web view returns to fill this view. Does nothing when no resize box exists.
	 */
	private void closeResized() {
		if (resizeLayout != null){
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			ViewGroup resizeContainer = (ViewGroup) resizeLayout.getParent();
			if (resizeContainer != null) {
				resizeContainer.removeView(resizeLayout);
			}
			resizeLayout = null;
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			addView(webView, lp);
			webView.requestLayout();
			invalidate();
		}
	}
	
	/**
	 * The default close image is taken off this view first in both cases.
	 */
	private void closeExpanded() {
		setDefaultCloseButton(this, false);
		if (isTwoPartExpand) {
			// For a two-part expand, the backdrop holding the second view is emptied and taken out
			// of this view.
			FrameLayout container = (FrameLayout) getRootView().findViewById(BACKGROUND_ID);
			container.removeAllViews();
			removeView(container);
		} else {
			resetContents();
		}
	}

	/**
	 * With enabled false, the orientation saved at init is requested again. If the context is not
	 * an Activity, the cast throws ClassCastException, which is caught so that nothing happens.
	 */
	private void setOrientationLockEnabled(boolean enabled) {
		Context context = getContext();
		try {
			Activity activity = ((Activity) context);
			int currentActivityOrientation = activity.getResources()
					.getConfiguration().orientation;

			activity.setRequestedOrientation(enabled ? currentActivityOrientation
							: mOriginalRequestedOrientation);
		} catch (ClassCastException e) {
			// Context is not an Activity; nothing to do.
		}
	}	
	
	/**
	 * This applies while expanded, or for an interstitial that is not hidden. If the page allows
	 * orientation changes, the sensor decides; if not, a forced portrait or landscape is
	 * requested, and NONE leaves the current request as it is. In any other state the orientation
	 * saved at init is restored.
	 */
	public void updateOrientation() {
		if (mViewState == ViewState.EXPANDED || ((mPlacementType == PlacementType.INTERSTITIAL)
				&& mViewState != (ViewState.HIDDEN))) {
			SLog.d(LOGTAG, "mraid mAllowOrientationChange: " + mAllowOrientationChange + ", mForceOrientation: "
					+ mForceOrientation);
			if (!mAllowOrientationChange) {
				if (mForceOrientation == ForceOrientation.PORTRAIT) {
					((Activity) getContext()).setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else if (mForceOrientation == ForceOrientation.LANDSCAPE) {
					((Activity) getContext()).setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			} else {
				((Activity) getContext()).setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		} else {
			SLog.d(LOGTAG, "mraid mViewState: " + mViewState);
			setOrientationLockEnabled(false);
		}
	}
	
	/**
	 * Interstitials dismiss their dialog and become HIDDEN. Other placements undo an expand or
	 * resize and return to DEFAULT; from DEFAULT or LOADING the state still becomes DEFAULT and
	 * the page is told. updateOrientation runs after the state change, so leaving EXPANDED
	 * restores the saved orientation.
	 */
	final void doMraidClose() {
		if (mPlacementType == PlacementType.INTERSTITIAL) {
			closeInterstitial();
			mViewState = ViewState.HIDDEN;
		} else {
			switch (mViewState) {
			case EXPANDED:
				closeExpanded();
				break;
			case RESIZED:
				closeResized();
				break;
			}
			mViewState = ViewState.DEFAULT;
			fireSizeChange();
		}
		updateOrientation();
		mraidBridge.fireStateChange(mViewState.getValue());
	}
	
	/**
	 * Runs after the page's script reports it is loaded. The page gets placement, supports and
	 * sizes before any state, then the state change, ready and viewable events, so its ready
	 * handlers see filled-in properties. An interstitial's dialog is shown before the state goes
	 * out.
	 */
	final void initMraidBridge() {
		// toLowerCase turns INTERSTITIAL into "interstitial".
		mraidBridge.firePropertyEvent("placementType", mPlacementType.toString().toLowerCase());
		fireSetSupports();
		updateSizeChanged();
		if (mExpandType == ExpandType.DISABLED) {
			mViewState = ViewState.DEFAULT;
		} else {
			mViewState = ViewState.EXPANDED;
		}
		if (mPlacementType == PlacementType.INTERSTITIAL) {
			showInterstital();
		}
		mraidBridge.fireStateChange(mViewState.getValue());
		mraidBridge.fireReadyEvent();
		mraidBridge.fireViewableChange(true);
	}

	/**
	 * Both position calls measure this view against the content area at call time.
	 */
	final void updateSizeChanged() {
		// window and screen
		fireSetDefaultPosition();
		fireSetScreenSize();
		fireSetMaxSize();
		setCurrentPosition();
	}
	
	// interstitial only
	private void showInterstital() {
		// The close image is added before the dialog takes this view.
		if (!mUseCustomClose) {
			showDefaultCloseButton();
		}
		fullScreenDialog = createDialog(this);
		fullScreenDialog.show();
	}

	/**
	 * Posted because the bridge handler calls it.
	 */
	final void show() {
		Runnable action = new ShowRunnable(this);
		runOnUiThread(action);
	}
		
	/**
	 * Max size is the size of the android.R.id.content view, the activity's content area inside
	 * the window's decor view.
	 */
	private void fireSetMaxSize() {
		View rootview = ((Activity) getContext()).getWindow().getDecorView().getRootView();
		View content = rootview.findViewById(android.R.id.content);
		int width = maxWidth = content.getWidth();
		int height = maxHeight = content.getHeight();
		
		JSONObject args = new JSONObject();
		try {
			args.put("width", MraidUtils.pixelToDp(width, mDensity));
			args.put("height", MraidUtils.pixelToDp(height, mDensity));
		} catch (JSONException e) {
			SLog.e(e.getMessage());
		}
		mraidBridge.firePropertyEvent("setMaxSize", args.toString());
	}
	
	/**
	 * Sends the current position first, then this view's size through the bridge's size-change
	 * event.
	 */
	final void fireSizeChange() {
		setCurrentPosition();
		mraidBridge.fireSizeChange(MraidUtils.pixelToDp(getWidth(), mDensity),
				MraidUtils.pixelToDp(getHeight(), mDensity));
	}
	
	/**
	 * Position is this view's screen location minus the content view's, so it is relative to the
	 * content area; for example, content at (0, 75) and this view at (0, 475) give x 0 and y 400
	 * px before conversion.
	 */
	private void setCurrentPosition() {
		View rootview = ((Activity) getContext()).getWindow().getDecorView().getRootView();
		View content = rootview.findViewById(android.R.id.content);
		int[] parent = new int[2];
		int[] child = new int[2];
		content.getLocationOnScreen(parent);
		getLocationOnScreen(child);
		int x = child[0] - parent[0];
		int y = child[1] - parent[1];
		int width = getWidth();
		int height = getHeight();
		
		fireSetCurrentPosition(MraidUtils.pixelToDp(x, mDensity), MraidUtils.pixelToDp(y, mDensity), 
				MraidUtils.pixelToDp(width, mDensity), MraidUtils.pixelToDp(height, mDensity));
	}

	private void fireSetCurrentPosition(int x, int y, int width, int height) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("x", x);
			jsonObject.put("y", y);
			jsonObject.put("width", width);
			jsonObject.put("height", height);
		} catch (JSONException e) {
			SLog.e(e.getMessage());
		}
		mraidBridge.firePropertyEvent("setCurrentPosition", jsonObject.toString());
	}
	
	/**
	 * Same measurement as setCurrentPosition, sent to the page as its default position.
	 */
	private void fireSetDefaultPosition() {
		View rootview = ((Activity) getContext()).getWindow().getDecorView().getRootView();
		View content = rootview.findViewById(android.R.id.content);
		int[] parent = new int[2];
		int[] child = new int[2];
		content.getLocationOnScreen(parent);
		getLocationOnScreen(child);
		int width = getWidth();
		int height = getHeight();
		int x = child[0] - parent[0];
		int y = child[1] - parent[1];

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("x", MraidUtils.pixelToDp(x, mDensity));
			jsonObject.put("y", MraidUtils.pixelToDp(y, mDensity));
			jsonObject.put("width", MraidUtils.pixelToDp(width, mDensity));
			jsonObject.put("height", MraidUtils.pixelToDp(height, mDensity));
		} catch (JSONException e) {
			SLog.e(e.getMessage());
		}
		mraidBridge.firePropertyEvent("setDefaultPosition", jsonObject.toString());
	}

	/**
	 * Screen size comes from the default display's metrics rather than the content view, so it
	 * need not match maxWidth and maxHeight.
	 */
	private void fireSetScreenSize() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		int height = displaymetrics.heightPixels;

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("width", MraidUtils.pixelToDp(width, mDensity));
			jsonObject.put("height", MraidUtils.pixelToDp(height, mDensity));
		} catch (JSONException e) {
			SLog.e(e.getMessage());
		}
		mraidBridge.firePropertyEvent("setScreenSize", jsonObject.toString());
	}

	/**
	 * With no handler available, the cached flags keep their previous values and the page receives
	 * no setSupports.
	 */
	private void fireSetSupports() {
		final MraidAdDelegate.FeatureSupportHandler delegate = getFeatureSupportHandler();
		if (delegate != null) {
			mShouldSupportSMS = delegate.shouldSupportSMS();
			mShouldSupportPhone = delegate.shouldSupportPhone();
			mShouldSupportCalendar = delegate.shouldSupportCalendar();
			mShouldSupportStorePicture = delegate.shouldSupportStorePicture();
			mShouldShouldPlayVideo = delegate.shouldShouldPlayVideo();

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("sms", mShouldSupportSMS);
				jsonObject.put("tel", mShouldSupportPhone);
				jsonObject.put("calendar", mShouldSupportCalendar);
				jsonObject.put("storePicture", mShouldSupportStorePicture);
				jsonObject.put("inlineVideo", mShouldShouldPlayVideo);
			} catch (JSONException e) {
				SLog.e(e.getMessage());
			}
			mraidBridge.firePropertyEvent("setSupports", jsonObject.toString());
		}
	}

	@Override
	public boolean onTouchEvent(View v, MotionEvent event) {
		// Touches passed in from another view go through the same area test.
		return onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only touches strictly inside touchRect reach the web view and are consumed. Touches on
		// its edges or outside it, and any touch before the page sets an area, return false so
		// they can go to views behind. Example: an area of (10, 20, 100, 30) dp at density 2 gives
		// left 20, top 40, right 220 and bottom 100, so a touch at (20, 60) is refused.
		if (null != touchRect) {
			SLog.i(LOGTAG, "Motion event with x: " + ev.getX() + " & y: " + ev.getY() + "& touch area: "
					+ "left: " + touchRect.left + " right:" + touchRect.right 
					+ " top:" + touchRect.top + " bottom: " + touchRect.bottom);
			if (ev.getX() > touchRect.left 
					&& ev.getX() < touchRect.right 
					&& ev.getY() > touchRect.top 
					&& ev.getY() < touchRect.bottom) {
				webView.onTouchEvent(ev);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Set from the page by mraidRichMediaArea and read on each touch.
	 */
	TouchRect touchRect = null;

	private MraidAdDelegate.FeatureSupportHandler getFeatureSupportHandler() {
		return (mAdDelegate != null) ? mAdDelegate.getFeatureSupportHandler() : null;
	}

	@Override
	public void onVideoDurationChanged(int duration) {
        if (mraidBridge != null) {
        	mraidBridge.fireVideoDurationChange(duration);
        }
        
	}

	@Override
	public void onVideoClosed() {
	}

	@Override
	public void onLandingPageClosed() {
		// The page hears about the dismissal first, then the LANDING_PAGE reason is cleared from
		// the inactive set.
		if (mraidBridge != null) {
			mraidBridge.fireLandingPageDismiss();
		}
		onApplicationBecomeActive(BaseMraidAdView$ActiveType.LANDING_PAGE);
	}

	/**
	 * Fires resign only when the set goes from empty to one reason; a second reason, or the same
	 * one again, is just recorded. Example: BACKGROUND then SCREEN_LOCK fires once.
	 */
	@Override
	public void onApplicationResignActive(Enum<BaseMraidAdView$ActiveType> type) {
		if (activeMap != null) {
			if (activeMap.size() == 0 && mraidBridge != null) {
				SLog.d(LOGTAG, "onApplicationResignActive");
				mraidBridge.fireApplicationResignActive();
			}
			activeMap.put(type.ordinal(), type.ordinal());
		}
	}

	@Override
	public void onApplicationBecomeActive(Enum<BaseMraidAdView$ActiveType> type) {
		// A BACKGROUND become-active with the screen on also clears a recorded SCREEN_LOCK.
		// Example: with {SCREEN_LOCK, BACKGROUND} recorded, the view turning visible with the
		// screen on removes both, the set becomes empty, and become-active fires once.
		if (activeMap != null) {
			boolean removedLock = false;
			if (type == BaseMraidAdView$ActiveType.BACKGROUND) {
				SLog.d(LOGTAG, "onApplicationBecomeActive1");
				try {
					PowerManager manager = (PowerManager) getContext().getSystemService(
							Context.POWER_SERVICE);
					// Failures reading the power state are logged, and the lock stays recorded.
					SLog.d(LOGTAG, "onApplicationBecomeActive2:" + manager.isScreenOn());
					if (manager.isScreenOn() && activeMap.containsKey(BaseMraidAdView$ActiveType.SCREEN_LOCK.ordinal())) {
						SLog.d(LOGTAG, "onApplicationBecomeActive3");
						removedLock = activeMap.remove(BaseMraidAdView$ActiveType.SCREEN_LOCK.ordinal()) != null;
					}
				} catch (Exception e) {
					SLog.e(e.getMessage());
				}
			}
			// A remove must succeed before anything fires: a become-active that clears no recorded
			// reason changes nothing, and only the transition to an empty map notifies the page.
			if ((activeMap.remove(type.ordinal()) != null || removedLock)
					&& activeMap.size() == 0 
					&& mraidBridge != null) {
				SLog.d(LOGTAG, "onApplicationBecomeActive");
				mraidBridge.fireApplicationBecomeActive();
			}
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// for window size changes
		if (oldw != 0 && oldh != 0) {
			Runnable action = new SizeChangedRunnable(this);
			runOnUiThread(action);
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		SLog.d(LOGTAG, "onVisibilityChanged visibility: " + visibility);
		// GONE counts as neither case. The changed view may be an ancestor, so an ancestor turning
		// invisible also marks the ad as in the background.
		if (visibility == View.INVISIBLE) {
			onApplicationResignActive(BaseMraidAdView$ActiveType.BACKGROUND);
		} else if (visibility == View.VISIBLE) {
			onApplicationBecomeActive(BaseMraidAdView$ActiveType.BACKGROUND);
		}
	}

	/**
	 * The MRAID view states; getValue() is the name the page's script uses.
	 */
	enum ViewState {
		LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN;

		String getValue() {
			return name().toLowerCase();
		}
	}

	/**
	 * Sent to the page in lower case as placementType.
	 */
	public enum PlacementType {
		INLINE, INTERSTITIAL
	}

	/**
	 * ENABLED: the view is the expanded part of a two-part expand and starts expanded.
	 */
	public enum ExpandType {
		DISABLED, ENABLED
	}

	/**
	 * Parsed from the page's forceOrientation string by upper-casing it.
	 */
	enum ForceOrientation {
		NONE, PORTRAIT, LANDSCAPE
	}

	/**
	 * The area of the view, in pixels, whose touches go to the web view.
	 */
	static class TouchRect {
		final float left;
		final float top;
		final float right;
		final float bottom;

		TouchRect(float left, float top, float right, float bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}

	/**
	 * Runs an action, dropping any exception it throws so it never reaches the UI thread.
	 */
	static class RunnableWrapper implements Runnable {
		private final MraidAdView adView;
		private final Runnable action;

		RunnableWrapper(MraidAdView adView, Runnable action) {
			this.adView = adView;
			this.action = action;
		}

		public void run() {
			try {
				action.run();
			} catch (Exception e) {
				SLog.e(LOGTAG, "action failed in " + adView + ": " + e);
			}
		}
	}

	/**
	 * Lets destroy run teardown on the UI thread.
	 */
	static class DestroyRunnable implements Runnable {
		private final MraidAdView adView;

		DestroyRunnable(MraidAdView adView) {
			this.adView = adView;
		}

		public void run() {
			adView.doDestroy();
		}
	}

	/**
	 * Carries the base folder and the HTML into renderRichMedia.
	 */
	static class RenderAdRunnable implements Runnable {
		private final MraidAdView adView;
		private final String url;
		private final String fragment;

		RenderAdRunnable(MraidAdView adView, String url, String fragment) {
			this.adView = adView;
			this.url = url;
			this.fragment = fragment;
		}

		public void run() {
			adView.renderRichMedia(url, fragment);
		}
	}

	static class ShowRunnable implements Runnable {
		private final MraidAdView adView;

		ShowRunnable(MraidAdView adView) {
			this.adView = adView;
		}

		public void run() {
			adView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Re-sends the position and size properties after the view's size changed.
	 */
	static class SizeChangedRunnable implements Runnable {
		private final MraidAdView adView;

		SizeChangedRunnable(MraidAdView adView) {
			this.adView = adView;
		}

		public void run() {
			adView.updateSizeChanged();
			adView.fireSizeChange();
		}
	}

	/**
	 * Fetches the rich-media page off the UI thread, then renders it with its folder as the base
	 * URL; a page that can't be fetched is reported to the log only.
	 */
	static class LoadUrlTask extends AsyncTask<String, Void, String> {
		private final MraidAdView adView;
		private String url;

		LoadUrlTask(MraidAdView adView) {
			this.adView = adView;
		}

		@Override
		protected String doInBackground(String... urls) {
			// The url is kept for the failure log and, on success, for the base folder.
			url = urls[0];
			return AdCoreUtils.fetchText(url);
		}

		@Override
		protected void onPostExecute(String fragment) {
			if (fragment == null) {
				SLog.e(LOGTAG, "loadRichAdUrl failed: " + url);
				return;
			}
			// renderAd posts once more through runOnUiThread, even though onPostExecute already
			// runs on the UI thread.
			adView.renderAd(MraidUtils.parseBaseUrl(url), fragment);
		}
	}

	/**
	 * The default close button: closes the expanded or interstitial ad.
	 */
	static class CloseClickListener implements View.OnClickListener {
		private final MraidAdView adView;

		CloseClickListener(MraidAdView adView) {
			this.adView = adView;
		}

		public void onClick(View v) {
			adView.doMraidClose();
		}
	}

	/**
	 * The close area of a resized ad.
	 */
	static class ResizeCloseClickListener implements View.OnClickListener {
		private final MraidAdView adView;

		ResizeCloseClickListener(MraidAdView adView) {
			this.adView = adView;
		}

		/**
		 * Same close path as the default button; from RESIZED it returns the web view to this
		 * view.
		 */
		public void onClick(View v) {
			adView.doMraidClose();
		}
	}

	/**
	 * The backdrop of a one-part expand: an expanded ad is modal, so touches outside it stop here.
	 */
	static class OnePartTouchListener implements View.OnTouchListener {
		private final MraidAdView adView;

		OnePartTouchListener(MraidAdView adView) {
			this.adView = adView;
		}

		/**
		 * Touches are consumed only while the state is EXPANDED.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			return adView.mViewState == ViewState.EXPANDED;
		}
	}

	/**
	 * The backdrop of a two-part expand: touches outside the expanded part stop here.
	 */
	static class TwoPartTouchListener implements View.OnTouchListener {
		private final MraidAdView adView;

		TwoPartTouchListener(MraidAdView adView) {
			this.adView = adView;
		}

		public boolean onTouch(View v, MotionEvent event) {
			return adView.mViewState == ViewState.EXPANDED;
		}
	}

	/**
	 * The web view's page events: a loaded page is reported to the host, links open as its
	 * landing page.
	 */
	class WebViewHandler implements MraidWebView.Handler {
		/**
		 * The host learns that the page finished loading; MRAID readiness comes separately through
		 * mraidLoaded.
		 */
		public void webViewPageFinished(android.webkit.WebView webView) {
			mRichMediaAdView.onRichMediaPageLoaded();
		}

		public void webViewPageStarted(android.webkit.WebView webView) {
		}

		public void webViewReceivedError(android.webkit.WebView webView, int errorCode, String description,
				String failingUrl) {
			SLog.e(LOGTAG, "webViewReceivedError " + errorCode + " " + description + ": " + failingUrl);
		}

		/**
		 * Returning true keeps the web view from navigating; the url goes to the host's viewMore
		 * instead.
		 */
		public boolean webViewShouldOverrideUrlLoading(android.webkit.WebView webView, String url) {
			mRichMediaAdView.viewMore(url);
			return true;
		}
	}

	/**
	 * What the page's MRAID script asks of the view: layout changes run on the UI thread, the
	 * features run only when the delegate supports them, the rest goes to the host video ad view.
	 */
	class MraidHandler implements MraidJsBridge.Handler {
		public void showSharePanel(String title, String desc, String pictureUrl, String videoUrl, boolean isCircle,
				AdJsCallback callback) {
			// Arguments are reordered to match the host's signature.
			mRichMediaAdView.showSharePanel(videoUrl, pictureUrl, desc, title, isCircle, callback);
		}

		public void shareToWXFriend(String title, String desc, String pictureUrl, String videoUrl,
				AdJsCallback callback) {
			mRichMediaAdView.shareToWXFriend(pictureUrl, desc, videoUrl, title, callback);
		}

		public void shareToWXTimeLine(String title, String desc, String pictureUrl, String videoUrl,
				AdJsCallback callback) {
			mRichMediaAdView.shareToWXTimeLine(pictureUrl, desc, videoUrl, title, callback);
		}

		public String getUserKey() {
			return mRichMediaAdView.getUserKey();
		}

		/**
		 * Posted to the UI thread, like the other layout requests below.
		 */
		public void mraidClose() {
			runOnUiThread(new Runnable() {
				public void run() {
					doMraidClose();
				}
			});
		}

		/**
		 * The delegate's activity handler gets the first chance to open the url; if there is none,
		 * or it returns false, the host opens the url through viewMore.
		 */
		public void mraidOpen(String url) {
			MraidAdDelegate.AdActivityEventHandler eventHandler = mAdDelegate != null
					? mAdDelegate.getAdActivityEventHandler() : null;
			if (eventHandler == null || !eventHandler.onAdOpenNewWindow(MraidAdView.this, url)) {
				mRichMediaAdView.viewMore(url);
			}
		}

		/**
		 * Only stored here; showInterstital reads it, while expand uses its own useCustomClose
		 * argument.
		 */
		public void mraidUseCustomClose(Boolean isUseCustomClose) {
			mUseCustomClose = isUseCustomClose;
		}

		/**
		 * isModal arrives in doExpand as its lockOrientation argument.
		 */
		public void mraidExpand(final int width, final int height, final boolean useCustomClose, final boolean isModal,
				final String url) {
			runOnUiThread(new Runnable() {
				public void run() {
					doExpand(width, height, useCustomClose, isModal, url);
				}
			});
		}

		public void mraidResize(final int width, final int height, final int offsetX, final int offsetY,
				final String customClosePosition, final boolean allowOffscreen) {
			runOnUiThread(new Runnable() {
				public void run() {
					doResize(width, height, offsetX, offsetY, customClosePosition, allowOffscreen);
				}
			});
		}

		/**
		 * A null or unrecognised forceOrientation falls back to NONE through the caught exception;
		 * for example, "landscape" becomes LANDSCAPE. The fields are set on the calling thread,
		 * and the change is applied on the UI thread.
		 */
		public void mraidSetOrientationProperties(boolean allowOrientationChange, String forceOrientation) {
			mAllowOrientationChange = allowOrientationChange;
			try {
				mForceOrientation = ForceOrientation.valueOf(forceOrientation.toUpperCase());
			} catch (Exception e) {
				mForceOrientation = ForceOrientation.NONE;
			}
			runOnUiThread(new Runnable() {
				public void run() {
					updateOrientation();
				}
			});
		}

		/**
		 * Checked against the cached flag first. The download and write run on a new thread, and
		 * the written file is handed to the media scanner; an exception from writing or scanning
		 * is reported to the page.
		 */
		public void mraidStorePicture(final String url) {
			if (!mShouldSupportStorePicture) {
				mraidBridge.sendErrorMessage("storePicture is not supported", "storePicture");
				return;
			}
			new Thread() {
				public void run() {
					InputStream in = MraidUtils.fetchUrl(url);
					File file = MraidUtils.generateImageFilePath(url);
					try {
						MraidUtils.writeToDisk(in, file);
						MediaScannerConnection.scanFile(getContext(), new String[] { file.toString() }, null, null);
					} catch (Exception e) {
						mraidBridge.sendErrorMessage("Storing picture failed for: " + url, "storePicture");
					}
				}
			}.start();
		}

		public void mraidPlayVideo(String url) {
			if (!mShouldShouldPlayVideo) {
				mraidBridge.sendErrorMessage("playVideo is not supported", "playVideo");
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "video/*");
			try {
				getContext().startActivity(intent);
			} catch (Exception e) {
				mraidBridge.sendErrorMessage("No player for: " + url, "playVideo");
			}
		}

		/**
		 * start and end go through MraidUtils.parseDateString; any exception from parsing or from
		 * starting the insert activity is reported to the page.
		 */
		public void mraidCreateCalendarEvent(String description, String summary, String location, String start,
				String end) {
			if (!mShouldSupportCalendar) {
				mraidBridge.sendErrorMessage("createCalendarEvent is not supported", "createCalendarEvent");
				return;
			}
			try {
				Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
						.putExtra(CalendarContract.Events.TITLE, summary)
						.putExtra(CalendarContract.Events.DESCRIPTION, description)
						.putExtra(CalendarContract.Events.EVENT_LOCATION, location)
						.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, MraidUtils.parseDateString(start))
						.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, MraidUtils.parseDateString(end));
				getContext().startActivity(intent);
			} catch (Exception e) {
				mraidBridge.sendErrorMessage("Creating calendar event failed", "createCalendarEvent");
			}
		}

		/**
		 * Starts initMraidBridge on the UI thread.
		 */
		public void mraidLoaded() {
			runOnUiThread(new Runnable() {
				public void run() {
					initMraidBridge();
				}
			});
		}

		/**
		 * The page names a callback, and the params are passed to it as a single-quoted string
		 * argument.
		 */
		public void adGetParams(String callback) {
			injectJavaScript(callback + "('" + mRichMediaAdView.getParams() + "')");
		}

		public float adGetProgress() {
			return mRichMediaAdView.getVideoPlayedProgress();
		}

		public void adPauseVideo() {
			mRichMediaAdView.pause();
		}

		public void adResumeVideo() {
			mRichMediaAdView.resume();
		}

		public void adViewMore(String order) {
			mRichMediaAdView.viewMore(order);
		}

		public void adRemoveRichAd() {
			mRichMediaAdView.removeRichAd();
		}

		public void mraidRichMediaViewPing() {
			mRichMediaAdView.richMediaViewPing();
		}

		public int mraidGetAndroidVersion() {
			return Build.VERSION.SDK_INT;
		}

		/**
		 * Non-splash ads become visible here before the host hears the stage is ready; show is
		 * posted, so the visibility may change only after onH5StageReady returns.
		 */
		public void mraidStageReady() {
			show();
			mRichMediaAdView.onH5StageReady();
		}

		public void adSetObjectViewable(int id, boolean isShow) {
			mRichMediaAdView.setObjectViewable(id, isShow);
		}

		public void adGetUrlsForVids(String[] vids, String key) {
			mRichMediaAdView.getUrlsForVids(vids, key);
		}

		/**
		 * The area arrives as x, y, width and height in dp and is stored in pixels as left, top,
		 * right and bottom; for example, (10, 20, 100, 30) at density 2 becomes 20, 40, 220, 100.
		 */
		public void mraidRichMediaArea(float x, float y, float w, float h) {
			touchRect = new TouchRect(x * mDensity, y * mDensity, (x + w) * mDensity, (y + h) * mDensity);
		}

		public void mraidSkipAd() {
			mRichMediaAdView.onH5SkipAd();
		}

		public void mraidCancelSplashAdCountdown() {
			mRichMediaAdView.cancelSplashAdCountdown();
		}
	}
}
