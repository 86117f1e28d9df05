/*
 * Keeps one watch-list group: its ID, name, the user's ordered stock codes and per-stock comments,
 * which are the only serialized contents, plus transient helper state. A hash set mirrors the
 * ordered list so membership checks are fast, and a set of codes tracks which stocks are checked.
 * The generate*SortList methods take a map from code to PortfolioStockData, split the group's
 * stocks by type or status, sort the main part with quickSort or mergeSort through the isLower
 * comparator, and fill paired ascending and descending code lists. Every mutator keeps the list
 * and the helper set in step, and readObject rebuilds the transient state after deserialization.
 */
package com.tencent.portfolio.mystocks.data;

import com.tencent.portfolio.common.data.StockCode;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 *	自选分组数据类
 */

@SuppressWarnings("all")
public class PortfolioGroupData implements Serializable{
		
	// 不同的排序方式
	public static final transient int SORT_BY_WAVE_PERCENT = 0;
	public static final transient int SORT_BY_WAVE_VALUE = 1;
	public static final transient int SORT_BY_MARKET_VALUE = 2;
	public static final transient int SORT_BY_NAME = 3;
	public static final transient int SORT_BY_PRICE = 4;
		
	// 默认分组名称
	public static final transient String DEFAULT_GROUP_NAME = "我的自选";
		
	// 序列化ID 
	static final long serialVersionUID = 10240004L;

	// 分组选中标识，该值不需要进行序列化
	private transient boolean mIsGroupChecked = false;
		
	// 分组顺序变化标识，该值不需要序列化
	public transient boolean mIsGroupOrderChanged = false;
	
	/**
	 * Only runs for new objects; deserialization does not call this constructor, and the transient
	 * flags then come back as false.
	 */
	public PortfolioGroupData() {
		mIsGroupOrderChanged = false;
	}
	
	// 分组ID
	public String mGroupID = "";
		
	// 分组名称
	public String mGroupName = "";
		
	// 保存分组内股票代码，用于根据股票位置索引股票; 注意，这个列表还需要作为本地缓存内容来保存。
	public ArrayList mStockCodeList = new ArrayList();
		
	// 保存股票点评数据 注意，这个列表还需要作为本地缓存内容来保存
	public HashMap mStockCommentMap = new HashMap();
		
	// 用于加快查询、添加等操作
	private transient HashSet mAssistStockCodeSet = new HashSet();
		
	// 保存股票选中状态
	public transient HashSet mCheckedStockCodeSet = new HashSet();
		
	// 降序 - 波动额 的股票列表，首先按照波动额降序排列，其次是货币基金和停牌股票，最后是退市股票
	public transient ArrayList mWaveValueDescentStockCodeList = new ArrayList();
		
	// 升序 - 波动额的股票列表，首先按照波动额升序排列，其次是货币基金和停牌股票，最后是退市股票
	public transient ArrayList mWaveValueAscentStockCodeList = new ArrayList();
		
	// 降序 - 波动率的股票列表，首先按照波动率降序排列，其次是货币基金和停牌股票，最后是退市股票
	public transient ArrayList mWavePercentDescentStockCodeList = new ArrayList();
		
	// 升序 - 波动率的股票列表，首先按照波动率升序排列，其次是货币基金和停牌股票，最后是退市股票
	public transient ArrayList mWavePercentAscentStockCodeList = new ArrayList();
		
	// 降序 - 市值的股票列表，首先按照市值降序排列，其次是指数和基金，再次是停牌股票，最后是退市股票
	public transient ArrayList mMarketValueDescentStockCodeList = new ArrayList();
		
	// 升序 - 市值的股票列表，首先按照市值升序排列，其次是指数和基金，再次是停牌股票，最后是退市股票
	public transient ArrayList mMarketValueAscentStockCodeList = new ArrayList();
		
	// 升序 - 名称 排列，首先按照沪股、深股和指数的升序排列（不包括退市），最后是退市股票
	public transient ArrayList mNameAscentStockCodeList = new ArrayList();

	// 降序 - 名称 排列，首先按照沪股、深股和指数的降序排列（不包括退市），最后是退市股票
	public transient ArrayList mNameDescentStockCodeList = new ArrayList();
		
	// 升序 - 现价 排列，首先按照股票价格升序排列（不包括停牌和退市），其次是停牌股票，最后是退市股票
	public transient ArrayList mPriceAscentStockCodeList = new ArrayList();

