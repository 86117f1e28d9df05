/*
 * Extends SecretKeySpec with a device key index or label and an HSM address, so one key object can
 * stand for either software bytes or a key held on the device.
 */
package com.quatetix.jcajce.provider.symmetric;

import javax.crypto.spec.SecretKeySpec;

public class HsmSecretKeySpec extends SecretKeySpec {
	private static final long serialVersionUID = 1L;

	private int keyIndex;
	private String keyLabel;
	private String hsmIP;

	public HsmSecretKeySpec(int keyIndex, byte[] key, String algorithm) {
		super(key, algorithm);

		if (keyIndex < 0) {
			throw new IllegalArgumentException("The key index should be not less than 0, but is " + keyIndex);
		}

		this.keyIndex = keyIndex;
	}

	public HsmSecretKeySpec(int keyIndex, byte[] key, String algorithm, String hsmIP) {
		this(keyIndex, key, algorithm);
		this.hsmIP = hsmIP;
	}

	/**
	 * Label keys leave keyIndex at 0 and hsmIP null.
	 */
	public HsmSecretKeySpec(String keyLabel, byte[] key, String algorithm) {
		super(key, algorithm);
		this.keyLabel = keyLabel;
	}

	public int getKeyIndex() {
		return keyIndex;
	}

	public String getKeyLabel() {
		return keyLabel;
	}

	public String getHsmIP() {
		return hsmIP;
	}

	/**
	 * A non-null label decides alone; otherwise the indices must match, two index-0 keys without
	 * labels also compare bytes and algorithm, and finally the addresses must match, with null
	 * equal only to null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (!(obj instanceof HsmSecretKeySpec)) {
			return false;
		}

		HsmSecretKeySpec key2 = (HsmSecretKeySpec) obj;
		if (keyLabel != null) {
			return keyLabel.equals(key2.keyLabel);
		} else if (key2.keyIndex != keyIndex) {
			return false;
		} else if (keyIndex == 0 && key2.keyLabel == null && !super.equals(obj)) {
			return false;
		}

		if (key2.hsmIP == null) {
			return hsmIP == null;
		}

		return key2.hsmIP.equals(hsmIP) ? true : false;

	}

	/**
	 * Software keys print only the algorithm, never the key bytes.
	 */
	@Override
	public String toString() {
		if (keyIndex != 0) {
			return "Internal Key[ keyIndex = " + keyIndex + ", hsmIP = " + hsmIP + " ]";
		} else if (keyLabel != null) {
			return "Internal Key[ " + keyLabel + " ]";
		} else {
			return "Software Key[ algorithm = " + getAlgorithm() + " ]";
		}
	}
}
