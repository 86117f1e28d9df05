/*
 * Models one shareholder row, with name, number of shares held, holding percentage and reason for
 * change all kept as text. It is parcelable so HKMajorShareHolderData can write and rebuild its
 * lists of rows. writeToParcel and the Parcel constructor move the four strings in one fixed
 * order: name, holdings, percent, reason. A Parcel is read back by position, so swapping two lines
 * in either method would silently move values into the wrong fields. The getters and setters store
 * and return values unchanged, with no checks, so null is accepted for every field.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 港美股股票名称名详情页-概况页
 */

@SuppressWarnings("unused")
public class HKMajorShareHolderItem implements Parcelable {
    private String majorShareHolderName;    //股东名
    private String majorShareHoldings;    //持股数目
    private String majorHoldingPercent;    //持股比例
    private String changeReason;    //变动原因

    protected HKMajorShareHolderItem(Parcel in) {
        majorShareHolderName = in.readString();
        majorShareHoldings = in.readString();
        majorHoldingPercent = in.readString();
        changeReason = in.readString();
    }

    public HKMajorShareHolderItem() {

    }

    /**
     * HKMajorShareHolderData passes this creator to createTypedArrayList, which uses it to rebuild
     * each row of its three lists.
     */
    public static final Creator<HKMajorShareHolderItem> CREATOR = new Creator<HKMajorShareHolderItem>() {
        @Override
        public HKMajorShareHolderItem createFromParcel(Parcel in) {
            return new HKMajorShareHolderItem(in);
        }

        @Override
        public HKMajorShareHolderItem[] newArray(int size) {
            return new HKMajorShareHolderItem[size];
        }
    };

    public String getMajorShareHolderName() {
        return majorShareHolderName;
    }

    public void setMajorShareHolderName(String majorShareHolderName) {
        this.majorShareHolderName = majorShareHolderName;
    }

    public String getMajorShareHoldings() {
        return majorShareHoldings;
    }

    public void setMajorShareHoldings(String majorShareHoldings) {
        this.majorShareHoldings = majorShareHoldings;
    }

    public String getMajorHoldingPercent() {
        return majorHoldingPercent;
    }

    public void setMajorHoldingPercent(String majorHoldingPercent) {
        this.majorHoldingPercent = majorHoldingPercent;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    @Override
    public String toString() {
        return "HKMajorShareHolderItem{" +
                "majorShareHolderName='" + majorShareHolderName + '\'' +
                ", majorShareHoldings='" + majorShareHoldings + '\'' +
                ", majorHoldingPercent='" + majorHoldingPercent + '\'' +
                ", changeReason='" + changeReason + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay name, holdings, percent, reason to match the Parcel constructor.
        dest.writeString(majorShareHolderName);
        dest.writeString(majorShareHoldings);
        dest.writeString(majorHoldingPercent);
        dest.writeString(changeReason);
    }
}
