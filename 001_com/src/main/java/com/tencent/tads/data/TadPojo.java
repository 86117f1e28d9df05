/*
 * Holds the identifiers and page-view settings of an ad item and copies them through an Android
 * Parcel. The page-view type is read from the global config the first time it is needed. The
 * parent's parcel data comes first, followed by oid, cid, uoid, pvType, seq and position.
 * Transient fields are skipped by Java serialization and are never written to the parcel.
 */
package com.tencent.tads.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.adcore.data.AdCoreItem;
import com.tencent.tads.manager.TadConfig;

import java.io.Serializable;

public abstract class TadPojo extends AdCoreItem implements Parcelable, Serializable {
    public static final int EXP_ACTION_DEF = 0;
    public static final int EXP_ACTION_PULLUP = 1;

    /**
     * The value -1 means unset. getPvType then caches the config value here, so later config
     * changes are not seen by this item.
     */
    protected int pvType = -1;

    public transient int expAction;

    public String oid;
    public String cid;
    public String uoid;
    public transient String serverData;
    public transient int loid;
    public transient String loc;
    public transient String channel;
    public transient String loadId;
    public int seq = 2;
    public transient boolean isInserted;
    public transient int index = 1;
    public transient String requestId;
    public int position;
    public transient boolean isPv;
    public transient boolean isExposured;


    public int getPvType() {
        // Fall back to the configured default when no value has been set
        if (pvType == -1) {
            pvType = TadConfig.getInstance().getPvType();
        }
        return pvType;
    }

    public void setPvType(int pvType) {
        this.pvType = pvType;
    }

    public int getSeq() {
        return seq;
    }

    public TadPojo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.oid);
        dest.writeString(this.cid);
        dest.writeString(this.uoid);
        // The raw field is written, so a -1 that was never resolved crosses the parcel and is
        // resolved against the receiver's config.
        dest.writeInt(this.pvType);
        dest.writeInt(this.seq);
        dest.writeInt(this.position);
    }

    /**
     * Reads must follow writeToParcel's order exactly, after the parent's own data.
     */
    protected TadPojo(Parcel in) {
        super(in);
        this.oid = in.readString();
        this.cid = in.readString();
        this.uoid = in.readString();
        this.pvType = in.readInt();
        this.seq = in.readInt();
        this.position = in.readInt();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // A new item prints as "null,null,null,-1,2,0".
        builder.append(oid).append(",")
                .append(cid).append(",")
                .append(uoid).append(",")
                .append(pvType).append(",")
                .append(seq).append(",")
                .append(position);
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
