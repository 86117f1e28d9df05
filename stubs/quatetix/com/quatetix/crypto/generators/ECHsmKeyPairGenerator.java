// Stand-in for the crypto SDK's HSM EC key pair generator (com.quatetix.crypto.generators, missing from the
// tree): for an HSM key given by index it reads the key's public point from the device (a secp256k1 key, the
// curve of the SDK's blockchain keys); the private part stays in the HSM, its D holding the HSM index.
// Software parameters go to ECKeyPairGenerator.
package com.quatetix.crypto.generators;

import com.quatetix.crypto.AsymmetricCipherKeyPair;
import com.quatetix.crypto.KeyGenerationParameters;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.ECKeyGenerationParameters;
import com.quatetix.crypto.params.ECPrivateKeyParameters;
import com.quatetix.crypto.params.ECPublicKeyParameters;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.jcajce.provider.hsm.HsmKeyParameter;

import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public class ECHsmKeyPairGenerator extends ECKeyPairGenerator {
    private HsmKeyParameter hsmKeyParameter;

    public void init(KeyGenerationParameters param) {
        hsmKeyParameter = ((ECKeyGenerationParameters) param).getHsmKeyParameter();
        if (hsmKeyParameter == null) {
            super.init(param);
        }
    }

    public AsymmetricCipherKeyPair generateKeyPair() {
        if (hsmKeyParameter == null) {
            return super.generateKeyPair();
        }
        int keyIndex = hsmKeyParameter.getKeyIndex();
        int keyType = hsmKeyParameter.getKeyType();
        ECDSArefPublicKey ref;
        try {
            ref = SwxaDeviceFactory.getInstance().getECDSAPublicKey(keyIndex, keyType);
        } catch (Exception e) {
            throw new RuntimeCryptoException("Get ECDSA public key error", e);
        }
        X9ECParameters x9 = SECNamedCurves.getByName("secp256k1");
        ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
        ECPoint q = x9.getCurve().createPoint(new BigInteger(1, ref.getX()), new BigInteger(1, ref.getY()));
        return new AsymmetricCipherKeyPair(
                new ECPublicKeyParameters(null, keyIndex, keyType, ref.getBits(), ref.getCurvetype(), q, domain),
                new ECPrivateKeyParameters(null, keyIndex, keyType, ref.getBits(), ref.getCurvetype(),
                        BigInteger.valueOf(hsmKeyParameter.getsIndex()), domain));
    }
}
