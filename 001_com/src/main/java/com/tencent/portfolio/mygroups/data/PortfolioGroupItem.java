/*
 * Holds one stock entry of a portfolio group: the owning group id, the stock data, a user comment
 * and a star flag. Identity is the pair of group id and stock code, used by both equals and
 * hashCode, while clone copies the stock deeply and Parcel transport writes the four fields in a
 * fixed order.
 */
package com.tencent.portfolio.mygroups.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PortfolioGroupItem implements Parcelable,Serializable,Cloneable {
	
	private static final long serialVersionUID = -7626593988732812839L;
	public String mGroupID;		// groupItem 对应的分组id
	public PortfolioStockData mStock;	// 该自选股的类型和股票代码
	public String mStockComment;		// 该自选股的备注
	public boolean mIsStar;
	
	@Override
	public String toString(){
		StringBuilder mOutPut = new StringBuilder("PortfolioGroupItem [mGroupID=" + mGroupID + 
				", mStock=" + mStock.toString() + 
				", mStockComment=" + mStockComment + 
				", mIsStar=" + mIsStar + " ]");
		return mOutPut.toString();
	}
	
	public PortfolioGroupItem(){
		
	}
	
	@Override
    public PortfolioGroupItem clone(){
		PortfolioGroupItem mOutPut = null;
	    try{
	    	mOutPut = (PortfolioGroupItem)super.clone();
	    	// Unlike PortfolioGroupData.clone, this copies the stock too, so the copy's stock can
	    	// change without touching this item.
	    	mOutPut.mStock = this.mStock.clone();
	    }catch(CloneNotSupportedException e){
	    	e.printStackTrace();
	    }
	    return mOutPut;
    }
	
	@Override
	public boolean equals(Object o) { 
        if(this == o) { 
            return true;
        } 
        
        if(o == null) { 
            return false;
        } 
        
        if (getClass() != o.getClass()) {
            return false;
        }
        
        PortfolioGroupItem curItem = (PortfolioGroupItem)o;
        
        // Comment and star flag are ignored; only group id and stock code decide equality.
        if (!(this.mGroupID.equals(curItem.mGroupID))) {
			return false;
		}
        
		if (!(this.mStock.mStockCode.equals(curItem.mStock.mStockCode))) {
			return false;
		}
		
        return true;
    } 

	@Override
	public int hashCode() {
		// Uses the same two fields as equals with the usual 31 multiplier; a null id or stock adds
		// 0, so equal items hash alike.
		int result = (mGroupID != null) ? mGroupID.hashCode() : 0;
		Object code = (mStock != null) ? mStock.mStockCode : null;
		result = 31 * result + ((code != null) ? code.hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match the Parcel constructor; the stock goes as a nested Parcelable, read
		// back with its own class loader.
		dest.writeString(mGroupID);
		dest.writeParcelable(mStock, flags);
		dest.writeString(mStockComment);
		dest.writeInt(mIsStar?1:0);
	}
	
	protected PortfolioGroupItem(Parcel in) {
		mGroupID = in.readString();
		mStock = in.readParcelable(PortfolioStockData.class.getClassLoader());
		mStockComment = in.readString();
		mIsStar = (in.readInt()==1);
	}
	
	public static final Parcelable.Creator<PortfolioGroupItem> CREATOR = new Parcelable.Creator<PortfolioGroupItem>() {

		@Override
		public PortfolioGroupItem[] newArray(int size) {
			return new PortfolioGroupItem[size];
		}

		@Override
		public PortfolioGroupItem createFromParcel(Parcel in) {
			return new PortfolioGroupItem(in);
		}
	};
}
