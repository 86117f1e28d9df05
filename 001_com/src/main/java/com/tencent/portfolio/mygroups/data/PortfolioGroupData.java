/*
 * Holds one portfolio group: its id, name, update and operation metadata, follow and apply flags,
 * and the list of PortfolioGroupItem entries that carry each stock. Callers fill the list through
 * addGroupItem and refresh its stock objects in place with updateStockList. They read it back by
 * code lookup, as per-market counts, or as a filtered code list. Both clone methods copy the
 * scalar fields shallowly and differ only in whether the item list is a new list. Groups and items
 * travel by Parcel, where the write order and the read order must match field for field.
 */
package com.tencent.portfolio.mygroups.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.example.func_basegeneralmodule.uiconfig.BaseConstants;

import java.io.Serializable;
import java.util.ArrayList;

public class PortfolioGroupData implements Parcelable,Serializable,Cloneable {

	private static final long serialVersionUID = 8721411945825715762L;
	public String mGroupID;				//分组id
	public String mGroupName;				//分组名字
	public String mStrLastUpdateTime;		//分组最后更新的时间
	public String mGroupComment;			//分组描述
	public ArrayList<PortfolioGroupItem> mGroupItems;	//分组的股票列表
	public String mGroupShareGroupId;//分享组合id
	public int mFollowCount;
	public boolean mIsFollowGroup = false;
	public int mGroupType;
	public boolean mGroupDisplay = true;
	public boolean mHasYingkui;
	public int mAutoOrder;
	public String mAutoTag;
	public String mLastOperation;
	public String mLastOperaTime;
	public boolean mIsApply;
	public boolean mIsAutoApproval;
	public int mApplyStatus;
	public String mGroupUin;
	
	
	/**
	 * The capacity BaseConstants.sStockListLimit only presizes the list; nothing here caps how
	 * many items add can append.
	 */
	public PortfolioGroupData(){
		mGroupItems = new ArrayList<PortfolioGroupItem>(BaseConstants.sStockListLimit);
	}
	
	/**
	 * Returns six counts in fixed order: total, Shanghai, Shenzhen, HK, US, funds. Funds are
	 * counted by isFund whatever their market, so a fund can also sit in another bucket, and items
	 * of other markets only add to the total. Example: a market-1 fund plus a market-2 stock gives
	 * [2, 0, 1, 0, 0, 1].
	 */
	public ArrayList<Integer> getMarketCounts() {
        ArrayList<Integer> marketCounts = new ArrayList<Integer>();
        int sh = 0;//上证
        int sz = 0;//深圳
        int hk = 0;//港股
        int us = 0;//美股
        int fund = 0;//基金
        int all = mGroupItems.size();//自选股总数
        for (PortfolioGroupItem item : mGroupItems) {
            int market = item.mStock.mStockCode.getMarketType();
            if (market==1) {
            	//基金和PT股不计入上证
            	if(item.mStock.isFund() || item.mStock.isPT())
            		;
            	else
            		sh++;
			}else if (market==2) {
				sz++;
			}else if (market==3) {
				hk++;
			}else if (market==5) {
				us++;
			}else if (market==6) {
			    // Market 6 items reach the Shanghai count only when isFtCN; otherwise they add
			    // only to the total.
			    if(item.mStock.isFtCN()){
			        //属于A股的，加到上证里;
			        sh++;
			    }
			}
            
            //统计基金股的个数
            if(item.mStock.isFund()){
            	fund++;
            }
        }
        marketCounts.add(all);
        marketCounts.add(sh);
        marketCounts.add(sz);
        marketCounts.add(hk);
        marketCounts.add(us);
        marketCounts.add(fund);
        return marketCounts;
    }
	
	/**
	 * True only when no single bucket equals the total, that is when the group is neither all one
	 * market nor all funds. An empty group gives all zeros and so false; three Shanghai stocks
	 * give [3,3,0,0,0,0] and false; one Shanghai and one HK stock give [2,1,0,1,0,0] and true.
	 */
	public boolean isMultiMarketGroup(){
		ArrayList<Integer> marketCounts = getMarketCounts();
		boolean ret = false;
		if(marketCounts!=null && marketCounts.size()==6){
			if(marketCounts.get(0).equals(marketCounts.get(1)) || marketCounts.get(0).equals(marketCounts.get(2)) || marketCounts.get(0).equals(marketCounts.get(3)) 
					|| marketCounts.get(0).equals(marketCounts.get(4))|| marketCounts.get(0).equals(marketCounts.get(5))) {
				ret = false;
			}else{
				ret = true;
			}
		}
		return ret;
	}
	
