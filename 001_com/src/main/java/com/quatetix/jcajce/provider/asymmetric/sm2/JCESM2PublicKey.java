/*
 * Holds an SM2 public key as affine coordinates x and y, plus optional HSM data: address, key
 * index, key type and bit length. The constructors that take an SM2PublicKeyStructure, a
 * SubjectPublicKeyInfo or an X509EncodedKeySpec pass through init, which reads the point Q. The
 * ECPublicKeySpec and SM2KeyParameters constructors set the fields directly. getEncoded, equals,
 * hashCode and toString all work from getW, which rebuilds the point from x and y on each call.
 * SM2Util reads the getters back to build crypto-layer parameters, and it treats keyIndex > 0 as a
 * key held in the HSM.
 */
package com.quatetix.jcajce.provider.asymmetric.sm2;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import com.quatetix.asn1.pkcs.GBObjectIdentifiers;
import com.quatetix.asn1.pkcs.PKCSObjectIdentifiers;
import com.quatetix.asn1.pkcs.SM2PublicKeyStructure;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ECParameters;
import com.quatetix.crypto.params.SM2KeyParameters;
import com.quatetix.crypto.params.SwKeyParams;
import com.quatetix.jcajce.provider.hsm.HsmX509EncodedKeySpec;

import java.io.IOException;
import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class JCESM2PublicKey implements SwKeyParams, ECPublicKey {
  static final long serialVersionUID = -8145849727580266753L;

  private String hsmIP;
  /**
   * Stays 0 unless the SM2KeyParameters constructor sets it, and toString prints a key with index
   * 0 as an external key.
   */
  private int keyIndex;
  private int keyType;
  private BigInteger x;
  private BigInteger y;
  /**
   * Transient, so after deserialization this field is null and getEncoded in the "BC" style looks
   * the curve parameters up again.
   */
  private transient X9ECParameters x9ECParameters =
      GMNamedCurves.getByName("sm2p256v1");



  /**
   * Only the SM2KeyParameters constructor overwrites this, so keys parsed from encodings or specs
   * report 256.
   */
  private int bits = 256;


  public JCESM2PublicKey(SM2PublicKeyStructure params) {
    init(params);
  }

  public JCESM2PublicKey(SM2PublicKeyStructure params, String hsmIP) {
    init(params);
    this.hsmIP = hsmIP;
  }


  public JCESM2PublicKey(SubjectPublicKeyInfo info) {
    this(new SM2PublicKeyStructure(info.getPublicKeyData()));
  }

  JCESM2PublicKey(SM2KeyParameters params) {
    this.keyIndex = params.getKeyIndex();
    this.keyType = params.getKeyType();
    this.bits = params.getBits();
    x = params.getX();
    y = params.getY();
    hsmIP = params.getHsmIP();
  }

  /**
   * Only the point W is taken from the spec, so the spec's curve parameters are not read.
   */
  public JCESM2PublicKey(ECPublicKeySpec spec) {

    this.x = spec.getW().getAffineX();
    this.y = spec.getW().getAffineY();
  }


  public JCESM2PublicKey(X509EncodedKeySpec spec) {
    byte[] encodeKey = spec.getEncoded();
    // The bytes are first read as a SubjectPublicKeyInfo. Any exception, including the
    // unrecognised-algorithm one thrown just below, falls through to a second attempt that reads
    // the same bytes as a bare SM2PublicKeyStructure.
    try {
      SubjectPublicKeyInfo info = SubjectPublicKeyInfo.getInstance(encodeKey);
      if (!SM2Util.isSM2Algorithm(info.getAlgorithm()))
        throw new IllegalArgumentException(
            (new StringBuilder()).append("algorithm identifier ").append(info.getAlgorithm())
                .append(" in key not recognised").toString());
      init(new SM2PublicKeyStructure(info.getPublicKeyData()));
    } catch (Exception e) {
      try {
        init(SM2PublicKeyStructure.getInstance(encodeKey));
      } catch (Exception e2) {
        // Only when both parses fail is the key rejected, and the message comes from the first
        // failure.
        throw new IllegalArgumentException(
            (new StringBuilder()).append("unable to process key spec: ").append(e.getMessage())
                .toString(),
            e);
      }
    }
    // An HSM spec also brings the device address, which is applied after the coordinates are set.
    if (spec instanceof HsmX509EncodedKeySpec)
      this.hsmIP = ((HsmX509EncodedKeySpec) spec).getHsmIP();
  }


  public JCESM2PublicKey(SubjectPublicKeyInfo info, String hsmIP) {
    this(info);
    this.hsmIP = hsmIP;
  }


  private void init(SM2PublicKeyStructure params) {
    // Any failure while reading Q surfaces as one IllegalArgumentException, so the constructors
    // report bad input in a single way.
    try {
      x = params.getQ().getAffineX();
      y = params.getQ().getAffineY();
    } catch (Exception e) {
      throw new IllegalArgumentException("invalid info structure in SM2 public key");
    }
  }

  public int getKeyIndex() {
    return keyIndex;
  }

  public int getKeyType() {
    return keyType;
  }

  public int getBits() {
    return bits;
  }

  public String getHsmIP() {
    return hsmIP;
  }

  public byte[] getEncoded() {
    ECPoint p = new ECPoint(getW().getAffineX(), getW().getAffineY());
    SM2PublicKeyStructure rsapubKey = new SM2PublicKeyStructure(p);
    ASN1Object gm = null;
    // "BC" style encodes the explicit curve parameters, otherwise the SM2 OID
    if ("BC".equals(System.getProperty("SM2PrivateKeyType", "SM"))) {
      // Falls back to a fresh lookup because the transient field is null after deserialization.
      gm = x9ECParameters != null ? x9ECParameters : GMNamedCurves.getByName("sm2p256v1");
    } else {
      gm = GBObjectIdentifiers.sm2;
    }
    SubjectPublicKeyInfo info =
        new SubjectPublicKeyInfo(
            new AlgorithmIdentifier(PKCSObjectIdentifiers.ecPublicKey, gm),
            rsapubKey.getPublicKey());
    try {
      return info.toASN1Primitive().getEncoded("DER");
    } catch (IOException localIOException) {
    }
    return null;
  }

  public int hashCode() {
    // This is consistent with equals, because two equal keys share both the point and keyIndex.
    return getW().hashCode() ^ getKeyIndex();
  }

  public boolean equals(Object obj) {
    if (obj == this)
      return true;
    if (!(obj instanceof JCESM2PublicKey))
      return false;
    JCESM2PublicKey key = (JCESM2PublicKey) obj;
    ECPoint p = new ECPoint(getW().getAffineX(), getW().getAffineY());
    // Two keys are equal when their coordinates, key index and key type match, and hsmIP and bits
    // are ignored.
    if (!key.getW().getAffineX().equals(p.getAffineX())
        || !key.getW().getAffineY().equals(p.getAffineY())
        || getKeyIndex() != key.getKeyIndex()
        || getKeyType() != key.getKeyType())
      return false;
    else
      return true;
  }

  public String toString() {
    ECPoint p = new ECPoint(getW().getAffineX(), getW().getAffineY());
    String result = "";
    // An external key (index 0) shows its coordinates in hex, while an HSM key shows only its
    // address, index, type and bits.
    if (keyIndex == 0) {
      result = (new StringBuffer("External SM2 Public Key")).append(System.getProperty("line.separator")).append("Bits:").append(bits).append(System.getProperty("line.separator")).append("AffineX: ").append(p.getAffineX().toString(16)).append(System.getProperty("line.separator")).append("AffineY: ").append(p.getAffineY().toString(16)).append(System.getProperty("line.separator")).append("hsmIP:").append(hsmIP).append(System.getProperty("line.separator")).toString();
    } else {
      result = (new StringBuilder("Internal SM2 PublicKey[ hsmIP = ")).append(hsmIP).append(", KeyIndex = ").append(keyIndex).append(", KeyType = ").append(keyType).append(",Bits=").append(bits).append(" ]").toString();
    }
    return result;
  }



  @Override
  public ECPoint getW() {
    ECPoint p = new ECPoint(this.x, this.y);
    return p;
  }



  @Override
  public String getAlgorithm() {
    return "SM2";
  }

  @Override
  public String getFormat() {
    return "X.509";
  }

  @Override
  public ECParameterSpec getParams() {
    return null;
  }

}
