/*
 * Builds the command 0x8005C from an algorithm id, a key index or key bytes, IV, associated data
 * and input, which is sent unchanged. nKeyType is 0 when pKey is given and 1 when it is null. The
 * constructor counts three ints and four arrays, matching what encode writes after Request's own
 * encoding.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class EncryptLMK2KekGCMRequest extends Request {
	private int unAlgID;
	private int unKeyIndex = 0;
	private int nKeyType = 0;
	private byte[] pKey;
	private byte[] pIV;
	private byte[] pbAAD;
	private byte[] pucInData;

	public EncryptLMK2KekGCMRequest(int unAlgID, int unKeyIndex, byte[] pKey, byte[] pIV, byte[] pbAAD, byte[] pucInData) {
		super(0x8005C);
		// unKeyIndex is still sent when pKey is present; only nKeyType changes.
		if (pKey == null)
			nKeyType = 1;

		this.unAlgID = unAlgID;
		this.unKeyIndex = unKeyIndex;
		this.pKey = pKey;
		this.pIV = pIV;
		this.pbAAD = pbAAD;
		this.pucInData = pucInData;

		calcAddInt();
		calcAddInt();
		calcAddInt();
		calcAddBytes(pKey);
		calcAddBytes(pIV);
		calcAddBytes(pbAAD);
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
		logger.fine("=> pucInData="+ BytesUtil.bytes2hex(pucInData));
	}

}
