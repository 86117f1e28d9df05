/*
 * Parsed reply of the image upload request, holding a nested data object whose image field is the
 * stored image URL; both levels can be written to and read from a Parcel.
 */
package com.tencent.portfolio.social.ui.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class UpImageResultBean extends TPJSONModelBase implements Parcelable {


    public DataBean data;

    /**
     * Reads exactly what writeToParcel writes, a single nested DataBean.
     */
    protected UpImageResultBean(Parcel in) {
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<UpImageResultBean> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new UpImageResultBean(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new UpImageResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    public static class DataBean implements Parcelable {

        /**
         * Server URL of the uploaded image; getImageUrl treats empty as missing.
         */
        public String image;

        protected DataBean(Parcel in) {
            image = in.readString();
        }

        public static final Creator<DataBean> CREATOR = new Creator() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(image);
        }
    }

    /**
     * Returns null when data is absent or image is empty, which the uploader treats as a failed
     * upload.
     */
    public String getImageUrl(){
        if (data != null && !TextUtils.isEmpty(data.image)){
            return  data.image;

        }
        return  null;
    }

    @Override
    public String toString() {
        // Logging shows just the URL, and this can return null.
        return getImageUrl();
    }
}
