/*
 * Registration reply: the shared header plus one result byte.
 */
package com.tencent.portfolio.pushsdk.message;

public class StRegisterResponse extends StMessage{
	
	public byte result;

	@Override
	public String toString(){
		return head.toString() + " cResult " + result;
	}
}
