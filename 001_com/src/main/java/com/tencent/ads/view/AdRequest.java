/*
 * Holds the parameters of one ad request for a video, together with the per-request monitor,
 * response and listener that travel with it. The constructor sets the ids, applies platform
 * defaults and gives the request a fresh UUID that is also handed to the monitor. Some setters do
 * more than store a field: they pass the value on to the AdMonitor of this request or to the
 * shared AdStore singleton, so calling them changes state seen outside this object.
 */
package com.tencent.ads.view;

import android.text.TextUtils;

import com.tencent.ads.data.AdParam;
import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.utility.AdSetting;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.tads.main.SLog;

import java.util.Map;

/**
 * 广告请求参数控制类
 */
public class AdRequest {

	private String vid;// 视频ID

	private String cid;// 分类ID

	/**
	 * Static, so once a TV-app request has been built it stays "shd" for every later request in
	 * the process.
	 */
	private static String DEFAULT_FORMAT = "hd"; // 默认取高清

	private String fmt;// 清晰度，shd(超清)/hd(高清)/sd(标清)/msd(流畅)

	private int adType; // 类型，chatao等

	/**
	 * Reset to "1" again by initExtra, so the initializer and the constructor agree.
	 */
	private String dtype = "1";

	private boolean needAdFlag = true;

	private String uin; // 用户信息

	private String loginCookie;

	private int pu = -1; // default -1

	private int live = 0; // default 0

	/**
	 * playMode holds one of the PLAY_* values below; initExtra starts it at PLAY_NORMAL.
	 */
	private int playMode = 1; // default 1
	public static final int PLAY_NORMAL = 1;
	public static final int PLAY_HOT_VIDEO = 4;
	public static final int PLAY_CACHE = 2;
	public static final int PLAY_CLOSE_AD = 3;

	private String tpid;

	private int videoDura;

	private boolean isPreload = false;

	private String sdtfrom; //视频来源
	private int zcindex;

	private String platform = AdParam.PLATFORM_VALUE;

	private String aid = "";

	/**
	 * Generated per instance in the constructor; setRequestId replaces it here but does not pass
	 * the new id to adMonitor.
	 */
	private String requestId;

	private boolean lviewRequested;

	private AdResponse adResponse;

	private AdMonitor adMonitor = new AdMonitor();

	private AdListener adListener; // 每次请求的回调接口

	private Map<String, String> otherInfoMap; //存储广告pv打点中额外信息

	/**
	 * setCid runs instead of a plain assignment so a null cid becomes "". vid is stored directly,
	 * so the monitor gets a movie id only through setVid.
	 */
	public AdRequest(String vid, String cid, int adType) {
		this.vid = vid;
		this.adType = adType;
		this.setCid(cid);
		initExtra();
		requestId = AdCoreUtils.getUUID();
		adMonitor.setRequestId(requestId);
	}

