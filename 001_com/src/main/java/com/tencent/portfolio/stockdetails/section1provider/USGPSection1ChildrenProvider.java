/*
 * Supplies the rows of a US stock detail section across five tabs. Tabs 0 and 1 are news lists
 * served by one shared news builder, tab 2 is a profile list and tab 3 a finance list. Tab 4 is an
 * analysis list that exists only when the analysis manager supports the stock. The host calls
 * loadTab to pick a tab and start a request if needed, then asks getChildCount, getChildViewType
 * and getChildView for each row. Type 19 rows are a shared loading footer and type 2 rows are a
 * tips view chosen from the tab's load state. onRequestCode and onRequestResult clear isLoading
 * and relay refreshes to the listener, while pull-to-load-more combines the footer's scroll
 * position with hasMoreData12 to decide when loadMore fetches the next page.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.analysis.AnalysisAdapter;
import com.tencent.portfolio.stockdetails.analysis.UsAnalysisSupportStockManager;
import com.tencent.portfolio.stockdetails.finance.USFinanceListAdapter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.INewsBuilderGroup;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.stockdetails.usProfiles.USProfilesAdapter;
import com.tencent.portfolio.widget.SocialListViewFooterView;

public class USGPSection1ChildrenProvider implements
		IRequestNotify,
		IChildrenComponent,
		INewsBuilderGroup,
		IPullToLoadMoreData{

	protected StockDetailsNewsBuilder newsBuilder = null;
	private USProfilesAdapter profilesAdapter = null;
	private USFinanceListAdapter financeAdapter = null;
	/**
	 * Current tab, 0 to 4; every row query and callback reads from the source this selects, and
	 * only loadTab changes it.
	 */
	private int tabType = 0;
	private Context context = null;
	protected BaseStockData stockData = null;
	private IAdapterNotify notifyListener = null;
	/**
	 * Set when a request is started and cleared by onRequestCode or onRequestResult; it switches
	 * the footer between spinner and wording and blocks hasMoreData while true.
	 */
	private boolean isLoading = false;

	private int pageSize = 20;
	private SocialListViewFooterView footerView;
	/**
	 * Decided once in the constructor; when false, analysisAdapter stays null and tab 4 shows no
	 * rows.
	 */
	protected boolean isAnalysisSupported = false;
	private AnalysisAdapter analysisAdapter = null;

	public USGPSection1ChildrenProvider(Context context,BaseStockData stockData ,IAdapterNotify listener) {
		this.context = context;
		this.notifyListener = listener;
		this.stockData = stockData;
		newsBuilder = new StockDetailsNewsBuilder(context, this, pageSize, 0);
		profilesAdapter = new USProfilesAdapter(context, this, 2);
		financeAdapter = new USFinanceListAdapter(context, this, 3);
		// A null stockData counts as unsupported, so no analysis adapter is built.
		isAnalysisSupported = stockData != null && UsAnalysisSupportStockManager.isSupported(stockData.getStockCodeStr(7));
		if(isAnalysisSupported){
			analysisAdapter = new AnalysisAdapter(this.context,this, 4);
		}
		footerView = new SocialListViewFooterView(context,SocialListViewFooterView.StyleType.FooterBlackInPanda);
	}

	/**
	 * On a drag (pull refresh) each tab reloads; otherwise it loads only when it has nothing yet.
	 * isLoading records whether a request started, and the listener is refreshed in every case,
	 * even for an unknown tab.
	 */
	public void loadTab(int tabType,boolean isDraging){
		this.tabType = tabType;
		switch (tabType) {
		case 0:
			if(isDraging || !newsBuilder.hasItems(tabType)){
				newsBuilder.refreshNews(stockData, tabType, isDraging, false);
				isLoading = true;
			}else{
				isLoading = false;
			}
			break;
		case 1:
			if(isDraging ||!newsBuilder.hasItems(tabType)){
				newsBuilder.refreshNews(stockData, tabType, isDraging, false);
				isLoading = true;
			}else{
				isLoading = false;
			}
			break;
		case 2:
			if(isDraging || profilesAdapter.getCount() == 0){
				// Dereferences stockData, so the profile tab needs a non-null stock.
				profilesAdapter.loadBrief(stockData.mStockCode.toString(12));
				isLoading = true;
			}else{
				isLoading = false;
			}
			break;
		case 3:
			if(isDraging || financeAdapter.getCount() == 0){
				// The finance tab starts its load by being handed the stock data.
				financeAdapter.setStockData(stockData);
				isLoading = true;
			}else{
				isLoading = false;
			}
			break;
		case 4:
			// On the first visit the tab loads only if the adapter exists and is empty; a drag
			// reloads it whatever the count.
			if(!isDraging && analysisAdapter != null && analysisAdapter.getCount() == 0){
				analysisAdapter.loadData(stockData, isDraging, false);
				isLoading = true;
			}else if (isDraging){
				analysisAdapter.loadData(stockData, isDraging, false);
				isLoading = true;
			}
			else{
				isLoading = false;
			}
			break;
		default:
			break;
		}
		notifyListener.refreshData();
	}

	public void onPause() {
		if(newsBuilder != null){
			newsBuilder.cancelRequests();
		}
		if(profilesAdapter != null){
			profilesAdapter.cancelCommonRequest();
		}
		if(financeAdapter != null){
			financeAdapter.cancelRequests();
		}
	}

	@Override
	public int getChildCount() {
		int count = 0;
		switch (tabType) {
		case 0:
			if(newsBuilder == null){
				return 0;
			}
			count = newsBuilder.getItemCount(tabType);
			if(count == 0){
				return 1;
			}
			if(newsBuilder.getTotalCount(tabType) < 0){
				return count;
			}
			// one extra row for the footer
			return newsBuilder.getItemCount(tabType) + 1;
		case 1:
			if(newsBuilder == null){
				return 0;
			}
			int newsCount = newsBuilder.getItemCount(tabType);
			// Example: 5 comments and 20 news with a known total gives 3 + 20 + 2 = 25 rows. With
			// no news it is 2 + comments. Without a total, the extra 2 rows are dropped.
			int length = newsCount == 0?2:(newsBuilder.getTotalCount(tabType) >= 0?newsCount + 2:newsCount);
			// at most 3 comment rows are shown
			int _commentCount = newsBuilder.getItemCount(7);
			_commentCount = _commentCount >= 3?3:_commentCount;
			length += _commentCount;
			return length;
		case 2:
			count = profilesAdapter != null?profilesAdapter.getCount():0;
			if(count != 0){
				return count;
			}else{
				return 1;
			}
		case 3:
			count = financeAdapter != null?financeAdapter.getCount():0;
			if(count != 0){
				return count;
			}else{
				return 1;
			}
		case 4:
			if(analysisAdapter == null){
				return 0;
			}else{
				return analysisAdapter.getCount() + 1;
			}
		default:
			break;
		}
		return count;
	}

	@Override
	public int getChildViewType(int position) {
		// 19: footer view, 2: common tips view
		int type = 19;
		switch (tabType) {
		case 0:
			int count = newsBuilder.getItemCount(tabType);
			if(position < count){
				return 1;
			}else{
				if(count > 0){
					return 19;
				}
				return 2;
			}
		case 1:
			int _commentCount = newsBuilder.getItemCount(7);
			count = newsBuilder.getItemCount(tabType);
			// Here the 2 extra rows are always counted. Example: 3 comments and 20 news gives
			// length 25. Positions 0 to 2 are comments (source 7), position 3 is the topic row
			// (source 11), positions 4 to 23 are news at position minus 4, and 24 is the footer.
			int length = count == 0?2:count + 2;
			_commentCount = _commentCount >= 3?3:_commentCount;
			length += _commentCount;
			if(length > 0 && position < length - 1){
				if(position < _commentCount){
					return newsBuilder.getItemLayoutType(position, 7);
				}else if(position == _commentCount){
					return newsBuilder.getItemLayoutType(position, 11);
				}else{
					return newsBuilder.getItemLayoutType(position - _commentCount - 1, tabType);
				}
			}else{
				if(length > 0){
					return 19;
				}
				return 2;
			}
		case 2:
			if(profilesAdapter != null){
				count = profilesAdapter.getCount();
			}else{
				count = 0;
			}
			if(count > 0){
				return 8;
			}else{
				return 2;
			}
		case 3:
			if(financeAdapter != null){
				count = financeAdapter.getCount();
			}else{
				count = 0;
			}
			if(count > 0){
				return 3;
			}else{
				return 2;
			}
		case 4:
			count = analysisAdapter.getCount();
			if(count>0){
				if(position < count){
					// Rows below the adapter count take the adapter's type; the row at position ==
					// count keeps 19 and becomes the footer.
					type = analysisAdapter.getItemHeight(position);
				}
				return type;
			}else {
				return 2;
			}
		default:
			break;
		}
		return 2;
	}

	@Override
	public View getChildView(int position, View convertView) {
		View view = null;
		int childType = getChildViewType(position);
		if(childType == 19){
			if(footerView == null){
				footerView = new SocialListViewFooterView(context,SocialListViewFooterView.StyleType.FooterBlackInPanda);
			}
			view = footerView.getSocialListViewFooterView();
			// While a request runs the footer shows its spinner; otherwise it shows wording that
			// depends on whether the source has more to load.
			if(isLoading){
				footerView.stopShowFooterWording();
				footerView.startShowFooterLoading();
			}else{
				boolean isAllItemsEnd = !hasMoreData12();
				footerView.setIsAllItemsEnd(isAllItemsEnd);
				footerView.stopShowFooterLoading();
				footerView.startShowFooterWording(isAllItemsEnd);
			}
		}else if(childType == 2){
			// Both stay -1 when the source is null, which falls to the default branch below.
			int count = -1;
			int loadState = -1;
			switch (tabType) {
			case 0:
			case 1:
				if(newsBuilder != null){
					count = newsBuilder.getItemCount(tabType);
					loadState = newsBuilder.getLoadState(tabType);
				}
				break;
			case 2:
				if(profilesAdapter != null){
					count = profilesAdapter.getCount();
					loadState = profilesAdapter.getRequestStatus();
				}
				break;
			case 3:
				if(financeAdapter != null){
					count = financeAdapter.getCount();
					loadState = financeAdapter.getViewState();
				}
				break;
			case 4:
				if(analysisAdapter != null){
					count = analysisAdapter.getCount();
					loadState = analysisAdapter.getRatingState();
				}
				break;
			default:
				break;
			}
			// maps the load state to the tips view type
			switch (loadState) {
			case 0:
				view = ChildCommonTipsView.getOrCreateTipsView(context,
						1, convertView);
				break;
			case 1:
				// With state 1, an empty source gets tips type 2 and a non-empty one gets tips
				// type 4.
				if(count == 0){
					view = ChildCommonTipsView.getOrCreateTipsView(context,
							2, convertView);
				}else{
					view = ChildCommonTipsView.getOrCreateTipsView(context,
							4, convertView);
				}
				break;
			case 2:
				view = ChildCommonTipsView.getOrCreateTipsView(context,
						3, convertView);
				break;
			case 3:
				view = ChildCommonTipsView.getOrCreateTipsView(context,
						2, convertView);
				break;
			case 4:
				view = ChildCommonTipsView.getOrCreateTipsView(context,
						5, convertView);
				break;
			case 5:
				view = ChildCommonTipsView.getOrCreateTipsView(context,
						8, convertView);
				break;
			default:
				if(count == 0){
					view = ChildCommonTipsView.getOrCreateTipsView(context,
							2, convertView);
				}else{
					view = ChildCommonTipsView.getOrCreateTipsView(context,
							4, convertView);
				}
				break;
			}
		}else{
			switch (tabType) {
			case 0:
				if(newsBuilder != null){
					view = newsBuilder.getChildView2(position, tabType, convertView,
							null, 3);
				}
				break;
			case 1:
				if(newsBuilder != null){
					int _commentCount = newsBuilder.getItemCount(7);
					_commentCount = _commentCount >= 3?3:_commentCount;
					// The tab 1 header is the capped comment rows followed by one topic row at
					// index commentCount. With 2 comments, rows 0 and 1 are comments, row 2 is the
					// topic (source 12), and row 3 is news item 0.
					int _commentTopicIndex = _commentCount + 1;
					int headerCount = _commentTopicIndex;
					if(position < headerCount -1){
						view = newsBuilder.getChildView2(position, 7, convertView,
								null, 3);
					}else if(position == headerCount-1){
						view = newsBuilder.getChildView2(position, 12, convertView,
								null, 3);
					}else{
						view = newsBuilder.getChildView2(position - headerCount, tabType, convertView,
								null, 3);
					}
				}
				break;
			case 2:
				view = profilesAdapter.getView(position, convertView, null);
				break;
			case 3:
				view = financeAdapter.getView(position, convertView, null);
				break;
			case 4:
				if(analysisAdapter != null){
					view = analysisAdapter.getView(position, convertView, null);
				}
				break;
			default:
				break;
			}

		}
		return view;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void destroy() {
		if(newsBuilder != null){
			newsBuilder.release();
			newsBuilder = null;
		}
		if(profilesAdapter != null){
			profilesAdapter.release();
			profilesAdapter = null;
		}
		if(financeAdapter != null){
			financeAdapter.release();
			financeAdapter = null;
		}
		if(analysisAdapter != null) {
			analysisAdapter.release();
			analysisAdapter.recycle();
			analysisAdapter = null;
		}
		stockData = null;
		notifyListener = null;
		context = null;
	}

	@Override
	public void onHide() {
		if(profilesAdapter != null){
			profilesAdapter.refreshColors();
		}
	}

	@Override
	public void bindChildView(int position, View childView) {
		int childType = getChildViewType(position);
		if(childType == 2){
			int loadState = -1;
			switch (tabType) {
			case 0:
			case 1:
				if(newsBuilder != null){
					loadState = newsBuilder.getLoadState(tabType);
				}
				break;
			case 2:
				if(profilesAdapter != null){
					loadState = profilesAdapter.getRequestStatus();
				}
				break;
			case 3:
				if(financeAdapter != null){
					loadState = financeAdapter.getViewState();
				}
				break;
			case 4:
				if(analysisAdapter != null){
					loadState = analysisAdapter.getRatingState();
				}
				break;
			default:
				break;
			}
			if(loadState == 2){
				loadTab(tabType, false);
			}
		}else if(childType == 1){
			if(newsBuilder != null){
				if(tabType == 1){
					int commentCount = newsBuilder.getItemCount(7);
					commentCount = commentCount >= 3?3:commentCount;
					int commentTopicIndex = commentCount + 1;
					int headerCount = commentTopicIndex;
					// Comment and topic rows open nothing; later rows open the news item at
					// position minus the header size.
					if(position < headerCount){
						return;
					}
					newsBuilder.openNewsDetail(tabType, position - headerCount, childView);
				}else{
					newsBuilder.openNewsDetail(tabType, position, childView);
				}
			}
		}else if(childType == 3){
			if(financeAdapter.getCount() == 0){
				return;
			}
		}else if(childType == 8){
			if(profilesAdapter.getCount() == 0){
				return;
			}
		}
	}

	@Override
	public void onRequestRefresh() {
		if(notifyListener != null){
			notifyListener.refreshData();
		}
	}

	@Override
	public void onRequestCode(int requestCode) {
		isLoading = false;
		if(notifyListener != null){
			notifyListener.refreshData();
			notifyListener.notifyItemChanged(2);
		}
	}

	@Override
	public void onRequestResult(int requestCode, int headerCount,
			int updateSize) {
		isLoading = false;
		if(notifyListener != null){
			notifyListener.refreshData();
			notifyListener.notifyItemRangeChanged(2, headerCount, updateSize);
		}
	}

	@Override
	public void onRequestFinished(int headerCount, boolean isLoadingMore) {
		if(notifyListener != null){
			notifyListener.notifyItemRangeChangedPartial(2, headerCount, isLoadingMore);
		}
	}

	@Override
	public void onPullProgress(int currentScrollX, int rightMost,
			int scrollState) {
		if(tabType == 0 ||tabType == 1 ||tabType == 4){
			if(footerView != null){
				footerView.setOnScrollParamsMethod(currentScrollX, rightMost, scrollState);
			}
		}
	}

	@Override
	public boolean hasMoreData() {
		if(tabType ==0 ||tabType == 1 ||tabType ==4){
			if(footerView != null){
				return footerView.isScrollToLoadPosition(1)
						&& hasMoreData12() && !isLoading && getChildCount() > 3;
			}
		}
		return false;
	}

	/**
	 * News tabs have more unless their load state is 5, and tab 4 asks its adapter. Every other
	 * tab, and tab 4 without an adapter, reports true.
	 */
	public  boolean hasMoreData12() {
		int loadState = -1;
		switch (tabType) {
		case 0:
		case 1:
			if(newsBuilder != null){
				loadState = newsBuilder.getLoadState(tabType);
			}
			return loadState == 5?false:true;
		case 4:
			if(analysisAdapter != null) {
				return analysisAdapter.canLoadMoreNews();
			}
			return true;
		default:

			return true;
		}
	}

	@Override
	public void loadMore() {
		switch (tabType) {
		case 0:
			CBossReporter.reportEventName("news_gegu_slip");
			// falls through
		case 1:
			if(newsBuilder != null){
				newsBuilder.refreshNews(stockData, tabType, false, true);
				isLoading = true;
			}
			break;
		case 4:
			if(analysisAdapter != null){
				analysisAdapter.loadNextNewsPage();
				isLoading = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setLoadingState(boolean isLoading) {
		newsBuilder.setLoadingState(isLoading);
	}

	@Override
	public void setNewsCount(int newsCount) {
		newsBuilder.setNewsCount(newsCount);
	}

}
