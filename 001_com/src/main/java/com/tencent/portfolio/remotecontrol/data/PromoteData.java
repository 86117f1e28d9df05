/*
 * Promotion item that round-trips through a flat JSON string. toJsonString writes each string
 * field and the report-only flag under its own field name, and toObject reads them back. mBean is
 * never written, so it comes back null after a round trip.
 */
package com.tencent.portfolio.remotecontrol.data;

import android.text.TextUtils;

import com.tencent.portfolio.bannerbubble.data.AdBean;

import java.io.Serializable;

import org.json.JSONObject;

public class PromoteData implements Serializable {
	public String mId;
	public String mStatus;
	public String mImgUrl;
	public String mTarget;
	public String mTargetpath;
	public String mReportData;
	public String mType;
	public AdBean mBean;
	public boolean mReport_only = false;

	public PromoteData() {
	}

	/**
	 * Never returns null. Unparseable text yields an item with null strings and a false flag, and
	 * a parsed object with missing keys gives empty strings.
	 */
	public static PromoteData toObject(String data) {
		PromoteData item = new PromoteData();
		try {
			JSONObject json = new JSONObject(data);
			item.mId = json.optString("mId");
			item.mStatus = json.optString("mStatus");
			item.mImgUrl = json.optString("mImgUrl");
			item.mTarget = json.optString("mTarget");
			item.mTargetpath = json.optString("mTargetpath");
			item.mReportData = json.optString("mReportData");
			item.mType = json.optString("mType");
			item.mReport_only = json.optBoolean("mReport_only");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * Null and empty both read as an empty string.
	 */
	public String getmReportData() {
		return TextUtils.isEmpty(mReportData) ? "" : mReportData;
	}

	@Override
	public String toString() {
		return "mId: " + mId + " mStatus: " + mStatus + " mImgUrl: " + mImgUrl
				+ " mTarget: " + mTarget + " mTargetpath: " + mTargetpath
				+ " mReportData: " + mReportData + " Type: " + mType + " mReport_only: " + mReport_only;
	}

	/**
	 * org.json drops keys put with a null value, so a null field reads back as an empty string; on
	 * any failure the result is "{}".
	 */
	public String toJsonString() {
		try {
			JSONObject json = new JSONObject();
			json.put("mId", mId);
			json.put("mStatus", mStatus);
			json.put("mImgUrl", mImgUrl);
			json.put("mTarget", mTarget);
			json.put("mTargetpath", mTargetpath);
			json.put("mReportData", mReportData);
			json.put("mType", mType);
			json.put("mReport_only", mReport_only);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "{}";
		}
	}
}
