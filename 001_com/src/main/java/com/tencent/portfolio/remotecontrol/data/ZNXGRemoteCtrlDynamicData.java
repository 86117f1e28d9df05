/*
 * Decides whether the ZNXG icon bubble shows. The rules match the TSYB class, but the last show
 * time is read from its own MMKV key. For example, with showDuration 14 and the last show 10 days
 * ago, days is 10, which is less than 14, so the bubble stays hidden.
 */
package com.tencent.portfolio.remotecontrol.data;

import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.Date;

public class ZNXGRemoteCtrlDynamicData extends IconBubbleDynamicData {

	@Override
	public boolean showBubble() {
		if (isPersistent) {
			return true;
		}
		boolean result = false;
		if (showRule == -2) {
			return false;
		}
		long now = (new Date()).getTime();
		long lastShowTime = TPMmkvUtil.getLong(
				"bubble_last_show_timeznxg", -1);
		if (showDuration == -1) {// 只显示一次
			result = (lastShowTime == -1);
			return result;
		}
		if (showDuration > 0) {// 有时间限制，比如两周显示一次
			int days = getIntervalDays(now, lastShowTime);
			if (days == -1) {// 没记录过上次显示时间，那么显示
				return true;
			}
			if (days < showDuration) {// 时间间隔不够，那么不显示
				return false;
			}
			return true;
		}
		return result;
	}

}
