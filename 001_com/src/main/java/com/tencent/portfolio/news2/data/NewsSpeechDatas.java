/*
 * Bundles the speech groups and follow-up tips built by the speech-list request into one object
 * that can be written to an Android Parcel. Both lists are written and read in one fixed order,
 * speechLists then tipsList, and each element type supplies its own CREATOR.
 */
package com.tencent.portfolio.news2.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsSpeechDatas implements Parcelable {
    public List<NewsSpeechList> speechLists;
    public List<NewsSpeechList.NewsSpeechInfo> tipsList;

    public NewsSpeechDatas() {
    }

    /**
     * Reads must follow writeToParcel's order; a list written as null comes back as null, not as
     * an empty list.
     */
    protected NewsSpeechDatas(Parcel in) {
        this.speechLists = in.createTypedArrayList(NewsSpeechList.CREATOR);
        this.tipsList = in.createTypedArrayList(NewsSpeechList.NewsSpeechInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.speechLists);
        dest.writeTypedList(this.tipsList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsSpeechDatas> CREATOR = new Creator<NewsSpeechDatas>() {
        @Override
        public NewsSpeechDatas createFromParcel(Parcel source) {
            return new NewsSpeechDatas(source);
        }

        @Override
        public NewsSpeechDatas[] newArray(int size) {
            return new NewsSpeechDatas[size];
        }
    };
}
