/*
 * Shows a paged, pull-to-refresh list of a portfolio group's reallocation messages, grouped under
 * pinned date headers, with a toggle between the "cur" record type and an all-records type. The
 * group id comes from the launching intent. Each request works out which id to send and asks
 * DataRequestCallCenter for page pageIndex of 20 items. The callbacks then flatten the returned
 * messages into the shared records list that ReallocationRecordListViewAdapter draws. The refresh,
 * scroll, type-switch and new-intent paths share the paging state (pageIndex, totalPages, hasMore,
 * canLoadMore, requestId), and each restart resets pageIndex to 1 and hasMore to true before
 * requesting.
 */
package com.tencent.portfolio.groups.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.share.data.MsgRecordData;
import com.tencent.portfolio.groups.share.data.MsgRecordItem;
import com.tencent.portfolio.groups.share.request.callback.IReqGetMsgListCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReallocationRecordActivity extends TPBaseActivity
		implements PullToRefreshBase.OnRefreshListener<ListView>, IReqGetMsgListCallBack {
	/**
	 * One list row: type 0 is a date header that uses dayText and monthText, and type 1 is a
	 * message row that uses msgItem; the adapter picks the layout from type.
	 */
	public static class StockRecord {
		public int type;
		public MsgRecordItem msgItem;
		public String dayText;
		public String monthText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The calls below run in this order for a reason: records is created before initListView
		// because the adapter keeps that same list, the group id is read before loadGroupData
		// because the lookup is by that id, and initViews runs before showWaitingTips, which shows
		// nothing while rootLayout is null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reallocation_record_activity);
		records = new ArrayList<StockRecord>();
		readGroupIdFromIntent();
		loadGroupData();
		initViews();
		initListView();
		showWaitingTips();
		pageIndex = 1;
		requestMsgList();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Restarts from page 1 for the new intent. setIntent must come before
		// readGroupIdFromIntent, which reads getIntent(), and the group id changes only if the new
		// extras contain GroupID. The adapter call makes the cleared list show at once.
		super.onNewIntent(intent);
		records.clear();
		if (adapter != null) {
			adapter.setRecordType(recordType);
		}
		setIntent(intent);
		readGroupIdFromIntent();
		pageIndex = 1;
		hasMore = true;
		requestMsgList();
	}

	@SuppressWarnings("deprecation")
	private void initListView() {
		listView = (PullToRefreshPinnedListView) findViewById(R.id.reallocation_record_listView);
		adapter = new ReallocationRecordListViewAdapter(this, records, groupId, isFollowGroup);
		listView.getRefreshableView().setAdapter(adapter);

		listView.setPullToRefreshOverScrollEnabled(false);
		listView.getRefreshableView().setDivider(null);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);

		// 初始化装在Footer的View
		footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterAlwaysWhite);
		// noData view
		noDataLayout = (RelativeLayout) findViewById(R.id.reallocation_record_layout_nodata);
		noDataImage = (ImageView) findViewById(R.id.reallocation_record_layout_nodata_img);
		noDataDescription = (TextView) findViewById(R.id.reallocation_record_layout_nodata_description);

		// Load-more runs when the scroll state changes, the list is non-empty, the footer reports
		// the last row visible and not all items ended. canLoadMore starts false, so no load-more
		// happens before the first response.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (adapter != null) {
					if ((adapter.getCount() != 0) && (footerView != null)) {
						if (footerView.getIsVisiableItemEnd() && !footerView.getIsAllItemsEnd()) {
							if (canLoadMore) {
								canLoadMore = false;
								footerView.stopShowFooterWording();
								footerView.startShowFooterLoading();
								requestMsgList();
							}
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (footerView != null) {
					footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});

	}

	/**
	 * The tips view is created once and reused for later loads.
	 */
	private void showWaitingTips() {
		if (waitingTips == null) {
			waitingTips = new TPTips(this, R.layout.groupinfo_simple_waiting_tips);
		}
		if (waitingTips != null && rootLayout != null) {
			waitingTips.show(rootLayout);
		}
	}

	private void dismissWaitingTips() {
		if (waitingTips != null) {
			waitingTips.dismiss();
		}
	}

	private void readGroupIdFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bd = intent.getExtras();
			if (bd != null && bd.containsKey("GroupID")) {
				groupId = bd.getString("GroupID");
			}
		}
	}

	private void loadGroupData() {
		groupData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupId);
		if (groupData != null) {
			isFollowGroup = groupData.mIsFollowGroup;
			shareGroupId = groupData.mGroupShareGroupId;
		}
	}

	/**
	 * Called before every request, so the group's follow state is re-read each time. A followed
	 * group is requested by its own id. Otherwise the share group id is used, or an empty string
	 * when the group has none or was not found.
	 */
	private String resolveRequestGroupId() {
		loadGroupData();
		if (isFollowGroup) {
			return groupId;
		}
		if (!TextUtils.isEmpty(shareGroupId)) {
			return shareGroupId;
		}
		return "";
	}

	/**
	 * Does nothing once hasMore is false. Any request still tracked in requestId is cancelled
	 * first. The page size 20 must match the divisor in updateTotalPages. A negative id means the
	 * request was not issued and no callback will come, so the spinner, refresh state and footer
	 * are reset here.
	 */
	private void requestMsgList() {
		if (hasMore) {
			if (requestId >= 0) {
				DataRequestCallCenter.Shared.cancelStockDataRequest(requestId);
				requestId = -1;
			}
			String requestGroupId = resolveRequestGroupId();
			requestId = DataRequestCallCenter.Shared.getMsgList(requestGroupId, pageIndex, 20, recordType, this);
			if (requestId < 0) {
				dismissWaitingTips();
				stopPullingRefresh();
				canLoadMore = true;
				if (footerView != null) {
					footerView.setIsAllItemsEnd(!hasMore);
					footerView.stopShowFooterLoading();
					footerView.startShowFooterWording(!hasMore);
				}
			}
		}
	}

	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.reallocation_full);
		View closeButton = findViewById(R.id.reallocation_close_button);
		if (closeButton != null) {
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeActivity();
				}
			});
		}
		// The type picker starts hidden; tapping its background hides it, and the type button
		// toggles it.
		selectDialog = (RelativeLayout) findViewById(R.id.record_select_dialog);
		if (selectDialog != null) {
			selectDialog.setVisibility(View.GONE);
			selectDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectDialog != null) {
						selectDialog.setVisibility(View.GONE);
					}
				}
			});
		}
		typeSelectButton = (ImageView) findViewById(R.id.record_type_select_button);
		if (typeSelectButton != null) {
			typeSelectButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectDialog != null) {
						if (selectDialog.getVisibility() == View.GONE) {
							selectDialog.setVisibility(View.VISIBLE);
						} else if (selectDialog.getVisibility() == View.VISIBLE) {
							selectDialog.setVisibility(View.GONE);
						}
					}
				}
			});
		}
		// Both colors are read once and captured by the selector listeners below.
		final int selectedColor = SkinResourcesUtils.getColor(R.color.reallocation_record_selector_txt_pressed_color);
		final int normalColor = SkinResourcesUtils.getColor(R.color.reallocation_record_selector_txt_color);
		listSelector = (TextView) findViewById(R.id.record_list_selector);
		if (listSelector != null) {
			listSelector.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					recordType = RECORD_TYPE_LIST;
					switchRecordType(selectedColor, normalColor);
				}
			});
		}
		allSelector = (TextView) findViewById(R.id.record_all_selector);
		if (allSelector != null) {
			allSelector.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					recordType = RECORD_TYPE_ALL;
					switchRecordType(selectedColor, normalColor);
				}
			});
		}

		applySelectorColors(selectedColor, normalColor);
	}

	/**
	 * The colors update and the reload starts at once, while the picker is hidden 100 ms later.
	 */
	private void switchRecordType(int selectedColor, int normalColor) {
		applySelectorColors(selectedColor, normalColor);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				selectDialog.setVisibility(View.GONE);
			}
		}, 100);
		reloadRecords();
	}

	private void reloadRecords() {
		// Clearing the list and notifying the adapter removes the old rows before the first page
		// of the new type arrives. The no-data view and footer stay hidden until updateEmptyView
		// decides again.
		records.clear();
		adapter.setRecordType(recordType);
		if (noDataLayout != null) {
			noDataLayout.setVisibility(View.GONE);
		}
		removeFooter();
		showWaitingTips();
		pageIndex = 1;
		hasMore = true;
		requestMsgList();
	}

	private void applySelectorColors(int selectedColor, int normalColor) {
		if (listSelector == null || allSelector == null) return;
		// RECORD_TYPE_ALL is null, so equals is called on the constant; any value other than "cur"
		// counts as all.
		if (RECORD_TYPE_LIST.equals(recordType)) {
			listSelector.setTextColor(selectedColor);
			allSelector.setTextColor(normalColor);
		} else {
			listSelector.setTextColor(normalColor);
			allSelector.setTextColor(selectedColor);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the request still tracked in requestId, if any.
		if (requestId >= 0) {
			DataRequestCallCenter.Shared.cancelStockDataRequest(requestId);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isValidKeyUp(keyCode)) {
				// Back first closes an open type picker; only a further back closes the activity.
				if (selectDialog != null && selectDialog.getVisibility() == View.VISIBLE) {
					selectDialog.setVisibility(View.GONE);
					return true;
				}
				closeActivity();
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onReqGetMsgListComplete(MsgRecordData result, boolean bfromcache) {
		// Cached results replace the list and hide the footer without changing paging state.
		// Network page 1 replaces the list and later pages append. pageIndex then points at the
		// next page, and hasMore turns false past the last one. For example, with 45 messages
		// totalPages is 3, and after page 3 pageIndex becomes 4 > 3. A null network result leaves
		// paging unchanged.
		stopPullingRefresh();
		updateRefreshTime();
		dismissWaitingTips();
		if (!bfromcache) {
			QLog.dd("tester", "网络下载-->当前页数：" + pageIndex);
			// This is set again after a network response, a failure, or a request that was not
			// issued. Together with the check in onScrollStateChanged, it keeps at most one load-more
			// request in flight per page.
			canLoadMore = true;
			if (pageIndex == 1) {
				if (result != null) {
					appendRecords(result, true);
					pageIndex++;
					updateTotalPages(result);
					if (pageIndex > totalPages) {
						hasMore = false;
					}
					updateEmptyView();
				}
			} else {
				if (result != null) {
					appendRecords(result, false);
					pageIndex++;
					updateTotalPages(result);
					if (pageIndex > totalPages) {
						hasMore = false;
					}
					updateEmptyView();
				}
			}
		} else {
			QLog.dd("tester", "缓存的数据-->当前页数：" + pageIndex);
			if (result != null) {
				appendRecords(result, true);
			}
			footerView.hideFooter();
		}
	}

	/**
	 * Stamps the pull-to-refresh header with the local time of this callback.
	 */
	private void updateRefreshTime() {
		if (listView == null) {
			return;
		}
		Date nowDate = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
		String refreshTime = formatter.format(nowDate);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(refreshTime);
	}

	/**
	 * Ceiling division by the page size of 20: 45 messages give (45 + 19) / 20 = 3 pages and 40
	 * give 2. An empty count leaves totalPages at its previous value.
	 */
	private void updateTotalPages(MsgRecordData result) {
		if (!result.mMsgCount.equals("")) {
			int totalRecords = Integer.valueOf(result.mMsgCount);
			totalPages = (totalRecords + 20 - 1) / 20;

			QLog.dd("tester", "总的记录条数： " + totalRecords + "总的页数： " + totalPages);
		}
	}

	/**
	 * Flattens a page into records and inserts a type 0 header before the first message of each
	 * calendar day; mCTime is read as seconds since the epoch. The first message of a page is
	 * compared with lastRecordCalendar, the previous page's last day, so a page that continues the
	 * same day adds no header. For example, page 1 with messages on days A, A, B gives header A,
	 * A, A, header B, B, which is 5 rows.
	 */
	private void appendRecords(MsgRecordData result, boolean bcleardata) {
		if (bcleardata) {
			records.clear();
			lastRecordCalendar = null;
		}

		if (result.mMsgs != null) {
			ArrayList<MsgRecordItem> msgs = result.mMsgs;

			int msgSize = msgs.size();
			QLog.dd("tester", "当前页数： " + pageIndex + " 该页长度: " + msgSize);

			Calendar nowCalendar = null, preCalendar = null;
			for (int i = 0; i < msgSize; i++) {
				StockRecord record;
				MsgRecordItem msgItem = msgs.get(i);

				if (msgItem != null) {
					if (!TextUtils.isEmpty(msgItem.mCTime)) {
						nowCalendar = Calendar.getInstance();
						try {
							nowCalendar.setTimeInMillis(Long.valueOf(msgItem.mCTime) * 1000);
						} catch (Exception e) {
							// A time that cannot be parsed leaves nowCalendar null, which never
							// matches a day, so that message gets a header with no day or month
							// text.
							nowCalendar = null;
						}
					}
					if (i > 0) {
						if (msgs.get(i - 1) != null) {
							if (!TextUtils.isEmpty(msgs.get(i - 1).mCTime)) {
								preCalendar = Calendar.getInstance();
								try {
									preCalendar.setTimeInMillis(Long.valueOf(msgs.get(i - 1).mCTime) * 1000);
								} catch (Exception e) {
									preCalendar = null;
								}
							}
						}
					}

					record = new StockRecord();

					if ((i == 0) && !isSameDay(nowCalendar, lastRecordCalendar) || (i != 0) && !isSameDay(nowCalendar, preCalendar)) {
						record.type = 0;
						if (nowCalendar != null) {
							record.dayText = String.valueOf(nowCalendar.get(Calendar.DATE));
							// The month is the short month name in the Chinese locale.
							record.monthText = String.valueOf(nowCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.CHINA));
						}
						records.add(record);

						// The header takes the row slot, so the day's first message goes into a
						// fresh StockRecord after it.
						addRecordItem(msgItem, new StockRecord());
					} else {
						addRecordItem(msgItem, record);
					}
				}
			}

			//last valid data
			lastRecordCalendar = Calendar.getInstance();
			// With an empty page, lastRecordCalendar stays at the current time. An unparsable last
			// time clears it, so the next page starts with a header.
			if (msgs.size() != 0) {
				MsgRecordItem lastMsg = msgs.get(msgs.size() - 1);
				try {
					lastRecordCalendar.setTimeInMillis(Long.valueOf(lastMsg.mCTime) * 1000);
				} catch (Exception e) {
					lastRecordCalendar = null;
				}
			}

			// setRecordType is what calls notifyDataSetChanged after the list changed.
			adapter.setRecordType(recordType);
		}
	}

	private void addRecordItem(MsgRecordItem msgItem, StockRecord record) {
		record.type = 1;
		record.msgItem = msgItem;
		records.add(record);
	}

	/**
	 * Compares year, month and day of month. A null on either side counts as a different day.
	 */
	private boolean isSameDay(Calendar nowCalendar, Calendar preCalendar) {
		if (nowCalendar != null && preCalendar != null) {
			if (nowCalendar.get(Calendar.YEAR) == preCalendar.get(Calendar.YEAR)) {
				if (nowCalendar.get(Calendar.MONTH) == preCalendar.get(Calendar.MONTH)) {
					if (nowCalendar.get(Calendar.DATE) == preCalendar.get(Calendar.DATE)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onReqGetMsgListFailed(int errorcode, int reqid, boolean bfromcache) {
		QLog.dd("tester", "onReqGetMsgListFailed--->");
		canLoadMore = true;
		dismissWaitingTips();
		updateRefreshTime();
		stopPullingRefresh();
		updateEmptyView();
		if (TPNetworkMonitor.getNetworkType() == 0) {
			showNetworkError();
		}
	}

	/**
	 * An empty list shows the no-data view and drops the footer. The no-data view uses a
	 * no-network image and text for network type 0 and a no-records text otherwise. A non-empty
	 * list hides the no-data view and shows the footer only when online; offline, both are left as
	 * they are.
	 */
	private void updateEmptyView() {
		if (adapter != null && adapter.getCount() == 0) {
			noDataLayout.setVisibility(View.VISIBLE);
			if (TPNetworkMonitor.getNetworkType() == 0) {
				noDataImage.setImageResource(R.drawable.group_no_net_img);
				noDataDescription.setText("当前网络不可用，请稍后重试");
			} else {
				noDataImage.setImageResource(R.drawable.friends_list_no_data);
				noDataDescription.setText("暂无调仓记录");
			}
			removeFooter();
		} else {
			if (TPNetworkMonitor.getNetworkType() != 0) {
				noDataLayout.setVisibility(View.GONE);
				addFooter();
			}
		}
	}

	private void showNetworkError() {
		if (rootLayout != null) {
			TPToast.showToast(rootLayout, getResources().getString(R.string.social_error_network), 2.0f, -3);
		}
	}

	private void removeFooter() {
		if (listView != null) {
			listView.getRefreshableView().removeFooterView(footerView.getSocialListViewFooterView());
		}
	}

	private void addFooter() {
		// 设置Footer的View
		if ((listView != null) && (listView.getRefreshableView().getFooterViewsCount() < 2)) {
			listView.getRefreshableView().addFooterView(footerView.getSocialListViewFooterView());
		}
		footerView.displayFooter();
		footerView.setIsAllItemsEnd(!hasMore);
		footerView.stopShowFooterLoading();
		footerView.startShowFooterWording(!hasMore);
	}

	public void stopPullingRefresh() {
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		hasMore = true;
		requestMsgList();
	}

	@Override
	protected void onActivityResult(int reqId, int resCode, Intent data) {
		super.onActivityResult(reqId, resCode, data);

		// Result code 1282 reloads the list and is stored, so closeActivity hands it back to this
		// activity's caller.
		if (resCode == 1282) {
			reloadRecords();

			activityResultCode = 1282;
		}
	}

	private void closeActivity() {
		// When this is the last activity in the stack, QQStockActivity is shown first so it
		// remains after this one closes. The stored result code is reset after use.
		if (TPActivityHelper.isAtEndOfStack(this))
			TPActivityHelper.showActivity(this, QQStockActivity.class, null, 108, 109);
		TPActivityHelper.closeActivityWithResult(this, activityResultCode, null);
		activityResultCode = -1;
	}

	private ImageView typeSelectButton;
	private RelativeLayout selectDialog;
	private TextView listSelector, allSelector;
	private RelativeLayout rootLayout;
	private RelativeLayout noDataLayout;
	private ImageView noDataImage;
	private TextView noDataDescription;
	private PullToRefreshPinnedListView listView;
	private ReallocationRecordListViewAdapter adapter;
	private ArrayList<StockRecord> records;
	/**
	 * Day of the last message appended, carried across pages; null makes the next page start with
	 * a header.
	 */
	private Calendar lastRecordCalendar = null;
	private String groupId;
	private PortfolioGroupData groupData;
	private String shareGroupId;
	private boolean isFollowGroup = false;
	private SocialListViewFooterView footerView;
	private TPTips waitingTips;
	/**
	 * null is what getMsgList receives when all records are requested.
	 */
	public static final String RECORD_TYPE_ALL = null;
	public static final String RECORD_TYPE_LIST = "cur";
	private String recordType = RECORD_TYPE_LIST;

	/**
	 * Page to request next; it is 0 until onCreate sets it to 1.
	 */
	private int pageIndex = 0;
	private int totalPages = 0;
	/**
	 * Id of the tracked request, or -1 when there is none.
	 */
	private int requestId = -1;

	/**
	 * Gate for scroll-triggered loads; it stays false until the first response or failure.
	 */
	private boolean canLoadMore = false;
	private boolean hasMore = true;

	private int activityResultCode = -1;
}
