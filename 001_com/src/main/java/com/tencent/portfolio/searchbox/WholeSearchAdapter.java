/*
 * Feeds an expandable search-result list whose groups are a new-stock entry, stocks, funds,
 * sectors, news and stock-pick items, always in that order. updateData rebuilds the parallel
 * groupTitles list and groupData map, sets each group's "has more" flag and count, and notifies
 * the list. getChildrenCount and getChildView both branch on the group's title string: they cap
 * long groups and make the last row a "more" row, whose click hands the group to
 * MoreTipsViewClickListener. Item rows send click reports that carry the five group counts from
 * the latest update.
 */
package com.tencent.portfolio.searchbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.util.FinancialNewStockPageJumpHelper;
import com.tencent.portfolio.searchbox.data.SearchNewsItemData;
import com.tencent.portfolio.searchbox.data.SearchNewsListData;
import com.tencent.portfolio.searchbox.data.SearchStockPickData;
import com.tencent.portfolio.searchbox.data.SearchStockPickItemData;
import com.tencent.portfolio.stockdetails.StockDetailEmptyChildView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WholeSearchAdapter extends BaseExpandableListAdapter
{
	private List<String> groupTitles = new ArrayList<String>(); // 组标题
	/**
	 * Maps a group position to the list shown under it; updateData fills it in the same order as
	 * groupTitles, so key i always belongs to title i. The new-stock group maps to an empty list.
	 */
	private SparseArray<ArrayList> groupData = new SparseArray<ArrayList>();
	private SearchStockItemView.ViewOperationCallBack viewCallBack; // SearchStockItemView的操作回调
	private LayoutInflater inflater;

	private Context context;
	/**
	 * Each flag is set by updateData and read only for its own title, so a group's row count and
	 * last-row view both follow it.
	 */
	private boolean hasMoreStocks; // 是否有｛更多股票｝
	private boolean hasMoreFunds; // 是否有｛更多基金｝
	private boolean hasMoreSectors; // 是否有｛更多板块｝
	private boolean hasMoreNews; // 是否有｛更多新闻｝
	private boolean hasMorePickStocks; // 选股数据的更多cell

	private String searchText = null; // 用于跳转时上报
	private MoreTipsViewClickListener moreTipsListener;
	/**
	 * Builds the stock-pick rows, one factory method per item type.
	 */
	private StockPickSearchItemViewFactory stockPickViewFactory;

	/**
	 * These counts are sent with every click report. They are reset on every update and set when
	 * their group is present, so a group missing from the latest search reports zero.
	 */
	private int stockCount = 0;
	private int fundCount = 0;
	private int sectorCount = 0;
	private int newsCount = 0;
	private int xuanGuCount = 0;

	/**
	 * @param moreTipsListener 查看更多View的点击回调
	 * @param viewCallBack     股票条目View操作的回调
	 */
	public WholeSearchAdapter(Context context, MoreTipsViewClickListener moreTipsListener, SearchStockItemView.ViewOperationCallBack viewCallBack)
	{
		// Later casts need context to be an Activity to open details, and a SearchBoxActivity when
		// a more row is clicked.
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.moreTipsListener = moreTipsListener;
		this.viewCallBack = viewCallBack;
		stockPickViewFactory = new StockPickSearchItemViewFactory();
	}

	/**
	 * 根据搜索框内输入的文字更新数据,固定显示顺序｛新股--股票--基金--板块--资讯--选股｝
	 */
	public void updateData(ArrayList<BaseStockData> stockList, ArrayList<BaseStockData> sectorList, SearchNewsListData newsListData,
			SearchStockPickData stockPickListData, ArrayList<BaseStockData> fundList, boolean isNewStock, String searchText)
	{
		// Emptying both collections first means no group from the previous search survives,
		// whichever arguments are null this time.
		groupTitles.clear();
		groupData.clear();
		notifyDataSetChanged();
		this.searchText = searchText;
		stockCount = 0;
		fundCount = 0;
		sectorCount = 0;
		newsCount = 0;
		xuanGuCount = 0;

		// pos is the next free group key; each group present takes the next value, so keys stay
		// contiguous from 0. Example: no new stock, stocks and news present gives stocks 0 and
		// news 1.
		int pos = 0;
		if (isNewStock)
		{
			groupTitles.add("新股");

			// The new-stock group has no data; getChildrenCount gives it exactly one row whatever
			// the list holds.
			ArrayList arrayList = new ArrayList();
			groupData.put(pos, arrayList);

			hasMoreStocks = false;
			pos++;
		}

		if (stockList != null)
		{
			groupTitles.add("股票");
			groupData.put(pos++, stockList);
			// Above five stocks the group is capped at six rows: five stocks, then the more row.
			// With 8 stocks, rows 0-4 are stocks and row 5 is "more"; with exactly 5, all five
			// show and there is no more row.
			if (stockList.size() > 5)
			{
				hasMoreStocks = true;
			}
			else
			{
				hasMoreStocks = false;
			}

			stockCount = stockList.size();
		}
		// Stock, fund and sector groups are added whenever their list is non-null, even when it is
		// empty, giving a header with no rows.
		if (fundList != null)
		{
			groupTitles.add("基金");
			groupData.put(pos++, fundList);
			hasMoreFunds = fundList.size() > 5;

			fundCount = fundList.size();
		}
		if (sectorList != null)
		{
			groupTitles.add("板块");
			groupData.put(pos++, sectorList);

			if (sectorList.size() > 5)
				hasMoreSectors = true;
			else
				hasMoreSectors = false;

			sectorCount = sectorList.size();
		}

		// News and stock-pick groups are added only when they hold at least one item.
		if (newsListData != null && newsListData.items != null && newsListData.items.size() > 0)
		{
			groupTitles.add("资讯");
			groupData.put(pos++, newsListData.items);
			// The news more row depends only on totalCount being exactly 1, not on how many items
			// came back; when set, the group is capped at four rows, three items plus the more
			// row.
			if (newsListData.totalCount == 1)
				hasMoreNews = true;
			else
				hasMoreNews = false;

			newsCount = newsListData.items.size();
		}

		if (stockPickListData != null && stockPickListData.items != null && stockPickListData.items.size() > 0)
		{
			groupTitles.add("选股");
			groupData.put(pos++, stockPickListData.items);

			// Any hasNext of 1 or more caps the pick group at four rows, three items plus the more
			// row.
			if (stockPickListData.hasNext >= 1)
				hasMorePickStocks = true;
			else
				hasMorePickStocks = false;

			xuanGuCount = stockPickListData.items.size();
		}

		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount()
	{
		if (groupTitles != null)
		{
			return groupTitles.size();
		}
		return 0;
	}

	/**
	 * Groups and children have no objects or ids here; the row views read groupData directly by
	 * position.
	 */
	@Override
	public Object getGroup(int groupPosition)
	{
		return null;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Since keys are contiguous from 0, groupData.size() equals the group count, so this
		// bounds check matches groupTitles. Caps are 6 for stock, fund and sector, 4 for news and
		// pick, and 1 for new stock.
		if (groupData != null && groupPosition < groupData.size())
		{
			String title = groupTitles.get(groupPosition);

			if ("股票".equals(title))
			{ // 个股组

				return hasMoreStocks ? 6 : groupData.get(groupPosition).size();
			}
			else if ("基金".equals(title))
			{ // 基金组
				return hasMoreFunds ? 6 : groupData.get(groupPosition).size();
			}
			else if ("板块".equals(title))
			{ // 板块组
				return hasMoreSectors ? 6 : groupData.get(groupPosition).size();
			}
			else if ("资讯".equals(title))
			{ // 新闻组
				return hasMoreNews ? 4 : groupData.get(groupPosition).size();
			}
			else if ("选股".equals(title))
			{ // 选股组
				return hasMorePickStocks ? 4 : groupData.get(groupPosition).size();
			}
			else if ("新股".equals(title))
			{
				return 1;
			}
		}

		return 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{

		return 0;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// The new-stock group's header is an empty view rather than a titled header.
		return "新股".equals(groupTitles.get(groupPosition)) ? getNewStockEmptyView(convertView) : getGroupHeaderView(groupPosition, convertView, parent);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		String title = groupTitles.get(groupPosition);
		if ("股票".equals(title))
		{ // 个股组
			// The more row takes the place of the last child only when the group is capped, so the
			// list item at the cap index (5 here, 3 for news and pick) is not shown.
			return isLastChild && hasMoreStocks ? getMoreView(parent, "股票", groupPosition) : getStockChildView(groupPosition, childPosition, convertView, parent);
		}
		else if ("板块".equals(title))
		{ // 板块组
			return isLastChild && hasMoreSectors ? getMoreView(parent, "板块", groupPosition) : getStockChildView(groupPosition, childPosition, convertView, parent);
		}
		else if ("资讯".equals(title))
		{ // 新闻组
			return isLastChild && hasMoreNews ? getMoreView(parent, "资讯", groupPosition) : getNewsChildView(groupPosition, childPosition, convertView, parent);
		}
		else if ("选股".equals(title))
		{ // 选股组
			return isLastChild && hasMorePickStocks ? getMoreView(parent, "选股", groupPosition) : getStockPickChildView(groupPosition, childPosition, convertView, parent);
		}
		else if ("基金".equals(title))
		{ // 基金组
			return isLastChild && hasMoreFunds ? getMoreView(parent, "基金", groupPosition) : getStockChildView(groupPosition, childPosition, convertView, parent);
		}
		else if ("新股".equals(title))
		{ // 新股组
			return getNewStockIpoView(convertView, parent);
		}

		return null;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{

		// Rows are not selectable through the list; each row view sets its own click listener
		// instead.
		return false;
	}

	/**
	 * 组标题View
	 */
	protected View getGroupHeaderView(int groupPosition, View convertView, ViewGroup parent)
	{
		// The tag holds the group position, so a recycled header is reused only for the same
		// group; any other view is dropped and a new one inflated.
		if (convertView == null || !(convertView.getTag() instanceof Integer) || ((Integer) convertView.getTag()).intValue() != groupPosition)
		{
			convertView = null;
		}

		if (convertView == null && inflater != null)
		{
			convertView = inflater.inflate(R.layout.searchbox_history_tips_header, parent, false);
			convertView.setTag(groupPosition);
		}

		TextView txtTips = (TextView) convertView.findViewById(R.id.searchbox_tips_textview);
		View v = convertView.findViewById(R.id.searchbox_list_header_gap);
		txtTips.setText(groupTitles.get(groupPosition));
		// The gap above a header is hidden for the first group only.
		if (groupPosition == 0)
			v.setVisibility(View.GONE); // 第一个组不显示gap
		else
			v.setVisibility(View.VISIBLE);

		return convertView;
	}

	/**
	 * 股票,板块,基金TAB Child
	 */
	@SuppressLint("InflateParams")
	private View getStockChildView(int groupPosition, final int childPosition, View convertView, ViewGroup parent)
	{
		SearchStockItemView layout = null;
		// Only a recycled view tagged as a stock item is reused; news, more and pick rows passed
		// in are replaced by a new item view.
		if (convertView != null && convertView.getTag() != null && "SearchStockItemView".equals(convertView.getTag()))
		{
			layout = (SearchStockItemView) convertView;
		}
		if (layout == null)
		{
			layout = new SearchStockItemView(context);
			layout.setCallBack(viewCallBack);
			layout.setTag("SearchStockItemView");
			QLog.dd("robin", "创建SearchStockItemView");
		}

		String title = groupTitles.get(groupPosition);
		String module = "";
		// showType is 4 for sectors and 1 otherwise; module names the report module for the click.
		int showType;
		BaseStockData data = null;
		if ("股票".equals(title))
		{
			showType = 1;
			ArrayList list = groupData.get(groupPosition);
			// A position past the list leaves data null, and bindData still receives it.
			if (list != null && childPosition < list.size())
			{
				data = (BaseStockData) list.get(childPosition);
			}
			module = "searchModuleAllStock";
		}
		else if ("板块".equals(title))
		{
			showType = 4;
			ArrayList list = groupData.get(groupPosition);
			if (list != null && childPosition < list.size())
			{
				data = (BaseStockData) list.get(childPosition);
			}

			module = "searchModuleAllSector";
		}
		else if ("基金".equals(title))
		{ // 基金Tab
			showType = 1;
			ArrayList list = groupData.get(groupPosition);
			if (list != null && childPosition < list.size())
			{
				data = (BaseStockData) list.get(childPosition);
			}
			module = "searchModuleAllFund";
		}
		else
		{
			showType = 1;
		}
		layout.bindData(data, showType, searchText);
		final BaseStockData capturedStock = data;
		final String P1_key = module;
		// A fresh listener is set on every bind, so a recycled view reports and opens the stock it
		// currently shows.
		layout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("scene", "searchSceneAll");
				params.put("module", P1_key);
				params.put("searchText", searchText);
				// contentId is the stock code rendered with toString(12), or empty when there is
				// no stock or code.
				params.put("contentId", capturedStock != null && capturedStock.mStockCode != null ? capturedStock.mStockCode.toString(12) : "");
				params.put("clickSerialNumber", childPosition + "");
				// These counts come from the latest updateData, so they describe the whole result
				// page, not just this group.
				params.put("searchModuleAllStock", stockCount + "");
				params.put("searchModuleAllFund", fundCount + "");
				params.put("searchModuleAllSector", sectorCount + "");
				params.put("searchModuleAllNews", newsCount + "");
				params.put("searchModuleAllXuanGu", xuanGuCount + "");

				CBossReporter.reportMap("jichu.sousuoye.shangbao_click_detail", params);

				openStockDetail(capturedStock); // 点击进入行情详情

				// Entries for which isHKPT or isUSPT is true open a plate market list and are kept
				// out of search history.
				if (capturedStock.isHKPT() || capturedStock.isUSPT())
				{
					return;
				}
				SearchBoxData.getInstance().addSearchHistory(capturedStock);
			}
		});

		return layout;
	}

	private void openStockDetail(BaseStockData stock)
	{
		// Nothing happens for a null stock; otherwise context is cast to Activity to open the
		// page.
		if (stock != null)
		{
			if (stock.isHKPT() || stock.isUSPT())
			{
				SearchHelper.openPlateMarketList((Activity) context, stock);
			}
			else
			{
				SearchHelper.openStockDetail((Activity) context, stock, false);
			}
		}
	}

	/**
	 * 显示更多的Tips布局
	 */
	@SuppressLint("InflateParams")
	protected View getMoreView(ViewGroup parent, final String type, final int groupPos)
	{
		// A new view is inflated for every more row; no recycled view is reused.
		final View vi = LayoutInflater.from(context).inflate(R.layout.searchbox_item_hasmore, parent, false);
		vi.findViewById(R.id.search_more_arrow_img).setVisibility(View.VISIBLE);
		vi.findViewById(R.id.search_expand_arrow_img).setVisibility(View.GONE);

		vi.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if ("股票".equals(type))
				{
					if (moreTipsListener != null)
					{
						// Stock, sector and fund callbacks get the group's full list from
						// groupData, not only the rows shown; news and pick callbacks get no list.
						moreTipsListener.onMoreStocksClick(groupData.get(groupPos));
					}
				}
				else if ("板块".equals(type))
				{
					if (moreTipsListener != null)
					{
						moreTipsListener.onMoreSectorsClick(groupData.get(groupPos));
					}
				}
				else if ("资讯".equals(type))
				{
					if (moreTipsListener != null)
					{
						moreTipsListener.onMoreNewsClick();
					}
				}
				else if ("选股".equals(type))
				{
					if (moreTipsListener != null)
					{
						moreTipsListener.onMorePickStocksClick();
					}
				}
				else if ("基金".equals(type))
				{ // 更多所基金的打开
					if (moreTipsListener != null)
					{
						moreTipsListener.onMoreFundsClick(groupData.get(groupPos));
					}
				}
				// The keyboard is hidden after any more-row click, even when no listener is set.
				hideKeyboard();
			}
		});

		TextView txtTips = (TextView) vi.findViewById(R.id.searchbox_tips_textview);
		if ("股票".equals(type))
		{
			txtTips.setText("查看更多股票");
		}
		else if ("板块".equals(type))
		{
			txtTips.setText("查看更多板块");
		}
		else if ("资讯".equals(type))
		{ // 更多资讯
			txtTips.setText("查看更多资讯");
		}
		else if ("选股".equals(type))
		{
			txtTips.setText("查看更多选股工具");
		}
		else if ("基金".equals(type))
		{
			txtTips.setText("查看更多基金");
		}

		return vi;
	}

	/**
	 * 资讯TAB Child
	 */
	@SuppressLint("InflateParams")
	private View getNewsChildView(int groupPosition, final int childPosition, View convertView, ViewGroup parent)
	{
		SearchNewsItemView layout = null;
		if (convertView != null && convertView.getTag() != null && "SearchNewsItemView".equals(convertView.getTag()))
		{
			layout = (SearchNewsItemView) convertView;
		}
		if (layout == null)
		{
			layout = new SearchNewsItemView(context);
			layout.setTag("SearchNewsItemView");
			QLog.dd("robin", "创建SearchNewsItemView");
		}

		// A position past the list leaves the view unbound, as created or recycled.
		ArrayList list = groupData.get(groupPosition);
		if (list != null && childPosition < list.size())
		{
			SearchNewsItemData data = (SearchNewsItemData) list.get(childPosition);
			// The report map is built at bind time and handed to the item view along with its
			// data.
			Map<String, String> params = new HashMap<String, String>();
			params.put("scene", "searchSceneAll");
			params.put("module", "searchModuleAllNews");
			params.put("searchText", searchText);
			params.put("contentId", data != null && data.newsId != null ? data.newsId : "");
			params.put("clickSerialNumber", childPosition + "");
			params.put("searchModuleAllStock", stockCount + "");
			params.put("searchModuleAllFund", fundCount + "");
			params.put("searchModuleAllSector", sectorCount + "");
			params.put("searchModuleAllNews", newsCount + "");
			params.put("searchModuleAllXuanGu", xuanGuCount + "");
			layout.bind(data, params);
		}

		return layout;
	}

	private void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The focused view's window token is needed to hide the keyboard; with no focused view
		// nothing is done.
		View view = ((SearchBoxActivity) context).getCurrentFocus();
		if (view != null)
		{
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 选股TAB Child
	 */
	@SuppressLint("InflateParams")
	private View getStockPickChildView(int groupPosition, final int childPosition, View convertView, ViewGroup parent)
	{
		View view;
		ArrayList list = groupData.get(groupPosition);
		if (list != null && childPosition < list.size())
		{
			SearchStockPickItemData data = (SearchStockPickItemData) list.get(childPosition);
			// Pick rows carry no scene or module entries, unlike the stock and news reports.
			Map<String, String> params = new HashMap<String, String>();
			params.put("searchText", searchText);
			params.put("contentId", data.getDisplayText());
			params.put("clickSerialNumber", childPosition + "");
			params.put("searchModuleAllStock", stockCount + "");
			params.put("searchModuleAllFund", fundCount + "");
			params.put("searchModuleAllSector", sectorCount + "");
			params.put("searchModuleAllNews", newsCount + "");
			params.put("searchModuleAllXuanGu", xuanGuCount + "");

			if (data != null)
			{
				// Each item type has its own factory view; form-pick and strategy items share one,
				// and every call passes 1001 and the report map.
				switch (data.getItemType())
				{
				case FORM_PICK_STOCK_ITEM:
				case STRATEGY_ITEM:
					view = stockPickViewFactory.getStrategyItemView(data, convertView, parent, context, 1001, params);
					break;
				case STRATEGY_STOCK_ITEM:
					view = stockPickViewFactory.getStrategicGoldStockItemView(data, convertView, parent, context, 1001, params);
					break;
				case POPULAR_THEMES_ITEM:
					view = stockPickViewFactory.getPopularThemeItemView(data, convertView, parent, context, 1001, params);
					break;
				case FUNCTION_ITEM:
					// A function item named "XG" gets its own view; other function items use the
					// shared function view.
					if ("XG".equals(data.getName()))
					{
						view = stockPickViewFactory.getGoPickStockItemView(data, convertView, parent, context, 1001, params);
					}
					else
					{
						view = stockPickViewFactory.getFuncItemView(data, convertView, parent, context, 1001, params);
					}
					break;
				case RESEARCH_ITEM:
					view = stockPickViewFactory.getResearchItemView(data, convertView, parent, context, 1001, params);
					break;
				case FUND_ITEM:
					view = stockPickViewFactory.getFundItemView(data, convertView, parent, context, 1001, params);
					break;
				case LYRIC_ITEM:
					view = stockPickViewFactory.getOpinionItemView(data, convertView, parent, context, 1001, params);
					break;
				// Unknown item types, a null item and a position past the list all get an empty
				// child view.
				default:
					view = new StockDetailEmptyChildView(context);
					break;
				}
			}
			else
			{
				view = new StockDetailEmptyChildView(context);
			}
		}
		else
		{
			view = new StockDetailEmptyChildView(context);
		}

		return view;
	}

	/**
	 * IPO Child
	 */
	@SuppressLint("InflateParams")
	private View getNewStockIpoView(View convertView, ViewGroup parent)
	{
		// A recycled view is reused only when its String tag marks it as the IPO view; otherwise a
		// new view is inflated.
		if (convertView == null || !(convertView.getTag() instanceof String) || !((String) convertView.getTag()).equals("new_stock_ipo"))
		{
			convertView = null;
		}

		if (convertView == null && inflater != null)
		{
			convertView = inflater.inflate(R.layout.searchbox_all_new_stock_ipo_layout, parent, false);
			convertView.setTag("new_stock_ipo");
		}

		// The main layout and the button both send the same report and open the stock list page
		// with the same arguments.
		if (convertView != null)
		{
			LinearLayout mainLayout = (LinearLayout) convertView.findViewById(R.id.search_box_ipo_main_layout);
			mainLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					CBossReporter.reportEventName("jichu.sousuoye.zonghetab.ipo_btn_click");
					FinancialNewStockPageJumpHelper.openStockListPage(context, 0, 0);
				}
			});

			Button ignoreButton = (Button) convertView.findViewById(R.id.search_box_ipo_button);
			ignoreButton.setOnClickListener(new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					CBossReporter.reportEventName("jichu.sousuoye.zonghetab.ipo_btn_click");
					FinancialNewStockPageJumpHelper.openStockListPage(context, 0, 0);
				}
			});
		}

		return convertView;
	}

	/**
	 * 新股组的空组标题View
	 */
	private View getNewStockEmptyView(View convertView)
	{
		// The empty header is reused only when its tag matches; otherwise a new one is built, and
		// only when inflater is set, though inflater itself is not used.
		if (convertView == null || !(convertView.getTag() instanceof String) || !"new_stock_ipo_empty_group_view_tag".equals((String) convertView.getTag()))
		{
			convertView = null;
		}

		if (convertView == null && inflater != null)
		{
			convertView = new WholeSearchEmptyChildView(this.context);
			convertView.setTag("new_stock_ipo_empty_group_view_tag");
		}

		return convertView;
	}

	/**
	 * Callbacks taking a list receive the group's list object itself, as stored by updateData.
	 */
	interface MoreTipsViewClickListener
	{
		void onMoreStocksClick(ArrayList<BaseStockData> list);

		void onMoreSectorsClick(ArrayList<BaseStockData> list);

		void onMoreNewsClick();

		void onMorePickStocksClick();

		void onMoreFundsClick(ArrayList<BaseStockData> list);
	}
}
