/*
 * Shows a pull-to-refresh list of one market section that a CMarketListViewController supplies,
 * and turns taps and header changes into controller calls or screen jumps. setController must run
 * first: it finds the views, builds two linked headers (one inside the list and one floating above
 * it), and attaches the adapter. Header clicks and type changes change the controller's code or
 * level, and the adapter then reloads the section under the controller's new cache key. A row tap
 * reads that same cached section package from CMarketData. It then opens a stock-detail screen or
 * a nested CMarketListActivity, chosen by section type and code prefix.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData.CCollectionItemData;
import com.tencent.portfolio.market.data.CNewStockData.CCollectionSection;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingSection;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingStockData;
import com.tencent.portfolio.market.data.CNewStockData.CSectionPackage;
import com.tencent.portfolio.market.secondary.SecondaryListItem;
import com.tencent.portfolio.market.secondary.factory.SecondaryListItemFactory;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;

import java.util.ArrayList;

public class CMarketListView extends LinearLayout implements
		ISmartDB.SmartDBStockTypeQueryDelegate,
		CMarketListViewHeader.OnBlockClickListener, CMarketListViewHeader.OnBlockTypeChangeListener {

	/**
	 * Stays null until setController; the refresh listener checks for null, but the other uses
	 * assume setController has run.
	 */
	private CMarketListViewController controller = null;
	private ViewGroup viewGroup = null;
	private PullToRefreshListView pullToRefreshListView = null;
	private CSecondaryMarketAdapter adapter = null;
	private CMarketListViewHeader listHeader = null;
	/**
	 * Shown only while the list is scrolled past its first row, so the column titles stay visible;
	 * kept in step with listHeader through linkage.
	 */
	private CMarketListViewHeader floatingHeader = null;
	/**
	 * Built by the factory from the controller's code and sort order; may be null, and then
	 * neither header is configured by it.
	 */
	private SecondaryListItem secondaryListItem = null;

	public CMarketListView(Context context) {
		super(context);
	}

	public CMarketListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public void setController(CMarketListViewController controller)
    {
	    this.controller = controller;
	    
	    // Views are looked up here rather than in a constructor, so this must be called after the
	    // layout has been inflated into this view.
	    this.viewGroup = (ViewGroup)findViewById(R.id.market_v2_list_rlayout_view);

        this.pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.market_v2_list_RefreshListView);
        if (this.pullToRefreshListView != null)
        {
	        // Labels the inner list with this class name; the tag is passed straight to the
	        // library.
	        this.pullToRefreshListView.setCrashTag(this.pullToRefreshListView.getRefreshableView(), "CMarketListView");
	        this.pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					if (CMarketListView.this.controller != null) {
						// true is passed on a user pull, as opposed to the calls made elsewhere.
						CMarketListView.this.controller.requestData(true);
					}
				}
			});
	        this.pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
	        this.pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

	        ListView listView = (ListView)this.pullToRefreshListView.getRefreshableView();
	        listView.setDivider(null);

	        listHeader = new CMarketListViewHeader(getContext());
	        floatingHeader = (CMarketListViewHeader)findViewById(R.id.market_list_floating_header);
	        // Each header holds the other, so a selection made in either can be copied to its twin
	        // by onBlockClicked.
	        listHeader.setLinkageView(floatingHeader);
	        floatingHeader.setLinkageView(listHeader);

	        secondaryListItem = SecondaryListItemFactory.create(controller.getCode(), controller.isAscending());
	        if (secondaryListItem != null) {
		        secondaryListItem.configureHeader(listHeader);
		        secondaryListItem.configureHeader(floatingHeader);
	        }
	        listHeader.setOnBlockClickListener(this);
	        floatingHeader.setOnBlockClickListener(this);
	        listHeader.setOnTypeChangeListener(this);
	        floatingHeader.setOnTypeChangeListener(this);

	        // Added as a non-selectable header row, so it scrolls with the data and shifts data
	        // positions down.
	        listView.addHeaderView(listHeader, null, false);

	        adapter = new CSecondaryMarketAdapter(getContext(), controller.getCode(), secondaryListItem);
	        this.pullToRefreshListView.setAdapter(adapter);

	        // A package that is already cached for this key gives the pull label its last update
	        // time before any new request finishes.
	        CSectionPackage sectionPackage = CMarketData.shared().mHashDataMap.get(controller.getCacheKey());
	        if (sectionPackage != null) {
		        setLastUpdateTime(sectionPackage.lastUpdataTime);
	        }

	        this.pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		            // Shifts the click position past the rows above the data, so position 2
		            // becomes item 0; rows above the data give negative indexes, which
		            // openCollectionItem rejects.
		            openCollectionItem(position - 2);
	            }
	        });

	        this.pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
		        @Override
		        public void onScrollStateChanged(AbsListView view, int scrollState) {

		        }

		        @Override
		        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			        // Once row 0 (the top of the list) has scrolled out, the floating header
			        // appears; scrolling back hides it. The visibility checks avoid redundant
			        // setVisibility calls on each scroll event.
			        if (firstVisibleItem >= 1) {
				        if (floatingHeader.getVisibility() == View.GONE) {
					        floatingHeader.setVisibility(View.VISIBLE);
				        }
			        } else {
				        if (floatingHeader.getVisibility() == View.VISIBLE) {
					        floatingHeader.setVisibility(View.GONE);
				        }
			        }
		        }
	        });
        }

	    RelativeLayout noDataView = (RelativeLayout)findViewById(R.id.layout_nodata);
	    // Consumes every touch on the empty-state view until updateNoDataView swaps in a listener
	    // that lets touches through.
	    noDataView.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
			    return true;
		    }
	    });
    }

	public ViewGroup getViewGroup() {
		return viewGroup;
	}

    /**
     * Call after the adapter has data; an empty adapter shows the no-data layout, otherwise it is
     * hidden.
     */
    public void updateNoDataView()
    {
        RelativeLayout noDataLayout = (RelativeLayout)findViewById(R.id.layout_nodata);
	    // Replaces the setup-time listener that consumed touches, so from now on touches reach the
	    // views beneath.
	    noDataLayout.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
			    return false;
		    }
	    });

	    int itemCount = adapter.getCount();

        if (itemCount == 0)
        {
            noDataLayout.setVisibility(VISIBLE);
        }
        else
        {
            noDataLayout.setVisibility(GONE);
        }
    }

	public void setLastUpdateTime(String lastUpdateTime) {
		if (pullToRefreshListView != null) {
			pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateTime);
		}
	}

    /**
     * Takes a zero-based data index and looks up the controller's current cached section; nothing
     * happens if that package is missing or the index is out of range.
     */
    protected void openCollectionItem(int itemIndex)
    {
	    String cacheKey = controller.getCacheKey();
        CSectionPackage sectionPackage = CMarketData.shared().mHashDataMap.get(cacheKey);

        if (sectionPackage != null)
        {
            switch (sectionPackage.sectionType)
            {
                case ECollectionSection:
                {
                    // For collection sections each row is a board, and tapping it drills into that
                    // board's own list.
                    CCollectionSection collectionSection = (CCollectionSection)sectionPackage.sectionObject;
                    ArrayList<CCollectionItemData> items = collectionSection.items;
                    if (itemIndex < 0 || itemIndex >= items.size()) {
                        break;
                    }
                    CCollectionItemData selectedItemData = items.get(itemIndex);

                    // Stops the pending request before leaving this screen; this happens even when
                    // no prefix below matches and nothing opens.
                    this.controller.cancelRequest();

                    Bundle bundle = new Bundle();
                    bundle.putString("name", selectedItemData.bdName);

                    String subCode = this.controller.getCode();
                    // A-share board lists: all four prefixes open stock detail on the tapped board
                    // with a board-scoped dna, but only the 01 and 02 variants send a click
                    // report.
                    if (subCode.startsWith("01/averatio") ||
                        subCode.startsWith("02/averatio") ||
                        subCode.startsWith("03/averatio") ||
                        subCode.startsWith("averatio"))
                    {
                        String dna = "hs_data/0#" + selectedItemData.bdCode;

                        bundle.putString("dna", dna);

                        if (subCode.startsWith("01/averatio"))
                        {
                            CBossReporter.reportSingleProperty("market_industrylist_click", "stockid", selectedItemData.bdCode);
                        }
                        else if (subCode.startsWith("02/averatio"))
                        {
                            CBossReporter.reportSingleProperty("market_conceptlist_click", "stockid", selectedItemData.bdCode);
                        }
                        // Converts every board in the section, not just the tapped one, so the
                        // detail screen can page between them starting at "current".
                        ArrayList<BaseStockData> simpleStockList = toBaseStockList(items, "1".equals(collectionSection.sectionLevel));
                        // The list travels through the global cache under its hash code as a
                        // string, and only that key goes into the bundle, not the list itself.
                        GlobalCacheServiceImpl.getInstance().put("" + simpleStockList.hashCode(), simpleStockList);
                        bundle.putSerializable("simpledatalist_cache_key", ""+simpleStockList.hashCode());
                        bundle.putInt("current", itemIndex);

                        RouterFactory.getInstance()
                                .jumpToSchemeWithBundle((Activity) getContext(), "qqstock://StockDetail?", bundle);
                    }
                    else if (subCode.startsWith("hk_industry_list"))
                    {
                        // Hong Kong industries, US plates and hy_list rows reopen
                        // CMarketListActivity with a new dna and the controller's market type,
                        // which gives a nested list of the board's stocks.
                        String dna = "hk_data_desc#" + selectedItemData.bdCode;
                        bundle.putString("dna", dna);
                        bundle.putInt("market",this.controller.getType());
                        CBossReporter.reportSingleProperty("market_hk_industry_click", "stockid", selectedItemData.bdCode);
                        TPActivityHelper.showActivity((Activity)this.getContext(), CMarketListActivity.class, bundle, 102, 101);
                    }
                    else if (subCode.startsWith("us_plate_list"))
                    {
                        String dna = "us_plate_weight/0#" + selectedItemData.bdCode;
                        bundle.putString("dna", dna);
                        bundle.putInt("market", this.controller.getType());
                        CBossReporter.reportSingleProperty("market_us_industry_click", "stockid", selectedItemData.bdCode);
                        TPActivityHelper.showActivity((Activity) this.getContext(), CMarketListActivity.class, bundle, 102, 101);
                    }
		            else if (subCode.startsWith("hy_list"))
		            {
			            String dna = "uk_hy_item_list/0#" + selectedItemData.bdCode;
			            bundle.putString("dna", dna);
			            // Puts the same name value that was stored at the start of this case.
			            bundle.putString("name", selectedItemData.bdName);
			            bundle.putInt("market", this.controller.getType());
			            TPActivityHelper.showActivity((Activity) this.getContext(), CMarketListActivity.class, bundle, 102, 101);
		            }

                }
                break;
                // Both types hold stock rows, so they share this path.
                case HGT_CCBD:
                case EListSection:
                {
	                CHangqingSection hqSection = (CHangqingSection)sectionPackage.sectionObject;
                    ArrayList<CHangqingStockData> hangqings = hqSection.hangqings;
                    int stockCount = hangqings.size();

                    if (hangqings == null || itemIndex < 0 || itemIndex >= stockCount) {
                        break;
                    }

                    ArrayList<BaseStockData> simpleStockList = new ArrayList<BaseStockData>();
                    // Copies the rows into a BaseStockData list so the whole section can be passed
                    // on to the detail screen.
                    simpleStockList.addAll(hangqings);
                    if (simpleStockList.size() <= 0 || itemIndex < 0) {
                        break;
                    }
                    // With a known stock type the detail screen opens at once; otherwise the
                    // SmartDB lookup fills in types and calls back result_SearchStocksType, which
                    // opens the same screen later.
                    if (simpleStockList.get(itemIndex).mStockType != null
                            && simpleStockList.get(itemIndex).mStockType.length() > 0) {
                        openStockList(simpleStockList, itemIndex);
                    }else {
                        SmartDBDataManager.shared().queryStockType(simpleStockList, itemIndex, this);
                        break;
                    }
                }
            }
        }
    }

	// all the stock in this collectionItem to BaseStockData
	private ArrayList<BaseStockData> toBaseStockList(ArrayList<CCollectionItemData> items, boolean isFirstLevelIndus) {
		ArrayList<BaseStockData> simpleStockDataList = new ArrayList<BaseStockData>();
		for (int i = 0; i < items.size(); i++) {
			simpleStockDataList.add(new BaseStockData(items.get(i).bdName, items.get(i).bdCode, isFirstLevelIndus ? "BK-HY-1" : "BK-HY-2"));
		}
		return simpleStockDataList;
	}

	/**
	 * Reloads the controller's current section into the list.
	 */
	public void refresh()
	{
		if (adapter != null && controller != null) {
			adapter.reloadSection(controller.getCacheKey());
		}
	}

	/**
	 * Ends the pull animation; it does nothing if no list was found in setController.
	 */
	public void completeRefresh()
    {
	    if (this.pullToRefreshListView != null)
        {
		    this.pullToRefreshListView.onRefreshComplete();
	    }
    }

    /**
     * Reloads the adapter whenever a key is given, then retitles block 1 on both headers, only for
     * "aph" keys whose section holds stock rows.
     */
    public void updateSection(String cacheKey, CSectionPackage sectionPackge)
    {
	    if (adapter != null && cacheKey != null) {
		    adapter.reloadSection(cacheKey);
	    }

        if (sectionPackge != null &&
                sectionPackge.sectionObject != null &&
                sectionPackge.sectionObject instanceof CHangqingSection &&
                cacheKey != null && cacheKey.startsWith("aph"))
        {
            CHangqingSection hqSection = (CHangqingSection) sectionPackge.sectionObject;
            // The delayed flag on the section picks the "(延)" suffix; both headers get the same
            // titles so the floating copy matches the in-list one.
            if (hqSection.isSectionDelayed) {
                listHeader.setBlockTitles(1, new String[]{"H股(延)", "H股(延)"});
                floatingHeader.setBlockTitles(1, new String[]{"H股(延)", "H股(延)"});
            }
            else {
                listHeader.setBlockTitles(1, new String[]{"H股", "H股"});
                floatingHeader.setBlockTitles(1, new String[]{"H股", "H股"});
            }
        }
    }

	/**
	 * Applies the selection to the tapped header and its linked copy, then changes the
	 * controller's code and reloads the section under the new cache key. Passing false to
	 * switchCode is kept as in the calls below.
	 */
	@Override
	public void onBlockClicked(CMarketListViewHeader header, int blockIndex, boolean isHighLight) {
		if (header != null) {
			// selectBlockText returns the code that the chosen block and highlight state stand
			// for, and the controller switches to it.
			String code = header.selectBlockText(blockIndex, isHighLight);
			if (header.getLinkageView() != null) {
				header.getLinkageView().selectBlockText(blockIndex, isHighLight);
			}

			controller.switchCode(code, false);
			// Reloads by cache key after the switch, because the controller's key follows its new
			// code.
			adapter.reloadSection(controller.getCacheKey());
		}
	}

	@Override
	public void onTypeChanged(CMarketListViewHeader header, int blockIndex, String typeName) {
		if (header != null) {
			// Switching the level changes the cache key, so the adapter reloads under the key read
			// afterwards.
			controller.switchLevel(typeName, false);
			adapter.reloadSection(controller.getCacheKey());
		}
	}

	/**
	 * Delegate callback from the SmartDB type lookup started in openCollectionItem, carrying the
	 * list and selected index that were handed in.
	 */
	@Override
    public void result_SearchStocksType(ArrayList<BaseStockData> stockDatas, int selectedIndex) {
        openStockList(stockDatas, selectedIndex);
    }

    /**
     * Passes the list itself through the bundle, unlike the board path, which passes a
     * global-cache key; the rank click report is skipped when there is no controller or code.
     */
    private void openStockList(ArrayList<BaseStockData> stockDatas, int selectedIndex) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("simpledatalist", stockDatas);
        bundle.putInt("current", selectedIndex);
        if (controller != null && controller.getCode() != null){
            CBossReporter.reportSingleProperty("market_rank_click", "rank", controller.getCode());
        }
        RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) getContext(),
                "qqstock://StockDetail?", bundle);
    }

	/**
	 * Both headers must exist, so this is only valid after setController has built them.
	 */
	public void refreshHeaders()
	{
		listHeader.resetBackground();
		floatingHeader.resetBackground();
	}
}
