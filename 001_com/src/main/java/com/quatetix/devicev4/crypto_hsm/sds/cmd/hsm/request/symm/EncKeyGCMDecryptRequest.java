/*
 * Builds the command 0x080061 from an algorithm id, key, IV, associated data and ciphertext, and
 * splits the last 16 bytes of the ciphertext off as the tag. The split happens before any sizes
 * are counted, so calcAddBytes and encode both see the shortened data and the tag as separate
 * fields, written after whatever Request.encode writes.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

import java.util.Arrays;

public class EncKeyGCMDecryptRequest extends Request {

	private int unAlgID;
	private byte[] pKey;
	private byte[] pIV;
	private byte[] pucEncData;
	private byte[] pbAAD;
	private byte[] pbTag;

	public EncKeyGCMDecryptRequest(int unAlgID, byte[] pKey, byte[] pIV, byte[] pucEncData , byte[] pbAAD) {
		super(0x080061);

		this.unAlgID = unAlgID;
		this.pKey = pKey;
		this.pIV = pIV;
		this.pbAAD = pbAAD;
		// Example: a 40-byte pucEncData gives 24 data bytes and a 16-byte tag. With fewer than 16
		// bytes, copyOfRange throws IllegalArgumentException.
		int offset = pucEncData.length-16;
		this.pucEncData = Arrays.copyOfRange(pucEncData, 0, offset);
		this.pbTag = Arrays.copyOfRange(pucEncData, offset, pucEncData.length);

		calcAddInt();
		calcAddBytes(pKey);
		calcAddBytes(pIV);
		// This uses the field rather than the parameter, so the counted size leaves out the tag.
		calcAddBytes(this.pucEncData);
		calcAddBytes(pbAAD);
		calcAddBytes(pbTag);
	}
	public void encode() {
		super.encode();
		writeInt(unAlgID);
		writeBytes(pKey);
		writeBytes(pIV);
		writeBytes(pucEncData);
		writeBytes(pbAAD);
		writeBytes(pbTag);
	}
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		logger.fine("=> unAlgID="+unAlgID);
		logger.fine("=> pKey="+ (pKey == null ? "null" : "[" + pKey.length + " bytes]"));
		logger.fine("=> pIV="+ BytesUtil.bytes2hex(pIV));
		logger.fine("=> pucEncData="+ BytesUtil.bytes2hex(pucEncData));
		logger.fine("=> pbAAD="+ BytesUtil.bytes2hex(pbAAD));
		logger.fine("=> pbTag="+ BytesUtil.bytes2hex(pbTag));
	}
}