	// 降序 - 现价 排列，首先按照股票价格降序排列（不包括停牌和退市），其次是停牌股票，最后是退市股票
	public transient ArrayList mPriceDescentStockCodeList = new ArrayList();
		
	// 复制方法
	public void copy(PortfolioGroupData groupData) {
		// A null argument leaves this group unchanged. The ten sort lists are not copied and keep
		// their old contents, so they must be regenerated after copying.
		if (groupData != null) {
			this.mGroupID = groupData.mGroupID;
			this.mGroupName = groupData.mGroupName;				
			this.mStockCodeList.clear();
			this.mStockCodeList.addAll(groupData.mStockCodeList);
			this.mStockCommentMap.clear();
			this.mStockCommentMap.putAll(groupData.mStockCommentMap);
			// The helper set is rebuilt from the copied list so that isStockInGroup and the
			// duplicate check in addStock match the new contents.
			this.mAssistStockCodeSet.clear();
			for (String code : (ArrayList<String>) this.mStockCodeList) {
				this.mAssistStockCodeSet.add(code);
			}
			// Checked codes referred to the previous contents, so they are dropped rather than
			// carried over.
			this.mCheckedStockCodeSet.clear();
		}
	}
		
	// 复制基础分组内容，不复制股票列表和点评数据
	public void copyData(PortfolioGroupData groupData) {
		// Only the ID and name change; the stock list, comments, helper set and checked set stay
		// as they were.
		if (groupData != null) {
			this.mGroupID = groupData.mGroupID;
			this.mGroupName = groupData.mGroupName;
		}
	}
	
	// 向分组内添加股票
	public boolean addStock(String stockCode) {
		boolean ret = false;
		if (stockCode != null) {
			// The code is passed through StockCode.addDotForUSIndexCode before the duplicate
			// check, so both the check and the stored entry use the returned form.
			stockCode = StockCode.addDotForUSIndexCode(stockCode);
			// A code already in the group gives false and leaves the list unchanged.
			if (mAssistStockCodeSet.contains(stockCode)==false) {
				mStockCodeList.add(stockCode);
				mAssistStockCodeSet.add(stockCode);
				ret = true;
			}
		}
		return ret;
	}
	
	public boolean addStock(int index, String stockCode) {
		boolean ret = false;
		// index may equal the current size, which appends. A null code, an index outside 0..size
		// or a duplicate gives false. Unlike the single-argument form, the code is stored exactly
		// as given.
		if ((stockCode != null) && (index >= 0) && (index <= mStockCodeList.size())) {
			if (mAssistStockCodeSet.contains(stockCode)==false) {
				mStockCodeList.add(index, stockCode);
				mAssistStockCodeSet.add(stockCode);
				ret = true;
			}
		}
		return ret;
	}
	
	// 从分组中删除股票
	public boolean removeStock(String stockCode) {
		boolean ret = false;
		if (stockCode != null) {
			if (mAssistStockCodeSet.contains(stockCode)==true) {
				// Must run before the code leaves mAssistStockCodeSet, because
				// removeStockFromSortList only acts on codes still in that set; in the other order
				// the sort lists would keep the removed code.
				removeStockFromSortList(stockCode);
				mStockCodeList.remove(stockCode);
				mAssistStockCodeSet.remove(stockCode);
				mCheckedStockCodeSet.remove(stockCode); // 从检查列表中移除
			}
			// true is returned for any non-null code, even one that was never in the group; only
			// null gives false.
			ret = true;
		}
		return ret;
	}
	
	// 向股票分组添加股票点评
	public void addStockComment(String stockCode, String comment) {
		if ((stockCode != null) && (comment != null)) {
			// Comments are only kept for codes in the group; a new comment replaces any earlier
			// one for the same code.
			if (mAssistStockCodeSet.contains(stockCode)) {
				if (mStockCommentMap.containsKey(stockCode)) {
					mStockCommentMap.remove(stockCode);
				}
				mStockCommentMap.put(stockCode, comment);
			}
		}
	}

	// 获取股票点评数据，如果存在，则返回数据，否则返回空字符串
	public String getStockComment(String stockCode) {
		// Gives "" for a null code or a code with no comment.
		String ret = "";
		if (stockCode == null) {
			return ret;
		}
		if (mStockCommentMap.containsKey(stockCode)) {
			ret = (String) mStockCommentMap.get(stockCode);
		}
		return ret;
	}
	
	public int getStockIndex(String stockCode) {
		if (stockCode == null) {
			return -1;
		}
		// Linear scan of the ordered list; -1 for null or a code not in the group.
		return mStockCodeList.indexOf(stockCode);
	}
	
