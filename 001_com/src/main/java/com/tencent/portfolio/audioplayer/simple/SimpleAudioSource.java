/*
 * Describes one queued audio item and carries it inside intents as a Parcelable, with final fields
 * set once, either directly or from a parcel. The type decides how the service treats dataOrPath:
 * for TYPE_BASE64_FILE it is a local file that the service deletes after use, and in every case it
 * is handed to MediaPlayer.setDataSource.
 */
package com.tencent.portfolio.audioplayer.simple;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SimpleAudioSource implements Parcelable {

    public static final int TYPE_URL = 0;
    public static final int TYPE_BASE64_FILE = 1;

    public final int type;
    public final String dataOrPath;
    public final String title;
    public final String sessionId;
    public final String newsId;
    public final String mime;

    public SimpleAudioSource(int type, String dataOrPath, String title, String sessionId, String newsId, String mime) {
        this.type = type;
        this.dataOrPath = dataOrPath;
        this.title = title;
        this.sessionId = sessionId;
        this.newsId = newsId;
        this.mime = mime;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one order without
     * the other would shift every later field.
     */
    protected SimpleAudioSource(Parcel in) {
        this.type = in.readInt();
        this.dataOrPath = in.readString();
        this.title = in.readString();
        this.sessionId = in.readString();
        this.newsId = in.readString();
        this.mime = in.readString();
    }

    /**
     * Any type other than 1, including unknown values, counts as non-file, so the service never
     * deletes its path.
     */
    public boolean isBase64File() {
        return type == TYPE_BASE64_FILE;
    }

    /**
     * A null or empty title falls back to a fixed default label.
     */
    public String safeTitle() {
        return TextUtils.isEmpty(title) ? "语音播报" : title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.dataOrPath);
        dest.writeString(this.title);
        dest.writeString(this.sessionId);
        dest.writeString(this.newsId);
        dest.writeString(this.mime);
    }

    /**
     * Used by getParcelableExtra to rebuild instances from a parcel.
     */
    public static final Creator<SimpleAudioSource> CREATOR = new Creator<SimpleAudioSource>() {
        @Override
        public SimpleAudioSource createFromParcel(Parcel source) {
            return new SimpleAudioSource(source);
        }

        @Override
        public SimpleAudioSource[] newArray(int size) {
            return new SimpleAudioSource[size];
        }
    };
}