	/**
	 * Runs from the constructor, so an explicit setFmt, setPlatform and the like must come after
	 * construction to take effect.
	 */
	private void initExtra() {
		if (AdSetting.getApp() == AdSetting.APP.TV) {
			DEFAULT_FORMAT = "shd";
		}
		this.fmt = DEFAULT_FORMAT;
		this.dtype = "1";
		this.pu = -1;
		this.live = 0;
		this.playMode = AdRequest.PLAY_NORMAL;

		this.platform = AdParam.PLATFORM_VALUE;
		this.aid = "";
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getVid() {
		return vid;
	}

	public String getCid() {
		return cid;
	}

	public String getFmt() {
		return fmt;
	}

	public String getDtype() {
		return dtype;
	}

	public int getAdType() {
		return adType;
	}

	public String getUin() {
		return uin;
	}

	public String getLoginCookie() {
		return loginCookie;
	}

	/**
	 * Keeps the monitor's movie id in step with vid.
	 */
	public void setVid(String vid) {
		this.vid = vid;
		adMonitor.setMovieId(vid);
	}

	public void setCid(String cid) {
		if (cid == null) {
			this.cid = "";
		} else {
			this.cid = cid;
		}
	}

	/**
	 * An empty format keeps the current value; "mp4" in any letter case is replaced by
	 * DEFAULT_FORMAT, any other value is kept as given.
	 */
	public void setFmt(String fmt) {
		if (!TextUtils.isEmpty(fmt)) {
			if (fmt.equalsIgnoreCase("mp4")) {
				this.fmt = DEFAULT_FORMAT;
			} else {
				this.fmt = fmt;
			}
		}
	}

	public void setDtype(String dtype) {
		this.dtype = dtype;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public void setNeedAdFlag(boolean flag) {
		this.needAdFlag = flag;
	}

	public boolean getNeedAdFlag() {
		return this.needAdFlag;
	}

	/**
	 * Also stored in the shared AdStore, so the last request to set it wins for all users of that
	 * store.
	 */
	public void setUin(String uin) {
		this.uin = uin;
		AdStore.getInstance().setUin(uin);
	}

	public void setLoginCookie(String loginCookie) {
		this.loginCookie = loginCookie;
		AdStore.getInstance().setLoginCookie(loginCookie);
		// Runs after the cookie is stored, and always writes an skey to AdStore, "" when none is
		// found.
		handleLoginCookie(loginCookie);
	}

	public void setPu(int pu) {
		this.pu = pu;
		adMonitor.setPu(pu);
	}

	public int getPu() {
		return this.pu;
	}

	public void setLive(int live) {
		this.live = live;
	}

	public int getLive() {
		return this.live;
	}

	public int getPlayMode() {
		return playMode;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	/**
	 * A null mid leaves the value already held by AdStore.
	 */
	public void setMid(String mid) {
		if (mid != null) {
			AdStore.getInstance().setMid(mid);
		}
	}

	public String getTpid() {
		return tpid;
	}

	public void setTpid(String tpid) {
		this.tpid = tpid;
	}

	/**
	 * Numeric form of setTpid: 7 is stored as "7".
	 */
	public void setTypeId(int value) {
		tpid = String.valueOf(value);
	}

	public int getVideoDura() {
		return videoDura;
	}

	public void setVideoDura(int videoDura) {
		this.videoDura = videoDura;
	}

	public boolean isPreload() {
		return isPreload;
	}

	public void setPreload(boolean isPreload) {
		this.isPreload = isPreload;
	}

	public String getSdtfrom() {
		return sdtfrom;
	}

	public void setSdtfrom(String sdtfrom) {
		this.sdtfrom = sdtfrom;
	}

	public String getPlatform() {
		return platform;
	}

	/**
	 * An empty platform leaves the current value, which starts as AdParam.PLATFORM_VALUE.
	 */
	public void setPlatform(String platform) {
		if (!TextUtils.isEmpty(platform)) {
			this.platform = platform;
		}
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public boolean isLivewRequested() {
		return lviewRequested;
	}

	public void setLviewRequested(boolean lviewRequested) {
		this.lviewRequested = lviewRequested;
	}

	public AdResponse getAdResponse() {
		return adResponse;
	}

	public void setAdResponse(AdResponse adResponse) {
		this.adResponse = adResponse;
	}

	public AdMonitor getAdMonitor() {
		return adMonitor;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public AdListener getAdListener() {
		return this.adListener;
	}

	private void handleLoginCookie(String loginCookie) {
		String skey = "";
		if (loginCookie != null) {
			String[] fields = loginCookie.split(";");
			for (String field : fields) {
				String[] items = field.split("=");
				if (items.length == 2 && items[0] != null
						&& items[0].endsWith("skey")) {
					skey = items[1];
				}
			}
		}
		AdStore.getInstance().setSkey(skey);
	}

	public Map<String, String> getOtherInfoMap() {
		return otherInfoMap;
	}

	/**
	 * The same map goes to adMonitor as extra data for its reporting.
	 */
	public void setOtherInfoMap(Map<String, String> otherInfoMap) {
		this.otherInfoMap = otherInfoMap;
		adMonitor.setExtraMap(otherInfoMap);
	}

	public int getZCIndex() {
		return zcindex;
	}

	public void setZCIndex(int zcindex) {
		SLog.v("setZCIndex: " + zcindex);
		this.zcindex = zcindex;
	}

	/**
	 * Lists the core request fields only; tpid, platform and the other extras are not included.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AdRequest[");
		sb.append("vid=").append(vid);
		sb.append(",cid=").append(cid);
		sb.append(",fmt=").append(fmt);
		sb.append(",dtype=").append(dtype);
		sb.append(",adType=").append(adType);
		sb.append(",uin=").append(uin);
		sb.append(",loginCookie=").append(loginCookie);
		sb.append(",pu=").append(pu);
		sb.append(",live=").append(live);
		sb.append(",playMode=").append(playMode);
		sb.append("]");
		return sb.toString();
	}

}
