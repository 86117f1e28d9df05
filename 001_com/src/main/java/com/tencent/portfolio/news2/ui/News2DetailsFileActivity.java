/*
 * At creation the activity registers a receiver for collection sync, reads the news item and
 * origin from the intent, wires the title bar and footer buttons, then asks for the news detail.
 * The detail callback stores the file data, and showFileFragment places a fragment chosen by the
 * file's extension. Collect state, follow state and sharing go out as commands 5, 7 and 3. Collect
 * replies come back through onCollectNewsResult and refresh the button. Origin and column decide
 * push reporting, reading-time tracking, the comment id and the shared link.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Intent;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNewsDetailFileData;
import com.tencent.portfolio.news2.request.CNews2CallCenter;
import com.tencent.portfolio.news2.request.CNewsRequestConstant;
import com.tencent.portfolio.newscollection.data.NewsCollectionItem;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.share.ui.WhereToShareDialog.WhereToShareListener;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.webview.CrossProcessAcitivty;
import com.tencent.smtt.sdk.QbSdk;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a news item whose body is a file (PDF or HTML page) in a fragment, and relays collect,
 * follow and share actions to another process through sendCommandToMain.
 */
public class News2DetailsFileActivity extends CrossProcessAcitivty implements WhereToShareDialog.WhereToShareListener {
    protected Toast toast = null;
    private String type;
    public RelativeLayout rootLayout = null;
    LinearLayout retryLayout = null;
    private ImageView followButton = null;
    private View footerView = null;
    private View collectButton = null;
    private View commentButton = null;
    private View closeButton = null;
    ImageView commentDot = null;
    private ImageView collectIcon = null;
    private TextView collectText = null;
    private TextView titleText = null;
    TPTips loadingTips = null;
    private ImageView backIcon = null;
    CEachNews2ListItem newsItem = null;
    /**
     * The default of 100 survives only if parsing fails before origin is read, because getInt
     * returns 0 when the extra is absent.
     */
    private int origin = 100;
    private RelativeLayout contentLayout = null;
    CNewsDetailFileData fileData = null;
    News2DetailsFragmentFile fileFragment;
    private News2DetailsWebViewFragment webViewFragment;
    private News2DetailsActivity.IChildFragmentNotifyActivity childNotifier = null;
    WhereToShareDialog shareDialog = null;
    NewsDetailsCollectDialog collectDialog = null;
    private NewsCollectionItem collectionItem;
    /**
     * Id of the current detail request, -1 before the first one; exitPage and onDestroy cancel
     * whatever id is stored here.
     */
    private int newsRequestId = -1;
    private int socialRequestId = -1;
    private boolean isOld = false;
    private boolean startFromLauncher = true;
    private NewsColletionSyncReceiver syncReceiver;
    /**
     * Set by parseIntent for the listed columns; drives reading-time tracking in onResume and
     * onPause and, together with stripSuffix, the comment id.
     */
    private boolean isTrackedColumn = false;
    private boolean stripSuffix = false;
    /**
     * True for origins 11, 20 and 21; pairs reportActive in parseIntent with reportDeactive in
     * onDestroy.
     */
    private boolean fromPush = false;
    private String openId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		QLog.de("lx", "News2DetailActivity_onCreate!");
		super.startWorkerThread(savedInstanceState, "News2DetailActivity");
		setContentView(R.layout.news2_details_layout_file);
		CBossReporter.reportTickProperty("news_detail_activity_x5_isenable",
				"isenable",
				QbSdk.canLoadX5(PConfiguration.sApplicationContext) + "");
		rootLayout = (RelativeLayout) findViewById(R.id.news2_details_root);
		retryLayout = (LinearLayout) findViewById(R.id.news2_details_error_layout);
		// The receiver is registered before the intent check, so even the early-quit path leaves
		// it for onDestroy to unregister. The permission argument limits delivery to senders that
		// hold that permission.
		syncReceiver = new NewsColletionSyncReceiver();
		IntentFilter syncFilter = new IntentFilter("com.tencent.portfolio.NEWSCOLLECTION_GET_SYNC_FINISH_ACTION");
		registerReceiver(syncReceiver, syncFilter, "com.tencent.portfolio.permission.BROADCAST_RECEIVER", null);
		if(!parseIntent()) {
			TPActivityHelper.delaySilentQuitActivity(this, 50);
			return;
		}
		// initViews must run before requestNewsDetail because it creates loadingTips, which the
		// request shows.
		initViews();
		requestNewsDetail();
	}

	final void requestNewsDetail() {
		// The isShowing check avoids a second show, because the retry handler shows the tip right
		// before calling here.
		if(loadingTips != null && !loadingTips.isShowing()) {
			loadingTips.show(rootLayout);
		}
		// The previous id is cancelled before a new one is stored, so only the latest request id
		// is kept for later cancelling; the first call cancels -1.
		CNews2CallCenter.getInstance().cancelRequest(newsRequestId);
		newsRequestId = CNews2CallCenter.getInstance().requestNewsDetail(newsItem,
				new News2DetailsFileActivity$2(this));
	}

	final void showFileFragment() {
		if(fileData != null && fileData.mPdf != null) {
			// Lower-casing with Locale.US makes the extension match case-insensitively, so "A.PDF"
			// still counts as a PDF.
			String uri = fileData.mPdf.toLowerCase(Locale.US);
			if(uri.endsWith(".pdf")
					|| uri.endsWith(".htm")
					|| uri.endsWith(".html")) {
				// Example: "report.HTML" lower-cases to "report.html", which ends with ".html" but
				// not ".htm", so type is 2; ".pdf" gives 0 and ".htm" gives 1. Any other ending
				// adds no fragment.
				int type = 0;
				if(uri.endsWith(".pdf")) {
					type = 0;
				}
				else if(uri.endsWith(".htm")) {
					type = 1;
				}
				else if(uri.endsWith(".html")) {
					type = 2;
				}
				fileFragment = new News2DetailsFragmentFile();
				Bundle args = new Bundle();
				args.putSerializable("item",this.newsItem);
				args.putSerializable("content",this.fileData);
				args.putInt("fileType",type);
				fileFragment.setArguments(args);
				FragmentManager fmgr = getSupportFragmentManager();
				FragmentTransaction trans = fmgr.beginTransaction();
				trans.replace(R.id.news2_details_file_container, fileFragment);
				// replace swaps out any earlier fragment in the container, and
				// commitAllowingStateLoss lets the commit go through even if the callback arrives
				// after the state was saved.
				trans.commitAllowingStateLoss();
				// Once the file fragment is shown, the follow button is hidden, overriding the
				// visibility chosen in initViews.
				if(followButton != null) {
					followButton.setVisibility(View.GONE);
				}
			}
		}
	}

	private void initViews() {
		collectIcon = ((ImageView) findViewById(R.id.news2_details_favorite_icon));
		collectText = ((TextView) findViewById(R.id.news2_details_favorite_txt));
		titleText = ((TextView) findViewById(R.id.news2_details_title_text));
		commentDot = (ImageView) findViewById(R.id.news2_details_comment_dot);
		collectButton = findViewById(R.id.news2_details_collect_area);
		commentButton = findViewById(R.id.news2_details_comment_area);
		View exitButton = findViewById(R.id.news2_details_exit_area);
		if(titleText != null) {
			if(newsItem != null && "102".equals(newsItem.articletype)) {
				CBossReporter.reportTickInfo("news_liveBroadcase_click");
				titleText.setText("7*24小时直播");
			}
			else if(newsItem != null && "2050".equals(newsItem.pushType)) {
				titleText.setText(newsItem.newsTitle);
			}
			else {
				titleText.setText("资讯");
			}
		}

		if(exitButton != null) {
			exitButton.setOnClickListener(new News2DetailsFileActivity$3(this));
		}
		if(commentButton != null) {
			commentButton.setOnClickListener(new News2DetailsFileActivity$4(this));

		}
		if(collectButton != null) {
			collectButton.setOnClickListener(new News2DetailsFileActivity$5(this));
		}
		footerView = findViewById(R.id.news2_details_footer);
		if (footerView != null) {
			footerView.setOnClickListener(new News2DetailsFileActivity$6(this));
		}
		followButton = ((ImageView) findViewById(R.id.news2_details_follow));
		if (followButton != null) {
			// requestFollowState asks for the follow state through command 7; the button starts
			// disabled.
			requestFollowState();
			followButton.setEnabled(false);
			followButton.setOnClickListener(new News2DetailsFileActivity$7(this));
		}
		closeButton = findViewById(R.id.news2_details_close);
		loadingTips = new TPTips(this, R.layout.all_loading_view);
		backIcon = (ImageView) findViewById(R.id.news2_details_back_icon);

		if(closeButton != null) {
			closeButton.setVisibility(View.VISIBLE);
		}
		if(backIcon != null) {
			backIcon.setVisibility(View.GONE);
		}
		hideLoading();
		// The reply to this collect-state query sets the button's icon and text in
		// onCollectNewsResult.
		requestCollectState();
		// The checks below run in order, so later ones win. Articletype "102", "1" or "6" hides
		// the follow button, but a contentUrl containing either marker shows it again. Articletype
		// "102", mDJINews 1 or pushType "2050" hides the close button that was shown above.
		if(newsItem != null && "102".equals(newsItem.articletype)) {
			if(closeButton != null) {
				closeButton.setVisibility(View.GONE);
			}
			if(followButton != null) {
				followButton.setVisibility(View.GONE);
			}
		}
		if(newsItem != null && "1".equals(newsItem.articletype)) {
			if(followButton != null) {
				followButton.setVisibility(View.GONE);
			}
		}
		if(newsItem != null && "6".equals(newsItem.articletype)) {
			if(followButton != null) {
				followButton.setVisibility(View.GONE);
			}
		}
		if(newsItem != null && newsItem.contentUrl.contains("kuaibao-")) {
			if(followButton != null) {
				followButton.setVisibility(View.VISIBLE);
			}
		}
		if(newsItem != null && newsItem.contentUrl.contains("dowjones-")) {
			if(followButton != null) {
				followButton.setVisibility(View.VISIBLE);
			}
		}
		if (newsItem != null && 1 == newsItem.mDJINews) {
			if(closeButton != null) {
				closeButton.setVisibility(View.GONE);
			}
		}
		if(newsItem != null && "2050".equals(newsItem.pushType)) {
			if(closeButton != null) {
				closeButton.setVisibility(View.GONE);
			}
		}
	}

	private boolean parseIntent() {
		// Any exception while reading extras, including a missing extras bundle, is swallowed and
		// leaves the field defaults in place.
		try {
			if (getIntent() != null) {
				Bundle args = getIntent().getExtras();
				newsItem = (CEachNews2ListItem) args.getSerializable("NewsItem");
				isOld = args.getBoolean("isOld", false);
				origin = args.getInt("origin");
				type = args.getString("type");
				startFromLauncher = args.getBoolean("isStartFromLauncher", true);
				openId = args.getString("openid");
				// isYaowenColumn matches eight column ids. Among those, isSpecialColumn is false
				// only for stock_zmt_v2 and stock_yjy_v2. So stock_yaowen_v2 sets stripSuffix,
				// while stock_zmt_v2 clears it.
				if(newsItem.columnID != null && isYaowenColumn(newsItem.columnID)) {
					isTrackedColumn = true;
					if(isSpecialColumn(newsItem.columnID)) {
						stripSuffix = true;
					}
					else {
						stripSuffix = false;
					}
				}
				else {
					isTrackedColumn = false;
				}
			}
		}
		catch (Exception e) {
		}
		// The stock id for push-click reports falls back to the placeholder text when there is no
		// stock code.
		String stockCodeStr = "未知";
		if(newsItem != null && newsItem.stockCode != null) {
			stockCodeStr = newsItem.stockCode.toString(12);
		}
		// Origins 11, 20 and 21 count as push launches; 20 and 21 also report a click with the
		// stock id.
		if(origin == 11) {
			fromPush = true;
		}
		else if(origin == 20) {
			fromPush = true;
			CBossReporter.reportTickProperty("notice_gonggao_push_click","stockID",stockCodeStr);
		}
		else if(origin == 21) {
			fromPush = true;
			CBossReporter.reportTickProperty("notice_yanbao_push_click","stockID",stockCodeStr);
		}
		if(fromPush) {
			CBossReporter.reportActive(2);
		}
		return true;
	}

	@Override
	protected void onResume() {
		QLog.de("lx", "底层页——onResume！！！");
		// Begin and end events are sent only for tracked columns, so the calls in onResume and
		// onPause stay paired.
		if(isTrackedColumn) {
			CBossReporter.trackCustomBeginEvent(this,"news_content_time","yaowen_content_time");
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		QLog.de("lx", "底层页——onPause！！！");
		if(isTrackedColumn) {
			CBossReporter.trackCustomEndEvent(this,"news_content_time","yaowen_content_time");
		}
		super.onPause();
	}

	final void requestCollectState() {
		// Skipped when the news id is empty. The query carries only the id with checkstate true;
		// replies whose checkstate is true only update the icon and text, with no dialog or toast.
		if(newsItem != null && !TextUtils.isEmpty(newsItem.newsID)) {
			collectIcon = ((ImageView) findViewById(R.id.news2_details_favorite_icon));
			collectText = ((TextView) findViewById(R.id.news2_details_favorite_txt));
			NewsCollectionItem item = new NewsCollectionItem();
			item.mNewsId = newsItem.newsID;
			Bundle bundle = new Bundle();
			bundle.putBoolean("checkstate", true);
			bundle.putSerializable("newsCollectionItem", item);
			sendCommandToMain(5, bundle);
		}
	}

	final void uncollectNews() {
		// Sends collectionItem with checkstate false on command 5. The collect click builds the
		// item and creates collectDialog just before calling this, and onCollectNewsResult shows
		// that dialog for non-check replies.
		Bundle bundle = new Bundle();
		bundle.putBoolean("checkstate", false);
		bundle.putSerializable("newsCollectionItem", collectionItem);
		sendCommandToMain(5, bundle);
	}

	final void buildCollectionItem() {
		// A fresh snapshot of newsItem is built on each call, so newsItem must be non-null here.
		collectionItem = new NewsCollectionItem();
		collectionItem.mTitle = newsItem.newsTitle;
		collectionItem.mNewsId = newsItem.newsID;
		collectionItem.mUrl = newsItem.contentUrl;
		collectionItem.mType = String.valueOf(newsItem.newsType);
		collectionItem.mTimeStamp = String.valueOf(newsItem.newsTimestamp);
		collectionItem.mNewsDatetime = newsItem.newsDatetime;
		collectionItem.mStockName = newsItem.stockName;
		collectionItem.mNewSource = newsItem.source;
		collectionItem.mFlag = newsItem.flag;
		// Creation time is kept in whole seconds; for example, 12345678 ms becomes "12345".
		collectionItem.mCreateTime = String.valueOf(System.currentTimeMillis() / 1000);
		if(newsItem.stockCode != null) {
			collectionItem.mStockId = newsItem.stockCode.toString(12);
		}
		collectionItem.mContenttype = newsItem.articletype;
	}

	private void unregisterSyncReceiver()
	{
		if(syncReceiver != null)
		{
			// Nulling the field after unregistering makes a second call do nothing; Android throws
			// IllegalArgumentException when a receiver is unregistered twice.
			unregisterReceiver(syncReceiver);
			syncReceiver=null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (collectDialog != null && collectDialog.isShowing()) {
			collectDialog.dismiss();
		}
		if(shareDialog != null) {
			shareDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Requests are cancelled and the receiver unregistered before super.onDestroy. The
		// deactive report matches the reportActive sent for push launches.
		CNews2CallCenter.getInstance().cancelRequest(newsRequestId);
		SocialRequestCallCenter.Shared.cancleRequest(socialRequestId);
		unregisterSyncReceiver();
		super.onDestroy();
		if(fromPush) {
			CBossReporter.reportDeactive(0);
		}

		if(rootLayout != null) {
			rootLayout = null;
		}
		if(footerView != null) {
			footerView = null;
		}
		if(newsItem != null) {
			newsItem = null;
		}
		if(followButton != null) {
			followButton = null;
		}
		if(loadingTips != null) {
			loadingTips = null;
		}
		if(backIcon != null) {
			backIcon = null;
		}
		if(commentDot != null) {
			commentDot = null;
		}
	}

	public void closeActivity() {
		// exitPage closes through here with result code 10010 and no data intent.
		TPActivityHelper.closeActivityWithResult(this, 10010, null);
	}

	private void requestFollowState() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("checkstate", true);
		sendCommandToMain(7, bundle);
	}

	public void hideLoading() {
		// The null check is needed because the tip exists only after initViews and is cleared in
		// onDestroy.
		if(loadingTips != null)
			loadingTips.dismiss();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back goes through exitPage so requests are cancelled and the result code is set. Other
		// keys, and back keys that isValidKeyUp rejects, fall through to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
			exitPage();
			handled = true;
		}
		else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	final void exitPage() {
		CNews2CallCenter.getInstance().cancelRequest(newsRequestId);
		SocialRequestCallCenter.Shared.cancleRequest(socialRequestId);
		closeActivity();
	}

	@Override
	public void onWhereToShare(int channel) {
		// A missing title is filled from the web view fragment's item when that fragment exists.
		if(webViewFragment != null && newsItem != null && TextUtils.isEmpty(newsItem.newsTitle)) {
			newsItem = webViewFragment.getNewsItem();
		}
		Bundle bundle = new Bundle();
		ShareParams params = new ShareParams();
		params.mShareUiType = 2;
		params.mTitle = newsItem.newsTitle;
		params.mSummary = newsItem.newsAbstract;
		params.mSource = newsItem.source;
		params.mTime = newsItem.newsDatetime;
		if(newsItem != null) {
			String stockCode = "";
			if(newsItem.stockCode != null) {
				stockCode = newsItem.stockCode.toString(4);
			}
			// The base URL follows the release/test server flag.
			String baseUrl = PConfiguration.__env_use_release_server_urls
					? CNewsRequestConstant.NEWS_PAGE_URL_RELEASE : CNewsRequestConstant.NEWS_PAGE_URL_TEST;
			StringBuilder url = new StringBuilder(baseUrl);
			url.append("&pagetype=share&id=");
			// The id and query part are added only when articletype is not "6" or the id contains
			// the marker. Otherwise the URL ends at "id=" with no id and no app link.
			if(!"6".equals(newsItem.articletype) || newsItem.newsID.contains("kuaibao-")) {
				url.append(newsItem.newsID).append("&");
				if(!TextUtils.isEmpty(newsItem.stockName)) {
					url.append("stockName=").append(Uri.encode(newsItem.stockName)).append("&");
					url.append("stockCode=").append(URLEncoder.encode(stockCode)).append("&");
				}
				url.append("newstype=").append(URLEncoder.encode("" + newsItem.newsType));
				url.append("&wxurl=");
				// in-app link that reopens this news from the shared page
				StringBuilder appUrl = new StringBuilder("qqstock://");
				// Example with news id n1: origin 8 gives "stocknewsV2/n1///8/" plus the encoded
				// stock code, origin 131 gives "newsV2/13//n1///1", and origin 13 or any unlisted
				// origin gives the same path without the trailing "/1". The whole link is then
				// URL-encoded as the wxurl value.
				switch (origin) {
				case 4:
				case 8:
					appUrl.append("stocknewsV2/").append(newsItem.newsID).append("///8/")
							.append(URLEncoder.encode(stockCode));
					break;
				case 6:
				case 9:
					appUrl.append("stocknewsV2/").append(newsItem.newsID).append("///9/")
							.append(URLEncoder.encode(stockCode));
					break;
				case 7:
				case 10:
					appUrl.append("stocknewsV2/").append(newsItem.newsID).append("///10/")
							.append(URLEncoder.encode(stockCode));
					break;
				case 13:
					appUrl.append("newsV2/13//").append(newsItem.newsID).append("/").append("/");
					break;
				case 131:
					appUrl.append("newsV2/13//").append(newsItem.newsID).append("/").append("/").append("/1");
					break;
				default:
					appUrl.append("newsV2/13//").append(newsItem.newsID).append("/").append("/");
					break;
				}
				url.append(URLEncoder.encode(appUrl.toString()));
			}
			params.mUrl = url.toString();
		}
		// A logo from the child notifier, as file bytes or a URL, takes precedence over the
		// bundled fallback.
		if(childNotifier != null) {
			String imagePath = childNotifier.getLogoPath();
			if(!TextUtils.isEmpty(imagePath)) {
				params.mLogoBytes = ShareBitmapUtils.readFileBytes(imagePath);
			}
			params.mLogoUrl = childNotifier.getLogoUrl();
		}
		// Bundled fallback logo: channel 7 picks an image by newsType, with type 4 and unknown
		// types sharing one image; every other channel uses a single fixed image.
		if(params.mLogoBytes == null && TextUtils.isEmpty(params.mLogoUrl)) {
			int logoRes;
			if(7 == channel) {
				switch (newsItem.newsType) {
				case 0:
					logoRes = 2130838861;
					break;
				case 1:
					logoRes = 2130838864;
					break;
				case 4:
					logoRes = 2130838863;
					break;
				default:
					logoRes = 2130838863;
					break;
				}
			}
			else {
				logoRes = 2130838115;
			}
			params.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(this, logoRes);
		}
		try {
			JSONObject extend = new JSONObject();
			extend.put("extendType", "NewsToStockCircle");
			JSONObject extendData = new JSONObject();
			extendData.put("newsId", newsItem.newsID);
			// Articletype "0", "1" and "6" map to the same newsType number, and anything else maps
			// to 0.
			if("0".equals(newsItem.articletype)) {
				extendData.put("newsType", 0);
			}
			else if("1".equals(newsItem.articletype)) {
				extendData.put("newsType", 1);
			}
			else if("6".equals(newsItem.articletype)) {
				extendData.put("newsType", 6);
			}
			else {
				extendData.put("newsType", 0);
			}
			extendData.put("newsOrigin", origin);
			if(newsItem.stockCode != null) {
				extendData.put("stockCode", newsItem.stockCode.toString(12));
			}
			if(newsItem.stockName != null) {
				extendData.put("stockName", newsItem.stockName);
			}
			if(newsItem.contentUrl != null) {
				extendData.put("contentUrl", newsItem.contentUrl);
			}
			extend.put("extendData", extendData);
			params.mExtendParams = extend.toString();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		bundle.putParcelable("share_params", params);
		bundle.putInt("share_channel", channel);
		// Command 3 carries the share params and the chosen channel.
		sendCommandToMain(3, bundle);
	}

	@Override
	protected void onCollectNewsResult(String json) {
		super.onCollectNewsResult(json);
		try {
			// Expects an integer "result" and a boolean "checkstate"; malformed JSON is swallowed
			// and the UI is left unchanged.
			JSONObject obj = new JSONObject(json);
			int errorCode = obj.getInt("result");
			boolean check = obj.getBoolean("checkstate");
			// -1 means collecting is not available for this news
			if(errorCode == -1) {
				if(collectButton != null) {
					collectButton.setVisibility(View.GONE);
				}
			}
			else {
				if(collectButton != null) {
					collectButton.setVisibility(View.VISIBLE);
				}
			}
			// Result 0 reports success and sets the collect text and icon, 1 sets the other icon
			// and text, and 2 shows a limit toast. The dialog and toast appear only for replies
			// whose checkstate is false.
			switch (errorCode) {
			case 0:
				if(newsItem != null && newsItem.stockCode != null) {
					CBossReporter.reportTickProperty("news_collect_suscess", "stockID", newsItem.stockCode.toString(12));
				}
				else {
					CBossReporter.reportTickProperty("news_collect_suscess", "stockID", "");
				}
				if (!check) {
					collectDialog.show(1000L, getResources().getString(R.string.collect));
				}
				collectText.setText(getResources().getString(R.string.collect));
				collectIcon.setImageResource(R.drawable.img_favorite);
				break;
			case 1:
				if (!check) {
					collectDialog.show(1000L, getResources().getString(2131231058));
				}
				collectIcon.setImageResource(R.drawable.ic_favorite_black);
				collectText.setText(getResources().getString(2131231056));
				break;
			case 2:
				if (!check) {
					TPToast.showToast(rootLayout, "已达到收藏上限，无法添加！", 2.0F, -3);
				}
				break;
			default:
				break;
			}
		}
		catch (Exception e) {
		}
	}

	final String getCommentNewsId() {
		String commentNewsID = "";
		if(newsItem != null) {
			commentNewsID = newsItem.newsID;
		}
		// Example: in a tracked column with stripSuffix set, id "abc123" becomes "abc1". Ids of
		// two characters or fewer, null ids and other columns pass through unchanged, and an empty
		// string is returned when newsItem is null.
		if(commentNewsID != null && isTrackedColumn && stripSuffix) {
			if(commentNewsID.length() > 2) {
				commentNewsID = commentNewsID.substring(0, commentNewsID.length() - 2);
			}
		}
		return commentNewsID;
	}

	private boolean isYaowenColumn(String columnId) {
		// Exact matches against eight column ids; null gives false.
		return ("stock_yaowen_v2".equals(columnId)
				|| "stock_zmt_v2".equals(columnId)
				|| "stock_yjy_v2".equals(columnId)
				|| "stock_gsfb_v2".equals(columnId)
				|| "stock_ywkhs_v2".equals(columnId)
				|| "stock_baoguangtai_v2".equals(columnId)
				|| "stock_zyjc_v2".equals(columnId)
				|| "stock_tzjb_v2".equals(columnId));
	}

	private boolean isSpecialColumn(String columnId) {
		// Meaningful only after isYaowenColumn has matched, because it returns true for any id
		// other than the two named, including ids outside the tracked list.
		return (!"stock_zmt_v2".equals(columnId)
				&& !"stock_yjy_v2".equals(columnId));
	}

	/**
	 * 收藏同步完成后重新查询收藏状态, 刷新收藏按钮
	 */
	class NewsColletionSyncReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again even though the filter admits only this action; on a
			// match the collect state is queried afresh.
			if ("com.tencent.portfolio.NEWSCOLLECTION_GET_SYNC_FINISH_ACTION".equals(intent.getAction())) {
				requestCollectState();
			}
		}
	}
}
