/*
 * Shows a stock's big-event list in a pull-to-refresh list, fetched page by page from the
 * big-event data manager, with a footer that loads the next page when tapped. onCreate reads the
 * intent extras, builds the views and asks for page 1. Pull-down, the refresh button and the
 * no-data layout all reset page to 1, and a footer tap increments it. Every load cancels the
 * previous request before issuing a new one. The callbacks drop any response whose page no longer
 * matches the current page; page 1 replaces the rows and later pages append to them.
 */
package com.tencent.portfolio.news2.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.news2.request.CStockDetailNews2CallCenter;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailBigEventListBean;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailTodayBigEventDataManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StockGonggaoBigEventActivity extends TPBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>
		, RefreshButton.CRefreshButtonOnClickListener, CStockDetailTodayBigEventDataManager.BigEventListDelege {

	/**
	 * Read from the SOURCE_FROM_STR extra; decides whether the refresh button or the market button
	 * is shown.
	 */
	public static final int SOURCE_FROM_STOCKDETAIL = 1;
	public static final int SOURCE_FROM_RECOMMEND = 2;
	public static final String SOURCE_FROM_STR = "mSource";
	/**
	 * Extra key; when true, the first non-empty result scrolls once to the entry dated today.
	 */
	public static final String NEED_LOCATE_TODAY = "locate_today";

	/**
	 * The Chinese characters are not pattern letters, so SimpleDateFormat copies them as they are
	 * and fills MM/dd HH:mm:ss from the current time.
	 */
	public static final String fRefreshStrFormat = " 最后更新 MM/dd HH:mm:ss ";

	private RelativeLayout containerLayout = null;

	private PullToRefreshListView listView = null;

	private StockGonggaoBigEventListAdapter listAdapter = null;

	private RefreshButton refreshButton = null;

	private NewsListViewGetMoreFooter getMoreFooter = null;

	private TPTips waitingTips = null;

	private LinearLayout noDataLayout = null;

	private BaseStockData stockData = null;
	/**
	 * Rows from every page loaded so far; the adapter is handed this same list on each successful
	 * result.
	 */
	private ArrayList<CStockDetailBigEventListBean> bigEventList = new ArrayList<CStockDetailBigEventListBean>();
	/**
	 * Page most recently requested; callbacks compare their page against it to discard stale
	 * responses.
	 */
	private int page = 1;
	/**
	 * A page returning at least this many rows means more may follow, so the footer is re-armed.
	 */
	private int pageSize = 20;
	private int sourceFrom = SOURCE_FROM_STOCKDETAIL;
	/**
	 * Starts at -1 before any request; loadPage and onDestroy pass it to cancelRequest.
	 */
	private int requestId = -1;

	private boolean locateToday = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsdetails_gonggao_bigevent_activity);

		// Must run before initViews, which reads stockData and sourceFrom.
		readIntentExtras();
		// 初始化控件
		initViews();

		// 加载第一页数据
		loadPage(page);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CStockDetailTodayBigEventDataManager.getInstance().cancelRequest(requestId);
		if (waitingTips != null)
			waitingTips = null;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 刷新
		page = 1;
		loadPage(page);
	}

	@Override
	public boolean onRefreshButtonClick(View button) {
		refreshButton.startAnimation();
		// 刷新
		page = 1;
		loadPage(page);
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only the footer registers this listener, and the id check makes the cast below valid.
		if (v != null && getMoreFooter != null && v.getId() == getMoreFooter.getId()) {
			// Status 0 is the only state in which a tap loads more; switching to 1 stops repeated
			// taps from incrementing page twice.
			if (((NewsListViewGetMoreFooter) v).getGetMoreStatus() == 0) {
				// 显示正在加载更多
				page++;
				loadPage(page);
				setFooterStatus(1);
			}
		}
	}

	@Override
	public void onBigEventListCompleted(final int pg, String strPullTime, final ArrayList<CStockDetailBigEventListBean> list) {
		// Spinners and tips are stopped for every response, stale ones included, so the UI never
		// stays stuck loading.
		listView.onRefreshComplete();
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedText());
		refreshButton.stopRefreshAnimation();
		if (waitingTips != null)
			waitingTips.dismiss();
		// Example: a footer tap asks for page 2, then a pull-down sets page to 1; a late page-2
		// answer has pg 2, which is not 1, so it is ignored.
		if (page == pg) {
			// Stays 2 for an empty or short page, e.g. page 3 returning 7 of 20 rows, so footer
			// taps stop loading.
			int footerStatus = 2;
			if (list != null && list.size() > 0) {
				if (page == 1) {
					bigEventList.clear();
					bigEventList.addAll(list);
				} else {
					bigEventList.addAll(list);
				}
				listAdapter.setData(bigEventList, StockGonggaoBigEventActivity.this, stockData);
				listAdapter.notifyDataSetChanged();

				// 定位今天某一天的大事提醒
				if(locateToday){
					final int todayIndex = findTodayIndex(bigEventList);
					// findTodayIndex returns -1 when nothing matches; index 0 also skips the
					// scroll.
					if(todayIndex > 0){
						// Queued on the UI thread so the scroll runs after this callback, once the
						// list has taken in the new rows.
						listView.post(new Runnable() {
							@Override
							public void run() {
								((ListView)listView.getRefreshableView()).smoothScrollToPosition(todayIndex);
							}
						});
					}
					// Cleared even when no match was found, so later pages and refreshes never
					// jump.
					locateToday = false;
				}

				if (list.size() >= pageSize) {
					footerStatus = 0;
				}
			}
			getMoreFooter.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			setFooterStatus(footerStatus);
		}
	}

	@Override
	public void onBigEventListFailed(final int pg, String strPullTime, int err, final int httpcode) {
		listView.onRefreshComplete();
		refreshButton.stopRefreshAnimation();
		if (waitingTips != null)
			waitingTips.dismiss();
		if (pg == page) {
			// With no rows on screen, the tap-to-retry no-data layout is shown; otherwise the rows
			// stay and a toast reports the error.
			if (bigEventList == null || bigEventList.size() == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
			} else {
				getMoreFooter.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				// The page counter was already incremented on click, so it is stepped back and a
				// retry from the footer requests the failed page again.
				if (page > 1)
					page--;
				setFooterStatus(0);
				showToast("网络错误，请检查网络");
			}
		}
	}

	private void readIntentExtras() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			stockData = (BaseStockData) getIntent().getExtras().getSerializable("BaseStockData");
			// Bundle.getInt returns 0 when the key is absent, which matches neither source
			// constant, so neither button branch in initViews runs.
			sourceFrom = getIntent().getExtras().getInt(SOURCE_FROM_STR);
			locateToday = getIntent().getExtras().getBoolean(NEED_LOCATE_TODAY, false);
		}
	}

	private void initViews() {
		containerLayout = (RelativeLayout) findViewById(R.id.container_view);

		// 初始化导航栏
		findViewById(R.id.gonggao_bigevent_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TPActivityHelper.closeActivity(StockGonggaoBigEventActivity.this);
			}
		});

		TextView titleTextView = (TextView) findViewById(R.id.gonggao_bigevent_title);
		// Without stock data the layout's title text is left unchanged.
		if (stockData != null) {
			titleTextView.setText("大事提醒");
		}

		refreshButton = (RefreshButton) findViewById(R.id.gonggao_bigevent_refresh);
		Button marketBtn = (Button) findViewById(R.id.gonggao_bigevent_market);
		if (sourceFrom == SOURCE_FROM_STOCKDETAIL) {
			refreshButton.setVisibility(View.VISIBLE);
			refreshButton.setRefreshButtonOnClickListener(StockGonggaoBigEventActivity.this);
			marketBtn.setVisibility(View.GONE);
		} else if (sourceFrom == SOURCE_FROM_RECOMMEND) {
			marketBtn.setVisibility(View.VISIBLE);
			marketBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (stockData != null) {
						// Looks up the full stock record; on result 0 it opens stock details with
						// a one-item list and current index 0.
						SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
							@Override
							public void result_queryBaseStockData(int result, BaseStockData simpleData) {
								if (result == 0) {
									Bundle bun = new Bundle();
									ArrayList<BaseStockData> datas = new ArrayList<BaseStockData>();
									datas.add(simpleData);
									bun.putSerializable("simpledatalist", datas);
									bun.putInt("current", 0);
									TPActivityHelper.showActivity(StockGonggaoBigEventActivity.this, StockDetailsActivity.class, bun, 102, 101);
								}
							}
						});
					}
				}
			});
			refreshButton.setVisibility(View.GONE);
		}

		listView = (PullToRefreshListView) findViewById(R.id.news_gonggao_bigevent_listview);
		listView.setCrashTag(listView.getRefreshableView(), "StockGonggaoBigEventActivity");
		listAdapter = new StockGonggaoBigEventListAdapter();
		listView.getRefreshableView().setAdapter(listAdapter);
		listView.setOnRefreshListener(this);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedText());

		getMoreFooter = (NewsListViewGetMoreFooter) LayoutInflater.from(this).inflate(R.layout.news2_listview_getmore_footer, null);
		getMoreFooter.initViews();
		getMoreFooter.setGetMoreStatus(4);
		getMoreFooter.setOnClickListener(this);
		listView.getRefreshableView().addFooterView(getMoreFooter);

		// Shown until the first callback dismisses it.
		waitingTips = new TPTips(this, R.layout.common_simple_waiting_tips);
		if (waitingTips != null && !waitingTips.isShowing()) {
			waitingTips.show(containerLayout);
		}

		noDataLayout = (LinearLayout) findViewById(R.id.gonggao_activity_nodata_layout);
		// The no-data layout doubles as a retry button that reloads from page 1.
		noDataLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 刷新
				page = 1;
				loadPage(page);
			}
		});

	}

	private void loadPage(int pg) {
		// Without a stock code no request is made, so no callback will arrive.
		if (stockData == null || stockData.mStockCode == null)
			return;

		// Cancelling first keeps at most one request outstanding, e.g. a refresh during a
		// load-more drops the load-more.
		CStockDetailTodayBigEventDataManager.getInstance().cancelRequest(requestId);

		requestId = CStockDetailTodayBigEventDataManager.getInstance().requestBigEventList(stockData.mStockCode.toString(7), pg, pageSize, this);
	}

	private String getLastUpdatedText() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat(fRefreshStrFormat, Locale.CHINA);
		String str = format.format(date);
		return str;
	}

	/**
	 * 设置底部 loading 状态
	 *
	 * @param status 底部加载状态
	 */
	public void setFooterStatus(int status) {
		if (getMoreFooter == null)
			return;

		getMoreFooter.setGetMoreStatus(status);

		// Status 4 turns footer dividers off; any other status turns them back on.
		if (status == 4) {
			listView.getRefreshableView().setFooterDividersEnabled(false);
		} else {
			listView.getRefreshableView().setFooterDividersEnabled(true);
		}
	}

	private void showToast(String str) {
		TPToast.showToast(containerLayout, str, 2.0f, -3);
	}

	/**
	 * Returns the first index whose date has today's year, month and day, or -1 for an empty list
	 * or no match. Today is formatted as yyyy-MM-dd and parsed with the same TTime call as each
	 * row's date, so both sides are read alike; rows whose date fails to parse (null) are skipped.
	 */
	private int findTodayIndex(ArrayList<CStockDetailBigEventListBean> list){
		if(list != null && list.size() > 0){
			for(int i=0; i<list.size(); i++){
				CStockDetailBigEventListBean tempBean = list.get(i);
				TTime compTime = TTime.stringToDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), 70);
				TTime tempTime = TTime.stringToDate(tempBean.date, 70);
				if(compTime != null && tempTime != null
						&& compTime.year == tempTime.year && compTime.month == tempTime.month && compTime.day == tempTime.day){
					return i;
				}
			}
		}
		return -1;
	}
}
