/*
 * Models one titled group of speech entries and, nested inside it, a single entry; Gson fills both
 * from JSON through their field names and SerializedName keys, and both can be copied through an
 * Android Parcel. The outer class writes id, title and then the entry list, each entry writing its
 * own fields through NewsSpeechInfo.writeToParcel, and the Parcel constructors read everything
 * back in exactly that order.
 */
package com.tencent.portfolio.news2.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsSpeechList implements Parcelable {
    public String id;
    public String title;
    /**
     * Gson fills this from the JSON key speech_info, while id and title have no SerializedName and
     * are matched by their own names.
     */
    @SerializedName("speech_info")
    public List<NewsSpeechInfo> infos;

    protected NewsSpeechList(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.infos = in.createTypedArrayList(NewsSpeechInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeTypedList(this.infos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsSpeechList> CREATOR = new Creator<NewsSpeechList>() {
        @Override
        public NewsSpeechList createFromParcel(Parcel source) {
            return new NewsSpeechList(source);
        }

        @Override
        public NewsSpeechList[] newArray(int size) {
            return new NewsSpeechList[size];
        }
    };

    public static class NewsSpeechInfo implements Parcelable {
        /**
         * With no SerializedName, Gson reads this from a JSON key named model.
         */
        public int model;
        @SerializedName("model_name")
        public String moduleName;
        @SerializedName("play_url")
        public String url;
        @SerializedName("play_time")
        public int time;
        @SerializedName("time_mark")
        public String mark;

        /**
         * Fields are read as int, String, String, int, String; reordering writeToParcel without
         * changing this order would shift every later value into the wrong field.
         */
        protected NewsSpeechInfo(Parcel in) {
            this.model = in.readInt();
            this.moduleName = in.readString();
            this.url = in.readString();
            this.time = in.readInt();
            this.mark = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.model);
            dest.writeString(this.moduleName);
            dest.writeString(this.url);
            dest.writeInt(this.time);
            dest.writeString(this.mark);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NewsSpeechInfo> CREATOR = new Creator<NewsSpeechInfo>() {
            @Override
            public NewsSpeechInfo createFromParcel(Parcel source) {
                return new NewsSpeechInfo(source);
            }

            @Override
            public NewsSpeechInfo[] newArray(int size) {
                return new NewsSpeechInfo[size];
            }
        };
    }
}
