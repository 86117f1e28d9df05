package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.eddsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.PrivateKeyOperationRequest;

/**
 * @ClassName: EdDSASignRequest<br>
 * @Description:EdDSA签名请求<br>
 *     
 */
public class EdDSASignRequest extends PrivateKeyOperationRequest {
	/**
	 * 构造方法<br>
	 * 
	 * @param ecdsaIndex
	 *            EdDSA密钥下标
	 * @param ecdsaKeyType
	 *            EdDSA密钥类型
	 * @param ecdsaKey
	 *            EdDSA密钥密文
	 * @param ecdsaHash
	 *            待签名数据
	 */
	public EdDSASignRequest(int ecdsaIndex, int ecdsaKeyType, byte[] ecdsaKey, byte[] ecdsaHash) {
		// Same layout as the other private-key requests; only the command code identifies EdDSA.
		super(524301, ecdsaIndex, ecdsaKeyType, ecdsaKey, ecdsaHash);
	}
}
