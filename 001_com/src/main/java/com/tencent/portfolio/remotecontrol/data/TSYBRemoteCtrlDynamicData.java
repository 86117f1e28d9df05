/*
 * Decides whether the TSYB icon bubble shows. A persistent bubble always shows and showRule -2
 * always hides it. Otherwise the last show time stored in MMKV is checked against showDuration: -1
 * means show only if never shown, and a positive value means a minimum day gap. Any other value
 * hides it.
 */
package com.tencent.portfolio.remotecontrol.data;

import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.Date;

public class TSYBRemoteCtrlDynamicData extends IconBubbleDynamicData{

	@Override
	public boolean showBubble() {
		if(isPersistent) {
			return true;
		}
		boolean result = false;
		if(showRule == -2) {
			return false;
		}
		long now = (new Date()).getTime();
		long lastShowTime = TPMmkvUtil.getLong("bubble_last_show_timetsyb", -1);
		if(showDuration == -1){//只显示一次
			result = (lastShowTime == -1);
			return result;
		}
		if(showDuration > 0){//有时间限制，比如两周显示一次
			// A result of -1 is treated as no recorded show, so the bubble appears.
			int days = getIntervalDays(now, lastShowTime);
			if(days == -1){//没记录过上次显示时间，那么显示
				return true;
			}
			if(days < showDuration){//时间间隔不够，那么不显示
				return false;
			}
			return true;
		}
		return result;
	}

}