	public void moveStockOrder(int fromPos, int toPos) {
		int stockCount = mStockCodeList.size();
		// Both positions must lie in 0..size-1, otherwise nothing moves. Example: [A,B,C,D] with
		// fromPos 0 and toPos 2 removes A to get [B,C,D], then inserts at 2 to give [B,C,A,D].
		// Membership is unchanged, so the helper set is not touched.
		if ((fromPos >= 0) && (fromPos < stockCount)) {
			if ((toPos >= 0) && (toPos < stockCount)) {
				String stockCode = (String)mStockCodeList.remove(fromPos);
				mStockCodeList.add(toPos, stockCode);
			}
		}
	}
	
	public void moveStockOrderByMarket() {
		// Relies on generateNameSortList having filled mNameAscentStockCodeList; if it is empty,
		// every code lands in remainingList and the order stays the same. Example: list [A,B,C]
		// with name list [C,A] becomes [C,A,B].
		if(mNameAscentStockCodeList != null){
			ArrayList remainingList = new ArrayList(mStockCodeList);
			mStockCodeList.clear();
			// This replaces the user order with the ascending name list. That list omits entries
			// missing from the data map and stocks whose market type is not 1, 2 or 3, so those
			// codes are appended afterwards in their previous order.
			mStockCodeList.addAll(mNameAscentStockCodeList);	
			remainingList.removeAll(mNameAscentStockCodeList);
			mStockCodeList.addAll(remainingList);
			// The helper set is rebuilt from the new list so membership checks match whatever the
			// list now holds.
			mAssistStockCodeSet.clear();
			mAssistStockCodeSet.addAll(mStockCodeList);
		}
	}
		
	// 判断该分组是否包含某一股票
	public boolean isStockInGroup(String stockCode) {
		boolean ret = false;
		if (stockCode == null) {
			return ret;
		}
		// Uses the hash set instead of scanning mStockCodeList.
		if (mAssistStockCodeSet.contains(stockCode)) {
			ret = true;
		}
		return ret;
	}
		
	// 获取分组中股票个数
	public int getStockCount() {
		return mStockCodeList.size();
	}
		
	// 根据索引值获取分组内某只股票的代码值，如果存在，则返回代码值，否则返回null
	public String getStockCodeByIndex(int index) {
		String ret = null;
		if ((index >= 0) && (index < mStockCodeList.size())) {
			ret = (String)mStockCodeList.get(index);
		}
		return ret;
	}
		
	// 设置股票的选中状态
	public void setStockCheckedByIndex(int index, boolean checked) {
		// Checked state is stored by code rather than by position, so it follows a stock when
		// moveStockOrder changes its index. An out-of-range index is ignored.
		if ((index >= 0) && (index < mStockCodeList.size())) {
			String code = (String) mStockCodeList.get(index);
			if (checked == true) {
				mCheckedStockCodeSet.add(code);
			} else {
				mCheckedStockCodeSet.remove(code);
			}
		}
	}
		
	// 判断股票是否选中
	public boolean isStockCheckedByIndex(int index) {
		boolean checked = false;
		if ((index >= 0) && (index < mStockCodeList.size())) {
			String code = (String)mStockCodeList.get(index);
			checked = mCheckedStockCodeSet.contains(code);
		}
		return checked;
	}
		
	// 判断股票是否选中
	public boolean isStockCheckedByCode(String stockCode) {
		if (stockCode == null) return false;
		return mCheckedStockCodeSet.contains(stockCode);
	}
		
	// 清空所有的股票选中状态
	public void resetAllCheckedStock() {
		mCheckedStockCodeSet.clear();
	}
	
	// 设置所有股票为选中状态
	public void setAllStocksChecked() {
		// Clearing first means the set ends up holding exactly the group's current codes.
		mCheckedStockCodeSet.clear();
		for (String code : (ArrayList<String>) mStockCodeList) {
			mCheckedStockCodeSet.add(code);
		}
	}
		
	// 获取选中的股票个数
	public int getCheckedStockCount() {
		// The count comes from the set, which stays in step with the group because removeStock
		// also drops the code from it.
		return mCheckedStockCodeSet.size();
	}
		
	// 设置分组选中标识
	public void setGroupChecked(boolean checked) {
		// Transient, so the checked flag is not saved and is false after deserialization.
		mIsGroupChecked = checked;
	}
		
	// 判断分组是否被选中
	public boolean isGroupChecked() {
		return mIsGroupChecked;
	}
		
