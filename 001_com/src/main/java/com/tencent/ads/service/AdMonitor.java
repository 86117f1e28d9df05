/*
 * Builds the report for one ad request. Setters fill a key/value map, and toJsonObject turns it
 * into a single JSON payload together with per-item stats, video cache stats and trueView data.
 * init resets only the request start time, the item array, the item index and the cache stats, so
 * values already in dataMap, requestId, extra and trueView stay in place. Set the start time (init
 * or setStartReqTime) before setFinishPlayTime, and call setStartFbt before setFbt. toJsonObject
 * writes derived keys back into dataMap, so each later call overwrites them.
 */
package com.tencent.ads.service;

import android.text.TextUtils;

import com.tencent.ads.data.AdParam;
import com.tencent.ads.data.VideoCacheStat;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.AdVideoCache;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.ads.view.ErrorCode;
import com.tencent.tads.main.SLog;
import com.tencent.tads.service.AdConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMonitor {

	/**
	 * Each key becomes a field of the adStat object in the output.
	 */
	private Map<String, Object> dataMap = new HashMap<String, Object>();
    /**
     * Kept by reference and copied only at serialization, where a null key is dropped.
     */
    private Map<String, String> extra;
	/**
	 * Base time for adtt. It is set by init or setStartReqTime.
	 */
	private long startReqTime;
	/**
	 * Stays 0 until setStartFbt runs, and setFbt does nothing while it is 0.
	 */
	private long startFbt;
	private String requestId;


	public void init() {
		startReqTime = System.currentTimeMillis();

		adItemStats = null;
		currentAdIndex = 0;
		videoCacheStat = null;

	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setVid2aid(long vid2aid) {
		dataMap.put("vid2aid", String.valueOf(vid2aid));
	}

	public void setAid2oid(long aid2oid) {
		dataMap.put("aid2oid", String.valueOf(aid2oid));
	}

    public void setOid2url(long oid2url) {
        dataMap.put("oid2url",String.valueOf(oid2url));
    }

	/**
	 * A null or empty value is skipped and any earlier entry is kept. setAid, setMovieId,
	 * setCoverid and setTpid follow the same rule.
	 */
	public void setMerge(String merged) {
		if(!TextUtils.isEmpty(merged)) {
			dataMap.put("merged", merged);
		}
	}

    public void setOid2img(long oid2img) {
		dataMap.put("oid2img", String.valueOf(oid2img));
	}

    public void setIsskip(boolean isSkip) {
		if (isSkip) {
		    dataMap.put("isskip", "1");
        } else {
		    dataMap.put("isskip", "0");
        }

	}

	public void setLive(String live) {
		dataMap.put("live", live);

	}

    public void setAid(String aid) {
    	if (!TextUtils.isEmpty(aid)) {
    		dataMap.put("adid", aid);
    	}
    }

    public void setMovieId(String movieId) {
    	if (!TextUtils.isEmpty(movieId)) {
    		dataMap.put("mvid", movieId);
    	}
    }

    public void setPu(int pu) {
    	dataMap.put("pu", String.valueOf(pu));
	}

    public void setCoverid(String coverId) {
    	if (!TextUtils.isEmpty(coverId)) {
    		dataMap.put("coverid", coverId);
    	}
    }
    
    public void setTpid(String tpid) {
    	if (!TextUtils.isEmpty(tpid)) {
    		dataMap.put("tpid", tpid);
    	}
    }
    
	public void setVideoDuration(long videoDuration) {
		dataMap.put("videoDuration", String.valueOf(videoDuration));

	}

	public void setExtraMap(Map<String,String> extra){
		this.extra = extra;
	}
	
    /**
     * Maps codes 1 to 5 to an adtype string, for example 4 gives "WC". Any other code leaves
     * adtype unchanged.
     */
    public void setAdType(int adType) {
    	if(adType == 1) {
    		dataMap.put("adtype", AdParam.AD_TYPE_LOADING_VALUE+"_"+AdParam.AD_TYPE_SPONSOR_VALUE);
    	} else if(adType == 2) {
    		dataMap.put("adtype", AdParam.Ad_TYPE_PAUSE_VALUE);
    	} else if(adType == 3) {
    		dataMap.put("adtype", AdParam.AD_TYPE_POSTROLL_VALUE);
    	} else if(adType == 4) {
    		dataMap.put("adtype", "WC");
    	} else if(adType == 5) {
    		dataMap.put("adtype", AdParam.AD_TYPE_IVB_VALUE);
    	}
    }
    

    /**
     * errorCode must not be null, because getCode is called on it directly.
     */
    public void setErrorCode(ErrorCode errorCode) {
    	dataMap.put("errorcode", String.valueOf(errorCode.getCode()));
    }

    public void setStartReqTime(long startReqTime) {
    	this.startReqTime = startReqTime;
    }
    public void setStartFbt() {
    	this.startFbt = System.currentTimeMillis();

    }

    /**
     * Records only the first result. For example, with startFbt 1000 and a clock of 1350, videofbt
     * becomes "350", and later calls keep that value.
     */
    public void setFbt() {
    	if (startFbt > 0 && !dataMap.containsKey("videofbt")) {
    		dataMap.put("videofbt", String.valueOf(System.currentTimeMillis() - startFbt));
    	}

    }

    /**
     * adtt is the time passed since the request start, for example 5000 - 2000 gives "3000".
     */
    public void setFinishPlayTime(long currentTime) {
    	long videott = currentTime - startReqTime;
    	dataMap.put("adtt", String.valueOf(videott));

    }

    
    private AdMediaItemStat[] adItemStats;
    /**
     * Items at array positions above this index are left out of the report.
     */
    private int currentAdIndex;
    private static final String SUFFIX = ",";
    public void setAdQualityArray(AdMediaItemStat[] adItemStats) {
		this.adItemStats = adItemStats;
	}

	public void setCurrentAdIndex(int currentAdIndex) {
		this.currentAdIndex = currentAdIndex;
	}

    /**
     * Builds a comma-joined list, so adding "a" and then "b" gives "a,b".
     */
    public void addOid(String oid) {
		Object obj = dataMap.get("oid");
		if (obj != null) {
			dataMap.put("oid", obj + SUFFIX + oid);
		} else {
			dataMap.put("oid", oid);
		}
	}

    private VideoCacheStat videoCacheStat;

	/**
	 * Created on first use, so toJsonObject includes videoCache only if this getter was called
	 * after init.
	 */
	public VideoCacheStat getVideoCacheStat(){
		if (videoCacheStat == null) {
			videoCacheStat = new VideoCacheStat();
		}
		return videoCacheStat;
	}

    /**
     * Returns the payload, or null if anything throws. The top-level keys are mediaItemsStat
     * (optional), adStat, data, chid, pf, appversion, configversion, videoCache (optional) and
     * appExtParam (optional).
     */
    public JSONObject toJsonObject() {
    	JSONObject jo = null;
        try {
            jo = new JSONObject();
            JSONArray mediaItemArray = null;
            String mergedOid = null;
            if (adItemStats != null && adItemStats.length > 0) {
            	mediaItemArray = new JSONArray();
    			StringBuilder videott = new StringBuilder();
    			StringBuilder videopt = new StringBuilder();
    			StringBuilder pageviewcost = new StringBuilder();
    			StringBuilder pageloadcost = new StringBuilder();
    			StringBuilder vid = new StringBuilder();
    			StringBuilder oid = new StringBuilder();

    			// The oids from addOid come first in the merged oid list, ahead of the per-item
    			// oids.
    			if (dataMap.get("oid") != null) {
    				oid.append(dataMap.get("oid")).append(SUFFIX);
    			}
    			int i = 0;
    			for (AdMediaItemStat adMediaItemStat : adItemStats) {
    				// Skips null entries and entries after currentAdIndex. i counts every
    				// position, nulls included. For example, with currentAdIndex 1 and three
    				// items, only positions 0 and 1 are reported.
    				if (adMediaItemStat == null || i > currentAdIndex) {

    				} else {
    					videott.append(adMediaItemStat.getVideott()).append(SUFFIX);
    					videopt.append(adMediaItemStat.getVideopt()).append(SUFFIX);
    					pageviewcost.append(
    							adMediaItemStat.getPageViewCost()).append(SUFFIX);
    					pageloadcost.append(
    							adMediaItemStat.getPageLoadCost()).append(SUFFIX);

    					vid.append(adMediaItemStat.getVid()).append(SUFFIX);
    					oid.append(adMediaItemStat.getOid()).append(SUFFIX);

    					JSONObject jsonObj = adMediaItemStat.toJsonObject();
    					if (jsonObj != null) {
    						mediaItemArray.put(jsonObj);
    					}
    				}
    				 i++;
    			}
    			// Removes the trailing separator, so "15,20," becomes "15,20".
    			if (videott.length() > 0) {
    				videott.deleteCharAt(videott.length() - 1);
    			}
    			if (videopt.length() > 0) {
    				videopt.deleteCharAt(videopt.length() - 1);
    			}
    			if (pageviewcost.length() > 0) {
    				pageviewcost.deleteCharAt(pageviewcost.length() - 1);
    			}
    			if (pageloadcost.length() > 0) {
    				pageloadcost.deleteCharAt(pageloadcost.length() - 1);
    			}
    			if (oid.length() > 0) {
    				oid.deleteCharAt(oid.length() - 1);
    			}
    			if (vid.length() > 0) {
    				vid.deleteCharAt(vid.length() - 1);
    			}
    			dataMap.put("videopt", videopt.toString());
    			dataMap.put("videott", videott.toString());
    			dataMap.put("pageviewcost", pageviewcost.toString());
    			dataMap.put("pageloadcost", pageloadcost.toString());
    			// The merged oid list stays out of dataMap and goes only into the copy below. This
    			// way the addOid list does not grow if the method is called again.
    			mergedOid = oid.toString();
    			dataMap.put("vid", vid.toString());
            }

			JSONArray mediaItemsStatArray = mediaItemArray;
			
			dataMap.put("adaptor", AdConfig.getInstance().getAdaptor());
            // Copying lets the merged oid replace "oid" in the output without changing dataMap.
            @SuppressWarnings({ "unchecked", "rawtypes" })
			Map<String, String> dataMapClone = new HashMap(
                    dataMap);
            if (mergedOid != null) {
            	dataMapClone.put("oid", mergedOid);
            }
            JSONObject dataObj = new JSONObject(dataMapClone);
            if (mediaItemsStatArray != null && mediaItemsStatArray.length() > 0) {
            	jo.put("mediaItemsStat", mediaItemsStatArray);
			}

			JSONObject extraObj = new JSONObject();
			// trueView is reported only when isExist is true, but the extra object is always
			// present, even if empty.
			if (trueView.isExist) {
				JSONObject trueViewObj = new JSONObject();
				trueViewObj.put("user_close", trueView.isUserClose ? "Y" : "N");
				trueViewObj.put("oid", trueView.oid);
				trueViewObj.put("adDuration", String.valueOf(trueView.adDuration));
				trueViewObj.put("playDuration", String.valueOf(trueView.playDuration));
				extraObj.put("trueView" , trueViewObj);
			}
			dataObj.put("extra", extraObj);

			jo.put("adStat", dataObj);
			jo.put("data", AdCoreUtils.getUserData(this.requestId));
			jo.put("chid", AdSetting.getChid());
			jo.put("pf", SystemUtil.getPf());
			jo.put("appversion", "170420");
			jo.put("configversion", AdConfig.getInstance().getVersion());

			// Cache totals are read from AdVideoCache at the moment of serialization, not when the
			// stats were collected.
			if (videoCacheStat != null) {
				videoCacheStat.setTotalNumber(AdVideoCache.getTotalNumber());
				videoCacheStat.setOldestCacheTimestamp(AdVideoCache.getOldestCacheTimestamp());
				jo.put("videoCache", videoCacheStat.toJson());
			}

			if (extra != null) {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				HashMap<String,String> _extra = new HashMap(extra);
				if(_extra.containsKey(null)){ // 这个情况理论上不应该出现，但是出现了不能让它崩
					_extra.remove(null);
				}
				// appExtParam is left out when extra is empty after the null key is removed.
				if(_extra.size() > 0){
					jo.put("appExtParam", new JSONObject(_extra));
				}

			}
        } catch (Exception e) {
        	// Every failure ends with a logged message and a null result.
        	SLog.e(e.getMessage());
            jo = null;
        }
        return jo;
    }
    /**
     * Public and mutable, so callers set its fields directly before serialization.
     */
    public AdMonitor$TrueView trueView = new AdMonitor$TrueView();
}
