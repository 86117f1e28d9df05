package com.quatetix.jcajce.provider.asymmetric.sm2;

import com.quatetix.jcajce.provider.hsm.HsmAlgorithmParameterSpec;

/**
 * Key generation spec for SM2 that can name a key size, a key index in the device and the
 * cryptographic device's address.
 */
public class SM2HsmAlgorithmParameterSpec extends HsmAlgorithmParameterSpec {
	/**
	 * @param keySize 公钥长度
	 */
	public SM2HsmAlgorithmParameterSpec(int keySize) {
		super(keySize);
	}

	/**
	 * @param keySize 公钥长度
	 * @param hsmIP   密码机IP
	 */
	public SM2HsmAlgorithmParameterSpec(int keySize, String hsmIP) {
		super(keySize, hsmIP);
	}

	/**
	 * @param keySize  公钥长度
	 * @param keyIndex 设备中密钥索引值
	 */
	public SM2HsmAlgorithmParameterSpec(int keySize, int keyIndex) {
		super(keySize, keyIndex);
	}

	/**
	 * @param keySize  密钥长度
	 * @param keyIndex 密钥索引值
	 * @param hsmIP    密码机IP
	 */
	public SM2HsmAlgorithmParameterSpec(int keySize, int keyIndex, String hsmIP) {
		super(keySize, keyIndex, hsmIP);
	}
}