	// 设置分组顺序变化标识
	public void setGroupOrderChangedFlag() {
		// Set and cleared here but not read by any method of this class; being transient, it is
		// not kept across serialization.
		mIsGroupOrderChanged = true;
	}
		
	// 清除分组顺序变化标识
	public void resetGroupOrderChangedFlag() {
		mIsGroupOrderChanged = false;
	}
		
	// 清空分组中所有的排序列表
	public void clearSortListInGroup() {
		// Only the ten derived lists are emptied; mStockCodeList, comments and checked state are
		// kept.
		mWavePercentAscentStockCodeList.clear();
		mWavePercentDescentStockCodeList.clear();
			
		mWaveValueAscentStockCodeList.clear();
		mWaveValueDescentStockCodeList.clear();
			
		mMarketValueAscentStockCodeList.clear();
		mMarketValueDescentStockCodeList.clear();
			
		mNameAscentStockCodeList.clear();
		mNameDescentStockCodeList.clear();
			
		mPriceAscentStockCodeList.clear();
		mPriceDescentStockCodeList.clear();
	}

    /**
     * 根据波动额/波动率生成分组股票排序列表
     *
     * @param dataMap 股票波动数据列表, key - 股票代码, value - 波动额数据
     */
	public void generateWaveSortList(HashMap dataMap) {
		// 过滤不存在的股票代码
		ArrayList stockDataList = new ArrayList();
		// Codes with no entry in dataMap are left out of every list built below.
		for (String code : (ArrayList<String>) mStockCodeList) {
			PortfolioStockData stockData = (PortfolioStockData)dataMap.get(code);
			if (stockData != null) {
				stockDataList.add(stockData);
			}
		}
		
		// 生成 - 波动率排序列表
		if ((stockDataList == null) || (stockDataList.size() == 0)) {
			return;
		}
		
		// 按照股票类型对数据进行分类存储(股票、基金和指数)
		ArrayList stockList = new ArrayList();
		ArrayList fundList = new ArrayList();
		ArrayList indexList = new ArrayList();
		ArrayList suspendedList = new ArrayList();
		ArrayList delistedList = new ArrayList();
		ArrayList hbjjList = new ArrayList();
		ArrayList fundCodeList=new ArrayList();
		for (PortfolioStockData data : (ArrayList<PortfolioStockData>) stockDataList) {
			// The lists hold each code in its StockCode.toString(12) form, not the dataMap key.
			// Status is tested before type, so a suspended or delisted fund or index goes to
			// suspendedList or delistedList; each stock lands in exactly one bucket.
			String stockCode = data.mStockCode.toString(12);
			if(data.mStockStatus == 'S'){
				suspendedList.add(stockCode);
			}else if(data.mStockStatus == 'D'){
				delistedList.add(stockCode);
			}else if(data.isHBJJ()){
				hbjjList.add(stockCode);
			}else if(data.isJJ()){
				fundList.add(data);
				fundCodeList.add(stockCode);
			}else if(data.isZS()){
				indexList.add(data);
			}else{
				stockList.add(data);
			}
		}

		// 合并基金和指数列表到股票列表的后面
		ArrayList list = new ArrayList();
		list.addAll(stockList);
		list.addAll(fundList);
		list.addAll(indexList);
			
		// 快速排序: 波动率 - 升序
		int lowBound = 0;
		int highBound = list.size() - 1;
		// Sorts ordinary stocks, funds and indexes together, ascending by wave percent, with equal
		// values ordered by stock code.
		quickSort(list, lowBound, highBound, SORT_BY_WAVE_PERCENT);
		ArrayList sortedStockCodeList = new ArrayList();
		for (PortfolioStockData di : (ArrayList<PortfolioStockData>) list) {
			sortedStockCodeList.add(((PortfolioStockData)di).mStockCode.toString(12));
		}			
		mWavePercentAscentStockCodeList.clear();
		mWavePercentAscentStockCodeList.addAll(sortedStockCodeList);
		mWavePercentAscentStockCodeList.addAll(hbjjList);
		mWavePercentAscentStockCodeList.addAll(suspendedList);
		mWavePercentAscentStockCodeList.addAll(delistedList);
			
		// 波动率 - 降序
		mWavePercentDescentStockCodeList.clear();
		mWavePercentDescentStockCodeList.addAll(sortedStockCodeList);
		// Only the sorted part is reversed; the money-fund, suspended and delisted codes follow in
		// the same order as in the ascending list.
		Collections.reverse(mWavePercentDescentStockCodeList);
		mWavePercentDescentStockCodeList.addAll(hbjjList);
		mWavePercentDescentStockCodeList.addAll(suspendedList);
		mWavePercentDescentStockCodeList.addAll(delistedList);
			
		// 生成波动额的排序列表 首先股票、基金和指数按照波动额排序，其次货币基金，最后是停牌和退市的股票
		// 1.股票列表
		list.clear();
		list.addAll(stockList);
		list.addAll(fundList);
		list.addAll(indexList);
		lowBound = 0;
		highBound = list.size() - 1;
		// Same combined set as above, now ascending by wave value with the same code tie-break.
		quickSort(list, lowBound, highBound, SORT_BY_WAVE_VALUE);
		sortedStockCodeList.clear();
		for (Object di : list) {
			sortedStockCodeList.add(((PortfolioStockData)di).mStockCode.toString(12));
		}
		mWaveValueAscentStockCodeList.clear();
		mWaveValueAscentStockCodeList.addAll(sortedStockCodeList);
		mWaveValueAscentStockCodeList.addAll(hbjjList);
		mWaveValueAscentStockCodeList.addAll(suspendedList);
		mWaveValueAscentStockCodeList.addAll(delistedList);
			
		// 生成波动额的降序列表
		mWaveValueDescentStockCodeList.clear();
		mWaveValueDescentStockCodeList.addAll(sortedStockCodeList);
		Collections.reverse(mWaveValueDescentStockCodeList);
		mWaveValueDescentStockCodeList.addAll(hbjjList);
		mWaveValueDescentStockCodeList.addAll(suspendedList);
		mWaveValueDescentStockCodeList.addAll(delistedList);
			
		// 生成市值的排序列表
		// 1.股票列表
		list.clear();
		list.addAll(stockList);
		lowBound = 0;
		highBound = list.size() - 1;
		// Only ordinary stocks are ranked by market value; funds and indexes are appended unranked
		// after them.
		quickSort(list, lowBound, highBound, SORT_BY_MARKET_VALUE);
		sortedStockCodeList.clear();
		for (PortfolioStockData di : (ArrayList<PortfolioStockData>) list) {
			sortedStockCodeList.add(((PortfolioStockData)di).mStockCode.toString(12));
		}
		// 2.指数列表
		ArrayList sortedIndexCodeList = new ArrayList();
		// Index codes keep their mStockCodeList order; they are not sorted.
		for (PortfolioStockData di: (ArrayList<PortfolioStockData>)indexList){
			sortedIndexCodeList.add(((PortfolioStockData) di).mStockCode.toString(12));
		}
		// 首先按照市值升序排列，其次指数、货币基金和基金，最后是停牌股票和退市股票
		mMarketValueAscentStockCodeList.clear();
		mMarketValueAscentStockCodeList.addAll(sortedStockCodeList);
		mMarketValueAscentStockCodeList.addAll(sortedIndexCodeList);
		mMarketValueAscentStockCodeList.addAll(hbjjList);
		// Money funds and then the other funds follow the indexes, both in mStockCodeList order,
		// ahead of suspended and delisted codes.
		mMarketValueAscentStockCodeList.addAll(fundCodeList);
		mMarketValueAscentStockCodeList.addAll(suspendedList);
		mMarketValueAscentStockCodeList.addAll(delistedList);
		// 首先按照市值降序排列，其次指数、货币基金和基金，最后是停牌股票和退市股票
		mMarketValueDescentStockCodeList.clear();
		mMarketValueDescentStockCodeList.addAll(sortedStockCodeList);
		// Only the ranked stocks are reversed, so the appended groups keep the same order in both
		// directions.
		Collections.reverse(mMarketValueDescentStockCodeList);
		mMarketValueDescentStockCodeList.addAll(sortedIndexCodeList);
		mMarketValueDescentStockCodeList.addAll(hbjjList);
		mMarketValueDescentStockCodeList.addAll(fundCodeList);
		mMarketValueDescentStockCodeList.addAll(suspendedList);
		mMarketValueDescentStockCodeList.addAll(delistedList);
	}

