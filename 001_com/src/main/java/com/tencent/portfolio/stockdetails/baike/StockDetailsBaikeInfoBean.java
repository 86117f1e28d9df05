/*
 * Wraps a server response with two optional parts, an encyclopedia entry and institution research,
 * and gives null-safe emptiness checks for each part and for both together. The view chooses its
 * layout from these checks, and the bean and its inner data can be passed between components as
 * Parcelables.
 */
package com.tencent.portfolio.stockdetails.baike;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class StockDetailsBaikeInfoBean extends TPJSONModelBase implements Parcelable {
    public DataBean data;

    protected StockDetailsBaikeInfoBean(Parcel in) {
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<StockDetailsBaikeInfoBean> CREATOR = new Creator<StockDetailsBaikeInfoBean>() {
        @Override
        public StockDetailsBaikeInfoBean createFromParcel(Parcel source) {
            return new StockDetailsBaikeInfoBean(source);
        }

        @Override
        public StockDetailsBaikeInfoBean[] newArray(int size) {
            return new StockDetailsBaikeInfoBean[size];
        }
    };

    /**
     * True only when data is missing or both parts are empty; a bean with research but no
     * encyclopedia entry is not empty.
     */
    public boolean isEmpty() {
        return null == data || data.isEmpty();
    }

    public String getBaikeId() {
        // Example: data has research but bk_info is null, so isEmpty is false and the bk_info
        // check returns null. When bk_info exists but is empty, its id is returned as is, which
        // may itself be null or empty.
        return isEmpty() || null == data.bk_info ? null : data.bk_info.id;
    }



    /**
     * Checks the encyclopedia part alone; bindInfo combines it with isInstitutionResearchEmpty to
     * choose between the research-only, encyclopedia-only and combined layouts.
     */
    public boolean isBaikeEmpty() {
        return null == data || null == data.bk_info || data.bk_info.isEmpty();
    }

    public boolean isInstitutionResearchEmpty() {
        return null == data || null == data.InstitutionResearch || data.InstitutionResearch.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    public static class DataBean implements Parcelable {
        public BaikeInfo bk_info;
        public StockInstitutionResearch InstitutionResearch;

        protected DataBean(Parcel in) {
            // The order must match writeToParcel, bk_info first and then InstitutionResearch, or
            // the two values would be read into the wrong fields.
            bk_info = in.readParcelable(BaikeInfo.class.getClassLoader());
            InstitutionResearch = in.readParcelable(StockInstitutionResearch.class.getClassLoader());
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Both parts must be absent or empty; if either one has content the data counts as
         * non-empty.
         */
        public boolean isEmpty() {
            return (null == bk_info || bk_info.isEmpty())
                    && (null == InstitutionResearch || InstitutionResearch.isEmpty());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(bk_info, flags);
            dest.writeParcelable(InstitutionResearch, flags);
        }
    }
}
