/*
 * Holds one remote-control configuration as a serializable pair: server-driven dynamic switches
 * and static content data, each created empty.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

public class RomoteCtrlData implements Serializable
{
	private static final long serialVersionUID = 4058419474658201775L;
	public String extraMsg = "";
	public RomoteCtrlDynamicData	mRomoteCtrlDynamicData = new RomoteCtrlDynamicData();
	public RomoteCtrlStaticData		mRomoteCtrlStaticData = new RomoteCtrlStaticData();
	
	public RomoteCtrlData() {	
	}
}
