/*
 * Generates SM2 key pairs in software. SM2Soft returns one byte array, which is split into the
 * private value d and the public point x and y, each read as an unsigned big-endian number. init
 * stores the parameters and must come before generateKeyPair.
 */
package com.quatetix.crypto.generators;

import com.quatetix.crypto.AsymmetricCipherKeyPair;
import com.quatetix.crypto.AsymmetricCipherKeyPairGenerator;
import com.quatetix.crypto.KeyGenerationParameters;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.engines.SM2Soft;
import com.quatetix.crypto.params.SM2KeyGenerationParameters;
import com.quatetix.crypto.params.SM2KeyParameters;
import com.quatetix.crypto.params.SM2PrivateKeyParameters;

import java.math.BigInteger;
import java.security.InvalidParameterException;
import java.util.Arrays;

public class SM2KeyPairGenerator implements AsymmetricCipherKeyPairGenerator {
    private SM2KeyGenerationParameters param;

    @Override
    public AsymmetricCipherKeyPair generateKeyPair() {
        int strength=param.getStrength();
        // init refuses only strengths of 65536 or more, so a value such as 512 passes there and
        // fails only here.
        if (strength!=256){
            throw new RuntimeCryptoException("Invalid key length,strength = "+strength);
        }
        byte[] keyPair = new SM2Soft().generateKeyPair();
        // These are fixed 32-byte slices at offsets 0, 32 and 64, and any bytes past 96 are
        // ignored. The signum 1 below keeps a slice whose first byte is 0x80 or higher positive.
        byte[] privateKeyBytes = Arrays.copyOfRange(keyPair, 0, 32);
        byte[] pubKeyBytesX = Arrays.copyOfRange(keyPair, 32, 64);
        byte[] pubKeyBytesY = Arrays.copyOfRange(keyPair, 64, 96);
        BigInteger d  = new BigInteger(1,privateKeyBytes);
        BigInteger x = new BigInteger(1,pubKeyBytesX);
        BigInteger y = new BigInteger(1,pubKeyBytesY);
        AsymmetricCipherKeyPair asymmetricCipherKeyPair =
                new AsymmetricCipherKeyPair(new SM2KeyParameters(strength,false,x,y),
                        new SM2PrivateKeyParameters(strength,x,y, d));
        return asymmetricCipherKeyPair;
    }

    @Override
    public void init(KeyGenerationParameters parameters) {
        param=(SM2KeyGenerationParameters)parameters;
        if (param.getStrength()>=65536){
            throw new InvalidParameterException("Key length too long error");
        }
    }
}
