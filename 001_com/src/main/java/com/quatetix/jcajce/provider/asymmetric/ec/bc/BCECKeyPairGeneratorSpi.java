/*
 * KeyPairGenerator implementations that create HSM-indexed ECDSA or Ed25519 key pairs from a
 * BCECGenParameterSpec. initialize must be called with such a spec first: it stores the spec and
 * PIN and sets up the engine with the spec's HSM key parameter. generateKeyPair then asks the
 * engine for a pair and wraps the public half as a BCECJCEECPublicKey, built from either the EC
 * point or the Ed25519 encoding. It pairs this with a private key that carries only the spec. The
 * ECDSABC and Ed25519BC subclasses fix the algorithm name and engine.
 */
package com.quatetix.jcajce.provider.asymmetric.ec.bc;

import com.quatetix.crypto.AsymmetricCipherKeyPair;
import com.quatetix.crypto.AsymmetricCipherKeyPairGenerator;
import com.quatetix.crypto.generators.ECHsmKeyPairGenerator;
import com.quatetix.crypto.generators.ECKeyPairGenerator;
import com.quatetix.crypto.generators.Ed25519HsmKeyPairGenerator;
import com.quatetix.crypto.params.ECKeyGenerationParameters;
import com.quatetix.crypto.params.ECPublicKeyParameters;
import com.quatetix.crypto.params.Ed25519PublicKeyParameters;
import com.quatetix.jcajce.provider.asymmetric.ec.bcbip.SwBCBipAlgorithmParameterSpec;
import org.bouncycastle.math.ec.ECPoint;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * <p>基于密钥索引和PIN的ECDSA/Ed25519密钥对生成器</p>
 *
 * <p>提供两种生成器: ECDSA 和 Ed25519</p>
 *
 */
public abstract class BCECKeyPairGeneratorSpi extends KeyPairGenerator{

    /**
     * 构造方法
     *
     * @param algorithmName 算法名称
     */
    public BCECKeyPairGeneratorSpi(String algorithmName) {
        super(algorithmName);
    }

    static public class EC extends BCECKeyPairGeneratorSpi{
        /**
         * Set by initialize; generateKeyPair builds both keys from it, so initialize must come
         * first.
         */
        BCECGenParameterSpec param;
        String pin;
        AsymmetricCipherKeyPairGenerator engine;
        String algorithm;

        /**
         * 构造方法
         *
         * @param algorithmName 算法名称
         * @param engine        密钥对生成器对象
         */
        public EC(String algorithmName,AsymmetricCipherKeyPairGenerator engine) {
            super(algorithmName);
            this.engine = engine;
            this.algorithm = algorithmName;
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            // Size-based initialization is always refused; only the spec overload works.
            throw new UnsupportedOperationException("BC not support this method");
        }

        /**
         * 初始化密钥对生成器
         *
         * @param param  使用BCECGenParameterSpec来设置密钥索引和PIN
         */
        @Override
        public void initialize(AlgorithmParameterSpec param, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            // Accepts BCECGenParameterSpec and its subclasses, except
            // SwBCBipAlgorithmParameterSpec. The random argument is not used.
            if (!(param instanceof BCECGenParameterSpec)
                    || (param instanceof SwBCBipAlgorithmParameterSpec)) {
                throw new InvalidAlgorithmParameterException(
                        "parameter object should be BCECGenParameterSpec");
            }
            this.param = (BCECGenParameterSpec) param;
            this.pin = this.param.getPin();
            // The engine receives only the HSM key parameter. The PIN stays in the spec and in the
            // pin field and is not passed to the engine.
            this.engine.init(new ECKeyGenerationParameters(
                    ((BCECGenParameterSpec) param).getHsmKeyParameter()));
        }

        /**
         * 生成密钥对
         */
        @Override
        public KeyPair generateKeyPair() {
            AsymmetricCipherKeyPair keyPair = this.engine.generateKeyPair();
            BCECJCEECPublicKey pub;
            // The branch tests the engine's type: an ECKeyPairGenerator yields an EC point, and
            // any other engine's public key is cast to Ed25519 parameters.
            if (engine instanceof ECKeyPairGenerator) {
                ECPublicKeyParameters pubInternal = (ECPublicKeyParameters) keyPair.getPublic();

                ECPoint q = pubInternal.getQ();

                pub = new BCECJCEECPublicKey(param, q);
            } else {
                Ed25519PublicKeyParameters pubInternal = (Ed25519PublicKeyParameters) keyPair.getPublic();

                pub = new BCECJCEECPublicKey(param, pubInternal.getEncoded());
            }
            // Uses the generator's algorithm name, such as ECDSA, while the EC public key sets its
            // own name, ECDSA-BC.
            BCECJCEECPrivateKey priv = new BCECJCEECPrivateKey(algorithm, param);

            return new KeyPair(pub, priv);
        }
    }

    static public class ECDSABC extends BCECKeyPairGeneratorSpi.EC {

        /**
         * <p>ECDSA密钥对生成器，使用ECHsmKeyPairGenerator生成密钥对</p>
         */
        public ECDSABC() {
            super("ECDSA", new ECHsmKeyPairGenerator());
        }
    }

    static public class Ed25519BC extends BCECKeyPairGeneratorSpi.EC {

        /**
         * <p>Ed25519密钥对生成器，使用Ed25519HsmKeyPairGenerator生成密钥对</p>
         */
        public Ed25519BC() {
            super("Ed25519", new Ed25519HsmKeyPairGenerator(true));
        }
    }
}
