// Stand-in for the Super player's parcelable SEI info (ParcelableVideoSeiInfo): carries TPVideoSeiInfo across the binder.
package com.tencent.superplayer.seamless.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.thumbplayer.api.TPPlayerMsg;

public class ParcelableVideoSeiInfo implements Parcelable {
    public int videoSeiType;
    public byte[] seiData;

    public static ParcelableVideoSeiInfo create(TPPlayerMsg.TPVideoSeiInfo info) {
        ParcelableVideoSeiInfo result = new ParcelableVideoSeiInfo();
        result.videoSeiType = info.videoSeiType;
        result.seiData = info.seiData;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoSeiType);
        dest.writeByteArray(seiData);
    }

    public static final Creator<ParcelableVideoSeiInfo> CREATOR = new Creator<ParcelableVideoSeiInfo>() {
        @Override
        public ParcelableVideoSeiInfo createFromParcel(Parcel in) {
            ParcelableVideoSeiInfo info = new ParcelableVideoSeiInfo();
            info.videoSeiType = in.readInt();
            info.seiData = in.createByteArray();
            return info;
        }

        @Override
        public ParcelableVideoSeiInfo[] newArray(int size) {
            return new ParcelableVideoSeiInfo[size];
        }
    };
}
