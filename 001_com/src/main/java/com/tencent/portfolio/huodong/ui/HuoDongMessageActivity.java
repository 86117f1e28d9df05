/*
 * Shows a pull-to-refresh list of messages, first from a file cache and then from the server.
 * onCreate wires up the views, loads cached HuoDongMessageData through loadCachedData, then calls
 * loadPage, which starts a HuoDongMessageDataRequest. The result arrives in onRequestComplete or
 * onReqeustFailed, and both drop the request; the success path writes the new data back to the
 * same cache file. showContent hands the list to the adapter through refreshListView, but while
 * the list is scrolling it only sets pendingRefresh, and onScrollStateChanged applies the update
 * once scrolling goes idle.
 */
package com.tencent.portfolio.huodong.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.huodong.data.HuoDongMessageData;
import com.tencent.portfolio.huodong.data.HuoDongMessageDataRequest;
import com.tencent.portfolio.huodong.util.HuoDongConstantUtil;

import java.util.ArrayList;

public class HuoDongMessageActivity extends TPBaseFragmentActivity implements
AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener<ListView>, TPAsyncRequest.TPAsyncRequestCallback {

	/**
	 * Only the most recent request is held. It is cancelled in onDestroy and cleared by either
	 * completion callback.
	 */
	private HuoDongMessageDataRequest request = null;

	private LinearLayout loadingLayout = null;
	private TextView loadingText = null;
	private LinearLayout noticeLayout = null;
	private ProgressBar loadingProgress = null;
	private ImageView warningImage = null;

	/**
	 * The last data shown, from the cache or the server. Each successful fetch replaces it whole,
	 * and it is also the baseline for counting new messages.
	 */
	protected HuoDongMessageData messageData;

	/**
	 * These fields are static, so the last requested page and the page size carry over between
	 * instances of the activity. pageSize goes into every request URL.
	 */
	protected static int pageIndex = 1;
	protected static int pageSize = 0;
	protected int currentPage = 1;


	private PullToRefreshListView listView = null;
	private HuoDongMessageAdapter adapter = null;
	/**
	 * True from a touch scroll or fling until the list goes idle. While it is true, showContent
	 * defers the adapter update.
	 */
	private boolean scrolling = false;
	/**
	 * Set by showContent when new data is waiting for the adapter, and cleared by refreshListView
	 * once the data is applied.
	 */
	private boolean pendingRefresh;
	private ArrayList<HuoDongMessageData.HuoDongMessageBaseData> messages = 
			new ArrayList<HuoDongMessageData.HuoDongMessageBaseData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.huodong_message_activity);
		((ImageView) findViewById(R.id.broker_dealer_navi_btn_Cancel))
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TPActivityHelper.closeActivity(HuoDongMessageActivity.this);
			}
		});

		// initListView and initViews must run before loadCachedData, because a cache hit calls
		// showContent, which touches both the list and the loading views.
		initListView();
		initViews();
		loadCachedData();	
		// When cached data is on screen, loadPage skips the loading view, so the cache stays
		// visible while the network request runs.
		loadPage(pageIndex,false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(request != null) {
			request.cancelRequest();
			request.stop_working_thread();
			request = null;
		}
	}

	private void initViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.loading_tips_view);
		loadingText = (TextView) findViewById(R.id.loading_tips_word);
		loadingProgress = (ProgressBar) findViewById(R.id.loading_tips_icon);
		warningImage = (ImageView) findViewById(R.id.warning_tips_view);
	}

	private void showNotice() {
		// The notice is shown only when the "huodong_push_running" preference is false and
		// HuoDongConstantUtil.isMessageHidden() returns true. Every other case hides it.
		noticeLayout = (LinearLayout) findViewById(R.id.huodong_message_notice);
		boolean shouldShowNotice = false;
		if(!PConfiguration.sSharedPreferences.getBoolean("huodong_push_running", false)
				&& HuoDongConstantUtil.isMessageHidden()) {
			noticeLayout.setVisibility(View.VISIBLE);
			shouldShowNotice = true;
		}
		if(!shouldShowNotice) {
			noticeLayout.setVisibility(View.GONE);
		}
	}

	private void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.huodong_listview);
		listView.setCrashTag(listView.getRefreshableView(), "HuoDongMessageActivity");
		listView.setOnRefreshListener(this);
		listView.setPullToRefreshOverScrollEnabled(false);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The pull header starts with the stored last-update time, and showContent replaces it
		// after each load.
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(HuoDongConstantUtil.getMessageLastUpdateTime());
		adapter = new HuoDongMessageAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	@SuppressLint("ShowToast")
	protected void loadPage(int index, boolean showLoading) {
		// Page numbers below 1 are clamped to 1 and stored in the static pageIndex.
		if(index < 1)
			index = 1;
		pageIndex = index;
		// pageSize is concatenated here and the %d is filled with pageIndex on the next line. With
		// page 1 and pageSize 0, the query ends "?p=1&l=0".
		String url = DomainManager.INSTANCE.getHuoDongServer() + "/appstock/broker/message/getMessageList?p=%d&l=" + pageSize;
		url = String.format(url, pageIndex);
		TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
		reqStruct.reqHashCode = 1098;
		reqStruct.url = PMIGReport.combineUrl(url);

		// Every call makes a new request and thread, and the field keeps only the latest; an
		// earlier request still running is cancelled and its thread stopped first.
		if(request != null) {
			request.cancelRequest();
			request.stop_working_thread();
		}
		request = new HuoDongMessageDataRequest(this);
		request.startHttpThread("syncQuanShangReq");
		request.doRequest(reqStruct);
		// The loading view replaces the list only when there are no messages to show yet.
		if(null == messageData 
				|| null == messageData.mHuoDongMessageBaseData
				|| messageData.mHuoDongMessageBaseData.size() <= 0) {
			showLoading();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}		

	protected void showContent() {
		if(messageData != null 
				&& messageData.mHuoDongMessageBaseData != null 
				&& messageData.mHuoDongMessageBaseData.size() > 0) {
			if(adapter != null) {
				loadingLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// The update is recorded first, so if a scroll is in progress,
				// onScrollStateChanged can apply it when the list settles.
				pendingRefresh = true;
				if(!scrolling) {
					refreshListView();
				}
			}
		} else {
			// No data or an empty list shows the no-message state, not the error state.
			showEmptyState(true);
		}
		// The pull header is closed and its label stamped with the current time in every case,
		// including the empty one.
		if(listView != null) {
			listView.onRefreshComplete();
			String date = HuoDongConstantUtil.setMessageLastUpdateTime(System.currentTimeMillis());
			listView.getLoadingLayoutProxy().setLastUpdatedLabel(date);
		}
	}

	protected void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		warningImage.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		loadingText.setText(R.string.huodong_data_loading);
	}

	protected void showEmptyState(boolean isEmpty) {
		loadingLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.GONE);
		warningImage.setVisibility(View.VISIBLE);

		// true shows the no-message picture and hides the text, with INVISIBLE keeping its space.
		// false shows the error picture with a load-error message.
		if (isEmpty)
		{
			warningImage.setBackgroundResource(R.drawable.huodong_nomessage);
			loadingText.setVisibility(View.INVISIBLE);
		}else {
			warningImage.setBackgroundResource(R.drawable.trade_dealer_refresh_error);
			loadingText.setVisibility(View.VISIBLE);
			loadingText.setText(R.string.huodong_message_data_load_error);
		}

	}

	@Override
	public void onRequestComplete(final TPAsyncRequest.AsyncRequestStruct req) {
		// The finished request's thread is stopped and the field cleared before the result is
		// handled.
		if(request != null) {
			request.stop_working_thread();
			request = null;
		}
		int newMessageCounts = 0 ;
		// If the result is missing or is not HuoDongMessageData, messageData stays unchanged, and
		// showContent below redraws the previous data or the empty state.
		if(null != req && null != req.reqResultObj && req.reqResultObj instanceof HuoDongMessageData) {

			HuoDongMessageData data = (HuoDongMessageData) req.reqResultObj;
			// With no earlier data, every fetched message counts as new. With earlier data,
			// countNewMessages supplies the count. For example, a first load of 5 messages gives
			// 5, while old data whose first message has publish_time 100, against new times 150,
			// 120 and 90, gives 2.
			newMessageCounts = data.mHuoDongMessageBaseData.size();
			if (null != messageData) {
				newMessageCounts = countNewMessages(data.mHuoDongMessageBaseData,messageData.mHuoDongMessageBaseData);
			}

			// The new data replaces the old whole, and it is written to the file that
			// loadCachedData reads on the next start.
			messageData = data;
			ArrayList<HuoDongMessageData.HuoDongMessageBaseData> tempList = messageData.mHuoDongMessageBaseData;
			if (null != tempList) {
				String huoDongMessageCacheFile = TPPathUtil.getFullPath("huodong_message_data_cache.v.cache", 8577915);
				TPFileSysUtil.writeObjectToFile(messageData, huoDongMessageCacheFile);
			}

		}

		// The notice is considered only when push is not running and at least three new messages
		// arrived.
		if (!PConfiguration.sSharedPreferences.getBoolean("huodong_push_running", false)) {
			if (newMessageCounts>=3) {
				showNotice();
			}
		}
		HuoDongConstantUtil.setMessageLastUpdateTime(System.currentTimeMillis());

		showContent();
	}

	@Override
	public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct req) {
		if(request != null) {
			request.stop_working_thread();
			request = null;
		}
		// A failure with nothing on screen shows the error state. If data is already shown, the
		// list stays and only the pull header is closed.
		if(null == messageData 
				|| null == messageData.mHuoDongMessageBaseData
				|| messageData.mHuoDongMessageBaseData.size() <= 0) {
			showEmptyState(false);
		} else {
			if(listView != null) {
				listView.onRefreshComplete();
			}
   
		}
	}

	private void loadCachedData() {
		String huodongMessageCacheFile = TPPathUtil.getFullPath("huodong_message_data_cache.v.cache", 8577915);
		// The instanceof check also rejects a null result or an object of another type, leaving
		// messageData null with nothing drawn.
		Object data =  TPFileSysUtil.readObjectFromFile(huodongMessageCacheFile);
		if (data instanceof HuoDongMessageData) {
			messageData = (HuoDongMessageData)data;
			showContent();
		}

	}	

	// counts messages newer than the first cached one, stopping at 3
	private int countNewMessages(ArrayList<HuoDongMessageData.HuoDongMessageBaseData> newData,ArrayList<HuoDongMessageData.HuoDongMessageBaseData> oldData)
	{
		int newMessages = 0;
		// With no old data the baseline stays 0, so every message with a positive publish_time
		// counts.
		long oldTimeStamp = 0;
		if (null != oldData && oldData.size()>0) {
			HuoDongMessageData.HuoDongMessageBaseData messageBase = oldData.get(0);
			if (null != messageBase) {
				oldTimeStamp = messageBase.publish_time;
			}
		}	

		if (null != newData) {
			int newMsgTotal = newData.size();
			for (int i = 0; i < newMsgTotal; i++) {
				HuoDongMessageData.HuoDongMessageBaseData messageBase = newData.get(i);
				// Each message is compared against the baseline on its own, so an older message
				// sitting between newer ones does not end the count.
				if (messageBase.publish_time>oldTimeStamp) {
					
					newMessages = newMessages+1;
					if (newMessages==3) {
						break;
					}
				}
			}
		}
		return newMessages;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Going idle applies any update that showContent deferred during the scroll.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			scrolling = false;
			refreshListView();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			scrolling = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			scrolling = true;
			break;
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@SuppressLint("ShowToast")
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull always reloads the first page, whatever page was last requested.
		loadPage(1 ,false);
	}

	public void refreshListView() {
		// The flag is cleared before the update, so later idle events do not notify the adapter
		// again for the same data. The adapter receives the same list object that messageData
		// holds.
		if(pendingRefresh && adapter != null) {
			pendingRefresh = false;
			if(messageData != null) {
				messages = messageData.mHuoDongMessageBaseData;
				adapter.setItems(messages);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {

		boolean result = false;
		// Back closes the activity through TPActivityHelper only when isValidKeyUp agrees.
		// Otherwise the key goes to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
			TPActivityHelper.closeActivity(this);
			result = true;
		} else {
			result = super.onKeyUp(keyCode, msg);
		}
		return result;
	}
}
