/*
 * Shows the user's friend-circle ranking in a pull-to-refresh list, with a header that shows the
 * user's own nickname, rank, top-bar text and like count. Each onStart, new intent or pull calls
 * requestRankInfo, which cancels any pending request through the MatchCallCenter singleton and
 * then starts a new one. The result arrives in onCircleRankInfoComplete or onCircleRankInfoFailed,
 * which end the progress dialog and the pull animation, fill the adapter and header, and stamp the
 * last-updated label. A like tapped in a row reaches onCircleLikeClicked through the adapter's
 * listener, and a successful like reloads the whole ranking rather than patching the row.
 */
package com.tencent.portfolio.match.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.match.data.CircleRankInfoData;
import com.tencent.portfolio.match.data.CircleRankItemData;
import com.tencent.portfolio.match.request.MatchCallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity is the delegate for both the rank request and the like request, and it is also the
 * listener the adapter calls when a row's like is tapped.
 */
public class CircleRankingListActivity extends MatchBaseFragmentActivity
		implements PullToRefreshBase.OnRefreshListener<ListView>, MatchCallCenter.ClickCircleLikeDelegate, MatchCallCenter.GetCircleRankInfoDelegate, CircleRankingListAdapter.CircleLikeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.match_center_layout);
		
		// 初始化导航栏
		titleView = (TextView) findViewById(R.id.transaction_center_navigation_title_textview);
		if (null != titleView) {
			titleView.setText("好友圈排名");
		}
		
		// 取消按钮
		cancelButton = (ImageView) findViewById(R.id.transaction_center_cancel);
		if (null != cancelButton) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TPActivityHelper.closeActivity(CircleRankingListActivity.this);
				}
			});
		}
		
		pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.transaction_center_listview);
		pullToRefreshListView.setCrashTag((ListView) pullToRefreshListView.getRefreshableView(),"ProfitLossStatisticsActivity");
		if (null != pullToRefreshListView) {
			// 添加刷新事件
			this.updateLastUpdatedLabel();
			pullToRefreshListView.setOnRefreshListener(this);
			pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
			// Only pulling down from the top refreshes; there is no pull-from-end mode, so no
			// paging.
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		
		initHeaderView();
		
		if (pullToRefreshListView != null) {
			listView = (ListView)pullToRefreshListView.getRefreshableView();
			if (listView != null) {
				listView.setHeaderDividersEnabled(false);
				listView.setFooterDividersEnabled(false);
				listView.setSelector(R.color.transparent);
				// The header holds the user's own summary and the empty view. It is added as
				// non-selectable and before setAdapter, which older ListView versions require.
				listView.addHeaderView(headerView, null, false);
			}
			adapter = new CircleRankingListAdapter(this);
			adapter.setListener(this);
			pullToRefreshListView.setAdapter(adapter);
		}
		
		// Passing null hides the divider, title container and content text until the first
		// response fills them.
		this.updateHeaderView(null);
		
		// Clears the list and keeps the empty view hidden; onStart then shows the dialog and
		// issues the request.
		resetList();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The list is cleared and the new request is issued here, since onStart may not run.
		resetList();
		showTransactionProgressDialog(0);
		requestRankInfo();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// onStart runs every time the activity becomes visible again, so returning to the screen
		// always reloads the ranking.
		showTransactionProgressDialog(0);
		requestRankInfo();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The in-flight rank request is cancelled so its callback does not reach a destroyed
		// activity.
		MatchCallCenter.getInstance().abortCircleRankInfo();
	}
	
	private View headerView;
	private View titleContainer;
	private TextView title1View;
	private TextView title2View;
	private TextView contentView;
	private View contentDivider;
	private TextView likeNumView;
	private ImageView likeStateView;
	
	private View emptyView;
	
	private void initHeaderView() {
		headerView = LayoutInflater.from(this).inflate(R.layout.match_circle_list_title, null, false);
		titleContainer = headerView.findViewById(R.id.tv_match_circle_ranking_title_container);
		title1View = (TextView) headerView.findViewById(R.id.tv_match_circle_ranking_title1);
		title2View = (TextView) headerView.findViewById(R.id.tv_match_circle_ranking_title2);
		contentView = (TextView) headerView.findViewById(R.id.tv_match_circle_ranking_content);
		contentDivider = headerView.findViewById(R.id.match_circle_ranking_content_divider);
		likeNumView = (TextView) headerView.findViewById(R.id.tv_match_circle_like_num);
		likeStateView = (ImageView) headerView.findViewById(R.id.iv_match_circle_like_state);
		
		emptyView = headerView.findViewById(R.id.match_ranking_listtitle_emptyview);
	}
	
	/**
	 * The empty view is hidden while loading or when rows exist. For example, a response with an
	 * empty rankList gives count 0 and isLoading false, so the empty view is shown.
	 */
	private void updateEmptyView(boolean isLoading) {
		if (null != adapter && null != emptyView) {
			if (adapter.getCount() > 0 || isLoading) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Empty fields are written as "" rather than skipped, so text from an earlier response does
	 * not linger. The content line is also hidden when topBarContent is empty.
	 */
	private void updateHeaderView(final CircleRankInfoData data) {
		
		if(data != null){
			if(contentDivider != null){
				contentDivider.setVisibility(View.VISIBLE);				
			}
			if(titleContainer != null){
				titleContainer.setVisibility(View.VISIBLE);				
			}
			if(title1View != null){
				if(!TextUtils.isEmpty(data.nickname)){
					title1View.setText(data.nickname);
				}else{
					title1View.setText("");	
				}
			}
			if(title2View != null){
				if(!TextUtils.isEmpty(data.rank)){
					title2View.setText(data.rank);
				}else{
					title2View.setText("");					
				}
			}
			if(contentView != null){
				if(!TextUtils.isEmpty(data.topBarContent)){
					if(contentView != null){
						contentView.setVisibility(View.VISIBLE);						
					}
					contentView.setText(data.topBarContent);
				}else{
					if(contentView != null){
						contentView.setVisibility(View.GONE);						
					}
					contentView.setText("");					
				}
			}
			if(likeNumView != null){
				if(!TextUtils.isEmpty(data.likes)){
					likeNumView.setText(data.likes);
				}else{
					likeNumView.setText("");
				}
			}
		}else{
			// Only visibility changes here; texts from an earlier response stay in the hidden
			// views.
			if(contentDivider != null){
				contentDivider.setVisibility(View.GONE);				
			}
			if(titleContainer != null){
				titleContainer.setVisibility(View.GONE);				
			}
			if(contentView != null){						
				contentView.setVisibility(View.GONE);				
			}
		}
		
		
	}
	
	
	// 刷新UI
	private void resetList() {
		// 刷新界面
		if (null != pullToRefreshListView) {
			// Stops a pull animation that may be running before the list is emptied.
			pullToRefreshListView.onRefreshComplete();
		}
		if (null != adapter) {
			adapter.setItems((List<CircleRankItemData>)null);
		}

		// true keeps the empty view hidden until a response or failure decides it.
		this.updateEmptyView(true);
	}
	
	private String lastUpdateTime;
	
	// 设置刷新时间
	private void updateLastUpdatedLabel() {
		// The resource prefix is used only once a time exists; before the first response the label
		// is blank rather than the bare prefix.
		String timeStr = getResources().getString(R.string.profit_loss_statistics_last_update_time);
		if (TextUtils.isEmpty(lastUpdateTime)) {
			timeStr = "";
		} else {
			timeStr = timeStr + lastUpdateTime;
		}
		pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(timeStr);
	}

	private CircleRankingListAdapter adapter;
	private ListView listView;
	private PullToRefreshListView pullToRefreshListView;
	private TextView titleView;
	private ImageView cancelButton;
	
	private void requestRankInfo (){
		// 请求好友圈排名列表
		MatchCallCenter.getInstance().abortCircleRankInfo();
		boolean isSuccess = MatchCallCenter.getInstance().requestCircleRankInfo(this);
		// A false return means no callback will come. The dialog and the pull animation are ended
		// here, and the login prompt appears only when the user is logged out.
		if (!isSuccess) {
			dismissTransactionProgressDialog();
			if (null != pullToRefreshListView) {
				pullToRefreshListView.onRefreshComplete();
			}
			// The login component is looked up by key from ModelService and cast to
			// PortfolioLogin.
			if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()) {
				this.showPortfolioLoginDialog();
			}
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// No progress dialog here; the pull-to-refresh animation is the loading indicator.
		requestRankInfo();
	}
	
	@Override
	public void onCircleLikeClicked(String opendId){

		// The like is sent by the row's openid; on success the reply comes to
		// onClickCircleLikeComplete.
		boolean isSuccess = MatchCallCenter.getInstance().requestClickCircleLike(opendId,this);
		showTransactionProgressDialog(0);
		if (!isSuccess) {
			dismissTransactionProgressDialog();
			if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()) {
				this.showPortfolioLoginDialog();
			}
		}
	}
	
	@Override
	public void onCircleRankInfoComplete(CircleRankInfoData data, boolean fromCache, long requestTime) {
		dismissTransactionProgressDialog();
		
		if (null != pullToRefreshListView) {
			pullToRefreshListView.onRefreshComplete();
		}
		// A null result leaves the previous rows in place, while updateHeaderView(null) below
		// hides the header parts.
		if (null != adapter && null != data) {
			adapter.setItems(data.rankList);
		}
		
		this.updateEmptyView(false);
		
		this.updateHeaderView(data);
		
		// requestTime is taken as milliseconds since the epoch and formatted in the default time
		// zone as a 19-character stamp, which then feeds the pull header label.
		Date date = new Date();
		date.setTime(requestTime);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		lastUpdateTime = format.format(date);
		this.updateLastUpdatedLabel();
		
		dismissTransactionProgressDialog();
		showRequestSuccess("刷新成功");
	}

	@Override
	public void onCircleRankInfoFailed(int connectionError, int requestError,
			int errorType, String errorMsg) {
		// Only the three codes are logged; errorMsg is not.
		QLog.d("transaction_tag", "connectionError: " + connectionError + " | requestError: " + requestError + " | userError: " + errorType);
		dismissTransactionProgressDialog();
		
		// false lets the empty view appear if no rows remain; rows from an earlier success stay
		// shown.
		this.updateEmptyView(false);
		
		if (null != pullToRefreshListView) {
			pullToRefreshListView.onRefreshComplete();
		}
		
		// No server message is passed here, whereas the like-failure path passes errorMsg.
		showRequestFail(connectionError, requestError, errorType, null, 0, 0);
	}
	
	@Override
	public void onClickCircleLikeComplete(boolean pass, long deltatime) {
		
		// pass and deltatime are not read. The reload brings back updated like counts and flags,
		// and the dialog shown at the click stays up until the rank callback dismisses it.
		requestRankInfo();
	}

	@Override
	public void onClickCircleLikeFailed(int connectionError, int requestError,
			int errorType, String errorMsg) {
		dismissTransactionProgressDialog();
		
		showRequestFail(connectionError, requestError, errorType, errorMsg, 0, 0);
	}
}
