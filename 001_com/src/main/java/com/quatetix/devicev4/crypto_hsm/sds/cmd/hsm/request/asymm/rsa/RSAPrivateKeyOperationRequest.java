package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.rsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.PrivateKeyOperationRequest;

/**
 * RSA 私钥相关运算 请求
 */
public class RSAPrivateKeyOperationRequest extends PrivateKeyOperationRequest {

	/**
	 * 构造方法
	 * 
	 * @param rsaIndex
	 *            RSA密钥下标
	 * @param rsaKeyType
	 *            RSA密钥类型
	 * @param rsaKey
	 *            NPK
	 * @param data
	 *            要处理的数据
	 */
	public RSAPrivateKeyOperationRequest(int rsaIndex, int rsaKeyType,
                                         byte[] rsaKey, byte[] data) {
		// Command code for the RSA private-key operation. The same call shape is used for any data
		// the key should process.
		super(524290, rsaIndex,
				rsaKeyType, rsaKey, data);
	}
}
