/*
 * Signs and verifies SM9 messages on the hardware security module, using a user key together with
 * the signing master public key. Each init overload fetches the device and fills only the fields
 * that one operation needs. The private-key form is for sign, and the public-key form with hid is
 * for verify, so the matching overload must be called first. sign returns a DER-encoded
 * SM9Signature built from the device's h, x and y, and verify parses that encoding back into the
 * device structure. When the master key carries pairG, both operations pass it to the device;
 * otherwise the device overloads without it are used.
 */
package com.quatetix.crypto.signers;

import com.quatetix.asn1.pkcs.SM9Signature;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.SM9MasterPublicKeyParameters;
import com.quatetix.crypto.params.SM9UserPrivateKeyParameters;
import com.quatetix.crypto.params.SM9UserPublicKeyParameters;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignMasterPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignUserPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignature;
import com.quatetix.util.BigIntegerUitl;

import java.io.IOException;

/**
 * SM9加密机签名
 */
public class SM9HsmSigner {

    // 用户公钥与用户私钥二选一
    private SM9UserPublicKeyParameters userPublicKeyParameters;
    private SM9UserPrivateKeyParameters userPrivateKeyParameters;

    // 主公钥
    private SM9MasterPublicKeyParameters masterPublicKeyParameters;

    // 验签时使用的hid
    private byte hid;

    /**
     * Obtained by either init; null before any init call.
     */
    private ISDSCrypto device;


    /**
     * Prepares for verify only. The user private key field is left untouched, so sign still needs
     * the other overload.
     */
    public void init(SM9UserPublicKeyParameters userPublicKeyParameters,
                     SM9MasterPublicKeyParameters masterPublicKeyParameters, byte hid) {
        this.userPublicKeyParameters = userPublicKeyParameters;
        this.masterPublicKeyParameters = masterPublicKeyParameters;
        this.hid = hid;
        try {
            device = SwxaDeviceFactory.getInstance();
        } catch (Exception e) {
            throw new RuntimeCryptoException("Get HSM device instance error", e);
        }

    }

    /**
     * Prepares for sign only. hid and the user public key are left untouched, so verify needs the
     * other overload.
     */
    public void init(SM9UserPrivateKeyParameters userPrivateKeyParameters,
                     SM9MasterPublicKeyParameters masterPublicKeyParameters) {
        this.userPrivateKeyParameters = userPrivateKeyParameters;
        this.masterPublicKeyParameters = masterPublicKeyParameters;
        try {
            device = SwxaDeviceFactory.getInstance();
        } catch (Exception e) {
            throw new RuntimeCryptoException("Get HSM device instance error", e);
        }
    }

    /**
     * The whole data array is sent to the device, since this method takes no offset or length.
     */
    public byte[] sign(byte[] data) {
        SM9refSignature sm9sign;
        String hsmIp = userPrivateKeyParameters.getHsmIP();
        int keyIndex = userPrivateKeyParameters.getKeyIndex();
        byte[] xa = masterPublicKeyParameters.getXa();
        byte[] xb = masterPublicKeyParameters.getXb();
        byte[] ya = masterPublicKeyParameters.getYa();
        byte[] yb = masterPublicKeyParameters.getYb();
        // Master public key coordinates are passed exactly as the parameters hold them, without
        // padding.
        SM9refSignMasterPublicKey masterKey = new SM9refSignMasterPublicKey(xa, xb, ya, yb);
        byte[] pairG = masterPublicKeyParameters.getPairG();
        // A positive index signs with a user key stored on the device. Zero or a negative index
        // signs with the x and y of the user private key held in the parameters.
        if (keyIndex > 0) {
            try {
                if (pairG == null) {
                    sm9sign = device.sm9Sign(keyIndex, masterKey, data, hsmIp);
                } else {
                    sm9sign = device.sm9Sign(keyIndex, masterKey, pairG, data, hsmIp);
                }
            } catch (CryptoException e) {
                throw new RuntimeCryptoException("Fail to internal sm9Sign", e);
            }
        } else {
            byte[] x = userPrivateKeyParameters.getX();
            byte[] y = userPrivateKeyParameters.getY();
            SM9refSignUserPrivateKey userPrivateKey = new SM9refSignUserPrivateKey(x, y);

            try {
                if (pairG == null) {//未提供pairG，调用不带pairG的签名
                    sm9sign = device.sm9Sign(userPrivateKey, masterKey, data, hsmIp);
                } else {
                    sm9sign = device.sm9Sign(userPrivateKey, masterKey, pairG, data, hsmIp);
                }
            } catch (CryptoException e) {
                throw new RuntimeCryptoException("Fail to external sm9Sign", e);
            }
        }
        byte[] h = sm9sign.getH();
        byte[] x = sm9sign.getX();
        byte[] y = sm9sign.getY();
        // The device's h, x and y are wrapped in SM9Signature, so verify can parse the same DER
        // form.
        SM9Signature sig = new SM9Signature(h, x, y);
        byte[] sigBytes;
        try {
            sigBytes = sig.getEncoded("DER");
        } catch (IOException e) {
            throw new RuntimeCryptoException("Fail to encode sm9 signature", e);
        }
        return sigBytes;
    }

    public boolean verify(byte[] data, byte[] signature) {
        String hsmIp = userPublicKeyParameters.getHsmIP();
        byte[] userId = userPublicKeyParameters.getUserId();
        byte[] pairG = masterPublicKeyParameters.getPairG();
        byte[] xa = masterPublicKeyParameters.getXa();
        byte[] xb = masterPublicKeyParameters.getXb();
        byte[] ya = masterPublicKeyParameters.getYa();
        byte[] yb = masterPublicKeyParameters.getYb();
        SM9refSignMasterPublicKey masterKey = new SM9refSignMasterPublicKey(xa, xb, ya, yb);
        // Parses the DER form that sign produces.
        SM9Signature sig = SM9Signature.getInstance(signature);

        byte[] h = sig.getH();
        // x and y are padded to 32 bytes, while h is passed on as decoded.
        byte[] x = BigIntegerUitl.asUnsigned32ByteArray(sig.getSm9SignPrivateKey().getX());
        byte[] y = BigIntegerUitl.asUnsigned32ByteArray(sig.getSm9SignPrivateKey().getY());
        SM9refSignature sm9Sign = new SM9refSignature(h, x, y);
        boolean ret;
        // hid and the user ID identify the signer to the device, and no private key is involved.
        try {
            if (pairG == null) {//未提供pairG，调用不带pairG的验签
                ret = device.sm9Verify(hid, userId, masterKey, data, sm9Sign, hsmIp);
            } else {
                ret = device.sm9Verify(hid, userId, masterKey, pairG, data, sm9Sign, hsmIp);
            }
        } catch (CryptoException e) {
            throw new RuntimeCryptoException("SM9 verify error", e);
        }
        return ret;
    }

}
