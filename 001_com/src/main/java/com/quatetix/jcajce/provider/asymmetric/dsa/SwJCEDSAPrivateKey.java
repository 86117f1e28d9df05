/*
 * Holds a DSA private key together with HSM metadata (key index, key type, size in bits and an HSM
 * address), exposed through SwKeyParams. Each constructor first delegates to JCEDSAPrivateKey and
 * then calls isSW. When HsmKeyParameter.validKeyIndex accepts x, isSW treats x as an encoded key
 * reference and unpacks the index and type from it. Otherwise it records the bit length of p.
 * toString reports the key as internal or external according to whether keyIndex is non-zero.
 */
package com.quatetix.jcajce.provider.asymmetric.dsa;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import com.quatetix.crypto.params.DSAPrivateKeyParameters;
import com.quatetix.crypto.params.SwKeyParams;
import com.quatetix.jcajce.provider.hsm.HsmKeyParameter;
import com.quatetix.jcajce.provider.hsm.HsmPKCS8EncodedKeySpec;
import com.quatetix.util.KeyIndexUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.security.interfaces.DSAPrivateKey;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * DSA private key of SwxaJCE.
 *
 * @ClassName: com.quatetix.jcajce.provider.asymmetric.dsa.SwJCEDSAPrivateKey
 */
public class SwJCEDSAPrivateKey extends JCEDSAPrivateKey implements SwKeyParams {
	private static final long serialVersionUID = 2883451835712788964L;
	/**
	 * A value of 0 means the key is not an HSM-held key.
	 */
	private int keyIndex;
	private int keyType;
	private int bits;
	private String hsmIP;

	SwJCEDSAPrivateKey(DSAPrivateKeyParameters params) {
		super(params);
		// These copied values can be replaced by isSW on the next line: the index and type if x
		// decodes as a key reference, or bits otherwise.
		this.keyIndex = params.getKeyIndex();
		this.keyType = params.getKeyType();
		this.bits = params.getBits();
		this.hsmIP = params.getHsmIP();
		isSW();
	}

	SwJCEDSAPrivateKey(DSAPrivateKeySpec params) {
		super(params);
		isSW();
		// This runs after isSW, so the size is taken from p even when isSW did not set it.
		this.bits = getParams().getP().bitLength();
	}

	SwJCEDSAPrivateKey(PKCS8EncodedKeySpec encKeySpec) {
		super(encKeySpec);
		isSW();
		this.bits = getParams().getP().bitLength();
		// The HSM address is taken only from the HSM-specific spec subtype; otherwise it stays
		// null.
		if ((encKeySpec instanceof HsmPKCS8EncodedKeySpec))
			this.hsmIP = ((HsmPKCS8EncodedKeySpec) encKeySpec).getHsmIP();
	}

	SwJCEDSAPrivateKey(DSAPrivateKey key) {
		super(key);
		isSW();
		this.bits = getParams().getP().bitLength();
	}

	SwJCEDSAPrivateKey(PrivateKeyInfo info) throws IOException {
		super(info);
		isSW();
		this.bits = getParams().getP().bitLength();
	}

	public int getKeyIndex() {
		return this.keyIndex;
	}

	public int getKeyType() {
		return this.keyType;
	}

	public int getBits() {
		return this.bits;
	}

	public String getHsmIP() {
		return this.hsmIP;
	}

	private void isSW() {
		BigInteger x = super.getX();
		// Only x values the validity check accepts are decoded as key references; every other x is
		// ordinary key material.
		if (HsmKeyParameter.validKeyIndex(x)) {
			try {
				// intValue keeps only the low 32 bits of x. A parse failure is printed and
				// swallowed, leaving keyIndex and keyType unchanged.
				KeyIndexUtil.KeyIndexStruct s = KeyIndexUtil.parse2KeyIndex(x.intValue());
				this.keyIndex = s.keyIndex;
				this.keyType = s.keyType;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else
			this.bits = getParams().getP().bitLength();
	}

	public String toString() {
		// For a plain key built from a spec with a 1024-bit p, this returns "External DSA
		// PrivateKey[ Bits = 1024 ]".
		if (this.keyIndex == 0) {
			return "External DSA PrivateKey[ Bits = " + this.bits + " ]";
		}
		return "Internal DSA PrivateKey[ KeyIndex = " + this.keyIndex + ", KeyType = " + this.keyType + ",Bits=" + this.bits + " ]";
	}
}
