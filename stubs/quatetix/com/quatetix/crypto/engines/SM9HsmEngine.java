// Stand-in for the crypto SDK's SM9 cipher (com.quatetix.crypto.engines, missing from the tree): the device
// encrypts to a user's identity under the encryption master public key, and decrypts with the user's
// encryption private key (given, or in an HSM slot); the ciphertext travels as the device's SM9refCipher.
package com.quatetix.crypto.engines;

import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.SM9MasterPublicKeyParameters;
import com.quatetix.crypto.params.SM9UserPrivateKeyParameters;
import com.quatetix.crypto.params.SM9UserPublicKeyParameters;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refCipher;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncMasterPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncUserPrivateKey;

public class SM9HsmEngine {
    private boolean forEncryption;
    private SM9UserPublicKeyParameters userPublicKey;
    private SM9MasterPublicKeyParameters masterPublicKey;
    private SM9UserPrivateKeyParameters userPrivateKey;
    private byte hid;
    private int encMode;

    public void init(SM9UserPublicKeyParameters userPublicKey, SM9MasterPublicKeyParameters masterPublicKey, byte hid, int encMode) {
        this.forEncryption = true;
        this.userPublicKey = userPublicKey;
        this.masterPublicKey = masterPublicKey;
        this.hid = hid;
        this.encMode = encMode;
    }

    public void init(SM9UserPrivateKeyParameters userPrivateKey, int encMode) {
        this.forEncryption = false;
        this.userPrivateKey = userPrivateKey;
        this.encMode = encMode;
    }

    public byte[] process(byte[] data) {
        ISDSCrypto device;
        try {
            device = SwxaDeviceFactory.getInstance();
        } catch (Exception e) {
            throw new RuntimeCryptoException("Get HSM device instance error", e);
        }
        try {
            if (forEncryption) {
                SM9refEncMasterPublicKey master = new SM9refEncMasterPublicKey(masterPublicKey.getX(), masterPublicKey.getY());
                return device.sm9Encrypt(hid, encMode, userPublicKey.getUserId(), master, data).encode();
            }
            SM9refCipher cipher = new SM9refCipher();
            cipher.decode(data);
            if (userPrivateKey.getKeyIndex() > 0) {
                return device.sm9Decrypt(userPrivateKey.getKeyIndex(), userPrivateKey.getUserId(), encMode, cipher);
            }
            SM9refEncUserPrivateKey key = new SM9refEncUserPrivateKey(userPrivateKey.getXa(), userPrivateKey.getXb(),
                    userPrivateKey.getYa(), userPrivateKey.getYb());
            return device.sm9Decrypt(encMode, userPrivateKey.getUserId(), key, cipher);
        } catch (Exception e) {
            throw new RuntimeCryptoException("SM9 " + (forEncryption ? "encrypt" : "decrypt") + " error", e);
        }
    }
}
