package com.tencent.portfolio.pf.loader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a plugin client is fetched for (request 1 activity, 2 service, 3 provider, 4 binder), and
 * the pid and process index of the client that answers, filled in when it is found.
 */
public class PluginBinderInfo implements Parcelable {

    public int request;
    public int pid;
    public int index;

    public PluginBinderInfo(int request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return "PluginBinderInfo{request=" + request + ", pid=" + pid + ", index=" + index + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(request);
        dest.writeInt(pid);
        dest.writeInt(index);
    }

    public static final Creator<PluginBinderInfo> CREATOR = new Creator<PluginBinderInfo>() {
        @Override
        public PluginBinderInfo createFromParcel(Parcel source) {
            PluginBinderInfo info = new PluginBinderInfo(source.readInt());
            info.pid = source.readInt();
            info.index = source.readInt();
            return info;
        }

        @Override
        public PluginBinderInfo[] newArray(int size) {
            return new PluginBinderInfo[size];
        }
    };
}
