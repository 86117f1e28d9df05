/*
 * Backs one list section whose rows come from one of three adapters, picked by currentTab: 1
 * profiles, 2 finance, 3 analysis. switchTab sets the tab and starts or refreshes loading on that
 * adapter. The request callbacks and onDataChanged ask the IAdapterNotify to redraw. Until the
 * active adapter is in state 1 with rows, the section shows a single placeholder item of type 2,
 * whose tips view reflects the load state. setStockData must run before switchTab loads tab 1 or
 * 2, because those paths read stockData.mStockCode.
 */
package com.tencent.portfolio.stockdetails.section2provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.analysis.AnalysisAdapter;
import com.tencent.portfolio.stockdetails.finance.FinanceDetailActivity;
import com.tencent.portfolio.stockdetails.finance.FinanceListAdapter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.profiles.ProfilesAdapter;

/**
 * 沪深港个股项目详情的坐二公司页
 */
public class HSGPSection2ChildrenProvider implements IRequestNotify, IChildrenComponent {

	private FinanceListAdapter financeAdapter; // 财务
	private ProfilesAdapter profilesAdapter; // 简介
	private AnalysisAdapter analysisAdapter; // 分析

	private Context context = null;
	private IAdapterNotify adapterNotify = null;
	private BaseStockData stockData = null;
	/**
	 * Starts at 1, so the profiles tab is active before any switchTab call; every switch below
	 * uses the same ids 1 to 3.
	 */
	private int currentTab = 1;
	/**
	 * Set true when switchTab starts a load or quote refresh, and set false when nothing is loaded
	 * or either request callback arrives.
	 */
	private boolean dataLoaded = false;

	/**
	 * 构造方法
	 * 
	 * @param ctx
	 * @param notify
	 */
	public HSGPSection2ChildrenProvider(Context ctx, IAdapterNotify notify) {
		super();
		this.context = ctx;
		this.adapterNotify = notify;
		// Each adapter gets this provider, which implements IRequestNotify, along with a distinct
		// int.
		financeAdapter = new FinanceListAdapter(context, this, 1);
		profilesAdapter = new ProfilesAdapter(context, this, 2);
		analysisAdapter = new AnalysisAdapter(context, this, 3);
	}

	/**
	 * 设置股票实体
	 * 
	 * @param data
	 */
	public void setStockData(BaseStockData data) {
		stockData = data;
	}

	/**
	 * 切换tab，tab变化时回调IAdapterNotify.updateListPartially方法
	 * 
	 * @param tabId
	 * @param updateAdapter
	 *            为true时重新加载当前tab的数据
	 * @param forceRefresh
	 */
	public void switchTab(int tabId, boolean updateAdapter, boolean forceRefresh) {
		// Computed before currentTab is overwritten, so refreshData fires only on a real tab
		// change; switchTab(2, true, false) while already on tab 2 starts a load but does not call
		// refreshData here.
		boolean notify = (currentTab != tabId);
		currentTab = tabId;
		switch (currentTab) {
		case 3: // 分析
			// On tabs 2 and 3, forceRefresh does nothing: no load starts and dataLoaded keeps its
			// old value. Only tab 1 reacts to it, by calling requestQtData.
			if (forceRefresh) {
				// 分析列表不做强制刷新
				break;
			}
			
			// Loads when the caller asks for it or when the adapter is still empty; otherwise the
			// existing rows are kept as they are.
			if (updateAdapter || analysisAdapter.getCount() == 0) {
				analysisAdapter.loadData(stockData, true, false);
				dataLoaded = true;
			} else {
				dataLoaded = false;
			}

			break;
		case 1: // 公司
			if (forceRefresh) {
				profilesAdapter.requestQtData();
				dataLoaded = true;
				break;
			}
			if (updateAdapter || profilesAdapter.getCount() == 0) {
				profilesAdapter.loadProfiles(stockData.mStockCode.toString(12));
				dataLoaded = true;
			} else {
				// Reached only when the rows are kept, so the profiles stay and only the quote
				// data is requested again.
				if (profilesAdapter.getCount() > 0) {
					profilesAdapter.requestQtData();
					dataLoaded = true;
				} else {
					dataLoaded = false;
				}
			}
			break;
		case 2: // 财务
			if (forceRefresh) {
				// 财务列表不做强制刷新
				break;
			}
			if (updateAdapter || financeAdapter.getCount() == 0) {
				financeAdapter.loadFinanceData(stockData.mStockCode.toString(12));
				dataLoaded = true;
			} else {
				dataLoaded = false;
			}
			break;
		default:
			break;
		}
		if (notify)
			adapterNotify.refreshData();
	}


