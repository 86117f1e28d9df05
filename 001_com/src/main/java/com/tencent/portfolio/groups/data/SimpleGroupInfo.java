/*
 * Carries a group's id, name and type between Android components in a Parcel. writeToParcel writes
 * the three fields, and CREATOR reads them back through the protected constructor.
 */
package com.tencent.portfolio.groups.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleGroupInfo  implements Parcelable {

    public String mGroupId;

    public String mGroupName;

    public int mGroupType;

    public SimpleGroupInfo(){

    }

    /**
     * Fields are read in the order writeToParcel writes them: string, string, int. Reordering
     * either side alone mixes up the fields.
     */
    protected SimpleGroupInfo(Parcel in){
        mGroupId = in.readString();
        mGroupName = in.readString();
        mGroupType = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGroupId);
        dest.writeString(mGroupName);
        dest.writeInt(mGroupType);
    }
    public static final Creator<SimpleGroupInfo> CREATOR = new Creator<SimpleGroupInfo>() {
        @Override
        public SimpleGroupInfo createFromParcel(Parcel in) {
            return new SimpleGroupInfo(in);
        }

        @Override
        public SimpleGroupInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new SimpleGroupInfo[size];
        }
    };
}
