// Stand-in for the crypto SDK's SM9 user key generator (com.quatetix.crypto.generators, missing from the
// tree): the device derives the user's private key from the master private key (an HSM slot, or the key
// itself); the public key is the user's identity.
package com.quatetix.crypto.generators;

import com.quatetix.crypto.AsymmetricCipherKeyPair;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.SM9UserKeyGenerationParameters;
import com.quatetix.crypto.params.SM9UserPrivateKeyParameters;
import com.quatetix.crypto.params.SM9UserPublicKeyParameters;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncMasterPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncUserPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignMasterPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignUserPrivateKey;

public class SM9HsmUserKeyPairGenerator {
    private SM9UserKeyGenerationParameters param;

    public void init(SM9UserKeyGenerationParameters param) {
        this.param = param;
    }

    public AsymmetricCipherKeyPair generateKeyPair() {
        ISDSCrypto device;
        try {
            device = SwxaDeviceFactory.getInstance();
        } catch (Exception e) {
            throw new RuntimeCryptoException("Get HSM device instance error", e);
        }
        String hsmIP = param.getHsmIP();
        byte[] userId = param.getUserId();
        SM9UserPrivateKeyParameters privateKey;
        try {
            if (param.getKeyType() == 1) {
                SM9refSignUserPrivateKey key = param.getKeyIndex() > 0
                        ? device.generateSM9SignUserPrivateKey(param.getKeyIndex(), param.getHid(), userId)
                        : device.generateSM9SignUserPrivateKey(new SM9refSignMasterPrivateKey(param.getMasterPrivateKey().getS()),
                        param.getHid(), userId);
                privateKey = new SM9UserPrivateKeyParameters(hsmIP, 0, param.getBits(), key.getX(), key.getY(), userId);
            } else {
                SM9refEncUserPrivateKey key = param.getKeyIndex() > 0
                        ? device.generateSM9EncUserPrivateKey(param.getKeyIndex(), param.getHid(), userId)
                        : device.generateSM9EncUserPrivateKey(new SM9refEncMasterPrivateKey(param.getMasterPrivateKey().getS()),
                        param.getHid(), userId);
                privateKey = new SM9UserPrivateKeyParameters(hsmIP, 0, param.getBits(), key.getXa(), key.getXb(),
                        key.getYa(), key.getYb(), userId);
            }
        } catch (Exception e) {
            throw new RuntimeCryptoException("Generate SM9 user private key error", e);
        }
        return new AsymmetricCipherKeyPair(new SM9UserPublicKeyParameters(hsmIP, param.getKeyType(), param.getBits(), userId),
                privateKey);
    }
}
