/*
 * Generic market list tab, used for market codes such as the global, forex and commodity views: a
 * pull-to-refresh expandable list whose adapter, market code and title come from outside.
 * setListAdapter and setMarketTypeAndTitle must be called before onCreateViewLazy, which binds the
 * adapter, picks the frame-drop scene name and reads the last update time for that code. Pulls are
 * forwarded to IMarketNotifyMain through onTabChanged with the same code, and group expansion is
 * put off through shouldExpandGroups until the adapter has groups.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.qapm.QAPMDropFrameListener;
import com.tencent.portfolio.widget.AnimatedExpandableListView;
import com.tencent.portfolio.widget.LazyFragment;
import com.tencent.portfolio.x2c.X2C;

public class FragmentHQBase extends LazyFragment implements PullToRefreshBase.OnRefreshListener<AnimatedExpandableListView>, IMarketNotifyChild {
	public RelativeLayout marketLayout = null;
	public AnimatedExpandableListView listView = null;
	/**
	 * Returning true consumes the group click, so tapping a group header never collapses or
	 * expands it.
	 */
	ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			return true;
		}
	};
	/**
	 * Child clicks are not consumed and trigger nothing else here.
	 */
	ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			return false;
		}
	};
	/**
	 * Defaults to 6 with its matching title. Both are replaced by setMarketTypeAndTitle and then
	 * used for the update time, the refresh request and the request cancel.
	 */
	private int marketType = 6;
	private String pageTitle = "环球市场行情更新";
	private PullToRefreshAnimatedExpandableListView pullToRefreshList = null;
	private AnimatedExpandableListView.AnimatedExpandableListAdapter listAdapter = null;
	private IMarketNotifyMain notifyListener = null;
	/**
	 * True while expansion waits for the adapter to have groups; setActive checks it, and
	 * expandAllGroups clears it once at least one group exists.
	 */
	private boolean shouldExpandGroups = false;

	public void setNotifyListener(IMarketNotifyMain l) {
		notifyListener = l;
	}

	@Override
	public void onDestroyed() {
		notifyListener = null;
	}

	public void setMarketTypeAndTitle(int type, String title) {
		marketType = type;
		pageTitle = title;
	}

	public void setListAdapter(AnimatedExpandableListView.AnimatedExpandableListAdapter adapter) {
		listAdapter = adapter;
	}

	//------------------------------------------------------------------------------------------

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(X2C.inflate(inflater,R.layout.new_market_fragment,null));

		marketLayout = (RelativeLayout) findViewById(R.id.relative_layout_market);
		pullToRefreshList = (PullToRefreshAnimatedExpandableListView) findViewById(R.id.market_list_view);
		pullToRefreshList.setCrashTag(pullToRefreshList.getRefreshableView(), "FragmentQQ");
		if (pullToRefreshList != null) {
			pullToRefreshList.setOnRefreshListener(this);
			pullToRefreshList.setPullToRefreshOverScrollEnabled(false);
			pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			listView = pullToRefreshList.getRefreshableView();
			listView.setDivider(null);
			listView.setAdapter(listAdapter);
			listView.setGroupIndicator(null);
			listView.setOnGroupClickListener(groupClickListener);
			listView.setOnChildClickListener(childClickListener);
			// Types other than 6, 8 and 9 leave the scene name empty.
			String event = "";
			// 滑动掉帧监控的场景名随 marketType 而定
			switch(marketType) {
				case 6:
					event = "行情-全球滑动";
					break;
				case 8:
					event = "行情-外汇滑动";
					break;
				case 9:
					event = "行情-商品滑动";
					break;
			}
			QAPMDropFrameListener QAPMDropFrameListener = new QAPMDropFrameListener(event) {
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					super.onScrollStateChanged(view, scrollState);
				}
			};
			listView.setOnScrollListener(QAPMDropFrameListener);

			setTitle(CMarketData.shared().lastUpdateTime(marketType));
		}
		// With no adapter or no groups isReady is true, so expansion is left to a later setActive
		// call.
		if (isReady()) {
			shouldExpandGroups = true;
		} else {
			shouldExpandGroups = false;
			expandAllGroups();
		}
	}
	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending requests for this tab's market code when the fragment is destroyed.
		CMarketCallCenter.getInstance().cancelMarket(marketType);
	}
	
	/**
	 * Unlike the HK tab, this expands every group without checking whether it is already open.
	 * With zero groups the pending flag stays set.
	 */
	public void expandAllGroups() {
		if (pullToRefreshList == null) {
			return;
		}
		if (listAdapter == null) {
			return;
		}
		int groupCount = listAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			pullToRefreshList.getRefreshableView().expandGroup(i);
		}
		if (groupCount != 0) {
			shouldExpandGroups = false;
		}
	}

	@Override
	public void onAppear() {
		super.onAppear();
		setActive(false);
	}
	/**
	 * The active flag is ignored: each call refreshes the adapter and, if expansion is still
	 * pending, expands the groups. onAppear calls this every time the tab appears.
	 */
	@Override
	public void setActive(boolean active) {
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		if (shouldExpandGroups) {
			expandAllGroups();
		}
	}

	@Override
	public void onHidden() {
		if (pullToRefreshList != null) {
			pullToRefreshList.onRefreshComplete();
		}
	}

	//--------------------------------------------------------------------------------

	@Override
	public RelativeLayout getRootLayout() {
		return marketLayout;
	}

	//--------------------------------------------------------------------------------

	/********* For IMarketNotifyChild ******************************************/
	@Override
	public void setTitle(String title) {
		if (pullToRefreshList != null) {
			pullToRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(title);
		}
	}
	@Override
	public void onResumed() {
	}

	//---------------------------------------------------------------------------------


	@Override
	public void onRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView) {
		// A pull asks the main listener to reload this tab's market code.
		if (notifyListener != null) {
			notifyListener.onTabChanged(marketType);
		}
	}
	
	@Override
	public String getChildTitle() {
		return pageTitle;
	}

	@Override
	public void onVisible() {

	}

	@Override
	public boolean isReady() {
		if (listAdapter == null)
			return true;
		int itemCount = listAdapter.getGroupCount();
		return itemCount > 0 ? false : true;
	}

	@Override
	public void setRefreshing(boolean bAnimated) {
		if (pullToRefreshList != null) {
			pullToRefreshList.gotoTop(bAnimated);
		}
	}
}
