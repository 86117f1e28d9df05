/*
 * Holds three validated cipher parameters: an id that fits in 16 bits (0 to 0xFFFF), a nonce of
 * exactly 7 bytes and a radix from 2 to 128. The nonce array is stored and returned as is, so
 * later changes by the caller show through.
 */
package com.quatetix.jcajce.provider.symmetric;

import java.security.spec.AlgorithmParameterSpec;

public class HsmVFPEAlgorithmParameterSpec implements AlgorithmParameterSpec {

	private final int id;

	private final byte[] nonce;

	private final int radix;

	public HsmVFPEAlgorithmParameterSpec(int id, byte[] nonce, int radix) {
		if (id < 0 || id > 0xFFFF) {
			throw new IllegalArgumentException("id should be between 0 and 0xffff");
		}

		if (nonce == null || nonce.length != 7) {
			throw new IllegalArgumentException("nonce's length should be 7");
		}

		if (radix < 2 || radix > 128) {
			throw new IllegalArgumentException("radix should be between 2 and 128");
		}

		this.id = id;
		this.nonce = nonce;
		this.radix = radix;
	}

	public int getId() {
		return id;
	}

	public byte[] getNonce() {
		return nonce;
	}

	public int getRadix() {
		return radix;
	}
}
