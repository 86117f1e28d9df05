/*
 * Builds an ECDH key agreement request with the fixed code 524297. It carries an index, a key
 * type, the caller's private key and the other party's public key. The constructor tallies the
 * body length field by field. encode must write the same four fields in the same order.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class ECDHAgreementRequest extends Request {

	private int ecdsaIndex;

	private int keyType;

	private byte[] privateKey = null;

	private byte[] publicKey;

	public ECDHAgreementRequest(int ecdsaIndex, int ecdsaKeyType, byte[] ecdhPrivateKey, byte[] otherPublicKey) {
		super(524297);
		this.ecdsaIndex = ecdsaIndex;

		this.keyType = ecdsaKeyType;
		this.privateKey = ecdhPrivateKey;
		this.publicKey = otherPublicKey;

		// 修改计算bodyLen
		this.calcAddInt();
		// The two int tallies cover ecdsaIndex and keyType. The byte tallies for privateKey and
		// publicKey follow in the same order that encode writes them.
		this.calcAddInt();
		this.calcAddBytes(privateKey);
		this.calcAddBytes(publicKey);
	}

	/**
	 * 编码
	 */
	@Override
	public void encode() {
		super.encode();
		this.writeInt(ecdsaIndex);
		this.writeInt(keyType);
		this.writeBytes(privateKey);
		this.writeBytes(publicKey);
	}

	@Override
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		logger.fine("=> ecdsaIndex=" + ecdsaIndex);
		logger.fine("=> keyType=" + Integer.toHexString(keyType));
		// Only the private key's length is logged, or 0 when it is null, so its bytes stay out of
		// the log; the public key is logged in full as hex.
		logger.fine("=> privateKey.length=" + (privateKey == null ? 0 : privateKey.length));
		logger.fine("=> publicKey=" + BytesUtil.bytes2hex(publicKey));
	}
}
