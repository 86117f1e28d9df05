/*
 * Shows the Hong Kong market tab: a pull-to-refresh expandable stock list whose header holds three
 * index blocks, an IPO entry, a warrants entry and industry blocks. Quote data is read from the
 * shared CMarketData and CIPODataManager singletons, not fetched here. Taps, pulls and HK Level-2
 * rights changes go out to the IMarketNotifyMain listener, and updates come back in through
 * setTitle, onResumed and setActive. onCreateViewLazy builds or reuses the view first; the refresh
 * methods return early while the header, blocks or adapter are still null. Market code 2 is passed
 * wherever this fragment names its market.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.market.data.CIPODataManager;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.market.util.FinancialNewStockPageJumpHelper;
import com.tencent.portfolio.qapm.QAPMDropFrameListener;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.AnimatedExpandableListView;
import com.tencent.portfolio.widget.LazyFragment;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.List;

public class FragmentHK extends LazyFragment implements View.OnClickListener, 
											PullToRefreshBase.OnRefreshListener<AnimatedExpandableListView>, HKPayManager.GetUserValidPeriodReqCallback,
											IMarketNotifyChild, IShowFairyStockListener, ISkinUpdate {
	final int marketType = 2;
	final String marketTitle = "港股市场行情更新";

	/**
	 * Returning true marks the group click as handled, so ExpandableListView does not toggle the
	 * group; groups stay open once expandAllGroups has expanded them.
	 */
	ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener()
	{
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
		{
			return true;
		}
	};

	private RelativeLayout marketLayout = null;

	// delegate
	private IOnMarketFilterFairyStock filterFairyStockListener;
	/**
	 * Holds the board info dialog while it is shown; the dialog's button listener dismisses it and
	 * sets this back to null.
	 */
	private  TPBaseSpecificationAlertDialog alertDialog;
	// view
	private View cachedView;
	private View headerView = null;
	private List<CIndexBlock> indexBlocks = null;
	private MarketBlocksView blocksView;
	private View ipoContainer = null;
	private TextView ipoTitleView = null;
	private PullToRefreshAnimatedExpandableListView pullToRefreshList = null;
	private AnimatedExpandableListView listView = null;
	private ExpandableListViewAdapterHK listAdapter = null;
	private IMarketNotifyMain notifyListener = null;

	private IOnMarketListTypeChange listTypeChangeListener;

	/**
	 * Set while group expansion is still outstanding because the adapter had no groups;
	 * expandAllGroups clears it once at least one group exists.
	 */
	private boolean pendingExpand = false;

	/********* 公共函数 **************************************************************/

	public void setNotifyListener(IMarketNotifyMain l) {
		notifyListener = l;
	}

	public void setListTypeChangeListener(IOnMarketListTypeChange l) {
		listTypeChangeListener = l;
	}

	public void setFilterFairyStockListener(IOnMarketFilterFairyStock l){
		this.filterFairyStockListener = l;
	}

	@Override
	public void onDestroyed() {
		notifyListener = null;
	}

	/************ Life cycle ********************************************/


	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		// 注册回调
		HKPayManager.getInstance().addCallback(this);

		// A cached root must first be detached from its old parent, because a View can have only
		// one parent and adding it again would throw. The rebuild below is then skipped, so the
		// existing header, blocks and adapter are reused as they are. The pay callback above is
		// registered on both paths and removed in onDestroyViewLazy.
		if (cachedView != null && mNeedCacheView) {
			if (cachedView.getParent() instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) cachedView.getParent();
				vg.removeView(cachedView);
			}
			setContentView(cachedView);
			return;
		}
		setContentView(X2C.inflate(inflater,R.layout.new_market_fragment,null));
		cachedView = getContentView();
		marketLayout = (RelativeLayout) findViewById(R.id.relative_layout_market);
		headerView = X2C.inflate(inflater,R.layout.market_05_listview_header_hk,null);
		pullToRefreshList = (PullToRefreshAnimatedExpandableListView)findViewById(R.id.market_list_view);
		pullToRefreshList.setCrashTag(pullToRefreshList.getRefreshableView(), "FragmentHK");
		if (pullToRefreshList != null) {
			pullToRefreshList.setOnRefreshListener(this);
			pullToRefreshList.setPullToRefreshOverScrollEnabled(false);
			pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			listView = pullToRefreshList.getRefreshableView();
			listView.setDivider(null);
			// initHeaderViews runs before addHeaderView so the header's blocks and click listeners
			// are set up; the header is added as a non-selectable row.
			initHeaderViews();
			listView.addHeaderView(headerView, null, false);
			listAdapter = new ExpandableListViewAdapterHK(getActivity());
			listAdapter.setListTypeChangeListener(listTypeChangeListener);
			listAdapter.setFairyStockFilterListener(filterFairyStockListener);
			listAdapter.setShowFairyStockListener(this);
			listView.setAdapter(listAdapter);
			listView.setGroupIndicator(null);
			listView.setOnGroupClickListener(groupClickListener);
			listView.setOnChildClickListener(childClickListener);
			QAPMDropFrameListener QAPMDropFrameListener = new QAPMDropFrameListener("行情-港股滑动") {
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					super.onScrollStateChanged(view, scrollState);
				}
			};
			listView.setOnScrollListener(QAPMDropFrameListener);

			// isReady is true while the adapter has no groups, so expansion is put off and
			// recorded in pendingExpand; otherwise the groups are expanded right away.
			if (isReady()) {
				pendingExpand = true;
			} else {
				pendingExpand = false;
				expandAllGroups();
			}

			setTitle(CMarketData.shared().lastUpdateTime(2));
		}
		// Fills the index and industry blocks from data already held by CMarketData, then hides
		// the header while the list has no groups.
		onResumed();
		updateIndustryBlocks();
		if (headerView != null) {
			if (listAdapter == null || listAdapter.getGroupCount() == 0) {
				headerView.setVisibility(View.GONE);
			} else {
				headerView.setVisibility(View.VISIBLE);
			}
		}
		updateIpoVisibility();
	}

	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		// 移除回调
		HKPayManager.getInstance().removeCallback(this);
	}

	@Override
	public void onThemeUpdate() {
		onResumed();
		updateIndustryBlocks();
		if (listAdapter != null)
			listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAppear() {
		super.onAppear();
		setActive(false);
		CBossReporter.beginPageView(getContext(),getPageId());
	}

	@Override
	public void onDisappear() {
		super.onDisappear();
		CBossReporter.endPageView(getContext(),getPageId());
	}

	/**
	 * Expands only groups that are still collapsed. With zero groups nothing is expanded and
	 * pendingExpand stays set, so a later call after data arrives still does the work.
	 */
	private void expandAllGroups() {
		if (pullToRefreshList == null) {
			return;
		}
		if (listAdapter == null) {
			return;
		}
		int groupCount = listAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			if (!pullToRefreshList.getRefreshableView().isGroupExpanded(i)) {
				pullToRefreshList.getRefreshableView().expandGroup(i);
			}
		}

		if (groupCount != 0) {
			pendingExpand = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels outstanding market requests for code 2 when the fragment itself is destroyed,
		// not just its view.
		CMarketCallCenter.getInstance().cancelMarket(2);
	}

	/**
	 * Collects the three index blocks in display order, so list index i matches quote i in
	 * onResumed and tag hk_idx_i in onClick. The IPO entry reports an event and opens the new
	 * stock list page; the warrants entry routes to the related warrants list for the Hang Seng
	 * index.
	 */
	private void initHeaderViews() {
		if (headerView == null) {
			return;
		}
		indexBlocks = new ArrayList<CIndexBlock>();
		CIndexBlock block0 = (CIndexBlock)headerView.findViewById(R.id.header_index_block_0);
		indexBlocks.add(block0);
		CIndexBlock block1 = (CIndexBlock)headerView.findViewById(R.id.header_index_block_1);
		indexBlocks.add(block1);
		CIndexBlock block2 = (CIndexBlock)headerView.findViewById(R.id.header_index_block_2);
		indexBlocks.add(block2);
		ipoContainer = headerView.findViewById(R.id.header_ipo_container);
		ipoContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CBossReporter.reportEventName("hk_market_ipo");
				FinancialNewStockPageJumpHelper.openStockListPage(getActivity(), 1, 0);
			}
		});
		ipoTitleView = (TextView)headerView.findViewById(R.id.header_ipo_title);
		View warrantContainer = headerView.findViewById(R.id.header_warrants_container);

		warrantContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("code", "hkHSI");
				bundle.putString("name", "恒生指数");
				RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(),
						"qqstock://RelatedWarrantsList?", bundle);
			}
		});

		// Each found block gets a tag that onClick decodes back into its index, and this fragment
		// as its click listener; missing blocks are skipped.
		int size = indexBlocks.size();
		for (int i = 0; i < size; i++) {
			if (indexBlocks.get(i) != null) {
				indexBlocks.get(i).setTag("hk_idx_" + String.valueOf(i));
				indexBlocks.get(i).setOnClickListener(this);
			}
		}

		blocksView = (MarketBlocksView)headerView.findViewById(R.id.market_expand_layout_hk_industry);
		blocksView.initViews();
		blocksView.setLeftArrowImageVisible(false);
		blocksView.setViewMoreImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_right_arrow));
		blocksView.release();
	}

	/**
	 * Shows the IPO entry only when the data for market 2 has a non-empty showTxt, which becomes
	 * its title; null data, a null text or an empty text hides it.
	 */
	private void updateIpoVisibility() {
		if (ipoContainer != null) {
			CNewStockData.CIPONumData numData = CIPODataManager.getInstance().getNumData(2);
			if (numData != null && numData.showTxt != null && numData.showTxt.length() > 0) {
				ipoContainer.setVisibility(View.VISIBLE);
				ipoTitleView.setText(numData.showTxt);
			} else {
				ipoContainer.setVisibility(View.GONE);
			}
		}
	}
	/********* For View.OnClickListener **********************************************/
	@Override
	public void onClick(View v) {
		// Only tags starting with hk_idx_ are handled. The suffix maps to 0, 1 or 2, and any other
		// suffix falls back to 0. For example a tap on block 1 sends the whole HK index list,
		// position 1 and an empty market string to the main listener. Nothing is sent while the
		// index data is null.
		String tag = (String)v.getTag();
		if (tag.startsWith("hk_idx_")) {
			int n = 0;
			if (tag.equals("hk_idx_0")) {
				n = 0;
			} else if (tag.equals("hk_idx_1")) {
				n = 1;
			} else if (tag.equals("hk_idx_2")) {
				n = 2;
			}
			if (CMarketData.shared().mHKIndexDatas == null) {
				return;
			}
			ArrayList<CNewStockData.CHangqingStockData> datas = CMarketData.shared().mHKIndexDatas.hangqings;
			if(notifyListener != null)
				notifyListener.onDataUpdated(datas, n, "");
		}
	}

	/********* For PullToRefreshBase.OnRefreshListener ******************************/

	@Override
	public void onRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView) {
		// A pull does no loading here; it asks the main listener to refresh tab 2.
		if(notifyListener != null)
			notifyListener.onTabChanged(2);
	}

	@Override
	public void setActive(boolean active) {
		// The header is hidden only when called inactive with an empty list, and shown in every
		// other case. onAppear calls this with false, so the header stays hidden until groups
		// exist. Index blocks, industry blocks and the adapter are then refreshed and the groups
		// expanded.
		if (active == false && (listAdapter == null || listAdapter.getGroupCount() == 0)) {
			if (headerView != null) {
				headerView.setVisibility(View.GONE);
			}
		} else {
			if (headerView != null) {
				headerView.setVisibility(View.VISIBLE);
			}
		}
		onResumed();
		updateIndustryBlocks();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		expandAllGroups();
	}

	private void updateIndustryBlocks() {
		if (headerView == null || blocksView == null) {
			return;
		}
		// A null list is passed on unchanged when the industry data or its blocks are missing.
		ArrayList datas = null;
		if (CMarketData.shared().mHKIndustoryDatas != null) {
			if (CMarketData.shared().mHKIndustoryDatas.blocks != null) {
				datas = CMarketData.shared().mHKIndustoryDatas.blocks;
			}
		}
		blocksView.updateBlocks(datas);
	}

	@Override
	public void onHidden() {
		// Stops any running pull-to-refresh animation when the tab is hidden.
		if (pullToRefreshList != null) {
			pullToRefreshList.onRefreshComplete();
		}
	}

	@Override
	public RelativeLayout getRootLayout() {
		return marketLayout;
	}

	/********* For IMarketNotifyChild ***********************************************/
	@Override
	public void setTitle(String title) {
		if (pullToRefreshList != null) {
			pullToRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(title);
		}
	}

	@Override
	public void onResumed() {
		// Copies index quotes into the header blocks by position. Without quote data every block
		// resets to defaults, and a null entry resets only its own block. If the list is shorter
		// than the blocks, for example two quotes for three blocks, the loop stops and the third
		// block keeps what it showed before.
		if (headerView == null || indexBlocks == null)
			return;
		ArrayList<CNewStockData.CHangqingStockData> array = null;
		if (CMarketData.shared().mHKIndexDatas != null) {
			array = CMarketData.shared().mHKIndexDatas.hangqings;
		}

		int size1 = indexBlocks.size();
		if (array == null) { // 如果需要显示空数据，则设置为默认值
			for (int i = 0; i < size1; i++) {
				indexBlocks.get(i).resetToDefault();
			}
		} else {
			int size2 = array.size();
			for (int i = 0; i < size1; i++) {
				if (i >= size2)
					break;
				CIndexBlock block = indexBlocks.get(i);
				CNewStockData.CHangqingStockData data = array.get(i);
				if(data!=null){
					block.setData(data.mStockName, data.lastPrice, data.movePrice, data.movePercent,
							data.zhang, data.ping, data.die);
				}else{
					block.resetToDefault();
				}

			}
		}
		if(listAdapter != null){
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean isReady() {
		// Returns true when the adapter is missing or has no groups, so 0 groups gives true and 5
		// gives false; onCreateViewLazy uses this to put off expansion.
		if (listAdapter == null)
			return true;
		int itemCount = listAdapter.getGroupCount();
		return itemCount > 0 ? false : true;
	}

	@Override
	public void onVisible() {
		// Re-reads the IPO count each time the tab becomes visible, so the entry follows the
		// latest IPO data.
		updateIpoVisibility();
	}

	/********* For IShowFairyStockListener **********************************/
	public void showBoardInfoDialog(int board){
		// Only boards 1001 and 1002 get a title; any other code returns without showing a dialog.
		// The previous reference is dropped first, and the button listener closes and clears
		// whichever dialog is current.
		if (getActivity() == null){
			return;
		}
		alertDialog = null;
		String titleStr = "";
		if(board == 1001){
			titleStr = "关于主板榜";
		}else if(board == 1002){
			titleStr = "关于创业板榜";
		}else {
			return;
		}

		IDialogMenuItemClickListener listener = new IDialogMenuItemClickListener() {
			@Override
			public void onItemClick(int position, String tag) {
				QLog.d("FragmentHK", "onMenuClick: 点击了第"+position+"个按钮，内容为："+tag);
				if(alertDialog!=null){
					alertDialog.dismiss();
					alertDialog = null;
				}
			}
		};

		alertDialog = new PureTextDialogBuilder.Builder(getActivity(),true, ContentStyle.SingleLine, BottomMenuStyle.Single)
				.setContentStr("当前榜单不包含股价小于1港币的股票，可在二级页查看完整榜单。")
				.setCenterBtnStr("知道了")
				.setCancelable(true)
				.setMenuItemClickListener(listener)
				.setTitleStr(titleStr)
				.build().build();
		if (alertDialog != null){
			alertDialog.show();
		}
	}

	@Override
	public void onShowFairyStock(int type){
		// 最终出现弹窗的位置
		showBoardInfoDialog(type);
	}


	/********* For HKPayManager.GetUserValidPeriodReqCallback **********************************/
	@Override
	public void getUserValidPeriodSuccess(Object obj) {
		QLog.d("FragmentHK", "getUserValidPeriodSuccess: " + obj);
	}

	@Override
	public void getUserValidPeriodFail(int taskId, int errorCode, String errorInfo) {
		QLog.d("FragmentHK", "getUserValidPeriodFail: ");
	}

	@Override
	public void onLevel2RightsChanged(boolean hsRightChange, boolean hkRightChange) {
		QLog.d("FragmentHK", "onLevel2RightsChanged: hsRightChange--" + hsRightChange + ",hkRightChange--" + hkRightChange);
		// Only a change in HK rights asks the main listener to refresh tab 2; a change reported by
		// hsRightChange is only logged.
		if (hkRightChange) {
			// Level2付费状态发生变化
			if(notifyListener != null) {
				notifyListener.onTabChanged(2);
			}

		}
	}

	@Override
	public String getChildTitle() {
		return marketTitle;
	}

	/**
	 * The group position indexes mViewVirtualHkListItems, whose virtualItem is cast to a section.
	 * Its quote list, the child position and its sectionDNA as the market are sent to the main
	 * listener. The row is then marked selected, and false is returned so the click is not
	 * consumed.
	 */
	ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener()
	{
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
		{
			CNewStockData.CHangqingSection tempHQSectionHQData = null;
			if (CMarketData.shared().mViewVirtualHkListItems != null) {
				tempHQSectionHQData = (CNewStockData.CHangqingSection) CMarketData.shared().mViewVirtualHkListItems.get(groupPosition).virtualItem;
			}
			if (tempHQSectionHQData != null) {
				if (childPosition >= 0) {
					ArrayList<CNewStockData.CHangqingStockData> datas = tempHQSectionHQData.hangqings;
					String market = tempHQSectionHQData.sectionDNA;
					if (notifyListener != null) {
						notifyListener.onDataUpdated(datas, childPosition, market);
					}
				}
			}
			v.setSelected(true);
			return false;
		}
	};

	@Override
	public String getPageId() {
		return "hangqing/ganggu";
	}

	@Override
	public void setRefreshing(boolean bAnimated) {
		if (pullToRefreshList != null) {
			pullToRefreshList.gotoTop(bAnimated);
		}
	}
}
