/*
 * Base class for icon and bubble configs. Subclasses decide showBubble, while this class turns a
 * numeric show rule into a persistent flag and a display interval, and measures whole days elapsed
 * between two timestamps.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

// icon/bubble动态数据
public abstract class IconBubbleDynamicData implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final long NOT_EXIST = -1;          //不存在该动态气泡或不存在图标

	public static final int SHOW_RULE_NOT_SHOW = -2;

	public static final int RULE_INVAILD = -100;

	public static boolean hasBubbleSettingChanged = false;



	public String						iconUrl = "";                //icon的url
	public String						bubbleUrl = "";              //图标气泡的url



	protected int showRule = RULE_INVAILD;
	// 动态气泡的显示规则：
	// >0 显示间隔
	// -1 取消显示
	// 0 永久显示
	// 其他值 不更新参数
	protected boolean isPersistent = false;
	// 是否永久显示

	protected int showDuration = RULE_INVAILD;

	public boolean isPersistent()
	{
		return isPersistent;
	}

	public void setPersistent(boolean persistent)
	{
		isPersistent = persistent;
	}

	public int getShowRule()
	{
		return showRule;
	}

	public void setShowRule(int showRule)
	{
		this.showRule = showRule;
		// 一起更新
		updateParams();
	}


	/**
	 * Rule -1 stops showing, 0 shows permanently and a positive value becomes the interval. Any
	 * other value, such as -2 or RULE_INVAILD, leaves both fields as they were.
	 */
	private void updateParams()
	{
		if (showRule == -1)
		{
			isPersistent = false;
			showDuration = -1;
		}
		else if (showRule == 0)
		{
			isPersistent = true;
			showDuration = -1;
		}
		else if (showRule > 0)
		{
			isPersistent = false;
			showDuration = showRule;
		}
	}
	/**
	 * 是否需要显示气泡
	 */
	abstract public boolean showBubble();

	//计算时间间隔
	protected int getIntervalDays(long newTime, long oldTime)
	{
		if (oldTime == IconBubbleDynamicData.NOT_EXIST)
		{
			return -1;
		}
		else
		{
			int result = -1;
			if (oldTime > 0 && newTime > oldTime)
			{
				// Whole days, truncated: 172,800,000 ms apart gives 2 and 86,399,999 gives 0. A
				// missing or non-positive old time, or a new time not later than it, gives -1.
				result = (int) ((newTime - oldTime) / (1000 * 60 * 60 * 24));
			}
			return result;
		}
	}

}
