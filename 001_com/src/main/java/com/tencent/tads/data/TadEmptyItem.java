/*
 * Parcelable item that adds no fields of its own: parceling delegates to TadPojo, and toString
 * joins inherited fields with commas.
 */
package com.tencent.tads.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.tads.main.ITadEmptyItem;

public class TadEmptyItem extends TadPojo implements ITadEmptyItem {

    public static final Parcelable.Creator<TadEmptyItem> CREATOR = new EmptyItemCreator();


    public TadEmptyItem() {
    }

    protected TadEmptyItem(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields are written in this fixed order; index is followed by two commas, so splitting on
        // commas yields an empty field before loadId.
        sb.append(oid).append(",").append(channel).append(",").append(loc).append(",").append(loid).append(",");
        sb.append(serverData).append(",").append(seq).append(",").append(index).append(",").append(",");
        sb.append(loadId).append(",").append(requestId);
        return sb.toString();
    }
}
