/*
 * Builds an EdDSA verify request. The public-key parent carries the fixed code 524303 with the
 * index, key type, key and data, and this class appends the signature bytes.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.eddsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.PublicKeyOperationRequest;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

/**
 * @ClassName: EdDSAVerifyRequest<br>
 * @Description:EdDSA验证签名请求<br>
 *     
 */
public class EdDSAVerifyRequest extends PublicKeyOperationRequest {

	/** 签名数据 */
	private byte[] signData;

	/**
	 * 构造方法<br>
	 * 
	 * @param ecdsaIndex
	 *            EdDSA密钥下标
	 * @param ecdsaKeyType
	 *            EdDSA密钥类型
	 * @param ecdsaKey
	 *            EdDSA密钥
	 * @param ecdsaHash
	 *            待签名数据
	 * @param signData
	 *            签名数据
	 */
	public EdDSAVerifyRequest(int ecdsaIndex, int ecdsaKeyType, byte[] ecdsaKey, byte[] ecdsaHash, byte[] signData) {
		super(524303, ecdsaIndex, ecdsaKeyType, ecdsaKey, ecdsaHash);
		this.signData = signData;
		// Adds the signature to the body tally. Without this, the counted length would fall short
		// of what encode writes.
		calcAddBytes(signData);
	}

	@Override
	public void encode() {
		super.encode();
		// Runs after super.encode so the signature follows the parent's fields.
		this.writeBytes(signData);
	}

	@Override
	public void recordLog(Logger logger) {
		super.recordLog(logger);
		// Logs the signature as hex through BytesUtil at fine level.
		logger.fine("=> signData=" + BytesUtil.bytes2hex(signData));
	}
}
