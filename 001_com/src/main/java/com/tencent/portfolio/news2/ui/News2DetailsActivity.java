/*
 * Shows one news article's detail page inside a cross-process activity base, delegating most data
 * work to the main process through numbered sendCommandToMain commands and receiving the answers
 * in the on...Result callbacks. The intent extras are read first into newsItem, origin and the
 * column flags, and every later step reads those fields: the title and bottom-bar rules, the
 * choice of fragment, the collection and font-size queries, comment-dot polling and the share
 * link. A 7*24 live item gets its own fragment at once, while other items get the web view
 * fragment only once onSettingRedUpResult arrives. Sharing is either a link card built in
 * onWhereToShare or a captured image of a hidden view written to a fixed file.
 */
package com.tencent.portfolio.news2.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNewsDetailFileData;
import com.tencent.portfolio.news2.request.CNewsRequestConstant;
import com.tencent.portfolio.newscollection.data.NewsCollectionItem;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.CommentsInfo;
import com.tencent.portfolio.social.listener.IGetCommentsBySubjectId;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.ui.newscomment.NewsCommentActivity;
import com.tencent.portfolio.webview.CrossProcessAcitivty;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own share-channel listener for the link-style share dialog; the image-style share
 * dialog installs a separate anonymous listener.
 */
public class News2DetailsActivity extends CrossProcessAcitivty implements WhereToShareDialog.WhereToShareListener{
	public RelativeLayout mRlytContainer = null;
	protected Toast addSuccessToast = null;
	private LinearLayout noDataLayout = null;
	private ImageView fontSizeButton = null;
	private View menuButton = null;
	private View collectButton = null;
	private View commentButton = null;
	private View bottomBar = null;
	private ImageView commentDotImage = null;
	private ImageView collectImage = null;
	private TextView collectText = null;
	private TextView titleText = null;
	private TPTips waitingTips = null;
	private ImageView loadingImage = null;
	private CEachNews2ListItem newsItem = null;
	/**
	 * Starts at 100, but bindPortfolioService replaces it with the intent's "origin" int, which
	 * becomes 0 when the key is absent; 11, 20 and 21 mark push entries, and the value also picks
	 * the share link path and is sent in the share extension data.
	 */
	private int origin = 100;
	private CNewsDetailFileData detailFileData = null;
	News2DetailsFragmentFile detailsFileFragment;
	private News2DetailsWebViewFragment webViewFragment;
	/**
	 * Set only in showWebViewFragment, to the web view fragment; supplies share logos and receives
	 * font-size changes.
	 */
	private IChildFragmentNotifyActivity childFragmentNotify = null; 
	private NewsColletionSyncReceiver collectionSyncReceiver;
	private NewsCollectionItem collectionItem;
	private WhereToShareDialog shareDialog = null;
	/**
	 * Stays -1 until the first comment-dot request; cancelled before each new request, on close
	 * and in onDestroy.
	 */
	private int commentRequestId = -1;
	private boolean isOld = false;
	private boolean isStartFromLauncher = true;
	/**
	 * True only for the eight column ids listed in isStockColumn; controls the timed event paired
	 * across onResume and onPause.
	 */
	private boolean isStockColumn = false;
	private boolean isColumnAllowed = false;
	/**
	 * Set by bindPortfolioService for origins 11, 20 and 21; triggers the active report on entry
	 * and the reserved(0) report in onDestroy.
	 */
	private boolean isPushNews = false;
	/**
	 * themeColor and groupCount are filled by onSettingRedUpResult just before the web view
	 * fragment is built and passed into its arguments.
	 */
	private String themeColor;
	private int groupCount;
	private String openId;

	/**
	 * Passed to the web view fragment as news2DetailsActivityCreateTime.
	 */
	private long activityCreateTime;
	/**
	 * Non-null only between addShareImageView and removeShareImage; it is the view captured for
	 * the image share.
	 */
	private RelativeLayout shareImageLayout = null;
	