    /**
     * 生成分组的股票名称排序列表
     *
     * @param dataMap 股票数据列表, key - 股票代码, value - 股票数据
     */
	public void generateNameSortList(HashMap dataMap) {
		// 过滤不存在的股票代码
		ArrayList stockDataList = new ArrayList();		
		for (String code : (ArrayList<String>) mStockCodeList) {
			PortfolioStockData stockData = (PortfolioStockData) dataMap.get(code);
			if (stockData != null) {
				stockDataList.add(stockData);
			}
		}
		
		// 生成名称的排序列表
		if ((stockDataList == null) || (stockDataList.size() == 0)) {
			return;
		}
			
		// 按照市场类型对数据进行分类存储(沪股、深股和指数)
		ArrayList list1 = new ArrayList();
		ArrayList list2 = new ArrayList();
		ArrayList list3 = new ArrayList();
		ArrayList suspendedList = new ArrayList();
		ArrayList delistedList = new ArrayList();
		for (PortfolioStockData data : (ArrayList<PortfolioStockData>) stockDataList) {
			// Delisted is tested before market type. Suspended stocks are not split out here and
			// stay in their market bucket. Stocks whose market type is not 1, 2 or 3 are left out
			// of both name lists.
			if (data.mStockStatus == 'D') {
				delistedList.add(data.mStockCode.toString(12));
			} else if (data.mStockCode.getMarketType() == 1) {
				list1.add(data);
			} else if (data.mStockCode.getMarketType() == 2) {
				list2.add(data);
			} else if (data.mStockCode.getMarketType() == 3) {
				list3.add(data);
			}
		}
			
		// 对上一步的不同类型的数据列表进行排序
		mergeSort((ArrayList) list1, 0, list1.size() - 1, SORT_BY_NAME);
		mergeSort((ArrayList) list2, 0, list2.size() - 1, SORT_BY_NAME);	
		mergeSort((ArrayList) list3, 0, list3.size() - 1, SORT_BY_NAME);		
		
		// 保存排序结果
		ArrayList stockCodeList = new ArrayList();
		for (PortfolioStockData data : (ArrayList<PortfolioStockData>) list1) {
			stockCodeList.add(data.mStockCode.toString(12));
		}
		for (PortfolioStockData data : (ArrayList<PortfolioStockData>) list2) {
			stockCodeList.add(data.mStockCode.toString(12));
		}
		for (PortfolioStockData data : (ArrayList<PortfolioStockData>) list3) {
			stockCodeList.add(data.mStockCode.toString(12));
		}

		// 生成升序列表和与之相反的降序列表
		mNameAscentStockCodeList.clear();
		mNameAscentStockCodeList.addAll(stockCodeList);
		mNameAscentStockCodeList.addAll(delistedList);
		
		// Reversing the whole concatenation puts the market 3 block first in the descending list,
		// with each block reversed; delisted codes stay at the end in the same order.
		Collections.reverse(stockCodeList);
		mNameDescentStockCodeList.clear();
		mNameDescentStockCodeList.addAll(stockCodeList);
		mNameDescentStockCodeList.addAll(delistedList);
	
	}

