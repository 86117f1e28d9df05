/*
 * Mutable holder that AdMonitor reports under extra.trueView only when isExist is set.
 */
package com.tencent.ads.service;

public class AdMonitor$TrueView {

	public boolean isExist = false;
	public boolean isUserClose;
	public String oid;
	public long adDuration;
	public long playDuration;
}
