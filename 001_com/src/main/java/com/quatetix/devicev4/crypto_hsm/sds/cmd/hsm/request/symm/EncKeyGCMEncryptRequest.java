/*
 * Builds the command 0x080060 from an algorithm id, key, IV, input data and associated data, and
 * writes them in that order after whatever Request.encode writes. Unlike the decrypt counterpart,
 * it sends the input unchanged and sends no tag. The constructor counts one int and four arrays,
 * matching the fields encode writes.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class EncKeyGCMEncryptRequest extends Request {

	private int unAlgID;
	private byte[] pKey;
	private byte[] pIV;
	private byte[] pucEncData;
	private byte[] pbAAD;

	public EncKeyGCMEncryptRequest(int unAlgID, byte[] pKey, byte[] pIV, byte[] pucEncData, byte[] pbAAD) {
		super(0x080060);

		this.unAlgID = unAlgID;
		this.pKey = pKey;
		this.pIV = pIV;
		this.pucEncData = pucEncData;
		this.pbAAD = pbAAD;

		calcAddInt();
		calcAddBytes(pKey);
		calcAddBytes(pIV);
		calcAddBytes(pucEncData);
		calcAddBytes(pbAAD);
	}

	public void encode() {
		super.encode();
		writeInt(unAlgID);
		writeBytes(pKey);
		writeBytes(pIV);
		writeBytes(pucEncData);
		writeBytes(pbAAD);
	}

	public void recordLog(Logger logger) {
		super.recordLog(logger);
		logger.fine("=> unAlgID="+unAlgID);
		// The key is logged only as its byte count; the other arrays are logged as hex.
		logger.fine("=> pKey="+ (pKey == null ? "null" : "[" + pKey.length + " bytes]"));
		logger.fine("=> pIV="+ BytesUtil.bytes2hex(pIV));
		logger.fine("=> inputData="+ BytesUtil.bytes2hex(pucEncData));
		logger.fine("=> pbAAD="+ BytesUtil.bytes2hex(pbAAD));
	}

}
