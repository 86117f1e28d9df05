/*
 * Builds an ECDSA verify request. The public-key parent carries the fixed code 524296 with the
 * index, key type, key and hash, and the signature bytes are appended after them.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.PublicKeyOperationRequest;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class ECDSAVerifyRequest extends PublicKeyOperationRequest {

	private byte[] signData;

	public ECDSAVerifyRequest(int ecdsaIndex, int ecdsaKeyType, byte[] ecdsaKey, byte[] ecdsaHash, byte[] signData) {
		super(524296, ecdsaIndex, ecdsaKeyType, ecdsaKey, ecdsaHash);
		this.signData = signData;
		// Counts the signature into the body-length tally so it matches the bytes encode writes.
		calcAddBytes(signData);
	}

	@Override
	public void encode() {
		super.encode();
		// The signature follows the parent's fields.
		this.writeBytes(signData);
	}

	@Override
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		logger.fine("=> signData=" + BytesUtil.bytes2hex(signData));
	}
}