	/**
	 * bindPortfolioService must run before showProgressDialog, because it fills newsItem, which
	 * the title, the bottom-bar rules and the collection query all read.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		QLog.de("lx", "News2DetailActivity_onCreate!");
		super.startWorkerThread(savedInstanceState,"News2DetailActivity");
		setContentView(R.layout.news2details_activity);
		activityCreateTime = System.currentTimeMillis();

		// 上报x5是否可用
        CBossReporter.reportSingleProperty("news_detail_activity_x5_isenable", "isenable", ""+QbSdk.canLoadX5(PConfiguration.sApplicationContext));
		mRlytContainer = (RelativeLayout) findViewById(R.id.news2details_container);
		noDataLayout = (LinearLayout) findViewById(R.id.news2_detail_activity_nodata_layout);

		// 收藏同步广播监听
		collectionSyncReceiver = new NewsColletionSyncReceiver();
		IntentFilter filter = new IntentFilter("com.tencent.portfolio.NEWSCOLLECTION_GET_SYNC_FINISH_ACTION");
		// Registered with a permission string, so only broadcasters holding that permission reach
		// the receiver; it is unregistered in onDestroy.
		registerReceiver(collectionSyncReceiver, filter, "com.tencent.portfolio.permission.BROADCAST_RECEIVER", null);

		if(bindPortfolioService()){
			showProgressDialog();
			// Articletype "102" is the 7*24 live page and loads directly; other items send command
			// 9, and their web view fragment is created only later in onSettingRedUpResult.
			if (null != newsItem && "102".equals(newsItem.articletype)){
				showLiveFragment(newsItem);
			} else {
				sendNewsReadCommand();
			}
		}else {
			TPActivityHelper.delaySilentQuitActivity(this,50);
		}

		// On OS version string "5.0.1" the container is switched to software layer rendering.
		if(JarEnv.sOsVersionString.equals("5.0.1")){
			mRlytContainer.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		}

	}

	/**
	 * 拉取评论点
	 * @param mloginInfo 登录信息
	 */
	private void requestCommentDot(Hashtable<String,String> mloginInfo) {
		// Cancels any earlier request first so only the latest reply updates the dot; the new id
		// is kept so close and destroy can cancel it.
		SocialRequestCallCenter.Shared.cancleRequest(commentRequestId);
		// With no news item the id sent is the empty string from getNewsId; "-1" is passed through
		// unchanged.
		commentRequestId = SocialRequestCallCenter.Shared.reqGetNewsCommentsByIdForNewTipsReming(getNewsId(), "-1", mloginInfo,
				new IGetCommentsBySubjectId() {

					@Override
					public int requestCommentByIdFailed(int type, int errCode, boolean isTCache) {
						// 评论拉取失败不做处理
						return 0;
					}

					@Override
					public int requestCommentByIdComplete(CommentsInfo result,
							boolean isCache) {
						// 判定是否显示tips页红点
						if(commentDotImage == null)
							return 0;

						// Cached replies never change the dot, and a fresh reply with an empty
						// comment list leaves it as it was.
						if (!isCache) {
							if (result != null && result.comments.size() > 0) {

								String newComId = result.comments.get(0).mCommentID;
								String oldComId = SocialDataCacheManager.getInstance().getNewsCommentId(getNewsId());
								// 如果服务端返回的最新评论大于客户端缓存最新评论则显示红点
								if(newComId != null){
									// No cached comment id for this news means any newest id
									// counts as new, so the dot is shown.
									if(oldComId == null) {
										commentDotImage.setVisibility(View.VISIBLE);
										return 0;
									} else {
										// String order ignoring case, not numeric order: newest
										// "c2" against cached "c1" gives a positive result and
										// shows the dot, equal ids hide it, and "9" sorts after
										// "10" because characters are compared one by one.
										if(newComId.compareToIgnoreCase(oldComId) > 0){
											commentDotImage.setVisibility(View.VISIBLE);
										} else {
											commentDotImage.setVisibility(View.GONE);
										}
									}
								}else{
									commentDotImage.setVisibility(View.GONE);
								}
							}
						}
						return 0;
					}
				});
	}

