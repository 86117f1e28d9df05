/*
 * Parcelable record of one group from the comparison response: its id, its name and the stock
 * codes it lists. The Parcel constructor reads the three fields in the same order writeToParcel
 * writes them, so changing one order without the other would mix up the fields.
 */
package com.tencent.portfolio.portfolio.analysis;

import android.os.Parcel;
import android.os.Parcelable;

public class PortfolioAnalysisGroupDataBean implements Parcelable {

    public String groupId;
    public String groupName;
    /**
     * May be null; the manager stores a null array as an empty list.
     */
    public String[] stockList;

    protected PortfolioAnalysisGroupDataBean(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        stockList = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeStringArray(stockList);
    }

    public static final Creator<PortfolioAnalysisGroupDataBean> CREATOR = new Creator<PortfolioAnalysisGroupDataBean>() {
        @Override
        public PortfolioAnalysisGroupDataBean createFromParcel(Parcel in) {
            return new PortfolioAnalysisGroupDataBean(in);
        }

        @Override
        public PortfolioAnalysisGroupDataBean[] newArray(int size) {
            return new PortfolioAnalysisGroupDataBean[size];
        }
    };
}
