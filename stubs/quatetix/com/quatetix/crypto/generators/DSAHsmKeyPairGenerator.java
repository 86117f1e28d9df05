// Stand-in for the crypto SDK's HSM DSA key pair generator (com.quatetix.crypto.generators, missing from the
// tree): an HSM key given by index is read from the device (its private part stays there, X holding the HSM
// index); otherwise the device makes a key pair of the given size and hands both halves out.
package com.quatetix.crypto.generators;

import com.quatetix.crypto.AsymmetricCipherKeyPair;
import com.quatetix.crypto.KeyGenerationParameters;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.DSAKeyGenerationParameters;
import com.quatetix.crypto.params.DSAPrivateKeyParameters;
import com.quatetix.crypto.params.DSAPublicKeyParameters;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.IDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefKeyPair;
import com.quatetix.jcajce.provider.hsm.HsmKeyParameter;

import org.bouncycastle.crypto.params.DSAParameters;

import java.math.BigInteger;

public class DSAHsmKeyPairGenerator extends DSAKeyPairGenerator {
    private DSAKeyGenerationParameters param;

    public void init(KeyGenerationParameters param) {
        this.param = (DSAKeyGenerationParameters) param;
    }

    public AsymmetricCipherKeyPair generateKeyPair() {
        HsmKeyParameter hsmKey = param.getHsmKeyParameter();
        try {
            ISDSCrypto device = SwxaDeviceFactory.getInstance();
            if (hsmKey != null) {
                IDSArefPublicKey pub = device.getDSAPublicKey(hsmKey.getKeyIndex(), hsmKey.getKeyType());
                DSAParameters params = params(pub.getP(), pub.getQ(), pub.getG());
                return new AsymmetricCipherKeyPair(
                        new DSAPublicKeyParameters(null, hsmKey.getKeyIndex(), hsmKey.getKeyType(), pub.getBits(),
                                new BigInteger(1, pub.getPubkey()), params),
                        new DSAPrivateKeyParameters(null, hsmKey.getKeyIndex(), hsmKey.getKeyType(), pub.getBits(),
                                BigInteger.valueOf(hsmKey.getsIndex()), params));
            }
            DSArefKeyPair pair = device.generateDSAKeyPair(param.getStrength());
            IDSArefPublicKey pub = pair.getPublicKey();
            IDSArefPrivateKey priv = pair.getPrivateKey();
            DSAParameters params = params(pub.getP(), pub.getQ(), pub.getG());
            return new AsymmetricCipherKeyPair(
                    new DSAPublicKeyParameters(null, 0, 0, pub.getBits(), new BigInteger(1, pub.getPubkey()), params),
                    new DSAPrivateKeyParameters(null, 0, 0, priv.getBits(), new BigInteger(1, priv.getPrivkey()), params));
        } catch (Exception e) {
            throw new RuntimeCryptoException("Generate DSA key pair error", e);
        }
    }

    private static DSAParameters params(byte[] p, byte[] q, byte[] g) {
        return new DSAParameters(new BigInteger(1, p), new BigInteger(1, q), new BigInteger(1, g));
    }
}
