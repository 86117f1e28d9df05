package com.tencent.portfolio.pushsdk.message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The 6-byte head after a frame's start byte: the whole frame's length (start and end bytes
 * included), the protocol version and the command. A request and its reply share the command
 * (0x111 register, 0x102 heartbeat, 0x203 news push).
 */
public class StMessageHead {
	public int length;
	public short version;
	public short command;

	public byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeShort(length);
			dos.writeShort(version);
			dos.writeShort(command);
			dos.flush();
		} catch (IOException exception) {
			exception.printStackTrace();
		}
		return baos.toByteArray();
	}

	@Override
	public String toString() {
		return "wLen " + length + " wVer " + version + " wCmd " + command;
	}
}
