/*
 * Holds one stock's quote and valuation figures for portfolio lists, on top of the code, name,
 * type and status kept by BaseStockData. Instances can be passed through Android Parcels,
 * serialized with Java serialization, or deep-copied with clone. Fresh quote data arrives in two
 * ways: from another PortfolioStockData, which is copied only when it looks complete, or from a
 * websocket WsStockData, where each field is taken only if the pushed string is non-empty.
 * writeToParcel and the Parcel constructor share one fixed field order, so both must be changed
 * together.
 */
package com.tencent.portfolio.mygroups.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.websocket.data.WsStockData;

import java.io.Serializable;

public class PortfolioStockData extends BaseStockData implements Parcelable, Serializable, Cloneable {
    /**
     * Java serialization checks this value when it reads an object back, so changing it makes
     * earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = -6956654006396025962L;
    // 通用的Creator，注意是静态变量名一定为CREATOR类型一定为Creator
    public static final Creator<PortfolioStockData> CREATOR = new Creator<PortfolioStockData>() {
        // 重写该方法
        public PortfolioStockData createFromParcel(Parcel parcel) {
            // 反序列化行为由该构造器完成
            return createPortfolioStockData(parcel);
        }

        // 重写该方法
        public PortfolioStockData[] newArray(int size) {
            return new PortfolioStockData[size];
        }

        // Calls the protected Parcel constructor, which reads fields in the same order that
        // writeToParcel wrote them.
        public PortfolioStockData createPortfolioStockData(Parcel in){
            return new PortfolioStockData(in);
        }

        public PortfolioStockData[] newPortfolioStockDataArray(int size){
            return new PortfolioStockData[size];
        }
    };

    /**
     * Returning 0 declares that the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its own fields first, and the Parcel constructor calls super(in)
        // first, so the two halves stay lined up.
        super.writeToParcel(dest, flags);
        // Each TNumber is stored as four values: its double, then the bytes lLength, rLength and
        // pnz. For example, mStockPrice takes 8 + 1 + 1 + 1 = 11 bytes of payload, and the reader
        // must take the same four values in the same order.
        dest.writeDouble(mStockPrice.doubleValue);
        dest.writeByte(mStockPrice.lLength);
        dest.writeByte(mStockPrice.rLength);
        dest.writeByte(mStockPrice.pnz);
        dest.writeDouble(mStockWavePercent.doubleValue);
        dest.writeByte(mStockWavePercent.lLength);
        dest.writeByte(mStockWavePercent.rLength);
        dest.writeByte(mStockWavePercent.pnz);
        dest.writeDouble(mStockWaveValue.doubleValue);
        dest.writeByte(mStockWaveValue.lLength);
        dest.writeByte(mStockWaveValue.rLength);
        dest.writeByte(mStockWaveValue.pnz);
        dest.writeDouble(mStockMarketValue.doubleValue);
        dest.writeByte(mStockMarketValue.lLength);
        dest.writeByte(mStockMarketValue.rLength);
        dest.writeByte(mStockMarketValue.pnz);
        dest.writeDouble(mOriginalStockMarketValue.doubleValue);
        dest.writeByte(mOriginalStockMarketValue.lLength);
        dest.writeByte(mOriginalStockMarketValue.rLength);
        dest.writeByte(mOriginalStockMarketValue.pnz);
        dest.writeDouble(mStockUsdMarketValue.doubleValue);
        dest.writeByte(mStockUsdMarketValue.lLength);
        dest.writeByte(mStockUsdMarketValue.rLength);
        dest.writeByte(mStockUsdMarketValue.pnz);
        dest.writeDouble(mBarginMoney.doubleValue);
        dest.writeByte(mBarginMoney.lLength);
        dest.writeByte(mBarginMoney.rLength);
        dest.writeByte(mBarginMoney.pnz);
        dest.writeDouble(mBarginCount.doubleValue);
        dest.writeByte(mBarginCount.lLength);
        dest.writeByte(mBarginCount.rLength);
        dest.writeByte(mBarginCount.pnz);
        dest.writeDouble(mStockHSL.doubleValue);
        dest.writeByte(mStockHSL.lLength);
        dest.writeByte(mStockHSL.rLength);
        dest.writeByte(mStockHSL.pnz);
        dest.writeString(mStockComment);
        // Parcel has no boolean writer here, so true is stored as 1 and false as 0. The reader
        // treats only 1 as true.
        dest.writeInt(mIsDelay ? 1 : 0);
        dest.writeDouble(mStockZsj.doubleValue);
        dest.writeByte(mStockZsj.lLength);
        dest.writeByte(mStockZsj.rLength);
        dest.writeByte(mStockZsj.pnz);
        // These Strings may be null, since Parcel.writeString accepts null and readString gives
        // null back.
        dest.writeString(mUpdateTime);
        dest.writeString(mUSLast);
        dest.writeString(mUSPct);
        dest.writeString(mUSTag);
        dest.writeInt(mIsShowUS ? 1 : 0);
        // From here on the order is stockZDFY, jingRate, roe, roa, marketRate, then unit. This
        // differs from the field declaration order, but it matches the constructor's reads.
        dest.writeDouble(stockZDFY.doubleValue);
        dest.writeByte(stockZDFY.lLength);
        dest.writeByte(stockZDFY.rLength);
        dest.writeByte(stockZDFY.pnz);
        dest.writeDouble(jingRate.doubleValue);
        dest.writeByte(jingRate.lLength);
        dest.writeByte(jingRate.rLength);
        dest.writeByte(jingRate.pnz);

        dest.writeDouble(roe.doubleValue);
        dest.writeByte(roe.lLength);
        dest.writeByte(roe.rLength);
        dest.writeByte(roe.pnz);

        dest.writeDouble(roa.doubleValue);
        dest.writeByte(roa.lLength);
        dest.writeByte(roa.rLength);
        dest.writeByte(roa.pnz);

        dest.writeDouble(marketRate.doubleValue);
        dest.writeByte(marketRate.lLength);
        dest.writeByte(marketRate.rLength);
        dest.writeByte(marketRate.pnz);

        dest.writeString(unit);
    }

    /**
     * mCreateTime, mIsAlert and mIsStockPriceChange are not written to the Parcel. After a Parcel
     * round trip they hold their defaults: a new TTime, false and false.
     */
    public TTime mCreateTime = new TTime();
    public TNumber mStockPrice = new TNumber();
    public TNumber mStockWavePercent = new TNumber();
    public TNumber mStockWaveValue = new TNumber();
    /**
     * Some TNumbers are built with TNumber(false) and others with TNumber(). The copy and clone
     * code keeps each field's own instance or replaces it, but never switches between the two
     * kinds.
     */
    public TNumber mStockMarketValue =  new TNumber(false);;
    public TNumber mOriginalStockMarketValue =  new TNumber(false);;
    public TNumber mStockUsdMarketValue =  new TNumber();; // 美元市值
    public TNumber mBarginMoney = new TNumber();
    public TNumber mBarginCount =  new TNumber(false);;
    public TNumber mStockHSL =  new TNumber(false);;  // 换手率
    public TNumber stockZDFY =  new TNumber(false);;  // 振幅
    public TNumber marketRate =  new TNumber(false);;  // PE
    public TNumber jingRate =  new TNumber(false);;  // PB
    public TNumber roe =  new TNumber(false);;
    public TNumber roa =  new TNumber(false);;
    public String unit;

