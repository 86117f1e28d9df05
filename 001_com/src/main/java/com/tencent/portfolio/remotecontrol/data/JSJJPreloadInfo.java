/*
 * Serializable description of a file to preload: download URL, file name, an MD5 value and a
 * loaded flag.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

public class JSJJPreloadInfo implements Serializable {
	private static final long serialVersionUID = 4794750587887945198L;
	
	public String mDownLoadUrl = null;
	public String mDownLoadFileName = null;
	public String mMD5 = null;
	public boolean isLoadAready = false;
}
