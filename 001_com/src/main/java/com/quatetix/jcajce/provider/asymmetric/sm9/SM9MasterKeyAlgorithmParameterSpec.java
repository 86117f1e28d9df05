package com.quatetix.jcajce.provider.asymmetric.sm9;

import com.quatetix.devicev4.util.IpUtil;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Spec for SM9 master key generation: device key index, type (1 sign, 2 enc) and an optional HSM
 * IP.
 */
public class SM9MasterKeyAlgorithmParameterSpec implements AlgorithmParameterSpec {

	public static final int KEY_TYPE_SIGN = 1;
	public static final int KEY_TYPE_ENC = 2;

	private int keyIndex;
	private int keyType;
	private String hsmIP;

	public SM9MasterKeyAlgorithmParameterSpec(int keyType) {
		// The index-1 constructor is called only to pass its validation; the index is then set to
		// 0 afterward.
		this(1, keyType);
		this.keyIndex = 0;
	}

	public SM9MasterKeyAlgorithmParameterSpec(int keyType, String hsmIP) {
		this(1, keyType, hsmIP);
		this.keyIndex = 0;
	}

	/**
	 * @param keyIndex use key index that inner device
	 * @param keyType 1=sign    2=enc
	 */
	public SM9MasterKeyAlgorithmParameterSpec(int keyIndex, int keyType) {
		if (keyIndex <= 0) {
			throw new IllegalArgumentException("The index should be bigger than 0");
		}
		if ((keyType != KEY_TYPE_SIGN && keyType != KEY_TYPE_ENC)) {
			// Only 1 and 2 are accepted, although the message also mentions 0.
			throw new IllegalArgumentException("The type should be 0 or 1 or 2");
		}
		this.keyIndex = keyIndex;
		this.keyType = keyType;
	}

	/**
	 * @param keyIndex use key index that inner device
	 * @param keyType 1=sign    2=enc
	 * @param hsmIP use HSM to calculate
	 */
	public SM9MasterKeyAlgorithmParameterSpec(int keyIndex, int keyType, String hsmIP) {
		this(keyIndex, keyType);
		// A null hsmIP is allowed and skips the check; a non-null value must pass IpUtil.ipCheck.
		if (hsmIP != null && !IpUtil.ipCheck(hsmIP))
			throw new IllegalArgumentException("Invalid hsmIP : " + hsmIP);
		this.hsmIP = hsmIP;
	}

	public int getKeyIndex() {
		return keyIndex;
	}

	public int getKeyType() {
		return keyType;
	}

	public String getHsmIP() {
		return hsmIP;
	}

}