    /**
     * 生成分组的股票价格排序列表
     *
     * @param dataMap 股票数据列表, key - 股票代码, value - 股票数据
     */
	public void generatePriceSortList(HashMap dataMap) {
		// 过滤不存在的股票代码
		ArrayList stockDataList = new ArrayList();		
		for (String code : (ArrayList<String>) mStockCodeList) {
			PortfolioStockData stockData = (PortfolioStockData) dataMap.get(code);
			if (stockData != null) {
				stockDataList.add(stockData);
			}
		}
		// 生成价格的排序列表
		if ((stockDataList == null) || (stockDataList.size() == 0)) {
			return;
		}
		// 按照是否停牌、退市分三类(不包括停牌和退市股票，停牌股票，退市股票)
		ArrayList currentList = new ArrayList();
		ArrayList suspendedList = new ArrayList();
		ArrayList delistedList = new ArrayList();
		for (PortfolioStockData data : (ArrayList<PortfolioStockData>) stockDataList) {
			// Suspended is tested before delisted, and only the remaining stocks are ranked by
			// price.
			if (data.mStockStatus == 'S') {
				suspendedList.add(data.mStockCode.toString(12));
			} else if (data.mStockStatus == 'D') {
				delistedList.add(data.mStockCode.toString(12));
			} else {
				currentList.add(data);
			}
		}
		// 对上一步的不停牌、退市列表进行排序
		quickSort((ArrayList) currentList,0,currentList.size()-1,SORT_BY_PRICE);
		// 保存排序结果
		ArrayList stockCodeList = new ArrayList();
		for (PortfolioStockData data : (ArrayList<PortfolioStockData>) currentList) {
			stockCodeList.add(data.mStockCode.toString(12));
		}
		// 生成升序列表
		mPriceAscentStockCodeList.clear();
		mPriceAscentStockCodeList.addAll(stockCodeList);
		mPriceAscentStockCodeList.addAll(suspendedList);
		mPriceAscentStockCodeList.addAll(delistedList);
		//生成降序列表
		mPriceDescentStockCodeList.clear();
		// The ascending list has already copied stockCodeList, so reversing it in place here does
		// not affect mPriceAscentStockCodeList.
		Collections.reverse(stockCodeList);
		mPriceDescentStockCodeList.addAll(stockCodeList);
		mPriceDescentStockCodeList.addAll(suspendedList);
		mPriceDescentStockCodeList.addAll(delistedList);	
	}
	
