/*
 * Builds a cipher command that carries a charset array along with the key, IV and input. The
 * constructor stores the fields, derives type, and calls calcAddInt three times and calcAddBytes
 * four times. encode writes algoType, type, keyIndex and then the four arrays in that order after
 * Request's encoding, and recordLog prints them.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class FPERequest extends Request {
	
	private int algoType;
	
	private int type;
	
	private int keyIndex;
	
	private byte[] key;
	
	private byte[] iv;
	
	private byte[] charset;
	
	private byte[] dataInput;

	public FPERequest(int command, int algoType,
						 int keyIndex, byte[] key, byte[] iv, byte[] charset , byte[] dataInput) {
		super(command);
		this.algoType = algoType;

		// type is 0 when key bytes are given and 1 when key is null; keyIndex is sent in either
		// case.
		type = 0;
		if(key==null)
			type=1;
		this.keyIndex = keyIndex;
		this.key = key;
		this.iv = iv;
		this.charset = charset;
		this.dataInput = dataInput;

		calcAddInt();
		calcAddInt();
		calcAddInt();
		calcAddBytes(key);
		calcAddBytes(iv);
		calcAddBytes(charset);
		calcAddBytes(dataInput);
	}

	public void encode() {
		super.encode();
		writeInt(algoType);
		writeInt(type);
		writeInt(keyIndex);
		writeBytes(key);
		writeBytes(iv);
		writeBytes(charset);
		writeBytes(dataInput);
	}
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		logger.fine("=> algoType="+Integer.toHexString(algoType));
		logger.fine("=> type="+Integer.toHexString(type));
		logger.fine("=> keyIndex="+keyIndex);
		logger.fine("=> key="+ (key == null ? "null" : "[" + key.length + " bytes]"));
		logger.fine("=> iv="+ BytesUtil.bytes2hex(iv));
		logger.fine("=> charset="+ BytesUtil.bytes2hex(charset));
		logger.fine("=> dataInput="+ BytesUtil.bytes2hex(dataInput));
	}
}
