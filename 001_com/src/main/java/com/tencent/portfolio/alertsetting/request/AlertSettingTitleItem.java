/*
 * Serializable holder for one alert-setting title row: a name and content string, an int color for
 * each, and an int tag, all read and written through plain accessors with no checks.
 */
package com.tencent.portfolio.alertsetting.request;

import java.io.Serializable;

public class AlertSettingTitleItem implements Serializable{

	/**
	 * Fixed serialVersionUID keeps stored serialized copies readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 3117511014280725302L;

	private String titleName;
	private String titleContent;
	private int titleNameColor;
	private int titleContentColor;
	private int titleTag;

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getTitleContent() {
		return titleContent;
	}

	public void setTitleContent(String titleContent) {
		this.titleContent = titleContent;
	}

	public int getTitleNameColor() {
		return titleNameColor;
	}

	public void setTitleNameColor(int titleNameColor) {
		this.titleNameColor = titleNameColor;
	}

	public int getTitleContentColor() {
		return titleContentColor;
	}

	public void setTitleContentColor(int titleContentColor) {
		this.titleContentColor = titleContentColor;
	}

	public int getTitleTag() {
		return titleTag;
	}

	public void setTitleTag(int titleTag) {
		this.titleTag = titleTag;
	}
	
}
