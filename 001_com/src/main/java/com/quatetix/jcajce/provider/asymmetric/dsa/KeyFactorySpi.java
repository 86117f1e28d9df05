/*
 * Converts DSA keys between the JCA key-factory forms. Parameter specs and encoded specs become
 * SwJCEDSA key objects, existing DSA keys are rewrapped, and ASN.1 key-info structures must carry
 * an identifier that DSAUtil accepts as DSA before they are wrapped. Keys can also be exported
 * back to parameter specs, built from y or x plus the domain values p, q and g. The class keeps no
 * state of its own, so calls may come in any order.
 */
package com.quatetix.jcajce.provider.asymmetric.dsa;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jcajce.provider.asymmetric.util.BaseKeyFactorySpi;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * key manipulation of SwxaJCE.
 *
 * @ClassName: com.quatetix.jcajce.provider.asymmetric.dsa.KeyFactorySpi
 */
public class KeyFactorySpi extends BaseKeyFactorySpi {
	protected KeySpec engineGetKeySpec(Key key, Class specClass) throws InvalidKeySpecException {
		// The test runs from specClass toward DSAPublicKeySpec, so asking for a supertype such as
		// KeySpec.class also returns a DSAPublicKeySpec for a DSA public key.
		if ((specClass.isAssignableFrom(DSAPublicKeySpec.class)) && (key instanceof DSAPublicKey)) {
			DSAPublicKey publicKey = (DSAPublicKey) key;
			return new DSAPublicKeySpec(publicKey.getY(), publicKey.getParams().getP(),
					publicKey.getParams().getQ(), publicKey.getParams().getG());
		}
		if ((specClass.isAssignableFrom(DSAPrivateKeySpec.class)) && (key instanceof DSAPrivateKey)) {
			DSAPrivateKey privateKey = (DSAPrivateKey) key;
			return new DSAPrivateKeySpec(privateKey.getX(), privateKey.getParams().getP(),
					privateKey.getParams().getQ(), privateKey.getParams().getG());
		}
		// Any other pairing of spec class and key kind goes to the base class, which decides
		// whether it is supported.
		return super.engineGetKeySpec(key, specClass);
	}

	protected Key engineTranslateKey(Key key) throws InvalidKeyException {
		// Only keys exposing the standard DSA interfaces can be translated; each is copied into
		// this provider's key class.
		if ((key instanceof DSAPublicKey)) {
			return new JCEDSAPublicKey((DSAPublicKey) key);
		}
		if ((key instanceof DSAPrivateKey)) {
			return new JCEDSAPrivateKey((DSAPrivateKey) key);
		}
		throw new InvalidKeyException("key type unknown");
	}

	public PrivateKey generatePrivate(PrivateKeyInfo keyInfo) throws IOException {
		ASN1ObjectIdentifier algorithm = keyInfo.getPrivateKeyAlgorithm().getAlgorithm();
		// The identifier is checked before any key object is built, so a non-DSA key fails here
		// with its identifier in the message.
		if (!DSAUtil.isDsaOid(algorithm)) {
			throw new IOException("algorithm identifier " + algorithm + " in key not recognised");
		}
		return new SwJCEDSAPrivateKey(keyInfo);
	}

	public PublicKey generatePublic(SubjectPublicKeyInfo keyInfo) throws IOException {
		ASN1ObjectIdentifier algorithm = keyInfo.getAlgorithm().getAlgorithm();
		if (!DSAUtil.isDsaOid(algorithm)) {
			throw new IOException("algorithm identifier " + algorithm + " in key not recognised");
		}
		return new JCEDSAPublicKey(keyInfo);
	}

	protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
		// Raw parameter specs and PKCS#8 encodings are the only accepted private forms; anything
		// else is rejected below.
		if ((keySpec instanceof DSAPrivateKeySpec)) {
			return new SwJCEDSAPrivateKey((DSAPrivateKeySpec) keySpec);
		}
		if ((keySpec instanceof PKCS8EncodedKeySpec)) {
			return new SwJCEDSAPrivateKey((PKCS8EncodedKeySpec) keySpec);
		}
		throw new InvalidKeySpecException("Unknown KeySpec type: " +

				keySpec.getClass().getName());
	}

	protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
		// Public keys are built from raw parameter specs or X.509 encodings; any other spec type
		// throws InvalidKeySpecException.
		if ((keySpec instanceof DSAPublicKeySpec)) {
			return new SwJCEDSAPublicKey((DSAPublicKeySpec) keySpec);
		}
		if ((keySpec instanceof X509EncodedKeySpec)) {
			return new SwJCEDSAPublicKey((X509EncodedKeySpec) keySpec);
		}
		throw new InvalidKeySpecException("Unknown KeySpec type: " +

				keySpec.getClass().getName());
	}
}