    public String mStockComment; // 股票注释

    public boolean mIsDelay =  false; // 数据是否延时
    public boolean mIsAlert; // 是否设置了提醒
    public TNumber mStockZsj =  new TNumber();; // 昨收价

    public boolean mIsStockPriceChange =  false;; // 标识当前股价是否有变化。

    public String mUpdateTime; //更新时间

    public String mUSLast;    // 美股盤後價格
    public String mUSPct;     // 美股盤後漲幅
    public String mUSTag;     // 美股盤後string
    public boolean mIsShowUS;    // 美股盤後是否顯示



    public PortfolioStockData(){
        super();
    }

    /**
     * The reads below must mirror writeToParcel exactly. Reading a field out of order shifts every
     * later value, because Parcel data has no field tags.
     */
    protected PortfolioStockData(Parcel in) {
        super(in);
        mStockPrice.doubleValue             = in.readDouble();
        mStockPrice.lLength                 = in.readByte();
        mStockPrice.rLength                 = in.readByte();
        mStockPrice.pnz                     = in.readByte();

        mStockWavePercent.doubleValue       = in.readDouble();
        mStockWavePercent.lLength           = in.readByte();
        mStockWavePercent.rLength           = in.readByte();
        mStockWavePercent.pnz               = in.readByte();

        mStockWaveValue.doubleValue         = in.readDouble();
        mStockWaveValue.lLength             = in.readByte();
        mStockWaveValue.rLength             = in.readByte();
        mStockWaveValue.pnz                 = in.readByte();

        mStockMarketValue.doubleValue       = in.readDouble();
        mStockMarketValue.lLength           = in.readByte();
        mStockMarketValue.rLength           = in.readByte();
        mStockMarketValue.pnz               = in.readByte();

        mOriginalStockMarketValue.doubleValue   = in.readDouble();
        mOriginalStockMarketValue.lLength       = in.readByte();
        mOriginalStockMarketValue.rLength       = in.readByte();
        mOriginalStockMarketValue.pnz           = in.readByte();

        mStockUsdMarketValue.doubleValue   = in.readDouble();
        mStockUsdMarketValue.lLength       = in.readByte();
        mStockUsdMarketValue.rLength       = in.readByte();
        mStockUsdMarketValue.pnz           = in.readByte();

        mBarginMoney.doubleValue            = in.readDouble();
        mBarginMoney.lLength                = in.readByte();
        mBarginMoney.rLength                = in.readByte();
        mBarginMoney.pnz                    = in.readByte();

        mBarginCount.doubleValue            = in.readDouble();
        mBarginCount.lLength                = in.readByte();
        mBarginCount.rLength                = in.readByte();
        mBarginCount.pnz                    = in.readByte();

        mStockHSL.doubleValue               = in.readDouble();
        mStockHSL.lLength                   = in.readByte();
        mStockHSL.rLength                   = in.readByte();
        mStockHSL.pnz                       = in.readByte();


        mStockComment   = in.readString();
        mIsDelay        = in.readInt() == 1;

        mStockZsj.doubleValue               = in.readDouble();
        mStockZsj.lLength                   = in.readByte();
        mStockZsj.rLength                   = in.readByte();
        mStockZsj.pnz                       = in.readByte();

        mUpdateTime     = in.readString();

        mUSLast         = in.readString();
        mUSPct          = in.readString();
        mUSTag          = in.readString();
        mIsShowUS       = in.readInt() == 1;

        stockZDFY.doubleValue               = in.readDouble();
        stockZDFY.lLength                   = in.readByte();
        stockZDFY.rLength                   = in.readByte();
        stockZDFY.pnz                       = in.readByte();

        jingRate.doubleValue               = in.readDouble();
        jingRate.lLength                   = in.readByte();
        jingRate.rLength                   = in.readByte();
        jingRate.pnz                       = in.readByte();

        roe.doubleValue               = in.readDouble();
        roe.lLength                   = in.readByte();
        roe.rLength                   = in.readByte();
        roe.pnz                       = in.readByte();

        roa.doubleValue               = in.readDouble();
        roa.lLength                   = in.readByte();
        roa.rLength                   = in.readByte();
        roa.pnz                       = in.readByte();

        marketRate.doubleValue               = in.readDouble();
        marketRate.lLength                   = in.readByte();
        marketRate.rLength                   = in.readByte();
        marketRate.pnz                       = in.readByte();

        unit  =  in.readString();
    }

