/*
 * Supplies the child rows of a stock-detail expandable list section by switching on a current tab
 * type: types 0 and 1 are served by a news builder, type 3 by a profiles adapter and type 24 by a
 * warrant adapter. refreshSectionData stores mCurrentType and starts loads. getChildCount,
 * getChildViewType, realGetChildView, hasMoreData, loadMore and onChildItemClicked all read that
 * same field, so they describe only the tab last passed to refreshSectionData. The shared
 * mIsLoading flag, set whenever a load starts, decides whether the footer row shows a spinner or
 * end wording. A scroll listener registered with the fragment forwards list scrolls to the news
 * builder while type 0 is shown.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.hkProfiles.HKProfilesAdapter;
import com.tencent.portfolio.stockdetails.hkWarrants.HKTurboAdapter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.widget.SocialListViewFooterView;

public class QZSection1ChildrenProvider extends CommonSection1ChildrenProvider{

	//H股牛熊证适配器
	private HKTurboAdapter turboAdapter = null;
	
	//H股资料Adapter
	private HKProfilesAdapter profilesAdapter = null;
	
	
	//构造方法
	public QZSection1ChildrenProvider(Context context,IAdapterNotify notify,ISection1Toolbar toolbar, StockDetailsFragment stockDetailsFragment,ExpandableListView expandableListView, DetailsTemplateHelperBase detailsTemplateHelper) {
		super(context, notify, 0, expandableListView, stockDetailsFragment, detailsTemplateHelper);
		
		// Scroll parameter slots are mapped to toolbar tab positions looked up by their label
		// strings, so the order of this array fixes which slot each label fills.
		this.mScrollParamsTypeArray = new int[]{
				toolbar.getTabIndex("公告"),
				toolbar.getTabIndex("新闻"),
				toolbar.getTabIndex("窝轮")};
		
		this.profilesAdapter = new HKProfilesAdapter(context, this, 0);
		// The warrant adapter starts without stock data; refreshSectionData calls setStockData
		// before each loadWarrants.
		this.turboAdapter = new HKTurboAdapter(context, this, 3);
		
		// Only onScroll does work; scroll state changes are ignored.
		mOnScrollListener = new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// Without a news builder, scrolls are dropped.
				if(mNewsBuilder == null)
					return;
				
				// Only the type 0 list drives the builder's scroll handling, so scrolling on any
				// other tab never reaches it.
				if(mCurrentType == 0){
					mNewsBuilder.onListScrolled();
				}
			}
		};
		
		// Without a fragment the listener is created but never registered, so onListScrolled is
		// never called.
		if(mStockDetailsFragment != null){
			mStockDetailsFragment.addScrollListener(mOnScrollListener);
		}
	}
	
	//设置BaseStockData
	@Override
	public void setBaseStockData(BaseStockData baseStockData){
		// The stock data is only stored here; the adapters and the builder receive it when
		// refreshSectionData or loadMore runs.
		this.mBaseStockData = baseStockData;
	}
	//刷新数据
	@Override
	public void refreshSectionData(int type,boolean refresh) {
		
		// The type is stored before any load so that every later row and view query reads this
		// tab.
		this.mCurrentType = type;
		
		switch (mCurrentType) {
		
		case 0:{
			
			// Without refresh, news is requested only when the builder exists and has no items of
			// this type. For example, refresh false with 5 cached items leaves mIsLoading false
			// and reuses them.
			if (!refresh && (mNewsBuilder == null || mNewsBuilder.hasItems(0))) {
				mIsLoading = false;
			} else {
				mNewsBuilder.loadNewsForType(mBaseStockData, 0, refresh);
				mIsLoading = true;
			}
			
			// Type 0 also loads the warrant adapter; when no warrant request starts, the flag keeps
			// the value set by the news block.
			boolean newsLoading = mIsLoading;
			// A warrant count of 0 or 1 counts as empty here, as it does in getChildCount. Without
			// refresh, warrants load only then; with refresh they always reload.
			if (!refresh && turboAdapter != null && turboAdapter.getCount() <= 1) {
				turboAdapter.setStockData(mBaseStockData);
				turboAdapter.loadWarrants();
				mIsLoading = true;
			} else if(refresh){
				turboAdapter.setStockData(mBaseStockData);
				turboAdapter.loadWarrants();
				mIsLoading = true;
			}else{
				mIsLoading = newsLoading;
			}
			
		}break;
			
		case 1:{
			if (!refresh && (mNewsBuilder == null || mNewsBuilder.hasItems(1))) {
				mIsLoading = false;
			} else {
				mNewsBuilder.loadNewsForType(mBaseStockData, 1, refresh);
				mIsLoading = true;
			}
		}break;
			
		case 3:{
			// Without refresh, profiles are requested only when the adapter holds nothing; with
			// refresh they are always requested.
			if (!refresh && profilesAdapter != null && profilesAdapter.getCount() == 0) {
				profilesAdapter.requestData(mBaseStockData);
				mIsLoading = true;
			} else if(refresh)  {
				profilesAdapter.requestData(mBaseStockData);
				mIsLoading = true;
			}else {
				mIsLoading = false;
			}
		
		}break;
		case 24:{
			
			// The same warrant rule as type 0 applies, but with no news result to keep, mIsLoading
			// is false when nothing is requested.
			if (!refresh && turboAdapter != null && turboAdapter.getCount() <= 1) {
					turboAdapter.setStockData(mBaseStockData);
					turboAdapter.loadWarrants();
					mIsLoading = true;
			} else if(refresh){
					turboAdapter.setStockData(mBaseStockData);
					turboAdapter.loadWarrants();
					mIsLoading = true;
			}else{
					mIsLoading = false;
			}
			
			
		}break;
		// Unknown types leave mIsLoading as it was.
		default:
			break;
		}
		
		//更新UI
		if(mAdapter != null){
			// The notification runs after every call, including unknown types, so the footer
			// redraws with the new mIsLoading.
			mAdapter.notifyDataChanged();
		}
	}
	
	//判断是否有更多的数据
	@Override
	public boolean hasMoreData() {
		// The news types ask builderHasMoreData for their own type, and type 24 asks the warrant
		// adapter, or reports true when it is null. Every other type, including 3, reports true.
		switch (mCurrentType) {
		case 0:
			
			return builderHasMoreData(mNewsBuilder,0);
			
		case 1:
			
			return builderHasMoreData(mNewsBuilder,1);
	
		case 24:
			
			return turboAdapter !=null?turboAdapter.hasMoreData():true;
		default:
			break;
		}
		
		return true;
	}
	//请求更多的数据
	@Override
	public void loadMore() {
		
		// Only the two news types page further. For other types nothing is requested and
		// mIsLoading keeps its value.
		switch (mCurrentType) {
		
		case 0:
			if (mNewsBuilder != null) {
				
				// The slip event is reported only when type 0 pages.
				MDMG.getBossReportComponent().reportEvent("news_gegu_slip");
				
				mNewsBuilder.refreshNews(mBaseStockData, 0, false, true);
				
				mIsLoading = true;
			} 
			
			break;
			
		case 1:
			
			if (mNewsBuilder != null) {
				mNewsBuilder.refreshNews(mBaseStockData, 1, false, true);
				mIsLoading = true;
			} 
			break;
		default:
			break;
		}
	}
	@Override
	public int getChildCount() {
		switch (mCurrentType) {
		
		case 0:
			
			if(mNewsBuilder == null){
				return 0;
			}else {
				// One row is added after the news items for the footer, while an empty list still
				// gives one row for the tip. For example, 8 items give 9 rows and 0 items give 1
				// row; a negative count is returned unchanged.
				int item_total = mNewsBuilder.getItemCount(0);
				if (item_total == 0){
					return 1;
				}else if(item_total > 0){
					return item_total + 1;
				}else 
					return item_total;
			}
			
		case 1:
			
			 if(mNewsBuilder == null){
					return 0;
			 }else{
				int item_total = mNewsBuilder.getItemCount(1);
				if (item_total == 0)
					return 1;
				else if (item_total > 0)
					return item_total + 1;
				else
					return item_total;
			 }
			
		case 3:
			// The profiles tab always has a single row.
			return 1;
		case 24:
			
				int itemcount = 1;
				// A null adapter counts as 1. A count of 1 gives 2 rows, the content row plus a
				// tip or footer row; otherwise it gives count + 1, so 12 warrants give 13 rows.
				itemcount = turboAdapter !=null ? turboAdapter.getCount(): 1;
				if(itemcount == 1){
					return 2 ;
				}else{
					return itemcount + 1;
				}
		}
		
		// Types with no case fall back to one row.
		return 1;
	}
	
	@Override
	public int getChildViewType(int groupPosition) {
		
		// The returned codes are 1 for a news row, 19 for the footer, 2 for a tip, 3 for a warrant
		// row and 7 for profiles or a missing source. For type 0 with 8 items, positions 0 to 7
		// give 1 and position 8 gives 19; with 0 items the single row gives 2.
		switch (mCurrentType) {
		
		case 0:
			if(mNewsBuilder == null){
				
				// With a null builder, 7 is returned, and realGetChildView draws that code only
				// through profilesAdapter.
				return 7;
			}else{
				
				int listSize = mNewsBuilder.getItemCount(0);
				if(listSize > 0 && groupPosition < listSize){
					
					return 1;
				}else if(listSize > 0){
					
					return 19;
				}else{
					
					return 2;
				}
			}
			
		case 1:
			
			if(mNewsBuilder == null){
				
				return 7;
			}else{
				
				int listSize1 = mNewsBuilder.getItemCount(1);
				if(listSize1 > 0 && groupPosition < listSize1){
					
					return 1;
				}else if(listSize1 > 0){
					
					return 19;
				}else{
					
					return 2;
				}
				
			}
			
		case 3:
			
			// Profiles status 1 uses the adapter's own view; any other status shows a tip row.
			if(profilesAdapter == null || profilesAdapter.getStatus() == 1){
				return 7;
			} else {
				return 2;
			}
			
		case 24:

			if(turboAdapter == null){
				return 7;
			}else{
				// With more than one warrant, positions below the count are data rows and the
				// extra one is the footer. With a count of 1, row 0 is the adapter's row, and row
				// 1 is the footer when the load state is 1 and a tip otherwise. For example, count
				// 1 with load state 2 makes row 1 type 2.
				int itemcoutn = turboAdapter.getCount();
				if(itemcoutn > 1 && groupPosition < itemcoutn){
					
					return 3;//正常数据的显示
				}else if(itemcoutn > 1){
					
					return 19;//尾部的显示
				}else if(groupPosition == 0){
					
					return 3;//正常数据的显示
				}else{
					
					return turboAdapter.getLoadState() == 1? 19 : 2;
				}
			}
			
		default:
			
			return 7;
		}
	}
	
	@Override
	public View realGetChildView(int groupPosition, View convertView,ViewGroup parent) {
		// Each branch below must match a type that getChildViewType returns; any unmatched type
		// returns null.
		int childType = this.getChildViewType(groupPosition);
		
		View view = null;
		if(childType == 19){
			
			// The footer view is created once and reused on every tab.
			if(mFooterView == null){
				mFooterView = new SocialListViewFooterView(mContext,
                        SocialListViewFooterView.StyleType.FooterBlackInPanda);
			}
			view = mFooterView.getSocialListViewFooterView();
			
			// While loading, the footer shows its loading indicator; otherwise its wording shows
			// the all-items-end state taken from !hasMoreData().
			if(mIsLoading){
				mFooterView.stopShowFooterWording();
				mFooterView.startShowFooterLoading();
			}else{
				boolean showAll = !hasMoreData();
				mFooterView.setIsAllItemsEnd(showAll);
				mFooterView.stopShowFooterLoading();
				mFooterView.startShowFooterWording(showAll);
			}
		}else if(childType == 1 && mNewsBuilder != null){
			// The news row is drawn from builder type 1 on tab 1 and from type 0 on every other
			// tab.
			if(mCurrentType == 1){
				view = mNewsBuilder.getChildView2(groupPosition,1,convertView, null,-1);
			}else{
				view = mNewsBuilder.getChildView2(groupPosition,0,convertView, null,-1);
			}
		}else if(childType == 7 && profilesAdapter != null){
			// Code 7 always goes to profilesAdapter, including the cases where the news builder or
			// the warrant adapter is null.
			view = profilesAdapter.getView(groupPosition, convertView, null);
		}else if(childType == 2){
			
			// Both values stay -1 when no source matches the tab, and the state chain below then
			// leaves the view null.
			int indicatorState = -1;
			int CountArray = -1;
			if(mCurrentType == 1 && mNewsBuilder != null){
				CountArray = mNewsBuilder.getItemCount(1);
				indicatorState = mNewsBuilder.getLoadState(1);
			}else if(mCurrentType == 0 && mNewsBuilder != null){
				CountArray = mNewsBuilder.getItemCount(0);
				indicatorState = mNewsBuilder.getLoadState(0);
			}else if(mCurrentType == 3 && profilesAdapter != null){
				
				indicatorState = profilesAdapter.getStatus();
				// Profiles status 2 is treated as a count of 0 and any other status as 1.
				if(indicatorState == 2){
					CountArray = 0;
				}else{
					CountArray = 1;
				}
				
			}else if(mCurrentType == 24 && turboAdapter != null){
				
				CountArray = turboAdapter.getCount();
				indicatorState = turboAdapter.getLoadState();
			}
			
			// The load state picks the tip style: 0 gives 1, 2 gives 3, 1 gives 2 when the count
			// is 0 and 4 otherwise, and 3 or 5 give 2. Any other state leaves the view null.
			if(indicatorState == 0){
				view = ChildCommonTipsView.getOrCreateTipsView(mContext,1,convertView);
			}else if(indicatorState == 2){
				view = ChildCommonTipsView.getOrCreateTipsView(mContext,3,convertView);
			}else if(indicatorState == 1){
				if(CountArray == 0)
					view = ChildCommonTipsView.getOrCreateTipsView(mContext,2,convertView);
				else
					view = ChildCommonTipsView.getOrCreateTipsView(mContext,4,convertView);
			}else if(indicatorState == 3){
				view = ChildCommonTipsView.getOrCreateTipsView(mContext, 2,convertView);
			}else if(indicatorState == 5){
				view = ChildCommonTipsView.getOrCreateTipsView(mContext, 2,convertView);
			}
		}else if(mCurrentType == 24 && turboAdapter != null){
				
				view = turboAdapter.getView(groupPosition, convertView, null);
			
		}
		
		return view;
	}
	
	@Override
	public int getChildTypeCount() {
		// Only four view types are declared while getChildViewType returns more values.
		return 4;
	}
	
	@Override
	public void onChildItemClicked(int groupPosition, View childView) {
		// Only tip rows (type 2) and news rows (type 1) react to clicks.
		int childType = this.getChildViewType(groupPosition);
		if(childType == 2){
			
			int newsState = -1;
			if(mCurrentType == 0 && mNewsBuilder != null){
				newsState = mNewsBuilder.getLoadState(0);
			}else if(mCurrentType == 1 && mNewsBuilder != null){
				newsState = mNewsBuilder.getLoadState(1);
			}else if(mCurrentType == 3 && profilesAdapter != null){
				newsState = profilesAdapter.getStatus();
			}else if(mCurrentType == 24 && turboAdapter != null){
				newsState = turboAdapter.loadState;
			}
			
			// State 2 reruns refreshSectionData without refresh for the current tab, so only
			// sources that are still empty are requested.
			if(newsState == 2){
				
				refreshSectionData(mCurrentType, false);
			}else if(newsState == 1){
				
				// State 1 opens the news list screen with newsType 1 for tab 1 and 0 for every
				// other tab; a click event is reported only for tabs 0 and 1.
				int type = 0;
				if(mCurrentType == 0){
					MDMG.getBossReportComponent().reportEvent("sd_news_more_click", "stockid", mBaseStockData.mStockCode.toString(4));
				}else if(mCurrentType == 1){
					MDMG.getBossReportComponent().reportEvent("sd_announce_more_click", "stockid", mBaseStockData.mStockCode.toString(4));
					type = 1;
				}
				
				Bundle params = new Bundle();
				params.putSerializable("stockData", mBaseStockData);
				params.putInt("newsType", type);
				// mContext is cast to Activity, so this branch needs the provider to be built with
				// an Activity context; otherwise the cast throws ClassCastException.
				RouterFactory.getInstance().jumpToSchemeWithCodes((Activity) mContext, "qqstock://CStockDetailNewsActivity", params,102, 101);
			}
		}else if(childType == 1){
			// News detail opens only on tabs 0 and 1.
			if(mNewsBuilder != null){
				if(mCurrentType == 1){
					mNewsBuilder.openNewsDetail(1, groupPosition, childView);
				}else if(mCurrentType == 0){
					mNewsBuilder.openNewsDetail(0, groupPosition, childView);
				}
			}
		}
	}
	
	@Override
	public void destroy() {
		// After the parent cleanup, the profiles adapter is released and nulled, so later calls
		// skip it through their null checks.
		super.destroy();
		
		if(profilesAdapter != null){
			profilesAdapter.release();
			profilesAdapter = null;
		}
	}
}
