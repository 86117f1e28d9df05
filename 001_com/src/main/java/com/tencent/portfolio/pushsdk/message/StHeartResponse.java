/*
 * Heartbeat reply carrying only the shared header, printed as its header text.
 */
package com.tencent.portfolio.pushsdk.message;

public class StHeartResponse extends StMessage{

	@Override
	public String toString(){
		return head.toString();
	}
}
