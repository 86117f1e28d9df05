/*
 * Carries an ad's jump targets: open-app fields, a native URL, mini-program fields and an optional
 * SpaParams. It can be passed in a Parcel or serialized by Java serialization. The protected
 * Parcel constructor and writeToParcel must read and write fields in the same order, so any added
 * field needs matching edits in both. isOpenAppEnable combines the flag with the three open-app
 * strings.
 */
package com.tencent.adcore.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class AdCoreItem implements Parcelable, Serializable {

    /**
     * Public and read directly by the Parcel code; isOpenAppEnable does not return this flag
     * alone.
     */
    public boolean openAppEnable;
    public String openAppScheme;
    public String openAppPackage;
    public String openAppName;
    public String nativeUrl;
    public String miniProgramPath;
    public String miniProgramUsername;
    public int miniProgramEnv;

    /**
     * May be null; writeParcelable and readParcelable carry a null value through unchanged.
     */
    public SpaParams spaParams;

    /**
     * True only when the flag is set and name, scheme and package are all non-empty; for example,
     * flag true with an empty name gives false.
     */
    public boolean isOpenAppEnable() {
        return !TextUtils.isEmpty(openAppName) && !TextUtils.isEmpty(openAppScheme) &&
                !TextUtils.isEmpty(openAppPackage) && openAppEnable;
    }

    public void setOpenAppEnable(boolean openAppEnable) {
        this.openAppEnable = openAppEnable;
    }

    public String getOpenAppScheme() {
        return openAppScheme;
    }

    public void setOpenAppScheme(String openAppScheme) {
        this.openAppScheme = openAppScheme;
    }

    public String getOpenAppPackage() {
        return openAppPackage;
    }

    public void setOpenAppPackage(String openAppPackage) {
        this.openAppPackage = openAppPackage;
    }

    public String getOpenAppName() {
        return openAppName;
    }

    public void setOpenAppName(String openAppName) {
        this.openAppName = openAppName;
    }

    public String getNativeUrl() {
        return nativeUrl;
    }

    public void setNativeUrl(String nativeUrl) {
        this.nativeUrl = nativeUrl;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public String getMiniProgramUsername() {
        return miniProgramUsername;
    }

    public void setMiniProgramUsername(String miniProgramUsername) {
        this.miniProgramUsername = miniProgramUsername;
    }

    public int getMiniProgramEnv() {
        return miniProgramEnv;
    }

    public void setMiniProgramEnv(int miniProgramEnv) {
        this.miniProgramEnv = miniProgramEnv;
    }

    public AdCoreItem() {
    }

    protected AdCoreItem(Parcel in) {
        openAppEnable = in.readByte() != 0;
        openAppScheme = in.readString();
        openAppPackage = in.readString();
        openAppName = in.readString();
        nativeUrl = in.readString();
        // Username is read before path to match the write order below, not the order the fields
        // are declared in.
        miniProgramUsername = in.readString();
        miniProgramPath = in.readString();
        miniProgramEnv = in.readInt();
        // SpaParams' own class loader lets the nested object be recreated; it must stay last
        // because writeToParcel writes it last.
        spaParams = in.readParcelable(SpaParams.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (openAppEnable ? 1 : 0));
        dest.writeString(openAppScheme);
        dest.writeString(openAppPackage);
        dest.writeString(openAppName);
        dest.writeString(nativeUrl);
        dest.writeString(miniProgramUsername);
        dest.writeString(miniProgramPath);
        dest.writeInt(miniProgramEnv);
        dest.writeParcelable(spaParams, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<AdCoreItem> CREATOR = new Creator<AdCoreItem>() {
        @Override
        public AdCoreItem createFromParcel(Parcel in) {
            return new AdCoreItem(in);
        }

        @Override
        public AdCoreItem[] newArray(int size) {
            return new AdCoreItem[size];
        }
    };


}