	// 快速排序: 按照 sortType 升序排列, sortType 参考 SORT_BY_* 的定义
	@SuppressWarnings("unchecked")
	private void quickSort(ArrayList list, int head, int tail, int sortType) {
		// An empty or single-element range returns at once. Partitioning uses the first element as
		// pivot. Example: [5,3,8,1] moves 3 and 1 into the lower part to get [5,3,1,8], then the
		// pivot swap gives [1,3,5,8], and ranges 0..1 and 3..3 are sorted next.
		if ((head >= 0) && (head < tail)) {
			int i = head;
			PortfolioStockData cmpData = (PortfolioStockData) list.get(head);
			for (int j = head + 1; j <= tail; j++) {
				PortfolioStockData di = (PortfolioStockData) list.get(j);
				boolean isSmall = isLower(di, cmpData, sortType);				
				if (isSmall == true) {
					// i marks the last position holding an element lower than the pivot; each
					// lower element is swapped into the slot just after it.
					Collections.swap(list, ++i, j);		
				}
			}
			if (i != head) {
				// Puts the pivot between the lower part and the rest, at its final index i.
				Collections.swap(list, i, head);
			}
			quickSort(list, head, i - 1, sortType);
			quickSort(list, i + 1, tail, sortType);
		}
	}
		
	// 合并排序: 按照 sortType 升序排列
	@SuppressWarnings("unchecked")
	private void mergeSort(ArrayList list, int head, int tail, int sortType) {
		if ((head >= 0) && (head < tail)) {			
			// This midpoint stays within int range for any valid head and tail, unlike (head +
			// tail) / 2.
			int middle = head + (tail - head) / 2;
			mergeSort(list, head, middle, sortType);
			mergeSort(list, middle + 1, tail, sortType);
			merge(list, head, middle, tail, sortType);
		}
	}
	
	// 合并两个排序好的区间 [head, middle] 和 [middle + 1, tail]
	@SuppressWarnings("unchecked")
	private void merge(ArrayList list, int head, int middle, int tail, int sortType) {
		// The slice is copied because the loop below overwrites the same positions in list that it
		// reads from.
		ArrayList tmpList = new ArrayList();						
		for (int i = head; i <= tail; i++) {
			tmpList.add(list.get(i)); // 保存待排序的数组
		}

		int leftHead = head;
		int rightHead = middle + 1;
		int index = head;
		while ((leftHead <= middle) && (rightHead <= tail)) {			
			PortfolioStockData leftData = (PortfolioStockData) tmpList.get(leftHead - head);
			PortfolioStockData rightData = (PortfolioStockData) tmpList.get(rightHead - head);
			// When the left element is not lower, including on a tie, the right element is written
			// first.
			boolean isLower = isLower(leftData, rightData, sortType);		
			if (isLower == true) {
				// Removing and re-inserting at the same index replaces the element in place, so
				// the list size never changes.
				list.remove(index);
				list.add(index, tmpList.get(leftHead - head));
				leftHead++;
			} else {
				list.remove(index);
				list.add(index, tmpList.get(rightHead - head));
				rightHead++;
			}						
			index++;
		}
			
		// 将左边的剩余内容保留在原来的列表末尾
		while (leftHead <= middle) {
			list.remove(index);
			list.add(index, tmpList.get(leftHead - head));
			leftHead++;
			index++;
		}		
	}
	
