/*
 * Shows a pull-to-refresh news list that fills in two steps: loadColumn fetches the column, and
 * its success resets pageIndex and calls loadNews, which fetches one page of pageSize items. A
 * first page replaces the list and adapter, and a footer tap appends the next page to newsItems.
 * The footer state comes from the page index compared with the column's common news list size. The
 * last fetch time is saved in shared preferences and read on each onAppear, so a list older than
 * ten minutes reloads. Each request id is cancelled before a new request of that kind and again in
 * onDestroy.
 */
package com.tencent.portfolio.news2.ui;

import com.tencent.portfolio.R;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.request.CNews2CallCenter;
import com.tencent.portfolio.tads.ADUtil;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FocusNewsListFragment extends TPBaseFragment
{
	View rootView;

	public PullToRefreshListView refreshListView = null;
	FocusNewsListAdapter adapter;

	private NewsListViewGetMoreFooter footerView = null;

	private ListView listView = null;
	private ProgressBar footerProgressBar;

	/**
	 * Items per page, used both in the request and in the footer arithmetic of updateFooterState.
	 */
	private int pageSize = 20;
	/**
	 * Zero-based page number. A footer tap raises it before loadNews, a failed load-more lowers it
	 * again, and each new column resets it to 0.
	 */
	int pageIndex = 0;
	ArrayList<CEachNews2ListItem> newsItems;
	CNews2Column column;

	/**
	 * Starting ids for the column and news requests; cancelRequest is called with them before the
	 * first real request of each kind.
	 */
	private int columnRequestId = -2;
	private int newsRequestId = -1;

	/**
	 * Whether the last news result came from cache. While true, a failed first-page load keeps the
	 * current list instead of showing the error view.
	 */
	boolean fromCache = false;
	/**
	 * The morePages value of the last column response. A failed column load shows the error view
	 * only while it is false.
	 */
	boolean hasMoreColumns = false;

	private RelativeLayout tipsAnchor;
	private TPTips tips;
	private View emptyView;
	
	private FocusNewsListFragment$AdConsumedReceiver adConsumedReceiver;

	public FocusNewsListFragment()
	{
		setFragmentName("focusNewsListFragment");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
		// A Throwable from registration is swallowed, which leaves adConsumedReceiver null.
		// onDestroy passes it to ADUtil.safetyUnregisterBroadcast either way.
		try {

			IntentFilter filter = new IntentFilter("com.tencent.stock.stream.ad.remove");
			adConsumedReceiver = new FocusNewsListFragment$AdConsumedReceiver(this);
			getContext().registerReceiver(adConsumedReceiver, filter);
		} catch (Throwable t) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.edit_channel_activity_layout, container, false);

		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.edit_channel_listView);
		listView = refreshListView.a_4();
		emptyView = (LinearLayout) rootView.findViewById(R.id.news_focus_list_report_wrong_layout);

		LayoutInflater inflater1 = LayoutInflater.from(getActivity());
		View v = inflater1.inflate(R.layout.edit_channel_header, null);

		// Must run after listView is assigned, because initFooter adds the footer to it.
		initFooter();

		// The first load is a non-refresh request. A pull-down and the error view both call
		// loadColumn(true).
		loadColumn(false);
		showTips();
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				if (!TPNetworkMonitor.isNetworkAvailable())
				{
					TPToast.showErrorToast((ViewGroup)rootView, 1);
				}
				// Runs even with no network, so the request's own callbacks end the
				// pull-to-refresh animation.
				loadColumn(true);
			}
		});

		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private String flag;
			private String articleType;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				CEachNews2ListItem item = (CEachNews2ListItem) parent.getAdapter().getItem(position);
				if (item != null)
				{
					// The column id is overwritten on the shared item before it is passed on in
					// any bundle.
					item.columnID = "stock_yaowen_v2";
					Bundle bundle = new Bundle();

					CNews2Column.shared().setNewsReaded(item.newsID);
					CNews2Column.shared().saveReadedNewsData();
					flag = item.flag;
					articleType = item.articletype;

					if(!TextUtils.isEmpty(item.contentUrl) && item.contentUrl.contains("live_id="))
					{
						String contentUrl = item.contentUrl;
						// Example: contentUrl "a?live_id=123&x=1" gives roomIdStart just past
						// "live_id=", roomIdEnd at the '&', and RoomId "123". With no '&' after
						// it, the id runs to the end of the URL.
						int roomIdStart = contentUrl.indexOf("live_id=") + "live_id=".length();
						int roomIdEnd = contentUrl.indexOf("&", roomIdStart);
						if (roomIdEnd < 0)
						{
							roomIdEnd = contentUrl.length();
						}
						String RoomId = contentUrl.substring(roomIdStart, roomIdEnd);
						Bundle bundleLive = new Bundle();
						bundleLive.putString("RoomId", RoomId);
						TPActivityHelper.showActivity(getActivity(), LiveActivity.class, bundleLive, 102, 101);
						CBossReporter.reportTickProperty("zbj_from_yaowenfeed", "zbjid", RoomId);
					}
					//专题页
					else if ("4".equals(flag))
					{
						bundle.putString("specialId", item.newsID);
						bundle.putString("columnID", item.columnID);
						TPActivityHelper.showActivity(getActivity(), CNews2SpecialListActivity.class, bundle, 102, 101);
					}
					else if (!item.contentUrl.contains("qq.com/") && !"102".equals(item.articletype)
							&& item.newsItemAdType.equals("0") && item.contentUrl.length() > 10)
					{
						//资讯 WebView
						bundle.putString("title", "新闻");
						// Reached only for non-ad items whose URL lacks "qq.com/", whose
						// articletype is not "102" and whose URL is longer than 10 characters.
						// They open in the browser with a fixed title.
						bundle.putString("url", item.contentUrl);
						TPActivityHelper.showActivity(getActivity(), CustomBrowserActivity.class, bundle, 102, 101);
					}
					else if(!item.newsItemAdType.equals("0"))
					{
						//广告
						bundle.putString("title", item.newsTitle);
						// Catches every ad type other than "0" that no earlier branch took. It
						// opens with the item's own title and refresh_shown set to false.
						bundle.putString("url", item.contentUrl);
						bundle.putBoolean("refresh_shown", false);
						TPActivityHelper.showActivity(getActivity(), CustomBrowserActivity.class, bundle, 102, 101);
					}
					else
					{
						//视频新闻
						if( "3".equals(item.flag) )
						{
							CBossReporter.reportTickInfo("yaowen_videonews_show");
						}
						// All remaining items open in the details activity with the whole item.
						// Articletype "1" selects origin 131, and anything else selects 13.
						bundle.putSerializable("NewsItem", item);
						if ("1".equals(item.articletype)){
							bundle.putInt("origin", 131);
						}else {
							bundle.putInt("origin", 13);
						}
						TPActivityHelper.showActivity(getActivity(), News2DetailsActivity.class, bundle, 102, 101);
					}
				}
			}
		});
		
		return rootView;
	}

	final void showTips() {
		tipsAnchor = (RelativeLayout)rootView.findViewById(R.id.news_focus_list_tip_relativeLayout);
		tips = new TPTips(getActivity(), R.layout.tp_tips_custom_view);
		if (tips != null && tipsAnchor != null && !tips.isShowing()) {
			tips.show(tipsAnchor);
		}
	}

	private void initFooter()
	{
		footerView = (NewsListViewGetMoreFooter) LayoutInflater.from(getActivity()).inflate(R.layout.news_listview_footer_getmore_ui, null);
		footerView.initViews();
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.news_listview_footer_progressBar);
		footerProgressBar.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.progress_bAr_shape_dark));
		listView.addFooterView(footerView);

		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				int footerState = ((NewsListViewGetMoreFooter) v).getGetMoreStatus();
				// Only status 0 starts a load. loadNews sets status 1 while a load-more runs, so
				// repeated taps don't request the same page twice.
				if (footerState == 0)
				{
					++pageIndex;

					loadNews(true, false);
				}
			}
		});
	}

	/**
	 * Example with pageSize 20 and pageIndex 0: the threshold is 21, so a common list of 20 gives
	 * state 2 and one of 25 gives state 0. An empty or null array gives 4. The third test is the
	 * exact opposite of the second, so any non-empty array ends in 0 or 2.
	 */
	private void updateFooterState(ArrayList<CEachNews2ListItem> array)
	{
		if (array != null)
		{
			if (array.size() == 0)
			{
				//无新闻
				setFooterState(4);
			}
			else if ((pageIndex + 1) * pageSize + 1 > column.mCommonNewsList.size())
			{
				//正常状态，加载全部
				setFooterState(2);
			}
			else if ((pageIndex + 1) * pageSize + 1 <= column.mCommonNewsList.size())
			{
				//正常状态，可加载更多
				setFooterState(0);
			}
		}
		else
		{
			setFooterState(4);
		}
	}

	public void setFooterState(int state)
	{
		// Does nothing until the first news result has set newsItems. State 4 turns off the footer
		// dividers.
		if (newsItems != null)
		{
			footerView.setGetMoreStatus(state);

			if (state == 4)
			{
				listView.setFooterDividersEnabled(false);
			}
			else
			{
				listView.setFooterDividersEnabled(true);
			}
		}
	}

	@Override
	public void onAppear()
	{
		refreshIfStale();
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}

		trackListTime(true, "onAppear");
		super.onAppear();
	}

	public void refreshIfStale()
	{
		Date currentDate = new Date();
		// A missing key defaults to 0, so the gap is huge on first use and always reloads.
		long lastUpdateTimeStamp = PConfiguration.sSharedPreferences.getLong("FocusNewsLastUpdateTime", 0);
		long millisBetweenTwoDate = currentDate.getTime() - lastUpdateTimeStamp;

		long timeDuration = 10 * 60 * 1000;
		// Example: 11 minutes is 660000 ms, which exceeds the 600000 ms limit and reloads the
		// column.
		if (millisBetweenTwoDate > timeDuration)
		{
			loadColumn(true);
		}
	}

	private void loadNews(final boolean loadMore, final boolean refresh)
	{
		if (loadMore)
		{
			setFooterState(1);
		}
		// Cancelling the previous request leaves only the newest news request's callbacks in
		// effect.
		CNews2CallCenter.getInstance().cancelRequest(this.newsRequestId);
		newsRequestId = CNews2CallCenter.getInstance().requestFocusNewsListItems(column, pageIndex, pageSize, new CNews2CallCenter.CFocusNewsListItemsDelegate() {
			CEachNews2ListItem lastItem = null;

			@Override
			public void onFailed(int requestId, int errorCode, int messageCode) {
				// Undoes the pageIndex increment from the footer click; a first-page failure keeps
				// pageIndex as it is.
				if (loadMore) {
					FocusNewsListFragment.this.pageIndex = (FocusNewsListFragment.this.pageIndex - 1);
				}

				if (errorCode != 0) {
					TPToast.showErrorToast((ViewGroup)rootView, 1);
					// An error view appears only for a first-page load when there is no cached
					// list on screen.
					if ((!loadMore) && !fromCache) {
						FocusNewsListFragment.this.showErrorView();
					}

				}

				if (loadMore) {
					if (messageCode != 0) {
						TPToast.showToast((ViewGroup)rootView, "要闻加载更多失败", 2.0F);
					}
				} else if (messageCode != 0) {
					TPToast.showToast((ViewGroup)rootView, "要闻更新失败", 2.0F);
					if (!fromCache) {
						FocusNewsListFragment.this.showErrorView();
					}

				}

				// Every failure ends the refresh, dismisses the tips and resets the footer to 0,
				// so the user can tap to retry.
				FocusNewsListFragment.this.showLastUpdateTime(0);
				FocusNewsListFragment.this.setFooterState(0);
			}

			@Override
			public void onComplete(ArrayList<CEachNews2ListItem> newsItemArray, boolean fromCache, int errorCode, int messageCode, long fetchDateNumber) {
				// With network, any non-load-more result whose cache flag is the opposite of
				// refresh qualifies; that is, refresh with fresh data, or no refresh with cached
				// data. Without network, any non-load-more result qualifies. Either way the
				// stock_msg_top ad is marked to refresh.
				if (((TPNetworkMonitor.isNetworkAvailable()) && (refresh == (!fromCache)) && (!loadMore)) || ((!TPNetworkMonitor.isNetworkAvailable()) && (!loadMore))) {
					ADUtil.INSTANCE.setNeedRefresh("stock_msg_top", true);
				}

				// The callback parameter shadows the field, so the assignment has to be qualified.
				FocusNewsListFragment.this.fromCache = fromCache;
				FocusNewsListFragment.this.showListView();
				if (loadMore) {
					int orgSize = FocusNewsListFragment.this.newsItems.size();
					// Load-more appends to the same list object the adapter already holds, then
					// hands it back through updateList.
					FocusNewsListFragment.this.newsItems.addAll(newsItemArray);
					FocusNewsListFragment.this.adapter.updateList(FocusNewsListFragment.this.newsItems);
					FocusNewsListFragment.this.adapter.notifyDataSetChanged();
					FocusNewsListFragment.this.updateFooterState(FocusNewsListFragment.this.newsItems);
				} else {
					newsItems = newsItemArray;
					// Each first-page load builds a new adapter. The receiver reads
					// fragment.adapter at delivery time, so it always reaches the current one.
					adapter = new FocusNewsListAdapter(getActivity(), newsItems, 0);
					refreshListView.setAdapter(adapter);
					updateFooterState(newsItems);
					if (!fromCache) {
						TPToast.showToast((ViewGroup)rootView, "要闻更新成功", 2.0F);
					}

				}

				// Non-refresh loads always update the label and stored time. Refresh loads do so
				// only with fresh data, and a cached refresh result doesn't call
				// showLastUpdateTime here.
				if (!refresh) {
					FocusNewsListFragment.this.showLastUpdateTime(fetchDateNumber);
				}
				else if ((refresh) && (!fromCache)) {
					FocusNewsListFragment.this.showLastUpdateTime(fetchDateNumber);
				}
			}
		});
	}

	public void loadColumn(final boolean refresh)
	{
		CNews2CallCenter.getInstance().cancelRequest(this.columnRequestId);
		columnRequestId = CNews2CallCenter.getInstance().requestColumnListAndItems(refresh, new CNews2CallCenter.CColumnListAndItemsDelegate() {
			@Override
			public void onFailed(int errorCode, int messageCode) {
				if (errorCode != 0) {
					TPToast.showErrorToast((ViewGroup) rootView, 1);
				}

				if (messageCode != 0) {
					TPToast.showToast((ViewGroup) rootView, "要闻更新失败", 2.0F);
				}
				showLastUpdateTime(0L);
				// A column failure clears the list view only when the last column response
				// reported no more pages.
				if (!hasMoreColumns)
				{
					showErrorView();
				}
			}

			@Override
			public void onComplete(CNews2Column column, boolean morePages, long fetchDateNumber) {
				hasMoreColumns = morePages;
				if (column != null) {
					FocusNewsListFragment.this.column = column;
					// Reset before loadNews so a new column always starts from its first page.
					pageIndex = 0;
					loadNews(false, refresh);
				} else {
					TPToast.showToast((ViewGroup) rootView, "要闻更新失败", 2.0F);
				}
			}
		});
	}

	final void showErrorView()
	{
		if (tips != null){
			tips.dismiss();
		}
		if (refreshListView != null){
			refreshListView.setVisibility(View.GONE);
		}
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
			// The listener is set again on each call. A tap reloads with refresh and shows the
			// tips again.
			emptyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadColumn(true);
					showTips();
				}
			});
		}
	}

	final void showListView()
	{
		if (refreshListView != null){
			refreshListView.setVisibility(View.VISIBLE);
		}
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
	}

	public void showLastUpdateTime(long fetchDateNumber)
	{
		if (refreshListView != null)
		{
			refreshListView.onRefreshComplete();
			// A zero timestamp only ends the refresh and dismisses the tips. A non-zero one sets
			// the label and commits the time that refreshIfStale later reads.
			if (fetchDateNumber != 0)
			{
				Date date = new Date();
				date.setTime(fetchDateNumber);

				SimpleDateFormat mSformat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
				String updateText = mSformat.format(date);
				refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(updateText);
				PConfiguration.sSharedPreferences.edit().putLong("FocusNewsLastUpdateTime", fetchDateNumber).commit();
			}
		}
		if (tips != null) {
			tips.dismiss();
		}
	}

	private void dismissAndRecycleTips() {
		if (tips != null){
			tips.dismiss();
			tips.recycle();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		// Visibility changes start and end the list-time tracking, as onAppear and onDisappear
		// also do.
		trackListTime(isVisibleToUser, "setUserVisibleHint");
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	public void trackListTime(boolean isBegin, String from){
		QLog.de("lx", "要闻_trackCustomBeginEvent" + isBegin + " from:" + from);
		if (isBegin){
			CBossReporter.trackCustomBeginEvent(getActivity(), "news_list_time", "yaowen_list_time");
		}
		else{
			CBossReporter.trackCustomEndEvent(getActivity(), "news_list_time", "yaowen_list_time");
		}
	}
	
	@Override
	public void onDisappear()
	{
		trackListTime(false, "onDisappear");
		super.onDisappear();
	}

	@Override
	public void onDestroy() {
		//Cancel pending requests
		CNews2CallCenter.getInstance().cancelRequest(this.columnRequestId);
		CNews2CallCenter.getInstance().cancelRequest(this.newsRequestId);
		// The flags are cleared together with the request cancels, the tips are dismissed and
		// recycled, and the ad receiver is unregistered.
		hasMoreColumns = false;
		fromCache = false;
		dismissAndRecycleTips();
		ADUtil.safetyUnregisterBroadcast(getContext(), adConsumedReceiver);
		super.onDestroy();
	}

	public void refreshAdapter()
	{
		// The adapter is null until the first news result arrives, so the call does nothing before
		// then.
		if (adapter!=null)
		{
			adapter.refreshChannel();
		}
	}
}
