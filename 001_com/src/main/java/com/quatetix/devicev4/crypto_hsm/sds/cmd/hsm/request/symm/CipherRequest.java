/*
 * Builds a symmetric cipher command. Each constructor stores the algorithm, a key selector, key
 * bytes, IV and input, calling calcAddInt once per int field and calcAddBytes once per array, and
 * encode writes the same fields in wire order. The eight-argument form adds associated data and,
 * when decrypting, moves the trailing tag from the input into mac. Subclasses set the command
 * code.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

import java.util.Arrays;

public class CipherRequest extends Request {
	// algoType, type, keyIndex, key, iv, [additionalData], dataInput

	private int algoType;

	/**
	 * Set to 0 when key bytes are passed, 1 when key is null, and 2 by the keyIndexBytes
	 * constructor.
	 */
	private int type;

	private int keyIndex;

	private byte[] key;

	private byte[] iv;

	private byte[] dataInput;


	private boolean additional = false;

	private byte[] additionalData;

	// if decrypt,the last 16byte is mac
	private boolean isDec = false;

	private byte[] mac;

	public CipherRequest(int command, int algoType,
						 int keyIndex, byte[] key, byte[] iv, byte[] dataInput) {
		super(command);
		this.algoType = algoType;

		type = 0;
		if(key==null)
			type=1;
		this.keyIndex = keyIndex;
		this.key = key;
		this.iv = iv;
		this.dataInput = dataInput;

		calcAddInt();
		calcAddInt();
		calcAddInt();
		calcAddBytes(key);
		calcAddBytes(iv);
		calcAddBytes(dataInput);
	}

	/**
	 * key is never assigned here, so calcAddBytes and encode both receive null for it.
	 */
	public CipherRequest(int command, int algoType,byte[] keyIndexBytes,
						 byte[] iv, byte[] dataInput) {
		super(command);
		this.algoType = algoType;

		type = 2;
		this.keyIndex = BytesUtil.bytes2int(keyIndexBytes);
		this.iv = iv;
		this.dataInput = dataInput;

		calcAddInt();
		calcAddInt();
		calcAddInt();
		calcAddBytes(key);
		calcAddBytes(iv);
		calcAddBytes(dataInput);
	}

	public CipherRequest(boolean isDec, int command, int algoType, int keyIndex, byte[] key, byte[] iv, byte[] additionalData, byte[] dataInput) {
		this(command, algoType, keyIndex, key, iv, dataInput);

		this.additionalData = additionalData;
		this.additional = true;


		this.isDec = isDec;
		if (isDec){
			// dataInput was already counted at its full length before the split below; only one
			// extra int is added here.
			calcAddInt();
			int macLen = 16;
			// Example: 48 input bytes give dataInput bytes 0..31 and mac bytes 32..47. Fewer than
			// 16 bytes gives a negative end, and copyOfRange throws IllegalArgumentException.
			int dataInputLen = dataInput.length -macLen;
			this.dataInput = Arrays.copyOfRange(dataInput, 0, dataInputLen);
			this.mac = Arrays.copyOfRange(dataInput, dataInputLen, dataInput.length);
		}

		calcAddBytes(additionalData);

	}

	public void encode() {
		super.encode();
		writeInt(algoType);
		writeInt(type);
		writeInt(keyIndex);
		writeBytes(key);
		writeBytes(iv);
		// mac is written only when both flags are set, and only the eight-argument constructor
		// sets them.
		if (additional){
			writeBytes(additionalData);

			if (isDec){
				writeBytes(mac);
			}
		}
		writeBytes(dataInput);
	}

	public void recordLog(Logger logger) {
		super.recordLog(logger);
		logger.fine("=> algoType="+Integer.toHexString(algoType));
		logger.fine("=> type="+Integer.toHexString(type));
		logger.fine("=> keyIndex="+keyIndex);
		logger.fine("=> key="+ (key == null ? "null" : "[" + key.length + " bytes]"));
		logger.fine("=> iv="+ BytesUtil.bytes2hex(iv));

		if (additional){
			logger.fine("=> additionalData="+ BytesUtil.bytes2hex(additionalData));

			if (isDec){
				logger.fine("=> mac="+ BytesUtil.bytes2hex(mac));
			}
		}

		logger.fine("=> dataInput="+ BytesUtil.bytes2hex(dataInput));
	}
}
