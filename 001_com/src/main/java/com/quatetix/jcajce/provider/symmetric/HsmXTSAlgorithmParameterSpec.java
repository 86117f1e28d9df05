/*
 * Pairs a non-empty IV with a secret key for a cipher call. A key that is not already an
 * HsmSecretKeySpec is wrapped as index 0 from its encoded bytes and algorithm; the IV is stored as
 * passed but handed out as a copy.
 */
package com.quatetix.jcajce.provider.symmetric;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.SecretKey;

public class HsmXTSAlgorithmParameterSpec implements AlgorithmParameterSpec {
	private final byte[] iv;
	private final HsmSecretKeySpec key;

	public HsmXTSAlgorithmParameterSpec(byte[] iv, Key key) {
		if (iv == null || iv.length == 0 || key == null) {
			throw new IllegalArgumentException("iv or key should not be empty");
		}

		if (!(key instanceof SecretKey)) {
			throw new IllegalArgumentException("key should be SecretKey");
		}

		if (key instanceof HsmSecretKeySpec) {
			this.key = (HsmSecretKeySpec) key;
		} else {
			this.key = new HsmSecretKeySpec(0, key.getEncoded(), key.getAlgorithm());
		}

		this.iv = iv;
	}

	public byte[] getIv() {
		return iv.clone();
	}

	public HsmSecretKeySpec getKey() {
		return key;
	}
}
