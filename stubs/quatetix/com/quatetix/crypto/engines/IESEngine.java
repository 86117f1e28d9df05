// Stand-in for the crypto SDK's IES engine base (com.quatetix.crypto.engines, missing from the tree), laid out
// like the BouncyCastle lightweight API's: the set-up calls and the block call its engines implement, and the
// symmetric cipher and MAC they use.
package com.quatetix.crypto.engines;

import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.InvalidCipherTextException;
import com.quatetix.crypto.Mac;
import com.quatetix.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.KeyParser;
import org.bouncycastle.crypto.generators.EphemeralKeyPairGenerator;

public abstract class IESEngine {
    protected BufferedBlockCipher cipher;
    protected Mac mac;

    public abstract void init(boolean forEncryption, CipherParameters privParam, CipherParameters pubParam,
                              CipherParameters params);

    public abstract void init(AsymmetricKeyParameter publicKey, CipherParameters params,
                              EphemeralKeyPairGenerator ephemeralKeyPairGenerator);

    public abstract void init(AsymmetricKeyParameter privateKey, CipherParameters params, KeyParser publicKeyParser);

    public abstract byte[] processBlock(byte[] in, int inOff, int inLen) throws InvalidCipherTextException;
}
