/*
 * Holder for a share card's title, subtitle, logo and URL, with no setters, that can be passed in
 * a Parcel through AdShareInfoCreator or serialized by Java serialization.
 */
package com.tencent.adcore.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AdShareInfo implements Parcelable, Serializable {
    private String title;
    private String subtitle;
    private String logo;
    private String url;

    /**
     * Parameter order is logo, title, subtitle, url, which differs from the parcel order used
     * below.
     */
    public AdShareInfo(String logo, String title, String subtitle, String url) {
        this.logo = logo;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "title: " + title +
                ", subTitle: " + subtitle +
                ", logo: " + logo +
                ", url: " + url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, subtitle, logo, url must match the Parcel constructor; changing only
        // one side silently swaps the field values.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(logo);
        dest.writeString(url);
    }

    /**
     * Package-private, so building from a Parcel stays within this package, as AdShareInfoCreator
     * does.
     */
    AdShareInfo(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        logo = in.readString();
        url = in.readString();
    }

    public static final Parcelable.Creator<AdShareInfo> CREATOR = new AdShareInfoCreator();
}
