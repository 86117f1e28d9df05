/*
 * Carries the per-operation SM9 inputs: a master public key, an hid byte and an encMode of 0 or 1.
 * Each constructor fills only its own fields and leaves the rest null. Consumers such as
 * SM9CipherSpi tell an encryption spec from a decryption spec by which getters return null.
 */
package com.quatetix.jcajce.provider.asymmetric.sm9;

import java.security.spec.AlgorithmParameterSpec;

public class SM9AlgorithmParameterSpec implements AlgorithmParameterSpec {

	private Integer encMode;
	private JCESM9MasterPublicKey masterPublicKey;
	private Byte hid;


	/**
	 *@description create sign parameter
	 * */
	public SM9AlgorithmParameterSpec(JCESM9MasterPublicKey masterPublicKey) {
		if (masterPublicKey ==null || !masterPublicKey.isSign()) {
			throw new IllegalArgumentException("Must be sign master public key");
		}
		this.masterPublicKey = masterPublicKey;
	}
	/**
	 * The sign-key check runs in the delegated constructor before hid is set.
	 */
	public SM9AlgorithmParameterSpec(JCESM9MasterPublicKey masterPublicKey, byte hid) {
		this(masterPublicKey);
		this.hid = hid;
	}


	/**
	 *@description create enc parameter
	 */
	public SM9AlgorithmParameterSpec(JCESM9MasterPublicKey masterPublicKey, byte hid, int encMode) {
		if (masterPublicKey ==null ||(masterPublicKey.isSign()) ) {
			throw new IllegalArgumentException("Must be enc master public key");
		}
		// Only 0 and 1 are accepted. The encMode-only constructor below applies the same check.
		if (encMode != 0 && encMode != 1) {
			throw new IllegalArgumentException("encMode should be 0 or 1");
		}
		this.masterPublicKey = masterPublicKey;
		this.hid = hid;
		this.encMode = encMode;
	}

	public SM9AlgorithmParameterSpec(int encMode) {
		if (encMode != 0 && encMode != 1) {
			throw new IllegalArgumentException("encMode should be 0 or 1");
		}
		this.encMode = encMode;
	}
	public JCESM9MasterPublicKey getMasterPublicKey() {
		return masterPublicKey;
	}

	public Byte getHid() {
		return hid;
	}

	public Integer getEncMode() {
		return encMode;
	}
}
