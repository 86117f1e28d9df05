/*
 * Converts JCA SM2 and EC keys into the crypto layer's SM2 parameter objects and recognises SM2
 * algorithm identifiers. For this provider's own keys, a positive key index selects the
 * constructors that refer to a key stored in the HSM. Otherwise the key material itself is passed
 * along. For private keys a non-null label takes priority over the index. isSM2Algorithm is shared
 * by the key factory and the public key class to decide whether an ASN.1 identifier denotes SM2.
 */
package com.quatetix.jcajce.provider.asymmetric.sm2;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import com.quatetix.asn1.pkcs.GBObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.params.SM2KeyParameters;
import com.quatetix.crypto.params.SM2PrivateKeyParameters;

import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

public class SM2Util {


	public static CipherParameters generatePublicKeyParameter(
			JCESM2PublicKey pubKey) {

		// A key index of 0 or less gives the external form, which carries no index or type, only
		// the address, bits and coordinates.
		return pubKey.getKeyIndex() > 0 ? new SM2KeyParameters(
				pubKey.getHsmIP(), pubKey.getKeyIndex(), pubKey.getKeyType(),
						pubKey.getBits(), false, pubKey.getW().getAffineX(),
						pubKey.getW().getAffineY()) : new SM2KeyParameters(
								pubKey.getHsmIP(), pubKey.getBits(), false,
								pubKey.getW().getAffineX(),
								pubKey.getW().getAffineY());
	}

	public static CipherParameters generatePrivateKeyParameter(
			JCESM2PrivateKey priKey) {
		// A label is checked before the index, so a labelled key is referenced by label even when
		// it also has an index.
		if (priKey.getLabel() != null) {
			return new SM2PrivateKeyParameters(
					priKey.getHsmIP(),
					priKey.getLabel(),
					priKey.getBits(),
					priKey.getW().getAffineX(),
					priKey.getW().getAffineY(),
					priKey.getS());
		} else
			return priKey.getKeyIndex() > 0 ? new SM2PrivateKeyParameters(
					priKey.getHsmIP(), priKey.getKeyIndex(), priKey.getKeyType(),
							priKey.getBits(), priKey.getW().getAffineX(),
							priKey.getW().getAffineY(), priKey.getS())
			: new SM2PrivateKeyParameters(priKey.getHsmIP(), priKey.getBits(),
					priKey.getW().getAffineX(), priKey.getW().getAffineY(), priKey.getS());
	}

	public static CipherParameters generateECPublicKeyParameter(
			ECPublicKey pubKey) {
		// A foreign EC key carries no HSM address and a zero index and type, so only its
		// coordinates matter.
		return new SM2KeyParameters(null, 0, 0, 1, false,
				pubKey.getW().getAffineX(), pubKey.getW().getAffineY());
	}

	public static CipherParameters generateECPrivateKeyParameter(
			ECPrivateKey priKey) {
		// Only the private scalar S is kept, and the public coordinates are passed as null.
		return new SM2PrivateKeyParameters(null, 0, 0, 1, null, null,
				priKey.getS());
	}

	/**
	 * Three forms count as SM2: the sm2 OID as the algorithm, ecPublicKey with the sm2 OID as its
	 * parameter, or ecPublicKey with explicit parameters equal to sm2p256v1. For example,
	 * ecPublicKey with a NULL parameter or a different OID returns false.
	 */
	public static boolean isSM2Algorithm(AlgorithmIdentifier ai) {
		ASN1ObjectIdentifier roid = ai.getAlgorithm();
		if (GBObjectIdentifiers.sm2.equals(roid))
			return true;
		if (X9ObjectIdentifiers.id_ecPublicKey.equals(roid)) {
			ASN1Encodable pi = ai.getParameters();
			if (pi instanceof ASN1ObjectIdentifier) {
				ASN1ObjectIdentifier ecSm2Oid = (ASN1ObjectIdentifier) pi;
				if (ecSm2Oid.equals(GBObjectIdentifiers.sm2))
					return true;
			}
			if (pi instanceof ASN1Sequence) {
				// explicit parameters must match the sm2p256v1 curve
				X9ECParameters xp = X9ECParameters.getInstance(pi);
				X9ECParameters p = GMNamedCurves.getByName("sm2p256v1");
				// The curve, generator and order are compared, but the cofactor and seed are not.
				if (xp.getCurve().equals(p.getCurve())
						&& xp.getG().equals(p.getG())
						&& xp.getN().equals(p.getN()))
					return true;
			}
		}
		return false;
	}
}
