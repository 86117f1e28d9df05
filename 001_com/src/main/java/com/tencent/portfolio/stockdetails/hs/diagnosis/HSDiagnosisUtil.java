/*
 * Reports whether diagnosis is switched on in RemoteControlAgentCenter's dynamicData, returning
 * false while that data is null.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis;

import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

public class HSDiagnosisUtil {
	
	public static boolean isDiagnosisOpen(){
		if(null == RemoteControlAgentCenter.getInstance().dynamicData){
			return false;
		}
		return RemoteControlAgentCenter.getInstance().dynamicData.openDiagnosisStock;
	}

}
