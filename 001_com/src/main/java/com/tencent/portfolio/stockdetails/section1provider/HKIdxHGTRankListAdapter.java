/*
 * Fetches pages of ranked stocks over HTTP and shows them as a list: a sortable header row, then
 * one row per stock. reload() or a header click requests page 1. requestPage() builds the URL for
 * the rank type and runs a StockZDBResultRequest, whose callbacks replace or extend items and then
 * report to the IRequestNotify with this adapter's rankIndex. sortField, sortOrder, pageNo and the
 * single running request are shared by the click handlers, the paging methods and the callbacks;
 * each new request cancels the previous one. A row tap starts a SmartDB stock type query, and its
 * callback opens the stock detail screen.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.zdb.StockZDBListItem;
import com.tencent.portfolio.stockdetails.zdb.StockZDBResultRequest;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

/**
 * 港股榜单BaseAdapter
 */
public class HKIdxHGTRankListAdapter extends BaseAdapter implements TPAsyncRequest.TPAsyncRequestCallback,
		ISmartDB.SmartDBStockTypeQueryDelegate {
	
	public final class ViewHolderItem {
		public View itemView;
		public ImageView icon;
		public AutofitTextView nameText;
		public TextView codeText;
		public AutofitTextView priceText;
		public AutofitTextView changeText;
    }

	public final class ViewHolderHeader {
		LinearLayout priceLabelLayout;
		ImageView priceOrderIcon;
		LinearLayout zdfLayout;
		ImageView zdfOrderIcon;
	}
	
	/** 拉取数据状态(0-拉取中，1-拉取成功，2-拉取失败) */
	public int requestState = 0;

	/**
	 * The one running request, or null. cancelRequest() clears it, so loadPage() treats null as
	 * idle.
	 */
	private StockZDBResultRequest request;
	private IRequestNotify notifier = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	
	private String stockCode;
	
	/*榜单类型 0-成分股涨跌榜榜单
	  	    1-港股通榜单
	*/
	private int rankType = 0;
	
	/**
	 * Passed back to the notifier so the receiver can tell which of its adapters finished.
	 */
	private int rankIndex = 0;
	
	// 最后一次请求后的返回值是否有一页
	private boolean hasFullPage;
	
	/** 排序字段 */
	private String sortField = "chr";
	
	/** 排序方向
    	0-升序, 1-降序
  	*/
	private int sortOrder = 0;
	
	/**
	 * Last page requested, counted from 1; reload() resets it and loadNextPage() increments it
	 * before requesting.
	 */
	private int pageNo = 1;
	
	/**
	 * Loaded rows in page order; null until the first successful response, after setStockData(),
	 * or when a response holds no list.
	 */
	private ArrayList<StockZDBListItem> items = null;
	
	private BaseStockData stockData;

	public HKIdxHGTRankListAdapter(Context ctx, IRequestNotify notify, int index, int type) {
		context = ctx;
		notifier = notify;
		rankIndex = index;
		rankType = type;
		inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Type 1 starts sorted by "change_rate" and type 0 by the default "chr". Both equal
		// getSecondSortKey() for that type, so the change column shows the active arrow at first.
		switch (rankType) {
			case 0:
				break;
				
			case 1:
				sortField = "change_rate";
				break;
			
			// 其他使用的默认值	
		}
	}
	
	/**
	 * Expects a non-null stockData. Dropping items makes the list show only its header until the
	 * next reload() answers for the new code.
	 */
	public void setStockData(BaseStockData stockData) {
		this.stockData = stockData;
		stockCode = this.stockData.getStockCodeStr();
		if (items != null) {
			items = null;
		}
	}
	
	public boolean canLoadMore() {
		return false;
	}
	
	@Override 
	public int getCount() {
		// Row 0 is the header, and with items the count is the header plus one row per item, e.g.
		// 20 items give 21; with null items only the header is counted.
		if (items != null) {
			if (canLoadMore()) {
				return items.size() + 2;
			} else {
				return items.size() + 1;
			}
		} else {
			return 1;
		}
	}
	
	@Override
    public Object getItem(int pos) {
		// Only item rows map to list entries, shifted by one for the header (position 3 returns
		// items.get(2)). Other rows return the Integer 0, so callers check the type before
		// casting.
		if (getItemViewType(pos) == 1) { // 只针对具体数据项进行处理，其他的不处理
			return items.get(pos - 1);
		} else {
			return 0;
		}
    }
	
	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	// 0=header, 1=item, 2=footer
	@Override
    public int getItemViewType(int position) {
    	
    	// Defaults to footer. With 20 items: position 0 is the header, 1 to 20 are items, and 21
    	// or beyond falls through as footer; with null or empty items every position after 0 is a
    	// footer.
    	int type = 2;
    	if (position == 0) {
    		type = 0;
    	} else if (items != null && items.size() > 0) {
    		if (position <= items.size()) {
    			type = 1;
    		}
    	}
    	return type;
    }
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = null;
    	// Header and item rows are rebound on every call, while a footer render first asks for the
    	// next page.
    	int type = getItemViewType(pos);
    	if (type == 0) {
	    	view = getHeaderView(type, convertView, parent);
	    } else if (type == 1) {
	    	view = getItemView(pos, type, convertView, parent);
	    } else {
	    	// 对于footer view，认为可能滑动到了底部，执行拉取更多的操作
	    	loadNextPage();
	    	view = getLoadMoreView(type, convertView, parent);
	    }
    	return view;
	}
	
	/**得到头部view*/
	private View getHeaderView(int type, View convertView, ViewGroup parent) {
		// A fresh holder and new click listeners are attached on every call, so a reused header
		// view shows the current sort state.
		View view = getCachedView(R.layout.stockdetails_hk_index_hgt_rank_list_header, type, convertView, parent);
		if (view != null) {
			final ViewHolderHeader header = new ViewHolderHeader();

			header.priceLabelLayout = (LinearLayout)view.findViewById(R.id.stock_price_label_ll);
			header.priceOrderIcon = (ImageView)view.findViewById(R.id.stock_price_order_icon);
			
			header.zdfLayout = (LinearLayout)view.findViewById(R.id.stock_zdf_ll);
			header.zdfOrderIcon = (ImageView)view.findViewById(R.id.stock_zdf_order_icon);
			
			bindHeader(header);
		}
		return view;
	}

	/**得到列表项view*/
	private View getItemView(int pos, int type, View convertView, ViewGroup parent) {
		View view = getCachedView(R.layout.market_08_listview_cell_item, type, convertView, parent);
		if (view != null) {
			ViewHolderItem item = new ViewHolderItem();
			
			item.itemView = view;
			item.icon = (ImageView)view.findViewById(R.id.imageV_listitem_icon);
			item.nameText = (AutofitTextView)view.findViewById(R.id.txt_listitem_stockname);
			item.codeText = (TextView)view.findViewById(R.id.txt_listitem_stockcode);
			item.priceText = (AutofitTextView)view.findViewById(R.id.txt_listitem_dsp_value1);
			item.changeText = (AutofitTextView)view.findViewById(R.id.txt_listitem_dsp_value2);
			
			// getItem(pos) yields a StockZDBListItem here because this path runs only for type 1.
			bindItem(item, pos);
		}
		return view;
	}
	
	/**得到加载更多view*/
	private View getLoadMoreView(int type, View convertView, ViewGroup parent) {
		return getCachedView(R.layout.financial_secondary_loadmore_view, type, convertView, parent);
	}
	
	/**
	 * Reuses convertView only when its tag is the Integer view type it was inflated for; otherwise
	 * it inflates resId and tags it. Any exception is printed and null is returned, which the
	 * header and item builders check before binding.
	 */
	private View getCachedView(int resId, int type, View convertView, ViewGroup parent) {
		View view = null;
		try {
			if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof Integer) {
				if (((Integer) convertView.getTag()).intValue() == type) {
					view = convertView;
				}
			}
			
			if (view == null) {
				view = inflater.inflate(resId, parent, false);
				view.setTag(type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	@Override
	public void result_SearchStocksType(ArrayList<BaseStockData> allTypesStock, int position) {
        // Called back by the SmartDB query started in onRowClick() with the candidate list and the
        // tapped index. context must be an Activity, since it is cast for showActivity.
        Bundle bundle = new Bundle();
        bundle.putSerializable("simpledatalist", allTypesStock);
        bundle.putInt("current", position);

        CBossReporter.reportSingleProperty("stock_detail_from_index", "stockid", allTypesStock.get(position).mStockCode.toString(12));
        TPActivityHelper.showActivity((Activity) context,
        		StockDetailsActivity.class,
        		bundle,
        		102,
        		110);
    }

	private void bindItem(ViewHolderItem item, int pos) {
		StockZDBListItem pItem = (StockZDBListItem) getItem(pos);
		if (pItem != null) {
			item.icon.setImageDrawable(pItem.getMarketDrawable());
	        item.codeText.setText(pItem.getStockCode());
			item.nameText.setText(pItem.getStockName());
			item.priceText.setText(pItem.getStockPrice());
			// A status of U, S, D or Z replaces the change percentage with its status text; any
			// other status keeps the change value. The color is then set from the number parsed
			// from whichever text is shown.
			String zdf = pItem.getStockZDF();
            String statusDsp = getStatusText(pItem.mStockStatus);
            if (statusDsp == null) {
                statusDsp = zdf;
            }
            item.changeText.setText(statusDsp);
			TextViewUtil.updateColorByValue(item.changeText, TNumber.stringToNumber(statusDsp).doubleValue);
		}
	}
	
	private void bindHeader(final ViewHolderHeader header) {
		
		// The keys are fixed per rank type, so the listeners capture them once; a null key makes
		// that column ignore clicks.
		final String firstKey = getFirstSortKey(rankType);
		header.priceLabelLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(firstKey)) {
					return;
				}
				// Clicking the active column flips the order (0 becomes 1, 1 becomes 0). Clicking
				// the other column selects it with order 0. Either way page 1 is requested again
				// with the new sort.
				if (firstKey.equals(sortField)) {
					sortOrder = 1 - sortOrder;
				} else {
					sortField = firstKey;
					sortOrder = 0;
				}
				reload();
				updateSortIcons(header);
			}
		});
		
		final String secondKey = getSecondSortKey(rankType);
		header.zdfLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(secondKey)) {
					return;
				}
				if (secondKey.equals(sortField)) {
					sortOrder = 1 - sortOrder;
				} else {
					sortField = secondKey;
					sortOrder = 0;
				}
				reload();
				updateSortIcons(header);
			}
		});
		
		// Draws the arrows for the current sort once, when the header is bound.
		updateSortIcons(header);
	}
	
	/**
	 * The active column gets a direction arrow (order 1 the up triangle, order 0 the down one),
	 * and the other column gets the unsorted triangle. If sortField matches neither key, no icon
	 * is changed.
	 */
	private void updateSortIcons(ViewHolderHeader header) {
		
		String firstKey = getFirstSortKey(rankType);
		String secondKey = getSecondSortKey(rankType);
		if (!TextUtils.isEmpty(firstKey) && firstKey.equals(sortField)) { // price
			if (sortOrder == 1) {
				header.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
			} else if (sortOrder == 0) {
				header.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
			}
			header.zdfOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
			
		} else if (!TextUtils.isEmpty(secondKey) && secondKey.equals(sortField)) { // change rate
			if (sortOrder == 1) {
				header.zdfOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));			
			} else if (sortOrder == 0) {
				header.zdfOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
			}
			header.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
		}
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct asyncReq) {
		// Marked successful before parsing, so getRequestState() reports 1 even when the result is
		// not a list.
		requestState = 1;
		if (asyncReq != null) {
			if (asyncReq.reqResultObj instanceof ArrayList) {
				ArrayList<StockZDBListItem> ret = (ArrayList<StockZDBListItem>)asyncReq.reqResultObj;
				// requestPage() sets reqTag to true only for page 1.
				boolean isFirstPage = (Boolean)asyncReq.reqTag;
				// A page counts as full when its size equals getPageSize(), e.g. 20 rows for type
				// 1; a shorter page makes loadPage() stop asking for more.
				hasFullPage = (ret != null && ret.size() == getPageSize());
				// Page 1 replaces the list, dropping rows of an earlier sort; later pages are
				// appended in arrival order.
				if (isFirstPage) {
					items = ret;
				} else {
					if (items == null) {
						items = new ArrayList<StockZDBListItem>();
					}
					items.addAll(ret);
				}
			} else {
				items = null;
			}
			if (notifier != null) {
				notifier.onRequestCode(rankIndex); // 返回值区分哪一个数据拉取完毕
			}
		}
		// Clearing request lets loadPage() start the next page.
		cancelRequest();
	}

	@Override
	public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct asyncReq) {
		// Stops the worker and records the failure before telling the notifier, passing on the
		// connection and request codes.
		cancelRequest();
		requestState = 2;
		if (notifier != null) {
			notifier.onRequestResult(rankIndex, asyncReq.connectionCode, asyncReq.requestCode);
		}
	}
	
	public void reload() {
		pageNo = 1;
		requestPage(stockCode, pageNo, sortField, sortOrder);
	}
	
	/**
	 * Called when the list stops scrolling, with the first row to keep loaded (one screen above the
	 * visible rows). Pages are appended, so once that row lies in the last loaded page, the last
	 * page came back full and no request is running, the next page is requested.
	 */
	public void loadPage(int firstIndex) {
		if (items != null && hasFullPage && request == null
				&& firstIndex / getPageSize() + 1 >= pageNo) {
			loadNextPage();
		}
	}

	private void loadNextPage() {
		// The response is appended because reqTag is false for any page after 1.
		pageNo += 1;
		requestPage(stockCode, pageNo, sortField, sortOrder);
	}
	
	/**
	 * Matches the page size written into the URL (l=50 for type 0, pageSize=20 for type 1), which
	 * the hasFullPage test relies on.
	 */
	private int getPageSize() {
		int pageSize = 50;
		switch (rankType) {
			case 0:
				pageSize = 50;
				break;
				
			case 1: // 港股通
				pageSize = 20;
				break;
		}
		return pageSize;
	}

	// sortOrder: 0升序, 1降序
	private void requestPage(String stockCode, int pageNo, String sort, int order) {
		// Cancels any running request first, so at most one request exists at a time.
		cancelRequest();
		
		try {
			TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
			
			String urlString = "";	
			switch (rankType) {
			
				case 0:
					// Type 0 sends the order as its number, 0 or 1.
					urlString = String.format(DomainManager.INSTANCE.getHangqingServer() +
									"/appstock/app/StockRank/hs?&p=%s&t=%s&e=%s&o=%s&l=50",
									pageNo,
									stockCode,
									sort,
									String.valueOf(order));
					break;
					
				case 1: { // 港股通
					// Type 1 sends the order as text: 0 becomes "asc", anything else "desc".
					String sortOrder = "asc";
					if (order != 0) {
						sortOrder = "desc";
					}
					urlString = String.format(DomainManager.INSTANCE.getHangqingServer() +
									"/appstock/app/StockRank/hk?reqPage=%s&board=%s&metric=%s&order=%s&pageSize=20",
									pageNo,
									stockCode,
									sort,
									sortOrder);
				}
					break;

				// An unknown rank type issues no request and leaves requestState as it was.
				default:
					return;
			}
			reqStruct.url = PMIGReport.combineUrl(urlString);
			reqStruct.reqTag = (pageNo == 1) ? true : false;
			
			request = new StockZDBResultRequest(this);
			request.startHttpThread("requestStockData");
			request.doRequest(reqStruct);
			// Set only after the request starts; an exception inside this try leaves the previous
			// state and is just printed.
			requestState = 0;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Cancels the request, stops its worker thread and forgets it; with no request it does
	 * nothing.
	 */
	public void cancelRequest() {
		if (request != null) {
			request.cancelRequest();
			request.stop_working_thread();
			request = null;
		}
	}
	
	public void release() {
		cancelRequest();
	}
	
	public int getDataSize() {
		return items != null ? items.size() : 0;
	}
	
	public int getRequestState() {
		return requestState;
	}

	/**
	 * pos 的值对应items中的位置减一
	 */
	public void onRowClick(int section, int pos, View view) {
		// Copies items so the query gets its own list of the rows loaded at tap time.
		ArrayList<BaseStockData> candidateListItem = new ArrayList<BaseStockData>();
        if (items != null && items.size() > 0) {
        	candidateListItem.addAll(items);
        }
        
        if (view != null) {
            view.setSelected(true);
        }
        if (candidateListItem.size() > 0) {
        	// pos counts the header row as 0, so child 1 is items.get(0); a pos of 0 or an empty
        	// list starts no query.
        	int newPos = pos - 1;
            if (newPos >= 0) {
            	SmartDBDataManager.shared().queryStockType(candidateListItem, newPos, this);
            }
        }
	}
	
	/**
	 * Returns null for any other status, which bindItem() reads as "show the change value".
	 */
	private String getStatusText(char status) {
        String statusText = null;
        if (status == 'U') {
            statusText = "未上市";
        } else if (status == 'S') {
            statusText = "停牌";
        } else if (status == 'D') {
            statusText = "退市";
        } else if (status == 'Z') {
            statusText = "暂停上市";
        }
        return statusText;
    }
	
	/**
	 * Key of the price column per rank type; null for unknown types, which disables sorting on
	 * that column.
	 */
	private String getFirstSortKey(int type) {
		String sortKey = null;
		switch (type) {
			case 0:
				sortKey = "last";
				break;
				
			case 1:
				sortKey = "price";
				break;
			
		}
		return sortKey;
	}
	
	private String getSecondSortKey(int type) {
		String sortKey = null;
		switch (type) {
			case 0:
				sortKey = "chr";
				break;
				
			case 1: // 港股通
				sortKey = "change_rate";
				break;
			
		}
		return sortKey;
	}
}
