/*
 * Builds the command 0x8005B from an algorithm id, a key index or key bytes, IV, associated data
 * and ciphertext. The constructor slices the ciphertext into pucInData and a 16-byte pbTag, and
 * sets nKeyType from whether pKey is null. It then counts three ints and five arrays, and encode
 * writes the same fields in that order.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

import java.util.Arrays;

public class EncryptKekGCM2LMKRequest extends Request {

	private int unAlgID;
	private int unKeyIndex = 0;
	private int nKeyType = 0;
	private byte[] pKey;
	private byte[] pIV;
	private byte[] pbAAD;
	private byte[] pbTag;
	private byte[] pucInData;

	public EncryptKekGCM2LMKRequest(int unAlgID, int unKeyIndex, byte[] pKey, byte[] pIV, byte[] pbAAD, byte[] pucEncData) {
		super(0x8005B);
		if (pKey == null)
			nKeyType = 1;

		// Example: a 40-byte pucEncData gives offset 24, pucInData from bytes 4..19 and pbTag from
		// bytes 24..39. Input shorter than 24 bytes makes copyOfRange throw.
		int offset = pucEncData.length-16;
		this.pucInData = Arrays.copyOfRange(pucEncData, 4, offset-4);
		this.pbTag = Arrays.copyOfRange(pucEncData, offset, pucEncData.length);

		this.unAlgID = unAlgID;
		this.unKeyIndex = unKeyIndex;
		this.pKey = pKey;
		this.pIV = pIV;
		this.pbAAD = pbAAD;

		calcAddInt();
		calcAddInt();
		calcAddInt();
		calcAddBytes(pKey);
		calcAddBytes(pIV);
		calcAddBytes(pbAAD);
		calcAddBytes(pbTag);
		calcAddBytes(pucInData);
	}
	public void encode() {
		super.encode();
		writeInt(unAlgID);
		writeInt(nKeyType);
		writeInt(unKeyIndex);
		writeBytes(pKey);
		writeBytes(pIV);
		writeBytes(pbAAD);
		writeBytes(pbTag);
		writeBytes(pucInData);
	}
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		logger.fine("=> unAlgID="+Integer.toHexString(unAlgID));
		logger.fine("=> nKeyType="+nKeyType);
		logger.fine("=> unKeyIndex="+unKeyIndex);
		logger.fine("=> pKey="+ (pKey == null ? "null" : "[" + pKey.length + " bytes]"));
		logger.fine("=> pIV="+ BytesUtil.bytes2hex(pIV));
		logger.fine("=> pbAAD="+ BytesUtil.bytes2hex(pbAAD));
		logger.fine("=> pbTag="+ BytesUtil.bytes2hex(pbTag));
		logger.fine("=> pucInData="+ BytesUtil.bytes2hex(pucInData));
	}

}
