/*
 * A record point for take-profit and stop-loss settings. Gson fills it from id, price, amount,
 * rates and date, and it passes through a Parcel by way of writeToParcel and the Parcel
 * constructor behind CREATOR. The local fields hasUpdate, showDate, the stock data, the decimal
 * scale, the minimum price step and isBuyType go into the Parcel too.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.io.Serializable;

/**
 * 设置止盈止损 记录点数据
 */
public class ProfitLossRecord implements Parcelable, Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("price")
    public String mPrice;
    @SerializedName("amount")
    public String mAmount;
    @SerializedName("rates")
    public String mRates;
    public boolean hasUpdate;//本地记录，是否更新过
    @SerializedName("date")
    public TTime mDate;
    public String showDate;
    public PortfolioStockData mPortfolioStockData; //做恢复数据的
    public int rightNumScale = 0;//数据小数点位数
    public double mStockPriceMinUnit; //当前股票最小变动单位
    public boolean isBuyType = true;//buyrate用
    /**
     * Parcelable factory that rebuilds records through the protected Parcel constructor.
     */
    public static final Creator<ProfitLossRecord> CREATOR = new Creator<ProfitLossRecord>() {
        @Override
        public ProfitLossRecord createFromParcel(Parcel in) {
            return new ProfitLossRecord(in);
        }

        @Override
        public ProfitLossRecord[] newArray(int size) {
            return new ProfitLossRecord[size];
        }
    };

    /**
     * All fields start at their defaults here, with isBuyType true and rightNumScale 0.
     */
    public ProfitLossRecord() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, including
     * mStockPriceMinUnit before rightNumScale; changing either side alone misaligns every field
     * after it.
     */
    protected ProfitLossRecord(Parcel in) {
        id = in.readString();
        mPrice = in.readString();
        mAmount = in.readString();
        mRates = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        hasUpdate = in.readByte() != 0;
        // mDate travels as a Serializable, so TTime must be Serializable for this to work.
        mDate = (TTime) in.readSerializable();
        showDate = in.readString();
        // Uses the class loader of PortfolioStockData so the nested Parcelable class can be found
        // when it is read back.
        mPortfolioStockData = in.readParcelable(PortfolioStockData.class.getClassLoader());
        mStockPriceMinUnit = in.readDouble();
        rightNumScale = in.readInt();
        isBuyType = in.readByte() != 0;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public boolean hasUpdate() {
        return hasUpdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(mPrice);
        dest.writeString(mAmount);
        dest.writeString(mRates);
        dest.writeByte((byte) (hasUpdate ? 1 : 0));
        dest.writeSerializable(mDate);
        dest.writeString(showDate);
        dest.writeParcelable(mPortfolioStockData, flags);
        dest.writeDouble(mStockPriceMinUnit);
        dest.writeInt(rightNumScale);
        dest.writeByte((byte) (isBuyType ? 1 : 0));
    }

    @Override
    public String toString() {
        return "ProfitLossRecord{" +
                "id='" + id + '\'' +
                ", mPrice='" + mPrice + '\'' +
                ", mAmount='" + mAmount + '\'' +
                ", mRates='" + mRates + '\'' +
                ", hasUpdate=" + hasUpdate +
                ", mDate=" + mDate +
                ", showDate='" + showDate + '\'' +
                ", mPortfolioStockData=" + mPortfolioStockData +
                ", mStockPriceMinUnit=" + mStockPriceMinUnit +
                ", rightNumScale=" + rightNumScale +
                ", isBuyType=" + isBuyType +
                '}';
    }
}
