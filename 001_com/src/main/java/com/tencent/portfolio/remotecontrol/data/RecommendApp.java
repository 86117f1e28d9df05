/*
 * Serializable recommended-app entry. Name, image, tag and target all start as empty strings.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

/**
 * app推荐数据对象
 *
 */
public class RecommendApp implements Serializable{
	
	private static final long serialVersionUID = -3221484682519586658L;
	
	public String appName = "";
	public String imgSrc = "";
	public String tag = "";
	public String target= "";
}
