/*
 * Supplies the child rows of one section of the stock detail page from one of up to three sources
 * chosen by tabType: rank list 0, rank list 1, or a related fund list (17). The fund list exists
 * only when RelatedFundAdapter accepts the stock's board. refresh() starts loading for a tab and
 * redraws. getChildCount(), getChildViewType() and getChildView() then translate the chosen
 * adapter's rows and types into the section's view codes, or show a tips row for loading, empty or
 * failed states. bindChildView() handles taps by retrying a failed load or forwarding row clicks,
 * and the IRequestNotify callbacks ask the IAdapterNotify to redraw.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;

public class HKIdxHGTSection1ChildrenProvider implements IRequestNotify,
		IChildrenComponent, IHKIdxSection1ChildrenProvider {

	/**
	 * Each rank adapter gets the same number, 0 or 1, as its notify index and rank type, matching
	 * the tab that selects it.
	 */
	private HKIdxHGTRankListAdapter rankAdapter = null;
	private HKIdxHGTRankListAdapter rateRankAdapter = null; 
	
	private Context context = null;
	private IAdapterNotify adapterNotify = null;
	
	/**
	 * Selects the active source; set by setMarket() and refresh().
	 */
	private int tabType = 0;
	private BaseStockData stockData;

	private boolean fundLoaded = false;
	/**
	 * Stays null unless RelatedFundAdapter accepts the stock's board.
	 */
	private RelatedFundAdapter fundAdapter;

	public HKIdxHGTSection1ChildrenProvider(Context ctx, ExpandableListView listView, 
			StockDetailsFragment fragment, IAdapterNotify notify, BaseStockData stockData) {
		context = ctx;
		adapterNotify = notify;
		this.stockData = stockData;
		rankAdapter = new HKIdxHGTRankListAdapter(ctx, this, 0, 0);
		rateRankAdapter = new HKIdxHGTRankListAdapter(ctx, this, 1, 1);
		String relatedBoard = RelatedFundAdapter.filterSupportedBoard(stockData.getStockCodeStr(12));
		if (!TextUtils.isEmpty(relatedBoard)) {
			fundAdapter = new RelatedFundAdapter(ctx, listView, fragment, this,
					2, this.stockData);
			fundAdapter.setBoardType(relatedBoard);
		}
	}
	
	// tabType: 0-rankAdapter, 1-rateRankAdapter, 17-相关基金
	@Override
	public boolean hasData() {
		// True only on the fund tab with a fund adapter present.
		return fundAdapter != null && tabType == 17;
	}

	public void setStockData(BaseStockData stockData) {
		// Also drops both rank adapters' loaded rows; the fund adapter keeps the stock data it was
		// built with.
		this.stockData = stockData;
		rankAdapter.setStockData(stockData);
		rateRankAdapter.setStockData(stockData);
	}
	
	@Override
	public void setMarket(int tabType) {
		this.tabType = tabType;
		if (fundAdapter == null) {
			return;
		}
		// Only the fund tab listens to scrolling, so switching to any other tab turns it off.
		fundAdapter.setScrollListening(false);
		switch (tabType) {
			case 17:
				fundAdapter.setScrollListening(true);
				break;
		}
	}
	
	@Override
	public void refresh(int tabType, boolean bCache) {
		// Starts a load for the tab, then redraws at once so the tips row can show the loading
		// state while the request runs. Tabs other than 0, 1 and 17 load nothing but still redraw.
		this.tabType = tabType;
		switch (tabType) {
			case 17:
				fundAdapter.loadRankData();
				fundLoaded = true;
				break;
			case 0:
				rankAdapter.reload();
				break;
			case 1:
				rateRankAdapter.reload();
				break;
		}
		adapterNotify.refreshData();
	}

	@Override
	public void stopRequest() {
		if (rankAdapter != null) {
			rankAdapter.cancelRequest();
		}
		if (rateRankAdapter != null) {
			rateRankAdapter.cancelRequest();
		}
		if (fundAdapter != null) {
			fundAdapter.cancelRankRequest();
		}
	}

	@Override
	public int getChildCount() {
		// Unknown tabs fall back to the first rank adapter's count.
		switch (tabType) {
			case 0: {
				return rankAdapter.getCount();
			}
			case 1: {
				return rateRankAdapter.getCount();
			}
			case 17: {
				return (fundAdapter != null) ? fundAdapter.getCount() : 0;
			}
			default: {
				return rankAdapter.getCount();
			}
		}
	}
	
	// 26=header, 6=item, 27=footer, 2=提示view
	@Override
	public int getChildViewType(int childPos) {
		// A rank adapter with a count of 1 has only its header (no data). Such a tab shows a tips
		// view (2).
		if (tabType != 0 && tabType != 1 && tabType != 17) {
			return 2;
		}

		// Maps the rank adapter's types 0, 1 and 2 to 26, 6 and 27.
		if (tabType == 0) {
			if (rankAdapter.getCount() > 1) {
				int zdType = rankAdapter.getItemViewType(childPos);
				if (zdType == 0) { // header
					return 26;
				} else if (zdType == 1) {
					return 6;
				} else if (zdType == 2) { // footer
					return 27;
				}
			}
		} 
		
		// tab 1 按 rateRankAdapter 判断
		if (tabType == 1) {
			 if (rateRankAdapter.getCount() > 1) {
				int zdType = rateRankAdapter.getItemViewType(childPos);
				if (zdType == 0) { // header
					return 26;
				} else if (zdType == 1) {
					return 6;
				} else if (zdType == 2) { // footer
					return 27;
				}
			}
		} 
		
		if (tabType != 17) {
			return 2;
		}

		 // The fund tab uses the fund adapter's own view types only when its load state is 1;
		 // otherwise a tips view is shown.
		 int fundType = fundAdapter.getItemViewType(childPos);		
		 int state = fundAdapter.getLoadState();
		 return state == 1 ? fundType : 2;
	}
	
	@Override
	public View getChildView(int childPos, View convertView) {
		int cdType = getChildViewType(childPos);
		if (cdType == 2) {
			// Both stay -1 when the tab has no adapter, which leads to the default case.
			int count = -1;
			int state = -1;
			switch (tabType) {
				case 0:
					if (rankAdapter != null) {
						count = rankAdapter.getDataSize();
						state = rankAdapter.getRequestState();
					}
					break;
				case 1:
					if (rateRankAdapter != null) {
						count = rateRankAdapter.getDataSize();
						state = rateRankAdapter.getRequestState();
					}
					break;
				case 17:
					if (fundAdapter != null) {
						count = fundAdapter.getCount();
						state = fundAdapter.getLoadState();
					}
					break;
			}
			// Example: a rank tab whose request finished with no rows has state 1 and count 0,
			// giving tips kind 2; a failed request gives kind 3 whatever the count.
			switch (state) {
				case 0: // 拉取中
					return ChildCommonTipsView.getOrCreateTipsView(context, 1, convertView);
				case 1: // 成功
					if (count == 0) {
						return ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
					} else {
						return ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
					}
				case 2: // 失败
					return ChildCommonTipsView.getOrCreateTipsView(context, 3, convertView); 
				case 3:
					return ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
				default:
					if (count == 0) {
						return ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
					}
					return ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
			}
		} else if (tabType == 0) {
			// Rank rows are drawn with a null parent, so getCachedView() inflates them without a
			// parent's layout params.
			return rankAdapter.getView(childPos, convertView, null);
		} else if (tabType == 1) {
			return rateRankAdapter.getView(childPos, convertView, null);
		} else if (tabType == 17) {
			return fundAdapter.getView(childPos, convertView, null);
		}
		return null;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void bindChildView(int itemIndex, View view) {
		// Taps use the same view type mapping as getChildViewType().
		int cType = getChildViewType(itemIndex);
		if (cType == 2) {
			int state = -1;
			switch (tabType) {
				case 0:
					if (rankAdapter != null) {
						state = rankAdapter.getRequestState();
					}
					break;
				case 1:
					if (rateRankAdapter != null) {
						state = rateRankAdapter.getRequestState();
					}
					break;
				case 17:
					if (fundAdapter != null) {
						state = fundAdapter.loadState;
					}
					break;
			}
			// A tap on the tips row retries only after a failure (state 2); taps while loading or
			// on an empty result do nothing.
			if (state == 2) {
				refresh(tabType, false);
			}
		} else if (cType == 6) {
			// Item taps go to the active rank adapter with the child index, which onRowClick()
			// shifts by one for the header row.
			if (tabType == 0) {
				if (rankAdapter != null) {
					rankAdapter.onRowClick(cType, itemIndex, view);
				}
			}
			else if (tabType == 1) {
				if (rateRankAdapter != null) {
					rateRankAdapter.onRowClick(cType, itemIndex, view);
				}
			}
		} else if (cType == 32) {
			if (fundAdapter != null) {
				fundAdapter.requestOnSitePage(itemIndex);
			}
		} else if (cType == 33) {
			if (fundAdapter != null) {
				fundAdapter.requestOffSitePage(itemIndex);
			}
		}
	}

	@Override
	public void onRequestRefresh() {
		if (adapterNotify != null) {
			// 直接刷新列表，不区分index
			adapterNotify.refreshData();
		}
	}
	
	@Override
	public void onRequestCode(int reqIndex) {
		fundLoaded = false;
		if (adapterNotify != null) {
			adapterNotify.refreshData();
			adapterNotify.notifyItemChanged(2);
		}
	}

	@Override
	public void onRequestResult(int reqIndex, int conCode, int reqCode) {
		fundLoaded = false;
		if (adapterNotify != null) {
			adapterNotify.refreshData();
			adapterNotify.notifyItemRangeChanged(2, conCode, reqCode);
		}
	}

	@Override
	public void onRequestFinished(int code, boolean bSucc) {
		// Passes the finish code and success flag on for position 2.
		if (adapterNotify != null) {
			adapterNotify.notifyItemRangeChangedPartial(2, code, bSucc);
		}
	}
}
