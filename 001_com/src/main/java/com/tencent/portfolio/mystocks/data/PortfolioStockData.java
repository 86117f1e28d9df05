/*
 * Holds one watchlist stock's quote snapshot (price, change, change percent, market value,
 * previous close, turnover) and its per-row flags on top of the base stock identity, and moves it
 * between three forms: in-memory copies, Android Parcels, and rows of the provider's stocks table.
 * copy replaces everything, while copyHangqing refreshes only the quote part and keeps identity
 * and user flags. The Parcel constructor and writeToParcel must keep the same field order. The
 * Parcel and table formats carry neither the previous close nor the delay flag, so objects rebuilt
 * from them hold those at their defaults.
 */
package com.tencent.portfolio.mystocks.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;

public class PortfolioStockData extends BaseStockData implements Parcelable, Serializable{
	
	/**
	 * Java serialization version; changing it makes previously serialized instances unreadable.
	 */
	static final long serialVersionUID = 10240003L;
	
	public TNumber mStockPrice ;//股票价格
	public TNumber mStockWavePercent ;//股票涨跌幅
	public TNumber mStockWaveValue ;//股票涨跌额
	public TNumber mStockMarketValue ;//股票市值
	public TNumber mStockZsj;//前收价
	@Deprecated
	public TNumber mBarginMoney ;//成交额
	@Deprecated
	public TNumber mBarginCount ;//成交量
	public boolean mIsAlert;//是否设置了提醒
	public boolean mIsDelay;//是否延迟行情
	@Deprecated
	public boolean mIsNewAdd;//是否是新加入组合的股票
	public boolean mIsNotUpdateSRT;//是否停止更新价格
	public boolean mIsChecked;//用于编辑状态下列表的选择
	@Deprecated
	public boolean mIsOrderChanged;//排序是否变更

    /**
     * Every TNumber starts as its own fresh instance and every flag as false, so the copy methods
     * can copy values into the fields without creating them first.
     */
    public PortfolioStockData(){
    	mStockPrice = new TNumber();//股票价格
    	mStockWavePercent = new TNumber();//股票涨跌幅
    	mStockWaveValue = new TNumber();//股票涨跌额
    	mStockMarketValue = new TNumber();//股票市值
        mBarginMoney = new TNumber();//成交额
        mBarginCount = new TNumber();//成交量
        mIsAlert = false;//是否设置了提醒
        mIsDelay = false;//是否延迟行情
        mStockZsj = new TNumber();
        mIsNewAdd = false;
        mIsNotUpdateSRT = false;
        mIsChecked = false;
        mIsOrderChanged = false;
    }
    
    /**
     * Builds the same defaults as the no-argument constructor, then takes only the base identity
     * from the given stock; the quote fields stay empty.
     */
    public PortfolioStockData(BaseStockData stock){
    	mStockPrice = new TNumber();//股票价格
    	mStockWavePercent = new TNumber();//股票涨跌幅
    	mStockWaveValue = new TNumber();//股票涨跌额
    	mStockMarketValue = new TNumber();//股票市值
        mBarginMoney = new TNumber();//成交额
        mBarginCount = new TNumber();//成交量
        mIsAlert = false;//是否设置了提醒
        mIsDelay = false;//是否延迟行情
        mStockZsj = new TNumber();
        mIsNewAdd = false;
        mIsNotUpdateSRT = false; //默认不阻止行情的更新
        mIsChecked = false;
        mIsOrderChanged = false;

    	super.copy(stock);
    }
    
    /**
     * super(pl) must run first because the base fields were written first; the defaults set below
     * are then mostly overwritten, in exactly the order writeToParcel wrote them: six TNumbers,
     * then five ints.
     */
    protected PortfolioStockData(Parcel pl) {
    	super(pl);
    	
    	mStockPrice = new TNumber();//股票价格
    	mStockWavePercent = new TNumber();//股票涨跌幅
    	mStockWaveValue = new TNumber();//股票涨跌额
    	mStockMarketValue = new TNumber();//股票市值
        mBarginMoney = new TNumber();//成交额
        mBarginCount = new TNumber();//成交量
        mIsAlert = false;//是否设置了提醒
        mIsDelay = false;//是否延迟行情
        mStockZsj = new TNumber();
        mIsNewAdd = false;
        mIsNotUpdateSRT = false;
        mIsChecked = false;
        mIsOrderChanged = false;

    	mStockPrice = (TNumber) pl.readSerializable();
    	mStockWavePercent = (TNumber) pl.readSerializable();
    	mStockWaveValue = (TNumber) pl.readSerializable();
    	mStockMarketValue = (TNumber) pl.readSerializable();
    	mBarginMoney = (TNumber) pl.readSerializable();//成交额
        mBarginCount = (TNumber) pl.readSerializable();//成交量
        
    	// Flags travel as 1 or 0 ints; any positive value reads back as true.
    	mIsAlert = pl.readInt() > 0 ? true : false; //是否设置了提醒
    	mIsNewAdd = pl.readInt() > 0 ? true : false; //是否为新加入的股票
    	mIsOrderChanged = pl.readInt() > 0 ? true : false; //排序是否改变
    	mIsNotUpdateSRT = pl.readInt() > 0 ? true : false; //标识行情更新对象要不要更新
    	mIsChecked = pl.readInt() > 0 ? true : false;
    }
    
