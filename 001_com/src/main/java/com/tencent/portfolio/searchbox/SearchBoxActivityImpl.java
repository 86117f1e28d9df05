/*
 * Runs a stock search page. Text typed into SearchBoxView is debounced by a half-second TPTimer,
 * then either handled as a debug command or sent to SearchCallCenter, whose shared listener passes
 * results or errors back to update the view. pendingQuery ties these steps together: it holds the
 * text waiting for a search, and a result is shown, or an error toast raised, only while its
 * request still equals that text. searchMode (0 to 5) picks the hint, the keyboard mode, the
 * market type searched, the plate filtering and what a tap does. onCreate must run first to set
 * searchView and searchData, and release tears them down.
 */
package com.tencent.portfolio.searchbox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityImpl;
import com.tencent.foundation.framework.TPApplication;
import com.tencent.foundation.framework.TPTimer;
import com.tencent.foundation.framework.TPTimer.TPTimerCallBack;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppGuideStatusCtrl;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog.OnDialogClickListener;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.market.CMarketListActivity;
import com.tencent.portfolio.market.data.CHotStockItemData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;

/**
 * 精简搜索框逻辑
 *
 */
public class SearchBoxActivityImpl extends TPActivityImpl implements
		TPTimerCallBack,SearchBoxView.SearchBoxViewEventListener {

	/**延时搜索 0.5秒*/
	private final float searchDelay = 0.5f;
	
	/**搜索框视图*/
	private SearchBoxView searchView = null;
	
	/**搜索数据*/
	private SearchBoxData searchData = null;
	
	/**延时搜索定时器*/
	private TPTimer searchTimer = new TPTimer(this);
	/**搜索关键字*/
	private String pendingQuery = null;
	
	/**搜索类型*/
	protected int searchMode = 0;
	
	/**
	 * Set by resumeSearch and cleared by pauseSearch. onSearchError shows its toast only while
	 * this is true, so errors that arrive while the page is paused stay silent.
	 */
	private boolean searchActive = false;
	
	/**
	 * Fetches the shared SearchBoxData and binds the view. If the layout has no stock_search_view,
	 * searchView stays null and guarded methods skip their view work.
	 */
	@Override
	public void onCreate(View content) {
		super.onCreate(content);
		
		//初始化数据
		searchData = SearchBoxData.getInstance();
		
		//初始化视图
		searchView = (SearchBoxView)findViewById(R.id.stock_search_view);
		if (null != searchView) {
			searchView.init(this);
		}

		CBossReporter.reportTickInfo("search_view");
	}

	/**
	 * Calls the view with no null check, so it relies on onCreate having found searchView.
	 */
	private void showSearchHint(String aHint)
	{
		searchView.setSearchHint(aHint);
	}

	/**
	 * Redraws history for the current mode before the page is marked active.
	 */
	protected void resumeSearch()
	{
		refreshResults();
		searchActive = true;
	}
	
	protected void pauseSearch()
	{
		searchActive = false;
	}	
	
	/**
	 * 显示热门股
	 * @param arrayList
	 */
	public void showHotStocks(ArrayList<CHotStockItemData> arrayList)
	{
		if (null == searchView) return;
		searchView.setHotStocks(arrayList);
	}
	
	/**
	 * 设置加载进度条显示
	 * @param isShow
	 */
	public void setLoadingVisible(boolean isShow)
	{
		if (null == searchView) return;
		searchView.setRefreshing(isShow);
	}
	
	/**
	 * 设置分组ID
	 * @param groupId
	 */
	public void setGroupId(String groupId)
	{
		if (null == searchData) return;
		searchData.setType(groupId);
	}
	
	/**
	 * 设置搜索状态
	 * @param data
	 */
	public void setSearchMode(int data)
	{
		//需要处理入参错误问题
		if(0 == data || 1 == data || 2 == data || 3 == data||4==data||5==data)
		{
			searchMode = data;
		}
		else
		{
			// Any value outside 0 to 5 falls back to mode 0; for example, 7 becomes 0 and gets the
			// general hint.
			searchMode = 0;
		}
		
		// Modes 2 and 3 accept only Hong Kong codes and modes 4 and 5 only Shanghai/Shenzhen
		// codes. These are the same pairs startSearch maps to search types 1 and 2.
		if (2 == searchMode || 3 == searchMode) {
			showSearchHint("请输入股票代码(仅港股)");
		}
		else if (4 == searchMode || 5 == searchMode) {
			showSearchHint("请输入股票代码(仅沪深)");
		}
		else {
			showSearchHint("点击搜索股票/板块");
		}

		if (searchView != null) {
			// Tests the raw argument, not the normalised searchMode. Values 1, 2 and 4 get IME
			// mode 1, and every other value, including out-of-range ones, gets 0.
			if (2 == data || 4 == data || 1 == data)
				searchView.setImeMode(1);
			else
				searchView.setImeMode(0);
		}
		
		// Runs last so the history matches the new mode. Modes 2 to 5 leave the visible list
		// unchanged.
		refreshResults();
	}
	
	/**
	 * 刷新显示
	 */
	protected void refreshResults()
	{
		// show data for different types
		showHistoryForMode(searchMode);
	}

	/**
	 * Only modes 0 and 1 load stored search history. It uses searchView and searchData without
	 * checks, so it must not run before onCreate or after release.
	 */
	private void showHistoryForMode(int mode)
	{
		if (0 == mode || 1 == mode)
		{
			searchView.setHistoryData(searchData.getSearchHistory());	
		}		
	}
	
	/**
	 * Results from pages opened here are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * 释放界面
	 */
	public void release() {
		
		// Clearing the view reference after releasing it makes late search callbacks stop at the
		// null guards in onSearchResult and onSearchError.
		if(null != searchView)
		{
			searchView.setRefreshing(false);
			searchView.release();
			searchView = null;
		}
		
		//取消搜索
		SearchCallCenter.getInstance().cancelKeySearch();
		
		// With the timer nulled, onSearchTextChanged skips its stop call, but scheduleSearch uses
		// the timer without a check, so no new text may arrive after release.
		if(null != searchTimer)
		{
			searchTimer.stopTimer();
			searchTimer = null;
		}
		pendingQuery = null;
	}

	/****************************************************************/
	/**
	 * 搜索逻辑
	 */
    @Override
	public void onSearchTextChanged(String query) {
		// The same text as the pending query keeps its countdown or running search.
		if (null != query && query.equals(pendingQuery)) return;
		//1、取消之前的搜索
		cancelPendingSearch();
		//2、停止之前的定时器
		if(null != searchTimer) searchTimer.stopTimer();
		//3、判断关键字
		if(TextUtils.isEmpty(query))
		{
			//清空关键字
			pendingQuery = null;
			//刷新
			refreshResults();
		}
		else
		{
			//延时搜索
			scheduleSearch(query);
		}
	}
	
	/**
	 * Cancels any key search SearchCallCenter has running and hides the spinner. pendingQuery is
	 * left alone, so the caller decides whether to clear or replace it.
	 */
	private void cancelPendingSearch()
	{
		//取消之前搜索
		SearchCallCenter.getInstance().cancelKeySearch();
		//进度条
		if(null != searchView) searchView.setRefreshing(false);
	}

	/**
	 * 延时搜索
	 * @param query
	 */
	private void scheduleSearch(String query)
	{
		// Repeated text keeps the running countdown, and new text restarts it. If "a" and then
		// "ab" are typed 0.3 s apart, only "ab" is searched, 0.5 s after the second keystroke.
		if (null == pendingQuery || !pendingQuery.equals(query))
		{
			pendingQuery = String.valueOf(query);
			
			// The timer is stopped first so the countdown starts afresh from this text.
			searchTimer.stopTimer();
			searchTimer.startTimer(searchDelay);
		}				
	}

	/**
	 * Debug commands are consumed here and never reach the server. Stopping the timer ends the
	 * countdown whether or not a search started.
	 */
	@Override
	public void timeTicked(TPTimer tipsTimer) {
		if(!TextUtils.isEmpty(pendingQuery) && !handleDebugCommand(pendingQuery))
		{
			startSearch(pendingQuery);
		}
		tipsTimer.stopTimer();
	}
	
	/**
	 * 调试指令逻辑
	 * @param query
	 * @return
	 */
	private boolean handleDebugCommand(String query)
	{
		if(null == query) return false;
		
		boolean handled = false;
		
		// The first two commands match without regard to case; the rest need exact text, so "Show
		// Me The Count" is sent as a normal search.
		if (query.equalsIgnoreCase("show me channel id"))
		{	
			// Stays 0 when the manifest has no metadata or the lookup throws.
			int channelId = 0;
        	try {
    	    	String pkgName = getContext().getPackageName();
    	    	ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(pkgName,
    	                PackageManager.GET_META_DATA);
    	    	if (appInfo != null && appInfo.metaData != null)
	    	    {
    	    		// Bundle.getInt returns 0 when InstallChannel is missing or is not stored as
    	    		// an int.
    	    		channelId = appInfo.metaData.getInt("InstallChannel");
	    	    }
        	}    	    
        	
        	catch (Exception e) {
    	    	e.printStackTrace();
    	    	channelId = 0;
    	    }
        
        	// Shows the manifest channel and the configured sChannelID side by side, joined by
        	// "&&".
        	TPToast.showToast(searchView, channelId + "&&" + PConfiguration.sChannelID, 5.0f);
			handled = true;
		}
		else if (query.equalsIgnoreCase("show me the guide")) {
			// Resetting these three flags lets the portfolio-edit, start and stock-alert guides
			// show again.
			AppGuideStatusCtrl.setPortfolioEditGuideShown(false);
			AppGuideStatusCtrl.setStartGuideShown(false);
			AppGuideStatusCtrl.setGuideStockAlertSettingAlreadyShown(false);
			TPToast.showToast(searchView, "guide can be shown!", 5.0f);
			handled = true;
		}
		else if (query.compareTo("show me the welcome") == 0) {
			/*- 调起引导页 */
			AppGuideStatusCtrl.setStartGuideShown(false);
			TPToast.showToast(searchView, "welcome can be shown next time!", 5.0f);
			handled = true;
		}
		else if (query.compareTo("show me the count") == 0) {
			// An error while reading the database count is printed, and the command still counts
			// as handled.
			try {
				TPToast.showToast(searchView, ""+SmartDBDataModel.shared().querySBCount());
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			handled = true;
		}
		else if (query.compareTo("show me the version") == 0) {
			TPToast.showToast(searchView, SmartDBDataModel.shared().getSmartDBVersion());
			handled = true;
		}
		else if (query.compareTo("enable boss alert") == 0) {
			PConfiguration.setBossReporterDebug = true;
			TPToast.showToast(searchView, "enable boss alert", 5.0f);
			handled = true;
		}
		else if (query.compareTo("unable boss alert") == 0) {
			PConfiguration.setBossReporterDebug = false;
			TPToast.showToast(searchView, "unable boss alert", 5.0f);
			handled = true;
		}
		else if (query.compareTo("show activity stack info") == 0) {
			try {
				// Assumes the context is an Activity whose application is a TPApplication. Any
				// failure is swallowed and the command still counts as handled.
				TPApplication app = (TPApplication)(((Activity)getContext()).getApplication());
				JarConfig.__debug_activity_stack_view = true;
				app.showActivityStackTools(true);
				TPToast.showToast(searchView, "activity stack shown", 5.0f);
			}
			catch (Exception e) {
			}
			handled = true;
		}
		else if (query.compareTo("hide activity stack info") == 0) {
			try {
				TPApplication app = (TPApplication)(((Activity)getContext()).getApplication());
				app.showActivityStackTools(false);
				JarConfig.__debug_activity_stack_view = false;
				TPToast.showToast(searchView, "activity stack hide", 5.0f);
			}
			catch (Exception e) {
			}
			handled = true;
		}
		else if (query.compareTo("show refs tools") == 0) {
			JarConfig.__floating_debug_view = true;
			((TPApplication) JarEnv.mApplication).setFloatingSwitcherOn(true);
			TPToast.showToast(searchView, "refs tools shown", 5.0f);
			handled = true;
		}
		else if (query.compareTo("hide refs tools") == 0) {
			((TPApplication) JarEnv.mApplication).setFloatingSwitcherOn(false);
			JarConfig.__floating_debug_view = false;
			TPToast.showToast(searchView, "refs tools hide", 5.0f);
			handled = true;
		}
		else if(query.compareTo("show me the version code") == 0)
		{
			TPToast.showToast(searchView, "version code:295", 5.0f);
			handled = true;
		}

		// Clearing pendingQuery after a command means that typing the same text again schedules it
		// again, instead of being ignored as a duplicate.
		if(handled) pendingQuery = null;
		return handled;
	}
	
	/**
	 * 开始搜索代码
	 * @param queryCode
	 */
	private void startSearch(String queryCode)
	{
		int searchType;
		
		// Maps the mode to a search type: 2 and 3 give 1, 4 and 5 give 2, and all others give 0.
		if (2 == searchMode || 3 == searchMode)
		{
			searchType = 1;
		}
		else if (4 == searchMode || 5 == searchMode) {
			searchType = 2;
		}
		else {
			searchType = 0;
		}
		
		// The request is sent even if the view is already gone; only the spinner update needs the
		// view. The code treats a return of 0 as started, so the spinner stays until a callback
		// clears it, and any other code hides it at once.
		int res = SearchCallCenter.getInstance().searchKey(queryCode, searchType, 1, 1, 0, searchResultListener);
		
		if (null == searchView) return;
		
		if(0 == res)
		{
			searchView.setRefreshing(true);
		}
		else {
			searchView.setRefreshing(false);
		}
	}
	
	/**
	 * 过滤板块
	 * 0 全部显示
	 * 1 仅保留HSPT板块
	 * 其他 不显示板块
	 * @param list
	 * @param switcher
	 * @return
	 */
	private ArrayList<BaseStockData> filterPlates(ArrayList<BaseStockData> list,int switcher)
	{
		// A null list or switcher 0 returns the list unchanged, 1 keeps only items whose isHSPT is
		// true, and any other value returns null.
		if (null == list || 0 == switcher) return list;
		
		ArrayList<BaseStockData> fitered = null;
		if (1 == switcher)
		{
			fitered = new ArrayList<BaseStockData>();
			for (int i = 0; i < list.size(); i++) {
				BaseStockData aItem = list.get(i);
				if (aItem.isHSPT())
					fitered.add(aItem);
			}
		}
		
		return fitered;
	}

	/**
	 * 搜索结果回调监听
	 */
	private SearchCallCenter.SearchResultListener searchResultListener = new  SearchCallCenter.SearchResultListener(){  
        
        // Both callbacks forward to the outer instance. This one listener is shared by every
        // searchKey call, so stale replies are told apart only by comparing request with
        // pendingQuery.
        @Override
        public void onSucceeded(String request,Object response){
        	SearchBoxActivityImpl.this.onSearchResult(request, response);
        }

		@Override
		public void onFailed(String request, int requestCode, int errCode) {
			SearchBoxActivityImpl.this.onSearchError(request, requestCode, errCode);
		}  
    };  
    
    /**
     * 搜索结果
     * @param request
     * @param response
     */
    public void onSearchResult(String request,Object response){
    	
		// A reply that arrives after release is dropped here.
		if (null == searchView) return;
		searchView.setRefreshing(false);	
    	
		// A reply for text that has since changed still hides the spinner but is otherwise
		// ignored. request must be non-null.
		if (request.equals(pendingQuery))
		{
			if (null == searchData || null == response) return;
			// response must be a SearchResultData, or the cast throws.
			SearchResultData searchResult = (SearchResultData)response;
			//更新数据
			searchView.setSearchResult(searchResult.stockList, filterPlates(searchResult.plateList,searchMode));
			// Clearing pendingQuery marks the query as answered, so typing the same text again
			// starts a new search.
			pendingQuery = null;
		}			
    }
    
    /**
     * 搜索错误回调
     * @param request
     * @param requestCode
     * @param errCode
     */
    public void onSearchError(String request,int requestCode,int errCode){
    	
    	if(null != searchView)
    	{
    		searchView.setRefreshing(false);
    		searchView.updateEmptyView();
    	
	    	// The spinner and empty view update on any failure. The toast and the clearing of
	    	// pendingQuery happen only when the failed request is still current and the page is
	    	// active, and a requestCode of 0 clears without a toast.
	    	if (request.equals(pendingQuery) && searchActive)
	    	{
		    	//提示  
		    	if(0 != requestCode)
		    	{
		    		TPToast.showErrorToast(searchView, 1, -3);
		    	}    		
		    	pendingQuery = null;
	    	}
    	}
    }

    /**
     * 热门股选择
     * @param data
     */
    @Override
	public void onHotStockClick(BaseStockData data,int searchBoard) {

    	// Modes 1 to 5 close the page with the tapped stock as the result. Mode 0 opens the stock
    	// and may record it in history.
    	if(1 == searchMode || 2 == searchMode || 3 == searchMode||4==searchMode||5 == searchMode)
    	{
    		returnSelectedStock(data); 
    	}
    	else if (0 == searchMode) {
			
    		reportStockClick(data,searchBoard);
    		
			// Items for which isHSPT, isHKPT or isUSPT is true are opened but never added to
			// search history.
			if (data.isHSPT()||data.isHKPT()||data.isUSPT()) {

			}
			else
			{
				searchData.addSearchHistory(data);	
			}
		}
    	
    	TPToast.clearToast(searchView);
	}
    	
    /**
     * 返回选择的股票
     * @param data
     */
    private void returnSelectedStock(BaseStockData data) {
    	// The caller receives result code 2 with the stock under key_selected_stock. data must be
    	// Parcelable or the cast throws.
    	if (null == data) return;
    	
    	Intent returnIntent = new Intent();
    	returnIntent.putExtra("key_selected_stock", (Parcelable) data);
       	TPActivityHelper.closeActivityWithResult((Activity) getContext(), 2, returnIntent);
    }
    
    private void openMarketList(BaseStockData stockData)
    {
    	Bundle bundle = new Bundle();
       	// Only HKPT and USPT items fill in name, dna and market; any other item would open the
       	// list with an empty bundle. reportStockClick calls this only for those two kinds.
       	if (stockData.isHKPT()) {
       		//agrs[cName, cDna, cMarket]
       		bundle.putString("name", stockData.mStockName);
           	// dna is a fixed prefix joined by # to the code symbol; market is 1 here and 3 for
           	// USPT.
           	bundle.putString("dna", "hk_data_desc#"+stockData.mStockCode.getStockCodeSymbol());
           	bundle.putInt("market", 1);
		}
       	else if (stockData.isUSPT()) {
       		//agrs[cName, cDna, cMarket]
       		bundle.putString("name", stockData.mStockName);
           	bundle.putString("dna", "us_plate_weight/0#"+ stockData.mStockCode.getStockCodeSymbol());
           	bundle.putInt("market", 3);
		}
       	TPActivityHelper.showActivity((Activity)getContext(), CMarketListActivity.class, bundle, 102, 101);
    }
    
    private void openStockDetails(BaseStockData stockData)
    {
       	// This test is false only for null, so a null stock opens nothing.
       	if(stockData instanceof BaseStockData)
       	{        		
       		Bundle bundle = new Bundle();
       		ArrayList<BaseStockData> simpleStockList = new ArrayList<BaseStockData>();
       		simpleStockList.add(stockData);
       		// The details page gets a one-item list, index 0, and the group id currently stored in
       		// searchData.
       		bundle.putSerializable("simpledatalist", simpleStockList);
       		bundle.putInt("current", 0);
       		bundle.putString("select_group_id", searchData.getType());
       		
       		//显示详情页面
       		TPActivityHelper.showActivity((Activity) getContext(), StockDetailsActivity.class, bundle, 102, 110);
       	}
    }
    
    private void reportStockClick(BaseStockData stockData,int searchBoard) {
    	if(null == stockData) return;
    	
    	// HKPT and USPT items go to the market list; everything else opens stock details.
    	if(stockData.isHKPT() || stockData.isUSPT())
    	{
    		openMarketList(stockData);
    	}
    	else {
    		openStockDetails(stockData);
		}

		//CBossReporter上报
		if(stockData != null && stockData.mStockCode != null)
		{
			// searchBoard values 0, 1 and 2 each map to their own event name, and any other value
			// reports nothing.
			if(searchBoard == 0)
			{
				CBossReporter.reportTickProperty("stock_detail_from_search", "stockID", stockData.mStockCode.toString(12));
			}
			else if(searchBoard == 1)
			{
				CBossReporter.reportTickProperty("stock_detail_from_search_history", "stockID", stockData.mStockCode.toString(12));
			}
			else if(searchBoard == 2)
			{
				CBossReporter.reportTickProperty("search_hotsearchwords_click_sd", "stockID", stockData.mStockCode.toString(12));
			}
		}
	}

    /**
     * 清除搜索历史
     */
    final void clearHistory() {
    	// 清除历史数据
    	searchData.clearSearchHistory();
    	// 清空历史列表显示
    	if(null != searchView)
    	{
    		// Passing null empties the visible list right after the stored history is cleared.
    		searchView.setHistoryData(null);
    	}
    }

	@Override
	public void onPanelHidden() {
		CommonAlertDialog commonAlertDialog = new CommonAlertDialog((Activity) getContext(), "删除搜索历史记录?", null, "删除", "取消");
		// Tapping outside does not dismiss the dialog. dialogLeftListener clears the history and
		// dialogRightListener does nothing.
		commonAlertDialog.setCanceledOnTouchOutside(false);
		commonAlertDialog.setOnDiaLogClickListener(new OnDialogClickListener(){
			@Override
			public void dialogRightListener() {
			}
			@Override
			public void dialogLeftListener() {
				clearHistory();
			}
		});
		commonAlertDialog.showDialog();
	}

	@Override
	public boolean shouldIntercept() {
		// True only in mode 0, the one mode in which a tap opens the stock instead of returning it
		// to the caller.
		return searchMode == 0;
	}

	@Override
	public void onSearchDone(String query, BaseStockData stock) {
		// Only the Hong Kong modes 2 and 3 return typed text directly; other modes ignore it.
		if (searchMode == 2 || searchMode == 3)
			returnStockResult(query, stock);
	}

	private void returnStockResult(String query, BaseStockData selectedStock) {

		// Adds "hk" unless the text already starts with "hk" or "HK"; for example, 123 becomes
		// hk123. With no chosen stock, a new BaseStockData is built from the raw query, the
		// prefixed code and type "GP".
		String selectCode = (query.startsWith("hk") || query.startsWith("HK")) ? query : "hk" + query;
		if (selectedStock == null)
			selectedStock = new BaseStockData(query, selectCode, "GP");

		Intent data = new Intent();
		data.putExtra("key_selected_stock", (Parcelable) selectedStock);
		TPActivityHelper.closeActivityWithResult((Activity) getContext(), 2, data);

		TPToast.clearToast(searchView);
	}

	@Override
	public void onStockClick(BaseStockData stock) {
		addStockToGroup(stock);
	}

	private void addStockToGroup(final BaseStockData stock) {
		if (stock != null && stock.mStockCode != null)
			CBossReporter.reportTickProperty("search_view_add_stock", "stockID", stock.mStockCode.toString(12));

		// A user who is not logged in and has exactly one visible group gets the stock added
		// straight to the first group. Anyone else picks a group through MyGroupsChooseDialog.
		if (!((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn() && MyGroupsLogic.INSTANCE.getShowGroupsList().size() == 1) {
			if (stock != null && searchData != null) {
				// Switching the type to the first group id means a details page opened later from
				// this search carries that group.
				searchData.setType(MyGroupsLogic.INSTANCE.getFirstGroupId());

				PortfolioStockData portfolioStock = new PortfolioStockData(stock);
				// Any result other than SUCCESS is reported to the user as the stock limit being
				// reached.
				if (MyGroupsLogic.INSTANCE.addGroupStock(MyGroupsLogic.INSTANCE.getFirstPortfolioGroupData(), portfolioStock).resultType != AddStockResultType.SUCCESS)
					TPToast.showToast(searchView, "自选股数量已达到规定上限");
				else
					searchView.refreshList();
			}
		} else {
			// 选组(+绑定)，打开选组页面前先收起键盘
			searchView.hideKeyboard();

			// The 100 ms delay lets the keyboard hide before the group dialog opens.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					final MyGroupsChooseDialog dialog = new MyGroupsChooseDialog(getContext(),
							258, stock);
					dialog.show();
					dialog.setCanceledOnTouchOutside(true);
					dialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {
						@Override
						public void onConfirm(String message) {
							dialog.dismiss();
							// The dialog is dismissed first; showToastAndRefresh then does nothing
							// if the message is empty.
							showToastAndRefresh(message);
						}

						@Override
						public void onCancel() {
							dialog.dismiss();
						}
					});
				}
			}, 100);
		}
	}

	/**
	 * The page is ready once onCreate has set up its view and search data, until release.
	 */
	@Override
	public boolean isReady() {
		return searchView != null && searchData != null;
	}

	/**
	 * Closes the search page.
	 */
	@Override
	public void onClose() {
		TPActivityHelper.closeActivity((Activity) getContext());
	}

	public void showToast(String sToast)
	{
		TPToast.showToast(searchView, sToast, 2.0f);
	}
	
	public void showToastAndRefresh(String sToast)
	{
		// An empty message skips both the toast and the refresh, so the list is left as it was.
		if (TextUtils.isEmpty(sToast)) return;

		showToast(sToast);

		//选组回来后刷新列表
		searchView.refreshList();
	}
}