	/**
	 * 取消一切请求
	 */
	public void cancelRequests() {
		// 财务
		if (financeAdapter != null) {
			// Uses a different call for each adapter (reset, cancelRequests, release), but keeps
			// the adapters, unlike destroy, which also nulls them.
			financeAdapter.reset();
		}
		// 公司
		if (profilesAdapter != null) {
			profilesAdapter.cancelRequests();
		}
		// 分析
		if (analysisAdapter != null) {
			analysisAdapter.release();
		}
	}
	
	@Override
	public int getItemCount() {

		int count = 0;

		switch (currentTab) {
		case 1:
			// 简介
			if (null != profilesAdapter) {
				count = profilesAdapter.getCount();
			}
			break;
		case 2:
			// 财务
			if (financeAdapter != null) {
				count = financeAdapter.getCount();
			}
			break;
		case 3:
			// 分析
			if (analysisAdapter != null) {
				count = analysisAdapter.getCount();
			}
			break;
		}
		// An empty tab still reports one item, which getView fills with the loading, error or
		// empty tips view.
		if (count == 0) {
			count = 1;
		}
		return count;
	}
	
	@Override
	public int getItemViewType(int position) {

		// 2 is the placeholder type. A row type (8 profiles, 3 finance, 16 analysis) is returned
		// only when the tab's adapter is in state 1 and has rows; for example, finance in state 0
		// gives 2.
		int res = 2;

		switch (currentTab) {
		case 1:
			// 简介
			if (null != profilesAdapter) {
				if (profilesAdapter.getState() == 1
						&& profilesAdapter.getCount() > 0) {
					res = 8;
				}
			}
			break;
		case 2:
			// 财务
			if (financeAdapter != null) {
				if (financeAdapter.getRequestState() == 1
						&& financeAdapter.getCount() > 0) {
					res = 3;
				}
			}
			break;
		case 3:
			// 分析
			if (analysisAdapter != null) {
				if (analysisAdapter.getRatingState() == 1
						&& analysisAdapter.getCount() > 0) {
					res = 16;
				}
			}
			break;
		default:
			break;
		}

		return res;
	}
	
	@Override
	public View getView(int position, View convertView) {
		View view = null;

		if (getItemViewType(position) == 2) {
			int count = -1;
			int state = -1;
			switch (currentTab) {
			case 1:
				// 简介
				if (null != profilesAdapter) {
					count = profilesAdapter.getCount();
					state = profilesAdapter.getState();
				}
				break;
			case 2:
				// 财务
				if (financeAdapter != null) {
					count = financeAdapter.getCount();
					state = financeAdapter.getRequestState();
				}
				break;
			case 3:
				// 分析
				if (analysisAdapter != null) {
					count = analysisAdapter.getCount();
					state = analysisAdapter.getRatingState();
				}
				break;
			}

			// Maps the placeholder state to a tips view: 0 gives tips 1, 2 gives tips 3, and 3, or
			// 1 with zero rows, gives tips 2. Any other combination, such as state -1 when the
			// adapter is null, leaves the view null.
			if (state == 0) {
				// 加载中
				view = ChildCommonTipsView.getOrCreateTipsView(context,
						1, convertView);
			} else if (state == 2) {
				// 错误
				view = ChildCommonTipsView.getOrCreateTipsView(context,
						3, convertView);
			} else if (state == 1) {
				// 成功
				if (count == 0) {
					view = ChildCommonTipsView.getOrCreateTipsView(context,
							2, convertView);
				}
			}else if(state == 3){
				view = ChildCommonTipsView.getOrCreateTipsView(context,
						2, convertView);
			}
		} else {
			// For row types, the active adapter builds the row, with no parent passed.
			switch (currentTab) {
			case 1:
				// 简介
				if (null != profilesAdapter) {
					view = profilesAdapter.getView(position, convertView, null);
				}
				break;
			case 2:
				// 财务
				if (financeAdapter != null) {
					view = financeAdapter.getView(position, convertView, null);
				}
				break;
			case 3:
				// 分析
				if (analysisAdapter != null) {
					view = analysisAdapter.getView(position, convertView, null);
				}
				break;
			}
		}
		
		return view;
	}