    /**
     * A null source is logged and leaves this object unchanged. Otherwise the base fields are
     * copied, then every quote value and flag is copied.
     */
    public void copy(PortfolioStockData stock){
    	if(stock == null){
    		QLog.e("Copy PortfolioData data is null");
    		return;
    	}
    	super.copy(stock);
    	mStockPrice.copy(stock.mStockPrice);
    	mStockWavePercent.copy(stock.mStockWavePercent);
    	mStockWaveValue.copy(stock.mStockWaveValue);
    	mStockMarketValue.copy(stock.mStockMarketValue);
        // The fields are public, so mStockZsj may have been set to null; recreate it before
        // copying into it.
        if (mStockZsj == null) {
            mStockZsj = new TNumber();
        }
        // A source with no previous close is copied as a TNumber whose doubleValue is 0.0, rather
        // than being skipped.
        TNumber laspPrice = stock.mStockZsj;
        if (laspPrice == null) {
            laspPrice = new TNumber();
            laspPrice.doubleValue = 0.0;
        }

    	mStockZsj.copy(laspPrice);
    	mBarginMoney.copy(stock.mBarginMoney);//成交额
        mBarginCount.copy(stock.mBarginCount);//成交量
        
        mIsAlert = stock.mIsAlert; //是否设置了提醒
        mIsDelay = stock.mIsDelay;
        mIsNewAdd = stock.mIsNewAdd; //是否为新加入的股票
        mIsNotUpdateSRT = stock.mIsNotUpdateSRT; //标识行情更新对象要不要更新
        mIsChecked = stock.mIsChecked;
        mIsOrderChanged = stock.mIsOrderChanged; //标识排序是否改变
    }
    
    /**
     * Refreshes only market data (status, prices, change, market value, previous close, delay
     * flag, turnover) and keeps alert, checked, order and other user flags.
     */
    public void copyHangqing(PortfolioStockData stock){
    	// An empty name means this entry has not been filled yet, so it takes a full copy,
    	// identity included.
    	if(mStockName.length() == 0){
    		copy(stock);
    		return;
    	}
    	mStockStatus = stock.mStockStatus;
    	mStockPrice.copy(stock.mStockPrice);
    	mStockWavePercent.copy(stock.mStockWavePercent);
    	mStockWaveValue.copy(stock.mStockWaveValue);
    	mStockMarketValue.copy(stock.mStockMarketValue);

        if (mStockZsj == null) {
            mStockZsj = new TNumber();
        }
        TNumber laspPrice = stock.mStockZsj;
        if (laspPrice == null) {
            laspPrice = new TNumber();
            laspPrice.doubleValue = 0.0;
        }
        mStockZsj.copy(laspPrice);
        mIsDelay = stock.mIsDelay;
        mBarginMoney.copy(stock.mBarginMoney);//成交额
        mBarginCount.copy(stock.mBarginCount);//成交量       
    }
    
    /**
     * Column keys must match the stocks table created by the provider's helper. The Boolean flags
     * are stored by SQLite as 1 or 0, which readFromCursor reads back with a "> 0" test.
     */
    public static void fillInContentValues(PortfolioStockData stock, ContentValues cv){
    	cv.put("stock_code", stock.mStockCode.toString(12));
    	cv.put("stock_name", stock.mStockName);
    	cv.put("stock_status", String.valueOf(stock.mStockStatus));
    	cv.put("stock_type", stock.mStockType);
    	cv.put("stock_price", stock.mStockPrice.toString());
    	cv.put("stock_wave_value", stock.mStockWaveValue.toString());
    	cv.put("stock_wave_percent", stock.mStockWavePercent.toString());
    	cv.put("total_mc", stock.mStockMarketValue.toString());
    	cv.put("bargin_count", stock.mBarginCount.toString());
    	cv.put("bargin_money", stock.mBarginMoney.toString());
    	cv.put("is_alert", stock.mIsAlert);
    	cv.put("is_added", stock.mIsNewAdd);
    	cv.put("is_ordered", stock.mIsOrderChanged);
    }
    
