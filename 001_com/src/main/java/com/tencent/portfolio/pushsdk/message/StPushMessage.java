/*
 * Pushed message frame: the shared header, then a flag, a news sequence number, a declared length
 * and the text.
 */
package com.tencent.portfolio.pushsdk.message;

public class StPushMessage extends StMessage{

	public byte flag;
	public int newsSeq;
	public short messageLength;
	public String message;
	
	@Override
	public String toString(){
		return "head " + head.toString() 
				+ " cFlag " + flag 
				+ " dwNewsSeq " + newsSeq
				+ " cMsgLen " + messageLength
				+ " acMsg " + message;
	}
}
