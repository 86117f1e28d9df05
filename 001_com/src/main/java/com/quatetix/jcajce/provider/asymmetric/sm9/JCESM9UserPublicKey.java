/*
 * Wraps an SM9 user public key as a JCA PublicKey whose only key material is the user ID, and
 * converts it to and from a DER X.509 SubjectPublicKeyInfo. On input the OID fixes the key type:
 * sm9_1 gives 1 and anything else gives 2. On output the type fixes the OID: 1 gives sm9_1 and any
 * other type gives sm9_3. The user ID is the bit string in both directions.
 */
package com.quatetix.jcajce.provider.asymmetric.sm9;

import com.quatetix.asn1.pkcs.GBObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import com.quatetix.crypto.params.SM9UserPublicKeyParameters;
import com.quatetix.crypto.params.SwKeyParams;

import java.io.IOException;
import java.io.Serializable;
import java.security.PublicKey;
import java.util.Objects;

public class JCESM9UserPublicKey implements SwKeyParams, Serializable, PublicKey {
	
	private SM9UserPublicKeyParameters parameters;

	JCESM9UserPublicKey(SM9UserPublicKeyParameters parameters) {
		this.parameters = parameters;
	}

	JCESM9UserPublicKey(SubjectPublicKeyInfo subjectPublicKeyInfo) {
		// The whole bit string is the user ID; no marker byte or length is checked.
		byte[] userId = subjectPublicKeyInfo.getPublicKeyData().getBytes();
		// key type: 1 = sign, 2 = enc
		if (subjectPublicKeyInfo.getAlgorithm().getAlgorithm().equals(GBObjectIdentifiers.sm9_1)) {
			// 256 is passed for every decoded key, whatever the user ID length.
			parameters = new SM9UserPublicKeyParameters(null, 1, 256, userId);
		} else {
			parameters = new SM9UserPublicKeyParameters(null, 2, 256, userId);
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

	public SM9UserPublicKeyParameters getParameters() {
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
		byte[] userId = parameters.getUserId();
		AlgorithmIdentifier algorithmIdentifier;
		if (isSign()) {
			algorithmIdentifier = new AlgorithmIdentifier(GBObjectIdentifiers.sm9_1);
		} else {
			algorithmIdentifier = new AlgorithmIdentifier(GBObjectIdentifiers.sm9_3);
		}
		// The user ID bytes go straight into the bit string, mirroring the decoding constructor.
		SubjectPublicKeyInfo subjectPublicKeyInfo = new SubjectPublicKeyInfo(algorithmIdentifier, userId);
		try {
			return subjectPublicKeyInfo.toASN1Primitive().getEncoded("DER");
		} catch (IOException e) {
			// An IOException while encoding yields null rather than an exception.
			return null;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		JCESM9UserPublicKey that = (JCESM9UserPublicKey) o;
		return Objects.equals(parameters, that.parameters);
	}

	@Override
	public int hashCode() {
		return Objects.hash(parameters);
	}

	@Override
	public String toString() {
		return "JCESM9UserPublicKey{" + parameters + '}';
	}

	@Override
	public String getFormat() {
		return "X.509";
	}
}