	@Override
	public void destroy() {
		// 财务
		if (financeAdapter != null) {
			// Unlike cancelRequests, this also resets profiles and analysis and nulls all three
			// adapters, so the null checks in the getters skip them and getItemCount falls back to
			// 1.
			financeAdapter.reset();
			financeAdapter = null;
		}

		// 公司
		if (profilesAdapter != null) {
			profilesAdapter.cancelRequests();
			profilesAdapter.reset();
			profilesAdapter = null;
		}

		// 分析
		if (analysisAdapter != null) {
			analysisAdapter.release();
			analysisAdapter.reset();
			analysisAdapter = null;
		}

		context = null;
		adapterNotify = null;
		stockData = null;
	}

	@Override
	public void onItemClick(int position) {
		// On a placeholder, only error state 2 reacts: it reruns switchTab on the same tab with no
		// forced reload. That call reloads an empty adapter and does not trigger refreshData,
		// because the tab is unchanged.
		if (getItemViewType(position) == 2) {
			int state = -1;
			switch (currentTab) {
			case 1:
				// 简介
				if(null != profilesAdapter){
					state = profilesAdapter.getState();
				}
				break;
			case 2:
				// 财务
				if(null != financeAdapter){
					state = financeAdapter.getRequestState();
				}
				break;
			case 3:
				// 分析
				if(null != analysisAdapter){
					state = analysisAdapter.getRatingState();
				}
				break;
			}
			// 请求失败时点击重新请求
			if(state == 2){
				switchTab(currentTab, false, false);
			}
		} else if (currentTab == 2) {
			int listCount = financeAdapter.getCount();
			if (listCount == 0) {
				return;
			}

			String stockName = stockData.mStockName;
			String stockCode = stockData.mStockCode.toString(12);
			int financeType = 769;
			if (0 == position) {
				financeType = 769;
				CBossReporter.reportTickProperty("profit_statement", "stockID",
						stockData.mStockCode.toString(4));
			} else if (1 == position) {
				financeType = 770;
				CBossReporter.reportTickProperty("balance_sheet", "stockID",
						stockData.mStockCode.toString(4));
			} else if (2 == position) {
				financeType = 771;
				CBossReporter.reportTickProperty("cash_flow_statement",
						"stockID", stockData.mStockCode.toString(4));
			} else {
				return;
			}
			Intent intent = new Intent(
					context,
					FinanceDetailActivity.class);
			intent.putExtra("financeType", financeType);
			intent.putExtra("financeStockCode", stockCode);
			intent.putExtra("financeStockType", "sh");
			intent.putExtra("financeStockName", stockName);
			// Right after this, context is cast to Activity to set the transition, so this path
			// needs an Activity context.
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(2130968581,
					2130968584);
		}
	}
	
	@Override
	public void onDataChanged() {
		adapterNotify.refreshData();
	}

	@Override
	public void onRequestFailed(int result) {
		// Both request callbacks clear dataLoaded and redraw the list. They check adapterNotify
		// first, because destroy sets it to null.
		dataLoaded = false;
		if (adapterNotify != null) {
			adapterNotify.refreshData();
			adapterNotify.notifyItemChanged(3);
		}
	}

	@Override
	public void onRequestSucceeded(int flag, int dataLength, int updatedLength) {
		dataLoaded = false;
		if (adapterNotify != null) {
			adapterNotify.refreshData();
			// dataLength and updatedLength are passed through unchanged, with 3 as the first
			// argument.
			adapterNotify.notifyItemRangeChanged(3,
					dataLength, updatedLength);
		}
	}
}