    /**
     * Only the BaseStockData fields are taken from other, through super.copy. All quote TNumbers
     * and flags keep their freshly built defaults.
     */
    public PortfolioStockData(BaseStockData other){
        super();
        super.copy(other);
    }

    /**
     * The implicit super() runs first, and then only the stock code is set. All quote fields stay
     * at their defaults.
     */
    public PortfolioStockData(String code){
        this.mStockCode = new StockCode(code);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PortfolioStockData [mStockCode=");
        // The code is printed through StockCode.toString(12). The string lists only some fields:
        // for example, mOriginalStockMarketValue, roe, roa, stockZDFY, jingRate and marketRate are
        // left out.
        sb.append(mStockCode.toString(12));
        sb.append(", mStockName=");
        sb.append(mStockName);
        sb.append(", mStockPrice=");
        sb.append(mStockPrice);
        sb.append(", mStockWavePercent=");
        sb.append(mStockWavePercent);
        sb.append(", mStockWaveValue=");
        sb.append(mStockWaveValue);
        sb.append(", mStockMarketValue=");
        sb.append(mStockMarketValue);
        sb.append(", mStockUsdMarketValue");
        sb.append(mStockUsdMarketValue);
        sb.append(", mBarginMoney=");
        sb.append(mBarginMoney);
        sb.append(", mBarginCount=");
        sb.append(mBarginCount);
        sb.append(", mStockHSL=");
        sb.append(mStockHSL);
        sb.append(", mStockComment=");
        sb.append(mStockComment);
        sb.append(", mIsDelay=");
        sb.append(mIsDelay);
        sb.append(", mStockZsj=");
        sb.append(mStockZsj);
        sb.append(", mIsStockPriceChange=");
        sb.append(mIsStockPriceChange);
        sb.append(", mUpdateTime=");
        sb.append(mUpdateTime);
        sb.append(", mUSLast=");
        sb.append(mUSLast);
        sb.append(", mUSPct=");
        sb.append(mUSPct);
        sb.append(", mUSTag=");
        sb.append(mUSTag);
        sb.append(", mIsShowUS=");
        sb.append(mIsShowUS);
        sb.append(", unit:");
        sb.append(unit);
        sb.append(" ]");
        return sb.toString();
    }

    @Override
    public PortfolioStockData clone() {
        // If super.clone throws, the exception is only printed and the method returns null, so
        // callers get null rather than an exception.
        PortfolioStockData o = null;
        try{
            // super.clone makes a shallow copy. Each TNumber below is then replaced by its own
            // clone, so changing a number on the copy does not reach the original. Strings can
            // stay shared because they are immutable.
            o = (PortfolioStockData)super.clone();
            o.mStockPrice               = this.mStockPrice.clone();
            o.mStockWavePercent         = this.mStockWavePercent.clone();
            o.mStockWaveValue           = this.mStockWaveValue.clone();
            o.mStockMarketValue         = this.mStockMarketValue.clone();
            o.mOriginalStockMarketValue = this.mOriginalStockMarketValue.clone();
            o.mStockUsdMarketValue      = this.mStockUsdMarketValue.clone();
            o.mBarginMoney              = this.mBarginMoney.clone();
            o.mBarginCount              = this.mBarginCount.clone();
            o.mStockHSL                 = this.mStockHSL.clone();
            o.mStockZsj                 = this.mStockZsj.clone();
            o.stockZDFY                 = this.stockZDFY.clone();
            o.jingRate                  = this.jingRate.clone();
            o.marketRate                = this.marketRate.clone();
            o.roe                       = this.roe.clone();
            o.roa                       = this.roa.clone();
            o.unit                      = this.unit;
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return o;
    }

    /**
     * Takes quote data from another instance of this class, for example one just fetched from the
     * server.
     */
    public void copyHangqingData(PortfolioStockData other){
        // The incoming data is used only if other has a real name and a stock type. For example,
        // an other whose mStockName is "--" or empty, or whose mStockType is empty, leaves this
        // object completely unchanged.
        if(other == null || 
        	(TextUtils.isEmpty(other.mStockName) || other.mStockName.equals("--")) ||
        	TextUtils.isEmpty(other.mStockType)){
            return;
        }
        
        // The stock code is not copied, so this object keeps its own identity. Only the name, type
        // and status come from the base fields.
        this.mStockName             = other.mStockName;
        this.mStockType             = other.mStockType;
        this.mStockStatus           = other.mStockStatus;
        // TNumber values are copied into the existing objects rather than swapping references.
        // Anything already holding this.mStockPrice therefore sees the new value, and the two
        // instances do not end up sharing a TNumber.
        this.mStockPrice.copy(other.mStockPrice);
        this.mStockWavePercent.copy(other.mStockWavePercent);
        this.mStockWaveValue.copy(other.mStockWaveValue);
        this.mStockMarketValue.copy(other.mStockMarketValue);
        this.mOriginalStockMarketValue.copy(other.mOriginalStockMarketValue);
        this.mStockUsdMarketValue.copy(other.mStockUsdMarketValue);
        this.mBarginMoney.copy(other.mBarginMoney);
        this.mBarginCount.copy(other.mBarginCount);
        this.mStockHSL.copy(other.mStockHSL);
        this.mStockZsj.copy(other.mStockZsj);
        this.stockZDFY.copy(other.stockZDFY);
        this.jingRate.copy(other.jingRate);
        this.marketRate.copy(other.marketRate);
        this.mStockComment          = other.mStockComment;
        this.mIsDelay               = other.mIsDelay;
        this.mUpdateTime            = other.mUpdateTime;
        this.mUSLast                = other.mUSLast;
        this.mUSPct                 = other.mUSPct;
        this.mUSTag                 = other.mUSTag;
        this.mIsShowUS              = other.mIsShowUS;
        this.roe.copy(other.roe);
        this.roa.copy(other.roa);
        this.unit                    = other.unit;
    }

    /**
     * Merges a websocket push. Each field is replaced only when its string in wsStockData is
     * non-null and non-empty, so a partial push keeps the older values for the fields it leaves
     * out.
     */
    public void copyHangqingData(WsStockData wsStockData){
        if(wsStockData == null){
            return;
        }

        if(wsStockData.stockPrice != null && wsStockData.stockPrice.length() > 0){
            // Unlike the overload above, this assigns a new TNumber made by stringToNumber. Any
            // outside reference to the old mStockPrice object keeps the old value.
            this.mStockPrice = TNumber.stringToNumber(wsStockData.stockPrice);
        }
        if(wsStockData.wavePercent != null && wsStockData.wavePercent.length() > 0){
            this.mStockWavePercent = TNumber.stringToNumber(wsStockData.wavePercent);
        }
        if(wsStockData.waveValue != null && wsStockData.waveValue.length() > 0){
            this.mStockWaveValue = TNumber.stringToNumber(wsStockData.waveValue);
        }
        // When isHKQZ() is true, the pushed market value is ignored, and both market value fields
        // keep whatever they held before.
        if(!isHKQZ() ){ //港股牛熊证不需要用这个值
            if(wsStockData.marketValue != null && wsStockData.marketValue.length() > 0){
                this.mStockMarketValue = TNumber.stringToNumber(wsStockData.marketValue);
                // stringToNumber is called a second time so that the original and the current
                // market value are separate objects built from the same string.
                this.mOriginalStockMarketValue = TNumber.stringToNumber(wsStockData.marketValue);
            }

        }

        // mBarginMoney, mStockUsdMarketValue, mStockZsj, the comment, the delay flag and the
        // after-hours fields are never set from a websocket push. They change only through the
        // other copy paths.
        if(!TextUtils.isEmpty(wsStockData.barginCount)){
            this.mBarginCount = TNumber.stringToNumber(wsStockData.barginCount);
        }
        if(!TextUtils.isEmpty(wsStockData.stockZDFY)){
            this.stockZDFY = TNumber.stringToNumber(wsStockData.stockZDFY);
        }
        if(!TextUtils.isEmpty(wsStockData.stockHSL)){
            this.mStockHSL = TNumber.stringToNumber(wsStockData.stockHSL);
        }
        if(!TextUtils.isEmpty(wsStockData.marketRate)){
            this.marketRate = TNumber.stringToNumber(wsStockData.marketRate);
        }
        if(!TextUtils.isEmpty(wsStockData.jingRate)){
            this.jingRate = TNumber.stringToNumber(wsStockData.jingRate);
        }
        // The update time is taken as the raw pushed string, with no parsing.
        if(wsStockData.updateTime != null && wsStockData.updateTime.length() > 0){
            this.mUpdateTime = wsStockData.updateTime;
        }
        if(!TextUtils.isEmpty(wsStockData.roe)){
            this.roe = TNumber.stringToNumber(wsStockData.roe);
        }
        if(!TextUtils.isEmpty(wsStockData.roa)){
            this.roa = TNumber.stringToNumber(wsStockData.roa);
        }
    }

    /**
     * Copies only the delay flag. other must not be null, because reading its field would throw a
     * NullPointerException.
     */
    public void copyOtherValue(PortfolioStockData other){
        this.mIsDelay               = other.mIsDelay;
    }
}
