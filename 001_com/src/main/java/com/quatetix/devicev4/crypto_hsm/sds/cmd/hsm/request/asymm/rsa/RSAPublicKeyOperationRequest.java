package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.rsa;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.PublicKeyOperationRequest;

/**
 * RSA 公钥相关运算 请求
 */
public class RSAPublicKeyOperationRequest extends PublicKeyOperationRequest {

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
	public RSAPublicKeyOperationRequest(int rsaIndex, int rsaKeyType, byte[] rsaKey, byte[] data) {
		// Command code for the RSA public-key operation. The key and the data are encoded by the
		// superclass.
		super(524289, rsaIndex, rsaKeyType, rsaKey, data);
	}
}
