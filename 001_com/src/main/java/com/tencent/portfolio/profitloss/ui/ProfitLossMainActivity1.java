/*
 * An Android screen that shows one stock's holding records within one of the user's groups, with a
 * summary header, a shoupan or history chart, and a list that can be edited and deleted from.
 * onCreate reads the stock, the per-group DetailsSet list and a group id from the intent extras,
 * then picks the group to show. Each refresh takes two paths. In one, the realtime quote arrives,
 * then the trade list for the selected group is fetched, then the history. In the other, a shoupan
 * line is requested and converted by an AsyncTask. The callbacks share detailsSetList,
 * selectedGroupIndex, detailsSet, detailsItems, stockMarketData and selectedTradeIds, so any
 * change to the selected group takes effect only when requestProfitLossList re-reads it.
 */
package com.tencent.portfolio.profitloss.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.graphics.data.GFundGrahDataConverter;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.view.LoadingStatusView;
import com.tencent.portfolio.mygroups.MyGroupsDataModel;
import com.tencent.portfolio.mygroups.MyGroupsDataModel$SimpleGroupInfo;
import com.tencent.portfolio.profitloss.DetailsCommonItem;
import com.tencent.portfolio.profitloss.DetailsItem;
import com.tencent.portfolio.profitloss.DetailsSet;
import com.tencent.portfolio.profitloss.ProfitLossCallBackRefreshManager;
import com.tencent.portfolio.profitloss.ProfitLossCallCenter;
import com.tencent.portfolio.profitloss.ProfitLossCallCenter$RequestProfitLossListCallback;
import com.tencent.portfolio.profitloss.ProfitLossCallCenter$RequestProfitLossOperateCallback;
import com.tencent.portfolio.profitloss.StockMartketData;
import com.tencent.portfolio.profitlosssummary.ProfitLossStatisicsHistoryGraphicView;
import com.tencent.portfolio.profitlosssummary.datamodel.GraphicHistoryData;
import com.tencent.portfolio.profitlosssummary.datamodel.HistoryData;
import com.tencent.portfolio.profitlosssummary.request.CProfitLossCallCenter;
import com.tencent.portfolio.profitlosssummary.request.CProfitLossCallCenter$CHistoryProxyDelegate;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockpage.data.FundFJKLineData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHK;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.RealtimeLongUS;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.RealtimeDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class ProfitLossMainActivity1 extends TPBaseActivity implements AdapterView.OnItemLongClickListener,RefreshButton.CRefreshButtonOnClickListener, ToolsBar.SelectChangedListener, ProfitLossCallBackRefreshManager.ProfitLossCallBackInterface,ProfitLossCallCenter$RequestProfitLossListCallback,ProfitLossCallCenter$RequestProfitLossOperateCallback,ProfitLossListSelectedStatus, CProfitLossCallCenter$CHistoryProxyDelegate,FundDataCallCenter.GetFundDataCallback, RealtimeDataCallCenter.GetRealtimeDataDelegate,StockDataCallCenter.GetStockDataCallback{
	/**
	 * Group id from the "GroupID" extra. It picks the first group to show, is the fallback group
	 * for the history request, and is the group flagged for a hangqing refresh after a delete
	 * succeeds.
	 */
	String groupId;
	/**
	 * 当前股票的data
	 */
	BaseStockData stockData;
	/**
	 * 当前组的持仓数据
	 */
	DetailsSet detailsSet;
	/**
	 * One DetailsSet per group, from the "profitlossData" extra. onListComplete swaps in the fresh
	 * set whose mGroupID matches, and most readers check selectedGroupIndex against its size
	 * before indexing.
	 */
	private ArrayList detailsSetList;
	/**
	 * Item list of the current detailsSet. The selection helpers walk it and cast each entry to
	 * DetailsItem. Only entries with a non-null mDetailsCommonItem count as selectable records.
	 */
	private ArrayList detailsItems;
	/**
	 * 行情字段
	 */
	private StockMartketData stockMarketData;
	/**
	 * 持仓信息
	 */
	private ProfitLossListAdapter listAdapter;
	
	/**
	 * From the "source" extra. 0 shows the add button and hides the refresh button, 1 does the
	 * reverse, and any other value leaves both as the layout sets them.
	 */
	private int source;
	/**
	 * 加载(等待)对话框
	 */
	private CustomProgressDialog loadingDialog;
	/**
	 * 删除记录对话框
	 */
	private CustomProgressDialog progressDialog;
	
	public final String detailsSetTag = "DetailsSet";
	/**
	 * listView头部
	 */
	private View headerView;
	/**
	 * listView尾部
	 */
	private View footerView;
	/**
	 * listView
	 */
	private ListView listView;
	/**
	 * 是否处于编辑模式
	 */
	boolean editMode = false;
	/**
	 * Edit toggle inside the list header. Its text switches between "编辑" and "完成" in setEditMode.
	 */
	private TextView editButton;
	private ImageView editModeImageView;
	/**
	 * 底部栏
	 */
	private View bottomBar;
	/**
	 * 是否全选
	 */
	boolean allSelected=false;
	/**
	 * Select-all box. It is toggled by hand in bindSelectListeners and set from the item flags in
	 * updateSelectionCheckState.
	 */
	CheckBox selectAllCheckBox;
	private RelativeLayout deleteLayout;
	private TextView deleteButton;
	/**
	 * Upper and lower text sizes passed to TextViewUtil.setAndShrinkTextSize for the title and the
	 * one-column summary cells.
	 */
	private int titleMaxTextSize = 19;
	private int titleMinTextSize = 1;
	
	/** 要删除的记录 */
	private ArrayList selectedTradeIds = new ArrayList();
	
	private RelativeLayout groupSwitchLayout;
	private TextView titleTextView;
	/**
	 * Index into detailsSetList. It is chosen in readIntentExtras, changed by the group dialog and
	 * defaults to 0. It is read again by every request and open method.
	 */
	int selectedGroupIndex=0;
	/** 顶部组切换arrow imageview */
	private ImageView groupArrowImage;
	
	/**
	 * Set once a group is chosen in readIntentExtras. Each later search pass runs only while it is
	 * false.
	 */
	private boolean groupFound = false;
	/**浮动ListView*/
	private PullToRefreshListView pullToRefreshListView;
	/** 切换栏 */
	private ToolsBar toolsBar;
	/** 是否需要刷新 */
	private boolean needRefresh = false;
	
	/**
	 * Boolean extra read from the add or edit screen's result. true triggers a full reload.
	 */
	public final String refreshExtraKey="isNeedRefreshData";
	/**
	 * 0x100 is 256. The add and edit screens both use this one request code, so onActivityResult
	 * handles both the same way.
	 */
	public final int addRequestCode=0x100;
	
	/** 刷新按钮 */
	private RefreshButton refreshButton;
	
	/**
	 * Width of one summary column, worked out from the screen width in computeColumnWidths.
	 */
	private int columnWidth;
	/**
	 * Width for the two large header numbers (total profit/loss and rate), also from
	 * computeColumnWidths.
	 */
	private int halfColumnWidth;
	
	/**
	 * Only the latest conversion task of each kind is kept. A new kline or fund callback cancels
	 * the previous task before starting another.
	 */
	private ConvertFJShoupanDataTask fundConvertTask;
	private ConvertGPShoupanDataTask stockConvertTask;
	
	/** 历史盈亏最大值、最小值及日期范围 */ 
	private TextView maxValueTextView;
	/**
	 * Like maxValueTextView, it shows "--" when there is no history data.
	 */
	private TextView minValueTextView;
	private TextView historyRangeTextView;
	/** 正在进行的历史数据请求，-1表示没有 */
	private int historyRequestId = -1;
	
	/**
	 * Holds the id of whichever realtime or list request started last. onDestroy passes it to both
	 * call centers' cancelRequest because it may belong to either.
	 */
	public int requestId =-1;
	
	//防连续点击
	long lastClickTime = 0;
	
	/** groups dialog */
	ProfitlossGroupsChooseDialog groupsChooseDialog;
	
	/** 当日盈亏 */
	private TextView dayProfitLossTextView;
	/** 每股盈亏 */
	private TextView perStockProfitLossTextView;
	
	/** 持有股价 */
	private TextView holdMarketPriceTextView;
	/** 持仓股数 */
	private TextView holdQuantityTextView;
	/** 总金额 */
	private TextView costTextView;
	/** 成本价 */
	private TextView costPriceTextView;
	/** 持仓盈亏 */
	private TextView holdProfitLossTextView;
	/** 盈亏比 */
	private TextView profitLossRateTextView;
	
	/** 总浮动盈亏 */
	private TextView totalProfitLossTextView;
	/** 持仓收益率 */
	private TextView profitRateTextView;
	
	/**
	 * Shoupan chart. It gets GKlinesData from the conversion tasks and the current DetailsSet from
	 * the list callbacks.
	 */
	ProfitLossShoupanGraphicView shoupanGraphicView;
	private ProfitLossStatisicsHistoryGraphicView historyGraphicView;
	/**
	 * Container for tab 0 (the shoupan chart). selectedIndexChanged shows or hides it opposite
	 * historyView.
	 */
	private View shoupanView;
	/**
	 * Container for tab 1 (the history chart).
	 */
	private View historyView;
	/**
	 * One indicator shared by both tabs. Only the selected tab's state is drawn on it.
	 */
	private LoadingStatusView loadingStatusView;
	/**
	 * 0 is the shoupan tab and 1 is the history tab. It must match the ToolsBar index passed to
	 * selectedIndexChanged.
	 */
	private int selectedTab;
	
	/**
	 * setLoadingState stores its "loading" argument here, so true means a shoupan request is still
	 * pending.
	 */
	private boolean shoupanLoaded;
	/**
	 * true while a history request is pending, as set through setLoadingState.
	 */
	private boolean historyLoaded;
	
	/**
	 * ARGB text colours used by setProfitColor. Which of rising and falling goes to gains depends
	 * on the show mode.
	 */
	private int risingColor = 0xFFCF3200;
	private int fallingColor = 0xFF2E8219;
	private int flatColor = 0xFFF1F5F8;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order of these steps matters. readIntentExtras fills detailsSetList,
		// selectedGroupIndex, detailsSet and source, which the dialog and views read. The column
		// widths must exist before initViews, because initHeaderView draws the summary with them.
		// The select views must be found before their visibility is set and their listeners are
		// bound.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profitloss_main);
		readIntentExtras(); 
		showLoadingDialog();
		initGroupsDialog();
		computeColumnWidths();
		initViews();
		initSelectViews();
		setSelectControlsVisible(editMode);
		bindSelectListeners();
	    // 设置修改时间
	    setRefreshTime(getLastUpdateTimeText());
	    // 请求数据
	    refreshAll();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pushes the current detailsSet into the adapter each time the screen becomes visible
		// again, for example after returning from the add screen.
		refreshListAdapter();
	}
	/**
	 * Gives the dialog the group list and marks the current group. It does nothing before
	 * initGroupsDialog has created the dialog.
	 */
	private void setGroupsForDialog(ArrayList list) {
		if (groupsChooseDialog != null) {
			groupsChooseDialog.setGroups(list);
			groupsChooseDialog.setSelectedIndex(selectedGroupIndex);
		}
	}
	/**
	 * Reads the extras and picks the starting group. The search runs only when both the list and a
	 * group id were passed. Otherwise selectedGroupIndex stays 0 and detailsSet stays null until
	 * the first list request sets it.
	 */
	private void readIntentExtras() {
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null && bundle.containsKey("BaseStockData")){
			stockData=(BaseStockData) bundle.getSerializable("BaseStockData");
		}
		if(bundle!=null && bundle.containsKey("profitlossData")){
			detailsSetList = (ArrayList) bundle.getSerializable("profitlossData");
		}
		if(bundle!=null && bundle.containsKey("GroupID")){
			groupId=bundle.getString("GroupID");
		}
		// Priority of the search: the requested group if it has records, then the first group with
		// records, then the requested group if its list is non-null, then the first group with a
		// non-null list. Example with [A empty, B 2 items, C 3 items]: a request for A fails in
		// pass one, so pass two picks B at index 1.
		if(detailsSetList!=null && groupId!=null){
			int n=detailsSetList.size();
			// 优先显示有持仓数据的所选组，其次是有持仓数据的第一个组
			ArrayList groupsExcludeNull = null;
			for (int i = 0; i < n; i++)
			{
				DetailsSet ds = (DetailsSet) detailsSetList.get(i);
				if (ds != null && ds.mDetailsItems != null && ds.mDetailsItems.size() > 0) {
					if (groupsExcludeNull == null) {
						groupsExcludeNull = new ArrayList();
					}
					groupsExcludeNull.add(i);
					// Pass one records only groups with records, and stops as soon as the
					// requested id matches one of them.
					if (groupId.equals(ds.mGroupID)) {
						selectedGroupIndex = i;
						groupFound = true;
						break;
					}
				}
			}
			
			if (!groupFound) {
				for (int i = 0; i < n; i++) {
					DetailsSet ds = (DetailsSet) detailsSetList.get(i);
					if (ds != null && ds.mDetailsItems != null && ds.mDetailsItems.size() > 0) {
						selectedGroupIndex = i;
						groupFound = true;
						break;
					}
				}
			}
			
			// Reached only when no group has any records, so pass one added nothing. This pass
			// records every group whose item list is non-null, even if empty.
			if (!groupFound) {
				for (int i = 0; i < n; i++)
				{
					DetailsSet ds = (DetailsSet) detailsSetList.get(i);
					if (ds != null && ds.mDetailsItems != null) {
						if (groupsExcludeNull == null) {
							groupsExcludeNull = new ArrayList();
						}
						groupsExcludeNull.add(i);
						if (groupId.equals(ds.mGroupID)) {
							selectedGroupIndex = i;
							groupFound = true;
							break;
						}
					}
				}
			}
			
			// Example: [X null list, Y empty, Z empty] with an id matching none. Pass three
			// records 1 and 2, so index 1 (Y) is used.
			if (!groupFound && groupsExcludeNull != null && groupsExcludeNull.size() > 0) {
				selectedGroupIndex = (Integer) groupsExcludeNull.get(0);
			}
			
			// 没有手动切换组的情况下会用上这个index
			if (selectedGroupIndex < n) {
				// detailsItems and stockMarketData come from this set. If the index is out of
				// range, they stay null.
				detailsSet = (DetailsSet) detailsSetList.get(selectedGroupIndex);
			}
			
			if (detailsSet != null && detailsSet.mDetailsItems != null) {
				detailsItems = detailsSet.mDetailsItems;
			}
			if (detailsSet!=null && detailsSet.mStockMartketData!=null) {
				stockMarketData=detailsSet.mStockMartketData;
			}
		}
		if (bundle!=null && bundle.containsKey("source")) {
			source=bundle.getInt("source");
		}
	}
	
	private void initGroupsDialog() {
		// Choosing a group resets the selected trade ids, because they belong to the old group. It
		// then refreshes. detailsSet itself is reassigned only when requestProfitLossList runs
		// after the quote callback.
		groupsChooseDialog = ProfitlossGroupsChooseDialog.create(this);
		groupsChooseDialog.setListener(new ProfitlossGroupsChooseDialog$MyGroupsProfitlossDialogListener() {

			@Override
			public void onGroupSelected(DetailsSet ds, int index) {
				selectedGroupIndex = index;
				selectedTradeIds.clear();
				updateTitle(ds.mGroupName);
				refreshAll();
			}
			
		});
		
		if (detailsSetList != null) {
			setGroupsForDialog(detailsSetList);
		}
	}
	
	private RelativeLayout contentLayout;
	private ImageView backButton;
	/**
	 * 初始化控件
	 */
	private void initViews() {
		// Finds the title bar, buttons, list and bottom bar, wires their listeners, and builds the
		// header from the detailsSet chosen in readIntentExtras.
		contentLayout = (RelativeLayout)findViewById(R.id.profitloss_main_content_layout);
		backButton = (ImageView) findViewById(R.id.backButton);
		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TPActivityHelper.closeActivity(ProfitLossMainActivity1.this);
				}
			});
		}
		titleTextView = (TextView) findViewById(R.id.text_title);
		groupSwitchLayout = (RelativeLayout) findViewById(R.id.profitloss_titlebar_info_layout);
		groupArrowImage = (ImageView) findViewById(R.id.arrow_imageview);
		// The title is the stock name plus "-" and the group name. If there is no stock, it starts
		// from an empty string.
		String title = "";
		if (stockData != null) {
			title = stockData.mStockName;
		}
		if (detailsSetList != null && selectedGroupIndex < detailsSetList.size()) {
			String groupName = ((DetailsSet)detailsSetList.get(selectedGroupIndex)).mGroupName;
			if (groupName != null) {
				title += "-"+groupName;
			}
		}
		// The group switch and its arrow are active only when more than one group exists.
		if (detailsSetList != null && detailsSetList.size() > 1) {
			setGroupSwitchEnabled(true);
		} else {
			setGroupSwitchEnabled(false);
		}
		// The width limit for the title comes from a dimension resource.
		int maxWidth = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.stock_detail_layout_margin_left);
		TextViewUtil.setAndShrinkTextSize(titleTextView, maxWidth, title, 
				titleMaxTextSize, titleMinTextSize);

		
		if (groupSwitchLayout != null) {
			groupSwitchLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (groupsChooseDialog != null) {
						// The dialog is refreshed before each showing, and a touch outside it does
						// not close it.
						groupsChooseDialog.refresh();
						TPShowDialogHelper.show(groupsChooseDialog);
						groupsChooseDialog.setCanceledOnTouchOutside(false);
					}
				}
			});
		}
		
		Button addButton = (Button) findViewById(R.id.add);
		refreshButton = (RefreshButton) findViewById(R.id.profit_loss_main_refreshbutton);
		if (source == 0) {
			refreshButton.setVisibility(View.INVISIBLE);
			addButton.setVisibility(View.VISIBLE);
			addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Opens StockDetailsActivity on this one stock, with source 1 and the group
					// id. The screen registers itself with ProfitLossCallBackRefreshManager first,
					// so onRefresh is called back. onDestroy removes it again.
					if (stockData != null) {
						ArrayList list = new ArrayList();
						list.add(stockData);
						String groupIdToSave = groupId;
						Bundle bundle = new Bundle();
						bundle.putSerializable("simpledatalist", list);
						bundle.putInt("current", 0);
						bundle.putString("select_group_id", groupIdToSave);
						bundle.putInt("source", 1);
						ProfitLossCallBackRefreshManager.getInstance().setCallback(ProfitLossMainActivity1.this);
						TPActivityHelper.showActivity(ProfitLossMainActivity1.this, 
								StockDetailsActivity.class, bundle, 102, 110);
					}
				}
			});
		} else if (source == 1) {
			addButton.setVisibility(View.INVISIBLE);
			refreshButton.setVisibility(View.VISIBLE);
			// With source 1 the refresh button drives onRefreshButtonClick.
			refreshButton.setRefreshButtonOnClickListener(this);
		}

		// 盈亏总览、持仓信息切换栏
		initHeaderView(detailsSet);
		
		// footerView
		initFooterView();
		
		editModeImageView = (ImageView) findViewById(R.id.show);
		
		// 设置listview
		pullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.list);
		if (pullToRefreshListView != null) {
			listView = (ListView) pullToRefreshListView.a_4();
			pullToRefreshListView.setCrashTag(listView, "ProfitLossMainActivity");
			listView.setDivider(null);
			// Header and footer are added before setAdapter, which older Android ListView
			// requires. Passing false makes them not selectable.
			listView.addFooterView(footerView, null, false);
			listView.addHeaderView(headerView, null, false);
			pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener(){

				@Override
				public void onRefresh(PullToRefreshBase paramPullToRefreshBase) {
					// The pull indicator is closed at once instead of waiting for data, and then
					// the same path as the refresh button runs.
					completePullRefresh();
					onRefreshButtonClick(null);
				}
				
			});
		}
		listAdapter = new ProfitLossListAdapter(this);
		if (listView != null && listAdapter != null) {
			listView.setAdapter(listAdapter);
		}
		
		if (listView != null) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(final AdapterView<?> parent, View view, int position, long arg3)
				{
					long currentTime = System.currentTimeMillis();
					// Shares lastClickTime with openAddActivity, so a tap right after the add
					// action is dropped too.
					if (currentTime - lastClickTime < 500) {
						return;
					}
					lastClickTime = currentTime;
					// Taps open a record only outside edit mode.
					if (!editMode) {
						if (detailsSet != null && detailsSet.mDetailsItems != null) {
							int n = detailsSet.mDetailsItems.size();
							// 列表前两项为头部
							if (position - 2 >= 0 && position - 2 < n) {
								// Locks detailsSet while reading its item list. openDetailsAt then
								// indexes detailsItems, which the list callbacks set to this same
								// set's items.
								synchronized (detailsSet) {
									if (((DetailsItem) detailsSet.mDetailsItems.get(position - 2)).mDetailsCommonItem != null) {
										openDetailsAt(position - 2);
									}
								}
							}
						}
					}
				}
			});
			listView.setOnItemLongClickListener(this);
		}
		
		bottomBar = findViewById(R.id.profitloss_list_show_control_bar);
		bottomBar.setVisibility(View.VISIBLE);
		
		// 底部添加按钮
		findViewById(R.id.profitloss_add_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (countSelectedItems() > 0)
				{
					setAllItemsSelected(false);
					refreshListAdapter();
					updateDeleteButton(0);
					clearSelectAllCheck();
				} else {
					if (isAtMaxCount()) {
						// The message includes detailsSet.mMaxnum as the record limit.
						showMessageDialog("您最多只能添加"+detailsSet.mMaxnum+"条记录");
					} else {
						openAddActivity();
					}
				}
			}
		});
	}
	/**
	 * 初始化关于持仓删除的选择等控件
	 */
	private void initSelectViews() {
		// Looks up the delete bar, the select-all box and the delete button. These must exist
		// before setSelectControlsVisible and bindSelectListeners run.
		deleteLayout = (RelativeLayout) this.findViewById(R.id.delete_layout);
		selectAllCheckBox=(CheckBox) findViewById(R.id.checkbox_select_all);
		deleteButton = (TextView) this.findViewById(R.id.delete_button);
	}
	
	
	private void bindSelectListeners() {
		if (selectAllCheckBox != null) {
			if (listAdapter != null) {
				// Listeners are bound only when both the box and the adapter exist. Each tap flips
				// allSelected, writes it to every record, redraws the list and updates the delete
				// count.
				selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						allSelected = !allSelected;
						setAllItemsSelected(allSelected);
						refreshListAdapter();
						syncSelectedTradeIds(allSelected);
					}
				});
			}
			
		}
		
		if (deleteButton != null) {
			deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The button only asks for confirmation. The delete request itself is sent
					// from the dialog's positive button.
					showDeleteConfirmDialog();
				}
			});
		}
	}
	
	/**
	 * Shows the delete bar, select-all box and delete button in edit mode and hides them
	 * otherwise. The empty click listener makes the bar clickable, so taps on it are handled there
	 * and not by views behind it.
	 */
	private void setSelectControlsVisible(boolean enabled) {
		if (enabled) {
			if (deleteLayout != null) {
				deleteLayout.setVisibility(View.VISIBLE);
				deleteLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				});
			}
			
			if (selectAllCheckBox != null) {
				selectAllCheckBox.setVisibility(View.VISIBLE);
			}
			
			if (deleteButton != null) {
				deleteButton.setVisibility(View.VISIBLE);
			}
			
		} else {
			if (deleteLayout != null) {
				deleteLayout.setVisibility(View.GONE);
			}
			
			if (selectAllCheckBox != null) {
				selectAllCheckBox.setVisibility(View.GONE);
			}
			
			if (deleteButton != null) {
				deleteButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Sets the title to the stock name and group name. If either is missing, the title becomes
	 * empty.
	 */
	private void updateTitle(String profitlossGroup) {
		String title = "";
		if (stockData != null && profitlossGroup != null) {
			title = stockData.mStockName + "-" + profitlossGroup;
		}
		
		int maxWidth = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.stock_detail_layout_margin_left);
		TextViewUtil.setAndShrinkTextSize(titleTextView, maxWidth, title, 
				titleMaxTextSize, titleMinTextSize);
	}
	
	/**
	 * Shows or hides the arrow, and enables or disables clicks on the title area that opens the
	 * group dialog.
	 */
	private void setGroupSwitchEnabled(boolean enabled) {
		
		if (groupArrowImage != null) {
			if (enabled) {
				groupArrowImage.setVisibility(View.VISIBLE);
			} else {
				groupArrowImage.setVisibility(View.GONE);
			}
		}
		if (groupSwitchLayout != null) {
			groupSwitchLayout.setClickable(enabled);
			groupSwitchLayout.setEnabled(enabled);
		}
	}

	/**
	 * When allSelected is true, it adds or removes each record's mTradeID to match its isSelected
	 * flag. The contains checks keep the list free of duplicates. The count passed on includes
	 * every record with a common item, not only the selected ones. Example: 3 records plus one
	 * entry without a common item gives "删除(3)". A false flag or no items disables the button.
	 */
	private void syncSelectedTradeIds(boolean allSelected) {
		if (allSelected) {
			if (detailsItems != null) {
				int matchedIndex = 0;
				int n = detailsItems.size();
				for (int i = 0; i < n; i++) {
					if (((DetailsItem)detailsItems.get(i)).mDetailsCommonItem != null) {
						matchedIndex++;
						if (((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.isSelected) {
							if (!selectedTradeIds.contains(((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.mTradeID)) {
								selectedTradeIds.add(((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.mTradeID);
							}
						} else {
							if (selectedTradeIds.contains(((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.mTradeID)) {
								selectedTradeIds.remove(((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.mTradeID);
							}
						}
					}
				}
				updateDeleteButton(matchedIndex);
			} else {
				updateDeleteButton(0);
			}
		} else {
			updateDeleteButton(0);
		}
	}
	
	/**
	 * Example: screen 1080 px, first-column margin 30, detail margin 20. columnWidth = (1080 - 60
	 * - 20) / 4 = 250, and halfColumnWidth = (1080 - 250 - 150) / 2 = 340.
	 */
	private void computeColumnWidths() {
		Resources resources = PConfiguration.sApplicationContext.getResources();
		int leftMaginFirstColumn = resources.getDimensionPixelOffset(R.dimen.profitloss_stock_price_layout_magin);
		int magin = resources.getDimensionPixelOffset(R.dimen.profitloss_detail_layout_magin);
		columnWidth = (int)((JarEnv.sScreenWidth - leftMaginFirstColumn * 2 - magin) / 4.0);
		halfColumnWidth = (int)((JarEnv.sScreenWidth - columnWidth - leftMaginFirstColumn * 5) / 2.0);
	}
	
	/**
	 * With 0 the button becomes grey, has no background, shows plain "删除" and ignores clicks. Any
	 * other count makes it blue and clickable with the count, for example 2 gives "删除(2)".
	 * Locale.US keeps the digits ASCII.
	 */
	private void updateDeleteButton(int num){
		if (num == 0) {
			if (deleteButton != null) {
				deleteButton.setBackgroundResource(0);
				Drawable icon = getResources().getDrawable(R.drawable.stocklist_delete_disabled_icon);
				icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());  
				deleteButton.setCompoundDrawables(icon, null, null, null);
				deleteButton.setTextColor(0xFF3C4E62);
				deleteButton.setText("删除");
				deleteButton.setClickable(false);
			}
		} else {
			Drawable icon = getResources().getDrawable(R.drawable.stocklist_delete_icon);
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());  
			if (deleteButton != null) {
				deleteButton.setCompoundDrawables(icon, null, null, null);
				deleteButton.setBackgroundResource(R.drawable.blue_corners_button);
				deleteButton.setClickable(true);
				deleteButton.setTextColor(0xFFFFFFFF);
				deleteButton.setText(String.format(Locale.US, "删除(%d)", num));
				deleteButton.setClickable(true);
			}
		}
	}
	
	private void initHeaderView(DetailsSet ds){
		// Inflates the header with the chart area, tab bar, summary fields and edit button. It
		// then draws the summary for the set passed in, which is skipped when that set is null.
		headerView = LayoutInflater.from(PConfiguration.sApplicationContext).inflate(R.layout.profitloss_list_header_layout, listView);	
		if (headerView != null) {
			shoupanGraphicView = (ProfitLossShoupanGraphicView) headerView.findViewById(R.id.profitloss_shoupan_graphic);
			historyView = headerView.findViewById(R.id.shoupan_history_graphic);
			
			shoupanView = headerView.findViewById(R.id.shoupan_history_shoupan_graphic);
			historyGraphicView = (ProfitLossStatisicsHistoryGraphicView) headerView.findViewById(R.id.profitloss_history_graphic);
			// The shoupan tab starts selected and is marked as loading, so the shared indicator
			// appears before any data arrives.
			selectedTab = 0;
			
			loadingStatusView = (LoadingStatusView) headerView.findViewById(R.id.loading_status_view);
			
			setLoadingState(selectedTab, true);
			// 盈亏总金额
			totalProfitLossTextView = (TextView) headerView.findViewById(R.id.total_profitloss_textview);
			/** 持仓收益率 */
			profitRateTextView = (TextView) headerView.findViewById(R.id.profit_rate_textview);
			/** 当日盈亏 */
			dayProfitLossTextView = (TextView) headerView.findViewById(R.id.day_profitloss_textview);
			// 每股盈亏
			perStockProfitLossTextView = (TextView) headerView.findViewById(R.id.stock_profitloss_number);
			/** 持有股价 */
			holdMarketPriceTextView = (TextView) headerView.findViewById(R.id.hold_market_price_textview);
			/** 持仓股数 */
			holdQuantityTextView = (TextView) headerView.findViewById(R.id.hold_quantity_textview);
			/** 总金额 */
			costTextView = (TextView) headerView.findViewById(R.id.cost_textview);
			/** 成本价 */
			costPriceTextView = (TextView) headerView.findViewById(R.id.cost_price_textview);
			/** 持仓盈亏 */
			holdProfitLossTextView = (TextView) headerView.findViewById(R.id.hold_profitloss_textview);
			/** 盈亏比 */
			profitLossRateTextView = (TextView) headerView.findViewById(R.id.profitloss_rate_textview);
			
			holdProfitLossSummaryTextView = (TextView) headerView.findViewById(R.id.profitloss_history_hold_profitloss_value);
			
			/** 历史日期范围 */
			historyRangeTextView = (TextView) headerView.findViewById(R.id.history_range_value);
			/** 历史盈亏最大值 */
			maxValueTextView = (TextView) headerView.findViewById(R.id.max_value);
			/** 历史盈亏最小值 */
			minValueTextView = (TextView) headerView.findViewById(R.id.min_value);
			toolsBar = (ToolsBar) headerView.findViewById(R.id.toolsbar);
			// Tab changes go to selectedIndexChanged.
			toolsBar.setOnSelectedChangedListener(this);
			
			editButton = (TextView) headerView.findViewById(R.id.profitloss_edit_button);
			if (editButton != null) {
				editButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Sets the app-wide bNeedRefreshAll flag, clears select-all and the delete
						// count, and flips edit mode. onItemLongClick does the same steps.
						AppRunningStatus.bNeedRefreshAll = true;
						allSelected=false;
						if (selectAllCheckBox!=null)
							selectAllCheckBox.setChecked(false);
						updateDeleteButton(0);
						editMode = !editMode;
						if (editMode) {
						}
						setEditMode(editMode);
						setSelectControlsVisible(editMode);
					}
				});
			}
		}
		updateSummaryViews(ds);
	}
	
	/**
	 * 初始化页脚栏目
	 */
	private void initFooterView(){
		footerView = LayoutInflater.from(PConfiguration.sApplicationContext).inflate(R.layout.profitloss_list_footer_layout, listView);
	}
	
	/**
	 * 详情记录条数是否达到了设置的最大值
	 * @return
	 */
	final boolean isAtMaxCount() {
		int n = detailsItems.size();
		int matchedIndex = 0;
		for (int i = 0; i < n; i++)
		{
			matchedIndex += ((detailsItems.get(i)==null)||(((DetailsItem) detailsItems.get(i)).mIsSpecial))?0:1;
		}
		return ((detailsSet!=null)&&(matchedIndex == detailsSet.mMaxnum)&&(detailsSet.mMaxnum != 0))?true:false;
	}
	final void setEditMode(boolean edit)
	{
		// Every record's isSelected flag is cleared on both entering and leaving edit mode.
		// selectedTradeIds is brought back in step by updateSelectionCheckState.
		allSelected=false;
		if (detailsItems != null) {
			int n = detailsItems.size();
			for (int i = 0; i < n; i++) {
				if (((DetailsItem)detailsItems.get(i)).mDetailsCommonItem != null) {
					((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.isSelected = false;
				}
			}
		}
		if (edit)
		{
			if (editButton!=null) {
				editButton.setText("完成");
				editButton.setCompoundDrawables(null, null, null, null);
			}
			
			// In edit mode the bottom add bar is hidden, the row selector fades slowly, and the
			// adapter switches to its edit layout. Leaving edit mode restores each of these.
			bottomBar.setVisibility(View.GONE);
			if (listView != null) {
				listView.setSelector(R.drawable.profitloss_control_select_very_slow_fadeout);
			}
			if (editModeImageView != null) {
				editModeImageView.setVisibility(View.VISIBLE);
			}
			if (listAdapter != null) {
				listAdapter.setEditMode(true);
			}
		}
		else
		{
			if (editButton != null) {
				editButton.setText("编辑");
				Drawable icon = getResources().getDrawable(R.drawable.profitloss_edit_icon);
				icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());  
				editButton.setCompoundDrawables(icon, null, null, null);
			}
			
			bottomBar.setVisibility(View.VISIBLE);
			if (listView != null) {
				listView.setEnabled(true);
			}
			
			if (editModeImageView != null) {
				editModeImageView.setVisibility(View.GONE);
			}
			if (listAdapter != null) {
				listAdapter.setEditMode(false);
			}
			
			if (listView != null) {
				listView.setSelector(R.drawable.profitloss_control_select_bg);
			}
		}
	}
	
	/**
	 * The list callbacks hide the edit button when the group has no records and show it otherwise.
	 */
	private void setEditButtonVisible(boolean show) {
		if (show) {
			if (editButton != null) {
				editButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (editButton != null) {
				editButton.setVisibility(View.GONE);
			}
		}
	}

	protected void showMessageDialog(String msg) {
		// A non-cancelable dialog with a single "确定" button that just closes it.
		TPAlertDialog.Builder builder = new TPAlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage(msg);
		builder.setTitle("提示");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.show();
	}
	
	
	private void showToast(String msg){
		// Toasts are anchored to contentLayout. Before initViews finds it, nothing is shown.
		if (contentLayout != null) {
			TPToast.showToast(contentLayout, msg, 2.0f, -3);
		}
	}
	
	/** 清除全选标志 */
	final void clearSelectAllCheck() {
		// allSelected is reset only when the checkbox exists. Without it, the flag is left
		// unchanged.
		if (selectAllCheckBox != null) {
			allSelected = false;
			selectAllCheckBox.setChecked(false);
		}
	}
	/**
	 * 设置所有条目的选择状态
	 * @param selected
	 */
	final void setAllItemsSelected(boolean selected)
	{
	    // Writes the flag to every record with a common item and keeps selectedTradeIds in step,
	    // adding each id once or removing it. Nothing happens when the adapter has not been
	    // created yet.
	    if (detailsItems != null && listAdapter != null) {
	        int n = detailsItems.size();
	        for (int i = 0; i < n; i++) {
	            if (((DetailsItem)detailsItems.get(i)).mDetailsCommonItem != null) {
	                ((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.isSelected = selected;
	                if (((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.isSelected) {
	                    if (!selectedTradeIds.contains(((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.mTradeID)) {
	                        selectedTradeIds.add(((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.mTradeID);
	                    }
	                } else {
	                    if (selectedTradeIds.contains(((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.mTradeID)) {
	                        selectedTradeIds.remove(((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.mTradeID);
	                    }
	                }
	            }
	        }
	    }
	}
	/**
	 * 获取选择条目的数量
	 * @return 数量
	 */
	final int countSelectedItems()
	{
	    // Counts from the records' isSelected flags, not from selectedTradeIds.
	    int selectCount = 0;
	    if (detailsItems != null) {
	        int n = detailsItems.size();
	        for (int i = 0; i < n; i++)
	            selectCount += (((DetailsItem)detailsItems.get(i)).mDetailsCommonItem != null && ((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.isSelected)?1:0;
	    }

	    return selectCount;
	}
	/**
	 * 显示删除确认对话框
	 */
	final void showDeleteConfirmDialog()
	{
	    // The positive button sends the delete. The negative button only closes the dialog.
	    AlertDialog alertDialog = new AlertDialog.Builder(this).
	        setIcon(R.drawable.ic_popup_disk_4).
	        setTitle(R.string.delete_selected_confirm).
	        setPositiveButton(R.string.menu_operate_str_ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					deleteSelectedTrades();
				}
	        	
	        }).
	        setNegativeButton(R.string.menu_operate_str_cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
	        	
	        }).
	        create();

	    TPShowDialogHelper.show(alertDialog);
	}


	public void deleteSelectedTrades()
	{
		// Sends every id in selectedTradeIds for the group at selectedGroupIndex. The progress
		// dialog is shown only when a request is actually sent. The reply comes to
		// onOperateResult.
		if (detailsSetList != null) {
            int n = detailsSetList.size();
            if (selectedGroupIndex < n) {
                String selectedGroupId = ((DetailsSet)detailsSetList.get(selectedGroupIndex)).mGroupID;
                if (selectedGroupId != null) {
                	showProgressDialog();
                	ProfitLossCallCenter.getInstance().deleteProfitLoss(selectedGroupId, stockData, selectedTradeIds, this);
                }
            }
        }
	}

	@SuppressLint("NewApi")
	final void openAddActivity() {
		// Debounced by the same 500 ms window as list taps. Before building the extras, it
		// re-reads detailsSet from the current group index.
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime < 500) {
			return;
		}
		lastClickTime = currentTime;
		Intent i = new Intent(this, ProfitLossAddActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("BaseStockData", stockData);
		if (detailsSetList != null) {
            int n = detailsSetList.size();
            if (selectedGroupIndex < n) {
            	detailsSet = (DetailsSet) detailsSetList.get(selectedGroupIndex);
                String selectedGroupId = detailsSet.mGroupID;
                String selectedGroupName = detailsSet.mGroupName;

				bundle.putString("GroupID", selectedGroupId);
				bundle.putString("GroupName", selectedGroupName);
				i.putExtras(bundle);
				// If selectedGroupIndex is out of range, no screen is started.
				startActivityForResult(i, addRequestCode);
            }
        }
	}
	
	private void openDetailsAt(int index)
	{
	    // The index is relative to detailsItems, since the caller has already removed the two
	    // header positions.
	    if (detailsItems != null) {
	        if (index < detailsItems.size())
	            openEditActivity(((DetailsItem)detailsItems.get(index)).mDetailsCommonItem);
	    }
	    return;
	}
	
	private void openEditActivity(DetailsCommonItem item)
	{
		// Opens the same add screen as openAddActivity, but also passes the tapped
		// DetailsCommonItem. It uses the same request code, so an edit's result is handled like an
		// add's.
		Intent i=new Intent(this,ProfitLossAddActivity.class);		
		// 添加到bundle
		Bundle bundle=new Bundle();
		
		if (detailsSetList!=null) {
            int n = detailsSetList.size();
            if (selectedGroupIndex < n) {
            	detailsSet = (DetailsSet) detailsSetList.get(selectedGroupIndex);
                String selectedGroupId = detailsSet.mGroupID;
                String selectedGroupName = detailsSet.mGroupName;

                bundle.putString("GroupID", selectedGroupId);
                bundle.putString("GroupName", selectedGroupName);
        		bundle.putSerializable("DetailsCommonItem", item);
        		bundle.putSerializable("BaseStockData", stockData);

        		i.putExtras(bundle);
        		startActivityForResult(i,addRequestCode);
            }
        }
	}
	
	/** 持仓盈亏汇总 */
	private TextView holdProfitLossSummaryTextView;
	/**
	 * Every value is read from the detailsSet field. Each caller passes that same field, so the
	 * null check on ds covers it. A quantity of 0 shows "--" for total profit/loss, per-share
	 * profit/loss, cost and cost price.
	 */
	private void updateSummaryViews(DetailsSet ds) {
		if (ds != null) {
			/** 1.设置总盈亏总金额 */
			if (detailsSet.mHoldStockQuantity == 0) {
				TextViewUtil.setAndShrinkTextSize(totalProfitLossTextView,
						halfColumnWidth, "--", 30, titleMinTextSize);
				totalProfitLossTextView.setTextColor(flatColor);
			} else {
				// Each figure is rebuilt from the source's string with the source's rLength, and
				// gets a "+" prefix only when the source is greater than 0.
				TPNumber chiCangProfitLoss = TPNumber.stringToNumber(detailsSet.mChiCangProfitLoss.toString());
				chiCangProfitLoss.rLength = detailsSet.mChiCangProfitLoss.rLength;
				
				String chiCangProfitLossStr = chiCangProfitLoss.toString();
				if (detailsSet.mChiCangProfitLoss.doubleValue > 0) {
					chiCangProfitLossStr = "+" + chiCangProfitLossStr;
				}
				TextViewUtil.setAndShrinkTextSize(totalProfitLossTextView,
						halfColumnWidth, chiCangProfitLossStr, 30, titleMinTextSize);
				setProfitColor(totalProfitLossTextView, detailsSet.mChiCangProfitLoss);
			}
			
			// The rate is shown only for a positive quantity. Zero or negative quantities show
			// "--".
			if (detailsSet.mHoldStockQuantity > 0) {
				TPNumber chiCangProfitLossRate = TPNumber.stringToNumber(detailsSet.mChiCangProfitLossRate.toString());
				chiCangProfitLossRate.rLength = detailsSet.mChiCangProfitLossRate.rLength;
				String chiCangProfitLossRateStr = chiCangProfitLossRate.toStringP();
				
				if (detailsSet.mChiCangProfitLossRate.doubleValue > 0) {
					chiCangProfitLossRateStr = "+" + chiCangProfitLossRateStr;
				}
				TextViewUtil.setAndShrinkTextSize(profitRateTextView,
						halfColumnWidth, chiCangProfitLossRateStr, 30, titleMinTextSize);
				setProfitColor(profitRateTextView, detailsSet.mChiCangProfitLossRate);
			} else {
				TextViewUtil.setAndShrinkTextSize(profitRateTextView,
						halfColumnWidth, "--", 30, titleMinTextSize);
				profitRateTextView.setTextColor(flatColor);
			}
			
			
			// Day profit/loss appears only when mDayProfitLossData exists and its
			// mIsDayProfitLossDataShow flag is set.
			if (detailsSet.mDayProfitLossData != null  && detailsSet.mDayProfitLossData.mIsDayProfitLossDataShow) {
				TPNumber dayStockProfitLoss = TPNumber.stringToNumber(detailsSet.mDayStockProfitLoss.toString());
				dayStockProfitLoss.rLength = detailsSet.mDayStockProfitLoss.rLength;
				String dayStockProfitLossStr = dayStockProfitLoss.toString();
				if (detailsSet.mDayStockProfitLoss.doubleValue > 0) {
					dayStockProfitLossStr = "+" + dayStockProfitLossStr;
				}
				TextViewUtil.setAndShrinkTextSize(dayProfitLossTextView, columnWidth,
						dayStockProfitLossStr, titleMaxTextSize, titleMinTextSize);
				setProfitColor(dayProfitLossTextView, detailsSet.mDayStockProfitLoss);
			} else {
				TextViewUtil.setAndShrinkTextSize(dayProfitLossTextView, columnWidth,
						"--", titleMaxTextSize, titleMinTextSize);
				dayProfitLossTextView.setTextColor(flatColor);
			}
			
			if (detailsSet.mHoldStockQuantity == 0) {
				TextViewUtil.setAndShrinkTextSize(perStockProfitLossTextView, columnWidth,
						"--", titleMaxTextSize, titleMinTextSize);
				perStockProfitLossTextView.setTextColor(flatColor);
				
			} else {
				TPNumber perStockProfitLoss = TPNumber.stringToNumber(detailsSet.mPerStockProfitLoss.toString());
				perStockProfitLoss.rLength = detailsSet.mPerStockProfitLoss.rLength;
				String perStockProfitLossStr = perStockProfitLoss.toString();
				if (detailsSet.mPerStockProfitLoss.doubleValue > 0) {
					perStockProfitLossStr = "+" + perStockProfitLossStr;
				}
				TextViewUtil.setAndShrinkTextSize(perStockProfitLossTextView, columnWidth,
						perStockProfitLossStr, titleMaxTextSize, titleMinTextSize);
				setProfitColor(perStockProfitLossTextView, detailsSet.mPerStockProfitLoss);
			}
			
			
			// Price and quantity are shown even when the quantity is 0, and the quantity gets the
			// "股" suffix.
			TextViewUtil.setAndShrinkTextSize(holdMarketPriceTextView, columnWidth,
					detailsSet.mHoldStockMarketPrice.toString(), titleMaxTextSize, titleMinTextSize);
			
			TextViewUtil.setAndShrinkTextSize(holdQuantityTextView, columnWidth,
					detailsSet.mHoldStockQuantity + "股", titleMaxTextSize, titleMinTextSize);
			
			if (detailsSet.mHoldStockQuantity == 0) {
				TextViewUtil.setAndShrinkTextSize(costTextView, columnWidth,
						"--", titleMaxTextSize, titleMinTextSize);
				costTextView.setTextColor(flatColor);
			} else {
				TextViewUtil.setAndShrinkTextSize(costTextView, columnWidth,
						detailsSet.mChiCangCost.toString(), titleMaxTextSize, titleMinTextSize);
			}
			
			
			if (detailsSet.mHoldStockQuantity == 0) {
				TextViewUtil.setAndShrinkTextSize(costPriceTextView, columnWidth,
						"--", titleMaxTextSize, titleMinTextSize);
				costPriceTextView.setTextColor(flatColor);
			} else {
				TextViewUtil.setAndShrinkTextSize(costPriceTextView, columnWidth,
						detailsSet.mCostsPrice.toString(), titleMaxTextSize, titleMinTextSize);
				// The cost price stays in the flat colour whatever its value.
				costPriceTextView.setTextColor(flatColor);
			}
			
			TPNumber holdStockProfitLoss = TPNumber.stringToNumber(detailsSet.mHoldStockProfitLoss.toString());
			holdStockProfitLoss.rLength = detailsSet.mHoldStockProfitLoss.rLength;
			String holdStockProfitLossStr = holdStockProfitLoss.toString();
			if (detailsSet.mHoldStockProfitLoss.doubleValue > 0) {
				holdStockProfitLossStr = "+" + holdStockProfitLossStr;
			}
			TextViewUtil.setAndShrinkTextSize(holdProfitLossTextView, columnWidth,
					holdStockProfitLossStr, titleMaxTextSize, titleMinTextSize);
			setProfitColor(holdProfitLossTextView, detailsSet.mHoldStockProfitLoss);
			
			// The history tab's summary field gets the same string and colour as the holding
			// profit/loss cell.
			TextViewUtil.setAndShrinkTextSize(holdProfitLossSummaryTextView, columnWidth,
					holdStockProfitLossStr, titleMaxTextSize, titleMinTextSize);
			setProfitColor(holdProfitLossSummaryTextView, detailsSet.mHoldStockProfitLoss);
			
			TPNumber profitLossRate = TPNumber.stringToNumber(detailsSet.mProfitLossRate.toString());
			profitLossRate.rLength = detailsSet.mProfitLossRate.rLength;
			String profitLossRateStr = profitLossRate.toStringP();
			
			if (detailsSet.mProfitLossRate.doubleValue > 0) {
				profitLossRateStr = "+" + profitLossRateStr;
			}
			TextViewUtil.setAndShrinkTextSize(profitLossRateTextView, columnWidth,
					profitLossRateStr, titleMaxTextSize, titleMinTextSize);
			setProfitColor(profitLossRateTextView, detailsSet.mProfitLossRate);
		}
	}
	
	/**
	 * In show mode 0, negative values get fallingColor and positive ones get risingColor. Any
	 * other mode swaps them. A value of exactly 0 gets flatColor.
	 */
	private void setProfitColor(TextView textView, TPNumber tpNumber) {
		if (textView != null) {
			int color = BaseUtilsRunningStatus.getInstance().getShowMode();
			TPNumber tempNumber = TPNumber.stringToNumber(tpNumber.toString());
			tempNumber.rLength = tpNumber.rLength;
			String tempNumberStr = tempNumber.toString();
			if (color == 0) {
				if (tempNumber.doubleValue < 0) {
					textView.setTextColor(fallingColor);
				} else if (tempNumber.doubleValue > 0) {
					textView.setTextColor(risingColor);
				} else {
					textView.setTextColor(flatColor);
				}
			} else {
				if (tempNumber.doubleValue < 0) {
					textView.setTextColor(risingColor);
				} else if (tempNumber.doubleValue > 0) {
					textView.setTextColor(fallingColor);
				} else {
					textView.setTextColor(flatColor);
				}
			}
			if (tempNumber.doubleValue > 0) {
				tempNumberStr = "+" + tempNumberStr;
			}
		}
	}
	
	/**
	 * Hands the current detailsSet to the adapter, which redraws the list from it.
	 */
	final void refreshListAdapter() {
		if (listAdapter != null) {
			listAdapter.updateDetailsSet(detailsSet);
		}
	}
	/**
	 * The quote request leads on to the list and then the history. The shoupan request runs on its
	 * own, and its result only affects the chart.
	 */
	public void refreshAll() {
		requestRealtimeData();
		requestShoupanData();
	}
	
	// 股票的实时行情
	public void requestRealtimeData() {
		// Market types 1, 2 and 3 make the same call. A missing stock or a -1 id ends the refresh
		// UI at once, and in that case the list and history requests are not made.
		if(stockData != null) {
			ArrayList codeList = new ArrayList();
			codeList.add(stockData.mStockCode.toString(12));
			if (stockData.mStockCode.getMarketType() == 1) {
				requestId = RealtimeDataCallCenter.getInstance().requestRealtimeData(stockData, this);
			} else if (stockData.mStockCode.getMarketType() == 2) {
				requestId = RealtimeDataCallCenter.getInstance().requestRealtimeData(stockData, this);
			} else if (stockData.mStockCode.getMarketType() == 3) {
				requestId = RealtimeDataCallCenter.getInstance().requestRealtimeData(stockData, this);
			}
			if (requestId == -1) {
				dismissLoadingDialog();
				finishRefresh(false);
				stopRefreshAnimation();
			}
		} else {
			dismissLoadingDialog();
			finishRefresh(false);
			stopRefreshAnimation();
		}
	}
	
	// 股票的收盘线数据
	public void requestShoupanData() {
		QLog.d("ProfitLossMainActivity", "getShoupanRequest");
		if (stockData != null) {
			StockRealtimeData stockRealtime = new StockRealtimeData(stockData);
			int requestType = -1;
			if (stockData.isHSGP() || stockData.isHSQZ() || stockData.isHSZQ()) {
				int fuquanValue = StockPageRunningStatus.getInstance().getHskLineMode();
				if (fuquanValue == 0) {
					requestType = 38;
				} else if (fuquanValue == 1) {
					requestType = 1044;
				} else if (fuquanValue == 2) {
					requestType = 1050;
				}
				StockDataCallCenter.getInstance().requestStockData(stockData, stockRealtime, requestType, this);
			} else if (stockData.isHKGP() || stockData.isHKQZ()) {
				int fuquanValue = StockPageRunningStatus.getInstance().getHskLineMode();
				if (fuquanValue == 0) {
					requestType = 27;
				} else if (fuquanValue == 1) {
					requestType = 1021;
				} else if (fuquanValue == 2) {
					requestType = 1027;
				}
				StockDataCallCenter.getInstance().requestStockData(stockData, stockRealtime, requestType, this);
			} else if (stockData.isUSGP()) {
				int fuquanValue = StockPageRunningStatus.getInstance().getHskLineMode();
				if (fuquanValue == 0) {
					requestType = 33;
				} else if (fuquanValue == 1 || fuquanValue == 2) {
					requestType = 1033;
				}
				StockDataCallCenter.getInstance().requestStockData(stockData, stockRealtime, requestType, this);
			} else if (stockData.isFJ()) {
				FundDataCallCenter.getInstance().startRequest(stockData, stockRealtime, 44, this);
			} else {
				setLoadingState(0, false);
				return;
			}
			setLoadingState(0, true);
		}
	}

	// 历史数据
	public void requestHistoryData() {
		// Cancels any history request still pending before sending a new one, so only the latest
		// result fills the chart. The group id comes from detailsSet, or from groupId when the set
		// has none.
		if (stockData != null && stockData.mStockCode != null) {
			if (historyRequestId >= 0) {
				CProfitLossCallCenter.getInstance().cancelHistoryRequest(historyRequestId);
				historyRequestId = -1;
			}
			historyRequestId = CProfitLossCallCenter.getInstance().requestHistory(this, 4, stockData.mStockCode.toString(12), (detailsSet != null && detailsSet.mGroupID != null) ? detailsSet.mGroupID : groupId);
			setLoadingState(1, true);
		}
	}
	
	/**
	 * This is where a group switch takes effect: detailsSet is re-read from selectedGroupIndex and
	 * only that group is sent. When nothing can be sent, the refresh UI is ended at once.
	 */
	public void requestProfitLossList() {
		QLog.d("ProfitLossMainActivity", "getProfitLossList");
		 ArrayList list = new ArrayList();
	        MyGroupsDataModel$SimpleGroupInfo simpleGroupInfo = new MyGroupsDataModel$SimpleGroupInfo();
	        if (detailsSetList != null) {
	            int n = detailsSetList.size();
	            if (selectedGroupIndex < n) {
	            	detailsSet = (DetailsSet) detailsSetList.get(selectedGroupIndex);
	            	String selectedGroupId = detailsSet.mGroupID;
	            	String selectedGroupName = detailsSet.mGroupName;
					simpleGroupInfo.mGroupId = selectedGroupId;
					simpleGroupInfo.mGroupName = selectedGroupName;
					list.add(simpleGroupInfo);
					requestId = ProfitLossCallCenter.getInstance().requestProfitLossList(list, stockData, this);
					if (requestId == -1) {
						dismissLoadingDialog();
						finishRefresh(false);
						stopRefreshAnimation();
					}
	            } else {
	            	dismissLoadingDialog();
	            	finishRefresh(false);
					stopRefreshAnimation();
	            }
	        } else {
	        	dismissLoadingDialog();
	        	finishRefresh(false);
				stopRefreshAnimation();
	        }
	}
	
	public void completePullRefresh() {
		if(pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}
	}
	
	
	// 完成刷新
	public void finishRefresh(boolean success) {
		if (pullToRefreshListView != null) {
			if (success) {
				setRefreshTime(getLastUpdateTimeText());
			}
			pullToRefreshListView.onRefreshComplete();
		}
	}
	
	// loadingStatusView状态：6为加载中，5为加载结束但无数据
	private void updateLoadingStatus(int index) {
		if (index == 0) {
			if (shoupanLoaded) {
				if (shoupanGraphicView != null && shoupanGraphicView.hasData()) {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.INVISIBLE);
					}
				} else {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.VISIBLE);
						loadingStatusView.setLoadingType(6);
					}
				}
			} else {
				if (shoupanGraphicView != null && shoupanGraphicView.hasData()) {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.INVISIBLE);
					}
				} else {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.VISIBLE);
						loadingStatusView.setLoadingType(5);
					}
				}
			}
		} else if (index == 1) {
			if (historyLoaded) {
				if (historyGraphicView != null && historyGraphicView.hasData()) {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.INVISIBLE);
					}
				} else {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.VISIBLE);
						loadingStatusView.setLoadingType(6);
					}
				}
			} else {
				if (historyGraphicView != null && historyGraphicView.hasData()) {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.INVISIBLE);
					}
				} else {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.VISIBLE);
						loadingStatusView.setLoadingType(5);
					}
				}
			}
		}
	}
	/**
	 * The flag is stored for either tab, but the shared indicator is touched only for the tab on
	 * screen. Example: history ends while tab 0 shows, so historyLoaded becomes false and nothing
	 * is drawn. Switching to tab 1 then makes updateLoadingStatus show 5 if the chart has no data.
	 */
	private void setLoadingState(int index, boolean loading) {
		if (index == 0) {
			shoupanLoaded = loading;
		} else if (index == 1) {
			historyLoaded = loading;
		}
		
		if (index != selectedTab) {
			return;
		}
		
		if (loading) {
			if (index == 0) {
				if (shoupanGraphicView != null && shoupanGraphicView.hasData()) {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.INVISIBLE);
					}
				} else {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.VISIBLE);
						loadingStatusView.setLoadingType(6);
					}
				}
			} else if (index == 1) {
				if (historyGraphicView != null && historyGraphicView.hasData()) {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.INVISIBLE);
					}
				} else {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.VISIBLE);
						loadingStatusView.setLoadingType(6);
					}
				}
			}
		} else {
			if (index == 0) {
				if (shoupanGraphicView != null && shoupanGraphicView.hasData()) {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.INVISIBLE);
					}
				} else {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.VISIBLE);
						loadingStatusView.setLoadingType(5);
					}
				}
			} else if (index == 1) {
				if (historyGraphicView != null && historyGraphicView.hasData()) {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.INVISIBLE);
					}
				} else {
					if (loadingStatusView != null) {
						loadingStatusView.setVisibility(View.VISIBLE);
						loadingStatusView.setLoadingType(5);
					}
				}
			}
		}
	}

	/** 获取上次刷新时间 String
	 * 
	 */
	public String getLastUpdateTimeText() {
		// Formats the current time, for example " 最后更新 03/07 14:05:09 ", with the surrounding
		// spaces kept.
		Date nowTime = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
		String lastUpdateTimeText = dateFormat.format(nowTime);
		return lastUpdateTimeText;
	}
	/** 设置修改时间
	 * 
	 */
	public void setRefreshTime(String text) {
		if (pullToRefreshListView != null) {
			pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(text);
		}
	}
	/**
	 * 删除记录刷新框
	 */
	private void showProgressDialog(){
		// Created on first use and not cancelable. Dismissing sets the field to null, so the next
		// show builds a new dialog.
		if(progressDialog==null){
			Resources r = PConfiguration.sApplicationContext.getResources();
			String str = r.getString(R.string.profitloss_string_progress_dialog_update);
			progressDialog = CustomProgressDialog.createDialog(this, str);
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}
	
	/**
	 * 取消删除记录刷新框
	 */
	private void dismissProgressDialog(){
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.cancel();
			progressDialog = null;
		}
	}
	/**
	 * 显示主页加载对话框 
	 */
	private void showLoadingDialog(){
		// Not shown while the activity is finishing, because a dialog cannot be shown on a closing
		// window.
		if(loadingDialog == null){
			Resources r = PConfiguration.sApplicationContext.getResources();
			String str = r.getString(R.string.profitloss_string_progress_dialog_waiting);
			loadingDialog = CustomProgressDialog.createDialog(this, str);
			loadingDialog.setCancelable(false);
		}
		if(!isFinishing())
			loadingDialog.show();
	}
	
	/**
	 * 取消主页加载对话框
	 */
	private void dismissLoadingDialog(){
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}
	/**
	 * 设置checkbox和删除按钮状态
	 */
	private void updateSelectionCheckState(){
		// Rebuilds selectedTradeIds from the isSelected flags and counts the selected and
		// selectable records. Select-all is checked only when every record is selected and there
		// is at least one. Example: 3 of 3 selected gives a checked box and "删除(3)". 0 records
		// gives an unchecked box and a disabled button.
		if(detailsItems != null){
			int n= detailsItems.size();
			int count=0;
			int selectCount=0;
			for(int i=0; i<n; i++){
				if(((DetailsItem)detailsItems.get(i)).mDetailsCommonItem != null){
					if(((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.isSelected)	{
						selectCount++;
						if (!selectedTradeIds.contains(((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.mTradeID)) {
							selectedTradeIds.add(((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.mTradeID);
						}
					} else {
						if (selectedTradeIds.contains(((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.mTradeID)) {
							selectedTradeIds.remove(((DetailsItem)detailsItems.get(i)).mDetailsCommonItem.mTradeID);
						}
					}
					count++;	
				}
			}
			if(selectCount == count && selectCount != 0) {
				allSelected = true;
				selectAllCheckBox.setChecked(true);
			}
			else {
				allSelected = false;
				selectAllCheckBox.setChecked(false);
			}
			updateDeleteButton(selectCount);
		}
	}
	@Override
	public void onSelectionChanged() {
		// Called through ProfitLossListSelectedStatus. It syncs the select-all box, the delete
		// button and selectedTradeIds with the current flags.
		updateSelectionCheckState();
	}
	
	@Override
	protected void onDestroy() {
		// 从持仓修改回调中心移除
		ProfitLossCallBackRefreshManager.getInstance().removeCallback(this);
		if (historyRequestId >= 0) {
			CProfitLossCallCenter.getInstance().cancelHistoryRequest(historyRequestId);
			historyRequestId = -1;
		}
		
		RealtimeDataCallCenter.getInstance().cancelRequest(requestId);
		ProfitLossCallCenter.getInstance().cancelRequest(requestId);
		
		dismissProgressDialog();
		dismissLoadingDialog();
		
		if (stockConvertTask != null) {
			stockConvertTask.cancel(true);
			stockConvertTask = null;
		}
		
		if (fundConvertTask != null) {
			fundConvertTask.cancel(true);
			fundConvertTask = null;
		}
		
		super.onDestroy();
	}

	/**
	 * 获取添加activity的反馈结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == addRequestCode) {
			if (data!=null) {
				// A missing extra falls back to needRefresh, which is false, so only an explicit
				// true reloads.
				if(data.getBooleanExtra(refreshExtraKey, needRefresh))
				{
					showLoadingDialog();					
					refreshAll();
					refreshListAdapter();	
				}
			}
		}
	}
	
	@Override
	public void onOperateResult(int requestId, int groupId, int command, int errorCode) {
		QLog.d("ProfitLossMainActivity", "RequestProfitLossOperateCallback onCallback");
		updateDeleteButton(0);
		ProfitLossCallCenter.getInstance();
		// 261：删除操作
		if (command == 261) {
			if (errorCode == 0) {
				// 持仓同步到自选组件更新
				MyGroupsDataModel.INSTANCE.setGroupNeedRefreshHangqing(this.groupId, true);
				selectedTradeIds.clear();
				// On success the progress dialog stays up until onListComplete or onListError
				// dismisses it at the end of the reload.
				refreshAll();
				refreshListAdapter();
			} else {
				// 更新数据
				dismissProgressDialog();
				// On failure the flags still match the records that were not deleted, so
				// re-syncing restores the selection count on the delete button.
				updateSelectionCheckState();
				if (-109 == errorCode) {
					showToast("删除失败，持仓不能为负数");
				} else if (-111 == errorCode) {
					showToast("盈亏记录已达上限");
				} else if (-112 == errorCode) {
					showToast("盈亏记录不存在");
				} else {
					showToast("删除失败");
				}
			}
		} else {
			// Replies to any other command only close the progress dialog.
			dismissProgressDialog();
		}
	}
	
	@Override
	public boolean onRefreshButtonClick(View view) {
		// The button is disabled while it animates. It is enabled again when the list request ends
		// or cannot be sent. The method returns false.
		startRefreshAnimation();
		refreshAll();
		return false;
	}
	
	private void startRefreshAnimation() {
		if (refreshButton != null) {
			refreshButton.startAnimation();
			refreshButton.setEnabled(false);
		}
	}
	
	private void stopRefreshAnimation() {
		if (refreshButton != null) {
			refreshButton.stopRefreshAnimation();
			refreshButton.setEnabled(true);
		}
	}

	/**
	 * Only the kline and fund callbacks feed this screen. The minute, five-day, day, week and
	 * month callbacks are empty.
	 */
	@Override
	public void onMinuteDataComplete(StockMinuteData minuteData, boolean success) {
		
	}
	@Override
	public void onMinuteDataFailed(BaseStockData baseStockData, int marketType, int stockType,
			boolean success) {
		
	}
	@Override
	public void on5DayDataComplete(StockMinute5DayData minute5DayData, boolean success) {
		
	}
	@Override
	public void on5DayDataFailed(BaseStockData baseStockData, int marketType, int stockType,
			boolean success) {
		
	}
	public void onDayKLineComplete(StockKLineData klineData, boolean success, int stockType) {
		
	}
	public void onDayKLineFailed(BaseStockData baseStockData, int marketType, int stockType,
			boolean success, int requestId) {
		
	}
	public void onWeekKLineComplete(StockKLineData klineData, boolean success, int stockType) {
		
	}
	public void onWeekKLineFailed(BaseStockData baseStockData, int marketType, int stockType,
			boolean success, int requestId) {
		
	}
	public void onMonthKLineComplete(StockKLineData klineData, boolean success, int stockType) {
		
	}
	public void onMonthKLineFailed(BaseStockData baseStockData, int marketType, int stockType,
			boolean success, int requestId) {
		
	}
	
	@Override
	public void onKLineComplete(StockKLineData klineData, boolean success, int graphType) {
		QLog.d("ProfitLossMainActivity", "onShoupanLineComplete");
		
		// A null result leaves shoupanLoaded true, so the indicator keeps showing that loading is
		// in progress.
		if (klineData != null && klineData.klineData != null) {
			if (stockConvertTask != null) {
				stockConvertTask.cancel(true);
				stockConvertTask = null;
			}
			// Any earlier conversion is cancelled. StockGraphType.getKLineType turns graphType
			// into the period the converter needs.
			stockConvertTask = new ConvertGPShoupanDataTask(klineData, StockGraphType.getKLineType(graphType));
			stockConvertTask.execute();
		} 
	}
	@Override
	public void onKLineFailed(BaseStockData baseStockData, int marketType, int stockType,
			boolean success, int requestId) {
		QLog.d("ProfitLossMainActivity", "onShoupanLineFailed -- " + success);
		setLoadingState(0, false);
	}

	@Override
	public void onHistoryLoaded(GraphicHistoryData historyData, boolean success, long time) {
		QLog.d("ProfitLossMainActivity", "onProfitLossHistoryComplete");
		if (historyData != null) {
			// The range text uses the server's dates as received, for example "start~end", or just
			// the end date when there is no start.
			StringBuilder rangeBuilder = new StringBuilder();
			if (!TextUtils.isEmpty(historyData.startDate)) {
				rangeBuilder.append(historyData.startDate);
			}
			if (!TextUtils.isEmpty(historyData.endDate)) {
				if (!TextUtils.isEmpty(rangeBuilder)) {
					rangeBuilder.append("~");
				}
				rangeBuilder.append(historyData.endDate);
			}
			if (historyRangeTextView != null) {
				historyRangeTextView.setText(rangeBuilder);
			}
			
			// The last point is set to the current holding profit/loss. The start date and end
			// date are then rewritten from the list, with the end date taken from the last entry
			// that has a non-empty date.
			if (historyData.historyList != null && historyData.historyList.size() > 0 && detailsSet != null) {
				// 最后一项用当前持仓盈亏
				double holdProfitLoss = detailsSet.mHoldStockProfitLoss.doubleValue;
				((HistoryData) historyData.historyList.get(historyData.historyList.size() - 1)).getSum().doubleValue = holdProfitLoss;
				historyData.startDate = ((HistoryData) historyData.historyList.get(0)).getDate();
				for (int i = historyData.historyList.size() - 1; i >= 0; i--) {
					if (historyData.historyList.get(i) != null && !TextUtils.isEmpty(((HistoryData) historyData.historyList.get(i)).getDate())) {
						historyData.endDate = ((HistoryData) historyData.historyList.get(i)).getDate();
						break;
					}
				}
				
				TNumber maxValue = null;
				TNumber minValue = null;
				// Each sum is re-read from its string at the stock price's rLength (2 with no
				// quote) and so is rounded to it. For market type 2 or 3, every point except the
				// last is divided by hkToRmb or usToRmb. Example: 100 with hkToRmb 0.8 becomes
				// 125. The last point is already the local holding value.
				byte priceLength = stockMarketData != null ? stockMarketData.mStockPrice.rLength : (byte) 2;
				for (int i = 0; i < historyData.historyList.size(); i++) {
					HistoryData item = (HistoryData) historyData.historyList.get(i);
					if (item != null && item.getSum() != null) {
						item.getSum().rLength = priceLength;
						item.getSum().doubleValue = Double.valueOf(item.getSum().toString());
						if (stockData != null && i != historyData.historyList.size() - 1) {
							if (stockData.mStockCode.getMarketType() == 2) {
								if (historyData.hkToRmb != null) {
									item.getSum().doubleValue /= historyData.hkToRmb.doubleValue;
								}
							} else if (stockData.mStockCode.getMarketType() == 3 && historyData.usToRmb != null) {
								item.getSum().doubleValue /= historyData.usToRmb.doubleValue;
							}
						}
						if (maxValue == null || maxValue.doubleValue < item.getSum().doubleValue) {
							maxValue = item.getSum();
						}
						if (minValue == null || minValue.doubleValue > item.getSum().doubleValue) {
							minValue = item.getSum();
						}
					}
				}
				// The largest sum is stored in firstSum and the smallest in lastSum. They are the
				// point objects themselves, not copies.
				historyData.firstSum = maxValue;
				historyData.lastSum = minValue;
			}
			
			if (historyGraphicView != null) {
				historyGraphicView.setData(historyData);
			}
			
			if (historyData.firstSum != null && maxValueTextView != null) {
				// TNumber copies are formatted at the quote's price rLength with a "+" for gains.
				// The value passed as 12 goes to setShrinkText.
				TNumber maxNumber = new TNumber(historyData.firstSum);
				if (stockMarketData != null) {
					maxNumber.rLength = stockMarketData.mStockPrice.rLength;
				}
				setNumberText(maxValueTextView, maxNumber, false, 12, true);
			} else {
				maxValueTextView.setText("--");
			}
			
			if (historyData.lastSum != null && minValueTextView != null) {
				TNumber minNumber = new TNumber(historyData.lastSum);
				if (stockMarketData != null) {
					minNumber.rLength = stockMarketData.mStockPrice.rLength;
				}
				setNumberText(minValueTextView, minNumber, false, 12, true);
			} else {
				minValueTextView.setText("--");
			}
			setLoadingState(1, false);
		} else {
			if (historyRangeTextView != null) {
				historyRangeTextView.setText("");
			}
			if (maxValueTextView != null) {
				maxValueTextView.setText("--");
			}
			if (minValueTextView != null) {
				minValueTextView.setText("--");
			}
			setLoadingState(1, false);
		}
	}

	@Override
	public void onHistoryFailed(int errorCode, int extra) {
		QLog.d("ProfitLossMainActivity", "onProfitLossHistoryFailed");
		// On failure the range and max/min texts keep their previous values.
		setLoadingState(1, false);
	}

	@Override
	public boolean selectedIndexChanged(View arg0, int index) {
		QLog.d("ProfitLossMainActivity", "selectedIndexChanged -- " + index);
		// Shows the chosen tab's chart and redraws the shared indicator from that tab's stored
		// flag. It returns true.
		selectedTab = index;
		if (index == 0) {
			if (shoupanView != null) {
				shoupanView.setVisibility(View.VISIBLE);
			}
			if (historyView != null) {
				historyView.setVisibility(View.GONE);
			}
			updateLoadingStatus(index);
		} else if (index == 1) {
			if (shoupanView != null) {
				shoupanView.setVisibility(View.GONE);
			}
			if (historyView != null) {
				historyView.setVisibility(View.VISIBLE);
			}
			updateLoadingStatus(index);
		}
		return true;
	}
	
	/**
	 * Converts fund kline data into chart data off the UI thread. dataLock is held while the
	 * result is filled. Stock status 'U' gives state 2, a successful fill gives 1 and a failed
	 * fill gives 5. An exception leaves whatever state was set before it.
	 */
	public class ConvertFJShoupanDataTask extends AsyncTask<Void, Void, GKlinesData> {
		
		private FundFJKLineData fundData;
		public ConvertFJShoupanDataTask(FundFJKLineData fundFJKLineData) {
			this.fundData = fundFJKLineData;
			
		}
		@Override
		protected GKlinesData doInBackground(Void... arg0) {
			
			FundFJKLineData kLineData = this.fundData;
			GKlinesData result = new GKlinesData();
			result.dataLock.lock();
			try {
				result.drawType = 3;
				if (stockData.mStockStatus == 'U') {
					result.state = 2;
				} else {
					if (GFundGrahDataConverter.fillKLineGraphData(kLineData, result, 13, 13, false, false)) {
						result.state = 1;
					} else {
						result.state = 5;
					}
				}
				result.buildHorizontalLabels();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				result.dataLock.unlock();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(GKlinesData result) {
			super.onPostExecute(result);
			QLog.d("ProfitLossMainActivity", "ConvertFJShoupanDataTask onPostExecute");
			if (shoupanGraphicView != null) {
				shoupanGraphicView.setKlinesData(result);
			}
			setLoadingState(0, false);
		}
	}
	/**
	 * Converts stock kline data for the given period off the UI thread, with dataLock held. Status
	 * 'D' gives state 3 and 'U' gives 2. Otherwise the state is 1 or 5 depending on the fill, and
	 * any exception also gives 5.
	 */
	public class ConvertGPShoupanDataTask extends AsyncTask<Void, Void, GKlinesData> {
		
		private StockKLineData klineData;
		private int klineType;
		public ConvertGPShoupanDataTask(StockKLineData klineData, int klineType) {
			this.klineData = klineData;
			this.klineType = klineType;
		}
		
		@Override
		protected GKlinesData doInBackground(Void... arg0) {
			
			GKlinesData result = new GKlinesData();
			result.dataLock.lock();
			try {
				result.drawType = 3;
				if (klineData.mBaseStockData.mStockStatus == 'D') {
					result.state = 3;
				} else if (klineData.mBaseStockData.mStockStatus == 'U') {
					result.state = 2;
				} else {
					if (GraphDataConverter.fillKlineDataByPeriod(klineData, result, 13, klineType)) {
						result.state = 1;
					} else {
						result.state = 5;
					}
				}
				result.buildHorizontalLabels();
			} catch (Exception ex) {
				ex.printStackTrace();
				result.state = 5;
			} finally {
				result.dataLock.unlock();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(GKlinesData result) {
			super.onPostExecute(result);
			QLog.d("ProfitLossMainActivity", "ConvertGPShoupanDataTask onPostExecute");
			if (shoupanGraphicView != null) {
				shoupanGraphicView.setKlinesData(result);
			}
			setLoadingState(0, false);
		}
	}
	

	@Override
	public void onFundDataComplete(BaseStockData baseStockData, int marketType,
			HangqingStockData kLineData, boolean success) {
		QLog.d("ProfitLossMainActivity", "onFundDataComplete");
		if(kLineData != null) {
			// The fund data is cast to FundFJKLineData. An earlier fund conversion is cancelled
			// before the new one starts. A null result leaves the tab loading.
			FundFJKLineData fundFJKLineData = (FundFJKLineData)kLineData;
			if (fundConvertTask != null) {
				fundConvertTask.cancel(true);
				fundConvertTask = null;
			}
			fundConvertTask = new ConvertFJShoupanDataTask(fundFJKLineData);
			fundConvertTask.execute();
		}
	}
	@Override
	public void onFundDataFailed(BaseStockData baseStockData, int marketType, int errorType,
			int requestId, boolean success) {
		QLog.d("ProfitLossMainActivity", "onFundDataFailed");
		setLoadingState(0, false);
	}

	/**
	 * A value that prints as "0.00" gets no sign. Otherwise a positive value gets "+" when
	 * isAddPlusSign is set. Colouring runs only with usePoint, and the callers in this class pass
	 * false.
	 */
	private void setNumberText(TextView text, TNumber num, boolean usePoint, int shinkWidth,boolean isAddPlusSign) {
		String value = num.toString();
		if (value.equals("0.00")) {
			if (usePoint) {
				text.setTextColor(this.getResources().getColor(R.color.cell_title_text_color));
			}
		} else {
			if (num.doubleValue > 0 && isAddPlusSign) {
				value = "+" + value;
			}

			if (usePoint) {
				TextViewUtil.updateColorByValue(text, num.doubleValue,
						getResources().getColor(R.color.portfolio_hqgd_raise_up_color),
						getResources().getColor(R.color.portfolio_hqgd_raise_down_color),
						getResources().getColor(R.color.cell_title_text_color));
			}
		}
		text.setText(value);
		text.invalidate();
		setShrinkText(text, value, shinkWidth);
	}

	private void setShrinkText(TextView text, String content, int widthToShrink) {
		// The width limit is 2/5 of the screen width. Example: (1080 - 216) / 2 = 432 px on a 1080
		// px screen.
		TextViewUtil.setAndShrinkTextSize(text, (int)((JarEnv.sScreenWidth - JarEnv.sScreenWidth / 5f) / 2f), content, widthToShrink);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View src,
			int position, long arg3) {
		// A long press on any row toggles edit mode with the same resets as the edit button, and
		// the true return consumes the press.
		AppRunningStatus.bNeedRefreshAll = true;
		allSelected =false;
		if(selectAllCheckBox!=null)
			selectAllCheckBox.setChecked(false);
		updateDeleteButton(0);
		editMode = !editMode;
		if (editMode) {
		}
		setEditMode(editMode);
		setSelectControlsVisible(editMode);
		return true;
	}


	@Override
	public void onRefresh() {
		// Called back through ProfitLossCallBackRefreshManager after the add button registered
		// this screen, and runs the same refresh as the button.
		onRefreshButtonClick(null);
	}
	
	@Override
    public void onGetRealtimeDataComplete(int property, Object data, boolean timeout, long requestId) {
        // Only a non-null quote moves on to the list request; a failed quote does so as well (see
        // onGetRealtimeDataFailed).
        if (data != null) {
			// 573988916：沪深，573988917：港股，573988918：美股
			if (property == 573988916) {
            RealtimeLongHS realHs = (RealtimeLongHS) data;
                if (stockMarketData != null) {
                	stockMarketData.mDate.copy(realHs.createTime);
                	// For market types 1 and 2 with stock status 'S' and a latest price within
                	// 1e-7 of zero, cqYesterday is used as the price instead. The market fields
                	// are copied only when stockMarketData was passed in.
                	if (((stockData.mStockCode.getMarketType() == 1) || (stockData.mStockCode.getMarketType() == 2)) && (stockData.mStockStatus == 'S') && (realHs.latestPrice.doubleValue > -1e-007D) && (realHs.latestPrice.doubleValue < 1e-007D)) {
                		stockMarketData.mStockPrice.copy(realHs.cqYesterday);
                	} else {
                		stockMarketData.mStockPrice.copy(realHs.latestPrice);
                	}
                	stockMarketData.mStockWaveValue.copy(realHs.priceUD);
                	stockMarketData.mStockWavePercent.copy(realHs.priceUDPercent);
                	stockMarketData.mStockZsj.copy(realHs.cqYesterday);
                }
            } else if(property == 573988917) {
            	RealtimeLongHK realHk = (RealtimeLongHK) data;
                if (stockMarketData != null) {
                	stockMarketData.mDate.copy(realHk.createTime);
                	if (((stockData.mStockCode.getMarketType() == 1) || (stockData.mStockCode.getMarketType() == 2)) && (stockData.mStockStatus == 'S') && (realHk.latestPrice.doubleValue > -1e-007D) && (realHk.latestPrice.doubleValue < 1e-007D)) {
                		stockMarketData.mStockPrice.copy(realHk.cqYesterday);
                	} else {
                		stockMarketData.mStockPrice.copy(realHk.latestPrice);
                	}
                	stockMarketData.mStockWaveValue.copy(realHk.priceUD);
                	stockMarketData.mStockWavePercent.copy(realHk.priceUDPercent);
                	stockMarketData.mStockZsj.copy(realHk.cqYesterday);
                }
			} else if (property == 573988918) {
				RealtimeLongUS realUs = (RealtimeLongUS) data;
                if (stockMarketData != null) {
                	stockMarketData.mDate.copy(realUs.createTime);
                	if (((stockData.mStockCode.getMarketType() == 1) || (stockData.mStockCode.getMarketType() == 2)) && (stockData.mStockStatus == 'S') && (realUs.latestPrice.doubleValue > -1e-007D) && (realUs.latestPrice.doubleValue < 1e-007D)) {
                		stockMarketData.mStockPrice.copy(realUs.cqYesterday);
                	} else {
                		stockMarketData.mStockPrice.copy(realUs.latestPrice);
                	}
                	stockMarketData.mStockWaveValue.copy(realUs.priceUD);
                	stockMarketData.mStockWavePercent.copy(realUs.priceUDPercent);
                	stockMarketData.mStockZsj.copy(realUs.cqYesterday);
                }
			}
			requestProfitLossList();
		}
    }

	@Override
	public void onGetRealtimeDataFailed(BaseStockData baseStockData, int marketType, int errorType, boolean isStartedTimeout) {
		// A failed quote still leads to the list request, so the stored records are shown with the
		// market data left unchanged.
		requestProfitLossList();
	}

	@Override
	public void onListComplete(ArrayList data, boolean success, long requestId) {
		QLog.d("ProfitLossMainActivity", "onProfitLossTradeListComplete");
		// Ends the refresh UI and stamps the update time before merging.
		stopRefreshAnimation();
		dismissProgressDialog();
		dismissLoadingDialog();
		finishRefresh(true);
		if (data != null && detailsSetList != null) {
			int compeleteSize = data.size();
			int n=detailsSetList.size();

			// 合并
			if (compeleteSize > 0 && data.get(0) != null && ((DetailsSet)data.get(0)).mGroupID != null) {
				for(int i = 0; i < n; i++) {
					if (((DetailsSet)(data.get(0))).mGroupID.equals(((DetailsSet)(detailsSetList.get(i))).mGroupID)) {
						detailsSetList.set(i, data.get(0));
						break;
					}
				}
			}
			
			if (selectedGroupIndex < n) {
				detailsSet = (DetailsSet) detailsSetList.get(selectedGroupIndex);
				if (detailsSet != null) {
					if (shoupanGraphicView != null) {
						shoupanGraphicView.setDetailsSet(detailsSet);
					}
					
					if (stockMarketData != null) {
						// Applies the latest quote to the set before its items are handed to the
						// list and summary.
						detailsSet.updateWidthMartketPrice(stockMarketData);
					}
					
					detailsItems = detailsSet.mDetailsItems;
					
					// A group with no records leaves edit mode and hides the edit and selection
					// controls.
					if (detailsItems.size() == 0) {
						editMode = false;
						setEditMode(editMode);
						setEditButtonVisible(false);
						clearSelectAllCheck();
						setSelectControlsVisible(false);
					} else {
						setEditButtonVisible(true);
					}
					
					updateSelectionCheckState();
					refreshListAdapter();
					updateSummaryViews(detailsSet);
				}

			}
		}
		
		// The history is requested and "更新成功" is shown even when no data came back.
		requestHistoryData();
		showToast("更新成功");
	}
	
	@Override
	public void onListError(int errorCode, int requestId) {
		QLog.d("ProfitLossMainActivity", "onProfitLossTradeListFailed");
		stopRefreshAnimation();
		dismissProgressDialog();
		dismissLoadingDialog();
		finishRefresh(false);
		if(selectAllCheckBox!=null)
		{
			allSelected=false;
			selectAllCheckBox.setChecked(false);
		}
		if (detailsSetList != null) {
			int n=detailsSetList.size();
			if (selectedGroupIndex < n) {
				detailsSet = (DetailsSet) detailsSetList.get(selectedGroupIndex);
				if (detailsSet != null) {
					if (shoupanGraphicView != null) {
						shoupanGraphicView.setDetailsSet(detailsSet);
					}
					
					if (stockMarketData != null) {
						detailsSet.updateWidthMartketPrice(stockMarketData);
					}
					
					detailsItems = detailsSet.mDetailsItems;
					
					if (detailsItems.size() == 0) {
						editMode = false;
						setEditMode(editMode);
						setEditButtonVisible(false);
						clearSelectAllCheck();
						setSelectControlsVisible(false);
					} else {
						setEditButtonVisible(true);
					}
					
					updateSelectionCheckState();
					refreshListAdapter();
					updateSummaryViews(detailsSet);
				}

			}
		}
		requestHistoryData();
		showToast("获取数据失败");
	}
}
