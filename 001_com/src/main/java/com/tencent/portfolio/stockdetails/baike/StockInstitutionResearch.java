package com.tencent.portfolio.stockdetails.baike;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The research row of a stock's encyclopedia data; flag changes when new research arrives (the
 * detail view's red dot compares it with the one last seen).
 */
public class StockInstitutionResearch implements Parcelable {
    public String flag;

    protected StockInstitutionResearch(Parcel in) {
        flag = in.readString();
    }

    public static final Creator<StockInstitutionResearch> CREATOR = new Creator<StockInstitutionResearch>() {
        @Override
        public StockInstitutionResearch createFromParcel(Parcel source) {
            return new StockInstitutionResearch(source);
        }

        @Override
        public StockInstitutionResearch[] newArray(int size) {
            return new StockInstitutionResearch[size];
        }
    };

    public boolean isEmpty() {
        return TextUtils.isEmpty(flag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flag);
    }
}
