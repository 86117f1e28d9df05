/*
 * Builds SM2 keys for the JCA KeyFactory API from key specs and from ASN.1 key info structures.
 * Each direction accepts exactly two spec types, the EC spec and the encoded spec, and every other
 * type is rejected with InvalidKeySpecException. The PrivateKeyInfo and SubjectPublicKeyInfo entry
 * points check the algorithm identifier with SM2Util.isSM2Algorithm first, so any non-SM2 key
 * fails with IOException before a key object is made. Key translation always fails, and spec
 * extraction is left to BouncyCastle's BaseKeyFactorySpi.
 */
package com.quatetix.jcajce.provider.asymmetric.sm2;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jcajce.provider.asymmetric.util.BaseKeyFactorySpi;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class KeyFactorySpi extends BaseKeyFactorySpi {

  protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
    // The EC spec type is tested before PKCS#8, so the order only matters if one object were both
    // types.
    if (keySpec instanceof ECPrivateKeySpec)
      return new JCESM2PrivateKey((ECPrivateKeySpec) keySpec);
    if (keySpec instanceof PKCS8EncodedKeySpec)
      return new JCESM2PrivateKey((PKCS8EncodedKeySpec) keySpec);
    else
      throw new InvalidKeySpecException(
          (new StringBuilder()).append("Unknown KeySpec type: ")
          .append(keySpec.getClass().getName()).toString());
  }

  protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
    if (keySpec instanceof ECPublicKeySpec)
      return new JCESM2PublicKey((ECPublicKeySpec) keySpec);
    // Algorithm checking for this spec happens inside the JCESM2PublicKey constructor, not here.
    if (keySpec instanceof X509EncodedKeySpec)
      return new JCESM2PublicKey((X509EncodedKeySpec) keySpec);
    else
      throw new InvalidKeySpecException(
          (new StringBuilder()).append("Unknown KeySpec type: ")
          .append(keySpec.getClass().getName()).toString());
  }

  public PrivateKey generatePrivate(PrivateKeyInfo info) throws IOException {
    AlgorithmIdentifier algId = info.getPrivateKeyAlgorithm();
    // An ecPublicKey identifier passes only when its parameters name or describe the SM2 curve,
    // and a plain EC key is refused.
    if (!SM2Util.isSM2Algorithm(algId))
      throw new IOException(
          (new StringBuilder()).append("algorithm identifier ").append(algId)
          .append(" in key not recognised").toString());
    else
      return new JCESM2PrivateKey(info);
  }


  public PublicKey generatePublic(SubjectPublicKeyInfo info) throws IOException {
    AlgorithmIdentifier algId = info.getAlgorithm();
    if (!SM2Util.isSM2Algorithm(algId))
      throw new IOException(
          (new StringBuilder()).append("algorithm identifier ").append(algId)
          .append(" in key not recognised").toString());
    else
      return new JCESM2PublicKey(info);
  }

  protected KeySpec engineGetKeySpec(Key key, Class keySpecClass) throws InvalidKeySpecException {

    return super.engineGetKeySpec(key, keySpecClass);
  }

  protected Key engineTranslateKey(Key key) throws InvalidKeyException {
    // Every key is refused, even an SM2 key from this provider.
    throw new InvalidKeyException("key type unknown");
  }


}
