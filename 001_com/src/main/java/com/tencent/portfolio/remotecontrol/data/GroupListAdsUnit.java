/*
 * Serializable ad unit for the group list, whose display rules getValidUnit applies. mWorkThisTime
 * is transient, so after deserialization it holds false, not its initial true, until it is set
 * again.
 */
package com.tencent.portfolio.remotecontrol.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GroupListAdsUnit implements Serializable {
	private static final long serialVersionUID = 6904381647895436787L;

	// 广告Id，用于上报
	public String mId = "0";
	// 广告文案
	public String mHtmlTitle = "";
	// 广告点击后的链接
	public String mContentLinkUrl = "";
	// 广告开始时间
	public String mBeginTime = "1970－01－01 00:00:00";
	// 广告结束时间
	public String mEndTime = "1970－01－01 00:00:00";
	// 广告关闭日期
	public String mTodayDate = "";
	// 广告图片链接
	public String mAdImageUrl = null;
	// 广告可否点击
	public boolean mClickable = false;

	// 剩余打开次数
	public int mOpenLimit = Integer.MAX_VALUE;
	// 剩余关闭次数
	public int mCloseLimit = 1;
	
	// 通过日期和开关两个层次确定广告在“本地状态”下是否展示
	public transient boolean mWorkThisTime = true;
	
	/**
	 * Returns this unit only when it may show now, else null. The local flag must be on, a link
	 * must exist if the unit is clickable, and opens and closes must be left. The current time
	 * must lie within begin and end inclusive, compared as yyyy-MM-dd HH:mm:ss strings, which sort
	 * like times. Today must not equal mTodayDate, and an image URL must be set.
	 */
	public GroupListAdsUnit getValidUnit(){
		if (!mWorkThisTime) {
			return null;
		}
		
		if (mClickable && TextUtils.isEmpty(mContentLinkUrl)) {
			return null;
		}
		if (mOpenLimit <= 0) {
			return null;
		}
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		String nowFormat = format.format(new Date());
		format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String nowDate = format.format(new Date());
		if (nowFormat.compareTo(mBeginTime) >= 0 && nowFormat.compareTo(mEndTime) <= 0 && mCloseLimit > 0 && !nowDate.equals(mTodayDate)) {
			if (TextUtils.isEmpty(mAdImageUrl)) {
				return null;
			}
			return this;
		} else {
			return null;
		}
	}
}
