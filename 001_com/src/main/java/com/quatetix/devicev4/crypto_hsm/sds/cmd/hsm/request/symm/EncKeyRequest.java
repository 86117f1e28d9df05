/*
 * Shared shape for the key encrypt and decrypt commands. It stores an algorithm id, key, IV and
 * data, and counts them in the constructor with one calcAddInt and three calcAddBytes. encode then
 * writes them in that same order after Request's own encoding. Subclasses only supply the command
 * code.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class EncKeyRequest extends Request {
	
	private int unAlgID;
	private byte[] pKey;
	private byte[] pIV;
	private byte[] pucEncData;
	
	public EncKeyRequest(int command, int unAlgID, byte[] pKey,
			byte[] pIV, byte[] pucEncData) {
		super(command);
		this.unAlgID = unAlgID;
		this.pKey = pKey;
		this.pIV = pIV;
		this.pucEncData = pucEncData;

		calcAddInt();
		calcAddBytes(pKey);
		calcAddBytes(pIV);
		calcAddBytes(pucEncData);
	}
	public void encode() {
		super.encode();
		writeInt(unAlgID);
		writeBytes(pKey);
		writeBytes(pIV);
		writeBytes(pucEncData);
	}
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		logger.fine("=> unAlgID="+unAlgID);
		logger.fine("=> pKey="+ (pKey == null ? "null" : "[" + pKey.length + " bytes]"));
		logger.fine("=> pIV="+ BytesUtil.bytes2hex(pIV));
		logger.fine("=> inputData="+ BytesUtil.bytes2hex(pucEncData));
	}
}
