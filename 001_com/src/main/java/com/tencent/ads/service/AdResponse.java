/*
 * Holds one ad response: the request that produced it, its IDs, the per-event AdItem array, the
 * video duration, the preload and VIP flags, and the IVB list. AdPing reads these fields to build
 * its report parameters and indexes adItemArray by event type. The array and list getters create
 * empty values on demand, so they never return null.
 */
package com.tencent.ads.service;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.IvbInfo;
import com.tencent.ads.view.AdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdResponse {
	/**
	 * Kept so that AdPing can read the request's extra fields, ad type and ad index.
	 */
	private AdRequest req;

	private String vid;
	private String cid;
	private String aid;
	private String oaid;
	
	private int type;

	/**
	 * Indexed by event type in AdPing.handlePing.
	 */
	private AdItem[] adItemArray;

	private int videoDuration;

	private boolean isPreload = false;

	private String tpid;
	private String isVip;
	
	private String adFlag;
	private List<IvbInfo> ivbInfoList;

	public AdResponse(AdRequest req, String vid, String cid, String aid, String oaid, int type) {
		this.req = req;
		this.vid = vid;
		this.cid = cid;
		this.aid = aid;
		this.oaid = oaid;
		this.type = type;
	}

	public AdRequest getAdRequest() {
		return req;
	}

	public String getVid() {
		return vid;
	}

	public String getCid() {
		return cid;
	}

	public String getAid() {
		return aid;
	}

	public String getOaid() {
		return oaid;
	}

	public AdItem[] getAdItemArray() {
		// A null array is replaced with an empty one, so callers can read its length directly. The
		// setter can store null again, and the next get replaces it.
		if (adItemArray == null) {
			adItemArray = new AdItem[0];
		}
		return adItemArray;
	}

	public int getVideoDuration() {
		return videoDuration;
	}

	public int getType() {
		return type;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setOaid(String oaid) {
		this.oaid = oaid;
	}

	public void setAdItemArray(AdItem[] adItemArray) {
		this.adItemArray = adItemArray;
	}

	public void setVideoDuration(int videoDuration) {
		this.videoDuration = videoDuration;
	}

	public boolean isPreload() {
		return isPreload;
	}

	public void setPreload(boolean isPreload) {
		this.isPreload = isPreload;
	}

	public String getIsVip() {
		return isVip;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}
	
	public String getAdFlag() {
		return adFlag;
	}

	public void setAdFlag(String adFlag) {
		this.adFlag = adFlag;
	}

	public String getTpid() {
    	return tpid;
    }

	public void setTpid(String tpid) {
    	this.tpid = tpid;
    }

	public void setType(int type) {
		this.type = type;
    }

	public List<IvbInfo> getIvbInfoList() {
		if(ivbInfoList == null) {
			// The list is created empty on first access when none was set.
			ivbInfoList = new ArrayList<IvbInfo>();
		}
		return ivbInfoList;
    }

	public void setIvbInfoList(List<IvbInfo> ivbInfoList) {
		// Sorts the passed list in place by IvbInfo's natural order before storing it, so the
		// caller's list is reordered too. The argument must not be null.
		Collections.sort(ivbInfoList);
		this.ivbInfoList = ivbInfoList;
    }
	
}
