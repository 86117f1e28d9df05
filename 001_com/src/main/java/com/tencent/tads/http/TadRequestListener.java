/*
 * Records the time of one ad request through TadPing, keyed by an ad type string and the network
 * status read in onStart.
 */
package com.tencent.tads.http;

import com.tencent.tads.report.TadPing;
import com.tencent.tads.utility.TadUtil;

public class TadRequestListener implements TadHttpListener {
	
	public static final String REQ_LVIEW_SP = "lv-sp";
	public static final String REQ_LVIEW_SPOT = "lv-spot";
	public static final String REQ_LVIEW = "lv";
	public static final String REQ_IMAGE = "im";
	public static final String REQ_VIDEO = "vi";
	public static final String REQ_H5 = "h5";
	private String adtyString = "lv";
	private String netString;
	protected long startTag;
	public TadRequestListener(){
		
	}
	
	public TadRequestListener(String type){
		this.adtyString = type;
		if(REQ_VIDEO.equals(adtyString)){
			// onStart overwrites this preset with the current status.
			this.netString = "wifi";
		}
	}
	
	public void setAdtyString(String adtyString) {
		this.adtyString = adtyString;
	}

	@Override
	public void onStart() {
		// onStart must run before the timed onReceived variants, which measure from startTag.
		startTag = System.currentTimeMillis();
		netString = TadUtil.getNetStatus();
	}

	@Override
	public void onReceived(String response) {
		final long spendtTime = System.currentTimeMillis()-startTag;
		TadPing.recordDp3NetItem(adtyString, netString, spendtTime);
	}
	
	public void onReceived() {
		final long spendtTime = System.currentTimeMillis()-startTag;
		TadPing.recordDp3NetItem(adtyString, netString, spendtTime);
	}
	
	/**
	 * Records a time the caller measured and ignores startTag.
	 */
	public void onReceived(long costTime) {
		TadPing.recordDp3NetItem(adtyString, netString,costTime);
	}

	@Override
	public void onFailed() {
		// A failure is recorded with -1 in place of a time.
		TadPing.recordDp3NetItem(adtyString, netString, -1);
	}

	
}
