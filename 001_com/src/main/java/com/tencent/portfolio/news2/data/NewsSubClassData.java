/*
 * A news column as it is stored, parcelled and copied: id, name, description, report id,
 * subscription flag, fixed tab position and type. Reading and writing the parcel must keep the
 * same field order.
 */
package com.tencent.portfolio.news2.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class NewsSubClassData implements Parcelable, Serializable, Cloneable {
    public String columnID;
    public String columnName;
    public String columnDesc;
    public String columnReportId;//频道 上报id
    public int    defaultcheck;// 1 为 默认选中

    /**
     * -1 means no fixed tab position; parsing in CNews2Column uses the same default when index is
     * missing.
     */
    public int tabIndex = -1;
    // 栏目内容变更, 列表需刷新
    public boolean changed;
    // 频道配置版本
    public String version;

    public static final Creator<NewsSubClassData> CREATOR = new Creator<NewsSubClassData>() {
        @Override
        public NewsSubClassData createFromParcel(Parcel source) {
            return new NewsSubClassData(source);
        }

        @Override
        public NewsSubClassData[] newArray(int size) {
            return new NewsSubClassData[size];
        }
    };

    public String type;

    public NewsSubClassData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changed and version aren't in the parcel,
     * so they come back as false and null.
     */
    protected NewsSubClassData(Parcel in) {
        this.columnID = in.readString();
        this.columnName = in.readString();
        this.columnDesc = in.readString();
        this.defaultcheck = in.readInt();
        this.columnReportId = in.readString();
        this.tabIndex = in.readInt();
        this.type = in.readString();
    }

    public NewsSubClassData(String columnID, String columnName) {
        this.columnID = columnID;
        this.columnName = columnName;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.columnID);
        dest.writeString(this.columnName);
        dest.writeString(this.columnDesc);
        dest.writeInt(this.defaultcheck);
        dest.writeString(this.columnReportId);
        dest.writeInt(this.tabIndex);
        dest.writeString(this.type);
    }

    /**
     * Kept fixed so column files written by Java serialization stay readable; changed and version
     * are serialized too, as they aren't transient.
     */
    private static final long serialVersionUID = 4980493843855853253L;

}
