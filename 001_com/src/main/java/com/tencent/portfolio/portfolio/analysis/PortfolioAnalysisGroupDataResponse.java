/*
 * Parcelable envelope for the comparison stock-list response: a status code plus a nested holder
 * whose array carries one group bean per group. The manager treats a response as usable only when
 * code is 0 and data and data.groupInfoList are both non-null.
 */
package com.tencent.portfolio.portfolio.analysis;

import android.os.Parcel;
import android.os.Parcelable;

public class PortfolioAnalysisGroupDataResponse implements Parcelable {

    public int code;
    public PortfolioAnalysisGroupInfoList data;

    protected PortfolioAnalysisGroupDataResponse(Parcel in) {
        code = in.readInt();
        // The nested class's loader lets readParcelable resolve its CREATOR; a null data is
        // written as null and read back as null.
        data = in.readParcelable(PortfolioAnalysisGroupInfoList.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeParcelable(data, flags);
    }

    public static final Creator<PortfolioAnalysisGroupDataResponse> CREATOR = new Creator<PortfolioAnalysisGroupDataResponse>() {
        @Override
        public PortfolioAnalysisGroupDataResponse createFromParcel(Parcel in) {
            return new PortfolioAnalysisGroupDataResponse(in);
        }

        @Override
        public PortfolioAnalysisGroupDataResponse[] newArray(int size) {
            return new PortfolioAnalysisGroupDataResponse[size];
        }
    };

    /**
     * Wrapper whose only content is the group array.
     */
    public static class PortfolioAnalysisGroupInfoList implements Parcelable {
        public PortfolioAnalysisGroupDataBean[] groupInfoList;

        protected PortfolioAnalysisGroupInfoList(Parcel in) {
            // createTypedArray rebuilds each element through the bean CREATOR in the order
            // writeTypedArray wrote them; null elements come back as null, and the manager skips
            // them.
            groupInfoList = in.createTypedArray(PortfolioAnalysisGroupDataBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedArray(groupInfoList, flags);
        }

        public static final Creator<PortfolioAnalysisGroupInfoList> CREATOR = new Creator<PortfolioAnalysisGroupInfoList>() {
            @Override
            public PortfolioAnalysisGroupInfoList createFromParcel(Parcel in) {
                return new PortfolioAnalysisGroupInfoList(in);
            }

            @Override
            public PortfolioAnalysisGroupInfoList[] newArray(int size) {
                return new PortfolioAnalysisGroupInfoList[size];
            }
        };
    }
}
