// Stand-in for the crypto SDK's SM2 private key (com.quatetix.jcajce.provider.asymmetric.sm2, missing from
// the tree), the partner of JCESM2PublicKey: the private value s with its public point, a key held in an
// HSM by keyIndex, keyType and hsmIP (keyIndex 0 marks a key held in software), or an HSM key by label.
package com.quatetix.jcajce.provider.asymmetric.sm2;

import com.quatetix.asn1.pkcs.GBObjectIdentifiers;
import com.quatetix.asn1.pkcs.PKCSObjectIdentifiers;
import com.quatetix.crypto.params.SM2KeyParameters;
import com.quatetix.crypto.params.SM2PrivateKeyParameters;
import com.quatetix.crypto.params.SwKeyParams;
import com.quatetix.jcajce.provider.hsm.HsmPKCS8EncodedKeySpec;

import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.util.BigIntegers;

import java.io.IOException;
import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;

public class JCESM2PrivateKey implements SwKeyParams, ECPrivateKey {
    static final long serialVersionUID = 1L;

    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");

    private String hsmIP;
    private String label;
    private int keyIndex;
    private int keyType;
    private int bits = 256;
    private BigInteger s;
    private BigInteger x;
    private BigInteger y;

    public JCESM2PrivateKey(SM2PrivateKeyParameters privateParams, SM2KeyParameters publicParams) {
        this.hsmIP = privateParams.getHsmIP();
        this.label = privateParams.getLabel();
        this.keyIndex = privateParams.getKeyIndex();
        this.keyType = privateParams.getKeyType();
        this.bits = privateParams.getBits();
        this.s = privateParams.getD();
        this.x = publicParams.getX();
        this.y = publicParams.getY();
    }

    /** The public point is worked out from s. */
    public JCESM2PrivateKey(ECPrivateKeySpec spec) {
        setPrivate(spec.getS(), null);
    }

    public JCESM2PrivateKey(PKCS8EncodedKeySpec spec) {
        this(PrivateKeyInfo.getInstance(spec.getEncoded()));
        if (spec instanceof HsmPKCS8EncodedKeySpec) {
            this.hsmIP = ((HsmPKCS8EncodedKeySpec) spec).getHsmIP();
        }
    }

    /** A PKCS#8 key whose body is an SEC 1 ECPrivateKey, with or without its public point. */
    public JCESM2PrivateKey(PrivateKeyInfo info) {
        try {
            org.bouncycastle.asn1.sec.ECPrivateKey key = org.bouncycastle.asn1.sec.ECPrivateKey.getInstance(info.parsePrivateKey());
            setPrivate(key.getKey(), key.getPublicKey() == null ? null : key.getPublicKey().getOctets());
        } catch (IOException e) {
            throw new IllegalArgumentException("invalid info structure in SM2 private key", e);
        }
    }

    private void setPrivate(BigInteger s, byte[] publicPoint) {
        this.s = s;
        org.bouncycastle.math.ec.ECPoint q = publicPoint != null
                ? SM2.getCurve().decodePoint(publicPoint).normalize()
                : SM2.getG().multiply(s).normalize();
        this.x = q.getAffineXCoord().toBigInteger();
        this.y = q.getAffineYCoord().toBigInteger();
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

    public String getLabel() {
        return label;
    }

    /** The public point. */
    public ECPoint getW() {
        return new ECPoint(x, y);
    }

    public BigInteger getX() {
        return x;
    }

    public BigInteger getY() {
        return y;
    }

    @Override
    public BigInteger getS() {
        return s;
    }

    @Override
    public String getAlgorithm() {
        return "SM2";
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    /** PKCS#8 with the SM2 curve identifier and an SEC 1 body holding s and the public point; null if encoding fails. */
    @Override
    public byte[] getEncoded() {
        try {
            byte[] point = new byte[65];
            point[0] = 0x04;
            System.arraycopy(BigIntegers.asUnsignedByteArray(32, x), 0, point, 1, 32);
            System.arraycopy(BigIntegers.asUnsignedByteArray(32, y), 0, point, 33, 32);
            org.bouncycastle.asn1.sec.ECPrivateKey body = new org.bouncycastle.asn1.sec.ECPrivateKey(bits, s,
                    new DERBitString(point), null);
            PrivateKeyInfo info = new PrivateKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.ecPublicKey,
                    GBObjectIdentifiers.sm2), body);
            return info.getEncoded("DER");
        } catch (IOException e) {
            return null;
        }
    }

    /** Always null, like the public key's. */
    @Override
    public ECParameterSpec getParams() {
        return null;
    }

    public int hashCode() {
        return (s == null ? 0 : s.hashCode()) ^ keyIndex;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof JCESM2PrivateKey)) {
            return false;
        }
        JCESM2PrivateKey key = (JCESM2PrivateKey) obj;
        return java.util.Objects.equals(s, key.s) && keyIndex == key.keyIndex && keyType == key.keyType
                && java.util.Objects.equals(label, key.label);
    }

    public String toString() {
        if (keyIndex == 0 && label == null) {
            return "External SM2 Private Key[ Bits = " + bits + ", hsmIP = " + hsmIP + " ]";
        }
        return "Internal SM2 PrivateKey[ hsmIP = " + hsmIP + ", KeyIndex = " + keyIndex + ", KeyType = " + keyType
                + ", Label = " + label + ", Bits = " + bits + " ]";
    }
}
