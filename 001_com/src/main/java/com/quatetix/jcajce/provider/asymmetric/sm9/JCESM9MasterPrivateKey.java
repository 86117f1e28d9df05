/*
 * Wraps SM9 master private key parameters as a JCA PrivateKey and converts them to and from a DER
 * PKCS#8 PrivateKeyInfo. The decoding constructor picks the key type from the algorithm OID and
 * rebuilds the parameters from the decoded secret S. getEncoded picks the OID from that same type
 * and re-encodes S, so sm9_1 maps to sign and sm9_3 to enc in both directions. Accessors, equality
 * and hashing all delegate to the one parameters field.
 */
package com.quatetix.jcajce.provider.asymmetric.sm9;

import com.quatetix.asn1.pkcs.GBObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import com.quatetix.asn1.pkcs.SM9MasterPrivateKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import com.quatetix.crypto.params.SM9MasterPrivateKeyParameters;
import com.quatetix.crypto.params.SwKeyParams;
import com.quatetix.jcajce.provider.hsm.HsmKeyParameter;
import com.quatetix.util.BigIntegerUitl;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.util.Objects;

public class JCESM9MasterPrivateKey implements SwKeyParams, Serializable, PrivateKey {
	
	private SM9MasterPrivateKeyParameters parameters;
	
	JCESM9MasterPrivateKey(SM9MasterPrivateKeyParameters parameters) {
		this.parameters = parameters;
	}

	JCESM9MasterPrivateKey(PrivateKeyInfo privateKeyInfo) {

		// key type: 2 = enc, 1 = sign
		int keyType = privateKeyInfo.getPrivateKeyAlgorithm().getAlgorithm().equals(GBObjectIdentifiers.sm9_3)
				? 2 : 1;

		// The PrivateKeyInfo octet string holds the encoded SM9MasterPrivateKey structure, and S
		// is read from it.
		SM9MasterPrivateKey keyStructure = SM9MasterPrivateKey.getInstance(privateKeyInfo.getPrivateKey().getOctets());

		int keyIndex;
		BigInteger s = keyStructure.getS();

		// If HsmKeyParameter accepts S as a key index, S itself becomes the index (S equal to 3
		// gives keyIndex 3); otherwise the index is 0. S is converted to bytes below either way.
		if (HsmKeyParameter.validKeyIndex(s)) {
			keyIndex = s.intValue();
		} else {
			keyIndex = 0;
		}

		byte[] sm9Priv = BigIntegerUitl.asUnsigned32ByteArray(s);

		// Every decoded key gets the fixed 256 here, whatever S holds.
		parameters = new SM9MasterPrivateKeyParameters(null, keyIndex, keyType, 256, sm9Priv);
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

	public SM9MasterPrivateKeyParameters getParameters() {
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
		SM9MasterPrivateKey keyStructure = new SM9MasterPrivateKey(parameters.getS());

		AlgorithmIdentifier algorithmIdentifier;
		if (isSign()) {
			algorithmIdentifier = new AlgorithmIdentifier(GBObjectIdentifiers.sm9_1);
		} else {
			algorithmIdentifier = new AlgorithmIdentifier(GBObjectIdentifiers.sm9_3);
		}

		// An IOException from DER encoding yields null instead of an exception, so callers must
		// check the result.
		try {
			PrivateKeyInfo privateKeyInfo = new PrivateKeyInfo(algorithmIdentifier,
					keyStructure.toASN1Primitive());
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
		JCESM9MasterPrivateKey that = (JCESM9MasterPrivateKey) o;
		return Objects.equals(parameters, that.parameters);
	}

	@Override
	public int hashCode() {
		return Objects.hash(parameters);
	}

	@Override
	public String toString() {
		return "JCESM9MasterPrivateKey{" + parameters + "}";
	}

	@Override
	public String getFormat() {
		// The bytes are a PrivateKeyInfo structure.
		return "PKCS#8";
	}
}
