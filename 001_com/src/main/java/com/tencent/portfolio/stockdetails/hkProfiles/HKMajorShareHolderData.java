/*
 * Bundles a stock's shareholder information, a free-form string plus three lists of holder rows,
 * so it can be passed between Android components through a Parcel. writeToParcel writes the string
 * and then the major, fund and company lists, and the Parcel constructor reads them back in that
 * same order, so a new field must go into the same slot in both methods. The two package-private
 * checks decide display state from which lists are non-empty.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal", "unused"})
public class HKMajorShareHolderData implements Parcelable {

    public String dataStr;    // 数据字符串

    // 主要股东数据
    public ArrayList<HKMajorShareHolderItem> majorShareHolderList = new ArrayList<>();
    // 基金经理数据
    public ArrayList<HKMajorShareHolderItem> fundHolderList = new ArrayList<>();
    // 控股公司数据
    public ArrayList<HKMajorShareHolderItem> companyHolderList = new ArrayList<>();

    protected HKMajorShareHolderData(Parcel in) {
        dataStr = in.readString();
        majorShareHolderList = in.createTypedArrayList(HKMajorShareHolderItem.CREATOR);
        fundHolderList = in.createTypedArrayList(HKMajorShareHolderItem.CREATOR);
        companyHolderList = in.createTypedArrayList(HKMajorShareHolderItem.CREATOR);
    }

    public HKMajorShareHolderData() {

    }

    // Only the major-holder list is checked: sizes 0, 3 and 2 for the major, fund and company
    // lists give false even though the other two lists have rows.
    boolean hasOnePageData() {
        boolean hasData = true;
        if (majorShareHolderList.size() <= 0) {
            hasData = false;
        }
        return hasData;
    }

    // 是否是AH股
    boolean isAHStock() {
        // Both the major and company lists must be non-empty, and the fund list plays no part, so
        // sizes 1, 0 and 1 give true.
        return majorShareHolderList.size() > 0 && companyHolderList.size() > 0;
    }

    public static final Creator<HKMajorShareHolderData> CREATOR = new Creator<HKMajorShareHolderData>() {
        @Override
        public HKMajorShareHolderData createFromParcel(Parcel in) {
            return new HKMajorShareHolderData(in);
        }

        @Override
        public HKMajorShareHolderData[] newArray(int size) {
            return new HKMajorShareHolderData[size];
        }
    };

    @Override
    public String toString() {
        return "HKMajorShareHolderData{" +
                "dataStr='" + dataStr + '\'' +
                ", majorShareHolderList=" + majorShareHolderList +
                ", fundHolderList=" + fundHolderList +
                ", companyHolderList=" + companyHolderList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dataStr);
        dest.writeTypedList(majorShareHolderList);
        dest.writeTypedList(fundHolderList);
        dest.writeTypedList(companyHolderList);
    }
}
