/*
 * Supplies the rows for one stock-detail panel that switches among six sections: two news lists,
 * fund flow, profiles, finance and analysis. loadSection records the current section and starts a
 * request on the matching builder or adapter when forced or when it has no data; getChildCount,
 * getChildViewType, getChildView and bindChildView all branch on that same current section, so
 * they reflect whatever loadSection set last. Request callbacks clear the loading flag and push
 * change notices through the IAdapterNotify. The footer view drives pull-to-load-more for sections
 * 0, 1 and 5. destroy releases and nulls every helper, which is why most accessors test for null
 * first.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.analysis.AnalysisAdapter;
import com.tencent.portfolio.stockdetails.finance.HSFinanceListAdapter;
import com.tencent.portfolio.stockdetails.fundflow.HSFundAdapter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.INewsBuilderGroup;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.stockdetails.profiles.HSProfilesAdapter;
import com.tencent.portfolio.widget.SocialListViewFooterView;

public class KCBGPSection1ChildrenProvider implements IRequestNotify, IChildrenComponent, INewsBuilderGroup, IPullToLoadMoreData {

	// Sections: 0 and 1 news lists, 2 fund flow, 3 profiles, 4 finance, 5 analysis
	private int currentSection = 0;
	protected StockDetailsNewsBuilder newsBuilder = null;

	private HSFinanceListAdapter financeAdapter;
	private HSProfilesAdapter profilesAdapter;
	private HSFundAdapter fundAdapter;
	private AnalysisAdapter analysisAdapter;
	private Context context = null;
	private BaseStockData stockData = null;
	private IAdapterNotify adapterNotify = null;
	/**
	 * Passed only to the news builder's constructor; the section actually shown is tracked
	 * separately in currentSection.
	 */
	private int initialSection = 0;
	/**
	 * Set when loadSection or loadMore starts a request and cleared by onRequestCode or
	 * onRequestResult; while set, hasMoreData reports false and the footer shows its spinner, so a
	 * second page request cannot start.
	 */
	private boolean loading = false;
	/**
	 * One footer instance is reused for every load-more row; getChildView recreates it if it is
	 * null.
	 */
	private SocialListViewFooterView footerView;

	@Override
	public void setLoadingState(boolean loadingState){
		newsBuilder.setLoadingState(loadingState);
	}

	@Override
	public void setNewsCount(int count){
		newsBuilder.setNewsCount(count);
	}
	
	public void setStockData(BaseStockData data) {
		this.stockData = data;
	}

	/**
	 * Each adapter gets this provider as its request listener and the section number it serves,
	 * matching the cases in loadSection. Every loading branch of loadSection passes or reads
	 * stockData, so setStockData should be called first.
	 */
	public KCBGPSection1ChildrenProvider(Context ctx, IAdapterNotify adapter, int section){
		this.context = ctx;
		this.adapterNotify = adapter;
		this.initialSection = section;
		newsBuilder = new StockDetailsNewsBuilder(ctx, this, initialSection, 0);
		financeAdapter = new HSFinanceListAdapter(context, this, 4);
		profilesAdapter = new HSProfilesAdapter(context, this, 3);
		analysisAdapter = new AnalysisAdapter(context, this, 5);
		fundAdapter = new HSFundAdapter(ctx, this, 2);
		footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
	}
	
	/**
	 * force skips the check for data already held. Example: in section 4 with
	 * financeAdapter.getCount() of 3 and force false, loading becomes false and no request is
	 * sent; with force true setStock runs again. Profiles differ: when data is already present,
	 * they still refresh through requestQtData. The final notifyDataChanged runs in every case, so
	 * the spinner or tips row is redrawn.
	 */
	public void loadSection(int section, boolean force){
		currentSection = section;
		switch (currentSection) {
		case 0:
		case 1:
		{
			// A non-forced load reuses news already held for this section; a forced load passes
			// true as the third refreshNews argument.
			if(!force){
				if(newsBuilder.hasItems(currentSection)){
					loading = false;
				} else {
					newsBuilder.refreshNews(this.stockData, currentSection, false, false);
					loading = true;
				}
			} else {
				newsBuilder.refreshNews(this.stockData, currentSection, true, false);
				loading = true;
			}
		}
		break;
		case 3:
		{
			if (force || (profilesAdapter.getCount() == 0)) {
				profilesAdapter.loadProfiles(this.stockData.mStockCode.toString(12));
				loading = true;
			} else if (profilesAdapter.getCount() > 0) {
				profilesAdapter.requestQtData();
				loading = true;
			} else {
				loading = false;
			}
		}
		break;
		case 4:
		{
			if(force || (financeAdapter.getCount() == 0)){
				financeAdapter.setStock(this.stockData);
				loading = true;
			} else {
				loading = false;
			}
		}
		break;
		case 2:
		{
			if(force || (fundAdapter.getCount() == 0)){
				fundAdapter.updateStock(this.stockData);
				loading = true;
			} else {
				loading = false;
			}
		}
		break;
		case 5:
		{
			if(force || (analysisAdapter.getCount() == 0)){
				analysisAdapter.loadData(this.stockData, force, false);
				loading = true;
			} else{
				 loading = false;
			}
		}
		default:
			break;
		}
		adapterNotify.notifyDataChanged();
	}
	
	/**
	 * Only news and fund requests are cancelled here; finance and profiles requests are cancelled
	 * only in destroy.
	 */
	public void onPause(){
		if(this.newsBuilder != null){
			this.newsBuilder.cancelRequests();
		}
		if(fundAdapter != null){
			fundAdapter.cancelFundDataRequest();
		}
	}

	/**
	 * Never returns less than 1, because an empty section still needs one row for the tips view.
	 * For news, a non-negative total count adds a footer row. Example: section 1 with 10 news
	 * items, total 20, 5 type-7 items and a stock that is not HSGPNQ gives 10 + 1 + 3 + 1 = 15.
	 * Analysis always reserves one extra row after its items.
	 */
	@Override
	public int getChildCount() {
		int count = 0;
		switch (currentSection) {
		case 0:
		case 1:
		{
			if (newsBuilder != null) {
				count = newsBuilder.getItemCount(currentSection);
				if(newsBuilder.getTotalCount(currentSection) >= 0){
					count = newsBuilder.getItemCount(currentSection) + 1;
				}
				
				// Section 1 shows up to three items of type 7 before its news, plus one of type 11 unless HSGPNQ
				if(currentSection == 1){
					int xgtzItemCount = newsBuilder.getItemCount(7);
					count = count+((xgtzItemCount < 3)?xgtzItemCount:3);
					if(!stockData.isHSGPNQ()){
						count = count + 1;
					}
				}
			}
		}
		break;
		case 3:
		{
			count = (profilesAdapter != null) ? profilesAdapter.getCount() : 0;
		}
		break;
		case 4:
		{
			count = (financeAdapter != null) ? financeAdapter.getCount() : 0;
		}
		break;
		case 2:
		{
			count = (fundAdapter != null) ? fundAdapter.getCount() : 0;
		}
		break;
		case 5:
		{
			count = (analysisAdapter != null) ? (analysisAdapter.getCount() + 1) : 0;
		}
		break;
		default:
			break;
		}
		count = (count == 0) ? 1 : count;
		return count;	
	}

	// View types: 1 news item, 2 tips view, 19 load-more footer
	@Override
	public int getChildViewType(int position) {
		// The tips type 2 is the fallback whenever a section has no usable data.
		int viewType = 2;
		int count = 0;
		switch (currentSection) {
		case 1:
		case 0:
		{
			count = newsBuilder.getItemCount(currentSection);
			int xgtzItemCount = 0;
			int headerCount = 0;
			if(currentSection == 1){
				xgtzItemCount = newsBuilder.getItemCount(7);
				xgtzItemCount = ((xgtzItemCount < 3)?xgtzItemCount:3);
				headerCount = xgtzItemCount;
				if(!stockData.isHSGPNQ()){
					headerCount = headerCount + 1;
				}
				count = count+headerCount;
			}
			
			// Positions inside the header-plus-news range get item types, the first position past
			// them gets footer type 19, and an empty list gets the tips type. Example: 2 type-7
			// items on a stock that is not HSGPNQ give type 7 at positions 0 and 1, type 11 at
			// position 2, and news item 0 at position 3.
			if(count > 0 && position < count){
				if(currentSection == 1 && position < xgtzItemCount){
					viewType = newsBuilder.getItemLayoutType(position, 7);
				} else if(currentSection == 1 && !stockData.isHSGPNQ() && position == xgtzItemCount){
					viewType = newsBuilder.getItemLayoutType(position, 11);
				} else if(currentSection == 1){
					viewType = newsBuilder.getItemLayoutType(position-headerCount, currentSection);
				} else {
					viewType = 1;
				}
			} else if (count <= 0) {
				viewType = 2;
			} else {
				viewType = 19;
			}
		}
		break;
		case 3:
		{
			// Profiles, finance and fund show content only when their state is 1 and they hold
			// data. Any other state falls back to the tips row, and getChildView picks its wording
			// from that same state.
			if ((profilesAdapter == null) || (profilesAdapter.getLoadState() != 1) || (profilesAdapter.getCount() <= 0)) {
				viewType = 2;
			} else {
				viewType = 8;
			}
		}
		break;
		case 4:
		{
			if ((financeAdapter == null) || (financeAdapter.getDataState() != 1) || (financeAdapter.getCount() <= 0)) {
				viewType = 2;
			} else {
				viewType = 3;
			}
		}
		break;
		case 2:
		{
			if ((fundAdapter == null) || (fundAdapter.getRequestState() != 1) || fundAdapter.getCount() <= 0) {
				viewType = 2;
			} else {
				viewType = 4;
			}
		}
		break;
		case 5:
		{
			// The value from getItemHeight is used directly as the view type. The row after the
			// last item is the footer.
			count = analysisAdapter.getCount();
			if (count <= 0) {
				viewType = 2;
			} else {
				if (position < count) {
					viewType = analysisAdapter.getItemHeight(position);
				} else {
					viewType = 19;
				}
			}
		}
		default:
			break;
		}
		return viewType;
	}

	/**
	 * Forwards the pull distance only for the paging sections 0, 1 and 5, so the footer can track
	 * whether it has reached the load position.
	 */
	@Override
	public void onPullProgress(int pull, int headerViewheight, int state) {
		if(currentSection == 0 || currentSection == 1 || currentSection == 5){
			if(footerView != null)
			footerView.setOnScrollParamsMethod(pull, headerViewheight, state);
		}
	}

	/**
	 * All five conditions must hold: the footer exists, it is pulled to the load position, the
	 * section has more pages, no request is in flight, and there are more than three rows. So a
	 * short list never triggers paging.
	 */
	@Override
	public boolean hasMoreData() {
		boolean hasMore = false;
		if(currentSection == 0 || currentSection == 1 || currentSection == 5){
			if ((footerView != null) && footerView.isScrollToLoadPosition(1) && hasMoreData7() && !loading && getChildCount()>3) {
				hasMore = true;
			} else {
				hasMore = false;
			}
		} else 
			hasMore = false;
		return hasMore;
	}

	/**
	 * Starts at true, so sections other than news and analysis report more data. News stops only
	 * at load state 5; analysis defers to canLoadMoreNews.
	 */
	public boolean hasMoreData7(){
		boolean hasMore = true;
		switch (currentSection) {
		case 1:
		case 0:
		{
			int loadState = (newsBuilder != null) ? newsBuilder.getLoadState(currentSection) : -1;
			// 5: everything has been loaded
			if(loadState == 5){
				hasMore = false;
			}
		}
		break;
		case 5:
		{
			hasMore = analysisAdapter.canLoadMoreNews();
		}
		break;
		default:
			break;
		}
		return hasMore;
	}
	
	/**
	 * Reports a click event keyed by the stock code before requesting the next news page. It
	 * passes true as the fourth refreshNews argument, where loadSection passes false. Setting
	 * loading blocks repeats until a callback clears it.
	 */
	@Override
	public void loadMore() {
		if(currentSection == 0 || currentSection == 1){
			if(currentSection == 0){
				CBossReporter.reportEventName("news_gegu_slip");
				CBossReporter.reportSingleProperty("sd_news_more_click", "stockid", stockData.mStockCode.toString(4));
			} else if(currentSection == 1) {
				CBossReporter.reportSingleProperty("sd_announce_more_click","stockid",stockData.mStockCode.toString(4));
			}
			if(newsBuilder != null){
				newsBuilder.refreshNews(this.stockData, currentSection, false, true);
				loading = true;
			}
		} else if (currentSection == 5) {
			if (analysisAdapter != null) {
				analysisAdapter.loadNextNewsPage();
				loading = true;
			}
		}
	}
	
	@Override
	public View getChildView(int position, View convertView) {
		View view = null;
		int viewType = getChildViewType(position);
		// The footer shows the spinner while loading; otherwise it shows wording chosen by whether
		// all items are loaded.
		if (viewType == 19) {
			if(footerView == null)
			{
				footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
			}
			view = footerView.getSocialListViewFooterView();
			if (loading) {
				footerView.stopShowFooterWording();
				footerView.startShowFooterLoading();
			} else {
				// Despite its name, this is true when hasMoreData7 reports no further pages, and
				// that value marks the footer as end of list.
				boolean hasMoreNews = !hasMoreData7();
				footerView.setIsAllItemsEnd(hasMoreNews);
				footerView.stopShowFooterLoading();
				footerView.startShowFooterWording(hasMoreNews);
			}
		} else if (viewType == 2) {
			int size = -1;
			int loadState = -1;
			switch (currentSection) {
			case 1:
			case 0:
			{
				size = (newsBuilder != null) ? newsBuilder.getItemCount(currentSection) : -1;
				loadState = (newsBuilder != null) ? newsBuilder.getLoadState(currentSection) : -1;
			}
			break;
			case 3:
			{
				size = (profilesAdapter != null) ? profilesAdapter.getCount() : -1;
				loadState = (profilesAdapter!= null) ? profilesAdapter.getLoadState() : -1;
			}
			break;
			case 4:
			{
				size = (financeAdapter!= null) ? financeAdapter.getCount() : -1;
				loadState = (financeAdapter != null) ? financeAdapter.getDataState() : -1;
			}
			break;
			case 2:
			{
				size = (fundAdapter != null) ? fundAdapter.getCount() : -1;
				loadState = (fundAdapter != null) ? fundAdapter.getRequestState() : -1;
			}
			break;
			case 5:
			{
				size = (analysisAdapter != null) ? analysisAdapter.getCount() : -1;
				loadState = (analysisAdapter != null) ? analysisAdapter.getRatingState() : -1;
			}
			break;
			default:
				break;
			}
			// Maps the section's load state to a tips style: state 0 gives style 1, state 2 gives
			// 3 and state 3 gives 2. State 1, or any other state, gives 2 when the section is
			// empty and 4 otherwise.
			switch (loadState) {
			case 0:
			{
				view = ChildCommonTipsView.getOrCreateTipsView(context, 1, convertView);
			}
			break;
			case 2:
			{
				view = ChildCommonTipsView.getOrCreateTipsView(context, 3, convertView);
			}
			break;
			case 3:
			{
				view = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
			}
				break;
			case 1:
			default:
			{
				if(size == 0){
					view = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
				}
				else {
					view = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
				}
			}
				break;
			}
		} else{
			switch (currentSection) {
			case 0:
			case 1:
			{
				if (newsBuilder != null) {
					if (currentSection == 1) {
						int xgtzItemCount = newsBuilder.getItemCount(7);
						xgtzItemCount = ((xgtzItemCount < 3) ? xgtzItemCount : 3);
						int headerCount = xgtzItemCount;
						if (!stockData.isHSGPNQ()) {
							headerCount = xgtzItemCount + 1;
						}

						if (position < xgtzItemCount) {
							view = newsBuilder.getChildView2(position, 7, convertView, null, 1);
						} else if (!stockData.isHSGPNQ() && position == xgtzItemCount) {
							view = newsBuilder.getChildView2(position, 11, convertView, null, 1);
						} else {
							// Subtracting headerCount maps the list position back to a news index.
							// Example: 3 type-7 rows plus the type-11 row put news item 0 at
							// position 4.
							view = newsBuilder.getChildView2(position-headerCount, currentSection, convertView, null, 1);
						}

					} else {
						view = newsBuilder.getChildView2(position, currentSection, convertView, null, 1);
					}
				} else {
					view = null;
				}
			}
			break;
			case 3:
			{
				view = (profilesAdapter != null) ? profilesAdapter.getView(position, convertView, null) : null;
			}
			break;
			case 4:
			{
				view = (financeAdapter != null) ? financeAdapter.getView(position, convertView, null) : null;
			}
			break;
			case 2:
			{
				view = (fundAdapter != null) ? fundAdapter.getView(position, convertView, null) : null;
			}
			break;
			case 5:
			{
				view = (analysisAdapter != null) ? analysisAdapter.getView(position, convertView, null) : null;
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

	/**
	 * Cancels outstanding requests before releasing each helper, then drops the data, the notifier
	 * and the context. The callbacks below test adapterNotify for null, so a callback that arrives
	 * after this only clears loading.
	 */
	@Override
	public void destroy() {
		if (newsBuilder != null) {
			newsBuilder.release();
			newsBuilder = null;
		}
		if (fundAdapter != null) {
			fundAdapter.cancelFundDataRequest();
			fundAdapter.release();
			fundAdapter = null;
		}
		if (financeAdapter != null) {
			financeAdapter.cancelRequests();
			financeAdapter.release();
			financeAdapter = null;
		}
		if (profilesAdapter != null) {
			profilesAdapter.cancelRequests();
			profilesAdapter.release();
			profilesAdapter = null;
		}
		if (analysisAdapter != null) {
			analysisAdapter.release();
			analysisAdapter.recycle();
			analysisAdapter = null;
		}
		stockData = null;
		adapterNotify = null;
		context = null;
	}
	/**
	 * Only fund views, finance and profile colours are touched here; news and analysis keep their
	 * state.
	 */
	@Override
	public void onHide() {
		if (fundAdapter != null) {
			fundAdapter.releaseViews();
		}
		if (financeAdapter != null) {
			financeAdapter.onPause();
		}
		if (profilesAdapter != null) {
			profilesAdapter.refreshColors();
		}
	}
	/**
	 * Handles a row tap: a tips row in state 2 retries a non-forced load, and a type-1 row opens
	 * its news detail.
	 */
	@Override
	public void bindChildView(int position, View view) {
		int viewType = getChildViewType(position);
		if (viewType == 2) {
			int state = -1;
			switch (currentSection) {
			case 1:
			case 0:
			{
				state = (newsBuilder != null) ? newsBuilder.getLoadState(currentSection) : -1;
			}
			break;
			case 3:
			{
				state = (profilesAdapter != null) ? profilesAdapter.getLoadState() : -1;
			}
			break;
			case 4:
			{
				state = (financeAdapter!= null) ? financeAdapter.getDataState() : -1;
			}
			break;
			case 2:
			{
				state = (fundAdapter != null) ? fundAdapter.getRequestState() : -1;
			}
			break;
			case 5:
			{
				state = (analysisAdapter != null) ? analysisAdapter.getRatingState() : -1;
			}
			break;
			default:
				break;
			}
			// 2: no network, retry loading on tap
			if (state == 2) {
				loadSection(currentSection, false);
			}
		} else if (viewType == 1) {
			if (newsBuilder != null) {
				if (currentSection == 1) {
					// Here xgtzItemCount is reused to hold the full header count, so section-1
					// header rows open nothing. Only rows at or past it map to a news index.
					int xgtzItemCount = newsBuilder.getItemCount(7);
					xgtzItemCount = ((xgtzItemCount < 3) ? xgtzItemCount : 3);
					if (!stockData.isHSGPNQ()) {
						xgtzItemCount = xgtzItemCount + 1;
					}
					
					if (position >= xgtzItemCount) {
						newsBuilder.openNewsDetail(currentSection, position-xgtzItemCount, view);
					}
				} else {
					newsBuilder.openNewsDetail(currentSection, position, view);
				}
			}
		}
	}


	@Override
	public void onRequestRefresh() {
		if (adapterNotify != null) {
			adapterNotify.notifyDataChanged();
		}
	}

	/**
	 * On the error path, clears loading so the footer and tips can change, then refreshes the
	 * whole list and item 2.
	 */
	@Override
	public void onRequestCode(int errorCode) {
		loading = false;
		if (adapterNotify != null) {
			adapterNotify.notifyDataChanged();
			adapterNotify.notifyItemChanged(2);
		}
	}

	/**
	 * On the result path, clears loading and forwards the counts as a range change starting at 2.
	 */
	@Override
	public void onRequestResult(int currentIndex, int totalCount, int queueCount) {
		loading = false;
		if (adapterNotify != null) {
			adapterNotify.notifyDataChanged();
			adapterNotify.notifyItemRangeChanged(2, totalCount, queueCount);
		}
	}

	/**
	 * Leaves loading unchanged and only forwards the partial-range notice.
	 */
	@Override
	public void onRequestFinished(int errorCode, boolean refresh) {
		if (adapterNotify != null) {
			adapterNotify.notifyItemRangeChangedPartial(2, errorCode, refresh);
		}
	}
}
