/*
 * Follower record parsed from the follower-list response, passable through both Android Parcels
 * and Java serialization. Only id, type, name and image travel in a Parcel, so mFollowerDesc and
 * mIsClicked come back as null and false after unparcelling.
 */
package com.tencent.portfolio.groups.share.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FollowerInfo implements Parcelable, Serializable {
	private static final long serialVersionUID = 1855735474824127173L;
	public String mFollowerId;
	public String mFollowerType;
	public String mFollowerName;
	public String mFollowerHImg;
	public String mFollowerDesc;
	public boolean mIsClicked;

	public FollowerInfo() {

	}

	/**
	 * Reads must follow the same order in which writeToParcel writes.
	 */
	protected FollowerInfo(Parcel parcel) {
		mFollowerId = parcel.readString();
		mFollowerType = parcel.readString();
		mFollowerName = parcel.readString();
		mFollowerHImg = parcel.readString();
	}
	
	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mFollowerId);
		dest.writeString(mFollowerType);
		dest.writeString(mFollowerName);
		dest.writeString(mFollowerHImg);
	}

	/**
	 * Parcelable needs this static CREATOR to rebuild single instances and arrays on the receiving
	 * side.
	 */
	public static final Parcelable.Creator<FollowerInfo> CREATOR = new Parcelable.Creator<FollowerInfo>() {
		@Override
		public FollowerInfo createFromParcel(Parcel p) {
			return new FollowerInfo(p);
		}

		@Override
		public FollowerInfo[] newArray(int size) {
			return new FollowerInfo[size];
		}
	};
}
