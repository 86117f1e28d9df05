/*
 * Writes the acknowledgement frame for a news push: a start byte, the 6-byte head with command
 * 0x203, the 4-byte sequence number and an end byte.
 */
package com.tencent.portfolio.pushsdk.message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Acknowledges one news push (StPushMessage, command 0x203) by its sequence number.
 */
public class StReceiveRequest extends StMessage {
	public int newsSeq;

	public StReceiveRequest(int newsSeq) {
		super();
		this.newsSeq = newsSeq;
	}

	public byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			head.command = 0x203;
			// start byte, head, sequence, end byte
			head.length = 1 + 6 + 4 + 1;
			dos.write(startFlag);
			dos.write(head.toBytes());
			// writeInt writes four big-endian bytes, the 4 counted in head.length.
			dos.writeInt(newsSeq);
			dos.write(endFlag);
			dos.flush();
		} catch (IOException exception) {
			exception.printStackTrace();
			// A null result means that no frame was built.
			return null;
		}
		return baos.toByteArray();
	}

	@Override
	public String toString() {
		return "head " + head.toString() + " dwNewsSeq " + newsSeq;
	}
}
