package com.tencent.portfolio.pushsdk.message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Heartbeat: a frame with the head only (command 0x102, answered by StHeartResponse).
 */
public class StHeartRequest extends StMessage {

	public byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			head.command = 0x102;
			// start byte, head, end byte
			head.length = 1 + 6 + 1;
			dos.write(startFlag);
			dos.write(head.toBytes());
			dos.write(endFlag);
			dos.flush();
		} catch (IOException exception) {
			exception.printStackTrace();
			return null;
		}
		return baos.toByteArray();
	}

	@Override
	public String toString() {
		return head.toString();
	}
}
