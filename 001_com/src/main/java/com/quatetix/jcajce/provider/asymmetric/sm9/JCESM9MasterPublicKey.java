/*
 * Wraps SM9 master public key parameters as a JCA PublicKey and converts them to and from a DER
 * X.509 SubjectPublicKeyInfo. Sign master keys (OID sm9_1) carry four 32-byte coordinates.
 * Encryption master keys carry two and cover any other OID on input and sm9_3 on output. The
 * decoding constructor cuts the bit string into coordinate arrays, and getEncoded hands them to
 * SM9SignMasterPublicKey or SM9EncryptMasterPublicKey and wraps the result with the matching OID.
 */
package com.quatetix.jcajce.provider.asymmetric.sm9;

import com.quatetix.asn1.pkcs.GBObjectIdentifiers;
import com.quatetix.asn1.pkcs.SM9EncryptMasterPublicKey;
import com.quatetix.asn1.pkcs.SM9SignMasterPublicKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import com.quatetix.crypto.params.SM9MasterPublicKeyParameters;
import com.quatetix.crypto.params.SwKeyParams;

import java.io.IOException;
import java.io.Serializable;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Objects;

public class JCESM9MasterPublicKey implements SwKeyParams, Serializable, PublicKey {

	private SM9MasterPublicKeyParameters parameters;

	JCESM9MasterPublicKey(SM9MasterPublicKeyParameters parameters) {
		this.parameters = parameters;
	}

	JCESM9MasterPublicKey(SubjectPublicKeyInfo subjectPublicKeyInfo) {
		byte[] publicKey = subjectPublicKeyInfo.getPublicKeyData().getBytes();
		// The first byte must be 0x04. An empty bit string fails at this index with
		// ArrayIndexOutOfBoundsException before any length check.
		if (publicKey[0] != 0x04)
			throw new IllegalArgumentException("Invalid public key data");
		if (subjectPublicKeyInfo.getAlgorithm().getAlgorithm().equals(GBObjectIdentifiers.sm9_1)) {
			// 129 bytes is the 0x04 marker plus four 32-byte coordinates: 1 + 4 × 32.
			if (publicKey.length != 129)
				throw new IllegalArgumentException("Invalid public key data");

			// Coordinates are cut at fixed offsets, end exclusive: Xa from 1 to 33, Xb from 33 to
			// 65, Ya from 65 to 97, Yb from 97 to 129.
			byte[] sm9PubXa = Arrays.copyOfRange(publicKey, 1, 33);
			byte[] sm9PubXb = Arrays.copyOfRange(publicKey, 33, 65);
			byte[] sm9PubYa = Arrays.copyOfRange(publicKey, 65, 97);
			byte[] sm9PubYb = Arrays.copyOfRange(publicKey, 97, 129);
			// No key type is passed here. isSign later reads the type from this parameters object,
			// not from the OID, so the object must report the type that matches this branch.
			parameters = new SM9MasterPublicKeyParameters(null, 256, sm9PubXa, sm9PubXb, sm9PubYa, sm9PubYb, null);
		} else {
			// 65 bytes is the marker plus two 32-byte coordinates: 1 + 2 × 32. Every OID other
			// than sm9_1 is checked against this length.
			if (publicKey.length != 65)
				throw new IllegalArgumentException("Invalid public key data");

			byte[] sm9PubX = Arrays.copyOfRange(publicKey, 1, 33);
			byte[] sm9PubY = Arrays.copyOfRange(publicKey, 33, 65);

			parameters = new SM9MasterPublicKeyParameters(null, 256, sm9PubX, sm9PubY, null);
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


	public SM9MasterPublicKeyParameters getParameters() {
		return parameters;
	}

	@Override
	public String getAlgorithm() {
		if (isSign())
			return "SM9-Master-Sign";
		return "SM9-Master-Enc";
	}

	public boolean isSign() {
		return getKeyType() == 1;
	}

	@Override
	public byte[] getEncoded() {
		byte[] encodedData;
		AlgorithmIdentifier algorithmIdentifier;
		if (isSign()) {
			byte[] Xa = parameters.getXa();
			byte[] Xb = parameters.getXb();
			byte[] Ya = parameters.getYa();
			byte[] Yb = parameters.getYb();
			SM9SignMasterPublicKey keyStructure = new SM9SignMasterPublicKey(Xa,Xb,Ya,Yb);
			encodedData = keyStructure.getPublicKey();
			algorithmIdentifier = new AlgorithmIdentifier(GBObjectIdentifiers.sm9_1);
		} else {
			byte[] Qx = parameters.getX();
			byte[] Qy = parameters.getY();
			SM9EncryptMasterPublicKey keyStructure = new SM9EncryptMasterPublicKey(Qx,Qy);
			encodedData = keyStructure.getPublicKey();
			algorithmIdentifier = new AlgorithmIdentifier(GBObjectIdentifiers.sm9_3);
		}

		SubjectPublicKeyInfo subjectPublicKeyInfo = new SubjectPublicKeyInfo(algorithmIdentifier,encodedData);
				// An IOException while encoding yields null, so callers must check the result.
				try {
					return subjectPublicKeyInfo.toASN1Primitive().getEncoded("DER");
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
		JCESM9MasterPublicKey that = (JCESM9MasterPublicKey) o;
		return Objects.equals(parameters, that.parameters);
	}

	@Override
	public int hashCode() {
		return Objects.hash(parameters);
	}

	@Override
	public String toString() {
		return "JCESM9MasterPublicKey{" + parameters + "}";
	}

	@Override
	public String getFormat() {
		return "X.509";
	}
}
