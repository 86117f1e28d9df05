/*
 * Serializable entry for the all-features list. It is hidden by default, with an empty, non-null
 * link and name.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

/**
 * 我的-全部功能数据对象
 *
 */
public class PCenterCollection implements Serializable
{
	private static final long serialVersionUID = 2671563833639498535L;
	public  boolean mIsShow = false;
	public  String mUrl = "";
	public  String mName = "";
}
