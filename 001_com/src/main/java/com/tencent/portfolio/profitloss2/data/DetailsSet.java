/*
 * Keeps one stock's trade-detail records within a portfolio group and builds the list shown from
 * them. The stock is found by code in the group's portfolio data, taken either from MyGroupsLogic
 * by mGroupID or from data passed in, and stored as a clone. mergerTheSameDayList folds a
 * same-date "sg" and "zz" pair in mSourceDetailDataItemList into one "sg_zz" record. The hide
 * methods then copy the source list into mDetailDataItemList and collapse long runs of records
 * into single "hide" rows. mHideList keeps each run's collapsed state between rebuilds, so
 * calculateHideAllDetailDataItemList must run before getTouchHideList can toggle anything.
 */
package com.tencent.portfolio.profitloss2.data;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DetailsSet implements Serializable{

	/**组序列化id*/
	private static final long serialVersionUID = 87645378935L;

    /**时间转换格式字符串*/
    public static final String STRING_FORMAT = "yyyy-MM-dd";

    /**取无缓存小数位*/
    public int mMaxnum;
    /**组id*/
    public String mGroupID = "";
    /**组名称*/
    public String mGroupName = "";
    
    /**原始没有隐藏的交易明细Item List*/
    public ArrayList<DetailDataItem> mSourceDetailDataItemList = new ArrayList<DetailDataItem>();
    /**被编译后的交易明细Item List*/
    public ArrayList<DetailDataItem> mDetailDataItemList = new ArrayList<DetailDataItem>();
    
    /**股票详情数据*/
    public BaseStockData mBaseStockData;
    /**股票市场实时数据*/
    public PortfolioStockData mStockMartketData;
    /**股票交易总结数据*/
    public DetailDataSummary mDetailDataSummary;
    
    /**隐藏滑动的全部分组的状态*/
    private HashMap<Integer,Boolean> mHideList = new HashMap<Integer,Boolean>();

    /**
     * 设置股票详情数据
     * @param paramNameCode
     * @return
     */
    public boolean setBaseStockData(String paramNameCode) {

    	String nameCode = paramNameCode;
    	
		if(TextUtils.isEmpty(nameCode)){
			return false;
		}
		
		// The first item whose code, rendered by toString(12), equals nameCode is cloned into
		// mBaseStockData.
		PortfolioGroupData portfolioPortfolioData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(this.mGroupID);
		if(portfolioPortfolioData != null && portfolioPortfolioData.mGroupItems.size() > 0) {

			Iterator<PortfolioGroupItem> portfolioGroupItemIterator = portfolioPortfolioData.mGroupItems.iterator();
			while (portfolioGroupItemIterator.hasNext()) {
				PortfolioGroupItem portfolioGroupItem = portfolioGroupItemIterator.next();
				if(portfolioGroupItem != null && nameCode.equals(portfolioGroupItem.mStock.mStockCode.toString(12))){
					this.mBaseStockData = portfolioGroupItem.mStock.clone();
					return true;
				}
			}

		}
		
		// With no match, any stock set earlier is kept, so the result is true whenever one exists.
		return mBaseStockData != null;
	}

    /**
     * 刷新当前的stock区数据
     */
    public void refreshBaseStockData(PortfolioGroupData paramPortfolioGroupData) {
    	if(this.mBaseStockData == null || this.mBaseStockData.mStockCode == null){
    		return;
    	}
		// The passed group is searched first; the group stored under mGroupID is searched only
		// when that finds no match.
		if(paramPortfolioGroupData != null && paramPortfolioGroupData.mGroupItems.size() > 0) {
			Iterator<PortfolioGroupItem> portfolioGroupItemIterator = paramPortfolioGroupData.mGroupItems.iterator();
			while (portfolioGroupItemIterator.hasNext()) {
				PortfolioGroupItem portfolioGroupItem = portfolioGroupItemIterator.next();
				if(portfolioGroupItem != null && this.mBaseStockData.mStockCode.equals(portfolioGroupItem.mStock.mStockCode.toString(12))){
					this.mBaseStockData =  portfolioGroupItem.mStock.clone();
					return;
				}
			}
		}
		PortfolioGroupData portfolioPortfolioData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(this.mGroupID);
		if(portfolioPortfolioData != null && portfolioPortfolioData.mGroupItems.size() > 0) {
			Iterator<PortfolioGroupItem> portfolioGroupItemIterator = portfolioPortfolioData.mGroupItems.iterator();
			while (portfolioGroupItemIterator.hasNext()) {
				PortfolioGroupItem portfolioGroupItem = portfolioGroupItemIterator.next();
				if(portfolioGroupItem != null && this.mBaseStockData.mStockCode.equals(portfolioGroupItem.mStock.mStockCode.toString(12))){
					this.mBaseStockData =  portfolioGroupItem.mStock.clone();
					return;
				}
			}
		}
	}
    
    /**
     * 得到当前股票的实时行情数据。
     * @param allGroupData
     */
    public void updateWidthMartketPrice(PortfolioStockData allGroupData) {
		// Nothing changes unless both the quote and the summary exist.
		if (allGroupData != null && this.mDetailDataSummary != null) {
			this.mStockMartketData = allGroupData;
			this.mDetailDataSummary.updateWidthMartketPrice(this.mBaseStockData, allGroupData);
		}
	}

    /**
     * 是否存在盈亏明细数据详情
     * @return
     */
    public boolean isHaveProfitLossData(){
    	return this.mDetailDataSummary != null;
	}
    
    /**
     * 修复数据，合并同一天出现的送股、转增记录。
     * @return
     */
    public ArrayList<DetailDataItem> mergerTheSameDayList(){
    	
    	if (this.mSourceDetailDataItemList == null) {
			return null;
		}
    	
    	DetailDataItem ztDetailDataItem = null;//如果出现同一天业务，需要加在一起。
    	int ztDetailDataIndex = -1;
    	// Walks backwards so removing an entry after the current index does not shift entries that
    	// have not been visited yet.
    	for(int detailDataIndex = this.mSourceDetailDataItemList.size() - 1 ;detailDataIndex >= 0 ;detailDataIndex--){
    		DetailDataItem detailDataItem = this.mSourceDetailDataItemList.get(detailDataIndex);
    		if(detailDataItem == null){
    			continue;
    		}
    		
    		// A later "sg" (at a lower index) replaces the remembered one; types other than "sg"
    		// and "zz" leave it in place.
    		if ("sg".equals(detailDataItem.mType)) {
    			ztDetailDataItem = detailDataItem;
    			ztDetailDataIndex = detailDataIndex;
			}else if("zz".equals(detailDataItem.mType) ){
				
				// A "zz" with no remembered "sg", or with another date, also forgets the "sg", so
				// each "sg" merges with at most the next "zz" met.
				if(ztDetailDataItem == null || ztDetailDataItem.mDate == null || !ztDetailDataItem.mDate.equals(detailDataItem.mDate)){
					ztDetailDataItem = null;
					continue;
				}
				
				// Merges into one "sg_zz" entry: the "zz" ratio moves to mRatioZ and the "sg"
				// ratio goes to mRatio. The matched "sg", at its recorded index, is removed.
				detailDataItem.mType = "sg_zz";
				// Example: zz(date D, ratio 0.3) at index 0 and sg(D, 0.5) at index 1 become one
				// sg_zz at index 0 with mRatioZ 0.3 and mRatio 0.5.
				detailDataItem.mRatioZ = detailDataItem.mRatio;
				detailDataItem.mRatio = ztDetailDataItem.mRatio;
				
				this.mSourceDetailDataItemList.set(detailDataIndex, detailDataItem);
				this.mSourceDetailDataItemList.remove(ztDetailDataIndex);
				ztDetailDataItem = null;
			}
    	}
    	
    	return this.mSourceDetailDataItemList;
    }

    /**
     * 计算出原始的交易明细总共有几组需要隐藏,暂时为缓存做的功能，全部隐藏。
     */
    public void calculateHideAllDetailDataItemList() {
    	
    	if (this.mSourceDetailDataItemList == null) {
			return;
		}
    	
    	if(this.mHideList != null){
    		this.mHideList.clear();
    	}
    	
    	// The cleared map plus true collapses every qualifying run and records a true key for
    	// each.
    	calculateHideDetailDataItemList(true);
	}  
    
    /**
     * 移动交易明细列表某组得到新的交易明细列表
     * @param paramDetailPos
     * @param paramHidden
     */
    public ArrayList<DetailDataItem> getTouchHideList(int paramDetailPos , boolean paramHidden){
    	// Only a run keyed by an earlier collapse can be toggled; any other position gets the
    	// uncollapsed source list. The rebuild passes false, so each run collapses only if its
    	// stored flag is true.
    	if(this.mHideList != null && this.mHideList.get(paramDetailPos) != null){
    		this.mHideList.remove(paramDetailPos);
    		this.mHideList.put(paramDetailPos, paramHidden);
    		return calculateHideDetailDataItemList(false);
    	}
    	return this.mSourceDetailDataItemList;
    }

    /**
     * 计算出原始的交易明细总共有几组需要隐藏。
     */
    private ArrayList<DetailDataItem> calculateHideDetailDataItemList(boolean paramTouchMove) {

        if(this.mDetailDataItemList == null || this.mSourceDetailDataItemList == null){
            return null;
        }
    	
        this.mDetailDataItemList.clear();
        
        this.mDetailDataItemList.addAll(this.mSourceDetailDataItemList);
        DetailDataItem detailDataItemBegin = null;
        DetailDataItem detailDataItemEnd = null;
        
        int itemCount = 0;//存在的次数，如果到达5即判断有几组需要隐藏
        int itemSgZzCount = 0 ;//送股，转增，是一个两个，需要统计出来。
        double fhCount = 0;//分红总和
        
        // Walking from the end closes a run when the "yk"/"sxyk" row before it is reached, and
        // that run's removals lie above the current index. detailDataItemBegin is the run's
        // highest-index record and detailDataItemEnd its lowest.
        for(int detailDataIndex = this.mDetailDataItemList.size() - 1 ;detailDataIndex >= 0 ;detailDataIndex--){
        	DetailDataItem detailDataItem = this.mDetailDataItemList.get(detailDataIndex);
        	if(detailDataItem == null){
        		continue;
        	}
        	if ("cg".equals(detailDataItem.mType)
					||"sg".equals(detailDataItem.mType)
					||"zz".equals(detailDataItem.mType)
					||"fh".equals(detailDataItem.mType)){
			
        		itemCount ++;
        		
        		fhCount += detailDataItem.mFHMoney;
        		if(detailDataItemBegin == null){
        			detailDataItemBegin = detailDataItem;
        		}
        		detailDataItemEnd = detailDataItem;
        		
			} else if ("sg_zz".equals(detailDataItem.mType)) {
				
				// A merged record counts as two toward the threshold but fills one entry, so
				// itemSgZzCount is later subtracted to get the entry count.
				itemCount += 2;
				itemSgZzCount ++;
				fhCount += detailDataItem.mFHMoney;
				if(detailDataItemBegin == null){
        			detailDataItemBegin = detailDataItem;
        		}
        		detailDataItemEnd = detailDataItem;
				
			} else if ("yk".equals(detailDataItem.mType)
					||"sxyk".equals(detailDataItem.mType)) {
				// A run of at least 5 counted records gets its key on its highest-index record
				// even when left expanded. Example: "yk" at index 2 followed by five records at
				// 3..7 gives key 2.
				if(itemCount >= 5){
					detailDataItemBegin.isLastHideGroupItem = true;
					detailDataItemBegin.mHideIndex = detailDataIndex;
					if(paramTouchMove || (this.mHideList != null && this.mHideList.containsKey(detailDataIndex) && this.mHideList.get(detailDataIndex))){
						hideSpecialItemCommon(detailDataItemBegin,detailDataItemEnd,fhCount,detailDataIndex,itemCount,itemCount - itemSgZzCount);
					}
				}
				detailDataItemBegin = null;
				detailDataItemEnd = null;
				itemCount = 0;
				fhCount = 0;
				itemSgZzCount = 0;
			}
        	
        	// A run still open after index 0 has no row before it and is closed here under key 0.
        	// If index 0 was itself a "yk"/"sxyk" row, the run was already reset and this is
        	// skipped.
        	if(detailDataIndex == 0){
        		if(detailDataItemBegin == null || detailDataItemEnd == null){
        			continue;
        		}
        		if(itemCount >= 5){
					detailDataItemBegin.isLastHideGroupItem = true;
					detailDataItemBegin.mHideIndex = detailDataIndex;
					if(paramTouchMove || (this.mHideList!= null && this.mHideList.containsKey(0) && this.mHideList.get(0))){
						hideSpecialItemFirst(detailDataItemBegin,detailDataItemEnd,fhCount,itemCount,itemCount - itemSgZzCount);
					}
				}
        		itemCount = 0;
				fhCount = 0;
				itemSgZzCount = 0;
				detailDataItemBegin = null;
				detailDataItemEnd = null;
        	}
		}
        
		return this.mDetailDataItemList;
	}
    
    /**
     * 修改交易明细列表处理隐藏位，隐藏位之间的交易明细不显示。
     * @param detailDataItemBegin
     * @param detailDataItemEnd
     * @param fhCount
     * @param paramHideIndex
     * @param itemCount
     * @param itemEntryCount 该组在列表中占的条目数
     */
    private void hideSpecialItemCommon(DetailDataItem detailDataItemBegin,DetailDataItem detailDataItemEnd,double fhCount
    		,int paramHideIndex,int itemCount,int itemEntryCount){   	
    	if(detailDataItemBegin == null || detailDataItemEnd == null){
    		return;
    	}
    	
    	// The hide row carries the record count, the date span, the rounded dividend total and the
    	// lowest-index record's mNumber.
    	DetailDataItem detailDataItem = new DetailDataItem();
		detailDataItem.mType = "hide";
		detailDataItem.mCount = itemCount;
		detailDataItem.mDate = detailDataItemBegin.mDate;
		detailDataItem.mDateEnd = detailDataItemEnd.mDate;
		detailDataItem.mFHMoney = NumberUtil.setScales(fhCount,2);
		detailDataItem.mNumber = detailDataItemEnd.mNumber;
		detailDataItem.mHideIndex = paramHideIndex;
		// The run's first entry, at paramHideIndex + 1, becomes the hide row.
		this.mDetailDataItemList.set(paramHideIndex + 1, detailDataItem);
		
		if(this.mHideList != null){
			this.mHideList.put(paramHideIndex, true);
		}
		
		// 隐藏项替换了组内第一条，删除组内其余条目
		while(itemEntryCount > 1){
			// Removing from the top down keeps lower positions fixed: key 2 with 5 entries removes
			// 7, 6, 5 and 4, leaving the hide row at 3.
			this.mDetailDataItemList.remove(paramHideIndex + itemEntryCount);
			itemEntryCount --;
		}
    }
    
    /**
     * 修改交易明细列表集合，用于处理第一条数据。
     * @param detailDataItemBegin
     * @param detailDataItemEnd
     * @param fhCount
     * @param itemCount
     * @param itemEntryCount 该组在列表中占的条目数
     */
    private void hideSpecialItemFirst(DetailDataItem detailDataItemBegin,DetailDataItem detailDataItemEnd,
    		double fhCount,int itemCount,int itemEntryCount){
    	
    	if(detailDataItemBegin == null || detailDataItemEnd == null){
    		return;
    	}
    	
    	DetailDataItem detailDataItem = new DetailDataItem();
		detailDataItem.mType = "hide";
		detailDataItem.mCount = itemCount;
		detailDataItem.mDate = detailDataItemBegin.mDate;
		detailDataItem.mDateEnd = detailDataItemEnd.mDate;
		detailDataItem.mFHMoney = NumberUtil.setScales(fhCount,2);
		detailDataItem.mNumber = detailDataItemEnd.mNumber;
		detailDataItem.mHideIndex = 0;
		// For the head run the hide row goes to index 0 under key 0.
		this.mDetailDataItemList.set(0, detailDataItem);
		
		if(this.mHideList != null){
			this.mHideList.put(0, true);
		}
		
		// With 5 entries this removes 4, 3, 2 and 1.
		for(int removeIndex = itemEntryCount - 1; removeIndex > 0; removeIndex--){
			this.mDetailDataItemList.remove(removeIndex + 0);
		}
		
    }
}