    /**
     * Reads the row the cursor is already on and does not move it; the caller positions the
     * cursor. It returns null for a null, closed or past-the-end cursor.
     */
    public static PortfolioStockData readFromCursor(Cursor c){
    	PortfolioStockData stockData = null;
    	if(c != null && !c.isClosed() && !c.isAfterLast()){
    		stockData = new PortfolioStockData();
    		// getColumnIndexOrThrow throws IllegalArgumentException if the query's projection left
    		// out a column this method reads.
    		int index = c.getColumnIndexOrThrow("stock_code");
    		String temp = c.getString(index);
    		stockData.mStockCode.setStockCode(temp);
    		stockData.mStockName = c.getString(c.getColumnIndexOrThrow("stock_name"));
    		// The status is written as String.valueOf(char), so its first character restores the
    		// original char.
    		stockData.mStockStatus = c.getString(c.getColumnIndexOrThrow("stock_status")).charAt(0);
    		stockData.mStockType = c.getString(c.getColumnIndexOrThrow("stock_type"));
    		stockData.mStockPrice = TNumber.stringToNumber(c.getString(c.getColumnIndexOrThrow("stock_price")));
    		stockData.mStockWaveValue = TNumber.stringToNumber(c.getString(c.getColumnIndexOrThrow("stock_wave_value")));
    		stockData.mStockWavePercent = TNumber.stringToNumber(c.getString(c.getColumnIndexOrThrow("stock_wave_percent")));
    		stockData.mStockMarketValue = TNumber.stringToNumber(c.getString(c.getColumnIndexOrThrow("total_mc")));
    		stockData.mBarginCount = TNumber.stringToNumber(c.getString(c.getColumnIndexOrThrow("bargin_count")));
    		stockData.mBarginMoney = TNumber.stringToNumber(c.getString(c.getColumnIndexOrThrow("bargin_money")));
    		stockData.mIsAlert = c.getInt(c.getColumnIndexOrThrow("is_alert")) > 0 ? true : false;
    		stockData.mIsNewAdd = c.getInt(c.getColumnIndexOrThrow("is_added")) > 0 ? true : false;
    		stockData.mIsOrderChanged = c.getInt(c.getColumnIndexOrThrow("is_ordered")) > 0 ? true : false;
    	}
    	return stockData;
    }
    
	/**
	 * 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeSerializable(mStockPrice);
		dest.writeSerializable(mStockWavePercent);
		dest.writeSerializable(mStockWaveValue);
		dest.writeSerializable(mStockMarketValue);
		dest.writeSerializable(mBarginMoney);
		dest.writeSerializable(mBarginCount);
		
		dest.writeInt(mIsAlert ? 1 : 0);
		dest.writeInt(mIsNewAdd ? 1 : 0);
		dest.writeInt(mIsOrderChanged ? 1 : 0);
		dest.writeInt(mIsNotUpdateSRT ? 1 : 0);
		dest.writeInt(mIsChecked ? 1 : 0);
	}

	/**
	 * Android finds this field by name to rebuild instances from a Parcel through the protected
	 * constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator<PortfolioStockData>() {
		
		@Override
		public PortfolioStockData createFromParcel(Parcel source) {
			return new PortfolioStockData(source);
		}

		@Override
		public PortfolioStockData[] newArray(int size) {
			return new PortfolioStockData[size];
		}
	};

	@Override
	public String toString() {
		return "PortfolioStockData [mStockPrice=" + mStockPrice
				+ ", mStockWavePercent=" + mStockWavePercent
				+ ", mStockWaveValue=" + mStockWaveValue
				+ ", mStockMarketValue=" + mStockMarketValue + ", mStockZsj="
				+ mStockZsj + ", mBarginMoney=" + mBarginMoney
				+ ", mBarginCount=" + mBarginCount + ", mIsAlert=" + mIsAlert
				+ ", mIsDelay=" + mIsDelay + ", mIsNewAdd=" + mIsNewAdd
				+ ", mIsNotUpdateSRT=" + mIsNotUpdateSRT + ", mIsChecked="
				+ mIsChecked + ", mIsOrderChanged=" + mIsOrderChanged + "]";
	}
}
