/*
 * Base frame with start byte 2, end byte 3 and a header per instance.
 */
package com.tencent.portfolio.pushsdk.message;

public class StMessage {

	public byte startFlag = 2;
	public byte endFlag = 3;
	public StMessageHead head;
	
	public StMessage(){
		head = new StMessageHead();
	}
}
