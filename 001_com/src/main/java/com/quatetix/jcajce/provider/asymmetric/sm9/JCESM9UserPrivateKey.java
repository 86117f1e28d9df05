/*
 * Wraps SM9 user private key parameters as a JCA PrivateKey and converts them to and from a DER
 * PKCS#8 PrivateKeyInfo. Sign keys (OID sm9_1) hold coordinates x and y, and encryption keys hold
 * xa, xb, ya and yb. In both directions the user ID travels in the PrivateKeyInfo public-key
 * field, not inside the key structure. The decoding constructor and getEncoded mirror each other,
 * so a decoded key re-encodes with the same OID and user ID.
 */
package com.quatetix.jcajce.provider.asymmetric.sm9;

import org.bouncycastle.asn1.ASN1Primitive;
import com.quatetix.asn1.pkcs.GBObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import com.quatetix.asn1.pkcs.SM9EncryptUserPrivateKey;
import com.quatetix.asn1.pkcs.SM9SignUserPrivateKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import com.quatetix.crypto.params.SM9UserPrivateKeyParameters;
import com.quatetix.crypto.params.SwKeyParams;
import com.quatetix.jcajce.provider.hsm.HsmKeyParameter;
import com.quatetix.util.BigIntegerUitl;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.util.Objects;

public class JCESM9UserPrivateKey implements SwKeyParams, Serializable, PrivateKey {

	private SM9UserPrivateKeyParameters parameters;

	JCESM9UserPrivateKey(SM9UserPrivateKeyParameters parameters) {
		this.parameters = parameters;
	}

	JCESM9UserPrivateKey(PrivateKeyInfo privateKeyInfo) {
		// The private-key octets are parsed below by the structure that matches the OID. The whole
		// public-key bit string is taken as the user ID.
		byte[] sm9UserKey = privateKeyInfo.getPrivateKey().getOctets();
		byte[] userId = privateKeyInfo.getPublicKeyData().getBytes();
		// Only sm9_1 selects the sign layout; every other OID is parsed as an encryption key.
		if (privateKeyInfo.getPrivateKeyAlgorithm().getAlgorithm().equals(GBObjectIdentifiers.sm9_1)) {
			SM9SignUserPrivateKey signKey = SM9SignUserPrivateKey.getInstance(sm9UserKey);
			byte[] x = BigIntegerUitl.asUnsigned32ByteArray(signKey.getX());
			byte[] y = BigIntegerUitl.asUnsigned32ByteArray(signKey.getY());

			int keyIndex;
			BigInteger k = signKey.getX();
			// The key index comes from the x coordinate: if HsmKeyParameter accepts it, its int
			// value is the index, otherwise 0.
			if (HsmKeyParameter.validKeyIndex(k)) {
				keyIndex = k.intValue();
			} else {
				keyIndex = 0;
			}

			// No key type is passed here, and isSign reads whatever type this parameters object
			// reports. 256 is passed for every decoded key.
			parameters = new SM9UserPrivateKeyParameters(null, keyIndex, 256, x, y, userId);
		} else {
			SM9EncryptUserPrivateKey encKey = SM9EncryptUserPrivateKey.getInstance(sm9UserKey);
			byte[] xa = BigIntegerUitl.asUnsigned32ByteArray(encKey.getXa());
			byte[] xb = BigIntegerUitl.asUnsigned32ByteArray(encKey.getXb());
			byte[] ya = BigIntegerUitl.asUnsigned32ByteArray(encKey.getYa());
			byte[] yb = BigIntegerUitl.asUnsigned32ByteArray(encKey.getYb());

			int keyIndex;
			// For encryption keys the index test uses xa in the same way.
			BigInteger k = encKey.getXa();
			if (HsmKeyParameter.validKeyIndex(k)) {
				keyIndex = k.intValue();
			} else {
				keyIndex = 0;
			}

			parameters = new SM9UserPrivateKeyParameters(null, keyIndex, 256, xa, xb, ya, yb, userId);
		}
	}

	@Override
	public int getKeyIndex() {
		return parameters.getKeyIndex();
	}

	@Override
	public int getKeyType() {
		return parameters.getKeyType();
	}

	@Override
	public int getBits() {
		return parameters.getBits();
	}

	@Override
	public String getHsmIP() {
		return parameters.getHsmIP();
	}

	public SM9UserPrivateKeyParameters getParameters() {
		return parameters;
	}

	@Override
	public String getAlgorithm() {
		if (isSign())
			return "SM9-User-Sign";
		return "SM9-User-Enc";
	}

	public boolean isSign() {
		return getKeyType() == 1;
	}

	@Override
	public byte[] getEncoded() {
		ASN1Primitive encodable;
		AlgorithmIdentifier algorithmIdentifier;
		if (isSign()) {
			byte[] x = parameters.getX();
			byte[] y = parameters.getY();
			SM9SignUserPrivateKey signKey = new SM9SignUserPrivateKey(x, y);
			encodable = signKey.toASN1Primitive();
			algorithmIdentifier = new AlgorithmIdentifier(GBObjectIdentifiers.sm9_1);
		} else {
			byte[] xa = parameters.getXa();
			byte[] xb = parameters.getXb();
			byte[] ya = parameters.getYa();
			byte[] yb = parameters.getYb();
			SM9EncryptUserPrivateKey encKey = new SM9EncryptUserPrivateKey(xa, xb, ya, yb);
			encodable = encKey.toASN1Primitive();
			algorithmIdentifier = new AlgorithmIdentifier(GBObjectIdentifiers.sm9_3);
		}

		try {
			// Attributes are null and the user ID fills the public-key field, which the decoding
			// constructor above reads back as the user ID.
			PrivateKeyInfo privateKeyInfo = new PrivateKeyInfo(algorithmIdentifier, encodable, null,
					parameters.getUserId());
			return privateKeyInfo.toASN1Primitive().getEncoded("DER");
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		JCESM9UserPrivateKey that = (JCESM9UserPrivateKey) o;
		return Objects.equals(parameters, that.parameters);
	}

	@Override
	public int hashCode() {
		return Objects.hash(parameters);
	}

	@Override
	public String toString() {
		return "JCESM9UserPrivateKey{" + parameters + "}";
	}

	@Override
	public String getFormat() {
		return "PKCS#8";
	}
}
