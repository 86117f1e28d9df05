/*
 * Immutable playlist item made of an audio address, a title and a news id that can be passed as a
 * Parcelable. CREATOR rebuilds it through the Parcel constructor, which reads the fields in the
 * order writeToParcel writes them.
 */
package com.tencent.portfolio.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 播放列表中的一条语音: 音频地址、标题及所属新闻id, 以 Parcel 交给 AudioPlayerService.
 */
public class Audio implements Parcelable {
    private final String data;
    private final String title;
    private final String newsId;

    public Audio(String data, String title, String newsId) {
        this.data = data;
        this.title = title;
        this.newsId = newsId;
    }

    /**
     * The read order data, title, newsId must match writeToParcel exactly; swapping one side alone
     * would put each string into the wrong field.
     */
    protected Audio(Parcel in) {
        this.data = in.readString();
        this.title = in.readString();
        this.newsId = in.readString();
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getNewsId() {
        return newsId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
        dest.writeString(this.title);
        dest.writeString(this.newsId);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel source) {
            return new Audio(source);
        }

        @Override
        public Audio[] newArray(int size) {
            // The platform uses this to allocate arrays when it unparcels several Audio objects at
            // once.
            return new Audio[size];
        }
    };
}
