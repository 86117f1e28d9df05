/*
 * Shows a single post as a list page: a WebView that loads the passed post URL and a random short
 * title sit as list headers, and the subject's comments fill the rows below. onCreate reads the
 * intent extras, builds the views, shows a loading tip and starts the subject and comment
 * requests. The comment callbacks and the WebView's page-finished hook share commentAdapter, and
 * whichever runs first creates it. The comments list, commentsPage and the footer view work
 * together for scroll paging. followState, set from the subject response and after each follow or
 * unfollow, picks the action of the follow button.
 */
package com.tencent.portfolio.social.ui.community;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.common.SocialCommonUtils;
import com.tencent.portfolio.social.common.SocialListViewFooterView;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.CommentsInfo;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.listener.IFollowUser;
import com.tencent.portfolio.social.listener.IGetCommentsBySubjectId;
import com.tencent.portfolio.social.listener.IGetSocialSubjectById;
import com.tencent.portfolio.social.listener.IUNFollowUser;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.social.ui.FriendMainPageUnFollowDialog;
import com.tencent.portfolio.social.ui.SubjectDetaiView;
import com.tencent.portfolio.webview.CrossProcessAcitivty;

import java.util.ArrayList;
import java.util.Random;

public class CommunityPostsDetail2Activity extends CrossProcessAcitivty implements View.OnClickListener, SubjectDetaiView.ISubjectDetail
{
	private TPTips tips;
	RelativeLayout rootLayout;
	PullToRefreshListView listView;
	
	
	private ImageView avatarView;
	private TextView userNameView;
	ImageView followButton;

	private String postUrl;
	private String userName;
	private String userImage;
	private String subjectId;
	private ArrayList listItems;
	SocialUserData userData;	
	CommunityPostsDetailCommentListAdapter commentAdapter;
	
	CustomProgressDialog progressDialog;
	SocialListViewFooterView footerView;
	/**
	 * Set by the first response to the initial comment request, so any cache response that arrives
	 * after it is dropped.
	 */
	boolean commentsLoaded = false;
	ArrayList comments;
	/**
	 * Id of the latest load-more request; it is cancelled before the next one starts, so at most
	 * one page request is pending.
	 */
	private int commentsRequestId = 0;
	
	/**
	 * 0 when the last response flagged more pages, 1 otherwise; showFooter enables paging only for
	 * 0.
	 */
	int commentsPage = 1;
	/**
	 * Cleared by loadMoreComments, after which the initial request's callback appends instead of
	 * replacing.
	 */
	boolean isFirstPage = true;
	private FriendMainPageUnFollowDialog unFollowDialog = null;
	/**
	 * 0 means not followed and 1 means followed; onClick ignores any other value.
	 */
	int followState = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// readArguments must run before initViews because initViews loads postUrl, and loadData
		// needs both the views and subjectId.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.posts_detail_2);
		