	@Override
	public String toString(){
		StringBuilder mOutPut = new StringBuilder(
				"PortfolioGroupData [mGroupID=" + mGroupID +
				", mGroupName=" + mGroupName +
				", mStrLastUpdateTime=" + mStrLastUpdateTime +
				", mGroupComment=" + mGroupComment +
				", mGroupShareGroupId=" + mGroupShareGroupId +
				", mIsFollowGroup=" + mIsFollowGroup +
				", mGroupType=" + mGroupType +
				", mGroupDisplay=" + mGroupDisplay +
				", mHasYingkui=" + mHasYingkui +
				", mAutoOrder=" + mAutoOrder +
				", mAutoTag=" + mAutoTag +
				", mLastOperation=" + mLastOperation +
				", mLastOperaTime=" + mLastOperaTime +
				", mFollowCount=" + mFollowCount +
				", mIsApply=" + mIsApply +
				", mIsAutoApproval=" + mIsAutoApproval +
				", mApplyStatus=" + mApplyStatus);
				// Each item follows its zero-based index, as 第0: item第1: item, with no separator
				// between entries.
				mOutPut.append("+mGroupItems: 总数： ");
				if(mGroupItems != null){
					mOutPut.append(mGroupItems.size()+ " ; ");
					int tmpI = 0;
					for(PortfolioGroupItem stockData:mGroupItems)
					{
						mOutPut.append("第"+tmpI);
						mOutPut.append(": ");
						mOutPut.append(stockData);
						tmpI++;
					}
				}else{
					mOutPut.append("0");
				}
				
				 mOutPut.append("]");
		return mOutPut.toString();
	}
	
	public static int APPLY_STATUS_CAN_APPLY = 0;
	public static int APPLY_STATUS_WAIT_APPLY  = 1;
	public static int APPLY_STATUS_HAD_APPLY  = 2;



    /**
     * 往组合里增加股票
     * @param groupItem
     */
    public void addGroupItem(PortfolioGroupItem groupItem){
    	// Null items are dropped, so this method never adds a null entry.
    	if(groupItem==null){
    		return;
    	}
    	mGroupItems.add(groupItem);
    }
	
    /**
     * 
     * @param code 自选股代码
     * @param type 股票类型
     * @param message 备注
     * @param isStar 是否星标
     */
    public void addGroupItem(String code,String type,String message,boolean isStar){
    	if(code==null||code.length()<=0){
    		return;
    	}
    	// The new item takes the group's current mGroupID, so the id should be set before items
    	// are added this way; a later change of mGroupID does not reach existing items.
    	PortfolioGroupItem groupItem = new PortfolioGroupItem();
    	groupItem.mGroupID = mGroupID;
    	groupItem.mStock = new PortfolioStockData(code);
    	groupItem.mStockComment = message;
    	groupItem.mIsStar = isStar;
    	groupItem.mStock.mStockType = type;
    	mGroupItems.add(groupItem);
    }
    
    /**
     * 更新自选股信息，此处只更新点股数据
     * @param stocklist
     */
    public void updateStockList(ArrayList<PortfolioStockData> stocklist){
    	// Does nothing if either list is null. Each group item whose stock code matches an entry
    	// in stocklist gets that very object as its mStock, first match winning; unmatched items
    	// keep their old stock data. The nested scan costs group size times list size comparisons.
    	if(stocklist==null||mGroupItems==null){
    		return;
    	}
    	int listSize = stocklist.size();
    	int groupSize = mGroupItems.size();
    	for (int i = 0; i < groupSize; i++) {
    		for (int j = 0; j < listSize; j++) {
        		if(mGroupItems.get(i).mStock.mStockCode.equals(stocklist.get(j).mStockCode)){
        			mGroupItems.get(i).mStock=stocklist.get(j);
        			break;
        		}
    		}
    	}
    }
    
    /**
     * The group's stock codes (toString(12)) for a quote request. A false flag leaves out the
     * indices, HK stocks (market 2), US stocks (market 3) or off-site funds; HK codes are written
     * in the StockCode.toString form locHkCode names.
     */
    public ArrayList<String> getStockCodeList(boolean includeIndex, boolean includeHK, boolean includeUS, boolean includeTFund, int locHkCode){
    	ArrayList<String> codes = new ArrayList<String>();
    	if(mGroupItems==null){
    		return codes;
    	}
    	for (PortfolioGroupItem item : mGroupItems) {
    		PortfolioStockData stock = item.mStock;
    		int marketType = stock.mStockCode.getMarketType();
    		// An item is skipped as soon as it falls under any exclusion whose flag is false; kept
    		// codes stay in group order.
    		if((!includeIndex && stock.isZS()) || (!includeHK && marketType == 2)
    				|| (!includeUS && marketType == 3) || (!includeTFund && stock.isOffsiteFund())){
    			continue;
    		}
    		// Non-HK codes use format 12, the same form getPortfolioStockData and
    		// getPortfolioStockDataItem match against.
    		codes.add(stock.mStockCode.toString(marketType == 2 ? locHkCode : 12));
    	}
    	return codes;
    }
    
    @Override
    public PortfolioGroupData clone(){
    	PortfolioGroupData mOutPut = null;
	    try{
	    	mOutPut = (PortfolioGroupData)super.clone();
	    	mOutPut.mGroupItems = new ArrayList<PortfolioGroupItem>();
	    	mOutPut.mGroupItems.addAll(this.mGroupItems);
	    }catch(CloneNotSupportedException e){
	    	e.printStackTrace();
	    }
	    return mOutPut;
    }
    