	// 根据名称和市值等排序规则，来判断list中的m是否小于n 
	private boolean isLower(PortfolioStockData m, PortfolioStockData n, int sortType) {
		boolean ret = false;
		// The same object is never lower than itself; an unknown sortType also gives false.
		if (m == n) {
			return ret;
		}
		if (sortType == SORT_BY_MARKET_VALUE) {
			// Values are compared as doubles, so a NaN is neither lower than nor equal to any
			// value and never counts as lower.
			if (m.mStockMarketValue.doubleValue < n.mStockMarketValue.doubleValue) {
				ret = true;
			} else if (m.mStockMarketValue.doubleValue == n.mStockMarketValue.doubleValue) {
				// Equal values are ordered by stock code, so distinct codes never compare as tied
				// and the sorts give a repeatable order.
				if (m.mStockCode.compareTo(n.mStockCode) < 0) {
					ret = true;
				}
			}
		} else if (sortType == SORT_BY_WAVE_VALUE) {
			if (m.mStockWaveValue.doubleValue < n.mStockWaveValue.doubleValue) {
				ret = true;
			} else if (m.mStockWaveValue.doubleValue == n.mStockWaveValue.doubleValue) {
				if (m.mStockCode.compareTo(n.mStockCode) < 0) {
					ret = true;
				}
			}
		} else if (sortType == SORT_BY_WAVE_PERCENT) {
			if (m.mStockWavePercent.doubleValue < n.mStockWavePercent.doubleValue) {
				ret = true;
			} else if (m.mStockWavePercent.doubleValue == n.mStockWavePercent.doubleValue) {
				if (m.mStockCode.compareTo(n.mStockCode) < 0) {
					ret = true;
				}
			}
		} else if (sortType == SORT_BY_PRICE) {			
			if (m.mStockPrice.doubleValue < n.mStockPrice.doubleValue) {
				ret = true;
			} else if (m.mStockPrice.doubleValue == n.mStockPrice.doubleValue) {
				if (m.mStockCode.compareTo(n.mStockCode) < 0) {
					ret = true;
				}
			}
		}
		else if (sortType == SORT_BY_NAME) {						
			// Despite the sort type's name, the primary key is the code's toString(10) form;
			// mStockName decides only when those strings are equal.
			String codeStr1 = m.mStockCode.toString(10);
			String codeStr2 = n.mStockCode.toString(10);
			int ret1 = codeStr1.compareTo(codeStr2);
			if(ret1 < 0){
				ret = true;
			}
			else if(ret1 == 0){
				if(m.mStockName.compareTo(n.mStockName) < 0){
					ret = true;
				}
			}			
		}
		return ret;
	}
	
	
	// 从排序列表中移除某支股票
	public void removeStockFromSortList(String code){
		if(code == null){
			return;
		}
		// Acts only while the code is still in the group; each remove(Object) drops the first
		// matching entry from that list.
		if (mAssistStockCodeSet.contains(code)) {
			mWavePercentAscentStockCodeList.remove(code);
			mWavePercentDescentStockCodeList.remove(code);
			mWaveValueAscentStockCodeList.remove(code);
			mWaveValueDescentStockCodeList.remove(code);
			mMarketValueAscentStockCodeList.remove(code);
			mMarketValueDescentStockCodeList.remove(code);
			mNameAscentStockCodeList.remove(code);
			mNameDescentStockCodeList.remove(code);
			mPriceAscentStockCodeList.remove(code);
			mPriceDescentStockCodeList.remove(code);
		}
	}
									
	// 反序列化时初始化辅助列表
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// defaultReadObject restores only the ID, name, code list and comment map. Field
		// initializers do not run during deserialization, so the transient collections would be
		// null and later calls would throw NullPointerException. They are therefore recreated
		// here: the helper set from the list, and the checked set and all sort lists empty until
		// the generate methods run again.
		in.defaultReadObject();
		
		// 股票代码的辅助列表
		mAssistStockCodeSet = new HashSet(mStockCodeList);
		// 正在选中的股票
		mCheckedStockCodeSet = new HashSet();
			
		// 降序 - 波动额 的股票列表
		mWaveValueDescentStockCodeList = new ArrayList();
		// 升序 - 波动额的股票列表
		mWaveValueAscentStockCodeList = new ArrayList();
		// 降序 - 波动率的股票列表
		mWavePercentDescentStockCodeList = new ArrayList();
		// 升序 - 波动率的股票列表
		mWavePercentAscentStockCodeList = new ArrayList();
		// 降序 - 市值的股票列表
		mMarketValueDescentStockCodeList = new ArrayList();
		// 升序 - 市值的股票列表
		mMarketValueAscentStockCodeList = new ArrayList();	
		// 升序 - 名称的股票列表
		mNameAscentStockCodeList = new ArrayList();
		// 降序 - 名称的股票列表
		mNameDescentStockCodeList = new ArrayList();
		// 升序 - 价格的股票列表
		mPriceAscentStockCodeList = new ArrayList();
		// 降序 - 价格的股票列表
		mPriceDescentStockCodeList = new ArrayList();
	}

}