		readArguments();
		initViews();
		showTips();
		loadData();
	}
	
	private void readArguments()
	{
		// subjectId stays null unless the extras contain a "subjectId" key. When the key is
		// present, its value is used as the post id.
		subjectId = null;
		
		Bundle bundle = getIntent().getExtras();
		postUrl = bundle.getString("post_url");
		userName = bundle.getString("user_name");
		userImage = bundle.getString("user_image");
		listItems = (ArrayList) bundle.getSerializable("list_item");
		userData = (SocialUserData) bundle.getSerializable("user_data");
		
//		传入了帖子ID时使用传入的帖子ID
		if(bundle != null && bundle.containsKey("subjectId"))
			subjectId = bundle.getString("subjectId");
	}
	
	private void initViews()
	{
		progressDialog = CustomProgressDialog.createDialog(this, "\u6570\u636e\u5904\u7406\u4e2d...");
		progressDialog.setResponseKey(false);
		tips = new TPTips(this, R.layout.portfolio_tips_layout);
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);		
		ImageView backIconL = (ImageView) findViewById(R.id.posts_detail_back_arrow);
		ImageView postTopF = (ImageView) findViewById(R.id.post_top_F);		
		avatarView = (ImageView) findViewById(R.id.posts_detail_user_avatar);
		userNameView = (TextView) findViewById(R.id.posts_detail_user_name);
		followButton = (ImageView) findViewById(R.id.posts_detail_follow_btn);
		listView = (PullToRefreshListView) findViewById(R.id.comments_listview);		
		// The WebView is created in code and added as the first list header, so the post scrolls
		// together with its comments.
		WebView webview = new WebView(this);
		View headerView = createHeaderView();		
		followButton.setOnClickListener(this);
		postTopF.setOnClickListener(this);
		backIconL.setOnClickListener(this);
		webview.loadUrl(postUrl);
		
		//将要加载 header 放到最前
		((ListView) listView.getRefreshableView()).addHeaderView(webview);
		((ListView) listView.getRefreshableView()).addHeaderView(headerView);
		// Pull-to-refresh is turned off; more comments load only through the footer when scrolling
		// to the end.
		listView.setPullToRefreshEnabled(false);
		footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterBaseSkin);
		
		// Remove the javascript interface
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			webview.removeJavascriptInterface("searchBoxJavaBridge_");
		
		// 这里监听 webview 加载完成，去掉加载提示
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissTips();
				
				// If no comment response has created the adapter yet, an empty one is made here;
				// otherwise the adapter built in the comment callback is attached now.
				if(commentAdapter == null)
		        {
					commentAdapter = new CommunityPostsDetailCommentListAdapter(CommunityPostsDetail2Activity.this);
		            refreshFooter();
		            listView.setAdapter(commentAdapter);
		        }
				else
				{
	                listView.setAdapter(commentAdapter);
	            }		
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 如果(滚到最底&&还没有全部加载完)&&（有滚动，那么就加载下一页)
				if(commentAdapter!= null && commentAdapter.getCount() !=0 && footerView.isAtEnd() && footerView.isEnabled())
				{
					footerView.showProgress();
					loadMoreComments();	
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Feeds the scroll position to the footer so isAtEnd reflects whether the last
				// rows are visible.
				footerView.updateScrollState(firstVisibleItem, visibleItemCount, totalItemCount);
				
			}
		});
		
	}
	
	private View createHeaderView()
	{
		View header;
		LayoutInflater inflater = LayoutInflater.from(this);
		header = inflater.inflate(R.layout.portfolio_posts_detail_webview_header, null);
		String[] tips = getResources().getStringArray(R.array.portfolio_interactive_short_comment);
		((TextView)header.findViewById(R.id.interactvie_title)).setText(tips[new Random().nextInt(20)]);
		return header;
	}
	
	private void loadData()
	{		
		loadSubjectDetail();
		
		userNameView.setText(userName);
		// The returned bitmap is set directly and the callback sets the image again when it is
		// delivered later.
		Bitmap avatarBitmap = ImageLoader.loadImage(userImage, avatarView, new ImageLoader.ImageLoaderCallback() {
			@Override
			public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
				imageView.setImageBitmap(bitmap);
			}
		}, true, true, true);
		avatarView.setImageBitmap(avatarBitmap);
		
		/*
		 * 加载评论
		 */
		comments = new ArrayList();
		SocialRequestCallCenter.Shared.reqGetCommentsBySubjectId(subjectId, "-1" /*first page comment*/, new IGetCommentsBySubjectId() {
			
			@Override
			public int requestCommentByIdComplete(CommentsInfo commentsInfo, boolean isCache) {
				// A cache response is used only if it arrives before any other response; once a
				// fresh result arrives, later cache results are ignored.
				if(commentsLoaded && isCache) return 0;
				commentsLoaded = true;
				if(commentsInfo == null) return 0;
				ArrayList newComments = commentsInfo.comments;
				// For example a totalCount of 1 sets commentsPage to 0, which keeps the footer
				// enabled for another page; any other value sets 1 and disables it.
				commentsPage = commentsInfo.totalCount == 1 ? 0 : 1; // totalCount holds more_flag (1 = more pages)
				if(isFirstPage)
				{
					comments.clear();
					comments.addAll(newComments);
					if(!isCache)
					{
						comments.clear();
						comments.addAll(newComments);
					}
				}
				else
				{
					if(isCache) return 0;
					comments.addAll(newComments);
				}
				// Cached comments fill the list but never reach the adapter; only a fresh response
				// updates the rows and footer.
				if(isCache) return 0;
				if(commentAdapter != null)
				{
					commentAdapter.setComments(comments);
					refreshFooter();
				}
				else
				{
					// Created with the comments but not attached; onPageFinished later sets it on
					// the list.
					commentAdapter = new CommunityPostsDetailCommentListAdapter(CommunityPostsDetail2Activity.this, comments);
					refreshFooter();
				}
				return 0;
			}
			
			@Override
			public int requestCommentByIdFailed(int result, int subjectId, boolean isNew) {
				return 0;
			}
		});
	}


	// 加入关注逻辑
	private void loadSubjectDetail()
	{
		SocialRequestCallCenter.Shared.reqGetSocialSubjectById(subjectId, new IGetSocialSubjectById() {
			
			@Override
			public int onSubjectLoaded(Subject subject, boolean isCache, boolean isPraised, boolean isFollowed) {
				// The state comes from SocialCommonUtils.computeFollowState given isCache and
				// isPraised; only 0 and 1 change the button.
				followState = SocialCommonUtils.computeFollowState(isCache, isPraised);
				switch (followState) {
				// 未关注
				case 0:
					followButton.setBackgroundResource(R.drawable.portfolio_btn_follow_skin);
					break;
				// 已关注
				case 1:
					followButton.setBackgroundResource(R.drawable.portfolio_btn_followed_skin);
					break;
				default:
					break;
				}
				return 0;
			}
			
			@Override
			public int onSubjectIdResult(int result, int subjectId, boolean isNew) {
				return 0;
			}
		});
	}

	/**
	 * Pages by the id of the last loaded comment, and does nothing when no comments are loaded
	 * yet.
	 */
	final void loadMoreComments()
	{
		int num = comments.size();
		String lastCommentId = "";
		if(num>0)
		{
			if(comments.get(num-1)!=null)
				lastCommentId = ((Comment) comments.get(num-1)).mCommentID;
			isFirstPage = false;
			SocialRequestCallCenter.Shared.cancleRequest(commentsRequestId);
			commentsRequestId = SocialRequestCallCenter.Shared.reqGetCommentsBySubjectId(subjectId, lastCommentId, new IGetCommentsBySubjectId() {
				
				@Override
				public int requestCommentByIdComplete(CommentsInfo commentsInfo, boolean isCache) {
					// Cache responses are skipped here; only fresh pages are appended, so no page
					// is added twice.
					if(isCache) return 0;
					if(commentsInfo == null) return 0;
					commentsPage = commentsInfo.totalCount == 1 ? 0 : 1; // totalCount holds more_flag (1 = more pages)
					comments.addAll((ArrayList)commentsInfo.comments);
					if(commentAdapter !=null)
					{
						commentAdapter.setComments(comments);
						refreshFooter();
					}
					return 0;
				}
				
				@Override
				public int requestCommentByIdFailed(int arg0, int subjectId, boolean isNew) {
					// On failure a timeout toast is shown and refreshFooter hides the footer
					// spinner so the user can scroll again to retry.
					TPToast.showToast(rootLayout, getResources().getString(R.string.portfolio_time_out_tips));
					refreshFooter();
					return 0;
				}
			});
			
			int result = commentsRequestId;
			switch (result) {
			case 0:
				break;
			case -1:
				break;
			case -2:
				break;
			default:
				break;
			}
		}
	}
	
	final void refreshFooter()
	{
		// With no adapter yet this still shows the footer; it is removed only when the adapter
		// holds no comments.
		if(commentAdapter != null && commentAdapter.getCount() == 0)
		{
			hideFooter();
		}
		else
		{
			showFooter();
		}
	}
	private void showFooter()
	{
		if(listView != null)
		{
			// Adds the footer only while fewer than two footers exist, so repeated calls do not
			// stack copies.
			if(((ListView)listView.getRefreshableView()).getFooterViewsCount() < 2)
			{
				((ListView)listView.getRefreshableView()).addFooterView(footerView.getView(), null, false);
			}
		}
		boolean hasFooter = true;
		// commentsPage 1 means no more pages, so the footer is hidden and disabled; 0 shows and
		// enables it.
		if(commentsPage == 1)
		{
			hasFooter = false;
		}
		if(hasFooter)
			footerView.showFooter();
		else
			footerView.hideFooter();
		footerView.hideProgress();
		// This enabled flag is what the scroll listener checks before loading another page.
		footerView.setEnabled(hasFooter);
	}
	private void hideFooter()
	{
		if(listView != null)
		{
			((ListView)listView.getRefreshableView()).removeFooterView(footerView.getView());
		}
	}
	
	private void showTips()
	{
		if(rootLayout != null)
		{
			tips.show(rootLayout);
		}
	}
	
	final void dismissTips()
	{
		if(tips != null)
		{
			tips.dismiss();
		}
	}

   /** 评论List&点赞台&...各个Item的事件回调 **/
    @Override
    public void addSubjectDetailComment(Comment comment)
    {

    }

    @Override
    public void deleteSubjectDetailComment(Comment comment)
    {

    }

    @Override
    public void reportSubjectDetailComment(String commentId)
    {
    }

    @Override
    public void showSubjectDetailToast(String info)
    {
    }
    
	/**
	 * Routes clicks from the back arrow, the follow button and the top-of-post control registered
	 * in initViews.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.posts_detail_back_arrow:
		{
			onBackPressed();
		}
			break;
			
		case R.id.posts_detail_follow_btn:
		{
			// The action follows followState, which is set when the subject loads and after each
			// follow or unfollow completes.
			switch (followState) {
			case 0: // 加关注
				followUser();
				break;
			case 1: // 取消关注

				unfollowUser();
				break;
			default:
				break;
			}
		}
			break;
			
		case R.id.post_top_F:
		{
			// The list position counts header views, so the jump lands past the headers added in
			// initViews.
			if(listView != null){
				// 直接跳转到评论列表				
				 ((ListView)listView.getRefreshableView()).setSelection(2);
			}
		}
			break;
		}
		
	}

	/**
	 * Shows the progress dialog and sends a follow request for userData, so user_data must be in
	 * the extras.
	 */
	private void followUser()
	{
		if(progressDialog != null) 
			progressDialog.show();
		int followReqId = -1;
		followReqId = SocialRequestCallCenter.Shared.reqFollowUser(userData.mUserID, new IFollowUser() {
			
			@Override
			public int requestFollowFailed(String userId, int arg1 , int errorCode, int maxCount) {
				if(progressDialog != null) 
					progressDialog.dismiss();
				// A nonzero second argument shows the timeout tip; otherwise errorCode -256 shows
				// the limit message, with the count only when maxCount is above 0.
				if (arg1 != 0)
					TPToast.showToast(rootLayout, getResources().getString(R.string.portfolio_time_out_tips));
				else if (errorCode == -256) {
					if(maxCount > 0){
						TPToast.showToast(rootLayout,String.format("您已达到关注上限%d人", maxCount));
					}else{
						TPToast.showToast(rootLayout,"您已达到关注上限");
					}				
				}else{
					TPToast.showToast(rootLayout,"关注失败");
				}
				
				return 0;
			}
			
			@Override
			public int requestFollowComplete(String name, String userId) {
				if(progressDialog!=null) {
            		progressDialog.dismiss();
            	}
				// The cache and followState are updated before the button, so the next click sends
				// an unfollow.
				SocialDataCacheManager.getInstance().followSocialUser(userData);
				followState = 1;
				
//				更换按钮 且更新userData
				followButton.setBackgroundResource(R.drawable.portfolio_btn_followed_skin);
				
				return 0;
			}
		});

		// A negative request id is taken as no request sent, so the dialog is closed here rather
		// than waiting for a callback.
		if(followReqId<0)
		{
			if(progressDialog != null)progressDialog.dismiss();
		}
	}
	
	/**
	 * Mirrors followUser: shows the dialog, sends the unfollow request and resets followState to 0
	 * on success.
	 */
	private void unfollowUser()
	{
		if(progressDialog != null) 
			progressDialog.show();
		int followReqId = -1;
		String userId = userData.mUserID;
		followReqId = SocialRequestCallCenter.Shared.reqUNFollowUser(userId, new IUNFollowUser() {
			
			@Override
			public int requestUnfollowFailed(String name, int arg1, int arg2) {
				if(progressDialog != null) 
					progressDialog.dismiss();
				TPToast.showToast(rootLayout,getResources().getString(R.string.portfolio_time_out_tips));
				return 0;
			}
			
			@Override
			public int requestUnfollowComplete(String userId, String name) {
				if(progressDialog!=null) {
            		progressDialog.dismiss();
            	}
				
				// Uses the user id passed back by the callback to remove the user from the shared
				// cache.
				SocialDataCacheManager.getInstance().unfollowSocialUser(userId);
				followState = 0;
//				更换按钮 且更新
				followButton.setBackgroundResource(R.drawable.portfolio_btn_follow_skin);
				return 0;
			}
		});

		// As in followUser, a negative id closes the dialog at once.
		if(followReqId<0)
		{
			if(progressDialog != null)progressDialog.dismiss();
		}
	
	
	}
		
}