    //浅拷贝组合信息，股票列表与原对象共用
    public PortfolioGroupData cloneGroupInfo(){
    	PortfolioGroupData mOutPut = null;
	    try{
	    	mOutPut = (PortfolioGroupData)super.clone();
	    }catch(CloneNotSupportedException e){
	    	e.printStackTrace();
	    }
	    return mOutPut;
    }
    
    /**
     * Matches the toString(12) form of each stock code and returns the stock of the first match,
     * skipping null items and items without a stock. Returns null for an empty code, a null or
     * empty list, or no match.
     */
    public PortfolioStockData getPortfolioStockData(String mStockCode){
    	PortfolioStockData item = null;
			if(TextUtils.isEmpty(mStockCode)){
				return null;
			}
			int count = 0;
			if(mGroupItems==null||mGroupItems.size()==0){
				return null;
			}else{
				count = mGroupItems.size();
			}
			for(int i = 0;i<count;i++){
				if(mGroupItems.get(i)!=null&&mGroupItems.get(i).mStock!=null&&mStockCode.equals(mGroupItems.get(i).mStock.mStockCode.toString(12))){
					item = mGroupItems.get(i).mStock;
					break;
				}
			}
			return item;
		}

    /**
     * Same search as getPortfolioStockData, but returns the enclosing item, so the caller also
     * reaches its comment, star flag and group id.
     */
    public PortfolioGroupItem getPortfolioStockDataItem(String mStockCode){
        PortfolioGroupItem item = null;
        if(TextUtils.isEmpty(mStockCode)){
            return null;
        }
        int count = 0;
        if(mGroupItems==null||mGroupItems.size()==0){
            return null;
        }else{
            count = mGroupItems.size();
        }
        for(int i = 0;i<count;i++){
            if(mGroupItems.get(i)!=null&&mGroupItems.get(i).mStock!=null&&mStockCode.equals(mGroupItems.get(i).mStock.mStockCode.toString(12))){
                item = mGroupItems.get(i);
                break;
            }
        }
        return item;
    }
    
    @Override
    public boolean equals(Object o) { 
        if(o == null) { 
            return false;
        } 
        if(o == this) { 
            return true;
        } 
        if (this.getClass() != o.getClass()) {
            return false;
        }
        //判断组合是否相等
        PortfolioGroupData curGroup = (PortfolioGroupData)o;
        if (this.mGroupID.equals(curGroup.mGroupID)) {
			return true;
		}
        return false;
    } 

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here is the read order of the Parcel constructor below; a field added,
		// removed or moved in only one place shifts every later value into the wrong field.
		// Booleans travel as ints, 1 for true and 0 for false.
		dest.writeString(mGroupID);
		dest.writeString(mGroupName);
		dest.writeString(mStrLastUpdateTime);
		dest.writeString(mGroupComment);
		dest.writeList(mGroupItems);
		dest.writeString(mGroupShareGroupId);
		dest.writeInt(mIsFollowGroup?1:0);
		dest.writeInt(mGroupType);
		dest.writeInt(mGroupDisplay?1:0);
		dest.writeInt(mHasYingkui?1:0);
		dest.writeInt(mAutoOrder);
		dest.writeString(mAutoTag);
		dest.writeString(mLastOperation);
		dest.writeString(mLastOperaTime);
		dest.writeInt(mIsApply?1:0);
		dest.writeInt(mIsAutoApproval?1:0);
		dest.writeInt(mApplyStatus);
		dest.writeInt(mFollowCount);
		dest.writeString(mGroupUin);
	}
	
	protected PortfolioGroupData(Parcel in) {
		mGroupID = in.readString();
		mGroupName = in.readString();
		mStrLastUpdateTime = in.readString();
		mGroupComment = in.readString();
		mGroupItems = new ArrayList<PortfolioGroupItem>(BaseConstants.sStockListLimit);
		// readArrayList rebuilds the items written by writeList, using this class's loader to
		// create each PortfolioGroupItem.
		mGroupItems = in.readArrayList(PortfolioGroupData.class.getClassLoader());
		mGroupShareGroupId = in.readString();
		mIsFollowGroup = (in.readInt()==1);
		mGroupType = in.readInt();
		mGroupDisplay = (in.readInt()==1);
		mHasYingkui = (in.readInt()==1);
		mAutoOrder = in.readInt();
		mAutoTag = in.readString();
		mLastOperation = in.readString();
		mLastOperaTime = in.readString();
		mIsApply = (in.readInt()==1);
		mIsAutoApproval = (in.readInt()==1);
		mApplyStatus = in.readInt();
		mFollowCount = in.readInt();
		mGroupUin = in.readString();
	}

	public static final Parcelable.Creator<PortfolioGroupData> CREATOR = new Parcelable.Creator<PortfolioGroupData>() {

		@Override
		public PortfolioGroupData[] newArray(int size) {
			return new PortfolioGroupData[size];
		}

		@Override
		public PortfolioGroupData createFromParcel(Parcel in) {
			return new PortfolioGroupData(in);
		}
	};
}