	/**
	 * 初始化界面控件
	 **/
	private void showProgressDialog() {
		// Despite its name this binds the page's views, sets all click listeners, sends the
		// font-size and collection queries and applies the visibility rules; it runs again on
		// every new intent, replacing the listeners.
		collectImage = (ImageView) findViewById(R.id.word_page_collect_img);
		collectText = (TextView) findViewById(R.id.word_page_collect_txt);
		titleText = (TextView) findViewById(R.id.NavigationBar_News2Page_Title);
		commentDotImage = (ImageView) findViewById(R.id.word_page_comment_dot_new_img);
		this.collectButton = findViewById(R.id.word_page_collect_button);
		this.commentButton = findViewById(R.id.word_page_comment_button);
		View cancleButton = findViewById(R.id.NavigationBar_News2Page_Cancel);
		
		if(null != titleText){
			// Live items get the fixed 7*24 title, pushType "2050" shows the news title itself,
			// everything else shows the generic title.
			if (null != newsItem && "102".equals(newsItem.articletype)){
				CBossReporter.reportEventName("news_liveBroadcase_click");
				titleText.setText("7*24小时直播");
			} else {
				if (null != newsItem && "2050".equals(newsItem.pushType)) {
					titleText.setText(newsItem.newsTitle);
				} else {
					titleText.setText("资讯");
				}
			}
		}
		
		if (cancleButton != null) {
			cancleButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					closeDetails();
				}
			});
		}

		if(commentButton != null){
			commentButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opening comments clears the dot; the bundle carries the news fields only
					// when an item exists, otherwise it is sent empty.
					if(commentDotImage.getVisibility() == View.VISIBLE)
						commentDotImage.setVisibility(View.GONE);

					Bundle msgBundle = new Bundle();
					if (newsItem != null) {
						msgBundle.putString("bundle_param_news_id", getNewsId());
						msgBundle.putString("bundle_param_news_title", newsItem.newsTitle);
						msgBundle.putString("bundle_param_news_source", newsItem.source);
						msgBundle.putString("bundle_param_news_time", newsItem.newsDatetime);
						msgBundle.putString("bundle_param_news_stock_name", newsItem.stockName);
						msgBundle.putInt("bundle_param_news_type", newsItem.newsType);
					}
					TPActivityHelper.showActivity(News2DetailsActivity.this, NewsCommentActivity.class, msgBundle,
							102, 110);
				}
			});
		}

		if(collectButton != null) {
			collectButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap snapshots the current item and sends command 5 with checkstate false,
					// which acts as a toggle; the answer comes back through onCollectNewsResult.
					buildCollectionItem();
					cancelCollection();
				}
			});
		}

		// 处理分享
		menuButton = findViewById(R.id.word_page_menu_button);
		if(menuButton != null) {
			menuButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CBossReporter.reportEventName("news_share_click");
					// Built once with type 2 and reused; the same field is also filled by
					// showShareDialog and newsClickToShare, so whichever creates it first decides
					// its type.
					if (shareDialog == null) {
						shareDialog = new WhereToShareDialog(News2DetailsActivity.this, 2);
						shareDialog.setWhereToShareListener(News2DetailsActivity.this);
						shareDialog.setCanceledOnTouchOutside(true);
					}
					shareDialog.show();
				}
			});
		}

		fontSizeButton = (ImageView) findViewById(R.id.NavigationBar_News2Page_FontSize);
		if(fontSizeButton != null) {
			// The query (checkstate true) is sent before the button is disabled; a tap sends
			// checkstate false as a toggle, and both answers arrive in onChangeTextSizeResult.
			requestFontSizeState();
			fontSizeButton.setEnabled(false);
			fontSizeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("checkstate", false);
					sendCommandToMain(7, bundle);
				}
			});
		}
		bottomBar = findViewById(R.id.word_page_bottom_bar);
		waitingTips = new TPTips(this, R.layout.common_simple_waiting_tips);
		loadingImage = (ImageView) findViewById(R.id.common_loading_tips);

		if(bottomBar != null)
			bottomBar.setVisibility(View.VISIBLE);
		if(loadingImage != null)
			loadingImage.setVisibility(View.GONE);

		// dismissProgressDialog sends the collection-state query here, so the collect button's
		// look follows the stored state.
		setWaitingTipsGone();
		dismissProgressDialog();

		// 按资讯类型决定是否显示底部3件套和字号按钮
		if (newsItem != null && "102".equals(newsItem.articletype)){
			if (bottomBar != null) {
				bottomBar.setVisibility(View.GONE);
			}
			if(fontSizeButton != null) {
				fontSizeButton.setVisibility(View.GONE);
			}
		}

		if(newsItem != null && "1".equals(newsItem.articletype)){
			if(fontSizeButton != null) {
				fontSizeButton.setVisibility(View.GONE);
			}
		}

		if(newsItem != null && "6".equals(newsItem.articletype)){
			if(fontSizeButton != null) {
				fontSizeButton.setVisibility(View.GONE);
			}
		}

		//快报显示字号按钮
		if (newsItem != null && newsItem.contentUrl.contains("kuaibao-")){
			if(fontSizeButton != null) {
				fontSizeButton.setVisibility(View.VISIBLE);
			}
		}

		// dowjones显示字号按钮
		if (newsItem != null && newsItem.contentUrl.contains("dowjones-")){
			if(fontSizeButton != null) {
				fontSizeButton.setVisibility(View.VISIBLE);
			}
		}

		//dj不显示3件套
		if (newsItem != null && 1 == newsItem.mDJINews){
			if (bottomBar != null) {
				bottomBar.setVisibility(View.GONE);
			}
		}

		//pushType为2050时也不显示3件套
		if (newsItem != null && "2050".equals(newsItem.pushType)) {
			if (bottomBar != null) {
				bottomBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		QLog.de("lx", "News2DetailsActivity_onNewIntent!");
		super.onNewIntent(intent);
		// Fragments from the previous intent have onDestroy called directly, then are removed in
		// their own transaction before the new item is read.
		if (detailsFileFragment != null && detailsFileFragment.isAdded()) {
			detailsFileFragment.onDestroy();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.remove(detailsFileFragment);
			ft.commit();
		}
		if (webViewFragment != null && webViewFragment.isAdded()) {
			webViewFragment.onDestroy();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.remove(webViewFragment);
			ft.commit();
		}
		// setIntent must come first so bindPortfolioService reads the new extras instead of the
		// old ones.
		setIntent(intent);
		if(bindPortfolioService()){
			showProgressDialog();
			// showProgressDialog already sent the collection query, so this sends it a second
			// time.
			dismissProgressDialog();
			if (null != newsItem && "102".equals(newsItem.articletype)){
				showLiveFragment(newsItem);
			} else {
				sendNewsReadCommand();
			}
		}else {
			TPActivityHelper.delaySilentQuitActivity(this,50);
		}
	}

	private boolean bindPortfolioService() {
		try {
			// Any exception while reading extras, for example missing extras or a missing item, is
			// swallowed and the fields keep their previous values.
			if (getIntent() != null) {
				Bundle bundle = getIntent().getExtras();
				newsItem = (CEachNews2ListItem) bundle.getSerializable("NewsItem");
				isOld = bundle.getBoolean("isOld", false);
				// getInt returns 0 for a missing key, which replaces the field's starting value of
				// 100.
				origin = bundle.getInt("origin");
				isStartFromLauncher = bundle.getBoolean("isStartFromLauncher", true);
				openId = bundle.getString("openid");
				// Stock columns set isStockColumn; isColumnAllowed is false only for the two ids
				// rejected by isRegularColumn.
				if(newsItem.columnID != null && isStockColumn(newsItem.columnID)){
					isStockColumn = true;
					if(isRegularColumn(newsItem.columnID))
						isColumnAllowed = true;
					else
						isColumnAllowed = false;
				}else{
					isStockColumn = false;
				}

			}
		} catch (Exception e) {
		}

		//上报push推送资讯；
		//响应push，进入本界面的次数；
		String stockId = "未知";
		// Stays "未知" unless the item carries a stock code; the code's toString(12) form is what
		// gets reported.
		if (newsItem != null && newsItem.stockCode != null) {
			stockId = newsItem.stockCode.toString(12);
		}
		// Origin 11 only marks push; 20 and 21 also send a click report with the stock id.
		if (origin == 11) {
			isPushNews = true;
		} else if (origin == 20) {
			isPushNews = true;
			CBossReporter.reportSingleProperty("notice_gonggao_push_click", "stockid", stockId);
		} else if (origin == 21) {
			isPushNews = true;
			CBossReporter.reportSingleProperty("notice_yanbao_push_click", "stockid", stockId);
		}

		if (isPushNews) {
			CBossReporter.reportActive2(2);
		}
		// Every path returns true, including when parsing threw.
		return true;
	}

	@Override
	protected void onResume() {
		QLog.de("lx", "底层页——onResume！！！");
		// Begins the timed event only for stock columns; onPause ends it under the same flag.
		if(isStockColumn){
			CBossReporter.beginCustomEvent(this,"news_content_time","yaowen_content_time");
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		QLog.de("lx", "底层页——onPause！！！");
		if(isStockColumn){
			CBossReporter.endCustomEvent(this,"news_content_time","yaowen_content_time");
		}
		super.onPause();
	}

	private void dismissProgressDialog() {

		// Query only: command 5 with checkstate true and an item holding just the news id; nothing
		// is sent without a non-empty id.
		if ((null != newsItem) && !TextUtils.isEmpty(newsItem.newsID)) {
			collectImage = (ImageView) findViewById(R.id.word_page_collect_img);
			collectText = (TextView) findViewById(R.id.word_page_collect_txt);
			
			NewsCollectionItem item = new NewsCollectionItem();
			item.mNewsId = newsItem.newsID;
			Bundle bundle = new Bundle();
			bundle.putBoolean("checkstate", true);
			bundle.putSerializable("newsCollectionItem", item);
			sendCommandToMain(5, bundle);
		}
	}

	private void sendNewsReadCommand() {

		if ((null != newsItem) && !TextUtils.isEmpty(newsItem.newsID)) {
			// Command 9 carries no bundle and is sent only when the item has a non-empty news id.
			sendCommandToMain(9, null);
		}
	}

	private void cancelCollection() {
		// Relies on collectionItem having just been rebuilt by buildCollectionItem in the click
		// handler.
		Bundle bundle = new Bundle();
		bundle.putBoolean("checkstate", false);
		bundle.putSerializable("newsCollectionItem", collectionItem);
		sendCommandToMain(5, bundle);
	}

	private void buildCollectionItem() {
		// Snapshot of the current item for the collection store; mCreateTime is whole seconds, so
		// 12345 ms becomes "12".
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
		collectionItem.mCreateTime = String.valueOf(System.currentTimeMillis() / 1000);
		if (newsItem.stockCode != null) {
			collectionItem.mStockId = newsItem.stockCode.toString(12);
		}
		collectionItem.mContenttype = newsItem.articletype;
	}

	/**
	 * 反注册收藏同步广播接收
	 */
	private void unregisterSyncReceiver() {

		// Nulled after unregistering so a second call does nothing instead of unregistering twice.
		if (collectionSyncReceiver != null) {
			unregisterReceiver(collectionSyncReceiver);
			collectionSyncReceiver = null;
		}
	}

	/**
	 * 登录结果回调
	 * @param str 登录结果json
	 */
	@Override
	protected void onLoginResult(String str){
		super.onLoginResult(str);

		// The web view fragment is told about the login before the comment-dot request starts.
		if(webViewFragment != null){
			webViewFragment.onLoginResult(str);
		}

		//拉取评论点
		Hashtable<String,String> mloginInfo = parseLoginInfo(str);
		if(newsItem != null) {
			requestCommentDot(mloginInfo);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// The share dialog is dismissed whenever the page stops; for the image share this also
		// runs its dismiss hook, which removes the hidden view.
		WhereToShareDialog dialog = this.shareDialog;
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Teardown order: stop the comment request, drop the receiver, remove the share view and
		// delete the share image file, all before the base class is destroyed.
		SocialRequestCallCenter.Shared.cancleRequest(commentRequestId);
		unregisterSyncReceiver();
		removeShareImage();
		unbindPortfolioService();
		super.onDestroy();

		// Push entries send the reserved(0) report after the base destroy.
		if (isPushNews) {
			CBossReporter.reserved(0);
		}

		// References are dropped so the comment-dot callback and the other null checks see the
		// page as gone.
		if (mRlytContainer != null)
			mRlytContainer = null;
		if (menuButton != null)
			menuButton = null;
		if (newsItem != null)
			newsItem = null;
		if (fontSizeButton != null)
			fontSizeButton = null;
		if (waitingTips != null)
			waitingTips = null;
		if (loadingImage != null)
			loadingImage = null;
		if (commentDotImage != null)
			commentDotImage = null;
	}

	private void requestFontSizeState(){
		// Checkstate true means query; onChangeTextSizeResult answers with the current size.
		Bundle bundle = new Bundle();
		bundle.putBoolean("checkstate", true);
		sendCommandToMain(7, bundle);
	}
	
	private void showWebViewFragment(CEachNews2ListItem item){
		QLog.de("lx", "setDataToWebview!");
		// The button is disabled while a new web view fragment is set up.
		if(fontSizeButton != null) {
			fontSizeButton.setEnabled(false);
		}
		Bundle bundle = new Bundle();
		// A new fragment is built on each call and replaces whatever the container holds.
		webViewFragment = new News2DetailsWebViewFragment();
		bundle.putSerializable("item", item);
		bundle.putBoolean("isOld", isOld);
		bundle.putBoolean("isPush",isPushNews);
		bundle.putString("color",themeColor);
		bundle.putInt("groupCount",groupCount);
		bundle.putString("openid",openId);

        // 添加打开页面时间
        bundle.putLong("news2DetailsActivityCreateTime", activityCreateTime);

		webViewFragment.setArguments(bundle);
		// The web view fragment must implement IChildFragmentNotifyActivity or this cast throws.
		childFragmentNotify = (IChildFragmentNotifyActivity) webViewFragment;
		// Re-queries font state so the answer in onChangeTextSizeResult reaches the newly attached
		// fragment.
		requestFontSizeState();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.news2_fragment_container, webViewFragment);
		ft.commit();
	}

	/**
	 * 7*24小时直播的界面
	 */
	private void showLiveFragment(CEachNews2ListItem item) {
		Bundle bundle = new Bundle();
		// A local variable, so the webViewFragment field and childFragmentNotify are not updated
		// for live pages.
		News2DetailsLiveWebViewFragment webViewFragment = new News2DetailsLiveWebViewFragment();
		bundle.putSerializable("item", item);
		webViewFragment.setArguments(bundle);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.news2_fragment_container, webViewFragment);
		ft.commit();
	}
	
	public void setWaitingTipsGone() {
		if (waitingTips != null)
			waitingTips.dismiss();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean mKeyUpFlag = false;
		// Back is handled here only when the base class's isValidKeyUp accepts it; other keys go
		// to the base.
		if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
			closeDetails();
			mKeyUpFlag = true;
		}else {
			mKeyUpFlag = super.onKeyUp(keyCode, event);
		}
		return mKeyUpFlag;
	}
	
	private void closeDetails() {
		SocialRequestCallCenter.Shared.cancleRequest(commentRequestId);
		// When this page is the last in the stack, the main activity is opened first so closing
		// does not leave the app empty; the page then closes with result 10010.
		if(TPActivityHelper.isAtEndOfStack(this)){
			TPActivityHelper.showActivity(this, QQStockActivity.class, null, 102, 101);
		}
		TPActivityHelper.closeActivityWithResult(this, 10010, null);
	}

	private Hashtable<String,String> parseLoginInfo(String str) {
		// Returns loginType "10" with cookies and openid for "qq", "11" with token and openid for
		// "wx", and "-1" for anything else.
		Hashtable<String,String> infoHashtable = new Hashtable<String, String>();
		if (!TextUtils.isEmpty(str)) {
			try{
				JSONObject jObject = new JSONObject(str);
				String code = jObject.optString("code");

				//code == 0登陆成功
				if (code!=null&&code.equals("0")){
					String uin = jObject.optString("uin");
					String loginType = jObject.optString("type");
					JSONObject loginInfoObject = jObject.optJSONObject("data");

					// 数据不完整时按未登录处理
					if (!TextUtils.isEmpty(uin)&&loginType!=null&&loginInfoObject!=null){
						if (loginType.equals("qq")){
							String cookie = loginInfoObject.optString("cookie");
							String openId = loginInfoObject.optString("openid");
							infoHashtable.put("loginType",String.valueOf(10));
							infoHashtable.put("cookies",cookie);
							infoHashtable.put("openid",openId);
							return infoHashtable;
						}
						if (loginType.equals("wx")){
							String openId = loginInfoObject.optString("openid");
							String token = loginInfoObject.optString("token");
							infoHashtable.put("loginType",String.valueOf(11));
							infoHashtable.put("token",token);
							infoHashtable.put("openid",openId);
							return infoHashtable;
						}
					}
				}
			}catch (Exception e){
				// Malformed JSON is logged and also ends as loginType "-1".
				e.printStackTrace();
			}
		}

		infoHashtable.put("loginType",String.valueOf(-1));
		return infoHashtable;
	}

	/* (non-Javadoc)
	 * @see com.tencent.portfolio.share.ui.WhereToShareDialog.WhereToShareListener
	 * #onWhereToShare(int)
	 */
	@Override
	public void onWhereToShare(int channelType) {
		// An empty title means the list item was incomplete, so the item loaded by the web view
		// fragment replaces it before sharing.
		if (webViewFragment != null) {
			if (newsItem != null && TextUtils.isEmpty(newsItem.newsTitle)) {
				// 标题为空时从webview页面取资讯数据
				this.newsItem = webViewFragment.getNewsItem();
			}
		}

		if (newsItem == null) {
			return;
		}
		ShareParams shareParams = new ShareParams();
		shareParams.mShareUiType = 2;
		shareParams.mTitle = newsItem.newsTitle;
		shareParams.mSummary = newsItem.newsAbstract;
		shareParams.mSource = newsItem.source;
		shareParams.mTime = newsItem.newsDatetime;
		if (newsItem != null) {
			String tempStockCode = "";
			if(newsItem.stockCode != null){
				// The link uses the stock code's toString(4) form, while the extension data uses
				// toString(12).
				tempStockCode = newsItem.stockCode.toString(4);
			}
			// The release flag picks the production or test base address.
			String strUrl = PConfigurationCore.__env_use_release_server_urls ? CNewsRequestConstant.zixuanGuUrl : CNewsRequestConstant.zixuanGuTestUrl;
			StringBuilder im = new StringBuilder(strUrl);
			im.append("&pagetype=share&id=");
			// Articletype "6" items whose id lacks "kuaibao-" stop right after "id=", so their
			// link has no id, stock or wxurl part.
			if (!"6".equals(newsItem.articletype) || newsItem.newsID.contains("kuaibao-")) {
				im.append(newsItem.newsID);
				im.append("&");
				// The stockName and stockCode pair is added only when the name is non-empty.
				if (!TextUtils.isEmpty(newsItem.stockName)) {
					im.append("stockName=");
					im.append(Uri.encode(newsItem.stockName));
					im.append("&");
					im.append("stockCode=");
					im.append(URLEncoder.encode(tempStockCode));
					im.append("&");
				}
				im.append("newstype=");
				im.append(URLEncoder.encode((newsItem.newsType + "")));
				im.append("&");
				im.append("wxurl=");
				StringBuilder sdisc = new StringBuilder("qqstock://");
				switch (origin) {
					case 4:
					case 8:
						sdisc.append("stocknewsV2/");
						sdisc.append(newsItem.newsID);
						sdisc.append("///8/");
						sdisc.append(URLEncoder.encode(tempStockCode));
						sdisc.append("//");
						break;
					case 7:
					case 10:
						sdisc.append("stocknewsV2/");
						sdisc.append(newsItem.newsID);
						sdisc.append("///10/");
						sdisc.append(URLEncoder.encode(tempStockCode));
						sdisc.append("//");
						break;
					case 6:
					case 9:
						sdisc.append("stocknewsV2/");
						sdisc.append(newsItem.newsID);
						sdisc.append("///9/");
						sdisc.append(URLEncoder.encode(tempStockCode));
						sdisc.append("//");
						break;
					case 131:
						sdisc.append("newsV2/13//");
						sdisc.append(newsItem.newsID);
						sdisc.append("/");
						sdisc.append("/");
						sdisc.append("/1");
						break;
					case 13:
					default:
						sdisc.append("newsV2/13//");
						sdisc.append(newsItem.newsID);
						sdisc.append("/");
						sdisc.append("/");
						break;
				}
				// The whole scheme link is URL-encoded again as the wxurl parameter value.
				im.append(URLEncoder.encode(sdisc.toString()));
			}
			shareParams.mUrl = im.toString();
		}

		// Logos come only from the web view fragment: local file bytes if a path is given, plus a
		// remote URL.
		if (childFragmentNotify != null) {
			String localLogoPath = childFragmentNotify.getLogoPath();
			if (!TextUtils.isEmpty(localLogoPath)) {
				shareParams.mLogoBytes = ShareBitmapUtils.readFileBytes(localLogoPath);
			}
			shareParams.mLogoUrl = childFragmentNotify.getLogoUrl();
		}

		// 如果没有获取到logo,则采用默认logo
		if (shareParams.mLogoBytes == null && TextUtils.isEmpty(shareParams.mLogoUrl)) {
			int resId = R.drawable.stockcircle_news_icon;
			if (7 == channelType) {
				switch (newsItem.newsType) {
					case 0:
						// 公告资讯
						resId = R.drawable.stockcircle_bulletin_icon;
						break;
					case 1:
						// 研报资讯
						resId = R.drawable.stockcircle_report_icon;
						break;
					default:
						break;
				}
			} else {
				resId = R.drawable.ic_launcher;
			}

			shareParams.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(this, resId);
		}


		try {
			//添加额外跳转参数新闻id 类型 个股代码 url地址
			JSONObject extPJsonObject = new JSONObject();
			extPJsonObject.put("extendType", "NewsToStockCircle");
			JSONObject extdataobject = new JSONObject();
			extdataobject.put("newsId", newsItem.newsID);
			if ("0".equals(newsItem.articletype)) {
				extdataobject.put("newsType", 0);
			} else if ("1".equals(newsItem.articletype)) {
				extdataobject.put("newsType", 1);
			} else if ("6".equals(newsItem.articletype)) {
				extdataobject.put("newsType", 6);
			} else {
				extdataobject.put("newsType", 0);
			}

			// 用于区别资讯的入口来源
			extdataobject.put("newsOrigin",origin);

			//stockCode stockName contentUrl
			if(newsItem.stockCode != null)
				extdataobject.put("stockCode", newsItem.stockCode.toString(12));
			if(newsItem.stockName != null)
				extdataobject.put("stockName", newsItem.stockName);
			if(newsItem.contentUrl != null)
				extdataobject.put("contentUrl", newsItem.contentUrl);

			extPJsonObject.put("extendData", extdataobject);
			shareParams.mExtendParams = extPJsonObject.toString();
		} catch (JSONException e) {
			// A JSON error only drops the extension data; the share is still sent.
			e.printStackTrace();
		}

		Bundle bundle = new Bundle();
		bundle.putParcelable("share_params", shareParams);
		bundle.putInt("share_channel", channelType);
		// Command 3 carries the params and the chosen channel to the main process.
		sendCommandToMain(3, bundle);
	}

	/**
	 * 截屏
	 */
	private Bitmap getViewBitmap(View v){
		// Returns null for a null view or when the drawing cache cannot be built.
		if(v == null)
			return null;
		//允许开启图形缓存
		v.setDrawingCacheEnabled(true);
		Bitmap mBitmap = v.getDrawingCache();
		if(mBitmap != null){
			// A copy is taken because disabling the drawing cache on the next line destroys the
			// cached bitmap.
			mBitmap = Bitmap.createBitmap(mBitmap);
		}
		v.setDrawingCacheEnabled(false);

		return mBitmap;
	}

	/**
	 * 在整个主窗口里新增一个分享用的View,
	 * 注意添加的View是不可见的
	 */
	private void addShareImageView(String title, String publishTime){

		// Inflated with no parent, so the layout's root layout parameters are not applied.
		shareImageLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.news_share_img, null);

		TextView titleTextView = (TextView)shareImageLayout.findViewById(R.id.news_title);
		titleTextView.getPaint().setFakeBoldText(true);

		TextView contentTv = (TextView)shareImageLayout.findViewById(R.id.news_content);
		// The article title goes into the news_content view; the news_title view is only made
		// bold.
		contentTv.setText(title);

		TextView tv = (TextView)shareImageLayout.findViewById(R.id.news_time);
		tv.setText(publishTime);
		mRlytContainer.addView(shareImageLayout);
		// INVISIBLE rather than GONE keeps the view in layout so it has a size when captured.
		shareImageLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 移除分享用的View
	 */
	private void removeShareImage(){

		// Safe to call repeatedly: after the first removal shareImageLayout is null and nothing
		// happens.
		if(mRlytContainer != null && shareImageLayout != null){
			mRlytContainer.removeView(shareImageLayout);
			shareImageLayout = null;
		}
	}

	private boolean unbindPortfolioService() {
		// Deletes the shared image file and returns the delete result, which is false when no file
		// existed.
		String mShareImagePath = getShareImagePath();
		File imagePath = new File(mShareImagePath);
		boolean isSuccess = imagePath.delete();
		return isSuccess;
	}

	/**
	 * 保存到指定路径
	 */
	private boolean saveShareImage() {

		// The old file is deleted before the new capture is written.
		unbindPortfolioService();
		boolean isSucess = false;
		String shareImagePath = getShareImagePath();
		Bitmap mBitmap = getViewBitmap(shareImageLayout);
		if(mBitmap == null){
			return false;
		}
		// PNG is lossless, so the quality value 50 is ignored by the compressor.
		isSucess = TPImgUtil.saveBitmapToFile(mBitmap,  Bitmap.CompressFormat.PNG, 50, shareImagePath);
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}

		if(!isSucess){
			return false;
		}
		return true;
	}

	/**
	 * 获取路径
	 */
	private String getShareImagePath() {
		// Every image share writes to the same "test.png" in the screenshot directory, overwriting
		// the last one.
		String mImagePath = "";
		mImagePath = TPPathUtil.getScreenShotImagePath() + "/test.png";

		return mImagePath;
	}

	public void showShareDialog(String newsTitle, String newsContent,String newsPublishTime) {
		// The hidden view is rebuilt on each call so the capture shows the current title and time.
		removeShareImage();
		addShareImageView(newsTitle, formatPublishTime(newsPublishTime));

		// The capture-and-share listener and the dismiss hook are installed only when this method
		// creates the dialog.
		if (shareDialog == null) {
			shareDialog = new WhereToShareDialog(this, 1);
			shareDialog.setWhereToShareListener(new WhereToShareDialog.WhereToShareListener() {

				@Override
				public void onWhereToShare(int channel) {

					// Saves the capture and then shares the fixed path; the title is a single
					// space and the logo a bundled drawable.
					saveShareImage();
					Bundle bundle = new Bundle();
					ShareParams shareParams = new ShareParams();
					shareParams.mShareUiType = 1;
					shareParams.mTitle = " ";
					shareParams.mImgFilePaths = new String[1];
					String imagePath = getShareImagePath();
					shareParams.mImgFilePaths[0] = imagePath;
					shareParams.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(getApplicationContext(), R.drawable.shares_logo);

					//调用分享接口
					ShareManager.INSTANCE.performShare(getApplicationContext(), channel, shareParams);
				}
			});

			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// Closing the dialog removes the hidden view again.
					removeShareImage();
				}
			});
		}

		shareDialog.show();
	}

	/**
	 * 将时间格式化
	 */
	private String formatPublishTime(String mTempTime) {
		// Parses seconds since the epoch into "MM月dd日 HH:mm" in the default time zone: "86400" in
		// UTC gives "01月02日 00:00"; empty or non-numeric input gives "".
		String timeStr = "";

		if (TextUtils.isEmpty(mTempTime))
			return timeStr;

		try {
			Long time = Long.parseLong(mTempTime);
			Date date = new Date(time * 1000);
			SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm",Locale.CHINA);
			timeStr = formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return timeStr;
	}

	@Override
	protected void onCollectNewsResult(String result) {
		super.onCollectNewsResult(result);

		// Reported value: 0 when the item is not collected, 1 when collected, -1 meaning do not
		// report.
		int collectionStatus = 0;

		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("result");
			boolean checkState = json.getBoolean("checkstate");

			// Result -1 hides the collect button; any other result shows it.
			if (code == -1) {
				if(collectButton != null)
					collectButton.setVisibility(View.GONE);
			} else {
				if(collectButton != null)
					collectButton.setVisibility(View.VISIBLE);
			}

				// Code 1 shows the not-collected look and code 0 the collected look; toasts appear
				// only when checkstate is false, that is, after a user toggle rather than a query.
				switch (code) {
					case 1:
						collectionStatus = 0;
						if(!checkState){
							DesignSpecificationToast.INSTANCE.showToast(this, getResources().getString(R.string.newsdetail_dialog_cancel_collect));
						}
						collectImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.newsdetail_bottombar_collect));
						collectText.setText(getResources().getString(R.string.newsdetail_collection_collect));
						break;

					case 0:
						collectionStatus = 1;
						if(!checkState){
							DesignSpecificationToast.INSTANCE.showToast(this, getResources().getString(R.string.newsdetail_collection_has_collected));
						}
						collectText.setText(getResources().getString(R.string.newsdetail_collection_has_collected));
						collectImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.newsdetail_bottombar_has_collected));
						break;

					case 2:
						collectionStatus = -1;
						if(!checkState)
							TPToast.showToast(mRlytContainer, "已达到收藏上限，无法添加！", 2.0f, -3);
						break;

					default:
						collectionStatus = -1;
						break;
				}

			//BOSS上报收藏点击事件
			if (newsItem != null && collectionStatus != -1) {
				Properties properties = new Properties();
				properties.put("newsid", newsItem.newsID);
				properties.put("collection_status", collectionStatus);
                CBossReporter.reportProperties("news.newspage.button.shoucang_click", properties);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onChangeTextSizeResult(String result) {
		super.onChangeTextSizeResult(result);

		try {
			JSONObject json = new JSONObject(result);
			// True selects the big icon, and the same value is forwarded to the web view fragment.
			boolean isUsed = json.getBoolean("result");

			if(fontSizeButton != null)
				fontSizeButton.setImageResource(isUsed ? R.drawable.navigationbar_textsize_button_big : R.drawable.navigationbar_textsize_button_small);
			if(childFragmentNotify != null) {
				childFragmentNotify.onFontSizeChanged(isUsed);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onSettingRedUpResult(String result) {
		super.onSettingRedUpResult(result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			String color = jsonObject.getString("color");
			this.themeColor = color;
			int count = jsonObject.getInt("groupCount");
			this.groupCount = count;
			// The only place the regular web view fragment is created; if "color" or "groupCount"
			// is missing the exception is swallowed and no fragment appears.
			showWebViewFragment(newsItem);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDefaultResult(String result) {
		super.onDefaultResult(result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			boolean success = jsonObject.getBoolean("success");
			// A false success shows the limit toast; true shows the image toast.
			if (!success) {
				TPToast.showToastInRoot(this.mRlytContainer, "自选股数量已达到规定上限");
				return;
			}
			showAddSucessToast();
		} catch (Exception e) {
		}
	}

	public void showAddSucessToast() {
		// Built once and reused; its background is made transparent and a 218×68 dp image is
		// inserted at index 0 of the toast layout.
		if (addSuccessToast == null) {
			addSuccessToast = Toast.makeText(this.getApplicationContext(), "", Toast.LENGTH_SHORT);
			addSuccessToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
			LinearLayout toastLayout = (LinearLayout) addSuccessToast.getView();
			toastLayout.getBackground().setAlpha(0);

			ImageView imageCodeProject = new ImageView(getApplicationContext());
			imageCodeProject.setImageResource(R.drawable.stock_details_add_sucess);
			imageCodeProject.setLayoutParams(new ViewGroup.LayoutParams(JarEnv.dip2pix(218), JarEnv.dip2pix(68)));
			toastLayout.addView(imageCodeProject, 0, new RelativeLayout.LayoutParams(JarEnv.dip2pix(218), JarEnv.dip2pix(68)));
		}
		addSuccessToast.show();
	}
	/**
	 * 返回当前新闻id
	 */

	private String getNewsId(){
		// Returns "" when no item is loaded.
		return newsItem != null ? newsItem.newsID : "";
	}

	/**
	 * 点击相关内容到分享
	 *
	 * @param index 分享列表中的位置
     */
	public void newsClickToShare(int index){
		// Reuses or creates a type 2 dialog, points it at this activity and sets the list
		// position; it does not show the dialog.
		if(shareDialog == null){
			shareDialog = new WhereToShareDialog(this,2);
		}
		shareDialog.setWhereToShareListener(this);
		shareDialog.setPosOfShareList(index);
	}

	/**
	 * Implemented by the web view fragment so the activity can read share logos and push font-size
	 * changes.
	 */
	public interface IChildFragmentNotifyActivity {
		String getLogoUrl();
		String getLogoPath();
		void onFontSizeChanged(boolean isLarge);
	}

	public class NewsColletionSyncReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// When a collection sync finishes, the collection state is queried again so the
			// collect button matches the synced data.
			if (action.equals("com.tencent.portfolio.NEWSCOLLECTION_GET_SYNC_FINISH_ACTION")) {
				dismissProgressDialog();
			}
		}
	}

	private boolean isStockColumn(String columnId){
		// Eight stock column ids count as stock columns; any other id, including null, does not.
		if("stock_yaowen_v2".equals(columnId) || "stock_zmt_v2".equals(columnId) ||
				"stock_yjy_v2".equals(columnId) || "stock_gsfb_v2".equals(columnId) ||
				"stock_ywkhs_v2".equals(columnId) || "stock_baoguangtai_v2".equals(columnId) ||
				"stock_zyjc_v2".equals(columnId) || "stock_tzjb_v2".equals(columnId)){
			return true;
		}
		return false;
	}

	private boolean isRegularColumn(String columnId){
		// Rejects only two of the stock column ids; every other id counts as regular.
		if("stock_zmt_v2".equals(columnId) || "stock_yjy_v2".equals(columnId)){
			return false;
		}
		return true;
	}
}
