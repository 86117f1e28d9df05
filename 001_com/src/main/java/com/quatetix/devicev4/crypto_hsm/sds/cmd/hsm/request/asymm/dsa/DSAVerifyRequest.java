/*
 * Builds a DSA verify request. The public-key operation parent holds the fixed code 524299 with
 * the index, key type, key and hash. This class appends the signature bytes after those fields.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.dsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.PublicKeyOperationRequest;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class DSAVerifyRequest extends PublicKeyOperationRequest {

	private byte[] signData;

	public DSAVerifyRequest(int dsaIndex, int dsaKeyType, byte[] dsaKey, byte[] dsaHash, byte[] signData) {
		super(524299, dsaIndex, dsaKeyType, dsaKey, dsaHash);
		this.signData = signData;
		// Adds the signature to the body-length tally, matching the extra write in encode.
		calcAddBytes(signData);
	}

	@Override
	public void encode() {
		super.encode();
		// The signature goes last, after everything super.encode writes.
		this.writeBytes(signData);
	}

	@Override
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		logger.fine("=> signData=" + BytesUtil.bytes2hex(signData));
	}
}
