/*
 * Serializable record of one recommended app: name, image source, tag and target, each defaulting
 * to empty.
 */
package com.tencent.portfolio.common;

import java.io.Serializable;

public class RecommendApp implements Serializable {

	private static final long serialVersionUID = -3221484682519586658L;

	public String appName ="";
	public String imgSrc = "";
	public String tag = "";
	public String target ="";
}
