/*
 * Holds the stats for one ad item: its vid and oid, two playback times (videopt and videott) and a
 * list of AdQuality entries. getPageViewCost and getPageLoadCost add up durations across that
 * list. toJsonObject turns the item into JSON only when the list has at least one entry. AdMonitor
 * reads these objects in array order to build its comma-joined report fields.
 */
package com.tencent.ads.service;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存视频的资源信息和目标页信息
 *
 */
public class AdMediaItemStat {

	private String vid;
	private long oid;

	/**
	 * Only non-null entries reach this list through addItem, and the loops below skip nulls as
	 * well.
	 */
	private ArrayList<AdQuality> mAQualities = new ArrayList<AdQuality>();

	public AdMediaItemStat() {
	}

	public AdMediaItemStat(String vid, long oid) {
		this.vid = vid;
		this.oid = oid;
	}

	public String getVid() {
		return vid;
	}

	public long getOid() {
		return oid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	/**
	 * A null item is ignored without any error.
	 */
	public void addItem(AdQuality item) {
		if (item != null)
			mAQualities.add(item);
	}

	private long videopt;
	
	public long getVideopt() {
		return videopt;
	}

	public void setVideopt(long videopt) {
		this.videopt = videopt;
	}

	private long videott;

	public long getVideott() {
		return videott;
	}

	public void setVideott(long videott) {
		this.videott = videott;
	}

	/**
	 * Adds getShownDuration over every entry and returns 0 when the list is empty. For example,
	 * shown durations of 120 and 80 give 200.
	 */
	public long getPageViewCost() {
		long cost = 0;
		for (AdQuality item : mAQualities) {
			if (item != null) {
				cost += item.getShownDuration();
			}
		}
		return cost;
	}

	/**
	 * Works the same way as getPageViewCost but adds getMpLoadDuration.
	 */
	public long getPageLoadCost() {
		long cost = 0;
		for (AdQuality item : mAQualities) {
			if (item != null) {
				cost += item.getMpLoadDuration();
			}
		}
		return cost;
	}
	
	/**
	 * Returns null instead of an empty object when the list has no entries, so callers must check
	 * for null. AdMonitor leaves null results out of mediaItemsStat.
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONArray landingStatArray = new JSONArray();
		for (AdQuality item : mAQualities) {
			if (item != null) {
				landingStatArray.put(item.toJsonObject());
			}
		}

		JSONObject mediaItemObj = null;
		
		if (landingStatArray.length() > 0) {
			mediaItemObj = new JSONObject();
			mediaItemObj.put("vid", vid);
			mediaItemObj.put("oid", oid);
			mediaItemObj.put("landingStats", landingStatArray);
		}
		return mediaItemObj;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("vid=").append(vid).append(",").append("oid=").append(oid)
				.append("#").append(mAQualities);
		return sb.toString();
	}



}
