/*
 * Carries a stock code replacement as a symbol, a temporary symbol, wording and a stage number,
 * and passes it between Android components as a Parcelable.
 */
package com.tencent.portfolio.stockpage.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StockReplaceData implements Parcelable{
	public String symbol;
	public String tmpSymbol;
	public String wording;
	public int stage;
	// 代码替换的开始日期（yyyy-MM-dd），StockDetailTipCommonData 按它排序提示；替换请求不带它
	public String repBeginDate;
	
	public StockReplaceData(){}
	/**
	 * Fields are read in the order writeToParcel writes them; changing one side alone would swap
	 * values between the three strings.
	 */
	public StockReplaceData(Parcel in) {
    	symbol = in.readString();
      tmpSymbol = in.readString();
      wording = in.readString();
      stage = in.readInt();
  }

  public static final Parcelable.Creator<StockReplaceData> CREATOR = new Parcelable.Creator() {

      @Override
      public StockReplaceData createFromParcel(Parcel paramParcel) {
          return new StockReplaceData(paramParcel);
      }

      @Override
      public StockReplaceData[] newArray(int paramInt) {
          return new StockReplaceData[paramInt];
      }

  };

  @Override
  public int describeContents() {
      return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
      // Only these four fields are written, so repBeginDate is null in an object rebuilt through
      // CREATOR.
      dest.writeString(symbol);
      dest.writeString(tmpSymbol);
      dest.writeString(wording);
      dest.writeInt(stage);
  }
}
