// Stand-in for the crypto SDK's SM2 cipher for cipher keys (com.quatetix.crypto.encodings, missing from the
// tree): like SM2EncryptionEncoding on the HSM, except that a software private key (index 0) is a private
// key protected under the device key, which the device unwraps to decrypt (as CipherSM2HsmSigner signs).
package com.quatetix.crypto.encodings;

import com.quatetix.asn1.pkcs.SM2CipherStructure;
import com.quatetix.asn1.pkcs.SM2StructureUtil;
import com.quatetix.crypto.AsymmetricBlockCipher;
import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.InvalidCipherTextException;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.engines.SM2HsmEngine;
import com.quatetix.crypto.params.ParametersWithRandom;
import com.quatetix.crypto.params.SM2KeyParameters;
import com.quatetix.crypto.params.SM2PrivateKeyParameters;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.gb.GBAlgorithmID_SGD;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.util.BigIntegerUitl;

import java.util.Arrays;

public class CipherSM2EncryptionEncoding implements AsymmetricBlockCipher {
    private SM2KeyParameters key;
    private SM2HsmEngine engine;

    public void init(boolean forEncryption, CipherParameters params) {
        if (params instanceof ParametersWithRandom) {
            key = (SM2KeyParameters) ((ParametersWithRandom) params).getParameters();
        } else {
            key = (SM2KeyParameters) params;
        }
        engine = null;
        if (forEncryption || key.getKeyIndex() != 0 || !(key instanceof SM2PrivateKeyParameters)) {
            engine = new SM2HsmEngine();
            engine.init(forEncryption, params);
        }
    }

    public int getInputBlockSize() {
        return engine != null ? engine.getInputBlockSize() : SM2EncryptionEncoding.MAX_BLOCK_LENGTH + 112;
    }

    public int getOutputBlockSize() {
        return engine != null ? engine.getOutputBlockSize() : SM2EncryptionEncoding.MAX_BLOCK_LENGTH;
    }

    public byte[] processBlock(byte[] in, int inOff, int length) throws InvalidCipherTextException {
        if (engine != null) {
            return engine.processBlock(in, inOff, length);
        }
        SM2refCipher cipher;
        try {
            cipher = SM2StructureUtil.convert(SM2CipherStructure.getInstance(Arrays.copyOfRange(in, inOff, inOff + length)));
        } catch (Exception e) {
            throw new InvalidCipherTextException("SM2 cipher structure error", e);
        }
        byte[] wrappedKey = BigIntegerUitl.asUnsigned32ByteArray(((SM2PrivateKeyParameters) key).getD());
        try {
            return SwxaDeviceFactory.getInstance().SM2DecryptWithCipherKey(0, GBAlgorithmID_SGD.SGD_SM2_ENC,
                    new SM2refPrivateKey(wrappedKey).encode(), cipher.encode());
        } catch (Exception e) {
            throw new RuntimeCryptoException("External SM2 cipher key decryption error", e);
        }
    }
}
